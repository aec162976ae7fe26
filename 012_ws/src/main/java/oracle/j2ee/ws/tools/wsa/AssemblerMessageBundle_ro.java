/*
 * Supplies the Romanian texts for the assembler's diagnostic and usage messages as a table of
 * key/text rows, along with a static lookup helper. Each string constant below holds one message
 * key. The static block at the end fills contents with one row per key, and getContents hands that
 * table to the BaseMessageBundle machinery. getString works differently: on its first call it
 * resolves a bundle for the base name AssemblerMessageBundle under the JVM default locale and
 * caches it in m_resourceBdl. It then passes that bundle, the key and the arguments to the
 * inherited getString(ResourceBundle, String, Object[]). So calling getString on this class does
 * not force the Romanian table to be used; the default locale decides which variant answers.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The _ro suffix is what ResourceBundle.getBundle matches when it builds candidate class names for
 * a Romanian locale from the base name AssemblerMessageBundle, so renaming the class stops that
 * lookup from finding it.
 */
public class AssemblerMessageBundle_ro extends BaseMessageBundle {

    /**
     * Holds one {key, text} row per message and is assigned once, by the static block at the end
     * of the class. The field is final, but the array and its rows are not, so every holder of the
     * reference returned by getContents shares the same rows.
     */
    static final Object[][] contents;

    /**
     * Returns the shared table itself rather than a copy. The static initializer has run before
     * any instance exists, so the result is the fully built table and never null.
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    /**
     * Bundle resolved for the default locale; it stays null until a first getString call resolves
     * one. Once set it is never refreshed, so changing the JVM default locale afterwards does not
     * change which variant's texts this class returns.
     */
    private static ResourceBundle m_resourceBdl = null;

    /**
     * Resolves the cached bundle if needed, then passes it with resId and params to the inherited
     * three-argument getString. Callers pass one of the key constants below. For example,
     * PACKAGE_NAME is J2EE WSA0008, whose row here holds the placeholders {0} and {1}, so a call
     * for that key is meant to supply two values in that order.
     */
    public static String getString(String resId, Object params[]) {
        // Only the first call pays for the lookup. If getBundle throws MissingResourceException,
        // the assignment never happens, the field stays null and the next call tries again.
        if (m_resourceBdl == null) {
            // The base name comes from AssemblerMessageBundle, not from this class, so getBundle
            // walks the candidate chain for that family. Under a Romanian default locale that
            // chain reaches AssemblerMessageBundle_ro; under other locales another variant or
            // AssemblerMessageBundle itself answers.
            String clsName = AssemblerMessageBundle.class.getName();
            // The bundle resolved for the default locale is kept as a plain ResourceBundle, since
            // a locale variant need not extend AssemblerMessageBundle.
            m_resourceBdl = ResourceBundle.getBundle(clsName);
        }
        // resId should be one of the keys that appear as the first element of a row in contents,
        // and params should cover every numbered placeholder in that key's text.
        return getString(m_resourceBdl, resId, params);
    }

    /**
     * Message keys follow. Each value is the key of exactly one row in contents, so changing a
     * value here without changing the matching row makes the lookup miss. Some keys, such as
     * USAGE2 and USAGE1, are package-private and reachable only from this package, while others
     * are public. USAGE2 is J2EE WSA0001, whose row carries a single placeholder {0}; USAGE1 is
     * J2EE WSA0002, whose row has no placeholder.
     */
    static final String USAGE2 = "J2EE WSA0001";

    static final String USAGE1 = "J2EE WSA0002";

    /**
     * PORT_WSIF_SQL (J2EE WSA0003) and WSIF_SQL (J2EE WSA0010) are separate keys with separate
     * rows, and neither row has a placeholder.
     */
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";

    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";

    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";

    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";

    public static final String PROXY_MULTI = "J2EE WSA0007";

    public static final String PACKAGE_NAME = "J2EE WSA0008";

    /**
     * OPTIONAL, like REQUIRE (J2EE WSA0072) and USAGE (J2EE WSA0070), maps to a short
     * heading-style row with no placeholder, so fetching it needs no arguments.
     */
    static final String OPTIONAL = "J2EE WSA0009";

    public static final String WSIF_SQL = "J2EE WSA0010";

    public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";

    /**
     * URL_INVALID (J2EE WSA0012) has {0} and {1} in its row, so two values are expected, first the
     * argument name and then the rejected URL.
     */
    public static final String URL_INVALID = "J2EE WSA0012";

    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";

    public static final String IGNORE_OPTION = "J2EE WSA0014";

    static final String NS_PREFIX = "J2EE WSA0015";

    /**
     * TASK_PORTTYPE2 (J2EE WSA0016) and TASK_PORTTYPE (J2EE WSA0026) are distinct keys with
     * distinct rows, and both texts take the task name as {0}.
     */
    public static final String TASK_PORTTYPE2 = "J2EE WSA0016";

    static final String NO_INNERCS = "J2EE WSA0017";

    /**
     * RECEIVE (J2EE WSA0018) maps to a single-word row with no placeholder.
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
     * EMPTY_STRING (J2EE WSA0044) has one placeholder, {0}, which stands for the position of the
     * argument in the message text.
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

    /**
     * PORT_NAME_UNIQUE (J2EE WSA0055) and BINDING_NAME_UNIQUE (J2EE WSA0079) each quote the
     * duplicate name as {0} inside escaped double quotes.
     */
    public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";

    public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";

    static final String WSDL_MIX = "J2EE WSA0057";

    public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";

    public static final String WSIF_EJB = "J2EE WSA0059";

    /**
     * TIMEOUT_SCOPE (J2EE WSA0060) is package-private, and its row has no placeholder.
     */
    static final String TIMEOUT_SCOPE = "J2EE WSA0060";

    public static final String DIR_INVALID = "J2EE WSA0061";

    public static final String FILE_INVALID2 = "J2EE WSA0062";

    public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";

    public static final String OPTION_MISSING = "J2EE WSA0064";

    public static final String PORT_WSIF = "J2EE WSA0065";

    static final String ERROR = "J2EE WSA0066";

    /**
     * JNDI_SEND_TUPLE_REQUIRED (J2EE WSA0067) and JNDI_REPLY_TUPLE_REQUIRED (J2EE WSA0080) have no
     * placeholders. Their rows name the required properties verbatim, for example
     * sendQueueLocation and replyToQueueLocation.
     */
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";

    public static final String OPTION_MULTIPLE = "J2EE WSA0068";

    public static final String UNKNOWN_OPTION = "J2EE WSA0069";

    static final String USAGE = "J2EE WSA0070";

    static final String COMPILE_EXP = "J2EE WSA0071";

    static final String REQUIRE = "J2EE WSA0072";

    /**
     * IGNORE_UNRECOGNIZED_TAG (J2EE WSA0073) has the most placeholders of any row, {0} through
     * {3}, so a call for it is meant to pass four values. Its {2} sits inside doubled single
     * quotes.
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

    public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";

    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";

    /**
     * INVALID_NAME (J2EE WSA0095) takes three values: the offending character as {0}, the option
     * name as {1} and the full value as {2}.
     */
    public static final String INVALID_NAME = "J2EE WSA0095";

    /**
     * ERROR_COPY_DEPENDENCY (J2EE WSA0096) also takes three values: the dependency as {0}, the
     * target as {1} and the failure detail as {2}.
     */
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";

    public static final String IGNORE_WARFILE = "J2EE WSA0097";

    public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";

    public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";

    /**
     * FILE_NOT_FOUND (J2EE WSA0100), FILE_NOT_EXIST (J2EE WSA0040) and CONFIG_FILE_NOT_EXIST (J2EE
     * WSA0107) are three separate keys with similar texts, and each takes the path as {0}.
     */
    public static final String FILE_NOT_FOUND = "J2EE WSA0100";

    public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";

    public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";

    public static final String COPY_TOOLS_JAR = "J2EE WSA0103";

    public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";

    /**
     * INSUFFICIENT_ARGUMENTS (J2EE WSA0105) has no placeholder.
     */
    public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";

    public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";

    public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";

    public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";

    public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";

    /**
     * CANNOT_LOCAL_CONFIG_FILE (J2EE WSA0110) and CANNOT_PARSE_CONFIG_FILE (J2EE WSA0111) both
     * take the configuration file as {0}.
     */
    public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";

    public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";

    public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";

    public static final String INVALID_OPTION = "J2EE WSA0113";

    public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";

    /**
     * OPTION_DEPRECATED (J2EE WSA0115) uses {0} twice, the second time directly followed by the
     * word Location. A single value therefore fills both spots, and the second spot reads as that
     * value with Location appended.
     */
    public static final String OPTION_DEPRECATED = "J2EE WSA0115";

    public static final String INVALID_URL = "J2EE WSA0116";

    public static final String ABORT_COMMAND = "J2EE WSA0117";

    public static final String GENERATING_WRAPPER = "J2EE WSA0118";

    public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";

    public static final String COMPILATION_FAILED = "J2EE WSA0120";

    /**
     * VALUE_DEFAULT (J2EE WSA0121) has no placeholder, and its row ends with a colon and a
     * trailing space that are part of the stored text.
     */
    public static final String VALUE_DEFAULT = "J2EE WSA0121";

    public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";

    public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";

    public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";

    public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";

    public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";

    public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";

    public static final String ABSTRACT_WSDL = "J2EE WSA0128";

    public static final String INVALID_ARG_URI = "J2EE WSA0129";

    /**
     * INVALID_ARG_URI2 (J2EE WSA0130) writes {1} before {0} in its text. Placeholders are
     * numbered, not positional, so the values are passed in the same order as for INVALID_ARG_URI
     * (J2EE WSA0129): the value first, then the option name.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";

    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";

    /**
     * Keys run without gaps from J2EE WSA0001 up to this one. A new message needs both a new
     * constant and a row with the same key in contents.
     */
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

	static {
        // Built once during class initialization. Each row is a {String key, String text} pair,
        // and the keys appear in ascending order matching the constants above. Romanian letters
        // outside ASCII are written as Unicode escapes, which the Java compiler turns into the
        // characters, so the source compiles the same under any file encoding. The highest
        // placeholder index in a row tells how many values are expected; for example, J2EE WSA0005
        // has {0}, {1} and {2}. Keep the doubled single quotes in rows such as J2EE WSA0022 and
        // J2EE WSA0052 as written when editing.
        contents = new Object[][] {
        		{"J2EE WSA0001", "unde comanda poate fi una din urm\u0103toarele: {0}"},
        		{"J2EE WSA0002", "java -jar wsa.jar -<comand\u0103> -debug -help"},
        		{"J2EE WSA0003", "Necesit\u0103 fie sursa de date, fie at\u00e2t utilizatorul BD, c\u00e2t \u015fi conexiunea BD"},
        		{"J2EE WSA0004", "Nu se pot specifica leg\u0103turi WSIF \u015fi argumente specifice portului, cum ar fi {0} \u015fi {1}"},
        		{"J2EE WSA0005", "Nu se pot specifica mai multe versiuni SOAP \u015fi argumente specifice portului, cum ar fi {0}, {1} \u015fi {2}"},
        		{"J2EE WSA0006", "Excep\u0163ie de validare necunoscut\u0103."},
        		{"J2EE WSA0007", "Pentru o comand\u0103 este permis\u0103 numai o singur\u0103 apari\u0163ie a etichetei pentru proxy."},
        		{"J2EE WSA0008", "Valoare nevalid\u0103 pentru argumentul {0}: \"{1}\""},
        		{"J2EE WSA0009", "Argument(e) op\u0163ional(e)"},
        		{"J2EE WSA0010", "Pentru leg\u0103tura BD WSIF trebuie s\u0103 se furnizeze fie utilizatorul/conexiunea BD, fie sursa de date"},
        		{"J2EE WSA0011", "Trebuie s\u0103 se specifice fie {0}, fie {1}."},
        		{"J2EE WSA0012", "A fost furnizat un URL nevalid pentru {0}: {1}"},
        		{"J2EE WSA0013", "Numele servlet-ului {0} nu exist\u0103 \u00een web.xml."},
        		{"J2EE WSA0014", "Se ignor\u0103 elementul {0} \u00een eticheta pentru port."},
        		{"J2EE WSA0015", "Prefix nerecunoscut pentru spa\u0163iul de nume: {0}"},
        		{"J2EE WSA0016", "Activitatea {0} nu accept\u0103 <portType> ca element fiu."},
        		{"J2EE WSA0017", "Expunerea metodei pentru clase interne nu este acceptat\u0103: {0}"},
        		{"J2EE WSA0018", "Primit"},
        		{"J2EE WSA0019", "Eroare la interpretare: {0}"},
        		{"J2EE WSA0020", "Clasa trebuie s\u0103 se afle \u00een pachet: {0}"},
        		{"J2EE WSA0021", "Numele JNDI nu trebuie s\u0103 fie nul pentru portul EJB WSIF."},
        		{"J2EE WSA0022", "Comanda ''{0}'' nu este acceptat\u0103"},
        		{"J2EE WSA0023", "E\u015fec la c\u0103utarea fi\u015fierului wsa.jar."},
        		{"J2EE WSA0024", "Eroare la preluarea manifestului din wsa.jar:"},
        		{"J2EE WSA0025", "Numele clasei nu trebuie s\u0103 fie nul pentru portul EJB WSIF."},
        		{"J2EE WSA0026", "Activitatea {0} nu accept\u0103 simultan at\u00e2t <port>, c\u00e2t \u015fi <portType> ca elemente fiu directe. Trebuie s\u0103 crea\u0163i eticheta <port> ca fiu al etichetei <portType>, sau s\u0103 elimina\u0163i eticheta <portType>."},
        		{"J2EE WSA0027", "Eroare la compilarea claselor de wrapper-e EJB."},
        		{"J2EE WSA0028", "Nu se pot folosi mai multe marcaje WSIF."},
        		{"J2EE WSA0029", "Argumentul {0} trebuie s\u0103 aib\u0103 valoarea Adev\u0103rat (true) sau Fals (false)"},
        		{"J2EE WSA0030", "Este permis\u0103 o singur\u0103 schem\u0103"},
        		{"J2EE WSA0031", "Activitatea {0} nu accept\u0103 <port> ca element fiu"},
        		{"J2EE WSA0032", "Trebuie furnizat numele JNDI EJB pentru leg\u0103tura EJB WSIF"},
        		{"J2EE WSA0033", "Validarea elementului WSDL a e\u015fuat. {0}"},
        		{"J2EE WSA0034", "Valori posibile:"},
        		{"J2EE WSA0035", "Valoarea pentru argumentul \"{0}\" este nevalid\u0103."},
        		{"J2EE WSA0036", "WSDL nevalid: {0}"},
        		{"J2EE WSA0037", "Nu a fost g\u0103sit\u0103 nici o metod\u0103 adnotat\u0103, se expune fiecare metod\u0103 public\u0103, nestatic\u0103 \u015fi nefinal\u0103 drept opera\u0163ie WSDL."},
        		{"J2EE WSA0038", "Se \u00eencearc\u0103 din nou compilarea, cu o linie de comand\u0103 mai scurt\u0103."},
        		{"J2EE WSA0039", "A survenit o excep\u0163ie la compilare (asigura\u0163i-v\u0103 c\u0103 ''javac'' se afl\u0103 \u00een cale): {0}."},
        		{"J2EE WSA0040", "Fi\u015fierul/Directorul specificat {0} nu exist\u0103."},
        		{"J2EE WSA0041", "Nu se poate specifica {0} ca op\u0163iune pentru o activitate simultan cu o etichet\u0103 <portType>."},
        		{"J2EE WSA0042", "Eticheta <portType> trebuie s\u0103 aib\u0103 o etichet\u0103 fiu <port> care s\u0103 specifice un URI, \u00een cazul \u00een care exist\u0103 mai multe porturi."},
        		{"J2EE WSA0043", "Formatul de mesaj codat ca document nu este acceptat."},
        		{"J2EE WSA0044", "\u015eir gol nea\u015fteptat la pozi\u0163ia pentru argument {0}"},
        		{"J2EE WSA0045", "Pentru leg\u0103turile WSIF trebuie furnizat numele clasei de implementare"},
        		{"J2EE WSA0046", "Classpath-ul pentru utilizator este {0}"},
        		{"J2EE WSA0047", "Eroare la crearea portului EJB."},
        		{"J2EE WSA0048", "Op\u0163iunile [{0}] \u015fi [{1}] nu pot indica acela\u015fi director."},
        		{"J2EE WSA0049", "Nu se poate specifica o etichet\u0103 <port> dac\u0103 versiunea SOAP este '1.1,1.2'. Fie utiliza\u0163i o singur\u0103 versiune SOAP, fie specifica\u0163i c\u00e2te o versiune SOAP pentru fiecare <port>."},
        		{"J2EE WSA0050", "Nu se pot specifica mai multe versiuni SOAP \u00eentr-o etichet\u0103 <port>."},
        		{"J2EE WSA0051", "Comanda de compilare este {0}"},
        		{"J2EE WSA0052", "Eroare intern\u0103: Nu s-a g\u0103sit numele argumentului ''{0}''"},
        		{"J2EE WSA0053", "Nume de fi\u015fier nevalid: \"{0}\" specificat pentru {1}. Trebuie specificat un fi\u015fier, nu un director."},
        		{"J2EE WSA0054", "Argumentul {0} este ignorat, deoarece se utilizeaz\u0103 numai atunci c\u00e2nd a fost specificat argumentul {1}"},
        		{"J2EE WSA0055", "A fost g\u0103sit un nume de port duplicat \"{0}\". Modifica\u0163i toate numele de port la valori unice."},
        		{"J2EE WSA0056", "Fi\u015fierul Java nu a fost g\u0103sit: {0}"},
        		{"J2EE WSA0057", "Elementul WSDL con\u0163ine un amestec de stiluri Document \u015fi RPC, elementul WSDL generat va trebui modificat pentru a func\u0163iona corect."},
        		{"J2EE WSA0058", "Dac\u0103 sunt specificate mai multe porturi, fiecare port trebuie s\u0103 aib\u0103 un nume."},
        		{"J2EE WSA0059", "Pentru leg\u0103tura EJB WSIF trebuie furnizate numele JNDI EJB \u015fi numele clasei"},
        		{"J2EE WSA0060", "Durata de expirare trebuie setat\u0103 numai pentru domeniul sesiunii."},
        		{"J2EE WSA0061", "Argumentul {0} trebuie s\u0103 fie un director, iar {1} exist\u0103 deja ca fi\u015fier."},
        		{"J2EE WSA0062", "Fi\u015fierul specificat [{0}] nu este valid."},
        		{"J2EE WSA0063", "Eroare la validare: {0}"},
        		{"J2EE WSA0064", "Trebuie specificat\u0103 o valoare pentru {0}"},
        		{"J2EE WSA0065", "Numele clasei nu trebuie s\u0103 fie nul pentru portul Java WSIF."},
        		{"J2EE WSA0066", "Eroare: {0}"},
        		{"J2EE WSA0067", "At\u00e2t sendQueueLocation, c\u00e2t \u015fi sendConnectionFactoryLocation sunt obligatorii pentru transportul JMS."},
        		{"J2EE WSA0068", "Argumentul {0} nu poate fi specificat de mai multe ori"},
        		{"J2EE WSA0069", "Argumentul necunoscut: {0}"},
        		{"J2EE WSA0070", "Utilizare:"},
        		{"J2EE WSA0071", "Excep\u0163ie \u00een timpul compil\u0103rii."},
        		{"J2EE WSA0072", "Argumente obligatorii"},
        		{"J2EE WSA0073", "{0} {1} - se ignor\u0103 eticheta ''{2}'' nerecunoscut\u0103 a clasei: {3}"},
        		{"J2EE WSA0074", "metoda static\u0103 [{0}] nu poate fi expus\u0103 ca opera\u0163ie de servicii Web."},
        		{"J2EE WSA0075", "Metodele supra\u00eenc\u0103rcate nu sunt acceptate. Metod\u0103 ofensatoare: {0}"},
        		{"J2EE WSA0076", "E\u015fec la copierea resursei: {0}"},
        		{"J2EE WSA0077", "Excep\u0163ie de validare WSDL depistat\u0103: {0}"},
        		{"J2EE WSA0078", "Nu se pot specifica simultan o etichet\u0103 proxy \u015fi argumentul {0}."},
        		{"J2EE WSA0079", "A fost g\u0103sit un nume de leg\u0103tur\u0103 duplicat \"{0}\". Modifica\u0163i toate numele de leg\u0103tur\u0103 la valori unice."},
        		{"J2EE WSA0080", "At\u00e2t replyToQueueLocation, c\u00e2t \u015fi replyToConnectionFactoryLocation sunt obligatorii pentru transportul JMS."},
        		{"J2EE WSA0081", "Comanda {0} nu accept\u0103 eticheta pentru proxy."},
        		{"J2EE WSA0082", "C\u00e2nd genQos este egal cu valoarea Adev\u0103rat, trebuie specificat ddFileName pentru argument"},
        		{"J2EE WSA0083", "C\u00e2nd expirarea este setat\u0103, sesiunea nu poate avea valoarea Fals"},
        		{"J2EE WSA0084", "C\u00e2nd callScope este setat, sesiunea nu poate avea valoarea Adev\u0103rat"},
        		{"J2EE WSA0085", "C\u00e2nd callScope este setat, expirarea nu poate fi setat\u0103"},
        		{"J2EE WSA0086", "Argumentul recoverable este ignorat, deoarece sesiunea are valoarea Fals"},
        		{"J2EE WSA0087", "Eroare la generarea proxy-ului: {0}"},
        		{"J2EE WSA0088", "initParam nevalid: {0}. Numele \u015fi valoarea sunt delimitate de \"{1}\""},
        		{"J2EE WSA0089", "Este obligatoriu SOAPMessageHandler.name: {0}"},
        		{"J2EE WSA0090", "Este obligatoriu SOAPMessageHandler.className: {0}"},
        		{"J2EE WSA0091", "Se ignor\u0103 eticheta ''{0}'' nerecunoscut\u0103 din c\u00e2mpul: {1}"},
        		{"J2EE WSA0092", "Clasa de implementare {0} nu a putut fi \u00eenc\u0103rcat\u0103, verifica\u0163i dac\u0103 classpath-ul este corect"},
        		{"J2EE WSA0093", "Elementul WSDL {0} con\u0163ine mai multe elemente de servicii \u015fi nu este specificat numele de serviciu; se proceseaz\u0103 serviciul cu numele {1}."},
        		{"J2EE WSA0094", "Se prestabile\u015fte numele pachetului la {0}"},
        		{"J2EE WSA0095", "A fost g\u0103sit caracterul nevalid \"{0}\" \u00een valoarea op\u0163iunii [{1}]: {2}"},
        		{"J2EE WSA0096", "Eroare la copierea dependen\u0163ei \"{0}\" \u00een \"{1}\": {2}"},
        		{"J2EE WSA0097", "Nu se poate genera contextul semnificativ pentru fi\u015fierul WAR \"{0}\", se ignor\u0103 aceast\u0103 intrare"},
        		{"J2EE WSA0098", "Au fost g\u0103site mai multe fi\u015fiere WAR \u00een directorul de stocare intermediar\u0103 EAR: {0}. Se genereaz\u0103 context pe baza fiec\u0103rui nume de fi\u015fier WAR."},
        		{"J2EE WSA0099", "Elementul <service> nu a fost g\u0103sit \u00een WSDL."},
        		{"J2EE WSA0100", "Fi\u015fierul {0} nu exist\u0103."},
        		{"J2EE WSA0101", "Nu a putut fi g\u0103sit serviciul cu URI-ul {0} \u00een web.xml sau oracle-webservices.xml"},
        		{"J2EE WSA0102", "Numele \"{0}\" al fi\u015fierului surs\u0103 Java specificat pentru \"{1}\" este nevalid. Un fi\u015fier surs\u0103 Java trebuie s\u0103 aib\u0103 extensia \".java\"."},
        		{"J2EE WSA0103", "Copia\u0163i tools.jar (din directorul <java_home>/lib) \u00een directorul webservices/lib \u015fi \u00eencerca\u0163i din nou"},
        		{"J2EE WSA0104", "Eroare: Fi\u015fierul XML de configurare con\u0163ine un element incorect sau gol."},
        		{"J2EE WSA0105", "Argumente insuficiente"},
        		{"J2EE WSA0106", "nu a fost g\u0103sit un fi\u015fier cu numele 'config.xml' \u00een directorul de rulare"},
        		{"J2EE WSA0107", "{0} nu exist\u0103."},
        		{"J2EE WSA0108", "Eroare intern\u0103: Nu s-a putut g\u0103si o etichet\u0103 pt. moduri \u00een fi\u015fierul de configurare {0}"},
        		{"J2EE WSA0109", "Eroare intern\u0103: Nu s-a putut g\u0103si o etichet\u0103 pt. op\u0163iuni \u00een fi\u015fierul de configurare {0}"},
        		{"J2EE WSA0110", "Eroare intern\u0103: Nu s-a putut \u00eenc\u0103rca fi\u015fierul de configurare pentru linie de comand\u0103 {0}"},
        		{"J2EE WSA0111", "Eroare intern\u0103: Eroare la interpretarea fi\u015fierului de configurare pentru linie de comand\u0103 {0}"},
        		{"J2EE WSA0112", "Eroare intern\u0103: Valoarea prestabilit\u0103 nu exist\u0103 \u00een enumerarea specificat\u0103: {0}"},
        		{"J2EE WSA0113", "Eroare intern\u0103: Op\u0163iunea {0} referit\u0103 de modul {1} nu exist\u0103"},
        		{"J2EE WSA0114", "Avertisment: Configura\u0163ie de stare determinat\u0103 nevalid\u0103 {0}"},
        		{"J2EE WSA0115", "{0} a fost perimat. Utiliza\u0163i {0}Location"},
        		{"J2EE WSA0116", "Se ignor\u0103 URL-ul endpointAddress nevalid {0}"},
        		{"J2EE WSA0117", "Se abandoneaz\u0103 comanda {0}"},
        		{"J2EE WSA0118", "Se genereaz\u0103 wrapper-ul pentru {0} ----> {1}"},
        		{"J2EE WSA0119", "Clasa interfe\u0163ei {0} nu a putut fi g\u0103sit\u0103."},
        		{"J2EE WSA0120", "Compilare nereu\u015fit\u0103."},
        		{"J2EE WSA0121", "Valoare prestabilit\u0103: "},
        		{"J2EE WSA0122", "A survenit o excep\u0163ie I/O la generarea claselor de wrapper-e. {0}"},
        		{"J2EE WSA0123", "Excep\u0163ie la generarea claselor de wrapper-e. {0}"},
        		{"J2EE WSA0124", "Directoarele de intrare sau de ie\u015fire nu sunt specificate. {0}"},
        		{"J2EE WSA0125", "Serviciile Web codate RPC nu accept\u0103 valoarea false pentru dataBinding"},
        		{"J2EE WSA0126", "defini\u0163ia serviciului nu a fost g\u0103sit\u0103 \u00een WSDL."},
        		{"J2EE WSA0127", "Eroare: Nu a putut fi \u00eenc\u0103rcat\u0103 clasa: {0}"},
        		{"J2EE WSA0128", "Procesarea abstract\u0103 WSDL nu este posibil\u0103. Ad\u0103uga\u0163i \u00een WSDL elementele <binding> \u015fi <service>."},
        		{"J2EE WSA0129", "Valoarea URI relativ\u0103 \"{0}\" specificat\u0103 pentru op\u0163iunea [{1}] este nevalid\u0103."},
        		{"J2EE WSA0130", "Valoarea op\u0163iunii [{1}], \"{0}\", trebuie s\u0103 fie relativ\u0103, nu absolut\u0103."},
        		{"J2EE WSA0131", "Portul neacceptat cu numele {0} a fost eliminat din WSDL-ul generat."},
        		{"J2EE WSA0132", "Serviciul cu numele {0} a fost eliminat din WSDL-ul \u00eempachetat."}

        };
    }
}
