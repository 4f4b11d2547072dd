/*
 * Draws every cell with this one label, taking the table's font and the colours for the cell's
 * selection state before setting the text.
 */
package com.mitevex.FCAdmin.util.widgets;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell drawn as a label with the value's text.
 */
public class LabelTableCellRenderer extends JLabel implements TableCellRenderer {

    public LabelTableCellRenderer() {
        // A JLabel is transparent by default, so selected rows would not show their background.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        setFont(table.getFont());
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        // A null value shows as empty text.
        setText((value == null) ? "" : value.toString());
        return this;
    }

} // end LabelTableCellRenderer class
