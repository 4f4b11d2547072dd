/*
 * Checks the visible effect of the command-line options and then a start that only installs a
 * licence pack. The first test starts the program with a full set of options and checks the frame
 * title, where the store is created, a debug action, the Help command and the About fields. The
 * second test runs after it in @Order sequence and reuses the FCAdmin.installDir that the first
 * one set.
 */
package com.mitevex.FCAdmin;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.dialogs.AboutDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The command-line options and the Help menu, in the program started from FCAdmin.main. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FCAdminOptionsTest {

    @Test
    @Order(1)
    void theOptionsShapeTheStartAndHelpAndAboutShowThem() throws Exception {
        // The data folder named "options" becomes FCAdmin.installDir, which the second test passes
        // on again.
        String dir = TestSupport.dataFolder("options");
        File helped = new File(dir, "helped");
        // -HelpFileCommand is given a touch command, so the Help click can be seen as the file
        // "helped" appearing in the data folder.
        TestSupport.start(Collections.singletonList(TestSupport.SEED_PASSWORD), "-HardwareFingerprint", "ABC123",
                "-FlavorOption", "3", "-ShowDebugActions", "-WorkstationVersion", "-ReportInit",
                "-HelpFileCommand", "touch " + helped.getPath());

        assertEquals(FCAdmin.theResources.varianFrameTitle, FCAdminFrame.theFrame.getTitle());
        // With these options the store is under workstationDatabaseDir rather than the databaseDir
        // used by a plain start.
        assertTrue(new File(dir, FCAdmin.theResources.workstationDatabaseDir + "/" + FCAdmin.theResources.adminData).exists());
        IFusionManager instruments = (IFusionManager) FCAdmin.getManagers().get("IInstrumentConfigManager");
        // The "Show Report" action of the instrument configuration manager is visible under these
        // options.
        assertTrue(((FusionAction) instruments.getAction("Show Report")).isVisible());

        TestSupport.click("Help", FCAdmin.theResources.helpHelpMenu);
        assertTrue(TestSupport.eventually(helped::exists));

        TestSupport.click("Help", FCAdmin.theResources.helpAboutMenu);
        AboutDialog about = TestSupport.showing(AboutDialog.class);
        List<String> fields = new ArrayList<>();
        for (JTextField field : TestSupport.textFields(about)) {
            fields.add(field.getText());
        }
        // The About fields show the value given by -HardwareFingerprint and then the unregistered
        // label.
        assertEquals(Arrays.asList("ABC123", FCAdmin.theResources.unregisteredLabel), fields);
        SwingUtilities.invokeAndWait(() -> TestSupport.button(about, "OK").doClick());
    }

    @Test
    @Order(2)
    void aLicencePackOnTheCommandLineIsRefusedAndTheProgramExits() throws Exception {
        // The program from test 1 is still running and its marker would refuse this start, so the
        // marker is removed first.
        new File("FCAdminSingleton.txt").delete();
        File pack = File.createTempFile("pack", ".xml");
        // Expects exactly one pane, the licence error, and then exit status 0.
        assertEquals(Arrays.asList(FCAdmin.theResources.licenseInstallError, "0"),
                TestSupport.runToExit("-InstallDir", FCAdmin.installDir, "-InstallPackFile", pack.getPath()));
        assertFalse(new File("FCAdminSingleton.txt").exists());
    }
}
