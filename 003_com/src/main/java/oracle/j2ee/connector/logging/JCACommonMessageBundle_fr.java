/*
 * Supplies the French wording for the connector module's log messages. Each public constant is a
 * message key of the form "J2EE JCAC00nn", and the private contents table pairs every key with a
 * pattern. getContents hands that table to the LogMessageBundle parent, which does the lookup by
 * key. The patterns are written in java.text.MessageFormat syntax: {n} is the n-th argument a
 * caller passes, and '' stands for a single apostrophe.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * The _fr suffix follows the java.util.ResourceBundle convention of a base name plus a locale
 * code, here French.
 */
public class JCACommonMessageBundle_fr extends LogMessageBundle {
    // Common
    public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL
            = "J2EE JCAC0001";
    /**
     * The keys are compile-time String constants, so the compiler copies their values into any
     * class that uses them. Changing a key's text therefore means recompiling those callers and
     * editing the same key in every locale class.
     */
    public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE
            = "J2EE JCAC0002";
    public static final String KEY_CANNOT_CREATE_CONNPOOL
            = "J2EE JCAC0003";
    /**
     * The pattern is just "{0}", so the logged text is the first argument passed through without
     * translation.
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
    /**
     * Three arguments are used. Given ("url", "com.x.Mcf", "app"), the output is "Erreur lors de
     * la définition de la propriété JavaBean 'url' pour 'com.x.Mcf' pour app". The doubled quotes
     * produce the single quotes around the first two arguments.
     */
    public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY
            = "J2EE JCAC0009";
    public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION
            = "J2EE JCAC0010";
    /**
     * The argument order is fixed by index, not by where the placeholder sits in the text. Given
     * ("app", "com.x.Mcf", "NPE"), the output is "Erreur (NPE) lors de la création du MCF
     * (com.x.Mcf) pour app".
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
     * The pattern joins two arguments with ". ". For example, ("Timeout", "retrying") gives
     * "Timeout. retrying".
     */
    public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE
            = "J2EE JCAC0025";
    public static final String KEY_INFO_MESSAGE
            = "J2EE JCAC0026";

    /**
     * Each row is {key, pattern}, and each of the 26 keys above appears exactly once.
     */
    private static final Object[][] contents = {
            {KEY_CANNOT_FIND_CONNPOOL_IMPL, "Classe d''implémentation ConnectionPool {0} introuvable"},
            {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} n''implémente pas l''interface oracle.j2ee.connector.ConnectionPool"},
            {KEY_CANNOT_CREATE_CONNPOOL, "Impossible de créer un pool de connexions pour CF à l''emplacement JNDI : {0}"},
            {KEY_SEVERE_EXCEPTION, "{0}"},
            {KEY_CANNOT_SET_LOGWRITER, "Echec de setLogWriter pour la classe MCF. OC4J fera une nouvelle tentative lors de la première extraction de connexion."},
            {KEY_ERROR_ACM_INIT,
                    "Erreur lors de l'initialisation d'un ApplicationConnectionManager - ConnectorArchive et Application ne peuvent pas être Null"},
            {KEY_ERROR_ACM_INIT_NO_RAELEMENT,
                    "Aucun élément resourceadapter n''est défini dans le descripteur de déploiement de {0}"},
            {KEY_INFO_NO_OUTBOUND_SUPPORT,
                    "L'adaptateur de ressource ne prend pas en charge la communication sortante"},
            {KEY_ERROR_SET_JAVABEAN_PROPERTY,
                    "Erreur lors de la définition de la propriété JavaBean ''{0}'' pour ''{1}'' pour {2}"},
            {KEY_ERROR_SHARED_CONNPOOL_DEFINITION,
                    "Erreur lors de la configuration de l''adaptateur de ressource pour {0}. Le pool de connexions partagé ''{1}'' n''est pas défini."},
            {KEY_ERROR_CREATING_MCF, "Erreur ({2}) lors de la création du MCF ({1}) pour {0}"},
            {KEY_ERROR_BINDING_CF, "Erreur ({1}) lors de l''établissement d''une liaison entre {0} et JNDI"},
            {KEY_ERROR_SETTINGUP_RA, "Erreur ({2}) lors de la configuration de RA pour le MCF ({1}) pour {0}"},
            {KEY_CANNOT_CREATE_MC_NULL_CONTEXT,
                    "Impossible de créer ManagedConnection - ConnectionPoolConnectionFactoryContext est Null"},
            {KEY_CANNOT_CREATE_MC_NO_MCF,
                    "Impossible de créer ManagedConnection - aucune instance ManagedConectionFactory n'est fournie"},
            {KEY_STOP_CALLED, "stop appelé pour ACM"},
            {KEY_DESTROY_CALLED, "destroy appelé pour ACM"},
            {KEY_LAZY_ENLIST_CALLED, "lazyEnlist() appelé pour ManagedConnection : {0}"},
            {KEY_DESTROY_EXCEPTION,
                    "Exception {1} lors d''une tentative de nettoyage de connexion pour CF à l''emplacement JNDI {0}"},
            {KEY_SET_CF_EXCEPTION,
                    "Exception {1} lors d''une tentative de configuration de la propriété config pour CF à l''emplacement JNDI {0}"},
            {KEY_SET_LOGWRITER_EXCEPTION,
                    "Exception {1} lors d''une tentative de définition de Log Writer pour CF à l''emplacement JNDI {0}"},
            {KEY_SET_LOGWRITER_LOG_EXCEPTION,
                    "Exception {1} lors d''une tentative de définition de Log Writer pour CF pour le journal {0}"},
            {KEY_SET_PRINCIPAL_MAP_EXCEPTION,
                    "Exception {1} lors de la configuration de l''instance de mapping de principal pour le modèle {0}"},
            {KEY_SEVERE_THROWABLE, "{0}"},
            {KEY_SEVERE_THROWABLE_WITH_MESSAGE,
                    "{0}. {1}"},
            {KEY_INFO_MESSAGE, "{0}"},
    };

    /**
     * Returns the one static array itself rather than a copy, so any change a caller makes to it
     * is seen by every later lookup.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
