/*
 * Represents one WSDL message as an operation uses it, and also acts as input, output, fault and
 * message for the oracle.j2ee.ws.client.wsdl interfaces by returning itself. It keeps two names:
 * the name attribute of the operation's child element, and the local name of the wsdl:message
 * element. Parts sit in one name-keyed collection, filled by initParts when parsing or by
 * addWsdlPart when building, and toXml writes them in index order.
 */
package oracle.ds.v2.wsdl.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPart;
import oracle.ds.v2.wsdl.mutable.MutableWsdlMessage;
import oracle.ds.v2.wsdl.mutable.MutableWsdlPart;
import oracle.j2ee.ws.client.wsdl.Fault;
import oracle.j2ee.ws.client.wsdl.Input;
import oracle.j2ee.ws.client.wsdl.Message;
import oracle.j2ee.ws.client.wsdl.Output;
import oracle.j2ee.ws.client.wsdl.Part;

import org.apache.soap.util.xml.QName;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DefaultWsdlMessage extends DefaultWsdlNode
  implements MutableWsdlMessage, Input, Output, Fault, Message {
  private static Logger ms_logger = LoggerFactory.getInstance(DefaultWsdlMessage.class.getName());
  
  /**
   * Name attribute of the operation's input, output or fault element, returned by getName; the
   * wsdl:message element's own name is the inherited m_szName.
   */
  private String m_szMsgName;
  private String m_szPrefix;
  private HashedCollection m_hcParts;
  
  public DefaultWsdlMessage() {
    m_hcParts = new HashedCollection();
  }
  
  DefaultWsdlMessage(String szLocalName, 
                     String szPrefix, 
                     String szNamespaceUri, 
                     String szMsgName,
                     Element element,
                     Document wsdldoc)
  throws WsdlException {

    super(szLocalName, szNamespaceUri, element, wsdldoc);
    m_szPrefix = szPrefix;
    m_szMsgName = szMsgName;
    initParts();
    
  }
  
  public String getLocalName() {
    return m_szName;
  }
  
  public void setLocalName(String szLocalName) {
    m_szName = szLocalName;
  }
  
  public String getPrefix() {
    return m_szPrefix;
  }
  
  public void setPrefix(String szPrefix) {
    m_szPrefix = szPrefix;
  }
  
  public String getNamespaceUri() {
    return m_szNsUri;
  }
  
  public void setNamespaceUri(String szNsUri) {
    m_szNsUri = szNsUri;
  }
  
  public WsdlPart[] getWsdlParts() throws WsdlException {
    
    int iSize = m_hcParts.size();
    WsdlPart[] wparts = new WsdlPart[iSize];
    
    for(int i=0; i<iSize; i++) {
      wparts[i] = (WsdlPart)m_hcParts.elementAt(i);
    }
    
    return wparts;
    
  }
  
  public WsdlPart getWsdlPart(String szPartName) throws WsdlException {
    return (WsdlPart)m_hcParts.get(szPartName);
  }

  /**
   * Unlike initParts, this makes no check for an existing part of the same name.
   */
  public void addWsdlPart(MutableWsdlPart mwp) throws WsdlException {
    m_hcParts.add(mwp.getName(), mwp);
  }
  
  public WsdlPart removePart(String szPartName) throws WsdlException {
    return (WsdlPart)m_hcParts.remove(szPartName);
  }

  public void toXml(Element elOperation, String szOpMsgElementName, String szDefNsPrefix) throws WsdlException {
    
    Document wsdlDoc = elOperation.getOwnerDocument();
    Element elOpMessage = wsdlDoc.createElementNS("http://schemas.xmlsoap.org/wsdl/", szOpMsgElementName);
    
    // The message's own prefix wins; otherwise the default is adopted and stored. Whatever
    // appendNsPrefix returns for the definitions root is then stored too, so later calls reuse it.
    String szNsPrefix = szDefNsPrefix;
    if(getPrefix() != null) {
      szNsPrefix = getPrefix();
    }
    else {
      setPrefix(szNsPrefix);
    }
    
    Element elDefinitions = wsdlDoc.getDocumentElement();
    szNsPrefix = appendNsPrefix(elDefinitions, szNsPrefix, getNamespaceUri());
    setPrefix(szNsPrefix);
    
    // A null or blank name leaves the name attribute off.
    if(  (m_szMsgName != null)
      && (m_szMsgName.trim().length() != 0)) {
      elOpMessage.setAttribute("name", m_szMsgName);
      elOperation.appendChild(elOpMessage);
    }
    
    // For example, if the prefix is tns and the local name is getCurrentPriceRequest, this gives
    // message="tns:getCurrentPriceRequest".
    elOpMessage.setAttribute( "message",
                              new StringBuffer().append(szNsPrefix)
                                .append(":")
                                .append(getLocalName()).toString());
    // Under DOM, appending a node that is already a child moves it to the end, so the element
    // appears once either way.
    elOperation.appendChild(elOpMessage);
    
    // add a message
    Element elMessage = wsdlDoc.createElementNS("http://schemas.xmlsoap.org/wsdl/", 
                                                "wsdl:message");
    // The wsdl:message goes under the document root, not under the operation, and each call
    // appends a new one.
    elMessage.setAttribute("name", m_szName);
    elDefinitions.appendChild(elMessage);
    
    // add all parts
    int iSize = m_hcParts.size();
    for(int i=0; i<iSize; i++) {
      MutableWsdlPart wpart = (MutableWsdlPart)m_hcParts.elementAt(i);
      wpart.toXml(elMessage);
    }
    
  }

  private void initParts() throws WsdlException {
    
    m_hcParts = new HashedCollection();
    
    try{
      
      // The relative path selects only the part children of this message element.
      NodeList nl = XmlUtil.selectElements(m_wsdlElement, "./wsdl:part");
      int iLength = nl.getLength();
      
      if(iLength == 0) {
        return;
      }
      
      for(int i=0; i<iLength; i++) {
        
        Element elPart = (Element)nl.item(i);
        
        WsdlPart wpart = DefaultWsdlPartFactory.buildWsdlPart(elPart, m_wsdldoc);

        // A repeated part name is rejected with ERR_TOO_MANY_PARTS, which carries that name.
        if(m_hcParts.get(wpart.getName()) != null) {
          throw new WsdlException(ERR_TOO_MANY_PARTS, wpart.getName());
        }
        else {
          m_hcParts.add(wpart.getName(), wpart);
        }
        
      } // for nl

    }
    catch(Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
    
  }

  /*--
    Adapter methods for the oracle.j2ee.ws.client.wsdl message interfaces.
   --*/

  public String getName() {
    return m_szMsgName;
  }

  public void setName(String szName) {
    m_szMsgName = szName;
  }

  /**
   * Returns this object, so the same instance serves as both the operation's message reference and
   * the message.
   */
  public Message getMessage() {
    return this;
  }

  /**
   * Pairs the namespace URI with the local name, not with the name from getName.
   */
  public QName getQName() {
    return new QName(getNamespaceUri(), getLocalName());
  }

  /**
   * A WsdlException from the lookup is logged at info level and null is returned.
   */
  public Part getPart(String name) {
    Part part = null;
    try {
      part = (Part)getWsdlPart(name);
    } catch (WsdlException we) {
      ms_logger.info(we);
    }
    return part;
  }

  public Map getParts() {
    return m_hcParts.getMap();
  }

  /**
   * Builds the list in partOrder's order. A name with no part adds null, so positions still match
   * partOrder. Entries must be Strings.
   */
  public List getOrderedParts(List partOrder) {
    ArrayList al = new ArrayList();
    ListIterator li = partOrder.listIterator();
    while (li.hasNext()) {
      String szPartName = (String)li.next();
      al.add(getPart(szPartName));
    }
    return al;
  }
}
