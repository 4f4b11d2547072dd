/*
 * Swing action that asks the user manager to create a new user, reached by Ctrl+N. The constructor
 * hands that keystroke to FusionAction, then sets the tooltip and icon from FusionUserManager's
 * shared resources; actionPerformed forwards to newUser() only while the action is enabled.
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

class NewUserAction extends FusionAction implements IFCAdminProperties {

    private final static String MODULE_NAME = "NewUserAction.";
    private FusionUserManager theManager;
    protected NewUserAction(FusionUserManager theManager, String name) {
        //Use cntl N for NEW
        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        this.theManager = theManager;

        // A failure reading these resources is only logged, so the action is still built, just
        // without a tooltip or icon.
        try {
            putValue("ShortDescription", FusionUserManager.theResources.newUserTooltip);
            putValue(Action.SMALL_ICON, FusionUserManager.theResources.newUserIcon);
        }
        catch (Exception e) {
            Logger.log("ctor  problem", 10);
            Logger.logStackTrace(e);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (isEnabled())
            theManager.newUser();
    }
}
