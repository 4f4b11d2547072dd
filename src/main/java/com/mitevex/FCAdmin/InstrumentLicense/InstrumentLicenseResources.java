/*
 * Loads the texts and icons for instrument licenses from the bundle named first in the
 * constructor. Each getResourceString call pairs a key with a default text. Every field is
 * protected, so classes in this package read it directly; InstrumentLicenseManager, for one, reads
 * managerLoadStatus this way.
 */
package com.mitevex.FCAdmin.InstrumentLicense;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentLicenseProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

/**
 * Texts and icons of the instrument license manager, its editor panel and its licenses, from the
 * InstrumentLicenseStrings bundle. If loading fails part way, the fields not yet set stay null.
 */
public class InstrumentLicenseResources extends FusionResources
   implements IInstrumentLicenseProperties
{
  private static final String MODULE_NAME = "InstrumentLicenseResources.";
  protected String noneSelectedDisplay;
  protected String licenseComboTooltip;
  protected String licenseComboLabel;
  protected String licenseEditorPanelTitle;
  protected String demoPostfix;
  protected String licenseNamePrefix;
  protected String managerLoadStatus;
  protected Icon tcLicenseIcon;
  protected Icon m32LicenseIcon;
  protected Icon vgLicenseIcon;
  protected Icon defaultLicenseIcon;

  protected InstrumentLicenseResources()
  {
    try
    {
      // Set before the first lookup, since every getResourceString call below reads from the
      // bundle named here.
      setBundleName(INSTRUMENT_LICENSE_BUNDLE);
      noneSelectedDisplay = getResourceString(NONE_SELECTED_DISPLAY, "None Selected");
      licenseComboTooltip = getResourceString(LICENSE_COMBO_TOOLTIP, "The channel license of this configuration");
      licenseComboLabel = getResourceString(LICENSE_COMBO_LABEL, "Channel License:");
      licenseEditorPanelTitle = getResourceString(LICENSE_EDITOR_PANEL_TITLE, "Channel License");
      demoPostfix = getResourceString(DEMO_POSTFIX, "(Demo)");
      licenseNamePrefix = getResourceString(LICENSE_NAME_PREFIX, "License");
      managerLoadStatus = getResourceString(MANAGER_LOAD_STATUS, "Loading instrument license data...");
      // Each icon takes two steps: the bundle gives a path, with an image under images/ as the
      // default, and loadIcon turns that path into an Icon.
      tcLicenseIcon = loadIcon(getResourceString(TC_LICENSE_ICON, "images/totalchromLicense_16.png"));
      m32LicenseIcon = loadIcon(getResourceString(M32_LICENSE_ICON, "images/empowerLicense_16.png"));
      vgLicenseIcon = loadIcon(getResourceString(VG_LICENSE_ICON, "images/galaxieLicense_16.png"));
      defaultLicenseIcon = loadIcon(getResourceString(DEFAULT_LICENSE_ICON, "images/instLicense_16.png"));
    }
    catch (Exception ex)
    {
      // Logged and swallowed, so building the static theResources in InstrumentLicenseManager
      // never throws while that class is initialized.
      FusionUtils.logError(MODULE_NAME + "ctor", "Failed", ex);
    }
  }
}
