/*
 * Manager contract for users and user groups. It exposes the current user, validation and login
 * calls that return an int result, and group lookup by name or through a raw Iterator. Changes
 * reach IFusionUserListener objects registered through the add and remove methods. ALL_USERS is
 * wrapped in HTML bold markup, so any comparison with a group name must use the full markup
 * string.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionUserListener;

import java.util.Iterator;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionUserManager is an interface that defines a standard method for all fusion
 * user manager
 */
//=============================================================================
public interface IFusionUserManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    // Manager constants
    static final String MANAGER_NAME = "IFusionUserManager";

    //user constants
    static final String ALL_USERS = "<html><b>All Users</b></html>";

    //xml constants
    static final String XML_ELEMENT_NAME = "FusionUserManager";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    //get
    public IFusionUser getCurrentUser();

    //functional methods
    public int validateUser(IFusionUser user);
    /**
     * The no-argument forms take no user, so the implementation decides whom they act on. The
     * interface gives no meaning to the int codes returned.
     */
    public int validateUser();
    public int loginUser();
    /**
     * Login requiring the given role.
     */
    public int loginUser(String roleName);

    /**
     * The Iterator is raw, so elements must be cast to IFusionUserGroup.
     */
    public Iterator getFusionUserGroups();
    public IFusionUserGroup getFusionUserGroup(String groupName);

    //listeners
    public void addFusionUserListener(IFusionUserListener listener);
    public void removeFusionUserListener(IFusionUserListener listener);
}
