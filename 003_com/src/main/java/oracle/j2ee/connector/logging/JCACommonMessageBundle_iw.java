/*
 * Supplies the Hebrew texts for the same connector log messages as the Italian bundle, as a
 * key-and-pattern table that getContents returns to the LogMessageBundle superclass. The key
 * constants and their "J2EE JCAC" values match the other bundle one for one, so a caller looks up
 * a message with the same key and receives this language's text. Patterns use numbered
 * MessageFormat-style placeholders, and class names such as ManagedConnection stay in Latin script
 * inside the Hebrew sentences.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_iw extends LogMessageBundle {
	/**
	 * The keys run from JCAC0001 to JCAC0026 with no gaps or repeats, and each is paired with
	 * exactly one row in contents below.
	 */
	public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL =  "J2EE JCAC0001";
	public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE =  "J2EE JCAC0002";
	public static final String KEY_CANNOT_CREATE_CONNPOOL =  "J2EE JCAC0003";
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
	public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE =  "J2EE JCAC0025";
	public static final String KEY_INFO_MESSAGE =  "J2EE JCAC0026";
	   
	/**
	 * A placeholder's number chooses the argument, wherever the Hebrew word order puts it in the
	 * sentence. For KEY_ERROR_BINDING_CF, the arguments ("jdbc/ds", "NamingException") put
	 * NamingException in the parentheses and jdbc/ds as the name bound to JNDI. A doubled single
	 * quote, as around {0} in KEY_ERROR_SET_JAVABEAN_PROPERTY, prints as one quote mark.
	 */
	private static final Object[][] contents = {
		{KEY_CANNOT_FIND_CONNPOOL_IMPL, "אין אפשרות למצוא את מחלקת יישום ConnectionPool {0}"},
		{KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} לא מיישם את ממשק oracle.j2ee.connector.ConnectionPool "},
		{KEY_CANNOT_CREATE_CONNPOOL, "לא ניתן ליצור מאגר חיבורים עבור CF במיקום JNDI: {0}"},
		{KEY_SEVERE_EXCEPTION, "{0}"},
		{KEY_CANNOT_SET_LOGWRITER, "setLogWriter נכשל במחלקת MCF. OC4J ינסה שוב באחזור החיבור הראשון."},
		{KEY_ERROR_ACM_INIT, "שגיאה באתחול ApplicationConnectionManager: ConnectorArchive והיישום אינם יכולים להיות ריקים (null)."},
		{KEY_ERROR_ACM_INIT_NO_RAELEMENT, "לא הוגדר כל מרכיב resourceadapter במתאר הפריסה של {0}"},
		{KEY_INFO_NO_OUTBOUND_SUPPORT, "מתאם משאבים אינו תומך בתקשורת יוצאת"},
		{KEY_ERROR_SET_JAVABEAN_PROPERTY, "שגיאה בהגדרת מאפיין JavaBean ''{0}'' עבור ''{1}'' עבור {2}"},
		{KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "שגיאה בהקמת מתאם משאבים עבור {0}. לא הוגדר מאגר חיבורים שיתופי ''{1}''."},
		{KEY_ERROR_CREATING_MCF, "שגיאה ({2}) בעת יצירת MCF ({1}) עבור {0}"},
		{KEY_ERROR_BINDING_CF, "שגיאה ({1}) בעת כריכת {0} ל-JNDI"},
		{KEY_ERROR_SETTINGUP_RA, "שגיאה ({2}) בעת הקמת RA עבור MCF ({1}) עבור {0}"},
		{KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "אין אפשרות ליצור את ManagedConnection: ConnectionPoolConnectionFactoryContext הוא ריק (Null)"},
		{KEY_CANNOT_CREATE_MC_NO_MCF, "אין אפשרות ליצור את ManagedConnection: לא הוזן מופע של ManagedConectionFactory"},
		{KEY_STOP_CALLED, "הופעלה עצירה על ACM"},
		{KEY_DESTROY_CALLED, "הופעלה השמדה על ACM"},
		{KEY_LAZY_ENLIST_CALLED, "lazyEnlist() הופעלה עבור ManagedConnection: {0}"},
		{KEY_DESTROY_EXCEPTION, "חריג {1} בעת הניסיון לנקות חיבור עבור CF במיקום JNDI {0}"},
		{KEY_SET_CF_EXCEPTION, "חריג {1} בעת הניסיון להקים מאפיין תצורה עבור CF במיקום JNDI {0}"},
		{KEY_SET_LOGWRITER_EXCEPTION, "חריג {1} בעת הניסיון להגדיר כתבן יומן עבור CF במיקום JNDI {0}"},
		{KEY_SET_LOGWRITER_LOG_EXCEPTION, "חריג {1} בעת הניסיון להגדיר כתבן יומן עבור CF ליומן {0}"},
		{KEY_SET_PRINCIPAL_MAP_EXCEPTION, "חריג {1} בעת הניסיון להקים מופע מיפוי עיקרי עבור הסכמה {0}"},
		{KEY_SEVERE_THROWABLE, "{0}"},
		{KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
		{KEY_INFO_MESSAGE, "{0}"}
	};
	   
	/**
	 * Hands back the shared static array on each call rather than a fresh copy, so all lookups
	 * through this bundle read the same rows.
	 */
	protected java.lang.Object[][] getContents() 
	{
		return contents;
	}

}
