/*
 * Represents one data-system flavor as a property bag keyed by its numeric ID. The constructor
 * fills DisplayName, CDSDisplayName, Icon and LicenseIcon from the shared FlavorResources
 * according to that ID, and the accessors read them back. Equality is by ID, so FlavorManager's
 * list lookups match any flavor object with the same ID.
 */
package com.mitevex.FCAdmin.flavors;

import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Fusion Flavor data.
 *
 * @see     com.mitevex.FCAdmin.interfaces.props.IFlavorProperties
 */
public class FusionFlavor extends FusionData implements IFusionFlavor, IFCAdminProperties
{
  private static final String MODULE_NAME = "FusionFlavor.";

  /**
   * Ctor.
   *
   * @param   nFlavorID
   *          The flavor's ID.
   */
  protected FusionFlavor(int nFlavorID)
  {
    super();

    // The ID is stored as an Integer property, and getFlavorID unboxes it from here, so this key
    // must be set before anything reads the ID.
    setProperty("FlavorId", new Integer(nFlavorID));
    // Known IDs get their product names and icons; any other ID falls to the default flavorless
    // names and the generic instrument-license icon.
    switch (nFlavorID)
    {
      case TOTALCHROM_FLAVOR: // TotalChrom
        // theResources is a static field, so it is built when the class loads, before any
        // constructor reads it, even though it is declared at the end.
        setProperty("DisplayName", theResources.fcTotalChromDisplay);
        setProperty("CDSDisplayName", theResources.totalChromDisplay);
        setProperty("Icon", theResources.totalChromIcon);
        setProperty("LicenseIcon", theResources.totalChromLicenseIcon);
      break;
      
      case MILLENNIUM_FLAVOR: // Millennium32 / Empower
        setProperty("DisplayName", theResources.fcMillenniumDisplay);
        setProperty("CDSDisplayName", theResources.millenniumDisplay);
        setProperty("Icon", theResources.millenniumIcon);
        setProperty("LicenseIcon", theResources.millenniumLicenseIcon);
      break;
      
      case VARIAN_FLAVOR: // Galaxie
        setProperty("DisplayName", theResources.fcGalaxieDisplay);
        setProperty("CDSDisplayName", theResources.galaxieDisplay);
        setProperty("Icon", theResources.galaxieIcon);
        setProperty("LicenseIcon", theResources.galaxieLicenseIcon);
      break;
      
      default:
        setProperty("DisplayName", theResources.fcFlavorlessDisplay);
        setProperty("CDSDisplayName", theResources.flavorlessDisplay);
        setProperty("Icon", theResources.fcFlavorlessIcon);
        setProperty("LicenseIcon", theResources.instLicenseIcon);
        break;
    }
  } // End CTOR

  /**
   * @see com.mitevex.FCAdmin.interfaces.data.IFusionFlavor#getFlavorID()
   */
  public int getFlavorID()
  {
    String strMethodName = MODULE_NAME + "getFlavorID()";
    // Returned when reading the property throws, for example if it is not an Integer.
    int nID = UNKNOWN_FLAVOR;
    try
    {
      nID = ((Integer)getProperty("FlavorId")).intValue();
    }
    catch(Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return nID;
  } // End getFlavorID

  /**
   * @see com.mitevex.FCAdmin.interfaces.view.IFusionElement#storeState(Document)
   */
  public Element storeState(Document theDoc)
  {
    return null;
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.view.IFusionElement#restoreState(Element)
   */
  public void restoreState(Element theNode)
  {
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.view.IFusionElement#getChangeLog(Document)
   */
  public Element getChangeLog(Document theDoc)
  {
    return null;
  }

  /**
   * For readability sake.
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // Gives the short CDS name, the same text the list renderer shows, not the longer DisplayName
    // used in FlavorManager's display strings.
    return (getStringProperty("CDSDisplayName"));
  } // End toString
  
  /**
   * Flavors are equal when their IDs match.
   * @see java.lang.Object#equals(java.lang.Object)
   */
  public boolean equals(Object obj)
  {
    String strMethodName = MODULE_NAME + "equals(Object)";
    boolean bRetVal = false;
    try
    {
      // Any IFusionFlavor with the same ID matches, so new FusionFlavor(3) equals the stored
      // flavor 3; this lets theAvailableFlavors.contains find the instance that getFlavor returns.
      if (obj instanceof IFusionFlavor)
      {
        IFusionFlavor flav2 = (IFusionFlavor)obj;
        if (flav2.getFlavorID() == this.getFlavorID())
        {
          bRetVal = true;
        }
      }
    }
    catch(Exception e)
    {
      // An exception from the other flavor's getFlavorID counts as not equal.
      bRetVal = false;
    }
    return bRetVal;
  }
  
  /** Shared resources. */
  protected static FlavorResources theResources = new FlavorResources();

} // End FusionFlavor
