/*
 * Drives the main window of a program started once for the class through its File, Users, Tools
 * and Exit menus. The tests run in @Order sequence because each one relies on state left by the
 * one before. The "Chemists" group saved in test 1 is the one test 2 exports and imports back, and
 * the unsaved import from test 2 is what test 4 finds at exit. Each step that opens a modal dialog
 * has its answer future started before the click. The click only posts doClick for later on the
 * event thread, so the pane has to be watched for before it appears.
 */
package com.mitevex.FCAdmin;

import static com.mitevex.FCAdmin.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.interfaces.manager.IFusionUserManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.ExportDialog;
import com.mitevex.FCAdmin.util.dialogs.ImportDialog;
import com.mitevex.FCAdmin.util.dialogs.PasswordDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** File, Tools and Exit of the main window, in the program started from FCAdmin.main. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FCAdminFrameTest {
    /**
     * The user manager of the running program, shared by all tests; test 2 uses it to look up the
     * imported group.
     */
    private static IFusionUserManager users;

    @BeforeAll
    static void start() throws Exception {
        // Starts one program for the whole class over a fresh "frame" data folder, logged in as
        // Administrator.
        users = (IFusionUserManager) started("frame", "IFusionUserManager");
    }

    static String auditReport() {
        // Read again on each call, so entries written since the previous call are included.
        return FusionUtils.getInfoBusHelper().infoBusAuditReport(1, -1);
    }

    @Test
    @Order(1)
    void saveRevalidatesTheUserCommitsAndLogsTheChanges() throws Exception {
        assertFalse(FCAdminFrame.getDirtyFlag());
        // Answers the group-name input pane with "Chemists" and OK once the menu click has opened
        // it.
        Future<Object> name = answer("Chemists", JOptionPane.OK_OPTION);
        click("Users", "New User Group...");
        name.get();
        // Waits until the events queued before it have run, so the flag set by adding the group
        // can be read.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(FCAdminFrame.getDirtyFlag());

        // Save first asks for confirmation, answered Yes, and then opens the password dialog.
        Future<Object> confirm = answer(null, JOptionPane.YES_OPTION);
        click("File", FCAdmin.theResources.fileSaveMenu);
        confirm.get();
        // Started before the wrong password is typed so it catches the validateUserError pane;
        // after that the password dialog shows again and takes the seed password.
        Future<Object> error = answer(null, JOptionPane.OK_OPTION);
        fill(PasswordDialog.class, "wrong");
        assertEquals(FCAdmin.theResources.validateUserError, error.get());
        fill(PasswordDialog.class, SEED_PASSWORD);
        // The save completes after the dialog closes, so the clean flag is polled for up to ten
        // seconds.
        assertTrue(eventually(() -> !FCAdminFrame.getDirtyFlag()));
        assertTrue(FusionUtils.getInfoBusHelper().infoBusFetch(FCAdmin.USER_TAG).contains("Chemists"));
        assertTrue(auditReport().contains("Saving to database"));
        // The audit report holds the group name with &quot; entities around it; on failure the
        // whole report is printed.
        assertTrue(auditReport().contains("&quot;Chemists&quot; user group added."), auditReport());
    }

    @Test
    @Order(2)
    void exportThenImportMergesTheUsersUnderTheImportPostfix() throws Exception {
        File folder = Files.createTempDirectory("export").toFile();
        click("File", FCAdmin.theResources.fileExportMenu);
        fill(PasswordDialog.class, SEED_PASSWORD);
        Future<Object> done = answer(null, JOptionPane.OK_OPTION);
        fill(ExportDialog.class, folder.getPath());
        assertEquals(FCAdmin.theResources.exportSuccessMsg, done.get());
        assertTrue(new File(folder, FCAdmin.theResources.adminData).exists());

        // a second export asks before it overwrites each file; No keeps them all
        click("File", FCAdmin.theResources.fileExportMenu);
        fill(PasswordDialog.class, SEED_PASSWORD);
        Future<Object> keep = answer(null, JOptionPane.NO_OPTION);
        fill(ExportDialog.class, folder.getPath());
        // The first overwrite prompt's message begins with fileOverwritePrompt.
        assertTrue(String.valueOf(keep.get()).startsWith(FCAdmin.theResources.fileOverwritePrompt));
        // Two more overwrite prompts are answered No, and then a closing pane is answered OK; this
        // sequence expects exactly three prompts, and any other count leaves an answer waiting
        // until its 30-second timeout.
        answer(null, JOptionPane.NO_OPTION).get();
        answer(null, JOptionPane.NO_OPTION).get();
        answer(null, JOptionPane.OK_OPTION).get();

        click("File", FCAdmin.theResources.fileImportMenu);
        fill(PasswordDialog.class, SEED_PASSWORD);
        Future<Object> imported = answer(null, JOptionPane.OK_OPTION);
        fill(ImportDialog.class, folder.getPath());
        assertEquals(FCAdmin.theResources.importSuccessMsg, imported.get());
        // The import adds the group under its name with userNameImportPostfix appended and leaves
        // the changes unsaved.
        assertNotNull(users.getFusionUserGroup("Chemists" + FCAdmin.theResources.userNameImportPostfix));
        assertTrue(FCAdminFrame.getDirtyFlag());
        // The export entry carries the absolute path and the import entry the path as typed,
        // matching each log text.
        assertTrue(auditReport().contains("Exporting database to " + folder.getAbsolutePath()));
        assertTrue(auditReport().contains("Importing from " + folder.getPath()));
    }

    @Test
    @Order(3)
    void aLicencePackIsRefused() throws Exception {
        // An empty temporary file is offered as the licence pack.
        File pack = File.createTempFile("pack", ".xml");
        click("Tools", FCAdmin.theResources.importLicensesMenu);
        fill(PasswordDialog.class, SEED_PASSWORD);
        // A warning is shown and answered Yes before the file chooser opens.
        assertEquals(FCAdmin.theResources.installLicenseWarning, answer(null, JOptionPane.YES_OPTION).get());
        choose(pack);
        assertEquals(FCAdmin.theResources.licenseInstallError, answer(null, JOptionPane.OK_OPTION).get());
    }

    @Test
    @Order(4)
    void exitWithChangesStaysOnCancelAndClosesUnsavedOnNo() throws Exception {
        // Still dirty from the import in test 2, which was never saved.
        assertTrue(FCAdminFrame.getDirtyFlag());
        Future<Object> cancel = answer(null, JOptionPane.CANCEL_OPTION);
        click("File", FCAdmin.theResources.fileExitMenu);
        cancel.get();
        // Gives a close that should not happen time to take effect before the window is checked.
        Thread.sleep(300);
        assertTrue(FCAdminFrame.theFrame.isShowing());

        // No at the save-changes prompt exits with status 0; exitStatus catches the System.exit
        // call, and the answer is not awaited because exitStatus returns as soon as exit is
        // called.
        assertEquals(0, exitStatus(() -> {
            answer(null, JOptionPane.NO_OPTION);
            click("File", FCAdmin.theResources.fileExitMenu);
        }));
        assertFalse(new File("FCAdminSingleton.txt").exists());
        // Reopens the store to read what the program wrote: the window state was saved, and the
        // stored user data holds no "Imported" text.
        FusionUtils.getInfoBusHelper().initInfoBus();
        assertTrue(FusionUtils.getInfoBusHelper().infoBusFetch("WindowState").contains("FCAdminFrameState"));
        assertFalse(FusionUtils.getInfoBusHelper().infoBusFetch(FCAdmin.USER_TAG).contains("Imported"));
    }
}
