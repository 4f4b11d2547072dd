/*
 * Keeps the name-value properties of one instrument license in FusionData's property map and
 * derives display values from them. Setting "ID" rewrites "DisplayName". getDisplayName adds the
 * manager's demo postfix when "DemoFlag" is true, and toString returns that result so lists show
 * it. getFlavors parses the "Flavor" string through the FlavorManager taken from FCAdmin's manager
 * registry. restoreState fills the map from saved XML property elements and snapshots it, and
 * equals compares licenses only by ID.
 */
package com.mitevex.FCAdmin.InstrumentLicense;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * Holds the Name-Value pairs specific to an instrumentl license
 * 
 */
public class InstrumentLicense extends FusionData implements IInstrumentLicense, IFCAdminProperties {
    
    private final static String MODULE_NAME = "InstrumentLicense.";

	/**
	 * Owning manager; its resources supply the demo postfix, the license name prefix and the
	 * license icons.
	 */
	private InstrumentLicenseManager theManager;

    /** Creates a new instance of InstrumentLicense */
    protected InstrumentLicense(InstrumentLicenseManager myManager) {
        super();
        
        // Order matters here. Setting ID makes setProperty write "XLicenseX" plus the ID into
        // DisplayName, so the next line has to run after it to put the placeholder text back.
        setProperty("ID","Uninitialized Property");
        setProperty("DisplayName", "Uninitialized Property");
        // Stored as a Boolean because getDisplayName casts it. A null or non-Boolean value throws
        // there, and the error is caught and logged.
        setProperty("DemoFlag", new Boolean(false));
        // Assigned after the calls above. The ID, DisplayName and DemoFlag paths of setProperty
        // never read the manager, so they work before it is set.
        this.theManager = myManager;
    }
    
    public String getID() { 
        return getStringProperty("ID");
    }
    
    public String getDisplayName() { 
        final String MODULE_MTHD = "InstrumentLicense.getDisplayName()";
        String theVal = getStringProperty("DisplayName");
        try {
            // Any failure, such as a null flag or manager, is logged and the plain name is
            // returned. For example, "Lab A" with DemoFlag true becomes "Lab A", a space, then the
            // resource postfix.
            if(((Boolean)getProperty("DemoFlag")).booleanValue()) {
                theVal = theVal + " " + theManager.theResources.demoPostfix;
            }
        } catch (Exception e) {
            FusionUtils.logError (MODULE_MTHD, "Failed", e);
        }
        return theVal;
    }
        
    public ArrayList getFlavors() {
    	final String MODULE_MTHD = "InstrumentLicense.getFlavor()";
    	// Starts as an empty list, so a failed manager lookup or parse returns an empty list
    	// instead of null.
    	ArrayList theArray = new ArrayList();
    	try {
    		IFlavorManager theFM = (IFlavorManager)FCAdmin.getManagers().get("FlavorManager");
    		theArray = theFM.getFlavorsFromString(getStringProperty("Flavor"));
    	} catch (Exception e) {
    		FusionUtils.logError (MODULE_MTHD, "Failed", e);
    	}
    	return theArray;
    }
    
    
    
    public void setProperty(Object key, Object val) {
        final String MODULE_MTHD = "InstrumentLicense.setProperty(Object,Object)";
        // The value is stored before any side effect runs, so it stays set even if the checks
        // below throw and are only logged.
        super.setProperty(key, val);
        try {
            if(key.equals("Flavor")) {
                if(val instanceof String) {
                    //retrieve the flavors
                    IFlavorManager theFM = (IFlavorManager)FCAdmin.getManagers().get("FlavorManager");
                    ArrayList theFlavors = theFM.getFlavorsFromString((String)val);
                    //check to see if it is one of the built-in's
                    if(theFlavors.size()>1) {
                        switch (((IFusionFlavor)val).getFlavorID()) {
                            case 1: {
                                setProperty("Icon", theManager.theResources.tcLicenseIcon);
                            } break;
                            case 2: {
                                setProperty("Icon", theManager.theResources.m32LicenseIcon);
                            } break;
                            case 3: {
                                setProperty("Icon", theManager.theResources.vgLicenseIcon);
                            } break;
                            default: {
                                setProperty("Icon", theManager.theResources.defaultLicenseIcon);
                            }
                        }
                    }
                }
            } else if(key.equals("ID")) {
                // Calls back into this override. The "DisplayName" key matches neither branch, so
                // the chain stops there. For example, ID "42" gives "XLicenseX42".
                setProperty("DisplayName", "XLicenseX" + val.toString());
            }
        } catch (Exception e) {
            FusionUtils.logError (MODULE_MTHD, "failed", e);
        }
    }
    
    public Element storeState(Document theDoc) {
        return null;
    }
    
    /** Extract the definition of this Instrument and create a new one based therein
     */
    public void restoreState(Element theEntry) {
        final String MODULE_MTHD = "InstrumentLicense.restoreState(Element)";
        try {
            // Replaces the whole property map instead of calling setProperty for each key, so the
            // ID side effect does not run and the display name is rebuilt below.
            theProps = FusionUtils.extractMapFromNodeList(theEntry.getElementsByTagName("FusionProperty"), "ElementType", "KeyAttribute", "ValueAttribute");
            //set-up the instrument name
            String id = getStringProperty ("ID");
            // Overrides any saved DisplayName with the resource prefix, a space and the ID.
            setProperty("DisplayName", theManager.theResources.licenseNamePrefix + " " + id);
            //load up the saved properties
            theSavedProps = new HashMap(theProps);
        } catch (Exception e) {
            FusionUtils.logError(MODULE_MTHD, "Failed", e);
        }
        
        return;
    }
    
    public Element getChangeLog(Document theDoc) {
        return null;
    }

	public String toString() {
		// Returns the demo-aware name, which combo boxes and lists display by default.
		return (String)getDisplayName();
	}

	/**
	 * returns true if the licenses are the same  by ID
	 */
	public boolean equals(Object candidate) {
		boolean retVal = false;
		try {
			if(candidate instanceof IInstrumentLicense) {
				IInstrumentLicense other = (IInstrumentLicense)candidate;
				// Objects.equals treats two null IDs as equal. A candidate that is not an
				// IInstrumentLicense, or a getID that throws, gives false.
				if(Objects.equals(other.getID(), getID())) {
					retVal = true;
				}
			}
		} catch (Exception ee) {
			retVal = false;
		}
		return retVal;
	}
}
