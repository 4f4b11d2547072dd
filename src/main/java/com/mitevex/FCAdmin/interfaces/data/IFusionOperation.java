/*
 * Declares an operation attached to a parent IFusionRole, with an int ID, a display name, a
 * tooltip and a Swing editor component. For each permission type, an operation keeps both a level
 * flag and an availability flag, and each flag is read and written through its own getter and
 * setter pair.
 */
package com.mitevex.FCAdmin.interfaces.data;

import javax.swing.JComponent;

public interface IFusionOperation
	extends
	IFusionData
{

	public static final int NO_PERMS = -1;

	/**
	 * The four permission types run from 0 to 3, in the same order as the four _PERM string keys
	 * below; NO_PERMS (-1) falls outside that range.
	 */
	public static final int ENABLED_MASK = 0;

	public static final int ESIGN_MASK = 1;

	public static final int REVIEW_MASK = 2;

	public static final int APPROVE_MASK = 3;

	public static final String ENABLED_PERM = "EnabledPermission";

	public static final String ESIGN_PERM = "EsignPermission";

	public static final String REVIEW_PERM = "ReviewPermission";

	public static final String APPROVE_PERM = "ApprovePermission";

	public static final String XML_ELEMENT_NAME = "FusionOperation";

	public static final String XML_DISPLAY_NAME = "DisplayName";

	public static final String XML_OPERATION_PROPERTY_ID = "DisplayNameID";

	public static final String XML_OPERATION_ID = "OperationID";

	public static final String XML_PERMISSION_ELEMENT = "FusionRolePermission";

	public static final String XML_PERM_TYPE_ATTRIBUTE = "PermTypeAttribute";

	public static final String XML_PERM_SET_ATTRIBUTE = "PermSetAttribute";

	public static final String NAME_ID = "NameID";

	public static final String TOOLTIP_TEXT = "TooltipText";

	int getID ();

	void setID (int i);

	String getDisplayName ();

	void setDisplayName (String name);

	String getTooltipText ();

	void setTooltipText (String text);

	IFusionRole getParentRole ();

	void setParentRole (IFusionRole role);

	boolean getPermissionLevel (int permType);

	void setPermissionLevel (int permtype, boolean permset);

	boolean isPermissionAvailable (int permType);

	void setPermissionAvailable (int permType, boolean state);

	JComponent getEditorComponent ();
}
