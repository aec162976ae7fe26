package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdHrefTypes;
import oracle.ds.v2.service.SdOrganizationConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdOrganization;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSdOrganization
    extends DefaultSdRefData
    implements MutableSdOrganization
{
  // default constructor
  public DefaultSdOrganization()
  {
  }

  // constructs from an <ORGANIZATION> element
  DefaultSdOrganization(Element elem, DServicePkg pkg)
    throws DServiceException
  {
    // HREF_ORGANIZATION tells the package which kind of reference the href is when it resolves it.
    super(elem, pkg, SdHrefTypes.HREF_ORGANIZATION);
  }

  // creates an empty ORGANIZATION element
  protected void initElement()
  {
    // The fragment is a bare element; its link to the organization document comes from the
    // xlink:href attribute written by setHref.
    Document xmldoc = XmlUtil.createXmlDocument();

    Element elOrganization = xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                               "sd:ORGANIZATION"
                             );
    xmldoc.appendChild(elOrganization);

    m_elSdFragment = xmldoc.getDocumentElement();
  }

  protected  void  initRefDocument()
  {
     Document xmldoc = XmlUtil.createXmlDocument();

    // The referenced document uses its own namespace, separate from the descriptor namespace used
    // by the fragment.
    Element eOrganization = xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION",
                               "dsorg:ORGANIZATION"
                               );
    Element eName    =  xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION",
                               "dsorg:NAME"
                               );
    Element eCopyright =  xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION",
                               "dsorg:COPYRIGHT"
                               );
    Element eUrl    =  xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION",
                               "dsorg:URL"
                               );
    Element eLogoUrl    =  xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION",
                               "dsorg:LOGOURL"
                               );



    xmldoc.appendChild(eOrganization);
    // createElementNS does not add namespace declaration attributes, so the dsorg prefix is
    // declared explicitly on the root.
    eOrganization.setAttribute("xmlns:dsorg", "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION");
    eOrganization.appendChild(eName);
    eOrganization.appendChild(eCopyright);
    eOrganization.appendChild(eUrl);
    eOrganization.appendChild(eLogoUrl);

    // This skeleton becomes m_xdRefDoc, which is where getValue and setValue read and write.
    m_xdRefDoc = xmldoc;
  }

  public  String  getValue(
                    SdOrganizationConstants  path
                  )
  {
     // Reads from the referenced document; the result is null when the value is empty or the
     // lookup fails.
     return   super.getRefDocumentValue(path);
  }

  public  void  setValue(
                    SdOrganizationConstants  path,
                    String                   value
                )
                    throws  DServiceException
  {
    // A null or blank value is ignored, and a path with no matching node raises
    // ERR_INTERNAL_NODE_NOT_FOUND.
    super.setRefDocumentValue(path, value);
  }

}
