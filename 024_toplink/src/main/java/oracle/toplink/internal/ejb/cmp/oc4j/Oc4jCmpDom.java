package oracle.toplink.internal.ejb.cmp.oc4j;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import oracle.toplink.internal.ejb.cmp.CmpDom;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The persistence settings of an EJB module, read from the entity descriptor and its
 * persistence-manager properties (each setting an attribute or element of that name).
 */
public class Oc4jCmpDom extends CmpDom {
    private final EntityDescriptor descriptor;

    public Oc4jCmpDom(EntityDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The value of the named setting anywhere in the properties, or null. */
    private String property(String name) {
        // Searches the whole properties tree, so the first match in document order wins.
        return find(descriptor.getPMProperties(), name);
    }

    /**
     * Depth-first. An attribute of that name on an element is found before any element of that
     * name below it. An element of that name gives its trimmed text, else its value attribute,
     * else an empty string, so a setting that is present but empty is never null. For example,
     * <session-name value="s1"/> gives s1, and <session-name/> gives an empty string.
     */
    private static String find(Node n, String name) {
        if (n == null) return null;
        if (n instanceof Element) {
            Element e = (Element) n;
            if (e.hasAttribute(name)) return e.getAttribute(name);
            if (e.getTagName().equals(name)) {
                String t = e.getTextContent().trim();
                if (t.length() > 0) return t;
                NamedNodeMap a = e.getAttributes();
                return a.getNamedItem("value") != null ? a.getNamedItem("value").getNodeValue() : "";
            }
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
            String v = find(c, name);
            if (v != null) return v;
        }
        return null;
    }

    public EntityDescriptor getEntityDescriptor() { return descriptor; }
    public String getProjectDataSource() { return descriptor.getDataSourceName(); }
    public String getProjectClass() { return property("project-class"); }
    /**
     * Only the text true, in any case, turns this on; an absent setting gives false.
     */
    public boolean shouldUseRemoteRelationships() { return Boolean.parseBoolean(property("remote-relationships")); }
    /** The session name: the session-name setting, else the module's jar name. */
    public String getSessionName() {
        String s = property("session-name");
        return s != null ? s : descriptor.getJarName();
    }
    public String getDatabasePlatformClass() { return property("db-platform-class"); }
    public boolean isAutoCreateTables() { return descriptor.isAutoCreateTables(); }
    public boolean isAutoDeleteTables() { return descriptor.isAutoDeleteTables(); }
    /**
     * Presence alone turns this on, even when the value is empty or false.
     */
    public boolean cacheSyncEnabled() { return property("cache-synchronization") != null; }
    /** Whether cache changes go out asynchronously; null when not set. */
    public Boolean isAsynchronous() {
        String s = property("asynchronous");
        // Any text other than true, in any case, gives FALSE.
        return s == null ? null : Boolean.valueOf(s);
    }
    public String getServerUrl() { return property("server-url"); }
    public String getServerUser() { return property("server-user"); }
}
