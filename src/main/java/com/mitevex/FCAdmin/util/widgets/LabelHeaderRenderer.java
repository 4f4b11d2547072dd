/*
 * Draws every column header with this one label: each call copies the font and colours of the
 * table's header, then sets the text. Its border comes from the look and feel's header cell
 * border.
 */
package com.mitevex.FCAdmin.util.widgets;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header drawn as a centred label in the look of the table header.
 */
public class LabelHeaderRenderer extends JLabel implements TableCellRenderer {

    public LabelHeaderRenderer() {
        setHorizontalAlignment(JLabel.CENTER);
        // Text sits left of any icon, such as the sort arrow SortLabelHeaderRenderer sets.
        setHorizontalTextPosition(JLabel.LEFT);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // With no table or header, the colours and font from the previous call stay in place.
        if (table != null) {
            JTableHeader header = table.getTableHeader();
            if (header != null) {
                setForeground(header.getForeground());
                setBackground(header.getBackground());
                setFont(header.getFont());
            }
        }
        // A null header value shows as empty text.
        setText((value == null) ? "" : value.toString());
        return this;
    }

} // end LabelHeaderRenderer class
