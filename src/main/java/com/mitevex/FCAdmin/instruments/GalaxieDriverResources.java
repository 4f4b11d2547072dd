/*
 * Loads the text templates, the placeholder masks and the fallback icon that GalaxieDriver uses
 * for change logs and images, with a default for each key from the ICStrings bundle. getChangeLog
 * fills the templates by replacing each mask with a name, a property label or a value. A single
 * static instance is shared by all drivers.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

class GalaxieDriverResources extends FusionResources implements IInstrumentConfigProperties {

    private static final String MODULE_NAME = "InstrumentConfigProperties.";

    protected String changeLogName;
    protected String nameMask;
    protected String propMask;
    protected String newValMask;
    protected String oldValMask;
    protected String newDriverLog;
    protected String newPropLog;
    protected String propChangeLog;

    //  Visual stuff
    protected Icon genericIcon;

    public GalaxieDriverResources() {
        String strMethod = MODULE_NAME + "GalaxieDriverResources()";
        try {
            setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");

            changeLogName               = getResourceString("DriverChangeLogName", "Unknown Driver");

            // Each mask must appear in the templates below. A translation that renames a mask
            // without updating the templates leaves the placeholder text unreplaced.
            nameMask                    =   getResourceString("NameMask", "%NAME%");
            propMask                    =   getResourceString("PropMask", "%PROP%");
            oldValMask                  =   getResourceString("OldValMask", "%OLDVAL%");
            newValMask                  =   getResourceString("NewValMask", "%NEWVAL%");
            // With driver name "ABC", replacing %NAME% turns the default template into "ABC is a
            // new Driver."
            newDriverLog                =   getResourceString("NewDriverLog", "%NAME% is a new Driver.");
            newPropLog                  =   getResourceString("NewPropLog", "The Instrument Property \"%PROP%\" was set to \"%NEWVAL%\".");
            // A template needs %PROP%, %OLDVAL% and %NEWVAL%. getChangeLog replaces %OLDVAL% with
            // "null" when no saved value exists.
            propChangeLog               =   getResourceString("PropChangeLog", "The Instrument Property \"%PROP%\" was set from \"%OLDVAL%\" to \"%NEWVAL%\".");

            // getDriverImage returns this icon when a driver's own image fails to load.
            genericIcon = loadIcon(getResourceString("GenericDriverIcon", "images/galaxie_32.png"));


        } catch (Exception ex) {
            FusionUtils.logError(strMethod, "Failed", ex);
        }   //  try

    }   //  Ctor

}
