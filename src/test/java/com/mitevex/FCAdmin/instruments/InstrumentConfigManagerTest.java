/*
 * Exercises the Instruments tab's manager in the running program. The tests make, group, save,
 * reload, import and delete configurations, import an instrument and its drivers from a properties
 * file, check that each editor panel marks the window changed and logs its change, check how
 * licensed flavors enable commands, and add configurations to a group with the Insert key and with
 * a drop. All tests share one manager built in start and the licence records passed in by
 * licenses, so configuration counts and enabled actions carry from one test to the next. Dialogs
 * and panes are answered from other threads through futures started before the event-thread call
 * that shows them, and each future is waited on afterwards.
 */
package com.mitevex.FCAdmin.instruments;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.flavors.FusionFlavorChooser;
import com.mitevex.FCAdmin.InstrumentLicense.InstrumentLicenseEditorPanel;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.util.dialogs.PasswordDialog;
import com.mitevex.FCAdmin.InstrumentLicense.InstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;
import javax.swing.SwingUtilities;
import javax.swing.JOptionPane;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The licence server stand-in refuses; licence records are handed in by the test. The tests run in
 * name order, as the counts of the first rest on an empty All Configs.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class InstrumentConfigManagerTest {
    /**
     * Shared by all tests; later tests work with configurations that earlier ones made.
     */
    private static InstrumentConfigManager theManager;

    @BeforeAll
    static void start() throws Exception {
        // Only a flavor-1 licence is loaded at first, so New makes flavor-1 configurations without
        // asking for a flavor.
        theManager = (InstrumentConfigManager) TestSupport.started("instr", "IInstrumentConfigManager");
        licenses("1");
    }

    /** Hands the licence manager one licence record (ID A + flavor) per flavor given. */
    private static void licenses(String... flavors) throws Exception {
        // loadLicenses is not public, so it is reached by reflection and invoked on the event
        // thread on the manager registered as InstrumentLicenseManager.
        Method load = InstrumentLicenseManager.class.getDeclaredMethod("loadLicenses", String.class);
        load.setAccessible(true);
        String[][] rows = new String[flavors.length][];
        for (int i = 0; i < flavors.length; i++) {
            // Each row holds an ID and a flavor; for flavor "3" the row is {"A3", "3"}.
            rows[i] = new String[] {"A" + flavors[i], flavors[i]};
        }
        TestSupport.onEdt(() -> load.invoke(FCAdmin.getManagers().get("InstrumentLicenseManager"), TestSupport.instrumentLicences(rows)));
    }

    /** Answers the next option pane, once the one before has gone. */
    private static Future<Object> answer(Object input, Object value) throws Exception {
        // Polling until no pane is showing keeps this answer from going to a pane that is still
        // closing from the previous exchange.
        while (TestSupport.showingPane() != null) {
            Thread.sleep(20);
        }
        return TestSupport.answer(input, value);
    }

    /** Types the password into the next password dialog that shows. */
    private static Future<?> password() {
        // Callers start this future before the call that opens the dialog and wait on it after
        // that call returns.
        return TestSupport.later(() -> TestSupport.fill(PasswordDialog.class, TestSupport.SEED_PASSWORD));
    }

    private static IInstrumentConfigGroup group(InstrumentConfigManager manager, String name) {
        // Returns null when no group has the name, which is how the tests check that a refused
        // name made no group.
        return manager.getConfigGroup(name);
    }

    @Test
    void configurationsAndGroupsAreMadeSavedAndLoaded() throws Exception {
        // Two New commands with only flavor 1 licensed make NewInstrument1 and NewInstrument2; All
        // Configs is looked up by its HTML label.
        SwingUtilities.invokeAndWait(() -> theManager.newConfig());
        SwingUtilities.invokeAndWait(() -> theManager.newConfig());
        IInstrumentConfigGroup all = group(theManager, "<html><b>All Configs</b></html>");
        assertEquals(2, all.getCount());
        IInstrumentConfig second = all.getInstrumentConfig("NewInstrument2");
        assertEquals(1, second.getFlavorID());

        // The name prompt is answered with Lab1 and OK before newConfigGroup shows it.
        Future<Object> asked = answer("Lab1", JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> theManager.newConfigGroup());
        asked.get();
        // an empty name adds nothing; a duplicate or an apostrophe is refused with the code's message
        String[][] refused = {{"", null}, {"Lab1", theManager.theResources.dupNameError},
            {"Bob's", theManager.theResources.illegalCharGroupNameError}};
        for (String[] bad : refused) {
            // One thread answers the name prompt and then, when an error is expected, the error
            // pane, and returns that pane's message; for the empty name it returns null, since no
            // second pane is awaited.
            Future<Object> message = Executors.newSingleThreadExecutor().submit(() -> {
                answer(bad[0], JOptionPane.OK_OPTION).get();
                return bad[1] == null ? null : answer(null, JOptionPane.OK_OPTION).get();
            });
            SwingUtilities.invokeAndWait(() -> theManager.newConfigGroup());
            assertEquals(bad[1], message.get());
        }
        assertNull(group(theManager, "Bob's"));
        assertNull(group(theManager, ""));
        // Adding NewInstrument2 to Lab1 must mark the manager dirty and put Lab1 into the change
        // log.
        SwingUtilities.invokeAndWait(() -> theManager.addToConfigGroup(new ArrayList(Arrays.asList(second)), group(theManager, "Lab1")));
        assertTrue(theManager.isDirty());
        assertTrue(FusionUtils.getXMLString(TestSupport.changeLog(theManager)).contains("Lab1"));

        // After commit the manager is clean, and fetching NewInstrument1 from the info bus returns
        // a NamedInstrument record.
        SwingUtilities.invokeAndWait(() -> theManager.commit());
        assertFalse(theManager.isDirty());
        assertTrue(FusionUtils.getInfoBusHelper().infoBusFetch("NewInstrument1").contains("NamedInstrument"));

        // A second manager built on the event thread reads the store back, so these checks pass
        // only if both configurations and Lab1's member were saved.
        InstrumentConfigManager restarted = TestSupport.onEdt(InstrumentConfigManager::new);
        assertEquals(2, group(restarted, "<html><b>All Configs</b></html>").getCount());
        assertNotNull(group(restarted, "Lab1").getInstrumentConfig("NewInstrument2"));

        // the exported admin data merges in under new names
        SwingUtilities.invokeAndWait(() -> theManager.importData(new File(FCAdmin.installDir, "Database/FCAdmin.mdb").getPath()));
        // Importing the admin data file adds two configurations, taking All Configs from 2 to 4.
        assertEquals(4, group(theManager, "<html><b>All Configs</b></html>").getCount());
    }

    @Test
    void galaxieInstrumentsAreImportedWithTheirDrivers() throws Exception {
        // The temporary file describes server G1, group Chem, project P1 and instrument LC-1 with
        // drivers Pump1 and Det1, and its path is put in the galaxie.data system property before
        // the import.
        File data = File.createTempFile("galaxie", ".properties");
        try (FileWriter out = new FileWriter(data)) {
            out.write("Server=G1\nUser.Administrator.Groups=Chem\nGroup.Chem.Projects=P1\n"
                + "Project.Chem.P1.Instruments=LC-1\nInstrument.LC-1.Drivers=Pump1,Det1\n"
                + "Driver.Pump1.ImmDllName=PUMP.DLL\nDriver.Det1.ImmDllName=UVDET.DLL\n");
        }
        System.setProperty("galaxie.data", data.getPath());
        // The import shows a password dialog, which is filled with TestSupport.SEED_PASSWORD from
        // another thread.
        Future<?> typed = password();
        SwingUtilities.invokeAndWait(theManager::importFromGalaxie);
        typed.get();
        IInstrumentConfig lc1 = group(theManager, "<html><b>All Configs</b></html>").getInstrumentConfig("LC-1");
        // LC-1 comes in as flavor 3 with both drivers, and the audit report fetched with (1, -1)
        // mentions server G1.
        assertEquals(3, lc1.getFlavorID());
        assertEquals(2, lc1.getDriverList().size());
        assertTrue(FusionUtils.getInfoBusHelper().infoBusAuditReport(1, -1).contains("G1"));

        // the back end's system controls of Det1 (the stand-in's generic entry) show in its editor
        SwingUtilities.invokeAndWait(() -> theManager.commit());
        showTab();
        JTree tree = theManager.getEditor().getTreePanel().theTree;
        SwingUtilities.invokeAndWait(() -> {
            // All Configs is expanded first, because path searches only the rows being shown and
            // would return null for LC-1 otherwise.
            tree.expandPath(path(tree, "<html><b>All Configs</b></html>"));
            tree.setSelectionPath(path(tree, "LC-1"));
        });
        SystemControlContainerPanel det = TestSupport.find(theManager.getEditor(), SystemControlContainerPanel.class);
        JComboBox lines = TestSupport.find(TestSupport.find(det, SystemControlComboPanel.class), JComboBox.class);
        // Every dirty flag is cleared before the edit, so the window flag checked next can only
        // have been set by choosing the combo's second line.
        unchanged();
        SwingUtilities.invokeAndWait(() -> lines.setSelectedIndex(1));
        assertTrue(FCAdminFrame.getDirtyFlag());
        // Saving with true puts the edit into the change log, which must then name LINE_B.
        SwingUtilities.invokeAndWait(() -> theManager.getEditor().saveCurrentConfig(true));
        assertTrue(FusionUtils.getXMLString(TestSupport.changeLog(theManager)).contains("LINE_B"));

        // a back end that lists the pump's valve (rank 1, with no lines of its own) ahead of the
        // pump's lines, and offers the pump in Det1's list too
        FusionUtils.getInfoBusHelper().infoBusStore("LC-1", "<NamedInstrument><SystemControls>"
            + control("UVDET", "MODULE", "<Constraint constraintType=\"ABSOLUTE\" rank=\"0\">PUMP</Constraint>")
            + control("PUMP", "PUMP", "<Constraint constraintType=\"ABSOLUTE\" rank=\"1\">VALVE</Constraint>"
                + "<Constraint constraintType=\"ABSOLUTE\" rank=\"0\">LINE_A</Constraint>"
                + "<Constraint constraintType=\"ABSOLUTE\" rank=\"2\">LINE_B</Constraint>")
            + control("LINE_A", "FLOW_LINE", "") + control("LINE_B", "FLOW_LINE", "")
            + control("VALVE", "SWITCHING_VALVE", "") + "</SystemControls></NamedInstrument>");
        // A new manager built on the event thread loads LC-1 with the record just stored;
        // selecting it and saving in one event-thread task gives the editor the configuration
        // whose pump properties are read below.
        InstrumentConfigManager restarted = TestSupport.onEdt(InstrumentConfigManager::new);
        JTree again = restarted.getEditor().getTreePanel().theTree;
        SwingUtilities.invokeAndWait(() -> {
            again.expandPath(path(again, "<html><b>All Configs</b></html>"));
            again.setSelectionPath(path(again, "LC-1"));
            restarted.getEditor().saveCurrentConfig(true);
        });
        // two lines and one valve make a ternary pump, with the valve at position C
        IInstrumentConfig lc1Again = restarted.getEditor().getCurrentConfig();
        assertEquals(IInstrumentConfig.EPC_TERNARY, lc1Again.getProperty("FC_HPLC_PumpConfiguration"));
        assertEquals("C", lc1Again.getProperty("FC_HPLC_ASSValvePosition"));
    }

    /** A system control whose one SYSTEM factor offers these constraints. */
    private static String control(String token, String category, String constraints) {
        // The token also serves as the label, and the constraints are placed inside the
        // ValueDefinition exactly as given.
        return "<SystemControl systemControlToken=\"" + token + "\" systemControlLabel=\"" + token
            + "\" systemControlCategory=\"" + category + "\"><Factors><Factor factorState=\"SYSTEM\" sequencePosition=\"1\">"
            + "<ValueDefinition valueDefinitionType=\"SYSTEM\">" + constraints + "</ValueDefinition></Factor></Factors></SystemControl>";
    }

    /** Marks every manager and the window unchanged. */
    private static void unchanged() throws Exception {
        // Runs on the event thread and clears each manager's flag as well as the frame's, so a
        // later check of the frame's flag sees only the next edit.
        SwingUtilities.invokeAndWait(() -> {
            for (Object manager : FCAdmin.getManagers().values()) {
                ((IFusionManager) manager).setDirtyFlag(false);
            }
            FCAdminFrame.setDirtyFlag(false);
        });
    }

    @Test
    void aReportIsShownAndADeletedConfigLeavesEveryGroup() throws Exception {
        // The editor's current configuration after New is the one just made, so name and config
        // both refer to it.
        SwingUtilities.invokeAndWait(() -> theManager.newConfig());
        IInstrumentConfig config = theManager.getEditor().getCurrentConfig();
        String name = config.getConfigName();
        // the editor's pump list comes from the bundle: four pumps for flavor 1
        PumpConfigPanel pumps = TestSupport.find(theManager.getEditor(), PumpConfigPanel.class);
        // The editor's first combo box must hold four pumps.
        assertEquals(4, TestSupport.find(pumps, javax.swing.JComboBox.class).getItemCount());
        // The configuration joins Common Configs, and the tree is then reloaded and told of it
        // under All Configs, so it is a member of both groups before it is deleted.
        SwingUtilities.invokeAndWait(() -> theManager.addToConfigGroup(new ArrayList(Arrays.asList(config)), group(theManager, "Common Configs")));
        SwingUtilities.invokeAndWait(() -> theManager.getEditor().getTreePanel().reload(false));
        SwingUtilities.invokeAndWait(() -> theManager.getEditor().getTreePanel().configAdded(config, group(theManager, "<html><b>All Configs</b></html>")));

        // The action runs from another thread because the report dialog stays open until OK is
        // clicked; shown.get then waits for the action to return.
        Future<?> shown = TestSupport.later(() -> SwingUtilities.invokeAndWait(() -> theManager.getAction("Show Report").actionPerformed(null)));
        ReportDialog report = TestSupport.showing(ReportDialog.class);
        assertEquals(name, report.getTitle());
        SwingUtilities.invokeAndWait(TestSupport.button(report, "OK")::doClick);
        shown.get();
        // The instrument report fetched by the configuration's ID must mention Administrator.
        assertTrue(FusionUtils.getInfoBusHelper().getInstrumentReport(config.getStringProperty("ID"))
            .contains("Administrator"));

        // After the Yes answer the configuration must be gone from both groups, and fetching it
        // from the info bus must throw.
        Future<Object> asked = answer(null, JOptionPane.YES_OPTION);
        SwingUtilities.invokeAndWait(() -> theManager.deleteSelectedNode());
        asked.get();
        assertNull(group(theManager, "<html><b>All Configs</b></html>").getInstrumentConfig(name));
        assertNull(group(theManager, "Common Configs").getInstrumentConfig(name));
        assertThrows(Exception.class, () -> FusionUtils.getInfoBusHelper().infoBusFetch(name));
    }

    /** Shows the Instruments tab afresh, as a click on it does. */
    private static void showTab() throws Exception {
        JTabbedPane tabs = TestSupport.tabs();
        SwingUtilities.invokeAndWait(() -> {
            // Index 0 is selected first so that selecting Instruments is a change of tab even when
            // that tab is already showing.
            tabs.setSelectedIndex(0);
            tabs.setSelectedIndex(tabs.indexOfTab(theManager.getTabName()));
        });
    }

    /** The tree path of the node shown under this name. */
    private static TreePath path(JTree tree, String name) {
        // Only rows being shown are searched, so children of collapsed nodes are not found; the
        // first row whose text matches is returned.
        for (int row = 0; row < tree.getRowCount(); row++) {
            if (tree.getPathForRow(row).getLastPathComponent().toString().equals(name)) {
                return tree.getPathForRow(row);
            }
        }
        return null;
    }

    @Test
    void editorsMarkTheWindowChangedAndLogEachChange() throws Exception {
        showTab();
        SwingUtilities.invokeAndWait(() -> {
            theManager.newConfig();
            theManager.commit();
        });
        ConfigEditorPanel editor = TestSupport.find(theManager.getEditor(), ConfigEditorPanel.class);
        ConfigNamePanel names = TestSupport.find(editor, ConfigNamePanel.class);
        JTextField name = TestSupport.find(names, JTextField.class);
        String old = name.getText();
        // A name with an apostrophe is refused on save: the pane's message ends with
        // ConfigNameResources' illegalCharError, and the field goes back to the old name.
        SwingUtilities.invokeAndWait(() -> name.setText("Bob's LC"));
        Future<Object> refused = answer(null, JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> theManager.getEditor().saveCurrentConfig(true));
        assertTrue(((String) refused.get()).endsWith(new ConfigNameResources().illegalCharError));
        assertEquals(old, name.getText());

        ColumnSettingsPanel columns = TestSupport.find(editor, ColumnSettingsPanel.class);
        JComboBox supplier = TestSupport.find(columns, JComboBox.class);
        JComboBox pump = TestSupport.find(TestSupport.find(editor, PumpConfigPanel.class), JComboBox.class);
        JComboBox curve = TestSupport.find(TestSupport.find(editor, GradientCurvePanel.class), JComboBox.class);
        JComboBox license = TestSupport.find(TestSupport.find(editor, InstrumentLicenseEditorPanel.class), JComboBox.class);
        assertEquals("None Selected", license.getSelectedItem());
        // One edit per panel: name field, column supplier, oven check box, pump, gradient curve
        // and licence, matching the log entries checked after the loop.
        Runnable[] edits = {() -> {
            // as Swing delivers a key: typed before the character goes in, released after
            name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '1'));
            name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
        }, () -> {
            // Replaces the whole name and then types, so a key event arrives on a text that was
            // set directly.
            name.setText("HPLC-1");
            name.dispatchEvent(new KeyEvent(name, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '1'));
        }, () -> supplier.setSelectedIndex(1), TestSupport.find(columns, JCheckBox.class)::doClick,
            () -> pump.setSelectedIndex(1), () -> curve.setSelectedIndex(0), () -> license.setSelectedIndex(0)};
        // Flags are cleared before each edit, so each pass proves that this edit alone marked the
        // window changed.
        for (Runnable edit : edits) {
            unchanged();
            SwingUtilities.invokeAndWait(edit);
            assertTrue(FCAdminFrame.getDirtyFlag());
        }
        // A single save then has to put all six changes into the log.
        SwingUtilities.invokeAndWait(() -> theManager.getEditor().saveCurrentConfig(true));
        String log = FusionUtils.getXMLString(TestSupport.changeLog(theManager));
        for (String changed : new String[] {"ConfigurationName", "ValveSupplier", "ColumnOvenPresent",
                "PumpConfiguration", "LinearSetting", "FusionChannelLicense"}) {
            assertTrue(log.contains(changed), changed);
        }
    }

    @Test
    void flavorsDecideNewImportAndTheLimit() throws Exception {
        showTab();
        // With only flavor 1 licensed, the import action is disabled.
        assertFalse(theManager.getAction(theManager.theResources.importFromGalaxieMenu).isEnabled());
        // Show Report is hidden unless the program starts with ShowDebugActions (FCAdminOptionsTest)
        assertFalse(((FusionAction) theManager.getAction("Show Report")).isVisible());
        // Adding flavor 3 does not enable the import while galaxieAvailable is false; only both
        // together do, and showTab is called each time so the tab is selected again before the
        // check.
        licenses("1", "3");
        FCAdmin.galaxieAvailable = false;
        showTab();
        assertFalse(theManager.getAction(theManager.theResources.importFromGalaxieMenu).isEnabled());
        FCAdmin.galaxieAvailable = true;
        showTab();
        assertTrue(theManager.getAction(theManager.theResources.importFromGalaxieMenu).isEnabled());

        // with two flavors New asks for one; the configuration limit then stops New
        IInstrumentConfigGroup all = group(theManager, "<html><b>All Configs</b></html>");
        // configLimit is private; setting it to the current count plus one lets exactly one more
        // New through, for example a limit of 7 with 6 configurations makes the seventh and then
        // disables New.
        Field limit = InstrumentConfigManager.class.getDeclaredField("configLimit");
        limit.setAccessible(true);
        limit.setInt(theManager, all.getCount() + 1);
        // With two flavors licensed, New opens a FusionFlavorChooser; choosing index 1 gives
        // flavor 3.
        Future<?> made = TestSupport.later(() -> SwingUtilities.invokeAndWait(theManager::newConfig));
        FusionFlavorChooser chooser = TestSupport.showing(FusionFlavorChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            TestSupport.find(chooser, JComboBox.class).setSelectedIndex(1);
            TestSupport.button(chooser, "OK").doClick();
        });
        made.get();
        assertEquals(3, theManager.getEditor().getCurrentConfig().getFlavorID());
        assertFalse(theManager.getAction(theManager.theResources.newConfigMenu).isEnabled());
        int count = all.getCount();
        SwingUtilities.invokeAndWait(() -> theManager.newConfig());
        assertEquals(count, all.getCount());
        // Resets the limit to -1 and passes in the single flavor-1 licence again before later
        // tests run.
        limit.setInt(theManager, -1);
        licenses("1");
    }

    @Test
    void groupsTakeConfigsByInsertAndByDragAndDrop() throws Exception {
        showTab();
        Future<Object> asked = answer("Lab2", JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> theManager.newConfigGroup());
        asked.get();
        IInstrumentConfigGroup lab2 = group(theManager, "Lab2");
        JTree tree = theManager.getEditor().getTreePanel().theTree;
        SwingUtilities.invokeAndWait(() -> tree.setSelectionPath(path(tree, "Lab2")));
        // The Insert key's action is found through the tree's input and action maps, as pressing
        // Insert would run it; the chooser it opens is answered by taking its first entry.
        Action insert = tree.getActionMap().get(tree.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0)));
        Future<?> chosen = TestSupport.later(() -> SwingUtilities.invokeAndWait(() -> insert.actionPerformed(null)));
        InstrumentConfigChooser chooser = TestSupport.showing(InstrumentConfigChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            TestSupport.find(chooser, JList.class).setSelectedIndex(0);
            TestSupport.button(chooser, "OK").doClick();
        });
        chosen.get();
        assertEquals(1, lab2.getCount());

        // a configuration dragged from All Configs and dropped on the group joins it
        IInstrumentConfigGroup all = group(theManager, "<html><b>All Configs</b></html>");
        // Takes the first All Configs member unless Insert already put it in Lab2, otherwise the
        // second, so the drop adds a configuration Lab2 does not yet hold.
        IInstrumentConfig dragged = all.getInstrumentConfig(lab2.getInstrumentConfig(all.getInstrumentConfig(0)) == null ? 0 : 1);
        SwingUtilities.invokeAndWait(() -> {
            tree.expandPath(path(tree, all.getGroupName()));
            tree.setSelectionPath(path(tree, dragged.getConfigName()));
        });
        // The drop point is one pixel inside the Lab2 row's bounds.
        Rectangle onto = tree.getPathBounds(path(tree, "Lab2"));
        DropTarget target = tree.getDropTarget();
        // The event is subclassed so that its transferable is the tree's transfer handler and
        // acceptDrop and dropComplete do nothing, which lets the drop run with no drag in
        // progress.
        SwingUtilities.invokeAndWait(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(),
                new Point(onto.x + 1, onto.y + 1), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
            public Transferable getTransferable() {
                return (Transferable) tree.getTransferHandler();
            }

            public void acceptDrop(int action) {
            }

            public void dropComplete(boolean success) {
            }
        }));
        assertEquals(2, lab2.getCount());
        assertNotNull(lab2.getInstrumentConfig(dragged));
    }
}
