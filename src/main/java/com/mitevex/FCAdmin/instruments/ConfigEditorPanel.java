package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentLicenseListener;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentConfigManager;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** This class implements the IEditorPanel interface and manages the base-level
 * GUI editor panel for a selected Instrument Config. It also implements the
 * ItemListener interface to save the current config when an item is selected
 * on the license panel. It also implements the IInstrumentLicenseListener
 * interface to refresh the tree panel when the license changes.
 *
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class ConfigEditorPanel extends JPanel implements IEditorPanel, IInstrumentConfigProperties, ItemListener,
        IInstrumentLicenseListener {

    private static final String MODULE_NAME = "ConfigEditorPanel.";
    
    private InstrumentConfigEditor theEditor;
    private IInstrumentConfigManager theManager;
    private Map theProps = new HashMap();    
    private ArrayList thePanels = new ArrayList();
    private IEditorPanel configNamePanel;  
    private IEditorPanel columnSettingsPanel;    
    private IEditorPanel pumpConfigPanel;  
    private IEditorPanel gradientCurvePanel;   
    private IEditorPanel licensePanel;
    private JPanel leftPanel;
    private JPanel rightPanel;    
    private IInstrumentConfig theConfig;
    // Set while saveContents runs so that a nested call made during the save does nothing and
    // returns true.
    private boolean saveContentsSentry = false;
    
    /** Constructor for the class. 
     * 
     */    
    protected ConfigEditorPanel( IInstrumentConfig config, InstrumentConfigEditor theEditor ) {         
        this.theEditor = theEditor;
        theManager = this.theEditor.getManager();  
        initPanels(config);  
        // This must follow initPanels, because it iterates thePanels and may remove a component
        // from leftPanel. Both are empty or null before initPanels runs.
        setDataModel(config);          
    }
      
    /** This method initializes all editor panels to be used in this class.
     *  The order that they are added to the <i>thePanels</i> array list is
     *  the order in which the <i>saveContents()</i> method will invoke them.
     *  @param config the selected config to be edited.
     */
    private void initPanels( IInstrumentConfig config ) {
        String methodName = MODULE_NAME + "initPanels()"; 
        
        try {           
            configNamePanel = new ConfigNamePanel(theEditor);
            // The order of additions fixes the order of saveContents, validateContents and
            // refreshContents: name, column settings, pump, gradient curve, then license last.
            // setProperty("InitFocus") relies on the name panel being at index 0.
            thePanels.add(configNamePanel);
            columnSettingsPanel = new ColumnSettingsPanel(theEditor);
            thePanels.add(columnSettingsPanel);            
            pumpConfigPanel = new PumpConfigPanel(theEditor);
            thePanels.add(pumpConfigPanel);
            gradientCurvePanel = new GradientCurvePanel(theEditor);
            thePanels.add(gradientCurvePanel);
            
            IInstrumentLicenseManager mgr = (IInstrumentLicenseManager)FCAdmin.getManagers()
                .get("InstrumentLicenseManager");
            mgr.addInstrumentLicenseListener(this);
            licensePanel = mgr.getEditorPanel();
            // The license panel gets the config here and again from the constructor's setDataModel
            // call.
            licensePanel.setDataModel(config);
            // Selections on the license panel reach itemStateChanged, which saves the current
            // config.
            licensePanel.addListener(this, ItemListener.class);
            thePanels.add(licensePanel);
            leftPanel = new JPanel();
            rightPanel = new JPanel(); 
            
            leftPanel.setLayout(new GridBagLayout());                
            GridBagConstraints leftConstraints = new GridBagConstraints();
            leftConstraints.anchor = GridBagConstraints.NORTHWEST;
            // With REMAINDER, each component added with these constraints takes its own row, so
            // the panels stack vertically.
            leftConstraints.gridwidth = GridBagConstraints.REMAINDER;
            leftConstraints.fill = GridBagConstraints.BOTH;
            // Every row gets the same weight, so spare vertical space is shared equally.
            leftConstraints.weighty = 1.1;
            leftConstraints.insets = new Insets(5,5,5,5);
            
            leftPanel.add(configNamePanel.getComponent(), leftConstraints);
            leftPanel.add(columnSettingsPanel.getComponent(), leftConstraints);  
            leftPanel.add(gradientCurvePanel.getComponent(), leftConstraints);            
            
            rightPanel.setLayout(new GridBagLayout());                
            rightPanel.add(licensePanel.getComponent(), leftConstraints);
            rightPanel.add(pumpConfigPanel.getComponent(), leftConstraints);    
       
            JPanel fullPanel = new JPanel();
            fullPanel.setLayout(new GridBagLayout());  
            
            // The same constraints object is reused, so insets and weighty carry over. Width 1
            // here, then REMAINDER for the right panel, puts the two columns side by side in one
            // row.
            leftConstraints.anchor = GridBagConstraints.NORTHWEST;                 
            leftConstraints.gridwidth = 1;           
            leftConstraints.fill = GridBagConstraints.BOTH;
            fullPanel.add(leftPanel, leftConstraints);            
            leftConstraints.gridwidth = GridBagConstraints.REMAINDER;  
            leftConstraints.fill = GridBagConstraints.BOTH;             
            fullPanel.add(rightPanel, leftConstraints);    
       
            this.setLayout(new BorderLayout());
            this.add(fullPanel, BorderLayout.CENTER);
        } catch( Exception e ) { 
            FusionUtils.logError(methodName, "Failed", e);
        }  
    }
        
    /** This method saves the contents for the panels managed by this class.
     * In general, this iterates through the individual panels and executes
     * the <i>saveContents(boolean)</i> method in each panel, stopping at the
     * first panel that fails. If the config name or license panel was
     * modified, the tree panel is refreshed afterwards.
     * 
     * @param checkModifiedOnly flag passed on to each panel's save method.
     * @return true if the save operation was successful or there is nothing
     *         to save, false otherwise.
     */  
    public boolean saveContents(boolean checkModifiedOnly) {
        String methodName = MODULE_NAME + "saveContents(boolean)";
        
        boolean retval = true;        
        boolean ownsSentry = false;
        int updateTreePanel = 0;
        Logger.log(methodName, 7);  
                
        try {
            if( !saveContentsSentry ) {   //Avoid recursion loop
                saveContentsSentry = true;
                ownsSentry = true;
                Logger.log(methodName + " configNamePanel: " 
                    + configNamePanel.hasBeenModified());
                Logger.log(methodName + " LicensePanel: " 
                    + licensePanel.hasBeenModified());
                // Read before the save loop, so the refresh decision reflects edits made before
                // this save.
                if (configNamePanel.hasBeenModified() ||
                        licensePanel.hasBeenModified())
                    updateTreePanel = 1;

                Iterator pnlIter = thePanels.iterator();
                // Stops at the first panel whose save returns false, and later panels are not
                // saved.
                while(pnlIter.hasNext() && retval) {
                    IEditorPanel pnl = (IEditorPanel)pnlIter.next();
                    retval = pnl.saveContents(checkModifiedOnly);
                }

                // If the update tree panel flag is set, the config name or
                // license has changed, and we need to update the tree panel.
                if( updateTreePanel == 1 ) {                
                    Logger.log(methodName + " calling treepanel refresh", 
                       7);
                    theEditor.getTreePanel().refresh();
                }
            }
        } catch( Exception e) {
            // The exception is logged and not rethrown. The result is false.
            FusionUtils.logError(methodName, "Failed", e);
            retval = false;
        }
        // Cleared outside the try block, so an exception does not leave later saves blocked.
        if( ownsSentry )
            saveContentsSentry = false;       
        return retval;
    }
    
    /** This method saves the contents for the panels managed by this class.
     * In general, this iterates through the individual panels and executes
     * the <i>saveContents()</i> method in each panel.
     * 
     * @return true if the save operation was successful or there is nothing
     *         to save, false otherwise.
     */  
    public boolean saveContents() {        
        return saveContents(false);        
    }
    
    /** This method retrieves the requested property from the internal property
     * store held as a map in memory.
     * @param key the property name to be retrieved.
     * @return the requested property value or null if the property does not exist.
     */
    public Object getProperty(Object key) {
        String methodName = MODULE_NAME + "getProperty(Object)";
        Object retval = null;
        
        try {
            retval = theProps.get(key);
        } catch( Exception e ) {
            FusionUtils.logError(methodName, "Failed", e);
        }         
        return retval;
    }

    /** This method sets the property value using the key provided. This method
     * addes it to the internal property store held as a map in memory. If the
     * key is "InitFocus", it sets the same property for the first panel
     * (e.g. the config name panel) to transfer the initial focus set for
     * the entire stack of configs down to the specific config. 
     * @param key the property name to be set.
     * @param value the property value to be used.
     */
    public void setProperty(Object key, Object value) {
        String methodName = MODULE_NAME + "setProperty(Object,Object)";
        try {
            theProps.put(key, value);
            // A null key is stored first and then throws here. The exception is caught and logged,
            // and the panels never receive it.
            if( key.equals("InitFocus") ) {
                // We set the initfocus property on the first panel to allow
                // it to set inititial focus for the selected instr. config.
                IEditorPanel pnl = (IEditorPanel)thePanels.get(0);
                if( pnl != null )
                    pnl.setProperty(key, value);
            }
        } catch( Exception e ) {
            FusionUtils.logError(methodName,"failed",e);
        }        
    }

    /** This method refreshes all of the panels managed by this class. 
     */    
    public void refreshContents() {
        String methodName = MODULE_NAME + "refreshContents()";        
       
        try {
            Iterator pnlIter = thePanels.iterator();
            while( pnlIter.hasNext() ) {
                IEditorPanel pnl = (IEditorPanel)pnlIter.next();
                pnl.refreshContents();
            }
        } catch( Exception e ) {
            FusionUtils.logError(methodName, "Failed", e);
        }  
    }

    
    /** This method validates the contents in the panels managed by this class.
     * In general, this iterates through the individual panels and calls the 
     * <i>validateContents()</i> in each of the panels in the same order
     * as the <i>saveContents()</i> method. If any of the panels fail validation,
     * the processing stops and the return code is false.
     * 
     * @return true if validation succeeded, false otherwise.
     */    
    public boolean validateContents(boolean checkModifiedOnly) {
        String methodName = MODULE_NAME + "validateContents(boolean)";  
        boolean retval = true;
        
        Iterator pnlIter = thePanels.iterator();
        // Unlike saveContents, there is no catch here, so a panel's exception reaches the caller.
        while( pnlIter.hasNext() && retval ) {
            IEditorPanel pnl = (IEditorPanel)pnlIter.next(); 
            retval = pnl.validateContents(checkModifiedOnly);       
        }
        
        return retval;
    } 
    
    /** This method validates the contents in the panels managed by this class.
     * In general, this iterates through the individual panels and calls the 
     * <i>validateContents()</i> in each of the panels in the same order
     * as the <i>saveContents()</i> method. If any of the panels fail validation,
     * the processing stops and the return code is false.
     * 
     * @return true if validation succeeded, false otherwise.
     */    
    public boolean validateContents() {
         
        return validateContents(false);
    } 
    
    /** This method returns the data model object associated with this 
     * GUI data editor. In general, this is a reference to the selected
     * Instrument Config which is contained throughout all of the sub-components.
     * @return the selected Instrument Config.
     */
    public IFusionData getDataModel() {
        String methodName = MODULE_NAME + "getDataModel()";
        return theConfig;        
    }
    
    /** This method sets the Instrument Config passed as a parameter as the
     * data model and passes it on to all of the managed panels.
     * @param data the Instrument Config to be edited.
     */
    public void setDataModel(IFusionData data) {
        String methodName = MODULE_NAME + "setDataModel(IFusionData)";  
        // The cast happens outside the try block, so a non-config object throws to the caller. A
        // null config is still passed on to every panel.
        theConfig = (IInstrumentConfig)data;
        
        try {
            // Remove the gradient curve pane for flavor 3.
            if( theConfig != null ) {
                // For flavor 3 the gradient curve component leaves the layout, but the panel stays
                // in thePanels and is still given data, saved and validated.
                if( theConfig.getFlavorID() == IFusionFlavor.VARIAN_FLAVOR ) 
                    leftPanel.remove(gradientCurvePanel.getComponent());
            }
            // Send the data model out to all of the panels.
            Iterator pnlIter = thePanels.iterator();
            while( pnlIter.hasNext() ) {
                IEditorPanel pnl = (IEditorPanel)pnlIter.next(); 
                pnl.setDataModel(data);
            }            
        } catch( Exception e ) {
            FusionUtils.logError(methodName, "Failed", e);
        }        
    }   

    /** This method checks the modified flag for all managed panels to
     * see if any of them have been modified.
     * @return true if any of the panels have been modified, false otherwise.
     */
    public boolean hasBeenModified() {
        String methodName = MODULE_NAME + "hasBeenModified()";
        
        boolean modified = false;
        Iterator pnlIter = thePanels.iterator();
        // Returns as soon as one panel reports a modification, without checking the rest.
        while( pnlIter.hasNext() && !modified ) {
            IEditorPanel pnl = (IEditorPanel)pnlIter.next(); 
            modified = pnl.hasBeenModified();
        }
        return modified;
    } 

    /** This method returns the component associated with this GUI component.
     * @return the base panel, the calling object.
     */
   public JComponent getComponent() {
        return this;
    }  

    /** This method enables or disables all of the panels managed by this class.
     * @param isEnabled the enabled state to be set.
     */
    public void setPanelEnabled(boolean isEnabled) {
        Logger.log(MODULE_NAME + "setPanelEnabled(boolean)" 
            + " b: " + isEnabled);
        
        Iterator pnlIter = thePanels.iterator();
        while( pnlIter.hasNext() ) {
            IEditorPanel pnl = (IEditorPanel)pnlIter.next(); 
            pnl.setPanelEnabled(isEnabled);
        }
    }

    // Listeners are ignored here; the method does nothing.
    public void addListener(Object listener, Class interfaceClass) {
        String methodName = 
            MODULE_NAME + "setListener(Object,Class)";

    }
    
    // Always 0, and setDataType ignores its argument.
    public int getDataType()    {
        return 0;
    }

    public void setDataType(int type)   {  
    }
    
    /** This method handles the itemStateChanged() method defined in the 
     * <b>ItemListener</b> interface. When an item is selected, the current
     * config is saved through the editor.
     * @param e the event associated with changing the selected conditions.
     */
    public void itemStateChanged(ItemEvent e) {
        String methodName = 
            MODULE_NAME + "itemStateChanged(ItemEvent)";
        
        // Only SELECTED events trigger a save, so the DESELECTED event from the same change is
        // ignored.
        if( e.getStateChange() == ItemEvent.SELECTED ) {
            // The flag is static, so every InstrumentConfigEditor sees it while the save runs. It
            // is cleared only if saveCurrentConfig returns normally.
            InstrumentConfigEditor.processingUpdateMsg = true;  
            theEditor.saveCurrentConfig();                       
            InstrumentConfigEditor.processingUpdateMsg = false;
        }

    }
    
    /** This method handles the licenseChanged() method defined in the 
     * <b>IInstrumentLicenseListener</b> interface by refreshing the tree panel.
     * @param lic the changed license.
     */
    
    public void licenseChanged(IInstrumentLicense lic) {
        Logger.log(MODULE_NAME + "licenseChanged(IInstrumentLicense)"
            + " refreshing the tree panel!");
        
        // Force a refresh of the tree panel so the selected config is reloaded.
        InstrumentConfigEditor.processingUpdateMsg = true;                          
        // The static processingUpdateMsg flag is set around the refresh, the same way as in
        // itemStateChanged.
        theEditor.getTreePanel().refresh();
       InstrumentConfigEditor.processingUpdateMsg = false;
    }
    
}
