package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFactor;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/***********************************************************************
	* <H3>SystemControlContainerPanel</H3>
	* This class is a container class for SystemControlPanels
	*/
public class SystemControlContainerPanel extends JPanel
        implements IEditorPanel, IInstrumentConfigProperties {

    /**
     * Prefix for the method names passed to Logger and logError.
     */
    private static final String MODULE_NAME = "SystemControlContainerPanel.";
    protected static final String SYS_CONTROL_CONTAINER_PANEL =
            "SystemControlContainerPanel"; //property value

    private static final int FIELD_WIDTH = 20;

    private ISystemControl currentSystemControl;
    private ArrayList theSysControlPanels = new ArrayList(); 

    private JPanel topPanel;
    private JPanel centerPanel;

    private InstrumentConfigEditor theEditor;
    private InstrumentConfigManager theManager;

    private boolean validateContentsSentry = false;
    private boolean refreshingContentsSentry = false;

    private Map theProps = new HashMap();

    private boolean panelEnabled = true;

    /**************************************************************************
     * Creates a new SystemControlContainerPanel for the given editor
     */
    protected SystemControlContainerPanel(InstrumentConfigEditor editor) {
	    super();
        
        // The panel name is seeded at construction; setProperty can later overwrite it.
        theProps.put("PanelName", SYS_CONTROL_CONTAINER_PANEL);

        theEditor = editor;
        // The editor must be non-null. Its manager is captured once here and not looked up again.
        theManager = theEditor.getManager();
    }

    private void initPanels() {
        String methodName = MODULE_NAME + "initPanels()";

        try {
            // Each call starts a fresh list and removes the earlier child panels, so they no longer
            // show or receive refresh, save or enable calls.
            theSysControlPanels = new ArrayList(); 
            removeAll();

            String borderTitle = "";
            if (currentSystemControl != null) {
                borderTitle = currentSystemControl.getSystemLabel();
            }

            setBorder(new TitledBorder(borderTitle));

            setLayout(new BorderLayout());

            Logger.log(methodName + " " + currentSystemControl.getSystemLabel() +
                    " number of factors: " + currentSystemControl.getFactors().size(), 
                    7);

            Iterator ci = currentSystemControl.getFactors().iterator();
            while (ci.hasNext()) {
                IFactor f = (IFactor)ci.next();

                // Only factors with nested system controls get a combo panel. A control with no
                // such factors yields an empty center panel.
                if (f.hasNestedSystemControls()) {
                    Logger.log(methodName + " HAS nested controls.", 7);

                    SystemControlComboPanel combo = new SystemControlComboPanel(theEditor);
                    combo.setDataModel(f);
                    theSysControlPanels.add(combo);
                } else {
                    Logger.log(methodName + " no nested controls.", 7);
                }
            }

            topPanel = new JPanel();
            topPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(5,5,5,5);
            gbc.fill = GridBagConstraints.NONE;
            // REMAINDER puts each child panel on its own row. The later HORIZONTAL fill replaces
            // NONE, so each child stretches to its cell width.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.fill = GridBagConstraints.HORIZONTAL;

            centerPanel = new JPanel();
            centerPanel.setLayout(new GridBagLayout());

            Iterator pi = theSysControlPanels.iterator();
            while (pi.hasNext()) {
                IEditorPanel scp = (IEditorPanel)pi.next();
                centerPanel.add(scp.getComponent(), gbc);
            }

            add(centerPanel, BorderLayout.CENTER);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**************************************************************************
     * Enables or disables the controls depending on the data displayed
     */
    protected void enableControls() {
        String methodName = MODULE_NAME + "enableControls()";

        // Controls are enabled only when a system control is loaded and the panel is enabled.
        // Otherwise they are disabled.
        if ((currentSystemControl != null) && panelEnabled) {
            enableControls(true);
        } else {
            enableControls(false);
        }
    }

    /**************************************************************************
     * Enables or disables the controls according to the given flag
     * @param aFlag A flag indicating whether or not the controls should be
     * enabled. True will enable, false will disable.
     */
    protected void enableControls(boolean aFlag) {
        String methodName = MODULE_NAME + "enableControls(boolean)";
    }

    /**************************************************************************
     * Places the cursor in the correct primary widget for data entry if the
     * InitFocus property is set to be true
     */
    private void setInitFocus() {
        String methodName = MODULE_NAME + "setInitFocus()";
    }

    /**************************************************************************
     * Method to get a property value
     * @param key The key of the property value being get
     * @return Object The property value
     */
    public Object getProperty(Object key) {
        return theProps.get(key);
    }

    /**************************************************************************
     * Method to set a property value
     * @param key The key of the property value being set
     * @param value The value to be set
     */
    public void setProperty(Object key, Object value) {
        theProps.put(key, value);

        // The value is stored whatever it is, but only a Boolean true under InitFocus triggers
        // focus placement.
        if (key.equals("InitFocus") && value instanceof Boolean) {
            if (((Boolean)value).booleanValue()) {
                setInitFocus();
            }
        }
    }

    /**************************************************************************
     * Refresh the contents of this window with information from the model
     */
    public void refreshContents() {
        String methodName = MODULE_NAME + "refreshContents()";
        // The flag is true only while the children refresh. It is reset on every path because
        // child exceptions are caught above.
        refreshingContentsSentry = true;

        if (currentSystemControl != null) {
            try {
                Iterator pi = theSysControlPanels.iterator();
                while (pi.hasNext()) {
                    IEditorPanel scp = (IEditorPanel)pi.next();
                    scp.refreshContents();
                }
            } catch (Exception ex) {
                FusionUtils.logError(methodName, "Extracting Driver Info failed", ex);
            }
        }

        refreshingContentsSentry = false;
    }

    /**************************************************************************
     * Validates the data in the GUI
     * @return boolean true if Extracting passed, false if failed
     */
    public boolean validateContents(boolean isSilent) {
        boolean result = true;
        String failedExtract = "";
        String methodName = MODULE_NAME + "validateContents(boolean)";

        // The sentry blocks re-entrant validation while children validate. When validation is
        // skipped, because it is already running or the panel is disabled, the method returns
        // true.
        if (!validateContentsSentry && panelEnabled) {
            validateContentsSentry = true;

            Iterator pi = theSysControlPanels.iterator();
            while (pi.hasNext()) {
                IEditorPanel scp = (IEditorPanel)pi.next();
                if (!scp.validateContents(isSilent)) {
                    result = false;
                }
            }

            Logger.log(methodName, 4);

            if (!result) {
                JOptionPane.showMessageDialog(
                        FCAdminFrame.theFrame,
                        "Validation failed: " + failedExtract,
                        FCAdminFrame.frameTitle,
                        JOptionPane.ERROR_MESSAGE);
            }

            validateContentsSentry = false;
        }

        return result;
    }

    /**************************************************************************
     * Validates the data in the GUI
     * @return boolean true if Extracting passed, false if failed
     */
    public boolean validateContents() {
        return validateContents(false);
    }

    /**************************************************************************
     * Saves the data in the GUI and notifies listeners
     * @param validated a flag indicating whether or not data extracting 
     * occurred prior to this method being invoked
     * @return boolean true if success, false if failure
     */
    public boolean saveContents(boolean validated) {
        boolean result = true;
        String methodName = MODULE_NAME + "saveContents(boolean)";

        Logger.log(methodName, 7);

        try {
            Iterator pi = theSysControlPanels.iterator();
            while (pi.hasNext()) {
                IEditorPanel scp = (IEditorPanel)pi.next();
                // Children are saved in list order. An exception stops the remaining children, is
                // logged and gives false.
                scp.saveContents(validated);
            }
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
            result = false;
        }

        return result;
    }

    /**************************************************************************
     * Saves the data in the GUI and notifies listeners
     * @return boolean true if success, false if failure
     */
    public boolean saveContents() {
        return saveContents(false);
    }

    /**************************************************************************
     * Determines whether or not the GUI data has been changed and if so
     * returns true otherwise returns false
     * @return boolean true if changed, false if not
     */
    public boolean hasBeenModified() {
        boolean result = false;
        String methodName = MODULE_NAME + "hasBeenModified()";

        try {
            Iterator pi = theSysControlPanels.iterator();
            while (pi.hasNext()) {
                IEditorPanel scp = (IEditorPanel)pi.next();
                // Scanning stops at the first modified child. If a child throws before that, the
                // exception is logged and the result is false.
                if (scp.hasBeenModified()) {
                    result = true;
                    break;
                }
            }
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }

        return result;
    }

    /**************************************************************************
     * Returns the component comprising this class
     * @return JComponent 
     */
    public JComponent getComponent() {
        return this;
    }

    /**************************************************************************
     * get displayed data object 
     * @return IFusionData
     */
    public IFusionData getDataModel() {
        return currentSystemControl;
    }

    /*******************************************************************
     * Data type accessor methods
     */
    public int getDataType() {
        // This always returns 0, and setDataType ignores its argument.
        return 0;
    }

    public void setDataType(int dataType) {
    }

    /**************************************************************************
     * Sets the data model to be displayed in this object
     * @param data IFusionData
     */
    public void setDataModel(IFusionData data) {
        String methodName = MODULE_NAME + "setDataModel(IFusionData)";
        
        //force save before switching instances
        if (this.hasBeenModified()) {
            this.saveContents();
        }

        // A null argument keeps the current control and the child panels, and only refreshes them.
        if (data != null) {
            if (data instanceof IDriver) {
                IDriver driver = (IDriver)data;
                String systemControlToken = driver.getStringProperty(
                        "SystemControlToken");
                // A driver is resolved to its system control through its parent's data system,
                // using the driver's SystemControlToken property. The parent must be an
                // IInstrumentConfig, or the cast throws out of this method.
                currentSystemControl = 
                        ((IInstrumentConfig)driver.getParent())
                            .getInstrumentDataSystem()
                            .getSystemControl(systemControlToken, driver);

                Logger.log(methodName + " currentSystemControl: " + 
                    currentSystemControl.getSystemCategory(), 
                    7);

                    // The category is stored as a property so others can read it through
                    // getProperty.
                    setProperty("systemControlCategory", 
                    currentSystemControl.getSystemCategory());
                // This must run before setPanelEnabled and refreshContents, because both iterate
                // the child panel list that initPanels rebuilds.
                initPanels();

                setPanelEnabled(true);
            } else if (data instanceof ISystemControl) {
                currentSystemControl = (ISystemControl)data;

                Logger.log(methodName + " currentSystemControl: " + 
                    currentSystemControl.getSystemCategory(), 
                    7);

                setProperty("systemControlCategory", 
                    currentSystemControl.getSystemCategory());

                initPanels();

                setPanelEnabled(true);
            } else {
                // The old child panels are not cleared, so setPanelEnabled(false) still disables
                // them, and refreshContents skips them while no control is set.
                currentSystemControl = null;
                setPanelEnabled(false);
            }
        }

        refreshContents();
    }

    /**************************************************************************
     * Enables or disables all the GUI components depending on the value of
     * the given flag. If true, enables all components, if false, disables
     * all the components. 
     * @param enableFlag a boolean indicating whether or not to enable or not
     *   true is enabled, false is disabled
     */
    public void setPanelEnabled(boolean enableFlag) {
        String methodName = MODULE_NAME + "setPanelEnabled(boolean)";
        try {
            panelEnabled = enableFlag;

            // Enabling goes through enableControls(), which still disables the controls if no
            // system control is loaded.
            if (panelEnabled) {
                enableControls();
            } else {
                enableControls(false);
            }

            // Every current child receives the same flag, including children built for an earlier
            // model.
            Iterator pi = theSysControlPanels.iterator();
            while (pi.hasNext()) {
                IEditorPanel scp = (IEditorPanel)pi.next();
                scp.setPanelEnabled(enableFlag);
            }
        } catch (Exception ex) {
            FusionUtils.logError(
                methodName,
                "Failed",
                ex);
        }
    }

    /**************************************************************************
     * This method is called to allow a panel to register remaining 
     * listeners when it becomes visible. 
     * @param theListener The listener being added
     * @param theListenerClass The class of listener being added.
     */
    public void addListener(Object theListener, Class theListenerClass) {
        String methodName = MODULE_NAME + "setListener(Object,Class)";
    }

    /**************************************************************************
     * Resources for this panel
     */
    private static SystemControlContainerPanelResources theResources = 
    new SystemControlContainerPanelResources();
}
