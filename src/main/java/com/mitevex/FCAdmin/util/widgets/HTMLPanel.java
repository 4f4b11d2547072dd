package com.mitevex.FCAdmin.util.widgets;

import javax.swing.JEditorPane;

/**
 * Read-only pane that renders report HTML; setText replaces the report.
 */
public class HTMLPanel extends JEditorPane {

    public HTMLPanel(String text) {
        super("text/html", text);
        setEditable(false);
    }

    /** Shows the report from its top, where the newest entries are. */
    public void setText(String text) {
        super.setText(text);
        setCaretPosition(0);
    }

} // end HTMLPanel class
