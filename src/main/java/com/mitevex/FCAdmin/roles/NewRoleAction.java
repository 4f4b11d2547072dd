/*
 * Wraps the role manager's new-role command as a Swing action bound to Ctrl+N, taking its tooltip
 * and icon from the manager's resources. When it fires while enabled, it either shows a
 * demo-version notice or asks the manager to create a role.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * This action creates a new role.
 */

class NewRoleAction extends FusionAction
  implements IFusionRoleManagerProperties
{
  /**
   * The name of this module used to identify java-source files with output.
   */
  private static final String MODULE_NAME = "NewRoleAction."; 

  /**
   * The role manager.
   */
  private FusionRoleManager theManager; 



  protected NewRoleAction(FusionRoleManager aManager, String theName)
  {
    // A non-null keystroke lets FusionRoleTreePanel put this action in its tree's input and action
    // maps.
    super(theName,KeyStroke.getKeyStroke(KeyEvent.VK_N,KeyEvent.CTRL_MASK));
    this.theManager = aManager;
    try
    {
      // A failure here is only logged, so the action is still built, though possibly without its
      // tooltip or icon.
      putValue(Action.SHORT_DESCRIPTION,theManager.theResources.newRoleTooltip);
      putValue(Action.SMALL_ICON,theManager.theResources.newRoleIcon);
    }
    catch (Exception e)
    {
      Logger.log("ctor  problem",10);
      Logger.logStackTrace(e);
    }
  }

  public void actionPerformed(ActionEvent evt)
  {
    if (isEnabled())
		{
      // In the demo build no role is created; a notice appears instead. This matches the table
      // model, which blocks edits in demo mode.
      if (FCAdmin.isDemo)
      {
        JOptionPane.showMessageDialog(FCAdminFrame.theFrame,"Disabled in the Demo Version.",FCAdminFrame.frameTitle,JOptionPane.INFORMATION_MESSAGE);
      }
      else
        theManager.newRole();
		}
  }
}
