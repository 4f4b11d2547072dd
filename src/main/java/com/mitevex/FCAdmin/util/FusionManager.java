package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Base of every manager: the dirty flag and the manager listeners. Making a manager dirty
 * enables File > Save through FCAdminFrame.setDirtyFlag(true).
 */
public abstract class FusionManager implements IFusionManager {
    private static final String MODULE_NAME = "FusionManager.";

    private boolean dirtyFlag = false;
    private ArrayList theListeners = new ArrayList();

    public void initManager(int phase) {
    }

    public void closeManager() {
    }

    public void refreshData() {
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
