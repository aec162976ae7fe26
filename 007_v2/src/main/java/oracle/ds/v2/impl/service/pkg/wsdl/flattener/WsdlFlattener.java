/*
 * Reads a WSDL document, picks a starting element, and rewrites the document in place so that
 * definitions it references from imported WSDL files are merged into it. The result is returned as
 * serialized bytes. Starting from a service port, a BindingResolver follows the chain port to
 * binding to port type to messages to schemas. Starting from a named binding, a PortTypeResolver
 * starts one step later. The URL variants open the stream themselves and also use that URL as the
 * base for relative import locations.
 */
package oracle.ds.v2.impl.service.pkg.wsdl.flattener;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.ds.v2.DsException;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.wsdl.parser.WsdlConstants;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import oracle.ds.v2.impl.service.DServiceExceptionConstants;

public class WsdlFlattener implements WsdlConstants
{
  public static byte[] flatten(URL wsdlurl) 
    throws DServiceException
  {
    // Null service and port names leave both XPath selections unfiltered by name.
    return flattenFromService(wsdlurl, null, null);
  }
  
  public static byte[] flatten(InputStream wsdlis, URL baseurl) 
    throws DServiceException
  {
    return flattenFromService(wsdlis, baseurl, null, null);
  }

  public static byte[] flattenFromService(URL wsdlurl, 
                                          String serviceName, String portName
   )
   throws DServiceException
  {
    InputStream wsdlis;
    
    try
    {
      wsdlis = wsdlurl.openStream();
    }
    catch (Exception e)
    {
      // Any failure to open the stream is reported as a missing referenced document, before
      // parsing begins.
      throw new DServiceException(DServiceExceptionConstants.ERR_MISSING_REF_DOC, e);
    }

    return flattenFromService(wsdlis, wsdlurl, serviceName, portName);
  }
  
  public static byte[] flattenFromService(InputStream wsdlis, URL baseurl,
                                          String serviceName, String portName
   )
   throws DServiceException
  {
    // Parse failures surface from getDocument as an invalid descriptor, outside the try below.
    Document wsdldoc = getDocument(wsdlis);
    
    try
    {
      // Under the DOM API an absent attribute gives an empty string, and that string becomes the
      // bottom of the namespace stack.
      String targetNamespace = 
        wsdldoc.getDocumentElement().getAttribute("targetNamespace");
      
      String xpathService = getServiceXpath(serviceName);
      
      Element elService = (Element )XmlUtil.selectNode(wsdldoc, xpathService);
      
      // The exception carries the XPath that found nothing, for example
      // /wsdl:definitions/wsdl:service[@name="Svc"].
      if (elService == null)
        throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_NODE_NOT_FOUND, xpathService);
      
      String xpathPort = getRelativePortXpath(portName);
      
      Element elPort =  XmlUtil.selectElement(elService, xpathPort);
      
      if (elPort == null)
        throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_NODE_NOT_FOUND, xpathPort);
      
      // Each call builds a fresh resolver and so a fresh namespace stack. Nothing is shared
      // between flattenings.
      BindingResolver br = new BindingResolver(targetNamespace);

      // Resolution starts at the port's binding attribute. baseurl anchors relative import
      // locations.
      br.resolveNode(baseurl, wsdldoc, elPort);
      
      // Serialized only after resolution, so the bytes include every definition merged in.
      return XmlUtil.writeToByteArray(wsdldoc);
    }
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
    catch (IOException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }

  public static byte[] flattenFromBinding(URL wsdlurl,
                                          String bindingName
    )
    throws DServiceException
  {
    InputStream wsdlis;
    
    try
    {
      wsdlis = wsdlurl.openStream();
    }
    catch (Exception e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_MISSING_REF_DOC, e);
    }

    return flattenFromBinding(wsdlis, wsdlurl, bindingName);
  }
  
  public static byte[] flattenFromBinding(InputStream wsdlis, URL baseurl,
                                          String bindingName
   )
   throws DServiceException
  {
    // Parse failures surface as an invalid descriptor, as in flattenFromService.
    Document wsdldoc = getDocument(wsdlis);
    
    try
    {
      String targetNamespace = 
        wsdldoc.getDocumentElement().getAttribute("targetNamespace");
      
      StringBuffer sbXpath = new StringBuffer();
      
      // The binding is matched by name only. For example, "B1" gives
      // /wsdl:definitions/wsdl:binding[@name="B1"].
      sbXpath.append("/wsdl:definitions/wsdl:binding[@name=\"");
      sbXpath.append(bindingName);
      sbXpath.append("\"]");
      
      String xpathBinding = sbXpath.toString();
      
      Element elBinding = (Element )XmlUtil.selectNode(wsdldoc, xpathBinding);
      
      if (elBinding == null)
        throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_NODE_NOT_FOUND, xpathBinding);
      
      // Starts one level below flattenFromService, so the binding's type attribute is resolved
      // first.
      PortTypeResolver ptr = new PortTypeResolver(targetNamespace);

      ptr.resolveNode(baseurl, wsdldoc, elBinding);
      
      return XmlUtil.writeToByteArray(wsdldoc);
    }
    catch (XSLException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
    catch (IOException e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INTERNAL_OTHER, e);
    }
  }
  
  private static Document getDocument(InputStream is) 
    throws DServiceException
  {
    try
    {
      // Any read or parse failure is reported as an invalid descriptor.
      return XmlUtil.createXmlDocument(is);
    } 
    catch (Exception e)
    {
      throw new DServiceException(DServiceExceptionConstants.ERR_INVALID_DESCRIPTOR, e);
    }
  }  

  private static String getServiceXpath(String serviceName)
  {
    String serviceXpath = "/wsdl:definitions/wsdl:service";
    
    // Null or blank names keep the bare path. For example, "Svc" yields
    // /wsdl:definitions/wsdl:service[@name="Svc"], while "  " yields
    // /wsdl:definitions/wsdl:service.
    if (serviceName == null || serviceName.trim().length() == 0)
    {
    }
    else
    {
      StringBuffer sbServiceXpath = new StringBuffer();
      
      sbServiceXpath.append(serviceXpath);
      sbServiceXpath.append("[@name=\"");
      sbServiceXpath.append(serviceName);
      sbServiceXpath.append("\"]");

      serviceXpath = sbServiceXpath.toString();
    }

    return serviceXpath;
  }
  
  private static String getRelativePortXpath(String portName)
  {
    // The path is relative to the chosen service element. For example, "P1" gives
    // ./wsdl:port[@name="P1"], and null or blank keeps ./wsdl:port.
    String portXpath = "./wsdl:port";
    
    if (portName == null || portName.trim().length() == 0)
    {
    }
    else
    {
      StringBuffer sbPortXpath = new StringBuffer();
      
      sbPortXpath.append(portXpath);
      sbPortXpath.append("[@name=\"");
      sbPortXpath.append(portName);
      sbPortXpath.append("\"]");

      portXpath = sbPortXpath.toString();
    }

    return portXpath;
  }
  
  // Main method for test purposes
  public static void main(String[] argv) 
  {
    try
    {
      WsdlFlattener wf = new WsdlFlattener();
      
      // Flattens a document from a fixed URL with no service or port name.
      byte[] ba = WsdlFlattener.flatten(new URL("http://wsdl-host.example/wsdl/import_test/test1/wsdl10.wsdl"));
      
      System.out.println(ba);
    }
    catch (DsException e)
    {
      // DsException is caught before the general handler so that its nested exceptions are printed
      // as well.
      e.printStackTraceWithNestedException();
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
