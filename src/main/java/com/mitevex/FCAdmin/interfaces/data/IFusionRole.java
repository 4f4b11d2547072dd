/*
 * Declares a named role that holds a raw list of operations. It answers or changes permission
 * flags by operation name and int permission type, as IFusionOperation's permission methods do for
 * a single operation.
 */
package com.mitevex.FCAdmin.interfaces.data;

import java.util.ArrayList;

public interface IFusionRole
	extends
	IFusionData
{

	public static final String XML_ELEMENT_NAME = "FusionRole";

	public static final String XML_ROLE_NAME = "RoleName";

	public static final String XML_PROPERTY_ELEMENT = "FusionRoleProp";

	public static final String METHOD_DEVELOPMENT = "MethodDevelopment";

	public static final String EARLY_PHASE_VALIDATION = "EarlyPhaseValidation";

	public static final String FINAL_PHASE_VALIDATION = "FinalPhaseValidation";

	public static final String SPECIFY_REVIEWER = "SpecifyReviewer";

	public static final String SPECIFY_APPROVER = "SpecifyApprover";

	public static final String SPECIFIED_REVIEWER = "SpecifiedReviewer";

	public static final String SPECIFIED_APPROVER = "SpecifiedApprover";

	public static final String REASON_REQUIRED = "ReasonRequired";

	public static final String IS_SPECIAL_ROLE = "IsSpecialRole";

	public static final String ADMIN_ROLE = "Administrator";

	/**
	 * This differs from ADMIN_ROLE only by a trailing s, so a check against ADMIN_ROLE alone will
	 * not match a role named with this value.
	 */
	public static final String ADMIN_ROLE_OLD = "Administrators";

	public static final String REVIEWER_ROLE = "Reviewer";

	public static final String APPROVER_ROLE = "Approver";

	public static final String NO_ROLE = "NoRole";

	public static final String PROJECT_MANAGER_ROLE = "ProjectManagerRole";

	/**
	 * get the name of role
	 */
	String getName ();

	/**
	 * set the name of the role
	 * @param name
	 */
	void setName (String name);

	/**
	 * get the permission level 
	 * @param operationName
	 * @param permType
	 */
	boolean getPermissionLevel (String operationName, int permType);

	/**
	 * set the permission level
	 * @param operationName
	 * @param permType
	 * @param state
	 */
	void setPermissionLevel (String operationName, int permType, boolean state);

	ArrayList getRoleOperations ();

	/**
	 * No setter for this flag is declared in this interface.
	 */
	boolean isSpecial ();
}
