/*
 * Holds one user license as a property map inherited from FusionData, writes that map to XML and
 * reads it back, and builds a change log by comparing the map with a snapshot. storeState and
 * restoreState both copy theProps into theSavedProps, so a later getChangeLog reports only values
 * that differ from the last store or restore. While theSavedProps is null, getChangeLog reports
 * the license and every property as new. Log text and masks come from the resources held
 * statically by FusionUserLicenseManager, so that field must be set before a license is built.
 */
package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserLicense;
import com.mitevex.FCAdmin.interfaces.manager.IModuleManager;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FusionUserLicense 
    extends FusionData
    implements IFusionUserLicense, IFusionUserLicenseProperties{
	
    private static final String MODULE_NAME = "FusionUserLicense.";
    
    private UserLicenseManagerResources theResources;
    
    /**
     * Seeds the full set of properties so storeState and getChangeLog see every key before real
     * values arrive: an empty user and empty times, a false demo flag, the permanent expiry text
     * and an empty module BitSet. The hash key is stored under ID.
     */
    protected FusionUserLicense(String licenseName, String hashKey){
       	this.setProperty("LicenseName", licenseName);
       	this.setProperty("UserName", "");
       	this.setProperty("AssignmentTime", "");
       	this.setProperty("LastValidationTime", "");
       	this.setProperty("ID", hashKey);
       	this.setProperty("DemoFlag", new Boolean(false));
       	theResources = FusionUserLicenseManager.theResources;
       	this.setChangeLogName(theResources.userLicenseChangeLogName);
       	this.setProperty("ExpirationTime", theResources.permanentText);
       	this.setProperty("ApplicationModules", new BitSet());
    } //constructor
    
    protected FusionUserLicense(){
    	this("DUMMY NAME", "-1");
    } //constructor
     
    
    public String toString(){
    	return this.getLicenseName();
    } //toString
    
    
    public String getLicenseName(){
    	return this.getStringProperty("LicenseName");
    } //getLicenseName
    
    
    public Element storeState(Document doc){ 
        String methodName = MODULE_NAME + "storeState(org.w3c.dom.Document)";
        Element resultElem = null;
        try{
        	resultElem = doc.createElement("FusionUserLicense");
        	resultElem.setAttribute("ElementType", this.getClass().getName());
        	// Each property becomes one FusionProperty child holding its key, the value's class
        	// name and the value's toString. For example, a BitSet with bits 0 and 3 set is
        	// written with ElementType java.util.BitSet and ValueAttribute {0, 3}. A null value
        	// throws here, which ends the loop and skips the snapshot.
        	Iterator it = theProps.entrySet().iterator();
        	while(it.hasNext()){
        		Element propElem = doc.createElement("FusionProperty");
        		Map.Entry mapEntry = (Map.Entry)it.next();
        		propElem.setAttribute("KeyAttribute", (String)mapEntry.getKey());
        		propElem.setAttribute("ElementType", ((Object)mapEntry.getValue()).getClass().getName());
        		propElem.setAttribute("ValueAttribute", mapEntry.getValue().toString());
        		resultElem.appendChild(propElem);
        	} //end while
        	// The snapshot is taken only after every property has been written, so a failed store
        	// keeps the previous baseline for getChangeLog.
        	theSavedProps = new HashMap(theProps);
        }catch(Exception e){
        	FusionUtils.logError(methodName, "Failed", e);
        } //end try/catch
        return resultElem;
    } //storeState
    
    public void restoreState(Element theElem){
        String methodName = MODULE_NAME + "restoreState(Element)";
        try{        	
        	// Replaces the whole map with what the element holds, reading the same three
        	// attributes that storeState writes. Keys missing from the element are dropped rather
        	// than kept at their constructor defaults.
        	theProps = FusionUtils.extractMapFromNodeList(
        			theElem.getElementsByTagName("FusionProperty"), "ElementType", 
        			"KeyAttribute", "ValueAttribute");
        	// A license that has just been restored therefore logs nothing until one of its
        	// properties changes.
        	theSavedProps = new HashMap(theProps);
        }catch(Exception e){
       		FusionUtils.logError(methodName, "Failed", e);
        } //end try/catch
    	return;
    } //restoreState
    

	public Element getChangeLog(Document doc){
		String methodName = MODULE_NAME + "getChangeLog(Document)";
		Element resultElem = null;
		boolean logsExist = false;
		String logEntry = "";
		try{
			String oldValue = "";
			String newValue = "";
			StringBuffer allLogEntries = new StringBuffer();
			resultElem = doc.createElement(this.getChangeLogName());
			resultElem.setAttribute("NAME", this.getLicenseName());
			// With no snapshot the license counts as new: the log gets one entry for the license
			// and one entry per property.
			if (theSavedProps == null){
				logEntry = FusionUtils.replaceAll(theResources.newLicenseLog, theResources.nameMask, this.getLicenseName());
				allLogEntries.append(logEntry + " ");
				logsExist = true;
			} //end if
		
			Iterator it = theProps.entrySet().iterator();  
			while (it.hasNext()){
				Map.Entry theProp = (Map.Entry)it.next();
				String propKey = (String)theProp.getKey();
				String localizedPropKey = FusionUtils.getResourceString(propKey, propKey, "com.mitevex.FCAdmin.UserLicense.UserLicenseManager");
				if (theSavedProps == null){
				    logEntry = FusionUtils.replaceAll(theResources.newPropLog, theResources.propMask, localizedPropKey);
    				    // Module bits are logged as the ModuleManager display string instead of
    				    // the raw BitSet text.
    				    if (theProp.getKey().equals("ApplicationModules")){
    				    	IModuleManager moduleManager = (IModuleManager)FCAdmin.getManagers().get("ModuleManager");
    				    	String moduleDisplayString = moduleManager.getModulesDisplayString(theProp.getValue().toString());
    				    	logEntry = FusionUtils.replaceAll(logEntry, theResources.newValMask, moduleDisplayString);
    				    } else{
					logEntry = FusionUtils.replaceAll(logEntry, theResources.newValMask, theProp.getValue().toString());
    				    } //end if
				    logsExist = true;
			        	allLogEntries.append(logEntry + " ");
				} else{
				    Object savedValue = theSavedProps.get(theProp.getKey());
				    // A key that is absent from the snapshot also counts as a change. Example:
				    // DemoFlag stored as false and now true gives propChangeLog with the localized
				    // key, old value false and new value true.
				    if (savedValue == null || !savedValue.equals(theProp.getValue())){
					logsExist = true;
					logEntry = FusionUtils.replaceAll(theResources.propChangeLog, theResources.propMask, localizedPropKey);
  				        if (theProp.getKey().equals("ApplicationModules")){
	    				        IModuleManager moduleManager = (IModuleManager)FCAdmin.getManagers().get("ModuleManager");
	    				        String moduleDisplayString = moduleManager.getModulesDisplayString(
	    				        		savedValue.toString());
	    				        logEntry = FusionUtils.replaceAll(logEntry, theResources.oldValMask, moduleDisplayString);
	    				        moduleDisplayString = moduleManager.getModulesDisplayString(theProp.getValue().toString());
				    	logEntry = FusionUtils.replaceAll(logEntry, theResources.newValMask, moduleDisplayString);
	    				    } else{
	    				    	logEntry = FusionUtils.replaceAll(logEntry, theResources.oldValMask, savedValue.toString());
			    			logEntry = FusionUtils.replaceAll(logEntry, theResources.newValMask, theProp.getValue().toString());
	    				    } //end if
					allLogEntries.append(logEntry + " ");
				    } //end if
				} //end if
			} //end while
		
			if (logsExist == true){
				Logger.log(methodName + " ChangeLog: " + allLogEntries, 7);
				Element logElem = doc.createElement("CHANGED");
				logElem.setAttribute("NAME", this.getLicenseName());
				logElem.setAttribute("TEXT", allLogEntries.toString());
				resultElem.appendChild(logElem);
			} //end if
			// Returns null when nothing changed, so callers only receive elements that carry a
			// CHANGED child.
			if (!resultElem.hasChildNodes())
				resultElem = null;
		}catch(Exception e){
			FusionUtils.logError(methodName, "Failed", e);
		} //end try/catch
		return resultElem;
	} //getChangeLog
	
	
	public boolean equals(Object object){
		String methodName = MODULE_NAME + "equals(Object)";
		boolean result = false;
		try{
			if (object instanceof FusionUserLicense){
				FusionUserLicense license = (FusionUserLicense)object;
				// Because both sides are interned, the identity test here gives the same result as
				// equals on the strings. A null name or key throws and ends as false through the
				// catch.
				if (license.getLicenseName().intern() == this.getLicenseName().intern() &&
						license.getHashKey().intern() == this.getHashKey().intern()){
					result = true;
				} //end if
			} //end if
		}catch(Exception e){
			FusionUtils.logError(methodName, "Failure", e);
			result = false;
		} //end try/catch
		return result;
	} //equals
	
	
} //class FusionUserLicense
