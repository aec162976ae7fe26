package oracle.j2ee.ws.tools.wsa.cli;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

/**
 * The assembler's command line: the modes and options it knows come from the command-line.xml
 * resource next to this class (an options section and a modes section); parse reads "-mode -option value ..." into option values.
 */
public class CommandLine {
    public static final String CONFIG = "command-line.xml";

    private final Options m_options;
    private final Modes m_modes;
    private Mode m_lastModeParsed;

    public CommandLine() throws XSLException {
        XMLElement root;
        try (InputStream in = CommandLine.class.getResourceAsStream(CONFIG)) {
            // getResourceAsStream returns null when command-line.xml is not beside this class;
            // this is reported with the same message as a parse failure.
            if (in == null) throw new XSLException(WSACore.getMsgString("J2EE WSA0110", new Object[] {CONFIG}));
            DOMParser parser = new DOMParser();
            parser.parse(in);
            root = (XMLElement) parser.getDocument().getDocumentElement();
        } catch (IOException | org.xml.sax.SAXException e) {
            throw new XSLException(WSACore.getMsgString("J2EE WSA0110", new Object[] {CONFIG}), e);
        }
        m_options = new Options(section(root, "options"));
        // Built after m_options because each mode is constructed against the global option set.
        m_modes = new Modes(section(root, "modes"), m_options);
    }

    /** The named section of the configuration (global options, or modes); the whole document when it has none. */
    private static XMLElement section(XMLElement root, String name) {
        org.w3c.dom.NodeList nl = root.getElementsByTagName(name);
        // Falling back to the root lets a file with no sections supply both options and modes.
        return nl.getLength() > 0 ? (XMLElement) nl.item(0) : root;
    }

    public Options getOptions() { return m_options; }
    public Modes getModes() { return m_modes; }
    public Mode getLastModeParsed() { return m_lastModeParsed; }

    /** The first argument names the mode ("help" when there is none); the rest are its options, checked against it unless help is asked for. */
    public Map parse(String[] args) throws CommandLineException {
        String modeName = args.length == 0 ? "help" : args[0];
        // The mode may be written with or without a leading dash: "-help" and "help" are the same.
        if (modeName.startsWith("-")) modeName = modeName.substring(1);
        Mode mode = m_modes.getMode(modeName);
        if (mode == null)
            throw new CommandLineException(WSACore.getMsgString("J2EE WSA0022", new Object[] {modeName}), CommandLineException.INVALID_MODE);
        // Recorded before the options are parsed, so a caller catching a later exception can still
        // tell which mode was asked for.
        m_lastModeParsed = mode;
        // Everything after the mode name; empty when there are no arguments or only the mode.
        String[] rest = new String[Math.max(0, args.length - 1)];
        System.arraycopy(args, args.length - rest.length, rest, 0, rest.length);
        Map options = m_options.parse(rest);
        Option help = (Option) options.get("help");
        // Asking for help skips the mode's checks, so "-mode -help true" passes with nothing else
        // given.
        if (help == null || !"true".equalsIgnoreCase(help.getValue())) mode.validate(options);
        // Runs after validate, so the checks see only what the user supplied.
        mode.addDefaultOptions(options);
        return options;
    }
}
