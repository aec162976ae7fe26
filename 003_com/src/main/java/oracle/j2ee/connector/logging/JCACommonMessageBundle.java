/*
 * Pairs each "J2EE JCAC" key with its MessageFormat pattern, in the contents table that
 * getContents hands to the superclass. JCACommonMessages forms the same keys by adding its
 * four-digit code to that prefix. The code used there and the constant's suffix here must
 * therefore match, or the lookup falls back to that class's inline English text. Inside a pattern,
 * {n} is the n-th parameter and '' is a literal apostrophe.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Default (English) texts of the connector container's common messages; the locale bundles
 * JCACommonMessageBundle_xx hold the same keys and fall back to this one. The texts are those
 * JCACommonMessages logs when no bundle has the key.
 */
public class JCACommonMessageBundle extends LogMessageBundle {
    /**
     * Keys run 0001 to 0026 in order. A new message takes the next number and needs a method with
     * the same code and English text in JCACommonMessages.
     */
    public final static String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
    public final static String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
    public final static String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
    /**
     * A bare {0} pattern makes the text just the parameter's string form; for a Throwable that is
     * its toString, class name and message.
     */
    public final static String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
    public final static String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
    public final static String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
    public final static String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
    public final static String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
    /**
     * The doubled quotes give single quotes in the output. With "url", "MyMCF" and "app1" the text
     * reads: Error setting JavaBean property 'url' on 'MyMCF' for app1.
     */
    public final static String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
    public final static String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
    /**
     * Placeholders appear out of order. With the parameters (app1, MyMCF, error), the text reads:
     * Error (error) creating MCF (MyMCF) for app1.
     */
    public final static String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
    public final static String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";
    public final static String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";
    public final static String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
    public final static String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
    public final static String KEY_STOP_CALLED = "J2EE JCAC0016";
    public final static String KEY_DESTROY_CALLED = "J2EE JCAC0017";
    public final static String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
    /**
     * {1} is the exception and {0} the JNDI location, matching the argument order of the logging
     * methods for 0019 to 0023.
     */
    public final static String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
    public final static String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
    public final static String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
    public final static String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
    public final static String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
    public final static String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
    /**
     * With "Deploy failed" and an exception, the text is "Deploy failed. " followed by the
     * exception's toString.
     */
    public final static String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
    public final static String KEY_INFO_MESSAGE = "J2EE JCAC0026";

    /**
     * Each row holds a key constant and its pattern. A pattern should agree in placeholders with
     * the English text in JCACommonMessages, since either may be the one formatted.
     */
    private static final Object[][] contents =
    {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL,
          "Cannot find the ConnectionPool implementation class {0}" },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,
          "{0} does not implement the oracle.j2ee.connector.ConnectionPool interface" },
        { KEY_CANNOT_CREATE_CONNPOOL,
          "Cannot create the connection pool for the CF at JNDI location {0}" },
        { KEY_SEVERE_EXCEPTION,
          "{0}" },
        { KEY_CANNOT_SET_LOGWRITER,
          "setLogWriter on the MCF class {0} failed." },
        { KEY_ERROR_ACM_INIT,
          "Error initializing an ApplicationConnectionManager - ConnectorArchive and Application cannot be null" },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT,
          "No resourceadapter element is defined in the deployment descriptor of {0}" },
        { KEY_INFO_NO_OUTBOUND_SUPPORT,
          "The resource adapter does not support outbound communication" },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY,
          "Error setting JavaBean property ''{0}'' on ''{1}'' for {2}" },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
          "Error setting up the resource adapter for {0}. Shared connection pool ''{1}'' is not defined." },
        { KEY_ERROR_CREATING_MCF,
          "Error ({2}) creating MCF ({1}) for {0}" },
        { KEY_ERROR_BINDING_CF,
          "Error ({1}) binding {0} to JNDI" },
        { KEY_ERROR_SETTINGUP_RA,
          "Error ({2}) setting up the RA for MCF ({1}) for {0}" },
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
          "Unable to create ManagedConnection - ConnectionPoolConnectionFactoryContext is null" },
        { KEY_CANNOT_CREATE_MC_NO_MCF,
          "Unable to create ManagedConnection - no ManagedConectionFactory instance is provided" },
        { KEY_STOP_CALLED,
          "stop called on the ACM" },
        { KEY_DESTROY_CALLED,
          "destroy called on the ACM" },
        { KEY_LAZY_ENLIST_CALLED,
          "lazyEnlist() called for ManagedConnection {0}" },
        { KEY_DESTROY_EXCEPTION,
          "Exception {1} occurred while cleaning up the connection for the CF at JNDI location {0}" },
        { KEY_SET_CF_EXCEPTION,
          "Exception {1} occurred while setting a configuration property of the CF at JNDI location {0}" },
        { KEY_SET_LOGWRITER_EXCEPTION,
          "Exception {1} occurred while setting the log writer of the CF at JNDI location {0}" },
        { KEY_SET_LOGWRITER_LOG_EXCEPTION,
          "Exception {1} occurred while setting the log writer of the CF for log {0}" },
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION,
          "Exception {1} occurred while setting up the principal mapping instance for scheme {0}" },
        { KEY_SEVERE_THROWABLE,
          "{0}" },
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE,
          "{0}. {1}" },
        { KEY_INFO_MESSAGE,
          "{0}" } };

    /**
     * Returns the shared static array itself, not a copy.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
