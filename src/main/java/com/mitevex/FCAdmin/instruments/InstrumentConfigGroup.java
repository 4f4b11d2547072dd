/*
 * Keeps an ordered list of instrument configs under a group name, with lookup and removal by name,
 * index or equality, XML persistence, and a change-log diff. storeState and restoreState each take
 * a snapshot of the list into theSavedConfigs. getChangeLog compares the live list with that
 * snapshot to report configs added and removed since then; before either call has run, it reports
 * the group as new. Most methods catch any exception, log it through FusionUtils.logError and
 * return null, false or -1 instead of throwing. A static resources object supplies the change-log
 * element name and the display texts.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The InstrumentConfigGroup class contains a set of 
 * InstrumentConfigs . 
 * 
 */
public class InstrumentConfigGroup 
         extends FusionData
         implements 
          IInstrumentConfigGroup,
	      Serializable,
          IInstrumentConfigProperties  // app-specific messages and props
{

   private static final String MODULE_NAME = "InstrumentConfigGroup.";

   // the group can contain any number of instrument configs
   private List theConfigs = new ArrayList();
   /**
    * Snapshot of theConfigs taken by storeState and restoreState. It copies the list, not the
    * configs in it. It is null until one of those methods runs, and getChangeLog takes null to
    * mean a new group.
    */
   private List theSavedConfigs;
   /**
    * Starts empty. The constructor and setGroupName only replace it with a usable name, but
    * restoreState assigns the XML attribute without any check.
    */
   private String theGroupName = "";
   
   /** 
    * constructor
    */
   protected InstrumentConfigGroup(String groupName) {
       // A null name keeps the empty default.
       if (groupName != null) {
          theGroupName = groupName;
       }
       // theResources is a static field, so it is already initialised when any constructor runs,
       // even though it is declared at the end of the class.
       setChangeLogName(theResources.changeLogName);
   }
   /**
    * Gives the group a placeholder name; restoreState or setGroupName replaces it later.
    */
   protected InstrumentConfigGroup() {
       // must have a name
       this("DUMMY NAME");
   }
   
   /**
   * Implementation of the Object toString()
   */
    public String toString() 
    {
         // The group prints as its plain name, with no other state.
         return getGroupName();
    }


   //--------------------------------
   // INSTRUMENTCONFIG MANAGEMENT METHODS
   //--------------------------------

   /**
    * Add an InstrumentConfig to this group
    */
   public void addInstrumentConfig(IInstrumentConfig config) 
   {
      String methodName ="InstrumentConfigGroup.addInstrumentConfig(IInstrumentConfig)";
      
      try {
       
         // Nothing is checked before adding, so duplicates and null are stored as given. A
         // duplicate shows up twice in storeState output.
         theConfigs.add(config);  
      }catch (Exception ex) {
         FusionUtils.logError(methodName, "Failed", ex);
      }
   
   } 
   
   /**
    * get the IInstrumentConfig for the given config name.
    */
   public IInstrumentConfig getInstrumentConfig(String configName) 
   {

      String methodName ="InstrumentConfigGroup.getInstrumentConfig(String)";
      IInstrumentConfig theConfig = null;
      
      try {   
         // Linear search where the first config with an equal name wins. A stored config whose
         // getConfigName returns null, or a null entry, throws NullPointerException; that is
         // caught and logged, and null is returned.
         Iterator it = theConfigs.iterator();
         
         while (it.hasNext()) 
         {
            IInstrumentConfig currConfig = (IInstrumentConfig)it.next();
            if (currConfig.getConfigName().equals(configName)) 
            {
               theConfig = currConfig;
               break;
            }
         }
      } catch (Exception ex) {
         theConfig = null;
         FusionUtils.logError(methodName, "Failed", ex);
      }      
      return theConfig;
   } 
   /**
    * get the IInstrumentConfig at the given index
    *
    */
   public IInstrumentConfig getInstrumentConfig(int index)  {
      String methodName ="InstrumentConfigGroup.getInstrumentConfig(int)";
      
      IInstrumentConfig theConfig = null;
      
      try 
      {
            // An index outside 0..size-1 throws IndexOutOfBoundsException, which is caught and
            // logged, and null is returned.
            theConfig = (IInstrumentConfig)(theConfigs.get(index));
      } catch (Exception ex) {
         theConfig = null;
         FusionUtils.logError(methodName, "Failed", ex);
      }        
      return theConfig;
      
   }
   /**
    * find the given instrumentconfig in this group
    */
   public IInstrumentConfig getInstrumentConfig(IInstrumentConfig config)  {
      
      String methodName ="InstrumentConfigGroup.getInstrumentConfig(IInstrumentConfig)";
      
      IInstrumentConfig theConfig = null;
      
      try 
      {
            int index = -1;
            // indexOf matches with equals, so the stored element is returned rather than the
            // argument. The two are the same object unless the config type's equals treats
            // distinct objects as equal.
            index = theConfigs.indexOf(config);
            if (index>=0) 
            {
               theConfig = (IInstrumentConfig)(theConfigs.get(index));
            }
      } catch (Exception ex) {
         theConfig = null;
         FusionUtils.logError(methodName, "Failed", ex);
      }       
      return theConfig;
      
   }
   
   /**
    * Remove every instrumentconfig that has the given config
    * name.
    */
   public boolean removeInstrumentConfig(String configName)  
   {

      String methodName ="InstrumentConfigGroup.removeInstrumentConfig(String)";
      boolean isRemoved = false;
     
      try 
      {
         // iterate over a copy so removing does not break the iteration
         List copyConfigs = new ArrayList(theConfigs);
         
         // Iterates over the copy so that removing from theConfigs does not invalidate the
         // iterator.
         Iterator it = copyConfigs.iterator();
         while (it.hasNext()) 
         {
            IInstrumentConfig currConfig = 
                  (IInstrumentConfig)it.next();
                  
            // Each match removes the first equal element from the live list. Example: with configs
            // A, B, A and name "A", both A entries go and true is returned. isRemoved keeps only
            // the last removal's result and stays false when no name matches.
            if (currConfig.getConfigName().equals(configName)) {
               isRemoved = theConfigs.remove(currConfig);
            }
         }
      } catch (Exception ex) {
         isRemoved = false;
         FusionUtils.logError(methodName, "Failed", ex);
      }         
      return isRemoved;
   } 
   
   /**
    * remove the config at the given index from this group.
    */
   public boolean removeInstrumentConfig(int index)  {
      
      String methodName ="InstrumentConfigGroup.removeInstrumentConfig(int)";
      boolean isRemoved = false;
     
      try 
      {
         // Later elements shift down one place, so indices held by callers past this point become
         // stale. A bad index is caught and false is returned.
         theConfigs.remove(index);
         isRemoved = true;
      } catch (Exception ex) {
         isRemoved = false;
         FusionUtils.logError(methodName, "Failed", ex);
      }   
      return isRemoved;
   } 
   /**
    * remove the given config from this group.
    */
   public boolean removeInstrumentConfig(IInstrumentConfig config)  
   {
      
      String methodName ="InstrumentConfigGroup.removeInstrumentConfig(IInstrumentConfig)";
      boolean isRemoved = false;
     
      try 
      {
         // Removes only the first element equal to the argument; false when none is found.
         isRemoved = theConfigs.remove(config);
      } catch (Exception ex) {
         isRemoved = false;
         FusionUtils.logError(methodName, "Failed", ex);
      }   
      return isRemoved;
   } 
   /**
    * remove all configs from this instrument configgroup
    */
   public boolean removeAllInstrumentConfigs()  
   {
      
      String methodName ="InstrumentConfigGroup.removeAllInstrumentConfigs()";
      boolean isRemoved = false;
     
      try 
      {
         // Returns true unless clear itself throws.
         theConfigs.clear();
         isRemoved = true;
      } catch (Exception ex) {
         FusionUtils.logError(methodName, "failed", ex);
      }   
      return isRemoved;
   } 
            
   //--------------------------------
   // IInstrumentConfigGroup MANAGEMENT METHODS
   //--------------------------------

   /**
    * get the group name associated with this configgroup
    */
   public String getGroupName() 
   {
      String methodName ="InstrumentConfigGroup.getGroupName()";
      return theGroupName;
   }
   /**
    * set the group name associated with this configgroup
    */
   public void setGroupName(String name) 
   {
      String methodName ="InstrumentConfigGroup.setGroupName()";
      // A null or empty name leaves the current name unchanged.
      if (name != null) {
         if (!name.equals("")) {
            theGroupName = name;
         }
      }
   }
   /**
    * clear the contents of this InstrumentConfigGroup
    */
   public void clearGroup() 
   {

      String methodName ="InstrumentConfigGroup.clearGroup()";
      try 
      {
            // theSavedConfigs is not touched. A change log taken after clearing, and before the
            // next store, lists every previously saved config as removed.
            theConfigs.clear();            
      } catch (Exception ex) {
         FusionUtils.logError(methodName, "Failed", ex);
      }        
   }
   /**
    * get the number of InstrumentConfigs in this group.
    */
   public int getCount() 
   {

      String methodName ="InstrumentConfigGroup.getCount()";
      // -1 is returned only if size() throws; otherwise this is the real count, 0 for an empty
      // group.
      int numConfigs =-1;
     
      try 
      {
         numConfigs = theConfigs.size();            
      } catch (Exception ex) {
         FusionUtils.logError(methodName, "Failed", ex);
      }      
      return numConfigs;
   } 
  
         
   //--------------------------------
   // ICONTAINER_PERSISTENCE METHODS
   //--------------------------------
   
    /**
    * store the state of this group in XML
    * as a children of the given document. 
    */
   public Element storeState(Document doc)      
   {

      String methodName ="InstrumentConfigGroup.storeState(org.w3c.dom.Document)";
      Element group = null;
      
      try 
      {  
        // The element records the runtime class name and the group name. Each config adds its own
        // child element, and configs whose storeState returns null are skipped.
        group = doc.createElement("IInstrumentConfigGroup");
        group.setAttribute("ElementType", this.getClass().getName());
        group.setAttribute("GroupName",  this.getGroupName());
        
        for (int j=0; j<theConfigs.size(); j++) {
           
               IInstrumentConfig currConfig = 
                      ((IInstrumentConfig)(theConfigs.get(j)));
               Element theConfigXML = currConfig.storeState(doc);
               if (theConfigXML != null) {
                     group.appendChild(theConfigXML);
               }
         }   
         
         // save a copy of the current state so that we can create a changelog
         // entry later.
         theSavedConfigs = new ArrayList(theConfigs);
         // The snapshot and the clean flag are set only after every child was stored. If a config
         // throws mid-loop, both keep their old values and null is returned.
         setDirtyFlag(false);
                    
      } catch (Exception ex) {
         FusionUtils.logError(methodName, "Failed", ex);
         group = null;
      }
      
      return group;
   
   } // end of storeState
   
   /**
    * restore the state of this group from the given Element,
    * including all of the configs it contains.
    */
   public void restoreState(Element theXML)   
   {
      String methodName = MODULE_NAME + "restoreState(Element)";
      
      try {         
                   
            // Overwrites the name directly, bypassing the checks in setGroupName.
            theGroupName = theXML.getAttribute("GroupName");
            
            // Replaces the list rather than appending, so any configs added before restoring are
            // dropped.
            theConfigs = new ArrayList();
            // getElementsByTagName returns matching descendants at any depth in document order,
            // not only direct children.
            NodeList configNodeList = 
               theXML.getElementsByTagName("IInstrumentConfig");
      
            for (int i=0; i<configNodeList.getLength(); i++) {
                Element currElement = (Element)(configNodeList.item(i));
                // Each element gets a new InstrumentConfig. If one restore throws, the loop stops
                // with the earlier configs kept, and the snapshot is not updated.
                IInstrumentConfig currConfig = new InstrumentConfig();
                currConfig.restoreState(currElement);
                theConfigs.add(currConfig);
            } 
            // create a copy so we can compare later to generate a changelog
            theSavedConfigs = new ArrayList(theConfigs);
            
            // if the user defined property is not set, treat this
            // group as user defined.
            if (getProperty("UserDefined") == null ) 
            {
                // A group restored with no UserDefined property is marked user-defined; one that
                // already has the property keeps its value.
                setProperty("UserDefined", new Boolean(true));
            } 
                        
                    
      } catch (Exception ex) {
         FusionUtils.logError(methodName, "Failed", ex);
      }   
      
   } // end of restoreState
	
   /**
   * Create a changelog for this object, listing the configs
   * added and removed since the last saved state.
   */
   public Element getChangeLog(Document doc)  {
   
        String methodName = MODULE_NAME + "getChangeLog(Document)";
        Element elem = null;
        
        try {
            // Stays null when there is no snapshot, so a new group never gets a REMOVED element.
            List removed = null;
            // Starts as the whole list. Removing the snapshot later leaves only new configs;
            // without a snapshot, every config counts as added.
            List added = new ArrayList(theConfigs);
            
            String configName = this.getGroupName();
            
            // These two fixed group names are swapped for display names from the resources; any
            // other name is logged as is.
            if (configName.equals("<html><b>All Configs</b></html>")) {
                configName = theResources.allInstrumentsGroupDisplayName;
            }
            else if (configName.equals("Common Configs")) {
                configName = theResources.commonInstrumentsGroupDisplayName;
            }
            
            elem = doc.createElement(this.getChangeLogName());
            elem.setAttribute("NAME", configName);
            
            if (theSavedConfigs != null) {
                // check for removed objects
                removed = new ArrayList(theSavedConfigs);
                // removeAll drops every element equal to a live config, so only configs missing
                // from the live list remain.
                removed.removeAll(theConfigs);         
                
                // check for new objects
                added.removeAll(theSavedConfigs);      
            } else {
                // this is a new group
                String theMesg = FusionUtils.replaceAll(
                    theResources.newInstrumentGroupLog, 
                      theResources.nameMask, configName);
                // For a new group the message goes on the element itself. With the fallback
                // template and group "Lab A", the text is "Lab A is a new Instrument User Group."
                elem.setAttribute("TEXT", theMesg);
            }
            StringBuffer removedBuf = new StringBuffer();
            StringBuffer addedBuf = new StringBuffer();
            
            //-------------------------------------
            // Log the removals
            //-------------------------------------
            if (removed != null) {
                for (int i=0; i<removed.size(); i++) {
                     IInstrumentConfig currObj = 
                        (IInstrumentConfig)removed.get(i);
                     removedBuf.append(currObj.getConfigName() + ", ");
                }
            }
            
            //-------------------------------------
            // log the additions
            //-------------------------------------
            for (int i=0; i<added.size(); i++) {
                   IInstrumentConfig currObj = 
                         (IInstrumentConfig)added.get(i);
                   addedBuf.append(currObj.getConfigName() + ", ");
            }
            
            int len= removedBuf.length();
            if (len>2) {
                // Replaces the trailing ", " with ". ". Example: "X, Y, " becomes "X, Y. ". An
                // empty buffer has length 0 and is left alone.
                removedBuf.replace(len-2, len, ". ");
            }
            
            len= addedBuf.length();
            if (len>2) {
                addedBuf.replace(len-2, len, ". ");
            }
            
            //-------------------------------------
            // Create the "REMOVED" element
            //-------------------------------------
            if (removed != null && removed.size() > 0) {
                 // Written only when there is a snapshot and at least one saved config is missing
                 // from the live list.
                 Element remElem = doc.createElement("REMOVED");
                 
                 remElem.setAttribute("TEXT", removedBuf.toString());
                 remElem.setAttribute("NAME", configName);                
                 elem.appendChild(remElem);
                 Logger.log(methodName + " REMOVED: " + removedBuf.toString(), 
                      8);
            }
            
            //-------------------------------------
            // Create the "ADDED" element
            //-------------------------------------
            if (added.size() > 0) {
                  // Written when at least one live config is absent from the snapshot, or for a
                  // new group with any configs.
                  Element addElem = doc.createElement("ADDED");
                  addElem.setAttribute("TEXT", addedBuf.toString());
                  addElem.setAttribute("NAME", configName);
                  elem.appendChild(addElem);
                  Logger.log(methodName + " ADDED: " + addedBuf.toString(), 
                      8);
            }
                        
            // Only the REMOVED and ADDED children count. A TEXT attribute alone still yields null,
            // for example a new group with no configs.
            if (!elem.hasChildNodes()) {
                elem = null;
            }

       } catch (Exception ex) {
            FusionUtils.logError(methodName, "failed", ex);

       }
      return elem;
    }
    
   /**
    * One instance is shared by every group, and its strings are loaded once when the class
    * initialises.
    */
   private static InstrumentConfigGroupResources theResources = 
      new InstrumentConfigGroupResources();

} // end of InstrumentConfigGroup
