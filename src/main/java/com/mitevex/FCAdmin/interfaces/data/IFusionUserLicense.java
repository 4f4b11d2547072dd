/*
 * Declares license data that offers only a license-name getter; the constants are keys for the
 * assigned flag, user name, the assignment, last-validation and install times, the demo flag,
 * expiration and supported flavors, plus the XML element name.
 */
package com.mitevex.FCAdmin.interfaces.data;

public interface IFusionUserLicense
	extends
	IFusionData
{

	public static final String XML_ELEMENT_NAME = "FusionUserLicense";

	public static final String ASSIGNED = "Assigned";

	public static final String LICENSE_NAME = "LicenseName";

	public static final String USERNAME = "UserName";

	public static final String ASSIGN_TIME = "AssignmentTime";

	public static final String LAST_VALILDATION_TIME = "LastValidationTime";

	public static final String INSTALL_TIME = "InstallTime";

	public static final String IS_DEMO = "DemoFlag";

	public static final String EXPIRATION_DATE = "ExpirationTime";

	public static final String SUPPORTED_FLAVORS = "SupportedFlavors";

	String getLicenseName ();
}
