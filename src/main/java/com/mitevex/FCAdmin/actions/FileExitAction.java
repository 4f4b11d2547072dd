package com.mitevex.FCAdmin.actions;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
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
import javax.swing.KeyStroke;

/**
 * FileExitAction is used to shutdown the app.
 */
public class FileExitAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME  = "FileExitAction.";

  private   FCAdminFrame      parent;
  private   String            name;

	/**
	 * Constructor for the action
	 *
	 * Parent is needed so that this action class can communicate back.
	 */
  public FileExitAction( FCAdminFrame parentFrame, String actionName )
  {
    // Ctrl+X is this action's accelerator.
    super( actionName, KeyStroke.getKeyStroke( KeyEvent.VK_X, ActionEvent.CTRL_MASK ) );

    this.parent = parentFrame;
    this.name   = actionName;

    // Failures in the tooltip or icon lookup are only logged, so the action is still built,
    // possibly without a tooltip or icon.
    try
    {
      this.putValue( SHORT_DESCRIPTION, FusionUtils.getResourceString("FileExitTooltip", "Exit from Fusion Administrator", "com.mitevex.FCAdmin.FCAdminStrings") );
      String iconName  = FusionUtils.getResourceString("FileExitIcon", "images/exit16.png", "com.mitevex.FCAdmin.FCAdminStrings");
      // The path resolves against FCAdmin's package, not this one, so "images/exit16.png" becomes
      // com/mitevex/FCAdmin/images/exit16.png.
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
    Logger.log( "Action performed for "+this.name, 6 );
    // Nothing is shut down here; exiting is left to the frame's commit(true), where Save calls
    // commit() with no argument. parentFrame is never checked for null, so a null one fails only
    // here.
    this.parent.commit( true );
  }
}
