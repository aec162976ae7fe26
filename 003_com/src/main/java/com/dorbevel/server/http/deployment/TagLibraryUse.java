/*
 * Holds a taglib element's URI and location, read from a DOM node and written back as XML. The URI
 * is required when parsing, and the location is optional.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TagLibraryUse
  implements XMLizable
{
    protected String uri;
    protected String location;

    public TagLibraryUse()
    {
    }

    public TagLibraryUse(Node taglib)
        throws InstantiationException
    {
        NodeList nl = taglib.getChildNodes();

        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            String name = node.getNodeName();

            // Only "#text" is skipped by name; other nodes and unknown elements match no branch
            // and are ignored without error.
            if (name.equals("#text"))
                continue;

            if (name.equals("taglib-uri"))
                this.uri = XMLUtils.getStringValue(node);
            else if (name.equals("taglib-location"))
                this.location = XMLUtils.getStringValue(node);
        }
        
        // A missing location is allowed and stays null.
        if(this.uri == null)
            throw new InstantiationException("taglib-uri not specified in taglib tag");
    }

    public String getURI()
    {
        return uri;
    }

    public String getLocation()
    {
        return location;
    }

    public void writeXML(PrintWriter out, String indent) throws IOException
    {
	out.println(indent + "<taglib>");
	// These null checks cover instances built with the no-argument constructor, where both fields
	// may be unset.
	if (this.uri != null)
	    out.println(indent + "\t<taglib-uri>" +
			XMLUtils.encode(this.uri) +
			"</taglib-uri>");
	if (this.location != null)
	    out.println(indent + "\t<taglib-location>" +
			XMLUtils.encode(this.location) +
			"</taglib-location>");
	out.println(indent + "</taglib>");
    }

    public void setURI(String uri)
    {
        this.uri = uri;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }
}
