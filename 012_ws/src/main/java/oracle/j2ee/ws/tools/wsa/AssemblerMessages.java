/*
 * Routes the assembler's catalogued diagnostics through one java.util.logging logger. Each public
 * helper picks a level and a bundle key. Most helpers go through the private log method, which
 * formats the text with AssemblerMessageBundle only when that level is enabled. Code that needs
 * free-form text takes the logger from getLogger instead of a helper.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.logging.Level;
import java.util.logging.Logger;

import static oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle.*;

/** The assembler's logger and one helper per logged message, each formatting its AssemblerMessageBundle text. */
public class AssemblerMessages {
    /**
     * One logger shared by every helper and named after the package, so level and handler settings
     * made for that name in logging configuration apply to all of these messages.
     */
    private static final Logger LOGGER = Logger.getLogger("oracle.j2ee.ws.tools.wsa");

    public static Logger getLogger() { return LOGGER; }

    /**
     * Checks isLoggable first, so the bundle lookup and argument substitution happen only for
     * records that will be written; the args reach the bundle in the order the caller passed them.
     */
    private static void log(Level level, String key, Object... args) {
        if (LOGGER.isLoggable(level)) LOGGER.log(level, AssemblerMessageBundle.getString(key, args));
    }

    public static void severeArgnameNotFound(String name) { log(Level.SEVERE, ARGNAME_NOT_FOUND, name); }
    public static void severeCopyToolsJar() { log(Level.SEVERE, COPY_TOOLS_JAR); }
    public static void severeEjbCompile() { log(Level.SEVERE, EJB_COMPILE); }
    /**
     * Calls the logger directly rather than log, so the exception is attached to the record and
     * handlers receive its stack trace; the message text takes no arguments, hence null.
     */
    public static void severeEjbPort(Exception e) { LOGGER.log(Level.SEVERE, AssemblerMessageBundle.getString(EJB_PORT, null), e); }
    public static void severeInvalidDefaultValue(String value) { log(Level.SEVERE, INVALID_DEFAULT_VALUE, value); }
    public static void severeInvalidOption(String option, String mode) { log(Level.SEVERE, INVALID_OPTION, option, mode); }
    public static void severeInvalidStatefulConfig(String reason) { log(Level.SEVERE, INVALID_STATEFUL_CONFIG, reason); }
    public static void severeWsdlValidation(String reason) { log(Level.SEVERE, WSDL_VALIDATION, reason); }
    /**
     * From here on every helper logs at WARNING. Each helper's parameter order is the order the
     * bundle receives the values, so changing a signature means checking the message text for that
     * key.
     */
    public static void warningAbortCommand(String command) { log(Level.WARNING, ABORT_COMMAND, command); }
    public static void warningAnnotationsMultiPortTypeNotSupported(String className) { log(Level.WARNING, ANNOTATIONS_MULTIPORTYPES_UNSUPPORTED, className); }
    public static void warningAutoGenerateWarContext(String dir) { log(Level.WARNING, AUTO_GEN_WAR_CONTEXT, dir); }
    public static void warningErrorCopyDependency(String from, String to, String reason) { log(Level.WARNING, ERROR_COPY_DEPENDENCY, from, to, reason); }
    public static void warningFailedToCopyResource(String reason) { log(Level.WARNING, FAILED_TO_COPY_RESOURCE, reason); }
    public static void warningFileNotFound(String file) { log(Level.WARNING, FILE_NOT_FOUND, file); }
    public static void warningIgnoreRecoverable() { log(Level.WARNING, IGNORE_RECOVERABLE); }
    /**
     * position is typed Object so callers can pass whatever locates the tag; it is the first value
     * handed to the bundle, before tag, name and className.
     */
    public static void warningIgnoreUnrecognizedTag(Object position, String tag, String name, String className) { log(Level.WARNING, IGNORE_UNRECOGNIZED_TAG, position, tag, name, className); }
    public static void warningIgnoreWarFile(String war) { log(Level.WARNING, IGNORE_WARFILE, war); }
    public static void warningInvalidInitparam(String param, String delimiter) { log(Level.WARNING, INVALID_INITPARAM, param, delimiter); }
    public static void warningInvalidUrl(String url) { log(Level.WARNING, INVALID_URL, url); }
    public static void warningJndiArgIgnore(String arg, String needed) { log(Level.WARNING, JNDIARG_IGNORE, arg, needed); }
    public static void warningNoAnnomethod() { log(Level.WARNING, NO_ANNOMETHOD); }
    public static void warningNoInnercs(String name) { log(Level.WARNING, NO_INNERCS, name); }
    public static void warningOptionDeprecated(String option) { log(Level.WARNING, OPTION_DEPRECATED, option); }
    public static void warningOverloadedMethodsNotSupported(String method) { log(Level.WARNING, OVERLOADED_METHODS_NOT_SUPPORTED, method); }
    public static void warningParseError(String reason) { log(Level.WARNING, PARSE_ERROR, reason); }
    public static void warningServletNameNotFound(String servlet) { log(Level.WARNING, SERVLET_NAME_NOT_FOUND, servlet); }
    public static void warningSoapmessagehandlerClassRequired(String name) { log(Level.WARNING, SOAPMESSAGEHANDLER_CLASS_REQUIRED, name); }
    public static void warningSoapmessagehandlerNameRequired(String className) { log(Level.WARNING, SOAPMESSAGEHANDLER_NAME_REQUIRED, className); }
    public static void warningStaticMethodNotExposed(String method) { log(Level.WARNING, STATIC_METHOD_NOT_EXPOSED, method); }
    public static void warningUnableToDeleteService(String uri) { log(Level.WARNING, UNABLE_TO_DELETE_SERVICE, uri); }
    public static void warningUnrecognizedTagField(String tag, String field) { log(Level.WARNING, UNRECOGNIZED_TAG_FIELD, tag, field); }
    public static void warningWsifCustomSerializer() { log(Level.WARNING, WSIF_CUSTOM_SERIALIZER); }
}
