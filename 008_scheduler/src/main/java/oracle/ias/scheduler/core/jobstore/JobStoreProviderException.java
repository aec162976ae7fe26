package oracle.ias.scheduler.core.jobstore;

/**
 * A failure of the job store (its database or queue), unchecked so that it passes through the
 * scheduler's public methods and rolls the container transaction back.
 */
public class JobStoreProviderException extends RuntimeException
{
  /**
   * For store failures detected without an underlying exception.
   */
  public JobStoreProviderException(String message)
  {
    super(message);
  }

  /**
   * Keeps the database or JMS exception as the cause.
   */
  public JobStoreProviderException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public JobStoreProviderException(Throwable cause)
  {
    super(cause);
  }
}
