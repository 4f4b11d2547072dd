/*
 * Shows the manager's instrument configuration groups as top-level nodes of a Swing tree, each
 * holding a child node for every visible configuration, and keeps that tree in step through the
 * listener callbacks that add, remove or rebuild nodes. The constructor first builds the tree
 * through initTreePanel, then binds the manager's keyed actions to the tree and builds the one
 * data flavor that drops must offer. reload discards every node and rebuilds from the manager,
 * optionally reselecting the old selection by its displayed names. dragOver and drop let selected
 * configs be dropped onto another group, and the dropped list is handed to the manager.
 * valueChanged mirrors the selection into theSelectedPaths and switches the drop target off while
 * a group is selected.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentConfigListener;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.ValidateTreeSelectionModel;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The InstrumentConfigTreePanel is the JPanel used to
 * display the Instrument/SensorConfigs in the Fusion Instruments module.
 */
public class InstrumentConfigTreePanel extends JPanel implements
   IInstrumentConfigProperties,
   DropTargetListener,
   IInstrumentConfigListener, 
   TreeSelectionListener
{
    /**
    * The MODULE_NAME used for logging and exception handling.
    */
    private static final String MODULE_NAME = "InstrumentConfigTreePanel.";

    /**
    * The XML_ELEMENT_NAME.
    */
    protected static final String XML_ELEMENT_NAME = "InstrumentConfigTree";

    /**
     * Supplies the groups, the keyed actions and the selection validator, and receives dropped
     * configs through addToConfigGroup.
     */
    private InstrumentConfigManager theManager;

    /**
     * Created in initTreePanel, which the constructor calls before binding keys, so the key
     * binding loop can rely on it.
     */
    protected JTree theTree;
    
    /**
     * Replaced by each reload, so nodes held from before a reload no longer belong to the
     * displayed tree.
     */
    protected DefaultMutableTreeNode rootNode;
    /**
     * parentNode and node are scratch fields reused by the build loops and by configAdded and
     * configRemoved.
     */
    protected DefaultMutableTreeNode parentNode;
    protected DefaultMutableTreeNode node;
    /**
     * First visible config found during the latest build or reload, used by setInitSelection, and
     * null when no group has a visible config.
     */
    protected DefaultMutableTreeNode firstNode;

    /**
     * Both are read from the tree after the validating selection model is installed, so
     * selectionModel is that validating model.
     */
    private TreeSelectionModel selectionModel;
    private DefaultTreeModel   treeModel;

    /**
     * Kept in step with the selection by valueChanged and handed out as the same list by
     * getSelectedPaths.
     */
    private ArrayList theSelectedPaths = new ArrayList();

    private InstrumentConfigTransferHandler theHandler;

    /**
     * Built with this panel as its listener and attached to the tree, so the drag and drop
     * callbacks below receive the tree's drop events.
     */
    private DropTarget theDropTarget;
    /**
     * theFlavors holds the single flavor icFlava, and drop compares each offered flavor against it
     * and reads the transferred data with it.
     */
    private DataFlavor[] theFlavors;
    private DataFlavor icFlava;

    /**
    * The constructor.
    * @param aManager The instance of the <code>InstrumentConfigManager</code>
    * that manages this <code>InstrumentConfigTreePanel</code>.
    */
    protected InstrumentConfigTreePanel(InstrumentConfigManager aManager) 
    {
       // Must be set before initTreePanel, which reads the groups and registers the manager as
       // selection validator.
       theManager = aManager;

       initTreePanel();

       setBackground(Color.white);

       // Initialize the keystrokes for this class.
       Iterator theKeys = theManager.getActionStrings();
       // Each manager action with a keystroke is bound in two steps: the input map maps the
       // keystroke to the action name, and the action map maps that name to the action. Actions
       // without a keystroke are skipped.
       while (theKeys.hasNext())
       {
          FusionAction thisAction = 
            (FusionAction)theManager.getAction((String)theKeys.next());

          if (thisAction.getKeyStroke() != null)
          {
             theTree.getInputMap().put(thisAction.getKeyStroke(), 
                                       thisAction.getName());
             theTree.getActionMap().put(thisAction.getName(), thisAction);
          }
       }
       try
       {
          // The flavor's representation class comes from a throwaway InstrumentConfig instance,
          // and a failure here is only logged at level 10 while construction goes on.
          theFlavors = new DataFlavor[1];
          icFlava = new DataFlavor(new InstrumentConfig("dummy").getClass(),
                                  "Fusion Instrument Configuration");
          theFlavors[0] = icFlava;
       }
       catch (Exception e)
       {
          Logger.log(MODULE_NAME + "Ctor: Problem with theFlavors " +
                     e.getMessage(), 10);
       }
    }

    private void initTreePanel()
    {
        String methodName = MODULE_NAME + "initTreePanel()";
        Logger.log(methodName, 6);
        try
        {
           // This label never shows because the root is hidden further down.
           rootNode = new DefaultMutableTreeNode("Instrument Configurations");
           firstNode = null;

           // Each group becomes a root child in the manager's iteration order, even when it has no
           // visible configs. For example, group A with visible x and hidden y, plus group B with
           // visible z, gives root -> A[x], B[z], with firstNode = x.
           Iterator iter = theManager.getConfigGroups();
           while (iter.hasNext())
           {
              IInstrumentConfigGroup thisGroup = 
                 (IInstrumentConfigGroup)iter.next();
              parentNode = new DefaultMutableTreeNode(thisGroup); 

              for (int i = 0; i < thisGroup.getCount(); i++)
              {
                 IInstrumentConfig thisConfig = 
                    thisGroup.getInstrumentConfig(i);
                 if (thisConfig.isVisible())
                 {
                    node = new DefaultMutableTreeNode(thisConfig);
                    parentNode.add(node);
                    if (firstNode == null)
                    {
                       firstNode = node;
                    }
                 }
              }
              rootNode.add(parentNode);
           }
        } 
        catch (Exception e)
        {
           // A failure part way through leaves whatever nodes were already added, and the tree is
           // still built from them.
           FusionUtils.logError(methodName, "Failed", e);
        }

        // configLeafIcon from the resource strings
        String strIcon = FusionUtils.getResourceString("ConfigLeafIcon",
                                                       "images/iconfig2_16.png",
                                                       "com.mitevex.FCAdmin.instruments.ICStrings");
        // The icon path comes from a resource string with a default and is resolved against the
        // FCAdmin class, which is loaded once and cached in the static fcAdminClass.
        URL url = (fcAdminClass == null
                  ? (fcAdminClass = loadClass("com.mitevex.FCAdmin.FCAdmin"))
                  : fcAdminClass).getResource(strIcon);
        Image configLeafimage = 
           Toolkit.getDefaultToolkit().getImage(url);
        ImageIcon configLeafIcon = new ImageIcon(configLeafimage);

        // disabledConfigLeafIcon from the resource strings
        strIcon = FusionUtils.getResourceString("DisabledConfigLeafIcon",
                                                "images/grey_dot13.png",
                                                "com.mitevex.FCAdmin.instruments.ICStrings");
        url = (fcAdminClass == null
                  ? (fcAdminClass = loadClass("com.mitevex.FCAdmin.FCAdmin"))
                  : fcAdminClass).getResource(strIcon);
        Image disConfigLeafimage = 
           Toolkit.getDefaultToolkit().getImage(url);
        ImageIcon disConfigLeafIcon = new ImageIcon(disConfigLeafimage);

        // The tree's default model takes rootNode as its root, and that model is later cast to
        // DefaultTreeModel.
        theTree = new JTree(rootNode);

        // The renderer receives both the normal config icon and the disabled config icon.
        theTree.setCellRenderer(new InstrumentConfigTreeCellRenderer(
                                     configLeafIcon, disConfigLeafIcon));
        
         // Selections are validated by the manager.
         ValidateTreeSelectionModel vsm = new ValidateTreeSelectionModel();
         // The manager validates every selection change made through this model.
         vsm.addValidator(theManager);
         theTree.setSelectionModel(vsm);

        // Drag export goes through theHandler.
        theTree.setDragEnabled(true);

        theHandler = new InstrumentConfigTransferHandler(theTree);
        theDropTarget = new DropTarget(this,TransferHandler.COPY_OR_MOVE,this,true);
        // The custom drop target is set before the transfer handler, since Swing installs its own
        // drop target only when none, or a UI resource one, is present, so drops keep reaching
        // this panel's listener methods.
        theTree.setDropTarget(theDropTarget);
        theTree.setTransferHandler(theHandler);

        theTree.addTreeSelectionListener(this);
        // Only contiguous runs of rows can be selected together.
        theTree.getSelectionModel().setSelectionMode
                 (TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);
        // With the root hidden, the groups appear as the top-level rows.
        theTree.setRootVisible(false);
        selectionModel = theTree.getSelectionModel();
        treeModel = (DefaultTreeModel) theTree.getModel();
        add(theTree);
    }

    /**
     * Returns the last node on the selection model's first selected path. When nothing is
     * selected, the resulting NullPointerException is caught and null is returned.
     */
    protected DefaultMutableTreeNode getSelectedNode()
    {
       String methodName = MODULE_NAME + "getSelectedNode()";
       DefaultMutableTreeNode selNode = null;

       Logger.log(methodName, 6);
       try
       {
          selNode = (DefaultMutableTreeNode)
             selectionModel.getSelectionPath().getLastPathComponent();
       }
       catch (Exception e)
       {
          selNode = null;
       }
       return selNode;
    }

    /**
     * Delegates to the tree, and is ignored while theTree is still null.
     */
    public void addTreeSelectionListener(TreeSelectionListener aListener)
    {
       if (theTree != null)
       {
          theTree.addTreeSelectionListener(aListener);
       }
    }

    /**
     * Selects the first visible config from the latest build, and does nothing when there is none.
     */
    protected void setInitSelection()
    {
       String methodName = MODULE_NAME + "setInitSelection()";
       Logger.log(methodName, 6);

       if (firstNode != null)
       {
          theTree.getSelectionModel().setSelectionPath
             (new TreePath(firstNode.getPath()));
       }
    }
    /**
     * Scans only the direct children of aNode and compares each child's text to aName by interned
     * identity, which matches on equal content. The first match wins, so among duplicate names the
     * earlier child is returned. A null aNode gives null, and a null aName throws inside the try
     * and is logged, which also returns null.
     */
    private DefaultMutableTreeNode findChildNode(String aName, 
                                                 DefaultMutableTreeNode aNode)
    {
       String methodName = 
          MODULE_NAME + "findChildNode(String,DefaultMutableTreeNode)";
       DefaultMutableTreeNode returnValue = null;
       Logger.log(methodName, 6);
       try
       {
          // locate the child node from within the given node.
          if (aNode != null)
          {
             for (int i = 0; i < aNode.getChildCount(); i++)
             {
                Logger.log(methodName + " Comparing: " + 
                   aNode.getChildAt(i).toString() + 
                   " to " + aName, 7);
                if (aNode.getChildAt(i).toString().intern() == aName.intern())
                {
                   returnValue = (DefaultMutableTreeNode)aNode.getChildAt(i);
                   break;
                }
             }
          }
       }
       catch (Exception e)
       {
          FusionUtils.logError(methodName, "Failed", e);
       }
       return returnValue;
    }
    /**
     * A group name that isn't found yields a null node, and so a null result.
     */
    private DefaultMutableTreeNode findChildNode(String aChildName, String aGroupName)
    {
       // find the group node.
       return findChildNode(aChildName, findGroupNode(aGroupName));
    }
    /**
     * Matches a direct child of the current rootNode whose user object text equals aName and
     * returns the first such child. Returns null when nothing matches or when the lookup throws.
     */
    private DefaultMutableTreeNode findGroupNode(String aName)
    {
       String methodName = MODULE_NAME + "findGroupNode(String)";
       DefaultMutableTreeNode returnValue = null;
       Logger.log(methodName, 6);
       try
       {
          // locate the group node from within the root.
          for (int i = 0; i < rootNode.getChildCount(); i++)
          {
              DefaultMutableTreeNode child = 
                  (DefaultMutableTreeNode)rootNode.getChildAt(i);
              if (child.getUserObject().toString().equals(aName))
              {
                  returnValue = child;
                  break;
              }
          }
       }
       catch (Exception e)
       {
          returnValue = null;
          FusionUtils.logError(methodName, "Failed", e);
       }
       return returnValue;
    }
    /**
     * The All Configs group is recognised only by its HTML label text.
     */
    private DefaultMutableTreeNode findAllConfigsNode()
    {
       String methodName = MODULE_NAME + "findAllConfigsNode()";
       return findGroupNode("<html><b>All Configs</b></html>");
    }
    /**
     * Only repaints, so the node structure isn't rebuilt and aNode is ignored.
     */
    protected void refresh(DefaultMutableTreeNode aNode)
    {
       Logger.log(MODULE_NAME + "refresh(DefaultMutableTreeNode)", 6);
       repaint();
    }
    protected void refresh()
    {
       refresh(null);
    }

    /**
     * Old nodes are discarded, so the selected node's name and its parent's name are captured
     * first and then matched against the rebuilt nodes. For example, with config cfg1 selected
     * under group G, the rebuild is followed by findGroupNode("G") and then findChildNode("cfg1",
     * that node), which reselects it. If that name is gone or now hidden, nothing is selected.
     * When resetSelection is false or nothing was selected, the selection is cleared.
     */
    protected void reload(boolean resetSelection)
    {
       String methodName = MODULE_NAME + "reload(boolean)";
       DefaultMutableTreeNode selNode  = null;
       Logger.log(methodName + " resetSelection: " + resetSelection, 7);
       try 
       {
          String selNodeName = "";
          String selNodeParent = "";

          // for a group node: selNode = group name, selNodeParent = root
          // for a config node: selNode = config name, selNodeParent = grp name
          selNode = getSelectedNode(); 
          if (selNode != null)
          {
             selNodeName = selNode.toString();
             selNodeParent = selNode.getParent().toString();
             Logger.log(methodName + " selNode: " + selNodeName + 
                " parent: " + selNodeParent);

          }
          
          rootNode = new DefaultMutableTreeNode("Instrument Configurations");

          Iterator iter = theManager.getConfigGroups();
          firstNode = null;
          while (iter.hasNext())
          {
           IInstrumentConfigGroup thisGroup = 
                      (IInstrumentConfigGroup)iter.next();
              parentNode = new DefaultMutableTreeNode(thisGroup); 

              for (int i = 0; i < thisGroup.getCount(); i++)
              {
                 IInstrumentConfig thisConfig = 
                    thisGroup.getInstrumentConfig(i);
                 if (thisConfig.isVisible())
                 {
                    node = new DefaultMutableTreeNode(thisConfig);
                    parentNode.add(node);
                    if (firstNode == null)
                    {
                       firstNode = node;
                    }
                 }
              }
              rootNode.add(parentNode);
           }

          // setRoot tells the tree its whole structure changed, so it redraws from the new nodes.
          treeModel.setRoot(rootNode);

          // reset selection
           if ((resetSelection) && (selNode != null))
             {
              // The old node's user object type decides whether the saved name is looked up as a
              // group or as a config within its saved parent group.
              selNode    = (selNode.getUserObject() instanceof IInstrumentConfigGroup)
                 ? findGroupNode(selNodeName)
                 : findChildNode(selNodeName, findGroupNode(selNodeParent));

              if (selNode != null)
              {
                 Logger.log(methodName + " setting the selection path", 7);
                 selectionModel.setSelectionPath(new TreePath(selNode.getPath()));
              }
          }
          else
          {
             Logger.log(methodName + " Clearing the selection path.", 7);
             selectionModel.clearSelection();
          }

      }
      catch (Exception ex)
      {
         FusionUtils.logError(methodName, "Failed", ex);
      }
    }
    /**
     * Rebuilds and always clears the selection.
     */
    protected void reload()
    {
        reload(false);
    } // reload()

    /**
     * Callers get the live list that valueChanged updates, not a snapshot.
     */
    protected ArrayList getSelectedPaths()
    {
       return theSelectedPaths;
    }

    /**
     * Appends the new config node as the last child of the group found by name and selects it. If
     * no group has that name, insertNodeInto throws and the error is only logged.
     */
    public void configAdded(IInstrumentConfig aConfig, 
                            IInstrumentConfigGroup aGroup)
    {
       String methodName =
          MODULE_NAME + "configAdded(IInstrumentConfig, IInstrumentConfigGroup)";
       Logger.log(methodName + " adding config: "
                  + aConfig.getConfigName() + " to group: "
                  + aGroup.getGroupName());
       try
       {
          DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(aConfig);
          parentNode = findGroupNode(aGroup.getGroupName());
          treeModel.insertNodeInto(newNode, parentNode, parentNode.getChildCount());
          selectionModel.setSelectionPath(new TreePath(newNode.getPath()));
       }
       catch (Exception e)
       {
          FusionUtils.logError(methodName, "failed", e);
       }
    }
    /**
     * The neighbour to select next is taken from the current selection: the previous sibling, else
     * the next sibling, else the parent group. Only its name is kept across the full reload, and
     * the name is tried first as a group, then as a config in aGroup. For example, removing b from
     * G[a,b,c] reselects a, while removing G's only child reselects G. With nothing selected the
     * lookup throws and is logged.
     */
    public void configRemoved(IInstrumentConfig aConfig, 
                              IInstrumentConfigGroup aGroup)
    {
       String methodName =
          MODULE_NAME + "configRemoved(IInstrumentConfig,IInstrumentConfigGroup)";
       Logger.log(methodName + " configName: " + aConfig.getConfigName() + 
                  " from group: " + aGroup.getGroupName());
       try
       {
          DefaultMutableTreeNode selNode = getSelectedNode();
          DefaultMutableTreeNode sibling = selNode.getPreviousSibling();
          if (sibling == null)
          {
             sibling = selNode.getNextSibling();
             if (sibling == null)
             {
                sibling = (DefaultMutableTreeNode)selNode.getParent();
             }
          }
          String siblingName = sibling.toString();
          DefaultMutableTreeNode newSelection = null;
          reload();
          parentNode = findGroupNode(siblingName);
          newSelection = parentNode;
          if (newSelection == null)
          {
             newSelection = findChildNode(siblingName, aGroup.getGroupName());
          }
          if (newSelection != null)
          {
             selectionModel.setSelectionPath(new TreePath(newSelection.getPath()));
          }
       }
       catch (Exception e)
       {
          FusionUtils.logError(methodName, "failed", e);
       }
    }

    /**
     * Appends the group at the end of the root's children and selects it.
     */
    public void configGroupAdded(IInstrumentConfigGroup aGroup)
    {
       String methodName =
          MODULE_NAME + "configGroupAdded(IInstrumentConfigGroup)";
       Logger.log(methodName + " group: " 
                  + aGroup.getGroupName());
       try
       {
          DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(aGroup);
          treeModel.insertNodeInto(newNode, rootNode, rootNode.getChildCount());
          selectionModel.setSelectionPath(new TreePath(newNode.getPath()));
       }
       catch (Exception e)
       {
          FusionUtils.logError(methodName, "Failed", e);
       }
    }
    /**
     * Removes the currently selected node, not a node looked up from aGroup. The sibling is read
     * before removal because a detached node has no siblings. There is no parent fallback, so when
     * neither sibling exists no new selection is set.
     */
    public void configGroupRemoved(IInstrumentConfigGroup aGroup)
    {
       String methodName =
          MODULE_NAME + "configGroupRemoved(IInstrumentConfigGroup)";
       Logger.log(methodName + " group: " 
                  + aGroup.getGroupName());
       try
       {
          DefaultMutableTreeNode selNode = getSelectedNode();
          DefaultMutableTreeNode sibling = selNode.getPreviousSibling();
          if (sibling == null)
          {
             sibling = selNode.getNextSibling();
          }
          treeModel.removeNodeFromParent(selNode);
          if (sibling != null)
          {
             selectionModel.setSelectionPath(new TreePath(sibling.getPath()));
          }
       }
       catch (Exception e)
       {
          FusionUtils.logError(methodName, "Failed", e);
       }
    }

    // DropTargetListener methods
    public void dragEnter(DropTargetDragEvent dtde) 
    { 
       Logger.log(MODULE_NAME + "dragEnter(DropTargetDragEvent)", 4);
    }

    /**
     * Accepts only when the cursor is over a group other than All Configs, the selected node is a
     * config, and that config's group label differs from the target's. For example, a config
     * selected in A is accepted over B and rejected over A. Any other case reaches rejectDrag,
     * except when nothing is selected, where the throw is logged and neither accept nor reject is
     * called.
     */
    public void dragOver(DropTargetDragEvent dtde) 
    { 
       String methodName = MODULE_NAME + "dragOver(DropTargetDragEvent)";
       Logger.log(methodName, 4);
       try
       {
          TreePath thePath = theTree.getPathForLocation(dtde.getLocation().x,dtde.getLocation().y);
          if (thePath != null)
          {
             DefaultMutableTreeNode nodeUnderCursor = 
                                 (DefaultMutableTreeNode)thePath.getLastPathComponent();
             if (nodeUnderCursor != null)
             {
                Object nodeObj = nodeUnderCursor.getUserObject();
                if (nodeObj instanceof IInstrumentConfigGroup)
                {
                   if (nodeObj.toString().intern() != "<html><b>All Configs</b></html>".intern())
                   {
                      DefaultMutableTreeNode selNode = getSelectedNode();
                      Object selNodeObj = selNode.getUserObject();
                      if ((selNodeObj instanceof IInstrumentConfig) &&
                         (((DefaultMutableTreeNode)selNode.getParent()).getUserObject().toString().intern() != nodeUnderCursor.getUserObject().toString().intern()))
                      {
                         // The user's current drop action is kept, and the return skips the
                         // rejectDrag below.
                         dtde.acceptDrag(dtde.getDropAction());
                         return;
                      }
                   }
                }
             }
          }
          dtde.rejectDrag();
       }
       catch (Exception e)
       {
           FusionUtils.logError(methodName, "Failed", e);
       }
    }

    public void dropActionChanged(DropTargetDragEvent dtde) 
    { 
       Logger.log(MODULE_NAME + "dragActionChanged(DropTargetDragEvent)", 4);
    }

    public void dragExit(DropTargetEvent dte) 
    { 
       Logger.log(MODULE_NAME + "dragExit(DropTargetEvent)", 4);
    }

    /**
     * The drop is accepted as a copy before anything is checked, so the transfer data can be read,
     * and every later path reports its outcome through dropComplete. A flavor must match
     * theFlavors and the cursor must be over a group other than All Configs. The data read with
     * icFlava must be an ArrayList, which the manager adds to that group. A drop outside any row
     * gives a null path, which throws and is completed as failed.
     */
    public void drop(DropTargetDropEvent dtde) 
    { 
       String methodName = MODULE_NAME + "drop(DropTargetDropEvent)";
       try
       {
          dtde.acceptDrop(DnDConstants.ACTION_COPY);
          Transferable thisTransferable = dtde.getTransferable();
          DataFlavor[] flavors = thisTransferable.getTransferDataFlavors();
          boolean flavorFound = false;
          for (int i = 0; i < flavors.length; i++) 
          {
             // flavorFound stops the inner loop, and the outer break ends the scan at the first
             // match.
             for (int j = 0; (j < theFlavors.length) && !flavorFound; j++) 
             {
                if (flavors[i].equals(theFlavors[j])) 
                {
                   flavorFound = true;
                   break;
                }
             }
             if (flavorFound) break;
          }
          if (!flavorFound) 
          {
             dtde.dropComplete(false);
             return;
          }

          // Get the group that has been dropped onto.
          TreePath thePath = theTree.getPathForLocation(dtde.getLocation().x,dtde.getLocation().y);
          DefaultMutableTreeNode node = (DefaultMutableTreeNode)thePath.getLastPathComponent();
          if (node != null)
          {
             Object nodeObj = node.getUserObject();
             if (nodeObj instanceof IInstrumentConfigGroup)
             {
                // Ensure not dropping onto <All Configs>:
                IInstrumentConfigGroup theGroup = (IInstrumentConfigGroup) nodeObj;
                if (theGroup.toString().intern() == "<html><b>All Configs</b></html>".intern())
                {
                   dtde.dropComplete(false);
                   return;
                }
                Object obj = thisTransferable.getTransferData(icFlava);
                if ((obj != null) && (obj instanceof ArrayList))
                {
                   theManager.addToConfigGroup((ArrayList)obj,theGroup);
                   dtde.dropComplete(true);
                   return;
                }
                dtde.dropComplete(false);
                return;
             }
             dtde.dropComplete(false);
             return;
          }
          else
          {
             dtde.dropComplete(false);
             return;
          }
       }
       catch (Exception e)
       {
          FusionUtils.logError(methodName, "failed", e);
          dtde.dropComplete(false);
          return;
       }
    }

    /**
     * getPaths holds both newly added and newly removed paths, and isAddedPath tells them apart,
     * so theSelectedPaths ends up mirroring the tree's current selection.
     */
    public void valueChanged(TreeSelectionEvent event)
    {
       String methodName = MODULE_NAME + "valueChanged(TreeSelectionEvent)";
       boolean flag;
       flag = true;
       try
       {
          TreePath paths[] = event.getPaths();
          for(int i = 0; i < paths.length; i++)
          {
             if(event.isAddedPath(paths[i]))
             {
                theSelectedPaths.add(paths[i]);
             } else
             {
                theSelectedPaths.remove(paths[i]);
             }
          }
          // The drop target is active only while no group node is selected.
          Iterator iterator = theSelectedPaths.iterator();
          // Stops at the first group path found. For example, selecting config X and then group G
          // leaves [G], which sets flag false, while a list of configs only, or an empty list,
          // keeps flag true.
          do
          {
             if(!iterator.hasNext())
             {
                break;
             }
            TreePath path = (TreePath)iterator.next();
            if(((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject() instanceof IInstrumentConfigGroup)
            {
               flag = false;
               break;
            }
         } while(true);
         theDropTarget.setActive(flag);
      }
      catch(Exception e)
      {
         FusionUtils.logError(methodName, "Failed", e);
      }
    }

    /**
     * Set lazily by initTreePanel and shared by every instance, so the FCAdmin class is looked up
     * at most once once it has been loaded.
     */
    static Class fcAdminClass;

    /**
     * A missing class is rethrown as NoClassDefFoundError, which is an Error, so handlers that
     * catch Exception don't stop it.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
