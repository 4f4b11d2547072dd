package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * <p>This is the action that is used to implement a new configuration
 * group in the Instrument Manager.  One such NewConfigGroupAction
 * object  is created for the main menu, a context menu item, and a
 * toolbar button in the Instrument Manager.
 */
class NewConfigGroupAction extends FusionAction implements IInstrumentConfigProperties
{
    /** the class name for logging purposes */
    private static final String MODULE_NAME = "NewConfigGroupAction.";

    /** reference to the Instrument Config Manager that created this object */
    private InstrumentConfigManager theManager;

    /**
     * <b>Protected Constructor.</b>
     * <p>
     * Only instantiable by this package.
     * </p>
     * @param _theManager a reference to the Instrument Group Manager object.
     * @param _name String that is the name of the Action.
     */
    protected NewConfigGroupAction( InstrumentConfigManager _theManager, String _name )
    {
        // Ctrl+G is the accelerator, separate from the Ctrl+N used by NewConfigAction.
        super ( _name, KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK) );
        // Stored before the try because the lookups below read theManager.theResources.
        this.theManager = _theManager;
        try
        {
            // Tooltip and icon come from the manager's resources. A failure here is logged, and
            // the action is still created without them.
            putValue(SHORT_DESCRIPTION,
                     this.theManager.theResources.newConfigGroupTooltip);
            putValue(SMALL_ICON,
                     this.theManager.theResources.newConfigGroupIcon);
        }
        catch ( final Exception exc )
        {
            Logger.log( "ctor  problem", 10 );
            Logger.logStackTrace(exc);
        }
    } /* NewConfigGroupAction */

    /**
     * Method for generating the Action events.
     * @param event not used.
     */
    public void actionPerformed( ActionEvent event )
    {
        // Ignores events that arrive while the action is disabled.
        if ( this.isEnabled() )
        {
            // All the work is done by the manager; this action only forwards the request.
            this.theManager.newConfigGroup();
        }
    } /* actionPerformed */
} /*  NewConfigGroupAction */
