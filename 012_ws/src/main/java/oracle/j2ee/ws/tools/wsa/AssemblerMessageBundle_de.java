/*
 * Holds the German texts for the wsa assembler tool's messages, each keyed by a code of the form
 * "J2EE WSA" followed by four digits. Every named constant holds one code, and the contents table
 * pairs each code with its German text. getContents hands that table to the BaseMessageBundle
 * parent. The static getString loads a ResourceBundle under the base name AssemblerMessageBundle
 * on its first call and keeps it in a static field. It then passes that bundle, the requested code
 * and the caller's params to the inherited getString overload.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The _de suffix follows the ResourceBundle naming scheme. A lookup under the base name
 * AssemblerMessageBundle with a German locale can therefore resolve to this class. The only
 * override here is getContents; resolving a code to text is left to BaseMessageBundle.
 */
public class AssemblerMessageBundle_de extends BaseMessageBundle {
    /**
     * Each constant value occurs exactly once as a key in contents, and the values run from 0001
     * to 0132 in declaration order. Callers use these names rather than literal codes. Constants
     * without the public modifier are package-private and visible only inside
     * oracle.j2ee.ws.tools.wsa. Adding a message needs both a new constant and a contents row with
     * the same code; a code with no row has no text in this table.
     */
    static final String USAGE2 = "J2EE WSA0001";
    /**
     * The row for this code holds a command-line pattern rather than prose. That text contains no
     * placeholder, so callers need no params entries for it.
     */
    static final String USAGE1 = "J2EE WSA0002";
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";
    /**
     * The text for this code has two placeholders. Callers pass two params, for example
     * {"bindingA", "portB"}, where the first fills {0} and the second fills {1}.
     */
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
    /**
     * The text for this code has three placeholders, {0}, {1} and {2}, so callers need three
     * params in that order.
     */
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
    public static final String PROXY_MULTI = "J2EE WSA0007";
    public static final String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * The text for this code has no placeholder, so no params entry is needed.
     */
    static final String OPTIONAL = "J2EE WSA0009";
    public static final String WSIF_SQL = "J2EE WSA0010";
    public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    public static final String URL_INVALID = "J2EE WSA0012";
    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    /**
     * The text for this code takes a single {0}, which holds the name of the option being ignored
     * inside a port tag.
     */
    public static final String IGNORE_OPTION = "J2EE WSA0014";
    static final String NS_PREFIX = "J2EE WSA0015";
    public static final String TASK_PORTTYPE2 = "J2EE WSA0016";
    static final String NO_INNERCS = "J2EE WSA0017";
    static final String RECEIVE = "J2EE WSA0018";
    static final String PARSE_ERROR = "J2EE WSA0019";
    public static final String PACKAGE_CLASS = "J2EE WSA0020";
    public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
    /**
     * The row for this code wraps {0} in doubled apostrophes. Under java.text.MessageFormat
     * quoting, which the {n} placeholders follow, each pair prints as one apostrophe around the
     * command name.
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
     * Despite its name, this constant holds a message code, not an empty value. Its text reports
     * the position of the empty argument through {0}.
     */
    public static final String EMPTY_STRING = "J2EE WSA0044";
    public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";
    static final String USER_CLASSPATH = "J2EE WSA0046";
    static final String EJB_PORT = "J2EE WSA0047";
    public static final String OPTION_DIR_SAME = "J2EE WSA0048";
    public static final String SOAP_MULTI = "J2EE WSA0049";
    public static final String PORT_SOAP = "J2EE WSA0050";
    static final String COMPILE_COMMAND = "J2EE WSA0051";
    /**
     * The text for this code reports an internal error and shows the argument name it could not
     * find in {0}.
     */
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
    /**
     * The text for this code has the most placeholders in the table: four, {0} through {3}.
     * Callers must supply four params in that order.
     */
    public static final String PORT_WSIF = "J2EE WSA0065";
    static final String ERROR = "J2EE WSA0066";
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";
    /**
     * Like OPTIONAL and REQUIRE, the text for this code has no placeholder, so an empty params
     * array is enough.
     */
    static final String USAGE = "J2EE WSA0070";
    static final String COMPILE_EXP = "J2EE WSA0071";
    static final String REQUIRE = "J2EE WSA0072";
    static final String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";
    static final String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";
    static final String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";
    static final String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";
    static final String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";
    public static final String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";
    public static final String BINDING_NAME_UNIQUE = "J2EE WSA0079";
    /**
     * The text for this code uses two placeholders: {0} is the initParam entry and {1} is the
     * separator between name and value.
     */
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
    /**
     * The text for this code puts the package name that is used instead in {0}.
     */
    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    public static final String INVALID_NAME = "J2EE WSA0095";
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    public static final String IGNORE_WARFILE = "J2EE WSA0097";
    public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
    /**
     * This code and the next share one pattern: {0} is the configuration file that lacks exactly
     * one mode tag or option tag.
     */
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
    /**
     * The text for this code places the source in {0} and the generated wrapper in {1}, joined by
     * a literal arrow.
     */
    public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
    public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
    public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
    public static final String INVALID_OPTION = "J2EE WSA0113";
    public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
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
    public static final String INVALID_ARG_URI = "J2EE WSA0129";
    /**
     * The text for this code places its placeholders in reverse order: {1} (the option) comes
     * before {0} (the value). The params order stays {value, option}.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
    /**
     * Each row has two elements, the code and then its German text. The rows follow the same 0001
     * to 0132 sequence as the constants, so the nth constant's text is in the nth row. Literal
     * double quotes in the texts are escaped as \". Umlauts and ß are written directly in the
     * source, so this file has to be compiled with the encoding it was saved in, or those
     * characters will come out garbled.
     */
    static final Object[][] contents = { 
        { "J2EE WSA0001", "Mögliche WHERE-Befehle: {0}"}, 
        { "J2EE WSA0002", "java -jar wsa.jar -<command> -debug -help"}, 
        { "J2EE WSA0003", "Erfordert entweder dataSource oder dbUser und dbConnection"}, 
        { "J2EE WSA0004", "Angeben von WSIF-Bindings und Port-spezifischen Argumenten wie {0} und {1} nicht möglich"}, 
        { "J2EE WSA0005", "Angeben von mehreren SOAP-Versionen und Port-spezifischen Argumenten wie {0}, {1} und {2} nicht möglich"}, 
        { "J2EE WSA0006", "Unbekannte Validierungs-Exception."}, 
        { "J2EE WSA0007", "Für einen Befehl ist nur ein Vorkommen eines Proxy-Tags zulässig."}, 
        { "J2EE WSA0008", "Ungültiger Wert für Argument {0}: \"{1}\""}, 
        { "J2EE WSA0009", "Optionale(s) Argument(e)"}, 
        { "J2EE WSA0010", "dbUser/dbConnection oder dataSource müssen für das WSIF DB-Binding angegeben werden"}, 
        { "J2EE WSA0011", "Es muss {0} oder {1} angegeben werden."}, 
        { "J2EE WSA0012", "Ungültiger URL für {0}: {1}"}, 
        { "J2EE WSA0013", "Der Servlet-Name {0} ist in web.xml nicht vorhanden."}, 
        { "J2EE WSA0014", "{0} wird in Port-Tag ignoriert."}, 
        { "J2EE WSA0015", "Unbekanntes Namensraum-Präfix: {0}"}, 
        { "J2EE WSA0016", "Die Task {0} unterstützt <portType> als untergeordnetes Element nicht."}, 
        { "J2EE WSA0017", "Die Angabe der Inner Class-Methode wird nicht unterstützt: {0}"}, 
        { "J2EE WSA0018", "Erhalten"}, 
        { "J2EE WSA0019", "Fehler beim Parsen von {0}"}, 
        { "J2EE WSA0020", "Die Klasse muss im Package {0} enthalten sein"}, 
        { "J2EE WSA0021", "Der JNDI-Name darf für den WSIF EJB-Port nicht Null sein."}, 
        { "J2EE WSA0022", "Nicht unterstützter Befehl ''{0}''"}, 
        { "J2EE WSA0023", "wsa.jar nicht gefunden."}, 
        { "J2EE WSA0024", "Fehler beim Abrufen von Manifest aus wsa.jar:"}, 
        { "J2EE WSA0025", "Der Klassenname darf für den WSIF EJB-Port nicht Null sein."}, 
        { "J2EE WSA0026", "Die Task {0} unterstützt nicht die gleichzeitige Verwendung von <port> und <portType> als direkte untergeordnete Elemente. Das <port>-Tag muss dem <portType>-Tag untergeordnet sein, oder das <portType>-Tag muss entfernt werden."}, 
        { "J2EE WSA0027", "Fehler beim Kompilieren von EJB-Wrapper-Klassen."}, 
        { "J2EE WSA0028", "Es ist maximal ein WSIF-Flag zulässig"}, 
        { "J2EE WSA0029", "Argument {0} muss den Wert TRUE oder FALSE haben"}, 
        { "J2EE WSA0030", "Es ist nur ein Schema zulässig"}, 
        { "J2EE WSA0031", "Die Task {0} unterstützt <port> als untergeordnetes Element nicht"}, 
        { "J2EE WSA0032", "Der JNDI-Name für EJB muss für das WSIF EJB-Binding angegeben werden"}, 
        { "J2EE WSA0033", "WSDL-Validierung nicht erfolgreich. {0}"}, 
        { "J2EE WSA0034", "Mögliche Werte: "}, 
        { "J2EE WSA0035", "Ungültiger Wert für das Argument \"{0}\"."}, 
        { "J2EE WSA0036", "Ungültige WSDL-Datei: {0}"}, 
        { "J2EE WSA0037", "Keine kommentierten Methoden gefunden. Jede öffentliche, nicht statische, nicht endgültige Methode wird als WSDL-Vorgang angegeben."}, 
        { "J2EE WSA0038", "Es wird eine erneute Kompilierung mit einer kürzeren Befehlszeile gestartet."}, 
        { "J2EE WSA0039", "Exception beim Kompilieren (\"javac\" muss im Pfad enthalten sein): {0}."}, 
        { "J2EE WSA0040", "Angegebene(s) Datei/Verzeichnis {0} ist nicht vorhanden."}, 
        { "J2EE WSA0041", "Angeben von {0} als Option für eine Task mit gleichzeitig vorhandenem <portType>-Tag nicht möglich. "}, 
        { "J2EE WSA0042", "<portType>-Tag muss ein untergeordnetes <port>-Tag haben, das einen URI angibt, falls mehrere Ports vorhanden sind."}, 
        { "J2EE WSA0043", "Das für das Dokument codierte Nachrichtenformat wird nicht unterstützt."}, 
        { "J2EE WSA0044", "Unerwartete leere Zeichenfolge bei Argumentposition {0}"}, 
        { "J2EE WSA0045", "Der Klassenname für die Implementierung muss für WSIF-Bindings angegeben werden"}, 
        { "J2EE WSA0046", "Benutzer-Classpath ist {0}"}, 
        { "J2EE WSA0047", "Fehler beim Erstellen von EJB-Port."}, 
        { "J2EE WSA0048", "Option [{0}] und [{1}] können nicht auf dasselbe Verzeichnis verweisen."}, 
        { "J2EE WSA0049", "Ein <port>-Tag kann nicht angegeben werden, wenn die SOAP-Version 1.1,1.2 verwendet wird. Verwenden Sie eine einzige SOAP-Version, oder geben Sie eine SOAP-Version für jedes <port>-Tag an."}, 
        { "J2EE WSA0050", "Es dürfen in einem <port>-Tag nicht mehrere SOAP-Versionen angegeben werden."}, 
        { "J2EE WSA0051", "Compile-Befehl lautet {0}"}, 
        { "J2EE WSA0052", "Interner Fehler: Argumentname nicht gefunden \"{0}\""}, 
        { "J2EE WSA0053", "Ungültiger Dateiname \"{0}\" für {1} angegeben. Es muss kein Verzeichnis, sondern eine Datei angegeben werden."}, 
        { "J2EE WSA0054", "Argument {0} wird ignoriert, da es nur verwendet wird, wenn das Argument {1} angegeben ist"}, 
        { "J2EE WSA0055", "Der Port-Name \"{0}\" ist mehrfach vorhanden. Legen Sie für jeden Port-Namen einen eindeutigen Wert fest."}, 
        { "J2EE WSA0056", "Java-Datei nicht gefunden: {0}"}, 
        { "J2EE WSA0057", "Die WSDL-Datei enthält eine Mischung aus Dokument- und RPC-Stilen. Die generierte WSDL-Datei muss geändert werden, weil sie andernfalls nicht funktioniert."}, 
        { "J2EE WSA0058", "Jeder Port muss einen Namen haben, wenn mehrere Ports angegeben sind."}, 
        { "J2EE WSA0059", "Der JNDI-Name und Klassenname für EJB müssen für das WSIF EJB-Binding angegeben werden"}, 
        { "J2EE WSA0060", "Timeout darf nur für den Session-Geltungsbereich festgelegt werden."}, 
        { "J2EE WSA0061", "Argument {0} muss ein Verzeichnis sein, und {1} ist bereits als Datei vorhanden."}, 
        { "J2EE WSA0062", "Die angegebene Datei [{0}] ist keine gültige Datei."}, 
        { "J2EE WSA0063", "Validierungsfehler: {0}"}, 
        { "J2EE WSA0064", "Es muss ein Wert für {0} angegeben werden"}, 
        { "J2EE WSA0065", "Der Klassenname darf für den WSIF Java-Port nicht Null sein."}, 
        { "J2EE WSA0066", "Fehler: {0}"}, 
        { "J2EE WSA0067", "Es ist sendQueueLocation und sendConnectionFactoryLocation für den JMS-Transport erforderlich."}, 
        { "J2EE WSA0068", "Argument {0} darf nicht mehrfach angegeben werden"}, 
        { "J2EE WSA0069", "Unbekanntes Argument: {0}"}, 
        { "J2EE WSA0070", "Verwendung:"}, 
        { "J2EE WSA0071", "Exception beim Kompilieren."}, 
        { "J2EE WSA0072", "Erforderliche(s) Argument(e)"}, 
        { "J2EE WSA0073", "{0} {1} unbekanntes Tag \"{2}\" der Klasse ignorieren: {3}"}, 
        { "J2EE WSA0074", "Statische Methode [{0}] kann nicht als Web Service-Vorgang angegeben werden."}, 
        { "J2EE WSA0075", "Überladene Methoden werden nicht unterstützt. Ungültige Methode: {0}"}, 
        { "J2EE WSA0076", "Kopieren von Ressource {0} nicht erfolgreich"}, 
        { "J2EE WSA0077", "WSDL-Validierungs-Exception abgefangen: {0}"}, 
        { "J2EE WSA0078", "Proxy-Tag und {0}-Argument können nicht gleichzeitig verwendet werden."}, 
        { "J2EE WSA0079", "Der Binding-Name \"{0}\" ist mehrfach vorhanden. Legen Sie für jeden Binding-Namen einen eindeutigen Wert fest."}, 
        { "J2EE WSA0080", "Es ist replyToQueueLocation und replyToConnectionFactoryLocation für den JMS-Transport erforderlich."}, 
        { "J2EE WSA0081", "Der Befehl {0} unterstützt das Proxy-Tag nicht."}, 
        { "J2EE WSA0082", "Das Argument ddFileName muss angegeben werden, wenn für genQos TRUE gilt"}, 
        { "J2EE WSA0083", "Wenn Timeout festgelegt wurde, kann die Session-Variable nicht FALSE sein"}, 
        { "J2EE WSA0084", "Wenn callScope festgelegt wurde, kann die Session-Variable nicht TRUE sein"}, 
        { "J2EE WSA0085", "Wenn callScope festgelegt wurde, kann Timeout nicht festgelegt werden"}, 
        { "J2EE WSA0086", "Argument RECOVERABLE wird ignoriert, da die Session-Variable FALSE ist"}, 
        { "J2EE WSA0087", "Fehler beim Generieren von Proxy: {0}"}, 
        { "J2EE WSA0088", "\"initParam\" ungültig: {0}. Name und Wert sind durch \"{1}\" getrennt"}, 
        { "J2EE WSA0089", "SOAPMessageHandler.name ist erforderlich: {0}"}, 
        { "J2EE WSA0090", "SOAPMessageHandler.className ist erforderlich: {0}"}, 
        { "J2EE WSA0091", "Unbekanntes Tag \"{0}\" des Feldes {1} ignorieren"}, 
        { "J2EE WSA0092", "Implementierungsklasse {0} konnte nicht geladen werden. Stellen Sie sicher, dass der Classpath korrekt ist"}, 
        { "J2EE WSA0093", "Die WSDL {0} enthält mehrere Service-Elemente, und der serviceName ist nicht angegeben. Der Service mit dem Namen {1} wird verarbeitet."}, 
        { "J2EE WSA0094", "Package-Name wird auf Standard {0} zurückgesetzt"}, 
        { "J2EE WSA0095", "Ungültiges Zeichen \"{0}\" im Wert von Option [{1}]: {2}"}, 
        { "J2EE WSA0096", "Fehler beim Kopieren von Abhängigkeit \"{0}\" in \"{1}\": {2}"}, 
        { "J2EE WSA0097", "Für die WAR-Datei \"{0}\" kann kein aussagekräftiger Kontext generiert werden. Diesen Eintrag ignorieren"}, 
        { "J2EE WSA0098", "Mehrere WAR-Dateien wurden im EAR-Staging-Verzeichnis gefunden: {0}. Generieren Sie Kontext für die Namen der einzelnen WAR-Dateien."}, 
        { "J2EE WSA0099", "<service>-Element in WSDL-Datei nicht gefunden."}, 
        { "J2EE WSA0100", "Die Datei {0} ist nicht vorhanden."}, 
        { "J2EE WSA0101", "Der Dienst mit dem URI {0} kann in web.xml oder oracle-webservices.xml nicht gefunden werden"}, 
        { "J2EE WSA0102", "Ungültiger Java-Quelldateiname \"{0}\" für \"{1}\" angegeben. Eine Java-Quelldatei muss die Erweiterung \".java\" haben."}, 
        { "J2EE WSA0103", "Kopieren Sie tools.jar (aus dem Verzeichnis <java_home>/lib) ins Verzeichnis webservices/lib, und führen Sie den Vorgang erneut aus"}, 
        { "J2EE WSA0104", "Fehler: Die xml-Konfigurationsdatei enthält nicht korrekte oder leere Elemente."}, 
        { "J2EE WSA0105", "Nicht genügend Argumente"}, 
        { "J2EE WSA0106", "Die Datei \"config.xml\" wurde im Ausführungsverzeichnis nicht gefunden"}, 
        { "J2EE WSA0107", "{0} ist nicht vorhanden."}, 
        { "J2EE WSA0108", "Interner Fehler: Nicht genau ein Modus-Tag in Konfigurationsdatei {0} gefunden"}, 
        { "J2EE WSA0109", "Interner Fehler: Nicht genau ein Options-Tag in Konfigurationsdatei {0} gefunden"}, 
        { "J2EE WSA0110", "Interner Fehler: Konfigurationsdatei {0} für Befehlszeile konnte nicht geladen werden"}, 
        { "J2EE WSA0111", "Interner Fehler beim Parsen von Konfigurationsdatei {0} für Befehlszeile"}, 
        { "J2EE WSA0112", "Interner Fehler: Standardwert nicht in der angegebenen Aufzählung: {0}"}, 
        { "J2EE WSA0113", "Interner Fehler: Option {0} referenziert von Modus {1} ist nicht vorhanden"}, 
        { "J2EE WSA0114", "Warnung: Ungültige zustandsbehaftete Konfiguration {0}"}, 
        { "J2EE WSA0115", "{0} wurde verworfen. Verwenden Sie stattdessen Speicherort {0}"}, 
        { "J2EE WSA0116", "Ungültiger endpointAddress-URL {0} wird ignoriert"}, 
        { "J2EE WSA0117", "Befehl {0} wird abgebrochen"}, 
        { "J2EE WSA0118", "Erzeugen von Wrapper für {0} ----> {1}"}, 
        { "J2EE WSA0119", "Interface-Klasse {0} konnte nicht gefunden werden."}, 
        { "J2EE WSA0120", "Kompilierung nicht erfolgreich!!!"}, 
        { "J2EE WSA0121", "Standardwert:"}, 
        { "J2EE WSA0122", "IOException beim Generieren der Wrapper-Klassen aufgetreten. {0}"}, 
        { "J2EE WSA0123", "Exception beim Generieren der Wrapper-Klassen aufgetreten. {0}"}, 
        { "J2EE WSA0124", "Eingabe- oder Ausgabeverzeichnisse wurden nicht angegeben! {0}"}, 
        { "J2EE WSA0125", "dataBinding=false wird bei RPC-codierten Web Services nicht unterstützt."}, 
        { "J2EE WSA0126", "Dienstdefinition wurde in WSDL-Datei nicht gefunden."}, 
        { "J2EE WSA0127", "Fehler: Laden der Klasse nicht möglich: {0}"}, 
        { "J2EE WSA0128", "Abstrakte WSDL kann nicht verarbeitet werden, fügen Sie Elemente für <binding> und <service> zur WSDL-Datei hinzu."}, 
        { "J2EE WSA0129", "Ungültiger relativer URI-Wert: \"{0}\" für Option [{1}] angegeben."}, 
        { "J2EE WSA0130", "Der Wert der Option [{1}]:\"{0}\" sollte relativ und nicht absolut sein."}, 
        { "J2EE WSA0131", "Der nicht unterstützte Port mit dem Namen {0} wurde aus der generierten WSDL entfernt."}, 
        { "J2EE WSA0132", "Der Service mit dem Namen {0} wurde aus der in ein Package integrierten WSDL entfernt."},
    };

    /**
     * Returns the static contents table itself, so every call gives back the same array instance.
     * BaseMessageBundle reads the code-to-text pairs for this German variant from it.
     */
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * Caches the Class object for the base bundle name. It stays null until the first getString
     * call fills it through classForName; after that, the cached value is reused. It is
     * package-private, so other code in the package can read or preset it.
     */
    static Class assemblerMessageBundleClass;
    /**
     * Caches the bundle that getString resolves. It is null before the first successful lookup.
     * Once set, it is never reloaded, so a later change to the default Locale does not change
     * which language variant getString uses.
     */
    static private ResourceBundle m_resourceBdl = null;
    /**
     * Returns the text for resId from the bundle chosen for the default locale at the first call,
     * which is not necessarily this German table. For example, with a German default locale,
     * getString(INVALID_WSDL, new Object[]{"a.wsdl"}) resolves INVALID_WSDL to "J2EE WSA0036" and
     * reads its row here. params feeds the placeholders of that row.
     */
    public static String getString(String resId, Object[] params)
    {
        // A bundle is loaded only while the cache is still null. If the first lookup throws, the
        // field stays null and the next call tries again.
        if (m_resourceBdl == null) {
             // The base class is loaded by name first, so if it is absent the call fails with
             // NoClassDefFoundError before any bundle lookup. getName returns the same fully
             // qualified name, which becomes the base name. ResourceBundle.getBundle(String) uses
             // the default locale. When that locale is German, the candidate names include the
             // base name plus "_de", which names this class. If no bundle is found at all,
             // getBundle throws MissingResourceException.
             m_resourceBdl =
                  ResourceBundle.
                  getBundle((assemblerMessageBundleClass == null ?
                             (assemblerMessageBundleClass = 
                                  classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : 
                             assemblerMessageBundleClass).getName());
                             
          }  
          // Hands the cached bundle, the code and params to the static getString overload
          // inherited from BaseMessageBundle. That overload produces the returned string.
          return getString(m_resourceBdl, resId, params);
          
    }
    
     /**
      * Resolves a class by its fully qualified name through Class.forName. That call also
      * initializes the class using the caller's class loader. The checked ClassNotFoundException
      * is turned into an unchecked error, so static callers such as getString need no throws
      * clause.
      */
     static Class classForName(java.lang.String className) {
        try {
            // Whether a class is found depends on the class loader of this class. A name that is
            // correct but not on that loader's path still ends in the catch below.
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException exc) {
            // initCause keeps the ClassNotFoundException as the cause, so its stack trace stays
            // visible. Because initCause is declared to return Throwable, the cast back to
            // NoClassDefFoundError keeps the thrown type unchecked.
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(exc);
        }
    }
}
