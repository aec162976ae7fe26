/*
 * Supplies the Italian text for the assembler's messages. Each constant names a message by an ID
 * string, the contents table pairs every ID with an Italian text, and getContents hands that table
 * to the base class. The static getString is the lookup entry point. On first use it loads the
 * family whose base name is AssemblerMessageBundle through ResourceBundle.getBundle and caches it
 * in a static field. It then passes that bundle, the ID and the arguments to the inherited
 * three-argument getString. ResourceBundle picks the family member that matches the default
 * locale, so this table's text is returned only when that lookup resolves to the Italian member.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The parent BaseMessageBundle supplies the three-argument getString used below. This subclass
 * adds only the key constants, the Italian table and a cached bundle. Its name ends in the
 * language code it, which is how ResourceBundle lookup for the AssemblerMessageBundle base name
 * finds it for an Italian locale.
 */
public class AssemblerMessageBundle_it extends BaseMessageBundle {
    /**
     * Each key is the string J2EE WSA followed by a four-digit number, running without gaps from
     * 0001 here to 0132 across the 132 constants. The bundle looks up the key string, not the
     * field name. Public keys can be referenced from outside oracle.j2ee.ws.tools.wsa, while keys
     * with default access, like this one, are visible only inside it. A new message needs both a
     * constant with an unused ID and a matching row in contents.
     */
    static final String USAGE2 = "J2EE WSA0001";
    static final String USAGE1 = "J2EE WSA0002";
    public static final String PORT_WSIF_SQL = "J2EE WSA0003";
    public static final String WSIF_BINDING_PORT = "J2EE WSA0004";
    /**
     * Its text has three placeholders, {0} to {2}, for the port-specific arguments it lists, so
     * the args array needs three elements to fill them all.
     */
    public static final String SOAP_MULTI_PORT = "J2EE WSA0005";
    public static final String VALIDATION_UNKNOWN = "J2EE WSA0006";
    public static final String PROXY_MULTI = "J2EE WSA0007";
    public static final String PACKAGE_NAME = "J2EE WSA0008";
    /**
     * Package-private, like USAGE, USAGE1, USAGE2 and REQUIRE. Judging by their rows in contents,
     * these hold short labels rather than full error sentences.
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
    /**
     * Distinct from INVALID_OPTION further down, whose text is an internal error about a mode that
     * refers to a nonexistent option. This key reports a bad value for an argument, with the
     * argument name as element 0.
     */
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
     * Its text puts the argument position in {0}. For example, element 0 equal to 3 produces
     * "Stringa vuota non prevista nella posizione 3 dell'argomento." once the doubled apostrophe
     * is formatted as a single one.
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
    /**
     * The text takes the offending value as element 0 and the argument name as element 1, so
     * callers must pass them in that order. FILE_INVALID2 takes only the file, as element 0.
     */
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
    /**
     * Paired with JNDI_REPLY_TUPLE_REQUIRED further down. Neither text has a placeholder, so both
     * spell out the two required settings literally.
     */
    public static final String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    public static final String OPTION_MULTIPLE = "J2EE WSA0068";
    public static final String UNKNOWN_OPTION = "J2EE WSA0069";
    static final String USAGE = "J2EE WSA0070";
    static final String COMPILE_EXP = "J2EE WSA0071";
    static final String REQUIRE = "J2EE WSA0072";
    /**
     * Its text uses four placeholders, {0} to {3}, the most of any row in the table, so args needs
     * at least four elements. The last one is the class whose tag was ignored.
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
    public static final String CALLSCOPE_CONFLICT_SESSION = "J2EE WSA0084";
    public static final String CALLSCOPE_CONFLICT_TIMEOUT = "J2EE WSA0085";
    public static final String IGNORE_RECOVERABLE = "J2EE WSA0086";
    public static final String ERROR_GENERATING_PROXY = "J2EE WSA0087";
    public static final String INVALID_INITPARAM = "J2EE WSA0088";
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "J2EE WSA0089";
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "J2EE WSA0090";
    public static final String UNRECOGNIZED_TAG_FIELD = "J2EE WSA0091";
    public static final String IMPL_CLASS_NOT_LOADED = "J2EE WSA0092";
    /**
     * Takes two arguments: the WSDL as element 0 and, as element 1, the service name that
     * processing will use.
     */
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
    /**
     * The text places element 0 in both of its slots, so a single argument fills the whole
     * message.
     */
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
    /**
     * The text uses {1} before {0}. Element 1 is the option name and element 0 the value, the same
     * order as INVALID_ARG_URI, so both keys can be given the same array.
     */
    public static final String INVALID_ARG_URI2 = "J2EE WSA0130";
    public static final String REMOVED_PORT_FROM_WSDL = "J2EE WSA0131";
    public static final String REMOVED_SERVICE_FROM_WSDL = "J2EE WSA0132";

     /**
      * Each row is a two-element array of key then Italian text. The texts use
      * java.text.MessageFormat placeholder style: {n} stands for element n of the arguments, and a
      * doubled apostrophe is written for one literal apostrophe. For example, if OPTION_MULTIPLE
      * is formatted with the single argument port, L''argomento {0} non può essere specificato più
      * volte becomes L'argomento port non può essere specificato più volte. Rows without
      * placeholders, such as RECEIVE or USAGE, come back as fixed text. The rows follow the
      * declaration order of the keys, which makes a missing or doubled row easy to spot.
      */
     static final Object contents[][] = { 
        {USAGE2, "dove il comando è uno dei seguenti: {0}" },
        {USAGE1, "java -jar wsa.jar -<comando> -debug -help" },
        {PORT_WSIF_SQL, "Richiede dataSource oppure sia dbUser che dbConnection"},
        {WSIF_BINDING_PORT, "Impossibile specificare le associazioni WSIF e gli argomenti specifici della porta quali, ad esempio, {0} e {1}"},
        {SOAP_MULTI_PORT, "Impossibile specificare più versioni SOAP e gli argomenti specifici della porta quali, ad esempio, {0}, {1} e {2}"},
        {VALIDATION_UNKNOWN, "Eccezione di convalida sconosciuta."},
        {PROXY_MULTI, "Consentita una sola ricorrenza di una tag proxy per un comando."},
        {PACKAGE_NAME, "Valore non valido per l''argomento {0}: \"{1}\""},
        {OPTIONAL, "Argomento/i facoltativo/i"},
        {WSIF_SQL, "È necessario fornire dbUser/dbConnection o dataSource per l\'associazione DB WSIF"},
        {SEND_RECEIVE_FACTORY, "È necessario specificare {0} o {1}."},
        {URL_INVALID, "URL non valido fornito per {0}: {1}"},
        {SERVLET_NAME_NOT_FOUND, "Il nome servlet {0} non esiste in web.xml."},
        {IGNORE_OPTION, "{0} ignorato nella tag della porta."},
        {NS_PREFIX, "Prefisso dello spazio di nomi non riconosciuto: {0}"},
        {TASK_PORTTYPE2, "Il task {0} non supporta <portType> come elemento figlio."},
        {NO_INNERCS, "Esposizione del metodo della classe interna non supportato: {0}"},
        {RECEIVE, "Ricevuto"},
        {PARSE_ERROR, "Errore durante l''analisi: {0}"},
        {PACKAGE_CLASS, "La classe deve essere in un package: {0}"},
        {PORT_WSIF_EJB_JNDI, "Il nome JNDI non deve essere nullo per la porta EJB WSIF."},
        {UNSUPPORT_COMMAND, "Comando \'\'{0}\'\' non supportato."},
        {NO_WSAJAR, "Ricerca di wsa.jar non riuscita."},
        {WSAJAR_MANIFEST, "Errore durante il recupero del manifest da wsa.jar: "},
        {PORT_WSIF_EJB, "Il nome della classe non deve essere nullo per la porta EJB WSIF."},
        {TASK_PORTTYPE, "Il task {0} non supporta <port> e <portType> contemporaneamente come elementi figlio diretti. È necessario definire la tag <port> come figlia della tag <portType> oppure rimuovere la tag <portType>."},
        {EJB_COMPILE, "Errore durante la compilazione delle classi del wrapper EJB."},
        {WSIF_FLAGS, "Non è possibile avere più flag WSIF"},
        {OPTION_BOOLEAN, "L''argomento {0} deve avere un valore pari a true o false"},
        {SCHEMA_ONE, "È consentito solo uno schema"},
        {TASK_PORT, "Il task {0} non supporta <port> come elemento figlio"},
        {WSIF_EJB2, "È necessario fornire il nome JNDI EJB per l\'associazione EJB WSIF"},
        {WSDL_VALIDATION, "Convalida WSDL non riuscita. {0}"},
        {VALUE_POSSIBLE, "Valori possibili: "},
        {OPTION_INVALID, "Valore non valido per l''argomento \"{0}\"."},
        {INVALID_WSDL, "WSDL non valido: {0}"},
        {NO_ANNOMETHOD, "Nessun metodo con annotazioni trovato. Esposizione di ciascun metodo pubblico non STATIC e non FINAL come operazione WSDL in corso."},
        {TRY_SHORT_CMDLINE_COMPILE, "Nuovo tentativo di compilazione in corso, con una riga di comando più corta."},
        {COMPILE_ERROR, "Si è verificata un\'\'eccezione durante la compilazione (assicurarsi che \'\'javac\'\' sia contenuto nel percorso): {0}."},
        {FILE_NOT_EXIST, "Il file/la directory {0} non esiste."},
        {TASK_OPTION, "Impossibile specificare {0} come opzione per un task e contemporaneamente avere una tag <portType>."},
        {PORTTYPE_PORT, "La tag <portType> deve avere una tag figlio <port> che specifica un URI se sono presenti più porte."},
        {MESSAGE_FORMAT, "Formato del messaggio codificato nel documento non supportato."},
        {EMPTY_STRING, "Stringa vuota non prevista nella posizione {0} dell''argomento."},
        {WSIF_CLASS_IMPL, "È necessario fornire il nome della classe di implementazione per le associazioni WSIF"},
        {USER_CLASSPATH, "Il classpath utente è {0}"},
        {EJB_PORT, "Errore durante la creazione della porta EJB."},
        {OPTION_DIR_SAME, "Le opzioni [{0}] e [{1}] non possono puntare alla stessa directory."},
        {SOAP_MULTI, "Impossibile specificare la tag <port> se la versione SOAP è \'1.1,1.2\'. Utilizzare un\'unica versione SOAP oppure specificare una versione SOAP per ciascuna tag <port>."},
        {PORT_SOAP, "Impossibile specificare più versioni SOAP in una tag <port>."},
        {COMPILE_COMMAND, "Il comando COMPILE è {0}"},
        {ARGNAME_NOT_FOUND, "Errore interno: nome argomento \'\'{0}\'\' non trovato"},
        {FILE_INVALID, "Nome file non valido: è stato specificato \"{0}\" per {1}. È necessario specificare un file e non una directory."},
        {JNDIARG_IGNORE, "Argomento {0} ignorato poiché utilizzato solo dove è specificato l\'\'argomento {1}"},
        {PORT_NAME_UNIQUE, "È stato trovato un nome di porta \"{0}\" duplicato. Modificare tutti i nomi di porta in valori univoci."},
        {JAVAFILE_NOT_FOUND, "File Java non trovato: {0}"},
        {WSDL_MIX, "Il WSDL contiene una combinazione di stili di documento e RPC. Il WSDL generato dovrà essere modificato per garantirne il corretto funzionamento."},
        {PORT_NAME_REQUIRED, "Ogni porta deve avere un nome se vengono specificate più porte."},
        {WSIF_EJB, "È necessario fornire il nome JNDI EJB e il nome di classe per l\'associazione EJB WSIF"},
        {TIMEOUT_SCOPE, "Il timeout deve esere impostato solo per l\'ambito della sessione."},
        {DIR_INVALID, "L''argomento {0} deve essere una directory e {1} esiste già come file."},
        {FILE_INVALID2, "Il file specificato [{0}] non è un file valido."},
        {EXCEPTION_VALIDATION, "Errore di convalida: {0}"},
        {OPTION_MISSING, "È necessario specificare un valore per {0}"},
        {PORT_WSIF, "Il nome della classe non deve essere nullo per la porta Java WSIF."},
        {ERROR, "Errore: {0}"},
        {JNDI_SEND_TUPLE_REQUIRED, "sendQueueLocation e sendConnectionFactoryLocation sono entrambi richiesti per il trasporto JMS."},
        {OPTION_MULTIPLE, "L\'\'argomento {0} non può essere specificato più volte"},
        {UNKNOWN_OPTION, "Argomento sconosciuto: {0}"},
        {USAGE, "Uso:" },
        {COMPILE_EXP, "Eccezione durante la compilazione."},
        {REQUIRE, "Argomento/i richiesto/i"},
        {IGNORE_UNRECOGNIZED_TAG, "{0} {1} ignora la tag non riconosciuta \'\'{2}\'\' della classe: {3}"},
        {STATIC_METHOD_NOT_EXPOSED, "Impossibile esporre il metodo statico [{0}] come operazione del servizio Web."},
        {OVERLOADED_METHODS_NOT_SUPPORTED, "Metodi sovraccarichi non supportati. Metodo non valido: {0}"},
        {FAILED_TO_COPY_RESOURCE, "Copia della risorsa non riuscita: {0}" },
        {WSDL_VALIDATION_EXCEPTION, "Rilevata un\'\'eccezione di convalida WSDL: {0}" },
        {PROXY_OPTION_WITH_PROXY_TAG, "Non possono essere contemporaneamente presenti una tag proxy e l\'\'argomento {0}."},
        {BINDING_NAME_UNIQUE, "È stato trovato un nome di associazione \"{0}\" duplicato. Modificare tutti i nomi di associazione in nomi univoci."},
        {JNDI_REPLY_TUPLE_REQUIRED, "replyToQueueLocation e replyToConnectionFactoryLocation sono entrambi richiesti per il trasporto JMS."},
        {PROXY_TAG_NOT_SUPPORTED, "Il comando {0} non supporta la tag proxy."},
        {QOS_AND_PDD_REQUIRED, "È necessario specificare l\'argomento ddFileName se genQos è uguale a true"},
        {TIMEOUT_WITHOUT_SESSION, "Quando il timeout è impostato, la sessione non può essere False."},
        {CALLSCOPE_CONFLICT_SESSION, "Quando callScope è impostato, la sessione non può essere True."},
        {CALLSCOPE_CONFLICT_TIMEOUT, "Quando callScope è impostato, non può essere impostato il timeout."},
        {IGNORE_RECOVERABLE, "Argomento recoverable ignorato poiché la sessione è False"},
        {ERROR_GENERATING_PROXY, "Errore durante la generazione del proxy: {0}"},
        {INVALID_INITPARAM, "initParam non valido: {0}. Nome e valore sono delimitati da \"{1}\"."},
        {SOAPMESSAGEHANDLER_NAME_REQUIRED, "SOAPMessageHandler.name obbligatorio: {0}"},
        {SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className obbligatorio: {0}"},
        {UNRECOGNIZED_TAG_FIELD, "Ignora tag non riconosciuta \'\'{0}\'\' del campo: {1}"},
        {IMPL_CLASS_NOT_LOADED, "Impossibile caricare la classe di implementazione {0}, verificare che il classpath sia corretto." },
        {MULTIPLE_SERVICE_ELEMENTS, "Il wsdl {0} contiene più elementi di servizio e serviceName non è specificato. Il servizio verrà elaborato con il nome di {1}."},
        {DEFAULTING_PACKAGE_NAME, "Impostazione del nome del package su {0} per impostazione predefinita"},
        {INVALID_NAME, "Trovato carattere non valido \"{0}\" nel valore dell''opzione [{1}]: {2}"},
        {ERROR_COPY_DEPENDENCY, "Errore durante la copia della dipendenza \"{0}\" in \"{1}\": {2}" },
        {IGNORE_WARFILE, "Impossibile generare contesto significativo per il file war \"{0}\", ignorare questa voce."},
        {AUTO_GEN_WAR_CONTEXT, "Più file WAR trovati nella directory intermedia EAR: {0}. Generare il contesto in base a ciascun nome di file WAR." },
        {MISSING_SERVICE_ELEMENT, "Elemento <service> non trovato in WSDL."},
        {FILE_NOT_FOUND, "Il file {0} non esiste."},
        {UNABLE_TO_DELETE_SERVICE, "Impossibile trovare il servizio con URI {0} in web.xml o oracle-webservices.xml"},
        {INVALID_JAVA_FILENAME, "Nome file origine Java \"{0}\" non valido specificato per \"{1}\". L\'\'estensione di un file origine Java deve essere \".java\"." },
        {COPY_TOOLS_JAR, "Copiare il file tools.jar dalla directory <java_home>/lib alla directory webservices/lib e riprovare"}, 
        {CONFIG_XML_INCORRECT, "Errore: il file di configurazione xml contiene un elemento errato o vuoto."},
        {INSUFFICIENT_ARGUMENTS, "Argomenti insufficienti" },
        {CONFIG_XML_NOT_FOUND, "Un file denominato \'config.xml\' non è stato trovato nella directory di esecuzione"},
        {CONFIG_FILE_NOT_EXIST, "{0} non esiste."},
        {MODE_TAG_NOT_FOUND, "Errore interno: nel file di configurazione {0} non è stata trovata esattamente una tag delle modalità."},
        {OPTION_TAG_NOT_FOUND, "Errore interno: nel file di configurazione {0} non è stata trovata esattamente una tag delle opzioni."},
        {CANNOT_LOCAL_CONFIG_FILE, "Errore interno: impossibile caricare il file di configurazione {0} della riga di comando."},
        {CANNOT_PARSE_CONFIG_FILE, "Errore interno durante l\'\'analisi del file di configurazione {0} della riga di comando."},
        {INVALID_DEFAULT_VALUE, "Errore interno: valore predefinito non specificato nell\'\'enumerazione {0}."},
        {INVALID_OPTION, "Errore interno: l\'\'opzione {0} a cui viene fatto riferimento dalla modalità {1} non esiste."},
        {INVALID_STATEFUL_CONFIG, "Avvertenza: configurazione con conservazione dello stato {0} non valida."},
        {OPTION_DEPRECATED, "{0} non è più valido. Utilizzare la posizione {0}."},
        {INVALID_URL, "L\'\'URL endpointAddress {0} non valido verrà ignorato."},
        {ABORT_COMMAND, "Interruzione del comando {0}"},
        {GENERATING_WRAPPER, "Generazione del wrapper per {0} ----> {1}"},
        {CORBA_INTERFACE_NOTFOUND, "Impossibile trovare la classe di interfaccia {0}."},
        {COMPILATION_FAILED, "Compilazione non riuscita."},
        {VALUE_DEFAULT, "Valore predefinito:"},
        {CORBA_GENWRAPPER_IOEXCEPTION, "Eccezione I/O durante la generazione delle classi del wrapper. {0}"},
        {CORBA_GENWRAPPER_EXCEPTION, "Eccezione durante la generazione delle classi del wrapper. {0}"},
        {CORBA_GENWRAPPER_NULL_DIRECTORIES, "Directory di input o output non specificate. {0}"},
        {NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false non supportato con servizi Web RPC-Encoded."},
        {NO_SERVICE_IN_WSDL, "definizione del servizio non trovata in WSDL."},
        {ERROR_LOADING_CLASS, "Errore: impossibile caricare la classe {0}"},
        {ABSTRACT_WSDL, "Impossibile elaborare WSDL astratto. Aggiungere gli elementi <binding> e <service> a WSDL."},
        {INVALID_ARG_URI, "Valore uri relativo \"{0}\" non valido specificato per l\'\'opzione [{1}]."}, 
        {INVALID_ARG_URI2, "Il valore dell''opzione [{1}]:\"{0}\" deve essere relativo, non assoluto."}, 
        {REMOVED_PORT_FROM_WSDL, "La porta non supportata denominata {0} è stata rimossa dal wsdl generato." }, 
        {REMOVED_SERVICE_FROM_WSDL, "Il servizio denominato {0} è stato rimosso dal wsdl all\'\'interno di package." }
    };

    /**
     * The protected hook that returns the table. It returns the shared static array itself, not a
     * copy, so any change made through the returned reference would alter the rows for every later
     * lookup.
     */
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * Shared by every call to the static getString. It stays null until the first call and then
     * holds the bundle chosen for the default locale at that moment. A later change of default
     * locale therefore does not change which bundle is used.
     */
    private static ResourceBundle m_resourceBdl = null;

    /**
     * resId should be one of the key constants above, and args supplies the values for the
     * numbered placeholders: element 0 for {0}, and so on. The result comes from the inherited
     * three-argument getString applied to the cached bundle, so how a null args array or an
     * unknown key is handled is decided there.
     */
    public static String getString(String resId, Object args[]) {
        // Loads the bundle lazily on first use. ResourceBundle.getBundle throws
        // MissingResourceException when no bundle for the base name can be found. In that case the
        // field stays null and the next call tries the load again.
        if (m_resourceBdl == null)
            m_resourceBdl =
                ResourceBundle.getBundle(
                    oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle.class.getName());
        // The base name passed to getBundle is that of AssemblerMessageBundle, not of this class,
        // so the bundle handed on here may belong to another locale. With an Italian default
        // locale, getBundle tries the candidate with the _it suffix and finds this class. Under
        // another locale, this table is not consulted at all.
        return getString(m_resourceBdl, resId, args);
    }
}
