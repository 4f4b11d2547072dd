/*
 * Shows a small dialog that asks for a tray name and a vial count. It uses two label and field
 * rows, read from the same string bundle as the manager. The dialog and both fields share one key
 * listener. Enter confirms and Escape cancels from any of them. In the vial field, keyPressed
 * records whether the last key was Backspace, and keyTyped uses that flag to reject every other
 * non-digit. Callers read the results through getTrayName and getNumVials, which fall back to
 * defaults when the text is missing or invalid.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.OkDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This dialog is used to enter the name and the number of vials of a tray.
 *
 */

public class AddRowDialog extends OkDialog
	implements IAutosamplerConfigProperties, KeyListener {

	private static final String MODULE_NAME = "AddRowDialog.";

	private JTextField trayNameField;
	private JLabel trayNameLabel;
	private JTextField numVialsField;
	private JLabel numVialsLabel;

	protected AddRowDialog() {
		super(1);
		setSize(300, 150);
		// Must follow setSize, because the centre position is computed from the dialog's current
		// size.
		setLocation(FusionUtils.getCenterPosition(getSize()));
		setResizable(false);
		initPanels();
		addKeyListener(this);
	}

	/**
	 * create the panel containing the tray name and number of vials fields.
	 * called only once, when the dialog is created
	 */

	private void initPanels() {
		String methodName = MODULE_NAME + "initPanels()";
		String resourceString = "";
		try {

			resourceString = FusionUtils.getResourceString("TrayNameLabel", "Trav Name", "com.mitevex.FCAdmin.autosamplers.ASManagerStrings");
			trayNameLabel = new JLabel(resourceString);
			trayNameField = new JTextField();
			trayNameField.addKeyListener(this);
			resourceString = FusionUtils.getResourceString("NumVialsLabel", "Number of Vials", "com.mitevex.FCAdmin.autosamplers.ASManagerStrings");
			numVialsLabel = new JLabel(resourceString);
			// Only the vial field gets a width hint of 16 columns; the name field takes its width
			// from the horizontal fill.
			numVialsField = new JTextField(16);
			numVialsField.addKeyListener(this);

			JPanel layoutPanel = new JPanel();
			layoutPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridConstraints = new GridBagConstraints();
			gridConstraints.anchor = GridBagConstraints.WEST;
			gridConstraints.insets = new Insets(5, 5, 5, 5);

			gridConstraints.gridwidth = 1;
			layoutPanel.add(trayNameLabel, gridConstraints);
			// REMAINDER ends the grid row, so each label and its field form one row. Fill is reset
			// to NONE before each label so that only the fields stretch.
			gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
			gridConstraints.fill = GridBagConstraints.HORIZONTAL;
			layoutPanel.add(trayNameField, gridConstraints);
			gridConstraints.gridwidth = 1;
			gridConstraints.fill = GridBagConstraints.NONE;

			layoutPanel.add(numVialsLabel, gridConstraints);
			gridConstraints.gridwidth = GridBagConstraints.REMAINDER;
			gridConstraints.fill = GridBagConstraints.HORIZONTAL;
			layoutPanel.add(numVialsField, gridConstraints);

			getContentPane().add(layoutPanel, BorderLayout.CENTER);
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}

	public String getTrayName() {
		String methodName = MODULE_NAME + "getTrayName()";
		// Returned only if the field text is null or the field is missing, for example after
		// initPanels failed. An empty field returns an empty string, not this default.
		String theName = "Tray Name";
		try {
			String enteredName = trayNameField.getText();
			if (enteredName != null) {
				theName = enteredName;
			}
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
		return theName;
	}

	public Integer getNumVials() {
		String methodName = MODULE_NAME + "getNumVials()";
		// Fallback when parsing fails. For example, an empty field or "99999999999", which exceeds
		// the int range, throws; the error is logged and 100 is returned.
		Integer value = new Integer(100);
		try {
			value = new Integer(numVialsField.getText());
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
		return value;
	}

	/**
	 * Written by keyPressed and read by keyTyped. This relies on the pressed event for a key
	 * arriving before its typed event.
	 */
	private boolean isBackspace = false;
	public void keyTyped(KeyEvent ke) {

		String methodName = MODULE_NAME + "keyTyped(KeyEvent)";
		try {

			char inputChar = ke.getKeyChar();

			// Only the vial field is filtered; the tray name accepts any character.
			if (ke.getSource() == numVialsField) {

				//check input characters to prevent non-numeric numeric inputs
				if (!Character.isDigit(inputChar)) {
					//always allow a backspace, since we may want to delete a character
					//contained in the field
					if (!isBackspace) {
						// Consuming the event stops the character from being inserted into the
						// field.
						ke.consume();
					}
				}
			}
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}

	public void keyPressed(KeyEvent ke) {
		String methodName = MODULE_NAME + "keyPressed(KeyEvent)";
		// Enter and Escape return early, leaving the backspace flag at its previous value.
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			okPressed();
			return;
		}
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			cancelPressed();
			return;
		}
		if (ke.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			isBackspace = true;
		} else {
			isBackspace = false;
		}

	}

	/**
	 * Empty body that the KeyListener interface requires.
	 */
	public void keyReleased(KeyEvent ke) {
	}

}
