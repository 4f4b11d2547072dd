/*
 * Fetches the auth report on a worker thread: run asks the info bus helper for it with the stored
 * record count and passes the text to the tab given at construction. Any exception is logged and
 * the tab is left unchanged.
 */
package com.mitevex.FCAdmin.reports;

import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Downloads auth report contents
 *
 *
 */
class AuthReportGetter implements Runnable {
	private static final String MODULE_NAME = "AuthReportGetter.";


    private AuthReportTab theReportTab;

    private int numRecords;

    /**
	 * Constructor
	 *
	 * @param theReportTab The tab to set the contents
	 */
    protected AuthReportGetter(AuthReportTab theReportTab, int numRecords) {
		this.theReportTab = theReportTab;
        this.numRecords = numRecords;
	}

     /**
     * Gets the auth report
     *
     */
    public void run() {
        String methodName = MODULE_NAME + "run()";
        try {
            // Same helper call as the audit getter, but with 0 instead of 1 as the first argument.
            String report = FusionUtils.getInfoBusHelper().infoBusAuditReport(0, numRecords);
            theReportTab.setReportText(report);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }
}
