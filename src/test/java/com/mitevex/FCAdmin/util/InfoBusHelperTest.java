/*
 * Integration tests of InfoBusHelper, each run in its own empty temporary install folder. Before
 * each test, FCAdmin.installDir and userName are pointed at that folder and the bus is opened;
 * after each test it is closed. The tests cover storing, fetching and deleting documents, audit
 * and authentication events and their HTML reports, merging exported logs without duplicates,
 * instrument documents and reports, and the first-run marker.
 */
package com.mitevex.FCAdmin.util;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InfoBusHelperTest {
    /**
     * JUnit makes a new empty directory for each test, so no test sees another's data.
     */
    @TempDir
    Path install;

    private InfoBusHelper helper;

    @BeforeEach
    void openInfoBus() throws Exception {
        // These static fields persist between tests, so each test sets them again before
        // initInfoBus opens the bus in this folder.
        FCAdmin.installDir = install.toString();
        FCAdmin.userName = "Administrator";
        helper = FusionUtils.getInfoBusHelper();
        helper.initInfoBus();
    }

    @AfterEach
    void closeInfoBus() {
        helper.closeInfoBus();
    }

    private File dataFile(String name) {
        // Where the test expects the bus to keep a data file: the database folder under the
        // install folder.
        return new File(install.toFile(), FCAdmin.theResources.databaseDir + File.separator + name);
    }

    @Test
    void storedDocumentIsFetchedAsStored() throws Exception {
        // The text mixes an escaped ampersand, a newline with indentation, single quotes and %
        // signs, so the equality check shows the document comes back unchanged.
        String doc = "<State a=\"1&amp;2\">\n  <Tab Name='%KEY% 50%'/>\n</State>";
        helper.infoBusStore("WindowState", doc);
        assertEquals(doc, helper.infoBusFetch("WindowState"));
        helper.infoBusDelete("WindowState");
        // After delete, fetching the key throws rather than returning empty text.
        assertThrows(Exception.class, () -> helper.infoBusFetch("WindowState"));
        // an exported admin file that is not there
        assertThrows(Exception.class, () -> helper.infoBusFetch("FusionUsers", install.resolve("missing").toString()));
    }

    @Test
    void auditEventIsPendingUntilSynced() {
        // Posted with false last, the event is reported Pending until auditSync receives the id
        // that postAuditEvent returned.
        String id = helper.postAuditEvent("", "204", "Fusion Administrator Audit Event",
            "Installing licenses from pack.xml", false);
        // The first argument picks the log (1 is audit and 0 is authentication, as the later tests
        // show), and -1 asks for every record.
        String report = helper.infoBusAuditReport(1, -1);
        assertTrue(report.contains("Installing licenses from pack.xml"));
        assertTrue(report.contains("Pending"));
        helper.auditSync(id);
        report = helper.infoBusAuditReport(1, -1);
        assertTrue(report.contains("Complete"));
        assertFalse(report.contains("Pending"));
    }

    @Test
    void changeLogShowsItsChangesInTheAuditReport() {
        // The one-argument form posts a change log, and the audit report must show the TEXT value
        // inside it.
        helper.postAuditEvent("<ChangeLog><FusionRoleManager><ADDED TEXT=\"Reviewer.\"/></FusionRoleManager></ChangeLog>");
        assertTrue(helper.infoBusAuditReport(1, -1).contains("Reviewer."));
    }

    @Test
    void authenticationReportShowsTheLastNEvents() {
        helper.postAuthenticationEvent("Administrator", "first login");
        helper.postAuthenticationEvent("Administrator", "second login");
        helper.postAuthenticationEvent("Administrator", "third login");
        // Three events with a limit of 2: only the newest two appear, so the limit counts back
        // from the end.
        String lastTwo = helper.infoBusAuditReport(0, 2);
        assertTrue(lastTwo.contains("second login") && lastTwo.contains("third login"));
        assertFalse(lastTwo.contains("first login"));
        assertTrue(helper.infoBusAuditReport(0, -1).contains("first login"));
        // Authentication events never show in the audit log report.
        assertFalse(helper.infoBusAuditReport(1, -1).contains("login"));
    }

    @Test
    void reportOfAClosedInfoBusIsHtml() {
        // Closing twice must not throw, and a closed bus still answers a report with a string
        // starting with <html> rather than an exception.
        helper.closeInfoBus();
        helper.closeInfoBus();
        assertTrue(helper.infoBusAuditReport(1, 10).startsWith("<html>"));
    }

    @Test
    void importMergesExportedLogsOnce() throws Exception {
        // The event's log file is copied into export and the bus is reopened on a second, empty
        // install folder, so the import has something new to add.
        helper.postAuthenticationEvent("Chemist", "exported login");
        File export = Files.createDirectory(install.resolve("export")).toFile();
        File exported = new File(export, FCAdmin.theResources.authLogData);
        FusionUtils.copyFile(dataFile(FCAdmin.theResources.authLogData), exported);
        helper.closeInfoBus();
        FCAdmin.installDir = Files.createDirectory(install.resolve("other")).toString();
        helper.initInfoBus();

        ArrayList files = new ArrayList();
        files.add(exported);
        assertTrue(helper.importDatabases(files, new ArrayList()));
        // Both imports of the same file report success, yet the report below holds the event's
        // text once, so a repeat import adds no duplicate.
        assertTrue(helper.importDatabases(files, new ArrayList()));
        String report = helper.infoBusAuditReport(0, -1);
        assertEquals(report.indexOf("exported login"), report.lastIndexOf("exported login"));
        assertTrue(report.contains("exported login"));

        // The audit log was never copied into export, so importing that missing file must return
        // false.
        files.set(0, new File(export, FCAdmin.theResources.auditLogData));
        assertFalse(helper.importDatabases(files, new ArrayList()));
    }

    @Test
    void instrumentReportIsKeptUnderTheConfigId() throws Exception {
        // Before a report is generated for an id, getInstrumentReport gives null, not an
        // exception.
        assertNull(helper.getInstrumentReport("42"));
        // Drivers come as [token,version,module] entries. The result must name DetB as a system
        // control, be stored under the configuration name in the admin data source, and come back
        // unchanged when initInstrument runs again with no drivers.
        String named = helper.initInstrument("LC-1", "[PumpA,1.0,Pump],[DetB,2.0,Detector]", null);
        assertTrue(named.contains("systemControlToken=\"DetB\""));
        assertEquals(named, helper.infoBusFetch("LC-1", FCAdmin.theResources.adminDataSource));
        assertEquals(named, helper.initInstrument("LC-1", null, null));
        // The report is kept under config id 42, and getInstrumentReport returns it unchanged.
        String report = helper.generateInstrumentReport("Administrator", "42", named);
        assertTrue(report.contains("PumpA"));
        assertEquals(report, helper.getInstrumentReport("42"));
    }

    @Test
    void firstRunIsPostedOnce() {
        // isFirstTimeRun is false on a fresh install and true once postFirstTimeRun has run.
        assertFalse(helper.isFirstTimeRun());
        helper.postFirstTimeRun();
        assertTrue(helper.isFirstTimeRun());
    }
}
