/*
 * Maps the 26 connector message keys to Dutch message patterns. Each public constant holds one key
 * string, and the private contents table pairs each key with its Dutch text. getContents returns
 * that table. The key strings match those in the Norwegian and Polish bundles, so a caller can use
 * one key constant with any of the three classes; changing a key in only one class breaks that
 * match.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_nl extends LogMessageBundle
{
    //local constants
    //message key names for the 'common' set of messages
    public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
    /**
     * The keys run from J2EE JCAC0001 to J2EE JCAC0026 with no gaps or repeats, and each key has
     * exactly one row in contents. A new message needs both a constant here and a row below, with
     * the same key string in the sibling bundles.
     */
    public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
    public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
    /**
     * The pattern for this key is only {0}, and so are the patterns for KEY_SEVERE_THROWABLE and
     * KEY_INFO_MESSAGE. The caller's first argument therefore becomes the whole message, with no
     * Dutch text added.
     */
    public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
    public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
    public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
    public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
    public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
    public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
    public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
    /**
     * This pattern prints its arguments out of order. With the arguments "app", "MyMCF" and "err"
     * it reads "Fout (err) bij aanmaken van MCF (MyMCF) voor app.". Callers still pass the values
     * in index order 0, 1, 2, whatever order they appear in the text.
     */
    public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
    public static final String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";
    public static final String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";
    public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
    public static final String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
    public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
    public static final String KEY_DESTROY_CALLED = "J2EE JCAC0017";
    public static final String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
    public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
    public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
    public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
    public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
    public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
    public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
    /**
     * Joins two caller values with a period and a space. For example, "Timeout" and "retrying"
     * give "Timeout. retrying".
     */
    public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
    public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

    /**
     * Each row is a two-element array: the key, then the Dutch pattern, where {n} marks the
     * argument at index n. The JavaBean-property and shared-pool rows put doubled apostrophes
     * around their arguments. Under java.text.MessageFormat quoting, each pair prints as one
     * apostrophe, while a single apostrophe would turn the following placeholder into literal
     * text.
     */
    private static final Object[][] contents = new Object[][] {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL, "Kan implementatieklasse ConnectionPool niet vinden: {0}" },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} implementeert niet interface oracle.j2ee.connector.ConnectionPool." },
        { KEY_CANNOT_CREATE_CONNPOOL, "Kan geen verbindingsgroep aanmaken voor CF op JNDI-locatie: {0}" },
        { KEY_SEVERE_EXCEPTION, "{0}" },
        { KEY_CANNOT_SET_LOGWRITER, "setLogWriter voor MCF-klasse is mislukt. OC4J probeert het opnieuw zodra de eerste verbinding is hersteld." },
        { KEY_ERROR_ACM_INIT, "Fout bij initialiseren van ApplicationConnectionManager: ConnectorArchive en Applicatie kunnen niet NULL zijn." },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT, "Er is geen resourceadapterelement gedefinieerd in de implementatiedescriptor van {0}." },
        { KEY_INFO_NO_OUTBOUND_SUPPORT, "De resourceadapter ondersteunt geen uitgaande communicatie." },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY, "Fout bij instellen van JavaBean-eigenschap ''{0}'' voor ''{1}'' voor {2}." },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Fout bij instellen van resourceadapter voor {0}. Gedeelde verbindingsgroep ''{1}'' is niet gedefinieerd." },
        { KEY_ERROR_CREATING_MCF, "Fout ({2}) bij aanmaken van MCF ({1}) voor {0}." },
        { KEY_ERROR_BINDING_CF, "Fout ({1}) bij aanmaken van binding tussen {0} en JNDI." },
        { KEY_ERROR_SETTINGUP_RA, "Fout ({2}) bij instellen van RA voor MCF ({1}) voor {0}." },
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Kan ManagedConnection niet vinden: ConnectionPoolConnectionFactoryContext is NULL." },
        { KEY_CANNOT_CREATE_MC_NO_MCF, "Kan ManagedConnection niet aanmaken: er is geen instance ManagedConectionFactory opgegeven." },
        { KEY_STOP_CALLED , "stop aangeroepen voor ACM" },
        { KEY_DESTROY_CALLED, "verwijdering aangeroepen voor ACM" },
        { KEY_LAZY_ENLIST_CALLED, "lazyEnlist() aangeroepen voor ManagedConnection: {0}" },
        { KEY_DESTROY_EXCEPTION, "Uitzondering {1} bij opschonen van verbinding voor CF op JNDI-locatie {0}." },
        { KEY_SET_CF_EXCEPTION, "Uitzondering {1} bij instellen van configuratie-eigenschap voor CF op JNDI-locatie {0}." },
        { KEY_SET_LOGWRITER_EXCEPTION, "Uitzondering {1} bij instellen van logschrijver voor CF op JNDI-locatie {0}." },
        { KEY_SET_LOGWRITER_LOG_EXCEPTION, "Uitzondering {1} bij instellen van logschrijver voor CF voor log {0}." },
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION, "Uitzondering {1} bij instellen van hoofdtoewijzingsinstance voor schema {0}."},
        { KEY_SEVERE_THROWABLE, "{0}" },
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}" },
        { KEY_INFO_MESSAGE, "{0}" },
        };

    /**
     * Returns the shared static array itself, not a copy. Any change a caller makes to it is seen
     * by every later call, in every instance of this class.
     */
    protected Object[][] getContents()
    {   return contents;  }

}
