package oracle.oc4j.sql.config;

/**
 * A data source or connection pool configuration is invalid or could not be read or written.
 */
public class DataSourceConfigException extends Exception {
  public DataSourceConfigException(String message) {
    super(message);
  }

  /**
   * Keeps the cause, so the underlying parser or transformer failure stays visible.
   */
  public DataSourceConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
