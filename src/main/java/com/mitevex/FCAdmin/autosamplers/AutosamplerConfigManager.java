package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;
import com.mitevex.FCAdmin.interfaces.listeners.IAutosamplerConfigListener;
import com.mitevex.FCAdmin.interfaces.manager.IAutosamplerConfigManager;
import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.dialogs.InputDialog;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;

import java.awt.event.KeyEvent;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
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

//==================================================
/**
 * A class to manage a FC Autosampler configuration.
 */
//==================================================
public class AutosamplerConfigManager extends FusionManager 
        implements IAutosamplerConfigManager, IAutosamplerConfigProperties, IFusionTab, IFCAdminProperties {

    /**
     * The trailing dot lets the method name be appended to form log labels, for example
     * "AutosamplerConfigManager.commit()".
     */
    private static final String MODULE_NAME = "AutosamplerConfigManager.";
    private static final String TAB_ELEMENT_NAME = "AutosamplersTab";

    //==================================================
    //  Private Data Members
    //==================================================
    private AutosamplerConfigEditor theEditor;
    private List theConfigs;
    private List theSavedConfigs;
    private Map theActions = new HashMap();
    private static final int NUM_ACTIONS = 2;
    private Action newConfigAction;
    private Action deleteAction;
    private ArrayList myMenus = new ArrayList();
    private ArrayList myToolbarComponents = new ArrayList();
    private Icon tabIcon = null;
    private Icon tabDisabledIcon = null;
    private int tabMnemonic = KeyEvent.VK_A;
    /**
     * -1 means the first occurrence of the mnemonic character in the tab title.
     */
    private int tabMnemonicIndex = -1;
    private BitSet theTypes;
    private List theConfigListeners = new ArrayList();
    private String theTabName;
    /**
     * This is static, so every instance reads and writes the same selection flag.
     */
    protected static boolean tabSelected = false;
    protected static ASManagerResources theResources = new ASManagerResources();
    private int initSplitterPos = -1;

    //==================================================
    // Constructor
    //==================================================
    public AutosamplerConfigManager() {
        super();
        // The tab name is read once, here. stateChanged compares the selected tab's title to this
        // value.
        theTabName = theResources.tabName;
        // this tab is only shown as an editor (tab type 1)
        theTypes = new BitSet(4);
        // Bit 1 is the only tab type set. It must match the case that getTabComponent answers with
        // the editor.
        theTypes.set(1);
        // Actions must be created before initMenus and initToolbarComponents, because the menu
        // items and toolbar buttons are built from newConfigAction and deleteAction.
        initActions();
        initMenus();
        initToolbarComponents();
        // Loading runs last in the constructor. A failure inside it is logged, and the manager is
        // still constructed with an empty config list.
        initDataViaXML();
    }

    //==================================================
    /**
     * Perform any initialization for the menu bar actions.
     */
    //==================================================
    private void initActions() {
        String methodName = MODULE_NAME + "initActions()";
        try {
            newConfigAction = new NewAutosamplerConfigAction(this, theResources.newConfigMenu);
            theActions.put(theResources.newConfigMenu, newConfigAction);
            deleteAction = new DeleteAutosamplerConfigAction(this, theResources.deleteConfigMenu);
            theActions.put(theResources.deleteConfigMenu, deleteAction);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //==============================================================
    /**
     * Perform any initialization for the menu bar menus.
     */
    //==============================================================
    private void initMenus() {
        String methodName = MODULE_NAME + "initMenus()";
        try {
            JMenu menu = null;
            myMenus = new ArrayList();
            menu = new JMenu(theResources.autosamplersMenu);
            menu.add(new JMenuItem(newConfigAction));
            menu.add(new JMenuItem(deleteAction));
            myMenus.add(menu);
        } catch (Exception e) {
                FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //===============================================
    /**
     * Perform any initialization for the toolbar.
     */
    //===============================================
    private void initToolbarComponents() {
        String methodName = MODULE_NAME + "initToolbarComponents()";
        try {
            myToolbarComponents = new ArrayList();
            myToolbarComponents.add(new FusionToolbarButton(newConfigAction));
            myToolbarComponents.add(new FusionToolbarButton(deleteAction));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //=====================================================
    /**
     * Return the Editor for this autosamplerConfig.
     */
    //======================================================
    protected AutosamplerConfigEditor getEditor() {
        String methodName = MODULE_NAME + "getEditor()";
        try {
            if (theEditor == null) {
                theEditor = new AutosamplerConfigEditor(this);
                // The restored splitter position is applied only when the editor is first built,
                // and only if it is positive. A later restoreViewState call does not move an
                // existing editor's splitter.
                if (initSplitterPos > 0) theEditor.setSplitterPos(initSplitterPos);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return theEditor;
    }

    //================================================
    /**
     * Return an iterator of the autosampler configs.
     */
    //================================================
    public Iterator getAutosamplerConfigs() {
        String methodName = MODULE_NAME + "getAutosamplerConfigs()";
        // The empty iterator is the fallback returned if theConfigs is null.
        Iterator iter = new ArrayList().iterator();
        try {
            // The iterator walks the live list, not a copy. Adding or removing configs while it is
            // in use causes ConcurrentModificationException on the next step.
            iter = theConfigs.iterator();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return iter;
    }

    //================================================
    /**
     * Add listener for AutosamplerConfig events.
     */
    //================================================
    public void addAutosamplerConfigListener(IAutosamplerConfigListener listener) {
        String methodName = MODULE_NAME + "addAutosamplerConfigListener(IAutosamplerConfigListener)";
        try {
            theConfigListeners.add(listener);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //================================================
    /**
     * Remove listener for AutosamplerConfig events.
     */
    //================================================
    public void removeAutosamplerConfigListener(IAutosamplerConfigListener listener) {
        String methodName = MODULE_NAME + "removeAutosamplerConfigListener(IAutosamplerConfigListener)";
        try {
            theConfigListeners.remove(listener);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //================================================
    /**
     * The IFusionTab component implementation, for this component.
     */
    //================================================
    public IFusionTab getFusionTab() {
        return this;
    }

    //================================================
    /**
     * The JComponent editor component for this tab.
     */
    //================================================
    public JComponent getEditorComponent() {
        String methodName = MODULE_NAME + "getEditorComponent()";
        AutosamplerConfigEditor compo = null;
        try {
            // The result is null if the editor could not be created.
            compo = getEditor();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return compo;
    }

    //=======================================
    /**
     * Commit the changes made to all of
     * the autosampler configurations.
     */
    //=======================================
    public void commit() {
        String methodName = MODULE_NAME + "commit()";
        try {
            DocumentBuilderFactory factory;
            DocumentBuilder builder;
            Document document;

            factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            document = builder.newDocument();

            Element root = document.createElement("AutosamplerConfigManager");
            Element aconfig;

            for (int i = 0; i < theConfigs.size(); i++) {
                // A config whose storeState returns null is left out of the stored document and so
                // is not reloaded.
                aconfig = ((IAutosamplerConfig)theConfigs.get(i)).storeState(document);
                if (aconfig != null) {
                    root.appendChild(aconfig);
                }
            }
            document.appendChild(root);

            // prepare the DOM document for writing
            DOMSource source = new DOMSource(document);
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            StringWriter stringWriter = new StringWriter();
            StreamResult result = new StreamResult(stringWriter);
            
            // write a copy to a file only when logging is enabled
        	if(FCAdmin.loggingEnabled){
        		// This copy is written only when FCAdmin.loggingEnabled is set, to
        		// AutosamplerConfigs.xml in the working directory, and each commit overwrites it.
        		// It is a debug copy; the datastore entry stored below is what gets loaded back.
        		FileOutputStream outStream = new FileOutputStream("AutosamplerConfigs.xml");
        		try {
        			StreamResult outResult = new StreamResult(outStream);
        			xformer.transform(source, outResult);
        		} finally {
        			outStream.close();
        		}
        	}          
          
            // process the document
            xformer.transform(source, result);

            // convert it to a string, for logging
            Logger.log(stringWriter.toString(), 4);
            
            // store the contents in "Datastore"
            FusionUtils.getInfoBusHelper().infoBusStore("AutosamplerConfigs", stringWriter.toString());
            // The snapshot is taken only after the store call returns. If any earlier step throws,
            // theSavedConfigs and the dirty flag keep their old values, so getChangeLog still
            // reports the uncommitted changes.
            theSavedConfigs = new ArrayList(theConfigs);
            setDirtyFlag(false);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //===========================================
    /**
     * The implementation for  IValidator interface.
     */
    //===========================================
    public IValidator getValidator() {
        return this;
    }

    //===========================================
    /**
     * Import the autosampler data from an XML file.
     */
    //===========================================
    public void importData(String filename) {
        String methodName = MODULE_NAME + "importData(String)";
        try {
            Logger.log(methodName + " Importing " + "Autosampler Configs", 8);
            List cfgs = new ArrayList();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setCoalescing(false);
            factory.setNamespaceAware(true);
            factory.setValidating(false);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

            DocumentBuilder builder = factory.newDocumentBuilder();

            // get the autosamplerconfig data from "Datastore"
            String data = FusionUtils.getInfoBusHelper().infoBusFetch("AutosamplerConfigs",
                                                                        filename);
            StringReader dataReader = new StringReader(data);
            Document document = builder.parse(new InputSource(dataReader));
            NodeList list = document.getElementsByTagName("AutosamplerConfig");

            // getElementsByTagName returns every AutosamplerConfig element at any depth, in
            // document order. All configs are parsed into cfgs before any are merged, so an
            // exception partway through adds none of them.
            for (int i = 0; i < list.getLength(); i++) {
                Element elem = (Element)list.item(i);
                IAutosamplerConfig config = new AutosamplerConfig();
                config.restoreState(elem);
                Logger.log(methodName + " importing config: " + config.getName(), 6);
                cfgs.add(config);
            }
            // add the new autosamplerconfigs to the autosamplers
            Iterator iter = cfgs.iterator();
            IAutosamplerConfig config = null;
            int count = 2;
            while (iter.hasNext()) {
                config = (IAutosamplerConfig)iter.next();
                // contains relies on the configs' equals. The loop re-tests after each rename and
                // ends only once no existing config matches. The counter restarts at 2 for each
                // clashing import.
                if (theConfigs.contains(config)) {
                    // the imported config's name is a duplicate name, so add the import postfix
                    String baseName = config.getName() + FCAdmin.theResources.importNamePostfix;
                    config.setName(baseName);
                    count = 2;
                    while (theConfigs.contains(config)) {
                        config.setName(baseName + count);
                        count++;
                    }
                }
                // Imported configs are not announced through fireAddAutosamplerConfig. The tree
                // panel is reloaded below to show them instead.
                theConfigs.add(config);
            }
            getEditor().getTreePanel().reload();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //========================================================
    /**
     * Get the action for one of the menu choices.
     */
    //========================================================
    public Action getAction(String actionString) {
        String methodName = MODULE_NAME + "getAction(String)";
        Action action = null;
        try {
            // get the action for the actionString param
            Logger.log(methodName + " " + actionString , 4);
            // Keys are the localized menu labels from theResources, so a lookup must use those
            // same strings. An unknown key returns null.
            action = (Action)theActions.get(actionString);
            if (action != null) {
                Logger.log(methodName + " got action for " + actionString , 4);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
            action = null;
        }
        return action;
    }

    //=========================================================
    /**
     * Get the string identifiers for each of the actions.
     */
    //=========================================================
    public Iterator getActionStrings() {
        String methodName = MODULE_NAME + "getActionStrings()";
        Iterator iter = null;
        try {
            // The keys come from a HashMap, so the iteration order is not defined.
            iter = theActions.keySet().iterator();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return iter;
    }

    //=======================================================
    /**
     * Get the name of this manager.
     */
    //=======================================================
    public String getManagerName() {
        return "IAutosamplerConfigManager";
    }

    //=========================================================
    /**
     * Build and return the Menu objects for this manager,
     * to be added to the main menu bar.
     *
     * @return A list (ArrayList) of Menu items.
     */
    //=========================================================
    public ArrayList getMenus() {
        String methodName = MODULE_NAME + "getMenus()";
        // This returns the manager's own list rather than a copy, so changes a caller makes to it
        // are visible here.
        return myMenus;
    }

    //================================================================
    /**
     * Return a list of "Components" to be added to the Toolbar,
     * for this manager.
     *
     * @return A list of Components (buttons, pulldowns...).
     */
    //================================================================
    public ArrayList getToolbarComponents() {
        String methodName = MODULE_NAME + "getToolbarComponents()";
        return myToolbarComponents;
    }

    //======================================================================
    /**
     * Build and return an Element representing the changes that have been
     * made to the data since the last commit.
     *
     * @param The XML Document object that the Element should be created in.
     * @return The Element with the changes.
     */
    //======================================================================
    public Element getChangeLog(Document doc) {
        String methodName = MODULE_NAME + "getChangeLog(Document)";
        Element node = null;

        try {
            if (doc != null) {
                node = doc.createElement("AutosamplerConfigManager");

                // see if we have anything new
                List removed = null;
                // added and removed are set differences built with removeAll, so they depend on
                // the configs' equals. If theSavedConfigs is null because the initial load failed,
                // every current config is reported as ADDED and nothing as REMOVED.
                List added = new ArrayList(theConfigs);
                if (theSavedConfigs != null) {
                    removed = new ArrayList(theSavedConfigs);
                    removed.removeAll(theConfigs);
                    added.removeAll(theSavedConfigs);
                }
                StringBuffer removedString = new StringBuffer();
                StringBuffer addedString = new StringBuffer();
                if (removed != null) {
                    for (int i = 0; i < removed.size(); i++) {
                        IAutosamplerConfig config = (IAutosamplerConfig) removed.get(i);
                        removedString.append(config.getName() + ", ");
                    }
                }
                for (int i = 0; i < added.size(); i++) {
                    IAutosamplerConfig config = (IAutosamplerConfig) added.get(i);
                    addedString.append(config.getName() + ", ");
                }
                // get rid of last ", "
                int len = removedString.length();
                if (len > 2) removedString.replace(len-2, len, ". ");
                len = addedString.length();
                if (len > 2) addedString.replace(len-2, len, ". ");
                if (removed != null && removed.size() > 0) {
                    if (node == null) node = doc.createElement("AutosamplerConfigManager");
                    Element childNode = doc.createElement("REMOVED");
                    childNode.setAttribute("TEXT", removedString.toString());
                    node.appendChild(childNode);
                    Logger.log(methodName + ": " + removedString.toString(), 8);
                }
                if (added.size() > 0) {
                    if (node == null) node = doc.createElement("AutosamplerConfigManager");
                    Element childNode = doc.createElement("ADDED");
                    childNode.setAttribute("TEXT", addedString.toString());
                    node.appendChild(childNode);
                    Logger.log(methodName + ": " + addedString.toString(), 8);
                }
                // now check the modified autosampler configs...
                Iterator iter = theConfigs.iterator();
                while (iter.hasNext()) {
                    Element elem = ((IAutosamplerConfig) iter.next()).getChangeLog(doc);
                    if (elem != null) {
                        node.appendChild(elem);
                    }
                }
                // Returning null means there is nothing to report, either because nothing was
                // added or removed or because no config returned its own change element. A null
                // doc also returns null.
                if (!node.hasChildNodes()) node = null;
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return node;
    }

    //================================================
    /**
     * Initialize the manager; nothing to do here.
     */
    //================================================
    public void initManager(int state) {}

    //=============================================================
    /**
     * Return the name of the tab to be displayed in the top pane.
     *
     * @return A String for the tab name.
     */
    //=============================================================
    public String getTabName() {
        return theTabName;
    }

    //=====================================================================
    /**
     * Return the name of the XML element that represents this component.
     *
     * @return A String for the element name.
     */
    //=====================================================================
    public String getTabElementName() {
        return TAB_ELEMENT_NAME;
    }

    //=============================================================
    /**
     * Return the bit set that represents this component.
     *
     * @return A BitSet for this component, with the bit set for
     *  the type of tab.
     */
    //=============================================================
    public BitSet getTabTypes() {
        return theTypes;
    }

    //=============================================================
    /**
     * Return a JComponent to be displayed in the top pane.
     *
     * @param The type of tab pane.
     * @return The JComponent to be displayed, for this type
     *  of tabPane; only the editor type (1) has one.
     */
    //=============================================================
    public JComponent getTabComponent(int type) {
        String methodName = MODULE_NAME + "getTabComponent(int)";
        JComponent compo = null;
        // Only type 1 (the editor) has a component. Any other type returns null.
        switch (type) {
            case 1:
                compo = getEditorComponent();
                break;
            default:
                compo = null;
                break;
        }
        return compo;
    }

    //=============================================================
    /**
     * Set the tab's mnemonic.
     *
     * @param java.awt.event.KeyEvent mnemonic for the tab
     *  (ie - KeyEvent.VK_D).
     */
    public void setTabMnemonic(int mnemonic) {
        tabMnemonic = mnemonic;
    }

    /**
     * Get the tab's mnemonic.
     *
     * @return java.awt.event.KeyEvent mnemonic for the tab
     *  (ie - KeyEvent.VK_D).
     */
    public int getTabMnemonic() {
        return tabMnemonic;
    }

    /**
     * Set the tab's mnemonic index.
     *
     * @param The int containing the index for the mnemonic key.
     *  The default is -1, which is the first occurrence of the
     *  mnemonic char in the text.
     */
    public void setTabMnemonicIndex(int index) {
        tabMnemonicIndex = index;
    }

    /**
     * Get the tab's mnemonic index.
     *
     * @return The int containing the index for the mnemonic key.
     *  The default is -1, which is the first occurrence of the
     *  mnemonic char in the text.
     */
    public int getTabMnemonicIndex() {
        return tabMnemonicIndex;
    }

    /**
     * Set the tab's Icon. The default is null.
     *
     * @param The tab's Icon. The default is null.
     * @param A boolean that indicates whether this is the "enabled"
     *  Icon or the "disabled" Icon.
     */
    public void setTabIcon(Icon icon, boolean enabledIcon) {
        if (enabledIcon) {
            tabIcon = icon;
        } else {
            tabDisabledIcon = icon;
        }
    }

    /**
     * Set the tab's Icon for the enabled state.
     *
     * @param The tab's Icon. The default is null.
     */
    public void setTabIcon(Icon icon) {
        // This sets only the enabled icon. The disabled icon is set through setTabIcon(icon,
        // false).
        setTabIcon(icon, true);
    }

    /**
     * Get the tab's Icon. The enabled Icon defaults to the
     * resources' tab Icon; the disabled Icon defaults to null.
     *
     * @return The tab's Icon.
     * @param A boolean that indicates whether this is the "enabled"
     *  Icon or the "disabled" Icon.
     */
    public Icon getTabIcon(boolean enabledIcon) {
        String methodName = MODULE_NAME + "getTabIcon(boolean)";
        Icon icon = null;
        try {
            if (enabledIcon) {
                // The enabled icon falls back to the resource icon on first request and keeps it
                // from then on. The disabled icon has no fallback and can be null.
                if (tabIcon == null) tabIcon = theResources.tabIcon;
                icon = tabIcon;
            } else {
                icon = tabDisabledIcon;
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return icon;
    }

    /**
     * Get the tab's Icon for the enabled state.
     *
     * @return The tab's Icon.
     */
    public Icon getTabIcon() {
        return getTabIcon(true);
    }

    //=====================================================================
    /**
     * CMD: Show the Info Panel for this autosampler.
     * @param show - A boolen flag that is true if the panel should be shown.
     */
    //=====================================================================
    public void showInfoPanel(boolean show) {
        String methodName = MODULE_NAME + "showInfoPanel(boolean)";
        // The flag is set before the refresh so that refreshContents draws the panel in its new
        // state.
        getEditor().showInfoPanel = show;
        getEditor().refreshContents();
    }

    //=====================================================================
    /**
     * Store the view state, for the items in the view, into XML.
     *  This includes the splitter position.
     *
     * @param doc - The XML Document object within which to create the element.
     * @return An XML Element containing the state.
     */
    //=====================================================================
    public Element storeViewState(Document doc) {
        String methodName = MODULE_NAME + "storeViewState(Document)";
        Element state = null;
        try {
            state = doc.createElement(getTabElementName());
            // theEditor is read directly, without getEditor(). If the editor was never built, this
            // throws after state was created, so the element is returned without a
            // SplitterPosition attribute. restoreViewState then fails to parse the empty value and
            // keeps the previous position.
            state.setAttribute("SplitterPosition", Integer.toString(theEditor.getSplitterPos()));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return state;
    }

    //================================================================
    /**
     * Restore the view state, for the items in the view, from XML.
     *
     * @param An XML Element containing the state.
     */
    //================================================================
    public void restoreViewState(Element state) {
        String methodName = MODULE_NAME + "restoreViewState(Element)";
        try {
            // A missing or non-numeric attribute throws here, and initSplitterPos keeps its
            // previous value (-1 by default).
            int pos = Integer.parseInt(state.getAttribute("SplitterPosition"));
            initSplitterPos = pos;
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    public void stateChanged(ChangeEvent e) {
        String methodName = MODULE_NAME + "stateChanged(ChangeEvent)";
        Logger.log(methodName, 6);
        try {
            if (e.getSource() instanceof JTabbedPane) {
                // enable the actions only while this tab is selected
                JTabbedPane tp = (JTabbedPane)e.getSource();
                // If getSelectedIndex returns -1, getTitleAt throws. The catch below logs it, and
                // tabSelected and the action states stay as they were. The tab title must equal
                // getTabName() for this tab to count as selected.
                tabSelected = tp.getTitleAt(tp.getSelectedIndex()).equals(getTabName());
                // Both actions are enabled only while this tab is selected, which keeps the menu
                // and toolbar commands from acting on a hidden editor.
                Iterator iter = theActions.values().iterator();
                while (iter.hasNext()) {
                    ((Action)iter.next()).setEnabled(tabSelected);
                }
            }
            // tabSelected is static and is shared by all instances. When the event source is not a
            // JTabbedPane, the previous value is reused here.
            if (tabSelected) {
                // set the initial selection within the tree panel
                if (getEditor().getSelectedConfig() == null) {
                    // When the tab is shown for the first time and nothing is selected yet, the
                    // tree panel picks its own initial selection.
                    getEditor().getTreePanel().setInitSelection();
                }
            }
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    }

//==========================================================================
// Implementation of code for IValidator
//==========================================================================
    /**
     * Check whether a commit on an Admin editor can be allowed
     * to complete. No validation is done yet, so this always
     * returns true.
     *
     * @param theIAdmins - A Map of all the IAdmin panes.
     */
    public boolean validateContents(Map theIAdmins) {
        String methodName = MODULE_NAME + "validateContents(Map)";
        boolean isValid = true;
        // No checks are made yet, so commits are never blocked.
        if (tabSelected) {
        }
        return (isValid);
    }

    //======================================================//
    // Private Helper Methods                               //
    //======================================================//
    //===================================================
    /**
     * Initialize some fake autosampler data, for display.
     */
    //===================================================
    private void initFakeData() {
        String methodName = MODULE_NAME + "initFakeData()";
        theConfigs = new ArrayList();
        // first create a couple of fake autosampler configs
        IAutosamplerConfig config = new AutosamplerConfig("Joey the Autosampler");
        config.addTray("Tray #1", 100);
        config.addTray("Tray #2", 200);
        config.addTray("Tray #3", 300);
        config.addTray("Tray #4", 400);
        config.addTray("Tray #5", 500);
        config.addTray("Tray #6", 600);
        config.addTray("Tray #7", 700);
        config.addTray("Tray #8", 800);
        theConfigs.add(config);

        config = new AutosamplerConfig("Tom the Sampler");
        config.addTray("Tray Uno", 1100);
        config.addTray("Tray Dos", 2100);
        config.addTray("Tray Tres", 3100);
        config.addTray("Tray Quatro", 1400);
        config.addTray("Tray Cinco", 1500);
        config.addTray("Tray Sies", 1600);
        config.addTray("Tray Siete", 1700);
        config.addTray("Tray Ocho", 1800);
        theConfigs.add(config);
    }

    //===================================================
    /**
     * Get the autosampler data via XML.
     */
    //===================================================
    private void initDataViaXML() {
        String methodName = MODULE_NAME + "initDataViaXML()";
        try {
            FCAdminFrame.setStatus(theResources.managerLoadStatus, true);
            // The list is reset before the fetch, so a failed fetch or parse leaves an empty list
            // rather than null. In that case theSavedConfigs stays null, which getChangeLog
            // handles.
            theConfigs = new ArrayList();

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            factory.setCoalescing(false);
            factory.setNamespaceAware(true);
            factory.setValidating(false);
            // A document that contains a DOCTYPE fails to parse, and no configs are loaded. This
            // is a JAXP feature setting, so a parser that does not support it throws
            // ParserConfigurationException here, which is also caught and logged.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

            DocumentBuilder builder = factory.newDocumentBuilder();

            // get the data from "Datastore"
            String xmlDoc = FusionUtils.getInfoBusHelper().infoBusFetch("AutosamplerConfigs");
            StringReader reader = new StringReader(xmlDoc);
            Document doc = builder.parse(new InputSource(reader));
            Element node;
            Logger.log("Getting the autosampler configs", 8);
            NodeList list = doc.getElementsByTagName("AutosamplerConfig");
            for (int i = 0; i < list.getLength(); i++) {
                node = (Element)list.item(i);
                IAutosamplerConfig config = new AutosamplerConfig();
                config.restoreState(node);
                Logger.log(methodName + " restoring config: " + config.getName(), 8);
                theConfigs.add(config);
            }
            // The baseline for getChangeLog is a separate list. Later adds and removes on
            // theConfigs do not change it until the next commit.
            theSavedConfigs = new ArrayList(theConfigs);
            // The load-complete status is shown only on success. A failure leaves the loading
            // status in place and logs the error.
            FCAdminFrame.setStatus(theResources.loadCompleteStatus);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //==========================================================
    /**
     * Add a new autosamplerconfig object.
     */
    //==========================================================
    protected void newAutosamplerConfig() {
        String methodName = MODULE_NAME + "newAutosamplerConfig()";
        try {
            Logger.log(methodName, 6);
            // put up a dialog asking for the name
            InputDialog dlg = new InputDialog(FCAdminFrame.theFrame, theResources.namePrompt, false);
            int status = 0;
            boolean done = false;
            String name = null;

            // The dialog keeps reappearing until the user cancels (a non-zero status) or enters a
            // name that passes validateConfigName. Each rejected name has already shown its own
            // error dialog.
            while (!done) {
                status = dlg.showDialog();
                // any status other than 0 means the dialog was not accepted
                if (status != 0) {
                    done = true;
                } else {
                    // validate the name
                    name = dlg.getInputString();
                    if (validateConfigName(name)) {
                        // if the name is valid, create the AutosamplerConfig object
                        AutosamplerConfig config = new AutosamplerConfig(name);
                        // The config is added to the list before listeners are told, so a listener
                        // that reads getAutosamplerConfigs() already sees it.
                        theConfigs.add(config);
                        fireAddAutosamplerConfig(config);
                        done = true;
                    }
                }
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    //========================================================
    /**
     * Check to see if the autosampler config name is valid.
     *
     * @param newName - A String that is the name to check.
     * @param forTray - A boolean that indicates whether the name is for a tray.
     * @return true if the name is okay, false otherwise.
     */
    //========================================================
    protected boolean validateConfigName(String newName, boolean forTray) {
        String methodName = MODULE_NAME + "validateConfigName(String, boolean)";
        boolean success = true;
        try {
            // The checks run in this order: blank, then duplicate, then illegal characters. Only
            // the first failing check shows a dialog. forTray only selects the wording of the
            // blank and illegal-character messages.
            if (newName == null || newName.trim().equals("")) {
                String error = theResources.blankNameError;
                if (forTray) error = theResources.blankTrayNameError;
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame, error,
                                              FCAdminFrame.frameTitle,
                                              JOptionPane.ERROR_MESSAGE);
                success = false;
            } else {
                boolean dupFound = false;
                for (int i = 0; i < theConfigs.size() && !dupFound; i++) {
                    // The duplicate test ignores case, so "Tray1" and "tray1" clash.
                    if (((IAutosamplerConfig)theConfigs.get(i)).getName().equalsIgnoreCase(newName))
                        dupFound = true;
                }
                if (dupFound == true) {
                    JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.dupNameError,
                                                  FCAdminFrame.frameTitle,
                                                  JOptionPane.ERROR_MESSAGE);
                    success = false;
                }
                if (success) {
                    boolean illegalCharsFound = false;
                    // A name is rejected if it contains any character of illegalNameChars.
                    for (int i = 0; i < theResources.illegalNameChars.length(); i++) {
                        int index = newName.indexOf(theResources.illegalNameChars.charAt(i));
                        if (index >= 0) illegalCharsFound = true;
                    }
                    if (illegalCharsFound == true) {
                        String error = theResources.illegalCharError;
                        if (forTray) error = theResources.illegalCharTrayError;
                        JOptionPane.showMessageDialog(FCAdminFrame.theFrame, error,
                                                      FCAdminFrame.frameTitle,
                                                      JOptionPane.ERROR_MESSAGE);
                        success = false;
                    }
                }
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
            // On any exception the name is treated as invalid.
            success = false;
        }
        return success;
    }

    protected boolean validateConfigName(String name) {
        return validateConfigName(name, false);
    }

    //========================================================
    /**
     * Delete the selected autosampler configuration.
     */
    //========================================================
    protected void deleteSelectedConfig() {
        String methodName = MODULE_NAME + "deleteSelectedConfig()";
        try {
            Logger.log(methodName, 6);
            // Nothing happens when there is no selection. The user is asked to confirm, and only
            // YES removes the config.
            IAutosamplerConfig selectedConfig = getEditor().getSelectedConfig();
            if (selectedConfig != null) {
                // ask to confirm
                int status = JOptionPane.showConfirmDialog(FCAdminFrame.theFrame,
                        theResources.deleteConfirmPrompt + " " + selectedConfig.getName(),
                        FCAdminFrame.frameTitle,
                        JOptionPane.YES_NO_OPTION);

                if (status == JOptionPane.YES_OPTION) {
                    // Removal uses the configs' equals. Listeners are notified after the config
                    // has left the list.
                    theConfigs.remove(selectedConfig);
                    fireRemoveAutosamplerConfig(selectedConfig);
                }
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void fireAddAutosamplerConfig(IAutosamplerConfig config) {
        String methodName = MODULE_NAME + "fireAddAutosamplerConfig(IAutosamplerConfig)";
        try {
            // Listeners are called in the order they were added. An exception from one listener is
            // logged and stops the rest from being called.
            for (int i = 0; i < theConfigListeners.size(); i++) {
               ((IAutosamplerConfigListener) theConfigListeners.get(i)).configAdded(config);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void fireRemoveAutosamplerConfig(IAutosamplerConfig config) {
        String methodName = MODULE_NAME + "fileRemoveAutosamplerConfig(IAutosamplerConfig)";
        try {
            // This is the same loop as fireAddAutosamplerConfig: an exception from one listener
            // skips the listeners after it.
            for (int i = 0; i < theConfigListeners.size(); i++) {
               ((IAutosamplerConfigListener) theConfigListeners.get(i)).configRemoved(config);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }
}
