/*
 * Pass-through output adaptor that mirrors the input one: process forwards the context's incoming
 * message as its out message without touching it, parameters are wrapped in
 * DummyAdaptorParameters, and null is reported for both expected encoding styles.
 */
package oracle.ds.v2.impl.adaptor.output;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.OutputAdaptor;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.impl.adaptor.DummyAdaptorParameters;
import oracle.ds.v2.message.DsMessage;

import org.w3c.dom.Element;

public class DummyOutputAdaptor implements OutputAdaptor {

    public DummyOutputAdaptor() {
    }

    public void process(ExecutionContext execCtx) throws AdaptorException {
        // Nothing from the parsed parameters is consulted; the in message, null included, is
        // forwarded as it is.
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
