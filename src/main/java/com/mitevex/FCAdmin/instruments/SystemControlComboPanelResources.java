package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

/**
 * Holds the labels and the icon for this panel, read from the ICStrings bundle; each lookup pairs
 * a key with a fallback text.
 */
class SystemControlComboPanelResources
  extends FusionResources implements IInstrumentConfigProperties {
  /**
   * Module name used for debugging
   */
  private static final String MODULE_NAME = "GalaxieDriverResources.";

  /**
   * Label for the entry field of the driver name
   */
  protected String driverNameLabel;
  /**
   * GUI label for panel title bar
   */
  protected String moduleTitle;
  /**
   * GUI label for control driver
   */
  protected String controlDriverLabel;
  /**
   * GUI label for control driver version
   */
  protected String controlDriverVersionLabel;
  /**
   * GUI label for control category
   */
  protected String controlCategoryLabel;
  /**
   * Default icon for general Galaxie instruments
   */
  protected Icon genericDriverIcon;
  /**
   * Label for isocratic valve configuration of pump
   */
  protected String isocratic;
  /**
   * Label for binary valve configuration of pump
   */
  protected String binary;
  /**
   * Label for binary four valve configuration of pump
 */
protected String binaryFour;
  /**
   * Label for ternary valve configuration of pump
 */
protected String ternary;
  /**
   * Label for quaternary valve configuration of pump
 */
protected String quaternary;

  protected SystemControlComboPanelResources() {
    /**
     * Used for debugging
     */
    String methodName = MODULE_NAME + "SystemControlComboPanelResources()";
    // Any failure is logged and stops the loading, so fields after the failing lookup stay null.
    try {
      setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");
      driverNameLabel = getResourceString("DriverNameLabel",
                                          "Name of Module");
      moduleTitle = getResourceString("ModuleTitle",
                                             "Module");
      controlDriverLabel = getResourceString("ControlDriverLabel",
                                             "Control Driver");
      controlDriverVersionLabel = getResourceString("ControlDriverVersionLabel",
                                             "Control Driver Version");
      controlCategoryLabel = getResourceString("ControlCategoryLabel",
                                             "Control Category");
      // The icon path itself is a bundle entry, so the image can be changed without changing code.
      genericDriverIcon = loadIcon(getResourceString(
        "GenericDriverIcon", "images/galaxie_32.png"));
      // Labels for the pump configurations that saveContents derives from flow line and valve
      // counts.
      isocratic = getResourceString("Isocratic",
          "isocratric");
      binary = getResourceString("Binary",
          "binary");
      binaryFour = getResourceString("BinaryFour",
      "binary with four reservoirs");
      ternary = getResourceString("Ternary",
          "ternary");
      quaternary = getResourceString("Quaternary",
          "quaternary");
    }
    catch (Exception e) {
      FusionUtils.logError(methodName, "Failed", e);
    }
  }

}
