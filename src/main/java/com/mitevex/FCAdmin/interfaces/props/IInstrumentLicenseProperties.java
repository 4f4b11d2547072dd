/*
 * Supplies the base name of the instrument license bundle and its keys for the license table, the
 * editor panel, the icons, a dialog prefix and a status message, all as compile-time String
 * constants.
 */
package com.mitevex.FCAdmin.interfaces.props;

public interface IInstrumentLicenseProperties {

	/** A reference to the instrument license resource bundle */
	public static final String INSTRUMENT_LICENSE_BUNDLE = "com.mitevex.FCAdmin.InstrumentLicense.InstrumentLicenseStrings";
	
	/** Table properties */
	public static final String LICENSE_MASK = "LicenseNameMask";
	/**
	 * Both mask key texts carry Name, LicenseNameMask and InstrumentNameMask, although neither
	 * constant name does.
	 */
	public static final String INSTRUMENT_MASK = "InstrumentNameMask";
	public static final String ORPHAN_LICENSE_ERROR = "OrphanLicenseError";
	public static final String FLAVOR_MISMATCH_ERROR = "FlavorMismatchError";
	public static final String MULTIPLE_ASSIGN_ERROR = "MultipleAssignError";
	/**
	 * NONE_SELECTED_DISPLAY and MANAGER_LOAD_STATUS share name and key text with
	 * IModuleProperties, so a class implementing both interfaces must qualify them to use them.
	 */
	public static final String NONE_SELECTED_DISPLAY = "NoneSelectedDisplay";
	public static final String LICENSE_COMBO_TOOLTIP = "LicenseComboTooltip";
	public static final String LICENSE_COMBO_LABEL = "LicenseComboLabel";
	public static final String LICENSE_EDITOR_PANEL_TITLE = "LicenseEditorPanelTitle";
	public static final String DEMO_POSTFIX = "DemoPostfix";
	
	/** License Icon properties */
	public static final String TC_LICENSE_ICON = "TCLicenseIcon";
	public static final String M32_LICENSE_ICON = "M32LicenseIcon";
	public static final String VG_LICENSE_ICON = "VGLicenseIcon";	
	public static final String DEFAULT_LICENSE_ICON = "DefaultLicenseIcon";
	
	/** Dialog messages */
	public static final String LICENSE_NAME_PREFIX = "LicenseNamePrefix";
	
	/** Status message properties */
	public static final String MANAGER_LOAD_STATUS = "ManagerLoadStatus";

}
