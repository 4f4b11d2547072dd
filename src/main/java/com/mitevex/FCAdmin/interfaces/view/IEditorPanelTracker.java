package com.mitevex.FCAdmin.interfaces.view;

import com.mitevex.FCAdmin.interfaces.data.IFusionData;

import java.util.Set;

/**
 * Keeps the editor panels of one data model, grouped by panel name. Removal takes the name as well
 * as the panel, so it should be the name the panel was added under.
 */
public interface IEditorPanelTracker
{
  /**
   * sets the IFusionData that you're tracking the editor panels for.
   * @param dataModel IFusionData
   */
  public void setDataModel(IFusionData dataModel);

  /**
   * gets the IFusionData that you're tracking editor panels for.
   * @return IFusionData
   */
  public IFusionData getDataModel();

  /**
   * gets a set of all the editor panels that are attached to the datamodel.
   * @return Set
   */
  public Set getAllEditorPanels();

  /**
   * gets a set of all the editor panels registered under the given panel name.
   * @param panelName String
   * @return Set
   */
  public Set getEditorPanels(String panelName);

  /**
   * add a panel to the list of registered editor panels.
   * @param panel IEditorPanel
   */
  public void addEditorPanel(IEditorPanel panel, String panelName);

  /**
   * remove a panel from the list of registered editor panels.
   * @param panel IEditorPanel
   * @return boolean
   */
  public boolean removeEditorPanel(IEditorPanel panel, String panelName);
}
