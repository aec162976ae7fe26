package oracle.ds.v2.impl.engine;

import oracle.ds.v2.DsException;
import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.ExecutionAdaptor;
import oracle.ds.v2.adaptor.InputAdaptor;
import oracle.ds.v2.adaptor.OutputAdaptor;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.engine.DsEngineExceptionConstants;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.system.event.LogEventPublisher;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

/**
 * The engine manager which executes a DsRequest by 
 * invoking a chain of adaptors (input, execution, output)
 */
public class ExecutionManager implements DsEngineExceptionConstants
{
  private static Logger ms_logger =  LoggerFactory.getInstance(ExecutionManager.class.getName()); 

  /**
   * Executes an operation by invoking an input adaptor, an execution adaptor,
   * then an output adaptor.
   *
   * @param mgrConnCtx          Connection context
   * @param dService            DS service the request is for
   * @param szOperationName     Name of the operation
   * @param dsReq               Incoming DS request message
   * @param dsProps             DsProperties object associated with the request
   * @param szSessionId         Session ID, if any
   *
   * @return DS response message
   *
   * @exception DsEngineException  If exception occurs with the engine
   * @exception AdaptorException  If exception occurs with an adaptor
   */
  public static DsMessage execute (ManagerConnectionContext mgrConnCtx,
                                   EngineDService dService, String szOperationName, 
                                   DsMessage dsReq, DsProperties dsProps, 
                                   String szSessionId) 
    throws DsEngineException, AdaptorException
  {
    // Empty input and output names are passed rather than null, so the context always holds
    // non-null names on this path.
    return execute ( mgrConnCtx, dService, szOperationName, "", "", dsReq, dsProps, szSessionId);
  }
  
  /**
   * Executes an operation by invoking an input adaptor, an execution adaptor,
   * then an output adaptor.
   *
   * @param mgrConnCtx          Connection context
   * @param dService            DS service the request is for
   * @param szOperationName     Name of the operation
   * @param szInputName         Input name of the operation
   * @param szOutputName        Output name of the operation
   * @param dsReq               Incoming DS request message
   * @param dsProps             DsProperties object associated with the request
   * @param szSessionId         Session ID, if any
   *
   * @return DS response message
   *
   * @exception DsEngineException  If exception occurs with the engine
   * @exception AdaptorException  If exception occurs with an adaptor
   */
  public static DsMessage execute (ManagerConnectionContext mgrConnCtx,
                                   EngineDService dService, String szOperationName, 
                                   String szInputName, String szOutputName,
                                   DsMessage dsReq, DsProperties dsProps, 
                                   String szSessionId) 
    throws DsEngineException, AdaptorException
  {
    ms_logger.info ("Starting execution of operation <" + szOperationName + ">" +
                                    " with session <" + szSessionId + "> ...");
    DefaultManagerExecutionContext mgrExecCtx =
      new DefaultManagerExecutionContext (
                                 mgrConnCtx, dService, 
                                 szOperationName, szInputName, szOutputName,
                               dsReq, dsProps, szSessionId);
    
    // Stays null unless every stage returns normally; the method then returns whatever the output
    // stage left as the out message, which may itself be null.
    DsMessage dsResp = null;
    // Never assigned, so logException always receives null here.
    LogEventPublisher lep = null;

    // A failure in any stage skips the rest of the chain, but the finally block in doExecute still
    // closes and recycles whatever adaptors were set.
    try{
      doExecute (mgrExecCtx);
      ms_logger.info ("Execution of operation <" + szOperationName + ">" +
                                      " with session <" + szSessionId + ">" +
                                      " DONE");
      dsResp = mgrExecCtx.getOutMessage();
    }
    catch (DsEngineException e)
    {
      logException (lep, e);
      throw e;
    }
    catch (DsMessageException e)
    {
      logException (lep, e);
      // Message validation failures are wrapped as engine code 1008, so callers only see
      // DsEngineException or AdaptorException.
      throw new DsEngineException (ERR_INVALID_MESSAGE, e);
    }
    catch (AdaptorException ae)
    {
      logException (lep, ae);
      throw ae;
    }

    return dsResp;
  }

  // Request failure logging is not performed.
  private static void logException (LogEventPublisher lep, DsException e) {
  }


  /**
   * Executes an operation by actually invoking an input adaptor, an execution adaptor,
   * then an output adaptor.
   *
   * @param mgrExecCtx          Manager execution context
   *
   * @exception DsEngineException  If exception occurs with the engine
   * @exception AdaptorException  If exception occurs with an adaptor
   */
  private static void doExecute (DefaultManagerExecutionContext mgrExecCtx) 
    throws DsEngineException, AdaptorException, DsMessageException
  {
    try
    {
      // These getter results are discarded; the calls have no effect on the chain unless the
      // getters themselves have side effects.
      mgrExecCtx.getDService();
      mgrExecCtx.getOperationName();
      mgrExecCtx.getExecutionID (); 

      DsMessage dsReqOrg = mgrExecCtx.getOriginalMessage();
      DsMessage dsReq = dsReqOrg;

        // Invoke input adaptor
        mgrExecCtx.setInMessage (dsReq);
        InputManager.process (mgrExecCtx);

        // Invoke execution adaptor
        mgrExecCtx.setInMessage (mgrExecCtx.getOutMessage());
        // Clearing the out message ensures a stage that writes nothing leaves null, not the
        // previous stage's output.
        mgrExecCtx.setOutMessage (null);
        process (mgrExecCtx);

        // Invoke output adaptor
        mgrExecCtx.setInMessage (mgrExecCtx.getOutMessage());
        mgrExecCtx.setOutMessage (null);
        OutputManager.process (mgrExecCtx);
    }
    finally
    {
      // Cleanup runs even when a stage throws; adaptors never obtained are still null here and are
      // passed to recycle as null.
      Object objProtocolRsrc = mgrExecCtx.getProtocolAdaptorResource();

      ProtocolAdaptor pa = mgrExecCtx.getProtocolAdaptor();
      // The protocol adaptor is only set when ProtocolManager obtained one, so it may be absent;
      // close is skipped then, but recycle still runs.
      if (pa != null)
      {
        pa.close (objProtocolRsrc);
      }
      AdaptorManager.recycle (pa);
      
      InputAdaptor ia = mgrExecCtx.getInputAdaptor();      
      AdaptorManager.recycle (ia);
      
      ExecutionAdaptor ea = mgrExecCtx.getExecutionAdaptor();
      AdaptorManager.recycle (ea);
      
      OutputAdaptor oa = mgrExecCtx.getOutputAdaptor();
      AdaptorManager.recycle (oa);
    }
  }


  /**
   * Invokes execution adaptor
   *
   * @param mgrExecCtx          Manager execution context
   *
   * @exception DsEngineException  If exception occurs with the engine
   * @exception AdaptorException  If exception occurs with an adaptor
   */
  private static void process (DefaultManagerExecutionContext mgrExecCtx) 
    throws DsEngineException, AdaptorException
  {      
    // Slot 1 selects the execution adaptor; input uses 0, protocol 2 and output 3.
    ExecutionAdaptor ea = (ExecutionAdaptor) AdaptorManager.getAdaptorAndSetParams (
                            mgrExecCtx, 1 );
    // Stored before process so the finally block in doExecute can recycle it even if process
    // throws.
    mgrExecCtx.setExecutionAdaptor (ea);

    ea.process (mgrExecCtx, mgrExecCtx);
  }


  /**
   * Cache lookup for a request; no cache lookup is performed.
   *
   * @return null
   */
  private static DsMessage processCacheGet (  )
  {
    // Always returns null, so every request is executed in full.
    return null;
  }


  /**
   * Cache update for a request; no cache update is performed.
   *
   * @param mgrExecCtx    Manager execution context
   */
  private static void processCachePut (ManagerExecutionContext mgrExecCtx) 
  {
    return;
  }

}
