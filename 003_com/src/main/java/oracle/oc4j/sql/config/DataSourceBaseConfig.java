/*
 * Holds the attributes shared by the data source elements and turns a configuration back into
 * indented XML text. A configuration is built either from a DOM element, which supplies user,
 * password, login-timeout, jndi-name and name, or from plain values. Both paths go through the
 * same setters, so the same checks apply to each. Subclasses supply createXML, and createXMLString
 * places its result as the root of a fresh document and serializes it.
 */
package oracle.oc4j.sql.config;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.j2ee.datasource.DataSourceMessages;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * What every data source element of data-sources.xml has: its element name, the required
 * jndi-name and name, and the optional user (older files: username), password and login-timeout
 * (seconds, 0 for the driver's default). Subclasses read their own attributes and write the
 * element back with createXML.
 */
public abstract class DataSourceBaseConfig implements java.io.Serializable
{
    public static final String USER_ATTRIBUTE = "user";
    public static final String LEGACY_USER_ATTRIBUTE = "username";
    public static final String PASSWORD_ATTRIBUTE = "password";
    public static final String LOGIN_TIMEOUT_ATTRIBUTE = "login-timeout";
    public static final String JNDI_NAME_ATTRIBUTE = "jndi-name";
    public static final String NAME_ATTRIBUTE = "name";

    /**
     * Transient, so it is not serialized and is null after deserialization, just as it is for the
     * value constructor.
     */
    private transient Node m_rootNode;
    /**
     * Final element name, used when writing and in error messages; the value constructor takes it
     * as given.
     */
    private final String m_rootNodeName;
    private String m_user;
    private String m_password;
    private String m_jndiName;
    private String m_name;
    private int m_loginTimeout;

    protected DataSourceBaseConfig(Node rootNode) throws DataSourceConfigException
    {
        if (rootNode == null)
            throw new DataSourceConfigException("No data source element");
        m_rootNode = rootNode;
        m_rootNodeName = rootNode.getNodeName();
        // An empty user attribute falls back to the legacy username attribute, but only when
        // usernameAttributeExists reports it present; an empty result from either is stored as
        // null.
        String user = DataSourceConfigUtils.getAttribute(rootNode, USER_ATTRIBUTE);
        if (user.length() == 0 && DataSourceConfigUtils.usernameAttributeExists(rootNode))
            user = DataSourceConfigUtils.getAttribute(rootNode, LEGACY_USER_ATTRIBUTE);
        setUser(user.length() == 0 ? null : user);
        String password = DataSourceConfigUtils.getAttribute(rootNode, PASSWORD_ATTRIBUTE);
        // An empty password likewise becomes null, so writers that test for null, such as
        // NativeDataSourceConfig.createXML, leave the attribute out.
        setPassword(password.length() == 0 ? null : password);
        // A missing login-timeout reads as 0, and a negative value is rejected by setLoginTimeout.
        setLoginTimeout(DataSourceConfigUtils.getIntAttribute(rootNode, LOGIN_TIMEOUT_ATTRIBUTE, 0));
        // jndi-name and name go through trimEmptyNotAllowed with their attribute names, and that
        // call may throw DataSourceConfigException.
        setJndiName(DataSourceConfigUtils.getAttribute(rootNode, JNDI_NAME_ATTRIBUTE));
        setName(DataSourceConfigUtils.getAttribute(rootNode, NAME_ATTRIBUTE));
    }

    /**
     * Builds without any element, so the root node stays null; values are checked by the same
     * setters used when reading.
     */
    protected DataSourceBaseConfig(String rootNodeName, String user, String password, String jndiName,
                                   String name, int loginTimeout) throws DataSourceConfigException
    {
        m_rootNodeName = rootNodeName;
        setUser(user);
        setPassword(password);
        setLoginTimeout(loginTimeout);
        setJndiName(jndiName);
        setName(name);
    }

    /** The element read, or null for a configuration made from values. */
    public Node getRootNode()
    {
        return m_rootNode;
    }

    public String getRootNodeName()
    {
        return m_rootNodeName;
    }

    public String getUser()
    {
        return m_user;
    }

    public void setUser(String user)
    {
        m_user = user;
    }

    public String getPassword()
    {
        return m_password;
    }

    public void setPassword(String password)
    {
        m_password = password;
    }

    public String getJndiName()
    {
        return m_jndiName;
    }

    public void setJndiName(String jndiName) throws DataSourceConfigException
    {
        m_jndiName = DataSourceConfigUtils.trimEmptyNotAllowed(jndiName, JNDI_NAME_ATTRIBUTE);
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name) throws DataSourceConfigException
    {
        m_name = DataSourceConfigUtils.trimEmptyNotAllowed(name, NAME_ATTRIBUTE);
    }

    public int getLoginTimeout()
    {
        return m_loginTimeout;
    }

    public void setLoginTimeout(int seconds) throws DataSourceConfigException
    {
        // Zero is allowed and is the default; for example, -5 throws with the message "Invalid
        // login-timeout: -5".
        if (seconds < 0)
            throw new DataSourceConfigException("Invalid " + LOGIN_TIMEOUT_ATTRIBUTE + ": " + seconds);
        m_loginTimeout = seconds;
    }

    /** The element for this configuration, made in the document. */
    protected abstract Node createXML(Document document) throws Exception;

    /** The element as XML text. */
    public String createXMLString() throws DataSourceConfigException
    {
        try
        {
            // Uses a new document on each call, and the created element becomes its document
            // element, so createXML must return a node made by that document.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            document.appendChild(createXML(document));
            StringWriter writer = new StringWriter();
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.transform(new DOMSource(document), new StreamResult(writer));
            return writer.toString();
        }
        catch (Exception e)
        {
            // Any failure in building or transforming, including a DataSourceConfigException from
            // createXML, is rewrapped with the element name and with the original as cause.
            throw new DataSourceConfigException(DataSourceMessages.severeConfigCreateXMLException(getRootNodeName(), e), e);
        }
    }
}
