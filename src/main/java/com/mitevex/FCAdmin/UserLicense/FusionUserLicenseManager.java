/*
 * Runs the User Licenses tab. The constructor builds the Update, Refresh, Lock and Verify actions,
 * then adds a menu item and toolbar button for each action whose isVisible() is true; the license
 * table is created on first use. Every read of the license state goes through loadLicenses, which
 * swaps in a new list, redraws the table if there is one, clears the dirty flag, and notifies
 * manager listeners, then license listeners with null. updateLicenses and verifyLicense reload
 * only when the server accepts, while commit stores the licenses instead. isLocked mirrors the
 * server lock, which validateContents and closeManager release.
 */
package com.mitevex.FCAdmin.UserLicense;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionUserLicenseListener;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserLicenseManager;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserLicenseProperties;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.FusionToggleToolbarButton;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;

import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Manager of the User Licenses tab. The licenses, their assignments, the lock and the
 * verification all live on the license server, reached through the InfoBus licence commands; a
 * refused command is reported on the status bar, and a refused license state leaves no licenses.
 */
public class FusionUserLicenseManager extends FusionManager
        implements IFusionUserLicenseManager, IFusionTab, IFusionUserLicenseProperties {

    /**
     * Prefix of every methodName passed to Logger.log and FusionUtils.logError, so each log line
     * names its class and method.
     */
    private static final String MODULE_NAME = "FusionUserLicenseManager.";
    /**
     * Returned by getTabElementName as the name of this tab's element.
     */
    private static final String TAB_ELEMENT_NAME = "UserLicensesTab";

    // Set first: licenses, the table model and the actions read it.
    protected static UserLicenseManagerResources theResources = new UserLicenseManagerResources();

    /**
     * Created on first need by getEditor; several methods take null to mean no table yet and skip
     * the table work.
     */
    private FusionUserLicenseEditor theEditor;
    /**
     * Replaced as a whole by loadLicenses and never edited in place here, so a list fetched
     * earlier through getUserLicenses keeps the older licenses.
     */
    private ArrayList theLicenses = new ArrayList();
    private ArrayList theLicenseListeners = new ArrayList();
    /**
     * Read by isDatabaseLocked, validateContents and closeManager.
     */
    private boolean isLocked = false;
    private FusionAction updateAction;
    private FusionAction refreshAction;
    private FusionAction lockAction;
    private FusionAction verifyAction;
    /**
     * Both toggles stay null when the lock action is not visible; lockLicenseDatabase checks for
     * that before setting their selection.
     */
    private JCheckBoxMenuItem lockMenuItem;
    private FusionToggleToolbarButton lockButton;
    private Icon tabIcon = null;
    private int tabMnemonic = KeyEvent.VK_L;
    private int tabMnemonicIndex = -1;

    public FusionUserLicenseManager() {
        super();
        // initActions must run first, because initMenus and initToolbarComponents call isVisible()
        // on the actions. If an action was not built, that call throws, and the rest of that
        // method is skipped and logged.
        initActions();
        initMenus();
        initToolbarComponents();
    }

    private void initActions() {
        String methodName = MODULE_NAME + "initActions()";
        try {
            updateAction = new UpdateAction(this, theResources.updateMenu);
            // Actions are keyed by their localized menu text, the same text handed to the action.
            theActions.put(theResources.updateMenu, updateAction);
            refreshAction = new RefreshAction(this, theResources.refreshMenu);
            theActions.put(theResources.refreshMenu, refreshAction);
            lockAction = new LockAction(this, theResources.lockMenu);
            theActions.put(theResources.lockMenu, lockAction);
            verifyAction = new VerifyAction(this, theResources.verifyMenu);
            theActions.put(theResources.verifyMenu, verifyAction);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void initMenus() {
        String methodName = MODULE_NAME + "initMenus()";
        try {
            JMenu menu = new JMenu(theResources.userLicenseMenu);
            // An action that is not visible gets no menu item, and the same test in
            // initToolbarComponents leaves it without a button.
            if (updateAction.isVisible())
                menu.add(new JMenuItem(updateAction));
            if (refreshAction.isVisible())
                menu.add(new JMenuItem(refreshAction));
            if (lockAction.isVisible()) {
                // The check box item is kept in a field so lockLicenseDatabase can set its check
                // mark from the server's answer.
                lockMenuItem = new JCheckBoxMenuItem(lockAction);
                menu.add(lockMenuItem);
            }
            if (verifyAction.isVisible())
                menu.add(new JMenuItem(verifyAction));
            // Added to myMenus even when no action is visible, as an empty menu.
            myMenus.add(menu);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void initToolbarComponents() {
        String methodName = MODULE_NAME + "initToolbarComponents()";
        try {
            if (updateAction.isVisible())
                myToolbarComponents.add(new FusionToolbarButton(updateAction));
            if (refreshAction.isVisible())
                myToolbarComponents.add(new FusionToolbarButton(refreshAction));
            if (lockAction.isVisible()) {
                // Held like lockMenuItem so both toggles can be set together.
                lockButton = new FusionToggleToolbarButton(lockAction);
                myToolbarComponents.add(lockButton);
            }
            if (verifyAction.isVisible())
                myToolbarComponents.add(new FusionToolbarButton(verifyAction));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    protected FusionUserLicenseEditor getEditor() {
        String methodName = MODULE_NAME + "getEditor()";
        try {
            // Created once and reused. If construction throws, the error is logged and null is
            // returned, so the next call tries again.
            if (theEditor == null)
                theEditor = new FusionUserLicenseEditor(this);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return theEditor;
    }

    /**
     * The licenses the license server last gave; empty, never null, when it refused.
     */
    public ArrayList getUserLicenses() {
        // The field itself is returned, not a copy.
        return theLicenses;
    }

    /**
     * Reads the user licenses from the license server, e.g. on the Refresh action (F5).
     */
    public void refreshLicenses() {
        String methodName = MODULE_NAME + "refreshLicenses()";
        FCAdminFrame.setStatus(theResources.refreshLicenseStatus, true);
        // The load message stays until loadLicenses reports. A refused or unreadable state ends
        // with the shared failure text from FCAdmin instead of the completion text.
        boolean loaded = loadLicenses(FusionUtils.getInfoBusHelper().getLicensesState());
        FCAdminFrame.setStatus(loaded ? theResources.refreshCompleteStatus
                                      : FCAdmin.theResources.failedStatus);
    }

    /**
     * Replaces the licenses by the ones of a license state document, or by none when the license
     * server refused (null). Returns false on a refusal or a bad document.
     */
    protected boolean loadLicenses(String licenseState) {
        String methodName = MODULE_NAME + "loadLicenses(String)";
        // Stays false unless the whole document was parsed and every license element was read.
        boolean loaded = false;
        // Filled locally and assigned below even after an exception. A document that fails at its
        // third license element leaves the two read before it, and a refusal leaves an empty list.
        ArrayList licenses = new ArrayList();
        try {
            if (licenseState == null) {
                Logger.log(methodName + " the license server refused the license state", 8);
            } else {
                Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(licenseState)));
                NodeList list = doc.getElementsByTagName(IFusionUserLicense.XML_ELEMENT_NAME);
                for (int i = 0; i < list.getLength(); i++) {
                    FusionUserLicense license = new FusionUserLicense();
                    license.restoreState((Element) list.item(i));
                    licenses.add(license);
                }
                loaded = true;
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        // These steps run whether or not loading succeeded, so listeners and the table always see
        // the outcome, even an empty one.
        theLicenses = licenses;
        if (theEditor != null)
            theEditor.refreshContents();
        // The manager is marked clean because its licenses were just read from the server.
        setDirtyFlag(false);
        fireManagerUpdate(this);
        // A null license is passed because no single license changed; the whole list was replaced.
        fireLicenseChanged(null);
        return loaded;
    }

    /**
     * Sends the changed assignments of the table to the license server (Update action, Ctrl+U).
     */
    public void updateLicenses() {
        String methodName = MODULE_NAME + "updateLicenses()";
        FCAdminFrame.setStatus(theResources.updatingLicensesStatus, true);
        // && stops at a refusal. If the second of three changed licenses is refused, the third is
        // not sent, nothing is reloaded, and the status shows failure.
        boolean done = sendUpdates() && loadLicenses(FusionUtils.getInfoBusHelper().getLicensesState());
        FCAdminFrame.setStatus(done ? theResources.completeStatus : FCAdmin.theResources.failedStatus);
    }

    /**
     * Assigns or revokes each license whose Assigned cell was changed. Returns false as soon as
     * the license server refuses one.
     */
    private boolean sendUpdates() {
        String methodName = MODULE_NAME + "sendUpdates()";
        boolean sent = true;
        try {
            // No table means no edited rows, which counts as success.
            if (theEditor == null)
                return sent;
            // Licenses already sent in this pass: getUpdatedLicenses may hold a license more than
            // once, and each is sent only once.
            ArrayList done = new ArrayList();
            Iterator it = theEditor.getUpdatedLicenses().iterator();
            // The loop ends at the first refusal; licenses sent before it stay assigned or revoked
            // on the server.
            while (it.hasNext() && sent) {
                IFusionUserLicense license = (IFusionUserLicense) it.next();
                if (done.contains(license))
                    continue;
                done.add(license);
                String user = license.getStringProperty("UserName");
                String modules = license.getStringProperty("ApplicationModules");
                // A null or non-Boolean Assigned value counts as unassigned, so that license is
                // revoked.
                if (Boolean.TRUE.equals(license.getProperty("Assigned"))) {
                    sent = FusionUtils.getInfoBusHelper().assignLicense(user, modules);
                } else {
                    sent = FusionUtils.getInfoBusHelper().revokeUserLicense(user, modules);
                }
                Logger.log(methodName + " " + license.getLicenseName() + " sent: " + sent, 7);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
            // An exception is reported as a refusal, so callers neither reload nor go on to store.
            sent = false;
        }
        return sent;
    }

    /**
     * Locks or unlocks the license database on the license server (Lock action, Ctrl+L). While it
     * is locked, assigned licenses can be un-assigned in the table.
     */
    public void lockLicenseDatabase(boolean lock) {
        String methodName = MODULE_NAME + "lockLicenseDatabase(boolean)";
        try {
            boolean done = lock ? FusionUtils.getInfoBusHelper().lockUserLicenseDatabase()
                                : FusionUtils.getInfoBusHelper().unlockUserLicenseDatabase();
            if (done) {
                // isLocked changes only when the server accepted; on a refusal it keeps its
                // previous value.
                isLocked = lock;
                FCAdminFrame.setStatus(theResources.completeStatus);
            } else {
                FCAdminFrame.setStatus(FCAdmin.theResources.failedStatus);
            }
            // the toggles show the state the server holds
            if (lockMenuItem != null)
                lockMenuItem.setSelected(isLocked);
            if (lockButton != null)
                lockButton.setSelected(isLocked);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    public boolean isDatabaseLocked() {
        return isLocked;
    }

    /**
     * Asks the license server to verify the licenses of the user selected in the table (Verify
     * action, Ctrl+V).
     */
    public void verifyLicense() {
        String methodName = MODULE_NAME + "verifyLicense()";
        try {
            // Without a table or a selected user there is nothing to verify, and the method
            // returns without touching the status bar.
            String user = (theEditor == null) ? null : theEditor.getSelectedUserName();
            if (user == null)
                return;
            boolean verified = true;
            Iterator it = theLicenses.iterator();
            // Each license of the selected user is verified in turn until one is refused. A user
            // with licenses A and B whose A is refused never has B sent.
            while (it.hasNext() && verified) {
                IFusionUserLicense license = (IFusionUserLicense) it.next();
                if (user.equals(license.getStringProperty("UserName")))
                    verified = FusionUtils.getInfoBusHelper().verifyLicense(user,
                            license.getStringProperty("ApplicationModules"));
            }
            // A user with no license leaves verified true, so the licenses are simply reloaded.
            if (verified)
                refreshLicenses();
            else
                FCAdminFrame.setStatus(FCAdmin.theResources.failedStatus);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    public void addFusionUserLicenseListener(IFusionUserLicenseListener listener) {
        // Null and repeated registrations are ignored, so each listener is told once per change.
        if (listener != null && !theLicenseListeners.contains(listener))
            theLicenseListeners.add(listener);
    }

    public void removeFusionUserLicenseListener(IFusionUserLicenseListener listener) {
        theLicenseListeners.remove(listener);
    }

    private void fireLicenseChanged(IFusionUserLicense license) {
        String methodName = MODULE_NAME + "fireLicenseChanged(IFusionUserLicense)";
        // The copy lets a listener add or remove listeners during its callback, and a failing
        // listener is logged so the rest are still told.
        Iterator it = new ArrayList(theLicenseListeners).iterator();
        while (it.hasNext()) {
            try {
                ((IFusionUserLicenseListener) it.next()).licenseChanged(license);
            } catch (Exception e) {
                FusionUtils.logError(methodName, "Failed", e);
            }
        }
    }

    public IFusionTab getFusionTab() {
        return this;
    }

    public JComponent getEditorComponent() {
        // The editor table itself is the component; it is created on the first call.
        return getEditor();
    }

    /**
     * Sends the changed assignments, then keeps the licenses as saved under
     * FCAdmin.USER_LICENSE_TAG. A refused assignment leaves the manager dirty.
     */
    public void commit() {
        String methodName = MODULE_NAME + "commit()";
        try {
            // A clean manager sends nothing and goes straight to storing the licenses.
            if (isDirty() && !sendUpdates()) {
                FCAdminFrame.setStatus(FCAdmin.theResources.failedStatus);
                return;
            }
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            // The root is named after the properties interface's XML_ELEMENT_NAME, with one child
            // for each license whose storeState returns an element.
            Element root = doc.createElement(XML_ELEMENT_NAME);
            for (int i = 0; i < theLicenses.size(); i++) {
                Element elem = ((IFusionUserLicense) theLicenses.get(i)).storeState(doc);
                if (elem != null)
                    root.appendChild(elem);
            }
            doc.appendChild(root);
            StringWriter writer = new StringWriter();
            // A default Transformer copies the DOM into the writer as XML text without changing
            // it.
            TransformerFactory.newInstance().newTransformer()
                    .transform(new DOMSource(doc), new StreamResult(writer));
            FusionUtils.getInfoBusHelper().infoBusStore(FCAdmin.USER_LICENSE_TAG, writer.toString());
            // Cleared only after the store call returns; any exception above leaves the manager
            // dirty.
            setDirtyFlag(false);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    public IValidator getValidator() {
        return this;
    }

    /**
     * Licenses come from the license server alone, so nothing is imported.
     */
    public void importData(String fileName) {
    }

    public String getManagerName() {
        return MANAGER_NAME;
    }

    public Element getChangeLog(Document doc) {
        String methodName = MODULE_NAME + "getChangeLog(Document)";
        Element node = null;
        try {
            // Holds the change-log elements of the licenses that report one.
            node = doc.createElement(theResources.managerChangeLogName);
            for (int i = 0; i < theLicenses.size(); i++) {
                Element elem = ((IFusionUserLicense) theLicenses.get(i)).getChangeLog(doc);
                if (elem != null)
                    node.appendChild(elem);
            }
            // null rather than an empty element when no license reported a change.
            if (!node.hasChildNodes())
                node = null;
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return node;
    }

    /**
     * Phase 1 reads the licenses from the license server.
     */
    public void initManager(int phase) {
        String methodName = MODULE_NAME + "initManager(int)";
        Logger.log(methodName + " phase: " + phase);
        if (phase == 1) {
            FCAdminFrame.setStatus(theResources.managerLoadStatus, true);
            // Unlike refreshLicenses, a success here leaves the load message on the status bar;
            // only a failure replaces it.
            if (!loadLicenses(FusionUtils.getInfoBusHelper().getLicensesState()))
                FCAdminFrame.setStatus(FCAdmin.theResources.failedStatus);
        }
    }

    /**
     * A database left locked is unlocked on the way out.
     */
    public void closeManager() {
        // Asks the server to unlock; if it refuses, the database stays locked.
        if (isLocked)
            lockLicenseDatabase(false);
    }

    public void refreshData() {
        refreshLicenses();
    }

    public String getTabName() {
        return theResources.tabName;
    }

    public String getTabElementName() {
        return TAB_ELEMENT_NAME;
    }

    public JComponent getTabComponent(int type) {
        // Only component type 1 gets the table; every other type gets null.
        return (type == 1) ? getEditorComponent() : null;
    }

    public int getTabMnemonic() {
        return tabMnemonic;
    }

    public int getTabMnemonicIndex() {
        return tabMnemonicIndex;
    }

    public Icon getTabIcon(boolean enabledIcon) {
        if (!enabledIcon)
            return null;
        // Cached from the resources on the first request for the enabled icon; a request for the
        // disabled icon always gets null.
        if (tabIcon == null)
            tabIcon = theResources.userLicenseIcon;
        return tabIcon;
    }

    public Icon getTabIcon() {
        return getTabIcon(true);
    }

    public void showInfoPanel(boolean show) {
        // getEditor creates the table if needed, so this can run before the tab was ever shown.
        getEditor().showInfoPanel = show;
        getEditor().refreshContents();
    }

    /**
     * The table keeps no view state.
     */
    public Element storeViewState(Document doc) {
        return null;
    }

    public void restoreViewState(Element state) {
    }

    public void stateChanged(ChangeEvent e) {
        String methodName = MODULE_NAME + "stateChanged(ChangeEvent)";
        try {
            // Only JTabbedPane events are handled; enableActionsOnTab is given this tab's name.
            if (e.getSource() instanceof JTabbedPane)
                enableActionsOnTab((JTabbedPane) e.getSource(), getTabName());
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    }

    /**
     * Leaving the tab or saving while the database is locked asks to unlock it first.
     */
    public boolean validateContents(Map theComponents) {
        String methodName = MODULE_NAME + "validateContents(Map)";
        // Answering No keeps the lock and returns false. Answering Yes returns true only if the
        // server accepted the unlock.
        if (isLocked) {
            int answer = JOptionPane.showConfirmDialog(getEditor(), theResources.lockDatabaseError,
                    theResources.editorTitle, JOptionPane.YES_NO_OPTION);
            if (answer == JOptionPane.YES_OPTION)
                lockLicenseDatabase(false);
        }
        return !isLocked;
    }

} //class FusionUserLicenseManager
