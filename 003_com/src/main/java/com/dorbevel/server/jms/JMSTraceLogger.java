/*
 * Wraps a java.util.logging Logger named after one class's simple name. fine and finer build their
 * own LogRecord, stamping it with the full class name, so the output shows where a message came
 * from. entering, exiting and throwing hand off to the Logger's own tracing methods.
 */
package com.dorbevel.server.jms;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Trace logger of one class of the JMS server, under "oracle.j2ee.jms". Messages may hold {0}
 * style parameters; records carry the class and method they come from.
 */
public class JMSTraceLogger {
    private final Logger m_logger;
    private final String m_className;

    public JMSTraceLogger(Class cls) {
        m_className = cls.getName();
        // The logger name is a fixed prefix plus the simple name, e.g. a.b.JMSUtils gives prefix +
        // "JMSUtils". Two classes with one simple name share a logger.
        m_logger = TraceLogger.getLogger("oracle.j2ee.jms." + cls.getName().substring(cls.getName().lastIndexOf('.') + 1));
    }

    public boolean isLoggable(Level level) {
        return m_logger.isLoggable(level);
    }

    private void log(Level level, String msg, Object[] params, Throwable t) {
        // Checking the level first skips building a record that would be dropped.
        if (!m_logger.isLoggable(level)) return;
        LogRecord r = new LogRecord(level, msg);
        r.setSourceClassName(m_className);
        // With params null the message's {0} markers stay as written.
        r.setParameters(params);
        r.setThrown(t);
        r.setLoggerName(m_logger.getName());
        m_logger.log(r);
    }

    public void fine(String msg) { log(Level.FINE, msg, null, null); }

    public void fine(String msg, Throwable t) { log(Level.FINE, msg, null, t); }

    public void fine(String msg, Object[] params) { log(Level.FINE, msg, params, null); }

    public void fine(String msg, Object[] params, Throwable t) { log(Level.FINE, msg, params, t); }

    public void finer(String msg) { log(Level.FINER, msg, null, null); }

    public void finer(String msg, Object[] params) { log(Level.FINER, msg, params, null); }

    public void entering(String method) {
        m_logger.entering(m_className, method);
    }

    public void entering(String method, Object[] params) {
        m_logger.entering(m_className, method, params);
    }

    public void exiting(String method) {
        m_logger.exiting(m_className, method);
    }

    public void exiting(String method, Object result) {
        m_logger.exiting(m_className, method, result);
    }

    public void throwing(String method, Throwable t) {
        m_logger.throwing(m_className, method, t);
    }
}
