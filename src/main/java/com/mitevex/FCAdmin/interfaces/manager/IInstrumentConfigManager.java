/*
 * Manager contract for instrument config groups. A group can be fetched by name, for a given
 * IFusionUser, or through a raw Iterator over all groups. IInstrumentConfigListener objects
 * registered here hear of configs and groups being added or removed. Unlike most managers here,
 * its MANAGER_NAME and XML_ELEMENT_NAME hold the same string.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;
import com.mitevex.FCAdmin.interfaces.listeners.IInstrumentConfigListener;

import java.util.Iterator;

//-----------------------------------------------------------------------------
//
//
/**
 * IInstrumentConfigManager interface
 */
//=============================================================================
public interface IInstrumentConfigManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    static final String MANAGER_NAME = "IInstrumentConfigManager";

    //XML
    static final String XML_ELEMENT_NAME = "IInstrumentConfigManager";

    //display
    static final String ALL_CONFIGS = "<html><b>All Configs</b></html>";
    /**
     * ALL_CONFIGS carries HTML bold markup while COMMON_CONFIGS is plain text, so only
     * COMMON_CONFIGS can equal a plain group name.
     */
    static final String COMMON_CONFIGS = "Common Configs";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    //get
    public IInstrumentConfigGroup getConfigsForUser(IFusionUser user);
    public IInstrumentConfigGroup getConfigGroup(String groupName);
    /**
     * The Iterator is raw, so callers must cast each element to IInstrumentConfigGroup.
     */
    public Iterator getConfigGroups();

    //listeners
    public void addInstrumentConfigListener(IInstrumentConfigListener listener);
    public void removeInstrumentConfigListener(IInstrumentConfigListener listener);
}
