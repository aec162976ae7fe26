/*
 * Represents a named security role in two XML forms. readNode accepts either a security-role
 * element with a description and role-name, or a security-role-mapping element, which
 * parseOrionXML turns into group and user lists, an impliesAll flag and an access mask. writeXML
 * writes the security-role form, and writeOrionXML writes the mapping form, leaving the group and
 * user lines to writeRoles. Equality and hashing use only the role name.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SecurityRole
        extends AbstractDescribable
        implements XMLizable, Serializable
{
    /**
     * Created lazily by addUser or replaced by setUsers; while it is null, getUsers returns the
     * shared empty list.
     */
    protected List users;
    protected List groups;
    /**
     * When true, writeOrionXML writes a self-closed mapping element and leaves groups, users and
     * the access mask out of the output.
     */
    protected boolean impliesAll;
    protected AccessRegionSet accessRegion;

    public SecurityRole(String role)
    {
        // A null name is refused at once, because hashCode and equals call methods on the name.
        if (role == null)
            throw new InternalError("name was null");

        setName(role);
    }

    public SecurityRole(String rolename, boolean impliesAll)
    {
        setName(rolename);
        setImpliesAll(impliesAll);
    }

    /**
     * creates a new SecurityRole from XML/DOM.  If
     * parsing fails an InstantiationException is thrown.
     */
    public SecurityRole(Node node)
            throws InstantiationException
    {
        readNode(node);
    }

    public void readNode(Node node)
            throws InstantiationException
    {
        // The element's own name selects the form; any other element name is parsed as a plain
        // security-role.
        if (node.getNodeName().equals("security-role-mapping"))
            parseOrionXML(node);
        else {

            NodeList lst = node.getChildNodes();

            for (int i = 0; i < lst.getLength(); i++) {
                Node currentNode = lst.item(i);

                String nodeName = currentNode.getNodeName();

                // Text and comment nodes are skipped; any other element besides description and
                // role-name is rejected.
                if (nodeName.startsWith("#"))
                    continue;

                String nodeValue = XMLUtils.getStringValue(currentNode);

                // description subtag
                if (nodeName.equals("description"))
                    setDescription(nodeValue);
                    // role-name subtag
                else if (nodeName.equals("role-name"))
                    setName(nodeValue);
                else
                    throw new InstantiationException("Unknown " +
                            node.getNodeName() +
                            " subtag: " +
                            nodeName);
            }
        }

        // Both branches end at this check, so the name must be set by then. parseOrionXML reads no
        // role-name, so on the mapping branch the name has to be set on this instance beforehand.
        if (getName() == null)
            throw new InstantiationException("No role-name specified in security-role tag");
    }

    public void parseOrionXML(Node node) throws InstantiationException
    {
        NodeList lst = node.getChildNodes();
        // A missing attribute, or any value other than "true" in any letter case, gives false.
        impliesAll = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(node,
                "impliesAll"));

        for (int i = 0; i < lst.getLength(); i++) {
            Node currentNode = lst.item(i);

            String nodeName = currentNode.getNodeName();

            if (nodeName.startsWith("#"))
                continue;

            // group subtag
            if (nodeName.equals("group"))
            {
                String name      = XMLUtils.getNodeAttribute( currentNode, "name" );

                // Group and user elements without a name attribute are skipped silently instead of
                // being rejected.
                if (name != null)
                    addGroup (name);
            } else if (nodeName.equals("user")) {
                String name = XMLUtils.getNodeAttribute(currentNode, "name");

                if (name != null)
                    addUser(name);
            }
            else if (nodeName.equals("access-mask"))
                accessRegion = AccessRegionSet.getSet(currentNode);
            else
                throw new InstantiationException("Unknown security-role-mapping tag: " + nodeName);
        }
    }

    public void writeXML(PrintWriter out, String I)
    {
        out.println(I + "<security-role>");

        if (getDescription() != null)
            out.println(I + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");

        if (getName() != null)
            out.println(I + "\t<role-name>" + XMLUtils.encode(getName()) + "</role-name>");

        out.println(I + "</security-role>");
    }

    /**
     * Groups are written before users, one self-closed element per entry, in list order.
     */
    protected void writeRoles(PrintWriter out, String I)
    {
        List lst = getGroups();

        for (int i = 0; i < lst.size(); i++)
            out.println(I + "<group name=\"" + XMLUtils.encode((String) lst.get(i)) + "\" />");

        lst = getUsers();

        for (int i = 0; i < lst.size(); i++)
            out.println(I + "<user name=\"" + XMLUtils.encode((String) lst.get(i)) + "\" />");
    }

    public void writeOrionXML(PrintWriter out, String I) throws IOException
    {
        out.print(I + "<security-role-mapping");

        if (getName() != null)
            out.print(" name=\"" + XMLUtils.encode(getName()) + "\"");

        // With impliesAll set, the tag closes on the same line, for example a self-closed
        // security-role-mapping with name="admin" impliesAll="true". Otherwise the nested lines
        // are indented one tab deeper.
        if (impliesAll)
            out.println(" impliesAll=\"true\" />");
        else {
            out.println(">");

            writeRoles(out, I + "\t");

            if (accessRegion != null)
                accessRegion.writeXML(out, I + "\t");

            out.println(I + "</security-role-mapping>");
        }
    }

    public List getUsers()
    {
        // When users exist, the live internal list is returned, so changes made through it change
        // the role. The empty case returns Collections.EMPTY_LIST, which rejects additions.
        if (users == null)
            return Collections.EMPTY_LIST;
        else
            return users;
    }

    public List getGroups()
    {
        if (groups == null)
            return Collections.EMPTY_LIST;
        else
            return groups;
    }

    public
    void addGroup(String group)
    {
        // Null names are refused. A repeated name is dropped by the contains check, which runs
        // only once the list exists, since a newly created list cannot already hold the name.
        if (group == null)
            throw new NullPointerException("Null group name");

        if (groups == null)
            groups = new ArrayList();
        else {
            if (groups.contains(group) == true) {
                return;
            }
        }
        groups.add(group);
    }

    public
    void addUser(String name)
    {
        // Uses the same duplicate rule as addGroup: the first call creates the list, and later
        // calls ignore a name already present.
        if (users == null)
            users = new ArrayList();
        else {
            if (users.contains(name) == true) {
                return;
            }
        }
        users.add(name);
    }

    public
    void setUsers(Collection users)
    {
        // The collection is copied into a new list, so later changes to the passed collection do
        // not reach the role. Duplicates in it are kept, unlike names added through addUser.
        this.users = new ArrayList(users);
    }

    public
    void setGroups(Collection g)
    {
        this.groups = new ArrayList(g);
    }

    public boolean impliesAll()
    {
        return impliesAll;
    }

    public void setImpliesAll(boolean yes)
    {
        impliesAll = yes;
    }

    public
    String toString()
    {
        // For role "admin" with no description, this gives "security-role: ", then "  description:
        // null" and "  role-name: admin", each on its own line.
        StringBuffer buf = new StringBuffer();
        buf.append("security-role: ");
        buf.append("\n");
        buf.append("  description: ");
        buf.append(getDescription());
        buf.append("\n");
        buf.append("  role-name: ");
        buf.append(getName());
        buf.append("\n");
        return buf.toString();
    }

    public AccessRegionSet getAccessMask()
    {
        return accessRegion;
    }

    public int hashCode()
    {
        // Requires a non-null name, which the one-argument constructor and readNode enforce.
        return getName().hashCode();
    }

    public boolean equals(Object o)
    {
        return (o instanceof SecurityRole &&
                getName().equals(((SecurityRole) o).getName()));
    }
}
