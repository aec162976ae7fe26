/*
 * Records whether code runs with the caller's identity or under a run-as role, read from a
 * security-identity DOM element and written back by writeXML. The Node constructor walks the
 * children and passes a run-as child to parseRunAsSpecifiedIdentity, which stores the role name
 * and its description and clears useCallerIdentity. writeXML chooses between use-caller-identity
 * and run-as according to whether a role name is stored.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The security-identity can describe either a role or
 * the security identity used by the caller.
 *
 */
public class SecurityIdentity implements XMLizable
{
    private String description;
    private String specifiedIdentity;
    private String specifiedIdentityDescription;
    /**
     * Starts as true, so a default instance, or an element with no run-as child, means the
     * caller's identity is used.
     */
    private boolean useCallerIdentity = true;

    public SecurityIdentity()
    {
    }

    public SecurityIdentity(String role)
    {
        this.specifiedIdentity = role;
        // A role given directly means run-as, so the flag is cleared.
        this.useCallerIdentity = false;
    }

    /**
     * creates a new SecurityIdentity from XML/DOM.  If
     * parsing fails an InstantiationException is thrown.
     */
    public SecurityIdentity(Node node)
            throws InstantiationException
    {
        NodeList lst = node.getChildNodes();
        if (lst != null)
            for (int i = 0; i < lst.getLength(); i++)
            {
                Node currentNode = lst.item(i);
                String nodeName = currentNode.getNodeName();

                // Children are processed in document order, and later ones override earlier ones.
                // Names matching none of the three tags, including text and comment nodes, are
                // ignored without an error.
                String nodeValue = XMLUtils.getStringValue(currentNode);

                // Only the flag is set here; a role name stored by an earlier run-as child stays
                // in place.
                if (nodeName.equals("use-caller-identity"))
                    useCallerIdentity = true;
                // run-as subtag
                else if (nodeName.equals("run-as"))
                    parseRunAsSpecifiedIdentity(currentNode);
                // description subtag
                else if (nodeName.equals("description"))
                    description = nodeValue;
            }
    }

    public
    void parseRunAsSpecifiedIdentity(Node node)
            throws InstantiationException
    {
        NodeList lst = node.getChildNodes();
        if (lst != null)
            for (int i = 0; i < lst.getLength(); i++)
            {
                Node currentNode = lst.item(i);
                String nodeValue = XMLUtils.getStringValue (currentNode);
                String nodeName = currentNode.getNodeName();

                // Text and comment nodes are skipped, but any other unknown element inside run-as
                // aborts parsing.
                if (nodeName.startsWith ("#"))
                    continue;

                if (nodeName.equals("role-name"))
                    specifiedIdentity = nodeValue;
                else if (nodeName.equals("description"))
                    specifiedIdentityDescription = nodeValue;
                else
                    throw new InstantiationException ("Unknown run-as subtag: "+ nodeName);
            }

        // The check reads the field, so a role name stored by an earlier call also satisfies it.
        // useCallerIdentity is cleared only once this check passes, so a failed parse leaves the
        // flag unchanged.
        if (specifiedIdentity == null)
            throw new InstantiationException("run-as with missing role-name subtag");

        useCallerIdentity = false;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean getUseCallerIdentity()
    {
        return useCallerIdentity;
    }

    /**
     * Returns the role-name specified in the run-as subtag or
     * null if use-caller-identity is used.
     */
    public String getSpecifiedIdentity()
    {
        return specifiedIdentity;
    }

    public void writeXML(PrintWriter w, String I)
    {
        w.println(I + "<security-identity>");

        if (description != null)
            w.println (I+"\t<description>" + XMLUtils.encode(description) + "</description>");

        // The branch follows specifiedIdentity rather than useCallerIdentity, so an instance that
        // has both the flag set and a stored role is written as run-as.
        if (specifiedIdentity == null)
            w.println (I+"\t<use-caller-identity />");
        else
        {
            w.println (I+"\t<run-as>");
            // Inside run-as, the role's description is written before role-name.
            if (specifiedIdentityDescription != null)
                w.println (I+"\t\t<description>"+ XMLUtils.encode(specifiedIdentityDescription) + "</description>");
            w.println (I+"\t\t<role-name>" + XMLUtils.encode (specifiedIdentity) + "</role-name>");
            w.println (I+"\t</run-as>");
        }

        w.println(I + "</security-identity>");
    }
}
