/*
 * Starts the program from FCAdmin.main in two independent tests. One is a normal start over a
 * fresh folder, checking the panes shown, the singleton marker, the tab titles and the menu order.
 * The other covers two refused starts, one with the marker present and one with a store lacking
 * INITIALIZED; each shows one message and exits with -1.
 */
package com.mitevex.FCAdmin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** The program started from FCAdmin.main against a fresh data folder, as a user starts it. */
class FCAdminStartTest {

    @Test
    void startsLogsInAfterAWrongPasswordAndShowsEveryTab() throws Exception {
        TestSupport.dataFolder("start");
        // Login passwords are used in order, so the first attempt fails and the second succeeds.
        List<String> messages = TestSupport.start(Arrays.asList("wrong", TestSupport.SEED_PASSWORD));

        // first run: the demo licence pack is refused; then the wrong password is refused
        assertEquals(Arrays.asList(FCAdmin.theResources.licenseInstallError, FCAdmin.theResources.loginError), messages);
        // The marker file exists while the program runs; it is deleted at the end because the
        // program is never closed.
        assertTrue(new File("FCAdminSingleton.txt").exists());

        JTabbedPane tabs = TestSupport.tabs();
        List<String> titles = new ArrayList<>();
        // Every tab must also have a content component.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
            assertNotNull(tabs.getComponentAt(i));
        }
        assertEquals(Arrays.asList("Users", "User Roles", "User Licenses", "Instruments", "Autosamplers",
                "Authentication Report", "Audit Report", "Options"), titles);

        JMenuBar menus = FCAdminFrame.theFrame.getJMenuBar();
        assertEquals("File", menus.getMenu(0).getText());
        assertEquals("Help", menus.getMenu(menus.getMenuCount() - 1).getText());
        new File("FCAdminSingleton.txt").delete();
    }

    @Test
    void refusesASecondStartAndAnUninitialisedDatabase() throws Exception {
        String dir = TestSupport.dataFolder("refused");
        File marker = new File("FCAdminSingleton.txt");
        // An empty marker file is enough to refuse the start.
        new java.io.FileWriter(marker).close();
        assertEquals(Arrays.asList(FCAdmin.theResources.adminRunningError, "-1"),
                TestSupport.runToExit("-InstallDir", dir));
        marker.delete();

        // a data folder whose store lacks INITIALIZED
        File store = new File(dir, FCAdmin.theResources.databaseDir + "/" + FCAdmin.theResources.adminData);
        store.getParentFile().mkdirs();
        // The store holds only an empty root element.
        java.nio.file.Files.writeString(store.toPath(), "<InfoBusStore/>");
        assertEquals(Arrays.asList(FCAdmin.theResources.databaseNotInitError, "-1"),
                TestSupport.runToExit("-InstallDir", dir));
        // A refused start leaves no marker behind.
        assertFalse(marker.exists());
    }
}
