/*
 * Builds and manages a Swing tab that shows an authentication report as HTML. A navigation bar
 * chooses between all entries and the last N entries, and an optional info panel sits below the
 * report. The constructor builds the panels, then the refresh action, then the toolbar button and
 * menu that wrap that action. A refresh sets the frame's wait state and status, then runs an
 * AuthReportGetter on a new thread with the requested count. setReportText queues an
 * UpdateAuthReportPanel on the event queue, which fills the shared HTMLPanel and clears the wait
 * state; selecting this tab in a JTabbedPane enables its actions and triggers a refresh.
 */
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
 *  The class exposes the interfaces necessary to allow the
 *  FCAdminFrame to manage this as an FCAdminTab, and also implements the IFusionManager
 *  for the Authorization Report Manager. The top-level GUI container is a JPanel.
 */
public class AuthReportTab extends FusionManager implements IFusionTab,
                                                            IFusionManager,
                                                            IFCAdminProperties,
                                                            ActionListener
{
  /**
   * Prefix for the method names passed to the logging calls.
   */
  private static final String MODULE_NAME = "AuthReportTab.";
  private static final String TAB_ELEMENT_NAME = "AuthReportTab";
  public static final String MANAGER_NAME = "AuthReportTabManager";
  /**
   * Initial value shown in the entry count field, so a new tab asks for the last 5 entries.
   */
  private static final int NUM_RECORDS = 5;
  /**
   * Leading space that separates the count field from the trailing label text.
   */
  private static final String PADDING = " ";

  /**
   * Created lazily by getHTMLPanel and passed to each UpdateAuthReportPanel, which replaces its
   * text after a refresh.
   */
  private HTMLPanel thePanel;
  private JPanel reportPanel;
  
  private JPanel navPanel;
  private ButtonGroup theButtonGroup;
  private JRadioButton allRecordsButton;
  private JRadioButton someRecordsButton;
  private NumberTextField numberRecordsField;
  private JLabel recordsLabel;
  
  private String theTabName;
  private ArrayList myMenus = new ArrayList();
  private Action refreshAction;
  private ArrayList myToolbarComponents = new ArrayList();

  private Icon tabIcon = null;
  private Icon tabDisabledIcon = null;
  private int tabMnemonic = KeyEvent.VK_T;
  private int tabMnemonicIndex = -1;

  /**
   * Only bit 1 is set, matching getTabComponent, which returns the report panel for type 1 and
   * null for any other type.
   */
  private BitSet theTypes = new BitSet(4);
  
  /**
   * Static, so one ReportResources instance is built when the class loads and is shared by every
   * instance and by UpdateAuthReportPanel.
   */
  protected static ReportResources theResources = new ReportResources();
  
  private InfoPanel infoPanel;
  /**
   * Read by refreshContents; changing it takes effect through showInfoPanel, which rebuilds the
   * panel.
   */
  protected boolean showInfoPanel = true;

  /**
   *  Ctor for AuthReportTab
   */
  public AuthReportTab ()
  {
    theTabName = theResources.authLogTabName;

    theTypes.set(1);

    // initPanels runs first; initToolbarComponents and initMenus wrap refreshAction, so they must
    // follow initActions.
    initPanels();
    initActions();
    initToolbarComponents();
    initMenus();
  }

  /**
   *  initPanels
   */
  private void initPanels()
  {
    String myName = MODULE_NAME + "initPanels()";

    try
    {
      reportPanel = new JPanel();
      reportPanel.setLayout(new BorderLayout());

      infoPanel = new InfoPanel();
      infoPanel.setTitle(theResources.infoPanelTitle);
      infoPanel.setText(theResources.authLogInfoPanelText);

      // The two radio buttons share a ButtonGroup, so selecting one clears the other; "some"
      // starts selected, so the count field starts enabled.
      allRecordsButton = new JRadioButton(theResources.allRecordsLabel,false);
      allRecordsButton.addActionListener(this);
      allRecordsButton.setToolTipText(theResources.navRecordsTooltip);

      someRecordsButton = new JRadioButton(theResources.someRecordsLabel,true);
      someRecordsButton.addActionListener(this);
      someRecordsButton.setToolTipText(theResources.navRecordsTooltip);

      theButtonGroup = new ButtonGroup();
      theButtonGroup.add(allRecordsButton);
      theButtonGroup.add(someRecordsButton);

      numberRecordsField = new NumberTextField(3);
      numberRecordsField.setText(Integer.toString(NUM_RECORDS));
      numberRecordsField.setEnabled(someRecordsButton.isSelected());
      numberRecordsField.setToolTipText(theResources.navRecordsTooltip);

      recordsLabel = new JLabel(PADDING+theResources.recordsLabel);
      recordsLabel.setToolTipText(theResources.navRecordsTooltip);

      JPanel gridPanel = new JPanel();
      gridPanel.setLayout(new GridBagLayout());
      gridPanel.setBorder(new TitledBorder(theResources.navTitle));

      GridBagConstraints gc = new GridBagConstraints();
      gc.anchor = GridBagConstraints.WEST;
      gc.gridwidth = 1;

      // With gridwidth 1 the three controls share one row; switching to REMAINDER makes the label
      // end that row.
      gridPanel.add(allRecordsButton,gc);
      gridPanel.add(someRecordsButton,gc);
      gridPanel.add(numberRecordsField,gc);
      gc.gridwidth = GridBagConstraints.REMAINDER;
      gridPanel.add(recordsLabel,gc);

      navPanel = new JPanel();
      navPanel.setLayout(new GridBagLayout());
      // Reuses the same constraints with a centered anchor, so the titled grid is centered within
      // navPanel.
      gc.anchor = GridBagConstraints.CENTER;
      navPanel.add(gridPanel,gc);

      // Builds the first layout, which also creates the HTMLPanel through getHTMLPanel.
      refreshContents();
    }
    catch (Exception e)
    {
      // Any exception is logged and construction continues, leaving the fields not yet assigned in
      // this method null.
      FusionUtils.logError(myName,"Failed",e);
    }
  }

  /**
   *  refreshReport
   */
  protected void refreshReport()
  {
    String myName = MODULE_NAME + "refreshReport()";

    // -1 is passed when "All Entries" is selected or the count text does not parse; for example
    // "5" gives 5, while "abc" or an empty field gives -1.
    int numRecords = -1;

    try
    {
      Logger.log(myName, 6);

      // The wait state set here is cleared in UpdateAuthReportPanel.run once report text is
      // applied.
      FCAdminFrame.setWaitState(true);
      FCAdminFrame.setStatus(theResources.generatingMsg);

      if (someRecordsButton.isSelected())
      {
        try
        {
          numRecords = Integer.parseInt(numberRecordsField.getText());
        }
        catch (Exception e)
        {
          numRecords = -1;
        }
      }

      // The report is fetched on a new thread, so this method returns at once and the event thread
      // is not held up.
      Thread t = new Thread(new AuthReportGetter(this, numRecords));
      t.start();
      // Gives the new thread a chance to be scheduled before returning.
      Thread.yield();
    }
    catch (Exception e)
    {
      FusionUtils.logError(myName,"Failed",e);
    }
  }

  /**
   *  refreshContents
   */
  protected void refreshContents()
  {
    String myName = MODULE_NAME + "refreshContents()";

    try
    {
      // Removes every child and re-adds them, so it can be called repeatedly; each call wraps the
      // same HTMLPanel in a new JScrollPane.
      reportPanel.removeAll();
      reportPanel.add(new JScrollPane(getHTMLPanel()), BorderLayout.CENTER);
      reportPanel.add(navPanel,BorderLayout.NORTH);

      if (showInfoPanel)
      {
        reportPanel.add(infoPanel.getComponent(),BorderLayout.SOUTH);
      }

      // After children change on a shown container, validate recomputes the layout before the
      // repaint.
      reportPanel.validate();
      reportPanel.repaint();
    }
    catch (Exception e)
    {
      FusionUtils.logError(myName,"Failed",e);
    }
  }

  /**
   *  setReportText
   */
  protected void setReportText(String displayStr)
  {
    // Can be called from a non-GUI thread because the panel update is queued rather than done
    // here.
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    EventQueue queue = toolkit.getSystemEventQueue();

    // Update the report panel from the Event Dispatching Thread
    queue.invokeLater(new UpdateAuthReportPanel(thePanel, displayStr));
  }

  /**
   *  initActions
   */
  private void initActions()
  {
    String myName = MODULE_NAME + "initActions()";

    try
    {
      String name;

      name = theResources.refreshMenu;
      refreshAction = new AuthRefreshAction(this, name);
      // Stored in the inherited theActions map under its menu name; stateChanged enables or
      // disables every action in that map.
      theActions.put(name, refreshAction);
    }
    catch (Exception e)
    {
      FusionUtils.logError(myName,"Failed",e);
    }
  }

  /**
   * Init the toolbar components
   */
  private void initToolbarComponents()
  {
    String myName = MODULE_NAME + "initToolbarComponents()";

    try
    {
      myToolbarComponents = new ArrayList();
      // Needs refreshAction already built by initActions; this replaces the list created at
      // declaration.
      myToolbarComponents.add(new FusionToolbarButton(refreshAction));
    }
    catch (Exception e)
    {
      FusionUtils.logError(myName,"Failed",e);
    }
  }

  /**
   * Init all the menus.
   */
  private void initMenus()
  {
    String myName = MODULE_NAME + "initMenus()";

    try
    {
      myMenus = new ArrayList();

      JMenu m;

      m = new JMenu(theResources.authReportMenu);
      m.add(new JMenuItem(refreshAction));

      myMenus.add(m);
    }
    catch (Exception e)
    {
      FusionUtils.logError(myName,"Failed",e);
    }
  }

  /**
   *  getTabName
   */
  public String getTabName ()
  {
    return theTabName;
  }

  /**
   *  getTabElementName
   */
  public String getTabElementName()
  {
    return TAB_ELEMENT_NAME;
  }

  /**
   *  getTabTypes
   */
  public BitSet getTabTypes ()
  {
    return theTypes;
  }

  /**
   *  getTabComponent
   */
  public JComponent getTabComponent (int type)
  {
    String myName = MODULE_NAME + "getTabComponent(int)";

    // Only type 1 yields a component, matching the single bit set in theTypes.
    return (type == 1) ? reportPanel : null;
  }

  /**
   * Sets the mnemonic character for this tab.
   */
  public void setTabMnemonic (int mnemonic)
  {
    tabMnemonic = mnemonic;
  }

  /**
   * Returns the mnemonic character for this tab.
   */
  public int getTabMnemonic()
  {
    return tabMnemonic;
  }

  /**
   * Sets the tab mnemonic character index for this tab.
   */
  public void setTabMnemonicIndex (int index)
  {
    tabMnemonicIndex = index;
  }

  /**
   * Returns the mnemonic character index for this tab.
   */
  public int getTabMnemonicIndex()
  {
    return tabMnemonicIndex;
  }

  /**
   * Sets the icon for this tab.
   */
  public void setTabIcon (Icon icon, boolean enabled)
  {
    if (enabled)
      tabIcon = icon;
    else
      tabDisabledIcon = icon;
  }

  /**
   * Sets the icon for this tab.
   */
  public void setTabIcon (Icon icon)
  {
    // The one-argument form always sets the enabled icon.
    setTabIcon(icon, true);
  }

  /**
   * Returns the icon for this tab.
   */
  public Icon getTabIcon (boolean enabled)
  {
    String myName = MODULE_NAME + "getTabIcon(boolean)";

    Icon icon = null;

    try
    {
      if (enabled)
      {
        // On first request the enabled icon falls back to the resource icon and is then kept; the
        // disabled icon stays null unless set through setTabIcon(icon, false).
        if (tabIcon == null)
        {
          tabIcon = theResources.authTabIcon;
        }
        icon = tabIcon;
      }
      else
      {
        icon = tabDisabledIcon;
      }
    }
    catch (Exception e)
    {
      FusionUtils.logError(myName,"Failed",e);
    }

    return icon;
  }

  /**
   * Returns the icon for this tab.
   */
  public Icon getTabIcon()
  {
    return getTabIcon(true);
  }
  
  /**
   * Allow the overall tab to show the info panel or not.
   */
  public void showInfoPanel(boolean showInfo)
  {
    // Stores the flag and rebuilds, so the info panel is added or dropped at once.
    showInfoPanel = showInfo;
    refreshContents();
  }
  
  /**
   *  stateChanged
   */
  public void stateChanged (ChangeEvent e)
  {
    String myName = MODULE_NAME + "stateChanged(ChangeEvent)";

    Logger.log(myName, 6);

    // Enable the actions only while this tab is selected,
    // and refresh the report when it becomes selected.

    try
    {
      // Change events from sources other than a JTabbedPane are ignored.
      if (e.getSource() instanceof JTabbedPane)
      {
        JTabbedPane pane = (JTabbedPane)e.getSource();
        String title = pane.getTitleAt(pane.getSelectedIndex());
        // Matching is by title text, so this tab is recognised only while the pane shows
        // getTabName() as its title.
        boolean enabled = title.equals(getTabName());

        for (Iterator it = theActions.values().iterator(); it.hasNext(); )
        {
          ((Action)it.next()).setEnabled(enabled);
        }

        // Refreshes on every selection of this tab, not only the first.
        if (enabled)
          refreshReport();
      }
    }
    catch (Exception ex)
    {
      FusionUtils.logError(myName,"Failed",ex);
    }
  }

  /**
   *  validateContents
   */
  public boolean validateContents (Map parameters)
  {
    String myName = MODULE_NAME + "validateContents(Map)";

    return true;
  }

  /**
   *  storeViewState
   */
  public Element storeViewState(Document doc)
  {
    String myName = MODULE_NAME + "storeViewState(Document)";

    return null;
  }

  /**
   *  restoreViewState
   */
  public void restoreViewState (Element elem)
  {
  }

  /**
   *  getFusionTab
   */
  public IFusionTab getFusionTab()
  {
    return this;
  }

  /**
   *  commit
   */
  public void commit()
  {
  }

  /**
   *  getValidator
   */
  public IValidator getValidator()
  {
    return this;
  }

  /**
   *  importData
   */
  public void importData (String fileName)
  {
    String myName = MODULE_NAME + "importData(String)";
  }

  /**
   *  getEditorComponent
   */
  public JComponent getEditorComponent()
  {
    return reportPanel;
  }

  /**
   *  getAction
   */
  public Action getAction (String name)
  {
    String myName = MODULE_NAME + "getAction(String)";

    return null;
  }

  /**
   *  getManagerName
   */
  public String getManagerName( )
  {
    return MANAGER_NAME;
  }

  /**
   *  getMenus
   */
  public ArrayList getMenus()
  {
    String myName = MODULE_NAME + "getMenus()";

    return myMenus;
  }
  
  /**
   *  getToolbarComponents
   */
  public ArrayList getToolbarComponents()
  {
    String myName = MODULE_NAME + "getToolbarComponents()";

    return myToolbarComponents;
  }

  /**
   *  getChangeLog
   */
  public Element getChangeLog(Document doc)
  {
    String myName = MODULE_NAME + "getChangeLog(Document)";

    return null;
  }

  /**
   *  actionPerformed
   */
  public void actionPerformed (ActionEvent e)
  {
    String myName = MODULE_NAME + "actionPerformed(ActionEvent)";

    try
    {
      // Both radio buttons report here; the count field is editable only while the "some" button
      // is selected.
      numberRecordsField.setEnabled(someRecordsButton.isSelected());
    }
    catch (Exception ex)
    {
      FusionUtils.logError(myName,"Failed",ex);
    }
  }

  /**
   *  getHTMLPanel
   */
  private HTMLPanel getHTMLPanel()
  {
    String myName = MODULE_NAME + "getHTMLPanel()";

    // Created once, so every later call and every queued UpdateAuthReportPanel uses the same
    // displayed panel.
    if (thePanel == null)
    {
      thePanel = new HTMLPanel("TEST CASE");
    }

    return thePanel;
  }
}
