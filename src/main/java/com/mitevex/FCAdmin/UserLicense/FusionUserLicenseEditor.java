/*
 * Shows every user license from a FusionUserLicenseManager in a sortable Swing table, inside a
 * panel that can also carry an info panel. Construction calls refreshContents, which asks
 * initTable for a fresh FusionUserLicenseTableModel over the manager's licenses. initTable wraps
 * that model in a SortTableModel and a JTable whose header clicks come back to mouseClicked for
 * sorting. Editing state lives in the table model: hasBeenModified, setEditorEnabled and
 * getUpdatedLicenses all delegate to it, and the manager reads the selected user through
 * getSelectedUserName. validateContents and saveContents always report success.
 */
package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.SortTableModel;
import com.mitevex.FCAdmin.util.widgets.CheckBoxTableCellRenderer;
import com.mitevex.FCAdmin.util.widgets.InfoPanel;
import com.mitevex.FCAdmin.util.widgets.LabelTableCellRenderer;
import com.mitevex.FCAdmin.util.widgets.SortLabelHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class FusionUserLicenseEditor
    extends JPanel
    implements IEditorPanel, IFCAdminProperties, IFusionUserLicenseProperties,
               TableModelListener, MouseListener{
	
    private static final String MODULE_NAME = "FusionUserLicenseEditor.";
    
    private JPanel editorPanel;
    private JTable theTable;
    /**
     * This sorting wrapper is the model the JTable actually displays. View rows index into it, not
     * into theModel directly.
     */
    private SortTableModel theSortModel;
    /**
     * The underlying license model is replaced on every refreshContents, so anything read from it
     * reflects only the latest rebuild.
     */
    private FusionUserLicenseTableModel theModel;
    private FusionUserLicenseManager theManager;
    /**
     * Panel-level key/value store used only by getProperty and setProperty, separate from the
     * license data. Being a HashMap, it accepts null keys and values.
     */
    private Map theProps = new HashMap();
    private InfoPanel infoPanel;
    /**
     * Read on each refreshContents, so a change takes effect at the next rebuild.
     */
    protected boolean showInfoPanel = true;
    
    private UserLicenseManagerResources theResources;
    
    
    /**
     * Order matters. Resources must be set before initPanels, which reads the info text and,
     * through the table build, the arrow icons. editorPanel exists only after initPanels, so it is
     * added last.
     */
    protected FusionUserLicenseEditor(FusionUserLicenseManager theManager){
    	super();
    	this.setLayout(new BorderLayout());
    	this.theManager = theManager;
    	this.theResources = FusionUserLicenseManager.theResources;
    	this.initPanels();    	
		this.add(editorPanel, BorderLayout.CENTER);
    } //constructor
    
    
    private void initPanels(){
        String methodName = MODULE_NAME + "initPanels()";
        this.editorPanel = new JPanel();
        this.editorPanel.setLayout(new BorderLayout());   
        this.infoPanel = new InfoPanel();
        this.infoPanel.setTitle(theResources.infoPanelTitle);
        this.infoPanel.setText(theResources.infoPanelText);
        // Builds the table at once, so the panel is filled as soon as it is constructed. infoPanel
        // must already exist because refreshContents may add it.
        this.refreshContents();
    } //initPanels
    
    
    /**
     * Returns null if any step throws, for example when a header name is not found by getColumn.
     * In that case theModel and theSortModel may already have been replaced.
     */
    protected JTable initTable(){
        String methodName = MODULE_NAME + "initTable(IFusionUserLicense)";
        JTable resultTable = null;
        try{
            Object obj = null;
            this.theModel = 
        	new FusionUserLicenseTableModel(this.theManager.getUserLicenses(), this.theManager);
            // Model events reach tableChanged, which only logs them.
            this.theModel.addTableModelListener(this);
            this.theSortModel = new SortTableModel(this.theModel);
            // The table is bound to the sorting wrapper, so the rows the user sees follow its
            // current order.
            JTable newTable = new JTable(this.theSortModel);
            newTable.getColumnModel().setColumnMargin(1); 
            newTable.setColumnSelectionAllowed(false);
            newTable.setRowSelectionAllowed(false);
            newTable.setDragEnabled(false);
            newTable.getTableHeader().setReorderingAllowed(false);
            // Header clicks reach mouseClicked, which sorts by the clicked column.
            newTable.getTableHeader().addMouseListener(this);            
                   
            // Columns are looked up by their header name. Model columns 0 to 6 each get a
            // renderer, a sortable header and width limits. Setting up columns 5 and 6 before 3
            // and 4 does not change the order they are shown in.
            TableColumn theColumn = 
        	newTable.getColumn(this.theModel.getColumnName(0));
            // Only column 0 draws check boxes; the other configured columns use label renderers.
            theColumn.setCellRenderer(new CheckBoxTableCellRenderer());
                    
        	
            theColumn.setHeaderRenderer(
        		new SortLabelHeaderRenderer(this.theSortModel,
        			this.theResources.upArrowIcon, this.theResources.downArrowIcon));
            int preferredWidth = FusionUtils.getPreferredWidthForColumn(theColumn, newTable);
            // A width of 0 or less keeps the default limits. Otherwise the column can grow to
            // three times its preferred width, so 40 gives a range of 40 to 120 pixels.
            if (preferredWidth > 0){
        	theColumn.setMinWidth(preferredWidth);
        	theColumn.setMaxWidth(preferredWidth*3);
            } //end if
           
            theColumn = 
        	newTable.getColumn(this.theModel.getColumnName(1));
            theColumn.setCellRenderer(new LabelTableCellRenderer());
             
        	
            theColumn.setHeaderRenderer(
        		new SortLabelHeaderRenderer(this.theSortModel,
        			this.theResources.upArrowIcon, this.theResources.downArrowIcon));
            preferredWidth = FusionUtils.getPreferredWidthForColumn(theColumn, newTable);
            if (preferredWidth > 0){
        	theColumn.setMinWidth(preferredWidth);
        	theColumn.setMaxWidth(preferredWidth*3);
            } //end if
            
            theColumn = 
        	newTable.getColumn(this.theModel.getColumnName(2));
            theColumn.setCellRenderer(new LabelTableCellRenderer());
             
        	
            theColumn.setHeaderRenderer(
        		new SortLabelHeaderRenderer(this.theSortModel,
        			this.theResources.upArrowIcon, this.theResources.downArrowIcon));
            preferredWidth = FusionUtils.getPreferredWidthForColumn(theColumn, newTable);
            if (preferredWidth > 0){
        	theColumn.setMinWidth(preferredWidth);
        	theColumn.setMaxWidth(preferredWidth*3);
            } //end if
            
            theColumn = 
        	newTable.getColumn(this.theModel.getColumnName(5));
            theColumn.setCellRenderer(new LabelTableCellRenderer());
             
        	
            theColumn.setHeaderRenderer(
        		new SortLabelHeaderRenderer(this.theSortModel,
        			this.theResources.upArrowIcon, this.theResources.downArrowIcon));
            preferredWidth = FusionUtils.getPreferredWidthForColumn(theColumn, newTable);
            if (preferredWidth > 0){
        	theColumn.setMinWidth(preferredWidth);
        	theColumn.setMaxWidth(preferredWidth*3);
            } //end if
            
            theColumn = 
        	newTable.getColumn(this.theModel.getColumnName(6));
            theColumn.setCellRenderer(new LabelTableCellRenderer());
                    	
            theColumn.setHeaderRenderer(
        		new SortLabelHeaderRenderer(this.theSortModel,
        			this.theResources.upArrowIcon, this.theResources.downArrowIcon));
            preferredWidth = FusionUtils.getPreferredWidthForColumn(theColumn, newTable);
            if (preferredWidth > 0){
        	theColumn.setMinWidth(preferredWidth);
        	theColumn.setMaxWidth(preferredWidth*3);
            } //end if
            
            theColumn = 
        	newTable.getColumn(this.theModel.getColumnName(3));
            theColumn.setCellRenderer(new LabelTableCellRenderer());
             
        	
            theColumn.setHeaderRenderer(
        		new SortLabelHeaderRenderer(this.theSortModel,
        			this.theResources.upArrowIcon, this.theResources.downArrowIcon));
            preferredWidth = FusionUtils.getPreferredWidthForColumn(theColumn, newTable);
            if (preferredWidth > 0){
        	theColumn.setMinWidth(preferredWidth);
        	theColumn.setMaxWidth(preferredWidth*3);
            } //end if
            
            theColumn = 
        	newTable.getColumn(this.theModel.getColumnName(4));
            theColumn.setCellRenderer(new LabelTableCellRenderer());
             
        	
            theColumn.setHeaderRenderer(
        		new SortLabelHeaderRenderer(this.theSortModel,
        			this.theResources.upArrowIcon, this.theResources.downArrowIcon));
            preferredWidth = FusionUtils.getPreferredWidthForColumn(theColumn, newTable);
            if (preferredWidth > 0){
        	theColumn.setMinWidth(preferredWidth);
        	theColumn.setMaxWidth(preferredWidth*3);
            } //end if
            
            resultTable = newTable;
        }catch(Exception e){
        	FusionUtils.logError(methodName, "Failed", e);
        } //end try/catch
        return resultTable;
    } //initTable  
    
    
    public Object getProperty(Object propName){
    	String methodName = MODULE_NAME + "getProperty(Object)";
    	Object propValue = null;
    	try{
    		propValue = theProps.get(propName);
    	}catch(Exception e){
    		FusionUtils.logError(methodName, "failed", e);
    	} //end try/catch
    	return propValue;
    } //getProperty
    
    
    public void setProperty(Object propName, Object propValue){
    	String methodName = MODULE_NAME + "setProperty(Object,Object)";
    	try{
    	    this.theProps.put(propName, propValue);
    	}catch(Exception e){
    		FusionUtils.logError(methodName, "Failed", e);
    	} //end try/catch
    } //setProperty  
    
    
    public void refreshContents(){
        String methodName = MODULE_NAME + "refreshContents()";
        try{
        	// These size dumps exist only for debug logging. On the first call theTable is still
        	// null, and the empty catch keeps that from stopping the rebuild.
        	try{
                Logger.log(methodName + " theTable.getSize(): " + theTable.getSize().toString(), 6);
                Logger.log(methodName + " theTable.getPreferredSize(): " + theTable.getPreferredSize().toString(), 6);
        	    Logger.log(methodName + " editorPanel.getSize(): " + editorPanel.getSize().toString(), 6);
        	    Logger.log(methodName + " this.getSize(): " + this.getSize().toString(), 6);
        	}catch(Exception e){}
        	// Every refresh builds a new model from the manager's current licenses, so edits and
        	// dirty state held by the previous model are no longer reachable through this editor.
        	this.theTable = this.initTable();
        	JPanel tablePanel = new JPanel();
        	tablePanel.setLayout(new BorderLayout());
            	JScrollPane scrollPane = new JScrollPane(theTable);
                Logger.log(methodName + " scrollPane.getSize(): " + scrollPane.getSize(), 6);
                Logger.log(methodName + " scrollPane.getPreferredSize(): " + scrollPane.getPreferredSize(), 6);
            	// If initTable returned null, the scroll pane stays empty and keeps its own size.
            	if (theTable != null)
            	    scrollPane.setPreferredSize(theTable.getPreferredSize());
            	scrollPane.setViewportBorder(new EmptyBorder(0,0,0,0));
            	tablePanel.add(scrollPane, BorderLayout.CENTER);
            	// Clearing first keeps repeated refreshes from stacking old tables and info
            	// panels.
            	this.editorPanel.removeAll();           	
            	this.editorPanel.add(new JScrollPane(tablePanel), BorderLayout.CENTER);
            	if (this.showInfoPanel)
            	    this.editorPanel.add(this.infoPanel.getComponent(), BorderLayout.SOUTH);
            	// Swing needs validate and repaint here to lay out and draw the replaced children.
            	this.editorPanel.validate();
            	this.editorPanel.repaint();
        }catch(Exception e){
        	FusionUtils.logError(methodName, "Failed", e);
        } //end try/catch
    } //refreshContents
    
    
    public boolean validateContents(boolean isSilent){
    	// No checks are made: isSilent has no effect and the result is always true.
    	boolean isValid = true;	
    	return isValid;
    } //validateContents
    
    
    public boolean validateContents(){
    	return this.validateContents(false);
    } //validateContents
   

    public boolean saveContents(boolean isSilent){
    	// Nothing is written from here; updated licenses leave the editor through
    	// getUpdatedLicenses.
    	boolean isSaved = true;	
    	return isSaved;
    } //saveContents   
    
    
    public boolean saveContents(){
    	return this.saveContents(false);
    } //saveContents
    
    
    public boolean hasBeenModified(){
    	String methodName = MODULE_NAME + "hasBeenModified()";
    	boolean hasBeenModified = false;
    	try{
    		// If no model was built, the exception is logged and false is returned.
    		hasBeenModified = this.theModel.isDirty();
    	}catch(Exception e){
    		FusionUtils.logError(methodName, "failed", e);
    	} //end try/catch
    	return hasBeenModified;
    } //hasBeenModified
    
    
    public JComponent getComponent(){
    	return this;
    } //getComponent
    
    
    public IFusionData getDataModel(){
    	return null;
    } //getDataModel
    
    
    public void setDataModel(IFusionData theModel){
    	
    } //setDataModel
    
    
    public void setPanelEnabled(boolean isEnabled){
    	String methodName = MODULE_NAME + "setPanelEnabled(boolean)";
    	try{
    		// This only blocks interaction with the table; setEditorEnabled passes the flag to the
    		// model instead.
    		this.theTable.setEnabled(isEnabled);
    	}catch(Exception e){
    		FusionUtils.logError(methodName, "Failed", e);
    	} //end try/catch
    } //setPanelEnabled
    
    
    public void addListener(Object obj, Class listenerClass){
    	String methodName = MODULE_NAME + "setListener(Object,Class)";
    } //addListener
    
    
    public int getDataType(){
    	int typeID = 6;
    	return typeID;	 	
    } //getDataType
    
    
    public void setDataType(int type){
    	
    } //setDataType
    
    
    public void tableChanged(TableModelEvent e){
    	String methodName = MODULE_NAME + "tableChanged(TableModelEvent)";
    	Logger.log(methodName, 6);
    	try{
	    if (e.getType() == TableModelEvent.UPDATE){
		int rowChanged = e.getFirstRow();
		int colChanged = e.getColumn();			
	    } //end if
	}catch(Exception exc){
	    FusionUtils.logError(methodName, "Failed", exc);
	} //end try/catch
    } //tableChanged
    
    
    public void mouseClicked(MouseEvent e){
    	String methodName = MODULE_NAME + "mouseClicked(MouseEvent)";
    	Logger.log(methodName, 6);
	try{
	    // Header clicks that arrive before a table exists are ignored.
	    if (this.theTable == null) return; 
	    // The click position is mapped first to a view column and then to a model column, so the
	    // sort targets the right data even if the view order differs from the model order.
	    int modelColIndex = this.theTable.
	        getColumnModel().getColumnIndexAtX(e.getX());
	    modelColIndex = this.theTable.convertColumnIndexToModel(modelColIndex);		
	    this.theSortModel.sortTable(modelColIndex);
	    // Invalidating and repainting both the table and the header makes the new row order and
	    // the header's sort arrows appear at once.
	    this.theTable.invalidate();
	    this.theTable.repaint();
	    Logger.log(methodName + "source class: " + e.getSource().getClass().getName());
	    if (e.getSource() instanceof JTableHeader){
	    	JTableHeader header = (JTableHeader)e.getSource();
	    	header.invalidate();
	    	header.repaint();
	    } //end if
	}catch(Exception exc){
	    FusionUtils.logError(methodName, "Failed", exc);
	} //end try/catch
    } //mouseClicked
    
    
    public void mousePressed(MouseEvent e){
    	
    } //mousePressed
    
    
    public void mouseReleased(MouseEvent e){
    	
    } //mouseReleased
  
      
    public void mouseEntered(MouseEvent e){
    	
    } //mouseEntered
    
    
    public void mouseExited(MouseEvent e){
    	
    } //mouseExited
    
    public void setEditorEnabled(boolean enabled){
    	// There is no catch here, so this throws if initTable never built a model.
    	this.theModel.setEnabled(enabled);
    } //setEditorEnabled  
  
    
    //used so that the FusionUserLicenseManager can get the IFusionUserLicenses from the model
    protected ArrayList getUpdatedLicenses(){
    	// Delegates to the current model, so it returns only changes made since the last
    	// refreshContents.
    	return this.theModel.getUpdatedLicenses();
    } //getUpdatedLicenses
    
    
    //used so that the FusionUserLicenseManager can verify the user of the selected row
    protected String getSelectedUserName(){
    	// getSelectedRow gives a view row. Reading through theSortModel, which the table displays,
    	// maps that row to the right license under the current sort. A value of -1 means nothing
    	// is selected and yields null.
    	int row = this.theTable.getSelectedRow();
    	return (row < 0) ? null :
    		(String)this.theSortModel.getValueAt(row, FusionUserLicenseTableModel.USERNAME_COL);
    } //getSelectedUserName
    
} //class FusionUserLicenseEditor
