package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Portuguese (Brazil) localization of the assembler message bundle. ResourceBundle picks this
 * class by its _pt_BR suffix, so each entry's key must match the key constant used by the base
 * bundle, or lookups fall back to another locale.
 */
public class AssemblerMessageBundle_pt_BR extends BaseMessageBundle
{
    /**
     * Lazily filled by getString on the first call and reused afterwards. It holds whatever bundle
     * ResourceBundle resolves for the default locale, which need not be this class. The check and
     * the assignment are not synchronized, so two first calls at once may each load the bundle;
     * both get the same result.
     */
    private static ResourceBundle m_resourceBdl = null;
    /**
     * Each key is "J2EE WSA" plus a four-digit number, and the number must stay unique across the
     * bundle. Translated text is looked up by this string, not by the Java field name, so changing
     * a value breaks the link to its translation.
     */
    static final String USAGE2 = "J2EE WSA0001";
    static final String USAGE1="J2EE WSA0002";
    public static final String  PORT_WSIF_SQL="J2EE WSA0003";
    /**
     * The trailing comments give the English text that each key stands for. The Portuguese entries
     * in contents use the same {n} placeholders so that the same arguments can be formatted into
     * them.
     */
    public static final String WSIF_BINDING_PORT="J2EE WSA0004";  //"Cannot specify wsif bindings and soap specific port arguments such as {0} and {1}"
    public static final String SOAP_MULTI_PORT="J2EE WSA0005"; //"Cannot specify multiple soap versions and soap parameters such as {0}, {1} and {2}"
    public static final String VALIDATION_UNKNOWN="J2EE WSA0006"; //unknown validation exception

    public static final String  PROXY_MULTI="J2EE WSA0007"; //"Only one occurrence of proxy tag is allowed for a command"
    public static final String  PACKAGE_NAME="J2EE WSA0008"; //"Invalid value for the argument {0}: \"{1}\""
    static final String  OPTIONAL="J2EE WSA0009"; //"Optional Argument(s)"
    public static final String  WSIF_SQL="J2EE WSA0010"; //"dbUser/dbConnection or dataSource must be provided for WSIF Database Binding"
    public static final String  SEND_RECEIVE_FACTORY="J2EE WSA0011"; //Either {0} or {1} must be specified
    public static final String  URL_INVALID="J2EE WSA0012"; //"An invalid url was provided for {0}: {1}"
    static final String  SERVLET_NAME_NOT_FOUND="J2EE WSA0013"; // servlet name {0} does not exist in web.xml.
    public static final String  IGNORE_OPTION="J2EE WSA0014"; //Ignoring {0} in port tag.
    static final String NS_PREFIX="J2EE WSA0015"; //uri prefix not recognized: {0}
    public static final String TASK_PORTTYPE2="J2EE WSA0016"; //"The task {0} does not support <portType> as a child element"
    static final String  NO_INNERCS="J2EE WSA0017"; //"Inner class method for exposure is not supported: {0}";
    static final String RECEIVE="J2EE WSA0018"; //"Received "
    static final String PARSE_ERROR="J2EE WSA0019"; //"Parse error: {0}"
    public static final String PACKAGE_CLASS="J2EE WSA0020"; //Class must be in package: {0}"
    public static final String PORT_WSIF_EJB_JNDI="J2EE WSA0021"; // jndiName attribute must be provided for Ejb Port.
    public static final String UNSUPPORT_COMMAND="J2EE WSA0022"; // Unsupported command: {0}
    public static final String  NO_WSAJAR="J2EE WSA0023"; //Fail to locate wsa.jar.
    public static final String WSAJAR_MANIFEST="J2EE WSA0024"; // Error getting manifest from wsa.jar:
    public static final String PORT_WSIF_EJB="J2EE WSA0025"; // className attribute must be provided for Ejb Port.
    
    public static final String TASK_PORTTYPE="J2EE WSA0026"; //"The task {0} does not support both <port> and <portType> as child element. You must make <port> as the child of <PortType> or remove the <portType> tag."
    static final String EJB_COMPILE="J2EE WSA0027"; // Error compiling ejb wrapper classes.
    public static final String WSIF_FLAGS="J2EE WSA0028"; // You cannot have more than one wsif flag
    public static final String OPTION_BOOLEAN="J2EE WSA0029"; //The argument {0} must have a value of true or false
    public static final String SCHEMA_ONE="J2EE WSA0030"; //"A schema is only allowed"
    public static final String TASK_PORT="J2EE WSA0031"; //"The task {0} does not support <port> as a child element"
    public static final String WSIF_EJB2="J2EE WSA0032"; // Ejb jndi name must be provided for WSIF Ejb Binding
    static final String WSDL_VALIDATION="J2EE WSA0033"; //"WSDL validation failed. {0}";
    static final String VALUE_POSSIBLE="J2EE WSA0034"; //"Possible values are"
    public static final String OPTION_INVALID="J2EE WSA0035"; //Invalid value for the argument "{0}".
    public static final String INVALID_WSDL="J2EE WSA0036"; // Invalid WSDL: {0}
    static final String NO_ANNOMETHOD="J2EE WSA0037"; //"No annotated methods found; exposing all public, non-final and non-static methods as a WSDL operations."
    static final String TRY_SHORT_CMDLINE_COMPILE="J2EE WSA0038"; // Trying to compile again with using short commandline length
    static final String COMPILE_ERROR="J2EE WSA0039"; // Exception during compilation (ensure that ''javac'' is in your path): {0}.
    public static final String FILE_NOT_EXIST="J2EE WSA0040"; // {0} file/directory does not exist"
    public static final String TASK_OPTION="J2EE WSA0041"; //"Cannot specify {0} as the option to a task and also have a <portType> tag"
    public static final String PORTTYPE_PORT="J2EE WSA0042"; //"The <portType> tag must have a <port> child tag specifying a uri if there are multiple ports."
    public static final String MESSAGE_FORMAT="J2EE WSA0043"; //"The encoded document message format is not supported."
   /**
    * Placeholder {0} receives the argument position, so callers pass one value.
    */
   public static final  String  EMPTY_STRING="J2EE WSA0044"; //Unexpected empty string at argument position {0}
    public static final String  WSIF_CLASS_IMPL="J2EE WSA0045"; // Implementation Class Name must be provided for WSIF Bindings
    static final String USER_CLASSPATH="J2EE WSA0046"; // User classpath is {0}
    static final String EJB_PORT="J2EE WSA0047"; //Error creating ejb port.
    public static final String OPTION_DIR_SAME="J2EE WSA0048"; //option [{0}] and [{1}] cannot point to the same directory
    public static final String SOAP_MULTI="J2EE WSA0049"; //"A <port> tag cannot be specified when the soap version is '1.1,1.2'. Either use a single soap version or specify a soap version for each <port> tag"
    public static final String PORT_SOAP="J2EE WSA0050"; //"Cannot specify multiple soap versions on a port tag."
    static final String COMPILE_COMMAND="J2EE WSA0051"; //Compile command is/are {0}
    static final String  ARGNAME_NOT_FOUND="J2EE WSA0052"; // Internal error: argument name not found ''{0}''
    public static final String FILE_INVALID="J2EE WSA0053"; //Invalid filename: "{0}" specified for {1}.  A file must be specified, not a directory.
    /**
     * Placeholder {0} is the argument that was ignored and {1} is the argument it depends on.
     */
    static final String JNDIARG_IGNORE="J2EE WSA0054"; //argumenht {0} is ignored because it is only used when {1} is specified
    public static final String PORT_NAME_UNIQUE="J2EE WSA0055"; //"Duplicate port name "{0}" found, change all of the port names to unique values"
    public static final String JAVAFILE_NOT_FOUND="J2EE WSA0056"; // Java file not found: {0}
    static final String WSDL_MIX="J2EE WSA0057"; //"The wsdl contains a mixture of document and rpc styles; the generated wsdl will have to be modified to work correctly."
    public static final String PORT_NAME_REQUIRED="J2EE WSA0058"; //Each port must have a name required when multiple ports are specified.
    public static final String WSIF_EJB="J2EE WSA0059"; // Ejb Jndi name and Class Name must be provided for WSIF Ejb Binding
    static final String TIMEOUT_SCOPE="J2EE WSA0060"; // Timeout should only be set for session scope.
    public static final String DIR_INVALID="J2EE WSA0061"; // The argument {0} should be a directory and {1} already exists as a file
    public static final String FILE_INVALID2="J2EE WSA0062"; // The file specified [{0}} is not a valid file.
    public static final String EXCEPTION_VALIDATION="J2EE WSA0063"; // Validation error: {0}
    public static final String OPTION_MISSING="J2EE WSA0064"; // You need to specific a value for {0}
   public static final String  PORT_WSIF="J2EE WSA0065"; // ClassName must be provided for WSIF Java Binding.
    static final String ERROR = "J2EE WSA0066";  // Error: {0}
    public static final String JNDI_SEND_TUPLE_REQUIRED="J2EE WSA0067";//"sendQueueLocation and sendConnectionFactoryLocation are required for jms transports"
    public static final String OPTION_MULTIPLE = "J2EE WSA0068"; // The argument {0} is not allowed to be specified multiple times
    public static final String UNKNOWN_OPTION = "J2EE WSA0069"; // Unknown argument: {0}
    static final String USAGE="J2EE WSA0070";
    static final String COMPILE_EXP = "J2EE WSA0071";     //Exception during compilation.
    static final String REQUIRE = "J2EE WSA0072";    //Required argument(s)
    /**
     * Four placeholders are filled in order: {0} and {1} are prefixes, {2} is the tag and {3} is
     * the class. The Portuguese text opens the quote around {2} with two single quotes and closes
     * it with a double quote. In MessageFormat, two single quotes print as one quote, so this
     * outputs a single opening quote.
     */
    static final String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";    //{0} {1} ignore "{2}" tag not recognized from class: {3}
    static final String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074"; //"static method [{0}] cannot be exposed as a web service operation."
    static final String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075"; //Overloaded methods are not supported:\nthe offending method is: {0}
    static final String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076"; //Failed to copy resource {0}
    static final String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077"; // Detected an WSDL validation exception: {0}
    public static final String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078"; // Cannot have both proxy tag and {0} argument."
    public static final String BINDING_NAME_UNIQUE="J2EE WSA0079"; //"Duplicate name for binding  \"{0}\" found, change all of the names for binding to unique values"
    public static final String JNDI_REPLY_TUPLE_REQUIRED="J2EE WSA0080";//"replyToQueueLocation and replyToConnectionFactoryLocation are required for jms transports"
    public static final String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081"; //The command {0} does not support proxy tag.
    public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082"; // ddFileName argument must be specified when genQos is true
    public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083"; // When timeout is set, session cannot be false.
    public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084"; // When callScope is set, session cannot be true.
    public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085"; // When callScope is set, timeout cannot be set.
    public static final String IGNORE_RECOVERABLE = "J2EE WSA0086"; // recoverable argument is ignored because session is false
    public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087"; // Error generating proxy: {0}
    public static final String INVALID_INITPARAM = "J2EE WSA0088"; // Invalid initParam: {0}. Name and value are separated by "{1}"
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089"; // SOAPMessageHandler.name required: {0}
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090"; // SOAPMessageHandler.className required: {0}
    public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091"; // Ignoring unrecognized tag "{0}" of the field: {1}
    public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092"; // Cannot load the implementation class {0}. Check the classpath is correct.
    public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093"; // The wsdl {0} contains multiple service elements and the service name was not specified, picking up the service with the name {1}
    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094"; // Defaulting to using {0} as the package name.
    public static final String INVALID_NAME = "J2EE WSA0095"; // Invalid character "{0}" found in the value of an option [{1}]: {2}
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096"; // Error copying dependency "{0}" to "{1}": {2}
    public static final String IGNORE_WARFILE = "J2EE WSA0097"; // Cannot find a valid context for war file "{0}", ignore this one
    public static final String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098"; // Multiple war files found in ear staging directory: {0}. Generate context based on each war file name.
    public static final String MISSING_SERVICE_ELEMENT = "J2EE WSA0099"; // Missing service element in WSDL.
    public static final String FILE_NOT_FOUND = "J2EE WSA0100"; // File {0} does not exist.
    public static final String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101"; // unable to find service with uri of {0} in neither web.xml nor oracle-webservices.xml
    public static final String INVALID_JAVA_FILENAME = "J2EE WSA0102"; // Invalid Java source file name: "{0}" specified for {1}.  A Java source file must have a ".java" extension.
    public static final String COPY_TOOLS_JAR = "J2EE WSA0103"; // Copy tools.jar (from <java_home>/lib directory) to the webservices/lib directory before retrying
    public static final String CONFIG_XML_INCORRECT = "J2EE WSA0104"; // Error: The xml config file contains incorrect element or is empty.
    public static final String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105"; // Insufficient arguments
    public static final String CONFIG_XML_NOT_FOUND = "J2EE WSA0106"; // No file named 'config.xml' found in the directory
    public static final String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107"; // {0} does not exist!
    public static final String MODE_TAG_NOT_FOUND = "J2EE WSA0108"; // Internal error: Could not find exactly one mode tag in the configuration file {0}
    public static final String OPTION_TAG_NOT_FOUND = "J2EE WSA0109"; // Internal error: Could not find exactly one options tag in the configuration file {0}
    public static final String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110"; // Internal error: Could not load configuration file {0} from command line
    public static final String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111"; // Internal error parsing the configuration file {0} from command line
    public static final String INVALID_DEFAULT_VALUE = "J2EE WSA0112"; // Internal error: default value not in the specified enumeration: {0}
    public static final String INVALID_OPTION = "J2EE WSA0113"; // Internal error: option {0} referenced by mode {1} does not exist
    public static final String INVALID_STATEFUL_CONFIG="J2EE WSA0114"; //"Warning: invalid stateful configuration {0}"
    /**
     * {0} is the deprecated option and {1} is the one to use in its place. The Portuguese entry
     * below uses only {0}, so any {1} argument passed to it is not shown.
     */
    public static final String OPTION_DEPRECATED="J2EE WSA0115"; // {0} is deprecated. Use the option {1} instead.
    public static final String INVALID_URL="J2EE WSA0116"; // Ignoring invalid endpointAddress url {0}
    public static final String ABORT_COMMAND="J2EE WSA0117"; // Aborting the command {0}.
    public static final String GENERATING_WRAPPER="J2EE WSA0118"; // Generating Wrapper for {0} ----> {1}
    public static final String CORBA_INTERFACE_NOTFOUND="J2EE WSA0119";  //Could not find the interface class {0}.
    public static final String COMPILATION_FAILED="J2EE WSA0120";  //"Compilation failed!!!\n"
    public static final String VALUE_DEFAULT="J2EE WSA0121";  //Default Value:
    public static final String CORBA_GENWRAPPER_IOEXCEPTION="J2EE WSA0122"; //"I/O Exception generating wrapper classes. {0}"
    public static final String CORBA_GENWRAPPER_EXCEPTION="J2EE WSA0123";//"Exception generating wrapper classes. {0}"
    public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES="J2EE WSA0124";//" Input or output directories are not specified!\n {0}"
    public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING="J2EE WSA0125"; //"dataBinding=false is not supported with rpc encoded webservices."
    public static final String NO_SERVICE_IN_WSDL="J2EE WSA0126";  //"service definition not found in WSDL."
    public static final String ERROR_LOADING_CLASS="J2EE WSA0127";  //Error: Could not load class: {0}
    public static final String ABSTRACT_WSDL="J2EE WSA0128";  //"Cannot process abstract WSDL.  Add <binding> and <service> elements to the WSDL."
    public static final String INVALID_ARG_URI="J2EE WSA0129"; //"Invalid uri value: \"{0}\" specified for the option[{1}]."
    public static final String INVALID_ARG_URI2="J2EE WSA0130";    //  The option value[{1}]:"{0}" must be relative instead of absolute.
    public static final String  REMOVED_PORT_FROM_WSDL="J2EE WSA0131";    //  The unsupported port with name {0} was removed from the generated wsdl.
    public static final String  REMOVED_SERVICE_FROM_WSDL="J2EE WSA0132";    //  The service with name {0} was removed from the wsdl package.

    /**
     * Each row pairs a key constant with its Portuguese message. The text is a MessageFormat
     * pattern: {n} is filled from the params array, and a doubled single quote prints one quote.
     * Every key defined above has one row here. A key missing from this table falls back to the
     * parent bundle, and a duplicate key would leave the bundle with just one of the two texts.
     */
    static final Object[][] contents = {                     
        { USAGE2, "onde o comando pode ser um dos seguintes: {0}"},
        { USAGE1, "java -jar wsa.jar -<comando> -debug -help"},
        { PORT_WSIF_SQL, "Requer Origem de dados, ou dbUser e dbConnection"},
        { WSIF_BINDING_PORT, "Não é possível especificar associações de wsif e argumentos de porta específicos como {0} e {1}"},
        { SOAP_MULTI_PORT, "Não é possível especificar várias versões de soap e argumentos de porta específicos como {0}, {1} e {2}"},
        { VALIDATION_UNKNOWN, "Exceção de validação desconhecida."},
        { PROXY_MULTI, "Apenas uma única ocorrência de tag de proxy é permitida para um comando."},
        { PACKAGE_NAME, "Valor inválido para o argumento {0}: \"{1}\""},
        { OPTIONAL, "Argumentos(s) Opcionais"},
        { WSIF_SQL, "dbUser/dbConnection ou dataSource deve ser fornecido para Binding de Banco de Dados WSIF"},
        { SEND_RECEIVE_FACTORY, "Especifique {0} ou {1}."},
        { URL_INVALID, "URL inválido fornecido para {0} : {1}"},
        { SERVLET_NAME_NOT_FOUND, "O nome do servlet {0} não existe em web.xml."},
        { IGNORE_OPTION, "Ignorando {0} na tag port."},
        {NS_PREFIX, "Prefixo de namespace não reconhecido: {0}"},
        { TASK_PORTTYPE2, "A tarefa {0} não suporta <portType> como um elemento filho."},
        { NO_INNERCS, "Método de classe interna para exposição não é suportado: {0}"},
        { RECEIVE, "Recebido"},
        { PARSE_ERROR, "Erro de parse: {0}"},
        { PACKAGE_CLASS, "Classe deve estar no package: {0}"},
        { PORT_WSIF_EJB_JNDI, "Nome Jndi não deve ser nulo para a Porta Ejb WSIF."},
        { UNSUPPORT_COMMAND, "Comando não suportado \"{0}\""},
        { NO_WSAJAR, "Falha ao localizar wsa.jar."},
        { WSAJAR_MANIFEST, "Erro ao obter manifest de wsa.jar: "},
        { PORT_WSIF_EJB, "Nome da classe não deve ser nulo para a Porta Ejb WSIF."},
        { TASK_PORTTYPE, "A tarefa {0} não suporta <port> e <portType> como elementos filhos diretos ao mesmo tempo. Você deverá tornar a tag <port> filha da tag <portType> ou remover a tag <portType>."},
        {EJB_COMPILE, "Erro ao compilar classes de encapsulador ejb."},
        { WSIF_FLAGS, "Você não pode ter mais de um flag wsif"},
        { OPTION_BOOLEAN, "O argumento {0} deve ter um valor de verdadeiro ou falso"},
        { SCHEMA_ONE, "Só é permitido um esquema"},
        { TASK_PORT, "A tarefa {0} não suporta <port> como um elemento filho"},
        {WSIF_EJB2, "Nome Jndi EJB deve ser fornecido para Binding EJB WSIF"},
        {WSDL_VALIDATION, "Falha na validação de WSDL. {0}"},
        {VALUE_POSSIBLE, "Valores Possíveis:"},
        {OPTION_INVALID, "Valor inválido para o argumento \"{0}\"."},
        { INVALID_WSDL, "WSDL Inválido: {0}"},
        { NO_ANNOMETHOD, "Não foram encontrados métodos anotados; expondo todos os métodos públicos, não finais e não estáticos como uma operação WSDL."},
        { TRY_SHORT_CMDLINE_COMPILE, "Tentativa de nova compilação com linha de comandos mais curta."},
        { COMPILE_ERROR, "Exceção durante compilação (verifique se ''javac'' está no caminho): {0}."},
        { FILE_NOT_EXIST, "Arquivo/diretório {0} especificado não existe."},
        { TASK_OPTION,  "Não é possível especificar {0} como opção para uma tarefa e também ter uma tag <portType>."},
        { PORTTYPE_PORT, "A tag <portType> deve ter uma tag filha <port> que especifique um uri se houver várias portas."},
        { MESSAGE_FORMAT, "Formato de mensagem do documento codificado não é suportado."},
        { EMPTY_STRING, "String vazia inesperada na posição de argumento {0}"},
        { WSIF_CLASS_IMPL, "Nome da Classe de Implementação deve ser fornecido para Bindings WSIF"},
        { USER_CLASSPATH, "Classpath do usuário é {0}"},
        { EJB_PORT, "Erro ao criar porta ejb."},
        { OPTION_DIR_SAME, "A opção [{0}] e [{1}] não podem apontar para o mesmo diretório."},
        {SOAP_MULTI, "Uma tag <port> não pode ser especificada quando a versão do soap é '1.1,1.2'. Utilize uma única versão do soap ou especifique uma versão do soap para cada tag <port>."}, 
        {PORT_SOAP, "Não é possível especificar várias versões de soap em uma tag <port>."}, 
		{COMPILE_COMMAND, "Comando de Compilação é/está {0}"},
		{ARGNAME_NOT_FOUND, "Erro interno: Nome do argumento não encontrado ''{0}''"},
        {FILE_INVALID, "Nome de arquivo inválido: \"{0}\" especificado para {1}. Um arquivo, e não um diretório, deve ser especificado."},
        {JNDIARG_IGNORE, "O argumento {0} é ignorado porque é usado apenas quando o argumento {1} é especificado"}, 
        {PORT_NAME_UNIQUE, "Nome de porta duplicado \"{0}\" não encontrado. Altere todos os nomes de portas para valores exclusivos."},
        { JAVAFILE_NOT_FOUND, "Arquivo Java não encontrado: {0}"},
        {WSDL_MIX, "O wsdl contém uma mistura de estilos de documento e rpc; o wsdl gerado deverá ser modificado para funcionar corretamente."},
        { PORT_NAME_REQUIRED, "Cada porta deve ter um nome quando várias portas são especificadas."},
        {WSIF_EJB, "Nome Jndi EJB e Nome da Classe devem ser fornecidos para Binding EJB WSIF"}, 
        {TIMEOUT_SCOPE, "Timeout só deve ser definido para o escopo da sessão."}, 
        {DIR_INVALID, "O argumento {0} deve ser um diretório e {1} já existe como arquivo."}, 
        {FILE_INVALID2, "O arquivo especificado [{0}} não é um arquivo válido."},
        { EXCEPTION_VALIDATION, "Erro de validação: {0}"},
        {OPTION_MISSING,"É necessário especificar um valor para {0}"},
        {PORT_WSIF, "Nome da classe não deve ser nulo para a Porta Java WSIF. "},
         { ERROR, "Erro: {0}"},
        {JNDI_SEND_TUPLE_REQUIRED, "sendQueueLocation e sendConnectionFactoryLocation são necessários para transporte de jms."},
        { OPTION_MULTIPLE, "O argumento {0} não tem permissão para ser especificado várias vezes"},
        {UNKNOWN_OPTION, "Argumento desconhecido: {0}"},
        {USAGE, "Uso:"},
        {COMPILE_EXP, "Exceção durante compilação."},
        {REQUIRE, "Argumento(s) necessário(s)"},
        {IGNORE_UNRECOGNIZED_TAG, "{0} {1} ignorar Tag ''{2}\" não reconhecida da classe: {3}"},
        {STATIC_METHOD_NOT_EXPOSED, "método estático [{0}] não pode ser exposto como uma operação de Web service."},
        {OVERLOADED_METHODS_NOT_SUPPORTED, "Métodos sobrecarregados não são suportados: Método com problema: {0}"},
        {FAILED_TO_COPY_RESOURCE, "Falha ao copiar recurso {0}"},
        {WSDL_VALIDATION_EXCEPTION, "Exceção de validação WSDL detectada: {0}"},
        {PROXY_OPTION_WITH_PROXY_TAG, "Não é possível ter uma tag proxy e um argumento {0} ao mesmo tempo."},        
        {BINDING_NAME_UNIQUE, "Nome para binding \"{0}\" não encontrado. Altere todos os nomes para binding de modo a utilizar valores exclusivos."},
        {JNDI_REPLY_TUPLE_REQUIRED, "replyToQueueLocation e replyToConnectionFactoryLocation são necessários para transporte de jms."}, 
        {PROXY_TAG_NOT_SUPPORTED, "O comando {0} não suporta a tag proxy."}, 
        {QOS_AND_PDD_REQUIRED, "O argumento ddFileName deve ser especificado quando genQos for verdadeiro"},
        {TIMEOUT_WITHOUT_SESSION, "Quando o timeout está definido, a sessão não pode ser falsa"},
        {CALLSCOPE_CONFLICT_SESSION,"Quando callScope está definido, a sessão não pode ser verdadeira"},
        {CALLSCOPE_CONFLICT_TIMEOUT, "Quando callScope está definido, o timeout não pode ser definido"},
        {IGNORE_RECOVERABLE,"Argumento recuperável ignorado porque a sessão é falsa"},
        {ERROR_GENERATING_PROXY, "Erro ao gerar proxy: {0}"},
        {INVALID_INITPARAM, "initParam inválido: {0}. Nome e valor delimitados por \"{1}\""},
        {SOAPMESSAGEHANDLER_NAME_REQUIRED, "É necessário SOAPMessageHandler.name: {0}"},
        {SOAPMESSAGEHANDLER_CLASS_REQUIRED, "É necessário SOAPMessageHandler.className: {0}"},
        {UNRECOGNIZED_TAG_FIELD, "Tag não reconhecida ignorada ''{0}'' do campo: {1}"},
        {IMPL_CLASS_NOT_LOADED, "Não foi possível carregar a classe de implementação {0}; verifique se o classpath está correto"},
        {MULTIPLE_SERVICE_ELEMENTS, "O wsdl {0} contém vários elementos de serviço e o Nome do Serviço não foi especificado, processando o serviço com o nome {1}."},
        {DEFAULTING_PACKAGE_NAME, "Usando {0} como default do nome de pacote"},
        {INVALID_NAME, "Caractere inválido \"{0}\" encontrado no valor da opção [{1}]: {2}"},
        {ERROR_COPY_DEPENDENCY, "Erro ao copiar dependência \"{0}\" para \"{1}\": {2}"},
        {IGNORE_WARFILE, "Não é possível gerar um contexto relevante para o arquivo war \"{0}\"; ignore esta entrada"},
        {AUTO_GEN_WAR_CONTEXT, "Vários arquivos WAR foram encontrados no diretório de preparação ear: {0}. Gere o contexto com base em cada nome de arquivo WAR."},
        {MISSING_SERVICE_ELEMENT, "Elemento <serviço> não encontrado no WSDL."},
        {FILE_NOT_FOUND, "O arquivo {0} não existe."},
        {UNABLE_TO_DELETE_SERVICE, "Não é possível encontrar o serviço com o uri de {0} em web.xml nem em oracle-webservices.xml"},
        {INVALID_JAVA_FILENAME, "Nome de arquivo de origem Java inválido: \"{0}\" especificado para \"{1}\". Um arquivo de origem Java deve ter a extensão \".java\"."},
        {COPY_TOOLS_JAR, "Copie tools.jar (do diretório <java_home>/lib) para o diretório webservices/lib e tente novamente"},
        {CONFIG_XML_INCORRECT, "Erro: O arquivo xml de configuração contém um elemento incorreto ou está vazio."},
        {INSUFFICIENT_ARGUMENTS, "Argumentos insuficientes"},
        {CONFIG_XML_NOT_FOUND, "não foi encontrado um arquivo com o nome 'config.xml' no diretório"},
        {CONFIG_FILE_NOT_EXIST, "{0} não existe!"},
        {MODE_TAG_NOT_FOUND, "Erro interno: não foi possível encontrar exatamente uma tag de modos no arquivo de configuração {0}"},
        {OPTION_TAG_NOT_FOUND, "Erro interno: não foi possível encontrar exatamente uma tag de opções no arquivo de configuração {0}"},
        {CANNOT_LOCAL_CONFIG_FILE, "Erro interno: não foi possível carregar o arquivo de configuração {0} na linha de comandos"},
        {CANNOT_PARSE_CONFIG_FILE, "Erro interno ao fazer parse do arquivo de configuração {0} na linha de comandos"},
        {INVALID_DEFAULT_VALUE, "Erro interno: valor default não está na enumeração especificada: {0}"},
        {INVALID_OPTION, "A opção de erro interno {0} referenciada pelo modo {1} não existe"},
        {INVALID_STATEFUL_CONFIG, "Advertência: configuração stateful inválida {0}"},
        {OPTION_DEPRECATED, "{0} está obsoleta. Use a localização {0}"},
        {INVALID_URL, "Ignorando o URL endpointAddress inválido {0}"},
        {ABORT_COMMAND, "Abortando o comando {0}"},
        {GENERATING_WRAPPER, "Gerando Encapsulador para {0} ----> {1}"},
        {CORBA_INTERFACE_NOTFOUND, "Não foi possível encontrar a classe da interface {0}."},
        {COMPILATION_FAILED ,"Compilação falhou!!!"},
        {VALUE_DEFAULT, "Valor Default:"},
        {CORBA_GENWRAPPER_IOEXCEPTION, "Exceção de E/S ao gerar classes do compactador. {0}"},
        {CORBA_GENWRAPPER_EXCEPTION, "Exceção ao gerar classes de compactador. {0}"},
        {CORBA_GENWRAPPER_NULL_DIRECTORIES, "Diretórios de entrada ou saída não especificados! {0}"},
        {NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false não é suportado com webservices codificados por RPC."},
        {NO_SERVICE_IN_WSDL, "definição de serviço não encontrada em WSDL."},
        {ERROR_LOADING_CLASS, "Erro: Não foi possível carregar a classe: {0}"},
        {ABSTRACT_WSDL, "Não é possível processar WSDL abstrato. Adicione os elementos <binding> e <service> ao WSDL."} ,
        {INVALID_ARG_URI, "Valor de uri inválido: \"{0}\" especificado para a opção[{1}]."},
        {INVALID_ARG_URI2, "O valor da opção [{1}]:\"{0}\" deve ser relativo, e não absoluto."},
        {REMOVED_PORT_FROM_WSDL, "A porta não suportada com o nome {0} foi removida do wsdl gerado."},
        {REMOVED_SERVICE_FROM_WSDL, "O serviço com o nome {0} foi removido do package wsdl."}
     };

    /**
     * ListResourceBundle-style hook that hands the key/message table to the base class, which
     * builds the lookup from it. The same shared array is returned on every call.
     */
    protected Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Formats the message for resId with params, using the bundle that ResourceBundle resolves for
     * the default locale. The lookup is by base name, so the result need not be this pt_BR class.
     * The bundle is resolved only once per class load, so a later change to the default locale
     * does not change which bundle is used.
     */
    public static String getString(String resId, Object[] params) {
           // After the first lookup, later calls skip the getBundle call and go straight to the
           // cached bundle.
           if (m_resourceBdl == null) {
            // The base name comes from the loaded AssemblerMessageBundle class rather than from a
            // literal, and that class is cached in cachedBundleClass. The resolved bundle is kept
            // as a plain ResourceBundle, so any locale variant can be stored.
            m_resourceBdl = ResourceBundle.getBundle(((cachedBundleClass==null)?(cachedBundleClass=classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")):cachedBundleClass).getName());
        }
        // Delegates the key lookup and the argument formatting to the inherited static helper.
        return getString(m_resourceBdl, resId, params);
    }
/**
 * Filled on first use by getString and never cleared. Like m_resourceBdl, it is set without
 * synchronization.
 */
static Class cachedBundleClass=null;
// Loads a class by name, turning a missing class into a NoClassDefFoundError.
static Class classForName(String className) {
        // A ClassNotFoundException is turned into a NoClassDefFoundError that keeps the original
        // exception as its cause. rethrow then passes that error, or any other throwable, on to
        // the caller without a checked declaration.
        try { try { return Class.forName(className); 
                } catch (ClassNotFoundException e) { throw new NoClassDefFoundError().initCause(e); } } catch (Throwable t) { throw rethrow(t); }
    }
    // Throws any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked and is removed at runtime. The original throwable, checked or
        // not, therefore reaches the caller unchanged, and the declared RuntimeException return
        // value is never produced.
        throw (T) t;
    }

 }
