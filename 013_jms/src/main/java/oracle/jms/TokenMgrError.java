package oracle.jms;

/**
 * A message selector holds a character no selector token starts with.
 */
public class TokenMgrError extends Error
{
  /**
   * Unchecked Error, so callers need not declare it.
   */
  public TokenMgrError(String message) { super(message); }
}
