/*
 * Creates and hands out JDBC connections to an Oracle database for JMS, from whichever source the
 * chosen constructor stores: host, SID, port and driver name, a JDBC URL with credentials or
 * properties, a caller's Connection, a DataSource, an XADataSource, or an OCI connection pool.
 * Most constructors open one connection at once to check the credentials and keep it in firstConn.
 * getConnection hands that connection out first, then builds new ones from the stored source in a
 * fixed priority order. Each new connection passes through extraInit, which fills in the database
 * version, user and driver once. A caller's connection is shared through the externalConnFree
 * flag, which getConnection clears and releaseExternalConnection sets again.
 */
package oracle.jms;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.sql.DataSource;
import javax.sql.XADataSource;

import oracle.jdbc.OracleDriver;
import oracle.jdbc.internal.OracleConnection;
import oracle.jdbc.pool.OracleDataSource;
import oracle.jdbc.pool.OracleOCIConnectionPool;
import oracle.jdbc.xa.client.OracleXADataSource;

/**
 * Manages the database connections, created from the given authentication
 * information, URL, data source, connection pool or user connection.
 **/
class AQjmsDBConnMgr
{
  private String          oracle_sid;
  private String          hostname;
  private int             portno;
  private String          user;
  private String          password        = null;
  private String          driver;
  private String          jdbc_url        = null;
  private Properties      jdbc_info       = null;
  private short           dbversion       = 0;
  /**
   * Connection opened by a constructor to check authentication; getConnection returns it once and
   * then sets it to null, and close closes it if it was never handed out.
   */
  private AQjmsGeneralDBConnection
                          firstConn       = null;
  private Connection      externalConn    = null;
  /**
   * True while the caller's connection is not held by a checked user; only getConnection clears it
   * and only the caller's-connection constructor and releaseExternalConnection set it.
   */
  private boolean         externalConnFree
                                          = false;
  private XADataSource    xaDS            = null;
  private DataSource      data_source     = null;
  private OracleOCIConnectionPool       cpool
                                          = null;

  /**
   * Constructor using the database authentication information.
   */
  AQjmsDBConnMgr(String host, String sid, int portno, String username,
                 String password, String driver, boolean isXA)
    throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (host,sid,port,user,pass,"
                             + "driver)", "enter: isXA is " + isXA);

    this.hostname = host;
    this.oracle_sid = sid;
    this.portno = portno;
    this.driver  = driver;
    this.user = username;
    this.password = password;

    boolean success = false;
    try
    {
      // The XA path wraps the URL built by createUrl in a new OracleXADataSource and opens the
      // first connection through it, so getConnection later draws further XA connections from the
      // same source.
      if(isXA)
      {
        xaDS = new OracleXADataSource();
        ((OracleXADataSource)xaDS).setURL(createUrl(hostname, sid,
                                                    portno, driver));
        ((OracleXADataSource)xaDS).setUser(username);
        ((OracleXADataSource)xaDS).setPassword(password);
        ((OracleXADataSource)xaDS).setNativeXA(AQjmsConstants.useNativeXA());
        firstConn = getConnection(false);
      }
      else if( (driver.equalsIgnoreCase("oci8")) ||
               (driver.equalsIgnoreCase("oci")))
      {
        // Driver names "oci8" and "oci" match in any case and get a pool with no first connection;
        // the pool URL is always built with "oci8".
        cpool = createPool(username, password,
                           createUrl(hostname, sid, portno, "oci8"), null);
      }
      else
        firstConn = getConnection(false);/* check authentication */
      success = true;
    }
    catch (SQLException sqle)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: ctor (host,sid,port,user,"
                               + "pass,driver)", sqle);
      throw new AQjmsException(sqle);
    }
    finally
    {
      // On any failure, including a JMSException from createUrl or getConnection, close releases
      // whatever was opened; its own errors are dropped so the original exception reaches the
      // caller.
      if(!success)
        try
        {
          close();
        }
        catch (Throwable t) {}
    }

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (host,sid,port,user,pass,"
                             + "driver)", "exit");
  }

  /**
   * Constructor using the JDBC url and the database authentication
   * information.
   */
  AQjmsDBConnMgr(String jdbcUrl, String username, String password, boolean isXA)
    throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (url,username,password)",
                           "enter: isXA is " + isXA);

    this.jdbc_url = jdbcUrl;
    this.user = username;
    this.password = password;
    // Only non-null credentials go into the properties, which getConnection later passes to
    // DriverManager together with the URL.
    this.jdbc_info = new Properties();

    if(username != null)
      jdbc_info.put("user", username);
    if(password != null)
      jdbc_info.put("password", password);

    boolean success = false;
    try
    {
      if(isXA)
      {
        xaDS = new OracleXADataSource();
        ((OracleXADataSource)xaDS).setURL(jdbcUrl);
        ((OracleXADataSource)xaDS).setUser(this.user);
        ((OracleXADataSource)xaDS).setPassword(password);
        ((OracleXADataSource)xaDS).setNativeXA(AQjmsConstants.useNativeXA());
        firstConn = getConnection(false);
      }
      else if(isOci8Url(jdbcUrl))
      {
        // Setting driver here means extraInit never derives it from the connection URL; every URL
        // not starting with "jdbc:oracle:oci" is recorded as "thin".
        driver = "oci8";
        cpool = createPool(username, password, jdbcUrl, null);
      }
      else
      {
        driver = "thin";
        firstConn = getConnection(false);
      }
      success = true;
    }
    catch (SQLException sqle)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: ctor (url,username,"
                               + "password)", sqle);
      throw new AQjmsException(sqle);
    }
    finally
    {
      if(!success)
        try
        {
          close();
        }
        catch (Throwable t) {}
    }

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (url,username,password)",
                             "exit");
  }

  /**
   * Constructor using the JDBC url and connection properties.
   */
  AQjmsDBConnMgr(String jdbcUrl, Properties info, boolean isXA)
    throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (url,info)", "enter: isXA is "
                           + isXA);

    this.jdbc_url = jdbcUrl;
    this.jdbc_info = info;

    // Only the user is read from the properties; password stays null, so getConnection uses the
    // no-argument XA call and the XA source relies on the properties set on it.
    if(jdbc_info != null)
      user  = jdbc_info.getProperty("user");

    try
    {
      if(isXA)
      {
        xaDS = new OracleXADataSource();
        ((OracleXADataSource)xaDS).setURL(jdbcUrl);
        ((OracleXADataSource)xaDS).setConnectionProperties(jdbc_info);
        ((OracleXADataSource)xaDS).setNativeXA(AQjmsConstants.useNativeXA());
        firstConn = getConnection(false);
      }
      else if (isOci8Url(jdbcUrl)) 
      {
        driver = "oci8";
        // This createPool overload takes user and password from the properties, and the other
        // overload may add pool-size defaults to this same caller-owned Properties object.
        cpool = createPool(jdbcUrl, jdbc_info);
      }
      else 
      {
        driver = "thin";
        firstConn = getConnection(false);
      }
    }
    catch (SQLException sqle)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: ctor (url, info)", sqle);
      throw new AQjmsException(sqle);
    }
    catch (JMSException jmse)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: ctor (url,info)", jmse);
      throw jmse;
    }

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (url,info)","exit");
  }

  /**
   * Constructor using the JDBC connection from the user.
   */
  AQjmsDBConnMgr(Connection conn) throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (user jdbc conn)",
                           "connection: " + conn);

    // No connection is opened here; extraInit only checks that the caller's connection is an
    // Oracle one and records its version, user and driver.
    this.externalConn = conn;
    externalConnFree = true;

    try
    {
      extraInit(externalConn);
    }
    catch (JMSException jmse)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: constructor (user jdbc conn) ",
                               jmse);
      throw jmse;
    }

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (user jdbc conn)","exit");
  }

  /**
   * Constructor using the DataSource.
   */
  AQjmsDBConnMgr(DataSource data_source, String username, String password)
    throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (datasource)", "enter");

    this.data_source = data_source;
    this.user = username;
    this.password = password;

    try
    {
      // With firstConn still null, getConnection builds a connection from data_source, so a bad
      // user or password fails the constructor.
      firstConn = getConnection(false);/* check authentication */
    }
    catch (JMSException jmse)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: constructor (datasource) " 
                               + data_source, jmse);
      throw jmse;
    }

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (datasource)","exit");
  }

  /**
   * Constructor using the XADataSource.
   */
  AQjmsDBConnMgr(XADataSource xaDS, String username, String password)
    throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (XADataSource) " + xaDS,
                           "enter");

    this.xaDS = xaDS;
    this.user = username;
    this.password = password;

    try
    {
      // getConnection draws the first connection from this XA source, using the given credentials
      // only when both are non-null.
      firstConn = getConnection(false);/* check authentication */
    }
    catch (JMSException jmse)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: constructor (XADataSource) "
                               + xaDS, jmse);
      throw jmse;
    }

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (XADataSource) " + xaDS,
                             "exit");
  }

  /**
   * Constructor using the oci connection pool.
   */
  AQjmsDBConnMgr(OracleOCIConnectionPool pool)
    throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (oci connection pool)",
                           "enter");

    // A null pool raises error 111; otherwise user and driver type are read by viewing the pool as
    // an OracleDataSource, and getConnection takes the first connection from it.
    if( pool == null )
      AQjmsError.throwEx(111);

    user = ((OracleDataSource)pool).getUser();
    driver = ((OracleDataSource)pool).getDriverType();
    cpool = pool;
    firstConn = getConnection(false);

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr ctor (oci connection pool)",
                             "exit");
  }

  /**
   * Always throws: the two vendor error codes checked here become a JMSSecurityException with
   * message 232, and any other SQLException is wrapped in AQjmsException.
   */
  private static void checkForSecurityException(SQLException e) throws JMSException
  {
    if( e.getErrorCode() == 1017 || e.getErrorCode() == 17079 )
      throw new JMSSecurityException(AQjmsError.getMessage(232));
    else
      throw new AQjmsException(e);
  }

  /**
   * Tries to close both firstConn and the pool even if the first close fails, nulls both fields,
   * then rethrows only the first error, wrapped; a second call finds nothing to close.
   */
  void close() throws JMSException
  {
    Exception savedE = null;

    try
    {
      if(firstConn != null)
        firstConn.close();
    }
    catch (Exception e)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: close", e);
      savedE = e;
    }

    try
    {
      if(cpool != null)
        cpool.close();
    }
    catch (Exception e)
    {
      AQjmsOracleDebug.traceEx(3,"AQjmsDBConnMgr: close", e);
      if( savedE == null )
        savedE = e;
    }

    firstConn = null;
    cpool = null;

    if( savedE != null )
      throw new AQjmsException("Error in close", savedE);
  }

  /**
   * Builds an OCI pool whose limits default to a minimum of 1, an increment of 1 and a maximum of
   * 50 for each key the caller did not set; the defaults are written into the given Properties
   * object.
   */
  private static OracleOCIConnectionPool createPool(String username,
                                                    String password,
                                                    String url,
                                                    Properties props)
    throws JMSException
  {
    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr.createPool", "enter");

    OracleOCIConnectionPool cp = null;
    if( props == null )
      props = new Properties();

    // The limit constants are static, so reading them through the still-null cp is resolved by
    // type and raises no exception.
    if(!props.containsKey(cp.CONNPOOL_MIN_LIMIT))
       props.put(cp.CONNPOOL_MIN_LIMIT, Integer.toString(1));
    if(!props.containsKey(cp.CONNPOOL_INCREMENT))
       props.put(cp.CONNPOOL_INCREMENT, Integer.toString(1));
    if(!props.containsKey(cp.CONNPOOL_MAX_LIMIT))
       props.put(cp.CONNPOOL_MAX_LIMIT, Integer.toString(50));

    try
    {
      cp = new OracleOCIConnectionPool(username, password, url, props);
      if(cp != null)
        cp.setPoolConfig(props);
    }
    catch (SQLException e)
    {
      // cp is still null if the pool constructor threw; it is non-null only if setPoolConfig
      // failed, and then the half-built pool is closed before the error is mapped.
      if( cp != null )
      {
        try
        {
          cp.close();
        }
        catch (Exception e1) {}
      }
      // checkForSecurityException always throws, so an error never reaches the return below with a
      // null pool.
      checkForSecurityException(e);
    }

    AQjmsOracleDebug.trace(5,"AQjmsDBConnMgr.createPool", "exit");
    return cp;
  }

  /**
   * Reads user and password from the properties when they exist and leaves both null otherwise,
   * then delegates to the full createPool.
   */
  private static OracleOCIConnectionPool createPool(String url, Properties props)
    throws JMSException
  {
    String username = null;
    String password = null;
    if( props != null )
    {
      username = props.getProperty("user");
      password = props.getProperty("password");
    }
    return createPool(username, password, url, props);
  }
  
  private static String createUrl(String host, String sid, int portNum,
                                  String driver) throws JMSException
  {
    String url = null;

    if((driver.equals("oci8") || driver.equals("oci")))
    {
      String oci_url = "(DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(PORT="
                       + portNum;
      oci_url = oci_url.concat(")(HOST=" + host + "))");
      oci_url = oci_url.concat("(CONNECT_DATA=(SID=" + sid + ")))");
      url = new String("jdbc:oracle:oci8:").concat("@" + oci_url);
    }
    else if(driver.equals("thin"))
    {
      url = new String("jdbc:oracle:thin:").concat
        ("@" + host + ":" + portNum + ":" + sid);
    }
    else
    {
      // Any other driver name raises error 135 instead of returning a URL.
      AQjmsError.throwEx(135);
      throw new AQjmsException("unsupported driver", 0);
    }

    AQjmsOracleDebug.trace(5, "AQjmsDBConnMgr.createUrl",
                           "The connection URL: " + url);
    return url;
  }

  /**
   * Runs on the caller's connection and on every connection getConnection creates; version, user
   * and driver are each filled in only while still unknown, so the first connection decides them.
   */
  private void extraInit(Connection conn) throws JMSException
  {
    AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.extraInit","enter");

    // check if conn is null
    if(conn == null)
      AQjmsError.throwEx(111);

    try
    {
      AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.extraInit",
                             "The connection class: " + 
                             conn.getClass().getName());
      // A connection that is not an OracleConnection is rejected with error 112, which also
      // protects the casts below.
      if( !(conn instanceof OracleConnection))
        AQjmsError.throwEx(112);

      if( dbversion == 0 )
        dbversion = ((OracleConnection)conn).getVersionNumber();

      if( user == null )
        user = ((oracle.jdbc.OracleConnection)conn).getUserName();

      if( driver == null )
        driver = getDriverName(conn);
    }
    catch (SQLException sqle)
    {
      // An SQLException from reading version, user or URL is mapped through the security check, so
      // bad credentials surface as JMSSecurityException.
      checkForSecurityException(sqle);
    }

    AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.extraInit","exit");
  }

  /**
   * Synchronized so the one-time handoff of firstConn and the external-connection flag cannot race
   * with each other or with releaseExternalConnection.
   */
  synchronized AQjmsGeneralDBConnection getConnection(boolean noCheckFlag)
    throws JMSException
  {
    AQjmsGeneralDBConnection gdc = null;
    try
    {
      if(externalConn != null)
      {
        // With noCheckFlag set, the caller's connection is wrapped again without touching the
        // flag, so several wrappers may share it at once.
        if( noCheckFlag )
        {
          AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                                 "use the external connection " +
                                 "without usage check");
          return new AQjmsGeneralDBConnection(this, externalConn, true,
                                              noCheckFlag);
        }
        else
        {
          AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                                 "use the external connection " +
                                 "with usage check");
          // With the check, only one holder at a time gets the caller's connection; a second
          // request before releaseExternalConnection raises error 106.
          if( externalConnFree )
          {
            AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                                   "passed usage check, creating from exteranl " +
                                   "connection ");
            externalConnFree = false;
            return new AQjmsGeneralDBConnection(this, externalConn, true,
                                                noCheckFlag);
          }
          else
            AQjmsError.throwEx(106);
        }
      }

      // The authentication connection is returned as built by the constructor, whatever
      // noCheckFlag the caller passes now, and extraInit is not rerun on it.
      if( firstConn != null )
      {
        AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                               "get the firstConn created during the " +
                               "authentication");
        gdc = firstConn;
        firstConn = null;
        return gdc;
      }

      else if( xaDS != null )
      {
        AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                               "Creating from XADataSource");
        // Explicit credentials are used only when both user and password are known; otherwise the
        // source's own configured login applies.
        if(user != null && password != null)
        {
          gdc =
           new AQjmsGeneralDBConnection(this,
                                           xaDS.getXAConnection(user, password), false, noCheckFlag);
        }
        else
        {
         gdc =
          new AQjmsGeneralDBConnection(this,
                                        xaDS.getXAConnection(), false, noCheckFlag);
        }
      }
      else if( cpool != null )
      {
        AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                               "Creating from connection pool");
        gdc = 
         new AQjmsGeneralDBConnection(this, 
                                      cpool.getConnection(), false, noCheckFlag);
      }
      else if( data_source != null )
      {
        AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                               "Creating from datasource");

        if(user != null && password != null)
        {
          gdc =  new AQjmsGeneralDBConnection(this,
                                              data_source.getConnection(user, password),
                                              false, noCheckFlag);
        }
        else
        {
          gdc =  new AQjmsGeneralDBConnection(this,
                                              data_source.getConnection(),
                                              false, noCheckFlag);
        }
      }
      else if( jdbc_url != null )
      {
        AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection", 
                               "Creating using url");
        // The Oracle driver is registered with DriverManager before each URL-based connection.
        DriverManager.registerDriver(new OracleDriver());

        if(jdbc_info != null)
        {
          gdc =  new AQjmsGeneralDBConnection(this,
                                              DriverManager.getConnection
                                              (jdbc_url, jdbc_info), false, noCheckFlag);
        }
        else
        {
          gdc =  new AQjmsGeneralDBConnection(this,
                                              DriverManager.getConnection
                                              (jdbc_url), false, noCheckFlag);
        }
      }
      else
      {
        AQjmsOracleDebug.trace(3,"AQjmsDBConnMgr.getConnection",
                               "Creating from " +
                               "host:" + this.hostname +
                               " sid:" + this.oracle_sid +
                               " port:" + this.portno +
                               " driver: " + this.driver);
        DriverManager.registerDriver(new OracleDriver());
        String url = createUrl(this.hostname, this.oracle_sid,
                               this.portno, this.driver);
        gdc  = new AQjmsGeneralDBConnection(this,
                                            DriverManager.getConnection
                                            (url, user, password), false, noCheckFlag);
      }
      // Every connection built in the branches above is checked and described by extraInit before
      // it is returned.
      extraInit(gdc.getDBConnection());
      AQjmsOracleDebug.trace
       (5,"AQjmsDBConnMgr.getConnection",
        "generic->DB connection: " + gdc.getDBConnection());
      AQjmsOracleDebug.trace
       (5,"AQjmsDBConnMgr.getConnection",
        "generic->XA connection: " + gdc.getXAConnection());
    }
    catch (SQLException sqle)
    {
      // A wrapper that was already built is closed quietly before the SQLException is mapped, so a
      // failed extraInit does not leak the connection.
      if (gdc != null)
        try
        {
          gdc.close();
        }
        catch (Exception excep) {}
      checkForSecurityException(sqle);
    }
    catch (Exception e)
    {
      // Any other exception, including a JMSException raised inside the try such as error 106, is
      // wrapped as "Error creating the db_connection".
      if( gdc != null )
        try
        {
          gdc.close();
        }
        catch (Exception ex) {}
      throw new AQjmsException("Error creating the db_connection", e);
    }
    return gdc;
  }

  short getDBVersion()
  {
    return dbversion;
  }

  java.lang.String getDriver()
  {
    return driver;
  }

  private String getDriverName(Connection connection) throws SQLException
  {
    if (!(connection instanceof OracleConnection))
    {
      return null;
    }
    String connString = ((OracleConnection)connection).getURL();
    // parse the connString to get the driver name
    if (connString == null || !connString.startsWith("jdbc:oracle:"))
    {
      return null;
    }
    String ret = connString.substring("jdbc:oracle:".length());
    int idx = ret.indexOf(':');
    ret = ret.substring(0, idx);
    return ret;
  }

  /**
   *
   * @return          The OracleOCIConnectionPool object.
   */
  public OracleOCIConnectionPool getOCIConnectionPool()
  {
     // Null when the manager was not built with a pool or after close has run.
     return(cpool);
  }

  java.lang.String getUserName()
  {
    return user;
  }

  private boolean isOci8Url(String url)
  {
    // The check ignores case and matches both "oci" and "oci8" URLs through the shared
    // "jdbc:oracle:oci" prefix.
    if (url != null)
      return(url.toLowerCase().startsWith("jdbc:oracle:oci"));
    else return(false);
  }

  synchronized void releaseExternalConnection()
  {
    // Lets the next checked getConnection hand out the caller's connection again; calling it while
    // the connection is already free changes nothing.
    externalConnFree = true;
    AQjmsOracleDebug.trace(3,"releaseExternalConnection",
                           "free the external connection");
  }

}
