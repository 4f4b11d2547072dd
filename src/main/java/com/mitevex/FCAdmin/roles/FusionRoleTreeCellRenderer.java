package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class displays the cells for the
 * FusionRole tree.
 */
class FusionRoleTreeCellRenderer extends DefaultTreeCellRenderer
  implements IFusionRoleManagerProperties
{
  /**
   * The name of this module used to identify java-source files with output.
   */
  private static final String MODULE_NAME = "FusionRoleTreeCellRenderer."; 

  /**
   * Minimum label width in pixels for each tree row.
   */
  private static final int LABEL_WIDTH = 400; 



  /**
   * Constructs this cell renderer for the tree
   * and sets the leaf icon used for the role nodes.
   */
  protected FusionRoleTreeCellRenderer()
  {

    // If the icon cannot be read, the error is swallowed and the default leaf icon stays in use.
    try
    {
      // get the default icons for the tree panel cells
      setLeafIcon(FusionRoleManager.theResources.roleLeafIcon);
    }
    catch (Exception ex)
    {
    }

    return;
  }

  /**
   * Sets the value of the current tree cell to value.
   * If selected is true, the cell will be drawn as if selected.
   * If expanded is true the node is currently expanded and if leaf
   * is true the node represets a leaf and if hasFocus is true the
   * node currently has focus. tree is the JTree the receiver is being
   * configured for.
   * The label is widened to at least LABEL_WIDTH pixels.
   *Returns the Component that the renderer uses to draw the value.
   *This is implemented to return this, which is a Component that
   * renders the cell's value.
   */
  public Component getTreeCellRendererComponent(JTree tree,
    Object value, boolean selected, boolean expanded, boolean leaf,
    int row, boolean hasFocus)
  {
    String methodTag = MODULE_NAME + "getTreeCellRendererComponent(...)";
    Component component = super.getTreeCellRendererComponent(tree, value,
      selected, expanded, leaf, row, hasFocus);

    try
    {
      // DefaultTreeCellRenderer returns itself, which is a JLabel, so this cast holds.
      JLabel label = (JLabel)component;
      label.setPreferredSize(null);
      Dimension labelSize = label.getPreferredSize();
      // Labels are only widened, never shrunk; a label preferring 250 pixels becomes 400, while
      // one preferring 500 keeps 500.
      if (labelSize.width < LABEL_WIDTH)
      {
        labelSize.width = LABEL_WIDTH;
        label.setSize(labelSize);
        label.setPreferredSize(labelSize);
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(methodTag,"Failed",e);
    }
    return component;
  } // end of getTreeCellRendererComponent(...)

} // end of FusionRoleTreeCellRenderer
