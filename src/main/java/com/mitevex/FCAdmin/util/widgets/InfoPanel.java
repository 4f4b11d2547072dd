/*
 * Wraps a read-only, word-wrapping text area in a titled border; setTitle and setText change the
 * title and the text later.
 */
package com.mitevex.FCAdmin.util.widgets;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Titled panel with the information text shown below an editor.
 */
public class InfoPanel extends JPanel {

    /**
     * Kept so setTitle can change the title after construction.
     */
    private TitledBorder border = new TitledBorder("");
    private JTextArea textArea = new JTextArea();

    public InfoPanel() {
        setLayout(new BorderLayout());
        setBorder(border);
        textArea.setEditable(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // Transparent and unfocusable, so the text looks part of the panel and tabbing skips it.
        textArea.setOpaque(false);
        textArea.setFocusable(false);
        add(textArea, BorderLayout.CENTER);
    }

    public void setTitle(String title) {
        border.setTitle(title);
        // Changing a border's title does not repaint on its own.
        repaint();
    }

    public void setText(String text) {
        textArea.setText(text);
    }

    public Component getComponent() {
        return this;
    }

} // end InfoPanel class
