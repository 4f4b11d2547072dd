/*
 * Defines the Swing action, bound to the Insert key, that adds the current selection to a
 * configuration group. The tooltip and icon come from the manager's shared resources. Firing the
 * action while it is enabled hands all the work to InstrumentConfigManager.addToConfigGroup.
 * Resource errors in the constructor are logged and do not stop construction.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class AddToConfigGroupAction extends FusionAction implements IFCAdminProperties {
    private static final String MODULE_NAME = "AddToConfigGroupAction.";

    private InstrumentConfigManager theManager;


    //Constructor
    protected AddToConfigGroupAction(InstrumentConfigManager theManager, String name) {
        // A modifier mask of 0 means the bare Insert key triggers the action.
        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        this.theManager = theManager;

        try {
            this.putValue(SHORT_DESCRIPTION, InstrumentConfigManager.theResources.addToGroupTooltip);
            this.putValue(SMALL_ICON, InstrumentConfigManager.theResources.addToGroupIcon);
        }
        catch (Exception e) {
            Logger.log("ctor  problem", 10);
            Logger.logStackTrace(e);
        }
    }


    public void actionPerformed(ActionEvent event) {
        // A disabled action ignores the event, so the shortcut cannot add anything while the
        // action is greyed out.
        if (isEnabled()) {
            theManager.addToConfigGroup();
        }
    }
}
