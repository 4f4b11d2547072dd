/*
 * Builds a Swing action that shows or hides the frame's info panel. The action keeps no state of
 * its own. Each invocation reads the wanted state from whichever toggle control fired the event
 * and passes it to FCAdminFrame.showInfoPanel.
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
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

/**
 * ViewInfoAction is used to toggle the Info Panel.
 */
public class ViewInfoAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME  = "ViewInfoAction.";

  private   FCAdminFrame      parent;
  private   String            name;

	/**
	 * Constructor for the action
	 *
	 * Parent is needed so that this action class can communicate back.
	 */
  public ViewInfoAction( FCAdminFrame parentFrame, String actionName )
  {
    super( actionName, KeyStroke.getKeyStroke( KeyEvent.VK_P, ActionEvent.CTRL_MASK ) );

    this.parent = parentFrame;
    this.name   = actionName;

    try
    {
      this.putValue( SHORT_DESCRIPTION, FusionUtils.getResourceString("ViewInfoTooltip", "Show Info Panel", "com.mitevex.FCAdmin.FCAdminStrings") );
      // Resolved against FCAdmin's package, so the default is
      // com/mitevex/FCAdmin/images/exit16.png.
      String iconName  = FusionUtils.getResourceString("ViewInfoIcon", "images/exit16.png", "com.mitevex.FCAdmin.FCAdminStrings");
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

    // Nothing happens while the action is disabled, even if actionPerformed is called directly.
    if ( this.isEnabled() )
    {
      // The default is to hide. A source that is neither a JToggleButton nor a JCheckBoxMenuItem,
      // such as a plain menu item, ends in showInfoPanel(false).
      boolean showIt = false;

      // Two branches are needed because JCheckBoxMenuItem descends from JMenuItem, not from
      // JToggleButton. JCheckBox and other JToggleButton subclasses fall into this first branch.
      if ( evt.getSource() instanceof JToggleButton )
      {
        JToggleButton button = (JToggleButton) evt.getSource();
        // Swing toggles the selection before firing the action, so this reads the new state.
        // Ticking an unticked control gives true, which shows the panel.
        showIt = button.isSelected();
      }
      else if ( evt.getSource() instanceof JCheckBoxMenuItem )
      {
        JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) evt.getSource();
        showIt = menuItem.isSelected();
      }

      parent.showInfoPanel( showIt );
    }
  }
}
