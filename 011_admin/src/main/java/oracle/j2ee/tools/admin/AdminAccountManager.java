package oracle.j2ee.tools.admin;

import java.io.File;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Manages the administrator account of a new instance. The instance template ships that account
 * deactivated in the instance's config/system-jazn-data.xml; activateUser switches it on once the
 * administrator has chosen a password.
 */
public class AdminAccountManager
{
    /**
     * Read from the running JVM, so the path uses the separator of the host the tool runs on.
     */
    private static final String SEP = System.getProperty("file.separator");

    private final String dataFile;

    public AdminAccountManager(String oracleHome, String instanceName)
    {
        // For home /oh and instance inst1 on a Unix host this gives
        // /oh/inst1/config/system-jazn-data.xml.
        dataFile = oracleHome + SEP + instanceName + SEP + "config" + SEP + "system-jazn-data.xml";
    }

    /**
     * Clears the deactivated mark (an attribute or a child element set to true) of the users in
     * the instance's security data and writes the file back.
     */
    public void activateUser() throws CreationException
    {
        // A missing file is an error, not a no-op.
        if ( !new File(dataFile).exists() )
        {
            throw new CreationException("File " + dataFile + " not exists");
        }
        XMLDocument doc = XMLUtils.getDoc(dataFile);
        NodeList users = doc.getDocumentElement().getElementsByTagName("user");
        boolean changed = false;
        for ( int i = 0; i < users.getLength(); i++ )
        {
            Element user = (Element) users.item(i);
            // The match ignores case, so TRUE or True also count; any other value, or no attribute
            // at all, is left as it is.
            if ( "true".equalsIgnoreCase(user.getAttribute("deactivated")) )
            {
                user.setAttribute("deactivated", "false");
                changed = true;
            }
            for ( Node child = user.getFirstChild(); child != null; child = child.getNextSibling() )
            {
                // Only a deactivated child whose first node reads true after trimming is switched;
                // an empty deactivated element is skipped.
                if ( "deactivated".equals(child.getNodeName()) && child.getFirstChild() != null
                     && "true".equalsIgnoreCase(child.getFirstChild().getNodeValue().trim()) )
                {
                    child.getFirstChild().setNodeValue("false");
                    changed = true;
                }
            }
        }
        // Nothing was deactivated, so the file is not rewritten.
        if ( !changed )
        {
            return;
        }
        try
        {
            XMLUtils.writeDoc(doc, dataFile);
        }
        catch ( java.io.IOException e )
        {
            throw new CreationException(e, "Fail to write " + dataFile);
        }
    }
}
