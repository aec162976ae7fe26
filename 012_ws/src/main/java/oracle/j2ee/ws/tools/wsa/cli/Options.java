/*
 * Reads option definitions from an XML options file into prototype Option records, then matches
 * command-line arguments against them and checks the result. The constructor turns each "option"
 * element into an Option through parseOptionNode. It stores each one twice: in a sorted map under
 * its exact name, and in a hash map under its lower-cased name. parse walks the argument array,
 * and processOption resolves each name, consumes its value and puts a copy of the prototype into a
 * result map created for that call. validate then runs a fixed series of single-option and
 * cross-option checks on the result map, and the first failure throws CommandLineException.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

/**
 * An object that keeps track of command line options as defined in a options file and as found
 * in a command line.
 * <p/>
 * An options object is normally created by parsing an options object XML file and generating an
 * Option object for each option type. A parse method is invoked on the Options object by passing
 * values found in a command line to it. The parse method creates a Option objects for each option
 * found in the command line and associates them with Option objects created when the options object
 * was created.
 * <p/>
 * The validate method invoked on the Options class validates all options. After that one
 * can query for option values through associated Option objects.
 * <p/>
 * Options values can be obtained directly by obtaining Option objects from the Options object, and
 * then getValue method on Option objects.
 */
public class Options {
    /**
     * Prototype options keyed by exact, case-sensitive name and kept in String natural order; get
     * and the first lookups in processOption use it, and parsing never stores command-line values
     * in these prototypes.
     */
    private TreeMap m_options = new TreeMap(new StringComparator());
    /**
     * The same prototypes keyed by lower-cased name for the case-insensitive fallback; two option
     * names that differ only in case share one key, and the later one read wins.
     */
    private HashMap m_optionsLowerKey = new HashMap();

    // All Possible Option names for a tool
    public static final String WSDL = "wsdl";
    public static final String OUTPUT = "output";
    public static final String PACKAGE_NAME= "packageName";
    public static final String DATA_BINDING = "dataBinding";
    public static final String INTERFACE_NAME = "interfaceName";
    public static final String INTERFACE_FILE = "interfaceFileName";
    public static final String CLASSPATH = "classpath";
    public static final String MAPPING_FILE = "mappingFileName";
    public static final String SERVICE_NAME = "serviceName";
    public static final String TARGET_NAME_SPACE = "targetNamespace";
    public static final String TYPE_NAME_SPACE = "typeNamespace";
    public static final String STYLE = "style";
    public static final String USE = "use";
    public static final String ORACLE_WEBSERVICES_PDD = "ddFileName";
    public static final String GEN_CAPABILITY_ASSERTIONS = "genQos";
    public static final String GEN_ONE_WAY = "createOneWayOperations";
    public static final String CLASS_NAME = "className";
    public static final String DEBUG = "debug";
    public static final String CONTEXT = "context";
    public static final String HELP = "help";
    public static final String URI= "uri";
    public static final String WAR_NAME = "warName";
    public static final String DIME_ENCODING = "useDimeEncoding";
    public static final String MAP_HEADERS_TO_PARAMETERS = "mapHeadersToParameters";
    public static final String UNWRAP_PARAMETERS = "unwrapParameters";
    public static final String APP_NAME = "appName";
    public static final String CLASS_FILE_NAME = "classFileName";
    public static final String INPUT = "input";
    public static final String EJB_NAME = "ejbName";
    public static final String EAR = "ear";
    public static final String WAR = "war";
    public static final String SESSION = "session";
    public static final String SESSION_TIME_OUT = "timeout";
    public static final String RECOVERABLE = "recoverable";
    public static final String CALL_SCOPE = "callScope";
    public static final String APPEND_TO_EXISTING_DDS = "appendToExistingDDs";
    public static final String JAVA_FILE_NAME = "javaFileName";
    public static final String LOCALIZE_WSDL = "fetchWsdlImports";
    public static final String HTTP_PROXY_HOST = "httpProxyHost";
    public static final String HTTP_PROXY_PORT = "httpProxyPort";
    public static final String HTTP_NON_PROXY_HOSTS = "httpNonProxyHosts";
    public static final String WSDL_TIMEOUT = "wsdlTimeout";
    public static final String GEN_TEST = "genJUnitTest";
    public static final String SCHEMA = "schema";
    public static final String NO_DATA_BINDING_CLASS_NAME = "payloadBindingClassName";
    public static final String JMS_PROPERTY_HEADER = "genJmsPropertyHeader";
    public static final String LINK_RECEIVE_WITH_REPLY_TO = "linkReceiveWithReplyTo";
    public static final String SEND_CONNECTION_FACTORY = "sendConnectionFactoryLocation";
    public static final String SEND_QUEUE = "sendQueueLocation";
    public static final String SEND_TOPIC = "sendTopicLocation";
    public static final String REPLY_TO_CONNECTION_FACTORY = "replyToConnectionFactoryLocation";
    public static final String REPLY_TO_QUEUE = "replyToQueueLocation";
    public static final String REPLY_TO_TOPIC = "replyToTopicLocation";
    public static final String RECEIVE_CONNECTION_FACTORY = "receiveConnectionFactoryLocation";
    public static final String RECEIVE_QUEUE = "receiveQueueLocation";
    public static final String RECEIVE_TOPIC = "receiveTopicLocation";
    public static final String TOPIC_DURABLE_SUBSCRIPTION_NAME = "topicDurableSubscriptionName";
    public static final String PRIORITY = "priority";
    public static final String JMS_TYPE = "jmsTypeHeader";
    public static final String TIME_TO_LIVE = "timeToLive";
    public static final String DELIVERY_MODE = "deliveryMode";
    public static final String RECEIVE_TIMEOUT = "receiveTimeout";
    public static final String OVERWRITE_BEANS = "overwriteBeans";
    public static final String DB_USER = "dbUser";
    public static final String SYS_USER = "sysUser";
    public static final String DB_CONNECTION = "dbConnection";
    public static final String SQL = "sql";
    public static final String SQL_STATEMENT = "sqlStatement";
    public static final String SQL_TIMEOUT = "sqlTimeout";
    public static final String DB_JAVA = "dbJavaClassName";
    public static final String JPUB_PROP = "jpubProp";
    public static final String DATA_SOURCE = "dataSource";
    public static final String AQ_CONNECTION_LOCATION = "aqConnectionLocation";
    public static final String AQ_CONNECTION_FACTORY_LOCATION = "aqConnectionFactoryLocation";
    public static final String SOAP_VERISON ="soapVersion";
    public static final String IDLJ_PATH = "idljPath";
    public static final String IDL_FILE = "idlFile";
    public static final String CORBA_NAME_URL = "corbanameURL";
    public static final String ORB_INITIAL_HOST = "ORBInitialHost";
    public static final String ORB_INITIAL_PORT = "ORBInitialPort";
    public static final String ORB_INIT_REF = "ORBInitRef";
    public static final String CORBA_OBJECT_PATH = "corbaObjectPath";
    public static final String IDL_INTERFACE_NAME = "idlInterfaceName";
    public static final String PORT_NAME = "portName";
    public static final String PORT_TYPE_NAME = "portTypeName";
    public static final String BINDING_NAME = "bindingName";
    public static final String ENDPOINT_ADDRESS = "endpointAddress";
    public static final String VALUE_TYPE_PACKAGE_PREFIX = "valueTypePackagePrefix";
    public static final String SINGLE_SERVICE = "singleService";
    public static final String IMPORT_ABSTRACT_WSDL = "importAbstractWsdl";
    public static final String REST_SUPPORT = "restSupport";
    public static final String VALUE_TYPE = "valueTypeClassName";
    public static final String EMPTY_SOAPACTION = "emptySoapAction";
    public static final String QUALIFIED_ELEMENT_FORM = "qualifiedElementForm";
    public static final String J2EE_13 = "j2ee13";
    public static final String STRICT_JAXRPC_VALIDATION = "strictJaxrpcValidation";
    public static final String SEARCH_SCHEMA = "searchSchema";
    public static final String WSIF_JAVA_BINDING = "wsifJavaBinding";
    public static final String WSIF_EJB_BINDING = "wsifEjbBinding";
    public static final String WSIF_DB_BINDING = "wsifDbBinding";
    public static final String EJB_JNDI_NAME = "jndiName";
    public static final String EJB_INIT_CONTEXT_FACTORY = "initialContextFactory";
    public static final String EJB_JNDI_PROVIDER_URL = "jndiProviderUrl";
    public static final String BASE_DIR = "baseDir";

    /**
     * Gathers option-name constants into one array; the parse result map is keyed by the names
     * read from the options XML, and this array takes no part in lookups here.
     */
    public static final String[] ALL_OPTION_NAMES = {
        WSDL, OUTPUT, PACKAGE_NAME, DATA_BINDING, INTERFACE_NAME, INTERFACE_FILE, CLASSPATH,
        MAPPING_FILE, SERVICE_NAME, TARGET_NAME_SPACE, TYPE_NAME_SPACE, STYLE, USE,
        ORACLE_WEBSERVICES_PDD, GEN_CAPABILITY_ASSERTIONS, GEN_ONE_WAY, CLASS_NAME, DEBUG, CONTEXT,
        HELP, URI, DIME_ENCODING, MAP_HEADERS_TO_PARAMETERS, UNWRAP_PARAMETERS, APP_NAME,
        CLASS_FILE_NAME, INPUT, EJB_NAME, EAR, WAR, SESSION, SESSION_TIME_OUT, RECOVERABLE,
        CALL_SCOPE, APPEND_TO_EXISTING_DDS, JAVA_FILE_NAME, LOCALIZE_WSDL, HTTP_PROXY_HOST,
        HTTP_PROXY_PORT, NO_DATA_BINDING_CLASS_NAME, JMS_PROPERTY_HEADER,
        LINK_RECEIVE_WITH_REPLY_TO, SEND_CONNECTION_FACTORY, SEND_QUEUE, SEND_TOPIC,
        REPLY_TO_CONNECTION_FACTORY, REPLY_TO_QUEUE, REPLY_TO_TOPIC, RECEIVE_CONNECTION_FACTORY,
        RECEIVE_QUEUE, RECEIVE_TOPIC, TOPIC_DURABLE_SUBSCRIPTION_NAME, PRIORITY, JMS_TYPE,
        TIME_TO_LIVE, DELIVERY_MODE, RECEIVE_TIMEOUT, SCHEMA, OVERWRITE_BEANS, DB_USER, SYS_USER,
        DB_CONNECTION, SQL, SQL_STATEMENT, SQL_TIMEOUT, DB_JAVA, JPUB_PROP, DATA_SOURCE,
        AQ_CONNECTION_LOCATION, AQ_CONNECTION_FACTORY_LOCATION, IDLJ_PATH, IDL_FILE,
        CORBA_NAME_URL, CORBA_OBJECT_PATH, ORB_INITIAL_HOST, ORB_INITIAL_PORT, ORB_INIT_REF,
        IDL_INTERFACE_NAME, SOAP_VERISON, HTTP_NON_PROXY_HOSTS, VALUE_TYPE_PACKAGE_PREFIX,
        SINGLE_SERVICE, VALUE_TYPE, EMPTY_SOAPACTION, QUALIFIED_ELEMENT_FORM, J2EE_13,
        WSIF_JAVA_BINDING, WSIF_EJB_BINDING, WSIF_DB_BINDING, EJB_JNDI_NAME, IMPORT_ABSTRACT_WSDL,
        WSDL_TIMEOUT, BINDING_NAME, ENDPOINT_ADDRESS, PORT_TYPE_NAME, REST_SUPPORT,
        STRICT_JAXRPC_VALIDATION, SEARCH_SCHEMA, EJB_INIT_CONTEXT_FACTORY, EJB_JNDI_PROVIDER_URL,
        BASE_DIR
    };

    /**
     * Create an Options object parsing the options file node.
     * @param top An options XML root node.
     * @throws oracle.xml.parser.v2.XSLException
     *                                  If an XSU exception happens in processing the options XML
     *                                  (unexpected error).
     */
    Options(XMLElement top)
            throws oracle.xml.parser.v2.XSLException {

        // getElementsByTagName finds "option" elements at any depth under top, in document order;
        // a later element with a name already seen replaces the earlier one in both maps.
        NodeList nl = top.getElementsByTagName("option");
        for (int i = 0; i < nl.getLength(); i++) {
            // Cast to XMLNode because parseOptionNode reads attributes and children through
            // XPath-style valueOf and selectNodes.
            XMLNode optionNode = (XMLNode)nl.item(i);
            Option option = parseOptionNode(optionNode);
            m_options.put(option.getName(), option);
            m_optionsLowerKey.put(option.getName().toLowerCase(), option);
        }
    }

    /**
     * Create an option record from an XML node (in options file XML).
     * @param optionNode an XML node
     * @return an option record
     * @throws oracle.xml.parser.v2.XSLException error in parsing the node
     */
    public static Option parseOptionNode(XMLNode optionNode)
            throws oracle.xml.parser.v2.XSLException {
        // Create option: need name, help message key and enumerations
        String name = optionNode.valueOf("@name");
        // The description key is the option name with an "option-" prefix, e.g. name "wsdl" gives
        // "option-wsdl".
        String descriptionKey = new StringBuffer().append("option-").append(name).toString();
        // Null here means the option has no enumeration children.
        List enumerations = getEnumerations(optionNode);
        Option arg = new Option(name, descriptionKey, enumerations);

        // Set flag for flag and integer options
        String type = optionNode.valueOf("@type");
        // A type value matching none of the branches below leaves the option as a plain string
        // option.
        if (type != null) {
            if (type.equals("flag")) {
                // A flag defaults to "false" so that an absent flag reads as off; the default
                // element handled below is applied later and overrides this when it is non-blank.
                arg.setDefault("false");
                arg.setFlag(true);
            }
            else if (type.equals("int")) {
                arg.setInteger(true);
                // Bounds are set only when the attribute text is non-empty; non-numeric text makes
                // Integer.parseInt throw NumberFormatException, which escapes this method.
                String min = optionNode.valueOf("@min");
                if (min != null && min.length() > 0)
                    arg.setMinInteger(Integer.parseInt(min));
                String max = optionNode.valueOf("@max");
                if (max != null && max.length() > 0)
                    arg.setMaxInteger(Integer.parseInt(max));
            }
            else if (type.equals("file")) {
                // File type codes are 1 for a file, 2 for a directory and 0 for either;
                // validateFileMustExist tests only for 1, to reject a directory given where a file
                // is required.
                arg.setFileType(1);
            }
            else if (type.equals("dir")) {
                arg.setFileType(2);
            }
            else if (type.equals("dirOrFile")) {
                arg.setFileType(0);
            }
        }

        // Set option property
        String property = optionNode.valueOf("@property");
        // The attribute holds one string, so an option gets either internalUseOnly or mustExist
        // from it, never both.
        if (property != null) {
            if (property.equals("internalUseOnly"))
                arg.setInternalUseOnly(true);
            else if (property.equals("mustExist"))
                arg.setFileMustExist(true);
        }

        // set whether or not this option allows multiple occurrences
        String allowMultiString = optionNode.valueOf("@allowMultipleOccurrences");
        // The value is trimmed and compared case-insensitively, so " TRUE " enables multiple
        // occurrences; any other text leaves the setting untouched.
        if (allowMultiString != null && allowMultiString.trim().equalsIgnoreCase("true"))
            arg.setAllowMultipleOccurrences(true);

        // Set default value
        String defaultValue = optionNode.valueOf("default");
        // A whitespace-only default element is ignored, so a flag keeps its "false" default.
        if (defaultValue != null && defaultValue.trim().length() > 0)
            arg.setDefault(defaultValue);

        // The returned record is a prototype; processOption copies it before storing command-line
        // values.
        return arg;
    }

    /**
     * Returns a list of enumerations found as children of an option node.
     * @param optionNode The option node from which enumerations has to be obtained.
     * @return a List of enumerations. Null is returned if no enumerations are found.
     * @throws oracle.xml.parser.v2.XSLException
     *                                  If an XSU exception happens in processing the options XML
     *                                  (unexpected error).
     */
    private static List getEnumerations(XMLNode optionNode)
            throws oracle.xml.parser.v2.XSLException{

        // The relative path "enumeration" selects only direct children of the option node, in
        // document order.
        NodeList nl = optionNode.selectNodes("enumeration");
        // Returns null rather than an empty list, so callers must treat null as "no enumeration".
        if (nl.getLength() < 1)
            return null;

        // The list keeps the enumeration values in document order.
        List list = new Vector();
        for (int i = 0; i < nl.getLength(); i++) {
            XMLNode node = (XMLNode)nl.item(i);
            // The text of each enumeration element becomes one allowed value.
            list.add(node.getText());
        }
        return list;
    }

    /**
     * Get an Option object based on its name.
     * @param name The name of the option.
     * @return An Option object with the given name. Null is returned if there is no option with
     *         the given name.
     */
    public Option get(String name) {
        // Exact, case-sensitive lookup with no prefix stripping or lower-case fallback, unlike
        // processOption; "-wsdl" or "WSDL" returns null here.
        return (Option)m_options.get(name);
    }

    /**
     * Parse the command line options. Returns a map containing the options found in
     * the command line. Options not found in the command line does not have values.
     * @param args command line options
     * @return Map of successfully parsed options
     * @throws CommandLineException
     *                          If an error occurs in processing the command lines. The exception
     *                          details the error.
     */
    public Map parse(String[] args)
            throws CommandLineException {
        // A new result map is built on each call, so repeated parses do not see each other's
        // values.
        HashMap options = new HashMap();

        // processOption returns the index of the last argument it consumed, and the loop's
        // increment moves past it. For example, with {"-wsdl","a.wsdl","-debug"}, index 0 returns
        // 1, the loop goes to 2, and the flag with nothing after it returns 3, which ends the
        // loop.
        for (int i = 0; i < args.length; i++) {
            // This exact lookup matches only an argument written without the prefix, such as
            // "wsdl"; prefixed or differently cased names are resolved inside processOption.
            Option option = (Option)m_options.get(args[i]);
            i = processOption(option, args, i, options);
        }
        // Checks run only after every argument has been consumed, and only options given on the
        // command line are in the map, so defaults never take part in validation.
        validate(options);
        // The returned map holds copies keyed by exact option name, so constants such as OUTPUT
        // can be used as keys.
        return options;
    }

    /**
     * The checks run in this order and the first one to fail stops the rest; validateScope can
     * also rewrite the recoverable value and issue a warning.
     */
    public static void validate(Map options) throws CommandLineException {
        validateFileMustExist(options);
        validateMessageFormat(options);
        validateJavaFileName(options);
        validatePackageName(options);
        validateClassNames(options);
        validateOutputDir(options);
        validateQoS(options);
        validateScope(options);
        validateUri(options);
    }

    private static void validateUri(Map options) throws CommandLineException {
        // Only a non-blank uri value is examined; an absent or blank one passes.
        Option o = (Option)options.get("uri");
        if (o != null) {
            String uri = o.getValue();
            if (uri != null && uri.trim().length() != 0) {
                try {
                    // the uri must be relative: a complete URL is rejected
                    new URL(uri);
                    // Reaching this line means the value parsed as a complete URL with a known
                    // protocol, which is rejected with WSA0130; the exception passes through the
                    // CommandLineException catch below unchanged.
                    throw new CommandLineException(WSACore.getMsgString("J2EE WSA0130",
                            new Object[] {uri, o.getName() } ) ,
                            CommandLineException.INVALID_OPTION_VALUE);
                } catch (MalformedURLException me) {
                    String urltmp = "http://localhost:8888/" + uri.trim().replace('*', 'x');
                    try {
                        new URL(urltmp);
                    }
                    catch (MalformedURLException me1) {
                        // The value was neither a complete URL nor usable as a relative path, so
                        // it is rejected with WSA0129.
                        throw new CommandLineException(WSACore.getMsgString("J2EE WSA0129",
                                new Object[] {uri, o.getName() } ) ,
                                CommandLineException.INVALID_OPTION_VALUE);
                    }
                } catch (CommandLineException e) {
                    // Passes the absolute-URL rejection thrown inside the try straight to the
                    // caller.
                    throw e;
                }

            }
        }
    }

    private static void validateJavaFileName(Map options) throws CommandLineException {
        // The three Java source-file options share the same rule, and each is checked only when
        // present.
        Option o = (Option)options.get("interfaceFileName");
        if (o != null)
            validateJavaFileName(o);

        o = (Option)options.get("classFileName");
        if (o != null)
            validateJavaFileName(o);

        o = (Option)options.get("javaFileName");
        if (o != null)
            validateJavaFileName(o);
    }

    private static void validateJavaFileName(Option opt)
            throws CommandLineException {
        String fname = opt.getValue();

        // The name must be non-blank and end in ".java", compared case-sensitively, so "Foo.JAVA"
        // and "Foo" are both rejected with WSA0102.
        if (fname == null ||
            fname.trim().length() == 0 ||
            !fname.endsWith(".java")) {

            throw new CommandLineException(
                    WSACore.getMsgString("J2EE WSA0102",
                            new Object[] {fname, opt.getName() } ),
                    CommandLineException.INVALID_OPTION_VALUE);
        }
    }


    private static void validateScope(Map options) throws CommandLineException {

        // These three options are compared to each other, and any of them may be absent.
        Option callScope = (Option)options.get("callScope");
        Option session = (Option)options.get("session");
        Option timeout = (Option)options.get("timeout");
        // A non-zero timeout together with session given as "false" is contradictory, e.g.
        // "-timeout 30 -session false" fails with WSA0083; a timeout value that is not numeric
        // makes Integer.parseInt throw NumberFormatException.
        if ((timeout != null && Integer.parseInt(timeout.getValue()) != 0) &&
                (session != null && "false".equals(session.getValue()))) {
            throw new CommandLineException(
                    WSACore.getMsgString("J2EE WSA0083"),
                        CommandLineException.INVALID_OPTION_VALUE);
        }

        // callScope "true" conflicts with any session state. The message depends only on whether a
        // timeout option is present at all, even one of 0: WSA0085 if it is, WSA0084 otherwise.
        if (callScope != null && "true".equals(callScope.getValue()) &&
                isSessionSet(session, timeout)) {
            if (timeout != null) {
                throw new CommandLineException(
                            WSACore.getMsgString("J2EE WSA0085"),
                            CommandLineException.INVALID_OPTION_VALUE);
            }
            else {
                throw new CommandLineException(
                            WSACore.getMsgString("J2EE WSA0084"),
                        CommandLineException.INVALID_OPTION_VALUE);
            }
        }

        Option recoverable = (Option)options.get("recoverable");
        if (recoverable != null) {
            String value = recoverable.getValue();
            // recoverable is accepted only with a session. Without one, a warning is issued and
            // the parsed value is rewritten to "false" in the result map, so later readers see it
            // as off.
            if (value != null && "true".equalsIgnoreCase(value.trim())) {
                if (!isSessionSet(session, timeout)) {
                    AssemblerMessages.warningIgnoreRecoverable();
                    recoverable.setValue("false");
                }
            }
        }
    }

    /**
     * A session counts as set when timeout is non-zero or session is exactly "true"; the
     * comparison is case-sensitive, so a raw value of "TRUE" does not count.
     */
    private static boolean isSessionSet(Option session, Option timeout) {

        // Same NumberFormatException as above if the timeout text is not an integer.
        if (timeout != null && Integer.parseInt(timeout.getValue()) != 0)
            return true;

        if (session != null && "true".equals(session.getValue()))
            return true;

        return false;
    }
    /**
     * Checks that the files named by user specified "must exist" options exist
     * and that file options do not name a directory.
     *
     * @throws CommandLineException
     *                          if validation fails
     */
    private static void validateFileMustExist(Map options) throws CommandLineException {
        // Iterates the result map, whose order is unspecified, so with several bad files the one
        // reported can vary.
        for (Iterator itr = options.entrySet().iterator(); itr.hasNext();) {
            Option option = (Option)((Map.Entry)itr.next()).getValue();

            // Only options marked "mustExist" and given by the user are checked; processOption
            // marks every option it stores as user-specified.
            if (option.isFileMustExist() && option.isUserSpecified()) {
                // getValues is checked name by name, so each occurrence of a multi-occurrence
                // option must pass.
                String[] fnames = option.getValues();
                for (int i = 0; i < fnames.length; i++) {
                    String fname = fnames[i];
                    File file = new File(fname);
                    // An option of file type 1 that names a directory fails with WSA0053;
                    // otherwise the path must exist, so the dir and either types are checked only
                    // for existence.
                    if (option.getFileType() == 1 && file.isDirectory()) {
                        throw new CommandLineException(
                            WSACore.getMsgString("J2EE WSA0053", new Object[] {fname, option.getName() }),
                            CommandLineException.INVALID_OPTION_VALUE);
                    }
                    else
                        if (!file.exists()) {
                            // The message reports the absolute path, which resolves a relative
                            // name against the working directory.
                            throw new CommandLineException(
                                WSACore.getMsgString("J2EE WSA0040", new Object[] {file.getAbsolutePath() } ),
                                CommandLineException.INVALID_OPTION_VALUE);
                        }
                }
            }
        }
    }

    private static void validateClassNames(Map options) throws CommandLineException {
        // Both className and interfaceName must be package-qualified and pass the package-name
        // check as whole values; e.g. "Foo" fails with WSA0020 and "com.acme.Foo" passes the dot
        // test.
        Option o = (Option)options.get("className");
        if (o != null) {
            validateClassInPackage(o.getValue());
            // The full class name, including its last segment, is handed to the package-name
            // check.
            checkPackageName(o);
        }

        o = (Option)options.get("interfaceName");
        if (o != null){
            validateClassInPackage(o.getValue());
            checkPackageName(o);
        }
    }


    private static void validateClassInPackage(String value) throws CommandLineException {
        // Only a value with no '.' at all is rejected; a null value passes.
        if (value != null && value.indexOf('.') == -1) {
            throw new CommandLineException(
                WSACore.getMsgString("J2EE WSA0020", new Object[] {value}),
                    CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    private static void validatePackageName(Map options) throws CommandLineException {
        Option o = (Option)options.get("packageName");
        // Either option may be absent; checkPackageName returns without error for null.
        checkPackageName(o);
        o = (Option)options.get("valueTypePackagePrefix");
        checkPackageName(o);
    }

    private static void checkPackageName(Option o) throws CommandLineException {
        // The value is trimmed before Names.isValidPackageName checks it, and a failure reports
        // WSA0008 with the option name and its untrimmed value.
        if (o != null && !Names.isValidPackageName(o.getValue().trim())) {
            throw new CommandLineException(
                    WSACore.getMsgString("J2EE WSA0008", new Object[] {o.getName(), o.getValue()}),
                    CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    private static void validateMessageFormat(Map options) throws CommandLineException {
        Option use = (Option)options.get("use");
        Option style = (Option)options.get("style");

        // Only the pair "encoded" use with "document" style is rejected, with WSA0043; both
        // options must be present, and the comparisons are case-sensitive.
        if (use != null && style != null &&
            use.getValue().equals("encoded") && style.getValue().equals("document")) {

            throw new CommandLineException(
                WSACore.getMsgString("J2EE WSA0043"),
                CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    private static void validateQoS(Map options) throws CommandLineException {
        Option genQos = (Option)options.get(GEN_CAPABILITY_ASSERTIONS);
        // genQos given as exactly "true" requires the ddFileName option on the command line; only
        // its presence is checked, not its value.
        if (genQos != null && genQos.getValue().equals("true")) {
            Option ddFileName = (Option)options.get(ORACLE_WEBSERVICES_PDD);
            if (ddFileName == null)
                throw new CommandLineException(
                    WSACore.getMsgString("J2EE WSA0082"),
                    CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    private static void validateOutputDir(Map options) throws CommandLineException {
        Option output = (Option)options.get(OUTPUT);
        Option o;
        // The output directory may not be the same path as the ear or war value, compared through
        // canonical paths, e.g. "out" and "./out" collide with WSA0048.
        if (output != null) {
            o = (Option)options.get(EAR);
            try {
                if (o != null &&
                        isSameDir(output.getValue(), o.getValue()))
                    throw new CommandLineException(
                            WSACore.getMsgString("J2EE WSA0048", new Object[] {EAR, OUTPUT}),
                            CommandLineException.INVALID_OPTION_VALUE);
            } catch (IOException ie) {
                // An IOException from resolving canonical paths is turned into an invalid-value
                // error that carries the I/O message.
                throw new CommandLineException(ie.getMessage(),
                        CommandLineException.INVALID_OPTION_VALUE);
            }

            o = (Option)options.get(WAR);
            try {
                if (o != null && isSameDir(output.getValue(), o.getValue()))
                    throw new CommandLineException(
                            WSACore.getMsgString("J2EE WSA0048", new Object[] {WAR, OUTPUT}),
                            CommandLineException.INVALID_OPTION_VALUE);
            } catch (IOException ie) {
                throw new CommandLineException(ie.getMessage(),
                        CommandLineException.INVALID_OPTION_VALUE);
            }
        }
    }

    /**
     * Returns false when either path is null; getCanonicalPath resolves "." and ".." and may throw
     * IOException, which callers convert.
     */
    private static boolean isSameDir(String dir1, String dir2) throws IOException {
        boolean same = false;
        if ((dir1 == null || dir2 == null))
            return same;

        File fdir1 = new File(dir1);
        File fdir2 = new File(dir2);

        if (fdir1.getCanonicalPath() != null &&
                fdir1.getCanonicalPath().equals(fdir2.getCanonicalPath()))
            same = true;
        return same;
    }


    /**
     * Resolves args[i] to an option, consumes its value, and stores a prototype copy in options;
     * it returns the index of the last argument consumed, and parse's loop then steps past it.
     */
    private int processOption(Option option, String[] args, int i, HashMap options)
            throws CommandLineException {

        if (option == null) {
            // An empty argument is rejected before charAt(0) can fail, with a 1-based position,
            // e.g. an empty third argument reports 3 in WSA0044.
            if (args[i].length() == 0)
                throw new CommandLineException(
                        WSACore.getMsgString("J2EE WSA0044", new Object[]{new Integer(i+1)}),
                        CommandLineException.OTHER_REASON);
            // Runs only when the exact unprefixed lookup in parse failed; it strips one leading
            // '-' and tries the exact name again.
            if (args[i].charAt(0) == OPTION_NAME_PREFIX) {
                // The prefix is specified. Remove the prefix and check if we can get the option
                option = (Option)m_options.get(args[i].substring(OPTION_NAME_PREFIX_STRING.length()));
            }

        }

        // As a last resort, the name is matched case-insensitively, with or without the prefix, so
        // "-WSDL" or "Wsdl" both resolve to "wsdl".
        if (option == null) {
            // If we cannot match the option with the -prefix, we will attempt a case-insensitive
            // look-up of the option to deal a lazy user who does not know the option name in full
            if (args[i].charAt(0) == OPTION_NAME_PREFIX) {
                // A prefix is present: remove prefix
                option = (Option)m_optionsLowerKey.get(
                        args[i].substring(OPTION_NAME_PREFIX_STRING.length()).toLowerCase());
            } else {
                // No prefix present: use option name as is for matching
                option = (Option)m_optionsLowerKey.get(args[i].toLowerCase());
            }
        }

        // Nothing matched after the exact, prefixed and case-insensitive lookups, so the argument
        // is reported with WSA0069.
        if (option == null)
            throw new CommandLineException(
                    WSACore.getMsgString("J2EE WSA0069", new Object[]{args[i]}),
                    CommandLineException.UNKNOWN_OPTION_NAME);

        String value = null;
        // From here, i points at the candidate value argument.
        i++;
        if (option.isFlag()) {
            // A flag defaults to "true". A following argument that starts with "-" is not
            // consumed, and i is stepped back so it is read as the next option; otherwise that
            // argument becomes the flag's value unchecked, e.g. "-debug false" gives "false".
            value = "true";
            if (i < args.length) {
                if (args[i].startsWith("-"))
                    i--;
                else
                    value = args[i];
            }
        }
        else {
            // A non-flag option as the final argument has no value and fails with WSA0064; a value
            // that itself starts with "-" is accepted as is.
            if (i >= args.length) {
                String message = WSACore.getMsgString("J2EE WSA0064", new Object[]{option.getName()});
                throw new CommandLineException(message, CommandLineException.MISSING_OPTION_VALUE);
            }
            value = args[i];
        }


        // For a multi-occurrence option, the copy already in the result map is reused and the new
        // value appended, so "-classpath a -classpath b" accumulates both; the first occurrence
        // copies the prototype.
        if (option.isAllowMultipleOccurrences()) {
            Option oldOption = (Option)options.get(option.getName());

            if (oldOption != null)
                option = oldOption;
            else
                option = new Option(option);

            option.addValue(value);
        } else {
            // Single-occurrence options always get a fresh copy, so the prototype in m_options
            // never receives command-line values.
            option = new Option(option);
        }

        // A blank or whitespace-only value is rejected with WSA0035.
        if (value != null && value.trim().length() == 0)
            throw new CommandLineException(
                WSACore.getMsgString("J2EE WSA0035", new Object[] {option.getName()}),
                CommandLineException.INVALID_OPTION_VALUE);

        option.setValue(value);
        // Marking the copy as user-specified lets validateFileMustExist tell it apart from options
        // that were never given.
        option.setUserSpecified(true);
        // A repeated single-occurrence option, e.g. "-wsdl a -wsdl b", fails on its second
        // occurrence with WSA0068.
        if (options.get(option.getName()) != null && !option.isAllowMultipleOccurrences())
            throw new CommandLineException(
                WSACore.getMsgString("J2EE WSA0068", new Object[]{option.getName()}),
                CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);

        // The copy is stored under its exact defined name, whatever case or prefix the user typed.
        options.put(option.getName(), option);
        return i;
    }

    /**
     * Normalizes a flag value: "true" or "false" in any case returns the lower-case form, and
     * anything else, such as "yes", fails with WSA0029 naming opname.
     */
    public static String getFlagValue(String opval, String opname)
            throws CommandLineException {
        String value = "true";
        if (opval.equalsIgnoreCase("false")) {
            value = "false";
        } else if (!opval.equalsIgnoreCase("true")) {
            //throw exception
            String message =  WSACore.getMsgString("J2EE WSA0029",
                    new Object[] {opname});
            throw new CommandLineException(message, CommandLineException.INVALID_FLAG_VALUE);
        }
        return value;
    }

    /**
     * Orders option names by String natural order, which is case-sensitive, so names starting with
     * upper-case letters, such as "ORBInitialHost", sort before lower-case ones, such as
     * "appName".
     */
    public static class StringComparator implements Comparator
    {
        public int compare(Object o1, Object o2) {
            // Keys are assumed to be Strings; any other key type throws ClassCastException.
            String s1 = (String)o1;
            String s2 = (String)o2;

            return s1.compareTo(s2);
        }
    }

    // character that needs to be prefixed to an option name in a command line
    private static final char OPTION_NAME_PREFIX = '-';

    // a string represntation for prefix that needs to be specified to an option name
    private static final String OPTION_NAME_PREFIX_STRING = "-";
}
