/*
 * Resolves a part's element and type attributes to the schema whose targetNamespace is the
 * referenced namespace, not to a named declaration inside it. When no such schema is present, the
 * imported document's root is copied whole into wsdl:types, and wsdl:types is created if absent.
 * References into the XML Schema namespace resolve to wsdl:types without any import. Nothing
 * beneath a schema is followed further.
 */
package oracle.ds.v2.impl.service.pkg.wsdl.flattener;

import java.net.URL;
import java.util.Stack;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;

public class PartResolver extends WsdlNodeResolver
{
  public PartResolver(String targetNamespace, Stack stNamespaces)
  {
    super(targetNamespace, stNamespaces);
  }
  
  protected String[] getLinkAttributeNames()
  {
    return new String[] { "element", "type" };
  }

  protected String getLinkedElementXPath(String local, String nsuri)
  {
    StringBuffer sbXpath = new StringBuffer();
    
    // The local name plays no part here. For example, element="tns:Order" with tns bound to urn:a
    // selects /wsdl:definitions/wsdl:types/xsd:schema[@targetNamespace="urn:a"].
    sbXpath.append("/wsdl:definitions/wsdl:types/xsd:schema[@targetNamespace=\"");
    sbXpath.append(nsuri);
    sbXpath.append("\"]");
    
    return sbXpath.toString();
  }
  
  /**
   * Left empty, so resolution stops at the schema.
   */
  protected void resolveDependents(URL wsdlurl, Document wsdldoc,
                                   Element elMessage
    )
    throws DServiceException
  {
  }
  
  protected Element importNode(Document wsdldoc, URL linkedurl, Document linkeddoc,
                               String local, String nsuri
    )
    throws DServiceException
  {
    try
    {
      // Found or created first, so the imported schema has a parent to go under.
      Element elTypes = findTypesNode(wsdldoc);

      String xpathSchema = getLinkedElementXPath(local, nsuri);

      Element elSchema = 
        (Element )XmlUtil.selectNode(wsdldoc, xpathSchema);

      /*
       * copy the imported schema into wsdl:types unless a schema for
       * this namespace is already there
       */
      if (elSchema == null)
      {
        // The imported document's root element is itself taken as the schema. It is copied deeply
        // so the copy belongs to the flattened document.
        Element elem = linkeddoc.getDocumentElement();
        
        Node adoptedNode = wsdldoc.importNode(elem, true);
        
        elTypes.appendChild(adoptedNode);
      }
      
      // Balances the push that resolveImport made just before calling this method.
      _stNamespaces.pop();

      // Reading again from the flattened document returns the schema for nsuri, whether it was
      // just appended or was already there.
      return getLinkedElementLocally(wsdldoc, local, nsuri);
    }
    catch (Exception e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }

  /**
   * Returns the schema from the specified WSDL document that corresponds
   * to supplied namespace. Else returns <code>null</code> if mapping not found.
   */
  protected Element getLinkedElementLocally(Document wsdldoc, String local,
                                            String nsuri
   )
   throws DServiceException
  {
    // Unlike the base lookup, this one ignores the namespace stack, so an inline schema for any
    // namespace is found. For type="xsd:string" with xsd bound to the XML Schema namespace, the
    // wsdl:types element is returned, so built-in types never start an import.
    try
    {
      /* 
       * <attribute name="element" ref="xs:element"/>
       * points to global schema element declaration legitimacy of which 
       * should be checked by schema validation util
       */
      if (nsuri.equals("http://www.w3.org/2001/XMLSchema"))
        return findTypesNode(wsdldoc);
      
      String xpathLinkedElem = getLinkedElementXPath(local, nsuri);

      Element elLinked = 
        (Element )XmlUtil.selectNode(wsdldoc, xpathLinkedElem);
      
      return elLinked;
    } 
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }

  protected void fixNamespaceReference(Element elContainer, String prefix, String nsuri)
  {
    // Binds the prefix to the referenced namespace itself, because a merged schema keeps its own
    // targetNamespace.
    elContainer.setAttribute("xmlns:" + prefix, nsuri);
  }

  private Element findTypesNode(Document wsdldoc)
    throws XSLException
  {
    Element elTypes =
      (Element )XmlUtil.selectNode(wsdldoc, "/wsdl:definitions/wsdl:types");

    if (elTypes == null)
    {
      // When no wsdl:types exists, one is created in the WSDL namespace and appended as the last
      // child of the root.
      elTypes = 
        wsdldoc.createElementNS("http://schemas.xmlsoap.org/wsdl/", "types");
      
      wsdldoc.getDocumentElement().appendChild(elTypes);
    }
    
    return elTypes;
  }
}
