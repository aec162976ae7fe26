package oracle.ds.v2.adaptor;

import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;

/**
 * Interface for a part map. An implementation of this interface maps
 * an input DsPart to an output DsPart.
 */
public interface PartMap {
    /**
     * This method transforms a source part into a new destination part.
     * @param srcPart the source part object to be transformed.
     * @return a new DsPart object after map.
     * @throws AdaptorException available to the adaptors
     * @throws DsPartException thrown when an error occurs.
     */
    DsPart map(DsPart srcPart)
            throws AdaptorException, DsPartException;

    /**
     * This method obtains the part to be mapped from a input message.
     * @param msg the message object to which a part map is applied.
     * @return the DsPart to be mapped.
     * @throws DsMessageException thrown if an error occurs.
     */
    DsPart getSrcPart(DsMessage msg)
            throws DsMessageException;
}
