package com.mitevex.FCAdmin.interfaces.data;

public interface IInstrumentConfigGroup
	extends
	IFusionData
{
	public static final String XML_ELEMENT_NAME = "IInstrumentConfigGroup";

	public static final String XML_GROUP_NAME = "GroupName";

	/**
	 * add an instrument configuration
	 * @param config
	 */
	void addInstrumentConfig (IInstrumentConfig config);

	/**
	 * get the named instrument configuration
	 * @param configName
	 */
	IInstrumentConfig getInstrumentConfig (String configName);

	/**
	 * Configurations can be looked up or removed by name, by position or by object. getCount
	 * bounds the positions.
	 */
	IInstrumentConfig getInstrumentConfig (int index);

	IInstrumentConfig getInstrumentConfig (IInstrumentConfig config);

	/**
	 * remove the named instrument configuration
	 * @param configName
	 */
	boolean removeInstrumentConfig (String configName);

	boolean removeInstrumentConfig (int index);

	boolean removeInstrumentConfig (IInstrumentConfig config);

	/**
	 * The boolean return lets a caller tell whether the call changed the group.
	 */
	boolean removeAllInstrumentConfigs ();

	/**
	 * get the itrument configuration group name
	 */
	String getGroupName ();

	/**
	 * set the configuraiton group name
	 * @param groupName
	 */
	void setGroupName (String groupName);

	/**
	 * remove all elements in this group
	 */
	void clearGroup ();

	/**
	 * get number of elements in this group
	 */
	int getCount ();

}
