/*
 * Keeps every instrument configuration in a map of named groups, where the group keyed by the
 * HTML-formatted All Configs name holds the config objects and every other group, Common Configs
 * included, holds references to those same objects. The constructor reads a config limit and
 * builds the eight actions, then the menu and toolbar from them, then loads group XML fetched
 * through the info-bus helper. commit writes the groups back as XML, queues instrument reports and
 * takes a fresh snapshot of the group map, which getChangeLog compares with the live map. Tab
 * changes and tree selection decide which actions are enabled, and each config or group addition
 * or removal is announced to registered IInstrumentConfigListener objects. The editor is built
 * lazily and picks up any splitter position restored from the saved view state.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentConfigListener;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserManager;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentConfigManager;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.props.IUtilConstants;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.dialogs.ChooserDialog;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;
import com.varian.galaxie.GalaxieException;
import com.varian.galaxie.GalaxieSDK;
import com.varian.galaxie.TDriverInfo;

import java.awt.event.KeyEvent;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
* This class manages the instrument configuration objects.
*/

public class InstrumentConfigManager 
	extends FusionManager 
	implements IInstrumentConfigManager, IFusionTab, 
           IFCAdminProperties, IUtilConstants, 
           IInstrumentConfigProperties, IFusionManagerListener
{

	/*****************************************************************************
	** Private Constants
	******************************************************************************/
  private static final String MODULE_NAME = "InstrumentConfigManager.";
  
  /**
   * Used as the tag of the element built by storeViewState and returned by getTabElementName.
   */
  private static final String  TAB_ELEMENT_NAME = "InstrumentsTab";     // The name used to store/retrieve the tab for viewstates
  /**
   * Prefix for configs created by newConfig, which appends the first free counter, e.g.
   * NewInstrument1, or NewInstrument2 when NewInstrument1 is taken.
   */
  private static final String NEW_CONFIG = "NewInstrument";
  /**
   * Sentinel for configLimit meaning unlimited; every limit check tests for it before comparing
   * counts, so a resource value of -1 also turns the limit off.
   */
  private static final int NO_LIMIT = -1;


	/*****************************************************************************
	** Private Members
	******************************************************************************/
  private IInstrumentConfigGroup allConfigsGroup;
  /**
   * Group name to IInstrumentConfigGroup; it is replaced by a new map on each load, and each key
   * must equal the group's own name because lookup, deletion and the change log all go by key.
   */
  private Map theGroupCollection;
  /**
   * Shallow copy of the group map, taken after a load and after each commit; getChangeLog compares
   * only its keys with the live map to find added and removed groups.
   */
  private Map theSavedCollection = new HashMap();
  /**
   * Created by the first addInstrumentConfigListener call; the fire methods iterate it inside a
   * try, so with no listener ever added the null list is only logged.
   */
  private ArrayList theConfigListeners;
  /**
   * Built lazily by getEditor; storeViewState and managerUpdated read this field directly, so they
   * see null until the editor has been created.
   */
  private InstrumentConfigEditor theEditor;
  
	// menu and toolbar components
	private ArrayList myMenus = new ArrayList();
	/**
	 * Built once by initToolbarComponents; getToolbarComponents returns this list itself.
	 */
	private ArrayList myToolbarComponents = new ArrayList();
	
	
  // Action objects
  private Map theActions = new HashMap();
  /**
   * Equals the number of actions created in initActions.
   */
  private final static int NUM_ACTIONS = 8;
  /**
   * Its enabled state is recomputed against configLimit after a load, an addition or a deletion.
   */
  private FusionAction newConfigAction;
  private FusionAction newConfigGroupAction;
  private FusionAction addToGroupAction;
  private FusionAction deleteAction;
  private FusionAction importFromGalaxieAction;
  private FusionAction showReportAction;
  private FusionAction addDeviceAction;
  private FusionAction mapDeviceAction;

  // Tab information
  private String theTabName = null;
  /**
   * Set by stateChanged; validateContents only runs its checks while this is true.
   */
  protected boolean tabSelected = false;
  private Icon tabIcon = null;
  private Icon tabDisabledIcon = null;
  private int tabMnemonic = KeyEvent.VK_I;
  /**
   * Stays -1 until setTabMnemonicIndex is called.
   */
  private int tabMnemonicIndex = -1;
  /**
   * Returned by getTabTypes; the constructor sets only bit 1, which is also the only control value
   * getTabComponent answers with a component.
   */
  private BitSet theTypes = new BitSet(4);

  // Manager resources
	protected static InstrumentManagerResources theResources = new InstrumentManagerResources();
  
  // Misc variables
  private int configLimit = NO_LIMIT;
  
  private static InstrumentDataSystem instrumentDataSystem;
  
  /**
   * Written by restoreViewState; getEditor applies it only when it first creates the editor and
   * only if it is positive, so 0 or -1 keeps the editor's own default.
   */
  private int initSplitterPos = -1; // -1 means the default splitter position is used

	/*****************************************************************************
	** Constructor
	******************************************************************************/
	public InstrumentConfigManager()
	{

    // stateChanged compares the selected tab's title with this name to decide whether this tab is
    // the active one.
    theTabName = theResources.tabName;
    // Only need the GLP Tab for now.
    theTypes.set(1);
    
    // The limit comes in as a string resource; for example "50" blocks new configs once All
    // Configs holds 50.
    String sTmp = theResources.configLimit;
    try
    {
      configLimit = Integer.parseInt(sTmp);
    }
    catch (Exception e)
    {
      // A missing or non-numeric resource makes parseInt throw, and the limit falls back to
      // unlimited.
      FusionUtils.logError("InstrumentConfigManager.ctor", "Failed", e);
      configLimit = NO_LIMIT; // Revert to no limit
    }
    
    // This initialization needs to be done first
    initActions();
    // The menu and toolbar wrap the action objects created just above, and initData then sets
    // newConfigAction, so this order of the init calls has to be kept.
    initMenus();
    initToolbarComponents();

    // Load the data
    initData();

  }


	/**
	 * Creates the editor on first use with this manager as its owner and applies a restored
	 * splitter position only at that moment; a later restoreViewState does not move an editor that
	 * already exists.
	 */
	protected InstrumentConfigEditor getEditor()
	{

    String thisMethod = "InstrumentConfigManager.getEditor()";
    
    if (theEditor == null)
    {
      theEditor = new InstrumentConfigEditor(this);
      if (initSplitterPos > 0)
      {
        theEditor.setSplitterPos(initSplitterPos);
      }
    }
    
    return theEditor;
  }


	/**
	 * Loads the groups from XML, makes sure the All Configs and Common Configs groups exist so
	 * later lookups by key find them, then sets newConfigAction against the limit; an exception at
	 * any step is logged and leaves whatever state was reached.
	 */
	private void initData()
	{
    String thisMethod = "InstrumentConfigManager.initData()";
    
    try
    {
      FCAdminFrame.setStatus(theResources.managerLoadStatus, true);
      // initDataViaXML replaces the group map, so the group lookups below have to follow it.
      initDataViaXML();
      // All Configs is keyed by its HTML-formatted name, the same text shown as the tree label;
      // this field is the one the rest of the class uses, not the local of the same name inside
      // initDataViaXML.
      allConfigsGroup = (IInstrumentConfigGroup)theGroupCollection.get("<html><b>All Configs</b></html>");
      // If the All Configs node doesn't exist, create it!
      if (allConfigsGroup == null)
      {
        allConfigsGroup = new InstrumentConfigGroup("<html><b>All Configs</b></html>");
        // A group created here is absent from the snapshot just taken by initDataViaXML, so
        // getChangeLog lists it as ADDED until the next commit.
        theGroupCollection.put(allConfigsGroup.getGroupName(), allConfigsGroup);
      }

      // Also, if the Common Configs node doesn't exist, create it!
      if (theGroupCollection.get("Common Configs") == null)
      {
        IInstrumentConfigGroup commonGroup = new InstrumentConfigGroup("Common Configs");
        theGroupCollection.put(commonGroup.getGroupName(), commonGroup);
      }
      // Check config limit
      if (configLimit != NO_LIMIT && allConfigsGroup.getCount() >= configLimit)
      {
        // With a limit of 10 and 10 configs loaded, 10 >= 10 holds, so creating a new config is
        // disabled from the start.
        newConfigAction.setEnabled(false);
      }
      else
      {
        newConfigAction.setEnabled(true);
      }
      
      FCAdminFrame.setStatus(theResources.loadCompleteStatus);
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
  }


  /**
   * Builds each action with this manager as its owner and registers it under its menu label, so
   * getAction and getActionStrings use the label resources as keys; two labels with equal text
   * would leave only the later action in the map.
   */
  private void initActions()
  {

    String thisMethod = "InstrumentConfigManager.initActions()";
    
    theActions = new HashMap();

	  newConfigAction = new NewConfigAction(this, theResources.newConfigMenu);
	  theActions.put(theResources.newConfigMenu, newConfigAction);
	  
	  newConfigGroupAction = new NewConfigGroupAction(this, theResources.newConfigGroupMenu);
	  theActions.put(theResources.newConfigGroupMenu, newConfigGroupAction);
	  
	  deleteAction = new DeleteNodeAction(this, theResources.deleteConfigMenu);
	  theActions.put(theResources.deleteConfigMenu, deleteAction);
	  
	  addToGroupAction = new AddToConfigGroupAction(this, theResources.addToGroupMenu);
	  theActions.put(theResources.addToGroupMenu, addToGroupAction);
	  
	  importFromGalaxieAction = new ImportFromGalaxieAction(this, theResources.importFromGalaxieMenu);
	  theActions.put(theResources.importFromGalaxieMenu, importFromGalaxieAction);
	  
	  showReportAction = new ShowReportAction(this, theResources.showReportMenu);
	  theActions.put(theResources.showReportMenu, showReportAction);
	  
	  addDeviceAction = new AddDeviceAction(this, theResources.addDeviceMenu);
	  theActions.put(theResources.addDeviceMenu, addDeviceAction);
	  
	  mapDeviceAction = new MapDeviceAction(this, theResources.mapDeviceMenu);
	  theActions.put(theResources.mapDeviceMenu, mapDeviceAction);

  }



  /**
   * Builds one menu holding only the actions whose isVisible is true; the first separator is
   * always added, while the second is added only together with the report item.
   */
  private void initMenus()
  {
  
    String thisMethod = "InstrumentConfigManager.initMenus()";
    
    try
    {

      myMenus = new ArrayList();
      
      // Instruments menu
      JMenu theMenu = new JMenu(theResources.configMenu);

      if (newConfigAction.isVisible())
        theMenu.add(new JMenuItem(newConfigAction));
      
      if (newConfigGroupAction.isVisible())
        theMenu.add(new JMenuItem(newConfigGroupAction));
      
      if (addToGroupAction.isVisible())
        theMenu.add(new JMenuItem(addToGroupAction));
          
      if (deleteAction.isVisible())
        theMenu.add(new JMenuItem(deleteAction));
      
      theMenu.addSeparator();
      
      if (importFromGalaxieAction.isVisible())
        theMenu.add(new JMenuItem(importFromGalaxieAction));
      
      if (addDeviceAction.isVisible())
	  	  theMenu.add(new JMenuItem(addDeviceAction));
      
      if (mapDeviceAction.isVisible())
	  	  theMenu.add(new JMenuItem(mapDeviceAction));

      if (showReportAction.isVisible())
      {
        theMenu.addSeparator();
        theMenu.add(new JMenuItem(showReportAction));
      }
      
      // When nothing above threw, getMenus hands the menu bar exactly this one menu.
      myMenus.add(theMenu);
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
  }


  /**
   * Follows the same order and visibility tests as initMenus, wrapping each visible action in a
   * toolbar button.
   */
  private void initToolbarComponents()
  {

    String thisMethod = "InstrumentConfigManager.initToolbarComponents()";

    try
    {
      myToolbarComponents = new ArrayList();
      
      // Instruments toolbar buttons
      if (newConfigAction.isVisible())
        myToolbarComponents.add(new FusionToolbarButton(newConfigAction));
      
      if (newConfigGroupAction.isVisible())
        myToolbarComponents.add(new FusionToolbarButton(newConfigGroupAction));
      
      if (addToGroupAction.isVisible())
        myToolbarComponents.add(new FusionToolbarButton(addToGroupAction));
      
      if (deleteAction.isVisible())
        myToolbarComponents.add(new FusionToolbarButton(deleteAction));
      
      if (importFromGalaxieAction.isVisible())
      	myToolbarComponents.add(new FusionToolbarButton(importFromGalaxieAction));
      
      if (addDeviceAction.isVisible())
      	myToolbarComponents.add(new FusionToolbarButton(addDeviceAction));
      
      if (mapDeviceAction.isVisible())
      	myToolbarComponents.add(new FusionToolbarButton(mapDeviceAction));
      
      if (showReportAction.isVisible())
        myToolbarComponents.add(new FusionToolbarButton(showReportAction));
      
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

  }


  /**
  * This method is for testing purposes only!
  * It creates some test data.
  */
  private void initFakeData()
  {
    
    String thisMethod = "InstrumentConfigManager.initFakeData()";
    IInstrumentConfig instrumentConfig = null;
    IInstrumentConfigGroup userGroup = null;
    IInstrumentConfigGroup allGroup = null;
    
    try
    {
      // Replaces the whole group map with two groups: All Configs gets all four sample configs,
      // and sample_user gets Test 1 and Test 3 as the same objects.
      theGroupCollection = new HashMap();
      allGroup = new InstrumentConfigGroup("<html><b>All Configs</b></html>");
      userGroup = new InstrumentConfigGroup("sample_user");
      
      // Now create the test data!
      instrumentConfig = new InstrumentConfig("Test 1");
      
      // Every sample sets the same nine FC_HPLC_ properties and varies pump configuration, column
      // positions, oven and valve settings.
      instrumentConfig.setProperty("FC_HPLC_LinearSetting", new Integer(1));
      instrumentConfig.setProperty("FC_HPLC_NumColumnPositions", new Integer(1));
      instrumentConfig.setProperty("FC_HPLC_ColumnOvenPresent", new Boolean(true));
      instrumentConfig.setProperty("FC_HPLC_PumpConfiguration", IInstrumentConfig.EPC_QUARTERNARY);
      instrumentConfig.setProperty("FC_HPLC_ASSValvePresent", new Boolean(false));
      instrumentConfig.setProperty("FC_HPLC_ASSValveConfiguration", new Integer(6));
      instrumentConfig.setProperty("FC_HPLC_ASSValvePosition", "D");
      instrumentConfig.setProperty("FC_HPLC_ValveSupplier", "<None Selected>");
      instrumentConfig.setProperty("FC_HPLC_ASSValveSupplier", "<None Selected>");
      
      allGroup.addInstrumentConfig(instrumentConfig);
      userGroup.addInstrumentConfig(instrumentConfig);
      
      instrumentConfig = new InstrumentConfig("Test 2");
      
      instrumentConfig.setProperty("FC_HPLC_LinearSetting", new Integer(0));
      instrumentConfig.setProperty("FC_HPLC_NumColumnPositions", new Integer(2));
      instrumentConfig.setProperty("FC_HPLC_ColumnOvenPresent", new Boolean(false));
      instrumentConfig.setProperty("FC_HPLC_PumpConfiguration", IInstrumentConfig.EPC_ISOCRATIC);
      instrumentConfig.setProperty("FC_HPLC_ASSValvePresent", new Boolean(false));
      instrumentConfig.setProperty("FC_HPLC_ASSValveConfiguration", new Integer(6));
      instrumentConfig.setProperty("FC_HPLC_ASSValvePosition", "A");
      instrumentConfig.setProperty("FC_HPLC_ValveSupplier", "Valco");
      instrumentConfig.setProperty("FC_HPLC_ASSValveSupplier", "Valco");
      
      allGroup.addInstrumentConfig(instrumentConfig);
      
      instrumentConfig = new InstrumentConfig("Test 3");
      
      instrumentConfig.setProperty("FC_HPLC_LinearSetting", new Integer(1));
      instrumentConfig.setProperty("FC_HPLC_NumColumnPositions", new Integer(3));
      instrumentConfig.setProperty("FC_HPLC_ColumnOvenPresent", new Boolean(true));
      instrumentConfig.setProperty("FC_HPLC_PumpConfiguration", IInstrumentConfig.EPC_BINARY);
      instrumentConfig.setProperty("FC_HPLC_ASSValvePresent", new Boolean(true));
      instrumentConfig.setProperty("FC_HPLC_ASSValveConfiguration", new Integer(6));
      instrumentConfig.setProperty("FC_HPLC_ASSValvePosition", "B");
      instrumentConfig.setProperty("FC_HPLC_ValveSupplier", "Rheodyne");
      instrumentConfig.setProperty("FC_HPLC_ASSValveSupplier", "Rheodyne");
      
      allGroup.addInstrumentConfig(instrumentConfig);
      userGroup.addInstrumentConfig(instrumentConfig);

      instrumentConfig = new InstrumentConfig("Test 4");
      
      instrumentConfig.setProperty("FC_HPLC_LinearSetting", new Integer(0));
      instrumentConfig.setProperty("FC_HPLC_NumColumnPositions", new Integer(4));
      instrumentConfig.setProperty("FC_HPLC_ColumnOvenPresent", new Boolean(false));
      instrumentConfig.setProperty("FC_HPLC_PumpConfiguration", IInstrumentConfig.EPC_BINARY_FOUR);
      instrumentConfig.setProperty("FC_HPLC_ASSValvePresent", new Boolean(true));
      instrumentConfig.setProperty("FC_HPLC_ASSValveConfiguration", new Integer(2));
      instrumentConfig.setProperty("FC_HPLC_ASSValvePosition", "A");
      instrumentConfig.setProperty("FC_HPLC_ValveSupplier", "Internal");
      instrumentConfig.setProperty("FC_HPLC_ASSValveSupplier", "Internal");
      allGroup.addInstrumentConfig(instrumentConfig);


      // Groups are keyed by their own names, the same convention the XML load follows.
      theGroupCollection.put(allGroup.getGroupName(), allGroup);
      theGroupCollection.put(userGroup.getGroupName(), userGroup);

    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

  }


  /**
  * This method instantiates the data structures from serialized data in a file.
  */
	  @SuppressWarnings("unchecked")
  private void initDataViaSerializable()
  {

    // Reads objects until the end of the stream; only InstrumentConfigGroup instances are kept,
    // keyed by group name, and any other object in the stream is skipped.
    String thisMethod = "InstrumentConfigManager.initDataViaSerializable()";
    Object o = null;
    InstrumentConfigGroup activeConfigs = null;
    ObjectInputStream ois = null;
    
    theGroupCollection = new HashMap();

    
    try
    {
      // The relative file name is resolved against the working directory of the process.
      ois = new ObjectInputStream(new FileInputStream("testIC.bin"));

      try
      {
        // The loop has no exit test; the EOFException that readObject throws after the last object
        // is the normal way out.
        while(true)
        {
          o = ois.readObject();
    
          if (o instanceof InstrumentConfigGroup)
          {
            activeConfigs = (InstrumentConfigGroup)o;
            theGroupCollection.put(activeConfigs.getGroupName(), activeConfigs);
          }
        }
      }
      catch (EOFException eof)
      {
        Logger.log(thisMethod + " Done reading in data", 8);
        ois.close();
      }
    }
    catch(Throwable t)
    {
      // Catching Throwable also covers ClassNotFoundException from readObject, and the groups read
      // before the failure stay in the map.
      FusionUtils.logError(thisMethod, "Failed", t);
    }
    
  }
  

  /* This method is used to instantiate the data structures from the xml data.
   */
  private void initDataViaXML()
  {

    String thisMethod = "InstrumentConfigManager.initDataViaXML()";
    IInstrumentConfig tmpConfig = null;
    IInstrumentConfig allConfigsConfig = null;
    IInstrumentConfigGroup allConfigsGroup = null;
    IInstrumentConfigGroup activeConfigs = null;
    Iterator iterator = null;
    Map.Entry entry = null;
    List theConfigs = null;

    try
    {
      
      // Starts from an empty map, so a failed fetch or parse leaves no groups and initData then
      // creates the two standard ones.
      theGroupCollection = new HashMap();

      // The parser ignores comments, is namespace aware and does not validate; the two SAX
      // features stop it from loading external general or parameter entities referenced by the
      // fetched text.
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setIgnoringComments(true);
      dbf.setCoalescing(false);
      dbf.setNamespaceAware(true);
      dbf.setValidating(false);
      // Don't resolve external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = dbf.newDocumentBuilder();
    
      // Get the document data from the infobus
      String xml = FusionUtils.getInfoBusHelper().infoBusFetch("InstrumentConfigs");
    
      // Dump it into a document
      StringReader sIn = new StringReader(xml);
      // The text fetched under the InstrumentConfigs key is parsed from memory; a null fetch
      // result makes the StringReader constructor throw and the load ends in the catch.
      Document boDoc = builder.parse(new InputSource(sIn));
      
      Logger.log("Getting the groups", 6);
  
      // Retrieve the groups
      NodeList aNodes = boDoc.getElementsByTagName("IInstrumentConfigGroup");
      
      // Every IInstrumentConfigGroup element anywhere in the document becomes a group; a repeated
      // GroupName replaces the earlier group in the map.
      for (int i=0;i< aNodes.getLength();i++)
      {
        Element aData = (Element)aNodes.item(i);
        Logger.log("------------> + " + i + " > GroupName: " + aData.getAttribute("GroupName"), 4);
        // restoreState fills the empty group from its element, so the name used as the key is
        // known only afterwards.
        activeConfigs = new InstrumentConfigGroup();
        activeConfigs.restoreState(aData);
        theGroupCollection.put(activeConfigs.getGroupName(), activeConfigs);
      }
      
      // Retrieve the all configs node
      allConfigsGroup = (IInstrumentConfigGroup)theGroupCollection.get("<html><b>All Configs</b></html>");

      // Each group other than All Configs was restored with its own config objects; this pass
      // swaps them for the instances All Configs returns, so an edit made through any group shows
      // in every group holding that config.
      for (iterator = theGroupCollection.entrySet().iterator(); iterator.hasNext();)
      {
        entry = (Map.Entry)iterator.next();
        // Skip the all configs node. We're gonna iterate over this group,
        // because we don't want duplicate entries in the group's collection
        if (entry.getKey().equals("<html><b>All Configs</b></html>"))
          continue;
        // Replace each config with its matching one in the allConfigs node
        activeConfigs = (IInstrumentConfigGroup)entry.getValue();
        // Matches are collected first because the group is emptied before they are added back;
        // removing while indexing up to getCount would shift the positions.
        theConfigs = new ArrayList();
        for (int i = 0; i < activeConfigs.getCount(); i++)
        {
          tmpConfig = activeConfigs.getInstrumentConfig(i);
          // Matching is done by All Configs' getInstrumentConfig(IInstrumentConfig); a config with
          // no match is logged as an orphan and dropped from its group.
          allConfigsConfig = allConfigsGroup.getInstrumentConfig(tmpConfig);
          if (allConfigsConfig == null)
          {
            Logger.log("We've got an orphan!!!! " + tmpConfig.toString(), 10);
          }
          else
          {
            theConfigs.add(allConfigsConfig);
          }
        }
        // Remove all the configs and re-add the matching ones!
        activeConfigs.removeAllInstrumentConfigs();
        // Not using addAll() b/c we'll get duplicates
        for (int i = 0; i < theConfigs.size(); i++)
        {
          activeConfigs.addInstrumentConfig((IInstrumentConfig)theConfigs.get(i));
        }
      }
      // At this point theGroupCollection should contain the saved states.
      // Set the saved collection so we can build the change log
      theSavedCollection = new HashMap(theGroupCollection);

    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "failed", e);
    }
  }



  /********************************************************************************
  ** IInstrumentConfigManager Implementation
  ********************************************************************************/
  /**
  * This method retrieves all the configurations for the specified user.
  */
  @SuppressWarnings("unused")
  public IInstrumentConfigGroup getConfigsForUser(IFusionUser aUser) 
  {
    String thisMethod = "InstrumentConfigManager.getConfigsForUser(IFusionUser)";

    IInstrumentConfigGroup tmpConfigGroup = null;
    try
    {
      // User groups are found by the user's FusionUserName property, so a user without a group
      // gets null; a null user throws inside the try and also yields null.
      tmpConfigGroup = (IInstrumentConfigGroup)theGroupCollection.get(aUser.getProperty("FusionUserName"));
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    return tmpConfigGroup;
  }


  /**
  * This method retrieves the configuration for given group name.
  */
  @SuppressWarnings("unused")
  public IInstrumentConfigGroup getConfigGroup(String confName)
  {

    String thisMethod = "InstrumentConfigManager.getConfigGroup(String)";
    IInstrumentConfigGroup tmpConfigGroup = null;
    
    try
    {
      // Plain map lookup: an unknown name gives null, and All Configs has to be asked for by its
      // HTML-formatted key.
      tmpConfigGroup = (IInstrumentConfigGroup)theGroupCollection.get(confName);
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

    return tmpConfigGroup;

  }


  /**
  * This method retrieves Iterator of all user configurations.
  */
  public Iterator getConfigGroups()
  {
  
    String thisMethod = "InstrumentConfigManager.getConfigGroups()";
    Iterator iterator;
    // Starts as an iterator over an empty list, so a failure below still returns something
    // iterable rather than null.
    Iterator listIterator = (new ArrayList()).iterator();
    
    try
    {
      // We want All ConfigsGroup toshow up at the top of the list
      IInstrumentConfigGroup allGroup = null;
      IInstrumentConfigGroup commonGroup = null;
      IInstrumentConfigGroup configGroup = null;
      Map.Entry entry = null;
      List tmpList = new ArrayList();
      // Each group is logged, then set aside if it is one of the two fixed groups so that those
      // can be placed at the front afterwards.
      for (iterator = theGroupCollection.entrySet().iterator(); iterator.hasNext();)
      {
        entry = (Map.Entry)iterator.next();
        configGroup = (IInstrumentConfigGroup)entry.getValue();
        Logger.log(thisMethod + " Getting Config Group: " + configGroup.getGroupName(), 6);

        // Hold back the All Configs and Common Configs nodes
        if(configGroup.getGroupName().equals("<html><b>All Configs</b></html>"))
            allGroup = configGroup;
        else if(configGroup.getGroupName().equals("Common Configs"))
            commonGroup = configGroup;
        else
            tmpList.add(configGroup);
      } // end for
      // Always add the allGroup to the top of the list
      if (allGroup != null)
        tmpList.add(0, allGroup);
      // Always add the commonGroup to the top of the list (after allGroup, often)
      if (commonGroup != null)
        tmpList.add(1, commonGroup);
      // The resulting order is All Configs, Common Configs, then the other groups in HashMap
      // iteration order, which is unspecified; commit stores the groups in this order.
      listIterator = tmpList.iterator();
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    return listIterator;
  }


  /**
   * The list is created on the first registration; the same listener added twice is notified
   * twice.
   */
  public void addInstrumentConfigListener(IInstrumentConfigListener listener) 
  {
        
    String thisMethod = "InstrumentConfigManager.addInstrumentConfigListener(IInstrumentConfigListener)";

    try
    {
      if(theConfigListeners == null)
        theConfigListeners = new ArrayList();
      
      theConfigListeners.add(listener);
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
  }


  /**
   * ArrayList.remove drops only the first equal entry; calling this before any listener was added
   * fails on the null list and is only logged.
   */
  public void removeInstrumentConfigListener(IInstrumentConfigListener listener) 
  {

    String thisMethod = "InstrumentConfigManager.removeInstrumentConfigListener(IInstrumentConfigListener)";
    
    try
    {
      theConfigListeners.remove(listener);
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "failed", e);
    }

  }


  /********************************************************************************
  ** IFusionManager Implementation
  ********************************************************************************/     
  /**
  * This method retrieves a reference to the tab component for the manager.
  * 
  */
  public IFusionTab getFusionTab()
  {
    // The manager serves as its own tab, so tab calls come back to this object.
    return this;
  }


  public JComponent getEditorComponent() 
  {
  
    String thisMethod = "InstrumentConfigManager.getEditorComponent()";
    // The editor is built here at the latest, when the tab content is first asked for.
    return getEditor();
  }


  /**
  * This method tells the manager to commit its changes.
  */
  public void commit() 
  {

    String thisMethod = "InstrumentConfigManager.commit()";
    ArrayList reportsToGenerate = null;

    try
    {
      // The editor saves its current config before anything else is read, so the dirty flags and
      // the XML below are taken after that save.
      getEditor().saveCurrentConfig(true);
      Logger.log("Trying to save the All Configs Node", 4);
      IInstrumentConfig tmpConfig = null;
      // A config is queued when it is dirty or when the helper has no report for its ID yet, so a
      // clean config whose report was never generated is queued as well.
      reportsToGenerate = new ArrayList();
      for(int i = 0; i < allConfigsGroup.getCount(); i++)
      {
          tmpConfig = allConfigsGroup.getInstrumentConfig(i);
          // Add this config to the report queue if it's "dirty" or if no report exists
          if (tmpConfig.isDirty() ||
              FusionUtils.getInfoBusHelper().getInstrumentReport(tmpConfig.getStringProperty("ID")) == null)
          {
            reportsToGenerate.add(tmpConfig);
          }
      }
      
      // Builds a fresh document whose InstrumentConfigTree root holds each group's storeState
      // element in getConfigGroups order; a group returning null is left out.
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = dbf.newDocumentBuilder();
      Document theDoc = builder.newDocument();      
      Element e_rootNode = theDoc.createElement("InstrumentConfigTree");      

      Iterator xmlIterator = getConfigGroups();
      Element tmpElement = null;

      while(xmlIterator.hasNext())
      {
          tmpElement = ((IInstrumentConfigGroup)xmlIterator.next()).storeState(theDoc);
          if (tmpElement != null)
          {
            e_rootNode.appendChild(tmpElement);
          }
      }
      
      // The root is attached once it has all its children, and it is the document's only root.
      theDoc.appendChild(e_rootNode);
      
      // Now write the xml
      // Use a Transformer for output
      TransformerFactory tFactory =
            TransformerFactory.newInstance();
      Transformer transformer = tFactory.newTransformer();
      
      DOMSource source = new DOMSource(theDoc);
      StringWriter theWriter = new StringWriter();
      StreamResult result = new StreamResult(theWriter);

      // With logging enabled the same XML is also written to InstrumentConfig.xml in the working
      // directory, and the stream is closed even if that write fails.
      if (FCAdmin.loggingEnabled)
      {
        // write the xml to a file
        FileOutputStream f_out = new FileOutputStream("InstrumentConfig.xml");
        try
        {
          StreamResult result2 = new StreamResult(f_out);
          transformer.transform(source, result2);
        }
        finally
        {
          f_out.close();
        }
      }
      
      // The same transformer and source produce the string that is stored and logged.
      transformer.transform(source, result);
      Logger.log(theWriter.toString(), 4);

      // The string stored under the InstrumentConfigs key is what initDataViaXML fetches and
      // parses on the next load.
      FusionUtils.getInfoBusHelper().infoBusStore("InstrumentConfigs", theWriter.toString());

      // Report generation has its own catch, so a failure there still lets the snapshot and the
      // dirty flag below be reset.
      try
      {
        Logger.log(thisMethod + " Generating Instrument Reports.", 4);
        // report generation...
        IFusionUserManager tmpUserMan = (IFusionUserManager)(FCAdmin.getManagers().get("IFusionUserManager"));
        IInstrumentConfig aConfig = null;
        // Generate reports
        for (Iterator itr = reportsToGenerate.iterator(); itr.hasNext();)
        {
          aConfig = (IInstrumentConfig)itr.next();
          // A queued config gets a report only if it is visible, meaning its flavor is available,
          // and only when its FusionChannelLicense is something other than NoneSelected.
          if (aConfig.isVisible())
          {
            // Don't generate a report if the channel doesn't have a license
            if (aConfig.getStringProperty("FusionChannelLicense").intern() != "NoneSelected".intern())
            {
              // The report's control text is the AssignedSystemControls property, or
              // getXMLString(2) of the config when that property is blank.
              String assignedControls = aConfig.getStringProperty("AssignedSystemControls");
              if(assignedControls.trim().equals("")) 
                assignedControls = aConfig.getXMLString(2);
              Logger.log(thisMethod + " Generating report for " + aConfig.getConfigName(), -1);
              // Reports are requested under the current user's name and keyed by the config's ID
              // property, the same key the queueing loop above looked up.
              FusionUtils.getInfoBusHelper().generateInstrumentReport(tmpUserMan.getCurrentUser().getUserName(),
                                                                  aConfig.getStringProperty("ID"),
                                                                  assignedControls);
            }
          } 
        }
      }
      catch (Exception e)
      {
        FusionUtils.logError(thisMethod, "Error during report generation", e);
      }
      // Now reset the saved collection to current
      theSavedCollection = new HashMap(theGroupCollection);
      // Clear the dirty flag
      setDirtyFlag(false);
    } // end try
    catch (Exception e)
    {
        FusionUtils.logError(thisMethod, "Failed", e);
    }

  }


  /**
  * This method retrieves a reference to the IValidator implementation.
  */
  public IValidator getValidator()
  {
    // The manager answers its own validation through validateContents.
    return this;
  }


  /**
  * This method is used to import configurations from another database.
  */
  public void importData(String fileName)
  {
  
    String thisMethod = "InstrumentConfigManager.importData(String)";
    ArrayList theConfigs = null;
    String xml = null;
    IInstrumentConfigGroup activeConfigs = null;
    // This local shadows the field: it holds the imported All Configs group, while
    // this.allConfigsGroup is the live group the import is merged into.
    IInstrumentConfigGroup allConfigsGroup = null;
    IInstrumentConfigGroup commonGroup = null;
    
    try
    {
      // Imported groups go into their own map first, so the live collection is untouched until
      // parsing and relinking have finished.
      Map importedCollection = new HashMap();

      // Same parser settings as initDataViaXML, including the disabled external entities.
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setIgnoringComments(true);
      dbf.setCoalescing(false);
      dbf.setNamespaceAware(true);
      dbf.setValidating(false);
      // Don't resolve external entities
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder builder = dbf.newDocumentBuilder();
      
        // Get the document data from the infobus
        Logger.log(thisMethod + " Importing Instrument Configurations.", 6);

      // Fetches InstrumentConfigs from the given file through the helper instead of from the
      // default store.
      xml = FusionUtils.getInfoBusHelper().infoBusFetch("InstrumentConfigs", fileName);
    
      // Dump it into a document
      StringReader sIn = new StringReader(xml);
      Document boDoc = builder.parse(new InputSource(sIn));
      
      Logger.log("InstrumentConfigManager." + thisMethod + " Importing the groups", 6);
  
      // Retrieve the groups
      NodeList aNodes = boDoc.getElementsByTagName("IInstrumentConfigGroup");
      
      // As in initDataViaXML, every IInstrumentConfigGroup element becomes a group, and the groups
      // are then relinked to the instances in the imported All Configs, not in ours.
      for (int i=0;i< aNodes.getLength();i++)
      {
        Element aData = (Element)aNodes.item(i);
        Logger.log("------------> + " + i + " > GroupName: " + aData.getAttribute("GroupName"), 4);
        activeConfigs = new InstrumentConfigGroup();
        activeConfigs.restoreState(aData);

        importedCollection.put(activeConfigs.getGroupName(), activeConfigs);

      }
      
      // Retrieve the all configs node
      allConfigsGroup = (IInstrumentConfigGroup)importedCollection.get("<html><b>All Configs</b></html>");

      for (Iterator iterator = importedCollection.entrySet().iterator(); iterator.hasNext();)
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        // Skip the all configs node. We're gonna iterate over this group,
        // because we don't want duplicate entries in the group's collection
        if (entry.getKey().equals("<html><b>All Configs</b></html>"))
          continue;
        // Replace each config with its matching one in the allConfigs node
        activeConfigs = (IInstrumentConfigGroup)entry.getValue();
        theConfigs = new ArrayList();
        for (int i = 0; i < activeConfigs.getCount(); i++)
        {
          IInstrumentConfig tmpConfig = activeConfigs.getInstrumentConfig(i);
          // An imported config with no match in the imported All Configs is logged as an orphan
          // and dropped, just as on a normal load.
          IInstrumentConfig allConfigsConfig = allConfigsGroup.getInstrumentConfig(tmpConfig);
          if (allConfigsConfig == null)
          {
            Logger.log("We've got an orphan!!!! " + tmpConfig.toString(), 10);
          }
          else
          {
            theConfigs.add(allConfigsConfig);
          }
        }
        // Remove all the configs and re-add the matching ones!
        activeConfigs.removeAllInstrumentConfigs();
        // Not using addAll() b/c we'll get duplicates
        for (int i = 0; i < theConfigs.size(); i++)
        {
          activeConfigs.addInstrumentConfig((IInstrumentConfig)theConfigs.get(i));
        }
      }
      
      // Add each imported configuration to All Configs, with no channel license,
      // a unique name and a fresh id
      Random aRand = new Random(); // used for the id of each configuration
      String uniqueName = null;
      
      // Every imported config loses its channel license, so commit generates no report for it
      // until a license is chosen, and it receives a new ID.
      for (int i = 0; i < allConfigsGroup.getCount(); i++)
      {
        IInstrumentConfig tmpConfig = allConfigsGroup.getInstrumentConfig(i);
        tmpConfig.setProperty("FusionChannelLicense", "NoneSelected");
        uniqueName = tmpConfig.getConfigName();
        // A name already in the live All Configs gets the postfix resource, then '*' until free;
        // for example, with postfix P, Pump becomes PumpP, or PumpP* if PumpP exists too.
        if (this.allConfigsGroup.getInstrumentConfig(uniqueName) != null)
        {
          uniqueName = uniqueName + FCAdmin.theResources.importNamePostfix;
          while (this.allConfigsGroup.getInstrumentConfig(uniqueName) != null)
          {
            uniqueName = uniqueName + "*";
          }
          tmpConfig.setProperty("FC_HPLC_ConfigurationName", uniqueName);
        } 
        // Now, we'll just bash an id
        tmpConfig.setProperty("ID", Long.toString((new Date().getTime()+aRand.nextInt())));
        // The ID set just above is the current time in milliseconds plus a random int; the config
        // then joins the live All Configs as the very object the imported groups now reference.
        this.allConfigsGroup.addInstrumentConfig(tmpConfig);
      }
      // Merge the imported common configs into ours, renaming on conflict
      Map.Entry entry = null;
      // The imported Common Configs is merged into ours config by config rather than added as a
      // group; if the import has no Common Configs group, commonGroup is null and the loop below
      // throws into the outer catch.
      commonGroup = (IInstrumentConfigGroup)importedCollection.get("Common Configs");
      IInstrumentConfigGroup myCommonGroup = (IInstrumentConfigGroup)theGroupCollection.get("Common Configs");
      IInstrumentConfig tmpConfig = null;
      String name = null;
      for(int i = 0; i < commonGroup.getCount(); i++)
      {
          tmpConfig = commonGroup.getInstrumentConfig(i);
          name = tmpConfig.getConfigName();
          // Is this config already in the myCommonGroup??
          if (myCommonGroup.getInstrumentConfig(name) != null)
          {
              // Yea, so rename it...
              uniqueName = name + FCAdmin.theResources.importNamePostfix;
              // On a clash a counter replaces the last one and is checked against All Configs:
              // "X" plus the postfix, then that plus "2", then plus "3", and so on.
              int count = 2;
              while (this.allConfigsGroup.getInstrumentConfig(uniqueName) != null)
              {
                  uniqueName = name + FCAdmin.theResources.importNamePostfix + count;
                  count++;
              }
              tmpConfig.setProperty("FC_HPLC_ConfigurationName", uniqueName);
          }
          // Renamed or not, the config is added to our Common Configs; after relinking it is the
          // same object added to All Configs above, so a rename here shows there as well.
          myCommonGroup.addInstrumentConfig(tmpConfig);
      }
      
      // Every other imported group is added under its own name; a name already present gets the
      // postfix and then '*' until free, and setGroupName keeps the group's name equal to its new
      // key.
      for (Iterator iterator = importedCollection.entrySet().iterator(); iterator.hasNext();)
      {
          entry = (Map.Entry)iterator.next();
          if (entry.getKey().equals("<html><b>All Configs</b></html>"))
              continue;
          else if (entry.getKey().equals("Common Configs"))
              continue;
          // Make sure this group name is unique
          name = (String)entry.getKey();
          if(this.theGroupCollection.get(name) == null)
          {
              // No problemo, just add it
              theGroupCollection.put(name, entry.getValue());
              continue;
          }
          // Yea, so rename the group instead...
          activeConfigs = (IInstrumentConfigGroup)entry.getValue();
          uniqueName = name + FCAdmin.theResources.importNamePostfix;
          while (this.theGroupCollection.get(uniqueName) != null)
          {
              uniqueName = uniqueName + "*";
          }
          activeConfigs.setGroupName(uniqueName);
          theGroupCollection.put(uniqueName, activeConfigs);
      }
      
      // Visibility is recomputed over the live All Configs, now including the imported configs,
      // before the editor reloads to show them.
      updateVisibleFlags();
      getEditor().reload();
          
    } // end try
    catch (Exception e)
    {
        FusionUtils.logError(thisMethod, "Failed", e);
    }
        
  }


  /**
  * This method retrieves the action specified by the operation string.
  */
  public Action getAction(String operation) 
  {
    String thisMethod = "InstrumentConfigManager.getAction(String)";
    Action tmpAction = null;
    try
    {
      // Keys are the menu label resources used in initActions; an unknown operation returns null.
      tmpAction = (Action)theActions.get(operation);}
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    return tmpAction;
  }


  /**
  * This method retrieves an iterator of the operations strings (not actions).
  */
  public Iterator getActionStrings() 
  {
    String thisMethod = "InstrumentConfigManager.getActionStrings()";

    // Iterates the menu-label keys registered by initActions.
    return theActions.keySet().iterator();
  }


  /**
  * This method retrieves the manager name.
  */
  public String getManagerName() 
  {
    // Fixed name of this manager; managerUpdated here compares such names in the same way when it
    // checks for FlavorManager.
    return "IInstrumentConfigManager";
  }


  /**************************************************************************************
  * This method retrieves the Menus that the manager wants added to the menu bar.
  **************************************************************************************/
  public ArrayList getMenus()
  {

    String thisMethod = "InstrumentConfigManager.getMenus()";
    
    ArrayList tmpMenus = new ArrayList();
    
    try
    {
        // The list built by initMenus is returned itself, not a copy, so a caller's changes
        // persist in later calls.
        tmpMenus = myMenus;
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
    return tmpMenus;
    
  }


  /**************************************************************************************
  * This method retrieves the toolbar components that the manager wants added to the toolbar.
  **************************************************************************************/
  public ArrayList getToolbarComponents()
  {

    String thisMethod = "InstrumentConfigManager.getToolbarComponents()";
    
    ArrayList tmpComponents = new ArrayList();
    
    try
    {
        // Like getMenus, this returns the stored list itself.
        tmpComponents = myToolbarComponents;
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
    return tmpComponents;
  
  }


  /**
  * This method retrieves an XML representation of the change log.
  */
  public Element getChangeLog(Document document) 
  {
    String thisMethod = "InstrumentConfigManager.getChangeLog(Document)";
    
    IInstrumentConfigGroup configGroup = null;
    Element configNode = null;
    Element tmpElement = null;
    
    Logger.log(thisMethod, 7);
    
    try
    {
      // Group additions and removals come from comparing key sets with the snapshot; for example,
      // a group QC created since the last commit is only in the live map and is logged as ADDED.
      List addedList = new ArrayList();
      List removedList = new ArrayList();
      
      // A null document skips all of this and the method returns null.
      if (document != null)
      {
        configNode = document.createElement(theResources.changeLogName);
        // For each added config group, add and entry into the log
        for (Iterator iterator = theGroupCollection.entrySet().iterator(); iterator.hasNext();)
        {
          Object key = ((Map.Entry)iterator.next()).getKey();
          if (!theSavedCollection.containsKey(key))
          {
            addedList.add(key);
          }
        }
        
        for (int i = 0; i < addedList.size(); i++)
        {
          tmpElement = document.createElement("ADDED");
          tmpElement.setAttribute("NAME", (String)addedList.get(i));
          // The log text is the groupAddedLog resource with its name mask replaced by the group
          // name.
          tmpElement.setAttribute("TEXT", FusionUtils.replaceAll(theResources.groupAddedLog, theResources.nameMask, (String)addedList.get(i)));
          configNode.appendChild(tmpElement);
        }
        
        // For each removed config group, add and entry into the log
        for (Iterator iterator = theSavedCollection.entrySet().iterator(); iterator.hasNext();)
        {
          Object key = ((Map.Entry)iterator.next()).getKey();
          // The reverse check: keys found only in the snapshot are groups deleted since the last
          // load or commit.
          if (!theGroupCollection.containsKey(key))
          {
            removedList.add(key);
          }
        }
        
        for (int i = 0; i < removedList.size(); i++)
        {
          tmpElement = document.createElement("REMOVED");
          tmpElement.setAttribute("NAME", (String)removedList.get(i));
          tmpElement.setAttribute("TEXT", FusionUtils.replaceAll(theResources.groupRemovedLog, theResources.nameMask, (String)removedList.get(i)));
          configNode.appendChild(tmpElement);
        }
        
        // For each config group, get the changes
        for (Iterator iterator = theGroupCollection.entrySet().iterator(); iterator.hasNext();)
        {
          // Each group then reports its own changes, and each config is asked once through All
          // Configs even when several groups hold it.
          configGroup = (IInstrumentConfigGroup)((Map.Entry)iterator.next()).getValue();
          tmpElement = configGroup.getChangeLog(document);
          if (tmpElement != null)
          {
            configNode.appendChild(tmpElement);
          }
        }
        
        if (allConfigsGroup != null)
        {
          // For all the configs, get the changes
          for (int i = 0; i < allConfigsGroup.getCount(); i++)
          {
            tmpElement = allConfigsGroup.getInstrumentConfig(i).getChangeLog(document);
            if (tmpElement != null)
            {
              configNode.appendChild(tmpElement);
            }
          }
        }
        
        // doublecheck to make sure we actually have some data to write into the changelog
        if (!configNode.hasChildNodes())
          configNode = null;
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

    // Returns null when no entry was added, so callers get an element only when there is something
    // to log.
    return configNode;
  }



  /**
  * This method does any mangaer initialization.
  */
  public void initManager(int phase)
  {

    String thisMethod = "InstrumentConfigManager.initManager(int)";
    
    Logger.log(thisMethod + " phase: " + phase);

    try
    {
      Map managerMap = null;
      // Only phase 0 does work: it registers with FlavorManager so that managerUpdated runs when
      // flavors change, and any other phase is ignored.
      switch (phase)
      {
        case 0:
          managerMap = FCAdmin.getManagers();
          IFlavorManager flavorManager = (IFlavorManager)managerMap.get("FlavorManager");
          flavorManager.addFusionManagerListener(this);
          break;
      } // end switch
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
      

  }



  /********************************************************************************
  ** IFusionTab Implementation
  ********************************************************************************/  
  /**
  * This returns the name of this tab.
  * 
  */
  public String getTabName()
  {
    return theTabName;
  }


  /**
  * This returns the element name that will be used to save/restore the state of this tab.
  * 
  */
  public String getTabElementName()
  {
    return TAB_ELEMENT_NAME;
  }


  /**
  * This returns the types of tabs the tab component is intended for.
  */
  public BitSet getTabTypes()
  {
    // The bit set itself is returned, so a caller that changes it changes this tab's types.
    return theTypes;
  }


  /**
  * This returns the JComponent that will be used as the tab's content.
  * 
  */
  public JComponent getTabComponent(int control)
  {

    String thisMethod = "InstrumentConfigManager.getTabComponent(int)";
    JComponent tmpComponent = null;
    switch (control)
    {
      // Control 1, the only bit set in theTypes, yields the editor; any other value returns null.
      case 1:
        tmpComponent = getEditorComponent();
        break;
      default:
        // Do nothing!
        break;
    } // end switch
    
    return tmpComponent;
    
  }



  /**
  * This sets the mnemonic character to be the main character.
  */
  public void setTabMnemonic(int mnemonic)
  {
    tabMnemonic = mnemonic;
  }
  
  
  /*******************************************************************************
  * This function retrieves the integer representing the mnemonic
  * character for this tab
  *******************************************************************************/
  public int getTabMnemonic()
  {
    return tabMnemonic;
  }
  
  
  /**
  * This sets the mnemonic character for the specified index.
  */
  public void setTabMnemonicIndex(int index)
  {
    tabMnemonicIndex = index;
  }
  
  
  /*******************************************************************************
  * This function retrieves the integer representing the display character
  * for this tab
  *******************************************************************************/
  public int getTabMnemonicIndex()
  {
    return tabMnemonicIndex;
  }


  /**
  * This sets the icon for the tab.
  */
  public void setTabIcon(Icon tabIcon, boolean isEnabled)
  {
    // The flag selects which slot is written, the enabled icon or the disabled one.
    if (isEnabled)
      this.tabIcon = tabIcon;
    else
      tabDisabledIcon = tabIcon;
  }
	
	
	/*******************************************************************************
	** This sets the icon for this tab when its in the enabled state.
	*******************************************************************************/
  public void setTabIcon(Icon tabIcon)
  {
    setTabIcon(tabIcon, true);
  }


  /**
  * This retrieves the icon for the tab.
  */
  public Icon getTabIcon(boolean isEnabled)
  {
    String thisMethod = "InstrumentConfigManager.getTabIcon(boolean)";
    Icon tmpIcon = null;
    
    try
    {
      if (isEnabled)
      {
        // The first request without an enabled icon set falls back to the newConfigIcon resource
        // and keeps it.
        if (tabIcon == null)
        {
          tabIcon = theResources.newConfigIcon;
        }
        tmpIcon = tabIcon;
      }
      else
      {
        // The disabled icon has no default and stays null until setTabIcon(icon, false) is called.
        tmpIcon = tabDisabledIcon;
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
		return tmpIcon;
  }
	
	
	/*******************************************************************************
	** This returns the icon that represents this tab when its enabled.
	*******************************************************************************/
  public Icon getTabIcon()
  {
		return getTabIcon(true);
  }


  /*******************************************************************************************
  ** This updates the contents of the editor panel to either show/hide the info panel.
  *******************************************************************************************/
  public void showInfoPanel(boolean visible)
  {
    String thisMethod = "InstrumentConfigManager.showInfoPanel(boolean)";
    
    // The flag is written to the editor's field directly and refreshContents is then called to
    // redraw with it.
    getEditor().showInfoPanel = visible;
    getEditor().refreshContents();
  }



	/*****************************************************************************************
	** This creates and returns an XML element that stores the state of this tab.
	** Its the responsibility of the caller to set it in this location in the xml document.
	** The caller does not have to be concerned with naming the element (see getTabElementName()).
	*****************************************************************************************/
  public Element storeViewState(Document theDoc)
  {
    String thisMethod = "InstrumentConfigManager.storeViewState(Document)";
    Element tmpElement = null;

    try
    {
      tmpElement = theDoc.createElement(getTabElementName());
      // Reads theEditor directly, so if the editor was never built the null access is caught and
      // the element is returned without the attribute.
      tmpElement.setAttribute("SplitterPosition", Integer.toString(theEditor.getSplitterPos()));
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

    return tmpElement;
  }


  /*****************************************************************************************
  ** This restores the view state for this tab.
  *****************************************************************************************/
  public void restoreViewState(Element tabElement)
  {
    String thisMethod = "InstrumentConfigManager.restoreViewState(Element)";
    
    try
    {
      // The value is only stored and getEditor applies it when creating the editor, so it has to
      // arrive before the tab content is first requested; a missing attribute reads as an empty
      // string, parseInt throws and the default is kept.
      initSplitterPos = Integer.parseInt(tabElement.getAttribute("SplitterPosition"));
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

  }



  /**
  * This enables/disables the actions based on tab selection.
  */
  public void stateChanged(ChangeEvent e)
  {
  
    String thisMethod = "InstrumentConfigManager.stateChanged(ChangeEvent)";
    JTabbedPane tabbedPane = null;
    
    
    try
    {
      if (e.getSource() instanceof JTabbedPane)
      {
        tabbedPane = (JTabbedPane)e.getSource();
        // The tab counts as selected when the selected tab's title equals getTabName(); with no
        // tab selected, getTitleAt(-1) throws and the whole update is skipped.
        tabSelected = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex()).equals(getTabName());
        
        // The config tab of the manager controls the enabling of the actions for this manager
        // This implementation is pretty straightforward, b/c there is only ONE config tab
        for (Iterator iterator = theActions.values().iterator(); iterator.hasNext();)
        {
          ((Action)iterator.next()).setEnabled(tabSelected);
        }
        // Leaving the tab saves the editor's current config; entering it with no current config
        // asks the tree for its initial selection.
        if (!tabSelected)
        {
          // Save the current config
          getEditor().saveCurrentConfig();
        }
        else
        {
          if (getEditor().getCurrentConfig() == null)
            getEditor().getTreePanel().setInitSelection();
        }
        // Check config limit (but ONLY if one is necessary. (No sense in making a function call otherwise)
        if ((configLimit != NO_LIMIT) && (allConfigsGroup.getCount() >= configLimit))
        {
          // Runs after the blanket enable above, so reaching the limit overrides it; below the
          // limit the action keeps what the loop gave it.
          newConfigAction.setEnabled(false);
        }
        // Check for galaxie integration
        boolean isImportEnabled = false;

        // Import is offered only when flavor 3 is available and FCAdmin.galaxieAvailable is set;
        // flavor 3 is also the flavor importFromGalaxie gives imported configs.
        if (((IFlavorManager)FCAdmin.getManagers().get("FlavorManager")).isFlavorAvailable(3))
        {
          if (FCAdmin.galaxieAvailable)
          {
            Logger.log(thisMethod + " Enabling Galaxie Actions.", 7);
            isImportEnabled = true;
          }
          else
          {
            Logger.log(thisMethod + " Disabling galaxie Actions.", 7);
          }
        }
        
        // Set after the loop, so this result replaces whatever the loop gave the import action.
        importFromGalaxieAction.setEnabled(isImportEnabled);

        // Turn on/off the Add/Map Devices if the currently selected flavor is Galaxie
        boolean enableDeviceActions = false;
        
        // Add and Map Device need the import conditions plus a current config that is not user
        // defined, the state importFromGalaxie gives its configs.
        if (isImportEnabled)
        {
          IInstrumentConfig currentConfig = getEditor().getCurrentConfig();
          if (currentConfig != null && !currentConfig.isUserDefined())
          {
            enableDeviceActions = true;
          }
        }
        
        addDeviceAction.setEnabled(enableDeviceActions);
        mapDeviceAction.setEnabled(enableDeviceActions);
        
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(thisMethod, "Failed", ex);
    }
    
  }


  /********************************************************************************
  ** IValidator Implementation
  ********************************************************************************/   
  /**
  * This function validates the contents of the component
  * 
  */
  public boolean validateContents(Map fcAdminProperties)
  {

    String thisMethod = "InstrumentConfigManager.validateContents(Map)";
    boolean isValid = true;
    
    // Checks run only while this tab is selected; otherwise the contents are reported valid
    // without checking.
    if (tabSelected)
    {
        // If we don't have configs, prompt user
        if (allConfigsGroup.getCount() == 0)
        {
            JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
                                        theResources.noConfigsError,
                                        FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
            // An empty All Configs fails validation after the error message, and the manager is
            // marked dirty; otherwise the editor's own validation decides.
            isValid = false;
            setDirtyFlag(true);
        }
        else
            isValid = getEditor().validateContents(true);
    }
    return isValid;
  }


  /********************************************************************************
  ** IFusionManagerListener Implementation
  ********************************************************************************/     
  public void managerUpdated(IFusionManager manager)
  {
  
    String thisMethod = "InstrumentConfigManager.managerUpdated(IFusionManager)";
    Logger.log(thisMethod + " ManName: " + manager.getManagerName(), 7);
    
    try
    {
    // IFlavorManager is only manager we've registered for notifications
      if (manager.getManagerName().intern() == "FlavorManager".intern())
      {
        // A flavor change can hide or show configs, so visibility is recomputed before the editor,
        // if already built, is reloaded.
        updateVisibleFlags();
        if (theEditor != null)
        {
          Logger.log(thisMethod + " reloading the editor", 7);
          theEditor.reload(true);
        }
  
        // Update galaxie
        IFlavorManager flavorManager = (IFlavorManager)manager;
        // The import action follows whether flavor 3 is available.
        importFromGalaxieAction.setEnabled(flavorManager.isFlavorAvailable(3));
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
  }



  /********************************************************************************
  ** Misc Private Helper Methods
  ********************************************************************************/
  /**
  * This sets the visible flag of each config based on whether its flavor is available.
  */
  protected void updateVisibleFlags()
  {
  
    String thisMethod = "InstrumentConfigManager.updateVisibleFlags()";
    
    Logger.log(thisMethod, 6);
    
    try
    {
      IInstrumentConfig tmpConfig = null;
      boolean isVisible = false;
      // Grab the map of managers
      Map managerMap = FCAdmin.getManagers();
      IFlavorManager flavorManager = (IFlavorManager)managerMap.get("FlavorManager");
      // Each config's FC_HPLC_FusionFlavor property has to hold an Integer; a missing or
      // differently typed value throws, ends the loop, and later configs keep their previous flag.
      for (int i = 0; i < allConfigsGroup.getCount(); i++)
      {
          tmpConfig = allConfigsGroup.getInstrumentConfig(i);
          
      // If the flavors manager is managing this flavor, make the visible flag true
          isVisible = flavorManager.isFlavorAvailable(((Integer)tmpConfig.getProperty("FC_HPLC_FusionFlavor")).intValue());
          Logger.log(thisMethod + " setting isVisible for " + tmpConfig.getConfigName() + " to " + isVisible, 7);
          // addToConfigGroup and commit read this flag to leave out configs whose flavor is
          // unavailable.
          tmpConfig.setVisible(isVisible);
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
  } // end updateVisibleFlags()


  /**
  * This method creates a new configuration in the All Configs group.
  */
  protected void newConfig()
  {

    String thisMethod = "InstrumentConfigManager.newConfig()";
    Logger.log(thisMethod, 6);
   
    try
    {
      // Check config limit (but ONLY if one is necessary. (No sense in making a function call otherwise)
      if ((configLimit != NO_LIMIT) && (allConfigsGroup.getCount() >= configLimit))
      {
        // Also checked before prompting, so an action still enabled cannot push the count past the
        // limit.
        newConfigAction.setEnabled(false);
        return;
      }
      // Get the flavor!
      IFusionFlavor flavor = promptForFlavor();
      // A cancelled chooser or no available flavor gives null, and nothing is created.
      if (flavor == null)
          return;
      String name;
      IInstrumentConfig instrumentConfig;
      
      // Create a new configuration.
      int count = 1;
      // Picks the first free number; with NewInstrument1 and NewInstrument2 taken, the loop tries
      // 1, then 2, and settles on NewInstrument3.
      name = NEW_CONFIG + count;
      while (allConfigsGroup.getInstrumentConfig(name) != null)
      {
          name = NEW_CONFIG + ++count;
      }
      
      instrumentConfig = new InstrumentConfig(name);
      // The new config is marked dirty so commit queues a report for it.
      instrumentConfig.setDirtyFlag(true);
      instrumentConfig.setProperty("FC_HPLC_FusionFlavor", new Integer(flavor.getFlavorID()));
      
      allConfigsGroup.addInstrumentConfig(instrumentConfig);
      // Listeners hear of it as an addition to All Configs.
      fireAddInstrumentConfig(instrumentConfig, allConfigsGroup);
      Logger.log(thisMethod + " calling local setDirtyFlag!", 7);
      setDirtyFlag(true);
      // Check config limit (but ONLY if one is necessary. (No sense in making a function call otherwise)
      if ((configLimit != NO_LIMIT) && (allConfigsGroup.getCount() >= configLimit))
      {
        // Checked again after adding, so reaching the limit with this config disables the action
        // at once, e.g. with a limit of 5 and the count now 5.
        newConfigAction.setEnabled(false);
      }
    }
    catch(Exception e)
    {
        FusionUtils.logError(thisMethod, "Failed", e);
    }

  }


  /**
  * This prompts to add configs from the All Configs node to this group
  */
  protected void addToConfigGroup()
  {
  
    String thisMethod = "InstrumentConfigManager.addToConfigGroup()";
    Logger.log(thisMethod, 6);
    
    DefaultMutableTreeNode currentNode = null;
    IInstrumentConfigGroup activeConfigs = null;
    
    try
    {
      // With nothing selected an error is shown; otherwise the tree is walked up from the selected
      // node to the nearest group, so selecting a config inside a group targets that group.
      currentNode = getEditor().getTreePanel().getSelectedNode();
      if (currentNode == null)
      {
        JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.noGroupSelectedError, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
        return;
      }
      
      while (!(currentNode.getUserObject() instanceof IInstrumentConfigGroup) &&
              currentNode != null)
      {
          currentNode = (DefaultMutableTreeNode)currentNode.getParent();
      }
  
      Object ob = currentNode.getUserObject();
  
      if (ob instanceof IInstrumentConfigGroup)
      {
          activeConfigs = (IInstrumentConfigGroup)ob;

          // Offered configs are the visible configs of All Configs minus the visible ones already
          // in the target group; removeAll compares them with equals.
          ArrayList availableConfigs = new ArrayList();
          IInstrumentConfig tmpConfig = null;
          for (int i = 0; i < allConfigsGroup.getCount(); i++)
          {
            tmpConfig = allConfigsGroup.getInstrumentConfig(i);
            if (tmpConfig.isVisible())
              availableConfigs.add(tmpConfig);
          }
          
          ArrayList existingConfigs = new ArrayList();
          for (int i = 0; i < activeConfigs.getCount(); i++)
          {
            tmpConfig = activeConfigs.getInstrumentConfig(i);
            if (tmpConfig.isVisible())
              existingConfigs.add(tmpConfig);
          }
          
          availableConfigs.removeAll(existingConfigs);
  
          InstrumentConfigChooser aChooser = new InstrumentConfigChooser(availableConfigs, activeConfigs.getGroupName());
          // Only OK adds the chosen configs; cancelling leaves the group unchanged.
          if (aChooser.showDialog() == JOptionPane.OK_OPTION)
          {
              ArrayList selectedValues = aChooser.getSelectedValues();
              addToConfigGroup(selectedValues, activeConfigs);
          }    
        }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

  }


  protected void addToConfigGroup(ArrayList selectedValues, IInstrumentConfigGroup activeConfigs)
  {
  
    String thisMethod = "InstrumentConfigManager.addToUserGroup(ArrayList, IInstrumentConfigGroup)";
    
    try
    {
      for (Iterator itr = selectedValues.iterator(); itr.hasNext();)
      {
        IInstrumentConfig config = (IInstrumentConfig)itr.next();
        // A config the group already holds is skipped, so repeating a selection adds and fires
        // nothing; each real addition notifies listeners and marks the manager dirty.
        if (activeConfigs.getInstrumentConfig(config) == null)
        {
            activeConfigs.addInstrumentConfig(config);
            fireAddInstrumentConfig(config, activeConfigs);
            Logger.log(thisMethod + " setting local dirty flag", 7);
            setDirtyFlag(true);
        }
      } // end for
    }
  	catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

  }


  protected void newConfigGroup()
  {

    String thisMethod = "InstrumentConfigManager.newConfigGroup()";
    Logger.log(thisMethod, 6);
    
    try
    {
      String name = JOptionPane.showInputDialog(FCAdminFrame.theFrame, theResources.namePrompt, FCAdminFrame.frameTitle, JOptionPane.PLAIN_MESSAGE);
  
      // Cancel, which returns null, or an empty name does nothing.
      if(name != null && !name.equals(""))
      {
          // A duplicate name is checked before illegal characters; either case shows a message and
          // returns without creating a group.
          if(theGroupCollection.containsKey(name))
          {
              JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.dupNameError,FCAdminFrame.frameTitle, JOptionPane.INFORMATION_MESSAGE);
              return;
          }
          // The name is rejected if any character of the illegalNameChars resource appears
          // anywhere in it.
          for (int i=0; i < theResources.illegalNameChars.length(); i++ )
          {
              if(name.indexOf(theResources.illegalNameChars.charAt(i)) >= 0)
              {
                  JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.illegalCharGroupNameError, FCAdminFrame.frameTitle, JOptionPane.INFORMATION_MESSAGE);
                  return;
              }
          }
          InstrumentConfigGroup tmpGroup = new InstrumentConfigGroup(name);
          // The new group starts empty under the entered name; it is absent from the snapshot and
          // so appears as ADDED in the change log.
          theGroupCollection.put(name, tmpGroup);
          fireAddInstrumentConfigGroup(tmpGroup);
          Logger.log(thisMethod + " calling local setDirtyFlag!", 7);
          setDirtyFlag(true);
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
  }


  protected void deleteSelectedNode()
  {
    
    String thisMethod = "InstrumentConfigManager.deleteSelectedNode()";
    Logger.log(thisMethod, 6);
    
    try
    {
        // Copies the tree's selected paths; the first path sets the prompt and the fixed-group
        // check, while the loop below acts on every path; an empty selection throws at get(0) and
        // is only logged.
        ArrayList selectionPaths = new ArrayList(getEditor().getTreePanel().getSelectedPaths());
        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)((TreePath)selectionPaths.get(0)).getLastPathComponent();
        Logger.log(thisMethod + " Selected nodes: " + selectionPaths.toString(), 7);
        
        String selection = currentNode.toString();
        Logger.log(thisMethod + " Selection: " + selection, 7);
        Logger.log("Selection: " + selection, 7);
        // The two fixed groups are refused by comparing the node text with their names;
        // enableActions disables delete for multiple selections that contain a group, so with
        // several paths only configs reach the loop.
        if (selection.equals("<html><b>All Configs</b></html>") ||
            selection.equals("Common Configs"))
        {
          JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.cantDeleteError, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
          return;
        }
        
        Object userObject = currentNode.getUserObject();
        IInstrumentConfigGroup activeConfigs = null;
        IInstrumentConfig activeConfig = null;
        String message = "";
        
        // More than one path uses the generic multiple-item prompt; a single item names what will
        // be deleted.
        if (selectionPaths.size() > 1)
        {
          // Multiple selection
          message = theResources.deleteMultInstrumentsPrompt;
        }
        else
        {
          if (userObject instanceof IInstrumentConfig)
          {
            message = theResources.confirmDeleteInstrumentPrompt + " " + selection;
          }
          else if (userObject instanceof IInstrumentConfigGroup)
          {
            message = theResources.confirmDeleteGroupPrompt + " " + selection;
          }
          else
          {
            Logger.log(thisMethod + " unknown user object: " + userObject.getClass().getName(), 10);
            return;
          }
        }
        
        // In JOptionPane YES_OPTION and OK_OPTION share the value 0, so a Yes answer passes this
        // test.
        if (JOptionPane.showConfirmDialog(FCAdminFrame.theFrame, message, FCAdminFrame.frameTitle, JOptionPane.YES_NO_OPTION) == JOptionPane.OK_OPTION)
        {
          Iterator pathIterator = selectionPaths.iterator();
          Logger.log(thisMethod + " number of paths: " + selectionPaths.size(), 7);
          
          for (int pass = 1; pathIterator.hasNext(); pass++)
          {
            Logger.log(thisMethod + " Pass " + pass, 7);
            currentNode = (DefaultMutableTreeNode)((TreePath)pathIterator.next()).getLastPathComponent();
            userObject = currentNode.getUserObject();
            // A config node's parent holds the group it was shown under; deleting it under All
            // Configs removes it from every group and deletes its report, while under any other
            // group it is only detached there.
            if (userObject instanceof IInstrumentConfig)
            {
              activeConfig = (IInstrumentConfig)userObject;
              activeConfigs = (IInstrumentConfigGroup)((DefaultMutableTreeNode)currentNode.getParent()).getUserObject();
              Logger.log(thisMethod + " Removing " + activeConfig.getConfigName() + " from " + activeConfigs.getGroupName(), 7);
              // Now, remove from named group and allGroup
              if ((activeConfigs.getGroupName()).intern() == "<html><b>All Configs</b></html>".intern())
              {
                  Logger.log(thisMethod + "removing from ALL GROUPS", 7);
                  // We already handle the prompting, TreePanel resets the selection when the groups are reloaded (renamed, added, removed)
                  for(Iterator iterator = theGroupCollection.values().iterator(); iterator.hasNext();)
                  {
                      ((IInstrumentConfigGroup)iterator.next()).removeInstrumentConfig(activeConfig);
                  }
                  // Remove the report from the external source
                  FusionUtils.getInfoBusHelper().infoBusDelete(activeConfig.getConfigName());
              }
              else
              {
                activeConfigs.removeInstrumentConfig(activeConfig);
              }
              // Listeners are told about the group the config was selected under, which for a
              // delete from All Configs is All Configs even though every group lost it.
              fireRemoveInstrumentConfig(activeConfig, activeConfigs);
            }
            // Otherwise it's a group
            else
            {
              if (userObject instanceof IInstrumentConfigGroup)
              {
                activeConfigs = (IInstrumentConfigGroup)userObject;
                
                Logger.log(thisMethod + " Removing Group: " + activeConfigs.getGroupName());
                Logger.log(thisMethod + " Removing: " + activeConfigs + " from theGroupCollection", 8);
                
                // Removing a group deletes only its map entry; its configs stay in All Configs and
                // in any other group holding them.
                if (theGroupCollection.remove(activeConfigs.getGroupName()) != null)
                {
                  Logger.log(thisMethod + " successfully removed " + activeConfigs.getGroupName() + " from the group collection.", 7);
                  fireRemoveInstrumentConfigGroup(activeConfigs);
                }
              }
              else
              {
              // This should never happen!
                Logger.log(thisMethod + " Got a wierd user object. Punting!" + userObject.getClass().getName(), 10);
                return;
              }
            }
          } // end for
          Logger.log(thisMethod + " setting dirty flag!", 7);
          // Marked dirty once after the whole selection, then the new-config action is enabled
          // again if the count fell below the limit.
          setDirtyFlag(true);
          // Check config limit
          if (configLimit != NO_LIMIT && allConfigsGroup.getCount() >= configLimit)
          {
            newConfigAction.setEnabled(false);
          }
          else
          {
            newConfigAction.setEnabled(true);
          }
        } // end if
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
  }


  /**
  * This method will import the configurations selected from the instrument list on the galaxie server
  */
  protected void importFromGalaxie()
  {

    String thisMethod = "InstrumentConfigManager.importFromGalaxie()";
    
    try
    {
  
        FCAdminFrame.setStatus(theResources.importingFromGalaxieStatus, true);
        
        IFusionUserManager userManager = (IFusionUserManager)FCAdmin.getManagers().get("IFusionUserManager");
        // Any non-zero result from validateUser cancels the import before the audit event and
        // before any server call.
        if (userManager.validateUser() != 0)
        {
          FCAdminFrame.setStatus(theResources.opCancelledStatus);
          return;
        }
        
        // Generate an audit event to let us know that we're doing the operation
        String eventId = FusionUtils.getInfoBusHelper().postAuditEvent("",
                                                                      FCAdmin.theResources.importFromGalaxieOpId,
                                                                      "Fusion Administrator Audit Event",
                                                                      theResources.importFromGalaxieLog + " " + GalaxieSDK.getDefaultServerName(),
                                                                      false);
    
        // The current user's name and FusionUserPassword property are passed to each GalaxieSDK
        // call below.
        IFusionUser user = userManager.getCurrentUser();
        String userName = user.getUserName();
        String password = user.getStringProperty("FusionUserPassword");
        String theServerName = GalaxieSDK.getDefaultServerName();
        String groupName;
        String projectName;
        String applicationName;
        String instrumentFolderName;
        ArrayList instrumentList = null;
        
        Logger.log(thisMethod + " domainName: " + theServerName, -1);
        Logger.log(thisMethod + " Getting groups for user: " + userName, -1);
        applicationName = "Fusion AE";
        instrumentFolderName = "Instruments";
        
        ArrayList groups = GalaxieSDK.getGroupsForUser(userName,
                                                        password);
        Logger.log(thisMethod + " Groups retrieved from Galaxie: " + groups.toString(), -1);
    
        ArrayList projects = null;
        // Group selection follows the same rule as project selection below: several choices open a
        // chooser, a single one is taken directly, and none ends the import with an error.
        if (groups.size() > 1)
        {
          ChooserDialog groupChooser = new ChooserDialog(groups, theResources.chooseGroupTitle);
          if (groupChooser.showDialog() != JOptionPane.OK_OPTION)
          {
            FCAdminFrame.setStatus(theResources.opCancelledStatus);
            return;
          }
          else
          {
            groupName = (String)groupChooser.getSelectedValues().get(0);
          }
        }
        else if (groups.size() == 1)
        {
          groupName = (String)groups.get(0);
        }
        else
        {
          JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.noGroupsError, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
          FCAdminFrame.setStatus("Operation failed.");
          return;
        }
    
        Logger.log(thisMethod + " Getting projects for group: " + groupName, -1);
        projects = GalaxieSDK.getProjectsForGroup(userName,
                                                   password,
                                                   groupName,
                                                   theServerName);
    
        Logger.log(thisMethod + " Projects retrieved from Galaxie: " + projects.toString(), -1);
        
        if (projects.size() > 1)
        {
          ChooserDialog projectChooser = new ChooserDialog(projects, theResources.chooseProjectTitle);
          if (projectChooser.showDialog() != JOptionPane.OK_OPTION)
          {
            FCAdminFrame.setStatus(theResources.opCancelledStatus);
            return;
          }
          else
            projectName = (String)projectChooser.getSelectedValues().get(0);
        }
        else
        {
          if (projects.size() == 1)
          {
            projectName = (String)projects.get(0);
          }
          else
          {
            JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.noProjectsError, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
            FCAdminFrame.setStatus(theResources.opFailedStatus);
            return;
          }
        }
        
        // A failure while listing instruments is shown to the user with the exception's message
        // and ends the import.
        try
        {
          Logger.log(thisMethod + " Getting the instruments!", 7);
              
          instrumentList = GalaxieSDK.getInstruments(userName,
                                                      password,
                                                      projectName,
                                                      groupName,
                                                      theServerName);
        }
        catch (Exception e)
        {
          FusionUtils.logError(thisMethod, "Galaxie Error", e);
          JOptionPane.showMessageDialog(FCAdminFrame.theFrame, e.getMessage(), FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
          FCAdminFrame.setStatus(theResources.importFromGalaxieFailed);
          return;
        }
    
        Logger.log(thisMethod + " Instruments retrieved from Galaxie: " +instrumentList.toString(), -1);
        
        // With several instruments a chooser opens and the list becomes its selected values; a
        // single instrument is taken as is, and an empty list imports nothing.
        if (instrumentList.size() > 1)
        {
          ChooserDialog instrumentChooser = new ChooserDialog(instrumentList, theResources.chooseInstrumentTitle, true);
          if (instrumentChooser.showDialog() != JOptionPane.OK_OPTION)
          {
            FCAdminFrame.setStatus(theResources.opCancelledStatus);
            return;
          }
          else
          {
          // Stick the chosen values back into the chosenItems list
            instrumentList = instrumentChooser.getSelectedValues();
          }
        }
        
        // The wait state set here is cleared in the finally block on every exit.
        FCAdminFrame.setWaitState(true);
        
        Collection driverInfo = null;
        ArrayList driverConfigs = null;
        GalaxieDriver tmpDrv = null;
        String instrument = null;
        int count = 0;
    
        //We want all the instruments that haven't been imported yet
        for(Iterator itr = instrumentList.iterator(); itr.hasNext(); )
        {
          instrument = (String)itr.next();
          String instrumentName = instrument;
          // A name already in All Configs is renamed with the postfix and counter digits until it
          // no longer clashes; the server-side name in instrument is still the one used to fetch
          // driver info.
          if(allConfigsGroup.getInstrumentConfig(instrumentName) != null)
          {
            //rename the instrument
            instrumentName = instrumentName + FCAdmin.theResources.importNamePostfix;
            int tmpCount = 2;
            while (allConfigsGroup.getInstrumentConfig(instrumentName) != null)
            {
              instrumentName = instrumentName + tmpCount;
              tmpCount++;
            }
          }
          IInstrumentConfig tmpConfig = new InstrumentConfig(instrumentName);
          // Imported configs get flavor 3 and UserDefined false, which is the state that enables
          // Add and Map Device for them.
          tmpConfig.setProperty("FC_HPLC_FusionFlavor", new Integer(3));
          tmpConfig.setProperty("UserDefined", new Boolean(false)); // Set this property to false b/c if we're importing, then the user has set this instrument up through galaxie
          // Each driver info returned for the instrument is wrapped in a GalaxieDriver tied to the
          // new config, and that list becomes the config's driver list.
          driverInfo = GalaxieSDK.getDriverInfo(instrument);

          driverConfigs = new ArrayList();
          for(Iterator i = driverInfo.iterator(); i.hasNext(); )
          {
            tmpDrv = new GalaxieDriver((TDriverInfo)i.next(), tmpConfig);
            driverConfigs.add(tmpDrv);
          }
          tmpConfig.setDriverList(driverConfigs);
          // add the config to the all configurations group
          allConfigsGroup.addInstrumentConfig(tmpConfig);
          fireAddInstrumentConfig(tmpConfig, allConfigsGroup);
          Logger.log(thisMethod + " Setting the dirty flag!", 7);
          // Marked dirty so commit queues a report for it; count feeds the message below.
          tmpConfig.setDirtyFlag(true);
          setDirtyFlag(true);
          count++;
        } // end for loop
        Logger.log(thisMethod + " Number of new instruments: " + count, 7);
        // Every pass of the loop adds one config, so count is 0 only when the instrument list was
        // empty.
        if (count == 0)
          {
          JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.noInstrumentsToImport, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
        }

        FCAdminFrame.setStatus(theResources.importFromGalaxieSuccess);
        // The audit event posted at the start is synchronised only after a successful import; the
        // early returns and the catch blocks never reach this call.
        FusionUtils.getInfoBusHelper().auditSync(eventId);
    }
    catch (GalaxieException ge)
    {
    	// GalaxieException messages are shown to the user, while other exceptions are only logged
    	// and reflected in the status.
    	JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
		                                   ge.getMessage(),
		                                   FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
      FusionUtils.logError(thisMethod, "Failed", ge);
    	FCAdminFrame.setStatus(theResources.opFailedStatus);
    }
    catch (Exception fe)
    {
      FusionUtils.logError(thisMethod, "Failed", fe);
      FCAdminFrame.setStatus(theResources.opFailedStatus);
    }
    finally
    {
      FCAdminFrame.setWaitState(false);
    }

  } // end importFromGalaxie


  /*******************************************************************************
  ** This prompts the user for the flavor of a new configuration.
  *******************************************************************************/
  private IFusionFlavor promptForFlavor()
  {
  
    String thisMethod = "InstrumentConfigManager.promptForFlavor()";
    
    IFusionFlavor flavor = null;
    
    try
    {
      Map managerMap = FCAdmin.getManagers();
      IFlavorManager flavorManager = (IFlavorManager)managerMap.get("FlavorManager");
      if (flavorManager != null)
      {
        // More than one flavor opens the chooser, exactly one is used without asking, and none
        // shows an error and returns null; a missing FlavorManager also returns null without a
        // message.
        if (flavorManager.getAvailableFlavorCount() > 1)
        {
          flavor = flavorManager.showFlavorChooser();
        }
        else
        {
          if (flavorManager.getAvailableFlavorCount() == 1)
          {
            Iterator flavorIterator = flavorManager.getAvailableFlavors();
            flavor = (IFusionFlavor)flavorIterator.next();
          }
          else
          {
            JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.noFlavorsError, FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
          }
        }
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    return flavor;
  }



  /*******************************************************************************
  ** This method enables/disables actions based on tree selection.
  *******************************************************************************/
  protected void enableActions(ArrayList paths)
  {
    String thisMethod = "InstrumentConfigManager.enableActions(Object)";
    IInstrumentConfigGroup configGroup = null;
    DefaultMutableTreeNode node = null;
    DefaultMutableTreeNode currentNode = null;
    Object userObject = null;
    
    
    try
    {
      // No nodes were selected
      if (paths == null || paths.size() <= 0)
      {
        // No selection disables every selection-dependent action; the new-config, new-group and
        // import actions are left as they are.
        deleteAction.setEnabled(false);
        addToGroupAction.setEnabled(false);
        showReportAction.setEnabled(false);
        
        addDeviceAction.setEnabled(false);
        mapDeviceAction.setEnabled(false);
        
        return;
      }
      
      // Multiple nodes were selected
      if (paths.size() > 1)
      {
        // A multiple selection allows only deletion, and only when no selected node is a group.
        addToGroupAction.setEnabled(false);
        showReportAction.setEnabled(false);
        addDeviceAction.setEnabled(false);
        mapDeviceAction.setEnabled(false);
        
        boolean canDeleteNodes = true;
        Iterator pathIter = paths.iterator();
        while (pathIter.hasNext())
        {
          if (((DefaultMutableTreeNode)((TreePath)pathIter.next()).getLastPathComponent()).getUserObject() instanceof IInstrumentConfigGroup)
          {
              canDeleteNodes = false;
              break;
          }
        }
      
        // if any of the selected nodes are groups, then do not allow deletion!
        deleteAction.setEnabled(canDeleteNodes);
        return;
      }
      
      // One node, get it
      TreePath path = (TreePath)paths.get(0);
      // A null first path leaves userObject null, which falls to the final branch and disables
      // every selection-dependent action.
      if (path != null)
      {
        node = (DefaultMutableTreeNode)path.getLastPathComponent();
        currentNode = node;
        userObject = currentNode.getUserObject();
      }
        
      if (userObject instanceof IInstrumentConfig)
      {
        IInstrumentConfig tmpConfig = (IInstrumentConfig)userObject;

        // Can delete instrument nodes
        deleteAction.setEnabled(true);
        // A single config can be deleted and reported on; Add and Map Device follow its
        // UserDefined property, which has to hold a Boolean.
        showReportAction.setEnabled(true);
        
        // User defined configs can't be associated with system control devices
        if (!((Boolean)tmpConfig.getProperty("UserDefined")).booleanValue())
        {
        	addDeviceAction.setEnabled(true);
		      mapDeviceAction.setEnabled(true);
        }
        else
        {
        	addDeviceAction.setEnabled(false);
        	mapDeviceAction.setEnabled(false);
        }  
          
        // Walks up from the config to the nearest group node; a config shown under All Configs
        // cannot use Add to Group.
        currentNode = (DefaultMutableTreeNode)node.getParent();
        if (currentNode != null)
        {
            userObject = currentNode.getUserObject();
            // Get the user object of the nearest group
            while (!(userObject instanceof IInstrumentConfigGroup) && userObject != null)
            {
              currentNode = (DefaultMutableTreeNode)currentNode.getParent();
              userObject = currentNode.getUserObject();
            }
        
            if (userObject != null)
            {
                configGroup = (IInstrumentConfigGroup)userObject;
                if (configGroup.getGroupName().intern() == "<html><b>All Configs</b></html>".intern())
                {
                  addToGroupAction.setEnabled(false);
                  // Can't remove from allConfigs node this way
                }
                else
                {
                  addToGroupAction.setEnabled(true);
                }
            }
        }
        else
        {
          // This should never happen
          deleteAction.setEnabled(false);
          addToGroupAction.setEnabled(false);
          showReportAction.setEnabled(false);
        }
          
      } // end if userObject
      else
      {
        if (userObject instanceof IInstrumentConfigGroup)
        {
          showReportAction.setEnabled(false);
          addDeviceAction.setEnabled(false);
          mapDeviceAction.setEnabled(false);
          
          configGroup = (IInstrumentConfigGroup)userObject;
          // All Configs allows neither adding nor deletion, Common Configs allows adding but not
          // deletion, and any other group allows both.
          if ((configGroup.getGroupName()).intern() == "<html><b>All Configs</b></html>".intern())
          {
            addToGroupAction.setEnabled(false);
            deleteAction.setEnabled(false);
          }
          else
          {
              if (configGroup.getGroupName().intern() == "Common Configs".intern())
              {
              deleteAction.setEnabled(false);
              }
              else
              {
                  deleteAction.setEnabled(true);
              }
            addToGroupAction.setEnabled(true);
          }
        }
        else
        {
          // user object is neither a group nor a config
          addToGroupAction.setEnabled(false);
          deleteAction.setEnabled(false);
          showReportAction.setEnabled(false);
          
          addDeviceAction.setEnabled(false);
          mapDeviceAction.setEnabled(false);
        }
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
  }


  /**
  * This fires the add config action to all InstrumentConfigListeners.
  */
  private void fireAddInstrumentConfig(IInstrumentConfig config, IInstrumentConfigGroup group) 
  {

    String thisMethod = "InstrumentConfigManager.fireAddInstrumentConfig(IInstrumentConfig, IInstrumentConfigGroup)";
    try
    {
        // Listeners are called in registration order; the catch sits outside the loop, so an
        // exception from one listener ends the notification for the rest.
        Iterator itr = theConfigListeners.iterator();
        while(itr.hasNext())
        {
            ((IInstrumentConfigListener)itr.next()).configAdded(config, group);
        }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
  }


  /**
  * This fires remove config action to all InstrumentConfigListeners.
  */
  private void fireRemoveInstrumentConfig(IInstrumentConfig config, IInstrumentConfigGroup group) 
  {
  
    String thisMethod = "InstrumentConfigManager.fileRemoveInstrumentConfig(IInstrumentConfig, IInstrumentConfigGroup)";

    try
    {
        // Same list walked by index; as with the add notices, a listener that throws ends the
        // notification.
        for(int i = 0; i < theConfigListeners.size(); i++)
        {
            ((IInstrumentConfigListener)theConfigListeners.get(i)).configRemoved(config, group);
        }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
  }


  /**
  * This fires the add config group action to all InstrumentConfigListeners.
  */
  private void fireAddInstrumentConfigGroup(IInstrumentConfigGroup group)
  {

    String thisMethod = "InstrumentConfigManager.fireAddInstrumentConfigGroup(IInstrumentConfigGroup)";

    try
    {
        // Notifies in registration order, stopping at the first listener that throws.
        Iterator itr = theConfigListeners.iterator();
        while(itr.hasNext())
        {
            ((IInstrumentConfigListener)itr.next()).configGroupAdded(group);
        }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }

  }


  /**
  * This fires remove config group action to all InstrumentConfigListeners.
  */
  private void fireRemoveInstrumentConfigGroup(IInstrumentConfigGroup group) 
  {
  
    String thisMethod = "InstrumentConfigManager.fileRemoveInstrumentConfigGroup(IInstrumentConfigGroup)";
    
    try
    {
        // Index loop over the listeners, with the same stop-on-exception behaviour as the other
        // notices.
        for(int i = 0; i < theConfigListeners.size(); i++)
        {
            ((IInstrumentConfigListener)theConfigListeners.get(i)).configGroupRemoved(group);
        }
    }
    catch (Exception e)
    {
      FusionUtils.logError(thisMethod, "Failed", e);
    }
    
  }


} // end InstrumentConfigManager class
