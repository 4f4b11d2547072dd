/*
 * Builds and runs the application's main window: a menu bar, a toolbar, a bottom-placed tab pane
 * with one tab per manager, and a three-region status bar. The constructor runs the setup steps in
 * a fixed order, logs the administrator in, and then leaves event handling to tab changes, window
 * events and the actions that call back into commit, import, export and license install. Static
 * fields hold the single frame, the status bar, the save action, the dirty flag and the wait
 * state, so static setters can update the UI from anywhere. Window position, size and tab view
 * state are saved as XML through the info bus on close and read back at startup.
 */
package com.mitevex.FCAdmin;

import com.mitevex.FCAdmin.actions.FileExitAction;
import com.mitevex.FCAdmin.actions.FileExportAction;
import com.mitevex.FCAdmin.actions.FileImportAction;
import com.mitevex.FCAdmin.actions.FileSaveAction;
import com.mitevex.FCAdmin.actions.HelpAboutAction;
import com.mitevex.FCAdmin.actions.HelpHelpAction;
import com.mitevex.FCAdmin.actions.ToolsImportLicensesAction;
import com.mitevex.FCAdmin.actions.ViewInfoAction;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserManager;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IUtilConstants;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionFileFilter;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.SwingWorker;
import com.mitevex.FCAdmin.util.ValidateSingleSelectionModel;
import com.mitevex.FCAdmin.util.dialogs.ExportDialog;
import com.mitevex.FCAdmin.util.dialogs.ImportDialog;
import com.mitevex.FCAdmin.util.widgets.FusionToggleToolbarButton;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;
import com.mitevex.FCAdmin.util.widgets.StatusBar;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * This class is the main window of Fusion Admin. It is responsible
 * for the bulk of the visible parts of the UI, controlling events and
 * modifying the UI in response. Dialogs appear under the control of
 * this class.
 */
public class FCAdminFrame extends JFrame implements ChangeListener,
		IFCAdminProperties, IUtilConstants, WindowListener {
	/**
	 * Prefix put in front of each method name that goes to the log and error log.
	 */
	private static final String MODULE_NAME = "FCAdminFrame.";

	/**
	 * Root element name of the XML change log that getChangeLog builds and that commit posts as an
	 * audit event.
	 */
	private static final String XML_CHANGE_LOG = "FCA_ChangeLog";

	// Infobus key under which the window state is stored.
	private static final String WINDOW_STATE_TAG = "WindowState";
	/**
	 * Element and attribute names of the saved window state; storeViewState writes them and
	 * restoreViewState reads the same names, so both must change together.
	 */
	private static final String XML_STATE_ELEMENT = "FCAdminFrameState";
	private static final String XML_LOCATION_ELEMENT = "FCALocation";
	private static final String XML_SIZE_ELEMENT = "FCASize";
	private static final String XML_XPOS_ATTRIBUTE = "XPos";
	private static final String XML_YPOS_ATTRIBUTE = "YPos";
	private static final String XML_WIDTH_ATTRIBUTE = "Width";
	private static final String XML_HEIGHT_ATTRIBUTE = "Height";
	private static final String XML_SHOW_INFO_PANEL = "ShowInfoPanel";

	/**
	 * Static so the static setStatus, setWaitState and setDirtyFlag can reach it. It stays null
	 * until initStatusBar runs, and every static setter checks for that.
	 */
	private static StatusBar theStatusBar;

	/**
	 * Created once and then emptied and refilled by initToolbar on each tab change.
	 */
	private JToolBar theToolbar;
	private JTabbedPane tabPane;

	/**
	 * Tracks whether the wait cursor and progress indicator are on; setWaitState uses it to ignore
	 * a request that would not change anything.
	 */
	private static boolean waitState = false;

	/**
	 * Static so setDirtyFlag can enable or disable saving without a frame reference. It is null
	 * until initMenus runs, and setDirtyFlag checks for that.
	 */
	private static FileSaveAction fileSaveAction;
	private Action fileExportAction, fileImportAction;
	private FileExitAction fileExitAction;
	private ViewInfoAction viewInfoAction;
	private ToolsImportLicensesAction importLicensesAction;
	private HelpAboutAction helpAboutAction;
	private HelpHelpAction helpHelpAction;

	private JMenu fileMenu, editMenu, viewMenu;
	private JCheckBoxMenuItem viewInfoMenu;
	private JMenu toolsMenu, helpMenu;

	/**
	 * Toolbar buttons are built the first time initToolbar runs and reused when the toolbar is
	 * rebuilt.
	 */
	private JButton saveButton, importButton, exportButton, exitButton;
	private FusionToggleToolbarButton viewInfoButton;
	private JButton importLicensesButton, helpButton;

	// View options
	private boolean showInfoPanel = true;

	/**
	 * Set in the constructor. setWaitState and the dialogs opened from worker callbacks
	 * dereference it, so none of them may run before a frame exists.
	 */
	public static FCAdminFrame theFrame = null;

	public static String frameTitle = "";

	static FCAdminResources theResources = FCAdmin.theResources;
	/**
	 * True while there are unsaved changes. setDirtyFlag keeps it in step with the save action and
	 * the "MODIFIED" status region.
	 */
	private static boolean dirtyFlag = false;

	/**
	 * Constructs the singleton FCAdminFrame object.
	 */
	protected FCAdminFrame() {
		// Assigned first because setWaitState, called a few lines below, uses theFrame.
		theFrame = this;

		// Closing is handled by windowClosing, which calls commit(true). The window therefore
		// stays open unless the user confirms or declines saving.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// init restores the saved view state before any menus exist. This sets showInfoPanel early
		// enough for initMenus and initToolbar to build the info checkbox and toggle button in the
		// restored state.
		init();
		// The status bar has to exist before the first setWaitState and setStatus calls, or those
		// calls would skip their display updates.
		initStatusBar();
		setWaitState(true);
		setStatus(theResources.loadingManagersStatus);

		// Picks the window title from the build flavor. Any value other than the one flavor
		// handled here gets the default title.
		switch (FCAdmin.versionFlavor) {
			case IFusionFlavor.VARIAN_FLAVOR:
				frameTitle = theResources.varianFrameTitle;
				break;

			default:
				frameTitle = theResources.frameTitle;
				break;
		}

		setTitle(frameTitle);
		// Menus are built before the panes because initPanes calls updateMenus, which reuses the
		// File, View, Tools and Help menus created here. Panes come before the toolbar because
		// initToolbar reads the selected tab.
		initMenus();
		initPanes();
		initToolbar();

		setStatus(theResources.loadingCompleteStatus);
		setWaitState(false);

		// Login runs after the tabs are built. Each tab component is therefore requested with the
		// mode as it stood before loginAdminUser sets the user's mode.
		loginAdminUser();

		FCAdmin.splasher.closeSplash();
		setStatus(theResources.welcomeString);
	}

	private void init() {
		String methodName = MODULE_NAME + "init()";
		Logger.log(methodName, 6);

		// The wait cursor stays on until setWaitState(false) in the constructor replaces it with
		// the default cursor.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		restoreViewState();

		// The frame listens to its own window events for the close prompt and the
		// restore-from-icon wait state.
		addWindowListener(this);

		getContentPane().setLayout(new BorderLayout());
		setIconImage(theResources.frameIconImage);

		Logger.log(methodName + " we're out", 6);
	}

	private void initMenus() {
		String methodName = MODULE_NAME + "initMenus()";
		Logger.log(methodName, 6);

		try {
			JMenuBar menuBar = new JMenuBar();

			// Create File menu
			fileMenu = new JMenu(theResources.fileMenu);

			// Each item is passed to registerWithManagers. Any manager action registered under the
			// same label text is added as an extra listener, so one click runs both the frame's
			// action and the manager's action.
			fileSaveAction = new FileSaveAction(this, theResources.fileSaveMenu);
			JMenuItem tempMenuItem = new JMenuItem(fileSaveAction);
			registerWithManagers(tempMenuItem);
			fileMenu.add(tempMenuItem);

			fileImportAction = new FileImportAction(this,
					theResources.fileImportMenu);
			tempMenuItem = new JMenuItem(fileImportAction);
			registerWithManagers(tempMenuItem);
			fileMenu.add(tempMenuItem);

			fileExportAction = new FileExportAction(this,
					theResources.fileExportMenu);
			tempMenuItem = new JMenuItem(fileExportAction);
			registerWithManagers(tempMenuItem);
			fileMenu.add(tempMenuItem);

			fileMenu.addSeparator();

			fileExitAction = new FileExitAction(this, theResources.fileExitMenu);
			tempMenuItem = new JMenuItem(fileExitAction);
			fileMenu.add(tempMenuItem);
			registerWithManagers(tempMenuItem);

			// Create View menu
			viewMenu = new JMenu(theResources.viewMenu);

			viewInfoAction = new ViewInfoAction(this, theResources.viewInfoMenu);
			viewInfoMenu = new JCheckBoxMenuItem(viewInfoAction);
			// The checkbox starts from showInfoPanel, which restoreViewState may already have
			// changed.
			viewInfoMenu.setSelected(showInfoPanel);
			viewMenu.add(viewInfoMenu);
			registerWithManagers(viewInfoMenu);

			// Create Tools menu
			toolsMenu = new JMenu(theResources.toolsMenu);

			importLicensesAction = new ToolsImportLicensesAction(this,
					theResources.importLicensesMenu);
			tempMenuItem = new JMenuItem(importLicensesAction);
			toolsMenu.add(tempMenuItem);
			registerWithManagers(tempMenuItem);

			// Create Help menu
			helpMenu = new JMenu(theResources.helpMenu);

			helpHelpAction = new HelpHelpAction(this, theResources.helpHelpMenu);
			tempMenuItem = new JMenuItem(helpHelpAction);
			helpMenu.add(tempMenuItem);
			registerWithManagers(tempMenuItem);

			helpMenu.addSeparator();

			helpAboutAction = new HelpAboutAction(this, theResources.helpAboutMenu);
			tempMenuItem = new JMenuItem(helpAboutAction);
			helpMenu.add(tempMenuItem);
			registerWithManagers(tempMenuItem);

			// Add menus to menu bar in the right order
			menuBar.add(fileMenu);
			menuBar.add(viewMenu);
			menuBar.add(toolsMenu);
			menuBar.add(helpMenu);

			setJMenuBar(menuBar);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Rebuilds the whole toolbar for the selected tab. The fixed layout is save, import, export
	 * and exit; then the tab's components; then the info toggle, license import and help, with
	 * separators between groups. For example, a tab giving three components yields four file
	 * buttons, a separator, the three components, a separator, the toggle, a separator, the
	 * license button, a separator and help.
	 */
	private void initToolbar() {
		String methodName = MODULE_NAME + "initToolbar()";
		Logger.log(methodName);

		try {
			// On a rebuild the old toolbar is removed from the content pane and emptied, so the
			// same instance can be refilled and added again without duplicates.
			if (theToolbar != null) {
				getContentPane().remove(theToolbar);
				theToolbar.removeAll();
			} else {
				theToolbar = new JToolBar();
				theToolbar.setFloatable(false);
				theToolbar.setRollover(true);
				theToolbar.setMargin(new Insets(0, 0, 0, 0));
			}

			if (saveButton == null) {
				saveButton = new FusionToolbarButton(fileSaveAction);
			}
			theToolbar.add(saveButton);

			if (importButton == null) {
				importButton = new FusionToolbarButton(fileImportAction);
			}
			theToolbar.add(importButton);

			if (exportButton == null) {
				exportButton = new FusionToolbarButton(fileExportAction);
			}
			theToolbar.add(exportButton);

			if (exitButton == null) {
				exitButton = new FusionToolbarButton(fileExitAction);
			}
			theToolbar.add(exitButton);

			theToolbar.addSeparator();

			// Finds the manager that owns the selected tab by its title. A lookup with no match
			// throws, which the catch below logs, leaving the toolbar partly built.
			Iterator toolbarIterator = FCAdmin.getManagerByTabName(
					tabPane.getTitleAt(tabPane.getSelectedIndex())).getToolbarComponents()
					.iterator();
			int numButtons = 0;
			while (toolbarIterator.hasNext()) {
				theToolbar.add((JComponent) toolbarIterator.next());
				numButtons++;
			}
			// The separator after the tab's components is added only when the tab supplied at
			// least one; otherwise two separators would sit next to each other.
			if (numButtons > 0) {
				theToolbar.addSeparator();
			}

			// The selected state is set only when the button is created. Later changes come from
			// showInfoPanel, which updates the button directly.
			if (viewInfoButton == null) {
				viewInfoButton = new FusionToggleToolbarButton(viewInfoAction);
				viewInfoButton.setSelected(showInfoPanel);
			}
			theToolbar.add(viewInfoButton);

			theToolbar.addSeparator();

			if (importLicensesButton == null) {
				importLicensesButton = new FusionToolbarButton(importLicensesAction);
			}
			theToolbar.add(importLicensesButton);

			theToolbar.addSeparator();

			if (helpButton == null) {
				helpButton = new FusionToolbarButton(helpHelpAction);
			}
			theToolbar.add(helpButton);

			// Refreshes the look and feel of the reused buttons and the newly added tab components
			// before the toolbar is shown again.
			SwingUtilities.updateComponentTreeUI(theToolbar);
			getContentPane().add(theToolbar, BorderLayout.NORTH);

			theToolbar.validate();
			theToolbar.repaint();
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	private void initStatusBar() {
		String methodName = MODULE_NAME + "initStatusBar()";
		Logger.log(methodName, 6);

		// Region 0 of the status bar holds status text, region 1 the progress indicator and region
		// 2 the modified marker, as the setters below use them.
		theStatusBar = new StatusBar();
		getContentPane().add(theStatusBar, BorderLayout.SOUTH);
	}

	private void initPanes() {
		String methodName = MODULE_NAME + "initPanes()";
		Logger.log(methodName, 6);

		// Each tab is added to this selection model as a validator, and the model also serves as
		// the tab pane's selection model.
		ValidateSingleSelectionModel model = new ValidateSingleSelectionModel();
		tabPane = new JTabbedPane();
		tabPane.setTabPlacement(JTabbedPane.BOTTOM);
		tabPane.setModel(model);

		getContentPane().add(tabPane, BorderLayout.CENTER);

		// initialize all the tabs!
		Map fusionTabMap = new LinkedHashMap();

		// Tabs appear in the iteration order of the manager map. Managers without a tab are
		// skipped.
		for (IFusionManager manager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
			IFusionTab fusionTab = manager.getFusionTab();

			if (fusionTab != null) {
				tabPane.addTab(fusionTab.getTabName(), fusionTab
						.getTabComponent(FCAdmin.getMode()));
				// Each tab is registered to hear selection changes. The frame registers itself
				// separately after the loop.
				tabPane.addChangeListener(fusionTab);
				model.addValidator(fusionTab);
				fusionTabMap.put(fusionTab.getTabName(), fusionTab);
			}
		}

		// Register us as a listener for tab changes
		tabPane.addChangeListener(this);

		// Now set up tabs so you can get there via keyboard shortcut
		int numTabs = tabPane.getTabCount();
		// Tabs are matched back to their managers by title. If two tabs share a title, the map
		// keeps only the later one, and both positions get that tab's mnemonic and icons.
		for (int i = 0; i < numTabs; i++) {
			IFusionTab fusionTab = (IFusionTab) fusionTabMap.get(tabPane.getTitleAt(i));
			if (fusionTab != null) {
				tabPane.setMnemonicAt(i, fusionTab.getTabMnemonic());
				tabPane.setIconAt(i, fusionTab.getTabIcon());
				tabPane.setDisabledIconAt(i, fusionTab.getTabIcon(false));
				int tabMnemonicIndex = fusionTab.getTabMnemonicIndex();
				// A negative mnemonic index means the tab gives no position for the underlined
				// character, so Swing's default is kept.
				if (tabMnemonicIndex >= 0) {
					tabPane.setDisplayedMnemonicIndexAt(i, tabMnemonicIndex);
				}

			}
		}

		// Needs at least one tab. Selecting index 0 also sets the initial menus and save state
		// through the two calls that follow.
		tabPane.setSelectedIndex(0);
		enableActions();
		updateMenus();
	}

	private void loginAdminUser() {
		String methodName = MODULE_NAME + "loginAdminUser()";
		Logger.log(methodName, 6);

		// The user manager is looked up by its map key; commit, exportDatabase, importDatabase and
		// installLicensePack use the same key.
		IFusionUserManager userManager = (IFusionUserManager) FCAdmin.getManagers()
				.get("IFusionUserManager");

		int loginResult;
		// Repeats the login prompt until it succeeds. A failure shows an error and prompts again,
		// and a cancel shuts the application down and exits the process. Any other result prompts
		// again without a message.
		while (true) {
			loginResult = userManager.loginUser("Administrator");

			if (loginResult == ID_CANCEL) {
				// User cancelled. just exit
				FCAdmin.FCAdminClosing();
				FusionUtils.getInfoBusHelper().closeInfoBus();
				System.exit(0);
			}

			if (loginResult == ID_FAILED) {
				JOptionPane.showMessageDialog(theFrame, theResources.loginError,
						frameTitle, JOptionPane.ERROR_MESSAGE);
			}

			if (loginResult == ID_OK) {
				break;
			}
		}

		// determine the mode from the role of the logged in user
		String tempRole = userManager.getCurrentUser().getStringProperty(
				"FusionUserRole");

		// TODO: put this somewhere a little more sensible.

		int mode = 3;

		// Maps the role string to a mode: "Administrator" gives 1, "ProjectManagerRole" gives 2,
		// and any other role gives 3. Comparing interned strings matches by content.
		if (tempRole.intern() == "Administrator".intern())
			mode = 1;
		else if (tempRole.intern() == "ProjectManagerRole".intern())
			mode = 2;
		else
			mode = 3;

		FCAdmin.setMode(mode);
	}

	public void stateChanged(ChangeEvent e) {
		String methodName = MODULE_NAME + "stateChange(ChangeEvent)";

		try {
			// Reacts only to the tab pane. This frame could receive change events from other
			// sources it is registered with.
			if (e.getSource().equals(tabPane)) {
				String tabname = tabPane.getTitleAt(tabPane.getSelectedIndex());
				// When switching tabs, only the actions and tabs need be considered.
				enableActions();
				updateMenus();
				initToolbar();

			}
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}

	/**
	 * Updates the contents of the menu bar depending on the active
	 * {@link IFusionTab}
	 */
	private void updateMenus() {
		String methodName = MODULE_NAME + "updateMenus()";
		try {
			IFusionManager manager = FCAdmin
					.getManagerByTabName(tabPane.getTitleAt(tabPane.getSelectedIndex()));

			// A new bar is built each time so the previous manager's menus drop out. The shared
			// File, View, Tools and Help menus are reused and keep their place around the
			// manager's menus.
			JMenuBar menuBar = new JMenuBar();
			menuBar.add(fileMenu);

			// Now add the menus of the active manager

			ArrayList moduleMenus = manager.getMenus();
			Iterator mm = manager.getMenus().iterator();
			while (mm.hasNext()) {
				menuBar.add((JMenu) mm.next());
			}

			menuBar.add(viewMenu);
			menuBar.add(toolsMenu);
			menuBar.add(helpMenu);

			// If the manager lookup or a cast fails, the exception is logged and the previous menu
			// bar stays in place.
			SwingUtilities.updateComponentTreeUI(menuBar);
			this.setJMenuBar(menuBar);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Enables the actions that depend on the state of the dirty flag.
	 */
	private void enableActions() {
		String methodName = MODULE_NAME + "enableActions()";

		// Saving is enabled exactly when the global dirty flag is set.
		fileSaveAction.setEnabled(getDirtyFlag());

	}

	final void close() {
		String methodName = MODULE_NAME + "close()";
		try {
			// store the current view state settings
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			storeViewState();
			FCAdmin.closeManagers();
			FusionUtils.getInfoBusHelper().closeInfoBus();

			setVisible(false);

			FCAdmin.FCAdminClosing();
			// Ends the process. An exception in any earlier step is only logged, and the
			// application keeps running.
			dispose();

			System.exit(0);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * This method commits changes to a manager/all managers.
	 */
	public boolean commit(final IFusionManager manager, boolean closeWhenDone) {
		String methodName = MODULE_NAME + "commit()";

		// One-element array holding the return value. The flag starts false and becomes true only
		// after user validation passes.
		final boolean iOKtoSave[] = new boolean[1];
		iOKtoSave[0] = false;

		// Nothing is dirty, so there is no prompt: the method closes at once if asked to and
		// returns false.
		if (getDirtyFlag() == false) {
			if (closeWhenDone) {
				close();
			}
			return iOKtoSave[0];
		}

		try {
			// show confirm dialog

			int answer = JOptionPane.showConfirmDialog(theFrame,
					theResources.confirmSavePrompt, frameTitle,
					closeWhenDone ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION);

			if (answer == JOptionPane.YES_OPTION) {
				// validate the current user

				IFusionUserManager userManager = (IFusionUserManager) FCAdmin
						.getManagers().get("IFusionUserManager");

				// A non-zero result means the user was not validated, so nothing is saved and the
				// method returns false.
				int result = userManager.validateUser();
				if (result != 0) {
					return iOKtoSave[0];
				}

				iOKtoSave[0] = true;
				setStatus(theResources.savingStatus, true);
				setWaitState(true);

				// A null manager means a save of all managers. Validation stops at the first
				// validator that rejects, and managers without a validator are skipped.
				if (manager == null) {
					Iterator managerListIterator = FCAdmin.getManagers().values()
							.iterator();
					IValidator groupValidator;

					validationLoop: while (managerListIterator.hasNext()) {
						groupValidator = ((IFusionManager) managerListIterator.next())
								.getValidator();
						if (groupValidator == null)
							continue;

						if (groupValidator.validateContents(null) == false) {
							iOKtoSave[0] = false;
							break validationLoop;
						}
					}
				} else {
					IValidator groupValidator = manager.getValidator();
					if (groupValidator != null) {
						if (groupValidator.validateContents(null) == false)
							iOKtoSave[0] = false;
					}
				}

				// The worker is built even when validation failed, but it is started only if
				// iOKtoSave is still true.
				SwingWorker worker = new SwingWorker(true) {
					String changeLog;

					public Object construct() {
						String methodName = MODULE_NAME + "construct()";

						try {
							// The change log is taken before any manager's commit runs, so it
							// comes from the managers' state before committing.
							changeLog = getChangeLog(manager);

							if (manager == null) {
								for (IFusionManager tmpManager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
									tmpManager.commit();
								}
							} else {
								manager.commit();
							}

							// The audit message names the manager for a single-manager save and is
							// generic for a save of all managers.
							String auditMsg = "Saving to database";
							if (manager != null) {
								auditMsg = "Saving " + manager.getManagerName()
										+ " to database.";
							}

							FusionUtils
									.getInfoBusHelper()
									.postAuditEvent("", FCAdmin.theResources.saveOpId,
											"Fusion Administrator Audit Event", auditMsg, true);

							// getChangeLog returns null when no manager reported changes or when
							// building the log failed, so no change-log audit event is posted
							// then.
							if (changeLog != null) {
								FusionUtils.getInfoBusHelper().postAuditEvent(changeLog);
							}

						} catch (Exception e) {
							FusionUtils.logError(methodName, "Failed", e);
						}
						return null;
					}

					public void finished() {
						String methodName = MODULE_NAME + "finished()";
						try {
							// setDirtyFlag refuses to clear the flag while any manager still
							// reports itself dirty, so a partial save leaves the save action
							// enabled.
							setDirtyFlag(false);

							setWaitState(false);
							setStatus(FCAdmin.theResources.saveCompleteStatus);

							if (closeWhenDone) {
								close();
							}
						} catch (Exception e) {
							FusionUtils.logError(methodName, "Failed", e);
						}
					}
				};

				if (iOKtoSave[0] == true) {
					worker.start();
				} else {
					// Validation failed, so the wait state set above is turned off and the save is
					// reported as cancelled.
					setWaitState(false);
					setStatus(theResources.cancelStatus);
				}
			} else {
				// Discard any changes and close
				if ((answer == JOptionPane.NO_OPTION) && (closeWhenDone)) {
					close();
				}
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
		return iOKtoSave[0];
	}

	/**
	 * This method commits any and all changes.
	 */
	public boolean commit() {
		return commit(null, false);
	}

	/**
	 * This method commits any and all changes, optionally closing FusionAdmin
	 * when complete.
	 */
	public boolean commit(boolean closeWhenDone) {
		return commit(null, closeWhenDone);
	}

	/**
	 * Builds an XML document whose root carries a DATE attribute and holds one child per manager
	 * that reported changes. It returns the serialized text, or null when no child was added or an
	 * exception occurred.
	 */
	final String getChangeLog(IFusionManager manager) {
		String methodName = MODULE_NAME + "getChangeLog()";

		String result = null;

		try {
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			Element changeLog = doc.createElement(XML_CHANGE_LOG);
			changeLog.setAttribute("DATE", FusionUtils.getCurrentDateTime());

			Element tempElement;

			if (manager == null) {
				// This is the case where commit is called
				// during a normal save
				for (IFusionManager tmpManager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
					tempElement = tmpManager.getChangeLog(doc);
					if (tempElement != null) {
						changeLog.appendChild(tempElement);
					}
				}
			} else {
				// This case would be attached directly with a save in a given module

				tempElement = manager.getChangeLog(doc);
				if (tempElement != null)
					changeLog.appendChild(tempElement);
			}

			doc.appendChild(changeLog);
			// Without any child elements the log only has a date, so null is returned instead of
			// text.
			if (changeLog.hasChildNodes()) {
				Transformer trp = TransformerFactory.newInstance().newTransformer();

				DOMSource source = new DOMSource(doc);
				StringWriter stringWriter = new StringWriter();
				StreamResult streamResult = new StreamResult(stringWriter);

				trp.transform(source, streamResult);
				result = stringWriter.toString();

				Logger.log(stringWriter.toString(), 4);
			} else {
				result = null;
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
		return result;
	}

	private String getChangeLog() {
		return getChangeLog(null);
	}

	/**
	 * Registers an action for the given item with the managers.
	 * 
	 * @param item
	 *                 The menu item for which to set.
	 */
	private void registerWithManagers(JMenuItem item) {
		// Connects the item to manager actions by matching its visible text against each manager's
		// getAction. Every manager that returns a non-null action adds a listener, so several
		// managers can react to the same item.
		String methodName = MODULE_NAME + "registerWithManagers(JMenuItem)";

		try {
			for (IFusionManager manager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
				Action action = manager.getAction(item.getText());
				if (action != null) {
					item.addActionListener(action);
				}
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Sets the global unsaved-changes flag and mirrors it in the save action and status region 2.
	 * A request to clear it is ignored while any manager's isDirty is still true; setting it to
	 * true always takes effect.
	 */
	public static void setDirtyFlag(boolean _dirtyFlag) {
		String methodName = MODULE_NAME + "setDirtyFlag(boolean)";

		Logger.log(methodName + " " + _dirtyFlag, 7);

		// Do a sanity check before we set the global dirty flag to false;
		if (_dirtyFlag == false) {
			for (IFusionManager manager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
				if (manager.isDirty()) {
					Logger.log(methodName + " setDirtyFlag rejected. The manager: "
							+ manager.getManagerName() + " is still dirty.",
							7);
					return;
				}
			}
			Logger.log(methodName
					+ " Resetting the global dirty flag to false succeeded.",
					7);
		}

		dirtyFlag = _dirtyFlag;

		// Update the save action
		if (fileSaveAction != null) {
			fileSaveAction.setEnabled(_dirtyFlag);
		}

		if (theStatusBar != null) {
			if (_dirtyFlag) {
				// Region 2 shows "MODIFIED" while there are unsaved changes and is empty
				// otherwise.
				theStatusBar.updateRegion(2, "MODIFIED");
			} else {
				theStatusBar.updateRegion(2, "");
			}
		}
	}

	public static boolean getDirtyFlag() {
		return dirtyFlag;
	}

	// TODO: Fix global wait.
	public static void setWaitState(boolean b) {
		String methodName = MODULE_NAME + "setWaitState(boolean)";

		Logger.log(methodName + " b: " + b + " Current WaitState: " + waitState,
				6);

		// Repeated requests for the same state are no-ops. For example, the license install's
		// finish step calls setWaitState(false) twice on success, and the second call returns
		// here.
		if (waitState == b)
			return;
		waitState = b;

		try {
			if (b) {
				theFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				if (theStatusBar != null) {
					// Region 1 receives "ProgressStart" or "ProgressStop" to start or stop its
					// progress display.
					theStatusBar.updateRegion(1, "ProgressStart");
				}
			} else {
				// A null cursor makes the frame use its default cursor again.
				theFrame.setCursor(null);

				if (theStatusBar != null) {
					theStatusBar.updateRegion(1, "ProgressStop");
				}
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	public static void setStatus(String status, boolean important) {
		String methodName = MODULE_NAME + "setStatus(String,boolean)";

		try {
			if (theStatusBar != null) {
				// Region 0 holds the status text. The important flag is passed through to the
				// status bar unchanged.
				theStatusBar.updateRegion(0, status, important);
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	public static void setStatus(String status) {
		setStatus(status, false);
	}

	// TODO move this to the manager level.
	public void exportDatabase() {
		String methodName = MODULE_NAME + "exportDatabase()";

		try {
			setStatus(theResources.exportStatus);

			// validate the current user

			IFusionUserManager userManager = (IFusionUserManager) FCAdmin
					.getManagers().get("IFusionUserManager");

			// Export requires the current user to validate again; a non-zero result cancels before
			// the dialog opens.
			int result = userManager.validateUser();
			if (result != 0) {
				setStatus(FCAdmin.theResources.cancelStatus);
				return;
			}

			new ExportDialog(this).showDialog();
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
			// Any exception while validating or showing the dialog is logged and reported with an
			// error dialog and a failed status.
			setStatus(theResources.failedStatus);
			JOptionPane.showMessageDialog(this, theResources.exportFailedError,
					frameTitle, JOptionPane.ERROR_MESSAGE);
		}
	}

	public void importDatabase() {
		String methodName = MODULE_NAME + "importDatabase()";

		try {
			setStatus(theResources.importStatus, true);

			// validate the current user

			IFusionUserManager userManager = (IFusionUserManager) FCAdmin
					.getManagers().get("IFusionUserManager");

			// Import, like export, requires the user to validate again before the dialog opens.
			int result = userManager.validateUser();
			if (result != 0) {
				setStatus(FCAdmin.theResources.cancelStatus);
				return;
			}

			new ImportDialog(this).showDialog();
		} catch (Exception e) {
			// There was an error importing data
			FusionUtils.logError(methodName, "Failed", e);
			JOptionPane.showMessageDialog(this, theResources.importError, frameTitle,
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Installs a licensepack.
	 */
	public void installLicensePack() {
		String methodName = MODULE_NAME + "installLicensePack()";

		String auditCode;
		int answer = -1;

		try {

			// validate the current user

			IFusionUserManager userManager = (IFusionUserManager) FCAdmin
					.getManagers().get("IFusionUserManager");

			int userValidationResult = userManager.validateUser();
			if (userValidationResult != 0) {
				setStatus(FCAdmin.theResources.cancelStatus);
				return;
			}

			// confirm the install
			int confirmResult = JOptionPane
					.showConfirmDialog(this, theResources.installLicenseWarning,
							frameTitle, JOptionPane.YES_NO_OPTION,
							JOptionPane.WARNING_MESSAGE);
			if (confirmResult == JOptionPane.NO_OPTION) {
				return;
			}

			JFileChooser fc = new JFileChooser();
			FusionFileFilter filter = new FusionFileFilter(
					theResources.licenseFileExtension,
					theResources.licenseFileDescription);
			fc.setFileFilter(filter);
			fc.setToolTipText(theResources.importLicensesTooltip);
			fc.setDialogTitle(theResources.installLicensesTitle);
			fc.setApproveButtonText(theResources.installLicensesLabel);
			// The approve button's mnemonic is the first character of its label, so the label must
			// not be empty.
			fc.setApproveButtonMnemonic((theResources.installLicensesLabel)
					.charAt(0));

			int returnVal = fc.showDialog(this, null);
			if (returnVal != JFileChooser.APPROVE_OPTION) {
				return;
			}

			File selectedFile = fc.getSelectedFile();

			// Proceeds only when a file was chosen and exists on disk; otherwise the user sees the
			// bad-file message.
			if ((selectedFile != null) && (selectedFile.exists() == true)) {
				// Post an audit event for the install
				auditCode = FusionUtils.getInfoBusHelper().postAuditEvent(
						"",
						FCAdmin.theResources.installLicensesOpId,
						"Fusion Administrator Audit Event",
						"Installing licenses from "
								+ (selectedFile.getPath()).replaceAll("\\\\", "/"), false);

				final String path = selectedFile.getPath();
				Logger.log(
						methodName + " install license file: " + path,
						7);

				// Start the install, and wait for a success message
				setStatus(FCAdmin.theResources.installLicensesStatus, true);
				setWaitState(true);

				SwingWorker worker = new SwingWorker() {
					boolean success = false;

					public Object construct() {

						Object installedObject = null;
						// The extension is compared without regard to case, so "pack.Xml" counts
						// as a plain pack and "pack.pbe" as a keyed one. Any other extension shows
						// an error and leaves success false.
						if (FusionUtils.getExtension(selectedFile)
								.equalsIgnoreCase("XML")) {
							// plain xml license pack
							success = FusionUtils.getInfoBusHelper().installLicensePack(path,
									null);
						} else if (FusionUtils.getExtension(selectedFile).equalsIgnoreCase(
								"PBE")) {
							// encrypted xml license pack

							success = FusionUtils.getInfoBusHelper().installLicensePack(path,
									FCAdmin.encryptKey);
						} else {
							// invalid file type
							JOptionPane.showMessageDialog(theFrame,
									theResources.badLicenseFileError, frameTitle, JOptionPane.ERROR_MESSAGE);
							success = false;
						}
						// The returned value is not used; finished reads the success field
						// instead.
						return new Boolean(success);
					}

					public void finished() {
						String methodName = MODULE_NAME + "finished()";
						try {
							// Finish up the async part of the license installation and display
							// a status indicating success/failure.
							if (success) {
								((IInstrumentLicenseManager) FCAdmin.getManagers().get(
										"InstrumentLicenseManager")).refreshData();
								FusionUtils.getInfoBusHelper().auditSync(auditCode);
								setWaitState(false);
								setStatus(FCAdmin.theResources.installLicensesSuccessStatus);
								JOptionPane.showMessageDialog(theFrame,
										theResources.installLicensesSuccess, frameTitle,
										JOptionPane.INFORMATION_MESSAGE);

							} else {
								JOptionPane.showMessageDialog(theFrame,
										theResources.licenseInstallError, frameTitle,
										JOptionPane.ERROR_MESSAGE);
								setStatus(theResources.failedStatus);
							}
							// Turns the wait state off on the failure path. On the success path it
							// was already turned off above, so this call is a no-op there.
							setWaitState(false);
						} catch (Exception e) {
							FusionUtils.logError(methodName, "Failed", e);
						}
					}
				};
				worker.start();
			} else {
				JOptionPane.showMessageDialog(this, theResources.badLicenseFileError,
						frameTitle, JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Writes the window state as one XML element. It holds the info-panel flag, the location and
	 * size, and one child element from each tab that returns one, and it is stored as text under
	 * WINDOW_STATE_TAG in the info bus.
	 */
	private void storeViewState() {
		String methodName = MODULE_NAME + "storeViewState()";
		try {
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
			Element fcaLayout = doc.createElement(XML_STATE_ELEMENT);

			// set info panel visible or not
			fcaLayout.setAttribute(XML_SHOW_INFO_PANEL, new Boolean(showInfoPanel)
					.toString());

			Element locationElement = doc.createElement(XML_LOCATION_ELEMENT);
			Point point = getLocation();
			locationElement.setAttribute(XML_XPOS_ATTRIBUTE, (new Integer(point.x))
					.toString());
			locationElement.setAttribute(XML_YPOS_ATTRIBUTE, (new Integer(point.y))
					.toString());
			fcaLayout.appendChild(locationElement);

			Element sizeElement = doc.createElement(XML_SIZE_ELEMENT);
			Dimension d = getSize();
			sizeElement.setAttribute(XML_WIDTH_ATTRIBUTE, (new Integer(d.width))
					.toString());
			sizeElement.setAttribute(XML_HEIGHT_ATTRIBUTE, (new Integer(d.height))
					.toString());
			fcaLayout.appendChild(sizeElement);

			Element tabState;

			// store view state of each tab
			for (IFusionManager manager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
				IFusionTab fusionTab = manager.getFusionTab();
				if (fusionTab == null)
					continue;
				tabState = fusionTab.storeViewState(doc);
				if (tabState != null) {
					fcaLayout.appendChild(tabState);
				}
			}

			doc.appendChild(fcaLayout);

			Transformer trp = TransformerFactory.newInstance().newTransformer();

			DOMSource source = new DOMSource(doc);
			StringWriter stringWriter = new StringWriter();
			StreamResult streamResult = new StreamResult(stringWriter);
			// When logging is enabled, a copy is also written to FA_ViewState.xml in the working
			// directory.
			if (FCAdmin.loggingEnabled) {
				trp.transform(source, new StreamResult(new FileOutputStream(
						"FA_ViewState.xml")));
			}

			trp.transform(source, streamResult);
			FusionUtils.getInfoBusHelper().infoBusStore(WINDOW_STATE_TAG,
					stringWriter.toString());
			Logger
					.log(methodName + ": " + stringWriter.toString(),
							7);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Sets the frame's size and location from the stored state. It falls back to 780 by 560,
	 * centered, when a reset is requested or the stored state is missing or unreadable.
	 */
	private void restoreViewState() {
		String methodName = MODULE_NAME + "restoreViewState()";

		int width = 780;
		int height = 560;
		int x = 0;
		int y = 0;
		Dimension size = new Dimension(width, height);
		// The default position centers the default size, so the fallback window opens in the
		// middle of the screen.
		Point location = FusionUtils.getCenterPosition(size);
		x = location.x;
		y = location.y;
		Logger.log(methodName, 6);

		try {
			if (!FCAdmin.resetWindowState) {
				String xPos = "";
				String yPos = "";
				String frameWidth = "";
				String frameHeight = "";
				String docViewState = "";

				DocumentBuilderFactory docLayoutFactory = DocumentBuilderFactory
						.newInstance();
				docLayoutFactory.setIgnoringComments(true);
				docLayoutFactory.setCoalescing(false);
				docLayoutFactory.setNamespaceAware(true);
				docLayoutFactory.setValidating(false);
				// Reject DOCTYPE declarations so no external entities are resolved
				try {
					docLayoutFactory.setFeature(
							"http://apache.org/xml/features/disallow-doctype-decl", true);
				} catch (ParserConfigurationException pce) {
					// If the parser does not support that feature, entity references are at least
					// left unexpanded.
					docLayoutFactory.setExpandEntityReferences(false);
				}

				DocumentBuilder builder = docLayoutFactory.newDocumentBuilder();

				docViewState = FusionUtils.getInfoBusHelper().infoBusFetch(
						WINDOW_STATE_TAG);

				StringReader in = new StringReader(docViewState);
				// An empty or malformed stored string makes parse throw. The catch then leaves the
				// centered default size and position and skips restoring the tabs' view state.
				Document doc = builder.parse(new InputSource(in));

				NodeList xNodeList = doc.getElementsByTagName(XML_STATE_ELEMENT);
				if (xNodeList.getLength() > 0) {
					Element element = (Element) xNodeList.item(0);

					// get visibility of info panel, [true|false]
					String tempInfoPanel = element.getAttribute(XML_SHOW_INFO_PANEL);
					if (!(tempInfoPanel.trim()).equals("")) {
						// This runs before the toolbar exists. showInfoPanel only records the flag
						// for the menus and toolbar built later and passes it on to each tab.
						showInfoPanel(new Boolean(tempInfoPanel));
					}

					NodeList positionNodes = element
							.getElementsByTagName(XML_LOCATION_ELEMENT);
					if (positionNodes.getLength() > 0) {
						Logger.log(methodName + " got a location element", 6);
						Element locationElement = (Element) positionNodes.item(0);
						xPos = locationElement.getAttribute(XML_XPOS_ATTRIBUTE);
						yPos = locationElement.getAttribute(XML_YPOS_ATTRIBUTE);
					}

					NodeList frameNodes = element.getElementsByTagName(XML_SIZE_ELEMENT);
					if (frameNodes.getLength() > 0) {
						Logger.log(methodName + " got a size element", 6);
						Element sizeElement = (Element) frameNodes.item(0);
						frameWidth = sizeElement.getAttribute(XML_WIDTH_ATTRIBUTE);
						frameHeight = sizeElement.getAttribute(XML_HEIGHT_ATTRIBUTE);
					}
				}

				Logger.log(methodName + " xpos: " + xPos + " yPos: " + yPos
						+ " width: " + frameWidth + " height: " + frameHeight, 6);

				// Missing attributes stay empty strings, and parseInt throws on them. Values are
				// parsed in the order width, height, x, y, so a failure keeps the values parsed
				// before it and defaults for the rest.
				width = Integer.parseInt(frameWidth);
				height = Integer.parseInt(frameHeight);
				x = Integer.parseInt(xPos);
				y = Integer.parseInt(yPos);

				for (IFusionManager manager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
					IFusionTab fusionTab = manager.getFusionTab();
					if (fusionTab != null) {
						// Each tab's saved element is found by its element name anywhere in the
						// document, and only the first match is restored.
						NodeList tabViewStateNodes = doc.getElementsByTagName(fusionTab
								.getTabElementName());

						if (tabViewStateNodes != null && tabViewStateNodes.item(0) != null) {
							fusionTab.restoreViewState((Element) tabViewStateNodes.item(0));
						}
					}
				}
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}

		// Runs whether or not restoring succeeded, so the frame always has a size and position.
		setSize(width, height);
		setLocation(x, y);
	}

	/**
	 * Sets the info-panel visibility, syncs the toggle button and the View menu checkbox, and
	 * passes the setting to every manager's tab.
	 */
	public void showInfoPanel(boolean b) {
		String methodName = MODULE_NAME + "showInfoPanel(boolean)";

		try {
			showInfoPanel = b;

			// The button is created in initToolbar after the menu item, so a non-null button also
			// means the checkbox exists. Before then, only the flag and the tabs are updated.
			if (viewInfoButton != null) {
				viewInfoButton.setSelected(showInfoPanel);
				viewInfoMenu.setSelected(showInfoPanel);
			}

			for (IFusionManager manager : (Collection<IFusionManager>) FCAdmin.getManagers().values()) {
				IFusionTab fusionTab = manager.getFusionTab();
				if (fusionTab != null) {
					fusionTab.showInfoPanel(showInfoPanel);
				}
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "failed", e);
		}
	}

	// WINDOW EVENTS
	// ------------------------------------------------

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Closing the window goes through the save prompt. Close and exit happen only if the user
	 * saves, declines, or nothing is dirty.
	 */
	public void windowClosing(WindowEvent e) {
		commit(true);
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
		// Restoring the window from an icon turns the wait state on until the next activation
		// clears it.
		wakingUp = true;
		setWaitState(true);
	}

	/**
	 * Set when the window is restored from an icon; windowActivated clears it along with the wait
	 * state.
	 */
	private static boolean wakingUp = false;

	/**
	 * Only the first activation after a restore from an icon turns the wait state off; other
	 * activations leave it alone.
	 */
	public void windowActivated(WindowEvent e) {
		if (wakingUp) {
			setWaitState(false);
			wakingUp = false;
		}
	}

	public void windowDeactivated(WindowEvent e) {
	}

}
