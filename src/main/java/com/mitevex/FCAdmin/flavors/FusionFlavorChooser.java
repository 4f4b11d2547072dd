/*
 * Dialog holding a single combo of the available flavors. FlavorManager.showFlavorChooser builds
 * it, calls showDialog, and reads getSelectedFlavor only when the result is ID_OK.
 */
package com.mitevex.FCAdmin.flavors;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.OkDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Fusion flavor chooser dialog.
 *
 * @see     com.mitevex.FCAdmin.util.dialogs.OkDialog
 */
public class FusionFlavorChooser extends OkDialog
{
  private static final String MODULE_NAME = "FusionFlavorChooser.";

  /** The selected flavor combo object. */
  private JComboBox flavorCombo;
  
  /** The selected flavor object. */
  private IFusionFlavor selectedFlavor;

  /** Ctor. */
  protected FusionFlavorChooser()
  {
    super(FCAdminFrame.theFrame, 1);

    // The size is set before centering because getCenterPosition works from the current size.
    this.setSize(225, 120);
    this.setLocation(FusionUtils.getCenterPosition(this.getSize()));

    selectedFlavor = null;
    
    // Items come from FlavorManager's available flavors, so the combo is empty until licenses have
    // been loaded and that list built.
    flavorCombo = new FusionFlavorCombo();
    // Key presses in the combo reach the dialog's own key handling.
    flavorCombo.addKeyListener(this);

    JPanel mainPanel = new JPanel();

    mainPanel.setLayout(new GridBagLayout());
    GridBagConstraints g = new GridBagConstraints();

    g.anchor = GridBagConstraints.CENTER;
    g.insets = new Insets(10, 5, 0, 5); // Top,Left,Bot,Right
    g.gridwidth = GridBagConstraints.REMAINDER; //end row
    g.gridheight = 1;
    mainPanel.add(flavorCombo, g);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    setTitle(FusionUtils.getResourceString("FlavorSelectTitle", "Please Select a Data System", "com.mitevex.FCAdmin.FCAdminStrings"));
  } // End CTOR

  /**
   * @see com.mitevex.FCAdmin.util.dialogs.OkDialog#okPressed()
   */
  protected void okPressed()
  {
    // Get selected item from combo
    selectedFlavor = ((IFusionFlavor)flavorCombo.getSelectedItem());
    // The selection is stored before the base handler runs; with an empty combo it is null.
    super.okPressed();
  } // End okPressed
  
  /**
   * @see com.mitevex.FCAdmin.util.dialogs.OkDialog#cancelPressed()
   */
  protected void cancelPressed()
  {
    // Cleared so a cancelled dialog reports no flavor, even after an earlier OK.
    selectedFlavor = null;
    super.cancelPressed();
  } // End cancelPressed
  
  public IFusionFlavor getSelectedFlavor()
  {
    return selectedFlavor;
  }
  
  
} // End FusionFlavorChooser
