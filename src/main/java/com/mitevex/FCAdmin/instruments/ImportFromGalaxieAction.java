package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 *  Swing Action to trigger an Import from Galaxie.
 */
class ImportFromGalaxieAction
	extends FusionAction
	implements IInstrumentConfigProperties {

	/** Name of this module to be used in logging */
	private static final String MODULE_NAME = "ImportFromGalaxieAction.";

	/** Internal handle to the manager that performs the import */
	private InstrumentConfigManager theManager;

	/**
	 * Create an Import Action with the given Manager, bound to Ctrl+F
	 *
	 * @param m The instance of the InstrumentConfigManager
	 * @param Actionname The name of the action to be associated with the Swing action
	 */
	protected ImportFromGalaxieAction(InstrumentConfigManager m, String Actionname) {

		// call base ctor
		super(Actionname, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));

		// The manager is kept before the resource lookups, so a failure in those still leaves the
		// action working.
		this.theManager = m;

		// A missing tooltip or icon is only logged. The action is then created without them.
		try {
			putValue(Action.SHORT_DESCRIPTION, InstrumentConfigManager.theResources.importFromGalaxieTooltip);
			putValue(Action.SMALL_ICON, InstrumentConfigManager.theResources.importFromGalaxieIcon);
		} catch (Exception e) {
			Logger.log("ctor  problem", 10);
			Logger.logStackTrace(e);
		}
	}

	/**
	 * Starts the import from Galaxie
	 *
	 * @param e The event that triggered this action
	 *
	 */
	public void actionPerformed(ActionEvent e) {

		// only do this if we're enabled
		if (isEnabled()) {
			theManager.importFromGalaxie();
		}

	}

}
