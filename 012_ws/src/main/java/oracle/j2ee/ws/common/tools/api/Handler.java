/*
 * Describes one message handler configured on a port: its name, its implementing class name, init
 * parameters as Properties, and the SOAP header QNames and roles it processes. Each field is
 * stored by reference with no validation and starts null unless a constructor or setter gives it a
 * value.
 */
package oracle.j2ee.ws.common.tools.api;

import java.util.Properties;

import javax.xml.namespace.QName;

/** A JAX-RPC message handler configured on a port: name, class, init parameters, headers and roles. */
public class Handler {
    private String m_name;
    private String m_class;
    private Properties m_initParams;
    private QName[] m_soapHeaders;
    private String[] m_soapRoles;

    public Handler() { }

    /**
     * Sets only the name and class; init parameters, headers and roles stay null.
     */
    public Handler(String name, String handlerClass) { m_name = name; m_class = handlerClass; }

    public String getHandlerName() { return m_name; }
    public void setHandlerName(String name) { m_name = name; }
    public String getHandlerClass() { return m_class; }
    public void setHandlerClass(String handlerClass) { m_class = handlerClass; }
    public Properties getInitParams() { return m_initParams; }
    public void setInitParams(Properties initParams) { m_initParams = initParams; }
    public QName[] getSoapHeaders() { return m_soapHeaders; }
    public void setSoapHeaders(QName[] soapHeaders) { m_soapHeaders = soapHeaders; }
    public String[] getSoapRoles() { return m_soapRoles; }
    public void setSoapRoles(String[] soapRoles) { m_soapRoles = soapRoles; }
}
