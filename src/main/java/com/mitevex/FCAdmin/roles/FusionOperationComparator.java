package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionOperation;
import com.mitevex.FCAdmin.util.Logger;

import java.util.Comparator;

/**
 * <p>So that collections may compare two operations, they must have
 * a comparator. This class will compare operations based on their
 * ID fields. 
 *
 */

class FusionOperationComparator implements Comparator {

    /**
     * <p>Comparison of two operations is based on their ID field. Since 
     * the field is interpreted as an integer, a numeric comparison is used.
     * 
     * @param a object a "less than b" if compare is < 0 , etc.
     * @param b object b see object a for details
     * @return is < 0 if "a less than b", = 0 if "a equals b", > 0 if "a > b"
     **/

    public int compare(Object a, Object b) {
        // If a cast fails, the method returns -1 whatever the argument order, so non-operations
        // always sort as "less".
        int comparison = -1;
        try {
            IFusionOperation aOp = (IFusionOperation)a;
            IFusionOperation bOp = (IFusionOperation)b;
            // Operations with equal IDs compare as 0, so a sorted set keeps only one operation per
            // ID.
            if ( aOp.getID() == bOp.getID() ) {
                comparison =  0;
            } else if ( aOp.getID() < bOp.getID() ) {
                comparison = -1;
            } else if ( aOp.getID() > bOp.getID() ) {
                comparison = 1;
            }
        } catch (Exception e) {
            Logger.log(
                "Problem comparing IFusionOperations", 
                10);
            Logger.logStackTrace(e);
        }
        return comparison;
    } // end compare

    /**
     * <p>Any two FusionOperationComparator instances report equal to one
     * another.
     **/

    public boolean equals(Object a) {
        boolean areEqual = false;
        // Equality depends only on type, because the comparator holds no state.
        if ( a instanceof FusionOperationComparator ) {
            areEqual = true;
        }
        return areEqual;
    } // end equals

} // end class FusionOperationComparator
