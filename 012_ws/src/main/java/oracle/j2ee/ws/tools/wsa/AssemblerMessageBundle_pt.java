/*
 * Supplies the Portuguese texts of the assembler's user messages and a static lookup that fills
 * them in. Each message has a key constant of the form "J2EE WSA" plus a four-digit number. The
 * contents table pairs each key with its text, and getContents exposes that table. getString
 * loads, through ResourceBundle.getBundle, the default-locale variant of AssemblerMessageBundle,
 * caches it in a static field, and passes it with the key and arguments to
 * BaseMessageBundle.getString. classForName and rethrow resolve the base bundle class by name and
 * let any failure escape without a checked exception.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Bundle for the Portuguese locale: the "_pt" suffix is the ResourceBundle naming rule for that
 * locale, so getBundle on the AssemblerMessageBundle base name can choose this class when
 * Portuguese is requested. Its instance side supplies only the table through getContents. Its
 * static getString does not read this class's own table directly; it reads whatever bundle
 * getBundle returns.
 */
public class AssemblerMessageBundle_pt extends BaseMessageBundle {
    /**
     * Cached bundle shared by every getString call in this class. It stays null until the first
     * call, is set once that call's getBundle succeeds, and is never reset, so all later calls use
     * the bundle chosen for the default locale at that first moment.
     */
    private static ResourceBundle m_resourceBdl = null;
    
    /**
     * Keys are plain strings shared by every locale variant, so the same constant finds its text
     * in any bundle getBundle returns. Constants with no access modifier, like this one, can be
     * named only from classes in oracle.j2ee.ws.tools.wsa. The public ones can also be used by
     * callers in other packages when they build a key for getString.
     */
    static final String    USAGE2                                = "J2EE WSA0001";
    static final String    USAGE1                                = "J2EE WSA0002";
    /**
     * Public key: code outside this package can pass it to getString. The numbers run from 0001 to
     * 0132 with one constant per number, so no two constants share a key, and a table lookup by
     * key cannot confuse two messages.
     */
    public static final String    PORT_WSIF_SQL                         = "J2EE WSA0003";
    public static final String    WSIF_BINDING_PORT                     = "J2EE WSA0004";
    public static final String    SOAP_MULTI_PORT                       = "J2EE WSA0005";
    public static final String    VALIDATION_UNKNOWN                    = "J2EE WSA0006";
    public static final String    PROXY_MULTI                           = "J2EE WSA0007";
    public static final String    PACKAGE_NAME                          = "J2EE WSA0008";
    static final String    OPTIONAL                              = "J2EE WSA0009";
    public static final String    WSIF_SQL                              = "J2EE WSA0010";
    public static final String    SEND_RECEIVE_FACTORY                  = "J2EE WSA0011";
    public static final String    URL_INVALID                           = "J2EE WSA0012";
    static final String    SERVLET_NAME_NOT_FOUND                = "J2EE WSA0013";
    public static final String    IGNORE_OPTION                         = "J2EE WSA0014";
    static final String    NS_PREFIX                             = "J2EE WSA0015";
    public static final String    TASK_PORTTYPE2                        = "J2EE WSA0016";
    static final String    NO_INNERCS                            = "J2EE WSA0017";
    static final String    RECEIVE                               = "J2EE WSA0018";
    static final String    PARSE_ERROR                           = "J2EE WSA0019";
    public static final String    PACKAGE_CLASS                         = "J2EE WSA0020";
    public static final String    PORT_WSIF_EJB_JNDI                    = "J2EE WSA0021";
    public static final String    UNSUPPORT_COMMAND                     = "J2EE WSA0022";
    public static final String    NO_WSAJAR                             = "J2EE WSA0023";
    public static final String    WSAJAR_MANIFEST                       = "J2EE WSA0024";
    public static final String    PORT_WSIF_EJB                         = "J2EE WSA0025";
    /**
     * The key numbers do not follow the order of the table rows. TASK_PORTTYPE2 (0016) is listed
     * before TASK_PORTTYPE (0026) among the constants, but after it in the table. Lookups go by
     * key, so row order has no effect.
     */
    public static final String    TASK_PORTTYPE  					    = "J2EE WSA0026";
    static final String    EJB_COMPILE                           = "J2EE WSA0027";
    public static final String    WSIF_FLAGS                            = "J2EE WSA0028";
    public static final String    OPTION_BOOLEAN                        = "J2EE WSA0029";
    public static final String    SCHEMA_ONE                            = "J2EE WSA0030";
    public static final String    TASK_PORT           					= "J2EE WSA0031";
    public static final String    WSIF_EJB2              				= "J2EE WSA0032";
    static final String    WSDL_VALIDATION                       = "J2EE WSA0033";
    static final String    VALUE_POSSIBLE                        = "J2EE WSA0034";
    public static final String    OPTION_INVALID                        = "J2EE WSA0035";
    public static final String    INVALID_WSDL                          = "J2EE WSA0036";
    static final String    NO_ANNOMETHOD                         = "J2EE WSA0037";
    static final String    TRY_SHORT_CMDLINE_COMPILE             = "J2EE WSA0038";
    static final String    COMPILE_ERROR                         = "J2EE WSA0039";
    public static final String    FILE_NOT_EXIST                        = "J2EE WSA0040";
    public static final String    TASK_OPTION                           = "J2EE WSA0041";
    public static final String    PORTTYPE_PORT                         = "J2EE WSA0042";
    public static final String    MESSAGE_FORMAT                        = "J2EE WSA0043";
    /**
     * The name describes the message, not the value. The constant holds the key "J2EE WSA0044",
     * whose text reports an unexpected empty string at argument position {0}. It is not an empty
     * string itself.
     */
    public static final String    EMPTY_STRING                          = "J2EE WSA0044";
    public static final String    WSIF_CLASS_IMPL           			= "J2EE WSA0045";
    static final String    USER_CLASSPATH                        = "J2EE WSA0046";
    static final String    EJB_PORT                              = "J2EE WSA0047";
    public static final String    OPTION_DIR_SAME                       = "J2EE WSA0048";
    public static final String    SOAP_MULTI         					= "J2EE WSA0049";
    public static final String    PORT_SOAP                             = "J2EE WSA0050";
    static final String    COMPILE_COMMAND                       = "J2EE WSA0051";
    static final String    ARGNAME_NOT_FOUND                     = "J2EE WSA0052";
    public static final String 	  FILE_INVALID						    = "J2EE WSA0053";
    static final String    JNDIARG_IGNORE                        = "J2EE WSA0054";
    public static final String    PORT_NAME_UNIQUE                      = "J2EE WSA0055";
    public static final String    JAVAFILE_NOT_FOUND                    = "J2EE WSA0056";
    static final String    WSDL_MIX                              = "J2EE WSA0057";
    public static final String    PORT_NAME_REQUIRED                    = "J2EE WSA0058";
    public static final String    WSIF_EJB         				    = "J2EE WSA0059";
    static final String    TIMEOUT_SCOPE                         = "J2EE WSA0060";
    public static final String    DIR_INVALID                           = "J2EE WSA0061";
    public static final String    FILE_INVALID2                         = "J2EE WSA0062";
    public static final String    EXCEPTION_VALIDATION                  = "J2EE WSA0063";
    public static final String    OPTION_MISSING                        = "J2EE WSA0064";
    public static final String    PORT_WSIF         					= "J2EE WSA0065";
    static final String    ERROR                                 = "J2EE WSA0066";
    public static final String    JNDI_SEND_TUPLE_REQUIRED              = "J2EE WSA0067";
    public static final String    OPTION_MULTIPLE       				= "J2EE WSA0068";
    public static final String    UNKNOWN_OPTION                        = "J2EE WSA0069";
    static final String    USAGE               					    = "J2EE WSA0070";
    static final String    COMPILE_EXP                           = "J2EE WSA0071";
    static final String    REQUIRE                               = "J2EE WSA0072";
    static final String    IGNORE_UNRECOGNIZED_TAG               = "J2EE WSA0073";
    static final String    STATIC_METHOD_NOT_EXPOSED             = "J2EE WSA0074";
    static final String    OVERLOADED_METHODS_NOT_SUPPORTED      = "J2EE WSA0075";
    static final String    FAILED_TO_COPY_RESOURCE               = "J2EE WSA0076";
    static final String    WSDL_VALIDATION_EXCEPTION             = "J2EE WSA0077";
    public static final String    PROXY_OPTION_WITH_PROXY_TAG           = "J2EE WSA0078";
    public static final String    BINDING_NAME_UNIQUE                   = "J2EE WSA0079";
    public static final String    JNDI_REPLY_TUPLE_REQUIRED             = "J2EE WSA0080";
    public static final String    PROXY_TAG_NOT_SUPPORTED               = "J2EE WSA0081";
    public static final String    QOS_AND_PDD_REQUIRED                  = "J2EE WSA0082";
    public static final String    TIMEOUT_WITHOUT_SESSION               = "J2EE WSA0083";
    public static final String    CALLSCOPE_CONFLICT_SESSION            = "J2EE WSA0084";
    public static final String    CALLSCOPE_CONFLICT_TIMEOUT            = "J2EE WSA0085";
    public static final String    IGNORE_RECOVERABLE                    = "J2EE WSA0086";
    public static final String    ERROR_GENERATING_PROXY                = "J2EE WSA0087";
    public static final String    INVALID_INITPARAM                     = "J2EE WSA0088";
    public static final String    SOAPMESSAGEHANDLER_NAME_REQUIRED      = "J2EE WSA0089";
    public static final String    SOAPMESSAGEHANDLER_CLASS_REQUIRED     = "J2EE WSA0090";
    public static final String    UNRECOGNIZED_TAG_FIELD                = "J2EE WSA0091";
    public static final String    IMPL_CLASS_NOT_LOADED                 = "J2EE WSA0092";
    public static final String    MULTIPLE_SERVICE_ELEMENTS             = "J2EE WSA0093";
    public static final String    DEFAULTING_PACKAGE_NAME               = "J2EE WSA0094";
    public static final String    INVALID_NAME                          = "J2EE WSA0095";
    public static final String    ERROR_COPY_DEPENDENCY                 = "J2EE WSA0096";
    public static final String    IGNORE_WARFILE                        = "J2EE WSA0097";
    public static final String    AUTO_GEN_WAR_CONTEXT                  = "J2EE WSA0098";
    public static final String    MISSING_SERVICE_ELEMENT               = "J2EE WSA0099";
    public static final String    FILE_NOT_FOUND                        = "J2EE WSA0100";
    public static final String    UNABLE_TO_DELETE_SERVICE              = "J2EE WSA0101";
    public static final String    INVALID_JAVA_FILENAME                 = "J2EE WSA0102";
    public static final String    COPY_TOOLS_JAR                        = "J2EE WSA0103";
    public static final String    CONFIG_XML_INCORRECT                  = "J2EE WSA0104";
    public static final String    INSUFFICIENT_ARGUMENTS                = "J2EE WSA0105";
    public static final String    CONFIG_XML_NOT_FOUND                  = "J2EE WSA0106";
    public static final String    CONFIG_FILE_NOT_EXIST                 = "J2EE WSA0107";
    public static final String    MODE_TAG_NOT_FOUND                    = "J2EE WSA0108";
    public static final String    OPTION_TAG_NOT_FOUND                  = "J2EE WSA0109";
    public static final String    CANNOT_LOCAL_CONFIG_FILE              = "J2EE WSA0110";
    public static final String    CANNOT_PARSE_CONFIG_FILE              = "J2EE WSA0111";
    public static final String    INVALID_DEFAULT_VALUE                 = "J2EE WSA0112";
    public static final String    INVALID_OPTION                        = "J2EE WSA0113";
    public static final String    INVALID_STATEFUL_CONFIG               = "J2EE WSA0114";
    public static final String    OPTION_DEPRECATED                     = "J2EE WSA0115";
    public static final String    INVALID_URL                           = "J2EE WSA0116";
    public static final String    ABORT_COMMAND                         = "J2EE WSA0117";
    public static final String    GENERATING_WRAPPER                    = "J2EE WSA0118";
    public static final String    CORBA_INTERFACE_NOTFOUND              = "J2EE WSA0119";
    public static final String    COMPILATION_FAILED                    = "J2EE WSA0120";
    /**
     * Its message has no placeholder and ends in a colon and space, like VALUE_POSSIBLE and
     * WSAJAR_MANIFEST. Any value shown after it cannot come from params and must be joined on by
     * the caller.
     */
    public static final String    VALUE_DEFAULT                   	    = "J2EE WSA0121";
    public static final String    CORBA_GENWRAPPER_IOEXCEPTION          = "J2EE WSA0122";
	public static final String    CORBA_GENWRAPPER_EXCEPTION            = "J2EE WSA0123";
    public static final String    CORBA_GENWRAPPER_NULL_DIRECTORIES     = "J2EE WSA0124";
    public static final String    NOT_SUPPORT_RPCENCODED_NODATABINDING  = "J2EE WSA0125";
    public static final String    NO_SERVICE_IN_WSDL    				= "J2EE WSA0126";
    public static final String    ERROR_LOADING_CLASS    				= "J2EE WSA0127";
    public static final String    ABSTRACT_WSDL            				= "J2EE WSA0128";
    public static final String    INVALID_ARG_URI            			= "J2EE WSA0129";
    public static final String    INVALID_ARG_URI2            			= "J2EE WSA0130";
    public static final String    REMOVED_PORT_FROM_WSDL            	= "J2EE WSA0131";
    public static final String    REMOVED_SERVICE_FROM_WSDL             = "J2EE WSA0132";
    
    static final Object[][] contents      = { { USAGE2,                "em que comando poder\u00e1 ser um dos seguintes: {0}" },
	    { USAGE1,                "java -jar wsa.jar -<comando> -debug -help" },
	    { PORT_WSIF_SQL,         "Requer dataSource, ou dbUser e dbConnection" },
	    { WSIF_BINDING_PORT,     "N\u00e3o \u00e9 poss\u00edvel especificar associa\u00e7\u00f5es de WSIF nem argumentos espec\u00edficos da porta como {0} e {1}" },
	    { SOAP_MULTI_PORT,       "N\u00e3o \u00e9 poss\u00edvel especificar v\u00e1rias vers\u00f5es de SOAP nem argumentos espec\u00edficos da porta como {0}, {1} e {2}" },
	    { VALIDATION_UNKNOWN,    "Excep\u00e7\u00e3o de valida\u00e7\u00e3o desconhecida." },
	    { PROXY_MULTI,           "S\u00f3 \u00e9 permitida uma ocorr\u00eancia de um identificador de proxy para um comando." },
	    { PACKAGE_NAME,          "Valor inv\u00e1lido para o argumento {0}: \"{1}\"" },
	    { OPTIONAL,              "Argumento(s) opcional(ais)"},
	    { WSIF_SQL,              "\u00c9 necess\u00e1rio fornecer dbUser/dbConnection ou dataSource para a Associa\u00e7\u00e3o da BD de WSIF" },
	    { SEND_RECEIVE_FACTORY,  "\u00c9 necess\u00e1rio especificar {0} ou {1}." },
	    { URL_INVALID,           "Foi fornecido um URL inv\u00e1lido para {0}: {1}" },
	    { SERVLET_NAME_NOT_FOUND, "O nome do servlet {0} n\u00e3o existe no web.xml." },
	    { IGNORE_OPTION,         "A ignorar {0} no identificador da porta." },
	    { NS_PREFIX,             "Prefixo do namespace n\u00e3o reconhecido: {0}" },
	    { NO_INNERCS,            "A exposi\u00e7\u00e3o do m\u00e9todo da classe interna n\u00e3o \u00e9 suportado: {0}" },
	    { RECEIVE,               "Recebido" },
	    { PARSE_ERROR,           "Erro na an\u00e1lise: {0}" },
	    { PACKAGE_CLASS,         "\u00c9 necess\u00e1rio que a classe esteja no pacote: {0}" },
	    { PORT_WSIF_EJB_JNDI,    "O nome de JNDI n\u00e3o deve ser nulo para a Porta de EJB de WSIF." },
	    { UNSUPPORT_COMMAND,     "Comando n\u00e3o suportado ''{0}''" },
	    { NO_WSAJAR,             "N\u00e3o foi poss\u00edvel encontrar wsa.jar." },
	    { WSAJAR_MANIFEST,       "Erro na obten\u00e7\u00e3o do manifest a partir de wsa.jar: " },
	    { PORT_WSIF_EJB,         "O nome da classe n\u00e3o deve ser nulo para a Porta de EJB de WSIF." },
	    { TASK_PORTTYPE,         "A tarefa {0} n\u00e3o suporta <port> e <portType> como elementos filho directos em simult\u00e2neo. \u00c9 necess\u00e1rio tornar o identificador <port> filho do identificador <portType> ou retirar o identificador <portType>." },
	    { TASK_PORTTYPE2,        "A tarefa {0} n\u00e3o suporta <portType> como elemento filho." },
	    { EJB_COMPILE,           "Erro na compila\u00e7\u00e3o das classes do wrapper de EJB." },
	    { WSIF_FLAGS,            "N\u00e3o \u00e9 poss\u00edvel que exista mais de um indicador de WSIF" },
	    { OPTION_BOOLEAN,        "\u00c9 necess\u00e1rio que o argumento {0} tenha o valor true ou false" },
	    { SCHEMA_ONE,            "S\u00f3 \u00e9 permitido um schema" },
	    { TASK_PORT,             "A tarefa {0} n\u00e3o suporta <port> como elemento filho" },
	    { WSIF_EJB2,            "O Nome de JNDI de EJB deve ser fornecido para a Associa\u00e7\u00e3o de EJB de WSIF" },
	    { WSDL_VALIDATION,       "Falha na valida\u00e7\u00e3o do WSDL. {0}" },
	    { VALUE_POSSIBLE,        "Valores Poss\u00edveis: " },
	    { OPTION_INVALID,        "Valor inv\u00e1lido para o argumento \"{0}\"." },
	    { INVALID_WSDL,          "WSDL inv\u00e1lido: {0}" },
	    { NO_ANNOMETHOD,		 "N\u00e3o foi encontrado nenhum m\u00e9todo anotado; a expor todos os m\u00e9todos p\u00fablicos n\u00e3o est\u00e1ticos e n\u00e3o finais como uma opera\u00e7\u00e3o de WSDL." },
	    { TRY_SHORT_CMDLINE_COMPILE,  "A tentar novamente a compila\u00e7\u00e3o com uma linha de comandos mais pequena." },
	    { COMPILE_ERROR,         "Foi encontrada uma excep\u00e7\u00e3o durante a compila\u00e7\u00e3o (certifique-se de que ''javac'' est\u00e1 no percurso): {0}." },
	    { FILE_NOT_EXIST,        "O ficheiro/direct\u00f3rio especificado {0} n\u00e3o existe."},
	    { TASK_OPTION,           "N\u00e3o \u00e9 poss\u00edvel especificar {0} como uma op\u00e7\u00e3o para uma tarefa e ter em simult\u00e2neo um identificador <portType>." },
	    { PORTTYPE_PORT,         "\u00c9 necess\u00e1rio que o identificador <portType> tenha um identificador <port> filho que especifique um URI, se existirem v\u00e1rias portas." },
	    { MESSAGE_FORMAT,        "O formato da mensagem codificada do documento n\u00e3o \u00e9 suportado." },
	    { EMPTY_STRING,          "Cadeia de caracteres vazia inesperada na posi\u00e7\u00e3o do argumento {0}" },
	    { WSIF_CLASS_IMPL,       "O nome da Classe de Implementa\u00e7\u00e3o deve ser fornecido para Associa\u00e7\u00f5es de WSIF" },
	    { USER_CLASSPATH,        "O classpath do utilizador \u00e9 {0}" },
	    { EJB_PORT,              "Erro na cria\u00e7\u00e3o da porta de EJB." },
	    { OPTION_DIR_SAME,       "N\u00e3o \u00e9 poss\u00edvel que a op\u00e7\u00e3o [{0}] e [{1}] apontem para o mesmo direct\u00f3rio." },
	    { SOAP_MULTI,            "N\u00e3o \u00e9 poss\u00edvel especificar um identificador <port> se a vers\u00e3o de SOAP for '1.1,1.2'. Utilize uma \u00fanica vers\u00e3o de SOAP ou especifique uma vers\u00e3o de SOAP para cada <port>." },
	    { PORT_SOAP,             "N\u00e3o \u00e9 poss\u00edvel especificar v\u00e1rias vers\u00f5es de SOAP no identificador <port>." },
	    { COMPILE_COMMAND,       "O comando de compila\u00e7\u00e3o \u00e9 {0}" },
	    { ARGNAME_NOT_FOUND,     "Erro interno: N\u00e3o foi encontrado o nome do argumento ''{0}''" },
	    { FILE_INVALID,          "Nome de ficheiro inv\u00e1lido: \"{0}\" foi especificado para {1}. \u00c9 necess\u00e1rio especificar um ficheiro e n\u00e3o um direct\u00f3rio." },
	    { JNDIARG_IGNORE,        "O argumento {0} foi ignorado, porque s\u00f3 \u00e9 utilizado quando \u00e9 especificado o argumento {1}" },
	    { PORT_NAME_UNIQUE,      "Foi encontrado o nome de porta em duplicado \"{0}\". Altere todos os nomes de portas para valores exclusivos." },
	    { JAVAFILE_NOT_FOUND,    "O ficheiro Java n\u00e3o foi encontrado: {0}" },
	    { WSDL_MIX,              "O WSDL cont\u00e9m uma mistura de estilos do documento e do RPC; ser\u00e1 necess\u00e1rio modificar o WSDL gerado para funcionar correctamente." },
	    { PORT_NAME_REQUIRED,    "\u00c9 necess\u00e1rio que cada porta tenha um nome, se forem especificadas v\u00e1rias portas." },
	    { WSIF_EJB,              "O Nome de JNDI de EJB e o Nome da Classe devem ser fornecidos para a Associa\u00e7\u00e3o de EJB de WSIF" },
	    { TIMEOUT_SCOPE,         "O tempo de espera deve ser definido apenas para o \u00e2mbito da sess\u00e3o." },
	    { DIR_INVALID,			 "\u00c9 necess\u00e1rio que o argumento {0} seja um direct\u00f3rio e que {1} j\u00e1 exista como ficheiro." },
	    { FILE_INVALID2,		 "O ficheiro especificado [{0}] n\u00e3o \u00e9 um ficheiro v\u00e1lido." },
	    { EXCEPTION_VALIDATION,	 "Erro de valida\u00e7\u00e3o: {0}" },
	    { OPTION_MISSING,		 "\u00c9 necess\u00e1rio especificar um valor para {0}" },
	    { PORT_WSIF,			 "O nome da classe n\u00e3o deve ser nulo para a Porta de Java de WSIF." },
	    { ERROR,				 "Erro: {0}" },
	    { JNDI_SEND_TUPLE_REQUIRED,	 "\u00c9 necess\u00e1rio sendQueueLocation e sendConnectionFactoryLocation para o transporte de JMS." },
	    { OPTION_MULTIPLE,		 "N\u00e3o \u00e9 permitido especificar o argumento {0} v\u00e1rias vezes" },
	    { UNKNOWN_OPTION,		 "Argumento desconhecido: {0}" },
	    { USAGE,				 "Utiliza\u00e7\u00e3o:" },
	    { COMPILE_EXP,			 "Excep\u00e7\u00e3o durante a compila\u00e7\u00e3o." },
	    { REQUIRE,				 "Argumento(s) obrigat\u00f3rio(s)" },
	    { IGNORE_UNRECOGNIZED_TAG,	 "{0} {1} ignorar Identificador n\u00e3o reconhecido ''{2}'' da classe: {3}" },
	    { STATIC_METHOD_NOT_EXPOSED, "n\u00e3o \u00e9 poss\u00edvel expor o m\u00e9todo est\u00e1tico [{0}] como uma opera\u00e7\u00e3o do servi\u00e7o para a Web." },
	    { OVERLOADED_METHODS_NOT_SUPPORTED,	"Os m\u00e9todos sobrecarregados n\u00e3o s\u00e3o suportados. Conflito do m\u00e9todo: {0}" },
	    { FAILED_TO_COPY_RESOURCE,	"Falha na c\u00f3pia do recurso: {0}" },
	    { WSDL_VALIDATION_EXCEPTION,	"Foi detectada a excep\u00e7\u00e3o de valida\u00e7\u00e3o do WSDL: {0}" },
	    { PROXY_OPTION_WITH_PROXY_TAG,	"N\u00e3o \u00e9 poss\u00edvel ter um identificador de proxy e o argumento {0} simultaneamente." },
	    { BINDING_NAME_UNIQUE,		"Foi encontrado o nome de associa\u00e7\u00e3o em duplicado \"{0}\". Altere todos os nomes de associa\u00e7\u00e3o para valores exclusivos." },
	    { JNDI_REPLY_TUPLE_REQUIRED,	"\u00c9 necess\u00e1rio replyToQueueLocation e replyToConnectionFactoryLocation para o transporte de JMS." },
	    { PROXY_TAG_NOT_SUPPORTED,	"O comando {0} n\u00e3o suporta o identificador do proxy." },
	    { QOS_AND_PDD_REQUIRED,	"\u00c9 necess\u00e1rio especificar o argumento ddFileName quando genQos for igual a true" },
	    { TIMEOUT_WITHOUT_SESSION,	"Quando \u00e9 definido o tempo de espera, n\u00e3o \u00e9 poss\u00edvel que a sess\u00e3o seja false" },
	    { CALLSCOPE_CONFLICT_SESSION, "Quando \u00e9 definido callScope, n\u00e3o \u00e9 poss\u00edvel que a sess\u00e3o seja true" },
	    { CALLSCOPE_CONFLICT_TIMEOUT, "Quando \u00e9 definido callScope, n\u00e3o \u00e9 poss\u00edvel definir o tempo de espera" },
	    { IGNORE_RECOVERABLE,		"O argumento Recoverable \u00e9 ignorado, porque a sess\u00e3o \u00e9 false" },
	    { ERROR_GENERATING_PROXY,	"Erro na gera\u00e7\u00e3o do proxy: {0}" },
	    { INVALID_INITPARAM,		"initParam inv\u00e1lido: {0}. O nome e o valor est\u00e3o delimitados por \"{1}\"" },
	    { SOAPMESSAGEHANDLER_NAME_REQUIRED,	"SOAPMessageHandler.name \u00e9 obrigat\u00f3rio: {0}" },
	    { SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className \u00e9 obrigat\u00f3rio: {0}" },
	    { UNRECOGNIZED_TAG_FIELD, 	"Ignorar Identificador n\u00e3o reconhecido ''{0}'' do campo: {1}" },
	    { IMPL_CLASS_NOT_LOADED,	"N\u00e3o foi poss\u00edvel carregar a classe de implementa\u00e7\u00e3o {0}; verifique se o classpath est\u00e1 correcto" },
	    { MULTIPLE_SERVICE_ELEMENTS,	"O WSDL {0} cont\u00e9m v\u00e1rios elementos de servi\u00e7os e n\u00e3o foi especificado o serviceName. A processar o servi\u00e7o com o nome {1}." },
	    { DEFAULTING_PACKAGE_NAME,	"A assumir por omiss\u00e3o o nome do pacote {0}" },
	    { INVALID_NAME,			"Foi encontrado o car\u00e1cter inv\u00e1lido \"{0}\" no valor da op\u00e7\u00e3o [{1}]: {2}" },
	    { ERROR_COPY_DEPENDENCY,	"Erro na c\u00f3pia da depend\u00eancia \"{0}\" para \"{1}\": {2}" },
	    { IGNORE_WARFILE,			"N\u00e3o \u00e9 poss\u00edvel gerar contexto com significado para o ficheiro WAR \"{0}\"; ignorar esta entrada" },
	    { AUTO_GEN_WAR_CONTEXT,		"Foram encontrados v\u00e1rios ficheiros WAR no direct\u00f3rio de transfer\u00eancia do EAR: {0}. Gerar contexto baseado em cada nome de ficheiro WAR." },
	    { MISSING_SERVICE_ELEMENT,	"O elemento <service> n\u00e3o foi encontrado no WSDL." },
	    { FILE_NOT_FOUND,		"O ficheiro {0} n\u00e3o existe." },
	    { UNABLE_TO_DELETE_SERVICE,	"N\u00e3o \u00e9 poss\u00edvel encontrar o servi\u00e7o com o URI {0} no web.xml ou oracle-webservices.xml" },
	    { INVALID_JAVA_FILENAME,	"Nome de ficheiro de origem em Java inv\u00e1lido: \"{0}\" foi especificado para \"{1}\". \u00c9 necess\u00e1rio que o ficheiro de origem em Java tenha a extens\u00e3o \".java\"." },
	    { COPY_TOOLS_JAR,	"Copie tools.jar (do direct\u00f3rio <java_home>/lib) para o direct\u00f3rio webservices/lib e tente novamente" },
	    { CONFIG_XML_INCORRECT,	"Erro: O ficheiro em xml de configura\u00e7\u00e3o cont\u00e9m um elemento incorrecto ou vazio." },
	    { INSUFFICIENT_ARGUMENTS,	"Argumentos insuficientes" },
	    { CONFIG_XML_NOT_FOUND,	"n\u00e3o foi encontrado nenhum ficheiro com o nome 'config.xml' no direct\u00f3rio de execu\u00e7\u00e3o" },
	    { CONFIG_FILE_NOT_EXIST,	"{0} n\u00e3o existe!" },
	    { MODE_TAG_NOT_FOUND,	"Erro interno: N\u00e3o foi encontrado exactamente um identificador modes no ficheiro de configura\u00e7\u00e3o {0}" },
	    { OPTION_TAG_NOT_FOUND,	"Erro interno: N\u00e3o foi encontrado exactamente um identificador options no ficheiro de configura\u00e7\u00e3o {0}" },
	    { CANNOT_LOCAL_CONFIG_FILE,	"Erro interno: N\u00e3o foi poss\u00edvel carregar o ficheiro de configura\u00e7\u00e3o da linha de comandos {0}" },
	    { CANNOT_PARSE_CONFIG_FILE,	"Erro interno na an\u00e1lise do ficheiro de configura\u00e7\u00e3o da linha de comandos {0}" },
	    { INVALID_DEFAULT_VALUE,	"Erro interno: O valor por omiss\u00e3o n\u00e3o est\u00e1 na enumera\u00e7\u00e3o especificada {0}" },
	    { INVALID_OPTION,		"Erro interno: A op\u00e7\u00e3o {0} referenciada pelo modo {1} n\u00e3o existe" },
	    { INVALID_STATEFUL_CONFIG,	"Aviso: Configura\u00e7\u00e3o com estado inv\u00e1lida {0}" },
	    { OPTION_DEPRECATED,		"{0} foi recusado; utilize {0}Location" },
	    { INVALID_URL,			"A ignorar o URL de endpointAddress inv\u00e1lido {0}" },
	    { ABORT_COMMAND,			"A abortar o comando {0}" },
	    { GENERATING_WRAPPER,		"A gerar o Wrapper de {0} ----> {1}" },
	    { CORBA_INTERFACE_NOTFOUND,				"N\u00e3o foi poss\u00edvel encontrar a classe da interface {0}." },
	    { COMPILATION_FAILED,		"Falha na compila\u00e7\u00e3o!!!" },
	    { VALUE_DEFAULT,			"Valor por Omiss\u00e3o: " },
	    { CORBA_GENWRAPPER_IOEXCEPTION,	"Excep\u00e7\u00e3o de E/S na gera\u00e7\u00e3o de classes do wrapper. {0}" },
	    { CORBA_GENWRAPPER_EXCEPTION,		"Excep\u00e7\u00e3o na gera\u00e7\u00e3o de classes do wrapper. {0}" },
	    { CORBA_GENWRAPPER_NULL_DIRECTORIES,"N\u00e3o foram especificados direct\u00f3rios de entrada ou sa\u00edda de dados! {0}" },
	    { NOT_SUPPORT_RPCENCODED_NODATABINDING,	"dataBinding=false n\u00e3o \u00e9 suportado nos servi\u00e7os para a Web RPC-Encoded." },
	    { NO_SERVICE_IN_WSDL,			"a defini\u00e7\u00e3o do servi\u00e7o n\u00e3o foi encontrada no WSDL." },
	    { ERROR_LOADING_CLASS,		"Erro: N\u00e3o foi poss\u00edvel carregar a classe: {0}" },
	    { ABSTRACT_WSDL,			"N\u00e3o \u00e9 poss\u00edvel processar o WSDL abstracto; acrescente os elementos <binding> e <service> ao WSDL." },
	    { INVALID_ARG_URI,		"Foi especificado um valor de URI relativo inv\u00e1lido: \"{0}\" para a op\u00e7\u00e3o [{1}]." },
	    { INVALID_ARG_URI2,		"O valor da op\u00e7\u00e3o [{1}]:\"{0}\" deve ser relativo, n\u00e3o absoluto." },
	    { REMOVED_PORT_FROM_WSDL,		"A porta n\u00e3o suportada com o nome {0} foi retirada do WSDL gerado." },
	    { REMOVED_SERVICE_FROM_WSDL,		"O servi\u00e7o com o nome {0} foi retirado do WSDL empacotado." },
    };

    /**
     * Returns the static table itself, the same array object on every call, so any change made to
     * it through this reference would be seen by every user of this bundle. Declared protected to
     * override the BaseMessageBundle contract that supplies the key/text pairs.
     */
    protected Object[][] getContents() {
		return contents;
    }

	/**
	 * Looks up resId in the bundle for the default locale and fills its placeholders from params.
	 * For example, getString(URL_INVALID, new Object[]{"endpoint", "x"}) asks the bundle for "J2EE
	 * WSA0012". When the Portuguese bundle is chosen, that key selects the text "Foi fornecido um
	 * URL inválido para {0}: {1}". How a missing key or a short params array is handled depends on
	 * BaseMessageBundle.getString.
	 */
	public static String getString(String resId, Object[] params) {
		
		// Lazy load: only the first call, or a call after a failed load, reaches getBundle.
		// Because the result is cached here, a later change to the default locale does not change
		// which language getString returns.
		if (m_resourceBdl == null) {
			// Raw Class type; only its getName() is used below, so no generic type is needed.
			Class bundleClass;
			// Resolves the base class once and stores it in the static assemblerMessageBundleClass
			// for reuse. If classForName throws, neither field is set, so the next getString call
			// tries again from the start.
			if (assemblerMessageBundleClass == null)
				bundleClass = (assemblerMessageBundleClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle"));
			else
				bundleClass = assemblerMessageBundleClass;
			// getBundle picks the locale variant of AssemblerMessageBundle, for example this _pt
			// class when the default locale is Portuguese. The result is kept as a plain
			// ResourceBundle, so the returned class need not extend AssemblerMessageBundle.
			m_resourceBdl = ResourceBundle.getBundle(bundleClass.getName());
		}
		// Lookup and placeholder filling are done by the static BaseMessageBundle.getString, which
		// receives the cached bundle. This class does not format text itself.
		return BaseMessageBundle.getString(m_resourceBdl, resId, params);
	}


    /**
     * Loads and initializes the named class through Class.forName, using the class loader of this
     * class. A missing class, reported as the checked ClassNotFoundException, becomes a
     * NoClassDefFoundError with the original exception kept as its cause. That lets callers such
     * as getString, which declare no checked exceptions, call this helper without a try block.
     */
    static Class classForName(String className) {
    try {
        try {
            // Other failures from forName, such as ExceptionInInitializerError or LinkageError,
            // skip the inner catch and reach the outer catch below unchanged.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // initCause returns Throwable, so the thrown expression has type Throwable. The outer
            // catch is what makes this compile without a throws clause.
            throw (new NoClassDefFoundError()).initCause(e);
        }
    }
    catch (Throwable t) {
        // The caught Throwable, here the NoClassDefFoundError or another Error from forName, is
        // thrown again as the same object, not wrapped. Writing "throw" before the call tells the
        // compiler that the method ends here, even though rethrow never returns normally.
        throw rethrow(t);
    }
}

/**
 * Throws any Throwable without the compiler requiring it to be declared. At the call site T is
 * inferred as RuntimeException, so the caller needs no throws clause. Inside the method the cast
 * to T is erased to Throwable, so it cannot fail, and the object thrown is exactly t. The
 * RuntimeException return type is never produced; it only lets callers write "throw rethrow(t)".
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { 
	   throw (T) t;  // rely on vacuous cast
    }
    /**
     * Cached Class of the base AssemblerMessageBundle. It is null until getString first resolves
     * it, package-private and not final, and shared by all callers. A method may use a static
     * field declared after it, so its position at the end of the class does not matter.
     */
    static Class assemblerMessageBundleClass;
 
}
