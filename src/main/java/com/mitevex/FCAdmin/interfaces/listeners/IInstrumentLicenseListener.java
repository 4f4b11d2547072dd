package com.mitevex.FCAdmin.interfaces.listeners;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;

//-----------------------------------------------------------------------------
//
//
/**
 * IInstrumentLicenseListener interface is used to allow objects to listen for
 * instrument license update events.
 */
//=============================================================================
public interface IInstrumentLicenseListener {
    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public void licenseChanged(IInstrumentLicense license);
}
