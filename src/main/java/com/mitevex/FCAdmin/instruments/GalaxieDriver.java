/*
 * Wraps one Galaxie driver record as a property map. The first constructor copies the module
 * fields from a TDriverInfo and derives a system-control token and a display-image path from the
 * DLL name. getSystemControl resolves that token through the parent configuration's instrument
 * data system on first use and caches the result in the SystemControl property; getSystemCategory,
 * storeState and restoreControls all reach the control through it. storeState writes each non-null
 * property as a DriverProp element, appends the control's own element and then snapshots the
 * properties. restoreState rebuilds the map from those elements, and getChangeLog compares the
 * current map against the snapshot. restoreControls can only find a control once the token has
 * been restored, so it belongs after restoreState.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentDataSystem;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.varian.galaxie.TDriverInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GalaxieDriver extends FusionData implements IDriver, IInstrumentConfigProperties {

    /**
     *
     * @param galaxieData
     * @param parentConfig
     */
    protected GalaxieDriver (TDriverInfo galaxieData, IInstrumentConfig parentConfig) {
        String strMethod = "GalaxieDriver.Ctor";

        try {
            // The parent is set before any property, because getSystemControl later casts it to
            // IInstrumentConfig to reach the instrument data system.
            setParent(parentConfig);

            // The seven module fields keep their Galaxie key names. The panel, storeState and the
            // change log all read them back by these same keys.
            setProperty("NameOfModule", galaxieData.getStringProperty("NameOfModule"));
            setProperty("ImmDllName", galaxieData.getStringProperty("ImmDllName"));
            setProperty("IhmDllName", galaxieData.getStringProperty("IhmDllName"));
            setProperty("VersionImm", galaxieData.getStringProperty("VersionImm"));
            setProperty("VersionIhm", galaxieData.getStringProperty("VersionIhm"));
            setProperty("UserNameOfModule", galaxieData.getStringProperty("UserNameOfModule"));
            setProperty("HelpName", galaxieData.getStringProperty("HelpName"));

            // The token is the DLL file name with the ".DLL" suffix and anything after it removed,
            // for example "ABC.DLL" becomes "ABC".
            String syscontrolToken = getStringProperty("ImmDllName");
            // indexOf is case-sensitive, so "abc.dll" is kept whole as the token. A name that
            // starts with ".DLL" gives idx 0 and is not trimmed either, because the test is idx >
            // 0.
            int idx = syscontrolToken.indexOf(".DLL");
            if (idx > 0)
                syscontrolToken = syscontrolToken.substring(0, idx);
            setProperty("SystemControlToken", syscontrolToken);

            //  So we can look up an image for display in panels.
            String displayImage = "images/Varian/"+syscontrolToken.toUpperCase()+".png";
            // For token "ABC" this gives "images/Varian/ABC.png". getDriverImage falls back to the
            // generic icon when no such image loads.
            setProperty("DisplayImage", displayImage);

        } catch (Exception ex) {
            // If any step throws, the properties set before it remain and the later ones,
            // including SystemControlToken and DisplayImage, are never set.
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try
    }   //  Ctor

    /**
     * Completely empty driver.
     * @param parentConfig
     */
    protected GalaxieDriver (IInstrumentConfig parentConfig) {
        // Every module field is an empty string, so getSystemControl on this driver asks the data
        // system for an empty token.
        setProperty("NameOfModule", "");
        setProperty("ImmDllName", "");
        setProperty("IhmDllName", "");
        setProperty("VersionImm", "");
        setProperty("VersionIhm", "");
        setProperty("UserNameOfModule", "");
        setProperty("HelpName", "");

        // Unlike the first constructor, the image path here is fixed rather than derived from a
        // token.
        setProperty("DisplayImage", "images/GalaxieImport_16.png");
        setProperty("SystemControlToken", "");
        setParent(parentConfig);

    }

    /**
     *  Called after the object has been restored and its properties set.
     */
    private void updateProperties() {
        String strMethod = "GalaxieDriver.updateProperties()";


    }   //  updateProperties


    public String getDriverName() {
        return (getStringProperty("NameOfModule"));
    }   //  getDriverName

    public Icon getDriverImage() {
        String strMethod = "GalaxieDriver.getDriverImage()";
        // A null from loadIcon is replaced by the shared generic icon, so a missing image does not
        // leave the driver without one.
        Icon anImage = FusionUtils.loadIcon(getStringProperty("DisplayImage"));
        if (anImage == null)
            anImage = theResources.genericIcon;
        return (anImage);
    }   //  getDriverImage


    /**
     * One-time association
     * @return the assigned system control, or null
     */
    public ISystemControl getSystemControl() {
        String strMethod = "GalaxieDriver.getSystemControl()";

        ISystemControl rtn = null;
        // Level 7 appears to be a verbose trace level; it is logged on every call, cached or not.
        Logger.log(strMethod + " DriverName: " + getDriverName(), 7);
        try {
            // The SystemControl property can hold nothing, a token string, or an already resolved
            // control, and each case is handled below.
            Object anObj = getProperty("SystemControl");
            if (anObj == null) {
                //  Not yet assigned, or not yet retrieved
                IInstrumentConfig theConfig = (IInstrumentConfig) getParent();
                IInstrumentDataSystem theIDS = theConfig.getInstrumentDataSystem();
                if (theIDS != null) {
                    // The driver's own token is used here. Only a non-null result is cached, so a
                    // failed lookup is retried on the next call.
                    ISystemControl theSC = theIDS.getSystemControl(getStringProperty("SystemControlToken"), this);
                    if (theSC != null) {
                        setProperty("SystemControl", theSC);
                        rtn = theSC;
                    }
                } else {
                    // With no data system the driver stays unassigned and the method returns null.
                    Logger.log("CTOR: IDS is NULL!!!! for driver " + getDriverName(), 10);
                }
            } else if (anObj instanceof String) {

                //  This is the token a SystemControl must use to get this driver
                String aString = (String) anObj;
                // A blank string yields null without a lookup. The string remains in the property,
                // so every later call also returns null.
                if (!aString.trim().equals("")) {
                    //  Go get it through the container
                    IInstrumentConfig theConfig = (IInstrumentConfig) getParent();
                    IInstrumentDataSystem theIDS = theConfig.getInstrumentDataSystem();
                    // Here the stored string itself is the token, not SystemControlToken. A null
                    // data system throws, and the catch below logs it and returns null.
                    ISystemControl theSC = theIDS.getSystemControl(aString, this);
                    // Even a null result is stored. The property then falls into the first branch
                    // on the next call, which uses SystemControlToken instead.
                    setProperty("SystemControl", theSC);
                    rtn = theSC;
                }
            } else if (anObj instanceof ISystemControl) {
                rtn = (ISystemControl) anObj;
            }
        } catch (Exception ex) {
            // Casting failures and lookup exceptions both end here, and rtn stays null.
            Logger.log(strMethod +" Driver Name: " + getDriverName(), 7);
            FusionUtils.logError(strMethod, "Casting error", ex);
        }   //  try

        return (rtn);
    }   //  getSystemControl


    /**
     *
     * @param theSysControl
     */
    public void setSystemControl(ISystemControl theSysControl) {
        String strMethod = "GalaxieDriver.setSystemControl(ISystemControl)";

        try {
            setProperty("SystemControl", theSysControl);
        } catch (Exception ex) {
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try
    }   //  setSystemControl



    /**
     * Return the category of the data system the driver assigned. No assigned
     * control will return "GenericCategory".
     * @return the system category
     */
    public String getSystemCategory() {
        String strMethod = "GalaxieDriver.getSystemCategory()";

        // "GenericCategory" is returned both when no control resolves and when the lookup throws.
        String rtn = "GenericCategory";

        try {
            ISystemControl theSC = getSystemControl();
            if (theSC != null) {
                rtn = theSC.getSystemCategory();
            }
        } catch (Exception ex) {
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try

        return (rtn);
    }   //  getSystemCategory



    public Element storeState(Document doc) {
        String strMethod = "GalaxieDriver.storeState(org.w3c.dom.Document)";

        Element anElem = null;

        Logger.log(strMethod +" saving "+getDriverName());

        try {
            // Create the Driver
            anElem = doc.createElement("GalaxieDriver");
            // ElementType records the concrete class name, presumably so a loader can tell which
            // class wrote the element.
            anElem.setAttribute("ElementType", this.getClass().getName());
            Element childElem;

            //  Store the Props
            for (Iterator iterator = theProps.entrySet().iterator(); iterator.hasNext();) {
                // Keys are cast to String, so a non-String key throws, and the catch below returns
                // the element built up to that point.
                Map.Entry entry = (Map.Entry) iterator.next();
                // Null values are skipped and only logged, so after a save and restore such a key
                // is absent rather than null.
                if (entry.getValue() != null) {
                    childElem = doc.createElement("DriverProp");
                    childElem.setAttribute("KeyAttribute", (String)entry.getKey());
                    // Each value is written as its class name plus toString(). A resolved control
                    // object kept in the SystemControl property is therefore saved as its string
                    // form.
                    childElem.setAttribute("ElementType", entry.getValue().getClass().getName());
                    childElem.setAttribute("ValueAttribute", entry.getValue().toString());
                    anElem.appendChild(childElem);
                } else {
                    Logger.log(strMethod +" Proeperty "+(String)entry.getKey()+ " has a NULL value!", 7);
                }
            }   //  for theProps

            //  Store the SC
            ISystemControl theSC = getSystemControl();
            // The control is fetched after the property loop. Its element is appended as a child,
            // where restoreControls later finds it by the tag name SystemControl.
            if (theSC != null) {
                childElem = theSC.storeState(doc);
                if (childElem != null) {
                    anElem.appendChild(childElem);
                }
            }

            //  We have persisted. Now reset the saved props
            theSavedProps = new HashMap(theProps);

            // The snapshot is taken after the control lookup, so a SystemControl property cached
            // during that lookup is already counted as unchanged.
            setDirtyFlag(false);
        } catch (Exception ex) {
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try
        return (anElem);
    }   //  storeState


    public void restoreState(Element elem) {
        String strMethod = "GalaxieDriver.restoreState(Element)";

        try {
            // getElementsByTagName searches all descendants, so DriverProp elements nested inside
            // the control's child element are also read into the map. The old map is replaced, not
            // merged.
            theProps = FusionUtils.extractMapFromNodeList (elem.getElementsByTagName("DriverProp"), "ElementType", "KeyAttribute", "ValueAttribute");

            //  Now set the saved map
            theSavedProps = new HashMap(theProps);

            // Because the snapshot equals the restored map, getChangeLog reports nothing until a
            // property changes.
            updateProperties();


            Logger.log(strMethod +" restoring "+getDriverName(), 7);

        } catch (Exception ex) {
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try
    }   //  restoreState



    public void restoreControls(Element elem) {
        String strMethod = "GalaxieDriver.restoreControls(Element)";

        try {
            // The control is resolved from the restored properties. If it cannot be found, the
            // stored control state is ignored.
            ISystemControl theSC = getSystemControl();
            if (theSC != null) {
                NodeList theChildren = elem.getElementsByTagName("SystemControl");
                // The restore happens only when exactly one SystemControl element exists; zero or
                // several matches restore nothing.
                if (theChildren.getLength() == 1) {
                    theSC.restoreState((Element) theChildren.item(0));
                }
            }

        } catch (Exception ex) {
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try
    }   //  restoreControls

    /**
     * Returns an element named by getChangeLogName() with one CHANGED child describing the
     * differences, or null when nothing changed. Keys present only in the snapshot are not
     * reported. For a restored driver, a null current value throws inside the loop; the error is logged and the element
     * built so far is returned.
     */
    public Element getChangeLog (Document doc) {
        String strMethod = "GalaxieDriver.getChangeLog(Document)";

        /*
         *  <ChangeLogName NAME="name">
         *      <CHANGED NAME="name" TEXT="Text describing changes"/>
         *  </ChangeLogName>
         *
         */

        Element theDriverElem = null;
        boolean isChanged = false;

        try {
            String theDriverName = "";

            StringBuffer theLogData = new StringBuffer("");


            theDriverElem = doc.createElement(getChangeLogName());
            theDriverElem.setAttribute("NAME", getStringProperty("NameOfModule"));

            // A null snapshot means the driver was never saved or restored. It is then logged as
            // new, and isChanged is already true before the loop.
            if (theSavedProps == null) {
                String newDriverLog = theResources.newDriverLog;
                newDriverLog = FusionUtils.replaceAll(newDriverLog, theResources.nameMask, getDriverName());
                theLogData.append(newDriverLog + " ");
                isChanged = true;
            }

            for (Iterator iterator = theProps.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String theKey = (String) entry.getKey();
                // The key doubles as the default label, so a key missing from the bundle is shown
                // as it is.
                String theKeyLabel = FusionUtils.getResourceString(theKey, theKey, "com.mitevex.FCAdmin.instruments.ICStrings");

                //  If the saved props is null, this driver was created, not restored.
                //  Trap that, so we dont mistakenly think theres been a change

                if (theSavedProps == null) {
                    // For a new driver, every property is listed with its current value.
                    // String.valueOf prints a null value as "null" instead of throwing.
                    String theText = FusionUtils.replaceAll(theResources.newPropLog, theResources.propMask, theKeyLabel);
                    theText = FusionUtils.replaceAll(theText, theResources.newValMask, String.valueOf(entry.getValue()));
                    theLogData.append(theText + " ");
                } else {
                    //  Has a saved value. Check to see if there was a change. Get the saved value
                    Object theSavedValue = theSavedProps.get(entry.getKey());
                    // With the default templates, a property saved as "1" and now "2" yields: The
                    // Instrument Property "VersionImm" was set from "1" to "2".
                    if (theSavedValue ==  null  ||  !theSavedValue.equals(entry.getValue())) {
                        //  Current property changed
                        isChanged = true;
                        String theText = FusionUtils.replaceAll(theResources.propChangeLog, theResources.propMask, theKeyLabel);
                        if (theSavedValue != null)
                            theText = FusionUtils.replaceAll(theText, theResources.oldValMask, theSavedValue.toString());
                        else
                            theText = FusionUtils.replaceAll(theText, theResources.oldValMask, "null");
                        theText = FusionUtils.replaceAll(theText, theResources.newValMask, entry.getValue().toString());
                        theLogData.append(theText + " ");
                    }
                }
            }

            // All collected texts go into one TEXT attribute, separated by spaces.
            if (isChanged == true) {
                Logger.log(strMethod + " ChangeLog: " + theLogData, 6);
                Element childElem = doc.createElement("CHANGED");
                theDriverName = getStringProperty("NameOfModule");
                childElem.setAttribute("NAME", theDriverName);
                childElem.setAttribute("TEXT", theLogData.toString());
                theDriverElem.appendChild(childElem);
            }

            //  If there is no information to store, dont store an element
            if (!theDriverElem.hasChildNodes())
                theDriverElem = null;
        } catch (Exception ex) {
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try


        return (theDriverElem);

    }   //  getChangeLog



    public String getXMLString (int whichSerialization) {
        String strMethod = "GalaxieDriver.getXMLString(int)";


        StringBuffer aStringBuffer = new StringBuffer();

        // Only serialization 1 produces output. For token "ABC" it gives <AssignedSystemControl
        // systemControlToken="ABC"/> followed by a space.
        switch (whichSerialization) {
            case 1:

                String syscontrolToken = getStringProperty("SystemControlToken");
                aStringBuffer.append("<AssignedSystemControl systemControlToken=\"");
                aStringBuffer.append(syscontrolToken);
                aStringBuffer.append("\"/> ");

                Logger.log(strMethod +" "+aStringBuffer.toString(), 7);
            break;

            // Every other value returns an empty string.
            default:

        }   //  switch


        return (aStringBuffer.toString());
    }   //  getXMLString


    /**
     *  Two drivers are equal when their driver names match.
     *
     * @param obj
     * @return true if obj is an IDriver with the same name
     */
    public boolean equals (Object obj) {
        boolean rtn = false;

        try {
            // Interning both names makes == a comparison of content. A null name throws, and the
            // catch turns that into false.
            if ((obj instanceof IDriver) && ((IDriver)obj).getDriverName().intern() == getDriverName().intern())
                rtn = true;
        } catch (Exception ex) {
            rtn = false;
        }   //  try

        return (rtn);
    }   //  equals


    //============================================================================
    //============================================================================
    //==    Private Members
    //============================================================================
    //============================================================================


    private static GalaxieDriverResources theResources = new GalaxieDriverResources();


    //============================================================================
    //============================================================================
    //==    Constants
    //============================================================================
    //============================================================================

    private static final String MODULE_NAME = "GalaxieDriver.";


}   //  class
