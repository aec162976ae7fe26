/*
 * Supplies Spanish message texts for the web-service assembler tool, keyed by string constants
 * that callers pass to getString. The contents table pairs each key with its text, which may hold
 * numbered placeholders such as {0} for caller-supplied values. On its first call, getString
 * resolves the class named AssemblerMessageBundle through classForName and looks up that bundle
 * name with ResourceBundle. It caches the bundle in a static field and hands it, the key and the
 * parameters to the inherited getString. The cached bundle is whichever locale variant
 * ResourceBundle picks, so this Spanish table is used only when the lookup resolves to it.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

public class AssemblerMessageBundle_es extends BaseMessageBundle
{


    /**
     * Holds the bundle found on the first getString call and stays null until then; the null test
     * in getString is the only thing that triggers the lookup, so every later call reuses this one
     * object.
     */
    private static ResourceBundle m_resourceBdl = null;
    /**
     * Each key is the fixed prefix "J2EE WSA" plus a four-digit number that rises by one per
     * declaration, from 0001 here to 0132 at the last constant. The contents rows name these
     * constants rather than repeating the literals, so a key value is written once in this class.
     * Constants declared without public, such as this one, are package-private and can only be
     * referenced by classes in oracle.j2ee.ws.tools.wsa.
     */
    final static String USAGE2 = "J2EE WSA0001";
    /**
     * Its text is the literal command-line form "java -jar wsa.jar -<comando> -debug -help" with
     * no placeholder, while the USAGE2 text above ends in {0} for the list of commands, so the two
     * texts are suited to printing one after the other.
     */
    final static String USAGE1 = "J2EE WSA0002";
    public final static String PORT_WSIF_SQL = "J2EE WSA0003";
    public final static String WSIF_BINDING_PORT = "J2EE WSA0004";
    /**
     * The text for this key takes three placeholders, {0}, {1} and {2}, so it needs three values;
     * WSIF_BINDING_PORT above takes only two.
     */
    public final static String SOAP_MULTI_PORT = "J2EE WSA0005";
    public final static String VALIDATION_UNKNOWN = "J2EE WSA0006";
    public final static String PROXY_MULTI = "J2EE WSA0007";
    public final static String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * The text is a bare heading ("Argumentos Opcionales") with no placeholder, like REQUIRE,
     * USAGE, VALUE_POSSIBLE and VALUE_DEFAULT below.
     */
    final static String OPTIONAL = "J2EE WSA0009";
    public final static String WSIF_SQL = "J2EE WSA0010";
    public final static String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    public final static String URL_INVALID = "J2EE WSA0012";
    final static String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    public final static String IGNORE_OPTION = "J2EE WSA0014";
    final static String NS_PREFIX = "J2EE WSA0015";
    public final static String TASK_PORTTYPE2 = "J2EE WSA0016";
    final static String NO_INNERCS = "J2EE WSA0017";
    final static String RECEIVE = "J2EE WSA0018";
    final static String PARSE_ERROR = "J2EE WSA0019";
    public final static String PACKAGE_CLASS = "J2EE WSA0020";
    public final static String PORT_WSIF_EJB_JNDI = "J2EE WSA0021";
    /**
     * The text wraps the placeholder as ''{0}''. In MessageFormat pattern syntax, two single
     * quotes stand for one literal quote, so a command x comes out as 'x' in quotes. A lone single
     * quote would instead open a quoted section and leave {0} as plain text.
     */
    public final static String UNSUPPORT_COMMAND = "J2EE WSA0022";
    public final static String NO_WSAJAR = "J2EE WSA0023";
    /**
     * The text ends with a colon and a space and has no placeholder, so any detail has to be
     * appended after the returned text rather than substituted into it.
     */
    public final static String WSAJAR_MANIFEST = "J2EE WSA0024";
    public final static String PORT_WSIF_EJB = "J2EE WSA0025";
    public final static String TASK_PORTTYPE = "J2EE WSA0026";
    final static String EJB_COMPILE = "J2EE WSA0027";
    public final static String WSIF_FLAGS = "J2EE WSA0028";
    public final static String OPTION_BOOLEAN = "J2EE WSA0029";
    public final static String SCHEMA_ONE = "J2EE WSA0030";
    public final static String TASK_PORT = "J2EE WSA0031";
    public final static String WSIF_EJB2 = "J2EE WSA0032";
    final static String WSDL_VALIDATION = "J2EE WSA0033";
    final static String VALUE_POSSIBLE = "J2EE WSA0034";
    /**
     * The quotes around {0} are Java string escapes, and double quotes have no special meaning in
     * MessageFormat, so they appear as-is around the argument name.
     */
    public final static String OPTION_INVALID = "J2EE WSA0035";
    public final static String INVALID_WSDL = "J2EE WSA0036";
    final static String NO_ANNOMETHOD = "J2EE WSA0037";
    final static String TRY_SHORT_CMDLINE_COMPILE = "J2EE WSA0038";
    final static String COMPILE_ERROR = "J2EE WSA0039";
    public final static String FILE_NOT_EXIST = "J2EE WSA0040";
    public final static String TASK_OPTION = "J2EE WSA0041";
    public final static String PORTTYPE_PORT = "J2EE WSA0042";
    public final static String MESSAGE_FORMAT = "J2EE WSA0043";
    /**
     * The single placeholder stands for the position of the empty argument; a position of 3 would
     * read "Cadena vacía inesperada en la posición de argumento 3".
     */
    public final static String EMPTY_STRING = "J2EE WSA0044";
    public final static String WSIF_CLASS_IMPL = "J2EE WSA0045";
    final static String USER_CLASSPATH = "J2EE WSA0046";
    final static String EJB_PORT = "J2EE WSA0047";
    /**
     * The two placeholders sit inside square brackets that stay literal, so options a and b read
     * "Las opciones [a] y [b] no pueden apuntar al mismo directorio."
     */
    public final static String OPTION_DIR_SAME = "J2EE WSA0048";
    public final static String SOAP_MULTI = "J2EE WSA0049";
    public final static String PORT_SOAP = "J2EE WSA0050";
    final static String COMPILE_COMMAND = "J2EE WSA0051";
    final static String ARGNAME_NOT_FOUND = "J2EE WSA0052";
    public final static String FILE_INVALID = "J2EE WSA0053";
    final static String JNDIARG_IGNORE = "J2EE WSA0054";
    public final static String PORT_NAME_UNIQUE = "J2EE WSA0055";
    public final static String JAVAFILE_NOT_FOUND = "J2EE WSA0056";
    final static String WSDL_MIX = "J2EE WSA0057";
    public final static String PORT_NAME_REQUIRED = "J2EE WSA0058";
    public final static String WSIF_EJB = "J2EE WSA0059";
    final static String TIMEOUT_SCOPE = "J2EE WSA0060";
    public final static String DIR_INVALID = "J2EE WSA0061";
    public final static String FILE_INVALID2 = "J2EE WSA0062";
    public final static String EXCEPTION_VALIDATION = "J2EE WSA0063";
    public final static String OPTION_MISSING = "J2EE WSA0064";
    public final static String PORT_WSIF = "J2EE WSA0065";
    /**
     * The text is only "Error: {0}", so the whole useful content comes from the single argument.
     */
    final static String ERROR = "J2EE WSA0066";
    public final static String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    public final static String OPTION_MULTIPLE = "J2EE WSA0068";
    public final static String UNKNOWN_OPTION = "J2EE WSA0069";
    /**
     * Heading text "Uso:" with no placeholder, a companion to the USAGE1 and USAGE2 texts.
     */
    final static String USAGE = "J2EE WSA0070";
    final static String COMPILE_EXP = "J2EE WSA0071";
    final static String REQUIRE = "J2EE WSA0072";
    /**
     * The text takes four placeholders, {0} through {3}, and the tag name in {2} is wrapped in
     * doubled single quotes, so it prints inside literal quotes.
     */
    final static String IGNORE_UNRECOGNIZED_TAG = "J2EE WSA0073";
    final static String STATIC_METHOD_NOT_EXPOSED = "J2EE WSA0074";
    final static String OVERLOADED_METHODS_NOT_SUPPORTED = "J2EE WSA0075";
    final static String FAILED_TO_COPY_RESOURCE = "J2EE WSA0076";
    final static String WSDL_VALIDATION_EXCEPTION = "J2EE WSA0077";
    public final static String PROXY_OPTION_WITH_PROXY_TAG = "J2EE WSA0078";
    public final static String BINDING_NAME_UNIQUE = "J2EE WSA0079";
    public final static String JNDI_REPLY_TUPLE_REQUIRED = "J2EE WSA0080";
    public final static String PROXY_TAG_NOT_SUPPORTED = "J2EE WSA0081";
    public final static String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
    public final static String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
    public final static String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
    public final static String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
    public final static String IGNORE_RECOVERABLE = "J2EE WSA0086";
    public final static String ERROR_GENERATING_PROXY = "J2EE WSA0087";
    /**
     * Placeholder {1} is the delimiter between name and value, shown inside literal double quotes,
     * and {0} is the whole rejected initParam.
     */
    public final static String INVALID_INITPARAM = "J2EE WSA0088";
    public final static String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    public final static String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    public final static String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    public final static String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    public final static String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
    public final static String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    public final static String INVALID_NAME = "J2EE WSA0095";
    public final static String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    public final static String IGNORE_WARFILE = "J2EE WSA0097";
    /**
     * Only {0} is used, for the staging directory in which several WAR files were found.
     */
    public final static String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    public final static String MISSING_SERVICE_ELEMENT = "J2EE WSA0099";
    public final static String FILE_NOT_FOUND = "J2EE WSA0100";
    public final static String UNABLE_TO_DELETE_SERVICE = "J2EE WSA0101";
    public final static String INVALID_JAVA_FILENAME = "J2EE WSA0102";
    public final static String COPY_TOOLS_JAR = "J2EE WSA0103";
    public final static String CONFIG_XML_INCORRECT = "J2EE WSA0104";
    public final static String INSUFFICIENT_ARGUMENTS = "J2EE WSA0105";
    public final static String CONFIG_XML_NOT_FOUND = "J2EE WSA0106";
    public final static String CONFIG_FILE_NOT_EXIST = "J2EE WSA0107";
    public final static String MODE_TAG_NOT_FOUND = "J2EE WSA0108";
    public final static String OPTION_TAG_NOT_FOUND = "J2EE WSA0109";
    /**
     * The text for this key covers a configuration file that could not be loaded, and the key just
     * after it covers one that could not be parsed. Both take the file in {0}.
     */
    public final static String CANNOT_LOCAL_CONFIG_FILE = "J2EE WSA0110";
    public final static String CANNOT_PARSE_CONFIG_FILE = "J2EE WSA0111";
    public final static String INVALID_DEFAULT_VALUE = "J2EE WSA0112";
    public final static String INVALID_OPTION = "J2EE WSA0113";
    public final static String INVALID_STATEFUL_CONFIG = "J2EE WSA0114";
    /**
     * The text uses {0} twice and has no {1}, so in MessageFormat syntax the single first argument
     * fills both places.
     */
    public final static String OPTION_DEPRECATED = "J2EE WSA0115";
    public final static String INVALID_URL = "J2EE WSA0116";
    public final static String ABORT_COMMAND = "J2EE WSA0117";
    public final static String GENERATING_WRAPPER = "J2EE WSA0118";
    public final static String CORBA_INTERFACE_NOTFOUND = "J2EE WSA0119";
    public final static String COMPILATION_FAILED = "J2EE WSA0120";
    /**
     * Heading text ending in a colon and a space with no placeholder, like VALUE_POSSIBLE, so the
     * default value has to be appended after it.
     */
    public final static String VALUE_DEFAULT = "J2EE WSA0121";
    public final static String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
    public final static String CORBA_GENWRAPPER_EXCEPTION = "J2EE WSA0123";
    public final static String CORBA_GENWRAPPER_NULL_DIRECTORIES = "J2EE WSA0124";
    public final static String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
    public final static String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
    public final static String ERROR_LOADING_CLASS = "J2EE WSA0127";
    public final static String ABSTRACT_WSDL = "J2EE WSA0128";
    public final static String INVALID_ARG_URI = "J2EE WSA0129";
    /**
     * The text names {1} before {0}, while INVALID_ARG_URI above names {0} before {1}. With
     * arguments ("../a", "opt"), this one reads "El valor de la opción [opt]:"../a" debe ser
     * relativo, no absoluto.", so the value still fills {0} and the option still fills {1}.
     */
    public final static String INVALID_ARG_URI2 = "J2EE WSA0130";
    public final static String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    /**
     * Last key, number 0132; a new message needs both a constant here and a matching row at the
     * end of contents.
     */
    public final static String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";


    /**
     * Key-to-text table with one two-element row for each key constant, in the same order as the
     * declarations: the constant first, then its Spanish text. Accented letters are written as
     * Unicode escapes, which the compiler turns into the real characters, so the runtime strings
     * hold the accented letters. The field is final, but the arrays inside it can still be
     * changed.
     */
    final static Object[][] contents = {
        
        {
            USAGE2, "donde comando puede ser uno de: {0}"
        }
    ,
        {
            USAGE1, "java -jar wsa.jar -<comando> -debug -help"
        }
    ,
        {
            PORT_WSIF_SQL,
            "Necesita dataSource o dbUser y dbConnection"
        }
    ,
        {
            WSIF_BINDING_PORT,
            "No se pueden especificar enlaces de wsif y argumentos espec\u00edficos de puerto como {0} y {1}"
        }
    ,
        {
            SOAP_MULTI_PORT,
            "No se pueden especificar varias versiones de soap y argumentos espec\u00edficos de puerto como {0}, {1} y {2}"
        }
    ,
        {
            VALIDATION_UNKNOWN,
            "Excepci\u00f3n de validaci\u00f3n desconocida."
        }
    ,
        {
            PROXY_MULTI,
            "S\u00f3lo se permite una incidencia de una etiqueta proxy para un comando.."
        }
    ,
        {
            PACKAGE_NAME,
            "El valor no es v\u00e1lido para el argumento {0}: \"{1}\""
        }
    ,
        {
            OPTIONAL,
            "Argumentos Opcionales"
        }
    ,
        {
            WSIF_SQL,
            "Se debe proporcionar dbUser/dbConnection o dataSource para el enlace de base de datos WSIF"
        }
    ,
        {
            SEND_RECEIVE_FACTORY,
            "Se debe especificar {0} o {1}."
        }
    ,
        {
            URL_INVALID,
            "Se ha proporcionado una direcci\u00f3n URL no v\u00e1lida para {0} : {1}"
        }
    ,
        {
            SERVLET_NAME_NOT_FOUND,
            "El nombre del servlet {0} no existe en web.xml."
        }
    ,
        {
            IGNORE_OPTION,
            "Ignorando {0} en etiqueta de puerto."
        }
    ,
        {
            NS_PREFIX,
            "Prefijo de espacio de nombres no reconocido: {0}"
        }
    ,
        {
            TASK_PORTTYPE2,
            "La tarea {0} no soporta <portType> como un elemento secundario."
        }
    ,
        {
            NO_INNERCS,
            "El m\u00e9todo de exposici\u00f3n de la clase interna no est\u00e1 soportado: {0}"
        }
    ,
        {
            RECEIVE, "Recibido"
        }
    ,
        {
            PARSE_ERROR,
            "Error al analizar: {0}"
        }
    ,
        {
            PACKAGE_CLASS,
            "La clase debe estar en el paquete: {0}"
        }
    ,
        {
            PORT_WSIF_EJB_JNDI,
            "El nombre Jndi no debe ser nulo para el puerto WSIF Ejb."
        }
    ,
        {
            UNSUPPORT_COMMAND,
            "Comando no soportado ''{0}''"
        }
    ,
        {
            NO_WSAJAR,
            "No se ha encontrado wsa.jar."
        }
    ,
        {
            WSAJAR_MANIFEST,
            "Error al obtener manifiesto de wsa.jar: "
        }
    ,
        {
            PORT_WSIF_EJB,
            "El nombre de clase no debe ser nulo para el puerto WSIF Ejb."
        }
    ,
        {
            TASK_PORTTYPE,
            "La tarea {0} no soporta <port> y <portType> como elementos secundarios directos a la vez. Debe convertir la etiqueta <port> en un secundario de la etiqueta <portType>o eliminar la  etiqueta <portType>."
        }
    ,
        {
            EJB_COMPILE,
            "Error al compilar las clases de ejb wrapper."
        }
    ,
        {
            WSIF_FLAGS,
            "No puede tener m\u00e1s de un indicador wsif"
        }
    ,
        {
            OPTION_BOOLEAN,
            "El argumento {0} debe tener un valor de verdadero o falso"
        }
    ,
        {
            SCHEMA_ONE,
            "S\u00f3lo se permite un esquema"
        }
    ,
        {
            TASK_PORT,
            "La tarea {0} no soporta <port> como un elemento secundario"
        }
    ,
        {
            WSIF_EJB2,
            "Se debe proporcionar el nombre Jndi de EJB para el enlace WSIF EJB"
        }
    ,
        {
            WSDL_VALIDATION,
            "Fallo al validar WSDL. {0}"
        }
    ,
        {
            VALUE_POSSIBLE,
            "Valores Posibles: "
        }
    ,
        {
            OPTION_INVALID,
            "Valor no v\u00e1lido para el argumento \"{0}\"."
        }
    ,
        {
            INVALID_WSDL,
            "WSDL no v\u00e1lido: {0}"
        }
    ,
        {
            NO_ANNOMETHOD,
            "No se han encontrado m\u00e9todos anotados, todos los m\u00e9todos p\u00fablicos no est\u00e1ticos y no finales se han expuesto como una operaci\u00f3n WSDL."
        }
    ,
        {
            TRY_SHORT_CMDLINE_COMPILE,
            "Intentando volver a compilar con una l\u00ednea de comandos m\u00e1s corta."
        }
    ,
        {
            COMPILE_ERROR,
            "Se ha encontrado una excepci\u00f3n durante la compilaci\u00f3n (aseg\u00farese de que ''javac'' est\u00e1 en la ruta de acceso): {0}. "
        }
    ,
        {
            FILE_NOT_EXIST,
            "El archivo / directorio especificado {0} no existe."
        }
    ,
        {
            TASK_OPTION,
            "No se puede especificar {0} como una opci\u00f3n para una tarea y tambi\u00e9n tener una etiqueta <portType>."
        }
    ,
        {
            PORTTYPE_PORT,
            "La etiqueta <portType> debe tener una etiqueta <port> secundaria que especifique una URI si existen varios puertos."
        }
    ,
        {
            MESSAGE_FORMAT,
            "El formato del mensaje codificado de documento no est\u00e1 soportado."
        }
    ,
        {
            EMPTY_STRING,
            "Cadena vac\u00eda inesperada en la posici\u00f3n de argumento {0}"
        }
    ,
        {
            WSIF_CLASS_IMPL,
            "Se debe proporcionar un nombre de clase de implementaci\u00f3n para enlaces WSIF"
        }
    ,
        {
            USER_CLASSPATH,
            "El classpath de usuario es {0}"
        }
    ,
        {
            EJB_PORT,
            "Error al crear puerto ejb."
        }
    ,
        {
            OPTION_DIR_SAME,
            "Las opciones [{0}] y [{1}] no pueden apuntar al mismo directorio."
        }
    ,
        {
            SOAP_MULTI,
            "No se puede especificar una etiqueta <port> si la versi\u00f3n de soap es  '1.1.1.2'. Utilice una versi\u00f3n de soap \u00fanica o especifique una versi\u00f3n de soap para cada <port>."
        }
    ,
        {
            PORT_SOAP,
            "No se pueden especificar varias versiones de soap en una etiqueta <port>."
        }
    ,
        {
            COMPILE_COMMAND,
            "El comando Compile es {0}"
        }
    ,
        {
            ARGNAME_NOT_FOUND,
            "Error interno: No se ha encontrado el nombre del argumento ''{0}''."
        }
    ,
        {
            FILE_INVALID,
            "Nombre de archivo no v\u00e1lido: \"{0}\"  especificado para {1}. Se debe especificar un archivo, no un directorio."
        }
    ,
        {
            JNDIARG_IGNORE,
            "Se ha ignorado el argumento {0} porque s\u00f3lo se utiliza cuando se especifica el argumento {1}"
        }
    ,
        {
            PORT_NAME_UNIQUE,
            "Se ha encontrado el nombre de puerto duplicado \"{0}\". Cambie los nombres de todos los puertos a valores \u00fanicos."
        }
    ,
        {
            JAVAFILE_NOT_FOUND,
            "No se ha encontrado el archivo Java: {0}"
        }
    ,
        {
            WSDL_MIX,
            "Wsdl contiene una mezcla de documentos y estilos rpc, ser\u00e1 necesario modificar el wsdl generado para que funcione correctamente."
        }
    ,
        {
            PORT_NAME_REQUIRED,
            "Si se especifican varios puertos, cada uno debe tener un nombre."
        }
    ,
        {
            WSIF_EJB,
            "Se debe proporcionar el nombre Jndi de EJB y el nombre de clase para los enlaces WSIF EJB."
        }
    ,
        {
            TIMEOUT_SCOPE,
            "Se debe definir el timeout para el \u00e1mbito de la sesi\u00f3n solamente."
        }
    ,
        {
            DIR_INVALID,
            "El argumento {0} debe ser un directorio y {1} ya existe como archivo."
        }
    ,
        {
            FILE_INVALID2,
            "El archivo especificado [{0}] no es un archivo v\u00e1lido."
        }
    ,
        {
            EXCEPTION_VALIDATION,
            "Error de validaci\u00f3n: {0}"
        }
    ,
        {
            OPTION_MISSING,
            "Se debe especificar un valor para {0}"
        }
    ,
        {
            PORT_WSIF,
            "El nombre de clase no debe ser nulo para el puerto Java WSIF."
        }
    ,
        {
            ERROR,
            "Error: {0}"
        }
    ,
        {
            JNDI_SEND_TUPLE_REQUIRED,
            "Se necesitan sendQueueLocation y sendConnectionFactoryLocation para transporte jms."
        }
    ,
        {
            OPTION_MULTIPLE,
            "No se puede especificar el argumento {0} varias veces"
        }
    ,
        {
            UNKNOWN_OPTION,
            "Argumento desconocido: {0}"
        }
    ,
        {
            USAGE,
            "Uso:"
        }
    ,
        {
            COMPILE_EXP,
            "Excepci\u00f3n durante la compilaci\u00f3n."
        }
    ,
        {
            REQUIRE,
            "Argumentos necesarios"
        }
    ,
        {
            IGNORE_UNRECOGNIZED_TAG,
            "{0} {1} ignorar etiqueta no reconocida ''{2}'' de clase: {3}"
        }
    ,
        {
            STATIC_METHOD_NOT_EXPOSED,
            "No se puede exponer el m\u00e9todo est\u00e1tico [{0}] como una operaci\u00f3n de servicio Web."
        }
    ,
        {
            OVERLOADED_METHODS_NOT_SUPPORTED,
            "Los m\u00e9todos sobrecargados no est\u00e1n soportados. M\u00e9todo incorrecto: {0}"
        }
    ,
        {
            FAILED_TO_COPY_RESOURCE,
            "Fallo al copiar el recurso: {0}"
        }
    ,
        {
            WSDL_VALIDATION_EXCEPTION,
            "Excepci\u00f3n de validaci\u00f3n WSDL obtenida: {0}"
        }
    ,
        {
            PROXY_OPTION_WITH_PROXY_TAG,
            "No se puede tener una etiqueta proxy y un argumento {0} al mismo tiempo."
        }
    ,
        {
            BINDING_NAME_UNIQUE,
            "Se ha encontrado el nombre del enlace \"{0}\" duplicado. Cambie todos los todos los nombres de enlaces a valores \u00fanicos."
        }
    ,
        {
            JNDI_REPLY_TUPLE_REQUIRED,
            "Se necesita replyToQueueLocation y replyToConnectionFactoryLocation para transporte jms."
        }
    ,
        {
            PROXY_TAG_NOT_SUPPORTED,
            "El comando {0} no soporta la etiqueta proxy."
        }
    ,
        {
            QOS_AND_PDD_REQUIRED,
            "Se debe especificar el argumento ddFileName cuando genQos es igual a verdadero"
        }
    ,
        {
            TIMEOUT_WITHOUT_SESSION,
            "Si se ha definido el timeout, la sesi\u00f3n no puede ser falsa"
        }
    ,
        {
            CALLSCOPE_CONFLICT_SESSION,
            "Si se ha definido callScope, la sesi\u00f3n no puede ser verdadera"
        }
    ,
        {
            CALLSCOPE_CONFLICT_TIMEOUT,
            "Si se ha definido callScope, no se puede definir el timeout"
        }
    ,
        {
            IGNORE_RECOVERABLE,
            "Se ha ignorado el argumento recuperable porque la sesi\u00f3n es falsa"
        }
    ,
        {
            ERROR_GENERATING_PROXY,
            "Error al generar el proxy: {0}"
        }
    ,
        {
            INVALID_INITPARAM,
            "initParam no v\u00e1lido: {0}. El nombre y el valor est\u00e1n delimitados por \"{1}\""
        }
    ,
        {
            SOAPMESSAGEHANDLER_NAME_REQUIRED,
            "Se necesita SOAPMessageHandler.name: {0}"
        }
    ,
        {
            SOAPMESSAGEHANDLER_CLASS_REQUIRED,
            "Se necesita SOAPMessageHandler.className: {0}"
        }
    ,
        {
            UNRECOGNIZED_TAG_FIELD,
            "Ignorar etiqueta no reconocida ''{0}'' del campo: {1}"
        }
    ,
        {
            IMPL_CLASS_NOT_LOADED,
            "No se ha podido cargar la clase de implementaci\u00f3n {0}, verifique que la classpath es correcto."
        }
    ,
        {
            MULTIPLE_SERVICE_ELEMENTS,
            "El wsdl {0} contiene elementos de varios servicios y serviceName no est\u00e1 especificado; procesando el servicio con el nombre de {1}."
        }
    ,
        {
            DEFAULTING_PACKAGE_NAME,
            "Definiendo por defecto el nombre del paquete en {0}"
        }
    ,
        {
            INVALID_NAME,
            "Se ha encontrado el car\u00e1cter no v\u00e1lido \"{0}\" en el valor de opci\u00f3n [{1}]: {2}"
        }
    ,
        {
            ERROR_COPY_DEPENDENCY,
            "Error al copiar la dependencia \"{0}\" en \"{1}\": {2}"
        }
    ,
        {
            IGNORE_WARFILE,
            "No se puede generar contexto significativo para el archivo war \"{0}\", ignore esta entrada"
        }
    ,
        {
            AUTO_GEN_WAR_CONTEXT,
            "Se han encontrado varios archivos WAR en el directorio de almacenamiento de zona intermedia de ear: {0}. Generar contexto basado en cada nombre de archivo WAR."
        }
    ,
        {
            MISSING_SERVICE_ELEMENT,
            "No se ha encontrado el elemento de <service> en WSDL."
        }
    ,
        {
            FILE_NOT_FOUND,
            "El archivo {0} no existe."
        }
    ,
        {
            UNABLE_TO_DELETE_SERVICE,
            "No se ha encontrado el servicio con URI de {0} en web.xml u oracle-webservices.xml"
        }
    ,
        {
            INVALID_JAVA_FILENAME,
            "Nombre de archivo de origen Java no v\u00e1lido: \"{0}\" especificado para \"{1}\". Un archivo de origen Java debe tener la extensi\u00f3n \".java\"."
        }
    ,
        {
            COPY_TOOLS_JAR,
            "Copie el archivo tools.jar (del directorio <java_home>/lib) en el directorio webservices/lib y vuelva a intentarlo"
        }
    ,
        {
            CONFIG_XML_INCORRECT,
            "Error: El archivo de configuraci\u00f3n xml contiene elementos vac\u00edos o incorrectos."
        }
    ,
        {
            INSUFFICIENT_ARGUMENTS,
            "Argumentos insuficientes"
        }
    ,
        {
            CONFIG_XML_NOT_FOUND,
            "No se ha encontrado ning\u00fan archivo con el nombre 'config.xml' en el directorio de ejecuci\u00f3n"
        }
    ,
        {
            CONFIG_FILE_NOT_EXIST,
            "{0} no existe."
        }
    ,
        {
            MODE_TAG_NOT_FOUND,
            "Error interno: No se ha encontrado exactamente una etiqueta modes en el archivo de configuraci\u00f3n {0}"
        }
    ,
        {
            OPTION_TAG_NOT_FOUND,
            "Error interno: No se ha encontrado exactamente una etiqueta options en el archivo de configuraci\u00f3n {0}"
        }
    ,
        {
            CANNOT_LOCAL_CONFIG_FILE,
            "Error interno: No se ha podido cargar el archivo de configuraci\u00f3n de la l\u00ednea de comandos {0}"
        }
    ,
        {
            CANNOT_PARSE_CONFIG_FILE,
            "Error interno al analizar el archivo de configuraci\u00f3n de la l\u00ednea de comandos {0}"
        }
    ,
        {
            INVALID_DEFAULT_VALUE,
            "Error interno: El valor por defecto no est\u00e1 en la enumeraci\u00f3n especificada: {0}"
        }
    ,
        {
            INVALID_OPTION,
            "Error interno: La opci\u00f3n {0} a la que hace referencia el modo {1} no existe"
        }
    ,
        {
            INVALID_STATEFUL_CONFIG,
            "Advertencia: Configuraci\u00f3n con estado {0} no v\u00e1lida"
        }
    ,
        {
            OPTION_DEPRECATED,
            "{0} es anticuado. En su lugar, utilice la ubicaci\u00f3n {0}"
        }
    ,
        {
            INVALID_URL,
            "Ignorando direcci\u00f3n URL de punto final {0} no v\u00e1lida"
        }
    ,
        {
            ABORT_COMMAND,
            "Abortando comando {0}"
        }
    ,
        {
            GENERATING_WRAPPER,
            "Generando wrapper para {0} ----> {1}"
        }
    ,
        {
            CORBA_INTERFACE_NOTFOUND,
            "No se ha encontrado la clase de interfaz {0}."
        }
    ,
        {
            COMPILATION_FAILED,
            "Fallo al compilar."
        }
    ,
        {
            VALUE_DEFAULT,
            "Valor por Defecto: "
        }
    ,
        {
            CORBA_GENWRAPPER_IOEXCEPTION,
            "Excepci\u00f3n de E/S al generar clases de wrapper. {0}"
        }
    ,
        {
            CORBA_GENWRAPPER_EXCEPTION,
            "Excepci\u00f3n al generar clases wrapper. {0}"
        }
    ,
        {
            CORBA_GENWRAPPER_NULL_DIRECTORIES,
            "No se han especificado los directorios de entrada o de salida. {0}"
        }
    ,
        {
            NOT_SUPPORT_RPCENCODED_NODATABINDING,
            "dataBinding=false no est\u00e1 soportado con servicios Web RPC-Encoded."
        }
    ,
        {
            NO_SERVICE_IN_WSDL,
            "No se ha encontrado la definici\u00f3n de servicio en WSDL."
        }
    ,
        {
            ERROR_LOADING_CLASS,
            "Error: No se ha podido cargar la clase: {0}"
        }
    ,
        {
            ABSTRACT_WSDL,
            "No se puede procesar WSDL de resumen, agregue los elementos <binding> y <service> a WSDL."
        }
    ,
        {
            INVALID_ARG_URI,
            "Se ha especificado un valor de URI relativa no v\u00e1lido: \"{0}\" para la opci\u00f3n [{1}]."
        }
    ,
        {
            INVALID_ARG_URI2,
            "El valor de la opci\u00f3n [{1}]:\"{0}\" debe ser relativo, no absoluto."
        }
    ,
        {
            REMOVED_PORT_FROM_WSDL,
            "El puerto no soportado con el nombre {0} se ha eliminado del wsdl generado."
        }
    ,
        {
            REMOVED_SERVICE_FROM_WSDL,
            "El servicio con el nombre {0} se ha eliminado del wsdl empaquetado."
        }
    };
    /**
     * Caches the Class object for the base bundle name; it stays null until getString first needs
     * the bundle, and the conditional in getString fills it through classForName.
     */
    static Class assemblerMessageBundleClass;

    /**
     * Public no-argument constructor; ResourceBundle.getBundle creates class-based bundles by
     * reflection and needs such a constructor to instantiate this class when the Spanish variant
     * is chosen.
     */
    public AssemblerMessageBundle_es()
    {
    }

    /**
     * Hands the shared static table to the base class, which takes its key-text pairs from it.
     */
    protected Object[][] getContents()
    {
        // The same array object is returned on every call rather than a copy, so all users see the
        // same rows.
        return contents;
    }

    /**
     * Resolves the message text for resId from the cached bundle, passing params for the
     * placeholders. Callers need no instance, because the bundle is held in a static field.
     */
    public static String getString(String resId, Object params[])
    {
        // Because the bundle is found only once, a change to the default locale after the first
        // call has no effect on later calls. If ResourceBundle.getBundle throws
        // MissingResourceException, the field stays null and the next call tries the lookup again.
        // The class is loaded through classForName only when assemblerMessageBundleClass is still
        // null.
        if (m_resourceBdl == null)
        {
            // Loads the bundle by the base class name, so ResourceBundle picks the locale variant
            // for the default locale, which is not necessarily this Spanish class. The result is
            // kept as a plain ResourceBundle, so a located bundle of any variant can be stored.
            m_resourceBdl = ResourceBundle.getBundle((assemblerMessageBundleClass != null ? assemblerMessageBundleClass : (assemblerMessageBundleClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle"))).getName());
        }
        // Delegates to the three-argument getString inherited from BaseMessageBundle, passing the
        // cached bundle, key and parameters, and returns its result unchanged.
        return getString(m_resourceBdl, resId, params);
    }

    /**
     * Loads a class by name and turns the checked ClassNotFoundException into an unchecked error,
     * so getString can call it without declaring or catching the exception.
     */
    static Class classForName(String className)
    {
        Class loadedClass;
        try
        {
            // Class.forName with one argument initializes the class and loads it through the class
            // loader that defined this class.
            loadedClass = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // initCause returns Throwable, so the cast restores the NoClassDefFoundError type for
            // the throw; the original ClassNotFoundException stays attached as the cause for
            // diagnosis.
            throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
        }
        // Reached only when loading succeeded, so a non-null Class is returned.
        return loadedClass;
    }

}
