/*
 * Swing action that asks its owning FusionOptionManager to refresh the options when it is fired
 * while enabled. The constructor stores the manager first. It then sets the tooltip and a small
 * icon from the FCAdminStrings bundle. A failure while loading either one is only logged, so the
 * manager reference is already set.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * Action to refresh the options
 */
class RefreshAction 
extends FusionAction
implements IFCAdminProperties
{
    //----------------------------------
    // Class Constants
    //----------------------------------

    private static final String MODULE_NAME = "RefreshAction.";

    //----------------------------------
    // member Vars
    //----------------------------------

    /** owning option manager to send events to */
    private FusionOptionManager theManager = null;

    //----------------------------------
    // Ctors
    //----------------------------------

    /**
     * Ctor
     */
    protected RefreshAction(FusionOptionManager theManager, String name)
    {
        super(name);

        // Assigned before the try block so that actionPerformed can reach the manager even if the
        // tooltip or icon setup throws.
        this.theManager = theManager;

        try
        {
            putValue(Action.SHORT_DESCRIPTION, FusionUtils.getResourceString("RefreshOptionsTooltip",
                                        "Refresh Options", "com.mitevex.FCAdmin.FCAdminStrings"));

            String iconPath = FusionUtils.getResourceString("RefreshIcon", "images/refresh16.png",
                                        "com.mitevex.FCAdmin.FCAdminStrings");
            // Class.getResource resolves a path without a leading slash relative to FCAdmin's
            // package, not this class's package.
            URL imgURL = FCAdmin.class.getResource(iconPath);
            Image img = Toolkit.getDefaultToolkit().getImage(imgURL);
            putValue(Action.SMALL_ICON, new ImageIcon(img));
        }
        catch (Exception e)
        {
            // The error is only logged; the action keeps its name but may lack a tooltip or icon.
            Logger.log("ctor  problem", 10);
            Logger.logStackTrace(e);
        }
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // Because of this check, a direct call made while the action is disabled does nothing.
        if (isEnabled())
        {
            theManager.refreshOptions();
        }
    }
}
