package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionRoleListener;
import com.mitevex.FCAdmin.interfaces.manager.IFusionRoleManager;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The role editor panel consists of a label and a JComboBox 
 * containing User Role names. It implements IEditorPanel. 
 *
 * @see IEditorPanel
 */
public class RoleEditorPanel extends JPanel
 implements 
  IEditorPanel, ItemListener, FocusListener, IFusionRoleListener {
   
   /**
    * MODULE_NAME ends with a dot so that a method name can be appended directly, e.g.
    * "RoleEditorPanel.initPanel()".
    */
   private static final String MODULE_NAME = "RoleEditorPanel.";
   private static final String MODULE_PANEL_NAME = "RoleEditorPanel";

   private JLabel theRoleLabel;
   private JComboBox theRoleCombo;
   private IFusionData theDataModel;
   private FusionRoleManager theManager;
   private boolean panelEnabled = true;
   // this variable is used to prevent recursive calls between 
   // saveContents() and validateContents()
   private boolean validateContentsSentry = false;
   
   private Map theProps = new HashMap();
   
   /**
    * One resources instance is shared by every panel and loaded once when the class is first used.
    */
   private static RoleEditorPanelResources theResources = 
    new RoleEditorPanelResources();

   private static int panelNumber=0;

/**
 * RoleEditorPanel constructor
 * @param theManager just passed in from 
 * the FusionRoleManager
 */
   
   protected RoleEditorPanel(FusionRoleManager theManager) {
    panelNumber++;
    theProps.put("PanelName",MODULE_PANEL_NAME);
    this.theManager = theManager;
    initPanel();
    
   }
   
/**
 * Initializes the UI for the User Roles panel (the label and the 
 * JComboBox containing the User Roles)
 */
   
   //Initialize the UI
private void initPanel () {
   String methodName = MODULE_NAME+"initPanel()";
   
   //for the combo box that allows the user to change the Role
   theRoleCombo = new JComboBox();
   theRoleCombo.setToolTipText(theResources.roleComboTooltip);
   theRoleCombo.addItemListener(this);
   theRoleCombo.addFocusListener(this);
   // The combo is stored under "LabelComponent" so callers can reach it through getProperty().
   setProperty("LabelComponent",theRoleCombo);
   //for the text "User Role" that is next to the combo box
   theRoleLabel=new JLabel (theResources.roleComboLabel);
   theRoleLabel.setToolTipText(theResources.roleComboTooltip);
   theRoleLabel.setLabelFor(theRoleCombo);
   
   setProperty("Label",theRoleLabel);
   
   setLayout(new BorderLayout());
   // This must run after both components exist, because the layout adds theRoleLabel and
   // theRoleCombo by reference.
   add(getLayoutPanel(),BorderLayout.CENTER);
   ((IFusionRoleManager)FCAdmin.getManagers().get(
   "IFusionRoleManager")).addFusionRoleListener(this);
   
   // No data model is set yet at construction, so this call only revalidates and repaints.
   refreshContents();
  }
   
  // lays out the UI for the User Role panel
private JPanel getLayoutPanel () {
   String methodName = MODULE_NAME+"getLayoutPanel()";
   JPanel layoutPanel=new JPanel();
   try {
    layoutPanel.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(5,5,5,5);
    constraints.gridwidth=1;
    constraints.fill = GridBagConstraints.NONE;
    layoutPanel.add(theRoleLabel, constraints);
    constraints.gridwidth=GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    layoutPanel.add(theRoleCombo, constraints);
   }
   catch(Exception ex) {
    FusionUtils.logError(methodName,"Failed",ex);
   }
   return layoutPanel;
   
  }
   
    // enables or disables the controls, depending on whether or not 
    // the panel is enabled
protected void enableControls() {
   enableControls(panelEnabled);
  }
   
protected void enableControls(boolean wanted) {
   String methodName = MODULE_NAME+"enableControls(boolean)";
   try {
    theRoleLabel.setEnabled(wanted);
    theRoleCombo.setEnabled(wanted);
   }
   catch(Exception ex) {
    FusionUtils.logError(methodName,"Failed",ex);
   }
  }
   
private void setInitFocus() {
   String methodName=MODULE_NAME+"setInitFocus()";
   try {
    theRoleCombo.requestFocus();
   }
   catch(Exception ex) {
    FusionUtils.logError(methodName,"Failed",ex);
   }
  }
   
   //Gets a property value from the property map
public Object getProperty(Object key) {
   return theProps.get(key);
  }
   
   //Sets a property value and stores it 
   //in the property map
public void setProperty(Object key, Object value) {
   theProps.put(key,value);
   // Only a Boolean true requests focus. False or any other value type is just stored in the map.
   if (key.equals("InitFocus") && value instanceof Boolean) {
    if ((boolean)((Boolean)value))
     setInitFocus();
   }
  }
   
/*
 * Refreshes the RoleEditorPanel content with updated
 * information (such as the number of roles)
 */
public void refreshContents() {
   String methodName = MODULE_NAME+"refreshContents()";
   try {
    if (theDataModel!=null) {
     // The item listener is detached while the list is rebuilt. Otherwise addItem and
     // setSelectedItem would fire itemStateChanged, which sets the manager's dirty flag and saves.
     // It is reattached below.
     theRoleCombo.removeItemListener(this);
   // get the Manager since the list of Roles has been extracted from there.
     IFusionRoleManager roleManager = (IFusionRoleManager)FCAdmin.getManagers().get("IFusionRoleManager");
     // Special roles are added first, so they come before ordinary roles in the list.
     theRoleCombo.removeAllItems();
   // add Special Roles
     for (Iterator specialRoles = roleManager.getSpecialRoles().iterator();specialRoles.hasNext();) { theRoleCombo.addItem(specialRoles.next());
  }
   // add  Roles
     for (Iterator roles = roleManager.getRoles().iterator(); roles.hasNext();) { theRoleCombo.addItem(roles.next());
  }
     // The NoRole entry is selected first as a fallback. If the stored name no longer resolves to
     // a role, NoRole stays selected, and the save below writes its name back into the model.
     IFusionRole theRole = roleManager.getRole(FusionRoleManager.theResources.noRole);
     if (theRole!=null)
     theRoleCombo.setSelectedItem(theRole);
     theRole = roleManager.getRole(theDataModel.getStringProperty("FusionUserRole"));
     if (theRole!= null)
      theRoleCombo.setSelectedItem(theRole);
     else
      saveContents();
     theRoleCombo.addItemListener(this);
    }
   }
   catch(Exception e)
   {
     FusionUtils.logError(methodName,"Extracting Roles failed.",e);
   }
   // This runs even when there is no data model or the rebuild failed.
   revalidate();
   repaint();

  }
   
   //Validates the inputs; currently every input 
   //is accepted
public boolean validateContents (boolean displayError) {
   String methodName=MODULE_NAME+"validateContents(boolean)";
   boolean success=true;
   // The sentry makes a re-entrant call return at once. A disabled panel returns true without
   // logging. Every path returns true.
   if(!validateContentsSentry && panelEnabled) {
    validateContentsSentry=true;
    Logger.log(methodName,4);
    
    validateContentsSentry=false;
    return success;
   }
   return success;
  }
   
public boolean validateContents() {
   return validateContents(false);
  }
   
   /*
    * saves the role into theDataModel
    * @return whether the save succeeded
    */
public boolean saveContents(boolean signConfirm) {
   String methodName = MODULE_NAME+"saveContents(boolean)";
   final int debugLevel=8;
   Logger.log(methodName,6);
   
   // Returns false both when there is no model and when the panel is disabled. Callers cannot tell
   // these cases from a failed save.
   if(theDataModel!=null && panelEnabled) {
    boolean success=validateContents(signConfirm);
    if(success) {
     try {
      Logger.log(methodName+" -------> Saving",4);
      // The role's toString() is stored, not the role object. A null selection throws here, is
      // logged, and yields false.
      theDataModel.setProperty("FusionUserRole",theRoleCombo.getSelectedItem().toString());
      Logger.log(methodName+" save succeeded.",debugLevel);
     }
     catch(Exception ex) {
      FusionUtils.logError(methodName,"Failed",ex);
      success=false;
     }
    }
    return success;
   }
   Logger.log(methodName+" theDataModel is null.",4);
   return false;
  }
   
public boolean saveContents() {
   return saveContents(false);
  }
   
  //Checks whether the selected role differs from the 
  //role stored in the data model
public boolean hasBeenModified() {
   String methodName = MODULE_NAME+"hasBeenModified()";
   boolean result=false;
   try{
    if(theDataModel!=null && panelEnabled) {
     // Compares the selected role's name with the stored string. A null selection is caught and
     // reported as unmodified.
     if(!theRoleCombo.getSelectedItem().toString().equals(theDataModel.getStringProperty("FusionUserRole")))
      result = true;
    }
   }
   catch(Exception ex) {
    FusionUtils.logError(methodName,"Failed",ex);
   }
   return result;
  }
   
public JComponent getComponent() {
   return this;
  }
   //the selected data model
public IFusionData getDataModel() {
   return theDataModel;
  }
   //sets the selected data model
public void setDataModel(IFusionData node) {
   String methodName = MODULE_NAME+"setDataModel(IFusionData)";
   // A pending change is saved into the outgoing model before the model is replaced.
   if (hasBeenModified())
      saveContents();
   theDataModel=node;
   // A null model disables the panel. A later non-null model does not re-enable it; that needs
   // setPanelEnabled(true).
   if (theDataModel==null){
      setPanelEnabled(false);
  }
   enableControls();
   refreshContents();
  }
   
public void setPanelEnabled(boolean panelEnabled) {
   String methodName = MODULE_NAME+"setPanelEnabled(boolean)";
   this.panelEnabled = panelEnabled;
   if(this.panelEnabled)
    enableControls();
   else
    enableControls(false);
  }
   
public void addListener(Object theListener, Class desiredClass) {
   String methodName = MODULE_NAME+"setListener(Object,Class)";
   //no listeners in Role Editor Panel
  }
   
public int getDataType() {
   // This value is fixed. setDataType ignores its argument.
   return ROLE_TYPE;
  }
public void setDataType(int ignore) {
   
  }
   
public void itemStateChanged(ItemEvent e) {
   String methodName = MODULE_NAME+"itemStateChanged(ItemEvent)";
   try {
    // Changing the selection fires DESELECTED for the old item and SELECTED for the new one.
    // Acting only on SELECTED saves once per change.
    if(e.getStateChange() == ItemEvent.SELECTED) {
     if (theDataModel!=null){
      Logger.log(methodName+" setting the local dirty flag!");
     // The manager is marked dirty before the save, so it is set even if the save fails.
     theManager.setDirtyFlag(true);
     saveContents();
     }
    }
   }
   catch(Exception ex) {
    FusionUtils.logError(methodName,"Failed",ex);
   }
  }
   
public void focusGained(FocusEvent e) {
   
  }
public void focusLost(FocusEvent e) {
   // Saves only when the selection differs from the stored role, so tabbing through the combo
   // writes nothing.
   if (hasBeenModified())
      saveContents();
  }

/**
 * Adding or removing a role rebuilds the whole list. This panel registers for these events in
 * initPanel().
 */
public void roleAdded(IFusionRole theAddedRole) {
	refreshContents();
}

public void roleRemoved(IFusionRole theRemovedRole) {
	refreshContents();
}

}
