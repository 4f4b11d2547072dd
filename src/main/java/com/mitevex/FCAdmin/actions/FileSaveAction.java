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
 * FileSaveAction is used to save to the database.
 */
public class FileSaveAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME  = "FileSaveAction.";

  private   FCAdminFrame    parent;
  private   String          name;

  /**
   * Constructor for the action.
   * Parent is needed so that this action class can communicate back.
   */
  public FileSaveAction( FCAdminFrame parentFrame, String actionName )
  {
    // Ctrl+S is the accelerator passed to FusionAction.
    super( actionName, KeyStroke.getKeyStroke( KeyEvent.VK_S, ActionEvent.CTRL_MASK ) );

    this.parent = parentFrame;
    this.name = actionName;

    // Failures in the tooltip or icon lookup are logged only; the action is still created.
    try
    {
      this.putValue( SHORT_DESCRIPTION, FusionUtils.getResourceString("FileSaveTooltip", "Save to Database", "com.mitevex.FCAdmin.FCAdminStrings") );
      String iconName  = FusionUtils.getResourceString("FileSaveIcon", "images/save16.png", "com.mitevex.FCAdmin.FCAdminStrings");
      // Resolved relative to FCAdmin's package, so the default becomes
      // com/mitevex/FCAdmin/images/save16.png.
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
    // Saving calls commit() with no argument, while the exit action calls commit(true). A null
    // parent fails only here, on first use.
    parent.commit();
  }
}
