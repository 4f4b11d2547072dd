/*
 * Shows one Galaxie driver read-only in the instrument configuration editor: its name, its control
 * DLL, and either the DLL version or the category of its system control. setDataModel takes a
 * driver, looks up its system control through the parent configuration's data system, then enables
 * the widgets and fills them with refreshContents. Validation, saving and modification tracking
 * are fixed to success and no change, since no field is editable. panelEnabled and the current
 * driver together decide whether the widgets are enabled.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentDataSystem;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class GalaxieDriverPanel extends JPanel implements IEditorPanel, IInstrumentConfigProperties {

    /*==========================================================================
    ==    Ctor
    ===========================================================================*/

    /**
     *
     * @param theEditor
     */
    protected GalaxieDriverPanel (InstrumentConfigEditor theEditor) {

        // The panel name is kept in the same property map that getProperty and setProperty expose
        // to callers.
        theProps.put("PanelName", GALAXIE_DRIVER_PANEL);

        //  Cache these ones right away.
        this.theEditor = theEditor;
        // The editor must already have a manager, since the constructor reads it right away.
        theManager = this.theEditor.getManager();

        initPanel();

    }   //  Ctor


    /*==========================================================================
    ==    PRIVATE Methods
    ===========================================================================*/

    private void initPanel() {
        String strMethod = "GalaxieDriverPanel.initGalaxieDriverPanel()";

        //------------------------------------------------------------------------
        //  Fields
        //------------------------------------------------------------------------

        {
            // The name field is forty columns wide and has no border, so it reads as a heading
            // above the labelled rows.
            nameField = new JTextField(40);
            nameLabel = new JLabel(theResources.driverNameLabel);
            nameLabel.setLabelFor(nameField);
            nameField.setBorder(new EmptyBorder(0, 0, 0, 0));
            nameField.setEditable(false);
        }

        //  Control Driver - file name of the control driver DLL
        {
            // All fields are read-only; the panel only displays the driver.
            controlDriverField = new JTextField(FIELD_WIDTH);
            controlDriverLabel = new JLabel(theResources.controlDriverLabel);
            controlDriverLabel.setLabelFor(controlDriverField);
            controlDriverField.setEditable(false);
        }

        {
            controlDriverVersionField = new JTextField(FIELD_WIDTH);
            controlDriverVersionLabel = new JLabel(theResources.controlDriverVersionLabel);
            controlDriverVersionLabel.setLabelFor(controlDriverVersionField);
            controlDriverVersionField.setEditable(false);
        }

        //------------------------------------------------------------------------
        //  Panels
        //------------------------------------------------------------------------

        setBorder(new TitledBorder(theResources.galaxieDriverTitle));

        GridBagConstraints aGBC;

        setLayout(new GridBagLayout());

        //------------------------------------------------------------------------
        //-- Fields Panel
        //------------------------------------------------------------------------

        fieldPanel.setLayout(new GridBagLayout());
        aGBC = new GridBagConstraints();

        // The constraints object is reused for every add, and gridwidth is reset before each one.
        // A stale REMAINDER would otherwise push every component onto its own row.
        aGBC.anchor = GridBagConstraints.WEST;
        aGBC.insets = new Insets(7, 5, 7, 5);

        //  Name
        aGBC.gridwidth = GridBagConstraints.REMAINDER;
        // The name takes a full row with no label beside it.
        fieldPanel.add(nameField, aGBC);

        //  Control driver
        aGBC.gridwidth = 1;
        // Each label has gridwidth 1 and its field gets REMAINDER, so every label sits beside its
        // field and closes the row.
        fieldPanel.add(controlDriverLabel, aGBC);
        aGBC.gridwidth = GridBagConstraints.REMAINDER;
        fieldPanel.add(controlDriverField, aGBC);

        //  Version / category
        aGBC.gridwidth = 1;
        fieldPanel.add(controlDriverVersionLabel , aGBC);
        aGBC.gridwidth = GridBagConstraints.REMAINDER;
        fieldPanel.add(controlDriverVersionField, aGBC);

        //------------------------------------------------------------------------
        //  Image
        //------------------------------------------------------------------------

        imagePanel.setLayout(new BorderLayout());
        // The image is always the generic driver icon; it is not updated per driver.
        driverImageLabel = new JLabel(theResources.genericDriverIcon);
        imagePanel.add(driverImageLabel, BorderLayout.CENTER);

        //------------------------------------------------------------------------
        //  Add them to the main panel
        //------------------------------------------------------------------------

        aGBC.gridwidth = 1;
        // The image panel occupies the first cell and the field panel the rest of the same row.
        add(imagePanel, aGBC);

        aGBC.gridwidth = GridBagConstraints.REMAINDER;
        add(fieldPanel, aGBC);

    }   //  initPanel


    protected void enableControls() {
        String strMethod = "GalaxieDriverPanel.enableControls()";
        // The widgets are on only when a driver is shown and the panel is enabled; either
        // condition alone turns them off.
        if (currentDriver != null && panelEnabled)
            enableControls(true);
        else
            enableControls(false);
    }   //  enableControls


    protected void enableControls(boolean isOn) {
        // Each label follows its field's state, so the pair is greyed out together.
        nameField.setEnabled(isOn);
        nameLabel.setEnabled(isOn);

        controlDriverField.setEnabled(isOn);
        controlDriverLabel.setEnabled(isOn);

        controlDriverVersionField.setEnabled(isOn);
        controlDriverVersionLabel.setEnabled(isOn);

    }   //  enableControls



    private void setInitFocus() {
        String strMethod = "GalaxieDriverPanel.setInitFocus()";
    }

    /*========================================================================
    ==    Public Implementations
    =========================================================================*/

    /**
     *  Handy chest of panel attributes
     * @param targetProperty
     * @return the stored value, or null
     */
    public Object getProperty(Object targetProperty) {
        return (theProps.get(targetProperty));
    }

    public void setProperty(Object property, Object value) {

        // The value is stored before the check, so InitFocus is kept whatever its type.
        theProps.put(property, value);
        //  We can act on a few selected things here
        if (property.equals("InitFocus")) {
            if (value instanceof Boolean  &&  ((Boolean)value).booleanValue() == true)
                setInitFocus();
        }
    }

    /**
     *  Load the data model into the UI elements
     */
    public void refreshContents() {
        String strMethod = "GalaxieDriverPanel.refreshContents()";
        if (currentDriver != null) {
            try {

                //-----------------------------------------------------------
                //  Refresh
                //-----------------------------------------------------------

                String theValue = currentDriver.getDriverName();
                nameField.setText(theValue);

                theValue = currentDriver.getStringProperty("ImmDllName");
                controlDriverField.setText(theValue);

                // The third row shows the DLL version when no control was found, and the control's
                // category when one was, with the label swapped to match. For example, a driver
                // with a control shows "Control Category" and that control's category.
                if (systemControl == null) {
                    theValue = currentDriver.getStringProperty("VersionImm");
                    controlDriverVersionLabel.setText(theResources.controlDriverVersionLabel);
                } else {
                    theValue = systemControl.getSystemCategory();
                    controlDriverVersionLabel.setText(theResources.controlCategoryLabel);
                }   //  if (process has SC)
                controlDriverVersionField.setText(theValue);

            } catch (Exception ex) {
                FusionUtils.logError(strMethod, "Extracting Driver Info failed", ex);
            }   //  try
        } else {
            //  Null the fields
            nameField.setText("");
            // With no driver, the text is cleared but the third row's label keeps whichever
            // wording it last had.
            controlDriverField.setText("");
            controlDriverVersionField.setText("");
        } // if (currentDriver != null)
    }   //  refreshContents


    /**
     *  Based on the assembled data, determine if the panel is in a valid state.
     *  If false, caller should abort subsequent work until validation is met.
     *
     * @return true if the contents are valid
     */
    public boolean validateContents(boolean quietly) {
        String strMethod = "GalaxieDriverPanel.validateContents(boolean)";

        boolean rtn = true;
        String theMessage = "";

        //  Guard against recursive validation.
        if (!validateContentsSentry && panelEnabled) {
            validateContentsSentry = true;
            Logger.log(strMethod, 4);

            if (!rtn) {
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame, "Validation failed: " + theMessage, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
            }   //  if

            // The sentry is cleared before returning so the next validation can run.
            validateContentsSentry = false;
            return (rtn);
        }   //  if sentry

        return (rtn);
    }   //  validateContents()


    public boolean validateContents() {
        return (validateContents(false));
    }


    public boolean saveContents(boolean isCloseAction) {
        String strMethod = "GalaxieDriverPanel.saveContents(boolean)";
        // Nothing is written and true is always returned, so callers never abort on this panel.
        return (true);
    }   //  saveContents()


    public boolean saveContents() {
        return (saveContents(false));
    }   //  saveContents



    /**
     *  The panel is read-only, so it is never modified.
     * @return false
     */
    public boolean hasBeenModified() {

        String strMethod = "GalaxieDriverPanel.hasBeenModified()";
        // Always false, so setDataModel never calls saveContents.
        return false;
    }   //  hasBeenModified()


    public JComponent getComponent() {
        return (this);
    }

    public int getDataType() {
        // The data type is always 0, and setDataType does not change it.
        return (0);
    }   //  getDataType


    public void setDataType(int dataType) {
        //  Not implemented
    }   //  setDataType


    /**
     * @return IFusionData - the driver being shown
     */
    public IFusionData getDataModel() {
        return (currentDriver);
    }   //  getDataModel


    /**
     * Sets the driver to show and looks up its system control.
     * @param theModel
     */
    public void setDataModel(IFusionData theModel) {
        String strMethod = "GalaxieDriverPanel.setDataModel(IFusionData)";


        //  Write any stored contents.
        if (hasBeenModified()) {
            // Any edits would be saved before the model is replaced.
            saveContents();
        }

        //  Need to be AOK
        if (theModel != null  &&  theModel instanceof IDriver) {
            // Only IDriver models are accepted; anything else, or null, clears the driver and
            // disables the panel.
            currentDriver = (IDriver) theModel;
            IInstrumentConfig config = (IInstrumentConfig) currentDriver.getParent();
            IInstrumentDataSystem theIDS = config.getInstrumentDataSystem();
            // The control is looked up fresh from the driver's SystemControlToken, not taken from
            // the driver's cached SystemControl property. Exceptions here are not caught.
            systemControl = theIDS.getSystemControl(currentDriver.getStringProperty("SystemControlToken"), currentDriver);

        } else {
            //  We have a bad situation - the model was not set.
            //  Disable the panel.
            currentDriver = null;
            // A valid model later does not re-enable the panel; that needs setPanelEnabled(true).
            setPanelEnabled(false);
        }

        //  Enable/disable sub-controls
        enableControls();

        //  Populate the widgets
        refreshContents();


    }   //  setDataModel


    public void setPanelEnabled(boolean aState) {
        String strMethod = "GalaxieDriverPanel.setPanelEnabled(boolean)";
        // Enabling still depends on a driver being present, through enableControls(); disabling
        // turns everything off at once.
        panelEnabled = aState;
        if (panelEnabled)
            enableControls();
        else
            enableControls(false);
    }   //  setPanelEnabled


    /**
     * Attach a listener of some sort to (probably) an Action
     *
     * @param aListener
     * @param aClass
     */
    public void addListener(Object aListener, Class aClass) {
        String strMethod = "GalaxieDriverPanel.setListener(Object,Class)";
    }   //  addListener()



    /*=======================================================================
    ==    Protected Methods
    ==========================================================================*/

    /**
     *
     * @return the flavor stored in the data model, or 0
     */
    protected int getPanelFlavor(IFusionData dModel) {
       String strMethod = "GalaxieDriverPanel.getPanelFlavor()";
       int whichFlavor = 0;

       try {
           if (dModel != null) {
               // The flavor is the positive Integer stored under FC_HPLC_FusionFlavor.
               Object oVal = dModel.getProperty("FC_HPLC_FusionFlavor");
               // Zero or negative values give 0, and a missing or non-Integer value throws into
               // the catch, which also leaves 0.
               if ((Integer)oVal > 0)
                   whichFlavor = (Integer)oVal;
           }
       }   catch (Exception ex) {
           FusionUtils.logError(strMethod, "Failed", ex);
       }   //  try

       return (whichFlavor);
    }   //  getPanelFlavor




    /*=======================================================================
    ==    Private Members
    ==========================================================================*/

    //  UI Props
    private JPanel imagePanel = new JPanel();
    private JPanel fieldPanel = new JPanel();

    private JTextField nameField    ;
    private JTextField controlDriverField     ;
    private JTextField controlDriverVersionField  ;

    private JLabel nameLabel             ;
    private JLabel controlDriverLabel           ;
    private JLabel controlDriverVersionLabel   ;

    private JLabel driverImageLabel;

    //  Data-oriented
    private IDriver currentDriver;
    /**
     * The control found in setDataModel decides whether refreshContents shows a version or a
     * category.
     */
    private ISystemControl systemControl;
    private InstrumentConfigEditor theEditor;
    private InstrumentConfigManager theManager;

    //  Flags
    private boolean validateContentsSentry = false;


    /**
     * Generic panel attributes such as PanelName and InitFocus; these are separate from the
     * driver's own properties.
     */
    private Map theProps = new HashMap();

    //  State management
    private boolean panelEnabled = true;

    /**
     * One shared resource set for all panels, loaded once when the class is initialised.
     */
    private static GalaxieDriverPanelResources theResources = new GalaxieDriverPanelResources();

    /*=======================================================================
    ==    Private Constants
    ==========================================================================*/

    private static final String MODULE_NAME = "GalaxieDriverPanel.";

    /**
     * Width in columns for the control driver and version fields.
     */
    private static final int FIELD_WIDTH = 20;

    /**
     * Stored as the PanelName property, presumably so the editor can find this panel by name.
     */
    protected static final String GALAXIE_DRIVER_PANEL = "GalaxieDriverPanel";


}   //  class
