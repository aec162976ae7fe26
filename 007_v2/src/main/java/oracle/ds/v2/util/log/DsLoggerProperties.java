package oracle.ds.v2.util.log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The main use of the class is to
 * accept the configuration of the logger specified in
 * the config file "oracle/ds/v2/config/dsv2log.config".
 *  
 */
class DsLoggerProperties {
    /**
     * Null until the first getProperty call, which fills it through init; every later call reuses
     * the same table.
     */
    private static Properties m_properties = null;
    public static final String DSV2_LOG_CONFIG_FILE =
        "oracle/ds/v2/config/dsv2log.config";
    public static final String LOGGER_TYPE =
        "oracle.ds.v2.logger.type";
    public static final String LOG4J_CONFIG_FILE_KEY =
        "oracle.ds.v2.log4j.config";
    public static final String LOGGER_SIMPLE_TYPE = "simple";
    public static final String LOGGER_LOG4J_TYPE = "log4j";
    public static final String LOGGER_DEBUG_LEVEL =
        "oracle.ds.v2.logger.debugLevel";

    /*
     * There are 6 baseline debugging levels in order of the severity
     * of the error being debugged.
     * 
     * Their priority values are given below. These are the values which will be kept
     * at oracle.ds.v2.logger.debugLevel and defined in the config file.
     */
    public static final int I_FATAL_LEVEL = 0;
    public static final int I_ERROR_LEVEL = 1;
    public static final int I_ASSERT_LEVEL = 2;
    public static final int I_WARN_LEVEL = 3;
    public static final int I_INFO_LEVEL = 4;
    public static final int I_DEBUG_LEVEL = 5;

    /*
     * Cached Class Refereces
     */
    static Class dsLoggerPropertiesClass;

    /**
     * This method is called to load the properties
     * from the configuration file.
     */
    private static void init() {
        m_properties = new Properties();
        InputStream is = null;

        try {
            // The class reference is cached in a static field, so Class.forName runs at most once
            // per class.
            ClassLoader cl = (dsLoggerPropertiesClass == null ? (dsLoggerPropertiesClass = loadClass("oracle.ds.v2.util.log.DsLoggerProperties"))
                : dsLoggerPropertiesClass)
                .getClassLoader();
            is = cl.getResourceAsStream(DSV2_LOG_CONFIG_FILE);
            // A missing resource makes getResourceAsStream return null and load throw, which sends
            // control to the fallback below.
            m_properties.load(is);
        } catch (Exception e) { // fall back to the simple logger at ERROR level
            // The fallback sets only the logger type and debug level, so any other key, such as
            // the log4j config file, reads as null.
            m_properties.setProperty(LOGGER_TYPE,
                    LOGGER_SIMPLE_TYPE);
            m_properties.setProperty(LOGGER_DEBUG_LEVEL,
                    String.valueOf(I_ERROR_LEVEL));
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException ioe) {
                ioe.printStackTrace(System.err);
                // A failure to close the stream is treated as unrecoverable and raised as an
                // Error, not returned to the caller.
                throw new Error("Error in closing input stream in DsLoggerProperty.init()");
            }
        }

    }

    /**
     * Provide access to properties loaded from the configuration file.
     */
    public static String getProperty(String szKey) {
        // Not synchronized, so two threads calling at the same time can both run init.
        if (m_properties == null) init();

        return m_properties.getProperty(szKey);
    }

    /**
     * Loads a class, turning ClassNotFoundException into NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            // Loads through Class.forName, so a missing class surfaces as NoClassDefFoundError,
            // not a checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

} // end of class DSLoggerProperties
