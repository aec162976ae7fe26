/*
 * Supplies the Korean texts for the assembler tool's messages, keyed by ids of the form "J2EE WSA"
 * plus a four-digit number from 0001 to 0132. Each key is declared once as a string constant and
 * then paired with its text in the contents table, which getContents hands to the inherited bundle
 * code. The static getString method is the lookup entry point. On its first call it resolves a
 * ResourceBundle for the base name oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle in the default
 * locale and caches it in a static field, then passes every lookup and its arguments to the
 * inherited getString. The loadClass and rethrow helpers are used here only during that first
 * resolution.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Binds each message key to one localized text through the two-column contents array: column 0
 * holds a key constant and column 1 its text. The rows follow the same order in which the key
 * constants are declared below, one row per constant.
 */
public class AssemblerMessageBundle_ko extends BaseMessageBundle {

    /**
     * Bundle cache shared by every getString call. It stays null until the first call and is never
     * reset afterwards, so the default locale in effect at that first call decides which bundle
     * all later calls read from.
     */
    private static ResourceBundle m_resourceBdl = null;

    /**
     * Ids run in declaration order starting at 0001, so USAGE2 gets 0001 and USAGE1 gets 0002
     * whatever their suffixes suggest. Keys without the public modifier, such as this one, can be
     * named only from classes in oracle.j2ee.ws.tools.wsa.
     */
    static final String USAGE2 = "J2EE WSA0001";
    /**
     * Its text is a literal command line with no placeholder, so the angle brackets and dashes
     * print exactly as written and a params array has no slot to fill.
     */
    static final String USAGE1 = "J2EE WSA0002";
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";
    /**
     * The text holds two placeholders, {0} and {1}, so two params entries are needed to fill both.
     */
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
    /**
     * The text holds three placeholders, {0}, {1} and {2}. Three params entries are needed for
     * every slot to be filled.
     */
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
    public static final String PROXY_MULTI = "J2EE WSA0007";
    /**
     * Takes two arguments: {0} appears bare and {1} appears inside literal double quotes.
     */
    public static final String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * Fixed label with no placeholder, like RECEIVE and REQUIRE further down.
     */
    static final String OPTIONAL = "J2EE WSA0009";
    public static final String WSIF_SQL = "J2EE WSA0010";
    public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    /**
     * Two arguments: {0} comes first in the text and {1} sits at the end.
     */
    public static final String URL_INVALID = "J2EE WSA0012";
    /**
     * One argument, {0}, placed in the middle of the text.
     */
    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    public static final String IGNORE_OPTION = "J2EE WSA0014";
    static final String NS_PREFIX = "J2EE WSA0015";
    public static final String TASK_PORTTYPE2 = "J2EE WSA0016";
    static final String NO_INNERCS = "J2EE WSA0017";
    static final String RECEIVE = "J2EE WSA0018";
    static final String PARSE_ERROR = "J2EE WSA0019";
    public static final String PACKAGE_CLASS = "J2EE WSA0020";
    public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
    /**
     * The single argument is wrapped in doubled single quotes as ''{0}''. The same form is used by
     * ARGNAME_NOT_FOUND, COMPILE_ERROR, IGNORE_UNRECOGNIZED_TAG and UNRECOGNIZED_TAG_FIELD.
     * Formatted with java.text.MessageFormat, each pair would print as one literal quote.
     */
    public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";
    public static final String NO_WSAJAR = "J2EE WSA0023";
    /**
     * Its text ends with a colon and a space and has no placeholder. Any detail therefore has to
     * be appended to the returned string by the caller, because a value passed in params has
     * nowhere to go.
     */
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
    /**
     * Like WSAJAR_MANIFEST, USAGE and VALUE_DEFAULT, this text ends with a colon and a space and
     * has no placeholder, so the value list has to follow it by concatenation.
     */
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
     * One argument, {0}, which stands for an argument position.
     */
    public static final String EMPTY_STRING = "J2EE WSA0044";
    public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";
    static final String USER_CLASSPATH = "J2EE WSA0046";
    static final String EJB_PORT = "J2EE WSA0047";
    /**
     * Two arguments, each enclosed in literal square brackets as [{0}] and [{1}].
     */
    public static final String OPTION_DIR_SAME = "J2EE WSA0048";
    public static final String SOAP_MULTI = "J2EE WSA0049";
    public static final String PORT_SOAP = "J2EE WSA0050";
    static final String COMPILE_COMMAND = "J2EE WSA0051";
    static final String ARGNAME_NOT_FOUND = "J2EE WSA0052";
    /**
     * Two arguments: {0} in literal double quotes, followed by {1}.
     */
    public static final String FILE_INVALID = "J2EE WSA0053";
    /**
     * Two arguments, {0} and then {1}, both inside a single sentence.
     */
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
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";
    /**
     * Another colon-terminated fragment with no placeholder, so it carries no arguments.
     */
    static final String USAGE = "J2EE WSA0070";
    static final String COMPILE_EXP = "J2EE WSA0071";
    static final String REQUIRE = "J2EE WSA0072";
    /**
     * The only text here that uses four placeholders, {0} through {3}. A params array shorter than
     * four entries leaves the later slots unfilled.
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
    /**
     * Two arguments: {0} comes first and {1} appears later inside literal double quotes.
     */
    public static final String INVALID_INITPARAM = "J2EE WSA0088";
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    /**
     * Two arguments, {0} and {1}, in that order in the text.
     */
    public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    /**
     * Three arguments: {0} in double quotes, {1} in square brackets, and {2} at the end.
     */
    public static final String INVALID_NAME = "J2EE WSA0095";
    /**
     * Three arguments: {0} and {1} each sit in double quotes, and {2} trails at the end.
     */
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    public static final String IGNORE_WARFILE = "J2EE WSA0097";
    public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
    public static final String FILE_NOT_FOUND = "J2EE WSA0100";
    public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
    /**
     * In this text {1} appears before {0}, so slots are filled by index, not by position. For
     * example, params {"A.txt", "src"} puts "src" in the earlier slot and "A.txt" in the later
     * one.
     */
    public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";
    public static final String COPY_TOOLS_JAR = "J2EE WSA0103";
    public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";
    public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
    public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
    public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
    public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
    public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
    public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
    public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
    public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
    /**
     * Two arguments, with {0} appearing before {1} in the text.
     */
    public static final String INVALID_OPTION = "J2EE WSA0113";
    public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
    /**
     * The text uses {0} twice, and the second use is followed directly by the literal word
     * Location. A single argument therefore fills both spots: params {"foo"} yields foo in the
     * first place and fooLocation in the second.
     */
    public static final String OPTION_DEPRECATED = "J2EE WSA0115";
    public static final String INVALID_URL = "J2EE WSA0116";
    /**
     * One argument, {0}, at the start of the text.
     */
    public static final String ABORT_COMMAND = "J2EE WSA0117";

    /**
     * Two arguments, with {0} before and {1} after a literal arrow made of dashes and a
     * greater-than sign.
     */
    public static final String GENERATING_WRAPPER = "J2EE WSA0118";
    public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
    /**
     * No placeholder, so params has no effect on its text.
     */
    public static final String COMPILATION_FAILED = "J2EE WSA0120";    
    /**
     * The last of the colon-terminated fragments. Its value has to be appended by the caller.
     */
    public static final String VALUE_DEFAULT = "J2EE WSA0121";

    
    /**
     * Each of the three keys from here to 0124 takes one argument, {0}, at the end of its text.
     */
    public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
    public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
    public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";

    // For databinding

    public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";

    /**
     * No placeholder in its text, like ABSTRACT_WSDL below.
     */
    public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";

    /**
     * One argument, {0}, at the end of the text.
     */
    public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";



    /**
     * No placeholder in its text, so passing params has no effect.
     */
    public static final String ABSTRACT_WSDL = "J2EE WSA0128";

    /**
     * Two arguments: {0} in double quotes and {1} in square brackets.
     */
    public static final String INVALID_ARG_URI = "J2EE WSA0129";

    /**
     * Here {1} comes before {0} in the text, so params[1] fills the earlier slot and params[0] the
     * later one.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";

    /**
     * One argument each, for this key and the next, {0}, in the middle of the text.
     */
    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";

    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";



    /**
     * The contents of this <code>ResourceBundle</code>.
     */

    static final Object[][] contents = {

    { USAGE2, "Where \uba85\ub839\uc740 \ub2e4\uc74c \uc911 \ud558\ub098\uc77c \uc218 \uc788\uc74c: {0}" },

    { USAGE1, "java -jar wsa.jar -<command> -debug -help" },

    { PORT_WSIF_SQL, "dataSource \ub610\ub294 dbUser\uc640 dbConnection\uc774 \ud544\uc694\ud569\ub2c8\ub2e4." },

    { WSIF_BINDING_PORT, "wsif \ubc14\uc778\ub529 \ubc0f \ud3ec\ud2b8\ubcc4 \uc778\uc218(\uc608: {0} \ubc0f {1})\ub97c \uc9c0\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { SOAP_MULTI_PORT, "\ub2e4\uc911 soap \ubc84\uc804 \ubc0f \ud3ec\ud2b8\ubcc4 \uc778\uc218(\uc608: {0}, {1} \ubc0f {2})\ub97c \uc9c0\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { VALIDATION_UNKNOWN, "\uc54c \uc218 \uc5c6\ub294 \uac80\uc99d \uc608\uc678 \uc0ac\ud56d\uc785\ub2c8\ub2e4." },

    { PROXY_MULTI, "\uba85\ub839\uc5d0 \ub300\ud55c proxy \ud0dc\uadf8\ub294 \ud55c \ubc88\ub9cc \uc0ac\uc6a9\ub420 \uc218 \uc788\uc2b5\ub2c8\ub2e4." },

    { PACKAGE_NAME, "{0} \uc778\uc218\uc5d0 \ub300\ud574 \ubd80\uc801\ud569\ud55c \uac12: \"{1}\"" },

    { OPTIONAL, "\uc120\ud0dd\uc801 \uc778\uc218" },

    { WSIF_SQL, "WSIF DB \ubc14\uc778\ub529\uc5d0 \ub300\ud55c dbUser/dbConnection \ub610\ub294 dataSource\ub97c \uc81c\uacf5\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { SEND_RECEIVE_FACTORY, "{0} \ub610\ub294 {1}\uc744(\ub97c) \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { URL_INVALID, "{0}\uc5d0 \ub300\ud574 \uc81c\uacf5\ub41c \ubd80\uc801\ud569\ud55c URL: {1}" },

    { SERVLET_NAME_NOT_FOUND, "\uc11c\ube14\ub9bf \uc774\ub984 {0}\uc774(\uac00) web.xml\uc5d0 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { IGNORE_OPTION, "\ud3ec\ud2b8 \ud0dc\uadf8\uc5d0\uc11c {0}\uc744(\ub97c) \ubb34\uc2dc\ud569\ub2c8\ub2e4." },

    { NS_PREFIX, "\uc778\uc2dd\ud560 \uc218 \uc5c6\ub294 \ub124\uc784\uc2a4\ud398\uc774\uc2a4 \uc811\ub450\uc5b4: {0}" },

    { TASK_PORTTYPE2, "{0} \uc791\uc5c5\uc740 <portType>\uc744 \ud558\uc704 \uc694\uc18c\ub85c \uc9c0\uc6d0\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { NO_INNERCS, "\ub0b4\ubd80 \ud074\ub798\uc2a4 \uba54\uc18c\ub4dc \ud45c\uc2dc\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc74c: {0}" },

    { RECEIVE, "\uc218\uc2e0" },

    { PARSE_ERROR, "\uad6c\ubb38 \ubd84\uc11d \uc911 \uc624\ub958 \ubc1c\uc0dd: {0}" },

    { PACKAGE_CLASS, "\ud074\ub798\uc2a4\uac00 \ub2e4\uc74c \ud328\ud0a4\uc9c0\uc5d0 \uc788\uc5b4\uc57c \ud568: {0}" },

    { PORT_WSIF_EJB_JNDI, "WSIF Ejb \ud3ec\ud2b8\uc5d0 \ub300\ud55c Jndi \uc774\ub984\uc740 \ub110\uc77c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { UNSUPPORT_COMMAND, "\uc9c0\uc6d0\ub418\uc9c0 \uc54a\ub294 \uba85\ub839 ''{0}''" },

    { NO_WSAJAR, "wsa.jar \ucc3e\uae30\ub97c \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4." },

    { WSAJAR_MANIFEST, "wsa.jar\uc5d0\uc11c manifest\ub97c \uac00\uc838\uc624\ub294 \uc911 \uc624\ub958 \ubc1c\uc0dd: " },

    { PORT_WSIF_EJB, "WSIF Ejb \ud3ec\ud2b8\uc5d0 \ub300\ud55c \ud074\ub798\uc2a4 \uc774\ub984\uc740 \ub110\uc77c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { TASK_PORTTYPE, "{0} \uc791\uc5c5\uc740 <port>\uc640 <portType>\uc744 \ub3d9\uc2dc\uc5d0 \uc9c1\uc811 \ud558\uc704 \uc694\uc18c\ub85c \uc9c0\uc6d0\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. <port> \ud0dc\uadf8\ub97c <portType> \ud0dc\uadf8\uc758 \ud558\uc704\ub85c \uc0dd\uc131\ud558\uac70\ub098 <portType> \ud0dc\uadf8\ub97c \uc81c\uac70\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { EJB_COMPILE, "ejb \ub798\ud37c \ud504\ub85c\uc138\uc2a4\ub97c \ucef4\ud30c\uc77c\ud558\ub294 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },

    { WSIF_FLAGS, "\uc5ec\ub7ec wsif \ud50c\ub798\uadf8\ub97c \uac00\uc9c8 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { OPTION_BOOLEAN, "{0} \uc778\uc218 \uac12\uc740 True \ub610\ub294 False\uc5ec\uc57c \ud569\ub2c8\ub2e4." },

    { SCHEMA_ONE, "\ud558\ub098\uc758 \uc2a4\ud0a4\ub9c8\ub9cc \ud5c8\uc6a9\ub429\ub2c8\ub2e4." },

    { TASK_PORT, "{0} \uc791\uc5c5\uc774 <port>\ub97c \ud558\uc704 \uc694\uc18c\ub85c \uc9c0\uc6d0\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { WSIF_EJB2, "WSIF EJB \ubc14\uc778\ub529\uc5d0 \ub300\ud55c EJB Jndi \uc774\ub984\uc744 \uc81c\uacf5\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { WSDL_VALIDATION, "WSDL \uac80\uc99d\uc744 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4. {0}" },

    { VALUE_POSSIBLE, "\uac00\ub2a5\ud55c \uac12: " },

    { OPTION_INVALID, "\"{0}\" \uc778\uc218\uc5d0 \ub300\ud574 \ubd80\uc801\ud569\ud55c \uac12\uc785\ub2c8\ub2e4." },

    { INVALID_WSDL, "\ubd80\uc801\ud569\ud55c WSDL: {0}" },

    { NO_ANNOMETHOD, "\uc8fc\uc11d\uc774 \ub2ec\ub9b0 \uba54\uc18c\ub4dc\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc5b4 \ubaa8\ub4e0 \ube44-\uc815\uc801, \ube44-Final, \uacf5\uc6a9 \uba54\uc18c\ub4dc\uac00 WSDL \uc791\uc5c5\uc73c\ub85c \ud45c\uc2dc\ub429\ub2c8\ub2e4." },

    { TRY_SHORT_CMDLINE_COMPILE, "\ub354 \uc9e7\uc740 \uba85\ub839\ud589\uc73c\ub85c \ucef4\ud30c\uc77c\uc744 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624." },

    { COMPILE_ERROR, "\ucef4\ud30c\uc77c \uc911 \uc608\uc678 \uc0ac\ud56d \ubc1c\uc0dd(''javac''\uac00 \uacbd\ub85c\uc5d0 \uc788\ub294\uc9c0 \ud655\uc778): {0}." },

    { FILE_NOT_EXIST, "\uc9c0\uc815\ud55c \ud30c\uc77c/\ub514\ub809\ud1a0\ub9ac {0}\uc774(\uac00) \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { TASK_OPTION, "{0}\uc744(\ub97c) \uc791\uc5c5 \uc635\uc158\uc73c\ub85c \uc9c0\uc815\ud560 \uc218 \uc5c6\uc73c\uba70 <portType> \ud0dc\uadf8\ub97c \uac00\uc9c8 \uc218\ub3c4 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { PORTTYPE_PORT, "\ub2e4\uc911 \ud3ec\ud2b8\uac00 \uc788\ub294 \uacbd\uc6b0 <portType> \ud0dc\uadf8\ub294 uri\ub97c \uc9c0\uc815\ud558\ub294 \ud558\uc704 <port> \ud0dc\uadf8\ub97c \uac00\uc838\uc57c \ud569\ub2c8\ub2e4." },

    { MESSAGE_FORMAT, "\ubb38\uc11c \uc778\ucf54\ub529 \uba54\uc2dc\uc9c0 \ud615\uc2dd\uc774 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { EMPTY_STRING, "\uc778\uc218 \uc704\uce58 {0}\uc5d0\uc11c \uc608\uc0c1\uce58 \uc54a\uc740 \ube48 \ubb38\uc790\uc5f4\uc774 \uc788\uc2b5\ub2c8\ub2e4." },

    { WSIF_CLASS_IMPL, "WSIF \ubc14\uc778\ub529\uc5d0 \ub300\ud55c \uad6c\ud604 \ud074\ub798\uc2a4 \uc774\ub984\uc744 \uc81c\uacf5\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { USER_CLASSPATH, "\uc0ac\uc6a9\uc790 \ud074\ub798\uc2a4 \uacbd\ub85c\uac00 {0}\uc785\ub2c8\ub2e4." },

    { EJB_PORT, "ejb \ud3ec\ud2b8\ub97c \uc0dd\uc131\ud558\ub294 \uc911 \uc624\ub958\uac00 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },

    { OPTION_DIR_SAME, "\uc635\uc158 [{0}]\uacfc(\uc640) [{1}]\uc774(\uac00) \ub3d9\uc77c\ud55c \ub514\ub809\ud1a0\ub9ac\ub97c \uac00\ub9ac\ud0ac \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { SOAP_MULTI, "soap \ubc84\uc804\uc774 '1.1,1.2'\uc778 \uacbd\uc6b0 <port> \ud0dc\uadf8\ub97c \uc9c0\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ub2e8\uc77c soap \ubc84\uc804\uc744 \uc0ac\uc6a9\ud558\uac70\ub098 \uac01 <port>\uc5d0 \ub300\ud55c soap \ubc84\uc804\uc744 \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624." },

    { PORT_SOAP, "\ub2e4\uc911 soap \ubc84\uc804\uc744 <port> \ud0dc\uadf8\uc5d0 \uc9c0\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { COMPILE_COMMAND, "Compile \uba85\ub839\uc774 {0}\uc785\ub2c8\ub2e4." },

    { ARGNAME_NOT_FOUND, "\ub0b4\ubd80 \uc624\ub958: \uc778\uc218 \uc774\ub984 ''{0}''\uc744(\ub97c) \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { FILE_INVALID, "\ubd80\uc801\ud569\ud55c \ud30c\uc77c \uc774\ub984 \"{0}\"\uc774(\uac00) {1}\uc5d0 \ub300\ud574 \uc9c0\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ub514\ub809\ud1a0\ub9ac\uac00 \uc544\ub2cc \ud30c\uc77c\uc744 \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { JNDIARG_IGNORE, "{0} \uc778\uc218\ub294 {1} \uc778\uc218\uac00 \uc9c0\uc815\ub41c \uacbd\uc6b0\uc5d0\ub9cc \uc0ac\uc6a9\ub418\ubbc0\ub85c \ubb34\uc2dc\ub429\ub2c8\ub2e4." },

    { PORT_NAME_UNIQUE, "\uc911\ubcf5\ub418\ub294 \ud3ec\ud2b8 \uc774\ub984 \"{0}\"\uc774(\uac00) \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ubaa8\ub4e0 \ud3ec\ud2b8 \uc774\ub984\uc744 \uace0\uc720\ud55c \uac12\uc73c\ub85c \ubcc0\uacbd\ud558\uc2ed\uc2dc\uc624." },

    { JAVAFILE_NOT_FOUND, "Java \ud30c\uc77c\uc744 \ucc3e\uc744 \uc218 \uc5c6\uc74c: {0}" },

    { WSDL_MIX, "wsdl\uc5d0 \ubb38\uc11c\uc640 rpc \uc2a4\ud0c0\uc77c\uc758 \ud63c\ud569\uc774 \ud3ec\ud568\ub418\uc5b4 \uc788\uc73c\uba70 \uc0dd\uc131\ub41c wsdl\uc774 \uc81c\ub300\ub85c \uc791\ub3d9\ub418\ub3c4\ub85d \uc218\uc815\ub418\uc5b4\uc57c \ud569\ub2c8\ub2e4." },

    { PORT_NAME_REQUIRED, "\ub2e4\uc911 \ud3ec\ud2b8\uac00 \uc9c0\uc815\ub418\uc5b4 \uc788\ub294 \uacbd\uc6b0 \uac01 \ud3ec\ud2b8\uc5d0 \uc774\ub984\uc774 \uc788\uc5b4\uc57c \ud569\ub2c8\ub2e4." },

    { WSIF_EJB, "WSIF EJB \ubc14\uc778\ub529\uc5d0 \ub300\ud55c EJB Jndi \uc774\ub984 \ubc0f \ud074\ub798\uc2a4 \uc774\ub984\uc744 \uc81c\uacf5\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { TIMEOUT_SCOPE, "\uc138\uc158 \ubc94\uc704\uc5d0 \ub300\ud574\uc11c\ub9cc \uc2dc\uac04 \ucd08\uacfc\ub97c \uc124\uc815\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { DIR_INVALID, "{0} \uc778\uc218\ub294 \ub514\ub809\ud1a0\ub9ac\uc5ec\uc57c \ud558\uace0 {1}\uc740(\ub294) \ud30c\uc77c\ub85c \uc874\uc7ac\ud569\ub2c8\ub2e4." },

    { FILE_INVALID2, "\uc9c0\uc815\ud55c \ud30c\uc77c [{0}]\uc774(\uac00) \uc801\ud569\ud55c \ud30c\uc77c\uc774 \uc544\ub2d9\ub2c8\ub2e4." },

    { EXCEPTION_VALIDATION, "\uac80\uc99d \uc624\ub958: {0}" },

    { OPTION_MISSING, "{0}\uc758 \uac12\uc744 \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { PORT_WSIF, "WSIF Java \ud3ec\ud2b8\uc5d0 \ub300\ud55c \ud074\ub798\uc2a4 \uc774\ub984\uc740 \ub110\uc77c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { ERROR, "\uc624\ub958: {0}" },

    { JNDI_SEND_TUPLE_REQUIRED, "jms \uc804\uc1a1\uc5d0\ub294 sendQueueLocation\uacfc sendConnectionFactoryLocation\uc774 \ubaa8\ub450 \ud544\uc694\ud569\ub2c8\ub2e4." },

    { OPTION_MULTIPLE, "{0} \uc778\uc218\ub294 \uc5ec\ub7ec \ubc88 \uc9c0\uc815\ub420 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { UNKNOWN_OPTION, "\uc54c \uc218 \uc5c6\ub294 \uc778\uc218: {0}" },

    { USAGE, "\uc0ac\uc6a9\ubc95: " },

    { COMPILE_EXP, "\ucef4\ud30c\uc77c \uc911 \uc608\uc678 \uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4." },

    { REQUIRE, "\ud544\uc694\ud55c \uc778\uc218" },

    { IGNORE_UNRECOGNIZED_TAG, "{0} {1}\uc740(\ub294) {3} \ud074\ub798\uc2a4\uc758 \uc778\uc2dd\ud560 \uc218 \uc5c6\ub294 \ud0dc\uadf8 ''{2}''\uc744(\ub97c) \ubb34\uc2dc\ud569\ub2c8\ub2e4." },

    { STATIC_METHOD_NOT_EXPOSED, "\uc815\uc801 \uba54\uc18c\ub4dc [{0}]\uc740(\ub294) \uc6f9 \uc11c\ube44\uc2a4 \uc791\uc5c5\uc73c\ub85c \ud45c\uc2dc\ub420 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { OVERLOADED_METHODS_NOT_SUPPORTED, "\uc624\ubc84\ub85c\ub4dc\ub41c \uba54\uc18c\ub4dc\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4. \uc798\ubabb\ub41c \uba54\uc18c\ub4dc: {0}" },

    { FAILED_TO_COPY_RESOURCE, "\ub9ac\uc18c\uc2a4 \ubcf5\uc0ac \uc2e4\ud328: {0}" },

    { WSDL_VALIDATION_EXCEPTION, "WSDL \uac80\uc99d \uc608\uc678 \uc0ac\ud56d \ubc1c\uc0dd: {0}" },

    { PROXY_OPTION_WITH_PROXY_TAG, "Proxy \ud0dc\uadf8\uc640 {0} \uc778\uc218\ub97c \ub3d9\uc2dc\uc5d0 \uac00\uc9c8 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { BINDING_NAME_UNIQUE, "\uc911\ubcf5\ub418\ub294 \ubc14\uc778\ub529 \uc774\ub984 \"{0}\"\uc774(\uac00) \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \ubc14\uc778\ub529 \uc774\ub984\uc744 \ubaa8\ub450 \uace0\uc720\ud55c \uac12\uc73c\ub85c \ubcc0\uacbd\ud558\uc2ed\uc2dc\uc624." },

    { JNDI_REPLY_TUPLE_REQUIRED, "jms \uc804\uc1a1\uc5d0\ub294 replyToQueueLocation\uacfc replyToConnectionFactoryLocation\uc774 \ubaa8\ub450 \ud544\uc694\ud569\ub2c8\ub2e4." },

    { PROXY_TAG_NOT_SUPPORTED, "{0} \uba85\ub839\uc5d0\uc11c Proxy \ud0dc\uadf8\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { QOS_AND_PDD_REQUIRED, "genQos\uac00 True\uc77c \uacbd\uc6b0 ddFileName \uc778\uc218\ub97c \uc9c0\uc815\ud574\uc57c \ud569\ub2c8\ub2e4." },

    { TIMEOUT_WITHOUT_SESSION, "\uc2dc\uac04 \ucd08\uacfc\uac00 \uc124\uc815\ub41c \uacbd\uc6b0 \uc138\uc158\uc740 False\uc77c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { CALLSCOPE_CONFLICT_SESSION, "callScope\uac00 \uc124\uc815\ub41c \uacbd\uc6b0 \uc138\uc158\uc740 True\uc77c \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { CALLSCOPE_CONFLICT_TIMEOUT, "callScope\uac00 \uc124\uc815\ub41c \uacbd\uc6b0 \uc2dc\uac04 \ucd08\uacfc\ub97c \uc124\uc815\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { IGNORE_RECOVERABLE, "\uc138\uc158\uc774 False\uc774\ubbc0\ub85c \ubcf5\uad6c \uac00\ub2a5 \uc778\uc218\uac00 \ubb34\uc2dc\ub429\ub2c8\ub2e4." },

    { ERROR_GENERATING_PROXY, "Proxy\ub97c \uc0dd\uc131\ud558\ub294 \uc911 \uc624\ub958 \ubc1c\uc0dd: {0}" },

    { INVALID_INITPARAM, "\ubd80\uc801\ud569\ud55c initParam: {0}. \uc774\ub984 \ubc0f \uac12\uc774 \"{1}\"(\uc73c)\ub85c \uad6c\ubd84\ub429\ub2c8\ub2e4." },

    { SOAPMESSAGEHANDLER_NAME_REQUIRED, "SOAPMessageHandler.name\uc774 \ud544\uc694\ud568: {0}" },

    { SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className\uc774 \ud544\uc694\ud568: {0}" },

    { UNRECOGNIZED_TAG_FIELD, "\ud544\ub4dc\uc758 \uc778\uc2dd\ud560 \uc218 \uc5c6\ub294 \ud0dc\uadf8 ''{0}'' \ubb34\uc2dc: {1}" },

    { IMPL_CLASS_NOT_LOADED, "\uad6c\ud604 \ud074\ub798\uc2a4 {0}\uc744(\ub97c) \ub85c\ub4dc\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \ud074\ub798\uc2a4 \uacbd\ub85c\uac00 \uc62c\ubc14\ub978\uc9c0 \ud655\uc778\ud558\uc2ed\uc2dc\uc624." },

    { MULTIPLE_SERVICE_ELEMENTS, "wsdl {0}\uc5d0 \ub2e4\uc911 \uc11c\ube44\uc2a4 \uc694\uc18c\uac00 \ud3ec\ud568\ub418\uc5b4 \uc788\uace0 \uc774\ub984\uc774 {1}\uc778 \uc11c\ube44\uc2a4\ub97c \ucc98\ub9ac\ud558\ub294 serviceName\uc774 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4." },

    { DEFAULTING_PACKAGE_NAME, "\ud328\ud0a4\uc9c0 \uc774\ub984 \uae30\ubcf8\uac12\uc744 {0}(\uc73c)\ub85c \uc124\uc815\ud558\ub294 \uc911" },

    { INVALID_NAME, "\ubd80\uc801\ud569\ud55c \ubb38\uc790 \"{0}\"\uc774(\uac00) [{1}] \uc635\uc158\uc5d0\uc11c \ubc1c\uacac\ub428: {2}" },

    { ERROR_COPY_DEPENDENCY, "\"{0}\" \uc885\uc18d\uc131\uc744 \"{1}\"\uc5d0 \ubcf5\uc0ac\ud558\ub294 \uc911 \uc624\ub958 \ubc1c\uc0dd: {2}" },

    { IGNORE_WARFILE, "war \ud30c\uc77c \"{0}\"\uc5d0 \ub300\ud574 \uc758\ubbf8\uc788\ub294 \ucee8\ud14d\uc2a4\ud2b8\ub97c \uc0dd\uc131\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. \uc774 \ud56d\ubaa9\uc744 \ubb34\uc2dc\ud558\uc2ed\uc2dc\uc624." },

    { AUTO_GEN_WAR_CONTEXT, "\ub2e4\uc911 WAR \ud30c\uc77c\uc774 ear \uc2a4\ud14c\uc774\uc9c0 \ub514\ub809\ud1a0\ub9ac {0}\uc5d0\uc11c \ubc1c\uacac\ub418\uc5c8\uc2b5\ub2c8\ub2e4. \uac01 WAR \ud30c\uc77c \uc774\ub984\uc5d0 \uc900\ud558\uc5ec \ucee8\ud14d\uc2a4\ud2b8\ub97c \uc0dd\uc131\ud558\uc2ed\uc2dc\uc624." },

    { MISSING_SERVICE_ELEMENT, "<service> \uc694\uc18c\ub97c WSDL\uc5d0\uc11c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { FILE_NOT_FOUND, "{0} \ud30c\uc77c\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { UNABLE_TO_DELETE_SERVICE, "URI\uac00 {0}\uc778 \uc11c\ube44\uc2a4\ub97c web.xml \ub610\ub294 oracle-webservices.xml\uc5d0\uc11c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { INVALID_JAVA_FILENAME, "\ubd80\uc801\ud569\ud55c Java \uc18c\uc2a4 \ud30c\uc77c \uc774\ub984: \"{1}\"\uc5d0 \ub300\ud55c \"{0}\"\uc774(\uac00) \uc9c0\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4. Java \uc18c\uc2a4 \ud30c\uc77c\uc758 \ud655\uc7a5\uc790\ub294 \".java\"\uc5ec\uc57c \ud569\ub2c8\ub2e4." },

    { COPY_TOOLS_JAR, "tools.jar(<java_home>/lib \ub514\ub809\ud1a0\ub9ac)\ub97c webservices/lib \ub514\ub809\ud1a0\ub9ac\uc5d0 \ubcf5\uc0ac\ud558\uace0 \ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2ed\uc2dc\uc624." },

    { CONFIG_XML_INCORRECT, "\uc624\ub958: \uad6c\uc131 xml \ud30c\uc77c\uc5d0 \uc798\ubabb\ub41c \uc694\uc18c \ub610\ub294 \ube44\uc5b4 \uc788\ub294 \uc694\uc18c\uac00 \ud3ec\ud568\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4." },

    { INSUFFICIENT_ARGUMENTS, "\ubd80\uc871\ud55c \uc778\uc218" },

    { CONFIG_XML_NOT_FOUND, "\uc774\ub984\uc774 'config.xml'\uc778 \ud30c\uc77c\uc744 \uc2e4\ud589 \ub514\ub809\ud1a0\ub9ac\uc5d0\uc11c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { CONFIG_FILE_NOT_EXIST, "{0}\uc774(\uac00) \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4!" },

    { MODE_TAG_NOT_FOUND, "\ub0b4\ubd80 \uc624\ub958. \uad6c\uc131 \ud30c\uc77c {0}\uc5d0\uc11c \uc815\ud655\ud788 \ud558\ub098\uc758 \ubaa8\ub4dc \ud0dc\uadf8\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { OPTION_TAG_NOT_FOUND, "\ub0b4\ubd80 \uc624\ub958. \uad6c\uc131 \ud30c\uc77c {0}\uc5d0\uc11c \uc815\ud655\ud788 \ud558\ub098\uc758 \uc635\uc158 \ud0dc\uadf8\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { CANNOT_LOCAL_CONFIG_FILE, "\ub0b4\ubd80 \uc624\ub958. \uad6c\uc131 \ud30c\uc77c {0}\uc5d0\uc11c \uba85\ub839\ud589\uc744 \ub85c\ub4dc\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { CANNOT_PARSE_CONFIG_FILE, "\uad6c\uc131 \ud30c\uc77c {0}\uc5d0\uc11c \uba85\ub839\ud589 \uad6c\ubb38\uc744 \ubd84\uc11d\ud558\ub294 \uc911 \ub0b4\ubd80 \uc624\ub958 \ubc1c\uc0dd" },

    { INVALID_DEFAULT_VALUE, "\ub0b4\ubd80 \uc624\ub958. \uc9c0\uc815\ub41c \ubaa9\ub85d\uc5d0 \uae30\ubcf8\uac12\uc774 \uc5c6\uc74c: {0}" },

    { INVALID_OPTION, "\ub0b4\ubd80 \uc624\ub958. {1} \ubaa8\ub4dc\uc5d0\uc11c \ucc38\uc870\ub41c {0} \uc635\uc158\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },

    { INVALID_STATEFUL_CONFIG, "\uacbd\uace0. stateful \uad6c\uc131 {0}\uc774(\uac00) \ubd80\uc801\ud569\ud569\ub2c8\ub2e4." },

    { OPTION_DEPRECATED, "{0}\uc774(\uac00) \uc0ac\uc6a9\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \ub300\uc2e0 {0}Location\uc744 \uc0ac\uc6a9\ud558\uc2ed\uc2dc\uc624." },

    { INVALID_URL, "\ubd80\uc801\ud569\ud55c endpointAddress URL {0} \ubb34\uc2dc \uc911" },

    { ABORT_COMMAND, "{0} \uba85\ub839 \uc911\ub2e8 \uc911" },

    { GENERATING_WRAPPER, "{0}\uc5d0 \ub300\ud55c \ub798\ud37c \uc0dd\uc131 \uc911 ----> {1}" },

    { CORBA_INTERFACE_NOTFOUND, "\uc778\ud130\ud398\uc774\uc2a4 \ud074\ub798\uc2a4 {0}\uc744(\ub97c) \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { COMPILATION_FAILED, "\ucef4\ud30c\uc77c\uc744 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4!!!" },

    { VALUE_DEFAULT, "\uae30\ubcf8\uac12: " },    

    { CORBA_GENWRAPPER_IOEXCEPTION, "\ub798\ud37c \ud074\ub798\uc2a4\ub97c \uc0dd\uc131\ud558\ub294 \uc911 IOException\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. {0}" },

    { CORBA_GENWRAPPER_EXCEPTION, "\ub798\ud37c \ud074\ub798\uc2a4\ub97c \uc0dd\uc131\ud558\ub294 \uc911 \uc608\uc678 \uc0ac\ud56d\uc774 \ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4. {0}" },

    { CORBA_GENWRAPPER_NULL_DIRECTORIES, "\uc785\ub825 \ub610\ub294 \ucd9c\ub825 \ub514\ub809\ud1a0\ub9ac\uac00 \uc9c0\uc815\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4! {0}" },

    /** For databinding */

    { NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false\uc5d0\uc11c\ub294 RPC\ub85c \uc778\ucf54\ub529\ub41c \uc6f9 \uc11c\ube44\uc2a4\uac00 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4." },
    { NO_SERVICE_IN_WSDL, "WSDL\uc5d0\uc11c \uc11c\ube44\uc2a4 \uc815\uc758\ub97c \ucc3e\uc744 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4." },

    { ERROR_LOADING_CLASS, "\uc624\ub958: \ud074\ub798\uc2a4\ub97c \ub85c\ub4dc\ud560 \uc218 \uc5c6\uc74c: {0}" },
    { ABSTRACT_WSDL, "\ucd94\uc0c1\uc801 WSDL\uc744 \ucc98\ub9ac\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4. WSDL\uc5d0 <binding> \ubc0f <service> \uc694\uc18c\ub97c \ucd94\uac00\ud558\uc2ed\uc2dc\uc624." },

    { INVALID_ARG_URI, "\ubd80\uc801\ud569\ud55c \uc0c1\ub300 URI \uac12 \"{0}\"\uc774(\uac00) [{1}] \uc635\uc158\uc5d0 \ub300\ud574 \uc9c0\uc815\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},

    { INVALID_ARG_URI2, "[{1}] \uc635\uc158 \uac12 \"{0}\"\uc740(\ub294) \uc808\ub300 \uac12\uc774 \uc544\ub2cc \uc0c1\ub300 \uac12\uc774\uc5b4\uc57c \ud569\ub2c8\ub2e4." },

    { REMOVED_PORT_FROM_WSDL, "\uc774\ub984\uc774 {0}\uc778 \uc9c0\uc6d0\ub418\uc9c0 \uc54a\ub294 \ud3ec\ud2b8\uac00 \uc0dd\uc131\ub41c wsdl\uc5d0\uc11c \uc81c\uac70\ub418\uc5c8\uc2b5\ub2c8\ub2e4." },

    { REMOVED_SERVICE_FROM_WSDL, "\uc774\ub984\uc774 {0}\uc778 \uc11c\ube44\uc2a4\uac00 \ud328\ud0a4\uc9c0\ud654\ub41c wsdl\uc5d0\uc11c \uc81c\uac70\ub418\uc5c8\uc2b5\ub2c8\ub2e4." }




    };

    /**
     * Returns the static array itself rather than a copy. Arrays are mutable, so a caller that
     * changed a row here would change it for every later lookup through this class.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Static lookup entry point. It makes sure the cached bundle exists, then passes that bundle,
     * the key and the arguments to the inherited three-argument getString, which produces the
     * result. For example, getString(FILE_NOT_FOUND, new Object[] {"a.xml"}) looks up the id "J2EE
     * WSA0100" with one argument.
     */
    public static String getString(String resId, Object[] params) {
        // The bundle is resolved only when the cache is still null, so the class loading and the
        // bundle search happen once and later calls skip straight to the lookup.
        if (m_resourceBdl == null) {
          // On the first pass assemblerMessageBundleClass is null, so loadClass loads
          // AssemblerMessageBundle and the assignment inside the conditional stores it for reuse.
          // Its getName() gives the base name, and ResourceBundle.getBundle searches that name in
          // the default locale. For a Korean default locale the search tries the _ko_KR and _ko
          // variants before the base name, so this class is used only when that search reaches it.
          m_resourceBdl = ResourceBundle.getBundle((assemblerMessageBundleClass == null ? (assemblerMessageBundleClass = loadClass("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : assemblerMessageBundleClass).getName());
        }
        // The bundle passed on is the resolved one, not necessarily this class. The text that
        // comes back therefore depends on the locale that was in effect at the first call.
        return getString(m_resourceBdl, resId, params);
    }
        /**
         * Cached class object, filled on first use by the conditional in getString. A method may
         * read it even though it is declared after that method, because static fields are in scope
         * across the whole class body.
         */
        static Class assemblerMessageBundleClass; 

    /**
     * Loads a class by name with Class.forName. A missing class surfaces as a NoClassDefFoundError
     * whose cause is the original ClassNotFoundException. Any other Throwable from loading, such
     * as an initializer error, reaches the caller unchanged.
     */
    static Class loadClass(String className) {
        try {
          // The inner try narrows handling to ClassNotFoundException. Every other failure goes
          // straight to the outer catch.
          try {
            // Class.forName uses the caller's class loader and runs static initialization, so
            // loading the class can also raise errors thrown by its initializers.
            return Class.forName(className);
          }
          catch (ClassNotFoundException e) {
            // initCause returns a plain Throwable, and throwing that type compiles only because
            // the outer try catches Throwable. The NoClassDefFoundError is caught there
            // immediately and rethrown without change.
            throw new NoClassDefFoundError().initCause(e);
          }
        }
        catch (Throwable t) {
          // rethrow never returns normally. The leading throw tells the compiler the method cannot
          // fall off its end without returning a Class.
          throw rethrow(t);
        }
  }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so no checked exception needs to be
        // declared. Generic erasure turns the cast into a no-op at run time, so no
        // ClassCastException occurs and the same object is thrown.
        throw (T) thrown;
    }
}
