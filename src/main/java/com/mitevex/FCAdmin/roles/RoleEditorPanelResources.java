/*
 * Loads the two strings that RoleEditorPanel uses for its label and its combo box tooltip, reading
 * keys from the shared FusionRoleManagerStrings bundle with inline default text.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

class RoleEditorPanelResources extends FusionResources implements IFusionRoleManagerProperties {
   
   private static final String MODULE_NAME = "RoleEditorPanelResources.";
   
   protected String roleComboLabel;
   protected String roleComboTooltip;
   

   protected RoleEditorPanelResources() {
    String methodName = MODULE_NAME+"RoleEditorPanelResources()";
    try {
     setBundleName("com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
     
     roleComboLabel = getResourceString("RoleComboLabel","User Role");
     roleComboTooltip = getResourceString("RoleComboTooltip","Select a User Role");
     
    }
    catch(Exception ex) {
     // The exception is only logged, so a field not yet assigned stays null.
     FusionUtils.logError(methodName,"Failed",ex);
    }
   }

  }
