package oracle.j2ee.ws.common.processor.model;

/** The Java side of a port: service endpoint interface and implementation class. */
public class JavaInterface {
    private final String m_name;
    /**
     * After construction only the implementation class can be replaced; the interface name is
     * fixed.
     */
    private String m_impl;

    public JavaInterface(String name, String impl) { m_name = name; m_impl = impl; }

    public String getName() { return m_name; }
    public String getImpl() { return m_impl; }
    public void setImpl(String impl) { m_impl = impl; }
}
