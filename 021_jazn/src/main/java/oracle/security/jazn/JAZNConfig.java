package oracle.security.jazn;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.security.jazn.login.LoginModuleManager;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.spi.JAZNProvider;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.FormattedWriter;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.RealmUtil;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A configuration of the security provider, as read from a jazn.xml file:
 * <jazn provider="XML|LDAP" location="jazn-data.xml" default-realm="..."> with nested
 * <property name=".." value=".."/>. Relative locations are resolved against the file's folder.
 */
public class JAZNConfig {
    /** How EJB methods run for the caller's subject (see the bean descriptors). */
    public static final int JAAS_MODE_NULL = 0, JAAS_MODE_DOAS = 1, JAAS_MODE_DOAS_PRIVILEGED = 2;
    /**
     * One configuration per absolute file path, so all callers for a file share one object and its
     * provider.
     */
    private static final Map XML_CONFIGS = new HashMap();
    private static JAZNConfig instanceConfig;

    private final Properties props;
    private File baseDir;
    private JAZNProvider provider;
    private JAZNConfig securityProviderConfig;

    public JAZNConfig(Properties props) {
        // Copied so later changes to the caller's Properties do not reach this configuration. A
        // null argument gives an empty configuration.
        this.props = props == null ? new Properties() : (Properties) props.clone();
    }

    /** How EJB methods run for the caller's subject: the jaas.mode property (null, doAs or doAsPrivileged). */
    public int getJaasMode() {
        String m = getProperty("jaas.mode");
        // Case is ignored. A missing or unknown value gives JAAS_MODE_NULL.
        return "doAs".equalsIgnoreCase(m) ? JAAS_MODE_DOAS : "doAsPrivileged".equalsIgnoreCase(m) ? JAAS_MODE_DOAS_PRIVILEGED : JAAS_MODE_NULL;
    }

    /** The server instance's configuration: the file named by the oracle.security.jazn.config property, else j2ee/home/config/jazn.xml. */
    public static synchronized JAZNConfig getJAZNConfig() {
        // Read only once. Changing the system property later does not change what this method
        // returns.
        if (instanceConfig == null) {
            String file = System.getProperty(Env.JAZN_CONFIG);
            instanceConfig = file != null ? getXMLConfig(file) : Misc.getJ2eeHomeJAZNConfig();
        }
        return instanceConfig;
    }

    public static JAZNConfig getOC4JInstanceXMLConfig() {
        return getJAZNConfig();
    }

    /** The provider configuration set to take effect at the next restart; null when no change is pending. */
    public JAZNConfig getSecurityProviderJAZNConfig() {
        return securityProviderConfig;
    }

    public void setSecurityProviderJAZNConfig(JAZNConfig config) {
        securityProviderConfig = config;
    }

    /** The configuration read from the given jazn.xml (or for the given jazn-data.xml); one object per file. A missing file gives an XML configuration with the default data file. */
    public static JAZNConfig getXMLConfig(String file) {
        // Made absolute so relative and absolute names of the same file map to one entry.
        File f = new File(file).getAbsoluteFile();
        synchronized (XML_CONFIGS) {
            JAZNConfig c = (JAZNConfig) XML_CONFIGS.get(f);
            if (c == null) {
                Properties p = new Properties();
                // A missing file, or a folder, gives the defaults below rather than an error.
                if (f.isFile()) {
                    try {
                        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
                        if ("jazn".equals(root.getNodeName()))
                            p = parseJAZNConfig(root);
                        else // the jazn-data.xml data file itself
                            p.setProperty(Env.PROP_LOCATION, f.getPath());
                    } catch (Exception e) {
                        throw new JAZNRuntimeException("cannot read " + f + ": " + e.getMessage(), e);
                    }
                }
                // Defaults are the XML provider and, for XML, a data file named jazn-data.xml in
                // the configuration's folder.
                if (p.getProperty(Env.PROVIDER_TYPE) == null)
                    p.setProperty(Env.PROVIDER_TYPE, Env.PROVIDER_TYPE_XML);
                if (p.getProperty(Env.PROP_LOCATION) == null && Env.PROVIDER_TYPE_XML.equalsIgnoreCase(p.getProperty(Env.PROVIDER_TYPE)))
                    p.setProperty(Env.PROP_LOCATION, "jazn-data.xml");
                c = new JAZNConfig(p);
                // Relative locations are resolved against this folder; see resolve.
                c.baseDir = f.getParentFile();
                XML_CONFIGS.put(f, c);
            }
            return c;
        }
    }

    /** Reads the attributes and <property> children of a <jazn> element. */
    public static Properties parseJAZNConfig(Node node) {
        Properties p = new Properties();
        Element e = (Element) node;
        // An empty attribute is skipped, which leaves its property unset rather than set to an
        // empty string.
        String[][] attrs = {{"provider", Env.PROVIDER_TYPE}, {"location", Env.PROP_LOCATION}, {"default-realm", Env.PROP_DEFAULT_REALM}};
        for (int i = 0; i < attrs.length; i++)
            if (e.getAttribute(attrs[i][0]).length() > 0)
                p.setProperty(attrs[i][1], e.getAttribute(attrs[i][0]));
        // Property elements are found at any depth. When a name repeats, the later value wins.
        NodeList l = e.getElementsByTagName("property");
        for (int i = 0; i < l.getLength(); i++) {
            Element pe = (Element) l.item(i);
            p.setProperty(pe.getAttribute("name"), pe.getAttribute("value"));
        }
        return p;
    }

    /** Makes <dir>/jazn.xml the instance configuration unless one is named already. */
    public static void setJAZNConfigSystemProperty(File dir) {
        // An explicit setting is left alone.
        if (System.getProperty(Env.JAZN_CONFIG) == null)
            System.setProperty(Env.JAZN_CONFIG, new File(dir, "jazn.xml").getPath());
    }

    /** Installs the instance configuration's login modules as the JAAS login configuration; an application with none (and no "other" entry) logs in with RealmLoginModule. */
    public static void setSecurityProperties() {
        final JAZNConfig config = getJAZNConfig();
        Configuration.setConfiguration(new Configuration() {
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                // Lookup order is the application's own entry, then the "other" entry, then a
                // single required RealmLoginModule.
                AppConfigurationEntry[] e = config.getLoginModuleManager().getApplicationConfigurationEntry(name);
                if (e == null || e.length == 0)
                    e = config.getLoginModuleManager().getApplicationConfigurationEntry(Env.OTHER);
                return e != null && e.length > 0 ? e : new AppConfigurationEntry[] {new AppConfigurationEntry(
                        "oracle.security.jazn.realm.RealmLoginModule", AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, new HashMap())};
            }

            public void refresh() {
                // Drops the provider so the next access builds a new one from this configuration.
                config.provider = null;
            }
        });
    }

    public synchronized String getProperty(String name) {
        return props.getProperty(name);
    }

    public synchronized void setProperty(String name, String value) {
        props.setProperty(name, value);
    }

    public synchronized Properties getPropertiesCopy() {
        return (Properties) props.clone();
    }

    public String getProviderType() {
        return getProperty(Env.PROVIDER_TYPE);
    }

    /** The class of the server's security provider MBean for this provider type. */
    public String getSecurityProviderClassName() {
        return Env.PROVIDER_TYPE_LDAP.equalsIgnoreCase(getProviderType()) ? "oracle.security.jazn.jmx.LDAPSecurityProvider"
                : "oracle.security.jazn.jmx.XMLSecurityProvider";
    }

    /** The data file (XML provider), resolved against the configuration's folder, or the directory URL (LDAP provider). */
    public String getLocationPath() {
        String loc = getProperty(Env.PROP_LOCATION);
        // With no location, the LDAP provider URL property is used instead.
        if (loc == null)
            return getProperty(Env.LDAP_PROVIDER_URL);
        if (Env.PROVIDER_TYPE_LDAP.equalsIgnoreCase(getProviderType()))
            return loc;
        return resolve(loc);
    }

    /** The given file name resolved against the configuration's folder. */
    public String resolve(String loc) {
        File f = new File(loc);
        // Absolute names are used as given, as is any name when there is no folder. For example,
        // "jazn-data.xml" read from /opt/cfg/jazn.xml gives /opt/cfg/jazn-data.xml.
        return (f.isAbsolute() || baseDir == null ? f : new File(baseDir, loc)).getPath();
    }

    public java.net.URL getLocationURL() {
        try {
            return new File(getLocationPath()).toURI().toURL();
        } catch (java.net.MalformedURLException e) {
            throw new JAZNRuntimeException(e.getMessage(), e);
        }
    }

    public String getDefaultRealm() {
        return RealmUtil.getDefaultRealmName(this);
    }

    /**
     * Built once per configuration; refresh of the installed JAAS configuration clears it.
     */
    public synchronized JAZNProvider getJAZNProvider() {
        if (provider == null)
            provider = new JAZNProvider(this);
        return provider;
    }

    public RealmManager getRealmManager() {
        return getJAZNProvider().getRealmManager();
    }

    public JAZNPolicy getPolicy() {
        return getJAZNProvider().getPolicy();
    }

    public PermissionClassManager getPermissionClassManager() {
        return getJAZNProvider().getPermissionClassManager();
    }

    public PrincipalClassManager getPrincipalClassManager() {
        return getJAZNProvider().getPrincipalClassManager();
    }

    public LoginModuleManager getLoginModuleManager() {
        return getJAZNProvider().getLoginModuleManager();
    }

    /**
     * Builds the opening tag without its closing "/>" or ">". The writers add one of these
     * depending on whether property children follow.
     */
    private String element() {
        StringBuffer sb = new StringBuffer("<jazn provider=\"").append(esc(getProviderType())).append("\"");
        if (getProperty(Env.PROP_LOCATION) != null)
            sb.append(" location=\"").append(esc(getProperty(Env.PROP_LOCATION))).append("\"");
        if (getProperty(Env.PROP_DEFAULT_REALM) != null)
            sb.append(" default-realm=\"").append(esc(getProperty(Env.PROP_DEFAULT_REALM))).append("\"");
        return sb.toString();
    }

    private Map extraProperties() {
        // Sorted so properties are written in name order. The three values written as attributes
        // are removed.
        Map m = new TreeMap(getPropertiesCopy());
        m.remove(Env.PROVIDER_TYPE);
        m.remove(Env.PROP_LOCATION);
        m.remove(Env.PROP_DEFAULT_REALM);
        return m;
    }

    static String esc(String s) {
        // Escapes & first so the entities added after it are not escaped again. A null value is
        // written as empty.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** Writes the <jazn> element, indented by the given number of steps. */
    public void writeXML(int indent, java.io.Writer w) {
        // Each step is two spaces. An indent of 2 puts four spaces before the element and six
        // before each property.
        PrintWriter out = w instanceof PrintWriter ? (PrintWriter) w : new PrintWriter(w);
        String pad = "";
        for (int i = 0; i < indent; i++)
            pad += "  ";
        Map extra = extraProperties();
        out.println(pad + element() + (extra.isEmpty() ? "/>" : ">"));
        for (Iterator it = extra.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            out.println(pad + "  <property name=\"" + esc((String) e.getKey()) + "\" value=\"" + esc((String) e.getValue()) + "\"/>");
        }
        if (!extra.isEmpty())
            out.println(pad + "</jazn>");
        // The writer is flushed but not closed; the caller still owns it.
        out.flush();
    }

    /** Writes the <jazn> element, with its property children when withProperties is set. */
    public void writeXML(FormattedWriter out, boolean withProperties) throws IOException {
        // Without properties the element is always self-closing.
        Map extra = withProperties ? extraProperties() : new TreeMap();
        out.writeln(element() + (extra.isEmpty() ? "/>" : ">"));
        // Balanced by indent(-1) below, even when no property is written.
        out.indent(1);
        for (Iterator it = extra.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            out.writeln("<property name=\"" + esc((String) e.getKey()) + "\" value=\"" + esc((String) e.getValue()) + "\"/>");
        }
        out.indent(-1);
        if (!extra.isEmpty())
            out.writeln("</jazn>");
    }
}
