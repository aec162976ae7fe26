/*
 * Holds the Swedish texts for the web service assembler's messages, plus a static lookup that
 * returns a message by key. Each constant is a key made of "J2EE WSA" and a four-digit number, and
 * contents pairs those keys with Swedish templates whose {n} markers stand for entries of the
 * params array. On first use, getString loads a ResourceBundle under the base name
 * oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle, which it resolves through assmes and loadClass.
 * It then hands the bundle, the key and the params to BaseMessageBundle.getString. The bundle and
 * the resolved class are both kept in static fields after their first load, so every later call
 * reuses them.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.ResourceBundle;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 *  asm message bundle resources
 *  IDs allocated start with 0001
 *  Range of message ids is WSA0001 - WSA0132
 */
public class AssemblerMessageBundle_sv extends BaseMessageBundle {

    /**
     * Rows in contents are matched by these key strings, not by the constant names. USAGE2 carries
     * number 0001 and USAGE1 carries 0002. The USAGE2 template expects one argument, the list of
     * available commands.
     */
    static final String USAGE2 = "J2EE WSA0001";
    static final String USAGE1 = "J2EE WSA0002";
    /**
     * Constants marked public can be used from any package. Those with no modifier, such as
     * USAGE2, OPTIONAL or SERVLET_NAME_NOT_FOUND, are visible only inside
     * oracle.j2ee.ws.tools.wsa.
     */
    static final public String PORT_WSIF_SQL = "J2EE WSA0003";
    static final public String WSIF_BINDING_PORT = "J2EE WSA0004";
    static final public String SOAP_MULTI_PORT = "J2EE WSA0005";
    static final public String VALIDATION_UNKNOWN = "J2EE WSA0006";
    static final public String PROXY_MULTI = "J2EE WSA0007";
    /**
     * The PACKAGE_NAME template is a generic bad-value text. {0} is the argument name and {1} is
     * the rejected value, which is printed inside double quotes.
     */
    static final public String PACKAGE_NAME = "J2EE WSA0008";
    /** Optional Parms */
    static final String OPTIONAL = "J2EE WSA0009";
    /** Specify dbUser/dbConnection or dataSource for wsif db */
    static final public String WSIF_SQL = "J2EE WSA0010";
    /** Either {0} or {1} needs to be specified */
    static final public String SEND_RECEIVE_FACTORY = "J2EE WSA0011";
    /** bad url specified to {0} = {1} */
    static final public String URL_INVALID = "J2EE WSA0012";
    /**
     * Takes one argument, the servlet name that was not found among the entries of web.xml.
     */
    static final String SERVLET_NAME_NOT_FOUND = "J2EE WSA0013";
    static final public String IGNORE_OPTION = "J2EE WSA0014";
    static final String NS_PREFIX ="J2EE WSA0015";
    /**
     * TASK_PORTTYPE2, TASK_PORTTYPE (0026) and TASK_PORT (0031) each take the task name as {0}.
     * Their texts cover a task that rejects <portType>, one that rejects <port> and <portType> as
     * direct children together, and one that rejects <port>.
     */
    static final public String TASK_PORTTYPE2="J2EE WSA0016";
    static final String NO_INNERCS="J2EE WSA0017";
    static final String RECEIVE= "J2EE WSA0018";
    static final String PARSE_ERROR="J2EE WSA0019";
    static final public String PACKAGE_CLASS="J2EE WSA0020";
    static final public String PORT_WSIF_EJB_JNDI="J2EE WSA0021";
    /**
     * The template writes its placeholder as ''{0}'', with two apostrophes on each side. This is
     * the same string that ARGNAME_NOT_FOUND spells with backslash escapes.
     */
    static final public String UNSUPPORT_COMMAND="J2EE WSA0022";
    static final public String NO_WSAJAR="J2EE WSA0023";
    /**
     * The WSAJAR_MANIFEST text has no placeholder and ends in a colon and a space. Nothing in
     * params has a marker to fill, so any detail has to follow the returned text.
     */
    static final public String WSAJAR_MANIFEST="J2EE WSA0024";
    static final public String PORT_WSIF_EJB="J2EE WSA0025";
    static final public String TASK_PORTTYPE="J2EE WSA0026";
    static final String EJB_COMPILE="J2EE WSA0027";
    static final public String WSIF_FLAGS="J2EE WSA0028";
    /**
     * {0} is the name of the argument whose value must be true or false.
     */
    static final public String OPTION_BOOLEAN="J2EE WSA0029";
    static final public String SCHEMA_ONE="J2EE WSA0030";
    
    static final public String TASK_PORT="J2EE WSA0031";
    static final public String WSIF_EJB2="J2EE WSA0032";
    static final String WSDL_VALIDATION="J2EE WSA0033";
    /**
     * VALUE_POSSIBLE and VALUE_DEFAULT (0121) are label fragments with no placeholder. Each ends
     * in a colon and a space, ready for a value to follow.
     */
    static final String VALUE_POSSIBLE="J2EE WSA0034";
    static final public String OPTION_INVALID="J2EE WSA0035";
    static final public String INVALID_WSDL="J2EE WSA0036";
    static final String NO_ANNOMETHOD="J2EE WSA0037";
    /**
     * Takes no arguments; the text reports that compilation is being retried with a shorter
     * command line.
     */
    static final String TRY_SHORT_CMDLINE_COMPILE="J2EE WSA0038";
    static final String COMPILE_ERROR="J2EE WSA0039";
    static final public String FILE_NOT_EXIST="J2EE WSA0040";
    static final public String TASK_OPTION="J2EE WSA0041";
    static final public String PORTTYPE_PORT="J2EE WSA0042";
    static final public String MESSAGE_FORMAT="J2EE WSA0043";
    /**
     * {0} is the position of the argument that was unexpectedly empty, not its name.
     */
    static final public String EMPTY_STRING="J2EE WSA0044";
    static final public String WSIF_CLASS_IMPL="J2EE WSA0045";
    static final String USER_CLASSPATH="J2EE WSA0046";
    static final String EJB_PORT="J2EE WSA0047";
    /**
     * Takes two option names, {0} and {1}, each printed inside square brackets. The text says the
     * two options cannot point to the same directory.
     */
    static final public String OPTION_DIR_SAME="J2EE WSA0048";
    static final public String SOAP_MULTI="J2EE WSA0049";
    
    static final public String PORT_SOAP="J2EE WSA0050";
    
    /**
     * {0} is the full compile command as one string.
     */
    static final String COMPILE_COMMAND="J2EE WSA0051";
    
    /**
     * In a Java string literal \' is just an apostrophe, so "\'\'{0}\'\'" here is the same string
     * as "''{0}''".
     */
    static final String ARGNAME_NOT_FOUND="J2EE WSA0052";
    
    static final public String FILE_INVALID="J2EE WSA0053";
    
    static final String JNDIARG_IGNORE="J2EE WSA0054";
    
    static final public String PORT_NAME_UNIQUE="J2EE WSA0055";
    
    static final public String JAVAFILE_NOT_FOUND="J2EE WSA0056";
    
    /**
     * Takes no arguments. This is a warning that the WSDL mixes document and rpc styles, not an
     * error.
     */
    static final String WSDL_MIX="J2EE WSA0057";
    
    static final public String PORT_NAME_REQUIRED="J2EE WSA0058";
    
    static final public String WSIF_EJB="J2EE WSA0059";
    
    static final String TIMEOUT_SCOPE="J2EE WSA0060";
    
    /**
     * {0} is the argument name and {1} is the path that already exists as a file.
     */
    static final public String DIR_INVALID="J2EE WSA0061";
    
    static final public String FILE_INVALID2="J2EE WSA0062";
    
    static final public String EXCEPTION_VALIDATION="J2EE WSA0063";
    
    static final public String OPTION_MISSING="J2EE WSA0064";
    
    static final public String PORT_WSIF="J2EE WSA0065";

    /**
     * A catch-all template: {0} is the whole error detail, shown after a short "Fel: " label.
     */
    static final String ERROR="J2EE WSA0066";
    
    /**
     * JNDI_SEND_TUPLE_REQUIRED and JNDI_REPLY_TUPLE_REQUIRED (0080) name their two required
     * locations in the text itself and take no arguments.
     */
    static final public String JNDI_SEND_TUPLE_REQUIRED = "J2EE WSA0067";
    
    static final public String OPTION_MULTIPLE="J2EE WSA0068";
    
    static final public String UNKNOWN_OPTION="J2EE WSA0069";
    
    static final String USAGE="J2EE WSA0070";
    
    static final String COMPILE_EXP = "J2EE WSA0071";
    
    static final String REQUIRE="J2EE WSA0072";
    
    /**
     * Takes four arguments. {0} and {1} open the line, {2} is the unrecognized tag, printed
     * between doubled apostrophes, and {3} is the class it was found on.
     */
    static final String IGNORE_UNRECOGNIZED_TAG="J2EE WSA0073";
    
    /**
     * {0} is the static method's name, printed inside square brackets.
     */
    static final String STATIC_METHOD_NOT_EXPOSED="J2EE WSA0074";
    
    static final String OVERLOADED_METHODS_NOT_SUPPORTED="J2EE WSA0075";
    
    static final String FAILED_TO_COPY_RESOURCE="J2EE WSA0076";
    
    static final String WSDL_VALIDATION_EXCEPTION="J2EE WSA0077";
    
    static final public String PROXY_OPTION_WITH_PROXY_TAG="J2EE WSA0078";
    
    static final public String BINDING_NAME_UNIQUE="J2EE WSA0079";
    
    static final public String JNDI_REPLY_TUPLE_REQUIRED ="J2EE WSA0080";
    
    static final public String PROXY_TAG_NOT_SUPPORTED ="J2EE WSA0081";
    
    /**
     * Takes no arguments; the text ties the ddFileName argument to genQos being true.
     */
    static final public String QOS_AND_PDD_REQUIRED="J2EE WSA0082";
    
    /**
     * TIMEOUT_WITHOUT_SESSION, CALLSCOPE_CONFLICT_SESSION and CALLSCOPE_CONFLICT_TIMEOUT take no
     * arguments. Together they state the allowed combinations of timeout, session and callScope.
     */
    static final public String TIMEOUT_WITHOUT_SESSION="J2EE WSA0083";
    
    static final public String CALLSCOPE_CONFLICT_SESSION="J2EE WSA0084";
    
    static final public String CALLSCOPE_CONFLICT_TIMEOUT="J2EE WSA0085";

    /**
     * Takes no arguments; reports that the recoverable argument is ignored because session is
     * false.
     */
    static final public String IGNORE_RECOVERABLE="J2EE WSA0086";
    
    static final public String ERROR_GENERATING_PROXY="J2EE WSA0087";
    
    /**
     * {0} is the rejected initParam and {1} is the separator expected between its name and value,
     * printed in double quotes.
     */
    static final public String INVALID_INITPARAM="J2EE WSA0088";
    
    static final public String SOAPMESSAGEHANDLER_NAME_REQUIRED ="J2EE WSA0089";
    
    static final public String SOAPMESSAGEHANDLER_CLASS_REQUIRED ="J2EE WSA0090";
    
    static final public String UNRECOGNIZED_TAG_FIELD="J2EE WSA0091";
    
    static final public String IMPL_CLASS_NOT_LOADED="J2EE WSA0092";

    /**
     * {0} is the WSDL, and {1} is the name of the service that is processed when no service name
     * was given and the WSDL has several.
     */
    static final public String MULTIPLE_SERVICE_ELEMENTS="J2EE WSA0093";
    
    static final public String DEFAULTING_PACKAGE_NAME = "J2EE WSA0094";
    
    /**
     * Takes three arguments: {0} is the offending character, {1} the option name in square
     * brackets, and {2} the full value that contained it.
     */
    static final public String INVALID_NAME = "J2EE WSA0095";
    
    /**
     * {0} is the dependency, {1} the copy target, and {2} the cause of the failure.
     */
    static final public String ERROR_COPY_DEPENDENCY = "J2EE WSA0096";
    
    static final public String IGNORE_WARFILE = "J2EE WSA0097";
    
    /**
     * {0} lists the WAR files found, after which a context is generated from each WAR file name.
     */
    static final public String AUTO_GEN_WAR_CONTEXT = "J2EE WSA0098";
    
    static final public String MISSING_SERVICE_ELEMENT= "J2EE WSA0099";
    
    static final public String FILE_NOT_FOUND= "J2EE WSA0100";
    
    /**
     * {0} is the service uri that was not found in either of the two deployment descriptors named
     * in the text.
     */
    static final public String UNABLE_TO_DELETE_SERVICE= "J2EE WSA0101";
    
    static final public String INVALID_JAVA_FILENAME="J2EE WSA0102";
    
    static final public String COPY_TOOLS_JAR="J2EE WSA0103";
    
    /**
     * Takes no arguments, and its text keeps a trailing space after the final period.
     */
    static final public String CONFIG_XML_INCORRECT="J2EE WSA0104";
    
    static final public String INSUFFICIENT_ARGUMENTS="J2EE WSA0105";
    
    static final public String CONFIG_XML_NOT_FOUND="J2EE WSA0106";
    
    static final public String CONFIG_FILE_NOT_EXIST="J2EE WSA0107";
    
    /**
     * MODE_TAG_NOT_FOUND and OPTION_TAG_NOT_FOUND take the configuration file as {0}. Both report
     * a count other than exactly one of that tag.
     */
    static final public String MODE_TAG_NOT_FOUND="J2EE WSA0108";
    
    static final public String OPTION_TAG_NOT_FOUND="J2EE WSA0109";
    
    /**
     * CANNOT_LOCAL_CONFIG_FILE and CANNOT_PARSE_CONFIG_FILE both take the command-line
     * configuration file as {0}. They separate a load failure from a parse failure.
     */
    static final public String CANNOT_LOCAL_CONFIG_FILE="J2EE WSA0110";
    
    static final public String CANNOT_PARSE_CONFIG_FILE="J2EE WSA0111";
    
    static final public String INVALID_DEFAULT_VALUE="J2EE WSA0112";    
    
    /**
     * {0} is the option being referenced and {1} is the mode that refers to it.
     */
    static final public String INVALID_OPTION="J2EE WSA0113";
    
    static final public String INVALID_STATEFUL_CONFIG="J2EE WSA0114";
    
    /**
     * The template uses {0} twice, so a single argument fills both places. For example, params
     * {"x"} puts "x" both before "har avskrivits" and after "platsen".
     */
    static final public String OPTION_DEPRECATED="J2EE WSA0115";
    
    static final public String INVALID_URL="J2EE WSA0116";
    
    static final public String ABORT_COMMAND="J2EE WSA0117";
    
    /**
     * {0} and {1} are the source and the generated wrapper, joined in the text by an ASCII arrow.
     */
    static final public String GENERATING_WRAPPER="J2EE WSA0118";
    
    static final public String CORBA_INTERFACE_NOTFOUND="J2EE WSA0119";
    
    static final public String COMPILATION_FAILED="J2EE WSA0120";
    
    static final public String VALUE_DEFAULT="J2EE WSA0121";
    
    /**
     * CORBA_GENWRAPPER_IOEXCEPTION and CORBA_GENWRAPPER_EXCEPTION share the form "prefix. {0}" and
     * differ only in naming an IOException. CORBA_GENWRAPPER_NULL_DIRECTORIES uses the same form.
     */
    static final public String CORBA_GENWRAPPER_IOEXCEPTION = "J2EE WSA0122";
    
    static final public String CORBA_GENWRAPPER_EXCEPTION  = "J2EE WSA0123";
    
    static final public String CORBA_GENWRAPPER_NULL_DIRECTORIES="J2EE WSA0124";
    
    /**
     * Takes no arguments; the text names the dataBinding=false setting directly.
     */
    static final public String NOT_SUPPORT_RPCENCODED_NODATABINDING = "J2EE WSA0125";
    
    static final public String NO_SERVICE_IN_WSDL = "J2EE WSA0126";
    
    static final public String ERROR_LOADING_CLASS = "J2EE WSA0127";
    
    static final public String ABSTRACT_WSDL = "J2EE WSA0128";
    
    /**
     * INVALID_ARG_URI and INVALID_ARG_URI2 both take the value as {0} and the option as {1}.
     * INVALID_ARG_URI2 prints {1} first, so one params array fits both messages.
     */
    static final public String INVALID_ARG_URI ="J2EE WSA0129";
    
    static final public String INVALID_ARG_URI2 ="J2EE WSA0130";
    
    static final public String REMOVED_PORT_FROM_WSDL ="J2EE WSA0131";
    
    static final public String REMOVED_SERVICE_FROM_WSDL ="J2EE WSA0132";

    /**
     * Returns the shared static array itself, not a copy. Writing into the returned rows changes
     * the text for every later lookup of this bundle.
     */
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {USAGE2, "d\u00E4r kommandot kan vara en av: {0}"},
        {USAGE1, "java -jar wsa.jar -<kommando> -debug -help"},
        {PORT_WSIF_SQL, "Antingen kr\u00E4vs dataSource, eller b\u00E5de dbUser och dbConnection"},
        {WSIF_BINDING_PORT, "Kan inte specificera wsif-bindningar och portspecifika argument som {0} och {1}"},
        {SOAP_MULTI_PORT, "Kan inte specificera flera soap-versioner och portspecifika argument som {0}, {1} och {2}"},
        {VALIDATION_UNKNOWN, "Ok\u00E4nt valideringsundantag."},
        {PROXY_MULTI, "Endast en f\u00F6rekomst av en proxytagg till\u00E5ts f\u00F6r kommandon."},
        {PACKAGE_NAME, "Ogiltigt v\u00E4rde f\u00F6r argument {0}: \"{1}\""},
        {OPTIONAL, "Valfria argument"},
        {WSIF_SQL, "Antingen dbUser/dbConnection eller dataSource m\u00E5ste anges f\u00F6r WSIF DB-bindning"},
        {SEND_RECEIVE_FACTORY, "En av antingen {0} eller {1} m\u00E5ste anges."},
        {URL_INVALID, "Ogiltig URL angavs f\u00F6r {0}: {1}"},
        {SERVLET_NAME_NOT_FOUND, "Servletnamnet {0} finns inte med i web.xml."},
        {IGNORE_OPTION, "Ignorerar {0} i port-taggen."},
        {NS_PREFIX,"Ok\u00E4nt namnutrymmesprefix: {0}"},
        {TASK_PORTTYPE2,"Uppgift {0} st\u00F6der inte <portType> som underordnat element."},
        {NO_INNERCS, "Visning av innerklassmetod st\u00F6ds inte: {0}"},
        {RECEIVE,"Mottaget" },
        {PARSE_ERROR, "Fel vid analys av: {0}"},
        {PACKAGE_CLASS, "Klass m\u00E5ste vara i paket: {0}"},
        {PORT_WSIF_EJB_JNDI, "Jndi-namn f\u00E5r inte vara null f\u00F6r WSIF Ejb-port."},
        {UNSUPPORT_COMMAND, "Ogiltigt kommando, ''{0}''"},
        {NO_WSAJAR, "Det gick inte att hitta wsa.jar."},
        {WSAJAR_MANIFEST, "Fel vid h\u00E4mtning av manifestering fr\u00E5n wsa.jar: "},
        {PORT_WSIF_EJB, "Klassnamn f\u00E5r inte vara null f\u00F6r WSIF Ejb-port."},
        {TASK_PORTTYPE, "Uppgift {0} st\u00F6der inte b\u00E5de <port> och <portType> som direkta underordnade element samtidigt. Du m\u00E5ste g\u00F6ra <port>-taggen till underordnad <portType>-taggen eller ta bort <portType>-taggen."},
        {EJB_COMPILE, "Fel vid kompilering av ejb wrapper-klasser."},
        {WSIF_FLAGS, "Du kan inte ha mer \u00E4n en wsif-flagga"},
        {OPTION_BOOLEAN, "Argumentet {0} m\u00E5ste ha v\u00E4rdet true eller false"},
        {SCHEMA_ONE, "Endast ett schema till\u00E5tet"},
        {TASK_PORT, "Uppgiften {0} st\u00F6der inte <port> som underordnat element"},
        {WSIF_EJB2, "EJB Jndi-namn ska anges f\u00F6r WSIF EJB-bindning"},
        {WSDL_VALIDATION, "WSDL-validering misslyckades. {0}"},
        {VALUE_POSSIBLE, "M\u00F6jliga v\u00E4rden: "},
        {OPTION_INVALID, "Ogiltigt v\u00E4rde f\u00F6r argumentet \"{0}\"."},
        {INVALID_WSDL, "Ogiltig WSDL: {0}"},
        {NO_ANNOMETHOD, "Inga annoterade metoder hittades, vilket visar alla allm\u00E4nna metoder som inte \u00e4r statiska eller slutliga som WSDL-\u00E5tg\u00E4rder."},
        {TRY_SHORT_CMDLINE_COMPILE,"F\u00F6rs\u00F6ker kompilera igen med kortare kommandorad."},
        {COMPILE_ERROR, "Undantag p\u00E5tr\u00E4ffades under kompilering (kontrollera att ''javac'' finns med i s\u00F6kv\u00E4gen): {0}."},
        {FILE_NOT_EXIST, "Angiven fil/katalog {0} finns inte."},
        {TASK_OPTION, "Kan inte ange {0} som alternativ f\u00F6r en \u00E5tg\u00E4rd och \u00e4ven ha en <portType>-tagg."},
        {PORTTYPE_PORT, "<portType>-taggen m\u00E5ste ha en underordnad <port>-tagg som anger en uri om det finns flera portar."},
        {MESSAGE_FORMAT, "Dokumentkodat meddelandeformat st\u00F6ds inte."},
        {EMPTY_STRING, "Ov\u00E4ntad tom str\u00E4ng p\u00E5 argumentpositionen {0}"},
        {WSIF_CLASS_IMPL, "Implementationsklassnamn ska anges f\u00F6r WSIF-bindningar"},
        {USER_CLASSPATH, "S\u00F6kv\u00E4g f\u00F6r anv\u00E4ndarklass \u00e4r {0}"},
        {EJB_PORT, "Fel vid skapande av ejb-port."},
        {OPTION_DIR_SAME, "Alternativet [{0}] och [{1}] kan inte peka p\u00E5 samma katalog."},
        {SOAP_MULTI, "En <port>-tagg kan inte anges om soap-versionen \u00e4r \'1.1,1.2\'. Anv\u00e4nd antingen en enda soap-version eller ange en soap-version f\u00f6r varje <port>."},
        {PORT_SOAP, "Kan inte ange flera soap-versioner i en <port>-tagg."},
        {COMPILE_COMMAND,   "Kompileringskommando \u00e4r {0}"},
        {ARGNAME_NOT_FOUND, "Internt fel: Argumentnamn hittades inte \'\'{0}\'\'"},
        {FILE_INVALID, "Ogiltigt filnamn: \"{0}\" angivet f\u00F6r {1}. En fil, inte en katalog, m\u00E5ste anges."},
        {JNDIARG_IGNORE, "Argumentet {0} ignoreras eftersom det endast anv\u00E4nds n\u00E4r argumentet {1} anges"},
        {PORT_NAME_UNIQUE, "Duplicerat portnamn \"{0}\" hittades. \u00c4ndra alla portnamn till unika v\u00E4rden."},
        {JAVAFILE_NOT_FOUND, "Java-fil hittades inte: {0}"},
        {WSDL_MIX, "Wsdl:en inneh\u00e5ller en blandning av dokument och rpc-typer, genererad wsdl kommer att beh\u00F6va modifieras f\u00F6r att fungera r\u00e4tt."},
        {PORT_NAME_REQUIRED, "Varje port m\u00E5ste ha ett namn om flera portar anges."},
        {WSIF_EJB, "EJB Jndi-namn och klassnamn ska anges f\u00F6r WSIF EJB-bindning"},
        {TIMEOUT_SCOPE, "Tidsgr\u00E4ns ska anges endast f\u00F6r sessionsomf\u00E5ng."},
        {DIR_INVALID, "Argumentet {0} m\u00E5ste vara en ordlista, och {1} finns redan som en fil."},
        {FILE_INVALID2, "Den angivna filen [{0}] \u00E4r inte en giltig fil."},
        {EXCEPTION_VALIDATION, "Valideringsfel: {0}"},
        {OPTION_MISSING, "M\u00E5ste ange ett v\u00E4rde f\u00F6r {0}"},
        {PORT_WSIF, "Klassnamn f\u00E5r inte vara null f\u00F6r WSIF Java Port."},
        {ERROR, "Fel: {0}"},
        {JNDI_SEND_TUPLE_REQUIRED ,"B\u00e5de sendQueueLocation och sendConnectionFactoryLocation kr\u00e4vs f\u00F6r jms-transport."},
        {OPTION_MULTIPLE, "Argumentet {0} f\u00E5r inte anges flera g\u00E5nger"},
        {UNKNOWN_OPTION, "Ok\u00E4nt argument: {0}"},
        {USAGE,"Anv\u00E4ndning:"},
        {COMPILE_EXP,  "Undantag under kompilering."},
        {REQUIRE, "Obligatoriska argument"},
        {IGNORE_UNRECOGNIZED_TAG, "{0} {1} ignorera ok\u00e4nd tagg \'\'{2}\'\' av klass: {3}"},
        {STATIC_METHOD_NOT_EXPOSED, "statisk metod [{0}] kan inte visas som webbtj\u00e4nst\u00e5tg\u00e4rd."},
        {OVERLOADED_METHODS_NOT_SUPPORTED, "\u00d6verlastade metoder st\u00f6ds inte. Felaktig metod: {0}"},
        {FAILED_TO_COPY_RESOURCE, "Det gick inte att kopiera resurs: {0}"},
        {WSDL_VALIDATION_EXCEPTION, "P\u00e5tr\u00e4ffade WSDL-valideringsundantag: {0}"},
        {PROXY_OPTION_WITH_PROXY_TAG, "Kan inte ha en proxy-tagg och {0} argument samtidigt."},
        {BINDING_NAME_UNIQUE, "Dubbelt bindningsnamn \"{0}\" hittades. \u00c4ndra alla bindningsnamn till unika v\u00E4rden."},
        {JNDI_REPLY_TUPLE_REQUIRED, "B\u00e5de replyToQueueLocation och replyToConnectionFactoryLocation kr\u00e4vs f\u00F6r jms-transport."},
        {PROXY_TAG_NOT_SUPPORTED, "Kommandot {0} st\u00f6ds inte av proxy-taggen."},
        {QOS_AND_PDD_REQUIRED, "Argumentet ddFileName m\u00e5ste anges n\u00e4r genQos \u00e4r lika med sant"},
        {TIMEOUT_WITHOUT_SESSION, "N\u00e4r tidsgr\u00e4nsen har angetts kan inte sessionen vara falsk"},
        {CALLSCOPE_CONFLICT_SESSION, "N\u00e4r callScope har angetts kan inte sessionen vara sann"},
        {CALLSCOPE_CONFLICT_TIMEOUT, "N\u00e4r callScope har angetts g\u00e5r det inte att ange tidsgr\u00e4ns"},
        {IGNORE_RECOVERABLE, "\u00c5terskapande av argument ignoreras eftersom sessionen \u00e4r falsk"},
        {ERROR_GENERATING_PROXY, "Fel n\u00e4r proxy genererades: {0}"},
        {INVALID_INITPARAM, "Ogiltig initParam: {0}. Namn och v\u00e4rde avgr\u00e4nsas med \"{1}\""},
        {SOAPMESSAGEHANDLER_NAME_REQUIRED, "SOAPMessageHandler.name kr\u00e4vs: {0}"},
        {SOAPMESSAGEHANDLER_CLASS_REQUIRED, "SOAPMessageHandler.className kr\u00e4vs: {0}"},
        {UNRECOGNIZED_TAG_FIELD, "Ignorera ok\u00e4nd tagg \'\'{0}\'\' f\u00f6r f\u00e4ltet: {1}"},
        {IMPL_CLASS_NOT_LOADED,"Det gick inte att ladda implementationsklassen {0}. Kontrollera att klass\u00f6kv\u00e4gen \u00e4r r\u00e4tt"},
        {MULTIPLE_SERVICE_ELEMENTS, "Wsdl {0} inneh\u00e5ller flera tj\u00e4nsteelement och tj\u00e4nstenamnet har inte angetts, bearbetar tj\u00e4nsten med namnet {1}."},
        {DEFAULTING_PACKAGE_NAME, "Standardv\u00e4rdet {0} f\u00f6r paketnamn \u00e5terst\u00e4lldes"},
        {INVALID_NAME,"Det ogiltiga tecknet \"{0}\" hittades i v\u00e4rdet f\u00f6r alternativet [{1}]: {2}"},
        {ERROR_COPY_DEPENDENCY, "Det uppstod ett fel n\u00e4r beroendet \"{0}\" kopierades till \"{1}\": {2}"},
        {IGNORE_WARFILE, "Det g\u00e5r inte att generera meningsfull kontext f\u00f6r WAR-filen \"{0}\". Ignorera den h\u00e4r posten."},
        {AUTO_GEN_WAR_CONTEXT, "Flera WAR-filer hittades i EAR-\u00f6verg\u00e5ngskatalogen: {0}. Generera kontext baserat p\u00e5 varje WAR-filnamn."},
        {MISSING_SERVICE_ELEMENT, "Det gick inte att hitta element f\u00f6r <tj\u00e4nst> i WSDL."},
        {FILE_NOT_FOUND, "Filen {0} finns inte."},
        {UNABLE_TO_DELETE_SERVICE, "Hittar inte tj\u00e4nsten med uri {0} i web.xml eller oracle-webservices.xml"},
        {INVALID_JAVA_FILENAME, "Det ogiltiga Java-k\u00e4llfilnamnet \"{0}\" angavs f\u00f6r \"{1}\". Ett Java-k\u00e4llfilsnamn m\u00e5ste ha filtill\u00e4gget \".java\"."},
        {COPY_TOOLS_JAR, "Kopiera tools.jar (fr\u00e5n katalogen <java_home>/lib) till katalogen webservices/lib och f\u00f6rs\u00f6k igen"},
        {CONFIG_XML_INCORRECT, "Fel: Filen configuration.xml inneh\u00e5ller felaktiga eller tomma element. "},
        {INSUFFICIENT_ARGUMENTS, "Otillr\u00e4ckliga argument"},
        {CONFIG_XML_NOT_FOUND, "en fil med namnet \'config.xml\' hittades inte i k\u00f6rkatalogen"},
        {CONFIG_FILE_NOT_EXIST, "{0} finns inte!"},
        {MODE_TAG_NOT_FOUND, "Internt fel: Det gick inte att hitta exakt en l\u00e4gestagg i konfigurationsfilen {0}"},
        {OPTION_TAG_NOT_FOUND, "Internt fel: Det gick inte att hitta exakt en alternativtagg i konfigurationsfilen {0}"},
        {CANNOT_LOCAL_CONFIG_FILE, "Internt fel vid laddning av kommandoradens konfigurationsfil {0}"},
        {CANNOT_PARSE_CONFIG_FILE, "Internt fel vid analys av kommandoradens konfigurationsfil {0}"},
        {INVALID_DEFAULT_VALUE, "Internt fel: Standardv\u00e4rdet finns inte i angiven uppr\u00e4kning: {0}"},
        {INVALID_OPTION, "Internt fel: Alternativ {0} refererat av l\u00e4ge {1} finns inte"},
        {INVALID_STATEFUL_CONFIG, "Varning: Ogiltig konfiguration med status {0}"},
        {OPTION_DEPRECATED, "{0} har avskrivits, anv\u00E4nd platsen {0} ist\u00E4llet"},
        {INVALID_URL, "Ignorerar ogiltig endpointAddress-URL {0}"},
        {ABORT_COMMAND, "Avbryter kommandot {0}"},
        {GENERATING_WRAPPER, "Genererar wrapper f\u00F6r {0} ----> {1}"},
        {CORBA_INTERFACE_NOTFOUND, "Det gick inte att hitta gr\u00e4nssnittsklassen {0} ."},
        {COMPILATION_FAILED, "Kompileringen misslyckades!!!"},
        {VALUE_DEFAULT, "Standardv\u00e4rde: "},
        {CORBA_GENWRAPPER_IOEXCEPTION, "IOException vid generering av wrapper-klasser. {0}"},
        {CORBA_GENWRAPPER_EXCEPTION, "Undantag vid generering av wrapper-klasser. {0}"},
        {CORBA_GENWRAPPER_NULL_DIRECTORIES, "Indata- och utdatakataloger har inte angetts. {0}"},
        {NOT_SUPPORT_RPCENCODED_NODATABINDING, "dataBinding=false kan inte anv\u00E4ndas med RPC-kodade webbtj\u00e4nster."},
        {NO_SERVICE_IN_WSDL, "Det gick inte att hitta tj\u00e4nstdefinitionen i WSDL."},
        {ERROR_LOADING_CLASS, "Fel: Det gick inte att ladda klassen {0}"},
        {ABSTRACT_WSDL, "Det g\u00e5r inte att bearbeta abstrakt WSDL. L\u00e4gg till elementen <binding> och <service> i WSDL."},
        {INVALID_ARG_URI,"Ett ogiltigt relativt uri-v\u00e4rde, \"{0}\", \u00e4r angivet f\u00f6r alternativet [{1}]."},
        {INVALID_ARG_URI2,"V\u00e4rdet f\u00f6r alternativet [{1}]:\"{0}\" ska vara relativt, inte absolut."},
        {REMOVED_PORT_FROM_WSDL, "Den ogiltiga porten med namnet {0} har tagits bort fr\u00e5n genererad wsdl."},
        {REMOVED_SERVICE_FROM_WSDL, "Den tj\u00e4nsten med namnet {0} har tagits bort fr\u00e5n paketerad wsdl."} 
    };

    /**
     * Set by assmes on its first call and left null until then. It has package access, so other
     * classes in this package can read or replace it.
     */
    static Class assemblerMessageBundleClass;
    /**
     * Set by the first call to getString and never cleared, so the bundle chosen at that time is
     * used for the life of the class.
     */
    private static ResourceBundle m_resourceBdl = null;
    
    /**
     * Loads the bundle on first use, then looks up resId with params in it.
     * ResourceBundle.getBundle with only a base name uses the default locale, so this _sv class is
     * consulted when that locale's language is Swedish. In that case getString(OPTION_MISSING, new
     * Object[] {"output"}) looks up "J2EE WSA0064", whose row here reads "Måste ange ett värde för
     * {0}", with "output" given for {0}. A change of default locale after the first call has no
     * effect, because the bundle stays cached.
     */
    public static String getString(String resId, Object[] params) {
        if (m_resourceBdl == null)
            m_resourceBdl = ResourceBundle.getBundle(assmes().getName());
        // This calls the static getString of BaseMessageBundle, passing the cached bundle
        // explicitly, so the lookup does not depend on which subclass is calling.
        return BaseMessageBundle.getString(m_resourceBdl, resId, params);
    }
    
    /** Resolves the base bundle class once and caches it. */
    private static Class assmes() {        
        // The conditional both stores the loaded class and returns it on the first call; later
        // calls return the stored value. The name resolved is the base bundle class, not this _sv
        // class, because getString needs the base name.
        return assemblerMessageBundleClass == null ? (assemblerMessageBundleClass = loadClass("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) : assemblerMessageBundleClass;
    }
    
    /**
     * Turns a ClassNotFoundException into a NoClassDefFoundError carrying the original exception
     * as its cause. Callers therefore get a Class or an Error, never a checked exception.
     */
    static Class loadClass(String name) {
        Class clas = null;
        try {
            // The one-argument Class.forName uses the class loader of this class and initializes
            // the named class.
            clas = Class.forName(name);
        } catch (ClassNotFoundException e) {
            // initCause returns a plain Throwable, so the error cannot be thrown directly without
            // a throws clause. Routing it through sneakyThrow lets this method compile without
            // one. The throw keyword in front tells the compiler that control ends here.
            throw sneakyThrow(new NoClassDefFoundError().initCause(e));
        }
        return clas;
    }
    
    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is unchecked, and T is erased at run time, so the Throwable passed in is
        // thrown unchanged whatever its type. At this call site T is inferred as RuntimeException,
        // which is why no throws clause is needed. The RuntimeException return type is never
        // produced; it exists only so callers can write throw sneakyThrow(...).
        throw (T) th;
    }

}
