/*
 * Supplies the message table for the "_iw" locale variant of the assembler's message bundle, where
 * each key is a constant of the form "J2EE WSA" plus a four-digit number.
 * ResourceBundle.getBundle, when asked for the base name
 * oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle with an iw (Hebrew) locale, looks for a class
 * with this suffixed name and reads its key and pattern pairs through getContents. The static
 * getString resolves a bundle once, caches it in a static field, and passes the key and arguments
 * to an inherited helper that builds the text. loadClass and rethrow let that first lookup raise a
 * missing class as an unchecked error.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Locale variant of the assembler message bundle. Its name ends in "_iw", which is the suffix
 * ResourceBundle.getBundle appends to the base name when it searches for the iw (Hebrew) locale.
 * All its state is static, so every instance and every caller of the static getString shares the
 * same table and the same cached bundle.
 */
public class AssemblerMessageBundle_iw extends BaseMessageBundle {

    /**
     * Stays null until the first call to getString, then holds the bundle that getBundle chose for
     * the default locale at that moment. Later calls reuse it, so a change to the default locale
     * after the first lookup does not switch the language of later messages.
     */
    private static ResourceBundle m_resourceBdl = null;

    /**
     * Every key in this class is "J2EE WSA" followed by a four-digit number, running from 0001 to
     * 0132 in declaration order. Lookups compare string values, so a caller may pass the constant
     * or an equal literal. Constants without public are package-private and can be named only from
     * oracle.j2ee.ws.tools.wsa. This key's pattern takes one argument, {0}.
     */
    static final String USAGE2 = "J2EE WSA0001";

    /**
     * Numbered 0002, after USAGE2, so the number suffix in a name does not follow key order. Its
     * pattern is a plain ASCII command line with no placeholders, so any arguments passed with it
     * have nothing to fill.
     */
    static final String USAGE1 = "J2EE WSA0002";

    /**
     * Pattern takes no arguments.
     */
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";

    /**
     * Pattern takes two arguments: {0} first, then {1}.
     */
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";

    /**
     * Pattern takes three arguments, {0}, {1} and {2}. If the text is built with
     * java.text.MessageFormat, a placeholder with no matching argument is printed as the literal
     * "{2}" and is not treated as an error.
     */
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";

    /**
     * Pattern takes no arguments and ends with a full stop.
     */
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";

    /**
     * Pattern takes no arguments.
     */
    public static final String PROXY_MULTI = "J2EE WSA0007";

    /**
     * Pattern takes two arguments. The {1} is wrapped in double quotes, which MessageFormat prints
     * as ordinary characters.
     */
    public static final String PACKAGE_NAME = "J2EE WSA0008";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String OPTIONAL = "J2EE WSA0009";

    /**
     * Pattern takes no arguments.
     */
    public static final String WSIF_SQL = "J2EE WSA0010";

    /**
     * Pattern takes two arguments, {0} and {1}.
     */
    public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";

    /**
     * Pattern takes two arguments, {0} and {1}, separated by a colon.
     */
    public static final String URL_INVALID = "J2EE WSA0012";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String IGNORE_OPTION = "J2EE WSA0014";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String NS_PREFIX = "J2EE WSA0015";

    /**
     * Distinct from TASK_PORTTYPE (0026). Its pattern takes one argument, {0}, and contains the
     * literal text <portType>.
     */
    public static final String TASK_PORTTYPE2 = "J2EE WSA0016";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String NO_INNERCS = "J2EE WSA0017";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String RECEIVE = "J2EE WSA0018";

    /**
     * Package-private key whose pattern takes one argument, {0}, after a colon.
     */
    static final String PARSE_ERROR = "J2EE WSA0019";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String PACKAGE_CLASS = "J2EE WSA0020";

    /**
     * Pattern takes no arguments.
     */
    public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";

    /**
     * Pattern takes one argument. The placeholder is written ''{0}''. Under MessageFormat quoting
     * each doubled apostrophe prints as one apostrophe, and {0} stays live, so an argument of "x"
     * shows as 'x'.
     */
    public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";

    /**
     * Pattern takes no arguments and refers to wsa.jar by name.
     */
    public static final String NO_WSAJAR = "J2EE WSA0023";

    /**
     * Pattern takes no arguments and ends with a colon.
     */
    public static final String WSAJAR_MANIFEST = "J2EE WSA0024";

    /**
     * Pattern takes no arguments.
     */
    public static final String PORT_WSIF_EJB = "J2EE WSA0025";

    /**
     * Pattern takes one argument, {0}, and refers to both <port> and <portType>.
     */
    public static final String TASK_PORTTYPE = "J2EE WSA0026";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String EJB_COMPILE = "J2EE WSA0027";

    /**
     * Pattern takes no arguments.
     */
    public static final String WSIF_FLAGS = "J2EE WSA0028";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String OPTION_BOOLEAN = "J2EE WSA0029";

    /**
     * Pattern takes no arguments.
     */
    public static final String SCHEMA_ONE = "J2EE WSA0030";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String TASK_PORT = "J2EE WSA0031";

    /**
     * Separate key from WSIF_EJB (0059). Pattern takes no arguments.
     */
    public static final String WSIF_EJB2 = "J2EE WSA0032";

    /**
     * Package-private key whose pattern takes one argument, {0}. Separate from
     * WSDL_VALIDATION_EXCEPTION (0077).
     */
    static final String WSDL_VALIDATION = "J2EE WSA0033";

    /**
     * Package-private key whose pattern takes no arguments and ends with a colon.
     */
    static final String VALUE_POSSIBLE = "J2EE WSA0034";

    /**
     * Pattern takes one argument, "{0}" in double quotes, and ends with a trailing space.
     */
    public static final String OPTION_INVALID = "J2EE WSA0035";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String INVALID_WSDL = "J2EE WSA0036";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String NO_ANNOMETHOD = "J2EE WSA0037";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";

    /**
     * Package-private key whose pattern takes one argument, {0}. Its doubled apostrophes surround
     * the word javac, not the placeholder, and print as single apostrophes under MessageFormat.
     */
    static final String COMPILE_ERROR = "J2EE WSA0039";

    /**
     * Pattern takes one argument, {0}. This is a different key from FILE_NOT_FOUND (0100).
     */
    public static final String FILE_NOT_EXIST = "J2EE WSA0040";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String TASK_OPTION = "J2EE WSA0041";

    /**
     * Pattern takes no arguments.
     */
    public static final String PORTTYPE_PORT = "J2EE WSA0042";

    /**
     * Pattern takes no arguments.
     */
    public static final String MESSAGE_FORMAT = "J2EE WSA0043";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String EMPTY_STRING = "J2EE WSA0044";

    /**
     * Pattern takes no arguments.
     */
    public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String USER_CLASSPATH = "J2EE WSA0046";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String EJB_PORT = "J2EE WSA0047";

    /**
     * Pattern takes two arguments, each inside square brackets: [{0}] and [{1}].
     */
    public static final String OPTION_DIR_SAME = "J2EE WSA0048";

    /**
     * Pattern takes no arguments.
     */
    public static final String SOAP_MULTI = "J2EE WSA0049";

    /**
     * Pattern takes no arguments.
     */
    public static final String PORT_SOAP = "J2EE WSA0050";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String COMPILE_COMMAND = "J2EE WSA0051";

    /**
     * Package-private key whose pattern takes one argument, written ''{0}'', which MessageFormat
     * prints between single apostrophes.
     */
    static final String ARGNAME_NOT_FOUND = "J2EE WSA0052";

    /**
     * Pattern takes two arguments: "{0}" in double quotes, then {1}. Separate key from
     * FILE_INVALID2 (0062).
     */
    public static final String FILE_INVALID = "J2EE WSA0053";

    /**
     * Package-private key whose pattern takes two arguments, {0} and {1}.
     */
    static final String JNDIARG_IGNORE = "J2EE WSA0054";

    /**
     * Pattern takes one argument, "{0}" in double quotes.
     */
    public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String WSDL_MIX = "J2EE WSA0057";

    /**
     * Pattern takes no arguments.
     */
    public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";

    /**
     * Pattern takes no arguments.
     */
    public static final String WSIF_EJB = "J2EE WSA0059";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String TIMEOUT_SCOPE = "J2EE WSA0060";

    /**
     * Pattern takes two arguments, {0} and {1}.
     */
    public static final String DIR_INVALID = "J2EE WSA0061";

    /**
     * Pattern takes one argument, [{0}] in square brackets.
     */
    public static final String FILE_INVALID2 = "J2EE WSA0062";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String OPTION_MISSING = "J2EE WSA0064";

    /**
     * Pattern takes no arguments.
     */
    public static final String PORT_WSIF = "J2EE WSA0065";

    /**
     * Package-private key whose pattern is a short prefix followed by one argument, {0}.
     */
    static final String ERROR = "J2EE WSA0066";

    /**
     * Pattern takes no arguments and names sendQueueLocation and sendConnectionFactoryLocation
     * literally.
     */
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";

    /**
     * Package-private key whose pattern takes no arguments and ends with a colon. Distinct from
     * USAGE1 and USAGE2.
     */
    static final String USAGE = "J2EE WSA0070";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String COMPILE_EXP = "J2EE WSA0071";

    /**
     * Package-private key whose pattern takes no arguments.
     */
    static final String REQUIRE = "J2EE WSA0072";

    /**
     * Takes the most arguments of any pattern here, four: {0} and {1} at the start, ''{2}''
     * printed between apostrophes, and {3} at the end. A caller must pass at least four values to
     * fill every slot.
     */
    static final String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";

    /**
     * Package-private key whose pattern takes one argument, [{0}] in square brackets.
     */
    static final String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";

    /**
     * Package-private key whose pattern takes one argument, {0}.
     */
    static final String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";

    /**
     * Pattern takes one argument, "{0}" in double quotes.
     */
    public static final String BINDING_NAME_UNIQUE = "J2EE WSA0079";

    /**
     * Pattern takes no arguments and names replyToQueueLocation and
     * replyToConnectionFactoryLocation literally.
     */
    public static final String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";

    /**
     * Pattern takes no arguments and names ddFileName and genQos literally.
     */
    public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";

    /**
     * Pattern takes no arguments.
     */
    public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";

    /**
     * Pattern takes no arguments and names callScope literally.
     */
    public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";

    /**
     * Pattern takes no arguments and names callScope literally.
     */
    public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";

    /**
     * Pattern takes no arguments.
     */
    public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";

    /**
     * Pattern takes two arguments: {0}, then "{1}" in double quotes.
     */
    public static final String INVALID_INITPARAM = "J2EE WSA0088";

    /**
     * Pattern takes one argument, {0}, and names SOAPMessageHandler.name literally.
     */
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";

    /**
     * Pattern takes one argument, {0}, and names SOAPMessageHandler.className literally.
     */
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";

    /**
     * Pattern takes two arguments: ''{0}'', printed between apostrophes, and {1}.
     */
    public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";

    /**
     * Pattern takes two arguments, {0} and {1}, and names serviceName literally.
     */
    public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";

    /**
     * Pattern takes three arguments: "{0}" in double quotes, [{1}] in square brackets, and {2}.
     */
    public static final String INVALID_NAME = "J2EE WSA0095";

    /**
     * Pattern takes three arguments: "{0}" and "{1}" in double quotes, then {2}.
     */
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";

    /**
     * Pattern takes one argument, "{0}" in double quotes.
     */
    public static final String IGNORE_WARFILE = "J2EE WSA0097";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";

    /**
     * Pattern takes no arguments.
     */
    public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String FILE_NOT_FOUND = "J2EE WSA0100";

    /**
     * Pattern takes one argument, {0}, and names web.xml and oracle-webservices.xml literally.
     */
    public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";

    /**
     * Pattern takes two arguments, "{0}" and {1}, and names the ".java" suffix literally.
     */
    public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";

    /**
     * Pattern takes no arguments and names tools.jar and the webservices/lib directory literally.
     */
    public static final String COPY_TOOLS_JAR = "J2EE WSA0103";

    /**
     * Pattern takes no arguments.
     */
    public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";

    /**
     * Pattern takes no arguments.
     */
    public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";

    /**
     * Pattern takes no arguments and names config.xml.
     */
    public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";

    /**
     * Pattern starts with its only argument, {0}, so the text begins with the value the caller
     * passes.
     */
    public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";

    /**
     * Pattern takes two arguments, {0} and {1}.
     */
    public static final String INVALID_OPTION = "J2EE WSA0113";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";

    /**
     * Pattern uses {0} twice, and the second use is followed directly by Location. For example, an
     * argument of "send" appears once as send and once as sendLocation, so one value fills both
     * places.
     */
    public static final String OPTION_DEPRECATED = "J2EE WSA0115";

    /**
     * Pattern takes one argument, {0}, and names endpointAddress literally.
     */
    public static final String INVALID_URL = "J2EE WSA0116";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String ABORT_COMMAND = "J2EE WSA0117";

    /**
     * Pattern takes two arguments joined by a literal arrow: {0} ----> {1}.
     */
    public static final String GENERATING_WRAPPER = "J2EE WSA0118";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";

    /**
     * Pattern takes no arguments.
     */
    public static final String COMPILATION_FAILED = "J2EE WSA0120";

    /**
     * Pattern takes no arguments and ends with a colon.
     */
    public static final String VALUE_DEFAULT = "J2EE WSA0121";

    /**
     * Pattern takes one argument, {0}, after the literal word IOException.
     */
    public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";

    /**
     * Pattern takes no arguments, names dataBinding=false literally, and ends with a trailing
     * space.
     */
    public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";

    /**
     * Pattern takes no arguments.
     */
    public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";

    /**
     * Pattern takes no arguments.
     */
    public static final String ABSTRACT_WSDL = "J2EE WSA0128";

    /**
     * Pattern takes two arguments: "{0}" in double quotes, then [{1}] in square brackets.
     */
    public static final String INVALID_ARG_URI = "J2EE WSA0129";

    /**
     * Pattern prints [{1}] before "{0}", so the caller's arguments do not appear in index order.
     * With params {"a/b", "wsdl"}, "wsdl" fills the brackets and "a/b" the quotes.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";

    /**
     * Pattern takes one argument, {0}.
     */
    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";

    /**
     * Last key, numbered 0132. Its pattern takes one argument, {0}.
     */
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

    /**
     * Each row is a {key, pattern} pair, and the key comes from one of the constants above. Each
     * of the 132 constants has one row, in the same order as the declarations. Lookups go through
     * ResourceBundle, so a key missing from this table is looked up in the parent bundle. A
     * pattern's placeholder count sets how many params a caller should supply. The table is static
     * and shared by all instances.
     */
    static final Object[][] contents = {
            { USAGE2,
                    "\u05db\u05d0\u05e9\u05e8 \u05d4\u05e4\u05e7\u05d5\u05d3\u05d4 \u05d9\u05db\u05d5\u05dc\u05d4 \u05dc\u05d4\u05d9\u05d5\u05ea \u05d0\u05d7\u05ea \u05de\u05ea\u05d5\u05da: {0}" },
            { USAGE1, "java -jar wsa.jar -<command> -debug -help" },
            { PORT_WSIF_SQL, "\u05de\u05d7\u05d9\u05d9\u05d1 dataSource \u05d0\u05d5 dbUser \u05e2\u05dd dbConnection" },
            {
                    WSIF_BINDING_PORT,
                    "\u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05d4\u05d2\u05d3\u05d9\u05e8 \u05db\u05e8\u05d9\u05db\u05d5\u05ea wsif \u05d5\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8\u05d9\u05dd \u05e1\u05e4\u05e6\u05d9\u05e4\u05d9\u05d9\u05dd \u05dc\u05d9\u05e6\u05d9\u05d0\u05d4 \u05db\u05d2\u05d5\u05df {0} \u05d5-{1}" },
            {
                    SOAP_MULTI_PORT,
                    "\u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05d4\u05d2\u05d3\u05d9\u05e8 \u05d2\u05e8\u05e1\u05d0\u05d5\u05ea soap \u05de\u05e8\u05d5\u05d1\u05d5\u05ea \u05d5\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8\u05d9\u05dd \u05e1\u05e4\u05e6\u05d9\u05e4\u05d9\u05d9\u05dd \u05dc\u05d9\u05e6\u05d9\u05d0\u05d4 \u05db\u05d2\u05d5\u05df {0}, {1} \u05d5-{2}" },
            { VALIDATION_UNKNOWN, "\u05d7\u05e8\u05d9\u05d2 \u05d0\u05d9\u05de\u05d5\u05ea \u05dc\u05d0 \u05d9\u05d3\u05d5\u05e2." },
            { PROXY_MULTI, "\u05dc\u05e4\u05e7\u05d5\u05d3\u05d4 \u05de\u05d5\u05ea\u05e8 \u05e8\u05e7 \u05de\u05d5\u05e4\u05e2 \u05d0\u05d7\u05d3 \u05e9\u05dc \u05ea\u05d5\u05d5\u05d9\u05ea proxy." },
            { PACKAGE_NAME, "\u05e2\u05e8\u05da \u05dc\u05d0 \u05ea\u05e7\u05e3 \u05dc\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {0}: \"{1}\"" },
            { OPTIONAL, "\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8\u05d9\u05dd \u05d0\u05d5\u05e4\u05e6\u05d9\u05d5\u05e0\u05dc\u05d9\u05d9\u05dd" },
            { WSIF_SQL, "\u05dc\u05db\u05e8\u05d9\u05db\u05ea WSIF DB \u05d9\u05e9 \u05dc\u05e1\u05e4\u05e7 dbUser/dbConnection \u05d0\u05d5 \u05de\u05e7\u05d5\u05e8 \u05e0\u05ea\u05d5\u05e0\u05d9\u05dd" },
            { SEND_RECEIVE_FACTORY, "\u05d7\u05d5\u05d1\u05d4 \u05dc\u05e6\u05d9\u05d9\u05df \u05d0\u05d7\u05d3 \u05de\u05d4\u05e9\u05e0\u05d9\u05d9\u05dd: {0} \u05d0\u05d5 {1}." },
            { URL_INVALID, "\u05e1\u05d5\u05e4\u05e7\u05d4 \u05db\u05ea\u05d5\u05d1\u05ea URL \u05dc\u05d0 \u05ea\u05e7\u05e4\u05d4 \u05e2\u05d1\u05d5\u05e8 {0} : {1}" },
            {
                    SERVLET_NAME_NOT_FOUND,
                    "\u05e9\u05dd \u05d4-Servlet {0} \u05dc\u05d0 \u05e7\u05d9\u05d9\u05dd \u05d1-web.xml." },
            { IGNORE_OPTION, "\u05d4\u05de\u05e2\u05e8\u05db\u05ea \u05de\u05ea\u05e2\u05dc\u05de\u05ea \u05de-{0} \u05d1\u05ea\u05d5\u05d5\u05d9\u05ea \u05d9\u05e6\u05d9\u05d0\u05d4." },
            { NS_PREFIX, "\u05ea\u05d7\u05d9\u05dc\u05d9\u05ea namespace \u05dc\u05d0 \u05de\u05d5\u05db\u05e8\u05ea: {0}" },
            { TASK_PORTTYPE2, "\u05d4\u05de\u05e9\u05d9\u05de\u05d4 {0} \u05dc\u05d0 \u05ea\u05d5\u05de\u05db\u05ea \u05d1-<portType> \u05db\u05de\u05e8\u05db\u05d9\u05d1 \u05d1\u05df." },
            { NO_INNERCS, "\u05d7\u05e9\u05d9\u05e4\u05ea \u05e9\u05d9\u05d8\u05ea \u05de\u05d7\u05dc\u05e7\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea \u05dc\u05d0 \u05e0\u05ea\u05de\u05db\u05ea: {0}" },
            { RECEIVE, "\u05d4\u05ea\u05e7\u05d1\u05dc" },
            { PARSE_ERROR, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05e0\u05d9\u05ea\u05d5\u05d7: {0}" },
            { PACKAGE_CLASS, "\u05d4\u05de\u05d7\u05dc\u05e7\u05d4 \u05d7\u05d9\u05d9\u05d1\u05ea \u05dc\u05d4\u05d9\u05d5\u05ea \u05d1\u05de\u05d0\u05e8\u05d6: {0}" },
            { PORT_WSIF_EJB_JNDI, "\u05e9\u05e9\u05dd Jndi \u05d0\u05d9\u05e0\u05d5 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d9\u05d5\u05ea null \u05e2\u05d1\u05d5\u05e8 \u05d9\u05e6\u05d9\u05d0\u05ea WSIF Ejb." },
            { UNSUPPORT_COMMAND, "\u05e4\u05e7\u05d5\u05d3\u05d4 \u05dc\u05d0 \u05e0\u05ea\u05de\u05db\u05ea ''{0}''" },
            { NO_WSAJAR, "wsa.jar \u05dc\u05d0 \u05e0\u05de\u05e6\u05d0." },
            { WSAJAR_MANIFEST, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d4\u05d1\u05d0\u05ea manifest \u05de-wsa.jar:" },
            { PORT_WSIF_EJB, "\u05e9\u05dd \u05d4\u05de\u05d7\u05dc\u05e7\u05d4 \u05d0\u05d9\u05e0\u05d5 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d9\u05d5\u05ea null \u05e2\u05d1\u05d5\u05e8 \u05d9\u05e6\u05d9\u05d0\u05ea WSIF Ejb." },
            {
                    TASK_PORTTYPE,
                    "\u05d4\u05de\u05e9\u05d9\u05de\u05d4 {0} \u05dc\u05d0 \u05ea\u05d5\u05de\u05db\u05ea \u05d1-<port> \u05d5-<portType> \u05d1\u05d5 \u05d6\u05de\u05e0\u05d9\u05ea \u05db\u05de\u05e8\u05db\u05d9\u05d1\u05d9 \u05d1\u05df \u05d9\u05e9\u05d9\u05e8\u05d9\u05dd. \u05d4\u05e4\u05d5\u05da \u05d0\u05ea \u05d4\u05ea\u05d5\u05d5\u05d9\u05ea <port> \u05dc\u05d1\u05df \u05e9\u05dc \u05d4\u05ea\u05d5\u05d5\u05d9\u05ea <portType> \u05d0\u05d5 \u05d4\u05e1\u05e8 \u05d0\u05ea \u05d4\u05ea\u05d5\u05d5\u05d9\u05ea <portType>." },
            { EJB_COMPILE, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d4\u05d9\u05d3\u05d5\u05e8 \u05de\u05d7\u05dc\u05e7\u05d5\u05ea ejb wrapper." },
            { WSIF_FLAGS, "\u05dc\u05d0 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d9\u05d5\u05ea \u05d9\u05d5\u05ea\u05e8 \u05de\u05d3\u05d2\u05dc wsif \u05d0\u05d7\u05d3" },
            { OPTION_BOOLEAN, "\u05d4\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {0} \u05d7\u05d9\u05d9\u05d1 \u05dc\u05e7\u05d1\u05dc \u05e2\u05e8\u05da \u05e9\u05dc \u05d0\u05de\u05ea \u05d0\u05d5 \u05e9\u05e7\u05e8" },
            { SCHEMA_ONE, "\u05de\u05d5\u05ea\u05e8\u05ea \u05e1\u05db\u05de\u05d4 \u05d0\u05d7\u05ea \u05d1\u05dc\u05d1\u05d3" },
            { TASK_PORT, "\u05d4\u05de\u05e9\u05d9\u05de\u05d4 {0} \u05dc\u05d0 \u05ea\u05d5\u05de\u05db\u05ea \u05d1-<port> \u05db\u05de\u05e8\u05db\u05d9\u05d1 \u05d1\u05df" },
            { WSIF_EJB2, "\u05d9\u05e9 \u05dc\u05e1\u05e4\u05e7 \u05e9\u05dd EJB Jndi \u05dc\u05db\u05e8\u05d9\u05db\u05ea WSIF EJB" },
            {
                    WSDL_VALIDATION,
                    "\u05d0\u05d9\u05de\u05d5\u05ea WSDL \u05e0\u05db\u05e9\u05dc. {0}" },
            { VALUE_POSSIBLE, "\u05e2\u05e8\u05db\u05d9\u05dd \u05d0\u05e4\u05e9\u05e8\u05d9\u05d9\u05dd:" },
            { OPTION_INVALID, "\u05e2\u05e8\u05da \u05dc\u05d0 \u05ea\u05e7\u05e3 \u05dc\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 \"{0}\" " },
            { INVALID_WSDL, "WSDL \u05dc\u05d0 \u05ea\u05e7\u05e3: {0}" },
            {
                    NO_ANNOMETHOD,
                    "\u05dc\u05d0 \u05e0\u05de\u05e6\u05d0\u05d5 \u05e9\u05d9\u05d8\u05d5\u05ea \u05e2\u05dd \u05d4\u05e2\u05e8\u05d5\u05ea, \u05d4\u05d7\u05d5\u05e9\u05e4\u05d5\u05ea \u05db\u05dc \u05e9\u05d9\u05d8\u05d4 \u05e6\u05d9\u05d1\u05d5\u05e8\u05d9\u05ea \u05e9\u05d0\u05d9\u05e0\u05d4 \u05e1\u05d5\u05e4\u05d9\u05ea \u05d5\u05d0\u05d9\u05e0\u05d4 \u05e1\u05d8\u05d8\u05d9\u05ea, \u05db\u05e4\u05e2\u05d5\u05dc\u05ea WSDL." },
            { TRY_SHORT_CMDLINE_COMPILE, "\u05de\u05e0\u05e1\u05d4 \u05dc\u05d4\u05d3\u05e8 \u05e9\u05d5\u05d1 \u05e2\u05dd \u05e9\u05d5\u05e8\u05ea \u05e4\u05e7\u05d5\u05d3\u05d4 \u05e7\u05e6\u05e8\u05d4 \u05d9\u05d5\u05ea\u05e8." },
            {
                    COMPILE_ERROR,
                    "\u05d4\u05ea\u05d2\u05dc\u05d4 \u05d7\u05e8\u05d9\u05d2 \u05d1\u05de\u05d4\u05dc\u05da \u05d4\u05d9\u05d3\u05d5\u05e8. \u05d5\u05d3\u05d0 \u05e9-''javac'' \u05e0\u05de\u05e6\u05d0 \u05d1\u05e0\u05ea\u05d9\u05d1: {0}." },
            {
                    FILE_NOT_EXIST,
                    "\u05d4\u05e7\u05d5\u05d1\u05e5/\u05e1\u05e4\u05e8\u05d9\u05d9\u05d4 {0} \u05e9\u05e6\u05d5\u05d9\u05e0\u05d5 \u05dc\u05d0 \u05e7\u05d9\u05d9\u05de\u05d9\u05dd." },
            { TASK_OPTION, "\u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05d4\u05d2\u05d3\u05d9\u05e8 \u05d0\u05ea {0} \u05db\u05d0\u05e4\u05e9\u05e8\u05d5\u05ea \u05e2\u05d1\u05d5\u05e8 \u05de\u05e9\u05d9\u05de\u05d4 \u05d5\u05d2\u05dd \u05dc\u05ea\u05ea \u05dc\u05d4 \u05ea\u05d5\u05d5\u05d9\u05ea <portType>." },
            {
                    PORTTYPE_PORT,
                    "\u05d1\u05de\u05e7\u05e8\u05d4 \u05e9\u05dc \u05d9\u05e6\u05d9\u05d0\u05d5\u05ea \u05de\u05e8\u05d5\u05d1\u05d5\u05ea, \u05dc\u05ea\u05d5\u05d5\u05d9\u05ea <portType> \u05e6\u05e8\u05d9\u05db\u05d4 \u05dc\u05d4\u05d9\u05d5\u05ea \u05ea\u05d5\u05d5\u05d9\u05ea \u05d1\u05df <port> \u05d4\u05de\u05e6\u05d9\u05d9\u05e0\u05ea uri." },
            {
                    MESSAGE_FORMAT,
                    "\u05d0\u05d9\u05df \u05ea\u05de\u05d9\u05db\u05d4 \u05dc\u05ea\u05d1\u05e0\u05d9\u05ea \u05d4\u05d4\u05d5\u05d3\u05e2\u05d4 \u05d4\u05de\u05e7\u05d5\u05d3\u05d3\u05ea \u05e9\u05dc \u05d4\u05de\u05e1\u05de\u05da." },
            { EMPTY_STRING, "\u05de\u05d7\u05e8\u05d5\u05d6\u05ea \u05e8\u05d9\u05e7\u05d4 \u05d1\u05dc\u05ea\u05d9 \u05e6\u05e4\u05d5\u05d9\u05d4 \u05d1\u05de\u05d9\u05e7\u05d5\u05dd \u05e9\u05dc \u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {0}" },
            {
                    WSIF_CLASS_IMPL,
                    "\u05dc\u05db\u05e8\u05d9\u05db\u05d5\u05ea WSIF \u05d9\u05e9 \u05dc\u05e1\u05e4\u05e7 \u05e9\u05dd \u05de\u05d7\u05dc\u05e7\u05ea \u05de\u05d9\u05de\u05d5\u05e9" },
            { USER_CLASSPATH, "classpath \u05d4\u05de\u05e9\u05ea\u05de\u05e9 \u05d4\u05d5\u05d0 {0}" },
            { EJB_PORT, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d9\u05e6\u05d9\u05e8\u05ea \u05d9\u05e6\u05d9\u05d0\u05d4 ejb." },
            {
                    OPTION_DIR_SAME,
                    "\u05d4\u05d0\u05e4\u05e9\u05e8\u05d5\u05d9\u05d5\u05ea [{0}] \u05d5-[{1}] \u05dc\u05d0 \u05d9\u05db\u05d5\u05dc\u05d5\u05ea \u05dc\u05d4\u05e6\u05d1\u05d9\u05e2 \u05dc\u05d0\u05d5\u05ea\u05d4 \u05e1\u05e4\u05e8\u05d9\u05d9\u05d4." },
            {
                    SOAP_MULTI,
                    "\u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05d4\u05d2\u05d3\u05d9\u05e8 \u05ea\u05d5\u05d5\u05d9\u05ea <port> \u05d0\u05dd \u05d2\u05e8\u05e1\u05ea soap \u05d4\u05d9\u05d0 '1.1,1.2'. \u05d4\u05e9\u05ea\u05de\u05e9 \u05d1\u05d2\u05e8\u05e1\u05ea soap \u05d9\u05d7\u05d9\u05d3\u05d4 \u05d0\u05d5 \u05d4\u05d2\u05d3\u05e8 \u05d2\u05e8\u05e1\u05ea soap \u05dc\u05db\u05dc <port>." },
            { PORT_SOAP, "\u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05e6\u05d9\u05d9\u05df \u05d2\u05e8\u05e1\u05d0\u05d5\u05ea soap \u05de\u05e8\u05d5\u05d1\u05d5\u05ea \u05d1\u05ea\u05d5\u05d5\u05d9\u05ea <port>." },
            {
                    COMPILE_COMMAND,
                    "\u05e4\u05e7\u05d5\u05d3\u05ea \u05d4\u05d4\u05d9\u05d3\u05d5\u05e8 \u05d4\u05d9\u05d0 {0}" },
            {
                    ARGNAME_NOT_FOUND,
                    "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea: \u05e9\u05dd \u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 \u05dc\u05d0 \u05e0\u05de\u05e6\u05d0 ''{0}''" },
            {
                    FILE_INVALID,
                    "\u05e9\u05dd \u05e7\u05d5\u05d1\u05e5 \u05dc\u05d0 \u05ea\u05e7\u05e3: \"{0}\" \u05e6\u05d5\u05d9\u05df \u05e2\u05d1\u05d5\u05e8 {1}. \u05d9\u05e9 \u05dc\u05e6\u05d9\u05d9\u05df \u05e7\u05d5\u05d1\u05e5 \u05d5\u05dc\u05d0 \u05e1\u05e4\u05e8\u05d9\u05d9\u05d4." },
            {
                    JNDIARG_IGNORE,
                    "\u05d4\u05de\u05e2\u05e8\u05db\u05ea \u05de\u05ea\u05e2\u05dc\u05de\u05ea \u05de\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {0} \u05de\u05db\u05d9\u05d5\u05d5\u05df \u05d4\u05d5\u05d0 \u05de\u05e9\u05de\u05e9 \u05e8\u05e7 \u05db\u05d0\u05e9\u05e8 \u05de\u05e6\u05d9\u05d9\u05e0\u05d9\u05dd \u05d0\u05ea \u05d4\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {1}" },
            {
                    PORT_NAME_UNIQUE,
                    "\u05e0\u05de\u05e6\u05d0 \u05e9\u05dd \u05d9\u05e6\u05d9\u05d0\u05d4 \u05db\u05e4\u05d5\u05dc \"{0}\". \u05e9\u05e0\u05d4 \u05d0\u05ea \u05e9\u05de\u05d5\u05ea \u05db\u05dc \u05d4\u05d9\u05e6\u05d9\u05d0\u05d5\u05ea \u05dc\u05e2\u05e8\u05db\u05d9\u05dd \u05d9\u05d9\u05d7\u05d5\u05d3\u05d9\u05d9\u05dd." },
            { JAVAFILE_NOT_FOUND, "\u05e7\u05d5\u05d1\u05e5 Java \u05dc\u05d0 \u05e0\u05de\u05e6\u05d0: {0}" },
            {
                    WSDL_MIX,
                    "\u05d4-wsdl \u05de\u05db\u05d9\u05dc \u05ea\u05e2\u05e8\u05d5\u05d1\u05ea \u05e1\u05d2\u05e0\u05d5\u05e0\u05d5\u05ea \u05e9\u05dc \u05de\u05e1\u05de\u05da \u05d5-rpc. \u05e6\u05e8\u05d9\u05da \u05dc\u05ea\u05e7\u05df \u05d0\u05ea \u05d4-wsdl \u05e9\u05e0\u05d5\u05e6\u05e8 \u05db\u05d3\u05d9 \u05e9\u05d9\u05e4\u05e2\u05dc \u05e0\u05db\u05d5\u05df." },
            {
                    PORT_NAME_REQUIRED,
                    "\u05d0\u05dd \u05de\u05e6\u05d9\u05d9\u05e0\u05d9\u05dd \u05d9\u05e6\u05d9\u05d0\u05d5\u05ea \u05de\u05e8\u05d5\u05d1\u05d5\u05ea, \u05dc\u05db\u05dc \u05d9\u05e6\u05d9\u05d0\u05d4 \u05d7\u05d9\u05d9\u05d1 \u05dc\u05d4\u05d9\u05d5\u05ea \u05e9\u05dd." },
            {
                    WSIF_EJB,
                    "\u05dc\u05db\u05e8\u05d9\u05db\u05d4 WSIF EJB, \u05d9\u05e9 \u05dc\u05e1\u05e4\u05e7 \u05e9\u05dd EJB Jndi \u05d5\u05e9\u05dd \u05de\u05d7\u05dc\u05e7\u05d4" },
            { TIMEOUT_SCOPE, "\u05d9\u05e9 \u05dc\u05d4\u05d2\u05d3\u05d9\u05e8 \u05e4\u05e1\u05e7 \u05d6\u05de\u05df \u05dc\u05ea\u05d7\u05d5\u05dd \u05de\u05d5\u05e9\u05d1 \u05d1\u05dc\u05d1\u05d3." },
            { DIR_INVALID, "\u05d4\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {0} \u05d7\u05d9\u05d9\u05d1 \u05dc\u05d4\u05d9\u05d5\u05ea \u05e1\u05e4\u05e8\u05d9\u05d9\u05d4 \u05d5\u05d0\u05d9\u05dc\u05d5 {1} \u05db\u05d1\u05e8 \u05e7\u05d9\u05d9\u05dd \u05db\u05e7\u05d5\u05d1\u05e5." },
            { FILE_INVALID2, "\u05d4\u05e7\u05d5\u05d1\u05e5 \u05e9\u05e6\u05d5\u05d9\u05df [{0}] \u05d0\u05d9\u05e0\u05d5 \u05e7\u05d5\u05d1\u05e5 \u05ea\u05e7\u05e3." },
            { EXCEPTION_VALIDATION, "\u05e9\u05d2\u05d9\u05d0\u05ea \u05ea\u05e7\u05e4\u05d5\u05ea: {0}" },
            { OPTION_MISSING, "\u05d7\u05d5\u05d1\u05d4 \u05dc\u05e6\u05d9\u05d9\u05df \u05e2\u05e8\u05da \u05e2\u05d1\u05d5\u05e8 {0}" },
            {
                    PORT_WSIF,
                    "\u05e9\u05dd \u05de\u05d7\u05dc\u05e7\u05d4 \u05d0\u05d9\u05e0\u05d5 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d9\u05d5\u05ea null \u05e2\u05d1\u05d5\u05e8 \u05d9\u05e6\u05d9\u05d0\u05ea WSIF Java." },
            { ERROR, "\u05e9\u05d2\u05d9\u05d0\u05d4: {0}" },
            { JNDI_SEND_TUPLE_REQUIRED, "\u05dc\u05ea\u05e2\u05d1\u05d5\u05e8\u05ea jms \u05e0\u05d3\u05e8\u05e9\u05d9\u05dd sendQueueLocation \u05d5\u05d2\u05dd sendConnectionFactoryLocation." },
            { OPTION_MULTIPLE, "\u05d0\u05e1\u05d5\u05e8 \u05dc\u05d4\u05d2\u05d3\u05d9\u05e8 \u05d0\u05ea \u05d4\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {0} \u05d9\u05d5\u05ea\u05e8 \u05de\u05e4\u05e2\u05dd \u05d0\u05d7\u05ea" },
            { UNKNOWN_OPTION, "\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 \u05dc\u05d0 \u05de\u05d5\u05db\u05e8: {0}" },
            { USAGE, "\u05e9\u05d9\u05de\u05d5\u05e9:" },
            { COMPILE_EXP, "\u05d7\u05e8\u05d9\u05d2 \u05d1\u05d6\u05de\u05df \u05d4\u05d4\u05d9\u05d3\u05d5\u05e8." },
            { REQUIRE, "\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8\u05d9\u05dd \u05e0\u05d3\u05e8\u05e9\u05d9\u05dd" },
            { IGNORE_UNRECOGNIZED_TAG, "{0} {1} \u05d4\u05ea\u05d5\u05db\u05e0\u05d4 \u05de\u05ea\u05e2\u05dc\u05de\u05ea \u05de\u05ea\u05d5\u05d5\u05d9\u05ea \u05dc\u05d0 \u05de\u05d5\u05db\u05e8\u05ea ''{2}'' \u05e9\u05dc \u05de\u05d7\u05dc\u05e7\u05d4: {3}" },
            { STATIC_METHOD_NOT_EXPOSED, "\u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05d7\u05e9\u05d5\u05e3 \u05d0\u05ea \u05d4\u05e9\u05d9\u05d8\u05d4 \u05d4\u05e1\u05d8\u05d8\u05d9\u05ea [{0}] \u05db\u05e4\u05e2\u05d5\u05dc\u05ea \u05e9\u05d9\u05e8\u05d5\u05ea \u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8." },
            {
                    OVERLOADED_METHODS_NOT_SUPPORTED,
                    "\u05e9\u05d9\u05d8\u05d5\u05ea \u05e2\u05de\u05d5\u05e1\u05d5\u05ea \u05de\u05d3\u05d9 \u05dc\u05d0 \u05e0\u05ea\u05de\u05db\u05d5\u05ea. \u05d4\u05e9\u05d9\u05d8\u05d4 \u05d4\u05de\u05e4\u05d9\u05e8\u05d4: {0}" },
            { FAILED_TO_COPY_RESOURCE, "\u05d4\u05e2\u05ea\u05e7\u05ea \u05de\u05e9\u05d0\u05d1 \u05e0\u05db\u05e9\u05dc\u05d4: {0}" },
            { WSDL_VALIDATION_EXCEPTION, "\u05d4\u05ea\u05d2\u05dc\u05d4 \u05d7\u05e8\u05d9\u05d2 \u05d0\u05d9\u05de\u05d5\u05ea WSDL: {0}" },
            {
                    PROXY_OPTION_WITH_PROXY_TAG,
                    "\u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05e9\u05d9\u05d4\u05d9\u05d5 \u05d1\u05d5-\u05d6\u05de\u05e0\u05d9\u05ea \u05ea\u05d5\u05d5\u05d9\u05ea proxy \u05d5\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 {0}." },
            { BINDING_NAME_UNIQUE, "\u05e0\u05de\u05e6\u05d0 \u05e9\u05dd \u05db\u05e8\u05d9\u05db\u05d4 \u05db\u05e4\u05d5\u05dc \"{0}\". \u05e9\u05e0\u05d4 \u05d0\u05ea \u05db\u05dc \u05e9\u05de\u05d5\u05ea \u05d4\u05db\u05e8\u05d9\u05db\u05d5\u05ea \u05dc\u05e2\u05e8\u05db\u05d9\u05dd \u05d9\u05d9\u05d7\u05d5\u05d3\u05d9\u05d9\u05dd." },
            {
                    JNDI_REPLY_TUPLE_REQUIRED,
                    "\u05dc\u05ea\u05e2\u05d1\u05d5\u05e8\u05ea jms \u05e0\u05d3\u05e8\u05e9\u05d9\u05dd replyToQueueLocation \u05d5\u05d2\u05dd replyToConnectionFactoryLocation." },
            { PROXY_TAG_NOT_SUPPORTED, "\u05e4\u05e7\u05d5\u05d3\u05d4 {0} \u05dc\u05d0 \u05ea\u05d5\u05de\u05db\u05ea \u05d1\u05ea\u05d5\u05d5\u05d9\u05ea \u05d4-proxy." },
            { QOS_AND_PDD_REQUIRED, "\u05d9\u05e9 \u05dc\u05e6\u05d9\u05d9\u05df \u05d0\u05ea \u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 ddFileName \u05db\u05d0\u05e9\u05e8 genQos \u05d4\u05d5\u05d0 '\u05d0\u05de\u05ea'" },
            {
                    TIMEOUT_WITHOUT_SESSION,
                    "\u05db\u05e9\u05de\u05d5\u05d2\u05d3\u05e8 \u05e4\u05e1\u05e7 \u05d6\u05de\u05df, \u05de\u05d5\u05e9\u05d1 \u05d0\u05d9\u05e0\u05d5 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d9\u05d5\u05ea \u05e9\u05e7\u05e8" },
            {
                    CALLSCOPE_CONFLICT_SESSION,
                    "\u05db\u05e9\u05de\u05d5\u05d2\u05d3\u05e8 callScope, \u05de\u05d5\u05e9\u05d1 \u05d0\u05d9\u05e0\u05d5 \u05d9\u05db\u05d5\u05dc \u05dc\u05d4\u05d9\u05d5\u05ea \u05d0\u05de\u05ea" },
            {
                    CALLSCOPE_CONFLICT_TIMEOUT,
                    "\u05db\u05e9\u05de\u05d5\u05d2\u05d3\u05e8 callScope, \u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d4\u05d2\u05d3\u05d9\u05e8 \u05e4\u05e1\u05e7 \u05d6\u05de\u05df" },
            {
                    IGNORE_RECOVERABLE,
                    "\u05de\u05ea\u05e2\u05dc\u05dd \u05de\u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8 \u05e0\u05d9\u05ea\u05df \u05dc\u05e9\u05d7\u05d6\u05d5\u05e8 \u05de\u05db\u05d9\u05d5\u05d5\u05df \u05e9\u05d4\u05de\u05d5\u05e9\u05d1 \u05d4\u05d5\u05d0 \u05e9\u05e7\u05e8" },
            { ERROR_GENERATING_PROXY, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d9\u05e6\u05d9\u05e8\u05ea proxy: {0}" },
            {
                    INVALID_INITPARAM,
                    "initParam \u05dc\u05d0 \u05ea\u05e7\u05e3: {0}. \u05d4\u05e9\u05dd \u05d5\u05d4\u05e2\u05e8\u05da \u05ea\u05d7\u05d5\u05de\u05d9\u05dd \u05e2\u05dc \u05d9\u05d3\u05d9 \"{1}\"" },
            {
                    SOAPMESSAGEHANDLER_NAME_REQUIRED,
                    "\u05e0\u05d3\u05e8\u05e9 SOAPMessageHandler.name: {0}" },
            {
                    SOAPMESSAGEHANDLER_CLASS_REQUIRED,
                    "\u05e0\u05d3\u05e8\u05e9 SOAPMessageHandler.className: {0}" },
            {
                    UNRECOGNIZED_TAG_FIELD,
                    "\u05de\u05ea\u05e2\u05dc\u05dd \u05de\u05ea\u05d5\u05d5\u05d9\u05ea \u05dc\u05d0 \u05de\u05d5\u05db\u05e8\u05ea ''{0}'' \u05e9\u05dc \u05e9\u05d3\u05d4: {1}" },
            {
                    IMPL_CLASS_NOT_LOADED,
                    "\u05e1\u05d9\u05d5\u05d5\u05d2 \u05d4\u05de\u05d9\u05de\u05d5\u05e9 {0} \u05dc\u05d0 \u05e0\u05d8\u05e2\u05df. \u05d5\u05d3\u05d0 \u05e9\u05d4-classpath \u05e0\u05db\u05d5\u05df." },
            {
                    MULTIPLE_SERVICE_ELEMENTS,
                    "\u05d4-wsdl {0} \u05de\u05db\u05d9\u05dc \u05de\u05e8\u05db\u05d9\u05d1\u05d9 \u05e9\u05d9\u05e8\u05d5\u05ea \u05de\u05e8\u05d5\u05d1\u05d9\u05dd \u05d5\u05dc\u05d0 \u05e6\u05d5\u05d9\u05df serviceName. \u05d4\u05e9\u05d9\u05e8\u05d5\u05ea \u05d9\u05e2\u05d5\u05d1\u05d3 \u05e2\u05dd \u05d4\u05e9\u05dd \u05e9\u05dc {1}." },
            { DEFAULTING_PACKAGE_NAME, "\u05e2\u05d5\u05d1\u05e8 \u05dc\u05d1\u05e8\u05d9\u05e8\u05ea \u05d4\u05de\u05d7\u05d3\u05dc {0} \u05e9\u05dc \u05e9\u05dd \u05de\u05d0\u05e8\u05d6" },
            { INVALID_NAME, "\u05e0\u05de\u05e6\u05d0 \u05ea\u05d5 \u05dc\u05d0 \u05ea\u05e7\u05e3 \"{0}\" \u05d1\u05e2\u05e8\u05da \u05e9\u05dc \u05d0\u05e4\u05e9\u05e8\u05d5\u05ea [{1}]: {2}" },
            { ERROR_COPY_DEPENDENCY, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05d1\u05d4\u05e2\u05ea\u05e7\u05ea \u05d4\u05ea\u05dc\u05d5\u05ea \"{0}\" \u05d0\u05dc \"{1}\": {2}" },
            {
                    IGNORE_WARFILE,
                    "\u05dc\u05d0 \u05e0\u05d5\u05e6\u05e8 \u05d4\u05e7\u05e9\u05e8 \u05d1\u05e2\u05dc \u05de\u05e9\u05de\u05e2\u05d5\u05ea \u05e2\u05d1\u05d5\u05e8 \u05e7\u05d5\u05d1\u05e5 war \"{0}\". \u05d4\u05ea\u05e2\u05dc\u05dd \u05de\u05e8\u05e9\u05d5\u05de\u05d4 \u05d6\u05d5." },
            {
                    AUTO_GEN_WAR_CONTEXT,
                    "\u05e0\u05de\u05e6\u05d0\u05d5 \u05e7\u05d5\u05d1\u05e6\u05d9 WAR \u05de\u05e8\u05d5\u05d1\u05d9\u05dd \u05d1\u05e1\u05e4\u05e8\u05d9\u05d9\u05ea \u05d4-ear staging: {0}. \u05e6\u05d5\u05e8 \u05d4\u05e7\u05e9\u05e8 \u05d4\u05de\u05d1\u05d5\u05e1\u05e1 \u05e2\u05dc \u05db\u05dc \u05e9\u05dd \u05e7\u05d5\u05d1\u05e5 WAR." },
            {
                    MISSING_SERVICE_ELEMENT,
                    "\u05de\u05e8\u05db\u05d9\u05d1 <\u05e9\u05d9\u05e8\u05d5\u05ea> \u05dc\u05d0 \u05e0\u05de\u05e6\u05d0 \u05d1-WSDL." },
            { FILE_NOT_FOUND, "\u05d4\u05e7\u05d5\u05d1\u05e5 {0} \u05d0\u05d9\u05e0\u05d5 \u05e7\u05d9\u05d9\u05dd." },
            {
                    UNABLE_TO_DELETE_SERVICE,
                    "\u05dc\u05d0 \u05e0\u05de\u05e6\u05d0 \u05d4\u05e9\u05d9\u05e8\u05d5\u05ea \u05e2\u05dd \u05d4-uri {0} \u05d1\u05e7\u05d1\u05e6\u05d9\u05dd web.xml \u05d0\u05d5 oracle-webservices.xml" },
            {
                    INVALID_JAVA_FILENAME,
                    "\u05e9\u05dd \u05e7\u05d5\u05d1\u05e5 \u05dc\u05d0 \u05ea\u05e7\u05e3 \u05e9\u05dc \u05de\u05e7\u05d5\u05e8 Java: \"{0}\" \u05e6\u05d5\u05d9\u05df \u05e2\u05d1\u05d5\u05e8 {1}. \u05e7\u05d5\u05d1\u05e5 \u05de\u05e7\u05d5\u05e8 Java \u05d7\u05d9\u05d9\u05d1 \u05dc\u05d4\u05d9\u05d5\u05ea \u05e2\u05dd \u05e1\u05d9\u05d5\u05de\u05ea \".java\"." },
            {
                    COPY_TOOLS_JAR,
                    "\u05d4\u05e2\u05ea\u05e7 \u05d0\u05ea tools.jar (from <java_home>/lib directory) \u05dc\u05e1\u05e4\u05e8\u05d9\u05d9\u05d4 webservices/lib \u05d5\u05e0\u05e1\u05d4 \u05e9\u05d5\u05d1." },
            { CONFIG_XML_INCORRECT, "\u05e9\u05d2\u05d9\u05d0\u05d4: \u05e7\u05d5\u05d1\u05e5 xml \u05e9\u05dc \u05d4\u05ea\u05e6\u05d5\u05e8\u05d4 \u05de\u05db\u05d9\u05dc \u05de\u05e8\u05db\u05d9\u05d1 \u05e9\u05d4\u05d5\u05d0 \u05e9\u05d2\u05d5\u05d9 \u05d0\u05d5 \u05e8\u05d9\u05e7." },
            { INSUFFICIENT_ARGUMENTS, "\u05d0\u05d9\u05df \u05de\u05e1\u05e4\u05d9\u05e7 \u05d0\u05e8\u05d2\u05d5\u05de\u05e0\u05d8\u05d9\u05dd" },
            {
                    CONFIG_XML_NOT_FOUND,
                    "\u05d1\u05e1\u05e4\u05e8\u05d9\u05d9\u05ea \u05d4\u05d4\u05e8\u05e6\u05d4 \u05dc\u05d0 \u05e0\u05de\u05e6\u05d0 \u05e7\u05d5\u05d1\u05e5 \u05d1\u05e9\u05dd 'config.xml'." },
            { CONFIG_FILE_NOT_EXIST, "{0} \u05d0\u05d9\u05e0\u05d5 \u05e7\u05d9\u05d9\u05dd!" },
            { MODE_TAG_NOT_FOUND, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea: \u05dc\u05d0 \u05e0\u05de\u05e6\u05d0\u05d4 \u05ea\u05d5\u05d5\u05d9\u05ea \u05de\u05e6\u05d1\u05d9\u05dd \u05d0\u05d7\u05ea \u05d1\u05d3\u05d9\u05d5\u05e7 \u05d1\u05e7\u05d5\u05d1\u05e5 \u05d4\u05ea\u05e6\u05d5\u05e8\u05d4 {0}" },
            {
                    OPTION_TAG_NOT_FOUND,
                    "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea: \u05dc\u05d0 \u05e0\u05de\u05e6\u05d0\u05d4 \u05ea\u05d5\u05d5\u05d9\u05ea \u05d0\u05e4\u05e9\u05e8\u05d5\u05d9\u05d5\u05ea \u05d0\u05d7\u05ea \u05d1\u05d3\u05d9\u05d5\u05e7 \u05d1\u05e7\u05d5\u05d1\u05e5 \u05d4\u05ea\u05e6\u05d5\u05e8\u05d4 {0}" },
            { CANNOT_LOCAL_CONFIG_FILE, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea: \u05d0\u05d9 \u05d0\u05e4\u05e9\u05e8 \u05dc\u05d8\u05e2\u05d5\u05df \u05d0\u05ea \u05e7\u05d5\u05d1\u05e5 \u05d4\u05ea\u05e6\u05d5\u05e8\u05d4 \u05e9\u05dc \u05e9\u05d5\u05e8\u05ea \u05e4\u05e7\u05d5\u05d3\u05d4 {0}" },
            { CANNOT_PARSE_CONFIG_FILE, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea \u05d1\u05e0\u05d9\u05ea\u05d5\u05d7 \u05e7\u05d5\u05d1\u05e5 \u05ea\u05e6\u05d5\u05e8\u05d4 \u05e9\u05dc \u05e9\u05d5\u05e8\u05ea \u05e4\u05e7\u05d5\u05d3\u05d4 {0}" },
            { INVALID_DEFAULT_VALUE, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea: \u05dc\u05d0 \u05e6\u05d5\u05d9\u05df \u05e2\u05e8\u05da \u05d1\u05e8\u05d9\u05e8\u05ea \u05de\u05d7\u05d3\u05dc \u05d1\u05e1\u05e4\u05d9\u05e8\u05d4 \u05e9\u05e6\u05d5\u05d9\u05e0\u05d4: {0}" },
            { INVALID_OPTION, "\u05e9\u05d2\u05d9\u05d0\u05d4 \u05e4\u05e0\u05d9\u05de\u05d9\u05ea: \u05d4\u05d0\u05e4\u05e9\u05e8\u05d5\u05ea {0} \u05d1\u05d4\u05e4\u05e0\u05d9\u05d9\u05ea \u05d4\u05de\u05e6\u05d1 {1} \u05d0\u05d9\u05e0\u05d4 \u05e7\u05d9\u05d9\u05de\u05ea" },
            {
                    INVALID_STATEFUL_CONFIG,
                    "\u05d0\u05d6\u05d4\u05e8\u05d4: \u05ea\u05e6\u05d5\u05e8\u05ea stateful \u05dc\u05d0 \u05ea\u05e7\u05e4\u05d4 {0}" },
            { OPTION_DEPRECATED, "{0} \u05d0\u05d9\u05e0\u05d5 \u05d1\u05e9\u05d9\u05de\u05d5\u05e9. \u05d1\u05de\u05e7\u05d5\u05de\u05d5 \u05d4\u05e9\u05ea\u05de\u05e9 \u05d1-{0}Location." },
            { INVALID_URL, "\u05d4\u05de\u05e2\u05e8\u05db\u05ea \u05d4\u05ea\u05e2\u05dc\u05de\u05d4 \u05de-endpointAddress URL \u05dc\u05d0 \u05ea\u05e7\u05e3 {0}" },
            { ABORT_COMMAND, "\u05e0\u05d8\u05d9\u05e9\u05ea \u05e4\u05e7\u05d5\u05d3\u05d4 {0}" },
            { GENERATING_WRAPPER, "\u05d9\u05e6\u05d9\u05e8\u05ea Wrapper \u05e2\u05d1\u05d5\u05e8 {0} ----> {1}" },
            { CORBA_INTERFACE_NOTFOUND, "\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05de\u05e6\u05d5\u05d0 \u05d0\u05ea \u05de\u05d7\u05dc\u05e7\u05ea Interface {0}." },
            { COMPILATION_FAILED, "\u05d4\u05d4\u05d9\u05d3\u05d5\u05e8 \u05e0\u05db\u05e9\u05dc!!!" },
            { VALUE_DEFAULT, "\u05e2\u05e8\u05da \u05d1\u05e8\u05d9\u05e8\u05ea \u05de\u05d7\u05d3\u05dc:" },
            { CORBA_GENWRAPPER_IOEXCEPTION, "IOException \u05d1\u05e2\u05ea \u05d9\u05e6\u05d9\u05e8\u05ea \u05de\u05d7\u05dc\u05e7\u05d5\u05ea wrapper. {0}" },
            { CORBA_GENWRAPPER_EXCEPTION, "\u05d7\u05e8\u05d9\u05d2 \u05d1\u05e2\u05ea \u05d9\u05e6\u05d9\u05e8\u05ea \u05de\u05d7\u05dc\u05e7\u05d5\u05ea wrapper. {0}" },
            {
                    CORBA_GENWRAPPER_NULL_DIRECTORIES,
                    "\u05dc\u05d0 \u05e6\u05d5\u05d9\u05e0\u05d5 \u05e1\u05e4\u05e8\u05d9\u05d5\u05ea \u05e7\u05dc\u05d8 \u05d0\u05d5 \u05e4\u05dc\u05d8! {0}" },
            {
                    NOT_SUPPORT_RPCENCODED_NODATABINDING,
                    "dataBinding=false \u05d0\u05d9\u05e0\u05d5 \u05e0\u05ea\u05de\u05da \u05e2\u05dd \u05e9\u05d9\u05e8\u05d5\u05ea\u05d9 \u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8 \u05d1\u05e7\u05d9\u05d3\u05d5\u05d3 RPC. " },
            { NO_SERVICE_IN_WSDL, "\u05dc\u05d0 \u05e0\u05de\u05e6\u05d0\u05d4 \u05d4\u05d2\u05d3\u05e8\u05ea \u05e9\u05d9\u05e8\u05d5\u05ea \u05d1-WSDL." },
            { ERROR_LOADING_CLASS, "\u05e9\u05d2\u05d9\u05d0\u05d4: \u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05d8\u05e2\u05d5\u05df \u05d0\u05ea \u05d4\u05de\u05d7\u05dc\u05e7\u05d4: {0}" },
            { ABSTRACT_WSDL, "\u05dc\u05d0 \u05e0\u05d9\u05ea\u05df \u05dc\u05e2\u05d1\u05d3 WSDL \u05de\u05d5\u05e4\u05e9\u05d8. \u05d4\u05d5\u05e1\u05e3 \u05d0\u05ea \u05d4\u05d0\u05dc\u05de\u05e0\u05d8\u05d9\u05dd <\u05db\u05e8\u05d9\u05db\u05d4> \u05d5-<\u05e9\u05d9\u05e8\u05d5\u05ea> \u05dc-WSDL." },
            {
                    INVALID_ARG_URI,
                    "\u05e2\u05e8\u05da URI \u05d9\u05d7\u05e1\u05d9 \u05d1\u05dc\u05ea\u05d9 \u05ea\u05e7\u05e3: \"{0}\" \u05e6\u05d5\u05d9\u05df \u05e2\u05d1\u05d5\u05e8 \u05d4\u05d0\u05e4\u05e9\u05e8\u05d5\u05ea [{1}]." },
            {
                    INVALID_ARG_URI2,
                    "\u05d4\u05e2\u05e8\u05da \u05e9\u05dc \u05d4\u05d0\u05e4\u05e9\u05e8\u05d5\u05ea [{1}]:\"{0}\" \u05d0\u05de\u05d5\u05e8 \u05dc\u05d4\u05d9\u05d5\u05ea \u05d9\u05d7\u05e1\u05d9, \u05dc\u05d0 \u05de\u05d5\u05d7\u05dc\u05d8." },
            { REMOVED_PORT_FROM_WSDL, "\u05d9\u05e6\u05d9\u05d0\u05d4 \u05e9\u05d0\u05d9\u05e0\u05d4 \u05e0\u05ea\u05de\u05db\u05ea \u05d1\u05e9\u05dd {0} \u05d4\u05d5\u05e1\u05e8\u05d4 \u05de\u05d4- wsdl \u05e9\u05e0\u05d5\u05e6\u05e8." },
            { REMOVED_SERVICE_FROM_WSDL, "\u05d4\u05e9\u05d9\u05e8\u05d5\u05ea \u05d1\u05e9\u05dd {0} \u05d4\u05d5\u05e1\u05e8 \u05de\u05d4-wsdl \u05d4\u05d0\u05e8\u05d5\u05d6." } };

    /**
     * Returns the shared static array itself, not a copy, so anything that writes into the
     * returned rows changes the messages for every user of this class. The bundle machinery calls
     * this to read the key and pattern pairs.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Looks up resId in the bundle for the JVM's default locale and hands the bundle, key and
     * params to the inherited three-argument getString, which builds the final text. The bundle is
     * found under the base name AssemblerMessageBundle, not this class's name, so calling this
     * method through the _iw class still returns text in whatever language the default locale
     * selects. For example, getString(FILE_NOT_FOUND, new Object[] {"a.wsdl"}) searches for key
     * "J2EE WSA0100".
     */
    public static String getString(String resId, Object[] params) {
        // Only the first call pays for getBundle. Afterwards the cached bundle is reused as it is.
        if (m_resourceBdl == null) {
            // The nested ternary loads the base bundle class by name only while
            // assemblerMessageBundleClass is null, caches it, and passes its fully qualified name
            // to getBundle as the base name. If that class cannot be found, loadClass throws
            // NoClassDefFoundError and m_resourceBdl stays null, so the next call tries again.
            m_resourceBdl = ResourceBundle.getBundle((assemblerMessageBundleClass ==
                    null ? (assemblerMessageBundleClass =
                            loadClass("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) :
                    assemblerMessageBundleClass)
                            .getName());
        }
        // Resolves to the inherited overload that takes a bundle, key and arguments, not to this
        // method, because the first argument's type is ResourceBundle.
        return getString(m_resourceBdl, resId, params);
    }

    /**
     * Holds the Class loaded for the base bundle name. It is filled the first time getString needs
     * it and stays null if loading failed.
     */
    static Class assemblerMessageBundleClass;

    /**
     * Loads className with Class.forName, using the caller's class loader and running static
     * initialisers. The method declares no checked exceptions even though lookup can fail. On
     * success it returns the Class, and on failure it always throws and never returns null.
     */
    static Class loadClass(String className) {
        try {
            try {
                // A class that exists but fails to initialise raises an Error here, not
                // ClassNotFoundException, so that Error skips the inner catch and reaches the
                // outer one unchanged.
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Converts the checked ClassNotFoundException into NoClassDefFoundError with the
                // original as its cause. Because initCause is declared to return Throwable, this
                // throw is typed as Throwable, and the outer catch is what keeps the method from
                // needing a throws clause.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            // Sends any caught Throwable, including the NoClassDefFoundError built above, back out
            // through rethrow without wrapping it. Writing throw before the call tells the
            // compiler this path never completes normally, so no return statement is needed.
            throw rethrow(t);
        }
    }

    // Throws the given throwable unchecked, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased to Throwable at run time, so it cannot fail, and the original
        // object is thrown with its type and stack trace intact. Because T is inferred as an
        // unchecked type at the call site, the compiler requires no throws clause. The declared
        // RuntimeException return value is never produced.
        throw (T) thrown;
    }
}
