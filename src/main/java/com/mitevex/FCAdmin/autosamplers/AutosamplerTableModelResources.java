/*
 * Loads the two column headers of the tray table and the placeholder text for its extra trailing
 * row from the ASManagerStrings bundle, each with a fallback.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

class AutosamplerTableModelResources extends FusionResources implements IAutosamplerConfigProperties {
    private static final String MODULE_NAME = "AutosamplerTableModelResources.";

    protected String newRowPrompt;
    protected String trayNameHeader;
    protected String numVialsHeader;
    protected AutosamplerTableModelResources() {
        String className = MODULE_NAME + "AutosamplerTableModelResources()";
        try {
            setBundleName("com.mitevex.FCAdmin.autosamplers.ASManagerStrings");
            // The table model shows this as the name of the row past the last tray, whose vial
            // count of -1 renders as a blank cell.
            newRowPrompt = getResourceString("NewRowPrompt", "Double click to add new row...");
            trayNameHeader = getResourceString("TrayNameHeader", "Tray Name");
            numVialsHeader = getResourceString("NumVialsHeader", "Number of Vials");
        }
        catch (Exception e) { FusionUtils.logError(className, "failed", e); }
    }
}
