/*
 * Models the binding of one operation: an OPERATION fragment with INPUT, EXECUTION, PROTOCOL and
 * OUTPUT stages, each of which may hold an sd:ADAPTOR. getAdaptor maps an adaptor type number to a
 * stage path, finds the adaptor there and remembers the result, including its absence, in a
 * synchronized map. setAdaptor writes an adaptor into the DOM, replacing or appending it, and
 * stores it in the same map, so later getAdaptor calls return the object that was set. Plain
 * values go through the inherited fragment helpers.
 */
package oracle.ds.v2.impl.service.engine;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.SdAdaptor;
import oracle.ds.v2.service.engine.SdOperationBindingConstants;
import oracle.ds.v2.service.engine.mutable.MutableSdAdaptor;
import oracle.ds.v2.service.engine.mutable.MutableSdOperationBinding;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSdOperationBinding
    extends DefaultSdData
    implements MutableSdOperationBinding
{
  /**
   * One logger shared by all instances.
   */
  private  static Logger  ms_logger    =
        LoggerFactory.getInstance(
              DefaultSdOperationBinding.class.getName()
        );

  /**
   * Maps an Integer adaptor type to its SdAdaptor, or to null when a lookup found none; every call
   * on the map is synchronized on its own.
   */
  private  Map  m_hmAdaptors   =   Collections.synchronizedMap(
                                      new HashMap()
                                   );

  // default constructor
  public DefaultSdOperationBinding()
  {
  }

  // constructs from an <OPERATION> element
  DefaultSdOperationBinding(Element elem)
  {
    super(elem);
  }

  // creates an empty OPERATION element
  protected void initElement()
  {
    // Builds an OPERATION root with an empty name attribute and the four stage elements in the
    // order INPUT, EXECUTION, PROTOCOL, OUTPUT, which getAdaptorParentXpath relies on by name.
    Document xmldoc = XmlUtil.createXmlDocument();

    ms_logger.info(">>>> inside InitElement()");

    Element eOperation = xmldoc.createElementNS(
                               "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                               "sd:OPERATION"
                         );
    Element eInput        =  xmldoc.createElementNS(
                                  "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                  "sd:INPUT"
                             );
    Element eExecution    =  xmldoc.createElementNS(
                                 "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                 "sd:EXECUTION"
                             );
    Element eProtocol     =  xmldoc.createElementNS(
                                 "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                 "sd:PROTOCOL"
                             );
    Element eOutput       =  xmldoc.createElementNS(
                                 "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR",
                                 "sd:OUTPUT"
                             );
    eOperation.setAttribute(
             "name",
             ""
    );
    xmldoc.appendChild(eOperation);
    eOperation.appendChild(eInput);
    eOperation.appendChild(eExecution);
    eOperation.appendChild(eProtocol);
    eOperation.appendChild(eOutput);

    // The operation element is also the document element, so this matches what the sibling classes
    // get from getDocumentElement.
    m_elSdFragment = eOperation;
  }

  public  String  getValue(
                    SdOperationBindingConstants  path
                  )
  {

      return  super.getSdFragmentValue(path);
  }

  public  void  setValue(
                    SdOperationBindingConstants  path,
                    String                       value
                )
      throws  DServiceException
  {
      super.setSdFragmentValue(path, value);
  }

  public  SdAdaptor getAdaptor(
                    int  iType
                )
                    throws  DServiceException
  {
      // first, check the hash map to see if an
      // SdAdaptor already exists for the adaptor
      // type passed. if so return that. otherwise
      // create one and put it in the hashmap for later
      // retrieval
      Integer   iObjType  = new Integer(iType);
      // containsKey is used rather than a null test on get, so a remembered absence returns null
      // without running the XPath again.
      if (m_hmAdaptors.containsKey(iObjType)) {
          ms_logger.info("get cached SdAdaptor with type = " + iObjType);
          return  (SdAdaptor)  m_hmAdaptors.get(iObjType);
      }

      try {
          // For type 2 this is ./sd:PROTOCOL/sd:ADAPTOR.
          String  szXpathAdaptor  =  getAdaptorXpath(iType);
          Element elAdaptor  =  XmlUtil.selectElement(m_elSdFragment, szXpathAdaptor);
          if (elAdaptor  ==  null) {
              // A null is stored so the next call for this type is answered from the map.
              m_hmAdaptors.put(iObjType, null);
              return  null;
          }

          SdAdaptor sda  = new DefaultSdAdaptor(elAdaptor, iType);
          m_hmAdaptors.put(iObjType, sda);

          return  sda;
      }
      catch (Exception e) {
          throw new DServiceException(ERR_INTERNAL_OTHER, e);
      }
  }

  public  void  setAdaptor(
                    MutableSdAdaptor sdad
                )
                    throws  DServiceException
  {
    try {
      int iType  =  sdad.getAdaptorType();
      Element   elAdaptorNew  =  sdad.toXml();
      String    szXpathAdaptor  =  getAdaptorXpath(iType);
      Element   elAdaptorOld    =  XmlUtil.selectElement(m_elSdFragment, szXpathAdaptor);

      Document  xmldoc      =  m_elSdFragment.getOwnerDocument();
      // importNode makes a deep copy owned by this fragment's document; under the DOM rules a node
      // from another document cannot be inserted directly.
      Element   elImported  =  (Element) xmldoc.importNode(elAdaptorNew, true);
      // Replacing in place keeps the adaptor at the same position within its stage.
      if (elAdaptorOld   !=  null) {
          elAdaptorOld.getParentNode().replaceChild(
                      elImported,
                      elAdaptorOld
                  );
      }
      else {
          // With no adaptor yet, the copy is appended to the stage element, such as ./sd:EXECUTION
          // for type 1.
          String    szXpathParent =  getAdaptorParentXpath(iType);

          Element   elParent  =  XmlUtil.selectElement(m_elSdFragment, szXpathParent);
          elParent.appendChild(elImported);
      }

      // The map keeps the caller's object, not a wrapper around the imported copy, so getAdaptor
      // returns that same object.
      m_hmAdaptors.put(
                        new Integer(iType),
                        sdad
                  );
    }
    catch (Exception e) {
        throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
  }

  private  String  getAdaptorXpath(
                       int iType
                   )
  {
     // The stage path plus the adaptor step; for type 3 this gives ./sd:OUTPUT/sd:ADAPTOR.
     String  szXPathAdaptor   =
                 getAdaptorParentXpath(iType)     +
                 "/"  +       "sd:ADAPTOR";

     return   szXPathAdaptor;
  }

  // maps the adaptor type (0 input, 1 execution, 2 protocol, 3 output)
  // to the xpath of its parent element
  private  String  getAdaptorParentXpath(
                     int iType
                   )
  {
    // For a type outside 0 to 3 the switch leaves "./" unchanged, and getAdaptorXpath then yields
    // .//sd:ADAPTOR, a search of all descendants.
    String  szXPathAdaptor   =  "./";

    switch (iType) {
        case  0:
                szXPathAdaptor  =  szXPathAdaptor  +
                                      "sd:INPUT";
                break;
        case  1:
                szXPathAdaptor  =  szXPathAdaptor  +
                                      "sd:EXECUTION";
                break;
        case  2:
                szXPathAdaptor  =  szXPathAdaptor  +
                                      "sd:PROTOCOL";
                break;
        case  3:
                szXPathAdaptor   =  szXPathAdaptor  +
                                       "sd:OUTPUT";
                break;
        default:
           break;

    }
    return  szXPathAdaptor;
  }

}
