/*
 * Keeps a fixed list of global options, built in the constructor in insertion order and saved at
 * once as the defaults document. Phase 1 of initManager and the Refresh action load the stored
 * document from the InfoBus into the options with matching names. When nothing can be read, the
 * defaults are loaded instead. commit writes every option back to the InfoBus and publishes the
 * mail host and sender. When the hidden-share settings changed, it also runs the share commands to
 * drop the old share and create the new one. getChangeLog reports each option's difference from
 * its baseline.
 */
package com.mitevex.FCAdmin.options;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionOption;
import com.mitevex.FCAdmin.interfaces.manager.IFusionOptionManager;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IFusionOptionManagerProperties;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;

import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Manages the global Fusion options, kept in the InfoBus under FCAdmin.OPTION_TAG.
 */
public class FusionOptionManager extends FusionManager
        implements IFusionOptionManager, IFusionTab, IFusionOptionManagerProperties {

    private static final String MODULE_NAME = "FusionOptionManager.";
    private static final String TAB_ELEMENT_NAME = "OptionsTab";

    /**
     * Static, so shared by every instance and built when the class is first used, before any
     * constructor runs.
     */
    protected static OptionResources theResources = new OptionResources();
    /**
     * Set by each constructor, so getOptionManager returns the manager built most recently; it is
     * null until the first is built.
     */
    private static FusionOptionManager theOptionManager;

    private FusionOptionEditor theEditor;
    /**
     * Keyed by option name and kept in insertion order, so storeOptions and getChangeLog visit the
     * options in the order initOptions added them.
     */
    private Map theOptions = new LinkedHashMap();
    /** The options' defaults, restored while nothing is stored. */
    private Document defaultOptions;
    /**
     * Whether the hidden share was on as of the last load or commit; updateHiddenShare compares
     * the checkbox against it to decide which share commands to run.
     */
    private boolean hiddenShareSaved = false;
    private Action refreshAction;
    private Action testMessageAction;
    private Icon tabIcon = null;
    private int tabMnemonic = KeyEvent.VK_O;
    private int tabMnemonicIndex = -1;
    private String theTabName;

    public FusionOptionManager() {
        super();
        // The options' fields reach the manager through getOptionManager() while they are built.
        theOptionManager = this;
        // Read from the FC admin bundle, falling back to "Options".
        theTabName = FusionUtils.getResourceString(IFCAdminProperties.OPTION_TAB_NAME, "Options",
                IFCAdminProperties.FC_ADMIN_BUNDLE);
        initOptions();
        // initActions must precede initMenus and initToolbarComponents, which put refreshAction
        // and testMessageAction into the menu and toolbar.
        initActions();
        initMenus();
        initToolbarComponents();
    }

    public static FusionOptionManager getOptionManager() {
        return theOptionManager;
    }

    private void initOptions() {
        String methodName = MODULE_NAME + "initOptions()";
        try {
            // The order of these calls is the order of theOptions, and so of the stored document.
            addOption(new CheckedOption(LOCKDOWN_OPTION, LOCKDOWN_LABEL, LOCKDOWN_TOOLTIP));
            addOption(new TextFieldOption(NUM_FAILED_LOGIN_OPTION, NUMBER_FAILED_LOGIN_LABEL,
                    NUMBER_FAILED_LOGIN_TOOLTIP, "3", 5, true));
            addOption(new CheckedOption(TIMEOUT_OPTION, TIMEOUT_LABEL, TIMEOUT_TOOLTIP));
            addOption(new TextFieldOption(DOMAIN_OPTION, USER_DOMAIN_LABEL, USER_DOMAIN_TOOLTIP));
            addOption(new TextFieldOption(SCREAMER_OPTION, SCREAMER_EMAIL_LABEL, SCREAMER_EMAIL_TOOLTIP));
            addOption(new TextFieldOption(SCREAMER_FROM_OPTION, SCREAMER_EMAIL_FROM_LABEL,
                    SCREAMER_EMAIL_FROM_TOOLTIP));
            addOption(new TextFieldOption(MAIL_SERVER_OPTION, MAIL_SERVER_LABEL, MAIL_SERVER_TOOLTIP));
            addOption(new CheckedOption(HIDDEN_SHARE, HIDDEN_SHARE_LABEL, HIDDEN_SHARE_TOOLTIP));
            addOption(new BrowseTextFieldOption(HIDDEN_SHARE_DIR, HIDDEN_SHARE_DIR_LABEL, HIDDEN_SHARE_DIR_TOOLTIP));
            addOption(new TextFieldOption(HIDDEN_SHARE_USER, HIDDEN_SHARE_USER_LABEL, HIDDEN_SHARE_USER_TOOLTIP));
            addOption(new TextFieldOption(HIDDEN_SHARE_PASSWORD, HIDDEN_SHARE_PASSWORD_LABEL,
                    HIDDEN_SHARE_PASSWORD_TOOLTIP));
            // Until options are stored, their defaults are the change log's baseline.
            defaultOptions = storeOptions();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * The state of every option in one document; what it holds becomes each option's baseline.
     */
    private Document storeOptions() throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = document.createElement(XML_ELEMENT_NAME);
        Iterator iter = theOptions.values().iterator();
        while (iter.hasNext()) {
            Element elem = ((IFusionOption)iter.next()).storeState(document);
            // Options whose storeState gives null are left out of the document.
            if (elem != null) {
                root.appendChild(elem);
            }
        }
        document.appendChild(root);
        return document;
    }

    private void addOption(IFusionOption option) {
        // A later option with an existing name replaces the earlier one in its original position,
        // since LinkedHashMap keeps the first insertion order.
        theOptions.put(option.getOptionName(), option);
    }

    private void initActions() {
        String methodName = MODULE_NAME + "initActions()";
        try {
            String name = FusionUtils.getResourceString(IFCAdminProperties.REFRESH_OPTIONS_MENU, "Refresh Options",
                    IFCAdminProperties.FC_ADMIN_BUNDLE);
            refreshAction = new RefreshAction(this, name);
            // Keyed by the localized label, which is also the action's name.
            theActions.put(name, refreshAction);
            name = FusionUtils.getResourceString(IFCAdminProperties.SEND_TEST_MSG_MENU, "Send Test Message",
                    IFCAdminProperties.FC_ADMIN_BUNDLE);
            testMessageAction = new TestMessageAction(this, name);
            theActions.put(name, testMessageAction);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void initMenus() {
        String methodName = MODULE_NAME + "initMenus()";
        try {
            JMenu menu = new JMenu(FusionUtils.getResourceString(IFCAdminProperties.OPTION_MENU, "Options",
                    IFCAdminProperties.FC_ADMIN_BUNDLE));
            menu.add(new JMenuItem(refreshAction));
            menu.add(new JMenuItem(testMessageAction));
            myMenus.add(menu);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void initToolbarComponents() {
        String methodName = MODULE_NAME + "initToolbarComponents()";
        try {
            myToolbarComponents.add(new FusionToolbarButton(refreshAction));
            myToolbarComponents.add(new FusionToolbarButton(testMessageAction));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    protected FusionOptionEditor getEditor() {
        String methodName = MODULE_NAME + "getEditor()";
        try {
            if (theEditor == null) {
                theEditor = new FusionOptionEditor(this);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return theEditor;
    }

    public Map getOptions() {
        return theOptions;
    }

    /**
     * Load the stored options from the InfoBus into the options of the same name.
     */
    private void loadOptions() {
        String methodName = MODULE_NAME + "loadOptions()";
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Makes the parser reject any document that carries a DOCTYPE declaration. A parser
            // that lacks this feature throws here, and loadOptions then loads nothing, not even
            // the defaults.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Starts as the defaults and is replaced only when fetch and parse both succeed. A
            // null fetch result makes new StringReader throw, so the defaults are used.
            Document doc = defaultOptions;
            try {
                String xmlDoc = FusionUtils.getInfoBusHelper().infoBusFetch(FCAdmin.OPTION_TAG);
                doc = builder.parse(new InputSource(new StringReader(xmlDoc)));
            } catch (Exception e) {
                FusionUtils.logError(methodName, "Nothing stored, the defaults stand", e);
            }
            NodeList list = doc.getElementsByTagName(IFusionOption.XML_ELEMENT_NAME);
            for (int i = 0; i < list.getLength(); i++) {
                Element node = (Element)list.item(i);
                // Options are matched by the name attribute. Elements naming an unknown option are
                // skipped, and options with no element keep their current values.
                IFusionOption option = (IFusionOption)theOptions.get(node.getAttribute(IFusionOption.XML_OPTION_NAME));
                if (option != null) {
                    option.restoreState(node);
                }
            }
            // The loaded checkbox state becomes the saved share state that commit compares against
            // later.
            hiddenShareSaved = isOptionChecked(HIDDEN_SHARE);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * CMD: Reload the options from the InfoBus, dropping unsaved edits.
     */
    protected void refreshOptions() {
        String methodName = MODULE_NAME + "refreshOptions()";
        Logger.log(methodName, 6);
        // loadOptions does the reload. Both dirty flags are then cleared, so the frame no longer
        // counts the dropped edits as unsaved.
        loadOptions();
        setDirtyFlag(false);
        FCAdminFrame.setDirtyFlag(false);
        if (theEditor != null) {
            // Only an editor that already exists is redrawn.
            theEditor.refreshContents();
        }
    }

    /**
     * CMD: Ask the InfoBus to send a test message with the configured mail server and sender.
     */
    protected void sendTestMessage() {
        String methodName = MODULE_NAME + "sendTestMessage()";
        try {
            // Passes the current texts of the MAIL_SERVER_OPTION, SCREAMER_FROM_OPTION and
            // SCREAMER_OPTION fields, and shows whatever text comes back in an information dialog.
            String result = FusionUtils.getInfoBusHelper().sendTestMessage(getOptionText(MAIL_SERVER_OPTION),
                    getOptionText(SCREAMER_FROM_OPTION), getOptionText(SCREAMER_OPTION));
            JOptionPane.showMessageDialog(FCAdminFrame.theFrame, result, FCAdminFrame.frameTitle,
                    JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private String getOptionText(String name) {
        Object val = ((IFusionOption)theOptions.get(name)).getProperty(TextFieldOption.TEXT_PROP);
        // A missing text becomes an empty string, so callers can compare and pass it on without
        // null checks.
        return (val == null) ? "" : val.toString();
    }

    private boolean isOptionChecked(String name) {
        Object val = ((IFusionOption)theOptions.get(name)).getProperty(CheckedOption.ENABLED_PROP);
        // Only a value whose text is "true", in any case, counts as checked; null and anything
        // else count as unchecked.
        return (val != null) && val.toString().equalsIgnoreCase("true");
    }

    public IFusionTab getFusionTab() {
        return this;
    }

    public JComponent getEditorComponent() {
        // The editor is created on first use and its component handed out.
        return getEditor().getEditorComponent();
    }

    public void commit() {
        String methodName = MODULE_NAME + "commit()";
        try {
            // The hidden-share state last saved, read before storeState replaces it.
            String oldDir = ((TextFieldOption)theOptions.get(HIDDEN_SHARE_DIR)).getOldTextValue();
            String oldUser = ((TextFieldOption)theOptions.get(HIDDEN_SHARE_USER)).getOldTextValue();

            // storeOptions makes the current values the new baseline, which is why the old share
            // values were read first.
            Document document = storeOptions();
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            StringWriter stringWriter = new StringWriter();
            xformer.transform(new DOMSource(document), new StreamResult(stringWriter));
            Logger.log(methodName, 4);
            FusionUtils.getInfoBusHelper().infoBusStore(FCAdmin.OPTION_TAG, stringWriter.toString());

            // the mail settings are published so that the InfoBus mails with them
            FusionUtils.getInfoBusHelper().publishMailHost(getOptionText(MAIL_SERVER_OPTION));
            FusionUtils.getInfoBusHelper().publishDefaultFromEmail(getOptionText(SCREAMER_FROM_OPTION));

            // Nulls become empty strings so updateHiddenShare can compare them with equals.
            updateHiddenShare(oldDir == null ? "" : oldDir, oldUser == null ? "" : oldUser);
            // Cleared only when every step above finished; any exception leaves the manager dirty.
            setDirtyFlag(false);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Run the hidden-share commands when the hidden-share options differ from those last saved:
     * the old share is removed and its permissions restored, then the new one is created.
     */
    private void updateHiddenShare(String oldDir, String oldUser) {
        String methodName = MODULE_NAME + "updateHiddenShare(String, String)";
        try {
            boolean isShared = isOptionChecked(HIDDEN_SHARE);
            String dir = getOptionText(HIDDEN_SHARE_DIR);
            String user = getOptionText(HIDDEN_SHARE_USER);
            // Nothing runs when the checkbox is unchanged and either off, or on with the same
            // directory and user. For example, on to on with a new directory removes the old share
            // and creates the new one. Off to on only creates, and on to off only removes.
            if (isShared == hiddenShareSaved && (!isShared || (dir.equals(oldDir) && user.equals(oldUser)))) {
                return;
            }
            if (hiddenShareSaved) {
                // The three removal commands run with the old user and directory, and their
                // results are not checked.
                runShareCommand(theResources.removeShareCommand, oldUser, oldDir, oldDir);
                runShareCommand(theResources.removePermsCommand, oldUser, oldDir, oldDir);
                runShareCommand(theResources.restorePermsCommand, oldUser, oldDir, oldDir);
            }
            // Updated before the create commands run, so their outcome does not change it.
            hiddenShareSaved = isShared;
            if (isShared) {
                // addPermsCommand runs only when createShareCommand succeeded; either failure
                // shows the same error dialog.
                if (!runShareCommand(theResources.createShareCommand, user, dir, oldDir)
                        || !runShareCommand(theResources.addPermsCommand, user, dir, oldDir)) {
                    JOptionPane.showMessageDialog(FCAdminFrame.theFrame, theResources.createShareError,
                            FCAdminFrame.frameTitle, JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Fill the masks of a share command and run it on this machine.
     *
     * @return true if the command ran and exited with 0.
     */
    private boolean runShareCommand(String command, String user, String dir, String oldDir) {
        String methodName = MODULE_NAME + "runShareCommand(String, String, String, String)";
        boolean success = false;
        try {
            // Every occurrence of each mask is replaced, in the order user, share name, old
            // directory, directory.
            String cmd = FusionUtils.replaceAll(command, theResources.userMask, user);
            cmd = FusionUtils.replaceAll(cmd, theResources.shareMask, theResources.shareName);
            cmd = FusionUtils.replaceAll(cmd, theResources.oldDirMask, oldDir);
            cmd = FusionUtils.replaceAll(cmd, theResources.dirMask, dir);
            Logger.log(methodName + " " + cmd, 7);
            // Split on white space as Runtime.exec(String) does; the command's output is discarded.
            Process process = new ProcessBuilder(cmd.trim().split("\\s+")).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // Closing standard input means a command that reads input gets end of input instead of
            // waiting.
            process.getOutputStream().close();
            // waitFor blocks this thread until the command exits. Only exit code 0 counts as
            // success, and any exception leaves false.
            success = (process.waitFor() == 0);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return success;
    }

    public IValidator getValidator() {
        return this;
    }

    public void importData(String filename) {}

    public String getManagerName() {
        return MANAGER_NAME;
    }

    public Element getChangeLog(Document doc) {
        String methodName = MODULE_NAME + "getChangeLog(Document)";
        Element node = null;
        try {
            // Holds the change-log elements of the options that report one; null is returned when
            // none do.
            node = doc.createElement(XML_ELEMENT_NAME);
            Iterator iter = theOptions.values().iterator();
            while (iter.hasNext()) {
                IFusionOption option = (IFusionOption)iter.next();
                // A field that still has the focus has not stored its value yet.
                if (option instanceof TextFieldOption) {
                    option.setProperty(TextFieldOption.TEXT_PROP, option.getProperty(TextFieldOption.TEXT_PROP));
                } else if (option instanceof CheckedOption) {
                    option.setProperty(CheckedOption.ENABLED_PROP, option.getProperty(CheckedOption.ENABLED_PROP));
                }
                Element elem = option.getChangeLog(doc);
                if (elem != null) {
                    node.appendChild(elem);
                }
            }
            if (!node.hasChildNodes()) node = null;
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return node;
    }

    public void initManager(int state) {
        // Any phase other than 1 does nothing here.
        if (state == 1) {
            loadOptions();
        }
    }

    public String getTabName() {
        return theTabName;
    }

    public String getTabElementName() {
        return TAB_ELEMENT_NAME;
    }

    public JComponent getTabComponent(int type) {
        // Only component type 1 gets the editor; other types get null.
        return (type == 1) ? getEditorComponent() : null;
    }

    public int getTabMnemonic() {
        return tabMnemonic;
    }

    public int getTabMnemonicIndex() {
        return tabMnemonicIndex;
    }

    public Icon getTabIcon(boolean enabledIcon) {
        if (enabledIcon) {
            if (tabIcon == null) {
                // Loaded once from the bundle path, with images/options16.png as the default, then
                // cached; the disabled icon is always null.
                tabIcon = theResources.loadIcon(theResources.getResourceString(OPTION_TAB_ICON, "images/options16.png"));
            }
            return tabIcon;
        }
        return null;
    }

    public Icon getTabIcon() {
        return getTabIcon(true);
    }

    public void showInfoPanel(boolean show) {
        getEditor().showInfoPanel = show;
        // getEditor builds the editor if needed before the flag is set and the editor redrawn.
        getEditor().refreshContents();
    }

    public Element storeViewState(Document doc) {
        return null;
    }

    public void restoreViewState(Element state) {}

    public void stateChanged(ChangeEvent e) {
        String methodName = MODULE_NAME + "stateChanged(ChangeEvent)";
        try {
            if (e.getSource() instanceof JTabbedPane) {
                // Only JTabbedPane events are handled, enabling the actions for this tab by name.
                enableActionsOnTab((JTabbedPane)e.getSource(), getTabName());
            }
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    }

    public boolean validateContents(Map theIAdmins) {
        // Options are accepted as they are; no check blocks leaving the tab or saving.
        return true;
    }
}
