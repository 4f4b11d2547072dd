/*
 * Gathers the strings, icons and the operation list used by the role manager and loads each of
 * them once in the constructor. They come from the FusionRoleManagerStrings bundle, which the
 * editor panel and table model resource classes also read, so keys here must not collide with
 * theirs. Each lookup passes a key and inline default text. The icon paths and the info panel file
 * path are bundle entries too, so they can change without a code change.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

class RoleManagerResources extends FusionResources implements IFusionRoleManagerProperties {
   
   private static final String MODULE_NAME = "RoleManagerResources.";
   
   protected String tabName;
   protected String changeLogName;
   protected String newRoleMenu;
   protected String deleteRoleMenu;
   protected String roleMenu;
   protected String adminRole;
   protected String noRole;
   protected String reviewerRole;
   protected String approverRole;
   protected String projectManagerRole;
   protected String newRolePrompt;
   protected String deleteRolePrompt;
   protected String dupRoleNameError;
   protected String blankNameError;
   protected String illegalCharError;
   protected String newRoleTooltip;
   protected String deleteRoleTooltip;
   protected String roleEditorTitle;
   /**
    * The characters not allowed in a role name, kept as one string; the default is just the
    * apostrophe.
    */
   protected String illegalNameChars;
   protected Icon roleLeafIcon;
   protected Icon newRoleIcon;
   protected Icon deleteRoleIcon;
   /**
    * The operation names are held as a single comma-separated string, not a list; the default
    * names twenty-one operations.
    */
   protected String initOps;
   protected String managerLoadStatus;
   protected String loadCompleteStatus;
   protected String infoPanelTitle;
   protected String infoPanelText;
   
   protected RoleManagerResources() {
    String methodName = MODULE_NAME+"RoleManagerResources()";
    try {
     setBundleName("com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
     
     tabName = getResourceString("TabName","User Roles");
     changeLogName = getResourceString("RoleManagerChangeLogName","FusionRoleManager");
     newRoleMenu = getResourceString("RoleNewRoleMenu","User Type");
     deleteRoleMenu = getResourceString("RoleDeleteMenu","Delete");
     roleMenu = getResourceString("RoleMenu","User Roles");
     adminRole = getResourceString("Administrator","Administrator");
     reviewerRole = getResourceString("Reviewer","Reviewer");
     approverRole =getResourceString("Approver","Approver");
     noRole =getResourceString("NoRole","NoRole");
     projectManagerRole =getResourceString("ProjectManagerRole","ProjectManagerRole");
     newRolePrompt = getResourceString("RoleNamePrompt","Please enter a name for the new User Role.");
     dupRoleNameError = getResourceString("RoleNameError","There is already a User Role with that name.");
     blankNameError = getResourceString("NoBlankRoleNameError","A User Role name cannot be blank.");
     // The default ends with a colon and a space, with nothing after it.
     deleteRolePrompt = getResourceString("DeleteRolePrompt","Confirm deletion of role: ");
     newRoleTooltip = getResourceString("NewRoleTooltip","Create new User Role");
     deleteRoleTooltip = getResourceString("DeleteRoleTooltip","Delete Selected Node");
     roleEditorTitle = getResourceString("RoleEditorTitle","User Role Editor");
     // Each icon is built by loadIcon from a path that is itself looked up in the bundle, with a
     // bundled image path as the default.
     roleLeafIcon = loadIcon(getResourceString("RoleLeafIcon","images/green_dot13.png"));
     newRoleIcon = loadIcon(getResourceString("NewRoleIcon","images/role16.png"));
     deleteRoleIcon = loadIcon(getResourceString("DeleteRoleIcon","images/remove16.png"));
     initOps= getResourceString("InitOps","InstrumentConfigOp,ExperimentSetupOp,GenerateDesignOp,StandardsBracketingOp,ExportDesignOp,MatrixMasterOp,ImportRepsonsesOp,EnterResponsesOp,EnterSamplePrepOp,AnalyzeDataOp,ModelOptionsOp,AddModelTermsOp,OptimizeRepsonsesOp,ExportOptimizerOp,OverlayGraphicsOp,GeneratePredictionsOp,ExportUserSettingsOp,FusionReporterOp,AuditLogOp,TemplateSaveOp,PrintAsPDFOp");
     infoPanelTitle = getResourceString("InfoPanelTitle","Information");
     // loadFile gets two arguments: the file path from the InfoPanelFile key and the InfoPanelText
     // string, whose default is a full description of the tab.
     infoPanelText = loadFile(getResourceString("InfoPanelFile","InfoPanelText/UserRoleInfoPanel.txt"),getResourceString("InfoPanelText","The User Role tab allows the administrator to define User Roles for use in the Fusion AE system. Once defined, a User Role can be assigned to a user to control access the various operations available in Fusion AE.   "));
     illegalCharError = getResourceString("IllegalCharError","The User Role Name contains illegal characters.");
     illegalNameChars = getResourceString("IllegalNameChars","'");
     managerLoadStatus = getResourceString("ManagerLoadStatus","Loading user role date...");
     loadCompleteStatus = getResourceString("LoadCompleteStatus","User role data loaded.");
     
    }
    catch(Exception ex) {
     // One try block covers every lookup, so an exception from any of them skips all the
     // assignments after it and leaves those fields null; the exception is only logged.
     FusionUtils.logError(methodName,"Failed",ex);
    }
   }

  }
