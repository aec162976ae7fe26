package oracle.ds.v2.engine;

/**
 * An exception thrown when the style of an input or output does not match
 */
public class EncodingStyleException extends DsEngineException
{
  /**
   * Carries no message number or argument.
   */
  public EncodingStyleException()
  {
  }

  public EncodingStyleException( Exception e )
  {
    super( e );
  }
}
