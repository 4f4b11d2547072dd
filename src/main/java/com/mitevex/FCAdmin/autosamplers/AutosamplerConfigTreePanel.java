/*
 * Builds a panel holding a JTree whose hidden root has one leaf per autosampler configuration from
 * the manager, and keeps that tree in step with the manager. The constructor registers the panel
 * as a config listener, builds the tree with a custom renderer and editor, and binds manager
 * actions that have keystrokes into the tree's key maps. Adds and removes reported by the manager
 * change the shared rootNode and then call refresh, which sets the manager's dirty flag, reloads
 * the model and restores a selection. reload rebuilds every node, and setInitSelection selects the
 * first one built.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;
import com.mitevex.FCAdmin.interfaces.listeners.IAutosamplerConfigListener;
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
 * This Class is a panel that contains the tree that organizes all configurations
 * for autosampler trays.
 */
public class AutosamplerConfigTreePanel extends JPanel implements IAutosamplerConfigListener
{
    private static final String MODULE_NAME = "AutosamplerConfigTreePanel.";
    public static final String XML_ELEMENT_NAME = "AutosamplerConfigTree";

    private JTree theTree;
    private DefaultMutableTreeNode rootNode;
    private DefaultMutableTreeNode parentNode;
    private DefaultMutableTreeNode firstNode;
    private TreeSelectionModel selectionModel;
    private DefaultTreeModel treeModel;

    private AutosamplerConfigManager theManager;

    /**
     * Creates an AutosamplerConfigTreePanel.
     */
    protected AutosamplerConfigTreePanel(AutosamplerConfigManager theManager)
    {
        this.theManager = theManager;
        // Registering lets configAdded and configRemoved below keep the tree matching the
        // manager's list of configurations.
        theManager.addAutosamplerConfigListener(this);
        initTreePanel();

        setBackground(Color.white);

        // Only actions with a keystroke are bound: the keystroke maps to the action's name in the
        // input map and that name maps to the action, so the key works while the tree has focus.
        Iterator actions = theManager.getActionStrings();
        while (actions.hasNext())
        {
            FusionAction action = (FusionAction)theManager.getAction((String)actions.next());
            if (action.getKeyStroke() != null)
            {
                theTree.getInputMap().put(action.getKeyStroke(), action.getName());
                theTree.getActionMap().put(action.getName(), action);
            }
        }
    }

    /**
     *  Adds specified <code>TreeSelectionListener</code> to the tree.
     */
    protected void addTreeSelectionListener(TreeSelectionListener l)
    {
        final String className = MODULE_NAME + "addTreeSelectionListener(TreeSelectionListener)";
        if (theTree != null) theTree.addTreeSelectionListener(l);
    }



    /** Initialize the tree and the TreeModel with all Autosampler Configurations. */
    private void initTreePanel()
    {
        final String className = MODULE_NAME + "initTreePanel()";

        rootNode = new DefaultMutableTreeNode("Autosampler Configurations");
        theTree = new JTree(rootNode);

        AutosamplerConfigTreeCellRenderer renderer = new AutosamplerConfigTreeCellRenderer();
        // DefaultTreeCellEditor wraps this editor and uses the renderer for its icon and offsets,
        // so in-place editing of a node goes through AutosamplerConfigCellEditor, which is given
        // the manager.
        AutosamplerConfigCellEditor editor = new AutosamplerConfigCellEditor(theManager);

        theTree.setCellRenderer(renderer);
        theTree.setEditable(true);
        theTree.setCellEditor( new DefaultTreeCellEditor(theTree, renderer, editor));

        firstNode = null;
        Iterator iter = theManager.getAutosamplerConfigs();
        while (iter.hasNext())
        {
            IAutosamplerConfig config = (IAutosamplerConfig)iter.next();
            Logger.log(className + " creating tree node for config: " + config.getName(), 8);
            // Each configuration becomes a leaf that cannot take children, with the config itself
            // as user object, so the tree shows the config's text and configRemoved can read the
            // config back from the selected node.
            parentNode = new DefaultMutableTreeNode(config, false);
            rootNode.add(parentNode);

            // firstNode records the first config in the manager's order for setInitSelection; with
            // no configurations it stays null and nothing gets selected.
            if (firstNode == null) firstNode = parentNode;
        }

        // There should be only one node selected at any given time. Thus, specify the single-selection mode...
        theTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The root only labels the list, so hiding it shows the configurations as a flat list.
        theTree.setRootVisible(false);


        selectionModel = theTree.getSelectionModel();
        // JTree built from a root node creates a DefaultTreeModel, which is what makes this cast
        // hold.
        treeModel = (DefaultTreeModel)theTree.getModel();
        add(theTree);
    }

    /** Refresh to show new tree. */
    protected void refresh(TreePath newPath)
    {
        final String className = MODULE_NAME + "refresh(TreePath)";

        // Every refresh, whether from an add, a removal or a direct call, sets the manager's dirty
        // flag.
        theManager.setDirtyFlag(true);

        try
        {
            TreePath pathToSelect = newPath;
            // The path is taken before reload so the same node can be selected again after the
            // model announces its structure change.
            if (pathToSelect == null) pathToSelect = selectionModel.getSelectionPath();

            // This method is called whenever you add or delete a configuration
            treeModel.reload();

            // Set the new selection path as the
            // current path in the selection model
            if (pathToSelect != null)
            {
                String str = className + " setting the selected path: " + pathToSelect.getLastPathComponent().toString();
                Logger.log(str);
                selectionModel.setSelectionPath(pathToSelect);
            }
        }
        catch (Exception e)  { FusionUtils.logError("refresh()", "failed", e); }
    }

    /**
     * Refreshes while keeping whatever is currently selected.
     */
    protected void refresh() { refresh(null);  }

    /** Load all the Autosampler configurations and create the tree nodes for them. */
    protected void reload()
    {
        String className = MODULE_NAME + "reload()";
        try
        {
            // A new root is built and handed to the model with setRoot, so the old nodes and any
            // selection path into them are dropped; configAdded later appends to this new
            // rootNode.
            rootNode = new DefaultMutableTreeNode("Autosampler Configurations");
            // now add the parents and children
            firstNode = null;
            Iterator iter = theManager.getAutosamplerConfigs();
            while (iter.hasNext())
            {
                IAutosamplerConfig config = (IAutosamplerConfig)iter.next();
                Logger.log(className + " creating tree node for config: " + config.getName(), 7);
                parentNode = new DefaultMutableTreeNode(config, false);
                rootNode.add(parentNode);

                if (firstNode == null) firstNode = parentNode;
            }
            treeModel.setRoot(rootNode);
        }
       catch (Exception e) { FusionUtils.logError(className, "Failed", e); }
    }

    /** Set what is initially selected when we just first load the tree. */
    protected void setInitSelection()
    {
        String className = MODULE_NAME + "setInitSelection()";
        // Does nothing until a configuration node has been built; the path runs from the hidden
        // root down to that leaf.
        if (firstNode != null) theTree.getSelectionModel().setSelectionPath(new TreePath(firstNode.getPath()));
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    //////////////////  Implementation of IAutosamplerConfigListener /////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////

    public void configAdded(IAutosamplerConfig theConfig)
    {
        final String className = MODULE_NAME + "configAdded(IAutosamplerConfig)";
        try
        {
            Logger.log(className + " in da hizzy", 6);
            // The new node goes to the end of the root's children; refresh with its path reloads
            // the model and selects it.
            parentNode = new DefaultMutableTreeNode(theConfig, false);
            rootNode.add(parentNode);
            refresh(new TreePath(parentNode.getPath()));
        }
       catch (Exception e) { FusionUtils.logError(className, "failed", e); }
    }

    public void configRemoved(IAutosamplerConfig theConfig)
    {
        final String className = MODULE_NAME + "configRemoved(IAutosamplerConfig)";
        try
        {
            Logger.log(className + " in da hizzy", 6);

            // Removal works on the selected node, not a search: the reported config must match the
            // selected one by name, ignoring case, or the tree is left alone. With nothing
            // selected, the resulting exception ends in the catch block below.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)theTree.getSelectionModel().getSelectionPath().getLastPathComponent();
            IAutosamplerConfig selectedConfig = (IAutosamplerConfig)selectedNode.getUserObject();
            if (! selectedConfig.getName().equalsIgnoreCase(theConfig.getName()))
            {
                Logger.log(className + " selectedConfig name does not match given config name", 10);
                return;
            }

            // The sibling before the node is found while the node is still attached; it becomes
            // the new selection, so removing the third of three configs selects the second.
            // Removing the first leaves none, and refresh falls back to the current selection
            // path, if any.
            DefaultMutableTreeNode previousNode = (DefaultMutableTreeNode)rootNode.getChildBefore(selectedNode);
            // removeNodeFromParent notifies the tree itself, unlike the direct rootNode.add in
            // configAdded, which relies on refresh's reload.
            treeModel.removeNodeFromParent(selectedNode);
            TreePath selectionPath = null;
            if (previousNode != null)
                selectionPath = new TreePath(previousNode.getPath());
            refresh(selectionPath);
        }
       catch (Exception e) { FusionUtils.logError(className, "failed", e); }
    }
}
