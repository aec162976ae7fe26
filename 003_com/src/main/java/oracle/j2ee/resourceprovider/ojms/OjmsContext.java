package oracle.j2ee.resourceprovider.ojms;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.server.deployment.EnvironmentPropertyDescription;
import com.dorbevel.server.deployment.ResourceInfo;
import com.dorbevel.server.deployment.ResourceProvider;
import com.dorbevel.util.ServerProperties;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.sql.XADataSource;

public class OjmsContext implements ResourceProvider {
    public String getDisplayName() {
        return "OjmsContext";
    }


    public String getDescription() {
        return "OJMS resource provider";
    }

    /**
     * Sets the name of destination
     */
    public final void setName(String name){
        m_name = name;
    }

    /**
     * Returns the name of destination
     */
    public final String getName(){
        return m_name;
    }


    /**
     * Reports no configurable properties, and does so with null rather than an empty array.
     */
    public final EnvironmentPropertyDescription[] getPropertyDescriptions() {
        return null;
    }


    /**
     * Each call returns a new empty set, so no handled type is ever advertised.
     */
    public final Set getHandledTypes() {
        return new HashSet();
    }


    public final ResourceInfo getDefaultResource(String type) {
        return null;
    }


    /**
     * Like getHandledTypes, this always returns a new empty set, whatever the type.
     */
    public final Set getResources(String type) {
        return new HashSet();
    }


    /**
     * Returns null for a null name or a name outside the prefixes. For example, "Queues/orders"
     * builds a resource, while "Queue/orders" returns null. Exceptions from decoding or from the
     * factory are rethrown as InstantiationException naming the resource.
     */
    public Object getResource(String name) throws InstantiationException {
        Object ret = null;
        if (ServerProperties.getApplicationServerDebug())
           System.out.println("OjmsContext::getResource: begin");

        // Each prefix includes its trailing slash, so a bare "Topics" does not match and yields
        // null.
        if (name != null && (name.startsWith("Queues/") 
           || name.startsWith("ConnectionFactories/") 
           || name.startsWith("XAConnectionFactories/") 
           || name.startsWith("QueueConnectionFactories/") 
           || name.startsWith("XAQueueConnectionFactories/") 
           || name.startsWith("Topics/") 
           || name.startsWith("TopicConnectionFactories/") 
           || name.startsWith("XATopicConnectionFactories/"))) {
           // Called outside the try, so its RuntimeException reaches the caller as is rather than
           // as InstantiationException.
           resolveURL();
           String pass = null;

           try {
              // The password is decoded on every lookup and passed only to the new resource;
              // m_pass keeps the stored form.
              pass = SecuritySensitive.global().decode(m_pass, m_pass);
              // The factory returns the result of OjmsResource.init(), and it ignores the three
              // null arguments.
              ret = m_fact.getObjectInstance(
                 new OjmsResource(
                    m_dsobj,    // data source
                    m_xadsobj,  // xa data source
                    m_url,      // url
                    m_user,     // user name
                    pass,       // password
                    m_base,     // search base
                    name),
                 null, null, null);
           } catch (Exception e) {
              throw new InstantiationException("unable to instantiate resource `" +
                    name + "' due to: " + e);
           }
        }
        return ret;
    }

    /**
     * Looks up the configured datasource name as a DataSource or XADataSource
     */
    private void resolveURL()  throws RuntimeException {
       // Looks up only in JDBC mode with a non-empty datasource name and nothing cached yet, so a
       // successful lookup happens once and is reused. With a url-only setup, both cached objects
       // stay null.
       if (!m_isLdap && !isNull(m_dsname) &&  m_dsobj == null &&  m_xadsobj == null) {
          if (ServerProperties.getApplicationServerDebug())
             System.out.println("OjmsContext::resolveURL: get ds");
          Context ctx = null;

          try {
             ctx = new InitialContext();
             Object obj = ctx.lookup(m_dsname);

             // XADataSource is tested first. Any other object is cast to DataSource, and a failed
             // cast is caught below like any lookup failure.
             if (obj instanceof XADataSource) {
                m_xadsobj = (XADataSource) obj;
                System.out.println("Got XADataSource class: " +
                   m_xadsobj.getClass().getName());
             }
             else {
                 m_dsobj = (DataSource) obj;
             }
          } catch (Exception e) {
             if (ServerProperties.getApplicationServerDebug())
                System.out.println("OjmsContext::resolveURL: exc=" + 
                   e.getMessage());
             // Neither cache field is set on failure, so the next getResource tries the lookup
             // again.
             throw new RuntimeException("unable to resolve datasource `" + 
                   m_dsname + "' into a URL, due to: " + e);
          } finally {
             // The context is closed whether or not the lookup succeeded, and errors from close
             // are ignored.
             try {
                ctx.close();
             }catch(Exception e){}
          }
       }
    }


    /**
     * Initializes the context from the given configuration properties.
     */
    public final void init(Map props) throws InstantiationException {
        // An absent key gives null. isNull treats null and "" alike, so an empty value counts as
        // unset.
        m_url    = props.containsKey(CONFIG_URL)?  (String) props.get(CONFIG_URL) : null;
        m_dsname = props.containsKey(CONFIG_DS)?   (String) props.get(CONFIG_DS)  : null;
        m_user   = props.containsKey(CONFIG_USER)? (String) props.get(CONFIG_USER): null;
        m_pass   = props.containsKey(CONFIG_PASS)? (String) props.get(CONFIG_PASS): null;
        m_base   = props.containsKey(CONFIG_BASE)? (String) props.get(CONFIG_BASE): null;

        m_isLdap = !isNull(m_url) && m_url.startsWith("ldap://");

        // LDAP mode needs a search base and forbids a datasource. Otherwise at least one of url or
        // datasource must be non-empty, or init throws.
        if (m_isLdap) {
            // configuration mode 1: using an LDAP URL
            if (isNull(m_base))
                throw new InstantiationException("a search base `" + CONFIG_BASE +
                    "' is required for LDAP-style configuration");

            if (!isNull(m_dsname))
                throw new InstantiationException("a datasource `" + CONFIG_DS + 
                    "' cannot be specified with LDAP-style configuration");
        }
        else if (isNull(m_url) && isNull(m_dsname)) {
            // configuration mode 2: using JDBC URLs/datasources
            throw new InstantiationException("at least one of `" + CONFIG_URL +
                "' or `" + CONFIG_DS + "' properties must be specified");
        }

    }


    /**
     * Tests for both null and empty strings.
     */
    public static boolean isNull(String s) {
        return (s == null || s.equals(""));
    }


    private String              m_name   = null;
    private String              m_dsname = null;
    private String              m_url    = null;
    private String              m_user   = null;
    private String              m_pass   = null;
    private String              m_base   = null;
    /**
     * Created in the constructor, so getResource can use it without a null check.
     */
    private OjmsContextFactory  m_fact   = null;
    private boolean             m_isLdap = false;

    /**
     * Cached by resolveURL; a successful lookup fills exactly one of the two.
     */
    private DataSource          m_dsobj  = null;
    private XADataSource        m_xadsobj  = null;

    // configuration string keys
    private static final String CONFIG_URL  = "url";
    private static final String CONFIG_DS   = "datasource";
    private static final String CONFIG_USER = "username";
    private static final String CONFIG_PASS = "password";
    private static final String CONFIG_BASE = "searchbase";

    public OjmsContext() { m_fact = new OjmsContextFactory(); }

}
