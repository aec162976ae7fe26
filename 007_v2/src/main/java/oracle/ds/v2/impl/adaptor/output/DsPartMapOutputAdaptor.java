package oracle.ds.v2.impl.adaptor.output;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.OutputAdaptor;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.EncodingStyleException;
import oracle.ds.v2.impl.adaptor.partmap.DsPartMapAdaptor;

/**
 * Output adaptor based on PartsMap framework should use this adaptor
 * as superclass. It already implements most of the OutputAdaptor interface
 **/
public class DsPartMapOutputAdaptor extends DsPartMapAdaptor implements OutputAdaptor, AdaptorExceptionConstants {

    public DsPartMapOutputAdaptor() {
    }

    /**
     * This should be the expected going-to-client encoding style.
     **/
    public String getEncodingStyle(ExecutionContext ctx) throws AdaptorException {
        try {
            // Output adaptors use the response side of the context, input adaptors the request
            // side.
            return ctx.getExpectedEncodingStyleForResponseMessage();
        } catch (EncodingStyleException ese) {
            // A failure to determine the expected response encoding style is reported as adaptor
            // error 5014, with the cause kept.
            throw new AdaptorException(ERR_ENCODING_STYLE_ERROR, this, ese);
        }
    }

}
