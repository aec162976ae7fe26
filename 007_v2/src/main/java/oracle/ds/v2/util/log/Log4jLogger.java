package oracle.ds.v2.util.log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

/**
 *  This is implementation of methods for logger implementing Logger interface
 *  
 */
public class Log4jLogger implements Logger {
    private Category m_cat = null;
    
    Log4jLogger(String szClassName) {
        // Category.getInstance returns the category registered under this class name, so loggers
        // for the same class share one category.
        m_cat = Category.getInstance(szClassName);
        if (m_cat == null)
            throw new Error(
                "Log4jLogger fatal error in creating category of Log4j"
            );
    } // end of Log4jLogger
    
    public void debug(Object objMsg) {
        m_cat.debug(objMsg);
    } // end of debug(Object)
    
    public void debug(Object objMsg, Throwable t) {
        m_cat.debug(objMsg, t);
    } // end of debug(Object, Throwable)
    
    public void info(Object objMsg) {
        m_cat.info(objMsg);
    } // end of info(Object)
    
    public void warn(Object objMsg) {
        m_cat.warn(objMsg);
    } // end of warn(Object)
    
    public void error(Object objMsg) {
        m_cat.error(objMsg);
    } // end of error(Object)
    
    public void error(Object objMsg, Throwable t) {
        m_cat.error(objMsg, t);
    } // end of error(Object, Throwable)
    
    public void fatal(Object objMsg) {
        m_cat.fatal(objMsg);
    } // end of fatal(Object)
    
    public void fatal(Object objMsg, Throwable t) {
        m_cat.fatal(objMsg, t);
    } // end of fatal(Object, Throwable)
    
    public void assert_(boolean bCond, String szMsg) {
        m_cat.assertLog(bCond, szMsg);
    } // end of assert_
    
    public boolean isDebugEnabled() {
        return m_cat.isDebugEnabled();
    } // end of isDebugEnabled
    
    public boolean isInfoEnabled() {
        return m_cat.isInfoEnabled();
    } // end of isInfoEnabled
    
    /**
     * Counter to track the number of init being called
     * to prevent the double initialization.
     */
    private static int ms_iInitCounter = 0;
    
    /**
     * This method is to initialize a log4j logging
     */
    public void init() {
        String szLog4jConfig = DsLoggerProperties.getProperty(
            DsLoggerProperties.LOG4J_CONFIG_FILE_KEY
        );
        
        Properties props = new Properties();
        InputStream is = null;
        
        try {
            // A null config path from DsLoggerProperties makes the resource lookup fail, which
            // lands in the console fallback below.
            ClassLoader cl = (log4jLoggerClass == null ? (log4jLoggerClass = loadClass("oracle.ds.v2.util.log.Log4jLogger"))
                : log4jLoggerClass)
                .getClassLoader();
            is = cl.getResourceAsStream(szLog4jConfig);
            props.load(is);
        } catch (Exception e) {
            // Fall back to a console appender at ERROR level
            System.out.println(
                "Error in loading property file " + 
                szLog4jConfig + ". Use FATAL debug level"
            );
            // The fallback logs ERROR and above to the console, whatever its printed message says
            // about FATAL.
            props.setProperty("log4j.rootCategory", "ERROR, A1");
            
            props.setProperty(
                "log4j.appender.A1", 
                "org.apache.log4j.ConsoleAppender"
            );
            
            props.setProperty(
                "log4j.appender.A1.layout",
                "org.apache.log4j.PatternLayout"
            );
            
            props.setProperty(
                "log4j.appender.A1.layout.ConversionPattern",
                "%-4r [%t] %-5p %c %x - %m%n"
            );
        }
        
        //
        // Check to see if any other initialization has been
        // done. If so, throw exception. If init being called
        // twice, there is something wrong in program logic
        //
        ms_iInitCounter++;
        // The counter is static, so a second init on any Log4jLogger instance throws, even one
        // built for another class.
        if (ms_iInitCounter > 1) {
            throw new Error("init being called twice");
        }
        
        try {
            // If the configured properties are rejected, log4j falls back to its basic console
            // setup instead of failing.
            PropertyConfigurator.configure(props);
        } catch (Exception e) {
            BasicConfigurator.configure();
        } finally {
            try {
                // The stream is closed only after configuration, so a close failure raises an
                // Error even when configuration succeeded.
                if (is != null) is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace(System.err);
                throw new Error(
                    getClass().getName() + " error in close input stream"
                );
            }
        }
    } // end of init
    
    /**
     * Loads a class, turning ClassNotFoundException into NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /*
     * Cached Class References
     */
    static Class log4jLoggerClass;
    
} // end of class Log4jLogger
