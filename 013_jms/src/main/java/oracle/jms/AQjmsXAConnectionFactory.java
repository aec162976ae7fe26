package oracle.jms;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XAConnectionFactory;
import javax.naming.Reference;
import javax.sql.DataSource;
import javax.sql.XADataSource;

/**
 * AQjmsXAConnectionFactory class: factory to create XA connections.
 * @see         oracle.jms.AQjmsXAConnection                       
 */

public class AQjmsXAConnectionFactory extends AQjmsConnectionFactory implements XAConnectionFactory {

  /* XA data source */
  private XADataSource    m_xaDS = null; 
  /**
   * Supplies the XA resource for connections built from the JDBC url or the plain data source;
   * stays null when the factory is built from host settings or an XA data source.
   */
  private AQjmsXAResourceFactory m_xaresFactory = null; 

  /* Default constructor */
  public AQjmsXAConnectionFactory() {
  }

  /* constructor with data source name as parameter */
  AQjmsXAConnectionFactory(String dataSourceName) throws JMSException {
    // lookup for object identified by dataSourceName
    this.m_xaDS = (XADataSource) AQjmsUtil.lookupObject(dataSourceName, (xaDataSourceClass != null) ? xaDataSourceClass : (xaDataSourceClass = classForName("javax.sql.XADataSource")));

    // Trace level 5; runs only after the lookup succeeded, since a failed lookup throws before
    // reaching this line.
    AQjmsOracleDebug.trace(5, 
      "AQjmsXAConnectionFactory - constructor",
      "XA data source name: " + dataSourceName);

  }

  /* constructor with standard hostname, db, portno defns */
  AQjmsXAConnectionFactory(String hostName, String sid, int portno, String jdbc_driver)
       throws JMSException {
    // No XA data source is set here, so createXAConnection falls through to the host/SID/port
    // branch.
    super(hostName, sid, portno, jdbc_driver);
  }

  /* constructor with JDBC connection string and JDBC properties */
  AQjmsXAConnectionFactory(String jdbc_conn_str, Properties jdbc_info)
     throws JMSException {
    // The properties object is kept by the parent and reused as is by the no-argument
    // createXAConnection.
    super(jdbc_conn_str, jdbc_info);
  }

  /* constructor with JDBC parameters */
  AQjmsXAConnectionFactory(String jdbc_conn_str, AQjmsXAResourceFactory jdbc_xa_factory)
     throws JMSException {
    // The XA resource factory is kept, but createXAConnection ignores it on the JDBC url path;
    // only the data source path passes it on.
    super(jdbc_conn_str);
    m_xaresFactory = jdbc_xa_factory;
  }

  /* constructor with data source as parameter */
  AQjmsXAConnectionFactory(DataSource datasource, AQjmsXAResourceFactory jdbc_xa_factory)
       throws JMSException {
    // With a data source and no XA data source, createXAConnection takes the data source branch
    // and passes this resource factory with it.
    super(datasource);
    m_xaresFactory = jdbc_xa_factory;

  }

  /**
   * Leaves every parent field at its default, so createXAConnection always takes the XA data
   * source branch.
   */
  AQjmsXAConnectionFactory(XADataSource xa_datasource)
       throws JMSException {
    m_xaDS        = xa_datasource;
  }

  /**
   * Cached on first use by the data source name constructor, so Class.forName runs at most once
   * per class unless two threads race on the first lookup.
   */
  static Class xaDataSourceClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked exception into an Error, so callers of the lookup need not handle it.
      throw new NoClassDefFoundError(e.getMessage());
    }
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
                           "AQjmXAConnectionFactory.createXAConnection", 
                           "enter"); 

    // Exactly one of the branches below assigns this, so it is never null when setCompliant is
    // called.
    AQjmsXAConnection xaconn = null;

    // check if connection factory is constructed with jdbc conn url
    if (super.jdbc_conn_str != null)
    { 
      // The url check comes first: a url set on the factory wins over any XA data source or data
      // source. The last argument 30 is the domain code used for plain XA connections.
      xaconn = new AQjmsXAConnection(super.jdbc_conn_str, super.jdbc_info, 
                                     30); 
    }
    else
    {
      // Null credentials mean the XA data source uses its own configured user.
      if ( m_xaDS != null )
        xaconn = new AQjmsXAConnection(m_xaDS, null, null, 
                                       30);
      else if (super.data_source != null)
      {
        xaconn = new AQjmsXAConnection(super.data_source, m_xaresFactory, null, 
                                       null, 30);
      }
      else
      {
        // Last resort: host, SID, port and driver come from the parent, and may still be defaults
        // if the default constructor was used.
        xaconn = new AQjmsXAConnection(super.hostname, super.oracle_sid, 
                                       super.portno, null, null, 
                                       super.jdbc_driver, 
                                       30);
      }
    }

    // set the compliance mode inherited from connection factory
    xaconn.setCompliant(super.compliant);

    AQjmsOracleDebug.trace(5,
                           "AQjmXAConnectionFactory.createXAConnection",
                           "XAConnection created successfully");
    // AQjmsXAConnection must implement XAConnection for this cast to succeed.
    return (XAConnection) xaconn;
  }

  /**
   * Creates an XAConnection with the specified user name and password.
   * <p> The connection is built from the JDBC connection url, the XA data
   * source, the data source or the host/SID/port settings of this factory,
   * in that order of preference.
   * @param username  user name for connection to database server.
   * @param password  password for identification to the database server.
   * @throws JMSException if the connection cannot be created
   * @return New XAConnection instance.
   */
  public XAConnection createXAConnection(String username, String password) throws JMSException {

    AQjmsOracleDebug.trace(5, 
                           "AQjmsXAConnectionFactory.createXAConnection", 
                           "with user/pwd");

    AQjmsOracleDebug.trace(5, 
                           "AQjmsXAConnectionFactory.createXAConnection", 
                           "with user/pwd");

    // As in the no-argument method, the branches below always assign this before setCompliant.
    AQjmsXAConnection xaconn = null;

    // check if connection factory is constructed with jdbc conn url
    if (super.jdbc_conn_str != null)
    { 
      if (super.jdbc_info != null)
      {
        Properties jdbc_info = null;

        // Only when both are null are the shared properties passed unchanged; a single non-null
        // value still copies them and overrides both keys.
        if ((username == null) && (password == null))
          jdbc_info = super.jdbc_info;
        else
        {
          // The properties are cloned so the factory's own copy keeps its original user and
          // password for later calls.
          jdbc_info = (Properties) super.jdbc_info.clone();
          // Properties is a Hashtable and rejects null values, so a null credential removes its key.
          if (username != null) jdbc_info.put("user", username); else jdbc_info.remove("user");
          if (password != null) jdbc_info.put("password", password); else jdbc_info.remove("password");
        }

        xaconn = new AQjmsXAConnection(super.jdbc_conn_str, jdbc_info, 
                                     30); 
      }
      else 
      {
        // Without properties, the credentials go to the connection directly.
        xaconn = new AQjmsXAConnection(super.jdbc_conn_str, username, password,
                                     30); 
      }
    }
    else
    {
      if ( m_xaDS != null )
        xaconn = new AQjmsXAConnection(m_xaDS, username, password, 
                                       30);
      else if (super.data_source != null)
      {
        xaconn = new AQjmsXAConnection(super.data_source, m_xaresFactory, 
                                       username, password, 
                                       30);
      }
      else
      {
        xaconn = new AQjmsXAConnection(super.hostname, super.oracle_sid, 
                                       super.portno, username, password, 
                                       super.jdbc_driver, 
                                       30);
      }
    }

    // set the compliance mode inherited from connection factory
    xaconn.setCompliant(super.compliant);

    AQjmsOracleDebug.trace(5, 
                           "AQjmsXAConnectionFactory.createXAConnection w/username/password",
                           "XAConnection created successfully");
    return (XAConnection) xaconn;
  }

  public Reference getReference() {
      // The factory class name is the parent class, so a JNDI lookup of this reference goes
      // through the parent factory, which rebuilds it from the added URL or host settings.
      return addresses(new Reference(
          "oracle.jms.AQjmsXAConnectionFactory",
          "oracle.jms.AQjmsConnectionFactory", null));
  }


}
