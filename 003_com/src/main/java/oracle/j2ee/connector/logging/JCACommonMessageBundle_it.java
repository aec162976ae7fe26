/*
 * Supplies the Italian texts for the connector log messages as a two-column table of key and
 * message pattern, which getContents hands to the LogMessageBundle superclass. The public key
 * constants let callers name a message without repeating its string. The same 26 key values appear
 * in the Hebrew bundle, so one key selects the matching text in whichever language bundle is in
 * use. Patterns carry numbered placeholders such as {0} in java.text.MessageFormat style.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_it extends LogMessageBundle {
	/**
	 * Each key value is distinct within this class and is used exactly once as the first column of
	 * contents. A new message therefore needs both a constant here and a row in contents, with the
	 * same value as in the other language bundles.
	 */
	public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL =  "J2EE JCAC0001";
	public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE =  "J2EE JCAC0002";
	public static final String KEY_CANNOT_CREATE_CONNPOOL =  "J2EE JCAC0003";
	/**
	 * KEY_SEVERE_EXCEPTION, KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE all map to the bare pattern
	 * {0}, so the whole logged text comes from the first argument.
	 */
	public static final String KEY_SEVERE_EXCEPTION =  "J2EE JCAC0004";
	public static final String KEY_CANNOT_SET_LOGWRITER =  "J2EE JCAC0005";
	public static final String KEY_ERROR_ACM_INIT =  "J2EE JCAC0006";
	public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT =  "J2EE JCAC0007";
	public static final String KEY_INFO_NO_OUTBOUND_SUPPORT =  "J2EE JCAC0008";
	public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY =  "J2EE JCAC0009";
	public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION =  "J2EE JCAC0010";
	public static final String KEY_ERROR_CREATING_MCF =  "J2EE JCAC0011";
	public static final String KEY_ERROR_BINDING_CF =  "J2EE JCAC0012";
	public static final String KEY_ERROR_SETTINGUP_RA =  "J2EE JCAC0013";
	public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT =  "J2EE JCAC0014";
	public static final String KEY_CANNOT_CREATE_MC_NO_MCF =  "J2EE JCAC0015";
	public static final String KEY_STOP_CALLED =  "J2EE JCAC0016";
	public static final String KEY_DESTROY_CALLED =  "J2EE JCAC0017";
	public static final String KEY_LAZY_ENLIST_CALLED =  "J2EE JCAC0018";
	public static final String KEY_DESTROY_EXCEPTION =  "J2EE JCAC0019";
	public static final String KEY_SET_CF_EXCEPTION =  "J2EE JCAC0020";
	public static final String KEY_SET_LOGWRITER_EXCEPTION =  "J2EE JCAC0021";
	public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION =  "J2EE JCAC0022";
	public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION =  "J2EE JCAC0023";
	public static final String KEY_SEVERE_THROWABLE =  "J2EE JCAC0024";
	/**
	 * The pattern "{0}. {1}" joins two arguments with a period and a space. For example, "Connect
	 * failed" and "timeout" give "Connect failed. timeout".
	 */
	public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE =  "J2EE JCAC0025";
	public static final String KEY_INFO_MESSAGE =  "J2EE JCAC0026";
	   
	/**
	 * Under MessageFormat rules, a doubled single quote such as l''interfaccia yields one
	 * apostrophe. Placeholder numbers are argument positions, not the order in which they appear
	 * in the sentence. For KEY_ERROR_CREATING_MCF, the arguments ("app1", "MyMCF",
	 * "NullPointerException") give "Errore (NullPointerException) durante la creazione di MCF
	 * (MyMCF) per app1".
	 */
	private static final Object[][] contents = {
		{KEY_CANNOT_FIND_CONNPOOL_IMPL, "Impossibile trovare la classe di implementazione ConnectionPool {0}"},
		{KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} non implementa l''interfaccia oracle.j2ee.connector.ConnectionPool"},
		{KEY_CANNOT_CREATE_CONNPOOL, "Impossibile creare un connection pool per CF nella posizione JNDI: {0}"},
		{KEY_SEVERE_EXCEPTION, "{0}"},
		{KEY_CANNOT_SET_LOGWRITER, "setLogWriter non riuscito sulla classe MCF. OC4J ritenterà al primo recupero della connessione."},
		{KEY_ERROR_ACM_INIT, "Errore durante l'inizializzazione di un ApplicationConnectionManager - ConnectorArchive e Application non possono essere nulli"},
		{KEY_ERROR_ACM_INIT_NO_RAELEMENT, "Nessun elemento resourceadapter definito nel descrittore di distribuzione di {0}"},
		{KEY_INFO_NO_OUTBOUND_SUPPORT, "Il Resource Adapter non supporta le comunicazioni in uscita"},
		{KEY_ERROR_SET_JAVABEAN_PROPERTY, "Errore durante l''impostazione della proprietà JavaBean ''{0}'' per ''{1}'' per {2}"},
		{KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Errore durante l''impostazione del Resource Adapter per {0}. Connection pool condiviso ''{1}'' non definito."},
		{KEY_ERROR_CREATING_MCF, "Errore ({2}) durante la creazione di MCF ({1}) per {0}"},
		{KEY_ERROR_BINDING_CF, "Errore ({1}) durante l''associazione di {0} a JNDI"},
		{KEY_ERROR_SETTINGUP_RA, "Errore ({2}) durante l''impostazione di RA per MCF ({1}) per {0}"},
		{KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Impossibile creare ManagedConnection - ConnectionPoolConnectionFactoryContext nullo"},
		{KEY_CANNOT_CREATE_MC_NO_MCF, "Impossibile creare ManagedConnection - nessuna istanza di ManagedConectionFactory fornita"},
		{KEY_STOP_CALLED, "Richiamato stop su ACM"},
		{KEY_DESTROY_CALLED, "Richiamato destroy su ACM"},
		{KEY_LAZY_ENLIST_CALLED, "Richiamato lazyEnlist() per ManagedConnection: {0}"},
		{KEY_DESTROY_EXCEPTION, "Eccezione {1} durante il tentativo di eseguire il cleanup della connessione per CF nella posizione JNDI {0}"},
		{KEY_SET_CF_EXCEPTION, "Eccezione {1} durante il tentativo di impostare la proprietà di configurazione per CF nella posizione JNDI {0}"},
		{KEY_SET_LOGWRITER_EXCEPTION, "Eccezione {1} durante il tentativo di impostare il Log Writer per CF nella posizione JNDI {0}"},
		{KEY_SET_LOGWRITER_LOG_EXCEPTION, "Eccezione {1} durante il tentativo di impostare il Log Writer per CF per il log {0}"},
		{KEY_SET_PRINCIPAL_MAP_EXCEPTION, "Eccezione {1} durante l''impostazione dell''istanza di mapping principale per lo schema {0}"},
		{KEY_SEVERE_THROWABLE, "{0}"},
		{KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
		{KEY_INFO_MESSAGE, "{0}"}
	};
	   
	/**
	 * Returns the single static table itself on every call, not a copy, so a change a caller made
	 * to it would be seen by every later lookup.
	 */
	protected java.lang.Object[][] getContents() 
	{
		return contents;
	}

}
