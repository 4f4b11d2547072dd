package com.mitevex.FCAdmin.interfaces.props;

/**
 * This interface defines the property strings used in the user license manager pane.  
 * If a new item arises that requires additional properties or strings, those 
 * should be added here.
 * 
 */
public interface IFusionUserLicenseProperties {
  
  /** Properties bundle name for the user license manager. */
  public static final String USER_LICENSE_BUNDLE = 
    "com.mitevex.FCAdmin.UserLicense.UserLicenseManager";

  /** The name of the tab that this panel is selected from */
  public static final String USER_LICENSE_TAB_NAME = "UserLicenseTabName";
  /** Tag name for a permanent license in a user license table. */
  public static final String PERMANENT_TEXT        = "PermanentText";
  /** Value of permanent string in the database that indicates 
  a permanent license*/
  public static final String PERMANENT_TYPE        = "PermanentLicenseType";
  /** Value of permanent string in the database that indicates 
  a demo license*/
  public static final String DEMO_TYPE             = "DemoLicenseType";
  
  /** The name of the menu displayed when clicking the right mouse button */
  public static final String USER_LICENSE_MENU    = "UserLicenseMenu";
  /** The menu bar name of the user lincense update item */
  public static final String USER_LICENSE_UPDATE_MENU = "UserLicenseUpdateMenu";
  /** The menu bar name of the user lincense refresh item */
  public static final String USER_LICENSE_REFRESH_MENU = "UserLicenseRefreshMenu";
  /** The menu bar name of the user lincense lock item */
  public static final String USER_LICENSE_LOCK_MENU = "UserLicenseLockMenu";
  /** The menu bar name of the user lincense verify item */
  public static final String USER_LICENSE_VERIFY_MENU = "UserLicenseVerifyMenu";
  
  /** The tooltip menu item for updating user licenses */
  public static final String UPDATE_USER_LICENSES_TOOLTIP = "UpdateUserLicensesTooltip";
  /** The tooltip menu item for refreshing user licenses */
  public static final String REFRESH_USER_LICENSES_TOOLTIP = "RefreshUserLicensesTooltip";
  /** The tooltip menu item for verifying user licenses */
  public static final String VERIFY_USER_LICENSES_TOOLTIP     = "VerifyUserLicenseTooltip";
  /** The tooltip menu item for locking user licenses */
  public static final String LOCK_USER_LICENSES_TOOLTIP = "LockUserLicensesTooltip";
  /** The user license update icon resource key */
  public static final String UPDATE_LICENSES_ICON = "UpdateLicensesIcon";
  /** The user license refresh icon resource key */
  public static final String REFRESH_LICENSES_ICON = "RefreshLicensesIcon";
  /** The user licenses icon resource key */
  public static final String USER_LICENSE_ICON = "UserLicenseIcon";
  /** The user license verification icon resource key */
  public static final String VERIFY_LICENSES_ICON     = "VerifyLicensesIcon";
  /** The user license lock icon resource key */
  public static final String LOCK_LICENSES_ICON = "LockLicensesIcon";
  
  /** The upward sorting arrow */
  public static final String UP_ARROW_ICON = "UpArrowIcon";
  /** The downward sorting arrow */
  public static final String DOWN_ARROW_ICON = "DownArrowIcon";

  /** Editor and table border titles */
  public static final String USER_LICENSE_EDITOR_TITLE = "UserLicenseEditorTitle";
  /** Table header name for the assignment status of a license */
  public static final String ASSIGNED_TITLE = "AssignTitle";
  /** Table header name for the user name */
  public static final String USERNAME_TITLE = "UserNameTitle";
  /** Table header name for the assigned module */
  public static final String MODULE_TITLE   = "ModuleTitle";
  /** Table header name for the assignment time */
  public static final String ASSIGN_TIME_TITLE = "AssignTimeTitle";
  /** Table header name for the validation time for a license item */
  public static final String VALIDATION_TIME_TITLE = "ValidationTimeTitle";
  /** Table header name for the demo status for a license item */
  public static final String DEMO_TITLE = "DemoTitle";
  /** Table header name for the expiration date */
  public static final String EXPIRATION_TITLE = "ExpirationTitle";
  /** The mask for the name in property editor messages  */
  public final static String NAME_MASK   = "NameMask";
  /** The mask for the property in property editor messages  */
  public final static String PROP_MASK   = "PropMask";
  /** The new property value mask for property editor messages  */
  public final static String NEW_VAL_MASK = "NewValMask";
  /** The old property value mask for property editor messages  */
  public final static String OLD_VAL_MASK = "OldValMask";
  /** The name that identifies a user license change log */
  public final static String USER_LICENSE_CHANGE_LOG_NAME = "UserLicenseChangeLogName";
  /** The name that identifies a user license manager change log */
  public final static String MANAGER_CHANGE_LOG_NAME = "ManagerChangeLogName";
  /** The partial base string used to build property change notifications */
  public final static String PROP_CHANGE_LOG = "PropChangeLog";
  /** The base string to build changelog entries for new property entries */
  public static final String NEW_PROP_LOG    = "NewPropLog";
  /** The base string to build changelog entries for new license item entries */
  public static final String NEW_LICENSE_LOG    = "NewLicenseLog";
  /** Lock database error */
  public static final String LOCK_DATABASE_ERROR = "LockDatabaseError";
  /** Acutal info panel title */
  public final static String INFOPANEL_TITLE = "InfoPanelTitle";
  /** Actual infor panel descripiton */
  public final static String INFOPANEL_TEXT  = "InfoPanelText";
  /** Infotype file */
  public final static String INFOPANEL_FILE  = "InfoPanelFile";
  /** Manager load status message when updating all licenses */
  public final static String UPDATING_LICENSES_STATUS = "UpdatingLicensesStatus";
  /** Manager load status value after completing license assignment */
  public final static String COMPLETE_STATUS = "CompleteStatus";
  /** Manager load status */
  public final static String MANAGER_LOAD_STATUS  = IFusionRoleManagerProperties.MANAGER_LOAD_STATUS;

  /** Manager load status message when refreshing the license set */
  public final static String REFRESH_LICENSE_STATUS = "RefreshLicenseStatus";
  
  /** Manager status message after the license set has been refreshed */
  public final static String REFRESH_COMPLETE_STATUS = "RefreshCompleteStatus";
  
  
}
