/*
 * Removes a tray by handing the table given at construction to the editor's deleteSelectedTray. It
 * is bound to the plain Delete key and shows the tray tooltip with the same delete icon as the
 * configuration action.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Action to handle removing a Tray from the table in the AutosamplerConfigManager.
 */
class DeleteTrayAction extends FusionAction implements IAutosamplerConfigProperties
{
    private static final String MODULE_NAME = "DeleteTrayAction.";
    private AutosamplerConfigEditor theEditor;
    private JTable theTable;

    /**
     * Creates the action.
     * @param theEditor the parent AutosamplerConfigEditor.
     */
    protected DeleteTrayAction(String actionStr, AutosamplerConfigEditor theEditor, JTable theTable)
    {
       // A modifier of 0 means Delete with no Ctrl, which keeps it apart from the Ctrl+Delete used
       // to delete a whole configuration.
       super(actionStr, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
       this.theEditor = theEditor;
       this.theTable = theTable;
       try
       {
           putValue(Action.SHORT_DESCRIPTION, AutosamplerConfigManager.theResources.deleteTrayTooltip);
           putValue(Action.SMALL_ICON, AutosamplerConfigManager.theResources.deleteConfigIcon );
       }
       catch (Exception e) { Logger.log("ctor  problem", 10);  Logger.logStackTrace(e);}
    }

    public void actionPerformed(ActionEvent e)
    {
        // Does nothing while disabled; the editor receives this action's own table, so it works on
        // that table and no other.
        if (isEnabled())
            theEditor.deleteSelectedTray(theTable);
    }
}
