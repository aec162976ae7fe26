/*
 * Holds the tool's shared logging and message-lookup state in static fields that every caller
 * uses. The logger is created lazily with its parent handlers disabled. Each handler it gets is
 * also attached to a fixed list of other message loggers, so their output goes to the same stream.
 * Messages are looked up by id in a resource bundle whose name comes from a class loaded during
 * static initialization, and the id itself is returned when no text is found.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.ws.client.ClientMessages;
import oracle.j2ee.ws.common.resources.CommonMessages;
import oracle.j2ee.ws.wsdl.ORAWSDLMessages;

public class WSACore {

    private static Logger m_logger = null;
    private static ArrayList m_dependantLoggers = null;
    private static OutputStream m_out = System.out;

    static Class assemblerMessageBundleClass;
    /**
     * Holds value of property RESOURCE_BUNDLE.
     */
    public static String RESOURCE_BUNDLE =
        ((assemblerMessageBundleClass == null) ?
            (assemblerMessageBundleClass = loadClass("oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle")) :
            assemblerMessageBundleClass).getName();

    private static boolean m_debug = false;

    /**
     * Declared after RESOURCE_BUNDLE so that static initialization has already set the bundle name
     * when this line runs.
     */
    private static ResourceBundle m_resourceBdl =
        ResourceBundle.getBundle(RESOURCE_BUNDLE);

    static {
        m_dependantLoggers = new ArrayList();
        m_dependantLoggers.add(CommonMessages.getLogger());
        m_dependantLoggers.add(ORAWSDLMessages.getLogger());
        m_dependantLoggers.add(ClientMessages.getLogger());
    }

    public WSACore() { this(null, null); }

    public WSACore(OutputStream out, String encoding) {
        // With a null stream or System.out, only the shared stream is set, and no handler is
        // added.
        setOutputStream(out);
        if (out != null && out != System.out) {
            // Every later constructor call with a non-default stream adds one more handler, so log
            // records are written to each such stream.
            if (m_logger == null)
                initLogger(out, encoding);
            else
                addLogHandler(out, encoding);
        }
    }

    public static Logger getLogger() {
        if (m_logger == null) {
            initLogger(null, null);
        }
        return m_logger;
    }

    /**
     * When out is null, the handler writes to m_out, which setOutputStream has set to System.out.
     */
    public static void initLogger(OutputStream out, String encoding) {
        if (m_logger == null) {
            setOutputStream(out);
            m_logger = AssemblerMessages.getLogger();
            m_logger.setUseParentHandlers(false);
            addLogHandler(m_out, encoding);
        }
    }

    private static void addLogHandler(OutputStream out, String encoding) {
        // The same handler instance is shared by the main logger and each dependent logger. Their
        // parent handlers are switched off, so records are not printed twice through the root
        // logger.
        LogHandler handler = new LogHandler(out, new LogFormatter());
        handler.setLevel(Level.FINEST);

        m_logger.addHandler(handler);

        for (int i = 0; i < m_dependantLoggers.size(); i++) {
            Logger logger = (Logger) m_dependantLoggers.get(i);
            logger.addHandler(handler);
            logger.setUseParentHandlers(false);
        }

        // A bad encoding does not stop setup: the handler keeps its default encoding, and the
        // error is logged and printed to the shared stream.
        if (encoding != null) {
            try {
                handler.setEncoding(encoding);
            } catch (Exception e) {
                m_logger.severe("Error setting encoding " + encoding);
                e.printStackTrace(new PrintWriter(m_out));
            }
        }
    }

    public static void logThrowable(Level level, Throwable t) {
        // This call makes sure m_logger is set before it is used. The throwable itself, and with
        // it any stack trace the formatter shows, is logged only when INFO is loggable.
        getLogger();

        if (m_logger.isLoggable(Level.INFO)) {
            m_logger.log(level, t.getMessage(), t);
        } else {
            m_logger.log(level, t.getMessage());
        }
    }

    /**
     * Any failure in the lookup, such as a missing key, falls back to returning resId itself. For
     * example, an unknown id "x.y" returns "x.y".
     */
    public static String getMsgString(String resId) {
        String msg = null;

        try {
            msg = m_resourceBdl.getString(resId);
        } catch (Exception e) {
            msg = null;
        }

        if (msg != null) {
            return msg;
        } else {
            return resId;
        }
    }

    public static String getMsgString(String resId, Object[] params) {
        if (params == null) {
            return getMsgString(resId);
        }

        String msg = null;

        try {
            // The pattern may be resId itself when the key is missing. If formatting throws, for
            // example on a malformed pattern, resId is returned instead of a partial message.
            msg = MessageFormat.format(getMsgString(resId), params);
        } catch (Exception ex) {
            msg = null;
        }

        if (msg != null) {
            return msg;
        } else {
            return resId;
        }
    }

    public static void setOutputStream(OutputStream out) {
        if (out == null)
            m_out = System.out;
        else
            m_out = out;
    }

    public static OutputStream getOutputStream() { return m_out; }

    public static void setDebug(boolean debug) { m_debug = debug; }

    public static boolean isDebug() { return m_debug; }

    /**
     * Only the main logger's handlers are removed. With the field cleared, the next getLogger or
     * initLogger call builds a new logger setup.
     */
    static void resetLogger() {
        if (m_logger != null) {
            Handler[] handlers = m_logger.getHandlers();

            for (int i = 0; i < handlers.length; i++)
                m_logger.removeHandler(handlers[i]);

            m_logger = null;
        }
    }

    public static Logger[] getAllLoggers() {
        // Index 0 holds the main logger and is null if no logger has been created yet. The
        // dependent loggers follow in the order the static block added them.
        Logger[] loggers = new Logger[1 + m_dependantLoggers.size()];

        loggers[0] = m_logger;

        for (int i = 0; i < m_dependantLoggers.size(); i++)
            loggers[i + 1] = (Logger) m_dependantLoggers.get(i);

        return loggers;
    }

    public static void setLogLevel(Level logLevel) {
        // getLogger creates the main logger if needed, so the level is never applied to a null
        // logger.
        getLogger().setLevel(logLevel);

        for (int i = 0; i < m_dependantLoggers.size(); i++) {
            Logger logger = (Logger) m_dependantLoggers.get(i);
            logger.setLevel(logLevel);
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an Error with the original as its cause, which lets
            // this call appear in a static field initializer.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
