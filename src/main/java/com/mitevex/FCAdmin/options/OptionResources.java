/*
 * Loads the Options tab's info panel text, share name, command strings, placeholder masks and
 * error message from the FusionOptionManagerStrings bundle into protected fields as soon as the
 * object is built. The masks are tokens such as %User%, %Share% and %Dir%. The info panel body is
 * read through loadFile, which receives a file path and an inline description, both looked up from
 * the bundle first. The remaining keys are read one by one in the order listed.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.interfaces.props.IFusionOptionManagerProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Options tab resource loader
 */
class OptionResources
extends FusionResources
implements IFusionOptionManagerProperties
{
    //----------------------------------
    // Class Constants
    //----------------------------------
    private static final String MODULE_NAME = "OptionResources.";

    //----------------------------------
    // Property Vars
    //----------------------------------
    protected String infoPanelTitle;
    protected String infoPanelText;

    /**
     * All five command lookups pass no fallback text argument, unlike most other keys here.
     */
    protected String createShareCommand;
    protected String removeShareCommand;
    protected String addPermsCommand;
    protected String removePermsCommand;
    protected String restorePermsCommand;

    protected String shareName;

    protected String createShareError;

    protected String userMask;
    protected String shareMask;
    protected String dirMask;
    protected String oldDirMask;

    //----------------------------------
    // Member Methods
    //----------------------------------
    
    /**
     * default Ctor
     */
    protected OptionResources()
    {
        String methodName = MODULE_NAME + "OptionResources";

        try
        {
            // setting resource bundle
            setBundleName("com.mitevex.FCAdmin.options.FusionOptionManagerStrings");
            
            infoPanelTitle = getResourceString("InfoPanelTitle", "Information");
            // Both loadFile arguments are resolved before the call: the file path comes from key
            // InfoPanelFile and the inline description from key InfoPanelText.
            infoPanelText = loadFile(getResourceString("InfoPanelFile", "InfoPanelText/OptionInfoPanel.txt"),
                                     getResourceString("InfoPanelText",
                                     "The Options tab give the administrator control over the global options for the Fusion AE system, including the ability to lock down Fusion AE by checking the Lockdown checkbox and saving the changes to the database. When Fusion AE is locked down, no one will be allowed to log into the system."));

            createShareCommand = getResourceString("CreateShareCommand");
            removeShareCommand = getResourceString("RemoveShareCommand");
            addPermsCommand = getResourceString("AddPermsCommand");
            removePermsCommand = getResourceString("RemovePermsCommand");
            restorePermsCommand = getResourceString("RestorePermsCommand");

            shareName = getResourceString("ShareName", "FAEData$");

            // These mixed-case tokens differ from the upper-case %PROP% style used by
            // FusionOptionResources.
            userMask = getResourceString("UserMask", "%User%");
            shareMask = getResourceString("ShareMask", "%Share%");
            dirMask = getResourceString("DirMask", "%Dir%");
            oldDirMask = getResourceString("OldDirMask", "%OldDir%");
            
            // The default message contains an embedded \n, so it spans two lines.
            createShareError = getResourceString("CreateShareError",
                    "Errors creating the hidden share for the FAE File Repository. \nThe FAE File Repository is not active.");
        }
        catch (Exception e)
        {
            // Any exception skips the lookups after it, so later fields such as createShareError
            // may stay null.
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

}
