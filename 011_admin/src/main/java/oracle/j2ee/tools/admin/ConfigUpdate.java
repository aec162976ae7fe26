/*
 * Rewrites one attribute of one element in an XML configuration file on disk. updateXML loads the
 * document through XMLUtils and finds the first element with the given tag whose name attribute
 * equals the given value. It refuses to touch an attribute that is absent or empty, sets the new
 * value and writes the document back to the same file. Every failure on the way surfaces as a
 * CreationException with a text message, and nothing is written unless all checks pass.
 */
package oracle.j2ee.tools.admin;

import java.io.IOException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfigUpdate
{

    /**
     * elementName is a tag, attrIdValue the required value of that element's name attribute, and
     * attrToBeUpdated the attribute to overwrite; for example updateXML(path, "web-app",
     * "ascontrol", "ohs-routing", "true") changes ohs-routing only on the web-app whose name is
     * ascontrol.
     */
    void updateXML(String xmlFile, String elementName, String attrIdValue, 
                   String attrToBeUpdated, String value) throws CreationException
    {
        try
        {
            XMLDocument xdoc = loadDoc(xmlFile);
            Element theNode = traverseToNode(xdoc, elementName, attrIdValue);
            if ( theNode == null )
            {
                throw new CreationException("Error: failed to get the element " + elementName + " with the name=\"" 
                                            + attrIdValue + "\" from the file: " + xmlFile);            }
            String attribute = getAttributeByName(theNode, attrToBeUpdated);
            // DOM getAttribute returns "" for a missing attribute, so both cases count as absent;
            // this method can only replace an existing non-empty value, never add one.
            if (attribute == null || attribute.equals(""))
            {
                throw new CreationException("Error: the attribute "+ attrToBeUpdated + " does not exist or has an empty value.");
            }
            updateElement(theNode, attrToBeUpdated, value);
            saveDoc(xdoc, xmlFile);
        }
        catch (Exception  e)
        {
            // Failures from the steps above, including the CreationExceptions thrown here, are
            // rethrown keeping only their message.
            throw new CreationException(e.getMessage());
        }
    }
    
    private XMLDocument loadDoc(String xmlFile) throws CreationException
    {
        XMLDocument xdoc =  null;
        try 
        {
            xdoc = XMLUtils.getDoc(xmlFile);
            if ( xdoc == null )
            {
                throw new CreationException("Error: xdoc for " + xmlFile + " is null.");
            }
            return xdoc;
        }
        catch (Exception  e)
        {
            throw new CreationException(e.getMessage());
        }
    }
    
    //Method to traverse to the node specified by the name
    private Element traverseToNode(XMLDocument xdoc, String elementName, String attrIdValue) throws CreationException
    {
        String idValue = attrIdValue;
        Element node =  null;
        int numNodes = 0;
        try 
        {
            // getElementsByTagName searches all descendants of the root in document order, so
            // nesting depth does not matter and the first element with a matching name wins.
            NodeList nodeList = xdoc.getDocumentElement().getElementsByTagName(elementName);
            numNodes = nodeList.getLength();
            if ( numNodes == 0 )
            {
                throw new CreationException("No element " + elementName + " in the xml file.");
            }
            for ( int idx = 0; idx < numNodes; idx++ )
            {
                Element thisNode = (Element)nodeList.item( idx );
                String nameValue = thisNode.getAttribute("name");
                if ( nameValue.equals( idValue ) )
                {
                    node = thisNode;
                    break;
                }
            }
            if ( node == null )
            {
                throw new CreationException("No element " + elementName + " with name=\"" + attrIdValue + "\".");
            }
            return node;
        }
        catch (Exception e)
        {
            // The CreationExceptions thrown inside this try are caught here too, so their messages
            // reach the caller prefixed with "Failed to find the element ...".
            throw new CreationException("Failed to find the element " + elementName + ". " + e.getMessage());
        }
    }

    private String getAttributeByName(Element theNode, String attrName)
    {
        return theNode.getAttribute(attrName);
    }
    

    private void updateElement(Element theNode, String elementName, String elementValue)
    {
        theNode.setAttribute(elementName, elementValue);
    }
    
    
    /**
     * A write IOException becomes a CreationException, so whenever this method returns, the result
     * is true.
     */
    private boolean saveDoc(XMLDocument xdoc, String xmlFile) throws CreationException
    {
        try
        {
            XMLUtils.writeDoc(xdoc, xmlFile);
            return true;
        }
        catch (IOException e)
        {    
            throw new CreationException(e.getMessage());
        }
    }
}
