package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The InstrumentConfigEditor is a panel that should be embedded in another
 * panel. It contains all of the components associated with the 
 * InstrumentManager, including:
 *    - InstrumentConfigTreePanel
 *    - the config and instrument editor panels
 *
 */
public class InstrumentConfigEditor extends JPanel
         implements 
         IInstrumentConfigProperties,   // app-specific messages and properties
	 IFCAdminProperties,      // application wide properties and messages    
         TreeSelectionListener,         // needed to listen to the tree events
	 ComponentListener              // needed for determining the splitter pane pos
{
   private static final String MODULE_NAME = "InstrumentConfigEditor.";
   
   /**
    * Map key for the placeholder panel, kept in the same map as the per-config panels, which are
    * keyed by getHashKey(). It is shown whenever no single config is selected.
    */
   private static final String DUMMY_PANEL = "DummyPanel";

   /**
    * Fraction of the splitter width given to the tree. It is applied on the first resize, so 0.25
    * gives a quarter of the width to the tree.
    */
   private static final double SPLIT_SIZE = 0.25;  // proportion of the splitter size
   
   private InstrumentConfigManager theManager;
   
   private JSplitPane splitter;
   private InstrumentConfigTreePanel treePanel;
   private Map theEditorPanels = new HashMap();
   private IEditorPanel theCurrentPanel;
   private JPanel editorPane;
   
   /**
    * Static, so every editor instance reads and writes the same selected config.
    */
   private static IInstrumentConfig currentConfig = null;
   private ArrayList theSelectedPaths = new ArrayList();
   /**
    * The divider is placed from componentResized only once, on the first resize.
    */
   private boolean firstTimeShown = true;
   
   // static, so it is shared by all instances of the editor
   protected static boolean processingUpdateMsg = false;
         
   // stuff that can be toggled on/off
   private com.mitevex.FCAdmin.util.widgets.InfoPanel infoPanel;
   protected boolean showInfoPanel = true;
   
   // hang on to a ref
   private InstrumentManagerResources theResources = InstrumentConfigManager.theResources;
   
   /**
    * -1 means no position was requested; only values above zero are applied on the first resize.
    */
   private int splitterPos = -1;
   
   /**
    * Create A NEW InstrumentConfigEditor 
    *
    */
   protected InstrumentConfigEditor(InstrumentConfigManager theManager) {
           
      this.theManager = theManager;
      
      this.setLayout(new BorderLayout());
      
      initPanels();
       
      splitter = new JSplitPane();
      splitter.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
      // A proportional divider location needs the pane's real size, so the final placement waits
      // for the first resize event.
      splitter.addComponentListener(this);
      splitter.setTopComponent(
         new JScrollPane(treePanel)
         );
      splitter.setBottomComponent(editorPane);
      // Placeholder position in pixels; the first componentResized replaces it.
      splitter.setDividerLocation(100);
   
      this.add(splitter, BorderLayout.CENTER);
      
      this.revalidate();
           
   }
   
   private void initPanels() 
   {
      String methodName = MODULE_NAME + "initPanels()";
    
      editorPane = new JPanel();
      editorPane.setLayout(new BorderLayout());
          
      treePanel = new InstrumentConfigTreePanel(theManager);
      // Registered with the manager so the tree follows config changes made elsewhere.
      theManager.addInstrumentConfigListener(treePanel);
      
      treePanel.addTreeSelectionListener(this);
      
      // create a dummy panel      
      IEditorPanel panel = (IEditorPanel)(new 
              ConfigEditorPanel(null, this));
      theEditorPanels.put(DUMMY_PANEL, panel);
      editorPane.add(panel.getComponent(), BorderLayout.CENTER);
      
      // create the info panel since we start off with no component
      // selected.
      infoPanel = new com.mitevex.FCAdmin.util.widgets.InfoPanel();
      infoPanel.setTitle(theResources.infoPanelTitle);
      infoPanel.setText(theResources.infoPanelText);
      
      // showInfoPanel is read here and again on every refreshContents, so a change takes effect on
      // the next refresh.
      if (showInfoPanel) {
         editorPane.add(infoPanel.getComponent(), BorderLayout.SOUTH);
      }
   }
   
   /**
    * get the currently selected config
    */
   protected IInstrumentConfig getCurrentConfig() 
   {
       return currentConfig;
   }
   
   /**
    * get the tree panel
    */
   protected InstrumentConfigTreePanel getTreePanel() 
   {
       Logger.log("InstrumentConfigEditor.getTreePanel()", 6);
       return treePanel;
   }
   /**
    * get the jpanel that hosts all of the editor panels
    */
   protected JPanel getEditorPanel() {
      return editorPane;
   }
   
   /**
    * get the instrument program manager controlling this application
    */
   protected InstrumentConfigManager getManager() {
      return theManager;
   }
   
   protected void reload(boolean keepSelection) {
      String methodName = MODULE_NAME + "reload()";
      getTreePanel().reload(keepSelection);
   }
   protected void reload() {
      reload(false);
   }
   
   
   /**
    * set the splitter pane position
    */
   protected void setSplitterPos(int pos)
   {
       // Before the splitter is on screen the position is only stored; the first componentResized
       // applies it.
       if (splitter.isShowing()) {
          splitter.setDividerLocation(pos);
       } else {
          splitterPos = pos;
       }
   }
   /**
    * get the splitter pane position
    */
   protected int getSplitterPos()
   {
       // The stored value is returned while the constructor is still running, or while a requested
       // position still waits for the first resize.
       if (splitter != null && !(firstTimeShown && splitterPos > 0)) {
          return splitter.getDividerLocation();
       } 
       return splitterPos;
   }
   
   
   
   /**
    * this is called by the TreeSelectionListener after the user
    * selects a new component in the tree.
    */
   public void valueChanged(TreeSelectionEvent e)
   {   
       
       String methodName  = MODULE_NAME + 
             "valueChanged(TreeSelectionEvent)";
      
      try {
         IInstrumentConfig theSelectedConfig  = null;
         Logger.log(methodName + " event: " + e,  7);
      
         // add any newly selected paths to the theSelectedPaths        
         // array
         TreePath[] paths = e.getPaths();
         // getPaths() holds both added and removed paths, so theSelectedPaths tracks the tree's
         // full selection across events.
         for (int i=0; i<paths.length; i++) {
            if (e.isAddedPath(paths[i])) {
               theSelectedPaths.add(paths[i]);
            } else {
               theSelectedPaths.remove(paths[i]);      
            }
         }
         
         Logger.log(methodName + " theSelectedPaths!!!!",  8);
         Iterator it = theSelectedPaths.iterator();
         while (it.hasNext()) {
            Logger.log(methodName + " " 
                    + (it.next()).toString(), 
                     8);
         }
         Logger.log("---------------------------------------------",  8);
          
         // find out if there is only one container or component
         // selected
         if (theSelectedPaths.size() == 1) {
            // Exactly one path is selected here; zero or several selected paths fall through to
            // the dummy panel.
            TreePath theSelectedPath = (TreePath)theSelectedPaths.get(0);
            DefaultMutableTreeNode node = 
                  (DefaultMutableTreeNode)theSelectedPath.getLastPathComponent();
            Object userObj = node.getUserObject();
            if (userObj instanceof IInstrumentConfig) {
               theSelectedConfig = (IInstrumentConfig)userObj;
               
               Logger.log(methodName + " got a config: " + 
                  theSelectedConfig.getConfigName());
                  
               // if we've already selected this config, punt.
               if (currentConfig != null && theCurrentPanel != null &&
                   theCurrentPanel == theEditorPanels.get(currentConfig.getHashKey()) &&
                   theSelectedConfig.getHashKey().equals(
                      currentConfig.getHashKey())) 
               {
                  Logger.log(methodName + " the config has not changed. We're done.");
                  return;
               } else {
                  currentConfig = theSelectedConfig;
               }
            } else {
               currentConfig = null;
            }
         } else {
            // if we have more than one container/subcontainer/attr
            // selected, show the dummy panel
            currentConfig = null;
         }
         
         // If the current panel has been modified, save the changes.
         if (theCurrentPanel != null && theCurrentPanel.hasBeenModified()) 
         {
            theCurrentPanel.saveContents();
         }
         
         refreshContents();
         
         // tell the InstrumentConfigManager what components have been selected
         // so that it can enable/disable menu items and toolbar buttons.
          
         theManager.enableActions(theSelectedPaths);
      } catch (Exception ex) {
         // Failures are logged only; the selection bookkeeping made so far stays in place.
         FusionUtils.logError(methodName, "Failed", ex);
      }
      
   } // END OF VALUECHANGED
   
   /**
    * Actually update the editor panel with the newly selected
    * config.
    */
   protected void refreshContents() 
   {
      String methodName = MODULE_NAME + "refreshContents()";
         
      Logger.log(methodName,  6);
      
      try {
         Object hashKey = null;
         IEditorPanel panelToShow = null;   
      
         // The currentConfig here is the selected config that
         // was fetched earlier with the valueChanged() methods        
         if (currentConfig != null)    {
         
            String configName = currentConfig.getConfigName();
            
            // Get the EditorPanel based on current selection
            panelToShow = (IEditorPanel)
                  theEditorPanels.get(currentConfig.getHashKey());
                  
            // Check if EditorPanel exists for this config
            if (panelToShow == null) {
            
               Logger.log(methodName + 
                  " Creating new EditorPanel for " + configName, 
                  7);
                  
               // Make a new editor panel for the config
               if (currentConfig.isUserDefined()) 
               {
                  panelToShow = new ConfigEditorPanel(currentConfig,this);
               } else {
                  panelToShow = new InstrumentEditorPanel(currentConfig, this);
               }
               theEditorPanels.put(currentConfig.getHashKey(), panelToShow);
            }
         } else {
            panelToShow = (IEditorPanel)theEditorPanels.get(DUMMY_PANEL);  
         }
         
         theCurrentPanel = panelToShow;      
         
         // Refresh the display
         editorPane.removeAll();
         
         
         // A new JScrollPane wraps the panel on every refresh.
         editorPane.add(new JScrollPane(theCurrentPanel.getComponent()),
                BorderLayout.CENTER);
         
         if (showInfoPanel) {
            editorPane.add(infoPanel.getComponent(), BorderLayout.SOUTH);
         }
         editorPane.validate();
         editorPane.repaint();
         
         // set the initial focus on the panel
         if (!processingUpdateMsg) {
            // Skipped while an update message is processed, so updates do not take focus from the
            // user.
            theCurrentPanel.setProperty("InitFocus",
                  new Boolean(true));
         }
   
      } catch (Exception ex) {
         FusionUtils.logError(methodName, "failed", ex);
      }
   } // end of refreshContents()
   
   /**
    * Re-entry guard. If saveContents leads back into saveCurrentConfig, the nested call does
    * nothing.
    */
   private boolean saveCurrentConfigSentry = false;
   
   protected void saveCurrentConfig(boolean forceIt) {
   
      String methodName = MODULE_NAME + "saveCurrentConfig()";
      
      Logger.log(methodName,  6);
      
      if (!saveCurrentConfigSentry) {
         Logger.log(methodName + 
	              "------> SAVING!!!", 8);
                 
         saveCurrentConfigSentry = true;
           
         try {
            if (theCurrentPanel != null) {
               theCurrentPanel.saveContents(forceIt);
            }   
         } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
         }
         // Cleared after the catch, so an Exception thrown by saveContents does not leave saving
         // blocked.
         saveCurrentConfigSentry = false;            
      }      
   }
   // convenience method for default...
   protected void saveCurrentConfig() {
      saveCurrentConfig(false);
   }
   
   
   protected boolean validateContents(boolean forceIt) {
   
      String methodName = MODULE_NAME + "validateContents()";
      
      boolean isValid = true;
      // With no panel shown there is nothing to check, so the result is true.
      if (theCurrentPanel != null) {
         isValid = theCurrentPanel.validateContents(forceIt);
      }   
             
      return isValid;
   }
   protected boolean validateContents() {
       return validateContents(false);
   }
       
   // these are required components of the ComponentListener
   // interface...
   public void componentHidden(ComponentEvent e) {
   }
   public void componentMoved(ComponentEvent e) {
   }
   public void componentShown(ComponentEvent e) {
   }
   public void componentResized(ComponentEvent e) {
      // Only the first resize places the divider; later resizes leave the user's position alone.
      if (firstTimeShown) {
         firstTimeShown = false;
         // A position requested through setSplitterPos wins over the default fraction.
         if (splitterPos>0) {
            splitter.setDividerLocation(splitterPos);
         } else {
            splitter.setDividerLocation(SPLIT_SIZE);
         }
      }
   } 
   
} // end of class
