/*
 * Supplies the Danish texts for the connector log messages. Each public constant is a message key,
 * and the static contents table pairs every key with a Danish pattern whose numbered placeholders
 * are filled from the caller's arguments. The LogMessageBundle superclass reads the table through
 * getContents, so looking up a key string returns its pattern. The key strings are the same as in
 * the German bundle, so one constant selects the matching text in either language.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Overrides only getContents; all other lookup behaviour is inherited from LogMessageBundle.
 */
public class JCACommonMessageBundle_da extends LogMessageBundle {
    /**
     * The key values are the message identifiers themselves, numbered JCAC0001 to JCAC0026 in
     * declaration order. Changing one breaks its match with the same key in the other language
     * bundle.
     */
    public final static String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
    public final static String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
    public final static String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
    public final static String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
    public final static String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
    public final static String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
    public final static String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
    public final static String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
    public final static String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
    public final static String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
    public final static String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
    public final static String KEY_ERROR_BINDING_CF = "J2EE JCAC0012";
    public final static String KEY_ERROR_SETTINGUP_RA = "J2EE JCAC0013";
    public final static String KEY_CANNOT_CREATE_MC_NULL_CONTEXT = "J2EE JCAC0014";
    public final static String KEY_CANNOT_CREATE_MC_NO_MCF = "J2EE JCAC0015";
    public final static String KEY_STOP_CALLED = "J2EE JCAC0016";
    public final static String KEY_DESTROY_CALLED = "J2EE JCAC0017";
    public final static String KEY_LAZY_ENLIST_CALLED = "J2EE JCAC0018";
    /**
     * Keys JCAC0019 through JCAC0023 map to texts that take the failing exception as {1}, and the
     * JNDI location, log or schema as {0}.
     */
    public final static String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
    public final static String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
    public final static String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
    public final static String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
    public final static String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
    public final static String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
    /**
     * The declaration is split over two lines only for length, and it keeps the same numbering as
     * its neighbours.
     */
    public final static String KEY_SEVERE_THROWABLE_WITH_MESSAGE =
        "J2EE JCAC0025";
    /**
     * The pattern is just {0}, as for KEY_SEVERE_EXCEPTION and KEY_SEVERE_THROWABLE, so the caller
     * supplies the whole wording.
     */
    public final static String KEY_INFO_MESSAGE = "J2EE JCAC0026";
    /**
     * Each row is a two-element array holding a key and then its pattern, and a key with no row
     * has no Danish text here. Placeholder indexes name argument positions, not their order in the
     * text. For example, the MCF creation text prints {2} first, so arguments (app, mcfClass,
     * error) show error, then mcfClass, then app. When formatted with java.text.MessageFormat, the
     * doubled apostrophes in the JavaBean and shared-pool texts print as one literal apostrophe. A
     * single apostrophe would instead start a quoted section and hide the placeholder.
     */
    private static final Object[][] contents =
    {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL,
          "Kan ikke finde ConnectionPool-implementeringsklassen {0}" },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,
          "{0} implementerer ikke oracle.j2ee.connector.ConnectionPool-gr\u00e6nsefladen" },
        { KEY_CANNOT_CREATE_CONNPOOL,
          "Kan ikke oprette en forbindelsespulje for CF ved JNDI-lok: {0}" },
        { KEY_SEVERE_EXCEPTION, "{0}" },
        { KEY_CANNOT_SET_LOGWRITER,
          "setLogWriter fejlede ved MCF-klassen. OC4J vil pr\u00f8ve igen, s\u00e5 snart forbindelsen er etableret igen." },
        { KEY_ERROR_ACM_INIT,
          "Fejl ved initialisering af en ApplicationConnectionManager - ConnectorArchive og Application kan ikke v\u00e6re NULL" },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT,
          "Der er ikke defineret nogen ressourceadapter-elementer i distributions-descriptoren til {0}" },
        { KEY_INFO_NO_OUTBOUND_SUPPORT,
          "Resourceadapteren underst\u00f8tter ikke udg\u00e5ende kommunikation" },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY,
          "Fejl ved definitionen af JavaBean-egenskaben \'\'{0}\'\' til \'\'{1}\'\' til {2}" },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
          "Fejl ved konfiguration af ressourceadapteren til {0}. Den delte forbindelsespulje \'\'{1}\'\' er ikke defineret." },
        { KEY_ERROR_CREATING_MCF,
          "Fejl ({2}) under oprettelse af MCF ({1}) til {0}" },
        { KEY_ERROR_BINDING_CF,
          "Fejl ({1}) under tilknytning af {0} til JNDI" },
        { KEY_ERROR_SETTINGUP_RA,
          "Fejl ({2}) under konfiguration af RA til MCF ({1}) til {0}" },
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
          "Kan ikke oprette ManagedConnection - ConnectionPoolConnectionFactoryContext er NULL" },
        { KEY_CANNOT_CREATE_MC_NO_MCF,
          "kan ikke oprette ManagedConnection - der blev ikke angivet en instans af ManagedConectionFactory" },
        { KEY_STOP_CALLED, "stop kaldt p\u00e5 ACM" },
        { KEY_DESTROY_CALLED, "\u00f8del\u00e6ggefunktion kaldt p\u00e5 ACM" },
        { KEY_LAZY_ENLIST_CALLED,
          "lazyEnlist() kaldt for ManagedConnection: {0}" },
        { KEY_DESTROY_EXCEPTION,
          "Undtagelse {1} ved fors\u00f8g p\u00e5 oprydning af forbindelse til CF ved JNDI-lokation {0}" },
        { KEY_SET_CF_EXCEPTION,
          "Undtagelse {1} ved fors\u00f8g p\u00e5 konfiguration af config-egenskaben til CF ved JNDI-lokation {0}" },
        { KEY_SET_LOGWRITER_EXCEPTION,
          "Undtagelse {1} ved fors\u00f8g p\u00e5 indstilling af log-writer til CF ved JNDI-lokation {0}" },
        { KEY_SET_LOGWRITER_LOG_EXCEPTION,
          "Undtagelse {1} ved fors\u00f8g p\u00e5 at angive log-writer til CF for loggen {0}" },
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION,
          "Undtagelse {1} ved konfiguration af overordnet mapping-instans til skemaet {0}" },
        { KEY_SEVERE_THROWABLE, "{0}" },
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}" },
        { KEY_INFO_MESSAGE, "{0}" } };

    /**
     * Returns the same static array on every call instead of building a new one, so the table is
     * built once when the class loads.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
