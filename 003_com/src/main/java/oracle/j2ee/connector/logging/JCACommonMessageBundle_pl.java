/*
 * Maps the 26 connector message keys to Polish message patterns. The public constants give the key
 * strings, the contents table pairs each one with its Polish text, and getContents returns the
 * table. The keys match the Dutch and Norwegian bundles exactly, so one key constant works with
 * all three classes.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_pl extends LogMessageBundle
{
    //local constants
    //message key names for the 'common' set of messages
    public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
    /**
     * The keys J2EE JCAC0001 to J2EE JCAC0026 are each used once here, and each has one row in
     * contents. A key string changed in this class alone would no longer match its sibling
     * bundles.
     */
    public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
    public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
    /**
     * The bare {0} pattern for this key, KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE passes the
     * caller's first argument through as the full message.
     */
    public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
    public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
    public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
    public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
    public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
    public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
    public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
    /**
     * The pattern shows argument {2} before {1} and {0}. With "app", "MyMCF" and "err" it gives
     * "Błąd (err) podczas tworzenia MCF (MyMCF) dla app", so callers must keep the index order,
     * not the display order.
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
     * Formats two values as "first. second". For example, "Timeout" and "retrying" become
     * "Timeout. retrying".
     */
    public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
    public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

    private static final Object[][] contents = new Object[][] {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL, "Nie znaleziono klasy implementacji puli połączeń (ConnectionPool) {0}" },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} nie implementuje interfejsu oracle.j2ee.connector.ConnectionPool." },
        { KEY_CANNOT_CREATE_CONNPOOL, "Nie można utworzyć puli połączeń dla CF w lokalizacji JNDI: {0}" },
        { KEY_SEVERE_EXCEPTION, "{0}" },
        { KEY_CANNOT_SET_LOGWRITER, "Niepowodzenie metody setLogWriter dla klas MCF. OC4J ponowi próbę przy pierwszej próbie ponowienia połączenia." },
        { KEY_ERROR_ACM_INIT,"ApplicationConnectionManager: błąd podczas inicjalizowania - ConnectorArchive i Application nie mogą mieć wartości Null" },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT,"W deskryptorze wdrażania dla {0} nie zdefiniowano elementu adaptera zasobów" },
        { KEY_INFO_NO_OUTBOUND_SUPPORT,"Adapter zasobów nie obsługuje transmisji wychodzącej" },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY,"Błąd podczas ustawiania właściwości JavaBean \"{0}\" dla \"{1}\" dla \"{2}\"" },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION,"Błąd podczas konfigurowania adaptera zasobów dla {0}. Nie zdefiniowano współużytkowanej puli połączeń \"{1}\"." },
        { KEY_ERROR_CREATING_MCF,"Błąd ({2}) podczas tworzenia MCF ({1}) dla {0}" },
        { KEY_ERROR_BINDING_CF,"Błąd ({1}) podczas wiązania {0} z JNDI" },
        { KEY_ERROR_SETTINGUP_RA,"Błąd ({2}) podczas konfigurowania RA dla MCF ({1}) dla {0}" },
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,"Nie można utworzyć połączenia nadzorowanego (ManagedConnection) - ConnectionPoolConnectionFactoryContext ma wartość Null" },
        { KEY_CANNOT_CREATE_MC_NO_MCF, "Nie można utworzyć połączenia nadzorowanego (ManagedConnection) - nie podano żadnej instancji ManagedConectionFactory" },
        { KEY_STOP_CALLED, "wywołano polecenie zatrzymania (stop) dla ACM"},
        { KEY_DESTROY_CALLED, "wywołano polecenie likwidacji (destroy) dla ACM"},
        { KEY_LAZY_ENLIST_CALLED, "Wywołano lazyEnlist() dla ManagedConnection: {0}" },
        { KEY_DESTROY_EXCEPTION, "Wyjątek {1} podczas próby wyczyszczenia połączenia dla CF w lokalizacji JNDI {0}" },
        { KEY_SET_CF_EXCEPTION, "Wyjątek {1} podczas próby skonfigurowania właściwości konfiguracyjnej dla CF w lokalizacji JNDI {0}" },
        { KEY_SET_LOGWRITER_EXCEPTION, "Wyjątek {1} podczas próby ustawienia procesu zapisującego w dzienniku (writer) dla CF w lokalizacji JNDI {0}" },
        { KEY_SET_LOGWRITER_LOG_EXCEPTION, "Wyjątek {1} podczas próby ustawienia procesu zapisującego w dzienniku (writer) dla dziennika {0}" },
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION, "Wyjątek {1} podczas konfigurowania instancji głównego odwzorowania dla schematu {0}"},
        { KEY_SEVERE_THROWABLE, "{0}" },
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}" },
        { KEY_INFO_MESSAGE, "{0}" },
        };

    /**
     * Hands out the single static contents array, not a copy. Every call returns the same object,
     * so a change made through one caller affects the rest.
     */
    protected Object[][] getContents()
    {   return contents;  }

}
