/*
 * Looks up the change-log strings for user groups from the UserManagerStrings bundle once, in the
 * constructor; any failure is logged, and fields not yet assigned stay null.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Contains the Strings used by the FusionUserGroup object.
 */
class FusionUserGroupResources
    extends FusionResources
    implements IFusionUserProperties {
  private static final String MODULE_NAME = "FusionUserGroupProperties.";
  
  protected FusionUserGroupResources() {
    String logBase = MODULE_NAME+"FusionUserGroupResources()";
    try {
      setBundleName("com.mitevex.FCAdmin.users.UserManagerStrings");
      changeLogName = getResourceString("UserGroupChangeLogName",
					"FusionUserGroup");
      // FusionUserGroup replaces this token in newUserGroupLog with the group name, so the
      // bundle's NameMask and NewUserGroupLog entries must use the same token.
      nameMask = getResourceString("NameMask","%NAME%");
      newUserGroupLog = getResourceString("NewUserGroupLog",
					  "%NAME% is a new User Group.");
      allUsersGroupDisplayName = getResourceString("AllUsersDisplay",
					   "All Users");
    } catch( Exception e ) { FusionUtils.logError(logBase,"Failed",e); }
  }
  
  protected String changeLogName;
  protected String nameMask; //The Name/Resource Name to search for
  protected String newUserGroupLog;
  /**
   * FusionUserGroup writes this into its change log in place of the HTML-formatted All Users group
   * name.
   */
  protected String allUsersGroupDisplayName;
} //FusionUserGroupResources
