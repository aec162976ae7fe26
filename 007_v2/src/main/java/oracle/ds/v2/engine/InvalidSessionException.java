package oracle.ds.v2.engine;

/**
 * An exception thrown when an invalid session id is referenced
 */
public class InvalidSessionException
       extends DsEngineException implements DsEngineExceptionConstants
{
  public InvalidSessionException()
  {
  }

  public InvalidSessionException( String szSessionID )
  {
    // Message 1000 places the session id into its {0} slot.
    super( ERR_INVALID_SESSION, szSessionID );
  }
}
