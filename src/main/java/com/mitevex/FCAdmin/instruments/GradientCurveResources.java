/*
 * Loads the gradient curve panel's texts from the ICStrings resource bundle, with a built-in
 * default for each key, into fields the panel reads when it builds its combo box and decides
 * whether that box is editable for the current flavor.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * String Resources used by the GradientCurvePanel UI components.
 */
class GradientCurveResources
	extends FusionResources
	implements IInstrumentConfigProperties {

	/** Name of this module to be used in logging */
	private static final String MODULE_NAME = "GradientCurveResources.";

	/**
	 * The value lists are semicolon-separated and split into combo items by the panel; the enabled
	 * strings are parsed with Boolean, so only "true", in any case, enables editing.
	 */
	protected String gradientCurveTitle;
	protected String linearSettingsLabel;
	protected String linearSettingsTooltip;
	protected String linearSettingsValuesM32;
	protected String linearSettingsValuesVG;
	protected String linearSettingsValuesTC;
	protected String linearSettingsEnabledM32;
	protected String linearSettingsEnabledVG;
	protected String linearSettingsEnabledTC;

	public GradientCurveResources() {

		super();

		String methodName = MODULE_NAME + "GradientCurveResources()";

		try {
			setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");

			gradientCurveTitle = getResourceString("GradientCurveTitle", "Gradient Curve");

			linearSettingsLabel = getResourceString("LinearSettingLabel", "Linear Setting Designation");
			linearSettingsTooltip = getResourceString("LinearSettingTooltip", "");
			linearSettingsValuesM32 = getResourceString("LinearSettingValuesM32", "6");
			linearSettingsValuesVG = getResourceString("LinearSettingValuesVG", "1");
			// The default "0;1" gives the TC combo two items, 0 and 1, while the M32 and VG
			// defaults give one item each.
			linearSettingsValuesTC = getResourceString("LinearSettingValues", "0;1");

			linearSettingsEnabledM32 = getResourceString("LinearSettingEnabledM32", "false");
			linearSettingsEnabledVG = getResourceString("LinearSettingEnabledVG", "false");
			linearSettingsEnabledTC = getResourceString("LinearSettingEnabled", "true");

		}
		catch (Exception ex) {
			// If a lookup throws, every field not yet assigned stays null.
			FusionUtils.logError(methodName,	"Failed", ex);
		}

	}

}
