/*
 * Builds a one-element PortType array that describes a web service and its ports.
 * getSimpleSoapAndWsifPort does the work: it sets the implementation, WSDL and SEI on a single
 * PortType. It then attaches either one SoapPort or, when several SOAP versions or any native
 * binding are requested, a list of SOAP ports followed by WSIF ports. Afterwards the given
 * handlers are put on every port that still has none. The other public builders pass nulls for the
 * options they don't use, and the EJB builder then rewraps the resulting SOAP ports as EjbPorts.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.WSIFDbPort;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.webservices.transport.JmsAddress;

public class PortTypeFactory {

    public static PortType[] getSimpleEjbPort(String wsName,
                                              String wsdl,
                                              String ejbLink,
                                              File ejbJar,
                                              String endpoint,
                                              Handler[] handlers,
                                              String soapVersion, Boolean useDimeEncoding,
                                              JmsAddress jmsAddr,
                                              JmsAddress jmsReplyToAddr
    ) {
        // wsName is passed again in the remote position, so it becomes the implementation. The
        // WSIF EJB flag and its JNDI settings are null, so only SOAP ports can result, and REST is
        // forced off.
        return getSimpleEjbAndWsifPort(wsName, wsdl, ejbLink, ejbJar, endpoint, handlers, soapVersion, 
            useDimeEncoding, jmsAddr, jmsReplyToAddr, null, null, null, null, wsName, null, null, Boolean.FALSE);
    }

    public static PortType[] getSimpleEjbAndWsifPort(String wsName,
                                              String wsdl,
                                              String ejbLink,
                                              File ejbJar,
                                              String endpoint,
                                              Handler[] handlers,
                                              String soapVersion, Boolean useDimeEncoding,
                                              JmsAddress jmsAddr,
                                              JmsAddress jmsReplyToAddr,
                                              Boolean ejbWsifBinding,
                                              String ejbJndiName,
                                              String initialContextFactory,
                                              String jndiProviderUrl,
                                              String remote,
                                              String bindingName,
                                              String portName,
					      Boolean restSupport)
    {
        // Only the EJB native flag is forwarded; the Java and DB flags are null. The only WSIF
        // port that can come back is therefore a WSIFEjbPort, created when ejbWsifBinding is true.
        // Handlers have already been applied to these ports before they are rewrapped below.
        PortType[] portTypes = getSimpleSoapAndWsifPort(
                wsName, remote, wsdl, endpoint, useDimeEncoding, handlers, soapVersion, 
                jmsAddr, jmsReplyToAddr, null, ejbWsifBinding, null, restSupport, ejbJndiName, 
                initialContextFactory, jndiProviderUrl, bindingName, portName, null, null, null);
        SoapPort port;
        // The ports are read before the list is cleared so they can be re-added in their original
        // order. SOAP ports come first, then the WSIF port.
        Port[] ports = portTypes[0].getPorts();
        portTypes[0].removeAllPorts();
        
        for (int i = 0;i < ports.length;i++)
        {
            if (ports[i] instanceof SoapPort)
            {
                port = (SoapPort)ports[i];
        
                // Each SOAP port is wrapped with the EJB link and jar, and the wrapper replaces it
                // in the PortType. Ports that are neither SoapPort nor WSIFEjbPort are dropped.
                EjbPort ejbPort = new EjbPort(port, ejbLink, ejbJar);
                portTypes[0].addPort(ejbPort);
            }
            else if (ports[i] instanceof WSIFEjbPort)
            {
                portTypes[0].addPort(ports[i]);
            }
        
        }

        return portTypes;
    }

    public static PortType[] getSimpleSoapPort(String wsName,
                                               String remote,
                                               String wsdl,
                                               String endpoint,
                                               Boolean useDimeEncoding,
                                               Handler[] handlers,
                                               String soapVersion,
                                               JmsAddress jmsAddress,
                                               JmsAddress replyToJmsAddress,
                                               String bindingName,
                                               String portName,
                                               Boolean restSupport) {
        // All native binding flags are null here. Multiple ports therefore arise only when
        // soapVersion holds more than one comma-separated version.
        return getSimpleSoapAndWsifPort(wsName, remote, wsdl, endpoint, useDimeEncoding, handlers, 
                 soapVersion, jmsAddress, replyToJmsAddress, null, 
                 null, null, restSupport, null, null, null, bindingName, portName, null, null, null);
    }
    
    /**
     * Fills in defaults without overriding: only ports whose handler array is null receive the
     * given handlers.
     */
    public static void setHandlersOnPortsWithNoHandlers(PortType[] portTypes, Handler[] handlers) {
        if (portTypes == null || handlers == null)
        return;

        // With an empty handler array nothing is assigned, so ports that had null handlers keep
        // null rather than getting an empty array.
        if (handlers.length == 0) {
            return;
        }
        Port[] ports;
        for (int i = 0; i < portTypes.length; i++) {
            ports = portTypes[i].getPorts();
            if (ports != null) {
                for (int j = 0; j < ports.length; j++) {
                    // A port already holding an empty array counts as configured and is left
                    // unchanged.
                    if (ports[j].getHandlers() == null) {
                        ports[j].setHandlers(handlers);
                    }
                }
            }
        }
    }

    public static PortType[] getSimpleSoapAndWsifPort(String wsName,
                                               String remote,
                                               String wsdl,
                                               String endpoint,
                                               Boolean useDimeEncoding,
                                               Handler[] handlers,
                                               String soapVersion,
                                               JmsAddress jmsAddress, 
                                               JmsAddress replyToJmsAddress,
                                               Boolean nativeJavaBinding, 
                                               Boolean nativeEjbBinding, 
                                               Boolean nativeDbBinding,
					       Boolean restSupport,                                               
                                               String ejbJndiName, 
                                               String initialContextFactory, 
                                               String jndiProviderUrl, 
                                               String bindingName,
                                               String portName, 
                                               String dataSource, 
                                               String dbUser, 
                                               String dbConnection) {
        PortType[] portTypes = new PortType[1];
        portTypes[0] = new PortType();
        portTypes[0].setImpl(remote);
        portTypes[0].setInterfaceFile(wsdl);
        portTypes[0].setSei(wsName);
        
        boolean multiPorts = false;
        
        // Counts comma-separated versions: "1.1,1.2" gives two tokens and switches to multiple
        // ports, while "1.2" gives one. Empty tokens are skipped, so ",1.2" also counts as one.
        if (soapVersion != null) {
          StringTokenizer st = new StringTokenizer(soapVersion, ",", false);     
          if (st.countTokens() > 1) {
            multiPorts = true;   
                       
          }
        }
        // A null Boolean is treated as false. Any single true native binding forces the multi-port
        // path, even for one SOAP version.
        if ((nativeJavaBinding != null && nativeJavaBinding.booleanValue()) ||
            (nativeEjbBinding != null && nativeEjbBinding.booleanValue()) || 
            (nativeDbBinding != null && nativeDbBinding.booleanValue())) {
            multiPorts = true;   
        
        }
        
        if (multiPorts) {
            // remote is passed in the wsName position, so the WSIF ports are built from the
            // implementation name. portName and bindingName are not used on this path.
            ArrayList ports = getMultiplePorts(soapVersion, handlers, endpoint, 
                                useDimeEncoding, jmsAddress, replyToJmsAddress, 
                                nativeJavaBinding, remote, nativeEjbBinding, 
                                ejbJndiName, initialContextFactory, jndiProviderUrl, 
								nativeDbBinding, dataSource, dbUser, dbConnection,
								restSupport);
            portTypes[0].setPorts(
                    (Port[])ports.toArray(new Port[0]));
        } else {      
            SoapPort[] ports = new SoapPort[1];
    
            // The port gets a QName in no namespace only when a name was given; otherwise it
            // receives null.
            QName portQName = null;
            if (portName != null) {
                portQName = new QName(null, portName);
            }
          
            // soapVersion is passed unsplit; on this path it holds at most one token or is null.
            // Null dime and REST flags become false.
            SoapPort port = 
                   new SoapPort(handlers, endpoint, soapVersion, 
                   (useDimeEncoding == null) ?false:useDimeEncoding.booleanValue()
                   , jmsAddress, replyToJmsAddress, portQName, bindingName
			,restSupport != null?restSupport.booleanValue():false);
        
            ports[0] = port;
            portTypes[0].setPorts(ports);
        }
        
        // Runs after both branches, so ports built without handlers on either path also receive
        // the list.
        setHandlersOnPortsWithNoHandlers(portTypes, handlers);

        return portTypes;
    }
  
    private static ArrayList getMultiplePorts(String soapVersion, 
                        Handler[] handlers, String endpoint, 
                        Boolean useDimeEncoding, 
                        JmsAddress jmsAddress, 
                        JmsAddress replyToJmsAddress, 
                        Boolean nativeJavaBinding, 
                        String wsName, 
                        Boolean nativeEjbBinding, 
                        String ejbJndiName, 
                        String initialContextFactory, 
                        String jndiProviderUrl, 
                        Boolean nativeDbBinding, 
                        String dataSource, 
                        String dbUser, 
                        String dbConnection, Boolean restSupport) {
                        
        // The SOAP ports come first, one per version in soapVersion. WSIF ports are appended after
        // them in a fixed order: Java, then EJB, then DB.
        ArrayList ports = SoapPort.createSoapPorts(soapVersion, handlers, endpoint, 
                          useDimeEncoding, jmsAddress, 
                          replyToJmsAddress, restSupport);
        if (nativeJavaBinding != null && nativeJavaBinding.booleanValue()) {            
            // The Java WSIF port is built from the service or implementation name alone, with the
            // other two arguments null.
            WSIFJavaPort port = new WSIFJavaPort(wsName, null, null);
            ports.add(port);      
        }
        
        if (nativeEjbBinding != null && nativeEjbBinding.booleanValue()) {
            // The EJB WSIF port carries the JNDI lookup settings (provider URL, context factory,
            // JNDI name) plus the implementation name.
            WSIFEjbPort port = new WSIFEjbPort(jndiProviderUrl, initialContextFactory,
                                ejbJndiName, wsName);
            ports.add(port);       
        }   
        
        if (nativeDbBinding != null && nativeDbBinding.booleanValue()) {
            // The DB WSIF port takes its connection details from the dataSource, dbUser and
            // dbConnection arguments. Through getSimpleSoapPort and getSimpleEjbAndWsifPort these
            // are null, and those callers never set the DB flag.
            WSIFDbPort port = new WSIFDbPort(wsName, dataSource, dbUser, dbConnection);
            ports.add(port);
        }
        return ports; 
    }
}
