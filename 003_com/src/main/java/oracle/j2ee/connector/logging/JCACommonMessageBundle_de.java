/*
 * Supplies the German texts for the same connector log messages, keyed by constants whose values
 * match the Danish bundle one for one. The static contents table links each key to a German
 * pattern with numbered placeholders. LogMessageBundle retrieves that table through getContents
 * whenever it resolves a key. Adding a message means adding both a constant and a row here with
 * the identical key string.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Overrides only getContents; formatting and lookup are inherited from LogMessageBundle.
 */
public class JCACommonMessageBundle_de extends LogMessageBundle {
    /**
     * Each constant's value is the identifier that callers pass and that the table rows use. The
     * values run from JCAC0001 to JCAC0026, and they must stay identical to the Danish bundle so
     * that one key resolves in both languages.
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
    /**
     * The matching text puts {2} before {1} before {0}, so the argument order a caller passes
     * differs from the order the values appear in the sentence.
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
     * From JCAC0019 to JCAC0023, {1} is the exception and {0} identifies the JNDI location, log or
     * schema involved.
     */
    public final static String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
    public final static String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
    public final static String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
    public final static String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
    public final static String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
    public final static String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
    /**
     * The line break is only for length. The pattern "{0}. {1}" joins two caller strings with a
     * period and a space, e.g. ("Timeout", "retrying") gives "Timeout. retrying".
     */
    public final static String KEY_SEVERE_THROWABLE_WITH_MESSAGE =
        "J2EE JCAC0025";
    /**
     * This key and the two severe keys use the bare {0} pattern, so the message is exactly the
     * first argument.
     */
    public final static String KEY_INFO_MESSAGE = "J2EE JCAC0026";
    /**
     * Rows are key-then-pattern pairs. Because lookup goes by key string, row order does not tie a
     * row to a constant. Under java.text.MessageFormat, the doubled apostrophes around the
     * JavaBean and shared-pool placeholders print as one apostrophe while leaving {0} and {1}
     * active for substitution. The umlauts are written as Unicode escapes, so they come out as the
     * intended characters whatever encoding the source file is read with.
     */
    private static final Object[][] contents =
    {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL,
          "ConnectionPool-Implementierungsklasse {0} kann nicht gefunden werden" },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE,
          "{0} implementiert nicht die oracle.j2ee.connector.ConnectionPool-Schnittstelle" },
        { KEY_CANNOT_CREATE_CONNPOOL,
          "Erstellen von Connection Pool f\u00fcr CF an JNDI-Speicherort {0} nicht m\u00f6glich" },
        { KEY_SEVERE_EXCEPTION, "{0}" },
        { KEY_CANNOT_SET_LOGWRITER,
          "setLogWriter bei MCF-Klasse nicht erfolgreich. OC4J versucht zun\u00e4chst, die Verbindung wiederherzustellen." },
        { KEY_ERROR_ACM_INIT,
          "Fehler beim Initialisieren von ApplicationConnectionManager - ConnectorArchive und Application d\u00fcrfen nicht Null sein" },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT,
          "Im Deployment-Deskriptor von {0} ist kein ResourceAdapter-Element definiert" },
        { KEY_INFO_NO_OUTBOUND_SUPPORT,
          "Der Ressourcen-Adapter unterst\u00fctzt keine ausgehende Kommunikation" },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY,
          "Fehler beim Festlegen der JavaBean-Eigenschaft \'\'{0}\'\' f\u00fcr \'\'{1}\'\' f\u00fcr {2}" },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
          "Fehler beim Einrichten des Ressourcen-Adapters f\u00fcr {0}. Shared Connection Pool \'\'{1}\'\' ist nicht definiert." },
        { KEY_ERROR_CREATING_MCF,
          "Fehler ({2}) beim Erstellen von MCF ({1}) f\u00fcr {0}" },
        { KEY_ERROR_BINDING_CF,
          "Fehler ({1}) beim Binden von {0} an JNDI" },
        { KEY_ERROR_SETTINGUP_RA,
          "Fehler ({2}) beim Einrichten von RA f\u00fcr MCF ({1}) f\u00fcr {0}" },
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
          "ManagedConnection kann nicht erstellt werden - ConnectionPoolConnectionFactoryContext ist Null" },
        { KEY_CANNOT_CREATE_MC_NO_MCF,
          "ManagedConnection kann nicht erstellt werden - es wird keine ManagedConectionFactory-Instanz angegeben" },
        { KEY_STOP_CALLED, "stop wurde f\u00fcr ACM aufgerufen" },
        { KEY_DESTROY_CALLED, "destroy wurde f\u00fcr ACM aufgerufen" },
        { KEY_LAZY_ENLIST_CALLED,
          "lazyEnlist() wurde f\u00fcr ManagedConnection {0} aufgerufen" },
        { KEY_DESTROY_EXCEPTION,
          "Exception {1} ist aufgetreten, w\u00e4hrend die Verbindung f\u00fcr CF an JNDI-Speicherort {0} bereinigt wurde" },
        { KEY_SET_CF_EXCEPTION,
          "Exception {1} ist aufgetreten, w\u00e4hrend die Konfigurationseigenschaft f\u00fcr CF an JNDI-Speicherort {0} festgelegt wurde" },
        { KEY_SET_LOGWRITER_EXCEPTION,
          "Exception {1} ist aufgetreten, w\u00e4hrend der Log Writer-Prozess f\u00fcr CF an JNDI-Speicherort {0} festgelegt wurde" },
        { KEY_SET_LOGWRITER_LOG_EXCEPTION,
          "Exception {1} ist aufgetreten, w\u00e4hrend der Log Writer-Prozess f\u00fcr CF f\u00fcr Log {0} festgelegt wurde" },
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION,
          "Exception {1} ist aufgetreten, w\u00e4hrend die Instanz der Principal-Zuordnung f\u00fcr Schema {0} eingerichtet wurde" },
        { KEY_SEVERE_THROWABLE, "{0}" },
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}" },
        { KEY_INFO_MESSAGE, "{0}" } };

    /**
     * Hands out the single static table rather than a copy, so every lookup reads the same array
     * built at class load.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
