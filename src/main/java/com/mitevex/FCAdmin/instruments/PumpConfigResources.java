package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * <em><b>Package Private Class.</b></em><br>
 * This class represents the String resources that are used
 * by the pump configuration objects.
 */
class PumpConfigResources
        extends FusionResources
        implements IInstrumentConfigProperties
{
    /** the class name for logging purposes */
    private static final String MODULE_NAME =
            "PumpConfigResources.";

    /** the title for the Pump Configuration panel */
    protected String pumpConfigTitle;

    /** the content for the PumpConfig resource file */
    protected String pumpConfigValuesVG;

    /** the content for the PumpConfig resource file (M32) */
    protected String pumpConfigValuesM32;

    /** the content for the PumpConfig resource file (TC) */
    protected String pumpConfigValuesTC;

    /** label for the Accessory Solvent checkbox and menu item */
    protected String asValveLabel;

    /** toltip text for the Accessory Solvent checkbox and menu item */
    protected String asValveTooltip;

    /** label for the Valve Supplier drop down and menu item */
    protected String supplierLabel;

    /** toltip text for the Valve Supplier drop down and menu item */
    protected String supplierTooltip;

    /** the values for the Valve Supplier (VG) */
    protected String supplierValuesVG;

    /** the values for the Valve Supplier (M32) */
    protected String supplierValuesM32;

    /** the values for the Valve Supplier (TC) */
    protected String supplierValuesTC;

    /** label for the Valve Configuration drop down */
    protected String valveConfigLabel;

    /** tooltip text for the Valve Configuration drop down */
    protected String valveConfigTooltip;

    /** label for the reservoir menu / menu item */
    protected String reservoirLabel;

    /** toltip text for the reservoir menu / menu item */
    protected String reservoirTooltip;

    /** effective enabled state of the AS Valve check box (M32) */
    protected String asValveEnabledM32;

    /** effective enabled state of the AS Valve check box (VG) */
    protected String asValveEnabledVG;

    /** effective enabled state of the AS Valve check box (TC) */
    protected String asValveEnabledTC;

    /** default value of the AS Valve check box (M32) */
    protected String asValveDefaultM32;

    /** default value of the AS Valve check box (VG) */
    protected String asValveDefaultVG;

    /** default value of the AS Valve check box (TC) */
    protected String asValveDefaultTC;

    /** effective enabled state of the valve config drop down (M32) */
    protected String valveConfigEnabledM32;

    /** effective enabled state of the valve config drop down (VG) */
    protected String valveConfigEnabledVG;

    /** effective enabled state of the valve config drop down (TC) */
    protected String valveConfigEnabledTC;

    /** effective enabled state of the valve supplier drop down (M32) */
    protected String valveSupplierEnabledM32;

    /** effective enabled state of the valve supplier drop down (VG) */
    protected String valveSupplierEnabledVG;

    /** effective enabled state of the valve supplier drop down (TC) */
    protected String valveSupplierEnabledTC;

    /** effective enabled state of the reservoir drop down (M32) */
    protected String reservoirEnabledM32;

    /** effective enabled state of the reservoir drop down (VG) */
    protected String reservoirEnabledVG;

    /** effective enabled state of the reservoir drop down (TC) */
    protected String reservoirEnabledTC;

    /** error message if there is no AS valve supplier selected */
    protected String noAsValveError;

    /**
     * Loads the pump configuration text from the ICStrings bundle, passing a fallback text for
     * each key. VG, M32 and TC variants are held side by side, and each is looked up on its own.
     * One try covers all the lookups, so a failure leaves the fields after it null.
     */
    protected PumpConfigResources()
    {
        // Used only as the label for the error log at the end.
        String methodName = MODULE_NAME + "PumpConfigResources()";
        try
        {
            // Same bundle as InstrumentManagerResources; it must be set before any lookup below.
            setBundleName("com.mitevex.FCAdmin.instruments.ICStrings");
            // Title for the Pump Configuration panel
            this.pumpConfigTitle = getResourceString("PumpConfigTitle",
                    "Pump Configuration");

            // this is the init string that is used to populate the pump
            // configuration combo box in the Instruments tab.
            this.pumpConfigValuesVG = getResourceString("PumpConfigValues_VG",
                    "HP 1100 - Isocratic!images/1100pump.png!A!1!1;" +
                    "HP 1100 - Binary!images/1100pump.png!A,B!2!1;" +
                    "HP 1100 - Quaternary!images/1100pump.png!A,B,C,D!4!1;" +
                    "Varian ProStar 210/215/218 - Isocratic!images/210pump.png!A!1!2;" +
                    "Varian ProStar 210/215/218 - Binary!images/210pump.png!A,B!2!2;" +
                    "Varian ProStar 210/215/218 - Quaternary!images/210pump.png!A,B,C,D!4!2;" +
                    "Varian ProStar 220/230/240 - Isocratic!images/230pump.png!A!1!3;" +
                    "Varian ProStar 220/230/240 - Binary!images/230pump.png!A,B!2!3;" +
                    "Varian ProStar 220/230/240 - Quaternary!images/230pump.png!A,B,C,D!4!3");

            // Entries are separated by ';' and the fields within an entry by '!'. PumpConfigPanel
            // needs seven fields, so the bundle gives them (these fallbacks have five): display
            // text, icon path, comma list of reservoir labels, pump configuration, pump type, AS
            // valve forced, default reservoir. Note that M32 reads the unsuffixed key PumpConfigValues.
            this.pumpConfigValuesM32 = getResourceString("PumpConfigValues",
                    "Single Pump!images/SinglePumpConfig.jpg!A!1!0;" +
                    "Binary Pump - 2 Reservoirs!images/binaryPumpConfig.jpg!A,B!2!0;" +
                    "Binary Pump - 4 Reservoirs!images/binaryFourPumpConfig.jpg!A!3!0;" +
                    "Quaternary Pump!images/quaternaryPumpConfig.jpg!A,B,C,D!4!0 ");

            // Reads the same key, with the same fallback, as pumpConfigValuesM32 above, so M32 and
            // TC always hold identical text.
            this.pumpConfigValuesTC = getResourceString("PumpConfigValues",
                    "Single Pump!images/SinglePumpConfig.jpg!A!1!0;" +
                    "Binary Pump - 2 Reservoirs!images/binaryPumpConfig.jpg!A,B!2!0;" +
                    "Binary Pump - 4 Reservoirs!images/binaryFourPumpConfig.jpg!A!3!0;" +
                    "Quaternary Pump!images/quaternaryPumpConfig.jpg!A,B,C,D!4!0 ");

            // label for the Accessory Solvent checkbox and menu item
            this.asValveLabel = getResourceString("AsValveLabel",
                    "Accessory Solvent Selection Valve");

            // tooltip for the Accessory Solvent checkbox and menu item
            this.asValveTooltip = getResourceString("AsValveTooltip",
                    "");

            this.supplierTooltip = getResourceString("ValveSupplierTooltip",
                    "");

            // Supplier lists put ';' between entries and '!' between a display name and its value.
            // The M32 and VG fallbacks hold only the "<None Selected>" entry with value NONE.
            this.supplierValuesM32 = getResourceString("ValveSupplierValuesM32",
                    "<None Selected>!NONE");

            this.supplierValuesVG = getResourceString("ValveSupplierValuesVG",
                    "<None Selected>!NONE");

            // TC reads the unsuffixed key. Here the part after '!' is a comma list. For example,
            // "Valco!4,6,16" gives supplier Valco with 4, 6 and 16, and "Internal!2,4" gives 2 and
            // 4.
            this.supplierValuesTC = getResourceString("ValveSupplierValues",
                    "<None Selected>!NONE;" +
                    "Valco!4,6,16;" +
                    "Rheodyne!4,6,16;" +
                    "Internal!2,4");

            // Label for the Valve Supplier drop down.
            this.supplierLabel = getResourceString("ValveSupplierLabel",
                    "Valve Supplier");

            // label for the Valve Configuration drop down
            this.valveConfigLabel = getResourceString("ValveConfigLabel",
                    "Valve Configuration");

            // tooltip for the Valve Configuration drop down
            this.valveConfigTooltip = getResourceString("ValveConfigTooltip",
                    "");

            // label for the reservoir menu / menu item
            this.reservoirLabel = getResourceString("ReservoirLabel",
                    "Reservoir");

            // The enabled and default flags below are stored as the strings "true" or "false", not
            // as booleans. TC reads unsuffixed keys and is the only variant whose controls are
            // enabled by default. M32 and VG read keys ending in M32 or VG and fall back to
            // disabled.
            this.reservoirTooltip = getResourceString("ReservoirTooltip",
                    "");

            // effective enabled state of the AS Valve check box (M32)
            this.asValveEnabledM32 = getResourceString("AsValveEnabledM32",
                    "false");

            // effective enabled state of the AS Valve check box (VG)
            this.asValveEnabledVG = getResourceString("AsValveEnabledVG",
                    "false");

            // effective enabled state of the AS Valve check box (TC)
            this.asValveEnabledTC = getResourceString("AsValveEnabled",
                    "true");

            // default value of the AS Valve check box (M32)
            this.asValveDefaultM32 = getResourceString("AsValveDefaultM32",
                    "false");

            // default value of the AS Valve check box (VG)
            this.asValveDefaultVG = getResourceString("AsValveDefaultVG",
                    "false");

            // default value of the AS Valve check box (TC)
            this.asValveDefaultTC = getResourceString("AsValveDefault",
                    "false");

            // effective enabled state of the valve config drop down (M32)
            this.valveConfigEnabledM32 = getResourceString("ValveConfigEnabledM32",
                    "false");

            // effective enabled state of the valve config drop down (VG)
            this.valveConfigEnabledVG = getResourceString("ValveConfigEnabledVG",
                    "false");

            // effective enabled state of the valve config drop down (TC)
            this.valveConfigEnabledTC = getResourceString("ValveConfigEnabled",
                    "true");

            // effective enabled state of the valve supplier drop down (M32)
            this.valveSupplierEnabledM32 = getResourceString("ValveSupplierEnabledM32",
                    "false");

            // effective enabled state of the valve supplier drop down (VG)
            this.valveSupplierEnabledVG = getResourceString("ValveSupplierEnabledVG",
                    "false");

            // effective enabled state of the valve supplier drop down (TC)
            this.valveSupplierEnabledTC = getResourceString("ValveSupplierEnabled",
                    "true");

            // effective enabled state of the reservoir drop down (M32)
            this.reservoirEnabledM32 = getResourceString("ReservoirEnabledM32",
                    "false");

            // effective enabled state of the reservoir drop down (VG)
            this.reservoirEnabledVG = getResourceString("ReservoirEnabledVG",
                    "false");

            // effective enabled state of the reservoir drop down (TC)
            this.reservoirEnabledTC = getResourceString("ReservoirEnabled",
                    "true");

            // error message if there is no AS valve supplier selected
            this.noAsValveError = getResourceString("NoAsValveSupplierError",
                    "You must specify a Valve Supplier if Accessory Solvent Valve is selected.");

        }
        catch ( Exception e )
        {
            // Any failure is logged and swallowed, so the object is always created, but fields
            // after the failing lookup stay null.
            FusionUtils.logError(methodName, "Failed", e);
        }
    } /* constructor */

} /* PumpConfigResources */
