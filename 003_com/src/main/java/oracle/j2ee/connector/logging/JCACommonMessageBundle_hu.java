/*
 * Supplies the Hungarian wording for the connector module's log messages under the same "J2EE
 * JCAC00nn" keys used by the French bundles. The private contents table maps each key to a
 * MessageFormat-style pattern, and getContents returns it to the LogMessageBundle parent for
 * lookup. Hungarian word order often moves the placeholders, but each {n} still refers to the n-th
 * argument the caller supplies. This lets one call site serve every locale.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * The _hu suffix follows the java.util.ResourceBundle convention of a base name plus a language
 * code, here Hungarian.
 */
public class JCACommonMessageBundle_hu extends LogMessageBundle {
    // Common
    public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL
            = "J2EE JCAC0001";
    public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE
            = "J2EE JCAC0002";
    public static final String KEY_CANNOT_CREATE_CONNPOOL
            = "J2EE JCAC0003";
    /**
     * The pattern is only "{0}", so this key logs its first argument without adding any Hungarian
     * text.
     */
    public static final String KEY_SEVERE_EXCEPTION
            = "J2EE JCAC0004";
    public static final String KEY_CANNOT_SET_LOGWRITER
            = "J2EE JCAC0005";
    public static final String KEY_ERROR_ACM_INIT
            = "J2EE JCAC0006";
    public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT
            = "J2EE JCAC0007";
    public static final String KEY_INFO_NO_OUTBOUND_SUPPORT
            = "J2EE JCAC0008";
    public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY
            = "J2EE JCAC0009";
    public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION
            = "J2EE JCAC0010";
    /**
     * The placeholders appear in the order {0}, {1}, {2}, unlike the French version, which puts
     * {2} first. The same arguments ("app", "com.x.Mcf", "NPE") give "app MCF-jének (com.x.Mcf)
     * létrehozásakor a következő hiba történt: NPE".
     */
    public static final String KEY_ERROR_CREATING_MCF
            = "J2EE JCAC0011";
    public static final String KEY_ERROR_BINDING_CF
            = "J2EE JCAC0012";
    public static final String KEY_ERROR_SETTINGUP_RA
            = "J2EE JCAC0013";
    public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT
            = "J2EE JCAC0014";
    public static final String KEY_CANNOT_CREATE_MC_NO_MCF
            = "J2EE JCAC0015";
    public static final String KEY_STOP_CALLED
            = "J2EE JCAC0016";
    public static final String KEY_DESTROY_CALLED
            = "J2EE JCAC0017";
    public static final String KEY_LAZY_ENLIST_CALLED
            = "J2EE JCAC0018";
    /**
     * The exception {1} moves to the end of the sentence here. The caller still passes the JNDI
     * location as argument 0 and the exception as argument 1.
     */
    public static final String KEY_DESTROY_EXCEPTION
            = "J2EE JCAC0019";
    public static final String KEY_SET_CF_EXCEPTION
            = "J2EE JCAC0020";
    public static final String KEY_SET_LOGWRITER_EXCEPTION
            = "J2EE JCAC0021";
    public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION
            = "J2EE JCAC0022";
    public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION
            = "J2EE JCAC0023";
    public static final String KEY_SEVERE_THROWABLE
            = "J2EE JCAC0024";
    /**
     * The pattern joins two arguments with ". ", so ("Timeout", "retrying") gives "Timeout.
     * retrying".
     */
    public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE
            = "J2EE JCAC0025";
    public static final String KEY_INFO_MESSAGE
            = "J2EE JCAC0026";

    /**
     * The 26 rows cover each key exactly once.
     */
    private static final Object[][] contents = {
            {KEY_CANNOT_FIND_CONNPOOL_IMPL, "Nem található {0} implementációs osztályhoz tartozó ConnectionPool"},
            {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} nem implementál oracle.j2ee.connector.ConnectionPool felületet"},
            {KEY_CANNOT_CREATE_CONNPOOL, "Nem lehet a CF számára kapcsolatkészletet létrehozni a következő JNDI-helyen: {0}"},
            {KEY_SEVERE_EXCEPTION, "{0}"},
            {KEY_CANNOT_SET_LOGWRITER, "A setLogWriter az MCF osztálynál sikertelen volt. Az OC4J az első kapcsolatbeolvasásnál újra megkísérli."},
            {KEY_ERROR_ACM_INIT,
                    "Hiba történt egy ApplicationConnectionManager inicializálásakor: a ConnectorArchive és az Application nem lehet üres értékű"},
            {KEY_ERROR_ACM_INIT_NO_RAELEMENT,
                    "Nincs definiált resourceadapter elem a(z) {0} telepítésleírójában"},
            {KEY_INFO_NO_OUTBOUND_SUPPORT,
                    "Az erőforrás-csatoló nem tudja kezelni a kimenő kommunikációt"},
            {KEY_ERROR_SET_JAVABEAN_PROPERTY,
                    "Hiba történt a(z) ''{0}'' JavaBean-tulajdonság beállításakor a következőnél: ''{1}'', {2}"},
            {KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
                    "Hiba történt {0} erőforrás-csatolójának beállításakor. A megosztott ''{1}'' kapcsolatkészlet nincs definiálva."},
            {KEY_ERROR_CREATING_MCF, "{0} MCF-jének ({1}) létrehozásakor a következő hiba történt: {2}"},
            {KEY_ERROR_BINDING_CF, "A(z) {0} JNDI-hez történő hozzárendeléskor a következő hiba történt: {1}"},
            {KEY_ERROR_SETTINGUP_RA, "A(z) {0} MCF-jéhez ({1}) tartozó RA beállításakor a következő hiba történt: {2}"},
            {KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
                    "Nem hozható létre ManagedConnection: a ConnectionPoolConnectionFactoryContext értéke üres"},
            {KEY_CANNOT_CREATE_MC_NO_MCF,
                    "Nem hozható létre ManagedConnection: a ManagedConectionFactory példánya nincs megadva"},
            {KEY_STOP_CALLED, "az ACM-en meghívott metódus leállítása"},
            {KEY_DESTROY_CALLED, "az ACM-en meghívott metódus megszakítása"},
            {KEY_LAZY_ENLIST_CALLED,
                    "A lazyEnlist() meghívása a következő ManagedConnection számára: {0}"},
            {KEY_DESTROY_EXCEPTION,
                    "A(z) {0} JNDI-helyen a CF kapcsolatának tisztítása közben a következő hiba történt: {1}"},
            {KEY_SET_CF_EXCEPTION,
                    "A(z) {0} JNDI-helyen a CF config tulajdonságának beállítása közben a következő hiba történt: {1}"},
            {KEY_SET_LOGWRITER_EXCEPTION,
                    "A(z) {0} JNDI-helyen a CF naplóírójának beállítása közben a következő hiba történt: {1}"},
            {KEY_SET_LOGWRITER_LOG_EXCEPTION,
                    "A CF-hez tartozó {0} napló írójának beállításakor a következő hiba történt: {1}"},
            {KEY_SET_PRINCIPAL_MAP_EXCEPTION,
                    "A(z) {0} sémához tartozó, egyszerű nevet leképező példány beállításakor a következő hiba történt: {1}"},
            {KEY_SEVERE_THROWABLE, "{0}"},
            {KEY_SEVERE_THROWABLE_WITH_MESSAGE,
                    "{0}. {1}"},
            {KEY_INFO_MESSAGE, "{0}"},
    };

    /**
     * Returns the single static array itself; a caller that writes into it alters the table for
     * all later lookups.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
