package oracle.ds.v2.impl.adaptor.partmap;

import java.io.InputStream;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.adaptor.AdaptorExceptionConstants;
import oracle.ds.v2.adaptor.AdaptorParameters;
import oracle.ds.v2.adaptor.PartMap;
import oracle.ds.v2.adaptor.PartMapAdaptorParameters;
import oracle.ds.v2.context.ExecutionContext;
import oracle.ds.v2.engine.EncodingStyleException;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsMessageFactory;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

import org.w3c.dom.Element;

public abstract class DsPartMapAdaptor implements AdaptorExceptionConstants
{
  /**
   * Public constructor.
   */
  public DsPartMapAdaptor()
  {
  }

  //---------------------------------------------------------------------------
  //--- ADAPTOR INTERFACE METHODS ---------------------------------------------
  //---------------------------------------------------------------------------

  /**
   * Returns the resource name of the dataservices core adaptor
   * parameters schema for this adaptor.
   * @return Resource name for the adaptor parameters XML schema.
   */
  public String getAdaptorXSD()
  {
    return PARTSMAP_IOA_XSD;
  }

  /**
   * Returns an InputStream to a resource loaded through the class of
   * the execution context.
   * @param szPath Path name of the resource.
   * @return InputStream from which the resource can be read.
   */
  public InputStream getAdaptorResourceAsStream(ExecutionContext ctx,
                                                String szPath)
  {
    // Resolved relative to the context object's runtime class, so the lookup path depends on which
    // ExecutionContext implementation is used.
    return ctx.getClass().getResourceAsStream(szPath);
  }

  /**
   * Processes the request message contained
   * within an Execution Context and provides to this
   * Execution Context a response message.
   * @param ctx The execution context associated with this request.
   */
  public void process (ExecutionContext ctx)
    throws AdaptorException
  {
    // The cast assumes parseParameters produced PartMapAdaptorParameters; other parameter objects
    // throw ClassCastException here, outside the wrapping below.
    PartMapAdaptorParameters pmaParams = (PartMapAdaptorParameters)ctx.getAdaptorParams();
    // The encoding style from the subclass is handed to every part map built here.
    PartMap[]                pms       = pmaParams.getPartMaps(ctx, getEncodingStyle(ctx));
    DsMessage                dsMsgIn   = ctx.getInMessage();
    DsMessage                dsMsgOut  = null;

    // A null array means pass-through; an empty array still builds a new message with no parts.
    if (pms == null)
    {
      //
      // No part maps, the input message is passed through.
      //
      ctx.setOutMessage(dsMsgIn);

      return;
    }

    try
    {
      // Any failure while mapping, including a missing source part or header, is reported as
      // adaptor error 5001 with the cause.
      dsMsgOut = mapMessage(dsMsgIn, pms, ctx);
    }
    catch (Exception e)
    {
      throw new AdaptorException(ERR_CANNOT_MAP_PARTS,
                                 e);
    }

    ctx.setOutMessage(dsMsgOut);
  }

  /**
   * Parses adaptor parameters.
   * @param eParams XML element with the parameters to be parsed.
   * @return AdaptorParameters The parsed parameters.
   */
  public AdaptorParameters parseParameters (Element eParams)
  {
    return new DefaultPartMapAdaptorParameters(eParams);
  }

  //---------------------------------------------------------------------------
  //--- END OF INTERFACE IMPLEMENTATION ---------------------------------------
  //---------------------------------------------------------------------------

  /**
   * Maps a source message to a destination message.
   * @param msgSrc Source message.
   * @return Message Destination message.
   */
  private DsMessage mapMessage (DsMessage     msgSrc,
                                PartMap[]     pms,
                                ExecutionContext ctx)
      throws DsPartException,
             AdaptorException,
             DsMessageException,
             EncodingStyleException
  {
    DsMessageFactory factory = ctx.getConnectionContext().getDsMessageFactory();
    DsMessage        msgDst  = null;

    // The header is compared without a null check, so a message lacking it fails with
    // NullPointerException, which process reports as 5001.
    if (msgSrc.getHeader("oracle.ds.v2.message.type").equals("message.type.request"))
    {
      msgDst = factory.createRequestMessage();
    }
    else
    {
      // Every type other than a request, not only responses, produces a response message.
      msgDst = factory.createResponseMessage();
    }

    // Parts are added in part-map order, so the output part order follows the configured maps, not
    // the source message.
    for (int i = 0; i < pms.length; ++i)
    {
      PartMap    pm      = pms[i];
      DsPart     srcPart = pm.getSrcPart(msgSrc);
      DsPart     dstPart = pm.map(srcPart);

      msgDst.addPart(dstPart);
    }

    return msgDst;
  }

  /**
   * Returns the encoding style used for the part maps.
   */
  public abstract String getEncodingStyle(ExecutionContext ctx)
    throws AdaptorException;
      

  /**
   * Gets encoding style expected
   * for the input DsMessage of a Gateway for which this
   * ServiceOperationAdaptor is called.
   * @param adaptorParams Adaptor parameters.
   * @return The SOAP encoding style.
   */
  public String getExpectedEncodingStyleForInputMessage(AdaptorParameters adaptorParams)
    throws AdaptorException
  {
    // Both directions are fixed to SOAP encoding, regardless of the parameters.
    return "http://schemas.xmlsoap.org/soap/encoding/";
  }

  /**
   * Gets encoding style expected
   * for the output DsMessage of a Gateway for which this
   * ServiceOperationAdaptor is called.
   * @param adaptorParams Adaptor parameters.
   * @return The SOAP encoding style.
   */
  public String getExpectedEncodingStyleForOutputMessage(AdaptorParameters adaptorParams)
    throws AdaptorException
  {
    return "http://schemas.xmlsoap.org/soap/encoding/";
  }


  private static Logger ms_logger =
    LoggerFactory.getInstance(DsPartMapAdaptor.class.getName());

  private static final String PARTSMAP_IOA_XSD = "partsmap_ioa_params.xsd";

}
