package sqlj.runtime.ref;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.jdbc.OracleConnection;
import oracle.sqlj.runtime.sqlmonitor.SQLMonitor;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.RuntimeContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.Loader;

/**
 * This class is the reference implementation of SQLJRuntime.ConnectionContext.
 */
public abstract class ConnectionContextImpl implements sqlj.runtime.ConnectionContext {

  private ExecutionContext m_execCtx = new ExecutionContext();

  private ProfileGroup     m_profileGroup;
  private ProfileGroup.ConnectedGroup m_connProfiles;

  private Connection       m_conn;
  private boolean          m_isClosed = false;

  private Hashtable        m_savepoints = new Hashtable();

  /**
   * Static and shared by every instance; set once by the static initializer below when the driver
   * exposes getStatementCacheSize, which selects between the explicit-caching API and the older
   * setStmtCacheSize call.
   */
  private static boolean    m_hasStatementCache  = false;
  private        SQLException m_stmtCacheException;
  private OracleConnection  m_oconn;

  /**
   * Shared default, used only by the URL-based constructors, which pass enableCaching=true to
   * initConnectionContext.
   */
  private static int m_default_stmt_cache_size = 5;

  /**
   * Counts contexts that have been initialized but not yet closed. The plain static int is not
   * synchronized, so concurrent opens or closes can lose updates.
   */
  private static int m_noOpenedContexts = 0;
  
  /**
   * Sentinel returned by getStmtCacheSize when explicit caching is off. It is a public mutable
   * static, so reassigning it changes every comparison below.
   */
  public static int STMT_CACHE_NOT_ENABLED = -1;
  /**
   * Sentinel returned by getStmtCacheSize when the driver threw. The exception itself is kept in
   * m_stmtCacheException.
   */
  public static int STMT_CACHE_EXCEPTION = -9;
  
  static final Class oracleConnectionClass;
  static {
    Class occ = null;
    
    // A missing driver class or method lands in the catch. oracleConnectionClass then stays null
    // and m_hasStatementCache stays false.
    try {
      occ = loadClassOrFail( "oracle.jdbc.OracleConnection" );

      if( occ.getMethod( "getStatementCacheSize", null ) != null )
        m_hasStatementCache = true;
    } catch (Exception e) {
      // the driver has no statement cache API
    }
    oracleConnectionClass = occ;
  }

  static boolean hasStatementCache()
  {
    return m_hasStatementCache;
  }

  static Class stringClass;

  /**************************************************************
   * Constructor of ConnectionContextImpl object. This object is based
   * on the given connection.
   *
   * @param conn    the connection for this context
   **************************************************************/
  protected ConnectionContextImpl(ProfileGroup profileGroup, Connection conn)
                throws SQLException {
    // Caching is never enabled here, because the caller supplied the connection and keeps control
    // of its settings.
    initConnectionContext(profileGroup,conn,false);
  }

  /**************************************************************
   * Initialize a ConnectionContextImpl instance
   **************************************************************/
  private void initConnectionContext(ProfileGroup profileGroup, Connection conn,
      boolean enableCaching) throws SQLException {
    // raise_NULL_CONNECTION is expected to throw; if it returned, m_conn would be set to null.
    if (conn == null)
      RuntimeRefErrors.raise_NULL_CONNECTION();

    m_conn         = conn;
    m_connProfiles = null;
    m_profileGroup = profileGroup;

    // Only Oracle connections get m_oconn. Every statement-cache method dereferences m_oconn and
    // so requires this branch to have run.
    if( m_conn instanceof OracleConnection )
    {
        m_oconn = (OracleConnection)m_conn;
        int size = getStmtCacheSize();
        // Surface the driver's failure from the size probe instead of continuing with an unknown
        // cache state.
        if( size == STMT_CACHE_EXCEPTION )
            throw getStmtCacheException();
        else if( (size == STMT_CACHE_NOT_ENABLED || size < m_default_stmt_cache_size) && enableCaching )
        {
            try
            {
              // A failure to enlarge the cache is ignored, so the context still opens without it.
              setStmtCacheSize( m_default_stmt_cache_size );
            }
            catch(SQLException sqle) { /* do nothing */ }
        }
    }
    // Incremented only after every check passed, so a constructor that throws earlier leaves the
    // count unchanged.
    m_noOpenedContexts++;
  }

  public OracleConnection getOracleConnection()
  {
    // Thrown for non-Oracle connections, where m_oconn was never assigned.
    if( m_oconn == null )
        throw new IllegalArgumentException("SQLJ programs translated with the option -codegen=oracle must be run under Oracle JDBC 9.0.0 or higher.  If the Oracle JDBC driver is wrapped, then the wrapper must implement all of the oracle.jdbc.OracleXxxx interfaces. Alternatively, you can translate SQLJ programs either with -codegen=iso.");
      return m_oconn;
  }

  public SQLException getStmtCacheException()
  {
    return m_stmtCacheException;
  }

  public int getStmtCacheSize()
  {
    // Cleared on each call so a stale exception from an earlier probe is never returned by
    // getStmtCacheException.
    m_stmtCacheException = null;
    if( m_hasStatementCache )
    {
        try
        {
            // With explicit caching off, the configured size is ignored and NOT_ENABLED is
            // returned, so callers know they must switch caching on first.
            if( m_oconn.getExplicitCachingEnabled() )
                return m_oconn.getStatementCacheSize();
            else
                return STMT_CACHE_NOT_ENABLED;
        }catch(SQLException sqle)
        {
            m_stmtCacheException = sqle;
            return STMT_CACHE_EXCEPTION;
        }
    }
    // Older-driver path. It returns the driver's value as-is and cannot produce the EXCEPTION
    // sentinel.
    return m_oconn.getStmtCacheSize();
  }

  public void setStmtCacheSize( int cacheSize )
    throws SQLException
  {
    // Read the current state first so that unchanged sizes cause no driver call.
    int size = getStmtCacheSize();
    if( size == STMT_CACHE_EXCEPTION )
        throw getStmtCacheException();
    if( size == STMT_CACHE_NOT_ENABLED )
    {
        // statement cache is not enabled- first check the size to see if
        // we really need to enable it...
        if( cacheSize > 0 )
        {
            if( m_hasStatementCache )
            {
                // Caching must be enabled before the size is set. With caching still disabled, the
                // size alone would not take effect for explicit caching.
                m_oconn.setExplicitCachingEnabled( true );
                m_oconn.setStatementCacheSize( cacheSize );
            }
            else
            {
                m_oconn.setStmtCacheSize( cacheSize );
            }
        }
    }
    else
    {
        // Any differing value is passed straight to the driver, including zero or negative ones.
        // The driver's handling of those is not checked here.
        if( size != cacheSize )
        {
            if( m_hasStatementCache )
                m_oconn.setStatementCacheSize( cacheSize );
            else
                m_oconn.setStmtCacheSize( cacheSize );
        }
    }
  }

  public static int getDefaultStmtCacheSize()
  {
    return m_default_stmt_cache_size;
  }

  public static void setDefaultStmtCacheSize(int cacheSize)
  {
    // No range check. The value affects only contexts constructed after this call, because it is
    // read only in initConnectionContext.
    m_default_stmt_cache_size = cacheSize;
  }

  /**************************************************************
   * Constructor of ConnectionContextImpl object. This object is based
   * on the given connection.
   *
   * @param conn    the connection for this context
   * @param autoCommit The autocommit property of this connection
   **************************************************************/
  private ConnectionContextImpl(ProfileGroup profileGroup, Connection conn, boolean autoCommit)
                throws SQLException {
    // The autocommit setup runs before init. If it fails, the connection is closed and no context
    // is counted.
    initConnectionContext(profileGroup,initAutoCommit(conn,autoCommit), false);
  }
  private static Connection initAutoCommit(Connection conn, boolean autoCommit)
  throws SQLException {
    try {
      // Any setAutoCommit failure means the freshly obtained connection is unusable, so it is
      // closed rather than leaked.
      conn.setAutoCommit(autoCommit);
      return conn;
    } catch (SQLException exc) {
      try {
        if (!conn.isClosed()) conn.close();
      } catch (SQLException sqleClose) {
        // A failure while closing is chained onto the original error rather than replacing it.
        exc.setNextException(sqleClose);
      } finally {
        // Throwing from finally guarantees the original exception propagates whether or not the
        // close succeeded.
        throw exc;
      }
    }
  }

  /**************************************************************
   * Constructor of ConnectionContextImpl object. This object is based
   * on getting a connection from DriverManager
   *
   * @param url      the JDBC URL for getting the connections
   * @param user     user name for connecting DBMS
   * @param password the password for connecting DBMS
   * @param autoCommit The autocommit property of this connection
   * @exception SQLException thrown while obtaining or setting up
   *   the connection
   **************************************************************/
  protected ConnectionContextImpl(ProfileGroup profileGroup, String url, String user, String password, boolean autoCommit)
            throws SQLException {
    // Caching is enabled only on these URL-based paths, where this class opened the connection
    // itself.
    initConnectionContext(profileGroup,initAutoCommit(DriverManager.getConnection(url, user, password),autoCommit), true);
  }

  /**************************************************************
   * Constructor of ConnectionContextImpl object. This object is based
   * on getting a connection with given URL and connection properties
   *
   * @param url       the JDBC URL for getting the connections
   * @param connInfo  the properties for the connection
   *
   * @exception SQLException thrown while obtaining or setting up
   *   the connection
   **************************************************************/
  protected ConnectionContextImpl(ProfileGroup profileGroup, String url, Properties connInfo,boolean autoCommit)
            throws SQLException {
    initConnectionContext(profileGroup,initAutoCommit(DriverManager.getConnection(url, connInfo),autoCommit), true);
  }

  /**************************************************************
   * Constructor of ConnectionContextImpl object. This object is based
   * on getting a connection with the given JDBC URL
   *
   * @param url      the JDBC URL for getting the connections
   *
   * @exception SQLException thrown while obtaining or setting up
   *   the connection
   **************************************************************/

  protected ConnectionContextImpl(ProfileGroup profileGroup, String url,boolean autoCommit)
            throws SQLException {

    initConnectionContext(profileGroup,initAutoCommit(DriverManager.getConnection(url),autoCommit), true);

  }

  /**************************************************************
   * Constructor of ConnectionContextImpl object. This object is based
   * on the connection of the provided connection context
   *
   * @param cc  a connection context
   *
   * @exception SQLException thrown if the context has no connection
   **************************************************************/
  protected ConnectionContextImpl(ProfileGroup profileGroup, sqlj.runtime.ConnectionContext cc)
            throws SQLException {
    // A null cc or a null connection from it falls through to init, which raises NULL_CONNECTION.
    Connection conn = null;
    if (cc != null)
      conn = cc.getConnection();
    initConnectionContext(profileGroup, conn,false);
  }

  protected ConnectionContextImpl(ProfileGroup profileGroup, String jndiName)
           throws SQLException {
    // DataSource connections keep their pool's settings: neither autocommit nor caching is
    // touched.
    initConnectionContext(profileGroup, getDataSourceConnection(jndiName, null, null), false);
  }

  protected ConnectionContextImpl(ProfileGroup profileGroup, String jndiName, String username, String password)
           throws SQLException {
    initConnectionContext(profileGroup, getDataSourceConnection(jndiName, username, password), false);
  }
  
  private static Connection getDataSourceConnection(String jndiName, String username, String password)
    throws SQLException {
    try {

      // Reflection keeps javax.naming and javax.sql out of the class's link-time dependencies, so
      // the class loads where they are absent.
      Class contextClass    = Class.forName("javax.naming.Context");
      Class dataSourceClass = Class.forName("javax.sql.DataSource");
      Class initContClass   = Class.forName("javax.naming.InitialContext");
      Object initialContext = initContClass.newInstance();
      // stringClass is resolved lazily and reused. Lookup uses the default InitialContext
      // environment.
      Object dataSource     = contextClass.getMethod("lookup", new Class[] {stringClass==null?(stringClass=ConnectionContextImpl.loadClassOrFail("java.lang.String")):stringClass}).invoke(initialContext,
                                                          new Object[] {jndiName});
      // A null username selects the no-argument getConnection, and password is then ignored. With
      // a username, a null password is passed through.
      if (username == null )
        return (Connection) dataSourceClass.getMethod("getConnection",null).invoke(dataSource,null);
      else
        return (Connection) dataSourceClass.getMethod("getConnection", new Class[] {stringClass==null?(stringClass=ConnectionContextImpl.loadClassOrFail("java.lang.String")):stringClass, stringClass==null?(stringClass=ConnectionContextImpl.loadClassOrFail("java.lang.String")):stringClass}).invoke(dataSource,
                                                          new Object[] {username, password});
    } catch (Exception e) {
      // Every reflective or naming failure is reported through this call. The return after it is
      // reached only if it does not throw.
      RuntimeRefErrors.raise_NULL_DATASOURCE(jndiName, e.toString());
      return null;
    }
  }


  /*************************************************************************
   * Get the profile for this connection and the given profile key
   *
   * @param key     the profile key for this profile
   *
   * @return        the relevant profile object
   *************************************************************************/
  public ConnectedProfile getConnectedProfile(
                Object key)
                throws SQLException {
    // Registration with the profile group happens lazily, on first use. Afterwards the group
    // reference is dropped and only the connected group is used, so this branch runs at most once
    // per context.
    if (m_connProfiles == null) {
      // this connection has never been used, so add it to the profile
      m_connProfiles = m_profileGroup.addConnection(this);
      m_profileGroup = null;
    }
    return m_connProfiles.getProfile(key);
  }

  /**************************************************************
   * Close this context, the associated profiles and execution contexts,
   * and the JDBC connection.
   *
   * @exception SQLException thrown if there is an error while closing
   *  the object and any of the contained objects
   **************************************************************/
  public void close() throws SQLException {
    close(true);
  }

  public boolean isClosed() {
    return m_isClosed;
  }
  
  public Connection getConnection() {
    return m_conn;
  }

  /**************************************************************
   * Close this context, the associated profiles and execution contexts,
   * and the JDBC connection.
   *
   * @param closeConn  should the connection be closed?
   *
   * @exception SQLException thrown if there is an error while closing
   *  the object and any of the contained objects
   **************************************************************/
  public void close(boolean closeConn)
         throws SQLException {
    // Marked closed first, so isClosed reports true even if a later step throws.
    m_isClosed = true;
    // On an open connection, profiles and the execution context are closed first. The finally
    // still closes the connection if either of them throws.
    if (m_conn != null && !m_conn.isClosed()) {
      try {
        if (m_connProfiles != null)
          m_connProfiles.close();
        if (m_execCtx != null) m_execCtx.close();
      } finally {
        if (closeConn && m_conn != null) m_conn.close();
      }
    } else {
      if (m_connProfiles != null)
        m_connProfiles.close();
      if (m_execCtx != null) m_execCtx.close();
      if (closeConn && m_conn != null) {
        RuntimeRefErrors.raise_CLOSED_CONNECTION();
      }
    }
    // Not reached if close throws. Calling close twice decrements twice, because no guard checks
    // m_isClosed on entry.
    m_noOpenedContexts--;
    // The monitor dump runs only when the last counted context closes.
    if (m_noOpenedContexts==0) {
      SQLMonitor.dump();
    }
  }

  /**************************************************************
   * Gets the ExecutionContext for this ConnectionContext
   *
   * @return  the ExecutionContext for this ConnectionContext
   **************************************************************/
  public ExecutionContext getExecutionContext() {
    return m_execCtx;
  }

  /**************************************************************
   * Load the given properties resource.
   * The resource name can be:
   *    1. An absolute pathname, relative to the top of the package hierarchy
   *    2. A pathname relative to the location of the given class
   *    3. Null, in which case null is returned
   **************************************************************/
  public static Properties loadProps(Class cls, String resName) {
    // Resource name may be null
    if (resName == null) return null;

    // Get a loader
    Loader ldr = RuntimeContext.getRuntime().getLoaderForClass(cls);

    // If name is absolute, just use it
    if (resName.startsWith("/"))
       resName = resName.substring(1);
    else
    {
      // Prepend given name with package of given class.
      // Handle the case where the class is an array.
      Class elementCls = cls;
      // Array classes carry no package in their own name, so the element type's package is used
      // instead.
      while (elementCls.isArray())
        elementCls = elementCls.getComponentType();
      String clsNm = elementCls.getName();
      int i = clsNm.lastIndexOf('.');
      // For example, class a.b.C with name "x.properties" resolves to "a/b/x.properties".
      if (i != -1)  // Don't insert anything if class in null package
        resName = clsNm.substring(0,i+1).replace('.', '/') + resName;
    }

    // Get an input stream for the name
    InputStream sourceStream = ldr.getResourceAsStream(resName);
    // A missing resource yields null rather than an exception, matching the null-name case.
    if (sourceStream == null) return null;

    // Create the result properties
    Properties result = new Properties();

    // Don't propagate I/O error when loading properties
    try {
      // Load the property file and close the stream
      result.load(sourceStream);
      // Not in a finally, so a load failure leaves the stream unclosed before returning null.
      sourceStream.close();
    } catch (IOException ioe) {
      // I/O errors are treated like a missing resource.
      return null;
    }

    return result;
  }

  /**************************************************************
   * Load type maps from resources.
   * Each entry in typeMapResources can be either
   *    1. The name of a resource bundle
   *    2. The name of a property file to load
   *
   * A class type map entry is in the form 'class.CLASSNAME=sql mapPart',
   * where mapPart is everything after the first blank.
   *
   * A map for an attribute is in the form 'OBJECTNAME.ATTRIBUTENAME=mapPart'.
   *
   * The name of a class resource must be fully qualified and the resource
   * itself must be 8-bit ASCII.
   *
   * @throws ExceptionInInitializerError for certain parsing failures
   **************************************************************/
  public static Hashtable loadTypeMap(Class cls, String typeMapResources) {
    Hashtable hashMap = new Hashtable();

    Loader ldr = RuntimeContext.getRuntime().getLoaderForClass(cls);
    // Resource names are separated by whitespace. A null argument fails in the StringTokenizer
    // constructor.
    StringTokenizer tokenizer = new StringTokenizer(typeMapResources);
    String resourceName;
    while (tokenizer.hasMoreElements()) {  // iterate over resource names
      resourceName = tokenizer.nextToken().trim();
      ResourceBundle tRb = null;
      Properties tProp = null;
      try {
        // Bundles take precedence. A properties file is tried only when no bundle of that name
        // exists.
        tRb = ResourceBundle.getBundle(resourceName);
      } catch (MissingResourceException mre) {
        tProp = loadProps(cls,resourceName);
        // Error raisers are wrapped so that any failure surfaces as ExceptionInInitializerError,
        // because this runs from static initializers of generated classes.
        if (tProp == null)
          try {
            // Provide resource name only (no exception name)
            RuntimeRefErrors.raise_INVALID_TYPEMAP(resourceName);
            return null;
          }
          catch (Throwable ee) {
            throw new ExceptionInInitializerError(ee);
          }
      }
      Enumeration keyenum =
        tRb == null ? tProp.propertyNames() : tRb.getKeys();
      while (keyenum.hasMoreElements()) {
        String key = (String)keyenum.nextElement();
        String obj;
        if (tRb == null)
          obj = tProp.getProperty(key);
        else
          try {
            obj = (String)tRb.getObject(key);
          }
          catch (Exception e) {
            try {
              RuntimeRefErrors.raise_INVALID_TYPEMAP(resourceName, e.toString());
              return null;
            }
            catch (Throwable ee) {
              throw new ExceptionInInitializerError(ee);
            }
          }
        // Key "class.X" maps SQL type to loaded class X. Any other key is treated as
        // TYPE.ATTRIBUTE.
        if (key.startsWith("class.")) {
          Class classObject;
          // Valid class type map entry
          String className = key.substring(6);
          try {
            classObject = ldr.loadClass(className);
          }
          catch (Exception e) {
            try {
              RuntimeRefErrors.raise_INVALID_TYPEMAP(resourceName, e.toString());
              return null;
            }
            catch (Throwable ee) {
              throw new ExceptionInInitializerError(ee);
            }
          }
          // Extract sql type (skip leading space and 'STRUCT '
          StringTokenizer tkr = new StringTokenizer(obj);
          // Throws NoSuchElementException on a blank value, which is not caught here.
          String sqlType = tkr.nextToken();
          if (sqlType.equalsIgnoreCase("STRUCT"))
            sqlType = obj.substring(6).trim();    // 6 is length of 'STRUCT '
          else if (sqlType.equalsIgnoreCase("DISTINCT"))
            sqlType = obj.substring(8).trim();    // 8 is length of 'DISTINCT '
          else if (sqlType.equalsIgnoreCase("JAVA_OBJECT"))
            sqlType = obj.substring(11).trim();    // 11 is length of 'JAVA_OBJECT '
          else // important that obj and sqlType are not different
            sqlType = obj;
          // A later resource with the same SQL type overwrites the earlier class.
          hashMap.put(sqlType, classObject);
        }
        else {
          // Possibly an attribute map entry
          int dotPos = key.indexOf(".");
          // A key with no dot gives dotPos -1 and throws StringIndexOutOfBoundsException here.
          String cNm = key.substring(0,dotPos);
          String atNm = key.substring(dotPos+1);
          // If the same name was already mapped to a Class by a class entry, this cast throws
          // ClassCastException.
          Hashtable attrHash = (Hashtable)hashMap.get(cNm);
          if (attrHash == null) {    // New type name
            attrHash = new Hashtable();
            hashMap.put(cNm, attrHash);
          }
          // Put attribute type into attribute hash
          attrHash.put(atNm, obj);
        }
      }
    }

    return hashMap;
  }
  

  /**************************************************************
   * A new savepoint by the given name is created and scoped to
   * this connection
   *
   * @param name        the savepoint name.
   * @param spobject    the savepoint object.
   **************************************************************/
  public void setSavepoint(String name, Object spobject) {
    // Hashtable rejects null names or objects with NullPointerException. Reusing a name replaces
    // the earlier savepoint.
    m_savepoints.put(name, spobject);
  }

  /**************************************************************
   * Returns the savepoint by the given name, scoped to
   * this connection or null if no such savepoint exists.
   *
   * @param name        the savepoint name.
   *
   * @return            the savepoint object bound to the name.
   **************************************************************/
  public Object getSavepoint(String name) {
    return m_savepoints.get(name);
  }

  /**************************************************************
   * Release the last savepoint by the given name scoped to
   * this connection; if no such savepoint exists, nothing is done.
   *
   * @param name        the savepoint name
   *
   * @return            the savepoint object bound to the name.
   **************************************************************/
  public Object releaseSavepoint(String name) {
    // Returns null when the name is unknown.
    return m_savepoints.remove(name);
  }

  static Class loadClassOrFail(String cname)
  {
    try
        { return Class.forName(cname); }
    catch (ClassNotFoundException cnfe)
        { throw new NoClassDefFoundError(cnfe.getMessage()); }
  }
}
