/*
 * Declares module data identified by an int ID.
 */
package com.mitevex.FCAdmin.interfaces.data;

public interface IFusionModule
	extends
	IFusionData
{

	public static final String HELP_TEXT = "HelpText";

	public static final String ICON = "Icon";

	public static final int UNKNOWN_MODULE = -1;

	public static final int ALL_MODULES = 0;

	public static final int METHOD_DEVELOPMENT_MODULE = 1;

	public static final int METHOD_VALIDATION_MODULE = 2;

	public static final int FIRST_MODULE = METHOD_DEVELOPMENT_MODULE;

	/**
	 * This is an exclusive bound: 2 + 1 = 3, so iterating from FIRST_MODULE (1) while below 3
	 * covers IDs 1 and 2 and leaves out ALL_MODULES (0) and UNKNOWN_MODULE (-1).
	 */
	public static final int LAST_MODULE = METHOD_VALIDATION_MODULE + 1;

	int getModuleID ();
}
