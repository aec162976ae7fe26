/*
 * Supplies the Hungarian texts for the web-service assembler's messages. Each constant is a
 * message key, and the contents table pairs every key with a localized pattern that may hold
 * numbered placeholders. getContents hands that table to the inherited bundle code. The static
 * getString loads the bundle family by its base name through ResourceBundle.getBundle, caches it
 * in a static field, and passes it with the key and arguments to the inherited three-argument
 * getString. The Class behind that base name is cached in a second static field, filled by class$
 * on first use, so the first getString call does both loads and no setup call is needed.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The _hu suffix places this class in the locale family whose base name getString asks for.
 * ResourceBundle.getBundle can therefore choose it when the requested locale is Hungarian, and any
 * key missing here is then sought in the parent chain that getBundle builds for the family.
 */
public class AssemblerMessageBundle_hu extends BaseMessageBundle {
  /**
   * Shared by every getString call. It is null until the first call loads it, and it is never
   * reset afterwards, so a later change of the default locale does not change which bundle
   * answers.
   */
  private static ResourceBundle m_resourceBdl = null;

  /**
   * Each key is "J2EE WSA" followed by a four-digit code, and the field names do not follow the
   * code order: USAGE2 holds 0001 and USAGE1 holds 0002. Always refer to a key by its field. This
   * message takes one argument, {0}, placed after the phrase listing the possible commands.
   */
  static final String USAGE2="J2EE WSA0001";
  static final String USAGE1="J2EE WSA0002";
  /**
   * Public keys can be named from other packages. Keys without the modifier, such as USAGE2,
   * OPTIONAL or RECEIVE, can only be named from oracle.j2ee.ws.tools.wsa.
   */
  public static final String PORT_WSIF_SQL="J2EE WSA0003";
  /**
   * Two placeholders, {0} and {1}, so callers pass an args array with at least two values in that
   * order.
   */
  public static final String WSIF_BINDING_PORT="J2EE WSA0004";
  /**
   * Three placeholders, {0}, {1} and {2}, one more than the otherwise similar WSIF_BINDING_PORT
   * message.
   */
  public static final String SOAP_MULTI_PORT="J2EE WSA0005";
  public static final String VALIDATION_UNKNOWN="J2EE WSA0006";
  public static final String PROXY_MULTI="J2EE WSA0007";
  /**
   * {0} is the argument whose value is rejected, and {1} is the value itself, which the text wraps
   * in double quotes.
   */
  public static final String PACKAGE_NAME="J2EE WSA0008";
  static final String OPTIONAL="J2EE WSA0009";
  public static final String WSIF_SQL="J2EE WSA0010";
  /**
   * Two placeholders naming the pair of settings; the message states that at least one of them has
   * to be given.
   */
  public static final String SEND_RECEIVE_FACTORY="J2EE WSA0011";
  /**
   * {0} names what the URL was given for, and {1} is the rejected URL.
   */
  public static final String URL_INVALID="J2EE WSA0012";
  /**
   * The servlet name slot is written with doubled apostrophes around {0}, as are several other
   * keys such as UNSUPPORT_COMMAND and OPTION_BOOLEAN.
   */
  static final String SERVLET_NAME_NOT_FOUND="J2EE WSA0013";
  public static final String IGNORE_OPTION="J2EE WSA0014";
  static final String NS_PREFIX="J2EE WSA0015";
  /**
   * One placeholder, the task name. This key is distinct from TASK_PORTTYPE (0026), which reports
   * a task that has both <port> and <portType> as direct children.
   */
  public static final String TASK_PORTTYPE2="J2EE WSA0016";
  static final String NO_INNERCS="J2EE WSA0017";
  static final String RECEIVE="J2EE WSA0018";
  static final String PARSE_ERROR="J2EE WSA0019";
  public static final String PACKAGE_CLASS="J2EE WSA0020";
  public static final String PORT_WSIF_EJB_JNDI="J2EE WSA0021";
  public static final String UNSUPPORT_COMMAND="J2EE WSA0022";
  public static final String NO_WSAJAR="J2EE WSA0023";
  /**
   * Has no placeholder and ends in a colon and a space, so any detail must be appended to the
   * returned string rather than passed in args.
   */
  public static final String WSAJAR_MANIFEST="J2EE WSA0024";
  public static final String PORT_WSIF_EJB="J2EE WSA0025";
  public static final String TASK_PORTTYPE="J2EE WSA0026";
  static final String EJB_COMPILE="J2EE WSA0027";
  public static final String WSIF_FLAGS="J2EE WSA0028";
  public static final String OPTION_BOOLEAN="J2EE WSA0029";
  public static final String SCHEMA_ONE="J2EE WSA0030";
  public static final String TASK_PORT="J2EE WSA0031";
  public static final String WSIF_EJB2="J2EE WSA0032";
  static final String WSDL_VALIDATION="J2EE WSA0033";
  /**
   * Ends in a colon and a space with no placeholder, like VALUE_DEFAULT, so the list of values has
   * to follow the returned text.
   */
  static final String VALUE_POSSIBLE="J2EE WSA0034";
  public static final String OPTION_INVALID="J2EE WSA0035";
  public static final String INVALID_WSDL="J2EE WSA0036";
  static final String NO_ANNOMETHOD="J2EE WSA0037";
  static final String TRY_SHORT_CMDLINE_COMPILE="J2EE WSA0038";
  static final String COMPILE_ERROR="J2EE WSA0039";
  public static final String FILE_NOT_EXIST="J2EE WSA0040";
  public static final String TASK_OPTION="J2EE WSA0041";
  public static final String PORTTYPE_PORT="J2EE WSA0042";
  public static final String MESSAGE_FORMAT="J2EE WSA0043";
  /**
   * {0} is the argument position that held the unexpected empty string.
   */
  public static final String EMPTY_STRING="J2EE WSA0044";
  public static final String WSIF_CLASS_IMPL="J2EE WSA0045";
  static final String USER_CLASSPATH="J2EE WSA0046";
  static final String EJB_PORT="J2EE WSA0047";
  /**
   * {0} and {1} are the two option names, shown in square brackets, that must not point to the
   * same directory.
   */
  public static final String OPTION_DIR_SAME="J2EE WSA0048";
  public static final String SOAP_MULTI="J2EE WSA0049";
  public static final String PORT_SOAP="J2EE WSA0050";
  static final String COMPILE_COMMAND="J2EE WSA0051";
  static final String ARGNAME_NOT_FOUND="J2EE WSA0052";
  /**
   * The text mentions {1} before {0}. {0} is the file name that turned out to be a directory, and
   * {1} names what it was given for, so args follow the indexes, not the reading order.
   */
  public static final String FILE_INVALID="J2EE WSA0053";
  /**
   * {0} is the ignored argument and {1} is the argument it is only used with.
   */
  static final String JNDIARG_IGNORE="J2EE WSA0054";
  public static final String PORT_NAME_UNIQUE="J2EE WSA0055";
  public static final String JAVAFILE_NOT_FOUND="J2EE WSA0056";
  static final String WSDL_MIX="J2EE WSA0057";
  public static final String PORT_NAME_REQUIRED="J2EE WSA0058";
  public static final String WSIF_EJB="J2EE WSA0059";
  static final String TIMEOUT_SCOPE="J2EE WSA0060";
  /**
   * {0} is the argument that must be a directory and {1} is the path that already exists as a
   * file.
   */
  public static final String DIR_INVALID="J2EE WSA0061";
  public static final String FILE_INVALID2="J2EE WSA0062";
  public static final String EXCEPTION_VALIDATION="J2EE WSA0063";
  public static final String OPTION_MISSING="J2EE WSA0064";
  public static final String PORT_WSIF="J2EE WSA0065";
  static final String ERROR="J2EE WSA0066";
  /**
   * Paired with JNDI_REPLY_TUPLE_REQUIRED (0080): one covers the send queue and its factory
   * location, the other the reply-to pair. Neither takes arguments.
   */
  public static final String JNDI_SEND_TUPLE_REQUIRED="J2EE WSA0067";
  public static final String OPTION_MULTIPLE="J2EE WSA0068";
  public static final String UNKNOWN_OPTION="J2EE WSA0069";
  static final String USAGE="J2EE WSA0070";
  static final String COMPILE_EXP="J2EE WSA0071";
  static final String REQUIRE="J2EE WSA0072";
  /**
   * The highest index of any message here: four placeholders, {0} to {3}, where {2} is the ignored
   * tag and {3} the class it belongs to. The args array therefore needs at least four entries.
   */
  static final String IGNORE_UNRECOGNIZED_TAG="J2EE WSA0073";
  static final String STATIC_METHOD_NOT_EXPOSED="J2EE WSA0074";
  static final String OVERLOADED_METHODS_NOT_SUPPORTED="J2EE WSA0075";
  static final String FAILED_TO_COPY_RESOURCE="J2EE WSA0076";
  static final String WSDL_VALIDATION_EXCEPTION="J2EE WSA0077";
  public static final String PROXY_OPTION_WITH_PROXY_TAG="J2EE WSA0078";
  public static final String BINDING_NAME_UNIQUE="J2EE WSA0079";
  public static final String JNDI_REPLY_TUPLE_REQUIRED="J2EE WSA0080";
  public static final String PROXY_TAG_NOT_SUPPORTED="J2EE WSA0081";
  /**
   * The pattern names the genQos and ddFileName settings literally and takes no arguments.
   */
  public static final String QOS_AND_PDD_REQUIRED="J2EE WSA0082";
  public static final String TIMEOUT_WITHOUT_SESSION="J2EE WSA0083";
  public static final String CALLSCOPE_CONFLICT_SESSION="J2EE WSA0084";
  public static final String CALLSCOPE_CONFLICT_TIMEOUT="J2EE WSA0085";
  public static final String IGNORE_RECOVERABLE="J2EE WSA0086";
  public static final String ERROR_GENERATING_PROXY="J2EE WSA0087";
  public static final String INVALID_INITPARAM="J2EE WSA0088";
  public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED="J2EE WSA0089";
  public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED="J2EE WSA0090";
  /**
   * {0} is the unrecognized tag and {1} the field that carries it, the reverse of the order in
   * which a reader meets them in IGNORE_UNRECOGNIZED_TAG.
   */
  public static final String UNRECOGNIZED_TAG_FIELD="J2EE WSA0091";
  public static final String IMPL_CLASS_NOT_LOADED="J2EE WSA0092";
  /**
   * {0} is the WSDL and {1} the name of the service that gets processed when several service
   * elements exist and no service name was given.
   */
  public static final String MULTIPLE_SERVICE_ELEMENTS="J2EE WSA0093";
  public static final String DEFAULTING_PACKAGE_NAME="J2EE WSA0094";
  /**
   * Three placeholders, appearing in the text in the order {1}, {0}, {2}, with {1} the option name
   * in square brackets.
   */
  public static final String INVALID_NAME="J2EE WSA0095";
  /**
   * Three placeholders: the dependency {0}, the target {1}, both in double quotes, and the error
   * detail {2}.
   */
  public static final String ERROR_COPY_DEPENDENCY="J2EE WSA0096";
  public static final String IGNORE_WARFILE="J2EE WSA0097";
  public static final String AUTO_GEN_WAR_CONTEXT="J2EE WSA0098";
  public static final String MISSING_SERVICE_ELEMENT="J2EE WSA0099";
  public static final String FILE_NOT_FOUND="J2EE WSA0100";
  public static final String UNABLE_TO_DELETE_SERVICE="J2EE WSA0101";
  /**
   * {1} is the element the file was given for and {0} the Java source file name. The text requires
   * the name to end in ".java".
   */
  public static final String INVALID_JAVA_FILENAME="J2EE WSA0102";
  public static final String COPY_TOOLS_JAR="J2EE WSA0103";
  public static final String CONFIG_XML_INCORRECT="J2EE WSA0104";
  /**
   * Takes no arguments.
   */
  public static final String INSUFFICIENT_ARGUMENTS="J2EE WSA0105";
  public static final String CONFIG_XML_NOT_FOUND="J2EE WSA0106";
  public static final String CONFIG_FILE_NOT_EXIST="J2EE WSA0107";
  /**
   * {0} is the configuration file. The message reports that its number of mode tags is not exactly
   * one; OPTION_TAG_NOT_FOUND is the same check for option tags.
   */
  public static final String MODE_TAG_NOT_FOUND="J2EE WSA0108";
  public static final String OPTION_TAG_NOT_FOUND="J2EE WSA0109";
  public static final String CANNOT_LOCAL_CONFIG_FILE="J2EE WSA0110";
  public static final String CANNOT_PARSE_CONFIG_FILE="J2EE WSA0111";
  public static final String INVALID_DEFAULT_VALUE="J2EE WSA0112";
  /**
   * {0} is the option and {1} the mode that refers to it.
   */
  public static final String INVALID_OPTION="J2EE WSA0113";
  public static final String INVALID_STATEFUL_CONFIG="J2EE WSA0114";
  public static final String OPTION_DEPRECATED="J2EE WSA0115";
  public static final String INVALID_URL="J2EE WSA0116";
  public static final String ABORT_COMMAND="J2EE WSA0117";
  /**
   * {0} and {1} are printed on either side of an arrow, as source and generated wrapper.
   */
  public static final String GENERATING_WRAPPER="J2EE WSA0118";
  public static final String CORBA_INTERFACE_NOTFOUND="J2EE WSA0119";
  public static final String COMPILATION_FAILED="J2EE WSA0120";
  /**
   * Ends in a colon and a space with no placeholder, the same shape as VALUE_POSSIBLE.
   */
  public static final String VALUE_DEFAULT="J2EE WSA0121";
  public static final String CORBA_GENWRAPPER_IOEXCEPTION="J2EE WSA0122";
  public static final String CORBA_GENWRAPPER_EXCEPTION="J2EE WSA0123";
  public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES="J2EE WSA0124";
  public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING="J2EE WSA0125";
  public static final String NO_SERVICE_IN_WSDL="J2EE WSA0126";
  public static final String ERROR_LOADING_CLASS="J2EE WSA0127";
  public static final String ABSTRACT_WSDL="J2EE WSA0128";
  /**
   * {0} is the relative URI value and {1} the option, as in INVALID_ARG_URI2. That key reports a
   * value that had to be relative but was absolute.
   */
  public static final String INVALID_ARG_URI="J2EE WSA0129";
  public static final String INVALID_ARG_URI2="J2EE WSA0130";
  public static final String REMOVED_PORT_FROM_WSDL="J2EE WSA0131";
  /**
   * Highest code in use. A new key takes the next code, 0133, and needs its own row in contents,
   * since getString can only find keys that appear there.
   */
  public static final String REMOVED_SERVICE_FROM_WSDL="J2EE WSA0132";

  static final Object[][] contents = { 
    {USAGE2,"ahol a parancs a k\u00f6vetkez\u0151k valamelyike lehet: {0}"},
    {USAGE1,"java -jar wsa.jar -<parancs> -debug -help"},
    {PORT_WSIF_SQL,"Haszn\u00e1lat\u00e1hoz adatforr\u00e1s vagy adatb\u00e1zis-felhaszn\u00e1l\u00f3 \u00e9s adatb\u00e1zis-kapcsolat sz\u00fcks\u00e9ges"},
    {WSIF_BINDING_PORT,"Nem adhat\u00f3k meg wsif-hozz\u00e1rendel\u00e9sek \u00e9s portspecifikus argumentumok a k\u00f6vetkez\u0151kh\u00f6z hasonl\u00f3 \u00e9rt\u00e9kekkel: {0} \u00e9s {1}"},
    {SOAP_MULTI_PORT,"Nem adhat\u00f3 meg egyszerre t\u00f6bb SOAP-verzi\u00f3 \u00e9s portspecifikus argumentum a k\u00f6vetkez\u0151kh\u00f6z hasonl\u00f3 \u00e9rt\u00e9kekkel: {0}, {1} \u00e9s {2}"},
    {VALIDATION_UNKNOWN,"Ismeretlen \u00e9rv\u00e9nyes\u00edt\u00e9si kiv\u00e9tel."},
    {PROXY_MULTI,"Parancsonk\u00e9nt a proxyc\u00edmke egy el\u0151fordul\u00e1sa enged\u00e9lyezett."},
    {PACKAGE_NAME,"\u00c9rv\u00e9nytelen a(z) {0} argumentum \u00e9rt\u00e9ke: \"{1}\""},
    {OPTIONAL,"Nem k\u00f6telez\u0151 argumentum(ok)"},
    {WSIF_SQL,"A WSIF DB hozz\u00e1rendel\u00e9shez vagy a dbUser/dbConnection, vagy a dataSource megad\u00e1sa sz\u00fcks\u00e9ges"},
    {SEND_RECEIVE_FACTORY,"{0} \u00e9s {1} k\u00f6z\u00fcl legal\u00e1bb az egyiket meg kell adni."},
    {URL_INVALID,"\u00c9rv\u00e9nytelen a(z) {0} sz\u00e1m\u00e1ra megadott URL: {1}"},
    {SERVLET_NAME_NOT_FOUND,"A(z) ''{0}'' szervletn\u00e9v nem l\u00e9tezik az web.xml f\u00e1jlban."},
    {IGNORE_OPTION,"{0} figyelmen k\u00edv\u00fcl hagy\u00e1sa a portc\u00edmk\u00e9ben."},
    {NS_PREFIX,"Ismeretlen n\u00e9vter\u00fclet-el\u0151tag: {0}"},
    {TASK_PORTTYPE2,"A(z) {0} feladathoz <portType> gyermekelem nem adhat\u00f3 meg."},
    {NO_INNERCS,"A bels\u0151 oszt\u00e1lymet\u00f3dus megjelen\u00edt\u00e9se nem megengedett: {0}"},
    {RECEIVE,"Be\u00e9rkezett"},
    {PARSE_ERROR,"Hiba az elemz\u00e9s k\u00f6zben: {0}"},
    {PACKAGE_CLASS,"Az oszt\u00e1lynak csomagban kell szerepelnie: {0}"},
    {PORT_WSIF_EJB_JNDI,"A JNDI n\u00e9v a WSIF EJB portn\u00e1l nem lehet \u00fcres."},
    {UNSUPPORT_COMMAND,"A(z) ''{0}'' nem t\u00e1mogatott parancs."},
    {NO_WSAJAR,"Nem tal\u00e1lhat\u00f3 a wsa.jar."},
    {WSAJAR_MANIFEST,"Nem olvashat\u00f3 be a jegyz\u00e9k a wsa.jar f\u00e1jlb\u00f3l: "},
    {PORT_WSIF_EJB,"Az oszt\u00e1lyn\u00e9v a WSIF EJB portn\u00e1l nem lehet \u00fcres."},
    {TASK_PORTTYPE,"A(z) {0} feladathoz a <port> \u00e9s a <portType> k\u00f6zvetlen gyermekelemk\u00e9nt egyidej\u0171leg nem adhat\u00f3 meg. Adja meg a <port> c\u00edmk\u00e9t a <portType> gyermekek\u00e9nt, vagy t\u00e1vol\u00edtsa el a <portType> c\u00edmk\u00e9t."},
    {EJB_COMPILE,"Hiba t\u00f6rt\u00e9nt az EJB csomagol\u00f3oszt\u00e1lyok ford\u00edt\u00e1sakor."},
    {WSIF_FLAGS,"Nem adhat\u00f3 meg egyszerre t\u00f6bb wsif jel\u00f6l\u0151"},
    {OPTION_BOOLEAN,"A(z) {0} argumentum ''igaz'' vagy ''hamis'' \u00e9rt\u00e9kkel rendelkezhet"},
    {SCHEMA_ONE,"Csak egy s\u00e9ma megengedett"},
    {TASK_PORT,"A(z) {0} feladathoz a <port> nem adhat\u00f3 meg gyermekelemk\u00e9nt"},
    {WSIF_EJB2,"A WSIF EJB hozz\u00e1rendel\u00e9shez meg kell adni az EJB JNDI nevet"},
    {WSDL_VALIDATION,"A WSDL \u00e9rv\u00e9nyes\u00edt\u00e9se sikertelen. {0}"},
    {VALUE_POSSIBLE,"Lehets\u00e9ges \u00e9rt\u00e9kek: "},
    {OPTION_INVALID,"\u00c9rv\u00e9nytelen a(z) \"{0}\" argumentum \u00e9rt\u00e9ke."},
    {INVALID_WSDL,"\u00c9rv\u00e9nytelen WSDL: {0}"},
    {NO_ANNOMETHOD,"Nem tal\u00e1lhat\u00f3k megjegyz\u00e9ssel ell\u00e1tott met\u00f3dusok, ez\u00e9rt a program minden nem statikus, nem v\u00e9gleges, nyilv\u00e1nos met\u00f3dust WSDL-m\u0171veletk\u00e9nt jelen\u00edt meg."},
    {TRY_SHORT_CMDLINE_COMPILE,"A ford\u00edt\u00e1s ism\u00e9telt megk\u00eds\u00e9rl\u00e9se r\u00f6videbb parancssorral."},
    {COMPILE_ERROR,"Hiba t\u00f6rt\u00e9nt a ford\u00edt\u00e1s sor\u00e1n (ellen\u0151rizze, hogy a ''javac'' szerepel-e az \u00fatvonalon): {0}."},
    {FILE_NOT_EXIST,"A megadott f\u00e1jl/k\u00f6nyvt\u00e1r nem l\u00e9tezik: {0}."},
    {TASK_OPTION,"A <portType> c\u00edmke haszn\u00e1lata mellett nem adhat\u00f3 meg {0} a feladat be\u00e1ll\u00edt\u00e1sak\u00e9nt."},
    {PORTTYPE_PORT,"A <portType> c\u00edmk\u00e9hez <port> gyermekc\u00edmk\u00e9nek kell tartoznia, amely t\u00f6bb port l\u00e9te eset\u00e9n meghat\u00e1rozza az URI-t."},
    {MESSAGE_FORMAT,"Dokumentumk\u00f3dol\u00e1s\u00fa \u00fczenetform\u00e1tum nem alkalmazhat\u00f3."},
    {EMPTY_STRING,"V\u00e1ratlanul \u00fcres karakterl\u00e1nc a(z) ''{0}'' argumentumpoz\u00edci\u00f3ban"},
    {WSIF_CLASS_IMPL,"A WSIF hozz\u00e1rendel\u00e9sekhez meg kell adni az implement\u00e1ci\u00f3s oszt\u00e1ly nev\u00e9t"},
    {USER_CLASSPATH,"Felhaszn\u00e1l\u00f3i oszt\u00e1lyel\u00e9r\u00e9si \u00fatvonal: {0}"},
    {EJB_PORT,"Hiba t\u00f6rt\u00e9nt az EJB-port l\u00e9trehoz\u00e1sakor."},
    {OPTION_DIR_SAME,"A(z) [{0}] \u00e9s az [{1}] be\u00e1ll\u00edt\u00e1s nem mutathat ugyanarra a k\u00f6nyvt\u00e1rra."},
    {SOAP_MULTI,"Nem adhat\u00f3 meg <port> c\u00edmke, ha a SOAP verzi\u00f3ja '1.1,1.2'. Adjon meg k\u00fcl\u00f6n verzi\u00f3t mindegyik <port> sz\u00e1m\u00e1ra, vagy haszn\u00e1ljon egyetlen SOAP verzi\u00f3t."},
    {PORT_SOAP,"Egy <port> c\u00edmk\u00e9n bel\u00fcl nem adhat\u00f3 meg egyszerre t\u00f6bb SOAP-verzi\u00f3."},
    {COMPILE_COMMAND,"Ford\u00edt\u00e1si parancs: {0}"},
    {ARGNAME_NOT_FOUND,"Bels\u0151 hiba: Nem tal\u00e1lhat\u00f3 argumentumn\u00e9v: ''{0}''"},
    {FILE_INVALID,"\u00c9rv\u00e9nytelen a(z) {1} sz\u00e1m\u00e1ra megadott f\u00e1jln\u00e9v: \"{0}\". F\u00e1jlt, nem pedig k\u00f6nyvt\u00e1rat kell megadni."},
    {JNDIARG_IGNORE,"{0} argumentum figyelmen k\u00edv\u00fcl marad, mert csak a(z) {1} argumentum megad\u00e1sa eset\u00e9n haszn\u00e1latos"},
    {PORT_NAME_UNIQUE,"Ism\u00e9tl\u0151d\u0151 portn\u00e9v: \"{0}\". Mindegyik portn\u00e9vn\u00e9l egyedi \u00e9rt\u00e9ket adjon meg."},
    {JAVAFILE_NOT_FOUND,"Nem tal\u00e1lhat\u00f3 a Java f\u00e1jl: {0}"},
    {WSDL_MIX,"A WSDL dokumentum- \u00e9s RPC-st\u00edlusokat vegyesen tartalmaz. A l\u00e9trej\u00f6tt wsdl-t a helyes m\u0171k\u00f6d\u00e9shez m\u00f3dos\u00edtani kell."},
    {PORT_NAME_REQUIRED,"T\u00f6bb port megad\u00e1sa eset\u00e9n az egyes portokat n\u00e9vvel kell ell\u00e1tni."},
    {WSIF_EJB,"A WSIF EJB hozz\u00e1rendel\u00e9shez meg kell adni az EJB JNDI nevet \u00e9s az oszt\u00e1lynevet"},
    {TIMEOUT_SCOPE,"Az id\u0151t\u00fall\u00e9p\u00e9st csak a munkamenet hat\u00f3k\u00f6r\u00e9n bel\u00fcl kell be\u00e1ll\u00edtani."},
    {DIR_INVALID,"{0} argumentum csak k\u00f6nyvt\u00e1r lehet, {1} m\u00e1r f\u00e1jlk\u00e9nt l\u00e9tezik."},
    {FILE_INVALID2,"A megadott [{0}] f\u00e1jl nem \u00e9rv\u00e9nyes f\u00e1jl."},
    {EXCEPTION_VALIDATION,"\u00c9rv\u00e9nyes\u00edt\u00e9si hiba: {0}"},
    {OPTION_MISSING,"Meg kell adni {0} \u00e9rt\u00e9k\u00e9t"},
    {PORT_WSIF,"A WSIF Java portn\u00e1l az oszt\u00e1lyn\u00e9v nem lehet \u00fcres."},
    {ERROR,"Hiba: {0}"},
    {JNDI_SEND_TUPLE_REQUIRED,"A JMS-\u00e1tvitelhez mind a sendQueueLocation, mind a sendConnectionFactoryLocation sz\u00fcks\u00e9ges."},
    {OPTION_MULTIPLE,"{0} argumentum nem adhat\u00f3 meg t\u00f6bb \u00edzben"},
    {UNKNOWN_OPTION,"Ismeretlen argumentum: {0}"},
    {USAGE,"Haszn\u00e1lat:"},
    {COMPILE_EXP,"Kiv\u00e9tel t\u00f6rt\u00e9nt a ford\u00edt\u00e1s k\u00f6zben."},
    {REQUIRE,"K\u00f6telez\u0151 argumentum(ok)"},
    {IGNORE_UNRECOGNIZED_TAG,"{0} {1} figyelmen k\u00edv\u00fcl hagyja a(z) {3} oszt\u00e1lyba tartoz\u00f3 ''{2}'' c\u00edmk\u00e9t"},
    {STATIC_METHOD_NOT_EXPOSED,"statikus met\u00f3dus [{0}] nem jelen\u00edthet\u0151 meg webszolg\u00e1ltat\u00e1si m\u0171veletk\u00e9nt."},
    {OVERLOADED_METHODS_NOT_SUPPORTED,"Homonim met\u00f3dusok nem alkalmazhat\u00f3k. A hib\u00e1t okoz\u00f3 met\u00f3dus: {0}"},
    {FAILED_TO_COPY_RESOURCE,"Az er\u0151forr\u00e1s nem m\u00e1solhat\u00f3: {0}"},
    {WSDL_VALIDATION_EXCEPTION,"WSDL-\u00e9rv\u00e9nyes\u00edt\u00e9si hiba t\u00f6rt\u00e9nt: {0}"},
    {PROXY_OPTION_WITH_PROXY_TAG,"Proxyc\u00edmke \u00e9s {0} argumentum egyidej\u0171leg nem adhat\u00f3 meg."},
    {BINDING_NAME_UNIQUE,"Ism\u00e9tl\u0151d\u0151 hozz\u00e1rendel\u00e9si n\u00e9v: \"{0}\". Mindegyik hozz\u00e1rendel\u00e9si n\u00e9vn\u00e9l egyedi \u00e9rt\u00e9ket adjon meg."},
    {JNDI_REPLY_TUPLE_REQUIRED,"A JMS-\u00e1tvitelhez mind a replyToQueueLocation, mind a replyToConnectionFactoryLocation sz\u00fcks\u00e9ges."},
    {PROXY_TAG_NOT_SUPPORTED,"{0} parancshoz nem alkalmazhat\u00f3 proxyc\u00edmke."},
    {QOS_AND_PDD_REQUIRED,"Ha a genQos \u00e9rt\u00e9ke 'igaz', meg kell adni a ddFileName attrib\u00fatumot"},
    {TIMEOUT_WITHOUT_SESSION,"Az id\u0151t\u00fall\u00e9p\u00e9s be\u00e1ll\u00edt\u00e1sa eset\u00e9n a munkamenet \u00e9rt\u00e9ke nem lehet hamis"},
    {CALLSCOPE_CONFLICT_SESSION,"A callScope be\u00e1ll\u00edt\u00e1sa eset\u00e9n a munkamenet \u00e9rt\u00e9ke nem lehet igaz"},
    {CALLSCOPE_CONFLICT_TIMEOUT,"A callScope be\u00e1ll\u00edt\u00e1sa eset\u00e9n az id\u0151t\u00fall\u00e9p\u00e9s nem \u00e1ll\u00edthat\u00f3 be"},
    {IGNORE_RECOVERABLE,"A hib\u00e1s munkamenet miatt a 'helyre\u00e1ll\u00edtand\u00f3' argumentum figyelmen k\u00edv\u00fcl hagyva"},
    {ERROR_GENERATING_PROXY,"Hiba t\u00f6rt\u00e9nt a proxy l\u00e9trehoz\u00e1sakor: {0}"},
    {INVALID_INITPARAM,"\u00c9rv\u00e9nytelen initParam: {0}. A nevet \u00e9s az \u00e9rt\u00e9ket \"{1}\" v\u00e1lasztja el egym\u00e1st\u00f3l."},
    {SOAPMESSAGEHANDLER_NAME_REQUIRED,"A SOAPMessageHandler.name megad\u00e1sa k\u00f6telez\u0151: {0}"},
    {SOAPMESSAGEHANDLER_CLASS_REQUIRED,"A SOAPMessageHandler.className megad\u00e1sa k\u00f6telez\u0151: {0}"},
    {UNRECOGNIZED_TAG_FIELD,"Figyelmen k\u00edv\u00fcl hagyja a(z) {1} mez\u0151 ismeretlen ''{0}'' c\u00edmk\u00e9j\u00e9t"},
    {IMPL_CLASS_NOT_LOADED,"Nem siker\u00fclt a(z) {0} implement\u00e1ci\u00f3s oszt\u00e1ly bet\u00f6lt\u00e9se. Ellen\u0151rizze az oszt\u00e1lyel\u00e9r\u00e9si \u00fatvonalat."},
    {MULTIPLE_SERVICE_ELEMENTS,"A(z) {0} WSDL t\u00f6bb szolg\u00e1ltat\u00e1si elemet is tartalmaz. Mivel a szolg\u00e1ltat\u00e1s neve nincs megadva, a program a(z) {1} nev\u0171 szolg\u00e1ltat\u00e1st dolgozza fel."},
    {DEFAULTING_PACKAGE_NAME,"Alap\u00e9rtelmezett csomagn\u00e9v: {0}"},
    {INVALID_NAME,"A(z) [{1}] be\u00e1ll\u00edt\u00e1s \u00e9rt\u00e9ke a(z) \"{0}\" \u00e9rv\u00e9nytelen karaktert tartalmazza: {2}"},
    {ERROR_COPY_DEPENDENCY,"Hiba t\u00f6rt\u00e9nt a(z) \"{0}\" f\u00fcgg\u0151s\u00e9g \"{1}\" elembe t\u00f6rt\u00e9n\u0151 m\u00e1sol\u00e1sa k\u00f6zben: {2}"},
    {IGNORE_WARFILE,"A(z) \"{0}\" WAR-f\u00e1jlhoz nem hozhat\u00f3 l\u00e9tre \u00e9rtelmes k\u00f6rnyezet. A bejegyz\u00e9s figyelmen k\u00edv\u00fcl marad."},
    {AUTO_GEN_WAR_CONTEXT,"T\u00f6bb WAR-f\u00e1jl tal\u00e1lhat\u00f3 az \u00e1tmeneti EAR-k\u00f6nyvt\u00e1rban: {0}. Hozzon l\u00e9tre k\u00f6rnyezetet az egyes WAR-f\u00e1jlok neve alapj\u00e1n."},
    {MISSING_SERVICE_ELEMENT,"<service> elem nem tal\u00e1lhat\u00f3 a WSDL-ben"},
    {FILE_NOT_FOUND,"A(z) {0} f\u00e1jl nem l\u00e9tezik."},
    {UNABLE_TO_DELETE_SERVICE,"A web.xml vagy az oracle-webservices.xml f\u00e1jlban nem tal\u00e1lhat\u00f3 {0} URI-val rendelkez\u0151 szolg\u00e1ltat\u00e1s"},
    {INVALID_JAVA_FILENAME,"A(z)  \"{1}\" elemre megadott  \"{0}\" Java-forr\u00e1s f\u00e1jln\u00e9v \u00e9rv\u00e9nytelen. A Java forr\u00e1s\u00fa f\u00e1jlnak \".java\" kiterjeszt\u00e9ssel kell rendelkeznie."},
    {COPY_TOOLS_JAR,"M\u00e1solja \u00e1t a tools.jar f\u00e1jlt (a <java_home>/lib k\u00f6nyvt\u00e1rb\u00f3l) a webservices/lib k\u00f6nyvt\u00e1rba, \u00e9s pr\u00f3b\u00e1lja meg \u00fajra."},
    {CONFIG_XML_INCORRECT,"Hiba: A konfigur\u00e1ci\u00f3s xml f\u00e1jl hib\u00e1s vagy \u00fcres elemet tartalmaz."},
    {INSUFFICIENT_ARGUMENTS,"Nem megfelel\u0151 sz\u00e1m\u00fa argumentum"},
    {CONFIG_XML_NOT_FOUND,"nem tal\u00e1lhat\u00f3 'config.xml' nev\u0171 f\u00e1jl a futtat\u00e1si k\u00f6nyvt\u00e1rban"},
    {CONFIG_FILE_NOT_EXIST,"{0} nem l\u00e9tezik."},
    {MODE_TAG_NOT_FOUND,"Bels\u0151 hiba: A konfigur\u00e1ci\u00f3s f\u00e1jlban ({0}) l\u00e9v\u0151 m\u00f3dc\u00edmk\u00e9k sz\u00e1ma nem egy."},
    {OPTION_TAG_NOT_FOUND,"Bels\u0151 hiba: A konfigur\u00e1ci\u00f3s f\u00e1jlban ({0}) l\u00e9v\u0151 be\u00e1ll\u00edt\u00e1sc\u00edmk\u00e9k sz\u00e1ma nem egy."},
    {CANNOT_LOCAL_CONFIG_FILE,"Bels\u0151 hiba: Nem siker\u00fclt bet\u00f6lteni a parancssori konfigur\u00e1ci\u00f3s f\u00e1jlt ({0})"},
    {CANNOT_PARSE_CONFIG_FILE,"Bels\u0151 hiba t\u00f6rt\u00e9nt a parancssori konfigur\u00e1ci\u00f3s f\u00e1jl ({0}) elemz\u00e9sekor"},
    {INVALID_DEFAULT_VALUE,"Bels\u0151 hiba: Az alap\u00e9rtelmezett \u00e9rt\u00e9k nem szerepel a megadott felsorol\u00e1sban ({0})"},
    {INVALID_OPTION,"Bels\u0151 hiba: A(z) {1} m\u00f3d \u00e1ltal hivatkozott {0} be\u00e1ll\u00edt\u00e1s nem l\u00e9tezik."},
    {INVALID_STATEFUL_CONFIG,"Figyelmeztet\u00e9s: \u00c9rv\u00e9nytelen \u00e1llapottal ell\u00e1tott konfigur\u00e1ci\u00f3 ({0})"},
    {OPTION_DEPRECATED,"{0} elavult. Helyette a(z) {0} hely haszn\u00e1lhat\u00f3."},
    {INVALID_URL,"\u00c9rv\u00e9nytelen endpointAddress URL ({0}) figyelmen k\u00edv\u00fcl hagy\u00e1sa"},
    {ABORT_COMMAND,"A(z) {0} parancs megszak\u00edt\u00e1sa"},
    {GENERATING_WRAPPER,"Csomagol\u00f3 l\u00e9trehoz\u00e1sa a k\u00f6vetkez\u0151h\u00f6z: {0} ----> {1}"},
    {CORBA_INTERFACE_NOTFOUND,"{0} fel\u00fcletoszt\u00e1ly nem tal\u00e1lhat\u00f3."},
    {COMPILATION_FAILED,"Hiba ford\u00edt\u00e1s k\u00f6zben."},
    {VALUE_DEFAULT,"Alap\u00e9rtelmezett \u00e9rt\u00e9k: "},
    {CORBA_GENWRAPPER_IOEXCEPTION,"Bemeneti-kimeneti hiba t\u00f6rt\u00e9nt a csomagol\u00f3oszt\u00e1lyok el\u0151\u00e1ll\u00edt\u00e1sa k\u00f6zben. {0}"},
    {CORBA_GENWRAPPER_EXCEPTION,"Hiba t\u00f6rt\u00e9nt a csomagol\u00f3oszt\u00e1lyok el\u0151\u00e1ll\u00edt\u00e1sa k\u00f6zben. {0}"},    
    {CORBA_GENWRAPPER_NULL_DIRECTORIES,"Nincs megadva a bemeneti vagy a kimeneti k\u00f6nyvt\u00e1r. {0}"},
    {NOT_SUPPORT_RPCENCODED_NODATABINDING,"A dataBinding=false be\u00e1ll\u00edt\u00e1s nem t\u00e1mogatott az RPC-k\u00f3dol\u00e1s\u00fa webszolg\u00e1ltat\u00e1sokn\u00e1l."},
    {NO_SERVICE_IN_WSDL,"a szolg\u00e1ltat\u00e1sdefin\u00edci\u00f3 nem tal\u00e1lhat\u00f3 a WSDL-ben"},
    {ERROR_LOADING_CLASS,"Hiba: az oszt\u00e1ly bet\u00f6lt\u00e9se nem siker\u00fclt: {0}"},
    {ABSTRACT_WSDL,"Nem dolgozhat\u00f3 fel az absztrakt WSDL. Vegye fel a WSDL-be a <binding> \u00e9s a <service> elemet."},
    {INVALID_ARG_URI,"A megadott ({0}) relat\u00edv URI-\u00e9rt\u00e9k \u00e9rv\u00e9nytelen a k\u00f6vetkez\u0151 be\u00e1ll\u00edt\u00e1shoz: [{1}]."},
    {INVALID_ARG_URI2,"A(z) [{1}] be\u00e1ll\u00edt\u00e1s \u00e9rt\u00e9k\u00e9nek ({0}) relat\u00edvnak \u00e9s nem abszol\u00fatnak lennie."},
    {REMOVED_PORT_FROM_WSDL,"A nem t\u00e1mogatott, {0} nev\u0171 portot a program elt\u00e1vol\u00edtja a l\u00e9trehozott WSDL-b\u0151l."},
    {REMOVED_SERVICE_FROM_WSDL,"A(z) {0} nev\u0171 szolg\u00e1ltat\u00e1st a program elt\u00e1vol\u00edtja a csomagolt WSDL-b\u0151l."},
  };

  /**
   * Returns the static table itself rather than a copy, so all instances and the inherited lookup
   * read the same rows; changing a row would change the text for every caller.
   */
  protected Object[][] getContents()
  {
    return contents;
  }

  /**
   * Example: getString(PORT_NAME_UNIQUE, new Object[]{"p1"}) finds m_resourceBdl null on the first
   * call and loads the family named "oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle". It caches
   * that bundle, then hands it, "J2EE WSA0055" and the args to the inherited overload. Later calls
   * skip the load and reuse the cached bundle.
   */
  public static String getString(String resId, Object args[])
  {
    // The ternary resolves the Class only once: while the cached Class field is null it calls
    // class$ and stores the result, and afterwards it reuses that field. Only getName() is used,
    // which yields the base name without a locale suffix. getBundle then chooses the
    // locale-specific member of the family for the default locale and throws
    // MissingResourceException if none can be found.
    if(m_resourceBdl == null)
      m_resourceBdl = ResourceBundle.getBundle((class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle == null ? (class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle = class$("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle).getName());
    // Works through the static overload inherited from BaseMessageBundle, passing the cached
    // bundle so the lookup and argument handling are done there.
    return getString(m_resourceBdl, resId, args);
  }

  /**
   * Resolves a class by its fully qualified name using Class.forName. The result is only used to
   * obtain the base bundle name for getBundle.
   */
  static Class class$(String className)
  {
    try {
// Class.forName(String) loads through the class loader of this class, so the base bundle class
// must be visible to that loader.
return Class.forName(className);
}
catch(ClassNotFoundException e)
    {
// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps the
// original as its cause. initCause returns Throwable, so the cast restores the error type for the
// throw.
throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
}
  }

  /**
   * Cache for the Class of the base bundle. It is null until the first getString call fills it
   * through class$ and is then reused for every later lookup.
   */
  static Class class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle;
}
