package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentDataSystem;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Wraps one parsed instrument data system XML document and builds its SystemControl objects on
 * first request.
 */
public class InstrumentDataSystem implements IInstrumentDataSystem {


  private static final String MODULE_NAME = "InstrumentDataSystem.";

  private static final String INSTRUMENT_DATA_SYSTEM = "InstrumentDataSystem";
  private static final String NAMED_INSTRUMENT = "NamedInstrument";
  private static final String GLOBAL_LABEL_ID = "globalLabelIDREF";
  private static final String SYSTEM_CONTROLS = "SystemControls";
  private static final String SYSTEM_CONTROL = "SystemControl";

  private Document theData;
  private Element iDataSystem;

  private ArrayList theSystemControls;

  private boolean isFileBased = false;

  /**
   * Default constructor.
   * Loads the data system from xml/data/InstrumentDataSystem.xml below the
   * RESOURCE_LOCATOR directory.
   */
  protected InstrumentDataSystem() {
    try {


      // RESOURCE_LOCATOR must name the resource root directory; the relative part is appended with
      // forward slashes.
      String dsPath = System.getProperty("RESOURCE_LOCATOR") + File.separatorChar + "xml/data/InstrumentDataSystem.xml";
      Logger.log(dsPath,7);
      DocumentBuilderFactory dbFactory;
      DocumentBuilder db;


      // Retrieve IDataSystem info from data/InstrumentDataSystem.xml...
      dbFactory = DocumentBuilderFactory.newInstance();
      dbFactory.setIgnoringComments(true);
      dbFactory.setCoalescing(false);
      dbFactory.setNamespaceAware(true);
      dbFactory.setValidating(false);
      // Do not resolve external entities.
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      db = dbFactory.newDocumentBuilder();
      theData = db.parse(new File(dsPath));

      // Set only after a successful parse. It decides which root tag getElement looks for. If
      // parsing fails, theData stays null and later lookups log an error and return null.
      isFileBased = true;
    } catch (Exception e) {
      FusionUtils.logError(MODULE_NAME + "Ctor", "Failed", e);
    }
  }

  /**
   * Parses the given XML text. isFileBased stays false, so getElement looks for a NamedInstrument
   * element rather than InstrumentDataSystem.
   */
  protected InstrumentDataSystem(String pIDataSystem) {
    try {
      DocumentBuilderFactory dbFactory;
      DocumentBuilder db;


      // Retrieve IDataSystem info from the given XML text...
      dbFactory = DocumentBuilderFactory.newInstance();
      dbFactory.setIgnoringComments(true);
      dbFactory.setCoalescing(false);
      dbFactory.setNamespaceAware(true);
      dbFactory.setValidating(false);
      // Do not resolve external entities.
      dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      db = dbFactory.newDocumentBuilder();
      StringReader reader = new StringReader(pIDataSystem);
      theData = db.parse(new InputSource(reader));

    } catch (Exception e) {
      FusionUtils.logError(MODULE_NAME + "Ctor", "Failed", e);
    }
  }

  /**
   * The list is built once, with the driver given on the first call; later calls return the cached
   * list whatever pDriver is. If building fails, this call returns null. The field is set only
   * after a successful build, so a later call tries again.
   */
  public ArrayList getSystemControls(IDriver pDriver) {
    String method = MODULE_NAME + "getSystemControls(IDriver)";
    ArrayList rVal = null;

    rVal = theSystemControls;
    try {
      if (theSystemControls == null) {
        ArrayList list = new ArrayList();
        // Add all systemcontrol elements to ArrayList
        NodeList l = getElement().getElementsByTagName(SYSTEM_CONTROL);
        for (int i = 0; i < l.getLength(); i++) {
          SystemControl sc = new SystemControl((Element) l.item(i), pDriver);
          list.add(sc);
        }
        theSystemControls = list;
        rVal = theSystemControls;
      }
    } catch (Exception e) {
      FusionUtils.logError(method, "Failed", e);
    }
    return rVal;
  }

  /**
   * Find a particular system control and return it
   * @param pSystemToken
   * @param pDriver
   * @return
   */
  public ISystemControl getSystemControl(String pSystemToken, IDriver pDriver) {
    String method = "InstrumentDataSystem.findSystemControl(String,IDriver)";
    ISystemControl rVal = null;
    Logger.log(method + " token: " + pSystemToken, 7);
    try {
      ArrayList scList = getSystemControls(pDriver);
      for (Iterator iterator = scList.iterator(); iterator.hasNext(); ) {
        SystemControl thisSystemControl = (SystemControl) iterator.next();
        // Comparing interned strings with == matches on content, as equals would. A null token
        // throws, which is logged, and null is returned. The matching control is shared through
        // the cache, so setParent re-points it at pDriver on every lookup.
        if (thisSystemControl.getSystemToken().intern() == pSystemToken.intern()) {
          rVal = thisSystemControl;
          rVal.setParent(pDriver);
          Logger.log(method + " Found it!!!!", 7);
          break;
        }
      }
    } catch (Exception e) {
      FusionUtils.logError(method, "Failed", e);
    }
    Logger.log(method + " ends.", 7);
    return rVal;
  }


  /**
   * Retrieve the Element associated with the IDataSystem.
   * @return Element
   */
  private Element getElement() {
    String method = "InstrumentDataSystem.getElement()";
    Element rVal = iDataSystem;

    try {
      // Only load the DataSystem Element once...
      if (iDataSystem == null) {
        // Retrieve the InstrumentDataSystem object from the XML
        // document.
        String dsName = NAMED_INSTRUMENT;
        // Documents read from the file have an InstrumentDataSystem root. Documents parsed from
        // text use NamedInstrument.
        if (isFileBased) {
            dsName = INSTRUMENT_DATA_SYSTEM;
        }

        NodeList nl = null;
        nl = theData.getElementsByTagName(dsName);

        // With no matching element, iDataSystem stays null and the search is repeated on the next
        // call.
        if (nl.getLength() > 0) {
          // There should only be one.
          iDataSystem = (Element) (nl.item(0));
          rVal = iDataSystem;
        }
      }
    } catch (Exception e) {
      FusionUtils.logError(method,"Failed",e);
    }
    return rVal;
  }

}
