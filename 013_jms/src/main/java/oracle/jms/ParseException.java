package oracle.jms;

/**
 * A message selector does not follow the selector grammar.
 */
public class ParseException extends Exception
{
  /**
   * Thrown, checked, when selector parsing fails; message optional.
   */
  public ParseException() { super(); }

  public ParseException(String message) { super(message); }
}
