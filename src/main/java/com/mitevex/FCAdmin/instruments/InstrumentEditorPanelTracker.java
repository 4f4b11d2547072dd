/*
 * Files editor panels in per-instance lists keyed by system category, using keys from a static set
 * shared by every instance. setDataModel must run before panels are added, because it creates an
 * empty list for each known category and discards earlier panels; until then every add is dropped.
 * Lookups copy the panels into new HashSets, so callers may change the returned sets without
 * affecting the lists, and a panel added twice appears only once.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanelTracker;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>Class Overview:
 * This class is used by the InstrumentEditorPanel.  It keeps the editor panels
 * grouped by system category, so that the InstrumentEditorPanel can easily
 * 'forward' lifecycle requests to the editor panels.
 * </p>
 *
 */

public class InstrumentEditorPanelTracker implements IEditorPanelTracker {

  private static final String MODULE_NAME = "InstrumentEditorPanelTracker.";

  private IInstrumentConfig theData;
  /**
   * Only these names get lists; a panel filed under any other category is logged and dropped.
   */
  private static Set theCategories;
  private Map thePanels = new HashMap();

  static {
    try {
      theCategories = new HashSet();
      theCategories.add("GenericCategory");
        theCategories.add("AUTOSAMPLER");
        theCategories.add("COLUMN");
        theCategories.add("DETECTOR");
        theCategories.add("HPLC");
        theCategories.add("INJECTOR");
        theCategories.add("MODULE");
        theCategories.add("OVEN");
        theCategories.add("PUMP");
        theCategories.add("MIXING_VALVE");
        theCategories.add("RESERVOIR");
        theCategories.add("TRAY");
        theCategories.add("SWITCHING_VALVE");
        theCategories.add("FLOW_LINE");
        theCategories.add("TIME_CONTROL");
    } catch (Exception e) {
      FusionUtils.logError(MODULE_NAME,"Failed",e);
    }
  }

  private void initTracker() {
    String method = MODULE_NAME + "initTracker()";
    try {
      thePanels.clear();
      for (Iterator iterator = theCategories.iterator(); iterator.hasNext(); )
      {
        String category = (String) iterator.next();
        ArrayList panelList = new ArrayList();
        thePanels.put(category, panelList);
      }
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
  }

  public void setDataModel(IFusionData pModel) {
    if (pModel instanceof IInstrumentConfig) {
      theData = (IInstrumentConfig) pModel;
      initTracker();
    }
  }

  public IFusionData getDataModel() {
    return theData;
  }

  public Set getAllEditorPanels() {
    String method = MODULE_NAME + "getAllEditorPanels()";
    Set rVal = new HashSet();
    try {
      Iterator iterator = thePanels.values().iterator();
        while (iterator.hasNext()) {
          ArrayList panels = (ArrayList) iterator.next();
          for (Iterator iterator1 = panels.iterator(); iterator1.hasNext(); )
          {
            IEditorPanel p = (IEditorPanel) iterator1.next();
            rVal.add(p);
          }
        }
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
    return rVal;
  }

  /**
   * Get the editor panels registered for the given category.
   * @param pEditorPanelId
   * @return
   */
  public Set getEditorPanels(String pEditorPanelId) {
    String method = MODULE_NAME + "getEditorPanels(String)";
    // An unknown or null category yields an empty set, not null.
    Set rVal = new HashSet();
    try {
        Logger.log(method + " getting panels for " + pEditorPanelId, 7);
        int count = 0;
      ArrayList panelList = (ArrayList) thePanels.get(pEditorPanelId);
      if (panelList != null)
      {
        for (Iterator iterator1 = panelList.iterator(); iterator1.hasNext(); )
        {
          count++;
          IEditorPanel panel = (IEditorPanel) iterator1.next();
          rVal.add(panel);
        }
      }
        Logger.log(method + " got " + count + " panels.", 7);
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
    return rVal;
  }

  /**
   * Add an editor panel
   * @param pPanel
   * @param pEditorPanelId
   */
  public void addEditorPanel(IEditorPanel pPanel,String pEditorPanelId) {
    String method = MODULE_NAME + "addEditorPanel(IEditorPanel, String)";
    try {
        Logger.log(method + " adding panel of category: " + pEditorPanelId,7);
        ArrayList panelList = (ArrayList) thePanels.get(pEditorPanelId);
      if (panelList != null)
      {
        panelList.add(pPanel);
        Logger.log(method + " panelList now contains: " + panelList.size() + " panels.",7);
      }
      else
      {
        Logger.log(method + " No panelList for "+pEditorPanelId, 7);
      }
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
  }

  public boolean removeEditorPanel(IEditorPanel pPanel,String pEditorPanelId) {
    String method = MODULE_NAME + "removeEditorPanel(IEditorPanel, String)";
    // Returns true when the category has no list, since nothing is checked. Otherwise it returns
    // whether the panel was found in that list and removed.
    boolean removed = true;
    try {
      ArrayList panelList = (ArrayList) thePanels.get(pEditorPanelId);
      if (panelList != null)
      {
        removed = panelList.remove(pPanel);
      }
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
    return removed;
  }


}
