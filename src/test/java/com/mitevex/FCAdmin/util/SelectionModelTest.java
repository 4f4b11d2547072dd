/*
 * Checks that the validating tab and tree selection models refuse to move the selection while
 * their validator reports invalid, and allow the move once it reports valid. Also checks that
 * SortTableModel sorts by a column, reverses when the same column is sorted again, and keeps its
 * row order when a cell of the underlying model changes.
 */
package com.mitevex.FCAdmin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mitevex.FCAdmin.interfaces.view.IValidator;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

class SelectionModelTest {
    private boolean valid;
    /**
     * The lambda reads the mutable field, so a test can switch validity between calls.
     */
    private final IValidator validator = contents -> valid;

    @Test
    void tabStaysWhenItsContentsAreInvalid() {
        ValidateSingleSelectionModel model = new ValidateSingleSelectionModel();
        model.addValidator(validator);
        valid = false;
        model.setSelectedIndex(0);
        // Moving from tab 0 to tab 1 is refused while the validator says invalid.
        model.setSelectedIndex(1);
        assertEquals(0, model.getSelectedIndex());
        valid = true;
        model.setSelectedIndex(1);
        assertEquals(1, model.getSelectedIndex());
    }

    @Test
    void treeSelectionStaysWhenTheEditorIsInvalid() {
        ValidateTreeSelectionModel model = new ValidateTreeSelectionModel();
        model.addValidator(validator);
        TreePath first = new TreePath(new Object[] {"All Users", "Administrator"});
        TreePath second = new TreePath(new Object[] {"All Users", "Operator"});
        valid = false;
        // The first selection takes effect even while invalid; only moving away from it is
        // refused.
        model.setSelectionPath(first);
        model.setSelectionPath(second);
        assertEquals(first, model.getSelectionPath());
        valid = true;
        model.setSelectionPath(second);
        assertEquals(second, model.getSelectionPath());
    }

    @Test
    void clickingTheSortedColumnAgainReversesTheOrder() {
        javax.swing.table.DefaultTableModel data = new javax.swing.table.DefaultTableModel(
            new Object[][] {{"b", 2}, {"a", 1}, {"c", 3}}, new Object[] {"Name", "Count"});
        SortTableModel sorted = new SortTableModel(data);
        // Column 0 ascending puts "a" first, and sorting the same column again reverses the order
        // to put "c" first.
        sorted.sortTable(0);
        assertEquals("a", sorted.getValueAt(0, 0));
        sorted.sortTable(0);
        assertEquals("c", sorted.getValueAt(0, 0));
        // A different column sorts ascending again, so Count 1 comes first.
        sorted.sortTable(1);
        assertEquals(1, sorted.getValueAt(0, 1));
        // Changing a name in the source model does not reorder the view: the row with Count 1
        // stays on top.
        data.setValueAt("z", 0, 0);
        assertEquals(1, sorted.getValueAt(0, 1));
    }
}
