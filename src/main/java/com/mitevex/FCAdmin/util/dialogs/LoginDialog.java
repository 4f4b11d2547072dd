/*
 * Builds an OK dialog that collects a user name and password on a grid-bag panel in the center of
 * the content pane. The constructor stores the dummy-prompt flag before calling initPanels, which
 * reads it to decide whether to add the case-sensitivity note. Both fields register this dialog as
 * their key listener, which comes from the superclass, and as their focus listener, so focusing a
 * field selects its whole contents. Callers read the entries through getUserName and getPassword.
 */
package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * The LoginDialog class provides a UI for taking user name and password from a user.
 */
public class LoginDialog extends
		OkDialog implements

		FocusListener, IFusionUserProperties {

	public static final String MODULE_NAME = "LoginDialog.";

	// Password field etc

	private JTextField userNameField;

	private JLabel userNameLabel;

	private JPasswordField passwordField;

	private JLabel passwordLabel;

	private boolean dummyPrompt = false;

	private JLabel caseSensitiveLabel;

	/**
	 * Constructor
	 */
	public LoginDialog(boolean passDummyPrompt) {

		super(1);

		// Must be assigned before initPanels runs, since initPanels reads it; assigning it
		// afterwards would never show the case-sensitivity label.
		dummyPrompt = passDummyPrompt;

		setSize(300, 150);

		// Centering depends on the size, so setSize has to come first.
		setLocation(FusionUtils.getCenterPosition(getSize()));

		setResizable(false);

		// Create all the panels etc

		initPanels();

	}

	/**
	 * Non-dummy constructor
	 */
	public LoginDialog() {

		// The plain constructor omits the case-sensitivity note.
		this(false);

	}

	/**
	 * Initialises the login dialog
	 */
	private void initPanels() {

		String methodName = MODULE_NAME + "initPanels()";

		String labelString = "";

		// Any exception while building is logged and swallowed, so the dialog can still open with
		// only part of its layout.
		try {

			// Create the password label and field

			labelString = FusionUtils.getResourceString(
					"LoginPasswordLabel", "Password",
					"com.mitevex.FCAdmin.users.UserManagerStrings");

			passwordLabel = new

					JLabel(labelString);

			passwordField = new

					JPasswordField(16);

			passwordField.addKeyListener(this);

			passwordField.addFocusListener(this);

			// Create the user name label and field

			labelString = FusionUtils.getResourceString(
					"LoginUserNameLabel", "User Name",
					"com.mitevex.FCAdmin.users.UserManagerStrings");

			userNameLabel = new

					JLabel(labelString);

			userNameField = new

					JTextField(16);

			userNameField.addKeyListener(this);

			userNameField.addFocusListener(this);

			labelString = FusionUtils.getResourceString(
					"PasswordsAreSensitive",
					"User names and passwords are case sensitive",
					"com.mitevex.FCAdmin.users.UserManagerStrings");

			caseSensitiveLabel = new

					JLabel(labelString, JLabel.CENTER);

			caseSensitiveLabel.setFont(new

					Font(null, Font.PLAIN, 9));

			JPanel panel = new JPanel();

			panel.setLayout(new GridBagLayout());

			GridBagConstraints gridConstraints = new GridBagConstraints();

			gridConstraints.anchor = GridBagConstraints.WEST;

			// The first row gets a 10-pixel top inset; later rows drop back to 5.
			gridConstraints.insets = new Insets(10, 5, 5, 5);

			gridConstraints.gridwidth = 1;

			panel.add(userNameLabel, gridConstraints);

			// REMAINDER ends the row, so the field fills the rest of it and the next label starts
			// a new row.
			gridConstraints.gridwidth = GridBagConstraints.REMAINDER;

			gridConstraints.fill = GridBagConstraints.HORIZONTAL;

			panel.add(userNameField, gridConstraints);

			gridConstraints.gridwidth = 1;

			gridConstraints.insets = new Insets(5, 5, 5, 5);

			gridConstraints.fill = GridBagConstraints.NONE;

			panel.add(passwordLabel, gridConstraints);

			gridConstraints.gridwidth = GridBagConstraints.REMAINDER;

			gridConstraints.fill = GridBagConstraints.HORIZONTAL;

			panel.add(passwordField, gridConstraints);

			// Only add this label for a dummy prompt

			if (dummyPrompt) {

				// The note sits alone on a final row, with a 10-pixel bottom inset.
				gridConstraints.insets = new Insets(5, 5, 10, 5);

				gridConstraints.anchor = GridBagConstraints.NORTH;

				gridConstraints.gridwidth = GridBagConstraints.REMAINDER;

				panel.add(caseSensitiveLabel, gridConstraints);

			}

			getContentPane().add(panel,

					BorderLayout.CENTER);

		}

		catch (Exception exc) {

			FusionUtils.logError(methodName, "Failed", exc);

		}
	}

	/**
	 * Returns the entered password.
	 * 
	 * @return
	 */
	public String getPassword() {

		// Falls back to an empty string, so callers never get null; the char array becomes a
		// String.
		String thisPassword = "";

		if (passwordField.getPassword() != null) {

			thisPassword = new String(passwordField.getPassword());

		}

		return thisPassword;

	}

	/**
	 * Returns the entered user name.
	 * 
	 * @return
	 */
	public String getUserName() {

		// Also returns an empty string rather than null.
		String thisUser = "";

		if (userNameField.getText() != null) {

			thisUser = userNameField.getText();

		}

		return thisUser;

	}

	/**
	 * Selects all text in the field when it receives focus
	 * 
	 * @param event
	 */
	public void focusGained(FocusEvent event) {

		// Selecting from 0 to the current length means the next typed character replaces the whole
		// previous entry.
		if (event.getSource().equals(userNameField)) {

			userNameField.setSelectionStart(0);

			userNameField.setSelectionEnd(userNameField.getText().length());

		}

		else if (event.getSource().equals(passwordField)) {

			passwordField.setSelectionStart(0);

			// The selection end is the length of the char array returned by getPassword.
			passwordField.setSelectionEnd(passwordField.getPassword().length);

		}

	}

	/**
	 * FocusListener requires this method; losing focus needs no handling.
	 */
	public void focusLost(FocusEvent event) {

		// Do nothing

	}

}
