/*
 * Holds one column valve supplier entry for a combo box. The entry pairs the text shown in the
 * list with a comma-separated list of allowed column position counts. Equality and hash are based
 * on the displayed text. That lets a plain supplier name String be matched against the combo's
 * items.
 */
package com.mitevex.FCAdmin.instruments;

/**
 * Combo box item for a column valve supplier and its allowed numbers of column positions<br>
 */
class ColValveSupplierComboItem {
	private static final String MODULE_NAME = "ColValveSupplierComboItem.";
	
    //attributes
    protected String theText;
    protected String numColPosVals;
    
    //ctor
    protected ColValveSupplierComboItem(String theText, String numColPosVals) {
        this.theText = theText;
        this.numColPosVals = numColPosVals;
    }


    public String toString() {
        return theText;
    }


    /**
     * An item equals either a String or another item whose toString matches this item's text.
     * ColumnSettingsPanel relies on this when it looks up a saved supplier name among the combo
     * items.
     */
    public boolean equals(Object obj) {
        boolean rVal = false;
        
        if (obj instanceof String || obj instanceof ColValveSupplierComboItem) {
            String temp = obj.toString();
            
            if (temp.equals(this.toString())) {
                rVal = true;
            }
        }
        else {
            rVal = super.equals(obj);
        }
        
        return rVal;
    }


    /**
     * The hash comes from theText, the same value equals compares. A null text hashes to 0.
     */
    public int hashCode() {
        return (theText == null) ? 0 : theText.hashCode();
    }
}
