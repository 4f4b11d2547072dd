/*
 * Builds the user license manager's text and icons in one constructor pass and keeps them in
 * package-visible fields. The table model and the actions read these fields directly through the
 * manager's theResources. Each lookup passes a bundle key and an English default text, and icons
 * are loaded from the image path that the lookup returns. Fields are filled in order, so an
 * exception part way through keeps the fields already set and leaves every later one null.
 */
package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

class UserLicenseManagerResources extends FusionResources implements IFusionUserLicenseProperties {
    
    private static final String MODULE_NAME = "UserLicenseManagerResources.";
    
    protected String tabName;
        
    // MENU ITEMS
    protected String userLicenseMenu;
    protected String updateMenu;
    protected String refreshMenu;
    protected String lockMenu;
    protected String verifyMenu;
    
    // ICONS
    protected Icon userLicenseIcon;
    protected Icon updateIcon;
    protected Icon verifyIcon;
    protected Icon lockIcon;
    protected Icon refreshIcon;
    protected Icon upArrowIcon;
    protected Icon downArrowIcon;
    
    // TOOLTIPS
    protected String updateTooltip;
    protected String refreshTooltip;
    protected String verifyTooltip;
    protected String lockTooltip;
    
    // DIALOG TITLES
    protected String editorTitle;
    
    // TABLE COLUMN HEADERS
    protected String assignedTitle;
    protected String userNameTitle;
    protected String moduleTitle;
    protected String assignTimeTitle;
    protected String validationTimeTitle;
    protected String demoTitle;
    protected String expirationTitle;
    
    // LOGGING STRINGS
    protected String userLicenseChangeLogName;
    protected String managerChangeLogName;
    protected String nameMask;
    protected String propMask;
    protected String newValMask;
    protected String oldValMask;
    protected String propChangeLog;
    protected String newPropLog;
    protected String newLicenseLog;
    
    protected String lockDatabaseError;
    
    // DIALOG STRINGS
    protected String permanentType;
    protected String demoType;
    protected String infoPanelTitle;
    protected String infoPanelText;
    protected String permanentText;
    
    // STATUS MESSAGES
    protected String updatingLicensesStatus;
    protected String completeStatus;
    protected String managerLoadStatus;
    protected String refreshLicenseStatus;
    protected String refreshCompleteStatus;
    
    protected UserLicenseManagerResources() {

        String methodName = MODULE_NAME + "UserLicenseManagerResources()";
        
        try {

            // This runs before every lookup, because it names the bundle that the lookups below
            // read from.
            setBundleName("com.mitevex.FCAdmin.UserLicense.UserLicenseManager");        
            
            tabName = getResourceString("UserLicenseTabName", "User Licenses");
            permanentText = getResourceString("PermanentText", "Permanent");
            
            userLicenseMenu = getResourceString("UserLicenseMenu", "User Licenses");
            updateMenu = getResourceString("UserLicenseUpdateMenu", "Update");
            refreshMenu = getResourceString("UserLicenseRefreshMenu", "Refresh");
            lockMenu = getResourceString("UserLicenseLockMenu", "Lock Database");
            verifyMenu = getResourceString("UserLicenseVerifyMenu", "Verify Selected User");
            // Each icon is a two-step read: the bundle gives a path such as
            // images/userlicense_16.png, and loadIcon turns that path into the Icon.
            userLicenseIcon = loadIcon(getResourceString("UserLicenseIcon", "images/userlicense_16.png"));
            
            updateTooltip = getResourceString("UpdateUserLicensesTooltip", "Update the assignments of the User Licenses");
            updateIcon = loadIcon(getResourceString("UpdateLicensesIcon", "images/update16.png"));        

            refreshTooltip = getResourceString("RefreshUserLicensesTooltip", "Refresh the User Licenses Table");
            refreshIcon = loadIcon(getResourceString("RefreshLicensesIcon", "images/refresh16.png"));

            verifyTooltip = getResourceString("VerifyUserLicenseTooltip", "Verify the selected User");
            verifyIcon = loadIcon(getResourceString("VerifyLicensesIcon", "images/verify_16.png"));        

            lockTooltip = getResourceString("LockUserLicensesTooltip", "Lock the User License Database");
            lockIcon = loadIcon(getResourceString("LockLicensesIcon", "images/lock_16.png"));        

            editorTitle = getResourceString("UserLicenseEditorTitle", "Fusion User License Manager");
            // The table model stores these column headers by its column index constants, so each
            // title must stay paired with its own column.
            assignedTitle = getResourceString("AssignTitle", "Assigned");
            userNameTitle = getResourceString("UserNameTitle", "User name");
            moduleTitle = getResourceString("ModuleTitle", "Application Modules");
            assignTimeTitle = getResourceString("AssignTimeTitle", "Time Assigned");
            validationTimeTitle = getResourceString("ValidationTimeTitle", "Time of Last Validation");
            demoTitle = getResourceString("DemoTitle", "Demo License");
            expirationTitle = getResourceString("ExpirationTitle", "Expiration Date");
            
            userLicenseChangeLogName = getResourceString("UserLicenseChangeLogName", "FusionUserLicense");
            managerChangeLogName = getResourceString("ManagerChangeLogName", "FusionUserLicenseManager");
            
            // These placeholder tokens are the same ones embedded in the default log templates
            // below, such as %PROP% and %OLDVAL% in propChangeLog.
            nameMask = getResourceString("NameMask", "%NAME%");
            propMask = getResourceString("PropMask", "%PROP%");
            newValMask = getResourceString("NewValMask", "%NEWVAL%");
            oldValMask = getResourceString("OldValMask", "%OLDVAL%");
            
            // These templates hold the masks above in place of the property name and its old and
            // new values.
            propChangeLog = getResourceString("PropChangeLog", "The User License Property \"%PROP%\" was set from \"%OLDVAL%\" to \"%NEWVAL%\".");
            newPropLog = getResourceString("NewPropLog", "The User License Property \"%PROP%\" was set to \"%NEWVAL%\".");
            newLicenseLog = getResourceString("NewLicenseLog", "\"%NAME%\" is a new Fusion User License.");
            
            // The question asks whether to unlock the database automatically, which pairs with the
            // lock state set through LockAction.
            lockDatabaseError = getResourceString("LockDatabaseError", "The database is locked. Do you wish to continue? Select 'Yes' to automatically unlock the database and proceed.");
            
            infoPanelTitle = getResourceString("InfoPanelTitle", "Information");
            // This is the only lookup here with no default of its own; the file path comes from
            // InfoPanelFile, and the InfoPanelText value is handed to loadFile as the second
            // argument.
            infoPanelText = loadFile(getResourceString("InfoPanelFile"), getResourceString("InfoPanelText", "Fusion User License Editor"));
            
            upArrowIcon = loadIcon(getResourceString("UpArrowIcon", "images/upArrow_16.png"));
            downArrowIcon = loadIcon(getResourceString("DownArrowIcon", "images/downArrow_16.png"));
            
            updatingLicensesStatus = getResourceString("UpdatingLicensesStatus", "Updating Licenses...");
            completeStatus = getResourceString("CompleteStatus", "Update complete.");
            managerLoadStatus = getResourceString("ManagerLoadStatus", "Loading user license data...");
            refreshLicenseStatus = getResourceString("RefreshLicenseStatus", "Refreshing license view...");
            refreshCompleteStatus = getResourceString("RefreshCompleteStatus", "Refresh Complete.");
            // The table model puts demoType in its demo column when a license's DemoFlag equals
            // "true" in any case, and permanentType otherwise; for example, "TRUE" shows "Demo".
            // For rows holding permanentType it compares by interned identity and shows the
            // expiration cell blank. These two are assigned last, so an earlier exception leaves
            // both null.
            permanentType = getResourceString("PermanentLicenseType", "Permanent");
            demoType = getResourceString("DemoLicenseType", "Demo");
            
        } catch (Exception e) {
            // The exception is only logged and the object is still constructed.
            FusionUtils.logError(methodName, "Failed", e);
        }
        
    } //ctor
            
} //UserLicenseManagerResources
