/*
 * Drives the Users tab through its manager, editor and tree: making users and groups, editing
 * fields, adding members by method, by the Insert key's chooser and by a simulated drop, refusing
 * bad group names, deleting memberships, users and groups, and saving, reloading and importing.
 * The static manager, editor and tree are shared, so users and groups pile up across tests, and
 * nodes are found by their labels through select. Dialogs are handled by arming answers before
 * each action: run answers one pane, and runTwo answers a prompt and then the message that follows
 * it, returning that second message.
 */
package com.mitevex.FCAdmin.users;

import static com.mitevex.FCAdmin.TestSupport.answer;
import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Users tab's jobs through the user manager as FCAdmin builds it, over the InfoBus stand-in.
 */
class FusionUserManagerTest {
    /**
     * The All Users group's name, which is also its label in the tree.
     */
    private static final String ALL = "<html><b>All Users</b></html>";
    private static FusionUserManager manager;
    private static FusionUserEditor editor;
    private static JTree tree;

    @BeforeAll
    static void start() throws Exception {
        manager = (FusionUserManager) TestSupport.managers("users").get("IFusionUserManager");
        // The editor component is the user editor holding the tree panel and the field panel.
        editor = (FusionUserEditor) manager.getEditorComponent();
        tree = TestSupport.find(editor.getTreePanel(), JTree.class);
    }

    /** Selects the node of the user (or the group, if user is null) in the tree. */
    private static void select(String group, String user) throws Exception {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            DefaultMutableTreeNode g = (DefaultMutableTreeNode) root.getChildAt(i);
            // Only inside the group whose label matches; j == 0 stands for the group node itself
            // and j >= 1 for child j - 1, hence j runs up to the child count.
            for (int j = 0; g.toString().equals(group) && j <= g.getChildCount(); j++) {
                DefaultMutableTreeNode n = j == 0 ? g : (DefaultMutableTreeNode) g.getChildAt(j - 1);
                // With user null the group node is chosen, otherwise the first child whose label
                // is the user name.
                if (user == null ? j == 0 : n.toString().equals(user)) {
                    SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(new TreePath(n.getPath())));
                    return;
                }
            }
        }
        fail("no node " + group + "/" + user);
    }

    private static Object run(Runnable action, Object input, Object value) throws Exception {
        Future<Object> pane = answer(input, value);
        SwingUtilities.invokeAndWait(action);
        return pane.get();
    }

    /** Runs the action, answering its first pane with input and value and its second with OK; yields the second message. */
    private static Object runTwo(Runnable action, Object input, Object value) throws Exception {
        // The second answer is armed only after the first pane has been answered, on its own
        // thread so invokeAndWait below can run the action meanwhile.
        Future<Object> second = Executors.newSingleThreadExecutor().submit(() -> {
            answer(input, value).get();
            return answer(null, JOptionPane.OK_OPTION).get();
        });
        SwingUtilities.invokeAndWait(action);
        return second.get();
    }

    @Test
    void usersAndGroupsAreMadeEditedSavedAndLoadedBack() throws Exception {
        // The initial selection must be the Administrator, whose name fills the first text field.
        SwingUtilities.invokeAndWait(() -> editor.getTreePanel().setInitSelection());
        assertEquals("Administrator", editor.getSelectedUser().getUserName());
        assertEquals("Administrator", TestSupport.textFields(editor.getEditorPanel()).get(0).getText());

        SwingUtilities.invokeAndWait(() -> {
            // Two new users get the names NewUser1 and NewUser2 in turn, and the last one made is
            // selected.
            manager.newUser();
            manager.newUser();
        });
        IFusionUserGroup all = manager.getFusionUserGroup(ALL);
        assertEquals(Arrays.asList("Administrator", "NewUser1", "NewUser2"),
                Arrays.asList(all.getUser(0).getUserName(), all.getUser(1).getUserName(), all.getUser(2).getUserName()));
        assertEquals("NewUser2", editor.getSelectedUser().getUserName());
        assertTrue(manager.isDirty());

        List<JTextField> fields = TestSupport.textFields(editor.getEditorPanel());
        SwingUtilities.invokeAndWait(() -> {
            // Field 1 holds the display name and field 3 the description, as the checks below read
            // them back.
            fields.get(1).setText("Nora Chemist");
            fields.get(3).setText("Lab chemist");
        });
        // Cleared so that only the synthetic keystroke below can set the dirty flag again.
        manager.setDirtyFlag(false);
        // a key typed in a field, as the field hands it to its listeners
        SwingUtilities.invokeAndWait(() -> fields.get(3).getKeyListeners()[0].keyTyped(
                new KeyEvent(fields.get(3), KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 't')));
        assertTrue(manager.isDirty());

        run(manager::newUserGroup, "Chemists", JOptionPane.OK_OPTION);
        IFusionUser nora = all.getUser("NewUser2");
        // Text typed into a field is already stored on the selected user.
        assertEquals("Lab chemist", nora.getStringProperty("FusionUserDescription"));
        IFusionUserGroup chemists = manager.getFusionUserGroup("Chemists");
        // The list names Nora twice, yet the group must end with two members.
        SwingUtilities.invokeAndWait(() -> manager.addToUserGroup(new ArrayList(Arrays.asList(nora, all.getUser("NewUser1"), nora)), chemists));
        assertEquals(2, chemists.getCount());
        String log = FusionUtils.getXMLString(TestSupport.changeLog(manager));
        // The change log must name the new display name and the new group.
        assertTrue(log.contains("Nora Chemist") && log.contains("Chemists is a new User Group."), log);

        SwingUtilities.invokeAndWait(() -> manager.commit());
        assertFalse(manager.isDirty());
        // A fresh manager loads the saved data; a group member must be the same object as the user
        // in All Users.
        FusionUserManager reloaded = TestSupport.onEdt(FusionUserManager::new);
        IFusionUserGroup back = reloaded.getFusionUserGroup("Chemists");
        assertEquals(2, back.getCount());
        assertSame(reloaded.getFusionUserGroup(ALL).getUser("NewUser2"), back.getUser("NewUser2"));
        assertEquals("Nora Chemist", back.getUser("NewUser2").getStringProperty("FusionUserDisplayName"));

        // a second import of the saved data renames what clashes
        File exported = File.createTempFile("export", ".mdb");
        // Copies the saved admin data file to a temporary file for import.
        Files.copy(Paths.get(FCAdmin.installDir, "Database", FCAdmin.theResources.adminData), exported.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Importing clashing data adds copies: a user name gets the user postfix, a display name
        // and a group name get the import postfix, and the renamed group holds the copied user.
        SwingUtilities.invokeAndWait(() -> reloaded.importData(exported.getAbsolutePath()));
        String postfix = FCAdmin.theResources.importNamePostfix;
        IFusionUser copy = reloaded.getFusionUserGroup(ALL).getUser("NewUser2" + FCAdmin.theResources.userNameImportPostfix);
        assertEquals("Nora Chemist" + postfix, copy.getStringProperty("FusionUserDisplayName"));
        assertEquals(6, reloaded.getFusionUserGroup(ALL).getCount());
        assertSame(copy, reloaded.getFusionUserGroup("Chemists" + postfix).getUser(copy));
    }

    @Test
    void usersJoinAGroupOnceEachByInsertAndByDragAndDrop() throws Exception {
        // One more user, so a user other than Administrator is there to drag.
        SwingUtilities.invokeAndWait(() -> manager.newUser());
        run(manager::newUserGroup, "Analysts", JOptionPane.OK_OPTION);
        IFusionUserGroup analysts = manager.getFusionUserGroup("Analysts");
        select("Analysts", null);
        TreePath onto = tree.getSelectionPath();
        // The Insert key's action is found through the tree's input and action maps, as the key
        // press would find it.
        Action insert = tree.getActionMap().get(tree.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0)));
        // The action opens a modal chooser, so it runs from another thread while showing waits for
        // the chooser to appear.
        Future<?> chosen = TestSupport.later(() -> SwingUtilities.invokeAndWait(() -> insert.actionPerformed(null)));
        FusionUserChooser chooser = TestSupport.showing(FusionUserChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            // Picks the first list entry, Administrator, and confirms with OK.
            TestSupport.find(chooser, JList.class).setSelectedIndex(0);
            TestSupport.button(chooser, "OK").doClick();
        });
        chosen.get();
        assertEquals(1, analysts.getCount());
        assertEquals("Administrator", analysts.getUser(0).getUserName());

        // Administrator and the next user dragged from All Users onto the group: only the new one joins
        select(ALL, "Administrator");
        Rectangle at = TestSupport.onEdt(() -> {
            // Adds the row under Administrator to the selection and takes the Analysts node's
            // bounds as the drop point.
            tree.addSelectionRow(tree.getRowForPath(tree.getSelectionPath()) + 1);
            return tree.getPathBounds(onto);
        });
        IFusionUser next = (IFusionUser) ((DefaultMutableTreeNode) tree.getSelectionPaths()[1].getLastPathComponent()).getUserObject();
        DropTarget target = tree.getDropTarget();
        // The drop event returns the tree's transfer handler as its Transferable and makes accept
        // and complete do nothing, so the drop runs without a drag source.
        SwingUtilities.invokeAndWait(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(),
                new Point(at.x + 1, at.y + 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
            public Transferable getTransferable() {
                return (Transferable) tree.getTransferHandler();
            }

            public void acceptDrop(int action) {
            }

            public void dropComplete(boolean success) {
            }
        }));
        // Administrator is already a member, so only the other user joins and the count becomes 2.
        assertEquals(2, analysts.getCount());
        assertSame(next, analysts.getUser(next));
    }

    @Test
    void groupNamesThatAreDuplicateOrIllegalAreRefused() throws Exception {
        run(manager::newUserGroup, "Reviewers", JOptionPane.OK_OPTION);
        // A second group named Reviewers is refused with groupNameError, and a name with an
        // apostrophe with illegalCharGroupNameError, creating no group.
        assertEquals(manager.theResources.groupNameError, runTwo(manager::newUserGroup, "Reviewers", JOptionPane.OK_OPTION));
        assertEquals(manager.theResources.illegalCharGroupNameError,
                runTwo(manager::newUserGroup, "O'Brien", JOptionPane.OK_OPTION));
        assertNull(manager.getFusionUserGroup("O'Brien"));
    }

    @Test
    void deleteRemovesMembershipsUsersAndGroupsButKeepsTheLastAdministrator() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.newUser());
        String name = editor.getSelectedUser().getUserName();
        IFusionUser user = editor.getSelectedUser();
        run(manager::newUserGroup, "Temps", JOptionPane.OK_OPTION);
        run(manager::newUserGroup, "Others", JOptionPane.OK_OPTION);
        IFusionUserGroup temps = manager.getFusionUserGroup("Temps");
        IFusionUserGroup others = manager.getFusionUserGroup("Others");
        SwingUtilities.invokeAndWait(() -> {
            manager.addToUserGroup(new ArrayList(Arrays.asList(user)), temps);
            manager.addToUserGroup(new ArrayList(Arrays.asList(user)), others);
        });

        select("Temps", name);
        // Deleting a user's node inside a group removes only the membership; the user stays in All
        // Users.
        run(manager::deleteSelectedNode, null, JOptionPane.YES_OPTION);
        assertNull(temps.getUser(name));
        assertNotNull(manager.getFusionUserGroup(ALL).getUser(name));

        select(ALL, name);
        // Deleting the user from All Users removes it from every group, Others included.
        run(manager::deleteSelectedNode, null, JOptionPane.YES_OPTION);
        assertNull(manager.getFusionUserGroup(ALL).getUser(name));
        assertNull(others.getUser(name));

        select("Others", null);
        // Deleting a group node removes the group itself.
        run(manager::deleteSelectedNode, null, JOptionPane.YES_OPTION);
        assertNull(manager.getFusionUserGroup("Others"));

        run(manager::newUserGroup, "Crew", JOptionPane.OK_OPTION);
        IFusionUserGroup crew = manager.getFusionUserGroup("Crew");
        // Crew gets Administrator plus three new users; the three new nodes are then selected
        // together and deleted.
        List<IFusionUser> made = new ArrayList<>(Arrays.asList(manager.getFusionUserGroup(ALL).getUser("Administrator")));
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> manager.newUser());
            made.add(editor.getSelectedUser());
        }
        SwingUtilities.invokeAndWait(() -> manager.addToUserGroup(new ArrayList(made), crew));
        List<TreePath> several = new ArrayList<>();
        for (IFusionUser u : made.subList(1, 4)) {
            select("Crew", u.getUserName());
            several.add(tree.getSelectionPath());
        }
        SwingUtilities.invokeAndWait(() -> tree.setSelectionPaths(several.toArray(new TreePath[0])));
        run(manager::deleteSelectedNode, null, JOptionPane.YES_OPTION);
        assertEquals(1, crew.getCount());
        TreePath neighbour = tree.getSelectionPath();
        // After the delete the selection moves to the remaining node, Administrator in Crew, which
        // is now the group's only child.
        assertEquals("[Fusion AE Users, Crew, Administrator]", String.valueOf(neighbour));
        assertEquals(1, TestSupport.onEdt(() -> ((TreeNode) neighbour.getPathComponent(1)).getChildCount()));

        select(ALL, "Administrator");
        // Deleting the last Administrator from All Users is confirmed but then refused with
        // noAdminError, and the user remains.
        assertEquals(manager.theResources.noAdminError, runTwo(manager::deleteSelectedNode, null, JOptionPane.YES_OPTION));
        assertNotNull(manager.getFusionUserGroup(ALL).getUser("Administrator"));

        // With no user in the Administrator role, validateContents fails and shows noAdminError;
        // the role is restored for later tests.
        manager.getFusionUserGroup(ALL).getUser("Administrator").setProperty("FusionUserRole", "NoRole");
        Future<Object> noAdmin = answer(null, JOptionPane.OK_OPTION);
        assertFalse(TestSupport.onEdt(() -> manager.validateContents(null)));
        assertEquals(manager.theResources.noAdminError, noAdmin.get());
        manager.getFusionUserGroup(ALL).getUser("Administrator").setProperty("FusionUserRole", "Administrator");
    }
}
