package com.mitevex.FCAdmin.util;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Base of the program's actions: a named action with an optional keystroke and a visible flag
 * that says whether menus and toolbars should show it.
 */
public abstract class FusionAction extends AbstractAction {
    private KeyStroke theKeyStroke;
    private boolean visible = true;

    public FusionAction(String name) {
        this(name, null);
    }

    public FusionAction(String name, KeyStroke keyStroke) {
        super(name);
        theKeyStroke = keyStroke;
        if (keyStroke != null) {
            putValue(ACCELERATOR_KEY, keyStroke);
        }
    }

    public KeyStroke getKeyStroke() {
        return theKeyStroke;
    }

    public String getName() {
        return (String) getValue(NAME);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
