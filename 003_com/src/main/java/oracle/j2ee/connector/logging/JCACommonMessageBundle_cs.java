/*
 * Supplies a second localized message table for the same connector log keys. Its 26 key constants
 * carry exactly the same "J2EE JCAC" codes as the _ar bundle, and its contents array pairs each
 * with a template whose placeholder numbers match those callers supply. getContents passes the
 * array to LogMessageBundle, which does the lookup and formatting.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * Only getContents is overridden; every other behaviour comes from LogMessageBundle.
 */
public
class JCACommonMessageBundle_cs extends LogMessageBundle
{
	/**
	 * Each key value here must match the value of the same-named constant in the other bundles,
	 * because the key string, not the constant name, is what links a logging call to its template.
	 */
	public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL  = "J2EE JCAC0001";
	public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE   = "J2EE JCAC0002";
	public static final String KEY_CANNOT_CREATE_CONNPOOL  = "J2EE JCAC0003";
	/**
	 * KEY_SEVERE_EXCEPTION, KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE all map to the pass-through
	 * template "{0}", and KEY_SEVERE_THROWABLE_WITH_MESSAGE maps to "{0}. {1}". These match the
	 * other bundle exactly because they carry no wording to translate.
	 */
	public static final String KEY_SEVERE_EXCEPTION   = "J2EE JCAC0004";
	public static final String KEY_CANNOT_SET_LOGWRITER   = "J2EE JCAC0005";
	public static final String KEY_ERROR_ACM_INIT  = "J2EE JCAC0006";
	public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT  = "J2EE JCAC0007";
	public static final String KEY_INFO_NO_OUTBOUND_SUPPORT  = "J2EE JCAC0008";
	public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY  = "J2EE JCAC0009";
	public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION  = "J2EE JCAC0010";
	public static final String KEY_ERROR_CREATING_MCF  = "J2EE JCAC0011";
	public static final String KEY_ERROR_BINDING_CF  = "J2EE JCAC0012";
	public static final String KEY_ERROR_SETTINGUP_RA  = "J2EE JCAC0013";
	public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT  = "J2EE JCAC0014";
	public static final String KEY_CANNOT_CREATE_MC_NO_MCF  = "J2EE JCAC0015";
	public static final String KEY_STOP_CALLED  = "J2EE JCAC0016";
	public static final String KEY_DESTROY_CALLED  = "J2EE JCAC0017";
	public static final String KEY_LAZY_ENLIST_CALLED  = "J2EE JCAC0018";
	public static final String KEY_DESTROY_EXCEPTION  = "J2EE JCAC0019";
	public static final String KEY_SET_CF_EXCEPTION  = "J2EE JCAC0020";
	public static final String KEY_SET_LOGWRITER_EXCEPTION  = "J2EE JCAC0021";
	public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION  = "J2EE JCAC0022";
	public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION  = "J2EE JCAC0023";
	public static final String KEY_SEVERE_THROWABLE  = "J2EE JCAC0024";
	public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE  = "J2EE JCAC0025";
	public static final String KEY_INFO_MESSAGE  = "J2EE JCAC0026";

	/**
	 * Rows keep the same key order and placeholder sets as the _ar table. When a translation
	 * reorders words, only the position of {0}, {1} or {2} in the text moves; for example,
	 * KEY_ERROR_CREATING_MCF still shows argument 2 before 1 and 0. A translation that dropped a
	 * placeholder would leave that argument out of the logged line.
	 */
	private static final Object[][] contents = new Object[][]
	{
		{ KEY_CANNOT_FIND_CONNPOOL_IMPL, "Nelze naj\u00edt t\u0159\u00eddu implementace ConnectionPool {0}"},
		{ KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} neimplementuje rozhran\u00ed oracle.j2ee.connector.ConnectionPool"},
		{ KEY_CANNOT_CREATE_CONNPOOL, "Nelze vytvo\u0159it fond p\u0159ipojen\u00ed pro CF v um\u00edst\u011bn\u00ed JNDI: {0}"},
		{ KEY_SEVERE_EXCEPTION, "{0}"},
		{ KEY_CANNOT_SET_LOGWRITER, "Selhala polo\u017eka setLogWriter u t\u0159\u00eddy MCF. OC4J bude opakovat pokus p\u0159i p\u0159\u00ed\u0161t\u00edm na\u010dten\u00ed p\u0159ipojen\u00ed."},
		{ KEY_ERROR_ACM_INIT, "Chyba inicializace ApplicationConnectionManager - hodnoty ConnectorArchive a Application nemohou m\u00edt hodnotu null"},
		{ KEY_ERROR_ACM_INIT_NO_RAELEMENT, "V deskriptoru rozm\u00edst\u011bn\u00ed {0} nebyl definov\u00e1n prvek resourceadapter"},
		{ KEY_INFO_NO_OUTBOUND_SUPPORT, "Zdrojov\u00fd adapt\u00e9r nepodporuje odchoz\u00ed komunikaci"},
		{ KEY_ERROR_SET_JAVABEAN_PROPERTY, "Chyba nastaven\u00ed vlastnosti JavaBean ''{0}'' pro ''{1}'' pro {2}"},
		{ KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "Chyba nastaven\u00ed zdrojov\u00e9ho adapt\u00e9ru pro {0}. Nebyl definov\u00e1n sd\u00edlen\u00fd fond p\u0159ipojen\u00ed ''{1}''."},
		{ KEY_ERROR_CREATING_MCF, "Chyba ({2}) p\u0159i vytv\u00e1\u0159en\u00ed MCF ({1}) pro {0}"},
		{ KEY_ERROR_BINDING_CF, "Chyba ({1}) p\u0159i vytv\u00e1\u0159en\u00ed vazby {0} k JNDI"},
		{ KEY_ERROR_SETTINGUP_RA, "Chyba ({2}) p\u0159i nastaven\u00ed RA pro MCF ({1}) pro {0}"},
		{ KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "Nelze vytvo\u0159it ManagedConnection - ConnectionPoolConnectionFactoryContext m\u00e1 hodnotu null"},
		{ KEY_CANNOT_CREATE_MC_NO_MCF, "Nelze vytvo\u0159it ManagedConnection - nen\u00ed poskytnuta \u017e\u00e1dn\u00e1 instance ManagedConectionFactory"},
		{ KEY_STOP_CALLED, "zastaven\u00ed spu\u0161t\u011bno z ACM"},
		{ KEY_DESTROY_CALLED, "zru\u0161en\u00ed spu\u0161t\u011bno z ACM"},
		{ KEY_LAZY_ENLIST_CALLED, "lazyEnlist() spu\u0161t\u011bno pro ManagedConnection: {0}"},
		{ KEY_DESTROY_EXCEPTION, "V\u00fdjimka {1} p\u0159i pokusu o vymaz\u00e1n\u00ed p\u0159ipojen\u00ed pro CF v um\u00edst\u011bn\u00ed JNDI {0}"},
		{ KEY_SET_CF_EXCEPTION, "V\u00fdjimka {1} p\u0159i pokusu o nastaven\u00ed vlastnosti konfigurace pro CF v um\u00edst\u011bn\u00ed JNDI {0}"},
		{ KEY_SET_LOGWRITER_EXCEPTION, "V\u00fdjimka {1} p\u0159i pokusu o nastaven\u00ed zapisova\u010de protokolu pro CF v um\u00edst\u011bn\u00ed JNDI {0}"},
		{ KEY_SET_LOGWRITER_LOG_EXCEPTION, "V\u00fdjimka {1} p\u0159i pokusu o nastaven\u00ed zapisova\u010de protokolu pro CF pro protokol {0}"},
		{ KEY_SET_PRINCIPAL_MAP_EXCEPTION, "V\u00fdjimka {1} p\u0159i nastaven\u00ed hlavn\u00ed instance mapov\u00e1n\u00ed pro sch\u00e9ma {0}"},
		{ KEY_SEVERE_THROWABLE, "{0}"},
		{ KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
		{ KEY_INFO_MESSAGE, "{0}"},
	};

	/**
	 * Gets a mapping between message-numbers and messages
	 * @returns Mapping
	 */
	protected Object[][] getContents()
	{
		// Hands back the static table itself with no copy made, so any change to the messages
		// belongs in the initializer above.
		return contents;
	}
}
