package com.mitevex.FCAdmin.interfaces.props;

/**
 * This interface defines the property strings used in the Options pane.  
 * If a new item arises that requires additional properties or strings, those 
 * should be added here.
 * 
 */
public interface IFusionOptionManagerProperties {

  /** Bundle name for the Option Manager text. */
  public static final String OPTIONS_BUNDLE = 
	  "com.mitevex.FCAdmin.options.FusionOptionManagerStrings";

  /** Option pane title. */
  public static final String OPTION_PANE_BORDER_TITLE = "OptionPaneBorderTitle";

  /** Lookup key for the lockdown display label. */
  public static final String LOCKDOWN_LABEL = "LockdownLabel";

  /** Lookup key for the tooltip string. */
  public static final String LOCKDOWN_TOOLTIP = "LockdownTooltip";

  /** Lookup key for the display label. */
  public static final String NUMBER_FAILED_LOGIN_LABEL = "NumberFailedLoginLabel";

  /** Lookup key for the tooltip string. */
  public static final String NUMBER_FAILED_LOGIN_TOOLTIP = "NumberFailedLoginTooltip";

  /** Display label for the inactivity timeout enable checkbox. */
  public static final String TIMEOUT_LABEL = "TimeoutLabel";

  /** Tooltip for the timeout checkbox. */
  public static final String TIMEOUT_TOOLTIP = "TimeoutTooltip";

  /** Option tab e-mail label. */
  public static final String SCREAMER_EMAIL_LABEL = "ScreamerEmailLabel";

  /** Lookup key for email tooltip. */
  public static final String SCREAMER_EMAIL_TOOLTIP = "ScreamerEmailTooltip";

  /** Lookup key for user domain label. */
  public static final String USER_DOMAIN_LABEL = "UserDomainLabel";

  /** Lookup key for user domain tooltip. */
  public static final String USER_DOMAIN_TOOLTIP = "UserDomainTooltip";

  /** Option tab 'from' e-mail label. */
  public static final String SCREAMER_EMAIL_FROM_LABEL = "ScreamerEmailFromLabel";

  /** Lookup key for 'from' e-mail tooltip. */
  public static final String SCREAMER_EMAIL_FROM_TOOLTIP = "ScreamerEmailFromTooltip";

  /** Option tab mail server label. */
  public static final String MAIL_SERVER_LABEL = "MailServerLabel";

  /** Lookup key for the mail server tooltip. */
  public static final String MAIL_SERVER_TOOLTIP = "MailServerTooltip";
  
  /** Key for hidden share enable label. */
  public static final String HIDDEN_SHARE_LABEL = "HiddenShareLabel";
  
  /** Key for hidden share enable tooltip. */
  public static final String HIDDEN_SHARE_TOOLTIP = "HiddenShareTooltip";
  
  /** Hidden share username label key. */
  public static final String HIDDEN_SHARE_USER_LABEL = "HiddenShareUserLabel";
  
  /** User name tooltip key. */
  public static final String HIDDEN_SHARE_USER_TOOLTIP = "HiddenShareUserTooltip";
  
  /** Hidden share password label. */
  public static final String HIDDEN_SHARE_PASSWORD_LABEL = "HiddenSharePasswordLabel";
  
  /** Hidden share password tooltip. */
  public static final String HIDDEN_SHARE_PASSWORD_TOOLTIP = "HiddenSharePasswordTooltip";
  
  /** Hidden share directory label key. */
  public static final String HIDDEN_SHARE_DIR_LABEL = "HiddenShareDirLabel";
  
  /** Share DIR tooltip key. */
  public static final String HIDDEN_SHARE_DIR_TOOLTIP = "HiddenShareDirTooltip";
  
  /** Icon resource key for the tabbed pane. */
  public static final String OPTION_TAB_ICON = "OptionTabIcon";
  
  /** Name for the Option Change log. */
  public final static String OPTION_CHANGE_LOG_NAME = "OptionChangeLogName";
  
  /** The mask for the name in property editor messages  */
  public final static String NAME_MASK   = "NameMask";
  
  /** The mask for the property in property editor messages  */
  public final static String PROP_MASK   = "PropMask";
  
  /** The old property value mask for property editor messages  */
  public final static String OLDVAL_MASK = "OldValMask";
  
  /** The new property value mask for property editor messages  */
  public final static String NEWVAL_MASK = "NewValMask";
  
  /** A partial text string used to build property change notifications */
  public final static String PROP_CHANGE_LOG = "PropChangeLog";
  
  /** Acutal info panel title */
  public final static String INFOPANEL_TITLE = "InfoPanelTitle";
  
  /** Actual infor panel descripiton */
  public final static String INFOPANEL_TEXT = "InfoPanelText";
  
  /** Infotype file */
  public final static String INFOPANEL_FILE = "InfoPanelFile";
  
  /** Command string for hidden share creation. */
  public final static String CREATE_SHARE_COMMAND = "CreateShareCommand";
  
  /** Command string for hidden share removal. */
  public final static String REMOVE_SHARE_COMMAND = "RemoveShareCommand";

  /** Command string for adding access permissions for the hidden share. */
  public final static String ADD_PERMS_COMMAND = "AddPermsCommand";
  
  /** Command string for removing access permissions for the hidden share. */
  public final static String REMOVE_PERMS_COMMAND = "RemovePermsCommand";
  
  /** Command string for restoring access permissions for the hidden share. */
  public final static String RESTORE_PERMS_COMMAND = "RestorePermsCommand";

  /** Lookup key for the hidden share name. */
  public final static String SHARE_NAME = "ShareName";
  
  /** User name mask in properties file. */
  public final static String USER_MASK = "UserMask";

  /** Directory mask in the properties file. */
  public final static String DIR_MASK = "DirMask";
  
  /** Previous directory mask in the properties file. */
  public final static String OLD_DIR_MASK = "OldDirMask";

  /** Share name mask in the properties file. */
  public final static String SHARE_MASK = "ShareMask";

  /** Error message key for a share creation failure. */
  public final static String CREATE_SHARE_ERROR = "CreateShareError";

}
