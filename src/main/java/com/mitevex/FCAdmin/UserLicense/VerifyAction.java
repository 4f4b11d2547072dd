/*
 * Swing action, bound to Ctrl+V, that asks the manager to verify a license. It is given its
 * tooltip and icon from the manager's shared resources and is then set hidden. When fired while
 * enabled, it forwards to verifyLicense.
 */
package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class VerifyAction extends FusionAction implements IFusionUserLicenseProperties {

    private static final String MODULE_NAME = "VerifyAction.";

    private FusionUserLicenseManager theManager;

    protected VerifyAction(FusionUserLicenseManager theManager, String name) {

        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));

        this.theManager = theManager;

        try {

            // set the tooltip and icon
            putValue(SHORT_DESCRIPTION, theManager.theResources.verifyTooltip);
            putValue(SMALL_ICON, theManager.theResources.verifyIcon);
            
            // hidden
            setVisible(false);
            
        } catch (Exception e) {
            // If either putValue call throws, control jumps here and the setVisible(false) call is
            // skipped as well.
            FusionUtils.logError(MODULE_NAME + "ctor", "Failed", e);
        }
    } //ctor

    public void actionPerformed(ActionEvent event) {
    
        // While the action is disabled, firing it does nothing.
        if (isEnabled()) {
            // forward the call
            theManager.verifyLicense();
        }

    } //actionPerformed
} //VerifyAction
