/*
 * Builds and drives a Swing panel for editing an instrument config's pump and autosampler-valve
 * settings. setDataModel saves pending edits to the old config, then rebuilds every control from
 * flavor-specific resource strings (initPanel, initControls), loads the stored properties
 * (refreshContents) and applies the enable rules (enableControls). A pump choice refills the
 * reservoir list and may force the valve checkbox on. A supplier choice refills the valve
 * configuration list. After each item event, hasBeenModified compares the controls with the stored
 * properties and sets dirty flags, and losing focus asks the editor to save. saveContents
 * validates first and then writes the properties back.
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

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The panel is its own ItemListener and FocusListener for every input control, so itemStateChanged
 * and focusLost must tell controls apart by the event source.
 */
public class PumpConfigPanel
      extends JPanel
      implements IEditorPanel,
                 IInstrumentConfigProperties,
                 ItemListener,
                 FocusListener {
  private static final String MODULE_NAME = "PumpConfigPanel.";
  /**
   * The constructor stores this value in theProps under "PanelName", so getProperty("PanelName")
   * returns it.
   */
  protected static final String PUMP_CONFIG_PANEL =
        "PumpConfigPanel";

//member Controls
  private JComboBox pumpConfigCombo;
  private JCheckBox asValveCheckbox;
  private JComboBox valveConfigCombo;
  private JLabel    valveConfigLabel;

  private JComboBox reservoirCombo;
  private JLabel    reservoirLabel;

  private JComboBox valveSupplierCombo;
  private JLabel    valveSupplierLabel;

  private JLabel   pumpImageLabel;

  private IInstrumentConfig currentConfig;

  /**
   * These flags are overwritten by initPanel from the flavor's resources, and asValveEnabled is
   * overwritten again by each pump selection.
   */
  private boolean asValveEnabled = true;
  private boolean asValveDefault = false;
  private boolean valveSupplierEnabled = true;
  private boolean valveConfigEnabled = true;
  private boolean reservoirEnabled = true;
  /**
   * Index of the pump entry selected by initControls; 3 picks the fourth entry, and only when the
   * combo holds at least four.
   */
  private int pumpConfigDefault = 3;

  private InstrumentConfigEditor theEditor;
  /**
   * Set once an invalid state has produced a dialog, so later checks stay quiet unless
   * showInvalidMesgs is true; cleared by the next valid check.
   */
  private boolean validationFailed = false;
  /**
   * Re-entry guard for validateContents: while it is set, a nested call returns true at once
   * without checking.
   */
  private boolean validateContentsSentry = false;
  private boolean panelEnabled = true;
  private Map theProps = new HashMap();
  /**
   * True while setDataModel rebuilds and loads the controls, so the item events this fires do not
   * mark the config dirty.
   */
  private boolean updatingDataModel = false;

//Construct the panel
  protected PumpConfigPanel(InstrumentConfigEditor editor) {
    super();
    theProps.put("PanelName",PUMP_CONFIG_PANEL);
    // No controls are built here; every control field stays null until setDataModel runs
    // initPanel, so methods that touch controls need that call first.
    theEditor = editor;
  }

  private void initPanel() {
    final String methodName =
          MODULE_NAME + "initPanel()";
    Logger.log(methodName,6);

    try {
      // zap our current GUI stuff
      this.removeAll();
      // The fields are cleared so that a rebuild failing partway leaves nulls, not controls from
      // the previous build.
      pumpConfigCombo = null;
      asValveCheckbox = null;
      valveConfigCombo = null;
      valveConfigLabel = null;
      reservoirCombo = null;
      reservoirLabel = null;
      valveSupplierCombo = null;
      pumpImageLabel = null;

      // With no current config, flavor stays 0 and the panel is still built; enableControls later
      // disables everything because currentConfig is null.
      int flavor = 0;
      if (currentConfig != null) {
        flavor = currentConfig.getFlavorID();
      }
      GridBagLayout panelGridBagLayout = new GridBagLayout();
      GridBagConstraints panelGridBagConstraints = new GridBagConstraints();
      setLayout( panelGridBagLayout);
      setBorder( new TitledBorder( theResources.pumpConfigTitle));

      JPanel pumpConfigPanel = new JPanel();
      pumpConfigCombo = new JComboBox();
      String thePumpValues = "";
      // Flavors other than the two named ones all use the TC resource set.
      switch( flavor) {
        case IFusionFlavor.MILLENNIUM_FLAVOR:
          thePumpValues = theResources.pumpConfigValuesM32;
          break;
        case IFusionFlavor.VARIAN_FLAVOR:
          thePumpValues = theResources.pumpConfigValuesVG;
          break;
        default:
          thePumpValues = theResources.pumpConfigValuesTC;
          break;
      }

      // Pump entries are split on ';' and their fields on '!'. Each entry needs seven fields in
      // this order: description, image URL, reservoirs, pump config type, pump type, asValve
      // flag, default reservoir. A shorter entry throws NoSuchElementException, which ends the
      // whole build.
      StringTokenizer pumpToker = new StringTokenizer( thePumpValues,";",false);
      // StringTokenizer merges adjacent delimiters, so an empty field cannot be expressed: "a!!b"
      // yields two fields, not three.
      while( pumpToker.hasMoreElements()) {
        String temp = (String)pumpToker.nextElement();
        StringTokenizer toker2 =
              new StringTokenizer( temp,"!",false);
        Logger.log( "toker.next: " + temp,4);
        String desc = (String)toker2.nextElement();
        Logger.log( "toker2.next: " + desc,4);
        String imageUrl = (String)toker2.nextElement();
        Logger.log( "toker2.next: " + imageUrl,4);
        String reservoirVals = (String)toker2.nextElement();
        Logger.log( "toker2.next: " + reservoirVals,4);
        String pumpConfigType = (String)toker2.nextElement();
        Logger.log( "toker2.next: " + pumpConfigType,4);
        String pumpType = ((String)toker2.nextElement()).trim();
        Logger.log( "toker2.next: " + pumpType,4);
        // new Boolean(String) is true only for "true" in any letter case; "yes" or "1" gives
        // false.
        Boolean asValveInstalled = new Boolean(((String)toker2.nextElement()).trim());
        Logger.log( "toker2.next: " + asValveInstalled,4);
        String defaultReservoir = ((String)toker2.nextElement()).trim();
        Logger.log( "toker2.next: " + defaultReservoir,4);
        PumpConfigComboItem tempItem =
              new PumpConfigComboItem( desc,
                                      imageUrl,
                                      reservoirVals,
                                      this,
                                      pumpConfigType,
                                      pumpType,
                                      asValveInstalled,
                                      defaultReservoir);
        pumpConfigCombo.addItem( tempItem);
      }
      // Via focusLost, leaving this combo hands saving to the editor when anything changed.
      pumpConfigCombo.addFocusListener( this);
      pumpConfigPanel.add( pumpConfigCombo);
      panelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      panelGridBagConstraints.gridwidth =  GridBagConstraints.REMAINDER;
      this.add(pumpConfigPanel,  panelGridBagConstraints);

      JPanel imagePanel = new JPanel();
      // JComboBox selects the first item added, so this is the first pump entry's icon. With no
      // pump entries, getSelectedItem is null and the NullPointerException ends the build in the
      // catch below, before initControls runs.
      Icon theIcon = ((PumpConfigComboItem)pumpConfigCombo.getSelectedItem()).theIcon;
      pumpImageLabel = new JLabel( theIcon);
      imagePanel.add( pumpImageLabel);
      panelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      panelGridBagConstraints.gridwidth =  GridBagConstraints.REMAINDER;
      this.add( imagePanel,  panelGridBagConstraints);

      JPanel asValvePanel = new JPanel();
      asValveCheckbox = new JCheckBox( theResources.asValveLabel);
      asValveCheckbox.setToolTipText( theResources.asValveTooltip);
      asValveCheckbox.addFocusListener( this);
      asValvePanel.add( asValveCheckbox);
      panelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      panelGridBagConstraints.gridwidth =  GridBagConstraints.REMAINDER;
      this.add( asValvePanel,  panelGridBagConstraints);

      JPanel supplierPanel = new JPanel();
      valveSupplierCombo = new JComboBox();
      valveSupplierCombo.setToolTipText( theResources.supplierTooltip);
      valveSupplierCombo.addFocusListener( this);
      // do this to size it nicely
      valveSupplierCombo.setPrototypeDisplayValue( "Alice Margaret Winter");
      String supplierValues = "TBD";
      switch( flavor) {
        case IFusionFlavor.MILLENNIUM_FLAVOR:
          supplierValues = theResources.supplierValuesM32;
          break;
        case IFusionFlavor.VARIAN_FLAVOR:
          supplierValues = theResources.supplierValuesVG;
          break;
        default:
          supplierValues = theResources.supplierValuesTC;
          break;
      }
      // Supplier entries are "description!values" separated by ';'. The comma-separated values
      // later feed populateValveConfigCombo. Fields past the second are ignored, and an entry with
      // one field throws NoSuchElementException.
      StringTokenizer supplierToker = new StringTokenizer( supplierValues,";",false);
      while( supplierToker.hasMoreElements()) {
        String temp = (String)supplierToker.nextElement();
        StringTokenizer toker2 =
              new StringTokenizer( temp,"!",false);
        String desc = (String)toker2.nextElement();
        String vals = (String)toker2.nextElement();
        ValveSupplierComboItem tempItem = new ValveSupplierComboItem( desc,vals);
        valveSupplierCombo.addItem( tempItem);
      }
      valveSupplierLabel = new JLabel( theResources.supplierLabel);
      supplierPanel.add( valveSupplierLabel);
      supplierPanel.add( valveSupplierCombo);
      panelGridBagConstraints.anchor = GridBagConstraints.NORTH;
      panelGridBagConstraints.gridwidth =  GridBagConstraints.REMAINDER;
      this.add( supplierPanel,  panelGridBagConstraints);

      JPanel valveConfigPanel = new JPanel();
      valveConfigCombo = new JComboBox();
      valveConfigCombo.setToolTipText( theResources.valveConfigTooltip);
      // do this to size it nicely
      valveConfigCombo.setPrototypeDisplayValue( "000");
      valveConfigCombo.addFocusListener( this);
      valveConfigLabel = new JLabel( theResources.valveConfigLabel);
      valveConfigPanel.add( valveConfigLabel);
      valveConfigPanel.add( valveConfigCombo);
      // gridwidth 1 here and REMAINDER on the reservoir panel put valve config and reservoir side
      // by side on one row.
      panelGridBagConstraints.anchor = GridBagConstraints.WEST;
      panelGridBagConstraints.gridwidth =  1;
      this.add(valveConfigPanel,  panelGridBagConstraints);

      JPanel reservoirPanel = new JPanel();
      reservoirCombo = new JComboBox();
      reservoirCombo.setToolTipText( theResources.reservoirTooltip);
      // do this to size it nicely
      reservoirCombo.setPrototypeDisplayValue( "AA");
      // This entry only exists until initControls calls propagatePumpConfigComboItem, which
      // replaces the list with the chosen pump's reservoirs.
      reservoirCombo.addItem("A");
      reservoirCombo.addFocusListener( this);
      reservoirLabel = new JLabel( theResources.reservoirLabel);
      reservoirPanel.add( reservoirLabel);
      reservoirPanel.add( reservoirCombo);
      panelGridBagConstraints.anchor = GridBagConstraints.WEST;
      panelGridBagConstraints.gridwidth =  GridBagConstraints.REMAINDER;
      this.add(reservoirPanel,  panelGridBagConstraints);

      //make some flavor specific adjustments
      switch( flavor) {
        case IFusionFlavor.MILLENNIUM_FLAVOR:
          asValveEnabled = (new Boolean( theResources.asValveEnabledM32)).booleanValue();
          asValveDefault = (new Boolean( theResources.asValveDefaultM32)).booleanValue();
          valveConfigEnabled = (new Boolean( theResources.valveConfigEnabledM32)).booleanValue();
          valveSupplierEnabled = (new Boolean( theResources.valveSupplierEnabledM32)).booleanValue();
          reservoirEnabled = (new Boolean( theResources.reservoirEnabledM32)).booleanValue();
        break;
        case IFusionFlavor.VARIAN_FLAVOR:
          asValveEnabled = (new Boolean( theResources.asValveEnabledVG)).booleanValue();
          asValveDefault = (new Boolean( theResources.asValveDefaultVG)).booleanValue();
          valveConfigEnabled = (new Boolean( theResources.valveConfigEnabledVG)).booleanValue();
          valveSupplierEnabled = (new Boolean( theResources.valveSupplierEnabledVG)).booleanValue();
          reservoirEnabled = (new Boolean( theResources.reservoirEnabledVG)).booleanValue();
        break;
        default:
          asValveEnabled = (new Boolean( theResources.asValveEnabledTC)).booleanValue();
          asValveDefault = (new Boolean( theResources.asValveDefaultTC)).booleanValue();
          valveConfigEnabled = (new Boolean( theResources.valveConfigEnabledTC)).booleanValue();
          valveSupplierEnabled = (new Boolean( theResources.valveSupplierEnabledTC)).booleanValue();
          reservoirEnabled = (new Boolean( theResources.reservoirEnabledTC)).booleanValue();
        break;
      }

      // Runs last because initControls touches every control built above.
      initControls();

    } catch( Exception e) {
      FusionUtils.logError( methodName,"Failed",e);
    }
  }

  /**
   * Item listeners are attached only at the end, so the selections made here fire no
   * itemStateChanged calls and do no dirty check. The reservoir and checkbox state therefore come
   * from the explicit propagate call.
   */
  private void initControls() {
    Logger.log( MODULE_NAME + "initControls()" +
                " pumpConfigCombo.getItemCount() = " +
                pumpConfigCombo.getItemCount(),7);

    // select the default pump config if the combo has enough entries
    if (pumpConfigCombo.getItemCount() > pumpConfigDefault) {
      // With five entries index 3 is chosen. With exactly three entries the test 3 > 3 fails and
      // index 0 is chosen.
      pumpConfigCombo.setSelectedIndex( pumpConfigDefault);
    } else {
      pumpConfigCombo.setSelectedIndex( 0);
    }

    // Called directly because no listener is attached yet to react to the selection above.
    propagatePumpConfigComboItem( (PumpConfigComboItem)pumpConfigCombo.getSelectedItem());

    Icon theIcon = ((PumpConfigComboItem)pumpConfigCombo.getSelectedItem()).theIcon;
    pumpImageLabel.setIcon( theIcon);

    // The first supplier is already selected by addItem, so this fires nothing, and the valve
    // config combo stays empty until a SELECTED event reaches the supplier combo. With no supplier
    // entries this throws IllegalArgumentException, and the listeners below are never attached.
    valveSupplierCombo.setSelectedIndex( 0);
    asValveCheckbox.setSelected( asValveDefault);
    enableControls();

    // From here on, every selection change reaches itemStateChanged.
    pumpConfigCombo.addItemListener( this);
    reservoirCombo.addItemListener( this);
    valveConfigCombo.addItemListener( this);
    valveSupplierCombo.addItemListener( this);
    asValveCheckbox.addItemListener( this);
  }

  protected void enableControls() {
    // set various controls based on the status oof the asValve
    // also validate status of various items to disable if neccessary
    if ((currentConfig == null)||(!panelEnabled)) {
      this.enableControls( false);
      return;
    }
    // The flavor flags set a baseline here, and the pump type and checkbox checks below can only
    // disable controls further.
    pumpConfigCombo.setEnabled( true);
    asValveCheckbox.setEnabled( asValveEnabled);
    valveConfigCombo.setEnabled( valveConfigEnabled);
    valveConfigLabel.setEnabled( valveConfigEnabled);
    reservoirCombo.setEnabled( reservoirEnabled);
    reservoirLabel.setEnabled( reservoirEnabled);
    valveSupplierCombo.setEnabled( valveSupplierEnabled);
    valveSupplierLabel.setEnabled( valveSupplierEnabled);

    // if the binary pump is selected, then do a lot of stuff
    if (((PumpConfigComboItem)pumpConfigCombo.getSelectedItem()).pumpConfigType ==
        IInstrumentConfig.EPC_BINARY_FOUR.intValue()) {
        // automatically default to the fourth supplier entry
        if (valveSupplierCombo.getItemCount() >= 4) {
          // When this changes the selection after listeners are attached, itemStateChanged runs
          // before this method continues: it refills the valve configs and calls enableControls
          // again.
          valveSupplierCombo.setSelectedIndex( 3);
        }
      // The binary-four pump has no valve controls. Unchecking the box here also sends the code
      // below down the !isSelected branch.
      asValveCheckbox.setEnabled( false);
      asValveCheckbox.setSelected( false);
      valveConfigCombo.setEnabled( false);
      valveConfigLabel.setEnabled( false);
      reservoirCombo.setEnabled( false);
      reservoirLabel.setEnabled( false);
      valveSupplierCombo.setEnabled( false);
      valveSupplierLabel.setEnabled( false);
    } else {
      // asValveEnabled is false when the selected pump forces the checkbox on (see
      // propagatePumpConfigComboItem), which locks the box checked.
      asValveCheckbox.setEnabled( asValveEnabled);
    }

    // An unchecked box disables all valve inputs, so their values are ignored by hasBeenModified
    // too.
    if (!asValveCheckbox.isSelected()) {
      valveConfigCombo.setEnabled( false);
      valveConfigLabel.setEnabled( false);
      reservoirCombo.setEnabled( false);
      reservoirLabel.setEnabled( false);
      valveSupplierCombo.setEnabled( false);
      valveSupplierLabel.setEnabled( false);
    } else {
      // enable these if not the binary pump
      valveSupplierCombo.setEnabled( asValveCheckbox.isEnabled());
      // Supplier, and below it reservoir and valve config, follow the checkbox's enabled state, so
      // a box that is checked but locked leaves them all disabled.
      valveSupplierLabel.setEnabled( asValveCheckbox.isEnabled());
      // if a manual supplier is selected, then disable valveConfig and reservoirs
      if ((valveSupplierCombo.getSelectedIndex() >= 0)&&
          (isManualValveSupplier( valveSupplierCombo.getSelectedItem().toString()))) {
        // The index test avoids calling toString on a null selection. A supplier that matches
        // isManualValveSupplier leaves valve config and reservoir disabled.
        valveConfigCombo.setEnabled( false);
        valveConfigLabel.setEnabled( false);
        reservoirCombo.setEnabled( false);
        reservoirLabel.setEnabled( false);
      } else {
        reservoirCombo.setEnabled( asValveCheckbox.isEnabled());
        reservoirLabel.setEnabled( asValveCheckbox.isEnabled());
        valveConfigCombo.setEnabled( asValveCheckbox.isEnabled());
        valveConfigLabel.setEnabled( asValveCheckbox.isEnabled());
      }
    }
  }

  /**
   * Exact, case-sensitive match of the given text against three fixed supplier labels. A null
   * argument throws NullPointerException, and callers pass the selected item's toString.
   */
  private boolean isManualValveSupplier( String supplier) {
    final String methodName = MODULE_NAME + "isManualValveSupplier(String)";
    String[] manValSups = {
          "<None Selected>",
          "Valco - Relay Control",
          "Rheodyne - Relay Control"
    };
    boolean retVal = false;
    for (int i=0;i<manValSups.length;i++) {
      if (supplier.equals( manValSups[i])) {
        retVal = true;
      }
    }
    return retVal;
  }

  /**
   * Sets all eight inputs to one state and ignores the flavor flags. pumpImageLabel is not
   * affected.
   */
  protected void enableControls( boolean tf) {
    pumpConfigCombo.setEnabled( tf);
    asValveCheckbox.setEnabled( tf);
    valveConfigCombo.setEnabled( tf);
    valveConfigLabel.setEnabled( tf);
    reservoirCombo.setEnabled( tf);
    reservoirLabel.setEnabled( tf);
    valveSupplierCombo.setEnabled( tf);
    valveSupplierLabel.setEnabled( tf);
  }

  /**
   * Rebuilds the valve config list from the supplier's comma list and drops "NONE" in any case.
   * For example "NONE,6,10" gives items "6" and "10", with "6" selected.
   */
  private void populateValveConfigCombo(ValveSupplierComboItem supplierItem) {
    final String methodName = MODULE_NAME + "populateValveConfigCombo(ValveSupplierComboItem)";

    // removeAllItems fires item events on this combo, and these reach itemStateChanged only for
    // its dirty check.
    valveConfigCombo.removeAllItems();
    String theVals = supplierItem.theVals;
    StringTokenizer valveConfigToker = new StringTokenizer( theVals,",",false);
    while (valveConfigToker.hasMoreElements()) {
      String temp = (String)valveConfigToker.nextElement();
      if (!temp.equalsIgnoreCase( "NONE")) {
        valveConfigCombo.addItem( temp);
      }
    }
    // Adding to an empty combo normally selects the first item already; this covers a combo left
    // with no selection.
    if ((valveConfigCombo.getItemCount() > 0) && (valveConfigCombo.getSelectedIndex() == -1)) {
        valveConfigCombo.setSelectedIndex( 0);
    }
  }

  /**
   * Applies the chosen pump entry: its icon, its reservoir list minus "NONE", its default
   * reservoir, and whether the valve checkbox is forced.
   */
  private void propagatePumpConfigComboItem( PumpConfigComboItem pItem) {
    Logger.log( MODULE_NAME + "propagatePumpConfigComboItem(PumpConfigComboItem)",
                6);
    pumpImageLabel.setIcon( pItem.theIcon);

    String temp = pItem.reservoirValues;
    StringTokenizer reservoirToker = new StringTokenizer( temp,",",false);
    reservoirCombo.removeAllItems();
    while (reservoirToker.hasMoreElements()) {
      String rTemp = (String)reservoirToker.nextElement();
      if (!rTemp.equalsIgnoreCase( "NONE")) {
        reservoirCombo.addItem( rTemp);
      }
    }
    // If the default is not in the list, JComboBox ignores this, and the first reservoir added
    // stays selected. For example, list "A,B,NONE" with default "B" gives items A and B, with B
    // selected.
    reservoirCombo.setSelectedItem( pItem.selectedReservoir);

    // check to see if asValve should be forced as checked
    if (pItem.asValveSelected) {
      asValveCheckbox.setSelected( true);
      asValveEnabled = false;
    } else {
      asValveCheckbox.setSelected( false);
      asValveEnabled = true;
    }
  }

  public Object getProperty( Object key) {
    return theProps.get( key);
  }
  public void setProperty( Object key, Object val) {
    theProps.put( key, val);
  }

  /**
   * Each property is loaded in its own try, so a missing or mistyped value is logged without
   * stopping the rest. The order matters: the pump selection resets reservoirs and the checkbox,
   * and the supplier selection refills valve configs, so those are set afterwards.
   */
  public void refreshContents() {
    final String methodName =
          MODULE_NAME + "refreshContents()";
    // lookup property values and set internal props on gui
    if (currentConfig == null) {
      return;
    }
    try {
      // A missing pump configuration unboxes null and throws, which leaves the pump selection from
      // initControls.
      int pumpConfigVal = (Integer)currentConfig.getProperty( "FC_HPLC_PumpConfiguration");
      int pumpTypeVal = 0;
      if (currentConfig.getProperty( "FC_HPLC_PumpType") != null) {
        pumpTypeVal = (Integer)currentConfig.getProperty( "FC_HPLC_PumpType");
      }
      // without a stored pump type, the first type (0) is used
      for( int i=0;i<pumpConfigCombo.getItemCount();i++) {
        PumpConfigComboItem tempItem =
              (PumpConfigComboItem)pumpConfigCombo.getItemAt( i);
        if ((tempItem.pumpConfigType == pumpConfigVal)&&
            (tempItem.pumpType == pumpTypeVal)) {
          pumpConfigCombo.setSelectedIndex( i);
          break;
        }
      }
    } catch( Exception e1) {
      FusionUtils.logError( methodName,"extracting IC_PUMP_CONFIGURATION",e1);
    }
    try {
      Boolean asValvePresent =
            (Boolean)currentConfig.getProperty( "FC_HPLC_ASSValvePresent");
      // A missing value throws NullPointerException here, which is logged, and the checkbox keeps
      // the state set by the pump selection.
      asValveCheckbox.setSelected( asValvePresent.booleanValue());
    } catch( Exception e1) {
      FusionUtils.logError( methodName,"extracting IC_ASVALVE_PRESENT",e1);
    }
    try {
      String asValvePos =
            currentConfig.getStringProperty( "FC_HPLC_ASSValvePosition");
      reservoirCombo.setSelectedItem(asValvePos);
    } catch( Exception e1) {
      FusionUtils.logError( methodName,"extracting IC_ASVALVE_POSITION",e1);
    }
    try {
      // A supplier not found gives -1, which clears the selection, and the valve config list is
      // then left as it was.
      int selIdx = findValveSupplierComboItem( currentConfig.getStringProperty( "FC_HPLC_ASSValveSupplier"));
      valveSupplierCombo.setSelectedIndex( selIdx);
    } catch( Exception e1) {
      FusionUtils.logError( methodName,"extracting IC_ASVALVE_SUPPLIER",e1);
    }
    try {
      Integer asValveConfig =
            (Integer)currentConfig.getProperty( "FC_HPLC_ASSValveConfiguration");
      // Valve config items are strings, so the stored Integer is matched as text, e.g. 6 as "6".
      valveConfigCombo.setSelectedItem(asValveConfig.toString());
    } catch( Exception e1) {
      FusionUtils.logError( methodName,"extracting IC_ASVALVE_CONFIGURATION",e1);
    }
  }

  /**
   * The only rule checked: a visible, checked valve checkbox needs a supplier at index above 0,
   * since index 0 counts as no supplier.
   */
  public boolean validateContents( boolean showInvalidMesgs) {
    final String methodName =
          MODULE_NAME + "validateContents(boolean)";
    boolean valid = true;
    String validateError = "";
    // A disabled panel always counts as valid.
    if ((validateContentsSentry)||(!panelEnabled)) {
      return valid;
    }
    validateContentsSentry = true;
    try {
      if ((asValveCheckbox.isShowing())&&
          (asValveCheckbox.isSelected())&&
          (valveSupplierCombo.getSelectedIndex() <= 0)) {
        valid = false;
        validateError = theResources.noAsValveError;
      }
      if( !valid) {
        if ((!validationFailed)||(showInvalidMesgs)) {
          JOptionPane.showMessageDialog(
                FCAdminFrame.theFrame,
                validateError,
                FCAdminFrame.frameTitle,
                JOptionPane.ERROR_MESSAGE);
          validationFailed = true;
          // Switching to index 1 lets the next check pass. It fires the supplier item event, which
          // refills valve configs, but this call still returns false.
          if (valveSupplierCombo.getItemCount() > 1) {
            // select first non-No valveSupplier
            valveSupplierCombo.setSelectedIndex( 1);
          }
          Logger.log( methodName + " calling requestFocus()",7);
          valveSupplierCombo.requestFocus();
        }
      } else {
        validationFailed = false;
      }
    } catch( Exception ee) {
      FusionUtils.logError( methodName,"Failed",ee);
    }
    // Reset after the try, so an exception inside the check cannot leave the guard stuck on.
    validateContentsSentry = false;
    return valid;
  }

  public boolean validateContents() {
    return this.validateContents( false);
  }

  /**
   * Returns false with no config, a disabled panel, failed validation, or an exception while
   * writing.
   */
  public boolean saveContents( boolean showInvalidMesgs) {
    final String methodName =
          MODULE_NAME + "saveContents(boolean)";
    boolean success = true;
    if ((currentConfig == null)||(!panelEnabled)) {
      success= false;
    } else {
      // validation will check for Input Values
      if (this.validateContents( showInvalidMesgs)) {
        try {
          Logger.log( methodName + " ---->> Saving",6);
          PumpConfigComboItem pItem = (PumpConfigComboItem)pumpConfigCombo.getSelectedItem();
          // Used only when no pump entry is selected.
          Integer storCfg = IInstrumentConfig.EPC_QUARTERNARY;
          if (pItem != null) {
            Logger.log( methodName + "pItem.pumpConfigType: " + pItem.pumpConfigType,7);
            storCfg = new Integer( pItem.pumpConfigType);
          } else {
            Logger.log( methodName + "null pItem. using default",7);
          }
          // Properties are written one at a time, so an exception partway leaves the earlier ones
          // already stored.
          currentConfig.setProperty(
                "FC_HPLC_PumpConfiguration",
                storCfg);
          Integer storType = new Integer( 0);
          if (pItem != null) {
            Logger.log( methodName + "pItem.pumpType: " + pItem.pumpType,7);
            storType = new Integer( pItem.pumpType);
          } else {
            Logger.log( methodName + "null pItem. using default",7);
          }
          currentConfig.setProperty(
                "FC_HPLC_PumpType",
                storType);
          currentConfig.setProperty(
                "FC_HPLC_ASSValvePresent",
                new Boolean( asValveCheckbox.isSelected()));
          Logger.log( methodName + "************************ saving pumpConfigPresent: " + asValveCheckbox.isSelected(),7);
          // The selected text is parsed with new Integer. A non-numeric entry throws
          // NumberFormatException, which makes the save return false.
          if (valveConfigCombo.getSelectedIndex() >= 0) {
            currentConfig.setProperty(
                  "FC_HPLC_ASSValveConfiguration",
                  new Integer(valveConfigCombo.getSelectedItem().toString()));
          }
          if (reservoirCombo.getSelectedIndex() >= 0) {
            currentConfig.setProperty(
                  "FC_HPLC_ASSValvePosition",
                  reservoirCombo.getSelectedItem().toString());
          }
          // The supplier is stored as its display text, which is the same form that
          // hasBeenModified compares and refreshContents looks up.
          if (valveSupplierCombo.getSelectedIndex() >= 0) {
            currentConfig.setProperty(
                  "FC_HPLC_ASSValveSupplier",
                  valveSupplierCombo.getSelectedItem().toString());
          }
        } catch( Exception ee) {
          FusionUtils.logError( methodName,"Failed",ee);
          success = false;
        }
      } else {
        success = false;
      }
    }
    return success;
  }

  public boolean saveContents() {
    return this.saveContents( false);
  }

  // compares current contents with the stored config values
  public boolean hasBeenModified() {
    final String methodName =
          MODULE_NAME + "hasBeenModified()";
    boolean changed = false;
    try {
      // Returns at the first difference it finds. Any exception, such as a missing stored value
      // that unboxes null, counts as changed.
      if ((currentConfig == null)||(!panelEnabled)) {
        return changed;
      }
      // No pump selection counts as a change, so saving is attempted.
      if (pumpConfigCombo.getSelectedIndex() < 0) {
        changed = true;
        Logger.log( methodName + " No PumpConfig selected!",8);
        return changed;
      } else {
        PumpConfigComboItem pItem = (PumpConfigComboItem)pumpConfigCombo.getSelectedItem();
        Integer intVal = (Integer)currentConfig.getProperty("FC_HPLC_PumpConfiguration");
        if (pItem.pumpConfigType != intVal.intValue()) {
          changed = true;
          Logger.log( "pumpConfig changed, old: " + intVal + " new: " + pItem.pumpConfigType,8);
          return changed;
        } else {
          Integer pumpType = (Integer)currentConfig.getProperty("FC_HPLC_PumpType");
          // A config with no stored pump type always reads as modified, while refreshContents
          // treats the same case as type 0.
          if ((pumpType == null)||(pItem.pumpType != pumpType.intValue())) {
            changed = true;
            Logger.log( methodName + " pumpTupe changed, old: " + pumpType + " new: " + pItem.pumpType,8);
            return changed;
          }
        }
      }
      Boolean boolVal = (Boolean)currentConfig.getProperty( "FC_HPLC_ASSValvePresent");
      if (boolVal.booleanValue() != asValveCheckbox.isSelected()) {
        changed = true;
        Logger.log( methodName + " ---------------------- AsValvePresent changed, old: " + boolVal.toString() + " new: " + asValveCheckbox.isSelected(),8);
        return changed;
      } else {
        // Valve config, reservoir and supplier are compared only while the box is checked, so
        // edits to them while it is unchecked do not count.
        if (asValveCheckbox.isSelected()) {
          if (valveConfigCombo.getSelectedIndex() >= 0) {
            Integer intValNew = new Integer(valveConfigCombo.getSelectedItem().toString());
            Integer intValCurr = (Integer)currentConfig.getProperty("FC_HPLC_ASSValveConfiguration");
            if (intValNew.intValue() != intValCurr.intValue()) {
              changed = true;
              Logger.log( methodName + " ASVALVE Config changed, old: " + intValCurr.toString() + " new: " + intValNew.toString(),8);
              return changed;
            }
          } else {
            // Checked with no valve config, e.g. after a supplier whose list was only "NONE",
            // counts as changed.
            changed = true;
            Logger.log( methodName + " no valve config selected with asvalve checked",8);
            return changed;
          }
          if (reservoirCombo.getSelectedIndex() >= 0) {
            String strValNew = reservoirCombo.getSelectedItem().toString();
            if (!strValNew.equals( currentConfig.getStringProperty("FC_HPLC_ASSValvePosition"))) {
              changed = true;
              Logger.log( "Reservoir changed, old: " + currentConfig.getStringProperty("FC_HPLC_ASSValvePosition") + " new: " + strValNew,8);
              return changed;
            }
          } else {
            changed = true;
            Logger.log( methodName + " no reservoir selected with asvalve checked",8);
            return changed;
          }
          if (valveSupplierCombo.getSelectedIndex() >= 0) {
            String strValNew = valveSupplierCombo.getSelectedItem().toString();
            // The supplier is compared by display text with the stored string.
            if (!strValNew.equals( currentConfig.getStringProperty("FC_HPLC_ASSValveSupplier"))) {
              changed = true;
              Logger.log( "AsValveSupplier changed, old: " + currentConfig.getStringProperty("FC_HPLC_ASSValveSupplier") + " new: " + strValNew,8);
              return changed;
            }
          } else {
            changed = true;
            Logger.log( methodName + " no valve supplier selected with asvalve checked",8);
            return changed;
          }
        }
      }
    } catch( Exception ee) {
      FusionUtils.logError( methodName,"Failed",ee);
      changed = true;
    }
    return changed;
  }


  public JComponent getComponent() {
    return this;
  }

  public IFusionData getDataModel() {
    return currentConfig;
  }

  public void setDataModel( IFusionData dataModel) {
    final String methodName =
          MODULE_NAME + "setDataModel(IInstrumentConfig)";
    // This runs before currentConfig is replaced, so pending edits are compared against, and saved
    // into, the outgoing config.
    if (hasBeenModified()) {
      this.saveContents();
    }
    updatingDataModel = true;
    // Anything that is not an IInstrumentConfig is treated as null, which leaves the rebuilt panel
    // fully disabled.
    if ((dataModel != null)&&
        (dataModel instanceof IInstrumentConfig)) {
      currentConfig = (IInstrumentConfig)dataModel;
    } else {
      currentConfig = null;
    }

    // The order matters: controls must exist before values are loaded, and enable rules depend on
    // the loaded values. updatingDataModel keeps the events fired here from setting dirty flags.
    this.initPanel();
    this.refreshContents();
    this.enableControls();
    updatingDataModel = false;
  }

  public void setPanelEnabled( boolean tf) {
    final String methodName =
          MODULE_NAME + "setPanelEnabled(boolean)";
    // This flag also gates validateContents, saveContents and hasBeenModified, not only control
    // enabling.
    panelEnabled = tf;
    if (panelEnabled) {
      this.enableControls();
    } else {
      this.enableControls(false);
    }
  }

  public void addListener( Object listener, Class listenerType) {
    final String methodName =
          MODULE_NAME + "setListener(Object,Class)";
    return;
  }

  public int getDataType() {
    return 0;
  }

  public void setDataType( int typ) {
    return;
  }

  /**
   * Routes each event by source. The reservoir and valve config combos fall through to the dirty
   * check alone.
   */
  public void itemStateChanged( ItemEvent evt) {
    final String methodName =
          MODULE_NAME + "itemStateChanged(ItemEvent)";
    Logger.log( methodName,6);
    try {
      if (evt.getSource().equals( pumpConfigCombo)) {
        Logger.log( methodName + " got pumpConfigCombo",4);
        Logger.log( evt.getItem().getClass().getName(),4);
        // A pump selection change fires DESELECTED then SELECTED. Only SELECTED propagates the
        // entry, but enableControls runs for both.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          Object o = evt.getItem();
          if (o instanceof PumpConfigComboItem) {
            propagatePumpConfigComboItem( (PumpConfigComboItem)o);
          }
        }
        enableControls();
      } else if (evt.getSource().equals( asValveCheckbox)) {
        Logger.log( methodName + " got asValveCheckbox",4);
        Logger.log( evt.getItem().getClass().getName(),4);
        enableControls();
      } else if (evt.getSource().equals( valveSupplierCombo)) {
        Logger.log( methodName + " got valveSupplierCombo",4);
        Logger.log( evt.getItem().getClass().getName(),4);
        // Only a SELECTED supplier refills the valve configs, so clearing the supplier selection
        // leaves the old list.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
          Object o = evt.getItem();
          if (o instanceof ValveSupplierComboItem) {
            populateValveConfigCombo( (ValveSupplierComboItem)o);
            enableControls();
          }
        }
      }
    } catch( Exception ee) {
      FusionUtils.logError( methodName,"Failed",ee);
    }
    // update global dirty if required
    if ((!updatingDataModel)&&
        (this.hasBeenModified())) {
      Logger.log( methodName + " setting global dirty flag!",7);
      currentConfig.setDirtyFlag( true);
      theEditor.getManager().setDirtyFlag( true);
    }
  }

  /**
   * Linear search returning the first index whose element equals the given text, or -1. A match
   * depends on how the element's equals treats a String.
   */
  private int findValveSupplierComboItem( String val) {
    final String methodName =
          MODULE_NAME + "findValveSupplierComboItem(String)";
    int retVal = -1;
    try {
      ComboBoxModel myModel = valveSupplierCombo.getModel();
      for (int i=0;i<myModel.getSize();i++) {
        if (myModel.getElementAt( i).equals( val)) {
          retVal = i;
          break;
        }
      }
    } catch( Exception ee) {
      FusionUtils.logError( methodName,"Failed",ee);
      retVal = -1;
    }
    return retVal;
  }


  public void focusGained( FocusEvent evt) {
    final String methodName =
          MODULE_NAME + "focusGained(FocusEvent)";
  }

  /**
   * Every input control is registered here, so leaving any of them hands saving to the editor when
   * hasBeenModified reports a change.
   */
  public void focusLost( FocusEvent evt) {
    Logger.log( MODULE_NAME + "focusLost(FocusEvent)",6);
    if (this.hasBeenModified()) {
      theEditor.saveCurrentConfig();
    }
  }


  /**
   * One instance shared by every panel, created when the class is initialized. Every label,
   * tooltip, value list and flavor flag is read from it.
   */
  private static PumpConfigResources theResources =
        new PumpConfigResources();
}  //class
