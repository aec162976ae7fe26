/*
 * Defines the message keys and English message templates that the datasource code uses when it
 * logs or reports problems and, in a few cases, normal steps. Each public constant is a key string
 * made of "J2EE DS" plus a number, and the private CONTENTS table pairs every one of those keys
 * with a template whose {n} markers are filled from the caller's arguments. getContents hands that
 * table to the LogMessageBundle superclass, which does the actual lookup by key. Callers use the
 * constants rather than the literal strings, so a key string and its table row must change
 * together.
 */
package oracle.j2ee.datasource;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Adds no lookup or formatting logic of its own. It only overrides getContents, so how a key is
 * resolved and how its arguments are applied is whatever the superclass does with the table.
 */
public class DataSourceMessageBundle extends LogMessageBundle {
  /**
   * Takes one argument, the exception from a failed connection test. The string value, not the
   * constant name, is what appears in the table row and so is what identifies the message.
   */
  public static final String KEY_TESTCONNECTIONEXCEPTION = "J2EE DS0001";
  /**
   * Takes one argument, the exception raised while closing the XA connection after a test. Keeping
   * this separate from DS0001 lets a failed test and a failed cleanup be told apart in the log.
   */
  public static final String KEY_TESTCONNECTIONCLOSEXACONNECTION = "J2EE DS0002";

  // Constructor Messages

  public static final String KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORRESOURCEADAPTERNULL = "J2EE DS0003";
  /**
   * DS0003 and DS0004 state that a null argument is not allowed. DS0005's text instead says a null
   * application name is replaced with an empty string, so it reports a substitution rather than a
   * rejection. None of the three templates has a placeholder.
   */
  public static final String KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORCONFIGURATIONNULL = "J2EE DS0004";
  /**
   * Has no placeholder, so any argument passed with this key has nowhere to appear in the text.
   */
  public static final String KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORAPPNAMENULL = "J2EE DS0005";

  /**
   * DS0006, DS0007, DS0009, DS0010 and DS0012 each take the exception as {0}. DS0011 is the one
   * exception in this group: it takes two arguments, the property name as {0} and the exception as
   * {1}.
   */
  public static final String KEY_DATASOURCECONNECTIONPOOLSETMINCONNECTIONS = "J2EE DS0006";
  public static final String KEY_DATASOURCECONNECTIONPOOLSETMAXCONNECTIONS = "J2EE DS0007";
  /**
   * Numbered between the max-connections and wait-timeout keys, but its row sits after DS0015's in
   * CONTENTS. Rows pair a key with its template directly, so that placement does not change which
   * text this key gets.
   */
  public static final String KEY_DATASOURCECONNECTIONPOOLSETINITIALCAPACITY = "J2EE DS0008";
  public static final String KEY_DATASOURCECONNECTIONPOOLSETUSEDCONNECTIONWAITTIMEOUT = "J2EE DS0009";
  public static final String KEY_DATASOURCECONNECTIONPOOLSETINACTIVITYTIMEOUT = "J2EE DS0010";
  /**
   * Argument order matters: the cache manager property name comes first and the exception second,
   * matching {0} and {1} in the template.
   */
  public static final String KEY_DATASOURCECONNECTIONPOOLSETCACHEMANAGERPROPERTY = "J2EE DS0011";
  public static final String KEY_DATASOURCECONNECTIONPOOLREFRESHCONNECTIONPOOL = "J2EE DS0012";

  /**
   * DS0013 formats the SQLException as {0}. DS0014 has no placeholder, and its text blames a
   * driver without a stop method, so it covers a call that cannot be made at all rather than one
   * that failed.
   */
  public static final String KEY_DATASOURCECONNECTIONPOOLSTOPORACLEDATASOURCE = "J2EE DS0013";
  public static final String KEY_DATASOURCECONNECTIONPOOLSTOPORACLEDATASOURCENOSUCHMETHODERROR = "J2EE DS0014";
  /**
   * Takes the unknown event as {0}, without quotes around it. The constant keeps the UNKOWN
   * spelling as written, and callers must use that exact name.
   */
  public static final String KEY_DATASOURCECONNECTIONPOOLUNKOWNEVENTENCOUNTERED = "J2EE DS0015";

  /**
   * DS0020 takes the property name and then the exception. DS0021 takes four arguments in this
   * order: property name, value, target object, exception. For example, ("url", "x", "ds1", e)
   * gives Exception setting the property 'url' to 'x' on 'ds1'. Exception: followed by e.
   */
  public static final String KEY_SETDATASOURCEPROPERTY = "J2EE DS0020";
  public static final String KEY_SETPROPERTY = "J2EE DS0021";
  /**
   * DS0022 to DS0024 share one shape: the target object as {0} in quotes and the exception as {1}.
   * The password template prints only the target and the exception, never the value being set.
   */
  public static final String KEY_SETUSER = "J2EE DS0022";
  public static final String KEY_SETPASSWORD = "J2EE DS0023";
  public static final String KEY_SETURL = "J2EE DS0024";

  /**
   * Takes the native data source's name as {0} and the SQLException as {1}.
   */
  public static final String KEY_CREATENATIVEDATASOURCE = "J2EE DS0025";

  /**
   * Each of DS0026 to DS0031 takes the connector pool name as {0} and the exception as {1}. Only
   * the setting named in the text differs from one key to the next.
   */
  public static final String KEY_CONNECTORCONNECTIONPOOLSETMINCONNECTIONS = "J2EE DS0026";
  public static final String KEY_CONNECTORCONNECTIONPOOLSETMAXCONNECTIONS = "J2EE DS0027";
  public static final String KEY_CONNECTORCONNECTIONPOOLSETWAITTIMEOUT = "J2EE DS0028";
  public static final String KEY_CONNECTORCONNECTIONPOOLSETINACTIVITYTIMEOUT = "J2EE DS0029";
  public static final String KEY_CONNECTORCONNECTIONPOOLSETSCHEME = "J2EE DS0030";
  public static final String KEY_CONNECTORCONNECTIONPOOLSETINITIALCAPACITY = "J2EE DS0031";

  /**
   * DS0040 takes the exception. DS0041 has no placeholders and does not say whether the key or the
   * value was null. DS0042 takes the property name and its value, and reports a normal step rather
   * than a failure.
   */
  public static final String KEY_DRIVERPROPERTIES = "J2EE DS0040";
  public static final String KEY_SETDRIVERPROPERTYNULL = "J2EE DS0041";
  public static final String KEY_SETDRIVERPROPERTY = "J2EE DS0042";

  /**
   * DS0050 to DS0053 take a name as {0} and the exception as {1}. Unlike the earlier groups, the
   * exception text is also wrapped in single quotes.
   */
  public static final String KEY_CREATEDRIVERDATASOURCEEXCEPTION = "J2EE DS0050";
  public static final String KEY_SETDATASOURCELOGINTIMEOUT = "J2EE DS0051";
  public static final String KEY_SETCONNECTIONPOOLDATASOURCELOGINTIMEOUT = "J2EE DS0052";
  public static final String KEY_SETXADATASOURCELOGINTIMEOUT = "J2EE DS0053";
  /**
   * DS0054 takes the unrecognized proxy object as {0} and the interface it could not set as {1}.
   * DS0055 takes the interface name and then the ClassNotFoundException.
   */
  public static final String KEY_EXCEPTIONSETTINGPROXYINTERFACES = "J2EE DS0054";
  public static final String KEY_CLASSNOTFOUNDEXCEPTIONCREATINGPROXYINTERFACE = "J2EE DS0055";

  /**
   * DS0060 has no arguments. DS0061 and DS0062 take only the exception, so the message itself does
   * not say which data source entry was being parsed.
   */
  public static final String KEY_LEGACYDATASOURCESCONFIGROOTNODENULL = "J2EE DS0060";
  public static final String KEY_EXCEPTIONPARSINGLEGACYDATASOURCESCONFIG = "J2EE DS0061";
  public static final String KEY_EXCEPTIONPARSINGLEGACYDATASOURCESCONFIGMAP = "J2EE DS0062";

  /**
   * Despite the constant name, the template reports a failure to build an ObjectName. It takes the
   * name as {0} and the exception as {1}.
   */
  public static final String KEY_UNREGISTERDEPENDENTSEXCEPTION = "J2EE DS0070";

  /**
   * DS0080 to DS0082 each take the pool name as {0} and the exception as {1}, and differ only in
   * which size value was being read.
   */
  public static final String KEY_UPDATEPOOLSIZEUPPERBOUNDGETMAXCONNECTIONS = "J2EE DS0080";
  public static final String KEY_UPDATEPOOLSIZELOWERBOUNDGETMINCONNECTIONS = "J2EE DS0081";
  public static final String KEY_UPDATEPOOLSIZEGETPOOLSIZES = "J2EE DS0082";

  /**
   * Takes the Implicit Connection Cache name as {0} and the exception as {1}. It is numbered right
   * after the pool-size keys but describes a statistics read.
   */
  public static final String KEY_GETICCSTATISTICS = "J2EE DS0083";

  /**
   * Neither DMS template has a placeholder; each names the one input that must not be null.
   */
  public static final String KEY_DMSJDBCCONNECTIONSTATSSTATNAMENULL = "J2EE DS0090";
  public static final String KEY_DMSJDBCCONNECTIONSTATSDMSTYPENULL = "J2EE DS0091";

  /**
   * DS0100 and DS0101 are argument-free constructor checks. DS0102 takes one argument, the name
   * whose MBean lookup hit a MalformedObjectNameException; the exception itself is not part of the
   * text.
   */
  public static final String KEY_JDBCCONNECTIONSTATSIMPLMBEANNULL = "J2EE DS0100";
  public static final String KEY_JDBCCONNECTIONSTATSIMPLDMSCONNECTIONSTATSNULL = "J2EE DS0101";
  public static final String KEY_JDBCCONNECTIONSTATSIMPLGETJDBCDATASOURCE = "J2EE DS0102";

  /**
   * DS0110 to DS0114 each name one required constructor input and take no arguments. DS0115 and
   * DS0116 take the exception as {0}; DS0116 is for a failure while closing the test connection.
   */
  public static final String KEY_MANAGEDJDBCDATASOURCEPOOLNAMENULL = "J2EE DS0110";
  public static final String KEY_MANAGEDJDBCDATASOURCECALLBACKNULL = "J2EE DS0111";
  public static final String KEY_MANAGEDJDBCDATASOURCEAPPLICATIONCALLBACKNULL = "J2EE DS0112";
  public static final String KEY_MANAGEDJDBCDATASOURCEMANAGEDDATASOURCENULL = "J2EE DS0113";
  public static final String KEY_MANAGEDJDBCDATASOURCEMANAGEDDATASOURCECONFIGNULL = "J2EE DS0114";
  public static final String KEY_MANAGEDJDBCDATASOURCETESTCONNECTION = "J2EE DS0115";
  public static final String KEY_MANAGEDJDBCDATASOURCETESTCONNECTIONCLOSECONNECTION = "J2EE DS0116";

  /**
   * These are the same null checks as DS0113 and DS0114, worded for the callback implementation's
   * constructor so the log shows which constructor rejected the input.
   */
  public static final String KEY_MANAGEDJDBCDATASOURCECALLBACKIMPLMANAGEDDATASOURCENULL = "J2EE DS0120";
  public static final String KEY_MANAGEDJDBCDATASOURCECALLBACKIMPLMANAGEDDATASOURCECONFIGNULL = "J2EE DS0121";

  /**
   * These are the native data source counterparts of DS0115 and DS0116, and each takes the
   * exception as {0}.
   */
  public static final String KEY_NATIVEJDBCDATASOURCETESTCONNECTION = "J2EE DS0130";
  public static final String KEY_NATIVEJDBCDATASOURCETESTCONNECTIONCLOSECONNECTION = "J2EE DS0131";

  /**
   * DS0140 takes the name of the required implementation type as {0}. DS0141 takes the pool name
   * that could not be found. DS0142 has no arguments.
   */
  public static final String KEY_MANAGEDCONNECTIONFACTORYSETRESOURCEADAPTERINVALIDIMPLEMENTATIONCLASS = "J2EE DS0140";
  public static final String KEY_MANAGEDCONNECTIONFACTORYSETMANAGEDDATASOURCECONFIGXML = "J2EE DS0141";
  public static final String KEY_MANAGEDCONNECTIONFACTORYSETDATASOURCECONNECTIONPOOL = "J2EE DS0142";

  /**
   * Takes the pool name as {0} and the exception as {1}. It is logged during adapter stop, as the
   * template describes.
   */
  public static final String KEY_RESOURCEADAPTERSTOPREMOVECONNECTIONPOOL = "J2EE DS0150";

  /**
   * Takes the rejected action as {0} and the current state as {1}, in that order.
   */
  public static final String KEY_TXSTATEHANDLEINVALIDACTION = "J2EE DS0160";

  /**
   * Has no arguments; it only records that isSameRM was called on the wrapper.
   */
  public static final String KEY_XARESOURCEWRAPPERISSAMERMCALLED = "J2EE DS0170";

  /**
   * The emulated XAResource keys fall into two kinds. The XIDNULL keys and DS0189 take no
   * arguments, while DS0185 and DS0188 take the physical connection's exception as {0}. DS0181 has
   * no placeholder, so the details of a commit failure do not appear in its text.
   */
  public static final String KEY_EMULATEDXARESOURCECOMMITXIDNULL = "J2EE DS0180";
  public static final String KEY_EMULATEDXARESOURCECOMMITFAILED = "J2EE DS0181";
  public static final String KEY_EMULATEDXARESOURCEENDXIDNULL = "J2EE DS0182";
  /**
   * DS0183 and DS0186 report forget and recover as invalid calls on an emulated resource, not as
   * failures, and take no arguments.
   */
  public static final String KEY_EMULATEDXARESOURCEFORGET = "J2EE DS0183";
  public static final String KEY_EMULATEDXARESOURCEPREPAREXIDNULL = "J2EE DS0184";
  public static final String KEY_EMULATEDXARESOURCEPREPARECOMMITFAILED = "J2EE DS0185";
  public static final String KEY_EMULATEDXARESOURCERECOVER = "J2EE DS0186";
  public static final String KEY_EMULATEDXARESOURCEROLLBACKXIDNULL = "J2EE DS0187";
  public static final String KEY_EMULATEDXARESOURCEROLLBACKFAILED = "J2EE DS0188";
  /**
   * Declared before DS0189 although its number is higher. Each key is identified only by its
   * string, so declaration order carries no meaning.
   */
  public static final String KEY_EMULATEDXARESOURCESTARTXIDNULL = "J2EE DS0190";
  public static final String KEY_EMULATEDXARESOURCEPHYSICALCONNECTIONNULL = "J2EE DS0189";

  /**
   * From here on the key strings use three digits after DS instead of four, so DS210 and DS0210
   * are different strings and a lookup must use the exact form. This key has no arguments.
   */
  public static final String KEY_ICCORACLEXADATASOURCENULL = "J2EE DS210";
  /**
   * DS211 takes the exception as {0}, and its text says the driver cannot supply the XAResource
   * from the connection. DS212 takes the exception thrown while executing that method.
   */
  public static final String KEY_ICCGETXARESOURCE = "J2EE DS211";
  public static final String KEY_ICCEXECUTEXARESOURCE = "J2EE DS212";

  /**
   * Has no arguments. It differs from DS210 only by dropping the ICC-enabled qualifier.
   */
  public static final String KEY_ORACLEXADATASOURCENULL = "J2EE DS220";

  // ManagedConnectionImpl messages

  // initStatementCache
  public static final String KEY_MCI_INITSTATEMENTCACHECLOSEPREPAREDSTATEMENT = "J2EE DS230";

  // destroyStatementCache
  public static final String KEY_MCI_DESTROYSTATEMENTCACHECLOSEPREPAREDSTATEMENT = "J2EE DS231";

  // activateOracleSQLTrace
  public static final String KEY_MCI_ACTIVATEORACLESQLTRACEEXCEPTION = "J2EE DS232";
  /**
   * DS233 covers closing the statement after the DS232 step failed or finished. Both take the
   * SQLException as {0}, and the text names activateOracleSQLTrace.
   */
  public static final String KEY_MCI_ACTIVATEORACLESQLTRACECLOSEEXCEPTION = "J2EE DS233";

  // deactivateOracleSQLTrace
  public static final String KEY_MCI_DEACTIVATEORACLESQLTRACEEXCEPTION = "J2EE DS234";
  /**
   * Mirrors DS233 for the deactivate path. DS234 and DS235 each take the SQLException as {0}.
   */
  public static final String KEY_MCI_DEACTIVATEORACLESQLTRACECLOSEEXCEPTION = "J2EE DS235";

  /**
   * Takes three arguments in order: the generated class name, its superclass, and the target. The
   * template reports a successful creation.
   */
  public static final String KEY_DYNAMICPROXYCLASSCREATED = "J2EE DS240";
  /**
   * Takes the class being created as {0} and the exception as {1}.
   */
  public static final String KEY_DYNAMICPROXYCLASSCREATION = "J2EE DS241";

  /**
   * Takes the target method as {0}. The text states the rule being checked: a pre-invoke method
   * must return void and match the target's signature.
   */
  public static final String KEY_PREINVOKEINBUILDMETHOD = "J2EE DS250";

  /**
   * DS260 takes the connection that could not be invoked on. DS261 takes the exception raised
   * while associating a handle.
   */
  public static final String KEY_INTERCEPT = "J2EE DS260";
  public static final String KEY_ASSOCIATEMANAGEDCONNECTION = "J2EE DS261";
  /**
   * Takes the name of the method that was refused because a global transaction is active.
   */
  public static final String KEY_GLOBALTXACTIVE = "J2EE DS262";
  /**
   * DS263 and DS264 each take the handle as {0}, separating a closed handle from an invalid one.
   */
  public static final String KEY_CLOSEDHANDLE = "J2EE DS263";
  public static final String KEY_INVALIDHANDLE = "J2EE DS264";
  /**
   * Takes two quoted arguments after the fixed text about an unclosed connection.
   */
  public static final String KEY_UNCLOSEDHANDLE = "J2EE DS265";
  /**
   * Takes the fatal error code as {0} and the SQLException as {1}. DS267 then takes the exception
   * raised while processing that fatal error.
   */
  public static final String KEY_CONNECTIONHANDLEFATALERROR = "J2EE DS266";
  public static final String KEY_HANDLEFATALERROREXCEPTION = "J2EE DS267";

  /**
   * Has no arguments. Its text says an implicit commit is done at close when auto commit is false
   * and work is still uncommitted.
   */
  public static final String KEY_UNCOMMITTEDLOCALTX = "J2EE DS270";
  /**
   * Takes the object whose configuration XML was being created as {0} and the exception as {1}.
   */
  public static final String KEY_DSCONFIG_CREATE_XML = "J2EE DS280";

  /**
   * DS300 to DS303 each take four unquoted arguments: the object, a running count, the unclosed or
   * active count, and the thread. Under MessageFormat a number argument is formatted with locale
   * grouping, so 1234 prints as 1,234 in an English locale.
   */
  public static final String KEY_DEBUG_CONNECTION_OPENED = "J2EE DS300";
  public static final String KEY_DEBUG_CONNECTION_CLOSED = "J2EE DS301";
  public static final String KEY_DEBUG_PHYSICAL_CONNECTION_OBTAINED = "J2EE DS302";
  public static final String KEY_DEBUG_PHYSICAL_CONNECTION_RELEASED = "J2EE DS303";
  /**
   * DS310 and DS311 take only the connection factory as {0}. They bracket the call that obtains a
   * connection, one logged before it and one after it returns.
   */
  public static final String KEY_BEFORE_GET_CONNECTION = "J2EE DS310";
  public static final String KEY_AFTER_GET_CONNECTION = "J2EE DS311";

  /**
   * Each row is a two-element array, the key first and the template second, and every key constant
   * above has exactly one row. Templates use MessageFormat syntax: {n} is the nth argument, and a
   * doubled apostrophe prints as one. For example, KEY_SETUSER with "pool1" and "timeout" gives
   * Exception setting user on 'pool1'. Exception: timeout.
   */
  private static final Object[][] CONTENTS = { 
    { KEY_TESTCONNECTIONEXCEPTION, "Exception occurred testing connection. Exception: {0}." },
    { KEY_TESTCONNECTIONCLOSEXACONNECTION, "Exception occurred closing XAConnection in ConnectionFactoryJDBCDriver.testConnection. Exception: {0}." },
    
    { KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORRESOURCEADAPTERNULL, "Data source connection pool constructur: the resource adapter cannot be null." },
    { KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORCONFIGURATIONNULL, "Data source connection pool constructur: the configuration cannot be null." },
    { KEY_DATASOURCECONNECTIONPOOLCONSTRUCTORAPPNAMENULL, "Data source connection pool constructur: the application name was null.  Setting application name to empty string." },

    { KEY_DATASOURCECONNECTIONPOOLSETMINCONNECTIONS, "Exception occurred setting min connections. Exception: {0}." },
    { KEY_DATASOURCECONNECTIONPOOLSETMAXCONNECTIONS, "Exception occurred setting max connections. Exception: {0}." },
    { KEY_DATASOURCECONNECTIONPOOLSETUSEDCONNECTIONWAITTIMEOUT, "Exception occurred setting used connection wait timeout: Exception: {0}." },
    { KEY_DATASOURCECONNECTIONPOOLSETINACTIVITYTIMEOUT, "Exception occurred setting inactivity timeout:. Exception: {0}." },
    { KEY_DATASOURCECONNECTIONPOOLSETCACHEMANAGERPROPERTY, "Exception occurred setting cache manager property {0}. Exception: {1}." },
    { KEY_DATASOURCECONNECTIONPOOLREFRESHCONNECTIONPOOL, "Exception occurred refreshing the connection pool. Exception: {0}." },

    { KEY_DATASOURCECONNECTIONPOOLSTOPORACLEDATASOURCE, "SQLException occurred stopping OracleDataSource. Exception: {0}." },
    { KEY_DATASOURCECONNECTIONPOOLSTOPORACLEDATASOURCENOSUCHMETHODERROR, "NoSuchMethodError occurred stopping the OracleDataSource.  This is most likely due to an older version of the driver that doesn't implement the stop method." },
    { KEY_DATASOURCECONNECTIONPOOLUNKOWNEVENTENCOUNTERED, "Unknown event encountered:  {0}" },

    { KEY_DATASOURCECONNECTIONPOOLSETINITIALCAPACITY, "Exception occurred setting initial capacity. Exception: {0}." },

    { KEY_SETDATASOURCEPROPERTY, "Exception setting the property ''{0}'' on the DataSource. Exception: {1}" },
    { KEY_SETPROPERTY, "Exception setting the property ''{0}'' to ''{1}'' on ''{2}''. Exception: {3}" },
    { KEY_SETUSER, "Exception setting user on ''{0}''. Exception: {1}" },
    { KEY_SETPASSWORD, "Exception setting password on ''{0}''. Exception: {1}" },
    { KEY_SETURL, "Exception setting URL on ''{0}''. Exception: {1}" },

    { KEY_CREATENATIVEDATASOURCE, "SQLException creating NativeDataSource named ''{0}''. Exception: {1}" },
    
    { KEY_CONNECTORCONNECTIONPOOLSETMINCONNECTIONS, "Exception setting min connections on connector connection pool ''{0}''. Exception: {1}" },
    { KEY_CONNECTORCONNECTIONPOOLSETMAXCONNECTIONS, "Exception setting max connections on connector connection pool ''{0}''. Exception: {1}" },
    { KEY_CONNECTORCONNECTIONPOOLSETWAITTIMEOUT, "Exception setting wait timeout on connector connection pool ''{0}''. Exception: {1}" },
    { KEY_CONNECTORCONNECTIONPOOLSETINACTIVITYTIMEOUT, "Exception setting inactivity timeout on connector connection pool ''{0}''. Exception: {1}" },
    { KEY_CONNECTORCONNECTIONPOOLSETSCHEME, "Exception setting connection pool scheme on connector connection pool ''{0}''. Exception: {1}" },
    { KEY_CONNECTORCONNECTIONPOOLSETINITIALCAPACITY, "Exception setting initial capacity on connector connection pool ''{0}''. Exception: {1}" },

    { KEY_DRIVERPROPERTIES, "Exception while processing driver properties. Exception: {0}" },
    { KEY_SETDRIVERPROPERTYNULL, "Setting driver property...Driver property key or value is null." },
    { KEY_SETDRIVERPROPERTY, "Setting driver property ''{0}'' to ''{1}''." },

    { KEY_CREATEDRIVERDATASOURCEEXCEPTION, "Exception creating DriverDataSource for connection factory ''{0}''. Exception: ''{1}''." },
    { KEY_SETDATASOURCELOGINTIMEOUT, "Exception setting login Timeout on DataSource ''{0}''. Exception: ''{1}''." },
    { KEY_SETCONNECTIONPOOLDATASOURCELOGINTIMEOUT, "Exception setting login Timeout on ConnectionPoolDataSource ''{0}''. Exception: ''{1}''." },
    { KEY_SETXADATASOURCELOGINTIMEOUT, "Exception setting login Timeout on XADataSource ''{0}''. Exception: ''{1}''." },
    { KEY_EXCEPTIONSETTINGPROXYINTERFACES, "Unknown SQL proxy object ''{0}''. Unable to set proxy interface ''{1}''." },
    { KEY_CLASSNOTFOUNDEXCEPTIONCREATINGPROXYINTERFACE, "ClassNotFoundException creating proxy interface ''{0}''. Exception: ''{1}''." },
    
    { KEY_LEGACYDATASOURCESCONFIGROOTNODENULL, "The root node cannot be null." },
    { KEY_EXCEPTIONPARSINGLEGACYDATASOURCESCONFIG, "Exception occurred parsing legacy data sources. Exception: ''{0}''." },
    { KEY_EXCEPTIONPARSINGLEGACYDATASOURCESCONFIGMAP, "Exception occurred parsing legacy data sources map. Exception: ''{0}''." },

    { KEY_UNREGISTERDEPENDENTSEXCEPTION, "Exception occurred creating ObjectName for ''{0}''. Exception: ''{1}''." },

    { KEY_UPDATEPOOLSIZEUPPERBOUNDGETMAXCONNECTIONS, "Exception occurred getting max connections from data source connection pool ''{0}''. Exception: ''{1}''." },
    { KEY_UPDATEPOOLSIZELOWERBOUNDGETMINCONNECTIONS, "Exception occurred getting min connections from data source connection pool ''{0}''. Exception: ''{1}''." },
    { KEY_UPDATEPOOLSIZEGETPOOLSIZES, "Exception occurred getting connection pool sizes from data source connection pool ''{0}''. Exception: ''{1}''." },
    { KEY_GETICCSTATISTICS, "Exception occurred getting the statistics from the Implicit Connection Cache named ''{0}''. Exception: ''{1}''." },

    { KEY_DMSJDBCCONNECTIONSTATSSTATNAMENULL, "The DMS statistic name cannot be null." },
    { KEY_DMSJDBCCONNECTIONSTATSDMSTYPENULL, "The DMS type cannot be null." },

    { KEY_JDBCCONNECTIONSTATSIMPLMBEANNULL, "Constructing JDBCConnectionStatsImpl: The jdbc data source mbean cannot be null." },
    { KEY_JDBCCONNECTIONSTATSIMPLDMSCONNECTIONSTATSNULL, "Constructing JDBCConnectionStatsImpl: The DMS connection stats cannot be null." },
    { KEY_JDBCCONNECTIONSTATSIMPLGETJDBCDATASOURCE, "MalformedObjectNameException gettting mbean for ''{0}''." },
    
    { KEY_MANAGEDJDBCDATASOURCEPOOLNAMENULL, "Constructing a ManagedJDBCDataSource.  The connection pool name cannot be null." },
    { KEY_MANAGEDJDBCDATASOURCECALLBACKNULL, "Constructing a ManagedJDBCDataSource.  The callback cannot be null." },
    { KEY_MANAGEDJDBCDATASOURCEAPPLICATIONCALLBACKNULL, "Constructing a ManagedJDBCDataSource.  The application callback cannot be null." },
    { KEY_MANAGEDJDBCDATASOURCEMANAGEDDATASOURCENULL, "Constructing a ManagedJDBCDataSource.  The managed data source cannot be null." },
    { KEY_MANAGEDJDBCDATASOURCEMANAGEDDATASOURCECONFIGNULL, "Constructing a ManagedJDBCDataSource.  The managed data source configuration cannot be null." },
    { KEY_MANAGEDJDBCDATASOURCETESTCONNECTION, "Exception occurred testing managed data source connection. Exception: ''{0}''." },
    { KEY_MANAGEDJDBCDATASOURCETESTCONNECTIONCLOSECONNECTION, "Exception occurred closing managed data source Connection during testConnection. Exception: ''{0}''." },

    { KEY_MANAGEDJDBCDATASOURCECALLBACKIMPLMANAGEDDATASOURCENULL, "Constructing a ManagedJDBCDataSourceCallBackImpl. The managed data source cannot be null." },
    { KEY_MANAGEDJDBCDATASOURCECALLBACKIMPLMANAGEDDATASOURCECONFIGNULL, "Constructing a ManagedJDBCDataSourceCallBackImpl. The managed data source configuration cannot be null." },

    { KEY_NATIVEJDBCDATASOURCETESTCONNECTION, "Exception occurred testing native data source connection. Exception: ''{0}''." },
    { KEY_NATIVEJDBCDATASOURCETESTCONNECTIONCLOSECONNECTION, "Exception occurred closing native data source Connection during testConnection. Exception: ''{0}''." },

    { KEY_MANAGEDCONNECTIONFACTORYSETRESOURCEADAPTERINVALIDIMPLEMENTATIONCLASS, "The resource apapter must be an implementation of ''{0}''." },
    { KEY_MANAGEDCONNECTIONFACTORYSETMANAGEDDATASOURCECONFIGXML, "The connection pool named ''{0}'' could not be found while setting the managed data source configuration." },
    { KEY_MANAGEDCONNECTIONFACTORYSETDATASOURCECONNECTIONPOOL, "The data source connection pool cannot be null." },
    
    { KEY_RESOURCEADAPTERSTOPREMOVECONNECTIONPOOL, "Exception removing data source connection pool during resource adapter stop for pool named ''{0}''. Exception: ''{1}''." },

    { KEY_TXSTATEHANDLEINVALIDACTION, "Invalid action ''{0}'' for state ''{1}''." },

    { KEY_XARESOURCEWRAPPERISSAMERMCALLED, "isSameRM called on XAResourceWrapper." },

    { KEY_EMULATEDXARESOURCECOMMITXIDNULL, "During commit the xid is null." },
    { KEY_EMULATEDXARESOURCECOMMITFAILED, "Commit failed." },
    { KEY_EMULATEDXARESOURCEENDXIDNULL, "During end the xid is null." },
    { KEY_EMULATEDXARESOURCEFORGET, "It is invalid to call forget on an emulated XAResource." },
    { KEY_EMULATEDXARESOURCEPREPAREXIDNULL, "During prepare the xid is null." },
    { KEY_EMULATEDXARESOURCEPREPARECOMMITFAILED, "During prepare the commit on the physical connection failed. Exception: ''{0}''." },
    { KEY_EMULATEDXARESOURCERECOVER, "It is invalid to call recover on an emulated XAResource." },
    { KEY_EMULATEDXARESOURCEROLLBACKXIDNULL, "During rollback the xid is null." },
    { KEY_EMULATEDXARESOURCEROLLBACKFAILED, "During rollback the rollback on the physical connection failed. Exception: ''{0}''." },
    { KEY_EMULATEDXARESOURCESTARTXIDNULL, "During start the xid is null." },
    { KEY_EMULATEDXARESOURCEPHYSICALCONNECTIONNULL, "The physical connection is null." },

    // OracleDataSource Implicit Connection Cache wrapper for getXAResource
   { KEY_ICCORACLEXADATASOURCENULL, "The ICC-enabled OracleXADataSource cannot be null." },
   { KEY_ICCGETXARESOURCE, "Exception occurred getting XAResource.  The driver does not support getting the XAResource from the connection object. Exception: ''{0}''" },
   { KEY_ICCEXECUTEXARESOURCE, "Exception occurred executing the getXAResource method.  Exception: ''{0}''" },

   { KEY_ORACLEXADATASOURCENULL, "The OracleXADataSource cannot be null." },

   // initStatementCache
   { KEY_MCI_INITSTATEMENTCACHECLOSEPREPAREDSTATEMENT, "In initStatementCache SQLException occurred closing prepared statement. Exception: ''{0}''" },
    
   // destroyStatementCache
   { KEY_MCI_DESTROYSTATEMENTCACHECLOSEPREPAREDSTATEMENT, "In destroyStatementCache SQLException occurred closing prepared statement. Exception: ''{0}''" },

   // activateOracleSQLTrace
   { KEY_MCI_ACTIVATEORACLESQLTRACEEXCEPTION, "activateOracleSQLTrace SQLException occurred activating Oracle SQL trace. Exception: ''{0}''" },
   { KEY_MCI_ACTIVATEORACLESQLTRACECLOSEEXCEPTION, "activateOracleSQLTrace SQLException occurred closing statement after activating Oracle SQL trace. Exception: ''{0}''" },

   // deactivateOracleSQLTrace
   { KEY_MCI_DEACTIVATEORACLESQLTRACEEXCEPTION, "deactivateOracleSQLTrace SQLException occurred deactivating Oracle SQL trace. Exception: ''{0}''" },
   { KEY_MCI_DEACTIVATEORACLESQLTRACECLOSEEXCEPTION, "deactivateOracleSQLTrace SQLException occurred closing statement after deactivating Oracle SQL trace. Exception: ''{0}''" },

   { KEY_DYNAMICPROXYCLASSCREATED, "Dynamic proxy wrapper class ''{0}'' created : superclass  ''{1}'' : target  ''{2}''." },
   { KEY_DYNAMICPROXYCLASSCREATION, "An Exception occurred during dynamic proxy wrapper class creation : ''{0}''. Exception: ''{1}''." },

   { KEY_PREINVOKEINBUILDMETHOD, "Pre invoke method must return void and have same signature as target method :''{0}''." },

   { KEY_INTERCEPT, "Cannot invoke on connection : ''{0}''." },
   { KEY_ASSOCIATEMANAGEDCONNECTION, "Exception occurred during connection handle association : ''{0}''." },
   { KEY_GLOBALTXACTIVE, "The method ''{0}'' can't be called when a global transaction is active."  },
   { KEY_CLOSEDHANDLE, "Attempt to use a closed handle : ''{0}''." },
   { KEY_INVALIDHANDLE, "Attempt to use an invalid handle : ''{0}''." },
   { KEY_UNCLOSEDHANDLE, "Unclosed connection detected : ''{0}'' : ''{1}''." },
   { KEY_CONNECTIONHANDLEFATALERROR, "Fatal error code : ''{0}'' detected handling SQLException : ''{1}''." },
   { KEY_HANDLEFATALERROREXCEPTION, "An exception occurred processing the fatal error.  Exception : ''{0}''." },

   { KEY_UNCOMMITTEDLOCALTX, "Uncommitted local transaction : Doing implicit commit! : If auto commit is false then the connection should be committed explicitly before calling close." },

   { KEY_DSCONFIG_CREATE_XML, "Exception occurred creating configuration XML for object: ''{0}''.  Exception: ''{1}''." },

   { KEY_DEBUG_CONNECTION_OPENED, "connectionOpened : {0} : opened {1} : unclosed {2} : thread={3}" },
   { KEY_DEBUG_CONNECTION_CLOSED, "connectionClosed : {0} : closed {1} : unclosed {2} : thread={3}" },
   { KEY_DEBUG_PHYSICAL_CONNECTION_OBTAINED, "physicalConnectionObtained : {0} : obtained {1} : active {2} : thread={3}" },
   { KEY_DEBUG_PHYSICAL_CONNECTION_RELEASED, "physicalConnectionReleased : {0} : released {1} : active {2} : thread={3}" },
   { KEY_BEFORE_GET_CONNECTION, "Getting connection from connection factory: {0}" },
   { KEY_AFTER_GET_CONNECTION, "Returned from getting connection from connection factory: {0}" },
  };

  /**
   * Returns the static CONTENTS array itself on every call. No copy is made here, so each caller
   * receives the same rows.
   */
  @Override
  protected Object[][] getContents() {
    return CONTENTS;
  }
}
