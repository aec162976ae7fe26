/*
 * Supplies the Dutch texts for the assembler tool's messages. Each constant holds a message key, a
 * string made of "J2EE WSA" and a four-digit number. The contents table pairs every such key with
 * its Dutch text, and getContents hands that table to the inherited bundle machinery. Callers pass
 * a constant and an argument array to the static getString. On first use it resolves a
 * ResourceBundle under the base name oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle for the
 * default locale and caches it. It then passes bundle, key and arguments on to the three-argument
 * getString. A constant is useful only while its value matches a key in the table exactly, because
 * texts are looked up by key.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Serves as the Dutch locale variant of the assembler bundle: ResourceBundle.getBundle can pick
 * this class by its _nl suffix when the base name above is requested for a Dutch locale.
 */
public class AssemblerMessageBundle_nl extends BaseMessageBundle {
	/**
	 * Bundle shared by every call of the static getString; it stays null until the first call and
	 * is then kept for the life of the class. It therefore reflects the default locale at that
	 * first call, and later changes to the default locale don't replace it.
	 */
	private static ResourceBundle m_resourceBdl = null;

	/**
	 * Values are plain key strings: USAGE2 holds WSA0001 and USAGE1 holds WSA0002, so the digit in
	 * a name says nothing about key order. Constants declared without public, like this one, can
	 * be reached only from this package.
	 */
	static final String USAGE2 = "J2EE WSA0001";

	static final String USAGE1 = "J2EE WSA0002";

	/**
	 * Public constants can be passed in from other packages; the text behind this key asks for
	 * either dataSource or both dbUser and dbConnection.
	 */
	public static final String PORT_WSIF_SQL = "J2EE WSA0003";

	public static final String WSIF_BINDING_PORT = "J2EE WSA0004";

	public static final String SOAP_MULTI_PORT = "J2EE WSA0005";

	public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";

	public static final String PROXY_MULTI = "J2EE WSA0007";

	public static final String PACKAGE_NAME = "J2EE WSA0008";

	static final String OPTIONAL = "J2EE WSA0009";

	/**
	 * Differs from PORT_WSIF_SQL only in key and wording; both texts require either
	 * dbUser/dbConnection or dataSource, this one for the WSIF DB binding.
	 */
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
	 * Holds a key, not an empty string; its text reports an unexpected empty string at the
	 * argument position passed as the first parameter.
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
	 * Example: getString(PORT_NAME_UNIQUE, new Object[] {"p1"}) looks up key "J2EE WSA0055", whose
	 * text has one {0} slot inside quotes meant for "p1", the duplicated port name.
	 */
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
	 * This key and JNDI_REPLY_TUPLE_REQUIRED cover the two JMS location pairs: send queue plus
	 * send connection factory here, reply-to queue plus reply-to connection factory there.
	 */
	public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";

	public static final String OPTION_MULTIPLE = "J2EE WSA0068";

	public static final String UNKNOWN_OPTION = "J2EE WSA0069";

	/**
	 * USAGE, REQUIRE, OPTIONAL and VALUE_POSSIBLE point at short heading texts with no
	 * placeholders, so they can be looked up with an empty or unused argument array.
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

	public static final String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";

	public static final String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";

	public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";

	/**
	 * TIMEOUT_WITHOUT_SESSION, CALLSCOPE_CONFLICT_SESSION, CALLSCOPE_CONFLICT_TIMEOUT and
	 * IGNORE_RECOVERABLE name the texts for the session, timeout, callScope and recoverable
	 * combinations that the texts describe as conflicting or ignored.
	 */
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

	public static final String OPTION_DEPRECATED = "J2EE WSA0115";

	public static final String INVALID_URL = "J2EE WSA0116";

	public static final String ABORT_COMMAND = "J2EE WSA0117";

	public static final String GENERATING_WRAPPER = "J2EE WSA0118";

	public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";

	public static final String COMPILATION_FAILED = "J2EE WSA0120";

	/**
	 * The text for this key ends in a space after the colon and has no placeholder, so anything
	 * written after it is separated from the label by that space.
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

	public static final String INVALID_ARG_URI2 = "J2EE WSA0130";

	public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";

	public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

	static final Object[][] contents = { 
			{ "J2EE WSA0001", "waarbij de opdracht een van de volgende waarden kan hebben: {0}" },
			{ "J2EE WSA0002", "java -jar wsa.jar -<opdracht> -debug -help" },
			{ "J2EE WSA0003", "U moet ofwel dataSource, ofwel dbUser en dbConnection opgeven." },
			{ "J2EE WSA0004", "Kan WSIF-bindingen en poortspecifieke argumenten zoals {0} en {1} niet opgeven." },
			{ "J2EE WSA0005", "Kan meerdere SOAP-versies en poortspecifieke argumenten zoals {0} {1} en {2} niet opgeven." },
			{ "J2EE WSA0006", "Onbekende validatie-uitzondering." },
			{ "J2EE WSA0007", "Er is slechts \u00e9\u00e9n proxytag toegestaan voor een opdracht." },
			{ "J2EE WSA0008", "Ongeldige waarde voor argument {0}: \"{1}\"" },
			{ "J2EE WSA0009", "Optione(e)l(e) argument(en)" },
			{ "J2EE WSA0010", "dbUser/dbConnection \u00f3f dataSource moet worden opgegeven voor DB-binding van WSIF." },
			{ "J2EE WSA0011", "{0} of {1} moet worden opgegeven, maar niet beide." },
			{ "J2EE WSA0012", "Ongeldige URL opgegeven voor {0} : {1}" },
			{ "J2EE WSA0013", "De servletnaam {0} komt niet voor in web.xml." },
			{ "J2EE WSA0014", "{0} in poorttag wordt genegeerd." },
			{ "J2EE WSA0015", "Naamruimteprefix niet herkend: {0}" },
			{ "J2EE WSA0016", "Taak {0} ondersteunt <poorttype> niet als onderliggend element." },
			{ "J2EE WSA0017", "Weergave interne klasse wordt niet ondersteund: {0}" },
			{ "J2EE WSA0018", "Ontvangen" }, { "J2EE WSA0019", "Fout bij ontleden: {0}" },
			{ "J2EE WSA0020", "Klasse moet zijn opgenomen in package: {0}" },
			{ "J2EE WSA0021", "JNDI-naam mag niet NULL zijn voor EJB-poort van WSIF." },
			{ "J2EE WSA0022", "De opdracht ''{0}'' wordt niet ondersteund." },
			{ "J2EE WSA0023", "Wsa.jar is niet gevonden." },
			{ "J2EE WSA0024", "Fout bij ophalen van manifest uit wsa.jar:" },
			{ "J2EE WSA0025", "Klassenaam mag niet NULL zijn voor EJB-poort van WSIF." },
			{ "J2EE WSA0026",
					"Taak {0} ondersteunt niet <poort> \u00e9n <poorttype> als direct onderliggende elementen. Definieer tag <port> poort als onderliggend element van  tag <poorttype> of verwijder tag <poorttype>." },
			{ "J2EE WSA0027", "Fout bij compileren van EJB-wrapperklassen." },
			{ "J2EE WSA0028", "U kunt niet meer dan \u00e9\u00e9n WSIF-vlag hebben." },
			{ "J2EE WSA0029", "Argument {0} moet de waarde ''true'' of ''false'' hebben." },
			{ "J2EE WSA0030", "Er is slechts \u00e9\u00e9n schema toegestaan." },
			{ "J2EE WSA0031", "Taak {0} ondersteunt <poort> niet als onderliggend element." },
			{ "J2EE WSA0032", "JNDI-naam van EJB moet worden opgegeven voor EJB-binding van WSIF" },
			{ "J2EE WSA0033", "WSDL-validatie is mislukt. {0}" },
			{ "J2EE WSA0034", "Mogelijke waarden:" },
			{ "J2EE WSA0035", "Ongeldige waarde voor het argument \"{0}\"" },
			{ "J2EE WSA0036", "Ongeldige WSDL: {0}" },
			{ "J2EE WSA0037",
					"Er zijn geen geannoteerde methoden gevonden. Elke niet-statische, niet-definitieve openbare methode wordt weergegeven als een WSDL-bewerking." },
			{ "J2EE WSA0038", "Probeer het opnieuw met een kortere opdrachtregel." },
			{ "J2EE WSA0039",
					"Er is een uitzondering opgetreden tijdens het compileren (zorg ervoor dat het pad ''javac'' bevat): {0}." },
			{ "J2EE WSA0040", "De opgegeven directory {0} bestaat niet." },
			{ "J2EE WSA0041",
					"{0} kan niet worden opgegeven als een optie voor een taak in combinatie met tag <poorttype>." },
			{ "J2EE WSA0042",
					"De tag <poorttype> moet een onderliggende tag <poort> met een URI hebben als er meerdere poorten zijn." },
			{ "J2EE WSA0043", "Documentindeling voor gecodeerde berichten wordt niet ondersteund." },
			{ "J2EE WSA0044", "Onverwachte lege string op argumentpositie {0}" },
			{ "J2EE WSA0045", "De naam van de implementatieklasse moet worden opgegeven voor WSIF-bindingen." },
			{ "J2EE WSA0046", "Gebruikersklassepad is {0}" }, { "J2EE WSA0047", "Fout bij aanmaken van EJB-poort." },
			{ "J2EE WSA0048", "De opties [{0}] en [{1}] mogen niet naar dezelfde directory verwijzen." },
			{ "J2EE WSA0049",
					"De tag <poort> kan niet worden opgegeven als de SOAP-versie '1.1,1.2' is. Gebruik \u00e9\u00e9n SOAP-versie of geef voor elke tag <poort> een SOAP-versie op." },
			{ "J2EE WSA0050", "U kunt niet meerdere SOAP-versies opgeven in een tag <poort>." },
			{ "J2EE WSA0051", "Compileeropdracht is {0}" },
			{ "J2EE WSA0052", "Interne fout: argumentnaam niet gevonden ''{0}''" },
			{ "J2EE WSA0053",
					"Ongeldige bestandsnaam: \"{0}\" opgegeven voor {1}. Er moet een bestand (en geen directory) worden opgegeven." },
			{ "J2EE WSA0054",
					"Het argument {0} wordt genegeerd omdat dat alleen wordt gebruikt als het argument {1} is opgegeven." },
			{ "J2EE WSA0055", "Dubbele poortnaam gevonden: \"{0}\". Geef voor elke poort een unieke naam op." },
			{ "J2EE WSA0056", "Java-bestand niet gevonden: {0}" },
			{ "J2EE WSA0057",
					"De WSDL bevat een combinatie van document- en RPC-stijlen. De gegenereerde WSDL moet worden gecorrigeerd voor een juiste werking ervan." },
			{ "J2EE WSA0058", "Als er meerdere poorten zijn opgegeven, moet elke poort een andere naam hebben." },
			{ "J2EE WSA0059", "JNDI-naam van EJB en klassenaam moeten worden opgegeven voor EJB-binding van WSIF" },
			{ "J2EE WSA0060", "Er moet alleen een timeout worden ingesteld voor het sessiebereik." },
			{ "J2EE WSA0061", "Het argument {0} moet een directory zijn en het bestand {1} bestaat al." },
			{ "J2EE WSA0062", "Het opgegeven bestand [{0}] is geen geldig bestand." },
			{ "J2EE WSA0063", "Validatiefout: {0}" }, { "J2EE WSA0064", "Er moet een waarde voor {0} worden opgegeven." },
			{ "J2EE WSA0065", "Klassenaam mag niet NULL zijn voor Java-poort van WSIF" }, { "J2EE WSA0066", "Fout: {0}" },
			{ "J2EE WSA0067",
					"Voor JMS-transport zijn zowel sendQueueLocation als sendConnectionFactoryLocation vereist." },
			{ "J2EE WSA0068", "Het argument {0} mag niet meermaals worden opgegeven." },
			{ "J2EE WSA0069", "Onbekend argument: {0}" }, { "J2EE WSA0070", "Gebruik:" },
			{ "J2EE WSA0071", "Er is een uitzondering opgetreden tijdens het compileren." },
			{ "J2EE WSA0072", "Verplicht(e) argument(en)" },
			{ "J2EE WSA0073", "{0} {1} negeren niet-herkende tag ''{2}'' van klasse: {3}" },
			{ "J2EE WSA0074", "De statische methode [{0}] kan niet worden weergegeven als een webservicebewerking." },
			{ "J2EE WSA0075", "Overbelaste methoden worden niet ondersteund. Foutieve methode: {0}" },
			{ "J2EE WSA0076", "Kan de volgende resource niet kopi\u00ebren: {0}" },
			{ "J2EE WSA0077", "Aangetroffen WSDL-validatie-uitzondering: {0}" },
			{ "J2EE WSA0078", "Een proxytag kan niet worden gecombineerd met het argument {0}." },
			{ "J2EE WSA0079", "Dubbele bindingsnaam gevonden: \"{0}\". Geef voor elke binding een unieke naam op." },
			{ "J2EE WSA0080",
					"Voor JMS-transport zijn zowel replyToQueueLocation als replyToConnectionFactoryLocation vereist." },
			{ "J2EE WSA0081", "Deze proxytag wordt niet ondersteund door de opdracht {0}." },
			{ "J2EE WSA0082", "Het argument ddFileName moet worden opgegeven als genQos 'true' is." },
			{ "J2EE WSA0083", "Als er een timeout is ingesteld, kan 'session' niet 'false' zijn." },
			{ "J2EE WSA0084", "Als callScope is ingesteld, kan 'session' niet 'true' zijn." },
			{ "J2EE WSA0085", "Als callScope is ingesteld, kan er geen timeout worden ingesteld." },
			{ "J2EE WSA0086", "Het argument 'recoverable' wordt genegeerd omdat 'session' de waarde 'false' heeft." },
			{ "J2EE WSA0087", "Fout bij genereren van proxy: {0}" },
			{ "J2EE WSA0088", "Ongeldige initialisatieparameter: {0}. Naam en waarde worden gescheiden door \"{1}\"." },
			{ "J2EE WSA0089", "SOAPMessageHandler.name is vereist: {0}" },
			{ "J2EE WSA0090", "SOAPMessageHandler.className is vereist: {0}" },
			{ "J2EE WSA0091", "Niet-herkend label ''{0}'' van veld {1} wordt genegeerd." },
			{ "J2EE WSA0092", "Implementatieklasse {0} kan niet worden geladen. Controleer het klassenpad." },
			{ "J2EE WSA0093",
					"De WSDL {0} bevat meerdere service-elementen en serviceName is niet opgegeven. De service wordt met de naam {1} verwerkt." },
			{ "J2EE WSA0094", "De packagenaam wordt ingesteld op de standaardnaam {0}." },
			{ "J2EE WSA0095", "Ongeldig teken \"{0}\" gevonden in de waarde van de optie [{1}]: {2}" },
			{ "J2EE WSA0096", "Fout bij kopi\u00ebren van afhankelijkheid \"{0}\" naar \"{1}\": {2}" },
			{ "J2EE WSA0097",
					"Kan geen betekenisvolle context genereren voor WAR-bestand \"{0}\". Negeer deze invoer." },
			{ "J2EE WSA0098",
					"Er zijn meerdere WAR-bestanden gevonden in EAR-parkeerdirectory {0}. Genereer context op basis van elke WAR-bestandsnaam." },
			{ "J2EE WSA0099", "Element <service> niet gevonden in WSDL." },
			{ "J2EE WSA0100", "Het bestand {0} bestaat niet." },
			{ "J2EE WSA0101", "In web.xml of oracle-webservices.xml is geen service gevonden met de URI {0}." },
			{ "J2EE WSA0102",
					"Er is een ongeldige Java-bronbestandsnaam (\"{0}\") opgegeven voor \"{1}\". Een Java-bronbestand moet de extensie \".java\" hebben." },
			{ "J2EE WSA0103",
					"Kopieer tools.jar (in de directory <java_home>/lib) naar de directory webservices/lib en probeer het opnieuw." },
			{ "J2EE WSA0104", "Fout: het XML-configuratiebestand bevat een onjuist of leeg element." },
			{ "J2EE WSA0105", "Onvoldoende argumenten" },
			{ "J2EE WSA0106", "er is geen bestand met de naam 'config.xml' gevonden in de uitvoerdirectory." },
			{ "J2EE WSA0107", "{0} bestaat niet." },
			{ "J2EE WSA0108", "Interne fout: niet precies \u00e9\u00e9n modustag gevonden in configuratiebestand {0}." },
			{ "J2EE WSA0109", "Interne fout: niet precies \u00e9\u00e9n optietag gevonden in configuratiebestand {0}." },
			{ "J2EE WSA0110", "Interne fout: opdrachtregelconfiguratiebestand {0} kan niet worden geladen." },
			{ "J2EE WSA0111", "Interne fout bij ontleden van opdrachtregelconfiguratiebestand {0}" },
			{ "J2EE WSA0112", "Interne fout: standaardwaarde niet in opgegeven opsomming: {0}" },
			{ "J2EE WSA0113", "Interne fout: optie {0}, waarnaar wordt verwezen door modus {1}, bestaat niet." },
			{ "J2EE WSA0114", "Waarschuwing: ongeldige Stateful-configuratie {0}" },
			{ "J2EE WSA0115", "{0} is niet meer geldig. Gebruik de locatie {0}." },
			{ "J2EE WSA0116", "Ongeldige endpointAddress-URL {0} wordt genegeerd." },
			{ "J2EE WSA0117", "De opdracht {0} wordt afgebroken." },
			{ "J2EE WSA0118", "Wrapper wordt gegenereerd voor {0} ----> {1}" },
			{ "J2EE WSA0119", "Interfaceklasse {0} is niet gevonden." },
			{ "J2EE WSA0120", "Compilatie is mislukt." }, { "J2EE WSA0121", "Standaardwaarde: " },
			{ "J2EE WSA0122", "I/O-uitzondering bij genereren wrapperklassen. {0}" },
			{ "J2EE WSA0123", "Uitzondering bij genereren wrapperklassen. {0}" },
			{ "J2EE WSA0124", "Invoer- of uitvoerdirectory''s zijn niet opgegeven. {0}" },
			{ "J2EE WSA0125", "dataBinding=false wordt niet ondersteund door RPC-gecodeerde webservices." },
			{ "J2EE WSA0126", "Er is geen servicedefinitie gevonden in WSDL." },
			{ "J2EE WSA0127", "Fout: bestand kan niet worden geladen: {0}" },
			{ "J2EE WSA0128",
					"Abstracte WSDL kan niet worden verwerkt. Voeg <binding>- en<service>-elementen aan de WSDL toe." },
			{ "J2EE WSA0129", "Ongeldige waarde relatieve URI: \"{0}\" is opgegeven voor optie [{1}]." },
			{ "J2EE WSA0130", "De waarde van optie [{1}], \"{0}\", moet niet absoluut zijn, maar relatief." },
			{ "J2EE WSA0131", "De niet-ondersteunde poort met de naam {0} is uit de gegenereerde WSDL verwijderd." },
			{ "J2EE WSA0132", "De service met de naam {0} is uit de ingepakte WSDL verwijderd." } };

	/**
	 * Returns the shared static table itself, not a copy, so the base class reads the same rows
	 * every time this bundle is asked for its contents.
	 */
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Resolves the cached bundle, creating it on the first call, and delegates to the
	 * three-argument getString. resId should be one of the key constants above, and params
	 * supplies the values for the numbered slots in that key's text.
	 */
	public static String getString(String resId, Object[] params) {
		// The bundle is built only when the field is still null, so the class lookup and bundle
		// resolution run at most once per loaded class under sequential use.
		if (m_resourceBdl == null) {
			// The ternary loads the base class once and stores it in assemblerMessageBundleClass,
			// and getName turns it into the fully qualified base name. getBundle then searches
			// variants for the default locale, such as the _nl class for Dutch, and falls back to
			// the base bundle. It throws MissingResourceException if none can be found.
			m_resourceBdl = ResourceBundle.getBundle((assemblerMessageBundleClass == null
					? (assemblerMessageBundleClass = loadClass("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle"))
					: assemblerMessageBundleClass).getName());
		}
		// Hands the resolved bundle, the key and the argument array unchanged to the
		// three-argument getString inherited from or shared with BaseMessageBundle.
		return getString(m_resourceBdl, resId, params);
	}

	/**
	 * Cache for the base bundle class, filled by getString on its first call. Being a static
	 * reference field, it starts as null, so declaring it after the method that reads it makes no
	 * difference.
	 */
	static Class assemblerMessageBundleClass;

	/**
	 * Loads the named class, rethrowing a missing class as a NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		// Class.forName throws the checked ClassNotFoundException. Turning it into an unchecked
		// error lets getString call this method inside a ternary expression without declaring or
		// catching anything.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// NoClassDefFoundError has no constructor that takes a cause, so the error is built
			// empty and the cause is attached afterwards.
			NoClassDefFoundError e = new NoClassDefFoundError();
			// Keeps the original ClassNotFoundException as the cause, so its message naming the
			// class stays visible in the stack trace.
			e.initCause(cnfe);
			throw e;
		}
	}
}
