/*
 * Supplies the Finnish text for the assembler's messages: each constant is a message key, and the
 * contents table pairs each key with a Finnish template whose {n} slots are filled from call
 * parameters. Instances hand the table out through getContents, so the class acts as a locale
 * variant that ResourceBundle can pick when it resolves the AssemblerMessageBundle base name. The
 * static getString resolves that bundle on its first call and caches it in m_resourceBdl. It then
 * passes the bundle, key and parameters to the inherited three-argument getString. The key
 * constants, the table and the cached bundle are the only shared state.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The _fi suffix follows ResourceBundle's naming scheme, so a lookup of the AssemblerMessageBundle
 * base name under a locale whose language is Finnish, such as fi_FI, considers this class as a
 * candidate.
 */
public class AssemblerMessageBundle_fi extends BaseMessageBundle {
   /**
    * Cached bundle shared by all callers of the static getString, where null means no lookup has
    * run yet. Nothing here resets it once set, so the default locale in force on the first call
    * decides the bundle for the rest of the run.
    */
   private static ResourceBundle m_resourceBdl = null;  
   
  /**
   * Key values are plain strings containing a space, "J2EE WSA" followed by four digits, and
   * lookups need the exact string, so pass these constants rather than retyped literals. The
   * numbering does not follow the names: USAGE2 holds the 0001 key and USAGE1 the 0002 key. This
   * text takes the list of commands as {0}.
   */
  static final String USAGE2 = "J2EE WSA0001";
  /**
   * The text is a fixed command-line synopsis with no placeholder, so callers can pass no params.
   */
  static final String USAGE1 = "J2EE WSA0002";
  /**
   * Constants without the public modifier, such as USAGE2 and OPTIONAL, can be named only inside
   * oracle.j2ee.ws.tools.wsa, while the public ones can be named from other packages.
   */
  public static final String PORT_WSIF_SQL = "J2EE WSA0003";
  /**
   * The text takes two slots, {0} and {1}, for the port-specific arguments that clash with a wsif
   * binding; SOAP_MULTI_PORT below needs three, {0} to {2}, for the same kind of clash with
   * several soap versions.
   */
  public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
  public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
  public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
  public static final String PROXY_MULTI = "J2EE WSA0007";
  /**
   * Despite the name, the text is a general invalid-value message: {0} is the argument name and
   * {1} the rejected value, which the text wraps in double quotes.
   */
  public static final String PACKAGE_NAME = "J2EE WSA0008";
  static final String OPTIONAL = "J2EE WSA0009";
  public static final String WSIF_SQL = "J2EE WSA0010";
  /**
   * The text says one of two alternatives, {0} or {1}, must be given, so both slots need values
   * for the message to read fully.
   */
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
   * The slot is wrapped in doubled single quotes. In java.text.MessageFormat syntax a pair of
   * single quotes prints one quote, so if the template is formatted that way a param of abc
   * appears as 'abc'. ARGNAME_NOT_FOUND, IGNORE_UNRECOGNIZED_TAG and UNRECOGNIZED_TAG_FIELD quote
   * the same way.
   */
  public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";
  public static final String NO_WSAJAR = "J2EE WSA0023";
  /**
   * The text has no placeholder and ends in a colon and a space, so any detail shown after it is
   * not inserted through params; VALUE_POSSIBLE and VALUE_DEFAULT end the same way.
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
   * The text has no slot and ends with a colon and a space, so it reads as a lead-in for the list
   * of allowed values rather than a full sentence.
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
   * {0} is the position of the argument that was found to be an empty string.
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
   * The text marks this as an internal error: {0} is the argument name that could not be found,
   * quoted as noted at UNSUPPORT_COMMAND.
   */
  static final String ARGNAME_NOT_FOUND = "J2EE WSA0052";
  /**
   * {0} is the given file name and {1} the argument it was given for, and the text says a file,
   * not a directory, must be named. FILE_INVALID2 takes only {0}.
   */
  public static final String FILE_INVALID = "J2EE WSA0053";
  static final String JNDIARG_IGNORE = "J2EE WSA0054";
  public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";
  public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
  static final String WSDL_MIX = "J2EE WSA0057";
  public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";
  public static final String WSIF_EJB = "J2EE WSA0059";
  static final String TIMEOUT_SCOPE = "J2EE WSA0060";
  /**
   * {0} is the argument name and {1} the path, which already exists as a file where a directory is
   * required.
   */
  public static final String DIR_INVALID = "J2EE WSA0061";
  public static final String FILE_INVALID2 = "J2EE WSA0062";
  public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";
  public static final String OPTION_MISSING = "J2EE WSA0064";
  public static final String PORT_WSIF = "J2EE WSA0065";
  /**
   * General wrapper whose text only puts the word for error before {0}.
   */
  static final String ERROR = "J2EE WSA0066";
  public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
  public static final String OPTION_MULTIPLE = "J2EE WSA0068";
  public static final String UNKNOWN_OPTION = "J2EE WSA0069";
  static final String USAGE = "J2EE WSA0070";
  static final String COMPILE_EXP = "J2EE WSA0071";
  static final String REQUIRE = "J2EE WSA0072";
  /**
   * The template uses four slots, {0} to {3}, and {3} is the class name, so params needs four
   * entries with the class name as the fourth.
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
  /**
   * TIMEOUT_WITHOUT_SESSION, CALLSCOPE_CONFLICT_SESSION and CALLSCOPE_CONFLICT_TIMEOUT report one
   * set of rules: a timeout needs session to stay true, and a callScope setting rules out both
   * session true and any timeout. None of the three texts has a slot.
   */
  public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
  public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
  public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
  /**
   * The text says the recoverable argument is skipped because session is false, and it has no
   * slot.
   */
  public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";
  public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";
  /**
   * {0} is the bad init parameter and {1} the separator the text expects between its name and
   * value.
   */
  public static final String INVALID_INITPARAM = "J2EE WSA0088";
  public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
  public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
  public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
  public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
  /**
   * {0} is the WSDL and {1} the service name the tool goes on with when several service elements
   * exist and none was named.
   */
  public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
  public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
  /**
   * {0} is the offending character, {1} the option and {2} its value, in that order.
   */
  public static final String INVALID_NAME = "J2EE WSA0095";
  /**
   * Three slots: {0} the dependency, {1} the place it was copied to, {2} the cause.
   */
  public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
  public static final String IGNORE_WARFILE = "J2EE WSA0097";
  public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
  public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
  public static final String FILE_NOT_FOUND = "J2EE WSA0100";
  public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
  public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102";
  public static final String COPY_TOOLS_JAR = "J2EE WSA0103";
  /**
   * The text is fixed and names config.xml itself, so no params fill it.
   */
  public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104";
  public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
  public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
  public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
  /**
   * MODE_TAG_NOT_FOUND and OPTION_TAG_NOT_FOUND both report a config file {0} that does not hold
   * exactly one matching tag, so the same text covers both none and more than one.
   */
  public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
  public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
  /**
   * {0} is the command-line config file that could not be loaded; CANNOT_PARSE_CONFIG_FILE below
   * covers a file {0} whose parsing failed.
   */
  public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
  public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
  public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
  /**
   * {0} is the option that does not exist and {1} the mode that refers to it.
   */
  public static final String INVALID_OPTION = "J2EE WSA0113";
  public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
  /**
   * The text uses {0} twice, so one parameter fills both: a param of sendQueue names sendQueue as
   * removed and suggests sendQueueLocation instead.
   */
  public static final String OPTION_DEPRECATED = "J2EE WSA0115";
  public static final String INVALID_URL = "J2EE WSA0116";
  public static final String ABORT_COMMAND = "J2EE WSA0117";
  /**
   * {0} and {1} are the source and the target, shown on either side of an arrow in the text.
   */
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
   * INVALID_ARG_URI and INVALID_ARG_URI2 both take the value as {0} and the option as {1}, but the
   * INVALID_ARG_URI2 text shows {1} first, so callers still pass value then option for both.
   */
  public static final String INVALID_ARG_URI = "J2EE WSA0129";
  public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
  /**
   * {0} is the name of the port taken out of the generated WSDL; REMOVED_SERVICE_FROM_WSDL does
   * the same for a service.
   */
  public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
  public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
  static final Object[][] contents = { 
    {USAGE2, "komento voi olla jokin seuraavista: {0}"},
    {USAGE1, "java -jar wsa.jar -<komento> -debug -help"}, 
    {PORT_WSIF_SQL, "dataSource tai sek\u00E4 dbUser ett\u00E4 dbConnection ovat pakollisia"},
    {WSIF_BINDING_PORT, "Wsif-sidoksia ja porttikohtaisia argumentteja, kuten {0} ja {1}, ei voi m\u00E4\u00E4ritt\u00E4\u00E4"}, 
    {SOAP_MULTI_PORT, "Useita soap-versioita ja porttikohtaisia argumentteja, kuten {0}, {1} ja {2}, ei voi m\u00E4\u00E4ritt\u00E4\u00E4"}, 
    {VALIDATION_UNKNOWN, "Tuntematon tarkistuspoikkeus."}, 
    {PROXY_MULTI, "Vain yksi v\u00E4lipalvelutunnuksen esiintym\u00E4 sallitaan komentoa kohden."},
    {PACKAGE_NAME, "Virheellinen arvo argumentille {0}: \"{1}\""},
    {OPTIONAL, "Valinnaiset argumentit"}, 
    {WSIF_SQL, "Joko dbUser/dbConnection tai dataSource on m\u00E4\u00E4ritett\u00E4v\u00E4 WSIF-tietokantasidosta varten"},
    {SEND_RECEIVE_FACTORY, "Joko {0} tai {1} on m\u00E4\u00E4ritett\u00E4v\u00E4."}, 
    {URL_INVALID, "Virheellinen URL-osoite kohteelle {0} : {1}"},
    {SERVLET_NAME_NOT_FOUND, "Servlet-nime\u00E4 {0} ei ole tiedostossa web.xml."}, 
    {IGNORE_OPTION, "Porttitunnuksen {0} ohitetaan."},
    {NS_PREFIX, "Tunnistamaton nimialueen etuliite: {0}"}, 
    {TASK_PORTTYPE2, "Teht\u00E4v\u00E4 {0} ei tue <portType>-elementti\u00E4 alielementtin\u00E4."},
    {NO_INNERCS, "Sis\u00E4isen luokkamenetelm\u00E4n n\u00E4ytt\u00F6\u00E4 ei tueta: {0}"}, 
    {RECEIVE, "Vastaanotettu"},
    {PARSE_ERROR, "J\u00E4sennysvirhe: {0}"}, 
    {PACKAGE_CLASS, "Luokan on oltava paketissa: {0}"}, 
    {PORT_WSIF_EJB_JNDI, "WSIF Ejb -portin Jndi-nimi ei saa olla tyhj\u00E4."},
    {UNSUPPORT_COMMAND, "Komentoa ''{0}'' ei tueta"}, 
    {NO_WSAJAR, "Tiedostoa wsa.jar ei l\u00F6ytynyt."},
    {WSAJAR_MANIFEST, "Virhe haettaessa m\u00E4\u00E4rityst\u00E4 tiedostosta wsa.jar: "},
    {PORT_WSIF_EJB, "WSIF Ejb -portin luokan nimi ei saa olla tyhj\u00E4."},
    {TASK_PORTTYPE, "Teht\u00E4v\u00E4 {0} ei tue sek\u00E4 <port>- ett\u00E4 <portType>-elementtej\u00E4 suorina, samanaikaisina alielementtein\u00E4. <port>-tunnuksesta on teht\u00E4v\u00E4 <portType>-tunnuksen alielementti, tai <portType>-tunnus on poistettava."},
    {EJB_COMPILE, "Virhe ejb-kokoajaluokkien k\u00E4\u00E4nn\u00F6ksess\u00E4."}, 
    {WSIF_FLAGS, "Wsif-osoittimia voi olla vain yksi"},
    {OPTION_BOOLEAN, "Argumentin {0} arvon on oltava tosi tai ep\u00E4tosi"}, 
    {SCHEMA_ONE, "Vain yksi kaava on sallittu"},
    {TASK_PORT, "Teht\u00E4v\u00E4 {0} ei tue <port>-elementti\u00E4 alielementtin\u00E4"}, 
    {WSIF_EJB2, "WSIF EJB -sidosta varten on m\u00E4\u00E4ritett\u00E4v\u00E4 EJB Jndi -nimi"},
    {WSDL_VALIDATION, "WSDL-tarkistus ep\u00E4onnistui. {0}"}, {VALUE_POSSIBLE, "Mahdolliset arvot: "},
    {OPTION_INVALID, "Virheellinen arvo argumentille \"{0}\"."},
    {INVALID_WSDL, "Virheellinen WSDL: {0}"}, 
    {NO_ANNOMETHOD, "Selityksill\u00E4 varustettuja menetelmi\u00E4 ei l\u00F6ytynyt, n\u00E4ytet\u00E4\u00E4n jokainen ei-staattinen, ei-lopullinen julkinen menetelm\u00E4 WSDL-toimintona."},
    {TRY_SHORT_CMDLINE_COMPILE, "Yritet\u00E4\u00E4n k\u00E4\u00E4nn\u00F6st\u00E4 uudelleen lyhyemm\u00E4ll\u00E4 komentorivill\u00E4."},
    {COMPILE_ERROR, "Poikkeus k\u00E4\u00E4nn\u00F6ksen aikana (varmista, ett\u00E4 polussa on \"javac\"): {0}."},
    {FILE_NOT_EXIST, "M\u00E4\u00E4ritetty\u00E4 tiedostoa tai hakemistoa {0} ei ole."},
    {TASK_OPTION, "{0} ei voi olla teht\u00E4v\u00E4n valinta, kun <portType>-tunnusta k\u00E4ytet\u00E4\u00E4n."},
    {PORTTYPE_PORT, "<portType>-tunnuksella on oltava alitasona <port>-tunnus, joka m\u00E4\u00E4ritt\u00E4\u00E4 uri-tarkenteen, jos portteja on useita."},
    {MESSAGE_FORMAT, "Asiakirjan koodattua viestimuotoa ei tueta."},
    {EMPTY_STRING, "Odottamaton tyhj\u00E4 merkkijono argumenttisijainnissa {0}"},
    {WSIF_CLASS_IMPL, "WSIF-sidoksia varten on m\u00E4\u00E4ritett\u00E4v\u00E4 toteutusluokan nimi"},
    {USER_CLASSPATH, "K\u00E4ytt\u00E4j\u00E4n luokkapolku on {0}"},
    {EJB_PORT, "Virhe ejb-portin luonnissa."},
    {OPTION_DIR_SAME, "Valinta [{0}] ja [{1}] eiv\u00E4t saa osoittaa samaan hakemistoon."},
    {SOAP_MULTI, "<port>-tunnusta ei voi m\u00E4\u00E4ritt\u00E4\u00E4, jos soap-versio on \"1.1,1.2\". K\u00E4yt\u00E4 yht\u00E4 soap-versiota tai m\u00E4\u00E4rit\u00E4 soap-versio jokaiselle <port>-tunnukselle."},
    {PORT_SOAP, "<port>-tunnuksessa ei voi m\u00E4\u00E4ritt\u00E4\u00E4 useita soap-versioita."},
    {COMPILE_COMMAND, "K\u00E4\u00E4nn\u00F6skomento on {0}"},
    {ARGNAME_NOT_FOUND, "Sis\u00E4inen virhe: Ei l\u00F6ydetty argumentin nime\u00E4 ''{0}''"},
    {FILE_INVALID, "Virheellinen tiedoston nimi \"{0}\" m\u00E4\u00E4ritetty kohteelle {1}. Hakemiston sijaan on m\u00E4\u00E4ritett\u00E4v\u00E4 tiedosto."},
    {JNDIARG_IGNORE, "Argumentti {0} ohitetaan, koska sit\u00E4 k\u00E4ytet\u00E4\u00E4n vain, kun argumentti {1} on m\u00E4\u00E4ritetty"},
    {PORT_NAME_UNIQUE, "Toistuva portin nimi \"{0}\". Muuta porttien nimien arvot yksil\u00F6iviksi."},
    {JAVAFILE_NOT_FOUND, "Java-tiedostoa ei l\u00F6ydy: {0}"},
    {WSDL_MIX, "Wsdl sis\u00E4lt\u00E4\u00E4 yhdistelm\u00E4n asiakirja- ja rpc-tyylej\u00E4, luotua wsdl-tiedostoa on muokattava, jotta se toimisi oikein."},
    {PORT_NAME_REQUIRED, "Jokaisella portilla on oltava nimi, jos useita portteja on m\u00E4\u00E4ritetty."},
    {WSIF_EJB, "EJB Jndi -nimi ja luokan nimi on m\u00E4\u00E4ritett\u00E4v\u00E4 WSIF EJB -sidosta varten"},
    {TIMEOUT_SCOPE, "Aikakatkaisu pit\u00E4\u00E4 m\u00E4\u00E4ritt\u00E4\u00E4 vain istunnon alalle."},
    {DIR_INVALID, "Argumentin {0} on oltava hakemisto, ja {1} on jo olemassa tiedostona."},
    {FILE_INVALID2, "M\u00E4\u00E4ritetty tiedosto [{0}] ei ole sallittu tiedosto."},
    {EXCEPTION_VALIDATION, "Tarkistusvirhe: {0}"},
    {OPTION_MISSING, "Kohteelle {0} on m\u00E4\u00E4ritett\u00E4v\u00E4 arvo"},
    {PORT_WSIF, "WSIF Java -portin luokan nimi ei saa tyhj\u00E4."},
    {ERROR, "Virhe: {0}"}, 
    {JNDI_SEND_TUPLE_REQUIRED, "Jms-siirtoon tarvitaan sek\u00E4 sendQueueLocation ett\u00E4 sendConnectionFactoryLocation."},
    {OPTION_MULTIPLE, "Argumenttia {0} ei voi m\u00E4\u00E4ritt\u00E4\u00E4 useita kertoja"},
    {UNKNOWN_OPTION, "Tuntematon argumentti: {0}"}, 
    {USAGE, "K\u00E4ytt\u00F6:"}, 
    {COMPILE_EXP, "Poikkeus k\u00E4\u00E4nn\u00F6ksen aikana."}, 
    {REQUIRE, "Pakolliset argumentit"}, 
    {IGNORE_UNRECOGNIZED_TAG, "{0} {1} ohita luokan {3} tunnistamaton tunnus ''{2}''"},
    {STATIC_METHOD_NOT_EXPOSED, "staattista menetelm\u00E4\u00E4 [{0}] ei voi n\u00E4ytt\u00E4\u00E4 Web-palvelun toimintona."}, 
    {OVERLOADED_METHODS_NOT_SUPPORTED, "P\u00E4\u00E4llem\u00E4\u00E4ritettyj\u00E4 menetelmi\u00E4 ei tueta. Virheellinen menetelm\u00E4: {0}"}, 
    {FAILED_TO_COPY_RESOURCE, "Resurssin kopiointi ep\u00E4onnistui: {0}"}, 
    {WSDL_VALIDATION_EXCEPTION, "WSDL-tarkistuksen poikkeus: {0}"}, 
    {PROXY_OPTION_WITH_PROXY_TAG, "V\u00E4lipalvelutunnusta ja argumenttia {0} ei voi k\u00E4ytt\u00E4\u00E4 samanaikaisesti."}, 
    {BINDING_NAME_UNIQUE,"Toistuva sidoksen nimi \"{0}\". Muuta kaikkien sidosten nimien arvot yksil\u00F6iviksi."},
    {JNDI_REPLY_TUPLE_REQUIRED, "Jms-siirtoon tarvitaan sek\u00E4 replyToQueueLocation ett\u00E4 replyToConnectionFactoryLocation."},
    {PROXY_TAG_NOT_SUPPORTED, "Komento {0} ei tue v\u00E4lipalvelutunnusta."},
    {QOS_AND_PDD_REQUIRED,"Argumentti ddFileName on m\u00E4\u00E4ritett\u00E4v\u00E4, kun genQos on tosi."},
    {TIMEOUT_WITHOUT_SESSION, "Kun aikakatkaisu on m\u00E4\u00E4ritettyn\u00E4, istunnon arvo ei voi olla ep\u00E4tosi"},    
    {CALLSCOPE_CONFLICT_SESSION, "Kun callScope on m\u00E4\u00E4ritettyn\u00E4, istunnon arvona ei voi olla tosi"},
    {CALLSCOPE_CONFLICT_TIMEOUT, "Kun callScope on m\u00E4\u00E4ritettyn\u00E4, aikakatkaisua ei voi m\u00E4\u00E4ritt\u00E4\u00E4"}, 
    {IGNORE_RECOVERABLE, "Recoverable-argumentti ohitetaan, koska istunnon arvona on ep\u00E4tosi"},
    {ERROR_GENERATING_PROXY, "Virhe luotaessa v\u00E4lipalvelua: {0}"},
    {INVALID_INITPARAM, "Virheellinen initParam: {0}. Nimi ja arvo erotetaan merkill\u00E4 \"{1}\""},
    {SOAPMESSAGEHANDLER_NAME_REQUIRED, "SOAPMessageHandler.name on pakollinen: {0}"}, 
    {SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className on pakollinen: {0}"},
    {UNRECOGNIZED_TAG_FIELD, "Ohitetaan kent\u00E4n {1} tunnistamaton tunnus ''{0}''"}, 
    {IMPL_CLASS_NOT_LOADED, "Toteutusluokkaa {0} ei voitu ladata, tarkista luokkapolku"}, 
    {MULTIPLE_SERVICE_ELEMENTS, "WSDL {0} sis\u00E4lt\u00E4\u00E4 useita palveluelementtej\u00E4, eik\u00E4 palvelun nime\u00E4 ole m\u00E4\u00E4ritetty. Palvelu k\u00E4sitell\u00E4\u00E4n nimell\u00E4 {1}."}, 
    {DEFAULTING_PACKAGE_NAME, "Paketin nimeksi palautetaan oletusarvo {0}"}, 
    {INVALID_NAME, "Virheellinen merkki {0} valinnan arvossa [{1}]: {2}"},
    {ERROR_COPY_DEPENDENCY, "Virhe kopioitaessa riippuvuutta \"{0}\" kohteeseen \"{1}\": {2}"}, 
    {IGNORE_WARFILE, "WAR-tiedoston \"{0}\" mielekk\u00E4\u00E4n kontekstin luonti ei onnistu, t\u00E4m\u00E4 merkint\u00E4 ohitetaan"},
    {AUTO_GEN_WAR_CONTEXT, "Useita WAR-tiedostoja l\u00F6ytyi EAR-siirtohakemistosta: {0}. Luo jokaiseen WAR-tiedoston nimeen perustuva konteksti."},
    {MISSING_SERVICE_ELEMENT, "WSDL ei sis\u00E4ll\u00E4 elementti\u00E4 <service>."}, 
    {FILE_NOT_FOUND, "Tiedostoa {0} ei ole."}, 
    {UNABLE_TO_DELETE_SERVICE, "Palvelua, jonka uri on {0}, ei l\u00F6ydy web.xml- tai oracle-webservices.xml-tiedostosta"}, 
    {INVALID_JAVA_FILENAME, "Virheellinen Java-l\u00E4hdetiedoston nimi: \"{0}\" m\u00E4\u00E4ritetty kohteelle \"{1}\". Java-l\u00E4hdetiedostolla on oltava tunniste \".java\"."},
    {COPY_TOOLS_JAR, "Kopioi tools.jar (hakemistosta <java_home>/lib) hakemistoon webservices/lib ja yrit\u00E4 uudelleen"}, 
    {CONFIG_XML_INCORRECT, "Virhe: xml-kokoonpanotiedosto sis\u00E4lt\u00E4\u00E4 virheellisen tai tyhj\u00E4n elementin."}, 
    {INSUFFICIENT_ARGUMENTS, "Argumentit eiv\u00E4t riit\u00E4"},
    {CONFIG_XML_NOT_FOUND, "tiedostoa nimelt\u00E4 \"config.xml\" ei ole ajohakemistossa"},
    {CONFIG_FILE_NOT_EXIST, "{0} ei ole olemassa."},
    {MODE_TAG_NOT_FOUND, "Sis\u00E4inen virhe: kokoonpanotiedosto {0} ei sis\u00E4ll\u00E4 t\u00E4sm\u00E4lleen yht\u00E4 modes-tunnistetta"}, 
    {OPTION_TAG_NOT_FOUND, "Sis\u00E4inen virhe: kokoonpanotiedosto {0} ei sis\u00E4ll\u00E4 t\u00E4sm\u00E4lleen yht\u00E4 options-tunnistetta"}, 
    {CANNOT_LOCAL_CONFIG_FILE, "Sis\u00E4inen virhe: komentorivin kokoonpanotiedostoa {0} ei voi ladata"}, 
    {CANNOT_PARSE_CONFIG_FILE, "Sis\u00E4inen virhe j\u00E4sennett\u00E4ess\u00E4 komentorivin kokoonpanotiedostoa {0}"}, 
    {INVALID_DEFAULT_VALUE, "Sis\u00E4inen virhe: oletusarvo ei sis\u00E4lly m\u00E4\u00E4ritettyyn luettelointiin: {0}"}, 
    {INVALID_OPTION, "Sis\u00E4inen virhe: valintaa {0}, johon tila {1} viittaa, ei ole"}, 
    {INVALID_STATEFUL_CONFIG, "Varoitus: virheellinen tilan s\u00E4ilytt\u00E4v\u00E4 kokoonpano {0}"},
    {OPTION_DEPRECATED, "{0} on poistettu, k\u00E4yt\u00E4 sen sijaan valintaa {0}Location"}, 
    {INVALID_URL, "Ohitetaan virheellinen endpointAddress-URL-osoite {0}"}, 
    {ABORT_COMMAND, "Keskeytet\u00E4\u00E4n komento {0}"},
    {GENERATING_WRAPPER, "Luodaan kokoajaa kohteelle {0} ----> {1}"}, 
    {CORBA_INTERFACE_NOTFOUND, "Liittym\u00E4luokkaa {0} ei l\u00F6ydy."}, 
    {COMPILATION_FAILED, "K\u00E4\u00E4nn\u00F6s ep\u00E4onnistui"}, {VALUE_DEFAULT, "Oletusarvo: "},
    {CORBA_GENWRAPPER_IOEXCEPTION, "IOException-poikkeus luotaessa wrapper-luokkia. {0}"},
    {CORBA_GENWRAPPER_EXCEPTION, "Poikkeus luotaessa wrapper-luokkia. {0}"},
    {CORBA_GENWRAPPER_NULL_DIRECTORIES, "Sy\u00F6te- tai tulostehakemistoa ei ole m\u00E4\u00E4ritetty. {0}"},
    {NOT_SUPPORT_RPCENCODED_NODATABINDING, "RPC-koodausta k\u00E4ytt\u00E4v\u00E4t Web-palvelut eiv\u00E4t tue m\u00E4\u00E4rityst\u00E4 dataBinding=false."},
    {NO_SERVICE_IN_WSDL, "Palvelun m\u00E4\u00E4rityst\u00E4 ei l\u00F6ydy WSDL:st\u00E4."}, 
    {ERROR_LOADING_CLASS, "Virhe: luokkaa ei voi ladata: {0}"},
    {ABSTRACT_WSDL, "Abstraktia WSDL-asiakirjaa ei voi k\u00E4sitell\u00E4. Lis\u00E4\u00E4 WSDL-asiakirjaan elementit <binding> ja <service>."},
    {INVALID_ARG_URI, "Virheellinen suhteellisen uri-tunnisteen arvo \"{0}\" m\u00E4\u00E4ritetty valinnalle [{1}]."},
    {INVALID_ARG_URI2, "Valinnan [{1}]:\"{0}\" arvon on oltava suhteellinen, ei absoluuttinen."},
    {REMOVED_PORT_FROM_WSDL, "Portti nimelt\u00E4 {0}, jota ei tueta, on poistettu luodusta WSDL-koodista."},
    {REMOVED_SERVICE_FROM_WSDL, "Palvelu nimelt\u00E4 {0} on poistettu pakatusta WSDL-koodista."}};
  

	/**
	 * The signature matches ListResourceBundle.getContents, the method such bundles read to build
	 * their key map. The static table itself is returned, not a copy, so every instance answers
	 * from the same rows.
	 */
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * resId should be one of the key constants above, and params supplies values for the {n} slots
	 * by position; a text with no slots, such as USAGE1, needs none. Being static, it answers from
	 * the cached bundle rather than from this class's own table.
	 */
	public static String getString(String resId,Object[] params)
	{
           // Only the first call finds null and runs the lookup, and every later call reuses the
           // stored bundle.
           if (m_resourceBdl == null)
           {
              // The bundle is looked up by the base class name, so ResourceBundle picks the locale
              // variant from the default locale; this class is only one candidate and may not be
              // the one returned. It is kept as a plain ResourceBundle, so whatever
              // ResourceBundle.getBundle resolves can be stored.
              m_resourceBdl = ResourceBundle.getBundle( AssemblerMessageBundle.class.getName());
           }
           // Delegates to the inherited three-argument getString, handing it the cached bundle to
           // read resId from along with params.
           return getString(m_resourceBdl, resId, params);
	}
}
