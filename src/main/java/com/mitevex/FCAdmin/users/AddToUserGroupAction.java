/*
 * Swing action that calls the manager's addToUserGroup when fired while enabled; it carries a
 * plain Insert keystroke and takes its tooltip and icon from the resources shared through
 * FusionUserManager.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

class AddToUserGroupAction
  extends FusionAction
  implements IFCAdminProperties
  {

  private static final String MODULE_NAME = "AddToUserGroupAction.";

  private FusionUserManager theManager;

  protected AddToUserGroupAction(
    FusionUserManager theManager,
    String name
    )
    {

    // The keystroke has no modifier keys (0), so it is Insert alone.
    super(name, KeyStroke.getKeyStroke(
      KeyEvent.VK_INSERT,
      0
      ));

    this.theManager = theManager;
    try {

      this.putValue(Action.SHORT_DESCRIPTION,
                    FusionUserManager.theResources.addToGroupTooltip);

      this.putValue(Action.SMALL_ICON,
                    FusionUserManager.theResources.addToGroupIcon);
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
      theManager.addToUserGroup();
      }
    }
  }
