/*
 * Holds the INTERFACE fragment of a service descriptor together with the WSDL document it
 * references and one port type chosen from that document. When built from a parsed element, the
 * superclass resolves the href into m_xdRefDoc, which is parsed here as WSDL, and the portType
 * attribute picks the port type. A blank instance starts from an empty WSDL document with no port
 * type. setWsdlDocument keeps the WSDL object and m_xdRefDoc in step; setWsdlPortType does the
 * same for the port type object and the portType attribute.
 */
package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdHrefTypes;
import oracle.ds.v2.service.SdInterfaceConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdInterface;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlDocument;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPortType;
import oracle.ds.v2.wsdl.mutable.MutableWsdlDocument;
import oracle.ds.v2.wsdl.mutable.MutableWsdlPortType;
import oracle.ds.v2.wsdl.parser.DefaultWsdlDocument;
import oracle.ds.v2.wsdl.parser.WsdlParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSdInterface
    extends DefaultSdRefData
    implements MutableSdInterface
{
  /**
   * Parsed or assigned WSDL document; m_xdRefDoc holds its XML form.
   */
  private  MutableWsdlDocument   m_wsdlDocument;
  /**
   * Port type selected from m_wsdlDocument by the name in m_szPortType, or the object passed to
   * setWsdlPortType.
   */
  private  MutableWsdlPortType   m_wsdlPortType;
  /**
   * Port type name read from the fragment's portType attribute; under the DOM rules an absent
   * attribute reads as an empty string.
   */
  private  String                m_szPortType;

  // default constructor
  public DefaultSdInterface()
  {
  }

  // constructs from an <INTERFACE> element
  DefaultSdInterface(Element elem, DServicePkg pkg)
    throws DServiceException
  {
    // The superclass constructor resolves the href into m_xdRefDoc before this body runs, so the
    // parse below has a document to work on.
    super(elem, pkg, SdHrefTypes.HREF_INTERFACE);

    // initialize wsdl:document and wsdl:porttype
    m_szPortType =  m_elSdFragment.getAttribute("portType");
    try {
          WsdlParser  wp    =  new   WsdlParser();
          wp.parse(m_xdRefDoc);

          m_wsdlDocument = (MutableWsdlDocument) wp.getWsdlDocument();
          m_wsdlPortType = (MutableWsdlPortType) m_wsdlDocument.getPortType(m_szPortType);
    }
    catch (WsdlException e) {
          // Any WSDL parse failure is reported as an invalid reference document.
          throw new DServiceException(ERR_INVALID_REF_DOC, e);
    }
  }

  // creates an empty INTERFACE element
  protected void initElement()
  {
    // Creates a bare INTERFACE element; the portType attribute only appears once setValue or
    // setWsdlPortType writes it.
    Document xmldoc = XmlUtil.createXmlDocument();

    Element elInterface = xmldoc.createElementNS(
                            "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                            "sd:INTERFACE"
                          );
    xmldoc.appendChild(elInterface);

    m_elSdFragment = xmldoc.getDocumentElement();
  }

  protected  void  initRefDocument()
  {
      // create a blank wsdl document and initialize the associated
      // members
      try {
           // m_xdRefDoc is taken from the new document's XML form so the object view and the DOM
           // view start out matching.
           m_wsdlDocument =   new   DefaultWsdlDocument();
           m_xdRefDoc     =   m_wsdlDocument.toXmlDocument();
           m_wsdlPortType =   null;
           m_szPortType   =   null;
      }
      catch  (WsdlException e) {
          // A WsdlException is printed rather than rethrown, so the constructor still completes.
          e.printStackTrace();
      }
  }

  public  String  getValue(
                     SdInterfaceConstants  path
                  )
  {
      return (super.getSdFragmentValue(path));
  }

  public  void  setValue(
                    SdInterfaceConstants path,
                    String               value
                )
                    throws  DServiceException
  {
      // Only PORT_TYPE is acted on, and only the attribute changes; m_wsdlPortType keeps its old
      // object. Other paths leave the fragment as it was.
      if (path   ==  SdInterfaceConstants.PORT_TYPE) {
          m_elSdFragment.setAttribute("portType",   value);
      }
  }

  public  WsdlPortType   getWsdlPortType()
                             throws  DServiceException
  {
     return  m_wsdlPortType;
  }

  public  WsdlDocument   getWsdlDocument()
                             throws  DServiceException
  {
     return   m_wsdlDocument;
  }

  public  void  setWsdlDocument(
                    MutableWsdlDocument  document
                )
                    throws  DServiceException
  {
     try {
        m_wsdlDocument = document;
        // The DOM view is regenerated from the document at the time of the call.
        m_xdRefDoc     = document.toXmlDocument();
     }
     catch  (WsdlException e) {
         e.printStackTrace();
     }
  }

 public  void  setWsdlPortType(MutableWsdlPortType portType)
                    throws  DServiceException
 {
     m_wsdlPortType = portType;
     // The attribute gets the port type's name so that a later parse of this fragment picks the
     // same port type.
     m_elSdFragment.setAttribute("portType", portType.getName());
 }

}
