package oracle.jms;

import java.util.Hashtable;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.sql.DataSource;

/**
 * Factory of JMS connections to the database: from a JDBC URL (with connection properties), a data
 * source, or the host, SID, port and driver of the database. It is also the object factory that
 * rebuilds a factory of this package from its naming reference (URL or host settings).
 */
public class AQjmsConnectionFactory implements ConnectionFactory, Referenceable, ObjectFactory, java.io.Serializable
{
  String jdbc_conn_str;
  Properties jdbc_info;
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
    if (jdbc_conn_str != null) {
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

  public Connection createConnection() throws JMSException { return open(null, null, 30); }
  public Connection createConnection(String user, String password) throws JMSException { return open(user, password, 30); }

  /** Sets whether the connections keep strictly to JMS (e.g. in selectors). */
  public void setCompliant(boolean b) { compliant = b; }

  public Reference getReference() throws NamingException
  {
    return addresses(new Reference(getClass().getName(), "oracle.jms.AQjmsConnectionFactory", null));
  }

  /** Adds to the reference the URL or host settings that getObjectInstance reads back. */
  Reference addresses(Reference ref)
  {
    if (jdbc_conn_str != null) ref.add(new StringRefAddr("url", jdbc_conn_str));
    if (hostname != null) {
      ref.add(new StringRefAddr("host", hostname));
      ref.add(new StringRefAddr("sid", oracle_sid));
      ref.add(new StringRefAddr("port", String.valueOf(portno)));
      ref.add(new StringRefAddr("driver", jdbc_driver));
    }
    ref.add(new StringRefAddr("compliant", String.valueOf(compliant)));
    return ref;
  }

  /** The factory of a reference from getReference, or null for any other reference. */
  public Object getObjectInstance(Object obj, Name name, Context ctx, Hashtable env) throws Exception
  {
    if (!(obj instanceof Reference)) return null;
    Reference ref = (Reference) obj;
    Class c = Class.forName(ref.getClassName(), false, AQjmsConnectionFactory.class.getClassLoader());
    if (!AQjmsConnectionFactory.class.isAssignableFrom(c)) return null;
    AQjmsConnectionFactory f = (AQjmsConnectionFactory) c.newInstance();
    f.jdbc_conn_str = address(ref, "url");
    f.hostname = address(ref, "host");
    f.oracle_sid = address(ref, "sid");
    if (address(ref, "port") != null) f.portno = Integer.parseInt(address(ref, "port"));
    if (address(ref, "driver") != null) f.jdbc_driver = address(ref, "driver");
    if (address(ref, "compliant") != null) f.compliant = Boolean.valueOf(address(ref, "compliant")).booleanValue();
    return f;
  }

  private static String address(Reference ref, String type)
  {
    RefAddr a = ref.get(type);
    return a == null ? null : (String) a.getContent();
  }
}
