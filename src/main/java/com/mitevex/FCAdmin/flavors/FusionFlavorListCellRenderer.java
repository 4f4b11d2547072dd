/*
 * Draws each flavor entry in the flavor combo as its icon plus its CDS display name, on top of the
 * default list cell rendering.
 */
package com.mitevex.FCAdmin.flavors;

import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Cell renderer for Fusion flavor display.
 *
 * @see     com.mitevex.FCAdmin.interfaces.props.IFlavorProperties
 */
class FusionFlavorListCellRenderer extends DefaultListCellRenderer
{
  private static final String MODULE_NAME = "FusionFlavorListCellRenderer";

  /**
   * Ctor.
   */
  protected FusionFlavorListCellRenderer()
  {
    super();
  } // End CTOR
  
  /**
   * @see javax.swing.ListCellRenderer#getListCellRendererComponent(JList,Object,int,boolean,boolean)
   */
  public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    String strMethodName = MODULE_NAME + "getListCellRendererComponent(JList,Object,int,boolean,boolean)";

    // The base call applies selection colours and focus; only the icon and text are replaced
    // below.
    Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    try
    {
      // Other values, such as null when nothing is selected, keep the base rendering.
      if (value instanceof IFusionFlavor)
      {
        IFusionFlavor theFlavor = (IFusionFlavor)value;
        if (comp instanceof JLabel)
        {
          JLabel theLabel = (JLabel)comp;
          theLabel.setIcon((Icon)theFlavor.getProperty("Icon"));
          theLabel.setText(theFlavor.getStringProperty("CDSDisplayName"));
        }
      }
    }
    catch(Exception e)
    {
      // On failure the base component is still returned, so the cell still draws.
      FusionUtils.logError(strMethodName, "Failed", e);
    }
    return comp;
  }
} // End FusionFlavorListCellRenderer
