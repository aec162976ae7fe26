/*
 * Holds the Norwegian texts for the assembler's numbered message keys. Each String constant names
 * one key of the form "J2EE WSA" plus four digits, and each row in contents pairs a key with its
 * text, which often holds numbered placeholders such as {0}. Callers pass a constant and an
 * argument array to the static getString. It loads the bundle family named after
 * AssemblerMessageBundle once, keeps it in a static field and hands the lookup to
 * BaseMessageBundle. Constants and rows must stay in step, since a constant whose key has no row
 * gets no text from this table.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * For ResourceBundle.getBundle to reach this table through the base name AssemblerMessageBundle,
 * the class name must stay as that base name plus the _no suffix, which is the candidate name
 * getBundle builds for a locale whose language is no.
 */
public class AssemblerMessageBundle_no extends BaseMessageBundle {
  /**
   * The cached bundle is shared by every call to getString and stays null until the first
   * successful load. Because it is static and set only once, a later change of the default locale
   * does not change which bundle getString reads.
   */
  private static ResourceBundle m_resourceBdl = null;

  /**
   * Returns the static contents array itself, not a copy. Each row is a two-element array with the
   * key first and the text second, so a change made through the returned array is seen by every
   * reader.
   */
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Looks up resId, which is expected to be one of the key constants below, and hands params
   * unchanged to BaseMessageBundle.getString together with the bundle and key. For example,
   * getString(URL_INVALID, new Object[]{"endpointAddress", "x"}) asks for key "J2EE WSA0012",
   * whose text here has the two placeholders {0} and {1}.
   */
  public static String getString(String resId, Object[] params) {
    // The bundle is loaded lazily on first use. If getBundle throws MissingResourceException, the
    // field stays null and the next call tries the load again.
    if (m_resourceBdl == null) {
      m_resourceBdl =
              ResourceBundle.getBundle(AssemblerMessageBundle.class.getName());
    }
    // The bundle used here is the one getBundle chose for the JVM default locale under the base
    // name of AssemblerMessageBundle, not necessarily this class. On a JVM whose default locale is
    // not Norwegian, the texts come from another variant or from the base bundle.
    return BaseMessageBundle.getString(m_resourceBdl, resId, params);
  }

  /**
   * Takes the first key, whose text has one placeholder {0} for the list of possible commands.
   * Like several keys below, it has no public modifier, so only code in this package can name it.
   */
  static final String USAGE2 = "J2EE WSA0001";
  /**
   * The text for this key is a command-line template with no placeholders, so it needs no entries
   * in params.
   */
  static final String USAGE1 = "J2EE WSA0002";
  /**
   * The text for this key names dataSource, dbUser and dbConnection literally and has no
   * placeholders.
   */
  public static final String PORT_WSIF_SQL = "J2EE WSA0003";
  /**
   * The text has {0} and {1}, so the caller supplies two argument names.
   */
  public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
  /**
   * The text uses three placeholders, {0} to {2}, one more than WSIF_BINDING_PORT.
   */
  public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
  public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
  public static final String PROXY_MULTI = "J2EE WSA0007";
  public static final String PACKAGE_NAME = "J2EE WSA0008";
  /**
   * This key, along with USAGE and REQUIRE, is package-private and holds a heading for usage
   * output (optional arguments, usage, required arguments) with no placeholder.
   */
  static final String OPTIONAL = "J2EE WSA0009";
  public static final String WSIF_SQL = "J2EE WSA0010";
  public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
  /**
   * In the text, {0} is the option name and {1} is the rejected URL, in that order.
   */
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
   * The text has one placeholder, {0}, for the command name.
   */
  public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";
  public static final String NO_WSAJAR = "J2EE WSA0023";
  public static final String WSAJAR_MANIFEST = "J2EE WSA0024";
  public static final String PORT_WSIF_EJB = "J2EE WSA0025";
  public static final String TASK_PORTTYPE = "J2EE WSA0026";
  static final String EJB_COMPILE = "J2EE WSA0027";
  public static final String WSIF_FLAGS = "J2EE WSA0028";
  /**
   * The text requires the argument {0} to have the value "sann" or "usann", the Norwegian words
   * for true and false.
   */
  public static final String OPTION_BOOLEAN = "J2EE WSA0029";
  public static final String SCHEMA_ONE = "J2EE WSA0030";
  public static final String TASK_PORT = "J2EE WSA0031";
  public static final String WSIF_EJB2 = "J2EE WSA0032";
  static final String WSDL_VALIDATION = "J2EE WSA0033";
  static final String VALUE_POSSIBLE = "J2EE WSA0034";
  public static final String OPTION_INVALID = "J2EE WSA0035";
  /**
   * The whole WSDL problem is passed in as the single placeholder {0}.
   */
  public static final String INVALID_WSDL = "J2EE WSA0036";
  static final String NO_ANNOMETHOD = "J2EE WSA0037";
  static final String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";
  static final String COMPILE_ERROR = "J2EE WSA0039";
  /**
   * The text has one placeholder, {0}, which carries the path of the file or directory that does
   * not exist.
   */
  public static final String FILE_NOT_EXIST = "J2EE WSA0040";
  public static final String TASK_OPTION = "J2EE WSA0041";
  public static final String PORTTYPE_PORT = "J2EE WSA0042";
  public static final String MESSAGE_FORMAT = "J2EE WSA0043";
  /**
   * The text for key "J2EE WSA0044" reports an unexpected empty string at the argument position
   * given as {0}.
   */
  public static final String EMPTY_STRING = "J2EE WSA0044";
  public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";
  static final String USER_CLASSPATH = "J2EE WSA0046";
  static final String EJB_PORT = "J2EE WSA0047";
  /**
   * {0} and {1} are the two option names that must not point at the same directory.
   */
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
  /**
   * The text has no placeholder. It states that every port needs a name when several ports are
   * given.
   */
  public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";
  public static final String WSIF_EJB = "J2EE WSA0059";
  static final String TIMEOUT_SCOPE = "J2EE WSA0060";
  public static final String DIR_INVALID = "J2EE WSA0061";
  public static final String FILE_INVALID2 = "J2EE WSA0062";
  public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";
  public static final String OPTION_MISSING = "J2EE WSA0064";
  public static final String PORT_WSIF = "J2EE WSA0065";
  /**
   * The text wraps its one argument after the word "Feil:".
   */
  static final String ERROR = "J2EE WSA0066";
  /**
   * The text names sendQueueLocation and sendConnectionFactoryLocation literally and takes no
   * arguments. JNDI_REPLY_TUPLE_REQUIRED is its counterpart for the replyTo pair.
   */
  public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
  public static final String OPTION_MULTIPLE = "J2EE WSA0068";
  public static final String UNKNOWN_OPTION = "J2EE WSA0069";
  static final String USAGE = "J2EE WSA0070";
  static final String COMPILE_EXP = "J2EE WSA0071";
  static final String REQUIRE = "J2EE WSA0072";
  /**
   * This key takes four placeholders, {0} to {3}, where the last is the class in which the unknown
   * tag was found. No other text in this table uses more placeholders.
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
  /**
   * The text names the arguments ddFileName and genQos literally and takes no arguments.
   */
  public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
  /**
   * This key and the two after it state rules that link the session, timeout and callScope
   * arguments. None of the three texts has a placeholder.
   */
  public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
  public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
  public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
  public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";
  public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";
  /**
   * {0} is the rejected initParam and {1} is the separator expected between its name and value.
   */
  public static final String INVALID_INITPARAM = "J2EE WSA0088";
  public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
  public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
  public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
  public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
  /**
   * {0} is the WSDL name and {1} is the service name chosen when serviceName is not given.
   */
  public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
  public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
  public static final String INVALID_NAME = "J2EE WSA0095";
  /**
   * The text has three placeholders: {0} is the dependency, {1} is the target and {2} is the
   * error.
   */
  public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
  public static final String IGNORE_WARFILE = "J2EE WSA0097";
  public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
  public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
  public static final String FILE_NOT_FOUND = "J2EE WSA0100";
  public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
  public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";
  public static final String COPY_TOOLS_JAR = "J2EE WSA0103";
  public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";
  /**
   * The text has no placeholder. It names the config.xml file expected in the run directory.
   */
  public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
  public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";

  /**
   * In the text, {0} is followed by two spaces before the rest of the sentence.
   */
  public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";

  /**
   * This key and the next four start their texts with "Intern feil", marking internal errors met
   * while reading the command-line configuration file passed as {0}. INVALID_OPTION also takes the
   * mode name as {1}.
   */
  public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";

  public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";

  public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";

  public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";

  public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";

  public static final String INVALID_OPTION = "J2EE WSA0113";

  public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";

  /**
   * The text refers to {0} twice, so one argument fills both spots.
   */
  public static final String OPTION_DEPRECATED = "J2EE WSA0115";

  public static final String INVALID_URL = "J2EE WSA0116";

  public static final String ABORT_COMMAND = "J2EE WSA0117";

  /**
   * The text shows {0} and {1} joined by an arrow made of dashes. {0} is the source of the wrapper
   * and {1} is its output.
   */
  public static final String GENERATING_WRAPPER = "J2EE WSA0118";

  public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";

  public static final String COMPILATION_FAILED = "J2EE WSA0120";

  public static final String VALUE_DEFAULT = "J2EE WSA0121";

  public static final String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";

  public static final String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";

  public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";

  /**
   * The text names dataBinding=false literally and takes no arguments.
   */
  public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
  public static final String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
  public static final String ERROR_LOADING_CLASS = "J2EE WSA0127";
  public static final String ABSTRACT_WSDL = "J2EE WSA0128";
  public static final String INVALID_ARG_URI = "J2EE WSA0129";
  /**
   * This text places {1} before {0}, but placeholders are matched by index and not by position. So
   * params[0] is the value and params[1] is the option name, the same order as INVALID_ARG_URI,
   * where {0} comes first.
   */
  public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
  public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
  public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
  static final Object[][] contents = {
    {
      "J2EE WSA0001",
      "der kommandoen kan v\u00e6re enten: {0}"
    },
    {
      "J2EE WSA0002",
      "java -jar wsa.jar -<command> -debug -help"
    },
    {
      "J2EE WSA0003",
      "Krever enten dataSource eller b\u00e5de dbUser og dbConnection"
    },
    {
      "J2EE WSA0004",
      "Kan ikke angi wsif-bindinger og portspesifikke argumenter som {0} og {1}"
    },
    {
      "J2EE WSA0005",
      "Kan ikke angi flere soap-versjoner og portspesifikke argumenter som {0}, {1} og {2}"
    },
    {
      "J2EE WSA0006",
      "Ukjent valideringsunntak."
    },
    {
      "J2EE WSA0007",
      "Bare \u00e9n forekomst av en proxy-kode er tillatt for en kommando."
    },
    {
      "J2EE WSA0008",
      "Ugyldig verdi for argumentet {0}: {1}"
    },
    {
      "J2EE WSA0009",
      "Valgfrie argumenter"
    },
    {
      "J2EE WSA0010",
      "dbUser/dbConnection eller dataSource m\u00e5 angis for WSIF DB-binding"
    },
    {
      "J2EE WSA0011",
      "Enten {0} eller {1} m\u00e5 angis."
    },
    {
      "J2EE WSA0012",
      "Ugyldig URL angitt for {0} : {1}"
    },
    {
      "J2EE WSA0013",
      "Servletnavnet {0} finnes ikke i web.xml."
    },
    {
      "J2EE WSA0014",
      "Ignorerer {0} i portkode."
    },
    {
      "J2EE WSA0015",
      "Ukjent prefiks for navneomr\u00e5de: {0}"
    },
    {
      "J2EE WSA0016",
      "Oppgaven {0} st\u00f8tter ikke <portType> som et underordnet element."
    },
    {
      "J2EE WSA0017",
      "Visning av den indre klassemetoden st\u00f8ttes ikke: {0}"
    },
    {
      "J2EE WSA0018",
      "Mottatt"
    },
    {
      "J2EE WSA0019",
      "Feil ved analyse: {0}"
    },
    {
      "J2EE WSA0020",
      "Klasse m\u00e5 v\u00e6re i pakken: {0}"
    },
    {
      "J2EE WSA0021",
      "Jndi-navnet skal ikke v\u00e6re null for WSIF Ejb-porten."
    },
    {
      "J2EE WSA0022",
      "Kommandoen {0} st\u00f8ttes ikke"
    },
    {
      "J2EE WSA0023",
      "Finner ikke wsa.jar."
    },
    {
      "J2EE WSA0024",
      "Feil ved henting av manifest fra wsa.jar:"
    },
    {
      "J2EE WSA0025",
      "Klassenavnet skal ikke v\u00e6re null for WSIF Ejb-porten."
    },
    {
      "J2EE WSA0026",
      "Oppgaven {0} st\u00f8tter ikke b\u00e5de <port> og <portType> som direkte underordnede elementer samtidig. Du m\u00e5 gj\u00f8re <port>-koden til et underordnet element for <portType>-koden eller fjerne <portType>-koden."
    },
    {
      "J2EE WSA0027",
      "Feil ved kompilering av ejb-innpakkerklasser."
    },
    {
      "J2EE WSA0028",
      "Du kan ikke ha mer enn ett wsif-flagg"
    },
    {
      "J2EE WSA0029",
      "Argumentet {0} m\u00e5 ha verdien sann eller usann"
    },
    {
      "J2EE WSA0030",
      "Bare ett skjema er tillatt"
    },
    {
      "J2EE WSA0031",
      "Oppgaven {0} st\u00f8tter ikke <port> som et underordnet element"
    },
    {
      "J2EE WSA0032",
      "EJB Jndi-navn b\u00f8r angis for WSIF EJB-binding"
    },
    {
      "J2EE WSA0033",
      "WSDL-validering mislyktes. {0}"
    },
    {
      "J2EE WSA0034",
      "Mulige verdier:"
    },
    {
      "J2EE WSA0035",
      "Ugyldig verdi for argumentet {0}."
    },
    {
      "J2EE WSA0036",
      "Ugyldig WSDL: {0}"
    },
    {
      "J2EE WSA0037",
      "Finner ingen merkede metoder, viser alle ikke-statiske, ikke-endelige fellesmetoder som en WSDL-operasjon."
    },
    {
      "J2EE WSA0038",
      "Pr\u00f8ver \u00e5 kompilere p\u00e5 nytt med kortere kommandolinje."
    },
    {
      "J2EE WSA0039",
      "Det oppstod et unntak under kompileringen (kontroller at javac er i banen): {0}."
    },
    {
      "J2EE WSA0040",
      "Den angitte filen/katalogen {0} finnes ikke."
    },
    {
      "J2EE WSA0041",
      "Kan ikke angi {0} som et alternativ for en oppgave og ogs\u00e5 ha en <portType>-kode."
    },
    {
      "J2EE WSA0042",
      "<portType>-koden m\u00e5 ha en underordnet <port>-kode som angir en uri hvis det finnes flere porter."
    },
    {
      "J2EE WSA0043",
      "Dokumentkodet meldingsformat st\u00f8ttes ikke."
    },
    {
      "J2EE WSA0044",
      "Uventet tom streng ved argumentposisjonen {0}"
    },
    {
      "J2EE WSA0045",
      "Implementeringsklassenavn b\u00f8r angis for WSIF-bindinger"
    },
    {
      "J2EE WSA0046",
      "Brukerens klassebane er {0}"
    },
    {
      "J2EE WSA0047",
      "Feil ved oppretting av ejb-port."
    },
    {
      "J2EE WSA0048",
      "Alternativ [{0}] og [{1}] kan ikke peke til samme katalog."
    },
    {
      "J2EE WSA0049",
      "En <port>-kode kan ikke angis hvis soap-versjonen er 1.1,1.2. Bruk enten en enkelt soap-versjon eller angi en soap-versjon for hver <port>."
    },
    {
      "J2EE WSA0050",
      "Kan ikke angi flere soap-versjoner i en <port>-kode."
    },
    {
      "J2EE WSA0051",
      "Kompileringskommandoen er {0}"
    },
    {
      "J2EE WSA0052",
      "Intern feil: Finner ikke argumentnavnet {0}"
    },
    {
      "J2EE WSA0053",
      "Ugyldig filnavn: {0} er angitt for {1}. Det m\u00e5 angis en fil, ikke en katalog."
    },
    {
      "J2EE WSA0054",
      "Argumentet {0} ignoreres fordi det bare brukes n\u00e5r argumentet {1} angis"
    },
    {
      "J2EE WSA0055",
      "Finner duplikat portnavn {0}. Endre alle portnavn til unike verdier."
    },
    {
      "J2EE WSA0056",
      "Finner ikke Java-filen: {0}"
    },
    {
      "J2EE WSA0057",
      "Wsdl inneholder en blanding av dokument- og rpc-stiler. Den genererte wsdl-en m\u00e5 endres f\u00f8r den kan fungere p\u00e5 riktig m\u00e5te."
    },
    {
      "J2EE WSA0058",
      "Hver port m\u00e5 ha et navn hvis det er angitt flere porter."
    },
    {
      "J2EE WSA0059",
      "EJB Jndi-navn og klassenavn b\u00f8r angis for WSIF EJB-binding"
    },
    {
      "J2EE WSA0060",
      "Tidsavbrudd b\u00f8r bare angis for \u00f8ktomfanget."
    },
    {
      "J2EE WSA0061",
      "Argumentet {0} m\u00e5 v\u00e6re en katalog, og {1} finnes allerede som en fil."
    },
    {
      "J2EE WSA0062",
      "Den angitte filen [{0}] er ikke en gyldig fil."
    },
    {
      "J2EE WSA0063",
      "Valideringsfeil: {0}"
    },
    {
      "J2EE WSA0064",
      "M\u00e5 angi en verdi for {0}"
    },
    {
      "J2EE WSA0065",
      "Klassenavn skal ikke v\u00e6re null for WSIF Java-porten."
    },
    {
      "J2EE WSA0066",
      "Feil: {0}"
    },
    {
      "J2EE WSA0067",
      "B\u00e5de sendQueueLocation og sendConnectionFactoryLocation er n\u00f8dvendige for jms-transport."
    },
    {
      "J2EE WSA0068",
      "Argumentet {0} kan ikke angis flere ganger"
    },
    {
      "J2EE WSA0069",
      "Ukjent argument: {0}"
    },
    {
      "J2EE WSA0070",
      "Bruk:"
    },
    {
      "J2EE WSA0071",
      "Unntak ved kompilering"
    },
    {
      "J2EE WSA0072",
      "N\u00f8dvendige argumenter"
    },
    {
      "J2EE WSA0073",
      "{0} {1} ignorerer ukjent kode {2} i klassen: {3}"
    },
    {
      "J2EE WSA0074",
      "statisk metode [{0}] kan ikke vises som en Web-tjenesteoperasjon."
    },
    {
      "J2EE WSA0075",
      "Overlastede metoder st\u00f8ttes ikke. Feilaktig metode: {0}"
    },
    {
      "J2EE WSA0076",
      "Kan ikke kopiere ressursen: {0}"
    },
    {
      "J2EE WSA0077",
      "WSDL-valideringsunntak fanget opp: {0}"
    },
    {
      "J2EE WSA0078",
      "Kan ikke ha proxy-kode og {0} argument samtidig."
    },
    {
      "J2EE WSA0079",
      "Finner duplikat bindingsnavn {0}. Endre alle bindingsnavn til unike verdier."
    },
    {
      "J2EE WSA0080",
      "B\u00e5de replyToQueueLocation og replyToConnectionFactoryLocation er n\u00f8dvendige for jms-transport."
    },
    {
      "J2EE WSA0081",
      "Kommandoen {0} st\u00f8tter ikke proxy-koden."
    },
    {
      "J2EE WSA0082",
      "Argumentet ddFileName m\u00e5 angis n\u00e5r genQos er lik sann"
    },
    {
      "J2EE WSA0083",
      "N\u00e5r tidsavbrudd er angitt, kan ikke \u00f8kten v\u00e6re usann"
    },
    {
      "J2EE WSA0084",
      "N\u00e5r callScope er angitt, kan ikke \u00f8kten v\u00e6re sann"
    },
    {
      "J2EE WSA0085",
      "N\u00e5r callScope er angitt, kan ikke tidsavbrudd v\u00e6re angitt"
    },
    {
      "J2EE WSA0086",
      "Gjenopprettbart argument ignoreres fordi \u00f8kten er usann"
    },
    {
      "J2EE WSA0087",
      "Feil ved generering av proxy: {0}"
    },
    {
      "J2EE WSA0088",
      "Ugyldig initParam: {0}. Navn og verdi er atskilt av {1}"
    },
    {
      "J2EE WSA0089",
      "SOAPMessageHandler.name er n\u00f8dvendig: {0}"
    },
    {
      "J2EE WSA0090",
      "SOAPMessageHandler.className er n\u00f8dvendig: {0}"
    },
    {
      "J2EE WSA0091",
      "Ignorer ukjent kode {0} for feltet {1}"
    },
    {
      "J2EE WSA0092",
      "Implementeringsklassen {0} kan ikke lastes. Bekreft at klassebanen er riktig"
    },
    {
      "J2EE WSA0093",
      "WSDL-en {0} inneholder flere tjenesteelementer, og serviceName er ikke angitt, behandler tjenesten med navnet {1}."
    },
    {
      "J2EE WSA0094",
      "Bruker standard pakkenavn {0}"
    },
    {
      "J2EE WSA0095",
      "Fant ugyldig tegn {0} i verdien for valget [{1}]: {2}"
    },
    {
      "J2EE WSA0096",
      "Feil ved kopiering av avhengighet {0} til {1}: {2}"
    },
    {
      "J2EE WSA0097",
      "Kan ikke generere meningsfull kontekst for WAR-filen {0}, ignorer denne oppf\u00f8ringen"
    },
    {
      "J2EE WSA0098",
      "Det ble funnet flere WAR-filer i EAR-fordelingskatalogen {0}. Generer kontekst basert p\u00e5 hvert WAR-filnavn."
    },
    {
      "J2EE WSA0099",
      "Fant ikke <service>-element i WSDL."
    },
    {
      "J2EE WSA0100",
      "Filen {0} finnes ikke."
    },
    {
      "J2EE WSA0101",
      "Finner ikke tjenesten med URI-en for {0} i web.xml eller oracle-webservices.xml"
    },
    {
      "J2EE WSA0102",
      "Ugyldig Java-kildefilnavn: {0} angitt for {1}. En Java-kildefil m\u00e5 ha filtypen JAVA."
    },
    {
      "J2EE WSA0103",
      "Kopier tools.jar (fra <java_home>/lib directory) til katalogen webservices/lib og pr\u00f8v p\u00e5 nytt"
    },
    {
      "J2EE WSA0104",
      "Feil: XML-konfigurasjonsfilen inneholder uriktig eller tomt element."
    },
    {
      "J2EE WSA0105",
      "Utilstrekkelige argumenter"
    },
    {
      "J2EE WSA0106",
      "Finner ikke en fil kalt config.xml i kj\u00f8ringskatalogen"
    },
    {
      "J2EE WSA0107",
      "{0}  finnes ikke."
    },
    {
      "J2EE WSA0108",
      "Intern feil: fant ikke n\u00f8yaktig ett modusmerke i konfigurasjonsfilen {0}"
    },
    {
      "J2EE WSA0109",
      "Intern feil: fant ikke n\u00f8yaktig \u00e9n alternativkode i konfigurasjonsfilen {0}"
    },
    {
      "J2EE WSA0110",
      "Intern feil: kan ikke laste konfigurasjonsfilen {0} for kommandolinjen"
    },
    {
      "J2EE WSA0111",
      "Intern feil: ved analyse av konfigurasjonsfilen {0} for kommandolinjen"
    },
    {
      "J2EE WSA0112",
      "Intern feil: standardverdi ikke angitt i nummerering: {0}"
    },
    {
      "J2EE WSA0113",
      "Intern feil: Valget {0} som refereres av modusen {1}, finnes ikke"
    },
    {
      "J2EE WSA0114",
      "Advarsel ugyldig stateful-konfigurasjon {0}"
    },
    {
      "J2EE WSA0115",
      "{0} frar\u00e5des, bruk {0}-plassering i stedet"
    },
    {
      "J2EE WSA0116",
      "Ignorerer ugyldig endpointAddress URL {0}"
    },
    {
      "J2EE WSA0117",
      "Avbryter kommandoen {0}"
    },
    {
      "J2EE WSA0118",
      "Genererer innpakker for {0} ----> {1}"
    },
    {
      "J2EE WSA0119",
      "Grensesnittklassen {0} ble ikke funnet."
    },
    {
      "J2EE WSA0120",
      "Kompileringen mislyktes."
    },
    {
      "J2EE WSA0121",
      "Standardverdi:"
    },
    {
      "J2EE WSA0122",
      "I/U-unntak under generering av innpakkerklasser. {0}"
    },
    {
      "J2EE WSA0123",
      "Unntak under generering av innpakkerklasser. {0}"
    },
    {
      "J2EE WSA0124",
      "Inndata- eller utdatakataloger er ikke angitt. {0}"
    },
    {
      "J2EE WSA0125",
      "dataBinding=false st\u00f8ttes ikke med RPC-kodede Web-tjenester."
    },
    {
      "J2EE WSA0126",
      "tjenestedefinisjon ble ikke funnet i WSDL."
    },
    {
      "J2EE WSA0127",
      "Feil: Kunne ikke laste klassen {0}"
    },
    {
      "J2EE WSA0128",
      "Kan ikke behandle abstrakt WSDL. Legg <binding>- og <service>-elementer til WSDL."
    },
    {
      "J2EE WSA0129",
      "Ugyldig relativ uri-verdi: {0} angitt for alternativet [{1}]."
    },
    {
      "J2EE WSA0130",
      "Verdien av alternativet [{1}]: {0} skal v\u00e6re relativ, ikke absolutt."
    },
    {
      "J2EE WSA0131",
      "Porten som ikke st\u00f8ttes, med navnet {0}, er fjernet fra den genererte WSDL-en."
    },
    {
      "J2EE WSA0132",
      "Tjenesten med navnet {0} er fjernet fra den pakkede WSDL-en."
    }
  };
}
