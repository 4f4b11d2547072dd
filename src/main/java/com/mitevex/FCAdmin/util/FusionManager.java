package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JTabbedPane;

/**
 * Base of every manager: the dirty flag, the manager listeners, and the actions, menus and
 * toolbar components a manager offers. Making a manager dirty enables File > Save through
 * FCAdminFrame.setDirtyFlag(true).
 */
public abstract class FusionManager implements IFusionManager {
    private static final String MODULE_NAME = "FusionManager.";

    private boolean dirtyFlag = false;
    private ArrayList theListeners = new ArrayList();
    protected Map theActions = new HashMap();
    protected ArrayList myMenus = new ArrayList();
    protected ArrayList myToolbarComponents = new ArrayList();

    public void initManager(int phase) {
    }

    public void closeManager() {
    }

    public void refreshData() {
    }

    public Action getAction(String actionString) {
        return (Action) theActions.get(actionString);
    }

    public Iterator getActionStrings() {
        return theActions.keySet().iterator();
    }

    public ArrayList getMenus() {
        return myMenus;
    }

    public ArrayList getToolbarComponents() {
        return myToolbarComponents;
    }

    /**
     * Enables this manager's actions only while the tab titled tabName is the one selected in
     * tp, so that the menu and toolbar commands don't act on a hidden editor; returns whether it is.
     */
    protected boolean enableActionsOnTab(JTabbedPane tp, String tabName) {
        boolean selected = tp.getTitleAt(tp.getSelectedIndex()).equals(tabName);
        for (Iterator it = theActions.values().iterator(); it.hasNext();) {
            ((Action) it.next()).setEnabled(selected);
        }
        return selected;
    }

    public boolean isDirty() {
        return dirtyFlag;
    }

    public void setDirtyFlag(boolean isDirty) {
        final String methodName = MODULE_NAME + "setDirtyFlag(boolean)";
        dirtyFlag = isDirty;
        Logger.log(methodName + " " + getManagerName() + ": " + isDirty, 7);
        if (isDirty) {
            FCAdminFrame.setDirtyFlag(true);
        }
    }

    public void addFusionManagerListener(IFusionManagerListener listener) {
        synchronized (theListeners) {
            if (!theListeners.contains(listener)) {
                theListeners.add(listener);
            }
        }
    }

    /**
     * Tells every listener that the given manager has been updated.
     */
    protected void fireManagerUpdate(IFusionManager manager) {
        final String methodName = MODULE_NAME + "fireManagerUpdate(IFusionManager)";
        ArrayList copy;
        synchronized (theListeners) {
            copy = new ArrayList(theListeners);
        }
        for (Iterator it = copy.iterator(); it.hasNext();) {
            try {
                ((IFusionManagerListener) it.next()).managerUpdated(manager);
            } catch (Exception e) {
                FusionUtils.logError(methodName, "Failed", e);
            }
        }
    }
}
