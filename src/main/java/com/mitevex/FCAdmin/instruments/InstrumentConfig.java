package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFactor;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentDataSystem;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
*   InstrumentConfig encapsulates the "drivers" that can exist for a given
*   type of instrument. These drivers are then interfaced into the Fusion
*   runtime as control settings that are editable through the Method Editor
*   interface.
*/
public class InstrumentConfig extends FusionData implements IInstrumentConfig, IInstrumentConfigProperties {
    /* the module name */
    private static final String MODULE_NAME = "InstrumentConfig.";

    /* The resources used for the change log */
    private static InstrumentConfigResources theResources = new InstrumentConfigResources();

    private ArrayList theDriverList = new ArrayList();
    private ArrayList theSavedDriverList = new ArrayList();

    private InstrumentDataSystem dataSystem;

    private boolean newInstrumentFlag = false;

    /**
    * Constructs this InstrumentConfig object with the given name
    * @param name, the name for the object
    * @throws Exception, if the name is null or blank
    */
    protected InstrumentConfig(String name) throws Exception {
        // A null or empty name is rejected. Otherwise every property gets a default, and ID is the
        // creation time in milliseconds as a decimal string.
        if ((name != null) && !(name.equals(""))) {
            setProperty("FC_HPLC_ConfigurationName", name);
            setProperty("FC_HPLC_NumColumnPositions", new Integer(1));
            setProperty("FC_HPLC_ValveSupplier", "<None Selected>");
          setProperty("FC_HPLC_ColumnOvenPresent", new Boolean(true));
          setProperty("FC_HPLC_LinearSetting", new Integer(1));
          setProperty("FC_HPLC_PumpConfiguration", IInstrumentConfig.EPC_ISOCRATIC);
          setProperty("FC_HPLC_ASSValvePresent", new Boolean(false));
          setProperty("FC_HPLC_ASSValvePosition", "A");
          setProperty("FC_HPLC_ASSValveConfiguration", new Integer(2));
          setProperty("FC_HPLC_ASSValveSupplier", "Internal");
          setProperty("FC_HPLC_AutoSamplerName", "Default Autosampler");
          setProperty("FC_HPLC_AutoSamplerTrayName", "Other");
          setProperty("FC_HPLC_AutoSamplerNumVials", new Integer(100));
          setProperty("FC_HPLC_FusionFlavor", new Integer(IFusionFlavor.UNKNOWN_FLAVOR));
          setProperty("FusionChannelLicense", "NoneSelected");
          setProperty("UserDefined", new Boolean(true));
          setProperty("ID", Long.toString(new Date().getTime()));
          setProperty("FC_HPLC_PumpType", new Integer(1));
          setProperty("NamedInstrumentSystemControlList", "");
          setProperty("SystemCategoryList", "");
          setProperty("AssignedSystemControls", "");
          setChangeLogName(theResources.changeLogName);

            // Flag used to determine whether we need to set up the new instrument in
            // the database when it is first saved.
            newInstrumentFlag = true;
        }
        else throw new Exception("InstrumentConfig must be constructed with a valid name parameter");
    }

    /**
    * Constructs an unintialized (blank) InstrumentConfig object
    * @throws Exception, if the name is null or blank
    */
    protected InstrumentConfig() throws Exception {
        // The placeholder name only passes validation. Clearing the flag makes the first
        // getInstrumentDataSystem fetch instead of skipping.
        this("DUMMY NAME"); // It will be restored right after creation
        newInstrumentFlag = false;
    }

    public String toString() {
        return getConfigName();
    }

    /**
    * This method handles properties that exist for a user defined record,
    * but which were not originally in the database.
    * DON'T REMOVE ANY PROPERTIES (IF THEY EXIST) PUT THEM IN INSTEAD.
    */
    private void updateProperties() {
        String methodName = MODULE_NAME + "updateProperties()";
        try {
            // Only missing keys are filled. Existing values are never overwritten, so records of
            // any age end up with the same key set.
            if(theProps.get("FC_HPLC_FusionFlavor") == null)
                theProps.put("FC_HPLC_FusionFlavor", new Integer(IFusionFlavor.UNKNOWN_FLAVOR));
            if(theProps.get("FusionChannelLicense") == null)
                theProps.put("FusionChannelLicense", "NoneSelected");
            if(theProps.get("UserDefined") == null)
                theProps.put("UserDefined", new Boolean(true));
            if(theProps.get("ID") == null) {
                theProps.put("ID", Long.toString(new Date().getTime()));
                Logger.log(methodName + " Setting " + getConfigName() +
                    "'s ID to: " + getStringProperty("ID"), 7);
            }
            if(theProps.get("NamedInstrumentSystemControlList") == null)
               setProperty("NamedInstrumentSystemControlList", "");
            if(theProps.get("SystemCategoryList") == null)
               setProperty("SystemCategoryList", "");
            if(theProps.get("AssignedSystemControls") == null)
               setProperty("AssignedSystemControls", "");
        }
        catch(Exception e) {FusionUtils.logError(methodName, "Failed", e);}
    }

    /**
    * Returns the configuration name of this InstrumentConfig
    * @return String the configuration name
    */
    public String getConfigName() {
        return getStringProperty("FC_HPLC_ConfigurationName");
    }

    /**
    * Returns the drivers this InstrumentConfig uses
    * @return ArrayList the drivers
    */
    public ArrayList getDriverList() {
        String methodName = MODULE_NAME + "getDriverList()";
        return theDriverList;
    }

    /**
    * Sets the drivers this InstrumentConfig uses
    * @param theDriverList, the drivers this InstrumentConfig uses
    */
    public void setDriverList(ArrayList theDriverList) {
        String methodName = MODULE_NAME + "setDriverList(ArrayList)";
        // The list being replaced becomes the baseline for the driver diff in getChangeLog, not
        // the list last stored. Two calls between saves lose the first list. The new list is kept
        // as given, without copying.
        theSavedDriverList = this.theDriverList;
        this.theDriverList = theDriverList;
        // A null list throws here, after both fields have already been reassigned.
        for(Iterator i = theDriverList.iterator(); i.hasNext();) {
            IDriver theDriver = (IDriver)i.next();
            Logger.log(methodName + " " + theDriver.dumpString(), -1);
        }
    }

    public int getFlavorID() {
        String methodName = MODULE_NAME + "getFlavorID()";
        int flavorID = 0;
        try {
            Integer fID = (Integer)getProperty("FC_HPLC_FusionFlavor");
            // Returns 0 when the property is missing. A non-Integer value is logged and also gives
            // 0.
            if(fID != null) flavorID = fID.intValue();
        }
        catch(Exception e){FusionUtils.logError(methodName, "Failed", e);}
        return flavorID;
    }

    /**
    * Returns the IInstrumentDataSystem object for this InstrumentConfig
    * which is used to hold the shared SystemControl information.
    * @return IInstrumentDataSystem
    */
    public IInstrumentDataSystem getInstrumentDataSystem() {
        String methodName = MODULE_NAME + "getInstrumentDataSystem()";
        InstrumentDataSystem ids = dataSystem;
        Logger.log(methodName + " Called for " +
            getConfigName(), 7);
        try{
            // A user defined configuration has no matching driver data,
            // so no data system is built for it.
            if(!isUserDefined()) {
                if (dataSystem == null) {
                    Logger.log(methodName + " dataSystem = null; newInstrumentFlag = " + newInstrumentFlag, 4);
                    // A new instrument skips the fetch once and clears the flag, so later calls
                    // fetch. A failed fetch is logged and falls through to the initInstrument path
                    // below.
                    try {
                        // A completely new instrument configuration has no current
                        // representation in the INSTRUMENT_SYSTEMS table yet, so
                        // the fetch is skipped for it.
                        if(!newInstrumentFlag) {
                            // make sure a current version of this InstrumentConfig's System hierarchy is saved
                            String xmlStr = FusionUtils.getInfoBusHelper().infoBusFetch(getConfigName(),
                                FCAdmin.theResources.adminDataSource);

                            Logger.log(methodName + " xmlStr: "  + xmlStr, 7);

                            dataSystem = new InstrumentDataSystem(xmlStr);
                            ids = dataSystem;
                        }
                        else newInstrumentFlag = false;
                    }
                    catch(Exception e){FusionUtils.logError(methodName, "Didn't find instrument in INSTRUMENT_SYSTEMS", e);}
                    // The database had nothing, so the drivers are listed for initInstrument, for
                    // example "[TokA,1.0,ModA],[TokB,2.0,ModB]" for two drivers, and then the
                    // hierarchy is fetched again.
                    if (dataSystem == null) {
                        StringBuffer driverVersionList = new StringBuffer();
                        Logger.log(methodName + " got " + getDriverList().size() + " drivers.", -1);
                        for (Iterator i=getDriverList().iterator(); i.hasNext();) {
                            IDriver driver = (IDriver)i.next();
                            driverVersionList.append("[" + driver.getStringProperty("SystemControlToken") + ","
                                + driver.getStringProperty("VersionImm") + "," + driver.getStringProperty("NameOfModule") + "],");
                        }
                        // Strip off last comma, or blank if empty
                        int charCount = driverVersionList.length();
                        // With no drivers nothing is initialized, null is returned and the next
                        // call tries again. Failures in this block reach the outer catch, which
                        // also leaves the result null.
                        if (charCount>0) {
                            driverVersionList.delete(charCount-1, charCount);
                            Logger.log(methodName + " driverVersionList: " + driverVersionList.toString(), -1);

                            // if we didn't get a match, then we tell infobus to add this configuration to the list
                            Logger.log(methodName + " Calling initInstrument for " + getConfigName(), -1);
                            FusionUtils.getInfoBusHelper().initInstrument(getConfigName(), driverVersionList.toString(), null);
                            // make sure a current version of this InstrumentConfig's System hierarchy is saved
                            String xmlStr = FusionUtils.getInfoBusHelper().infoBusFetch(getConfigName(),
                                FCAdmin.theResources.adminDataSource);
                            Logger.log(methodName + " xmlStr: " + xmlStr, 7);

                            dataSystem = new InstrumentDataSystem(xmlStr);
                            ids = dataSystem;
                        }
                    }
                }
                else {
                    Logger.log(methodName + " dataSystem already initialized.", 4);
                }
            }
            else {
                Logger.log(methodName + " user defined. returning null.", 4);
            }
        } catch(Exception e){FusionUtils.logError(methodName, "Failed", e);}
        return ids;
    }

    /**
    * Sets the property on this InstrumentConfig object. Changing the
    * configuration name also resets the data system and updates the
    * display name.
    * @param pName the name (key) of the property to add
    * @param pValue the value for the property
    */
    public void setProperty(Object pName, Object pValue) {
        // A name change drops the cached data system, so the next getInstrumentDataSystem rebuilds
        // it under the new name. The nested DisplayName call cannot recurse because its key
        // differs. A null pName throws.
        if(pName.equals("FC_HPLC_ConfigurationName")) {
            dataSystem = null; // if the name changes then we must update the hierarchy
            setProperty("DisplayName", pValue);
        }
        super.setProperty(pName, pValue);
    }

    /**
    * Stores this InstrumentConfig, its properties and drivers, in an element
     * @return Element
     * @param document Document
     */
    public Element storeState(Document document) {
        String methodName = MODULE_NAME + "storeState(org.w3c.dom.Document)";
        Element result = null;
        Logger.log(methodName + " saving " + getConfigName());

        if(!isUserDefined()){
           setProperty("AssignedSystemControls", getXMLString(2));
        }

        try {
            // Make an IInstrumentConfig element
            result = document.createElement("IInstrumentConfig");
            // store
            result.setAttribute("ElementType", getClass().getName());

            // make a child node for every property in the InstrumentConfigProp.
            for(Iterator i = theProps.keySet().iterator(); i.hasNext();){
                Object objKey = i.next();
                Object objVal = theProps.get(objKey);

                // store
                Element child = document.createElement("InstrumentConfigProp");
                // Every key must be a String and every value non-null. Otherwise the catch below
                // returns the partly built element and leaves the dirty flag set.
                child.setAttribute("KeyAttribute", (String)objKey);
                child.setAttribute("ElementType", objVal.getClass().getName());
                child.setAttribute("ValueAttribute", objVal.toString());
                result.appendChild(child);
            }
            // Add driver elements
            for (Iterator i = theDriverList.iterator(); i.hasNext(); ) {
                IDriver driver = (IDriver)i.next();
                Element driverElement;
                driverElement = driver.storeState(document);
                if(driverElement != null) result.appendChild(driverElement);
            }

            // Check whether the instrument is already known to the database
            String xmlStr = "";
            // A failed lookup is read as "not yet in the database", which forces initialization
            // below for user defined configs.
            try{
               xmlStr = FusionUtils.getInfoBusHelper().infoBusFetch(getConfigName());
            }
            catch(Exception ex) {
               Logger.log(methodName + " The instrument " + getConfigName() + " has not been initialized in the database.");
               xmlStr = "";
            }

            // A user defined config is sent to the info bus when it has unsaved changes or the
            // fetch found nothing. The result replaces AssignedSystemControls, but the element
            // above was built with the old value, so the loop below patches that one child.
            if(isUserDefined() && (isDirty() || xmlStr.equals(""))) {
                xmlStr = FusionUtils.getXMLString(result);

                // make sure infobus knows about this configuration, it will figure
                // out if it is new or not
                Logger.log(methodName + " Calling initInstrument for " + getConfigName(), -1);
                setProperty("AssignedSystemControls",
                    FusionUtils.getInfoBusHelper().initInstrument(getConfigName(),
                        null, xmlStr));

                // Update the value in the result Element
                NodeList theNodeList = result.getElementsByTagName("InstrumentConfigProp");
                for(int x = 0; x < theNodeList.getLength(); x++) {
                    Element thisElement = (Element)theNodeList.item(x);
                    // Interning both sides makes == compare string content, so this matches the
                    // AssignedSystemControls entry exactly as equals would.
                    if(thisElement.getAttribute("KeyAttribute").intern() ==
                        "AssignedSystemControls".intern())
                    {
                        thisElement.setAttribute("ValueAttribute",
                           getStringProperty("AssignedSystemControls"));
                    }
                }
            }
            Logger.log(methodName + " " + getXMLString(2), 7);

            // store what we've saved as the basis for the change logging.
            theSavedProps = new HashMap(theProps);
            setDirtyFlag(false);

        }catch(Exception e){FusionUtils.logError(methodName, "Failed", e);}
        return result;
    }

    /**
    * This just restores the values from the element and relies on
    * this InstrumentConfig to have been properly constructed.
    * @param element to be restored.
    */
    public void restoreState(Element element) {
        String methodName = MODULE_NAME + "restoreState(Element)";

        try {
            // set theProps
            theProps = FusionUtils.extractMapFromNodeList(
                element.getElementsByTagName("InstrumentConfigProp"),
                "ElementType", "KeyAttribute", "ValueAttribute");

            // set display name
            setProperty("DisplayName", getConfigName());

            // The baseline is taken before updateProperties, so any property it fills in has no
            // saved value and appears as a change in the next change log.
            theSavedProps = new HashMap(theProps);

            // restore the instrument driver configs
            theDriverList = new ArrayList();

            // We have to do this in two passes. On the first pass, we must
            // restore the drivers, so that on the second pass we
            // can restore their controls
            NodeList driverList = element.getElementsByTagName("GalaxieDriver");
            for (int i=0; i < driverList.getLength(); i++) {
                Element driverElement = (Element)driverList.item(i);
                IDriver d = new GalaxieDriver(this);
                // Set the list of Driver objects.
                d.restoreState(driverElement);
                theDriverList.add(d);
            }
            // This indexes on the theDriverList
            for (int i=0; i < driverList.getLength(); i++) {
                Element driverElement = (Element)driverList.item(i);
                IDriver d = (IDriver)theDriverList.get(i);
                d.restoreControls(driverElement);
            }
            // This shares the same list object, so getChangeLog reports no added or removed
            // drivers until setDriverList swaps in a different list. In-place edits to the list
            // never show in the diff.
            theSavedDriverList = theDriverList;

            // cleanup properties some for some older records
            updateProperties();

            Logger.log(methodName + " restoring " + getConfigName(), 7);
        }
        catch(Exception e){FusionUtils.logError(methodName, "Failed", e);}
    }

    /**
    * Produces the Change Log for this InstrumentConfig
     * @return Element The change log
     * @param document Document to create elements
	 */
    public Element getChangeLog(Document document) {
        String methodName = MODULE_NAME + "getChangeLog(Document)";
        Element result = null;
        boolean changeFlag = false;
        try {
            String logLine = "";
            StringBuffer theLog = new StringBuffer();

            result = document.createElement(getChangeLogName());
            result.setAttribute("NAME", getStringProperty("FC_HPLC_ConfigurationName"));
            // Iterate the properties and check if they've changed.

            if(theSavedProps == null) {
                logLine = FusionUtils.replaceAll(theResources.newInstrumentLog,
                    theResources.nameMask, getConfigName());
                theLog.append(logLine + " ");
                changeFlag = true;
            }

            for(Iterator i = theProps.entrySet().iterator(); i.hasNext();){
                Map.Entry newEntry = (Map.Entry)i.next();
                String propertyKey = (String)newEntry.getKey();
                String propertyName = FusionUtils.getResourceString(propertyKey,
                    propertyKey, "com.mitevex.FCAdmin.instruments.ICStrings");

                if(theSavedProps == null) {
                    logLine = FusionUtils.replaceAll(theResources.newPropLog,
                        theResources.propMask, propertyName);
                    logLine = FusionUtils.replaceAll(logLine,
                        theResources.newValMask, newEntry.getValue().toString());
                    theLog.append(logLine + " ");
                }
                else {
                    // Values are compared with equals. Keys present only in the saved map are
                    // never reported. A null current value throws, and the catch returns what was
                    // built so far.
                    Object savedVal = theSavedProps.get(newEntry.getKey());
                    if((savedVal == null) || !(savedVal.equals(newEntry.getValue()))){
                        changeFlag = true;
                        logLine = FusionUtils.replaceAll(theResources.propChangeLog,
                            theResources.propMask, propertyName);
                        if(savedVal != null) {
                            logLine = FusionUtils.replaceAll(logLine,
                                theResources.oldValMask, savedVal.toString());
                        } else {
                            logLine = FusionUtils.replaceAll(logLine,
                                theResources.oldValMask, "null");
                        }
                        logLine = FusionUtils.replaceAll(logLine,
                            theResources.newValMask, newEntry.getValue().toString());
                        theLog.append(logLine + " ");
                    }
                }
            }
            if(changeFlag == true) {
                Logger.log(methodName + " ChangeLog: " + theLog, 6);
                Element instrChanged = document.createElement("CHANGED");
                instrChanged.setAttribute("NAME", getStringProperty("FC_HPLC_ConfigurationName"));
                instrChanged.setAttribute("TEXT", theLog.toString());
                result.appendChild(instrChanged);
            }

            // Logging the driver changes
            // make a copy of the original
            ArrayList removedDrivers = null;
            ArrayList newDrivers = new ArrayList(theDriverList);
            // find out what, if any, drivers were removed or added
            if(theSavedDriverList != null) {
                removedDrivers = new ArrayList(theSavedDriverList);
                // removed
                removedDrivers.removeAll(theDriverList);
                // added
                newDrivers.removeAll(theSavedDriverList);
            }
            StringBuffer theNewDrivers = new StringBuffer();
            StringBuffer theRemovedDrivers = new StringBuffer();
            // show that we have just removed a controller
            if(removedDrivers != null) {
                for(int x=0; x < removedDrivers.size(); x++) {
                    IDriver d = (IDriver)removedDrivers.get(x);
                    theRemovedDrivers.append(d.getDriverName() + ", ");
                }
            }
            for(int x = 0; x < newDrivers.size(); x++) {
                IDriver d = (IDriver)newDrivers.get(x);
                theNewDrivers.append(d.getDriverName() + ", ");
            }
            // Now fix the last comma
            int strLen = theRemovedDrivers.length();
            // Turns the trailing ", " into ". ", for example "PumpA, Det1, " becomes "PumpA, Det1.
            // ".
            if(strLen > 2) {
                theRemovedDrivers.replace(strLen-2, strLen, ". ");
            }
            int strLen2 = theNewDrivers.length();
            if(strLen2 > 2) {
                theNewDrivers.replace(strLen2-2, strLen2, ". ");
            }
            if((removedDrivers != null) && (removedDrivers.size() > 0)) {
                // we changed the configuration - add an entry
                Element instrChanged = document.createElement("REMOVED");
                instrChanged.setAttribute("TEXT", theRemovedDrivers.toString());
                instrChanged.setAttribute("NAME", theResources.driversFromLog + " " + getConfigName());

                result.appendChild(instrChanged);
                Logger.log(methodName + " REMOVED: " + theRemovedDrivers.toString(), 8);
            }
            if(newDrivers.size() > 0) {
                // we changed the configuration - add an entry
                Element instrChanged = document.createElement("ADDED");
                instrChanged.setAttribute("TEXT", theNewDrivers.toString());
                instrChanged.setAttribute("NAME", theResources.driversForLog + " " + getConfigName());

                result.appendChild(instrChanged);
                Logger.log(methodName + " ADDED: " + theNewDrivers.toString(), 8);
            }

            // return null if there were no changes
            if(!(result.hasChildNodes()))
                result = null;

        } catch(Exception e){FusionUtils.logError(methodName, "Failed", e);}
        return result;
    }

    public String getXMLString(int flavor) {
        String methodName = MODULE_NAME + "getXMLString(int)";

        String returnedXML = "";
        StringBuffer XML = new StringBuffer();

        // Flavors 1 and 2 build the same document. Any other value leaves the buffer empty.
        switch (flavor) {
            case 1:
            case 2:
                // Obtain the assigned system controls and the ids
                XML.append("<NamedInstrument displayLabel=\"" + escapeXmlAttribute(this.getConfigName()) + "\">");
                XML.append("<AssignedSystemControls>");

                for (Iterator i=this.getDriverList().iterator(); i.hasNext();) {
                    IDriver driver = (IDriver)i.next();
                    ISystemControl sysControl = driver.getSystemControl();

                    // Driver yet not interpreted ie. before being made active and then made inactive
                    // will have no system control yet.

                    if(sysControl != null) {
                        XML.append("<AssignedSystemControl systemControlToken=" + "\"" +
                            sysControl.getSystemToken() + "\"" + ">");
                        XML.append("<AssignedSystemControls>");

                        for (Iterator c=sysControl.getSelectedSystemControls().iterator(); c.hasNext();) {
                            ISystemControl childSysControl = (ISystemControl)c.next();
                            XML.append("<AssignedSystemControl systemControlToken=" + "\"" +
                                childSysControl.getSystemToken() + "\"" + ">");
                            XML.append("<AssignedSystemControls>");

                            ArrayList factorList = childSysControl.getFactors("SYSTEM");
                            for(Iterator j=factorList.iterator(); j.hasNext();) {
                                IFactor aFactor = (IFactor)j.next();
                                ArrayList nestedSysControlsList = aFactor.getNestedSystemControls();
                                for(Iterator k=nestedSysControlsList.iterator(); k.hasNext();) {
                                    ISystemControl nestedSysControl = (ISystemControl)k.next();
                                    // Some System controls can contain other system controls
                                    if(!nestedSysControl.hasNestedSystemControls()) {
                                         XML.append("<AssignedSystemControl systemControlToken=" + "\"" +
                                            nestedSysControl.getSystemToken() + "\"" + "/>");
                                    }
                                    else {
                                        XML.append("<AssignedSystemControl systemControlToken=" + "\"" +
                                        nestedSysControl.getSystemToken() + "\"" + ">");
                                        XML.append("<AssignedSystemControls>");

                                        ArrayList factList = nestedSysControl.getFactors("SYSTEM");
                                        for(Iterator m = factList.iterator(); m.hasNext();) {
                                            IFactor bFactor = (IFactor)m.next();
                                            ArrayList childNestedSysControlsList = bFactor.getNestedSystemControls();
                                            for(Iterator l=childNestedSysControlsList.iterator(); l.hasNext();) {
                                                ISystemControl childNestedSysControl = (ISystemControl)l.next();
                                                XML.append("<AssignedSystemControl systemControlToken=" + "\"" +
                                                    childNestedSysControl.getSystemToken() + "\"" + "/>");
                                            }
                                        }
                                        XML.append("</AssignedSystemControls>");
                                        XML.append("</AssignedSystemControl>");
                                    }
                                }
                            }
                            XML.append("</AssignedSystemControls>");
                            XML.append("</AssignedSystemControl>");
                        }
                        XML.append("</AssignedSystemControls>");
                        XML.append("</AssignedSystemControl>");
                    }
                }
                XML.append("</AssignedSystemControls>");
                XML.append("</NamedInstrument>");
                break;
            default:
                break;
        }
        // Whatever the flavor argument, the built XML is returned only when the
        // FC_HPLC_FusionFlavor property is 3. Otherwise the result is "", and storeState then
        // stores "" for non user defined configs.
        if(this.getFlavorID() != IFusionFlavor.VARIAN_FLAVOR){
            returnedXML = "";
        }
        else{
            returnedXML = XML.toString();
        }

        return returnedXML;
    }

    /**
    * Escapes the characters that are not allowed verbatim in a double quoted XML attribute
    * @param s the raw value
    * @return String the escaped value, or null if s is null
    */
    private static String escapeXmlAttribute(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '&') sb.append("&amp;");
            else if (c == '<') sb.append("&lt;");
            else if (c == '>') sb.append("&gt;");
            else if (c == '"') sb.append("&quot;");
            else sb.append(c);
        }
        return sb.toString();
    }

    /**
    * Implements the equals method
    * @param obj to test equality
    * @return boolean true if they are the same
    */
    public boolean equals(Object obj) {
        boolean result = false;
        try {
            InstrumentConfig instConfig = (InstrumentConfig)obj;
            String objName = instConfig.getStringProperty("FC_HPLC_ConfigurationName");
            String thisName = getStringProperty("FC_HPLC_ConfigurationName");
            if(objName.intern() == thisName.intern())
                result = true;
        } catch(Exception e) {result = false;}
        return result;
    }
}
