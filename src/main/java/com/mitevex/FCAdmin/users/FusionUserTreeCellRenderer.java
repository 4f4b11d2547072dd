/*
 * Draws the rows of the user tree. One renderer instance is reused for every row, so each call
 * first resets the font to plain and the width to at least 400 before styling the row. Group nodes
 * get folder icons by expanded state, and the All Users group shows a resource string in bold.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This class is used to control the Cell Rendering of the
 * User Tree in the User Manager panel.
 */
class FusionUserTreeCellRenderer
    extends DefaultTreeCellRenderer
    implements IFusionUserProperties {
  private static final String MODULE_NAME = "FusionUserTreeCellRenderer.";
  
  protected FusionUserTreeCellRenderer() {
    setLeafIcon(FusionUserManager.theResources.userLeafIcon);
  }
  
  public Component getTreeCellRendererComponent(
      JTree tree, Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus ) {
    String logBase = MODULE_NAME+"getTreeCellRendererComponent(...)";
    Component retval =
	super.getTreeCellRendererComponent(tree,value,selected,
					   expanded,leaf,row,hasFocus);
    Dimension oldSize = null;
    Font oldFont = null;
    
    try {
      // DefaultTreeCellRenderer returns itself, a JLabel, so the cast holds; resetting to a plain
      // font undoes the bold left by an earlier All Users row.
      JLabel lab = (JLabel)retval;
      oldFont = lab.getFont();
      lab.setFont(oldFont.deriveFont(Font.PLAIN));
      setLeafIcon(leafIcon);
      // Clearing the preferred size makes getPreferredSize report the text's natural size; a
      // narrower width is raised to LABEL_WIDTH, so 120 becomes 400 while 450 stays.
      lab.setPreferredSize(null);
      oldSize = lab.getPreferredSize();
      if( oldSize.width < LABEL_WIDTH ) {
	oldSize.width = LABEL_WIDTH;
	lab.setSize(oldSize);
	lab.setPreferredSize(oldSize);
      }//IF
      Logger.log(logBase+" value: "+value.getClass().getName(),4);
      if( value instanceof DefaultMutableTreeNode ) {
	Object userObject = ((DefaultMutableTreeNode)value).
	                          getUserObject();
	if( userObject instanceof IFusionUserGroup ) {
	  // Compares interned strings by identity, which matches only when the group name equals the
	  // HTML All Users literal.
	  if( ((IFusionUserGroup)userObject).getGroupName().intern() ==
	      "<html><b>All Users</b></html>".intern() ) {
	    lab.setText(displayString);
	    lab.setFont(oldFont.deriveFont(Font.BOLD));
	  }//IF
	  // Groups take the open or closed icon even when they have no children, instead of the leaf
	  // icon.
	  if( expanded ) {
	    lab.setIcon(getOpenIcon());
	  } else {
	    lab.setIcon(getClosedIcon());
	  }//IF ELSE
	}//IF
      }//IF
    } catch(Exception e) { FusionUtils.logError(logBase, "Failed", e); }
    return retval;
  }//getTreeCellRendererComponent
  
  private String displayString = FusionUserManager.theResources.allUsersDisplay;
  private static final int LABEL_WIDTH = 400;
}//FusionUserTreeCellRenderer
