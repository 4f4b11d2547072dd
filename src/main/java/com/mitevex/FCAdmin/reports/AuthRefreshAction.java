/*
 * Refresh action for AuthReportTab, bound to the F5 key with no modifiers. When performed while
 * enabled, it asks the tab to reload its report.
 */
package com.mitevex.FCAdmin.reports;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Handles report refresh requests from the user
 *
 */
class AuthRefreshAction extends FusionAction implements IFCAdminProperties {
	private static final String MODULE_NAME = "AuthRefreshAction.";


    private AuthReportTab theTab;


    /**
	 * Constructor
	 *
	 * @param theTab The tab to be refreshed
	 */
    public AuthRefreshAction(AuthReportTab theTab, String name) {
		super(name, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        this.theTab = theTab;
		// Tooltip and icon come from the tab's shared static resources. If reading them throws,
		// the failure is logged and the action is still built without them.
		try {
            putValue(SHORT_DESCRIPTION, AuthReportTab.theResources.refreshTooltip);
            putValue(SMALL_ICON, AuthReportTab.theResources.refreshIcon);
		} catch (Exception e) {
			Logger.log("ctor  problem", 10);
			Logger.logStackTrace(e);
		}
	}

	/**
	 * Responds to action from the user/program.
	 *
	 */
	public void actionPerformed(ActionEvent evt) {
		// A disabled action ignores the event, even when actionPerformed is called directly.
		if (isEnabled()) {
			theTab.refreshReport();
		}
	}
}
