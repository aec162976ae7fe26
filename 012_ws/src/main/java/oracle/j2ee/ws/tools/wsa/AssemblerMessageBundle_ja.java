/*
 * Supplies Japanese-locale text for the web service assembler's messages. Each key constant holds
 * a string id made of "J2EE WSA" and a four-digit number, and the contents table pairs those ids
 * with localized text whose {n} markers take arguments. getContents hands the table to the
 * BaseMessageBundle superclass. The static getString resolves the bundle family by its base name
 * for the default locale, caches it, and passes the id and arguments to the inherited formatter.
 * The Class object behind that base name comes from loadClass, which rethrows a lookup failure as
 * an unchecked error, and is kept in a static field for reuse.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * ResourceBundle finds this class by appending "_ja" to the base name
 * "oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle", so the class name and package must keep
 * exactly that form for the Japanese table to be picked up at all.
 */
public class AssemblerMessageBundle_ja extends
        BaseMessageBundle {
    /**
     * Holds the bundle that getString resolves on its first call, and stays null until then. It is
     * resolved with whatever default locale is in effect at that moment, so changing the default
     * locale afterwards does not change which variant later calls read.
     */
    private static ResourceBundle resourceBundle = null;

    /**
     * The ids run from J2EE WSA0001 to J2EE WSA0132 in declaration order, with no number repeated,
     * so a new key needs an unused number. ResourceBundle matches on the string value, so renaming
     * a Java constant leaves lookups unchanged. Constants declared without public, such as this
     * one, are reachable only from classes in oracle.j2ee.ws.tools.wsa. This text takes one
     * argument, {0}.
     */
    static final String USAGE2 = "J2EE WSA0001";
    /**
     * The text for this id is a plain command-line usage line with no placeholders, so the caller
     * needs to supply no arguments for it.
     */
    static final String USAGE1 = "J2EE WSA0002";
    /**
     * The text contains no placeholder, so any params passed for this id have nothing to fill.
     */
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";
    /**
     * The text uses two placeholders, {0} and {1}, so callers pass at least two arguments in that
     * order.
     */
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
    /**
     * The text uses three placeholders, {0}, {1} and {2}. A shorter params array leaves the
     * missing positions to whatever the inherited formatter does with them.
     */
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
    /**
     * The text has no placeholder, and the same holds for the next id.
     */
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
    public static final String PROXY_MULTI = "J2EE WSA0007";
    /**
     * The text places {0} and then {1}, with {1} wrapped in backslash-escaped double quotes inside
     * the Java literal, so the second argument appears in double quotes in the output.
     */
    public static final String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * The text has no placeholder. It reads as a label that callers use next to option listings
     * rather than as a full sentence.
     */
    static final String OPTIONAL = "J2EE WSA0009";
    public static final String WSIF_SQL = "J2EE WSA0010";
    /**
     * The text uses two placeholders, {0} and {1}.
     */
    public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    /**
     * The text uses two arguments, {0} first and {1} second.
     */
    public static final String URL_INVALID = "J2EE WSA0012";
    /**
     * The text takes one argument. The id is package-private, like the other constants declared
     * without public.
     */
    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    public static final String IGNORE_OPTION = "J2EE WSA0014";
    /**
     * The text takes one argument, {0}.
     */
    static final String NS_PREFIX = "J2EE WSA0015";
    /**
     * The text takes one argument, {0}. The angle-bracketed element name in the text is literal,
     * not a placeholder.
     */
    public static final String TASK_PORTTYPE2 = "J2EE WSA0016";
    static final String NO_INNERCS = "J2EE WSA0017";
    /**
     * The text has no placeholder and is short enough to serve as a status word.
     */
    static final String RECEIVE = "J2EE WSA0018";
    /**
     * The text takes one argument, {0}, which appears after a colon.
     */
    static final String PARSE_ERROR = "J2EE WSA0019";
    public static final String PACKAGE_CLASS = "J2EE WSA0020";
    public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
    /**
     * Around {0} the literal contains two single-quote characters on each side. Under
     * java.text.MessageFormat rules, each pair stands for one literal quote, so the argument would
     * come out wrapped in single quotes.
     */
    public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";
    public static final String NO_WSAJAR = "J2EE WSA0023";
    /**
     * The text ends in a colon and a space and has no placeholder, so any detail has to be
     * appended by the caller after the looked-up text.
     */
    public static final String WSAJAR_MANIFEST = "J2EE WSA0024";
    public static final String PORT_WSIF_EJB = "J2EE WSA0025";
    /**
     * The text takes one argument, {0}, and also carries literal angle-bracketed element names.
     */
    public static final String TASK_PORTTYPE = "J2EE WSA0026";
    static final String EJB_COMPILE = "J2EE WSA0027";
    public static final String WSIF_FLAGS = "J2EE WSA0028";
    /**
     * The text takes one argument, {0}, which appears where the argument name goes.
     */
    public static final String OPTION_BOOLEAN = "J2EE WSA0029";
    public static final String SCHEMA_ONE = "J2EE WSA0030";
    /**
     * The text takes one argument, {0}.
     */
    public static final String TASK_PORT = "J2EE WSA0031";
    public static final String WSIF_EJB2 = "J2EE WSA0032";
    /**
     * The text takes one argument, {0}, which comes after the sentence rather than before it.
     */
    static final String WSDL_VALIDATION = "J2EE WSA0033";
    /**
     * Like WSAJAR_MANIFEST, the text ends in a colon and a space without a placeholder, so the
     * caller appends the list of values itself.
     */
    static final String VALUE_POSSIBLE = "J2EE WSA0034";
    /**
     * The text takes one argument, {0}, inside escaped double quotes.
     */
    public static final String OPTION_INVALID = "J2EE WSA0035";
    public static final String INVALID_WSDL = "J2EE WSA0036";
    static final String NO_ANNOMETHOD = "J2EE WSA0037";
    /**
     * The text takes no arguments.
     */
    static final String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";
    /**
     * The literal has ''javac'' with doubled single quotes, which MessageFormat-style formatting
     * renders as a single-quoted word, followed by one placeholder, {0}.
     */
    static final String COMPILE_ERROR = "J2EE WSA0039";
    /**
     * The text takes one argument, {0}.
     */
    public static final String FILE_NOT_EXIST = "J2EE WSA0040";
    public static final String TASK_OPTION = "J2EE WSA0041";
    public static final String PORTTYPE_PORT = "J2EE WSA0042";
    public static final String MESSAGE_FORMAT = "J2EE WSA0043";
    /**
     * The text takes one argument, {0}, which names the argument position.
     */
    public static final String EMPTY_STRING = "J2EE WSA0044";
    public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";
    /**
     * The text takes one argument, {0}, and is package-private.
     */
    static final String USER_CLASSPATH = "J2EE WSA0046";
    static final String EJB_PORT = "J2EE WSA0047";
    /**
     * The text places {0} and {1} each inside square brackets, so the two values come out
     * bracketed.
     */
    public static final String OPTION_DIR_SAME = "J2EE WSA0048";
    public static final String SOAP_MULTI = "J2EE WSA0049";
    public static final String PORT_SOAP = "J2EE WSA0050";
    /**
     * The text takes one argument, {0}.
     */
    static final String COMPILE_COMMAND = "J2EE WSA0051";
    /**
     * The text takes one argument, {0}, quoted with doubled single quotes in the same way as
     * UNSUPPORT_COMMAND.
     */
    static final String ARGNAME_NOT_FOUND = "J2EE WSA0052";
    /**
     * The text takes two arguments: {0} inside escaped double quotes and {1} after it.
     */
    public static final String FILE_INVALID = "J2EE WSA0053";
    /**
     * The text takes two arguments, {0} and {1}.
     */
    static final String JNDIARG_IGNORE = "J2EE WSA0054";
    /**
     * The text takes one argument, {0}, inside escaped double quotes.
     */
    public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";
    public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
    static final String WSDL_MIX = "J2EE WSA0057";
    public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";
    public static final String WSIF_EJB = "J2EE WSA0059";
    static final String TIMEOUT_SCOPE = "J2EE WSA0060";
    /**
     * The text takes two arguments, {0} and then {1}.
     */
    public static final String DIR_INVALID = "J2EE WSA0061";
    /**
     * The text takes one argument, {0}, inside square brackets.
     */
    public static final String FILE_INVALID2 = "J2EE WSA0062";
    public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";
    public static final String OPTION_MISSING = "J2EE WSA0064";
    public static final String PORT_WSIF = "J2EE WSA0065";
    /**
     * The text takes one argument, {0}, after a colon.
     */
    static final String ERROR = "J2EE WSA0066";
    /**
     * The text has no placeholder and names the two literal settings sendQueueLocation and
     * sendConnectionFactoryLocation.
     */
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";
    /**
     * The text takes one argument, {0}, after a colon.
     */
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";
    /**
     * The text has no placeholder and ends in a colon, so callers print the usage detail after it.
     */
    static final String USAGE = "J2EE WSA0070";
    static final String COMPILE_EXP = "J2EE WSA0071";
    static final String REQUIRE = "J2EE WSA0072";
    /**
     * The text takes four arguments. {3} appears in the text before {2}, and {2} is quoted with
     * doubled single quotes. Argument positions are fixed by index, not by where the markers fall,
     * and the literal ends with a trailing space.
     */
    static final String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";
    /**
     * The text takes one argument, {0}, inside square brackets.
     */
    static final String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";
    static final String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";
    static final String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";
    /**
     * The text takes one argument, {0}, after a colon.
     */
    static final String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";
    public static final String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";
    /**
     * The text takes one argument, {0}, inside escaped double quotes, in the same way as
     * PORT_NAME_UNIQUE.
     */
    public static final String BINDING_NAME_UNIQUE = "J2EE WSA0079";
    /**
     * The text has no placeholder and names the literal settings replyToQueueLocation and
     * replyToConnectionFactoryLocation.
     */
    public static final String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";
    public static final String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";
    /**
     * The text has no placeholder and names the literal settings genQos and ddFileName.
     */
    public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
    public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
    public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
    public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
    public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";
    public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";
    /**
     * The text takes two arguments: {0}, and {1} inside escaped double quotes.
     */
    public static final String INVALID_INITPARAM = "J2EE WSA0088";
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    /**
     * The text takes two arguments: {0} quoted with doubled single quotes, and {1} after a colon.
     */
    public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    /**
     * The text takes two arguments, {0} and {1}.
     */
    public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    /**
     * The text takes three arguments. {1} appears first, in square brackets, then {0} in escaped
     * double quotes, then {2} after a colon.
     */
    public static final String INVALID_NAME = "J2EE WSA0095";
    /**
     * The text takes three arguments: {0} and {1}, each inside escaped double quotes, and then
     * {2}.
     */
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    public static final String IGNORE_WARFILE = "J2EE WSA0097";
    public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
    public static final String FILE_NOT_FOUND = "J2EE WSA0100";
    public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
    /**
     * The text takes two arguments, each inside escaped double quotes. The literal ".java" in the
     * text is fixed and is not a placeholder.
     */
    public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";
    public static final String COPY_TOOLS_JAR = "J2EE WSA0103";
    public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";
    public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
    public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
    public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
    /**
     * The text takes one argument, {0}.
     */
    public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
    public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
    public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
    public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
    public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
    /**
     * The text takes two arguments, {0} and {1}.
     */
    public static final String INVALID_OPTION = "J2EE WSA0113";
    public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
    /**
     * {0} appears twice in the text, so one argument fills both places.
     */
    public static final String OPTION_DEPRECATED = "J2EE WSA0115";
    public static final String INVALID_URL = "J2EE WSA0116";
    public static final String ABORT_COMMAND = "J2EE WSA0117";
    /**
     * The text takes two arguments with a literal arrow between them. For example, params {"A",
     * "B"} put "A" before the arrow and "B" after it.
     */
    public static final String GENERATING_WRAPPER = "J2EE WSA0118";
    public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
    public static final String COMPILATION_FAILED = "J2EE WSA0120";
    /**
     * The text ends in a colon and a space with no placeholder, so the caller appends the value
     * itself.
     */
    public static final String VALUE_DEFAULT = "J2EE WSA0121";
    /**
     * The text takes one argument, {0}, after trailing escaped characters that belong to the
     * literal.
     */
    public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
    public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
    public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";
    public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
    public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
    public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";
    public static final String ABSTRACT_WSDL = "J2EE WSA0128";
    public static final String INVALID_ARG_URI = "J2EE WSA0129";
    /**
     * The text places {1} before {0}, while INVALID_ARG_URI uses the same two indices. One params
     * array therefore works for both ids: with {"v", "opt"}, "v" fills {0} and "opt" fills {1} in
     * each text.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    /**
     * The text takes one argument, {0}, as does the id before it.
     */
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

    /**
     * Each row is a two-element {key, text} pair. The key is the constant itself, so an id's
     * string value and its table entry cannot drift apart. The {n} markers refer to position n of
     * the params array given to getString, so a text using {0} and {1} expects at least two
     * entries.
     */
    static final Object[][] contents = {
            {
                    USAGE2,
                    "\u30b3\u30de\u30f3\u30c9\u306f\u6b21\u306e\u3046\u3061\u306e1\u3064\u3067\u3059: {0}" },
            { USAGE1, "java -jar wsa.jar -<command> -debug -help" },
            {
                    PORT_WSIF_SQL,
                    "dataSource\u3001\u307e\u305f\u306fdbUser\u3068dbConnection\u306e\u4e21\u65b9\u304c\u5fc5\u8981\u3067\u3059" },
            {
                    WSIF_BINDING_PORT,
                    "WSIF\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u304a\u3088\u3073{0}\u3084{1}\u306e\u3088\u3046\u306a\u30dd\u30fc\u30c8\u56fa\u6709\u306e\u5f15\u6570\u3092\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093" },
            {
                    SOAP_MULTI_PORT,
                    "\u8907\u6570\u306eSOAP\u30d0\u30fc\u30b8\u30e7\u30f3\u304a\u3088\u3073{0}\u3001{1}\u3001{2}\u306e\u3088\u3046\u306a\u30dd\u30fc\u30c8\u56fa\u6709\u306e\u5f15\u6570\u3092\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093" },
            { VALIDATION_UNKNOWN, "\u4e0d\u660e\u306a\u691c\u8a3c\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
            {
                    PROXY_MULTI,
                    "1\u3064\u306e\u30b3\u30de\u30f3\u30c9\u306b\u5bfe\u3057\u3066\u3001\u30d7\u30ed\u30ad\u30b7\u30fb\u30bf\u30b0\u306f1\u3064\u306e\u307f\u8a31\u53ef\u3055\u308c\u307e\u3059\u3002" },
            { PACKAGE_NAME, "\u5f15\u6570{0}\u306e\u5024\u304c\u7121\u52b9\u3067\u3059: \"{1}\"" },
            { OPTIONAL, "\u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u5f15\u6570" },
            {
                    WSIF_SQL,
                    "dbUser/dbConnection\u307e\u305f\u306fdataSource\u3092WSIF DB\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
            {
                    SEND_RECEIVE_FACTORY,
                    "{0}\u307e\u305f\u306f{1}\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
            { URL_INVALID, "{0}\u306b\u7121\u52b9\u306aURL\u304c\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f: {1}" },
            {
                    SERVLET_NAME_NOT_FOUND,
                    "\u30b5\u30fc\u30d6\u30ec\u30c3\u30c8\u540d{0}\u306fweb.xml\u306b\u5b58\u5728\u3057\u307e\u305b\u3093\u3002" },
            { IGNORE_OPTION, "\u30dd\u30fc\u30c8\u30fb\u30bf\u30b0\u306e{0}\u3092\u7121\u8996\u3057\u3066\u3044\u307e\u3059\u3002" },
            { NS_PREFIX, "\u8a8d\u8b58\u3055\u308c\u306a\u3044\u30cd\u30fc\u30e0\u30b9\u30da\u30fc\u30b9\u63a5\u982d\u8f9e: {0}" },
            {
                    TASK_PORTTYPE2,
                    "\u30bf\u30b9\u30af{0}\u306f<portType>\u3092\u5b50\u8981\u7d20\u3068\u3057\u3066\u30b5\u30dd\u30fc\u30c8\u3057\u307e\u305b\u3093\u3002" },
            {
                    NO_INNERCS,
                    "\u5185\u90e8\u30af\u30e9\u30b9\u30fb\u30e1\u30bd\u30c3\u30c9\u306e\u516c\u958b\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093: {0}" },
            { RECEIVE, "\u53d7\u4fe1\u6e08" },
            { PARSE_ERROR, "\u89e3\u6790\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {0}" },
            {
                    PACKAGE_CLASS,
                    "\u30af\u30e9\u30b9\u3092\u30d1\u30c3\u30b1\u30fc\u30b8\u306b\u5165\u308c\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059: {0}" },
            {
                    PORT_WSIF_EJB_JNDI,
                    "WSIF EJB\u30dd\u30fc\u30c8\u306eJNDI\u540d\u306fNULL\u306b\u3067\u304d\u307e\u305b\u3093\u3002" },
            {
                    UNSUPPORT_COMMAND,
                    "\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\u30b3\u30de\u30f3\u30c9''{0}''" },
            { NO_WSAJAR, "wsa.jar\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
            {
                    WSAJAR_MANIFEST,
                    "wsa.jar\u304b\u3089\u30de\u30cb\u30d5\u30a7\u30b9\u30c8\u3092\u53d6\u5f97\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: " },
            {
                    PORT_WSIF_EJB,
                    "WSIF EJB\u30dd\u30fc\u30c8\u306e\u30af\u30e9\u30b9\u540d\u306fNULL\u306b\u3067\u304d\u307e\u305b\u3093\u3002" },
            {
                    TASK_PORTTYPE,
                    "\u30bf\u30b9\u30af{0}\u3067\u306f\u3001<port>\u304a\u3088\u3073<portType>\u3092\u76f4\u63a5\u306e\u5b50\u8981\u7d20\u3068\u3057\u3066\u4e21\u65b9\u540c\u6642\u306b\u306f\u30b5\u30dd\u30fc\u30c8\u3057\u307e\u305b\u3093\u3002<port>\u30bf\u30b0\u3092<portType>\u30bf\u30b0\u306e\u5b50\u306b\u3059\u308b\u304b\u3001<portType>\u30bf\u30b0\u3092\u524a\u9664\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
            {
                    EJB_COMPILE,
                    "EJB\u30e9\u30c3\u30d1\u30fc\u30fb\u30af\u30e9\u30b9\u306e\u30b3\u30f3\u30d1\u30a4\u30eb\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
            {
                    WSIF_FLAGS,
                    "\u8907\u6570\u306ewsif\u30d5\u30e9\u30b0\u306f\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093" },
            { OPTION_BOOLEAN, "\u5f15\u6570{0}\u306b\u306f\u3001TRUE\u307e\u305f\u306fFALSE\u306e\u5024\u304c\u5fc5\u8981\u3067\u3059" },
            { SCHEMA_ONE, "\u4f7f\u7528\u3067\u304d\u308b\u30b9\u30ad\u30fc\u30de\u306f1\u3064\u306e\u307f\u3067\u3059" },
            { TASK_PORT, "\u30bf\u30b9\u30af{0}\u306f<port>\u3092\u5b50\u8981\u7d20\u3068\u3057\u3066\u30b5\u30dd\u30fc\u30c8\u3057\u307e\u305b\u3093" },
            {
                    WSIF_EJB2,
                    "EJB JNDI\u540d\u3092WSIF EJB\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
            { WSDL_VALIDATION, "WSDL\u691c\u8a3c\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002{0}" },
            { VALUE_POSSIBLE, "\u4f7f\u7528\u53ef\u80fd\u306a\u5024: " },
            { OPTION_INVALID, "\"{0}\"\u5f15\u6570\u306e\u7121\u52b9\u306a\u5024\u3002" },
            { INVALID_WSDL, "WSDL\u304c\u7121\u52b9\u3067\u3059: {0}" },
            {
                    NO_ANNOMETHOD,
                    "\u6ce8\u91c8\u4ed8\u304d\u30e1\u30bd\u30c3\u30c9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002\u3059\u3079\u3066\u306e\u975e\u9759\u7684\u3001\u975e\u6700\u7d42\u3001public\u30e1\u30bd\u30c3\u30c9\u3092WSDL\u30aa\u30da\u30ec\u30fc\u30b7\u30e7\u30f3\u3068\u3057\u3066\u516c\u958b\u4e2d\u3067\u3059\u3002" },
            {
                    TRY_SHORT_CMDLINE_COMPILE,
                    "\u30b3\u30de\u30f3\u30c9\u30e9\u30a4\u30f3\u3092\u77ed\u304f\u3057\u3066\u518d\u30b3\u30f3\u30d1\u30a4\u30eb\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
            {
                    COMPILE_ERROR,
                    "\u30b3\u30f3\u30d1\u30a4\u30eb\u4e2d\u306b\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f(''javac''\u304c\u30d1\u30b9\u5185\u306b\u3042\u308b\u3053\u3068\u3092\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044): {0}\u3002" },
            { FILE_NOT_EXIST, "\u6307\u5b9a\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb/\u30c7\u30a3\u30ec\u30af\u30c8\u30ea{0}\u306f\u5b58\u5728\u3057\u307e\u305b\u3093" },
            {
                    TASK_OPTION,
                    "{0}\u306f\u30bf\u30b9\u30af\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3068\u3057\u3066\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002\u307e\u305f\u3001<portType>\u30bf\u30b0\u304c\u3042\u308a\u307e\u3059\u3002" },
            {
                    PORTTYPE_PORT,
                    "\u30dd\u30fc\u30c8\u304c\u8907\u6570\u3042\u308b\u5834\u5408\u3001<portType>\u30bf\u30b0\u306b\u306fURI\u3092\u6307\u5b9a\u3059\u308b\u5b50<port>\u30bf\u30b0\u304c\u5fc5\u8981\u3067\u3059\u3002" },
            {
                    MESSAGE_FORMAT,
                    "\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u30fb\u30a8\u30f3\u30b3\u30fc\u30c9\u30fb\u30e1\u30c3\u30bb\u30fc\u30b8\u30fb\u30d5\u30a3\u30fc\u30de\u30c3\u30c8\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" },
            {
                    EMPTY_STRING,
                    "\u5f15\u6570\u4f4d\u7f6e{0}\u306b\u4e88\u671f\u3057\u3066\u3044\u306a\u3044\u7a7a\u306e\u6587\u5b57\u5217\u304c\u3042\u308a\u307e\u3059" },
            {
                    WSIF_CLASS_IMPL,
                    "\u5b9f\u88c5\u30af\u30e9\u30b9\u540d\u3092WSIF\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
            { USER_CLASSPATH, "\u30e6\u30fc\u30b6\u30fc\u30fb\u30af\u30e9\u30b9\u30d1\u30b9\u306f{0}\u3067\u3059" },
            { EJB_PORT, "EJB\u30dd\u30fc\u30c8\u306e\u4f5c\u6210\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
            {
                    OPTION_DIR_SAME,
                    "\u30aa\u30d7\u30b7\u30e7\u30f3[{0}]\u3068[{1}]\u306f\u3001\u540c\u3058\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3092\u30dd\u30a4\u30f3\u30c8\u3067\u304d\u307e\u305b\u3093\u3002" },
            {
                    SOAP_MULTI,
                    "<port>\u30bf\u30b0\u306f\u3001SOAP\u30d0\u30fc\u30b8\u30e7\u30f3\u304c'1.1,1.2'\u306e\u5834\u5408\u306f\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002\u30b7\u30f3\u30b0\u30ebSOAP\u30d0\u30fc\u30b8\u30e7\u30f3\u3092\u4f7f\u7528\u3059\u308b\u304b\u3001\u5404<port>\u306bSOAP\u30d0\u30fc\u30b8\u30e7\u30f3\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
            {
                    PORT_SOAP,
                    "<port>\u30bf\u30b0\u3067\u8907\u6570\u306eSOAP\u30d0\u30fc\u30b8\u30e7\u30f3\u3092\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093\u3002" },
            { COMPILE_COMMAND, "\u30b3\u30f3\u30d1\u30a4\u30eb\u30fb\u30b3\u30de\u30f3\u30c9\u306f{0}\u3067\u3059" },
            {
                    ARGNAME_NOT_FOUND,
                    "\u5185\u90e8\u30a8\u30e9\u30fc: \u5f15\u6570\u540d\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093''{0}''" },
            {
                    FILE_INVALID,
                    "\u7121\u52b9\u306a\u30d5\u30a1\u30a4\u30eb\u540d\"{0}\"\u304c{1}\u306b\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f\u3002\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3067\u306a\u304f\u3001\u30d5\u30a1\u30a4\u30eb\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
            {
                    JNDIARG_IGNORE,
                    "\u5f15\u6570{0}\u306f\u3001{1}\u5f15\u6570\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u308b\u5834\u5408\u306b\u306e\u307f\u4f7f\u7528\u3055\u308c\u308b\u305f\u3081\u3001\u7121\u8996\u3055\u308c\u307e\u3059" },
            {
                    PORT_NAME_UNIQUE,
                    "\u91cd\u8907\u3057\u305f\u30dd\u30fc\u30c8\u540d\"{0}\"\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002\u3059\u3079\u3066\u306e\u30dd\u30fc\u30c8\u540d\u3092\u4e00\u610f\u306e\u5024\u306b\u5909\u66f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
            { JAVAFILE_NOT_FOUND, "Java\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093: {0}" },
            {
                    WSDL_MIX,
                    "WSDL\u306f\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u3068RPC\u5f62\u5f0f\u304c\u6df7\u5728\u3057\u3066\u3044\u307e\u3059\u3002\u751f\u6210\u3055\u308c\u308bWSDL\u306f\u3001\u6b63\u3057\u304f\u52d5\u4f5c\u3055\u305b\u308b\u305f\u3081\u306b\u5909\u66f4\u304c\u5fc5\u8981\u306b\u306a\u308a\u307e\u3059\u3002" },
            {
                    PORT_NAME_REQUIRED,
                    "\u8907\u6570\u306e\u30dd\u30fc\u30c8\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u308b\u5834\u5408\u3001\u5404\u30dd\u30fc\u30c8\u306b\u540d\u524d\u304c\u5fc5\u8981\u3067\u3059\u3002" },
            {
                    WSIF_EJB,
                    "EJB JNDI\u540d\u3068\u30af\u30e9\u30b9\u540d\u3092WSIF EJB\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u306b\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
            {
                    TIMEOUT_SCOPE,
                    "\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u306f\u3001\u30bb\u30c3\u30b7\u30e7\u30f3\u30fb\u30b9\u30b3\u30fc\u30d7\u306b\u306e\u307f\u8a2d\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
            {
                    DIR_INVALID,
                    "\u5f15\u6570{0}\u306f\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3067\u3042\u308b\u5fc5\u8981\u304c\u3042\u308a\u3001{1}\u306f\u3059\u3067\u306b\u30d5\u30a1\u30a4\u30eb\u3068\u3057\u3066\u5b58\u5728\u3057\u307e\u3059\u3002" },
            {
                    FILE_INVALID2,
                    "\u6307\u5b9a\u3055\u308c\u305f\u30d5\u30a1\u30a4\u30eb[{0}]\u306f\u6709\u52b9\u306a\u30d5\u30a1\u30a4\u30eb\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002" },
            { EXCEPTION_VALIDATION, "\u691c\u8a3c\u30a8\u30e9\u30fc: {0}" },
            { OPTION_MISSING, "{0}\u306e\u5024\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
            { PORT_WSIF, "WSIF Java\u30dd\u30fc\u30c8\u306e\u30af\u30e9\u30b9\u540d\u306fNULL\u306b\u3067\u304d\u307e\u305b\u3093\u3002" },
            { ERROR, "\u30a8\u30e9\u30fc: {0}" },
            {
                    JNDI_SEND_TUPLE_REQUIRED,
                    "sendQueueLocation\u3068sendConnectionFactoryLocation\u306e\u4e21\u65b9\u304cJMS\u30c8\u30e9\u30f3\u30b9\u30dd\u30fc\u30c8\u306b\u5fc5\u8981\u3067\u3059\u3002" },
            { OPTION_MULTIPLE, "\u5f15\u6570{0}\u306f\u8907\u6570\u56de\u6307\u5b9a\u3067\u304d\u307e\u305b\u3093" },
            { UNKNOWN_OPTION, "\u4e0d\u660e\u306a\u5f15\u6570: {0}" },
            { USAGE, "\u4f7f\u7528\u65b9\u6cd5:" },
            { COMPILE_EXP, "\u30b3\u30f3\u30d1\u30a4\u30eb\u4e2d\u306b\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002" },
            { REQUIRE, "\u5fc5\u9808\u5f15\u6570" },
            {
                    IGNORE_UNRECOGNIZED_TAG,
                    "{0} {1}\u306f\u3001\u30af\u30e9\u30b9{3}\u306e\u8a8d\u8b58\u3055\u308c\u306a\u3044\u30bf\u30b0''{2}''\u3092\u7121\u8996\u3057\u307e\u3059 " },
            {
                    STATIC_METHOD_NOT_EXPOSED,
                    "\u9759\u7684\u30e1\u30bd\u30c3\u30c9[{0}]\u3092\u3001Web\u30b5\u30fc\u30d3\u30b9\u30fb\u30aa\u30da\u30ec\u30fc\u30b7\u30e7\u30f3\u3068\u3057\u3066\u516c\u958b\u3067\u304d\u307e\u305b\u3093\u3002" },
            {
                    OVERLOADED_METHODS_NOT_SUPPORTED,
                    "\u30aa\u30fc\u30d0\u30fc\u30ed\u30fc\u30c9\u30fb\u30e1\u30bd\u30c3\u30c9\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u4e0d\u6b63\u306a\u30e1\u30bd\u30c3\u30c9\u3067\u3059: {0}" },
            { FAILED_TO_COPY_RESOURCE, "\u30ea\u30bd\u30fc\u30b9\u306e\u30b3\u30d4\u30fc\u306b\u5931\u6557\u3057\u307e\u3057\u305f: {0}" },
            { WSDL_VALIDATION_EXCEPTION, "WSDL\u691c\u8a3c\u4f8b\u5916\u3092\u6355\u6349\u3057\u307e\u3057\u305f: {0}" },
            {
                    PROXY_OPTION_WITH_PROXY_TAG,
                    "\u30d7\u30ed\u30ad\u30b7\u30fb\u30bf\u30b0\u3068{0}\u5f15\u6570\u3092\u540c\u6642\u306b\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002" },
            {
                    BINDING_NAME_UNIQUE,
                    "\u91cd\u8907\u3057\u305f\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u540d\"{0}\"\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002\u3059\u3079\u3066\u306e\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u540d\u3092\u4e00\u610f\u306e\u5024\u306b\u5909\u66f4\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
            {
                    JNDI_REPLY_TUPLE_REQUIRED,
                    "replyToQueueLocation\u3068replyToConnectionFactoryLocation\u306e\u4e21\u65b9\u304cJMS\u30c8\u30e9\u30f3\u30b9\u30dd\u30fc\u30c8\u306b\u5fc5\u8981\u3067\u3059\u3002" },
            {
                    PROXY_TAG_NOT_SUPPORTED,
                    "\u30b3\u30de\u30f3\u30c9{0}\u306f\u30d7\u30ed\u30ad\u30b7\u30fb\u30bf\u30b0\u3092\u30b5\u30dd\u30fc\u30c8\u3057\u307e\u305b\u3093\u3002" },
            {
                    QOS_AND_PDD_REQUIRED,
                    "genQos\u304cTRUE\u306e\u3068\u304d\u306f\u3001\u5f15\u6570ddFileName\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059" },
            {
                    TIMEOUT_WITHOUT_SESSION,
                    "\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u304c\u8a2d\u5b9a\u3055\u308c\u308b\u3068\u3001\u30bb\u30c3\u30b7\u30e7\u30f3\u306fFALSE\u306b\u3067\u304d\u307e\u305b\u3093" },
            {
                    CALLSCOPE_CONFLICT_SESSION,
                    "callScope\u304c\u8a2d\u5b9a\u3055\u308c\u308b\u3068\u3001\u30bb\u30c3\u30b7\u30e7\u30f3\u306fTRUE\u306b\u3067\u304d\u307e\u305b\u3093" },
            {
                    CALLSCOPE_CONFLICT_TIMEOUT,
                    "callScope\u304c\u8a2d\u5b9a\u3055\u308c\u308b\u3068\u3001\u30bf\u30a4\u30e0\u30a2\u30a6\u30c8\u3092\u8a2d\u5b9a\u3067\u304d\u307e\u305b\u3093" },
            {
                    IGNORE_RECOVERABLE,
                    "\u30bb\u30c3\u30b7\u30e7\u30f3\u304cFALSE\u306e\u305f\u3081\u3001\u30ea\u30ab\u30d0\u30ea\u53ef\u80fd\u306a\u5f15\u6570\u306f\u7121\u8996\u3055\u308c\u307e\u3059" },
            { ERROR_GENERATING_PROXY, "\u30d7\u30ed\u30ad\u30b7\u306e\u751f\u6210\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {0}" },
            {
                    INVALID_INITPARAM,
                    "\u7121\u52b9\u306ainitParam: {0}\u3002\u540d\u524d\u3068\u5024\u306f\"{1}\"\u3067\u533a\u5207\u3089\u308c\u307e\u3059" },
            {
                    SOAPMESSAGEHANDLER_NAME_REQUIRED,
                    "SOAPMessageHandler.name\u306f\u5fc5\u9808\u3067\u3059: {0}" },
            {
                    SOAPMESSAGEHANDLER_CLASS_REQUIRED,
                    "SOAPMessageHandler.className\u306f\u5fc5\u9808\u3067\u3059: {0}" },
            {
                    UNRECOGNIZED_TAG_FIELD,
                    "\u30d5\u30a3\u30fc\u30eb\u30c9\u306e\u8a8d\u8b58\u3055\u308c\u306a\u3044\u30bf\u30b0''{0}''\u3092\u7121\u8996\u3057\u307e\u3059: {1}" },
            {
                    IMPL_CLASS_NOT_LOADED,
                    "\u5b9f\u88c5\u30af\u30e9\u30b9{0}\u3092\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\u3002\u30af\u30e9\u30b9\u30d1\u30b9\u304c\u6b63\u3057\u3044\u3053\u3068\u3092\u691c\u8a3c\u3057\u3066\u304f\u3060\u3055\u3044" },
            {
                    MULTIPLE_SERVICE_ELEMENTS,
                    "WSDL {0}\u306b\u306f\u8907\u6570\u306e\u30b5\u30fc\u30d3\u30b9\u8981\u7d20\u304c\u542b\u307e\u308c\u3001serviceName\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u30b5\u30fc\u30d3\u30b9\u306f{1}\u306e\u540d\u524d\u3092\u4f7f\u7528\u3057\u3066\u51e6\u7406\u3055\u308c\u307e\u3059\u3002" },
            { DEFAULTING_PACKAGE_NAME, "\u30d1\u30c3\u30b1\u30fc\u30b8\u540d\u3092\u30c7\u30d5\u30a9\u30eb\u30c8\u3067{0}\u306b\u8a2d\u5b9a\u3057\u307e\u3059" },
            { INVALID_NAME, "\u30aa\u30d7\u30b7\u30e7\u30f3[{1}]\u306e\u5024\u306b\u7121\u52b9\u306a\u6587\u5b57\"{0}\"\u304c\u3042\u308a\u307e\u3059: {2}" },
            { ERROR_COPY_DEPENDENCY, "\u4f9d\u5b58\u6027\"{0}\"\u306e\"{1}\"\u3078\u306e\u30b3\u30d4\u30fc\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f: {2}" },
            {
                    IGNORE_WARFILE,
                    "WAR\u30d5\u30a1\u30a4\u30eb\"{0}\"\u306e\u610f\u5473\u306e\u3042\u308b\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u3092\u751f\u6210\u3067\u304d\u307e\u305b\u3093\u3002\u3053\u306e\u30a8\u30f3\u30c8\u30ea\u3092\u7121\u8996\u3057\u307e\u3059" },
            {
                    AUTO_GEN_WAR_CONTEXT,
                    "EAR\u30b9\u30c6\u30fc\u30b8\u30f3\u30b0\u30fb\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3067\u8907\u6570\u306eWAR\u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f: {0}\u3002\u5404WAR\u30d5\u30a1\u30a4\u30eb\u540d\u306b\u57fa\u3065\u3044\u3066\u30b3\u30f3\u30c6\u30ad\u30b9\u30c8\u3092\u751f\u6210\u3057\u307e\u3059\u3002" },
            { MISSING_SERVICE_ELEMENT, "WSDL\u3067<\u30b5\u30fc\u30d3\u30b9>\u8981\u7d20\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },
            { FILE_NOT_FOUND, "\u30d5\u30a1\u30a4\u30eb{0}\u306f\u5b58\u5728\u3057\u3066\u3044\u307e\u305b\u3093\u3002" },
            {
                    UNABLE_TO_DELETE_SERVICE,
                    "web.xml\u307e\u305f\u306foracle-webservices.xml\u3067URI\u304c{0}\u3067\u3042\u308b\u30b5\u30fc\u30d3\u30b9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093" },
            { INVALID_JAVA_FILENAME, "\u7121\u52b9\u306aJava\u30bd\u30fc\u30b9\u30fb\u30d5\u30a1\u30a4\u30eb\u540d: \"{0}\"\u304c\"{1}\"\u306b\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f\u3002Java\u30bd\u30fc\u30b9\u30fb\u30d5\u30a1\u30a4\u30eb\u306b\u306f\u62e1\u5f35\u5b50\".java\"\u304c\u5fc5\u8981\u3067\u3059\u3002" },
            {
                    COPY_TOOLS_JAR,
                    "tools.jar\u3092(<java_home>/lib\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u304b\u3089)webservices/lib\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u3078\u30b3\u30d4\u30fc\u3057\u3066\u518d\u8a66\u884c\u3057\u3066\u304f\u3060\u3055\u3044" },
            {
                    CONFIG_XML_INCORRECT,
                    "\u30a8\u30e9\u30fc: \u69cb\u6210xml\u30d5\u30a1\u30a4\u30eb\u306e\u4e2d\u306e\u8981\u7d20\u304c\u6b63\u3057\u304f\u306a\u3044\u304b\u7a7a\u3067\u3059\u3002" },
            { INSUFFICIENT_ARGUMENTS, "\u5f15\u6570\u304c\u4e0d\u5341\u5206\u3067\u3059" },
            { CONFIG_XML_NOT_FOUND, "\u540d\u524d\u304c'config.xml'\u306e\u30d5\u30a1\u30a4\u30eb\u304c\u5b9f\u884c\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093" },
            { CONFIG_FILE_NOT_EXIST, "{0}\u306f\u5b58\u5728\u3057\u307e\u305b\u3093\u3002" },
            {
                    MODE_TAG_NOT_FOUND,
                    "\u5185\u90e8\u30a8\u30e9\u30fc: \u69cb\u6210\u30d5\u30a1\u30a4\u30eb{0}\u306b\u30e2\u30fc\u30c9\u30fb\u30bf\u30b0\u304c1\u3064\u3060\u3051\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3093\u3067\u3057\u305f\u3002" },
            {
                    OPTION_TAG_NOT_FOUND,
                    "\u5185\u90e8\u30a8\u30e9\u30fc: \u69cb\u6210\u30d5\u30a1\u30a4\u30eb{0}\u306b\u30aa\u30d7\u30b7\u30e7\u30f3\u30fb\u30bf\u30b0\u304c1\u3064\u3060\u3051\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
            {
                    CANNOT_LOCAL_CONFIG_FILE,
                    "\u5185\u90e8\u30a8\u30e9\u30fc: \u30b3\u30de\u30f3\u30c9\u30e9\u30a4\u30f3\u69cb\u6210\u30d5\u30a1\u30a4\u30eb{0}\u3092\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f" },
            {
                    CANNOT_PARSE_CONFIG_FILE,
                    "\u30b3\u30de\u30f3\u30c9\u30e9\u30a4\u30f3\u69cb\u6210\u30d5\u30a1\u30a4\u30eb{0}\u3092\u89e3\u6790\u4e2d\u306b\u5185\u90e8\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f" },
            { INVALID_DEFAULT_VALUE, "\u5185\u90e8\u30a8\u30e9\u30fc: \u30c7\u30d5\u30a9\u30eb\u30c8\u5024\u304c\u6307\u5b9a\u3055\u308c\u305f\u5217\u6319\u5185\u306b\u3042\u308a\u307e\u305b\u3093: {0}" },
            {
                    INVALID_OPTION,
                    "\u5185\u90e8\u30a8\u30e9\u30fc: \u30e2\u30fc\u30c9{1}\u304c\u53c2\u7167\u3059\u308b\u30aa\u30d7\u30b7\u30e7\u30f3{0}\u304c\u5b58\u5728\u3057\u307e\u305b\u3093" },
            { INVALID_STATEFUL_CONFIG, "\u8b66\u544a: \u30b9\u30c6\u30fc\u30c8\u30d5\u30eb\u69cb\u6210{0}\u304c\u7121\u52b9\u3067\u3059" },
            { OPTION_DEPRECATED, "{0}\u306f\u975e\u63a8\u5968\u3067\u3059\u3002\u304b\u308f\u308a\u306b{0}\u30ed\u30b1\u30fc\u30b7\u30e7\u30f3\u3092\u4f7f\u7528\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
            { INVALID_URL, "\u7121\u52b9\u306aendpointAddress URL {0}\u3092\u7121\u8996" },
            { ABORT_COMMAND, "\u30b3\u30de\u30f3\u30c9{0}\u3092\u4e2d\u65ad\u4e2d" },
            { GENERATING_WRAPPER, "{0} ----> {1}\u306e\u30e9\u30c3\u30d1\u30fc\u3092\u751f\u6210\u4e2d" },
            {
                    CORBA_INTERFACE_NOTFOUND,
                    "\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u30fb\u30af\u30e9\u30b9{0}\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3067\u3057\u305f\u3002" },
            { COMPILATION_FAILED, "\u30b3\u30f3\u30d1\u30a4\u30eb\u304c\u5931\u6557\u3057\u307e\u3057\u305f\u3002" },
            { VALUE_DEFAULT, "\u30c7\u30d5\u30a9\u30eb\u30c8\u5024: " },
            {
                    CORBA_GENWRAPPER_IOEXCEPTION,
                    "\u30e9\u30c3\u30d1\u30fc\u30fb\u30af\u30e9\u30b9\u306e\u751f\u6210\u4e2d\u306bIOException\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 {0}\u3000\u3000" },
            {
                    CORBA_GENWRAPPER_EXCEPTION,
                    "\u30e9\u30c3\u30d1\u30fc\u30fb\u30af\u30e9\u30b9\u306e\u751f\u6210\u4e2d\u306b\u4f8b\u5916\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002 {0}" },
            {
                    CORBA_GENWRAPPER_NULL_DIRECTORIES,
                    "\u5165\u529b\u307e\u305f\u306f\u51fa\u529b\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002 {0}" },
            {
                    NOT_SUPPORT_RPCENCODED_NODATABINDING,
                    "dataBinding=false\u306f\u3001RPC-\u30a8\u30f3\u30b3\u30fc\u30c9Web\u30b5\u30fc\u30d3\u30b9\u3067\u306f\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u307e\u305b\u3093\u3002" },
            { NO_SERVICE_IN_WSDL, "WSDL\u306e\u30b5\u30fc\u30d3\u30b9\u5b9a\u7fa9\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },
            { ERROR_LOADING_CLASS, "\u30a8\u30e9\u30fc: \u30af\u30e9\u30b9\u3092\u30ed\u30fc\u30c9\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f: {0}" },
            {
                    ABSTRACT_WSDL,
                    "\u62bd\u8c61WSDL\u3092\u51e6\u7406\u3067\u304d\u307e\u305b\u3093\u3002<binding>\u304a\u3088\u3073<service>\u8981\u7d20\u3092WSDL\u306b\u8ffd\u52a0\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
            {
                    INVALID_ARG_URI,
                    "\u7121\u52b9\u306a\u76f8\u5bfeURI\u5024: \"{0}\"\u304c\u30aa\u30d7\u30b7\u30e7\u30f3[{1}]\u306b\u6307\u5b9a\u3055\u308c\u307e\u3057\u305f\u3002" },
            {
                    INVALID_ARG_URI2,
                    "\u30aa\u30d7\u30b7\u30e7\u30f3[{1}]\u306e\u5024:\"{0}\"\u306f\u7d76\u5bfe\u5024\u3067\u306f\u306a\u304f\u3001\u76f8\u5bfe\u5024\u306b\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002" },
            {
                    REMOVED_PORT_FROM_WSDL,
                    "{0}\u3068\u3044\u3046\u540d\u524d\u306e\u30b5\u30dd\u30fc\u30c8\u3055\u308c\u3066\u3044\u306a\u3044\u30dd\u30fc\u30c8\u304c\u3001\u751f\u6210\u6e08WSDL\u304b\u3089\u524a\u9664\u3055\u308c\u307e\u3057\u305f\u3002" },
            {
                    REMOVED_SERVICE_FROM_WSDL,
                    "{0}\u3068\u3044\u3046\u540d\u524d\u306e\u30b5\u30fc\u30d3\u30b9\u304c\u3001\u30d1\u30c3\u30b1\u30fc\u30b8\u6e08WSDL\u304b\u3089\u524a\u9664\u3055\u308c\u307e\u3057\u305f\u3002" } };

    /**
     * Overrides the superclass hook that supplies the key/text pairs. It returns the shared static
     * array itself, so any write into that array changes the table seen by every user of this
     * class.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Finds the text for resId with params filled in, using the bundle for the default locale. It
     * looks up by the base bundle name rather than by this class, so even a call through
     * AssemblerMessageBundle_ja yields the default locale's variant or the base bundle when the
     * default locale is not Japanese.
     */
    public static String getString(String resId, Object[] params) {
        // Only calls that find the cached field still null perform the lookup. Later calls reuse
        // the cached bundle.
        if (resourceBundle == null) {
            // On first use, the ternary loads the class through loadClass and stores it.
            // Afterwards it reuses the stored Class, and either way only its name is used as the
            // base name. ResourceBundle.getBundle(String) applies the default locale, so for ja_JP
            // it tries the base name with _ja_JP, then _ja, then the plain name. That is how this
            // class is reached, and getBundle throws MissingResourceException if nothing matches.
            resourceBundle = ResourceBundle
                    .getBundle(assemblerMessageBundleClass == null ? (assemblerMessageBundleClass = loadClass("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle"))
                            .getName() : assemblerMessageBundleClass.getName());
        }

        // Delegates to the inherited three-argument overload, which decides how the params fill
        // the placeholders and what happens for an unknown id.
        return getString(resourceBundle, resId, params);
    }

    /**
     * Loads the named class with Class.forName. That uses the defining loader of this class and
     * runs the target's static initialization, which turns a wrong class name into an immediate
     * failure here instead of a later lookup error.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException cnfe) {
                // Wraps ClassNotFoundException in an unchecked Error, so the method needs no
                // throws clause and callers such as getString's ternary can use its result inline.
                NoClassDefFoundError err = new NoClassDefFoundError();
                // Keeps the original ClassNotFoundException reachable through getCause, because
                // the new error has no message of its own.
                err.initCause(cnfe);
                throw err;
            }
        } catch (Throwable ex) {
            // rethrown unchanged, without declaring it
            throw sneakyThrow(ex);
        }
    }

    /**
     * The type parameter T has nothing to bind to at the call site, so the compiler infers it as
     * RuntimeException and asks for no throws clause. The declared RuntimeException return type
     * lets callers write "throw sneakyThrow(ex)", so the compiler treats that path as ending. The
     * method itself never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable t) throws T {
        // The cast to T is erased to Throwable at run time, so no check happens and the exact
        // throwable passed in, checked or not, is what propagates.
        throw (T) t;
    }

    /**
     * Caches the Class object for the base bundle name, filled in by getString on its first
     * lookup. It stays null until then, and later calls reuse it instead of calling loadClass
     * again.
     */
    static Class assemblerMessageBundleClass;
}
