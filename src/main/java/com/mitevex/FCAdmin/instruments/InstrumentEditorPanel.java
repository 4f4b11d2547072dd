/*
 * Lays out the editor for one instrument config: the license panel from the
 * InstrumentLicenseManager, plus one editor panel per driver. The driver panels are built by
 * InstrumentEditorPanelFactory and grouped by system category in an InstrumentEditorPanelTracker.
 * The constructor runs initPanels before setDataModel because refreshContents places licensePanel
 * in the right column. Save, validate, modified and enable requests are forwarded to the tracked
 * panels. The license panel takes part in saving and layout, but not in validation, modification
 * checks or enabling. License selections and license-change events are passed back to the owning
 * InstrumentConfigEditor.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentLicenseListener;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * <p>Class Overview:
 * Shows the license panel and one editor panel per driver of an instrument
 * config.  The panels are placed in a left and a right column according to the
 * leftSide / rightSide category lists of the InstrumentConfigManager resources.</p>
 *
 */

public class InstrumentEditorPanel extends JPanel implements IEditorPanel, IInstrumentConfigProperties, ItemListener, IInstrumentLicenseListener {

  private static final String MODULE_NAME = "InstrumentEditorPanel.";

  private InstrumentConfigEditor theEditor;
  private InstrumentConfigManager theManager;
  /**
   * Backs getProperty and setProperty; nothing else in this class reads these entries.
   */
  private Map theProps = new HashMap();

  private JPanel centerPanel = new JPanel();

  /**
   * Holds the driver panels by category; setDataModel resets it before adding new panels.
   */
  private InstrumentEditorPanelTracker theTracker = new InstrumentEditorPanelTracker();

  private IEditorPanel licensePanel;

  private IInstrumentConfig theConfig;

  /**
   * True while an outer saveContents call is running.
   */
  private boolean saveContentsSentry = false;

  private InstrumentEditorPanelFactory editorPanelFactory;


  /**
   * theEditor must be set first because both the manager lookup and the factory depend on it.
   */
  protected InstrumentEditorPanel(IInstrumentConfig pConfig, InstrumentConfigEditor pEditor) {
    theEditor = pEditor;
    theManager = theEditor.getManager();
    editorPanelFactory = new InstrumentEditorPanelFactory(theEditor);
    initPanels(pConfig);
    setDataModel(pConfig);
  }
  
  private void initPanels(IInstrumentConfig pConfig) {
    String method = MODULE_NAME + "initPanels()";
    this.setLayout(new BorderLayout());

    this.add(centerPanel, BorderLayout.CENTER);

    // The manager is looked up by this key, and this method has no catch, so a failure here
    // propagates out of the constructor.
    IInstrumentLicenseManager lMgr = (IInstrumentLicenseManager) FCAdmin.getManagers().get("InstrumentLicenseManager");
    lMgr.addInstrumentLicenseListener(this);
    licensePanel = lMgr.getEditorPanel();
      licensePanel.setDataModel(pConfig);
    // Registers this panel as an ItemListener, so a selection in the license panel reaches
    // itemStateChanged.
    licensePanel.addListener(this, ItemListener.class);

  }

  /**
   * Saves the license panel only when it reports changes, but calls saveContents() on every
   * tracked panel whether or not it was modified. The result is the license panel's save result,
   * or false after an exception; the driver panels' own results are not used.
   */
  public boolean saveContents(boolean userSaveRequested) {
    String method = MODULE_NAME + "saveContents(boolean)";
    boolean rVal = true;
    boolean doUpdate = false;
    boolean ownsSentry = false;
    Logger.log(method,7);
    try {
        // Guards against re-entrant calls while a save is in progress.
      if (!saveContentsSentry) {
        saveContentsSentry = true;
        ownsSentry = true;
          Logger.log(method + " LicensePanel: " + licensePanel.hasBeenModified());
        if (licensePanel.hasBeenModified()) {
          doUpdate = true;
          rVal = licensePanel.saveContents(userSaveRequested);
        }
        Set editorPanels = theTracker.getAllEditorPanels();
        Iterator it = editorPanels.iterator();
        while (it.hasNext()) {
          IEditorPanel ep = (IEditorPanel) it.next();
          Logger.log(method + " ePanel: " + ep.getProperty("PanelName"),7);
          ep.saveContents();
        }

        if (doUpdate) {
          Logger.log(method + " calling treepanel refresh",7);
          theEditor.getTreePanel().refresh();
        }
      }
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
      rVal = false;
    }
    // Cleared outside the try, so an exception during saving still releases the sentry.
    if (ownsSentry) {
      saveContentsSentry = false;
    }
    return rVal;
  }

  public boolean saveContents() {
    return saveContents(false);
  }

  public Object getProperty(Object pKey) {
    String method = MODULE_NAME + "getProperty(Object)";
    Object rVal = null;
    try {
      rVal = theProps.get(pKey);
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
    return rVal;
  }

  public void setProperty(Object pKey, Object pValue) {
    String method = MODULE_NAME + "setProperty(Object,Object)";
    try {
      theProps.put(pKey, pValue);
      if (pKey.equals("InitFocus")){
      }
    } catch (Exception e) {
      FusionUtils.logError(method,"failed",e);
    }
  }

  /**
   * Rebuilds both columns from scratch on every call, re-adding and refreshing each tracked panel,
   * so repeated calls do not duplicate components.
   */
  public void refreshContents() {
    String method = MODULE_NAME + "refreshContents()";
    try {
      // Remove them if they're already in it.
      centerPanel.removeAll();
      centerPanel.setLayout(new GridBagLayout());

      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.NORTHWEST;
      // REMAINDER gives each panel its own row, so each column is a vertical stack. GridBagLayout
      // copies the constraints on add, so changing gbc later does not affect panels already
      // placed.
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(3, 3, 3, 3);

      JPanel pLeftSide = new JPanel();
      JPanel pRightSide = new JPanel();
      pLeftSide.setLayout(new GridBagLayout());
      pRightSide.setLayout(new GridBagLayout());

      String pId;

      // The license panel always goes first on the right side.
        pRightSide.add(licensePanel.getComponent(),gbc);
      //Now add all of the other panels into the right/left panels.
      //Start with the panels that go on the right side of the screen.
      for (StringTokenizer st = new StringTokenizer(theManager.theResources.rightSide,",",false);st.hasMoreElements();) {
        // Tokens come from the comma-separated rightSide resource and are not trimmed, so a name
        // with a space matches no tracker key and yields an empty set. Panels within a category
        // come from a HashSet and so have no fixed order.
        pId = (String) st.nextElement();
        Set editorPanels = theTracker.getEditorPanels(pId);
        Iterator it = editorPanels.iterator();
        while (it.hasNext()) {
          IEditorPanel ep = (IEditorPanel) it.next();
          pRightSide.add(ep.getComponent(), gbc);
          ep.refreshContents();
        }
      }
      //  Then the panels that go on the left side of the screen.
      for (StringTokenizer st = new StringTokenizer(theManager.theResources.leftSide,",",false);st.hasMoreElements();) {
        // If a category is listed in both resources, its panels end up only in the left column,
        // because Swing keeps a component in the last container it was added to.
        pId = (String) st.nextElement();
        Set editorPanels = theTracker.getEditorPanels(pId);
        Iterator it = editorPanels.iterator();
        while (it.hasNext()) {
          IEditorPanel ep = (IEditorPanel) it.next();
          pLeftSide.add(ep.getComponent(), gbc);
          ep.refreshContents();
        }
      }

      // Now balance the component counts of the left panel and the right panel
      // by moving the last components of the fuller side to the other side.

      try {
        int leftComponentCount = pLeftSide.getComponentCount();
        int rightComponentCount = pRightSide.getComponentCount();
          Logger.log(method + " LeftPanel: " + leftComponentCount + " RightPanel: " + rightComponentCount,7);
        // Moves delta/2 components from the end of the longer column to the shorter one. For
        // example, left 5 and right 1 gives delta 4 and two moves, leaving 3 each; left 4 and
        // right 1 gives one move, leaving 3 and 2.
        int delta = leftComponentCount - rightComponentCount;
        if ( delta >= 2) {
          // LeftPanel Componentcount is greater than rightpanel
          for (int i = 0; i < delta/2; i++) {
              Logger.log(method + " Moving a panel to the left." , 7);
              // Adding a component to another container removes it from the old one, so index
              // leftComponentCount-i-1 is always the current last component.
              pRightSide.add(pLeftSide.getComponent(leftComponentCount-i-1),gbc);
          }
        } else if (delta <= -2) {
          // At most half the difference is moved, so the license panel at index 0 always stays on
          // the right.
          for (int i = 0; i < Math.abs(delta)/2; i++) {
              Logger.log(method + " Moving a panel to the right." , 7);
              pLeftSide.add(pRightSide.getComponent(rightComponentCount-i-1),gbc);
          }
        }
      } catch (Exception e) {
        FusionUtils.logError(method,"Failed",e);
      }




      // Now,  put 'em all together in the center panel.
      gbc.gridwidth = 1;
      // With gridwidth 1 the left column takes the first cell, and REMAINDER lets the right column
      // end the same row, so the two columns sit side by side.
      centerPanel.add(pLeftSide, gbc);
      gbc.gridwidth = GridBagConstraints.REMAINDER;
      centerPanel.add(pRightSide, gbc);

    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
  }

  public boolean validateContents(boolean userSaveRequested) {
    String method = MODULE_NAME + "validateContents(boolean)";
    boolean rVal = true;
    Iterator iterator = theTracker.getAllEditorPanels().iterator();
    // Stops at the first panel that fails, so later panels are not asked.
    while (iterator.hasNext() && rVal) {
      IEditorPanel ep = (IEditorPanel) iterator.next();
      rVal = rVal && ep.validateContents(userSaveRequested);
    }
    return rVal;
  }

  public boolean validateContents() {
    return validateContents(false);
  }

  public IFusionData getDataModel() {
    String method = MODULE_NAME + "getDataModel()";
    return theConfig;
  }

  /**
   * Anything other than an IInstrumentConfig is ignored.
   */
  public void setDataModel(IFusionData pDataModel) {
    String method = MODULE_NAME + "setDataModel(IFusionData)";
    try {
      if (pDataModel instanceof IInstrumentConfig) {
        theConfig = (IInstrumentConfig) pDataModel;
        // Resetting the tracker drops the panels of any earlier config before the new ones are
        // added.
        theTracker.setDataModel(pDataModel);
        ArrayList drivers = theConfig.getDriverList();
        for (Iterator iterator = drivers.iterator(); iterator.hasNext(); ) {
          IDriver driver = (IDriver) iterator.next();
          Logger.log(method + " driverName: " + driver.getDriverName(), 7);
          IEditorPanel ep = editorPanelFactory.createEditorPanel(driver);
          // A driver whose category the tracker does not know has its panel dropped, so that panel
          // takes no part in later layout, save or validate passes.
          theTracker.addEditorPanel(ep, driver.getSystemCategory());
        }
        refreshContents();
      }
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
  }

  public boolean hasBeenModified() {
    boolean rVal = false;
    String method = MODULE_NAME + "hasBeenModified()";
    Iterator iterator = theTracker.getAllEditorPanels().iterator();
    // Stops at the first modified panel.
    while (iterator.hasNext() && !rVal) {
      IEditorPanel ep = (IEditorPanel) iterator.next();
      rVal = rVal || ep.hasBeenModified();

    }
    return rVal;
  }

  public JComponent getComponent() {
    return this;
  }

  public void setPanelEnabled(boolean b) {
    Logger.log("InstrumentEditorPanel.setPanelEnabled(boolean)" + " b: " + b);
    Set editorPanels = theTracker.getAllEditorPanels();
    Iterator it = editorPanels.iterator();
    while (it.hasNext()) {
      IEditorPanel ep = (IEditorPanel) it.next();
      ep.setPanelEnabled(b);
    }
  }

  public void addListener(Object pListener, Class pListenerClass) {
    String method = MODULE_NAME+"setListener(Object,Class)";
  }

  public int getDataType() {
    return 0;
  }

  public void setDataType(int pType) {
  }

  /**
   * On a selection, the whole current config is saved through the editor, with processingUpdateMsg
   * raised only for that call; deselection events are ignored.
   */
  public void itemStateChanged(ItemEvent e) {
    String method = MODULE_NAME + "itemStateChanged(ItemEvent)";
    if (e.getStateChange() == ItemEvent.SELECTED) {
      theEditor.processingUpdateMsg = true;
      theEditor.saveCurrentConfig();
      theEditor.processingUpdateMsg = false;
    }
  }

  public void licenseChanged(IInstrumentLicense pLicense) {
      Logger.log("InstrumentEditorPanel.licenseChanged(IInstrumentLicense)" + " refreshing the tree panel!");
    // processingUpdateMsg is raised only while the tree refreshes.
    theEditor.processingUpdateMsg = true;
    theEditor.getTreePanel().refresh();
    theEditor.processingUpdateMsg = false;
  }
}
