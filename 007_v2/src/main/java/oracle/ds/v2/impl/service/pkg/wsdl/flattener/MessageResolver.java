/*
 * Resolves the message attribute of an operation's input, output or fault to the wsdl:message of
 * that name. It then resolves each wsdl:part child of that message through a part resolver, which
 * shares the caller's namespace stack.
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

public class MessageResolver extends WsdlNodeResolver
{
  private PartResolver _pr;
  
  public MessageResolver(String targetNamespace, Stack stNamespaces)
  {
    super(targetNamespace, stNamespaces);
    
    _pr = new PartResolver(targetNamespace, stNamespaces);
  }
  
  protected String[] getLinkAttributeNames()
  {
    return new String[] { "message" };
  }

  protected String getLinkedElementXPath(String local, String nsuri)
  {
    StringBuffer sbXpath = new StringBuffer();
    
    sbXpath.append("/wsdl:definitions/wsdl:message[@name=\"");
    sbXpath.append(local);
    sbXpath.append("\"]");
    
    return sbXpath.toString();
  }
  
  protected void resolveDependents(URL wsdlurl, Document wsdldoc, 
                                   Element elMessage
   )
   throws DServiceException
  {
    try
    {
      // Parts are taken from the linked message element, which is the copy in whichever document
      // resolveNode or importNode passed in. An XSLException from the selection is wrapped as an
      // internal error.
      NodeList nlParts = XmlUtil.selectElements(elMessage, "./wsdl:part");
      
      for (int i = 0; i < nlParts.getLength(); i++)
      {
        Element elPart = (Element )nlParts.item(i);

        // A part can carry both an element and a type reference, and the part resolver follows
        // each one.
        _pr.resolveNode(wsdlurl, wsdldoc, elPart);
      }
    }
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }
}
