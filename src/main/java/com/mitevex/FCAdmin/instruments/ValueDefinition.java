/*
 * Wraps one value-definition DOM element and reads its ID, label, type and any other attribute
 * from it. It builds its constraints on first request and caches them afterwards. For an attribute
 * the element lacks, DOM getAttribute gives an empty string, which is also what each getter
 * returns if reading fails.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IFactor;
import com.mitevex.FCAdmin.interfaces.data.IValueDefinition;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ValueDefinition
        extends FusionData
        implements IValueDefinition {

    private static final String MODULE_NAME = "ValueDefinition.";
    private static final String VALUE_DEFINITION_ID = "valueDefinitionID";
    private static final String VALUE_DEFINITION_LABEL = "valueDefinitionLabel";
    private static final String VALUE_DEFINITION_TYPE = "valueDefinitionType";
    private static final String CONSTRAINT = "Constraint";
    private Element theData;
    /**
     * Null until getConstraints first succeeds; after that the same list is returned on every
     * call.
     */
    private ArrayList theConstraints;

    public ValueDefinition(Element valueDefinitionData, IFactor parent) {
        theData = valueDefinitionData;
        setParent(parent);
    }

    /**
     * getElementsByTagName searches all descendants, so Constraint elements at any depth below
     * this element are included, in document order, each with this object as parent. If building
     * the list fails, null is returned and the next call tries again.
     */
    public ArrayList getConstraints() {
        String methodName = MODULE_NAME + "getConstraints()";
        ArrayList retVal = theConstraints;
        try {
            if (retVal == null) {
                ArrayList list = new ArrayList();
                NodeList nlist = theData.getElementsByTagName(CONSTRAINT);
                for (int i = 0; i < nlist.getLength(); i++) {
                    list.add(new Constraint((Element) nlist.item(i), this));
                }
                theConstraints = list;
                retVal = theConstraints;
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }

    public String getID() {
        String methodName = MODULE_NAME + "getID()";
        String retVal = "";
        try {
            retVal = theData.getAttribute(VALUE_DEFINITION_ID);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }

    public String getLabel() {
        String methodName = MODULE_NAME + "getLabel()";
        String retVal = "";
        try {
            retVal = theData.getAttribute(VALUE_DEFINITION_LABEL);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }

    public String getType() {
        String methodName = MODULE_NAME + "getType()";
        String retVal = "";
        try {
            retVal = theData.getAttribute(VALUE_DEFINITION_TYPE);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }

    /**
     * Reads any attribute by name, so callers can reach attributes that have no dedicated getter.
     */
    public String getAttribute(String attribute) {
        String methodName = MODULE_NAME + "getAttribute(String)";
        String retVal = "";
        try {
            retVal = theData.getAttribute(attribute);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return retVal;
    }
}
