package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionUserListener;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.ValidateTreeSelectionModel;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class represents the tree of users and groups
 * of users.
 */
public class FusionUserTreePanel extends JPanel implements DropTargetListener,
                                             IFusionUserListener,
                                             TreeSelectionListener {
    /**
     * Only used as a prefix in log messages.
     */
    private final static String MODULE_NAME = "FusionUserTreePanel.";
    private final static String ROOT_NODE_TITLE = "Fusion AE Users";
    // Define the XML element name for this class
    protected static final String XML_ELEMENT_NAME = "FusionUserTree";

    // Class attributes
    private FusionUserManager theManager;
    private JTree theTree;
    private DefaultMutableTreeNode rootNode;
    private DefaultMutableTreeNode parentNode;
    private DefaultMutableTreeNode node;
    private DefaultMutableTreeNode firstNode;
    private TreeSelectionModel selectionModel;
    private DefaultTreeModel treeModel;
    private FusionUserTransferHandler theHandler;
    private DropTarget theDropTarget;
    private DataFlavor[] theFlavors;
    private DataFlavor fusionUserFlava;
    private int newUserCount = 1;

    private ArrayList theSelectedPaths = new ArrayList();

    /**
     * The constructor.
     */
    protected FusionUserTreePanel(FusionUserManager theManager) {
        // Registered before the tree exists. Any listener callback that arrives before
        // initTreePanel finishes would meet null tree fields.
        this.theManager = theManager;
        this.theManager.addFusionUserListener(this);

        // Initialize the tree
        initTreePanel();

        setBackground(Color.white);

        // Add the specific keybindings
        Iterator i = this.theManager.getActionStrings();
        FusionAction fca;
        while (i.hasNext()) {
            fca = (FusionAction)this.theManager.getAction((String)i.next());
            // Actions without a keystroke are skipped. They get no binding here.
            if (fca.getKeyStroke() != null) {
                theTree.getInputMap().put(fca.getKeyStroke(), fca.getName());
                theTree.getActionMap().put(fca.getName(), fca);
            }
        }

       // If the flavor cannot be built, theFlavors still has length 1 but holds null. drop() then
       // matches no offered flavor and rejects every drop.
       try{
        theFlavors = new DataFlavor[1];
         //This creates a flavor for our ArrayList<FusionUser>.
        fusionUserFlava = new DataFlavor(new FusionUser("dummy").getClass(),
             "Fusion User");

        theFlavors[0] = fusionUserFlava;
       }
       catch(Exception e) {
         Logger.log(MODULE_NAME + "Ctor: Problem with theFlavors " + e.getMessage(), 10);
       }
    }

    /**
     * Add a tree selection listener.
     */
    protected void addTreeSelectionListener(TreeSelectionListener tsl) {
        if (theTree != null)
            theTree.addTreeSelectionListener(tsl);
    }

    /**
     * Method to initialize the tree.
     */
    private void initTreePanel() {
        String METHOD_NAME = "FusionUserTreePanel.initTreePanel()";

        // Create the root node ("Fusion AE Users") for our tree
        rootNode = new DefaultMutableTreeNode(ROOT_NODE_TITLE);

        // Get user groups from the data model
        Iterator i = theManager.getFusionUserGroups();
        IFusionUserGroup ug;
        firstNode = null;

        // Construct the tree
        while (i.hasNext()) {
            // Groups with zero users still get a node, so they remain drop targets.
            ug = (IFusionUserGroup)i.next();

            // Create a "parent" node for the group
            parentNode = new DefaultMutableTreeNode(ug);

            // Loop through the group and create "children" nodes for all users
            for (int j = 0; j < ug.getCount(); j++) {
                // User nodes are built with allowsChildren false, so they show as leaves and
                // inserting under them throws. This loop must stay in step with the one in
                // reload().
                node = new DefaultMutableTreeNode(ug.getUser(j), false);
                parentNode.add(node);
                // firstNode ends up as the first user of the first non-empty group. It stays null
                // if no group has users.
                if (firstNode == null) {
                    // Maintain first user for default selection
                    firstNode = node;
                }
            }
            // Add the parent node to root
            rootNode.add(parentNode);
        }

        // Create the tree based on the root node
        theTree = new JTree(rootNode);

        // Add the renderer for the tree
        theTree.setCellRenderer(new FusionUserTreeCellRenderer());

        // Create a custom TreeSelectionModel that validates the selection based
        // on Users and it's parent groups
        ValidateTreeSelectionModel vtsm = new ValidateTreeSelectionModel();
        // The manager decides which selections are allowed. See ValidateTreeSelectionModel.
        vtsm.addValidator(theManager);
        // Refer to the ValidateTreeSelectionModel class for details on
        // how the model validates the selections.

        // Set the selection model
        theTree.setSelectionModel(vtsm);

        theTree.setDragEnabled(true);

        theHandler = new FusionUserTransferHandler(theTree);
        // The DropTarget is first bound to the panel and then moved onto the tree, so only the
        // tree receives drop events. Those events go to this panel's DropTargetListener methods.
        theDropTarget = new DropTarget(this,DnDConstants.ACTION_COPY_OR_MOVE,this,true);
        theTree.setDropTarget(theDropTarget); // One drop target
        // The drop target is a custom one, not a UIResource, so Swing keeps it when the handler is
        // installed. The handler is left serving the drag (export) side.
        theTree.setTransferHandler(theHandler);

        // Allow contiguous multiple selections.
        theTree.getSelectionModel().setSelectionMode
                (TreeSelectionModel.CONTIGUOUS_TREE_SELECTION);

        // Don't see the "root" node in tree
        theTree.setRootVisible(false);

        // Get the tree selection model
        selectionModel = theTree.getSelectionModel();

        // Get the tree model
        treeModel = (DefaultTreeModel) theTree.getModel();

        // Add tree to panel
        add(theTree);

        // Add myself as a selection listener
        theTree.addTreeSelectionListener(this);
    }

    /**
     * Method to get the selected tree node.
     */
    protected DefaultMutableTreeNode getSelectedNode() {
        // Returns only one path of a multiple selection. With nothing selected it logs the
        // resulting exception and returns null.
        String METHOD_NAME = "FusionUserTreePanel.getSelectedNode()";

        DefaultMutableTreeNode node = null;
        try {
            node =
                (DefaultMutableTreeNode)selectionModel.getSelectionPath().getLastPathComponent();
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
        }

        return node;
    }

    /**
     * Method to properly set the initial selection for the tree.
     */
    protected void setInitSelection() {
        String METHOD_NAME = "FusionUserTreePanel.setInitSelection()";

        // With no users at all, nothing is selected.
        if (firstNode != null) {
            theTree.getSelectionModel().setSelectionPath(new TreePath(firstNode.getPath()));
        }
    }

    /**
     * Method to find a child node of tree in the specified parent node
     */
    private DefaultMutableTreeNode findChildNode(String userName,
                                                 DefaultMutableTreeNode parentDMTN) {
        String METHOD_NAME = "FusionUserTreePanel.findChildNode(String,DefaultMutableTreeNode)";

        // Matches on the child's toString(). Interned identity behaves like equals here. Returns
        // the first match. Returns null for a null parent, and also after an exception (for
        // example a null userName).
        DefaultMutableTreeNode dmtn = null;
        try {
            if (parentDMTN == null) return dmtn;
            for (int i = 0; i < parentDMTN.getChildCount(); i++)
                if (parentDMTN.getChildAt(i).toString().intern() == userName.intern())
                    return (DefaultMutableTreeNode)parentDMTN.getChildAt(i);
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
        }

        return dmtn;
    }
    private DefaultMutableTreeNode findChildNode(String userName, String groupName) {
        return findChildNode(userName, findGroupNode(groupName));
    }
    /**
     * Method to find a tree node for a specific group of users
     */
    private DefaultMutableTreeNode findGroupNode(String groupName) {
        String METHOD_NAME = "FusionUserTreePanel.findGroupNode(String)";

        DefaultMutableTreeNode dmtn = null;
        DefaultMutableTreeNode groupNode;

        try {
            // Only direct children of the root are searched, and they are matched by the group
            // object's toString(). Returns null when no group matches.
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                groupNode = (DefaultMutableTreeNode)rootNode.getChildAt(i);
                if ((groupNode.getUserObject().toString()).equals(groupName))
                    return groupNode;
            }
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
            dmtn = null;
        }

        return dmtn;
    }

    /**
     * Method to find the "All Users" node
     */
    private DefaultMutableTreeNode findAllUsersNode() {
        String METHOD_NAME = "FusionUserTreePanel.findAllUsersNode()";

        DefaultMutableTreeNode allUsersNode;
        try {
            // Relies on the group's toString() being exactly this HTML label. dragOver and drop
            // compare against the same literal, so all three must change together.
            allUsersNode =
                findGroupNode("<html><b>All Users</b></html>");
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
            allUsersNode = null;
        }

        return allUsersNode;
    }

    /**
     * Method to refresh the tree and to set the selection
     */
    protected void refresh(TreePath tp) {
        String METHOD_NAME = "FusionUserTreePanel.refresh(TreePath)";
        Logger.log(METHOD_NAME, 6);

        try {
            TreePath temp = tp;
            if (temp == null)
                temp =  selectionModel.getSelectionPath();
            // reload() fires a structure change from the root, which drops the current selection.
            // The path is captured first and reapplied afterwards. This works because the node
            // objects themselves are not rebuilt.
            treeModel.reload();
            if (temp != null) {
                Logger.log(METHOD_NAME + " setting selection path to: " +
                    temp.getLastPathComponent().toString(), 8);
                selectionModel.setSelectionPath(temp);
            }
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "failed", e);
        }
    }

    /**
     * Method to refresh the tree with current selection intact
     */
    protected void refresh() {
        refresh(null);
    }
    /**
     * Method to reload the tree.
     */
    protected void reload() {
        // Builds new node objects from the manager. TreePaths held from before no longer match the
        // displayed nodes, so callers must look nodes up again by name.
        String METHOD_NAME = "FusionUserTreePanel.reload()";

        try {
            // Fetch/Refresh user groups
            rootNode = new DefaultMutableTreeNode(ROOT_NODE_TITLE);

            // Rebuild the tree
            Iterator i = theManager.getFusionUserGroups();
            IFusionUserGroup ug;
            firstNode = null;

            while (i.hasNext()) {
                ug = (IFusionUserGroup)i.next();
                parentNode = new DefaultMutableTreeNode(ug);
                for (int j = 0; j < ug.getCount(); j++) {
                    node = new DefaultMutableTreeNode(ug.getUser(j), false);
                    parentNode.add(node);
                    if (firstNode == null) {
                        firstNode = node;
                    }
                }
                rootNode.add(parentNode);
            }

            // Set root node
            treeModel.setRoot(rootNode);
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
        }
    }
    /**
     * Method to get the list of currently selected items in the tree.
     */
    protected ArrayList getSelectedPaths() {
      // Returns the live list kept by valueChanged, not a copy. Changes made by callers affect
      // drop enabling.
      return theSelectedPaths;
    }

    /**
     * Implements IFusionUserListener
     */
    public void userAdded(IFusionUser user, IFusionUserGroup ug) {
        // parentNode is a shared field, used here as scratch. If the group is not found, the
        // insert throws, the error is logged, and nothing is added.
        String METHOD_NAME = "FusionUserTreePanel.userAdded" +
            "(IFusionUser, IFusionUserGroup)";
        Logger.log(METHOD_NAME + " Adding user: " + user.getUserName() +
            " to group: " + ug.getGroupName());
        try {
            // Create tree node for user and add user in the tree
            DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(user);

            // Get group node to add user in the tree
            parentNode = findGroupNode(ug.getGroupName());

            // Add the new user to the end of the group
            treeModel.insertNodeInto(dmtn, parentNode, parentNode.getChildCount());

            // Establish selection path to the new node
            selectionModel.setSelectionPath(new TreePath(dmtn.getPath()));
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
        }
    }

    /**
     * The neighbour of the removed user's node is chosen before reload(), because reload()
     * discards every node.
     */
    public void userRemoved(IFusionUser user, IFusionUserGroup ug) {
        String METHOD_NAME = "FusionUserTreePanel.userRemoved(IFusionUser,IFUsionUserGroup)";

        try {
            DefaultMutableTreeNode userNode = findChildNode(user.getUserName(), ug.getGroupName());
            //Get previous/next sibling nodes.
            DefaultMutableTreeNode nodeToSelect =
              userNode.getPreviousSibling();
            if (nodeToSelect == null) {
              nodeToSelect = userNode.getNextSibling();
              if (nodeToSelect == null) {
                //Go to parent.
                nodeToSelect = (DefaultMutableTreeNode)userNode.getParent();
              }
            }

            // Only the display name survives reload(). It is looked up first as a group, then as a
            // user inside ug. A user whose name equals a group's name would resolve to the group.
            String nameToSelect = nodeToSelect.toString();
            //Refresh tree to see the update.
            reload();
            //Find the node again in the rebuilt tree and select it:
            //either a group node or a user node in the given group.
            parentNode = findGroupNode(nameToSelect);

            DefaultMutableTreeNode foundNode;
            if (parentNode == null) foundNode = findChildNode(nameToSelect,ug.getGroupName());
            else foundNode = parentNode;

            if(foundNode != null)
              selectionModel.setSelectionPath(new TreePath(foundNode.getPath()));

        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
        }
    }

    public void userGroupAdded(IFusionUserGroup ug) {
        String METHOD_NAME = "FusionUserTreePanel.userGroupAdded(IFUsionUserGroup)";
        Logger.log(METHOD_NAME + " group: " + ug.getGroupName());
        try {
            // Create the node for the group in the tree
            DefaultMutableTreeNode dmtn = new DefaultMutableTreeNode(ug);
            //Add new group
            treeModel.insertNodeInto(dmtn, rootNode, rootNode.getChildCount());
            //Select it.
            selectionModel.setSelectionPath(new TreePath(dmtn.getPath()));
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
        }
    }

    public void userGroupRemoved(IFusionUserGroup ug) {
        String METHOD_NAME = "FusionUserTreePanel.userGroupRemoved(IFusionUserGroup)";
        Logger.log(METHOD_NAME + " group: " + ug.getGroupName());
        try {
            // The node removed is the group's node, looked up from ug by name. The replacement is
            // computed before removal, while the siblings are still linked.
            DefaultMutableTreeNode groupNode = findGroupNode(ug.getGroupName());
            //Get previous sibling node to select. If previous sibling is null then
            //get next sibling
            DefaultMutableTreeNode nodeToSelect = groupNode.getPreviousSibling();
            if (nodeToSelect == null)
              nodeToSelect = groupNode.getNextSibling();

            treeModel.removeNodeFromParent(groupNode);

            //Now select the replacement
            if (nodeToSelect != null)
              selectionModel.setSelectionPath(new TreePath(nodeToSelect.getPath()));
        } catch (Exception e) {
            FusionUtils.logError(METHOD_NAME, "Failed", e);
        }
    }

   /**
    * Activated by drag and drop events.  Basically tells the listener that
    * someone has entered a drop target zone.
    * DropTargetDragEvent dtde : a request to move data.
    * Implements DropTargetListener.dragEnter
    */
    public void dragEnter(DropTargetDragEvent dtde) {
      Logger.log(MODULE_NAME + "dragEnter(DropTargetDragEvent)", 6);
    }

    /**
     * Like dragEnter but tells you constantly what it is you're over.  It
     * can tell you your location and the nearest TreePath... if you're over it.
     */
    public void dragOver(DropTargetDragEvent event) {
      String METHOD_NAME = "FusionUserTreePanel.dragOver(DropTargetDragEvent)";
      Logger.log(METHOD_NAME, 6);
      try {
        //Dropping onto group
        TreePath path = theTree.getPathForLocation(event.getLocation().x,
                                                   event.getLocation().y);
        if (path == null)  {
          //Nothing touched
          event.rejectDrag();
          return;
        }
        // A drag is accepted only over a group other than "All Users", and only when the selected
        // node is a user from a different group.
        DefaultMutableTreeNode target =(DefaultMutableTreeNode)path.getLastPathComponent();
        if (target == null)  {
          event.rejectDrag();
          return;
        }
        Object o = target.getUserObject();
        if (o instanceof IFusionUserGroup) {
          //No drop on All Users group
          if (o.toString().intern() == "<html><b>All Users</b></html>".intern()) {
            event.rejectDrag();
            return;
          }
          //Check dragged item's parent node and target.  If these are
          //the same then reject the drag (can't drop onto itself or same group)
          DefaultMutableTreeNode dragged = getSelectedNode();
          if (dragged.getUserObject() instanceof IFusionUser) {
            DefaultMutableTreeNode parentDragged = (DefaultMutableTreeNode)dragged.getParent();
            if (parentDragged.getUserObject().toString().intern() ==
                target.getUserObject().toString().intern()) {
              event.rejectDrag();
              return;
            }
            event.acceptDrag(event.getDropAction());
            return;
          }
        }
        // Reached for user nodes, the root, and drags whose selection is a group.
        event.rejectDrag();
      } catch (Exception e) {
        FusionUtils.logError(METHOD_NAME, "Failed", e);
      }
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
      Logger.log(MODULE_NAME + "dragActionChanged(DropTargetDragEvent)",
                 6);

    }

    public void dragExit(DropTargetEvent dte) {
      Logger.log(MODULE_NAME + "dragExit(DropTargetEvent)", 6);
    }
    /**
     * Take the dropped users and add them to the user group they were
     * dropped on.
     *
     * Implement DropTargetListener.drop
     */

    public void drop(DropTargetDropEvent event) {
      String METHOD_NAME = "FusionUserTreePanel.drop(DropTargetDropEvent)";
      try {
        // Accept copy drops
        event.acceptDrop(DnDConstants.ACTION_COPY);

        // Get the Transferable Object
        Transferable tr = event.getTransferable();
        //Check that a supported flavor is being dropped.
        DataFlavor[] flavors = tr.getTransferDataFlavors();
        // Set once any offered flavor equals one of ours. The outer loop stops after the first
        // match.
        boolean flavorFound = false;
        for (int i = 0; i < flavors.length && !flavorFound; i++)
          for (int j = 0; j < theFlavors.length; j++)
            if (flavors[i].equals(theFlavors[j])) {  flavorFound = true;  break; }

        if (!flavorFound) {
          event.dropComplete(false);
          return;
        }

        // A drop outside any row gives a null path. The resulting exception is caught below and
        // reported as a failed drop.
        DefaultMutableTreeNode dropRegionNode = (DefaultMutableTreeNode)
                                  theTree.getPathForLocation(event.getLocation().x,
                                                   event.getLocation().y).getLastPathComponent();


        if (dropRegionNode != null) {
          Object o = dropRegionNode.getUserObject();
          // The same-group check from dragOver is not repeated here. Only the "All Users" rule is.
          if (o instanceof IFusionUserGroup) {
            IFusionUserGroup ufg = (IFusionUserGroup)o;
            //No drop on All Users group
            if (ufg.toString().intern() == "<html><b>All Users</b></html>".intern()) {
              event.dropComplete(false);
              return;
            }

            //Determined is a legal drop
            o = tr.getTransferData(fusionUserFlava);
            // Only the object's type is checked to be an ArrayList. Its element types are passed
            // on to the manager unchecked.
            if (o != null && o instanceof ArrayList) {
             theManager.addToUserGroup((ArrayList)o,ufg);
              event.dropComplete(true);
              return;
            }
            event.dropComplete(false);
            return;
          }
        }
        event.dropComplete(false);
      }
      catch (Exception e) {
        FusionUtils.logError(METHOD_NAME, "Failed", e);
        event.dropComplete(false);
      }
    }

    /**
     * Method to capture tree selection event
     * Implements TreeSelectionListener.valueChanged
     */
    public void valueChanged(TreeSelectionEvent tse) {
        String METHOD_NAME = "FusionUserTreePanel.valueChanged(TreeSelectionEvent)";
        boolean enableDrops = true;
        try {
          //Get changed paths.
          TreePath[] p = tse.getPaths();

          //Keep track of selections
          for (int i = 0; i < p.length; i++) {
            if (tse.isAddedPath(p[i])) {
              theSelectedPaths.add(p[i]);  //Path was added
            }
            else {
              theSelectedPaths.remove(p[i]);  //Path was removed.
            }
          }

          DefaultMutableTreeNode theNode;
          //Disable drops if any group is selected.
          for (int i = 0; i < theSelectedPaths.size(); i++) {
            theNode =(DefaultMutableTreeNode)((TreePath)theSelectedPaths.get(i)).getLastPathComponent();
            if (theNode.getUserObject() instanceof IFusionUserGroup) {
              enableDrops = false;
              break;  //Found group
            }
          }

          // Deactivating the target stops all drop events while any group is selected. For
          // example, selecting a group together with a user disables drops until the group is
          // deselected.
          theDropTarget.setActive(enableDrops);
        }
        catch (Exception e) {
           FusionUtils.logError(METHOD_NAME, "Failed", e);
        }
    }
}
