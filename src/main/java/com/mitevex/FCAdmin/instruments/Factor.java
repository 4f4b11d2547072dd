/*
 * Wraps a Factor element of an instrument configuration's DOM data and exposes its attributes, its
 * ValueDefinition children and the system controls it can branch to. It sits three levels below
 * the configuration: its parent is the ISystemControl given to the constructor, the next ancestor
 * is cast to IDriver and the one above to IInstrumentConfig. getNestedSystemControls and
 * getSelectedSystemControl both use that chain to look up controls in the configuration's data
 * system. Attribute getters return the empty string when an attribute is absent or reading fails.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFactor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Factor
     extends FusionData
     implements IFactor {
     
     private static final String MODULE_NAME = "Factor.";

     private static final String FACTOR_STATE = "factorState";
     private static final String MIN_REQUIRED = "minimumRequired";
     private static final String MAX_ALLOWED = "maximumAllowed";
     private static final String SEQUENCE_POSITION = "sequencePosition";
     private static final String VALUE_DEFINITION = "ValueDefinition";

     /**
      * Source element; each getter reads from it directly, except that value definitions are
      * cached.
      */
     private Element theData;
     /**
      * Cached ValueDefinition wrappers, null until getValueDefinitions first succeeds.
      */
     private ArrayList theValueDefs;

     public Factor(Element theData, ISystemControl parent) {
          super();
          this.theData = theData;
          this.setParent(parent);
     } 

     /**
      * Access the ArrayList of ValueDefinitions contained with this Factor
      */
     public ArrayList getValueDefinitions() {
          String methodTag = MODULE_NAME + "getValueDefinitions()";
          // stays null if building the list fails on the first call
          ArrayList theDefs = theValueDefs;
          try{
               // theValueDefs is assigned only once the list is filled, so after a failure a
               // later call tries again.
               if(theDefs == null){
                    ArrayList list = new ArrayList();
                    // getElementsByTagName searches all descendants, not just direct children, so
                    // ValueDefinition elements nested at any depth are wrapped, in document order.
                    NodeList theNodes = theData.getElementsByTagName(VALUE_DEFINITION);
                    for(int i=0; i < theNodes.getLength() ; i++){
                         list.add(new ValueDefinition((Element)theNodes.item(i), this));
                    }
                    theValueDefs = list;
                    theDefs = theValueDefs;
               }
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          // Later calls return the same cached list object, so changes a caller makes to it are
          // seen by every other caller.
          return theDefs;
     }

     /**
      * Access the FactorState attribute of this Factor
      */
     public String getFactorState() {
          String methodTag = MODULE_NAME + "getFactorState()";
          String theFactorState = "";
          try{
               theFactorState = theData.getAttribute(FACTOR_STATE);
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theFactorState;
     }

     /**
      * Access the MinimumRequired attribute of this Factor
      */
     public String getMinRequired() {
          String methodTag = MODULE_NAME + "getMinRequired()";
          String theMinReq = "";
          try{
               theMinReq = theData.getAttribute(MIN_REQUIRED);
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theMinReq;
     }

     /**
      * Access the MaximumAllowed attribute of this Factor
      */
     public String getMaxAllowed() {
          String methodTag = MODULE_NAME + "getMaxAllowed()";
          String theMaxAllowed = "";
          try{
               theMaxAllowed = theData.getAttribute(MAX_ALLOWED);
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theMaxAllowed;
     }

     /**
      * Access the sequencePosition attribute of this Factor
      */
     public String getSequencePostion() {
          String methodTag = MODULE_NAME + "getSequencePosition()";
          String theSequencePosition = "";
          try{
               theSequencePosition = theData.getAttribute(SEQUENCE_POSITION);
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theSequencePosition;
     }

     /**
      * Determine whether this factor contains branching system controls
      */
     public boolean hasNestedSystemControls() {
          String methodTag = MODULE_NAME + "hasNestedSystemControls()";
          boolean hasNested = false;
          try{
               // Comparing interned strings works as a case-sensitive equals, so only a
               // factorState of exactly SYSTEM counts.
               if(this.getFactorState().intern() == "SYSTEM".intern()) {
                    hasNested = true;
               }
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return hasNested;
     }

     /**
      * Construct and return a list of nested ISystemControls
      */
     public ArrayList getNestedSystemControls() {
          String methodTag = MODULE_NAME + "hasNestedSystemControls()";
          ArrayList theControls = new ArrayList();
          // Runs parallel to theControls, holding each control's rank at the same index; both
          // lists are inserted into together.
          ArrayList theRanks = new ArrayList();
          try{
               Iterator vItr = this.getValueDefinitions().iterator();
               // Walks up three parents to the owning configuration; a different parent structure
               // makes the cast throw, and the method then returns an empty list.
               IInstrumentConfig theConfig = (IInstrumentConfig)this.getParent().getParent().getParent();
               while(vItr.hasNext()){
                    ArrayList theConstraints = ((ValueDefinition)vItr.next()).getConstraints();
                    Iterator cItr = theConstraints.iterator();
                    while(cItr.hasNext()){

                         Constraint theConstraint = ((Constraint)cItr.next());

                         // Only constraints of type ABSOLUTE are used; the constraint's text value
                         // serves as the token looked up under the driver two levels up.
                         if(theConstraint.getType().intern() == "ABSOLUTE".intern()){
                              ISystemControl theSys =
                                   theConfig.getInstrumentDataSystem().getSystemControl(theConstraint.getValue(),
                                                                                        (IDriver)this.getParent().getParent());
                              // Each control goes after those of lower or equal rank, so ranks
                              // 1, 0 give the rank 0 control first, whatever the arrival order.
                              int rank = theConstraint.getRank();
                              int pos = 0;
                              // Insertion keeps equal ranks in arrival order: ranks 2, 1, 2 give
                              // the order 1, 2, 2, with the first rank-2 control ahead of the
                              // second.
                              while(pos < theRanks.size() && ((Integer)theRanks.get(pos)).intValue() <= rank){
                                   pos++;
                              }
                              theRanks.add(pos, Integer.valueOf(rank));
                              theControls.add(pos, theSys);
                         }
                    }
               }
          }catch(Exception exc){
               // A failure part way returns the controls gathered so far.
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theControls;
     }

     /**
      * Get the SelectedSystemControl associated to this Factor.
      * A String token stored in the property is resolved and replaced
      * by the matching ISystemControl.
      */
     public ISystemControl getSelectedSystemControl() {
          String methodTag = MODULE_NAME + "getSelectedSystemControl()";
          ISystemControl theSystem = null;
          try {
               // The property may hold a token string not yet resolved or an already resolved
               // ISystemControl; any other value, or none, gives null.
               Object o = getProperty("SelectedSystemControl");
               if (o instanceof String) {

                    ISystemControl sc = ((IInstrumentConfig)this.getParent().getParent().getParent()).
                         getInstrumentDataSystem().
                         getSystemControl((String)o,(IDriver)this.getParent().getParent());
                    // A resolved control replaces the token, so later calls skip the lookup; an
                    // unresolved token stays and is looked up again on the next call.
                    if (sc != null) {
                         this.setProperty("SelectedSystemControl", sc);
                         theSystem = sc;
                    }
               }
               else if (o instanceof ISystemControl) {
                    theSystem = (ISystemControl)o;
               }
          }
          catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }

          return theSystem;
     }

     /**
      * Set the SelectedSystemControl associated to this Factor
      */
     public void setSelectedSystemControl(ISystemControl sysControl) {
          // sysControl must not be null, since its token is read for the log line before it is
          // stored.
          Logger.log(MODULE_NAME + "setSelectedSystemControl(ISystemControl)" +
                     " sysControl: " + sysControl.getSystemToken(), 7);
          this.setProperty("SelectedSystemControl",sysControl);
     }

     /**
      * Access an attribute of the <Factor> node
      */
     public String getAttribute(String attrName) {
          String methodTag = MODULE_NAME + "getAttribute(String)";
          String theAttr = "";
          try{
               // An absent attribute gives the empty string.
               theAttr = theData.getAttribute(attrName);
          }catch(Exception exc){
               FusionUtils.logError(methodTag, "Failed", exc);
          }
          return theAttr;          
     }
}
