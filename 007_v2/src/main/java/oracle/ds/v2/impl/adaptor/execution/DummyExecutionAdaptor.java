package oracle.ds.v2.impl.adaptor.execution;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.ExecutionAdaptor;
import oracle.ds.v2.adaptor.ExecutionAdaptorCallbackContext;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.impl.adaptor.DummyAdaptorParameters;

import org.w3c.dom.Element;

/**
 * Execution adaptor with no processing of its own. It hands every message straight to the protocol
 * adaptor and declares no encoding style.
 */
public class
    DummyExecutionAdaptor
    implements ExecutionAdaptor
{
    /**
     * Process the message with full callback/continuation for the server engine to perform further processing afterwards
     *
     * @param execCallbackCtx the execution callback context to trigger actions performed by the server engine
     * @param execCtx the execution context of this invocation
     * @exception oracle.ds.v2.adaptor.AdaptorException when the adaptor could not perform the operation normally
     */
    public void
        process(
            ExecutionAdaptorCallbackContext execCallbackCtx,
            ExecutionContext execCtx )
    throws  AdaptorException,
            DsEngineException
    {
        // This is the only work done. Any AdaptorException or DsEngineException raised by the
        // callback context propagates to the caller unchanged.
        execCallbackCtx.executeProtocolAdaptor( execCtx );
    }

    /**
     * Extract adaptor specific parameters for the operation request for this provider
     *
     * @param elAdaptorParams the adaptor parameters element
     * @exception oracle.ds.v2.adaptor.AdaptorException when the adaptor could not perform the operation normally
     */
    public AdaptorParameters
        parseParameters( Element elAdaptorParams )
    throws AdaptorException
    {
        // The element is not inspected, so any element, even an empty one, yields a parameters
        // object and never throws here.
        return  new DummyAdaptorParameters( elAdaptorParams );
    }

    /**
     * Get the encoding style that is expected by this adaptor for the input message that will be passed to process
     *
     * @param pAdaptorParameters the adaptor parameters from the service/operation file
     */
    public String
        getExpectedEncodingStyleForInputMessage( AdaptorParameters pAdaptorParameters )
    throws AdaptorException
    {
        // Always null. This adaptor states no expected input encoding style and ignores the
        // parameters.
        return  null;
    }

    /**
     * Get the encoding style that is expected to be returned by this adaptor for the result message returned by process
     *
     * @param pAdaptorParameters the adaptor parameters from the service/operation file
     */
    public String
        getExpectedEncodingStyleForOutputMessage( AdaptorParameters pAdaptorParameters )
    throws AdaptorException
    {
        // Always null. No output encoding style is declared, whatever parameters are passed.
        return  null;
    }
}
