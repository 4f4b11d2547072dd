package com.mitevex.FCAdmin.actions;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * ToolsImportLicensesAction is used to initiate the Import of a Licensing pack.
 */
public class ToolsImportLicensesAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME  = "ToolsImportLicensesAction.";

  private   FCAdminFrame    parent;
  private   String          name;

  /**
   * Constructor for the action
   *
   * Parent is needed so that this action class can communicate back.
   */
  public ToolsImportLicensesAction(FCAdminFrame parentFrame, String actionName)
  {
    // Ctrl+M is the accelerator.
    super( actionName, KeyStroke.getKeyStroke( KeyEvent.VK_M, ActionEvent.CTRL_MASK ) );

    this.parent = parentFrame;
    this.name   = actionName;

    try
    {
      // The tooltip and icon come prebuilt from the shared FCAdmin.theResources rather than from a
      // lookup here. If that object is null, the exception is logged and the action has neither.
      this.putValue( SHORT_DESCRIPTION,  FCAdmin.theResources.importLicensesTooltip );
      this.putValue( Action.SMALL_ICON,  FCAdmin.theResources.importLicensesIcon );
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
  public void actionPerformed(ActionEvent evt)
  {
    Logger.log( "Action performed for "+this.name, 6 );

    // Swing controls don't fire a disabled action, but a direct call to actionPerformed would;
    // this check stops that. The log line above still runs.
    if ( this.isEnabled() )
    {
      parent.installLicensePack();
    }
  }
}
