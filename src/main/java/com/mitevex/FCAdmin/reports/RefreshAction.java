/*
 * Swing action bound to F5 that asks an AuditReportTab to refresh its report. It takes its tooltip
 * and icon from that tab's shared resources.
 */
package com.mitevex.FCAdmin.reports;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

class RefreshAction extends FusionAction implements IFCAdminProperties
{
  private static final String MODULE_NAME = "RefreshAction.";
  private AuditReportTab theTab;

  protected RefreshAction(AuditReportTab tab, String name)
  {
    // No modifiers, so plain F5 fires the action.
    super(name, KeyStroke.getKeyStroke(KeyEvent.VK_F5,0));

    theTab = tab;

    try
    {
      putValue(Action.SHORT_DESCRIPTION, AuditReportTab.theResources.refreshTooltip);
      putValue(Action.SMALL_ICON, AuditReportTab.theResources.refreshIcon);
    }
    catch (Exception ex)
    {
      Logger.log("ctor  problem", 10);
      Logger.logStackTrace(ex);
    }
  }

  /**
   *  actionPerformed
   */
  public void actionPerformed(ActionEvent e)
  {
    // A disabled action does nothing even when its key is pressed.
    if (isEnabled())
    {
      theTab.refreshReport();
    }
  }
}
