package oracle.ds.v2.util.log;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * This is implementation of methods for logger implementing Logger interface
 *  
 */
public class SimpleLogger implements Logger, java.io.Serializable {
    private PrintStream m_psOut = null;

    /**
     * Default prefix used when no class name is given, so each line starts with ": ".
     */
    private String m_szId = ": ";

    /*
     * There are 6 debugging levels in order of the severity
     * of the error being debugged.
     */
    private static int m_iDebugLevel = 0;

    /**
     * Creates a logger writing to System.err. The debug level is
     * obtained when init() is called.
     */
    public SimpleLogger() {
        m_psOut = System.err;
    }

    /**
     * This constructor takes the name of the class using the
     * SimpleLogger, created by the oracle.ds.v2.util.log.LoggerFactory.
     */
    public SimpleLogger(String szClassName) {
        m_szId = szClassName + ": ";
        m_psOut = System.err;
    }

    public void debug(Object objMsg) {
        if (m_iDebugLevel >= DsLoggerProperties.I_DEBUG_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
        }
    } //end of debug

    public void debug(Object objMsg, Throwable t) {
        if (m_iDebugLevel >= DsLoggerProperties.I_DEBUG_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
            t.printStackTrace(m_psOut);
            m_psOut.flush();
        }
    } // end of debug

    public void info(Object objMsg) {
        if (m_iDebugLevel >= DsLoggerProperties.I_INFO_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
        }
    } // end of info

    public void warn(Object objMsg) {
        if (m_iDebugLevel >= DsLoggerProperties.I_WARN_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
        }
    } // end of warn

    public void error(Object objMsg) {
        if (m_iDebugLevel >= DsLoggerProperties.I_ERROR_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
        }
    } // end of error

    public void error(Object objMsg, Throwable t) {
        if (m_iDebugLevel >= DsLoggerProperties.I_ERROR_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
            t.printStackTrace(m_psOut);
            m_psOut.flush();
        }
    } // end of error

    public void fatal(Object objMsg) {
        // The fatal level is 0 and the level never drops below it after init, so this branch
        // always runs and always throws.
        if (m_iDebugLevel >= DsLoggerProperties.I_FATAL_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
            Throwable t = new Throwable();
            t.printStackTrace(m_psOut);
            m_psOut.flush();
            // Throws after printing, so a fatal call never returns to the caller.
            throw new Error(objMsg.toString());
        }
    } // end of fatal

    public void fatal(Object objMsg, Throwable t) {
        if (m_iDebugLevel >= DsLoggerProperties.I_FATAL_LEVEL) {
            printlnWithFlush(m_psOut, objMsg.toString());
            t.printStackTrace(m_psOut);
            m_psOut.flush();
            throw new Error(objMsg.toString());
        }
    }

    public void assert_(boolean bCond, String szMsg) {
        // Assertions are checked only at level 2 or above; below that a false condition passes
        // silently.
        if (m_iDebugLevel >= DsLoggerProperties.I_ASSERT_LEVEL) {
            if (bCond == false) {
                printlnWithFlush(
                    m_psOut,
                    "Assertion failed due to " + szMsg);
                Throwable t = new Throwable();
                t.printStackTrace(m_psOut);
                m_psOut.flush();
                throw new Error(szMsg);

            } // end if false
        } // end if assert is enable

        return;
    } // end of assert

    public boolean isDebugEnabled() {
        return (m_iDebugLevel >= DsLoggerProperties.I_DEBUG_LEVEL);
    }
    
    public boolean isInfoEnabled() {
        return (m_iDebugLevel >= DsLoggerProperties.I_INFO_LEVEL);
    }

    private static int ms_iInitCounter = 0;

    private static ElapsedTimeFormat ms_etf = null;

    /**
     * The initialization is defered till this method is called. Most likely this
     * would be by the oracle.ds.v2.util.log.LoggerFactory. The debug level is
     * obtained at this point.
     */
    public void init() {
        // Static counter: init may run once across all SimpleLogger instances, and a second call
        // throws.
        ms_iInitCounter++;
        if (ms_iInitCounter > 1) {
            throw new Error("init being called twice");
        }

        // Sets the time base for elapsed times; printing before init fails because this field is
        // still null.
        ms_etf = new ElapsedTimeFormat();

        try {
            // A missing key gives null, and parseInt then throws, so the level falls back to debug
            // (5).
            m_iDebugLevel =
                Integer.parseInt(
                    DsLoggerProperties.getProperty(
                        DsLoggerProperties.LOGGER_DEBUG_LEVEL));
        } catch (Exception e) {
            // if LOGGER_DEBUG_LEVEL property is missing or invalid then set it to 5(ie., debug) here
            m_iDebugLevel = DsLoggerProperties.I_DEBUG_LEVEL;
        }
        // Valid levels are 0 to 5; any other number, e.g. 9 or -1, is reduced to fatal (0).
        if (m_iDebugLevel < 0 || m_iDebugLevel > 5) {
            // if the debug level set is out of range then set the value to 0(ie., fatal)
            m_iDebugLevel = DsLoggerProperties.I_FATAL_LEVEL;
        }
    } // end of init

    private void printWithFlush(PrintStream ps, String szOut) {
        ms_etf.printElapsedTime(ps);
        ps.print(m_szId);
        ps.print(szOut);
        ps.flush();
    } // end of printWithFlush

    private void printlnWithFlush(PrintStream ps, String szOut) {
        // Each line reads "[elapsed ms] id message", e.g. "[42] MyClass: started".
        ms_etf.printElapsedTime(ps);
        ps.print(m_szId);
        ps.println(szOut);
        ps.flush();
    } // end of printlnWithFlush

} // end of class SimpleLogger
