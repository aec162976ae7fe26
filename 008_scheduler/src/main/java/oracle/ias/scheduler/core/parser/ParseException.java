package oracle.ias.scheduler.core.parser;

/**
 * Exception thrown by <code>RecurParser</code> when it encounters a recognition error.
 *
 */
public class ParseException extends RuntimeException
{
  // Parse offset.
  int m_offset;

  /**
   * Constructor.
   *
   * @param msg Error message.
   */
  public ParseException(String msg /*NLS*/)
  {
    super(msg);
    // The single-argument form reports offset 0, so callers cannot tell an error at the start from
    // one with no known position.
    m_offset = 0;
  }

  /**
   * Constructor.
   *
   * @param msg Error message.
   * @param offset Parse offset.
   */
  public ParseException(String msg /*NLS*/,
    int offset)
  {
    super(msg);
    // Offset into the expression where recognition failed, as reported by the caller.
    m_offset = offset;
  }

  /**
   * Return the parse offset.
   *
   * @return Parse offset.
   */
  public int getOffset()
  {
    return m_offset;
  }
}
