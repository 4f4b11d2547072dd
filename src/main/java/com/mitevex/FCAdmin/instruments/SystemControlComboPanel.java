/*
 * Provides a Swing panel for picking which nested system control a factor uses and for editing
 * that choice. setDataModel takes an IFactor and derives the owning system control and driver from
 * its parents. It then rebuilds the widgets in initPanels and fills the combo box in
 * refreshContents. Each combo selection runs itemStateChanged, which shows a child editor panel
 * cached by system label. saveContents writes the selection back to the factor and derives HPLC
 * settings on the driver's parent instrument config. setDataModel must run with a factor before
 * the combo exists, so calls made earlier only log a caught exception or return defaults.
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
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Description:  This class is used for selecting sub-items of a system control list, and creating
 * the necessary child panels when selections are made. Uses SystemControlPanel and SystemControlContainerPanel objects
 * to support recursive creation of editor panels.
 */
public class SystemControlComboPanel extends JPanel
  implements IEditorPanel, IInstrumentConfigProperties, ItemListener
{
  //--------- Debugging variables ------------------------
  /** Module name, used for debugging */
  private static final String MODULE_NAME = "SystemControlComboPanel.";
  /** Panel name */
  protected static final String SYS_CONTROL_COMBO_PANEL = "SystemControlComboPanel";

  //--------- Constant variables ------------------------
  /** For formatting GUI */
  private static final int FIELD_WIDTH = 20;

  //--------- Class variables ------------------------
  /** Current Driver object */
  private IDriver currentDriver;
  /** Current system control object */
  private ISystemControl currentSystemControl;
  /** Current factor object which is associated with the editing of system controls (selectable list) for this panel */
  private IFactor currentFactor;
  /** List of system control panels for possible selections */
  private HashMap theSysControlPanels = new HashMap();

  //--------- GUI variables ------------------------
  /** Panel for holding descriptive information for each driver */
  private JPanel topPanel;
  /** Panel for holding value definition controls */
  private JPanel centerPanel;
  /** Combo box for selecting a system control */
  private JComboBox sysControlCombo;
  
  /** Link to Instrument Config editor */
  private InstrumentConfigEditor theEditor;
  /** Link to Instrument Config Manager */
  private InstrumentConfigManager theManager;

  //---------   Class Flags ------------------------
  /** Prevents validation method from being called recursively */
  private boolean validateContentsSentry = false;
  /** Sentry used to prevent unnecessary panels from being re-drawn on status changes */
  private boolean refreshingContentsSentry = false;
  /** Property hash map */
  private Map theProps = new HashMap();
  /** Controls whether controls should be enabled or disabled */
  private boolean panelEnabled = true;

  /**
   * Constructor
   */
  protected SystemControlComboPanel(InstrumentConfigEditor theEditor) {
    // Seeds the property map so that getProperty("PanelName") identifies this panel type. The
    // manager is cached here because itemStateChanged marks it dirty on user selections.
    theProps.put("PanelName", SYS_CONTROL_COMBO_PANEL);
    this.theEditor = theEditor;
    this.theManager = this.theEditor.getManager();
  }

  /**
   * Creates the GUI of the panel
   */
  private void initPanels() {
    /** Used for debugging */
    String methodName = MODULE_NAME + "initPanels()";
    try {
      String moduleLabel = "";
      if (currentSystemControl != null) {
        moduleLabel = currentSystemControl.getSystemLabel();
      }
      // Clearing first means a repeated call from setDataModel replaces the widgets instead of
      // stacking a second combo and center panel.
      removeAll();
      setLayout(new BorderLayout());
      setBackground(Color.YELLOW);
      topPanel = new JPanel();
      topPanel.setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.CENTER;
      c.insets = new Insets(5, 5, 5, 5);
      c.fill = GridBagConstraints.NONE;

      sysControlCombo = new JComboBox();
      // The prototype value sizes the combo from that string's width, so the width stays fixed
      // whatever labels the items have.
      sysControlCombo.setPrototypeDisplayValue("Jordan Example Sample is really really cool and .");
      // The listener is registered while the combo is still empty, so the first addItem in
      // refreshContents selects that item and runs itemStateChanged.
      sysControlCombo.addItemListener(this);
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.fill = GridBagConstraints.HORIZONTAL;
      topPanel.add(sysControlCombo, c);
      add(topPanel, BorderLayout.NORTH);

      // Holds the single child editor for the current selection; itemStateChanged empties and
      // refills it on every selection.
      centerPanel = new JPanel();
      add(centerPanel, BorderLayout.CENTER);
    } catch (Exception e) {
      FusionUtils.logError(methodName, "Failed", e);
    }
  }

  /**
   * Controls the enabled state of the entry fields
   */
  protected void enableControls(){
    /** Used for debugging */
    String methodName = MODULE_NAME + "enableControls()";
    // The combo is enabled only when a driver is loaded and the panel is enabled; a null driver
    // keeps it disabled even after setPanelEnabled(true).
    if (currentDriver != null && panelEnabled){
    	enableControls(true);
    } else {
    	enableControls(false);
    }
  }
  
  /**
   * Controls the enabled state of the entry fields
   */
  protected void enableControls(boolean enabled){
    /** Used for debugging */
    String methodName = MODULE_NAME + "enableControls(boolean)";
    // Before initPanels has run the combo is null; the resulting exception is swallowed, so
    // enabling or disabling an unbuilt panel does nothing.
    try {
    	sysControlCombo.setEnabled(enabled);
    }
    catch (Exception e) {
    	// ignored
    }
  }  

  /**
   * Sets the current default focus to this panel if enabled
   */
  private void setInitFocus() {
    String methodName = MODULE_NAME + "setInitFocus()";
    // Runs only through setProperty("InitFocus", Boolean.TRUE) and needs the combo to exist
    // already.
    sysControlCombo.requestFocus();
  }

  /**
   * Standard property access method (see interface for more info)
   * @param name Property name
   */
  public Object getProperty(Object name) {
    return theProps.get(name);
  }

  /**
   * Standard property access method (see interface for more info)
   * @param name Property name
   * @param value Property
   */
  public void setProperty(Object name, Object value) {
    // The value is stored whatever the name; a null name is stored and then throws on the equals
    // check.
    theProps.put(name, value);
    if (name.equals("InitFocus")) {
      // Any value other than a Boolean true is kept in the map but does not move focus.
      if ( (value instanceof Boolean) && ( (Boolean) value).booleanValue()) {
        setInitFocus();
      }
    }
  }

  /**
   * Refreshes the contents of GUI panels with the current contents of the data model.
   * This is called when a new data model is set.
   */
  public void refreshContents() {
    String methodName = MODULE_NAME + "refreshContents()";
    Logger.log(methodName, 7);
    // While this flag is set, selection events raised by refilling the combo do not mark the
    // driver or manager dirty.
    refreshingContentsSentry = true;
    if (currentDriver != null) {
      try {
    	// Dropping the cache means every refresh builds fresh child panels for the new factor's
    	// controls.
    	theSysControlPanels = new HashMap();
    	// Removing items leaves the combo with no selection, so the events this fires reach
    	// itemStateChanged with a null item and show nothing.
    	sysControlCombo.removeAllItems();
        Logger.log(methodName+" number of nested controls: "+currentFactor.getNestedSystemControls().size(),7);
        Iterator iter = currentFactor.getNestedSystemControls().iterator();
        while (iter.hasNext()){
          SystemControlComboBoxItem tmpItem = new SystemControlComboBoxItem((ISystemControl)iter.next());
          sysControlCombo.addItem(tmpItem);
        }
        ISystemControl currentControl = currentFactor.getSelectedSystemControl();
        if (currentControl != null){
            SystemControlComboBoxItem tmpItem = new SystemControlComboBoxItem(currentControl);
            // The new wrapper replaces the selection only if the combo finds an equal item in its
            // list. Otherwise the first item, selected automatically when it was added, stays
            // selected.
            sysControlCombo.setSelectedItem(tmpItem);
        } else {
            // With no nested controls the combo is empty, so this throws. The exception is caught
            // and logged, and no child panel is shown.
            sysControlCombo.setSelectedIndex(0);
        }
      } catch (Exception e) {
        FusionUtils.logError(methodName, "Extracting Driver Info failed", e);
      }
    } else {
      Logger.log(methodName + " currentDriver is null!", 10);
      FusionUtils.logError(methodName, "DEBUG ONLY", new Exception("Who is calling me?"));
    }
    refreshingContentsSentry = false;
  }

  /**
   * Validates the entered data of the editor panel. Returns true if valid
   * and false if not.
   * @param displayMessage Determines if a dialog should be displayed if the contents are invalid
   */
  public boolean validateContents(boolean displayMessage) {
    String methodName = MODULE_NAME + "validateContents(boolean)";
    boolean isValid = true;
    String errorString = "";
    // A re-entrant call, or a call while the panel is disabled, skips the check and returns the
    // initial true.
    if ( (!validateContentsSentry) && (panelEnabled)) {
      validateContentsSentry = true;
      Logger.log(methodName, 4);
      if (!isValid) {
        JOptionPane.showMessageDialog(FCAdminFrame.theFrame, "Validation failed: " + errorString, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
      }
      validateContentsSentry = false;
      return isValid;
    } else {
      return isValid;
    }
  }

  public boolean validateContents() {
    return validateContents(false);
  }

  /**
   * Saves the editor panel's contents to the data model. Returns true if
   * successful and false if not.
   * @param displayMessage Determines if a dialog should be displayed if the contents cannot be saved
   */
  public boolean saveContents(boolean displayMessage) {
    String methodName = MODULE_NAME + "saveContents(boolean)";
    boolean success = true;
    Logger.log(methodName, 7);
    try {
      // With no factor loaded, nothing is written and the save reports success.
      if (currentFactor != null) {
        // A null combo selection throws here; the catch below turns it into a false result.
        ISystemControl tmpSysControl = ( (SystemControlComboBoxItem) sysControlCombo.getSelectedItem()).getSystemControl();
        // The selection is stored on the factor before the driver lists further down are
        // collected.
        currentFactor.setSelectedSystemControl(tmpSysControl);
        IInstrumentConfig tmpConfig = (IInstrumentConfig) currentDriver.getParent();
        Logger.log(methodName+" Selected System Control category: "+tmpSysControl.getSystemCategory(), 7);
        Logger.log(methodName+" Current System Control category: "+ currentSystemControl.getSystemCategory(), 7);
        // Settings are derived from two sources: the control that owns this factor, and the newly
        // selected control.
        if (tmpConfig != null) {
           if (currentSystemControl != null) {
             String tmpCategory = currentSystemControl.getSystemCategory();
             // intern() returns the single pooled copy of the text, and literals are pooled, so ==
             // here matches by content for any non-null category.
             if (tmpCategory.intern() == "AUTOSAMPLER") {
               Logger.log(methodName+" got an autosampler: "+currentSystemControl.getSystemLabel());
               tmpConfig.setProperty("FC_HPLC_AutoSamplerName",currentSystemControl.getSystemLabel());
             } 
           // An oven owning this factor turns the column-oven flag on, whatever was picked in the
           // combo.
           if (tmpCategory.intern() == "OVEN".intern()) {
             Logger.log(methodName+" got an oven: "+currentSystemControl.getSystemLabel());
             tmpConfig.setProperty("FC_HPLC_ColumnOvenPresent",new Boolean(true));
           }
          }	
        	
          String tmpCategory = tmpSysControl.getSystemCategory();
          // For a pump, only controls nested directly in its SYSTEM factors are counted: each
          // FLOW_LINE counts as a line and each SWITCHING_VALVE as a valve.
          if (tmpCategory.intern() == "PUMP".intern()) {
            // Determine number of flow lines
            int flowLineCount = 0;
            int valveCount = 0;
            int valvePortCount = 0;
            boolean valvePresent = false;
            // This default is always replaced by the switch below.
            Integer pumpConfig = IInstrumentConfig.EPC_QUARTERNARY;
            Iterator iter = tmpSysControl.getFactors("SYSTEM").iterator();
            while (iter.hasNext()) {
              Iterator lineIter = ( (IFactor) iter.next()).getNestedSystemControls().iterator();
              while (lineIter.hasNext()) {
                ISystemControl tmpLine = (ISystemControl) lineIter.next();
                if (tmpLine.getSystemCategory().intern() == "FLOW_LINE") {
                  flowLineCount++;
                } else {
                  if (tmpLine.getSystemCategory().intern() == "SWITCHING_VALVE") {
                      valveCount++;
                      valvePresent = true;
                      Iterator iter2 = tmpLine.getFactors("SYSTEM").iterator();
                      while (iter2.hasNext()) {
                      	// For a valve only the first nested control of each SYSTEM factor is
                      	// checked, so each factor adds at most one port, and one without any none.
                      	Iterator portIter = ((IFactor) iter2.next()).getNestedSystemControls().iterator();
                      	if (portIter.hasNext() && ((ISystemControl) portIter.next()).getSystemCategory().intern() == "FLOW_LINE".intern()) {
                      	  valvePortCount++;
                        }
                     }
                  }
                }
              }
            }
            Logger.log(methodName+" Found "+flowLineCount+" Flow lines and "+valveCount+" valves.",7);
           // The pump type comes from lines plus valves. For example, 3 lines and 0 valves is
           // ternary, 1 line and 1 valve is binary, and 0 or more than 4 falls to isocratic.
           switch (flowLineCount + valveCount) {
              case 1:
                pumpConfig = IInstrumentConfig.EPC_ISOCRATIC;
                break;
              case 2:
                pumpConfig = IInstrumentConfig.EPC_BINARY;
                break;
              case 3:
                pumpConfig = IInstrumentConfig.EPC_TERNARY;
                break;
              case 4:
                pumpConfig = IInstrumentConfig.EPC_QUARTERNARY;
                break;
              default:
                pumpConfig = IInstrumentConfig.EPC_ISOCRATIC;
                break;
            }
             // Two valves with no plain lines first gives binary (sum 2) and is then changed to
             // the binary-four configuration.
             if (flowLineCount == 0 && valveCount == 2) {
               pumpConfig = IInstrumentConfig.EPC_BINARY_FOUR;  // binary-4
             }
             tmpConfig.setProperty("FC_HPLC_PumpConfiguration", pumpConfig);
             // Set valve flag in case autosampler is selected later
             if (pumpConfig != IInstrumentConfig.EPC_BINARY_FOUR) {
               tmpConfig.setProperty("FC_HPLC_ASSValvePresent",new Boolean(valvePresent));
             } else {
               tmpConfig.setProperty("FC_HPLC_ASSValvePosition",new Boolean(false));
             }
             // Each SYSTEM factor of each valve adds at most one port. For example, two valves
             // with two port-bearing factors each give 4.
             if (valvePortCount > 0) {
                tmpConfig.setProperty("FC_HPLC_ASSValveConfiguration",new Integer(valvePortCount));
             } 
             // Two lines plus one valve (sum 3, ternary) replaces any port count just written with
             // 2 and sets the valve position to "C".
             if (flowLineCount == 2 && valveCount == 1) {
             	tmpConfig.setProperty("FC_HPLC_ASSValveConfiguration",new Integer(2));
            	tmpConfig.setProperty("FC_HPLC_ASSValvePosition","C"); 
             }
          }
          else {
          	// A flow line selection writes no settings; only the driver lists below are updated.
          	if (tmpCategory.intern() == "FLOW_LINE".intern()) {
             	
          	} else {
          	  // For a gradient curve, each value definition labelled "Linear Setting Designation"
          	  // in the CONSTANT factors supplies its first constraint's value. If several match,
          	  // the last one wins.
          	  if (tmpCategory.intern() == "GRADIENT_CURVE".intern()) {
          		 Iterator iter = tmpSysControl.getFactors("CONSTANT").iterator();
          		 while (iter.hasNext()) {
          		   Iterator valDefiter = ((IFactor)iter.next()).getValueDefinitions().iterator();
          		   while (valDefiter.hasNext()) {
          		     IValueDefinition valDef = (IValueDefinition) valDefiter.next();
          		     if (valDef.getLabel().intern() == "Linear Setting Designation") {
          			   IConstraint validVal = (IConstraint) valDef.getConstraints().get(0);
          			   tmpConfig.setProperty("FC_HPLC_LinearSetting",new Integer(validVal.getValue()));
          		     }
          		   }
          		 }
          	  } else {
          		// Unlike the pump case, every FLOW_LINE nested under each switching valve of the
          		// oven counts as a column position, not just the first per factor.
          		if (tmpCategory.intern() == "OVEN".intern()) {
                  tmpConfig.setProperty("FC_HPLC_ColumnOvenPresent",new Boolean(true));
                  int ovenPortCount = 0;
                  Iterator iter = tmpSysControl.getFactors("SYSTEM").iterator();
                  while (iter.hasNext()) {
                	Iterator ovenControlIter = ((IFactor) iter.next()).getNestedSystemControls().iterator();
                    while (ovenControlIter.hasNext()) {
                       ISystemControl ovenControl = (ISystemControl) ovenControlIter.next();
                       if (ovenControl.getSystemCategory().intern() == "SWITCHING_VALVE".intern()) {
                         Iterator valveFactorIter = ovenControl.getFactors("SYSTEM").iterator();
                   	     while (valveFactorIter.hasNext()) {
                     	   Iterator portIter = ((IFactor) valveFactorIter.next()).getNestedSystemControls().iterator();
                     	   while (portIter.hasNext()) {
                     	     ISystemControl portControl = (ISystemControl) portIter.next();
                     	     if (portControl.getSystemCategory().intern() == "FLOW_LINE".intern()) {
                               ovenPortCount++;
                             }
                     	   }
                   	     }
                       }
                    }
                  }
                  // A count of zero leaves any earlier column-position setting unchanged.
                  if (ovenPortCount > 0) {
                    tmpConfig.setProperty("FC_HPLC_NumColumnPositions",new Integer(ovenPortCount));
                  }
              } else {
          	    // A standalone valve records its label as the supplier, and its directly nested
          	    // flow lines as column positions.
          	    if (tmpCategory.intern() == "SWITCHING_VALVE".intern()) {
          	      tmpConfig.setProperty("FC_HPLC_ValveSupplier",tmpSysControl.getSystemLabel());
                  int valvePortCount = 0;
                  Iterator iter = tmpSysControl.getFactors("SYSTEM").iterator();
                  while (iter.hasNext()) {
                	Iterator lineIter = ((IFactor)iter.next()).getNestedSystemControls().iterator();
                	while (lineIter.hasNext()) {
                	  ISystemControl sysControl = (ISystemControl) lineIter.next();
                	  if (sysControl.getSystemCategory().intern() == "FLOW_LINE".intern()) {
                	    valvePortCount++;
                	  } 
                	}
                  }
                  if (valvePortCount > 0) {
                    tmpConfig.setProperty("FC_HPLC_NumColumnPositions",new Integer(valvePortCount));
                  }
          	    } else {
              	  if (tmpCategory.intern() == "AUTOSAMPLER".intern()) {
                    Logger.log(methodName+" got an autosampler: "+tmpSysControl.getSystemLabel());
                  	tmpConfig.setProperty("FC_HPLC_AutoSamplerName",tmpSysControl.getSystemLabel());
          	  	  } else {
          	  	    // For a tray, the vial count comes from the "maximumAllowed" attribute of the
          	  	    // factor that owns the "Vial" value definition.
          	  	    if (tmpCategory.intern() == "TRAY".intern()) {
          	  	      tmpConfig.setProperty("FC_HPLC_AutoSamplerTrayName",tmpSysControl.getSystemLabel());
          	  	      Iterator iter = tmpSysControl.getFactors("CONSTANT").iterator();
          	  	      while (iter.hasNext()) {
          	  	    	Iterator valDefiter = ((ArrayList)((IFactor)iter.next()).getValueDefinitions()).iterator();
          	  	    	while (valDefiter.hasNext()) {
                      	  IValueDefinition valDef = (IValueDefinition)valDefiter.next();
          		          String tmpValCategory = valDef.getLabel();
          		          if (tmpValCategory.intern() == "Vial") {
          	            	String maxValue = ((IFactor)valDef.getParent()).getAttribute("maximumAllowed");
          	            	Logger.log(methodName+" Vial MaxAllowed: "+maxValue, 7);
          	                // A missing or non-numeric attribute makes Integer parsing throw, so
          	                // the save returns false after the tray name is already set.
          	                tmpConfig.setProperty("FC_HPLC_AutoSamplerNumVials",new Integer(maxValue));
          		          }
          	  	    	}
          	  	      }
          	  	    }
          	  	  }
          	    }
          	  }
          	}
          }
        }
        }
        StringBuffer sysControlList = new StringBuffer();
        StringBuffer sysCategoryList = new StringBuffer();
        // Both lists cover every driver of the config, not just this one. They append each
        // selected control's token and category, each followed by ", ".
        Iterator iter = tmpConfig.getDriverList().iterator();
        while (iter.hasNext()) {
          IDriver driver = (IDriver) iter.next();
          ISystemControl sysCont = driver.getSystemControl();
          if (sysCont != null) {
            Iterator selectedIter = sysCont.getSelectedSystemControls().iterator();
            while (selectedIter.hasNext()) {
              ISystemControl sysControl = (ISystemControl) selectedIter.next();
              if (sysControl != null) {
                sysControlList.append(sysControl.getSystemToken() + ", ");
                sysCategoryList.append(sysControl.getSystemCategory() + ", ");
              }
            }
          }
        }
        if (currentSystemControl != null) {
          String tmpControlCat = currentSystemControl.getSystemCategory();
        	// An owning autosampler or oven is added too, so it appears even though it is not
        	// among the selected controls.
        	if ((tmpControlCat.intern() == "AUTOSAMPLER".intern()) || (tmpControlCat.intern() == "OVEN".intern())) {
        	  sysControlList.append(currentSystemControl.getSystemToken() + ", ");
              sysCategoryList.append(currentSystemControl.getSystemCategory() + ", ");
        	}
        }  
       int listLength = sysControlList.length();
       // Only a list longer than two characters loses its trailing ", ". For example, "A, B, "
       // becomes "A, B", and an empty list stays empty.
       if (listLength > 2) {
         sysControlList.delete(listLength - 2, listLength);
        }
       listLength = sysCategoryList.length();
       if (listLength > 2) {
         sysCategoryList.delete(listLength - 2, listLength);
       }
       tmpConfig.setProperty("NamedInstrumentSystemControlList", sysControlList.toString());
       Logger.log(methodName + " systemcontrolList: " + sysControlList.toString(), 7);
       tmpConfig.setProperty("SystemCategoryList", sysCategoryList.toString());
       Logger.log(methodName + " systemcategoryList: " + sysCategoryList.toString(), 7);
       }
    } catch (Exception e) {
      FusionUtils.logError(methodName, "Failed", e);
      success = false;
    }
    return success;
  }

  /**
   * Delegates with no dialog; setDataModel uses this form to store a pending change.
   */
  public boolean saveContents() {
    return saveContents(false);
  }

  /**
   * Returns true if the editor panel has been modified
   * but not yet saved
   */
  public boolean hasBeenModified() {
    String methodName = MODULE_NAME + "hasBeenModified()";
    boolean modified = false;
    try {
      if (currentFactor != null) {
      	// A null combo selection or an unbuilt combo throws here; it is logged and reported as not
      	// modified.
      	ISystemControl selectedItem = ((SystemControlComboBoxItem)sysControlCombo.getSelectedItem()).getSystemControl();
      	ISystemControl currentItem = currentFactor.getSelectedSystemControl();
      	// A factor with no stored selection always counts as modified once the combo has a value,
      	// so a first visit gets saved when leaving it.
      	if ((currentItem== null) || (! currentItem.equals(selectedItem))) {
      		modified = true;
      	}
      }
    } catch (Exception e) {
      FusionUtils.logError(methodName, "Failed", e);
    }
    return modified;
  }

  /**
   * Returns this class, since it's both a panel and a component
   */
  public JComponent getComponent() {
    return this;
  }

  /**
   * Returns the current driver
   */
  public IFusionData getDataModel() {
    // Returns the driver derived from the factor, not the factor that was passed to setDataModel.
    return currentDriver;
  }

  /**
   * Stores a pointer to the data model
   * @param data IFusionData based data model
   */
  public void setDataModel(IFusionData data) {
    String methodName = MODULE_NAME + "setDataModel(IFusionData)";
    // If we have made any changes before moving on, we need to save them
    if (hasBeenModified()) {
       saveContents();
    }
    // Any object that is not an IFactor is handled like null: the references are cleared and the
    // panel is disabled.
    if ( (data != null) && (data instanceof IFactor)) {
      currentFactor = (IFactor) data;
      // The factor's parent is cast to ISystemControl and that control's parent to IDriver, so the
      // model must follow this nesting.
      currentSystemControl = (ISystemControl)currentFactor.getParent();
      currentDriver = (IDriver)currentSystemControl.getParent();
      if (currentDriver == null) {
        FusionUtils.logError(methodName, "DEBUG ONLY", new Exception(methodName + ": currentDriver null"));
      }
      Logger.log(methodName+" "+currentSystemControl.getSystemCategory(),7);
      setProperty("systemControlCategory", currentSystemControl.getSystemCategory());
      // initPanels runs only in this branch, so the combo is built only once a factor has been
      // set.
      initPanels();
      setPanelEnabled(true);
    } else {
      Logger.log(methodName + " data model null", 7);
      currentDriver = null;
      currentSystemControl = null;
      currentFactor = null;
      setPanelEnabled(false);
    }
    // Runs in both branches; after a null model it only logs the missing driver.
    refreshContents();
  }

  public void setPanelEnabled(boolean enabled) {
    String methodName = MODULE_NAME + "setPanelEnabled(boolean)";
    try {
      // Enabling goes through enableControls(), so the combo still stays off without a driver.
      this.panelEnabled = enabled;
      if (this.panelEnabled) {
        enableControls();

      } else {
        enableControls(false);

      }
      // Passes the state on to every cached child panel as well.
      Iterator iter = theSysControlPanels.values().iterator();
      while (iter.hasNext()) {
        ((IEditorPanel) iter.next()).setPanelEnabled(enabled);
      }
    } catch (Exception e) {
      FusionUtils.logError(methodName, "Failed", e);
    }
  }

  /**
   * Listener registration; does nothing for this panel
   */
  public void addListener(Object listener, Class type) {
    /** Used for debugging */
    String methodName = MODULE_NAME + "setListener(Object,Class)";
  }

  /**
   * Returns additional information about the class instance
   */
  public int getDataType() {
    return 0;
  }

  /**
   * Sets additional information about the class instance
   */
  public void setDataType(int type) {

  }

  /**
   * Listener method for system Category state changes
   * @param e ItemEvent object with information about the state change
   */
  public void itemStateChanged(ItemEvent e){
	String methodName = MODULE_NAME+"itemStateChanged(ItemEvent)";
	try {
	  // Only one child panel is shown at a time. The combo's current selection is read, not the
	  // event's item, so deselect and select events build the same view.
	  centerPanel.removeAll();
      SystemControlComboBoxItem tmpItem = (SystemControlComboBoxItem)sysControlCombo.getSelectedItem();
	  if (tmpItem != null) {
		ISystemControl tmpControl = tmpItem.getSystemControl();
        // Panels are cached by system label, so controls that share a label share the first panel
        // built for them.
        IEditorPanel systemPanel = (IEditorPanel)theSysControlPanels.get(tmpControl.getSystemLabel());
	    if (systemPanel == null){
	      Logger.log(methodName+" Creating new panel for "+tmpControl.getSystemLabel(), -1); 
          Logger.log(methodName+" category: "+tmpControl.getSystemCategory(), -1);
	      // A control with nested controls gets a container panel, unless it is a pump, which
	      // always gets a plain control panel.
	      if ((tmpControl.hasNestedSystemControls())&&(tmpControl.getSystemCategory().intern() != "PUMP".intern())) {
	        Logger.log(methodName+" creating new container panel",-1);
		    systemPanel = new SystemControlContainerPanel(theEditor);
	      } else {
	    	Logger.log(methodName+" creating regular system control panel",-1);
		    systemPanel = new SystemControlPanel(theEditor,true);
	      }
	      // The model is set before caching, so a reused panel keeps the control it was first
	      // built with.
	      systemPanel.setDataModel(tmpControl);
	      theSysControlPanels.put(tmpControl.getSystemLabel(), systemPanel);
	    } 
	    if (systemPanel != null){
	    	centerPanel.add(systemPanel.getComponent());
	    }
	    centerPanel.revalidate();
	    centerPanel.repaint();
	    if (! refreshingContentsSentry) {
	      Logger.log(methodName+" Setting local dirty flag, yo!",7);
	  	  // A user choice marks the selected control's grandparent and the manager dirty;
	  	  // selections made during refreshContents are excluded by the sentry.
	  	  tmpControl.getParent().getParent().setDirtyFlag(true);
	  	  theManager.setDirtyFlag(true);
	    }
	  }
	} catch (Exception ex) {
	  FusionUtils.logError(methodName,"Failed",ex);
	}
  }
  
  /**
   * Created once when the class is initialised. It reads its labels from the ICStrings bundle and
   * falls back to built-in defaults.
   */
  private static SystemControlComboPanelResources theResources = new SystemControlComboPanelResources();

}
