package oracle.ds.v2.adaptor;

import oracle.ds.v2.context.DsProperties;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.DService;

/**
 * This interface defines the callback interface for execution adaptors.
 *
 */
public interface ExecutionAdaptorCallbackContext {
    /**
     * This method is used to call DsEngine to execute a DService.
     * @param dserv the DService to be executed
     * @param operation the operation name
     * @param request the request message
     * @param props the properties object
     * @param szSessionId the session id
     * @return the response message of the DService.
     * @throws DsEngineException available to the adaptors
     * @throws AdaptorException if a general error occurs
     */
    DsMessage executeService(DService dserv, String operation, DsMessage request,
                             DsProperties props, String szSessionId)
        throws DsEngineException, AdaptorException;

    /**
     * This method is used to call the DsEngine to execute a protocol adaptor.
     * @param aec the execution context that contains the request message.
     * @throws DsEngineException available to the adaptors
     * @throws AdaptorException if a general error occurs
     */
    void executeProtocolAdaptor(ExecutionContext aec)
        throws DsEngineException, AdaptorException;
}
