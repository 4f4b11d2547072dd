package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * 
 * UpdateAction
 * 
 * Updates the assignments of the user licenses
 */
class UpdateAction extends FusionAction implements IFusionUserLicenseProperties {

    /**
     * Sends the edited license assignments to the manager for update.
     */
    private static final String MODULE_NAME = "UpdateAction.";

    private FusionUserLicenseManager theManager;

    protected UpdateAction(FusionUserLicenseManager theManager, String name) {

        // Ctrl+U shortcut.
        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK));

        this.theManager = theManager;

        try {

            // set the tooltip and icon
            putValue(SHORT_DESCRIPTION, theManager.theResources.updateTooltip);
            putValue(SMALL_ICON, theManager.theResources.updateIcon);
            
        } catch (Exception e) {
            // Only logged; the action remains usable without a tooltip or icon.
            FusionUtils.logError(MODULE_NAME + "ctor", "Failed", e);
        }
    } //ctor

    /**
     * required method for all actions
     * 
     * @param ActionEvent
     * @return none
     */
    public void actionPerformed(ActionEvent event) {
    
        // A disabled action does nothing, even when invoked directly.
        if (isEnabled()) {
            // forward the call
            theManager.updateLicenses();
        }

    } //actionPerformed
} //UpdateAction
