/*
 * Supplies the assembler tool's message text: each constant names a message code of the form "J2EE
 * WSAnnnn", and the contents table pairs those codes with patterns whose {n} slots take caller
 * arguments. Callers pass a code and an argument array to the static getString. On first use,
 * getString loads a ResourceBundle under this class's own name and keeps it in a static field. It
 * then hands the lookup and formatting to the three-argument getString, which this class does not
 * declare. getContents gives the same table to the base class, and the Class object used for the
 * bundle name is cached by getBundleClass, which resolves it through classForName.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * A message code is only a key: the words a user sees live in the contents rows. Because each row
 * refers to the constant field rather than repeating its string, editing a constant's value moves
 * both the stored key and every lookup of it together.
 */
public class AssemblerMessageBundle extends BaseMessageBundle {
	/**
	 * Static and shared by all callers, it stays null until the first getString call loads it and
	 * is reused after that. As a result, the default locale in effect at that first call decides
	 * which localized bundle every later message comes from.
	 */
	private static ResourceBundle m_resourceBdl = null;

	/**
	 * Codes run in sequence from WSA0001. USAGE2 holds 0001 and USAGE1 holds 0002, so the numbers
	 * do not follow the name suffixes. Adding a message needs a fresh code here and a matching row
	 * in contents that names the new constant.
	 */
	static final String USAGE2 = "J2EE WSA0001";
	static final String USAGE1 = "J2EE WSA0002";
	public static final String PORT_WSIF_SQL = "J2EE WSA0003";
	public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
	public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
	public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
	public static final String PROXY_MULTI = "J2EE WSA0007";
	public static final String PACKAGE_NAME = "J2EE WSA0008";
	/**
	 * Constants with no access modifier, such as USAGE2, USAGE1 and OPTIONAL, are package-private.
	 * Only code in oracle.j2ee.ws.tools.wsa can name them when calling getString. The public ones
	 * can be referenced from any package.
	 */
	static final String OPTIONAL = "J2EE WSA0009";
	public static final String WSIF_SQL = "J2EE WSA0010";
	public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
	public static final String URL_INVALID = "J2EE WSA0012";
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
	 * The doubled apostrophes follow MessageFormat quoting, where two apostrophes give one literal
	 * apostrophe. With "deploy" as the argument, the text would read Unsupported command 'deploy'.
	 */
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
	/**
	 * Unlike most patterns, this one has no placeholder and ends in a colon and a space. The
	 * looked-up text therefore carries no values itself; VALUE_DEFAULT further down has the same
	 * shape.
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
	 * This pattern and the one for JNDI_REPLY_TUPLE_REQUIRED take no arguments, because they name
	 * both required settings in the text itself. Any params array passed with them has nothing to
	 * fill.
	 */
	public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
	public static final String OPTION_MULTIPLE = "J2EE WSA0068";
	public static final String UNKNOWN_OPTION = "J2EE WSA0069";
	static final String USAGE = "J2EE WSA0070";
	static final String COMPILE_EXP = "J2EE WSA0071";
	static final String REQUIRE = "J2EE WSA0072";
	/**
	 * This pattern uses four slots, {0} through {3}, so the params array needs at least four
	 * entries for every slot to be filled. The class name fills the last slot.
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
	 * The pattern takes two arguments: the WSDL in {0} and the name of the service chosen in {1}.
	 */
	public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
	public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
	public static final String INVALID_NAME = "J2EE WSA0095";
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
	public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
	public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
	public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
	public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
	public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
	public static final String INVALID_OPTION = "J2EE WSA0113";
	public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
	/**
	 * {0} appears twice, so one argument fills both places. With "sendQueue" as {0}, the text
	 * becomes "sendQueue has been deprecated please use sendQueueLocation instead". This is why
	 * the argument must be the bare option name, without the Location suffix.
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
	 * Here {0} is the offending value and {1} is the option name. The next code's pattern prints
	 * {1} before {0}. Both therefore take arguments in the same order even though the text order
	 * differs.
	 */
	public static final String INVALID_ARG_URI = "J2EE WSA0129";
	public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
	public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
	public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
	public static final String WSIF_CUSTOM_SERIALIZER = "J2EE WSA0133";
	public static final String ANNOTATIONS_MULTIPORTYPES_UNSUPPORTED = "J2EE WSA0134";
	public static final String ANNOTATIONS_HANDLERS_UNSUPPORTED = "J2EE WSA0135";
	/**
	 * Last code in the sequence, WSA0146. The contents table ends with its row, so a new code
	 * would follow on as WSA0147.
	 */
	public static final String ANNOTATIONS_PROXY_UNSUPPORTED = "J2EE WSA0136";
	public static final String ANNOTATIONS_CAPABILITY_CHECK = "J2EE WSA0137";
	public static final String ANNOTATIONS_NO_CAPABILITY = "J2EE WSA0138";
	public static final String ANNOTATIONS_PROCESSOR_CHECK = "J2EE WSA0139";
	public static final String ANNOTATIONS_NO_PROCESSOR = "J2EE WSA0140";
	public static final String ANNOTATIONS_PROCESSOR_FOUND = "J2EE WSA0141";
	public static final String ANNOTATIONS_CLASS_NONE = "J2EE WSA0142";
	public static final String ANNOTATIONS_CLASS_FOUND = "J2EE WSA0143";
	public static final String ANNOTATIONS_VERIFIYING_IMPL = "J2EE WSA0144";
	public static final String ANNOTATIONS_WSDLLOCATION = "J2EE WSA0145";
	public static final String ANNOTATIONS_INVALID_IMPL = "J2EE WSA0146";

	/**
	 * Each row is a two-element array holding a code and its pattern. Rows follow code order from
	 * 0001 to 0146. Slots such as {0} are numbered by argument position, not by where they appear
	 * in the text. The comma after the final row is allowed by Java array initializers.
	 */
	static final Object[][] contents = {{USAGE2,
			"where command can be one of: {0}"}, {USAGE1,
			"java -jar wsa.jar -<command> -debug -help"},
			{PORT_WSIF_SQL,
					"Requires either dataSource, or both dbUser and dbConnection"},
			{WSIF_BINDING_PORT,
					"Can not specify wsif bindings and port specific arguments like {0} and {1}"},
			{SOAP_MULTI_PORT,
					"Can not specify multiple soap versions and port specific arguments like {0}, {1} and {2}"},
			{VALIDATION_UNKNOWN, "Unknown validation exception."},
			{PROXY_MULTI,
					"Only one occurrence of a proxy tag is allowed for a command."},
			{PACKAGE_NAME, "Invalid value for argument {0}: \"{1}\""},
			{OPTIONAL, "Optional argument(s)"},
			{WSIF_SQL,
					"Either dbUser/dbConnection or dataSource should be provided for WSIF DB Binding"},
			{SEND_RECEIVE_FACTORY, "One of either {0} or {1} must be specified."},
			{URL_INVALID, "Invalid URL supplied for {0} : {1}"},
			{SERVLET_NAME_NOT_FOUND,
					"Servlet name {0} does not exist in web.xml."},
			{IGNORE_OPTION, "Ignoring {0} in port tag."},
			{NS_PREFIX, "Unrecognized namespace prefix: {0}"},
			{TASK_PORTTYPE2,
					"Task {0} does not support <portType> as a child element."},
			{NO_INNERCS, "Exposing inner class method is not supported: {0}"},
			{RECEIVE, "Received"}, {PARSE_ERROR, "Error parsing: {0}"},
			{PACKAGE_CLASS, "Class must be in package: {0}"},
			{PORT_WSIF_EJB_JNDI,
					"Jndi name should not be null for WSIF Ejb Port."},
			{UNSUPPORT_COMMAND, "Unsupported command ''{0}''"},
			{NO_WSAJAR, "Failed to find wsa.jar."},
			{WSAJAR_MANIFEST, "Error getting manifest from wsa.jar: "},
			{PORT_WSIF_EJB,
					"Class name should not be null for WSIF Ejb Port."},
			{TASK_PORTTYPE,
					"Task {0} does not support both <port> and <portType> as direct child elements at the same time.  You must make the <port> tag as a child of the <portType> tag or remove the <portType> tag."},
			{EJB_COMPILE, "Error compiling ejb wrapper classes."},
			{WSIF_FLAGS, "You cannot have more than one wsif flag"},
			{OPTION_BOOLEAN,
					"Argument {0} must have a value of true or false"},
			{SCHEMA_ONE, "Only one schema allowed"},
			{TASK_PORT,
					"Task {0} does not support <port> as a child element"},
			{WSIF_EJB2,
					"EJB Jndi Name should be provided for WSIF EJB Binding"},
			{WSDL_VALIDATION, "WSDL validation failed. {0}"},
			{VALUE_POSSIBLE, "Possible Values: "},
			{OPTION_INVALID, "Invalid value for the \"{0}\" argument."},
			{INVALID_WSDL, "Invalid WSDL: {0}"},
			{NO_ANNOMETHOD,
					"No annotated methods found, exposing every non static, non final, public method as a WSDL operation."},
			{TRY_SHORT_CMDLINE_COMPILE,
					"Trying compile again with shorter command line."},
			{COMPILE_ERROR,
					"Exception encountered during compile (make sure 'javac' is in the path): {0}."},
			{FILE_NOT_EXIST, "Specified file/directory {0} does not exist."},
			{TASK_OPTION,
					"Can not specify {0} as an option for a task and also have a <portType> tag."},
			{PORTTYPE_PORT,
					"<portType> tag must have a child <port> tag that specifies a uri if there are multiple ports."},
			{MESSAGE_FORMAT,
					"Document encoded message format is not supported."},
			{EMPTY_STRING, "Unexpected empty string at argument position {0}"},
			{WSIF_CLASS_IMPL,
					"Implementation Class name should be provided for WSIF Bindings"},
			{USER_CLASSPATH, "User classpath is {0}"},
			{EJB_PORT, "Error creating ejb port."},
			{OPTION_DIR_SAME,
					"Option [{0}] and [{1}] cannot point to the same directory."},
			{SOAP_MULTI,
					"A <port> tag can not be specifed if soap version is '1.1,1.2'. Either use a single soap version or specify a soap version for each <port>."},
			{PORT_SOAP,
					"Can not specify multiple soap versions in a <port> tag."},
			{COMPILE_COMMAND, "Compile command is {0}"},
			{ARGNAME_NOT_FOUND,
					"Internal error: Argument name not found ''{0}''"},
			{FILE_INVALID,
					"Invalid file name: \"{0}\" specified for {1}. A file, not a directory, must be specified."},
			{JNDIARG_IGNORE,
					"Argument {0} is ignored because it is only used when the {1} argument is specified"},
			{PORT_NAME_UNIQUE,
					"Duplicate port name \"{0}\" found. Please change all port names to unique values."},
			{JAVAFILE_NOT_FOUND, "Java file not found: {0}"},
			{WSDL_MIX,
					"The wsdl contains a mixture of document and rpc styles, the generated wsdl will need to be modified to work correctly."},
			{PORT_NAME_REQUIRED,
					"Each port must have a name if multiple ports are specified."},
			{WSIF_EJB,
					"EJB Jndi Name and Class Name should be provided for WSIF EJB Binding"},
			{TIMEOUT_SCOPE, "Timeout should be set only for session scope."},
			{DIR_INVALID,
					"Argument {0} must be a directory and {1} already exists as a file."},
			{FILE_INVALID2,
					"The specified file [{0}] is not a valid file."},
			{EXCEPTION_VALIDATION, "Validation error: {0}"},
			{OPTION_MISSING, "Must specify a value for {0}"},
			{PORT_WSIF,
					"Class name should not be null for WSIF Java Port."},
			{ERROR, "Error: {0}"},
			{JNDI_SEND_TUPLE_REQUIRED,
					"Both sendQueueLocation and sendConnectionFactoryLocation are required for jms transport."},
			{OPTION_MULTIPLE,
					"Argument {0} is not allowed to be specified multiple times"},
			{UNKNOWN_OPTION, "Unknown argument: {0}"}, {USAGE, "Usage:"},
			{COMPILE_EXP, "Exception during compile."},
			{REQUIRE, "Required argument(s)"},
			{IGNORE_UNRECOGNIZED_TAG,
					"{0} {1} ignore unrecognized Tag ''{2}'' of class: {3}"},
			{STATIC_METHOD_NOT_EXPOSED,
					"static method [{0}] cannot be exposed as web service operation."},
			{OVERLOADED_METHODS_NOT_SUPPORTED,
					"Overloaded methods are not supported. Offending method: {0}"},
			{FAILED_TO_COPY_RESOURCE, "Failed to copy resource: {0}"},
			{WSDL_VALIDATION_EXCEPTION,
					"Caught WSDL validation exception: {0}"},
			{PROXY_OPTION_WITH_PROXY_TAG,
					"Can not have a proxy tag and {0} argument at the same time."},
			{BINDING_NAME_UNIQUE,
					"Duplicate binding name \"{0}\" found. Please change all binding names to unique values."},
			{JNDI_REPLY_TUPLE_REQUIRED,
					"Both replyToQueueLocation and replyToConnectionFactoryLocation are required for jms transport."},
			{PROXY_TAG_NOT_SUPPORTED,
					"Command {0} does not support the proxy tag."},
			{QOS_AND_PDD_REQUIRED,
					"Argument ddFileName must be specified when genQos equals true"},
			{TIMEOUT_WITHOUT_SESSION,
					"When timeout is set, session cannot be false"},
			{CALLSCOPE_CONFLICT_SESSION,
					"When callScope is set, session cannot be true"},
			{CALLSCOPE_CONFLICT_TIMEOUT,
					"When callScope is set, timeout cannot be set"},
			{IGNORE_RECOVERABLE,
					"Argument recoverable is ignored because session is false"},
			{ERROR_GENERATING_PROXY, "Error generating proxy: {0}"},
			{INVALID_INITPARAM,
					"Invalid initParam: {0}. Name and value are delimited by \"{1}\""},
			{SOAPMESSAGEHANDLER_NAME_REQUIRED,
					"SOAPMessageHandler.name is required: {0}"},
			{SOAPMESSAGEHANDLER_CLASS_REQUIRED,
					"SOAPMessageHandler.className is requried: {0}"},
			{UNRECOGNIZED_TAG_FIELD,
					"Ignore unrecognized Tag '{0}' of field: {1}"},
			{IMPL_CLASS_NOT_LOADED,
					"Implementation class {0} could not be loaded, please verify classpath is correct"},
			{MULTIPLE_SERVICE_ELEMENTS,
					"The wsdl {0} contains multiple service elements and serviceName is not specified, processing the service with the name of {1}."},
			{DEFAULTING_PACKAGE_NAME,
					"Defaulting package name to {0}"},
			{INVALID_NAME,
					"Invalid character \"{0}\" found in the value of option [{1}]: {2}"},
			{ERROR_COPY_DEPENDENCY,
					"Error in copying dependency \"{0}\" into \"{1}\": {2}"},
			{IGNORE_WARFILE,
					"Cannot generate meaningful context for war file \"{0}\", ignore this entry"},
			{AUTO_GEN_WAR_CONTEXT,
					"Multiple WAR files found in the ear staging directory: {0}. Generate context based on each WAR file name."},
			{MISSING_SERVICE_ELEMENT,
					"<service> element not found in WSDL."},
			{FILE_NOT_FOUND,
					"The file {0} does not exist."},
			{UNABLE_TO_DELETE_SERVICE,
					"Can not find service with the uri of {0} in web.xml or oracle-webservices.xml"},
			{INVALID_JAVA_FILENAME,
					"Invalid Java source file name: \"{0}\" specified for \"{1}\". A Java source file must have extension \".java\"."},
			{COPY_TOOLS_JAR,
					"Please copy tools.jar (from <java_home>/lib directory) to webservices/lib directory and try again"},
			{CONFIG_XML_INCORRECT,
					"Error: The configuration xml file contains incorrect or empty element."},
			{INSUFFICIENT_ARGUMENTS,
					"Insufficient arguments"},
			{CONFIG_XML_NOT_FOUND,
					"a file by name 'config.xml' not found in run directory"},
			{CONFIG_FILE_NOT_EXIST,
					"{0} does not exist !"},
			{MODE_TAG_NOT_FOUND,
					"Internal error did not find exactly one modes tag in configuration file {0}"},
			{OPTION_TAG_NOT_FOUND,
					"Internal error did not find exactly one options tag in configuration file {0}"},
			{CANNOT_LOCAL_CONFIG_FILE,
					"Internal error could not load command line configuration file {0}"},
			{CANNOT_PARSE_CONFIG_FILE,
					"Internal error parsing command line configuration file {0}"},
			{INVALID_DEFAULT_VALUE,
					"Internal error default value not in specified enumeration: {0}"},
			{INVALID_OPTION,
					"Internal error option {0} referenced by mode {1} does not exist"},
			{INVALID_STATEFUL_CONFIG,
					"Warning invalid stateful configuration {0}"},
			{OPTION_DEPRECATED,
					"{0} has been deprecated please use {0}Location instead"},
			{INVALID_URL,
					"Ignoring invalid endpointAddress URL {0}"},
			{ABORT_COMMAND,
					"Aborting command {0}"},
			{GENERATING_WRAPPER,
					"Generating Wrapper for {0} ----> {1}"},
			{CORBA_INTERFACE_NOTFOUND,
					"Interface class {0} could not be found."},
			{COMPILATION_FAILED,
					"Compilation failed!!!"},
			{VALUE_DEFAULT,
					"Default Value: "},
			{CORBA_GENWRAPPER_IOEXCEPTION,
					"IOException while generating wrapper classes. {0}"},
			{CORBA_GENWRAPPER_EXCEPTION,
					"Exception while generating wrapper classes. {0}"},
			{CORBA_GENWRAPPER_NULL_DIRECTORIES,
					"Input or output directories are not specified! {0}"},
			{NOT_SUPPORT_RPCENCODED_NODATABINDING,
					"dataBinding=false is not supported with RPC-Encoded webservices."},
			{NO_SERVICE_IN_WSDL,
					"service definition not found in WSDL."},
			{ERROR_LOADING_CLASS,
					"Error: Could not load class: {0}"},
			{ABSTRACT_WSDL,
					"Cannot process abstract WSDL, please add <binding> and <service> elements to the WSDL."},
			{INVALID_ARG_URI,
					"Invalid relative uri value: \"{0}\" specified for option [{1}]."},
			{INVALID_ARG_URI2,
					"The value of option [{1}]:\"{0}\" should be relative, not absolute."},
			{REMOVED_PORT_FROM_WSDL,
					"The unsupported port with the name {0} has been removed from the generated wsdl."},
			{REMOVED_SERVICE_FROM_WSDL,
					"The service with the name {0} has been removed from the packaged wsdl."},
			{WSIF_CUSTOM_SERIALIZER,
					"Custom serializers are not supported in wsif bindings, only soap bindings will use the specified custom serializers."},
			{ANNOTATIONS_MULTIPORTYPES_UNSUPPORTED,
					"Since the class {0} has JSR-181 annotations, multiple ports or port types cannot be specified in the ant task.  Only the first instance will be processed."},
			{ANNOTATIONS_HANDLERS_UNSUPPORTED,
					"Since the class {0} has JSR-181 annotations, handlers cannot be specified in the ant task.  Handlers can be specified in the class using the @SOAPMessageHandler or @HandlerChain annotations."},
			{ANNOTATIONS_PROXY_UNSUPPORTED,
					"Since the class {0} has JSR-181 annotations, the embedded proxy tag cannot be used.  Please use the genProxy tag to generate a proxy for annotated classes."},
			{ANNOTATIONS_CAPABILITY_CHECK,
					"Checking for JSR-181 Annotations capabilities in current JVM..."},
			{ANNOTATIONS_NO_CAPABILITY,
					"No JSR-181 Annotations capabilities found in current JVM.  Annotations, if present, will not be processed."},
			{ANNOTATIONS_PROCESSOR_CHECK,
					"Found JSR-181 Annotations capabilities. Checking for JSR-181 Annotations Processor..."},
			{ANNOTATIONS_NO_PROCESSOR,
					"No JSR-181 Annotation Processor found.  Any JSR-181 Annotations will be ignored."},
			{ANNOTATIONS_PROCESSOR_FOUND,
					"Found JSR-181 Annotations processor.  JSR-181 Annotations (if any) will be processed"},
			{ANNOTATIONS_CLASS_NONE,
					"No JSR-181 annotations found in specified class{0}"},
			{ANNOTATIONS_CLASS_FOUND,
					"Found JSR-181 annotations in {0}.  Note: Data in mapping files (if provided) might be ignored."},
			{ANNOTATIONS_VERIFIYING_IMPL,
					"Verifiying impl class {0}"},
			{ANNOTATIONS_WSDLLOCATION,
					"A wsdlLocationproperty was specified.  The wsdl file: {0} will be used."},
			{ANNOTATIONS_INVALID_IMPL, "Invalid impl class: {0}"},};

	/**
	 * Returns the static table itself rather than a copy, so every instance gives the base class
	 * the same rows, in the order they are declared.
	 */
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Looks up resId and formats it with params. The bundle is located by the class name returned
	 * from getBundleClass, so ResourceBundle.getBundle may pick a locale-specific subclass or
	 * properties file with the same base name when one is on the classpath.
	 */
	public static String getString(String resId, Object[] params) {
		// Only the first call finds the field null and loads the bundle; later calls reuse the
		// stored one. The check and the assignment are not synchronized.
		if (m_resourceBdl == null) {
			// getBundleClass().getName() yields this class's fully qualified name, which serves as
			// the bundle's base name. ResourceBundle.getBundle throws MissingResourceException if
			// nothing can be found under that name.
			m_resourceBdl = ResourceBundle.getBundle(getBundleClass().getName());
		}
		// The three-argument getString is not declared in this class, so it comes from
		// BaseMessageBundle. It receives the cached bundle, the message code and the params array,
		// and produces the returned text.
		return getString(m_resourceBdl, resId, params);
	}

	/**
	 * Holds the result of getBundleClass. It is null until that method first runs, then holds this
	 * class's Class object.
	 */
	static Class bundleClass;

	/**
	 * Returns the cached Class object, resolving it on the first call only.
	 */
	static Class getBundleClass() {
		// The conditional assigns the field inside the expression, so the first call both resolves
		// and stores the class, and later calls return the stored value. The literal is this
		// class's own name. Because Class.forName uses the loader that defined this class, the
		// lookup finds the class that is already running.
		return bundleClass == null ? (bundleClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : bundleClass;
	}

	/**
	 * Resolves a class by name for getBundleClass. It turns the checked lookup failure into an
	 * unchecked error, so callers need no throws clause.
	 */
	static Class classForName(String className) {
		try {
			// The single-argument Class.forName uses the calling class's defining loader and
			// initializes the class it returns.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException is checked, so it is wrapped as the cause of an unchecked
			// NoClassDefFoundError, which keeps the original stack trace. initCause returns
			// Throwable, which is why the result is cast back before it is thrown.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
