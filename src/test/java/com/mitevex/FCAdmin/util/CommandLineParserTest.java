package com.mitevex.FCAdmin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mitevex.FCAdmin.FCAdmin;

import org.junit.jupiter.api.Test;

class CommandLineParserTest {

    @Test
    void readsEachOptionAsItsType() {
        CommandLineParser clp = new CommandLineParser();
        clp.parseCommandLine(new String[] {"-InstallDir", "/opt/fc admin", "-LoggingEnabled",
            "-FlavorOption", "3", "-IsDemo", "false", "-HardwareFingerprint", "AB-12"});
        assertEquals("/opt/fc admin", clp.getOption(FCAdmin.INSTALL_DIR_OPTION));
        assertEquals(Boolean.TRUE, clp.getOption(FCAdmin.LOGGING_OPTION));
        assertEquals(Integer.valueOf(3), clp.getOption(FCAdmin.FLAVOR_OPTION));
        assertEquals(Boolean.FALSE, clp.getOption(FCAdmin.DEMO_OPTION));
        assertEquals("AB-12", clp.getOption(FCAdmin.FINGERPRINT));
    }

    @Test
    void optionsNotGivenAnswerTypedDefaults() {
        CommandLineParser clp = new CommandLineParser();
        clp.parseCommandLine(new String[0]);
        String[] strings = {FCAdmin.HELPFILE_CMD_OPTION, FCAdmin.INSTALL_DIR_OPTION,
            FCAdmin.ENCRYPT_KEY_OPTION, FCAdmin.INSTALL_PACK_FILE, FCAdmin.FINGERPRINT};
        String[] switches = {FCAdmin.LOGGING_OPTION, FCAdmin.DEMO_OPTION, FCAdmin.RESET_WINDOW_OPTION,
            FCAdmin.WORKSTATION_VERSION, FCAdmin.REPORT_INIT, FCAdmin.SHOW_DEBUG_ACTIONS};
        for (String name : strings) {
            assertEquals(String.class, clp.getOption(name).getClass(), name);
        }
        for (String name : switches) {
            assertEquals(Boolean.FALSE, clp.getOption(name), name);
        }
        assertEquals(Integer.valueOf(0), clp.getOption(FCAdmin.FLAVOR_OPTION));
        assertEquals("", clp.getOption(FCAdmin.INSTALL_PACK_FILE));
        assertEquals("deadbeef", clp.getOption(FCAdmin.ENCRYPT_KEY_OPTION));
    }

    @Test
    void badOrMissingValuesKeepTheDefault() {
        CommandLineParser clp = new CommandLineParser();
        clp.parseCommandLine(new String[] {"-FlavorOption", "three", "-Unknown", "-ReportInit",
            "-InstallPackFile"});
        assertEquals(Integer.valueOf(0), clp.getOption(FCAdmin.FLAVOR_OPTION));
        assertEquals(Boolean.TRUE, clp.getOption(FCAdmin.REPORT_INIT));
        assertEquals("", clp.getOption(FCAdmin.INSTALL_PACK_FILE));
    }
}
