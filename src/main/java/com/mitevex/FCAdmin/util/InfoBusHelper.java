package com.mitevex.FCAdmin.util;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.interfaces.manager.IFusionManager;
import com.mitevex.infobus.InfoBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Title:        InfoBusHelper
 * Description:  The program's only way to the InfoBus: each call fills a command template of the
 *               bundle with its values and hands the request to the InfoBus.
 */
public class InfoBusHelper extends InfoBusHelperResources
{
  private static final String MODULE_NAME = "InfoBusHelper.";
  private static final String FIRST_TIME_RUN_KEY = "FirstTimeRun";
  private static final String FINGERPRINT_KEY = "HardwareFingerprint";

  private InfoBus theInfoBus;

  public InfoBusHelper() throws Exception
  {
    super();
  }

  /**
   * Opens the InfoBus on the data folder <InstallDir>/<DatabaseDir>, the folder that export copies.
   */
  public synchronized void initInfoBus() throws Exception
  {
    String methodName = MODULE_NAME + "initInfoBus()";
    String databaseDir = FCAdmin.isWorkstation ? FCAdmin.theResources.workstationDatabaseDir
                                               : FCAdmin.theResources.databaseDir;
    File folder = new File(FCAdmin.installDir + File.separator + databaseDir);
    Logger.log(methodName + " " + infoBusName + " data folder: " + folder.getAbsolutePath(), 7);
    theInfoBus = new InfoBus(folder, FCAdmin.theResources.adminData,
        FCAdmin.theResources.auditLogData, FCAdmin.theResources.authLogData, iniFile);
    theInfoBus.request(fill(initCommand, new String[] {dataSourceMask, FCAdmin.theResources.adminDataSource}));
  }

  public synchronized void closeInfoBus()
  {
    if (theInfoBus != null)
    {
      theInfoBus.close();
      theInfoBus = null;
    }
  }

  /** The document stored under key; throws when there is none. */
  public synchronized String infoBusFetch(String key) throws Exception
  {
    return infoBusFetch(key, FCAdmin.theResources.adminDataSource);
  }

  /** The document stored under key in source, the live data source or an exported admin file. */
  public synchronized String infoBusFetch(String key, String source) throws Exception
  {
    return request(fill(fetchCommand, new String[] {keyMask, key, dataSourceMask, source}));
  }

  public synchronized void infoBusStore(String key, String value) throws Exception
  {
    request(fill(storeCommand, new String[] {keyMask, key, valMask, value,
        dataSourceMask, FCAdmin.theResources.adminDataSource}));
  }

  public synchronized void infoBusDelete(String key) throws Exception
  {
    request(fill(deleteCommand, new String[] {keyMask, key,
        dataSourceMask, FCAdmin.theResources.adminDataSource}));
  }

  /**
   * Logs an audit event of the current user and returns its id; an event not yet complete is
   * completed by auditSync(id). metaData is a change log or "".
   */
  public synchronized String postAuditEvent(String metaData, String opId, String type,
                                            String text, boolean complete)
  {
    String methodName = MODULE_NAME + "postAuditEvent(String,String,String,String,boolean)";
    try
    {
      return request(fill(auditLogCommand, new String[] {tableMask, auditLogTableName,
          userNameMask, FCAdmin.userName, opIDMask, opId, typeMask, type,
          auditCodeMask, String.valueOf(complete), eventDataMask, text,
          metaTypeMask, (metaData == null || metaData.equals("")) ? "" : metaTypeCommand,
          metaDataMask, metaData}));
    }
    catch(Exception e)
    {
      FusionUtils.logError(methodName, "Failed", e);
    }
    return "";
  }

  /** Logs a saved change log as a complete audit event. */
  public synchronized String postAuditEvent(String changeLog)
  {
    return postAuditEvent(changeLog, FCAdmin.theResources.saveOpId, FCA_AUDIT_EVENT, "", true);
  }

  public synchronized void auditSync(String id)
  {
    String methodName = MODULE_NAME + "auditSync(String)";
    try
    {
      request(fill(auditSyncCommand, new String[] {idMask, id}));
    }
    catch(Exception e)
    {
      FusionUtils.logError(methodName, "Failed", e);
    }
  }

  public synchronized void postAuthenticationEvent(String user, String text)
  {
    String methodName = MODULE_NAME + "postAuthenticationEvent(String,String)";
    try
    {
      request(fill(auditLogCommand, new String[] {tableMask, authLogTableName,
          userNameMask, user, opIDMask, FCAdmin.theResources.authenticationOpId,
          typeMask, FCA_AUTHENTICATION_EVENT, auditCodeMask, "true", eventDataMask, text,
          metaTypeMask, "", metaDataMask, ""}));
    }
    catch(Exception e)
    {
      FusionUtils.logError(methodName, "Failed", e);
    }
  }

  /**
   * The report as HTML: type 0 authentication, 1 audit; the last n events, all when n is -1.
   */
  public synchronized String infoBusAuditReport(int type, int n)
  {
    String methodName = MODULE_NAME + "infoBusAuditReport(int,int)";
    try
    {
      return request(fill(auditReportCommand, new String[] {
          tableMask, (type == 0) ? authLogTableName : auditLogTableName,
          typeMask, (type == 0) ? authReportType : auditReportType,
          recordNameMask, (n < 0) ? allRecords : String.valueOf(n)}));
    }
    catch(Exception e)
    {
      FusionUtils.logError(methodName, "Failed", e);
      return "<html><body>" + e.getMessage() + "</body></html>";
    }
  }

  /** Makes sure the audit and authentication logs exist. */
  public synchronized void createReportInfrastructure()
  {
    String methodName = MODULE_NAME + "createReportInfrastructure()";
    try
    {
      for (Iterator i = reportTables.iterator(); i.hasNext();)
        request(fill(createReportInfraCommand, new String[] {tableMask, (String)i.next()}));
    }
    catch(Exception e)
    {
      FusionUtils.logError(methodName, "Failed", e);
    }
  }

  /**
   * Imports the exported files: the admin file through importData of each named manager, the
   * logs by merging them into the live logs.
   */
  public synchronized boolean importDatabases(ArrayList files, ArrayList managerNames)
  {
    String methodName = MODULE_NAME + "importDatabases(ArrayList,ArrayList)";
    boolean result = true;
    for (Iterator i = files.iterator(); i.hasNext();)
    {
      File file = (File)i.next();
      try
      {
        if (file.getName().equals(FCAdmin.theResources.adminData))
        {
          for (Iterator m = managerNames.iterator(); m.hasNext();)
          {
            IFusionManager manager = (IFusionManager)FCAdmin.getManagers().get(m.next());
            if (manager != null)
              manager.importData(file.getAbsolutePath());
          }
        }
        else
        {
          boolean isAudit = file.getName().equals(FCAdmin.theResources.auditLogData);
          try
          {
            request(fill(tableMergeCommand, new String[] {
                tableNameMask, isAudit ? auditLogTableName : authLogTableName,
                sourceDataMask, file.getAbsolutePath(),
                destDataMask, isAudit ? FCAdmin.theResources.auditLogDataSource
                                      : FCAdmin.theResources.authLogDataSource}));
          }
          catch(Exception e)
          {
            Logger.log(methodName + " " + (isAudit ? auditLogImportError : authLogImportError), 10);
            throw e;
          }
        }
      }
      catch(Exception e)
      {
        FusionUtils.logError(methodName, "Failed for " + file, e);
        result = false;
      }
    }
    return result;
  }

  /**
   * Stores and returns the NamedInstrument document of a configuration, built from its drivers
   * "[token,version,module],..." or its XML; with neither, the one stored.
   */
  public synchronized String initInstrument(String name, String drivers, String instrumentXml)
      throws Exception
  {
    return request(fill(initInstrumentCommand, new String[] {nameMask, name,
        driversMask, drivers, instrumentXMLMask, instrumentXml}));
  }

  public synchronized String generateInstrumentReport(String user, String configId,
                                                      String requestXml) throws Exception
  {
    return request(fill(initInstrumentReportCommand, new String[] {instrumentIDMask, configId,
        userNameMask, user, instrumentXMLMask, requestXml}));
  }

  /** The report kept for the configuration id, or null when there is none. */
  public synchronized String getInstrumentReport(String configId)
  {
    try
    {
      return request(fill(getInstrumentReportCommand, new String[] {instrumentIDMask, configId}));
    }
    catch(Exception e)
    {
      return null;
    }
  }

  /** True once the first run has been posted. */
  public synchronized boolean isFirstTimeRun()
  {
    try
    {
      request(fill(typeKeyCommand, new String[] {keyMask, FIRST_TIME_RUN_KEY}));
      return true;
    }
    catch(Exception e)
    {
      return false;
    }
  }

  public synchronized void postFirstTimeRun()
  {
    publish(regKeyCommand, FIRST_TIME_RUN_KEY, FusionUtils.getCurrentDateTime());
  }

  public synchronized void postFingerprint(String fingerprint)
  {
    publish(regKeyCommand, FINGERPRINT_KEY, fingerprint);
  }

  public synchronized void publishMailHost(String host)
  {
    publish(publishMailHostCommand, "", host);
  }

  public synchronized void publishDefaultFromEmail(String address)
  {
    publish(publishFromEmailCommand, "", address);
  }

  /** Sends a test message through host from the sender to the address; returns the outcome. */
  public synchronized String sendTestMessage(String host, String from, String to)
  {
    publishMailHost(host);
    publishDefaultFromEmail(from);
    try
    {
      return request(fill(sendTestMsgCommand, new String[] {userNameMask, to,
          eventDataMask, eventDataCommand}));
    }
    catch(Exception e)
    {
      FusionUtils.logError(MODULE_NAME + "sendTestMessage(String,String,String)", "Failed", e);
      return e.getMessage();
    }
  }

  /** The licence server refuses: no pack is installed. */
  public synchronized boolean installLicensePack(String path, String key)
  {
    return licenceRequest(fill(installLicensesCommand, new String[] {fileNameMask, path, keyMask, key})) != null;
  }

  public synchronized boolean assignLicense(String user, String appModule)
  {
    return licenceRequest(fill(assignLicenseCommand, new String[] {userNameMask, user, appModMask, appModule})) != null;
  }

  public synchronized boolean verifyLicense(String user, String appModule)
  {
    return licenceRequest(fill(verifyLicenseCommand, new String[] {userNameMask, user, appModMask, appModule})) != null;
  }

  public synchronized boolean revokeUserLicense(String user, String appModule)
  {
    return licenceRequest(fill(revokeUserLicenseCommand, new String[] {userNameMask, user, appModMask, appModule})) != null;
  }

  public synchronized boolean lockUserLicenseDatabase()
  {
    return licenceRequest(lockUserLicenseDatabaseCommand) != null;
  }

  public synchronized boolean unlockUserLicenseDatabase()
  {
    return licenceRequest(unlockUserLicenseDatabaseCommand) != null;
  }

  /** The user licences as XML, or null when the licence server refuses. */
  public synchronized String getLicensesState()
  {
    return licenceRequest(getLicensesStateCommand);
  }

  /** The instrument licences as XML, or null when the licence server refuses. */
  public synchronized String getILicensesState(boolean showExpired)
  {
    return licenceRequest(fill(getILicensesStateCommand,
        new String[] {typeMask, showExpired ? showExpiredCommand : ""}));
  }

  private String licenceRequest(String req)
  {
    try
    {
      return request(req);
    }
    catch(Exception e)
    {
      Logger.log(MODULE_NAME + "licenceRequest(String) " + e.getMessage(), 8);
      return null;
    }
  }

  private void publish(String command, String key, String value)
  {
    try
    {
      request(fill(command, new String[] {keyMask, key, valMask, value}));
    }
    catch(Exception e)
    {
      FusionUtils.logError(MODULE_NAME + "publish(String,String,String)", "Failed", e);
    }
  }

  private String request(String req) throws Exception
  {
    if (theInfoBus == null)
      throw new Exception(infoBusName + " is not open");
    Logger.log(MODULE_NAME + "request(String) " + req, 4);
    return theInfoBus.request(req);
  }

  /**
   * The template with each mask replaced by its value, escaped so that any text, an XML document
   * too, travels inside the request.
   */
  private static String fill(String template, String[] masksAndValues)
  {
    String result = template;
    for (int i = 0; i < masksAndValues.length; i += 2)
      result = FusionUtils.replaceAll(result, masksAndValues[i], escape(masksAndValues[i + 1]));
    return result;
  }

  private static String escape(String value)
  {
    if (value == null)
      return "";
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '&' || c == '<' || c == '>' || c == '"' || c == '\'' || c == '%' || c < ' ')
        buf.append("&#" + (int)c + ";");
      else
        buf.append(c);
    }
    return buf.toString();
  }
}
