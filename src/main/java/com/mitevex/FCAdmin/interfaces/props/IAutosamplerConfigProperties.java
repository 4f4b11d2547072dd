/*
 * Declares string constants for the autosampler configuration screens: one dotted bundle base
 * name, then keys for menus, tooltips, column headers, status text, icons, prompts, error
 * messages, audit-log masks and the info panel. The interface has no methods and no state; a class
 * uses the names either by implementing it or by writing the interface name before them. Every
 * field is implicitly public, static and final and is a compile-time constant, so its value is
 * copied into each class that refers to it, and those classes must be recompiled after a value
 * changes.
 */
package com.mitevex.FCAdmin.interfaces.props;

/**
 * Constants for values in properties file
 */
public interface IAutosamplerConfigProperties {

    /**
     * Written as a fully qualified base name; passed to ResourceBundle.getBundle, it would resolve
     * to an ASManagerStrings class or properties file under com/mitevex/FCAdmin/autosamplers,
     * which is a different bundle from the one named in IFCAdminProperties.
     */
    public static final String AUTOSAMPLER_BUNDLE = 
                                           "com.mitevex.FCAdmin.autosamplers.ASManagerStrings";

    static final String AUTOSAMPLER_MENU = "AutosamplerMenu";
    static final String AUTOSAMPLER_NEW_CONFIG_MENU = "AutosamplerNewConfigMenu";
    static final String AUTOSAMPLER_DELETE_MENU = "AutosamplerDeleteMenu";
    static final String DELETE_TRAY_MENU = "DeleteTrayMenu";

    static final String NEW_AUTOSAMPLER_TOOLTIP = "NewAutosamplerTooltip";
    static final String DELETE_AUTOSAMPLER_TOOLTIP = "DeleteAutosamplerTooltip";
    static final String DELETE_AUTOSAMPLER_TRAY_TOOLTIP = "DeleteAutosamplerTrayTooltip";

    // display strings 
    static final String TAB_NAME = "TabName";
    static final String TRAY_NAME_HEADER = "TrayNameHeader";
    static final String NUM_VIALS_HEADER = "NumVialsHeader";
    
    static final String ILLEGAL_NAME_CHARS = "IllegalNameChars";
    static final String MANAGER_LOAD_STATUS = "ManagerLoadStatus";
    static final String LOAD_COMPLETE_STATUS = "LoadCompleteStatus";

    // icon graphics
    static final String TAB_ICON = "TabIcon";
    static final String AUTOSAMPLER_LEAF_ICON = "AutosamplerLeafIcon";
    static final String NEW_AUTOSAMPLER_ICON = "NewAutosamplerIcon";
    static final String DELETE_AUTOSAMPLER_ICON = "DeleteAutosamplerIcon";
    

    // Prompts
    static final String NEW_ROW_PROMPT = "NewRowPrompt";
    static final String DELETE_TRAY_PROMPT = "DeleteTrayPrompt";
    static final String DELETE_CONFIG_PROMPT = "DeleteConfigPrompt";
    static final String AUTOSAMPLER_NAME_PROMPT = "AutosamplerNamePrompt";
    static final String TRAY_NAME_LABEL = "TrayNameLabel";
    static final String NUM_VIALS_LABEL = "NumVialsLabel";
 
    // Error Strings
    static final String BLANK_TRAYNAME_ERROR = "BlankTrayNameError";
    static final String NO_TRAY_SELECTED_ERROR = "NoTraySelectedError";
    static final String AUTOSAMPLER_NAME_ERROR = "AutosamplerNameError";
    static final String ILLEGAL_CHAR_ERROR  = "IllegalCharError";
    static final String ILLEGAL_CHAR_TRAY_ERROR  = "IllegalCharTrayError";
    static final String BLANK_NAME_ERROR  = "BlankNameError";

    // For Audit logging
    static final String AUTOSAMPLER_CHANGE_LOG_NAME = "AutosamplerChangeLogName";
    /**
     * NAME_MASK and INFOPANEL_TITLE are also declared in IFCAdminProperties with the same values.
     * A class that implements both interfaces gets a compile error on either bare name and must
     * qualify it with an interface name.
     */
    static final String NAME_MASK = "NameMask";
    static final String PROP_MASK = "PropMask";
    static final String NEWVAL_MASK = "NewValMask";
    static final String OLDVAL_MASK = "OldValMask";


    static final String NEW_TRAY_LOG = "NewTrayLog";
    static final String CHANGED_TRAY_LOG = "ChangedTrayLog";

    // InfoPanel Strings
    static final String INFOPANEL_TITLE = "InfoPanelTitle";
    static final String INFOPANEL_TEXT = "InfoPanelText";
    static final String INFOPANEL_FILE = "InfoPanelFile";

}
