/*
 * Keeps a fixed catalog of two fusion modules (IDs 1 and 2), built when the manager is
 * constructed, and turns module bit sets or their string form into module lists and
 * comma-separated display names. A second list of available modules is rebuilt from the union of
 * every user license's module bits whenever the user license manager reports an update.
 * initManager(0) subscribes to those updates, so until that call and the first update the
 * available list is null and getAvailableModules yields an empty iterator. The manager is its own
 * IValidator and builds a new ModuleEditorPanel on each getEditorPanel call.
 */
package com.mitevex.FCAdmin.modules;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionModule;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserLicenseManager;
import com.mitevex.FCAdmin.interfaces.manager.IModuleManager;
import com.mitevex.FCAdmin.interfaces.props.IUtilConstants;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModuleManager extends FusionManager
   implements IModuleManager, IUtilConstants, IValidator, IFusionManagerListener
{
  private static final String MODULE_NAME = "ModuleManager.";
  /**
   * Fixed catalog backing getModule, getModules and every bit-set conversion; null if initModules
   * fails before creating it.
   */
  private ArrayList theModules;
  /**
   * Null until the first user license update; replaced by a fresh list on each update.
   */
  private ArrayList theAvailableModules;

  public ModuleManager()
  {
    initModules();
  }

  private void initModules()
  {
    //for the time being they are just hard coded here
    String methodName = MODULE_NAME + "initModules()";
    try
    {
      FCAdminFrame.setStatus(theResources.managerLoadStatus);
      theModules = new ArrayList();
      // Creates IDs 1 and 2 only; FusionModule's constructor gives them their display names from
      // theResources.
      for (int i = 1; i < 3; i++)
      {
        theModules.add(new FusionModule(i));
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
  }

  private void initAvailableModules()
  {
    String methodName = MODULE_NAME + "initAvailableModules()";
    Logger.log(methodName, 7);
    try
    {
      // A new list per update, so repeated updates never pile up duplicate modules.
      this.theAvailableModules = new ArrayList();
      BitSet bs = new BitSet();
      // If this lookup yields null, the next call throws, is logged, and the fresh list stays
      // empty.
      IFusionUserLicenseManager licMgr = (IFusionUserLicenseManager)
                                          FCAdmin.getManagers().get("FusionUserLicenseManager");
      Iterator licenses = licMgr.getUserLicenses().iterator();
      BitSet tmpBs = null;
      IFusionUserLicense currentLicense = null;
      Logger.log(methodName + " iterating thru the licenes looking for modules", 6);
      while (licenses.hasNext())
      {
        currentLicense = (IFusionUserLicense)licenses.next();
        // Each license must store its modules as a BitSet; a null here makes or() throw, ending
        // the loop with the list still empty.
        tmpBs = (BitSet)currentLicense.getProperty("ApplicationModules");
        // Union of all licenses: licenses with {1} and {1,2} give {1,2}, so module 1 is added
        // once.
        bs.or(tmpBs);
      }
      Logger.log(methodName + " Found these modules: " + bs.toString(), 6);
      int i = -1;
      // Starting from -1 makes the first probe at bit 0; for {1,2} i takes 1, then 2, then -1 ends
      // the loop. These are new module objects, separate from theModules, and an ID other than 1
      // or 2 gets the unknown-module display name.
      while ((i = bs.nextSetBit(i + 1)) != -1)
      {
        Logger.log(methodName + " creating module for id: " + i, 7);
        this.theAvailableModules.add(new FusionModule(i));
      }
      Logger.log(methodName + " Done.", 6);
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "failed", ex);
    }
  }

  public IFusionModule getModule(int id)
  {
    String methodName = MODULE_NAME + "getFusionModule(int)";
    IFusionModule returnVal = null;
    try
    {
      IFusionModule currentModule = null;
      Iterator modules = theModules.iterator();
      // Stops at the first module with a matching ID; returns null when none matches.
      while (modules.hasNext() && returnVal == null)
      {
        currentModule = (IFusionModule) modules.next();
        if (currentModule.getModuleID() == id)
        {
          returnVal = currentModule;
        }
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  public Iterator getModules()
  {
    String methodName = MODULE_NAME + "getModules()";
    // Preset to an empty iterator so a failure still hands callers something to iterate.
    Iterator returnVal = new ArrayList().iterator();
    try
    {
      returnVal =  this.theModules.iterator();
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  public Iterator getAvailableModules()
  {
    String methodName = MODULE_NAME + "getAvailableModules()";
    Iterator returnVal = new ArrayList().iterator();
    try
    {
      // Before the first license update the list is null; the resulting exception is logged and
      // the empty iterator is returned.
      returnVal = this.theAvailableModules.iterator();
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  public ArrayList getModulesFromBitSet(BitSet modules)
  {
    String methodName = MODULE_NAME + "getModulesFromBitSet(BitSet)";
    ArrayList returnVal = new ArrayList();
    try
    {
      if (modules != null)
      {
        // Walks the set bits in ascending order; a bit with no catalog module, such as 3, adds a
        // null entry from getModule.
        for (int i = modules.nextSetBit(0); i >= 0; i = modules.nextSetBit(i+1)) {
          returnVal.add(getModule(i));
        }
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  public ArrayList getModulesFromString(String modules)
  {
    String methodName = MODULE_NAME + "getModulesFromString(String)";
    return getModulesFromBitSet(FusionUtils.convertStringToBitSet(modules));
  }


  public IEditorPanel getEditorPanel()
  {
    String methodName = MODULE_NAME + "getEditorPanel()";
    // Each call builds a separate panel whose checkboxes come from getModules.
    return new ModuleEditorPanel(this);
  }

  public String getModulesDisplayString(String modules)
  {
    return getModulesDisplayString(FusionUtils.convertStringToBitSet(modules));
  }

  /**
   * builds a comma separated list of the display names of the given modules, or the
   * "none selected" text if there are none.
   * @param modules BitSet
   * @return String
   */
  public String getModulesDisplayString(BitSet modules)
  {
    String methodName = MODULE_NAME + "getModulesDisplayString(BitSet)";
    String returnVal = "";
    try
    {
      List moduleList = getModulesFromBitSet(modules);
      StringBuffer displayString = new StringBuffer();
      IFusionModule currentModule = null;
      Iterator moduleItr = moduleList.iterator();
      while (moduleItr.hasNext())
      {
        currentModule = (IFusionModule) moduleItr.next();
        displayString.append(currentModule.getStringProperty("DisplayName") + ", ");
      }
      // Each name was followed by ", ", so the last one trails it; -1 (no names) skips the
      // deletion.
      int lastSeparator = displayString.lastIndexOf(", ");
      if (lastSeparator > 0)
      {
        // Removes only the comma; trim() then drops the space left behind, so names A and B turn
        // "A, B, " into "A, B".
        displayString.deleteCharAt(lastSeparator);
      }
      returnVal = displayString.toString().trim();
      // No modules gives the none-selected text, while an exception above leaves the empty string.
      if (returnVal.equals(""))
      {
        returnVal = theResources.noneSelectedDisplay;
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  public IFusionTab getFusionTab()
  {
    return null;
  }

  public void commit()
  {

  }

  public IValidator getValidator()
  {
    return this;
  }

  public void importData(String fileName)
  {
    String methodName = MODULE_NAME + "importData(String)";
  }

  public JComponent getEditorComponent()
  {
    return null;
  }

  public Action getAction(String actionCommand)
  {
    String methodName = MODULE_NAME + "getAction(String)";
    return null;
  }

  public Iterator getActionStrings()
  {
    String methodName = MODULE_NAME + "getActionStrings()";
    return null;
  }

  public String getManagerName()
  {
    return "ModuleManager";
  }

  public ArrayList getMenus()
  {
    String methodName = MODULE_NAME + "getMenus()";
    return new ArrayList();
  }

  public ArrayList getToolbarComponents()
  {
    String methodName = MODULE_NAME + "getToolbarComponents()";
    return new ArrayList();
  }

  public Element getChangeLog(Document changeLogDoc)
  {
    String methodName = MODULE_NAME + "getChangeLog(Document)";
    return null;
  }

  public void initManager(int phase)
  {
    String methodName = MODULE_NAME + "initManager(int)";
    Logger.log(methodName + " phase: " + phase);
    try
    {
      // Only phase 0 acts: it subscribes to the user license manager so managerUpdated fires on
      // its updates; other phases just log.
      if (phase == 0)
      {
        IFusionUserLicenseManager licMgr = (IFusionUserLicenseManager)
                                            FCAdmin.getManagers().get("FusionUserLicenseManager");
        licMgr.addFusionManagerListener(this);
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
  }

  /**
   * Accepts any component map unchecked.
   */
  public boolean validateContents(Map theComponents)
  {
    return true;
  }

  public void managerUpdated(IFusionManager manager)
  {
    String methodName = MODULE_NAME + "managerUpdated(IFusionManager)";
    try
    {
      // Only user license manager updates rebuild the available modules; other managers are
      // ignored.
      if (manager instanceof IFusionUserLicenseManager)
        initAvailableModules();
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
  }

  /**
   * Static and created when the class initializes, before any constructor; FusionModule reads its
   * display names and initModules its load status.
   */
  protected static ModuleResources theResources = new ModuleResources();
}
