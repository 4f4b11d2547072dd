package com.mitevex.FCAdmin.UserLicense;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Component;
import java.awt.Container;
import java.io.StringWriter;
import java.nio.file.Path;
import java.util.BitSet;

import javax.swing.JTable;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The licence server stand-in refuses; licence records below are handed in by the test alone.
 */
class FusionUserLicenseManagerTest {
    @TempDir
    static Path install;

    private static FusionUserLicenseManager theManager;

    @BeforeAll
    static void start() throws Exception {
        FCAdmin.installDir = install.toString();
        FusionUtils.getInfoBusHelper().initInfoBus();
        theManager = (FusionUserLicenseManager) FCAdmin.getManagers().get("FusionUserLicenseManager");
    }

    @AfterAll
    static void stop() {
        FusionUtils.getInfoBusHelper().closeInfoBus();
    }

    private static JTable table(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTable)
                return (JTable) child;
            if (child instanceof Container && table((Container) child) != null)
                return table((Container) child);
        }
        return null;
    }

    @Test
    void refusedLicenceListIsEmptyAndLockStaysOff() {
        theManager.refreshLicenses();
        assertNotNull(theManager.getUserLicenses());
        assertTrue(theManager.getUserLicenses().isEmpty());
        assertEquals(0, table(theManager.getEditor()).getRowCount());

        theManager.lockLicenseDatabase(true);
        assertFalse(theManager.isDatabaseLocked());
        theManager.updateLicenses();
        assertTrue(theManager.getUserLicenses().isEmpty());
    }

    @Test
    void handedInLicencesAreListedWithTheirType() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("UserLicenses");
        String[][] licences = {{"L1", "jdoe", "true", "2031-01-01"}, {"L2", "asmith", "false", "2032-01-01"}};
        for (String[] l : licences) {
            FusionUserLicense licence = new FusionUserLicense(l[0], l[0]);
            licence.setProperty("UserName", l[1]);
            licence.setProperty("Assigned", Boolean.TRUE);
            licence.setProperty("DemoFlag", Boolean.valueOf(l[2]));
            licence.setProperty("ExpirationTime", l[3]);
            BitSet modules = new BitSet();
            modules.set(1);
            licence.setProperty("ApplicationModules", modules);
            root.appendChild(licence.storeState(doc));
        }
        doc.appendChild(root);
        StringWriter xml = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));

        assertTrue(theManager.loadLicenses(xml.toString()));
        JTable table = table(theManager.getEditor());
        assertEquals(2, table.getRowCount());
        int user = table.convertColumnIndexToView(FusionUserLicenseTableModel.USERNAME_COL);
        int demo = table.convertColumnIndexToView(FusionUserLicenseTableModel.DEMO_COL);
        int expiry = table.convertColumnIndexToView(FusionUserLicenseTableModel.EXPIRATION_COL);
        for (int row = 0; row < 2; row++) {
            if (table.getValueAt(row, user).equals("jdoe")) {
                assertEquals(theManager.theResources.demoType, table.getValueAt(row, demo));
                assertEquals("2031-01-01", table.getValueAt(row, expiry));
            } else {
                assertEquals(theManager.theResources.permanentType, table.getValueAt(row, demo));
                assertEquals("", table.getValueAt(row, expiry));
            }
        }
        // an assigned licence can't be un-assigned while the database isn't locked
        assertFalse(table.isCellEditable(0, table.convertColumnIndexToView(FusionUserLicenseTableModel.ASSIGN_COL)));

        // the licence server's refusal on refresh takes them away again
        theManager.refreshLicenses();
        assertEquals(0, table(theManager.getEditor()).getRowCount());
    }
}
