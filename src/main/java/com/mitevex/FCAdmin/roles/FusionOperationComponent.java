/*
 * Builds one row of the role editor as a Swing panel: a label with the operation's display name,
 * followed by four check boxes in a single horizontal line laid out by a GridBagLayout.
 */
package com.mitevex.FCAdmin.roles;

import com.mitevex.FCAdmin.interfaces.data.IFusionOperation;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>This class will contain the embedded components necessary to display
 * a combination of check boxes and label information as cohesive row information.
 *
 */

class FusionOperationComponent extends JPanel {

    private static final String MODULE_NAME = "FusionOperationComponent.";

    private IFusionOperation theOp;
    private JLabel opNameLabel;
    /**
     * The four boxes are added in the order enabled, esign, review, approve, the same order as
     * permission indices 0 to 3 in FusionOperation.
     */
    private JCheckBox enabledCheckbox;
    private JCheckBox esignCheckbox;
    private JCheckBox reviewCheckbox;
    private JCheckBox approveCheckbox;

    /**
     * The panel is filled during construction, so the operation must be non-null and already hold
     * its display name; the label text is read only once here.
     */
    public FusionOperationComponent(IFusionOperation op) {
        theOp = op;
        initPanels();
    } // end constructor

    private void initPanels() {
        String methodName = MODULE_NAME + "initPanels()";
        GridBagLayout gbLayout = new GridBagLayout();
        GridBagConstraints gbConstraints = new GridBagConstraints();
        setLayout(gbLayout);

        // One constraints object is reused for every cell. With gridx and gridy left at RELATIVE
        // and gridwidth at 1, each add places the next component to the right of the previous one,
        // anchored west with 20-pixel left and right insets.
        gbConstraints.anchor = GridBagConstraints.WEST;
        gbConstraints.gridwidth = 1;
        gbConstraints.insets = new Insets(0, 20, 0, 20);
        opNameLabel = new JLabel(theOp.getDisplayName());
        add(opNameLabel, gbConstraints);

        gbConstraints.gridwidth = 1;
        enabledCheckbox = new JCheckBox();
        add(enabledCheckbox, gbConstraints);

        esignCheckbox = new JCheckBox();
        add(esignCheckbox, gbConstraints);

        reviewCheckbox = new JCheckBox();
        add(reviewCheckbox, gbConstraints);

        approveCheckbox = new JCheckBox();
        add(approveCheckbox, gbConstraints);



    } // end initPanels

} // end class FusionOperationComponent
