/*
 * Starts the administrator application and holds the process-wide state the rest of the program
 * reads through static fields. main parses the command line, turns on logging, opens the info bus,
 * checks the detected Galaxie version and shows a splash. It then checks the database flag and a
 * lock file before either installing a license pack and exiting, or opening the main frame. A lock
 * file in the working directory marks a running instance; FCAdminRunning creates it and
 * FCAdminClosing deletes it. Managers are built lazily on the first getManagers call, kept in
 * creation order, indexed by tab name, and initialized in two passes.
 */
package com.mitevex.FCAdmin;

import com.automatedqa.testcomplete.JavaSpy;
import com.mitevex.FCAdmin.InstrumentLicense.InstrumentLicenseManager;
import com.mitevex.FCAdmin.UserLicense.FusionUserLicenseManager;
import com.mitevex.FCAdmin.autosamplers.AutosamplerConfigManager;
import com.mitevex.FCAdmin.flavors.FlavorManager;
import com.mitevex.FCAdmin.instruments.InstrumentConfigManager;
import com.mitevex.FCAdmin.interfaces.data.IFusionFlavor;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserLicenseManager;
import com.mitevex.FCAdmin.interfaces.manager.IInstrumentLicenseManager;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.modules.ModuleManager;
import com.mitevex.FCAdmin.options.FusionOptionManager;
import com.mitevex.FCAdmin.reports.AuditReportTab;
import com.mitevex.FCAdmin.reports.AuthReportTab;
import com.mitevex.FCAdmin.roles.FusionRoleManager;
import com.mitevex.FCAdmin.users.FusionUserManager;
import com.mitevex.FCAdmin.util.CommandLineParser;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.widgets.SplashWindow;
import com.varian.galaxie.GalaxieSDK;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Every member is static; the class is not instantiated here and acts as a shared registry of
 * options, managers and tabs.
 */
public class FCAdmin implements IFCAdminProperties {
    /**
     * Prefix added to some console and log messages below.
     */
    private static final String MODULE_NAME = "FCAdmin.";
    /**
     * A relative name, so the lock file is created in, and looked up from, the current working
     * directory.
     */
    private static final String SINGLETON_FILE_NAME = "FCAdminSingleton.txt";
    /**
     * Public tag names for other classes; this class does not read them.
     */
    public static final String USER_TAG = "FusionUsers";
    public static final String CONFIG_TAG = "InstrumentConfigs";
    public static final String ROLE_TAG = "FusionRoles";
    public static final String OPTION_TAG = "FusionOptions";
    public static final String ASCONFIG_TAG = "AutosamplerConfigs";
    public static final String CHANNEL_TAG = "InstrumentChannels";
    public static final String USER_LICENSE_TAG = "FusionUserLicenses";
    public static final String FICL_TAG = "FusionInstrumentChannelLicenses";
// this is specific to this application ...
    public static final String HELPFILE_CMD_OPTION = "HelpFileCommand";
    public static final String INSTALL_DIR_OPTION = "InstallDir";
    public static final String LOGGING_OPTION = "LoggingEnabled";
    public static final String DEMO_OPTION = "IsDemo";
    public static final String FLAVOR_OPTION = "FlavorOption";
    public static final String RESET_WINDOW_OPTION = "ResetWindowOption";
    public static final String ENCRYPT_KEY_OPTION = "EncryptKeyOption";
    public static final String INSTALL_PACK_FILE = "InstallPackFile";
    public static final String FINGERPRINT = "HardwareFingerprint";
    public static final String WORKSTATION_VERSION = "WorkstationVersion";
	public static final String REPORT_INIT = "ReportInit";
    public static final String SHOW_DEBUG_ACTIONS = "ShowDebugActions";
    private static final String DEFAULT_DEMO_PACK = "DemoPack.xml";
    public static final boolean setLookAndFeel = false;

    /**
     * Created in main; the license-install path closes it before exiting.
     */
    public static SplashWindow splasher;
    /**
     * Default only; parseCommandLine replaces it with whatever the parser returns for
     * HelpFileCommand.
     */
    public static String helpCmdLine = "cmd /c \"help\\FusionChrom Administrator Users Guide.pdf\"";
    public static String installDir = "";
    public static boolean loggingEnabled = false;
    /**
     * Set in main on the first-time branch and read by initManagers to decide whether to install
     * the demo license pack.
     */
    public static boolean isFirstTime = false;
    /**
     * Set first from the command line, then overwritten in main from theResources.demoFlag, so the
     * resource value is the one that stays.
     */
    public static boolean isDemo = false;
	public static String userName = "";
	public static boolean resetWindowState = false;
	public static boolean isWorkstation = false;
	public static String encryptKey = "deadbeef";
	public static String installPackFile = "";
	public static String fingerprint;
    /**
     * Compared with IFusionFlavor.VARIAN_FLAVOR in main to choose the splash image; any other
     * value keeps the default image.
     */
    public static int versionFlavor = 0;
	private static boolean initReports = false;
	/**
	 * Holds the result of detectGalaxieVersion, which is false both when the SDK reports no
	 * installation and when the version check fails.
	 */
	public static boolean galaxieAvailable = true;
    public static boolean showDebugActions = false;

    // create the singleton class that contains all of the strings
    public static FCAdminResources theResources = new FCAdminResources();

    /**
     * Only read and written through getMode and setMode.
     */
    private static int theMode = 1;

    // gui-less fusion core managers
    private static Map theManagers;

    // gui tab managers
    private static Map theTabManagers;

    // gui tabs
    private static Map theTabs;

    public static void main(String[] args) {
        final String methodName = "FCAdmin.main(String[])";
        boolean singletonWritten = false;

        try {
            // A failure here is logged and startup goes on.
            JavaSpy.init();
        } catch (Throwable t) {
            FusionUtils.logError("Main", "Problem initializing Java Spy. IGNORE THIS ERROR.", t);
        }

        // If the look and feel can't be set, the default one stays and startup continues.
        try {
            // change the look and feel
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Throwable t) {
            // don't worry about it, just continue on with the ugly look and feel
        }

        try {
            // Must run before Logger.setEnabled, because loggingEnabled only gets its value from
            // the command line here.
            parseCommandLine(args);
            Logger.setEnabled(loggingEnabled);

            // The info bus is opened before any database read, such as the INITIALIZED fetch and
            // the fingerprint post further down.
            FusionUtils.getInfoBusHelper().initInfoBus();
            Logger.logProperties(true);

            galaxieAvailable = detectGalaxieVersion();

            //*************************************************************************
            if (installPackFile.equals("")) {
                String splashFileName = theResources.splashFileName;
                switch (versionFlavor) {
                    case IFusionFlavor.VARIAN_FLAVOR:
                        splashFileName = theResources.varianSplashFileName;
                        break;
                }
                // The normal run passes a long timeout; the license-install branch passes -1
                // instead.
                splasher = new SplashWindow(splashFileName, 360000, null);
            } else {
                splasher = new SplashWindow(theResources.installLicensesSplashName, -1, null);
            }
            splasher.showSplash();
            
			 // check if the database is initialized correctly
			if (!isDatabaseInitialized()) {
                JOptionPane.showMessageDialog(null, theResources.databaseNotInitError, theResources.errorTitle, JOptionPane.ERROR_MESSAGE);
				System.exit(-1);
			}  

			// if FC Admin is already running, don't let it run again!!!
			if (isFCAdminRunning()) {
				JOptionPane.showMessageDialog(null, theResources.adminRunningError, theResources.errorTitle, JOptionPane.ERROR_MESSAGE);
				System.exit(-1);
			} else {
				FCAdminRunning();
				// Tells the catch block at the end that the lock file belongs to this process and
				// must be deleted on failure.
				singletonWritten = true;
			}
            //*************************************************************************
            
            // run the first-time initialization, otherwise create the report infrastructure only if requested
            if (!FusionUtils.isFirstTimeRun()) {
                isFirstTime = true;
                FusionUtils.postFirstTimeRun();
                FusionUtils.getInfoBusHelper().createReportInfrastructure();
            } else {
				if (initReports) {
		            FusionUtils.getInfoBusHelper().createReportInfrastructure();
				}
			}  

			// get the demo flag
            isDemo = (new Boolean(theResources.demoFlag)).booleanValue();
            System.out.println("DEMO FLAG: " + theResources.demoFlag);

			// install the license pack if one was given on the command line, then exit
			if (!installPackFile.equals("")) {
                Logger.log(methodName + "Installing License Pack!!! " + installPackFile);
				// The regex matches each single backslash, so a path such as C:\packs\a.xml is
				// logged as C:/packs/a.xml.
				String auditEventId = FusionUtils.getInfoBusHelper().postAuditEvent("", theResources.installLicensesOpId, "Fusion Administrator Audit Event", theResources.installingLicensesLog + " " + installPackFile.replaceAll("\\\\","/"), false);

				String newCheckSum = null;
				if (!FusionUtils.getInfoBusHelper().installLicensePack(installPackFile, newCheckSum)) {
                    Logger.log(methodName + " License pack installation failed!!!");
					JOptionPane.showMessageDialog(null, theResources.licenseInstallError, theResources.errorTitle, JOptionPane.ERROR_MESSAGE);
				} else {
					FusionUtils.getInfoBusHelper().auditSync(auditEventId);
				}

				FusionUtils.getInfoBusHelper().closeInfoBus();
				FCAdminClosing();
				splasher.closeSplash();
				System.exit(0);
			}

			// if a hardware fingerprint was given, post it
		    Logger.log(methodName + " Do we have a fingerprint?");
			// The fingerprint is posted only when the option produced a non-empty string.
			if ((fingerprint != null) && !fingerprint.equals("")) {
				Logger.log(methodName + " Fingerprint: " + fingerprint);
				FusionUtils.postFingerprint(fingerprint);
			}  

			new FCAdminFrame().setVisible(true);
            FCAdminFrame.setStatus(theResources.welcomeString);
            Logger.log(methodName + " running successfully!", 7);
        } catch (Throwable t) {
            // Any failure during startup shows its message, removes the lock file only if this
            // process wrote it, closes the info bus and exits with -1.
            JOptionPane.showMessageDialog(FCAdminFrame.theFrame, t.getMessage(), FCAdminFrame.frameTitle + " Error", JOptionPane.ERROR_MESSAGE);
            if (singletonWritten) {
                FCAdminClosing();
            }
            FusionUtils.getInfoBusHelper().closeInfoBus();
            System.exit(-1);
        }
    }

    /**
     * All options come from one parser. If a getOption result is null or has an unexpected type,
     * the cast or unboxing throws. The assignments after that point are then skipped, and those
     * fields keep their current values.
     */
    private static void parseCommandLine(String[] args) {
        final String methodName = "FCAdmin.parseCommandLine(String[])";

        try {
            // now parse any additional command line arguments
            CommandLineParser clp = new CommandLineParser();
            clp.parseCommandLine(args);

            // handle any specific command line options
            helpCmdLine = (String) clp.getOption(HELPFILE_CMD_OPTION);
            installDir = (String) clp.getOption(INSTALL_DIR_OPTION);
            loggingEnabled = ((Boolean) clp.getOption(LOGGING_OPTION)).booleanValue();
            isDemo = ((Boolean) clp.getOption(DEMO_OPTION)).booleanValue();
            resetWindowState = ((Boolean) clp.getOption(RESET_WINDOW_OPTION)).booleanValue();
            encryptKey = (String) clp.getOption(ENCRYPT_KEY_OPTION);
            installPackFile = (String) clp.getOption(INSTALL_PACK_FILE);
            fingerprint = (String) clp.getOption(FINGERPRINT);
            isWorkstation = ((Boolean) clp.getOption(WORKSTATION_VERSION)).booleanValue();
            versionFlavor = ((Integer) clp.getOption(FLAVOR_OPTION)).intValue();
			initReports = ((Boolean) clp.getOption(REPORT_INIT)).booleanValue();
            showDebugActions = ((Boolean) clp.getOption(SHOW_DEBUG_ACTIONS)).booleanValue();

            System.out.println("Install Directory: " + installDir);

            Logger.log(methodName + " Install Directory: " + installDir, 7);
        } catch (Exception e) {
            Logger.log(MODULE_NAME + methodName + " error parsing command line.");
            Logger.logStackTrace(e);
        }
    }

	/**
	* Check if the database has been initialized.
	*/
	private static boolean isDatabaseInitialized() {
		// Only the presence of the INITIALIZED entry counts, not its value; any exception from the
		// fetch also gives false.
		final String methodName = "FCAdmin.isDatabaseInitialized()";

		boolean retVal = false;

		try {
			// is the database initialized flag present?
			String val = FusionUtils.getInfoBusHelper().infoBusFetch("INITIALIZED");
			retVal = ((val != null) ? true : false);
		} catch (Throwable t) {
			// return false -- logging for sanity.
			Logger.log(MODULE_NAME + methodName + " " + t);
			Logger.logStackTrace(t);
		}

		return retVal;
	}

    /**
    * Check if this is a workstation version.
    */
    private static boolean isWorkstationVersion() {
        // Same pattern as isDatabaseInitialized, for the WORKSTATION entry; a failed fetch is
        // logged at level 8 and treated as absent.
        final String methodName = "FCAdmin.isWorkstationVersion()";

        boolean retVal = false;

        try {
            // is this a workstation version?
            String val = FusionUtils.getInfoBusHelper().infoBusFetch("WORKSTATION");
            retVal = ((val != null) ? true : false);
        } catch (Throwable t) {
            // this is not a real error, just return false -- logging for sanity.
            Logger.log(methodName + " " + "WORKSTATION" + " not found in database. This is NOT the workstation version.", 8);
        }

        return retVal;
    }
    /**
     * Check whether the singleton file indicating that FC Admin is running exists.
     */
    public static boolean isFCAdminRunning() {
         // Only whether the file exists is checked, so a file left by a process that never reached
         // FCAdminClosing also gives true.
         final String methodName = "FCAdmin.IsFCAdminRunning()";

         boolean retVal = false;

         File theFile = new File(SINGLETON_FILE_NAME);
         retVal = theFile.exists();

         return retVal;
     }


	/**
	 * The file's contents are not read anywhere in this class; only its existence matters. An
	 * existing file is overwritten.
	 */
	public static void FCAdminRunning() {
        final String methodName = "FCAdmin.FCAdminRunning()";

            
        try {
            File theFile = new File(SINGLETON_FILE_NAME);
            PrintWriter theWriter = new PrintWriter(new FileWriter(theFile));
            theWriter.println((new Date()).toString());
            theWriter.println("This is the singleton file for FusionChrom Administrator.");
            theWriter.flush();
            theWriter.close();
        } catch (Exception e) {
            // A write failure is only printed to the console, and main still marks the file as
            // written.
            System.out.println(MODULE_NAME + methodName + " Problem accessing the singleton file");
        }
    }

   /**
    * Delete the singleton file indicating that FC Admin is running.
    */
   public static void FCAdminClosing() {
        final String methodName = "FCAdmin.FCAdminClosing()";
        
        try {
            File theFile = new File(SINGLETON_FILE_NAME);
            // delete returns false when the file is missing as well as when it can't be removed;
            // both cases show the dialog.
            if (!theFile.delete()) {
                JOptionPane.showMessageDialog(null, "Problem deleting the singleton file.", "FusionChrom Administrator", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception e) {
            System.out.println(MODULE_NAME + methodName + " Problem accessing the singleton file");
        }
    }

	public static int getMode() {
		return theMode;
	}

	public static void setMode(int theMode) {
		FCAdmin.theMode = theMode;
	}

	/**
	 * Creation order matters: the LinkedHashMap iterates in insertion order, so both initManager
	 * passes and closeManagers reach the managers in the sequence below.
	 */
	private static void initManagers() {
		final String methodName = "FCAdmin.initManagers()";

		try {
			theManagers = new LinkedHashMap();
			theTabManagers = new LinkedHashMap();
			theTabs = new LinkedHashMap();
			// create all of the managers in the right sequence

            // create the flavor manager
			Logger.log(methodName + " loading Flavor Manager", 6);
			IFusionManager theManager = new FlavorManager();
			storeManager(theManager);
            // create the module manager
			Logger.log(methodName + " loading ModuleManager", 6);
			theManager = new ModuleManager();
			storeManager(theManager);
            // create the instrument license manager
			Logger.log(methodName + " Loading InstrumentLicenseManager", 6);
			theManager = new InstrumentLicenseManager();
			storeManager(theManager);
            // create the user manager
			Logger.log(methodName + " getting users", 6);
			theManager = new FusionUserManager();
			storeManager(theManager);
            // create the role manager
			Logger.log(methodName + " getting roles", 6);
			theManager = new FusionRoleManager();
			storeManager(theManager);
            // create user (into feature) license manager
			Logger.log(methodName + " getting user licenses", 6);
			theManager = new FusionUserLicenseManager();
			storeManager(theManager);
            // create the instruments after licenses
			Logger.log(methodName + " getting instruments", 6);
			theManager = new InstrumentConfigManager();
			storeManager(theManager);
            // create the autosampler config after instruments
			Logger.log(methodName + " getting autosampler configs", 6);
			theManager = new AutosamplerConfigManager();
			storeManager(theManager);
            // create the auth reports after users
			Logger.log(methodName + " getting Auth reports", 6);
			theManager = new AuthReportTab();
			storeManager(theManager);
            // create the audit reports after users
			Logger.log(methodName + " getting Audit reports", 6);
			theManager = new AuditReportTab();
			storeManager(theManager);
            // create the options last
			Logger.log(methodName + " getting options", 6);
			theManager = new FusionOptionManager();
			storeManager(theManager);

			// call each manager's initManager method
			Iterator theIterator = theManagers.values().iterator();
			// preload inits
			while (theIterator.hasNext()) {
				theManager = (IFusionManager) theIterator.next();
				theManager.initManager(0);
			}

			// data inits
			theIterator = theManagers.values().iterator();
			while (theIterator.hasNext()) {
				theManager = (IFusionManager) theIterator.next();
				theManager.initManager(1);
			}

			// on the first run, install the demo license pack
			// if there are no user licenses and no instrument licenses
			if (isFirstTime) {
				// These keys must match the getManagerName values of those managers, because
				// storeManager keys by that name. A missing entry yields null, the next call
				// throws, and the catch below logs it.
				IFusionUserLicenseManager ulMgr = (IFusionUserLicenseManager) theManagers.get("FusionUserLicenseManager");
				IInstrumentLicenseManager ilMgr = (IInstrumentLicenseManager) theManagers.get("InstrumentLicenseManager");
				if ((ulMgr.getUserLicenses().isEmpty()) && (!ilMgr.getInstrumentLicenses().hasNext()))  {
					// For example, installDir C:\FC and pack name Demo.xml give C:\FC\Demo.xml on
					// Windows.
					String demoPackFile = installDir + File.separatorChar + theResources.demoLicensePack;
					if (isWorkstation) {
						demoPackFile = installDir + File.separatorChar + theResources.workstationDemoLicensePack;
					}

					Logger.log(methodName + " No licenses, first time run, installing demo license pack", 10);
					String auditEventId = FusionUtils.getInfoBusHelper().postAuditEvent("", theResources.installLicensesOpId, "Fusion Administrator Audit Event", "Installing licenses from " + demoPackFile.replaceAll("\\\\","/"), false);
					String newCheckSum = null;
					if (!FusionUtils.getInfoBusHelper().installLicensePack(demoPackFile, newCheckSum)) {
                        Logger.log(methodName + " License pack installation failed!!!");
						JOptionPane.showMessageDialog(null, theResources.licenseInstallError, theResources.errorTitle, JOptionPane.ERROR_MESSAGE);
					} else {
						// On success the instrument license manager is refreshed before the audit
						// event is synced.
						ilMgr.refreshData();

						FusionUtils.getInfoBusHelper().auditSync(auditEventId);
					}
				}
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "failed", e);
		}
	}

	/**
	 * The first call builds and initializes everything; later calls return the same map, even if
	 * initialization stopped part-way.
	 */
	public static Map getManagers() {
		Logger.log("FCAdmin.getManagers()", 6);
		if (theManagers == null) {
			initManagers();
		}
		return theManagers;
	}


	/**
	 * Returns null when no tab has that name. Before getManagers has run, theTabs is null; the
	 * resulting exception is logged and null is returned.
	 */
	public static IFusionTab getTabByName(String theTab) {
		final String methodName = "FCAdmin.getTabByName(String)";

		IFusionTab theTabResult = null;
		try {
			theTabResult = (IFusionTab) theTabs.get(theTab);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}

		return theTabResult;
	}

	/**
	 * Asks the manager for its tab on each call instead of reading theTabs. An unknown name gives
	 * null, and the exception is logged.
	 */
	public static IFusionTab getTabByManagerName(String theManagerName) {
		final String methodName = "FCAdmin.getTabByManagerName(String)";

		IFusionTab theTabResult = null;
		try {
			IFusionManager theManager = (IFusionManager) theManagers.get(theManagerName);
			theTabResult = theManager.getFusionTab();
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}

		return theTabResult;
	}

	/**
	 * Reads the map filled by storeManager; an unknown tab name returns null.
	 */
	public static IFusionManager getManagerByTabName(String theTabName) {
		final String methodName = "FCAdmin.getManagerByTabName(String)";

		IFusionManager theManagerResult = null;
		try {
			theManagerResult = (IFusionManager) theTabManagers.get(theTabName);
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}

		return theManagerResult;
	}
    
	/**
	 * A second manager with the same name would replace the first but keep the first's position in
	 * the LinkedHashMap. A manager without a tab is stored only in theManagers.
	 */
	private static void storeManager(IFusionManager theManager) {
		final String methodName = "FCAdmin.storeManager(IFusionManager)";
		try {
			theManagers.put(theManager.getManagerName(), theManager);
			// get the tab associated with the manager
			IFusionTab theTab = theManager.getFusionTab();
			// if there is a tab, place it in theTabManagers map.
			if (theTab != null) {
				theTabManagers.put(theTab.getTabName(), theManager);
				theTabs.put(theTab.getTabName(), theTab);
			}
		} catch (Exception e) {
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

    /**
     * Calls the close method on each of the managers.
     */
    public static void closeManagers() {
        // Goes through getManagers, so calling it before the managers exist builds them first. An
        // exception from one closeManager ends the loop, and later managers are not closed.
        final String methodName = "FCAdmin.closeManagers()";

        try {
            Iterator theIterator = FCAdmin.getManagers().values().iterator();
            while (theIterator.hasNext()) {
                IFusionManager theManager = (IFusionManager) theIterator.next();
                theManager.closeManager();
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }
    }

    /**
     * Compares dot-separated numbers from left to right, stopping at the shorter string. For 2.3.1
     * against 2.2.5, the first parts are equal and 3 > 2 gives true. For 2.1.9 against 2.2.0, 1 <
     * 2 gives false and shows the dialog. If the SDK reports no installation, false is returned
     * without a dialog.
     */
    private static boolean detectGalaxieVersion() {
        final String methodName = "FCAdmin.detectGalaxieVersion()";
        boolean retVal = false;

        try {
            if (GalaxieSDK.isGalaxieAvailable()) {
                String currentVersion = GalaxieSDK.getGalaxieVersion();
                Logger.log("Current Galaxie Version: " + currentVersion, -1);
                Logger.log("Required Galaxie Version: " + theResources.minGalaxieVersion, -1);
                StringTokenizer strTok = new StringTokenizer(currentVersion, ".", false);
                StringTokenizer strTok1 = new StringTokenizer(theResources.minGalaxieVersion, ".", false);
                int numDec = 0;
				// With 2.3 against 2.3.1, the loop ends after two equal parts and returns true. A
				// part that isn't a number throws; the exception is logged and the value reached
				// so far is returned.
				while (strTok.hasMoreElements() && strTok1.hasMoreElements()) {
					int curNum = Integer.parseInt((String) strTok.nextElement());
					int reqNum = Integer.parseInt((String) strTok1.nextElement());
					numDec++;
                    retVal = true;
                    Logger.log(methodName + " curNum: " + curNum + " reqNum: " + reqNum, 7);
					if ((curNum < reqNum) && (numDec < 4)) {
                        // stop it!
                        retVal = false;
                        JOptionPane.showMessageDialog(null, theResources.wrongGalaxieVersionError.replaceAll(theResources.curVersionMask, currentVersion).replaceAll(theResources.reqVersionMask, theResources.minGalaxieVersion), theResources.errorTitle, JOptionPane.ERROR_MESSAGE);
                        break;
					}
					// a higher component already satisfies the requirement
					if (curNum > reqNum) {
                        break;
					}
				}
            }
        } catch (Exception e) {
            FusionUtils.logError(methodName, "Failed", e);
        }

        return retVal;
    }
}
