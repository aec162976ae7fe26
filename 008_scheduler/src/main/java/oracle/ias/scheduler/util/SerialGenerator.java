package oracle.ias.scheduler.util;

/**
 * Synchronized serial number generator for unique numbering
 *
 */
public class SerialGenerator
{
    /**
     * Static instance of serial generator
     *
     */
    static SerialGenerator s_instance = new SerialGenerator();

    /**
     * Running current serial number
     *
     */
    long m_serial = 0;

    /**
     * Returns the serial number generator
     *
     */
    public static SerialGenerator getInstance()
    {
        // All callers share this one instance, so numbers are unique across the JVM's class
        // loader.
        return s_instance;
    }

    /**
     * Returns unique number
     *
     * @return a <code>long</code> with the next unique number; wraps if it overflows
     */
    public synchronized long next()
    {
        // Synchronization keeps concurrent callers from receiving the same number; the sequence
        // starts at 0 and returns the value before incrementing.
        return m_serial++;
    }
}
