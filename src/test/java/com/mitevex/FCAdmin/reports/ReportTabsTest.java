/*
 * Drives the authentication and audit report tabs of a program started in full, in a "reports"
 * data folder, after one wrong password and then the seed password, so the login log holds a
 * failed and a successful attempt. The report helper clears the tab's HTML panel, triggers a
 * refresh on the event thread and polls until a table appears and the frame has left the wait
 * cursor. The test checks how many records are listed, the All Records button, audit events posted
 * through the InfoBus helper with their order, and that an empty report also ends the wait state.
 */
package com.mitevex.FCAdmin.reports;

import static com.mitevex.FCAdmin.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.widgets.HTMLPanel;
import com.mitevex.FCAdmin.util.widgets.NumberTextField;

import java.awt.Cursor;
import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The two report tabs as FCAdmin builds them, in the program started from FCAdmin.main. */
class ReportTabsTest {

    /** Runs the refresh on the event thread and returns the report once the wait state is over. */
    private static String report(IFusionManager tab, Runnable refresh) throws Exception {
        // The report is read from the HTMLPanel inside the tab's second component.
        HTMLPanel html = find(tab.getFusionTab().getTabComponent(1), HTMLPanel.class);
        // Clearing the panel first keeps the poll below from accepting the previous report as the
        // new one.
        SwingUtilities.invokeAndWait(() -> { html.setText(""); refresh.run(); });
        // The poll gives up after 20 seconds, checking every 50 ms.
        long end = System.currentTimeMillis() + 20000;
        // A table in the panel is not enough on its own; the frame must also have left the wait
        // cursor before the report counts as done.
        while (html.getText().indexOf("<table") < 0 || FCAdminFrame.theFrame.getCursor().getType() == Cursor.WAIT_CURSOR) {
            assertTrue(System.currentTimeMillis() < end, "no report");
            Thread.sleep(50);
        }
        return html.getText();
    }

    /** The action of the tab's Refresh toolbar button. */
    private static Action refreshAction(IFusionManager tab) {
        // The first toolbar component is used as the Refresh button; its Action is returned so it
        // can be run directly or checked for being enabled.
        return ((AbstractButton) tab.getToolbarComponents().get(0)).getAction();
    }

    private static void f5(IFusionManager tab) {
        // Runs the refresh action directly with a null event.
        refreshAction(tab).actionPerformed(null);
    }

    @Test
    void reportsListTheRunsLoginsAndAuditEvents() throws Exception {
        dataFolder("reports");
        start(Arrays.asList("wrong", SEED_PASSWORD));
        JTabbedPane tabs = tabs();
        IFusionManager auth = (IFusionManager) FCAdmin.getManagers().get("AuthReportTabManager");
        IFusionManager audit = (IFusionManager) FCAdmin.getManagers().get("AuditReportTabManager");
        IFusionTab authTab = auth.getFusionTab();

        // selecting the tab fetches the last 5: the successful login above the failed one
        String all = report(auth, () -> tabs.setSelectedIndex(tabs.indexOfTab(authTab.getTabName())));
        // Newest first: the successful login must be listed before the failed one.
        assertTrue(all.indexOf("login succeeded") > 0);
        assertTrue(all.indexOf("login succeeded") < all.indexOf("login failed"));
        assertEquals(AuthReportTab.theResources.doneGenMsg, status());

        NumberTextField count = find(authTab.getTabComponent(1), NumberTextField.class);
        // A count of 1 must list only the newest login; an empty count lists the failed one again.
        SwingUtilities.invokeAndWait(() -> count.setText("1"));
        String last = report(auth, () -> f5(auth));
        assertTrue(last.contains("login succeeded") && !last.contains("login failed"));
        SwingUtilities.invokeAndWait(() -> count.setText(""));
        assertTrue(report(auth, () -> f5(auth)).contains("login failed"));
        SwingUtilities.invokeAndWait(() -> {
            count.setText("1");
            // All Records must disable the count field and ignore the 1 typed there.
            button(authTab.getTabComponent(1), AuthReportTab.theResources.allRecordsLabel).doClick();
        });
        assertFalse(count.isEnabled());
        assertTrue(report(auth, () -> f5(auth)).contains("login failed"));

        // the audit report holds the save with its change log, the export and the import
        FusionUtils.getInfoBusHelper().postAuditEvent("", FCAdmin.theResources.exportOpId,
                "Fusion Administrator Audit Event", "Exporting database to /tmp", true);
        // The event text is a change log in XML; the report must show its ADDED text.
        FusionUtils.getInfoBusHelper().postAuditEvent("<FCA_ChangeLog><AutosamplerConfigManager><ADDED TEXT=\"Sampler One. \"/>"
                + "</AutosamplerConfigManager></FCA_ChangeLog>");
        String events = report(audit, () -> tabs.setSelectedIndex(tabs.indexOfTab(audit.getFusionTab().getTabName())));
        assertTrue(events.contains("Sampler One."));
        // The change log event was posted after the export, so it must be listed above it.
        assertTrue(events.indexOf("Sampler One.") < events.indexOf("Exporting database to /tmp"));
        assertTrue(events.contains(FCAdmin.theResources.exportOpId));
        // With the audit tab selected, the login tab's Refresh action must be disabled.
        assertFalse(refreshAction(auth).isEnabled());

        // an empty report also ends the wait state
        SwingUtilities.invokeAndWait(() -> {
            // The wait state is set by hand and an empty report given; the cursor must still leave
            // the wait state with no table shown.
            FCAdminFrame.setWaitState(true);
            ((AuditReportTab) audit).setReportText("");
        });
        assertTrue(eventually(() -> FCAdminFrame.theFrame.getCursor().getType() != Cursor.WAIT_CURSOR));
        // Removes FCAdminSingleton.txt from the working directory once this started program is
        // done with.
        new File("FCAdminSingleton.txt").delete();
    }
}
