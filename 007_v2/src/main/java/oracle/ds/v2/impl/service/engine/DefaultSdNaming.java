/*
 * Mutable wrapper for the NAMING fragment of a service descriptor, holding an ID, a NAME and a
 * DESCRIPTION. Reads and writes go through the inherited fragment helpers, keyed by
 * SdNamingConstants paths.
 */
package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdNamingConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdNaming;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSdNaming
     extends DefaultSdData
     implements MutableSdNaming
{
    // default constructor
    public  DefaultSdNaming()
    {
    }

    /**
     * Package-private constructor that wraps an already parsed NAMING element.
     */
    DefaultSdNaming(Element  elem)
    {
        super(elem);
    }

    // creates an empty NAMING element
    protected void initElement()
    {
      // Builds a NAMING root whose ID, NAME and DESCRIPTION children are created in that order
      // with no text.
      Document xmldoc = XmlUtil.createXmlDocument();
      Element   eNaming   =  xmldoc.createElementNS(
                                        "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                        "sd:NAMING"
                             );
      Element eId = xmldoc.createElementNS(
                                        "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                        "sd:ID"
                    );
      Element eName = xmldoc.createElementNS(
                                        "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                        "sd:NAME"
                      );
      Element eDescription = xmldoc.createElementNS(
                                      "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                      "sd:DESCRIPTION"
                             );

      xmldoc.appendChild(eNaming);
      eNaming.appendChild(eId);
      eNaming.appendChild(eName);
      eNaming.appendChild(eDescription);

      // The new root becomes the fragment that getValue and setValue address.
      m_elSdFragment =  xmldoc.getDocumentElement();
    }

    public  String       getValue(SdNamingConstants  path)
    {
        // The value is looked up in the fragment by the path the constant stands for.
        return  super.getSdFragmentValue(path);
    }

    public  void  setValue(
                     SdNamingConstants  path,
                     String             value
                  )
                     throws  DServiceException
    {
        // The value is written into the fragment at the constant's path, and errors surface as
        // DServiceException.
        super.setSdFragmentValue(path, value);
    }
}
