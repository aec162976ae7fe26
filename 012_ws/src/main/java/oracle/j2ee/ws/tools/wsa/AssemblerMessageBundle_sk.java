/*
 * Supplies the Slovak message texts for the assembler tool as a table of key and pattern pairs,
 * plus a static lookup that turns a key into message text. Each key constant is a fixed "J2EE WSA"
 * code string. The contents table pairs each key with a pattern whose numbered placeholders, such
 * as {0}, stand for caller parameters. getContents hands that table to the base bundle class. The
 * static getString loads the bundle for the base name on first use, keeps it in a shared static
 * field, and passes it with the key and parameters to the inherited getString, while classForName
 * and sneakyThrow resolve the base class and let any load failure propagate unchanged.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * PURPOSE:  This file embodies the resource bundle for generating assemblertool messages.
 *
 */
public class AssemblerMessageBundle_sk extends BaseMessageBundle {

  /**
   * Bundle shared by every call to the static getString. It is null until the first successful
   * call loads it and is reused after that, so the locale picked on that first call stays in force
   * for the life of the class.
   */
  private static ResourceBundle m_resourceBdl = null;

  /**
   * Keys run upward from J2EE WSA0001. The table matches on the string value, not the constant's
   * name, so USAGE2 holds 0001 and USAGE1 holds 0002. This key's pattern reads "where the command
   * can be one of: {0}", with {0} filled by the list of commands.
   */
  static final String USAGE2 = "J2EE WSA0001";
  /**
   * Selects the one-line usage text showing the wsa.jar launch form with its -debug and -help
   * switches. The pattern has no placeholder.
   */
  static final String USAGE1 = "J2EE WSA0002";
  /**
   * The pattern asks for either dataSource, or both dbUser and dbConnection. It has no
   * placeholder, so the option names are fixed in the text.
   */
  public static final String PORT_WSIF_SQL = "J2EE WSA0003";
  public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
  /**
   * Three placeholders, {0} to {2}, name the port-specific arguments that conflict with giving
   * several SOAP versions.
   */
  public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
  public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
  public static final String PROXY_MULTI = "J2EE WSA0007";
  /**
   * Despite the name, the pattern is a generic "invalid value for argument {0}", followed by the
   * value {1} inside escaped double quotes.
   */
  public static final String PACKAGE_NAME = "J2EE WSA0008";
  /**
   * OPTIONAL and the other keys declared without public can be passed to getString only from
   * classes in this package. Public keys can be used from anywhere. This one selects the "Optional
   * arguments" heading.
   */
  static final String OPTIONAL = "J2EE WSA0009";
  public static final String WSIF_SQL = "J2EE WSA0010";
  /**
   * The pattern says that either {0} or {1} must be given, so it needs two parameters, one for
   * each alternative.
   */
  public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
  public static final String URL_INVALID = "J2EE WSA0012";
  static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
  public static final String IGNORE_OPTION = "J2EE WSA0014";
  static final String NS_PREFIX = "J2EE WSA0015";
  public static final String TASK_PORTTYPE2 = "J2EE WSA0016";
  static final String NO_INNERCS = "J2EE WSA0017";
  /**
   * Selects the single word meaning "Received". It has no placeholder.
   */
  static final String RECEIVE = "J2EE WSA0018";
  static final String PARSE_ERROR = "J2EE WSA0019";
  public static final String PACKAGE_CLASS = "J2EE WSA0020";
  public static final String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
  public static final String UNSUPPORT_COMMAND = "J2EE WSA0022";
  public static final String NO_WSAJAR = "J2EE WSA0023";
  /**
   * The pattern ends in a colon and a space and has no placeholder, so any detail about the
   * manifest failure has to be joined on after lookup. VALUE_POSSIBLE and VALUE_DEFAULT have the
   * same shape.
   */
  public static final String WSAJAR_MANIFEST = "J2EE WSA0024";
  public static final String PORT_WSIF_EJB = "J2EE WSA0025";
  public static final String TASK_PORTTYPE = "J2EE WSA0026";
  static final String EJB_COMPILE = "J2EE WSA0027";
  public static final String WSIF_FLAGS = "J2EE WSA0028";
  /**
   * {0} is the argument name. The text states that its value must be true or false.
   */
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
  /**
   * {0} carries the exception detail from a failed compile. The text also tells the user to check
   * that javac is on the path.
   */
  static final String COMPILE_ERROR = "J2EE WSA0039";
  public static final String FILE_NOT_EXIST = "J2EE WSA0040";
  public static final String TASK_OPTION = "J2EE WSA0041";
  public static final String PORTTYPE_PORT = "J2EE WSA0042";
  public static final String MESSAGE_FORMAT = "J2EE WSA0043";
  /**
   * Despite its name, this key selects a message, not an empty value. The message reports an
   * unexpected empty string at argument position {0}.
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
  public static final String PORT_NAME_UNIQUE = "J2EE WSA0055";
  public static final String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
  static final String WSDL_MIX = "J2EE WSA0057";
  public static final String PORT_NAME_REQUIRED = "J2EE WSA0058";
  public static final String WSIF_EJB = "J2EE WSA0059";
  static final String TIMEOUT_SCOPE = "J2EE WSA0060";
  public static final String DIR_INVALID = "J2EE WSA0061";
  public static final String FILE_INVALID2 = "J2EE WSA0062";
  public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";
  /**
   * {0} names the option whose value is missing.
   */
  public static final String OPTION_MISSING = "J2EE WSA0064";
  public static final String PORT_WSIF = "J2EE WSA0065";
  /**
   * General pattern that puts the Slovak word for error in front of the single parameter {0}.
   */
  static final String ERROR = "J2EE WSA0066";
  public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
  public static final String OPTION_MULTIPLE = "J2EE WSA0068";
  public static final String UNKNOWN_OPTION = "J2EE WSA0069";
  /**
   * Heading text meaning "Usage:" with no placeholder. It pairs with the REQUIRE and OPTIONAL
   * headings.
   */
  static final String USAGE = "J2EE WSA0070";
  static final String COMPILE_EXP = "J2EE WSA0071";
  static final String REQUIRE = "J2EE WSA0072";
  /**
   * The pattern uses four placeholders, {0} to {3}, so the parameter array needs four entries to
   * fill them all.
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
  /**
   * Only the SOAP version string appears in this text; it is written into the pattern, not passed
   * as a parameter.
   */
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
  /**
   * Three placeholders: the dependency {0}, the destination {1} and the error detail {2}. The
   * first two appear in quotes.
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
  public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
  public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
  public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
  public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
  public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
  public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
  public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
  public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
  public static final String INVALID_OPTION ="J2EE WSA0113";
  public static final String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
  /**
   * The pattern uses {0} twice and has no {1}, so the same single parameter appears in both
   * places.
   */
  public static final String OPTION_DEPRECATED = "J2EE WSA0115";
  public static final String INVALID_URL = "J2EE WSA0116";
  public static final String ABORT_COMMAND = "J2EE WSA0117";
  public static final String GENERATING_WRAPPER = "J2EE WSA0118";
  public static final String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
  public static final String COMPILATION_FAILED = "J2EE WSA0120";
  /**
   * Ends in a colon and a space with no placeholder, so the default value is not part of the
   * pattern.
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
  /**
   * The pattern puts {1} before {0}. The numbers, not their order in the text, tie each
   * placeholder to a parameter, so {0} is still the option value and {1} the option name, as in
   * INVALID_ARG_URI.
   */
  public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
  public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
  /**
   * Last key in the sequence. A new message needs both a new constant and a matching row in the
   * contents table below, since within this class the table is where a key gets its text.
   */
  public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
  /**
   * the contents of the resource bundle
   */
  static final Object[][] contents = {
    {USAGE2, "kde príkaz môže byť jeden z: {0}"}, 
    {USAGE1, "java -jar wsa.jar -<príkaz> -debug -help"}, 
    {
      PORT_WSIF_SQL,
      "Vyžaduje dataSource, alebo dbUser aj dbConnection"
    }, 
    {
      WSIF_BINDING_PORT,
      "Nemožno zadať väzby wsif a argumenty špecifické pre porty, ako sú {0} a {1}"
    }, 
    {
      SOAP_MULTI_PORT,
      "Nemožno zadať viaceré verzie SOAP a argumenty špecifické pre porty, ako sú {0}, {1} a {2}"
    }, 
    {
      VALIDATION_UNKNOWN,
      "Neznáma výnimka overenia."
    }, 
    {
      PROXY_MULTI,
      "Pre príkaz je povolený len jeden výskyt značky proxy."
    }, 
    {
      PACKAGE_NAME,
      "Neplatná hodnota pre argument {0}: \"{1}\""
    }, 
    {
      OPTIONAL,
      "Voliteľné argumenty"
    }, 
    {
      WSIF_SQL,
      "Pre väzbu WSIF DB musí byť zadaná hodnota  dbUser/dbConnection alebo dataSource"
    }, 
    {
      SEND_RECEIVE_FACTORY,
      "Musí byť zadané {0} alebo {1}."
    }, 
    {
      URL_INVALID,
      "Bolo zadané neplatné URL pre {0} : {1}"
    }, 
    {
      SERVLET_NAME_NOT_FOUND,
      "Názov servletu {0} neexistuje v súbore web.xml."
    }, 
    {
      IGNORE_OPTION,
      "Ignoruje sa {0} v značke portu."
    }, 
    {
      NS_PREFIX,
      "Nerozpoznaná predpona priestoru názvov: {0}"
    }, 
    {
      TASK_PORTTYPE2,
      "Úloha {0} nepodporuje <portType> ako podradený prvok."
    }, 
    {
      NO_INNERCS,
      "Metóda sprístupnenia internej triedy nie je podporovaná: {0}"
    }, 
    {
      RECEIVE,
      "Prijaté"
    }, 
    {
      PARSE_ERROR,
      "Chyba pri syntaktickej analýze: {0}"
    }, 
    {
      PACKAGE_CLASS,
      "Trieda musí byť v balíku: {0}"
    }, 
    {
      PORT_WSIF_EJB_JNDI,
      "Názov Jndi nesmie byť null pre port WSIF Ejb."
    }, 
    {
      UNSUPPORT_COMMAND,
      "Nepodporovaný príkaz {0}"
    }, {NO_WSAJAR, "Nenašiel sa súbor wsa.jar."}, 
    {
      WSAJAR_MANIFEST,
      "Chyba pri získavaní manifestu zo súboru wsa.jar: "
    }, 
    {
      PORT_WSIF_EJB,
      "Názov triedy nesmie byť null pre port WSIF Ejb."
    }, 
    {
      TASK_PORTTYPE,
      "Úloha {0} nepodporuje súčasne <port> a <portType> ako priame podradené prvky. Symbol <port> musíte nastaviť ako podradený prvok symbolu <portType>, alebo musíte odstrániť symbol <portType>."
    }, 
    {
      EJB_COMPILE,
      "Chyba pri kompilácii tried wrappera ejb."
    }, 
    {
      WSIF_FLAGS,
      "Nemôžete mať viac ako jeden príznak wsif"
    }, 
    {
      OPTION_BOOLEAN,
      "Argument {0} musí mať hodnotu true alebo false"
    }, 
    {
      SCHEMA_ONE,
      "Povolená je len jedna schéma"
    }, 
    {
      TASK_PORT,
      "Úloha {0} nepodporuje <port> ako podradený prvok"
    }, 
    {
      WSIF_EJB2,
      "Pre väzbu WSIF DB musí byť zadaný názov EJB Jndi"
    }, {
      WSDL_VALIDATION,
      "Overenie WSDL zlyhalo. {0}"
    }, 
    {
      VALUE_POSSIBLE,"Možné hodnoty: "
    }, 
    {
      OPTION_INVALID,
      "Neplatná hodnota pre argument {0}."
    }, 
    {
      INVALID_WSDL,
      "Neplatné WSDL: {0}"
    }, 
    {
      NO_ANNOMETHOD,
      "Nenašli sa žiadne anotované metódy. Každá nestatická, nefinálna a verejná metóda sa sprístupní ako operácia WSDL."
    }, {
      TRY_SHORT_CMDLINE_COMPILE,
      "Pokus o novú kompiláciu s kratším zadaním príkazového riadka."
    }, 
    {
      COMPILE_ERROR,
      "Počas kompilácie nastala výnimka (skontrolujte, či cesta obsahuje javac): {0}."
    }, 
    {
      FILE_NOT_EXIST,
      "Zadaný súbor/adresár {0} neexistuje."
    }, 
    {
      TASK_OPTION,
      "{0} nemožno zadať ako voľbu pre úlohu, ak sa súčasne používa značka <portType>."
    }, 
    {
      PORTTYPE_PORT,
      "Ak existuje viacero portov, značka <portType> musí mať podradenú značku <port> určujúcu adresu uri."
    }, 
    {
      MESSAGE_FORMAT,
      "Formát správy so zakódovaným dokumentom nie je podporovaný."
    }, 
    {
      EMPTY_STRING,
      "Neočakávaný prázdny reťazec na pozícii argumentu {0}"
    }, {
      WSIF_CLASS_IMPL,
      "Pre väzby WSIF musí byť zadaný názov triedy implementácie"
    }, 
    {
      USER_CLASSPATH,
      "Cesta triedy používateľa je {0}"
    }, 
    {
      EJB_PORT,
      "Chyba pri vytváraní portu ejb."
    }, 
    {
      OPTION_DIR_SAME,
      "Voľba [{0}] a [{1}] nemôže odkazovať na ten istý adresár."
    }, 
    {
      SOAP_MULTI,
      "Značku <port> nemožno zadať, ak verzia SOAP je 1.1,1.2. Použite jednu verziu SOAP alebo zadajte verziu SOAP pre každú značku <port>."
    }, 
    {
      PORT_SOAP,
      "V značke <port> nemožno zadať viaceré verzie SOAP"
    }, 
    {
      COMPILE_COMMAND,
      "Príkaz kompilácie je {0}"
    }, 
    {
      ARGNAME_NOT_FOUND,
      "Interná chyba: Názov argumentu sa nenašiel ''{0}''"
    }, 
    {
      FILE_INVALID,
      "Neplatný názov súboru: \"{0}\" zadaný pre {1}. Musí byť zadaný súbor, nie adresár."
    }, 
    {
      JNDIARG_IGNORE,
      "Argument {0} je ignorovaný, pretože sa používa iba v prípade, že je zadaný argument {1}"
    }, 
    {
      PORT_NAME_UNIQUE,
      "Našiel sa duplicitný názov portu \"{0}\". Zmeňte všetky názvy portov na jednoznačné hodnoty."
    }, 
    {
      JAVAFILE_NOT_FOUND,
      "Súbor Java sa nenašiel: {0}"
    }, 
    {
      WSDL_MIX,
      "Súbor wsdl obsahuje zmes štýlov dokumentu a rpc. Generovaný súbor wsdl bude potrebné upraviť, aby pracoval správne."
    }, 
    {
      PORT_NAME_REQUIRED,
      "Ak sú zadané viaceré porty, každý port musí mať zadaný názov."
    }, 
    {
      WSIF_EJB,
      "Pre väzbu WSIF DB musí byť zadaný názov EJB Jndi a názov triedy"
    }, 
    {
      TIMEOUT_SCOPE,
      "Časový limit možno nastaviť iba pre rozsah relácie."
    }, 
    {
      DIR_INVALID,
      "Argument {0} musí byť adresár a {1} už existuje ako súbor."
    }, 
    {
      FILE_INVALID2,
      "Zadaný súbor [{0}] nie je platným súborom."
    }, 
    {
      EXCEPTION_VALIDATION,
      "Chyba overenia: {0}"
    }, 
    {
      OPTION_MISSING,"Je nutné zadať hodnotu pre {0}"
    }, 
    {
      PORT_WSIF,
      "Názov triedy nesmie byť null pre port WSIF Java."
    }, 
    {
      ERROR,
      "Chyba: {0}"
    }, 
    {
      JNDI_SEND_TUPLE_REQUIRED,
      "Na prenos jms sa vyžaduje hodnota sendQueueLocation i hodnota sendConnectionFactoryLocation."
    }, 
    {
      OPTION_MULTIPLE,
      "Argument {0} nie je povolené zadať viackrát"
    }, 
    {
      UNKNOWN_OPTION,
      "Neznámy argument: {0}"
    }, 
    {
      USAGE,
      "Použitie:"
    }, 
    {
      COMPILE_EXP,
      "Výnimka počas kompilácie."
    }, 
    {
      REQUIRE,
      "Požadované argumenty"
    }, 
    {
      IGNORE_UNRECOGNIZED_TAG,
      "{0} {1} ignorujú nerozpoznanú značku ''{2}'' triedy: {3}"
    }, 
    {
      STATIC_METHOD_NOT_EXPOSED,
      "statickú metódu [{0}] nemožno sprístupniť ako operáciu webovej služby."
    }, 
    {
      OVERLOADED_METHODS_NOT_SUPPORTED,
      "Metódy preťaženia nie sú podporované. Chybová metóda: {0}"
    }, 
    {
      FAILED_TO_COPY_RESOURCE,
      "Zlyhanie pri kopírovaní prostriedku: {0}"
    }, 
    {
      WSDL_VALIDATION_EXCEPTION,
      "Zachytila sa výnimka overenia platnosti WSDL: {0}"
    }, 
    {
      PROXY_OPTION_WITH_PROXY_TAG,
      "Značku proxy a argument {0} nemožno používať súčasne."
    }, 
    {
      BINDING_NAME_UNIQUE,
       "Našiel sa duplicitný názov väzby \"{0}\". Zmeňte všetky názvy väzieb na jednoznačné hodnoty."
    }, 
    {
      JNDI_REPLY_TUPLE_REQUIRED,
      "Na prenos jms sa vyžaduje hodnota replyToQueueLocation i hodnota replyToConnectionFactoryLocation."
    },
    {
      PROXY_TAG_NOT_SUPPORTED,
      "Príkaz {0} nepodporuje značku proxy."
    }, 
    {
      QOS_AND_PDD_REQUIRED,
      "Argument ddFileName musí byť zadaný, keď má genQos hodnotu true"
    }, 
    {
      TIMEOUT_WITHOUT_SESSION,
      "Keď je nastavený časový limit, relácia nemôže mať hodnotu false"
    }, 
    {
      CALLSCOPE_CONFLICT_SESSION,
      "Keď je nastavený callScope, relácia nemôže mať hodnotu true"
    }, 
    {
      CALLSCOPE_CONFLICT_TIMEOUT,
      "Keď je nastavený callScope, časový limit nemožno nastaviť"
    }, 
    {
      IGNORE_RECOVERABLE,
      "Argument Obnoviteľné sa ignoruje, pretože relácia má hodnotu false"
    },
    {
      ERROR_GENERATING_PROXY,
      "Chyba pri generovaní proxy: {0}"
    }, 
    {
      INVALID_INITPARAM,
      "Neplatný initParam: {0}. Názov a hodnota sú oddelené \"{1}\""
    }, 
    {
      SOAPMESSAGEHANDLER_NAME_REQUIRED,
      "Požaduje sa SOAPMessageHandler.name: {0}"
    }, 
    {
      SOAPMESSAGEHANDLER_CLASS_REQUIRED,
      "Požaduje sa SOAPMessageHandler.className: {0}"
    }, 
    {
      UNRECOGNIZED_TAG_FIELD,
      "Ignorujte nerozpoznanú značku {0} poľa: {1}"
    }, 
    {
      IMPL_CLASS_NOT_LOADED,
      "Nebolo možné zaviesť triedu implementácie {0}, overte správnosť cesty triedy"
    }, 
    {
      MULTIPLE_SERVICE_ELEMENTS,
      "Súbor wsdl {0} obsahuje viacero prvkov služieb a parameter serviceName nie je zadaný. Spracuje sa služba s názvom {1}."
    },
    {
      DEFAULTING_PACKAGE_NAME,
      "Názov balíka sa predvolí na {0}"
    }, 
    {
      INVALID_NAME,
      "Našiel sa neplatný znak \"{0}\" v hodnote voľby [{1}]: {2}"
    }, 
    {
      ERROR_COPY_DEPENDENCY,
      "Chyba v kopírovaní závislosti \"{0}\" do \"{1}\": {2}"
    }, 
    {
      IGNORE_WARFILE,
      "Nemožno generovať kontext s významom pre súbor war \"{0}\", túto položku ignorujte"
    }, 
    {
      AUTO_GEN_WAR_CONTEXT,
      "Našlo sa viacero súborov WAR v zdrojovom adresári súborov ear: {0}. Generujte kontext na základe jednotlivých názvov súborov WAR."
    },
    {
      MISSING_SERVICE_ELEMENT,
      "prvok <service> sa vo WSDL nenašiel."
    },
    {
      FILE_NOT_FOUND,
      "Súbor {0} neexistuje."
    }, 
    {
      UNABLE_TO_DELETE_SERVICE,
      "Nie je možné nájsť službu s uri {0} v súbore web.xml alebo v súbore oracle-webservices.xml"
    }, 
    {
      INVALID_JAVA_FILENAME,
      "Neplatný názov zdrojového súboru Java: {0} zadané pre {1}. Zdrojový súbor Java musí mať príponu .java."
    }, 
    {
      COPY_TOOLS_JAR,
      "Skopírujte súbor tools.jar (z adresára <java_home>/lib) do adresára webservices/lib a skúste znovu"
    }, 
    {
      CONFIG_XML_INCORRECT,
      "Chyba: Konfiguračný súbor xml obsahuje nesprávny alebo prázdny prvok."
    }, 
    {
      INSUFFICIENT_ARGUMENTS,
      "Nedostatočné argumenty"
    }, 
    {
      CONFIG_XML_NOT_FOUND,
      "súbor s názvom config.xml sa nenašiel v adresári pre spustenie"
    }, 
    {
      CONFIG_FILE_NOT_EXIST,
      "{0} neexistuje!"
    }, 
    {
      MODE_TAG_NOT_FOUND,
      "Interná chyba: V konfiguračnom súbore {0} sa nenašla presne jedna značka režimov"
    }, 
    {
      OPTION_TAG_NOT_FOUND,
      "Interná chyba: V konfiguračnom súbore {0} sa nenašla presne jedna značka volieb"
    }, 
    {
      CANNOT_LOCAL_CONFIG_FILE,
      "Interná chyba: Nebolo možné zaviesť konfiguračný súbor príkazového riadka {0}"
    }, 
    {
      CANNOT_PARSE_CONFIG_FILE,
      "Interná chyba pri syntaktickej analýze konfiguračného súboru príkazového riadka {0}"
    }, 
    {
      INVALID_DEFAULT_VALUE,
      "Interná chyba: Predvolená hodnota nie je v enumerácii: {0}"
    }, 
    {
      INVALID_OPTION,
      "Interná chyba: Voľba {0}, na ktorú odkazuje režim {1}, neexistuje"
    }, 
    {
      INVALID_STATEFUL_CONFIG,
      "Upozornenie: Neplatná konfigurácia stateful {0}"
    }, 
    {
      OPTION_DEPRECATED,
      "{0} je zastarané. Použite namiesto toho umiestnenie {0}"
    }, 
    {
      INVALID_URL,
      "Ignoruje sa neplatné URL endpointAddress {0}"
    }, 
    {
      ABORT_COMMAND,
      "Ruší sa príkaz {0}"
    }, 
    {
      GENERATING_WRAPPER,
      "Prebieha generovanie wrappera pre {0} ----> {1}"
    }, 
    {
      CORBA_INTERFACE_NOTFOUND,
      "Trieda rozhrania {0} sa nenašla." 
    }, 
    {
      COMPILATION_FAILED,
      "Kompilácia zlyhala."
    }, 
    {
      VALUE_DEFAULT,
      "Predvolená hodnota: "
    }, 
    {
      CORBA_GENWRAPPER_IOEXCEPTION,
      "Výnimka IOException počas generovania tried wrappera. {0}"
    }, 
    {
      CORBA_GENWRAPPER_EXCEPTION,
      "Výnimka počas generovania tried wrappera. {0}"
    }, 
    {
      CORBA_GENWRAPPER_NULL_DIRECTORIES,
      "Nie sú zadané vstupné alebo výstupné adresáre! {0}"
    }, 
    {
      NOT_SUPPORT_RPCENCODED_NODATABINDING,
      "dataBinding=false nie je podporované vo webových službách kódovaných RPC."
    }, 
    {
      NO_SERVICE_IN_WSDL,
      "definícia služby sa vo WSDL nenašla."
    },
    {
      ERROR_LOADING_CLASS,
      "Chyba: Nebolo možné zaviesť triedu: {0}."
    },
    {
      ABSTRACT_WSDL,
      "Nemožno spracovať abstraktné WSDL. Do WSDL pridajte prvky <väzba> a <služba>."
    },
    {
      INVALID_ARG_URI,
      "Zadaná neplatná hodnota relatívnej adresy uri {0} pre voľbu [{1}]."
    },
    {
      INVALID_ARG_URI2,
      "Hodnota voľby [{1}]:{0} by mala byť relatívna, nie absolútna."
    },
    {
       REMOVED_PORT_FROM_WSDL,
       "Nepodporovaný port s názvom {0} bol odstránený z generovaného súboru wsdl."
    },
    {
       REMOVED_SERVICE_FROM_WSDL,
       "Služba s názvom {0} bola odstránená zo zbaleného súboru wsdl."
     }, 
  };

  /**
   * @return the contents of the resource bundle
   */
  @Override
protected Object[][] getContents() { 
    // Returns the shared static array itself, not a copy, so every instance of this bundle reads
    // the same rows. Each row is a two-element array holding a key and then its Slovak pattern.
    return contents; 
  }

  /**
   * Resolves resId through the bundle whose base name is the AssemblerMessageBundle class name,
   * not through this Slovak class directly. Which localized table answers depends on the lookup
   * ResourceBundle.getBundle makes on the first call. params goes unchanged to the inherited
   * three-argument getString.
   */
  public static String getString(String resId, Object[] params) {
    // Loads only when nothing is cached yet. If getBundle throws, for example
    // MissingResourceException when no bundle of that base name exists, the field stays null and
    // the next call tries again.
    if (m_resourceBdl == null) {
      // The conditional resolves the class once, caches it in assemblerMessageBundleClass, then
      // takes its name. getBundle with only a name uses the default locale, so with a default
      // locale of sk or sk_SK the candidate names include AssemblerMessageBundle_sk, which is this
      // class. Other locales get their own variant or fall back to the base bundle.
      m_resourceBdl = ResourceBundle.getBundle((assemblerMessageBundleClass == null ? (assemblerMessageBundleClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : assemblerMessageBundleClass).getName());
    }
    // Delegates to the inherited overload with the cached bundle. That overload decides what
    // happens for an unknown resId or a null params.
    return getString(m_resourceBdl, resId, params);
  }
  
  /**
   * Class resolved for the base bundle name. It is null until getString first needs it, then
   * reused, so classForName runs again only if an earlier attempt threw before the field was set.
   */
  static Class assemblerMessageBundleClass;
  
  /**
   * Loads the named class with Class.forName, which also initializes it. A missing class becomes a
   * NoClassDefFoundError with the ClassNotFoundException as its cause. Because nothing is
   * declared, callers such as the getString initializer need no catch clauses.
   */
  static Class classForName(String className) {
    // The outer try is needed because initCause is declared to return Throwable, a checked type
    // this method does not declare. Catching it here keeps the method free of a throws clause.
    try {
      try {
        // The one-argument forName uses the defining loader of AssemblerMessageBundle_sk, so the
        // base bundle class must be visible from that loader.
        return Class.forName(className);
      } catch(ClassNotFoundException e) {
         // initCause returns the same error typed as Throwable. The outer catch receives it and
         // passes it on unchanged.
         throw new NoClassDefFoundError().initCause(e);
      }
    } catch(Throwable t) {
// Every throwable arriving here is rethrown as the same object. That includes the wrapped error
// and anything else forName raised, such as ExceptionInInitializerError from a failing static
// initializer. Writing throw before the call tells the compiler this path cannot complete
// normally, so no return statement is needed after it.
throw sneakyThrow(t
              );
    }
}
/**
 * Throws t as it is, whatever its real type. T is inferred as RuntimeException at the call site,
 * so the caller needs no throws clause. Because generics are erased, the cast to T checks nothing
 * at run time. The declared RuntimeException return is never produced; it exists only so callers
 * can put throw in front of the call.
 */
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    // Unchecked cast. The original throwable leaves the method unchanged, whether it is checked or
    // unchecked.
    throw (T)t;
}
}
