/*
 * Declares the shared contract of data objects: saving to and restoring from DOM elements,
 * building a change-log element, keyed property access, visibility, dirtiness and a parent link.
 */
package com.mitevex.FCAdmin.interfaces.data;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A data object holding its values in a property map (see util/FusionData).
 */
public interface IFusionData {
    public Element storeState(Document theDoc);

    public void restoreState(Element theNode);

    /**
     * The managers that collect change logs skip any null result, which they take to mean nothing
     * changed.
     */
    public Element getChangeLog(Document listDoc);

    public void setChangeLogName(String nameIn);

    public String getChangeLogName();

    public Object getProperty(Object propIn);

    public void setProperty(Object keyIn, Object valIn);

    public String getStringProperty(Object propIn);

    public String getHashKey();

    public boolean isVisible();

    public void setVisible(boolean vizIn);

    public boolean isUserDefined();

    public String getXMLString(int indentLevel);

    public String dumpString();

    public boolean isDirty();

    public void setDirtyFlag(boolean bIsDirty);

    public void setParent(IFusionData theParentIn);

    public IFusionData getParent();
}
