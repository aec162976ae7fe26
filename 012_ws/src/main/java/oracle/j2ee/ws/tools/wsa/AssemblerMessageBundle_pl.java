/*
 * Supplies the Polish texts for the assembler's messages. Each constant holds a message id made of
 * "J2EE WSA" and a four-digit number, and the contents table pairs each id with its text, so
 * callers pass a constant rather than a raw id. getContents hands that table to the base bundle
 * class. The static getString finds a ResourceBundle by the AssemblerMessageBundle base name on
 * first use, caches it, and passes it with the id and arguments to the inherited three-argument
 * getString. class$ and its cache field resolve that base class by name once, and the cached Class
 * is then reused.
 */
package oracle.j2ee.ws.tools.wsa;

/**
 * Message ids run from J2EE WSA0001 to J2EE WSA0132 with no gaps or repeats, one per constant. The
 * texts mark their arguments as {0}, {1} and so on, and the params array given to getString
 * supplies those arguments.
 */
public class AssemblerMessageBundle_pl extends oracle.j2ee.ws.common.resources.BaseMessageBundle {
    /**
     * Stays null until the first getString call and is then reused by every later call. It is
     * static, so all callers share one bundle.
     */
    private static java.util.ResourceBundle m_resourceBdl = null;
    /**
     * The numeric suffix does not follow the names: USAGE2 has the lower id 0001 and USAGE1 has
     * 0002. Pick texts by constant, not by guessing from names. This text takes one argument, {0}.
     */
    final static String USAGE2 = "J2EE WSA0001";
    final static String USAGE1 = "J2EE WSA0002";
    final static public String PORT_WSIF_SQL = "J2EE WSA0003";
    final static public String WSIF_BINDING_PORT = "J2EE WSA0004";
    final static public String SOAP_MULTI_PORT = "J2EE WSA0005";
    final static public String VALIDATION_UNKNOWN = "J2EE WSA0006";
    final static public String PROXY_MULTI = "J2EE WSA0007";
    final static public String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * Constants declared without public, like this one, are visible only inside the
     * oracle.j2ee.ws.tools.wsa package. Code elsewhere cannot name them when calling getString.
     */
    final static String OPTIONAL = "J2EE WSA0009";
    final static public String WSIF_SQL = "J2EE WSA0010";
    final static public String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    final static public String URL_INVALID = "J2EE WSA0012";
    final static String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    final static public String IGNORE_OPTION = "J2EE WSA0014";
    final static String NS_PREFIX = "J2EE WSA0015";
    final static public String TASK_PORTTYPE2 = "J2EE WSA0016";
    final static String NO_INNERCS = "J2EE WSA0017";
    /**
     * This text has no {n} placeholder, like OPTIONAL, REQUIRE and USAGE, so params has nothing to
     * fill in it.
     */
    final static String RECEIVE = "J2EE WSA0018";
    final static String PARSE_ERROR = "J2EE WSA0019";
    final static public String PACKAGE_CLASS = "J2EE WSA0020";
    final static public String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
    final static public String UNSUPPORT_COMMAND = "J2EE WSA0022";
    final static public String NO_WSAJAR = "J2EE WSA0023";
    final static public String WSAJAR_MANIFEST = "J2EE WSA0024";
    final static public String PORT_WSIF_EJB = "J2EE WSA0025";
    final static public String TASK_PORTTYPE = "J2EE WSA0026";
    final static String EJB_COMPILE = "J2EE WSA0027";
    final static public String WSIF_FLAGS = "J2EE WSA0028";
    final static public String OPTION_BOOLEAN = "J2EE WSA0029";
    final static public String SCHEMA_ONE = "J2EE WSA0030";
    final static public String TASK_PORT = "J2EE WSA0031";
    final static public String WSIF_EJB2 = "J2EE WSA0032";
    final static String WSDL_VALIDATION = "J2EE WSA0033";
    final static String VALUE_POSSIBLE = "J2EE WSA0034";
    final static public String OPTION_INVALID = "J2EE WSA0035";
    final static public String INVALID_WSDL = "J2EE WSA0036";
    final static String NO_ANNOMETHOD = "J2EE WSA0037";
    final static String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";
    final static String COMPILE_ERROR = "J2EE WSA0039";
    final static public String FILE_NOT_EXIST = "J2EE WSA0040";
    final static public String TASK_OPTION = "J2EE WSA0041";
    final static public String PORTTYPE_PORT = "J2EE WSA0042";
    final static public String MESSAGE_FORMAT = "J2EE WSA0043";
    /**
     * The text takes one argument, {0}. A caller with no argument to give leaves that placeholder
     * without a value.
     */
    final static public String EMPTY_STRING = "J2EE WSA0044";
    final static public String WSIF_CLASS_IMPL = "J2EE WSA0045";
    final static String USER_CLASSPATH = "J2EE WSA0046";
    final static String EJB_PORT = "J2EE WSA0047";
    final static public String OPTION_DIR_SAME = "J2EE WSA0048";
    final static public String SOAP_MULTI = "J2EE WSA0049";
    final static public String PORT_SOAP = "J2EE WSA0050";
    final static String COMPILE_COMMAND = "J2EE WSA0051";
    final static String ARGNAME_NOT_FOUND = "J2EE WSA0052";
    final static public String FILE_INVALID = "J2EE WSA0053";
    final static String JNDIARG_IGNORE = "J2EE WSA0054";
    final static public String PORT_NAME_UNIQUE = "J2EE WSA0055";
    final static public String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
    final static String WSDL_MIX = "J2EE WSA0057";
    final static public String PORT_NAME_REQUIRED = "J2EE WSA0058";
    final static public String WSIF_EJB = "J2EE WSA0059";
    final static String TIMEOUT_SCOPE = "J2EE WSA0060";
    final static public String DIR_INVALID = "J2EE WSA0061";
    final static public String FILE_INVALID2 = "J2EE WSA0062";
    final static public String EXCEPTION_VALIDATION = "J2EE WSA0063";
    final static public String OPTION_MISSING = "J2EE WSA0064";
    final static public String PORT_WSIF = "J2EE WSA0065";
    final static String ERROR = "J2EE WSA0066";
    final static public String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    final static public String OPTION_MULTIPLE = "J2EE WSA0068";
    final static public String UNKNOWN_OPTION = "J2EE WSA0069";
    final static String USAGE = "J2EE WSA0070";
    final static String COMPILE_EXP = "J2EE WSA0071";
    final static String REQUIRE = "J2EE WSA0072";
    /**
     * This text uses four placeholders, {0} through {3}. A params array needs at least four
     * elements for each of them to get a value.
     */
    final static String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";
    final static String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";
    final static String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";
    final static String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";
    final static String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";
    final static public String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";
    final static public String BINDING_NAME_UNIQUE = "J2EE WSA0079";
    final static public String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";
    final static public String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";
    final static public String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
    final static public String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
    final static public String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
    final static public String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
    final static public String IGNORE_RECOVERABLE = "J2EE WSA0086";
    final static public String ERROR_GENERATING_PROXY = "J2EE WSA0087";
    final static public String INVALID_INITPARAM = "J2EE WSA0088";
    final static public String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    final static public String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    final static public String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    final static public String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    final static public String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
    final static public String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    final static public String INVALID_NAME = "J2EE WSA0095";
    final static public String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    final static public String IGNORE_WARFILE = "J2EE WSA0097";
    final static public String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    final static public String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
    final static public String FILE_NOT_FOUND = "J2EE WSA0100";
    final static public String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
    final static public String INVALID_JAVA_FILENAME = "J2EE WSA0102";
    final static public String COPY_TOOLS_JAR = "J2EE WSA0103";
    final static public String CONFIG_XML_INCORRECT = "J2EE WSA0104";
    final static public String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
    final static public String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
    final static public String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
    final static public String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
    final static public String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
    final static public String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
    final static public String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
    final static public String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
    final static public String INVALID_OPTION = "J2EE WSA0113";
    final static public String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
    /**
     * The text uses {0} twice. The first element of params fills both places: with params {"x"}, x
     * appears in each spot.
     */
    final static public String OPTION_DEPRECATED = "J2EE WSA0115";
    final static public String INVALID_URL = "J2EE WSA0116";
    final static public String ABORT_COMMAND = "J2EE WSA0117";
    final static public String GENERATING_WRAPPER = "J2EE WSA0118";
    final static public String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
    final static public String COMPILATION_FAILED = "J2EE WSA0120";
    /**
     * Like VALUE_POSSIBLE, this text ends in a colon and a space and has no placeholder. The value
     * to show has to be appended by the caller rather than passed through params.
     */
    final static public String VALUE_DEFAULT ="J2EE WSA0121";
    final static public String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
    final static public String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
    final static public String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";
    final static public String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
    final static public String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
    final static public String ERROR_LOADING_CLASS = "J2EE WSA0127";
    final static public String ABSTRACT_WSDL = "J2EE WSA0128";
    final static public String INVALID_ARG_URI = "J2EE WSA0129";
    /**
     * This text places {1} before {0}, while INVALID_ARG_URI uses {0} then {1}. Placeholders match
     * params by index, not by their position in the sentence, so both texts take their two
     * arguments in the same params order.
     */
    final static public String INVALID_ARG_URI2 = "J2EE WSA0130";
    final static public String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    /**
     * Highest id in the sequence. A new message needs a constant here with an unused id and a
     * matching row in contents; a constant without a row has no text in this bundle.
     */
    final static public String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
    

    static final Object[][] contents = {
        { USAGE2,"gdzie poleceniem mo\u017Ce by\u0107 jedno z nast\u0119puj\u0105cych: {0}"},
        { USAGE1, "java -jar wsa.jar -<polecenie> -debug -help" },
        { PORT_WSIF_SQL, "Wymaga albo dataSource, albo dbUser i dbConnection" },
        { WSIF_BINDING_PORT, "Nie mo\u017Cna okre\u015Bli\u0107 powi\u0105za\u0144 WSIF oraz " +
          "argument\u00F3w specyficznych dla portu, takich jak {0} i {1}" },
        { SOAP_MULTI_PORT, "Nie mo\u017Cna okre\u015Bli\u0107 wielu wersji SOAP oraz " +
          "argument\u00F3w specyficznych dla portu, takich jak {0}, {1} i {2}" },
        { VALIDATION_UNKNOWN, "Nieznany wyj\u0105tek weryfikacji." },
        { PROXY_MULTI, "Dozwolone jest tylko jedno wyst\u0105pienie " +
          "znacznika proxy w poleceniu." },
        { PACKAGE_NAME, "Niepoprawna warto\u015B\u0107 argumentu {0}: \"{1}\"" },
        { OPTIONAL, "Argumenty opcjonalne" },
        { WSIF_SQL, "Dla wi\u0105zania bazy danych WSIF nale\u017Cy " +
          "poda\u0107 albo dbUser/dbConnection, albo dataSource" },
        { SEND_RECEIVE_FACTORY, "Trzeba okre\u015Bli\u0107 albo {0}, " +
          "albo {1}." },
        { URL_INVALID, "Podano niepoprawny adres URL dla {0}: {1}" },
        { SERVLET_NAME_NOT_FOUND, "Nazwa serwleta {0} nie istnieje w web.xml." },
        { IGNORE_OPTION, "Ignorowanie {0} w znaczniku port." },
        { NS_PREFIX, "Nieznany prefiks przestrzeni nazw: {0}" },
        { TASK_PORTTYPE2, "Zadanie {0} nie obs\u0142uguje <portType> " +
          "jako elementu podrz\u0119dnego." },
        { NO_INNERCS, "Eksponowanie metody klasy wewn\u0119trzne nie jest " +
          "obs\u0142ugiwane: {0}" },
        { RECEIVE, "Otrzymano" },
        { PARSE_ERROR, "B\u0142\u0105d podczas analizy sk\u0142adniowej: {0}" },
        { PACKAGE_CLASS, "Klasa musi by\u0107 w pakiecie: {0}" },
        { PORT_WSIF_EJB_JNDI, "Nazwa JNDI nie mo\u017Ce mie\u0107 warto\u015Bci Null " +
          "dla portu EJB WSIF." },
        { UNSUPPORT_COMMAND, "Nieobs\u0142ugiwane polecenie \"{0}\"" },
        { NO_WSAJAR, "Nie znaleziono wsa.jar." },
        { WSAJAR_MANIFEST, "B\u0142\u0105d podczas uzyskiwania manifestu z wsa.jar: " },
        { PORT_WSIF_EJB, "Nazwa klasy nie mo\u017Ce mie\u0107 warto\u015Bci Null" + 
          " dla portu EJB WSIF." },
        { TASK_PORTTYPE, "Zadanie {0} nie obs\u0142uguje jednocze\u015Bnie element\u00F3w <port> " +
          "i <portType> jako bezpo\u015Brednich element\u00F3w podrz\u0119dnych. " +
          "Znacznik <port> trzeba uczyni\u0107 podrz\u0119dnym dla znacznika <portType> " +
          "albo trzeba usun\u0105\u0107 znacznik <portType>." },
        { EJB_COMPILE, "B\u0142\u0105d podczas kompilowania klas izolatora EJB." },
        { WSIF_FLAGS, "Nie mo\u017Ce istnie\u0107 wi\u0119cej ni\u017C " +
          "jedna flaga WSIF" },
        { OPTION_BOOLEAN, "Argument {0} musi mie\u0107 warto\u015B\u0107 \"true\" " +
          "lub \"false\"" },
        { SCHEMA_ONE, "Dozwolony tylko jeden schemat" },
        { TASK_PORT, "Zadanie {0} nie obs\u0142uguje elementu <port> jako " +
          "elementu podrz\u0119dnego" },
        { WSIF_EJB2, "Trzeba poda\u0107 nazw\u0119 EJB JNDI dla wi\u0105zania " +
          "EJB WSIF" },
        { WSDL_VALIDATION, "Niepowodzenie weryfikacji WSDL. {0}" },
        { VALUE_POSSIBLE, "Mo\u017Cliwe warto\u015Bci: " },
        { OPTION_INVALID, "Niepoprawna warto\u015B\u0107 argumentu \"{0}\"." },
        { INVALID_WSDL, "Niepoprawny WSDL: {0}" },
        { NO_ANNOMETHOD, "Nie znaleziono metod z adnotacjami, eksponowanie " +
          "ka\u017Cdej niestatycznej, niefinalnej, publicznej metody " +
          "jako operacji WSDL." },
        { TRY_SHORT_CMDLINE_COMPILE, "Pr\u00F3ba ponownego skompilowania " +
          "z kr\u00F3tszym wierszem polecenia." },
        { COMPILE_ERROR, "Podczas kompilowania napotkano wyj\u0105tek " +
          "(prosz\u0119 si\u0119 upewni\u0107, \u017Ce \"javac\" " +
          "jest dost\u0119pny przez \u015Bcie\u017Ck\u0119 path): {0}." },
        { FILE_NOT_EXIST, "Podany plik/katalog{0} nie istnieje." },
        { TASK_OPTION, "Nie mo\u017Cna okre\u015Bli\u0107 {0} jako " +
          "opcji zadania i jednocze\u015Bnie u\u017Cywa\u0107 znacznika " +
          "<portType>." },
        { PORTTYPE_PORT, "Je\u015Bli wyst\u0119puje wi\u0119cej ni\u017C jeden " +
          "port, to znacznik <portType> musi mie\u0107 podrz\u0119dny znacznik " +
          "<port>, za kt\u00F3rego pomoc\u0105 jest okre\u015Blany uri." },
        { MESSAGE_FORMAT, "Format wiadomo\u015Bci zakodowanej w dokumencie jest " +
          "nieobs\u0142ugiwany." },
        { EMPTY_STRING, "Nieoczekiwany pusty napis w miejscu argumentu {0}" },
        { WSIF_CLASS_IMPL, "Nazwa klasy implementacji musi by\u0107 " +
          "podana dla powi\u0105za\u0144 WSIF" },
        { USER_CLASSPATH, "\u015Acie\u017Cka classpath u\u017Cytkownika: {0}" },
        { EJB_PORT, "B\u0142\u0105d podczas tworzenia portu EJB." },
        { OPTION_DIR_SAME, "Opcje [{0}] i [{1}] nie mog\u0105 wskazywa\u0107 " +
          "tego samego katalogu." },
        { SOAP_MULTI, "Nie mo\u017Cna poda\u0107 znacznika <port>, je\u015Bli wersj\u0105 " +
          "SOAP jest \"1.1,1.2\". Prosz\u0119 albo u\u017Cy\u0107 jednej wersji " +
          "SOAP, albo poda\u0107 wersj\u0119 SOAP dla ka\u017Cdego znacznika " +
          "<port>." },
        { PORT_SOAP, "Nie mo\u017Cna poda\u0107 wi\u0119cej ni\u017C jednej " +
          "wersji SOAP w znaczniku <port>." },
        { COMPILE_COMMAND, "Poleceniem kompilacji jest {0}" },
        { ARGNAME_NOT_FOUND, "B\u0142\u0105d wewn\u0119trzny: Nie znaleziono " +
          "nazwy argumentu {0}''" },
        { FILE_INVALID, "Podano niepoprawn\u0105 nazw\u0119 pliku \"{0}\" " +
          "dla {1}. Musi by\u0107 podany plik, a nie katalog." },
        { JNDIARG_IGNORE, "Argument {0} jest ignorowany, poniewa\u017C jest " +
          "u\u017Cywany tylko wtedy, gdy okre\u015Blono argument {1}" },
        { PORT_NAME_UNIQUE, "Wykryto zduplikowan\u0105 nazw\u0119 portu \"{0}\". " +
          "Prosz\u0119 zmieni\u0107 wszystkie nazwy port\u00F3w, tak aby by\u0142y " +
          "unikatowymi." },
        { JAVAFILE_NOT_FOUND, "Nie znaleziono pliku Javy: {0}" },
        { WSDL_MIX, "WSDL zawiera mieszanin\u0119 styl\u00F3w dokument\u00F3w i RPC; " +
          "aby wygenerowany WSDL dzia\u0142a\u0142 poprawnie, trzeba go b\u0119dzie " +
          "zmodyfikowa\u0107." },
        { PORT_NAME_REQUIRED, "Je\u015Bli podano wi\u0119cej ni\u017C jeden port, " +
          "to ka\u017Cdy z nich musi mie\u0107 nadan\u0105 nazw\u0119." },
        { WSIF_EJB, "Nazwa JNDI EJB i nazwa klasy musz\u0105 by\u0107 podane " +
          "dla wi\u0105zania EJB WSIF" },
        { TIMEOUT_SCOPE, "Limit czasu nale\u017Cy ustawi\u0107 tylko dla zakresu " +
          "sesji." },
        { DIR_INVALID, "Argument {0} musi by\u0107 katalogiem, a {1} ju\u017C " +
          "istnieje jako plik." },
        { FILE_INVALID2, "Podany plik [{0}] nie jest poprawnym plikiem." },
        { EXCEPTION_VALIDATION, "B\u0142\u0105d weryfikacji: {0}" },
        { OPTION_MISSING, "Trzeba okre\u015Bli\u0107 warto\u015B\u0107 dla {0}" },
        { PORT_WSIF, "Nazwa klasy nie mo\u017Ce mie\u0107 warto\u015Bci Null " + 
          "dla portu Java WSIF." },
        { ERROR, "B\u0142\u0105d: {0}" },
        { JNDI_SEND_TUPLE_REQUIRED, 
          "Dla transportu JMS s\u0105 wymagane zar\u00F3wno sendQueueLocation, " +
          "jak i sendConnectionFactoryLocation." },
        { OPTION_MULTIPLE, "Argument {0} nie mo\u017Ce by\u0107 okre\u015Blony " +
          "wi\u0119cej ni\u017C jeden raz" },
        { UNKNOWN_OPTION, "Nieznany argument: {0}" },
        { USAGE, "Sk\u0142adnia wywo\u0142ania:" },
        { COMPILE_EXP, "Wyj\u0105tek podczas kompilowania." },
        { REQUIRE, "Wymagane argumenty" },
        { IGNORE_UNRECOGNIZED_TAG, "{0} {1} ignorowanie nieznanego znacznika {2} klasy: {3}"},
        { STATIC_METHOD_NOT_EXPOSED, "statycznej metody [{0}] nie mo\u017Cna eksponowa\u0107 jako operacji us\u0142ugi WWW."},
        { OVERLOADED_METHODS_NOT_SUPPORTED, "Metody przeci\u0105\u017Cane nie s\u0105 obs\u0142ugiwane. Kwestionowana metoda: {0}"},
        { FAILED_TO_COPY_RESOURCE, "Nie uda\u0142o si\u0119 skopiowa\u0107 zasobu: {0}"},
        { WSDL_VALIDATION_EXCEPTION, "Zg\u0142oszono wyj\u0105tek weryfikacji WSDL: {0}"},
        { PROXY_OPTION_WITH_PROXY_TAG, "Nie mo\u017Cna u\u017Cywa\u0107 jednocze\u015Bnie znacznika proxy i argumentu {0}."},
        { BINDING_NAME_UNIQUE, "Wykryto zduplikowan\u0105 nazw\u0119 wi\u0105zania \"{0}\". Prosz\u0119 zmieni\u0107 " +
                                "wszystkie nazwy wi\u0105za\u0144, tak aby nazwy te by\u0142y unikatowymi."},
        { JNDI_REPLY_TUPLE_REQUIRED, "Dla transportu JMS s\u0105 wymagane zar\u00F3wno replyToQueueLocation, " +
                                "jak i replyToConnectionFactoryLocation."},
        { PROXY_TAG_NOT_SUPPORTED, "Polecenie {0} nie obs\u0142uguje znacznika proxy."},
        { QOS_AND_PDD_REQUIRED, "Argument ddFileName musi by\u0107 podany, gdy genQos ma warto\u015B\u0107 \"true\""},
        { TIMEOUT_WITHOUT_SESSION, "Gdy jest ustawiony limit czasu (timeout), sesja nie mo\u017Ce mie\u0107 warto\u015Bci false"},
        { CALLSCOPE_CONFLICT_SESSION, "Gdy jest ustawiony zakres wywo\u0142ania (callScope), sesja nie mo\u017Ce mie\u0107 warto\u015Bci true"},
        { CALLSCOPE_CONFLICT_TIMEOUT, "Gdy jest ustawiony zakres wywo\u0142ania (callScope), nie mo\u017Cna ustawi\u0107 limitu czasu (timeout)"},
        { IGNORE_RECOVERABLE, "Argument \"przywracalne\" (recoverable) jest ignorowany, poniewa\u017C sesja ma warto\u015B\u0107 false"},
        { ERROR_GENERATING_PROXY, "B\u0142\u0105d podczas generowania proxy: {0}"},
        { INVALID_INITPARAM, "Niepoprawny parametr inicjalizacyjny: {0}. Nazwa i warto\u015B\u0107 s\u0105 " +
                              "rozdzielone przez \"{1}\""},
        { SOAPMESSAGEHANDLER_NAME_REQUIRED, "SOAPMessageHandler.name jest wymagana: {0}"},
        { SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className jest wymagana: {0}"},
        { UNRECOGNIZED_TAG_FIELD, "Ignorowanie nieznanego znacznika \"{0}\" pola: {1}"},
        { IMPL_CLASS_NOT_LOADED, "Nie uda\u0142o si\u0119 wczyta\u0107 klasy implementacji {0}; prosz\u0119 " +
                                  "sprawdzi\u0107, czy \u015Bcie\u017Cka classpath jest poprawna"},
        { MULTIPLE_SERVICE_ELEMENTS, "Plik wsdl {0} zawiera elementy wielu us\u0142ug, a nie podano nazwy us\u0142ugi."+
                                     " Zostanie przetworzona us\u0142uga o nazwie {1}."},
        { DEFAULTING_PACKAGE_NAME, "Pakietowi jest domy\u015Blnie nadawana nazwa {0}"},
        { INVALID_NAME, "Wykryto niepoprawny znak \"{0}\" w warto\u015Bci opcji [{1}]: {2}"},
        { ERROR_COPY_DEPENDENCY, "B\u0142\u0105d podczas kopiowania zale\u017Cno\u015Bci \"{0}\" do \"{1}\": {2}"},
        { IGNORE_WARFILE, "Nie mo\u017Cna wygenerowa\u0107 sensownego kontekstu dla pliku war \"{0}\"; pomijanie wpisu"},
        { AUTO_GEN_WAR_CONTEXT, "Znaleziono wiele plik\u00F3w WAR w katalogu gromadzenia EAR: {0}. Generowanie kontekstu " +
                                "opartego na nazwie ka\u017Cdego pliku WAR."},
        { MISSING_SERVICE_ELEMENT, "W WSDL nie znaleziono elementu <service>."},
        { FILE_NOT_FOUND, "Plik {0} nie istnieje."},
        { UNABLE_TO_DELETE_SERVICE, "Nie znaleziono us\u0142ugi okre\u015Blonej przez uri {0} w web.xml ani w oracle-webservices.xml"},
        { INVALID_JAVA_FILENAME, "Niepoprawna nazwa pliku \u017Ar\u00F3d\u0142owego Javy: Podano \"{0}\" dla \"{1}\". " +
                                      "Plik \u017Ar\u00F3d\u0142owy Javy musi mie\u0107 rozszerzenie \".java\"." },
        { COPY_TOOLS_JAR, "Prosz\u0119 skopiowa\u0107 tools.jar (z katalogu <java_home>/lib) do katalogu webservices/lib i spr\u00F3bowa\u0107 ponownie"},
        { CONFIG_XML_INCORRECT, "B\u0142\u0105d: Konfiguracyjny plik XML zawiera niepoprawny lub pusty element."},
        { INSUFFICIENT_ARGUMENTS, "Za ma\u0142o argument\u00F3w"},
        { CONFIG_XML_NOT_FOUND, "w katalogu uruchamiania nie znaleziono pliku config.xml"},
        { CONFIG_FILE_NOT_EXIST, "{0} nie istnieje!"},
        { MODE_TAG_NOT_FOUND, "B\u0142\u0105d wewn\u0119trzny - nie znaleziono dok\u0142adnie jednego znacznika " +
                                "tryb\u00F3w w pliku konfiguracyjnym {0}"},
        { OPTION_TAG_NOT_FOUND, "B\u0142\u0105d wewn\u0119trzny - nie znaleziono dok\u0142adnie jednego znacznika " +
                                "opcji w pliku konfiguracyjnym {0}"},
        { CANNOT_LOCAL_CONFIG_FILE, "B\u0142\u0105d wewn\u0119trzny - nie uda\u0142o si\u0119 wczyta\u0107 pliku " +
                                      "konfiguracyjnego {0} wiersza polecenia"},
        { CANNOT_PARSE_CONFIG_FILE, "B\u0142\u0105d wewn\u0119trzny podczas analizy sk\u0142adniowej pliku " +
                                      "konfiguracyjnego {0} wiersza polecenia"},
        { INVALID_DEFAULT_VALUE, "B\u0142\u0105d wewn\u0119trzny - w wyliczeniu nie podano warto\u015Bci domy\u015Blnej: {0}"},
        { INVALID_OPTION, "B\u0142\u0105d wewn\u0119trzny - opcja {0}, do kt\u00F3rej odwo\u0142uje si\u0119 tryb " +
                              "{1}, nie istnieje"},
        { INVALID_STATEFUL_CONFIG, "Ostrze\u017Cenie - niepoprawna konfiguracja {0} z zachowaniem stanu"},
        { OPTION_DEPRECATED, "Opcja {0} jest nieaktualna; prosz\u0119 w zamian u\u017Cy\u0107 {0}Location"},
        { INVALID_URL, "Ignorowanie niepoprawnego URL endpointAddress {0}"},
        { ABORT_COMMAND, "Przerywanie polecenia {0}"},
        { GENERATING_WRAPPER, "Generowanie izolatora dla {0} ----> {1}" },
        { CORBA_INTERFACE_NOTFOUND, "Nie znaleziono klasy interfejsu {0}." },
        { COMPILATION_FAILED, "Niepowodzenie kompilacji!!!"},
        { VALUE_DEFAULT, "Warto\u015B\u0107 domy\u015blna: "},
        { CORBA_GENWRAPPER_IOEXCEPTION, "Wyj\u0105tek we-wy podczas generowania klas izolator\u00F3w. {0}" },
        { CORBA_GENWRAPPER_EXCEPTION, "Wyj\u0105tek podczas generowania klas izolator\u00F3w. {0}" }, 
        { CORBA_GENWRAPPER_NULL_DIRECTORIES, "Nie okre\u015Blono katalog\u00F3w wej\u015Bciowych lub wyj\u015Bciowych! {0}" }, 
        { NOT_SUPPORT_RPCENCODED_NODATABINDING, "Ustawienie dataBinding=false nie jest obs\u0142ugiwane dla us\u0142ug WWW z kodowaniem RPC."},
        { NO_SERVICE_IN_WSDL, "w WSDL nie znaleziono definicji us\u0142ugi."},
        { ERROR_LOADING_CLASS, "B\u0142\u0105d: Nie uda\u0142o si\u0119 wczyta\u0107 klasy: {0}"},
        { ABSTRACT_WSDL, "Nie mo\u017Cna przetworzy\u0107 abstrakcyjnego WSDL. Prosz\u0119 doda\u0107 elementy <binding> i <service> do WSDL."},
        { INVALID_ARG_URI, "Podano niepoprawn\u0105 wzgl\u0119dn\u0105 warto\u015B\u0107 uri \"{0}\" dla opcji [{1}]."},
        { INVALID_ARG_URI2, "Warto\u015B\u0107 opcji [{1}]:\"{0}\" powinna by\u0107 wzgl\u0119dna, a nie bezwzgl\u0119dna."},
        { REMOVED_PORT_FROM_WSDL, "Z wygenerowanego pliku wsdl usuni\u0119to nieobs\u0142ugiwany port o nazwie {0}."},
        { REMOVED_SERVICE_FROM_WSDL, "Z zapakowanego pliku wsdl usuni\u0119to us\u0142ug\u0119 o nazwie {0}."}
    };

    /**
     * Returns the static contents field itself, not a copy, so every call hands back the same
     * array object. The signature matches the contents hook declared by
     * java.util.ListResourceBundle.
     */
    protected java.lang.Object[][] getContents() {
        return contents;
    }

    /**
     * Static entry point: resId should be one of the id constants above, and params supplies the
     * values for the text's {n} placeholders. If the bundle lookup throws
     * MissingResourceException, m_resourceBdl stays null, so the next call tries the lookup again.
     */
    public static String getString(String resId, java.lang.Object[] params) {
        // m_resourceBdl is written only in this branch, so once set it is never replaced while the
        // class stays loaded.
        if (m_resourceBdl == null) {
          // The bundle is looked up by the base name of AssemblerMessageBundle, not this class, so
          // ResourceBundle picks the locale variant from the default locale. This Polish class
          // only answers when that lookup selects it. The bundle found is kept as a plain
          // ResourceBundle, so any locale variant may be used.
          m_resourceBdl = java.util.ResourceBundle.getBundle(
            (class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle == null ? 
            (class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle = class$("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) :
              class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle
            ).getName());
        }
        // Java picks the inherited overload whose first parameter is a ResourceBundle, not this
        // two-argument method, so the call does not recurse.
        return getString(m_resourceBdl, resId, params);
    }
    /**
     * @param pClassName to be loaded
     * @return Class loaded class
     */
    static Class class$(String pClassName) {
      // Resolves a class by its fully qualified name for the cache field below. getString calls it
      // only while that field is still null.
      try {
        // Class.forName loads and initializes the class with the loader that defined this class.
        // Failures other than ClassNotFoundException, such as an error thrown by a static
        // initializer, propagate unchanged.
        return Class.forName(pClassName);
      } catch (ClassNotFoundException e) {

        // Wraps the checked ClassNotFoundException as the cause of an unchecked
        // NoClassDefFoundError, so getString needs no throws clause. The cast is needed because
        // initCause is declared to return Throwable.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
    }

    /**
     * Holds the Class for AssemblerMessageBundle once class$ has loaded it. getString fills it on
     * first use and reads it directly afterwards, and only its name is used, as the base name for
     * the bundle lookup.
     */
    static Class class$oracle$j2ee$ws$tools$wsa$AssemblerMessageBundle;
    
}
