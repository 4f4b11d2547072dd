package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the implementation of the IFusionUserGroup
 * interface. It provides a set of functionality to deal
 * with a user group, and thier users.
 */
public class FusionUserGroup
    extends FusionData
    implements IFusionUserGroup, Serializable {
  /**
   * Prefix for the log labels passed to FusionUtils.logError.
   */
  private static final String MODULE_NAME = "FusionUserGroup.";
  
  /**
   * Cosntructor method. Creates a new user group, with the
   * specified name.
   *
   * @param groupName - String, the display name for this group.
   */
  public FusionUserGroup(String groupName) {
    // setGroupName ignores null or empty names, so such a name leaves the group named "".
    setGroupName(groupName);
    // The change log name is shared by all groups through the static resources.
    setChangeLogName(theResources.changeLogName);
  }
  
  /**
   * This method creates a blank user group with a default name.
   */
  public FusionUserGroup() {
    this("DUMMY GROUP NAME");
  }
  
  /**
   * Returns the name displayed for this group.
   *
   * @return String, the display name for this group.
   */
  public String toString() {
    // equals compares these strings, so the group name is also the group's identity.
    return theGroupName;
  }
  
  /**
   * This method updates the group properties when the group is restored
   * from persistent storage.
   */
  private void updateProperties() {
    String logBase = MODULE_NAME+"updateProperties()";
    try {
      // Only fills the flag when it is absent, so a stored value survives a restore.
      if( getProperty("UserDefined") == null ) {
	setProperty("UserDefined",new Boolean(true));
      }
    } catch( Exception e ) { FusionUtils.logError(logBase,"Failed",e); }
  }
  
  /**
   * Adds the specified IFusionUser to the end of this group.
   *
   * @param user - IFusionUser, the new user to add to this group
   */
  public void addUser(IFusionUser user) {
    String logBase = MODULE_NAME+"addUser(IFusionUser)";
    try {
      // Duplicates are not checked, so the same user can be added twice.
      theUsers.add(user);
    } catch(Exception e) { FusionUtils.logError(logBase,"Failed!!!",e); }
  }
  
  /**
   * Removes the User with the specified User name from this
   * group. Does not change the Fusion User Objects.
   *
   * @param userName - String, the name for the User of interest.
   *
   * @return boolean, true indicates a successful delete.
   */
  public boolean removeUser(String userName) {
    boolean retval = false;
    String logBase = MODULE_NAME+"removeUser(String)";
    try {
      Iterator it =theUsers.iterator();
      while( it.hasNext() ) {
	IFusionUser user = (IFusionUser)it.next();
	// Every matching user is removed, not only the first. The name comparison is case sensitive.
	if( user.getStringProperty("FusionUserName").equals(userName) ) {
	  it.remove();
	  retval = true;
	}//IF
      }//WHILE
    } catch(Exception e) {
      retval = false;
      FusionUtils.logError(logBase,"Failed!!!",e);
    }//CATCH
    return retval;
  }
  
  /**
   * Removes the IFusionUser at the specified index from this group.
   *
   * @param index - int, the index of the IFusionUser to be removed.
   *
   * @return boolean, true indicates a successful delete.
   */
  public boolean removeUser(int index) {
    boolean retval = false;
    String logBase = MODULE_NAME+"removeUser(int)";
    try {
      // An out-of-range index is caught, logged and reported as false.
      theUsers.remove(index);
      retval = true;
    } catch(Exception e) {
      retval = false;
      FusionUtils.logError(logBase,"Failed!!!",e);
    }
    return retval;
  }
  
  /**
   * Removes the specified User from this group.
   *
   * @param user - IFusionUser, the User object to remove. Also
   *    used as the comparator object.
   *
   * @return boolean, true indicates a successful delete.
   */
  public boolean removeUser(IFusionUser user) {
    boolean retval = false;
    String logBase = MODULE_NAME+"removeUser(IFusionUser)";
    try {
      // List.remove removes only the first element that equals user.
      retval = theUsers.remove(user);
    } catch(Exception e) {
      retval = false;
      FusionUtils.logError(logBase,"Failed!!!",e);
    }//CATCH
    return retval;
  }

  /**
   * Removes all the users from this group.
   *
   * @return true for success, false otherwise.
   */
  public boolean removeAllUsers() {
    boolean retval = false;
    String logBase = MODULE_NAME+"removeAllUsers()";
    try {
      theUsers.clear();
      retval = true;
    } catch( Exception e ) {
      retval = false;
      FusionUtils.logError(logBase,"failed", e);
    } //CATCH
    return retval;
  }
  
  /**
   * This method returns the User with the specified user name
   * from this group.
   *
   * @param userName - String, the User name to look for.
   *
   * @return IFusionUser, the User for the specified name in this group.
   */
  public IFusionUser getUser(String userName) {
    IFusionUser retval = null;
    String logBase = MODULE_NAME+"getUser(String)";
    try {
      Iterator it =theUsers.iterator();
      while( it.hasNext() ) {
	IFusionUser user = (IFusionUser)it.next();
	// The first match wins. The result stays null when no name matches.
	if( user.getStringProperty("FusionUserName").equals(userName) ) {
	  retval = user;
	  break;
	}//IF
      }//WHILE
    } catch(Exception e) {
      retval = null;
      FusionUtils.logError(logBase,"Failed!!!",e);
    }//CATCH
    return retval;
  }
  
  /**
   * Gets the User at the specified index from this group.
   *
   * @param index - int, the index of the User to get from this group.
   *
   * @return IFusionUser, the User at the specified index.
   */
  public IFusionUser getUser(int index) {
    IFusionUser retval = null;
    String logBase = MODULE_NAME+"getUser(int)";
    try {
      // An out-of-range index is logged and yields null.
      retval = (IFusionUser)theUsers.get(index);
    } catch(Exception e) {
      retval = null;
      FusionUtils.logError(logBase,"Failed!!!",e);
    }
    return retval;
  }
  
  /**
   * This method searches for the specified IFusionUser
   * in this group.
   *
   * @param user - IFusionUser, the user to fetch from this
   *   group.
   *
   * @return IFusionUser, the specified user.
   */
  public IFusionUser getUser(IFusionUser user) {
    String logBase = MODULE_NAME+"getUser(IFusionUser)";
    int index = -1;
    IFusionUser retval = null;
    try {
      // Returns the stored instance that equals the argument, which may be a different object than
      // the one passed in.
      index = theUsers.indexOf(user);
      if( index >= 0 ) {
	retval = (IFusionUser)theUsers.get(index);
      }
    } catch(Exception e) { FusionUtils.logError(logBase,"Failed!!!",e); }
    return retval;
  }
  
  /**
   * This method removes all the IFusionUsers from this group.
   */
  public void clearGroup() {
    String logBase = MODULE_NAME+"clearGroup()";
    try {
      theUsers.clear();
    } catch( Exception e ) { FusionUtils.logError(logBase,"Failed!!!",e); }
  }
  
  /**
   * This method returns the number of Users in this group.
   *
   * @return the size of this group.
   */
  public int getCount() {
    // Stays -1 only if reading the size throws.
    int count = -1;
    String logBase = MODULE_NAME+"getCount()";
    try {
      count = theUsers.size();
    } catch(Exception e) { FusionUtils.logError(logBase,"Failed!!!",e); }
    return count;
  }
  
  /**
   * Retrieves the display name for this group.
   *
   * @return the display name
   */
  public String getGroupName() {
    String logBase = MODULE_NAME+"getGroupName()";
    return theGroupName;
  }
  
  /**
   * Sets the display name for this group.
   *
   * @param theGroupName - the new display name for this group.
   */
  public void setGroupName(String theGroupName) {
    String logBase = MODULE_NAME+"setGroupName(String)";
    // Null or empty names are ignored, keeping the previous name.
    if( theGroupName != null &&
	!theGroupName.equals("") ) {
      this.theGroupName = theGroupName;
    }
  }
  
  /**
   * Stores the current state of the UserGroup and its
   * users in persistence.
   *
   * @param theDoc - Document, The Document to use for outputting the
   *   UserGroup and its Users.
   *
   * @return Element, the Element that corresponds to this FusionUserGroup.
   */
  public Element storeState(Document theDoc) {
    String logBase = MODULE_NAME+"storeState(org.w3c.dom.Document)";
    Element retval = null, userElem = null;
    try {
      retval = theDoc.createElement("FusionUserGroup");
      // Records the concrete class name alongside the group data.
      retval.setAttribute("ElementType",this.getClass().getName());
      retval.setAttribute("GroupName",getGroupName());
      for( int i = 0; i<theUsers.size(); i++ ) {
	// A user whose storeState returns null is left out of the stored group.
	userElem = ((IFusionUser)theUsers.get(i)).storeState(theDoc);
	if( userElem != null ) {
	  retval.appendChild(userElem);
	}
      }//FOR
      /* Remember the users as saved */
      theSavedUsers = new ArrayList(theUsers);
    } catch(Exception e) {
      FusionUtils.logError(logBase,"Failed",e);
      retval = null;
    }//CATCH
    return retval;
  }
  
  /**
   * Restore the state of the UserGroup and its Users from persistence.
   *
   * @param theElem - Element, The DOM element that holds the state.
   */
  public void restoreState(Element theElem) {
    String logBase = MODULE_NAME+"restoreState(Element)";
    Element userElem = null;
    NodeList userNodeList = null;
    IFusionUser newUser = null;
    try {
      // Assigned directly rather than through setGroupName, so a missing attribute gives an empty
      // name (DOM getAttribute returns "").
      theGroupName = theElem.getAttribute("GroupName");
      // The list is replaced before parsing. A failure part-way leaves only the users read so far,
      // and the saved snapshot is not updated.
      theUsers = new ArrayList();
      // getElementsByTagName searches all descendants, not only direct children.
      userNodeList = theElem.getElementsByTagName("FusionUser");
      for( int i=0; i<userNodeList.getLength(); i++ ) {
	userElem = (Element)userNodeList.item(i);
	/* Construct the User */
	newUser = new FusionUser();
	newUser.restoreState(userElem);
	/* Add the new User to the user list */
	theUsers.add(newUser);
      }//FOR
      /* Remember the retrieved users as saved */
      theSavedUsers = new ArrayList(theUsers);
      /* Make sure the properties are set correctly */
      updateProperties();
    } catch(Exception e) {
      FusionUtils.logError(logBase,"failed",e);
    } //CATCH
  }//restoreState
  
  /**
   * Method to get the changes done to this user Group
   * in the form of an XML document.
   * Looks at two kinds of changes, new users being added,
   * or existing users being removed.
   *
   * @param theDoc  - Document, the Document to use for
   *    outputting the changes done to the UserGroup and
   *    its Users.
   *
   * @return Element, the XML changes done to this UserGroup.
   */
  public Element getChangeLog(Document theDoc) {
    String logBase = MODULE_NAME+"getChangeLog(Document)";
    Element retval = null;
    Element temp = null;
    List oldUsers = null;
    // Copied so that removeAll below does not alter the group's own list.
    List newUsers = new ArrayList(theUsers);
    String groupName = getGroupName();
    
    try {
      // The All Users group carries an HTML-wrapped name for the tree. The log uses the plain
      // display text instead.
      if( groupName.equals("<html><b>All Users</b></html>") )
	groupName = theResources.allUsersGroupDisplayName;
      retval = theDoc.createElement("FusionUserGroup");
      retval.setAttribute("NAME",groupName);
      // Differences use equals. For example, saved {a, b} and current {b, c} give removed {a} and
      // added {c}.
      if( theSavedUsers != null ) {
	oldUsers = new ArrayList(theSavedUsers);
	oldUsers.removeAll(theUsers);
	newUsers.removeAll(theSavedUsers);
      } else {
	retval.setAttribute("TEXT",
			    FusionUtils.replaceAll(theResources.newUserGroupLog,
				     theResources.nameMask, groupName));
      }//IF ELSE
      
      StringBuffer removedUserNames = new StringBuffer();
      StringBuffer addedUserNames = new StringBuffer();
      IFusionUser theUser = null;
      int bufLen = -1;
      if( oldUsers != null )
	for( int i = 0; i<oldUsers.size(); i++ ) {
	  theUser = (IFusionUser)oldUsers.get(i);
	  removedUserNames.append(theUser.getStringProperty("FusionUserName")+", ");
	}//FOR
      for( int i = 0; i<newUsers.size(); i++ ) {
	theUser = (IFusionUser)newUsers.get(i);
	addedUserNames.append(theUser.getStringProperty("FusionUserName")+", ");
      }//FOR
      // Swaps the trailing ", " for ". ", so "a, b, " becomes "a, b. ".
      bufLen = removedUserNames.length();
      if( bufLen > 2 )
	removedUserNames.replace(bufLen-2,bufLen,". ");
      bufLen = addedUserNames.length();
      if( bufLen > 2 )
	addedUserNames.replace(bufLen-2,bufLen,". ");
      if( oldUsers != null && oldUsers.size() > 0 ) {
	if( retval == null ) {
	  retval = theDoc.createElement("FusionUserGroup");
	  retval.setAttribute("NAME",groupName);
	}
	temp = theDoc.createElement("REMOVED");
	temp.setAttribute("TEXT",removedUserNames.toString());
	temp.setAttribute("NAME",groupName);
	retval.appendChild(temp);
	Logger.log(logBase+" REMOVED: "+removedUserNames,8);
      }//IF
      if( newUsers.size() > 0 ) {
	if( retval == null ) {
	  retval = theDoc.createElement("FusionUserGroup");
	  retval.setAttribute("NAME",groupName);
	}
	temp = theDoc.createElement("ADDED");
	temp.setAttribute("TEXT",addedUserNames.toString());
	temp.setAttribute("NAME",groupName);
	retval.appendChild(temp);
	Logger.log(logBase+" ADDED: "+addedUserNames,8);
      }//IF
      // Returns null when there were no additions or removals, so callers get nothing for an
      // unchanged group.
      if ( retval != null && !retval.hasChildNodes() ) {
	retval = null;
      }//IF
    } catch(Exception e) { FusionUtils.logError(logBase,"failed", e); }
    return retval;
  }//getChangeLog
  
  /**
   * Compares the Objects for equality as per the contract
   * of the IFusionUserGroup class. That is a string comparison.
   *
   * @param obj - Object, the Object for comparison
   *
   * @return boolean, true if this Object and obj are the same.
   */
  public boolean equals(Object obj) {
    boolean retval = false;
    if( obj instanceof IFusionUserGroup ) {
      // Any two groups with the same name are equal, whatever users they hold.
      retval = toString().equals(obj.toString());
    } else {
      retval = super.equals(obj);
    }//IF ELSE
    return retval;
  }
  
  private String theGroupName = "";
  private List theUsers = new ArrayList();
  private List theSavedUsers = null;
  
  /**
   * One resource set is shared by every group instance.
   */
  private static FusionUserGroupResources theResources =
      new FusionUserGroupResources();
}  //FusionUserGroup
