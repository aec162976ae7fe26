package oracle.ds.v2.context;

import java.io.InputStream;

import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.engine.DsEngineException;
import oracle.ds.v2.engine.EncodingStyleException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.DService;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;

/**
 * ExecutionContext makes available a lot of useful information for
 * the adaptors executing an operation.
 * Typically the Execution Context is available in three places.
 * <br>1. The DsService resolver layer can get the Service Object Reference from
 * the Execution Context describing the service to be invoked.
 * <br>2. Input Adaptor can get the DsMessage with the Service request.
 * <br>3. The Execution Adaptor can get AdaptorParameters.
 */
public interface ExecutionContext {  
  // get the DService
  public DService getDService();
  
  // get the name of the operation
  public String getOperationName();
   
  // get the name of the input
  public String getOperationInputName();
  
  // get the name of the output
  public String getOperationOutputName();

  // getAdaptorParams
  public AdaptorParameters getAdaptorParams();
  
  // setAdaptorParams
  public void setAdaptorParams(AdaptorParameters ap);
  
  // get a unique id for this execution
  public int getExecutionID();
  
  // get the original request message
  public DsMessage getOriginalMessage();
  
  // get the input message
  public DsMessage getInMessage();
  
  // set the input message
  public void setInMessage(DsMessage msg);
  
  // get the output message
  public DsMessage getOutMessage();
  
  // set the output message
  public void setOutMessage(DsMessage msg);
  
  // getInputAdaptorResource
  public Object getInputAdaptorResource();
  
  // setInputAdaptorResource
  public void setInputAdaptorResource(Object o);
  
  // getProtocolAdaptorResource
  public Object getProtocolAdaptorResource();
  
  // setProtocolAdaptorResource
  public void setProtocolAdaptorResource(Object o);
  
  // getExecutionAdaptorResource
  public Object getExecutionAdaptorResource();

  // setExecutionAdaptorResource
  public void setExecutionAdaptorResource(Object o);
  
  // getOutputAdaptorResource
  public Object getOutputAdaptorResource();
  
  // setOutputAdaptorResource
  public void setOutputAdaptorResource(Object o);
  
  // get the connection context
  public ConnectionContext getConnectionContext();

  // return the DS configuration parameters
  public DsProperties getDsProperties();
  
  // getXMLJavaMappingRegistry
  public XMLJavaMappingRegistry getXMLJavaMappingRegistry();


  // returns the Encoding Style that is expected in the input message. Returns
  // null if the encoding style cannot be determined.
  public String getExpectedEncodingStyleForRequestMessage()
    throws EncodingStyleException;

  // returns the Encoding Style to be used for each part of the input message. Returns
  // null if the encoding style for any part cannot be determined.
  public String[] getExpectedEncodingStyleForRequestParts();
  
  // returns the Encoding Style that is expected in the output message. Returns
  // null if the encoding style cannot be determined.
  public String getExpectedEncodingStyleForResponseMessage()
    throws EncodingStyleException;

      // returns the Encoding Style to be used for each part of the output message. Returns
      // null if the encoding style for any part cannot be determined.
  public String[] getExpectedEncodingStyleForResponseParts()
    throws DsEngineException;

   /**
    * Open the named resource as a stream, for adaptors that need files packaged with the service.
    */
   public InputStream getResourceAsInputStream(String szResourceName);
      
}
