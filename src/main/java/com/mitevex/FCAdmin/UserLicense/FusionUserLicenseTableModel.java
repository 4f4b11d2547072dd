package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserLicense;
import com.mitevex.FCAdmin.interfaces.manager.IModuleManager;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 *
 * FusionUserLicenseTableModel
 */
public class FusionUserLicenseTableModel extends AbstractTableModel implements IFusionUserLicenseProperties {

    // TABLE DATA MODEL CONSTANTS
    private static final String MODULE_NAME = "FusionUserLicenseTableModel.";
    /**
     * Must equal the count of column constants below (0 through 6), since theData and colTitles
     * are both sized from it.
     */
    private static final int NUM_COLS = 7;

    // COLUMN DEFINITIONS
    protected static final int ASSIGN_COL = 0;
    protected static final int USERNAME_COL = 1;
    protected static final int MODULE_COL = 2;
    protected static final int DEMO_COL = 3;
    protected static final int EXPIRATION_COL = 4;
    protected static final int ASSIGN_TIME_COL = 5;
    protected static final int VALIDATION_TIME_COL = 6;

    // DATA MEMBERS
    private FusionUserLicenseManager theManager;
    /**
     * Row i holds the display values of rawData element i, and setValueAt relies on that same
     * index to find the license to change.
     */
    private Object[][] theData;
    private int rowNum;
    private int colNum;
    private List rawData;
    /**
     * Gains one entry per edit of the Assigned cell, so a row toggled twice appears twice. Nothing
     * in this class ever clears it.
     */
    private ArrayList updatedLicenses = new ArrayList();
    private String[] colTitles;
    private boolean isDirty = false;
    private boolean isEnabled = true;
    private static UserLicenseManagerResources theResources = FusionUserLicenseManager.theResources;

    /**
     *
     * Takes the raw data list and makes an internal matrix to facilitate the
     * display in the table.  Also sets up the description.
     */
    protected FusionUserLicenseTableModel(List rawData, FusionUserLicenseManager theManager) {

        this.rawData = rawData;
        this.theManager = theManager;
        initData();

    }   //ctor

    /*
     * This method creates the data in the matrix to be used to display the 
     * license data, as well the column titles
     */
    private void initData() {

        String methodName = MODULE_NAME + "initData()";

        try {
            // set the number of rows to the number of licenses
            rowNum = rawData.size();
            // set the number of columns
            colNum = NUM_COLS;

            // create a new Object matrix 
            theData = new Object[rowNum][colNum];

            //for each row                  
            for (int i = 0; i < rowNum; i++) {
                // Elements that are not licenses leave every cell of their row null.
                if (rawData.get(i) instanceof IFusionUserLicense) {
                    IFusionUserLicense theLicense = (IFusionUserLicense) rawData.get(i);
                    // Any exception inside this loop ends initData early, so the remaining rows
                    // stay null and colTitles is never filled.
                    theData[i][ASSIGN_COL] = (Boolean) theLicense.getProperty("Assigned");
                    theData[i][USERNAME_COL] = theLicense.getStringProperty("UserName");
                    String moduleString = ((IModuleManager) FCAdmin.getManagers().get("ModuleManager")).getModulesDisplayString(theLicense.getStringProperty("ApplicationModules"));
                    theData[i][MODULE_COL] = moduleString;
                    theData[i][ASSIGN_TIME_COL] = theLicense.getStringProperty("AssignmentTime");
                    theData[i][VALIDATION_TIME_COL] = theLicense.getStringProperty("LastValidationTime");
                    String demo = FusionUserLicenseManager.theResources.permanentType;
                    // Only a case-insensitive "true" marks a demo license; any other text,
                    // including an empty string, is shown as permanent.
                    if (theLicense.getStringProperty("DemoFlag").equalsIgnoreCase("true")) {
                        demo = FusionUserLicenseManager.theResources.demoType;
                    }
                    theData[i][DEMO_COL] = demo;
                    theData[i][EXPIRATION_COL] = theLicense.getStringProperty("ExpirationTime");
                }
            }
            colTitles = new String[NUM_COLS];
            colTitles[ASSIGN_COL] = theResources.assignedTitle;
            colTitles[USERNAME_COL] = theResources.userNameTitle;
            colTitles[MODULE_COL] = theResources.moduleTitle;
            colTitles[ASSIGN_TIME_COL] = theResources.assignTimeTitle;
            colTitles[VALIDATION_TIME_COL] = theResources.validationTimeTitle;
            colTitles[DEMO_COL] = theResources.demoTitle;
            colTitles[EXPIRATION_COL] = theResources.expirationTitle;

        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        } // catch	    
    } //initData

    /*
     * Returns the number of rows in this Matrix.
     *
     * @return - int number of rows
     */
    @Override
    public int getRowCount() {

        return rowNum;

    }//getRowCount

    /*
     * Returns the number of columns in this Matrix.
     *
     * @return - int number of columns
     */
    @Override
    public int getColumnCount() {

        return colNum;

    } //getColumnCount

    /*
     * Returns the value for a particular cell, specified by row and column
     *
     * @paran int rowIndex
     * @param int colIndex
     */
    @Override
    public Object getValueAt(int rowIndex, int colIndex) {

        String methodName = MODULE_NAME + "getValueAt(int,int)";

        Object val = theData[rowIndex][colIndex];

        try {
            // intern() on both sides makes == compare the string contents. Permanent licenses show
            // an empty expiration cell while theData keeps the stored time; if this check throws,
            // the stored value is returned.
            if (colIndex == EXPIRATION_COL && theData[rowIndex][DEMO_COL].toString().intern() == FusionUserLicenseManager.theResources.permanentType.intern()) {
                return "";
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        } // catch
        
        return val;

    } //getValueAt

    /*
     * "setValueAt" 
     *
     * This method sets the value for a cell in the table.
     *
     * @paran Object aValue
     * @paran int rowIndex
     * @param int colIndex
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int colIndex) {

        String methodName = MODULE_NAME + "setValueAt(Object,int,int)";

        try {


            // if it's the assigned column
            if (colIndex == ASSIGN_COL) {
                // rowIndex is used directly as an index into rawData, so model rows must stay in
                // rawData order.
                IFusionUserLicense iLicense = (IFusionUserLicense) rawData.get(rowIndex);
                theData[rowIndex][colIndex] = aValue;

                // set the column	    
                Logger.log(methodName + " updating " + iLicense.getStringProperty("ID"), 6);
                iLicense.setProperty("Assigned", aValue);

                // Appended on every edit, even when the same license was already added.
                updatedLicenses.add(rawData.get(rowIndex));

                // Also marks the manager dirty, through setDirtyFlag.
                setDirtyFlag(true);
                // this method will notify all listeners of 
                // a change to the data
                fireTableCellUpdated(rowIndex, colIndex);

            }

        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        } // catch
    } //setValueAt

    /*
     * @param int col - number of the column
     * @return String
     */
    @Override
    public String getColumnName(int col) {

        String methodName = "FusionUserLicenseTableModel.getColumnName(int)";
        String retStr = "Column " + col;

        // An out-of-range column falls back to "Column n", for example "Column 9".
        if ((col >= 0) && (col < colTitles.length)) {
            retStr = colTitles[col];
        }

        Logger.log(methodName + "--->>>" + retStr, 4);

        return retStr;

    } //getColumnName

    /*
     * Returns the Class type of the objects contained in the
     * column, taken from the first row.
     *
     * @param int col - column index
     * @return Class
     */
    @Override
    public Class getColumnClass(int col) {
        // return the class of the column
        return getValueAt(0, col).getClass();

    } //getColumnClass

    /*
     * Determines whether the specified cell is editable. Only the assigned
     * column can be edited.
     *
     * @param int row - row index
     * @param int col - column index
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        boolean retval = false;

        String methodName = MODULE_NAME + "isCellEditable(int,int)";
        if (col == ASSIGN_COL && isEnabled) {
            Object tgtobj = theData[row][col];
            if (tgtobj instanceof Boolean) {
                // A checked cell can be edited only while the manager reports the database locked.
                // An unchecked cell can always be edited while the model is enabled, and
                // non-Boolean cells never can.
                retval = ((Boolean) tgtobj) ? theManager.isDatabaseLocked() : false;
            }
        }

        return retval;
    } // isCellEditable

    /**
     * returns the state of the dirty flag
     * @return boolean - isDirty
     */
    public boolean isDirty() {

        String methodName = MODULE_NAME + "isDirty()";

        return isDirty;

    }//isDirty

    /**
     * Sets the state of the dirty flag
     * @param boolean - isDirty
     */
    public void setDirtyFlag(boolean isDirty) {

        String methodName = MODULE_NAME + "setDirtyFlag(boolean)";

        this.isDirty = isDirty;
        // Keeps the manager's dirty state in step with the model's.
        theManager.setDirtyFlag(isDirty);

    }//setDirty

    /**
     * enables and disables cell editing
     */
    public void setEnabled(boolean isEnabled) {

        this.isEnabled = isEnabled;

    }   //setEnable

    /**
     * Returns the live list, so callers see later edits and can change what the model holds.
     */
    public ArrayList getUpdatedLicenses() {
        
        return updatedLicenses;
        
    } //getUpdatedLicenses
    
} // FusionUserLicenseTableModel
