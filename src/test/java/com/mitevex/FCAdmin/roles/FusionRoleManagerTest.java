package com.mitevex.FCAdmin.roles;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Window;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The role manager as FCAdmin builds it, over the InfoBus stand-in in a temporary data folder.
 */
class FusionRoleManagerTest {
    private static FusionRoleManager manager;

    @BeforeAll
    static void start() throws Exception {
        FCAdmin.installDir = Files.createTempDirectory("roles").toString();
        FusionUtils.getInfoBusHelper().initInfoBus();
        manager = (FusionRoleManager) FCAdmin.getManagers().get("IFusionRoleManager");
    }

    /** Answers the next option pane that shows with the given input and value; yields its message. */
    private static Future<Object> answer(Object input, Object value) {
        return Executors.newSingleThreadExecutor().submit(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                        SwingUtilities.invokeAndWait(() -> {
                            if (input != null) pane.setInputValue(input);
                            pane.setValue(value);
                        });
                        return pane.getMessage();
                    }
                }
                Thread.sleep(20);
            }
        });
    }

    @Test
    void roleCreatedSavedAndLoadedBack() throws Exception {
        Future<Object> prompt = answer("Chemist", JOptionPane.OK_OPTION);
        manager.newRole();
        assertEquals(FusionRoleManager.theResources.newRolePrompt, prompt.get());
        IFusionRole role = manager.getRole("Chemist");
        assertEquals(21, role.getRoleOperations().size());
        assertTrue(manager.isDirty());
        role.setPermissionLevel("Analyze Data", 1, true);

        manager.commit();
        assertFalse(manager.isDirty());
        assertNull(manager.getChangeLog(javax.xml.parsers.DocumentBuilderFactory.newInstance()
                .newDocumentBuilder().newDocument()));

        FusionRoleManager reloaded = new FusionRoleManager();
        reloaded.initManager(1);
        IFusionRole back = reloaded.getRole("Chemist");
        assertTrue(reloaded.getRoles().contains(back));
        assertTrue(back.getPermissionLevel("Analyze Data", 1));
        assertFalse(back.getPermissionLevel("Model Options", 1));
        assertEquals(21, back.getRoleOperations().size());
        assertEquals(5, reloaded.getSpecialRoles().size());
        assertTrue(reloaded.getRole("NoRole").isSpecial());
    }

    @Test
    void validateRoleNameRefusesBlankDuplicateAndIllegalNames() throws Exception {
        Object[][] cases = {{" ", FusionRoleManager.theResources.blankNameError},
                            {"administrator", FusionRoleManager.theResources.dupRoleNameError},
                            {"O'Brien", FusionRoleManager.theResources.illegalCharError}};
        for (Object[] c : cases) {
            Future<Object> error = answer(null, JOptionPane.OK_OPTION);
            assertFalse(manager.validateRoleName((String) c[0]));
            assertEquals(c[1], error.get());
        }
        assertTrue(manager.validateRoleName("Lab Manager"));
    }

    @Test
    void deletedRoleLeavesTreeAndItsUsersGetNoRole() throws Exception {
        FusionRoleEditor editor = manager.getEditor();
        Future<Object> prompt = answer("Temp", JOptionPane.OK_OPTION);
        manager.newRole();
        prompt.get();
        IFusionRole temp = manager.getRole("Temp");
        assertEquals(temp, editor.getSelectedRole());
        IFusionUser user = manager.getAllUsersGroup().getUser(0);
        String oldRole = user.getStringProperty("FusionUserRole");
        user.setProperty("FusionUserRole", "Temp");

        Future<Object> confirm = answer(null, JOptionPane.YES_OPTION);
        manager.deleteSelectedRole();
        confirm.get();
        assertNull(manager.getRole("Temp"));
        assertNotEquals(temp, editor.getSelectedRole());
        assertEquals("NoRole", user.getStringProperty("FusionUserRole"));
        user.setProperty("FusionUserRole", oldRole);
    }
}
