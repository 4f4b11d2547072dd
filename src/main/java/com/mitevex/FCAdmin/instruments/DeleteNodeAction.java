/*
 * Swing action bound to the Delete key without modifiers that asks the instrument config manager
 * to delete its selected node, using the manager's shared tooltip text and icon.
 */
package com.mitevex.FCAdmin.instruments;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IInstrumentConfigProperties;
import com.mitevex.FCAdmin.util.FusionAction;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class DeleteNodeAction
  extends FusionAction
  implements IFCAdminProperties,
             IInstrumentConfigProperties {

     private static final String MODULE_NAME = "DeleteNodeAction.";

     private InstrumentConfigManager theManager;

     protected DeleteNodeAction(InstrumentConfigManager theManager, String label) {
          super(label, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));

          this.theManager = theManager;

          // A failure fetching the tooltip or icon is only logged; the action still works without
          // them.
          try {
               putValue("ShortDescription", InstrumentConfigManager.theResources.deleteConfigTooltip);
               putValue("SmallIcon", InstrumentConfigManager.theResources.deleteConfigIcon);
          } catch (Exception err) {
               Logger.log("ctor  problem",10);
               Logger.logStackTrace(err);
          }
     }

     public void actionPerformed(ActionEvent evt){

          // Invocations while the action is disabled are ignored.
          if (this.isEnabled()) {
               theManager.deleteSelectedNode();
          }
     }
}
