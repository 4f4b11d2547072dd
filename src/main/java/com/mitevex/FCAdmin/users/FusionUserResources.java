package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Contains the change log Strings for Fusion Users.
 */
class FusionUserResources
    extends FusionResources
    implements IFusionUserProperties {
  /**
   * Prefix for the log labels passed to FusionUtils.logError.
   */
  private static final String MODULE_NAME = "FusionUserProperties.";
  
  protected FusionUserResources() {
    String logBase = MODULE_NAME+"FusionUserResources()";
    try {
      setBundleName("com.mitevex.FCAdmin.users.UserManagerStrings");
      changeLogName = getResourceString("UserChangeLogName","User");
      // These masks are the placeholder tokens inside the log templates below. Overriding a mask
      // without matching the templates leaves the token in the text.
      nameMask = getResourceString("NameMask","%NAME%");
      propMask = getResourceString("PropMask","%PROP%");
      oldValMask = getResourceString("OldValMask","%OLDVAL%");
      newValMask = getResourceString("NewValMask","%NEWVAL%");
      newUserLog = getResourceString("NewUserLog",
				     "%NAME% is a new User.");
      newPropLog = getResourceString("NewPropLog",
				     "The User Property \"%PROP%\" was set to \"%NEWVAL%\".");
      // With PROP=Email, OLDVAL=a and NEWVAL=b this reads: The User Property "Email" was set from
      // "a" to "b".
      propChangeLog = getResourceString("PropChangeLog",
	  "The User Property \"%PROP%\" was set from \"%OLDVAL%\" to \"%NEWVAL%\".");
    } catch( Exception e ) { FusionUtils.logError(logBase,"Failed",e); }
  }
  
  protected String changeLogName;
  protected String nameMask; //The Name/Resource Name to search for
  protected String propMask; //The Property Name to search for
  protected String oldValMask; //The old value to search for
  protected String newValMask; //The new value to search for
  protected String newUserLog;
  protected String newPropLog;
  protected String propChangeLog;
  
} //FusionUserResources
