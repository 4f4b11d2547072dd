/*
 * Writes a WindowState entry before starting, then checks that the frame takes its location, size
 * and info-panel choice. The test then turns the info panels on through the View menu and exits
 * with nothing changed. Afterwards it reads WindowState again to check that the new choice was
 * saved together with the location.
 */
package com.mitevex.FCAdmin;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.widgets.InfoPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.io.File;
import java.util.Collections;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The window state kept under WindowState, and View > Show Information Panels. */
class FCAdminWindowStateTest {

    /**
     * Searches depth-first and stops at the first InfoPanel under c that is showing.
     */
    static boolean infoPanelShowing(Container c) {
        for (Component child : c.getComponents()) {
            if ((child instanceof InfoPanel && child.isShowing())
                    || (child instanceof Container && infoPanelShowing((Container) child))) {
                return true;
            }
        }
        return false;
    }

    @Test
    void theNextStartRestoresTheStateAndTheInfoPanelChoice() throws Exception {
        TestSupport.dataFolder("window");
        // The store is opened, written and closed before the start, so the program reads the entry
        // when it opens the store itself.
        FusionUtils.getInfoBusHelper().initInfoBus();
        FusionUtils.getInfoBusHelper().infoBusStore("WindowState", "<FCAdminFrameState ShowInfoPanel=\"false\">"
                + "<FCALocation XPos=\"30\" YPos=\"40\"/><FCASize Width=\"700\" Height=\"500\"/></FCAdminFrameState>");
        FusionUtils.getInfoBusHelper().closeInfoBus();
        TestSupport.start(Collections.singletonList(TestSupport.SEED_PASSWORD));

        FCAdminFrame frame = FCAdminFrame.theFrame;
        assertEquals(new Point(30, 40), frame.getLocation());
        assertEquals(700, frame.getWidth());
        // The View menu is the third menu of the bar, and its first item is this checkbox.
        JCheckBoxMenuItem view = (JCheckBoxMenuItem) frame.getJMenuBar().getMenu(2).getItem(0);
        assertFalse(view.isSelected());
        assertFalse(infoPanelShowing(frame.getContentPane()));

        SwingUtilities.invokeAndWait(view::doClick);
        // Lets the layout events queued by the toggle run before the panels are checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(infoPanelShowing(frame.getContentPane()));

        // nothing changed: Exit closes at once and keeps the state
        assertEquals(0, TestSupport.exitStatus(() -> TestSupport.click("File", FCAdmin.theResources.fileExitMenu)));
        assertFalse(new File("FCAdminSingleton.txt").exists());
        FusionUtils.getInfoBusHelper().initInfoBus();
        String state = FusionUtils.getInfoBusHelper().infoBusFetch("WindowState");
        // The saved state carries the new choice, the unchanged location and also a UsersTab
        // element.
        assertTrue(state.contains("ShowInfoPanel=\"true\""), state);
        assertTrue(state.contains("<FCALocation XPos=\"30\" YPos=\"40\"/>"), state);
        assertTrue(state.contains("<UsersTab"), state);
    }
}
