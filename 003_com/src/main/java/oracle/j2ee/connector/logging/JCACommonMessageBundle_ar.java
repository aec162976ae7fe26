/*
 * Provides one localized table of log messages for the connector code: 26 string keys, each bound
 * to a message template with numbered placeholders such as {0}. The key constants name the
 * entries, and the static contents array pairs each key with its template. getContents hands that
 * array to the LogMessageBundle superclass, which does the lookup and formatting. The key strings
 * are the lookup identifiers, so they must stay identical to the same-named constants in the
 * sibling bundles, such as the one ending in _cs; otherwise a message would be found in one bundle
 * and not in another.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

/**
 * The subclass adds no behaviour of its own beyond supplying its table through getContents; the
 * suffix after the underscore in the class name is what sets it apart from the sibling bundles
 * that use the same keys.
 */
public
class JCACommonMessageBundle_ar extends LogMessageBundle
{
	/**
	 * Keys run from "J2EE JCAC0001" to "J2EE JCAC0026" with no gaps or repeats, one per constant.
	 * A new message needs the next free number, added here, to the table below and to every
	 * sibling bundle.
	 */
	public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL  = "J2EE JCAC0001";
	public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE   = "J2EE JCAC0002";
	public static final String KEY_CANNOT_CREATE_CONNPOOL  = "J2EE JCAC0003";
	/**
	 * Like KEY_SEVERE_THROWABLE and KEY_INFO_MESSAGE, this key maps to the bare template "{0}", so
	 * the single argument the caller passes becomes the whole message text unchanged.
	 */
	public static final String KEY_SEVERE_EXCEPTION   = "J2EE JCAC0004";
	public static final String KEY_CANNOT_SET_LOGWRITER   = "J2EE JCAC0005";
	public static final String KEY_ERROR_ACM_INIT  = "J2EE JCAC0006";
	public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT  = "J2EE JCAC0007";
	public static final String KEY_INFO_NO_OUTBOUND_SUPPORT  = "J2EE JCAC0008";
	/**
	 * Its template uses three placeholders, {0}, {1} and {2}, so the caller has to supply three
	 * arguments for every placeholder to be filled.
	 */
	public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY  = "J2EE JCAC0009";
	public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION  = "J2EE JCAC0010";
	/**
	 * In its template {2} appears before {1} and {0}. The numbers refer to argument positions, not
	 * to the order in the text, so a translation may reorder them while callers keep passing
	 * arguments in the same order.
	 */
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
	/**
	 * The template "{0}. {1}" joins two arguments with a period and a space; for the arguments
	 * "Connection failed" and "see log" the result reads "Connection failed. see log".
	 */
	public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE  = "J2EE JCAC0025";
	public static final String KEY_INFO_MESSAGE  = "J2EE JCAC0026";

	/**
	 * Each row is a two-element pair: the key constant first, then its template. The rows follow
	 * the key numbering from 0001 to 0026, one row per constant, and Java array-initializer syntax
	 * allows the trailing comma after the last row. Where a template wraps a placeholder in
	 * doubled apostrophes, as in ''{0}'', the doubling matches java.text.MessageFormat quoting.
	 * Under that quoting, two apostrophes print one, and a single apostrophe would turn the
	 * placeholder after it into literal text.
	 */
	private static final Object[][] contents = new Object[][]
	{
		{ KEY_CANNOT_FIND_CONNPOOL_IMPL, "\u0644\u0627 \u064a\u0645\u0643\u0646 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0637\u0628\u0642\u0629 \u062a\u0646\u0641\u064a\u0630 ConnectionPool {0}."},
		{ KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "\u0644\u0627 \u062a\u0642\u0648\u0645 {0} \u0628\u062a\u0646\u0641\u064a\u0630 \u0648\u0627\u062c\u0647\u0629 oracle.j2ee.connector.ConnectionPool"},
		{ KEY_CANNOT_CREATE_CONNPOOL, "\u063a\u064a\u0631 \u0642\u0627\u062f\u0631 \u0639\u0644\u0649 \u062a\u0643\u0648\u064a\u0646 \u0645\u062c\u0645\u0639 \u0627\u062a\u0635\u0627\u0644\u0627\u062a \u0644\u0640  CF \u0641\u064a \u0645\u0648\u0642\u0639 JNDI : {0}"},
		{ KEY_SEVERE_EXCEPTION, "{0}"},
		{ KEY_CANNOT_SET_LOGWRITER, "\u0641\u0634\u0644 setLogWriter \u0641\u064a \u0627\u0644\u0637\u0628\u0642\u0629. \u0633\u064a\u0642\u0648\u0645 OC4J \u0628\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0639\u0646\u062f \u0623\u0648\u0644 \u0627\u0633\u062a\u0639\u0627\u062f\u0629 \u0644\u0644\u0627\u062a\u0635\u0627\u0644."},
		{ KEY_ERROR_ACM_INIT, "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u062a\u0647\u064a\u0626\u0629 ApplicationConnectionManager - \u0644\u0627 \u064a\u0645\u0643\u0646 \u0623\u0646 \u064a\u0643\u0648\u0646 ConnectorArchive \u0648\u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u062e\u0627\u0644\u064a\u064a\u0646"},
		{ KEY_ERROR_ACM_INIT_NO_RAELEMENT, "\u0644\u0627 \u064a\u0648\u062c\u062f \u0639\u0646\u0635\u0631 resourceadapter \u0645\u0639\u0631\u0641 \u0641\u064a \u0648\u0627\u0635\u0641 \u0627\u0644\u062a\u0648\u0632\u064a\u0639 \u0627\u0644\u062e\u0627\u0635 \u0628\u0640 {0}"},
		{ KEY_INFO_NO_OUTBOUND_SUPPORT, "\u0644\u0627  \u064a\u062f\u0639\u0645 \u0645\u0648\u0641\u0642 \u0627\u0644\u0645\u0648\u0627\u0631\u062f \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0627\u0644\u062e\u0627\u0631\u062c\u064a"},
		{ KEY_ERROR_SET_JAVABEAN_PROPERTY, "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u062a\u0639\u064a\u064a\u0646 \u0627\u0644\u062e\u0627\u0635\u064a\u0629 JavaBean ''{0}'' \u0644\u0640 ''{1}'' \u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u0640 {2}"},
		{ KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u062a\u0639\u064a\u064a\u0646 \u0645\u0648\u0641\u0642 \u0627\u0644\u0645\u0648\u0627\u0631\u062f \u0627\u0644\u062e\u0627\u0635 \u0628\u0640 {0}. \u0644\u0645 \u064a\u062a\u0645 \u062a\u0639\u0631\u064a\u0641 \u0645\u062c\u0645\u0639 \u0627\u0644\u0627\u062a\u0635\u0627\u0644\u0627\u062a \u0627\u0644\u0645\u0634\u062a\u0631\u0643\u0629 ''{1}''."},
		{ KEY_ERROR_CREATING_MCF, "\u062d\u062f\u062b \u0627\u0644\u062e\u0637\u0623 ({2}) \u0623\u062b\u0646\u0627\u0621 \u062a\u0643\u0648\u064a\u0646 MCF ({1}) \u0644\u0640 {0}"},
		{ KEY_ERROR_BINDING_CF, "\u062d\u062f\u062b \u0627\u0644\u062e\u0637\u0623 ({1}) \u0623\u062b\u0646\u0627\u0621 \u0631\u0628\u0637 {0} \u0625\u0644\u0649 JNDI"},
		{ KEY_ERROR_SETTINGUP_RA, "\u062d\u062f\u062b \u0627\u0644\u062e\u0637\u0623 ({2}) \u0623\u062b\u0646\u0627\u0621 \u0625\u0639\u062f\u0627\u062f RA \u0644\u0640 MCF ({1}) \u0627\u0644\u062e\u0627\u0635 \u0628\u0640 {0}"},
		{ KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "\u063a\u064a\u0631 \u0642\u0627\u062f\u0631 \u0639\u0644\u0649 \u062a\u0643\u0648\u064a\u0646 ManagedConnection - ConnectionPoolConnectionFactoryContext \u062e\u0627\u0644\u064d"},
		{ KEY_CANNOT_CREATE_MC_NO_MCF, "\u063a\u064a\u0631 \u0642\u0627\u062f\u0631 \u0639\u0644\u0649 \u062a\u0643\u0648\u064a\u0646 ManagedConnection - \u0644\u0644\u0645 \u064a\u062a\u0645 \u062a\u0648\u0641\u064a\u0631 \u0637\u0628\u0639\u0629 ManagedConectionFactory"},
		{ KEY_STOP_CALLED, "\u062a\u0645 \u0627\u0633\u062a\u062f\u0639\u0627\u0621 \u0627\u0644\u0625\u064a\u0642\u0627\u0641 \u0641\u064a ACM"},
		{ KEY_DESTROY_CALLED, "\u062a\u0645 \u0627\u0633\u062a\u062f\u0639\u0627\u0621 \u0627\u0644\u0625\u062a\u0644\u0627\u0641 \u0641\u064a ACM"},
		{ KEY_LAZY_ENLIST_CALLED, "\u062a\u0645 \u0627\u0633\u062a\u062f\u0639\u0627\u0621 lazyEnlist() \u0644\u0640 ManagedConnection: {0}"},
		{ KEY_DESTROY_EXCEPTION, "\u062d\u062f\u062b \u0627\u0644\u0627\u0633\u062a\u062b\u0646\u0627\u0621 {1} \u0623\u062b\u0646\u0627\u0621 \u0645\u062d\u0627\u0648\u0644\u0629 \u062a\u0646\u0642\u064a\u0629 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0644\u0640 CF \u0641\u064a \u0645\u0648\u0642\u0639 JNDI {0}"},
		{ KEY_SET_CF_EXCEPTION, "\u062d\u062f\u062b \u0627\u0644\u0627\u0633\u062a\u062b\u0646\u0627\u0621 {1} \u0627\u062b\u0646\u0627\u0621 \u0645\u062d\u0627\u0648\u0644\u0629 \u0625\u0639\u062f\u0627\u062f \u062e\u0627\u0635\u064a\u0629 config \u0644\u0640 CF \u0641\u064a \u0627\u0644\u0645\u0648\u0642\u0639 JNDI {0}"},
		{ KEY_SET_LOGWRITER_EXCEPTION, "\u062d\u062f\u062b \u0627\u0644\u0627\u0633\u062a\u062b\u0646\u0627\u0621 {1} \u0623\u062b\u0646\u0627\u0621 \u0645\u062d\u0627\u0648\u0644\u0629 \u062a\u0639\u064a\u064a\u0646 \u0643\u0627\u062a\u0628 \u0623\u0631\u0634\u064a\u0641 \u0644\u0640 CF \u0641\u064a \u0627\u0644\u0645\u0648\u0642\u0639 JNDI{0}"},
		{ KEY_SET_LOGWRITER_LOG_EXCEPTION, "\u062d\u062f\u062b \u0627\u0644\u0627\u0633\u062a\u062b\u0646\u0627\u0621 {1} \u0623\u062b\u0646\u0627\u0621 \u0645\u062d\u0627\u0648\u0644\u0629 \u062a\u0639\u064a\u064a\u0646 \u0643\u0627\u062a\u0628 \u0623\u0631\u0634\u064a\u0641 \u0644\u0640 CF \u0627\u0644\u062e\u0627\u0635 \u0628\u0627\u0644\u0623\u0631\u0634\u064a\u0641 {0}"},
		{ KEY_SET_PRINCIPAL_MAP_EXCEPTION, "\u062d\u062f\u062b \u0627\u0644\u0627\u0633\u062a\u062b\u0646\u0627\u0621 {1} \u0623\u062b\u0646\u0627\u0621 \u0625\u0639\u062f\u0627\u062f \u0637\u0628\u0639\u0629 \u0627\u0644\u0625\u0633\u0642\u0627\u0637 \u0627\u0644\u0623\u0633\u0627\u0633\u064a\u0629 \u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u0645\u062e\u0637\u0637 \u0642\u0627\u0639\u062f\u0629 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a {0}"},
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
		// Returns the same static array on every call rather than building a new one, so the table
		// is created once when the class initialises and is shared by all callers.
		return contents;
	}
}
