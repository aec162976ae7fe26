package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * A message-destination-ref: a queue or topic a component names in java:comp/env, with how it uses
 * it and, optionally, a link to a message destination of the application.
 */
public class DestinationReference extends ResourceEnvironmentReference {
    private String usage;
    private String link;

    /** Reads a standard message-destination-ref element. */
    public DestinationReference(Node node) {
        readNode(node);
    }

    /**
     * Takes the two elements specific to destination refs; any other name is ignored here.
     */
    protected void readElement(String name, String value) {
        if (name.equals("message-destination-usage")) usage = value;
        else if (name.equals("message-destination-link")) link = value;
    }

    public String getUsage() {
        return usage;
    }

    public String getLink() {
        return link;
    }

    protected String getTagName() {
        return "message-destination-ref";
    }

    /**
     * For a destination ref, the type is written under message-destination-type.
     */
    protected String typeTag() {
        return "message-destination-type";
    }

    protected void writeElements(PrintWriter out, String indent) {
        // Usage and link are both optional and are left out when null.
        if (usage != null)
            out.println(indent + "<message-destination-usage>" + XMLUtils.encode(usage) + "</message-destination-usage>");
        if (link != null)
            out.println(indent + "<message-destination-link>" + XMLUtils.encode(link) + "</message-destination-link>");
    }
}
