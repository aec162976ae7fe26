/*
 * Pass-through input adaptor: process hands the execution context's incoming message to
 * setOutMessage unchanged, parseParameters wraps the config element in DummyAdaptorParameters, and
 * both encoding-style queries return null, so no style is expected on either side.
 */
package oracle.ds.v2.impl.adaptor.input;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.InputAdaptor;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.impl.adaptor.DummyAdaptorParameters;
import oracle.ds.v2.message.DsMessage;

import org.w3c.dom.Element;

public class DummyInputAdaptor implements InputAdaptor {

    public DummyInputAdaptor() {
    }

    public void process(ExecutionContext execCtx) throws AdaptorException {
        // No transformation or validation happens here; whatever getInMessage returns, null
        // included, is what the context receives as its out message.
        DsMessage dsMsgIn =  execCtx.getInMessage();
        execCtx.setOutMessage(dsMsgIn);
    }

    public AdaptorParameters parseParameters (Element elAdaptorParams) throws AdaptorException {
        return new DummyAdaptorParameters(elAdaptorParams);
    }

    /**
     * No encoding style is expected for the input message.
     **/
    public String getExpectedEncodingStyleForInputMessage(AdaptorParameters adaptorParams) throws AdaptorException {
        return null;
    }

    /**
     * No encoding style is expected for the output message.
     **/
    public String getExpectedEncodingStyleForOutputMessage(AdaptorParameters adaptorParams) throws AdaptorException {
        return null;
    }

}
