/*
 * Supplies the module bundle's base name and its keys for the table, the editor panel and manager
 * loading status; the status keys repeat names and texts from IInstrumentConfigProperties, so a
 * class implementing both must qualify them.
 */
package com.mitevex.FCAdmin.interfaces.props;

public interface IModuleProperties {

	/** A reference to the module resource bundle */
	public static final String MODULE_BUNDLE = "com.mitevex.FCAdmin.modules.ModuleStrings";
	
	/** Table properties */
	public static final String METHOD_DEV_DISPLAY = "MethodDevDisplay";
	public static final String METHOD_VAL_DISPLAY = "MethodValDisplay";
	public static final String NONE_SELECTED_DISPLAY = "NoneSelectedDisplay";
	public static final String EDITOR_PANEL_TITLE = "EditorPanelTitle";
		
	/** Status message properties */
	public static final String MANAGER_LOAD_STATUS = "ManagerLoadStatus";
	public static final String LOAD_COMPLETE_STATUS = "LoadCompleteStatus";

}
