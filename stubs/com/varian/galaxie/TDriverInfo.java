package com.varian.galaxie;

import java.util.Properties;

/**
 * Stand-in for the driver description of the Galaxie chromatography data system SDK (see
 * GalaxieSDK): the Driver.NAME.* entries of the stand-in's data file.
 */
public class TDriverInfo {
    private final Properties theProps;
    private final String prefix;

    TDriverInfo(Properties props, String driverName) {
        theProps = props;
        prefix = "Driver." + driverName + ".";
    }

    /**
     * The named value of this driver, or "" when the data file gives none.
     */
    public String getStringProperty(String name) {
        return theProps.getProperty(prefix + name, "");
    }
}
