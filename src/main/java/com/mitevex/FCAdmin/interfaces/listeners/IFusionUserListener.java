/*
 * Callback contract for changes to users and user groups, registered through addFusionUserListener
 * on IFusionUserManager. A user event always arrives paired with the IFusionUserGroup it concerns,
 * while group events carry only the group.
 */
package com.mitevex.FCAdmin.interfaces.listeners;

import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionUserListener interface is used to allow objects to listen for user
 * update events.
 */
//=============================================================================
public interface IFusionUserListener {
    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public void userAdded(IFusionUser user, IFusionUserGroup group);
    /**
     * Receives the same user and group pairing as userAdded.
     */
    public void userRemoved(IFusionUser user, IFusionUserGroup group);
    public void userGroupAdded(IFusionUserGroup group);
    /**
     * Group events have no user argument, so a listener cannot tell from this call which users the
     * group held.
     */
    public void userGroupRemoved(IFusionUserGroup group);
}
