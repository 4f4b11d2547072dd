/*
 * Declares instrument license data with a string ID, a display name and a raw list of flavors,
 * plus keys for the assigned instrument, demo flag, expiration and install time.
 */
package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

public interface IInstrumentLicense
	extends
	IFusionData
{

	public static final String XML_ELEMENT_NAME = "FusionInstrumentLicense";

	public static final String ASSIGNED_INSTRUMENT = "AssignedInstrument";

	public static final String IS_DEMO = "DemoFlag";

	public static final String EXPIRATION_DATE = "ExpirationTime";

	public static final String INSTALL_TIME = "InstallTime";

	String getID ();

	String getDisplayName ();

	ArrayList getFlavors ();

}
