/*
 * Looks up the module display names, the none-selected text and two status messages from the
 * module strings bundle once, at construction; ModuleManager keeps one static instance that
 * FusionModule and ModuleManager both read.
 */
package com.mitevex.FCAdmin.modules;

import com.mitevex.FCAdmin.interfaces.props.IModuleProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

public class ModuleResources extends FusionResources
   implements IModuleProperties
{
  private static final String MODULE_NAME = "ModuleResources.";
  protected String methodDevDisplay;
  protected String methodValDisplay;
  protected String noneSelectedDisplay;
  protected String managerLoadStatus;
  protected String loadCompleteStatus;

  protected ModuleResources()
  {
    try
    {
      setBundleName("com.mitevex.FCAdmin.modules.ModuleStrings");
      methodDevDisplay = getResourceString("MethodDevDisplay", "Method Development");
      methodValDisplay = getResourceString("MethodValDisplay", "Method Validation");
      noneSelectedDisplay = getResourceString("NoneSelectedDisplay", "None");
      managerLoadStatus = getResourceString("ManagerLoadStatus", "Loading module data...");
      loadCompleteStatus = getResourceString("LoadCompleteStatus", "Module data loaded.");
    }
    catch (Exception ex)
    {
      // Logged, not thrown: fields not yet assigned stay null, so a failure on the third lookup
      // leaves noneSelectedDisplay, managerLoadStatus and loadCompleteStatus null.
      FusionUtils.logError("ModuleResources ctor", "Failed", ex);
    }
  }
}
