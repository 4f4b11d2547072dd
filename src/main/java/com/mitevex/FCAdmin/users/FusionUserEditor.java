package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.InfoPanel;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
* This class is a utility class, for encompassing the
* TreePanel and the EditorPanel, all within a JSplitPane.
*
**/
public class FusionUserEditor
  extends JPanel
  implements TreeSelectionListener, ComponentListener, IFusionUserProperties
  {

  private static final String MODULE_NAME = "FusionUserEditor.";

  private static final String DUMMY_PANEL = "DummyPanel";
  private static final double SPLIT_SIZE = 0.2;
  private FusionUserManager theManager;
  private JSplitPane splitter;
  private FusionUserTreePanel treePanel;
  private JPanel editorPane;
  private IEditorPanel theCurrentPanel;

/**
* Resources
*/
  protected static FusionUserEditorResources theResources = new FusionUserEditorResources();

  private IFusionUser selectedUser = null;
  private ArrayList theSelectedPaths = new ArrayList(); // Selected TreePaths
  private boolean firstTimeShown = true; // used to set splitter pos on start
  /**
   * Editor panels are cached by the user's hash key, plus one entry under DUMMY_PANEL. A user's
   * panel is created once and reused on later selections.
   */
  private Map theEditorPanels = new HashMap(); // cache for the editor panels

  // shown below the editor if showInfoPanel is set
  private InfoPanel infoPanel;

  protected boolean showInfoPanel = true; // set to true to render the info panel on the screen

  private boolean localDirtyFlag = false;
  /**
   * Values of zero or below count as unset on the first resize.
   */
  private int splitterPos = -1; // hard-coded sash position prior to render (-1 for
  // hasn't been set yet)
  private boolean saveSelectedUserSentry = false; // prevents reentry of saveSelectedUser

  protected FusionUserEditor(FusionUserManager theManager) {

    super();

    this.setLayout(new BorderLayout());

    this.theManager = theManager;

    this.initPanels();

    this.splitter = new JSplitPane();
    splitter.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    splitter.addComponentListener(this);
    splitter.setTopComponent(new JScrollPane(treePanel));
    splitter.setBottomComponent(editorPane);
    // This proportional location is replaced on the first resize, by splitterPos or SPLIT_SIZE.
    splitter.setDividerLocation(0.5D);
    this.add(splitter, BorderLayout.CENTER);
    this.revalidate();
    }

  private void initPanels() {
    String methodName = new StringBuffer().append(MODULE_NAME).append("initPanels()").toString();

    editorPane = new JPanel();
    editorPane.setLayout(new BorderLayout());
    treePanel = new FusionUserTreePanel(theManager);
    treePanel.addTreeSelectionListener(this);

    // A panel with a null user serves as the blank editor when no single user is selected.
    IEditorPanel dummyPanel = new UserEditorPanel(null, this);

    theEditorPanels.put(DUMMY_PANEL, dummyPanel);

    // Wrapped as refreshContents wraps it, so a narrow pane scrolls instead of squeezing the fields.
    editorPane.add(new JScrollPane(dummyPanel.getComponent()), BorderLayout.CENTER);

    // setup the InfoPanel
    infoPanel = new InfoPanel();
    infoPanel.setTitle(theResources.infoPanelTitle);
    infoPanel.setText(theResources.infoPanelText);
    // showInfoPanel is still at its field default here, because initPanels runs from the
    // constructor.
    if (showInfoPanel) {
      editorPane.add(infoPanel.getComponent(), BorderLayout.SOUTH);
      }
    }

/**
* The TreeSelectionEvent is triggered by a selection within
* the tree panel. The current editor panel saves its prior data,
* the editor is refreshed with the newly selected data, and the
* Manager is prompted to enable its actions for the selection.
*
* @param evt to enable the callback on select in the tree.
*/
  public void valueChanged(TreeSelectionEvent evt) {
    String methodName = new StringBuffer().append(MODULE_NAME).append("valueChanged(TreeSelectionEvent)").toString();

    try {
      // The panel being left is saved first, so edits go to the user it showed and not to the new
      // selection.
      if (theCurrentPanel != null) {
        theCurrentPanel.saveContents();
        }
      // The event lists only the paths that changed, so the full selection is kept by adding and
      // removing them here.
      TreePath[] changedPaths = evt.getPaths();
      for (int i = 0; i < changedPaths.length; i++) {
        if (evt.isAddedPath(changedPaths[i])) {
          theSelectedPaths.add(changedPaths[i]);
          }
        else {
          theSelectedPaths.remove(changedPaths[i]);
          }
        }
      Logger.log(new StringBuffer().append(methodName).append(
        " theSelectedPaths!!!!").toString(), 8);
      Iterator iter = theSelectedPaths.iterator();
      while (iter.hasNext()) {
        Logger.log(new StringBuffer().append(methodName).append(" ").append(
          iter.next().toString()).toString(), 8);
        }
      Logger.log("---------------------------------------------", 8);
      // Only a single selected user gets an editor. A multiple selection or a non-user node clears
      // selectedUser, and the dummy panel is shown.
      if (theSelectedPaths.size() == 1) {
        Object tmpObject = ( (DefaultMutableTreeNode) ( (TreePath) theSelectedPaths.get(0)).getLastPathComponent()).getUserObject();

        if (tmpObject instanceof IFusionUser) {
          selectedUser = (IFusionUser) tmpObject;
          }
        else {
          selectedUser = null;
          }
        }
      else {
        selectedUser = null;
        }

      refreshContents();
      // The manager receives every selected path, not just the one user, so it can enable actions
      // for group or multiple selections.
      theManager.enableActions(theSelectedPaths);
      }
    catch (Exception ex) {
      FusionUtils.logError(methodName, "Failed", ex);
      }
    }

/**
* FusionUserTreePanel method
*
* @return FusionUserTreePanel the TreePanel
*/
  protected FusionUserTreePanel getTreePanel() {
    return this.treePanel;
    }

/**
* Returns the editor pane.
*
* @return JPanel this class' EditorPanel
*/
  protected JPanel getEditorPanel() {
    return this.editorPane;
    }

/**
* This interface is only here for knowing which user is selected.
* It gets updated on calls to valueChanged() on the event generated
* by selection inside the TreePanel class.
*
* @return IFusionUser the selected user, null if the panel
* is blank
*/
  protected IFusionUser getSelectedUser() {
    return selectedUser;
    }

/**
* Parent of this is FusionUserManager
*
* @return the Manager
*/
  protected FusionUserManager getManager() {
    return theManager;
    }

  protected void setSplitterPos(int newPos) {
    // Before the splitter is shown, the position is stored and applied by componentResized on the
    // first resize.
    if (splitter.isShowing()) {
      splitter.setDividerLocation(newPos);
      }
    else {
      this.splitterPos = newPos;
      }
    }

  protected int getSplitterPos() {
    // splitter is set in the constructor, so the stored value is returned only before that point.
    if (splitter != null) {
      return splitter.getDividerLocation();
      }
    else {
      return splitterPos;
      }
    }

/**
* Saves the contents of the current editor panel, guarding against reentry.
*/
  protected void saveSelectedUser(boolean silentFlag) {
    String methodName = new StringBuffer().append(MODULE_NAME).append("saveSelectedUser()").toString();

    Logger.log(methodName, 6);
    // The flag keeps a save that is set off during another save from running saveContents twice.
    // Exceptions from saveContents are caught, so the flag is cleared afterwards.
    if (saveSelectedUserSentry == false) {
      Logger.log(new StringBuffer().append(methodName).append("-----> SAVING!!!").toString(), 8);
      saveSelectedUserSentry = true;

      try {
        if (theCurrentPanel != null) {
          theCurrentPanel.saveContents(silentFlag);
          }
        }

      catch (Exception ex) {
        FusionUtils.logError(methodName, "Failed", ex);
        }

      saveSelectedUserSentry = false;
      }
    }

  protected void saveSelectedUser() {
    saveSelectedUser(false);
    }

  protected boolean validateContents(boolean showErrs) {
    String methodName = new StringBuffer().append(MODULE_NAME).append("validateContents()").toString();
    boolean retVal = true;
    if (theCurrentPanel != null) {
      retVal = theCurrentPanel.validateContents(showErrs);
      }
    return retVal;
    }

  protected boolean validateContents() {
    return validateContents(false);
    }

/**
* Triggers a repaint of the EditorPanel based on the current selection
* made inside the TreePanel. If no user is selected, the blank
* dummy panel is provided.
*/
  protected void refreshContents() {
    String methodName = new StringBuffer().append(MODULE_NAME).append("refreshContents()").toString();

    Logger.log(methodName, 4);

    try {
      IEditorPanel tmpPanel = null;
      if (selectedUser != null) {

        tmpPanel = (IEditorPanel) theEditorPanels.get(selectedUser.getHashKey());

        if (tmpPanel == null) {
          Logger.log(new StringBuffer().append(methodName).append(
            " Creating new EditorPanel for ").append(selectedUser.getStringProperty(
            "FusionUserName")).toString(), 7);
          tmpPanel = new UserEditorPanel(selectedUser, this);
          theEditorPanels.put(selectedUser.getHashKey(), tmpPanel);
          }
        }

      else {
        selectedUser = null;
        tmpPanel = (IEditorPanel) theEditorPanels.get(DUMMY_PANEL);
        }

      boolean panelChanged = false; // set when the displayed panel changes

      // panelChanged controls whether initial focus is requested.
      if (theCurrentPanel == null || !theCurrentPanel.equals(tmpPanel)) {
        panelChanged = true;
        }

      theCurrentPanel = tmpPanel;
      theCurrentPanel.refreshContents();

      // The centre is rebuilt on every refresh. The info panel is removed with it, so it is added
      // again below.
      editorPane.removeAll();

      editorPane.add(new JScrollPane(theCurrentPanel.getComponent()), BorderLayout.CENTER);

      if (showInfoPanel) {
        editorPane.add(infoPanel.getComponent(), BorderLayout.SOUTH);
        }

      editorPane.validate();
      editorPane.repaint();

      if (panelChanged == true) {
        theCurrentPanel.setProperty("InitFocus", Boolean.valueOf(true));
        }
      }
    catch (Exception ex) {
      FusionUtils.logError(methodName, "Failed", ex);
      }
    }

  public void componentResized(ComponentEvent evt) {
    // Runs once, on the first resize, when the splitter has a real size. A stored position wins,
    // and otherwise SPLIT_SIZE puts the divider at 20% of the width.
    if (firstTimeShown == true) {
      firstTimeShown = false;
      if (splitterPos > 0) {
        splitter.setDividerLocation(splitterPos);
        }
      else {
        splitter.setDividerLocation(SPLIT_SIZE);
        }
      }
    }

  public void componentMoved(ComponentEvent e) {}

  public void componentShown(ComponentEvent e) {}

  public void componentHidden(ComponentEvent e) {}

  }
