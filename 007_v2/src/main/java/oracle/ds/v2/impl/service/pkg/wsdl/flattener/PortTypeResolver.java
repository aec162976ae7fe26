/*
 * Follows a binding's type attribute to the wsdl:portType of that name. It then walks every
 * operation of that port type and resolves the message attribute of its input, its output and each
 * of its faults through one message resolver. It can head its own chain, creating and seeding the
 * namespace stack. It can also join a chain that passes its stack in.
 */
package oracle.ds.v2.impl.service.pkg.wsdl.flattener;

import java.net.URL;
import java.util.Stack;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;

public class PortTypeResolver extends WsdlNodeResolver
{
  private MessageResolver _mr;
  
  public PortTypeResolver(String targetNamespace)
  {
    super(targetNamespace);
    
    _mr = new MessageResolver(targetNamespace, _stNamespaces);
    // Seeds the stack with the top-level target namespace, as BindingResolver does, so the first
    // lookup has a namespace in scope.
    _stNamespaces.push(targetNamespace);
  }
  
  public PortTypeResolver(String targetNamespace, Stack stNamespaces)
  {
    // Used below BindingResolver. The stack is shared and is not pushed again here.
    super(targetNamespace, stNamespaces);
    
    _mr = new MessageResolver(targetNamespace, stNamespaces);
  }
  
  protected String[] getLinkAttributeNames()
  {
    return new String[] { "type" };
  }

  protected String getLinkedElementXPath(String local, String nsuri)
  {
    StringBuffer sbXpath = new StringBuffer();
    
    sbXpath.append("/wsdl:definitions/wsdl:portType[@name=\"");
    sbXpath.append(local);
    sbXpath.append("\"]");
    
    return sbXpath.toString();
  }
  
  protected void resolveDependents(URL wsdlurl, Document wsdldoc, 
                                   Element elPortType
   )
   throws DServiceException
  {
    try
    {
      NodeList nlOps = XmlUtil.selectElements(elPortType, "./wsdl:operation");
      
      for (int i = 0; i < nlOps.getLength(); i++)
      {
        Element elOp = (Element )nlOps.item(i);

        // Input and output are optional, and a missing one is skipped. An element with no message
        // attribute is also skipped, inside resolveNode.
        Element elInput = XmlUtil.selectElement(elOp, "./wsdl:input");
        
        if (elInput != null)
          _mr.resolveNode(wsdlurl, wsdldoc, elInput);
        
        Element elOutput = XmlUtil.selectElement(elOp, "./wsdl:output");
        
        if (elOutput != null)
          _mr.resolveNode(wsdlurl, wsdldoc, elOutput);
        
        NodeList nlFaults = XmlUtil.selectElements(elOp, "./wsdl:fault");
        
        for (int j = 0; j < nlFaults.getLength(); j++)
          _mr.resolveNode(wsdlurl, wsdldoc, (Element )nlFaults.item(j));
      }
    }
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }
}
