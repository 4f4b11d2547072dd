/*
 * Loads the labels, tooltips, choice lists, flags and an error message for a column settings
 * editor from the ICStrings resource bundle into string fields, with a built-in default for each
 * key. The constructor fills every field in one pass, and the class has no methods of its own, so
 * anything using it reads the protected fields directly.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

class ColumnSettingsResources extends FusionResources implements IInstrumentConfigProperties {

    private static final String MODULE_NAME = "ColumnSettingsResources.";

    protected String columnSettingsTitle;        
    protected String supplierLabel;              
    protected String supplierTooltip;            
    /**
     * Each field holds one setting for one of three variants, M32, VG and TC, and the TC keys
     * carry no suffix.
     */
    protected String supplierValuesM32;          
    protected String supplierValuesVG;           
    protected String supplierValuesTC;           
    protected String positionsLabel;             
    protected String positionsTooltip;           
    protected String colOvenLabel;     // label       
    protected String colOvenTooltip;   // tooltip         
    /**
     * These flags stay as the text "true" or "false" and are not parsed into booleans here.
     */
    protected String supplierEnabledM32; 
    protected String supplierEnabledVG;
    protected String supplierEnabledTC; 
    protected String colOvenEnabledM32; 
    protected String colOvenEnabledVG;
    protected String colOvenEnabledTC;
    
    protected String colOvenPresentM32;  
    protected String colOvenPresentVG;  
    protected String colOvenPresentTC;  
    protected String positionsError;  

    protected ColumnSettingsResources() {
        String methodName = "ColumnSettingsResources.ColumnSettingsResources()";
        try {
            // The bundle is set before any lookup, so every getResourceString call below reads
            // from ICStrings.
            setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");
            columnSettingsTitle = getResourceString("ColumnSettingsTitle","Column Settings");
            supplierLabel = getResourceString("ColValveSupplierLabel", "Column Valve Supplier");
            supplierTooltip = getResourceString("ColValveSupplierTooltip", "");
            supplierValuesM32 = getResourceString("ColValveSupplierValuesM32", "<None Selected>!1");
            supplierValuesVG = getResourceString("ColValveSupplierValuesVG", "<None Selected>!1");
            // Only the TC default offers more than one entry: entries are separated by ';', and
            // each pairs a name with a comma-separated list after '!'.
            supplierValuesTC = getResourceString("ColValveSupplierValues", "<None Selected>!1;Valco!1,2,3,4;Rheodyne!1,2,3,4;Internal!1,2,3,4");
            positionsLabel = getResourceString("NumColPositionsLabel", "Number of Column Positions");
            positionsTooltip = getResourceString("NumColPositionsTooltip", "");
            colOvenLabel = getResourceString("ColOvenPresentLabel", "Column Oven Present");
            colOvenTooltip = getResourceString("ColOvenPresentTooltip", "");
            supplierEnabledM32 = getResourceString("ColValveSupplierEnabledM32", "false");
            supplierEnabledVG = getResourceString("ColValveSupplierEnabledVG", "false");
            // The TC variant defaults to enabled, while M32 and VG default to disabled.
            supplierEnabledTC = getResourceString("ColValveSupplierEnabled", "true");
            colOvenEnabledM32 = getResourceString("ColOvenPresentEnabledM32", "false");
            colOvenEnabledVG = getResourceString("ColOvenPresentEnabledVG", "false");
            colOvenEnabledTC = getResourceString("ColOvenPresentEnabled", "true");
            colOvenPresentM32 = getResourceString("ColOvenPresentDefaultM32", "true");
            colOvenPresentVG = getResourceString("ColOvenPresentDefaultVG", "true");
            colOvenPresentTC = getResourceString("ColOvenPresentDefault", "true");
            positionsError = getResourceString("PositionsNotOneError", 
                "The number of Column Positions must be 1 when there is no Column Valve supplier selected.");
        } catch( Exception e ) {
           // The exception is logged and not rethrown, so any field after the failing lookup stays
           // null.
           FusionUtils.logError(methodName, "Failed", e);             
        }  
    }

}
