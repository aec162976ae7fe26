/*
 * Holds a WSDL document's name, target namespace, port types and extra schemas, either set through
 * setters or read from a parsed DOM. Port types live in one name-keyed collection that lookups,
 * removal and output share. toXmlDocument builds a new DOM on each call: a wsdl:definitions root,
 * a wsdl:types element with copies of the schemas, then each port type's own toXml output.
 */
package oracle.ds.v2.wsdl.parser;

import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlPortType;
import oracle.ds.v2.wsdl.mutable.MutableWsdlDocument;
import oracle.ds.v2.wsdl.mutable.MutableWsdlPortType;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.Vector;

public class DefaultWsdlDocument extends DefaultWsdlNode 
implements MutableWsdlDocument {
  
  private HashedCollection m_hcPortTypes;
  
  private Vector m_vSchemas = new Vector();
  
  public DefaultWsdlDocument() {
    m_hcPortTypes = new HashedCollection();
  }
  
  /**
   * Package-private; reads name and targetNamespace by XPath, then builds the port types. A failed
   * lookup keeps the default: null for the name, an empty string for the namespace.
   */
  DefaultWsdlDocument(Document doc)
  throws WsdlException {
    
    m_wsdldoc = doc;
    m_wsdlElement = doc.getDocumentElement();
    
    m_szName = null;
    try{
      m_szName = XmlUtil.getNonEmptyXPathValue(m_wsdlElement, "/wsdl:definitions/@name");
    }
    catch(Exception e) {}
    
    m_szNsUri = "";
    try{
      m_szNsUri = XmlUtil.getNonEmptyXPathValue(m_wsdlElement, "/wsdl:definitions/@targetNamespace");
    }
    catch(Exception e) {}
    
    initPortTypes();
    
  }
  
  public String getName() {
    return m_szName;
  }
  
  public void setName(String szName) {
    m_szName = szName;
  }
  
  public String getTargetNamespace() {
    return m_szNsUri;
  }
  
  public void setTargetNamespace(String szNsUri) {
    m_szNsUri = szNsUri;
  }
  
  /**
   * Copies into a new array on each call; with no port types it returns a zero-length array.
   */
  public WsdlPortType[] getPortTypes() throws WsdlException {
    
    int iSize = m_hcPortTypes.size();
    WsdlPortType[] wpts = new WsdlPortType[iSize];
    
    for(int i=0; i<iSize; i++) {
      wpts[i] = (WsdlPortType)m_hcPortTypes.elementAt(i);
    }
    
    return wpts;
    
  }
  
  public WsdlPortType getPortType(String szName) throws WsdlException {
    return (WsdlPortType)m_hcPortTypes.get(szName);
  }
  
  /**
   * Keys the port type by mpt.getName() at this call, so the name must be set before adding.
   */
  public void addPortType(MutableWsdlPortType mpt) throws WsdlException {
    m_hcPortTypes.add(mpt.getName(), mpt);
  }
  
  public WsdlPortType removePortType(String szName) throws WsdlException {
    return (WsdlPortType)m_hcPortTypes.remove(szName);
  }
  
  /**
   * A WsdlException from building passes through with its code kept; any other exception is
   * wrapped as ERR_INTERNAL_OTHER.
   */
  public Document toXmlDocument() throws WsdlException {
    
    try{
      return buildWsdlDocument();
    }
    catch(WsdlException e) {
      throw e;
    }
    catch(Exception e) {
      throw new WsdlException(ERR_INTERNAL_OTHER, e);
    }
    
  }
  
  /*-- Private Methods --*/

  private Document buildWsdlDocument() throws Exception {
    
    Document wsdlDoc = XmlUtil.createXmlDocument();
    
    Element elDefinitions = wsdlDoc.createElementNS("http://schemas.xmlsoap.org/wsdl/", "wsdl:definitions");
    wsdlDoc.appendChild(elDefinitions);
    // createElementNS does not itself add a namespace declaration attribute, so the wsdl prefix is
    // declared explicitly on the root.
    elDefinitions.setAttribute("xmlns:wsdl", "http://schemas.xmlsoap.org/wsdl/");
    
    // A blank name such as "  " is left out, while targetNamespace below is written whenever it is
    // non-null, even if empty.
    if(  (m_szName != null)
      && (m_szName.trim().length() != 0)) {
      elDefinitions.setAttribute("name", m_szName);
    }
    
    if(m_szNsUri != null) {
      elDefinitions.setAttribute("targetNamespace", m_szNsUri);
    }
    
    // The types element is always written, even when there are no schemas.
    Element elTypes = wsdlDoc.createElementNS("http://schemas.xmlsoap.org/wsdl/", "wsdl:types");
    elDefinitions.appendChild(elTypes);
    for(int i=0; i<m_vSchemas.size(); i++) {
      Document xdSchema = (Document)m_vSchemas.elementAt(i);
      // Nodes from another Document must be imported before they can be appended; the deep import
      // copies the whole schema and leaves the stored Document untouched.
      elTypes.appendChild(wsdlDoc.importNode(xdSchema.getDocumentElement(), true));
    }
    
    // add all portTypes
    int iSize = m_hcPortTypes.size();
    for(int i=0; i<iSize; i++) {
      MutableWsdlPortType mwspt = (MutableWsdlPortType)m_hcPortTypes.elementAt(i);
      mwspt.toXml(elDefinitions);
    }
    
    return wsdlDoc;
    
  }
  
  private void initPortTypes() throws WsdlException {
    
    m_hcPortTypes = new HashedCollection();
    
    try{

      NodeList nl = XmlUtil.selectElements(m_wsdlElement, "/wsdl:definitions/wsdl:portType");
      int iLength = nl.getLength();
      
      if(iLength == 0) {
        return;
      }
      
      for(int i=0; i<iLength; i++) {
        Element elPortType = (Element)nl.item(i);
        // Under DOM an absent name attribute yields an empty string, and the port type is still
        // added under that key. Unlike DefaultWsdlMessage.initParts, no duplicate-name check is
        // made here.
        String szName = elPortType.getAttribute("name");
        WsdlPortType wsdlpt = new DefaultWsdlPortType(szName, m_szNsUri, elPortType, m_wsdldoc);
        m_hcPortTypes.add(szName, wsdlpt);
      }
    
    }
    catch(Exception e) {
      throw new WsdlException(ERR_INVALID_SYNTAX, e);
    }
    
  }
  
  public void addSchema(Document xdSchema) throws WsdlException {
    // Appends to the element the document was parsed from, if any; toXmlDocument also writes
    // the schema under the types element.
    if(m_wsdlElement != null) {
      appendSchema(m_wsdlElement, xdSchema);
    }
    m_vSchemas.addElement(xdSchema);
  }
  
}
