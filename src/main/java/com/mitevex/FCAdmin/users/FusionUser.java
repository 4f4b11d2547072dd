package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.manager.IModuleManager;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
* Objects of this class represent user entries.
*
**/
public class FusionUser
  extends FusionData
  implements IFusionUser, IFusionUserProperties
  {

  private static final String MODULE_NAME = "FusionUser.";

/**
* Utility Constructor.
*
* @param userName String containing the name.
* @param passWord String containing the password. 
* @exception Exception if userName is null
*/
  protected FusionUser(String userName, String passWord) throws Exception {

    super();

    // Both a null and an empty name are rejected, so every user has a non-empty FusionUserName.
    if (userName == null || userName.equals("")) {
      throw new Exception("The FusionUser class must be constructed with valid userName parameter");
      }

    setProperty("FusionUserName", userName);
    if (passWord != null) {
      setProperty("FusionUserPassword", passWord);
      }
    else {
      // With no password given, a random one is generated and any "&#" in it is replaced by "xx",
      // so the stored value never holds that sequence.
      setProperty("FusionUserPassword", FusionUtils.randomPassword().replaceAll("&#", "xx"));
      }
    setProperty("FusionUserRole", "NoRole");
    setProperty("FusionUserDisplayName", userName);
    setProperty("FusionUserEmail", "");
    setProperty("FusionUserDescription", "");
    setChangeLogName(theResources.changeLogName);
    }

/**
* Utility Constructor, wrapper around other constructor.
*
* @param userName String containing the name.
* @exception Exception if userName is null
*/
  protected FusionUser(String userName) throws Exception {
    // This always passes a non-null password, so the other constructor keeps it as given and
    // applies no "&#" replacement.
    this(userName, FusionUtils.randomPassword());
    }

/**
* Utility Constructor, wrapper around other constructor.
*
* @exception Exception if userName is null
*/
  protected FusionUser() throws Exception {
    this("DUMMY USER");
    }

/**
* Return the user name.
*
* @return a String containg the user name
*/
  public String toString() {
    return this.getStringProperty("FusionUserName");
    }

// this method is used to prevent blowing up in case the underlying
// props store has changed and specific user data is missing.
  private void updateProperties() {
    String methodName = new StringBuffer().append(MODULE_NAME).append("updateProperties()").toString();

    try {
      // if this does not exist - the object is odd, set it to an empty string
      if (getProperty("FusionUserEmail") == null) {
        setProperty("FusionUserEmail", "");
        }

      // if this does not exist - the object is odd, set it to an empty string
      if (getProperty("FusionUserDescription") == null) {
        setProperty("FusionUserDescription", "");
        }
      if (getProperty("FusionUserDisplayName") == null ||
          getStringProperty("FusionUserDisplayName").equals("")) {
        setProperty("FusionUserDisplayName", getUserName());
        }
      if (getProperty("UserDefined") == null) {
        setProperty("UserDefined", Boolean.valueOf(true));
        }
      }
    catch (Exception ex) {
      FusionUtils.logError(methodName, "Failed", ex);
      }

    }

/**
* Return the user's name. This is a prefered way to get this as
* getStringProperty("FusionUserName") is a bit terse
*
* @return A String containing the name.
*/
  public String getUserName() {
    return this.getStringProperty("FusionUserName");
    }

/**
* Create and package the data for inclusion in a config file.
*
* @param doc The Document instance this is part of.
* @return An Element instance with the complete data for this
* node.
*/
  public Element storeState(Document doc) {
    String methodName = new StringBuffer().append(MODULE_NAME).append("storeState(org.w3c.dom.Document)").toString();
    Element newElement = null;

    try {
      // Each property becomes one FusionUserProp child holding its key, the class name of its
      // value and the value's toString(). restoreState reads these same three attributes back.
      newElement = doc.createElement("FusionUser");
      newElement.setAttribute("ElementType", getClass().getName());
      Iterator iter = theProps.entrySet().iterator();

      while (iter.hasNext()) {
        Map.Entry curEntry = (Map.Entry)iter.next();
        Element newEntry = doc.createElement("FusionUserProp");

        newEntry.setAttribute("KeyAttribute", (String)curEntry.getKey());
        newEntry.setAttribute("ElementType", curEntry.getValue().getClass().getName());
        newEntry.setAttribute("ValueAttribute", curEntry.getValue().toString());
        newElement.appendChild(newEntry);
        }

      // The saved copy is taken after writing, so getChangeLog reports only changes made since
      // this store.
      theSavedProps = new HashMap(theProps);
      }
    catch (Exception ex) {
      FusionUtils.logError(methodName, "failed", ex);
      }

    return newElement;
    }

/**
* Restore this node from an Element. This
* does not include the enclosing  Element.
*
* @param src An FusionUser Element to be restored.
*/
  public void restoreState(Element src) {
    String methodName = new StringBuffer().append(MODULE_NAME).append("restoreState(Element)").toString();

    try {

      // This replaces the whole property map, so keys set in the constructor that are missing from
      // the file are gone until updateProperties runs.
      theProps = FusionUtils.extractMapFromNodeList(src.getElementsByTagName("FusionUserProp"), "ElementType",
          "KeyAttribute", "ValueAttribute");

      /*
        * The old role "Administrators" is converted back to
        * Administrator upon restore.
        */
      if (getStringProperty("FusionUserRole").equals("Administrators")) {
        Logger.log(new StringBuffer().append(methodName).append(
          " shifting from old role for: ").append(getStringProperty("FusionUserName")).toString(),
                   7);
        setProperty("FusionUserRole", "Administrator");
        }

      // Defaults added by updateProperties come after the snapshot, so they are missing from
      // theSavedProps and are logged as new keys.
      theSavedProps = new HashMap(theProps);

// this makes sure old files comply to the props requirements
      updateProperties();
      }
    catch (Exception ex) {
      FusionUtils.logError(methodName, "Failed", ex);
      }
    }

/**
* Builds the change log element describing new and changed properties,
* or null if nothing is to be logged.
*/
  public Element getChangeLog(Document doc) {

    String methodName = new StringBuffer().append(MODULE_NAME).append("getChangeLog(Document)").toString();
    Element changeLog = null;
    boolean changes = false; // set to true if things have changed
    String tmpStr = "";

    try {


      StringBuffer valuesLog = new StringBuffer();

      changeLog = doc.createElement(getChangeLogName());
      changeLog.setAttribute("NAME", getStringProperty("FusionUserName"));

      // No snapshot means the user was never stored or restored. In that case it is logged as a
      // new user and a CHANGED element is always produced.
      if (theSavedProps == null) {
        tmpStr = FusionUtils.replaceAll(theResources.newUserLog, theResources.nameMask,
            getStringProperty("FusionUserName"));
        valuesLog.append(new StringBuffer().append(tmpStr).append(" ").toString());
        changes = true;
        }

      Iterator iter = theProps.entrySet().iterator();

      while (iter.hasNext()) {
        Map.Entry curProp = (Map.Entry)iter.next();
        String keyStr = (String)curProp.getKey();
          String propName = FusionUtils.getResourceString(keyStr, keyStr,
            "com.mitevex.FCAdmin.users.UserManagerStrings");

        // first check that there are saved props
        if (theSavedProps == null || theSavedProps.get(curProp.getKey()) == null) {
          Logger.log(new StringBuffer().append(methodName).append(
            " new key: ").append(propName).toString(), 7);
          tmpStr = FusionUtils.replaceAll(theResources.newPropLog, theResources.propMask, propName);

          // special case for passwords
          if (curProp.getKey().equals("FusionUserPassword")) {
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.newValMask, "**************");
            }

          else if (curProp.getKey().equals("ApplicationModules")) {
            String modulesDisplayString = ((IModuleManager)FCAdmin.getManagers().get(
              "ModuleManager")).getModulesDisplayString(curProp.getValue().toString());

            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.newValMask, modulesDisplayString);
            }

          else {
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.newValMask, curProp.getValue().toString());
            }
          valuesLog.append(new StringBuffer().append(tmpStr).append(" ").toString());
          changes = true;
          continue;
          }
        // if SavedProps for this item is there...
        Object staleProp = theSavedProps.get(curProp.getKey());
        // staleProp is non-null here, because the check above skipped keys whose saved value is
        // null.
        if (!staleProp.equals(curProp.getValue())) {
          Logger.log(new StringBuffer().append(methodName).append(
            " changed key: ").append(propName).toString(), 7);
          changes = true;
          tmpStr = FusionUtils.replaceAll(theResources.propChangeLog, theResources.propMask, propName);
          // special case for passwords
          if (curProp.getKey().equals("FusionUserPassword")) {
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.oldValMask, "***********");
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.newValMask, "***********");
            }
          else if (curProp.getKey().equals("ApplicationModules")) {
            String oldModString = staleProp.toString();
            IModuleManager modManager = (IModuleManager)FCAdmin.getManagers().get(
              "ModuleManager");
            String modDisplayString = modManager.getModulesDisplayString(oldModString);
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.oldValMask, modDisplayString);
            Logger.log(new StringBuffer().append(methodName).append(" modDisplayString for oldVal: ").append(
              modDisplayString).toString(), 7);

            String newModString = curProp.getValue().toString();
            modDisplayString = modManager.getModulesDisplayString(newModString);
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.newValMask, modDisplayString);

            Logger.log(new StringBuffer().append(methodName).append(" modDisplayString for newVal: ").append(
              modDisplayString).toString(), 7);
            Logger.log(
              new StringBuffer().append(methodName).append(" tmpStr: ").append(tmpStr).toString(),
              7);
            }

          else {
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.oldValMask, staleProp.toString());
            tmpStr = FusionUtils.replaceAll(tmpStr, theResources.newValMask, curProp.getValue().toString());
            }
          valuesLog.append(new StringBuffer().append(tmpStr).append(" ").toString());
          }
        }

      // The element has children only through this branch, so with no changes the method returns
      // null.
      if (changes == true) {
        Logger.log(new StringBuffer().append(methodName).append(" ").append(
          getStringProperty("FusionUserName")).append(" ChangeLog: ").append(valuesLog.toString()).toString(),
                   8);
        Element changed = doc.createElement("CHANGED");

        changed.setAttribute("TEXT", valuesLog.toString());
        changed.setAttribute("NAME", getStringProperty("FusionUserName"));
        changeLog.appendChild(changed);
        }

      if (changeLog.hasChildNodes() == false) {
        changeLog = null;
        }

      // else changeLog is OK as it is
      }
    catch (Exception ex) {
      FusionUtils.logError(methodName, "Failed", ex);
      }
    return changeLog;
    }

/**
* Overriding equals for better comparison.
*/
  public boolean equals(Object obj) {
    String methodName = new StringBuffer().append(MODULE_NAME).append("equals(Object)").toString();

    boolean areEqual = false;

    try {
      Logger.log(
        new StringBuffer().append(methodName).append(" object class: ").append(obj.getClass().getName()).toString(),
        4);

      Logger.log(new StringBuffer().append(methodName).append(
        " my name: ").append(this.getUserName()).toString(), 4);
      if (obj instanceof IFusionUser) {
        IFusionUser curUser = (IFusionUser)obj;

        Logger.log(
          new StringBuffer().append(methodName).append(" obj name: ").append(curUser.getUserName()).toString(),
          4);
          if (curUser.getProperty("FusionUserName").equals(this.getProperty(
            "FusionUserName"))) {
          Logger.log(new StringBuffer().append(methodName).append(
            " Names match: ").append(this.getStringProperty("FusionUserName")).toString(), 4);
            if (curUser.getProperty("FusionUserPassword").equals(this.getProperty(
              "FusionUserPassword"))) {
            Logger.log(new StringBuffer().append(methodName).
                       append(" Passwords Match.").toString(),
                       4);
            areEqual = true;
            }
          }
        }
      }
    catch (Exception ex) {
      areEqual = false;
      }
    Logger.log(new StringBuffer().append(methodName).append(" returning: ").append(areEqual).toString(),
               4);
    return areEqual;
    }

  private static FusionUserResources theResources = new FusionUserResources();
  }
