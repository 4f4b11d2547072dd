/*
 * Holds a typed default for each known option, and the type of that default decides how
 * parseCommandLine reads the argument after the option's name. Boolean switches take an optional
 * true or false, Integer options parse the next argument, and other options take it as text.
 * Unknown names are logged and skipped. Until parseCommandLine runs, getOption returns the
 * defaults.
 */
package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.FCAdmin;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the program's options: "-Name value" for text and number options, "-Name" (or
 * "-Name true|false") for switches. An option not given answers its typed default, never null.
 */
public class CommandLineParser {
    private static final String MODULE_NAME = "CommandLineParser.";

    /**
     * Keys are option names without the dash. parseCommandLine writes back a value of the same
     * class as each default, so an option's type stays fixed.
     */
    private Map theOptions = new HashMap();

    public CommandLineParser() {
        theOptions.put(FCAdmin.HELPFILE_CMD_OPTION, "cmd /c \"help\\FusionChrom Administrator Users Guide.pdf\"");
        theOptions.put(FCAdmin.INSTALL_DIR_OPTION, "");
        theOptions.put(FCAdmin.LOGGING_OPTION, Boolean.FALSE);
        theOptions.put(FCAdmin.DEMO_OPTION, Boolean.FALSE);
        theOptions.put(FCAdmin.FLAVOR_OPTION, Integer.valueOf(0));
        theOptions.put(FCAdmin.RESET_WINDOW_OPTION, Boolean.FALSE);
        theOptions.put(FCAdmin.ENCRYPT_KEY_OPTION, "deadbeef");
        theOptions.put(FCAdmin.INSTALL_PACK_FILE, "");
        theOptions.put(FCAdmin.FINGERPRINT, "");
        theOptions.put(FCAdmin.WORKSTATION_VERSION, Boolean.FALSE);
        theOptions.put(FCAdmin.REPORT_INIT, Boolean.FALSE);
        theOptions.put(FCAdmin.SHOW_DEBUG_ACTIONS, Boolean.FALSE);
    }

    public void parseCommandLine(String[] args) {
        final String methodName = MODULE_NAME + "parseCommandLine(String[])";
        for (int i = 0; i < args.length; i++) {
            // The dash is optional, so "Demo" and "-Demo" match the same key.
            String name = args[i].startsWith("-") ? args[i].substring(1) : args[i];
            Object current = theOptions.get(name);
            if (current == null) {
                Logger.log(methodName + " unknown option ignored: " + args[i], 8);
                continue;
            }
            String next = (i + 1 < args.length) ? args[i + 1] : null;
            try {
                if (current instanceof Boolean) {
                    // A following "true" or "false" in any case is consumed. Any other word is
                    // left as the next option, so "-Demo -Logging" sets both to true.
                    if ("true".equalsIgnoreCase(next) || "false".equalsIgnoreCase(next)) {
                        theOptions.put(name, Boolean.valueOf(next));
                        i++;
                    } else {
                        theOptions.put(name, Boolean.TRUE);
                    }
                } else if (next == null) {
                    // A text or number option given as the last argument keeps its default.
                    Logger.log(methodName + " no value for option: " + args[i], 8);
                } else {
                    // For example, "-Flavor 3" stores Integer 3, while text options store the
                    // argument as given.
                    theOptions.put(name, (current instanceof Integer) ? (Object) Integer.valueOf(next.trim()) : next);
                    i++;
                }
            } catch (NumberFormatException e) {
                FusionUtils.logError(methodName, "Bad value for " + args[i], e);
                // Skips the bad value so it is not read as an option name, and the default stays.
                i++;
            }
        }
    }

    /**
     * The value of the option (String, Boolean or Integer), or null for a name it doesn't know.
     */
    public Object getOption(String name) {
        return theOptions.get(name);
    }
}
