/*
 * Loads the localized strings that FusionOperation uses to name its change-log element and to
 * build change-log sentences. Each one is read from the role manager string bundle, with a
 * built-in default as a fallback.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

class FusionOperationResources 
    extends FusionResources implements IFusionRoleManagerProperties {

    private static final String MODULE_NAME = 
        "FusionOperationProperties.";

    // resources
    protected String changeLogName;
    /**
     * FusionOperation replaces these placeholders in the two template strings. Each default mask
     * appears in its matching default template, so a bundle that overrides a mask must override
     * the templates to match.
     */
    protected String nameMask;
    protected String propMask;
    protected String newValMask;
    protected String oldValMask;
    protected String propChangeLog;
    protected String permChangeLog;
    protected String enabledPermName;
    protected String esignPermName;
    protected String reviewPermName;
    protected String approvePermName;

    /** 
     * Trivial Constructor 
     **/
    public FusionOperationResources() {
        String methodName = 
            MODULE_NAME + "FusionOperationResources()";

        try {
            // The bundle is set first so that the lookups below resolve against the role manager
            // strings.
            setBundleName("com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");

            // Used as the tag name of the element that FusionOperation.getChangeLog creates, so it
            // must be a valid XML name, or that method logs the error and returns null.
            changeLogName = 
                getResourceString("OperationChangeLogName",
                    "FusionOperation");
            nameMask = 
                getResourceString("NameMask","%NAME%");
            propMask = 
                getResourceString("PropMask","%PROP%");
            oldValMask = 
                getResourceString("OldValMask","%OLDVAL%");
            newValMask = 
                getResourceString("NewValMask","%NEWVAL%");
            propChangeLog = 
                getResourceString("PropChangeLog",
                    "The Property \"%PROP%\" was set from \"%OLDVAL%\" to "+
                    "\"%NEWVAL%\".");
            permChangeLog = 
                getResourceString("PermChangeLog",
                    "The \"%NAME%\" permission has changed from "+
                    "\"%OLDVAL%\" to \"%NEWVAL%\".");
            enabledPermName = 
                getResourceString("EnabledPermName","Enabled");
            esignPermName = 
                getResourceString("EsignPermName","Esign");
            reviewPermName = 
                getResourceString("ReviewPermName","Review");
            approvePermName = 
                getResourceString("ApprovePermName","Approve");
        } catch (Exception e) {
            // A failure part way through leaves the fields not yet assigned as null, but the
            // instance is still created.
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end Constructor

} // end class FusionOperationResources
