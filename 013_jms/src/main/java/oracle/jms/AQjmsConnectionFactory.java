package oracle.jms;

import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.sql.DataSource;

/**
 * Factory of JMS connections to the database: from a JDBC URL (with connection properties), a data
 * source, or the host, SID, port and driver of the database.
 */
public class AQjmsConnectionFactory implements ConnectionFactory, Referenceable, java.io.Serializable
{
  String jdbc_conn_str;
  Properties jdbc_info;
  /**
   * Transient, so the data source is lost when the factory is serialized, while the other settings
   * are kept.
   */
  transient DataSource data_source;
  String hostname;
  String oracle_sid;
  int portno;
  String jdbc_driver = "thin";
  boolean compliant = AQjmsConstants.IS_COMPLIANT;

  public AQjmsConnectionFactory()
  {
  }

  AQjmsConnectionFactory(String hostname, String sid, int portno, String driver) throws JMSException
  {
    // Host and SID are required; the port is taken as given, and a null driver falls back to thin.
    if (hostname == null || sid == null)
      AQjmsError.throwEx(122, "host name and SID are needed");
    this.hostname = hostname;
    this.oracle_sid = sid;
    this.portno = portno;
    this.jdbc_driver = driver == null ? "thin" : driver;
  }

  AQjmsConnectionFactory(String url, Properties info) throws JMSException
  {
    this(url);
    // this(url) rejects a null URL before the properties are stored; a null info means open adds
    // only the user and password.
    this.jdbc_info = info;
  }

  AQjmsConnectionFactory(String url) throws JMSException
  {
    if (url == null)
      AQjmsError.throwEx(122, "a JDBC URL is needed");
    this.jdbc_conn_str = url;
  }

  AQjmsConnectionFactory(DataSource ds) throws JMSException
  {
    if (ds == null)
      AQjmsError.throwEx(111);
    this.data_source = ds;
  }

  /** A connection of the type (10 queue, 20 topic, 30 both) with the user and password (null for the factory's). */
  AQjmsConnection open(String user, String password, int type) throws JMSException
  {
    AQjmsConnection c;
    // A URL takes precedence over a data source, which takes precedence over host and SID.
    if (jdbc_conn_str != null) {
      // The stored properties are cloned, so a user or password given to one call never reaches
      // the factory or later calls.
      Properties p = jdbc_info == null ? new Properties() : (Properties) jdbc_info.clone();
      if (user != null) p.put("user", user);
      if (password != null) p.put("password", password);
      c = new AQjmsConnection(jdbc_conn_str, p, type);
    } else if (data_source != null) {
      c = new AQjmsConnection(data_source, user, password, type);
    } else {
      c = new AQjmsConnection(hostname, oracle_sid, portno, user, password, jdbc_driver, type);
    }
    c.setCompliant(compliant);
    return c;
  }

  /**
   * Type 30 gives a connection for both queues and topics; a null user and password mean the
   * factory's own.
   */
  public Connection createConnection() throws JMSException { return open(null, null, 30); }
  public Connection createConnection(String user, String password) throws JMSException { return open(user, password, 30); }

  /** Sets whether the connections keep strictly to JMS (e.g. in selectors). */
  public void setCompliant(boolean b) { compliant = b; }

  public Reference getReference() throws NamingException
  {
    // The reference names only the class; none of the connection settings are stored in it.
    return new Reference(getClass().getName(), "oracle.jms.AQjmsConnectionFactory", null);
  }
}
