/*
 * Swing action that asks the role manager to delete whichever role it has selected, fired from a
 * menu, a button or the Delete key. The constructor also attaches a tooltip and an icon taken from
 * the manager's shared resources.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Delete Role action
 */
class DeleteRoleAction extends FusionAction implements 
                                                IFusionRoleManagerProperties
{
    private static final String      MODULE_NAME    = "DeleteRoleAction.";
    
    private FusionRoleManager       theManager;
    
    /**
     * Constructor
     */
    protected DeleteRoleAction(FusionRoleManager theManager, String name)
    {
        // Modifier 0 binds the plain Delete key, with no Shift, Ctrl or Alt held.
        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        
        this.theManager = theManager;

        // If a resource lookup fails, the exception is logged and the action is still built, just
        // without a tooltip or icon.
        try {
            this.putValue(SHORT_DESCRIPTION, 
                          FusionRoleManager.theResources.deleteRoleTooltip);
            this.putValue(SMALL_ICON, 
                          FusionRoleManager.theResources.deleteRoleIcon);

        } catch (Exception x) {
            Logger.log("ctor  problem", 10);
            Logger.logStackTrace(x);
        }
    }
    
    /**
     *  Process the action
     */
    public void actionPerformed(ActionEvent e)
    {
        // Returns early while the action is disabled, so a direct call deletes nothing.
        if(!isEnabled())
            return;

        theManager.deleteSelectedRole();

    }
}
