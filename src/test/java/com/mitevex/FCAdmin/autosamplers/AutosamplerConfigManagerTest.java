package com.mitevex.FCAdmin.autosamplers;

import static com.mitevex.FCAdmin.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;
import com.mitevex.FCAdmin.util.dialogs.OkDialog;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Future;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** The Autosamplers tab as FCAdmin builds it, in the program started from FCAdmin.main. */
class AutosamplerConfigManagerTest {

    /** Fills the next OkDialog that shows (the texts go into its text fields in order), then OK. */
    private static Future<?> fill(String... texts) {
        return later(() -> TestSupport.fill(OkDialog.class, texts));
    }

    private static void name(AutosamplerConfigManager m, String name) throws Exception {
        Future<?> dialog = fill(name);
        SwingUtilities.invokeAndWait(() -> m.getAction(AutosamplerConfigManager.theResources.newConfigMenu).actionPerformed(null));
        dialog.get();
    }

    @Test
    void configurationsAndTraysEditedSavedReloadedAndImported() throws Exception {
        AutosamplerConfigManager m = (AutosamplerConfigManager) started("autosamplers", "IAutosamplerConfigManager");
        selectTab(m.getTabName());

        // New: a duplicate name (case ignored) is refused with the code's message, then another is given
        name(m, "Sampler One");
        Future<Object> refused = answer(null, JOptionPane.OK_OPTION);
        Future<?> second = later(() -> { refused.get(); fill("Sampler 2").get(); });
        fill("sampler one");
        SwingUtilities.invokeAndWait(() -> m.getAction(AutosamplerConfigManager.theResources.newConfigMenu).actionPerformed(null));
        assertEquals(AutosamplerConfigManager.theResources.dupNameError, refused.get());
        second.get();
        assertTrue(m.isDirty());
        assertEquals("Sampler 2", m.getEditor().getSelectedConfig().getName());

        // Rename in the list: the same validation refuses a duplicate, then another name is taken
        JTree list = find(m.getEditor().getTreePanel(), JTree.class);
        Future<Object> dup = answer(null, JOptionPane.OK_OPTION);
        rename(list, "SAMPLER ONE");
        assertEquals(AutosamplerConfigManager.theResources.dupNameError, dup.get());
        assertEquals("Sampler 2", m.getEditor().getSelectedConfig().getName());
        rename(list, "Sampler Two");
        assertEquals("Sampler Two", m.getEditor().getSelectedConfig().getName());

        // Trays: the last row adds one through AddRowDialog; a bad name or count in the table is refused
        JTable table = find(m.getEditor().getEditorPanel(), JTable.class);
        Future<?> tray = fill("Tray A", "1x2");
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
        SwingUtilities.invokeLater(() -> m.getEditor().newTray(table));
        tray.get();
        Thread.sleep(300);
        IAutosamplerConfig two = m.getEditor().getSelectedConfig();
        assertEquals(1, two.getTrays().size());
        JTable trays = find(m.getEditor().getEditorPanel(), JTable.class);
        Future<Object> illegal = answer(null, JOptionPane.OK_OPTION);
        SwingUtilities.invokeAndWait(() -> trays.getModel().setValueAt("Tray'A", 0, 0));
        assertEquals(AutosamplerConfigManager.theResources.illegalCharTrayError, illegal.get());
        SwingUtilities.invokeAndWait(() -> trays.getModel().setValueAt("many", 0, 1));
        assertEquals(100, two.getTray("Tray A").getNumVials());
        SwingUtilities.invokeAndWait(() -> trays.getModel().setValueAt("40", 0, 1));
        assertEquals(40, two.getTray("Tray A").getNumVials());
        two.addTray("Tray B", 8);

        // Delete a tray, then the selected configuration, each after a Yes
        SwingUtilities.invokeAndWait(() -> { m.getEditor().initTable(two); m.getEditor().refreshContents(); });
        JTable rebuilt = find(m.getEditor().getEditorPanel(), JTable.class);
        SwingUtilities.invokeAndWait(() -> rebuilt.setRowSelectionInterval(1, 1));
        Future<Object> yes = answer(null, JOptionPane.YES_OPTION);
        SwingUtilities.invokeLater(() -> m.getEditor().deleteSelectedTray(rebuilt));
        yes.get();
        Thread.sleep(300);
        assertNull(two.getTray("Tray B"));
        name(m, "Sampler Three");
        yes = answer(null, JOptionPane.YES_OPTION);
        SwingUtilities.invokeAndWait(() -> m.getAction(AutosamplerConfigManager.theResources.deleteConfigMenu).actionPerformed(null));
        yes.get();
        assertEquals(Arrays.asList("Sampler One", "Sampler Two"), names(m));

        // Save and load: the change log lists the additions, a new manager reads the store back
        Element log = changeLog(m);
        assertEquals("Sampler One, Sampler Two.", ((Element) log.getElementsByTagName("ADDED").item(0)).getAttribute("TEXT").trim());
        SwingUtilities.invokeAndWait(m::commit);
        assertFalse(m.isDirty());
        AutosamplerConfigManager reloaded = onEdt(AutosamplerConfigManager::new);
        assertEquals(Arrays.asList("Sampler One", "Sampler Two"), names(reloaded));

        // Import from an admin data file merges, renaming the names already held
        File admin = new File(new File(FCAdmin.installDir, FCAdmin.theResources.databaseDir), FCAdmin.theResources.adminData);
        SwingUtilities.invokeAndWait(() -> m.importData(admin.getAbsolutePath()));
        String postfix = FCAdmin.theResources.importNamePostfix;
        assertEquals(Arrays.asList("Sampler One", "Sampler Two", "Sampler One" + postfix, "Sampler Two" + postfix), names(m));
        IAutosamplerConfig imported = null;
        for (java.util.Iterator i = m.getAutosamplerConfigs(); i.hasNext();) {
            imported = (IAutosamplerConfig) i.next();
        }
        assertEquals(40, imported.getTray("Tray A").getNumVials());
        new File("FCAdminSingleton.txt").delete();
    }

    /** Edits the selected name in the list, as typing it and Return does. */
    private static void rename(JTree list, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            list.startEditingAtPath(list.getSelectionPath());
            find(list, JTextField.class).setText(name);
            list.stopEditing();
        });
    }

    private static java.util.List<String> names(AutosamplerConfigManager m) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (java.util.Iterator i = m.getAutosamplerConfigs(); i.hasNext();) {
            names.add(((IAutosamplerConfig) i.next()).getName());
        }
        return names;
    }
}
