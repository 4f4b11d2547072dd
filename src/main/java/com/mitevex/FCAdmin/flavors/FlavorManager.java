package com.mitevex.FCAdmin.flavors;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.props.IUtilConstants;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Manager for Fusion Flavor data. Handles flavor lookup.
 *
 * @see         FCAdminFrame
 * @see         com.mitevex.FCAdmin.interfaces.props.IFlavorProperties
 */
public class FlavorManager extends FusionManager implements IFlavorManager, IUtilConstants, IValidator, IFusionManagerListener
{
  private static final String MODULE_NAME = "FlavorManager.";

  /** List of all flavors. */
  private List theFlavors;

  /** Flavors covered by the installed instrument licenses. */
  private ArrayList theAvailableFlavors;

  /** Ctor. */
  public FlavorManager()
  {
    super();
    initFlavors();
  }

  /**
   * Creates all flavors.
   */
  private void initFlavors()
  {
    String strMethodName = MODULE_NAME + "initFlavors()";

    try
    {
      // The second argument marks this as a sub-level status; the status is set back once the
      // flavors are built.
      FCAdminFrame.setStatus(theResources.managerLoadStatus, true); // Inform sub-level of status.
      
      theFlavors = new ArrayList();
      // Builds IDs 1, 2 and 3; FusionFlavor maps any other ID to the flavorless entry.
      for (int i = IFusionFlavor.FIRST_FLAVOR; i < IFusionFlavor.LAST_FLAVOR; i++)
      {
       theFlavors.add(new FusionFlavor(i));
      }
      
      FCAdminFrame.setStatus(theResources.loadCompleteStatus);
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "failed", e);
    }
  } // End initFlavors
  
  /**
   * Builds the list of flavors covered by the installed instrument licenses.
   */
  private void initAvailableFlavors()
  {
    String strMethodName = MODULE_NAME + "initAvailableFlavors()";
    Logger.log(strMethodName, 7);
    try
    {
      theAvailableFlavors = new ArrayList();
      IInstrumentLicenseManager theLicenseMan = (IInstrumentLicenseManager)FCAdmin.getManagers().get("InstrumentLicenseManager");
      // The BitSet removes duplicate IDs across licenses and yields them in ascending order. For
      // example, licenses with flavors {3, 1} and {1} give 1 then 3.
      BitSet bsFlavors = new BitSet();
      for (Iterator itLicenses = theLicenseMan.getInstrumentLicenses(); itLicenses.hasNext();)
      {
        IInstrumentLicense theLicense = (IInstrumentLicense) itLicenses.next();
        ArrayList alFlavors = theLicense.getFlavors();
        for(Iterator itFlav = alFlavors.iterator(); itFlav.hasNext();)
        {
          IFusionFlavor theFlav = (IFusionFlavor)itFlav.next();
          bsFlavors.set(theFlav.getFlavorID());
        }
      } // End get flavors to load.
      
      int nFlavor = -1;
      while ((nFlavor = bsFlavors.nextSetBit(nFlavor+1)) != -1)
      {
        Logger.log(strMethodName + " creating flavor for id: " + nFlavor, 7);
        // These are new instances, not the ones in theFlavors; isFlavorAvailable still finds them
        // because FusionFlavor.equals compares IDs only.
        theAvailableFlavors.add(new FusionFlavor(nFlavor));
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
  } // End initAvailableFlavors
  
  /**
   * Gets the flavor with the specified ID.
   *
   * @param   nFlavorID
   *          The flavor ID of the flavor to get.
   * @return  The flavor or null.
   *
   * @see     com.mitevex.FCAdmin.flavors.FusionFlavor
   */
  public IFusionFlavor getFlavor(int nFlavorID)
  {
    String strMethodName = MODULE_NAME + "getFlavor(int)";
    IFusionFlavor theFlavor = null;
    try
    {
      // Stops at the first ID match; null is returned when no flavor has that ID.
      for (Iterator itFlavors = theFlavors.iterator(); itFlavors.hasNext() && theFlavor == null; )
      {
        IFusionFlavor thisFlavor = (IFusionFlavor)itFlavors.next();
        if (thisFlavor.getFlavorID() == nFlavorID)
        {
          theFlavor = thisFlavor;
        }
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return theFlavor;
  } // End getFlavor

  /**
   * Gets an iterator of all flavors.
   *
   * @return  The iterator.
   */
  public Iterator getFlavors()
  {
    String strMethodName = MODULE_NAME + "getFlavors()";
    Iterator itFlavors = (new ArrayList()).iterator();
    try
    {
      // Iterates the live list, not a copy. If the list is null, the empty iterator above is
      // returned.
      itFlavors = theFlavors.iterator();
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return itFlavors;
  } // End getFlavors
  
  /**
   * Gets an iterator of all flavors that should be displayed to the user.
   * For example all installed licenses.
   * @return  The iterator.
   */
  public Iterator getAvailableFlavors()
  {
    String strMethodName = MODULE_NAME + "getAvailableFlavors()";
    Iterator itFlavors = (new ArrayList()).iterator();
    try
    {
      // Before the first license update theAvailableFlavors is null. The exception is logged and
      // an empty iterator comes back.
      itFlavors = theAvailableFlavors.iterator();
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return itFlavors;
  } // End getAvailableFlavors

  /**
   * The total number of flavors.
   *
   * @return  The count.
   */
  public int getFlavorCount()
  {
    String strMethodName = MODULE_NAME + "getFlavorCount()";
    // -1 is returned when the list is not built, so callers can tell that apart from an empty
    // list.
    int nSize = -1;
    try
    {
      nSize = theFlavors.size();
    }
    catch(Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return nSize;
  } // End getFlavorCount
  
  /**
   * The number of flavors that should be presented to the user.
   * @return The count.
   */
  public int getAvailableFlavorCount()
  {
    String strMethodName = MODULE_NAME + "getAvailableFlavorCount()";
    // Stays -1 until a license update has built the available list.
    int nSize = -1;
    try
    {
      nSize = theAvailableFlavors.size();
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return nSize;
  } // End getAvailableFlavorCount

  /**
   * Gets a list flavor objects for the specified flavor bits.
   * @param   FlavorBits
   *          The bit set of flavor IDs.
   * @return  The ArrayList of flavors.
   */
  public ArrayList getFlavorsFromBitSet(BitSet FlavorBits)
  {
    String strMethodName = MODULE_NAME + "getFlavorsFromBitSet(BitSet)";
    ArrayList alFlavors = new ArrayList();
    try
    {
    	if (FlavorBits != null)
    	{
    		// An ID with no matching flavor adds a null entry, so the list can be shorter in
    		// useful entries than the set has bits. A null set gives an empty list.
    		for(int i=FlavorBits.nextSetBit(0); i>=0; i=FlavorBits.nextSetBit(i+1))
    		{
    			alFlavors.add(getFlavor(i));
    		}
    	}
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return alFlavors;
  } // End getFlavorsFromBitSet
  
  public ArrayList getFlavorsFromString(String strFlavors)
  {
    String strMethodName = MODULE_NAME + "getFlavorsFromString(String)";
    return getFlavorsFromBitSet(FusionUtils.convertStringToBitSet(strFlavors));
  }
  
  /**
   * Gets display string for the specified flavor string.
   * @param   strFlavors
   *          The string.
   * @return  The flavor display string.
   */
  public String getFlavorsDisplayString(String strFlavors)
  {
    return getFlavorsDisplayString(FusionUtils.convertStringToBitSet(strFlavors));
  }
  
  public String getFlavorsDisplayString(BitSet FlavorBits)
  {
    String strMethodName = MODULE_NAME + "getFlavorsDisplayString(BitSet)";
    String strDisplay = "";
    try
    {
      ArrayList alFlavors = getFlavorsFromBitSet(FlavorBits);
      StringBuffer sbDisplay = new StringBuffer();

      for (Iterator itFlavors = alFlavors.iterator(); itFlavors.hasNext(); )
      {
        // A null entry from getFlavorsFromBitSet throws here; the catch then returns "".
        sbDisplay.append(((IFusionFlavor)itFlavors.next()).getStringProperty("DisplayName") + ", ");
      }
      // For "A, B, " this finds the trailing separator. deleteCharAt drops only the comma, and
      // trim removes the leftover space, giving "A, B". With no flavors nIndex is -1 and the
      // result is "".
      int nIndex = sbDisplay.lastIndexOf(", ");
      if (nIndex > 0)
      {
        sbDisplay.deleteCharAt(nIndex);
      }
      strDisplay = sbDisplay.toString().trim();
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return strDisplay;
  } // End getFlavorsDisplayString
  
  /**
   * Shows the flavor chooser dialog.
   * @return the selected flavor or null if cancelled.
   */
  public IFusionFlavor showFlavorChooser()
  {
    String strMethodName = MODULE_NAME + "showFlavorChooser()";
    IFusionFlavor theFlavor = null;
    try
    {
      FusionFlavorChooser theChooser = new FusionFlavorChooser();
      // Only a showDialog result of 0 takes the selection; any other result returns null.
      if (theChooser.showDialog() == ID_OK)
      {
        theFlavor = theChooser.getSelectedFlavor();
      }
      else
      {
        theFlavor = null;
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return theFlavor;
  } // End showFlavorChooser
  
  /**
   * Checks whether the flavor with the given ID is among the available flavors.
   * @param nFlavor
   *          The flavor ID.
   * @return true if the flavor is available.
   */
   public boolean isFlavorAvailable(int nFlavor)
   {
     String strMethodName = MODULE_NAME + "isFlavorAvailable(int)";
     boolean bRetVal = false;
     try
     {
       // An unknown ID makes theFlav null. The log line then throws, and the catch returns false.
       IFusionFlavor theFlav = getFlavor(nFlavor);
       Logger.log(strMethodName + " Checking for " + theFlav.getStringProperty("DisplayName"));
       // Matches by flavor ID through FusionFlavor.equals, not by identity.
       bRetVal = theAvailableFlavors.contains(theFlav);
     }
     catch(Exception e)
     {
       bRetVal = false;
       FusionUtils.logError(strMethodName, "Failed", e);
     }
     return bRetVal;
   }

  /**
   * @see com.mitevex.FCAdmin.interfaces.view.IFusionElement#getFusionTab()
   */
  public IFusionTab getFusionTab()
  {
    return null;
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#commit()
   */
  public void commit()
  {
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#getValidator()
   */
  public IValidator getValidator()
  {
    return this;
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#importData(String)
   */
  public void importData(String strData)
  {
    String strMethodName = MODULE_NAME + "importData(String)";
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#getEditorComponent()
   */
  public JComponent getEditorComponent()
  {
    return null;
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#getAction(String)
   */
  public Action getAction(String strActionName)
  {
    String strMethodName = MODULE_NAME + "getAction(String)";
    return null;
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#getActionStrings()
   */
  public Iterator getActionStrings()
  {
    String strMethodName = MODULE_NAME + "getActionStrings()";
    return null;
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#getManagerName()
   */
  public String getManagerName()
  {
    return "FlavorManager";
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#getMenus()
   */
  public ArrayList getMenus()
  {
    String strMethodName = MODULE_NAME + "getMenus()";
    return new ArrayList();
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.manager.IFusionManager#getToolbarComponents()
   */
  public ArrayList getToolbarComponents()
  {
    String strMethodName = MODULE_NAME + "getToolbarComponents()";
    return new ArrayList();
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.view.IFusionElement#getChangeLog(Document)
   */
  public Element getChangeLog(Document theDoc)
  {
    String strMethodName = MODULE_NAME + "getChangeLog(Document)";
    return null;
  }

  /**
   * Registers for instrument license updates in the initial phase.
   * @param nPhase
   *          The init phase.
   */
  public void initManager(int nPhase)
  {
    String strMethodName = MODULE_NAME + "initManager(int)";
    Logger.log(strMethodName + " phase: " + nPhase);
    try
    {
      // Registers for license updates only in phase 0, so later phases do not add this listener
      // again.
      if (nPhase == 0)
      {
        ((IInstrumentLicenseManager)FCAdmin.getManagers().get("InstrumentLicenseManager")).addFusionManagerListener(this);
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
  }

  /**
   * @see com.mitevex.FCAdmin.interfaces.view.IValidator#validateContents(Map)
   */
  public boolean validateContents(Map map)
  {
    return true;
  }

  /**
   * 
   * @see com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener#managerUpdated(IFusionManager)
   */
  public void managerUpdated(IFusionManager theManager)
  {
    String strMethodName = MODULE_NAME + "managerUpdated(IFusionManager)";
    Logger.log(strMethodName + " ManName: " + theManager.getManagerName());
    try
    {
    	// Only license changes rebuild the list; updates from other managers are logged and
    	// ignored.
    	if (theManager instanceof IInstrumentLicenseManager)
    	{
      	// Licenses changed: rebuild available flavors and notify listeners.
    		initAvailableFlavors();
    		// Fired after the rebuild, so listeners read the new available list.
    		fireManagerUpdate(this);
    	}
    }
    catch (Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
  }

  /** Static resource instance. */
  protected static FlavorResources theResources = new FlavorResources();
    
} // End FlavorManager
