/*
 * Renders the nodes of the autosampler configuration tree with a leaf icon loaded from an image
 * resource and a minimum label width. The constructor takes the icon path from the
 * ASManagerStrings bundle and loads it relative to the FCAdmin class, which is looked up once and
 * cached in a static field. getTreeCellRendererComponent lets the default renderer build the label
 * and then widens it.
 */
package com.mitevex.FCAdmin.autosamplers;

import com.mitevex.FCAdmin.interfaces.props.IAutosamplerConfigProperties;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer for the tree nodes in {@link AutosamplerConfigTreePanel}.
 * Provides a custom icon for the leaves and allows the width to be specified.
 */
class AutosamplerConfigTreeCellRenderer extends DefaultTreeCellRenderer implements IAutosamplerConfigProperties
{
    private static final String MODULE_NAME = "AutosamplerConfigTreeCellRenderer.";

    private static final int LABEL_WIDTH = 400;

    /**
     * Creates an AutosamplerConfigTreeCellRenderer.
     */
    protected AutosamplerConfigTreeCellRenderer()
    {
        // get the icon for Autosampler leaf nodes
        try
        {
            String imageName = FusionUtils.getResourceString("AutosamplerLeafIcon", "images/green_dot13.png", "com.mitevex.FCAdmin.autosamplers.ASManagerStrings");
            // The class is loaded by name only on first use and kept in fcAdminClass, so later
            // renderers reuse it; a missing class comes out of loadClass as NoClassDefFoundError.
            Class theClass = (fcAdminClass != null) ? fcAdminClass : (fcAdminClass = loadClass("com.mitevex.FCAdmin.FCAdmin"));
            URL imageURL = theClass.getResource(imageName);
            Image theImage = Toolkit.getDefaultToolkit().getImage(imageURL);
            ImageIcon theLeafIcon = new ImageIcon(theImage);
            setLeafIcon(theLeafIcon);
        }
        catch (Exception e) {}
    }

    public Component getTreeCellRendererComponent(JTree tree,
                Object value,
                boolean sel,
                boolean expanded,
                boolean leaf,
                int row,
                boolean hasFocus)
    {
        final String className = MODULE_NAME + "getTreeCellRendererComponent(...)";
        Component ret = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        try
        {
            JLabel theLabel = (JLabel)ret;
            // The default renderer reuses one label for every row, so clearing the preferred size
            // first makes getPreferredSize report this node's natural size rather than a width
            // fixed on an earlier call.
            theLabel.setPreferredSize(null);
            Dimension theDim = theLabel.getPreferredSize();
            // Only narrower labels are padded: a natural width of 250 becomes 400, while a
            // 520-wide label keeps its own size.
            if (theDim.width < LABEL_WIDTH)
            {
                theDim.width = LABEL_WIDTH;
                theLabel.setSize(theDim);
                theLabel.setPreferredSize(theDim);
            }
        }
        catch (Exception e) { FusionUtils.logError(className, "Failed", e); }

        return ret;
    }

    /** Lazily resolved FCAdmin class, used to look up the icon resource.  */
    static Class fcAdminClass;
    static Class loadClass(String className) { try { return Class.forName(className); } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); } }
 }
