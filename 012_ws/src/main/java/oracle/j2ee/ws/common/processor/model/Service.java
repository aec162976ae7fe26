/*
 * Keeps a service's ports in insertion order under a fixed QName.
 */
package oracle.j2ee.ws.common.processor.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

/** A WSDL service of the model and its ports. */
public class Service {
    private final QName m_name;
    private final List m_ports = new ArrayList();

    public Service(QName name) { m_name = name; }

    public QName getName() { return m_name; }
    /**
     * Unlike Model.addService there is no duplicate check, so two ports of one name are both kept.
     */
    public void addPort(Port port) { m_ports.add(port); }
    public Iterator getPorts() { return m_ports.iterator(); }
    public List getPortsList() { return m_ports; }
}
