/*
 * Loads one provider's security data from a single XML file, hands each top-level section to its
 * own manager, and writes every manager back into that file on persist. All managers get the same
 * change callback, which only sets the dirty flag; persist clears the flag after a complete write.
 * For the LDAP type the file comes from the resolved location property and realms come from the
 * directory, yet an XML realm manager is still built because the policy is given it. The provider
 * registers with the persistence service only when it has a file to write.
 */
package oracle.security.jazn.spi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNRuntimeException;
import oracle.security.jazn.Persistable;
import oracle.security.jazn.login.LoginModuleManager;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.spi.ldap.LDAPRealmManager;
import oracle.security.jazn.spi.xml.XMLJAZNPolicy;
import oracle.security.jazn.spi.xml.XMLPermissionClassManager;
import oracle.security.jazn.spi.xml.XMLRealmManager;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.PersistenceService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A security provider over one configuration. The policy, permission and principal classes and
 * login modules live in the XML data file at the configuration's location (jazn-data.xml); the
 * realms live there too for the XML provider, and in the directory for the LDAP provider.
 */
public class JAZNProvider implements Persistable {
    private final JAZNConfig config;
    private final File dataFile;
    private final RealmManager realms;
    private final XMLRealmManager xmlRealms;
    private final XMLJAZNPolicy policy;
    private final XMLPermissionClassManager classes;
    private final LoginModuleManager logins;
    /**
     * Volatile because the change callback may set it from whichever thread edits a manager, while
     * isDirty reads it without the lock that persist and writeXML hold.
     */
    private volatile boolean dirty;

    public JAZNProvider(JAZNConfig config) {
        this.config = config;
        // One callback shared by all managers, so a change in any section marks the whole file for
        // rewriting.
        Runnable changed = new Runnable() {
            public void run() {
                dirty = true;
            }
        };
        boolean ldap = Env.PROVIDER_TYPE_LDAP.equalsIgnoreCase(config.getProviderType());
        // LDAP takes the location property passed through config.resolve, and has no file when the
        // property is unset; any other type takes the configuration's location path.
        String loc = ldap ? config.getProperty(Env.PROP_LOCATION) == null ? null : config.resolve(config.getProperty(Env.PROP_LOCATION)) : config.getLocationPath();
        dataFile = loc == null ? null : new File(loc);
        Element root = null;
        // Only an existing regular file is parsed; otherwise root stays null and every manager
        // starts with a null section. A missing file starts the provider dirty when auto-create is
        // on: the property, or its default when unset, must equal "true" ignoring case.
        if (dataFile != null && dataFile.isFile()) {
            try {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile).getDocumentElement();
            } catch (Exception e) {
                // A data file that cannot be parsed makes construction fail with an unchecked
                // exception rather than start with empty data.
                throw new JAZNRuntimeException("cannot read " + dataFile + ": " + e.getMessage(), e);
            }
        } else if (dataFile != null && "true".equalsIgnoreCase(
                config.getProperty(Env.XML_SKELETON_AUTO_CREATE) == null ? Env.XML_SKELETON_AUTO_CREATE_DEFAULT : config.getProperty(Env.XML_SKELETON_AUTO_CREATE)))
            dirty = true;
        xmlRealms = new XMLRealmManager(config, section(root, "jazn-realm"), changed);
        realms = ldap ? (RealmManager) new LDAPRealmManager(config) : xmlRealms;
        policy = new XMLJAZNPolicy(section(root, "jazn-policy"), xmlRealms, changed);
        classes = new XMLPermissionClassManager(section(root, "jazn-permission-classes"), section(root, "jazn-principal-classes"), policy, changed);
        logins = new LoginModuleManager(section(root, "jazn-loginconfig"), changed);
        // Without a document, a dirty mark survives only when there is a file to write to, since
        // persist throws without one.
        if (root == null)
            dirty = dirty && dataFile != null;
        if (dataFile != null)
            PersistenceService.getService().registerPersistable(this);
    }

    /**
     * getElementsByTagName searches all descendants, so the first element with the tag anywhere in
     * the document is used; a missing section or document gives null.
     */
    private static Element section(Element root, String tag) {
        if (root == null)
            return null;
        NodeList l = root.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    public JAZNConfig getJAZNConfig() {
        return config;
    }

    public RealmManager getRealmManager() {
        return realms;
    }

    public JAZNPolicy getPolicy() {
        return policy;
    }

    public PermissionClassManager getPermissionClassManager() {
        return classes;
    }

    public PrincipalClassManager getPrincipalClassManager() {
        return classes;
    }

    public LoginModuleManager getLoginModuleManager() {
        return logins;
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Writes the data file back. */
    public synchronized void persist() throws JAZNException {
        if (dataFile == null)
            throw new JAZNException("no data file for provider " + config.getProviderType());
        // Missing parent directories are created first; if that fails, opening the file below
        // fails and is reported.
        if (dataFile.getParentFile() != null)
            dataFile.getParentFile().mkdirs();
        // The document is serialized into memory before the file is opened, because opening a
        // FileOutputStream truncates the file; a serialization error thus leaves the old file
        // intact.
        StringWriter buf = new StringWriter();
        writeXML(buf);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(dataFile), StandardCharsets.UTF_8)) {
            w.write(buf.toString());
        } catch (IOException e) {
            throw new JAZNException("cannot write " + dataFile + ": " + e.getMessage(), e);
        }
        // Cleared only after the write has succeeded; any exception above leaves the provider
        // dirty.
        dirty = false;
    }

    /** Writes the data document: the realms when they are kept in XML, the policy, classes and login modules. */
    public synchronized void writeXML(Writer out) throws JAZNException {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("jazn-data");
            doc.appendChild(root);
            // The realms section is written only while realms live in XML; for LDAP it is left
            // out, as the directory holds them.
            if (realms == xmlRealms)
                root.appendChild(xmlRealms.toXML(doc));
            root.appendChild(policy.toXML(doc));
            // Elements [0] and [1] are appended in that order, matching the
            // permission-then-principal order of the skeleton.
            Element[] cls = classes.toXML(doc);
            root.appendChild(cls[0]);
            root.appendChild(cls[1]);
            root.appendChild(logins.toXML(doc));
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            // A processor-specific output key that sets the indent width to two spaces; INDENT
            // alone leaves the width to the processor.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            t.transform(new DOMSource(doc), new StreamResult(out));
        } catch (Exception e) {
            throw new JAZNException("cannot write the data document: " + e.getMessage(), e);
        }
    }

    /** Writes an empty data file (no realms, grants or login modules), its elements indented by the given steps. */
    public static void writeSkeletonXML(int indent, PrintWriter out) {
        // Two spaces per indent step: with indent 2, jazn-data gets four spaces and each section
        // six; the XML declaration is never padded.
        String pad = "";
        for (int i = 0; i < indent; i++)
            pad += "  ";
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        out.println(pad + "<jazn-data>");
        String[] sections = {"jazn-realm", "jazn-policy", "jazn-permission-classes", "jazn-principal-classes", "jazn-loginconfig"};
        for (int i = 0; i < sections.length; i++)
            out.println(pad + "  <" + sections[i] + "/>");
        out.println(pad + "</jazn-data>");
        out.flush();
    }
}
