package oracle.ds.v2.adaptor;

import oracle.ds.v2.context.ExecutionContext;

/**
 * An implementation of this interface constructs a list of partmaps specified
 * from a DService.
 *
 */
public interface PartMapAdaptorParameters extends AdaptorParameters {
    /**
     * This method returns a list of part maps defined in a DService.
     * @param ctx the execution context object from DsEngine to access all objects
     * that this part map adaptor can get or set at runtime.
     * @param szEncStyle the encoding style the part maps are created for.
     * @return an array of partmaps.
     * @throws AdaptorException if a general error occurs
     */
    public PartMap[] getPartMaps(ExecutionContext ctx, String szEncStyle)
        throws AdaptorException;
}
