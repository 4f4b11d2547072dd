/*
 * Declares an instrument configuration with a config name, a raw list of drivers, an int flavor ID
 * and the IInstrumentDataSystem used to look up system controls for a driver. Its many string
 * constants are property keys and XML names for pump, valve, autosampler, method, sequence,
 * license and location settings. Each _OLD key sits beside a current key with the same stem.
 */
package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

public interface IInstrumentConfig
	extends
	IFusionData
{

	public static final String XML_ELEMENT_NAME = "IInstrumentConfig";

	public static final String XML_PROPERTY_ELEMENT = "InstrumentConfigProp";

	public static final String IC_CONFIGURATION_NAME = "FC_HPLC_ConfigurationName";

	public static final String IC_CONFIGURATION_SET = "FC_HPLC_ConfigurationSet";

	public static final String IC_LINEAR_SETTING = "FC_HPLC_LinearSetting";

	public static final String IC_COLUMN_OVEN_PRESENT = "FC_HPLC_ColumnOvenPresent";

	public static final String IC_NUM_COLUMN_POSITIONS = "FC_HPLC_NumColumnPositions";

	public static final String IC_PUMP_CONFIGURATION = "FC_HPLC_PumpConfiguration";

	public static final String IC_PUMP_TYPE = "FC_HPLC_PumpType";

	public static final String IC_VALVE_SUPPLIER = "FC_HPLC_ValveSupplier";

	public static final String IC_USE_MANUAL_OVERRIDE = "FC_HPLC_UseManualOverride";

	public static final String IC_METHOD_FILE = "FC_HPLC_MethodFile";

	public static final String IC_SEQUENCE_FILE = "FC_HPLC_SequenceFile";

	public static final String IC_AUTOSAMPLER_NAME = "FC_HPLC_AutoSamplerName";

	public static final String IC_AUTOSAMPLER_TRAY_NAME = "FC_HPLC_AutoSamplerTrayName";

	public static final String IC_AUTOSAMPLER_NUM_VIALS = "FC_HPLC_AutoSamplerNumVials";

	public static final String IC_FUSION_FLAVOR = "FC_HPLC_FusionFlavor";

	public static final String IC_SYSTEM_CONTROL_LIST = "NamedInstrumentSystemControlList";

	public static final String IC_SYSTEM_CATEGORY_LIST = "SystemCategoryList";

	public static final String IC_ASSIGNED_SYSTEM_CONTROLS = "AssignedSystemControls";

	public static final String IC_ASVALVE_PRESENT = "FC_HPLC_ASSValvePresent";

	public static final String IC_ASVALVE_PRESENT_OLD = "FC_HPLC_ASSValvePresent";

	public static final String IC_ASVALVE_CONFIGURATION = "FC_HPLC_ASSValveConfiguration";

	public static final String IC_ASVALVE_CONFIGURATION_OLD = "FC_HPLC_ASSValveConfiguration";

	public static final String IC_ASVALVE_POSITION = "FC_HPLC_ASSValvePosition";

	public static final String IC_ASVALVE_POSITION_OLD = "FC_HPLC_ASSValvePosition";

	public static final String IC_ASVALVE_SUPPLIER = "FC_HPLC_ASSValveSupplier";

	public static final String IC_ASVALVE_SUPPLIER_OLD = "FC_HPLC_ASSValveSupplier";

	public static final String IC_FUSION_CHANNEL_LICENSE = "FusionChannelLicense";

	public static final String IC_LOCATION = "InstrumentLocation";

	public static final String IC_SERIAL_NUMBER = "InstrumentSerialNumber";

	/**
	 * These are boxed Integers made with new, so each one is a distinct object; compare them with
	 * equals or intValue rather than ==. Note that EPC_TERNARY is 5, which comes after
	 * EPC_QUARTERNARY at 4.
	 */
	public static final Integer EPC_ISOCRATIC = new Integer(1);

	public static final Integer EPC_BINARY = new Integer(2);

	public static final Integer EPC_BINARY_FOUR = new Integer(3);

	public static final Integer EPC_QUARTERNARY = new Integer(4);

	public static final Integer EPC_TERNARY = new Integer(5);

	public static final String DND_NAME = "Fusion Instrument Configuration";

	String getConfigName ();

	ArrayList getDriverList ();

	/**
	 * This replaces the whole driver list; no add or remove method for a single driver is declared
	 * here.
	 */
	void setDriverList (ArrayList ioDriverList);

	int getFlavorID ();

	IInstrumentDataSystem getInstrumentDataSystem ();
}
