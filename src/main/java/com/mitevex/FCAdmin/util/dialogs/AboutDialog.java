package com.mitevex.FCAdmin.util.dialogs;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class AboutDialog extends OkDialog implements KeyListener {

    // Constants...
    private static final String MODULE_NAME = "AboutDialog.";

    // Static widgets...
    private JLabel imageLabel;
    private JLabel productNameLabel;
    private JLabel versionLabel;
    private JLabel fingerprintLabel;
    private JTextField fingerprintField;
    private JLabel regKeyLabel;
    private JTextField regKeyField;

    private JLabel[] copyriteLabels;

    // ===============================================================================
    // AboutDialog - creates an OK dialog initialized to display
    // basic information about a product.
    // ===============================================================================
    public AboutDialog(Frame parent, String imagePath,
                       String productName, String version, String[] copyrite) {
        super(parent, 0);
        initPanels(imagePath, productName, version, copyrite);
        // Runs after initPanels has called pack(), so getSize() is the laid-out size that
        // FusionUtils.getCenterPosition works from.
        setLocation(FusionUtils.getCenterPosition(getSize()));
    } // end AboutDialog()

    // ===============================================================================
    // initPanels - initializes an empty JPanel with basic product information.
    // ===============================================================================
    private void initPanels(String imagePath,
                            String productName, String version, String[] copyrite) {

        String methodName = MODULE_NAME + "initPanels(String,String,String,String)";

        Logger.log(methodName + " ----> using image: " + imagePath, 7);
        try {

            JPanel mainPanel = new JPanel();
            mainPanel.setLayout(new BorderLayout());
            mainPanel.addKeyListener(this);

            // Add product image.
            imageLabel = new JLabel(FusionUtils.loadIcon(imagePath));
            // The image takes CENTER and the info panel goes to SOUTH, so all text sits below the
            // picture.
            mainPanel.add(imageLabel, BorderLayout.CENTER);

            // Add product info.
            JPanel infoPanel = new JPanel();
            infoPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.insets = new Insets(5, 5, 0, 5);
            // REMAINDER ends the row after each component, stacking everything added with gbc in
            // one column. The same gbc object is mutated and reused below, so every later inset or
            // width change carries forward to the following adds.
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            productNameLabel = new JLabel(productName);
            versionLabel = new JLabel(version);
            //Add fingerprint data
            fingerprintLabel = new JLabel(FCAdmin.theResources.fingerprintLabel);
            fingerprintField = new JTextField(FCAdmin.fingerprint);
            fingerprintField.setEditable(false);
            fingerprintField.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
            // Sizing the borderless field to its own text plus one column shows the whole value,
            // for example 17 columns for a 16-character fingerprint. The field is built even when
            // the fingerprint is null, but it is only added further down when the fingerprint is
            // non-null.
            fingerprintField.setColumns(fingerprintField.getText().length() + 1);
            fingerprintLabel.setLabelFor(fingerprintField);
            fingerprintField.addKeyListener(this);
            //Add registration key
            regKeyLabel = new JLabel(FCAdmin.theResources.regKeyLabel);
            regKeyField = new JTextField(FCAdmin.encryptKey);
            regKeyField.setEditable(false);
            regKeyField.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
            // When the key equals this fixed sentinel string, the field shows the unregistered
            // label instead of the key.
            if (FCAdmin.encryptKey.equals("deadbeef")) {
                regKeyField.setText(FCAdmin.theResources.unregisteredLabel);
            }

            // Computed after the possible text replacement, so the width fits whichever text is
            // actually displayed.
            regKeyField.setColumns(regKeyField.getText().length() + 1);
            regKeyLabel.setLabelFor(regKeyField);
            regKeyField.addKeyListener(this);

            //begin product name, version
            JPanel labelsPanel = new JPanel();
            labelsPanel.setLayout(new GridBagLayout());
            labelsPanel.add(productNameLabel, gbc);
            infoPanel.add(labelsPanel, gbc);
            // Dropping the top inset from 5 to 0 keeps the version line directly under the product
            // name.
            gbc.insets = new Insets(0, 5, 0, 5);
            infoPanel.add(versionLabel, gbc);
            //end product name, version

            //Add fingerprint and encryption key to about box
            if (FCAdmin.fingerprint != null) {
                JPanel fingerPanel = new JPanel();
                fingerPanel.setLayout(new GridBagLayout());
                fingerPanel.addKeyListener(this);
                gbc.insets = new Insets(0, 3, 0, 0);
                // A gridwidth of 1 lets the label and field share a row, and REMAINDER on the
                // field closes it. The 20-pixel left inset then indents the whole row inside
                // infoPanel.
                gbc.gridwidth = 1;
                fingerPanel.add(fingerprintLabel, gbc);
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                fingerPanel.add(fingerprintField, gbc);
                gbc.insets = new Insets(0, 20, 0, 5);
                infoPanel.add(fingerPanel, gbc);

                JPanel regKeyPanel = new JPanel();
                regKeyPanel.setLayout(new GridBagLayout());
                regKeyPanel.addKeyListener(this);
                gbc.insets = new Insets(0, 3, 0, 0);
                gbc.gridwidth = 1;
                regKeyPanel.add(regKeyLabel, gbc);
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                regKeyPanel.add(regKeyField, gbc);
                gbc.insets = new Insets(0, 20, 0, 5);
                infoPanel.add(regKeyPanel, gbc);
            }
            JSeparator separator = new JSeparator();
            // Each separator takes the image's preferred width and is 2 pixels high, so the rules
            // span the picture above.
            separator.setPreferredSize(new Dimension(imageLabel.getPreferredSize().width, 2));
            gbc.insets = new Insets(10, 5, 10, 5);
            infoPanel.add(separator, gbc);

            // Add one label per copyright line.
            gbc.insets = new Insets(0, 5, 0, 5);
            // A null copyrite array throws here. The catch then logs it, and the rest of the
            // layout and the pack() call are skipped.
            for (int i = 0; i < copyrite.length; i++) {
                infoPanel.add(new JLabel(copyrite[i]), gbc);
            }

            separator = new JSeparator();
            separator.setPreferredSize(new Dimension(imageLabel.getPreferredSize().width, 2));
            gbc.insets = new Insets(10, 5, 10, 5);
            infoPanel.add(separator, gbc);

            mainPanel.add(infoPanel, BorderLayout.SOUTH);

            getContentPane().add(mainPanel, BorderLayout.CENTER);
            // Sizes the dialog to the preferred sizes of its content, which the constructor then
            // relies on for positioning.
            pack();

        } catch (Exception e) {
            // Failures are logged and swallowed, so the constructor still completes and positions
            // a possibly partial dialog.
            FusionUtils.logError(methodName, "Failed", e);
        }
    } // end initPanels()


    // for easter egg
    public void keyTyped(KeyEvent k) {
    }

    public void keyPressed(KeyEvent k) {
        if ((k.getKeyCode() == k.VK_I) &&
                ((k.getModifiers() & k.ALT_MASK) != 0)) {
            JOptionPane.showMessageDialog(FCAdminFrame.theFrame,
                    "Written in its entirety by Alex Sample.",
                    FCAdminFrame.frameTitle, JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * Required by KeyListener and left empty.
     */
    public void keyReleased(KeyEvent k) {
    }

}  // end AboutDialog class
