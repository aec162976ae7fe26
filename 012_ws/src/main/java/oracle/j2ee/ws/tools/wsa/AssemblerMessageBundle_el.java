/*
 * Supplies Greek-language message text for the web service assembler, keyed by identifiers of the
 * form "J2EE WSA" plus four digits. The constants name those identifiers so calling code can pick
 * a message without writing the key by hand. The contents table pairs each key with its text, and
 * much of that text carries numbered placeholders such as {0}. The static getString method looks
 * up the bundle for the AssemblerMessageBundle family once, caches it in a static field, and
 * passes the bundle, key and parameters to the getString overload inherited from
 * BaseMessageBundle.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Locale variant of the AssemblerMessageBundle family. The "_el" suffix is the name
 * ResourceBundle.getBundle tries when the locale it searches with is Greek, which is how this
 * table gets chosen over the base one.
 */
public class AssemblerMessageBundle_el extends BaseMessageBundle {
	/**
	 * Filled by getString on its first call and reused by every later call. The bundle, and so the
	 * locale variant, is fixed by the default locale in effect at that first lookup. Being static,
	 * it is shared by all callers that load this class.
	 */
	private static ResourceBundle m_resourceBdl;

	/**
	 * Keys run from "J2EE WSA0001" to "J2EE WSA0132" in declaration order, one per constant, and
	 * each equals the first element of one row in contents. Changing a key here without changing
	 * the matching row makes the lookup miss. USAGE2 holds key 0001 and USAGE1 holds 0002, so the
	 * digit at the end of a name does not follow key order.
	 */
	static final String USAGE2 = "J2EE WSA0001"; 
	static final String USAGE1 = "J2EE WSA0002";
	/**
	 * Constants declared without public, such as USAGE2 and USAGE1 above, are visible only inside
	 * this package, while public ones are usable from elsewhere. The key strings have the same
	 * form either way.
	 */
	public static final String PORT_WSIF_SQL = "J2EE WSA0003";
	public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
	/**
	 * The text for key 0005 uses {0}, {1} and {2}, so a caller passes three values in that order.
	 */
	public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
	public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
	public static final String PROXY_MULTI = "J2EE WSA0007";
	public static final String PACKAGE_NAME = "J2EE WSA0008";
	/**
	 * The rows for OPTIONAL (0009) and REQUIRE (0072) are header labels with no placeholders, so
	 * they take no parameter values.
	 */
	static final String OPTIONAL = "J2EE WSA0009";
	public static final String WSIF_SQL = "J2EE WSA0010";
	public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
	public static final String URL_INVALID = "J2EE WSA0012";
	static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
	/**
	 * The text for key 0024 ends with a colon and a space and has no placeholder.
	 */
	public static final String IGNORE_OPTION = "J2EE WSA0014";
	static final String NS_PREFIX = "J2EE WSA0015";
	public static final String TASK_PORTTYPE2 = "J2EE WSA0016";
	static final String NO_INNERCS = "J2EE WSA0017";
	/**
	 * The text for RECEIVE (0018) is a single word with no placeholder.
	 */
	static final String RECEIVE = "J2EE WSA0018";
	static final String PARSE_ERROR = "J2EE WSA0019";
	public static final String PACKAGE_CLASS = "J2EE WSA0020";
	public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
	public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";
	public static final String NO_WSAJAR = "J2EE WSA0023";
	public static final String WSAJAR_MANIFEST = "J2EE WSA0024";
	public static final String PORT_WSIF_EJB = "J2EE WSA0025";
	public static final String TASK_PORTTYPE = "J2EE WSA0026";
	static final String EJB_COMPILE = "J2EE WSA0027";
	public static final String WSIF_FLAGS = "J2EE WSA0028";
	public static final String OPTION_BOOLEAN = "J2EE WSA0029";
	public static final String SCHEMA_ONE = "J2EE WSA0030";
	public static final String TASK_PORT = "J2EE WSA0031";
	public static final String WSIF_EJB2 = "J2EE WSA0032";
	static final String WSDL_VALIDATION = "J2EE WSA0033";
	static final String VALUE_POSSIBLE = "J2EE WSA0034";
	public static final String OPTION_INVALID = "J2EE WSA0035";
	public static final String INVALID_WSDL = "J2EE WSA0036";
	static final String NO_ANNOMETHOD = "J2EE WSA0037";
	static final String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";
	static final String COMPILE_ERROR = "J2EE WSA0039";
	public static final String FILE_NOT_EXIST = "J2EE WSA0040";
	public static final String TASK_OPTION = "J2EE WSA0041";
	public static final String PORTTYPE_PORT = "J2EE WSA0042";
	public static final String MESSAGE_FORMAT = "J2EE WSA0043";
	/**
	 * EMPTY_STRING (0044) takes one value, the argument position, in slot {0}.
	 */
	public static final String EMPTY_STRING = "J2EE WSA0044";
	public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";
	static final String USER_CLASSPATH = "J2EE WSA0046";
	static final String EJB_PORT = "J2EE WSA0047";
	public static final String OPTION_DIR_SAME = "J2EE WSA0048";
	public static final String SOAP_MULTI = "J2EE WSA0049";
	public static final String PORT_SOAP = "J2EE WSA0050";
	static final String COMPILE_COMMAND = "J2EE WSA0051";
	static final String ARGNAME_NOT_FOUND = "J2EE WSA0052";
	public static final String FILE_INVALID = "J2EE WSA0053";
	static final String JNDIARG_IGNORE = "J2EE WSA0054";
	public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";
	public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
	static final String WSDL_MIX = "J2EE WSA0057";
	public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";
	public static final String WSIF_EJB = "J2EE WSA0059";
	static final String TIMEOUT_SCOPE = "J2EE WSA0060";
	public static final String DIR_INVALID = "J2EE WSA0061";
	public static final String FILE_INVALID2 = "J2EE WSA0062";
	public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";
	public static final String OPTION_MISSING = "J2EE WSA0064";
	public static final String PORT_WSIF = "J2EE WSA0065";
	static final String ERROR = "J2EE WSA0066";
	/**
	 * The texts for 0067 and its counterpart 0080 name the required jms option pairs in the text
	 * itself, so neither takes parameter values.
	 */
	public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
	public static final String OPTION_MULTIPLE = "J2EE WSA0068";
	public static final String UNKNOWN_OPTION = "J2EE WSA0069";
	static final String USAGE = "J2EE WSA0070";
	static final String COMPILE_EXP = "J2EE WSA0071";
	static final String REQUIRE = "J2EE WSA0072";
	/**
	 * The text for key 0073 uses {0} through {3}, so this message needs four values in index
	 * order.
	 */
	static final String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";
	static final String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";
	static final String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";
	static final String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";
	static final String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";
	public static final String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";
	public static final String BINDING_NAME_UNIQUE = "J2EE WSA0079";
	public static final String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";
	public static final String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";
	public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
	public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
	public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
	public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
	public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";
	public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";
	public static final String INVALID_INITPARAM = "J2EE WSA0088";
	public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
	public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
	public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
	public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
	/**
	 * Key 0093 takes the wsdl in {0} and the name of the service that goes on to be processed in
	 * {1}.
	 */
	public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
	public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
	/**
	 * Key 0095 takes three values: the character found in {0}, the option name in {1} and the
	 * option value in {2}.
	 */
	public static final String INVALID_NAME = "J2EE WSA0095";
	/**
	 * Key 0096 takes the dependency in {0}, the destination in {1} and the error detail in {2}.
	 */
	public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
	public static final String IGNORE_WARFILE = "J2EE WSA0097";
	public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
	public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
	public static final String FILE_NOT_FOUND = "J2EE WSA0100";
	public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
	public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";
	public static final String COPY_TOOLS_JAR = "J2EE WSA0103";
	public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";
	public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
	public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
	public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
	/**
	 * Keys 0108 and 0109 each take the configuration file name in {0}.
	 */
	public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
	public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
	public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
	public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
	public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
	public static final String INVALID_OPTION = "J2EE WSA0113";
	public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
	/**
	 * The text for key 0115 uses {0} twice, so one value fills both places.
	 */
	public static final String OPTION_DEPRECATED = "J2EE WSA0115";
	public static final String INVALID_URL = "J2EE WSA0116";
	public static final String ABORT_COMMAND = "J2EE WSA0117";
	public static final String GENERATING_WRAPPER = "J2EE WSA0118";
	public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
	public static final String COMPILATION_FAILED = "J2EE WSA0120";
	public static final String VALUE_DEFAULT = "J2EE WSA0121";
	public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
	public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
	public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";
	public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
	public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
	public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";
	public static final String ABSTRACT_WSDL = "J2EE WSA0128";
	/**
	 * Key 0129 takes the relative uri value in {0} and the option name in {1}.
	 */
	public static final String INVALID_ARG_URI = "J2EE WSA0129";
	/**
	 * In the text for key 0130, {1} appears before {0}. Values are still matched by index, not by
	 * where they appear, so a caller passes the value first and the option name second, as for key
	 * 0129.
	 */
	public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
	public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
	public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
	
	/**
	 * Each row is a two-element array: the key, then the Greek text. Rows follow key order from
	 * 0001 to 0132, and each key appears once. Placeholders are numbered from {0}. Rows without
	 * any placeholder, such as 0018, 0070 and 0105, are fixed labels or messages. Adding a message
	 * means adding a row here and a constant above with the same key.
	 */
	static final Object[][] contents = {
		{"J2EE WSA0001", "όπου η εντολή μπορεί να είναι μία από: {0}"},
		{"J2EE WSA0002", "java -jar wsa.jar -<εντολή> -εντοπισμός σφαλμάτων -βοήθεια"},
	 	{"J2EE WSA0003", "Απαιτείται είτε προέλευση δεδομένων είτε χρήστης και σύνδεση βάσης δεδομένων"},
	 	{"J2EE WSA0004", "Δεν είναι δυνατός ο προσδιορισμός δεσμεύσεων wsif και ορισμάτων για συγκεκριμένες θύρες όπως \"{0}\" και \"{1}\""},
	 	{"J2EE WSA0005", "Δεν είναι δυνατός ο προσδιορισμός πολλαπλών εκδόσεων soap και ορισμάτων για συγκεκριμένες θύρες όπως \"{0}\", \"{1}\" και \"{2}\""},
	 	{"J2EE WSA0006", "Άγνωστη εξαίρεση επικύρωσης."},
	 	{"J2EE WSA0007", "Μόνο μία εμφάνιση ετικέτας ενδιάμεσου server επιτρέπεται σε μία εντολή."},
	 	{"J2EE WSA0008", "Μη αποδεκτή τιμή για το όρισμα \"{0}\": \"{1}\""},
	 	{"J2EE WSA0009", "Προαιρετικό(ά) όρισμα(τα)"},
	 	{"J2EE WSA0010", "Θα πρέπει να καταχωριστεί είτε το dbUser/dbConnection είτε η προέλευση δεδομένων για τη δέσμευση ΒΔ WSIF"},
	 	{"J2EE WSA0011", "Πρέπει να προσδιοριστεί ένα από τα εξής: \"{0}\" ή \"{1}\"."},
	 	{"J2EE WSA0012", "Καταχωρίστηκε μη αποδεκτή διεύθυνση τοποθεσίας για \"{0}\" : {1}"},
	 	{"J2EE WSA0013", "Το όνομα servlet \"{0}\" δεν υπάρχει στο web.xml."},
	 	{"J2EE WSA0014", "Παράβλεψη του \"{0}\" στην ετικέτα θύρας."},
	 	{"J2EE WSA0015", "Μη αναγνωρίσιμο πρόθεμα χώρου ονομάτων: {0}"},
	 	{"J2EE WSA0016", "Η εργασία \"{0}\" δεν υποστηρίζει το <portType> ως θυγατρικό στοιχείο."},
	 	{"J2EE WSA0017", "Η αποκάλυψη εσωτερικής μεθόδου κλάσης δεν υποστηρίζεται: {0}"},
	 	{"J2EE WSA0018", "Ελήφθη"},
	 	{"J2EE WSA0019", "Σφάλμα κατά την ανάλυση: {0}"},
	 	{"J2EE WSA0020", "Η κλάση πρέπει να είναι σε πακέτο: {0}"},
	 	{"J2EE WSA0021", "Το όνομα jndi δεν πρέπει να είναι null για τη θύρα ejb WSIF."},
	 	{"J2EE WSA0022", "Μη υποστηριζόμενη εντολή ''{0}''"},
	 	{"J2EE WSA0023", "Αποτυχία εύρεσης του αρχείου wsa.jar."},
	 	{"J2EE WSA0024", "Παρουσιάστηκε σφάλμα κατά τη λήψη αρχείου manifest από το αρχείο wsa.jar: "},
	 	{"J2EE WSA0025", "Το όνομα κλάσης δεν πρέπει να είναι null για τη θύρα ejb WSIF."},
	 	{"J2EE WSA0026", "Η εργασία \"{0}\" δεν υποστηρίζει τόσο το <port> όσο και το <portType> ως άμεσα θυγατρικά στοιχεία ταυτόχρονα. Πρέπει να ορίσετε την ετικέτα <port> ως θυγατρικό στοιχείο της ετικέτας <portType> ή να καταργήσετε την ετικέτα <portType>."},
	 	{"J2EE WSA0027", "Παρουσιάστηκε σφάλμα κατά τη μεταγλώττιση κλάσεων wrapper ejb."},
	 	{"J2EE WSA0028", "Δεν μπορείτε να έχετε περισσότερους από έναν ενδείκτες wsif"},
	 	{"J2EE WSA0029", "Το όρισμα \"{0}\" πρέπει να έχει τιμή \"true\" ή \"false\""},
	 	{"J2EE WSA0030", "Επιτρέπεται μόνο ένα σχήμα"},
	 	{"J2EE WSA0031", "Η εργασία \"{0}\" δεν υποστηρίζει το <port> ως θυγατρικό στοιχείο"},
	 	{"J2EE WSA0032", "Θα πρέπει να καταχωριστεί το όνομα Jndi EJB για τη δέσμευση EJB WSIF"},
	 	{"J2EE WSA0033", "Απέτυχε η επικύρωση της γλώσσας WSDL. {0}"},
	 	{"J2EE WSA0034", "Πιθανές τιμές: "},
	 	{"J2EE WSA0035", "Μη αποδεκτή τιμή για το όρισμα \"{0}\"."},
	 	{"J2EE WSA0036", "Μη αποδεκτή γλώσσα WSDL: {0}"},
	 	{"J2EE WSA0037", "Δεν βρέθηκαν μέθοδοι με σχόλια. Κάθε μη στατική, μη οριστική μέθοδος κοινής χρήσης θα παρουσιαστεί ως λειτουργία WSDL."},
	 	{"J2EE WSA0038", "Θα επαναληφθεί η προσπάθεια μεταγλώττισης με μικρότερη γραμμή εντολών."},
	 	{"J2EE WSA0039", "Παρουσιάστηκε εξαίρεση κατά τη μεταγλώττιση (βεβαιωθείτε ότι στη διαδρομή υπάρχει \"javac\"): {0}."},
	 	{"J2EE WSA0040", "Το προσδιορισμένο αρχείο/κατάλογος \"{0}\" δεν υπάρχει."},
	 	{"J2EE WSA0041", "Δεν είναι δυνατός ο προσδιορισμός της επιλογής \"{0}\" για μια εργασία ενώ ταυτόχρονα υπάρχει και ετικέτα <portType>."},
	 	{"J2EE WSA0042", "Η ετικέτα <portType> πρέπει να έχει θυγατρική ετικέτα <port> που προσδιορίζει ένα URI αν υπάρχουν πολλαπλές θύρες."},
	 	{"J2EE WSA0043", "Η μορφή κωδικοποιημένου μηνύματος εγγράφου δεν υποστηρίζεται."},
	 	{"J2EE WSA0044", "Μη αναμενόμενη κενή συμβολοσειρά στη θέση ορίσματος \"{0}\""},
	 	{"J2EE WSA0045", "Θα πρέπει να καταχωριστεί το όνομα της κλάσης υλοποίησης για δεσμεύσεις WSIF"},
	 	{"J2EE WSA0046", "Η διαδρομή κλάσης χρήστη είναι \"{0}\""},
	 	{"J2EE WSA0047", "Παρουσιάστηκε σφάλμα κατά τη δημιουργία θύρας ejb."},
	 	{"J2EE WSA0048", "Οι επιλογές [{0}] και [{1}] δεν μπορούν να υποδεικνύουν τον ίδιο κατάλογο."},
	 	{"J2EE WSA0049", "Δεν είναι δυνατός ο προσδιορισμός ετικέτας <port> αν η έκδοση soap είναι \"1.1,1.2\". Χρησιμοποιήστε μία μόνο έκδοση soap ή προσδιορίστε από μία έκδοση soap για κάθε ετικέτα <port>."},
	 	{"J2EE WSA0050", "Δεν είναι δυνατός ο προσδιορισμός πολλαπλών εκδόσεων soap σε ετικέτα <port>."},
	 	{"J2EE WSA0051", "Η εντολή μεταγλώττισης είναι \"{0}\""},
	 	{"J2EE WSA0052", "Εσωτερικό σφάλμα: Το όνομα ορίσματος δεν βρέθηκε ''{0}''"},
	 	{"J2EE WSA0053", "Μη αποδεκτό όνομα αρχείου: προσδιορίστηκε \"{0}\" για \"{1}. Πρέπει να προσδιοριστεί ένα αρχείο, όχι κάποιος κατάλογος."},
	 	{"J2EE WSA0054", "Παράβλεψη του ορίσματος \"{0}\" επειδή χρησιμοποιείται μόνο όταν προσδιορίζεται το όρισμα \"{1}\"  <ID>AssemblerMessageBundle.java"},
	 	{"J2EE WSA0055", "Εντοπίστηκε διπλότυπο όνομα θύρας \"{0}\". Αλλάξτε όλα τα ονόματα θυρών ώστε να είναι μοναδικά."},
	 	{"J2EE WSA0056", "Το αρχείο java δεν βρέθηκε: {0}"},
	 	{"J2EE WSA0057", "To wsdl περιέχει ένα μίγμα στυλ εγγράφων και rpc. Θα πρέπει να τροποποιήσετε το δημιουργημένο wsdl προκειμένου να λειτουργεί σωστά."},
	 	{"J2EE WSA0058", "Κάθε θύρα πρέπει να έχει ξεχωριστό όνομα αν προσδιοριστούν πολλαπλές θύρες."},
	 	{"J2EE WSA0059", "Θα πρέπει να καταχωριστεί το όνομα Jndi EJB και το όνομα κλάσης για τη δέσμευση EJB WSIF"},
	 	{"J2EE WSA0060", "Το τέλος διαθέσιμου χρόνου θα πρέπει να οριστεί μόνο για την εμβέλεια περιόδου λειτουργίας."},
	 	{"J2EE WSA0061", "To όρισμα \"{0}\" πρέπει να είναι κατάλογος και το \"{1}\" υπάρχει ήδη ως αρχείο."},
	 	{"J2EE WSA0062", "Το καθορισμένο αρχείο [{0}] δεν είναι αποδεκτό."},
	 	{"J2EE WSA0063", "Σφάλμα επικύρωσης: {0} "},
	 	{"J2EE WSA0064", "Πρέπει να προσδιοριστεί μια τιμή για \"{0}\""},
	 	{"J2EE WSA0065", "Το όνομα κλάσης δεν πρέπει να είναι null για τη θύρα Java WSIF."},
	 	{"J2EE WSA0066", "Σφάλμα: {0} "},
	 	{"J2EE WSA0067", "Απαιτείται τόσο το \"sendQueueLocation\" όσο και το \"sendConnectionFactoryLocation\" για τη μεταφορά jms."},
	 	{"J2EE WSA0068", "Δεν επιτρέπεται ο προσδιορισμός του ορίσματος \"{0}\" περισσότερες από μία φορές "},
	 	{"J2EE WSA0069", "Άγνωστο όρισμα: {0}"},
	 	{"J2EE WSA0070", "Χρήση:"},
	 	{"J2EE WSA0071", "Παρουσιάστηκε εξαίρεση κατά τη μεταγλώττιση."},
	 	{"J2EE WSA0072", "Απαιτούμενο(α) όρισμα(τα) "},
	 	{"J2EE WSA0073", "{0} {1}: παράβλεψη μη αναγνωρίσιιμης ετικέτας ''{2}'' της κλάσης: {3}"},
	 	{"J2EE WSA0074", "Η στατική μέθοδος [{0}] δεν μπορεί να παρουσιαστεί ως λειτουργία υπηρεσίας ιστού (Web)."},
	 	{"J2EE WSA0075", "Δεν υποστηρίζονται ομώνυμες μέθοδοι της ίδιας κλάσης. Μέθοδος που σημειώνει παραβίαση: {0}"},
	 	{"J2EE WSA0076", "Απέτυχε η αντιγραφή του πόρου: {0}"},
	 	{"J2EE WSA0077", "Εντοπίστηκε εξαίρεση επικύρωσης WSDL: {0}"},
	 	{"J2EE WSA0078", "Δεν μπορεί να υπάρχει ταυτόχρονα ετικέτα ενδιάμεσου server και όρισμα \"{0}\"."},
	 	{"J2EE WSA0079", "Εντοπίστηκε διπλότυπο όνομα δέσμευσης \"{0}\". Αλλάξτε όλα τα ονόματα δεσμεύσεων ώστε να είναι μοναδικά."},
	 	{"J2EE WSA0080", "Απαιτείται τόσο το \"replyToQueueLocation\" όσο και το \"replyToConnectionFactoryLocation\" για τη μεταφορά jms."},
	 	{"J2EE WSA0081", "Η εντολή \"{0}\" δεν υποστηρίζει την ετικέτα ενδιάμεσου server."},
	 	{"J2EE WSA0082", "Πρέπει να προσδιοριστεί το όρισμα \"ddFileName\" όταν \"genQos\" είναι true"},
	 	{"J2EE WSA0083", "Όταν οριστεί το τέλος διαθέσιμου χρόνου, η περίοδος λειτουργίας δεν μπορεί να έχει τιμή \"false\""},
	 	{"J2EE WSA0084", "Όταν οριστεί το callScope, η περίοδος λειτουργίας δεν μπορεί να έχει τιμή \"true\""},
	 	{"J2EE WSA0085", "Όταν οριστεί το callScope, δεν μπορεί να οριστεί το τέλος διαθέσιμου χρόνου"},
	 	{"J2EE WSA0086", "Το όρισμα με δυνατότητα ανάκτησης παραβλέπεται επειδή η περίοδος λειτουργίας έχει τιμή \"false\""},
	 	{"J2EE WSA0087", "Παρουσιάστηκε σφάλμα κατά τη δημιουργία ενδιάμεσου server: {0}"},
	 	{"J2EE WSA0088", "Μη αποδεκτό initParam: {0}. Το όνομα και η τιμή οριοθετούνται από \"{1}\""},
	 	{"J2EE WSA0089", "Το \"SOAPMessageHandler.name\" απαιτείται: {0}"},
	 	{"J2EE WSA0090", "Το \"SOAPMessageHandler.className\" απαιτείται: {0}"},
	 	{"J2EE WSA0091", "Παράβλεψη μη αναγνωρίσιμης ετικέτας \"{0}\" του πεδίου: {1}"},
	 	{"J2EE WSA0092", "Δεν ήταν δυνατή η φόρτωση της κλάσης υλοποίησης \"{0}\". Επαληθεύστε την ορθότητα της διαδρομής κλάσης."},
	 	{"J2EE WSA0093", "Το wsdl {0} περιέχει πολλαπλά στοιχεία υπηρεσίας και το όνομα της υπηρεσίας δεν έχει καθοριστεί. Επεξεργασία της υπηρεσίας με όνομα {1}."},
	 	{"J2EE WSA0094", "Προεπιλογή του \"{0}\" ως ονόματος πακέτου"},
	 	{"J2EE WSA0095", "Εντοπίστηκε μη αποδεκτός χαρακτήρας \"{0}\" στην τιμή της επιλογής [{1}]: {2}"},
	 	{"J2EE WSA0096", "Παρουσιάστηκε σφάλμα κατά την αντιγραφή της εξάρτησης \"{0}\" στο \"{1}\": {2}"},
	 	{"J2EE WSA0097", "Δεν είναι δυνατή η δημιουργία σημαντικού context για το αρχείο war \"{0}\". Παράβλεψη της εγγραφής"},
	 	{"J2EE WSA0098", "Εντοπίστηκαν πολλαπλά αρχεία WAR στον κατάλογο μετακίνησης δεδομένων ear \"{0}\". Να δημιουργηθεί context με βάση κάθε όνομα αρχείου WAR."},
	 	{"J2EE WSA0099", "Το στοιχείο <service> δεν βρέθηκε στο WSDL."},
	 	{"J2EE WSA0100", "Το αρχείο \"{0}\" δεν υπάρχει. "},
	 	{"J2EE WSA0101", "Δεν είναι δυνατή η εύρεση της υπηρεσίας με URI {0} στο web.xml ή στο oracle-webservices.xml "},
	 	{"J2EE WSA0102", "Μη αποδεκτό όνομα αρχείου προέλευσης Java: προσδιορίστηκε \"{0}\" για \"{1}. Ένα αρχείο προέλευσης Java πρέπει να έχει επέκταση \".java\"."},
	 	{"J2EE WSA0103", "Αντιγράψτε το tools.jar (από τον κατάλογο <java_home>/lib) στον κατάλογο webservices/lib και προσπαθήστε ξανά"},
	 	{"J2EE WSA0104", "Σφάλμα: Το αρχείο xml διαμόρφωσης περιέχει εσφαλμένο ή κενό στοιχείο."},
	 	{"J2EE WSA0105", "Ανεπαρκή ορίσματα"},
	 	{"J2EE WSA0106", "Δεν βρέθηκε αρχείο με όνομα \"config.xml\" στον κατάλογο εκτέλεσης"},
	 	{"J2EE WSA0107", "Το \"{0}\" δεν υπάρχει!"},
	 	{"J2EE WSA0108", "Εσωτερικό σφάλμα: δεν βρέθηκε ακριβώς μία ετικέτα καταστάσεων λειτουργίας στο αρχείο διαμόρφωσης \"{0}\""},
	 	{"J2EE WSA0109", "Εσωτερικό σφάλμα: δεν βρέθηκε ακριβώς μία ετικέτα επιλογών στο αρχείο διαμόρφωσης \"{0}\""},
	 	{"J2EE WSA0110", "Εσωτερικό σφάλμα: δεν ήταν δυνατή η φόρτωση του αρχείου διαμόρφωσης γραμμής εντολών \"{0}\""},
	 	{"J2EE WSA0111", "Εσωτερικό σφάλμα κατά την ανάλυση του αρχείου διαμόρφωσης γραμμής εντολών \"{0}\""},
	 	{"J2EE WSA0112", "Εσωτερικό σφάλμα - η προεπιλεγμένη τιμή δεν είναι στην καθορισμένη αρίθμηση: {0}"},
	 	{"J2EE WSA0113", "Εσωτερικό σφάλμα: η επιλογή \"{0}\", στην οποία γίνεται αναφορά από την κατάσταση λειτουργίας \"{1}\", δεν υπάρχει"},
	 	{"J2EE WSA0114", "Προειδοποίηση: μη αποδεκτή διαμόρφωση \"{0}\" με κατάσταση λειτουργίας"},
	 	{"J2EE WSA0115", "Η επιλογή \"{0}\" δεν ισχύει πλέον. Χρησιμοποιήστε την τοποθεσία \"{0}\" αντί αυτής"},
	 	{"J2EE WSA0116", "Παράβλεψη μη αποδεκτής διεύθυνσης τοποθεσίας τελικού σημείου \"{0}\""},
	 	{"J2EE WSA0117", "Ματαίωση της εντολής \"{0}\""},
	 	{"J2EE WSA0118", "Δημιουργία wrapper για {0} ----> {1}"},
	 	{"J2EE WSA0119", "Δεν ήταν δυνατό να βρεθεί η κλάση διασύνδεσης \"{0}\"."},
	 	{"J2EE WSA0120", "Η μεταγλώττιση απέτυχε!!!"},
	 	{"J2EE WSA0121", "Προεπιλεγμένη τιμή: "},
	 	{"J2EE WSA0122", "Παρουσιάστηκε εξαίρεση Ε/Ε κατά τη δημιουργία κλάσεων wrapper. {0}"},
	 	{"J2EE WSA0123", "Παρουσιάστηκε εξαίρεση κατά τη δημιουργία κλάσεων wrapper. {0}"},
	 	{"J2EE WSA0124", "Δεν έχουν προσδιοριστεί οι κατάλογοι δεδομένων εισόδου ή εξόδου! {0}"},
	 	{"J2EE WSA0125", "dataBinding=false: δεν υποστηρίζεται σε υπηρεσίες ιστού (web) με κωδικοποίηση RPC."},
	 	{"J2EE WSA0126", "Δεν βρέθηκε ορισμός υπηρεσίας στο WSDL."},
	 	{"J2EE WSA0127", "Σφάλμα: Δεν είναι δυνατή η φόρτωση της κλάσης: {0}"},
	 	{"J2EE WSA0128", "Δεν είναι δυνατή η επεξεργασία WSDL αφηρημένου τύπου. Προσθέστε τα στοιχεία <binding> και <service> στο WSDL."},
	 	{"J2EE WSA0129", "Μη έγκυρη τιμή σχετικού uri: \"{0}\" έχει καθοριστεί για την επιλογή [{1}]."},
	 	{"J2EE WSA0130", "Η τιμή της επιλογής [{1}]:\"{0}\" πρέπει να είναι σχετική, όχι απόλυτη."},
	 	{"J2EE WSA0131", "Η μη υποστηριζόμενη θύρα με το όνομα {0} καταργήθηκε από το wsdl που δημιουργήθηκε."},
	 	{"J2EE WSA0132", "Η υπηρεσία με το όνομα {0} καταργήθηκε από το wsdl που συσκευάστηκε."}
	
	};
  
	/**
	 * Returns the static contents array itself rather than a copy, so every instance of this class
	 * returns the same table.
	 */
	protected java.lang.Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Looks up the message for resId and fills in params. The bundle is resolved by the name of
	 * the base class AssemblerMessageBundle, not this class's name. ResourceBundle.getBundle then
	 * searches that family's candidate names under the default locale. For example, with a Greek
	 * default locale the search reaches AssemblerMessageBundle_el and this table is used.
	 */
	public static String getString(String resId, Object[] params)
	{
		// The null check limits the getBundle search to the first call. Later calls reuse the
		// cached bundle even if the default locale has changed since.
		if (m_resourceBdl == null)
			m_resourceBdl = ResourceBundle.getBundle(AssemblerMessageBundle.class.getName());
		// Hands the cached bundle, key and parameters to the three-argument getString inherited
		// from BaseMessageBundle. The number and order of params must match the placeholders in
		// the row for resId.
		return getString(m_resourceBdl, resId, params);
	}
}
