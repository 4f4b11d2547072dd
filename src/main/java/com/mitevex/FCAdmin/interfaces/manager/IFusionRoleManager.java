/*
 * Manager contract for IFusionRole objects. Roles come back as raw ArrayList instances, with a
 * separate list for special roles, and a single role can be looked up by name. IFusionRoleListener
 * objects registered here are told of roles being added or removed, and getEditorPanel supplies an
 * IEditorPanel for editing.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionRoleListener;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionRoleManager interface defines all method common to Fusion role manager
 * classes.
 */
//=============================================================================
public interface IFusionRoleManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    static final String MANAGER_NAME = "IFusionRoleManager";

    //xml
    static final String XML_ELEMENT_NAME = "FusionRoleManager";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    //get
    public ArrayList getRoles();
    public ArrayList getSpecialRoles();
    /**
     * Lookup is by the role's String name, the same kind of name passed to loginUser(String) on
     * IFusionUserManager.
     */
    public IFusionRole getRole(String roleName);

    //listeners
    public void addFusionRoleListener(IFusionRoleListener listener);
    /**
     * Counterpart of addFusionRoleListener, taking the same listener type.
     */
    public void removeFusionRoleListener(IFusionRoleListener listener);

    //gui
    public IEditorPanel getEditorPanel();
}
