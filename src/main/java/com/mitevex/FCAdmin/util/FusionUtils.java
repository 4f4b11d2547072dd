package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.FCAdmin;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static helpers shared by the whole program.
 */
public class FusionUtils {
    private static final String MODULE_NAME = "FusionUtils.";
    private static final String PASSWORD_CHARS =
        "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
    private static final SecureRandom theRandom = new SecureRandom();

    private static InfoBusHelper theInfoBusHelper;

    /**
     * The one InfoBusHelper, built on first use; a helper that can't be built (its bundle lacks
     * a key) throws IllegalStateException.
     */
    public static synchronized InfoBusHelper getInfoBusHelper() {
        if (theInfoBusHelper == null) {
            try {
                theInfoBusHelper = new InfoBusHelper();
            } catch (Exception e) {
                logError(MODULE_NAME + "getInfoBusHelper()", "Failed", e);
                throw new IllegalStateException("The InfoBus helper can't be built: " + e.getMessage(), e);
            }
        }
        return theInfoBusHelper;
    }

    public static void logError(String methodName, String message, Throwable t) {
        Logger.log(methodName + " " + message + ": " + t, 10);
        Logger.logStackTrace(t);
    }

    /**
     * The value of key in the named bundle, or defaultValue when the key or bundle is missing.
     */
    public static String getResourceString(String key, String defaultValue, String bundleName) {
        try {
            return ResourceBundle.getBundle(bundleName).getString(key);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Replaces every occurrence of mask in source with value, taken literally.
     */
    public static String replaceAll(String source, String mask, String value) {
        if (source == null || mask == null || mask.length() == 0) {
            return source;
        }
        return source.replace(mask, String.valueOf(value));
    }

    /**
     * An icon from a path beside FCAdmin (e.g. "images/save16.png"), or null when there is none.
     */
    public static Icon loadIcon(String path) {
        URL url = (path == null) ? null : FCAdmin.class.getResource(path);
        if (url == null) {
            Logger.log(MODULE_NAME + "loadIcon(String) no image at " + path, 8);
            return null;
        }
        return new ImageIcon(url);
    }

    /**
     * Rebuilds the property map that storeState wrote: one element per entry, holding the key,
     * the class name of the value and the value's toString(). String, Boolean, Integer and
     * BitSet values come back typed; any other type comes back as its String.
     */
    public static Map extractMapFromNodeList(NodeList nodes, String typeAttribute,
                                             String keyAttribute, String valueAttribute) {
        final String methodName = MODULE_NAME + "extractMapFromNodeList(NodeList,String,String,String)";
        Map theMap = new HashMap();
        for (int i = 0; i < nodes.getLength(); i++) {
            try {
                Element elem = (Element) nodes.item(i);
                String type = elem.getAttribute(typeAttribute);
                String value = elem.getAttribute(valueAttribute);
                Object typedValue = value;
                if (type.equals(Boolean.class.getName())) {
                    typedValue = Boolean.valueOf(value);
                } else if (type.equals(Integer.class.getName())) {
                    typedValue = Integer.valueOf(value.trim());
                } else if (type.equals(BitSet.class.getName())) {
                    typedValue = convertStringToBitSet(value);
                }
                theMap.put(elem.getAttribute(keyAttribute), typedValue);
            } catch (Exception e) {
                logError(methodName, "Failed", e);
            }
        }
        return theMap;
    }

    /**
     * Reads the bits of either "1,2" (convertBitSetToString) or "{1, 2}" (BitSet.toString());
     * null or "" give an empty set.
     */
    public static BitSet convertStringToBitSet(String bits) {
        BitSet theBits = new BitSet();
        if (bits != null) {
            String[] tokens = bits.split("[^0-9]+");
            for (int i = 0; i < tokens.length; i++) {
                if (tokens[i].length() > 0) {
                    theBits.set(Integer.parseInt(tokens[i]));
                }
            }
        }
        return theBits;
    }

    /**
     * The set bits as "1,2"; an empty set gives "".
     */
    public static String convertBitSetToString(BitSet bits) {
        StringBuffer buf = new StringBuffer();
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
            if (buf.length() > 0) {
                buf.append(',');
            }
            buf.append(i);
        }
        return buf.toString();
    }

    /**
     * The node as XML text, without an XML declaration.
     */
    public static String getXMLString(Node node) {
        final String methodName = MODULE_NAME + "getXMLString(Node)";
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (Exception e) {
            logError(methodName, "Failed", e);
            return "";
        }
    }

    public static String generateHashKey() {
        return UUID.randomUUID().toString();
    }

    public static String randomPassword() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            buf.append(PASSWORD_CHARS.charAt(theRandom.nextInt(PASSWORD_CHARS.length())));
        }
        return buf.toString();
    }

    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * The widest of the column's header and cells, as their renderers draw them, plus a margin.
     */
    public static int getPreferredWidthForColumn(TableColumn column, JTable table) {
        int col = column.getModelIndex();
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        Component comp = renderer.getTableCellRendererComponent(table, column.getHeaderValue(),
            false, false, -1, col);
        int width = comp.getPreferredSize().width;
        int viewCol = table.convertColumnIndexToView(col);
        for (int row = 0; row < table.getRowCount() && viewCol >= 0; row++) {
            comp = table.prepareRenderer(table.getCellRenderer(row, viewCol), row, viewCol);
            width = Math.max(width, comp.getPreferredSize().width);
        }
        return width + table.getIntercellSpacing().width + 4;
    }

    /**
     * The top left corner that centres a window of the given size on the screen.
     */
    public static Point getCenterPosition(Dimension size) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point(Math.max(0, (screen.width - size.width) / 2),
                         Math.max(0, (screen.height - size.height) / 2));
    }

    /**
     * The text after the last '.' of the file name, or "" when there is none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int i = name.lastIndexOf('.');
        return (i > 0 && i < name.length() - 1) ? name.substring(i + 1) : "";
    }

    public static void copyFile(File source, File destination) throws IOException {
        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Runs the help command line (the HelpFileCommand option).
     */
    public static void callHelp() {
        final String methodName = MODULE_NAME + "callHelp()";
        try {
            Runtime.getRuntime().exec(FCAdmin.helpCmdLine);
        } catch (Exception e) {
            logError(methodName, "Failed", e);
        }
    }

    public static boolean isFirstTimeRun() {
        return getInfoBusHelper().isFirstTimeRun();
    }

    public static void postFirstTimeRun() {
        getInfoBusHelper().postFirstTimeRun();
    }

    public static void postFingerprint(String fingerprint) {
        getInfoBusHelper().postFingerprint(fingerprint);
    }
}
