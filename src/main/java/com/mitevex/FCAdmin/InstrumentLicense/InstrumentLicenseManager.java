package com.mitevex.FCAdmin.InstrumentLicense;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentLicenseListener;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Keeps the instrument (channel) licenses that the license server reports, hands out the license
 * editor panel of the instrument editors, and tells its listeners after every load, which is how
 * FlavorManager learns the available flavors.
 */
public class InstrumentLicenseManager extends FusionManager
   implements IInstrumentLicenseManager, IValidator
{
  private static final String MODULE_NAME = "InstrumentLicenseManager.";
  private ArrayList theLicenses = new ArrayList();
  private ArrayList theLicenseListeners = new ArrayList();

  public InstrumentLicenseManager()
  {
    super();
  }

  /**
   * Reads the instrument licenses from the license server; none when it refuses.
   */
  public void refreshData()
  {
    String methodName = MODULE_NAME + "refreshData()";
    FCAdminFrame.setStatus(theResources.managerLoadStatus, true);
    loadLicenses(FusionUtils.getInfoBusHelper().getILicensesState(false));
  }

  /**
   * Replaces the licenses by the ones of a license state document (null when the license server
   * refused), then tells the manager listeners.
   */
  protected void loadLicenses(String licenseState)
  {
    String methodName = MODULE_NAME + "loadLicenses(String)";
    ArrayList licenses = new ArrayList();
    try
    {
      if (licenseState == null)
      {
        Logger.log(methodName + " the license server refused the instrument license state", 8);
      }
      else
      {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(licenseState)));
        NodeList list = doc.getElementsByTagName(IInstrumentLicense.XML_ELEMENT_NAME);
        for (int i = 0; i < list.getLength(); i++)
        {
          InstrumentLicense license = new InstrumentLicense(this);
          license.restoreState((Element)list.item(i));
          licenses.add(license);
        }
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    theLicenses = licenses;
    fireManagerUpdate(this);
  }

  public Iterator getInstrumentLicenses()
  {
    return getInstrumentLicenses(null, ALL_FILTER);
  }

  public Iterator getInstrumentLicenses(IFusionFlavor flavor)
  {
    return getInstrumentLicenses(flavor, ALL_FILTER);
  }

  /**
   * The licenses that carry the flavor (any flavor when null) and pass the filter: a license is
   * unassigned while its AssignedInstrument is empty or "NoneSelected".
   */
  public Iterator getInstrumentLicenses(IFusionFlavor flavor, int mode)
  {
    String methodName = MODULE_NAME + "getInstrumentLicenses(IFusionFlavor,int)";
    ArrayList result = new ArrayList();
    try
    {
      for (Iterator it = theLicenses.iterator(); it.hasNext();)
      {
        IInstrumentLicense license = (IInstrumentLicense)it.next();
        String assigned = license.getStringProperty("AssignedInstrument");
        boolean isAssigned = !assigned.equals("") && !assigned.equals("NoneSelected");
        if (flavor != null && !license.getFlavors().contains(flavor))
          continue;
        if ((mode == UNASSIGNED_FILTER && isAssigned) || (mode == ASSIGNED_FILTER && !isAssigned))
          continue;
        result.add(license);
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(methodName, "Failed", ex);
    }
    return result.iterator();
  }

  public IInstrumentLicense getInstrumentLicense(String serialNumber)
  {
    IInstrumentLicense result = null;
    for (Iterator it = theLicenses.iterator(); it.hasNext() && result == null;)
    {
      IInstrumentLicense license = (IInstrumentLicense)it.next();
      if (license.getID().equals(serialNumber))
        result = license;
    }
    return result;
  }

  /**
   * A new panel on each call, one for each instrument editor.
   */
  public IEditorPanel getEditorPanel()
  {
    return new InstrumentLicenseEditorPanel(this);
  }

  public void addInstrumentLicenseListener(IInstrumentLicenseListener listener)
  {
    if (listener != null && !theLicenseListeners.contains(listener))
      theLicenseListeners.add(listener);
  }

  public void removeInstrumentLicenseListener(IInstrumentLicenseListener listener)
  {
    theLicenseListeners.remove(listener);
  }

  /**
   * Tells the license listeners that a license was assigned or released; null when none is.
   */
  protected void fireLicenseChanged(IInstrumentLicense license)
  {
    String methodName = MODULE_NAME + "fireLicenseChanged(IInstrumentLicense)";
    for (Iterator it = new ArrayList(theLicenseListeners).iterator(); it.hasNext();)
    {
      try
      {
        ((IInstrumentLicenseListener)it.next()).licenseChanged(license);
      }
      catch (Exception ex)
      {
        FusionUtils.logError(methodName, "Failed", ex);
      }
    }
  }

  /**
   * Phase 1 reads the licenses, after every listener registered in phase 0.
   */
  public void initManager(int phase)
  {
    String methodName = MODULE_NAME + "initManager(int)";
    Logger.log(methodName + " phase: " + phase);
    if (phase == 1)
      refreshData();
  }

  public IFusionTab getFusionTab()
  {
    return null;
  }

  /**
   * An assignment is kept with its instrument configuration, which the instrument manager saves.
   */
  public void commit()
  {
    setDirtyFlag(false);
  }

  public IValidator getValidator()
  {
    return this;
  }

  public boolean validateContents(Map theComponents)
  {
    return true;
  }

  public void importData(String fileName)
  {
  }

  public JComponent getEditorComponent()
  {
    return null;
  }

  public String getManagerName()
  {
    return MANAGER_NAME;
  }

  public Element getChangeLog(Document changeLogDoc)
  {
    return null;
  }

  protected static InstrumentLicenseResources theResources = new InstrumentLicenseResources();
}
