/*
 * Swing action that asks the user manager to create a new user group, reached by Ctrl+G. The
 * constructor hands that keystroke to FusionAction, then sets the tooltip and icon from
 * FusionUserManager's shared resources.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

class NewUserGroupAction extends FusionAction implements IFCAdminProperties {

    private final static String MODULE_NAME = "NewUserGroupAction.";
    private FusionUserManager theManager;
    protected NewUserGroupAction(FusionUserManager theManager, String name) {
        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));
        this.theManager = theManager;

        // A failure reading these resources is only logged, so the action is still built, just
        // without a tooltip or icon.
        try {
            putValue("ShortDescription", FusionUserManager.theResources.newUserGroupTooltip);
            putValue(Action.SMALL_ICON, FusionUserManager.theResources.newUserGroupIcon);
        }
        catch (Exception e) {
            Logger.log("ctor  problem", 10);
            Logger.logStackTrace(e);
        }
    }
    public void actionPerformed(ActionEvent e) {
        // newUserGroup() is called only while the action is enabled, so a disabled action does
        // nothing even if it is invoked directly.
        if (isEnabled())
            theManager.newUserGroup();
    }
}
