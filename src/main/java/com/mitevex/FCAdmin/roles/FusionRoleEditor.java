package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionRoleListener;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.CheckBoxTableCellRenderer;
import com.mitevex.FCAdmin.util.widgets.InfoPanel;
import com.mitevex.FCAdmin.util.widgets.LabelHeaderRenderer;
import com.mitevex.FCAdmin.util.widgets.LabelTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
    * The Fusion user role editor panel used by the FusionRoleManager.
    * A tree of roles at the left controls which role gets edited in the
    * right area. For each role there is a table containing its operations'
    * access settings and an e-sign panel.
    *     
    * The "theTables" and "theEsignPanels" members hold one settings table
    * and one e-sign panel for each role, keyed by the role name.
    */
public class FusionRoleEditor extends JPanel implements TreeSelectionListener, IFCAdminProperties, IFusionRoleListener, IFusionRoleManagerProperties, TableModelListener, ItemListener, ComponentListener {
	private final static String MODULE_NAME = "FusionRoleEditor.";

	/** Default key for the dummy table/esign container settings when first creating role editor. */
	private static final String DUMMY_TABLE = "DummyTable";

	/** The space around the scrollpane to make room for its scrollbar. */
	private static final int SCROLLPANE_PADDING = 40;

	/** The default divider location as a proportion of the entire window size. */
	private static final double SPLIT_SIZE = 0.20;

	/** The split pane holding the role tree and the editor panel. */
	private JSplitPane splitter;
	
	/** The editor panel holding the ops table and the e-sign panel. */
	private JPanel editorPanel;

	/** The manager that serves as control model for the entire editor. */
	private FusionRoleManager theManager;

	/** Collection containing the settings table of each role. [String (role name), JTable] */
	private Map theTables = new HashMap(); 

	/** Collection containing the e-sign panel of each role. */
	private Map theEsignPanels = new HashMap();

	/** The IFusionRole in context (content region). */
	private IFusionRole selectedRole = null; 

	/** A flag that is true until the splitter is first resized. */
	private boolean firstTimeShown = true;

	/** Must be "North" or "South" to indicate where the esign panel goes relative to ops table. */
	private String esignPanelLocation = BorderLayout.NORTH;
		
	/** The class that holds the tree and its nodes. */
	private FusionRoleTreePanel treePanel;

	/** An informational panel shown below the editor. */
	private InfoPanel infoPanel;
	
	/** Flag controlling whether or not to display the info panel at the bottom. */
	protected boolean showInfoPanel = true;
	
	/** Divider location to apply once the splitter is first shown; -1 if none. */
	private int splitterPos = -1;
	
	/** Dynamically creates the role tree and the editor panel to the right of it.   */
	protected FusionRoleEditor(FusionRoleManager theManager) {
		this.setLayout(new BorderLayout());
		this.theManager = theManager;
		this.theManager.addFusionRoleListener(this);

		// This must run after theManager is set, because the panels read theManager.theResources
		// and the tree is built from the manager. It must also run before the splitter below,
		// which takes treePanel and editorPanel.
		this.initPanels();			
		this.initControls();
		
		splitter = new JSplitPane();
		splitter.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitter.addComponentListener(this);
		splitter.setTopComponent(new JScrollPane(treePanel));
		splitter.setBottomComponent(editorPanel);
		// The splitter has no size yet, so this proportion holds only until the first resize,
		// where componentResized applies splitterPos or SPLIT_SIZE.
		splitter.setDividerLocation(0.5);
		this.add(splitter, BorderLayout.CENTER);
	}

	/** Initializes the tree, table and esign panels for the FusionRoleEditor.     */
	private void initPanels() {
		String methodName = MODULE_NAME + "initPanels()";

		editorPanel = new JPanel();
		editorPanel.setLayout(new BorderLayout());
		
		// Create a dummy table for the editor panel.        
		JTable dummyTable = initTable(new FusionRole(DUMMY_TABLE, getDummyOps()));
		// The dummy table is shown while no role is selected; disabling it keeps its checkboxes
		// from being edited.
		dummyTable.setEnabled(false);
		
		// Add the table to the editor panel.
		JScrollPane tempScroll = new JScrollPane(dummyTable);
		// The preferred height is padded by SCROLLPANE_PADDING; for example, a 300-pixel table
		// asks for 340.
		tempScroll.setPreferredSize(new Dimension(dummyTable.getPreferredSize().width, dummyTable.getPreferredSize().height + SCROLLPANE_PADDING));
		editorPanel.add(tempScroll, BorderLayout.CENTER);

		// Add the table to the table collection.  
		theTables.put(DUMMY_TABLE, dummyTable);

		// Add an e-sign panel that corresponds to the dummy table.
		EsignPanel dummyPanel = initEsignPanel(new FusionRole(DUMMY_TABLE, getDummyOps()));
		editorPanel.add(dummyPanel, esignPanelLocation);
		
		// Add an informational panel.
		infoPanel = new InfoPanel();
		infoPanel.setTitle(theManager.theResources.infoPanelTitle);
		infoPanel.setText(theManager.theResources.infoPanelText);
		if (showInfoPanel)
			editorPanel.add(infoPanel, BorderLayout.SOUTH);
		
		// Create the role tree.
		treePanel = new FusionRoleTreePanel(theManager);
		// The editor follows tree selection to choose which role's table is shown.
		treePanel.addTreeSelectionListener(this);
	}

	/** Initializes the controls for the FusionRoleEditor. */
	private void initControls() {
		String methodName = MODULE_NAME + "initControls()";

		// Initial disabling.         
		this.enableControls();
	}

	/** Enables and disables the esign controls depending on whether a role is selected. */
	private void enableControls() {
		String methodName = MODULE_NAME + "enableControls()";

		// Enable the esign controls if a role is currently selected.
		if (selectedRole != null) {
			// This only enables the selected role's panel or disables the dummy panel; the reverse
			// is never done here.
			EsignPanel esign = (EsignPanel) theEsignPanels.get(selectedRole.getName());

			if (esign != null)
				esign.setPanelEnabled(true);
		}
		else {
			EsignPanel dummyEsign = (EsignPanel) theEsignPanels.get(DUMMY_TABLE);

			if (dummyEsign != null)
				dummyEsign.setPanelEnabled(false);
		}            
	}
	
	/** 
		* Enables and disables the esign controls based on param.
		* @param enabled true to enable the controls, false to disable
		*/
	private void enableControls(boolean enabled) {
		String methodName = MODULE_NAME + "enableControls(boolean)";

		// Use the selected role's esign panel, or the dummy one if none is selected.
		if (selectedRole != null) {
			EsignPanel esign = (EsignPanel) theEsignPanels.get(selectedRole.getName());

			if (esign != null)
				esign.setPanelEnabled(enabled);
		}
		else {
			EsignPanel dummyEsign = (EsignPanel) theEsignPanels.get(DUMMY_TABLE);

			if (dummyEsign != null)
				dummyEsign.setPanelEnabled(enabled);
		}            
	}

	/**
	    * Gets the currently selected role.
		* 
	    * @return the current role in context or null if none selected
	    */
	protected IFusionRole getSelectedRole() { return selectedRole; }

	/**
	    * Creates the fusion role's table to display its user access settings
	    * and adds it to the table collection.
	    * 
	    * @param aRole the IFusionRole that takes the table
	    * @return the newly created table for the new IFusionRole
	    */
	protected JTable initTable(IFusionRole aRole) {
		String methodName = MODULE_NAME + "initTable(IFusionRole)";
		JTable returnTable = null;
		
		// Build a new table model to display the table settings.            
		TableModel tableModel = new FusionRoleTableModel(aRole.getRoleOperations(), theManager);
		// The editor listens to every table model it builds, including the dummy's.
		tableModel.addTableModelListener(this);
		returnTable = new JTable(tableModel);
		TableColumnModel colModel = returnTable.getColumnModel();

		colModel.setColumnMargin(1);
		returnTable.setColumnSelectionAllowed(false);
		returnTable.setRowSelectionAllowed(false);
		returnTable.setDragEnabled(false);
		returnTable.getTableHeader().setReorderingAllowed(false);

		// Add it to the table collection.
		theTables.put(aRole.getName(), returnTable);
		           
		// Set the renderers and widths of the columns.
		// Column 0: Operations name
		TableColumn theColumn = returnTable.getColumn(tableModel.getColumnName(FusionRoleTableModel.DISPLAY_NAME_COL));
        theColumn.setCellRenderer(new LabelTableCellRenderer());
		theColumn.setHeaderRenderer(new LabelHeaderRenderer());  
		int prefWidth = FusionUtils.getPreferredWidthForColumn(theColumn, returnTable);
		if (prefWidth > 0)
			theColumn.setMinWidth(prefWidth);

		theColumn = returnTable.getColumn(tableModel.getColumnName(FusionRoleTableModel.ENABLED_COL));
		theColumn.setCellRenderer(new CheckBoxTableCellRenderer());
	    theColumn.setHeaderRenderer(new LabelHeaderRenderer());
		prefWidth = FusionUtils.getPreferredWidthForColumn(theColumn, returnTable);
		// A checkbox column may grow to three times its preferred width, for example 40 to 120
		// pixels. A width of 0 or less keeps the JTable defaults.
		if (prefWidth > 0) {
			theColumn.setMinWidth(prefWidth);
			theColumn.setMaxWidth(prefWidth * 3);
		}

		theColumn = returnTable.getColumn(tableModel.getColumnName(FusionRoleTableModel.ESIGN_COL));
		theColumn.setCellRenderer(new CheckBoxTableCellRenderer());
	    theColumn.setHeaderRenderer(new LabelHeaderRenderer());  
		prefWidth = FusionUtils.getPreferredWidthForColumn(theColumn, returnTable);
		if (prefWidth > 0) {
			theColumn.setMinWidth(prefWidth);
			theColumn.setMaxWidth(prefWidth * 3);
		}

		theColumn = returnTable.getColumn(tableModel.getColumnName(FusionRoleTableModel.REVIEW_COL));
		theColumn.setCellRenderer(new CheckBoxTableCellRenderer());
	    theColumn.setHeaderRenderer(new LabelHeaderRenderer());  
		prefWidth = FusionUtils.getPreferredWidthForColumn(theColumn, returnTable);
		if (prefWidth > 0) {
			theColumn.setMinWidth(prefWidth);
			theColumn.setMaxWidth(prefWidth * 3);
		}

		theColumn = returnTable.getColumn(tableModel.getColumnName(FusionRoleTableModel.APPROVE_COL));
		theColumn.setCellRenderer(new CheckBoxTableCellRenderer());
	    theColumn.setHeaderRenderer(new LabelHeaderRenderer());  
		prefWidth = FusionUtils.getPreferredWidthForColumn(theColumn, returnTable);
		if (prefWidth > 0) {
			theColumn.setMinWidth(prefWidth);
			theColumn.setMaxWidth(prefWidth * 3);
		}

		return returnTable;
	}

	/**
	    * Creates an e-sign panel for aRole and adds it to the e-sign panel collection.     
		* @param aRole the role that is receiving the panel
	    * @return the newly created esign panel
	    */
	private EsignPanel initEsignPanel(IFusionRole aRole) {
		String methodName = MODULE_NAME + "initEsignPanel(IFusionRole)";
	        
		// Build a new panel and add it to the collection.
		EsignPanel returnPanel = new EsignPanel(aRole, this);
		// This replaces any panel already stored under the role's name.
		theEsignPanels.put(aRole.getName(), returnPanel);
		
		return returnPanel;
	}

	/**
	    * Clears the container view, recreates the content then adds it to the container.
		*/
	protected void refreshContents() {
		String methodName = MODULE_NAME + "refreshContents()";
		JTable theTable = null;
		EsignPanel theEsign = null;
        
		try {
			// Activates a pre-existing table.
			if (selectedRole != null) {
				// Tables and panels are cached by role name, so a renamed role gets a fresh table
				// and panel while the old ones stay under the old name.
				Object tableObj = theTables.get(selectedRole.getName());
				if ((tableObj != null) && (tableObj instanceof JTable)) {
					theTable = (JTable) tableObj;
					Logger.log(methodName + " reusing table for " + selectedRole.getName(), 4);
				}
				else {
					theTable = initTable(selectedRole);
					Logger.log(methodName + " creating new table for " + selectedRole.getName(), 4);
				}
			
				// Initializes a new esign panel or reuses the one previously populated.
				Object esignObj = theEsignPanels.get(selectedRole.getName());
				if ((esignObj != null) && (esignObj instanceof EsignPanel)) {
					Logger.log(methodName + " reusing EsignPanel for " + selectedRole.getName(), 7);
					theEsign = (EsignPanel) esignObj;
				}
				else {
					Logger.log(methodName + " creating new EsignPanel for " + selectedRole.getName(), 7);                  
					theEsign = initEsignPanel(selectedRole);
				}
				
				// Refresh the contents and set up the view.
				theEsign.refreshContents();
			}
			else {
				// DUMMY role window case.    
				theTable = (JTable) theTables.get(DUMMY_TABLE);            
				theEsign = (EsignPanel) theEsignPanels.get(DUMMY_TABLE);
			}
        
			// removeAll also removes infoPanel, so it is added again below. validate and repaint
			// are needed after changing the children of a container that may be showing.
			editorPanel.removeAll();               
			JScrollPane tempScroll = new JScrollPane(theTable);
			tempScroll.setPreferredSize(new Dimension(theTable.getPreferredSize().width, theTable.getPreferredSize().height + SCROLLPANE_PADDING));
            
			JPanel combinedPanel = new JPanel();
			combinedPanel.setLayout(new BorderLayout());
			combinedPanel.add(tempScroll, BorderLayout.CENTER);
			combinedPanel.add(theEsign, esignPanelLocation);
			// The table and the e-sign panel share one scroll pane so they scroll together when
			// the editor is short.
			JScrollPane effectiveEsign = new JScrollPane(combinedPanel);
			editorPanel.add(effectiveEsign, BorderLayout.CENTER);
			
			if (showInfoPanel)
				editorPanel.add(infoPanel, BorderLayout.SOUTH);
		
			editorPanel.validate();
			editorPanel.repaint();	
			// The enabled state is reapplied after the panels are swapped.
			this.enableControls();
		}
            
		catch (Exception e) { FusionUtils.logError(methodName, "Failed", e);         }
	}

	/**  Reloads the role tree.  */
	protected void reload() {
		String methodName = MODULE_NAME + "reload()";
		getTreePanel().reload();
	}

	/**
	    * Sets the divider location for the splitter window.   
		* @param size the divider location in pixels
	    */
	protected void setSplitterPos(int size) { 
		// Before the splitter is first resized, the location is stored and applied on that resize;
		// once it has been laid out, the location is applied directly.
		if (splitter.isShowing() || !firstTimeShown)
			splitter.setDividerLocation(size);
		else
			splitterPos = size;
	}
	
	/**
	    * Gets the divider location for the splitter window.
	    * @return the splitter divider location in pixels
	    */
	protected int getSplitterPos() {
		// The constructor sets splitter, so once built this returns the live divider location
		// rather than splitterPos.
		if (splitter != null)
			return splitter.getDividerLocation();
		else
			return splitterPos;
	}

	/* (non-Javadoc)
		* @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		*/
	public void valueChanged(TreeSelectionEvent e) {            
		String methodName = MODULE_NAME + "valueChanged(TreeSelectionEvent)";
		Logger.log(methodName, 6);
            
		try {
			Object nodeInfo = null;
			TreePath thePath = e.getNewLeadSelectionPath();
					
			// A cleared selection, or a node whose user object is not a role, falls back to the
			// dummy view.
			if (thePath != null)    
				nodeInfo = ((DefaultMutableTreeNode) thePath.getLastPathComponent()).getUserObject();
                
			if (nodeInfo instanceof IFusionRole) {
				IFusionRole aRole = (IFusionRole) nodeInfo;
				selectedRole = aRole;
				Logger.log(methodName + " got a role: " + aRole.getName(), 8);
			}
			else {
				selectedRole = null;
			}
 
			// Update the view.
			this.refreshContents();
		}
        
		catch (Exception ex) { FusionUtils.logError(methodName, "Failed", ex);         }
	}

	/**
	    * Accessor gets the navigation tree used in the editor's list view. 
		* @return the FusionRoleTreePanel currently in use
	    */
	protected FusionRoleTreePanel getTreePanel() { return treePanel; }
            
	/** 
	    * Accessor gets the editor panel shown in the right region of the splitter. 
		* @return the editor panel
		*/ 
	protected JPanel getEditorPanel() { return editorPanel; }
            
	/** 
	    * Accessor gets the manager who owns this editor. 
		* @return the owner FusionRoleManager 
		*/
	protected FusionRoleManager getManager() { return theManager; }

	/** Creates a collection of dummy ops keyed by their names. */
	private Map getDummyOps() {
		Map dummyOps = new HashMap();
                        
		dummyOps.put("InstrumentConfigOp", new FusionOperation("InstrumentConfigOp"));
		dummyOps.put("ExperimentSetupOp", new FusionOperation("ExperimentSetupOp"));
		dummyOps.put("GenerateDesignOp", new FusionOperation("GenerateDesignOp"));
		dummyOps.put("StandardsBracketingOp", new FusionOperation("StandardsBracketingOp"));
		dummyOps.put("ExportDesignOp", new FusionOperation("ExportDesignOp"));
		dummyOps.put("MatrixMasterOp", new FusionOperation("MatrixMasterOp"));
		dummyOps.put("ImportRepsonsesOp", new FusionOperation("ImportRepsonsesOp"));
		dummyOps.put("EnterResponsesOp", new FusionOperation("EnterResponsesOp"));
		dummyOps.put("EnterSamplePrepOp", new FusionOperation("EnterSamplePrepOp"));
		dummyOps.put("AnalyzeDataOp", new FusionOperation("AnalyzeDataOp"));
		dummyOps.put("ModelOptionsOp", new FusionOperation("ModelOptionsOp"));
		dummyOps.put("ExportOptimizerOp", new FusionOperation("ExportOptimizerOp"));
		dummyOps.put("GeneratePredictionsOp", new FusionOperation("GeneratePredictionsOp"));
		dummyOps.put("ExportUserSettingsOp", new FusionOperation("ExportUserSettingsOp"));
		dummyOps.put("FusionReporterOp", new FusionOperation("FusionReporterOp"));
		dummyOps.put("AuditLogOp", new FusionOperation("AuditLogOp"));
		dummyOps.put("TemplateSaveOp", new FusionOperation("TemplateSaveOp"));
                
		return dummyOps;    
	}            
        
	/**
	    * Notifies implementor that a role has been added to the manager.
	    * 
	    * @param theRole
	    *            the role that was added
	    */
   public void roleAdded(IFusionRole theRole) {
      String methodName = MODULE_NAME + "roleAdded(IFusionRole)";
            
      try {
         // The table and panel are built when the role is added, so refreshContents normally finds
         // them cached.
         initTable(theRole);
         initEsignPanel(theRole);
      }
            
      catch (Exception e) { FusionUtils.logError(methodName, "Failed", e);         }
   }

	/**
	    * Notifies implementor that a role has been removed from the manager.
	    * 
	    * @param theRole
	    *            the role that was removed
	    */
   public void roleRemoved(IFusionRole theRole) {
      String methodName = MODULE_NAME + "roleRemoved(IFusionRole)";
            
      try {
         Logger.log(methodName + " removing " + theRole.getName(), 6);
         // Entries are removed under the role's current name.
         theTables.remove(theRole.getName());
         theEsignPanels.remove(theRole.getName());
      }
            
      catch (Exception e) { FusionUtils.logError(methodName, "Failed", e);         }
   }

	/* (non-Javadoc)
	    * @see javax.swing.event.TableModelListener#tableChanged(javax.swing.event.TableModelEvent)
	    */
   public void tableChanged(TableModelEvent e) {
      String methodName = MODULE_NAME + "tableChanged(TableModelEvent)";
            
      Logger.log(methodName, 6);
            
      try {
         // Only UPDATE events cause a repaint; inserts and deletes are ignored. An update in any
         // model, the dummy's included, repaints the selected role's table.
         if (e.getType() == TableModelEvent.UPDATE) {
            int row = e.getFirstRow();
            int col = e.getColumn();
            Logger.log(methodName + " Updating row: " + row + " col: " + col, 7);                       

            if (selectedRole != null)
               ((JTable) theTables.get(selectedRole.getName())).repaint();    
         }            
      }
            
      catch (Exception ex) { FusionUtils.logError(methodName, "Failed", ex);         }
   }

	/* (non-Javadoc)
	    * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	    */
   public void itemStateChanged(ItemEvent e) {
      String methodName = MODULE_NAME + "itemStateChanged(ItemEvent)";
            
      try {
         // Any item change just reapplies the enabled state for the current selection.
         this.enableControls();
      }
            
      catch (Exception ex) { FusionUtils.logError(methodName, "Failed", ex);     }
   }

	/* (non-Javadoc)
	    * @see java.awt.event.ComponentListener#componentResized(java.awt.event.ComponentEvent)
	    */
   public void componentResized(ComponentEvent e) {
      // This runs only on the first resize, so later resizes keep the user's divider position. A
      // stored splitterPos above 0 wins; otherwise SPLIT_SIZE applies, putting the divider near
      // 200 on a splitter 1000 pixels wide.
      if (firstTimeShown) {
         firstTimeShown = false;
                
         if (splitterPos > 0)
            splitter.setDividerLocation(splitterPos);
         else
            splitter.setDividerLocation(SPLIT_SIZE);
      }
   }

	/* (non-Javadoc)
	    * @see java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent)
	    */
   public void componentMoved(ComponentEvent e) { }

	/* (non-Javadoc)
	    * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	    */
   public void componentShown(ComponentEvent e) { }

	/* (non-Javadoc)
	    * @see java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent)
	    */
   public void componentHidden(ComponentEvent e) { }
}
