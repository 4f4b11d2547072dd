/*
 * Pairs a supplier's display text with an associated value string, for use as an item in a combo
 * box; its text is what the combo box shows.
 */
package com.mitevex.FCAdmin.instruments;

class ValveSupplierComboItem {

    private static final String MODULE_NAME = "ValveSupplierComboItem.";
    private String theText;
    protected String theVals;

    protected ValveSupplierComboItem(String displayString, String theVals) {
        theText = displayString;
        this.theVals = theVals;
    }

    public String toString() {
        return theText;
    }

    /**
     * A String or another item is equal when its text matches this item's display text, so a plain
     * supplier name can match an item; other objects fall back to identity.
     */
    public boolean equals(Object obj) {
        boolean retVal = false;
        if ((obj instanceof String) || (obj instanceof ValveSupplierComboItem)) {
            if (obj.toString().equals(this.toString())) {
                retVal = true;
            }
        } else {
            retVal = super.equals(obj);
        }
        return retVal;
    }
}
