/*
 * Maps the same 26 connector message keys to Norwegian message patterns. The public constants hold
 * the key strings, the contents table pairs each key with its Norwegian text, and getContents
 * returns that table. The key strings are the same as in the Dutch and Polish bundles, so a key
 * constant from any of these classes selects the matching row here.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_no extends LogMessageBundle
{
    //local constants
    //message key names for the 'common' set of messages
    public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
    /**
     * The keys J2EE JCAC0001 through J2EE JCAC0026 appear once each, and each key has one row in
     * contents. If you add or rename a key, make the same change here and in the sibling bundles.
     */
    public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
    public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
    /**
     * This key, KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE all use the bare pattern {0}. The first
     * argument supplied by the caller is the entire message.
     */
    public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
    public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
    public static final String KEY_ERROR_ACM_INIT = "J2EE JCAC0006";
    public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
    public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
    public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
    public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
    /**
     * The error argument {2} comes first in the text. With "app", "MyMCF" and "err" the result is
     * "Feil (err) ved oppretting av MCF (MyMCF) for app". Arguments are still matched by index,
     * not by their position in the sentence.
     */
    public static final String KEY_ERROR_CREATING_MCF = "J2EE JCAC0011";
    /**
     * Here too the indices are reversed. {1} is the error and {0} is the bound name, so "jca/cf"
     * and "err" give "Feil (err) under binding av jca/cf til JNDI".
     */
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
    public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
    public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

    private static final Object[][] contents = new Object[][] {
        { KEY_CANNOT_FIND_CONNPOOL_IMPL, "Finner ikke ConnectionPool-implementeringsklassen {0}" },
        { KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} implementerer ikke grensesnittet oracle.j2ee.connector.ConnectionPool" },
        { KEY_CANNOT_CREATE_CONNPOOL, "Kan ikke opprette en tilkoblingsgruppe for CF p\u00e5 JNDI-plassering: {0}" },
        { KEY_SEVERE_EXCEPTION, "{0}" },
        { KEY_CANNOT_SET_LOGWRITER, "setLogWriter mislyktes p\u00e5 MCF-klasse. OC4J pr\u00f8ver p\u00e5 nytt ved f\u00f8rste tilkoblingshenting." },
        { KEY_ERROR_ACM_INIT,"Feil ved initialisering av en ApplicationConnectionManager - ConnectorArchive og Application kan ikke v\u00e6re null" },
        { KEY_ERROR_ACM_INIT_NO_RAELEMENT,"Ikke noe resourceadapter-element er definert i implementeringsdeskriptor for {0}" },
        { KEY_INFO_NO_OUTBOUND_SUPPORT,"Ressursadapteren st\u00f8tter ikke utg\u00e5ende kommunikasjon" },
        { KEY_ERROR_SET_JAVABEAN_PROPERTY,"Feil ved angivelse av JavaBean-egenskapen {0} for {1} for {2}" },
        { KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Feil ved oppsett for ressursadapter for {0}. Delt tilkoblingsgruppe {1} er ikke definert." },
        { KEY_ERROR_CREATING_MCF,"Feil ({2}) ved oppretting av MCF ({1}) for {0}" },
        { KEY_ERROR_BINDING_CF,"Feil ({1}) under binding av {0} til JNDI" },
        { KEY_ERROR_SETTINGUP_RA,"Feil ({2}) under oppsett av RA for MCF ({1}) for {0}" },
        { KEY_CANNOT_CREATE_MC_NULL_CONTEXT,"Kan ikke opprette ManagedConnection - ConnectionPoolConnectionFactoryContext er null" },
        { KEY_CANNOT_CREATE_MC_NO_MCF, "Kan ikke opprette ManagedConnection - ingen ManagedConectionFactory-forekomst er oppgitt" },
        { KEY_STOP_CALLED, "stopp startet p\u00e5 ACM"},
        { KEY_DESTROY_CALLED, "\u00f8delegg startet p\u00e5 ACM"},
        { KEY_LAZY_ENLIST_CALLED, "lazyEnlist() startet for ManagedConnection: {0}" },
        { KEY_DESTROY_EXCEPTION, "Unntak {1} under fors\u00f8k p\u00e5 \u00e5 rydde opp i tilkobling for CF p\u00e5 JNDI-plasseringen {0}" },
        { KEY_SET_CF_EXCEPTION, "Unntak {1} under fors\u00f8k p\u00e5 \u00e5 sette opp konfigureringsegenskap for CF p\u00e5 JNDI-plasseringen {0}" },
        { KEY_SET_LOGWRITER_EXCEPTION, "Unntak {1} under fors\u00f8k p\u00e5 \u00e5 angi loggskriver for CF p\u00e5 JNDI-plasseringen {0}" },
        { KEY_SET_LOGWRITER_LOG_EXCEPTION, "Unntak {1} under fors\u00f8k p\u00e5 \u00e5 angi loggskriver for CF for loggen {0}" },
        { KEY_SET_PRINCIPAL_MAP_EXCEPTION, "Unntak {1} ved oppsett av prinsipal tilordningsforekomst for skjemaet {0}"},
        { KEY_SEVERE_THROWABLE, "{0}" },
        { KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}" },
        { KEY_INFO_MESSAGE, "{0}" },
        };

    /**
     * Returns the static contents array directly, not a copy. Anything that modifies the returned
     * array changes what later calls return.
     */
    protected Object[][] getContents()
    {   return contents;  }

}
