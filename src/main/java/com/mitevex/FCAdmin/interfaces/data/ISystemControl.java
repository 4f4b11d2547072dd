package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

import javax.swing.Icon;

public interface ISystemControl
	extends
	IFusionData
{

	public static final String XML_ELEMENT_NAME = "SystemControl";

	/**
	 * This value is plural, while IFactor.SELECTED_SYSTEM_CONTROL is singular. The two strings
	 * differ by a trailing s.
	 */
	public static final String SELECTED_SYSTEM_CONTROLS = "SelectedSystemControls";

	/**
	 * Unlike the other keys here, this value starts with a lowercase letter.
	 */
	public static final String SYSTEM_CONTROL_CATEGORY = "systemControlCategory";

	/**
	 * Get the Factors that are nesteed in a system control
	 */
	ArrayList getFactors ();

	/**
	 * An overload of getFactors that takes a designation string.
	 */
	ArrayList getFactors (String teFactorDesignation);

	/**
	 * get the categoy of this system control
	 */
	String getSystemCategory ();

	/**
	 * get the system token
	 */
	String getSystemToken ();

	/**
	 * get the system label
	 */
	String getSystemLabel ();

	/**
	 * get the system version
	 */
	String getSystemVersion ();

	/**
	 * get the icon associated with the system.
	 */
	Icon getIcon ();

	/**
	 * method that determines if there are nested system controls
	 */
	boolean hasNestedSystemControls ();

	ArrayList getSelectedSystemControls ();

}
