/*
 * Loads the strings used in instrument group change logs once, at construction, into
 * package-visible fields that InstrumentConfigGroup reads directly.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Resource strings for instrument config groups
 */
class InstrumentConfigGroupResources 
                 extends FusionResources
                 implements IInstrumentConfigProperties
{

   private static final String MODULE_NAME = "InstrumentConfigGroupProperties.";
            
   protected String  changeLogName;
   protected String  nameMask;
   protected String  newInstrumentGroupLog;
   protected String  allInstrumentsGroupDisplayName;
   protected String  commonInstrumentsGroupDisplayName;
    
   protected InstrumentConfigGroupResources() {
      
      String methodName = MODULE_NAME + "InstrumentConfigGroupResources()";
      
      try {
         // Every field below is read by key from this bundle through getResourceString, which is
         // also given a literal text for that key.
         setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");
         
         changeLogName =
            getResourceString("InstrumentGroupChangeLogName",
                              "InstrumentGroup");
         
         // getChangeLog replaces this token in newInstrumentGroupLog with the group name, so a
         // bundle that changes the token must change the template to match.
         nameMask = 
            getResourceString("NameMask",
                              "%NAME%");
         
         newInstrumentGroupLog =
            getResourceString("NewInstrumentGroupLog",
                              "%NAME% is a new Instrument User Group.");
         
         allInstrumentsGroupDisplayName =
            getResourceString("AllConfigsDisplay",
                              "All Instruments");
         
         commonInstrumentsGroupDisplayName =
            getResourceString("CommonConfigsDisplay",
                              "Common Instruments");
         
      } catch (Exception ex) {
         // If the bundle setup or any lookup throws, fields assigned earlier keep their values and
         // the rest stay null.
         FusionUtils.logError(methodName, "Failed", ex);
      } 
   }
}
