/*
 * Loads the display text and icons for the autosampler manager tab into protected fields when the
 * object is constructed. The bundle is selected first, then each value is read from it by key,
 * with a built-in default text passed alongside every key. Icon paths are themselves resource
 * strings, so the bundle can swap images as well as wording. Any exception is logged rather than
 * thrown. Fields assigned before the failing step keep their values, and the later ones stay null.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

/**
 * This class contains all the resources (such as strings, icons, etc.) used by
 * the Autosampler Manager tab
 *
 */
public class ASManagerResources extends FusionResources
	implements IAutosamplerConfigProperties {

	/**
	 * Prefix for the method names passed to the error log.
	 */
	private static final String MODULE_NAME = "ASManagerResources.";

	protected String tabName;
	protected String managerLoadStatus;
	protected String loadCompleteStatus;
	protected String autosamplersMenu;
	protected String newConfigMenu;
	protected String deleteConfigMenu;

	protected Icon tabIcon;
	protected Icon newConfigIcon;
	protected Icon deleteConfigIcon;

	protected String namePrompt;
	protected String dupNameError;
	protected String illegalCharError;
	protected String blankNameError;
	protected String illegalCharTrayError;
	protected String blankTrayNameError;
	/**
	 * Characters that may not appear in a configuration or tray name; read by code outside this
	 * file.
	 */
	protected String illegalNameChars;
	protected String deleteConfirmPrompt;

	protected String newConfigTooltip;
	protected String deleteConfigTooltip;
	protected String deleteTrayTooltip;

	protected ASManagerResources() {
		String methodName = MODULE_NAME + "ASManagerResources()";
		try {
			// Must run before any lookup so that the keys below resolve against this bundle.
			setBundleName("com.mitevex.FCAdmin.autosamplers.ASManagerStrings");

			tabName = getResourceString("TabName", "Autosamplers");
			autosamplersMenu = getResourceString("AutosamplerMenu", "Autosamplers");
			newConfigMenu = getResourceString("AutosamplerNewConfigMenu", "New Autosampler");
			deleteConfigMenu = getResourceString("AutosamplerDeleteMenu", "Delete Selected Autosampler");

			// The tab icon and the new-configuration icon share the same default image path.
			tabIcon = loadIcon(getResourceString("TabIcon", "images/new16.png"));
			newConfigIcon = loadIcon(getResourceString("NewAutosamplerIcon", "images/new16.png"));
			deleteConfigIcon = loadIcon(getResourceString("DeleteAutosamplerIcon", "images/remove16.png"));

			namePrompt = getResourceString("AutosamplerNamePrompt", "Please enter a name for the new Autosampler Configuration.");

			dupNameError = getResourceString("AutosamplerNameError", "There is already a Autosampler Configuration with that name.");
			blankNameError = getResourceString("BlankNameError", "The Autosampler Configuration name cannot be blank.");
			blankTrayNameError = getResourceString("BlankTrayNameError", "The Autosampler Tray name cannot be blank.");
			// The default text is a single apostrophe, so only that character is disallowed unless
			// the bundle overrides it.
			illegalNameChars = getResourceString("IllegalNameChars", "'");
			illegalCharError = getResourceString("IllegalCharError", "The Autosampler Configuration name contains an illegal character.");
			illegalCharTrayError = getResourceString("IllegalCharTrayError", "The Autosampler Tray name contains an illegal character.");

			deleteConfirmPrompt = getResourceString("DeleteConfigPrompt", "Confirm deletion of autosampler:");

			newConfigTooltip = getResourceString("NewAutosamplerTooltip", "Create a new Autosampler Configuration");
			deleteConfigTooltip = getResourceString("DeleteAutosamplerTooltip", "Delete Selected Autosampler Configuration");
			deleteTrayTooltip = getResourceString("DeleteAutosamplerTrayTooltip", "Delete Selected Autosampler Tray");

			managerLoadStatus = getResourceString("ManagerLoadStatus", "Loading autosampler data...");
			loadCompleteStatus = getResourceString("LoadCompleteStatus", "Autosampler data loaded.");
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}
}
