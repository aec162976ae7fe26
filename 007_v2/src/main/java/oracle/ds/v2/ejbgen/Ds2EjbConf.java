/*
 * Reads the settings for generating client code from an XML file that is validated against a DTD
 * found beside this class. The settings become named string properties plus a list of custom
 * XML-to-Java type maps. newInstanceFromConf builds an empty instance and runs init, which parses
 * the file and then fills the properties, the type maps and the engine service, in that order.
 * Setters let callers add or override entries afterwards.
 */
package oracle.ds.v2.ejbgen;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.Vector;

import oracle.ds.v2.DsException;
import oracle.ds.v2.impl.system.typemap.XmlJavaTypeMap;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.EngineDService;
import oracle.ds.v2.util.java.ZipClassLoader;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents the configuration parameters for generating client code.
 */
public class Ds2EjbConf {
  protected EngineDService m_eds = null;
  protected Properties m_props = new Properties();
  protected Vector m_vctTypeMap = new Vector();
  protected String m_szJarLocation;
  
  protected Ds2EjbConf() {
  }
  
  public static Ds2EjbConf newInstance() {
    return new Ds2EjbConf();
  }

  /**
   * Any parse, validation or I/O failure is passed straight to the caller, so no half-filled
   * instance is returned.
   */
  public static Ds2EjbConf newInstanceFromConf(String szXmlConfFile)
    throws IOException, FileNotFoundException, XMLParseException,
    SAXException, XSLException, IllegalArgumentException, DsException {
    Ds2EjbConf conf = Ds2EjbConf.newInstance();
    conf.init(szXmlConfFile);
    return conf;
  }

  protected void init(String szXmlConfFile)
    throws IOException, XMLParseException,
    SAXException, XSLException, IllegalArgumentException, DsException {
    // The DTD is looked up relative to this class's package, not the working directory.
    URL urlDTD = getClass().getResource("wsdl2ejb.dtd");
    FileInputStream fis = new FileInputStream(szXmlConfFile);
    Document xmldoc = XmlUtil.createXmlDocumentWithDTD(fis, urlDTD, "wsdl2ejb");

    initProperties(xmldoc);
    initMapTypes(xmldoc);
    initEngineDService(xmldoc);
  }
  
  protected void initEngineDService(Document xmldoc)
  throws IOException, XMLParseException,
    SAXException, XSLException, DServiceException {
  }
  
  public void setProperty(String szName, String szValue) {
    m_props.setProperty(szName, szValue);
  }

  public String getProperty(String szName) {
    return m_props.getProperty(szName);
  }

  public EngineDService getEngineDService() {
    return m_eds;
  }

  public void setEngineDService(EngineDService eds) {
    m_eds = eds;
  }

  public void addCustomTypeMap(XmlJavaTypeMap map) {
    m_vctTypeMap.addElement(map);
  }

  /**
   * Returns the stored vector itself, so it holds the maps read from the file followed by any
   * added through addCustomTypeMap.
   */
  public Vector getCustomMapTypes() {
    return m_vctTypeMap;
  }
  
  public String getJarLocation() {
    return m_szJarLocation;
  }

  protected void initMapTypes(Document xmldoc) 
  throws XSLException, DsException, FileNotFoundException,
    IllegalArgumentException {
    Element elMapTypes = (Element) XmlUtil.selectNode(xmldoc, "/wsdl2ejb/mapTypes");

    // With no mapTypes element the jar location stays null and no maps are read from the file.
    if (elMapTypes == null) {
      return;
    }

    m_szJarLocation = getNodeValue(xmldoc, "/wsdl2ejb/mapTypes/@jar");

    ClassLoader cl = getClass().getClassLoader();

    // A non-blank jar attribute makes every map in this file load its classes from that jar; a
    // missing or all-whitespace value keeps this class's own loader.
    if (m_szJarLocation != null && m_szJarLocation.trim().length() != 0) {
      cl = new ZipClassLoader(new FileInputStream(m_szJarLocation));
    }

    NodeList nl = XmlUtil.selectElements(elMapTypes, "map");

    for (int i = 0; i < nl.getLength(); i++) {
      Element elMap = (Element) nl.item(i);
      // Unlike getNodeValue, these calls are not wrapped, so an XPath failure on one map aborts
      // the whole read.
      String szEncStyle = XmlUtil.getNonEmptyXPathValue(elMap, "@encodingStyle");
      String szLocalName = XmlUtil.getNonEmptyXPathValue(elMap, "@local-name");
      String szNsUri = XmlUtil.getNonEmptyXPathValue(elMap, "@namespace-uri");
      String szClass = XmlUtil.getNonEmptyXPathValue(elMap, "@java-type");
      String szSerClass = XmlUtil.getNonEmptyXPathValue(elMap, "@java2xml-class-name");
      String szDeSerClass = XmlUtil.getNonEmptyXPathValue(elMap, "@xml2java-class-name");
      m_vctTypeMap.addElement(new XmlJavaTypeMap(szEncStyle, szLocalName, szNsUri,
          szClass, szSerClass, szDeSerClass, cl));
    }

  }
  
  protected void initProperties(Document xmldoc) {
    // user proxy settings
    String szProxyHost = getNodeValue(xmldoc, "/wsdl2ejb/useProxy/@proxyHost");
    String szProxyPort = getNodeValue(xmldoc, "/wsdl2ejb/useProxy/@proxyPort");
    // The port is recorded only when a host was recorded; for example, a proxyPort of 8080 with no
    // proxyHost is dropped.
    if (addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.httpProxy.host", szProxyHost)) {
      addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.httpProxy.port", szProxyPort);
    }
    
    // ssl wallet location
    String szWalletLoc = getNodeValue(xmldoc, "/wsdl2ejb/useWallet/@location");
    addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.wallet.file", szWalletLoc);
    
    String szJ2eeApp = getNodeValue(xmldoc, "/wsdl2ejb/ejb/application-name");
    addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.j2eeApplication", szJ2eeApp);
    
    String szEjbName = getNodeValue(xmldoc, "/wsdl2ejb/ejb/ejb-name");
    addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.ejb.jndiName", szEjbName); 

    String szPkgName = getNodeValue(xmldoc, "/wsdl2ejb/ejb/package-name");
    addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.ejb.package", szPkgName);

    String szRemote = getNodeValue(xmldoc, "/wsdl2ejb/ejb/remote-name");
    addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.ejb.remoteIf", szRemote);

    // The value is lowercased before it is stored, so "Stateful" is saved as "stateful".
    String szState = getNodeValue(xmldoc, "/wsdl2ejb/ejb/session-type");
    if (szState != null) {
      szState = szState.toLowerCase();
    }
    addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.ejb.stateful", szState);
    
    String szDestDir = getNodeValue(xmldoc, "/wsdl2ejb/ejb/destination-dir");
    addNonNullProperty(m_props, "oracle.ds.v2.ejbgen.destination", szDestDir);
  }
  
  /**
   * Returns true only when the value is non-null and not all whitespace. The value is stored
   * untrimmed, so " x " is kept as " x ".
   */
  private boolean addNonNullProperty(Properties props, String propName, String propValue) {
    boolean bAdded = false;
    if (propValue != null && propValue.trim().length() != 0) {
      props.setProperty(propName, propValue);
      bAdded = true;
    }
    
    return bAdded;
  }
  
  /**
   * Any exception from the XPath lookup becomes null, which addNonNullProperty then treats as an
   * absent setting.
   */
  protected String getNodeValue(Document doc, String xPath) {
    try {
      return XmlUtil.getNonEmptyXPathValue(doc, xPath);
    }
    catch(Exception e) {
      return null;
    }
  }
}
