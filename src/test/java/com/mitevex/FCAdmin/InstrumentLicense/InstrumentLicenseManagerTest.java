/*
 * Checks the licence combo of the instrument editor panel against licence records loaded by the
 * test. A FusionData configuration of flavor 1 with no licence is bound to the panel. Records are
 * loaded with loadLicenses and refreshData, and the test checks the combo items and the available
 * flavor count after each. Choosing a licence writes the assignment into both objects and marks
 * the data dirty until commit.
 */
package com.mitevex.FCAdmin.InstrumentLicense;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.TestSupport;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.util.FusionData;

import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The licence server stand-in refuses; licence records below are handed in by the test alone.
 */
class InstrumentLicenseManagerTest {

    @Test
    void theEditorComboOffersUnassignedLicencesOfTheFlavorAndChoosingOneAssignsIt() throws Exception {
        // The managers are built over a fresh folder without starting the main window.
        Map managers = TestSupport.managers("instrumentlicense");
        InstrumentLicenseManager theManager = (InstrumentLicenseManager) managers.get("InstrumentLicenseManager");
        IFlavorManager theFlavors = (IFlavorManager) managers.get("FlavorManager");
        // An anonymous FusionData serves as the instrument configuration of flavor 1, with no
        // licence chosen.
        FusionData config = new FusionData() {};
        config.setProperty("FC_HPLC_FusionFlavor", Integer.valueOf(1));
        config.setProperty("FusionChannelLicense", "NoneSelected");
        config.setProperty("FC_HPLC_ConfigurationName", "Config1");
        InstrumentLicenseEditorPanel panel = (InstrumentLicenseEditorPanel) theManager.getEditorPanel();
        SwingUtilities.invokeAndWait(() -> panel.setDataModel(config));
        // The licence combo is reached through the panel's "LabelComponent" property.
        JComboBox combo = (JComboBox) panel.getProperty("LabelComponent");

        // from the start the licence server refuses: none, and no flavors
        SwingUtilities.invokeAndWait(theManager::refreshData);
        // Only the none-selected entry is offered.
        assertEquals(1, combo.getItemCount());
        assertEquals(theManager.theResources.noneSelectedDisplay, combo.getSelectedItem());
        assertEquals(0, theFlavors.getAvailableFlavorCount());

        // A1 has flavor 1 and is unassigned, B2 has flavors 1 and 3 and is assigned to Config9,
        // and C3 has flavor 2; together the three records make flavors 1, 2 and 3 available.
        SwingUtilities.invokeAndWait(() -> theManager.loadLicenses(TestSupport.instrumentLicences(new String[][] {
            {"A1", "1", "NoneSelected"}, {"B2", "1,3", "Config9"}, {"C3", "2", ""}})));
        assertEquals(3, theFlavors.getAvailableFlavorCount());
        assertTrue(theFlavors.isFlavorAvailable(3));
        // B2 is assigned elsewhere and C3 has another flavor, so only A1 is added, ahead of the
        // none-selected entry.
        assertEquals(2, combo.getItemCount());
        IInstrumentLicense a1 = theManager.getInstrumentLicense("A1");
        assertEquals(a1, combo.getItemAt(0));

        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(a1));
        // Selecting A1 records Config1 on the licence and A1 on the configuration, and marks both
        // the manager and the frame dirty.
        assertEquals("Config1", a1.getStringProperty("AssignedInstrument"));
        assertEquals("A1", config.getStringProperty("FusionChannelLicense"));
        assertTrue(theManager.isDirty());
        assertTrue(FCAdminFrame.getDirtyFlag());
        // Commit clears the manager's dirty state.
        SwingUtilities.invokeAndWait(theManager::commit);
        assertFalse(theManager.isDirty());

        // a refused refresh takes them away again
        SwingUtilities.invokeAndWait(theManager::refreshData);
        assertEquals(0, theFlavors.getAvailableFlavorCount());
        assertEquals(1, combo.getItemCount());
    }
}
