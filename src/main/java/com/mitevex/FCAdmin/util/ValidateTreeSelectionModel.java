package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.interfaces.view.IValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A tree selection model that asks its validators (the manager of the tree) before the
 * selection changes; the change is refused when one of them answers false.
 */
public class ValidateTreeSelectionModel extends DefaultTreeSelectionModel {
    private ArrayList theValidators = new ArrayList();

    public void addValidator(IValidator validator) {
        theValidators.add(validator);
    }

    public void setSelectionPaths(TreePath[] paths) {
        if (!Arrays.equals(paths, getSelectionPaths()) && !isValidChange()) {
            return;
        }
        super.setSelectionPaths(paths);
    }

    public void addSelectionPaths(TreePath[] paths) {
        if (!isValidChange()) {
            return;
        }
        super.addSelectionPaths(paths);
    }

    private boolean isValidChange() {
        if (isSelectionEmpty()) {
            return true;
        }
        for (Iterator it = theValidators.iterator(); it.hasNext();) {
            if (!((IValidator) it.next()).validateContents(new HashMap())) {
                return false;
            }
        }
        return true;
    }
}
