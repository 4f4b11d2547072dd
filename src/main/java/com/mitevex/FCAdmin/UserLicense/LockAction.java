/*
 * Swing action, bound to Ctrl+L, that locks or unlocks the license database. When fired it reads
 * the selected state of the toggle button or check box menu item that raised the event and passes
 * that state to the manager's lockLicenseDatabase. Its tooltip and icon come from the manager's
 * shared resources.
 */
package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

class LockAction extends FusionAction implements IFusionUserLicenseProperties {

    private static final String MODULE_NAME = "LockAction.";

    private FusionUserLicenseManager theManager;

    protected LockAction(FusionUserLicenseManager theManager, String name) {

        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));

        this.theManager = theManager;

        // If reading the resources throws, the error is only logged and the action is still built,
        // just without a tooltip or icon.
        try {

            // set the tooltip and icon
            putValue(SHORT_DESCRIPTION, theManager.theResources.lockTooltip);
            putValue(SMALL_ICON, theManager.theResources.lockIcon);
            
        } catch (Exception e) {
            FusionUtils.logError(MODULE_NAME + "ctor", "Failed", e);
        }
    } //ctor

    public void actionPerformed(ActionEvent event) {
    
        if (isEnabled()) {
            boolean isLocked = false;
            // The lock state is taken from the source's selection, so a selected control means
            // lock; any other kind of source leaves isLocked false and the manager is asked to
            // unlock.
            if (event.getSource() instanceof JToggleButton) {
                isLocked = ((JToggleButton) event.getSource()).isSelected();
            } else if (event.getSource() instanceof JCheckBoxMenuItem) {
                isLocked = ((JCheckBoxMenuItem) event.getSource()).isSelected();
            }
    
            // forward the call
            theManager.lockLicenseDatabase(isLocked);
        }

    } //actionPerformed
    
} //LockAction
