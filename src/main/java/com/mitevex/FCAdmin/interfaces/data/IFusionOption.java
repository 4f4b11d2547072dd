/*
 * Declares a named option with an enabled flag and a Swing editor component; the constants give
 * its XML element and property names and keys for label and tooltip text.
 */
package com.mitevex.FCAdmin.interfaces.data;

import javax.swing.JComponent;

public interface IFusionOption
	extends
	IFusionData
{
	public static final String LABEL_NAME = "LabelNameProp";

	public static final String TOOLTIP_TEXT_ID = "TooltipTextId";

	public static final String TOOLTIP_TEXT = "TooltipText";

	public static final String XML_ELEMENT_NAME = "FusionOption";

	public static final String XML_OPTION_NAME = "OptionName";

	public static final String XML_PROPERTY_ELEMENT = "FusionOptionProp";

	String getOptionName ();

	void setOptionName (String name);

	JComponent getEditorComponent ();

	void setEnabled (boolean state);

	boolean isEnabled ();
}
