/*
 * Holds the French (fr_CA) message texts for the assembler tool and gives it a static way to fetch
 * a message by key. Each public or package-level String constant is a key such as "J2EE WSA0044",
 * and the static initializer pairs each key with its French text in the contents table. The base
 * class reads that table through getContents. The static getString does not read the table itself:
 * on its first call it loads the resource bundle family named after the base
 * AssemblerMessageBundle class, caches it in a static field, and passes every lookup to the base
 * class's three-argument getString.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * One locale variant in the AssemblerMessageBundle family. The _fr_CA suffix follows the
 * ResourceBundle naming rule, so the standard lookup picks this class when the requested locale is
 * French with country CA. Callers refer to messages through the key constants declared below, not
 * through the literal key text. The static getString defined here shadows any inherited static
 * getString with the same signature, but the base class's three-argument getString is still
 * reachable.
 */
public class AssemblerMessageBundle_fr_CA extends BaseMessageBundle {

    /**
     * Returns the shared static table built in the static initializer. Each row is a two-element
     * array of key string and message pattern. No copy is made, so every caller gets the same
     * array that the class holds. If this method ran before the static initializer had finished,
     * it would return null, but class initialization completes before any instance can call it.
     * The table holds 132 rows, one for each key from WSA0001 to WSA0132.
     */
    protected Object[][] getContents() {
        return contents;
    }

    // Looks up messages through the locale family of the base AssemblerMessageBundle.
    public static String getString(String resId, Object params[]) {
        // Loads the bundle lazily. The base name is the fully qualified name of
        // oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle, and the one-argument
        // ResourceBundle.getBundle resolves it against the JVM default locale. That means this
        // class's own French texts come back only when the default locale falls back to fr_CA. For
        // example, with a default of fr_CA the lookup tries AssemblerMessageBundle_fr_CA, then
        // _fr, then the base class. With a default of en_US it never reaches this class. If the
        // lookup throws, the field stays null and the next call tries again.
        if (m_resourceBdl == null)
            m_resourceBdl = ResourceBundle.getBundle((assemblerBundleClass != null ? assemblerBundleClass :
                    (assemblerBundleClass = classForName("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")))
                    .getName());
        // Delegates the key lookup and any formatting with params to the inherited static
        // getString, which takes the cached bundle as its first argument. Because the bundle is
        // cached after the first successful load, a later change to the default locale does not
        // change which language later calls return. The resId should be one of the key constants
        // of this class, for example EMPTY_STRING, whose value is "J2EE WSA0044".
        return getString(m_resourceBdl, resId, params);
    }

    /**
     * Cache for the bundle that the static getString loads. It starts as null and is set on the
     * first call, and nothing shown here resets it. It is shared by every caller in the JVM that
     * loads this class through the same class loader.
     */
    private static ResourceBundle m_resourceBdl;
    /**
     * Key constants are matched by their string value, not by their name, so names do not follow
     * the numbering. For example, USAGE2 maps to WSA0001, the "command" list line with one
     * placeholder for the available commands, while USAGE1 maps to WSA0002, the fixed command-line
     * synopsis with no placeholder.
     */
    static final String USAGE2 = "J2EE WSA0001";
    static final String USAGE1 = "J2EE WSA0002";
    /**
     * Constants declared public can be used as keys from any package. Those without a modifier,
     * such as USAGE2 and OPTIONAL, are visible only inside oracle.j2ee.ws.tools.wsa. Either way, a
     * key reaches the message only if its text matches a row in contents exactly, including the
     * "J2EE " prefix and the space before the number.
     */
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
    public static final String PROXY_MULTI = "J2EE WSA0007";
    public static final String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * The text for WSA0009, "Argument(s) facultatif(s)", contains no placeholder. It reads as a
     * heading line, like REQUIRE at WSA0072 and USAGE at WSA0070.
     */
    static final String OPTIONAL = "J2EE WSA0009";
    public static final String WSIF_SQL = "J2EE WSA0010";
    public static final String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    public static final String URL_INVALID = "J2EE WSA0012";
    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    public static final String IGNORE_OPTION = "J2EE WSA0014";
    static final String NS_PREFIX = "J2EE WSA0015";
    public static final String TASK_PORTTYPE2 = "J2EE WSA0016";
    static final String NO_INNERCS = "J2EE WSA0017";
    /**
     * WSA0018 maps to the single word "Reçu", with no placeholder, so any params passed with this
     * key have no position to fill.
     */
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
    /**
     * The text for WSA0034 ends with a colon and a space and has no placeholder. Any list of
     * values therefore has to be added after the text by the caller rather than substituted into
     * it. VALUE_DEFAULT at WSA0121 has the same form.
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
     * Despite its name, this key is the non-empty string "J2EE WSA0044". Its message reports an
     * unexpected empty string at the argument position given as {0}, so that position is the one
     * value a caller supplies.
     */
    public static final String EMPTY_STRING = "J2EE WSA0044";
    public static final String WSIF_CLASS_IMPL = "J2EE WSA0045";
    static final String USER_CLASSPATH = "J2EE WSA0046";
    static final String EJB_PORT = "J2EE WSA0047";
    public static final String OPTION_DIR_SAME = "J2EE WSA0048";
    /**
     * SOAP_MULTI (WSA0049) and PORT_SOAP (WSA0050) are separate cases. The first covers a <port>
     * tag used while the SOAP version is "1.1,1.2". The second covers several SOAP versions given
     * inside one <port> tag. Neither pattern has a placeholder.
     */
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
    /**
     * FILE_INVALID2 (WSA0062) takes only the file in {0}. FILE_INVALID (WSA0053) takes two values:
     * the name in {0} and the argument it was given for in {1}.
     */
    public static final String FILE_INVALID2 = "J2EE WSA0062";
    public static final String EXCEPTION_VALIDATION = "J2EE WSA0063";
    public static final String OPTION_MISSING = "J2EE WSA0064";
    public static final String PORT_WSIF = "J2EE WSA0065";
    static final String ERROR = "J2EE WSA0066";
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";
    /**
     * WSA0070 maps to "Utilisation :" with nothing after the colon. Usage details have to come
     * from other keys, such as USAGE2 and USAGE1.
     */
    static final String USAGE = "J2EE WSA0070";
    static final String COMPILE_EXP = "J2EE WSA0071";
    static final String REQUIRE = "J2EE WSA0072";
    /**
     * The pattern for WSA0073 uses four placeholders, {0} through {3}. The tag name in {2} is
     * wrapped in doubled apostrophes, which MessageFormat pattern syntax reads as a single literal
     * apostrophe.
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
     * The WSA0082 message links two arguments: ddFileName has to be given when genQos is True. The
     * text names both arguments literally instead of through placeholders.
     */
    public static final String QOS_AND_PDD_REQUIRED = "J2EE WSA0082";
    public static final String TIMEOUT_WITHOUT_SESSION = "J2EE WSA0083";
    public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
    public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
    public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";
    public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";
    /**
     * For WSA0088, {0} is the initParam value that was rejected and {1} is the delimiter expected
     * between the name and the value. The delimiter is shown inside double quotes.
     */
    public static final String INVALID_INITPARAM = "J2EE WSA0088";
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    public static final String MULTIPLE_SERVICE_ELEMENTS = "J2EE WSA0093";
    public static final String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    /**
     * The WSA0095 message takes three values in this order: the invalid character in {0}, the
     * option name in {1} shown in square brackets, and the full option value in {2}.
     */
    public static final String INVALID_NAME = "J2EE WSA0095";
    public static final String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    public static final String IGNORE_WARFILE = "J2EE WSA0097";
    /**
     * The WSA0098 message takes one value in {0}, the list of WAR files found. It then states that
     * a context is generated from each WAR file name. IGNORE_WARFILE at WSA0097 covers a single
     * WAR file for which no usable context could be produced.
     */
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
     * Like VALUE_POSSIBLE, the text for WSA0121 ends in a colon and a space with no placeholder,
     * so the default value is not substituted into it.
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
     * The WSA0130 pattern places {1} before {0}. A caller still passes the option value at index 0
     * and the option name at index 1, while the French text shows the option name first.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";
    /**
     * The key and text table returned by getContents. It is assigned once, by the static
     * initializer at the end of the class, and its rows are in key order from WSA0001 to WSA0132,
     * each key appearing once. An unlisted key is not found in this class. Whether the lookup then
     * falls back to a parent bundle or fails depends on the base class.
     */
    static final Object contents[][];
    /**
     * Holds the Class object for the base AssemblerMessageBundle after its first use. The
     * conditional expression in getString resolves that class only while this field is null and
     * stores the result, so later calls read the field. The name passed to
     * ResourceBundle.getBundle comes from this Class object's getName.
     */
    static Class assemblerBundleClass;

    /**
     * Turns a class name into a Class object using Class.forName. That call uses the class loader
     * of this class and initializes the named class. A missing class surfaces as an unchecked
     * error instead of a checked exception, so the method can be called inside the expression in
     * getString with no try block there.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wraps the ClassNotFoundException as the cause of a NoClassDefFoundError. The message
            // bundle then fails as a linkage error would, and the stack trace keeps the underlying
            // cause. The error reaches whoever called getString, and both cached fields stay null.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static {
        contents = (new Object[][]{
                {
                        "J2EE WSA0001", "\"command\" pouvant \u00EAtre l''une des commandes suivantes : {0}"
                },
                {
                        "J2EE WSA0002", "java -jar wsa.jar -<command> -debug -help"
                },
                {
                        "J2EE WSA0003", "Exige soit une source de donn\351es, soit un utilisateur de base de donn\351es et une connexion de base de donn\351es."
                },
                {
                        "J2EE WSA0004", "Il n''est pas possible d''indiquer des bindings WSIF et des arguments sp\351cifiques de port tels que {0} et {1}"
                },
                {
                        "J2EE WSA0005", "Il n''est pas possible d''indiquer plusieurs versions SOAP et des arguments sp\351cifiques de port tels que {0}, {1} et {2}"
                },
                {
                        "J2EE WSA0006", "Exception de validation inconnue"
                },
                {
                        "J2EE WSA0007", "Une seule occurrence de balise proxy est autoris\351e pour une commande."
                },
                {
                        "J2EE WSA0008", "Valeur non valide pour l''argument {0} : \"{1}\""
                },
                {
                        "J2EE WSA0009", "Argument(s) facultatif(s)"
                },
                {
                        "J2EE WSA0010", "Pour le binding WSIF DB, il faut indiquer soit dbUser/dbConnection, soit dataSource."
                },
                {
                        "J2EE WSA0011", "Vous devez indiquer {0} ou {1}."
                },
                {
                        "J2EE WSA0012", "URL non valide indiqu\351e pour {0} : {1}"
                },
                {
                        "J2EE WSA0013", "Le nom de servlet {0} n''existe pas dans web.xml."
                },
                {
                        "J2EE WSA0014", "{0} ignor\351 dans la balise de port."
                },
                {
                        "J2EE WSA0015", "Pr\351fixe d''espace de noms non reconnu : {0}"
                },
                {
                        "J2EE WSA0016", "La t\342che {0} n''accepte pas <portType> en tant qu''\351l\351ment enfant."
                },
                {
                        "J2EE WSA0017", "L''exposition de la m\351thode de classe interne n''est pas prise en charge : {0}"
                },
                {
                        "J2EE WSA0018", "Re\347u"
                },
                {
                        "J2EE WSA0019", "Erreurs lors de l''analyse : {0}"
                },
                {
                        "J2EE WSA0020", "La classe doit \352tre dans le package : {0}"
                },
                {
                        "J2EE WSA0021", "Le nom JNDI ne doit pas avoir la valeur Null pour le port EJB WSIF."
                },
                {
                        "J2EE WSA0022", "Commande \"{0}\" non prise en charge."
                },
                {
                        "J2EE WSA0023", "wsa.jar introuvable."
                },
                {
                        "J2EE WSA0024", "Erreur lors de l'extraction du fichier manifest de wsa.jar : "
                },
                {
                        "J2EE WSA0025", "Le nom de classe ne doit pas avoir la valeur Null pour le port EJB WSIF."
                },
                {
                        "J2EE WSA0026", "La t\342che {0} n''accepte pas \340 la fois <port> et <portType> en tant qu''\351l\351ments enfant directs. Vous devez faire de la balise <port> un enfant de la balise <portType> ou supprimer la balise <portType>."
                },
                {
                        "J2EE WSA0027", "Erreur lors de la compilation des classes de wrapper EJB."
                },
                {
                        "J2EE WSA0028", "Il ne peut pas y avoir plusieurs indicateurs WSIF."
                },
                {
                        "J2EE WSA0029", "L''argument {0} doit \352tre True ou False."
                },
                {
                        "J2EE WSA0030", "Un seul sch\351ma est autoris\351."
                },
                {
                        "J2EE WSA0031", "La t\342che {0} n''accepte pas <port> en tant qu''\351l\351ment enfant."
                },
                {
                        "J2EE WSA0032", "Un nom JNDI EJB doit \352tre indiqu\351 pour le binding EJB WSIF."
                },
                {
                        "J2EE WSA0033", "Echec de la validation WSDL. {0}"
                },
                {
                        "J2EE WSA0034", "Valeurs possibles : "
                },
                {
                        "J2EE WSA0035", "Valeur non valide pour l''argument \"{0}\"."
                },
                {
                        "J2EE WSA0036", "WSDL non valide : {0}"
                },
                {
                        "J2EE WSA0037", "Aucune m\351thode annot\351e n'ayant \351t\351 trouv\351e, chaque m\351thode non statique, non finale et publique sera pr\351sent\351e en tant qu'op\351ration WSDL."
                },
                {
                        "J2EE WSA0038", "Nouvelle tentative de compilation avec une ligne de commande plus courte."
                },
                {
                        "J2EE WSA0039", "Il s''est produit une exception lors de la compilation (assurez-vous que ''javac'' figure dans le chemin) : {0}."
                },
                {
                        "J2EE WSA0040", "Le fichier r\351pertoire indiqu\351, {0}, n''existe pas."
                },
                {
                        "J2EE WSA0041", "Il n''est pas possible d''indiquer {0} en tant qu''option pour une t\342che et d''avoir \351galement une balise <portType>."
                },
                {
                        "J2EE WSA0042", "S'il y a plusieurs ports, la balise <portType> doit avoir une balise <port> enfant indiquant un URI."
                },
                {
                        "J2EE WSA0043", "Le format de message document encod\351 n'est pas pris en charge."
                },
                {
                        "J2EE WSA0044", "Cha\356ne vide inattendue \340 la position d''argument {0}."
                },
                {
                        "J2EE WSA0045", "Le nom de la classe d'impl\351mentation doit \352tre indiqu\351 pour les bindings WSIF."
                },
                {
                        "J2EE WSA0046", "La variable d''environnement CLASSPATH utilisateur est {0}."
                },
                {
                        "J2EE WSA0047", "Erreur lors de la cr\351ation du port EJB."
                },
                {
                        "J2EE WSA0048", "L''option [{0}] et [{1}] ne peuvent pas pointer sur le m\352me r\351pertoire."
                },
                {
                        "J2EE WSA0049", "Il n'est pas possible d'indiquer une balise <port> lorsque la version SOAP est '1.1,1.2'. Utilisez une seule version SOAP ou indiquez une version SOAP pour chaque <port>."
                },
                {
                        "J2EE WSA0050", "Il n'est pas possible d'indiquer plusieurs versions SOAP dans une balise <port>."
                },
                {
                        "J2EE WSA0051", "La commande de compilation est {0}."
                },
                {
                        "J2EE WSA0052", "Erreur interne : nom d''argument ''{0}'' introuvable."
                },
                {
                        "J2EE WSA0053", "Nom de fichier non valide : \"{0}\" indiqu\351 pour {1}. Il faut indiquer un fichier et non un r\351pertoire."
                },
                {
                        "J2EE WSA0054", "L''argument {0} n''est pas pris en compte : il n''est utilis\351 que lorsque l''argument {1} est indiqu\351."
                },
                {
                        "J2EE WSA0055", "Nom de port \"{0}\" en double. Modifiez tous les noms de port de fa\347on qu''ils soient uniques."
                },
                {
                        "J2EE WSA0056", "Fichier Java introuvable : {0}"
                },
                {
                        "J2EE WSA0057", "Le WSDL contient un m\351lange de styles de document et de styles RPC ; le WSDL g\351n\351r\351 devra \352tre modifi\351 pour fonctionner correctement."
                },
                {
                        "J2EE WSA0058", "Lorsque plusieurs ports sont indiqu\351s, chacun d'eux doit avoir un nom."
                },
                {
                        "J2EE WSA0059", "Le nom JNDI EJB et le nom de classe doivent \352tre indiqu\351s pour le binding EJB WSIF."
                },
                {
                        "J2EE WSA0060", "La temporisation ne doit \352tre d\351finie que pour le p\351rim\350tre de session."
                },
                {
                        "J2EE WSA0061", "L''argument {0} doit \352tre un r\351pertoire ; {1} existe d\351j\340 en tant que fichier."
                },
                {
                        "J2EE WSA0062", "Le fichier indiqu\351 [{0}] n''est pas un fichier valide."
                },
                {
                        "J2EE WSA0063", "Erreur de validation : {0}"
                },
                {
                        "J2EE WSA0064", "Un valeur doit \352tre indiqu\351e pour {0}."
                },
                {
                        "J2EE WSA0065", "Le nom de classe ne doit pas avoir la valeur Null pour le port Java WSIF."
                },
                {
                        "J2EE WSA0066", "Erreur : {0}"
                },
                {
                        "J2EE WSA0067", "sendQueueLocation et sendConnectionFactoryLocation sont tous deux requis pour le transport JMS."
                },
                {
                        "J2EE WSA0068", "L''argument {0} ne peut pas \352tre indiqu\351 plusieurs fois."
                },
                {
                        "J2EE WSA0069", "Argument inconnu : {0}"
                },
                {
                        "J2EE WSA0070", "Utilisation :"
                },
                {
                        "J2EE WSA0071", "Exception au cours de la compilation"
                },
                {
                        "J2EE WSA0072", "Argument(s) obligatoire(s)."
                },
                {
                        "J2EE WSA0073", "{0} {1} ignorer la balise non reconnue ''{2}'' de la classe : {3}"
                },
                {
                        "J2EE WSA0074", "la m\351thode statique [{0}] ne peut pas \352tre expos\351e en tant qu''op\351ration de service Web."
                },
                {
                        "J2EE WSA0075", "Les m\351thodes surcharg\351es ne sont pas prises en charge. M\351thode incrimin\351e : {0}."
                },
                {
                        "J2EE WSA0076", "Echec de la copie de la ressource : {0}"
                },
                {
                        "J2EE WSA0077", "Exception de validation WSDL d\351tect\351e : {0}"
                },
                {
                        "J2EE WSA0078", "Il n''est pas possible d''avoir \340 la fois une balise proxy et un argument {0}."
                },
                {
                        "J2EE WSA0079", "Nom de binding \"{0}\" en double. Modifiez tous les noms de binding de fa\347on qu''ils soient uniques."
                },
                {
                        "J2EE WSA0080", "replyToQueueLocation et replyToConnectionFactoryLocation sont tous deux requis pour le transport JMS."
                },
                {
                        "J2EE WSA0081", "La commande {0} n''accepte pas la balise proxy."
                },
                {
                        "J2EE WSA0082", "Lorsque genQos a la valeur True, l'argument ddFileName doit \352tre indiqu\351."
                },
                {
                        "J2EE WSA0083", "Lorsque timeout est d\351fini, session ne peut pas avoir la valeur False"
                },
                {
                        "J2EE WSA0084", "Lorsque callScope est d\351fini, session ne peut pas avoir la valeur True"
                },
                {
                        "J2EE WSA0085", "Lorsque callScope est d\351fini, timeout ne peut pas \352tre d\351fini"
                },
                {
                        "J2EE WSA0086", "L'argument recoverable n'est pas pris en compte car session a la valeur False"
                },
                {
                        "J2EE WSA0087", "Erreur lors de la g\351n\351ration du proxy : {0}"
                },
                {
                        "J2EE WSA0088", "initParam : {0} non valide. Le nom et la valeur sont d\351limit\351s par \"{1}\""
                },
                {
                        "J2EE WSA0089", "SOAPMessageHandler.name est requis : {0}"
                },
                {
                        "J2EE WSA0090", "SOAPMessageHandler.className est requis : {0}"
                },
                {
                        "J2EE WSA0091", "Ignorer la balise non reconnue ''{0}'' du champ : {1}"
                },
                {
                        "J2EE WSA0092", "La classe d''impl\351mentation {0} n''a pas pu \352tre charg\351e ; assurez-vous que la variable d''environnement CLASSPATH est correcte"
                },
                {
                        "J2EE WSA0093", "Le WSDL {0} contient plusieurs \351l\351ments de service et le nom de service n''est pas indiqu\351 ; traitement du service portant le nom de {1}."
                },
                {
                        "J2EE WSA0094", "Utilisation de la valeur par d\351faut {0} pour le nom de package"
                },
                {
                        "J2EE WSA0095", "Caract\350re \"{0}\" non valide trouv\351 dans la valeur de l''option [{1}] : {2}"
                },
                {
                        "J2EE WSA0096", "Erreur lors de la copie de la d\351pendance \"{0}\" dans \"{1}\" : {2}"
                },
                {
                        "J2EE WSA0097", "Impossible de g\351n\351rer un contexte significatif pour le fichier war \"{0}\", ignorer cette entr\351e"
                },
                {
                        "J2EE WSA0098", "Plusieurs fichiers WAR pr\351sents dans le r\351pertoire interm\351diaire EAR : {0}. G\351n\351rer le contexte sur la base de chaque nom de fichier WAR."
                },
                {
                        "J2EE WSA0099", "El\351ment <service> introuvable dans WSDL."
                },
                {
                        "J2EE WSA0100", "Le fichier {0} n''existe pas."
                },
                {
                        "J2EE WSA0101", "Le service ayant l''URI {0} dans le fichier web.xml ou oracle-webservices.xml est introuvable."
                },
                {
                        "J2EE WSA0102", "Nom de fichier source Java non valide : \"{0}\" indiqu\351 pour \"{1}\". Un fichier source Java doit avoir l''extension \".java\"."
                },
                {
                        "J2EE WSA0103", "Copiez tools.jar (\340 partir du r\351pertoire <java_home>/lib) dans le r\351pertoire webservices/lib et essayez de nouveau."
                },
                {
                        "J2EE WSA0104", "Erreur : le fichier de configuration XML contient un \351l\351ment incorrect ou vide."
                },
                {
                        "J2EE WSA0105", "Arguments insuffisants"
                },
                {
                        "J2EE WSA0106", "aucun fichier portant le nom 'config.xml' n'a \351t\351 trouv\351 dans le r\351pertoire d'ex\351cution"
                },
                {
                        "J2EE WSA0107", "{0} n''existe pas."
                },
                {
                        "J2EE WSA0108", "Erreur interne : balise modes introuvable dans le fichier de configuration {0}"
                },
                {
                        "J2EE WSA0109", "Erreur interne : balise options introuvable dans le fichier de configuration {0}"
                },
                {
                        "J2EE WSA0110", "Erreur interne : impossible de charger le fichier de configuration de ligne de commande {0}"
                },
                {
                        "J2EE WSA0111", "Erreur interne lors de l''analyse du fichier de configuration de ligne de commande {0}"
                },
                {
                        "J2EE WSA0112", "Erreur interne : la valeur par d\351faut ne figure pas dans l''\351num\351ration indiqu\351e : {0}"
                },
                {
                        "J2EE WSA0113", "Erreur interne : l''option {0} r\351f\351renc\351e par le mode {1} n''existe pas"
                },
                {
                        "J2EE WSA0114", "Avertissement : configuration avec statut de session non valide : {0}"
                },
                {
                        "J2EE WSA0115", "{0} est obsol\350te. Utilisez plut\364t l''emplacement {0}."
                },
                {
                        "J2EE WSA0116", "Non-prise en compte de l''URL endpointAddress {0} non valide"
                },
                {
                        "J2EE WSA0117", "Abandon de la commande {0}"
                },
                {
                        "J2EE WSA0118", "G\351n\351ration de wrapper pour {0} ----> {1}"
                },
                {
                        "J2EE WSA0119", "La classe d''interface {0} est introuvable."
                },
                {
                        "J2EE WSA0120", "Echec de la compilation."
                },
                {
                        "J2EE WSA0121", "Valeur par d\351faut : "
                },
                {
                        "J2EE WSA0122", "Exception d''E/S lors de la g\351n\351ration des classes de wrapper. {0}"
                },
                {
                        "J2EE WSA0123", "Exception lors de la g\351n\351ration des classes de wrapper. {0}"
                },
                {
                        "J2EE WSA0124", "Les r\351pertoires d''entr\351e ou de sortie ne sont pas indiqu\351s. {0}"
                },
                {
                        "J2EE WSA0125", "dataBinding=false n'est pas pris en charge avec les services Web encod\351s RPC."
                },
                {
                        "J2EE WSA0126", "d\351finition de service introuvable dans le WSDL."
                },
                {
                        "J2EE WSA0127", "Erreur : impossible de charger la classe : {0}"
                },
                {
                        "J2EE WSA0128", "Traitement impossible du WSDL abstract. Ajoutez  les \351l\351ments <binding> et <service> au WSDL."
                },
                {
                        "J2EE WSA0129", "La valeur d''URI relative non valide \"{0}\" a \351t\351 indiqu\351e pour l''option [{1}]."
                },
                {
                        "J2EE WSA0130", "La valeur de l''option [{1}] \"{0}\" doit \352tre relative, pas absolue."
                },
                {
                        "J2EE WSA0131", "Le port non pris en charge nomm\351 {0} a \351t\351 enlev\351 du WSDL g\351n\351r\351."
                },
                {
                        "J2EE WSA0132", "Le service nomm\351 {0} a \351t\351 enlev\351 du WSDL packag\351."
                }
        });
    }
}
