/*
 * Loads the text used for logging option changes from the FusionOptionManagerStrings bundle into
 * protected fields as soon as the object is built. The masks hold placeholder tokens and
 * propChangeLog holds a message template. The template's default text contains %PROP%, %OLDVAL%
 * and %NEWVAL%, the same tokens as the defaults of the prop, old value and new value masks, so a
 * caller can swap each token for a real value.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.interfaces.props.IFusionOptionManagerProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Option manager resource loader
 */
class FusionOptionResources
extends FusionResources
implements IFusionOptionManagerProperties
{
    //----------------------------------
    // Class Constants
    //----------------------------------
    private static final String MODULE_NAME = "FusionOptionResources.";

    //----------------------------------
    // Property Vars
    //----------------------------------
    protected String changeLogName;
    /**
     * Placeholder tokens; the default propChangeLog text contains three of them, but not %NAME%.
     */
    protected String nameMask;
    protected String propMask;
    protected String newValMask;
    protected String oldValMask;
    protected String propChangeLog;

    //----------------------------------
    // Member Methods
    //----------------------------------
    
    /**
     * default Ctor
     */
    protected FusionOptionResources()
    {
        String methodName = MODULE_NAME + "FusionOptionResources()";

        try
        {
            // setting resource bundle
            setBundleName("com.mitevex.FCAdmin.options.FusionOptionManagerStrings");

            // This is the only lookup in this constructor that passes no fallback text argument.
            changeLogName = getResourceString("OptionChangeLogName");
            nameMask = getResourceString("NameMask", "%NAME%");
            propMask = getResourceString("PropMask", "%PROP%");
            oldValMask = getResourceString("OldValMask", "%OLDVAL%");
            newValMask = getResourceString("NewValMask", "%NEWVAL%");
            propChangeLog = getResourceString("PropChangeLog",
                    "The Option Property \"%PROP%\" was set from \"%OLDVAL%\" to \"%NEWVAL%\".");
        }
        catch (Exception e)
        {
            // An exception ends the remaining lookups, so any field not yet assigned stays null,
            // but the object is still built.
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

}
