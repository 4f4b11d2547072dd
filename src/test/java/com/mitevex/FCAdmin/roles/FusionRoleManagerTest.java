/*
 * Tests the role manager and its editor through their Swing actions: making roles at a prompt,
 * renaming them in the tree with refused names, deleting them with confirmation, the permission
 * table whose levels unlock in turn, the role chooser for a user, and saving, reloading and
 * importing. The static manager and editor are shared, so roles made in one test remain for the
 * others; each test therefore makes its own named role and restores the administrator's role after
 * changing it. Dialogs are handled by arming an answer before the action runs, and newRole returns
 * the prompt's message so a test can check which dialog appeared.
 */
package com.mitevex.FCAdmin.roles;

import static com.mitevex.FCAdmin.TestSupport.answer;
import static com.mitevex.FCAdmin.TestSupport.find;
import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Future;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * The role manager as FCAdmin builds it, over the InfoBus stand-in in a temporary data folder.
 */
class FusionRoleManagerTest {
    /**
     * Shared by all tests; roles added in one test stay for the rest.
     */
    private static FusionRoleManager manager;
    private static FusionRoleEditor editor;

    @BeforeAll
    static void start() throws Exception {
        // Taken once from the managers TestSupport builds for the "roles" data folder.
        manager = (FusionRoleManager) TestSupport.managers("roles").get("IFusionRoleManager");
        editor = manager.getEditor();
    }

    /** New Role as the menu item, toolbar button and Ctrl+N run it; yields the prompt's message. */
    private static Object newRole(String name) throws Exception {
        // Armed before the action because the prompt is modal and blocks inside invokeAndWait
        // until answered.
        Future<Object> prompt = answer(name, JOptionPane.OK_OPTION);
        // The action is looked up by its menu label, so every entry point that shares it is
        // covered.
        SwingUtilities.invokeAndWait(() -> manager.getAction(FusionRoleManager.theResources.newRoleMenu).actionPerformed(null));
        return prompt.get();
    }

    private static IFusionUser admin() {
        // The first user of the All Users group, which the tests use as the administrator.
        return manager.getAllUsersGroup().getUser(0);
    }

    @Test
    void newRoleIsListedSelectedAndShownWithItsOperations() throws Exception {
        assertEquals(FusionRoleManager.theResources.newRolePrompt, newRole("Chemist"));
        IFusionRole role = manager.getRole("Chemist");
        // A new role must become the editor's selection and mark the manager dirty.
        assertEquals(role, editor.getSelectedRole());
        assertTrue(manager.isDirty());
        TreeModel tree = find(editor.getTreePanel(), JTree.class).getModel();
        // The tree shows one child per ordinary role, and Administrator is not among the ordinary
        // roles.
        assertEquals(manager.getRoles().size(), tree.getChildCount(tree.getRoot()));
        assertFalse(manager.getRoles().contains(manager.getRole("Administrator")));
        JTable table = find(editor.getEditorPanel(), JTable.class);
        // A new role lists 21 operations, with Instrument Configuration first.
        assertEquals(21, table.getRowCount());
        assertEquals("Instrument Configuration", table.getValueAt(0, 0));
        assertEquals(role, find(editor.getEditorPanel(), EsignPanel.class).getDataModel());

        int count = manager.getRoles().size();
        // In demo mode the action only shows the refusal and adds no role; finally restores the
        // flag so later tests run normally.
        FCAdmin.isDemo = true;
        try {
            Future<Object> message = answer(null, JOptionPane.OK_OPTION);
            SwingUtilities.invokeAndWait(() -> manager.getAction(FusionRoleManager.theResources.newRoleMenu).actionPerformed(null));
            assertEquals("Disabled in the Demo Version.", message.get());
            assertEquals(count, manager.getRoles().size());
        } finally {
            FCAdmin.isDemo = false;
        }
    }

    /** Renames the selected role in the tree as the user does: F2, type, Return. */
    private static void rename(JTree tree, String name) throws Exception {
        // Editing starts and stops on the event thread; the tree editor's text field is found as a
        // descendant of the tree.
        SwingUtilities.invokeAndWait(() -> {
            tree.startEditingAtPath(tree.getSelectionPath());
            find(tree, JTextField.class).setText(name);
            tree.stopEditing();
        });
    }

    @Test
    void renameInTreeRefusesBlankDuplicateAndIllegalNames() throws Exception {
        newRole("Analyst");
        IFusionRole role = manager.getRole("Analyst");
        JTree tree = find(editor.getTreePanel(), JTree.class);
        // Each case pairs a name with its error: a single space, Administrator in lower case, and
        // a name with an apostrophe.
        Object[][] cases = {{" ", FusionRoleManager.theResources.blankNameError},
                            {"administrator", FusionRoleManager.theResources.dupRoleNameError},
                            {"O'Brien", FusionRoleManager.theResources.illegalCharError}};
        for (Object[] c : cases) {
            Future<Object> error = answer(null, JOptionPane.OK_OPTION);
            rename(tree, (String) c[0]);
            assertEquals(c[1], error.get());
            // After every refusal the role keeps its old name.
            assertEquals("Analyst", role.getName());
        }
        rename(tree, "Senior Analyst");
        // A valid rename keeps the same role object under its new name.
        assertSame(role, manager.getRole("Senior Analyst"));
    }

    @Test
    void deletedRoleLeavesTreeAndItsUsersGetNoRole() throws Exception {
        newRole("Temp");
        IFusionRole temp = manager.getRole("Temp");
        assertEquals(temp, editor.getSelectedRole());
        String oldRole = admin().getStringProperty("FusionUserRole");
        // Gives the administrator the role about to be deleted, to see what a deletion does to its
        // users.
        admin().setProperty("FusionUserRole", "Temp");

        Future<Object> confirm = answer(null, JOptionPane.YES_OPTION);
        // Delete acts on the selected role, which newRole has just selected.
        SwingUtilities.invokeAndWait(() -> manager.getAction(FusionRoleManager.theResources.deleteRoleMenu).actionPerformed(null));
        confirm.get();
        assertNull(manager.getRole("Temp"));
        assertNotEquals(temp, editor.getSelectedRole());
        // Users of the deleted role must be moved to NoRole; the old role is restored afterwards
        // because the user is shared.
        assertEquals("NoRole", admin().getStringProperty("FusionUserRole"));
        admin().setProperty("FusionUserRole", oldRole);
    }

    @Test
    void permissionLevelsAreEditableOnlyAboveSetLevels() throws Exception {
        newRole("Technician");
        JTable table = find(editor.getEditorPanel(), JTable.class);
        FusionRoleTableModel model = (FusionRoleTableModel) table.getModel();
        // On a fresh role only the e-signature column is editable; review opens once e-signature
        // is set, and approve once review is.
        assertTrue(model.isCellEditable(0, FusionRoleTableModel.ESIGN_COL));
        assertFalse(model.isCellEditable(0, FusionRoleTableModel.REVIEW_COL));
        SwingUtilities.invokeAndWait(() -> {
            model.setValueAt(Boolean.TRUE, 0, FusionRoleTableModel.ESIGN_COL);
            model.setValueAt(Boolean.TRUE, 0, FusionRoleTableModel.REVIEW_COL);
        });
        assertTrue(model.isCellEditable(0, FusionRoleTableModel.APPROVE_COL));
        // With e-signature and review set, the role holds level 2 for Instrument Configuration.
        assertTrue(manager.getRole("Technician").getPermissionLevel("Instrument Configuration", 2));
        SwingUtilities.invokeAndWait(() -> model.setValueAt(Boolean.FALSE, 0, FusionRoleTableModel.ESIGN_COL));
        // Clearing e-signature must clear review as well.
        assertEquals(Boolean.FALSE, model.getValueAt(0, FusionRoleTableModel.REVIEW_COL));
        assertEquals("Audit Log", model.getValueAt(18, 0));
        // Row 18, Audit Log, must not allow an e-signature.
        assertFalse(model.isCellEditable(18, FusionRoleTableModel.ESIGN_COL));
        // a role without operations still gets a text column and check box columns
        JTable empty = TestSupport.onEdt(() -> editor.initTable(new FusionRole("No Operations", new HashMap())));
        assertEquals(String.class, empty.getColumnClass(FusionRoleTableModel.DISPLAY_NAME_COL));
        assertEquals(Boolean.class, empty.getColumnClass(FusionRoleTableModel.ESIGN_COL));

        EsignPanel esign = find(editor.getEditorPanel(), EsignPanel.class);
        String oldRole = admin().getStringProperty("FusionUserRole");
        // With the administrator set to Reviewer, the e-signature panel's combo must still list
        // Administrator first.
        admin().setProperty("FusionUserRole", "Reviewer");
        SwingUtilities.invokeAndWait(esign::refreshContents);
        assertEquals("Administrator", find(esign, JComboBox.class).getItemAt(0));
        admin().setProperty("FusionUserRole", oldRole);
    }

    @Test
    void roleEditorPanelAssignsTheChosenRoleToTheUser() throws Exception {
        newRole("Operator");
        RoleEditorPanel panel = (RoleEditorPanel) manager.getEditorPanel();
        IFusionUser user = admin();
        String oldRole = user.getStringProperty("FusionUserRole");
        SwingUtilities.invokeAndWait(() -> panel.setDataModel(user));
        JComboBox combo = find(panel, JComboBox.class);
        // The combo holds the special roles plus the ordinary ones and starts on the user's
        // current role.
        assertEquals(manager.getSpecialRoles().size() + manager.getRoles().size(), combo.getItemCount());
        assertEquals(oldRole, combo.getSelectedItem().toString());
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(manager.getRole("Operator")));
        // Choosing a role in the combo writes its name into the user's FusionUserRole property.
        assertEquals("Operator", user.getStringProperty("FusionUserRole"));
        user.setProperty("FusionUserRole", oldRole);
    }

    @Test
    void rolesSavedLoadedBackLoggedAndImported() throws Exception {
        newRole("Supervisor");
        newRole("Lab Manager");
        // Grants level 1 of Analyze Data before saving, to be read back below.
        manager.getRole("Lab Manager").setPermissionLevel("Analyze Data", 1, true);
        SwingUtilities.invokeAndWait(() -> manager.commit());
        assertFalse(manager.isDirty());
        // commit must clear the dirty flag and the change log.
        assertNull(TestSupport.changeLog(manager));

        FusionRoleManager reloaded = TestSupport.onEdt(() -> {
            // A fresh manager, set up with initManager(1) on the event thread, reads what commit
            // saved.
            FusionRoleManager m = new FusionRoleManager();
            m.initManager(1);
            return m;
        });
        IFusionRole back = reloaded.getRole("Lab Manager");
        assertTrue(reloaded.getRoles().contains(back));
        assertTrue(back.getPermissionLevel("Analyze Data", 1));
        assertFalse(back.getPermissionLevel("Model Options", 1));
        // The five special roles are rebuilt on load, NoRole among them.
        assertEquals(5, reloaded.getSpecialRoles().size());
        assertTrue(reloaded.getRole("NoRole").isSpecial());

        Future<Object> confirm = answer(null, JOptionPane.YES_OPTION);
        // Deletes the selected role, Lab Manager as the last one made, then makes Auditor; the
        // change log holds one REMOVED and one ADDED entry, each name followed by a period.
        SwingUtilities.invokeAndWait(() -> manager.getAction(FusionRoleManager.theResources.deleteRoleMenu).actionPerformed(null));
        confirm.get();
        newRole("Auditor");
        Element log = TestSupport.changeLog(manager);
        assertEquals("Lab Manager.", ((Element) log.getElementsByTagName("REMOVED").item(0)).getAttribute("TEXT"));
        assertEquals("Auditor.", ((Element) log.getElementsByTagName("ADDED").item(0)).getAttribute("TEXT"));

        // The admin data file in the database folder that commit wrote.
        File admin = new File(new File(FCAdmin.installDir, FCAdmin.theResources.databaseDir),
                              FCAdmin.theResources.adminData);
        int count = manager.getRoles().size();
        SwingUtilities.invokeAndWait(() -> manager.importData(admin.getAbsolutePath()));
        // Import adds every ordinary role from the saved file: Lab Manager, deleted since the
        // save, returns under its own name, while Supervisor clashes and gets the import postfix;
        // the count of special roles stays at five.
        assertEquals(count + reloaded.getRoles().size(), manager.getRoles().size());
        assertNotNull(manager.getRole("Lab Manager"));
        assertNotNull(manager.getRole("Supervisor" + FCAdmin.theResources.importNamePostfix));
        assertEquals(5, manager.getSpecialRoles().size());
    }
}
