/*
 * Runs on a separate Thread started by AuditReportTab.refreshReport. It fetches the audit report
 * from the info bus helper and hands the text to the tab, whose setReportText queues the panel
 * update with EventQueue.invokeLater.
 */
package com.mitevex.FCAdmin.reports;

import com.mitevex.FCAdmin.util.FusionUtils;

/**
 * Downloads audit report contents
 *
 */
class AuditReportGetter implements Runnable {
	private static final String MODULE_NAME = "AuditReportGetter.";


    private AuditReportTab theReportTab;

    /**
     * Record count taken from the tab's field. It is -1 when "all records" is chosen or the field
     * text does not parse.
     */
    private int numRecords;

    /**
	 * Constructor
	 *
	 * @param theReportTab The tab to set the contents
	 */
    protected AuditReportGetter(AuditReportTab theReportTab, int numRecords) {
		this.theReportTab = theReportTab;
        this.numRecords = numRecords;
	}

     /**
     * Gets the audit report
     *
     */
    public void run() {
        String methodName = MODULE_NAME + "run()";
        try {
            String report = FusionUtils.getInfoBusHelper().infoBusAuditReport(1, numRecords);
            theReportTab.setReportText(report);
        } catch (Exception e) {
            // On failure the error is only logged and the tab's text is left unchanged.
            FusionUtils.logError(methodName, "Failed", e);
        }
    }
}
