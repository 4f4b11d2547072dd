/*
 * Asks the manager to delete its selected autosampler configuration, bound to Ctrl+Delete, with
 * tooltip and icon from the manager's shared resources. Because it carries a keystroke, a panel
 * that binds the manager's actions by keystroke, as the tree panel does, maps Ctrl+Delete to it.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

class DeleteAutosamplerConfigAction extends FusionAction implements IAutosamplerConfigProperties
{
    private static final String MODULE_NAME = "DeleteAutosamplerConfigAction.";
    private AutosamplerConfigManager theManager;
    protected DeleteAutosamplerConfigAction(AutosamplerConfigManager theManager, String actionStr)
    {
        super(actionStr, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.CTRL_MASK));
        this.theManager = theManager;
        try
        {
            putValue(Action.SHORT_DESCRIPTION, AutosamplerConfigManager.theResources.deleteConfigTooltip );
            putValue(Action.SMALL_ICON, AutosamplerConfigManager.theResources.deleteConfigIcon);
        }
        catch (Exception e) { Logger.log("ctor  problem", 10);  Logger.logStackTrace(e);}
    }

    public void actionPerformed(ActionEvent e)
    {
        // Does nothing while disabled, even when called directly; the deletion itself is done by
        // the manager.
        if (isEnabled())
            theManager.deleteSelectedConfig();
    }
}
