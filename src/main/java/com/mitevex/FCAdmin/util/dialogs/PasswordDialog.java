package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * The PasswordDialog class provides a UI for taking a password from the user.
 */
public class PasswordDialog extends
		OkDialog implements

		FocusListener, IFusionUserProperties {

	public static final String MODULE_NAME = "PasswordDialog.";

	// Password field etc

	private JPasswordField passwordField;

	private JLabel passwordLabel;

	/**
	 * Constructor
	 */
	public PasswordDialog() {

		// The panel is built before sizing and centring.
		super(1);

		// Create all the panels etc

		initPanels();

		setSize(300, 150);

		setLocation(FusionUtils.getCenterPosition(getSize()));

		setResizable(false);

	}

	/**
	 * Initialises the password dialog
	 */
	private void initPanels() {

		String methodName = MODULE_NAME + "initPanels()";

		String labelString = "";

		try {

			// Create the password dialog

			labelString = FusionUtils.getResourceString(
					"LoginPasswordLabel", "Password",
					"com.mitevex.FCAdmin.users.UserManagerStrings");

			passwordLabel = new

					JLabel(labelString);

			passwordField = new

					JPasswordField(16);

			// Key and focus events from the field go to this dialog.
			passwordField.addKeyListener(this);

			passwordField.addFocusListener(this);

			JPanel panel = new JPanel();

			panel.setLayout(new GridBagLayout());

			GridBagConstraints gridConstraints = new GridBagConstraints();

			gridConstraints.anchor = GridBagConstraints.WEST;

			gridConstraints.insets = new Insets(5, 5, 5, 5);

			gridConstraints.gridwidth = 1;

			panel.add(passwordLabel, gridConstraints);

			// REMAINDER ends the row with the field to the right of its label; with no fill set,
			// it keeps its 16-column width.
			gridConstraints.gridwidth = GridBagConstraints.REMAINDER;

			panel.add(passwordField, gridConstraints);

			/* Add the panel */

			getContentPane().add(panel,

					BorderLayout.CENTER);

		}

		catch (Exception exc) {

			// Failures are only logged; the dialog still opens.
			FusionUtils.logError(methodName, "Failed", exc);

		}
	}

	/**
	 * Returns the entered password.
	 * 
	 * @return
	 */
	public String getPassword() {

		String thisPassword = "";

		// An empty field gives an empty string.
		if (passwordField.getPassword() != null) {

			thisPassword = new String(passwordField.getPassword());

		}

		return thisPassword;

	}

	/**
	 * Selects all text in the field when it gets focus.
	 * 
	 * @param event
	 */
	public void focusGained(FocusEvent event) {

		// Selecting the whole entry on focus lets new typing replace it.
		if (event.getSource().equals(passwordField)) {

			passwordField.setSelectionStart(0);

			passwordField.setSelectionEnd(passwordField.getPassword().length);

		}

	}

	public void focusLost(FocusEvent event) {

	// Do nothing

	}

}
