package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;
import com.mitevex.FCAdmin.interfaces.listeners.IAutosamplerConfigListener;
import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.InfoPanel;
import com.mitevex.FCAdmin.util.widgets.LabelTableCellRenderer;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/** Create an autosampler config editor UI panel where the user can manage autosampler configs.<br><br>
A JTree on the left is used to display the configs.  On the right is a table
showing the names of the trays and how many vials each tray contains.<br><br>
The user selects from the tree and the contents of the right panel change.
@see AutosamplerConfigManager */
public class AutosamplerConfigEditor
	extends JPanel
	implements TreeSelectionListener,
			   IFCAdminProperties,
			   IAutosamplerConfigProperties,
			   IAutosamplerConfigListener,
			   MouseListener, KeyListener,
			   ComponentListener {

	//constants
	private static final String MODULE_NAME = "AutosamplerConfigEditor.";
	private static final String DUMMY_TABLE = "DummyTable";
	private static final double SPLIT_SIZE = 0.2;
	
	//ui
	private JSplitPane splitter;
	private JPanel editorPanel;
	private JTable theTable;
	private TableModel theModel;

	private AutosamplerConfigManager	theManager;
	/**
	 * Keyed by each config's getHashKey(), plus DUMMY_TABLE for the placeholder. A config's entry
	 * is replaced whenever initTable rebuilds its table, so a rebuilt table is found on the next
	 * lookup.
	 */
	private Map theTables = new HashMap();/*Each IAutosamplerConfig has its own table,
	and when the user selects a config from the tree, find the table and display it in
	the right panel*/
	private IAutosamplerConfig selectedConfig = null;
	private AutosamplerConfigTreePanel treePanel;

//control
	private boolean firstTimeShown = true;

	//internationalizable strings
	private static AutosamplerEditorResources theResources = new AutosamplerEditorResources();
	
	private InfoPanel infoPanel;/*Create an info panel to show text from the
	resource bundle.  The panel is displayed below the editor panel*/
	protected boolean showInfoPanel = true;
	
	/**
	 * -1 means no position has been requested yet. componentResized applies this value only when
	 * it is above zero and otherwise falls back to SPLIT_SIZE.
	 */
	private int splitterPos = -1;	
	
	/** Creates the editor for the given manager and registers it as a config listener. */
	protected AutosamplerConfigEditor(AutosamplerConfigManager theManager) {
		setLayout(new BorderLayout());
		this.theManager = theManager;
		// Registration happens before the panels exist, so the manager holds this editor as a
		// listener from construction on.
		this.theManager.addAutosamplerConfigListener(this);
		initPanels();
		initControls();
		
		//create the main split panel
		splitter = new JSplitPane();
		splitter.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		// The listener lets the first real resize set the divider, once the splitter has a width
		// to take a proportion of.
		splitter.addComponentListener(this);
		/*When this is removed and added to the dialog, the splitter pos
		is set properly, but the panels' relative size is not! After the
		addComponentListener above, the relative sizes are honored*/
	
		splitter.setTopComponent(new JScrollPane(treePanel));
		splitter.setBottomComponent(editorPanel);
		// A proportional location has no effect until the splitter is sized. The first resize
		// replaces it with splitterPos or SPLIT_SIZE.
		splitter.setDividerLocation(0.5);
		//the size is set in componentResized(ComponentEvent) so dont set it here
		add(splitter, BorderLayout.CENTER);
	}
	
	private void initPanels() {
		String methodName = MODULE_NAME + "initPanels()";
		//right side panel
		editorPanel = new JPanel();
		editorPanel.setLayout(new BorderLayout());
		
		/*Create a dummy table and put it in the right panel until the user selects
		an item in the tree panel.*/
		JTable table = new JTable();
		// The placeholder is disabled and is never shown while a config is selected, so the tray
		// actions do nothing on it.
		table.setEnabled(false);
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(table.getPreferredSize());
		editorPanel.add(scrollPane, BorderLayout.CENTER);
		theTables.put(DUMMY_TABLE, table);
		
		/*Info panel is used to display text below the scroller that contains the table*/
		infoPanel = new InfoPanel();
		infoPanel.setTitle(theResources.infoPanelTitle);
		infoPanel.setText(theResources.infoPanelText);
		if (showInfoPanel)
			editorPanel.add(infoPanel.getComponent(), BorderLayout.SOUTH);
		
		//tree panel shows all the configs
		treePanel = new AutosamplerConfigTreePanel(theManager);
		treePanel.addTreeSelectionListener(this);
	}

	private void initControls() {
		String methodName = MODULE_NAME + "initControls()";
		
		enableControls();
	}

	private void enableControls() {
		String methodName = MODULE_NAME + "enableControls()";
	}
	
	private void enableControls(boolean enabled) {
		String methodName = MODULE_NAME + "enableControls(boolean)";
	}
	
	//methods
	protected IAutosamplerConfig getSelectedConfig() {
		return selectedConfig;
	}
	
	protected JTable initTable(IAutosamplerConfig autosamplerConfig) {
		String methodName = MODULE_NAME + "initTable(IAutosamplerConfig)";
		
		//create the table and model
		theModel = new AutosamplerConfigTableModel(autosamplerConfig, theManager);
		theTable = new JTable(theModel);
		theTable.getColumnModel().setColumnMargin(1);
		theTable.setColumnSelectionAllowed(false);
		theTable.setRowSelectionAllowed(true);
		theTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		theTable.setDragEnabled(false);
		theTable.addMouseListener(this);
		theTable.addKeyListener(this);
		theTable.getTableHeader().setReorderingAllowed(false);
		
		/*Store the reference to this JTable in the map so it is reused
		when the config is selected again.*/ 
		theTables.put(autosamplerConfig.getHashKey(), theTable);
		
		/*Size the tray name column from its preferred width*/
		TableColumn trayColumn = theTable.getColumn(theModel.getColumnName(AutosamplerConfigTableModel.TRAY_NAME_COL));
		trayColumn.setCellRenderer(new LabelTableCellRenderer());
		int trayWidth = FusionUtils.getPreferredWidthForColumn(trayColumn, theTable);
		// A width of zero or less leaves the default sizing. For example, a preferred width of 60
		// gives a range of 60 to 300.
		if (trayWidth > 0) {
			trayColumn.setMinWidth(trayWidth);
			trayColumn.setMaxWidth(trayWidth*5);
		}
			
		/*Size the num vials column from its preferred width*/
		TableColumn vialColumn = theTable.getColumn(theModel.getColumnName(AutosamplerConfigTableModel.NUM_VIALS_COL));
		int vialWidth = FusionUtils.getPreferredWidthForColumn(vialColumn, theTable);
		if (vialWidth > 0) {
			vialColumn.setMinWidth(vialWidth);
			vialColumn.setMaxWidth(vialWidth*5);
		}

		return theTable;
	}
	
	protected void newTray(JTable table) {
		String methodName = MODULE_NAME + "newTray()";
		
		try {
			//do nothing is the table isnt displaying (visible)
			if (!table.isShowing())
				return;
			
			/*The user can only add a tray from the LAST/bottom row in the table.
			
			Check for the bottom row selection.*/
			if (table.getSelectedRow() == table.getModel().getRowCount() - 1) {
				//show the dialog to add a tray.
				AddRowDialog dlg = new AddRowDialog();
				int response = dlg.showDialog();
				
				//exit is user cancelled
				if (response != JOptionPane.OK_OPTION)
					return;
				
				// With no config selected, the dialog still appears but its result is dropped and
				// nothing is marked dirty.
				if (selectedConfig != null) {
					//check for blank name
					if (!dlg.getTrayName().trim().equals("")) {
						selectedConfig.addTray(
							dlg.getTrayName(),
							dlg.getNumVials().intValue()
						);
						//rebuild the table for the config so it shows the change
						this.initTable(selectedConfig);
						refreshContents();
						
						//set the flag
						Logger.log(methodName + " setting the local dirty flag.",
							8);
						theManager.setDirtyFlag(true);
					}
					else {
						//display an error
						JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
							theResources.blankTraynameError,
							FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
		catch (Exception x) {
			FusionUtils.logError(methodName, "Failed", x);
		}
	}
	
	protected void deleteSelectedTray(JTable table) {
		String methodName = MODULE_NAME + "deleteSelectedTray(JTable)";
		
		try {
			//exit if the table isnt displayed i.e. its the dummy table
			if (!table.isShowing())
				return;
			
			//exit if no config is assigned
			if (selectedConfig == null)
				return;
			
			// -1 when nothing is selected. A right-click does not select a row, so the popup can
			// reach here with -1.
			int selectedRow = table.getSelectedRow();
			
			/*If no row is selected, or the row is the bottom row - the maker for adding
			trays - exit with an error.
			
			If the user right-clicks without selecting a row, then table.getSelectedRow()
			returns -1*/
			if (selectedRow != -1 &&
				selectedRow != table.getModel().getRowCount() - 1) {
				
				// The tray name column holds the name that removeTray uses as the key.
				String trayName = (String)table.getModel().getValueAt(selectedRow, AutosamplerConfigTableModel.TRAY_NAME_COL);
				
				int response = JOptionPane.showConfirmDialog(FCAdminFrame.theFrame,
					theResources.deleteTrayPrompt + " " + trayName,
					FCAdminFrame.frameTitle, JOptionPane.YES_NO_OPTION);
				//if Yes was pressed then remove the tray
				if (response == JOptionPane.YES_OPTION) {
					selectedConfig.removeTray(trayName);
					
					//rebuild the table for the config so it shows the change
					this.initTable(selectedConfig);
					refreshContents();
					
					//set the flag
					Logger.log(methodName + " setting the local dirty flag.",
						8);
					theManager.setDirtyFlag(true);
				}
			}
			else {
				JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
					theResources.noTraySelectedError,
					FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
			}
		}
		catch (Exception x) {
			FusionUtils.logError(methodName, "Failed", x);
		}
	}
	
	/**
	 * Before the splitter is on screen, a pixel location would be lost, so it is stored and
	 * applied on the first resize.
	 */
	protected void setSplitterPos(int splitterPos) {
		if (splitter.isShowing())
			splitter.setDividerLocation(splitterPos);
		else
			this.splitterPos = splitterPos;
	}
	
	/**
	 * Once the constructor has run, the splitter exists, so the live divider location is returned
	 * rather than the stored value.
	 */
	protected int getSplitterPos() {
		if (splitter != null)
			return splitter.getDividerLocation();
		else
			return this.splitterPos;
	}

//from TreeSelectionListener
	public void valueChanged(TreeSelectionEvent tse) {
		String methodName = MODULE_NAME + "valueChanged(TreeSelectionEvent)";
		Logger.log(methodName, 6);
		try {
			// This is null when the selection is cleared, which leaves nodeObject null and falls through
			// to the dummy table.
			TreePath tp = tse.getNewLeadSelectionPath();
			Object nodeObject = null;
			if (tp != null) {
				// The cast assumes every tree node is a DefaultMutableTreeNode. Any other node
				// type throws, and the exception is caught and logged below.
				nodeObject = ((DefaultMutableTreeNode)tp.getLastPathComponent()).
					getUserObject();
			}
			
			//only support IAutosamplerConfig nodes
			if (nodeObject instanceof IAutosamplerConfig)
				selectedConfig = (IAutosamplerConfig)nodeObject;
			else
				selectedConfig = null;
			//refresh the UI
			refreshContents();
		}
		catch (Exception x) {
			FusionUtils.logError(methodName, "Failed", x);
		}
	}
	
	protected void refreshContents() {
		String methodName = MODULE_NAME + "refreshContents()";
		try {
			//determine which table to show
			if (selectedConfig != null) {
				// A table is built at most once per config key and then reused until a tray edit
				// rebuilds it.
				Object object = theTables.get(selectedConfig.getHashKey());
				if (object != null && object instanceof JTable) {
					theTable = (JTable)object;
					theModel = theTable.getModel();
				}
				else
					theTable = initTable(selectedConfig);
			}
			else
				theTable = (JTable)theTables.get(DUMMY_TABLE);
			
			//need to clear out the component first
			editorPanel.removeAll();
	
			//Now wrap the content around a JPanel
			JPanel wrapperPanel = new JPanel();
			wrapperPanel.setLayout(new BorderLayout());
			JScrollPane scroller = new JScrollPane(theTable);
			scroller.setPreferredSize(theTable.getPreferredSize());
			scroller.setViewportBorder(new EmptyBorder(0,0,0,0));
			wrapperPanel.add(scroller, BorderLayout.CENTER);
			editorPanel.add(new JScrollPane(wrapperPanel), BorderLayout.CENTER);
			if (showInfoPanel)
				editorPanel.add(infoPanel.getComponent(), BorderLayout.SOUTH);
			//update the UI
			editorPanel.validate();
			editorPanel.repaint();
		}
		catch (Exception x2) {
			FusionUtils.logError(methodName, "Failed", x2);
		}
	}
	
	protected AutosamplerConfigTreePanel getTreePanel() {
		return treePanel;
	}
	
	protected JPanel getEditorPanel() {
		return editorPanel;
	}
	
//from IAutosamplerConfigListener
	public void configAdded(IAutosamplerConfig config) {
		String methodName = MODULE_NAME + "configAdded(IAutosamplerConfig";
	}
	
	public void configRemoved(IAutosamplerConfig config) {
		String methodName = MODULE_NAME + "configRemoved(IAutosamplerConfig)";
	}
	
//from MouseListener

	public void mouseClicked(MouseEvent me) {
		String methodName = MODULE_NAME + "mouseClicked(MouseEvent)";
		
		Object source = me.getSource();
		if (source instanceof JTable) {
			JTable table = (JTable)source;
			//show popup is event is a popup trigger
			if (me.isPopupTrigger()) {
				// Which mouse event is the popup trigger depends on the platform, so the trigger
				// is checked on press, click and release.
				showPopup(table, me);
			}
			else {
				//otherwise add a new tray
				newTray(table);
			}
		}
	}
	
	public void mousePressed(MouseEvent me) {
		// On some platforms (Linux) the popup trigger is the press.
		mouseReleased(me);
	}
	
	public void mouseReleased(MouseEvent me) {
		String methodName = MODULE_NAME + "mouseReleased(MouseEvent)";
		
		Object source = me.getSource();
		if (source instanceof JTable) {
			JTable table = (JTable)source;
			//nothing is selected if the user right clicks table without selecting an item
			if (me.isPopupTrigger())
				showPopup(table, me);
		}
	}
	
	public void mouseEntered(MouseEvent me) {}
  
	public void mouseExited(MouseEvent me) {}
	
//from KeyListener
	public void keyTyped(KeyEvent ke) {}
	
	public void keyPressed(KeyEvent ke) {}
	
	public void keyReleased(KeyEvent ke) {
		String methodName = MODULE_NAME + "keyReleased(KeyEvent)";
		
		Object source = ke.getSource();
		if (source instanceof JTable) {
			switch (ke.getKeyCode()) {
			case KeyEvent.VK_INSERT:				
				//add a tray
				newTray((JTable)source);
				break;
			case KeyEvent.VK_DELETE:
				//remove a tray
				deleteSelectedTray((JTable)source);
				// Only Delete is consumed. Insert passes on to the table's other listeners.
				ke.consume();
				break;
			default:
				break;
			}
		}
	}

//from ComponentListener
	public void componentResized(ComponentEvent ce) {
		// The flag makes this run on the first resize only, so later resizes keep wherever the
		// user dragged the divider.
		if (firstTimeShown) {
			firstTimeShown = false;
			/*Only set the divider location ONCE when the dialog is first
			constructed, otherwise the user cant adjust it*/
			
			/*When the panels returned from AutosamplerConfigDialog.getEditorPanel()
			are added to the dialog, these calculations do NOT work.  PERIOD! But
			when placed here they do!*/	
			if (splitterPos > 0)
				splitter.setDividerLocation(splitterPos);
			else
				splitter.setDividerLocation(SPLIT_SIZE);
		}
	}
	
	public void componentMoved(ComponentEvent ce) {}  
  public void componentHidden(ComponentEvent ce) {}  
  public void componentShown(ComponentEvent ce) {} 

//private
	private void showPopup(JTable table, MouseEvent me) {
		String methodName = MODULE_NAME + "showPopup(JTable,MouseEvent)";
	
		try {
			//exit if the last (add tray) row is selected
			if (table.getSelectedRow() == table.getModel().getRowCount() - 1)
				return;
			
			JPopupMenu popup = new JPopupMenu();
			DeleteTrayAction action = new DeleteTrayAction(
				theResources.deleteTrayMenu, this, table);
			popup.add(new JMenuItem(action));
			//show the popup
			popup.show(table, me.getX(), me.getY());
		}
		catch (Exception x) {
			FusionUtils.logError(methodName, "Failed", x);
		}
	}
}
