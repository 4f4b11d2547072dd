package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionOperation;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The table model for the operations of a FusionRole.
 */

public class FusionRoleTableModel extends AbstractTableModel
  implements IFusionRoleManagerProperties
{
  /**
   * The name of this module used to identify java-source files with output.
   */
  private static final String MODULE_NAME = "FusionRoleTableModel."; 








  /**
   * The constant for the display name column.
   */
  public static final int DISPLAY_NAME_COL = 0; 

  /**
   * The constant for the enabled column.
   */
  public static final int ENABLED_COL = 1; 

  /**
   * The constant for the e-sign column.
   */
  public static final int ESIGN_COL = 2; 

  /**
   * The constant for the review column.
   */
  public static final int REVIEW_COL = 3; 

  /**
   * The constant for the approve column.
   */
  public static final int APPROVE_COL = 4; 

  /**
   * Stores the table model resources every instance has a
   * reference to.
   */
  private static RoleTableModelResources theResources = new RoleTableModelResources(); 

  /**
   * A reference to the role manager.
   */
  private FusionRoleManager theManager; 

  /**
   * The data used for the table.
   */
  private Object[][] theData; 

  /**
   * The number of rows in the table data.
   */
  private int rowNum; 

  /**
   * The number of columns in the table data.
   */
  private int colNum; 

  /**
   * The list of data from the fusion role.
   */
  private List rawData; 

  /**
   * The titles for the columns in the table.
   */
  private String[] colTitles; 

  /**
   * The dirty flag for the role table model.
   * used for saving.
   */
  private boolean isDirty = false; 



  /**
   * The constructor.
   */
  protected FusionRoleTableModel(List operations, FusionRoleManager aManager)
  {
    super();

    // The list is kept by reference, so edits made in setValueAt go straight to the caller's
    // operations.
    this.rawData = operations;
    this.theManager = aManager;

    initData();

    return;
  }

  /**
   * The constructor.
   */
  protected FusionRoleTableModel( IFusionRole aRole, FusionRoleManager aManager)
  {
    super();

    this.theManager = aManager;
    this.rawData = aRole.getRoleOperations();
    initData();

    return;
  }

  /**
   * Sets the data object to hold the data for the table.
   * Permission levels: 0 enabled, 1 e-sign, 2 review, 3 approve.
   */
  private void initData()
  {
    String methodTag = MODULE_NAME + "initData()";
    try
    {
      rowNum = rawData.size();
      // One display-name column plus four permission columns; column c shows permission level c-1
      // (for example, column 3 is level 2, review).
      colNum = 5;
      theData = new Object[rowNum][colNum];
      for(int i=0; i<rowNum; i++)
      {
        // Rows that are not IFusionOperation still count in rowNum but keep null cells.
        if (rawData.get(i) instanceof IFusionOperation)
        {
          IFusionOperation anOp = (IFusionOperation)rawData.get(i);
          theData[i][0] = anOp.getDisplayName();
          theData[i][1] = new Boolean(anOp.getPermissionLevel(0));
          theData[i][2] = new Boolean(anOp.getPermissionLevel(1));
          theData[i][3] = new Boolean(anOp.getPermissionLevel(2));
          theData[i][4] = new Boolean(anOp.getPermissionLevel(3));
          Logger.log( methodTag + " --->> i: "+i+" id: "+anOp.getID(), 4);
        }
      } // end of loop through last row number
      colTitles = new String[5];
      colTitles[0] = theResources.opName;
      colTitles[1] = theResources.enabledName;
      colTitles[2] = theResources.esignName;
      colTitles[3] = theResources.reviewName;
      colTitles[4] = theResources.approveName;
    }
    catch (Exception e)
    {
      FusionUtils.logError(methodTag,"Failed",e);
    }
    return;
  }


  /**
   * Method for the getRowCount. This method
   * gets the number of rows in the data.
   */
  public int getRowCount()
  {
    return(rowNum);
  }

  /**
   * Method for getColumnCount. This method
   * gets the number of columns in the data.
   */
  public int getColumnCount()
  {
    return(colNum);
  }

  /**
   * Method for getValueAt. This method gets the data
   * value for a specific element in the data.
   */
  public Object getValueAt(int rowIndex, int columnIndex)
  {
    String methodTag = MODULE_NAME + "getValueAt(int,int)";

    // No bounds check here; an index outside rowNum x colNum throws.
    return(theData[rowIndex][columnIndex]);

  }

  /**
   * Method for setValueAt. This method sets the data value for a specific
   * element in the data. Use new Boolean() for the arg type.
   */
  public void setValueAt(Object val, int rowIndex, int columnIndex)
  {
    String methodTag = MODULE_NAME + "setValueAt(Object,int,int)";
    try
    {
      // Checked against rawData rather than rowNum; the two differ only if the list changes after
      // construction.
      if ((rowIndex < 0)||(rowIndex >= rawData.size()))
      {
        Logger.log(methodTag + " ---> bad value for row: "+rowIndex,10);
        return;
      }
      if (!(rawData.get(rowIndex) instanceof IFusionOperation))
      {
        Logger.log(methodTag + " ---> The row element is not an IFusionOperation. Row: "+rowIndex,10);
        return;
      }

      IFusionOperation theOp = (IFusionOperation)rawData.get(rowIndex);
      Logger.log("theOp BEFORE: ------->>>>>"+theOp.toString(),4);

      // Column 0 and unknown columns change nothing, but the row is still re-read and the model
      // still marked dirty.
      switch (columnIndex)
      {

        case 1:
          theOp.setPermissionLevel(0,((Boolean)val).booleanValue());
          break;

        case 2:
          theOp.setPermissionLevel(1,((Boolean)val).booleanValue());
          break;

        case 3:
          theOp.setPermissionLevel(2,((Boolean)val).booleanValue());
          break;

        case 4:
          theOp.setPermissionLevel(3,((Boolean)val).booleanValue());
          break;

      } // end of switch

      // All four cells are re-read from the operation, not just the edited one, so the cache
      // matches whatever the operation holds after the set.
      theData[rowIndex][1] = new Boolean(theOp.getPermissionLevel(0));
      theData[rowIndex][2] = new Boolean(theOp.getPermissionLevel(1));
      theData[rowIndex][3] = new Boolean(theOp.getPermissionLevel(2));
      theData[rowIndex][4] = new Boolean(theOp.getPermissionLevel(3));

      setDirtyFlag(true);

      fireTableCellUpdated(rowIndex, columnIndex);
      Logger.log("theOp AFTER: ------->>>>>"+theOp.toString(),4);
    } // end of try block
    catch (Exception e)
    {
      FusionUtils.logError(methodTag,"Failed",e);
    }
    return;
  }

  /**
   * Method for getColumnName. This method gets the name
   * for the specified column.
   */
  public String getColumnName(int columnIndex)
  {
    String methodTag = MODULE_NAME + "getColumnName(int)";
    String theName = "Column "+columnIndex;

    // Out-of-range columns get a placeholder name, for example "Column 7" for index 7.
    if ((columnIndex >= 0)&&(columnIndex < colTitles.length))
      theName = colTitles[columnIndex];

    Logger.log(methodTag + "--->>>"+theName,4);

    return(theName);
  }

  /**
   * Method for getColumnClass. Always use
   * new Boolean() for the Boolean columns!
   */
  public Class getColumnClass(int columnIndex)
  {
    // The display name column holds text and the permission columns hold Boolean cells, whatever
    // the rows hold.
    return((columnIndex == DISPLAY_NAME_COL) ? String.class : Boolean.class);
  }

  /**
   * Method to indicate that the cell is editable.
   */
  public boolean isCellEditable(int rowIndex, int colIndex)
  {
    String methodTag = MODULE_NAME + "isCellEditable(int,int)";
    boolean isEdit = false;

    if (colIndex == 0)
      isEdit = false; // the display name cell is not editable
    else
    {
      // Unlike setValueAt, this cast assumes every row is an IFusionOperation.
      IFusionOperation theOp = (IFusionOperation)rawData.get(rowIndex);
      switch (colIndex)
      {
        case 1:
          isEdit = theOp.isPermissionAvailable(
            0);
          break;

        case 2:
          // The levels form a chain: a level is editable only when every lower level is set and
          // the operation allows it. With enabled and e-sign set and review clear, review may be
          // editable but approve is not.
          if (theOp.getPermissionLevel(0))
            isEdit = true;
          if (isEdit)
            isEdit = theOp.isPermissionAvailable(
              1);
          break;

        case 3:
          if (theOp.getPermissionLevel(0) && theOp.getPermissionLevel(1))
            isEdit = true;
          if (isEdit)
            isEdit = theOp.isPermissionAvailable(
              2);
          break;

        case 4:
          if (theOp.getPermissionLevel(0) && theOp.getPermissionLevel(1) && theOp.getPermissionLevel(2))
            isEdit = true;
          if (isEdit)
            isEdit = theOp.isPermissionAvailable(
              3);
          break;

        default:
          isEdit = false;
          break;
      } // end of switch statement

      // Demo mode overrides every rule above and makes all cells read-only.
      if (FCAdmin.isDemo)
        isEdit = false;

    }

    return(isEdit);
  }


  /**
   * Method to get the value of the isDirty variable.
   */
  public boolean isDirty()
  {
    String methodTag = MODULE_NAME + "isDirty()";

    return(isDirty);
  }

  /**
   * Method to indicate that a dirty-flag needs to be set
   * to true. Dirty indicates that a value has been
   * changed and is waiting to be saved. This method sets
   * flags for the module and the role manager.
   */
  public void setDirtyFlag(boolean dVal)
  {
    String methodTag = MODULE_NAME + "setDirtyFlag(boolean)";
    isDirty = dVal;
    // Only a true value is passed on; clearing this flag leaves the manager's flag untouched.
    if (dVal)
    {
      theManager.setDirtyFlag(true);
    }
    return;
  }
} // end of FusionRoleTableModel
