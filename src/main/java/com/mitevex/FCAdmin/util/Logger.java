package com.mitevex.FCAdmin.util;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Console logger. Nothing is written unless logging is enabled (the LoggingEnabled option).
 * The level of a message is informational only.
 */
public class Logger {
    private static boolean enabled = false;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void log(String message) {
        log(message, 5);
    }

    public static synchronized void log(String message, int level) {
        if (enabled) {
            System.out.println("[" + level + "] " + message);
        }
    }

    public static synchronized void logStackTrace(Throwable t) {
        if (enabled && t != null) {
            t.printStackTrace(System.out);
        }
    }

    /**
     * Logs the system properties, sorted by name, when showAll is true.
     */
    public static void logProperties(boolean showAll) {
        if (enabled && showAll) {
            Map props = new TreeMap(System.getProperties());
            for (Iterator it = props.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                log(e.getKey() + " = " + e.getValue(), 0);
            }
        }
    }
}
