package oracle.ds.v2.impl.adaptor.protocol;

import java.util.Hashtable;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.ProtocolAdaptor;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.impl.adaptor.DummyAdaptorParameters;
import oracle.ds.v2.message.DsMessage;

import org.w3c.dom.Element;

/**
 * Protocol adaptor that returns the input message as the output message.
 */
public class DummyProtocolAdaptor implements ProtocolAdaptor
{
  /**
   * Public constructor.
   */
  public DummyProtocolAdaptor()
  {
  }

  //---------------------------------------------------------------------------
  //--- ADAPTOR INTERFACE METHODS ---------------------------------------------
  //---------------------------------------------------------------------------

  /**
   * Processes the request message contained
   * within an Execution Context and provides to this
   * Execution Context a response message.
   * @param execCtx The execution context associated with this adaptor.
   */
  public void process (ExecutionContext execCtx)
    throws AdaptorException
  {
    // The same message object becomes the output; nothing is copied, so later changes to it show
    // on both sides.
    DsMessage dsMsgIn = execCtx.getInMessage();

    // reflect the message
    execCtx.setOutMessage(dsMsgIn);
  }

  /**
   * Nothing to release; this adaptor opens no resources or sessions.
   */
  public void close (Object objRsrc)
    throws AdaptorException
  {

  }

  public void closeSession(Hashtable htContext)
    throws AdaptorException
  { 
  }

  /**
   * Returns the timeout.
   * @param adaptorParams adaptorParams.
   * @return Always 0 (zero).
   */
  public int getTimeout(AdaptorParameters adaptorParams)
    throws AdaptorException
  {
    // Zero is the configured value here, not a computed one.
    return 0;
  }

  /**
   * Parses adaptor parameters.
   * @param elAdaptorParams XML element with the parameters to be parsed.
   * @return AdaptorParameters The parsed parameters.
   */
  public AdaptorParameters parseParameters (Element elAdaptorParams)
    throws AdaptorException
  { 
    return new DummyAdaptorParameters(elAdaptorParams);
  }

  /**
   * Gets location url string.
   * @param adaptorParams Adaptor parameters.
   * @return null -- there is no location url.
   */
  public String getLocationUrl(AdaptorParameters adaptorParams)
    throws AdaptorException
  {
    return null;
  }

  /**
   * Gets encoding style expected
   * for the input DsMessage of a Gateway for which this
   * ServiceOperationAdaptor is called.
   * @param adaptorParams Adaptor parameters.
   * @return null -- any encoding style is OK!
   */
  public String getExpectedEncodingStyleForInputMessage(
                                 AdaptorParameters adaptorParams)
    throws AdaptorException
  {
    // Null stands for no requirement on the input encoding style.
    return null;
  }

  /**
   * Gets encoding style expected
   * for the output DsMessage of a Gateway for which this
   * ServiceOperationAdaptor is called.
   * @param adaptorParams Adaptor parameters.
   * @return null -- any encoding style is OK!
   */
  public String getExpectedEncodingStyleForOutputMessage(
                                 AdaptorParameters adaptorParams)
    throws AdaptorException
  {
    return null;
  }

}
