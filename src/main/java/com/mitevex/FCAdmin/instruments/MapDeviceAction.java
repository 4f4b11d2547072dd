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

/**
 * <p>This is the action that is used to implement the Map Device menu
 * item on the context sensitive pop-up menu for the Instrument Manager.
 * <p>One such MapDeviceAction object  is created for the JMenuItem and
 * a JButton in the Instrument Manager.
 */
class MapDeviceAction extends FusionAction implements IInstrumentConfigProperties
{
    /** the class name for logging purposes */
    private static final String MODULE_NAME = "MapDeviceAction.";

    /** reference to the Instrument Config Manager that created this object */
    private InstrumentConfigManager theManager;

    /**
     * <b>Protected Constructor.</b>
     * <p>Only instantiable by this package.
     * @param theManager a reference to the Instrument Group Manager object.
     * @param name String that is the name of the Action.
     */
    protected MapDeviceAction( InstrumentConfigManager theManager, String name )
    {
        // Binds Ctrl+V as the accelerator for this action.
        super ( name, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK) );
        // Stored before the try because the resource lookups below go through theManager. A null
        // manager throws there, and the exception is logged rather than propagated.
        this.theManager = theManager;
        try
        {
            // Tooltip and icon come from the manager's shared resources. If those failed to load,
            // the values set here are null.
            putValue(SHORT_DESCRIPTION,
                     this.theManager.theResources.mapDeviceTooltip);
            putValue(SMALL_ICON,
                     this.theManager.theResources.mapDeviceIcon);
            // init it to false
            setVisible(false);
        }
        catch ( final Exception exc )
        {
            Logger.log( "ctor  problem", 10 );
            Logger.logStackTrace(exc);
        }
    } /* MapDeviceAction */

    /**
     * Method for generating the Action events.
     * @param event not used.
     */
    public void actionPerformed( ActionEvent event )
    {
        String methodName = "MapDeviceAction.actionPerformed(ActionEvent)";
        try
        {
            // Events that arrive while the action is disabled are ignored.
            if ( isEnabled() )
            {
                // Only shows a modal information dialog, parented on the main frame; no mapping is
                // done.
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
                                              "Map Device not implemented yet.",
                                              FCAdminFrame.frameTitle,
                                              JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch ( Exception exc )
        {
            FusionUtils.logError(methodName, "Failed", exc);
        }
    } /* actionPerformed */
} /* MapDeviceAction */
