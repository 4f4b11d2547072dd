package com.mitevex.FCAdmin.interfaces.listeners;

import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionManagerListener interface is used to allow objects to listen for when
 * other objects have been updated.
 */
//=============================================================================
public interface IFusionManagerListener {
    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public void managerUpdated(IFusionManager manager);
}
