/*
 * Declares read-only constraint data: an int rank, a string value and a type string, with three
 * type constants given.
 */
package com.mitevex.FCAdmin.interfaces.data;

public interface IConstraint
	extends
	IFusionData
{
	public static final String ABSOLUTE_TYPE = "ABSOLUTE";
	public static final String DESIGNED_TYPE = "DESIGNED";
	public static final String CONFIGURED_TYPE = "CONFIGURED";

	int getRank ();

	String getType ();

	String getValue ();

}
