/*
 * Declares a value definition with a string ID, label and type, a raw list of constraints, and
 * attribute lookup by name.
 */
package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

public interface IValueDefinition
	extends
	IFusionData
{
	public static final String LINEAR_SETTINT_DESIGNATION = "Linear Setting Designation";

	public static final String VIAL = "Vial";

	ArrayList getConstraints ();

	String getID ();

	String getLabel ();

	String getType ();

	String getAttribute (String teAttribute);

}
