/*
 * Shows read-only details of one system control (icon, display name or category, driver DLL name
 * and version) and, on save, writes settings derived from that control's category and nested
 * controls into the instrument configuration that owns its driver. setDataModel is the entry
 * point: it takes the control from a SystemControl or from a driver, rebuilds the subpanels with
 * initPanels, and sets the enabled state. saveContents reaches the instrument configuration
 * through the control's parent driver. It then rebuilds the comma-separated lists of selected
 * controls across every driver of that configuration. Panel properties live in a map that is
 * seeded with the panel name.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IConstraint;
import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFactor;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.interfaces.data.IValueDefinition;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class SystemControlPanel extends JPanel
        implements IEditorPanel, IInstrumentConfigProperties, ItemListener {
    /**
     * Prefix for the method names passed to the logger.
     */
    private static final String MODULE_NAME = "SystemControlPanel.";
    protected static final String SYSTEM_CONTROL_PANEL = "SystemControlPanel";
    private ISystemControl currentSystemControl;
    private JLabel displayNameLabel;
    private JLabel galaxieIconLabel;
    private JLabel imageLabel;
    private JLabel driverLabel;
    private JLabel categoryLabel;
    private JLabel versionLabel;
    private JTextField categoryField;
    private JTextField driverField;
    private JTextField versionField;
    /**
     * Static, so every panel shares one set of labels and the icon, loaded once when the class is
     * initialised.
     */
    private static SystemControlPanelResources theResources = new SystemControlPanelResources();
    /**
     * theEditor must be non-null when the panel is constructed, because the constructor asks it
     * for its manager straight away.
     */
    private InstrumentConfigEditor theEditor;
    private InstrumentConfigManager theManager;
    /**
     * Fixed at construction. A nested panel shows a category row and has no titled border or
     * display-name label; a top-level panel has the titled border and the display name instead.
     */
    private boolean isNested = false;
    /**
     * Set while validateContents runs, so that a call made during validation returns at once
     * instead of running the check again.
     */
    private boolean validateContentsSentry = false;
    /**
     * Backs getProperty/setProperty; "PanelName" is put here by the constructor.
     */
    private Map theProps = new HashMap();
    /**
     * When false, validateContents skips its check and the controls stay disabled even if a system
     * control is loaded.
     */
    private boolean panelEnabled = true;
    private static final int FIELD_WIDTH = 20;

    protected SystemControlPanel(InstrumentConfigEditor theEditor, boolean isNested) {
        super();
        theProps.put("PanelName", SYSTEM_CONTROL_PANEL);
        this.theEditor = theEditor;
        this.theManager = this.theEditor.getManager();
        this.isNested = isNested;
    }

    protected SystemControlPanel(InstrumentConfigEditor theEditor) {
        this(theEditor, false);
    }

    /**
     * Builds the layout for currentSystemControl: the shared icon sits in a left cell, and a right
     * grid holds the name or category, the optional control icon, and the driver and version rows.
     * Any exception, such as a missing parent driver, is logged, and the panel keeps whatever was
     * added before the failure.
     */
    private void initPanels() {
        String methodName = MODULE_NAME + "initPanels()";
        try {
            // A later control replaces the subpanels of the one shown before.
            removeAll();
            if (!isNested) {
                // The border title is the category looked up as a resource key in the ICStrings
                // bundle, with "Generic Category" as the fallback text.
                setBorder(new TitledBorder(FusionUtils.getResourceString(currentSystemControl.getSystemCategory(), "Generic Category", "com.mitevex.FCAdmin.instruments.ICStrings")));
            }
            setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            // REMAINDER ends the grid row after the component; gridwidth 1 keeps the next
            // component on the same row, so each label/field pair below forms one row.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            JPanel leftPanel = new JPanel();
            leftPanel.setLayout(new BorderLayout());
            galaxieIconLabel = new JLabel(theResources.galaxieIcon);
            leftPanel.add(galaxieIconLabel, BorderLayout.CENTER);
            gbc.insets = new Insets(7, 5, 7, 5);
            JPanel rightPanel = new JPanel();
            rightPanel.setLayout(new GridBagLayout());
            // imageLabel is only replaced when the control has an icon, so a control without one
            // leaves imageLabel as it was from an earlier build.
            if (currentSystemControl != null && currentSystemControl.getIcon() != null) {
                imageLabel = new JLabel(currentSystemControl.getIcon());
            }
            if (isNested) {
                categoryLabel = new JLabel(theResources.categoryLabel);
                categoryField = new JTextField(" " + currentSystemControl.getSystemCategory());
                categoryField.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
                categoryField.setEditable(false);
                categoryLabel.setLabelFor(categoryField);
            } else {
                displayNameLabel = new JLabel(currentSystemControl.getSystemLabel());
            }
            driverLabel = new JLabel(theResources.driverLabel);
            // Driver name and version are string properties of the control's parent driver; a
            // leading space pads the text inside the borderless, read-only field.
            driverField = new JTextField(" " + currentSystemControl.getParent().getStringProperty("ImmDllName"));
            driverField.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
            driverField.setEditable(false);
            driverLabel.setLabelFor(driverField);
            versionLabel = new JLabel(theResources.controlDriverVersionLabel);
            versionField = new JTextField(" " + currentSystemControl.getParent().getStringProperty("VersionImm"));
            versionField.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
            versionField.setEditable(false);
            versionLabel.setLabelFor(versionField);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            if (!isNested) {
                rightPanel.add(displayNameLabel, gbc);
            }
            if (imageLabel != null) {
                rightPanel.add(imageLabel, gbc);
            }
            gbc.anchor = GridBagConstraints.WEST;
            if (isNested) {
                gbc.gridwidth = 1;
                rightPanel.add(categoryLabel, gbc);
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                rightPanel.add(categoryField, gbc);
            }
            gbc.gridwidth = 1;
            rightPanel.add(driverLabel, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            rightPanel.add(driverField, gbc);
            gbc.gridwidth = 1;
            rightPanel.add(versionLabel, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            rightPanel.add(versionField, gbc);
            gbc.gridwidth = 1;
            // The left icon cell takes one column and the right panel finishes the row, so they
            // sit side by side.
            add(leftPanel, gbc);
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            add(rightPanel, gbc);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Enables the fields only when a control is loaded and the panel is enabled; in any other case
     * they are disabled.
     */
    protected void enableControls() {
        String methodName = MODULE_NAME + "enableControls()";
        if (currentSystemControl != null && panelEnabled) {
            enableControls(true);
        } else {
            enableControls(false);
        }
    }

    /**
     * categoryLabel and categoryField exist only on nested panels, hence the null checks. If this
     * runs before initPanels has created the driver and version components, the exception is
     * swallowed and nothing changes.
     */
    protected void enableControls(boolean enable) {
        String methodName = MODULE_NAME + "enableControls(boolean)";
        try {
            driverField.setEnabled(enable);
            driverLabel.setEnabled(enable);
            versionField.setEnabled(enable);
            versionLabel.setEnabled(enable);
            if (categoryLabel != null) {
                categoryLabel.setEnabled(enable);
            }
            if (categoryField != null) {
                categoryField.setEnabled(enable);
            }
        } catch (Exception e) {
        }
    }

    private void setInitFocus() {
        String methodName = MODULE_NAME + "setInitFocus()";
    }

    public Object getProperty(Object key) {
        return theProps.get(key);
    }

    /**
     * Storing "InitFocus" as Boolean.TRUE also triggers setInitFocus; any other key or value is
     * only stored.
     */
    public void setProperty(Object key, Object value) {
        theProps.put(key, value);
        if (key.equals("InitFocus")) {
            if (value instanceof Boolean) {
                if (((Boolean) value).booleanValue()) {
                    setInitFocus();
                }
            }
        }
    }

    public void refreshContents() {
        String methodName = MODULE_NAME + "refreshContents()";
        if (currentSystemControl != null) {
        }
    }

    /**
     * Returns retVal, which starts as true. When validation is already running or the panel is
     * disabled, the block is skipped and true is returned straight away.
     */
    public boolean validateContents(boolean silent) {
        String methodName = MODULE_NAME + "validateContents(boolean)";
        boolean retVal = true;
        String errorMess = "";
        if (!validateContentsSentry && panelEnabled) {
            validateContentsSentry = true;
            Logger.log(methodName, 4);
            if (!retVal) {
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame, "Validation failed: " + errorMess, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
            }
            validateContentsSentry = false;
        }
        return retVal;
    }

    public boolean validateContents() {
        return validateContents(false);
    }

    /**
     * Runs only when a control is loaded, its parent driver is non-null and the driver's parent
     * configuration is non-null; otherwise nothing is written. Categories are compared with
     * intern() ==, which matches string contents because literals are always interned.
     */
    public boolean saveContents(boolean silent) {
        String methodName = MODULE_NAME + "saveContents(boolean)";
        boolean retVal = true;
        if (currentSystemControl != null) {
            Logger.log(methodName + " Saving control: " + currentSystemControl.getSystemLabel(), -1);
            Logger.log(methodName + " category: " + currentSystemControl.getSystemCategory(), -1);
            IInstrumentConfig parentIC;
            // The parent is cast without a check, so the control's parent must be an IDriver and
            // the driver's parent an IInstrumentConfig.
            IDriver parentDriver = (IDriver) currentSystemControl.getParent();
            if (parentDriver != null) {
                parentIC = (IInstrumentConfig) parentDriver.getParent();
                if (parentIC != null) {
                    Logger.log(methodName + " got Parents", -1);
                    String category = currentSystemControl.getSystemCategory();
                    if (category.intern() == "PUMP".intern()) {
                        // count flow lines and switching valves to derive the pump configuration
                        int numLines = 0;
                        int numValves = 0;
                        boolean hasVAV = false;
                        // numVLines counts valve factors whose first nested control is a flow
                        // line, summed over all switching valves of the pump.
                        int numVLines = 0;
                        Integer num = IInstrumentConfig.EPC_QUARTERNARY;
                        // Only the nested controls reached through "SYSTEM" factors are counted;
                        // controls of any other category are ignored.
                        Iterator factorIter = currentSystemControl.getFactors("SYSTEM").iterator();
                        while (factorIter.hasNext()) {
                            ISystemControl scontrol;
                            Iterator scIter = ((IFactor) factorIter.next()).getNestedSystemControls().iterator();
                            while (scIter.hasNext()) {
                                scontrol = (ISystemControl) scIter.next();
                                if (scontrol.getSystemCategory().intern() == "FLOW_LINE") {
                                    numLines++;
                                } else if (scontrol.getSystemCategory().intern() == "SWITCHING_VALVE") {
                                    numValves++;
                                    hasVAV = true;
                                    Iterator scIter2 = scontrol.getFactors("SYSTEM").iterator();
                                    while (scIter2.hasNext()) {
                                        // Only the first nested control of each valve factor is
                                        // checked for being a flow line; a factor without any
                                        // counts none.
                                        Iterator vIter = ((IFactor) scIter2.next()).getNestedSystemControls().iterator();
                                        if (vIter.hasNext() && ((ISystemControl) vIter.next()).getSystemCategory().intern() == "FLOW_LINE".intern()) {
                                            numVLines++;
                                        }
                                    }
                                }
                            }
                        }
                        Logger.log(methodName + " Found " + numLines + " Flow lines and " + numValves + " valves.", -1);
                        // The sum of lines and valves picks the solvent count. For example, 1 line
                        // + 1 valve gives 2, which is binary; 0 or more than 4 fall to isocratic.
                        switch (numLines + numValves) {
                            case 1:
                                num = IInstrumentConfig.EPC_ISOCRATIC;
                                break;
                            case 2:
                                num = IInstrumentConfig.EPC_BINARY;
                                break;
                            case 3:
                                num = IInstrumentConfig.EPC_TERNARY;
                                break;
                            case 4:
                                num = IInstrumentConfig.EPC_QUARTERNARY;
                                break;
                            default:
                                num = IInstrumentConfig.EPC_ISOCRATIC;
                                break;
                        }
                        // Two valves and no plain lines is treated as a binary setup with four
                        // lines and overrides the binary choice from the switch.
                        if (numLines == 0 && numValves == 2) {
                            num = IInstrumentConfig.EPC_BINARY_FOUR;
                        }
                        parentIC.setProperty("FC_HPLC_PumpConfiguration", num);
                        // For every configuration except binary-four, the valve-present flag is
                        // written; for binary-four, the valve position is reset to false instead.
                        if (num != IInstrumentConfig.EPC_BINARY_FOUR) {
                            parentIC.setProperty("FC_HPLC_ASSValvePresent", new Boolean(hasVAV));
                        } else {
                            parentIC.setProperty("FC_HPLC_ASSValvePosition", new Boolean(false));
                        }
                        // The valve configuration is only written when at least one valve factor
                        // leads to a flow line, so an earlier value is kept otherwise.
                        if (numVLines > 0) {
                            parentIC.setProperty("FC_HPLC_ASSValveConfiguration", new Integer(numVLines));
                        }
                    } else if (category.intern() == "FLOW_LINE".intern()) {
                    } else if (category.intern() == "GRADIENT_CURVE".intern()) {
                        // Each "CONSTANT" value definition labelled "Linear Setting Designation"
                        // must have at least one constraint. The first constraint's value becomes
                        // the linear setting, and a later match overwrites an earlier one.
                        for (IFactor constFact : (ArrayList<IFactor>) currentSystemControl.getFactors("CONSTANT")) {
                            for (IValueDefinition valDef : (ArrayList<IValueDefinition>) constFact.getValueDefinitions()) {
                                if (valDef.getLabel().intern() == "Linear Setting Designation") {
                                    IConstraint linear = (IConstraint) valDef.getConstraints().get(0);
                                    parentIC.setProperty("FC_HPLC_LinearSetting", new Integer(linear.getValue()));
                                }
                            }
                        }
                    } else if (category.intern() == "OVEN".intern()) {
                        // Any oven marks the column oven as present; positions are then counted
                        // from the flow lines under every factor of its nested switching valves.
                        parentIC.setProperty("FC_HPLC_ColumnOvenPresent", new Boolean(true));
                        int numVLines = 0;
                        Iterator factorIter = currentSystemControl.getFactors("SYSTEM").iterator();
                        while (factorIter.hasNext()) {
                            ISystemControl scontrol;
                            Iterator scIter = ((IFactor) factorIter.next()).getNestedSystemControls().iterator();
                            while (scIter.hasNext()) {
                                scontrol = (ISystemControl) scIter.next();
                                if (scontrol.getSystemCategory().intern() == "SWITCHING_VALVE".intern()) {
                                    Iterator scIter2 = scontrol.getFactors("SYSTEM").iterator();
                                    while (scIter2.hasNext()) {
                                        Iterator sc1Iter = ((IFactor) scIter2.next()).getNestedSystemControls().iterator();
                                        while (sc1Iter.hasNext()) {
                                            // Unlike the pump branch, every nested control of a
                                            // valve factor is checked here, not just the first.
                                            if (((ISystemControl) sc1Iter.next()).getSystemCategory().intern() == "FLOW_LINE".intern()) {
                                                numVLines++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (numVLines > 0) {
                            parentIC.setProperty("FC_HPLC_NumColumnPositions", new Integer(numVLines));
                        }
                    } else if (category.intern() == "SWITCHING_VALVE".intern()) {
                        // The valve's display label is stored as its supplier, and its directly
                        // nested flow lines give the number of column positions.
                        parentIC.setProperty("FC_HPLC_ValveSupplier", currentSystemControl.getSystemLabel());
                        int numVLines = 0;
                        Iterator factorIter = currentSystemControl.getFactors("SYSTEM").iterator();
                        while (factorIter.hasNext()) {
                            Iterator scIter = ((IFactor) factorIter.next()).getNestedSystemControls().iterator();
                            while (scIter.hasNext()) {
                                if (((ISystemControl) scIter.next()).getSystemCategory().intern() == "FLOW_LINE".intern()) {
                                    numVLines++;
                                }
                            }
                        }
                        if (numVLines > 0) {
                            parentIC.setProperty("FC_HPLC_NumColumnPositions", new Integer(numVLines));
                        }
                    } else if (category.intern() == "AUTOSAMPLER".intern()) {
                        Logger.log(methodName + " got an autosampler: " + currentSystemControl.getSystemLabel());
                        parentIC.setProperty("FC_HPLC_AutoSamplerName", currentSystemControl.getSystemLabel());
                    } else if (category.intern() == "TRAY".intern()) {
                        parentIC.setProperty("FC_HPLC_AutoSamplerTrayName", currentSystemControl.getSystemLabel());
                        for (IFactor constFact : (ArrayList<IFactor>) currentSystemControl.getFactors("CONSTANT")) {
                            for (IValueDefinition valDef : (ArrayList<IValueDefinition>) constFact.getValueDefinitions()) {
                                if (valDef.getLabel().intern() == "Vial") {
                                    // The vial count comes from the "maximumAllowed" attribute of
                                    // the value definition's parent factor. It must be a decimal
                                    // integer string, or new Integer throws NumberFormatException.
                                    String vialrange = ((IFactor) valDef.getParent()).getAttribute("maximumAllowed");
                                    Logger.log(methodName + " Vial MaxAllowed: " + vialrange, -1);
                                    parentIC.setProperty("FC_HPLC_AutoSamplerNumVials", new Integer(vialrange));
                                }
                            }
                        }
                    }
                    //--SystemControlList
                    StringBuffer controlList = new StringBuffer();
                    StringBuffer categoryList = new StringBuffer();
                    Iterator scIter = parentIC.getDriverList().iterator();
                    while (scIter.hasNext()) {
                        IDriver cd = (IDriver) scIter.next();
                        ISystemControl sc = cd.getSystemControl();
                        if (sc != null) {
                            Iterator factIter = sc.getSelectedSystemControls().iterator();
                            while (factIter.hasNext()) {
                                ISystemControl cont = (ISystemControl) factIter.next();
                                if (cont != null) {
                                    controlList.append(cont.getSystemToken() + ", ");
                                    categoryList.append(cont.getSystemCategory() + ", ");
                                }
                            }
                        }
                    }
                    int length = controlList.length();
                    // Removes the trailing ", " left by the loop; for tokens A and B, "A, B, "
                    // (length 6) loses characters 4 to 6 and becomes "A, B". Empty lists stay
                    // empty.
                    if (length > 2) {
                        controlList.delete(length - 2, length);
                    }
                    length = categoryList.length();
                    if (length > 2) {
                        categoryList.delete(length - 2, length);
                    }
                    parentIC.setProperty("NamedInstrumentSystemControlList", controlList.toString());
                    Logger.log(methodName + " systemcontrolList: " + controlList.toString(), 7);
                    parentIC.setProperty("SystemCategoryList", categoryList.toString());
                    Logger.log(methodName + " systemcategoryList: " + categoryList.toString(), 7);
                }
            }
        }
        return retVal;
    }

    public boolean saveContents() {
        return saveContents(false);
    }

    public boolean hasBeenModified() {
        String methodName = MODULE_NAME + "hasBeenModified()";
        return false;
    }

    public JComponent getComponent() {
        return this;
    }

    public IFusionData getDataModel() {
        return this.currentSystemControl;
    }

    /**
     * The instanceof check is against the concrete SystemControl class, and the category is stored
     * as a panel property only in that branch. A driver without a system control leaves
     * currentSystemControl null and the old subpanels in place, and enableControls then disables
     * them. A null model changes nothing but the enabled state.
     */
    public void setDataModel(IFusionData editorDataModel) {
        String methodName = MODULE_NAME + "setDataModel(IFusionData)";
        if (hasBeenModified()) {
            saveContents();
        }
        if (editorDataModel != null) {
            if (editorDataModel instanceof SystemControl) {
                currentSystemControl = (ISystemControl) editorDataModel;
                setProperty("systemControlCategory", currentSystemControl.getSystemCategory());
                initPanels();
                setPanelEnabled(true);
            } else if (editorDataModel instanceof IDriver) {
                currentSystemControl = ((IDriver) editorDataModel).getSystemControl();
                if (currentSystemControl != null) {
                    initPanels();
                    setPanelEnabled(true);
                }
            } else {
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame, "Wrong data model! " + editorDataModel.getClass().getName(), methodName, JOptionPane.ERROR_MESSAGE);
                currentSystemControl = null;
                setPanelEnabled(false);
            }
        }
        enableControls();
        refreshContents();
    }

    /**
     * Enabling defers to enableControls(), which still keeps the fields disabled while no control
     * is loaded.
     */
    public void setPanelEnabled(boolean enable) {
        String methodName = MODULE_NAME + "setPanelEnabled(boolean)";
        this.panelEnabled = enable;
        if (panelEnabled) {
            enableControls();
        } else {
            enableControls(false);
        }
    }

    public void addListener(Object listener, Class thisClass) {
        String methodName = MODULE_NAME + "setListener(Object,Class)";
    }

    public int getDataType() {
        return 0;
    }

    public void setDataType(int dataType) {
    }

    public void itemStateChanged(ItemEvent ie) {
        String methodName = MODULE_NAME + "itemStateChanged(ItemEvent)";
    }
}
