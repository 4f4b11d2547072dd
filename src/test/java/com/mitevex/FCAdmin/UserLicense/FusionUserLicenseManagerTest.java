/*
 * Drives the User Licenses tab through its menu, its table and the manager's own methods, and
 * checks what each command leaves in the status bar, the table and the module manager. Both tests
 * share the one manager found in start. The second test loads two licence records directly, sorts
 * the table by clicking its header, and sets the private lock flag by reflection to reach the
 * un-assign path. It ends with a refused refresh that empties the table and the module list again,
 * so the first test's empty-table checks hold whichever test runs first.
 */
package com.mitevex.FCAdmin.UserLicense;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.interfaces.data.IFusionModule;
import com.mitevex.FCAdmin.interfaces.manager.IModuleManager;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The program started as a user starts it, on the User Licenses tab. The licence server stand-in
 * refuses; the licence records behind the check are handed in by the test alone.
 */
class FusionUserLicenseManagerTest {
    /**
     * Set once in start and never replaced, so each test sees whatever the other one left in the
     * manager.
     */
    private static FusionUserLicenseManager theManager;

    @BeforeAll
    static void start() throws Exception {
        theManager = (FusionUserLicenseManager) TestSupport.started("userlicense", "FusionUserLicenseManager");
        TestSupport.selectTab(theManager.getTabName());
    }

    private static JTable table() {
        // Looked up on every call, so each check reads the table currently inside the editor
        // rather than one held from an earlier call.
        return TestSupport.find(theManager.getEditor(), JTable.class);
    }

    /** Clicks the item of the User Licenses menu and returns the status bar text it leaves. */
    private static String choose(String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Blanking the status first means the text read afterwards comes from this click and
            // not from an earlier command.
            FCAdminFrame.setStatus(" ", true);
            TestSupport.button(menu().getPopupMenu(), item).doClick();
        });
        // Read after invokeAndWait has returned, so the click's handler has already run on the
        // event thread.
        return TestSupport.status();
    }

    private static JMenu menu() {
        // The menu bar's second menu (index 1) is taken to be the User Licenses menu.
        return FCAdminFrame.theFrame.getJMenuBar().getMenu(1);
    }

    /**
     * Builds one record with Assigned always true and exactly one module bit set; for example,
     * licence("jdoe", true, "2031-01-01", 1) gives a demo licence carrying module 1.
     */
    private static String licence(String user, boolean demo, String expiry, int module) {
        BitSet modules = new BitSet();
        modules.set(module);
        return "<FusionUserLicense>" + TestSupport.licenceProp("UserName", user)
            + TestSupport.licenceProp("Assigned", Boolean.TRUE) + TestSupport.licenceProp("DemoFlag", demo)
            + TestSupport.licenceProp("ExpirationTime", expiry) + TestSupport.licenceProp("ApplicationModules", modules)
            + "</FusionUserLicense>";
    }

    /**
     * Collects the module IDs in the order the module manager yields them; with no licences loaded
     * the list is empty.
     */
    private static List modules() {
        List ids = new ArrayList();
        Iterator it = ((IModuleManager) FCAdmin.getManagers().get("ModuleManager")).getAvailableModules();
        while (it.hasNext())
            ids.add(((IFusionModule) it.next()).getModuleID());
        return ids;
    }

    @Test
    void fromTheStartEachLicenceCommandIsRefused() throws Exception {
        // Before any licences are loaded the table is empty, and the menu shows no verify item,
        // though the verify action can still be reached by name in the other test.
        assertEquals(0, table().getRowCount());
        assertNull(TestSupport.button(menu().getPopupMenu(), theManager.theResources.verifyMenu));
        // The item name is the assertion message, so a failure shows which of the three commands
        // was not refused.
        for (String item : new String[] {"Refresh", "Update", "Lock Database"})
            assertEquals(FCAdmin.theResources.failedStatus, choose(item), item);
        // The refused lock leaves the check box cleared.
        assertFalse(((JCheckBoxMenuItem) TestSupport.button(menu().getPopupMenu(), "Lock Database")).isSelected());
        assertEquals(0, table().getRowCount());
        assertTrue(modules().isEmpty());
    }

    @Test
    void behindTheCheckLicencesAreListedSortedUnassignedAndCarryModules() throws Exception {
        // Runs on the event thread and must return true; jdoe (demo, module 1) is loaded before
        // asmith (permanent, module 2), so only the header click puts asmith first.
        assertTrue(TestSupport.onEdt(() -> theManager.loadLicenses("<UserLicenses>" + licence("jdoe", true, "2031-01-01", 1)
            + licence("asmith", false, "2032-01-01", 2) + "</UserLicenses>")));
        JTable table = table();
        int user = FusionUserLicenseTableModel.USERNAME_COL;
        int assigned = FusionUserLicenseTableModel.ASSIGN_COL;
        JTableHeader header = table.getTableHeader();
        // The click lands two pixels inside the user column's header, which sorts the rows by
        // user.
        int x = header.getHeaderRect(user).x + 2;
        SwingUtilities.invokeAndWait(() -> header.dispatchEvent(
            new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false)));
        // user, modules, type and expiry (none shown for a permanent licence), sorted by user
        String[][] rows = {{"asmith", "Method Validation", "Permanent", ""},
            {"jdoe", "Method Development", "Demo", "2031-01-01"}};
        // The column index is offset by the user column, so rows[r][0] is compared with the user
        // column and rows[r][3] with the expiration column.
        for (int row = 0; row < 2; row++)
            for (int col = user; col <= FusionUserLicenseTableModel.EXPIRATION_COL; col++)
                assertEquals(rows[row][col - user], table.getValueAt(row, col));
        // the module manager offers the modules the licences carry
        assertEquals(Arrays.asList(1, 2), modules());

        // an assigned licence can be un-assigned only while the database is locked
        assertFalse(table.isCellEditable(1, assigned));
        // isLocked is private, so it is set by reflection; this makes row 1 (jdoe after the sort)
        // editable in the assigned column without the refused Lock Database command.
        Field locked = FusionUserLicenseManager.class.getDeclaredField("isLocked");
        locked.setAccessible(true);
        locked.set(theManager, true);
        assertTrue(table.isCellEditable(1, assigned));
        // Clearing the box must mark both the manager and the main window dirty.
        SwingUtilities.invokeAndWait(() -> table.setValueAt(Boolean.FALSE, 1, assigned));
        assertTrue(theManager.isDirty());
        assertTrue(FCAdminFrame.getDirtyFlag());

        // the refused revoke leaves the change pending; verify is refused as well
        assertEquals(FCAdmin.theResources.failedStatus, choose("Update"));
        assertTrue(theManager.isDirty());
        assertEquals(2, table().getRowCount());
        // Selecting row 1 makes jdoe the editor's selected user, the row the verify action is then
        // run for.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        assertEquals("jdoe", theManager.getEditor().getSelectedUserName());
        SwingUtilities.invokeAndWait(() -> {
            FCAdminFrame.setStatus(" ", true);
            // The action is fetched by its resource name through getAction, because no menu item
            // shows it, and it is run with a null event.
            theManager.getAction(theManager.theResources.verifyMenu).actionPerformed(null);
        });
        assertEquals(FCAdmin.theResources.failedStatus, TestSupport.status());
        assertEquals(2, table().getRowCount());

        // a refused refresh takes the licences and their modules away again
        locked.set(theManager, false);
        assertEquals(FCAdmin.theResources.failedStatus, choose("Refresh"));
        // This returns the manager to the empty state the other test checks.
        assertEquals(0, table().getRowCount());
        assertTrue(modules().isEmpty());
    }
}
