/*
 * Declares user data that exposes only its user name, with string keys for name, password, role,
 * display name, email and description, XML element and property names, and a DND_NAME label.
 */
package com.mitevex.FCAdmin.interfaces.data;

public interface IFusionUser
	extends
	IFusionData
{
	public static final String NAME = "FusionUserName";

	public static final String PASSWORD = "FusionUserPassword";

	public static final String ROLE = "FusionUserRole";

	public static final String DISPLAY_NAME = "FusionUserDisplayName";

	public static final String EMAIL = "FusionUserEmail";

	public static final String DESCRIPTION = "FusionUserDescription";

	public static final String XML_ELEMENT_NAME = "FusionUser";

	public static final String XML_PROPERTY_ELEMENT = "FusionUserProp";

	public static final String DND_NAME = "Fusion User";

	String getUserName ();
}
