package oracle.jms;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.XAConnection;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.naming.Reference;
import javax.sql.DataSource;
import javax.sql.XADataSource;

/**
 * An object of AQjmsXATopicConnectionFactory is an administered object used by a JMS
 * client to create JMS Advanced Queuing transacted topic connections to a server.
 * A client may either create an AQjmsXATopicConnectionFactory object directly
 * with a new operator, or lookup in a JNDI namespace. A client then uses the
 * AQjmsXATopicConnectionFactory object to create tranasacted topic connections which
 * can be used to create transacted topic sessions and 2 phase commit message
 * recipients.
 */
public class AQjmsXATopicConnectionFactory
       extends AQjmsTopicConnectionFactory
       implements javax.jms.XATopicConnectionFactory
{

    // Internal implementation
    private XADataSource m_xaDS = null;

    private AQjmsXAResourceFactory m_xaresFactory = null;

    /**
     * Constructor
     */
    public AQjmsXATopicConnectionFactory()
    {
    }

    /**
     * For internal use only.
     * Construct an XATopicConnectionFactory backed by a looked up XADataSource
     * @see javax.sql.XADataSource
     * @param dsname name of the XADataSource to look up
     */
    AQjmsXATopicConnectionFactory(String dsname)
                 throws JMSException
    {
        // The XADataSource class is resolved once and kept in a static field. A missing class
        // surfaces as NoClassDefFoundError from classForName rather than as a JMSException.
        Class idsCls = xaDataSourceClass != null ? xaDataSourceClass : (xaDataSourceClass=classForName("javax.sql.XADataSource"));
        m_xaDS = (XADataSource) AQjmsUtil.lookupObject(dsname, idsCls);
        AQjmsOracleDebug.trace( 5, "AQjmsXATopicConnectionFactory - constructor",
                     "XADataSource name: " + dsname);
    }

    
    /**
     * Filled on first use by the name-lookup constructor and reused by every later instance.
     */
    static Class xaDataSourceClass;

    /**
     * Create an XA topic connection factory for a host, SID, port and JDBC driver type.
     */
    AQjmsXATopicConnectionFactory(String hostname, String oracle_sid, int portno, String driver)
                 throws JMSException
    {
        super(hostname, oracle_sid, portno, driver);
    }

    /**
     * Create an XA topic connection factory through a JDBC connection string
     * and connection properties.
     * i/p a JDBC connection string specified as:
     *      jdbc url:  jdbc:oracle:oci[thin]:@<EZconnect|TNSentry|(DESCRIPTION..))>
     */
    AQjmsXATopicConnectionFactory(String jdbc_conn_str, Properties jdbc_info)
                 throws JMSException
    {
        super(jdbc_conn_str, jdbc_info);
    }
    
    
    /**
     * The resource factory is used only when connections are built from data_source. With the
     * other connection sources it is retained but not passed on.
     */
    AQjmsXATopicConnectionFactory(final String driver_locn, final AQjmsXAResourceFactory xaresFactory)
                 throws JMSException
    {
        super(driver_locn);
        // retain the factory
        m_xaresFactory = xaresFactory;
    }

    
    /**
     * internal implementation
     */
    AQjmsXATopicConnectionFactory(final DataSource dSource, final AQjmsXAResourceFactory xaresFactory)
                 throws JMSException
    {
        super(dSource);
        // retain the factory
        m_xaresFactory = xaresFactory;
    }

    
    /**
     * construct an XA topic connection factory with an XA data source
     */
    AQjmsXATopicConnectionFactory(XADataSource dSource)
                 throws JMSException
    {
        // Only the XA data source is set here. Connections are built from it unless a JDBC
        // connection string is also present, which takes precedence.
        m_xaDS = dSource;
    }
    

    /**
     *  resolves a class by name
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ce)
        {
            // The checked exception is turned into an Error carrying the same message, so callers
            // need not declare it.
            throw new NoClassDefFoundError(ce.getMessage());
        }
    }
    
    /**
     * construct a XATopicConnection instance
     */
    private AQjmsXAConnection createAllXAConnection(int mode) throws JMSException
    {
        AQjmsXAConnection xac = null;
        
        // Source precedence is the JDBC connection string, then the XA data source, then the plain
        // data source with the resource factory, then host, SID and port. The first one that is
        // set wins.
        if (jdbc_conn_str != null)
        {
            xac = new AQjmsXAConnection(jdbc_conn_str, jdbc_info, mode) ;
        }
        else if (m_xaDS != null)
        {
            // No username or password is passed here.
            xac = new AQjmsXAConnection(m_xaDS, null, null, mode);
        }
        else if (data_source != null)
        {
            xac = new AQjmsXAConnection(data_source, m_xaresFactory, null, null, mode);
        }
        else
          xac = new AQjmsXAConnection(hostname, oracle_sid, 
                                   portno, null, null, 
                                   jdbc_driver, mode);  
                                                    
        ((AQjmsConnection)xac).setCompliant(compliant);
        
        return xac;
    }
    
    // create an XATopicConnection 
    private AQjmsXAConnection createAllXAConnection(int mode, 
                                                    String username,
                                                    String password) 
                                           throws JMSException
    {
        AQjmsXAConnection xac = null;
        
        if (jdbc_conn_str != null)
        {
            if (jdbc_info != null)
            {
              Properties myProp = null;
              // With both credentials null the stored properties are used unchanged. Otherwise a
              // clone is filled in, so per-call credentials never leak into the factory's shared
              // jdbc_info. Properties rejects null values, so a null credential removes its key.
              if (username == null && password == null)
              {
                myProp = jdbc_info;
              }
              else
              {
                myProp = (Properties)jdbc_info.clone();
                if (username != null) myProp.put("user", username); else myProp.remove("user");
                if (password != null) myProp.put("password", password); else myProp.remove("password");
              }
              xac = new AQjmsXAConnection(jdbc_conn_str, myProp, mode);
            }
            else
              xac = new AQjmsXAConnection(jdbc_conn_str, username, password, mode) ;
        }
        else if (m_xaDS != null)
        {
          xac = new AQjmsXAConnection(m_xaDS, username, password, mode);
        }
        else if (data_source != null)
        {
          xac = new AQjmsXAConnection(data_source, m_xaresFactory, username, password, mode);
        }
        else
          xac = new AQjmsXAConnection(hostname, oracle_sid, portno,
                                   username, password, 
                                   jdbc_driver, mode);
        
        ((AQjmsConnection)xac).setCompliant(compliant);
        return xac;
    }
    
    /**
     * create an XAConnection instance
     */
    public XAConnection createXAConnection()
                 throws JMSException
    {
        final String METHOD = "createXAConnection";
        AQjmsXAConnection xac = null;
        AQjmsOracleDebug.trace( 5, 
                             "AQjmsXATopicConnectionFactory." + METHOD, "enter");
        
        // Passes mode 30; the topic-specific methods below pass 20 instead.
        xac = createAllXAConnection(30);

        AQjmsOracleDebug.trace( 5, 
                             "AQjmsXATopicConnectionFactory." + METHOD, 
                             "XAConnection created successfully");
        
        return xac;
    }
    
    //create an XAConnection
    public XAConnection createXAConnection(String username,
                                           String password)
                 throws JMSException
    {
        final String METHOD = "createXAConnection w/username/password";
        AQjmsXAConnection xac = null;
        AQjmsOracleDebug.trace( 5, 
                             "AQjmsXATopicConnectionFactory." + METHOD, "enter");

        xac = createAllXAConnection(30,
                                    username, password);

        AQjmsOracleDebug.trace( 5, 
                             "AQjmsXATopicConnectionFactory." + METHOD, 
                             "XAConnection created successfully");
        
        return xac;
    }

    /**
     * create an XATopicConnection instance
     */
    public XATopicConnection createXATopicConnection()
                   throws JMSException
    {
        final String METHOD = "createXATopicConnection";
        AQjmsXAConnection xatc = null;

        AQjmsOracleDebug.trace( 5, 
                                "AQjmsXATopicConnectionFactory." + METHOD, "enter");
        // Mode 20 here, versus 30 in createXAConnection.
        xatc = createAllXAConnection(20);

        AQjmsOracleDebug.trace( 5, 
                                "AQjmsXATopicConnectionFactory." + METHOD, 
                                "XATopicConnection created successfully");
        return xatc;
    }
    
    /**
     * create an XATopicConnection instance with username, password
     */
    public XATopicConnection createXATopicConnection(String username,
                                                     String password)
                 throws JMSException
    {
        final String METHOD = "createXATopicConnection w/username/password";
        AQjmsXAConnection xatc = null;
        
        AQjmsOracleDebug.trace( 5, 
                             "AQjmsXATopicConnectionFactory." + METHOD, "enter");

        xatc = createAllXAConnection(20, 
                                     username, password);
        AQjmsOracleDebug.trace( 5, 
                             "AQjmsXATopicConnectionFactory." + METHOD, 
                             "XATopicConnection created successfully");
        return xatc;
    }

    /**
     * To get a JNDI reference instance.
     * This is used in binding an instance of this class during the
     * creation in the JNDI namespace.
     *
     * @return Reference instance referring to this instance.
     */
    public Reference getReference()
    {
        // Names AQjmsConnectionFactory as the object factory. The factory location is null, so
        // JNDI loads that class from the local class path. The URL or host settings are added as
        // addresses, from which that factory rebuilds this one.
        return addresses(new Reference(
            "oracle.jms.AQjmsXATopicConnectionFactory",
            "oracle.jms.AQjmsConnectionFactory",
            null));
    }
}
