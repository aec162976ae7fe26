package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * This class is used as a symbolic namespace for names of format
 * strings and localized message strings.
 *
 */
public class AssemblerMessageBundle_da extends BaseMessageBundle {
    /**
     * Caches the bundle found on the first getString call. It is static, so it is shared by every
     * caller in the class loader, and it stays null until that first call.
     */
    private static ResourceBundle m_resourceBdl = null;
    /**
     * Key strings all follow the pattern "J2EE WSA" plus four digits. The trailing comment on each
     * line gives the message wording, and the Danish text in contents carries the same
     * placeholders. Constants without public are package-private and can be used only by classes
     * in this package.
     */
    final static String USAGE2 = "J2EE WSA0001"; //where command can be any of: {0}
    /**
     * This is a fixed usage line with no placeholders, so it is shown the same way whatever params
     * are passed.
     */
    final static String USAGE1 = "J2EE WSA0002"; //java -jar wsa.jar -<command> -debug -help
    public final static String PORT_WSIF_SQL = "J2EE WSA0003"; //Either DataSource or both DBUser and DBConnection are required
    public final static String WSIF_BINDING_PORT = "J2EE WSA0004"; //Cannot specify wsif binding and port specific argument eg: {0} and {1}
    public final static String SOAP_MULTI_PORT = "J2EE WSA0005"; //Cannot specify multiple soap versions and port specific arguments eg: {0} and {1} and {2}
    public final static String VALIDATION_UNKNOWN = "J2EE WSA0006"; //Unknown Validation Exception
    public final static String PROXY_MULTI = "J2EE WSA0007"; //Only one proxy tag is allowed for a command
    public final static String PACKAGE_NAME = "J2EE WSA0008"; //Invalid value for argument {0}:{1}
    final static String OPTIONAL = "J2EE WSA0009"; //Optional Arguments
    public final static String WSIF_SQL = "J2EE WSA0010"; //dbUser/dbConnection or dataSource must be set for WSIF db Binding
    public final static String SEND_RECEIVE_FACTORY = "J2EE WSA0011"; //{0} or {1} must be specified.
    public final static String URL_INVALID = "J2EE WSA0012"; //invalid URL specified for {0}: {1}
    final static String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013"; //servlet name: {0} not found in web.xml.
    public final static String IGNORE_OPTION = "J2EE WSA0014"; //Ignoring {0} in port Element
    final static String NS_PREFIX    = "J2EE WSA0015"; //Unrecognized namespace prefix {0}
    public final static String TASK_PORTTYPE2 = "J2EE WSA0016"; // -task {0} does not support <portType> as child element
    final static String NO_INNERCS  = "J2EE WSA0017"; //Exposing Inner class methods is not supported: {0}
    final static String RECEIVE = "J2EE WSA0018"; //Received
    final static String PARSE_ERROR = "J2EE WSA0019"; //Error parsing: {0}
    public final static String PACKAGE_CLASS  = "J2EE WSA0020"; // Class must be in package: {0}
    public final static String PORT_WSIF_EJB_JNDI = "J2EE WSA0021"; //Jndi Name must not be null for WSIF-Ejb port
    /**
     * The doubled quotes around {0} are MessageFormat escapes; the formatted text shows single
     * quotes around the command name.
     */
    public final static String UNSUPPORT_COMMAND = "J2EE WSA0022"; //Unsupported Command ''{0}''
    /**
     * The only key whose declaration has no trailing wording comment; its Danish text is in
     * contents.
     */
    public final static String NO_WSAJAR   = "J2EE WSA0023";
    public final static String WSAJAR_MANIFEST = "J2EE WSA0024"; //Error retrieving manifest from wsa.jar:
    public final static String PORT_WSIF_EJB = "J2EE WSA0025"; //Class name must not be null for WSIF-Ejb port
    public final static String TASK_PORTTYPE = "J2EE WSA0026"; // -task {0} doesnot support both port and portType as direct child element simultaneously, Make <port></port> tag child element  of <portType> tag or remove <portType> tag.
    final static String EJB_COMPILE = "J2EE WSA0027"; //Error compiling ejb wrapper class.
    public final static String WSIF_FLAGS  = "J2EE WSA0028"; //Can't have more than one wsif flag
    public final static String OPTION_BOOLEAN  = "J2EE WSA0029"; // argument {0} must have true or false as value
    public final static String SCHEMA_ONE  = "J2EE WSA0030"; //Only one schema is allowed
    public final static String TASK_PORT = "J2EE WSA0031"; //Task {0} does not support <port> as a child element
    public final static String WSIF_EJB2 = "J2EE WSA0032"; //EJB Jndi name should be provided for WSIF-EJB binding
    final static String WSDL_VALIDATION = "J2EE WSA0033"; //WSDL Validation failed. {0}
    final static String VALUE_POSSIBLE = "J2EE WSA0034"; //Possible values:
    public final static String OPTION_INVALID = "J2EE WSA0035"; // Invalid value for the argument "{0}".
    /**
     * Declared without a trailing wording comment, but its Danish text in contents takes one
     * argument, {0}.
     */
    public final static String INVALID_WSDL = "J2EE WSA0036";
    final static String NO_ANNOMETHOD = "J2EE WSA0037"; //No methods exist with Annotations. all "non-static, non-final public methods are exposed by default as a WSDL operation
    final static String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038"; //trying to compile again with shorter commandline.
    /**
     * The doubled quotes around javac print as single quotes once formatted, and {0} still gets
     * replaced because it falls outside the quoted part.
     */
    final static String COMPILE_ERROR = "J2EE WSA0039"; //Exception occured during compile (make sure ''javac'' in your path): {0}
    public final static String FILE_NOT_EXIST = "J2EE WSA0040"; //The input file/directory {0} does not exist.
    public final static String TASK_OPTION = "J2EE WSA0041"; //Cannot specify -task option {0} and still have <portType> tag. 
    public final static String PORTTYPE_PORT = "J2EE WSA0042"; // <portType> tag should have a <port> child element which specifies a uri if there is more than one port available.
    public final static String MESSAGE_FORMAT = "J2EE WSA0043"; // Document encoded message format is not supported
    /**
     * {0} is the position in the command line where the empty string was found, passed as
     * params[0].
     */
    public final static String EMPTY_STRING = "J2EE WSA0044"; //Unexpected empty string in command position {0} 
    public final static String WSIF_CLASS_IMPL = "J2EE WSA0045"; //Implementation class name must be provided for WSIF bindings
    final static String USER_CLASSPATH = "J2EE WSA0046"; //user-classpath is {0}
    final static String EJB_PORT    = "J2EE WSA0047"; //Error creating ejb port.
    public final static String OPTION_DIR_SAME   = "J2EE WSA0048"; //Options [{0}] and [{1}] cannot point to same directory
    /**
     * The single quotes around 1.1,1.2 in the wording comment are a single quote each; in a
     * MessageFormat pattern such quotes would start a quoted section rather than print.
     */
    public final static String SOAP_MULTI   = "J2EE WSA0049"; // Cannot specify <port> tag if the soap Version is '1.1,1.2'. Use either a single soap version or mention a soap version for each <port>.
    public final static String PORT_SOAP   = "J2EE WSA0050"; //Cannot specify multiple soap versions in a <port> tag.
    final static String COMPILE_COMMAND = "J2EE WSA0051"; // compile command is {0}
    /**
     * Uses doubled quotes, so the argument name passed as {0} shows inside single quotes.
     */
    final static String  ARGNAME_NOT_FOUND = "J2EE WSA0052"; // Internal Error: Argument name not found ''{0}''
    public final static String FILE_INVALID      = "J2EE WSA0053"; //Invalid file name:  "{0}" specified for {1}. Need to specify a file, not a dir
    final static String JNDIARG_IGNORE  = "J2EE WSA0054"; //Argument {0} is ignored, it"s only used when the argument {1} is specified
    public final static String PORT_NAME_UNIQUE  = "J2EE WSA0055"; // Duplicate port name "{0}" found. Please ensure that all port names are unique.
    public final static String JAVAFILE_NOT_FOUND     = "J2EE WSA0056"; //Java-file not found : {0}
    final static String WSDL_MIX    = "J2EE WSA0057"; //wsdl contains mix of document and rpc typography.  The generated wsdl will need to be modified to work correctly.
    public final static String PORT_NAME_REQUIRED     = "J2EE WSA0058"; //Each port must have a name when there are multiple ports specified.
    public final static String WSIF_EJB    = "J2EE WSA0059"; //EJB Jndi and class name should be provided for WSIF-EJB binding
    final static String TIMEOUT_SCOPE   = "J2EE WSA0060"; //Timeout should be specified only for session scope 
    public final static String DIR_INVALID    = "J2EE WSA0061"; //Argument {0} needs to be a directory and {1} already exists as file.
    public final static String FILE_INVALID2   = "J2EE WSA0062"; // The specified file [{0}] is not a valid file
    public final static String EXCEPTION_VALIDATION      = "J2EE WSA0063"; //Validation Exception: {0}
    public final static String OPTION_MISSING              = "J2EE WSA0064"; //Must specify a value for {0}
    public final static String PORT_WSIF      = "J2EE WSA0065"; // ClassName must not be null for WSIF Java port
    final static String ERROR     = "J2EE WSA0066"; //Error: {0}
    public final static String JNDI_SEND_TUPLE_REQUIRED  = "J2EE WSA0067"; // sendQueueLocation and sendConnectionFactoryLocation both are required for jms transport
    public final static String OPTION_MULTIPLE = "J2EE WSA0068"; // Argument {0} must not be specified multiple times
    public final static String UNKNOWN_OPTION = "J2EE WSA0069"; //Unknown option: {0}
    final static String USAGE = "J2EE WSA0070"; //Usage:
    final static String COMPILE_EXP = "J2EE WSA0071"; //Exception during compile.
    final static String REQUIRE = "J2EE WSA0072"; //Required arguments
    /**
     * Four arguments are expected, filled into {0} through {3} in order; in the Danish text the
     * tag name {2} sits inside doubled quotes, so it still gets replaced.
     */
    final static String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073"; //{0} {1} ignoring unrecognized tag "{2}"  for class: {3}
    final static String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074"; //static method [{0}] cannot be exposed to be a webservice operation.
    final static String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075"; //Overloaded methods are not supported. Error Method : {0}
    final static String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076"; //Failed to copy resource {0}
    final static String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077"; //Found WSDL validation exception: {0}
    public final static String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078"; //Cannot have a proxy tag and {0} argument simultaneously
    public final static String BINDING_NAME_UNIQUE = "J2EE WSA0079"; // Duplicate binding name "{0}" found. Please ensure that all binding names are unique.
    public final static String JNDI_REPLY_TUPLE_REQUIRED  = "J2EE WSA0080"; // replyToQueueLocation and replyToConnectionFactoryLocation both are required for jms transport
    public final static String PROXY_TAG_NOT_SUPPORTED  = "J2EE WSA0081"; //Command {0} does not support proxy tag.
    public final static String QOS_AND_PDD_REQUIRED               = "J2EE WSA0082"; // ddFileName option is required when genQos is set to true
    public final static String TIMEOUT_WITHOUT_SESSION   = "J2EE WSA0083"; //Session cannot be false when timeout is set
    public final static String CALLSCOPE_CONFLICT_SESSION   = "J2EE WSA0084"; //Session cannot be true when callScope is set
    public final static String CALLSCOPE_CONFLICT_TIMEOUT   = "J2EE WSA0085"; //Timeout cannot be set when callScope is set
    public final static String IGNORE_RECOVERABLE   = "J2EE WSA0086"; //Ignoring recoverable argument since session is false
    public final static String ERROR_GENERATING_PROXY = "J2EE WSA0087"; //Error Generating Proxy: {0}
    public final static String INVALID_INITPARAM  = "J2EE WSA0088"; // Invalid initParam: {0}. name and value are delimited by "{1}"
    public final static String SOAPMESSAGEHANDLER_NAME_REQUIRED  = "J2EE WSA0089"; // SOAPMessageHandler.name is required : {0}
    public final static String SOAPMESSAGEHANDLER_CLASS_REQUIRED  = "J2EE WSA0090"; // SOAPMessageHandler.className is required : {0}
    /**
     * The Danish text wraps {0} in doubled quotes, so the tag name is replaced and shown inside
     * single quotes.
     */
    public final static String UNRECOGNIZED_TAG_FIELD    = "J2EE WSA0091"; //ignoring unrecognized tag "{0}" for field: {1}
    public final static String IMPL_CLASS_NOT_LOADED   = "J2EE WSA0092"; //Impl Class {0} couldn't be loaded ,please make sure classpath is correct.
    public final static String MULTIPLE_SERVICE_ELEMENTS  = "J2EE WSA0093"; //WSDL {0} contains multiple service elements but serviceName is not provided, processing the service with name {1}
    public final static String DEFAULTING_PACKAGE_NAME  = "J2EE WSA0094"; //Package name defaults to {0}
    public final static String INVALID_NAME   = "J2EE WSA0095"; //An invalid character "{0}" was found in value for property [{1}]: {2}
    public final static String ERROR_COPY_DEPENDENCY   = "J2EE WSA0096"; //Error copying dependency "{0}" to "{1}": {2}
    public final static String IGNORE_WARFILE = "J2EE WSA0097"; //Cannot generate usable context for war file {0}. Ignoring this entry
    public final static String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098"; //Found wars in ear staging directory: {0}. Generating context base on each war file name.
    public final static String MISSING_SERVICE_ELEMENT     = "J2EE WSA0099"; //<service> element not found in WSDL
    public final static String FILE_NOT_FOUND      = "J2EE WSA0100"; //FILE {0} specified does not exist.
    public final static String UNABLE_TO_DELETE_SERVICE  = "J2EE WSA0101"; //Could not find Service with uri {0} in web.xml or oracle-webservices.xml
    public final static String INVALID_JAVA_FILENAME  = "J2EE WSA0102"; //Invalid java source file name: "{0}" specified for "{1}". A java source file must have extension ".java".
    public final static String COPY_TOOLS_JAR = "J2EE WSA0103"; //Copy the tools.jar (from <java_home>/lib directory) to the webservices/lib/ directory and try again
    public final static String CONFIG_XML_INCORRECT = "J2EE WSA0104"; //Error: The config.xml file contains incorrect or empty element.
    public final static String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105"; //insufficient arguments
    public final static String CONFIG_XML_NOT_FOUND = "J2EE WSA0106"; //a file with name 'config.xml' not found in run directory
    public final static String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107"; //{0} does not exist!
    public final static String MODE_TAG_NOT_FOUND = "J2EE WSA0108"; //internal error did not find exactly one mode tag in configuration file {0}
    public final static String OPTION_TAG_NOT_FOUND  = "J2EE WSA0109"; //internal error did not find exactly one option tag in configuration file {0}
    public final static String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110"; //intenal error unable to load commandline configuration file {0}
    public final static String CANNOT_PARSE_CONFIG_FILE  = "J2EE WSA0111"; //intenal error parsing commandline configuration file {0}
    public final static String INVALID_DEFAULT_VALUE  = "J2EE WSA0112"; //internal error default value not found in specified enumeration: {0}
    public final static String INVALID_OPTION = "J2EE WSA0113"; //internal error, option {0} referenced by mode {1} is not found
    public final static String INVALID_STATEFUL_CONFIG = "J2EE WSA0114"; //Warning, invalid stateful config {0}
    /**
     * {0} is used twice in one pattern, so a single argument fills both places, for example a
     * value of "x" gives a message naming x and xLocation.
     */
    public final static String OPTION_DEPRECATED = "J2EE WSA0115"; //{0} is deprecated, use {0}Location instead
    public final static String INVALID_URL = "J2EE WSA0116"; //Ignoring the invalid endpointAddress url {0}
    public final static String ABORT_COMMAND = "J2EE WSA0117"; //Aborting command {0} 
    /**
     * Needs two arguments, the source in {0} and the generated wrapper in {1}.
     */
    public final static String GENERATING_WRAPPER = "J2EE WSA0118"; //Generating wrapper for {0} ----> {1}
    public final static String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119"; //Interface Class {0} not found.
    public final static String COMPILATION_FAILED = "J2EE WSA0120"; //Compilation Failed!!!
    public final static String VALUE_DEFAULT    = "J2EE WSA0121"; //Default Value: 
    public final static String CORBA_GENWRAPPER_IOEXCEPTION    = "J2EE WSA0122"; //IO Exception during generating wrapper classes. {0}
    public final static String CORBA_GENWRAPPER_EXCEPTION    = "J2EE WSA0123"; //Exception during generating wrapper classes. {0}
    public final static String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124"; //The input or output directory were not specified. {0}
    public final static String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125"; //dataBinding=false is not supported with RPC encoded web services.
    public final static String NO_SERVICE_IN_WSDL = "J2EE WSA0126"; //service definition not found in WSDL.
    public final static String ERROR_LOADING_CLASS   = "J2EE WSA0127"; //Error: Couldn't load class: {0}
    public final static String ABSTRACT_WSDL      = "J2EE WSA0128"; //Can't process abstract wsdl. Please append the <binding> and <service> elements to WSDL.
    /**
     * {0} is the value given and {1} the option name, and the Danish text keeps that order.
     */
    public final static String INVALID_ARG_URI   = "J2EE WSA0129"; // Invalid relative uri value "{0}" specified for option [{1}]. 
    /**
     * The Danish text places {1} before {0}; MessageFormat fills by index, not by order in the
     * text, so callers still pass the value first and the option name second.
     */
    public final static String INVALID_ARG_URI2   = "J2EE WSA0130"; // The value "{0}" for option [{1}] needs to be relative not absolute. 
    public final static String REMOVED_PORT_FROM_WSDL      = "J2EE WSA0131"; //Removed the unsupported port with name {0} from the generated WSDL.
    /**
     * This is the highest key; a new message would take the next free number after WSA0132 and
     * needs both a constant here and a row in contents.
     */
    public final static String REMOVED_SERVICE_FROM_WSDL        = "J2EE WSA0132"; //Removed service with name {0} from the packaged WSDL.

    // NOTE: Please prefix each message with the text: "J2EE WSA####"
    //For the first bundle, start with WSA0001 instead of WSA0000.

    static Class assemblerMessageBundleClass;
   
    /**
     * ListResourceBundle-style hook: the inherited lookup reads key and text pairs from this
     * array. The same array is returned each time, so changes made through it would show in every
     * later lookup.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Static entry point used to format a message by its key, for example
     * getString(FILE_NOT_FOUND, new Object[]{"a.xml"}). The bundle is looked up only while
     * m_resourceBdl is null, so the locale in effect on the first call fixes the language for
     * every later call in this class loader. Two threads making the first call together may each
     * do the lookup; both store a bundle of the same family, and the later write replaces the
     * earlier one.
     */
    public static String getString(String resId, Object[] params) {
        // Loads the base bundle lazily on first use.
        if (m_resourceBdl == null) {
            // ResourceBundle.getBundle is given the base bundle name, not this Danish class, so
            // the bundle returned follows the JVM default locale. This class is picked only when
            // that locale resolves to Danish; otherwise another bundle of the family or the base
            // one is returned. The base class is resolved once through loadClass and cached in
            // assemblerMessageBundleClass, and later calls reuse it. The result is kept as a plain
            // ResourceBundle, so any bundle found under that name can be stored.
            m_resourceBdl = ResourceBundle.getBundle((assemblerMessageBundleClass == null ? (assemblerMessageBundleClass = loadClass("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : assemblerMessageBundleClass).getName());
        } 
        // Formatting and key lookup are handed to the inherited two-argument getString together
        // with the cached bundle. How a missing key or a null params array is handled depends on
        // that inherited method, not on this class.
        return getString(m_resourceBdl, resId, params);
    }
    
    /**
     * Wraps Class.forName so the checked ClassNotFoundException becomes an unchecked
     * NoClassDefFoundError. The original exception is kept as the cause, so the stack trace still
     * names the class that failed to load. The caller in getString therefore needs no try block,
     * and a missing base bundle class surfaces as an Error rather than a null.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // initCause returns Throwable, so the cast back to NoClassDefFoundError is needed
            // before it can be thrown from a method that declares no checked exceptions. initCause
            // may be called only once per throwable, which holds here because the error is freshly
            // built.
            throw ((NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe));
        } 
    }

    static final Object[][] contents = {
         /*
         * Messages from AssemblerMessageBundle
         */
         {USAGE2, "hvor kommando kan v\u00e6re en af: {0}"},
         {USAGE1 , "java -jar wsa.jar -<kommando> -debug -help" },
         { PORT_WSIF_SQL, "Kr\u00e6ver enten dataSource eller b\u00e5de dbUser og dbConnection" },
         { WSIF_BINDING_PORT, "Kan ikke angive wsif-tilknytninger og portspecifikke argumenter, f.eks. {0} og {1}"},
         { SOAP_MULTI_PORT, "Kan ikke angive flere soap-versioner og portspecifikke argumenter, f.eks. {0}, {1} og {2}"},
         { VALIDATION_UNKNOWN, "Ukendt valideringsundtagelse." },
         { PROXY_MULTI, "Kun \u00E9n forekomst af et proxy-tag er tilladt for en kommando."},
         { PACKAGE_NAME, "Ugyldig v\u00e6rdi for argumentet {0}: \"{1}\""},
         { OPTIONAL, "Valgfri argumenter" },
         { WSIF_SQL, "dbUser/dbConnection eller dataSource skal angives for WSIF DB-tilknytning" },
         { SEND_RECEIVE_FACTORY, "{0} eller {1} skal angives."},
         { URL_INVALID, "Ugyldig URL angivet for {0}: {1}"},
         { SERVLET_NAME_NOT_FOUND, "Servlet-navnet {0} findes ikke i web.xml."},
         { IGNORE_OPTION, "Ignorerer {0} i port-tag."},
         { NS_PREFIX, "Ikke-genkendt navneomr\u00E5depr\u00E6fiks: {0}"},
         { TASK_PORTTYPE2, "Opgaven {0} underst\u00F8tter ikke <portType> som underordnet element."},
         { NO_INNERCS, "Visning af indre klasse-metoden underst\u00f8ttes ikke: {0}"},
         { RECEIVE, "Modtaget"},
         { PARSE_ERROR, "Fejl ved analyse af: {0}"},
         { PACKAGE_CLASS, "Klassen skal v\u00e6re i pakken: {0}"},
         { PORT_WSIF_EJB_JNDI, "Jndi-navn m\u00e5 ikke v\u00e6re NULL for WSIF-Ejb-port."},
         { UNSUPPORT_COMMAND, "Ikke-underst\u00F8ttet kommando ''{0}''"},
         { NO_WSAJAR, "Kunne ikke finde wsa.jar."},
         { WSAJAR_MANIFEST, "Fejl under hentning af manifest fra wsa.jar: " },
         { PORT_WSIF_EJB, "Klassenavn m\u00e5 ikke v\u00e6re NULL for WSIF-Ejb-port."},
         { TASK_PORTTYPE, "Opgaven {0} underst\u00F8tter ikke b\u00e5de <port> og <portType> som direkte underordnede elementer samtidig. Du skal g\u00F8re <port>-tagget det underordnede element til <portType>-tagget eller fjerne <portType>-tagget."},
         { EJB_COMPILE    , "Fejl ved kompilering af ejb-wrapper-klasser." },
         { WSIF_FLAGS , "Du kan ikke have mere end \u00E9t wsif-flag" },
         { OPTION_BOOLEAN , "Argumentet {0} skal have v\u00e6rdien sand eller falsk" },
         { SCHEMA_ONE , "Kun \u00e9t skema er tilladt" },
         { TASK_PORT  , "Opgaven {0} underst\u00F8tter ikke <port> som et underordnet element"},
         { WSIF_EJB2  , "EJB Jndi-navn skal angives for WSIF-EJB-tilknytning" },
         { WSDL_VALIDATION, "WSDL-validering fejlede. {0}" },
         { VALUE_POSSIBLE , "Mulige v\u00e6rdier: " },
         { OPTION_INVALID , "Ugyldig v\u00e6rdi for argumentet \"{0}\"."},
         { INVALID_WSDL   , "Ugyldig WSDL: {0}" },
         { NO_ANNOMETHOD  , "Der blev ikke fundet nogen metoder med anm\u00e6rkninger, alle ikke-statiske, ikke-endelige offentlige metoder vises som en WSDL-operation." },
         { TRY_SHORT_CMDLINE_COMPILE, "Pr\u00f8ver at kompilere igen med koretere kommandolinje." },
         { COMPILE_ERROR    , "Der opstod en undtagelse under kompilering (kontroll\u00e9r, at ''javac'' er i stien): {0}." },
         { FILE_NOT_EXIST   , "Den angivne fil/det angivne katalog {0} findes ikke."},
         { TASK_OPTION      , "Kan ikke angive {0} som et valg for en opgave og har ogs\u00e5 et <portType>-tag."},
         { PORTTYPE_PORT    , "<portType>-tag skal have et underordnet <port>-tag, der angiver en uri, hvis der er flere porte."},
         { MESSAGE_FORMAT   , "Dokumentkodet meddelelsesformat underst\u00f8ttes ikke."},
         { EMPTY_STRING     , "Uventet tom streng i argumentposition {0}"},
         { WSIF_CLASS_IMPL     , "Implementeringsklassenavn skal angives for WSIF-tilknytninger"},
	 { USER_CLASSPATH     , "Bruger-classpath er {0}" },
	 { EJB_PORT           , "Fejl ved oprettelse af ejb-port." },
	 { OPTION_DIR_SAME   , "Valget [{0}] og [{1}] kan ikke pege p\u00e5 det samme katalog."},
         { SOAP_MULTI      , "Der kan ikke angives et <port>-tag, hvis soap-version er '1.1,1.2'. Brug enten en enkelt soap-version, eller angiv en soap-version for hver <port>."},
	 { PORT_SOAP      , "Kan ikke angive flere soap-versioner i et <port>-tag."},
           { COMPILE_COMMAND, "Kompileringskommando er {0}" },
	 { ARGNAME_NOT_FOUND, "Intern fejl: Argumentnavn blev ikke fundet ''{0}''" },
          { FILE_INVALID , "Ugyldigt filnavn: \"{0}\" blev angivet for {1}. Der skal angives en fil, ikke et katalog." },
          { JNDIARG_IGNORE     , "Argumentet {0} ignoreres, fordi det kun bruges, n\u00e5r argumentet {1} angives"},
          { PORT_NAME_UNIQUE ,  "Det dublerede portnavn \"{0}\" blev fundet. \u00c6ndr alle portnavne til entydige v\u00e6rdier." },
          { JAVAFILE_NOT_FOUND         , "Java-fil blev ikke fundet: {0}"  },
          { WSDL_MIX         , "wsdl indeholder en blanding af dokument- og rpc-typografier. Den genererede wsdl skal \u00e6ndres, s\u00e5 den fungerer korrekt."},
          { PORT_NAME_REQUIRED , "Hver port skal have et navn, hvis der er angivet flere porte."},
          { WSIF_EJB, "EJB Jndi- og klassenavn skal angives for WSIF-EJB-tilknytning"},
	  { TIMEOUT_SCOPE, "Timeout skal kun angives for sessionsvirkefelt"},
          { DIR_INVALID, "Argumentet {0} skal v\u00e6re et katalog og {1} findes allerede som en fil."},
          { FILE_INVALID2  , "Den angivne fil [{0}] er ikke en gyldig fil."},
          { EXCEPTION_VALIDATION , "Valideringsfejl: {0}"},
          { OPTION_MISSING         , "Skal angive en v\u00e6rdi for {0}" },
          { PORT_WSIF       , "Klassenavn skal ikke v\u00e6re NULL for WSIF-Java-port." },
          { ERROR      , "Fejl: {0}" },
          { JNDI_SEND_TUPLE_REQUIRED , "B\u00e5de sendQueueLocation og sendConnectionFactoryLocation er p\u00e5kr\u00e6vet til jms-transport."},
          { OPTION_MULTIPLE  , "Argumentet {0} m\u00e5 ikke angives flere gange"},
          { UNKNOWN_OPTION   , "Ukendt argument: {0}" },
          { USAGE , "Anvendelse:" },
          { COMPILE_EXP  , "Undtagelse under kompilering."},
          { REQUIRE      , "P\u00e5kr\u00e6vede argumenter"},
          { IGNORE_UNRECOGNIZED_TAG , "{0} {1} ignor\u00e9r det ikke-genkendte tag ''{2}'' for klassen: {3}"},
          { STATIC_METHOD_NOT_EXPOSED , "den statiske metode [{0}] kan ikke vises som webserviceoperation."},
          {OVERLOADED_METHODS_NOT_SUPPORTED, "Overbelastede metoder underst\u00f8ttes ikke. Fejlmetode: {0}"},
          {FAILED_TO_COPY_RESOURCE, "Kunne ikke kopiere ressource: {0}"},
          {WSDL_VALIDATION_EXCEPTION , "Fandt WSDL-valideringsundtagelse: {0}"},
          {PROXY_OPTION_WITH_PROXY_TAG , "Kan ikke have et proxy-tag og et {0}-argument samtidig." },
          {BINDING_NAME_UNIQUE, "Det dublerede tilknytningsnavn \"{0}\" blev fundet. \u00c6ndr alle tilknytningsnavne til entydige v\u00e6rdier."},
          { JNDI_REPLY_TUPLE_REQUIRED , "B\u00e5de replyToQueueLocation og replyToConnectionFactoryLocation er p\u00e5kr\u00e6vet til jms-transport."},
          { PROXY_TAG_NOT_SUPPORTED , "Kommandoen {0} underst\u00F8tter ikke proxy-tagget."},
          { QOS_AND_PDD_REQUIRED , "Argumentet ddFileName skal angives, n\u00e5r genQos er lig med sand"},
          { TIMEOUT_WITHOUT_SESSION , "N\u00e5r timeout er sat, kan session ikke v\u00e6re falsk"},
          { CALLSCOPE_CONFLICT_SESSION , "N\u00e5r callScope er sat, kan session ikke v\u00e6re sand"},
          { CALLSCOPE_CONFLICT_TIMEOUT , "N\u00e5r callScope er sat, kan timeout ikke s\u00e6ttes"},
          { IGNORE_RECOVERABLE , "Argumentet recoverable ignoreres, da session er falsk"},
          { ERROR_GENERATING_PROXY , "Fejl ved oprettelse af proxy: {0}"},  
          { INVALID_INITPARAM , "Ugyldig initParam: {0}. Navn og v\u00e6rdi afgr\u00e6nses af \"{1}\""}, 
          { SOAPMESSAGEHANDLER_NAME_REQUIRED , "SOAPMessageHandler.name er p\u00e5kr\u00e6vet: {0}"}, 
          { SOAPMESSAGEHANDLER_CLASS_REQUIRED , "SOAPMessageHandler.className er p\u00e5kr\u00e6vet: {0}"}, 
          { UNRECOGNIZED_TAG_FIELD, "Ignor\u00E9r det ikke-genkendte tag ''{0}'' for feltet: {1}" }, 
          { IMPL_CLASS_NOT_LOADED, "Implementeringsklassen {0} kunne ikke indl\u00e6ses. Kontroll\u00e9r, at klassestien er korrekt."},   
          { MULTIPLE_SERVICE_ELEMENTS,  "WSDL {0} indeholder flere serviceelementer, og serviceName er ikke angivet, behandler servicen med navnet {1}." },
          { DEFAULTING_PACKAGE_NAME,  "Pakkenavnet er som standard {0}" },
          { INVALID_NAME, "Et ugyldigt tegn \"{0}\" blev fundet i v\u00e6rdien for parameter [{1}]: {2}" },
          { ERROR_COPY_DEPENDENCY, "Fejl under kopiering af afh\u00E6ngigheden \"{0}\" til \"{1}\": {2}" },
          { IGNORE_WARFILE,  "Kan ikke generere brugbar kontekst for WAR-filen \"{0}\". Ignor\u00e9r denne post"},
          { AUTO_GEN_WAR_CONTEXT, "Der blev fundet flere WAR-filer i ear staging-kataloget: {0}. Gener\u00e9r kontekst baseret p\u00e5 hvert WAR-filnavn."},
          { MISSING_SERVICE_ELEMENT, "<service>-element blev ikke fundet i WSDL."  },
          { FILE_NOT_FOUND, "Filen {0} findes ikke." }, 
          { UNABLE_TO_DELETE_SERVICE, "Kan ikke finde service med URI i {0} i web.xml eller oracle-webservices.xml"}, 
          { INVALID_JAVA_FILENAME, "Ugyldigt Java-kildefilnavn: \"{0}\" angivet for \"{1}\". En Java-kildefil skal have filtypenavnet \".java\"."}, 
          { COPY_TOOLS_JAR, "Kopi\u00E9r tools.jar (fra kataloget <java_home>/lib) til kataloget webservices/lib, og pr\u00f8v igen" }, 
          {CONFIG_XML_INCORRECT, "Fejl: Filen config.xml indeholder et forkert eller et tomt element." }, 
          {INSUFFICIENT_ARGUMENTS, "Utilstr\u00e6kkelige argumenter" }, 
          {CONFIG_XML_NOT_FOUND, "en fil med navnet 'config.xml' blev ikke fundet i k\u00F8rselskatalog" }, 
          {CONFIG_FILE_NOT_EXIST,  "{0} findes ikke!"  } , 
          {MODE_TAG_NOT_FOUND,  "Intern fejl fandt ikke n\u00F8jagtig \u00e9t tilstands-tag i konfigurationsfilen {0}"  } , 
          {OPTION_TAG_NOT_FOUND,  "Intern fejl fandt ikke n\u00F8jagtig \u00e9t valg-tag i konfigurationsfilen {0}"  } , 
          {CANNOT_LOCAL_CONFIG_FILE,  "Intern fejl kunne ikke indl\u00E6se kommandolinje-konfigurationsfilen {0}" }, 
          {CANNOT_PARSE_CONFIG_FILE, "Intern fejl ved analyse af kommandolinje-konfigurationsfilen {0}"}, 
          {INVALID_DEFAULT_VALUE, "Intern fejl, standardv\u00e6rdi findes ikke i den angivne opt\u00e6lling: {0}"}, 
          {INVALID_OPTION, "Intern fejl, valget {0}, der refereres til af tilstanden {1}, findes ikke"}, 
          {INVALID_STATEFUL_CONFIG, "Advarsel, ugyldig stateful-konfiguration {0}" },
          {OPTION_DEPRECATED,  "{0} er for\u00E6ldet, brug {0}Location i stedet"},
          {INVALID_URL, "Ignorerer den ugyldige endpointAddress-URL {0}"},
          {ABORT_COMMAND, "Afbryder kommandoen {0}" },
          {GENERATING_WRAPPER, "Genererer wrapper for {0} ----> {1}" },
          {CORBA_INTERFACE_NOTFOUND, "Gr\u00e6nsefladeklassen {0} blev ikke fundet."},
          {COMPILATION_FAILED, "Kompilering fejlede!!!"},
          {VALUE_DEFAULT, "Standardv\u00e6rdi:"},
          {CORBA_GENWRAPPER_IOEXCEPTION, "IO-undtagelse under generering af wrapper-klasser. {0}"},
          {CORBA_GENWRAPPER_EXCEPTION, "Undtagelse under generering af wrapper-klasser. {0}"},
          {CORBA_GENWRAPPER_NULL_DIRECTORIES, "Input- eller outputkatalog er ikke angivet. {0}"},
          {NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false underst\u00f8ttes ikke med RPC-kodede webservices."},
          {NO_SERVICE_IN_WSDL, "Servicedefinition blev ikke fundet i WSDL."},
          { ERROR_LOADING_CLASS, "Fejl: Kunne ikke indl\u00E6se klassen: {0}" }, 
          { ABSTRACT_WSDL, "Kan ikke behandle abstrakt WSDL. F\u00f8j elementerne <binding> og <service> til WSDL." }, 
          { INVALID_ARG_URI, "Den ugyldige relativ uri-v\u00e6rdi: \"{0}\" blev angivet for valget [{1}]." }, 
          { INVALID_ARG_URI2, "V\u00e6rdien for valget [{1}]:\"{0}\" skal v\u00e6re relativ, ikke absolut." }, 
          {  REMOVED_PORT_FROM_WSDL, "Den ikke-underst\u00F8ttede port med navnet {0} er fjernet fra den oprettede WSDL."}, 
          {  REMOVED_SERVICE_FROM_WSDL, "Servicen med navnet {0} er fjernet fra den pakkede WSDL."}, 
          
    };
}
