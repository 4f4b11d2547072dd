package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class keeps track of various constant
 * resources used by the FusionRole.
 */
class FusionRoleResources extends FusionResources
  implements IFusionRoleManagerProperties
{
  /**
   * The name of this module used to identify java-source files with output.
   */
  private static final String MODULE_NAME = "FusionRoleProperties."; 








  /* ----------------  strings for the change log ------------------- */

  /**
   * The name of the change-log item, for a change to this object.
   */
  protected String changeLogName; 

  /**
   * The string mask used for an item name in a change log.
   */
  protected String nameMask; 

  /**
   * The string mask used for a property in a change log.
   */
  protected String propMask; 

  /**
   *  The string mask used for a new value in a change log.
   */
  protected String newValMask; 

  /**
   *  The string mask used for an old value in a change log.
   */
  protected String oldValMask; 

  /**
   *  The new role value for a change log.
   */
  protected String newRoleLog; 

  /**
   *  The new role property change log.
   */
  protected String propChangeLog; 

  /**
   *  The ids of the ignored operations.
   */
  protected ArrayList ignoredOps = new ArrayList(); 
  

  /**
   * The constructor.
   */
  protected FusionRoleResources()
  {
    String methodTag = MODULE_NAME + "FusionRoleResources()";
    try
    {
      // Set before any lookup so every getResourceString call below reads from this bundle.
      setBundleName("com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
      changeLogName = getResourceString("RoleChangeLogName","FusionRole");
      nameMask = getResourceString("NameMask","%NAME%");
      propMask = getResourceString("PropMask","%PROP%");
      oldValMask = getResourceString("OldValMask","%OLDVAL%");
  		newValMask = getResourceString("NewValMask","%NEWVAL%");
      // The log templates use the same placeholder tokens as the masks above, so a token renamed
      // in one must be renamed in the other.
      newRoleLog = getResourceString("NewRoleLog","%NAME% is a new FusionRole.");
      propChangeLog = getResourceString("PropChangeLog","The FusionRole Property \"%PROP%\" was set from \"%OLDVAL%\" to \"%NEWVAL%\".");
      // IgnoredOps is a comma-separated list of integer ids. An empty value yields no tokens and
      // leaves the list empty. Tokens are not trimmed, so "3, 7" fails on " 7".
      String temp = getResourceString("IgnoredOps","");
      StringTokenizer strTok = new StringTokenizer(temp,",",false);
      while (strTok.hasMoreElements())
        ignoredOps.add( new Integer((String)strTok.nextElement()));
    }
    catch ( Exception e )
    {
      // A failed lookup or parse ends the constructor here, so fields not yet assigned stay null
      // and later ids are not added.
      FusionUtils.logError(methodTag,"Failed",e);
    }

    return;
  }
} // end of FusionRoleResources
