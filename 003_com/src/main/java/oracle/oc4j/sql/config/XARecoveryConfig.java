/*
 * Holds the user name and password for recovery and maps them to and from the nested
 * xa-recovery-config, password-credential, username and password elements. Reading looks up each
 * level by name with child and takes its text with text, and any missing level yields an empty
 * string rather than null. Writing always builds the full nesting and puts empty text for null
 * values.
 */
package oracle.oc4j.sql.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The &lt;xa-recovery-config&gt; element of a connection factory: the user name and password
 * that transaction recovery signs in with, held in a &lt;password-credential&gt; child.
 */
public class XARecoveryConfig implements java.io.Serializable
{
    public static final String ROOT_NODE_NAME = "xa-recovery-config";
    public static final String PASSWORD_CREDENTIAL_NODE_NAME = "password-credential";
    public static final String USERNAME_NODE_NAME = "username";
    public static final String PASSWORD_NODE_NAME = "password";

    private String m_username;
    private String m_password;

    public XARecoveryConfig(String username, String password)
    {
        m_username = username;
        m_password = password;
    }

    /**
     * Copies the two strings, which are all the state there is.
     */
    public XARecoveryConfig(XARecoveryConfig other)
    {
        this(other.m_username, other.m_password);
    }

    public XARecoveryConfig(Node xmlNode)
    {
        // If password-credential is missing, child(null, ...) returns null and both fields become
        // empty strings.
        Node credential = child(xmlNode, PASSWORD_CREDENTIAL_NODE_NAME);
        m_username = text(child(credential, USERNAME_NODE_NAME));
        m_password = text(child(credential, PASSWORD_NODE_NAME));
    }

    /**
     * Returns the first direct child with that node name, or null for a null parent or when
     * nothing matches.
     */
    private static Node child(Node parent, String name)
    {
        if (parent != null)
        {
            NodeList list = parent.getChildNodes();
            for (int i = 0; i < list.getLength(); i++)
                if (list.item(i).getNodeName().equals(name))
                    return list.item(i);
        }
        return null;
    }

    private static String text(Node node)
    {
        // getTextContent joins all descendant text, so markup nested inside username or password
        // still yields its text.
        return (node == null) ? "" : DataSourceConfigUtils.trim(node.getTextContent());
    }

    public String getUsername()
    {
        return m_username;
    }

    public void setUsername(String username)
    {
        m_username = username;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public Node createXML(Document document)
    {
        Element e = document.createElement(ROOT_NODE_NAME);
        Element credential = document.createElement(PASSWORD_CREDENTIAL_NODE_NAME);
        Element username = document.createElement(USERNAME_NODE_NAME);
        username.appendChild(document.createTextNode(m_username == null ? "" : m_username));
        Element password = document.createElement(PASSWORD_NODE_NAME);
        password.appendChild(document.createTextNode(m_password == null ? "" : m_password));
        credential.appendChild(username);
        credential.appendChild(password);
        e.appendChild(credential);
        return e;
    }
}
