/*
 * Defines the Swing action for adding a device, bound to Ctrl+D. The constructor stores the
 * manager and takes the tooltip and icon from the manager's shared resources. It leaves the action
 * with visibility set to false. When fired while enabled, it shows an information dialog over the
 * main frame. Any error while firing is logged instead of propagated.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

class AddDeviceAction extends FusionAction implements IInstrumentConfigProperties {
    private static final String MODULE_NAME = "AddDeviceAction.";

    private InstrumentConfigManager theManager;

    //Constructor
    protected AddDeviceAction(InstrumentConfigManager theManager, String name) {
    	// Ctrl+D is passed to the FusionAction constructor as the action's keyboard shortcut.
    	super(name, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
        this.theManager = theManager;

        // If the resources are unavailable, the failure is only logged, so the action is still
        // created, just without its tooltip and icon.
        try {
            this.putValue(SHORT_DESCRIPTION, InstrumentConfigManager.theResources.addDeviceTooltip);
            this.putValue(SMALL_ICON, InstrumentConfigManager.theResources.addDeviceIcon);

            this.setVisible(false);
        }
        catch (Exception e) {
            Logger.log("ctor  problem", 10);
            Logger.logStackTrace(e);
        }
    }


    public void actionPerformed(ActionEvent event) {
    	String methodName = MODULE_NAME + "actionPerformed(ActionEvent)";
        
        try {
            // The enabled check matters because the shortcut can still reach this method when the
            // action is disabled.
            if (isEnabled()) {
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
                                              "Add Device not implemented yet.",
                                              FCAdminFrame.frameTitle,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
		}
        catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
		}
    }
}
