/*
 * Exposes a deployed EJB module's descriptors as XML text for management. The standard descriptor
 * is read from the module's context and parsed only to learn its declared encoding; the original
 * bytes are then decoded with that encoding. The proprietary and web-services descriptors come as
 * strings from the module and from its web-services descriptor.
 */
package com.dorbevel.server.ejb.admin;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.ejb.deployment.EJBPackage;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import oracle.oc4j.admin.management.callbackinterfaces.EJBModuleCallBackIf;
import oracle.xml.parser.v2.DOMParser;

import org.xml.sax.InputSource;

public class EJBModuleCallbackIfImpl
 implements EJBModuleCallBackIf
{
  private EJBPackage module;
  
  public EJBModuleCallbackIfImpl(EJBPackage module)
  {
    this.module = module;
  }

  public String getdeploymentDescriptor() 
   {
    InputSource in = null;
    String xmlString = null;
    String encoding = null;
    try
    {
     byte[] xmlByte = ContextUtils.readFromContext(this.module.getContext(), this.module.getAssemblyDescriptorPath(), false).getBytes();
     in = new InputSource(new ByteArrayInputStream(xmlByte));
     try{
      // A failure to set the system ID is ignored so that parsing still goes ahead.
      in.setSystemId(".");
     }catch(Throwable t){}
     DOMParser parser = new DOMParser();
     // non-validating
     parser.setValidationMode(0);
     // The module itself resolves external entities and receives parse errors.
     parser.setEntityResolver(this.module);
     parser.setErrorHandler(this.module);
     parser.parse(in);
     // Only the declared encoding is taken from the parsed document. The returned text is decoded
     // from the raw bytes, not serialized from the DOM.
     encoding =  parser.getDocument().getXmlEncoding(); 
     // With no declared encoding, the platform default charset decodes the bytes. The declared
     // name is trimmed before use.
     if (encoding==null) 
       xmlString = new String(xmlByte); 
     else
       xmlString = new String(xmlByte, encoding.trim());
    }catch(UnsupportedEncodingException e){
     // Each failure path returns an explanatory message instead of throwing, so this method never
     // returns null.
     xmlString = "Deployment descriptor ejb-jar.xml is not available because encoding for \"" + encoding + "\" is not supported.";
    }
    catch(Exception e){
     xmlString ="Deployment descriptor ejb-jar.xml is not available.";
    }
    return xmlString;
   }

   public String getproprietaryDeploymentDescriptor() {
     return this.module.getproprietaryDeploymentDescriptor();
   }

   public String getwsDeploymentDescriptor() {

     String wsDDXml = null;
     // Returns null when the module has no web-services descriptor; the proprietary variant below
     // does the same.
     if (module.getWebServicesDescriptor() != null) {
       wsDDXml = module.getWebServicesDescriptor().getdeploymentDescriptor();
     }

     return wsDDXml;
   }

   public String getproprietaryWsDeploymentDescriptor() {

     String proprietaryWsDDXml = null;
     if (module.getWebServicesDescriptor() != null) {
       proprietaryWsDDXml = 
           module.getWebServicesDescriptor().getproprietaryDeploymentDescriptor();
     }

     return proprietaryWsDDXml;
   }
}
