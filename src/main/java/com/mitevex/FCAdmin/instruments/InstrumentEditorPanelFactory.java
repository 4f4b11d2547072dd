/*
 * Picks and fills the editor panel for one driver. A driver with no system control gets a
 * GalaxieDriverPanel, a control with nested controls gets a SystemControlContainerPanel, and any
 * other driver gets a SystemControlPanel. The chosen panel receives the driver as its data model
 * before it is returned.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanelFactory;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

/**
 * <p>Class Overview:
 * Creates the editor panel that fits a driver.</p>
 *
 */

public class InstrumentEditorPanelFactory  implements IEditorPanelFactory {

  private static final String MODULE_NAME = "InstrumentEditorPanelFactory.";

  private InstrumentConfigEditor theEditor;
  private InstrumentConfigManager theManager;
  private InstrumentEditorPanelTracker theTracker;

  protected InstrumentEditorPanelFactory(InstrumentConfigEditor pEditor) {
    theEditor = pEditor;
    theManager = theEditor.getManager();
  }

  public IEditorPanel createEditorPanel(IFusionData pData) {
    String method = MODULE_NAME + "createEditorPanel(IFusionData)";
    IEditorPanel theEditorPanel = null;
        try {
          if (pData instanceof IDriver)
          {
            IDriver driver = (IDriver) pData;
            ISystemControl sc = driver.getSystemControl();
            if (sc != null)
            {
              Logger.log(method + " category: " + sc.getSystemCategory(),-1);
              // Comparing interned strings works as string equality, so a PUMP control with nested
              // controls still gets the flat SystemControlPanel. A null category on a nested
              // control throws here, and the method then returns null.
              if (sc.hasNestedSystemControls() && (sc.getSystemCategory().intern() != "PUMP".intern())) {
                //create a SystemControlContainerPanel for nested system controls.
                Logger.log(method + " using SystemControlContainerPanel",-1);
                theEditorPanel = new SystemControlContainerPanel(theEditor);
              } else {
                //create SystemControlPanel.
                Logger.log(method + " using SystemControlPanel",-1);
                theEditorPanel = new SystemControlPanel(theEditor);
              }
            } else {
                Logger.log(method + " Using GalaxieDriverPanel",-1);
                theEditorPanel = new GalaxieDriverPanel(theEditor);
            }
            theEditorPanel.setDataModel(driver);
          }
        } catch (Exception e) {
          FusionUtils.logError(method,"Failed",e);
        }
      // Null when pData is not an IDriver or when creation fails.
      return theEditorPanel;
  }

}
