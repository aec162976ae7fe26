package oracle.ds.v2.adaptor;

import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.DsEngineException;

/**
 * This interface defines the methods that must be implemented by a execution adaptor.
 *
 */
public interface ExecutionAdaptor extends Adaptor {
    /**
     * This method is used to do actual work of a execution adaptor.
     * @param eca the callback context object from DsEngine to access interface
     * that this adaptor can call back at runtime.
     * @param ctx the context object from DsEngine to access all objects
     * that this execution adaptor can get or set at runtime.
     * @throws AdaptorException if a general error occurs
     * @throws DsEngineException available to the adaptors
     */
    public void process(ExecutionAdaptorCallbackContext eca, ExecutionContext ctx)
        throws AdaptorException, DsEngineException;
}
