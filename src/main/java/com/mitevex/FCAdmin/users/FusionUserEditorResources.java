/*
 * Loads the labels, tooltips, error messages and info-panel text for the user editor from the
 * UserManagerStrings resource bundle, pairing each bundle key with an English text given in the
 * call. All lookups run once, in the constructor, and the results are kept in protected fields.
 * The bundle name is set before the first lookup. If any lookup throws, the error is logged and
 * each field not yet assigned stays null.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Strings used for the TotalChrom UserEditor
 */
class FusionUserEditorResources
    extends FusionResources
    implements IFusionUserProperties {
  /**
   * Prefix for the log context passed to FusionUtils.logError; the constructor appends its own
   * name to it.
   */
  private static final String MODULE_NAME = "FusionUserEditorResources.";
  
  /**
   * Public constructor method
   */
  public FusionUserEditorResources() {
    String logBase = MODULE_NAME+"FusionUserEditorResources";
    try {
      // Must run first, because the getResourceString calls below look their keys up in this
      // bundle.
      setBundleName("com.mitevex.FCAdmin.users.UserManagerStrings");
      userNameLabel = getResourceString("UserNameLabel","User Name");
      userNameTooltip = getResourceString("UserNameTooltip",
				  "Enter the login name for the user");
      displayNameLabel = getResourceString("DisplayNameLabel","Full Name");
      displayNameTooltip = getResourceString("DisplayNameTooltip",
				     "Enter the full name of the user. Used for Display Purposes.");
      passwordLabel = getResourceString("PasswordLabel","Password");
      passwordTooltip = getResourceString("PasswordTooltip",
				  "Enter the password for the user");
      confirmPasswordLabel = getResourceString("ConfirmPasswordLabel",
				       "Confirm Password");
      confirmPasswordTooltip = getResourceString("ConfirmPasswordTooltip",
					 "Confirm the password for the user");
      userRoleLabel = getResourceString("UserRoleLabel","User Type");
      userRoleTooltip = getResourceString("UserRoleTooltip",
				  "Select the User Role for the user");
      emailLabel = getResourceString("EmailLabel",
			     "E-mail address");
      emailTooltip = getResourceString("EmailTooltip",
			       "Enter an e-mail address for the user");
      passwordsAreSensitive = getResourceString("PasswordsAreSensitive",
					"User names and passwords are case sensitive");
      // These three keys hold pieces of one sentence, so each piece is looked up and translated on
      // its own; they read as a sentence only in the order 1, 2, 3.
      passwordsShouldMatch1 = getResourceString("PasswordsShouldMatch1",
					"User name and passwords should match");
      passwordsShouldMatch2 = getResourceString("PasswordsShouldMatch2",
					"the Windows NT token passwords defined");
      passwordsShouldMatch3 = getResourceString("PasswordsShouldMatch3",
					"in the TotalChrom data system.");
      userPanelTitle = getResourceString("UserPanelTitle","Fusion User");
      blankUsernameError = getResourceString("NoBlankUsernameError",
				     "The username cannot be blank.");
      blankDisplayNameError = getResourceString("BlankDisplayNameError",
					"The display name cannot be blank.");
      dupUserError = getResourceString("NameDupError",
			       "Usernames must be unique");
      dupDisplayNameError = getResourceString("DisplayNameDupError",
					"Full names must be unique");
      passwordMatchError = getResourceString("PasswordMatchError",
				     "Password fields do not match.");
      // The message says a blank password is replaced with a random value; this class only
      // supplies the text and does no resetting itself.
      blankPasswordError = getResourceString("NoBlankPasswordError",
				     "No blank passwords allowed. Password reset to random value.");
      nonAlphaNumError = getResourceString("NonAlphaNumError",
				   "The username cannot contain non-alphanumeric characters.");
      descriptionLabel =  getResourceString("DescriptionLabel",
		  	    "Description");
      descriptionTooltip = getResourceString("DescriptionTooltip",
			         		     "Enter a description for the user");
      infoPanelTitle =  getResourceString("InfoPanelTitle","Information");
      // The panel text comes from loadFile, which is given a file path that is itself a bundle
      // entry plus a second, inline text from the bundle; both lookups run before loadFile is
      // called.
      infoPanelText = loadFile(
              getResourceString("InfoPanelFile","InfoPanelText/UserInfoPanel.txt"),
              getResourceString("InfoPanelText",
			"User name and passwords are case sensitive. Both user name and passwords should match the Windows NT token passwords defined in the Chromatography Data System."));
      // Characters that a user property may not contain; with the text given here this is just the
      // single quote, and illegalCharError is the matching message.
      illegalChars = getResourceString("IllegalChars","'");
      illegalCharError = getResourceString("IllegalCharError",
				   "This Fusion User property contains illegal characters.");
    } catch(Exception e) { FusionUtils.logError(logBase,"Failed",e); }
  }
  
  //Tooltips and Labels
  protected String userNameLabel;
  protected String emailLabel;
  protected String passwordLabel;
  protected String displayNameLabel;
  protected String confirmPasswordLabel;
  protected String userRoleLabel;
  protected String descriptionLabel;
  protected String displayNameTooltip;
  protected String passwordTooltip;
  protected String descriptionTooltip;
  protected String userNameTooltip;
  protected String confirmPasswordTooltip;
  protected String userRoleTooltip;
  protected String emailTooltip;
  
  //Misc Strings
  protected String passwordsAreSensitive;
  /**
   * Sits among the misc strings but holds the DisplayNameDupError message, the display-name
   * counterpart of dupUserError.
   */
  protected String dupDisplayNameError;
  protected String passwordsShouldMatch1;
  protected String passwordsShouldMatch2;
  protected String passwordsShouldMatch3;
  
  //Panel Titles
  protected String userPanelTitle;
  
  //Error Strings
  protected String blankUsernameError;
  protected String dupUserError;
  protected String passwordMatchError;
  protected String blankPasswordError;
  protected String nonAlphaNumError;
  protected String illegalCharError;
  protected String blankDisplayNameError;
  
  //Information Panel Strings
  protected String infoPanelTitle;
  /**
   * Unlike the other fields, this holds the result of loadFile rather than a plain bundle lookup.
   */
  protected String infoPanelText;
  protected String illegalChars;
}
