package com.mitevex.FCAdmin.interfaces.listeners;

import com.mitevex.FCAdmin.interfaces.data.IFusionRole;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionRoleListener interface is used to allow objects to listen for role
 * update events.
 */
//=============================================================================
public interface IFusionRoleListener {
    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public void roleAdded(IFusionRole role);
    /**
     * Paired with roleAdded. Adding a further method here forces every class implementing this
     * listener to implement it as well.
     */
    public void roleRemoved(IFusionRole role);
}
