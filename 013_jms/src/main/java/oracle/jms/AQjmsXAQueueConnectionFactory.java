package oracle.jms;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.naming.Reference;
import javax.sql.DataSource;
import javax.sql.XADataSource;

/**
 * AQjmsXAQueueConnectionFactory class: factory to create XA connections
 * in the point-to-point/queue domain.
 * @see         oracle.jms.AQjmsXAConnection
 */

public class AQjmsXAQueueConnectionFactory extends AQjmsQueueConnectionFactory 
       implements XAQueueConnectionFactory {

  /* XA data source */
  private XADataSource    m_xaDS = null; 
  /**
   * Used only on the data source path; null for the url, host and XA data source paths.
   */
  private AQjmsXAResourceFactory m_xaresFactory = null; 

  /* Default constructor */
  public AQjmsXAQueueConnectionFactory() {
  }

  /* constructor with data source name as parameter */
  AQjmsXAQueueConnectionFactory(String dataSourceName) throws JMSException {
    // lookup for object identified by dataSourceName
    this.m_xaDS = (XADataSource) AQjmsUtil.lookupObject(dataSourceName, 
                  (xaDataSourceClass != null) ? xaDataSourceClass : 
                  (xaDataSourceClass = classForName("javax.sql.XADataSource")));

    // The trace label names the plain XA factory, not this queue factory.
    AQjmsOracleDebug.trace(5, 
      "AQjmsXAConnectionFactory - constructor",
      "XA data source name: " + dataSourceName);

  }

  /* constructor with standard hostname, db, portno defns */
  AQjmsXAQueueConnectionFactory(String hostName, String sid, int portno,
                                String jdbc_driver)
       throws JMSException {
    // No XA data source is set here, so connections come from the host/SID/port branch.
    super( hostName, sid, portno, jdbc_driver);
  }

  /* constructor with JDBC connection string and JDBC properties */
  AQjmsXAQueueConnectionFactory(String jdbc_conn_str, Properties jdbc_info)
     throws JMSException {
    // The parent keeps this properties object and the no-credential create methods reuse it as is.
    super(jdbc_conn_str, jdbc_info);
  }

  /* constructor with JDBC parameters */
  AQjmsXAQueueConnectionFactory(String jdbc_conn_str, AQjmsXAResourceFactory jdbc_xa_factory)
     throws JMSException {
    // The resource factory is kept here but is only used when a data source is set, not on the url
    // path.
    super(jdbc_conn_str);
    m_xaresFactory = jdbc_xa_factory;
  }

  /* constructor with data source as parameter */
  AQjmsXAQueueConnectionFactory(DataSource datasource, AQjmsXAResourceFactory jdbc_xa_factory)
       throws JMSException {
    super(datasource);
    m_xaresFactory = jdbc_xa_factory;

  }

  /**
   * Parent fields stay at their defaults, so connections always come from this XA data source.
   */
  AQjmsXAQueueConnectionFactory(XADataSource xa_datasource)
       throws JMSException {
    m_xaDS        = xa_datasource;
  }

  /**
   * Cached after the first name lookup; a first-use race only repeats the Class.forName call.
   */
  static Class xaDataSourceClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Wraps the checked exception in an Error so the lookup caller need not handle it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Shared by the XA and XAQueue create methods; domain_mode is 30 for plain XA connections and 10
   * for queue connections.
   */
  private AQjmsXAConnection createAllXAConnection(int domain_mode) 
    throws JMSException
  {
    AQjmsXAConnection xaconn = null;

    // check if connection factory is constructed with jdbc conn url
    if (super.jdbc_conn_str != null)
    { 
      // Preference order: JDBC url, then XA data source, then data source, then host/SID/port.
      xaconn = new 
         AQjmsXAConnection(super.jdbc_conn_str, super.jdbc_info, domain_mode); 
    }
    else
    {
      if ( m_xaDS != null )
        xaconn = new AQjmsXAConnection(m_xaDS, null, null, domain_mode);
      else if (super.data_source != null)
      {
        xaconn = new AQjmsXAConnection(super.data_source, m_xaresFactory, 
                                       null, null, domain_mode);
      }
      else
      {
        // Last resort; parent host settings may be defaults after the no-argument constructor.
        xaconn = new AQjmsXAConnection(super.hostname, super.oracle_sid, 
                                 super.portno, null, null, super.jdbc_driver, 
                                 domain_mode);
      }
    }

    // set the compliance mode inherited from connection factory
    xaconn.setCompliant(super.compliant);

    return xaconn;
  }

  /**
   * The same preference order as above, adding the caller's user and password.
   */
  private AQjmsXAConnection createAllXAConnection(int domain_mode, 
                             String username, String password) 
    throws JMSException
  {
    AQjmsXAConnection xaconn = null;

    // check if connection factory is constructed with jdbc conn url
    if (super.jdbc_conn_str != null)
    { 
      if (super.jdbc_info != null)
      {
        Properties jdbc_info = null;

        // Only both credentials null keeps the shared properties; any other case copies them.
        if ((username == null) && (password == null))
          jdbc_info = super.jdbc_info;
        else
        {
          // The clone keeps the factory's stored properties unchanged for later calls.
          jdbc_info = (Properties) super.jdbc_info.clone();
            // Hashtable rejects null values, so a null credential removes its key.
            if (username != null) jdbc_info.put("user", username); else jdbc_info.remove("user");
            if (password != null) jdbc_info.put("password", password); else jdbc_info.remove("password");
        }

        xaconn = new AQjmsXAConnection(super.jdbc_conn_str, jdbc_info, 
                                       domain_mode); 
      }
      else 
      {
        xaconn = new 
          AQjmsXAConnection(super.jdbc_conn_str, username, password, 
                            domain_mode); 
      }
    }
    else
    {
      if ( m_xaDS != null )
        xaconn = new AQjmsXAConnection(m_xaDS, username, password, 
                                domain_mode);
      else if (super.data_source != null)
      {
        xaconn = new AQjmsXAConnection(super.data_source, m_xaresFactory, 
                                username, password, domain_mode);
      }
      else
      {
        xaconn = new AQjmsXAConnection(super.hostname, super.oracle_sid, 
                   super.portno, username, password, 
                   super.jdbc_driver, domain_mode);
      }
    }

    // set the compliance mode inherited from connection factory
    xaconn.setCompliant(super.compliant);

    return xaconn;
  }


  /**
   * Creates an XAConnection.
   * <p> The connection is built from the JDBC connection url, the XA data
   * source, the data source or the host/SID/port settings of this factory,
   * in that order of preference.
   * @throws JMSException if the connection cannot be created
   * @return New XAConnection instance
   */
  public XAConnection createXAConnection () throws JMSException {
    AQjmsOracleDebug.trace(5, 
                           "AQjmsXAQueueConnectionFactory.createXAConnection", 
                           "enter"); 

    // Domain code 30 is the same value the plain XA factory passes.
    AQjmsXAConnection xaqconn = createAllXAConnection(30);

    AQjmsOracleDebug.trace(5,
      "AQjmsXAQueueConnectionFactory.createXAConnection",
      "XAConnection created successfully");

    return xaqconn;
  }

  /**
   * Creates an XAConnection with specified user name and password.
   * <p> The connection is built from the JDBC connection url, the XA data
   * source, the data source or the host/SID/port settings of this factory,
   * in that order of preference.
   * @param username  user name for connection to database server.
   * @param password  password for identification to the database server.
   * @throws JMSException if the connection cannot be created
   * @return New XAConnection instance
   */
  public XAConnection createXAConnection(String username, String password) 
         throws JMSException {
    AQjmsOracleDebug.trace(5, 
      "AQjmsXAQueueConnectionFactory.createXAConnection w/username/password",
      "enter"); 

    // Domain 30 with the caller's credentials.
    AQjmsXAConnection xaqconn = createAllXAConnection(30, username, password);

    AQjmsOracleDebug.trace(5, 
      "AQjmsXAQueueConnectionFactory.createXAConnection w/username/password",
      "XAConnection created successfully");

    return xaqconn;
  }

  /**
   * Creates an XAQueueConnection.
   * <p> The connection is built from the JDBC connection url, the XA data
   * source, the data source or the host/SID/port settings of this factory,
   * in that order of preference.
   * @throws JMSException if the connection cannot be created
   * @return New XAQueueConnection instance
   */
  public XAQueueConnection createXAQueueConnection() throws JMSException {

    AQjmsOracleDebug.trace(5,
                           "AQjmsXAQueueConnectionFactory.createXAQueueConnection",
                           "enter");

    // create an AQjms XAConnection for the queue domain
    AQjmsXAConnection xaqconn = createAllXAConnection(10);

    AQjmsOracleDebug.trace(5,
      "AQjmsXAQueueConnectionFactory.createXAQueueConnection",
      "XAQueueConnection created successfully");

    // The cast holds only if AQjmsXAConnection implements XAQueueConnection.
    return (XAQueueConnection) xaqconn;
  }

  /**
   * Creates an XAQueueConnection with specified user name and password.
   * <p> The connection is built from the JDBC connection url, the XA data
   * source, the data source or the host/SID/port settings of this factory,
   * in that order of preference.
   * @param username  JDBC user name for connection to database server.
   * @param password  password for identification to the database server.
   * @throws JMSException if the connection cannot be created
   * @return New XAQueueConnection instance
   */
  public XAQueueConnection createXAQueueConnection(String username, String password) 
    throws JMSException {
    AQjmsOracleDebug.trace(5, 
      "AQjmsXAQueueConnectionFactory.createXAQueueConnection w/username/password",
      "enter"); 

    // create an AQjms XAConnection for the queue domain
    AQjmsXAConnection xaqconn = createAllXAConnection(10, username, password);

    AQjmsOracleDebug.trace(5, 
      "AQjmsXAQueueConnectionFactory.createXAQueueConnection w/username/password",
      "XAQueueConnection created successfully");

    // No explicit cast is written here, so AQjmsXAConnection must already be typed as an
    // XAQueueConnection.
    return xaqconn;
  }

  public Reference getReference() {
      // Names the parent factory for JNDI rebuilding, as the plain XA factory does.
      return addresses(new Reference(
          "oracle.jms.AQjmsXAQueueConnectionFactory",
          "oracle.jms.AQjmsConnectionFactory", null));
  }


}
