/*
 * Supplies Arabic message text for the web-service assembler tool. Each of 132 constant keys is
 * "J2EE WSA" followed by a four-digit number from 0001 to 0132, and each key is paired with its
 * text in the static contents table that getContents returns. The static getString entry point
 * first resolves a ResourceBundle through ResourceBundle.getBundle, using the base name of the
 * class loaded by classForName and the default locale. It caches both that Class and the bundle in
 * static fields. Every later call hands the cached bundle, the key and the caller's parameters to
 * the inherited getString helper, which builds the final message. classForName and rethrow let
 * class-loading failures escape as unchecked throwables without a throws clause.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The _ar suffix is the language suffix that ResourceBundle.getBundle appends to a base name, so
 * this class is a candidate when the lookup locale's language is ar. getBundle creates bundle
 * classes reflectively, which needs the class to stay public and keep an accessible no-argument
 * constructor. Here that is the implicit default constructor, so adding a constructor with
 * parameters would also require declaring a no-argument one. Calling the static getString through
 * this class name does not by itself select this table; the locale seen by getBundle decides which
 * variant is loaded.
 */
public class AssemblerMessageBundle_ar
        extends BaseMessageBundle {
    /**
     * Holds the bundle returned by getBundle; null means getString has not yet completed its first
     * lookup. Nothing shown resets it, so once set it keeps serving every call for the life of the
     * class. It is private to this class and separate from any bundle field other classes may
     * keep.
     */
    private static ResourceBundle m_resourceBdl = null;
    /**
     * Every key is a fixed string, "J2EE WSA" plus a zero-padded four-digit number, assigned in
     * declaration order from 0001 to 0132 with no gaps. Names do not follow the numbers: this
     * field is 0001 while USAGE1 is 0002, so go by the string value. Fields without the public
     * modifier are package-private and can only be named by code in this package. This row's text
     * refers to one placeholder, {0}.
     */
    static final String USAGE2 = "J2EE WSA0001";
    /**
     * Key 0002. Its row is plain ASCII command-line text with no placeholder, so it renders the
     * same whatever params are passed.
     */
    static final String USAGE1 = "J2EE WSA0002";
    /**
     * Public key 0003. Its row has no placeholder; the ASCII option names inside the text are
     * literal words, not slots.
     */
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";
    /**
     * Key 0004. Its row refers to two placeholders, {0} and {1}, in that order.
     */
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
    /**
     * Key 0005. Its row is the first in the table to refer to three placeholders, {0}, {1} and
     * {2}.
     */
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
    /**
     * Key 0006, a message with no placeholder, so a null or empty params array is enough for it.
     */
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
    /**
     * Key 0007, no placeholder in its row.
     */
    public static final String PROXY_MULTI = "J2EE WSA0007";
    /**
     * Key 0008. Its row refers to {0} bare and to {1} wrapped in escaped double quotes, so the
     * second parameter appears quoted in the output.
     */
    public static final String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * Package-private key 0009 with no placeholder; its text is a short label rather than a full
     * sentence.
     */
    static final String OPTIONAL = "J2EE WSA0009";
    /**
     * Key 0010, no placeholder. Its text mentions ASCII option names directly instead of taking
     * them as parameters.
     */
    public static final String WSIF_SQL = "J2EE WSA0010";
    /**
     * Key 0011. Its row refers to {0} and {1}, one for each of two alternatives the message names.
     */
    public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    /**
     * Key 0012, with {0} and {1} in its row. It is a separate key from INVALID_URL (0116), whose
     * row uses only {0}; the two are not interchangeable.
     */
    public static final String URL_INVALID = "J2EE WSA0012";
    /**
     * Package-private key 0013. Its row refers to one placeholder, {0}, followed by a literal file
     * name.
     */
    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    /**
     * Key 0014, one placeholder {0}.
     */
    public static final String IGNORE_OPTION = "J2EE WSA0014";
    /**
     * Package-private key 0015, one placeholder {0} at the end of the text.
     */
    static final String NS_PREFIX = "J2EE WSA0015";
    /**
     * Key 0016, one placeholder {0}. Compare TASK_PORTTYPE (0026) and TASK_PORT (0031), which also
     * take a single {0}.
     */
    public static final String TASK_PORTTYPE2 = "J2EE WSA0016";
    /**
     * Package-private key 0017, one placeholder {0}.
     */
    static final String NO_INNERCS = "J2EE WSA0017";
    /**
     * Package-private key 0018. Its row is a short status text with no placeholder.
     */
    static final String RECEIVE = "J2EE WSA0018";
    /**
     * Package-private key 0019, one placeholder {0} after a colon.
     */
    static final String PARSE_ERROR = "J2EE WSA0019";
    /**
     * Key 0020, one placeholder {0}.
     */
    public static final String PACKAGE_CLASS = "J2EE WSA0020";
    public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
    /**
     * Key 0022. Its row wraps {0} in doubled single quotes, ''{0}''. If the text is formatted with
     * java.text.MessageFormat, a doubled quote prints as one quote, whereas a lone quote would
     * start quoted text and hide the placeholder; keep the doubling when editing.
     */
    public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";
    /**
     * Key 0023, no placeholder.
     */
    public static final String NO_WSAJAR = "J2EE WSA0023";
    /**
     * Key 0024. Its row has no placeholder and ends in a colon followed by a space, so any detail
     * has to be joined after the looked-up text.
     */
    public static final String WSAJAR_MANIFEST = "J2EE WSA0024";
    /**
     * Key 0025, no placeholder. Compare PORT_WSIF (0065) and PORT_WSIF_EJB_JNDI (0021), also fixed
     * texts.
     */
    public static final String PORT_WSIF_EJB = "J2EE WSA0025";
    /**
     * Key 0026. Its row refers to {0} once and is one of the longest texts in the table; it holds
     * two sentences.
     */
    public static final String TASK_PORTTYPE = "J2EE WSA0026";
    /**
     * Package-private key 0027, no placeholder.
     */
    static final String EJB_COMPILE = "J2EE WSA0027";
    public static final String WSIF_FLAGS = "J2EE WSA0028";
    /**
     * Key 0029, one placeholder {0}.
     */
    public static final String OPTION_BOOLEAN = "J2EE WSA0029";
    /**
     * Key 0030, no placeholder.
     */
    public static final String SCHEMA_ONE = "J2EE WSA0030";
    public static final String TASK_PORT = "J2EE WSA0031";
    /**
     * Key 0032, no placeholder; its sibling WSIF_EJB (0059) is a different key with different
     * text.
     */
    public static final String WSIF_EJB2 = "J2EE WSA0032";
    /**
     * Package-private key 0033. Its row puts {0} after a full sentence. It is separate from
     * WSDL_VALIDATION_EXCEPTION (0077) and EXCEPTION_VALIDATION (0063), which also take one {0}.
     */
    static final String WSDL_VALIDATION = "J2EE WSA0033";
    /**
     * Package-private key 0034. Like VALUE_DEFAULT (0121), its row has no placeholder and ends in
     * a colon and a space.
     */
    static final String VALUE_POSSIBLE = "J2EE WSA0034";
    /**
     * Key 0035. Its row places {0} inside escaped double quotes, so the one parameter is shown
     * quoted.
     */
    public static final String OPTION_INVALID = "J2EE WSA0035";
    /**
     * Key 0036, one placeholder {0}.
     */
    public static final String INVALID_WSDL = "J2EE WSA0036";
    /**
     * Package-private key 0037, no placeholder; the text is a single long sentence.
     */
    static final String NO_ANNOMETHOD = "J2EE WSA0037";
    /**
     * Package-private key 0038, no placeholder.
     */
    static final String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";
    /**
     * Package-private key 0039. Its row has a doubled-quote word, ''javac'', and one placeholder
     * {0} inside a sentence that ends with a period.
     */
    static final String COMPILE_ERROR = "J2EE WSA0039";
    /**
     * Key 0040, one placeholder {0}.
     */
    public static final String FILE_NOT_EXIST = "J2EE WSA0040";
    /**
     * Key 0041, one placeholder {0}.
     */
    public static final String TASK_OPTION = "J2EE WSA0041";
    public static final String PORTTYPE_PORT = "J2EE WSA0042";
    /**
     * Key 0043. Despite its name, its row has no placeholder and is a fixed sentence.
     */
    public static final String MESSAGE_FORMAT = "J2EE WSA0043";
    /**
     * Public key 0044. Its value is the key string "J2EE WSA0044", not an empty string, so it must
     * not be used where "" is meant. Its row refers to {0}.
     */
    public static final String EMPTY_STRING = "J2EE WSA0044";
    /**
     * Key 0045, no placeholder.
     */
    public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";
    /**
     * Package-private key 0046, one placeholder {0}.
     */
    static final String USER_CLASSPATH = "J2EE WSA0046";
    static final String EJB_PORT = "J2EE WSA0047";
    /**
     * Key 0048. Its row wraps {0} and {1} in square brackets, the two values being compared.
     */
    public static final String OPTION_DIR_SAME = "J2EE WSA0048";
    /**
     * Key 0049, no placeholder. Its text contains '1.1,1.2' in single quotes; under
     * java.text.MessageFormat a lone quote pair marks quoted text, and the quote characters
     * themselves would not be printed.
     */
    public static final String SOAP_MULTI = "J2EE WSA0049";
    /**
     * Key 0050, no placeholder.
     */
    public static final String PORT_SOAP = "J2EE WSA0050";
    /**
     * Package-private key 0051, one placeholder {0}.
     */
    static final String COMPILE_COMMAND = "J2EE WSA0051";
    /**
     * Package-private key 0052. Its row wraps {0} in doubled single quotes, the same pattern as
     * UNSUPPORT_COMMAND.
     */
    static final String ARGNAME_NOT_FOUND = "J2EE WSA0052";
    /**
     * Key 0053. Its row uses {0} inside escaped double quotes and {1} bare. FILE_INVALID2 (0062)
     * is a different key that uses only [{0}].
     */
    public static final String FILE_INVALID = "J2EE WSA0053";
    /**
     * Package-private key 0054. Its row refers to {0} and then {1}, two option names.
     */
    static final String JNDIARG_IGNORE = "J2EE WSA0054";
    public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";
    /**
     * Key 0056, one placeholder {0}.
     */
    public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
    /**
     * Package-private key 0057, no placeholder.
     */
    static final String WSDL_MIX = "J2EE WSA0057";
    /**
     * Key 0058, no placeholder.
     */
    public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";
    public static final String WSIF_EJB = "J2EE WSA0059";
    /**
     * Package-private key 0060, no placeholder.
     */
    static final String TIMEOUT_SCOPE = "J2EE WSA0060";
    /**
     * Key 0061. Its row refers to {0} and {1}.
     */
    public static final String DIR_INVALID = "J2EE WSA0061";
    /**
     * Key 0062. Its row wraps its single placeholder in square brackets, [{0}].
     */
    public static final String FILE_INVALID2 = "J2EE WSA0062";
    public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";
    /**
     * Key 0064, one placeholder {0}.
     */
    public static final String OPTION_MISSING = "J2EE WSA0064";
    public static final String PORT_WSIF = "J2EE WSA0065";
    /**
     * Package-private key 0066. Its row is a short prefix followed by {0}; the name is a message
     * key, not a severity level.
     */
    static final String ERROR = "J2EE WSA0066";
    /**
     * Key 0067, no placeholder; the queue option names in the text are literal.
     */
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    /**
     * Key 0068, one placeholder {0}.
     */
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";
    /**
     * Key 0069, one placeholder {0}. Compare OPTION_INVALID (0035) and INVALID_OPTION (0113),
     * which are separate keys.
     */
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";
    /**
     * Package-private key 0070, a fixed label with no placeholder. It is distinct from USAGE1 and
     * USAGE2.
     */
    static final String USAGE = "J2EE WSA0070";
    /**
     * Package-private key 0071, no placeholder.
     */
    static final String COMPILE_EXP = "J2EE WSA0071";
    /**
     * Package-private key 0072, a label with no placeholder, the counterpart of OPTIONAL.
     */
    static final String REQUIRE = "J2EE WSA0072";
    /**
     * Package-private key 0073. Its row refers to four placeholders, {0} to {3}, the most of any
     * row, with {2} wrapped in doubled single quotes.
     */
    static final String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";
    /**
     * Package-private key 0074. Its row wraps {0} in square brackets.
     */
    static final String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";
    /**
     * Package-private key 0075, one placeholder {0} at the end of the text.
     */
    static final String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";
    /**
     * Package-private key 0076, one placeholder {0}.
     */
    static final String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";
    /**
     * Package-private key 0077, the last package-private key. Every key from 0078 to 0132 is
     * public.
     */
    static final String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";
    /**
     * Key 0078, one placeholder {0}.
     */
    public static final String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";
    /**
     * Key 0079, {0} inside escaped double quotes, the same shape as PORT_NAME_UNIQUE.
     */
    public static final String BINDING_NAME_UNIQUE = "J2EE WSA0079";
    /**
     * Key 0080, no placeholder; the counterpart of JNDI_SEND_TUPLE_REQUIRED.
     */
    public static final String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";
    public static final String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";
    /**
     * Key 0082, no placeholder; the option names in the text are literal.
     */
    public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
    public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
    public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
    public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
    /**
     * Key 0086, no placeholder.
     */
    public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";
    public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";
    /**
     * Key 0088. Its row refers to {0} bare and to {1} in escaped double quotes.
     */
    public static final String INVALID_INITPARAM = "J2EE WSA0088";
    /**
     * Key 0089. Its row is entirely ASCII apart from the placeholder {0}, whereas the neighbouring
     * 0090 row mixes in Arabic text.
     */
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    /**
     * Key 0091. Its row wraps {0} in doubled single quotes and adds {1}; in
     * IGNORE_UNRECOGNIZED_TAG the quoted name is slot {2} instead.
     */
    public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    /**
     * Key 0092, one placeholder {0}.
     */
    public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    /**
     * Key 0093. Its row refers to {0} and then {1}.
     */
    public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    /**
     * Key 0095. Its row refers to three placeholders: {0} in escaped double quotes, {1} in square
     * brackets, then {2}.
     */
    public static final String INVALID_NAME = "J2EE WSA0095";
    /**
     * Key 0096. Its row refers to {0} and {1}, each in escaped double quotes, then {2}.
     */
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    /**
     * Key 0097, {0} in escaped double quotes.
     */
    public static final String IGNORE_WARFILE = "J2EE WSA0097";
    /**
     * Key 0098, one placeholder {0} in the middle of the text.
     */
    public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
    public static final String FILE_NOT_FOUND = "J2EE WSA0100";
    public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
    /**
     * Key 0102. Its row has {0} and {1} in escaped double quotes and a literal ".java" extension.
     */
    public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";
    /**
     * Key 0103, no placeholder; the paths in the text are literal.
     */
    public static final String COPY_TOOLS_JAR = "J2EE WSA0103";
    public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";
    public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
    /**
     * Key 0106, no placeholder. Its file name sits in single quotes, the same
     * java.text.MessageFormat quoting caveat as SOAP_MULTI.
     */
    public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
    /**
     * Key 0107, {0} followed by a literal space and exclamation mark.
     */
    public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
    public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
    public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
    public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
    public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
    public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
    /**
     * Key 0113. Its row refers to {0} and then {1}.
     */
    public static final String INVALID_OPTION = "J2EE WSA0113";
    public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
    /**
     * Key 0115. Its row refers to {0} twice and to no other index, so a single parameter appears
     * in both spots.
     */
    public static final String OPTION_DEPRECATED = "J2EE WSA0115";
    public static final String INVALID_URL = "J2EE WSA0116";
    public static final String ABORT_COMMAND = "J2EE WSA0117";
    /**
     * Key 0118, {0} and {1} separated by a literal ASCII arrow.
     */
    public static final String GENERATING_WRAPPER = "J2EE WSA0118";
    public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
    /**
     * Key 0120, no placeholder.
     */
    public static final String COMPILATION_FAILED = "J2EE WSA0120";
    /**
     * Key 0121. Like VALUE_POSSIBLE, its row has no placeholder and ends in a colon and a space.
     */
    public static final String VALUE_DEFAULT = "J2EE WSA0121";
    public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
    public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
    public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";
    /**
     * Key 0125, no placeholder; the ASCII setting written in the text is literal.
     */
    public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
    public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
    public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";
    public static final String ABSTRACT_WSDL = "J2EE WSA0128";
    /**
     * Key 0129. Its row has {0} in escaped double quotes followed by {1} in square brackets.
     */
    public static final String INVALID_ARG_URI = "J2EE WSA0129";
    /**
     * Key 0130. Its text places [{1}] before "{0}", but the index roles match 0129: the value is
     * still slot 0 and the option is slot 1, so both keys take params in the same order.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    /**
     * Key 0132, the highest number. A new key would take 0133 and needs its own row in contents,
     * or no text is found for it here.
     */
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
    static final Object[][] contents = {{USAGE2,
                                         "\u0642\u062f \u064a\u0643\u0648\u0646 \u0627\u0644\u0623\u0645\u0631 where \u0623\u062d\u062f \u0623\u0648\u0627\u0645\u0631: {0}"},
                                        {USAGE1,
                                         "java -jar wsa.jar -<command> -debug -help"},
                                        {
                                        PORT_WSIF_SQL,
                                        "\u064a\u062a\u0637\u0644\u0628 \u0627\u0644\u0623\u0645\u0631 \u0625\u0645\u0627 \u0648\u062c\u0648\u062f \u0645\u0635\u062f\u0631 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a dataSource \u0623\u0648 \u0643\u0644 \u0645\u0646 \u0645\u0633\u062a\u062e\u062f\u0645 \u0642\u0627\u0639\u062f\u0629 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a dbUser \u0648\u0627\u062a\u0635\u0627\u0644 \u0642\u0627\u0639\u062f\u0629 \u0627\u0644\u0628\u064a\u0627\u0646\u0627\u062a dbConnection"},
                                        {
                                        WSIF_BINDING_PORT,
                                        "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u062d\u062f\u064a\u062f \u0631\u0648\u0627\u0628\u0637 wsif \u0648\u0648\u0633\u0627\u0626\u0637 \u0627\u0644\u0645\u0646\u0641\u0630 \u0627\u0644\u062e\u0627\u0635\u0629 \u0645\u062b\u0644 {0} \u0648{1}"},
                                        {
                                        SOAP_MULTI_PORT,
                                        "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u062d\u062f\u064a\u062f \u0625\u0635\u062f\u0627\u0631\u0627\u062a soap \u0645\u062a\u0639\u062f\u062f\u0629 \u0648\u0648\u0633\u0627\u0626\u0637 \u0627\u0644\u0645\u0646\u0641\u0630 \u0627\u0644\u062e\u0627\u0635\u0629 \u0645\u062b\u0644 {0} \u0648{1} \u0648{2}"},
                                        {VALIDATION_UNKNOWN,
                                         "\u0627\u0633\u062a\u062b\u0646\u0627\u0621 \u062a\u062f\u0642\u064a\u0642 \u063a\u064a\u0631 \u0645\u0639\u0631\u0648\u0641."},
                                        {PROXY_MULTI,
                                         "\u064a\u064f\u0633\u0645\u062d \u0628\u0648\u062c\u0648\u062f \u0639\u0644\u0627\u0645\u0629 \u0628\u0631\u0648\u0643\u0633\u064a \u0644\u0645\u0631\u0629 \u0627\u062d\u062f\u0629 \u0644\u0644\u0623\u0645\u0631 \u0627\u0644\u0648\u0627\u062d\u062f."},
                                        {PACKAGE_NAME,
                                         "\u0642\u064a\u0645\u0629 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d\u0629 \u0644\u0644\u0648\u0633\u064a\u0637\u0629 {0}: \"{1}\""},
                                        {OPTIONAL,
                                         "\u0648\u0633\u064a\u0637\u0629 (\u0648\u0633\u0627\u0626\u0637) \u0627\u062e\u062a\u064a\u0627\u0631\u064a\u0629"},
                                        {WSIF_SQL,
                                         "\u064a\u062c\u0628 \u062a\u0642\u062f\u064a\u0645 \u0625\u0645\u0627 dbUser/dbConnection \u0623\u0648 dataSource \u0644\u0631\u0628\u0637 \u0642\u0627\u0639\u062f\u0629 \u0628\u064a\u0627\u0646\u0627\u062a WSIF"},
                                        {SEND_RECEIVE_FACTORY,
                                         "\u064a\u062c\u0628 \u062a\u062d\u062f\u064a\u062f \u0625\u0645\u0627 {0} \u0623\u0648 {1}."},
                                        {URL_INVALID,
                                         "\u062a\u0645 \u062a\u0648\u0641\u064a\u0631 \u0639\u0646\u0648\u0627\u0646 URL \u063a\u064a\u0631 \u0635\u0627\u0644\u062d \u0644\u0640 {0} : {1}"},
                                        {SERVLET_NAME_NOT_FOUND,
                                         "\u0627\u0633\u0645 \u0628\u0631\u064a\u0645\u062c \u0627\u0644\u062e\u0627\u062f\u0645 {0} \u063a\u064a\u0631 \u0645\u0648\u062c\u0648\u062f \u0641\u064a web.xml."},
                                        {IGNORE_OPTION,
                                         "\u0625\u0647\u0645\u0627\u0644 {0} \u0641\u064a \u0639\u0644\u0627\u0645\u0629 \u0627\u0644\u0645\u0646\u0641\u0630."},
                                        {NS_PREFIX,
                                         "\u0628\u0627\u062f\u0626\u0629 \u0645\u0633\u0627\u062d\u0629 \u0627\u0644\u0627\u0633\u0645 \u063a\u064a\u0631 \u0645\u0639\u0631\u0648\u0641\u0629: {0}"},
                                        {TASK_PORTTYPE2,
                                         "\u0627\u0644\u0645\u0647\u0645\u0629 {0} \u0644\u0627 \u062a\u062f\u0639\u0645 <portType> \u0643\u0639\u0646\u0635\u0631 \u0641\u0631\u0639\u064a."},
                                        {NO_INNERCS,
                                         "\u0623\u0633\u0644\u0648\u0628 \u0639\u0631\u0636 \u0627\u0644\u0637\u0628\u0642\u0629 \u0627\u0644\u062f\u0627\u062e\u0644\u064a\u0629 \u063a\u064a\u0631 \u0645\u062f\u0639\u0648\u0645: {0}"},
                                        {RECEIVE,
                                         "\u062a\u0645 \u0627\u0644\u0627\u0633\u062a\u0644\u0627\u0645"},
                                        {PARSE_ERROR,
                                         "\u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u062a\u062d\u0644\u064a\u0644 \u0627\u0644\u0644\u063a\u0648\u064a: {0}"},
                                        {PACKAGE_CLASS,
                                         "\u064a\u062c\u0628 \u0623\u0646 \u062a\u0643\u0648\u0646 \u0627\u0644\u0637\u0628\u0642\u0629 \u062f\u0627\u062e\u0644 \u0627\u0644\u062d\u0632\u0645\u0629: {0}"},
                                        {PORT_WSIF_EJB_JNDI,
                                         "\u064a\u062c\u0628 \u0623\u0644\u0627 \u064a\u0643\u0648\u0646 \u0627\u0633\u0645 Jndi \u062e\u0627\u0644\u064a\u064b\u0627 \u0644\u0645\u0646\u0641\u0630 WSIF Ejb."},
                                        {UNSUPPORT_COMMAND,
                                         "\u0623\u0645\u0631 \u063a\u064a\u0631 \u0645\u062f\u0639\u0648\u0645 ''{0}''"},
                                        {NO_WSAJAR,
                                         "\u0641\u0634\u0644 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 wsa.jar."},
                                        {WSAJAR_MANIFEST,
                                         "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0627\u0644\u0628\u064a\u0627\u0646 \u0645\u0646 wsa.jar: "},
                                        {PORT_WSIF_EJB,
                                         "\u064a\u062c\u0628 \u0623\u0644\u0627 \u064a\u0643\u0648\u0646 \u0627\u0633\u0645 \u0627\u0644\u0637\u0628\u0642\u0629 \u062e\u0627\u0644\u064a\u064b\u0627 \u0644\u0645\u0646\u0641\u0630 WSIF Ejb."},
                                        {TASK_PORTTYPE,
                                         "\u0627\u0644\u0645\u0647\u0645\u0629 {0} \u0644\u0627 \u062a\u062f\u0639\u0645 \u0643\u0644 \u0645\u0646 <port> \u0648<portType> \u0643\u0639\u0646\u0627\u0635\u0631 \u0641\u0631\u0639\u064a\u0629 \u0645\u0628\u0627\u0634\u0631\u0629. \u064a\u062c\u0628 \u0639\u062f\u064a\u0644 \u0639\u0644\u0627\u0645\u0629 <port> \u0628\u062d\u064a\u062b \u062a\u0635\u0628\u062d \u0639\u0646\u0635\u0631\u064b\u0627 \u0641\u0631\u0639\u064a\u064b\u0627 \u0644\u0639\u0644\u0627\u0645\u0629 <portType> \u0623\u0648 \u0625\u0632\u0627\u0644\u0629 \u0639\u0644\u0627\u0645\u0629 <portType>."},
                                        {EJB_COMPILE,
                                         "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u062a\u062c\u0645\u064a\u0639 \u0637\u0628\u0642\u0627\u062a \u0645\u0624\u062f\u064a \u0627\u0644\u062a\u0641\u0627\u0641 ejb."},
                                        {WSIF_FLAGS,
                                         "\u0644\u0627 \u064a\u0645\u0643\u0646\u0643 \u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0623\u0643\u062b\u0631 \u0645\u0646 \u0639\u0644\u0627\u0645\u0629 wsif \u0648\u0627\u062d\u062f\u0629"},
                                        {OPTION_BOOLEAN,
                                         "\u064a\u062c\u0628 \u0623\u0646 \u062a\u062d\u062a\u0648\u064a \u0627\u0644\u0648\u0633\u064a\u0637\u0629 {0} \u0639\u0644\u0649 \u0642\u064a\u0645\u0629 \u0635\u0648\u0627\u0628 \u0623\u0648 \u062e\u0637\u0623"},
                                        {SCHEMA_ONE,
                                         "\u0645\u0633\u0645\u0648\u062d \u0628\u0645\u062e\u0637\u0637 \u0642\u0627\u0639\u062f\u0629 \u0628\u064a\u0627\u0646\u0627\u062a \u0648\u0627\u062d\u062f \u0641\u0642\u0637"},
                                        {TASK_PORT,
                                         "\u0627\u0644\u0645\u0647\u0645\u0629 {0} \u0644\u0627 \u062a\u062f\u0639\u0645 <port> \u0643\u0639\u0646\u0635\u0631 \u0641\u0631\u0639\u064a"},
                                        {WSIF_EJB2,
                                         "\u064a\u062c\u0628 \u062a\u0642\u062f\u064a\u0645 \u0627\u0633\u0645 EJB Jndi \u0644\u0631\u0628\u0637 WSIF EJB"},
                                        {WSDL_VALIDATION,
                                         "\u0641\u0634\u0644 \u062a\u062f\u0642\u064a\u0642 WSDL. {0}"},
                                        {VALUE_POSSIBLE,
                                         "\u0627\u0644\u0642\u064a\u0645 \u0627\u0644\u0645\u0645\u0643\u0646\u0629: "},
                                        {OPTION_INVALID,
                                         "\u0642\u064a\u0645\u0629 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d\u0629 \u0644\u0644\u0648\u0633\u064a\u0637\u0629 \"{0}\"."},
                                        {INVALID_WSDL,
                                         "WSDL \u063a\u064a\u0631 \u0635\u0627\u0644\u062d: {0}"},
                                        {NO_ANNOMETHOD,
                                         "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0623\u0633\u0627\u0644\u064a\u0628 \u0627\u0644\u062a\u0639\u0644\u064a\u0642 \u0627\u0644\u062a\u0648\u0636\u064a\u062d\u064a\u060c \u062c\u0627\u0631\u064d \u0639\u0631\u0636 \u0643\u0644 \u0623\u0633\u0644\u0648\u0628 \u062b\u0627\u0628\u062a \u0648\u063a\u064a\u0631 \u0646\u0647\u0627\u0626\u064a \u0648\u0639\u0627\u0645 \u0643\u0639\u0645\u0644\u064a\u0629 WSDL."},
                                        {TRY_SHORT_CMDLINE_COMPILE,
                                         "\u062c\u0627\u0631\u064a \u0625\u0639\u0627\u062f\u0629 \u0645\u062d\u0627\u0648\u0644\u0629 \u0627\u0644\u062a\u062c\u0645\u064a\u0639 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649 \u0628\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0633\u0637\u0631 \u0623\u0645\u0631 \u0623\u0642\u0635\u0631."},
                                        {COMPILE_ERROR,
                                         "\u062a\u0645\u062a \u0645\u0635\u0627\u062f\u0641\u0629 \u0627\u0633\u062a\u062b\u0646\u0627\u0621 \u0623\u062b\u0646\u0627\u0621 \u0627\u0644\u062a\u062c\u0645\u064a\u0639 (\u062a\u0623\u0643\u062f \u0645\u0646 \u0623\u0646 ''javac'' \u0645\u0648\u062c\u0648\u062f\u0629 \u0641\u064a \u0627\u0644\u0645\u0633\u0627\u0631): {0}."},
                                        {FILE_NOT_EXIST,
                                         "\u0627\u0644\u062f\u0644\u064a\u0644/\u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u062d\u062f\u062f {0} \u063a\u064a\u0631 \u0645\u0648\u062c\u0648\u062f."},
                                        {TASK_OPTION,
                                         "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u062d\u062f\u064a\u062f {0} \u0643\u062e\u064a\u0627\u0631 \u0644\u0644\u0645\u0647\u0645\u0629 \u0648\u0643\u0630\u0644\u0643 \u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0639\u0644\u0627\u0645\u0629 <portType>."},
                                        {PORTTYPE_PORT,
                                         "\u064a\u062c\u0628 \u0623\u0646 \u062a\u062d\u062a\u0648\u064a \u0639\u0644\u0627\u0645\u0629 <portType> \u0639\u0644\u0649 \u0639\u0644\u0627\u0645\u0629 \u0627\u0644\u0639\u0646\u0635\u0631 \u0627\u0644\u0641\u0631\u0639\u064a <port> \u0627\u0644\u062a\u064a \u062a\u062d\u062f\u062f uri \u0641\u064a \u062d\u0627\u0644\u0629 \u0648\u062c\u0648\u062f \u0645\u0646\u0627\u0641\u0630 \u0645\u062a\u0639\u062f\u062f\u0629."},
                                        {MESSAGE_FORMAT,
                                         "\u0635\u064a\u063a\u0629 \u0631\u0633\u0627\u0644\u0629 \u0627\u0644\u0645\u0633\u062a\u0646\u062f\u0627\u062a \u0627\u0644\u062a\u064a \u062a\u0645 \u062a\u0631\u0645\u064a\u0632\u0647\u0627 \u063a\u064a\u0631 \u0645\u062f\u0639\u0648\u0645\u0629."},
                                        {EMPTY_STRING,
                                         "\u0633\u0644\u0633\u0644\u0629 \u0641\u0627\u0631\u063a\u0629 \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639\u0629 \u0641\u064a \u0645\u0648\u0636\u0639 \u0627\u0644\u0648\u0633\u064a\u0637\u0629 {0}"},
                                        {WSIF_CLASS_IMPL,
                                         "\u064a\u062c\u0628 \u062a\u0642\u062f\u064a\u0645 \u0627\u0633\u0645 \u0637\u0628\u0642\u0629 \u0627\u0644\u062a\u0646\u0641\u064a\u0630 \u0644\u0631\u0648\u0627\u0628\u0637 WSIF"},
                                        {USER_CLASSPATH,
                                         "\u0645\u0633\u0627\u0631 \u0637\u0628\u0642\u0629 \u0627\u0644\u0645\u0633\u062a\u062e\u062f\u0645 \u0647\u0648 {0}"},
                                        {EJB_PORT,
                                         "\u062d\u062f\u062b \u062e\u0637\u0623 \u0623\u062b\u0646\u0627\u0621 \u062a\u0643\u0648\u064a\u0646 \u0645\u0646\u0641\u0630 ejb."},
                                        {OPTION_DIR_SAME,
                                         "\u0644\u0627 \u064a\u0645\u0643\u0646 \u0623\u0646 \u064a\u0634\u064a\u0631 \u0627\u0644\u062e\u064a\u0627\u0631\u0627\u0646 [{0}] \u0648[{1}] \u0625\u0644\u0649 \u0646\u0641\u0633 \u0627\u0644\u062f\u0644\u064a\u0644."},
                                        {SOAP_MULTI,
                                         "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u062d\u062f\u064a\u062f \u0639\u0644\u0627\u0645\u0629 <port> \u0625\u0630\u0627 \u0643\u0627\u0646 \u0625\u0635\u062f\u0627\u0631 soap \u0647\u0648 '1.1,1.2'. \u0642\u0645 \u0625\u0645\u0627 \u0628\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u0625\u0635\u062f\u0627\u0631 soap \u0645\u0641\u0631\u062f \u0623\u0648 \u062a\u062d\u062f\u064a\u062f \u0625\u0635\u062f\u0627\u0631 soap \u0644\u0643\u0644 <port> \u0639\u0644\u0649 \u062d\u062f\u0629."},
                                        {PORT_SOAP,
                                         "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062a\u062d\u062f\u064a\u062f \u0625\u0635\u062f\u0627\u0631\u0627\u062a soap \u0645\u062a\u0639\u062f\u062f\u0629 \u0641\u064a \u0639\u0644\u0627\u0645\u0629 <port>."},
                                        {COMPILE_COMMAND,
                                         "\u0623\u0645\u0631 \u0627\u0644\u062a\u062c\u0645\u064a\u0639 Compile \u0647\u0648 {0}"},
                                        {ARGNAME_NOT_FOUND,
                                         "\u062e\u0637\u0623 \u062f\u0627\u062e\u0644\u064a: \u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0627\u0633\u0645 \u0627\u0644\u0648\u0633\u064a\u0637\u0629 ''{0}''"},
                                        {FILE_INVALID,
                                         "\u0627\u0633\u0645 \u0627\u0644\u0645\u0644\u0641 \u063a\u064a\u0631 \u0635\u0627\u0644\u062d: \"{0}\" \u0648\u0647\u0648 \u0645\u062d\u062f\u062f \u0644\u0640 {1}. \u064a\u062c\u0628 \u062a\u062d\u062f\u064a\u062f \u0645\u0644\u0641\u064b\u0627 \u0648\u0644\u064a\u0633 \u062f\u0644\u064a\u0644\u0627\u064b."},
                                        {JNDIARG_IGNORE,
                                         "\u062a\u0645 \u062a\u062c\u0627\u0647\u0644 \u0627\u0644\u0648\u0633\u064a\u0637\u0629 {0} \u0646\u0638\u0631\u064b\u0627 \u0644\u0623\u0646\u0647 \u064a\u062a\u0645 \u0627\u0633\u062a\u062e\u062f\u0627\u0645\u0647\u0627 \u0641\u0642\u0637 \u0639\u0646\u062f \u062a\u062d\u062f\u064a\u062f \u0627\u0644\u0648\u0633\u064a\u0637\u0629 {1}"},
                                        {PORT_NAME_UNIQUE,
                                         "\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0627\u0633\u0645 \u0627\u0644\u0645\u0646\u0641\u0630 \"{0}\" \u0627\u0644\u0645\u0643\u0631\u0631. \u0627\u0644\u0631\u062C\u0627\u0621 \u062A\u063A\u064A\u064A\u0631 \u0643\u0627\u0641\u0629 \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0645\u0646\u0641\u0630 \u0628\u062D\u064A\u062B \u062A\u0635\u0628\u062D \u0642\u064A\u0645\u064B\u0627 \u0641\u0631\u064A\u062F\u0629."},
                                        {JAVAFILE_NOT_FOUND,
                                         "\u0644\u0645 \u064A\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0645\u0644\u0641 \u062C\u0627\u0641\u0627: {0}"},
                                        {WSDL_MIX,
                                         "wsdl \u064A\u062D\u062A\u0648\u064A \u0639\u0644\u0649 \u0645\u0632\u064A\u062C \u0645\u0646 \u0623\u0646\u0645\u0627\u0637 rpc \u0648\u0627\u0644\u0645\u0633\u062A\u0646\u062F\u0627\u062A\u060C \u0633\u0648\u0641 \u064A\u062D\u062A\u0627\u062C wsdl \u0627\u0644\u0630\u064A \u062A\u0645 \u062A\u0648\u0644\u064A\u062F\u0647 \u0625\u0644\u0649 \u0627\u0644\u062A\u0639\u062F\u064A\u0644 \u0644\u0643\u064A \u064A\u0639\u0645\u0644 \u0628\u0637\u0631\u064A\u0642\u0629 \u0635\u062D\u064A\u062D\u0629."},
                                        {PORT_NAME_REQUIRED,
                                         "\u064A\u062C\u0628 \u0623\u0646 \u064A\u0643\u0648\u0646 \u0643\u0644 \u0645\u0646\u0641\u0630 \u0644\u0647 \u0627\u0633\u0645 \u0645\u0633\u062A\u0642\u0644 \u0628\u0630\u0627\u062A\u0647 \u0641\u064A \u062D\u0627\u0644\u0629 \u062A\u062D\u062F\u064A\u062F \u0645\u0646\u0627\u0641\u0630 \u0645\u062A\u0639\u062F\u062F\u0629."},
                                        {WSIF_EJB,
                                         "\u064A\u062C\u0628 \u062A\u0642\u062F\u064A\u0645 \u0627\u0633\u0645 EJB Jndi \u0648\u0627\u0633\u0645 \u0627\u0644\u0637\u0628\u0642\u0629 \u0644\u0631\u0628\u0637 WSIF EJB"},
                                        {TIMEOUT_SCOPE,
                                         "\u064A\u062C\u0628 \u062A\u0639\u064A\u064A\u0646 \u0627\u0646\u062A\u0647\u0627\u0621 \u0627\u0644\u0648\u0642\u062A \u0644\u0645\u062C\u0627\u0644 \u062C\u0644\u0633\u0629 \u0627\u0644\u0639\u0645\u0644 \u0641\u0642\u0637."},
                                        {DIR_INVALID,
                                         "\u064A\u062C\u0628 \u0623\u0646 \u062A\u0643\u0648\u0646 \u0627\u0644\u0648\u0633\u064A\u0637\u0629 {0} \u062F\u0644\u064A\u0644\u0627\u064B \u0643\u0645\u0627 \u064A\u0644\u0632\u0645 \u0648\u062C\u0648\u062F {1} \u0643\u0645\u0644\u0641 \u0628\u0627\u0644\u0641\u0639\u0644."},
                                        {FILE_INVALID2,
                                         "\u0627\u0644\u0645\u0644\u0641 \u0627\u0644\u0645\u062d\u062f\u062f [{0}] \u0644\u064A\u0633 \u0645\u0644\u0641\u064B\u0627 \u0635\u0627\u0644\u062D\u064B\u0627."},
                                        {EXCEPTION_VALIDATION,
                                         "\u062D\u062F\u062B \u062E\u0637\u0623 \u0623\u062B\u0646\u0627\u0621 \u0627\u0644\u062A\u062F\u0642\u064A\u0642: {0}"},
                                        {OPTION_MISSING,
                                         "\u064A\u062C\u0628 \u062A\u062D\u062F\u064A\u062F \u0642\u064A\u0645\u0629 \u0644\u0640 {0}"},
                                        {PORT_WSIF,
                                         "\u064A\u062C\u0628 \u0623\u0644\u0627 \u064A\u0643\u0648\u0646 \u0627\u0633\u0645 \u0627\u0644\u0637\u0628\u0642\u0629 \u062E\u0627\u0644\u064A\u064B\u0627 \u0644\u0645\u0646\u0641\u0630 \u062C\u0627\u0641\u0627 WSIF."},
                                        {ERROR,
                                         "\u062E\u0637\u0623: {0}"},
                                        {JNDI_SEND_TUPLE_REQUIRED,
                                         "\u0645\u0637\u0644\u0648\u0628 \u0648\u062C\u0648\u062F \u0643\u0644 \u0645\u0646 sendQueueLocation \u0648sendConnectionFactoryLocation \u0644\u0646\u0642\u0644 jms."},
                                        {OPTION_MULTIPLE,
                                         "\u0644\u0627 \u064A\u064F\u0633\u0645\u062D \u0628\u062A\u062D\u062F\u064A\u062F \u0627\u0644\u0648\u0633\u064A\u0637\u0629 {0} \u0639\u062F\u0629 \u0645\u0631\u0627\u062A"},
                                        {UNKNOWN_OPTION,
                                         "\u0648\u0633\u064A\u0637\u0629 \u063A\u064A\u0631 \u0645\u0639\u0631\u0648\u0641\u0629: {0}"},
                                        {USAGE,
                                         "\u0627\u0644\u0627\u0633\u062A\u062E\u062F\u0627\u0645:"},
                                        {COMPILE_EXP,
                                         "\u062D\u062F\u062B \u0627\u0633\u062A\u062B\u0646\u0627\u0621 \u0623\u062B\u0646\u0627\u0621 \u0627\u0644\u062A\u062C\u0645\u064A\u0639."},
                                        {REQUIRE,
                                         "\u0627\u0644\u0648\u0633\u064A\u0637\u0629 (\u0627\u0644\u0648\u0633\u0627\u0626\u0637) \u0627\u0644\u0645\u0637\u0644\u0648\u0628\u0629"},
                                        {IGNORE_UNRECOGNIZED_TAG,
                                         "{0} {1} \u062A\u062C\u0627\u0647\u0644 \u0627\u0644\u0639\u0644\u0627\u0645\u0629 \u063A\u064A\u0631 \u0627\u0644\u0645\u0639\u0631\u0648\u0641\u0629 ''{2}'' \u0627\u0644\u062E\u0627\u0635 \u0628\u0627\u0644\u0637\u0628\u0642\u0629: {3}"},
                                        {STATIC_METHOD_NOT_EXPOSED,
                                         "\u0644\u0627 \u064A\u0645\u0643\u0646 \u0639\u0631\u0636 \u0627\u0644\u0623\u0633\u0644\u0648\u0628 \u0627\u0644\u062B\u0627\u0628\u062A [{0}] \u0643\u0639\u0645\u0644\u064A\u0629 \u062E\u062F\u0645\u0629 \u0648\u064A\u0628."},
                                        {OVERLOADED_METHODS_NOT_SUPPORTED,
                                         "\u0627\u0644\u0623\u0633\u0627\u0644\u064A\u0628 \u0627\u0644\u0645\u062D\u0645\u0644\u0629 \u0628\u0634\u0643\u0644 \u0632\u0627\u0626\u062F \u063A\u064A\u0631 \u0645\u062F\u0639\u0648\u0645\u0629. \u0627\u0644\u0623\u0633\u0644\u0648\u0628 \u0627\u0644\u0645\u062E\u0627\u0644\u0641: {0}"},
                                        {FAILED_TO_COPY_RESOURCE,
                                         "\u0641\u0634\u0644 \u0646\u0633\u062E \u0627\u0644\u0645\u0648\u0631\u062F: {0}"},
                                        {WSDL_VALIDATION_EXCEPTION,
                                         "\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0627\u0633\u062A\u062B\u0646\u0627\u0621 \u0627\u0644\u062A\u062F\u0642\u064A\u0642 WSDL: {0}"},
                                        {PROXY_OPTION_WITH_PROXY_TAG,
                                         "\u0644\u0627 \u064A\u0645\u0643\u0646 \u0627\u0644\u062D\u0635\u0648\u0644 \u0639\u0644\u0649 \u0639\u0644\u0627\u0645\u0629 \u0628\u0631\u0648\u0643\u0633\u064A \u0648\u0648\u0633\u064A\u0637\u0629 {0} \u0641\u064A \u0627\u0644\u0648\u0642\u062A \u0646\u0641\u0633\u0647."},
                                        {BINDING_NAME_UNIQUE,
                                         "\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0627\u0633\u0645 \u0631\u0628\u0637 \"{0}\" \u0645\u062A\u0643\u0631\u0631. \u0627\u0644\u0631\u062C\u0627\u0621 \u062A\u063A\u064A\u064A\u0631 \u0643\u0627\u0641\u0629 \u0623\u0633\u0645\u0627\u0621 \u0627\u0644\u0631\u0628\u0637 \u0625\u0644\u0649 \u0642\u064A\u0645 \u0641\u0631\u064A\u062F\u0629."},
                                        {JNDI_REPLY_TUPLE_REQUIRED,
                                         "\u0645\u0637\u0644\u0648\u0628 \u0648\u062C\u0648\u062F \u0643\u0644 \u0645\u0646 replyToQueueLocation \u0648replyToConnectionFactoryLocation \u0644\u0646\u0642\u0644 jms."},
                                        {PROXY_TAG_NOT_SUPPORTED,
                                         "\u0627\u0644\u0623\u0645\u0631 {0} \u0644\u0627 \u064A\u062F\u0639\u0645 \u0639\u0644\u0627\u0645\u0629 \u0627\u0644\u0628\u0631\u0648\u0643\u0633\u064A."},
                                        {QOS_AND_PDD_REQUIRED,
                                         "\u064A\u062C\u0628 \u062A\u062D\u062F\u064A\u062F \u0627\u0644\u0648\u0633\u064A\u0637\u0629 ddFileName \u0639\u0646\u062F\u0645\u0627 \u062A\u0633\u0627\u0648\u064A genQos \u0642\u064A\u0645\u0629 \u062D\u0642\u064A\u0642\u064A\u0629"},
                                        {TIMEOUT_WITHOUT_SESSION,
                                         "\u0639\u0646\u062F \u062A\u0639\u064A\u064A\u0646 \u0627\u0646\u062A\u0647\u0627\u0621 \u0627\u0644\u0648\u0642\u062A\u060C \u0644\u0627 \u064A\u0645\u0643\u0646 \u0623\u0646 \u062A\u0643\u0648\u0646 \u062C\u0644\u0633\u0629 \u0627\u0644\u0639\u0645\u0644 \u062E\u0637\u0623"},
                                        {CALLSCOPE_CONFLICT_SESSION,
                                         "\u0639\u0646\u062F \u062A\u0639\u064A\u064A\u0646 callScope\u060C \u0644\u0627 \u064A\u0645\u0643\u0646 \u0623\u0646 \u062A\u0643\u0648\u0646 \u062C\u0644\u0633\u0629 \u0627\u0644\u0639\u0645\u0644 \u062D\u0642\u064A\u0642\u064A\u0629"},
                                        {CALLSCOPE_CONFLICT_TIMEOUT,
                                         "\u0639\u0646\u062F \u062A\u0639\u064A\u064A\u0646 callScope\u060C \u0644\u0627 \u064A\u0645\u0643\u0646 \u062A\u0639\u064A\u064A\u0646 \u0627\u0646\u062A\u0647\u0627\u0621 \u0627\u0644\u0648\u0642\u062A"},
                                        {IGNORE_RECOVERABLE,
                                         "\u062A\u0645 \u062A\u062C\u0627\u0647\u0644 \u0627\u0644\u0648\u0633\u064A\u0637\u0629 \u0627\u0644\u0642\u0627\u0628\u0644\u0629 \u0644\u0644\u0627\u0633\u062A\u0639\u0627\u062F\u0629 \u0644\u0623\u0646 \u062C\u0644\u0633\u0629 \u0627\u0644\u0639\u0645\u0644 \u062E\u0637\u0623"},
                                        {ERROR_GENERATING_PROXY,
                                         "\u062D\u062F\u062B \u062E\u0637\u0623 \u0623\u062B\u0646\u0627\u0621 \u062A\u0648\u0644\u064A\u062F \u0627\u0644\u0628\u0631\u0648\u0643\u0633\u064A: {0}"},
                                        {INVALID_INITPARAM,
                                         "initParam : {0}\u063A\u064A\u0631 \u0635\u0627\u0644\u062D. \u062A\u0645 \u062A\u062D\u062F\u064A\u062F \u0627\u0644\u0627\u0633\u0645 \u0648\u0627\u0644\u0642\u064A\u0645\u0629 \u0628\u0648\u0627\u0633\u0637\u0629 \"{1}\""},
                                        {SOAPMESSAGEHANDLER_NAME_REQUIRED,
                                         "SOAPMessageHandler.name: {0}"},
                                        {SOAPMESSAGEHANDLER_CLASS_REQUIRED,
                                         "SOAPMessageHandler.className \u0645\u0637\u0644\u0648\u0628: {0}"},
                                        {UNRECOGNIZED_TAG_FIELD,
                                         "\u062A\u062C\u0627\u0647\u0644 \u0627\u0644\u0639\u0644\u0627\u0645\u0629 ''{0}'' \u063A\u064A\u0631 \u0627\u0644\u0645\u0639\u0631\u0648\u0641\u0629 \u0627\u0644\u062E\u0627\u0635\u0629 \u0628\u0627\u0644\u062D\u0642\u0644: {1}"},
                                        {IMPL_CLASS_NOT_LOADED,
                                         "\u062A\u0639\u0630\u0631 \u062A\u062D\u0645\u064A\u0644 \u0637\u0628\u0642\u0629 \u0627\u0644\u062A\u0646\u0641\u064A\u0630 {0}\u060C \u0627\u0644\u0631\u062C\u0627\u0621 \u0627\u0644\u062A\u062D\u0642\u0642 \u0645\u0646 \u0635\u062D\u0629  \u0645\u0633\u0627\u0631 \u0627\u0644\u0637\u0628\u0642\u0629 classpath"},
                                        {MULTIPLE_SERVICE_ELEMENTS,
                                         "\u062A\u0634\u062A\u0645\u0644 wsdl {0} \u0639\u0644\u0649 \u0639\u0646\u0627\u0635\u0631 \u062E\u062F\u0645\u0629 \u0645\u062A\u0639\u062F\u062F\u0629 \u0648\u0644\u0645 \u064A\u062A\u0645 \u062A\u062D\u062F\u064A\u062F serviceName\u060C \u0648\u0645\u0646 \u062B\u0645 \u062A\u062A\u0645 \u0645\u0639\u0627\u0644\u062C\u0629 \u0627\u0644\u062E\u062F\u0645\u0629 \u0630\u0627\u062A \u0627\u0644\u0627\u0633\u0645 {1}."},
                                        {DEFAULTING_PACKAGE_NAME,
                                         "\u0627\u0641\u062A\u0631\u0627\u0636 \u0627\u0633\u0645 \u0627\u0644\u062D\u0632\u0645\u0629  \u0644\u0640 {0}"},
                                        {INVALID_NAME,
                                         "\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u062D\u0631\u0641 \"{0}\" \u063A\u064A\u0631 \u0635\u0627\u0644\u062D \u0641\u064A \u0627\u0644\u0642\u064A\u0645\u0629 \u0630\u0627\u062A \u0627\u0644\u062E\u064A\u0627\u0631 [{1}]: {2}"},
                                        {ERROR_COPY_DEPENDENCY,
                                         "\u062D\u062F\u062B \u062E\u0637\u0623 \u0641\u064A \u0646\u0633\u062E \u0627\u0644\u0639\u0646\u0635\u0631 \u0627\u0644\u062A\u0627\u0628\u0639  \"{0}\" \u0641\u064A \"{1}\": {2}"},
                                        {IGNORE_WARFILE,
                                         "\u0644\u0627\u064A\u0645\u0643\u0646 \u062A\u0648\u0644\u064A\u062F \u0633\u064A\u0627\u0642 \u0630\u064A \u0645\u0639\u0646\u0649 \u0644\u0645\u0644\u0641 war \"{0}\"\u060C \u062A\u062C\u0627\u0647\u0644 \u0647\u0630\u0627 \u0627\u0644\u0625\u062F\u062E\u0627\u0644"},
                                        {AUTO_GEN_WAR_CONTEXT,
                                         "\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0645\u0644\u0641\u0627\u062A WAR \u0645\u062A\u0639\u062F\u062F\u0629 \u0641\u064A \u062F\u0644\u064A\u0644 \u0645\u0633\u062A\u0648\u064A\u0627\u062A ear. {0}. \u0642\u0645 \u0628\u062A\u0648\u0644\u064A\u062F \u0633\u064A\u0627\u0642 \u064A\u0633\u062A\u0646\u062F \u0625\u0644\u0649 \u0643\u0644 \u0627\u0633\u0645 \u0645\u0644\u0641 WAR."},
                                        {MISSING_SERVICE_ELEMENT,
                                         "<\u0627\u0644\u062E\u062F\u0645\u0629> \u0644\u0645 \u064A\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0639\u0646\u0635\u0631 \u0641\u064A WSDL."},
                                        {FILE_NOT_FOUND,
                                         "\u0627\u0644\u0645\u0644\u0641 {0} \u063A\u064A\u0631 \u0645\u0648\u062C\u0648\u062F."},
                                        {UNABLE_TO_DELETE_SERVICE,
                                         "\u0644\u0627 \u064A\u0645\u0643\u0646 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u062E\u062F\u0645\u0629 \u0628\u0627\u0633\u062A\u062E\u062F\u0627\u0645 uri \u0627\u0644\u062E\u0627\u0635 \u0628\u0640 {0} \u0641\u064A web.xml \u0623\u0648 oracle-webservices.xml"},
                                        {INVALID_JAVA_FILENAME,
                                         "\u0627\u0633\u0645 \u0645\u0644\u0641 \u0645\u0635\u062F\u0631 \u062C\u0627\u0641\u0627 \u063A\u064A\u0631 \u0635\u0627\u0644\u062D: \u062A\u0645 \u062A\u062D\u062F\u064A\u062F \"{0}\" \u0644\u0640 \"{1}\". \u064A\u062C\u0628 \u0623\u0646 \u064A\u062D\u062A\u0648\u064A \u0645\u0644\u0641 \u0645\u0635\u062F\u0631 \u062C\u0627\u0641\u0627 \u0639\u0644\u0649 \u0627\u0644\u0627\u0645\u062A\u062F\u0627\u062F \".java\"."},
                                        {COPY_TOOLS_JAR,
                                         "\u0627\u0644\u0631\u062C\u0627\u0621 \u0646\u0633\u062E tools.jar (\u0645\u0646 <java_home>/\u062F\u0644\u064A\u0644 lib) \u0625\u0644\u0649 \u062F\u0644\u064A\u0644 webservices/lib \u0648\u062D\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062E\u0631\u0649"},
                                        {CONFIG_XML_INCORRECT,
                                         "\u062E\u0637\u0623: \u064A\u062D\u062A\u0648\u064A \u0645\u0644\u0641 \u062A\u0643\u0648\u064A\u0646 xml \u0639\u0644\u0649 \u0639\u0646\u0627\u0635\u0631 \u063A\u064A\u0631 \u0635\u062D\u064A\u062D\u0629 \u0623\u0648 \u0641\u0627\u0631\u063A\u0629."},
                                        {INSUFFICIENT_ARGUMENTS,
                                         "\u0648\u0633\u0627\u0626\u0637 \u063A\u064A\u0631 \u0643\u0627\u0641\u064A\u0629"},
                                        {CONFIG_XML_NOT_FOUND,
                                         "\u0644\u0645 \u064A\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0645\u0644\u0641 \u064A\u062D\u0645\u0644 \u0627\u0633\u0645 'config.xml' \u0641\u064A \u062F\u0644\u064A\u0644 \u0627\u0644\u062A\u0634\u063A\u064A\u0644"},
                                        {CONFIG_FILE_NOT_EXIST,
                                         "{0} \u063A\u064A\u0631 \u0645\u0648\u062C\u0648\u062F !"},
                                        {MODE_TAG_NOT_FOUND,
                                         "\u062E\u0637\u0623 \u062F\u0627\u062E\u0644\u064A\u060C \u0644\u0645 \u064A\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0625\u062D\u062F\u0649 \u0639\u0644\u0627\u0645\u0627\u062A \u062A\u0628\u0648\u064A\u0628 \u0627\u0644\u0648\u0636\u0639 \u0628\u0634\u0643\u0644 \u0645\u062D\u062F\u062F \u0641\u064A \u0645\u0644\u0641 \u0627\u0644\u062A\u0643\u0648\u064A\u0646 {0}"},
                                        {OPTION_TAG_NOT_FOUND,
                                         "\u062E\u0637\u0623 \u062F\u0627\u062E\u0644\u064A\u060C \u0644\u0645 \u064A\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0625\u062D\u062F\u0649 \u0639\u0644\u0627\u0645\u0627\u062A \u062A\u0628\u0648\u064A\u0628 \u0627\u0644\u062E\u064A\u0627\u0631\u0627\u062A \u0628\u0634\u0643\u0644 \u0645\u062D\u062F\u062F \u0641\u064A \u0645\u0644\u0641 \u0627\u0644\u062A\u0643\u0648\u064A\u0646 {0}"},
                                        {CANNOT_LOCAL_CONFIG_FILE,
                                         "\u062E\u0637\u0623 \u062F\u0627\u062E\u0644\u064A\u060C \u062A\u0639\u0630\u0631 \u062A\u062D\u0645\u064A\u0644 \u0645\u0644\u0641 \u062A\u0643\u0648\u064A\u0646 \u0633\u0637\u0631 \u0627\u0644\u0623\u0648\u0627\u0645\u0631 {0}"},
                                        {CANNOT_PARSE_CONFIG_FILE,
                                         "\u062E\u0637\u0623 \u062F\u0627\u062E\u0644\u064A \u0641\u064A \u062A\u062D\u0644\u064A\u0644 \u0645\u0644\u0641 \u062A\u0643\u0648\u064A\u0646 \u0633\u0637\u0631 \u0627\u0644\u0623\u0648\u0627\u0645\u0631 {0} \u0644\u063A\u0648\u064A\u064B\u0627"},
                                        {INVALID_DEFAULT_VALUE,
                                         "\u062E\u0637\u0623 \u062F\u0627\u062E\u0644\u064A\u060C \u0627\u0644\u0642\u064A\u0645\u0629 \u0627\u0644\u0627\u0641\u062A\u0631\u0627\u0636\u064A\u0629 \u063A\u064A\u0631 \u0645\u0648\u062C\u0648\u062F\u0629 \u0641\u064A \u0627\u0644\u062A\u0631\u0642\u064A\u0645 \u0627\u0644\u0645\u062D\u062F\u062F: {0}"},
                                        {INVALID_OPTION,
                                         "\u062E\u064A\u0627\u0631 \u0627\u0644\u062E\u0637\u0623 \u0627\u0644\u062F\u0627\u062E\u0644\u064A {0} \u0627\u0644\u0645\u0634\u0627\u0631 \u0625\u0644\u064A\u0647 \u0628\u0627\u0644\u0648\u0636\u0639 {1} \u063A\u064A\u0631 \u0645\u0648\u062C\u0648\u062F"},
                                        {INVALID_STATEFUL_CONFIG,
                                         "\u062A\u062D\u0630\u064A\u0631 \u0645\u0646 \u062A\u0643\u0648\u064A\u0646 \u062D\u0627\u0644\u062A\u0647 \u063A\u064A\u0631 \u0635\u0627\u0644\u062D\u0629 {0}"},
                                        {OPTION_DEPRECATED,
                                         "\u062A\u0645 \u0625\u0633\u0642\u0627\u0637 {0}\u060C \u0627\u0644\u0631\u062C\u0627\u0621 \u0627\u0633\u062A\u062E\u062F\u0627\u0645 \u0627\u0644\u0645\u0648\u0642\u0639 {0} \u0643\u0628\u062F\u064A\u0644"},
                                        {INVALID_URL,
                                         "\u062A\u0645 \u0625\u0647\u0645\u0627\u0644 \u0639\u0646\u0648\u0627\u0646 URL \u0627\u0644\u062E\u0627\u0635 \u0628\u0640 endpointAddress \u063A\u064A\u0631 \u0627\u0644\u0635\u0627\u0644\u062D {0}"},
                                        {ABORT_COMMAND,
                                         "\u0625\u064A\u0642\u0627\u0641 \u0627\u0644\u0623\u0645\u0631 {0}"},
                                        {GENERATING_WRAPPER,
                                         "\u062A\u0648\u0644\u064A\u062F \u0645\u0624\u062F\u064A \u0627\u0644\u062A\u0641\u0627\u0641 \u0644\u0640 {0} ----> {1}"},
                                        {CORBA_INTERFACE_NOTFOUND,
                                         "\u062A\u0639\u0630\u0631 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u0637\u0628\u0642\u0629 \u0627\u0644\u0648\u0627\u062C\u0647\u0629 {0}."},
                                        {COMPILATION_FAILED,
                                         "\u0641\u0634\u0644 \u0627\u0644\u062A\u062C\u0645\u064A\u0639!!!"},
                                        {VALUE_DEFAULT,
                                         "\u0627\u0644\u0642\u064A\u0645\u0629 \u0627\u0644\u0627\u0641\u062A\u0631\u0627\u0636\u064A\u0629: "},
                                        {CORBA_GENWRAPPER_IOEXCEPTION,
                                         "\u062D\u062F\u062B \u0627\u0633\u062A\u062B\u0646\u0627\u0621 \u0645\u062F\u062E\u0644\u0627\u062A/\u0645\u062E\u0631\u062C\u0627\u062A IOException \u0623\u062B\u0646\u0627\u0621 \u0625\u0646\u0634\u0627\u0621 \u0637\u0628\u0642\u0627\u062A \u0645\u0624\u062F\u064A \u0627\u0644\u0627\u0644\u062A\u0641\u0627\u0641. {0}"},
                                        {CORBA_GENWRAPPER_EXCEPTION,
                                         "\u062D\u062F\u062B \u0627\u0633\u062A\u062B\u0646\u0627\u0621 \u0623\u062B\u0646\u0627\u0621 \u0625\u0646\u0634\u0627\u0621 \u0637\u0628\u0642\u0627\u062A \u0645\u0624\u062F\u064A \u0627\u0644\u0627\u0644\u062A\u0641\u0627\u0641. {0}"},
                                        {CORBA_GENWRAPPER_NULL_DIRECTORIES,
                                         "\u0644\u0645 \u064A\u062A\u0645 \u062A\u062D\u062F\u064A\u062F \u0623\u062F\u0644\u0629 \u0627\u0644\u0645\u062F\u062E\u0644\u0627\u062A \u0623\u0648 \u0627\u0644\u0645\u062E\u0631\u062C\u0627\u062A! {0}"},
                                        {NOT_SUPPORT_RPCENCODED_NODATABINDING,
                                         "dataBinding=false \u063A\u064A\u0631 \u0645\u062F\u0639\u0648\u0645 \u0628\u0648\u0627\u0633\u0637\u0629 webservices \u0627\u0644\u0645\u0639\u062A\u0645\u062F\u0629 \u0639\u0644\u0649 \u062A\u0631\u0645\u064A\u0632 RPC."},
                                        {NO_SERVICE_IN_WSDL,
                                         "\u0644\u0645 \u064A\u062A\u0645 \u0627\u0644\u0639\u062B\u0648\u0631 \u0639\u0644\u0649 \u062A\u0639\u0631\u064A\u0641 \u0627\u0644\u062E\u062F\u0645\u0629 \u0641\u064A WSDL."},
                                        {ERROR_LOADING_CLASS,
                                         "\u062E\u0637\u0623: \u062A\u0639\u0630\u0631 \u062A\u062D\u0645\u064A\u0644 \u0627\u0644\u0637\u0628\u0642\u0629: {0}"},
                                        {ABSTRACT_WSDL,
                                         "\u0644\u0627 \u064A\u0645\u0643\u0646 \u0645\u0639\u0627\u0644\u062C\u0629 WSDL \u0627\u0644\u0645\u062C\u0631\u062F\u0629. \u0627\u0644\u0631\u062C\u0627\u0621 \u0625\u0636\u0627\u0641\u0629 \u0639\u0646\u0627\u0635\u0631 <\u0631\u0628\u0637> \u0623\u0648 <\u062E\u062F\u0645\u0629> \u0625\u0644\u0649 WSDL."},
                                        {INVALID_ARG_URI,
                                         "\u0642\u064A\u0645\u0629 uri \u0646\u0633\u0628\u064A\u0629 \u063A\u064A\u0631 \u0635\u0627\u0644\u062D\u0629: \u062A\u0645 \u062A\u062D\u062F\u064A\u062F \"{0}\" \u0644\u0644\u062E\u064A\u0627\u0631 [{1}]."},
                                        {INVALID_ARG_URI2,
                                         "\u0642\u064A\u0645\u0629 \u0627\u0644\u062E\u064A\u0627\u0631 [{1}]: \u064A\u062C\u0628 \u0623\u0646 \u062A\u0643\u0648\u0646 \"{0}\" \u0646\u0633\u0628\u064A\u0629\u060C \u0648\u0644\u064A\u0633\u062A \u0645\u0637\u0644\u0642\u0629."},
                                        {REMOVED_PORT_FROM_WSDL,
                                         "\u062A\u0645\u062A \u0625\u0632\u0627\u0644\u0629 \u0627\u0644\u0645\u0646\u0641\u0630 \u063A\u064A\u0631 \u0627\u0644\u0645\u062F\u0639\u0648\u0645 \u0648\u0627\u0644\u0630\u064A \u064A\u062D\u0645\u0644 \u0627\u0644\u0627\u0633\u0645 {0} \u0645\u0646 wsdl \u0627\u0644\u0630\u064A \u062A\u0645 \u0625\u0646\u0634\u0627\u0624\u0647."},
                                        {REMOVED_SERVICE_FROM_WSDL,
                                         "\u062A\u0645\u062A \u0625\u0632\u0627\u0644\u0629 \u0627\u0644\u062E\u062F\u0645\u0629 \u063A\u064A\u0631 \u0627\u0644\u0645\u062F\u0639\u0648\u0645\u0629 \u0648\u0627\u0644\u062A\u064A \u062A\u062D\u0645\u0644 \u0627\u0644\u0627\u0633\u0645 {0} \u0645\u0646 wsdl \u0627\u0644\u0630\u064A \u062A\u0645 \u0648\u0636\u0639\u0647 \u0641\u064A \u062D\u0632\u0645\u0629."}};
    /**
     * Caches the Class loaded by classForName; null until the first getString call sets it. It is
     * package-private and static, so it is shared across the package and never cleared by the code
     * shown.
     */
    static Class assemblerMessageBundleClass;

    /**
     * Returns the single static table itself each time, so every instance of this bundle shares
     * one array.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Looks up resId in the cached bundle and hands params through unchanged. resId should be one
     * of the key constants above, and the params a caller passes must cover the highest
     * placeholder index in that key's text.
     */
    public static String getString(String resId, Object[] params) {
        // Lazy, unlocked initialisation. Two threads making the first call at once may each run
        // getBundle, and the last assignment wins. After that the cached bundle is reused for the
        // life of the class. The locale seen on the first call therefore fixes the language for
        // all later messages, even if the default locale changes afterwards. The result is kept as
        // a plain ResourceBundle, so any variant getBundle returns can be stored.
        if (m_resourceBdl == null)
            m_resourceBdl =
                    ResourceBundle.getBundle((assemblerMessageBundleClass ==
                                              null ?
                                              (assemblerMessageBundleClass =
                                               classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) :
                                              assemblerMessageBundleClass).getName());
        // After the first call this line is the whole cost: the already-resolved bundle, key and
        // params go to the inherited three-argument getString, which produces the returned text.
        return getString(m_resourceBdl, resId, params);
    }

    /**
     * Loads a class by name and reports any failure without a checked exception, so getString
     * needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            // The nested try converts ClassNotFoundException into NoClassDefFoundError, keeping
            // the original as its cause. initCause returns Throwable, so the thrown expression has
            // static type Throwable, which the outer catch then absorbs.
            try {
                // Class.forName with one argument uses the loader of this class and initializes
                // the class it loads. Because the name is a fixed literal, the only effect in
                // getString is to confirm the class exists and cache it; getName then gives the
                // same string back.
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // NoClassDefFoundError is an Error, so a missing class fails loudly here rather
                // than as a MissingResourceException from getBundle.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            // Catches everything from the inner block, including errors Class.forName itself
            // throws such as ExceptionInInitializerError, and throws the same object on. Writing
            // throw before the call tells the compiler this path ends.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable>RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased to Throwable at run time, so no ClassCastException occurs
        // and the original object propagates unchanged. At the call site T is inferred as
        // RuntimeException, which is why no throws clause is needed; the method never returns
        // normally.
        throw (T)thrown;
    }
}
