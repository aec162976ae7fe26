package oracle.oc4j.sql;

/**
 * A data source could not be created, changed, removed or used.
 */
public class DataSourceException extends Exception {
  public DataSourceException(String message) {
    super(message);
  }

  /**
   * Keeps the underlying failure, such as a reflection or SQL error, as the cause.
   */
  public DataSourceException(String message, Throwable cause) {
    super(message, cause);
  }
}
