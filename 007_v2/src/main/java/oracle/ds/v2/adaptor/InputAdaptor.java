package oracle.ds.v2.adaptor;

import oracle.ds.v2.context.ExecutionContext;

/**
 * This interface defines the methods that must be implemented by a input adaptor.
 *
 */
public interface InputAdaptor extends Adaptor {
    /**
     * This method is used to do actual work of a input adaptor.
     * @param ctx the context object from DsEngine to access all objects
     * that this input adaptor can get or set at runtime.
     * @throws AdaptorException if a general error occurs
     */
    public void process(ExecutionContext ctx)
        throws AdaptorException;
}
