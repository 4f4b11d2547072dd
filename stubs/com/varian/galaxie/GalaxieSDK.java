/*
 * Every public method re-reads the data file through load, so nothing is cached and edits to the
 * file show on the next call. getProjectsForGroup and getInstruments first repeat the lookups
 * above them, so a refused user or a missing group or project fails them as well. getDriverInfo
 * writes the default NameOfModule only into that call's freshly loaded copy, which its TDriverInfo
 * objects then read.
 */
package com.varian.galaxie;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

/**
 * Stand-in for the SDK of the Galaxie chromatography data system, which can't be had here. It
 * answers from a properties file named by the system property "galaxie.data"; with no such file,
 * Galaxie is not available. Lists are comma separated; a space in a key is written "\ ".
 * <pre>
 * Version=2.3.1
 * Server=GALAXIE1
 * User.alice.Password=secret          (optional: when given, it must match)
 * User.alice.Groups=Chemistry,QC
 * Group.Chemistry.Projects=Default Project,Stability
 * Project.Chemistry.Default\ Project.Instruments=LC-1,LC-2
 * Instrument.LC-1.Drivers=Pump1,Detector1
 * Driver.Pump1.ImmDllName=PUMP.DLL    (also NameOfModule, by default the driver's name,
 *                                       IhmDllName, VersionImm, VersionIhm, UserNameOfModule,
 *                                       HelpName)
 * </pre>
 */
public class GalaxieSDK {
    public static final String DATA_FILE_PROPERTY = "galaxie.data";

    public static boolean isGalaxieAvailable() {
        try {
            load();
            return true;
        } catch (GalaxieException e) {
            return false;
        }
    }

    public static String getGalaxieVersion() throws GalaxieException {
        return load().getProperty("Version", "");
    }

    public static String getDefaultServerName() throws GalaxieException {
        return load().getProperty("Server", "");
    }

    public static ArrayList getGroupsForUser(String user, String password) throws GalaxieException {
        Properties data = load();
        String expected = data.getProperty("User." + user + ".Password");
        if (data.getProperty("User." + user + ".Groups") == null
                || (expected != null && !expected.equals(password))) {
            throw new GalaxieException("Galaxie refused the user " + user + ".");
        }
        return list(data, "User." + user + ".Groups");
    }

    public static ArrayList getProjectsForGroup(String user, String password, String group,
                                                String server) throws GalaxieException {
        Properties data = load();
        if (!getGroupsForUser(user, password).contains(group)) {
            throw new GalaxieException("User " + user + " is not in the group " + group + ".");
        }
        return list(data, "Group." + group + ".Projects");
    }

    public static ArrayList getInstruments(String user, String password, String project,
                                           String group, String server) throws GalaxieException {
        Properties data = load();
        if (!getProjectsForGroup(user, password, group, server).contains(project)) {
            throw new GalaxieException("The group " + group + " has no project " + project + ".");
        }
        return list(data, "Project." + group + "." + project + ".Instruments");
    }

    public static Collection getDriverInfo(String instrument) throws GalaxieException {
        Properties data = load();
        ArrayList drivers = new ArrayList();
        ArrayList names = list(data, "Instrument." + instrument + ".Drivers");
        for (int i = 0; i < names.size(); i++) {
            String name = (String) names.get(i);
            if (data.getProperty("Driver." + name + ".NameOfModule") == null) {
                data.setProperty("Driver." + name + ".NameOfModule", name);
            }
            drivers.add(new TDriverInfo(data, name));
        }
        return drivers;
    }

    private static Properties load() throws GalaxieException {
        String path = System.getProperty(DATA_FILE_PROPERTY);
        if (path == null || !new File(path).isFile()) {
            throw new GalaxieException("Galaxie is not available.");
        }
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(path)) {
            data.load(in);
        } catch (Exception e) {
            throw new GalaxieException("Galaxie data can't be read: " + e.getMessage());
        }
        return data;
    }

    private static ArrayList list(Properties data, String key) {
        ArrayList result = new ArrayList();
        String[] items = data.getProperty(key, "").split(",");
        for (int i = 0; i < items.length; i++) {
            if (items[i].trim().length() > 0) {
                result.add(items[i].trim());
            }
        }
        return result;
    }
}
