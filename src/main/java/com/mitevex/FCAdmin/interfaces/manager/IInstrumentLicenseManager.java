/*
 * Manager contract for IInstrumentLicense objects. Licenses are listed through a raw Iterator,
 * optionally narrowed by IFusionFlavor and by an int mode, or fetched one at a time by serial
 * number. An IEditorPanel is offered for editing, and IInstrumentLicenseListener objects receive
 * license changes through licenseChanged.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentLicense;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentLicenseListener;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;

import java.util.Iterator;

//-----------------------------------------------------------------------------
//
//
/**
 * IInstrumentLicenseManager interface
 */
//=============================================================================
public interface IInstrumentLicenseManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    static final String MANAGER_NAME = "InstrumentLicenseManager";

    // Filters
    public static final int UNASSIGNED_FILTER = -1;
    /**
     * The filter values are -1, 0 and 1. The mode parameter is a plain int that these constants do
     * not restrict, so an implementation decides what any other value means.
     */
    public static final int ALL_FILTER = 0;
    public static final int ASSIGNED_FILTER = 1;

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    //get
    public Iterator getInstrumentLicenses(IFusionFlavor flavor, int mode);
    /**
     * The shorter overloads drop the mode and then the flavor. The interface does not say which
     * filter they apply in its place.
     */
    public Iterator getInstrumentLicenses(IFusionFlavor flavor);
    public Iterator getInstrumentLicenses();
    /**
     * A single license is keyed by its serial number String.
     */
    public IInstrumentLicense getInstrumentLicense(String serialNumber);

    //gui
    public IEditorPanel getEditorPanel();

    //listeners
    public void addInstrumentLicenseListener(IInstrumentLicenseListener listener);
    public void removeInstrumentLicenseListener(IInstrumentLicenseListener listener);
}
