package com.mitevex.FCAdmin.interfaces.props;

/**
 * Property keys for the user manager pane, resolved against USER_MANAGER_BUNDLE. Each value is a
 * lookup key, not display text, so changing a value means renaming the matching bundle entry too.
 * Several keys (NameMask, InfoPanelTitle, ManagerLoadStatus) repeat those in the other pane
 * interfaces; each is read from its own bundle, so the texts can differ.
 */
public interface IFusionUserProperties {

  /** Property bundle name for the user manager. */
  public final static String USER_MANAGER_BUNDLE
  = "com.mitevex.FCAdmin.users.UserManagerStrings";

  /** The user manager tab name */
  public final static String USER_TAB_NAME = "UserTabName";

  /** The all-users display string for the user editor tab */
  public final static String ALL_USERS_DISPLAY = "AllUsersDisplay";

  /** Full user panel title. */
  public static final String USER_PANEL_TITLE        = "UserPanelTitle";
  /** Label for user name entry field. */
  public static final String USER_NAME_LABEL         = "UserNameLabel";
  /** Label for password entry field. */
  public static final String PASSWORD_LABEL          = "PasswordLabel";

  /** Label for password entry confirmation field. */
  public static final String CONFIRM_PASSWORD_LABEL  = "ConfirmPasswordLabel";
  /** User chooser title */
  public static final String USER_CHOOSER_TITLE      = "UserChooserTitle";
  /** Password entry note text */
  public static final String PASSWORDS_ARE_SENSITIVE = "PasswordsAreSensitive";
  /** Password matching note text, part 1 */
  public static final String PASSWORDS_SHOULD_MATCH1 = "PasswordsShouldMatch1";
  /** Password matching note text, part 2 */
  public static final String PASSWORDS_SHOULD_MATCH2 = "PasswordsShouldMatch2";
  /** Password matching note text, part 3 */
  public static final String PASSWORDS_SHOULD_MATCH3 = "PasswordsShouldMatch3";

  /**
   * Label key for the permissions field in the user panel.
   */
  public static final String PERMISSIONS_LABEL       = "PermissionsLabel";


  /**
   * Key for the permission level values, kept apart from the label key above.
   */
  public static final String PERMISSION_LEVEL_VALUES = "PermissionLevelValues";

  /**
   * Label key for the user role field.
   */
  public static final String USER_ROLE_LABEL         = "UserRoleLabel";

  /**
   * Label keys for the login user name and password fields.
   */
  public static final String LOGIN_USER_NAME_LABEL   = "LoginUserNameLabel";
  public static final String LOGIN_PASSWORD_LABEL    = "LoginPasswordLabel";
  /** Display label for user display name */
  public final static String DISPLAY_NAME_LABEL = "DisplayNameLabel" ;
  /** Display label for e-mail */
  public final static String EMAIL_LABEL = "EmailLabel" ;
  /** Display label for description */
  public final static String DESCRIPTION_LABEL = "DescriptionLabel" ;
  /** Actual infor panel descripiton */
  public final static String INFOPANEL_TEXT  = "InfoPanelText";
  /** Acutal info panel title */
  public final static String INFOPANEL_TITLE = "InfoPanelTitle";
  /** Infotype file */
  public final static String INFOPANEL_FILE  = "InfoPanelFile";

  /** Characters illegal in a user or group name, delineated by individual spaces. */
  public static final String ILLEGAL_CHARS           = "IllegalChars";

  /**
   * Key for the user context menu; the item keys below belong to it.
   */
  public static final String USER_MENU                = "UserMenu";

  public static final String USER_NEW_USER_MENU       = "UserNewUserMenu";

  public static final String USER_NEW_GROUP_MENU      = "UserNewGroupMenu";

  public static final String USER_ADD_TO_GROUP_MENU   = "UserAddToGroupMenu";

  public static final String USER_DELETE_NODE_MENU    = "UserDeleteNodeMenu";

  /** Tooltip for the New User menu item or tool bar button. */
  public static final String NEW_USER_TOOLTIP         = "NewUserTooltip";
  /** Tooltip for the New User Group menu item or tool bar button. */
  public static final String NEW_USER_GROUP_TOOLTIP   = "NewUserGroupTooltip";
  /** Tooltip for the Add To Group menu item or tool bar button. */
  public static final String ADD_TO_GROUP_TOOLTIP     = "AddToGroupTooltip";

  /** Tooltip for the delete user menu item or tool bar button. */
  public static final String USER_DELETE_TOOLTIP      = "UserDeleteTooltip";

  /** Tooltip for the user name text field in the user panel. */
  public static final String USER_NAME_TOOLTIP        = "UserNameTooltip";
  /** Tooltip for the user role combo in the tab panel. */
  public static final String USER_ROLE_TOOLTIP        = "UserRoleTooltip";

  /** Tooltip for the password text field in the user panel. */
  public static final String PASSWORD_TOOLTIP         = "PasswordTooltip";

  /** Tooltip for the confirm password text field in the user panel. */
  public static final String CONFIRM_PASSWORD_TOOLTIP = "ConfirmPasswordTooltip";
  /** Tooltip for the user display name text field in the user panel. */
  public static final String DISPLAY_NAME_TOOLTIP     = "DisplayNameTooltip";
  /** Tooltip for the e-mail text field in the user panel. */
  public static final String EMAIL_TOOLTIP             = "EmailTooltip";
  /** Tooltip for the description text field in the user panel. */
  public static final String DESCRIPTION_TOOLTIP     = "DescriptionTooltip";

  /**
   * Icon resource keys for user tree leaves and the menu or tool bar items above.
   */
  public static final String USER_LEAF_ICON           = "UserLeafIcon";

  public static final String NEW_USER_ICON            = "NewUserIcon";

  public static final String NEW_USER_GROUP_ICON       = "NewUserGroupIcon";

  public static final String ADD_TO_GROUP_ICON        = "AddToGroupIcon";

  /** Icon displayed in the context menu for the Delete User menu item. */
  public static final String DELETE_USER_ICON         = "DeleteUserIcon";

  /**
   * Login and validation outcome message keys.
   */
  public static final String LOGIN_FAILED_MSG    = "LoginFailedMsg";
  public static final String LOGIN_SUCCEEDED_MSG    = "LoginSucceededMsg";
  public static final String VALIDATION_FAILED_MSG    = "ValidationFailedMsg";
  public static final String VALIDATION_SUCCEEDED_MSG    = "ValidationSucceededMsg";
  public static final String LOGIN_INVALID_USER_MSG   = "LoginInvalidUserMsg";
  public static final String LOGIN_BAD_PASSWORD_MSG   = "LoginBadPasswordMsg";
  /**
   * The bundle key reads "LoginNotAnAdminMsg", which is not the constant name, so search the
   * bundle by the value.
   */
  public static final String LOGIN_USER_NOT_ADMIN_MSG = "LoginNotAnAdminMsg";

  /**
   * Login message key used when the user does not have the required role.
   */
  public static final String LOGIN_USER_NOT_CORRECT_ROLE =
    "LoginUserNotCorrectRole";

  /**
   * Prompt keys for naming a group and confirming deletion of one user, a group or several users.
   */
  public static final String USER_GROUP_NAME_PROMPT    =  "UserGroupNamePrompt";

  public static final String DELETE_USER_PROMPT        =  "DeleteUserPrompt";

  public static final String DELETE_GROUP_PROMPT       =  "DeleteGroupPrompt";

  public static final String DELETE_MULT_USERS_PROMPT  =  "DeleteMultUsersPrompt";

  /**
   * Error keys for user and group entry checks.
   */
  public static final String GROUP_NAME_ERROR          =  "GroupNameError";

  public static final String NAME_DUP_ERROR            =  "NameDupError";
  public static final String DISPLAY_NAME_DUP_ERROR    =  "DisplayNameDupError";

  public static final String PASSWORD_MATCH_ERROR      =  "PasswordMatchError";

  public static final String LOGIN_FAILED_ERROR        =  "LoginFailedError";

  /**
   * Both blank-entry keys start with "NoBlank", not with the constant names.
   */
  public static final String BLANK_PASSWORD_ERROR      =  "NoBlankPasswordError";

  public static final String BLANK_USERNAME_ERROR      =  "NoBlankUsernameError";
  /** Error string to indicate a blank value in the Display Name text field */
    public static final String BLANK_DISPLAY_NAME_ERROR      =  "BlankDisplayNameError";

  public static final String NO_ADMIN_ERROR            =  "NoAdminError";

  public static final String NON_ALPHANUM_ERROR        =  "NonAlphaNumError";

  /**
   * This key text also appears in IFusionRoleManagerProperties, but each one is read from its own
   * bundle.
   */
  public static final String ILLEGAL_CHAR_ERROR        =  "IllegalCharError";

  public static final String ILLEGAL_CHAR_GROUP_NAME_ERROR =
    "IllegalCharGroupNameError";

  public static final String CANNOT_DELETE_GROUP_ERROR =  "CannotDeleteGroupError";

  public static final String NO_GROUP_SELECTED_ERROR   =  "NoGroupSelectedError";

  /**
   * Mask key for the role, alongside the property editor masks below.
   */
  public static final String ROLE_MASK = "RoleMask";

  /** The mask for the name in property editor messages  */
  public final static String NAME_MASK   = "NameMask";
  /** The mask for the property in property editor messages  */
  public final static String PROP_MASK   = "PropMask";
  /** The old property value mask for property editor messages  */
  public final static String OLDVAL_MASK = "OldValMask";
  /** The new property value mask for property editor messages  */
  public final static String NEWVAL_MASK = "NewValMask";

  /** The name that identifies a user change log */
  public final static String USER_CHANGE_LOG_NAME = "UserChangeLogName";
  /** The name that identifies a user group change log */
  public final static String USER_GROUP_CHANGE_LOG_NAME = "UserGroupChangeLogName";
  /** The name that identifies the user manager change log */
  public final static String USER_MANAGER_CHANGE_LOG_NAME = "UserManagerChangeLogName";
  /** The base string to build changelog entries for new user entries */
  public static final String NEW_USER_LOG    = "NewUserLog";
  /**
   * The base string for change log entries for new user groups.
   */
  public static final String NEW_USER_GROUP_LOG    = "NewUserGroupLog";

  /** The base string to build changelog entries for new property entries */
  public static final String NEW_PROP_LOG    = "NewPropLog";
  /** The base string used to build property change notifications */
  public final static String PROP_CHANGE_LOG = "PropChangeLog";

  /**
   * Change log keys for a group being added or removed.
   */
  public static final String GROUP_ADDED_LOG = "GroupAddedLog";
  public static final String GROUP_REMOVED_LOG = "GroupRemovedLog";

  /** Manager load status message. */
  public final static String MANAGER_LOAD_STATUS  = "ManagerLoadStatus";

  /** Manager load sequence is complete. */
  public final static String LOAD_COMPLETE_STATUS  = "LoadCompleteStatus";


}
