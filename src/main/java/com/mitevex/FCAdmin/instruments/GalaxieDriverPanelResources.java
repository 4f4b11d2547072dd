/*
 * Loads the localized labels, the title and the generic driver icon for GalaxieDriverPanel from
 * the ICStrings bundle, with an English default for each key. A single static instance in the
 * panel class supplies these strings to every panel.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

class GalaxieDriverPanelResources extends FusionResources implements IInstrumentConfigProperties {

    private static final String MODULE_NAME = "GalaxieDriverResources.";

    protected String driverNameLabel;
    protected String galaxieDriverTitle;
    protected String controlDriverLabel;
    protected String controlDriverVersionLabel;
    protected String controlCategoryLabel;
    protected Icon genericDriverIcon;

    protected GalaxieDriverPanelResources() {
        String strMethod = MODULE_NAME + "GalaxieDriverPanelResources()";
        try {
            // The bundle name must be set before any lookup, because every getResourceString call
            // below reads from it.
            setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");

            driverNameLabel                 = getResourceString("DriverNameLabel", "Name of Module");
            galaxieDriverTitle           = getResourceString("GalaxieDriverTitle", "Unknown Driver");
            controlDriverLabel              = getResourceString("ControlDriverLabel", "Control Driver");
            controlDriverVersionLabel       = getResourceString("ControlDriverVersionLabel", "Control Driver Version");
            controlCategoryLabel            = getResourceString("ControlCategoryLabel", "Control Category");
            // The icon path itself comes from the bundle, so a translation can point it at a
            // different image.
            genericDriverIcon = loadIcon(getResourceString("GenericDriverIcon", "images/galaxie_32.png"));


        } catch (Exception ex) {
            // A failure leaves the fields from that point on null, and the panel then uses those
            // nulls for its labels.
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try

    }   //  Ctor

}
