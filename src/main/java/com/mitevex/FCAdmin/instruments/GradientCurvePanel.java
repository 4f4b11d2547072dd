package com.mitevex.FCAdmin.instruments;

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

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Editor panel for the linear setting of an instrument config. The list of choices and whether it
 * may be edited both depend on the config's flavor, so the controls are rebuilt each time the data
 * model changes.
 */
public class GradientCurvePanel
	extends JPanel
	implements IEditorPanel, IInstrumentConfigProperties, ItemListener, FocusListener {

	/** Name of this module to be used in logging */
	private static final String MODULE_NAME = "GradientCurvePanel.";

	/** A unique token identifying this panel. */
	protected static final String GRADIENT_CURVE_PANEL = "GradientCurvePanel";

	/** The Combo box for the Linear Settings from the user */
	private JComboBox linearSettingsCombo;

	/** The labels for the UI */
	private JLabel linearSettingsLabel;

	/** The currently active Instrument Config */
	private IInstrumentConfig currentConfig;

	/** Whether the linear settings may be edited for the current flavor */
	private boolean linearSettingsEnabled = false;

	/** The instance of the parent InstrumentConfigEditor, used to get data from it */
	private InstrumentConfigEditor theEditor;

	/** The active set of properties for this panel */
	private Map theProps = new HashMap();

	/** Whether the panel is enabled */
	private boolean panelEnabled = true;

	/** Flag to track when the data model is being updated/set */
	private boolean updatingDataModel = false;

	/**
	 * Creates a new instance of the Gradient Curve panel with the given parent
	 * Editor screen
	 *
	 * @param theEditor A handle to an instance of the parent InstrumentConfigEditor
	 */
	protected GradientCurvePanel(InstrumentConfigEditor theEditor) {

		theProps.put("PanelName", GRADIENT_CURVE_PANEL);

		this.theEditor = theEditor;

	}

	/**
	 * Sets up each aspect of the UI for this panel.
	 */
	private void initPanel() {

		String methodName = MODULE_NAME + "initPanel()";

		try {
			// The whole UI is rebuilt on each call because the combo items differ per flavor.
			// removeAll drops the old combo along with its listeners, so none are added twice.
			removeAll();

			linearSettingsCombo = null;
			linearSettingsLabel = null;

			// With no config the flavor stays 0, which falls to the default (TC) values and
			// enabled flag.
			int flavorId = 0;
			if (currentConfig != null) {
				flavorId = currentConfig.getFlavorID();
			}

			setBorder(new TitledBorder(theResources.gradientCurveTitle));
			setLayout(new GridLayout(1, 1));

			JPanel sPanel = new JPanel();

			linearSettingsCombo = new JComboBox();
			// Sizes the combo for two characters whatever its items are.
			linearSettingsCombo.setPrototypeDisplayValue("00");
			linearSettingsCombo.setBackground(Color.WHITE);
			linearSettingsCombo.setToolTipText(theResources.linearSettingsTooltip);
			linearSettingsCombo.addFocusListener(this);

			// the selectable values depend on the flavor (2 = M32, 3 = VG, otherwise TC)
			String linearSettingsVals = "";
			switch (flavorId) {
				case IFusionFlavor.MILLENNIUM_FLAVOR:
					linearSettingsVals = theResources.linearSettingsValuesM32;
					break;
				case IFusionFlavor.VARIAN_FLAVOR:
					linearSettingsVals = theResources.linearSettingsValuesVG;
					break;
				default:
					linearSettingsVals = theResources.linearSettingsValuesTC;
			}

			// Empty tokens are skipped, so "0;1" yields the items "0" and "1". An empty list
			// leaves the combo with no items.
			StringTokenizer st = new StringTokenizer(linearSettingsVals, ";", false);
			while (st.hasMoreElements())
				linearSettingsCombo.addItem(st.nextElement());

			linearSettingsLabel = new JLabel(theResources.linearSettingsLabel);

			sPanel.add(linearSettingsLabel);
			sPanel.add(linearSettingsCombo);

			this.add(sPanel);

			String enabled = "";
			switch (flavorId) {
				case IFusionFlavor.MILLENNIUM_FLAVOR:
					enabled = theResources.linearSettingsEnabledM32;
					break;
				case IFusionFlavor.VARIAN_FLAVOR:
					enabled = theResources.linearSettingsEnabledVG;
					break;
				default:
					enabled = theResources.linearSettingsEnabledTC;
			}

			// Only "true" in any letter case enables the setting; any other text gives false.
			linearSettingsEnabled = new Boolean(enabled).booleanValue();

			initControls();
		}
		catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}

	/**
	 * Sets up the controls initial HasBeenModified behaviour
	 */
	private void initControls() {

		String methodName = MODULE_NAME + "initControls()";

		// The default selection is made before the item listener is attached, so it does not fire
		// itemStateChanged. On an empty combo setSelectedIndex(0) throws, and the listener is then
		// never added.
		try {
			// a default one
			linearSettingsCombo.setSelectedIndex(0);

			// ok to put the listeners now
			linearSettingsCombo.addItemListener(this);
		}
		catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}

		enableControls();
	}

	/**
	 * Enables or disables the controls managed by this Panel based on the
	 * value of an internal flag.
	 */
	protected void enableControls() {

		String methodName = MODULE_NAME + "enableControls()";

		// Editing needs all three: a config, an enabled panel, and a flavor that allows it.
		if (currentConfig != null && panelEnabled == true) {
			enableControls(linearSettingsEnabled);
		}
		else
			enableControls(false);
	}

	protected void enableControls(boolean flag) {

		linearSettingsCombo.setEnabled(flag);
		linearSettingsLabel.setEnabled(flag);
	}

	/**
	 * Gets the IEditorPanel property keyed off of the name.
	 *
	 * @param name The non-null name (token) of the property whose value must be returned
	 * @return The associated property of this panel as dictated by the property token
	 */
	public Object getProperty(Object name) {

		return theProps.get(name);
	}

	/**
	 * Sets an IEditorPanel property value
	 *
	 * @param nameToken The non-null name (token) of the property to set
	 * @param value The Object value of the property to set, as dictated by the name token.
	 */
	public void setProperty(Object nameToken, Object value) {

		theProps.put(nameToken, value);
	}

	/**
	 * Selects the linear setting of the current instrument config in the combo box.
	 */
	public void refreshContents() {

		String methodName = MODULE_NAME + "refreshContents()";

		if (currentConfig != null) {
			try {
				// The config holds an Integer but the combo holds strings, so the item is matched
				// by its text. A value not in the list leaves the selection unchanged. A missing
				// property throws and is only logged.
				Integer n = (Integer) currentConfig.getProperty("FC_HPLC_LinearSetting");
				linearSettingsCombo.setSelectedItem(n.toString());
			}
			catch (Exception ex) {
				FusionUtils.logError(methodName, "Extracting IC_LINEAR_SETTING failed", ex);
			}
		}
	}

	/**
	 * Validates the UI contents of this panel. There is nothing to check here,
	 * so this always succeeds.
	 *
	 * @param alwaysPopError If true, pop errors will always be displayed
	 * @returns boolean Always true
	 */
	public boolean validateContents(boolean alwaysPopError) {

		String methodName = MODULE_NAME + "validateContents()";

		return true;
	}

	/**
	 * Validates the UI contents of this panel.
	 *
	 * @returns boolean True if the check succeeded or false if it failed
	 */
	public boolean validateContents() {

		return validateContents(false);
	}

	/**
	 * Save the contents of this panel back into the data model.
	 *
	 * @param alwaysPopError should any error be popped up to the user?
	 * @return true if the contents were saved, and false if they were not
	 */
	public boolean saveContents(boolean alwaysPopError) {

		String methodName = MODULE_NAME + "saveContents()";

		boolean retStatus = true;

		// Without a config, or while the panel is disabled, nothing is written and false is
		// returned.
		if (currentConfig == null || panelEnabled != true)
			return false;

		if ((retStatus = validateContents(alwaysPopError)) == true) {
			try {
				Logger.log(methodName + " ----> Saving", 4);
				// The selected token must parse as an integer. Otherwise the exception is logged
				// and false is returned.
				currentConfig.setProperty("FC_HPLC_LinearSetting", new Integer(linearSettingsCombo.getSelectedItem().toString()));
			}
			catch (Exception ex) {
				FusionUtils.logError(methodName, "Failed", ex);
				retStatus = false;
			}
		}
		else
			return false;

		return retStatus;
	}

	/**
	 * Save the contents of this panel back into the data model.
	 *
	 * @return true if the contents were saved, and false if they were not
	 */
	public boolean saveContents() {

		return saveContents(false);
	}

	/**
	 * Tracks changes made in the fields of this panel
	 * @return boolean True if any of the values in the UI differ from that in the data model
	 */
	public boolean hasBeenModified() {

		String methodName = MODULE_NAME + "hasBeenModified()";

		boolean retFlag = false;

		try {
			if (currentConfig == null || panelEnabled != true)
				return retFlag;

			// An empty selection counts as modified.
			if (linearSettingsCombo.getSelectedIndex() < 0) {
				Logger.log(methodName + " nothing selected in Linear Settings!", 8);
				return (retFlag = true);
			}

			// old value
			Integer oldN = (Integer) currentConfig.getProperty("FC_HPLC_LinearSetting");

			// new value
			Integer newN = new Integer(linearSettingsCombo.getSelectedItem().toString());

			if (oldN.intValue() != newN.intValue()) {
				// it's a change
				retFlag = true;
				Logger.log("LinearSettings has been changed, old: " +
					oldN + " new: " + newN, 8);
			}

		}
		catch (Exception ex) {
			// Any failure, such as a null stored value, is reported as modified so that callers
			// attempt a save.
			FusionUtils.logError(methodName, "Failed", ex);
			retFlag = true;
		}

		return retFlag;
	}

	/**
	 * Required by the IEditorPanel interface.
	 * Returns a handle to the underlying View component of this panel
	 *
	 * @return This panel as a Swing Component
	 */
	public JComponent getComponent() {

		return this;
	}

	/**
	 * Gets the currently active data model of this panel
	 * @return The data model as an instance of an IFusionData whose derivation must be determined by the caller
	 */
	public IFusionData getDataModel() {

		return currentConfig;
	}

	/**
	 * Sets the data model for this panel, saving any pending changes to the previous model first.
	 *
	 * @param theDataModel The data model to be set as the currently active model
	 */
	public void setDataModel(IFusionData theDataModel) {

		String methodName = MODULE_NAME + "setDataModel(IInstrumentConfig)";

		// Pending edits must be saved to the old model before currentConfig is replaced, or they
		// are lost.
		if (hasBeenModified())
			saveContents();

		// Rebuilding and refreshing change the combo selection, which fires itemStateChanged. This
		// flag keeps those changes from marking the config dirty.
		updatingDataModel = true;

		if (theDataModel != null && (theDataModel instanceof IInstrumentConfig) )
			currentConfig = (IInstrumentConfig) theDataModel;
		else
			currentConfig = null;

		initPanel();
		enableControls();
		refreshContents();

		updatingDataModel = false;
	}

	/**
	 * @param flag Whether the whole panel must be enabled or disabled
	 */
	public void setPanelEnabled(boolean flag) {

		String methodName = MODULE_NAME + "setPanelEnabled(boolean)";

		panelEnabled = flag;
		// Re-enabling recomputes the state from the config and flavor rather than simply enabling
		// the controls.
		if (panelEnabled)
			enableControls();
		else
			enableControls(false);

	}

	/**
	 * Listeners are not supported by this panel; this does nothing.
	 *
	 * @param o A handle to an Object that implements an internally agreed understanding.
	 * @param listenerType The class type that o must be.
	 */
	public void addListener(Object o, Class listenerType) {

		String methodName = MODULE_NAME + "setListener(Object,Class)";
	}

	/**
	 * Gets the "type" of this panel.
	 *
	 * @return Always 0
	 */
	public int getDataType() {

		return 0;
	}

	/**
	 * Not used by this panel.
	 *
	 * @param theType The new data type of this panel as an integer
	 */
	public void setDataType(int theType) {

	}

	/**
	* Invoked when an item has been selected or deselected.
	* Marks the config and the manager dirty when the selection differs from
	* the data model, unless the data model is currently being set.
	*
	* @param e The ItemEvent for the current action
	* @see JComboBox
	*/
	public void itemStateChanged(ItemEvent e) {

		String methodName = MODULE_NAME + "itemStateChanged(ItemEvent)";

		// Called for both the deselect and the select event. currentConfig is non-null here,
		// because hasBeenModified returns false without it.
		if (!updatingDataModel && hasBeenModified()) {
			Logger.log(methodName + " setting local dirty flag", 7);
			currentConfig.setDirtyFlag(true);
			theEditor.getManager().setDirtyFlag(true);
		}
	}

	/**
	 * Does nothing.
	 *
	 * @param fe The <CODE>FocusEvent</CODE> instance for this operation.
	 */
	public void focusGained(FocusEvent fe) {

		String methodName = MODULE_NAME + "focusGained(FocusEvent)";

	}

	public void focusLost(FocusEvent fe) {

		String mName = MODULE_NAME + "focusLost(FocusEvent)";
		Logger.log(mName, 6);

		// Leaving the combo with a changed value saves through the editor.
		if (hasBeenModified())
			theEditor.saveCurrentConfig();

	}

	/** The string resources for this panel */
	private static GradientCurveResources theResources = new GradientCurveResources();

}
