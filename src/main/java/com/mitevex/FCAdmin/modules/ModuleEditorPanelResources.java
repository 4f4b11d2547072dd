/*
 * Loads the module editor panel's title string from the module strings bundle once, at
 * construction; ModuleEditorPanel keeps a single static instance of it.
 */
package com.mitevex.FCAdmin.modules;

import com.mitevex.FCAdmin.interfaces.props.IModuleProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

class ModuleEditorPanelResources extends FusionResources
   implements IModuleProperties
{
  private static final String MODULE_NAME = "ModuleEditorPanelResources.";
  protected String editorPanelTitle;

  protected ModuleEditorPanelResources()
  {
    String methodName = MODULE_NAME + "ModuleEditorPanelResources()";
    try
    {
      setBundleName("com.mitevex.FCAdmin.modules.ModuleStrings");
      editorPanelTitle = getResourceString("EditorPanelTitle", "Application Modules");
    }
    catch (Exception ex)
    {
      // A failure is logged rather than thrown, so editorPanelTitle can stay null.
      FusionUtils.logError(methodName, "Failed", ex);
    }
  }
}
