/*
 * Read-only view of one constraint element in a value definition's DOM data, giving its rank,
 * constraint type and text. Each getter catches and logs errors and falls back to 0 or the empty
 * string.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IConstraint;
import com.mitevex.FCAdmin.interfaces.data.IValueDefinition;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Constraint
     extends FusionData
     implements IConstraint{
     
     private static final String MODULE_NAME = "Constraint.";
     
     private static final String CONSTRAINT_RANK = "rank";
     private static final String CONSTRAINT_TYPE = "constraintType";

     /**
      * DOM element the getters read from; it is never changed here.
      */
     private Element theData;

     /** Constructor
      *@param theData the constraint data
      *@param parent the parent of this constraint
      */
     public Constraint(Element theData, IValueDefinition parent) {
          super();
          this.theData = theData;
          this.setParent(parent);
     }

     /**
      * Get the 'rank' attribute of this constraint
      */
     public int getRank() {
          String methodTag = MODULE_NAME + "getRank()";
	  int theRank = 0;
          try{
               // DOM getAttribute returns an empty string for an absent attribute, so a missing or
               // non-numeric rank makes parseInt throw and the rank falls back to 0.
               theRank = Integer.parseInt(theData.getAttribute(CONSTRAINT_RANK));
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theRank;
     }

     /**
      * Get the 'ConstraintType' attribute of this constraint
      */
     public String getType() {
          String methodTag = MODULE_NAME + "getType()";
	  String theType = "";
          try{
               // An absent attribute gives the empty string rather than null.
               theType = theData.getAttribute(CONSTRAINT_TYPE);
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theType;
     }

     /**
      * Get the text value of this constraint
      */
     public String getValue() {
          String methodTag = MODULE_NAME + "getValue()";
	  String theValue = "";
          try{
               // Only direct children are scanned and the first TEXT_NODE wins, so for
               // <c>abc<x/>def</c> the value is abc. CDATA sections have a different node type and
               // are skipped, and an element with no text children yields the empty string.
               if(theData.hasChildNodes()){
		    NodeList theNodes = theData.getChildNodes();
		    for(int i=0; i < theNodes.getLength(); i++){
			 if(theNodes.item(i).getNodeType() == Node.TEXT_NODE){
			      return theNodes.item(i).getNodeValue();
			 }
                    }
               }
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theValue;
     }
}
