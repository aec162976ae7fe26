package oracle.ds.v2.util.xml;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Hashtable;

import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.NSResolver;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XMLText;
import oracle.xml.parser.v2.XMLUtil;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XmlUtil contains convenience methods for using the parser provided with the IAS DS.
 * It isolates the use of the iAS parser's methods from all the other modules.
 * It also provides methods to get Xpath values specified in an XML Doc.
 *
 * Supports namespace in XPath , Xlink.
 *
 */
 public class XmlUtil {
	 
	public static final String XLINK_HREF = "xlink:href";
	private static Hashtable ms_htNS = new Hashtable();
	static { 
		ms_htNS.put("sd", "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR");
		ms_htNS.put("dsct", "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CONTACT");
		ms_htNS.put("dsorg", "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION");
		ms_htNS.put("dscl", "http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/CLASSIFICATION");
		ms_htNS.put("dspmioa", "http://www.oracle.com/wsb/2001/PARAMS/IOA/PARTSMAP");
		ms_htNS.put("dspmioa", "http://www.oracle.com/wsb/2001/PARAMS/IOA/PARTSMAP");
		ms_htNS.put("dsxsltia", "http://www.oracle.com/ds/2000/XSLT_IA_PARAMS");
		ms_htNS.put("dsxsltoa", "http://www.oracle.com/ds/2000/XSLT_OA_PARAMS");
		ms_htNS.put("dshttppa", "http://www.oracle.com/ds/2000/HTTP_PA_PARAMS");
		ms_htNS.put("dssoappa", "http://www.oracle.com/ds/2000/SOAP_PA_PARAMS");
		ms_htNS.put("dsjdbcpa", "http://www.oracle.com/ds/2000/JDBC_PA_PARAMS");
		ms_htNS.put("dssmtppa", "http://www.oracle.com/ds/2000/SMTP_PA_PARAMS");
		ms_htNS.put("dsfilepa", "http://www.oracle.com/ds/2000/FILE_PA_PARAMS");
		ms_htNS.put("dsfoea", "http://www.oracle.com/ds/2000/FAILOVER_EA_PARAMS");
		ms_htNS.put("dscpea", "http://www.oracle.com/ds/2000/COMPOUND_EA_PARAMS");
		ms_htNS.put("dscondea", "http://www.oracle.com/ds/2000/CONDITIONAL_EA_PARAMS");
		ms_htNS.put("xsql", "urn:oracle-xsql");
		ms_htNS.put("dsev", "http://www.oracle.com/ds/2000/DSEvent");
		ms_htNS.put("dslev", "http://www.oracle.com/ds/2000/DSLogEvent");
		ms_htNS.put("dspev", "http://www.oracle.com/ds/2000/DSProfileEvent");
		ms_htNS.put( "xlink", "http://www.w3.org/1999/xlink");
		ms_htNS.put("xsd", "http://www.w3.org/2001/XMLSchema");
		ms_htNS.put("xsi", "http://www.w3.org/1999/XMLSchema-instance");
		ms_htNS.put("xsl", "http://www.w3.org/1999/XSL/Transform");
		ms_htNS.put("xhtml", "http://www.w3.org/1999/xhtml");
		ms_htNS.put("wsdl", "http://schemas.xmlsoap.org/wsdl/");
		ms_htNS.put("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
		ms_htNS.put( "SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		// The resolver is built inside the static block, after every prefix is put into ms_htNS,
		// so it never sees a half-filled table. Unknown prefixes resolve to null.
		ms_nsResolver = new NSResolver() {
			public String resolveNamespacePrefix(String szPrefix) {
				String szNS = (String) XmlUtil.ms_htNS.get(szPrefix);
				if (szNS != null) {
					// intern() hands back the canonical String instance for the URI, so equal URIs
					// from this resolver are the same object.
					return szNS.intern();
				}
				return null;
			}
		};
	}


    /**
     * convenience method to delegate moving a doc from one location in a decision tree
     * to another location in a different decision tree. Since each decision-tree is
     * represented as an oracle.xml.parser.v2.XMLNode, this method assumes that.
     *
     * @param nParentToGet The Node that will get the new node as a child
     * @param dToMove The XmlDocument being moved into nParentToGet
     */
    public static void moveDoc(Node nParentToGet, Document dToMove) {
        moveNode(nParentToGet, dToMove, dToMove.getDocumentElement());
    }



static Class nodeClass;
public static void moveNode(Node nParentToGet, Node nToMove) {

 moveNode(nParentToGet,nToMove.getParentNode(),nToMove);
}

/**
 * convenience method to delegate the moving of a node from one location in a
 * decision tree to another location in a different decision tree. Since each
 * decision-tree is represented as an oracle.xml.parser.v2.XMLNode, this method
 * assumes that.
 *
 * @param nParentToGet The Node that will gat the new node as a child
 * @param nParentToGive The (optional) Node that originally owned the new node, to
 *    be removed as a child from, in the case we can't do a simple append
 * @param nToMove The Node being moved under nParentToGet
 */
    public static void moveNode(Node nParentToGet, Node nParentToGive, Node nToMove) {
        // initialize the params

		Class[] paramClasses={nodeClass==null?(nodeClass=classForName("org.w3c.dom.Node")):nodeClass};
		Object[] paramValues={nToMove};
		Document dOwning = null;
		// A Document target owns itself. For any other node the owner document is what adoptNode
		// must run on.
		if (nParentToGet instanceof Document)
			dOwning=(Document)nParentToGet;
		else dOwning=nParentToGet.getOwnerDocument();
		
		Node nToRemove=nToMove;
		Node nToAppend=nToMove;
		// adoptNode is looked up reflectively; without it the node is detached by hand
		try {
			// adoptNode is called by reflection so this compiles and runs whether or not the
			// parser's XMLDocument declares it. On success the adopted node, re-owned by the
			// target document, is appended instead of nToMove.
			Class cDoc=Class.forName("oracle.xml.parser.v2.XMLDocument");
			Method m= cDoc.getDeclaredMethod("adoptNode",paramClasses);
			nToAppend=(Node)m.invoke(dOwning,paramValues);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			if (nParentToGive != null)
				nParentToGive.removeChild(nToRemove);
		} catch (InvocationTargetException e) {
			
			
		} catch (IllegalAccessException e) {
			
		}
        // Every path reaches this append, including the caught failures, in which case nToAppend
        // is still the original node.
        nParentToGet.appendChild(nToAppend);
    }

/**
 *     Convenience method to initialize a DOMParser with the settings the DS needs.
 */
public static void initDOMParserWithDefaults(DOMParser domp, StringWriter swErr) throws IOException {

	domp.setPreserveWhitespace(false);
	// External entities resolve to empty content, so parsing never reads outside files through
	// them.
	domp.setEntityResolver(ms_noExternalEntityResolver);
	// The PrintWriter autoflushes, so parser messages show up in swErr as they are written.
	domp.setErrorStream(new PrintWriter(swErr, true));
	domp.retainCDATASection(true);
}

/**
 *     Get a System-wide NamespaceResolver, so the user of the DS do not have to
 *     bother to exactly namespace-qualify every single node.
 */
private static NSResolver ms_nsResolver;

public static NSResolver getSystemNSResolver() {
    return ms_nsResolver;
}

/**
 *     Resolves every external entity to empty content, so parsed documents
 *     do not pull in outside files or URLs.
 */
private static final EntityResolver ms_noExternalEntityResolver = new EntityResolver() {
    public InputSource resolveEntity(String szPublicId, String szSystemId) {
        return new InputSource(new StringReader(""));
    }
};

/**
 * Every parser made here shares the no-external-entity resolver. Use this instead of new
 * DOMParser() to keep that behaviour.
 */
private static DOMParser newDOMParser() {
    DOMParser parser = new DOMParser();
    parser.setEntityResolver(ms_noExternalEntityResolver);
    return parser;
}




/**
 * get whether the given Resource Identification URI belongs to an XML Schema or not
 */
public static boolean isXMLSchema(String szDocID)
{
		// Only a ".dtd" or ".DTD" suffix counts as a DTD. Every other ID, including "x.Dtd" or one
		// with no extension, is treated as a schema.
		return !(szDocID.endsWith(".dtd") || szDocID.endsWith(".DTD"));
}




/**
 * get whether the given Resource Identification URI belongs to an DTD or not
 */
public static boolean isDTD(String szDocID)
{
		return (szDocID.endsWith(".dtd") || szDocID.endsWith(".DTD"));
}




/* (non Javadoc)
 * Append a child to an existing parent.  Useful for building parts of an XML
 * doc in the code (when you don't have the luxury of an XSQL template)
 */
public static void appendTextChild(Element eParent,
                                   String szElemName,
                                   String szElemValue)
{

  Element eChild = new XMLElement(szElemName);
  if (szElemValue != null)
    eChild.appendChild(new XMLText(szElemValue));
  eParent.appendChild(eChild);
}


/*
 * program version of the xsl:value-of
 * @param xmld the document to get the item specified by xpath
 * @param szXPath xpath to the item need to get
 * @exception XSLException
 *
 * @return the value of the item at xpath
 */
public static String getNonEmptyXPathValue(Document xmld, String szXPath)
    throws XSLException {
  return getNonEmptyXPathValue(xmld.getDocumentElement(), szXPath, getSystemNSResolver());

}

/*
 * program version of the xsl:value-of
 * @param xmle the element to get the its child item specified by xpath
 * @param szXPath xpath to the item need to get
 * @exception XSLException
 *
 * @return the value of the item at xpath
 */
public static String getNonEmptyXPathValue(Element xmle, String szXPath)
    throws XSLException {     		
  return getNonEmptyXPathValue(xmle, szXPath, getSystemNSResolver());

}
/*
 * program version of the xsl:value-of
 * @param xmln the node to get the its child item specified by xpath
 * @param szXPath xpath to the item need to get
 * @param nsResolver the namespace resolver for the xpath to resolve
 * @exception XSLException
 *
 * @return the value of the item at xpath
 */
public static String getNonEmptyXPathValue(Node xmln, String szXPath, NSResolver nsResolver)
      throws XSLException {

    String szValue = ((XMLNode)xmln).valueOf(szXPath, nsResolver);

    // Both null and whitespace-only results come back as null, so callers need just one check.
    if  (szValue == null || szValue.trim().length() < 1)
        return null;
    else
        return szValue;
}

public static void setXPathValue(Element elem, String szXPath, String szValue)
              throws XSLException {
  setXPathValue(elem, szXPath, szValue, getSystemNSResolver());

}
public static void setXPathValue(Element elem, String szXPath, String szValue, NSResolver nsResolver)
           throws XSLException {

  // The value lookup runs first and its result is discarded. Only the XSLException it may throw
  // has an effect.
  getNonEmptyXPathValue(elem, szXPath, nsResolver);
  XMLElement xmlelem = (XMLElement) elem;
  Node node = xmlelem.selectSingleNode(szXPath, nsResolver);
  if (node == null) {
    return;
  }
  switch (node.getNodeType()) {
    case Node.ELEMENT_NODE:
    {
      // Only the first child is removed. Any further children stay, and the new text goes after
      // them.
      Node nText = node.getFirstChild();
      if (nText != null)
        node.removeChild(nText);
      Document doc = node.getOwnerDocument();
      Text t = doc.createTextNode(szValue);
      node.appendChild(t);
    }
      break;
    case Node.ATTRIBUTE_NODE:
    {
      Attr attr = (Attr) node;
      attr.setValue(szValue);
    }
      break;
    // For node types other than element and attribute, nothing is changed.
    default:
      break;
  }
}

public static Node selectNode(Node node, String elemXPath) throws XSLException {
  return selectNode(node, elemXPath, getSystemNSResolver());
}

public static Node selectNode(Node node, String elemXPath, NSResolver nsr)
    throws XSLException {

  return ((XMLNode) node).selectSingleNode(elemXPath, nsr);

}
public static Element selectElement(Element xmlelem, String elemXPath) throws XSLException {
      return selectElement(xmlelem, elemXPath, getSystemNSResolver());
}


public static Element selectElement(Element xmlelem, String elemXPath, Object oNSResolver) throws XSLException {
    NSResolver nsr = (NSResolver) oNSResolver;
    return (Element) ((XMLElement)xmlelem).selectSingleNode(elemXPath, nsr);
}


public static NodeList selectElements(Element xmlelem, String elemXPath)
    throws XSLException {

  return ((XMLElement)xmlelem).selectNodes(elemXPath, getSystemNSResolver());
}

public static NodeList selectElements(Element xmlelem, String elemXPath, Object oNSResolver) throws XSLException {
    NSResolver nsr =(NSResolver) oNSResolver;
    return ((XMLElement)xmlelem).selectNodes(elemXPath, nsr);
}


/**
 * Program way of appending a copy of an element as the last child of the
 * element at the given xpath. Does nothing if the xpath selects no element.
 *
 * @param xmldoc the document that is being added to
 * @param parentXPath xpath location of the parent that this new element is being added to
 * @param elem the new element that is being added
 * @exception DOMException
 * @exception XSLException
 */
public static void addElement(Document xmldoc, String parentXPath, Element elem) throws
    XSLException, DOMException {

  Element elemParent = selectElement(xmldoc.getDocumentElement(),
                                     parentXPath);
  if (elemParent == null) {
    return;
  }

  // importNode makes a deep copy owned by xmldoc. The caller's elem is left where it was.
  Node adoptedNode=xmldoc.importNode(elem,true);

  elemParent.appendChild(adoptedNode);
}

/**
 * Program way of inserting a copy of an element as the first child of the
 * element at the given xpath. Does nothing if the xpath selects no element.
 *
 * @param xmldoc the document that is being added to
 * @param parentXpath xpath location of the parent that this new element is being added to
 * @param elChild the new element that is being added
 * @exception DOMException
 * @exception XSLException
 */
public static void addFirstChildElement(Document xmldoc, String parentXpath, Element elChild
                                        )
    throws XSLException, DOMException {

  Element elemParent = selectElement(xmldoc.getDocumentElement(),
                                     parentXpath);
  if (elemParent == null) {
    return;
  }
  
  Node adoptedNode=xmldoc.importNode(elChild,true);

  Node nFirstChild = elemParent.getFirstChild();

  // With no existing children, insertBefore has no reference node, so the element is appended
  // instead.
  if (nFirstChild != null)
    elemParent.insertBefore(adoptedNode,
                            nFirstChild);
  else
    elemParent.appendChild(adoptedNode);
}


public static void appendElement(Document xmldoc, Element elem) {

  // An elem from another document is appended as an imported copy. An elem already owned by
  // xmldoc is moved as before.
  Node nAppend = (elem.getOwnerDocument() == xmldoc) ? elem : xmldoc.importNode(elem,true);
  xmldoc.getDocumentElement().appendChild(nAppend);
}

public static void removeElement(Document xmldoc, String elemXPath) throws
    XSLException, DOMException {
  Element elem = selectElement(xmldoc.getDocumentElement(), elemXPath);
  if (elem == null) {
    return;
  }
  Node parent = elem.getParentNode();
  parent.removeChild(elem);
}

public static void replaceElement(Document xmldoc, String oldElemXPath, Element newElem) throws
    XSLException, DOMException {
  Element oldElem = selectElement(xmldoc.getDocumentElement(), oldElemXPath);
  if (oldElem == null) {
    return;
  }

  Node adoptedNode=xmldoc.importNode(newElem,true);
  
  Node parentNode = oldElem.getParentNode();
  // The new element takes the old one's position among its siblings.
  parentNode.replaceChild(adoptedNode,
                          oldElem);
}

/**
 * Imports the element into a new, otherwise empty Document.
 *
 * @param elem The Element that we want this Document to contain (not the entire document that
 * this Element happens to belong to, this is another document that will contain only this Element)
 * @exception DOMException
 * @return The new Document
 */
public static Document newDocumentFromElement(Element elem) throws DOMException {
    Document xmld = createXmlDocument();

    // The deep import leaves elem in its original document. The new document holds only the copy
    // as its root.
    Node node = xmld.importNode(elem,true);
    xmld.appendChild(node);
    return xmld;
}

/**
 * Set the value of the element's xlink:href attribute
 */
public static void setXlinkHrefAttribute(Element elem, String szHref) {
    elem.setAttribute( XLINK_HREF, szHref);
}

/**
 * Get the value of the element's xlink:href attribute
 */
 public static String getXlinkHrefAttribute(Element elem) {

    return elem.getAttribute( XLINK_HREF );
}

/**
 * Create a NSResolver that looks up prefixes in the given Hashtable.
 *
 */
public static NSResolver createNSResolver(Hashtable htNS) {

  return new HashtableNSResolver(htNS);
}

private static class HashtableNSResolver implements NSResolver {


  private Hashtable m_htNS = null;

  public HashtableNSResolver(Hashtable htNS) {
    m_htNS = htNS;
  }

  public String resolveNamespacePrefix(String szPrefix) {
        // A null prefix resolves to null without touching the table. The Hashtable is kept by
        // reference, so later changes to it show through.
        if (szPrefix != null) {
            String szNS = (String)m_htNS.get(szPrefix);
            return szNS != null ? szNS.intern() : null;
        }
        else return null;

  }
}



/**
 * Utility method to resolve the prefixes/namespaces of the nodes in this tree by
 * collecting the prefix/namespace pairs of the element, its ancestors and its descendants.
 *
 * @param elem The element whose tree is searched
 * @return The NSResolver for all the prefixes that were resolved in this tree
 */
public static NSResolver createNSResolver(final Element elem) {

  Hashtable htNS = new Hashtable();

  fetchNSFromElement(elem,
                     htNS);

  return createNSResolver(htNS);
}

/**
 * Ancestors are collected first, then the element, then descendants. Since Hashtable.put
 * overwrites, a prefix bound again lower in the tree ends up mapped to the deepest binding visited
 * last.
 */
private static void fetchNSFromElement(Element elem, Hashtable ht) {
  fetchParentNS(elem,
                ht);
  fetchMyNS(elem,
            ht);
  fetchChildNS(elem,
               ht);
}

/**
 * The walk stops at the first non-element parent, such as the Document, or at a detached root.
 */
private static void fetchParentNS(Element elem, Hashtable ht) {
  Node nParent;
  nParent = elem.getParentNode();
  if (nParent == null) {
    return;

  }
  if (nParent.getNodeType() != Node.ELEMENT_NODE) {
    return;

  }
  fetchMyNS((Element)nParent,
            ht);
  fetchParentNS((Element)nParent,
                ht);
}

private static void fetchMyNS(Element elem, Hashtable ht) {
  String szPrefix = elem.getPrefix();
  String szUri = elem.getNamespaceURI();
  // Elements with no prefix, or with a blank prefix or URI, add nothing, so default namespaces are
  // never recorded.
  if (szPrefix != null && szPrefix.trim().length() > 0 && szUri != null &&
      szUri.trim().length() > 0) {
    ht.put(szPrefix,
           szUri);
  }

}

private static void fetchChildNS(Element elem, Hashtable ht) {
  int iNumChild;
  NodeList nl = elem.getChildNodes();
  iNumChild = nl.getLength();
  for (int i = 0; i < iNumChild; i++) {
    if (nl.item(i).getNodeType() == Node.ELEMENT_NODE) {

      fetchMyNS((Element)nl.item(i),
                ht);
      fetchChildNS((Element)nl.item(i),
                   ht);
    }
  }

}

/**
 * Escape single quotes in the XML used as an SD for insertion into RepositoryService.
 *
 */
public static XMLNode escapeSingleQuote(XMLNode xmlSd) throws DOMException, XSLException {

 // The default pattern covers only comments and text nodes anywhere in the tree. Attribute values
 // are not escaped.
 return escapeSingleQuote(xmlSd,
                                 "//comment()|//text()");
}

    public static Node cloneNode(Node nSource, boolean bDeep){
        return (Node) ((XMLNode)nSource).cloneNode(bDeep);
    }

public static XMLNode escapeSingleQuote(XMLNode xmlSd,
                                        String szPattern) throws
    DOMException, XSLException {
  // The work is done on a deep clone, so the caller's tree is never modified.
  XMLNode xmlnRes = (XMLNode) xmlSd.cloneNode(true);

  NodeList nl = xmlnRes.selectNodes(szPattern);

  int iNlLen = nl.getLength();
  for (int i = 0; i < iNlLen; i++) {
    XMLNode nde = (XMLNode) nl.item(i);
    String szNdeVal = nde.valueOf(".");
    String szEscapedNdeVal = escapeSingleQuote(szNdeVal);
    // Nodes whose text holds no single quote return null and keep their value.
    if (szEscapedNdeVal != null) {
      nde.setNodeValue(szEscapedNdeVal);
    }
  }

  return xmlnRes;
}

/**
 * Escape single quotes.
 * Replace the single quote with double single quotes.
 * Quotes at the start or end of the value, and quotes directly followed by
 * another quote, are left untouched.
 * Returns null if the value contains no single quote.
 *
 */
public static String escapeSingleQuote(String szValue) {
  // Anything without a single quote, including null, returns null, and callers take that to mean
  // "leave unchanged".
  if (szValue != null && szValue.indexOf('\'',
                                         0) >= 0) {

    int iLength = szValue.length();
    StringBuffer sbRet = new StringBuffer();

    for (int i = 0; i < iLength; i++) {

      // A quote is doubled only when it is neither the first nor the last character and the next
      // character is not a quote. So "it's" becomes "it''s", while "'abc'" is returned as "'abc'".
      if (szValue.charAt(i) == '\'' && i != (iLength - 1) && i != 0 &&
          szValue.charAt(i + 1) != '\'') {
        sbRet.append("''");
      } else {
        sbRet.append(szValue.charAt(i));

      }
    }
    return sbRet.toString();
  } else {
    return null;
  }
}

/**
 * Program way to flat the xml into a Hashtable.
 * Using the Path of the TAg as key in the hashtable.
 *
 * @param r The reader pointing to the XML File
 * @return  Hashtable of the XML Values
 */
public static Hashtable flatXML(Reader r) throws
    XMLParseException, SAXException, IOException {
  DOMParser xmlp = newDOMParser();
  // Whitespace-only text is dropped at parse time, before processNode also skips blank values.
  xmlp.setPreserveWhitespace(false);
  xmlp.parse(r);
  XMLDocument xmldoc = xmlp.getDocument();

  return flatXML(xmldoc);
}

/**
 * Program way to flat the xml into a Hashtable.
 * Using the Path of the TAg as key in the hashtable.
 *
 * @param xmldoc  The XML to be flattened.
 * @return  Hashtable of the XML Values
 */
public static Hashtable flatXML(XMLDocument xmldoc) throws
    XMLParseException, SAXException, IOException {

  Element elem = xmldoc.getDocumentElement();
  Hashtable ht = new Hashtable();
  processNode(ht, (XMLElement) elem,
              "");

  return ht;
}

/**
 * Private Method, internally used to process the Node while flatening
 * @param ht    Hashtable of the flatened
 * @param node  Node that needs to be processed
 * @param szPath Path up to this node
 *
 */
private static void processNode(Hashtable ht, XMLElement node, String szPath) {

  String localName = node.getLocalName();

  if (localName == null) {
    localName = "";
  }

  String szElemPath;
  StringBuffer sbValue = new StringBuffer();

  // Keys are slash-joined local names from the root, e.g. "/a/b" for <a><b>x</b></a>. Prefixes are
  // dropped, so elements in different namespaces with the same local name share a key.
  szElemPath = szPath + "/" + localName;

  NodeList nl = node.getChildNodes();
  for (int i = 0; i < nl.getLength(); i++) {
    XMLNode nChild = (XMLNode) nl.item(i);
    int iNodeType = nChild.getNodeType();
    switch (iNodeType) {
      case Node.ELEMENT_NODE:
        processNode(ht, (XMLElement) nChild,
                    szElemPath);
        break;
      case Node.TEXT_NODE:
      case Node.CDATA_SECTION_NODE:
        // Text and CDATA children are joined in document order, so "x<c/>y" under /a is stored as
        // "xy".
        sbValue.append(nChild.getNodeValue());
    }
  }
  String szValue = sbValue.toString();
  if (szValue != null) {
    // Elements whose own text is empty or whitespace only get no entry, though their children
    // still do.
    if (szValue.trim().length() == 0) {
      return;
    }
  } else {
    return;
  }

  // Repeated sibling paths overwrite each other, so the last one in document order wins.
  ht.put(szElemPath, szValue);
}




/**Create the xml document object from the input stream.
 * @param is InputStream of the data in xml format
 * @return org.w3c.dom.Document The document object
 * @exception XMLParseException
 * @exception SAXException
 * @exception IOException
 */
public static Document createXmlDocument(InputStream is) throws
    XMLParseException, SAXException, IOException {


  DOMParser parser = newDOMParser();
  parser.parse(is);
  return parser.getDocument();
}

public static Document createXmlDocumentWithDTD(InputStream isDoc, URL urlDTD, String szRootElem) throws
    XMLParseException, SAXException, IOException {

  DOMParser dtdparser = new DOMParser();
  // The DTD is parsed with its own parser, and the DTD it produces is then set on the document
  // parser.
  dtdparser.parseDTD(urlDTD,
                     szRootElem);
  DTD dtd = dtdparser.getDoctype();

  DOMParser xmlparser = newDOMParser();
  xmlparser.setDoctype(dtd);
  // The document is parsed against the DTD set just above.
  xmlparser.setValidationMode(2);
  xmlparser.parse(isDoc);
  return xmlparser.getDocument();
}


/**
 * Create the xml document object from the given URL.
 *
 * @param url The location of the XML document
 * @return org.w3c.dom.Document The document object
 * @exception XMLParseException
 * @exception SAXException
 * @exception IOException
 */
public static Document createXmlDocument(String url) throws
    XMLParseException, SAXException, IOException {


  DOMParser parser = newDOMParser();
  parser.parse(url);
  return parser.getDocument();
}


/**
 * Create the xml document object from the input reader.
 *
 * @param input Reader of the data in xml format
 * @return org.w3c.dom.Document The document object
 * @exception XMLParseException
 * @exception SAXException
 * @exception IOException
 */
public static Document createXmlDocument(Reader input) throws
    XMLParseException, SAXException, IOException {


  DOMParser parser = newDOMParser();
  parser.parse(input

               );
  return parser.getDocument();
}


/**
 * Convert the input stream to the xml document with the given Char Encoding.
 *
 * @param szCharEncoding char encoding used, or null for the parser's default
 * @param is InputStream of the data in xml format
 * @return org.w3c.dom.Document The document object
 * @exception XMLParseException
 * @exception SAXException
 * @exception IOException
 */
public static Document createXmlDocument(String szCharEncoding,
                                         InputStream is) throws
    XMLParseException, SAXException, IOException {
  Document doc;

  // A null encoding leaves detection to the parser from the stream itself. Otherwise the given
  // charset decodes the bytes before parsing.
  if (szCharEncoding == null) {
    doc = createXmlDocument(is);
  } else {
    InputStreamReader isr = new InputStreamReader(is,
        szCharEncoding);
    doc = createXmlDocument(isr);
  }
  return doc;
}


/**
 * Create Empty document
 *
 * @return Document org.w3c.dom.Document
 */
public static Document createXmlDocument() {

  return new XMLDocument();
}

/**
 * Writes the node to the output stream.
 *
 * @param  osDst  output stream to which document should be written.
 * @exception IOException  if IO error occurs.
 */

public static void write(final Node node, OutputStream osDst)
             throws IOException
{
	((XMLNode)node).print(osDst);
}

public static byte[]writeToByteArray(final Node node)
             throws IOException
{
	// The whole printed node is buffered in memory before the bytes are returned.
	ByteArrayOutputStream  bos=new ByteArrayOutputStream();
	((XMLNode)node).print(bos);
	return bos.toByteArray();
}
	/**
	 * Format a string that contains dynamic parameter using the MessageFormat.
	 * @param szXpath The unformatted string.
	 * @param objParam The dynamic parameter.
	 * @return formatted string.
	 */
	public static String formatXpath(String szXpath, Object objParam) {

		Object [] objParams = {objParam};
		// MessageFormat treats a single quote as its quoting character, so a literal quote in an
		// XPath pattern must be written as two quotes or it is dropped. For example,
		// "a[@n=''{0}'']" with "x" gives "a[@n='x']".
		return MessageFormat.format(szXpath, objParams);
	}

	/**
	 * Format a string that contains zero to two dynamic parameters in the format accepted by MessageFormat
	 * @param szXpath The unformatted string.
	 * @param objParam1 The first dynamic parameter (if any).
	 * @param objParam2 The second dynamic parameter (if any).
	 * @return formatted string.
	 */
	public static String formatXpath(String szXpath, Object objParam1, Object objParam2) {

		// Placeholders not present in the pattern are ignored, so unused parameters may be null.
		Object [] objParams = {objParam1, objParam2};
		return MessageFormat.format(szXpath, objParams);
	}

	/**
	 * Format a string that contains zero to three dynamic parameters using the MessageFormat.
	 * @param szXpath The unformatted string.
	 * @param objParam1 The first dynamic parameter (if any).
	 * @param objParam2 The second dynamic parameter (if any).
	 * @param objParam3 The third dynamic parameter (if any).
	 * @return formatted string.
	 */
	public static String formatXpath(String szXpath, Object objParam1, Object objParam2, Object objParam3) {

		Object [] objParams = {objParam1, objParam2, objParam3};
		return MessageFormat.format(szXpath, objParams);
	}

	
	
	/**
	 * Extract the local name of an adumbrated QName.
	 * @param  szQName : adumbrated QName
	 * @return local name
	 */
	public static String getLocalName(String szQName) {

		return XMLUtil.getLocalName( szQName );
	}

	
	public static String getPrefix(String szQName) {

		return XMLUtil.getPrefix( szQName );
	}
  public static String resolveNsPrefixInDoc(final Element e, final String szPrefix) {
    return ((XMLElement)e).resolveNamespacePrefix(szPrefix);
  }

     /**
      * Wk around for atributeValue for Element.
      * Resolves the attribute value by looking at the parent also.
      * <P>
      * @return    Attribute Value
      */
   public static String resolveAttributeInDoc(Element e, final String szAttrName) {
       
        // A null or blank attribute name gives "", while a name found on no element up to the root
        // gives null.
        if (szAttrName == null || szAttrName.trim().length() == 0) {
            return "";
        }
        
        String szValue = e.getAttribute(szAttrName);
        // An attribute that is present but blank counts as missing, and the lookup moves on to the
        // parent.
        if (szValue != null && szValue.trim().length() != 0) {
            return szValue;
        } else {    
            Node nParent = e.getParentNode();
            if (nParent != null  && nParent.getNodeType() == Node.ELEMENT_NODE) {
                return resolveAttributeInDoc((Element)nParent, szAttrName);    
            }   
        }
        return null;
     }     

    
    public static Object buildSchema(Document docSchema, URL urlBase) throws Exception 
    {
        
        XSDBuilder builder = new XSDBuilder ();
        // The base URL is what relative references inside the schema are resolved against.
        return builder.build( (XMLDocument)docSchema, urlBase);
    }

    
    public static Document getDocumentFromXmlFile(String szFile) throws Exception {
    
        DOMParser parser = newDOMParser();
        // The reader is opened here and is not closed by this method.
        FileReader fr    = new FileReader(szFile);

        parser.parse(fr) ;
        return parser.getDocument() ;
    }
   
   
   
   static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so callers do not have to handle a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
   

}
