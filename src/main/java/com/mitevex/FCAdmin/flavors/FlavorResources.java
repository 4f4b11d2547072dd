package com.mitevex.FCAdmin.flavors;

import com.mitevex.FCAdmin.interfaces.props.IFlavorProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

/**
 * Resource class for Fusion Flavor related resources.
 *
 * @see     com.mitevex.FCAdmin.interfaces.props.IFlavorProperties
 */
public class FlavorResources extends FusionResources implements IFlavorProperties
{
  private static final String MODULE_NAME = "FlavorResources.";

  /** Display string for the flavorless FusionChrom entry. */
  protected String fcFlavorlessDisplay;

  /** Display string for flavorless scans or none. */
  protected String flavorlessDisplay;

  /** Icon file name for the flavorless FusionChrom entry. */
  protected String fcFlavorlessIconName;

  /** Icon for the flavorless FusionChrom entry. */
  protected Icon fcFlavorlessIcon;

  /** Instrument license icon name*/
  protected String instLicenseIconName;
  
  /** Instrument license icon*/
  protected Icon instLicenseIcon;
  
  /** FC AE for TC Display Name. */
  protected String fcTotalChromDisplay;
  
  /** TotalChrom Display Name. */
  protected String totalChromDisplay;

  /** Icon file name for TotalChrom.  **/
  protected String totalChromIconName;

  /** Icon for TotalChrom */
  protected Icon totalChromIcon;

  /** TotalChrom license icon name. */
  protected String totalChromLicenseIconName;

  /** TotalChrom license icon.*/
  protected Icon totalChromLicenseIcon;

  /** FC AE for M32 Display Name. */
  protected String fcMillenniumDisplay;
  
  /** Millennium32 Display Name. */
  protected String millenniumDisplay;

  /** Icon file name for Millennium32.  **/
  protected String millenniumIconName;

  /** Icon for Millennium32 */
  protected Icon millenniumIcon;

  /** Millennium32 license icon name. */
  protected String millenniumLicenseIconName;

  /** Millennium32 license icon.*/
  protected Icon millenniumLicenseIcon;
  
  /** FC AE for VG Display Name. */
  protected String fcGalaxieDisplay;
  
  /** Galaxie Display Name. */
  protected String galaxieDisplay;

  /** Icon file name for Galaxie.  **/
  protected String galaxieIconName;

  /** Icon for Galaxie */
  protected Icon galaxieIcon;

  /** Galaxie license icon name. */
  protected String galaxieLicenseIconName;

  /** Galaxie license icon.*/
  protected Icon galaxieLicenseIcon;
  
  /** Status value while loading flavor data. */
  protected String managerLoadStatus;
  
  /** Status value when flavor data is loaded. */
  protected String loadCompleteStatus;

  /** Ctor. */
  protected FlavorResources()
  {
    super();
    try
    {
      // The bundle is set first so that every lookup below reads from it.
      setBundleName("com.mitevex.FCAdmin.flavors.FlavorStrings");
      // Each lookup passes a fallback value as its second argument, for when the key is absent.
      fcFlavorlessDisplay = getResourceString("FCFlavorless", "FusionChrom");
      flavorlessDisplay = getResourceString("Flavorless", "All Flavors");
      fcFlavorlessIconName = getResourceString("FCFlavorlessIcon", "images/iconfig16.png");
      // The icon is loaded from the resolved name, so the bundle can change which image file is
      // used.
      fcFlavorlessIcon = loadIcon(fcFlavorlessIconName);
      
      instLicenseIconName = getResourceString("InstrumentLicenseIcon", "images/instLicense_16.png");
      instLicenseIcon = loadIcon(instLicenseIconName);
      
      fcTotalChromDisplay = getResourceString("FCTotalChrom", "Fusion AE for TotalChrom");
      totalChromDisplay = getResourceString("TotalChrom", "TotalChrom");
      totalChromIconName = getResourceString("FCTCIcon", "images/TotalChrom_16.png");
      totalChromIcon = loadIcon(totalChromIconName);
      totalChromLicenseIconName = getResourceString("TCLicenseIcon", "images/totalchromLicense_16.png");
      totalChromLicenseIcon = loadIcon(totalChromLicenseIconName);
      
      fcMillenniumDisplay = getResourceString("FCMillennium", "Fusion AE for Millennium32 and Empower");
      millenniumDisplay = getResourceString("Millennium32", "Millennium32 and Empower");
      millenniumIconName = getResourceString("FCM32Icon", "images/Empower_16.png");
      millenniumIcon = loadIcon(millenniumIconName);
      millenniumLicenseIconName = getResourceString("M32LicenseIcon", "images/empowerLicense_16.png");
      millenniumLicenseIcon = loadIcon(millenniumLicenseIconName);
      
      fcGalaxieDisplay = getResourceString("FCVarian", "Fusion AE for Galaxie");
      galaxieDisplay = getResourceString("Varian", "Galaxie");
      galaxieIconName = getResourceString("FCVGIcon", "images/Galaxie_16.png");
      galaxieIcon = loadIcon(galaxieIconName);
      galaxieLicenseIconName = getResourceString("VGLicenseIcon", "images/galaxieLicense_16.png");
      galaxieLicenseIcon = loadIcon(galaxieLicenseIconName);
      
      managerLoadStatus = getResourceString("ManagerLoadStatus", "Loading flavor data...");
      loadCompleteStatus = getResourceString("LoadCompleteStatus", "Flavor data loaded.");
    }
    catch (Exception e)
    {
      // A failure partway leaves every field after it null. FusionFlavor then stores those nulls
      // as properties.
      FusionUtils.logError("FlavorResources ctor", "Failed", e);
    }
  } // End CTOR
  
} // End FlavorResources
