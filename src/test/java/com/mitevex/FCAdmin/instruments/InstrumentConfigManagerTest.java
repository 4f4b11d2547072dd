package com.mitevex.FCAdmin.instruments;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.util.dialogs.PasswordDialog;
import com.mitevex.FCAdmin.InstrumentLicense.InstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import javax.swing.JPasswordField;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import javax.swing.SwingUtilities;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The licence server stand-in refuses; a licence record for flavor 1 is handed in by the test.
 */
class InstrumentConfigManagerTest {
    private static InstrumentConfigManager theManager;

    @BeforeAll
    static void start() throws Exception {
        TestSupport.dataFolder("instr");
        TestSupport.start(Arrays.asList(TestSupport.SEED_PASSWORD));
        Map managers = FCAdmin.getManagers();
        Method load = InstrumentLicenseManager.class.getDeclaredMethod("loadLicenses", String.class);
        load.setAccessible(true);
        load.invoke(managers.get("InstrumentLicenseManager"), "<InstrumentLicenses><FusionInstrumentLicense>"
            + "<FusionProperty KeyAttribute=\"ID\" ElementType=\"java.lang.String\" ValueAttribute=\"A1\"/>"
            + "<FusionProperty KeyAttribute=\"Flavor\" ElementType=\"java.lang.String\" ValueAttribute=\"1\"/>"
            + "</FusionInstrumentLicense></InstrumentLicenses>");
        theManager = (InstrumentConfigManager) managers.get("IInstrumentConfigManager");
    }

    /** Answers the next option pane, once the one before has gone. */
    private static Future<Object> answer(Object input, Object value) throws Exception {
        while (TestSupport.showingPane() != null) {
            Thread.sleep(20);
        }
        return TestSupport.answer(input, value);
    }

    /** Types the password into the next password dialog that shows. */
    private static Future<?> password() {
        return Executors.newSingleThreadExecutor().submit(() -> {
            while (true) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof PasswordDialog && w.isShowing()) {
                        SwingUtilities.invokeAndWait(() -> {
                            TestSupport.find(w, JPasswordField.class).setText(TestSupport.SEED_PASSWORD);
                            TestSupport.button(w, "OK").doClick();
                        });
                        return null;
                    }
                }
                Thread.sleep(20);
            }
        });
    }

    private static IInstrumentConfigGroup group(InstrumentConfigManager manager, String name) {
        return manager.getConfigGroup(name);
    }

    @Test
    void configurationsAndGroupsAreMadeSavedAndLoaded() throws Exception {
        theManager.newConfig();
        theManager.newConfig();
        IInstrumentConfigGroup all = group(theManager, "<html><b>All Configs</b></html>");
        assertEquals(2, all.getCount());
        IInstrumentConfig second = all.getInstrumentConfig("NewInstrument2");
        assertEquals(1, second.getFlavorID());

        Future<Object> asked = answer("Lab1", JOptionPane.OK_OPTION);
        theManager.newConfigGroup();
        asked.get();
        theManager.addToConfigGroup(new ArrayList(Arrays.asList(second)), group(theManager, "Lab1"));
        assertTrue(theManager.isDirty());
        Document log = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        assertTrue(FusionUtils.getXMLString(theManager.getChangeLog(log)).contains("Lab1"));

        theManager.commit();
        assertFalse(theManager.isDirty());
        assertTrue(FusionUtils.getInfoBusHelper().infoBusFetch("NewInstrument1").contains("NamedInstrument"));

        InstrumentConfigManager restarted = new InstrumentConfigManager();
        assertEquals(2, group(restarted, "<html><b>All Configs</b></html>").getCount());
        assertNotNull(group(restarted, "Lab1").getInstrumentConfig("NewInstrument2"));

        // the exported admin data merges in under new names
        theManager.importData(new File(FCAdmin.installDir, "Database/FCAdmin.mdb").getPath());
        assertEquals(4, group(theManager, "<html><b>All Configs</b></html>").getCount());
    }

    @Test
    void galaxieInstrumentsAreImportedWithTheirDrivers() throws Exception {
        File data = File.createTempFile("galaxie", ".properties");
        try (FileWriter out = new FileWriter(data)) {
            out.write("Server=G1\nUser.Administrator.Groups=Chem\nGroup.Chem.Projects=P1\n"
                + "Project.Chem.P1.Instruments=LC-1\nInstrument.LC-1.Drivers=Pump1,Det1\n"
                + "Driver.Pump1.ImmDllName=PUMP.DLL\n");
        }
        System.setProperty("galaxie.data", data.getPath());
        Future<?> typed = password();
        theManager.importFromGalaxie();
        typed.get();
        IInstrumentConfig lc1 = group(theManager, "<html><b>All Configs</b></html>").getInstrumentConfig("LC-1");
        assertEquals(3, lc1.getFlavorID());
        assertEquals(2, lc1.getDriverList().size());
        assertTrue(FusionUtils.getInfoBusHelper().infoBusAuditReport(1, -1).contains("G1"));
    }

    @Test
    void aReportIsShownAndADeletedConfigLeavesEveryGroup() throws Exception {
        theManager.newConfig();
        IInstrumentConfig config = theManager.getEditor().getCurrentConfig();
        String name = config.getConfigName();
        // the editor's pump list comes from the bundle: four pumps for flavor 1
        PumpConfigPanel pumps = TestSupport.find(theManager.getEditor(), PumpConfigPanel.class);
        assertEquals(4, TestSupport.find(pumps, javax.swing.JComboBox.class).getItemCount());
        theManager.addToConfigGroup(new ArrayList(Arrays.asList(config)), group(theManager, "Common Configs"));
        theManager.getEditor().getTreePanel().reload(false);
        theManager.getEditor().getTreePanel().configAdded(config, group(theManager, "<html><b>All Configs</b></html>"));

        Future<?> shown = Executors.newSingleThreadExecutor().submit(() -> {
            theManager.getAction("Show Report").actionPerformed(null);
            return null;
        });
        ReportDialog report = null;
        while (report == null) {
            for (Window w : Window.getWindows()) {
                if (w instanceof ReportDialog && w.isShowing()) {
                    report = (ReportDialog) w;
                }
            }
            Thread.sleep(20);
        }
        assertEquals(name, report.getTitle());
        SwingUtilities.invokeAndWait(TestSupport.button(report, "OK")::doClick);
        shown.get();
        assertTrue(FusionUtils.getInfoBusHelper().getInstrumentReport(config.getStringProperty("ID"))
            .contains("Administrator"));

        Future<Object> asked = answer(null, JOptionPane.YES_OPTION);
        theManager.deleteSelectedNode();
        asked.get();
        assertNull(group(theManager, "<html><b>All Configs</b></html>").getInstrumentConfig(name));
        assertNull(group(theManager, "Common Configs").getInstrumentConfig(name));
        assertThrows(Exception.class, () -> FusionUtils.getInfoBusHelper().infoBusFetch(name));
    }
}
