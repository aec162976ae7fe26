// Stand-in for the diagnostic logging library's LogManager: holds the logging properties
// the writers are set up with; the records themselves go through java.util.logging.
package oracle.core.ojdl;

import java.util.Properties;

public class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private final Properties props = new Properties();

    public static LogManager getLogManager() {
        return INSTANCE;
    }

    public synchronized void init(Properties p) throws LogManagerInitException {
        if (p == null)
            throw new LogManagerInitException("no logging properties");
        props.putAll(p);
    }

    public synchronized String getProperty(String name) {
        return props.getProperty(name);
    }
}
