/*
 * Declares a factor: a state string (four state constants are given), value definitions, minimum,
 * maximum and sequence position as strings, attributes looked up by key, and nested system
 * controls, one of which can be chosen and read back as the selected control.
 */
package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

public interface IFactor
	extends
	IFusionData
{
	public static final String SYSTEM_STATE = "SYSTEM";

	public static final String VARIABLE_STATE = "VARIABLE";

	public static final String CONSTANT_STATE = "CONSTANT";

	public static final String MIXTURE_STATE = "MIXTURE";

	public static final String SELECTED_SYSTEM_CONTROL = "SelectedSystemControl";

	public static final String MAX_ALLOWED = "maximumAllowed";

	ArrayList getValueDefinitions ();

	String getFactorState ();

	String getMinRequired ();

	String getMaxAllowed ();

	String getSequencePostion ();

	boolean hasNestedSystemControls ();

	ArrayList getNestedSystemControls ();

	ISystemControl getSelectedSystemControl ();

	void setSelectedSystemControl (ISystemControl ioSystemControl);

	String getAttribute (String teKey);
}
