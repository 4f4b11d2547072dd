package com.mitevex.FCAdmin.interfaces.props;

/**
 * This interface contains constants that are used throughout the various
 * utility classes to communicate with each other.
 */
public interface IUtilConstants {

	/** Return Codes */
	public static final int ID_FAILED = -1;
	/**
	 * Return codes and dialog types overlap from 0 to 4 (ID_OK and OK_DIALOG are both 0). An int
	 * alone does not show which family it belongs to. ID_FAILED is the only negative value.
	 */
	public static final int ID_OK = 0;
    public static final int ID_CANCEL = 1;
    public static final int ID_HELP = 2;
    public static final int ID_YES = 3;
    public static final int ID_NO = 4;
	
	/** Dialog Types */
	public static final int OK_DIALOG = 0;
	/**
	 * Dialog types run from 0 to 5 with no gaps.
	 */
	public static final int OK_CANCEL_DIALOG = 1;
	public static final int OK_CANCEL_HELP_DIALOG = 2;
	public static final int YES_NO_DIALOG = 3;
	public static final int YES_NO_CANCEL_DIALOG = 4;
	public static final int YES_NO_CANCEL_HELP_DIALOG = 5;
	
}
