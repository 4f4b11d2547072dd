package com.mitevex.FCAdmin.InstrumentLicense;

import static org.junit.jupiter.api.Assertions.*;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentLicenseManager;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence server stand-in refuses; licence records below are handed in by the test alone.
 */
class InstrumentLicenseManagerTest {
    @TempDir
    static Path install;

    private static InstrumentLicenseManager theManager;
    private static IFlavorManager theFlavors;

    @BeforeAll
    static void start() throws Exception {
        FCAdmin.installDir = install.toString();
        FusionUtils.getInfoBusHelper().initInfoBus();
        theManager = (InstrumentLicenseManager) FCAdmin.getManagers().get("InstrumentLicenseManager");
        theFlavors = (IFlavorManager) FCAdmin.getManagers().get("FlavorManager");
    }

    @AfterAll
    static void stop() {
        FusionUtils.getInfoBusHelper().closeInfoBus();
    }

    /** A licence state document with one licence per {id, flavors, assigned instrument}. */
    private static String state(String[][] licences) {
        StringBuffer xml = new StringBuffer("<InstrumentLicenses>");
        for (int i = 0; i < licences.length; i++) {
            xml.append("<FusionInstrumentLicense>")
               .append(prop("ID", licences[i][0]))
               .append(prop("Flavor", licences[i][1]))
               .append(prop("AssignedInstrument", licences[i][2]))
               .append("</FusionInstrumentLicense>");
        }
        return xml.append("</InstrumentLicenses>").toString();
    }

    private static String prop(String key, String value) {
        return "<FusionProperty KeyAttribute=\"" + key + "\" ElementType=\"java.lang.String\" ValueAttribute=\""
            + value + "\"/>";
    }

    private static ArrayList ids(Iterator it) {
        ArrayList ids = new ArrayList();
        while (it.hasNext())
            ids.add(((IInstrumentLicense) it.next()).getID());
        return ids;
    }

    @Test
    void flavorManagerLearnsTheFlavorsOfTheLicences() {
        theManager.refreshData();
        assertFalse(theManager.getInstrumentLicenses().hasNext());
        assertEquals(0, theFlavors.getAvailableFlavorCount());

        theManager.loadLicenses(state(new String[][] {{"A1", "1", "NoneSelected"}, {"B2", "1,3", ""}}));
        assertEquals(2, theFlavors.getAvailableFlavorCount());
        assertTrue(theFlavors.isFlavorAvailable(1));
        assertTrue(theFlavors.isFlavorAvailable(3));
        assertFalse(theFlavors.isFlavorAvailable(2));

        // a refused refresh takes them away again
        theManager.refreshData();
        assertFalse(theManager.getInstrumentLicenses().hasNext());
        assertEquals(0, theFlavors.getAvailableFlavorCount());
    }

    @Test
    void licencesAreFilteredByFlavorAndAssignment() {
        theManager.loadLicenses(state(new String[][] {
            {"A1", "1", "Config1"}, {"B2", "1,3", "NoneSelected"}, {"C3", "2", ""}}));
        assertEquals(3, ids(theManager.getInstrumentLicenses()).size());
        assertEquals(ids(theManager.getInstrumentLicenses(theFlavors.getFlavor(1))),
            java.util.Arrays.asList("A1", "B2"));
        assertEquals(ids(theManager.getInstrumentLicenses(theFlavors.getFlavor(1),
            IInstrumentLicenseManager.UNASSIGNED_FILTER)), java.util.Arrays.asList("B2"));
        assertEquals(ids(theManager.getInstrumentLicenses(theFlavors.getFlavor(1),
            IInstrumentLicenseManager.ASSIGNED_FILTER)), java.util.Arrays.asList("A1"));
        assertEquals(ids(theManager.getInstrumentLicenses(theFlavors.getFlavor(3))),
            java.util.Arrays.asList("B2"));
        assertEquals("C3", theManager.getInstrumentLicense("C3").getID());
        assertNull(theManager.getInstrumentLicense("Z9"));
    }

    @Test
    void choosingALicenceInTheEditorPanelAssignsIt() {
        FusionData config = new FusionData() {};
        config.setProperty("FC_HPLC_FusionFlavor", Integer.valueOf(1));
        config.setProperty("FusionChannelLicense", "NoneSelected");
        config.setProperty("FC_HPLC_ConfigurationName", "Config1");
        InstrumentLicenseEditorPanel panel = (InstrumentLicenseEditorPanel) theManager.getEditorPanel();
        panel.setDataModel(config);
        JComboBox combo = (JComboBox) panel.getProperty("LabelComponent");

        theManager.refreshData();
        assertEquals(1, combo.getItemCount());
        assertEquals(theManager.theResources.noneSelectedDisplay, combo.getSelectedItem());

        theManager.loadLicenses(state(new String[][] {
            {"A1", "1", "NoneSelected"}, {"B2", "3", ""}, {"C3", "1", "Config9"}}));
        assertEquals(2, combo.getItemCount());
        IInstrumentLicense a1 = theManager.getInstrumentLicense("A1");
        assertEquals(a1, combo.getItemAt(0));

        combo.setSelectedItem(a1);
        assertEquals("Config1", a1.getStringProperty("AssignedInstrument"));
        assertEquals("A1", config.getStringProperty("FusionChannelLicense"));
        assertTrue(theManager.isDirty());
        assertTrue(FCAdminFrame.getDirtyFlag());
        assertFalse(theManager.getInstrumentLicenses(theFlavors.getFlavor(1),
            IInstrumentLicenseManager.UNASSIGNED_FILTER).hasNext());
        theManager.commit();
        assertFalse(theManager.isDirty());
    }
}
