/*
 * Builds a Swing action bound to the F1 key that opens help through FusionUtils.callHelp.
 * Construction sets the tooltip and icon from the FCAdminStrings bundle and logs, rather than
 * throws, if either step fails.
 */
package com.mitevex.FCAdmin.actions;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * HelpHelpAction is used to open the help.
 */
public class HelpHelpAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME  = "HelpHelpAction.";

  private   JFrame            parent;
  private   String            name;

  /**
   * Constructor for the action.
   */
  public HelpHelpAction( JFrame parentFrame, String actionName )
  {
    // A modifier value of 0 makes this plain F1, with no Ctrl or other key held.
    super( actionName, KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0 ) );

    this.parent = parentFrame;
    this.name = actionName;

    // Errors in tooltip or icon setup are logged at level 10 with a stack trace and swallowed, so
    // the action is still built with its name and keystroke.
    try
    {
      this.putValue( SHORT_DESCRIPTION, FusionUtils.getResourceString("HelpHelpTooltip", "Help", "com.mitevex.FCAdmin.FCAdminStrings") );
      String iconName  = FusionUtils.getResourceString("HelpHelpIcon", "images/help16.png", "com.mitevex.FCAdmin.FCAdminStrings");
      // Resolved against FCAdmin's package, so the default is
      // com/mitevex/FCAdmin/images/help16.png.
      URL    iconURL   = FCAdmin.class.getResource( iconName );
      Image  iconImage = Toolkit.getDefaultToolkit().getImage( iconURL );
      this.putValue( Action.SMALL_ICON, new ImageIcon(iconImage) );
    }
    catch( Exception ex )
    {
      Logger.log( MODULE_NAME+"ctor  problem", 10 );
      Logger.logStackTrace( ex );
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  //  Action interface
  //////////////////////////////////////////////////////////////////////////////

  /**
   * invoked by the UI when the action is trigered
   */
  public void actionPerformed( ActionEvent evt )
  {
    final String methodName = "actionPerformed(ActionEvent e)";

    // Unlike the other actions, this neither logs the event nor uses the stored frame. The help
    // call takes no argument from the event or from this instance.
    FusionUtils.callHelp();
  }
}
