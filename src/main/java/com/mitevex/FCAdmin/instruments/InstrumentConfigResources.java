/*
 * Loads the strings for single instrument change logs: a change-log element name, placeholder
 * tokens and message templates that contain those tokens. The strings are read once at
 * construction into package-visible fields, from the same bundle that the group resources use.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Resource strings for instrument configs
 */
class InstrumentConfigResources
                 extends FusionResources
                 implements IInstrumentConfigProperties
{

   private static final String MODULE_NAME = "InstrumentConfigProperties.";
            
   protected String  changeLogName;
   protected String  nameMask;
   protected String  propMask; 
   protected String  newValMask; 
   protected String  oldValMask; 
   protected String  newInstrumentLog;
   protected String  newPropLog;
   protected String  propChangeLog;
   protected String  driversForLog;
   protected String  driversFromLog;
    
   public InstrumentConfigResources() {
   
      String methodName = MODULE_NAME + "InstrumentConfigResources()";
      
      try {
         // Both resource classes use this bundle but read different keys for the change-log name.
         // Shared keys such as NameMask give both classes the same token.
         setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");
         
         changeLogName =
            getResourceString("InstrumentChangeLogName",
                              "Instrument");
         
         nameMask = 
            getResourceString("NameMask",
                              "%NAME%");
         
         // The three value masks are the tokens that appear in the literal templates below. A
         // bundle that renames a mask has to rename it inside newPropLog and propChangeLog as
         // well.
         propMask = 
            getResourceString("PropMask",
                              "%PROP%");  
         
         oldValMask = 
            getResourceString("OldValMask",
                              "%OLDVAL%");  
       
         newValMask = 
            getResourceString("NewValMask",
                              "%NEWVAL%");  
         
         newInstrumentLog =
            getResourceString("NewInstrumentLog",
                              "%NAME% is a new Instrument.");
         
         newPropLog =
            getResourceString("NewPropLog",
                              "The Instrument Property \"%PROP%\" was set to \"%NEWVAL%\".");
         
          // Example: substituting PROP=Port, OLDVAL=1 and NEWVAL=2 into the literal template
          // gives: The Instrument Property "Port" was set from "1" to "2".
          propChangeLog =
            getResourceString("PropChangeLog",
                              "The Instrument Property \"%PROP%\" was set from \"%OLDVAL%\" to \"%NEWVAL%\".");
                              
          // These two are sentence fragments rather than full messages, with no placeholder tokens
          // in their literal texts.
          driversForLog   =
            getResourceString("DriversForLog",
                              "The Drivers for");
          
          driversFromLog   =
            getResourceString("DriversFromLog",
                              "The Drivers from"); 
          
      } catch (Exception ex) {
         // A failure partway through leaves the fields assigned before it set and the later ones
         // null.
         FusionUtils.logError(methodName, "Failed", ex);
      } 
   }
}
