/*
 * Loads the localized texts used by the config name panel from the ICStrings bundle, passing a
 * fallback text with each key. These are the border title, labels, tooltip, error messages and the
 * set of characters not allowed in names.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

class ConfigNameResources extends FusionResources implements IInstrumentConfigProperties {

    private static final String MODULE_NAME = "ConfigNameResources.";

    protected String configNameTitle;
    protected String configNameTooltip;
    protected String blankNameError;
    protected String dupNameError;
    protected String illegalCharError;
    protected String instrumentNameLabel;
    protected String locationLabel;
    protected String serialLabel;
    protected String illegalNameChars;

    public ConfigNameResources() {
        super();

        String methodTag = MODULE_NAME + "ConfigNameResources()";

        try {
            // Set first so that the lookups below use this bundle.
            this.setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");
            configNameTitle =
                    this.getResourceString("ConfigNameTitle", "Instrument Properties");
            configNameTooltip =
                    this.getResourceString("ConfigNameTooltip", "");
            blankNameError =
                    this.getResourceString("BlankNameError", "The instrument name cannot be blank.");
            dupNameError =
                    this.getResourceString("DuplicateNameError", "Instrument names must be unique");
            instrumentNameLabel =
                    this.getResourceString("InstrumentNameLabel", "Instrument Name");
            locationLabel =
                    this.getResourceString("LocationLabel", "Location");
            serialLabel =
                    this.getResourceString("SerialLabel", "Serial Number");

            illegalCharError =
                    this.getResourceString("IllegalCharError", "The Instrument name contains an illegal character. It has been reset to the previous value.");

            // Treated as a set of single characters, each searched for separately by
            // validateContents; the fallback holds just an apostrophe.
            illegalNameChars = this.getResourceString("IllegalNameChars", "\'");
        }
        catch (Exception err) {
            // A failure stops the assignments at that point, leaving the remaining fields null.
            FusionUtils.logError(methodTag, "Failed", err);
        }
    }
}
