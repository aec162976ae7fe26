/*
 * Supplies message texts for the wsa assembler tool under the ResourceBundle "_cs" locale suffix,
 * as a table that pairs message keys with pattern strings. Each key constant below names one key
 * of the form "J2EE WSA" plus a four-digit number, and the contents table maps that same key to
 * its text. getContents hands that table to the base class. The static getString loads the bundle
 * for the base name once, stores it in a static field, and then resolves every later call through
 * that stored bundle. Callers pass one of the key constants together with the values for the
 * message's numbered markers.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

public class AssemblerMessageBundle_cs extends BaseMessageBundle {
    /**
     * ResourceBundle.getBundle creates bundle classes reflectively through a public no-argument
     * constructor, so this constructor must stay public and take no parameters. All state is
     * static, so there is nothing to set up per instance.
     */
    public AssemblerMessageBundle_cs() {
    }

    /**
     * Starts null and is filled on the first getString call; every later call reuses the same
     * bundle object. Being static, it is shared by all callers in the class loader, and nothing
     * here ever resets it.
     */
    private static ResourceBundle m_resourceBdl = null;
    /**
     * Each key constant holds a literal that must match the first column of one row in contents
     * exactly, including the space and the zero padding. For example, PARSE_ERROR is "J2EE
     * WSA0019", and that is the key of the row whose text carries the marker {0}. Renaming a
     * constant is harmless, but changing its string breaks the lookup unless the table row changes
     * with it.
     */
    static final String USAGE2 = "J2EE WSA0001";
    /**
     * USAGE1 maps to the second key and USAGE2 to the first, so the numeric suffix of a name does
     * not follow key order. Always use the constant rather than assuming a key from the name.
     */
    static final String USAGE1 = "J2EE WSA0002";
    /**
     * Constants declared public can be reached from outside this package. The ones without a
     * modifier are package-private and only usable by classes in oracle.j2ee.ws.tools.wsa, so
     * changing a modifier changes who can use a key.
     */
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
    public static final String PROXY_MULTI = "J2EE WSA0007";
    public static final String PACKAGE_NAME = "J2EE WSA0008";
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
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";
    /**
     * The usage keys (USAGE, USAGE1, USAGE2, OPTIONAL, REQUIRE) hold texts without markers or with
     * a single {0}. A null or empty params array is only meaningful for the texts that have no
     * markers.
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
    /**
     * The key names may suggest a meaning that differs from the text: compare each name with its
     * row in contents before relying on the name.
     */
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
    /**
     * This is the last key, number 0132. The constants run from WSA0001 to WSA0132 with no gaps,
     * and contents holds one row per key in the same order. A new message needs both a new
     * constant and a new row.
     */
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

    /**
     * Returns the static table itself on each call rather than building a new array. The base
     * class reads its key and text pairs from here.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Each inner array has exactly two elements: the key string first and the message text second.
     * The texts use Java Unicode escapes for non-ASCII letters and numbered markers such as {0},
     * {1} and {2} for values supplied by the caller. The WSA0115 row uses {0} in two places, so
     * one argument fills both spots. The rows are grouped several to a line only for layout, and
     * the row order has no effect on lookup by key.
     */
    static final Object[][] contents = {
            {"J2EE WSA0001", "kde p\u0159\u00edkaz m\u016f\u017ee p\u0159edstavovat n\u011bkter\u00e1 z mo\u017enost\u00ed: {0}"}, {"J2EE WSA0002", "java -jar wsa.jar -<p\u0159\u00edkaz> -debug -help"}, {"J2EE WSA0003", "Vy\u017eaduje hodnotu dataSource nebo hodnotu dbUser i dbConnection"}, {"J2EE WSA0004", "Nelze zadat vazby wsif a argumenty specifick\u00e9 pro port, jako jsou {0} a {1}"}, {"J2EE WSA0005", "Nelze zadat v\u00edce verz\u00ed protokolu soap a argument\u016f specifick\u00fdch pro port, jako jsou {0}, {1} a {2}"}, {"J2EE WSA0006", "Nezn\u00e1m\u00e1 v\u00fdjimka ov\u011b\u0159en\u00ed platnosti."}, {"J2EE WSA0007", "V p\u0159\u00edkazu je povolen pouze jeden v\u00fdskyt zna\u010dky proxy."}, {"J2EE WSA0008", "Neplatn\u00e1 hodnota pro argument {0}: \"{1}\""}, {"J2EE WSA0009", "Voliteln\u00fd argument (argumenty)"}, {"J2EE WSA0010", "Pro vazbu datab\u00e1ze WSIF je t\u0159eba zadat hodnotu dbUser/dbConnection nebo dataSource"}, {"J2EE WSA0011", "Mus\u00ed b\u00fdt zad\u00e1na jedna z hodnot {0} nebo {1}."}, {"J2EE WSA0012", "Byla zad\u00e1na neplatn\u00e1 adresa URL pro {0} : {1}"}, {"J2EE WSA0013", "N\u00e1zev servletu {0} v souboru web.xml neexistuje."}, {"J2EE WSA0014", "Ignoruje se {0} ve zna\u010dce portu."},
            {"J2EE WSA0015", "Nerozpoznan\u00e1 p\u0159edpona prostoru n\u00e1zv\u016f: {0}"}, {"J2EE WSA0016", "\u00daloha {0} nepodporuje zna\u010dku <portType> jako pod\u0159\u00edzen\u00fd prvek."}, {"J2EE WSA0017", "Vystaven\u00ed metody vnit\u0159n\u00ed t\u0159\u00eddy nen\u00ed podporov\u00e1no: {0}"}, {"J2EE WSA0018", "P\u0159ijato"}, {"J2EE WSA0019", "Chyba p\u0159i syntaktick\u00e9 anal\u00fdze: {0}"}, {"J2EE WSA0020", "T\u0159\u00edda se mus\u00ed nach\u00e1zet v bal\u00edku: {0}"}, {"J2EE WSA0021", "N\u00e1zev Jndi nem\u016f\u017ee m\u00edt pro port WSIF Ejb hodnotu null."}, {"J2EE WSA0022", "Nepodporovan\u00fd p\u0159\u00edkaz ''{0}''"}, {"J2EE WSA0023", "Nebyl nalezen soubor wsa.jar."}, {"J2EE WSA0024", "Chyba p\u0159i z\u00edsk\u00e1v\u00e1n\u00ed souboru manifest ze souboru wsa.jar: "}, {"J2EE WSA0025", "N\u00e1zev t\u0159\u00eddy nesm\u00ed m\u00edt pro port WSIF Ejb hodnotu null."}, {"J2EE WSA0026", "\u00daloha {0} nepodporuje <port> i <portType> jako p\u0159\u00edm\u00e9 pod\u0159\u00edzen\u00e9 prvky sou\u010dasn\u011b. Je t\u0159eba nastavit zna\u010dku <port> jako pod\u0159\u00edzenou hodnotu zna\u010dky <portType> nebo odebrat zna\u010dku <portType>."},
            {"J2EE WSA0027", "Chyba kompilace t\u0159\u00edd obalu ejb."}, {"J2EE WSA0028", "Nelze pou\u017e\u00edvat v\u00edce p\u0159\u00edznak\u016f wsif"}, {"J2EE WSA0029", "Argument {0} mus\u00ed m\u00edt hodnotu true nebo false"}, {"J2EE WSA0030", "Je povoleno pouze jedno sch\u00e9ma"}, {"J2EE WSA0031", "\u00daloha {0} nepodporuje zna\u010dku <port> jako pod\u0159\u00edzen\u00fd prvek"}, {"J2EE WSA0032", "Pro vazbu WSIF EJB je t\u0159eba zadat n\u00e1zev EJB Jndi"}, {"J2EE WSA0033", "Ov\u011b\u0159en\u00ed WSDL selhalo. {0}"}, {"J2EE WSA0034", "Mo\u017En\u00e9 hodnoty: "}, {"J2EE WSA0035", "Neplatn\u00e1 hodnota pro argument \"{0}\"."}, {"J2EE WSA0036", "Neplatn\u00fd soubor WSDL: {0}"}, {"J2EE WSA0037", "Nebyly nalezeny \u017e\u00e1dn\u00e9 metody s anotacemi, jako operace WSDL se vystavuj\u00ed v\u0161echny nestatick\u00e9, nefin\u00e1ln\u00ed a ve\u0159ejn\u00e9 metody."}, {"J2EE WSA0038", "Opakov\u00e1n\u00ed pokusu o kompilaci s krat\u0161\u00edm p\u0159\u00edkazov\u00fdm \u0159\u00e1dkem."},
            {"J2EE WSA0039", "P\u0159i kompilaci do\u0161lo k v\u00fdjimce (ov\u011b\u0159te, zda je v cest\u011b hodnota ''javac''): {0}."}, {"J2EE WSA0040", "Specifikovan\u00fd soubor/adres\u00e1\u0159 {0} neexistuje."}, {"J2EE WSA0041", "Nelze ur\u010dit {0} jako mo\u017enost pro \u00falohu a pou\u017e\u00edt tak\u00e9 zna\u010dku <portType>."}, {"J2EE WSA0042", "Zna\u010dka <portType> mus\u00ed m\u00edt pod\u0159\u00edzenou zna\u010dku <port>, kter\u00e1 ur\u010duje hodnotu uri v p\u0159\u00edpad\u011b v\u00edce port\u016f."}, {"J2EE WSA0043", "Form\u00e1t zpr\u00e1vy k\u00f3dovan\u00e9ho dokumentu nen\u00ed podporov\u00e1n."}, {"J2EE WSA0044", "Neo\u010dek\u00e1van\u00fd pr\u00e1zdn\u00fd \u0159et\u011bzec na pozici argumentu {0}"}, {"J2EE WSA0045", "Pro vazby WSIF je t\u0159eba zadat n\u00e1zev t\u0159\u00eddy implementace"}, {"J2EE WSA0046", "Cesta t\u0159\u00eddy u\u017eivatele je {0}"}, {"J2EE WSA0047", "Chyba p\u0159i vytv\u00e1\u0159en\u00ed portu ejb."}, {"J2EE WSA0048", "Mo\u017enosti [{0}] a [{1}] nemohou odkazovat na stejn\u00fd adres\u00e1\u0159."}, {"J2EE WSA0049", "Zna\u010dku <port> nelze zadat, pokud je verze protokolu soap '1.1,1.2'. Pou\u017eijte jednu verzi protokolu soap nebo zadejte verzi protokolu soap pro ka\u017edou zna\u010dku <port>."}, {"J2EE WSA0050", "Ve zna\u010dce <port> nelze zadat v\u00edce verz\u00ed protokolu soap."}, {"J2EE WSA0051", "P\u0159\u00edkaz kompilace je {0}"}, {"J2EE WSA0052", "Vnit\u0159n\u00ed chyba: N\u00e1zev argumentu nenalezen ''{0}''"}, {"J2EE WSA0053", "Neplatn\u00fd n\u00e1zev souboru: \"{0}\" zad\u00e1no pro {1}. Je t\u0159eba zadat soubor, nikoli adres\u00e1\u0159."}, {"J2EE WSA0054", "Argument {0} je ignorov\u00e1n, pou\u017e\u00edv\u00e1 se pouze pokud je zad\u00e1n argument {1}"}, {"J2EE WSA0055", "Byl nalezen duplicitn\u00ed n\u00e1zev portu \"{0}\". Zm\u011b\u0148te v\u0161echny n\u00e1zvy port\u016f na jedine\u010dn\u00e9 hodnoty."}, {"J2EE WSA0056", "Soubor Java nebyl nalezen: {0}"}, {"J2EE WSA0057", "Soubor wsdl obsahuje kombinaci styl\u016f dokumentu a rpc, generovan\u00fd soubor wsdl bude t\u0159eba modifikovat, aby spr\u00e1vn\u011b fungoval."}, {"J2EE WSA0058", "Pokud je zad\u00e1no v\u00edce port\u016f, mus\u00ed m\u00edt ka\u017ed\u00fd port n\u00e1zev."}, {"J2EE WSA0059", "Pro vazbu WSIF EJB je t\u0159eba zadat n\u00e1zev EJB Jndi a n\u00e1zev t\u0159\u00eddy"},
            {"J2EE WSA0060", "\u010casov\u00fd limit je t\u0159eba nastavit pouze pro rozsah relace."}, {"J2EE WSA0061", "Argument {0} mus\u00ed b\u00fdt adres\u00e1\u0159 a {1} ji\u017e existuje jako soubor."}, {"J2EE WSA0062", "Zadan\u00fd soubor [{0}] nen\u00ed platn\u00fd soubor."}, {"J2EE WSA0063", "Chyba ov\u011b\u0159en\u00ed platnosti: {0}"}, {"J2EE WSA0064", "Je t\u0159eba zadat hodnotu pro {0}"}, {"J2EE WSA0065", "N\u00e1zev t\u0159\u00eddy by nem\u011bl m\u00edt pro port WSIF Java hodnotu null."}, {"J2EE WSA0066", "Chyba: {0}"}, {"J2EE WSA0067", "Pro p\u0159enos jms jsou po\u017eadov\u00e1ny hodnoty sendQueueLocation asendConnectionFactoryLocation."}, {"J2EE WSA0068", "Argument {0} nelze zadat v\u00edcekr\u00e1t"}, {"J2EE WSA0069", "Nezn\u00e1m\u00fd argument: {0}"}, {"J2EE WSA0070", "Pou\u017eit\u00ed:"}, {"J2EE WSA0071", "V\u00fdjimka p\u0159i kompilaci."}, {"J2EE WSA0072", "Povinn\u00fd argument (argumenty)"}, {"J2EE WSA0073", "{0} {1} ignoruje nerozpoznanou zna\u010dku ''{2}'' t\u0159\u00eddy: {3}"},
            {"J2EE WSA0074", "statickou metodu [{0}] nelze vystavit jako operaci webov\u00e9 slu\u017eby."}, {"J2EE WSA0075", "Metody se stejn\u00fdm n\u00e1zvem nejsou podporov\u00e1ny. Problematick\u00e1 metoda: {0}"}, {"J2EE WSA0076", "Selhalo kop\u00edrov\u00e1n\u00ed zdroje: {0}"}, {"J2EE WSA0077", "Zachycena v\u00fdjimka ov\u011b\u0159en\u00ed WSDL: {0}"}, {"J2EE WSA0078", "Nelze sou\u010dasn\u011b pou\u017e\u00edt zna\u010dku proxy a argument {0}."}, {"J2EE WSA0079", "Byl nalezen duplicitn\u00ed n\u00e1zev vazby \"{0}\". Zm\u011b\u0148te v\u0161echny n\u00e1zvy vazeb na jedine\u010dn\u00e9 hodnoty."}, {"J2EE WSA0080", "Pro p\u0159enos jms jsou po\u017eadov\u00e1ny hodnoty replyToQueueLocation a replyToConnectionFactoryLocation."}, {"J2EE WSA0081", "P\u0159\u00edkaz {0} nepodporuje zna\u010dku proxy."}, {"J2EE WSA0082", "Argument ddFileName je t\u0159eba zadat, pokud m\u00e1 genQos hodnotu true"}, {"J2EE WSA0083", "Pokud je nastaven \u010dasov\u00fd limit, relace nem\u016f\u017ee m\u00edt hodnotu false"}, {"J2EE WSA0084", "Pokud je nastaven parametr callScope, relace nem\u016f\u017ee m\u00edt hodnotu true"}, {"J2EE WSA0085", "Pokud je nastaven parametr callScope, nelze nastavit \u010dasov\u00fd limit"}, {"J2EE WSA0086", "Obnoviteln\u00e1 polo\u017eka argumentu je ignorov\u00e1na, proto\u017ee relace m\u00e1 hodnotu false"}, {"J2EE WSA0087", "Chyba p\u0159i generov\u00e1n\u00ed proxy serveru: {0}"},
            {"J2EE WSA0088", "Neplatn\u00fd parametr initParam: {0}. N\u00e1zev a hodnota jsou odd\u011bleny \"{1}\""}, {"J2EE WSA0089", "Je po\u017eadov\u00e1n parametr SOAPMessageHandler.name: {0}"}, {"J2EE WSA0090", "Je po\u017eadov\u00e1n parametr SOAPMessageHandler.className: {0}"}, {"J2EE WSA0091", "Ignorovat nerozpoznanou zna\u010dku ''{0}'' pole: {1}"}, {"J2EE WSA0092", "T\u0159\u00eddu implementace {0} nelze na\u010d\u00edst, ov\u011b\u0159te, zda je cesta t\u0159\u00eddy spr\u00e1vn\u00e1"}, {"J2EE WSA0093", "Soubor wsdl {0} obsahuje v\u00edce prvk\u016f slu\u017eby a nen\u00ed zad\u00e1na hodnota serviceName, zpracov\u00e1v\u00e1 se slu\u017eba s n\u00e1zvem {1}."}, {"J2EE WSA0094", "V\u00fdchoz\u00ed n\u00e1zev bal\u00edku pro {0}"}, {"J2EE WSA0095", "Byl nalezen neplatn\u00fd znak \"{0}\" v hodnot\u011b volby [{1}]: {2}"}, {"J2EE WSA0096", "Chyba p\u0159i kop\u00edrov\u00e1n\u00ed z\u00e1vislosti \"{0}\" do \"{1}\": {2}"}, {"J2EE WSA0097", "Nelze generovat kontext s v\u00fdznamem pro soubor war \"{0}\", tato polo\u017eka je ignorov\u00e1na"},
            {"J2EE WSA0098", "Ve adres\u00e1\u0159i f\u00e1z\u00ed EAR bylo nalezeno v\u00edce soubor\u016f WAR: {0}. Generuje se kontext zalo\u017een\u00fd na ka\u017ed\u00e9m z n\u00e1zv\u016f soubor\u016f WAR."}, {"J2EE WSA0099", "V souboru WSDL nebyl nalezen prvek <service>."}, {"J2EE WSA0100", "Soubor {0} neexistuje."}, {"J2EE WSA0101", "Slu\u017eba s uri {0} nebyla v souboru web.xml ani oracle-webservices.xml nalezena"}, {"J2EE WSA0102", "Neplatn\u00fd n\u00e1zev souboru zdroje Java: \"{0}\" zad\u00e1no pro \"{1}\". Soubor zdroje Java mus\u00ed m\u00edt p\u0159\u00edponu \".java\"."}, {"J2EE WSA0103", "Zkop\u00edrujte soubor tools.jar (z adres\u00e1\u0159e <java_home>/lib) do adres\u00e1\u0159e webservices/lib a opakujte pokus"}, {"J2EE WSA0104", "Chyba: Soubor konfigurace xml obsahuje nespr\u00e1vn\u00fd nebo pr\u00e1zdn\u00fd prvek."}, {"J2EE WSA0105", "Nedostate\u010dn\u00e9 argumenty"}, {"J2EE WSA0106", "soubor s n\u00e1zvem 'config.xml' nebyl v adres\u00e1\u0159i pro spu\u0161t\u011bn\u00ed nalezen"},
            {"J2EE WSA0107", "{0} neexistuje!"}, {"J2EE WSA0108", "Vnit\u0159n\u00ed chyba: Nebyla nalezena p\u0159esn\u011b jedna zna\u010dka re\u017eim\u016f v souboru konfigurace {0}"}, {"J2EE WSA0109", "Vnit\u0159n\u00ed chyba: Nebyla nalezena p\u0159esn\u011b jedna zna\u010dka mo\u017enost\u00ed v souboru konfigurace {0}"}, {"J2EE WSA0110", "Vnit\u0159n\u00ed chyba: Nelze zav\u00e9st soubor konfigurace {0} p\u0159\u00edkazov\u00e9ho \u0159\u00e1dku"}, {"J2EE WSA0111", "Vnit\u0159n\u00ed chyba p\u0159i syntaktick\u00e9 anal\u00fdze souboru konfigurace {0} p\u0159\u00edkazov\u00e9ho \u0159\u00e1dku"}, {"J2EE WSA0112", "Vnit\u0159n\u00ed chyba: Chyb\u00ed v\u00fdchoz\u00ed hodnota v zadan\u00e9m v\u00fd\u010dtu: {0}"}, {"J2EE WSA0113", "Vnit\u0159n\u00ed chyba: Mo\u017enost {0}, na kterou odkazuje re\u017eim {1}, neexistuje"}, {"J2EE WSA0114", "Varov\u00e1n\u00ed: neplatn\u00e1 stavov\u00e1 konfigurace {0}"},
            {"J2EE WSA0115", "Hodnota {0} byla odm\u00edtnuta. Pou\u017eijte m\u00edsto n\u00ed hodnotu {0}Location"}, {"J2EE WSA0116", "Ignoruje se neplatn\u00e1 adresa URL endpointAddress {0}"}, {"J2EE WSA0117", "P\u0159eru\u0161en\u00ed p\u0159\u00edkazu {0}"}, {"J2EE WSA0118", "Generov\u00e1n\u00ed obalu pro {0} ----> {1}"}, {"J2EE WSA0119", "Nebyla nalezena t\u0159\u00edda rozhran\u00ed {0}."}, {"J2EE WSA0120", "Kompilace selhala!!!"}, {"J2EE WSA0121", "V\u00fdchoz\u00ed hodnota: "}, {"J2EE WSA0122", "P\u0159i vytv\u00e1\u0159en\u00ed t\u0159\u00edd obalu do\u0161lo k v\u00fdjimce vstupu/v\u00fdstupu. {0}"}, {"J2EE WSA0123", "P\u0159i vytv\u00e1\u0159en\u00ed t\u0159\u00edd obalu do\u0161lo k v\u00fdjimce. {0}"}, {"J2EE WSA0124", "Nebyly zad\u00e1ny adres\u00e1\u0159e vstupu nebo v\u00fdstupu! {0}"}, {"J2EE WSA0125", "V\u00fdraz dataBinding=false nen\u00ed webov\u00fdmi slu\u017ebami k\u00f3dovan\u00fdmi na z\u00e1klad\u011b RPC podporov\u00e1n."}, {"J2EE WSA0126", "definice slu\u017eby nebyla ve WSDL nalezena"}, {"J2EE WSA0127", "Chyba: Nelze na\u010d\u00edst t\u0159\u00eddu: {0}"},
            {"J2EE WSA0128", "Abstraktn\u00ed WSDL nelze zpracovat, p\u0159idejte do WSDL prvky <binding> a <service>."}, {"J2EE WSA0129", "Neplatn\u00e1 hodnota relativn\u00edho uri: \"{0}\" zad\u00e1na pro mo\u017enost [{1}]."}, {"J2EE WSA0130", "Hodnota mo\u017enosti [{1}]:\"{0}\" mus\u00ed b\u00fdt relativn\u00ed, ne absolutn\u00ed."}, {"J2EE WSA0131", "Z generovan\u00e9ho souboru wsdl byl odebr\u00e1n nepodporovan\u00fd port s n\u00e1zvem {0}."}, {"J2EE WSA0132", "Ze sbalen\u00e9ho souboru wsdl byla odebr\u00e1na slu\u017eba s n\u00e1zvem {0}."}};

    /**
     * Resolves a message key against the bundle for the assembler base name in the JVM default
     * locale, not necessarily against this class. For example, getString(PARSE_ERROR, new Object[]
     * {"x"}) first makes sure the bundle is loaded and then hands that bundle, "J2EE WSA0019" and
     * the array to the three-argument getString, which does the actual lookup.
     */
    public static String getString(String resId, Object[] params) {
        // The null check makes bundle loading lazy. The first call pays for class loading and
        // getBundle, and later calls go straight to the lookup.
        if (m_resourceBdl == null) {
            // The Class object is read into a local first, so the null test and the name read
            // below use one value even though the static field is written in the same step.
            Class bundleClass = assemblerMessageBundleClass;
            if (bundleClass == null) {
                // The assignment expression stores the loaded Class in the static cache and in the
                // local at once. If the class cannot be found, classForName throws, m_resourceBdl
                // stays null, and the next call tries again.
                bundleClass = (assemblerMessageBundleClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle"));
            }
            // The bundle returned for the base name is kept as a plain ResourceBundle, so any
            // locale variant can be stored.
            m_resourceBdl = ResourceBundle.getBundle(bundleClass.getName());
        }

        // The same stored bundle serves every key. A key missing from that bundle is handled
        // entirely by the three-argument getString.
        return getString(m_resourceBdl, resId, params);
    }

    /**
     * This is the cache for the assembler bundle Class. It defaults to null, is set once by
     * getString and is only used to obtain the base name passed to getBundle.
     */
    static Class assemblerMessageBundleClass;

    /**
     * Converts the checked ClassNotFoundException of Class.forName into an unchecked error. That
     * way getString and its callers need no throws clause for class loading.
     */
    static Class classForName(String string) {
        try {
            // Uses the one-argument forName, which loads and initialises the class through the
            // caller's class loader.
            return Class.forName(string);
        } catch (ClassNotFoundException classNotFoundException) {
            // The original ClassNotFoundException is attached as the cause so the missing class
            // name and stack stay visible. initCause returns Throwable, so the result cannot be
            // thrown directly without a cast. Routing it through rethrow lets the compiler accept
            // it, and the leading throw tells the compiler this branch never returns a value.
            throw rethrow(new NoClassDefFoundError().
                                                        initCause(classNotFoundException));
        }
    }

    // Throws the given throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Type erasure turns the cast to T into a cast to Throwable, so it never fails at runtime,
        // and the given object is thrown as is. At the call site T is inferred as
        // RuntimeException, which is why no checked exception shows up in classForName's
        // signature. The method never returns normally.
        throw (T) throwable;
    }
}
