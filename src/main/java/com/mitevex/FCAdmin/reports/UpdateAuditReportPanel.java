/*
 * Runnable that puts finished audit report text into an HTMLPanel. It then sets the frame status
 * to the done message from AuditReportTab's resources and clears the wait state; any exception is
 * logged.
 */
package com.mitevex.FCAdmin.reports;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.widgets.HTMLPanel;

class UpdateAuditReportPanel implements Runnable
{
  private static final String MODULE_NAME = "UpdateAuditReportPanel.";
  private HTMLPanel thePanel;
  private String theText;

  protected UpdateAuditReportPanel(HTMLPanel panel, String text)
  {
    thePanel = panel;
    theText = text;
  }

  public void run()
  {
    String myName = MODULE_NAME + "run()";

    try
    {
      thePanel.setText(theText);
      FCAdminFrame.setStatus(AuditReportTab.theResources.doneGenMsg);
      FCAdminFrame.setWaitState(false);
    }
    catch (Exception e)
    {
      FusionUtils.logError(myName,"Failed",e);
    }
  }
}
