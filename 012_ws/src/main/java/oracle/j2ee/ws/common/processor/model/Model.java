package oracle.j2ee.ws.common.processor.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.j2ee.ws.common.processor.config.ModelInfo;

/** The model a processor run works on: the services (with their ports) and the info it was built from. */
public class Model {
    private final List m_services = new ArrayList();
    private ModelInfo m_modelInfo;
    private String m_targetNamespace;
    private Object m_wsdlDefinition;

    /**
     * Service QNames (namespace and local part) must be unique. A duplicate throws and leaves the
     * list unchanged.
     */
    public void addService(Service service) throws ModelException {
        for (int i = 0; i < m_services.size(); i++)
            if (((Service) m_services.get(i)).getName().equals(service.getName()))
                throw new ModelException("duplicate service " + service.getName());
        m_services.add(service);
    }

    public Iterator getServices() { return m_services.iterator(); }
    /**
     * This is the live list, so changes made through it skip the duplicate check.
     */
    public List getServicesList() { return m_services; }
    public ModelInfo getModelInfo() { return m_modelInfo; }
    public void setModelInfo(ModelInfo modelInfo) { m_modelInfo = modelInfo; }
    /** The parsed WSDL (javax.wsdl.Definition) a WSDL-built model came from, for generators that amend it. */
    public Object getWsdlDefinition() { return m_wsdlDefinition; }
    public void setWsdlDefinition(Object v) { m_wsdlDefinition = v; }
    public String getTargetNamespace() { return m_targetNamespace; }
    public void setTargetNamespace(String v) { m_targetNamespace = v; }
}
