package oracle.j2ee.ws.tools.wsa;

/** A resource-ref the generated web module must declare: description, JNDI name and resource type. */
public class WSAResourceRef {
    private final String m_description;
    private final String m_name;
    private final String m_type;

    /**
     * Values are stored exactly as given. None is checked, so null fields are passed on unchanged.
     */
    public WSAResourceRef(String description, String name, String type) {
        m_description = description;
        m_name = name;
        m_type = type;
    }

    public String getDescription() { return m_description; }
    public String getName() { return m_name; }
    public String getType() { return m_type; }
}
