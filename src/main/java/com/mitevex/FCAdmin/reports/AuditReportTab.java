package com.mitevex.FCAdmin.reports;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;
import com.mitevex.FCAdmin.util.widgets.HTMLPanel;
import com.mitevex.FCAdmin.util.widgets.InfoPanel;
import com.mitevex.FCAdmin.util.widgets.NumberTextField;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Implementation which handles Audit Report
 *
 */
public class AuditReportTab extends FusionManager
                            implements IFusionTab, IFusionManager, IFCAdminProperties, ActionListener {
	private static final String MODULE_NAME = "AuditReportTab.";

    /** The xml element name of this manager */
    private final static String TAB_ELEMENT_NAME = "AuditReportTab";

    /** Name of the AuditReportTab */
    public static final String MANAGER_NAME = "AuditReportTabManager";

    /**
     * Starting value for the record-count field. Because "some records" is preselected, a first
     * refresh asks for 5 records.
     */
    private static final int NUM_RECORDS = 5;

    private static final String PADDING = " ";

    /** The html panel which contains the contents */
    private HTMLPanel thePanel;

    /** The panel which contains the HTMLPanel */
    private JPanel reportPanel;

    private JPanel navPanel;

    private ButtonGroup theButtonGroup;

    private JRadioButton allRecordsButton;

    private JRadioButton someRecordsButton;

    private NumberTextField numberRecordsField;

    private JLabel recordsLabel;

	/** The tab name */
	private String theTabName;

	/** The menus to be included in Fusion menubar */
	private ArrayList myMenus   = new ArrayList();

	/** The Refresh IFusionAction */
	private Action   refreshAction;

	/** The IFusionAction implementations that should be included
	    in the Fusion toolbar */
	private ArrayList myToolbarComponents = new ArrayList();

	/** Default tab icons */
	private Icon tabIcon = null;
	private Icon tabDisabledIcon = null;

    /** Menu item shortcut */
    private int tabMnemonic = KeyEvent.VK_D;

    /** Text Index for tabMnemonic */
    private int tabMnemonicIndex = -1;

    /** The tab types */
    private BitSet theTypes = new BitSet(4);

    /** The resources */
    protected static ReportResources theResources = new ReportResources();

    /** The info panel that various tabs use to display information */
    private InfoPanel infoPanel;

    /** A bit to keep track of whether to show the info panel or not */
    protected boolean showInfoPanel = true;

	/**
	 * Constructor
	 */
	public AuditReportTab() {
        theTabName = theResources.auditLogTabName;

		// Bit 1 is the same value getTabComponent answers with reportPanel; every other info type
		// gets null.
		theTypes.set(1);
        // initActions must run before initToolbarComponents and initMenus, because both wrap
        // refreshAction.
        initPanels();
        initActions();
		initToolbarComponents();
		initMenus();
	}

    /**
	 * Creates the report panel, containing the html panel
     * and the navigation *panel*.
	 *
	 */
	private void initPanels() {
		String methodName = MODULE_NAME + "initPanels()";
		try {
			reportPanel = new JPanel();
			reportPanel.setLayout(new BorderLayout());

            //Information panel
            infoPanel = new InfoPanel();
			infoPanel.setTitle(theResources.infoPanelTitle);
            infoPanel.setText(theResources.auditLogInfoPanelText);

            allRecordsButton     = new JRadioButton(theResources.allRecordsLabel, false);
            allRecordsButton.addActionListener(this);
            allRecordsButton.setToolTipText(theResources.navRecordsTooltip);

            // Preselected, so the count field starts enabled and the first request uses the typed
            // count.
            someRecordsButton     = new JRadioButton(theResources.someRecordsLabel, true);
            someRecordsButton.addActionListener(this);
            someRecordsButton.setToolTipText(theResources.navRecordsTooltip);

            theButtonGroup = new ButtonGroup();
            theButtonGroup.add(allRecordsButton);
            theButtonGroup.add(someRecordsButton);

            // Width of 3 columns; this sets the visible size, not a limit on the value.
            numberRecordsField = new NumberTextField(3);
            numberRecordsField.setText(Integer.toString(NUM_RECORDS));
            // The field is editable only while "some records" is selected. actionPerformed keeps
            // this in step when either button is clicked.
            numberRecordsField.setEnabled(someRecordsButton.isSelected());
            numberRecordsField.setToolTipText(theResources.navRecordsTooltip);

            // PADDING keeps the label from touching the count field.
            recordsLabel = new JLabel(PADDING + theResources.recordsLabel);
            recordsLabel.setToolTipText(theResources.navRecordsTooltip);

            JPanel tempPanel = new JPanel();
            tempPanel.setLayout(new GridBagLayout());
            tempPanel.setBorder(new TitledBorder(theResources.navTitle));
            GridBagConstraints gc = new GridBagConstraints();
            gc.anchor = GridBagConstraints.WEST;

            // The two buttons and the field share one row. REMAINDER on the label then ends that
            // row.
            gc.gridwidth = 1;
            tempPanel.add(allRecordsButton, gc);
            tempPanel.add(someRecordsButton, gc);
            tempPanel.add(numberRecordsField, gc);
            gc.gridwidth = GridBagConstraints.REMAINDER;
            tempPanel.add(recordsLabel, gc);

            navPanel = new JPanel();
            navPanel.setLayout(new GridBagLayout());
            // Reuses gc, so gridwidth is still REMAINDER. The outer GridBagLayout keeps the titled
            // box at its preferred size and centres it at the top.
            gc.anchor = GridBagConstraints.CENTER;
            navPanel.add(tempPanel, gc);

            // Must come last: refreshContents adds navPanel and infoPanel, so both must already
            // exist.
            refreshContents();
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

    /**
     * Refreshes the audit report
     *
     */
     protected void refreshReport() {
        String methodName = MODULE_NAME + "refresh()";
        // Stays -1 when "all records" is selected.
        int numRecords = -1;
        try {
            Logger.log(methodName, 6);
            if (someRecordsButton.isSelected()) {
                try {
                    numRecords = Integer.parseInt(numberRecordsField.getText());
                } catch (Exception e) {
                    // Empty or non-numeric text falls back to the same -1 sent for "all records".
                    numRecords = -1;
                }
            }
	        // The wait state and status are set here, while the fetch itself runs off this thread
	        // so the UI stays responsive.
	        FCAdminFrame.setWaitState(true);
	        FCAdminFrame.setStatus(theResources.generatingMsg);
            // Every refresh starts its own thread. Overlapping refreshes each call setReportText,
            // in whatever order they finish.
            new Thread(new AuditReportGetter(this, numRecords)).start();
            Thread.yield();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

	/**
	 * Refresh the contents of the panel.
	 *
	 */
	protected void refreshContents() {
		String methodName = MODULE_NAME + "refreshContents()";
		try {
            // Clearing first lets repeated calls, such as toggling the info panel, rebuild the
            // layout without adding duplicate children.
            reportPanel.removeAll();

			// The HTML panel is reused across rebuilds; only the scroll pane around it is new.
			reportPanel.add(new JScrollPane(getHTMLPanel()), BorderLayout.CENTER);
			reportPanel.add(navPanel, BorderLayout.NORTH);

			if (showInfoPanel) {
				reportPanel.add(infoPanel.getComponent(), BorderLayout.SOUTH);
			}

            // Children changed on a possibly visible container, so layout and painting must be
            // redone.
            reportPanel.validate();
            reportPanel.repaint();
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

    /**
     * Sets the contents of the report
     *
     * @param reportContents The report contents
     */
    protected void setReportText(String reportContents) {
        Toolkit.getDefaultToolkit().getSystemEventQueue();
        // This is called from the worker thread. Swing components must be touched only on the
        // event dispatch thread, so the update is queued there. thePanel is read now, so it must
        // already exist; initPanels ensures this through refreshContents.
        EventQueue.invokeLater(new UpdateAuditReportPanel(thePanel, reportContents));
    }

    private void initActions() {
		String methodName = MODULE_NAME + "initActions()";
		try {
            String refreshMenu = theResources.refreshMenu;
			// The action is keyed by its menu label. stateChanged enables or disables every action
			// in this map.
			refreshAction = new RefreshAction(this, refreshMenu);
			theActions.put(refreshMenu, refreshAction);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	private void initToolbarComponents() {
		String methodName = MODULE_NAME + "initToolbarComponents()";
		try {
			// Replaces the list created by the field initializer.
			myToolbarComponents = new ArrayList();

			// buttons first
			myToolbarComponents.add(new FusionToolbarButton(refreshAction));
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	private void initMenus() {
		String methodName = MODULE_NAME + "initMenus()";
		try {
			myMenus = new ArrayList();

			// Audit Report menu
            JMenu tabMenu = new JMenu(theResources.auditReportMenu);

			tabMenu.add(new JMenuItem(refreshAction));

			myMenus.add(tabMenu);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	// From IFusionTab
	/*---------------*/

	/**
	 * Retrieves the human readable name of the tab.
     *
     * @return the human readable name of the tab
     */
	public String getTabName() {
		return theTabName;
	}

	/**
	 * Gets the element name of this tab.
     *
     * @return the xml element name
     */
	public String getTabElementName() {
		return TAB_ELEMENT_NAME;
	}

	/**
	 * Gets the set of tab types supported by this tab.
     *
     */
	public BitSet getTabTypes() {
		return theTypes;
	}

	/**
     * Gets the JComponent corresponding to the Tab. When exposing
     * multiple components the infoType identifies the component to return.
     *
     * @param infoType The info type corresponding to the type of component requested
     * @return the JComponent if any
     */
	public JComponent getTabComponent(int infoType) {
		String methodName = MODULE_NAME + "getTabComponent(int)";
		JComponent retVal = null;
        switch (infoType) {
			case 1:
				retVal = reportPanel;
				break;
		}
		return retVal;
	}

	/**
     * Sets the <I>mnemonic</I> for this tab.  By default this is equal
     * to 'D'.
     */
	public void setTabMnemonic(int mnemonic) {
		tabMnemonic = mnemonic;
	}

	/**
     * Gets the <I>mnemonic</I> for this tab.
     */
	public int getTabMnemonic() {
		return tabMnemonic;
	}

	/**
     * Sets the <I>mnemonicIndex</I> for this tab.  By default this return -1;
     */
	public void setTabMnemonicIndex(int mnemonicIndex) {
		tabMnemonicIndex = mnemonicIndex;
	}

	/**
     * Gets the <I>mnemonicIndex</I> for this tab.
     */
	public int getTabMnemonicIndex() {
		return tabMnemonicIndex;
	}

	/**
     * Sets the <I>icon</I> for the tab.  By specifying false
     * as the second parameter, you set the disabled icon.
     *
     */
	public void setTabIcon(Icon aTabIcon, boolean enabled) {
		if (enabled) {
			tabIcon = aTabIcon;
		} else {
			tabDisabledIcon = aTabIcon;
		}
	}

	/**
     * Sets the <I>icon</I> for the tab.
     */
	public void setTabIcon(Icon aTabIcon) {
		setTabIcon(aTabIcon, true);
	}

	/**
     * Gets the <I>icon</I> for the tab.
     */
	public Icon getTabIcon(boolean enabled) {
		String methodName = MODULE_NAME + "getTabIcon(boolean)";
		Icon icon = null;
		try {
			if (enabled) {
				// The enabled icon falls back to the resource icon on first use. The disabled icon
				// has no default and stays null until set.
				if (tabIcon == null) {
                    tabIcon = theResources.auditTabIcon;
				}
				icon = tabIcon;
			} else {
				icon = tabDisabledIcon;
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
		return icon;
	}

	/**
     * Gets the enabled <I>icon</I> for the tab.
     */
	public Icon getTabIcon() {
		return getTabIcon(true);
	}

	/**
	 * Controls the info panel visibility
	 *
	 * @param showInfoPanel Flag to indicate whether to show the info panel.
	 */
	public void showInfoPanel(boolean showInfoPanel) {
		this.showInfoPanel = showInfoPanel;
		// Rebuilds the layout so the info panel is added or dropped at once.
		refreshContents();
	}

	// From ChangeListener
	/*--------------------*/

	/**
     * Invoked when the state of the selected tab has changed.
     * @param e a ChangeEvent object
     */
	public void stateChanged(ChangeEvent e) {
		String methodName = MODULE_NAME + "stateChanged(ChangeEvent)";
		Logger.log(methodName, 6);
		try {
			if (e.getSource() instanceof JTabbedPane) {
				JTabbedPane tabbedPane = (JTabbedPane)(e.getSource());
				// With no tab selected the index is -1 and getTitleAt throws; the catch below logs
				// it.
				String title = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
				// Selection is decided by comparing titles, so the pane's title must equal
				// getTabName.
				boolean selected = title.equals(getTabName());

				Iterator it = theActions.values().iterator();
				Action action;
				while (it.hasNext()) {
					action = (Action)(it.next());
					// Actions are enabled only while this tab is the selected one.
					action.setEnabled(selected);
				}
				if (selected) {
                    // Every switch to this tab fetches the report again.
                    refreshReport();
                }
			}
		} catch (Exception ex) {
			FusionUtils.logError(methodName, "Failed", ex);
		}
	}

	/**
	 * Test whether the contents of a tab correspond to some specific input values.
     * This tab accepts any input values.
     *
     * @param inputValues The map of inputValues that need to be checked against
     * @return always true
     */
    public boolean validateContents(Map inputValues) {
       String methodName = MODULE_NAME + "validateContents(Map)";
       return true;
    }

	/**
	 * Ask User Interface Component to store its view state into the
	 * DOM tree.  This tab stores nothing.
	 *
	 * @param theDocument is used to create new elements
	 * @return always null
	 */
	public Element storeViewState(Document theDocument) {
		String methodName = MODULE_NAME + "storeViewState(Document)";
		return null;
	}

	/**
	 * Ask User Interface Component to restore its view state from the
	 * DOM tree.  This tab restores nothing.
	 *
	 * @param elem - The root of the dataModel to be applied to the component.
	 */
	public void restoreViewState(Element elem) {
	}

	// From IFusionTab
	/*----------------*/

	/**
	 * Returns the tab component implementing IFusionTab
	 */
	public IFusionTab getFusionTab() {
		return this;
	}

	/**
	 * Commit an action.
	 */
	public void commit() {
	}

	/**
	 * Returns the validator for this tab.
	 * @return this tab
	 */
	public IValidator getValidator() {
		return this;
	}

	/**
	 * Imports data; this tab does nothing with it.
	 * @param dataScope the data scope
	 */
	public void importData(String dataScope) {
		String methodName = MODULE_NAME + "importData(String)";
	}

	/**
     * Gets the editor component
     */
	public JComponent getEditorComponent() {
		return reportPanel;
	}

	/**
     * Gets the action with the given name
     * @param action The name of the action
     * @return always null
     */
	public Action getAction(String action) {
		String methodName = MODULE_NAME + "getAction(String)";
		return null;
	}

	// From IFusionManager
	/*--------------------*/

	/**
     * Gets the name of the manager.
     */
	public String getManagerName() {
		return MANAGER_NAME;
	}

    /**
     * Gets the menus this IFusionManager handles.
     *
     * @return the list of menus
     */
	public ArrayList getMenus() {
		String methodName = MODULE_NAME + "getMenus()";
		// Returns the list built in initMenus itself, so callers share it.
		return myMenus;
	}

    /**
     * Gets the components this IFusionManager handles that should
     * be in the Fusion toolbar.
     *
     * @return the list of components
     */
	public ArrayList getToolbarComponents() {
		String methodName = MODULE_NAME + "getToolbarComponents()";
		return myToolbarComponents;
	}

	/**
	 * Gets the portion of the persisted container which describes the change
     * log that should be written to disk when the manager is persisted
     *
     * @param document the document used to persist the changelog
     * @return the Element of the change log
     */
	public Element getChangeLog(Document document) {
		String methodName = MODULE_NAME + "getChangeLog(Document)";
		return null;
	}

    /**
     * Responds to action from the user/program.
     */
    public void actionPerformed(ActionEvent e) {
        String methodName = MODULE_NAME + "actionPerformed(ActionEvent)";
        try {
            // Both radio buttons send events here.
            numberRecordsField.setEnabled(someRecordsButton.isSelected());
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    }


    /**
     * Gets the html panel which displays the report data.
     *
     * @return The html panel
     */
    private HTMLPanel getHTMLPanel() {
        String methodName = MODULE_NAME + "getHTMLPanel()";
        // Created on the first refreshContents and kept, because setReportText targets this same
        // instance.
        if (thePanel == null) {
            thePanel = new HTMLPanel("TEST CASE");
        }
        return thePanel;
    }
}
