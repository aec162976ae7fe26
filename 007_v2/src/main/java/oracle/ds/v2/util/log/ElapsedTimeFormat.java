package oracle.ds.v2.util.log;

import java.io.PrintStream;

/**
 * This class is class which print the elapsed time.
 *  
 */
public class ElapsedTimeFormat {
    protected final long m_lStartTime;

    /**
     * The constructor gets the starting time.
     */
    public ElapsedTimeFormat() {
        m_lStartTime = System.currentTimeMillis();
    }

    void printElapsedTime(PrintStream ps) {
        ps.print("[");
        // Prints milliseconds since construction, e.g. "[1250] " for a start 1.25 seconds earlier.
        ps.print((System.currentTimeMillis() - m_lStartTime));
        ps.print("] ");
    }

} // end of class ElapsedTimeFormat
