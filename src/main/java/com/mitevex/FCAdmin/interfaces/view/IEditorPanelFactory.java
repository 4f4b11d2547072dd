package com.mitevex.FCAdmin.interfaces.view;

import com.mitevex.FCAdmin.interfaces.data.IFusionData;

/**
 * Purpose: interface describing an editor panel factory that creates editor panels
 * for plugin components. Each editor panel should implement IEditorPanel
 */
public interface IEditorPanelFactory {

  /**
   * Builds the editor panel that edits the given data.
   */
  public IEditorPanel createEditorPanel(IFusionData data);

}
