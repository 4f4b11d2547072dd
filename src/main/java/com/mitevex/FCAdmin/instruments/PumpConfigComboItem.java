package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Component;

import javax.swing.Icon;

/**
 * <em><b>Package Private Class.</b></em><br>
 * This class represents an icon item that can be displayed in
 * a combo box. The icon is loaded from a file name.
 */
class PumpConfigComboItem
{
    /** the class name for logging purposes */
    private static final String MODULE_NAME = "PumpConfigComboItem.";

    /** the text value for the combo item */
    private String theText;

    /** the icon for the combo item */
    protected Icon theIcon;

    /** value of the reservoir for the combo item */
    protected String reservoirValues;

    /** pump configuration value */
    protected int pumpConfigType;

    /** pump type value */
    protected int pumpType;

    /** value for the asValve invocation */
    protected boolean asValveSelected;

    /** the selected name for the reservoir label */
    protected String selectedReservoir;

    /**
     * Create a new PumpConfigComboItem with the specified
     * text and icon name.
     * @param _text the text value for the combo item
     * @param _iconName the name of the icon file (if it is on the classpath)
     * @param _reservoirVals values for the initial reservoir labels
     * @param _parent not used
     * @param _pumpConfigType the pump configuration type as text
     * @param _pumpType the pump type as text
     * @param _asValve <code>true</code> if AS Valve values are initially selected
     * @param _selectedReservoir the reservoir summary for the value
     */
    protected PumpConfigComboItem( String _text, String _iconName,
                                   String _reservoirVals, Component _parent,
                                   String _pumpConfigType, String _pumpType,
                                   boolean _asValve, String _selectedReservoir )
    {
        // Used only as a log prefix.
        String methodName = MODULE_NAME + "PumpConfigComboItem(String,String,String,Component)";
        Logger.log(methodName + " text: " + _text + " iconName: " + _iconName, 4);
        Logger.log(methodName + " resVals: " + _reservoirVals +
                   " _pumpConfigType: " + _pumpConfigType +
                   " _pumpType: " + _pumpType, 4);
        Logger.log(methodName + " ---> Loading: " + _iconName, 4);
        this.theText = _text;
        this.reservoirValues = _reservoirVals;
        this.asValveSelected = _asValve;
        this.selectedReservoir = _selectedReservoir;
        try
        {
            // A null or non-numeric config type falls back to EPC_QUARTERNARY without logging
            // anything.
            pumpConfigType = Integer.parseInt(_pumpConfigType);
        }
        catch ( Exception e )
        {
            pumpConfigType = IInstrumentConfig.EPC_QUARTERNARY;
        }
        try
        {
            // Unlike the config type, a bad pump type is logged with a stack trace and falls back
            // to 0. Text with surrounding spaces, such as "0 ", also fails to parse and ends up
            // here.
            pumpType = Integer.parseInt(_pumpType);
        }
        catch ( Exception e )
        {
            Logger.logStackTrace(e);
            pumpType = 0;
        }
        try
        {
            // A failed icon load is logged and leaves theIcon null; the item is still created.
            this.theIcon = FusionUtils.loadIcon(_iconName);
        }
        catch( Exception e )
        {
            FusionUtils.logError(methodName, "loading icon failed", e);
        }
    }

    /**
     * @return the string version of this object.
     */
    public String toString()
    {
        // equals compares on this text, so the text also serves as the item's identity.
        return this.theText;
    } /* toString */

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object _value)
    {
        boolean retValue = false;
        // A String or another item is equal when its text matches. For example, an item with text
        // "Single Pump" equals the String "Single Pump". The test works one way only, since
        // "Single Pump".equals(item) is false. Any other value, including null, goes to
        // Object.equals.
        if (_value instanceof String || _value instanceof PumpConfigComboItem )
        {
            if (_value.toString().equals(this.toString()))
            {
                retValue = true;
            }
        }
        else
        {
            retValue = super.equals(_value);
        }
        return retValue;
    }

} /* PumpConfigComboItem */
