package oracle.oc4j.sql.config;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One &lt;error-code code="..."/&gt; of a connection factory's fatal-error-codes: a vendor
 * error code after which a connection is treated as broken.
 */
public class ErrorCodeConfig implements java.io.Serializable
{
    public static final String ROOT_NODE_NAME = "error-code";
    public static final String CODE_ATTRIBUTE = "code";

    /**
     * Final, so an instance shared between FatalErrorCodesConfig copies cannot change under either
     * of them.
     */
    private final int m_code;

    public ErrorCodeConfig(int code)
    {
        m_code = code;
    }

    public ErrorCodeConfig(Node xmlNode) throws DataSourceConfigException
    {
        m_code = DataSourceConfigUtils.getIntAttribute(xmlNode, CODE_ATTRIBUTE, false, 0);
    }

    public int getCode()
    {
        return m_code;
    }

    public Node createXML(Document document)
    {
        Element e = document.createElement(ROOT_NODE_NAME);
        // Written in decimal; for example, -1 becomes code="-1".
        e.setAttribute(CODE_ATTRIBUTE, String.valueOf(m_code));
        return e;
    }
}
