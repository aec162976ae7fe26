package oracle.jpub.publish;

/**
 * Publishes Java classes for SQL types. It reports the problems met on the way and goes on, so
 * that one type that cannot be handled does not stop the others.
 */
public class Publisher
{
  /**
   * One instance for the whole process, so the error count adds up across everything published.
   */
  private static final Publisher s_publisher = new Publisher();
  private int m_errors = 0;

  public static Publisher getPublisher()
  {
    return s_publisher;
  }

  public synchronized void handleException(Exception e)
  {
    m_errors++;
    // A message that is null prints as "Error: null".
    System.err.println("Error: " + e.getMessage());
  }

  public synchronized int getErrorCount()
  {
    return m_errors;
  }
}
