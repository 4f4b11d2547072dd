/*
 * Draws every cell with this one check box: each call recolours it for the selection state, ticks
 * it from the value and returns it for the table to paint.
 */
package com.mitevex.FCAdmin.util.widgets;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell drawn as a centred check box, ticked when the value is Boolean true.
 */
public class CheckBoxTableCellRenderer extends JCheckBox implements TableCellRenderer {

    public CheckBoxTableCellRenderer() {
        setHorizontalAlignment(JCheckBox.CENTER);
        // Without opacity the per-cell background set below would not be painted.
        setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        // Anything but Boolean.TRUE, including null or the string "true", shows unticked.
        setSelected(Boolean.TRUE.equals(value));
        return this;
    }

} // end CheckBoxTableCellRenderer class
