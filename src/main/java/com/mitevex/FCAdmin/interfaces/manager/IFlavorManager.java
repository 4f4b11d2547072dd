/*
 * Manager contract for IFusionFlavor objects. Flavors are found by int id, listed in full or as
 * the available subset through raw Iterators, and converted from a BitSet or a String into a raw
 * ArrayList or a display string. showFlavorChooser returns a single flavor. Unlike most managers
 * here, it declares no listener methods.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;

//-----------------------------------------------------------------------------
//
//
/**
 * IFlavorManager interface
 */
//=============================================================================
public interface IFlavorManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    static final String MANAGER_NAME = "FlavorManager";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    public IFusionFlavor getFlavor(int id);
    /**
     * Both iterators are raw, so callers must cast each element to IFusionFlavor.
     */
    public Iterator getFlavors();
    public Iterator getAvailableFlavors();
    public int getFlavorCount();
    public int getAvailableFlavorCount();
    public ArrayList getFlavorsFromBitSet(BitSet flavorBits);
    public ArrayList getFlavorsFromString(String flavors);

    /**
     * The two getFlavorsDisplayString overloads differ only in parameter type, so a bare null
     * argument is ambiguous and will not compile without a cast.
     */
    public String getFlavorsDisplayString(String flavors);
    public String getFlavorsDisplayString(BitSet flavorBits);

    public IFusionFlavor showFlavorChooser();
    public boolean isFlavorAvailable(int id);

}
