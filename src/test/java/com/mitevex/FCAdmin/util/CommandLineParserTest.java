/*
 * Runs the parser over one argument list that mixes a non-numeric value, an unknown flag, a bare
 * flag and a trailing flag with no value, then checks that each option kept its default except the
 * bare flag, which reads true.
 */
package com.mitevex.FCAdmin.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mitevex.FCAdmin.FCAdmin;

import org.junit.jupiter.api.Test;

class CommandLineParserTest {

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
