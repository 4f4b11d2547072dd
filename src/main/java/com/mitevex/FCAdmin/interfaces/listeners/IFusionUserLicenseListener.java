package com.mitevex.FCAdmin.interfaces.listeners;

import com.mitevex.FCAdmin.interfaces.data.IFusionUserLicense;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionUserLicenseListener interface is used to allow objects to listen for
 * user license update events.
 */
//=============================================================================
public interface IFusionUserLicenseListener {
    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public void licenseChanged(IFusionUserLicense license);
}
