package com.mitevex.FCAdmin.util.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * Border that draws a line of the given thickness and colour under the component.
 */
public class UnderlineBorder extends AbstractBorder {

    private int thickness;
    private Color color;

    public UnderlineBorder(int thickness, Color color) {
        this.thickness = thickness;
        this.color = color;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(color);
        g.fillRect(x, y + height - thickness, width, thickness);
        g.setColor(oldColor);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(0, 0, thickness, 0);
    }

} // end UnderlineBorder class
