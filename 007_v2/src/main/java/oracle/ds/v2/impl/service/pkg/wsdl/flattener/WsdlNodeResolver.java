/*
 * Base of a chain of resolvers, each of which follows one kind of QName reference in a WSDL
 * document to the definition it names. When that definition is not present locally, it is pulled
 * in from an imported WSDL. resolveNode reads the reference, maps its prefix to a namespace, looks
 * the target up, and falls back to resolveImport. It then rebinds the prefix on the referring
 * element and lets the subclass resolve the target's own references. Resolvers in one chain share
 * a stack whose top is the namespace currently in scope; resolveImport pushes the imported
 * namespace and importNode pops it.
 */
package oracle.ds.v2.impl.service.pkg.wsdl.flattener;

import java.io.InputStream;
import java.net.URL;
import java.util.Stack;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.parser.WsdlConstants;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;

public abstract class WsdlNodeResolver implements WsdlConstants
{
  /**
   * The namespace that the base fixNamespaceReference binds every rewritten prefix to.
   */
  protected String _targetNamespace;
  /**
   * Shared by all resolvers of one chain. Peeking an empty stack throws, so the head of the chain
   * must push before resolving.
   */
  protected Stack _stNamespaces;
  
  public WsdlNodeResolver(String targetNamespace)
  {
    _targetNamespace = targetNamespace;

    _stNamespaces = new Stack();
  }

  public WsdlNodeResolver(String targetNamespace, Stack stNamespaces)
  {
    _targetNamespace = targetNamespace;

    _stNamespaces = stNamespaces;
  }

  /**
   * Attributes on a referring element that hold QNames. Each is resolved on its own, and a missing
   * or blank one is skipped.
   */
  protected abstract String[] getLinkAttributeNames();
  
  /**
   * Builds the XPath that selects the target. An implementation may ignore either argument.
   */
  protected abstract String getLinkedElementXPath(String local, String nsuri);
  
  /**
   * Follows the target's own references. It is called with the document the target lives in and
   * that document's base URL.
   */
  protected abstract void resolveDependents(URL wsdlurl, Document wsdldoc, 
                                          Element elContainer
    )
    throws DServiceException;
  
  protected void resolveNode(URL wsdlurl, Document wsdldoc, Element elContainer)
    throws DServiceException
  {
    // Each name in turn goes through the single-attribute resolveNode below.
    String[] linkAttrs = getLinkAttributeNames();
    
    for (int i = 0; i < linkAttrs.length; i++)
      resolveNode(wsdlurl, wsdldoc, elContainer, linkAttrs[i]);
  }

  protected void resolveNode(URL wsdlurl, Document wsdldoc, Element elContainer,
                             String linkAttr
   )
   throws DServiceException
  {
    String qname = elContainer.getAttribute(linkAttr);
    
    // An absent attribute reads as an empty string, so the reference is simply skipped.
    if (qname == null || qname.trim().length() == 0)
      return;

    String local = XmlUtil.getLocalName(qname);
    String prefix = XmlUtil.getPrefix(qname);
    // An unprefixed QName maps to an empty namespace, which the check below rejects.
    String nsuri = resolveNsPrefixInDoc(elContainer, prefix);
    
    if (local == null || local.trim().length() == 0 ||
        nsuri == null || nsuri.trim().length() == 0
      )
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_REF_DOC, 
                                  "QName=" + qname + " namespace uri=" + nsuri);
    }

    // Returns null unless nsuri is on top of the stack and an element matches the subclass XPath.
    Element elLinked = getLinkedElementLocally(wsdldoc, local, nsuri);
    
    /*
     * try to resolve imports if element not found in document
     */
    if (elLinked == null)
    {
      elLinked = resolveImport(wsdlurl, wsdldoc, local, nsuri);
    
      // resolveImport either throws or returns importNode's result. That result is null if the
      // second lookup in the flattened document finds nothing.
      if (elLinked == null)
      {
        throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_NODE_NOT_FOUND, 
                                    "QName=" + qname);
      }
    }

    // Rebinding comes only after the lookup, because the lookup needed the prefix's original
    // namespace. For example, binding="imp:B" with imp bound to urn:imp gets xmlns:imp set to the
    // target namespace, where the merged copy of B now lives.
    fixNamespaceReference(elContainer, prefix, nsuri);
    
    // Runs on the local or merged copy, inside the document passed in, with that document's base
    // URL.
    resolveDependents(wsdlurl, wsdldoc, elLinked);
  }
  
  /**
   * Returns the element from the specified WSDL document that corresponds
   * to supplied namespace. Else returns <code>null</code> if mapping not found.
   */
  protected Element getLinkedElementLocally(Document wsdldoc, String local,
                                          String nsuri
   )
   throws DServiceException
  {
    try
    {
      Element elLinked = null;
      
      String xpathLinkedElem = getLinkedElementXPath(local, nsuri);
      
      /* 
       * try to find linked element only if namespace in scope equals supplied
       * nsuri -- e.g. namespace of type from wsdl
       */
      String tns = (String )_stNamespaces.peek();
      
      // For example, with urn:a on top, a reference into urn:b finds nothing here even if a
      // same-named element exists. This forces the import path.
      if (nsuri.equals(tns))
        elLinked = (Element )XmlUtil.selectNode(wsdldoc, xpathLinkedElem);

      return elLinked;
    } 
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }
  
  protected Element resolveImport(URL wsdlurl, Document wsdldoc,
                                  String local, String nsuri
    )
    throws DServiceException
  {
    Element elImport = null;
    
    /*
     * definitions of this namespace may already have been merged in; they are found by name,
     * unless the lookup depends on the namespace (a schema), which resolveNode already tried
     */
    String tns = (String )_stNamespaces.peek();
    // For name-only XPaths (binding, message, portType) both strings match, so a definition merged
    // by an earlier import is found under the in-scope namespace instead of being imported again.
    // For a schema XPath they match only when nsuri is already on top, a case resolveNode already
    // tried.
    Element elMerged = 
      getLinkedElementXPath(local, nsuri).equals(getLinkedElementXPath(local, tns))
        ? getLinkedElementLocally(wsdldoc, local, tns) : null;
    
    if (elMerged != null)
      return elMerged;
    
    try
    {
      StringBuffer sbXpath = new StringBuffer();

      sbXpath.append("/wsdl:definitions/wsdl:import[@namespace=\"");
      sbXpath.append(nsuri);
      sbXpath.append("\"]");

      String xpathImport = sbXpath.toString();
      
      // The wsdl:import is sought in the document being resolved. While nested imports are
      // processed, that is the imported document.
      elImport = (Element )XmlUtil.selectNode(wsdldoc, xpathImport);
    } 
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
    
    
    if (elImport == null)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_REF_DOC, 
                                  "import namespace: " + nsuri);
    }
    
    String location = elImport.getAttribute("location");
    
    /* 
     * want to assume that ns prefix in 'location' has already been resolved
     */
    if (location == null || location.trim().length() == 0)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_REF_DOC, 
                                  "import namespace: " + nsuri);
    }

    URL linkedurl = null;
    
    try
    {
      // A relative location such as types/a.wsdl resolves against the referring document's URL. A
      // malformed location is reported together with the location text.
      linkedurl = new URL(wsdlurl, location);
    }
    catch (Exception e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_REF_DOC, location, e);
    }

    Document linkeddoc = getDocument(linkedurl);

    // Makes nsuri the namespace in scope while the imported document is processed. importNode must
    // pop it again.
    _stNamespaces.push(nsuri);

    return importNode(wsdldoc, linkedurl, linkeddoc, local, nsuri);
  }

  protected Element importNode(Document wsdldoc, URL linkedurl, Document linkeddoc,
                               String local, String nsuri
    )
    throws DServiceException
  {
    try
    {
      String xpathLinkedElem = getLinkedElementXPath(local, nsuri);

      Element elLinked = 
        (Element )XmlUtil.selectNode(linkeddoc, xpathLinkedElem);
      
      if (elLinked == null)
        throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_NODE_NOT_FOUND, xpathLinkedElem);
      
      // The target's own references are resolved inside the imported document first, using that
      // document's URL. Nested imports are therefore merged into it before it is copied.
      resolveDependents(linkedurl, linkeddoc, elLinked);

      /* 
       * add imported WSDL to the WSDL being flattened and 
       * don't add import statements
       */

      Element elem = linkeddoc.getDocumentElement();
      
      NodeList nl = elem.getChildNodes();
      
      for (int i = 0; i < nl.getLength(); i++)
      {
        Node n = nl.item(i);
        
        if (n.getNodeType() == Node.ELEMENT_NODE)
        {
          String localName = ((Element )n).getLocalName();
          
          if (localName == null)
            localName = "";
          
          // Every top-level element except wsdl:import is copied deeply and appended to the
          // flattened root, so the imported file's other definitions come along as well.
          if (!localName.equals("import"))
          {
            Node adoptedNode = wsdldoc.importNode(n, true);
            
            wsdldoc.getDocumentElement().appendChild(adoptedNode);
          }
        }
      }
      
      _stNamespaces.pop();

      String nsuriInScope = (String )_stNamespaces.peek();
      
      // Looks the target up again in the flattened document under the restored namespace. This
      // returns the merged copy rather than the imported original.
      return getLinkedElementLocally(wsdldoc, local, nsuriInScope);
    }
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }

  protected void fixNamespaceReference(Element elContainer, String prefix, String nsuri)
  {
    // nsuri is ignored here. Merged definitions sit in the flattened document, so the prefix now
    // points at its target namespace.
    elContainer.setAttribute("xmlns:" + prefix, _targetNamespace);
  }

  private Document getDocument(URL url)
    throws DServiceException
  {
    try
    {
      InputStream is = url.openStream();
    
      return XmlUtil.createXmlDocument(is);
    }
    catch (Exception e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_DESCRIPTOR, e);
    }
  }

  private String resolveNsPrefixInDoc(Element elem, String prefix)
  {
    String nsuri;
    
    // Returns an empty string rather than null, and resolveNode's blank check then rejects it as
    // an invalid reference.
    if (prefix == null || prefix.trim().length() == 0)
      return "";
    
    nsuri = XmlUtil.resolveNsPrefixInDoc(elem, prefix);
    
    if (nsuri != null && nsuri.trim().length() != 0)
      return nsuri; 
    
    // Falls back to a literal xmlns: attribute on this element, then climbs one parent at a time.
    // It returns null once the climb reaches a node that is not an element.
    nsuri = elem.getAttribute("xmlns:" + prefix);
    
    if (nsuri != null && nsuri.trim().length() != 0)
      return nsuri; 

    Node nParent = elem.getParentNode();
    
    if (nParent != null && nParent.getNodeType() == Node.ELEMENT_NODE)
      return resolveNsPrefixInDoc((Element )nParent, prefix); 
    
    return null;
  }
}
