package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.modeler.wsdl.WsdlCompleterUtil;
import oracle.j2ee.ws.common.soap.SOAPVersion;
import oracle.j2ee.ws.common.soap.SOAPWSDLConstants;
import oracle.j2ee.ws.common.wsdl.document.soap.SOAPConstants;
import oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;

import org.xml.sax.InputSource;

/**
 * Completes a WSDL document by adding missing bindings, services and ports
 * for its port types.
 */
public class WsdlCompleter {

  /**
   * New Definition is created to hold undiscovered binding, service, port, etc
   * so we need to import the original WSDL file into this in case we need to  
   * use original definitonl.
   *
   * @return new Definition with imported original Definition
   */
  public Definition complete(URL wsdl, File output, 
                   boolean singleService, boolean importWsdl) 
                              throws WSDLException, IOException {

    // The reader is verbose-off so parsing does not print progress; the same URL string is given
    // as document base and source so relative imports resolve against it.
    WSDLFactory wsdlFactory =
      WSDLFactory.newInstance("oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl");
    WSDLReader reader = wsdlFactory.newWSDLReader();
    //turn off verbose output of the reader
    reader.setFeature("javax.wsdl.verbose", false);
    //create Definition using wsdl doc
    Definition def = reader.readWSDL(wsdl.toString(), 
                                     new InputSource(wsdl.toString()));
    Definition newDef = null;

    // if want to create a new Definition then must import original Definition
    if (importWsdl) {
      // In import mode the original document is left untouched: the new definition copies its
      // target namespace, name and prefixes and imports it, and all added bindings, services and
      // ports go into the new definition.
      newDef  = wsdlFactory.newDefinition();
      newDef.setTargetNamespace(def.getTargetNamespace());
      newDef.setQName(def.getQName());

      // set namespace prefixes 
      Map ns = def.getNamespaces();
      Iterator keys = ns.keySet().iterator();
      while (keys.hasNext()) {
        String prefix = (String)keys.next();
        newDef.addNamespace(prefix, (String)ns.get(prefix));
      }

      Import impt = newDef.createImport();
      impt.setNamespaceURI(def.getTargetNamespace());
      // wsdl could be a file, so calculate a relative path for the import.
      if ("file".equalsIgnoreCase(wsdl.getProtocol())) {
        // relative path is valid only if both wsdl and output exists on the same
        // root.
 
        File wsdlFile = new File(URI.create(wsdl.toString()));
        // findRoot returns null when no File.listRoots entry is an ancestor, which happens for
        // relative paths; then no location is set on the import.
        File wsdlRoot = findRoot(wsdlFile);
        File outputRoot = findRoot(output);

        // if wsdl and output is the same file then does not need import
        if (wsdl.sameFile(output.toURL()) ||
            wsdlRoot == null || outputRoot == null) {
        }
        else if (wsdlRoot.equals(outputRoot)) {
          // need to caculate relative path, output must be absolute path!
          String relative = caculateRelativePath(wsdlFile, output);
          impt.setLocationURI(relative);
        }
        else {
          // absolute protocol: "url", which the agrument wsdl is.
          impt.setLocationURI(wsdl.toString());
        }
      }
      else { // not file means protocl: url, just simply import it
        impt.setLocationURI(wsdl.toString());
      }
    
      newDef.addImport(impt);  
    }

    // add the SOAP 1.1 and SOAP 1.2 binding namespaces to the Definition
    SOAPWSDLConstants soapWsdlConstants =
        SOAPWSDLConstants.getSOAPWSDLConstants(SOAPVersion.SOAP_11);

    // SOAP 1.1 and 1.2 binding prefixes are declared, and a populated extension registry is set,
    // on whichever definition will be written.
    if (importWsdl) {
      newDef.addNamespace(soapWsdlConstants.getSOAPBindingPrefix(),
          soapWsdlConstants.getSOAPBindingNamespace());

      soapWsdlConstants =
          SOAPWSDLConstants.getSOAPWSDLConstants(SOAPVersion.SOAP_12);

      newDef.addNamespace(soapWsdlConstants.getSOAPBindingPrefix(),
          soapWsdlConstants.getSOAPBindingNamespace());

      newDef.setExtensionRegistry(
          WSDLFactoryImpl.createPopulatedExtensionRegistry());
    }
    else {
      /*
       * set soap namespaces into original def
        */
      def.addNamespace(soapWsdlConstants.getSOAPBindingPrefix(),
          soapWsdlConstants.getSOAPBindingNamespace());

      soapWsdlConstants =
          SOAPWSDLConstants.getSOAPWSDLConstants(SOAPVersion.SOAP_12);

      def.addNamespace(soapWsdlConstants.getSOAPBindingPrefix(),
          soapWsdlConstants.getSOAPBindingNamespace());

      def.setExtensionRegistry(
        WSDLFactoryImpl.createPopulatedExtensionRegistry());
    }

    //get all portTypes from definition
    Map portTypes = def.getPortTypes();
    Iterator i = portTypes.keySet().iterator();

    //iterate through all portTypes and create binding and ports for them
    while (i.hasNext()) {
      PortType portType = (PortType) portTypes.get(i.next());
      //find the port type's binding, creating one if it does not exist
      Binding binding = addBindingIfNeeded(def, portType, newDef, importWsdl);
      //add binding and port to definition
      addServiceAndOrPort(def, portType, binding, singleService, newDef,
                          importWsdl);
    }

    WSDLWriter writer = new oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl();

    //write modified WSDL to output file
    FileOutputStream fos = null;
    try {
      fos = new FileOutputStream(output);
      if (importWsdl) 
        writer.writeWSDL(newDef, fos);
      else
        writer.writeWSDL(def, fos);
    } finally {
      if (fos != null) {
        fos.close();
      }
    }

    if (importWsdl)
      return newDef;
    else
      return def;
  }

  private File findRoot(File file) {
    while (file != null) {
      if (isRoot(file)) {
        break;
      }
      else {
        file = file.getParentFile();
      }
    }
    return file;
  }

  private boolean isRoot(File file) {
    File[] roots = File.listRoots();
    for (int i=0; i < roots.length; i++) {
      File root = roots[i];
      if (file.equals(root)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a path from referrer's directory to referree. Example: referree /a/b/x.wsdl and
   * referrer /a/c/out.wsdl give "../b/x.wsdl".
   */
  private String caculateRelativePath(File referree, File referrer) {
    String rtn = referree.getName();

    File referreeParent = referree.getParentFile();
    File referrerParent = referrer.getParentFile();

    // Walks referree's parents up to the first directory that contains referrer, adding each name
    // as a path step.
    while (!isAncesstor(referreeParent, referrer)) {
      rtn = referreeParent.getName() + "/" + rtn;
      referreeParent = referreeParent.getParentFile();
    }
    // Adds one "../" per directory between referrer's parent and that common directory.
    while (!referrerParent.equals(referreeParent)) {
      rtn = "../" + rtn;
      referrerParent = referrerParent.getParentFile();
    }
    return rtn;
  }

  /**
   * Compares plain strings with a trailing separator, so /a/b is not taken as an ancestor of
   * /a/bc/f.
   */
  private boolean isAncesstor(File dir, File file) {
    String dirStr = dir.toString();
    if (!dirStr.endsWith(File.separator)){
      dirStr = dirStr + File.separator;
    }
    if (file.toString().startsWith(dirStr)) {
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * Adds a port named BaseNamePort; with singleService it joins the first existing service in the
   * definition being written, otherwise a new BaseNameService is created. Service names use the
   * original target namespace.
   */
  private void addServiceAndOrPort(Definition def, 
                                   PortType portType,
                                   Binding binding,
				   boolean singleService,
				   Definition newDef, 
                                   boolean importWsdl)
      throws WSDLException {
 
    Service service = null;

    //get bare name of portType
    String baseName = 
        oracle.j2ee.ws.common.processor.modeler.wsdl.
        WsdlCompleterUtil.getBaseName(portType.getQName().getLocalPart());

    //check if there is one service only flag is specified
    if (singleService) {
      Map services = null;
      if (importWsdl) 
        services = newDef.getServices();
      else
        services = def.getServices();

      if (services != null && services.size() != 0) {
        //get first service in the map
        service = (Service) services.get(services.keySet().iterator().next());
      }
    }


    // The service is added to the definition again even when reused; the WSDL4J map is keyed by
    // QName, so this replaces the same entry.
    if (service == null) {
      //if service is not there create one
      if (importWsdl) 
        service = newDef.createService();
      else
        service = def.createService();

      //service name is 'BaseName'Service in the target namespace
      service.setQName(new QName(def.getTargetNamespace(), baseName+"Service"));
    }

    Port port = null;
    if (importWsdl) 
      port = newDef.createPort();
    else
      port = def.createPort();

    // The address location is a fixed placeholder string to be replaced later with the real
    // endpoint.
    port.setBinding(binding);
    //port name is 'BaseName'Port
    port.setName(baseName + "Port");

    //create SOAP address extension that will be added to port
    SOAPAddress soapAddress =
        (SOAPAddress)
        def.getExtensionRegistry()
        .createExtension(((portClass == null)?(portClass = loadClass("javax.wsdl.Port")):portClass), 
              SOAPConstants.QNAME_ADDRESS);

    //soap address location is a placeholder to be replaced by the actual value
    soapAddress.setLocationURI("REPLACE_WITH_ACTUAL_URL");

    //add addess to port
    port.addExtensibilityElement(soapAddress);

    //add port to service
    service.addPort(port);

    if (importWsdl) {
      //add service to definition
      newDef.addService(service);
    } 
    else {
      def.addService(service);
    }

  }

  /**
   * Returns an existing binding in the original definition whose port type has the same QName,
   * otherwise adds a new one to the definition being written.
   */
  private Binding addBindingIfNeeded(Definition def, 
                                     PortType portType,
				     Definition newDef,
				     boolean importWsdl)
      throws WSDLException
 {

    Binding binding = null;
    Map bindings = def.getBindings();
    boolean exists = false;

    //if port type binding was not found create one
    if (bindings != null && !bindings.isEmpty()) {
      Iterator i = bindings.keySet().iterator();
      while (i.hasNext()) {
        // If no binding matches, binding holds the last entry checked, but it is then replaced by
        // the newly added binding below.
        binding = (Binding) bindings.get(i.next());
        if (binding != null) {
          PortType bindingPortType = binding.getPortType();
          if (bindingPortType != null) {
            QName qname1 = bindingPortType.getQName();
            QName qname2 = portType.getQName();
            if (qname1.equals(qname2)) {
              exists = true;
              break;
            }
          }
        }
      }
    }

    if (!exists && !importWsdl) {
      binding = WsdlCompleterUtil.addBinding(def, portType);
    }
    else if (!exists && importWsdl) {
      binding = WsdlCompleterUtil.addBinding(newDef, portType);
    }

    return binding;
  }

  /**
   * Loaded lazily on first use and kept for later calls; a missing class is rethrown as
   * NoClassDefFoundError with the cause attached.
   */
  static Class portClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
