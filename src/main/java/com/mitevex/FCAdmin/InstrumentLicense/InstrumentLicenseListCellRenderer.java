package com.mitevex.FCAdmin.InstrumentLicense;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

/**The renderer used by the combo box to display instrument licenses with their icon and name.
 */
class InstrumentLicenseListCellRenderer extends DefaultListCellRenderer {
	
	
	private final static String MODULE_NAME = "InstrumentLicenseListCellRenderer";

	protected InstrumentLicenseListCellRenderer() {
		super();
	}
	
	/*********************************************************************************
	 * Methods of ListCellRenderer or implementation specific
	 ********************************************************************************/
	/**
	 * Gets the ListCellRendererComponent attribute of the renderer
	 * @param list - list from which the cell renderer is drawing
	 * @param value - value of render component
	 * @param index - index of case -1 is cell renderer
	 * @param isSelected - true if the item is selected
	 * @param cellHasFocus - true if the item has a focus
	 * @return Component adjust to render
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		final String MODULE_MTHD = "InstrumentLicenseListCellRenderergetListCellRendererComponent(JList,Object,int,boolean,boolean)";
        
		// The default renderer runs first so selection colors and focus stay standard. Items that
		// are not licenses, such as the none text, are shown as it leaves them.
		Component retVal = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		try {
			if (value instanceof IInstrumentLicense) {
				IInstrumentLicense theLicense = (IInstrumentLicense)value;
				if (retVal instanceof JLabel) {
					JLabel theLabel = (JLabel)retVal;
					// A null Icon property shows no icon. A value that is not an Icon throws here
					// before setText. The error is logged and the label keeps the default text.
					theLabel.setIcon((Icon)theLicense.getProperty("Icon"));
					theLabel.setText(theLicense.getDisplayName());
				}
			}
		} catch (Exception ee) {
			FusionUtils.logError (MODULE_MTHD, "Failed", ee);
		}
		return retVal;
	}
}
