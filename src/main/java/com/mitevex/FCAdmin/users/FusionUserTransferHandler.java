/*
 * Lets Fusion users be dragged out of one JTree. The handler doubles as the Transferable:
 * createTransferable hands back the handler itself, and getTransferData reads the tree's selection
 * only when the data is asked for. Exactly one data flavor, built from the FusionUser class, is
 * offered and accepted. Imports are accepted only on the tree given to the constructor.
 * exportAsDrag, importData and exportDone only log around the superclass call.
 */
package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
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

/**
 * This Transfer Handler implements the Flavors and functionality
 * to handle a Drag and Drop of Fusion Users
 */
public class FusionUserTransferHandler
    extends TransferHandler
    implements Transferable {
  private static final String MODULE_NAME = "FusionUserTransferHandler.";
  private JTree theTree = null;
  private DataFlavor[] theFlavors = null;
  private DataFlavor fusionUserFlava = null;
  
  protected FusionUserTransferHandler(JTree theTree) {
    try {
      this.theTree = theTree;
      theFlavors = new DataFlavor[1];
      // The flavor's representation class is FusionUser, taken from a throwaway instance;
      // canImport and isDataFlavorSupported match offered flavors against it with equals.
      fusionUserFlava = new DataFlavor(
	  new FusionUser("dummy").getClass(),"Fusion User");
      theFlavors[0] = fusionUserFlava;
    } catch(Exception e) {
      Logger.log(MODULE_NAME+"Constructor: "+e.getMessage(),
		 10);
    }//CATCH
  }
  
  public void exportAsDrag(JComponent comp, InputEvent e, int action) {
    String logBase = MODULE_NAME+"exportAsDrag(JComponent,InputEvent,int)";
    super.exportAsDrag(comp,e,action);
    Logger.log(logBase,6);
  }
  
  public boolean importData(JComponent comp, Transferable t) {
    String logBase = MODULE_NAME+"importData(JComp,Transferable)";
    boolean retval = super.importData(comp,t);
    Logger.log(logBase,6);
    return retval;
  }
  
  public boolean canImport(JComponent comp, DataFlavor[] flavors) {
    String logBase = MODULE_NAME+"canImport(JComp,DataFlavor[])";
    int index = 0, index2 = 0;
    boolean retval = false;
    Logger.log(logBase,6);
    // True only when comp is this handler's tree and at least one offered flavor equals the Fusion
    // User flavor; the retval check stops the outer loop after the first match.
    if( comp.equals(theTree) ) {
      for( index = 0; index<flavors.length; index++ ) {
	if( retval ) break;
	for( index2 = 0; index2<theFlavors.length; index2++ ) {
	  if( flavors[index].equals(theFlavors[index2]) ) {
	    retval = true;
	    Logger.log(logBase+" returning true.",8);
	    break;
	  }//IF
	}//FOR
      }//FOR
    }//IF
    return retval;
  }
  
  protected Transferable createTransferable(JComponent c) {
    String logBase = MODULE_NAME+"createTransferable(JComp)";
    FusionUserTransferHandler retval = null;
    if( c.equals(theTree) ) {
      // The data is not captured here but read from the tree's selection later, in
      // getTransferData; returning null for any other component means no transfer starts from it.
      retval = this;
    }//IF
    Logger.log(logBase+" retval: "+retval,6);
    return retval;
  }
  
  protected void exportDone(JComponent c, Transferable t, int action) {
    String logBase = MODULE_NAME+"exportDone(JComp,Transferable,int)";
    super.exportDone(c,t,action);
    Logger.log(logBase,6);
  }

  public int getSourceActions(JComponent c) {
    String logBase = MODULE_NAME+"getSourceActions(JComp)";
    // Drags from the tree may either move or copy the users.
    int retval = TransferHandler.MOVE | TransferHandler.COPY;
    Logger.log(logBase,6);
    return retval;
  }
  
  public DataFlavor[] getTransferDataFlavors() {
    Logger.log(MODULE_NAME+"getTransferDataFlavors()",6);
    return theFlavors;
  }
  
  public boolean isDataFlavorSupported(DataFlavor d) {
    Logger.log(MODULE_NAME+"isDataFlavorSupported(DataFlavor)",
	       6);
    boolean retval = false;
    for( int i = 0; i<theFlavors.length; i ++ ) {
      if( theFlavors[i].equals(d) ) {
	retval = true;
	break;
      }//IF
    }//FOR
    return retval;
  }
  
  /**
   * Returns an ArrayList of the IFusionUser objects held by the selected nodes, whatever flavor d
   * is, skipping selected group or other nodes. With nothing selected, getSelectionPaths returns
   * null, the loop throws, and the empty list comes back; any other failure likewise returns the
   * users gathered so far.
   */
  public Object getTransferData(DataFlavor d)
  throws UnsupportedFlavorException, IOException {
    String logBase = MODULE_NAME+"getTransferData(DataFlavor)";
    ArrayList retval = new ArrayList();
    TreePath[] selPaths = null;
    Logger.log(logBase,6);
    try {
      selPaths = theTree.getSelectionModel().getSelectionPaths();
      for( int i=0; i<selPaths.length; i++ ) {
	Object nodeObj = ((DefaultMutableTreeNode)
		selPaths[i].getLastPathComponent()).getUserObject();
	if( nodeObj instanceof IFusionUser ) {
	  retval.add(nodeObj);
	}//IF
      }//FOR
    } catch(Exception tae) { }
    return retval;
  }
}  //FusionUserTransferHandler
