/*
 * Swing panel that edits the name, location and serial number of one instrument configuration and
 * writes them back to it. setDataModel first saves pending edits of the previous configuration. It
 * then swaps in the new one, rebuilds the fields with initPanel, enables them and loads their text
 * through refreshContents. Each key release compares the fields with the model through
 * hasBeenModified and marks the configuration and the manager dirty, and losing focus asks the
 * editor to save. saveContents writes only after validateContents passes its blank, duplicate and
 * illegal-character checks, and panelEnabled gates validation, saving and change detection.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class ConfigNamePanel
        extends JPanel
        implements IEditorPanel, IInstrumentConfigProperties, KeyListener, FocusListener {

    private static final String MODULE_NAME = "ConfigNamePanel.";

    /**
     * Value the constructor stores under the PanelName property, so callers can identify this
     * panel through getProperty.
     */
    protected static final String CONFIG_NAME_PANEL = "ConfigNamePanel";

    /**
     * Column count given to each JTextField, which sets its preferred width.
     */
    private static final int FIELD_WIDTH = 20;

    /**
     * Codes naming the field that failed validation; validateContents moves focus to that field,
     * and NO_FIELD means focus is left alone.
     */
    private static final int NO_FIELD = -1;
    private static final int NAME_FIELD = 0;
    private static final int LOCATION_FIELD = 1;
    private static final int SERIAL_FIELD = 2;

    private JTextField nameField;
    private JTextField locationField;
    private JTextField serialField;

    private JLabel nameLabel;
    private JLabel locationLabel;
    private JLabel serialLabel;

    /**
     * Configuration being edited, or null. When null, refreshContents clears the fields,
     * enableControls disables them, saveContents returns false and hasBeenModified reports no
     * change.
     */
    private IInstrumentConfig currentConfig;
    private InstrumentConfigEditor theEditor;
    private InstrumentConfigManager theManager;
    /**
     * Set while validateContents runs; a nested call made meanwhile skips every check and returns
     * true.
     */
    private boolean validateContentsSentry = false;
    /**
     * Free-form properties read and written through getProperty and setProperty; setProperty also
     * reacts to the InitFocus key.
     */
    private Map theProps = new HashMap();
    /**
     * When false, the fields stay disabled, validation returns true without checking, saving
     * returns false and change detection reports nothing, even with a configuration set.
     */
    private boolean panelEnabled = true;

    /**
     * Creates a config name panel
     *
     * @param theEditor The editor in which the panel is to be used
     */
    protected ConfigNamePanel(InstrumentConfigEditor theEditor) {
        this.theProps.put("PanelName",CONFIG_NAME_PANEL);
        this.theEditor = theEditor;
        // The manager is taken once here; validateContents uses it for the duplicate-name lookup
        // and keyTyped marks it dirty.
        this.theManager = this.theEditor.getManager();
    }

    /**
     * Discards all child components and builds fresh labels and fields, registering this panel as
     * key and focus listener on each field. setDataModel calls it on every model change, so the
     * fields are null until the first call and enableControls or refreshContents must not run
     * before it.
     */
    private void initPanel() {
        String methodTag = MODULE_NAME + "initPanel()";

        try {
            // Clears the previous rows so repeated calls do not stack duplicate components.
            this.removeAll();

            // create components
            nameField = null;
            locationField = null;
            serialField = null;

            nameLabel = null;
            locationLabel = null;
            serialLabel = null;

            nameField = new JTextField(FIELD_WIDTH);
            nameField.addKeyListener(this);
            nameField.addFocusListener(this);
            // Only the name field gets a tooltip.
            nameField.setToolTipText(theResources.configNameTooltip);
            nameLabel = new JLabel(theResources.instrumentNameLabel);
            nameLabel.setLabelFor(nameField);

            locationField = new JTextField(FIELD_WIDTH);
            locationField.addKeyListener(this);
            locationField.addFocusListener(this);
            locationLabel = new JLabel(theResources.locationLabel);
            locationLabel.setLabelFor(locationField);

            serialField = new JTextField(FIELD_WIDTH);
            serialField.addKeyListener(this);
            serialField.addFocusListener(this);
            serialLabel = new JLabel(theResources.serialLabel);
            serialLabel.setLabelFor(serialField);

            // configure panel container
            setBorder(new TitledBorder(theResources.configNameTitle));
            setLayout(new GridBagLayout());
            GridBagConstraints theConstraints = new GridBagConstraints();

            theConstraints.anchor = GridBagConstraints.WEST;
            theConstraints.insets = new Insets(7, 5, 7, 5);

            // each row holds a label followed by its field
            theConstraints.gridwidth = 1;
            add(nameLabel, theConstraints);

            // REMAINDER makes the field the last cell of its row, so the next label starts a new
            // row, giving three label-field rows anchored to the left.
            theConstraints.gridwidth = GridBagConstraints.REMAINDER;
            add(nameField, theConstraints);

            theConstraints.gridwidth = 1;
            add(locationLabel, theConstraints);

            theConstraints.gridwidth = GridBagConstraints.REMAINDER;
            add(locationField, theConstraints);

            theConstraints.gridwidth = 1;
            add(serialLabel, theConstraints);

            theConstraints.gridwidth = GridBagConstraints.REMAINDER;
            add(serialField, theConstraints);

            // Changing gridwidth now does not affect components already added, because
            // GridBagLayout keeps its own copy of the constraints passed to add.
            theConstraints.gridwidth = 1;

        } catch (Exception exc) {
            FusionUtils.logError(methodTag, "Failed", exc);
        }
    }

    /**
     * Enable all controls appropriately based on the data model
     */
    protected void enableControls() {
        String methodTag = MODULE_NAME + "enableControls()";

        // Fields are enabled only when a configuration is loaded and the panel has not been
        // disabled through setPanelEnabled.
        if (this.currentConfig != null && this.panelEnabled) {
            enableControls(true);
        } else {
            this.enableControls(false);
        }
    }

    /**
     * Enable/disable all controls appropriately
     */
    protected void enableControls(boolean isEnabled) {
        // All six components are switched together; every field must already exist, so initPanel
        // has to have run first.
        nameField.setEnabled(isEnabled);
        nameLabel.setEnabled(isEnabled);
        locationLabel.setEnabled(isEnabled);
        locationField.setEnabled(isEnabled);
        serialLabel.setEnabled(isEnabled);
        serialField.setEnabled(isEnabled);
    }

    //--------------------------------------------------
    // Panel Model Methods
    //--------------------------------------------------

    /**
     * Called when the panel needs to be set up with the focus initialized.
     */
    private void setInitFocus(){
        String methodTag = MODULE_NAME + "setInitFocus()";

        // Focus goes to the name field only when it can be edited.
        if (this.currentConfig != null && this.panelEnabled) {
            Logger.log(methodTag + " calling requestFocus()", 7);
            nameField.requestFocus();
        }
    }

    //--------------------------------------------------
    // Property Methods
    //--------------------------------------------------

    /**
     * Property access
     */
    public Object getProperty(Object name) {
        // Returns null for a key that was never set.
        return theProps.get(name);
    }

    /**
     * Property setting
     */
    public void setProperty(Object name, Object value) {
        // The value is stored first, for any key, even when it also triggers the action below.
        this.theProps.put(name,value);

        // Only a Boolean true under InitFocus requests focus; false or a non-Boolean value is just
        // stored.
        if (name.equals("InitFocus") && value instanceof Boolean) {
            if (((Boolean)value).booleanValue()) {
                setInitFocus();
            }
        }
    }

    //--------------------------------------------------
    // IEditorPanel Interface Methods
    //--------------------------------------------------

    public void refreshContents() {

        String methodTag = MODULE_NAME + "refreshContents()";

        // With a configuration, the three fields show its name and its InstrumentLocation and
        // InstrumentSerialNumber properties; without one they are emptied.
        if (currentConfig != null) {
            try {
                String theName = this.currentConfig.getConfigName();
                this.nameField.setText(theName);

                String theLocation = this.currentConfig.getStringProperty("InstrumentLocation");
                this.locationField.setText(theLocation);

                String theSerial = this.currentConfig.getStringProperty("InstrumentSerialNumber");
                this.serialField.setText(theSerial);

            } catch (Exception exc) {
                FusionUtils.logError(methodTag,"Extracting IC_CONFIGURATION_NAME failed",exc);
            }

        } else {
            nameField.setText("");
            this.locationField.setText("");
            this.serialField.setText("");
        }
    }

    /**
     * Checks that the name is not blank and not used by another configuration, and checks all
     * three fields for illegal characters. A rejected field is reset to the model value, one error
     * dialog is shown and focus moves to the field when it is known. Returns true when the panel
     * is disabled, re-entered or not showing a configuration.
     */
    public boolean validateContents(boolean restoreData) {

        String methodTag = MODULE_NAME + "validateContents(boolean)";
        boolean isValidated = true;
        String errMsg = "";
        int badField = NO_FIELD;


        // When the panel is disabled or a validation is already running, nothing is checked and
        // the method returns true.
        if (!validateContentsSentry && this.panelEnabled) {
            validateContentsSentry = true;

            Logger.log(methodTag,4);

            // Checks run only while the name field is on screen; a hidden panel passes validation.
            if (currentConfig != null && this.nameField.isShowing()) {

                String newConfigName = this.nameField.getText();

                // Whitespace-only names count as blank and are reset to the stored name.
                if (newConfigName.trim().equals("")) {
                    errMsg = theResources.blankNameError;
                    nameField.setText(this.currentConfig.getConfigName());
                    isValidated = false;
                }

                Logger.log(methodTag + " name: " + newConfigName, 4);
                // The new name is looked up in the manager's group of all configurations; finding
                // it is not a failure by itself.
                IInstrumentConfig aConfig = this.theManager.getConfigGroup("<html><b>All Configs</b></html>")
                        .getInstrumentConfig(newConfigName);

                // Check for duplicate name, if found check if it's the same config
                if (aConfig != null) {

                    Logger.log(methodTag + " aConfig: " + aConfig.toString(), 4);
                    // Finding the current configuration under the new name is allowed, which
                    // covers an unchanged name. Renaming config A to B fails only when B belongs
                    // to another configuration, and the field then goes back to A.
                    if(!aConfig.equals(this.currentConfig)) {
                        Logger.log(methodTag + " different config, same name", 4);
                        errMsg = theResources.dupNameError;
                        nameField.setText(this.currentConfig.getConfigName());
                        isValidated = false;
                    }
                }

                // Each illegal character is tested against the name, then the location, then the
                // serial number. The first hit resets just that field, records it for focusing and
                // ends the loop, so at most one field is reset here. With the default set holding
                // only an apostrophe, a location of Lab 'B' resets the location field.
                for (int i = 0; i < theResources.illegalNameChars.length(); i++) {

                    if (newConfigName.indexOf(theResources.illegalNameChars.charAt(i)) >= 0) {
                        Logger.log(methodTag + "Illegal character");
                        errMsg = theResources.illegalCharError;
                        nameField.setText(this.currentConfig.getConfigName());
                        isValidated = false;
                        badField = NAME_FIELD;
                        break;
                    }

                    if (locationField.getText().indexOf(theResources.illegalNameChars.charAt(i)) >= 0) {
                        Logger.log(methodTag + "Illegal character");
                        errMsg = theResources.illegalCharError;
                        locationField.setText(currentConfig.getStringProperty("InstrumentLocation"));
                        isValidated = false;
                        badField = LOCATION_FIELD;
                        break;
                    }

                    if (serialField.getText().indexOf(theResources.illegalNameChars.charAt(i)) >= 0) {
                        Logger.log(methodTag + "Illegal character");
                        errMsg = theResources.illegalCharError;
                        serialField.setText(currentConfig.getStringProperty("InstrumentSerialNumber"));
                        isValidated = false;
                        badField = SERIAL_FIELD;
                        break;
                    }

                } // end for loop
            } // end outer if

            // errMsg holds the message of the last failing check, since later checks overwrite
            // earlier ones.
            if (!isValidated) {
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame, "Validation failed: " + errMsg,
                                              FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);

                Logger.log(methodTag + " calling requestFocus()", 7);

                // Blank and duplicate names leave badField at NO_FIELD, so only illegal-character
                // failures move focus.
                switch (badField) {
                    case NAME_FIELD:
                        nameField.requestFocus();
                        break;
                    case LOCATION_FIELD:
                        locationField.requestFocus();
                        break;
                    case SERIAL_FIELD:
                        serialField.requestFocus();
                        break;
                    default:
                        break;
                }
            }
            validateContentsSentry = false;
        }

        return isValidated;
    }

    public boolean validateContents() {
        return validateContents(false);
    }

    /**
     * Writes the three fields to the configuration after validateContents succeeds. Returns false
     * without a configuration, when the panel is disabled, when validation fails or when setting a
     * property throws.
     */
    public boolean saveContents(boolean restoreData) {
        String methodTag = MODULE_NAME + "saveContents(boolean)";

        Logger.log(methodTag, 6);
        if (currentConfig != null && this.panelEnabled) {
            boolean isValidated = validateContents(restoreData);

            if (isValidated) {
                try {
                    Logger.log(methodTag + " -------> Saving", 4);
                    // Apostrophes are removed from the name before it is stored; the text field
                    // itself keeps them.
                    currentConfig.setProperty("FC_HPLC_ConfigurationName", nameField.getText().replaceAll("'", ""));
                    currentConfig.setProperty("InstrumentLocation", locationField.getText());
                    currentConfig.setProperty("InstrumentSerialNumber", serialField.getText());
                    Logger.log(methodTag + " save succeeded.", 8);
                } catch (Exception err) {
                    FusionUtils.logError(methodTag, "Failed", err);
                    // A failure part way leaves the properties set before it already written.
                    isValidated = false;
                }
            }
            return isValidated;
        } else {
            Logger.log(methodTag + " CurrentConfig is null." , 4);
            return false;
        }
    }

    public boolean saveContents() {
        return saveContents(false);
    }

    /**
     * Compares each field with the model in the order name, location, serial number and returns
     * true at the first difference. A null model value counts as a change because
     * String.equals(null) is false.
     */
    public boolean hasBeenModified() {

        String methodTag = MODULE_NAME + "hasBeenModified()";
        boolean isModified = false;

        try {
            // On the first setDataModel call the configuration is still null, so this returns
            // before touching fields that initPanel has not yet created.
            if (this.currentConfig == null || !this.panelEnabled) {
                return isModified;
            }

            // Check if configName has changed
            String fieldText = nameField.getText();
            String modelName = currentConfig.getConfigName();

            if (!fieldText.equals(modelName)) {
                isModified = true;
                Logger.log("ConfigName changed, old: " + modelName + " new: " + fieldText, 7);
                return isModified;
            }

            // Check if Location has changed
            fieldText = locationField.getText();
            modelName = currentConfig.getStringProperty("InstrumentLocation");

            if (!fieldText.equals(modelName)) {
                isModified = true;
                Logger.log("Location changed, old: " + modelName + " new: " + fieldText, 7);
                return isModified;
            }

            // Check if SN changed
            fieldText = serialField.getText();
            modelName = currentConfig.getStringProperty("InstrumentSerialNumber");

            if (!fieldText.equals(modelName)) {
                isModified = true;
                Logger.log("Serial Number changed, old: " + modelName + " new: " + fieldText, 7);
                return isModified;
            }
        } catch (Exception err) {
            FusionUtils.logError(methodTag, "Failed", err);
        }

        return isModified;
    }

    public JComponent getComponent() {
        return this;
    }

    public IFusionData getDataModel() {
        return this.currentConfig;
    }

    /**
     * Order matters: pending edits are saved to the old configuration before currentConfig is
     * replaced, and initPanel must create the fields before enableControls and refreshContents use
     * them.
     */
    public void setDataModel(IFusionData theModel) {

        String methodTag = MODULE_NAME + "setDataModel(IFusionData)";

        if (this.hasBeenModified()) {
            // First save the current config contents
            this.saveContents();
        }
        // Any model that is not an IInstrumentConfig, including null, leaves the panel without a
        // configuration.
        if (theModel != null && theModel instanceof IInstrumentConfig) {
            this.currentConfig = (IInstrumentConfig)theModel;
        } else {
            this.currentConfig = null;
        }

        // Initialize the panel
        this.initPanel();

        // Enable/disable the panel
        this.enableControls();

        // Set up the contents
        this.refreshContents();

    }

    /**
     * Enabling re-checks that a configuration is loaded, so a panel with no model stays disabled;
     * disabling turns every control off unconditionally.
     */
    public void setPanelEnabled(boolean isEnabled) {

        String methodTag = MODULE_NAME + "setPanelEnabled(boolean)";
        this.panelEnabled = isEnabled;

        if (this.panelEnabled) {
            this.enableControls();
        } else {
            this.enableControls(false);
        }
    }

    public void addListener(Object anObject, Class aClass) {

        String methodTag = MODULE_NAME + "setListener(Object,Class)";
        // not implemented
    }

    public int getDataType() {
        return 0;
    }

    public void setDataType(int newType) {
        // no impl
    }

    //--------------------------------------------------
    // KeyListener Interface Methods
    //--------------------------------------------------

    public void keyTyped(KeyEvent e) {
        String methodTag = MODULE_NAME + "keyTyped(KeyEvent)";

        // hasBeenModified returns false without a configuration, so currentConfig is non-null
        // whenever the dirty flags are set.
        if (this.hasBeenModified()) {
            Logger.log(methodTag + " setting the dirty flag", 7);
            currentConfig.setDirtyFlag(true);
            theManager.setDirtyFlag(true);
        }
    }

    public void keyPressed(KeyEvent e) { }
    /**
     * Key releases repeat the keyTyped check, so each keystroke is compared with the model again
     * once the key is let go.
     */
    public void keyReleased(KeyEvent e) { keyTyped(e); }

    //--------------------------------------------------
    // FocusListener Interface Methods
    //--------------------------------------------------

    public void focusGained(FocusEvent event) {
        String methodTag = MODULE_NAME + "focusGained(FocusEvent)";

        // Selecting the whole name on focus lets typing replace it; the other fields keep their
        // caret position.
        if (event.getSource() == nameField) {
            this.nameField.setSelectionStart(0);
            this.nameField.setSelectionEnd(nameField.getText().length());
        }
    }
    public void focusLost(FocusEvent e) {
        String methodTag = MODULE_NAME + "focusLost(FocusEvent)";
        // The static editor flag is raised for the duration of the save and lowered afterwards.
        InstrumentConfigEditor.processingUpdateMsg = true;
        Logger.log(methodTag, 6);

        // Saving goes through the editor rather than through saveContents directly, and only when
        // a field differs from the model.
        if (this.hasBeenModified())
            this.theEditor.saveCurrentConfig(true);
        InstrumentConfigEditor.processingUpdateMsg = false;
    }

    // Resource strings
    private static ConfigNameResources theResources = new ConfigNameResources();
}
