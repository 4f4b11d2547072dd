package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.dialogs.OkDialog;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
* Class to show all available users for adding to the chosen
* user group.
*
**/
public class FusionUserChooser
  extends OkDialog
  implements IFusionUserProperties
  {

  private static final String MODULE_NAME = "FusionUserChooser.";

  /**
   * Only users in the list handed to the constructor can be picked. Several users can be chosen at
   * once.
   */
  private JList userList;
  private ArrayList selectedValues;

  /**
   * Pops up a dialog to choose the users that will be added to
   * the selected group node.
   *
   * @param vec a List containing the users to choose from
   * @param selectedNodeName String name of the selected node -
   * this is just used to help title the dialog, could be null.
   */
  protected FusionUserChooser(List vec, String selectedNodeName) {

    // A null selectedNodeName appears as the text "null" in the title.
    super(FCAdminFrame.theFrame, 1);

    this.setSize(200, 200);
    this.setLocation(FusionUtils.getCenterPosition(this.getSize()));
    String prefixStr = FusionUtils.getResourceString("UserChooserTitle",
                                                     "Adding Users to Group",
                                                     "com.mitevex.FCAdmin.users.UserManagerStrings");
    this.setTitle(new StringBuffer().append(prefixStr).append(" ").append(selectedNodeName).toString());
    this.setResizable(true);
    initPanel(vec);
    }

  private void initPanel(List vec) {
    String methodName = new StringBuffer().append(MODULE_NAME).append("initPanel(Object[])").toString();

    int numElements = vec.size();
    // The List is copied into an array, which is the form the JList constructor used here takes.
    Object[] tmpUsers = new Object[numElements];

    for (int i = 0; i < numElements; i++) {
      tmpUsers[i] = vec.get(i);
      }

    this.userList = new JList(tmpUsers);
    this.userList.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
    // Key presses in the list are routed to this dialog's own key handling.
    this.userList.addKeyListener(this);
    this.userList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    JPanel chooserPanel = new JPanel();
    chooserPanel.setLayout(new BorderLayout());
    chooserPanel.add(new JScrollPane(userList), BorderLayout.CENTER);
    this.getContentPane().add(chooserPanel, BorderLayout.CENTER);
    }

  public void okPressed() {
    String methodName = new StringBuffer().append(MODULE_NAME).append("okPressed()").toString();

    // Built fresh on each OK, so the result only holds the entries selected at that moment.
    selectedValues = new ArrayList();
    Object[] tmpArr = userList.getSelectedValues();
    for (int i = 0; i < tmpArr.length; i++) {
      selectedValues.add(tmpArr[i]);
      }
    super.okPressed();
    }

  public void cancelPressed() {
    String methodName = new StringBuffer().append(MODULE_NAME).append("cancelPressed()").toString();

    // Cancel yields an empty list, so callers treat it the same as choosing nothing.
    this.selectedValues = new ArrayList();
    super.cancelPressed();
    }

/**
* Grab the users the user has chosen for adding to the group
* in the UserManager
*
* @return an ArrayList containing the chosen entries
*/
  public ArrayList getSelectedValues() {
    return selectedValues;
    }
  }
