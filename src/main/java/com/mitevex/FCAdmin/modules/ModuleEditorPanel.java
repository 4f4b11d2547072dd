package com.mitevex.FCAdmin.modules;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IFusionModule;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Shows one checkbox per module of the manager and stores the ticked ones in the model's
 * "ApplicationModules" property as a bit-set string. Ticking a box, or leaving a changed one,
 * saves at once.
 */
public class ModuleEditorPanel extends JPanel
   implements IEditorPanel, ItemListener, FocusListener
{
  private static final String MODULE_NAME = "ModuleEditorPanel.";
  private static final String MODULE_PANEL_NAME = "ModuleEditorPanel";
  private Map theCheckboxes = new HashMap();
  private IFusionData theDataModel;
  private ModuleManager theManager;
  private boolean panelEnabled = true;
  /**
   * validateContentsSentry stops validation from nesting. refreshContentsSentry tells
   * itemStateChanged that setSelected during a rebuild is not a user edit.
   */
  private boolean validateContentsSentry = false;
  private boolean refreshContentsSentry = false;
  private Map theProps = new HashMap();

  protected ModuleEditorPanel(ModuleManager manager)
  {
    theProps.put(IEditorPanel.PANEL_NAME, ModuleEditorPanel.MODULE_PANEL_NAME);
    theManager = manager;
    // Must come after theManager is set, because initPanel ends in refreshContents, which reads
    // the manager's modules.
    initPanel();
  }

  private void initPanel()
  {
    String methodName = MODULE_NAME + "initPanel()";

    this.setBorder(new TitledBorder(theResources.editorPanelTitle));
    this.setLayout(new GridBagLayout());
    // One gbc is shared by every checkbox. gridheight REMAINDER with gridwidth 1 puts each box to
    // the right of the last, in one row.
    gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridheight = GridBagConstraints.REMAINDER;
    gbc.gridwidth = 1;
    gbc.insets = new Insets(5,5,5,5);
    refreshContents();
  }

  protected void enableControls()
  {
    enableControls(panelEnabled);
  }

  /**
   * The parameter hides the field. Passing false disables every box without changing panelEnabled.
   */
  protected void enableControls(boolean panelEnabled)
  {
    String methodName = MODULE_NAME + "enableControls(boolean)";

    try
    {
      if (!theCheckboxes.isEmpty())
      {
        Iterator checkboxes = theCheckboxes.values().iterator();
        JCheckBox theCurrentCheckbox = null;
        while (checkboxes.hasNext())
        {
          theCurrentCheckbox = (JCheckBox) checkboxes.next();
          theCurrentCheckbox.setEnabled(panelEnabled);
        }
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
  }

  private void setInitFocus()
  {
    String methodName = MODULE_NAME + "setInitFocus()";

    try
    {
      Iterator checkboxes = theCheckboxes.values().iterator();
      // HashMap order is not defined, so the box that gets focus need not be the first one shown.
      if (checkboxes.hasNext()) //just grab the first one and give it focus
      {
        ((JCheckBox)checkboxes.next()).requestFocus();
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
  }

  private String getModulesString()
  {
    String methodName = MODULE_NAME + "getModulesString()";
    String returnVal = null;

    try
    {
      // Bit n set means the module with ID n is ticked, e.g. boxes 1 and 2 ticked give bits {1,
      // 2}. On any error null is returned.
      BitSet modulesBitSet = new BitSet();
      Map.Entry currentEntry = null;
      IFusionModule currentModule = null;
      Iterator entrySetItr = theCheckboxes.entrySet().iterator();
      while (entrySetItr.hasNext())
      {
        currentEntry = (Map.Entry)entrySetItr.next();
        currentModule = (IFusionModule)currentEntry.getKey();
        JCheckBox theCheckBox = (JCheckBox)currentEntry.getValue();
        if (theCheckBox.isSelected())
        {
          modulesBitSet.set(currentModule.getModuleID());
        }
      }
      returnVal = FusionUtils.convertBitSetToString(modulesBitSet);
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  /**
   * Used to access all manager properties.  Includes methods and attributes common to all managers.
   * @param key Object
   * @return Object
   */
  public Object getProperty(Object key)
  {
    return this.theProps.get(key);
  }

  /**
   * Used to set all manager properties.  Intended to be used for common methods and attributes also.
   * @param key Object
   * @param value Object
   */
  public void setProperty(Object key, Object value)
  {
    this.theProps.put(key, value);
    // The value is stored whatever it is, but only Boolean TRUE under INIT_FOCUS moves focus.
    if (key.equals(IEditorPanel.INIT_FOCUS)
       && (value instanceof Boolean)
       && ((Boolean)value).booleanValue())
    {
      setInitFocus();
    }
  }

  /**
   * called whenever something in the model has changed and any or all of the components in the
   * editor panel need to update themselves to reflect the changes.
   */
  public void refreshContents()
  {
    String methodName = MODULE_NAME + "refreshContents()";
    try
    {
      // Rebuilds every box from scratch. The map is replaced, not cleared, and the old boxes go
      // with their listeners.
      removeAll();
      theCheckboxes = new HashMap();
      JCheckBox theCurrentCheckbox = null;
      IFusionModule currentModule = null;
      Iterator modules = theManager.getModules();
      BitSet modulesBitSet = new BitSet();
      // Without a data model every box starts unticked.
      if (theDataModel != null)
      {
        modulesBitSet = FusionUtils.convertStringToBitSet(
           theDataModel.getStringProperty("ApplicationModules"));
      }
      // Set before setSelected, so the ItemEvents it fires are not saved back as user edits.
      refreshContentsSentry = true;
      while (modules.hasNext())
      {
        currentModule = (IFusionModule) modules.next();
        theCurrentCheckbox = new JCheckBox(
           currentModule.getStringProperty("DisplayName"));
        theCurrentCheckbox.addItemListener(this);
        theCurrentCheckbox.addFocusListener(this);
        theCurrentCheckbox.setSelected(modulesBitSet.get(currentModule.getModuleID()));
        theCheckboxes.put(currentModule, theCurrentCheckbox);
        this.add(theCurrentCheckbox, gbc);
      }
      refreshContentsSentry = false;
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName,
         "Extracting APPLICATION_MODULES failed.", ex);
    }
    // Runs even if the rebuild failed, so any boxes already added still follow panelEnabled.
    enableControls();
    this.revalidate();
    this.repaint();
  }

  /**
   * called after something has been changed by the user and the contents are to be validated (on
   * the way out of a field.)
   *
   * @param showDialog boolean - specifies wether or not the validation error should cause a
   *   dialog to pop up displaying info about the error.
   * @return boolean
   */
  public boolean validateContents(boolean showDialog)
  {
    String methodName = MODULE_NAME + "validateContents(boolean)";
    boolean returnVal = true;

    // The sentry blocks a nested call. A disabled panel always passes.
    if (!validateContentsSentry && panelEnabled)
    {
      validateContentsSentry = true;
      Logger.log(methodName, 4);
      /**@todo: implement this com.mitevex.FCAdmin.interfaces.view.IEditorPanel method*/
      validateContentsSentry = false;
    }
    return returnVal;
  }

  /**
   * convenience method.
   * @return boolean
   */
  public boolean validateContents()
  {
    return validateContents(false);
  }

  /**
   * called when a field changes and has been validated and needs to be saved to the model.
   * Returns false if any errors occurred.
   * @param showDialog boolean - specifies wether or not the save error should cause a dialog
   *   to pop up displaying info about the error.
   */
  public boolean saveContents(boolean showDialog)
  {
    String methodName = MODULE_NAME + "saveContents(boolean)";
    Logger.log(methodName, 6);

    boolean returnVal = true;
    // With no model, or a disabled panel, nothing is saved and false is returned.
    if (theDataModel != null && panelEnabled)
    {
      returnVal = validateContents(showDialog);
      if (returnVal)
      {
        try
        {
          Logger.log(methodName + " -------> Saving", 4);
          theDataModel.setProperty("ApplicationModules", getModulesString());
          Logger.log(methodName + " save succeeded.", 8);
        }
        catch (Exception ex)
        {
          FusionUtils.logError(methodName, "Failed", ex);
          returnVal = false;
        }
      }
    }
    else
    {
      Logger.log(methodName + " theDataModel is null.", 4);
      returnVal = false;
    }
    return returnVal;
  }

  /**
   * convenience method.
   * @return boolean
   */
  public boolean saveContents()
  {
    return saveContents(false);
  }

  /**
   * check if the contents of the panel has been modified since it was last refreshed (for saving
   * purposes.).
   * @return boolean
   */
  public boolean hasBeenModified()
  {
    String methodName = MODULE_NAME + "hasBeenModified()";
    boolean returnVal = false;

    try
    {
      // Compares the ticked boxes, as a string, with the stored string. With no model or a
      // disabled panel this is always false. If the string cannot be built, the error is logged
      // and false is returned.
      if (theDataModel != null && panelEnabled)
      {
        if (!getModulesString().equals(
           theDataModel.getStringProperty("ApplicationModules")))
        {
          returnVal = true;
        }
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  /**
   * get the component to put in a main view.
   * @return JComponent
   */
  public JComponent getComponent()
  {
    return this;
  }

  /**
   * get the IFusionData valueobject this panel is associated with.
   * @return IFusionData
   */
  public IFusionData getDataModel()
  {
    return theDataModel;
  }

  /**
   * set the IFusionData valueobject this panel is associated with.  This MUST be a property man
   * aged object and not just an ordinary datamodel.
   * @param dataModel IFusionData
   */
  public void setDataModel(IFusionData dataModel)
  {
    String methodName = MODULE_NAME + "setDataModel(IFusionData)";

    // Pending edits are saved to the old model before it is replaced.
    if (hasBeenModified())
    {
      saveContents();
    }
    theDataModel = dataModel;
    // A null model disables the panel, but a non-null one does not enable it again. Call
    // setPanelEnabled(true) for that.
    if (theDataModel == null)
    {
      this.setPanelEnabled(false);
    }
    enableControls();
    refreshContents();
  }

  /**
   * enable/disable the main panel.
   * @param enabled boolean
   */
  public void setPanelEnabled(boolean enabled)
  {
    String methodName = MODULE_NAME + "setPanelEnabled(boolean)";
    // The flag is kept so later enableControls() calls leave the boxes disabled.
    panelEnabled = enabled;
    if (panelEnabled)
    {
      enableControls();
    }
    else
    {
      enableControls(false);
    }
  }

  /**
   * per event support.
   * @param listener Object
   */
  public void addListener(Object listener, Class eventClass)
  {
    String methodName = MODULE_NAME + "setListener(Object,Class)";
    //no listeners yet
  }

  public int getDataType()
  {
    return MODULE_TYPE;
  }

  public void setDataType(int dataType)
  {
    //its always a MODULE_TYPE
  }

  public void itemStateChanged(ItemEvent e)
  {
    String methodName = MODULE_NAME + "itemStateChanged(ItemEvent)";
    //check if its a checkbox and call save contents (may need to do some validation first)
    if (e.getSource() instanceof JCheckBox && !refreshContentsSentry)
    {
      Logger.log(methodName + " Setting global Dirty flag");
      FCAdminFrame.setDirtyFlag(true);
      saveContents();
    }
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
  {
    //if it was dirty then save the contents.
    if (hasBeenModified())
    {
      saveContents();
    }
  }

  /**
   * One copy for all panels, loaded when the class is first used.
   */
  private static ModuleEditorPanelResources theResources = new ModuleEditorPanelResources();
  private GridBagConstraints gbc;

}
