/*
 * Collects the string constants the administrator application shares: the base name of its main
 * string bundle, keys for debug and demo flags and operation IDs, two literal event type names,
 * and keys for buttons, labels, menus, icons, tooltips, tab names, errors, prompts, titles, dialog
 * text, data sources, InfoBus requests, masks, status messages and database locations. Nothing
 * here runs; the interface only supplies names for the classes that implement it or qualify it.
 * All fields are public static final whether or not the modifiers are written, and each is a
 * compile-time constant inlined into its users, so changing a value means recompiling every class
 * that refers to it. The comment headings only group the entries; their order has no effect.
 */
package com.mitevex.FCAdmin.interfaces.props;

/**
 * Constants for values in properties file
 */

public interface IFCAdminProperties
{
    /**
     * Uses the same dotted base-name form as AUTOSAMPLER_BUNDLE in IAutosamplerConfigProperties
     * but names a different bundle. No key constant records which bundle it is read from, so move
     * a key between bundle files only after checking the code that looks it up.
     */
    public static final String FC_ADMIN_BUNDLE = 
                                   "com.mitevex.FCAdmin.FCAdminStrings";

    // properties
    static final String DEBUG_LOGGING_FLAG = "DebugLoggingFlag";
    /**
     * These flag keys follow the same camel-case pattern as the display-text keys below. Nothing
     * in the type tells a flag key from a text key, because every entry is a plain String.
     */
    static final String DEMO_FLAG = "DemoFlag";

    // User Privilege bits
    static final String AUTHENTICATION_OP_ID = "AuthenticationOpID";
    /**
     * Each operation ID entry holds only a key string; the ID it stands for is kept wherever the
     * key is resolved, so a renamed value no longer matches its existing entry.
     */
    static final String FCA_AUDIT_OP_ID = "FCAAuditOpID";
    static final String FCA_SAVE_OP_ID = "FCASaveOpID";
    static final String FCA_IMPORT_OP_ID = "FCAImportOpID";
    static final String FCA_EXPORT_OP_ID = "FCAExportOpID";
    static final String FCA_INSTALL_LICENSES_OP_ID = "FCAInstallLicensesOpID";
    
    // import file overrides
    static final String FCA_IMPORT_FROM_GALAXIE = "FCAImportFromGalaxie";

    // Type names
    static final String FCA_AUDIT_EVENT = "Fusion Administrator Audit Event";
    /**
     * Unlike the other entries, these two values are full phrases with spaces, not camel-case
     * forms of their constant names, so they are the type text itself. Editing either one changes
     * that text in every class that uses it, once those classes are recompiled.
     */
    static final String FCA_AUTHENTICATION_EVENT = "Fusion Administrator Authentication Event";

    // postfixes for imported names
    static final String IMPORT_NAME_POSTFIX = "ImportNamePostfix";
    /**
     * The value is spelled UserNameImportPostfix, with a capital N that the constant name does not
     * suggest. Keys in a properties file are case-sensitive, so copy the value exactly when adding
     * the matching entry.
     */
    static final String USERNAME_IMPORT_POSTFIX = "UserNameImportPostfix";
	
    // generic bundle strings
    static final String OK_BUTTON = "OkButton";			
    /**
     * The keys under this heading are not tied to any one manager or dialog, so any caller may
     * read them; rewording or renaming one entry affects every place that uses it.
     */
    static final String CANCEL_BUTTON = "CancelButton";
    static final String CLEAR_BUTTON = "ClearButton";
    static final String HELP_BUTTON = "HelpButton";
    static final String YES_BUTTON = "YesButton";
    static final String NO_BUTTON = "NoButton";
    static final String DEFAULTS_BUTTON = "DefaultsButton";
    static final String BROWSE_BUTTON = "BrowseButton";
    static final String SAVE_BUTTON = "SaveButton";
    static final String PERMISSIONS_BUTTON = "PermissionsButton";
    /**
     * From here on the entries are labels rather than buttons, apart from SELECT_BUTTON, even
     * though they stay under the buttons heading.
     */
    static final String IMPORT_LABEL = "ImportLabel";
    static final String EXPORT_LABEL = "ExportLabel";
    static final String INSTALL_LICENSES_LABEL = "InstallLicensesLabel";
    static final String DESTINATION_DIR_LABEL = "DestinationDirLabel";
    static final String SOURCE_DIR_LABEL = "SourceDirLabel";
    static final String EXPORT_DATA_LABEL = "ExportDataLabel";
    static final String EXPORT_AUDIT_LOG_LABEL = "ExportAuditLogLabel";
    static final String EXPORT_AUTH_LOG_LABEL = "ExportAuthLogLabel";
    static final String EXPORT_CHOICES_LABEL = "ExportChoicesLabel";
    static final String SELECT_BUTTON = "SelectButton";
    static final String FINGERPRINT_LABEL = "FingerprintLabel";
    static final String REG_KEY_LABEL = "RegKeyLabel";
    static final String UNREGISTERED_LABEL = "UnregisteredLabel";
    static final String ALL_RECORDS_LABEL = "AllRecordsLabel";
    static final String SOME_RECORDS_LABEL = "SomeRecordsLabel";
    static final String RECORDS_LABEL = "RecordsLabel";
    static final String IMPORT_USERS_LABEL  = "ImportUsersLabel";
    static final String IMPORT_INSTRUMENTS_LABEL = "ImportInstrumentsLabel";
    static final String IMPORT_ROLES_LABEL = "ImportRolesLabel";
    static final String IMPORT_AUTOSAMPLERS_LABEL = "ImportAutosamplersLabel";
    static final String IMPORT_DATA_LABEL = "ImportDataLabel";

    // Menu entries
    static final String FILE_MENU = "FileMenu";
    /**
     * Menu keys nest by prefix: the FILE_NEW_* entries extend FILE_NEW_MENU, and the FILE_*
     * entries extend FILE_MENU. That nesting exists only in the names; the strings carry no link
     * between a parent menu and its children.
     */
    static final String FILE_NEW_MENU = "FileNewMenu";
    static final String FILE_NEW_USER_MENU = "FileNewUserMenu";
    static final String FILE_NEW_USERGROUP_MENU = "FileNewUserGroupMenu";
    static final String FILE_NEW_CONFIG_MENU = "FileNewConfigMenu";
    static final String FILE_NEW_ASCONFIG_MENU = "FileNewAsConfigMenu";
    static final String FILE_NEW_CONFIGGROUP_MENU = "FileNewConfigGroupMenu";
    static final String FILE_NEW_ROLE_MENU = "FileNewRoleMenu";
    static final String FILE_SAVE_MENU = "FileSaveMenu";
    static final String FILE_DELETE_MENU =  "FileDeleteMenu";
    static final String FILE_EXIT_MENU = "FileExitMenu";
    static final String FILE_EXPORT_MENU = "FileExportMenu";
    static final String FILE_IMPORT_MENU = "FileImportMenu";
    static final String EDIT_MENU = "EditMenu";
    static final String VIEW_MENU = "ViewMenu";
    static final String VIEW_INFO_MENU = "ViewInfoMenu";
    static final String TOOLS_MENU = "ToolsMenu";
    static final String HELP_MENU = "HelpMenu";
    static final String HELP_ABOUT_MENU = "HelpAboutMenu";
    static final String HELP_HELP_MENU = "HelpHelpMenu";
    static final String ADD_TO_GROUP_MENU = "AddToGroupMenu";
    static final String AUTH_REPORT_MENU = "AuthReportMenu";
    static final String AUDIT_REPORT_MENU = "AuditReportMenu";
    static final String REPORT_REFRESH_MENU = "ReportRefreshMenu";
    static final String OPTION_MENU = "OptionMenu";
    static final String SEND_TEST_MSG_MENU = "SendTestMsgMenu";
    static final String IMPORT_LICENSES_MENU = "ImportLicensesMenu";
    static final String REFRESH_OPTIONS_MENU = "RefreshOptionsMenu";


    // Menu Icons
    static final String FILE_NEW_ICON = "FileNewIcon";
    /**
     * Icon keys are key strings, not image data. Many menu keys above have a matching icon key
     * here, but some do not; OPTION_MENU, for example, has none.
     */
    static final String FILE_NEW_GROUP_ICON = "FileNewGroupIcon";
    static final String FILE_SAVE_ICON = "FileSaveIcon";
    static final String FILE_IMPORT_ICON = "FileImportIcon";
    static final String FILE_EXPORT_ICON = "FileExportIcon";
    static final String FILE_DELETE_ICON = "FileDeleteIcon";
    static final String FILE_EXIT_ICON = "FileExitIcon";
    static final String HELP_HELP_ICON = "HelpHelpIcon";
    static final String ADD_TO_GROUP_ICON = "AddToGroupIcon";
    static final String REFRESH_ICON = "RefreshIcon";
    static final String EMAIL_ICON = "EmailIcon";
    static final String AUDIT_REPORT_ICON = "AuditReportIcon";
    static final String AUTH_REPORT_ICON = "AuthReportIcon";
    static final String VIEW_INFO_ICON = "ViewInfoIcon";
    static final String IMPORT_LICENSES_ICON = "ImportLicensesIcon";

    // Tooltips
    static final String FILE_NEW_TOOLTIP = "FileNewTooltip";
    static final String FILE_SAVE_TOOLTIP = "FileSaveTooltip";
    static final String FILE_DELETE_TOOLTIP = "FileDeleteTooltip";
    static final String FILE_EXPORT_TOOLTIP = "FileExportTooltip";
    static final String FILE_IMPORT_TOOLTIP = "FileImportTooltip";
    static final String FILE_EXIT_TOOLTIP = "FileExitTooltip";
    static final String VIEW_INFO_TOOLTIP = "ViewInfoTooltip";
    static final String HELP_HELP_TOOLTIP = "HelpHelpTooltip";
    static final String ADD_TO_GROUP_TOOLTIP = "AddToGroupTooltip";
    static final String REFRESH_REPORT_TOOLTIP = "RefreshReportTooltip";
    static final String SEND_TEST_MSG_TOOLTIP = "SendTestMsgTooltip";
    static final String IMPORT_LICENSES_TOOLTIP = "ImportLicensesTooltip";
    /**
     * NAV_RECORDS_TOOLTIP is stored as NavigateRecordsTooltip, not the camel-case form of its
     * constant name, so search for the value when matching it against bundle entries.
     */
    static final String NAV_RECORDS_TOOLTIP = "NavigateRecordsTooltip";
    static final String REFRESH_OPTIONS_TOOLTIP = "RefreshOptionsTooltip";

    // Manager Tabs
    static final String AUTHLOG_TAB_NAME = "AuthLogTabName";
    static final String AUDITLOG_TAB_NAME = "AuditLogTabName";
    static final String OPTION_TAB_NAME = "OptionTabName";
    static final String CHANNEL_TAB_NAME = "ChannelTabName";

    // Error Strings
    static final String GROUP_NAME_ERROR = "GroupNameError";
    /**
     * The heading does not mean every entry reports a failure: EMAIL_SUCCESS, EXPORT_SUCCESS,
     * IMPORT_SUCCESS and the two LOADING_* status keys also sit in this group.
     */
    static final String CANNOT_DELETE_ERROR = "CannotDeleteError";
    static final String GENERIC_VALIDATE_ERROR = "GenericValidateError";
    static final String NO_GROUP_SELECTED = "NoGroupSelected";
    static final String CANNOT_ADD_TO_ALLUSERS = "CannotAddToAllUsers";
    static final String VALIDATE_USER_FAILED_ERROR = "ValidateUserFailedError";
    static final String DATABASE_NOT_INIT_ERROR = "DatabaseNotInitError";
    static final String FCADMIN_RUNNING_ERROR = "FCAdminRunningError";
    static final String EMAIL_ERROR = "EmailError";
    static final String EMAIL_SUCCESS = "EmailSuccess";
    static final String NO_FILE_SELECTED_ERROR = "NoFileSelectedError";
    static final String NO_DIR_SELECTED_ERROR = "NoDirSelectedError";
    static final String EXPORT_SUCCESS = "ExportSuccess";
    static final String IMPORT_SUCCESS = "ImportSuccess";
    static final String EXPORT_ERROR = "ExportError";
    static final String IMPORT_ERROR = "ImportError";
    static final String BAD_IMPORT_FILE_ERROR = "BadImportFileError";
    static final String BAD_LICENSE_FILE_ERROR = "BadLicenseFileError";
    static final String IMPORT_AUTH_LOG_ERROR = "ImportAuthLogError";
    static final String IMPORT_AUDIT_LOG_ERROR = "ImportAuditLogError";
    static final String LICENSE_INSTALL_ERROR = "LicenseInstallError";
    static final String NO_DATA_SELECTED_ERROR = "NoDataSelectedError";
    static final String FILE_DOESNT_EXIST_ERROR = "FileDoesntExistError";
    static final String DATA_SOURCE_ERROR = "DataSourceError";
    /**
     * LOADING_COMPLETE_STATUS is LoadingCompleteStatus, while IAutosamplerConfigProperties uses
     * LoadCompleteStatus for LOAD_COMPLETE_STATUS. They are separate keys, and one cannot stand in
     * for the other.
     */
    static final String LOADING_MANAGERS_STATUS = "LoadingManagersStatus";
    static final String LOADING_COMPLETE_STATUS = "LoadingCompleteStatus";
	
	// Version error strings
	static final String WRONG_GALAXIE_VERSION_ERROR = "WrongGalaxieVersionError";
	static final String CUR_VERSION_MASK = "CurVersionMask";
	static final String REQ_VERSION_MASK = "ReqVersionMask";

    // Prompts
    static final String DELETE_CONFIRM_PROMPT = "DeleteConfirmPrompt";
    static final String SAVE_CONFIRM_PROMPT = "SaveConfirmPrompt";
    static final String COMMIT_CONFIRM_PROMPT = "CommitConfirmPrompt";
    static final String FILE_OVERWRITE_PROMPT = "FileOverwritePrompt";
    static final String INSTALL_LICENSE_WARNING = "InstallLicenseWarning";

    // Titles
    static final String FRAME_TITLE           = "FrameTitle";
    static final String VARIAN_FRAME_TITLE    = "VarianFrameTitle";
    static final String ERROR_TITLE           = "ErrorTitle";
	
    /**
     * The ABOUT_PRODUCT_NAME variants differ only by a suffix (TC, M32, VG) that appears in both
     * the constant name and its value. A new variant that follows the same pattern stays easy to
     * find.
     */
    static final String ABOUT_PRODUCT_NAME    = "AboutProductName";
    static final String ABOUT_PRODUCT_NAME_TC = "AboutProductNameTC";
    static final String ABOUT_PRODUCT_NAME_M32 = "AboutProductNameM32";
	static final String ABOUT_PRODUCT_NAME_VG = "AboutProductNameVG";
    /**
     * ABOUT_VERSION and the ABOUT_COPYRITE entries add a String suffix to their values that their
     * constant names lack; for example, ABOUT_COPYRITE2 holds AboutCopyriteString2.
     */
    static final String ABOUT_VERSION         = "AboutVersionString";
    static final String ABOUT_COPYRITE        = "AboutCopyriteString";	
    static final String ABOUT_COPYRITE2       = "AboutCopyriteString2";
    static final String ABOUT_COPYRITE3       = "AboutCopyriteString3";
    static final String ABOUT_COPYRITE4       = "AboutCopyriteString4";

    // Dialog titles
    static final String FLAVOR_SELECT_TITLE = "FlavorSelectTitle";
    static final String CONFIG_CHOOSER_TITLE = "ConfigChooserTitle";
    static final String FILE_EXPORT_TITLE = "FileExportTitle";
    static final String FILE_IMPORT_TITLE = "FileImportTitle";
    static final String INSTALL_LICENSES_TITLE = "InstallLicensesTitle";
    /**
     * LICENSE_FILE_EXTENSION and the two description keys sit among the dialog titles but name
     * other dialog text. Like every entry here, they hold key names, not an extension or a
     * description.
     */
    static final String LICENSE_FILE_EXTENSION = "LicenseFileExtension";
    static final String LICENSE_FILE_DESCRIPTION = "LicenseFileDescription";
    static final String DIRECTORY_DESCRIPTION = "DirectoryDescription";
    static final String EXPORT_DIAL_TITLE = "ExportDialTitle";
    static final String IMPORT_DIAL_TITLE = "ImportDialTitle";
    static final String SELECT_REPOSITORY_TITLE = "SelectRepositoryTitle";
	static final String REPORT_NAV_TITLE = "ReportNavTitle";

    static final String DATABASE_EXTENSION = "DatabaseExtension";

    /**
     * Demo license packs have two keys, a general one and a workstation one. The same split
     * appears in DATABASE_DIR and WORKSTATION_DATABASE_DIR at the end of the interface.
     */
    static final String DEMO_LICENSE_PACK = "DemoLicensePack";
    static final String WORKSTATION_DEMO_LICENSE_PACK = "WorkstationDemoLicensePack";

    static final String INSTALLING_LICENSES_LOG = "InstallingLicensesLog";
    static final String MIN_GALAXIE_VERSION = "MinGalaxieVersion";

    static final String ICON_FILE_NAME = "IconFileName";
    static final String SPLASH_FILE_NAME = "SplashFileName";
    static final String VARIAN_SPLASH_FILE_NAME = "VarianSplashFileName";
    static final String INSTALL_LICENSE_SPLASH = "InstallLicenseSplash";

    // software references and info, InfoBus Strings and Data
    static final String DATA_SOURCE = "DataSource";
    /**
     * There are five data-source keys: a general one and one each for authentication log, audit
     * log, license and instrument data. Each is a separate key, so a new data set needs its own
     * entry.
     */
    static final String AUTHLOG_DATA_SOURCE = "AuthLogDataSource";
    static final String AUDITLOG_DATA_SOURCE = "AuditLogDataSource";
    static final String LICENSE_DATA_SOURCE = "LicenseDataSource";
    static final String INSTRUMENT_DATA_SOURCE = "InstrumentDataSource";
    /**
     * From here on, INFOBUS_* entries are mixed with *_MASK entries and with table and report
     * names in one block. The prefix, not the position, marks an InfoBus key, and even the prefix
     * is not consistent (see ASSIGNED_DRIVERS below).
     */
    static final String INFOBUS_NAME = "InfoBusName";
    static final String INFOBUS_FETCH = "InfoBusFetch";
    static final String INFOBUS_STORE = "InfoBusStore";
    static final String INFOBUS_DELETE = "InfoBusDelete";
    static final String INFOBUS_INIT = "InfoBusInit";
    static final String INFOBUS_AUDIT_REPORT = "InfoBusAuditReport";
    static final String AUDIT_REPORT_TYPE = "AuditReportType";
    /**
     * The value spells out AuthenticationReportType in full, although the constant name
     * abbreviates it to AUTH.
     */
    static final String AUTH_REPORT_TYPE = "AuthenticationReportType";
    static final String INFOBUS_AUDIT_LOG = "InfoBusAuditLog";
    static final String INFOBUS_AUDIT_SYNC = "InfoBusAuditSync";
    static final String INFOBUS_PUBLISH_MAIL_HOST = "InfoBusPublishMailHost";
    /**
     * The value contains the word Default, which the constant name leaves out.
     */
    static final String INFOBUS_PUBLISH_FROM_EMAIL = "InfoBusPublishDefaultFromEmail";
    static final String INFOBUS_SEND_TEST_MSG = "InfoBusSendTestMsg";
    static final String INFOBUS_VAL_MASK = "InfoBusValMask";
    static final String INFOBUS_KEY_MASK = "InfoBusKeyMask";
    static final String INFOBUS_META_TYPE = "InfoBusMetaType";
    static final String INFOBUS_META_DATA = "InfoBusMetaData";
    static final String INFOBUS_EVENT_DATA = "InfoBusEventData";
    static final String INFOBUS_EVENT_CODE = "InfoBusEventCode";
    static final String INFOBUS_DATA_SOURCE = "InfoBusDataSource";
    static final String DATA_SOURCE_MASK = "DataSourceMask";
    static final String DB_USERNAME_MASK = "DBUserNameMask";
    static final String DB_PASSWORD_MASK = "DBPasswordMask";
    static final String RECORD_NAME_MASK = "RecordNameMask";
    static final String OPID_MASK = "OpIDMask";
    static final String EVENT_CODE_MASK = "EventCodeMask";
    static final String USER_NAME_MASK = "UserNameMask";
    static final String EVENT_DATA_MASK = "EventDataMask";
    static final String AUDIT_CODE_MASK = "AuditCodeMask";
    static final String TYPE_MASK = "TypeMask";
    static final String META_TYPE_MASK = "MetaTypeMask";
    static final String META_DATA_MASK = "MetaDataMask";
    static final String ID_MASK  = "IdMask";
    static final String APP_MODULE_MASK = "AppModuleMask";
    static final String INFOBUS_ASSIGN_LICENSE = "InfoBusAssignLicense";
    static final String INFOBUS_VERIFY_LICENSE = "InfoBusVerifyLicense";
    static final String INFOBUS_GET_LICENSE_STATE = "InfoBusGetLicenseState";
    static final String INFOBUS_GET_LICENSES_STATE = "InfoBusGetLicensesState";
    /**
     * The lock, unlock and revoke constants shorten or drop words that their values spell out: the
     * two DB constants end in Database, and INFOBUS_REVOKE_LICENSE holds InfoBusRevokeUserLicense.
     */
    static final String INFOBUS_LOCK_USER_LICENSE_DB = "InfoBusLockUserLicenseDatabase";
    static final String INFOBUS_UNLOCK_USER_LICENSE_DB = "InfoBusUnlockUserLicenseDatabase";
    static final String INFOBUS_REVOKE_LICENSE = "InfoBusRevokeUserLicense";
 	static final String INFOBUS_ADD_DATASOURCE = "InfoBusAddDataSource";
 	static final String INFOBUS_REMOVE_DATASOURCE = "InfoBusRemoveDataSource";
    static final String INFOBUS_TYPE_KEY = "InfoBusTypeKey";
	  static final String INFOBUS_ADMIN_TYPE = "InfoBusAdminType";
    /**
     * This entry differs from INFOBUS_GET_LICENSES_STATE only by the extra I, in both the name and
     * the value, so the two are easy to swap by mistake.
     */
    static final String INFOBUS_GET_ILICENSES_STATE = "InfoBusGetILicensesState";
    static final String INFOBUS_INSTALL_LICENSES = "InfoBusInstallLicenses";
    static final String FILENAME_MASK = "FileNameMask";
    static final String INFOBUS_SHOW_EXPIRED = "InfoBusShowExpired";
	static final String INFOBUS_INI_FILE = "InfoBusIniFile";
    static final String INFOBUS_MERGE_TABLE = "InfoBusMergeTable";
    static final String TABLE_NAME_MASK = "TableNameMask";
    static final String SOURCE_DATA_MASK = "SourceDataMask";
    static final String DESTINATION_DATA_MASK = "DestinationDataMask";
    static final String AUDIT_LOG_TABLE_NAME = "AuditLogTableName";
    static final String AUTH_LOG_TABLE_NAME = "AuthLogTableName";
    static final String INFOBUS_REG_KEY = "InfoBusRegKey";
    static final String INFOBUS_ALL_RECORDS = "InfoBusAllRecords";
    static final String INFOBUS_CLEAR_TABLE = "InfoBusClearTable";
    static final String INFOBUS_DROP_TABLE = "InfoBusDropTable";
	/**
	 * The value ends in Infrastructure, where the constant name ends in INFRA.
	 */
	static final String INFOBUS_CREATE_REPORT_INFRA = "InfoBusCreateReportInfrastructure";
    static final String TABLE_MASK = "TableMask";
	static final String REPORT_TABLES = "ReportTables";
	static final String DATE_TIME_MASK = "DateTimeMask";
    static final String REPORT_ID_MASK = "ReportIDMask";
    static final String INSTRUMENT_ID_MASK = "InstrumentIDMask";
    static final String INSTRUMENT_XML_MASK = "InstrumentXMLMask";
	static final String INFOBUS_INIT_INSTRUMENT_REPORT = "InfoBusInitInstrumentReport";
	static final String INFOBUS_GET_INSTRUMENT_REPORT = "InfoBusGetInstrumentReport";
	static final String INFOBUS_CREATE_INSTRUMENT_REPORT = "InfoBusCreateInstrumentReport";
	static final String INFOBUS_GET_INSTRUMENT_REPORT_ID = "InfoBusGetInstrumentReportID";
	static final String INFOBUS_INIT_INSTRUMENT = "InfoBusInitInstrument";
	static final String DRIVERS_MASK = "DriversMask";
        /**
         * The same name and value are declared in IAutosamplerConfigProperties. Any class
         * implementing both interfaces must refer to it as IFCAdminProperties.NAME_MASK or
         * IAutosamplerConfigProperties.NAME_MASK, because the bare name is ambiguous there and
         * does not compile.
         */
        static final String NAME_MASK  = "NameMask";
        static final String INSTRUMENT_SOURCE_MASK ="InstrumentSourceMask";
        static final String INSTRUMENT_SYSTEM_SOURCE_MASK = "InstrumentSystemSourceMask";
	/**
	 * These three constants have no INFOBUS_ prefix, yet their values begin with InfoBus, and
	 * INSTRUMENT_CONFIG_XML holds InfoBusInstrumentConfig without the XML part.
	 */
	static final String ASSIGNED_DRIVERS = "InfoBusAssignedDrivers";
	static final String REQUEST_DATA_RESULT= "InfoBusRequestDataResult";
	static final String INSTRUMENT_CONFIG_XML = "InfoBusInstrumentConfig";

    /**
     * These four values all begin with FusionOperation instead of matching their constant names,
     * so search for the value when tracing where they are used.
     */
    static final String ENABLED_NAME = "FusionOperationEnabled";
    static final String ESIGN_NAME = "FusionOperationEsign";
    static final String REVIEW_NAME = "FusionOperationReview";
    static final String APPROVE_NAME = "FusionOperationApprove";

    // other strings
    static final String SELECTION_INDEX = "SelectionIndex"; 	
    static final String SELECTION_PATH = "SelectionPath";

    static final String FCA_WELCOME = "FCAWelcome";

    /**
     * Status keys come in start, success and failure forms for import and export, for example
     * IMPORT_STATUS, IMPORT_SUCCESS_STATUS and IMPORT_FAILED_STATUS. License install has start and
     * success statuses, and FAILED_STATUS is the only general failure status declared.
     */
    static final String REPORT_GEN_STATUS = "ReportGenStatus";
    static final String SAVING_STATUS = "SavingStatus";
    static final String IMPORT_STATUS = "ImportStatus";
    static final String INSTALL_LICENSES_STATUS = "InstallLicensesStatus";
    static final String EXPORT_STATUS =  "ExportStatus";
    static final String CANCEL_STATUS = "CancelStatus";
    static final String REPORT_DONE_GEN_STATUS = "ReportDoneGenStatus";
    static final String FAILED_STATUS = "FailedStatus";
    static final String IMPORT_SUCCESS_STATUS = "ImportSuccessStatus";
    static final String IMPORT_FAILED_STATUS = "ImportFailedStatus";
    static final String INSTALL_LICENSES_SUCCESS_STATUS = "InstallLicensesSuccessStatus";
    static final String EXPORT_SUCCESS_STATUS = "ExportSuccessStatus";
    static final String EXPORT_FAILED_STATUS = "ExportFailedStatus";

    /**
     * INSTALL_LICENSES_SUCCESS and INSTALL_LICENSES_SUCCESS_STATUS are distinct keys with distinct
     * values, so each needs its own bundle entry.
     */
    static final String INSTALL_LICENSES_SUCCESS = "InstallLicensesSuccess";

    static final String SAVE_COMPLETE_STATUS = "SaveCompleteStatus";
    static final String EXITING_STATUS = "ExitingStatus";

    /**
     * INFOPANEL_TITLE is also declared in IAutosamplerConfigProperties with the same value, so
     * classes implementing both interfaces must qualify it. Its text and file keys are split into
     * separate audit-log and auth-log entries.
     */
    static final String INFOPANEL_TITLE = "InfoPanelTitle";
    static final String AUDIT_LOG_INFOPANEL_TEXT = "AuditLogInfoPanelText";
    static final String AUTH_LOG_INFOPANEL_TEXT = "AuthLogInfoPanelText";
	
    static final String AUDIT_LOG_INFOPANEL_FILE = "AuditLogInfoPanelFile";
    static final String AUTH_LOG_INFOPANEL_FILE = "AuthLogInfoPanelFile";

    /**
     * The database location keys pair a general directory with a workstation directory, in the
     * same way as DEMO_LICENSE_PACK and WORKSTATION_DEMO_LICENSE_PACK.
     */
    static final String DATABASE_DIR = "DatabaseDir";
    static final String WORKSTATION_DATABASE_DIR = "WorkstationDatabaseDir";
    static final String DATABASE_FILES = "DatabaseFiles";
    static final String ADMIN_DATA = "AdminData";
    static final String AUTH_LOG_DATA = "AuthLogData";	 
    static final String AUDIT_LOG_DATA = "AuditLogData";	 
    static final String INSTRUMENT_DATA_SYSTEM = "InstrumentDataSystem";
}
