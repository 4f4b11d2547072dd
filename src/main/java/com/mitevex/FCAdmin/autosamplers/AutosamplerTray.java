/*
 * Holds one tray's name and vial count; the name is stored without apostrophes, and two trays are
 * equal when their names match exactly.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.data.IAutosamplerTray;
import com.mitevex.FCAdmin.util.FusionData;

/**
 * Object to represent the data of a Tray in an Autosampler.
 */
public class AutosamplerTray extends FusionData implements IAutosamplerTray
{
    private static final String MODULE_NAME = "AutosamplerTray.";

    private int numVials;
    private String trayName;

    protected AutosamplerTray(String newTrayName, int newNumVials)
    {
        setTrayName(newTrayName);
        numVials = newNumVials;
    }

    public String getTrayName() { return trayName; }

    /**
     * Every apostrophe is removed, so "A's Tray" is stored as "As Tray"; a null name throws here.
     */
    public void setTrayName(String newTrayName) { trayName  = newTrayName.replaceAll("'", ""); }

    public int getNumVials() { return numVials; }

    public void setNumVials(int newNumVials) { numVials = newNumVials; }

    public boolean equals(Object obj)
    {
        boolean eq = false;
        // Interning both names turns == into a case-sensitive comparison of their text.
        if (obj instanceof AutosamplerTray && (((AutosamplerTray)obj).getTrayName()).intern() == getTrayName().intern() )
            eq = true;
        return eq;
    }
}
