/*
 * Loads, edits and stores the program's user roles as XML under FCAdmin.ROLE_TAG through the
 * InfoBus helper, and shows them in a tab with a lazily built editor. initManager(1) runs
 * initDataViaXML, which parses the stored roles, splits them into special and user-defined lists,
 * adds any of the five named special roles not found, and snapshots the combined list as the saved
 * set. The menu and toolbar actions lead to newRole and deleteSelectedRole, which change theRoles,
 * notify the registered role listeners and set the dirty flag. commit writes special roles first
 * and then user roles and resets the snapshot, which getChangeLog compares against; importData
 * merges user roles from another source and renames clashing ones.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionRoleListener;
import com.mitevex.FCAdmin.interfaces.manager.IFusionRoleManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserManager;
import com.mitevex.FCAdmin.interfaces.props.IFusionRoleManagerProperties;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;

import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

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
 * Manages the Fusion user roles: the special roles and the user-defined roles, kept in the
 * InfoBus under FCAdmin.ROLE_TAG.
 */
public class FusionRoleManager extends FusionManager
        implements IFusionRoleManager, IFusionTab, IFusionRoleManagerProperties {

    /**
     * Prefix for the method names passed to logError and Logger, giving strings such as
     * "FusionRoleManager.commit()".
     */
    private static final String MODULE_NAME = "FusionRoleManager.";
    private static final String TAB_ELEMENT_NAME = "RolesTab";

    /**
     * Shared text, icons, the InitOps list and the illegal name characters used throughout the
     * manager.
     */
    public static RoleManagerResources theResources = new RoleManagerResources();

    /**
     * Null until getEditor first builds it; storeViewState checks for null so it does not force
     * the editor into existence.
     */
    private FusionRoleEditor theEditor;
    /**
     * User-defined roles, the only list that newRole, deleteSelectedRole and importData change;
     * initDataViaXML replaces this list object, so a list got earlier from getRoles no longer
     * tracks the manager.
     */
    private ArrayList theRoles = new ArrayList();
    private ArrayList theSpecialRoles = new ArrayList();
    /**
     * Roles as of the last load or commit, compared with allRoles() by getChangeLog; it is a
     * separate list, so later edits to theRoles do not alter it.
     */
    private List theSavedRoles = new ArrayList();
    private List theRoleListeners = new ArrayList();
    private Action newRoleAction;
    private Action deleteRoleAction;
    private Icon tabIcon = null;
    private int tabMnemonic = KeyEvent.VK_R;
    private int tabMnemonicIndex = -1;
    private String theTabName;
    /**
     * Splitter position from restoreViewState, -1 when none; applied only when the editor is built
     * and only if positive.
     */
    private int initSplitterPos = -1;

    public FusionRoleManager() {
        super();
        theTabName = theResources.tabName;
        // The actions must exist before initMenus and initToolbarComponents, which wrap
        // newRoleAction and deleteRoleAction and would otherwise be given null.
        initActions();
        initMenus();
        initToolbarComponents();
    }

    private void initActions() {
        String methodName = MODULE_NAME + "initActions()";
        try {
            // Each action is also registered in the inherited theActions map under its menu text.
            newRoleAction = new NewRoleAction(this, theResources.newRoleMenu);
            theActions.put(theResources.newRoleMenu, newRoleAction);
            deleteRoleAction = new DeleteRoleAction(this, theResources.deleteRoleMenu);
            theActions.put(theResources.deleteRoleMenu, deleteRoleAction);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void initMenus() {
        String methodName = MODULE_NAME + "initMenus()";
        try {
            JMenu menu = new JMenu(theResources.roleMenu);
            menu.add(new JMenuItem(newRoleAction));
            menu.add(new JMenuItem(deleteRoleAction));
            myMenus.add(menu);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void initToolbarComponents() {
        String methodName = MODULE_NAME + "initToolbarComponents()";
        try {
            myToolbarComponents.add(new FusionToolbarButton(newRoleAction));
            myToolbarComponents.add(new FusionToolbarButton(deleteRoleAction));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    protected FusionRoleEditor getEditor() {
        if (theEditor == null) {
            theEditor = new FusionRoleEditor(this);
            // A zero or the default -1 leaves the editor's own splitter position.
            if (initSplitterPos > 0) theEditor.setSplitterPos(initSplitterPos);
        }
        return theEditor;
    }

    /**
     * Build a role holding the operations named by the bundle's InitOps, keyed by display name
     * as FusionRole.restoreState keys them.
     */
    private FusionRole createRole(String name) {
        Map ops = new HashMap();
        // InitOps is a comma list with each token trimmed, so "A, B" yields operations A and B; a
        // repeated display name keeps only the later operation, and an empty list gives a role
        // with no operations.
        StringTokenizer tokens = new StringTokenizer(theResources.initOps, ",", false);
        while (tokens.hasMoreTokens()) {
            FusionOperation op = new FusionOperation(tokens.nextToken().trim());
            ops.put(op.getDisplayName(), op);
        }
        return new FusionRole(name, ops);
    }

    private DocumentBuilder newBuilder() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringComments(true);
        factory.setNamespaceAware(true);
        factory.setValidating(false);
        // Any input with a DOCTYPE declaration fails to parse; comments are dropped and nothing is
        // validated.
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder();
    }

    /**
     * Parse the roles stored under ROLE_TAG in the given source (null for the live data).
     */
    private List fetchRoles(String source) throws Exception {
        // A null source reads the live data; otherwise the source, a file name when called from
        // importData, is passed on to the fetch.
        String xml = (source == null) ? FusionUtils.getInfoBusHelper().infoBusFetch(FCAdmin.ROLE_TAG)
                                      : FusionUtils.getInfoBusHelper().infoBusFetch(FCAdmin.ROLE_TAG, source);
        Document doc = newBuilder().parse(new InputSource(new StringReader(xml)));
        // getElementsByTagName matches role elements at any depth, in document order.
        NodeList list = doc.getElementsByTagName(IFusionRole.XML_ELEMENT_NAME);
        List roles = new ArrayList();
        for (int i = 0; i < list.getLength(); i++) {
            // Each role starts blank-named with the InitOps operations and is then filled from its
            // element by restoreState.
            FusionRole role = createRole("");
            role.restoreState((Element)list.item(i));
            roles.add(role);
        }
        return roles;
    }

    private void initDataViaXML() {
        String methodName = MODULE_NAME + "initDataViaXML()";
        FCAdminFrame.setStatus(theResources.managerLoadStatus, true);
        // Both lists are cleared first, so if fetchRoles throws they stay empty and only the
        // default special roles below are added.
        theRoles = new ArrayList();
        theSpecialRoles = new ArrayList();
        try {
            Iterator iter = fetchRoles(null).iterator();
            while (iter.hasNext()) {
                IFusionRole role = (IFusionRole)iter.next();
                Logger.log(methodName + " restoring role: " + role.getName(), 8);
                if (role.isSpecial()) theSpecialRoles.add(role);
                else theRoles.add(role);
            }
        } catch (Exception e) {
            // no roles stored yet
            FusionUtils.logError(methodName, "Failed", e);
        }
        // getRole matches exact names across both lists, so any stored role with one of these
        // names is kept and no default is created for it.
        String[] special = {theResources.adminRole, theResources.reviewerRole, theResources.approverRole,
                            theResources.noRole, theResources.projectManagerRole};
        for (int i = 0; i < special.length; i++) {
            if (getRole(special[i]) == null) {
                FusionRole role = createRole(special[i]);
                role.setProperty(IFusionRole.IS_SPECIAL_ROLE, Boolean.TRUE);
                theSpecialRoles.add(role);
            }
        }
        // Taken after the defaults are added, so they do not appear as ADDED in the first change
        // log.
        theSavedRoles = allRoles();
        FCAdminFrame.setStatus(theResources.loadCompleteStatus);
    }

    /**
     * Returns the live list, not a copy; callers' changes alter the manager's data.
     */
    public ArrayList getRoles() {
        return theRoles;
    }

    public ArrayList getSpecialRoles() {
        return theSpecialRoles;
    }

    /**
     * The special roles, then the user-defined ones.
     */
    private List allRoles() {
        // A new list on each call, special roles first; getRole and commit rely on this order.
        List all = new ArrayList(theSpecialRoles);
        all.addAll(theRoles);
        return all;
    }

    /**
     * Case-sensitive and first match wins, so a special role shadows a user role of the same name;
     * returns null when none matches.
     */
    public IFusionRole getRole(String roleName) {
        List all = allRoles();
        for (int i = 0; i < all.size(); i++) {
            IFusionRole role = (IFusionRole)all.get(i);
            if (role.getName().equals(roleName)) return role;
        }
        return null;
    }

    /**
     * The All Users group of the user manager, for the reviewer and approver lists.
     */
    protected IFusionUserGroup getAllUsersGroup() {
        IFusionUserManager userManager = (IFusionUserManager)FCAdmin.getManagers().get(IFusionUserManager.MANAGER_NAME);
        return userManager.getFusionUserGroup(IFusionUserManager.ALL_USERS);
    }

    public IEditorPanel getEditorPanel() {
        return new RoleEditorPanel(this);
    }

    public void addFusionRoleListener(IFusionRoleListener listener) {
        theRoleListeners.add(listener);
    }

    public void removeFusionRoleListener(IFusionRoleListener listener) {
        theRoleListeners.remove(listener);
    }

    private void fireRoleAdded(IFusionRole role) {
        String methodName = MODULE_NAME + "fireRoleAdded(IFusionRole)";
        try {
            // Listeners are called in registration order; an exception from one is logged and the
            // rest are not called.
            for (int i = 0; i < theRoleListeners.size(); i++)
                ((IFusionRoleListener)theRoleListeners.get(i)).roleAdded(role);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    private void fireRoleRemoved(IFusionRole role) {
        String methodName = MODULE_NAME + "fireRoleRemoved(IFusionRole)";
        try {
            for (int i = 0; i < theRoleListeners.size(); i++)
                ((IFusionRoleListener)theRoleListeners.get(i)).roleRemoved(role);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Ask for a name and add a new role with the InitOps operations.
     */
    protected void newRole() {
        String methodName = MODULE_NAME + "newRole()";
        try {
            // The dialog returns null on cancel, which adds nothing; the name is used untrimmed.
            String name = JOptionPane.showInputDialog(FCAdminFrame.theFrame, theResources.newRolePrompt,
                                                      FCAdminFrame.frameTitle, JOptionPane.PLAIN_MESSAGE);
            if (name != null && validateRoleName(name)) {
                FusionRole role = createRole(name);
                theRoles.add(role);
                // Listeners are told after the role is in theRoles, so they can find it there.
                fireRoleAdded(role);
                setDirtyFlag(true);
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Check a role name: not blank, not taken (ignoring case), no illegal characters. Shows the
     * error and returns false when the name is refused.
     */
    protected boolean validateRoleName(String newName) {
        String methodName = MODULE_NAME + "validateRoleName(String)";
        String error = null;
        try {
            // Blank means empty after trimming, so a name of only spaces is refused.
            if (newName == null || newName.trim().equals("")) {
                error = theResources.blankNameError;
            } else {
                List all = allRoles();
                // Comparison ignores case: with "Admin" present, "admin" is refused.
                for (int i = 0; i < all.size() && error == null; i++) {
                    if (((IFusionRole)all.get(i)).getName().equalsIgnoreCase(newName))
                        error = theResources.dupRoleNameError;
                }
                // Each character of illegalNameChars is checked; only the first error found is
                // shown.
                for (int i = 0; i < theResources.illegalNameChars.length() && error == null; i++) {
                    if (newName.indexOf(theResources.illegalNameChars.charAt(i)) >= 0)
                        error = theResources.illegalCharError;
                }
            }
            if (error != null)
                JOptionPane.showMessageDialog(FCAdminFrame.theFrame, error, FCAdminFrame.frameTitle,
                                              JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
            // An unexpected failure counts as a refused name, with no dialog from this path.
            error = "";
        }
        return error == null;
    }

    /**
     * Delete the role selected in the tree after confirmation. The listeners hear of it while
     * the role is still selected, since the tree removes the selected node.
     */
    protected void deleteSelectedRole() {
        String methodName = MODULE_NAME + "deleteSelectedRole()";
        try {
            IFusionRole role = getEditor().getSelectedRole();
            if (role != null) {
                int status = JOptionPane.showConfirmDialog(FCAdminFrame.theFrame,
                        theResources.deleteRolePrompt + role.getName(), FCAdminFrame.frameTitle,
                        JOptionPane.YES_NO_OPTION);
                if (status == JOptionPane.YES_OPTION) {
                    // Removal uses equals on the role object, and listeners are told after it
                    // leaves theRoles.
                    theRoles.remove(role);
                    fireRoleRemoved(role);
                    setDirtyFlag(true);
                }
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    public IFusionTab getFusionTab() {
        return this;
    }

    public JComponent getEditorComponent() {
        return getEditor();
    }

    public IValidator getValidator() {
        return this;
    }

    /**
     * Accepts any contents; the admins map is not read.
     */
    public boolean validateContents(Map theIAdmins) {
        return true;
    }

    /**
     * Store the special and user-defined roles under ROLE_TAG.
     */
    public void commit() {
        String methodName = MODULE_NAME + "commit()";
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement(XML_ELEMENT_NAME);
            List all = allRoles();
            for (int i = 0; i < all.size(); i++) {
                // A role whose storeState returns null is left out of the stored XML.
                Element elem = ((IFusionRole)all.get(i)).storeState(document);
                if (elem != null) root.appendChild(elem);
            }
            document.appendChild(root);
            // The default identity transformer turns the DOM into the XML text that is logged and
            // stored.
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            StringWriter writer = new StringWriter();
            xformer.transform(new DOMSource(document), new StreamResult(writer));
            Logger.log(writer.toString(), 4);
            FusionUtils.getInfoBusHelper().infoBusStore(FCAdmin.ROLE_TAG, writer.toString());
            // The snapshot and dirty flag change only after the store succeeds; on failure both
            // stay as they were.
            theSavedRoles = all;
            setDirtyFlag(false);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Merge the user-defined roles of an exported admin file; a clashing name gets the import
     * postfix.
     */
    public void importData(String filename) {
        String methodName = MODULE_NAME + "importData(String)";
        try {
            Iterator iter = fetchRoles(filename).iterator();
            while (iter.hasNext()) {
                IFusionRole role = (IFusionRole)iter.next();
                // Special roles in the source are skipped, so only user-defined roles are merged.
                if (role.isSpecial()) continue;
                if (getRole(role.getName()) != null) {
                    String base = role.getName() + FCAdmin.theResources.importNamePostfix;
                    String name = base;
                    // Example with postfix P: importing "Editor" when "Editor" exists tries
                    // "EditorP", then "EditorP2", "EditorP3" and so on until no role has that
                    // exact name.
                    for (int count = 2; getRole(name) != null; count++) name = base + count;
                    role.setName(name);
                }
                Logger.log(methodName + " importing role: " + role.getName(), 6);
                theRoles.add(role);
            }
            // The editor view is refreshed once, after every role is added; if a fetch or role
            // fails first, roles already added stay and the reload is skipped.
            getEditor().reload();
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    public String getManagerName() {
        return MANAGER_NAME;
    }

    /**
     * The added and removed roles since the last commit, then each role's own changes.
     */
    public Element getChangeLog(Document doc) {
        String methodName = MODULE_NAME + "getChangeLog(Document)";
        Element node = null;
        try {
            node = doc.createElement(theResources.changeLogName);
            List all = allRoles();
            List added = new ArrayList(all);
            List removed = new ArrayList(theSavedRoles);
            // Set differences by equals: saved [A, B] and current [A, C] give REMOVED "B." and
            // ADDED "C.".
            added.removeAll(theSavedRoles);
            removed.removeAll(all);
            appendNames(doc, node, "REMOVED", removed);
            appendNames(doc, node, "ADDED", added);
            for (int i = 0; i < all.size(); i++) {
                Element elem = ((IFusionRole)all.get(i)).getChangeLog(doc);
                if (elem != null) node.appendChild(elem);
            }
            // Returns null when nothing changed, so callers can leave the section out.
            if (!node.hasChildNodes()) node = null;
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return node;
    }

    private void appendNames(Document doc, Element node, String tag, List roles) {
        // An empty list adds no element; otherwise names X and Y give TEXT "X, Y.".
        if (roles.isEmpty()) return;
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < roles.size(); i++) {
            if (i > 0) text.append(", ");
            text.append(((IFusionRole)roles.get(i)).getName());
        }
        Element child = doc.createElement(tag);
        child.setAttribute("TEXT", text.append(".").toString());
        node.appendChild(child);
    }

    /**
     * Phase 1 loads the roles.
     */
    public void initManager(int state) {
        // Any other phase does nothing here.
        if (state == 1) initDataViaXML();
    }

    public String getTabName() {
        return theTabName;
    }

    public String getTabElementName() {
        return TAB_ELEMENT_NAME;
    }

    public JComponent getTabComponent(int type) {
        // Only type 1 gets a component, the editor, built on first request.
        return (type == 1) ? getEditorComponent() : null;
    }

    public int getTabMnemonic() {
        return tabMnemonic;
    }

    public int getTabMnemonicIndex() {
        return tabMnemonicIndex;
    }

    public Icon getTabIcon(boolean enabledIcon) {
        // No icon for the disabled state; the enabled icon is cached after the first call.
        if (!enabledIcon) return null;
        if (tabIcon == null) tabIcon = theResources.newRoleIcon;
        return tabIcon;
    }

    public Icon getTabIcon() {
        return getTabIcon(true);
    }

    public void showInfoPanel(boolean show) {
        // Calling this builds the editor if it does not exist yet.
        getEditor().showInfoPanel = show;
        getEditor().refreshContents();
    }

    public Element storeViewState(Document doc) {
        String methodName = MODULE_NAME + "storeViewState(Document)";
        Element state = null;
        try {
            state = doc.createElement(getTabElementName());
            // Without an editor the restored or default position is written back, so an unopened
            // tab keeps its saved value.
            state.setAttribute("SplitterPosition", Integer.toString(theEditor != null ? theEditor.getSplitterPos() : initSplitterPos));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
        return state;
    }

    public void restoreViewState(Element state) {
        String methodName = MODULE_NAME + "restoreViewState(Element)";
        try {
            // A missing or non-numeric attribute throws, is logged and leaves the previous value;
            // the result affects only an editor built after this call.
            initSplitterPos = Integer.parseInt(state.getAttribute("SplitterPosition"));
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    public void stateChanged(ChangeEvent e) {
        String methodName = MODULE_NAME + "stateChanged(ChangeEvent)";
        try {
            // Only for a tabbed pane event for which enableActionsOnTab returns true with this
            // tab's name, and only when no role is selected, does the tree get its initial
            // selection.
            if (e.getSource() instanceof JTabbedPane
                    && enableActionsOnTab((JTabbedPane)e.getSource(), getTabName())
                    && getEditor().getSelectedRole() == null)
                getEditor().getTreePanel().setInitSelection();
        } catch (Exception ex) {
            FusionUtils.logError(methodName, "Failed", ex);
        }
    }
}
