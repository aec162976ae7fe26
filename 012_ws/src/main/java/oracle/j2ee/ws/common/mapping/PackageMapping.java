package oracle.j2ee.ws.common.mapping;

/** A package-mapping entry: Java package for an XML namespace. */
public class PackageMapping {
    /**
     * Holds the Java package name and the XML namespace it maps to; both are null until set.
     */
    private String m_packageType;
    private String m_namespaceURI;

    public String getPackageType() { return m_packageType; }
    public void setPackageType(String v) { m_packageType = v; }
    public String getNamespaceURI() { return m_namespaceURI; }
    public void setNamespaceURI(String v) { m_namespaceURI = v; }
}
