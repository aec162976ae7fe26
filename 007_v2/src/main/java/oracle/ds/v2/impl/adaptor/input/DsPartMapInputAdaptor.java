package oracle.ds.v2.impl.adaptor.input;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.InputAdaptor;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.EncodingStyleException;
import oracle.ds.v2.impl.adaptor.partmap.DsPartMapAdaptor;

/**
 * Input adaptor based on PartsMap framework should use this adaptor
 * as superclass. It already implements most of the InputAdaptor interface
 **/
public class DsPartMapInputAdaptor extends DsPartMapAdaptor implements InputAdaptor, AdaptorExceptionConstants {

    public DsPartMapInputAdaptor() {
    }

    /**
     * This should be the expected coming from the client encoding
     * style.
     **/
    public String getEncodingStyle(ExecutionContext ctx) throws AdaptorException {
        try {
            // The style comes from the execution context, not from this adaptor's parameters.
            return ctx.getExpectedEncodingStyleForRequestMessage();
        } catch (EncodingStyleException ese) {
            // A failure to determine the expected request encoding style is reported as adaptor
            // error 5014, with the cause kept, so callers see one error type for this lookup.
            throw new AdaptorException(ERR_ENCODING_STYLE_ERROR, this, ese);
        }
    }
}
