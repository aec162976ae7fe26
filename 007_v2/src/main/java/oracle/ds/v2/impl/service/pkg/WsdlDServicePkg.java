package oracle.ds.v2.impl.service.pkg;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import oracle.ds.v2.impl.service.DServiceExceptionConstants;
import oracle.ds.v2.impl.service.engine.DefaultSdOrganization;
import oracle.ds.v2.impl.service.pkg.wsdl.flattener.WsdlFlattener;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.SdOrganizationConstants;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.ds.v2.util.io.IoUtil;
import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;
import oracle.ds.v2.util.xml.XmlUtil;
import oracle.ds.v2.util.xml.XslUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wsdl-based Dynamic Service Package:
 *    It handles WSDL to service descriptor conversion, too.
 */
public class WsdlDServicePkg implements DServicePkg, DServiceExceptionConstants 
{
  private static Logger ms_logger = LoggerFactory.getInstance(
  								WsdlDServicePkg.class.getName());

  private static final int    CHUNK_SIZE = 1024;
  private static final String XSL_WSDL2SD     = "Wsdl2Sd.xsl";

  private static final String HOST = "hostName";

  /**
   * The service descriptor generated from the wsdl files.
   */
  private byte[] m_baSD;
  /**
   * Hashtable(String href, byte[] data) used to resolve href reference
   */
  private Hashtable m_htResolver;
  /**
   * the host name hosting the service descriptor
   */
  private String m_szHost;
  /**
   * the sevice name
   */
  private String m_szServiceName;
  /**
   * the portType name as defined in wsdl
   */
  private String m_szPortType;

  /**
   * Constructor
   * @param szServiceName the name of the service
   */
  private WsdlDServicePkg(String szServiceName)
  {
    m_szServiceName = szServiceName;
    m_szPortType    = null;
    m_szHost        = null;
    m_htResolver    = new Hashtable();  // no preset size
    m_baSD          = null;
  }

  /**
   * Creates a Ws DynamicServicePackage, using the first service and port
   *
   * @param isWsdl   the WSDL doc
   * @param baseurl  the base url used to resolve relative references in the WSDL;
   *                 if null, the WSDL is used as is
   * @return the constructed DServicePkg
   */
    public static final DServicePkg createDServicePkg(InputStream isWsdl, URL baseurl)
    		throws DServiceException
    {
      // Delegates with no service or port name, so the first service in the document and its first
      // port are used.
      return createDServicePkg(isWsdl, baseurl, null, null);
    }
		
  /**
   * Creates a Ws DynamicServicePackage
   *
   * @param isWsdl        the WSDL doc
   * @param baseurl       the base url used to resolve relative references in the WSDL;
   *                      if null, the WSDL is used as is
   * @param szServiceName the name of the service; if null, uses the first service
   * @param szPortName    the name of the port; if null, uses the first port
   * @return the constructed DServicePkg
   */
    public static final DServicePkg createDServicePkg(InputStream isWsdl, URL baseurl, 
    					String szServiceName, String szPortName)
    		throws DServiceException
    {
      byte[] baWsdl      = null;
      byte[] baSD       = null;
      String szHost      = null;
      String szProtocol = null;
      Hashtable htResolver = new Hashtable();
      WsdlDServicePkg wsPkg = null;

  	try {
	// from the WSDL file, flatten all imports.
	if (baseurl != null) {
	  // With a base url, imports are flattened into one document; without one the bytes are read
	  // as they are and imports stay unresolved.
	  baWsdl = WsdlFlattener.flattenFromService(isWsdl, baseurl,
	  						szServiceName, szPortName);
        }
	else
	  baWsdl = IoUtil.toByteArray(isWsdl, CHUNK_SIZE);

	ms_logger.debug(new String(baWsdl));
	Document dWsdl = XmlUtil.createXmlDocument(new ByteArrayInputStream(baWsdl));
	// When no service is named, the name attribute of the first wsdl:service is taken; an absent
	// or empty value raises error 898 carrying the XPath that failed.
	if (szServiceName == null) {
		String szSNXpath = "/wsdl:definitions/wsdl:service[1]/@name";
		szServiceName = XmlUtil.getNonEmptyXPathValue(dWsdl.getDocumentElement(), 
							szSNXpath);
		if (szServiceName == null)
	  		throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, 
						szSNXpath);
	}
	// The package is built only once the service name is known, because checkSanity and generateSD
	// build their XPaths and hrefs from m_szServiceName.
	wsPkg = new WsdlDServicePkg(szServiceName);

	// check sanity of Wsdl
	if (szPortName == null) {
		String szPNXpath = "/wsdl:definitions/wsdl:service[@name='"
								+ szServiceName + "']/wsdl:port[1]/@name";
		szPortName = XmlUtil.getNonEmptyXPathValue(dWsdl.getDocumentElement(), 
							szPNXpath);
		if (szPortName == null)
	  		throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, 
						szPNXpath);
	}
	// checkSanity must run before generateSD, since it sets m_szPortType, which generateSD passes
	// to the transform as "portType".
	String szBinding = wsPkg.checkSanity(dWsdl, szPortName);
	String szXpath = "/wsdl:definitions/wsdl:service[@name='" + szServiceName + 
			 "']/wsdl:port[@name='" + szPortName + 
			 "']/soap:address/@location";
        // Only a soap:address location is accepted; a port with no soap:address, or an empty one,
        // fails with 898.
        String szSoapLocation = XmlUtil.getNonEmptyXPathValue(
                						dWsdl.getDocumentElement(), szXpath);
    	if (szSoapLocation == null)
      	    throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, 
    								szXpath);

    	// generate service descriptor
    	wsPkg.generateSD(baWsdl, szBinding, szSoapLocation);

      } catch (DServiceException de) {
	// DServiceException is rethrown as it is, so its code survives; any other exception is wrapped
	// as 899.
	throw de;
      } catch (Exception e) {
	e.printStackTrace();
	throw new DServiceException(ERR_INTERNAL_OTHER, e);
      }

      return wsPkg;
    }
		
  /**
   * Creates a Ws DynamicServicePackage from a binding
   *
   * @param isWsdl         the WSDL doc
   * @param baseurl        the base url used to resolve relative references in the WSDL;
   *                       if null, the WSDL is used as is
   * @param szBinding      the binding name
   * @param szSoapLocation the soap address location
   * @return the constructed DServicePkg
   */
  public static final DServicePkg createDServicePkgFromBinding(InputStream isWsdl, 
  								URL baseurl, String szBinding, String szSoapLocation)
  		throws DServiceException
  {
    byte[] baWsdl    = null;
    byte[] baSD      = null;
    String szServiceName = null;
    Hashtable htResolver = new Hashtable();
    int pos = 0;
    WsdlDServicePkg wsPkg = null;

    // Both the binding and the soap location must be non-blank before any input is read; either
    // one missing raises 898.
    if ((szBinding == null || szBinding.trim().length() == 0) |
        (szSoapLocation == null || szSoapLocation.trim().length() == 0)) 
    	throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, 
			      "Binding or SoapLocation");

    try {
	// from the WSDL file, flatten all imports.
	if (baseurl != null) {
	 	baWsdl = WsdlFlattener.flattenFromBinding(isWsdl, baseurl, szBinding);
        } else
	    baWsdl = IoUtil.toByteArray(isWsdl, CHUNK_SIZE);
	ms_logger.debug(new String(baWsdl));
	Document dWsdl = XmlUtil.createXmlDocument(new ByteArrayInputStream(baWsdl));

	// get service name
	String szDNXpath = "/wsdl:definitions/@name";
	szServiceName = XmlUtil.getNonEmptyXPathValue(dWsdl.getDocumentElement(), 
							szDNXpath);
        // When the definitions have no name, the binding name as given, prefix included, becomes
        // the service name.
        if (szServiceName == null || szServiceName.trim().length() == 0)
	    szServiceName = szBinding;

	wsPkg = new WsdlDServicePkg(szServiceName);
	// check sanity of Wsdl
	wsPkg.checkSanityFromBinding(dWsdl, szBinding);

	// generate service descriptor
	wsPkg.generateSD(baWsdl, szBinding, szSoapLocation);

      } catch (DServiceException de) {
	throw de;
      } catch (Exception e) {
	e.printStackTrace();
	throw new DServiceException(ERR_INTERNAL_OTHER, e);
      }
      return wsPkg;
    }
		
  /**
   * check the sanity of the wsdl.
   *   The port must name a binding in the target namespace of the
   *   definitions; the binding and its portType must exist.
   *     
   * @param dWsdl        the wsdl Document
   * @param szPortName   the port name selected for the binding
   *
   * return the binding name
   */
  private final String checkSanity(Document dWsdl, String szPortName)
  					throws DServiceException 
  {
    String szBinding;
    
    try {
	String szPortXpath = 
	"/wsdl:definitions/wsdl:service[@name='"+ m_szServiceName +
			"']/wsdl:port[@name='" + szPortName + "']";
  	String szBindingXpath = szPortXpath + 
			"/@binding";
  	szBinding = XmlUtil.getNonEmptyXPathValue(dWsdl.getDocumentElement(), 
							szBindingXpath);
  	if (szBinding == null) 
      	  throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, 
    					szBindingXpath);

	Element elPort = XmlUtil.selectElement(
						dWsdl.getDocumentElement(), szPortXpath);
	// check NS of binding to target namespace: must match namespace
	String szBindingPrefix = XmlUtil.getPrefix(szBinding);
	String szBindingNS = XmlUtil.resolveNsPrefixInDoc(elPort, szBindingPrefix);
	String szTNSXpath = "/wsdl:definitions/@targetNamespace";
	String szDefsTNS = XmlUtil.getNonEmptyXPathValue(dWsdl.getDocumentElement(), 
							szTNSXpath);
	// A binding outside the target namespace is rejected either way; the message only tells
	// whether a matching wsdl:import exists.
	if (!szBindingNS.equals(szDefsTNS)) {
	  String szXPath = "/wsdl:definitions/wsdl:import[@namespace='" + 
		szBindingNS + "']";
	  Element elImport = XmlUtil.selectElement(
						dWsdl.getDocumentElement(), szXPath);
	  if (elImport == null)
	    throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, 
	    								"binding");
	  else 
	    throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND, 
					"binding is external. Cannot process Wsdl");
	}
	// The binding is passed with its prefix; checkSanityFromBinding strips it before the lookup.
	checkSanityFromBinding(dWsdl, szBinding);

      } catch (DServiceException de) {
	throw de;
      } catch (Exception e) {
	e.printStackTrace();
	throw new DServiceException(ERR_INTERNAL_OTHER, e);
      }
      return szBinding;
    }

  /**
   * check the sanity of the wsdl.
   *   The binding and its portType must exist; the portType name is kept.
   *     
   * @param dWsdl     the wsdl Document
   * @param szBinding the binding name
   */
  private final void checkSanityFromBinding(Document dWsdl, String szBinding)
  					throws DServiceException 
  {
    // check the binding name if exist
    try {
	int pos;
  	// Only a prefix before a colon at index 1 or later is stripped; a leading colon (index 0)
  	// leaves the name as it is.
  	if ((pos = szBinding.indexOf(":")) > 0) {
	  XmlUtil.getPrefix(szBinding);
	  szBinding = szBinding.substring(pos+1);
	}

  	String szbindXpath = "/wsdl:definitions/wsdl:binding[@name='" + 
   							szBinding + "']";
	Element elBinding = XmlUtil.selectElement(
						dWsdl.getDocumentElement(), szbindXpath);
  	if (elBinding == null)
        	throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND);

	// check portType with binding: must match name
  	String szPortType = XmlUtil.getNonEmptyXPathValue(elBinding, "@type");
  	if ((pos = szPortType.indexOf(":")) > 0)
	  szPortType = szPortType.substring(pos+1);
	m_szPortType = szPortType;

  	String szPortTXpath = "/wsdl:definitions/wsdl:portType[@name='" + 
   						szPortType + "']";
	Element elPortType = XmlUtil.selectElement(
						dWsdl.getDocumentElement(), szPortTXpath);
  	if (elPortType == null)
        	throw new DServiceException(ERR_INTERNAL_NODE_NOT_FOUND);
      } catch (DServiceException de) {
	throw de;
      } catch (Exception e) {
	e.printStackTrace();
	throw new DServiceException(ERR_INTERNAL_OTHER, e);
      }
    }

  /**
   * Registers the wsdl and organization hrefs and builds the service descriptor.
   */
  private void generateSD(byte[] baWsdl, String szBinding, String szSoapLocation)
  			throws DServiceException 
  {
    byte[] baSD  = null;
    String szProtocol = null;
    try {
	// resolve the port address: get the host and protocol from soap address
	URL uBase = new URL(szSoapLocation);
	m_szHost = uBase.getHost();
	szProtocol = uBase.getProtocol();
	//  build service interface file hrefs
	
	String szInterfaceHref = "/" + m_szHost + "/dServices/"+ m_szServiceName +
				"/" + m_szServiceName + ".wsdl";
	//  build service Organization info
	DefaultSdOrganization org = new DefaultSdOrganization();
	// Unlike the interface href, this one has no per-service folder, e.g.
	// "/h/dServices/S_organization.xml".
	String szOrganizationHref = "/" + m_szHost + "/dServices/" + m_szServiceName +
								"_organization.xml";
	String szOrganizationUrl = szProtocol + "://" + m_szHost;
	org.setValue(SdOrganizationConstants.URL, szOrganizationUrl);
	ByteArrayOutputStream bosOrg = new ByteArrayOutputStream();
	XmlUtil.write(org.getRefDoc(), bosOrg);
	byte[] baOrg  = bosOrg.toByteArray();
	// Both documents are registered before the transform so they can be resolved by href once the
	// descriptor exists.
	m_htResolver.put(szInterfaceHref, baWsdl);
	m_htResolver.put(szOrganizationHref, baOrg);

	//  SD name and XSL transform parameters
	Hashtable htEnv = new Hashtable();
	htEnv.put("serviceName", m_szServiceName);
	// if binding names with prefix, removed it
	int pos;
	// The transform receives the binding's local name, e.g. "tns:B" becomes "B".
	if ((pos = szBinding.indexOf(":")) > 0)
	  szBinding = szBinding.substring(pos+1);
	htEnv.put("bindingName", szBinding);
	htEnv.put("soapAddressLoc", szSoapLocation);
	htEnv.put("portType", m_szPortType);
	htEnv.put("interfaceHref", szInterfaceHref);

	// get the date and uppercase them.
	SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
	String szDate = formatter.format(new Date());
	String szDateU = szDate.toUpperCase();
	htEnv.put("releaseDate", szDateU);

	baSD = toSD(baWsdl, htEnv); 
      } catch (DServiceException de) {
	throw de;
      } catch (Exception e) {
	e.printStackTrace();
	throw new DServiceException(ERR_INTERNAL_OTHER, e);
      }

    // m_baSD is assigned only after the whole generation succeeds.
    m_baSD = baSD;
  }

  /**
   * Generate the service descriptor for the given wsdl doc
   */
  private byte[] toSD(byte[] baWsdl, Hashtable htEnv) throws DServiceException {
    InputStream isWsdl = null;
    InputStream isXsl = null;
    Document doc = null;
    ByteArrayOutputStream bosSd = new ByteArrayOutputStream();
    try {
    	 isWsdl = new ByteArrayInputStream(baWsdl);
         doc = XmlUtil.createXmlDocument(isWsdl);
    	 isXsl = WsdlDServicePkg.class.getResourceAsStream(XSL_WSDL2SD);
         // The stylesheet is loaded from the class's package on the classpath; if it cannot be
         // found the error is 899.
         if(isXsl==null)
      	   throw new DServiceException(ERR_INTERNAL_OTHER);
   } catch (DServiceException de) {
	 throw de;
   } catch (Exception e) {
	 e.printStackTrace();
	 throw new DServiceException(ERR_INTERNAL_OTHER, e);
   }
   try {
	XslUtil.transformDocument2Stream(isXsl, doc, htEnv, bosSd);
	return bosSd.toByteArray();
    } catch (Exception e) {
	e.printStackTrace();
	throw new DServiceException(ERR_INTERNAL_OTHER, e);
    }
   }

  public InputStream resolveHref(String href, int iType)
                  throws DServiceException  {
           // A null href returns null; an unregistered href gives a stream over null.
           if (href == null)
                  return null;
           byte[] baResolved = (byte[])m_htResolver.get(href);
           return new ByteArrayInputStream(baResolved);
  }

  public InputStream getServiceDescriptor() {
  	return new ByteArrayInputStream(m_baSD);
  }

  public String getServiceDescriptorHref() {
  	// This shares the folder layout of the interface href but ends in ".xml", e.g.
  	// "/h/dServices/S/S.xml".
  	String interfaceHref =  "/" + m_szHost +
 				  "/dServices/"+ m_szServiceName +
   				  "/" + m_szServiceName + ".xml";
  	return interfaceHref;
  }
  
  public static void main(String[] argv)  {
	try {
	    int i =0;
	    WsdlDServicePkg mypkg;
		// With more than two arguments, "b" selects binding mode with file, binding and location;
		// any other first argument is the file itself, followed by service and port. The argument
		// after those is the href passed to resolveHref.
		if (argv.length > 2) {
            		if (argv[i++].equals("b"))
		    		mypkg = (WsdlDServicePkg) WsdlDServicePkg.createDServicePkgFromBinding(new FileInputStream(argv[i++]), 
								    null, argv[i++], argv[i++]);
	    		else
		    		mypkg = (WsdlDServicePkg) WsdlDServicePkg.createDServicePkg(new FileInputStream(argv[i-1]), 
								    null, argv[i++], argv[i++]);
	    	} else 
		    mypkg = (WsdlDServicePkg)WsdlDServicePkg.createDServicePkg(
				new FileInputStream(argv[i++]), null);
		System.out.write(IoUtil.toByteArray(mypkg.getServiceDescriptor(), CHUNK_SIZE));
                System.out.println(">>>>>>>>>>>>>>> test resolveHref()>>>>>>>");
                System.out.write(IoUtil.toByteArray(mypkg.resolveHref(argv[i], 1), CHUNK_SIZE));
                System.out.println("<<<<<<<<<<<<<<<  resolveHref()<<<<<<<<");
        } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
        }
 }

}
