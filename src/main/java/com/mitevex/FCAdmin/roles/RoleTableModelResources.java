/*
 * Loads five label strings from the shared FusionRoleManagerStrings bundle, each with inline
 * default text. The defaults read as headings for the operation, enabled, e-sign, review and
 * approval columns.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

class RoleTableModelResources extends FusionResources implements IFusionRoleManagerProperties {
   
   private static final String MODULE_NAME = "RoleTableModelResources.";
   
   protected String opName;
   protected String enabledName;
   protected String esignName;
   protected String reviewName;
   protected String approveName;
   
   protected RoleTableModelResources() {
    String methodName = MODULE_NAME+"RoleTableModelResources()";
    try {
     setBundleName("com.mitevex.FCAdmin.roles.FusionRoleManagerStrings");
     
     opName = getResourceString("OperationName","Auditable Operation");
     enabledName = getResourceString("EnabledName","Enabled");
     esignName = getResourceString("ESignName","E-Sign");
     reviewName = getResourceString("ReviewName","Review Required");
     // The key is ApprovedName, which does not match the field name approveName.
     approveName = getResourceString("ApprovedName","Approval Required");
     
    }
    catch(Exception ex) {
     // A failed lookup is only logged, and the labels assigned after it stay null.
     FusionUtils.logError(methodName,"Failed",ex);
    }
   }

  }
