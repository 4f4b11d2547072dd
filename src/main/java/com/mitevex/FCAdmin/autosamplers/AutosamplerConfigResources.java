/*
 * Loads the localized texts used when changes to autosampler trays are logged, reading each from
 * the ASManagerStrings bundle with a built-in fallback. The mask fields hold placeholder tokens,
 * and the two tray log fields hold message templates that contain those same tokens, so a
 * translation that renames a token in a template must rename it in the matching mask key too.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * This class contains i18n localized strings for the
 * <code>AutosamplerConfigManager</code> compenents.
 */
class AutosamplerConfigResources extends FusionResources implements IAutosamplerConfigProperties {
    private static final String MODULE_NAME = "AutosamplerConfigProperties.";

    protected String changeLogName;
    protected String nameMask;
    protected String propMask;
    protected String newValMask;
    protected String oldValMask;
    protected String newTrayLog;
    protected String changedTrayLog;

    public AutosamplerConfigResources() {
        String className = MODULE_NAME + "AutosamplerConfigResources()";
        try {
            // The bundle name has to be set before any lookup below, since every getResourceString
            // call reads from it.
            setBundleName("com.mitevex.FCAdmin.autosamplers.ASManagerStrings");
            changeLogName = getResourceString("AutosamplerChangeLogName", "Autosampler");
            nameMask = getResourceString("NameMask", "%NAME%");
            propMask = getResourceString("PropMask", "%PROP%");
            oldValMask = getResourceString("OldValMask", "%OLDVAL%");
            newValMask = getResourceString("NewValMask", "%NEWVAL%");
            newTrayLog = getResourceString("NewTrayLog", "\"%NAME%\" is a new tray with %NEWVAL% vials.");
            changedTrayLog = getResourceString("ChangedTrayLog", "The tray, %NAME%, changed from \"%OLDVAL%\" to \"%NEWVAL%\" vials.");
        }
        catch (Exception e) { FusionUtils.logError(className, "Failed", e);}
    }
}
