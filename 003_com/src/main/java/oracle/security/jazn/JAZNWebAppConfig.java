package oracle.security.jazn;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeSet;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The jazn-web-app element of a web module's orion-web.xml: how the security provider guards
 * the module (auth-method, e.g. SSO; runas-mode and doasprivileged-mode, true or false). Its
 * attributes are kept as properties.
 */
public class JAZNWebAppConfig
{
    public static final String ELEMENT_NAME = "jazn-web-app";
    public static final String AUTH_METHOD = "auth-method";
    public static final String RUNAS_MODE = "runas-mode";
    public static final String DOASPRIVILEGED_MODE = "doasprivileged-mode";

    /**
     * Held by reference, not copied: changes to the given Properties show in the getters and in
     * writeXML.
     */
    private final Properties m_properties;

    public JAZNWebAppConfig(Properties properties)
    {
        m_properties = properties;
    }

    /**
     * The attributes of the element as properties.
     * @throws IllegalArgumentException when a mode is neither true nor false
     */
    public static Properties parseJAZNWebAppConfig(Node node)
    {
        Properties p = new Properties();
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0; attributes != null && i < attributes.getLength(); i++)
        {
            Node a = attributes.item(i);
            // Values are trimmed but names are not. Every attribute is kept, known or not, so
            // runas-mode=" TRUE " is stored as "TRUE" and passes the check.
            p.setProperty(a.getNodeName(), a.getNodeValue().trim());
        }
        // Only the two modes are checked; auth-method may be any string. A missing mode is
        // accepted and reads as false.
        checkBoolean(p, RUNAS_MODE);
        checkBoolean(p, DOASPRIVILEGED_MODE);
        return p;
    }

    private static void checkBoolean(Properties p, String name)
    {
        String v = p.getProperty(name);
        if (v != null && !v.equalsIgnoreCase("true") && !v.equalsIgnoreCase("false"))
            throw new IllegalArgumentException("Invalid value '" + v + "' of " + name + " in " + ELEMENT_NAME
                                               + ": must be true or false");
    }

    public Properties getProperties()
    {
        return m_properties;
    }

    /** The authentication method asked for, or null for the web module's own login-config. */
    public String getAuthMethod()
    {
        return m_properties.getProperty(AUTH_METHOD);
    }

    public boolean isRunAsMode()
    {
        // Anything but "true" in any case, absence included, reads as false.
        return "true".equalsIgnoreCase(m_properties.getProperty(RUNAS_MODE));
    }

    public boolean isDoAsPrivilegedMode()
    {
        return "true".equalsIgnoreCase(m_properties.getProperty(DOASPRIVILEGED_MODE));
    }

    /** Writes the element, indented by the given number of tabs. */
    public void writeXML(int indent, PrintWriter out)
    {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < indent; i++)
            b.append('\t');
        b.append('<').append(ELEMENT_NAME);
        // Names are sorted, so the output does not depend on the Properties' hash order.
        for (Iterator it = new TreeSet(m_properties.keySet()).iterator(); it.hasNext();)
        {
            String name = (String) it.next();
            b.append(' ').append(name).append("=\"").append(XMLUtils.encode(m_properties.getProperty(name))).append('"');
        }
        // The element is written self-closing because it has no content.
        out.println(b.append(" />").toString());
    }
}
