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
    @TempDir
    Path install;

    private InfoBusHelper helper;

    @BeforeEach
    void openInfoBus() throws Exception {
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
        return new File(install.toFile(), FCAdmin.theResources.databaseDir + File.separator + name);
    }

    @Test
    void freshDataFolderHoldsTheSeed() throws Exception {
        assertNotNull(helper.infoBusFetch("INITIALIZED"));
        String users = helper.infoBusFetch("FusionUsers");
        assertTrue(users.contains("ValueAttribute=\"Administrator\""));
        assertTrue(helper.infoBusFetch("InstrumentConfigs").contains("Common Configs"));
        assertTrue(dataFile(FCAdmin.theResources.adminData).isFile());
    }

    @Test
    void storedDocumentIsFetchedAsStored() throws Exception {
        String doc = "<State a=\"1&amp;2\">\n  <Tab Name='%KEY% 50%'/>\n</State>";
        helper.infoBusStore("WindowState", doc);
        assertEquals(doc, helper.infoBusFetch("WindowState"));
        helper.infoBusDelete("WindowState");
        assertThrows(Exception.class, () -> helper.infoBusFetch("WindowState"));
    }

    @Test
    void missingKeyThrows() {
        assertThrows(Exception.class, () -> helper.infoBusFetch("NoSuchKey"));
    }

    @Test
    void auditEventIsPendingUntilSynced() {
        String id = helper.postAuditEvent("", "204", "Fusion Administrator Audit Event",
            "Installing licenses from pack.xml", false);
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
        helper.postAuditEvent("<ChangeLog><FusionRoleManager><ADDED TEXT=\"Reviewer.\"/></FusionRoleManager></ChangeLog>");
        assertTrue(helper.infoBusAuditReport(1, -1).contains("Reviewer."));
    }

    @Test
    void authenticationReportShowsTheLastNEvents() {
        helper.postAuthenticationEvent("Administrator", "first login");
        helper.postAuthenticationEvent("Administrator", "second login");
        helper.postAuthenticationEvent("Administrator", "third login");
        String lastTwo = helper.infoBusAuditReport(0, 2);
        assertTrue(lastTwo.contains("second login") && lastTwo.contains("third login"));
        assertFalse(lastTwo.contains("first login"));
        assertTrue(helper.infoBusAuditReport(0, -1).contains("first login"));
        assertFalse(helper.infoBusAuditReport(1, -1).contains("login"));
    }

    @Test
    void reportOfAClosedInfoBusIsHtml() {
        helper.closeInfoBus();
        helper.closeInfoBus();
        assertTrue(helper.infoBusAuditReport(1, 10).startsWith("<html>"));
    }

    @Test
    void exportedAdminFileIsReadBack() throws Exception {
        helper.infoBusStore("FusionRoles", "<Roles><Role Name=\"Chemist\"/></Roles>");
        File export = Files.createDirectory(install.resolve("export")).toFile();
        File exported = new File(export, FCAdmin.theResources.adminData);
        FusionUtils.copyFile(dataFile(FCAdmin.theResources.adminData), exported);
        helper.infoBusStore("FusionRoles", "<Roles/>");

        assertEquals("<Roles><Role Name=\"Chemist\"/></Roles>",
            helper.infoBusFetch("FusionRoles", exported.getAbsolutePath()));
        assertEquals("<Roles/>", helper.infoBusFetch("FusionRoles", FCAdmin.theResources.adminDataSource));
        assertThrows(Exception.class,
            () -> helper.infoBusFetch("FusionRoles", new File(export, "missing").getAbsolutePath()));
    }

    @Test
    void importMergesExportedLogsOnce() throws Exception {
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
        assertTrue(helper.importDatabases(files, new ArrayList()));
        String report = helper.infoBusAuditReport(0, -1);
        assertEquals(report.indexOf("exported login"), report.lastIndexOf("exported login"));
        assertTrue(report.contains("exported login"));

        files.set(0, new File(export, FCAdmin.theResources.auditLogData));
        assertFalse(helper.importDatabases(files, new ArrayList()));
    }

    @Test
    void instrumentReportIsKeptUnderTheConfigId() throws Exception {
        assertNull(helper.getInstrumentReport("42"));
        String named = helper.initInstrument("LC-1", "[PumpA,1.0,Pump],[DetB,2.0,Detector]", null);
        assertTrue(named.contains("systemControlToken=\"DetB\""));
        assertEquals(named, helper.infoBusFetch("LC-1", FCAdmin.theResources.adminDataSource));
        assertEquals(named, helper.initInstrument("LC-1", null, null));
        String report = helper.generateInstrumentReport("Administrator", "42", named);
        assertTrue(report.contains("PumpA"));
        assertEquals(report, helper.getInstrumentReport("42"));
    }

    @Test
    void firstRunIsPostedOnce() {
        assertFalse(helper.isFirstTimeRun());
        helper.postFirstTimeRun();
        assertTrue(helper.isFirstTimeRun());
    }

    @Test
    void licenceCommandsAreRefused() throws Exception {
        File pack = Files.writeString(install.resolve("DemoPack.xml"), "<Licenses/>").toFile();
        assertFalse(helper.installLicensePack(pack.getPath(), null));
        assertFalse(helper.installLicensePack(pack.getPath(), "deadbeef"));
        assertFalse(helper.assignLicense("Administrator", "Admin"));
        assertNull(helper.getILicensesState(true));
    }

    @Test
    void testMessageIsRecordedNotSent() throws Exception {
        String answer = helper.sendTestMessage("mail.example.test", "admin@example.test", "lab@example.test");
        File sent = dataFile("SentMail.txt");
        assertTrue(sent.isFile(), answer);
        assertTrue(Files.readString(sent.toPath()).contains("to=lab@example.test"));
        helper.sendTestMessage("", "admin@example.test", "lab@example.test");
        assertEquals(1, Files.readAllLines(sent.toPath()).size());
    }
}
