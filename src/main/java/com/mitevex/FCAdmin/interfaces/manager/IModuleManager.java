/*
 * Manager contract for IFusionModule objects, built like IFlavorManager. Modules are found by int
 * id, listed in full or as the available subset, and converted from a BitSet or a String into a
 * raw ArrayList or a display string. An IEditorPanel is offered for editing, and no listener
 * methods or XML element name are declared.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.data.IFusionModule;
import com.mitevex.FCAdmin.interfaces.view.IEditorPanel;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

//-----------------------------------------------------------------------------
//
//
/**
 * IModuleManager interface
 */
//=============================================================================
public interface IModuleManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    static final String MANAGER_NAME = "ModuleManager";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public IFusionModule getModule(int id);
    public Iterator getModules();
    public Iterator getAvailableModules();
    /**
     * The ArrayList is raw, so elements must be cast to IFusionModule.
     */
    public ArrayList getModulesFromBitSet(BitSet moduleBits);
    public ArrayList getModulesFromString(String modules);

    //gui
    public IEditorPanel getEditorPanel();

    /**
     * The two getModulesDisplayString overloads differ only in parameter type, so a bare null
     * argument is ambiguous and will not compile without a cast.
     */
    public String getModulesDisplayString(String modules);
    public String getModulesDisplayString(BitSet moduleBits);
}
