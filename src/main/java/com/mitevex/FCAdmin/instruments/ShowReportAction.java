/*
 * An action bound to Ctrl+R that builds an instrument report for the configuration open in the
 * manager's editor and shows it in a ReportDialog. It picks the request XML by configuration type
 * and asks the info-bus helper for the report under the current user's name and the
 * configuration's ID property. The configuration's dump text goes to the dialog's lower pane.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserManager;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class ShowReportAction extends FusionAction
implements IInstrumentConfigProperties
{
	private final static String MODULE_NAME = "ShowReportAction.";
	private InstrumentConfigManager theManager;

	protected ShowReportAction(InstrumentConfigManager theManager, String name)
	{
		super(name, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
		
		this.theManager = theManager;
		
		try
		{
			putValue("ShortDescription", InstrumentConfigManager.theResources.showReportTooltip);
			putValue("SmallIcon", InstrumentConfigManager.theResources.showReportIcon);
			// Visibility follows the debug-actions flag. A failure while setting the tooltip, icon
			// or visibility is only logged and does not stop construction.
			setVisible(FCAdmin.showDebugActions);
		}
		catch (Exception ex)
		{
			Logger.log("ctor  problem", 10);
			Logger.logStackTrace(ex);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		String methodName = MODULE_NAME + "actionPerformed(ActionEvent)";
		try
		{
			if(!isEnabled())
			{
				return;
			}
			
			IFusionUserManager fum = (IFusionUserManager)FCAdmin.getManagers().get("IFusionUserManager");
			IInstrumentConfig current = theManager.getEditor().getCurrentConfig();
			// With no current configuration the action does nothing. Any exception below,
			// including a missing user manager, is logged rather than shown to the user.
			if(current != null)
			{
				String ICXml = "";
				if(current.isUserDefined())
				{
					ICXml = FusionUtils.getInfoBusHelper().initInstrument(current.getConfigName(), null, null);
				}
				Logger.log(methodName + " Generating report for " + current.getConfigName(), 7);
				
				// Request XML by case: a user-defined configuration sends the initInstrument
				// result, a non-user-defined VARIAN_FLAVOR one sends its getXMLString(1) output,
				// and any other configuration sends an empty string.
				String requestXML = ICXml;
				if (current.getFlavorID() == IFusionFlavor.VARIAN_FLAVOR
						&& !current.isUserDefined())
				{
					requestXML = current.getXMLString(1);
				}
				
				String sReportBody = FusionUtils.getInfoBusHelper().generateInstrumentReport(fum.getCurrentUser().getUserName(), current.getStringProperty("ID"), requestXML);
				
				new ReportDialog(current.getConfigName(), 
						     sReportBody, 
						     current.dumpString()).showDialog();
			}
		}
		catch(Exception ex)
		{
			FusionUtils.logError(methodName,  "Failed", ex);
		}
	}
}
