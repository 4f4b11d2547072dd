/*
 * Declares a named group of users that can be added, or looked up and removed by name, index or
 * user object; removals return a boolean, and the group can be emptied with removeAllUsers or
 * clearGroup and sized with getCount.
 */
package com.mitevex.FCAdmin.interfaces.data;

public interface IFusionUserGroup
	extends
	IFusionData
{

	public static final String GROUP_NAME = "FusionUserGroupName";

	public static final String XML_ELEMENT_NAME = "FusionUserGroup";

	public static final String XML_GROUP_NAME = "GroupName";

	//-----------------------
	// Operations
	//-----------------------

	public void addUser (IFusionUser user);

	public boolean removeUser (String name);

	public boolean removeUser (int index);

	public boolean removeUser (IFusionUser user);

	public boolean removeAllUsers ();

	public IFusionUser getUser (String name);

	public IFusionUser getUser (int index);

	public IFusionUser getUser (IFusionUser user);

	public void clearGroup ();

	public int getCount ();

	String getGroupName ();

	void setGroupName (String name);

}
