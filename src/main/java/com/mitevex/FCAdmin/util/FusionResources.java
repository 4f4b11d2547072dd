package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;

import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Base of the *Resources classes: reads strings from the bundle set by setBundleName (at first
 * the default bundle, FCAdminStrings), and icons, images and text files that lie beside FCAdmin
 * (e.g. "images/save16.png").
 */
public class FusionResources {
    private static final String MODULE_NAME = "FusionResources.";

    private ResourceBundle theBundle;

    public FusionResources() {
        setBundleName(IFCAdminProperties.FC_ADMIN_BUNDLE);
    }

    public void setBundleName(String bundleName) {
        final String methodName = MODULE_NAME + "setBundleName(String)";
        try {
            theBundle = ResourceBundle.getBundle(bundleName);
        } catch (Exception e) {
            theBundle = null;
            FusionUtils.logError(methodName, "Failed for " + bundleName, e);
        }
    }

    /**
     * The value of key; throws MissingResourceException when the bundle lacks it.
     */
    public String getResourceString(String key) {
        if (theBundle == null) {
            throw new MissingResourceException("No bundle set", getClass().getName(), key);
        }
        return theBundle.getString(key);
    }

    /**
     * The value of key, or defaultValue when the bundle lacks it.
     */
    public String getResourceString(String key, String defaultValue) {
        try {
            return getResourceString(key);
        } catch (Exception e) {
            Logger.log(MODULE_NAME + "getResourceString(String,String) using default for " + key, 9);
            return defaultValue;
        }
    }

    /**
     * The value of key in the named bundle, or defaultValue when it lacks it.
     */
    public String getResourceString(String key, String defaultValue, String bundleName) {
        return FusionUtils.getResourceString(key, defaultValue, bundleName);
    }

    public Icon loadIcon(String path) {
        return FusionUtils.loadIcon(path);
    }

    public Image loadImage(String path) {
        ImageIcon icon = (ImageIcon) FusionUtils.loadIcon(path);
        return (icon == null) ? null : icon.getImage();
    }

    /**
     * The text of a file beside FCAdmin; throws when there is none.
     */
    public String loadFile(String path) throws Exception {
        URL url = (path == null) ? null : FCAdmin.class.getResource(path);
        if (url == null) {
            throw new FileNotFoundException(path);
        }
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The text of the file, or defaultText when it can't be read.
     */
    public String loadFile(String path, String defaultText) {
        try {
            return loadFile(path);
        } catch (Exception e) {
            Logger.log(MODULE_NAME + "loadFile(String,String) using default for " + path, 9);
            return defaultText;
        }
    }
}
