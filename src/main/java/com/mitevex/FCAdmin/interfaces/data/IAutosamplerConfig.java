/*
 * Declares a named autosampler configuration that owns a raw list of trays; trays are added by
 * name and vial count or as IAutosamplerTray objects, removed by name or object with a boolean
 * result, and looked up by name.
 */
package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

public interface IAutosamplerConfig
	extends
	IFusionData
{
	public static final String XML_ELEMENT_NAME = "AutosamplerConfig";

	public static final String XML_AS_CONFIG_NAME = "AutosamplerConfigName";

	public static final String XML_TRAY_ELEMENT = "AutosamplerTrayElement";

	public static final String XML_TRAY_NAME_ATTR = "AutosamplerTrayNameAttr";

	public static final String XML_NUM_VIALS_ATTR = "AutosamplerNumVialsAttr";

	public static final String XML_USER_DEFINED_ATTR = "UserDefined";

	/**
	 * get name of AS Config
	 */
	String getName ();

	void setName (String teNewName);

	/**
	 * get trays
	 */
	ArrayList getTrays ();

	/**
	 * add tray to asc
	 * @param teName
	 * @param teNoVials
	 */
	void addTray (String teName, int teNoVials);

	/**
	 * Mirrors the name-and-count overload for callers that already hold a tray object.
	 */
	void addTray (IAutosamplerTray t);

	boolean removeTray (String teName);

	boolean removeTray (IAutosamplerTray teTray);

	IAutosamplerTray getTray (String teName);

}
