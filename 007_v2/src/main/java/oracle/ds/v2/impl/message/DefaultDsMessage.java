/*
 * Holds string headers and an ordered list of named parts, checks them against a WSDL message
 * definition, and writes them out as XML. Headers live in a Properties object, while parts live in
 * a Vector with a Hashtable that maps each part name to its index, which getPart uses for lookup.
 * Both validate overloads first compare the part count, then look up each defined part by name and
 * validate it. The single-URI overload gives every part the same encoding style. write either
 * wraps all parts in an element named after the operation or imports the first part's DOM value
 * directly, depending on the context style.
 */
package oracle.ds.v2.impl.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.message.DsMessageConstants;
import oracle.ds.v2.message.DsMessageContext;
import oracle.ds.v2.message.DsMessageException;
import oracle.ds.v2.message.DsPart;
import oracle.ds.v2.message.Serializable;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.WsdlException;
import oracle.ds.v2.wsdl.WsdlMessage;
import oracle.ds.v2.wsdl.WsdlPart;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The default implementation for DsMessage
 */
public class DefaultDsMessage implements DsMessage, Serializable, DsMessageConstants, DsMessageExceptionConstants 
{

  /**
   * Header name to value. A null value removes the header instead of storing it, and isEmpty looks
   * only at this table, never at the parts.
   */
  private Properties m_pHeaders;
   
  /**
   * Parts in the order they were added; write emits them in this order, and the indexes stored in
   * m_htPartNames point into it.
   */
  private Vector m_vctParts;
   
  /**
   * Part name to its Integer position in m_vctParts. A repeated name keeps both parts in the
   * vector but points the name at the newer one: adding "a", "b", "a" maps "a" to 2.
   */
  private Hashtable m_htPartNames;
  
  DefaultDsMessage(String szType) {
    init(szType);
  }

  /**
   * The service id and operation name become headers; passing null for either leaves that header
   * absent, because setHeader removes on null.
   */
  protected DefaultDsMessage(String szServiceID, String szOperationName, String szType) 
  {
    init(szType);
    setHeader("oracle.ds.v2.service.id", szServiceID);
    setHeader("oracle.ds.v2.operation.name", szOperationName);
  }
  
  /**
   * Must run before any setHeader call, since setHeader writes into m_pHeaders.
   */
  private void init(String szType) {
    m_pHeaders = new Properties();
    m_vctParts = new Vector();
    m_htPartNames = new Hashtable();
    setHeader("oracle.ds.v2.message.type", szType);
  }

  public Enumeration getHeaders() {
    return m_pHeaders.propertyNames();
  }

  /**
   * If msg has no such header, the call removes this message's header of that name rather than
   * copying an empty value.
   */
  public void copyHeader(String szName, DsMessage msg) {
    setHeader(szName, msg.getHeader(szName));
  }
    
  /**
   * Properties cannot hold null values, so null is treated as a removal.
   */
  public void setHeader(String szName, String szValue) {
    if (szValue == null) {
      m_pHeaders.remove(szName);
      return;
    }
    m_pHeaders.setProperty(szName, szValue);
  }
 
  public  String getHeader(String szName) {
    return m_pHeaders.getProperty(szName);
  }

  
  /**
   * Returns the definition's parts only when their count equals the added part count. For example,
   * 3 defined parts against 2 added throws ERR_MSG_PART_NUM_MISMATCH carrying 3 and 2.
   */
  private WsdlPart[] validateNumParts(WsdlMessage msgDefinition) throws DsMessageException 
  {
    WsdlPart[] parts = null;
    try {
      parts = msgDefinition.getWsdlParts();
    }
    catch (WsdlException e) {
    }
    
    if (parts.length != m_vctParts.size()) {
      throw new DsMessageException(ERR_MSG_PART_NUM_MISMATCH, new Integer(parts.length), new Integer(m_vctParts.size()));
    }
    return parts;

  }

  /**
   * Matches parts by name, not position: definition part i is fetched through getPart and
   * validated with encoding style i, so the array needs at least parts.length entries. A defined
   * name missing here throws ERR_MSG_PART_NOT_FOUND, and passing false lets each part reuse a
   * schema it has already built.
   */
  private void validateParts(WsdlPart[] parts, String[] szEncodingStyleUris, XMLJavaMappingRegistry xjmr) throws DsMessageException 
  {
    for (int i = 0; i < parts.length; i++) {
      WsdlPart partDefinition = parts[i];
      String szPartName = partDefinition.getName();
      DsPart myPart = getPart(szPartName);
      myPart.validate(partDefinition, szEncodingStyleUris[i], xjmr, false);
    }
  }
  
  /**
   * Spreads one URI over every part; 2 defined parts gives the array [uri, uri].
   */
  public void validate(WsdlMessage msgDefinition, String szEncodingStyleUri, XMLJavaMappingRegistry xjmr) throws DsMessageException 
  {
    WsdlPart[] parts = validateNumParts(msgDefinition);
    String[] szEncodingStyleUris =  new String[parts.length];
    for (int i = 0; i < parts.length; i++) 
    { 
      szEncodingStyleUris[i] = szEncodingStyleUri;
    }
    validateParts(parts, szEncodingStyleUris, xjmr);
  }

  public void validate(WsdlMessage msgDefinition, String[] szEncodingStyleUris, XMLJavaMappingRegistry xjmr) throws DsMessageException 
  {
    WsdlPart[] parts = validateNumParts(msgDefinition);
    validateParts(parts, szEncodingStyleUris, xjmr);
  }
  
  /**
   * True only when no headers are set; a message built with a non-null type always carries the
   * type header.
   */
  public boolean isEmpty() {
    return m_pHeaders.isEmpty();
  }

  /**
   * The returned part is not attached; it only joins the message through addPart.
   */
  public DsPart createPart(String szName) throws DsMessageException
  {
    return new DefaultDsPart(szName);
  }

  /**
   * Copies into a new array in insertion order, so changes to the array do not change the message.
   */
  public DsPart[] getParts() {
    DsPart[] parts = new DsPart[m_vctParts.size()];
    m_vctParts.copyInto(parts);
    return parts;
  }

  public DsPart getPart(String szName)  throws DsMessageException {
    if (!m_htPartNames.containsKey(szName)) throw new DsMessageException(ERR_MSG_PART_NOT_FOUND, szName);
    Integer iIndex = (Integer)m_htPartNames.get(szName);
    return (DsPart) m_vctParts.elementAt(iIndex.intValue());
  }

  /**
   * The stored index is the size before the add, which is exactly the new part's position.
   */
  public void addPart(DsPart pNew) throws DsMessageException {
    if (pNew == null) throw new DsMessageException(ERR_MSG_EMPTY_PART);
    Integer iSize = new Integer(m_vctParts.size());
    m_vctParts.add(pNew);
    m_htPartNames.put(pNew.getName(), iSize);
  }
  
////////////////////////////////////////////
// Serializable interface methods
////////////////////////////////////////////
  /**
   * Writes this message in wire format to the specified stream with
   * specified context
   *@param ctx message context
   *@param osDst output stream to write the serialized data.
   *@throws IOException serialization errors 
   */
  public void write(DsMessageContext ctx, OutputStream osDst) throws IOException
  {
    // Builds the XML into a fresh document, then serializes that whole document to the stream.
    Document doc = XmlUtil.createXmlDocument();
    write(ctx, doc);
    XmlUtil.write(doc, osDst);
  }

  public void write(DsMessageContext ctx, Node nDst) throws IOException 
  {
    // getOwnerDocument returns null for a Document node, so a Document destination must be used as
    // its own factory.
    Document doc = nDst.getOwnerDocument();
    if (nDst instanceof Document) doc = (Document) nDst;
    Element elemRoot = null;
    
    // style 1: wrap in an element named after the operation
    if (ctx.getStyle() == 1 ) {
      // The root name is "ns" joined directly to the operation name, so operation "getQuote" gives
      // "nsgetQuote", in the target object URI namespace.
      elemRoot = doc.createElementNS (ctx.getTargetObjectURI(), "ns" + ctx.getOperationName());
      // each part is written as a child element named after it, holding the part's value
      for (int i = 0; i < m_vctParts.size(); i++) {
        DsPart part = (DsPart) m_vctParts.elementAt(i);
        // The child has no namespace. A Node value is deep-imported, any other non-null value
        // becomes text through toString, and a null value leaves the element empty.
        Element elemPart = doc.createElementNS(null, part.getName());
        if (part.getValue() instanceof Node)
          elemPart.appendChild(doc.importNode((Node) part.getValue(), true));
        else if (part.getValue() != null)
          elemPart.appendChild(doc.createTextNode(part.getValue().toString()));
        elemRoot.appendChild(elemPart);
      }
    }
    else 
    {
      // This path requires at least one part and expects the first part's value to be a DOM
      // Element; otherwise it throws.
      elemRoot = (Element)doc.importNode((Node)((DsPart)m_vctParts.elementAt(0)).getValue(), true);
    }
    // A DOM Document accepts only one document element, so a Document destination must not already
    // have a root.
    nDst.appendChild(elemRoot);

  }

  /**
   * Reading the wire format is not supported; this method does nothing.
   *
   *@param ctx Message context
   *@param isSrc input stream from which to read the serialized data.
   *@throws DsMessageException reconstruction errors
   *@throws IOException deserialization errors 
   */
  public void read(DsMessageContext ctx, InputStream isSrc) throws DsMessageException, IOException
  { 
    
  }

  
}
