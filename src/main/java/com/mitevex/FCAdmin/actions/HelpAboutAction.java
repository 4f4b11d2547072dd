/*
 * Builds a Swing action that shows an About dialog. The constructor picks resource keys by the
 * product flavor in FCAdmin.versionFlavor. It then resolves the splash image name, product name,
 * version text and four notice lines once and keeps them in fields. Each later call to
 * actionPerformed builds a fresh AboutDialog from those fields. Unlike the file actions, it sets
 * no tooltip or icon, only the name and the Ctrl+A keystroke.
 */
package com.mitevex.FCAdmin.actions;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.dialogs.AboutDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.KeyStroke;

/**
 * HelpAboutAction.
 * This Action is used to initiate the Help About
 */
public class HelpAboutAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME  = "HelpAboutAction.";

  private   JFrame          parent;
  private   String          name;
  private   String          imageName;
  private   String          productName;
  private   String          versionString;
  /**
   * Holds exactly four entries, filled in order from index 0 to 3 in the constructor and passed
   * whole to the dialog.
   */
  private   String[]        copyriteStrings;

  /**
   * Constructor for the action
   */
  public HelpAboutAction( JFrame parentFrame, String actionName )
  {
    super( actionName, KeyStroke.getKeyStroke( KeyEvent.VK_A, ActionEvent.CTRL_MASK ) );
    this.parent = parentFrame;
    this.name   = actionName;
    String splashFileName     =  "SplashFileName";
    String aboutProductString =  "AboutProductName";
    String varianSplashFileName     =  "VarianSplashFileName";
    String varianAboutProductString =  "AboutProductNameVG";
    String useThisSplash;
    String useThisAbout;

    // The flavor is read only here, so an instance keeps the keys chosen at construction even if
    // versionFlavor changes later. The one listed flavor switches both the splash key and the
    // product-name key to their alternates; every other value takes the default pair.
    switch( FCAdmin.versionFlavor )
    {
      case IFusionFlavor.VARIAN_FLAVOR:
      {
        useThisSplash = varianSplashFileName;
        useThisAbout  = varianAboutProductString;
        break;
      }
      default:
      {
        useThisSplash = splashFileName;
        useThisAbout  = aboutProductString;
        break;
      }
    }

    // The key varies with the flavor but the literal second argument does not, so both flavors
    // pass the same default image path and product name here.
    imageName       = FusionUtils.getResourceString( useThisSplash,   "images/FC_AdminSplash.jpg", "com.mitevex.FCAdmin.FCAdminStrings" );
    productName     = FusionUtils.getResourceString( useThisAbout,    "Fusion Administrator",       "com.mitevex.FCAdmin.FCAdminStrings" );
    versionString   = FusionUtils.getResourceString( "AboutVersionString",    "Version 1.0",    "com.mitevex.FCAdmin.FCAdminStrings" );

    copyriteStrings = new String[4];
    copyriteStrings[0] = FusionUtils.getResourceString( "AboutCopyriteString",  "This computer program is protected by United States copyright law.",  "com.mitevex.FCAdmin.FCAdminStrings" );
    copyriteStrings[1] = FusionUtils.getResourceString( "AboutCopyriteString2", "Unauthorized reproduction or distribution of this program,",         "com.mitevex.FCAdmin.FCAdminStrings" );
    copyriteStrings[2] = FusionUtils.getResourceString( "AboutCopyriteString3", "or any portion of it, may result in severe criminal penalties.",        "com.mitevex.FCAdmin.FCAdminStrings" );
    copyriteStrings[3] = FusionUtils.getResourceString( "AboutCopyriteString4", "Copyright 2003 Example Software Corporation. All Rights Reserved.",    "com.mitevex.FCAdmin.FCAdminStrings" );

  }

	//////////////////////////////////////////////////////////////////////////////
	//  Action interface
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * invoked by the UI when the action is trigered
   * Parm: ActionEvent evt -- The AWT ActionEvent
	 */
  public void actionPerformed( ActionEvent evt )
  {
		final String methodName = "actionPerformed(ActionEvent)";

    Logger.log( "Action performed for "+this.name, 6 );

    try
    {
      // A new dialog is created on every invocation. Its owner is the static
      // FCAdminFrame.theFrame, not the frame passed to the constructor.
      AboutDialog aboutDialog = new AboutDialog( FCAdminFrame.theFrame, imageName, productName, versionString, copyriteStrings );

      aboutDialog.show();
    }
    catch( Exception ex )
    {
			// Any failure while creating or showing the dialog is logged with the method name and
			// swallowed, so nothing propagates back to the caller of actionPerformed.
			FusionUtils.logError(methodName, "failed", ex);
    }
  }
}
