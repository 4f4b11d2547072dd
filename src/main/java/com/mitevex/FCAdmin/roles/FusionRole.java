package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionOperation;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
     * Represents a single Fusion user role.
     * Implements interface IFusionRole.
     */
public class FusionRole extends FusionData implements IFusionRole, IFusionRoleManagerProperties {
  private final static String MODULE_NAME = "FusionRole.";
    
  /** The name assigned to this user role. */
  private String theName;
    
  /** The operations to which this role can have access. */
  private Map theOps; // Hashmap of [DisplayName(String), IFusionOperation]
    
  /**
       * Creates a role with default properties and attaches the given operations to it.
       * @param theName the name of the role
       * @param theOps the operations of the role, keyed by display name
       */
  protected FusionRole(String theName, Map theOps) { 
    // The map is stored as given, not copied, so ops that restoreState adds later go into the
    // caller's map too.
    this.theName = theName;
    this.theOps = theOps;
    // The props start from these defaults; restoreState later replaces the whole map.
    this.theProps = new HashMap();
        
    // Nothing here sets theSavedProps; only storeState and restoreState take that snapshot.
    setProperty("MethodDevelopment", new Boolean(false));
    setProperty("EarlyPhaseValidation", new Boolean(false));        
    setProperty("FinalPhaseValidation", new Boolean(true));        
    setProperty("SpecifyReviewer", new Boolean(false));
    setProperty("SpecifyApprover", new Boolean(false));        
        
    setProperty("SpecifiedReviewer", "");
    setProperty("SpecifiedApprover", "");        
        
    setProperty("IsSpecialRole", new Boolean(false));
    this.setChangeLogName(theResources.changeLogName);
        
    // Each operation is pointed back at this role. Any exception, such as one from a null map,
    // ends the loop and is ignored, so the role is still built.
    try {
      Collection ops = theOps.values();
      Iterator iter = ops.iterator();
            
      while (iter.hasNext()) {
        IFusionOperation theOp = (IFusionOperation) iter.next();
        theOp.setParentRole(this);
      }
    } 
    catch (Exception e) { }            
  }
    
  /**
    * Writes the name of this role to a string.
    * @return the name of this role
    */
  public String toString() { return this.getName(); }
    
  /**
       * Compares this instance with another IFusionRole for equality by name.
       * @param obj the object to compare with
       * @return true if the two are equal
       */
  public boolean equals(Object obj) {
    String methodName = MODULE_NAME + "equals(Object)";
    boolean retValue = false;
        
    // Equality uses only the name, so two roles with the same name but different operations are
    // equal.
    if (obj instanceof IFusionRole) {
      IFusionRole testRole = (IFusionRole) obj;
            
      if (testRole.getName().equals(this.getName()))
        retValue = true;
    }
        
    return retValue;
  }
    
  /**
       * Returns the name assigned to this FusionRole.
       * @return the name of this FusionRole
       */
  public String getName() {
    return theName;
  }
    
  /**
       * Sets the name assigned to this FusionRole instance.
       * @param theName the new name to assign to this IFusionRole
       */
  public void setName(String theName) {
    this.theName = theName;
  }

  /**
       * Tests for a user permission setting for a given operation.
       * @param opName the name of the IFusionOperation in question
       * @param aUserPermissionType the constant identifying which permission level to check
       * @return true if and only if the specified operation has the specified permission level
       */
       public boolean getPermissionLevel(String opName, int aUserPermissionType) {
    String methodName = MODULE_NAME + "getPermissionLevel(int)";
    IFusionOperation theOp = null;
    // This holds a Boolean so the unboxing below still works on failure. An unknown opName leaves
    // theOp null, the call throws, the error is logged and false is returned.
    Object retValue = false;
                    
    try {
      theOp = (IFusionOperation) theOps.get(opName);            
      retValue = theOp.getPermissionLevel(aUserPermissionType);
    }
        
    catch (Exception e) { FusionUtils.logError(methodName, "Error", e); }
        
    return ((Boolean) retValue).booleanValue();
  }
    
  /**
       * Sets a user permission for a given operation.
       * @param opName the name of the IFusionOperation in question
       * @param aUserPermissionType the constant identifying which permission level to assign
       * @param state true to give this user permission, false to remove it
       */
       public void setPermissionLevel(String opName, int aUserPermissionType, boolean state) {
    String methodName = MODULE_NAME + "setPermissionLevel(int,int)";
    IFusionOperation theOp = null;

    // An unknown opName leaves theOp null, and the resulting exception is logged instead of
    // thrown.
    try {
      theOp = (IFusionOperation) theOps.get(opName);            
      theOp.setPermissionLevel(aUserPermissionType, state);
    }
        
    catch (Exception e) { 
      FusionUtils.logError(methodName, "Error setting permission level. Ignoring change.", e);     
    }        
  }
    
  /**
       * Gets the entire list of IFusionOperations for this IFusionRole, 
       * sorted with a FusionOperationComparator.
       * @return the sorted array list of IFusionOps
       */
  public ArrayList getRoleOperations() {
    // Map iteration order is not fixed, so the sort gives callers a stable order. The list is new
    // on each call, and changes to it do not reach theOps.
    Object[] theArray = theOps.values().toArray();
    Arrays.sort(theArray, new FusionOperationComparator());
        
    ArrayList retList = new ArrayList();
        
    for (int i = 0; i < theArray.length; i++)
      retList.add(theArray[i]);
        
    return retList;
  }
    
  /**
       * Is this user role a special (privileged) role?
       * @return true iff the special role property of this role is set
       */
  public boolean isSpecial() {
    String methodName = MODULE_NAME + "isSpecial()";
    boolean retVal = false;
        
    try {
      // A missing or non-Boolean IsSpecialRole value is logged and read as false.
      retVal = ((Boolean) getProperty("IsSpecialRole")).booleanValue();
    }
        
    catch (Exception e) { FusionUtils.logError(methodName, "Failed", e);         }
        
    return retVal;
  }
    
  /**
       * Stores the IFusionRole to an XML element.
       * Calls storeState on each of the role's operations and also
       * stores the role properties.
       * 
       * @param aFactory the document used to create the elements
       * @return a new XML element representing this IFusionRole or null for error
       */
  public Element storeState(Document aFactory) {
    String methodName = MODULE_NAME + "storeState(Document)";
    Logger.log(methodName, 6);
        
    Element returnElem = null;
        
    try {
      returnElem = aFactory.createElement("FusionRole");
      returnElem.setAttribute("ElementType",         this.getClass().getName());                    
      returnElem.setAttribute("RoleName", this.getName());
            
      // Operations whose storeState returns null are left out of the element.
      Set keys = theOps.entrySet();
      Iterator iter = keys.iterator();
            
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        IFusionOperation theOp = (IFusionOperation) entry.getValue();
        Element opElem = theOp.storeState(aFactory);
                
        // Attach this operation to the overall output
        if (opElem != null)
          returnElem.appendChild(opElem);
      }   
            
      // Store the role props now.
      keys = theProps.entrySet();
      iter = keys.iterator();
            
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        // Each property is written as its key, the class name of its value and the value's
        // toString text.
        Element theProp = aFactory.createElement("FusionRoleProp");
        String key = (String) entry.getKey();
                        
        Logger.log(methodName + " Saving prop: " + key, 4);
        theProp.setAttribute("KeyAttribute", key);
        theProp.setAttribute("ElementType", 
          entry.getValue().getClass().getName());
        theProp.setAttribute("ValueAttribute", entry.getValue().toString());
        returnElem.appendChild(theProp);
      }   
            
      // The snapshot is taken only after a successful write. getChangeLog compares against this
      // copy, so only changes made after this save are logged. On failure the previous snapshot
      // stays.
      theSavedProps = new HashMap(theProps);
    }
    
    catch (Exception e) { 
      FusionUtils.logError(methodName, "Failed", e);
      returnElem = null;
    }
        
    return returnElem;
  }

  /**
    * Loads this role from an XML element.
    * Adds the stored operations that are not ignored to this role's operations
    * and restores the role properties.
    *
    * @param srcElement the element that holds information about this role
    */
  public void restoreState(Element srcElement) {
    String methodName = MODULE_NAME + "restoreState(Element)";
        
    try {
      this.theName = srcElement.getAttribute("RoleName");            
      // getElementsByTagName searches all descendants, not just direct children, so nested
      // FusionOperation elements are read as well.
      NodeList opList = srcElement.getElementsByTagName("FusionOperation");
            
      int length = opList.getLength();
            
      // Restored ops are added to the current map. One whose display name is already present
      // replaces the old entry, and ops not in the element remain.
      for (int i = 0; i < length; i++) {
        Element theOp = (Element) opList.item(i);
        IFusionOperation newOp = new FusionOperation();
        newOp.restoreState(theOp);
        newOp.setParentRole(this);
                
        // Only put the op if it isn't ignored
        if (!theResources.ignoredOps.contains(new Integer(newOp.getID())))
          theOps.put(newOp.getDisplayName(), newOp);
      }
            
      // Restore the role properties
      this.theProps = FusionUtils.extractMapFromNodeList(srcElement.getElementsByTagName("FusionRoleProp"), 
        "ElementType", "KeyAttribute", "ValueAttribute");
        
      // Insure the essential properties exist
      if (getProperty("IsSpecialRole") == null)
        setProperty("IsSpecialRole", new Boolean(false));
                            
      // The snapshot is taken before the UserDefined default below. That default therefore has no
      // saved value, and getChangeLog will not report it until the next store.
      theSavedProps = new HashMap(theProps);       
      
      if (getProperty("UserDefined") == null)
        setProperty("UserDefined", new Boolean(false));
    }
        
    catch (Exception e) { FusionUtils.logError(methodName, "failed", e); }        
  }
    
  /* (non-Javadoc)
       * @see com.mitevex.FCAdmin.interfaces.data.IFusionData#getChangeLog()
   */
  public Element getChangeLog(Document aFactory) {
    String methodName = MODULE_NAME + "getChangeLog(Document)";
    Element retElem = null;
        
    try {
      String propName = "";
      String rawKey = ""; 
      StringBuffer outputBuffer = new StringBuffer("");
      boolean added = false;
            
      // The element is built first; if neither the props nor the operations add a child, it is
      // discarded below and null is returned.
      retElem = aFactory.createElement(this.getChangeLogName());
      retElem.setAttribute("NAME", this.getName());
            
      // Add any differences for the role props
      if (theSavedProps == null) { 
        outputBuffer.append(FusionUtils.replaceAll(theResources.newRoleLog, theResources.nameMask, this.getName()) + " ");
        added = true;
      }
            
      Set thePropSet = theProps.entrySet();
      Iterator iter = thePropSet.iterator();
            
      if (theSavedProps != null)
        while(iter.hasNext()) {
          Map.Entry propEntry = (Map.Entry) iter.next();
          rawKey = (String) propEntry.getKey();
          propName = FusionUtils.getResourceString(rawKey, rawKey, "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
          Object historyProp = theSavedProps.get(propEntry.getKey());                
                    
          // Only keys present both now and in the snapshot with different values are reported.
          // Props added or removed since the last save produce no entry.
          if ((historyProp != null) && 
            !historyProp.equals(propEntry.getValue())) {
            added = true;
            String entry = theResources.propChangeLog;
                        
            entry = FusionUtils.replaceAll(entry, theResources.propMask, propName);
            entry = FusionUtils.replaceAll(entry, theResources.oldValMask, historyProp.toString());
            entry = FusionUtils.replaceAll(entry, theResources.newValMask, propEntry.getValue().toString());
                        
            // Entries are joined with trailing spaces into the single TEXT attribute.
            outputBuffer.append(entry + " ");
          }            
        }            
            
      // Add the root of this node to the output
      if (added == true) { 
        Element roleElem = aFactory.createElement("CHANGED");
        roleElem.setAttribute("NAME", this.getName());
        roleElem.setAttribute("TEXT", outputBuffer.toString());
        retElem.appendChild(roleElem);            
        Logger.log(methodName + " ChangeLog: " + outputBuffer.toString(), 8);
      }
            
      // Now cycle through all the ops and add their values
      Set keys = theOps.entrySet();
      iter = keys.iterator();
            
      // Operation change logs are attached whether or not the role's own props changed.
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry) iter.next();
        IFusionOperation theOp = (IFusionOperation) entry.getValue();
        Element opElem = theOp.getChangeLog(aFactory);
                
        // Attach this operation to the overall output
        if (opElem != null)
          retElem.appendChild(opElem);
      }
            
      // Nothing changed in the role or its operations
      if (!retElem.hasChildNodes()) {
        retElem = null;
      }
    }
        
    catch (Exception e) {
      FusionUtils.logError(methodName, "failed", e);
    }        
        
    return retElem;
  }
       
  /** Instance of the static resources class used by this role. */
  private static FusionRoleResources theResources = new FusionRoleResources();
}
