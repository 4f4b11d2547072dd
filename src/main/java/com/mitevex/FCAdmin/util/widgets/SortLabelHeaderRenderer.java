package com.mitevex.FCAdmin.util.widgets;

import com.mitevex.FCAdmin.util.SortTableModel;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;

/**
 * Column header that shows the up arrow on the column sorted ascending and the down arrow on
 * the column sorted descending.
 */
public class SortLabelHeaderRenderer extends LabelHeaderRenderer {

    private SortTableModel theSortModel;
    private Icon upIcon;
    private Icon downIcon;

    public SortLabelHeaderRenderer(SortTableModel sortModel, Icon upIcon, Icon downIcon) {
        this.theSortModel = sortModel;
        this.upIcon = upIcon;
        this.downIcon = downIcon;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Icon icon = null;
        if (table != null && theSortModel.getSortColumn() == table.convertColumnIndexToModel(column)) {
            icon = theSortModel.isAscending() ? upIcon : downIcon;
        }
        setIcon(icon);
        return this;
    }

} // end SortLabelHeaderRenderer class
