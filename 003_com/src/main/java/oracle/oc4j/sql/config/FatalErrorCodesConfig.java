/*
 * Keeps an array of ErrorCodeConfig entries that are read from, or written as, error-code child
 * elements. Each entry holds only a final int, so copies can share entries while each copy gets
 * its own array. The array is cloned on set and replaced on add and remove.
 */
package oracle.oc4j.sql.config;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The &lt;fatal-error-codes&gt; element of a connection factory: the error codes that mark a
 * connection as unusable.
 */
public class FatalErrorCodesConfig implements java.io.Serializable
{
    public static final String ROOT_NODE_NAME = "fatal-error-codes";

    /**
     * Never null: it starts empty, and setErrorCodes maps null to empty.
     */
    private ErrorCodeConfig[] m_errorCodes = new ErrorCodeConfig[0];

    public FatalErrorCodesConfig()
    {
    }

    public FatalErrorCodesConfig(FatalErrorCodesConfig other)
    {
        // The copy gets its own clone of the array over the same unchangeable entries.
        setErrorCodes(other.m_errorCodes);
    }

    public FatalErrorCodesConfig(Node xmlNode) throws DataSourceConfigException
    {
        List codes = new ArrayList();
        NodeList list = xmlNode.getChildNodes();
        // Only error-code children count, and duplicates in the file are kept as read, unlike with
        // addErrorCode.
        for (int i = 0; i < list.getLength(); i++)
            if (list.item(i).getNodeName().equals(ErrorCodeConfig.ROOT_NODE_NAME))
                codes.add(new ErrorCodeConfig(list.item(i)));
        m_errorCodes = (ErrorCodeConfig[]) codes.toArray(new ErrorCodeConfig[codes.size()]);
    }

    public ErrorCodeConfig[] getErrorCodes()
    {
        return m_errorCodes;
    }

    public void setErrorCodes(ErrorCodeConfig[] errorCodes)
    {
        m_errorCodes = (errorCodes == null) ? new ErrorCodeConfig[0] : errorCodes.clone();
    }

    /** Adds the code unless it is already listed. */
    public void addErrorCode(int code)
    {
        // Linear scan for the code, so adding 12 twice leaves one entry.
        for (int i = 0; i < m_errorCodes.length; i++)
            if (m_errorCodes[i].getCode() == code)
                return;
        ErrorCodeConfig[] codes = new ErrorCodeConfig[m_errorCodes.length + 1];
        System.arraycopy(m_errorCodes, 0, codes, 0, m_errorCodes.length);
        codes[m_errorCodes.length] = new ErrorCodeConfig(code);
        m_errorCodes = codes;
    }

    /**
     * Drops every entry with that code; an absent code leaves the same entries in a new array.
     */
    public void removeErrorCode(int code)
    {
        List codes = new ArrayList();
        for (int i = 0; i < m_errorCodes.length; i++)
            if (m_errorCodes[i].getCode() != code)
                codes.add(m_errorCodes[i]);
        m_errorCodes = (ErrorCodeConfig[]) codes.toArray(new ErrorCodeConfig[codes.size()]);
    }

    public Node createXML(Document document)
    {
        Element e = document.createElement(ROOT_NODE_NAME);
        for (int i = 0; i < m_errorCodes.length; i++)
            e.appendChild(m_errorCodes[i].createXML(document));
        return e;
    }
}
