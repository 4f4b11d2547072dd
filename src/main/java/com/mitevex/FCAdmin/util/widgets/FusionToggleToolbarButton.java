package com.mitevex.FCAdmin.util.widgets;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JToggleButton;

/**
 * Toggle toolbar button for an action, shown like FusionToolbarButton.
 */
public class FusionToggleToolbarButton extends JToggleButton {

    public FusionToggleToolbarButton(Action action) {
        super(action);
        setHideActionText(action.getValue(Action.SMALL_ICON) != null);
        setFocusable(false);
        setMargin(new Insets(1, 1, 1, 1));
    }

} // end FusionToggleToolbarButton class
