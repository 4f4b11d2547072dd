package com.mitevex.FCAdmin.flavors;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.util.Iterator;

import javax.swing.JComboBox;

/**
 * Combo box for selecting Fusion flavors.
 *
 * @see     com.mitevex.FCAdmin.interfaces.props.IFlavorProperties
 */
public class FusionFlavorCombo extends JComboBox
{
  private static final String MODULE_NAME = "FusionFlavorCombo.";

  /**
   * Ctor.
   */
  protected FusionFlavorCombo()
  {
    init();
  } // End CTOR

  /**
   * Populates the contents of this with the available flavors.
   */
  private void init()
  {
    String strMethodName = MODULE_NAME + "init()";
    try
    {
      // The renderer is set before items are added, so the first display already shows flavor
      // names and icons.
      setRenderer(new FusionFlavorListCellRenderer());
      IFlavorManager flavMan = (IFlavorManager)FCAdmin.getManagers().get("FlavorManager");
      // Only licensed flavors are listed. Before the first license update the list is empty, and
      // OK then yields a null selection.
      for(Iterator itFlav = flavMan.getAvailableFlavors(); itFlav.hasNext();)
      {
        addItem(itFlav.next());
      }
    }
    catch(Exception e)
    {
      FusionUtils.logError(strMethodName, "Failed", e);
    }
  } // End init

} // End FusionFlavorCombo
