package oracle.j2ee.ws.common.processor.model;

/** The Java side of a mapped type: its class name as written in source. */
public class JavaType {
    private final String m_realName;

    public JavaType(String realName) { m_realName = realName; }

    public String getRealName() { return m_realName; }
    /**
     * getName, getRealName and toString all return the same string, for example "byte[]" for
     * base64Binary.
     */
    public String getName() { return m_realName; }
    public String toString() { return m_realName; }
}
