/*
 * Mutable wrapper for the PACKAGE fragment of a service descriptor, holding VERSION, RELEASEDATE
 * and UPDATEURL. Reads and writes go through the inherited fragment helpers, keyed by
 * SdPackageConstants paths.
 */
package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdPackageConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdPackage;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSdPackage
    extends DefaultSdData
    implements MutableSdPackage
{
    // default constructor
    public DefaultSdPackage()
    {
    }

    /**
     * Package-private constructor that wraps an already parsed PACKAGE element.
     */
    DefaultSdPackage(Element  elem)
    {
        super(elem);
    }

    // creates an empty PACKAGE element
    protected void initElement()
    {
        // Builds a PACKAGE root whose VERSION, RELEASEDATE and UPDATEURL children are created in
        // that order with no text.
        Document xmldoc = XmlUtil.createXmlDocument();

        Element ePackage   =   xmldoc.createElementNS(
                                      "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                      "sd:PACKAGE"
                                 );
        Element   eVersion = xmldoc.createElementNS(
                                      "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                      "sd:VERSION"
                             );
        Element   eReleaseDate   =  xmldoc.createElementNS(
                                        "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                        "sd:RELEASEDATE"
                                    );
        Element   eUpdateURL =  xmldoc.createElementNS(
                                    "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                    "sd:UPDATEURL"
                                );
        xmldoc.appendChild(ePackage);
        ePackage.appendChild(eVersion);
        ePackage.appendChild(eReleaseDate);
        ePackage.appendChild(eUpdateURL);

        // The new root becomes the fragment that getValue and setValue address.
        m_elSdFragment =  xmldoc.getDocumentElement();
    }

    public  String       getValue(
                            SdPackageConstants  path
                    )
    {
        // The value is looked up in the fragment by the path the constant stands for.
        return  super.getSdFragmentValue(path);
    }

    public  void  setValue(
                     SdPackageConstants  path,
                     String              value
                  )
                     throws  DServiceException
    {
        // The value is written into the fragment at the constant's path, and errors surface as
        // DServiceException.
        super.setSdFragmentValue(path, value);
    }
}
