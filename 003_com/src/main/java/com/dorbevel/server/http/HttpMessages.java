/*
 * Wraps one bundle-backed logger with one method per HTTP-layer event. Each error method logs its
 * keyed message at its own level, passing site, application or header names as parameters, then
 * calls logException, which records the Throwable at FINER under the generic key, so stack traces
 * appear only when FINER is enabled. The info methods emit only when the logger accepts FINE,
 * although they record at INFO. internalErrorWhileTryingToInstantiateSite instead hands logging to
 * LoggingUtils and returns the String that call produces.
 */
package com.dorbevel.server.http;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.CustomerLogger;
import oracle.j2ee.util.LoggingUtils;

/**
 * <p>
 * Messages for the web layer.
 * </p>
 */
public class HttpMessages {
    /**
     * Named "oracle.j2ee.http" and bound to HttpMessageBundle, so the key constants passed below
     * resolve to that class's texts.
     */
    static private Logger m_logger = CustomerLogger.getLogger("oracle.j2ee.http",
            HttpMessageBundle.class.getName());

    public static void internalErrorWhileCommitting(Throwable t) {
        m_logger.log(Level.FINE, HttpMessageBundle.KEY_INTERNAL_ERROR_WHILE_COMMITTING);
        logException(t);
    }

    public static void internalErrorWhileTryingToInstantiate(Exception t) {
        // Only the exception message fills {0}; the Throwable itself is passed to logException.
        m_logger.log(Level.SEVERE, HttpMessageBundle.KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_1, t.getMessage());
        logException(t);
    }

    public static void internalErrorWhileTryingToInstantiate(String sitename, String application, Throwable t) {
        // The argument order follows the template's placeholders: application is {0}, sitename is
        // {1} and the message is {2}.
        m_logger.log(Level.SEVERE, HttpMessageBundle.KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_2, new Object[] {
                application, sitename, t.getMessage() });
        logException(t);
    }

    public static void internalErrorWhileTryingToInstantiateDefault(String sitename, Throwable t) {
        m_logger.log(Level.SEVERE, HttpMessageBundle.KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_DEFAULT, sitename);
        logException(t);
    }

    public static void errorUpdatingConfig(String sitename, Throwable t) {
        m_logger.log(Level.SEVERE, HttpMessageBundle.KEY_ERROR_UPDATING_SITE_CONFIG, sitename);
        logException(t);
    }

    public static void internalErrorWithHeaderInfo(String header, Throwable t) {
        m_logger.log(Level.FINE, HttpMessageBundle.KEY_INTERNAL_ERROR_WITH_HEADER, header);
        logException(t);

    }

    public static void internalError(Throwable t) {
        m_logger.log(Level.FINE, HttpMessageBundle.KEY_INTERNAL_ERROR);
        logException(t);
    }

    /**
     * Attaches the Throwable to a FINER record, so its stack trace sits below the FINE, WARNING or
     * SEVERE line that precedes it.
     */
    public static void logException(Throwable t) {
        m_logger.log(Level.FINER, HttpMessageBundle.KEY_HTTP_EXCEPTION, t);
    }

    public static void warningApplicationTldCacheBuildFailure(String appName, Throwable t) {
        m_logger.log(Level.WARNING, HttpMessageBundle.KEY_APPLICATION_TLDCACHE_FAILURE, appName);
        logException(t);
    }

    public static String internalErrorWhileTryingToInstantiateSite(String siteName, String siteFile, Throwable t) {
        return LoggingUtils.logAndReturnMessage(m_logger, Level.SEVERE,
                HttpMessageBundle.KEY_INTERNAL_ERROR_WHILE_INSTANTIATING_SITE, new Object[] { siteName, siteFile,
                        t.getMessage() });
    }

    static Logger getLogger() {
        return m_logger;
    }

    private static boolean isLoggable(Level level) {
        return m_logger.isLoggable(level);
    }

    public static void infoListenerInitialized(int port) {
        // The FINE check gates an INFO record, so these start-up messages are skipped unless the
        // logger is set to FINE or finer.
        if (isLoggable(Level.FINE)) {
            m_logger.log(Level.INFO, HttpMessageBundle.KEY_INFO_LISTENER_INITIALIZED, Integer.toString(port));
        }
    }

    public static void infoHttpSiteStarting(String siteName) {
        if (isLoggable(Level.FINE)) {
            m_logger.log(Level.INFO, HttpMessageBundle.KEY_INFO_SITE_STARTING, siteName);
        }
    }

    public static void infoHttpSiteStarted(String siteName) {
        if (isLoggable(Level.FINE)) {
            m_logger.log(Level.INFO, HttpMessageBundle.KEY_INFO_SITE_STARTED, siteName);
        }
    }

    public static void infoWebAppStarting(String httpApplicationName) {
        if (isLoggable(Level.FINE)) {
            m_logger.log(Level.INFO, HttpMessageBundle.KEY_INFO_HTTP_APP_STARTING, httpApplicationName);
        }
    }

    public static void infoWebAppStarted(String httpApplicationName) {
        if (isLoggable(Level.FINE)) {
            m_logger.log(Level.INFO, HttpMessageBundle.KEY_INFO_HTTP_APP_STARTED, httpApplicationName);
        }
    }

}
