/*
 * Declares flavor data identified by an int ID.
 */
package com.mitevex.FCAdmin.interfaces.data;

public interface IFusionFlavor
	extends
	IFusionData
{

	public static final String FLAVOR_ID = "FlavorId";

	public static final String CDS_DISPLAY_NAME = "CDSDisplayName";

	public static final String LICENSE_ICON = "LicenseIcon";

	public static final int UNKNOWN_FLAVOR = -1;

	public static final int FLAVORLESS_FLAVOR = 0;

	public static final int TOTALCHROM_FLAVOR = 1;

	public static final int MILLENNIUM_FLAVOR = 2;

	public static final int VARIAN_FLAVOR = 3;

	public static final int FIRST_FLAVOR = TOTALCHROM_FLAVOR;

	/**
	 * This is an exclusive upper bound: 3 + 1 = 4, so a loop from FIRST_FLAVOR (1) while below 4
	 * visits IDs 1, 2 and 3 and skips UNKNOWN_FLAVOR (-1) and FLAVORLESS_FLAVOR (0).
	 */
	public static final int LAST_FLAVOR = VARIAN_FLAVOR + 1;

	int getFlavorID ();

}
