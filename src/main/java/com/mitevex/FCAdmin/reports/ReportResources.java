/*
 * Loads the report tabs' display strings, icons and info panel texts once, in the constructor,
 * from the FCAdminStrings resource bundle. Each lookup passes a key together with a literal
 * fallback text. Icons go through loadIcon, and info panel texts go through loadFile with a file
 * path and a fallback text. The fields are protected and are read directly by classes in this
 * package.
 */
package com.mitevex.FCAdmin.reports;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import javax.swing.Icon;

public class ReportResources extends FusionResources implements IFCAdminProperties
{
  private static final String MODULE_NAME = "ReportResources.";

  protected String auditLogTabName;
  protected String authLogTabName;
  protected String generatingMsg;
  protected String doneGenMsg;
  protected String refreshMenu;
  protected String authReportMenu;
  protected String refreshTooltip;
  protected String auditReportMenu;
  protected String infoPanelTitle;
  protected String auditLogInfoPanelText;
  protected String authLogInfoPanelText;
  protected String allRecordsLabel;
  protected String someRecordsLabel;
  protected String recordsLabel;
  protected String navTitle;
  protected String navRecordsTooltip;
  
  protected Icon authTabIcon;
  protected Icon refreshIcon;
  protected Icon auditTabIcon;

  /**
   * Ctor
   */
  protected ReportResources()
  {
    // One try covers every lookup, so an exception partway leaves the remaining fields null; the
    // error is logged and construction still completes.
    try
    {
      // Set before any lookup, so that every key below is read against this bundle.
      setBundleName("com.mitevex.FCAdmin.FCAdminStrings");

      auditLogTabName = getResourceString("AuditLogTabName","Audit Report");
      authLogTabName = getResourceString("AuthLogTabName","Authentication Report");
      generatingMsg = getResourceString("ReportGenStatus","Generating Report...");
      doneGenMsg = getResourceString("ReportDoneGenStatus","Report Generated.");
      refreshMenu = getResourceString("ReportRefreshMenu","Refresh Report");
      authReportMenu = getResourceString("AuthReportMenu","Authentication Report");
      // The value looked up here is an image path handed to loadIcon, not display text.
      authTabIcon = loadIcon(getResourceString("AuthReportIcon", "images/log2_16.png"));
      refreshTooltip = getResourceString("RefreshReportTooltip","Refresh Authentication Report.");
      refreshIcon = loadIcon(getResourceString("RefreshIcon", "images/refresh16.png"));
      auditReportMenu = getResourceString("AuditReportMenu","Audit Report");
      auditTabIcon = loadIcon(getResourceString("AuditReportIcon", "images/log_16.png"));
      infoPanelTitle = getResourceString("InfoPanelTitle","Information");      
      // Two lookups feed loadFile: the first gives the text file's path, the second the text
      // passed along with it.
      auditLogInfoPanelText = loadFile(getResourceString("AuditLogInfoPanelFile","InfoPanelText/AuditLogInfoPanel.txt"), 
              getResourceString("AuditLogInfoPanelText","The Audit Log tab displays the up-to-date Audit Log report for the Fusion Administrator. "));
      authLogInfoPanelText = loadFile(getResourceString("AuthLogInfoPanelFile","InfoPanelText/AuthLogInfoPanel.txt"), 
              getResourceString("AuthLogInfoPanelText","The Authentication Log tab displays the up-to-date authorization information for the entire Fusion AE system, including failed login attempts. "));
      allRecordsLabel = getResourceString("AllRecordsLabel","All Entries");
      // This label and recordsLabel frame the count field in AuthReportTab's navigation bar,
      // reading for example "Last 5 entries."
      someRecordsLabel = getResourceString("SomeRecordsLabel","Last ");
      recordsLabel = getResourceString("RecordsLabel","entries.");
      navTitle = getResourceString("ReportNavTitle","Report Refresh Options");
      navRecordsTooltip = getResourceString("NavigateRecordsTooltip","Specify the number of entries to be displayed in the report when refreshed.");
    }
    catch (Exception e)
    {
      FusionUtils.logError("ReportResources ctor","Failed",e);
    }
  }
}
