/*
 * Base for the program's data objects: a property map, a generated hash key, a change-log name,
 * visibility and dirty flags, and a parent link. Property reads and writes go through theProps,
 * with any exception logged and turned into null or an empty string rather than thrown. The dirty
 * flag is set through setDirtyFlag, which logs each change along with the object's DisplayName
 * property.
 */
package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.interfaces.data.IFusionData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class FusionData implements IFusionData
{
	private final static String MODULE_NAME = "FusionData.";

	/**
	 * Raw HashMap keyed by any object; a stored null value reads back the same as a missing key.
	 */
	protected Map theProps = new HashMap();
	protected Map theSavedProps;

	private String hashKey;
	private String changeLogName;
	private boolean isVisible = true;
	private boolean isDirty = false;
	private IFusionData theParent;

	public FusionData()
	{
		// Each instance gets its key once here and keeps it; changeLogName stays UNINITIALIZED
		// until setChangeLogName is called.
		hashKey = FusionUtils.generateHashKey();
		changeLogName = "UNINITIALIZED";
	}

	private void updateProperties()
	{
		String methodName = MODULE_NAME + "updateProperties()";
	}

	public Element storeState(Document theDoc)
	{
		return null;
	}

	public void restoreState(Element theNode)
	{}

	public Element getChangeLog(Document listDoc)
	{
		return null;
	}

	public void setChangeLogName(String nameIn)
	{
		changeLogName = nameIn;
	}

	public String getChangeLogName()
	{
		return changeLogName;
	}

	public Object getProperty(Object propIn)
	{
		String methodName = MODULE_NAME + "getProperty(Object)";
		Object returnObj = null;
		try
		{
			returnObj = theProps.get(propIn);
		}
		catch (Exception e)
		{
			FusionUtils.logError(methodName, "failed", e);
			returnObj = null;
		}
		return returnObj;
	}

	public void setProperty(Object keyIn, Object valIn)
	{
		String methodName = MODULE_NAME + "setProperty(Object,Object)";
		try
		{
			theProps.put(keyIn, valIn);
		}
		catch (Exception e)
		{
			FusionUtils.logError(methodName, "failed", e);
		}
	}

	/**
	 * Returns "" for a missing key or null value, otherwise the value's toString, so an Integer 5
	 * gives "5".
	 */
	public String getStringProperty(Object propIn)
	{
		String methodName = MODULE_NAME + "getStringProperty(Object)";
		String returnStr = "";
		try
		{
			Object theObj = theProps.get(propIn);
			if (theObj != null)
				returnStr = theObj.toString();
		}
		catch (Exception e)
		{
			FusionUtils.logError(methodName, "failed", e);
			returnStr = "";
		}
		return returnStr;
	}

	public String getHashKey()
	{
		return hashKey;
	}

	public boolean isVisible()
	{
		return isVisible;
	}

	public void setVisible(boolean vizIn)
	{
		isVisible = vizIn;
	}

	/**
	 * Defaults to true: a missing UserDefined property gives null, booleanValue then throws, the
	 * catch logs it and true is returned; a non-Boolean value fails the cast and ends the same
	 * way.
	 */
	public boolean isUserDefined()
	{
		String methodName = MODULE_NAME + "isUserDefined()";
		boolean isUD = true;
		try
		{
			Boolean theBool = (Boolean) getProperty("UserDefined");
			isUD = theBool.booleanValue();
		}
		catch (Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		return isUD;
	}

	public String getXMLString(int indentLevel)
	{
		return "";
	}

	/**
	 * Builds one "key = value" line per entry, in HashMap iteration order, which is not fixed.
	 */
	public String dumpString()
	{
		String methodName = MODULE_NAME + "dumpString()";
		String retVal = "";
		try
		{
			StringBuffer tmpBuf = new StringBuffer();
			for (Iterator it = theProps.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry e = (Map.Entry) it.next();
				tmpBuf.append(e.getKey() + " = " + e.getValue() + "\n");
			}
			retVal = tmpBuf.toString();
		}
		catch (Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		return retVal;
	}

	public boolean isDirty()
	{
		return isDirty;
	}

	public void setDirtyFlag(boolean bIsDirty)
	{
		String methodName = MODULE_NAME + "setDirtyFlag(boolean)";
		isDirty = bIsDirty;
		// If DisplayName is unset, the log line ends with "for " and no name.
		Logger.log(methodName + " b: " + bIsDirty + " for " + getStringProperty("DisplayName"), -1);
	}
	
	public void setParent(IFusionData theParentIn)
	{
		theParent = theParentIn;
	}

	public IFusionData getParent()
	{
		return theParent;
	}
}
