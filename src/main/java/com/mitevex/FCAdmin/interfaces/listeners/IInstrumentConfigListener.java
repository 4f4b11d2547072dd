/*
 * Callback contract for changes to instrument configs and config groups, registered through
 * addInstrumentConfigListener on IInstrumentConfigManager. A config event carries the
 * IInstrumentConfigGroup it concerns, and group events carry only the group. configAdded and
 * configRemoved share their names with IAutosamplerConfigListener but take different parameters,
 * so one class can implement both interfaces and the methods become overloads.
 */
package com.mitevex.FCAdmin.interfaces.listeners;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;

//-----------------------------------------------------------------------------
//
//
/**
 * IInstrumentConfigListener interface is used to allow objects to listen for config
 * update events
 */
//=============================================================================
public interface IInstrumentConfigListener {
    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public void configAdded(IInstrumentConfig config, IInstrumentConfigGroup group);
    public void configRemoved(IInstrumentConfig config, IInstrumentConfigGroup group);
    public void configGroupAdded(IInstrumentConfigGroup group);
    public void configGroupRemoved(IInstrumentConfigGroup group);
}
