package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.interfaces.view.IValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultSingleSelectionModel;

/**
 * A single selection model (the tabs of the main frame) that asks its validators before the
 * selection moves; the move is refused when one of them answers false.
 */
public class ValidateSingleSelectionModel extends DefaultSingleSelectionModel {
    private ArrayList theValidators = new ArrayList();

    public void addValidator(IValidator validator) {
        theValidators.add(validator);
    }

    public void setSelectedIndex(int index) {
        if (index != getSelectedIndex() && getSelectedIndex() >= 0) {
            for (Iterator it = theValidators.iterator(); it.hasNext();) {
                if (!((IValidator) it.next()).validateContents(new HashMap())) {
                    return;
                }
            }
        }
        super.setSelectedIndex(index);
    }
}
