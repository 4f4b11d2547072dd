/*
 * Lets the user drag instrument configurations out of one JTree and accepts drops onto that same
 * tree. The handler is also its own Transferable, because createTransferable hands back this
 * object. So the dragged data is not captured when the drag starts; it is read from the tree's
 * current selection whenever getTransferData is called. canImport and isDataFlavorSupported both
 * test against the one flavour built in the constructor, and the remaining overrides defer to
 * TransferHandler and add logging.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.data.IInstrumentConfig;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class InstrumentConfigTransferHandler extends TransferHandler
														implements Transferable {
	private final static String MODULE_NAME = "InstrumentConfigTransferHandler.";
	private JTree theTree = null;
	private DataFlavor[] theFlavors;
	private DataFlavor icFlava;

	/**
	 * The flavour's representation class comes from a temporary InstrumentConfig instance. If
	 * building it throws, the failure is only logged.
	 */
	protected InstrumentConfigTransferHandler(JTree t) {
	  try {
	  	theTree = t;
  		theFlavors = new DataFlavor[1];
  		icFlava = new DataFlavor(new InstrumentConfig("dummy").getClass(),
  			"Fusion Instrument Configuration");
  	  theFlavors[0] = icFlava;
	  } catch (Exception e) {
			Logger.log(MODULE_NAME + "Constructor: " + e.getMessage(), 10);
	  }
	}

	public void exportAsDrag(JComponent comp, InputEvent e, int action) {
  	final String MODULE = MODULE_NAME + "exportAsDrag(JComponent,InputEvent,int)";
  	super.exportAsDrag(comp, e, action);
	  Logger.log(MODULE, 6);
	}

	public boolean importData(JComponent comp, Transferable t) {
  	final String MODULE = MODULE_NAME + "importData(JComp,Transferable)";
  	boolean retval = super.importData(comp, t);
	  Logger.log(MODULE, 6);

	  return retval;
	}

	public boolean canImport(JComponent comp, DataFlavor[] flavors) {
  	final String MODULE = MODULE_NAME + "canImport(JComp,DataFlavor[])";
  	boolean retval = false;
	  Logger.log(MODULE, 6);
	  // Accepts only the tree given to the constructor, and only when some offered flavour equals
	  // the instrument-configuration flavour. The break leaves just the inner loop, and the
	  // !retval test stops the outer one. An empty flavours array yields false.
	  if (comp.equals(theTree)) {
		  for (int i = 0; i < flavors.length && !retval; i++) {
			  for (int f = 0; f < theFlavors.length; f++) {
				  if (flavors[i].equals(theFlavors[f])) {
				  	retval = true;
				  	Logger.log(MODULE + " returning true.", 7);
				  	break;
				  }
			  }
		  }
	  }
	  return retval;
	}

	protected Transferable createTransferable(JComponent comp) {
  	final String MODULE = MODULE_NAME + "createTransferable(JComp)";
		InstrumentConfigTransferHandler retval = null;

  	// Returning null for any other component means no transfer starts from it.
  	if (comp.equals(theTree)) retval = this;

	  Logger.log(MODULE + " retval: " + retval, 6);
	  return retval;
	}

	protected void exportDone(JComponent comp, Transferable trans,
														int action) {
  	final String MODULE = MODULE_NAME + "exportDone(JComp,Transferable,int)";
  	super.exportDone(comp, trans, action);
	  Logger.log(MODULE, 6);
	}

	public int getSourceActions(JComponent comp) {
  	final String MODULE = MODULE_NAME + "getSourceActions(JComp)";
  	int retval = COPY_OR_MOVE;
	  Logger.log(MODULE, 6);

	  return retval;
	}
	
	public DataFlavor[] getTransferDataFlavors() {
  	final String MODULE = MODULE_NAME + "getTransferDataFlavors()";
	  Logger.log(MODULE, 6);
	  return theFlavors;
	}
	
	public boolean isDataFlavorSupported(DataFlavor flava) {
  	final String MODULE = MODULE_NAME + "isDataFlavorSupported(DataFlavor)";
  	boolean retval = false;
	  Logger.log(MODULE, 6);
	  for (int i = 0; i < theFlavors.length; i++) {
		  if (theFlavors[i].equals(flava)) {
			  retval = true;
			  break;
		  }
	  }
	  return retval;
	}
	
	public Object getTransferData(DataFlavor flava)
	  throws UnsupportedFlavorException, IOException {
  	final String MODULE = MODULE_NAME + "getTransferData(DataFlavor)";
  	// The requested flavour is not consulted, so the result is always a list, possibly empty.
  	ArrayList retval = new ArrayList();

	  Logger.log(MODULE, 6);
	  try {
		  // getSelectionPaths returns null when nothing is selected. That exception, like a failed
		  // cast, is swallowed and whatever list was gathered is returned. Non-configuration nodes
		  // are skipped, so selecting one group and two configs yields a list of two.
		  TreePath[] items = theTree.getSelectionModel().getSelectionPaths();
		  for (int i = 0; i < items.length; i++) {
			  DefaultMutableTreeNode node =
			  	(DefaultMutableTreeNode)items[i].getLastPathComponent();
			  Object data = node.getUserObject();
			  if (data instanceof IInstrumentConfig) retval.add(data);
		  }
		} catch (Exception e) {}

	  return retval;
	}
}
