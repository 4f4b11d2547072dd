/*
 * Loads a fixed set of named text values once, at construction, through the inherited
 * getResourceString lookup, and keeps each one in a protected field for the helper code that reads
 * it. The constructor reads the keys in a fixed order inside a single try block. The only derived
 * value is reportTables, which is built by splitting one comma-separated entry. Any exception from
 * a lookup or from the split is logged under a method tag and rethrown, so no instance is handed
 * out unless every lookup finished. The fields are not final and hold whatever the lookup
 * returned.
 */
package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Title:        InfoBusHelperResources
 * Description:  Resource helper class for the infoBus helper class
 */
class InfoBusHelperResources extends FusionResources implements IFCAdminProperties
{
  /**
   * Prefix joined with the constructor's label to tag log entries, giving
   * "InfoBusHelperResources." followed by the method name.
   */
  private static final String MODULE_NAME = "InfoBusHelperResources.";
  /**
   * Each String field below is assigned once in the constructor from the resource key shown beside
   * it there; none has a default value, so each stays null until its line runs.
   */
  protected String infoBusName;
  protected String fetchCommand;
  protected String storeCommand;
  protected String deleteCommand;
  protected String initCommand;
  protected String auditLogCommand;
  protected String auditSyncCommand;
  protected String publishMailHostCommand;
  protected String publishFromEmailCommand;
  protected String sendTestMsgCommand;
  protected String auditReportCommand;
  protected String auditReportType;
  protected String authReportType;
  protected String keyMask;
  protected String valMask;
  protected String dataSourceMask;
  protected String dbUserNameMask;
  protected String dbPasswordMask;
  protected String recordNameMask;
  protected String opIDMask;
  protected String eventCodeCommand;
  protected String eventDataCommand;
  protected String eventCodeMask;
  protected String eventDataMask;
  protected String userNameMask;
  protected String auditCodeMask;
  protected String typeMask;
  protected String metaTypeCommand;
  protected String metaDataCommand;
  protected String metaTypeMask;
  protected String metaDataMask;
  protected String idMask;
  protected String dataSourceCommand;
  protected String assignLicenseCommand;
  protected String verifyLicenseCommand;
  protected String getLicenseStateCommand;
  protected String getLicensesStateCommand;
  protected String lockUserLicenseDatabaseCommand;
  protected String unlockUserLicenseDatabaseCommand;
  protected String revokeUserLicenseCommand;
  protected String addDataSourceCommand;
  protected String removeDataSourceCommand;
  protected String typeKeyCommand;
  protected String adminType;
  protected String appModMask;
  protected String getILicensesStateCommand;
  protected String installLicensesCommand;
  protected String fileNameMask;
  protected String showExpiredCommand;
  protected String iniFile;
  protected String tableMergeCommand;
  protected String tableNameMask;
  protected String sourceDataMask;
  protected String destDataMask;
  protected String authLogTableName;
  protected String auditLogTableName;
  protected String authLogImportError;
  protected String auditLogImportError;
  protected String regKeyCommand;
  protected String frameTitle;
  protected String allRecords;
  protected String dataSourceError;
  protected String clearTableCommand;
  protected String dropTableCommand;
  protected String createReportInfraCommand;
  protected String tableMask;
  protected String dateTimeMask;
  protected String reportIDMask;
  protected String instrumentIDMask;
  protected String instrumentXMLMask;
  /**
   * Created empty by the field initializer, which runs after the superclass constructor and before
   * the constructor body, so the splitting loop can append to it directly. It is a raw list, and
   * the loop only ever adds Strings to it.
   */
  protected ArrayList reportTables = new ArrayList();
  protected String initInstrumentCommand;
  protected String driversMask;
  protected String nameMask;
  protected String instrumentSourceMask;
  protected String instrumentSystemSourceMask;
  protected String initInstrumentReportCommand;
  protected String getInstrumentReportCommand;
  protected String getInstrumentReportIDCommand;
  protected String assignedDrivers;
  protected String requestDataResultCommand;
  protected String instrumentConfigXML;

  /**
   * Throws whatever the first failing lookup throws. The lookups run in the order listed, so a key
   * near the end is read only if every earlier one succeeded. The constructor is protected in a
   * package-private class, so only this package and subclasses can reach it.
   */
  protected InfoBusHelperResources() throws Exception
  {
    // Built before the try so that the catch block can use it as the log tag.
    String methodName = MODULE_NAME + "InfobusHelperResources()";
    try
    {
      // get the infobus name
      infoBusName               = getResourceString("InfoBusName");
      // Keys and field names do not always match word for word: storeCommand comes from
      // InfoBusStore, destDataMask from DestinationDataMask, and authReportType from
      // AuthenticationReportType. Search by key when tracing a value back to its resource.
      fetchCommand              = getResourceString("InfoBusFetch");
      initCommand               = getResourceString("InfoBusInit");
      storeCommand              = getResourceString("InfoBusStore");
      deleteCommand             = getResourceString("InfoBusDelete");
      auditLogCommand           = getResourceString("InfoBusAuditLog");
      auditSyncCommand          = getResourceString("InfoBusAuditSync");
      publishMailHostCommand    = getResourceString("InfoBusPublishMailHost");
      publishFromEmailCommand   = getResourceString("InfoBusPublishDefaultFromEmail");
      sendTestMsgCommand        = getResourceString("InfoBusSendTestMsg");
      auditReportCommand        = getResourceString("InfoBusAuditReport");
      auditReportType           = getResourceString("AuditReportType");
      authReportType            = getResourceString("AuthenticationReportType");
      valMask                   = getResourceString("InfoBusValMask");
      keyMask                   = getResourceString("InfoBusKeyMask");
      dataSourceMask            = getResourceString("DataSourceMask");
      dbUserNameMask            = getResourceString("DBUserNameMask");
      dbPasswordMask            = getResourceString("DBPasswordMask");
      recordNameMask            = getResourceString("RecordNameMask");
      opIDMask                  = getResourceString("OpIDMask");
      eventDataCommand          = getResourceString("InfoBusEventData");
      eventCodeCommand          = getResourceString("InfoBusEventCode");
      eventCodeMask             = getResourceString("EventCodeMask");
      eventDataMask             = getResourceString("EventDataMask");
      userNameMask              = getResourceString("UserNameMask");
      auditCodeMask             = getResourceString("AuditCodeMask");
      typeMask                  = getResourceString("TypeMask");
      metaTypeCommand           = getResourceString("InfoBusMetaType");
      metaDataCommand           = getResourceString("InfoBusMetaData");
      metaTypeMask              = getResourceString("MetaTypeMask");
      metaDataMask              = getResourceString("MetaDataMask");
      idMask                    = getResourceString("IdMask");
      dataSourceCommand         = getResourceString("InfoBusDataSource");
      assignLicenseCommand      = getResourceString("InfoBusAssignLicense");
      verifyLicenseCommand      = getResourceString("InfoBusVerifyLicense");
      getLicenseStateCommand    = getResourceString("InfoBusGetLicenseState");
      getLicensesStateCommand   = getResourceString("InfoBusGetLicensesState");
      // Long key names are wrapped onto a second line; these assignments work the same way as the
      // one-line ones.
      lockUserLicenseDatabaseCommand =
          getResourceString("InfoBusLockUserLicenseDatabase");
      unlockUserLicenseDatabaseCommand =
          getResourceString("InfoBusUnlockUserLicenseDatabase");
      revokeUserLicenseCommand  = getResourceString("InfoBusRevokeUserLicense");
      addDataSourceCommand      = getResourceString("InfoBusAddDataSource");
      removeDataSourceCommand   = getResourceString("InfoBusRemoveDataSource");
      typeKeyCommand            = getResourceString("InfoBusTypeKey");
      adminType                 = getResourceString("InfoBusAdminType");
      appModMask                = getResourceString("AppModuleMask");
      getILicensesStateCommand  = getResourceString("InfoBusGetILicensesState");
      installLicensesCommand    = getResourceString("InfoBusInstallLicenses");
      fileNameMask              = getResourceString("FileNameMask");
      showExpiredCommand        = getResourceString("InfoBusShowExpired");
      iniFile                   = getResourceString("InfoBusIniFile");
      tableMergeCommand         = getResourceString("InfoBusMergeTable");
      tableNameMask             = getResourceString("TableNameMask");
      sourceDataMask            = getResourceString("SourceDataMask");
      destDataMask              = getResourceString("DestinationDataMask");
      authLogTableName          = getResourceString("AuthLogTableName");
      auditLogTableName         = getResourceString("AuditLogTableName");
      authLogImportError        = getResourceString("ImportAuthLogError");
      auditLogImportError       = getResourceString("ImportAuditLogError");
      regKeyCommand             = getResourceString("InfoBusRegKey");
      frameTitle                = getResourceString("FrameTitle");
      allRecords                = getResourceString("InfoBusAllRecords");
      dataSourceError           = getResourceString("DataSourceError");
      clearTableCommand         = getResourceString("InfoBusClearTable");
      dropTableCommand          = getResourceString("InfoBusDropTable");
      createReportInfraCommand  =
          getResourceString("InfoBusCreateReportInfrastructure");
      tableMask                 = getResourceString("TableMask");
      // Splits the ReportTables entry on commas only, and the commas are not returned as tokens.
      // For "A,B,C" the list gets three entries, and for "A,,B" the empty gap is skipped, giving
      // two. Spaces are not trimmed, so "A, B" yields "A" and " B". An empty entry adds nothing,
      // and a null entry makes the StringTokenizer constructor throw NullPointerException, which
      // the catch logs and rethrows.
      StringTokenizer st        = new StringTokenizer(
          getResourceString("ReportTables"),",",false);
      // hasMoreElements and nextElement are the Enumeration forms of hasMoreTokens and nextToken;
      // nextElement returns Object, which is why the cast is needed. Entries keep the order they
      // have in the resource, and duplicates are kept. Entries are appended to whatever the list
      // already holds, which after the field initializer is nothing.
      while(st.hasMoreElements())
        reportTables.add((String)st.nextElement());
      // The lookups from here on run only after the table list is built, so a failure while
      // splitting stops them as well.
      dateTimeMask              = getResourceString("DateTimeMask");
      reportIDMask              = getResourceString("ReportIDMask");
      instrumentIDMask          = getResourceString("InstrumentIDMask");
      instrumentXMLMask         = getResourceString("InstrumentXMLMask");
      nameMask                  = getResourceString("NameMask");
      driversMask               = getResourceString("DriversMask");
      initInstrumentReportCommand =
          getResourceString("InfoBusInitInstrumentReport");
      getInstrumentReportCommand =
          getResourceString("InfoBusGetInstrumentReport");
      getInstrumentReportIDCommand =
          getResourceString("InfoBusGetInstrumentReportID");
      initInstrumentCommand     = getResourceString("InfoBusInitInstrument");
      instrumentSourceMask      = getResourceString("InstrumentSourceMask");
      instrumentSystemSourceMask
          = getResourceString("InstrumentSystemSourceMask");
      assignedDrivers           = getResourceString("InfoBusAssignedDrivers");
      requestDataResultCommand
          = getResourceString("InfoBusRequestDataResult");
      // This is the last lookup; once it returns, construction completes and every field above
      // holds its looked-up value.
      instrumentConfigXML       = getResourceString("InfoBusInstrumentConfig");
    }
    catch(Exception e)
    {
      // Logs the exception with the method tag before rethrowing, so the failure is recorded here
      // even though the caller also receives it.
      FusionUtils.logError(methodName, "Failed", e);
      // Rethrows the same exception object unchanged, keeping its type and stack trace; the
      // declared throws Exception lets any checked type pass through to the caller.
      throw e;
    } // catch
  } // InfoBusHelperResources
} // InfoBusHelperResources
