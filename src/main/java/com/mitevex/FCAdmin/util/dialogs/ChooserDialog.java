package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Lets the user pick one entry of a list, or several when multiSelect is set.
 */
public class ChooserDialog extends OkDialog {

    // Constants...
    private static final String MODULE_NAME = "ChooserDialog.";

    private JList choiceList;
    private ArrayList selectedValues = new ArrayList();

    public ChooserDialog(List choices, String title) {
        this(choices, title, false);
    }

    public ChooserDialog(List choices, String title, boolean multiSelect) {
        super(FCAdminFrame.theFrame, 1);
        String methodName = MODULE_NAME + "ctor(List,String,boolean)";
        try {
            setTitle(title);
            setSize(250, 250);
            setLocation(FusionUtils.getCenterPosition(getSize()));
            setResizable(true);

            choiceList = new JList(choices.toArray());
            choiceList.setBorder(new EmptyBorder(new Insets(1, 5, 1, 5)));
            choiceList.addKeyListener(this);
            choiceList.setSelectionMode(multiSelect ?
                    ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
                    ListSelectionModel.SINGLE_SELECTION);
            // A single choice starts on the first entry, so OK always gives one.
            if (!multiSelect && choices.size() > 0) {
                choiceList.setSelectedIndex(0);
            }
            getContentPane().add(new JScrollPane(choiceList), BorderLayout.CENTER);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end ChooserDialog()

    protected void okPressed() {
        selectedValues = new ArrayList(choiceList.getSelectedValuesList());
        super.okPressed();
    }

    protected void cancelPressed() {
        selectedValues = new ArrayList();
        super.cancelPressed();
    }

    /**
     * The entries chosen when OK was pressed, in list order; empty after Cancel.
     */
    public ArrayList getSelectedValues() {
        return selectedValues;
    }

} // end ChooserDialog class
