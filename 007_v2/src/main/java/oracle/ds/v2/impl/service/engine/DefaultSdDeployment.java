/*
 * Wraps the SERVICE_DEPLOYMENT fragment of a service descriptor as a mutable object. Plain values
 * are read and written through the inherited fragment helpers. The CLASSIFICATION child is held as
 * its own object, and per-operation CACHING entries are found or inserted by XPath against
 * m_elSdFragment. An instance is either built from a parsed element, where the classification is
 * created with the package, or starts from the skeleton made by initElement. setClassification and
 * addCaching change that fragment in place.
 */
package oracle.ds.v2.impl.service.engine;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdCaching;
import oracle.ds.v2.service.SdCachingConstants;
import oracle.ds.v2.service.SdClassification;
import oracle.ds.v2.service.SdDeploymentConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdCaching;
import oracle.ds.v2.service.engine.mutable.MutableSdClassification;
import oracle.ds.v2.service.engine.mutable.MutableSdDeployment;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSdDeployment
    extends DefaultSdData
    implements MutableSdDeployment
{
  /**
   * Relative XPath, evaluated against m_elSdFragment, that selects the sd:CLASSIFICATION child of
   * the deployment element.
   */
  private static final String    XPATH_CLASSIFICATION  = "./" + "sd" +
      ":" +
      "CLASSIFICATION";
  private static final String    XPATH_CACHING         = "./" + "sd" + ":" +
      "CACHING";
  private static final String    XPATH_CACHING_OP     =
      "./" + "sd" + ":" + "CACHING" + "/" + "sd" +
      ":" + "OPERATION[@name=\"{0}\"]";

  /**
   * Classification object returned by getClassification; it stays null when the parsed element has
   * no CLASSIFICATION child and when the public constructor is used, until setClassification runs.
   */
  private DefaultSdClassification  m_sdClassification;

  // default constructor
  public DefaultSdDeployment()
  {
  }

  // constructs from a <SERVICE_DEPLOYMENT> element
  DefaultSdDeployment(Element elem, DServicePkg pkg)
     throws DServiceException
  {
    super(elem);

    // instantiate the associated CLASSIFICATION
    Element elClassification = null;
    try {
      // An absent child is handled by the null check below; only an exception thrown by the lookup
      // itself is reported as ERR_INTERNAL_NODE_NOT_FOUND.
      elClassification =  XmlUtil.selectElement(elem, XPATH_CLASSIFICATION);
    }
    catch (Exception e) {
      throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, e);
    }

    if (elClassification != null) {
        // The package is handed on to the classification object together with its element.
        m_sdClassification  =  new  DefaultSdClassification(
                                       elClassification,
                                       pkg
                                    );
    }
  }

  // creates an empty SERVICE_DEPLOYMENT element
  protected void initElement()
  {
    // Builds a SERVICE_DEPLOYMENT root with empty CLASSIFICATION and CACHING children, so
    // XPATH_CLASSIFICATION and XPATH_CACHING both find a node in a new fragment.
    Document xmldoc = XmlUtil.createXmlDocument();

    Element eDeployment = xmldoc.createElementNS(
                            "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                            "sd:SERVICE_DEPLOYMENT"
                          );
    Element eClassification = xmldoc.createElementNS(
                                    "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                    "sd:CLASSIFICATION"
                               );
    Element eCaching = xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                               "sd:CACHING"
                             );

    xmldoc.appendChild(eDeployment);
    eDeployment.appendChild(eClassification);
    eDeployment.appendChild(eCaching);

    // The new root becomes the fragment that every getter, setter and XPath lookup in this class
    // works on.
    m_elSdFragment = xmldoc.getDocumentElement();
  }

  public  String  getValue(
                      SdDeploymentConstants  param
                  )
  {
      return  super.getSdFragmentValue(param);
  }

  public  void  setValue(
                    SdDeploymentConstants param,
                    String  szValue
                )
                    throws  DServiceException
  {

     super.setSdFragmentValue(param,  szValue);
  }

  public  SdClassification  getClassification()
                                 throws  DServiceException
  {
      // Returns the held object rather than re-reading the XML, so the result is null whenever
      // m_sdClassification was never set.
      return (SdClassification)   m_sdClassification;
  }

  public  void  setClassification(
                    MutableSdClassification  msdc
                )
                    throws  DServiceException
  {
    try {
        // Only the href of the given classification is written, as xlink:href on the existing
        // CLASSIFICATION element; the classification's own content is not copied into this
        // fragment.
        Element elemClassif  =  XmlUtil.selectElement(
                                    m_elSdFragment,
                                    XPATH_CLASSIFICATION
                                );
        XmlUtil.setXlinkHrefAttribute(
                    elemClassif,
                    msdc.getHref()
                );

        // The cast requires a DefaultSdClassification; any other implementation fails here after
        // the href has already been written, and the error is wrapped as ERR_INTERNAL_OTHER.
        m_sdClassification = (DefaultSdClassification) msdc;
    }
    catch (Exception e) {
        throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  public  SdCaching  getCaching(
                    String  szOpName
                  )
                      throws  DServiceException
  {
    SdCaching  sdcache  =  null;
    try {
        // xpath is as under
        // ./CACHING/OPERATION[@name=\"{0}\"]
        String  xpathOp   =   XmlUtil.formatXpath(
                                    XPATH_CACHING_OP,
                                    szOpName
                                  );
        // Each call wraps the matching OPERATION element in a fresh DefaultSdCaching; nothing is
        // remembered between calls.
        Element     elemCaching  = XmlUtil.selectElement(
                                             m_elSdFragment,
                                             xpathOp
                                         );
        sdcache  =  new DefaultSdCaching(elemCaching);
    }
    catch (Exception e) {
        throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
    return  (sdcache);
  }


  public  void  addCaching(
                    MutableSdCaching  msdcache
                )
                    throws  DServiceException
  {
    try {
      // The operation name carried by the caching object is the key, so there is at most one entry
      // per name under CACHING.
      String       szOpName   =  msdcache.getValue(
                                     SdCachingConstants.OPERATION_NAME
                                 );
      Element   elemCache  =  msdcache.toXml();

      // check if there is already a caching entry for this operation
      // using the following xpath
      // CACHING/OPERATION[@name=\"{0}\"]
      String    xpathOp   = XmlUtil.formatXpath(
                                XPATH_CACHING_OP,
                                szOpName
                            );
      Element   elemCaching  =  XmlUtil.selectElement(
                                     m_elSdFragment,
                                     xpathOp
                                );
      // An existing entry with the same name is replaced; otherwise the new element is appended
      // under CACHING, which is why an empty fragment has that child from the start.
      if (elemCaching !=  null) {
          // just replace the existing entry with the new one
          XmlUtil.replaceElement(
                                     m_elSdFragment.getOwnerDocument(),
                                     xpathOp,
                                     elemCache
                                );
      }
      else {
         // add a new caching entry under CACHING
         XmlUtil.addElement(
                    m_elSdFragment.getOwnerDocument(),
                    XPATH_CACHING,
                    elemCache
                 );
      }
    }
    catch (Exception e) {
        throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }
}
