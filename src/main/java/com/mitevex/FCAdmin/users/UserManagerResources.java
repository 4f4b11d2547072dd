/*
 * Holds the user manager's display strings, menu labels, prompts, error texts, tooltips, icons,
 * login outcome messages and change-log templates as protected fields for subclasses and
 * same-package code. The protected constructor names the string bundle first, then fills each
 * field by key, passing a default text with each lookup. Icon fields are filled in two steps: a
 * key lookup yields an image path, which loadIcon turns into an Icon. Some templates carry %NAME%
 * or %ROLE% tokens, and those tokens are themselves looked up as nameMask and roleMask.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

public class UserManagerResources extends FusionResources
                                  implements IFusionUserProperties
{
   private final static String MODULE_NAME = "UserManagerResources.";

   protected String userTabName;
   /**
    * allUsersDisplay defaults to "All Users", the same group the default cannotDeleteGroupError
    * text says cannot be deleted.
    */
   protected String allUsersDisplay;
   protected String infoPanelText;
   protected String infoPanelTitle;
   /**
    * Characters forbidden in user properties; the default is a single apostrophe, matching the
    * wording of the default illegalCharGroupNameError, so changing one in the bundle calls for
    * changing the other.
    */
   protected String illegalChars;

   // Status Bar Messages 
   protected String managerLoadStatus;
   protected String loadCompleteStatus;

   // Table Menu Items
   protected String userMenu;
   protected String newUserMenu;
   protected String newUserGroupMenu;
   protected String deleteNodeMenu;
   protected String addToGroupMenu;

   // Dialog and Error Messages
   protected String userGroupNamePrompt;
   protected String groupNameError;
   protected String noAdminError;
   protected String illegalCharError;
   protected String deleteUserPrompt;
   protected String deleteGroupPrompt;
   protected String cannotDeleteGroupError;
   protected String noGroupSelectedError;
   protected String illegalCharGroupNameError;
   protected String deleteMultUsersPrompt;

   // Tool Tips
   protected String newUserTooltip;
   protected String addToGroupTooltip;
   protected String newUserGroupTooltip;
   protected String deleteNodeTooltip;

   // Icons
   protected Icon newUserIcon;
   protected Icon addToGroupIcon;
   protected Icon newUserGroupIcon;
   protected Icon deleteUserIcon;
   protected Icon userLeafIcon;

   protected String loginFailedMsg;
   protected String loginSucceededMsg;
   protected String validationFailedMsg;
   protected String validationSucceededMsg;
   protected String loginInvalidUserMsg;
   protected String loginBadPasswordMsg;
   protected String loginUserNotAdminMsg;
   /**
    * Its default text contains the %ROLE% token, the same token that roleMask defaults to.
    */
   protected String loginUserNotCorrectRole;
   protected String changeLogName;
   protected String groupAddedLog;
   protected String groupRemovedLog;

   /**
    * Default to the exact tokens used in the default templates, %NAME% in the group logs and
    * %ROLE% in loginUserNotCorrectRole; if the bundle changes a mask, the matching templates must
    * change too or the tokens no longer line up.
    */
   protected String nameMask;
   protected String roleMask;

   /**
    * All lookups share one try block, so the first exception leaves every field not yet assigned
    * still null. A missing info panel file only leaves its text empty. The constructor then returns normally after logging.
    */
   protected UserManagerResources()
   {
      try
      {
         String resourceName = "com.mitevex.FCAdmin.users.UserManagerStrings";
         // Runs before any lookup so that every key below is read against this bundle name.
         setBundleName(resourceName);

         userTabName = getResourceString("UserTabName", "Users");
         allUsersDisplay = getResourceString("AllUsersDisplay", "All Users");
         userMenu = getResourceString("UserMenu", "Users");
         newUserMenu = getResourceString("UserNewUserMenu", "New User");
         newUserGroupMenu = getResourceString("UserNewGroupMenu", "New User Group...");
         deleteNodeMenu = getResourceString("UserDeleteNodeMenu", "Delete Selected Node");
         addToGroupMenu = getResourceString("UserAddToGroupMenu", "Add to group...");

         userGroupNamePrompt = getResourceString("UserGroupNamePrompt", "Please enter a name for the new user group.");
         groupNameError = getResourceString("GroupNameError", "There is already a user group with that name.");
         noAdminError = getResourceString("NoAdminError", "There must be at least one user with the Administrator role.");

         newUserTooltip = getResourceString("NewUserTooltip", "Create a new user.");
         addToGroupTooltip = getResourceString("AddToGroupTooltip", "Add to Group.");
         newUserGroupTooltip = getResourceString("NewUserGroupTooltip", "Create a New User Group");
         deleteNodeTooltip = getResourceString("UserDeleteTooltip", "Delete Selected Node");

         // The key yields a path such as images/newuser16.png, and only that path reaches
         // loadIcon, so the bundle can point at a different image without code changes.
         newUserIcon = loadIcon(getResourceString("NewUserIcon", "images/newuser16.png"));
         addToGroupIcon = loadIcon(getResourceString("AddToGroupIcon", "images/add16.png"));
         newUserGroupIcon = loadIcon(getResourceString("NewUserGroupIcon", "images/newgrp16.png"));
         deleteUserIcon = loadIcon(getResourceString("DeleteUserIcon", "images/remove16.png"));
         userLeafIcon = loadIcon(getResourceString("UserLeafIcon", "images/greeen_dot13.png"));

         loginFailedMsg = getResourceString("LoginFailedMsg", "Fusion Administrator login failed.");
         loginSucceededMsg = getResourceString("LoginSucceededMsg", "Fusion Administrator login succeeded.");
         validationFailedMsg = getResourceString("ValidationFailedMsg", "Fusion Administrator validation failed.");
         validationSucceededMsg = getResourceString("ValidationSucceededMsg", "Fusion Administrator validation succeeded.");
         loginInvalidUserMsg = getResourceString("LoginInvalidUserMsg", "Unknown user");
         loginBadPasswordMsg = getResourceString("LoginBadPasswordMsg", "Invalid password");
         // The key LoginNotAnAdminMsg does not follow the field name, so bundle entries must use
         // the key, not the field.
         loginUserNotAdminMsg = getResourceString("LoginNotAnAdminMsg", "User is not an Administrator");
         loginUserNotCorrectRole = getResourceString("LoginUserNotCorrectRole", "User is not a %ROLE%.");

         // Name under which this module's changes are logged; the two group templates below wrap
         // %NAME% in double quotes.
         changeLogName = getResourceString("UserManagerChangeLogName", "FusionUserManager");
         groupAddedLog = getResourceString("GroupAddedLog", "\"%NAME%\" user group added.");
         groupRemovedLog = getResourceString("GroupRemovedLog", "\"%NAME%\" user group removed.");
         nameMask = getResourceString("NameMask", "%NAME%");
         roleMask = getResourceString("RoleMask", "%ROLE%");

         infoPanelTitle = getResourceString("InfoPanelTitle", "Information");

         // This text comes from a file path rather than a bundle key. If the file can't be read,
         // the text is left empty and the lookups below still run.
         String s = "InfoPanelText/UserInfoPanel.txt";
         infoPanelText = loadFile(s, "");

         illegalChars = getResourceString("IllegalChars", "'");
         illegalCharError = getResourceString("IllegalCharError", "This Fusion User property contains illegal characters.");

         // The single-item delete prompts end with a colon and a space, while the multi-user
         // prompt is a complete question.
         deleteUserPrompt = getResourceString("DeleteUserPrompt", "Confirm deletion of user: ");
         deleteGroupPrompt = getResourceString("DeleteGroupPrompt", "Confirm deletion of user group: ");
         deleteMultUsersPrompt = getResourceString("DeleteMultUsersPrompt", "Do you wish to delete the selected users?");
         cannotDeleteGroupError = getResourceString("CannotDeleteGroupError", "You cannot delete the All Users Group.");
         noGroupSelectedError = getResourceString("NoGroupSelectedError", "There is not a group selected.");
         managerLoadStatus = getResourceString("ManagerLoadStatus", "Loading user data...");
         loadCompleteStatus = getResourceString("LoadCompleteStatus", "User data loaded.");

         illegalCharGroupNameError = getResourceString("IllegalCharGroupNameError", "The User group name cannot contain an apostrophe.");

      }
      catch (Exception e)
      {
         // The exception is only logged, not rethrown, so callers receive an object whose later
         // fields may be null and must not assume every string or icon is set.
         FusionUtils.logError("UserManagerResources ctor", "Failed", e);
      }
   }
}
