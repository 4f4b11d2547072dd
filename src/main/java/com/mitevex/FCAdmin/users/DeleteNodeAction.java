/*
 * Swing action that calls the manager's deleteSelectedNode when fired while enabled; it carries a
 * plain Delete keystroke and takes its tooltip and icon from FusionUserManager's shared resources.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

class DeleteNodeAction
  extends FusionAction
  implements IFCAdminProperties
  {

  private static final String MODULE_NAME = "DeleteNodeAction.";

  private FusionUserManager theManager;

  protected DeleteNodeAction(
    FusionUserManager theManager,
    String name
    )
    {

    // The keystroke has no modifier keys (0), so it is Delete alone.
    super(name, KeyStroke.getKeyStroke(
      KeyEvent.VK_DELETE,
      0
      ));

    this.theManager = theManager;
    try {
      this.putValue(Action.SHORT_DESCRIPTION, FusionUserManager.theResources.deleteNodeTooltip);
      this.putValue(Action.SMALL_ICON, FusionUserManager.theResources.deleteUserIcon);
      }
    catch (Exception ex) {
      Logger.log(new StringBuffer().append("ctor ").append(
        " problem").toString(), 10);
      Logger.logStackTrace(ex);
      }
    }

  public void actionPerformed(ActionEvent evt) {
    // Events that arrive while the action is disabled are ignored.
    if (isEnabled()) {
      theManager.deleteSelectedNode();
      }
    }
  }
