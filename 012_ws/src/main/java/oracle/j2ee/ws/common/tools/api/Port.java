package oracle.j2ee.ws.common.tools.api;

import java.net.URL;
import java.util.Properties;

import javax.xml.namespace.QName;

/** A port of a web-service port type: its WSDL name, binding name, endpoint address, handlers and vendor properties. */
public class Port {
    private QName m_name;
    private QName m_bindingName;
    /**
     * The array is kept as passed, so later changes by the caller show through. It stays null
     * until set.
     */
    private Handler[] m_handlers;
    /**
     * Vendor-specific settings. Null until set, because no constructor fills them.
     */
    private Properties m_proprietaryProperties;
    private URL m_endpointAddress;

    public Port() { }

    /**
     * Handlers, endpoint address and properties stay null here.
     */
    public Port(QName name, QName bindingName) { m_name = name; m_bindingName = bindingName; }

    public QName getName() { return m_name; }
    public void setName(QName name) { m_name = name; }
    public QName getBindingName() { return m_bindingName; }
    public void setBindingName(QName bindingName) { m_bindingName = bindingName; }
    public Handler[] getHandlers() { return m_handlers; }
    public void setHandlers(Handler[] handlers) { m_handlers = handlers; }
    /** The address clients call the port at, when it differs from where it is deployed. */
    public URL getEndpointAddress() { return m_endpointAddress; }
    public void setEndpointAddress(URL endpointAddress) { m_endpointAddress = endpointAddress; }
    public Properties getProprietaryProperties() { return m_proprietaryProperties; }
    public void setProprietaryProperties(Properties properties) { m_proprietaryProperties = properties; }
}
