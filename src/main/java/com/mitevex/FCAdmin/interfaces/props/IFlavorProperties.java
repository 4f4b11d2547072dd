package com.mitevex.FCAdmin.interfaces.props;

/**
 * This interface contains the flavor dependent constants for the package.  Rather
 * than relying on conditional compilation, the flavor-dependent strings are looked
 * up from a property bundle.
 * 
 */
public interface IFlavorProperties {
  
  
  /** Properties bundle name for this support class */
  public static final String FLAVOR_BUNDLE = "com.mitevex.FCAdmin.flavors.FlavorStrings";
    
  // Tags that determine which license images and files are
  // are displayed when a given license type is selected
  /** Icon resource tag for selecting the license indicator icon. */
  public static final String INSTRUMENT_LICENSE_ICON = "InstrumentLicenseIcon";
  /** Key for manager load status message. */
  public static final String MANAGER_LOAD_STATUS     = "ManagerLoadStatus";
  /** Key for load complete status message. */
  public static final String LOAD_COMPLETE_STATUS    = "LoadCompleteStatus";
  /** Flavorless type-name resource name for bundle lookups. */
  public static final String FC_FLAVORLESS_DISPLAY      = "FCFlavorless";
  /** FCTC type-name resource name for bundle lookups. */
  public static final String FCTC_DISPLAY               = "FCTotalChrom";
  /** FCM32 type-name resource name for bundle lookups. */
  public static final String FCM32_DISPLAY              = "FCMillennium";
  /** FCVG type-name resource name for bundle lookups. */
  public static final String FCVG_DISPLAY               = "FCVarian";
  /** Flavorless type-name resource name for bundle lookups. */
  public static final String FLAVORLESS_DISPLAY      = "Flavorless";
  /** TC type-name resource name for bundle lookups. */
  public static final String TC_DISPLAY              = "TotalChrom";
  /** M32 type-name resource name for bundle lookups. */
  public static final String M32_DISPLAY             = "Millennium32";
  /** VG type-name resource name for bundle lookups. */
  public static final String VG_DISPLAY              = "Varian";
  /** Unknown license type resource name. */
  public static final String UNKNOWN                 = "Unknown";
  
  // Tags that determine which license images and files are
  // are displayed when a given license type is selected
  
  /** FCTC icon resource tag. */
  public static final String FCTC_ICON           = "FCTCIcon";
  /** FCM32 icon resource tag. */
  public static final String FCM32_ICON          = "FCM32Icon";
  /** FCVG icon resource tag. */
  public static final String FCVG_ICON           = "FCVGIcon";
  /** Flavorless icon resource tag. */
  public static final String FCFLAVORLESS_ICON   = "FCFlavorlessIcon";
  
  /** TC license icon resource tag. */
  public static final String TC_LICENSE_ICON  = "TCLicenseIcon";
  /** M32 license icon resource tag. */
  public static final String M32_LICENSE_ICON = "M32LicenseIcon";
  /** VG license icon resource tag. */
  public static final String VG_LICENSE_ICON  = "VGLicenseIcon";
  
}
