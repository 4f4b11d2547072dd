package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *  Action for adding new Autosamplers.
 *
 * @see     com.mitevex.FCAdmin.util.FusionAction
 * @see     com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties
 */
class NewAutosamplerConfigAction extends FusionAction implements IAutosamplerConfigProperties
{
  private static final String MODULE_NAME = "NewAutosamplerConfigAction.";

  /** AutosamplerConfigManager this Action uses. */
  private AutosamplerConfigManager theManager;

  /**
   * Ctor.
   * @param manager
   *          The AutosamplerConfigManager for this Action.
   * @param strName
   *          The display string for this Action.
   */
  protected NewAutosamplerConfigAction(AutosamplerConfigManager manager, String strName)
  {
    // Ctrl+N is bound as the accelerator for this action.
    super(strName, KeyStroke.getKeyStroke(KeyEvent.VK_N, Event.CTRL_MASK));
    theManager = manager;

    try
    {
      // The manager is stored before this block, so a missing tooltip or icon only leaves the
      // action without them; the action is still built and usable.
      putValue(SHORT_DESCRIPTION, theManager.theResources.newConfigTooltip);
      putValue(SMALL_ICON, theManager.theResources.newConfigIcon);
    }
    catch (Exception e)
    {
      Logger.log("ctor  problem", 10);
      Logger.logStackTrace(e);
    }
  } // End CTOR

  /**
   * ActionListener overload.
   * @param evt
   *          The ActionEvent.
   */
  public void actionPerformed(ActionEvent evt)
  {
    // Events that arrive while the action is disabled do nothing, even when actionPerformed is
    // called directly.
    if (isEnabled())
    {
      theManager.newAutosamplerConfig();
    }
  } // End actionPerformed
} // End NewAutosamplerConfigAction
