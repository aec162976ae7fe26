package oracle.ds.v2.impl.engine;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.engine.DsEngineException;

/**
 * The protocol manager which handles invoking the protocol adaptor
 */
public class ProtocolManager
{

  /**
   * Invokes protocol adaptor
   *
   * @param mgrExecCtx            Manager execution context
   *
   * @exception DsEngineException  If exception occurs with the engine
   * @exception AdaptorException  If exception occurs with an adaptor
   */
  public static void process (ManagerExecutionContext mgrExecCtx) throws DsEngineException, AdaptorException
  {
    ManagerConnectionContext mgrConnCtx =
      (ManagerConnectionContext) mgrExecCtx.getConnectionContext();

    // Invoke protocol adaptor
    ProtocolAdaptor pa = (ProtocolAdaptor) AdaptorManager.getAdaptorAndSetParams(
                            mgrExecCtx, 2);

    // A null result means this request has no protocol stage; it is skipped and nothing is
    // recorded in the context.
    if (pa != null)
    { 
      mgrExecCtx.setProtocolAdaptor (pa);
      pa.process(mgrExecCtx);
    }

  }

}
