package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * 
 * RefreshAction
 * 
 * Refreshes the User License list
 */
class RefreshAction extends FusionAction implements IFusionUserLicenseProperties {

    /**
     * Ties this action to the license manager and refreshes the license list through it.
     */
    private static final String MODULE_NAME = "RefreshAction.";

    private FusionUserLicenseManager theManager;

    protected RefreshAction(FusionUserLicenseManager theManager, String name) {

        // F5 with no modifier keys.
        super(name, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));

        this.theManager = theManager;

        try {

            // set the tooltip and icon
            putValue(SHORT_DESCRIPTION, theManager.theResources.refreshTooltip);
            putValue(SMALL_ICON, theManager.theResources.refreshIcon);
            
        } catch (Exception e) {
            // A failure is only logged, and the action is still created without its tooltip or
            // icon.
            FusionUtils.logError(MODULE_NAME + "ctor", "Failed", e);
        }
    } //ctor

    /**
     * required method for all actions
     * 
     * Calls the refreshLicenses method on the user license manager
     * @param ActionEvent
     * @return none
     */
    public void actionPerformed(ActionEvent event) {
    
        // Checked here as well, so a disabled action ignores direct calls.
        if (isEnabled()) {
            // forward the call
            theManager.refreshLicenses();
        }
    
    } //actionPerformed
} //RefreshAction
