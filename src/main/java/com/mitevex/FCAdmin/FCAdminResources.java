/*
 * Gathers the administrator program's display text, status messages, operation IDs, database file
 * names and images into fields, all filled once by the constructor from a named resource bundle.
 * The constructor first binds the bundle, then does the lookups in a fixed order inside a single
 * try block, passing a default literal with most keys. One comma-separated setting is also split
 * into the databaseFiles list. Other code reads the resulting fields directly: there are no
 * accessor methods, and nothing here reads the bundle again after construction.
 */
package com.mitevex.FCAdmin;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.util.FusionResources;
import com.mitevex.FCAdmin.util.FusionUtils;

import java.awt.Image;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.Icon;

/**
 * Values live in fields rather than behind getters, so callers read them directly. The public ones
 * are mutable and any caller can reassign them after construction, so nothing here keeps them
 * equal to what the bundle supplied.
 */
public class FCAdminResources extends FusionResources
implements IFCAdminProperties
{

/**
 *	Constructor for FCAdminResources
 */
protected FCAdminResources()
{
  // The superclass constructor runs first. The field initializers, including the one that creates
  // databaseFiles, then run before the try block below.
  super();
  // All lookups share one try block. If any call throws, every field assigned after that point
  // keeps its Java default of null, the error is logged, and construction still completes. For
  // example, a failure while loading the frame image would leave frameIcon and every later string
  // null, so callers can receive a partly filled object.
  try {
    // This call must come before the lookups below. Apart from the two three-argument calls for
    // the login messages, they name no bundle of their own, so they depend on this bundle name
    // already being set.
    setBundleName("com.mitevex.FCAdmin.FCAdminStrings");
    
    // Both postfix fields default to the same text but come from separate keys, so a bundle can
    // set them differently.
    importNamePostfix = getResourceString("ImportNamePostfix", "-(Imported)");
    userNameImportPostfix = getResourceString("UserNameImportPostfix", "-(Imported)");
    // Operation IDs are kept as text, not numbers. Defaults run from 200 to 205 for the
    // administrator actions and 3 for authentication, and any code needing an integer has to parse
    // them.
    authenticationOpId = getResourceString("AuthenticationOpID", "3");
    auditOpId = getResourceString("FCAAuditOpID", "200");
    saveOpId = getResourceString("FCASaveOpID", "201");
    importOpId = getResourceString("FCAImportOpID", "202");
    exportOpId = getResourceString("FCAExportOpID", "203");
    installLicensesOpId = getResourceString("FCAInstallLicensesOpID", "204");
    importFromGalaxieOpId = getResourceString("FCAImportFromGalaxie", "205");
    
    welcomeString = getResourceString("FCAWelcome", "Welcome to Fusion Administrator!");
    
    frameTitle = getResourceString("FrameTitle", "Fusion Administrator");
    varianFrameTitle = getResourceString("VarianFrameTitle", "Fusion Administrator for Varian");
    errorTitle = getResourceString("ErrorTitle", "Fusion Administrator Error");
    // The same IconFileName key is read twice, once to build an Image for the frame and once to
    // build an Icon, so both come from one configured path.
    frameIconImage = loadImage(getResourceString("IconFileName", "images/FusionAdminIcon.gif"));
    frameIcon = loadIcon(getResourceString("IconFileName", "images/FusionAdminIcon.gif"));
    
    savingStatus = getResourceString("SavingStatus", "Saving to database...");
    importStatus = getResourceString("ImportStatus", "Importing from database...");
    installLicensesStatus = getResourceString("InstallLicensesStatus", "Installing License Pack...");
    exportStatus = getResourceString("ExportStatus", "Exporting to database...");
    cancelStatus = getResourceString("CancelStatus", "Operation Cancelled...");
    failedStatus = getResourceString("FailedStatus", "Operation Failed...");
    exportSuccessStatus = getResourceString("ExportSuccessStatus", "Export Successful");
    exportFailedStatus = getResourceString("ExportFailedStatus", "Export Failed.");
    importSuccessStatus = getResourceString("ImportSuccessStatus", "Import Successful");
    importFailedStatus = getResourceString("ImportFailedStatus", "Import Failed");
    installLicensesSuccessStatus = getResourceString("InstallLicensesSuccessStatus", "License Pack Install Successful");
    
    fileExportTitle = getResourceString("FileExportTitle", "Please select a destination directory for the Fusion Admin Data.");
    fileImportTitle = getResourceString("FileImportTitle", "Please select the directory that contains the Fusion Administrator Data to be imported.");
    installLicensesTitle = getResourceString("InstallLicensesTitle", "Please select the Fusion License Pack to install.");
    
    fileMenu = getResourceString("FileMenu", "File");
    fileSaveMenu = getResourceString("FileSaveMenu", "Save");
    fileImportMenu = getResourceString("FileImportMenu", "Import Administrator Data...");
    fileExportMenu = getResourceString("FileExportMenu", "Export Administrator Data...");
    fileExitMenu = getResourceString("FileExitMenu", "Exit");
    viewMenu = getResourceString("ViewMenu", "View");
    viewInfoMenu = getResourceString("ViewInfoMenu", "Show Information Panels");
    toolsMenu = getResourceString("ToolsMenu", "Tools");
    importLicensesMenu = getResourceString("ImportLicensesMenu", "Import License Pack...");
    helpMenu = getResourceString("HelpMenu", "Help");
    helpHelpMenu = getResourceString("HelpHelpMenu", "Help");
    helpAboutMenu = getResourceString("HelpAboutMenu", "About");
    importLicensesIcon = loadIcon(getResourceString("ImportLicensesIcon", "images/importLicenses_16.png"));
    
    // These two lookups use the three-argument form that names the user manager's bundle, so their
    // keys are resolved there rather than in the FCAdminStrings bundle set above.
    loginError = getResourceString("LoginFailedError", "Login failed.", "com.mitevex.FCAdmin.users.UserManagerStrings");
    validateUserError = getResourceString("ValidateUserFailedError", "Unable to validate user", "com.mitevex.FCAdmin.users.UserManagerStrings");
    confirmSavePrompt = getResourceString("CommitConfirmPrompt", "Do you want to commit your changes to the database?");
    
    fileExportTooltip = getResourceString("FileExportTooltip", "Export FusionChrom Admin Database");
    fileImportTooltip = getResourceString("FileImportTooltip", "Import FusionChrom Admin Database");
    importLicensesTooltip = getResourceString("ImportLicensesTooltip", "Import Fusion License Pack.");
    // importLicensesMenu was already assigned from this key in the menu group. This later
    // assignment, with a different default, is the value the field keeps.
    importLicensesMenu = getResourceString("ImportLicensesMenu", "Import Fusion License Pack.");
    
    exportLabel = getResourceString("ExportLabel", "Export");
    importLabel = getResourceString("ImportLabel", "Import");
    installLicensesLabel = getResourceString("InstallLicensesLabel", "Install Licneses");
    
    exportDialTitle = getResourceString("ExportDialTitle", "Export Fusion Administrator Data");
    importDialTitle = getResourceString("ImportDialTitle", "Import Fusion Administrator Data");
    
    databaseDir = getResourceString("DatabaseDir", "Database");
    workstationDatabaseDir = getResourceString("WorkstationDatabaseDir", "Fusion Administrator/Database");
      
    databaseFileNames = getResourceString("DatabaseFiles", "FCAdmin.mdb,FCAuthLog.mdb,FCAdminAuditLog.mdb,INSTRUMENT_SYSTEMS.mdb");
    // Splits the setting on commas, with the delimiters dropped, and the default yields four
    // names. StringTokenizer skips empty tokens, so "a,,b" adds two entries, but it does not trim
    // spaces, so "a, b" adds "a" and " b". Entries are appended, so duplicates in the setting are
    // kept.
    StringTokenizer tokenizer = new StringTokenizer(databaseFileNames, ",", false);
    while( tokenizer.hasMoreElements() )
      databaseFiles.add((String)tokenizer.nextElement());
    
    noFileSelectedError = getResourceString("NoFileSelectedError", "No destination file selected.");
    noDirSelectedError = getResourceString("NoDirSelectedError", "No destination directory selected.");
    fileOverwritePrompt = getResourceString("FileOverwritePrompt", "Overwrite existing file?");
    exportSuccessMsg = getResourceString("ExportSuccess", "Export succeeded");
    exportFailedError = getResourceString("ExportError", "Export failed");
    badImportFileError = getResourceString("BadImportFileError", "The selected file is not a Fusion Administrator Database");
    badLicenseFileError = getResourceString("BadLicenseFileError", "The selected file is not a Fusion License Pack");
    importSuccessMsg = getResourceString("ImportSuccess", "Import succeeded");
    importError = getResourceString("ImportError", "Import failed");
    licenseInstallError = getResourceString("LicenseInstallError", "Fusion License Pack Install Failed!");
    installLicensesSuccess = getResourceString("InstallLicensesSuccess", "The selected Fusion License Pack was successfully installed.");
    // The extension is stored without a leading dot and in upper case, as is the database
    // extension below.
    licenseFileExtension = getResourceString("LicenseFileExtension", "PBE");
    licenseFileDescription = getResourceString("LicenseFileDescription", "Fusion License Pack Files (*.PBE)");
    directoryDescription = getResourceString("DirectoryDescription", "Directories");
    
    // Splash image paths are kept as strings and not loaded here, unlike the icons above, so no
    // image exists for them until other code loads the path.
    splashFileName = getResourceString("SplashFileName", "images/FC_AdminSplash.jpg");
    varianSplashFileName = getResourceString("VarianSplashFileName", "images/FusionAdministrator-Galaxie.jpg");
    installLicensesSplashName = getResourceString("InstallLicenseSplash", "images/LicenseStatus.png");
    
    browseButton = getResourceString("BrowseButton", "Browse...");
    destDirLabel = getResourceString("DestinationDirLabel", "Destination Directory");
    sourceDirLabel = getResourceString("SourceDirLabel", "Source Directory");
    exportDataLabel = getResourceString("ExportDataLabel", "Administrator Data");
    exportAuditLogLabel = getResourceString("ExportAuditLogLabel", "Administrator Audit Log");
    exportAuthLogLabel = getResourceString("ExportAuthLogLabel", "Authorization Log");
    exportChoicesLabel = getResourceString("ExportChoicesLabel", "Export Choices");
    selectButton = getResourceString("SelectButton", "Select");
    
    // These four keys are separate from DatabaseFiles, although their defaults match that list's
    // default entries, so a bundle can change one without the other.
    adminData = getResourceString("AdminData", "FCAdmin.mdb");
    authLogData = getResourceString("AuthLogData", "FCAuthLog.mdb");
    auditLogData = getResourceString("AuditLogData", "FCAdminAuditLog.mdb");
    instrumentDataSystem = getResourceString("InstrumentDataSystem", "INSTRUMENT_SYSTEMS.mdb");
    noDataSelectedError = getResourceString("NoDataSelectedError", "There was nothing selected to export!");
    // The %FILENAME% token in the default message is left as literal text; this class performs no
    // substitution into any message.
    fileDoesntExistError = getResourceString("FileDoesntExistError", "The file %FILENAME% doesn't exist.");
    fileNameMask = getResourceString("FileNameMask", "%FileNameMask%");
    installLicenseWarning = getResourceString("InstallLicenseWarning", "Installing licenses will disable any demo licenses of the installed type. Do you want to continue?");
    
    selectRepositoryTitle = getResourceString("SelectRepositoryTitle", "Please select a directory for the FAE File Repository.");
    fingerprintLabel = getResourceString("FingerprintLabel", "Hardware Fingerprint: ");
    regKeyLabel = getResourceString("RegKeyLabel", "Registration Key: ");
    unregisteredLabel = getResourceString("UnregisteredLabel", "Unregistered");
    
    saveCompleteStatus = getResourceString("SaveCompleteStatus", "Save Complete");
    exitingStatus = getResourceString("ExitingStatus", "Exiting Fusion Administrator...");
    
    databaseNotInitError = getResourceString("DatabaseNotInitError", "The database has not been initialized. You cannot run FusionChrom Administrator at this time. Please refer to the documentation.");
    adminRunningError = getResourceString("FCAdminRunningError", "Fusion Administrator is already running.");
    // The demo setting is stored as the text "false" by default rather than as a boolean, so
    // readers must compare or parse the string.
    demoFlag = getResourceString("DemoFlag", "false");
	
	loadingManagersStatus = getResourceString("LoadingManagersStatus", "Loading Managers...");
	loadingCompleteStatus = getResourceString("LoadingCompleteStatus", "Managers Loaded.");
	
	databaseExtension = getResourceString("DatabaseExtension", "MDB");
	demoLicensePack = getResourceString("DemoLicensePack", "DemoPack.xml");
	workstationDemoLicensePack = getResourceString("WorkstationDemoLicensePack", "Fusion Administrator/DemoPack.xml");
	installingLicensesLog = getResourceString("InstallingLicensesLog", "Installing License pack");
   
    // The minimum version is kept as a dotted four-part string; no version comparison happens
    // here.
    minGalaxieVersion = getResourceString("MinGalaxieVersion", "1.8.504.1");
    wrongGalaxieVersionError = getResourceString("WrongGalaxieVersionError", "Wrong version of Galaxie detected.");
    // Both masks are stored as literal tokens, and this class never replaces them in any message.
    curVersionMask = getResourceString("CurVersionMask", "%CUR_VERSION%");
    reqVersionMask = getResourceString("ReqVersionMask", "%REQ_VERSION%");
	
    // Unlike the other lookups, these five pass no default literal. Their values therefore depend
    // on the bundle and on how the one-argument getResourceString treats a missing key.
    adminDataSource = getResourceString("DataSource");
    authLogDataSource = getResourceString("AuthLogDataSource");
    auditLogDataSource = getResourceString("AuditLogDataSource");
    licenseDataSource = getResourceString("LicenseDataSource");
    instrumentDataSource = getResourceString("InstrumentDataSource");

    importUsersLabel = getResourceString("ImportUsersLabel", "Users");
    importInstrumentsLabel = getResourceString("ImportInstrumentsLabel", "Instruments");
    importRolesLabel = getResourceString("ImportRolesLabel", "User Roles");
    importAutosamplersLabel = getResourceString("ImportAutosamplersLabel", "Autosamplers");
    importDataLabel = getResourceString("ImportDataLabel", "Data to import");
  }
  catch( Exception ex ) {
    // The exception is logged and not rethrown, which is why an object with some fields still null
    // can leave the constructor.
    FusionUtils.logError(MODULE_NAME, "failed", ex);
  }
}


public String importNamePostfix;
public String userNameImportPostfix;
public String demoFlag;

/**
 * Filled from the operation ID keys in the constructor, with numeric defaults held as strings.
 */
public String authenticationOpId;
public String auditOpId;
public String saveOpId;
public String importOpId;
public String exportOpId;
public String installLicensesOpId;
public String importFromGalaxieOpId;

/**
 * The welcome text, splash paths and alternate frame title are protected, so only subclasses and
 * classes in this package can read them, unlike most of the messages below.
 */
protected String welcomeString;
protected String splashFileName;
protected String installLicensesSplashName;
protected String varianSplashFileName;

protected String varianFrameTitle;
public String frameTitle;
public String fileExportTitle;
public String fileImportTitle;
public String installLicensesTitle;
public String exportDialTitle;
public String importDialTitle;

public String errorTitle;
/**
 * frameIconImage and frameIcon hold the same configured file in two forms. Either may be null if
 * the constructor's try block failed before reaching it.
 */
protected Image frameIconImage;

public String savingStatus;
public String importStatus;
public String exportStatus;
public String cancelStatus;
public String failedStatus;
public String importSuccessStatus;
public String exportSuccessStatus;
public String installLicensesStatus;
public String installLicensesSuccessStatus;
public String saveCompleteStatus;
public String importFailedStatus;
public String exportFailedStatus;
public String exitingStatus;

public String loadingManagersStatus;
public String loadingCompleteStatus;

/**
 * Menu captions are protected, so code that builds menus from them must sit in a subclass or in
 * this package.
 */
protected String fileMenu;
protected String fileSaveMenu;
protected String fileImportMenu;
protected String fileExportMenu;
protected String fileExitMenu;

protected String viewMenu;
protected String viewInfoMenu;

protected String toolsMenu;
protected String helpMenu;
protected String helpHelpMenu;
protected String helpAboutMenu;

public String loginError;
public String validateUserError;
public String noFileSelectedError;
public String exportFailedError;
public String badImportFileError;
public String importError;
public String noDirSelectedError;
public String badLicenseFileError;
public String databaseNotInitError;
public String licenseInstallError;
public String installLicensesSuccess;
public String licenseFileExtension;
public String licenseFileDescription;
public String directoryDescription;
public String adminRunningError;

public String confirmSavePrompt;
public String fileOverwritePrompt;
public String exportSuccessMsg;
public String importSuccessMsg;
public String installLicenseWarning;

/**
 * Read after the demo flag and loading messages, so a failure earlier in the try block leaves it
 * null.
 */
public String databaseExtension;

public String fileExportTooltip;
public String fileImportTooltip;
public String exportLabel;
public String importLabel;
public String installLicensesLabel;
public String installingLicensesLog;
public String databaseDir;
public String workstationDatabaseDir;
/**
 * Keeps the raw comma-separated text alongside the split entries in databaseFiles. Reassigning
 * this field later does not change the list.
 */
public String databaseFileNames;
public String demoLicensePack;
public String workstationDemoLicensePack;
public String instrumentDataSystem;

public String browseButton;
public String destDirLabel;
public String exportDataLabel;
public String exportAuditLogLabel;
public String exportAuthLogLabel;
public String exportChoicesLabel;
public String selectButton;
public String sourceDirLabel;

public String adminData, authLogData, auditLogData;
public String noDataSelectedError, fileNameMask, fileDoesntExistError;

public String wrongGalaxieVersionError;
public String curVersionMask;
public String reqVersionMask;

/**
 * These five hold the results of the lookups made without defaults, and are the last strings
 * before the import labels in the constructor's order.
 */
public String adminDataSource;
public String authLogDataSource;
public String auditLogDataSource;
public String licenseDataSource;
public String instrumentDataSource;

public String importUsersLabel;
public String importRolesLabel;
public String importInstrumentsLabel;
public String importAutosamplersLabel;
public String importDataLabel;

protected Icon frameIcon;
/**
 * Loaded as an Icon from the ImportLicensesIcon path in the same way as frameIcon, but public, so
 * any caller can read or replace it.
 */
public Icon importLicensesIcon;
public String	importLicensesTooltip;
public String importLicensesMenu;
public String selectRepositoryTitle;
public String fingerprintLabel;
public String regKeyLabel;
public String unregisteredLabel;
public String minGalaxieVersion;

  /**
   * Instance field initializers run after super() returns and before the constructor body, so this
   * list already exists when the DatabaseFiles loop in the constructor adds to it. Moving its
   * creation into the try block after that loop would make the loop throw a NullPointerException.
   */
  protected ArrayList databaseFiles = new ArrayList();

/**
 * Module tag passed as the first argument to FusionUtils.logError in the constructor's catch
 * block. Being private and static, it is shared by all instances and cannot be seen by subclasses.
 */
private final static String MODULE_NAME = "FCAdminResources.";
}
