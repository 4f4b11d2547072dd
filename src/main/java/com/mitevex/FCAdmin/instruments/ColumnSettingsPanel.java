/*
 * Builds and edits an instrument configuration's column settings: valve supplier, number of column
 * positions and column oven present. setDataModel first saves pending edits to the old
 * configuration. It then rebuilds the controls for the new configuration's flavor through
 * initPanel and initControls, and loads the stored values with refreshContents. The supplier
 * combo's selection repopulates the positions combo. Item changes set the configuration's and the
 * manager's dirty flags. Losing focus asks the editor to save. saveContents validates first, then
 * writes the three FC_HPLC_ properties back to the configuration.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Class ColumnSettingsPanel<br>
 * Options Panel for an Instrument Configuration<br>
 */
public class ColumnSettingsPanel extends JPanel implements IEditorPanel, IInstrumentConfigProperties, ItemListener, FocusListener {
	//Constants
	protected static final String COLUMN_SETTINGS_PANEL = "ColumnSettingsPanel";
	private static final String MODULE_NAME = "ColumnSettingsPanel.";
	
	/**
	 * These resources are static, so every instance of the panel shares the same labels, tooltips
	 * and per-flavor settings.
	 */
	private static ColumnSettingsResources theResources = new ColumnSettingsResources();
		
	//attributes
	private JComboBox numColPosCombo;
	private JLabel numColPosLabel;
	
	private JComboBox colValveSupplierCombo;
	private JLabel colValveSupplierLabel;

	private JCheckBox colOvenPresentCheckbox;

	/**
	 * These per-flavor enable flags and defaults are overwritten by initPanel every time the panel
	 * is rebuilt. The two default strings are used by saveContents and hasBeenModified when a
	 * combo has nothing selected.
	 */
	private boolean colValveSupplierEnabled = true;
	private boolean colOvenPresentEnabled = true;
	private boolean colOvenPresentDefault = true;
	private String colValveSupplierDefault;
	private String numColPosDefault = "1";

	/**
	 * Set after an error dialog has been shown. While it stays set, later failures show no dialog
	 * unless the caller asks for messages.
	 */
	private boolean validationFailed = false;
	/**
	 * Re-entry guard: a validateContents call made while a validation is already running returns
	 * true at once.
	 */
	private boolean validateContentsSentry = false;

	private IInstrumentConfig currentConfig;

	private InstrumentConfigEditor theEditor;

	/**
	 * Generic key/value store behind getProperty and setProperty. The panel name is stored under
	 * the "PanelName" key.
	 */
	private Map theProps = new HashMap();
	
	private boolean panelEnabled = true;
    /**
     * True while setDataModel is swapping configurations. It stops the item events fired during
     * the rebuild from marking the configuration dirty.
     */
    private boolean updatingDataModel = false;


	//ctor
	protected ColumnSettingsPanel(InstrumentConfigEditor theEditor) {
		this.theProps.put("PanelName", COLUMN_SETTINGS_PANEL);
		this.theEditor = theEditor;
	}


	/**
	 * Discards and recreates every control. This also drops the listeners attached to the old
	 * components, so initControls can attach fresh ones without duplicates.
	 */
	private void initPanel() {
		String methodName = MODULE_NAME + "initPanel()";
		
		try {
			removeAll();

			//reset all the sub controls
			this.numColPosCombo   = null;
			this.numColPosLabel          = null;

			this.colValveSupplierCombo   = null;
			this.colValveSupplierLabel   = null;

			this.colOvenPresentCheckbox  = null;

			//Get theCurrent flavor ID
			int currentFlavorID = 0;
			String supplierValues;

			// With no configuration the flavor stays 0. Both switches below then fall through to
			// their default branches.
			if (currentConfig != null) {
				currentFlavorID = currentConfig.getFlavorID();
			}

			//set the border and layout attributes
			this.setBorder(new TitledBorder(theResources.columnSettingsTitle));
			// Three rows: supplier, column positions, and the oven checkbox.
			this.setLayout(new GridLayout(3,1));

			//create the supplier combo box
			{
				JPanel tempPanel = new JPanel();

				this.colValveSupplierLabel = new JLabel(theResources.supplierLabel);
				tempPanel.add(this.colValveSupplierLabel);

				this.colValveSupplierCombo = new JComboBox();
				this.colValveSupplierCombo.setBackground(Color.white);
				this.colValveSupplierCombo.setToolTipText(theResources.supplierTooltip);
				this.colValveSupplierCombo.addFocusListener(this);
				// The prototype value sets the combo's width from this sample text instead of from
				// the longest item.
				this.colValveSupplierCombo.setPrototypeDisplayValue("Valve Supplier Sample");

				//load the supplier values for theCurrent fusionFlavor

				switch (currentFlavorID) {
					case IFusionFlavor.MILLENNIUM_FLAVOR: {
						supplierValues = this.theResources.supplierValuesM32;
						break;       			  					
					}

					case IFusionFlavor.VARIAN_FLAVOR: {
						supplierValues = this.theResources.supplierValuesVG;
						break;
					}

					default: {
						supplierValues = this.theResources.supplierValuesTC;
						break;       			  					
					}
				}

				//entries are separated by ';', each entry is "supplier!positions"
				StringTokenizer st = new StringTokenizer(supplierValues, ";", false);

				while (st.hasMoreElements()) {
					String temp = (String)st.nextElement();
					StringTokenizer st1 = new StringTokenizer(temp, "!", false);
					String theText = (String)st1.nextElement();
					// Each entry must contain both parts. For example, "X!1,2" gives the text "X"
					// with positions "1,2", while an entry with no '!' would throw and abort the
					// rest of initPanel.
					String numColPosVals = (String)st1.nextElement();

					this.colValveSupplierCombo.addItem(new ColValveSupplierComboItem(theText, numColPosVals));
				}

				tempPanel.add(this.colValveSupplierCombo);
				this.add(tempPanel);
			}


			//create the number of column positions combo box
			{
				JPanel tempPanel = new JPanel();

				this.numColPosLabel = new JLabel(theResources.positionsLabel);
				tempPanel.add(this.numColPosLabel);

				this.numColPosCombo = new JComboBox();
				this.numColPosCombo.setBackground(Color.white);

				// Two characters are enough width for position counts of up to two digits.
				this.numColPosCombo.setPrototypeDisplayValue("00");
				this.numColPosCombo.setToolTipText(theResources.positionsTooltip);
				this.numColPosCombo.addFocusListener(this);
				tempPanel.add(this.numColPosCombo);
				this.add(tempPanel);
			}

			//create the column oven present checkbox
			{
				JPanel tempPanel = new JPanel();

				this.colOvenPresentCheckbox = new JCheckBox(theResources.colOvenLabel);
				this.colOvenPresentCheckbox.setToolTipText(theResources.colOvenTooltip);
				this.colOvenPresentCheckbox.addFocusListener(this);
				tempPanel.add(this.colOvenPresentCheckbox);
				this.add(tempPanel);
			}

			//based on the flavor, change the default values (enabled or disabled)
			switch (currentFlavorID) {
				case IFusionFlavor.MILLENNIUM_FLAVOR: {
					// new Boolean(String) is true only for "true" in any letter case. Any other
					// resource text, or null, turns the control off or sets the default to false.
					this.colValveSupplierEnabled = (new Boolean(this.theResources.supplierEnabledM32)).booleanValue();
					this.colOvenPresentEnabled = (new Boolean(this.theResources.colOvenEnabledM32)).booleanValue();
					this.colOvenPresentDefault = (new Boolean(this.theResources.colOvenPresentM32)).booleanValue();
					break;
				}

				case IFusionFlavor.VARIAN_FLAVOR: {
					this.colValveSupplierEnabled = (new Boolean(this.theResources.supplierEnabledVG)).booleanValue();
					this.colOvenPresentEnabled = (new Boolean(this.theResources.colOvenEnabledVG)).booleanValue();
					this.colOvenPresentDefault = (new Boolean(this.theResources.colOvenPresentVG)).booleanValue();
					break;
				}

				default: {
					this.colValveSupplierEnabled = (new Boolean(this.theResources.supplierEnabledTC)).booleanValue();
					this.colOvenPresentEnabled = (new Boolean(this.theResources.colOvenEnabledTC)).booleanValue();
					this.colOvenPresentDefault = (new Boolean(this.theResources.colOvenPresentTC)).booleanValue();
					break;
				}
			}

			//set initial values and attach change listeners
			this.initControls();
		}
		catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}


	/**
	 * Requires initPanel to have created the controls. Selecting the first supplier here fills the
	 * positions combo and records that supplier as the save default.
	 */
	private void initControls() {
		//private vars
		String methodName = MODULE_NAME + "initControls()";

		if (this.colValveSupplierCombo.getItemCount() > 0) {
			// Item listeners are added only further down, so these initial selections do not
			// trigger itemStateChanged or the dirty-flag logic.
			this.colValveSupplierCombo.setSelectedIndex(0);

			//item listeners are not attached yet, so populate the positions directly
			Object temp = this.colValveSupplierCombo.getSelectedItem();
			if (temp instanceof ColValveSupplierComboItem) {
				ColValveSupplierComboItem colSuppItem = (ColValveSupplierComboItem)temp;
				populateNumColPosCombo(colSuppItem);

				this.colValveSupplierDefault = colSuppItem.theText;
			}
		}

		this.colOvenPresentCheckbox.setSelected(this.colOvenPresentDefault);

		if (this.numColPosCombo.getItemCount() > 0) {
			this.numColPosCombo.setSelectedIndex(0);
		}

		//attach item event listeners
		this.colValveSupplierCombo.addItemListener(this);
		this.colOvenPresentCheckbox.addItemListener(this);
		this.numColPosCombo.addItemListener(this);

		//enable controls
		this.enableControls();
	}


	/**
	 * Enables controls according to the flavor flags, but only when there is a configuration and
	 * the panel is enabled. Otherwise it disables everything.
	 */
	protected void enableControls() {
		String methodName = MODULE_NAME + "enableControls()";
		
		//get the flavor ID
		int currentFlavorID = 0;
		if (currentConfig != null) {
			Integer temp = (Integer)currentConfig.getProperty("FC_HPLC_FusionFlavor");
			
			if (temp != null) {
				currentFlavorID = temp.intValue();
			}
		}
		
		Logger.log(methodName, 6);
		
		if (this.currentConfig != null && this.panelEnabled) {
			// Zero or one position choice leaves nothing to choose from, so the combo and its
			// label are greyed out.
			if (this.numColPosCombo.getItemCount() <= 1) {
				this.numColPosCombo.setEnabled(false);
				this.numColPosLabel.setEnabled(false);
			}
			else {
				this.numColPosCombo.setEnabled(true);
				this.numColPosLabel.setEnabled(true);
			}
			
			this.colValveSupplierCombo.setEnabled(this.colValveSupplierEnabled);
			this.colValveSupplierLabel.setEnabled(this.colValveSupplierEnabled);
			
			this.colOvenPresentCheckbox.setEnabled(this.colOvenPresentEnabled);
		}
		else {
			this.enableControls(false);
		}
	}


	protected void enableControls(boolean isEnabled) {
		Logger.log(MODULE_NAME + "enableControls(boolean)"
			+ " --> " + isEnabled,
			6);
		
		this.numColPosCombo.setEnabled(isEnabled);
		this.numColPosLabel.setEnabled(isEnabled);
		
		this.colValveSupplierCombo.setEnabled(isEnabled);
		this.colValveSupplierLabel.setEnabled(isEnabled);

		this.colOvenPresentCheckbox.setEnabled(isEnabled);
	}


	/**
	 * Replaces the positions combo's items with the item's comma-separated counts. For example,
	 * "1,2,NONE" gives the items "1" and "2".
	 */
	private void populateNumColPosCombo(ColValveSupplierComboItem comboItem) {
		String methodName = MODULE_NAME + "populateNumColPosCombo(ColValveSupplierComboItem)";
		
		String temp = comboItem.numColPosVals;
		StringTokenizer st = new StringTokenizer(temp, ",", false);
		// The index is captured before the items are cleared. Without a configuration, it is
		// reapplied to the new list.
		int currentIndex = this.numColPosCombo.getSelectedIndex();

		//remove all the entries
		this.numColPosCombo.removeAllItems();

		while (st.hasMoreElements()) {
			String pos = (String)st.nextElement();
			
			// "NONE" in any letter case adds no item. A list of only "NONE" leaves the combo
			// empty, and enableControls then disables it.
			if (!pos.equalsIgnoreCase("NONE")) {
				this.numColPosCombo.addItem(pos);
			}
		}

		if (this.numColPosCombo.getItemCount() > 0) {
			if (this.currentConfig == null) {
				Logger.log(methodName + " setting numcolPosCombo to index: " + currentIndex, 8);
				this.numColPosCombo.setSelectedIndex(currentIndex);
			}
			else {
				// With a configuration, the stored count is selected by its text. A count that is
				// not in the new list leaves the selection as it is.
				Integer currentNumColumnPos = (Integer)this.currentConfig.getProperty("FC_HPLC_NumColumnPositions");
			
				Logger.log(methodName + " Setting numColPos to " + currentNumColumnPos.toString(),
							8);

				//Try to set the select number of column Pos
				this.numColPosCombo.setSelectedItem(currentNumColumnPos.toString());
			}
		}
	}


	public Object getProperty(Object key) {
		return theProps.get(key);
	}

	public void setProperty(Object key, Object value) {
		theProps.put(key, value);
	}


	//IEditorPanel
	public void refreshContents() {
		// Each property is loaded in its own try block, so a missing or mistyped value only skips
		// that one control. A null property fails on toString or booleanValue and is logged.
		String methodName = MODULE_NAME + "refreshContents()";
		
		try {
			if (this.currentConfig != null) {
				Logger.log(methodName, 6);

				//the number of column positions
				try {
					Integer currentNumColumnPos = (Integer)this.currentConfig.getProperty("FC_HPLC_NumColumnPositions");
					
					Logger.log(methodName + " Setting numColPos to " + currentNumColumnPos.toString(),
								8);

					//Try to set the select number of column Pos
					this.numColPosCombo.setSelectedItem(currentNumColumnPos.toString());
				}
				catch (Exception e) {
					FusionUtils.logError(methodName, "Setting IC_NUM_COLUMN_POSITIONS Failed", e);
				}

				//the column valve supplier
				try {
					String supplierValue = this.currentConfig.getStringProperty("FC_HPLC_ValveSupplier");

					//the function FindColValveSupplierComboItem will return -1
					//if the supplier value was not found
					int supplierComboItemIndex = this.findColValveSupplierComboItem(supplierValue);
					// An index of -1 clears the supplier selection, which hasBeenModified then
					// reports as a change.
					this.colValveSupplierCombo.setSelectedIndex(supplierComboItemIndex);
				}
				catch (Exception e) {
					FusionUtils.logError(methodName, "Setting IC_VALVE_SUPPLIER Failed", e);
				}

				//the column oven present
				try {
					Boolean colOvenPresent = (Boolean)this.currentConfig.getProperty("FC_HPLC_ColumnOvenPresent");
					
					Logger.log(methodName + " setting colOvenPresent to " + colOvenPresent.toString(),
								8);

					// The supplier selection above can already have fired itemStateChanged and
					// repopulated the positions combo.
					this.colOvenPresentCheckbox.setSelected(colOvenPresent.booleanValue());
				}
				catch (Exception e) {
					FusionUtils.logError(methodName, "Setting IC_COLUMN_OVEN_PRESENT Failed", e);
				}

				//repaint the controls
				this.enableControls();
			}
		}
		catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}


	/**
	 * The only rule checked: while the first supplier entry is selected, the positions combo must
	 * hold "1". The check runs only while the supplier combo is on screen. Otherwise the method
	 * returns true.
	 */
	public boolean validateContents(boolean showInvalidMesgs) {
		//private vars
		boolean isValid = true;
		String errMesg = "";
		String methodName = MODULE_NAME + "validateContents(boolean)";
		
		//NEVER return earlier from this function or you will leave it in an inconsistent state!

		if (validateContentsSentry || !this.panelEnabled) {
			// Returning here, before the sentry is set, leaves the flag untouched. Every later
			// path reaches the reset below.
			return isValid;
		}

		try {
			//set the sentry
			this.validateContentsSentry = true;

			//ensure that this object is displayed in theCurrent application
			if (this.colValveSupplierCombo.isShowing()) {
				//Check if number of column position is 1 when None is selected
				if (this.colValveSupplierCombo.getSelectedIndex() == 0 && (this.numColPosCombo.getSelectedIndex() < 0 || (!this.numColPosCombo.getSelectedItem().toString().equals("1")))) {
					isValid = false;
					errMesg = theResources.positionsError;
				}


				if (!isValid) {
					// With showInvalidMesgs false, only the first failure in a row shows a dialog.
					// validationFailed is cleared by the next successful validation.
					if (!this.validationFailed || showInvalidMesgs) {
						JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
							errMesg,
							FCAdminFrame.frameTitle,
							JOptionPane.ERROR_MESSAGE);

						this.validationFailed = true;

						//ensure that the offending control has focus
						Logger.log(methodName + " calling requestFocus()", 7);

						// Focus goes to the positions combo because that is the value the rule
						// rejects.
						this.numColPosCombo.requestFocus();
					}
				}
				else {
					this.validationFailed = false;
				}
			}
		}
		catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}

		//reset the validation sentry
		this.validateContentsSentry = false;

		return isValid;
	}


	/**
	 * Validates quietly: a dialog is shown only if the previous validation did not already fail.
	 */
	public boolean validateContents() {
		return this.validateContents(false);
	}


	/**
	 * Returns false without a configuration, when the panel is disabled, when validation fails, or
	 * when writing throws. For example, a non-numeric positions text makes new Integer throw, and
	 * the method then returns false.
	 */
	public boolean saveContents(boolean showInvalidMesgs) {
		//private vars
		boolean rVal = true;
		String methodName = MODULE_NAME + "saveContents(boolean)";
		
		Logger.log(methodName, 6);
		
		if (currentConfig == null || !panelEnabled) {
			Logger.log(methodName + " current config is null.", 4);
			
			return false;
		}
		
		// Nothing is written unless validation passes.
		rVal = this.validateContents(showInvalidMesgs);

		if (rVal) {
			try {
				Logger.log(methodName + " ---> Saving", 8);

				Object obj = null;

				//***********Get Number of Column Position Value and save it**************
				String theNewColValue = "";
				obj = this.numColPosCombo.getSelectedItem();

				// With nothing selected, the defaults are saved instead: "1" positions, and the
				// supplier that initControls first selected.
				if (obj != null) {
					theNewColValue = obj.toString();
				}
				else {
					theNewColValue = this.numColPosDefault;
				}

				this.currentConfig.setProperty("FC_HPLC_NumColumnPositions", new Integer(theNewColValue));

				//***********Get Valve Supplier Value and save it**************
				String theNewSupplier = "";
				obj = this.colValveSupplierCombo.getSelectedItem();

				if (obj != null) {
					theNewSupplier = obj.toString();
				}
				else {
					theNewSupplier = this.colValveSupplierDefault;
				}

				this.currentConfig.setProperty("FC_HPLC_ValveSupplier", theNewSupplier);

				//***********Get the Column Oven Present Value and save it**************
				this.currentConfig.setProperty("FC_HPLC_ColumnOvenPresent",
					new Boolean(this.colOvenPresentCheckbox.isSelected()));

				Logger.log(methodName + " colovenPresent: "
					+ this.colOvenPresentCheckbox.isSelected(),
					8);

				Logger.log(methodName + " save successful.", 8);
			}
			catch (Exception e) {
				FusionUtils.logError(methodName, "failed", e);

				rVal = false;
			}
		}

		return rVal;
	}


	//IEditorPanel
	public boolean saveContents() {
		return this.saveContents(false);
	}


	//IEditorPanel
	public boolean hasBeenModified() {
		//private vars
		boolean hasBeenModified = false;
		// Compares the controls with the stored properties in a fixed order: positions, then
		// supplier, then oven. It returns true at the first difference. Any exception, such as a
		// missing property, is logged and gives false.
		String methodName = MODULE_NAME + "hasBeenModified()";

		try {
			// No configuration or a disabled panel always counts as unmodified.
			if (currentConfig == null || !panelEnabled) {
				return hasBeenModified;
			}
			
			//check Column pos
			if (this.numColPosCombo.getSelectedIndex() < 0 && this.numColPosCombo.getItemCount() > 0) {
				hasBeenModified = true;
				Logger.log(methodName + " No Number of Col Pos selected!", 8);
				
				return hasBeenModified;
			}

			//For Column POs we must make the compare numbers Integers
			//Otherwise it will not work (01 != 1)
			Integer oldColPosInt = (Integer)this.currentConfig.getProperty("FC_HPLC_NumColumnPositions");
			// Parsing the selected text to an Integer is what makes "01" and 1 compare as equal.
			Integer newColPosInt = new Integer(this.numColPosCombo.getSelectedIndex() < 0
				? this.numColPosDefault : this.numColPosCombo.getSelectedItem().toString());

			//Now compare Pos values
			if (oldColPosInt.intValue() != newColPosInt.intValue()) {
				hasBeenModified = true;
				
				Logger.log("NumColPos changed, old: "
					+ oldColPosInt
					+ " new: " + newColPosInt,
					8);
				
				return hasBeenModified;
			}
			
			//check the column valve supplier
			if (this.colValveSupplierCombo.getSelectedIndex() < 0) {
				hasBeenModified = true;
				
				Logger.log(methodName + " no ColValveSupplier Selected!!!", 8);
				
				return hasBeenModified;
			}

			String oldValveStr = this.currentConfig.getStringProperty("FC_HPLC_ValveSupplier");
			String newValveStr = this.colValveSupplierCombo.getSelectedItem().toString();
			
			//now compare the values
			if (!oldValveStr.equals(newValveStr)) {
				hasBeenModified = true;
				
				Logger.log("SupplierVal changed, old: "
					+ oldValveStr
					+ " new: " + newValveStr,
					8);
				
				return hasBeenModified;
			}

			//check the column oven present checkbox
			Boolean oldColOvenBoolean = (Boolean)this.currentConfig.getProperty("FC_HPLC_ColumnOvenPresent");
			Boolean newColOvenBoolean = new Boolean(this.colOvenPresentCheckbox.isSelected());

			if (oldColOvenBoolean.booleanValue() != newColOvenBoolean.booleanValue()) {
				hasBeenModified = true;
				
				Logger.log("ColOvenPresent changed, old: "
					+ oldColOvenBoolean
					+ " new: " + newColOvenBoolean,
					8);
				
				return hasBeenModified;
			}
		}
		catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}

		// This point is reached with false when nothing differs, or after an exception.
		return hasBeenModified;
	}


	public JComponent getComponent() {
		return this;
	}


	//IEditorPanel
	public IFusionData getDataModel() {
		return currentConfig;
	}


	//IEditorPanel
	public void setDataModel(IFusionData theNewData) {
		// Order matters. Unsaved edits are written to the old configuration before currentConfig
		// is replaced. Then the controls are rebuilt for the new one and loaded from it.
		String methodName = MODULE_NAME + "setDataModel(IInstrumentConfig)";

		try {
			boolean hasBeenModified = this.hasBeenModified();

			if (hasBeenModified) {
				//save the current contents before switching to the new data
				this.saveContents();
			}
            
            // From here until the reset below, item events caused by the rebuild do not set dirty
            // flags.
            this.updatingDataModel = true;
            
			if (theNewData != null && theNewData instanceof IInstrumentConfig) {
				this.currentConfig = (IInstrumentConfig)theNewData;
			}
			else {
				// Anything that is not an IInstrumentConfig, including null, leaves the panel with
				// no configuration, and all controls end up disabled.
				this.currentConfig = null;
			}
			
			this.initPanel();
			this.refreshContents();
            
			this.enableControls();
            
            this.updatingDataModel = false;
		}
		catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}


	//IEditorPanel
	public void setPanelEnabled(boolean enabled) {
		// Disabling also makes validation return true, makes saving return false, and makes
		// hasBeenModified return false.
		String methodName = MODULE_NAME + "setPanelEnabled(boolean)";
		
		this.panelEnabled = enabled;
		
		if (this.panelEnabled) {
			this.enableControls();
		}
		else {
			this.enableControls(false);
		}
	}


	//IEditorPanel
	public void addListener(Object listener, Class listenerClass) {
		// Listener registration is ignored by this panel.
		String methodName = MODULE_NAME + "setListener(Object,Class)";
	}


	//IEditorPanel
	public int getDataType() {
		// The data type is fixed at 0, and setDataType ignores its argument.
		return 0;
	}


	public void setDataType(int newType) {
		return;
	}


	//ItemListener
	public void itemStateChanged(ItemEvent event) {
		//private vars
		String methodName = MODULE_NAME + "itemStateChanged(ItemEvent)";

		// A newly selected supplier replaces the choices in the positions combo and re-applies the
		// enable rules. Deselection only logs.
		if (event.getSource().equals(this.colValveSupplierCombo)) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				Logger.log("--------------->> colValveSupplierCombo selected", 4);
				
				Object obj = event.getItem();
				if (obj instanceof ColValveSupplierComboItem) {
					this.populateNumColPosCombo((ColValveSupplierComboItem)obj);
				}

				this.enableControls();
			}
			else if (event.getStateChange() == ItemEvent.DESELECTED) {
				Logger.log("--------------->> colValveSupplierCombo DEselected", 4);
			}
		}

		// Selecting a position count re-applies the enable rules.
		if (event.getSource().equals(this.numColPosCombo)) {
			switch (event.getStateChange()) {
				case ItemEvent.SELECTED: {
					Logger.log("--------------->> numColPosCombo selected", 4);
					
					this.enableControls();
					
					Logger.log("--------------->> numColPosCombo DEselected", 4);
					
					break;
				}
				
				case ItemEvent.DESELECTED: {
					Logger.log("--------------->> numColPosCombo DEselected", 4);
					
					break;
				}
			}
		}

		// Runs for any source, including the oven checkbox. The configuration is marked dirty in
		// both places only when it really differs from the controls. A null configuration never
		// gets this far, because hasBeenModified returns false for it.
		if (!this.updatingDataModel && this.hasBeenModified()) {
			Logger.log(methodName + " Setting the local dirty flag!", 7);
			
			this.currentConfig.setDirtyFlag(true);
			this.theEditor.getManager().setDirtyFlag(true);
		}
	}


	/**
	 * Returns the index of the first combo item equal to the name, using
	 * ColValveSupplierComboItem.equals. It returns -1 when no item matches or the search fails.
	 */
	private int findColValveSupplierComboItem(String theColValveSupplier) {
		//local vars
		int rVal = -1;
    	String methodName = MODULE_NAME + "findColValveSupplierComboItem(String)";

		try {
			ComboBoxModel theModel = colValveSupplierCombo.getModel();
			
			for (int i=0;i<theModel.getSize();i++) {
				Object item = theModel.getElementAt(i);
				
				// Calling equals on the item, not on the String, is what allows a String to match
				// a ColValveSupplierComboItem.
				if (item.equals(theColValveSupplier)) {
					rVal = i;
					break;
				}
			}
		}
		catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
			
			rVal = -1;
		}

		return rVal;
	}


	//FocusListener
	public void focusGained(FocusEvent fe) {
    	String methodName = MODULE_NAME + "focusGained(FocusEvent)";
	}


	//FocusListener
	public void focusLost(FocusEvent fe) {
    	// Each control that loses focus asks the editor to save the configuration, but only when
    	// the controls differ from the stored values.
    	String methodName = MODULE_NAME + "focusLost(FocusEvent)";

        Logger.log(methodName, 6);

		if (this.hasBeenModified()) {
			this.theEditor.saveCurrentConfig();
		}
	}
}
