package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;
import com.mitevex.FCAdmin.interfaces.data.IAutosamplerTray;
import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * This class models the trays of an autosampler configuration as tabular data.
 */
public class AutosamplerConfigTableModel extends AbstractTableModel implements IAutosamplerConfigProperties
{
    private static final String MODULE_NAME = "AutosamplerConfigTableModel.";

    /**
     * Column indexes that index colTitles and pick the switch cases in getValueAt and setValueAt.
     */
    public static final int TRAY_NAME_COL = 0;
    public static final int NUM_VIALS_COL = 1;

    public static final int NUM_COLS = 2;

    private AutosamplerConfigManager theManager;
    private IAutosamplerConfig theConfig;
    private int rowNum;
    private int colNum;
    private String[] colTitles;
    private boolean isDirty = false;

    /**
     * Ctor. Creates an AutosamplerModel given the AutoSamplerConfig and the
     * parent AutosamplerConfigManager.
     *
     * @param theConfig the AutosamplerConfig below which this model will allow data entry.
     * @param theManager the AutosamplerConfigManager that owns this table model.
     */
    public AutosamplerConfigTableModel(IAutosamplerConfig theConfig, AutosamplerConfigManager theManager)
    {
        super();
        this.theManager = theManager;
        this.theConfig = theConfig;
        initData();
    }

    /** This method initializes the column headers.  */
     private void initData()
     {
         final String className = MODULE_NAME + "initData()";

         try
         {
            // There is one row more than the tray count, because the last row is a placeholder for
            // adding a tray. For example, 3 trays give 4 rows. The count is set only here.
            rowNum = theConfig.getTrays().size()+1;
            colNum = NUM_COLS;
            colTitles = new String[NUM_COLS];
            colTitles[TRAY_NAME_COL] = theResources.trayNameHeader;
            colTitles[NUM_VIALS_COL] = theResources.numVialsHeader;
         }
         catch (Exception e) { FusionUtils.logError(className, "Failed", e); }

     }

    public int getRowCount()
    {
       return rowNum;
    }

    public int getColumnCount()
    {
          return colNum;
    }

    public Object getValueAt(int row, int col)
     {
        final String className = MODULE_NAME + "getValueAt(int,int)";

        Object ret = null;

        try
        {
            ArrayList trays = theConfig.getTrays();
            IAutosamplerTray theTray = null;
            // The row equal to the tray count is the placeholder. It is built fresh with the
            // prompt as its name and -1 vials, and is never stored in the config.
            if (row == trays.size())
                theTray = new AutosamplerTray(theResources.newRowPrompt, -1);
            else
                theTray = (IAutosamplerTray)trays.get(row);

            switch (col)
            {
                case TRAY_NAME_COL:
                    ret = theTray.getTrayName();
                    break;

                case NUM_VIALS_COL:
                    int numVials = theTray.getNumVials();
                    // A negative count, as on the placeholder row, shows as an empty cell.
                    if (numVials < 0)
                        ret = "";
                    else
                        ret = new Integer(numVials);
                    break;
            }
        }
        catch (Exception e) { FusionUtils.logError(className, "Failed", e); }

        return ret;
    }


    /**
     * Sets the tray name or the number of vials of the tray in the given row.
     * @param value The Object to place into the given element of the table
     * @param row A row index
     * @param col A col index
     */
    public void setValueAt(Object value, int row, int col)
    {
        final String className = MODULE_NAME + "setValueAt(Object,int,int)";
        try
        {
            ArrayList trays = theConfig.getTrays();
            if (row < 0 || row > trays.size()) { Logger.log(className + " ---> bad value for row: " + row, 10); return; }

            IAutosamplerTray theTray = (IAutosamplerTray)trays.get(row);

            switch (col)
            {
                case TRAY_NAME_COL:
                    String newName = value.toString();
                    // The name is stored, and the model marked dirty, only when the manager
                    // accepts it.
                    if (theManager.validateConfigName(newName, true))
                    {
                        theTray.setTrayName(value.toString());
                        this.setDirtyFlag(true);
                    }
                    break;

                case NUM_VIALS_COL:
                        // Non-numeric input throws here. The catch below logs it, the tray is left
                        // unchanged and no cell update is fired.
                        theTray.setNumVials(Integer.parseInt(value.toString()));
                        this.setDirtyFlag(true);
                    break;
            }
            fireTableCellUpdated(row, col);
        }
        catch (Exception e ) { FusionUtils.logError(className, "Failed", e); }
    }



    public String getColumnName(int column)
    {
        final String className = MODULE_NAME + "getColumnName(int)";
        String colName = "Column " + column;
        if (column >= 0 && column < colTitles.length)
           colName = colTitles[column];
        Logger.log(className + "--->>>" + colName, 4);
        return colName;
    }

     public Class getColumnClass(int column)
     {
         // The class is taken from row 0. With no trays that is the placeholder row, so both
         // columns report String.
         return getValueAt(0, column).getClass();
     }


    public boolean isCellEditable(int row, int col)
    {
        final String className = MODULE_NAME + "isCellEditable(int,int)";

        boolean isEditable = true;
        Logger.log(className + " row: " + row + " col: " + col, 4);

        // Special handling if the user clicked on the "new config" row
        if (row == (rowNum-1))
            isEditable = false;

        // Don't let them edit if this is NOT a customized config
        if ( ! ((Boolean)theConfig.getProperty("UserDefined")).booleanValue())
            isEditable = false;

        return isEditable;
    }

    public boolean isDirty()   { String className = MODULE_NAME + "isDirty()"; return isDirty; }

    /**
     * Only a true flag is passed up to the manager, so clearing it here leaves the manager's flag
     * as it is.
     */
    public void setDirtyFlag(boolean isDirty)
    {
       String className = MODULE_NAME + "setDirtyFlag(boolean)";
       this.isDirty = isDirty;
       if (isDirty)
           theManager.setDirtyFlag(isDirty);
    }

    /**
     * Shared by all instances and created once when the class loads.
     */
    private static AutosamplerTableModelResources theResources = new AutosamplerTableModelResources();
}
