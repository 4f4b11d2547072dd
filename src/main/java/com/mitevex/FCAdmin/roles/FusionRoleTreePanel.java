package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionRoleListener;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Color;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This panel is used for displaying Fusion Roles.
 */
public class FusionRoleTreePanel extends JPanel
  implements IFusionRoleListener
{
  /**
   * The name of this module used to identify java-source files with output.
   */
  private static final String MODULE_NAME = "FusionRolePanel."; 

  /**
   * The name of the FusionRoleManagers tree.
   */
  private static final String XML_ELEMENT_NAME = "FusionRoleTree"; 

  /**
   * Identifies the root node of the tree.
   */
  private static final String ROOT_NODE_TITLE = "Fusion AE User Roles"; 

  /**
   * The tree which holds all of the FusionRole objects.
   */
  private JTree theTree; 

  /**
   * Sets the root node of the tree.
   */
  private DefaultMutableTreeNode rootNode; 

  /**
   * Sets the parent node of the tree.
   */
  private DefaultMutableTreeNode parentNode; 

  /**
   * Sets the initial node of the tree.
   */
  private DefaultMutableTreeNode firstNode; 

  /**
   * The selection model used for the tree.
   */
  private TreeSelectionModel selectionModel; 

  /**
   * Sets the model for the tree panel.
   */
  private DefaultTreeModel treeModel; 

  /**
   * A reference to the role manager,
   */
  private FusionRoleManager theManager; 

  /**
   * The constructor.
   */
  protected FusionRoleTreePanel(FusionRoleManager aManager)
  {
    super();

    this.theManager = aManager;
    // Registered first so later role events add or remove nodes in this tree.
    theManager.addFusionRoleListener(this);
    // Builds theTree, which the key bindings below need.
    initTreePanel();

    setBackground(Color.white);
    Iterator iter = theManager.getActionStrings();
    while (iter.hasNext())
    {
      // Actions without a keystroke are skipped. The bindings use the tree's focused input map, so
      // they fire only while the tree has focus.
      FusionAction theAct = (FusionAction)theManager.getAction((String)iter.next());
      if (theAct.getKeyStroke() != null)
      {
        theTree.getInputMap().put(theAct.getKeyStroke(),theAct.getName());
        theTree.getActionMap().put(theAct.getName(),theAct);
      }
    }


    return;
  }

  /**
   * The method adds a listener to the tree.
   */
  protected void addTreeSelectionListener(TreeSelectionListener tsl)
  {
    String methodTag = MODULE_NAME + "addTreeSelectionListener(TreeSelectionListener)";
    if (theTree != null)
      theTree.addTreeSelectionListener(tsl);
    return;
  }

  /**
   * Method for initTreePanel. This method
   * initializes the FusionRole tree panel.
   */

  private void initTreePanel()
  {
    String methodTag = MODULE_NAME + "initTreePanel()";

    rootNode = new DefaultMutableTreeNode(ROOT_NODE_TITLE);
    theTree = new JTree(rootNode);
    FusionRoleTreeCellRenderer aRenderer = new FusionRoleTreeCellRenderer();
    RoleCellEditor anEditor = new RoleCellEditor(theManager);
    theTree.setCellRenderer(aRenderer);
    theTree.setEditable(true);
    // Wraps the text editor with the renderer so the role's icon stays visible while editing.
    theTree.setCellEditor(new DefaultTreeCellEditor(theTree,aRenderer,anEditor));

    // add the nodes
    firstNode = null;
    Iterator iter = theManager.getRoles().iterator();
    while (iter.hasNext())
    {
      IFusionRole theRole = (IFusionRole) iter.next();
      Logger.log(methodTag + " creating tree node for role: "+theRole.getName(),7);
      // Children are not allowed, so each role is a leaf and gets the leaf icon.
      parentNode = new DefaultMutableTreeNode(theRole,false);
      rootNode.add(parentNode);
      // The first role is remembered for setInitSelection.
      if (firstNode == null)
        firstNode = parentNode;
    }

    theTree.getSelectionModel().setSelectionMode
      (TreeSelectionModel.SINGLE_TREE_SELECTION);
    // The root is hidden, so roles appear as top-level rows.
    theTree.setRootVisible(false);
    selectionModel = theTree.getSelectionModel();
    treeModel = (DefaultTreeModel) theTree.getModel();

    add(theTree);
    return;
  }

  /**
   * Method for setInitSelection. This method
   * sets the initial selection on the FusionRole tree.
   */
  protected void setInitSelection()
  {
    String methodTag = MODULE_NAME + "setInitSelection()";
    if (firstNode != null)
      theTree.getSelectionModel().setSelectionPath(new TreePath(
        firstNode.getPath()));

    return;
  }

  /**
   * Method to refresh the tree with the selection
   * path desired by the caller; that is, the selected
   * item is determined by the calling module.
   */
   protected void refresh(TreePath aNewPath)
   {
     String methodTag = MODULE_NAME + "refresh(TreePath)";
     // Every refresh marks the manager dirty, even one that only restores the selection.
     theManager.setDirtyFlag(true);
     try
     {
       // A null argument means keep the current selection. reload() discards the selection, so the
       // path is captured before it and set again after.
       TreePath oldPath = aNewPath;
       if (oldPath == null) // default to refresh using the old path
         oldPath = selectionModel.getSelectionPath();
       treeModel.reload();
       if (oldPath != null)
       {
         Logger.log(methodTag + " setting the selected path: "+oldPath.getLastPathComponent().toString());
         selectionModel.setSelectionPath(oldPath);
       }
     }
     catch (Exception e)
     {
       FusionUtils.logError("refresh()","failed",e);
     }
     return;
   }


  /**
   * Method to refresh the tree without adjusting the
   * selection path; currently selected item is
   * maintained through the refresh. If a selection
   * path is desired by the caller, then specify the
   * proper TreePath for the new selected item next
   * time around.
   */
   protected void refresh()
   {
     refresh(null);
     return;
   }

  /**
   * Method to reload the tree manager data into the
   *  tree for display.
   */
  protected void reload()
  {
    String methodTag = MODULE_NAME + "reload()";
    try
    {
      // add the nodes
      rootNode = new DefaultMutableTreeNode(ROOT_NODE_TITLE);
      // Reset so setInitSelection points at the first role of the rebuilt list.
      firstNode = null;
      Iterator iter = theManager.getRoles().iterator();
      while (iter.hasNext())
      {
        IFusionRole theRole = (IFusionRole) iter.next();
        Logger.log(methodTag + " creating tree node for role: "+theRole.getName(),7);
        parentNode = new DefaultMutableTreeNode(theRole,false);
        rootNode.add(parentNode);
        if (firstNode == null)
          firstNode = parentNode;
      }
      // The tree model is given a new root rather than being edited node by node.
      treeModel.setRoot(rootNode);
    }
    catch (Exception e)
    {
      FusionUtils.logError(methodTag,"Failed", e);
    }
    return;
  }



  //////////////////////////////////////////////////
  // Interface method implementations
  //////////////////////////////////////////////////

  /**
   * Method that utilizes a  new-role event.
   */
  public void roleAdded (IFusionRole newRole)
  {
    String methodTag = MODULE_NAME + "roleAdded(IFusionRole)";
    try
    {
      Logger.log(methodTag + " in da hizzy",6);
      parentNode = new DefaultMutableTreeNode(newRole,false);
      rootNode.add(parentNode);
      // Selects the new role after the reload.
      refresh(new TreePath(parentNode.getPath()));
    }
    catch (Exception e)
    {
      FusionUtils.logError(methodTag,"failed", e);
    }
    return;
  }

  /**
   * Method that utilizes a removed-role event.
   */
  public void roleRemoved (IFusionRole removedRole)
  {
    String methodTag = MODULE_NAME + "roleRemoved(IFusionRole)";
    try
    {
      Logger.log(methodTag + " in da hizzy",6);
      DefaultMutableTreeNode prevNode = null;
      // Requires a current selection; with none, the null path throws and the error is logged
      // below. Only the selected node is removed, and only when its name matches ignoring case.
      DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)theTree.getSelectionModel().getSelectionPath().getLastPathComponent();
      IFusionRole selectedRole = (IFusionRole)selectedNode.getUserObject();
      if (!selectedRole.getName().equalsIgnoreCase(removedRole.getName()))
      {
        Logger.log(methodTag + " selectedRole name does not match given role name",10);
        return;
      }
      // The previous sibling is taken before removal. For the first role it is null, and refresh
      // then falls back to the current selection.
      prevNode = (DefaultMutableTreeNode)rootNode.getChildBefore(selectedNode);
      treeModel.removeNodeFromParent(selectedNode);
      TreePath prevPath = null;
      if (prevNode != null)
        prevPath = new TreePath(prevNode.getPath());
      refresh(prevPath);
    }
    catch (Exception e)
    {
      FusionUtils.logError(methodTag,"failed", e);
    }
    return;
  }

} // end FusionRolePanel
