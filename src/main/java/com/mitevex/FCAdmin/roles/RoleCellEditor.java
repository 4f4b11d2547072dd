package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionRole;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class handles editing of the cells.
 */

class RoleCellEditor extends DefaultCellEditor
{
  /**
   * The name of this module used to identify java-source files with output.
   */
  private static final String MODULE_NAME = "RoleCellEditor."; 

  /**
   * The text field of the panel.
   */
  final JTextField theTextField; 


  /**
   * The data of the cell.
   */
  IFusionRole theData; 

  /**
   * A reference to the role manager.
   */
  FusionRoleManager theManager; 


  /**
   * The constructor.
   * Constructs a RoleCellEditor that uses a text field.
   * @param aManager the role manager
   */
  protected RoleCellEditor(FusionRoleManager aManager)
  {
    super(new JTextField());

    this.theManager = aManager;

    // the editComponent is the text field that the user is going to type
    // he type will be sent to the model as a String
    theTextField = (JTextField)getComponent();
    // DefaultCellEditor hands out editorComponent, so it must be this field.
    editorComponent = theTextField;

    // override the delegate
    delegate = new EditorDelegate()
    {
      /**
       * Extracts the IFusionRole from the value or if
       * it is a String updates the display name
       * of the IFusionRole.
       */
      public void setValue(Object value)
      {
        String methodTag = MODULE_NAME + "setValue(Object)";
        // The name is loaded and fully selected so that typing replaces it.
        if (value instanceof IFusionRole)
        {
          theData = (IFusionRole)value;
          theTextField.setText(theData.getName());
          theTextField.setSelectionStart(0);
          theTextField.setSelectionEnd(theTextField.getText().length());
        }
        else if (value instanceof String)
        {
          // A String arriving before any role has been loaded is ignored. Otherwise it renames the
          // role without validation.
          if (theData != null)
            theData.setName((String)value);
        }
      }

      public Object getCellEditorValue()
      {
        // Comparing the interned strings matches an equality check on their contents. If no role
        // was loaded, theData is null and this throws.
        if (theData.getName().intern()!=theTextField.getText().intern())
        {
          String newName = theTextField.getText();
          // An invalid name leaves the role unchanged. The same role object is returned either
          // way, so the tree node keeps its role.
          if (theManager.validateRoleName(newName))
          {
            theManager.setDirtyFlag(true);
            theData.setName(theTextField.getText());
          }
        }
        // this is the original object (IFusionRole)
        return(theData);
      }
    };
  } // end of constructor

  public Component getTreeCellEditorComponent(JTree tree,
    Object value, boolean isSelected, boolean expanded,
    boolean leaf, int row)
  {
    String methodTag = MODULE_NAME + "getTreeCellEditorComponent(JTree,Object,boolean,boolean,boolean)";
    // The tree passes its node, so the role is unwrapped from the node before it is handed to the
    // delegate.
    if (value instanceof DefaultMutableTreeNode)
      delegate.setValue(((DefaultMutableTreeNode)value).getUserObject());
    else
      delegate.setValue(value);
    // select the whole text
    theTextField.setSelectionStart(0);
    theTextField.setSelectionEnd(theTextField.getText().length());
    return editorComponent;
  }
}
