/*
 * Extends a SOAP port with the EJB that implements it. The constructor copies the settings of an
 * existing SoapPort (handlers, URI, SOAP version, DIME flag, JMS addresses, name, binding local
 * name and REST flag, then the URI-default flag, endpoint address and proprietary properties) and
 * adds the bean name and the jar or directory that holds it. isEjb21 decides whether the module is
 * EJB 2.1 or later, trusting the ejb-ref version when one is set and otherwise scanning the text
 * of the module's ejb-jar.xml.
 */
package oracle.j2ee.ws.common.tools.api;

import java.io.File;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;

/** A SOAP port served by an EJB: the bean's name, the jar or directory holding it, and its ejb-ref. */
public class EjbPort extends SoapPort {
    private String m_ejbName;
    private File m_ejbJar;
    /**
     * Starts as a fresh EJBRef rather than null; setEjbRef may still store null, which isEjb21
     * allows for.
     */
    private EJBRef m_ejbRef = new EJBRef();

    public EjbPort(SoapPort port, String ejbName, File ejbJar) {
        // Only the local part of the binding name is passed on, so its namespace is not copied; a
        // null binding name stays null.
        super(port.getHandlers(), port.getUri(), port.getSoapVersion(), port.isUseDimeEncoding(),
              port.getJmsAddress(), port.getJmsReplyToAddress(), port.getName(),
              port.getBindingName() == null ? null : port.getBindingName().getLocalPart(), port.isRestSupport());
        setUriDefault(port.isUriDefault());
        setEndpointAddress(port.getEndpointAddress());
        setProprietaryProperties(port.getProprietaryProperties());
        m_ejbName = ejbName;
        m_ejbJar = ejbJar;
    }

    public String getEjbName() { return m_ejbName; }
    public File getEjbJar() { return m_ejbJar; }
    public EJBRef getEjbRef() { return m_ejbRef; }
    public void setEjbRef(EJBRef ejbRef) { m_ejbRef = ejbRef; }

    /** True when the bean's module declares EJB 2.1 or later, i.e. it can be a JSR-109 service endpoint. */
    public boolean isEjb21() {
        // A version beginning with "2.0" gives false; any other, such as "2.1" or "3.0", gives
        // true without reading the jar.
        if (m_ejbRef != null && m_ejbRef.getVersion() != null) return !m_ejbRef.getVersion().startsWith("2.0");
        // With no version to go on, a missing or null jar counts as not 2.1.
        if (m_ejbJar == null || !m_ejbJar.exists()) return false;
        try {
            String dd;
            if (m_ejbJar.isDirectory()) {
                // For an exploded module the descriptor is read from the directory; if it is
                // absent, readAllBytes throws an IOException and the method returns false.
                dd = new String(java.nio.file.Files.readAllBytes(new File(m_ejbJar, "META-INF/ejb-jar.xml").toPath()), "UTF-8");
            } else {
                try (JarFile jar = new JarFile(m_ejbJar)) {
                    ZipEntry e = jar.getEntry("META-INF/ejb-jar.xml");
                    if (e == null) return false;
                    dd = new String(jar.getInputStream(e).readAllBytes(), "UTF-8");
                }
            }
            // A plain text search: a reference to the 2.0 DTD or a version="2.0" attribute marks
            // the module as 2.0, and a descriptor with neither is taken as 2.1 or later.
            return dd.indexOf("ejb-jar_2_0.dtd") < 0 && dd.indexOf("version=\"2.0\"") < 0;
        } catch (java.io.IOException e) {
            // A descriptor that cannot be read counts as not 2.1.
            return false;
        }
    }
}
