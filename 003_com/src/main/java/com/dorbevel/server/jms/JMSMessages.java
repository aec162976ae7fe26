package com.dorbevel.server.jms;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Messages of the JMS server, logged on "oracle.j2ee.jms" under their ids ("J2EE JMS2632"). The
 * text of a message is its id followed by its arguments; subclasses fix the id and arguments of
 * each message.
 */
public class JMSMessages {
    private static final Logger m_logger = Logger.getLogger("oracle.j2ee.jms");

    /** The text of a message: its id and its arguments. */
    public static String getMessage(String key, Object... args) {
        // With key "K" and args ("a", 2) the text is "K: a, 2"; null or empty args give the key
        // alone.
        StringBuffer sb = new StringBuffer(key);
        for (int i = 0; args != null && i < args.length; i++) sb.append(i == 0 ? ": " : ", ").append(args[i]);
        return sb.toString();
    }

    protected static void log(Level level, String key, Object[] args) {
        log(level, key, args, null);
    }

    protected static void log(Level level, String key, Object[] args, Throwable t) {
        // Returns before building the text when the level is off.
        if (!m_logger.isLoggable(level)) return;
        LogRecord r = new LogRecord(level, getMessage(key, args));
        r.setThrown(t);
        // The record carries this logger's name, since LogRecord does not set one.
        r.setLoggerName(m_logger.getName());
        m_logger.log(r);
    }

    /**
     * Logs the message and returns an exception of the given class (built from its String
     * constructor) with the message as text and t as cause, for the caller to throw.
     */
    protected static Throwable log(Level level, String key, Object[] args, Throwable t, Class exceptionClass) {
        // The exception is built even when the level is off and nothing was logged.
        log(level, key, args, t);
        String text = getMessage(key, args);
        Throwable ex;
        try {
            Constructor c = exceptionClass.getConstructor(new Class[] {String.class});
            ex = (Throwable) c.newInstance(new Object[] {text});
        } catch (Exception e) {
            // A class without a public String constructor, or one whose constructor fails, yields
            // a RuntimeException with the same text.
            ex = new RuntimeException(text);
        }
        // The cause is added only when the new exception has none.
        if (t != null && ex.getCause() == null) {
            try {
                ex.initCause(t);
            } catch (IllegalStateException e) {
                // the exception's constructor already fixed its cause
            }
        }
        return ex;
    }

    public static void infoDirectEnlistment() {
        // Null args leave the text as the key alone.
        log(Level.INFO, "JMS session enlisted directly in the global transaction", null);
    }

    public static void infoUpdatingSchemaVersion() {
        log(Level.INFO, "Updating the JMS server configuration to the current schema version", null);
    }

    public static void severeCannotSetState(String clientID, String connID, Throwable t) {
        log(Level.SEVERE, "Cannot set the JMS connection state of the thread", new Object[] {clientID, connID}, t);
    }

    public static void severeCannotGetState(String key, Throwable t) {
        log(Level.SEVERE, "Cannot get the JMS state of the thread", new Object[] {key}, t);
    }
}
