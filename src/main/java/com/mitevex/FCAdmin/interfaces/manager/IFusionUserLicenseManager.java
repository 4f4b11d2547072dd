/*
 * Manager contract for user licenses: the licenses come back as a raw ArrayList, and
 * IFusionUserLicenseListener objects registered here learn of changes through one licenseChanged
 * callback rather than separate add and remove events. Here MANAGER_NAME and XML_ELEMENT_NAME hold
 * the same text.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.listeners.IFusionUserLicenseListener;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionUserLicenseManager interface defines all method common to Fusion user license manager
 * classes.
 */
//=============================================================================
public interface IFusionUserLicenseManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    static final String MANAGER_NAME = "FusionUserLicenseManager";

    //xml
    static final String XML_ELEMENT_NAME = "FusionUserLicenseManager";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    //get
    public ArrayList getUserLicenses();

    //listeners
    public void addFusionUserLicenseListener(IFusionUserLicenseListener listener);
    /**
     * Counterpart of addFusionUserLicenseListener, taking the same listener type.
     */
    public void removeFusionUserLicenseListener(IFusionUserLicenseListener listener);
}
