// Stand-in for the diagnostic logging library's LoggingConfigurationException.
package oracle.core.ojdl.logging;

public class LoggingConfigurationException extends Exception {
    public LoggingConfigurationException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
