/*
 * Builds a Swing action that asks the owning FCAdminFrame to export its database. The constructor
 * gives the superclass the name and a Ctrl+E keystroke, then sets a tooltip and icon from the
 * FCAdminStrings bundle. A later invocation reaches actionPerformed, which only logs and hands off
 * to the frame.
 */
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
 * FileExportAction is used to export the database.
 */
public class FileExportAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME  = "FileExportAction.";

  private   FCAdminFrame    parent;
  private   String          name;

  /**
   * Constructor for the action.
   * Parent is needed so that this action class can communicate back.
   */
  public FileExportAction( FCAdminFrame parentFrame, String actionName )
  {
    // The Ctrl+E stroke is built with the AWT control mask and differs from the Ctrl+X, Ctrl+I,
    // Ctrl+S, Ctrl+M, Ctrl+P and Ctrl+A strokes of the other actions here.
    super( actionName, KeyStroke.getKeyStroke( KeyEvent.VK_E, ActionEvent.CTRL_MASK ) );

    this.parent = parentFrame;
    this.name = actionName;

    // Tooltip and icon share one try block, and the tooltip is stored first. If resolving or
    // loading the icon fails, the name, keystroke and tooltip stay set, and the action works
    // without an icon.
    try
    {
      this.putValue( SHORT_DESCRIPTION, FusionUtils.getResourceString("FileExportTooltip", "Export the Fusion Administrator Database", "com.mitevex.FCAdmin.FCAdminStrings") );
      String iconName  = FusionUtils.getResourceString("FileExportIcon", "images/export16.png", "com.mitevex.FCAdmin.FCAdminStrings");
      // Resolved relative to FCAdmin's package, so the default becomes
      // com/mitevex/FCAdmin/images/export16.png.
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
    final String methodName = MODULE_NAME+"actionPerformed(ActionEvent)";

    Logger.log( "Action performed for "+this.name, 6 );
    // No isEnabled check is made here, so any gating of the export is left to exportDatabase on
    // the frame.
    parent.exportDatabase();
  }
}
