package com.mitevex.FCAdmin.interfaces.listeners;

import com.mitevex.FCAdmin.interfaces.data.IAutosamplerConfig;

//-----------------------------------------------------------------------------
//
//
/**
 * IAutosamplerConfigListener interface is used to allow objects to listen for
 * autosampler config update events.
 */
//=============================================================================
public interface IAutosamplerConfigListener {
    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public void configAdded(IAutosamplerConfig config);
    /**
     * Every listener must handle removals as well as additions, so any view it keeps of the
     * configs can drop entries and not only gain them.
     */
    public void configRemoved(IAutosamplerConfig config);
}
