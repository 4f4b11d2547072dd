/*
 * Builds a modal OK/Cancel dialog with a prompt label above a 20-column text field, using a
 * NumberTextField when numeric is true. The caller shows it with showDialog and then reads
 * getInputString. The field shares the dialog's key listener, so Enter and Escape typed in it act
 * as OK and Cancel.
 */
package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.widgets.NumberTextField;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the user for one line of text (digits only when numeric is set).
 */
public class InputDialog extends OkDialog {

    // Constants...
    private static final String MODULE_NAME = "InputDialog.";

    private JTextField inputField;

    public InputDialog(Frame parent, String prompt, boolean numeric) {
        // Type 1 adds the Cancel button beside OK.
        super(parent, 1);
        String methodName = MODULE_NAME + "ctor(Frame,String,boolean)";
        try {
            inputField = numeric ? new NumberTextField(20) : new JTextField(20);
            inputField.addKeyListener(this);
            JLabel promptLabel = new JLabel(prompt);
            promptLabel.setLabelFor(inputField);

            JPanel panel = new JPanel(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            // REMAINDER ends each row, so the label and the field stack vertically.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets = new Insets(10, 5, 5, 5);
            panel.add(promptLabel, gbc);
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets = new Insets(0, 5, 5, 5);
            panel.add(inputField, gbc);
            getContentPane().add(panel, BorderLayout.CENTER);

            // Packing first lets getSize report the laid-out size that centring needs.
            pack();
            setLocation(FusionUtils.getCenterPosition(getSize()));
            setResizable(false);
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end InputDialog()

    public String getInputString() {
        // Returns the text even after Cancel, so callers check the showDialog result first.
        return inputField.getText();
    }

} // end InputDialog class
