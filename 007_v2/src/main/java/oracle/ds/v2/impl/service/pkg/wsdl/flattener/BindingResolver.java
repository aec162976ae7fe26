/*
 * Follows the binding attribute of a WSDL port to the wsdl:binding of that name. It then hands
 * that binding to a port type resolver. Both resolvers share one namespace stack, which is created
 * here.
 */
package oracle.ds.v2.impl.service.pkg.wsdl.flattener;

import java.net.URL;

import oracle.ds.v2.service.DServiceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BindingResolver extends WsdlNodeResolver
{
  private PortTypeResolver _ptr;
  
  public BindingResolver(String targetNamespace)
  {
    super(targetNamespace);
    
    _ptr = new PortTypeResolver(targetNamespace, _stNamespaces);
    // The push comes after the child is built. Both resolvers hold the same stack, so the child
    // sees this entry, which becomes the bottom of the stack and the namespace in scope at the
    // start.
    _stNamespaces.push(targetNamespace);
  }
  
  protected String[] getLinkAttributeNames()
  {
    return new String[] { "binding" };
  }

  protected String getLinkedElementXPath(String local, String nsuri)
  {
    StringBuffer sbXpath = new StringBuffer();
    
    sbXpath.append("/wsdl:definitions/wsdl:binding[@name=\"");
    sbXpath.append(local);
    sbXpath.append("\"]");
    
    return sbXpath.toString();
  }
  
  protected void resolveDependents(URL wsdlurl, Document wsdldoc,
                                   Element elContainer
    )
    throws DServiceException
  {
    _ptr.resolveNode(wsdlurl, wsdldoc, elContainer);
  }
}
