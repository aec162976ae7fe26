package oracle.j2ee.resourceprovider.ojms;

import com.dorbevel.util.ServerProperties;

import java.io.NotSerializableException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Properties;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.sql.DataSource;
import javax.sql.XADataSource;

import oracle.jms.AQjmsFactory;
import oracle.jms.AQjmsSession;

/**
 * Implementation of JMS Resources.
 */

public final class OjmsResource implements Serializable, Referenceable {

  // All Connections, Sessions, etc. are created with This.

  private final DataSource m_dsobj;
  /**
   * Used only by the three XA factory builders, where it takes precedence over m_dsobj and m_url.
   */
  private final XADataSource m_xadsobj;

  // URL for creating the Sessions. Use the same syntax as the JDBC
  // Driver, jdbc:oracle:oci8:@oci10g, or thin:@host:1521:oracle or
  // use an alias value to look up the URL in LDAP, ie
  // "ldap://host:port/ojdbcname,cn=OracleContext,dc=example,dc=com".
  private final String m_url;

  /**
   * Used as the LDAP principal and credentials, or as JDBC "user" and "password" properties when
   * no DataSource is set.
   */
  private final String m_user, m_pass;
  /**
   * Distinguished-name suffix appended to LDAP lookups, e.g. "dc=x" in
   * "cn=orders,cn=OracleDBQueues,dc=x"; not read on the AQ path.
   */
  private final String m_base;

  // Look up the object with this name.
  private final String m_name;

  // Are we creating Connections, etc.. w/ Username and Password?
  private boolean m_do2 = false;

  // Constants:
  // Resource Types:
  public static final String Q_PREFIX = "Queues/";
  public static final String  T_PREFIX = "Topics/";
  public static final String CF_PREFIX = "ConnectionFactories/";
  public static final String XACF_PREFIX = "XAConnectionFactories/";
  public static final String QCF_PREFIX = "QueueConnectionFactories/";
  public static final String XAQCF_PREFIX = "XAQueueConnectionFactories/";
  public static final String  TCF_PREFIX = "TopicConnectionFactories/";
  public static final String XATCF_PREFIX = "XATopicConnectionFactories/";

  // Url Parser:
  public static final String LDAP_URL_PREFIX = "ldap://";
  /**
   * LDAP containers chosen by toLdap: destinations live under the first, all factory kinds under
   * the second.
   */
  private static final String OID_D_CONTAINER = ",cn=OracleDBQueues,";
  private static final String OID_CF_CONTAINER = ",cn=OracleDBConnections,";

  // ----------------------------------------------------------------------------------
  OjmsResource(final DataSource dsobj
               ,final XADataSource xadsobj
               ,final String url
               ,final String user
               ,final String pass
               ,final String base
               ,final String name) {
    m_dsobj = dsobj;
    m_xadsobj = xadsobj;
    m_url = url;
    m_user = user;
    m_pass = pass;
    m_base = base;
    m_name = name;

    // Credentials are used only as a pair; if either is null, connections and properties go
    // without both.
    m_do2 = (m_user != null) && (m_pass != null);
  }

  //////////////////////////////////////////////////////////////////////////////////////
  // Serializable support.
  //////////////////////////////////////////////////////////////////////////////////////
  public Reference getReference() {
    // The reference carries no address entries, only this class name and the factory class name,
    // so the factory must rebuild the resource from its own configuration; the factory class is
    // loaded once and cached in ojmsContextFactoryClass.
    return new Reference(getClass().getName()
                         , (ojmsContextFactoryClass == null ?
                            (ojmsContextFactoryClass = classForName("oracle.j2ee.resourceprovider.ojms.OjmsContextFactory")) :
                            ojmsContextFactoryClass).getName()
                         , null);
  }


  /**
   * Deserialization replaces this holder with whatever init resolves; any failure is reported as
   * NotSerializableException carrying the cause's text.
   */
  private Object readResolve() throws ObjectStreamException {
    Object ret = null;
    try {
      ret = init();
    } catch (Exception e) {
      throw new NotSerializableException("failed to resolve: " + e);
    }
    return ret;
  }


  // ----------------------------------------------------------------------------------
  // Construct/init the object raised.
  Object init() throws JMSException {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::init: begin");
    }

    Object ret = null;
    try {
      // A null URL cannot start with the LDAP prefix, so it falls to initAQ, which can still work
      // from a DataSource.
      ret = (m_url != null && m_url.startsWith(LDAP_URL_PREFIX) ?
             initLdap() : initAQ());
    } catch (JMSException e) {
      if (ServerProperties.getApplicationServerDebug()) {
        System.out.println("OjmsResource::init: jms exc=" + e.getMessage());
      }
      throw e;
    } catch (Exception e) {
      if (ServerProperties.getApplicationServerDebug()) {
        System.out.println("OjmsResource::init: exc=" + e.getMessage());
      }
      throw new JMSException("unable to use url=" + m_url
                             + " to resolve resource=" +m_name
                             + ", due to: "+e);
    } 

    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::init: end; ret=" +
                         (ret == null ? "null" : "!null"));
    }

    return ret;
  }

  // ----------------------------------------------------------------------------------
  /**
   * Do an AQ LDAP lookup.
   */
  private Object initLdap() throws Exception {
    Hashtable env = new Hashtable();

    // Set up the environment for creating the initial context
    env.put(Context.INITIAL_CONTEXT_FACTORY,
            "com.sun.jndi.ldap.LdapCtxFactory");

    env.put(Context.PROVIDER_URL, m_url);
    // Simple (plain) binding; the principal and credentials are added only when present because
    // Hashtable rejects null values.
    env.put(Context.SECURITY_AUTHENTICATION, "simple");
    if (m_user != null) {
      env.put(Context.SECURITY_PRINCIPAL, m_user);
    }
    if (m_pass != null) {
      env.put(Context.SECURITY_CREDENTIALS, m_pass);
    }

    DirContext ctx = null;
    Object ret = null;
    try {

      // Create the initial context
      ctx = new InitialDirContext(env);

      // The lookup name is "cn=<name>" plus the container plus the base, e.g. "Queues/orders" with
      // base "dc=x" gives "cn=orders,cn=OracleDBQueues,dc=x". For every resource type the
      // short name is whatever follows the type prefix.
      ret = ctx.lookup("cn=" + m_name.substring(getResourceType(m_name).length())
                       + toLdap(getResourceType(m_name))
                       + m_base);

    } finally {
      // Errors from close are ignored, including when the context was never created because
      // InitialDirContext threw.
      try {ctx.close();} catch (Exception ee) {}
    }

    return ret;
  }

  /**
   * Maps a resource name to the first matching type prefix, or null if none matches. The order is
   * safe because no prefix is a leading part of another, e.g. "Queues/" does not match
   * "QueueConnectionFactories/x".
   */
  private static String getResourceType(String n) {
    return (n.startsWith(Q_PREFIX) ? Q_PREFIX :
             (n.startsWith(CF_PREFIX) ? CF_PREFIX :
              (n.startsWith(XACF_PREFIX) ? XACF_PREFIX :
               (n.startsWith(QCF_PREFIX) ? QCF_PREFIX :
                (n.startsWith(XAQCF_PREFIX) ? XAQCF_PREFIX :
                 (n.startsWith(T_PREFIX) ? T_PREFIX :
                  (n.startsWith(TCF_PREFIX) ? TCF_PREFIX :
                   (n.startsWith(XATCF_PREFIX) ? XATCF_PREFIX :
                    null))))))));

  }
  /**
   * Yields the short destination name only for queues and topics; factory names give null, which
   * the factory builders never read.
   */
  private static String getResourceName(String n) {
    return (n.startsWith(Q_PREFIX) ? n.substring(Q_PREFIX.length()) :
             (n.startsWith(T_PREFIX) ? n.substring(T_PREFIX.length()) : 
              null));
  }

  /**
   * Queue and topic prefixes map to the OracleDBQueues container, all six factory prefixes to
   * OracleDBConnections; anything else gives null.
   */
  private static String toLdap(String n) {
    return (n.equals(Q_PREFIX) || n.equals(T_PREFIX) ?
            OID_D_CONTAINER :
            (n.equals(QCF_PREFIX) || n.equals(TCF_PREFIX)
            || n.equals(CF_PREFIX)
             || n.equals(XACF_PREFIX) || n.equals(XAQCF_PREFIX)
             || n.equals(XATCF_PREFIX) ?
             OID_CF_CONTAINER :
             null));
  }

  // ----------------------------------------------------------------------------------
  // Construct the object raised:
  private Object initAQ() throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initAQ: begin");
      System.out.println("  resource_name = "+m_name);
    }

    // Example: "Topics/prices" gives type "Topics/" and name "prices", so initT("prices") runs.
    String type = getResourceType(m_name);
    String name = getResourceName(m_name);

    if (type.equals(Q_PREFIX)) {
      return initQ(name);
    }

    if (type.equals(T_PREFIX)) {
      return initT(name);
    }

    if (type.equals(CF_PREFIX)) {
      return initCF();
    }
    if (type.equals(QCF_PREFIX)) {
      return initQCF();
    }
    if (type.equals(TCF_PREFIX)) {
      return initTCF();
    }
    if (type.equals(XACF_PREFIX)) {
      return initXACF();
    }
    if (type.equals(XAQCF_PREFIX)) {
      return initXAQCF();
    }
    if (type.equals(XATCF_PREFIX)) {
      return initXATCF();
    }

    // Reached only when no prefix branch matched.
    return null;
  }

  // ----------------------------------------------------------------------------------
  // Operations that raise Connections, Sessions, etc.
  // ----------------------------------------------------------------------------------
  private Object initQ(String name) throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initQ: begin; name=" + name);
    }

    Queue q = null;
    QueueConnection qc = null;
    QueueSession qs = null;

    try {

      // The queue factory is built the same way a "QueueConnectionFactories/" lookup would build
      // it.
      QueueConnectionFactory qcf =
        (QueueConnectionFactory)initQCF();

      // A DataSource-backed factory supplies its own login, so credentials are passed only on the
      // URL path.
      if (m_dsobj != null) {

        qc = qcf.createQueueConnection();

      } else {

        qc = (m_do2 ?
              qcf.createQueueConnection(m_user, m_pass) :
              qcf.createQueueConnection());
      }

      // The session is transacted; it is needed only to create the queue object and is closed in
      // the finally block.
      qs = qc.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);

      // The cast relies on the session coming from an AQjmsFactory factory, which yields AQ
      // sessions.
      q = ((AQjmsSession)qs).createQueue(name);

      if (ServerProperties.getApplicationServerDebug()) {
        System.out.println("OjmsResource::initQ: q=" +
                           (q == null ? "null" : "!null"));
      }
    } catch (Exception exc) {

      // Failures are printed and swallowed, so the caller receives null instead of an exception.
      System.out.println("Error initializing the Oracle JMS Resource provider for Queues: " +
                         exc.getMessage());

      if (ServerProperties.getApplicationServerDebug()) {
        System.out.println("OjmsResource::initQ: exc " );
        exc.printStackTrace();
        if (exc instanceof JMSException) {
          JMSException jmsexc = (JMSException)exc;
          if (jmsexc.getLinkedException() != null)
            jmsexc.getLinkedException().printStackTrace();
        }
      }
    } finally {

      // Session before connection; either may be null if an earlier step threw, and the resulting
      // exceptions are ignored.
      try {qs.close();} catch (Exception e) {}
      try {qc.close();} catch (Exception e) {}
    }

    return q;
  }

  // ----------------------------------------------------------------------------------
  private Object initCF() throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initCF: begin");
    }

    ConnectionFactory cf = null;

    // A DataSource, when set, is preferred over the URL; with the URL, getProperties supplies the
    // user and password or null.
    if (m_dsobj != null) {
      cf = AQjmsFactory.getConnectionFactory(m_dsobj);
    } else {
      cf = AQjmsFactory.getConnectionFactory(m_url, getProperties());
    }

    return cf;
  }

  // ----------------------------------------------------------------------------------
  private Object initQCF() throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initQCF: begin");
    }

    QueueConnectionFactory qcf = null;

    if (m_dsobj != null) {
      qcf = AQjmsFactory.getQueueConnectionFactory(m_dsobj);
    } else {
      qcf = AQjmsFactory.getQueueConnectionFactory(m_url, getProperties());
    }

    return qcf;
  }

  // ----------------------------------------------------------------------------------
  private Object initXACF() throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initXACF: begin");
    }

    XAConnectionFactory xacf = null;


    // XA factories use the first of these that is set: XADataSource, DataSource paired with
    // OjmsXAResourceFactory, or URL with properties.
    if (m_xadsobj != null) {

      xacf = AQjmsFactory.getXAConnectionFactory(m_xadsobj);

    } else {
      if (m_dsobj != null) {

        xacf = AQjmsFactory.getXAConnectionFactory(m_dsobj, new OjmsXAResourceFactory());

      } else {

        if (m_url != null) {

          xacf = AQjmsFactory.getXAConnectionFactory(m_url, getProperties());

        } else {

          // With none of the three sources set, only a message is printed and null is returned.
          System.out.println("Error initializing the Oracle JMS Resource provider for XAConnectionFactories/: Need XADataSource or URL to initialize XAConnectionFactories/");
        }
      }
    }

    return xacf;
  }

  // ----------------------------------------------------------------------------------
  private Object initXAQCF() throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initXAQCF: begin");
    }

    XAQueueConnectionFactory xaqcf = null;

    if (m_xadsobj != null) {
      xaqcf = AQjmsFactory.getXAQueueConnectionFactory(m_xadsobj);
    } else {
      if (m_dsobj != null) {

        xaqcf = AQjmsFactory.getXAQueueConnectionFactory(m_dsobj, new OjmsXAResourceFactory());

      } else {

        if (m_url != null) {

          xaqcf = AQjmsFactory.getXAQueueConnectionFactory(m_url, getProperties());

        } else {

          System.out.println("Error initializing the Oracle JMS Resource provider for XAQueueConnectionFactories/: Need XADataSource or URL to initialize XAQueueConnectionFactories/");
        }
      }
    }

    return xaqcf;
  }


  // ----------------------------------------------------------------------------------
  private Object initT(String name) throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initT: begin; name=" + name);
    }

    Topic t = null;
    TopicConnection tc = null;
    TopicSession ts = null;
    
    try {

      TopicConnectionFactory tcf =
        (TopicConnectionFactory)initTCF();

      // As in initQ, explicit credentials are used only when no DataSource is set and both user
      // and password exist.
      if (m_dsobj != null) {
        tc = tcf.createTopicConnection();
      } else {
        tc = (m_do2 ?
              tcf.createTopicConnection(m_user, m_pass) :
              tcf.createTopicConnection());
      }

      // Transacted session used only to create the topic; closed, along with the connection, in
      // the finally block.
      ts = tc.createTopicSession(true, Session.AUTO_ACKNOWLEDGE);

      t = ((AQjmsSession)ts).createTopic(name);
      
    } catch (Exception exc) {

      System.out.println("Error initializing the Oracle JMS Resource provider for Topics: " +
                         exc.getMessage());

      if (ServerProperties.getApplicationServerDebug()) {
        System.out.println("OjmsResource::initT: exc " );
        exc.printStackTrace();
        if (exc instanceof JMSException) {
          JMSException jmsexc = (JMSException)exc;
          if (jmsexc.getLinkedException() != null)
            jmsexc.getLinkedException().printStackTrace();
        }
      }
    } finally {

      try {ts.close();} catch (Exception e) {}
      try {tc.close();} catch (Exception e) {}
    }


    return t;
  }

  // ----------------------------------------------------------------------------------
  private Object initTCF() throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initTCF: begin");
    }

    TopicConnectionFactory tcf = null;

    if (m_dsobj != null) {
      tcf = AQjmsFactory.getTopicConnectionFactory(m_dsobj);
    } else {
      tcf = AQjmsFactory.getTopicConnectionFactory(m_url, getProperties());
    }

    return tcf;
  }

  // ----------------------------------------------------------------------------------
  private Object initXATCF() throws Exception {
    if (ServerProperties.getApplicationServerDebug()) {
      System.out.println("OjmsResource::initXATCF: begin");
    }

    XATopicConnectionFactory xatcf = null;

    // Same source precedence as initXACF and initXAQCF.
    if (m_xadsobj != null) {
      xatcf = AQjmsFactory.getXATopicConnectionFactory(m_xadsobj);
    } else {
      if (m_dsobj != null) {

        xatcf = AQjmsFactory.getXATopicConnectionFactory(m_dsobj, new OjmsXAResourceFactory());

      } else { 

        if (m_url != null) {

          xatcf = AQjmsFactory.getXATopicConnectionFactory(m_url, getProperties());

        } else {

          System.out.println("Error initializing the Oracle JMS Resource provider for XATopicConnectionFactories/: Need XADataSource or URL to initialize XATopicConnectionFactories/");
        }
      }
    }

    return xatcf;
  }


  private Properties getProperties() {
    Properties prop = null;

    // Example: user "scott" with password null leaves m_do2 false, so null is returned and the URL
    // alone carries any login.
    if(m_do2) {
      prop = new Properties();
      prop.put("user", m_user);
      prop.put("password", m_pass);
    }


    return prop;
  }

  /**
   * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError with the
   * original as its cause, so callers need not handle a checked exception.
   */
  static Class classForName(String className) {
    try {
      try {
        return(Class.forName(className));
      }
      catch(ClassNotFoundException e) {
        throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
      }
    }
    catch(final Throwable $ex) {
      throw rethrow($ex);
    }
  }

  // Rethrows any throwable without declaring it.
  private static final <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
    // The cast is erased at run time, so the original throwable is thrown unchanged; the
    // RuntimeException return type only lets callers write "throw rethrow(x)".
    throw (T)exception;
  }

  /**
   * Lazily filled by getReference on first use and reused afterwards.
   */
  static Class ojmsContextFactoryClass;

}
