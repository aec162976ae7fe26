package oracle.ds.v2.impl.engine;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.OutputAdaptor;
import oracle.ds.v2.engine.DsEngineException;

/**
 * The output manager which handles invoking the output adaptor
 */
public class OutputManager
{

  /**
   * Invokes output adaptor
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

    // Slot 3 selects the output adaptor.
    OutputAdaptor oa = (OutputAdaptor) AdaptorManager.getAdaptorAndSetParams (
                                                      mgrExecCtx, 3);
    // Stored before process so the engine's cleanup can recycle it even if process throws.
    mgrExecCtx.setOutputAdaptor (oa);

    oa.process (mgrExecCtx);
  }

}
