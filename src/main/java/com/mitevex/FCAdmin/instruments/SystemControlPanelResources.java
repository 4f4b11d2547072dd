/*
 * Loads the labels and the generic driver icon shown by the system control panel from the
 * ICStrings bundle, and falls back to built-in English text and an image path when a key is
 * missing.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

class SystemControlPanelResources
        extends FusionResources
        implements IInstrumentConfigProperties {

    private static final String MODULE_NAME = "GalaxieDriverResources.";
    protected String driverLabel;
    protected String categoryLabel;
    protected String controlDriverVersionLabel;
    protected Icon galaxieIcon;

    /**
     * setBundleName runs before the lookups. If anything throws, the error is logged and any field
     * not yet assigned stays null.
     */
    protected SystemControlPanelResources() {
        String methodName = MODULE_NAME + "SystemControlPanelResources()";
        try {
            setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");
            galaxieIcon = loadIcon(
                    getResourceString("GenericDriverIcon", "images/galaxie_32.png")
                    );
            driverLabel = getResourceString("ControlDriverLabel", "Control Driver");
            categoryLabel = getResourceString("ControlCategoryLabel", "Control Category");
            controlDriverVersionLabel = getResourceString("ControlDriverVersionLabel", "Control Driver Version");
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

}
