/*
 * Loads the localized error messages, menu text and information panel content for the autosampler
 * configuration editor from the ASManagerStrings bundle, each with a fallback. The information
 * panel text comes from a file whose path is itself a bundle entry, with the InfoPanelText entry
 * passed to loadFile as its default.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * This class contains i18n localized strings for the
 * <code>AutosamplerConfigManager</code> compenents.
 */
class AutosamplerEditorResources extends FusionResources implements IAutosamplerConfigProperties {
    private static final String MODULE_NAME = "AutosamplerEditorResources.";

    protected String blankTraynameError;
    protected String noTraySelectedError;
    protected String deleteTrayPrompt;
    protected String infoPanelTitle;
    protected String infoPanelText;
    protected String deleteTrayMenu;

    protected AutosamplerEditorResources() {
        String className = MODULE_NAME + "AutosamplerEditorResources()";
        try {
            // Must come before every lookup, as they all read from this bundle.
            setBundleName("com.mitevex.FCAdmin.autosamplers.ASManagerStrings");
            blankTraynameError = getResourceString("BlankTrayNameError", "Blank Tray Names are not allowed.");
            noTraySelectedError = getResourceString("NoTraySelectedError", "There is no tray selected in the table.");
            deleteTrayPrompt = getResourceString("DeleteTrayPrompt", "Confirm deletion of tray:");
            deleteTrayMenu = getResourceString("DeleteTrayMenu", "Delete Tray");
            infoPanelTitle = getResourceString("InfoPanelTitle", "Information");

            String infoResourceFile = getResourceString("InfoPanelFile", "InfoPanelText/AutosamplerInfoPanel.txt");
            String defaultText = getResourceString("InfoPanelText", "This tab allows the administrator to define Autosampler configurations for use in Fusion AE in conjunction with Instruments. ");
            // Two steps: the bundle gives the file path, then loadFile reads it; defaultText is
            // looked up first so it is ready as the fallback argument.
            infoPanelText = loadFile(infoResourceFile, defaultText);
        }
        catch (Exception e) { FusionUtils.logError(className, "Failed", e); }
    }
}
