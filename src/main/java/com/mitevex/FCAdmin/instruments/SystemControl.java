/*
 * Wraps one system-control XML element that belongs to a driver, reading its token, label,
 * category and version straight from the element's attributes and building Factor objects from its
 * Factor descendants. Each factor may hold a selected nested system control.
 * getSelectedSystemControls gathers those choices into a "position:token;..." string kept as the
 * SelectedSystemControls property; storeState writes it out and restoreState parses it back,
 * matching factors by sequence position. Apart from the constructor, failures are logged and a
 * default or partial result is returned rather than thrown.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IDriver;
import com.mitevex.FCAdmin.interfaces.data.IFactor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.ISystemControl;
import com.mitevex.FCAdmin.util.FusionData;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.Icon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemControl extends FusionData
implements ISystemControl
{
    private final static String MODULE_NAME = "SystemControl.";
	private final static String SYSTEM_CONTROL_TOKEN = "systemControlToken";
	private final static String SYSTEM_CONTROL_LABEL = "systemControlLabel";
	private final static String SYSTEM_CONTROL_VERSION = "SystemControlVersion";
	private final static String FACTORS = "Factors";
	private final static String FACTOR = "Factor";
	/**
	 * Source element for every attribute getter and for the factor list; the methods here only
	 * read it.
	 */
	private Element theData;
	private ArrayList theFactors;
	/**
	 * Cached icon, null until getIcon finds one, so a failed lookup is retried on the next call.
	 */
	private Icon theIcon;
	
	public SystemControl(Element theData, IDriver parent)
	throws Exception
	{
		// The element is stored before the parent check, but a null parent still aborts
		// construction with an exception.
		this.theData = theData;
		
		if(parent == null)
		{
			throw new Exception("Null parents are not allowed");
		}
		        
        setParent(parent);
	}
	
	public Element storeState(Document doc)
	{
        String methodName = MODULE_NAME + "storeState(org.w3c.dom.Document)";
        Element ret = null;
        
        try
        {
            Logger.log(methodName + " Storing " + getSystemToken(), 7);

            ret = doc.createElement("SystemControl");
            ret.setAttribute("ElementType", getClass().getName());

            // Called for its side effect: it recomputes the SelectedSystemControls property that
            // the next line copies into the attribute.
            getSelectedSystemControls();
            ret.setAttribute("SelectedSystemControls", getStringProperty("SelectedSystemControls"));

            Logger.log(methodName + " Finished Storing " + getSystemToken(), 7);
            // Reached only if every step succeeded. An exception skips this and may return an
            // element that lacks the attribute.
            setDirtyFlag(false);
        }
        catch(Exception e)
        {
        	FusionUtils.logError(methodName, "Failed", e);
        }
        
        return ret;
	}

	public void restoreState(Element data)
	{
        String methodName = MODULE_NAME + "restoreState(Element)";
        try
        {
            Logger.log(methodName + " REStoring " + getSystemToken(), 7);

            String sSelectedSystemControls = data.getAttribute("SelectedSystemControls");
            Logger.log(methodName + " selectedSystemControls: " + sSelectedSystemControls, 7);

            // A missing or blank attribute leaves every factor's selection unchanged.
            if(sSelectedSystemControls != null && !sSelectedSystemControls.trim().equals(""))
            {
                ArrayList factors = getFactors();

                // entries are "sequencePosition:systemControlToken" separated by ';'
                for(StringTokenizer st = new StringTokenizer(sSelectedSystemControls, ";", false); st.hasMoreElements();)
                {
                    String currentSystemControlFactor = (String)st.nextElement();
                    StringTokenizer st2 = new StringTokenizer(currentSystemControlFactor, ":");
                    // Example: "2:abc;5:def" yields position 2 with token abc, then position 5
                    // with token def. An entry without a colon or with a non-numeric position
                    // throws and abandons the remaining entries.
                    int sequencePosition = Integer.parseInt((String)st2.nextElement());
                    String systemControlToken = (String)st2.nextElement();

                    // Every factor at a matching position gets the control, looked up by token in
                    // the grandparent configuration's instrument data system. The loop does not
                    // stop at the first match.
                    for(Iterator it = factors.iterator(); it.hasNext();)
                    {
                        IFactor current = (IFactor)it.next();
                        int currentSequencePosition = Integer.parseInt(current.getSequencePostion());
                        if(currentSequencePosition == sequencePosition)
                        {
                            Logger.log(methodName + " Setting factor " + currentSequencePosition + " selected control to: " + systemControlToken, 7);
                            current.setSelectedSystemControl(((IInstrumentConfig)getParent().getParent()).getInstrumentDataSystem().getSystemControl(systemControlToken, (IDriver)current.getParent().getParent()));
                        }
                    }
                }
            }
            Logger.log(methodName + " Finished REStoring " + getSystemToken(), 7);
        }
        catch(Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
        }
	}
	
	/**
	 * The list is built once and cached. Later calls return the same list, even if the element
	 * changes. A failed build is not cached, so a later call tries again.
	 */
	public ArrayList getFactors()
	{
        String methodName = MODULE_NAME + "getFactors()";
        ArrayList ret = theFactors;
        
        try
        {
            if(ret == null)
            {
                ArrayList list = new ArrayList();
                // getElementsByTagName returns all Factor descendants in document order, including
                // nested ones, not only direct children.
                NodeList temp = theData.getElementsByTagName("Factor");
                
                for(int i = 0; i < temp.getLength(); i++)
                {
                    // If any Factor constructor throws, the partial list is dropped and this call
                    // returns null.
                    list.add(new Factor((Element)temp.item(i), this));
                }
                theFactors = list;
                ret = theFactors;
            }
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public ArrayList getFactors(String factorState)
	{
        String methodName = MODULE_NAME + "getFactors(String)";
        ArrayList ret = new ArrayList();
        
        try
        {
            for(Iterator it = getFactors().iterator(); it.hasNext();)
            {
                IFactor current = (IFactor)it.next();
                // Compares by content through interned copies. A null state on either side throws,
                // and the method returns the matches found so far.
                if(current.getFactorState().intern() == factorState.intern())
                {
                    ret.add(current);
                }
            }
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public String getSystemCategory()
	{
        String methodName = MODULE_NAME + "getSystemCategory()";
        String ret = "";
        
        try
        {
            ret = theData.getAttribute("systemControlCategory");
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public String getSystemToken()
	{
        String methodName = MODULE_NAME + "getSystemToken()";
        String ret = "";
        
        try
        {
            ret = theData.getAttribute(SYSTEM_CONTROL_TOKEN);
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public String getSystemLabel()
	{
        String methodName = MODULE_NAME + "getSystemLabel()";
        String ret = "";
        
        try
        {
            ret = theData.getAttribute(SYSTEM_CONTROL_LABEL);
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public String getSystemVersion()
	{
        String methodName = MODULE_NAME + "getSystemVersion()";
        String ret = "";
        
        try
        {
            ret = theData.getAttribute(SYSTEM_CONTROL_VERSION);
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public boolean hasNestedSystemControls()
	{
        String methodName = MODULE_NAME + "hasNestedSystemControls()";
        boolean ret = false;
        
        try
        {
            for(Iterator it = getFactors().iterator(); it.hasNext();)
            {
                IFactor current = (IFactor)it.next();
                // True as soon as any factor's state is SYSTEM. A null factor list or state is
                // caught and gives false.
                if(current.getFactorState().intern() == "SYSTEM".intern())
                {
                    ret = true;
                    break;
                }
            }
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public ArrayList getSelectedSystemControls()
	{
        String methodName = MODULE_NAME + "getSelectedSystemControls()";
        ArrayList ret = new ArrayList();
        
        StringBuffer temp = new StringBuffer();
        
        try
        {
            // A PUMP-category control counts as its own selection and stores an empty
            // SelectedSystemControls string, because nothing is appended to the buffer.
            if(getSystemCategory().intern() == "PUMP".intern())
            {
                ret.add(this);
            } else
            {
                for(Iterator it = getFactors().iterator(); it.hasNext();)
                {
                    IFactor current = (IFactor)it.next();
                    ISystemControl temp2 = current.getSelectedSystemControl();
                    if(temp2 != null)
                    {
                        ret.add(temp2);
                        // Example: factors at positions 1 and 3 that select tokens x and y build
                        // "1:x;3:y;", and the step below trims this to "1:x;3:y". Factors with no
                        // selection are skipped.
                        temp.append(current.getSequencePostion() + ":" + temp2.getSystemToken() + ";");
                    }
                }
                
                int newLen = temp.length();
                // Drops the final ';' only when something was appended, so an empty buffer stays
                // empty.
                if(newLen > 1)
                {
                    temp.delete(newLen - 1, newLen);
                }
            }
            Logger.log(methodName + " selectedSystemControls: " + temp.toString(), 7);
            
            // Overwritten on every successful call, so storeState always saves the current
            // selections. An earlier exception skips this and keeps the previous value.
            setProperty("SelectedSystemControls", temp.toString());
                    
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public Icon getIcon()
	{
        String methodName = MODULE_NAME + "getIcon()";
        Icon ret = theIcon;
        
        try
        {
            if(ret == null)
            {
            	// First looks for an image named after the upper-cased token, then falls back to
            	// the category's "_IMAGE" resource string from ICStrings.
            	theIcon = FusionUtils.loadIcon("images/Varian/" + getSystemToken().toUpperCase() + ".png");
                if(theIcon == null)
                {
                    String temp = FusionUtils.getResourceString(getSystemCategory() + "_IMAGE", null, "com.mitevex.FCAdmin.instruments.ICStrings");
                    if(temp != null)
                    {
                    	theIcon = FusionUtils.loadIcon(temp);
                    }
                }
                ret = theIcon;
            }
        } 
        catch (Exception ex)
        {
        	FusionUtils.logError(methodName, "Failed", ex);
		}
        
        return ret;
	}
	
	public String toString()
	{
		// Gives the token, or an empty string if reading it failed.
		return getSystemToken();
	}
}
