/*
 * Manager contract for autosampler configs: callers read the configs through a raw Iterator and
 * register IAutosamplerConfigListener objects to hear of configs being added or removed. Every
 * manager interface in this package declares its own MANAGER_NAME, so a class implementing two of
 * them must qualify the constant with the interface name.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.listeners.IAutosamplerConfigListener;

import java.util.Iterator;

//-----------------------------------------------------------------------------
//
//
/**
 * IAutosamplerConfigManager interface
 */
//=============================================================================
public interface IAutosamplerConfigManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    static final String MANAGER_NAME = "IAutosamplerConfigManager";

    //xml
    static final String XML_ELEMENT_NAME = "AutosamplerConfigManager";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    //get
    public Iterator getAutosamplerConfigs();

    //listeners
    public void addAutosamplerConfigListener(IAutosamplerConfigListener listener);
    /**
     * Counterpart of addAutosamplerConfigListener, taking the same listener type.
     */
    public void removeAutosamplerConfigListener(IAutosamplerConfigListener listener);
}
