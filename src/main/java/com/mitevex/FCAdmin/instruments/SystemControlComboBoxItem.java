/*
 * Wraps a system control as an entry that displays, compares and hashes by the control's label.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.util.FusionUtils;

public class SystemControlComboBoxItem 
{
    private final static String MODULE_NAME = "SystemControlComboBoxItem.";
	private ISystemControl theControl;
	
	protected SystemControlComboBoxItem(ISystemControl theControl)
	{
		this.theControl = theControl;
	}
	
	protected ISystemControl getSystemControl()
	{
		return theControl;
	}
	
	public String toString()
	{
		// The display text, which equals compares by content.
		return theControl.getSystemLabel();
	}
	
	public boolean equals(Object other)
	{
        String methodName = MODULE_NAME + "equals(Object)";
        boolean ret = false;
        
        try
        {
            if(other instanceof SystemControlComboBoxItem)
            {
                // Two items are equal when their labels have the same content. An item also equals
                // a bare ISystemControl whose label matches, and a null label on either side
                // throws inside the try and gives false.
                if(other.toString().intern() == toString().intern())
                {
                    ret = true;
                }
            } else
            if((other instanceof ISystemControl) && ((ISystemControl)other).getSystemLabel().intern() == toString().intern())
            {
                ret = true;
            }
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	/**
	 * Hash is by label only, consistent with equals.
	 */
	public int hashCode()
	{
		String label = (theControl == null) ? null : theControl.getSystemLabel();
		return (label == null) ? 0 : label.hashCode();
	}
}
