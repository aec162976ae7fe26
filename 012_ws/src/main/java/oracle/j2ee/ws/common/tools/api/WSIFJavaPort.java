package oracle.j2ee.ws.common.tools.api;

import javax.xml.namespace.QName;

/** A WSIF native Java binding port: calls the implementation class directly. */
public class WSIFJavaPort extends Port {
    private String m_className;

    public WSIFJavaPort() { }

    /**
     * Unlike the database and EJB ports, this constructor also sets the port and binding names.
     */
    public WSIFJavaPort(String className, QName name, QName bindingName) {
        super(name, bindingName);
        m_className = className;
    }

    public String getClassName() { return m_className; }
    public void setClassName(String className) { m_className = className; }
}
