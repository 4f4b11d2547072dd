/*
 * Collects the base name of the instrument configuration resource bundle and the keys into it,
 * grouped by the screen area or message kind that uses them. It holds no behaviour or state: every
 * member is a public static final String, so each is a compile-time constant whose text is copied
 * into any class that reads it. A changed value reaches such a class only after that class is
 * recompiled. A lookup finds an entry only when the bundle holds the exact key text, which is the
 * constant's value and in places differs from its name.
 */
package com.mitevex.FCAdmin.interfaces.props;

/**
 * This interface contains the properties keys needed for handling instrument
 * configs.
 */
public interface IInstrumentConfigProperties {

	/** A reference to the instrument config Resource Bundle */
	public static final String INSTRUMENT_CONFIG_BUNDLE = "com.mitevex.FCAdmin.instruments.ICStrings";
	
	/** Generic properties */
	public static final String IC_PANEL_TITLE = "ICPanelTitle";
	public static final String TAB_NAME = "TabName";	
	/**
	 * Only the key is fixed here; the limit itself is whatever the bundle entry holds, and this
	 * interface neither stores nor checks it.
	 */
	public static final String CONFIG_LIMIT = "ConfigLimit";
	public static final String CONFIG_PANEL_TITLE = "ConfigPanelTitle";	
	/**
	 * The disallowed characters live in the bundle entry under this key, so they can change
	 * without touching this file; ILLEGAL_CHAR_ERROR and ILLEGAL_CHAR_GROUP_NAME_ERROR are
	 * separate entries.
	 */
	public static final String ILLEGAL_NAME_CHARS = "IllegalNameChars";
	public static final String MANAGER_LOAD_STATUS = "ManagerLoadStatus";
	public static final String LOAD_COMPLETE_STATUS = "LoadCompleteStatus";
	/**
	 * Import progress, success, log, failure and the empty case (NO_INSTRUMENTS_TO_IMPORT) each
	 * have their own key, so each message can be reworded in the bundle without affecting the
	 * others.
	 */
	public static final String IMPORT_FROM_GALAXIE_STATUS = "ImportFromGalaxieStatus";
	public static final String IMPORT_FROM_GALAXIE_SUCCESS = "ImportFromGalaxieSuccess";	
	public static final String IMPORT_FROM_GALAXIE_LOG = "ImportFromGalaxieLog";	
	public static final String IMPORT_FROM_GALAXIE_FAILED = "ImportFromGalaxieFailed";	
	public static final String NO_INSTRUMENTS_TO_IMPORT = "NoInstrumentsToImport";	
	
	/** LC System Types */
	public static final String ISOCRATIC = "Isocratic";
	/**
	 * These type constants compare by exact text, so Binary and BinaryFour are distinct values and
	 * a difference in letter case would not match.
	 */
	public static final String BINARY = "Binary";
	public static final String BINARY_FOUR = "BinaryFour";
	public static final String TERNARY = "Ternary";
	public static final String QUATERNARY = "Quaternary";
	public static final String RIGHT_SIDE = "RightSide";
	public static final String LEFT_SIDE = "LeftSide";
	
	/** Dialog properties */
	public static final String CHOOSE_SERVER_TITLE = "ChooseServerTitle";	
	/**
	 * Each chooser dialog gets its own title key, one for each level chosen: server, group,
	 * project and instrument.
	 */
	public static final String CHOOSE_GROUP_TITLE = "ChooseGroupTitle";
	public static final String CHOOSE_PROJECT_TITLE = "ChooseProjectTitle";
	public static final String CHOOSE_INSTRUMENT_TITLE = "ChooseInstrumentTitle";
	
	/** Toolbar properties */
	public static final String ALL_CONFIGS_DISPLAY =  "AllConfigsDisplay";
	/**
	 * The all-configs and common-configs display keys are distinct entries, so the two views can
	 * carry different captions.
	 */
	public static final String COMMON_CONFIGS_DISPLAY =  "CommonConfigsDisplay";	
	public static final String CONFIG_MENU = "ConfigMenu";
	public static final String CONFIG_NEW_CONFIG_MENU = "ConfigNewConfigMenu";
	/**
	 * The key text is ConfigNewConfigGroupMenu, not the ConfigNewGroupMenu the constant name
	 * suggests, and the bundle entry has to use the longer form.
	 */
	public static final String CONFIG_NEW_GROUP_MENU = "ConfigNewConfigGroupMenu";
	public static final String CONFIG_ADD_TO_GROUP_MENU = "ConfigAddToGroupMenu";
	public static final String CONFIG_DELETE_MENU = "ConfigDeleteMenu";
	public static final String IMPORT_FROM_GALAXIE_MENU = "ImportFromGalaxieMenu";
	public static final String SHOW_REPORT_MENU = "ShowReportMenu";
	public static final String ADD_DEVICE_MENU = "AddDeviceMenu";
	public static final String MAP_DEVICE_MENU = "MapDeviceMenu";
	/**
	 * The eight tooltip keys match the menu keys above one for one, except CONFIG_MENU, which has
	 * no tooltip key.
	 */
	public static final String NEW_CONFIG_TOOLTIP = "NewConfigTooltip";
	public static final String NEW_CONFIG_GROUP_TOOLTIP = "NewConfigGroupTooltip";	
	public static final String DELETE_CONFIG_TOOLTIP = "DeleteConfigTooltip";
	public static final String ADD_TO_GROUP_TOOLTIP = "AddToGroupTooltip";
	public static final String IMPORT_FROM_GALAXIE_TOOLTIP = "ImportFromGalaxieTooltip";
	public static final String SHOW_REPORT_TOOLTIP = "ShowReportTooltip";
	public static final String ADD_DEVICE_TOOLTIP = "AddDeviceTooltip";
	public static final String MAP_DEVICE_TOOLTIP = "MapDeviceTooltip";	
	
	/** Page 1 properties - LC System Settings */
	public static final String COLUMN_SETTINGS_TITLE =  "ColumnSettingsTitle";
	public static final String NUM_COL_POSITIONS_LABEL =  "NumColPositionsLabel";
	/**
	 * A VALUES key names the entry that holds a setting's choices, beside its LABEL and TOOLTIP
	 * keys; this setting has no M32 or VG variant.
	 */
	public static final String NUM_COL_POSITIONS_VALUES =  "NumColPositionsValues";
	public static final String NUM_COL_POSITIONS_TOOLTIP =  "NumColPositionsTooltip";
	public static final String COL_VALVE_SUPPLIER_LABEL = "ColValveSupplierLabel";
	public static final String COL_VALVE_SUPPLIER_TOOLTIP = "ColValveSupplierTooltip";	
	public static final String COL_VALVE_SUPPLIER_VALUES = "ColValveSupplierValues";
	/**
	 * Keys ending in M32 or VG are separate entries beside the unsuffixed one, so each can hold
	 * its own text; picking among the three is left to the code that reads them.
	 */
	public static final String COL_VALVE_SUPPLIER_VALUES_M32 = "ColValveSupplierValuesM32";	
	public static final String COL_VALVE_SUPPLIER_VALUES_VG = "ColValveSupplierValuesVG";	
	public static final String COL_VALVE_SUPPLIER_ENABLED = "ColValveSupplierEnabled";	
	public static final String COL_VALVE_SUPPLIER_ENABLED_M32 = "ColValveSupplierEnabledM32";	
	public static final String COL_VALVE_SUPPLIER_ENABLED_VG = "ColValveSupplierEnabledVG";	
	public static final String COL_OVEN_PRESENT_LABEL = "ColOvenPresentLabel";
	public static final String COL_OVEN_PRESENT_TOOLTIP = "ColOvenPresentTooltip";
	public static final String COL_OVEN_PRESENT_ENABLED = "ColOvenPresentEnabled";
	public static final String COL_OVEN_PRESENT_ENABLED_M32 = "ColOvenPresentEnabledM32";
	public static final String COL_OVEN_PRESENT_ENABLED_VG = "ColOvenPresentEnabledVG";
	/**
	 * Of the column settings only the oven has DEFAULT keys; the column valve supplier has VALUES
	 * and ENABLED keys in three forms but no default.
	 */
	public static final String COL_OVEN_PRESENT_DEFAULT = "ColOvenPresentDefault";
	public static final String COL_OVEN_PRESENT_DEFAULT_M32 = "ColOvenPresentDefaultM32";
	public static final String COL_OVEN_PRESENT_DEFAULT_VG = "ColOvenPresentDefaultVG";	
	
	/** Page 1 properties - Pump Configuration */
	public static final String PUMP_CONFIG_TITLE =  "PumpConfigTitle";
	public static final String PUMP_CONFIG_VALUES =  "PumpConfigValues";
	/**
	 * This variant joins VG with an underscore, PumpConfigValues_VG, where the other variant keys
	 * append it directly, as in ValveSupplierValuesVG; pump configuration has no M32 values key.
	 */
	public static final String PUMP_CONFIG_VALUES_VG =  "PumpConfigValues_VG";	
	public static final String PUMP_CONFIG_DEFAULT =  "PumpConfigDefault";
	public static final String ISOCRATIC_LABEL =  "IsocraticLabel";
	public static final String BINARY_LABEL =  "BinaryLabel";
	/**
	 * The key text is QuarternaryLabel, spelled as the constant is, while the system-type constant
	 * QUATERNARY uses Quaternary, so references have to match each spelling exactly.
	 */
	public static final String QUARTERNARY_LABEL =  "QuarternaryLabel";
	
	/** Page 1 properties - Valve Configuration */
	public static final String ASVALVE_LABEL = "AsValveLabel";
	public static final String ASVALVE_TOOLTIP = "AsValveTooltip";	
	public static final String ASVALVE_ENABLED = "AsValveEnabled";
	public static final String ASVALVE_ENABLED_M32 = "AsValveEnabledM32";
	public static final String ASVALVE_ENABLED_VG = "AsValveEnabledVG";
	/**
	 * The autosampler valve is the only valve setting with DEFAULT keys, in all three forms.
	 */
	public static final String ASVALVE_DEFAULT = "AsValveDefault";
	public static final String ASVALVE_DEFAULT_M32 = "AsValveDefaultM32";	
	public static final String ASVALVE_DEFAULT_VG = "AsValveDefaultVG";	
	public static final String VALVE_CONFIG_LABEL = "ValveConfigLabel";
	public static final String VALVE_CONFIG_TOOLTIP = "ValveConfigTooltip";
	/**
	 * Valve configuration and reservoir have LABEL, TOOLTIP and three ENABLED keys but no VALUES
	 * or DEFAULT keys.
	 */
	public static final String VALVE_CONFIG_ENABLED = "ValveConfigEnabled";
	public static final String VALVE_CONFIG_ENABLED_M32 = "ValveConfigEnabledM32";
	public static final String VALVE_CONFIG_ENABLED_VG = "ValveConfigEnabledVG";
	public static final String RESERVOIR_LABEL = "ReservoirLabel";
	public static final String RESERVOIR_TOOLTIP = "ReservoirTooltip";	
	public static final String RESERVOIR_ENABLED = "ReservoirEnabled";
	public static final String RESERVOIR_ENABLED_M32 = "ReservoirEnabledM32";
	public static final String RESERVOIR_ENABLED_VG = "ReservoirEnabledVG";	
	public static final String VALVE_SUPPLIER_LABEL = "ValveSupplierLabel";
	public static final String VALVE_SUPPLIER_TOOLTIP = "ValveSupplierTooltip";
	/**
	 * Valve supplier keys have VALUES and ENABLED in all three forms, the same pattern as the
	 * column valve supplier keys.
	 */
	public static final String VALVE_SUPPLIER_VALUES = "ValveSupplierValues";
	public static final String VALVE_SUPPLIER_VALUES_M32 = "ValveSupplierValuesM32";
	public static final String VALVE_SUPPLIER_VALUES_VG = "ValveSupplierValuesVG";
	public static final String VALVE_SUPPLIER_ENABLED = "ValveSupplierEnabled";
	public static final String VALVE_SUPPLIER_ENABLED_M32 = "ValveSupplierEnabledM32";
	public static final String VALVE_SUPPLIER_ENABLED_VG = "ValveSupplierEnabledVG";
	
	/** Page 1 properties - Gradient Curve */
	public static final String GRADIENT_CURVE_TITLE =  "GradientCurveTitle";
	public static final String LINEAR_SETTING_LABEL =  "LinearSettingLabel";
	public static final String LINEAR_SETTING_TOOLTIP =  "LinearSettingTooltip";
	/**
	 * Gradient curve settings likewise have VALUES and ENABLED keys in three forms but no DEFAULT
	 * key.
	 */
	public static final String LINEAR_SETTING_VALUES =  "LinearSettingValues";
	public static final String LINEAR_SETTING_VALUES_M32 =  "LinearSettingValuesM32";
	public static final String LINEAR_SETTING_VALUES_VG =  "LinearSettingValuesVG";
	public static final String LINEAR_SETTING_ENABLED =  "LinearSettingEnabled";
	public static final String LINEAR_SETTING_ENABLED_M32 =  "LinearSettingEnabledM32";
	public static final String LINEAR_SETTING_ENABLED_VG =  "LinearSettingEnabledVG";	
	
	/** Page 2 properties - License Panel */
	public static final String LICENSE_PANEL_TITLE = "LicensePanelTitle";
	public static final String LICENSE_LABEL = "LicenseLabel";
	public static final String LICENSE_TOOLTIP = "LicenseTooltip";
	
	/** Error Messages */
	public static final String CANNOT_ADD_TO_ALLCONFIGS =  "CannotAddToAllConfigs";
	public static final String EXISTING_FILE_ERROR = "ExistingFileError";
	public static final String NO_AS_VALVE_SUPPLIER_ERROR = "NoAsValveSupplierError";
	public static final String POSITIONS_NOT_ONE_ERROR = "PositionsNotOneError";
	public static final String DUPLICATE_NAME_ERROR = "DuplicateNameError";
	/**
	 * Blank, duplicate and illegal-character names each have their own key, and group names get
	 * separate keys (GROUP_NAME_ERROR, ILLEGAL_CHAR_GROUP_NAME_ERROR), so config and group
	 * messages can differ.
	 */
	public static final String BLANK_NAME_ERROR = "BlankNameError";
	public static final String GROUP_NAME_ERROR = "GroupNameError";
	public static final String NO_GROUP_SELECTED_ERROR = "NoGroupSelectedError";
	public static final String CANNOT_DELETE_ERROR = "CannotDeleteError";
	public static final String NO_CONFIGS_DEFINED_ERROR = "NoConfigsDefinedError";
	public static final String ILLEGAL_CHAR_ERROR = "IllegalCharError";
	public static final String ILLEGAL_CHAR_GROUP_NAME_ERROR = "IllegalCharGroupNameError";
	public static final String GALAXIE_LOGIN_ERROR = "GalaxieLoginError";
	public static final String GALAXIE_SETUP_ERROR = "GalaxieSetupError";
	/**
	 * The key text is singular, NoFlavorError, although the constant name is plural.
	 */
	public static final String NO_FLAVORS_ERROR = "NoFlavorError";
	/**
	 * Servers, groups and projects each have a no-result key; there is no matching instrument key
	 * among these errors.
	 */
	public static final String NO_SERVERS_ERROR = "NoServersError";
	public static final String NO_GROUPS_ERROR = "NoGroupsError";
	public static final String NO_PROJECTS_ERROR = "NoProjectsError";
	
	/** Config pane properties */
	public static final String CONFIG_NAME_TITLE = "ConfigNameTitle";
	public static final String CONFIG_NAME_TOOLTIP = "ConfigNameTooltip";
	public static final String INSTRUMENT_NAME_LABEL = "InstrumentNameLabel";
	public static final String LOCATION_LABEL = "LocationLabel";
	public static final String SERIAL_LABEL = "SerialLabel";
	public static final String AUTOSAMPLER_TITLE = "AutosamplerTitle";
	public static final String AUTOSAMPLER_NAME_LABEL = "AutosamplerNameLabel";
	public static final String AUTOSAMPLER_NAME_TOOLTIP = "AutosamplerNameTooltip";
	public static final String AUTOSAMPLER_NUMVIALS_LABEL = "AutosamplerNumVialsLabel";
	public static final String AUTOSAMPLER_NUMVIALS_TOOLTIP = "AutosamplerNumVialsTooltip";
		
	/** Icons */
	public static final String CONFIG_LEAF_ICON = "ConfigLeafIcon";
	/**
	 * Leaf icons come in normal and disabled forms, and the remaining eight icon keys match the
	 * eight toolbar actions one for one.
	 */
	public static final String DISABLED_CONFIG_LEAF_ICON = "DisabledConfigLeafIcon";	
	public static final String NEW_CONFIG_ICON = "NewConfigIcon";
	public static final String NEW_CONFIG_GROUP_ICON = "NewConfigGroupIcon";
	public static final String ADD_TO_GROUP_ICON = "AddToGroupIcon";	
	public static final String DELETE_CONFIG_ICON = "DeleteConfigIcon";
	public static final String IMPORT_FROM_GALAXIE_ICON = "ImportFromGalaxieIcon";
	public static final String SHOW_REPORT_ICON = "ShowReportIcon";
	public static final String ADD_DEVICE_ICON = "AddDeviceIcon";
	public static final String MAP_DEVICE_ICON = "MapDeviceIcon";	
	
	/** Prompts */
	public static final String CONFIG_GROUP_NAME_PROMPT = "ConfigGroupNamePrompt";
	/**
	 * Deleting a config, a group or several instruments each has its own confirmation prompt key.
	 */
	public static final String DELETE_CONFIG_PROMPT = "DeleteConfigPrompt";
	public static final String DELETE_GROUP_PROMPT = "DeleteGroupPrompt";
	public static final String DELETE_MULT_INSTRUMENTS_PROMPT = "DeleteMultInstrumentsPrompt";
	
	/** Change log properties */
	public static final String NAME_MASK = "NameMask";
	/**
	 * The four mask keys cover name, property, old value and new value, one each.
	 */
	public static final String PROP_MASK = "PropMask";
	public static final String OLDVAL_MASK = "OldValMask";
	public static final String NEWVAL_MASK = "NewValMask";	
	/**
	 * There are four log-name keys, one each for instrument, driver, instrument group and
	 * instrument manager.
	 */
	public static final String INSTRUMENT_CHANGE_LOG_NAME = "InstrumentChangeLogName";
	public static final String DRIVER_CHANGE_LOG_NAME = "DriverChangeLogName";
	public static final String INSTRUMENT_GROUP_CHANGE_LOG_NAME = "InstrumentGroupChangeLogName";
	public static final String INSTRUMENT_MANAGER_CHANGE_LOG_NAME = "InstrumentManagerChangeLogName";
	/**
	 * New-item keys cover instruments, drivers, groups and properties, while property changes,
	 * group membership and driver lists each have their own key.
	 */
	public static final String NEW_INSTRUMENT_LOG = "NewInstrumentLog";
	public static final String NEW_DRIVER_LOG = "NewDriverLog";
	public static final String NEW_INSTRUMENT_GROUP_LOG = "NewInstrumentGroupLog";
	public static final String NEW_PROP_LOG = "NewPropLog";
	public static final String PROP_CHANGE_LOG = "PropChangeLog";
	public static final String GROUP_ADDED_LOG = "GroupAddedLog";
	public static final String GROUP_REMOVED_LOG = "GroupRemovedLog";
	public static final String DRIVERS_FOR_LOG = "DriversForLog";
	public static final String DRIVERS_FROM_LOG = "DriversFromLog";
	
	/** InfoPanel properties */
	public static final String INFOPANEL_TITLE = "InfoPanelTitle";
	public static final String INFOPANEL_TEXT = "InfoPanelText";
	public static final String INFOPANEL_FILE = "InfoPanelFile";
	
	/** GalaxieDriverPanel properties */
	public static final String DRIVER_NAME_LABEL = "DriverNameLabel";
	public static final String GALAXIE_DRIVER_TITLE = "GalaxieDriverTitle";
	public static final String MODULE_TITLE = "ModuleTitle";
	public static final String CONTROL_DRIVER_LABEL = "ControlDriverLabel";
	public static final String CONTROL_DRIVER_VERSION_LABEL = "ControlDriverVersionLabel";
	public static final String CONTROL_CATEGORY_LABEL = "ControlCategoryLabel";
	/**
	 * This icon key sits with the driver panel keys rather than in the Icons group.
	 */
	public static final String GENERIC_DRIVER_ICON = "GenericDriverIcon";
	
	/** Operation status properties */
	public static final String OP_CANCELLED_STATUS = "OpCancelledStatus";
	/**
	 * Cancelled and failed outcomes have separate status keys, apart from LOAD_COMPLETE_STATUS
	 * among the generic keys.
	 */
	public static final String OP_FAILED_STATUS = "OpFailedStatus";
    
}
