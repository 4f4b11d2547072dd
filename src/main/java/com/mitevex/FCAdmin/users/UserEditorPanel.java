package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionData;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.interfaces.manager.IFusionRoleManager;
import com.mitevex.FCAdmin.interfaces.manager.IModuleManager;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The UserEditorPanel is responsible for displaying information about user
 * selected from the tree in the UItility View, and for updating what fields are
 * editable depending on the type of node selected in the UserTreePanel.
 */

public class UserEditorPanel extends JPanel implements IEditorPanel, KeyListener, ItemListener, FocusListener,
		IFusionUserProperties {
	private static final String MODULE_NAME = "UserEditorPanel.";
	private static final String EDITOR_PANEL = "UserEditorPanel";

	private static final int VALIDATION_PASSED = 0;
	private static final int USERNAME_TEST = 1;
	private static final int PASSWORD_TEST = 2;
	private static final int INVALID_PASSWORD_TEST = 3;
	private static final int ALPHANUM_TEST = 4;
	private static final int DISPLAY_NAME_TEST = 5;
	private static final int DESCRIPTION_TEST = 6;
	private static final int EMAIL_TEST = 7;
	private static final int TEXT_FIELD_WIDTH = 20;

	private JTextField userNameField;
	private JLabel userNameLabel;
	private JTextField displayNameField;
	private JLabel displayNameLabel;
	private JPasswordField passwordField;
	private JLabel passwordLabel;
	private JPasswordField confirmPasswordField;
	private JLabel confirmPasswordLabel;
	private JTextField emailField;
	private JLabel emailLabel;
	private JTextField descriptionField;
	private JLabel descriptionLabel;
	private JLabel caseSensitiveLabel;
	private JLabel noteLabel1, noteLabel2, noteLabel3;

	private IEditorPanel theModulePanel;
	private IEditorPanel theRolePanel;

	private IFusionUser theUser;
	private FusionUserEditor theEditor;
	private FusionUserManager theManager;
	private boolean panelEnabled = true; // Flag set by setPanelEnabled
											// to thwart attempts to save
											// notifications when the panel is
											// disabled, but is accessible.
	private boolean validateContentsSentry = false; // Sentry to prevent
													// re-entrant calls of
													// validateContents()
	private boolean refreshingTreeSentry = false; // Sentry true when we are
													// refreshing the tree, to
													// prevent resets of focus
													// from messing it up.
	private Map theProps = new HashMap();
	private String reasonFailed = "";
	private int validationTestFailed = VALIDATION_PASSED;

	protected UserEditorPanel(IFusionUser user, FusionUserEditor theEditor) {
		theProps.put("PanelName", EDITOR_PANEL);
		this.theEditor = theEditor;
		this.theManager = this.theEditor.getManager();
		initPanels();
		setDataModel(user);
	}

	/**
	 * initPanels Initializes the GUI elements.
	 */
	private void initPanels() {
		String logPrefix = MODULE_NAME + "initPanels()";

		userNameField = new JTextField(TEXT_FIELD_WIDTH);
		userNameField.addKeyListener(this);
		userNameField.addFocusListener(this);
		userNameLabel = new JLabel(theEditor.theResources.userNameLabel);
		userNameLabel.setLabelFor(userNameField);
		userNameField.setToolTipText(theEditor.theResources.userNameTooltip);
		userNameLabel.setToolTipText(theEditor.theResources.userNameTooltip);

		displayNameField = new JTextField(TEXT_FIELD_WIDTH);
		displayNameField.addKeyListener(this);
		displayNameField.addFocusListener(this);
		displayNameLabel = new JLabel(theEditor.theResources.displayNameLabel);
		displayNameLabel.setLabelFor(displayNameField);
		displayNameLabel.setToolTipText(theEditor.theResources.displayNameTooltip);
		displayNameField.setToolTipText(theEditor.theResources.displayNameTooltip);

		passwordField = new JPasswordField(TEXT_FIELD_WIDTH);
		passwordField.addKeyListener(this);
		passwordField.addFocusListener(this);
		passwordLabel = new JLabel(theEditor.theResources.passwordLabel);
		passwordLabel.setLabelFor(passwordField);
		passwordLabel.setToolTipText(theEditor.theResources.passwordTooltip);
		passwordField.setToolTipText(theEditor.theResources.passwordTooltip);

		confirmPasswordField = new JPasswordField(TEXT_FIELD_WIDTH);
		confirmPasswordField.addKeyListener(this);
		confirmPasswordField.addFocusListener(this);
		confirmPasswordLabel = new JLabel(theEditor.theResources.confirmPasswordLabel);
		confirmPasswordLabel.setLabelFor(confirmPasswordField);
		confirmPasswordLabel.setToolTipText(theEditor.theResources.confirmPasswordTooltip);
		confirmPasswordField.setToolTipText(theEditor.theResources.confirmPasswordTooltip);

		emailField = new JTextField(TEXT_FIELD_WIDTH);
		emailField.addKeyListener(this);
		emailField.addFocusListener(this);
		emailLabel = new JLabel(theEditor.theResources.emailLabel);
		emailLabel.setLabelFor(emailField);
		emailLabel.setToolTipText(theEditor.theResources.emailTooltip);
		emailField.setToolTipText(theEditor.theResources.emailTooltip);

		descriptionField = new JTextField(TEXT_FIELD_WIDTH);
		descriptionField.addKeyListener(this);
		descriptionField.addFocusListener(this);
		descriptionLabel = new JLabel(theEditor.theResources.descriptionLabel);
		descriptionLabel.setLabelFor(descriptionField);
		descriptionLabel.setToolTipText(theEditor.theResources.descriptionTooltip);
		descriptionField.setToolTipText(theEditor.theResources.descriptionTooltip);

		caseSensitiveLabel = new JLabel(theEditor.theResources.passwordsAreSensitive, SwingConstants.CENTER);
		caseSensitiveLabel.setFont(new Font(null, Font.PLAIN, 9));

		noteLabel1 = new JLabel(theEditor.theResources.passwordsShouldMatch1, SwingConstants.CENTER);
		noteLabel1.setFont(new Font(null, Font.PLAIN, 9));
		noteLabel2 = new JLabel(theEditor.theResources.passwordsShouldMatch2, SwingConstants.CENTER);
		noteLabel2.setFont(new Font(null, Font.PLAIN, 9));
		noteLabel3 = new JLabel(theEditor.theResources.passwordsShouldMatch3, SwingConstants.CENTER);
		noteLabel3.setFont(new Font(null, Font.PLAIN, 9));

		IModuleManager theModuleManager = (IModuleManager) (FCAdmin.getManagers().get("ModuleManager"));
		theModulePanel = theModuleManager.getEditorPanel();

		IFusionRoleManager theFusionRoleManager = (IFusionRoleManager) (FCAdmin.getManagers().get(
				"IFusionRoleManager"));
		theRolePanel = theFusionRoleManager.getEditorPanel();

		JPanel idPanel = new JPanel();
		idPanel.setLayout(new GridBagLayout());
		GridBagConstraints lc = new GridBagConstraints();
		lc.anchor = GridBagConstraints.WEST;
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		lc.insets = new Insets(5, 5, 5, 5);
		lc.gridwidth = 1; // Set row
		idPanel.add(userNameLabel, lc);
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		lc.fill = GridBagConstraints.HORIZONTAL;
		idPanel.add(userNameField, lc);

		lc.gridwidth = 1; // Set row
		lc.fill = GridBagConstraints.NONE;
		idPanel.add(passwordLabel, lc);
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		lc.fill = GridBagConstraints.HORIZONTAL;
		idPanel.add(passwordField, lc);

		lc.anchor = GridBagConstraints.WEST;
		lc.gridwidth = 1; // Set row
		lc.fill = GridBagConstraints.NONE;
		idPanel.add(confirmPasswordLabel, lc);
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		lc.fill = GridBagConstraints.HORIZONTAL;
		idPanel.add(confirmPasswordField, lc);

		lc.anchor = GridBagConstraints.WEST;
		lc.gridwidth = 1; // Set row
		lc.fill = GridBagConstraints.NONE;
		idPanel.add((JComponent) theRolePanel.getProperty("Label"), lc);
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		lc.fill = GridBagConstraints.HORIZONTAL;
		JComboBox roleCombo = (JComboBox) theRolePanel.getProperty("LabelComponent");
		roleCombo.addItemListener(this);
		idPanel.add(roleCombo, lc);

		JPanel contactPanel = new JPanel();
		contactPanel.setLayout(new GridBagLayout());
		lc.gridwidth = 1; // Set row
		contactPanel.add(displayNameLabel, lc);
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		lc.fill = GridBagConstraints.HORIZONTAL;
		contactPanel.add(displayNameField, lc);

		lc.anchor = GridBagConstraints.WEST;
		lc.gridwidth = 1; // Set row
		lc.fill = GridBagConstraints.NONE;
		contactPanel.add(emailLabel, lc);
		lc.fill = GridBagConstraints.HORIZONTAL;
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		contactPanel.add(emailField, lc);

		lc.gridwidth = 1; // Set row
		lc.fill = GridBagConstraints.NONE;
		contactPanel.add(descriptionLabel, lc);
		lc.fill = GridBagConstraints.HORIZONTAL;
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		contactPanel.add(descriptionField, lc);

		JPanel notePanel = new JPanel();
		notePanel.setLayout(new GridBagLayout());
		lc.anchor = GridBagConstraints.NORTH;
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		notePanel.add(caseSensitiveLabel, lc);

		setLayout(new GridBagLayout());
		lc.anchor = GridBagConstraints.NORTHWEST;
		lc.gridwidth = 1; // Set row
		lc.gridheight = 1;
		lc.insets = new Insets(5, 5, 5, 5);
		add(idPanel, lc);
		lc.gridwidth = GridBagConstraints.REMAINDER; // end row
		add(contactPanel, lc);
		add(theModulePanel.getComponent(), lc);
		lc.gridheight = GridBagConstraints.REMAINDER;
		add(notePanel, lc);
	}

	/**
	 * Figure out if we can edit any of the panels, depending on what we have
	 * selected in the tree panel.
	 */
	protected void enableControls() {
		if ((theUser != null) && panelEnabled) {
			enableControls(true);
			IFusionRole theRole = ((IFusionRoleManager) FCAdmin.getManagers().get("IFusionRoleManager"))
					.getRole(theUser.getStringProperty("FusionUserRole"));
			if ((theRole == null)
					|| (theRole.isSpecial() && (theRole.getName().intern() != "Reviewer") && (theRole.getName()
							.intern() != "Approver"))) {
				theModulePanel.setPanelEnabled(false);
			}
		} else {
			enableControls(false);
		}
	}

	/**
	 * Now that we have the items enabled, do whatever we need to do to each
	 * component. Shared by all the editor panels.
	 * 
	 * @param aFlag
	 */
	protected void enableControls(boolean aFlag) {
		String logPrefix = MODULE_NAME + "enableControls(boolean)";
		try {
			userNameField.setEnabled(aFlag);
			userNameLabel.setEnabled(aFlag);
			displayNameField.setEnabled(aFlag);
			displayNameLabel.setEnabled(aFlag);

			passwordField.setEnabled(aFlag);
			passwordLabel.setEnabled(aFlag);
			confirmPasswordField.setEnabled(aFlag);
			confirmPasswordLabel.setEnabled(aFlag);
			caseSensitiveLabel.setEnabled(aFlag);
			noteLabel1.setEnabled(aFlag);
			noteLabel2.setEnabled(aFlag);
			noteLabel3.setEnabled(aFlag);

			emailField.setEnabled(aFlag);
			emailLabel.setEnabled(aFlag);

			theModulePanel.setPanelEnabled(aFlag);
			theRolePanel.setPanelEnabled(aFlag);

			descriptionField.setEnabled(aFlag);
			descriptionLabel.setEnabled(aFlag);
		} catch (Exception e) {
			FusionUtils.logError(logPrefix, "Failed", e);
		}
	}

	/**
	 * setInitFocus Method which sets the initial focus of the cursor if
	 * InitFocus is set to true in theProps
	 */
	private void setInitFocus() {
		String logPrefix = MODULE_NAME + "setInitFocus()";
		try {
			if (!refreshingTreeSentry && userNameField.isShowing() && (theUser != null)) {
				userNameField.requestFocus();
			}
		} catch (Exception e) {
			FusionUtils.logError(logPrefix, "Failed", e);
		}
	}

	/**
	 * Method to validate the password; currently a blank password is rejected.
	 * 
	 * @param newPassword
	 * @return true if the password passed the tests
	 */
	protected boolean validatePassword(String newPassword) {
		String logPrefix = MODULE_NAME + "validatePassword(String)";
		boolean passedTests = true;
		if (newPassword.equals("")) {
			passedTests = false;
			reasonFailed = theEditor.theResources.blankPasswordError;
		}

		return passedTests;
	}

	// =========== Methods implementing the IFusionUserProperties =======
	public Object getProperty(Object key) {
		return theProps.get(key);
	}

	public void setProperty(Object key, Object value) {
		theProps.put(key, value);
		if (key.equals("InitFocus") && (value instanceof Boolean) && ((Boolean) value).booleanValue()) {
			setInitFocus();
		}
	}

	// ============ Methods implementing the IEditorPanel =====================

	/**
	 * Refresh the panel when new data is loaded
	 */

	public void refreshContents() {
		String logPrefix = MODULE_NAME + "refreshContents()";
		try {
			if (theUser == null) {
				userNameField.setText("");
				displayNameField.setText("");
				passwordField.setText("");
				confirmPasswordField.setText("");
				emailField.setText("");
				descriptionField.setText("");
			} else {
				userNameField.setText(theUser.getStringProperty("FusionUserName"));
				displayNameField.setText(theUser.getStringProperty("FusionUserDisplayName"));
				passwordField.setText(theUser.getStringProperty("FusionUserPassword"));
				confirmPasswordField.setText(theUser.getStringProperty("FusionUserPassword"));
				emailField.setText(theUser.getStringProperty("FusionUserEmail"));
				descriptionField.setText(theUser.getStringProperty("FusionUserDescription"));
			}

			theModulePanel.refreshContents();
			theRolePanel.refreshContents();
		} catch (Exception e) {
			FusionUtils.logError(logPrefix, "Extracting APPLICATION_MODULES failed.", e);
		}
		enableControls();
		revalidate();
		repaint();
		return;
	}

	/**
	 * Method to validate the user data: user name, passwords, display name,
	 * e-mail and description.
	 * 
	 * @param forceSave
	 * @return true if all tests passed
	 */
	public boolean validateContents(boolean forceSave) {
		String logPrefix = MODULE_NAME + "validateContents(boolean)";
		boolean passedTests = true;
		if (!validateContentsSentry && panelEnabled) {
			validateContentsSentry = true;
			Logger.log(logPrefix, 4);
			if ((theUser != null) && userNameField.isShowing()) {
				String userName = userNameField.getText();

				/** ======== Check to make sure user name is not blank and user does not exist ======= **/
				if (userName.trim().equals("")) {
					reasonFailed = theEditor.theResources.blankUsernameError;
					userNameField.setText(theUser.getStringProperty("FusionUserName"));
					validationTestFailed = USERNAME_TEST;
					passedTests = false;
				}
				Logger.log(logPrefix + " name: " + userName, 4);
				if (passedTests) {
					IFusionUserGroup existingUserGroup = theManager.getFusionUserGroup("<html><b>All Users</b></html>");
					IFusionUser aUser = existingUserGroup.getUser(userName);
					if (aUser != null) {
						Logger.log(logPrefix + " aUser: " + aUser.toString(), 7);
						if (!aUser.equals(theUser)) {
							Logger.log(logPrefix + " different user, same name", 5);
							reasonFailed = theEditor.theResources.dupUserError;
							userNameField.setText(theUser.getStringProperty("FusionUserName"));
							validationTestFailed = USERNAME_TEST;
							passedTests = false;
						}
					}
				}

				if (passedTests) {
					for (int i = 0; i < userName.length(); i++) {
						if (!Character.isLetterOrDigit(userName.charAt(i))) {
							Logger.log(logPrefix + " non-alphanumeric in user name", 6);
							reasonFailed = theEditor.theResources.nonAlphaNumError;
							userNameField.setText(theUser.getStringProperty("FusionUserName"));
							validationTestFailed = ALPHANUM_TEST;
							passedTests = false;
						}
					}
				}

				/** ======= Check to make sure password and confirm field match ======= **/
				String passText = new String(passwordField.getPassword());
				String confirmPasswText = new String(confirmPasswordField.getPassword());
				if (passedTests && !passText.equals(confirmPasswText)) {
					reasonFailed = theEditor.theResources.passwordMatchError;

					/** Reset both fields to the same new random password **/
					String newPass = FusionUtils.randomPassword();
					passwordField.setText(newPass);
					confirmPasswordField.setText(newPass);
					validationTestFailed = PASSWORD_TEST;
					passedTests = false;
				}

				/**
				 * ========== Check to make sure the password passes
				 * validatePassword ===========
				 **/
				if (passedTests && !validatePassword(passText)) {
					validationTestFailed = INVALID_PASSWORD_TEST;

					/** Reset both fields to the same new random password **/
					String newPass = FusionUtils.randomPassword();
					passwordField.setText(newPass);
					confirmPasswordField.setText(newPass);
					passedTests = false;
				}

				/**
				 * ====== Check to make sure that I have not left the display
				 * name blank ======
				 **/
				String tempString = displayNameField.getText().trim();
				if (passedTests && tempString.equals("")) {
					reasonFailed = theEditor.theResources.blankDisplayNameError;
					validationTestFailed = DISPLAY_NAME_TEST;
					passedTests = false;
				}

				if (passedTests) {
					// ===========================CHECK TO MAKE SURE I'M NOT A
					// DUPLICATE DISPLAY NAME ===============================
					IFusionUserGroup existingUserGroup = theManager.getFusionUserGroup("<html><b>All Users</b></html>");
					for (int i = 0; i < existingUserGroup.getCount(); i++) {
						IFusionUser aUser = existingUserGroup.getUser(i);
						if (aUser != null) {
							Logger.log(logPrefix + " aUser: " + aUser.toString(), 4);
							if (tempString.equals(aUser.getStringProperty("FusionUserDisplayName"))) {
								if (!aUser.equals(theUser)) {
									Logger.log(logPrefix + " different user, same display name", -1);
									Logger.log(
											logPrefix + " This user: " + userNameField.getText() + " display name: "
													+ tempString, -1);
									Logger.log(
											logPrefix + " Matched user: " + aUser.getUserName() + " displayName: "
													+ aUser.getStringProperty("FusionUserDisplayName"),
											-1);
									reasonFailed = theEditor.theResources.dupDisplayNameError;
									validationTestFailed = DISPLAY_NAME_TEST;
									passedTests = false;
								}
							}
						}
					}
				}

				/**
				 * =====Check to make sure I'm not using illegal characters======
				 **/
				if (passedTests) {
					for (int i = 0; i < theEditor.theResources.illegalChars.length(); i++) {
						if (displayNameField.getText().indexOf(theEditor.theResources.illegalChars.charAt(i)) >= 0) {
							Logger.log(logPrefix + "Illegal character");
							reasonFailed = theEditor.theResources.illegalCharError;
							displayNameField.setText(theUser.getStringProperty("FusionUserDisplayName"));
							passedTests = false;
							validationTestFailed = DISPLAY_NAME_TEST;
							break;
						}
						if (emailField.getText().indexOf(theEditor.theResources.illegalChars.charAt(i)) >= 0) {
							Logger.log(logPrefix + "Illegal character");
							reasonFailed = theEditor.theResources.illegalCharError;
							emailField.setText(theUser.getStringProperty("FusionUserEmail"));
							passedTests = false;
							validationTestFailed = EMAIL_TEST;
							break;
						}
						if (descriptionField.getText().indexOf(theEditor.theResources.illegalChars.charAt(i)) >= 0) {
							Logger.log(logPrefix + "Illegal character");
							reasonFailed = theEditor.theResources.illegalCharError;
							descriptionField.setText(theUser.getStringProperty("FusionUserDescription"));
							passedTests = false;
							validationTestFailed = DESCRIPTION_TEST;
							break;
						}
					}
				}
			}

			if (!passedTests) {
				JOptionPane.showMessageDialog(FCAdminFrame.theFrame, "Validation failed: " + reasonFailed,
						FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);

				/**
				 * Put the focus back in the field whose test failed.
				 **/
				switch (validationTestFailed) {
				case USERNAME_TEST:
					userNameField.requestFocus();
					break;
				case PASSWORD_TEST:
					passwordField.requestFocus();
					break;
				case ALPHANUM_TEST:
					userNameField.requestFocus();
					break;
				case DISPLAY_NAME_TEST:
					displayNameField.requestFocus();
					break;
				case DESCRIPTION_TEST:
					descriptionField.requestFocus();
					break;
				case EMAIL_TEST:
					emailField.requestFocus();
					break;
				}
			}
			validateContentsSentry = false;
		}
		return passedTests;
	}

	public boolean validateContents() {
		return validateContents(false);
	}

	/** Save the contents of the node **/

	public boolean saveContents(boolean forceSave) {
		String logPrefix = MODULE_NAME + "saveContents(boolean)";

		Logger.log(logPrefix, 6);
		if ((theUser != null) && panelEnabled) {
			/** First try to validate the data **/
			boolean canSave = validateContents(forceSave);

			if (canSave) {
				try {
					Logger.log(logPrefix + " -------> Saving", 4);
					theUser.setProperty("FusionUserName", userNameField.getText());
					theUser.setProperty("FusionUserDisplayName", displayNameField.getText());
					theUser.setProperty("FusionUserPassword", new String(passwordField.getPassword()));
					theUser.setProperty("FusionUserEmail", emailField.getText());
					theModulePanel.saveContents();
					theRolePanel.saveContents();
					theUser.setProperty("FusionUserDescription", descriptionField.getText());
					Logger.log(logPrefix + " save succeeded.", 8);
				} catch (Exception e) {
					FusionUtils.logError(logPrefix, "Failed", e);
					canSave = false;
				}
			}
			return canSave;
		} else {
			Logger.log(logPrefix + " theUser is null.", 4);
			return false;
		}
	}

	public boolean saveContents() {
		return saveContents(false);
	}

	/** Determine if the model has changed **/
	public boolean hasBeenModified() {
		String logPrefix = MODULE_NAME + "hasBeenModified()";
		boolean isModified = false;
		try {

			/**
			 * Only check if the panel is enabled (then, only if the model is
			 * non-null)
			 **/
			if ((theUser != null) && panelEnabled) {
				String oldString = theUser.getStringProperty("FusionUserName");
				String newString = userNameField.getText();
				if (!oldString.equals(newString)) {
					isModified = true;
					Logger.log(logPrefix + " UserName changed, old: " + oldString + " new: " + newString, 8);
					return isModified;
				}

				oldString = theUser.getStringProperty("FusionUserDisplayName");
				newString = displayNameField.getText();
				if (!oldString.equals(newString)) {
					isModified = true;
					Logger.log(logPrefix + " DisplayName changed, old: " + oldString + " new: " + newString,
							8);
					return isModified;
				}

				oldString = theUser.getStringProperty("FusionUserPassword");
				newString = new String(passwordField.getPassword());
				if (!oldString.equals(newString)) {
					isModified = true;
					Logger.log(logPrefix + " Password changed", 8);
					return isModified;
				}

				oldString = theUser.getStringProperty("FusionUserEmail");
				newString = emailField.getText();
				if (!oldString.equals(newString)) {
					isModified = true;
					Logger.log(logPrefix + " E-Mail changed, old: " + oldString + " new: " + newString, 8);
					return isModified;
				}

				/**
				 * Must delegate to module panel because it has a table that
				 * represents the group of application modules
				 **/
				if (theModulePanel.hasBeenModified()) {
					isModified = true;
					Logger.log(logPrefix + " Application Modules have changed", 8);
					return isModified;
				}

				/**
				 * Must delegate to role panel because it has a combo box which
				 * reflects the object's role
				 **/
				if (theRolePanel.hasBeenModified()) {
					isModified = true;
					Logger.log(logPrefix + " Role changed", 8);
					return isModified;
				}

				oldString = theUser.getStringProperty("FusionUserDescription");
				newString = descriptionField.getText();
				if (!oldString.equals(newString)) {
					isModified = true;
					Logger.log(logPrefix + " Description changed, old: " + oldString + " new: " + newString,
							8);
					return isModified;
				}
			}
		} catch (Exception e) {
			FusionUtils.logError(logPrefix, "Failed", e);
		}

		return isModified;
	}

	/** Return the JComponent This **/
	public JComponent getComponent() {
		return this;
	}

	/** Get the data object being managed by the receiver **/
	public IFusionData getDataModel() {
		return theUser;
	}

	/** Save the old and set the current as the new model **/
	public void setDataModel(IFusionData newModel) {
		String logPrefix = MODULE_NAME + "setDataModel(IFusionData)";
		try {
			if (hasBeenModified()) {
				saveContents();
			}

			if (newModel instanceof IFusionUser) {
				theUser = (IFusionUser) newModel;
				theModulePanel.setDataModel(theUser);
				theRolePanel.setDataModel(theUser);
			} else {
				theUser = null;
				theModulePanel.setDataModel(null);
				theRolePanel.setDataModel(null);
				setPanelEnabled(false);
			}
			enableControls();
			refreshContents();
		} catch (Exception e) {
			FusionUtils.logError(logPrefix, "Failed", e);
		}
	}

	public void setPanelEnabled(boolean flag) {
		String logPrefix = MODULE_NAME + "setPanelEnabled(boolean)";
		panelEnabled = flag;
		if (panelEnabled) {
			enableControls();
		} else {
			enableControls(false);
		}
	}

	public void addListener(Object l, Class type) {
		String logPrefix = MODULE_NAME + "setListener(Object,Class)";
	}

	public int getDataType() {
		return USER_TYPE;
	}

	public void setDataType(int value) {

	}

	// ====== Methods necessary for the KeyListener Interface goes here =======
	/**
	 * Set while backspace is pressed, so that it is not thrown away in the
	 * user name field
	 */
	private boolean isBackspace = false;

	public void keyTyped(KeyEvent e) {
		String logPrefix = MODULE_NAME + "keyTyped(KeyEvent)";
		if (e.getKeyChar() != 9) {
			Logger.log(logPrefix + "Calling local setDirtyFlag", 7);
			theManager.setDirtyFlag(true);
		}

		if (e.getSource().equals(userNameField)) {
			char key = e.getKeyChar();

			if (isBackspace || Character.isLetterOrDigit(key)) {
			} else {
				e.consume(); // Throw away the character
			}
		}
	}

	public void keyPressed(KeyEvent e) {
		String logPrefix = MODULE_NAME + "keyPressed(KeyEvent)";
		try {
			int key = e.getKeyCode();

			if (key == KeyEvent.VK_BACK_SPACE) {
				isBackspace = true;
			} else {
				isBackspace = false;
			}
		} catch (Exception theException) {
			FusionUtils.logError(logPrefix, "Failed", theException);
		}
	}

	public void keyReleased(KeyEvent e) {

	}

	// ========= Methods necessary for the ItemListener Interface goes here ==
	/*
	 * Reset the enable state of fields when the item state changes; namely for
	 * the role combo box. ItemState IDs: ITEM_STATE_CHANGED SELECTED 1
	 * DESELECTED 2
	 */
	public void itemStateChanged(ItemEvent ie) {

		String logPrefix = MODULE_NAME + "itemStateChanged(ItemEvent)";
		try {
			int id = ie.getStateChange();
			if (id == ItemEvent.SELECTED) {
				enableControls();
			}
		} catch (Exception theException) {
			FusionUtils.logError(logPrefix, "Failed", theException);
		}
	}

	// =============== For the FocusListener ===========
	/**
	 * Select the whole text of a text or password field when it gains focus.
	 */
	public void focusGained(FocusEvent fe) {
		String logPrefix = MODULE_NAME + "focusGained(FocusEvent)";
		if (fe.getSource() instanceof JTextField) {
			JTextField aField = (JTextField) fe.getSource();
			aField.setCaretPosition(0);
			aField.setSelectionStart(0);
			aField.setSelectionEnd(aField.getText().length());
		} else if (fe.getSource() instanceof JPasswordField) {
			JPasswordField aField = (JPasswordField) fe.getSource();
			aField.setCaretPosition(0);
			aField.setSelectionStart(0);
			aField.setSelectionEnd(aField.getPassword().length);
		}
	}

	/**
	 * When focus leaves one of the edited fields, check to see if the model
	 * has changed; if so, save it. A change of the user name also refreshes
	 * the tree, guarded by the tree sentry.
	 */
	public void focusLost(FocusEvent fe) {
		String logPrefix = MODULE_NAME + "focusLost(FocusEvent)";
		if ((fe.getSource() == userNameField) || (fe.getSource() == confirmPasswordField)
				|| (fe.getSource() == displayNameField) || (fe.getSource() == emailField)
				|| (fe.getSource() == descriptionField)) {
			if (hasBeenModified()) {
				saveContents();
				if (fe.getSource() == userNameField) {
					setTreeSentry(true);
					theEditor.getTreePanel().refresh();
					setTreeSentry(false);
				}
			}
		}
	}

	/**
	 * Set the sentry flag to protect against spurious resets of focus to the
	 * first field in the editor panel
	 * 
	 * @param flag
	 */
	private void setTreeSentry(boolean flag) {
		String logPrefix = MODULE_NAME + "setTreeSentry()";
		refreshingTreeSentry = flag;
	}

}
