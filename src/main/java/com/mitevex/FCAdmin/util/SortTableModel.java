/*
 * Presents the wrapped model's rows in a sorted order without copying any cell values: theRows
 * maps each view row to a wrapped row, and every read, write and editability check goes through
 * that map. Column count, names and classes pass straight through. The constructor registers this
 * model as a listener, so any change in the wrapped model rebuilds the map in wrapped order and
 * re-sorts it by the current column. sortTable chooses the column and direction, sorts the map and
 * tells attached tables to redraw.
 */
package com.mitevex.FCAdmin.util;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another table model sorted by one column. sortTable on the sorted column
 * reverses the order; on another column it sorts that column ascending.
 */
public class SortTableModel extends AbstractTableModel implements TableModelListener {
    private TableModel theModel;
    /**
     * View row i shows wrapped row theRows[i]; for example {2, 0, 1} puts wrapped row 2 at the
     * top.
     */
    private Integer[] theRows = new Integer[0];
    /**
     * -1 means unsorted, so sortRows keeps wrapped order until sortTable first picks a column.
     */
    private int sortColumn = -1;
    private boolean ascending = true;

    public SortTableModel(TableModel model) {
        theModel = model;
        theModel.addTableModelListener(this);
        resetRows();
    }

    public void sortTable(int column) {
        if (column == sortColumn) {
            ascending = !ascending;
        } else {
            sortColumn = column;
            ascending = true;
        }
        // Calling sortTable(3) twice gives ascending on the first call and descending on the
        // second.
        sortRows();
        fireTableDataChanged();
    }

    public int getSortColumn() {
        return sortColumn;
    }

    public boolean isAscending() {
        return ascending;
    }

    public int getRowCount() {
        return theRows.length;
    }

    public int getColumnCount() {
        return theModel.getColumnCount();
    }

    public String getColumnName(int column) {
        return theModel.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return theModel.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return theModel.isCellEditable(theRows[row].intValue(), column);
    }

    public Object getValueAt(int row, int column) {
        return theModel.getValueAt(theRows[row].intValue(), column);
    }

    public void setValueAt(Object value, int row, int column) {
        theModel.setValueAt(value, theRows[row].intValue(), column);
    }

    public void tableChanged(TableModelEvent e) {
        resetRows();
        fireTableDataChanged();
    }

    private void resetRows() {
        // Rebuilt from scratch on every change so that no stale index outlives a removed row.
        theRows = new Integer[theModel.getRowCount()];
        for (int i = 0; i < theRows.length; i++) {
            theRows[i] = Integer.valueOf(i);
        }
        sortRows();
    }

    private void sortRows() {
        // Also skips sorting when the remembered column no longer exists in the wrapped model.
        if (sortColumn < 0 || sortColumn >= theModel.getColumnCount()) {
            return;
        }
        Arrays.sort(theRows, new Comparator() {
            public int compare(Object a, Object b) {
                Object va = theModel.getValueAt(((Integer) a).intValue(), sortColumn);
                Object vb = theModel.getValueAt(((Integer) b).intValue(), sortColumn);
                int result;
                if (va == null || vb == null) {
                    // Nulls sort first when ascending: null against "x" gives 0 - 1 = -1, and two
                    // nulls compare equal.
                    result = (va == null ? 0 : 1) - (vb == null ? 0 : 1);
                } else if (va instanceof Comparable && va.getClass() == vb.getClass()) {
                    // Only values of the same class use compareTo, so an Integer against a String
                    // falls through to text comparison instead of throwing ClassCastException.
                    result = ((Comparable) va).compareTo(vb);
                } else {
                    // Mixed or non-Comparable values compare by their text ignoring case, so "abc"
                    // and "ABC" tie.
                    result = va.toString().compareToIgnoreCase(vb.toString());
                }
                // Negating reverses the whole order, nulls included, which go last when
                // descending.
                return ascending ? result : -result;
            }
        });
    }
}
