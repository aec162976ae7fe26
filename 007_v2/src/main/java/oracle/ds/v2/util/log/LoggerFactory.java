package oracle.ds.v2.util.log;

import java.util.Properties;

/**
 * This class is a factory responsible for creating the 
 * requested type of logger. The default is 'simple' logger.
 * The number of logger is determine by the type of the 
 * logger supported.
 *  
 */
public class LoggerFactory {
    /**
     * Shared by all callers and not synchronized, so concurrent first calls could each run init
     * and hit its twice-called Error.
     */
    private static boolean ms_bLoggerConfigured = false;
    private static Properties ms_props = null;
    private static Properties ms_props_default = new Properties();
    
    /**
     * Create a instance of appropriate type of logger.
     *
     * @param szClassName -- name of class to associate with the logger
     */
    public static Logger getInstance(String szClassName) {
        Logger logger = null;
        
        String szLoggerType = 
            DsLoggerProperties.getProperty(DsLoggerProperties.LOGGER_TYPE);
        // Any logger type other than "log4j", including a missing one, yields a SimpleLogger.
        if (DsLoggerProperties.LOGGER_LOG4J_TYPE.equals(szLoggerType))
            logger = new Log4jLogger(szClassName);
        else
            logger = new SimpleLogger(szClassName);
        
        // only the first logger created configures the logging system
        if (ms_bLoggerConfigured == false) {
            ms_bLoggerConfigured = true;
            // Only the first logger runs init; later loggers rely on the static state that call
            // set up.
            logger.init();
        }
        
        return logger;
    } // end of getInstance
    
} // end of LoggerFactory
