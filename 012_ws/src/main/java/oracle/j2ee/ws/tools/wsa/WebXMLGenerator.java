/*
 * Builds a web.xml deployment descriptor from a web service model, holding it in one shared
 * WSAWarModule across the whole model visit. preVisitModel creates or loads that module,
 * preVisitService marks it distributable and registers the JMS listener, visit adds a servlet and
 * URL mapping for each port, and postVisitModel adds resource references, prints the module to the
 * file and closes it. The module must exist before any service or port is visited, so that order
 * of calls is required.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.generator.GeneratorBase;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.resources.CommonMessageBundle;
import oracle.j2ee.ws.common.resources.CommonMessages;
import oracle.j2ee.ws.common.tools.api.ValidationException;

import org.xml.sax.SAXException;

/**
 * WebXMLGenerator generates the glue that ties the servlets to Java
 * implementations. The target addresses, by default, are relative to "/".
 */
public class WebXMLGenerator extends WSAGenerator {

  /**
   * True indicates generating a JSR-109 compliant deployment descriptor
   * false generates JAX-RPC webapp
   */
  private boolean m_jsr109Mode = true;
  /**
   * When true and web.xml already exists, the file is loaded and extended rather than replaced; it
   * also turns on the duplicate servlet-name and URL checks in visit.
   */
  private boolean m_appendToExistingDDs = false;
  /**
   * Set after the JMS listener is added, so it is registered at most once for this generator,
   * across every service it visits.
   */
  private boolean m_JmsListenerEnabled = false;
  private WSAWarModule m_warModule;
  private List m_resourceRefs;
  
  /**
   * The new generator carries over this instance's mode, append flag and resource refs, but starts
   * with its own war module and a cleared JMS flag.
   */
  public GeneratorBase getGenerator(Model model,
			    Configuration config,
			    Properties properties) {
    return new WebXMLGenerator(model, config, properties, 
    	m_jsr109Mode, m_appendToExistingDDs, m_resourceRefs);
  } 
  protected WebXMLGenerator(Model model,
			    Configuration config,
			    Properties properties) {
    super(model, config, properties);
  }

  protected WebXMLGenerator(Model model,
			    Configuration config,
			    Properties properties,
			    boolean jsr109Mode,
			    boolean appendToExistingDDs,
			    List resourceRefs) {
        this(model, config, properties);
	m_jsr109Mode = jsr109Mode;
  	m_appendToExistingDDs = appendToExistingDDs;
  	m_resourceRefs = resourceRefs;
  }

  /**
   * Resource refs stay null here, so postVisitModel adds none unless setResourceRefs is called.
   */
  public WebXMLGenerator(boolean jsr109Mode, boolean appendToExistingDDs) {
    m_jsr109Mode = jsr109Mode;
    m_appendToExistingDDs = appendToExistingDDs;
  }

  protected String getFileName() {
    return "web.xml";
  }

  protected void createOut() throws FileNotFoundException {
    m_file = new File(nonclassDestDir, getFileName());
    // An existing file is loaded only if it is a regular file and appending is on; the flag passed
    // is the inverse of JSR-109 mode, matching the setJ2ee13 call below.
    if (m_file.isFile() && m_appendToExistingDDs) 
    {
      try {
        m_warModule = new WSAWarModule(m_file, !m_jsr109Mode);
      }
      catch (SAXException e) {
	e.printStackTrace();
      }
      catch (IOException e) {
	e.printStackTrace();
      }
    }
    else 
    {
      try {
        m_warModule = new WSAWarModule(!m_jsr109Mode);
      }
      catch (SAXException e) {
	e.printStackTrace();
      }
      catch (IOException e) {
	e.printStackTrace();
      }
    }

    m_warModule.setJ2ee13(!m_jsr109Mode);

    // Registers the output with the environment, using the file name "web.xml" as its type.
    GeneratedFileInfo fi = new GeneratedFileInfo();
    fi.setFile(m_file);
    fi.setType(getFileName());	
    env.addGeneratedFile(fi);
  }

  protected void preVisitModel(Model model) throws Exception {
    createOut();
  }

  protected void postVisitModel(Model model) throws Exception {
    if (m_resourceRefs != null) {
      for (int i=0 ; i < m_resourceRefs.size(); i++) {
	WSAResourceRef ref = (WSAResourceRef) m_resourceRefs.get(i);
        m_warModule.addResourceRef(ref.getDescription(),
	                           ref.getName(),
				   ref.getType());
      }
    }
   
    // The finally block closes the file even when printing fails.
    try {
      m_warModule.print(m_file);
    }
    finally {
      closeFile();
    }
  }

  protected void preVisitService(Service service) throws Exception {
    m_currentService = service;

    /*
     * If any of the ports in the service are marked as recoverable
     * we set the war module as distributable
     */
    Iterator i = service.getPorts();
    boolean distributable = false;
    // Every port is checked for a JMS address; the war module is set distributable at most once.
    while (i.hasNext()) {
      Port port = (Port) i.next();
      // WSIF Java and EJB ports get no servlet, so visit skips them as well.
      if (port.getWsifJavaBinding() || port.getWsifEjbBinding())
      {
        continue;
      }
      Properties properties = port.getProprietaryProperties();
      if (properties != null) {
        String recoverable = properties.getProperty("recoverable", null);
        // The value is trimmed and compared without case, so " TRUE " marks the module
        // distributable but "yes" does not.
        if (!distributable && recoverable != null && recoverable.trim().equalsIgnoreCase("true"))
        {
          m_warModule.setDistributable();
          distributable = true;
        }
      }

      if (port.getJmsAddress() != null && !m_JmsListenerEnabled) {
        m_warModule.addServletContextListener("oracle.j2ee.ws.server.JmsTransportListener");
        m_JmsListenerEnabled = true;
      }

    }
  }

  protected void postVisitService(Service service) throws Exception {
    m_currentService = null;
  }

  public void visit(Port port) throws Exception {
    if (port.getWsifJavaBinding() || port.getWsifEjbBinding())
    {
      return;
    }
    m_warModule.addEJBRef(port.getEjbRef());

    String portComponentName = null;
    QName wsdlPort = port.getName();
    // With no port name the name stays null; StringBuffer.append then writes "null", giving the
    // URI "/null".
    if (wsdlPort != null) {
      portComponentName = wsdlPort.getLocalPart();
    }
    else {
      //should we throw an exception here...
      CommonMessages.warningPortName();
    }

    // These duplicate checks run only when appending, because a freshly created module holds no
    // servlets.
    if (m_appendToExistingDDs && m_warModule.servletExists(portComponentName)) {
      throw new ValidationException(
        CommonMessageBundle.getString("J2EE WSM0047", new Object[]{portComponentName}));
    }

    String uri = port.getServletUrlPattern();

    if (uri == null) {
      StringBuffer sb = new StringBuffer();
      sb.append("/");
      sb.append(portComponentName);
      uri = sb.toString();
    }

    if (port.isRestSupport() && !uri.endsWith("/*")) {
      uri = uri+"/*";
    }
    if (m_appendToExistingDDs && m_warModule.getServletNameByUrlPattern(uri) != null) {
      throw new ValidationException(
        CommonMessageBundle.getString("J2EE WSM0046", new Object[]{uri}));
    }

    m_warModule.addServletMapping(portComponentName, uri);

    WSAServlet servlet = new WSAServlet(m_warModule);
    servlet.setServletName(portComponentName);
    servlet.setLoadOnStartup("1");
    servlet.setDescription("Web Service " + portComponentName);
    servlet.setDisplayName("Web Service " + portComponentName);
    // In JSR-109 mode the servlet class is the port's implementation class; otherwise every port
    // shares the generic JAX-RPC servlet.
    if (m_jsr109Mode) {
      servlet.setServletClass(port.getJavaInterface().getImpl());
    }
    else {
      servlet.setServletClass("oracle.j2ee.ws.server.JAXRPCServlet");
    }
    m_warModule.addServlet(servlet);
  }

  public void addResourceRef(String desc, String resRefName, String resType) {
    // A null reference name is ignored; SAX and I/O errors are printed and not rethrown.
    if (resRefName == null ) {
      return;
    }

    try {
      m_warModule.addResourceRef(desc, resRefName, resType);
    }
    catch (SAXException e) {
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void setResourceRefs(List resourceRefs) {
    m_resourceRefs = resourceRefs;
  }

  void setWarModule(WSAWarModule warModule)
  {
      m_warModule = warModule;
  }
}
