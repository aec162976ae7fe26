/*
 * Runs the web services assembler from the command line. It parses the arguments into a mode and
 * an option map, then prints help, prints general usage, or passes the mode and options to
 * Processor.execute, and it turns every failure into a printed message with exit status 1. Help
 * text is built from a mode's required and optional option maps, with descriptions taken from a
 * resource bundle. Those descriptions are printed as they are or rewrapped into indented lines of
 * about 74 characters. An instance also acts as a SAX entity resolver and error handler: warnings
 * and errors are reported, fatal errors are rethrown, and unresolvable entities become empty
 * content.
 */
package oracle.j2ee.ws.tools.wsa;

import com.dorbevel.xml.EntityResolverUtil;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.wsdl.WSDLException;

import oracle.j2ee.util.TraceLogger;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.SeiValidationException;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WsdlValidationException;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.Mode;
import oracle.j2ee.ws.tools.wsa.cli.Modes;
import oracle.j2ee.ws.tools.wsa.cli.Option;
import oracle.j2ee.ws.tools.wsa.cli.Processor;

import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Assembler Main class
 * 
 */
public class Main implements EntityResolver, ErrorHandler {
    /**
     * Set from the debug option in mainNoSystemExit and read later by
     * formatAndReportAnyErrorCondition to decide whether stack traces are printed; being static,
     * it keeps its value across calls within the same JVM.
     */
    private static boolean m_debug = false;

    /**
     * Filled by the constructor; resolveEntity asks it first before falling back to empty content.
     */
    private EntityResolver m_configuredEntityResolver = null;

    private static String lineSeparator = System.getProperty("line.separator");

    /**
     * Loaded once during class initialization for the default locale; the cast requires the bundle
     * class found to be a ListResourceBundle, otherwise class initialization fails.
     */
    private static ListResourceBundle bundle = (ListResourceBundle) ResourceBundle
            .getBundle(
                    "oracle.j2ee.ws.tools.wsa.cli.CommandLineMessageBundle",
                    Locale.getDefault());

    // A bundle may report through areMessagesFormatted that its messages
    // already carry their own line breaks; otherwise they are wrapped here.
    private static boolean bundleFormatted = false;
    static {
        // The areMessagesFormatted method is optional, so any failure (method absent, invocation
        // error, non-Boolean result) is swallowed and leaves bundleFormatted false, which means
        // descriptions get rewrapped.
        try {
            Method m = bundle.getClass().getMethod("areMessagesFormatted");
            Object o = m.invoke(bundle);
            if (o != null) {
                bundleFormatted = (Boolean) o;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each wrapped help line starts with a line break followed by a three-space indent.
     */
    private static final String PREFIX_STRING = lineSeparator + "   ";

    /**
     * The limit counts the word and space characters on a line, not the three-space indent from
     * PREFIX_STRING.
     */
    private static final int MAX_LINE_LEN = 74;

    public static void main(String[] args) {

        // Both streams are flushed before System.exit so buffered help or error text is written
        // before the JVM stops.
        int status = mainNoSystemExit(args);

        System.out.flush();
        System.err.flush();
        System.exit(status);
    }

    // All exception catching is expected to be in mainNoSystemExit
    // so this method may not throw any exceptions . . . ever.
    public static int mainNoSystemExit(String[] args) {

        // The status stays 0 on success and becomes 1 when any Throwable is caught, so callers can
        // use this method without the process exiting.
        CommandLine cl = null;
        int status = 0;

        try {
            cl = new CommandLine();

            // Parsing returns option names mapped to Option objects and records the last parsed
            // mode, which every branch below relies on.
            Map options = cl.parse(args);
            Option help = (Option) options.get("help");

            // A help value of "true" in any case selects the long form: every option is listed
            // with its description, its enumeration or flag values, and its default.
            if (help != null && help.getValue().equalsIgnoreCase("true")) {

                help(cl.getLastModeParsed(), true, null); // long form help only
            } else {
                // the help mode prints the general usage message
                if (cl.getLastModeParsed().getName().equals("help")) {
                    usage(cl);
                } else {
                    Option debugOption = (Option) options.get("debug");

                    // A missing debug option counts as "false"; Boolean.valueOf accepts only
                    // "true" ignoring case, so any other value leaves debug off.
                    String debugOptionValue = (debugOption == null ? Boolean.FALSE
                            .toString()
                            : debugOption.getValue());

                    m_debug = Boolean.valueOf(debugOptionValue).booleanValue();

                    // Debug is set before Processor.execute so that core code and trace logging at
                    // FINEST apply during the whole run.
                    WSACore.setDebug(m_debug);
                    if (m_debug) {
                        TraceLogger.setDefaultLevel(Level.FINEST);
                    }

                    Processor.execute(cl.getLastModeParsed(), options);
                }
            }
            cl = null;
        } catch (CommandLineException clx) {

            // Option value errors print only the message; an invalid mode adds the list of modes;
            // any other reason adds the short help for the last parsed mode.
            status = 1;
            int reason = clx.getReason();
            System.out.println(WSACore.getMsgString("J2EE WSA0066",
                    new Object[] { clx.getMessage() }));
            if (reason == CommandLineException.INVALID_MODE) {

                System.out.println("");
                usage(cl);
            } else if (reason == CommandLineException.MISSING_REQUIRED_OPTION
                    || reason == CommandLineException.MISSING_OPTION_VALUE
                    || reason == CommandLineException.INVALID_OPTION_VALUE) {

                // the error message alone is reported for option errors
            } else {
                // Short form: option names are joined on one line without descriptions.
                help(cl.getLastModeParsed(), false, null);
            }
        } catch (Throwable t) {

            status = 1;
            // Catches Errors as well as exceptions, so this method never throws.
            formatAndReportAnyErrorCondition(t);
        } finally {
            cl = null;
        }

        return status;
    }

    private static void formatAndReportAnyErrorCondition(Throwable t) {
        // Stack traces appear only in debug mode, and never for SeiValidationException.
        boolean printStackTrace = m_debug;

        // Only the first matching instanceof test applies, so the order of these branches decides
        // which message is used.
        if(t instanceof SeiValidationException) {
            System.out.println(WSACore.getMsgString("J2EE WSA0066",
                    new Object[] { t.getMessage() }));
            printStackTrace = false;
        } else if(t instanceof WsdlValidationException) {
            AssemblerMessages.severeWsdlValidation(t.getMessage());
        } else if (t instanceof ValidationException) {
            System.out.println(WSACore.getMsgString("J2EE WSA0066",
                    new Object[] { t.getMessage() }));
        } else if (t instanceof IOException) {
            System.out.println(WSACore.getMsgString("J2EE WSA0066",
                    new Object[] { t.getMessage() }));
        } else if (t instanceof WSDLException) {
            System.out.println(WSACore.getMsgString("J2EE WSA0066",
                    new Object[] { t.getMessage() }));
        } else if (t instanceof NoClassDefFoundError) {
            System.out.println(WSACore.getMsgString("J2EE WSA0127",
                    new Object[] { t.getMessage() }));
        } else {
            // Fallback chain: an empty message falls back to the cause's message. For example, a
            // NullPointerException with no message and no cause prints "cause undefined, class of
            // exception: java.lang.NullPointerException".
            String errMsg = t.getMessage();
            if (errMsg == null || errMsg.length() < 1) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    errMsg = cause.getMessage();
                } else {
                    errMsg = "cause undefined, class of exception: "
                            + t.getClass().getName();
                }
            }

            System.out.println(WSACore.getMsgString("J2EE WSA0066",
                    new Object[] { errMsg }));
        }

        if (printStackTrace) {
            t.printStackTrace();
        }
    }

    /**
     * Options appear in the iteration order of the map's values; the short form separates names
     * with ", ", while each long-form entry already ends with two line breaks.
     */
    private static String formatOptions(Map options, boolean showDescription) {
        StringBuffer b = new StringBuffer();
        Collection values = options.values();
        Iterator i = values.iterator();

        while (i.hasNext()) {
            Option option = (Option) i.next();

            // do not advertise internal options
            if (!option.isInternalUseOnly()) {
                b.append(formatOption(option, showDescription));

                if (i.hasNext()) {
                    b.append(showDescription ? "" : ", ");
                }
            }
        }

        return b.toString();
    }

    /**
     * Long form for enumerations [a, b] with default a: " name", then the description, then an
     * indented line with the WSA0034 text and "a","b"., then an indented line with the WSA0121
     * text and "a".
     */
    private static String formatOption(Option option, boolean showDescription) {
        StringBuffer b = new StringBuffer();
        String name = option.getName();

        if (showDescription) {
            b.append(" " + name);

            String key = option.getDescriptionKey();
            // A missing key makes getString throw MissingResourceException, which reaches
            // mainNoSystemExit's Throwable handler.
            String description = bundle.getString(key);

            if (bundleFormatted) {
                b.append(lineSeparator + description);
            } else {
                removeWhiteSpaceAndAppend(description, b);
            }

            // if the option defines an enumeration, append it now
            List enumerations = option.getEnumerations();

            // Enumerations take precedence: a flag that also has enumerations is described by its
            // enumerations, not by the fixed true/false text.
            if (enumerations != null && enumerations.size() > 0) {
                b.append(PREFIX_STRING);
                b.append(WSACore.getMsgString("J2EE WSA0034"));

                for (int i = 0; i < enumerations.size(); i++) {
                    b.append("\"");
                    b.append(enumerations.get(i));
                    b.append("\"");
                    if (i + 1 < enumerations.size()) {
                        b.append(",");
                    }
                }
                // Place a period at the end of the list of options
                b.append(".");

                // if it has a default, append it now
                if (option.getDefault() != null) {
                    b.append(PREFIX_STRING);
                    b.append(WSACore.getMsgString("J2EE WSA0121"));
                    b.append("\"");
                    b.append(option.getDefault());
                    b.append("\".");
                }

            } else if (option.isFlag()) {
                // Flags with no enumeration always advertise "true" and "false" with default
                // "false", whatever option.getDefault() returns.
                b.append(PREFIX_STRING);
                b.append(WSACore.getMsgString("J2EE WSA0034"));
                b.append("\"true\", \"false\".");
                b.append(PREFIX_STRING);
                b.append(WSACore.getMsgString("J2EE WSA0121"));
                b.append("\"false\".");
            }

            b.append(lineSeparator + lineSeparator);
        } else {
            b.append(option.getName());
        }

        return b.toString();
    }

    /*
     * Find the length of the next 'word'
     */
    private static int findWordLength(String description, int index) {
        // Counts characters from index up to the next whitespace or the end of the string; for
        // example, "ab cd" at index 0 gives 2.
        int len = 0;
        while (index < description.length()
                && !Character.isWhitespace(description.charAt(index++))) {
            len++;
        }
        return len;
    }

    public static void removeWhiteSpaceAndAppend(String description,
            StringBuffer b) {
        if (description == null)
            return;

        description = Names
                .removeRepeatedCharacter(' ', description.trim());

        // The first line also starts on a fresh indented line, so the description never shares a
        // line with the option or command name.
        b.append(PREFIX_STRING);
        int index = 0;
        int count = 0;

        // Greedy wrap: a word stays on the line if count + wordLen <= 74, otherwise a new indented
        // line starts with count = wordLen. At count 70, a 6-character word gives 76 and moves
        // down. A word longer than 74 still gets its own line, unbroken.
        while (index < description.length()) {
            char c = description.charAt(index);
            if (!Character.isWhitespace(c)) {
                int wordLen = findWordLength(description, index);
                String word = description.substring(index, index + wordLen); // get the word

                if (count + wordLen <= MAX_LINE_LEN) {
                    count = count + wordLen;
                    index = index + wordLen;
                } else {
                    // Doesn't fit in this line
                    b.append(PREFIX_STRING);

                    count = wordLen;
                    index = index + wordLen;
                }
                b.append(word);
            } else if (Character.isSpaceChar(c)) {
                b.append(c);
                count++;
                index++;
            } else {
                // ignore all other unicode characters
                index++;
            }
        }
    }

    /**
     * Layout is the command name, the description, then the required and optional option sections;
     * the received section appears only for a non-null map, and mainNoSystemExit always passes
     * null.
     */
    private static void help(Mode mode, boolean showDetails, Map received) {
        StringBuffer b = new StringBuffer();
        b.append("Command: ");
        b.append(mode.getName());

        String key = mode.getDescriptionKey();
        String description = bundle.getString(key);

        if (bundleFormatted) {
            b.append(lineSeparator + description);
        } else {
            removeWhiteSpaceAndAppend(description, b);
        }

        b.append(lineSeparator + lineSeparator);
        b.append(WSACore.getMsgString("J2EE WSA0072"));
        b.append(showDetails ? ":" + lineSeparator : ": ");
        b.append(formatOptions(mode.getRequired(), showDetails));

        if (received != null) {
            b.append(WSACore.getMsgString("J2EE WSA0018"));
            b.append(showDetails ? lineSeparator : ",");
            b.append(formatOptions(received, false));
        }

        b.append(lineSeparator + WSACore.getMsgString("J2EE WSA0009"));
        b.append(showDetails ? ":" + lineSeparator : ": ");
        b.append(formatOptions(mode.getOptional(), showDetails));

        System.out.println(b.toString());
    }

    /**
     * Initializes the configured entity resolver.
     */

    public Main() {
        // initDefault runs before the resolver is fetched.
        EntityResolverUtil.initDefault();
        m_configuredEntityResolver = EntityResolverUtil
                .getConfiguredEntityResolver();

    }

    /**
     * Warnings and recoverable errors are both only reported, so parsing continues past them.
     */
    public void warning(SAXParseException exception) throws SAXException {
        AssemblerMessages.warningParseError(exception.getMessage());
    }

    public void error(SAXParseException e) throws SAXException {
        AssemblerMessages.warningParseError(e.getMessage());
    }

    /**
     * Rethrowing makes the parser stop at the first fatal error.
     */
    public void fatalError(SAXParseException exception) throws SAXException {
        throw exception;
    }

    public static final void usage(CommandLine cl) {
        StringBuffer modesBuffer = new StringBuffer();

        // Each mode not marked internal goes on its own tab-indented line, and the whole list
        // becomes the argument of message WSA0001.
        modesBuffer.append(lineSeparator + "\t");
        Modes modes = cl.getModes();
        Iterator modeNames = modes.getModeNames();

        while (modeNames.hasNext()) {
            String modeName = (String) modeNames.next();
            Mode mode = modes.getMode(modeName);

            // do not advertise internal modes
            if (!mode.isInternalUseOnly()) {
                modesBuffer.append(modeName);

                if (modeNames.hasNext()) {
                    modesBuffer.append(lineSeparator + "\t");
                }
            }
        }
        System.out.println(WSACore.getMsgString("J2EE WSA0070"));
        System.out.println(WSACore.getMsgString("J2EE WSA0002"));
        System.out.println(WSACore.getMsgString("J2EE WSA0001",
                new Object[] { modesBuffer.toString() }));
    }

    public InputSource resolveEntity(java.lang.String publicId,
            java.lang.String systemId) {
        InputSource source = null;

        try {
            // Any exception from the configured resolver, including one caused by a null resolver,
            // is swallowed and treated as unresolved.
            source = m_configuredEntityResolver
                    .resolveEntity(publicId, systemId);
        } catch (Exception e) {
        }

        // unresolved entities resolve to empty content
        if (source == null && (publicId != null || systemId != null)) {
            source = new InputSource(new java.io.StringReader(""));
        }

        return source;
    }

}
