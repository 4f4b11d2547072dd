/*
 * Declares what the application shell asks of each manager: its tab, editor component, validator,
 * actions, menus and toolbar components, change log, commit and import, dirty tracking and
 * listeners. It also fixes a lifecycle of initManager phases, refreshData and closeManager.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.listeners.IFusionManagerListener;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.JComponent;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The contract every manager offers to FCAdmin and FCAdminFrame. initManager is called with
 * phase 0 (preload) on every manager, then with phase 1 (data).
 */
public interface IFusionManager {
    public IFusionTab getFusionTab();

    public JComponent getEditorComponent();

    public void commit();

    public IValidator getValidator();

    public void importData(String fileName);

    public Action getAction(String actionName);

    public Iterator getActionStrings();

    public String getManagerName();

    public ArrayList getMenus();

    public ArrayList getToolbarComponents();

    /**
     * The managers shown return null here when nothing changed.
     */
    public Element getChangeLog(Document changeLogDoc);

    public void initManager(int phase);

    /**
     * The user-license manager uses this to release a database lock it still holds.
     */
    public void closeManager();

    public boolean isDirty();

    public void setDirtyFlag(boolean dirtyFlag);

    public void addFusionManagerListener(IFusionManagerListener listener);

    public void refreshData();
}
