package sqlj.translator;

/** Thrown when a translator component cannot start, e.g. because a needed runtime class is absent. */
public class SqljInitializationError extends Error
{
  /**
   * An Error, so handlers that catch only Exception let it pass.
   */
  public SqljInitializationError(String message)
  {
    super(message);
  }
}
