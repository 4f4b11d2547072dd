/*
 * Draws each row of the instrument-configuration tree as a label at least LABEL_WIDTH pixels wide,
 * in plain type unless the row is one of two named groups. Group rows get the open or closed
 * folder icon according to expansion, and the two special groups show bold display strings taken
 * from InstrumentConfigManager.theResources. Configuration rows get an icon from their flavour,
 * which is looked up through the application's FlavorManager, with a separate icon when the
 * configuration carries a license. Any exception is logged and the label is returned as far as it
 * got.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfigGroup;
import com.mitevex.FCAdmin.interfaces.manager.IFlavorManager;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class InstrumentConfigTreeCellRenderer extends DefaultTreeCellRenderer
	implements IInstrumentConfigProperties {
	private final static String MODULE_NAME = "InstrumentConfigTreeCellRenderer.";
	private static final int LABEL_WIDTH = 400; //pixels

  private String allConfigsDisplayString = //Default
  	InstrumentConfigManager.theResources.allConfigsDisplay;
  private String commonConfigsDisplayString = //Default
  	InstrumentConfigManager.theResources.commonConfigsDisplay;

  private Icon leafIcon, disabledLeafIcon;

  public InstrumentConfigTreeCellRenderer(Icon leaf, Icon diLeaf) {
	  super();
	  leafIcon = leaf;
	  disabledLeafIcon = diLeaf;
	  setLeafIcon(leafIcon);
  }
  
	public Component getTreeCellRendererComponent(
	  JTree tree,
	  Object value,
	  boolean sel,
	  boolean expanded,
	  boolean leaf,
	  int row,
	  boolean hasFocus) {
  	final String MODULE = MODULE_NAME + "getTreeCellRendererComponent(...)";
  
	  // The base renderer returns itself, so one label serves every row, and each setting below
	  // must be reset on each call or it carries into the next row.
	  Component retval = super.getTreeCellRendererComponent(tree, value, sel,
	    expanded, leaf, row, hasFocus);
	  
	  try {
	  	JLabel lRet = (JLabel)retval;
	  	Font f = lRet.getFont();
		  // Deriving PLAIN from the current font undoes bold left from an earlier group row.
		  lRet.setFont(f.deriveFont(Font.PLAIN));
		  setLeafIcon(leafIcon);
		  // Clearing the preferred size makes getPreferredSize measure the current text instead of
		  // reusing a width forced for an earlier row. For example, text 250 pixels wide is
		  // widened to 400, while text 520 pixels wide is kept.
		  lRet.setPreferredSize(null);
		  Dimension dim = lRet.getPreferredSize();
		  if (dim.width < LABEL_WIDTH) {
		  	dim.width = LABEL_WIDTH;
		    lRet.setSize(dim);
		    lRet.setPreferredSize(dim);
		  }
		
		  Logger.log(MODULE + " value: " + value.getClass().getName(), 5);
		  if (value instanceof DefaultMutableTreeNode) {
		  	Object userObject = ((DefaultMutableTreeNode)value).getUserObject();
		  	if (userObject instanceof IInstrumentConfigGroup) {
		  		IInstrumentConfigGroup group = (IInstrumentConfigGroup)userObject;
		  		// Interning both sides lets == compare contents. Other group names keep the base
		  		// renderer's text.
		  		if (group.getGroupName().intern() ==
		  			"<html><b>All Configs</b></html>".intern()) {
	          lRet.setText(allConfigsDisplayString);
	          lRet.setFont(f.deriveFont(Font.BOLD));
		  		} else if (group.getGroupName().intern() ==
		  						"Common Configs".intern()) {
		        lRet.setText(commonConfigsDisplayString);
		        lRet.setFont(f.deriveFont(Font.BOLD));
		  		}
			    if (expanded) lRet.setIcon(getOpenIcon());
			    else lRet.setIcon(getClosedIcon());
		  	} else if (userObject instanceof IInstrumentConfig) {
		  		IInstrumentConfig config = (IInstrumentConfig)userObject;
		  		// A non-Integer property value throws ClassCastException here, which the outer
		  		// catch logs.
		  		Integer flavorKey =
		  		 (Integer)config.getProperty("FC_HPLC_FusionFlavor");
		  		IFlavorManager flavorManager = (IFlavorManager)FCAdmin.
		  			getManagers().get("FlavorManager");
		  		IFusionFlavor flavor = flavorManager.getFlavor(flavorKey);
			  	boolean licensed = false;
			  	String theLicense = config.getStringProperty("FusionChannelLicense");
			  	// A license counts only when it is non-blank and not "NoneSelected", so "  " and
			  	// "NoneSelected" both leave licensed false.
			  	if (theLicense != null &&
			  			!theLicense.trim().equals("") &&
			  			theLicense.intern() != "NoneSelected".intern()) {
			  		licensed = true;
			  	}
		  		if (flavor != null) {
		  			Icon i;
			  		if (licensed) i =
			  			(Icon)flavor.getProperty("LicenseIcon");
			  		else i =
			  			(Icon)flavor.getProperty("Icon");

			  		// If the flavour lacks that icon, the base renderer's icon stays.
			  		if (i != null) lRet.setIcon(i);
		  		} else {
			  		lRet.setIcon(leafIcon);
		  		}
		  	}
		  }
		} catch (Exception e) {
			FusionUtils.logError(MODULE, "Failed", e);
		}
	  
	  return retval;
	}
}
