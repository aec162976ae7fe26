/*
 * Reports which JDBC driver and SQLJ runtime are on the classpath, entirely through reflection, so
 * no Oracle class is referenced directly. Driver name and version numbers come from callMethod,
 * which reaches oracle.jdbc.OracleDatabaseMetaData and falls back to a default on any failure.
 * Each result is cached in a static field after its first lookup. Runtime and library
 * identification probe for specific classes, methods and the runtimeVersion field of
 * OraRTStatement, stopping at the first missing piece. Apart from toString, every member is static
 * and no call order is required.
 */
package oracle.sqlj.checker;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.util.StringTokenizer;

import sqlj.mesg.JavaVersion;

/**
 * This class is a collection of static methods to retrieve driver
 * information  
 **/
                            
public class JdbcVersion
{
  /**
   * Marker used as the default driver name, and compared against driver version strings to detect
   * a non-Oracle driver.
   */
  public static final String NON_ORACLE_DRIVER = "non Oracle driver";
  /**
   * Fallbacks that callMethod returns when the metadata class or method cannot be reached; with a
   * major version of 0, getRecommendedRuntimeZip takes its runtime.zip branch.
   */
  static     String DEFAULT_DRIVER = NON_ORACLE_DRIVER;
  static     String DEFAULT_DRIVER_VERSION = "0.0.0.0";
  static     Integer DEFAULT_DRIVER_MINOR = new Integer(0);
  static     Integer DEFAULT_DRIVER_MAJOR = new Integer(0);
  /**
   * Lazily filled caches where null means not looked up yet; once set they are never cleared, so
   * the first answer holds for the life of the class.
   */
  private static String  m_driverName                           = null;
  private static String  m_driverVersion                        = null;
  private static Integer m_driverMajorVersion                   = null;
  private static Integer m_driverMinorVersion                   = null;

  /**
   * Shared empty arrays for looking up and invoking methods that take no arguments.
   */
  private static final Class [] NO_PARAMS                       = new Class[0];

  private static final Object [] NO_ARGS                        = new Object[0];

  /**
   * Holds the driver metadata object, or a Boolean false marker after a failed attempt, so that
   * getOMD does not retry construction.
   */
  private static Object omd                                     = null;

  /**
   * Cached answers for the capability probes below; null until the first call.
   */
  private static Boolean m_hasStatementCache                    = null;

  private static Boolean m_hasOracleContextIsNew                = null;

  private static Boolean m_hasOracleSavepoint                   = null;
  
  /**
   * Library names returned by getJdbcLibraryName; the SQLJ_ values match the strings returned by
   * getSqljLibraryName.
   */
  public static final String JDBC_CLASSES111 = "classes111";
  public static final String JDBC_CLASSES12 = "classes12";
  public static final String JDBC_OJDBC14 = "ojdbc14";
  public static final String SQLJ_RUNTIME = "runtime";
  public static final String SQLJ_RUNTIME11 = "runtime11";
  public static final String SQLJ_RUNTIME12 = "runtime12";
  public static final String SQLJ_RUNTIME12EE = "runtime12ee";
  public static final String SQLJ_RUNTIMENON = "runtime-nonoracle";

  // cached java.lang.String class, loaded lazily
  static Class stringClass;

  public static String getDriverName()
  {
    if (m_driverName == null)
      m_driverName = (String)callMethod("getDriverName", DEFAULT_DRIVER);
    return m_driverName;
  }

  public static String getDriverVersion()
  {
    if (m_driverVersion == null)
      m_driverVersion = (String)callMethod("getDriverVersion", DEFAULT_DRIVER_VERSION);
    return m_driverVersion;
  }

  public static int getDriverMajorVersion()
  {
    // If the reflected call fails, the Integer default is what gets cached, so a failed lookup is
    // not retried.
    if (m_driverMajorVersion == null)
      m_driverMajorVersion = (Integer)callMethod("getDriverMajorVersion", DEFAULT_DRIVER_MAJOR);
    return m_driverMajorVersion.intValue();
  }

  public static int getDriverMinorVersion()
  {
    if (m_driverMinorVersion == null)
      m_driverMinorVersion = (Integer)callMethod("getDriverMinorVersion", DEFAULT_DRIVER_MINOR);
    return m_driverMinorVersion.intValue();
  }

  public String toString()
  {
    return  to_string();
  }
  public static String to_string()
  {
    return getDriverName() + " version " + getDriverMajorVersion() + "." + getDriverMinorVersion()
      + " (" + getDriverVersion() + ")";
  }

  public static String getRuntimeVersion()
  {
    if (getDriverVersion().equals(NON_ORACLE_DRIVER)) 
      return "generic JDBC";

    String version = null;
    Class oracleRTStatement = null;
    try {
      // The presence of OraRTStatement is what marks an Oracle runtime; without it the result is
      // generic JDBC.
      oracleRTStatement = Class.forName("oracle.sqlj.runtime.OraRTStatement");
      version = "Oracle ";
    }
    catch (ClassNotFoundException e) {
      // we should not consider customized runtimes
      return "generic JDBC";
    }
    Class oracle = null;
    try {
      // A missing Oracle class means a runtime older than 8.1.5, so the version field is not read.
      oracle =  Class.forName("oracle.sqlj.runtime.Oracle");
    }
    catch (ClassNotFoundException e) {
      // we should not consider old runtimes (before 8.1.5)
      return version + "8.1.4 or earlier" ;
    }
    java.lang.reflect.Method method = null;
    try {
      // Only checks that close() exists; a runtime without it is reported as 8.1.5 generic.
      method = oracle.getMethod("close", NO_PARAMS);
    }
    catch (Exception e) {
      // should not happen
      return version + "8.1.5 generic (all JDBC/JDK 1.1)";
    }
    java.lang.reflect.Field field = null;
    try {
      // A missing field, a non-String value or too few tokens in the string lands in the catch,
      // which prints the trace and reports 8.1.6 generic.
      field = oracleRTStatement.getField("runtimeVersion");
      version += parseRTVersion((String)field.get(null));
    }
    catch (Exception e) {
      //should no happen
      e.printStackTrace();
      version += "8.1.6 generic (all JDBC/all JDK)";
    }
    return version;
  }

  private static String parseRTVersion(String s)
  {
    // Expects product/jdbc[/jdk[/date]] separated by slashes; fewer than two tokens make nextToken
    // throw NoSuchElementException to the caller.
    StringTokenizer t = new StringTokenizer(s, "/");

    String product = null;
    String version = null;
    String jdbcver = null;
    String jdkver = null;
    String date = null;

    // product
    product = t.nextToken();

    // jdbc version
    jdbcver = t.nextToken();
    // The jdbc token picks the label, for example product 8.1.7 with token 82 gives "8.1.7 for
    // JDBC 8.1.7 or later"; 81 counts as the reference case only when the product starts with 8.1.
    if (jdbcver.equalsIgnoreCase("ALL")) {  // generic runtime
      version = product + " generic " + "(all JDBC/all JDK)";
    }
    else if (jdbcver.equals("73") || jdbcver.equals("7")) {
      version = product + " for JDBC 7.3.x";
    }
    else if (jdbcver.equals("80")) {
      version = product + " for JDBC 8.0.x";
    }
    else if (jdbcver.equals("81") && product.startsWith("8.1")) {
      // reference runtime for JDBC 8.1.x
      version = product + " for JDBC " + product;
    } else if (jdbcver.equals("82")) {
      // runtime for JDBC 8.1.7
      version = product + " for JDBC 8.1.7 or later";

    } else if (jdbcver.equals("90")) {
      // runtime for JDBC 9.0.0
      version = product + " for JDBC 9.0.0 or later";

    } else {
      // any other JDBC version is reported as given
      version = product + " for JDBC " + jdbcver;
    }

    // jdk version
    if (t.hasMoreElements()) {
      jdkver = t.nextToken();
      // A JDK 1.1 suffix is left off for the ALL runtime, whose label already says all JDK; 12
      // becomes JDK 1.2.x and any other token is shown as given.
      if (jdkver.equals("11")) {
        if (!jdbcver.equalsIgnoreCase("ALL")) 
          version += "/" + "JDK 1.1.x";
      } else if (jdkver.equals("12")) {
        version += "/" + "JDK 1.2.x";
      } else {
        version += "/" + "JDK " + jdkver;
      }

      // date
      if (t.hasMoreElements()) {
        date = t.nextToken();
        String[] months = {"Jan", "Feb", "Mar", "Apr","May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        try {
          // The date token is read as a two-digit year, month and day; a month outside 1 to 12,
          // non-digits or a token shorter than six characters throws, and the result becomes "date
          // unknown".
          String month = months[Integer.parseInt(date.substring(2,4)) - 1];
          date = month + " " + date.substring(4,6) + ", 20" + date.substring(0,2);
        }
        catch (Exception e) {
          date = "date unknown";
        }
        version += " - " + "Built on " + date;
      }
    }

    return version;
  }

  /**
   * First tries a static method named name plus "Info", then the plain instance method on the
   * object from getOMD; any Throwable, including a missing class, leaves dflt as the result.
   */
  private static Object callMethod(String name, Object dflt)
  {
    Object result = dflt;
    try
    {
      Class metadata = Class.forName("oracle.jdbc.OracleDatabaseMetaData");
      // static "...Info" accessor
      try
      {
        result = invoke(metadata.getMethod(name + "Info", NO_PARAMS), null);
      }
      catch (NoSuchMethodException e)
      {
        // fall back to the instance method on a metadata object
        result = invoke(metadata.getMethod(name, NO_PARAMS), getOMD());
      }
    }
    catch (Throwable t) {}
    return result;
  }
  
  private static Object invoke(java.lang.reflect.Method method, Object target) throws Exception
  {
    return method.invoke(target, NO_ARGS);
  }

  private static Object getOMD() throws ClassNotFoundException
  {
    if (omd == null) {
      try {
        // Metadata is built once from a DummyConnection loaded by name; on failure the trace is
        // printed and the finally block stores the Boolean marker.
        omd = ((Connection)Class.forName("oracle.sqlj.checker.DummyConnection").newInstance()).getMetaData();
      } catch (Throwable t) {
        t.printStackTrace();
      } finally {
        if (omd == null) {
          omd = new Boolean(false);
        }
      }
    }
    // After the marker is set, an exception object is returned instead of metadata, so the
    // instance invoke in callMethod fails and its default is kept.
    if (omd instanceof Boolean) {
      return new ClassNotFoundException();
    }
    return omd;
  }

  public static boolean hasNewStatementCache()
  {
    // Reports whether OracleConnection has getStatementWithKey(String); failure to load the class
    // or find the method counts as false and is cached.
    if (m_hasStatementCache == null) {
      boolean answer = false;
      try {
        Class oraConn = Class.forName("oracle.jdbc.OracleConnection");
        // stringClass is filled on first use and shared with hasOracleSavepoint.
        Method getStmtKey = oraConn.getMethod("getStatementWithKey", new Class[] { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass});
        if (getStmtKey != null)
          answer = true;
      } catch (Throwable t) {
      }
      m_hasStatementCache = new Boolean(answer);
    }

    return m_hasStatementCache.booleanValue();
  }

  public static boolean hasOracleContextIsNew()
  {
    // Same probe pattern, for the no-argument isNew method of the nested OracleContext class.
    if (m_hasOracleContextIsNew == null) {
    boolean answer = false;
      try {
        Class execcontxt = Class.forName("sqlj.runtime.ExecutionContext$OracleContext");
        Method isnew = execcontxt.getMethod("isNew");
        if (isnew != null)
          answer = true;
      } catch (Throwable t) {
    }
      m_hasOracleContextIsNew = new Boolean(answer);
    }
    return m_hasOracleContextIsNew.booleanValue();
  }

  public static boolean hasOracleSavepoint()
  {
    // Same probe, for setOracleSavepoint(String) on OracleConnection.
    if (m_hasOracleSavepoint == null) {
      boolean answer = false;
      try {
        Class oraConn = Class.forName("oracle.jdbc.OracleConnection");
        Method setOracleSavepoint = oraConn.getMethod("setOracleSavepoint",
            new Class[] { stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass});
        if (setOracleSavepoint != null)
          answer = true;
      } catch (Throwable t) {
      }
      m_hasOracleSavepoint = new Boolean(answer);
    }
    return m_hasOracleSavepoint.booleanValue();
  }

  public static String getRecommendedRuntimeZip()
  {
    int major = getDriverMajorVersion();
    int minor = getDriverMinorVersion();
    String version = getDriverVersion();
    if (version.equals(JdbcVersion.NON_ORACLE_DRIVER) || major >= 9 ||
        (major == 8 && (minor > 1 ||
                        (minor == 1 && version.substring(0, 5).compareTo("8.1.7") >= 0)))) {
      // On Java 2 the enterprise edition check chooses runtime12ee or runtime12; otherwise
      // runtime11 is returned.
      if (JavaVersion.isJava20())
        return JavaVersion.isEnterpriseEdition() ? "runtime12ee.zip" : "runtime12.zip";
      else
        return "runtime11.zip";
    } else
      return "runtime.zip";
  }

  public static String getJdbcLibraryName()
  {
    String ver = JdbcVersion.NON_ORACLE_DRIVER;
    String version = getDriverVersion();
    // Any version other than the non-Oracle marker starts as ojdbc14 and is narrowed only if the
    // probes below fail.
    if (!version.equals(JdbcVersion.NON_ORACLE_DRIVER)) {
      ver = JDBC_OJDBC14;
      try
      {
        // A declared getHoldability on OracleConnectionWrapper keeps ojdbc14.
        Class oraw = Class.forName("oracle.jdbc.OracleConnectionWrapper");
        Method gh = oraw.getDeclaredMethod("getHoldability");
      }
      catch (Exception e)
      {
        // Otherwise classes111 is kept when OracleResultSetMetaData declares
        // getColumnClassName(int); failing that, classes12 if the class loads, else the non-Oracle
        // marker.
        ver = JDBC_CLASSES111;
        try
        {
          Class orsmeta = Class.forName("oracle.jdbc.OracleResultSetMetaData");
          Method gccn = orsmeta.getDeclaredMethod("getColumnClassName",
              new Class[] { int.class });
        }
        catch (Exception ex)
        {
          try
          {
            ver = JDBC_CLASSES12;
            Class orsmeta = Class.forName("oracle.jdbc.OracleResultSetMetaData");
          } catch(Exception ex2) {
            ver = JdbcVersion.NON_ORACLE_DRIVER;
          }
        }
      }
    }
    return ver;
  }
  
  public static String getSqljLibraryName()
  {
    String ver = SQLJ_RUNTIMENON;
    Class oracleRTStatement = null;
    try {
      // The inner catch reports a runtime class that fails to link as plain runtime, before the
      // outer catch handles a missing class.
      try {
        oracleRTStatement = Class.forName("oracle.sqlj.runtime.OraRTStatement");
      }
      catch (LinkageError err) {
        // a runtime that fails to link is reported as the generic one
        return "runtime";
      }
    }
    catch (ClassNotFoundException e) {
      // we should not consider customized runtimes
      return ver;
    }
    Class oracle = null;
    try {
      oracle =  Class.forName("oracle.sqlj.runtime.Oracle");
    }
    catch (ClassNotFoundException e) {
      // we should not consider old runtimes (before 8.1.5)
      return ver;
    }
    java.lang.reflect.Method method = null;
    try {
      method = oracle.getMethod("close", NO_PARAMS);
    }
    catch (Exception e) {
      // should not happen
      return ver;
    }
    java.lang.reflect.Field field = null;
    try {
      field = oracleRTStatement.getField("runtimeVersion");
      String versionInfo = (String)field.get(null);
      // Unlike parseRTVersion this reads three tokens; with fewer, nextToken throws and the result
      // stays runtime-nonoracle, as it also does for a JDK token other than 11, 12 or 12ee.
      StringTokenizer t = new StringTokenizer(versionInfo, "/");

      String product = null;
      String jdbcver = null;
      String jdkver = null;

      // product
      product = t.nextToken();

      // jdbc version
      jdbcver = t.nextToken();

      // jdk version
      jdkver = t.nextToken();
      // An ALL jdbc token gives runtime whatever the JDK token, for example product/ALL/12;
      // product/90/12 gives runtime12.
      if (jdbcver.equalsIgnoreCase("ALL")) {  // generic runtime
        ver = "runtime";
      }
      else if (jdkver.equals("11")) {
        ver = "runtime11";
      } else if (jdkver.equals("12")) {
        ver = "runtime12";
      } else if (jdkver.equalsIgnoreCase("12ee")) {
        ver = "runtime12ee";
      }
    }
    catch (Exception e) {
      // should not happen
      return ver;
    }
    return ver;
  }
  
  public static void main(String [] args)
  {
    // Prints the driver summary and both library names, one per line.
    System.out.println(to_string());
    System.out.println("JdbcLibraryName: " + getJdbcLibraryName());
    System.out.println("SqljLibraryName: " + getSqljLibraryName());
  }

  // Loads a class by name, turning a missing class into NoClassDefFoundError.
  static Class loadClass(String className)
  {
    try {
      // Used to fill stringClass; the thrown error is absorbed by the Throwable handlers of the
      // capability probes.
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
