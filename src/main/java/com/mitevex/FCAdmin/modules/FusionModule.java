package com.mitevex.FCAdmin.modules;

import com.mitevex.FCAdmin.interfaces.data.IFusionModule;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A module known by its Integer "ID" property. Equality goes by that ID alone, so two instances
 * with the same ID are equal.
 */
public class FusionModule extends FusionData
   implements IFusionModule, IFCAdminProperties
{
  private static final String MODULE_NAME = "FusionModule.";

  protected FusionModule(int moduleId)
  {
    setProperty("ID", new Integer(moduleId));
    // Only IDs 1 and 2 get names from the resource bundle. Any other ID gets a made-up label, e.g.
    // 5 gives "Unknown Module 5".
    switch (moduleId)
    {
      case 1:
        setProperty("DisplayName",ModuleManager.theResources.methodDevDisplay);
        break;
      case 2:
        setProperty("DisplayName",ModuleManager.theResources.methodValDisplay);
        break;
      default:
        setProperty("DisplayName","Unknown Module " + moduleId);
    }
  }

  public int getModuleID()
  {
    String methodName = MODULE_NAME + "getModuleID()";
    // -1 comes back if "ID" is missing or not an Integer. The error is logged, not thrown.
    int returnVal = -1;
    try
    {
      returnVal = ((Integer) getProperty("ID")).intValue();
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return returnVal;
  }

  /**
   * tells the module to capture its state so that it can be saved.
   * @param storageDoc Document - the document that will be used to create the Element hierarchy.
   * @return Element - xml element that represents the module data to save
   */
  public Element storeState(Document storageDoc)
  {
    return null;
  }

  /**
   * restores the module to the state represented by the saveVal element.
   * @param saveVal Element
   */
  public void restoreState(Element saveVal)
  {
  }

  /**
   * tells the module to compare state and return the differences (for transactions)
   * @param storageDoc Document - the document that will be used to create the Element hierarchy.
   * @return Element - xml element that represents the difference between the two states.
   */
  public Element getChangeLog(Document storageDoc)
  {
    return null;
  }

  public String toString()
  {
    return getStringProperty("DisplayName");
  }

  public boolean equals(Object obj)
  {
    boolean ret = false;
    try
    {
      // Matches any IFusionModule, not only FusionModule. An exception from the other object
      // counts as not equal.
      if (obj instanceof IFusionModule
         && ((IFusionModule)obj).getModuleID() == this.getModuleID())
      {
        ret = true;
      }
    }
    catch (Exception ex)
    {
      ret = false;
    }
    return ret;
  }
}
