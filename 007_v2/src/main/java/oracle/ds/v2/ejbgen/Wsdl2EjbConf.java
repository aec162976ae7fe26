/*
 * Builds an EJB generator configuration whose engine service comes from a WSDL document.
 * newInstance takes a WSDL location directly, while newInstanceFromConf reads an XML configuration
 * file through the inherited init; the document-based initEngineDService pulls the location,
 * service name, port, binding and SOAP location from the /wsdl2ejb/wsdl elements. Both routes end
 * in the private five-argument initEngineDService, which opens the WSDL, chooses how to build the
 * service package and stores the resulting engine service with setEngineDService.
 */
package oracle.ds.v2.ejbgen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import oracle.ds.v2.DsException;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.WsdlDServicePkg;
import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.pkg.DServicePkg;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * EJB generator configuration built from a WSDL service description
 *
 */
public class Wsdl2EjbConf
        extends Ds2EjbConf {

     /**
     *  The constructor is private
     */
    private Wsdl2EjbConf(){
        // The private constructor limits creation to the two factory methods, each of which
        // initializes the instance before returning it.
        super();
    }


    public static Wsdl2EjbConf newInstance(String szWsdlLocation)
         throws IOException , DServiceException{
        Wsdl2EjbConf conf = new Wsdl2EjbConf();
        // Only the location is known here, so name, port, binding and SOAP location are null and
        // the package is built from the WSDL alone.
        conf.initEngineDService(szWsdlLocation, null,null,null,null);
        return conf;
    }

    public static Ds2EjbConf newInstanceFromConf(String szXmlConfFile)
        throws IOException, FileNotFoundException,
        XMLParseException, SAXException,
        XSLException,
        IllegalArgumentException, DsException{
        Wsdl2EjbConf conf = new Wsdl2EjbConf();
        conf.init(szXmlConfFile);
        return conf;
    }

    /**
     * initialize ds service instance from xml doc
     * @param xmldoc
     * @throws IOException
     * @throws XMLParseException
     * @throws SAXException
     * @throws XSLException
     * @throws DServiceException
     */
    protected void initEngineDService(Document xmldoc)
            throws IOException, XMLParseException, SAXException,
            XSLException, DServiceException {
        String szWsdlLocation = getNodeValue(xmldoc, "/wsdl2ejb/wsdl/location");
        String szServiceName = null;
        szServiceName = getNodeValue(xmldoc, "/wsdl2ejb/wsdl/service-name");
        String szServicePort = getNodeValue(xmldoc, "/wsdl2ejb/wsdl/service-port");
        String szServiceBind = getNodeValue(xmldoc, "/wsdl2ejb/wsdl/service-binding");
        String szSoapLocation = getNodeValue(xmldoc, "/wsdl2ejb/wsdl/soap-location");
        initEngineDService(szWsdlLocation, szServiceName, szServicePort, szServiceBind, szSoapLocation);
    }

    /**
     * initEngineDService
     * @param szWsdlLocation
     * @param szServiceName
     * @param szServicePort
     * @param szServiceBinding
     * @param szSoapLocation
     * @throws IOException
     * @throws DServiceException
     */
    private void initEngineDService( String szWsdlLocation,
                                          String szServiceName,
                                          String szServicePort,
                                          String szServiceBinding,
                                          String szSoapLocation)
            throws IOException, DServiceException {
        // A null or blank location fails early with a FileNotFoundException whose message is the
        // given value.
        if ( szWsdlLocation == null || szWsdlLocation.trim().length() == 0) {
            throw new FileNotFoundException( szWsdlLocation );
        }
        // Do we have a url or a filename
        URL uWsdl = null;
        InputStream isWsdl = null;
        try {
            // url
            uWsdl = new URL(szWsdlLocation);
            isWsdl = uWsdl.openStream();
        } catch(Exception ex) {
            // filename
            uWsdl = new File(szWsdlLocation).toURL();
            isWsdl = new FileInputStream(szWsdlLocation);
        }
        // ds service package
        DServicePkg pkg = null;
        // The binding-based package is used only when both the binding and the SOAP location are
        // non-blank; otherwise the service name decides which factory runs.
        if (szServiceBinding == null || szServiceBinding.trim().length() <= 0
                || szSoapLocation==null || szSoapLocation.trim().length() <= 0)
        {
           // create dinamically a new Ds package from WSDL on the fly

            if ( szServiceName != null && szServiceName.trim().length() > 0)
            {
                // The port is passed as given and may be null or blank.
                pkg = WsdlDServicePkg.createDServicePkg(isWsdl, uWsdl, szServiceName, szServicePort);
            }
            else{
              pkg = WsdlDServicePkg.createDServicePkg( isWsdl, uWsdl);
            }
        }
        else
        {
          pkg = WsdlDServicePkg.createDServicePkgFromBinding(isWsdl,
                                                             uWsdl,
                                                             szServiceBinding,
                                                             szSoapLocation);
        }
        // create service instance from DService pkg
        setEngineDService( EngineDServiceFactory.createDService( pkg ) );
    }

}
// End of class Wsdl2EjbConf.java
