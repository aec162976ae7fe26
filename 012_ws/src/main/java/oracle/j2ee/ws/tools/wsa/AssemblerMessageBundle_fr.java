/*
 * Supplies the French texts for the assembler's numbered messages, plus a static lookup that
 * formats a message by key. Each constant is a key made of "J2EE WSA" and four digits. The
 * contents table pairs each key with one French pattern whose {n} markers are filled from the
 * caller's parameters. getContents hands that table to the bundle machinery of the superclass.
 * getString loads the bundle named after AssemblerMessageBundle on first use, caches it in a
 * static field and passes it on with the key and parameters, so ResourceBundle picks the language
 * variant from the default locale.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Fills BaseMessageBundle with a French table through getContents; the static getString below
 * needs no instance, because it finds its bundle by name.
 */
public class AssemblerMessageBundle_fr extends BaseMessageBundle {
    
    /**
     * Holds the bundle loaded by getString. It stays null until the first successful getString
     * call and is then kept for the life of the class, so later calls skip the lookup and keep the
     * variant chosen for the default locale at that first call.
     */
    private static ResourceBundle m_resourceBdl = null;

    //{0} is the list of commands
    final static String USAGE2 = "J2EE WSA0001";
    
    /**
     * Key for the usage synopsis; its text is a literal command line with no {n} marker, so
     * parameters passed with it have nothing to fill, unlike USAGE2, which takes the command list
     * as {0}.
     */
    final static String USAGE1 = "J2EE WSA0002";
    
    /**
     * From here the key strings run in declaration order from 0003 to 0132. Each must stay
     * distinct from all the others, because the contents table is looked up by the string value,
     * and two constants with equal strings would collide on one entry.
     */
    public final static String PORT_WSIF_SQL = "J2EE WSA0003";
    // {0} is binding, {1} is dataSource
    public final static String WSIF_BINDING_PORT = "J2EE WSA0004";
    // {0} is protocol, {1} is binding.
    public final static String SOAP_MULTI_PORT = "J2EE WSA0005";
    
    /**
     * Takes no parameters; it is the text used when a validation exception has no better
     * description.
     */
    public final static String VALIDATION_UNKNOWN = "J2EE WSA0006";
    
    /**
     * Takes no parameters; it states that a command allows a single proxy tag.
     */
    public final static String PROXY_MULTI = "J2EE WSA0007";
    
    /**
     * {0} is the argument name and {1} the rejected value, printed inside double quotes; with
     * params {"packageName", "a-b"}, {0} becomes packageName and "{1}" becomes "a-b".
     */
    public final static String PACKAGE_NAME = "J2EE WSA0008";
    
    /**
     * Package-private, like several keys here, so only classes in oracle.j2ee.ws.tools.wsa can
     * name it; its text is a heading for optional arguments and takes no parameters.
     */
    final static String OPTIONAL = "J2EE WSA0009";
    
    /**
     * Takes no parameters; the text names the two accepted choices for the WSIF DB binding,
     * dbUser/dbConnection or dataSource, literally.
     */
    public final static String WSIF_SQL = "J2EE WSA0010";
    
    /**
     * Takes two parameters, {0} and {1}, the two alternatives of which the user must give one.
     */
    public final static String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    
    /**
     * {0} is the item the URL was given for and {1} is the URL itself, printed after the colon.
     */
    public final static String URL_INVALID = "J2EE WSA0012";
    
    /**
     * {0} is the servlet name that was not found in web.xml.
     */
    final static String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    
    /**
     * {0} is the name of the item ignored in the port tag; it starts the text, so the message
     * begins with that name.
     */
    public final static String IGNORE_OPTION = "J2EE WSA0014";
    // {0} = the prefix
    final static String NS_PREFIX = "J2EE WSA0015";
    //0 is the name of a task.
    public final static String TASK_PORTTYPE2 = "J2EE WSA0016";
    /**
     * {0} names the inner-class method whose exposure is refused.
     */
    final static String NO_INNERCS = "J2EE WSA0017";
    
    /**
     * Single word with no marker.
     */
    final static String RECEIVE = "J2EE WSA0018";
    
    /**
     * {0} carries the parse error details after the colon.
     */
    final static String PARSE_ERROR = "J2EE WSA0019";
    
    /**
     * {0} is the package the class is required to belong to.
     */
    public final static String PACKAGE_CLASS = "J2EE WSA0020";
    
    public final static String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
    
    /**
     * {0} is the rejected command, printed inside double quotes.
     */
    public final static String UNSUPPORT_COMMAND = "J2EE WSA0022";
    
    public final static String NO_WSAJAR = "J2EE WSA0023";
    
    /**
     * The text ends in a colon and a space and has no {n} marker, so no parameter appears in it,
     * and any detail has to come after the formatted result; its apostrophe is single because the
     * text has no marker.
     */
    public final static String WSAJAR_MANIFEST = "J2EE WSA0024";
    
    public final static String PORT_WSIF_EJB = "J2EE WSA0025";
    //{0} is the task name
    public final static String TASK_PORTTYPE = "J2EE WSA0026";
    
    /**
     * Takes no parameters; it reports a failure while compiling EJB wrapper classes.
     */
    final static String EJB_COMPILE = "J2EE WSA0027";
    
    /**
     * Takes no parameters; at most one WSIF flag is allowed.
     */
    public final static String WSIF_FLAGS = "J2EE WSA0028";
    // {0} is option name
    public final static String OPTION_BOOLEAN = "J2EE WSA0029";
    
    /**
     * Takes no parameters; only one schema is allowed.
     */
    public final static String SCHEMA_ONE = "J2EE WSA0030";
    
    /**
     * {0} is the task name; this text is the <port> counterpart of TASK_PORTTYPE2.
     */
    public final static String TASK_PORT = "J2EE WSA0031";
    
    /**
     * Takes no parameters; the text requires an EJB JNDI name for the WSIF EJB binding.
     */
    public final static String WSIF_EJB2 = "J2EE WSA0032";
    //{0} is the message.    
    final static String WSDL_VALIDATION = "J2EE WSA0033";
    
    /**
     * A label ending in a colon and a space, with no marker; the list of values follows it outside
     * the message.
     */
    final static String VALUE_POSSIBLE = "J2EE WSA0034";
    // {0} is option name
    public final static String OPTION_INVALID = "J2EE WSA0035";
    //{0} is wsdl location
    public final static String INVALID_WSDL = "J2EE WSA0036";
    
    /**
     * Takes no parameters. The text says that when no annotated method is found, each public,
     * non-static, non-final method becomes a WSDL operation.
     */
    final static String NO_ANNOMETHOD = "J2EE WSA0037";
    
    /**
     * Takes no parameters; it announces another compile attempt with a shorter command line.
     */
    final static String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";
    // {0} is exception message
    final static String COMPILE_ERROR = "J2EE WSA0039";
    // {0} is directory
    public final static String FILE_NOT_EXIST = "J2EE WSA0040";
    // {0} is the name of the option for a task.
    public final static String TASK_OPTION = "J2EE WSA0041";
    
    /**
     * Takes no parameters; with several ports, <portType> needs a child <port> that gives a URI.
     */
    public final static String PORTTYPE_PORT = "J2EE WSA0042";
    
    /**
     * Takes no parameters; it rejects the encoded document message format.
     */
    public final static String MESSAGE_FORMAT = "J2EE WSA0043";
    // {0} is an argument index
    public final static String EMPTY_STRING = "J2EE WSA0044";
    
    /**
     * Takes no parameters; WSIF bindings need the implementation class name.
     */
    public final static String WSIF_CLASS_IMPL = "J2EE WSA0045";
    
    /**
     * {0} is the user's CLASSPATH value.
     */
    final static String USER_CLASSPATH = "J2EE WSA0046";
    
    /**
     * Takes no parameters; it reports an error while creating the EJB port.
     */
    final static String EJB_PORT = "J2EE WSA0047";
    
    /**
     * {0} and {1} are the two option names, each printed inside square brackets, that must not
     * name the same directory.
     */
    public final static String OPTION_DIR_SAME = "J2EE WSA0048";
    
    /**
     * Takes no parameters; the version list '1.1,1.2' in the text is literal, written with single
     * quotes.
     */
    public final static String SOAP_MULTI = "J2EE WSA0049";
    
    /**
     * Takes no parameters; a single <port> tag may name only one SOAP version.
     */
    public final static String PORT_SOAP = "J2EE WSA0050";
    
    /**
     * {0} is the full compile command line.
     */
    final static String COMPILE_COMMAND = "J2EE WSA0051";
    // {0} is an argument name.
    final static String ARGNAME_NOT_FOUND = "J2EE WSA0052";
    // {0} is file, {1} is the argument name.
    public final static String FILE_INVALID = "J2EE WSA0053";
    // {0} is argument, {1} is the other argument.
    final static String JNDIARG_IGNORE = "J2EE WSA0054";
    // {0} is the port name.
    public final static String PORT_NAME_UNIQUE = "J2EE WSA0055";
    // {0} is interface class name
    public final static String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
    
    /**
     * Takes no parameters; it is a warning that the WSDL mixes document and RPC styles.
     */
    final static String WSDL_MIX = "J2EE WSA0057";
    
    /**
     * Takes no parameters; when several ports are given, each needs a name.
     */
    public final static String PORT_NAME_REQUIRED = "J2EE WSA0058";
    
    /**
     * Takes no parameters; the WSIF EJB binding needs both the EJB JNDI name and the class name.
     */
    public final static String WSIF_EJB = "J2EE WSA0059";
    
    /**
     * Package-private and without parameters; a timeout belongs only to session scope.
     */
    final static String TIMEOUT_SCOPE = "J2EE WSA0060";
    //{0} is the argument name, {1} is file
    public final static String DIR_INVALID = "J2EE WSA0061";
    //{0} is the file
    public final static String FILE_INVALID2 = "J2EE WSA0062";
    // {0} is exception message
    public final static String EXCEPTION_VALIDATION = "J2EE WSA0063";
    //{0} is the name of the option
    public final static String OPTION_MISSING = "J2EE WSA0064";
    
    /**
     * Takes no parameters; the WSIF Java port needs a non-null class name.
     */
    public final static String PORT_WSIF = "J2EE WSA0065";
    
    /**
     * Generic wrapper: the whole message is passed as {0} after the word for error.
     */
    final static String ERROR = "J2EE WSA0066";
    
    /**
     * Takes no parameters; the text names sendQueueLocation and sendConnectionFactoryLocation
     * literally as both required for JMS transport.
     */
    public final static String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    
    /**
     * {0} is the argument that was given more than once.
     */
    public final static String OPTION_MULTIPLE = "J2EE WSA0068";
    //{0} is argument
    public final static String UNKNOWN_OPTION = "J2EE WSA0069";
    
    /**
     * A label with no marker, printed before usage lines.
     */
    final static String USAGE = "J2EE WSA0070";
    
    /**
     * Takes no parameters; it reports an exception during compilation.
     */
    final static String COMPILE_EXP = "J2EE WSA0071";
    
    /**
     * A heading for required arguments, with no marker.
     */
    final static String REQUIRE = "J2EE WSA0072";
    
    /**
     * Takes four parameters: {0} and {1} start the text, {2} is the unrecognized tag inside quotes
     * and {3} is the class it was found on.
     */
    final static String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";
    
    /**
     * {0} is the static method, inside square brackets, that cannot be exposed as a web service
     * operation.
     */
    final static String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";
    
    /**
     * {0} is the overloaded method that was rejected.
     */
    final static String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";
    
    /**
     * {0} is the resource whose copy failed.
     */
    final static String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";
    
    /**
     * {0} is the text of the WSDL validation exception that was caught.
     */
    final static String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";
    // {0} is the proxyFile argument.
    public final static String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";
    // {0} is the binding name.
    public final static String BINDING_NAME_UNIQUE = "J2EE WSA0079";
    
    /**
     * Takes no parameters; it is the reply-side counterpart of JNDI_SEND_TUPLE_REQUIRED and names
     * replyToQueueLocation and replyToConnectionFactoryLocation literally.
     */
    public final static String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";
    // {0} is the command.
    public final static String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";
    
    /**
     * Takes no parameters; when genQos is true, ddFileName must be given.
     */
    public final static String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
    
    /**
     * This text and the next two state three rules between options: a set timeout forbids session
     * false, a set callScope forbids session true, and a set callScope forbids a timeout. None of
     * them takes parameters.
     */
    public final static String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
    
    public final static String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
    
    public final static String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
    
    /**
     * Takes no parameters; recoverable is ignored when session is false.
     */
    public final static String IGNORE_RECOVERABLE = "J2EE WSA0086";
    //{0} is error message
    public final static String ERROR_GENERATING_PROXY = "J2EE WSA0087";
    // {0} is init param string and {1} is the separator
    public final static String INVALID_INITPARAM = "J2EE WSA0088";
    // {0} is the handler value.
    public final static String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    // {0} is the handler value.
    public final static String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    // {0} is UNRECOGNIZED_TAG, {1} is FullyQualiedName
    public final static String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    /**
     * {0} is the implementation class that could not be loaded.
     */
    public final static String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    // {0} is the wsdlLocation, {1} is the serviceName
    public final static String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
    // replace {} with typepackagename
    public final static String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    // replace {} first {0} with invalid value
    public final static String INVALID_NAME = "J2EE WSA0095";    
    /**
     * Takes three parameters: {0} is the dependency and {1} its destination, both in double
     * quotes, and {2} is the error detail. With {"a.jar", "lib", "disk full"}, the three markers
     * take those values in that order.
     */
    public final static String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    /**
     * {0} is the WAR file for which no meaningful context could be made.
     */
    public final static String IGNORE_WARFILE = "J2EE WSA0097";
    /**
     * {0} lists the WAR files found in the intermediate EAR directory.
     */
    public final static String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    /**
     * Takes no parameters; the WSDL has no <service> element.
     */
    public final static String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
    // {0} is the filename
    public final static String FILE_NOT_FOUND = "J2EE WSA0100";
    // {0} is the URI
    public final static String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
    /**
     * {0} is the file name and {1} the option, both quoted; the text requires the ".java"
     * extension.
     */
    public final static String INVALID_JAVA_FILENAME = "J2EE WSA0102";
    /**
     * Takes no parameters; the text asks for tools.jar to be copied from <java_home>/lib into
     * webservices/lib.
     */
    public final static String COPY_TOOLS_JAR = "J2EE WSA0103";
    /**
     * Takes no parameters; the XML configuration file holds an incorrect or empty element.
     */
    public final static String CONFIG_XML_INCORRECT = "J2EE WSA0104";
    /**
     * Takes no parameters.
     */
    public final static String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
    /**
     * Takes no parameters; 'config.xml' in the text is literal, written with single quotes.
     */
    public final static String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
    /**
     * {0} is the path of the configuration file that does not exist.
     */
    public final static String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
    // Arg is config file name
    public final static String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
    /**
     * {0} is the configuration file in which the options tag is missing.
     */
    public final static String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
    /**
     * {0} is the command-line configuration file that could not be loaded.
     */
    public final static String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
    /**
     * {0} is the command-line configuration file that could not be parsed.
     */
    public final static String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
    // Arg is list of enum values
    public final static String INVALID_DEFAULT_VALUE = "J2EE WSA0112"; 
    // Args are option name and mode name
    public final static String INVALID_OPTION = "J2EE WSA0113";    
    // Arg is {0} is the string of the contradiction.
    public final static String INVALID_STATEFUL_CONFIG = "J2EE WSA0114"; 
    // {0} is the deprecated option.
    public final static String OPTION_DEPRECATED = "J2EE WSA0115";
    //{0} is the invalid URL
    public final static String INVALID_URL = "J2EE WSA0116";
    //{0} is the command name
    public final static String ABORT_COMMAND = "J2EE WSA0117";
    // {0} is the interface or enclosing class {1} is the package
    public final static String GENERATING_WRAPPER = "J2EE WSA0118";
    // {0} is the interface class
    public final static String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
    /**
     * Takes no parameters.
     */
    public final static String COMPILATION_FAILED = "J2EE WSA0120";
    /**
     * A label ending in a colon and a space, with no marker; the default value follows it outside
     * the message.
     */
    public final static String VALUE_DEFAULT = "J2EE WSA0121";
    // {0} is the arg
    public final static String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
    // {0} is the arg
    public final static String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
    // {0} is the arg
    public final static String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";
    /**
     * Takes no parameters; dataBinding=false is refused for RPC-encoded web services.
     */
    public final static String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
    /**
     * Takes no parameters; no service definition was found in the WSDL.
     */
    public final static String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
    // {0} is the class name
    public final static String ERROR_LOADING_CLASS = "J2EE WSA0127";
    /**
     * Takes no parameters; an abstract WSDL needs <binding> and <service> elements added.
     */
    public final static String ABSTRACT_WSDL = "J2EE WSA0128";
    // {0} is the URI, {1} is the argument name
    public final static String INVALID_ARG_URI = "J2EE WSA0129";
    // {0} is the URI, {1} is the argument name
    public final static String INVALID_ARG_URI2 = "J2EE WSA0130";
    // {0} is the port name    
    public final static String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    // {0} is the service name    
    public final static String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
    /**
     * Holds one two-element row {key, French text} per key. Apostrophes are doubled in each text
     * that has a {n} marker and single in the texts without one, so an edited or added text should
     * keep that pattern.
     */
    static final Object[][] contents ={
       { USAGE2,"\"command\" pouvant \u00EAtre l''une des commandes suivantes : {0}" },
       { USAGE1, "java -jar wsa.jar -<command> -debug -help" },
       { PORT_WSIF_SQL,
        "Exige soit une source de donn\u00E9es, soit un utilisateur de base de donn\u00E9es et une connexion de base de donn\u00E9es." },
       { WSIF_BINDING_PORT, "Il n''est pas possible d''indiquer des bindings WSIF et des arguments sp\u00E9cifiques de port tels que {0} et {1}" },
       { SOAP_MULTI_PORT, "Il n''est pas possible d''indiquer plusieurs versions SOAP et des arguments sp\u00E9cifiques de port tels que {0}, {1} et {2}" },
       { VALIDATION_UNKNOWN, "Exception de validation inconnue" },
       { PROXY_MULTI, "Une seule occurrence de balise proxy est autoris\u00E9e pour une commande." },
       { PACKAGE_NAME, "Valeur non valide pour l''argument {0} : \"{1}\"" },
       { OPTIONAL, "Argument(s) facultatif(s)" },
       { WSIF_SQL, "Pour le binding WSIF DB, il faut indiquer soit dbUser/dbConnection, soit dataSource." },
       { SEND_RECEIVE_FACTORY, "Vous devez indiquer {0} ou {1}." },
       { URL_INVALID, "URL non valide indiqu\u00E9e pour {0} : {1}" },
       { SERVLET_NAME_NOT_FOUND, "Le nom de servlet {0} n''existe pas dans web.xml." },
       { IGNORE_OPTION, "{0} ignor\u00E9 dans la balise de port."},
       { NS_PREFIX, "Pr\u00E9fixe d''espace de noms non reconnu : {0}" },
       // {0} should be replace by the name of a task.
       { TASK_PORTTYPE2, "La t\u00E2che {0} n''accepte pas <portType> en tant qu''\u00E9l\u00E9ment enfant." },
       { NO_INNERCS, "L''exposition de la m\u00E9thode de classe interne n''est pas prise en charge : {0}" },
       { RECEIVE, "Re\u00E7u" },
       { PARSE_ERROR, "Erreurs lors de l''analyse : {0}" },
       { PACKAGE_CLASS,"La classe doit \u00EAtre dans le package : {0}" },
       { PORT_WSIF_EJB_JNDI, "Le nom JNDI ne doit pas avoir la valeur Null pour le port EJB WSIF."},
       { UNSUPPORT_COMMAND, "Commande \"{0}\" non prise en charge." },
       { NO_WSAJAR,"wsa.jar introuvable." },
       { WSAJAR_MANIFEST,"Erreur lors de l'extraction du fichier manifest de wsa.jar : " },
       { PORT_WSIF_EJB, "Le nom de classe ne doit pas avoir la valeur Null pour le port EJB WSIF." },
       { TASK_PORTTYPE, "La t\u00E2che {0} n''accepte pas \u00E0 la fois <port> et <portType> en tant qu''\u00E9l\u00E9ments enfant directs. Vous devez faire de la balise <port> un enfant de la balise <portType> ou supprimer la balise <portType>." },
       { EJB_COMPILE, "Erreur lors de la compilation des classes de wrapper EJB." },
       { WSIF_FLAGS, "Il ne peut pas y avoir plusieurs indicateurs WSIF." },
       { OPTION_BOOLEAN, "L''argument {0} doit \u00EAtre True ou False." },
       { SCHEMA_ONE, "Un seul sch\u00E9ma est autoris\u00E9."},
       // {0} should be replace by the name of a task.
       { TASK_PORT, "La t\u00E2che {0} n''accepte pas <port> en tant qu''\u00E9l\u00E9ment enfant." },
       { WSIF_EJB2, "Un nom JNDI EJB doit \u00EAtre indiqu\u00E9 pour le binding EJB WSIF." },
       { WSDL_VALIDATION, "Echec de la validation WSDL. {0}" },
       { VALUE_POSSIBLE, "Valeurs possibles : " },
       {OPTION_INVALID, "Valeur non valide pour l''argument \"{0}\"."},
       {INVALID_WSDL, "WSDL non valide : {0}" },
       { NO_ANNOMETHOD,"Aucune m\u00E9thode annot\u00E9e n'ayant \u00E9t\u00E9 trouv\u00E9e, chaque m\u00E9thode non statique, non finale et publique sera pr\u00E9sent\u00E9e en tant qu'op\u00E9ration WSDL." },
       { TRY_SHORT_CMDLINE_COMPILE,"Nouvelle tentative de compilation avec une ligne de commande plus courte." },
       { COMPILE_ERROR, "Il s''est produit une exception lors de la compilation (assurez-vous que ''javac'' figure dans le chemin) : {0}." },
       { FILE_NOT_EXIST,"Le fichier r\u00E9pertoire indiqu\u00E9, {0}, n''existe pas." },
       {TASK_OPTION, "Il n''est pas possible d''indiquer {0} en tant qu''option pour une t\u00E2che et d''avoir \u00E9galement une balise <portType>." },
       {PORTTYPE_PORT, "S'il y a plusieurs ports, la balise <portType> doit avoir une balise <port> enfant indiquant un URI."},
       {MESSAGE_FORMAT, "Le format de message document encod\u00E9 n'est pas pris en charge." },
       {EMPTY_STRING,"Cha\u00EEne vide inattendue \u00E0 la position d''argument {0}."},
       {WSIF_CLASS_IMPL,"Le nom de la classe d'impl\u00E9mentation doit \u00EAtre indiqu\u00E9 pour les bindings WSIF."},
       {USER_CLASSPATH,"La variable d''environnement CLASSPATH utilisateur est {0}."},
       {EJB_PORT, "Erreur lors de la cr\u00E9ation du port EJB."},
       {OPTION_DIR_SAME,  "L''option [{0}] et [{1}] ne peuvent pas pointer sur le m\u00EAme r\u00E9pertoire."},
       {SOAP_MULTI, "Il n'est pas possible d'indiquer une balise <port> lorsque la version SOAP est '1.1,1.2'. Utilisez une seule version SOAP ou indiquez une version SOAP pour chaque <port>." },
       {PORT_SOAP,"Il n'est pas possible d'indiquer plusieurs versions SOAP dans une balise <port>." },
       {COMPILE_COMMAND, "La commande de compilation est {0}."},
       {ARGNAME_NOT_FOUND, "Erreur interne : nom d''argument ''{0}'' introuvable." },
       {FILE_INVALID, "Nom de fichier non valide : \"{0}\" indiqu\u00E9 pour {1}. Il faut indiquer un fichier et non un r\u00E9pertoire."},
       {JNDIARG_IGNORE, "L''argument {0} n''est pas pris en compte : il n''est utilis\u00E9 que lorsque l''argument {1} est indiqu\u00E9." },
       {PORT_NAME_UNIQUE,"Nom de port \"{0}\" en double. Modifiez tous les noms de port de fa\u00E7on qu''ils soient uniques." },
       {JAVAFILE_NOT_FOUND, "Fichier Java introuvable : {0}" },
       {WSDL_MIX,"Le WSDL contient un m\u00E9lange de styles de document et de styles RPC ; le WSDL g\u00E9n\u00E9r\u00E9 devra \u00EAtre modifi\u00E9 pour fonctionner correctement."},
       {PORT_NAME_REQUIRED,"Lorsque plusieurs ports sont indiqu\u00E9s, chacun d'eux doit avoir un nom." },
       {WSIF_EJB,"Le nom JNDI EJB et le nom de classe doivent \u00EAtre indiqu\u00E9s pour le binding EJB WSIF." },
       {TIMEOUT_SCOPE,"La temporisation ne doit \u00EAtre d\u00E9finie que pour le p\u00E9rim\u00E8tre de session."},
       {DIR_INVALID, "L''argument {0} doit \u00EAtre un r\u00E9pertoire ; {1} existe d\u00E9j\u00E0 en tant que fichier." },
       {FILE_INVALID2,"Le fichier indiqu\u00E9 [{0}] n''est pas un fichier valide." },
       {EXCEPTION_VALIDATION,"Erreur de validation : {0}" },
       {OPTION_MISSING, "Un valeur doit \u00EAtre indiqu\u00E9e pour {0}."   },
       {PORT_WSIF, "Le nom de classe ne doit pas avoir la valeur Null pour le port Java WSIF." },
       {ERROR, "Erreur : {0}" },
       {JNDI_SEND_TUPLE_REQUIRED, "sendQueueLocation et sendConnectionFactoryLocation sont tous deux requis pour le transport JMS." },
       {OPTION_MULTIPLE, "L''argument {0} ne peut pas \u00EAtre indiqu\u00E9 plusieurs fois."},
       {UNKNOWN_OPTION,"Argument inconnu : {0}"},
       {USAGE,"Utilisation :" },
       {COMPILE_EXP, "Exception au cours de la compilation"},
       {REQUIRE,"Argument(s) obligatoire(s)."},
       {IGNORE_UNRECOGNIZED_TAG, "{0} {1} ignorer la balise non reconnue ''{2}'' de la classe : {3}"},
       {STATIC_METHOD_NOT_EXPOSED, "la m\u00E9thode statique [{0}] ne peut pas \u00EAtre expos\u00E9e en tant qu''op\u00E9ration de service Web."},
       {OVERLOADED_METHODS_NOT_SUPPORTED,"Les m\u00E9thodes surcharg\u00E9es ne sont pas prises en charge. M\u00E9thode incrimin\u00E9e : {0}."  },
       {FAILED_TO_COPY_RESOURCE,"Echec de la copie de la ressource : {0}"},
       {WSDL_VALIDATION_EXCEPTION, "Exception de validation WSDL d\u00E9tect\u00E9e : {0}"},
       {PROXY_OPTION_WITH_PROXY_TAG,"Il n''est pas possible d''avoir \u00E0 la fois une balise proxy et un argument {0}."},
       {BINDING_NAME_UNIQUE, "Nom de binding \"{0}\" en double. Modifiez tous les noms de binding de fa\u00E7on qu''ils soient uniques."},
       {JNDI_REPLY_TUPLE_REQUIRED, "replyToQueueLocation et replyToConnectionFactoryLocation sont tous deux requis pour le transport JMS."},
       {PROXY_TAG_NOT_SUPPORTED, "La commande {0} n''accepte pas la balise proxy." },
       {QOS_AND_PDD_REQUIRED, "Lorsque genQos a la valeur True, l'argument ddFileName doit \u00EAtre indiqu\u00E9."},
       {TIMEOUT_WITHOUT_SESSION, "Lorsque timeout est d\u00E9fini, session ne peut pas avoir la valeur False"},
       {CALLSCOPE_CONFLICT_SESSION, "Lorsque callScope est d\u00E9fini, session ne peut pas avoir la valeur True"},
       {CALLSCOPE_CONFLICT_TIMEOUT, "Lorsque callScope est d\u00E9fini, timeout ne peut pas \u00EAtre d\u00E9fini"},
       {IGNORE_RECOVERABLE, "L'argument recoverable n'est pas pris en compte car session a la valeur False"},
       {ERROR_GENERATING_PROXY, "Erreur lors de la g\u00E9n\u00E9ration du proxy : {0}"},
       {INVALID_INITPARAM, "initParam : {0} non valide. Le nom et la valeur sont d\u00E9limit\u00E9s par \"{1}\"" },
       {SOAPMESSAGEHANDLER_NAME_REQUIRED, "SOAPMessageHandler.name est requis : {0}" },
       {SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className est requis : {0}"},
       {UNRECOGNIZED_TAG_FIELD, "Ignorer la balise non reconnue ''{0}'' du champ : {1}" },
       {IMPL_CLASS_NOT_LOADED, "La classe d''impl\u00E9mentation {0} n''a pas pu \u00EAtre charg\u00E9e ; assurez-vous que la variable d''environnement CLASSPATH est correcte" },
       {MULTIPLE_SERVICE_ELEMENTS,"Le WSDL {0} contient plusieurs \u00E9l\u00E9ments de service et le nom de service n''est pas indiqu\u00E9 ; traitement du service portant le nom de {1}." },
       {DEFAULTING_PACKAGE_NAME, "Utilisation de la valeur par d\u00E9faut {0} pour le nom de package"},
       {INVALID_NAME, "Caract\u00E8re \"{0}\" non valide trouv\u00E9 dans la valeur de l''option [{1}] : {2}" },
       {ERROR_COPY_DEPENDENCY, "Erreur lors de la copie de la d\u00E9pendance \"{0}\" dans \"{1}\" : {2}"},
       {IGNORE_WARFILE, "Impossible de g\u00E9n\u00E9rer un contexte significatif pour le fichier war \"{0}\", ignorer cette entr\u00E9e"},
       {AUTO_GEN_WAR_CONTEXT, "Plusieurs fichiers WAR pr\u00E9sents dans le r\u00E9pertoire interm\u00E9diaire EAR : {0}. G\u00E9n\u00E9rer le contexte sur la base de chaque nom de fichier WAR."},
       {MISSING_SERVICE_ELEMENT, "El\u00E9ment <service> introuvable dans WSDL." },
       {FILE_NOT_FOUND, "Le fichier {0} n''existe pas." },
       {UNABLE_TO_DELETE_SERVICE, "Le service ayant l''URI {0} dans le fichier web.xml ou oracle-webservices.xml est introuvable." },
       {INVALID_JAVA_FILENAME, "Nom de fichier source Java non valide : \"{0}\" indiqu\u00E9 pour \"{1}\". Un fichier source Java doit avoir l''extension \".java\"." },
       {COPY_TOOLS_JAR, "Copiez tools.jar (\u00E0 partir du r\u00E9pertoire <java_home>/lib) dans le r\u00E9pertoire webservices/lib et essayez de nouveau." },
       {CONFIG_XML_INCORRECT, "Erreur : le fichier de configuration XML contient un \u00E9l\u00E9ment incorrect ou vide." },
       {INSUFFICIENT_ARGUMENTS, "Arguments insuffisants" },
       {CONFIG_XML_NOT_FOUND, "aucun fichier portant le nom 'config.xml' n'a \u00E9t\u00E9 trouv\u00E9 dans le r\u00E9pertoire d'ex\u00E9cution" },
       {CONFIG_FILE_NOT_EXIST, "{0} n''existe pas." },
       {MODE_TAG_NOT_FOUND, "Erreur interne : balise modes introuvable dans le fichier de configuration {0}" },
       {OPTION_TAG_NOT_FOUND, "Erreur interne : balise options introuvable dans le fichier de configuration {0}" },
       {CANNOT_LOCAL_CONFIG_FILE, "Erreur interne : impossible de charger le fichier de configuration de ligne de commande {0}" },
       {CANNOT_PARSE_CONFIG_FILE, "Erreur interne lors de l''analyse du fichier de configuration de ligne de commande {0}" },
       {INVALID_DEFAULT_VALUE, "Erreur interne : la valeur par d\u00E9faut ne figure pas dans l''\u00E9num\u00E9ration indiqu\u00E9e : {0}" },
       {INVALID_OPTION, "Erreur interne : l''option {0} r\u00E9f\u00E9renc\u00E9e par le mode {1} n''existe pas" },
       {INVALID_STATEFUL_CONFIG, "Avertissement : configuration avec statut de session non valide : {0}" },
       {OPTION_DEPRECATED, "{0} est obsol\u00E8te. Utilisez plut\u00F4t l''emplacement {0}." },
       {INVALID_URL, "Non-prise en compte de l''URL endpointAddress {0} non valide"},
       {ABORT_COMMAND, "Abandon de la commande {0}"},
       {GENERATING_WRAPPER, "G\u00E9n\u00E9ration de wrapper pour {0} ----> {1}"},
       {CORBA_INTERFACE_NOTFOUND, "La classe d''interface {0} est introuvable."},
       {COMPILATION_FAILED, "Echec de la compilation."},
       {VALUE_DEFAULT, "Valeur par d\u00E9faut : "},
       {CORBA_GENWRAPPER_IOEXCEPTION, "Exception d''E/S lors de la g\u00E9n\u00E9ration des classes de wrapper. {0}"},
       {CORBA_GENWRAPPER_EXCEPTION, "Exception lors de la g\u00E9n\u00E9ration des classes de wrapper. {0}"},
       {CORBA_GENWRAPPER_NULL_DIRECTORIES, "Les r\u00E9pertoires d''entr\u00E9e ou de sortie ne sont pas indiqu\u00E9s. {0}"}, 
       {NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false n'est pas pris en charge avec les services Web encod\u00E9s RPC." },
       {NO_SERVICE_IN_WSDL, "d\u00E9finition de service introuvable dans le WSDL." },
       {ERROR_LOADING_CLASS, "Erreur : impossible de charger la classe : {0}"},
       {ABSTRACT_WSDL, "Traitement impossible du WSDL abstract. Ajoutez  les \u00E9l\u00E9ments <binding> et <service> au WSDL." }, 
       {INVALID_ARG_URI, "La valeur d''URI relative non valide \"{0}\" a \u00E9t\u00E9 indiqu\u00E9e pour l''option [{1}]." },
       {INVALID_ARG_URI2, "La valeur de l''option [{1}] \"{0}\" doit \u00EAtre relative, pas absolue." },
       {REMOVED_PORT_FROM_WSDL, "Le port non pris en charge nomm\u00E9 {0} a \u00E9t\u00E9 enlev\u00E9 du WSDL g\u00E9n\u00E9r\u00E9." },
       {REMOVED_SERVICE_FROM_WSDL, "Le service nomm\u00E9 {0} a \u00E9t\u00E9 enlev\u00E9 du WSDL packag\u00E9." }
    };
    /**
     * Returns the static contents array itself, not a copy, so every caller gets the same row
     * arrays.
     */
    protected Object[][] getContents() {
      // The table is built once, when the class initializes, and the same array is returned on
      // every call.
      return contents;
    }
    
    /** Get the message for the given key, formatted with the given parameters. 
    */
    public static String getString(String aKey, Object[] params) {
        
        // The name passed is AssemblerMessageBundle's, not this class's, so the variant loaded
        // depends on the default locale. If getBundle throws, the field stays null and the next
        // call tries the lookup again.
        if(m_resourceBdl == null) {
            // getBundle throws MissingResourceException when no bundle exists for the name. The
            // bundle it returns is kept as a plain ResourceBundle, whichever variant it is.
            m_resourceBdl =
                    ResourceBundle.getBundle(AssemblerMessageBundle.class.getName());
        }    
        // Hands the cached bundle, the key and params to the three-argument getString overload,
        // and the formatted text it returns is the result.
        return getString (m_resourceBdl, aKey, params);
    }

}
