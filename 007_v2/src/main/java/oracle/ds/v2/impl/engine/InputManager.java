package oracle.ds.v2.impl.engine;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.InputAdaptor;
import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.context.DsPropertyName;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.engine.EncodingStyleException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.service.DService;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;

/**
 * The input manager which validates the input DsMessage and invokes
 * the input adaptor
 */
public class InputManager implements AdaptorExceptionConstants
{

  /**
   * Validates the incoming message and invokes the input adaptor
   *
   * @param mgrExecCtx      Manager execution context
   *
   * @exception DsEngineException  If exception occurs with the engine
   * @exception AdaptorException  If exception occurs with an adaptor
   * @exception DsMessageException  If the incoming message fails validation
   */
  public static void process (ManagerExecutionContext mgrExecCtx) 
    throws DsEngineException, AdaptorException, DsMessageException
  {
    ManagerConnectionContext mgrConnCtx =
      (ManagerConnectionContext) mgrExecCtx.getConnectionContext();

    // Validates incoming DsMessage
    DsProperties dsProps = mgrExecCtx.getDsProperties();
    // Validation runs only when the property is present and parses as true; a missing or any
    // non-"true" value skips it.
    String szReqMsgValidation = dsProps.getProperty (
                                           DsPropertyName.REQUEST_MSG_VALIDATION );
    if (szReqMsgValidation != null) {
      boolean bMsgValidation = Boolean.valueOf (szReqMsgValidation).booleanValue();
      if (bMsgValidation) 
        validateIncomingMessage (mgrExecCtx);
        
    }

    // Invoke input adaptor
    InputAdaptor ia = (InputAdaptor) AdaptorManager.getAdaptorAndSetParams (
                                                  mgrExecCtx, 0);
    // Stored before process so the engine can recycle it even if the adaptor throws.
    mgrExecCtx.setInputAdaptor (ia);
    ia.process (mgrExecCtx);
  }


  /**
   * Validates the incoming message
   * Delegate to the DsMessage validate method
   *
   * @param execCtx             Execution context
   *
   * @exception DsMessageException  If the incoming message fails validation
   * @exception AdaptorException  If the input message definition cannot be obtained
   */
  private static void  validateIncomingMessage (ExecutionContext execCtx) 
    throws DsMessageException, AdaptorException 
  {
    DsMessage dsMsgIn = execCtx.getInMessage();
    DService dService = execCtx.getDService();
    String szOperationName = execCtx.getOperationName();
    WsdlMessage inMsgDefinition = null;
    
    try 
    {
      // Either a WSDL lookup failure or a service failure is reported as adaptor error 5009.
      inMsgDefinition = dService.getInterface().getWsdlPortType().
        getWsdlOperation(szOperationName).getInputMessage();
    }
    catch (WsdlException wsdle) 
    {
      throw new AdaptorException(ERR_ADAPTOR_INTERNAL, wsdle);
    }
    catch (DServiceException dse) {
      throw new AdaptorException(ERR_ADAPTOR_INTERNAL, dse);
    }

    try 
    {
      // Validation first tries one encoding style for the whole message; if that style is rejected
      // it retries with one style per part.
      String szRequestEncodingStyleUri = execCtx.getExpectedEncodingStyleForRequestMessage();
      dsMsgIn.validate (inMsgDefinition, szRequestEncodingStyleUri, execCtx.getXMLJavaMappingRegistry()); 
    }
    catch (EncodingStyleException ese) 
    {
      String szRequestEncodingStyleUris[] = execCtx.getExpectedEncodingStyleForRequestParts();
      // Any failure of this retry propagates to the caller.
      dsMsgIn.validate (inMsgDefinition, szRequestEncodingStyleUris, execCtx.getXMLJavaMappingRegistry()); 
    }
  }
}
