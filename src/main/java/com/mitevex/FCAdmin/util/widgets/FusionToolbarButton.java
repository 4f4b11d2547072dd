package com.mitevex.FCAdmin.util.widgets;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Toolbar button for an action: shows the action's icon, and its name only when it has no icon.
 * The tooltip is the action's short description.
 */
public class FusionToolbarButton extends JButton {

    public FusionToolbarButton(Action action) {
        super(action);
        setHideActionText(action.getValue(Action.SMALL_ICON) != null);
        setFocusable(false);
        setMargin(new Insets(1, 1, 1, 1));
    }

} // end FusionToolbarButton class
