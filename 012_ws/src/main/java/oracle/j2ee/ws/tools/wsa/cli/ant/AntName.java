package oracle.j2ee.ws.tools.wsa.cli.ant;

/** A nested Ant element carrying a name attribute. */
public class AntName {
    private String m_name;

    public String getName() { return m_name; }
    /**
     * Ant calls this for the name attribute of the nested element.
     */
    public void setName(String name) { m_name = name; }
}
