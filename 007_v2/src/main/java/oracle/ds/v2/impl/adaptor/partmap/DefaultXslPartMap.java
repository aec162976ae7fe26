package oracle.ds.v2.impl.adaptor.partmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import oracle.ds.v2.adaptor.AdaptorException;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.DsPartException;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.soap.SoapUtil;
import oracle.ds.v2.util.xml.XslUtil;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Element;

/**
  * Maps DsParts using XSL.
  */
public class DefaultXslPartMap extends DefaultPartMap
{

  public DefaultXslPartMap(String szDestPart,
                          String szDestType,
                          String szDestElement,
                          String szSrcPart,
                          InputStream isSrcXsl, 
                          XMLJavaMappingRegistry xjmr,
                          String szEncodingStyle)
  {
    // The stylesheet stream is passed where the superclass takes the XSL source; the two nulls
    // fill slots this XSL-only map does not use.
    super(szDestPart,
          szDestType,
          szDestElement,
          szSrcPart,
          isSrcXsl,
          null,
          null,
          xjmr,
          szEncodingStyle);
  }

  /**
    * Transforms a source part to a destination part.
    * @param srcPart The source part.
    * @return The destination part.
    */
  public DsPart map(DsPart srcPart)
    throws AdaptorException,
           DsPartException
  {
    ms_logger.info("XslPartMap.map ...");

    // Created before the type check so it carries the configured destination part name whichever
    // branch fills it.
    DsPart dstPart = new DefaultDsPart(m_szDestPart);

    //
    // first the source part must be an org.w3c.dom.Element
    //
    if (srcPart.getType() != Element.class)
    {
      //
      // The PartMap is of wrong type.
      //
      throw new AdaptorException(ERR_CANNOT_MAP_PART_SRC_PART_NOT_ELEMENT);
    }

    //
    // get the value out
    //
    Element  elemSrc = (Element)srcPart.getValue();

    try
    {
      // The same stylesheet stream is read on every call, so a stream that cannot be re-read
      // yields nothing on a second map.
      Element  elemDst = XslUtil.transformElement2Element(m_isSrcXsl, elemSrc);

      // A null result is treated as a mapping failure rather than passed on as an empty part.
      if (elemDst == null)
      {
        //
        // The stylesheet did not deliver an element.
        //
        throw new AdaptorException(ERR_CANNOT_MAP_PART);
      }

      //
      // Dump the output trace
      //
      IoUtil.traceXMLDocument(elemDst, "DefaultXslPartMap.elemDst");

      // A configured destination element wins over the destination type; the type is used only
      // when no element name is set.
      if (m_szDestElement != null)
      {
        //
        // Valid element defined, the transformed element is used as is.
        // 
        ms_logger.info("XslPartMap ... output is of type " +
                     m_szDestElement);

        dstPart.setType(Element.class);
        dstPart.setValue(elemDst);
      }
      else
      {
        //
        // No destination element, so the value is converted to the
        // destination type.
        //
        ms_logger.info("XslPartMap .. output is of type " +
                     m_szDestType);

        // The raw XSL output is reshaped to the destination type before SOAP decoding, so setValue
        // sees an element it can deserialize.
        Element  elemDstSoap = SoapUtil.makeSoapCompliant(elemDst,
                                                          m_szDestType);

        SoapUtil.setValue(m_szEncStyle,
                           m_szDestType,
                           elemDstSoap,
                           dstPart,
                           m_xjmr);
      }

      return dstPart;
    }
    catch (AdaptorException ae)
    {
      // Rethrown unchanged so the specific code (5003 or 5004) is not rewrapped by the generic
      // handler below.
      throw ae;
    }
    catch (Exception e)
    {
      e.printStackTrace();

      //
      // Dump the stylesheet for diagnosis
      //
      Reader r = new InputStreamReader(m_isSrcXsl);
      String szLeft = null;
      try
      {
        System.err.println(IoUtil.toString(r));
      }
      catch (IOException ioe)
      {
      }
      // Every other failure surfaces as 5003 with the cause attached.
      throw new AdaptorException(ERR_CANNOT_MAP_PART, e);
    }
  }


  /**
    * Extracts a DsPart from a DsMessage
    * to pass to the mapper.
    * @param inMsg The DsMessage from which a part is to be extracted.
    * @return DsPart to be passed to the mapper.
    */
  public DsPart getSrcPart(DsMessage inMsg)
    throws DsMessageException
  {
    return inMsg.getPart(m_szSrcPart);
  }

}
