/*
 * Declares an instrument driver that reports a name, an icon and a system category, holds one
 * settable system control, and can rebuild its controls from a DOM Element. The first group of
 * string constants are XML element and property names, and the upper-case group from AUTOSAMPLER
 * to TIME_CONTROL are category strings. IInstrumentDataSystem takes a driver as its key when it
 * lists or looks up system controls.
 */
package com.mitevex.FCAdmin.interfaces.data;

import javax.swing.Icon;

import org.w3c.dom.Element;

public interface IDriver
	extends
	IFusionData
{

	public static final String XML_ELEMENT_NAME = "GalaxieDriver";

	public static final String XML_PROPERTY_ELEMENT = "DriverProp";

	public static final String NAME_OF_MODULE = "NameOfModule";

	public static final String IMM_DLL_NAME = "ImmDllName";

	public static final String IHM_DLL_NAME = "IhmDllName";

	public static final String VERSION_IMM = "VersionImm";

	public static final String VERSION_IHM = "VersionIhm";

	public static final String USER_NAME_OF_MODULE = "UserNameOfModule";

	public static final String HELP_NAME = "HelpName";

	public static final String DISPLAY_IMAGE = "DisplayImage";

	public static final String SYSTEM_CONTROL = "SystemControl";

	public static final String SYSTEM_CONTROL_TOKEN = "SystemControlToken";

	public static final String GENERIC_CATEGORY = "GenericCategory";

	public static final String AUTOSAMPLER = "AUTOSAMPLER";

	public static final String COLUMN = "COLUMN";

	public static final String DETECTOR = "DETECTOR";

	public static final String HPLC = "HPLC";

	public static final String INJECTOR = "INJECTOR";

	public static final String MODULE = "MODULE";

	public static final String OVEN = "OVEN";

	public static final String PUMP = "PUMP";

	public static final String RESERVOIR = "RESERVOIR";

	/**
	 * The constant's name and its value differ: it holds "TRAY", so compare against the constant
	 * rather than against the text of its name.
	 */
	public static final String AUTOSAMPLER_TRAY = "TRAY";

	public static final String FLOW_LINE = "FLOW_LINE";

	public static final String SWITCHING_VALVE = "SWITCHING_VALVE";

	public static final String MIXING_VALVE = "MIXING_VALVE";

	public static final String GRADIENT_CURVE = "GRADIENT_CURVE";

	public static final String TIME_CONTROL = "TIME_CONTROL";

	String getDriverName ();

	Icon getDriverImage ();

	ISystemControl getSystemControl ();

	void setSystemControl (ISystemControl i);

	String getSystemCategory ();

	void restoreControls (Element e);
}
