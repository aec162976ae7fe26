/*
 * Parses a namespace-access element into two maps, one for read and one for write, each from a
 * root string to the list of SecurityRole objects under it. A check picks the rule for a name with
 * rolesFor, then tests that rule's roles against the caller with allowed. writeXML writes both
 * maps back in the same element shape. The user manager is transient, so it is null after
 * construction or deserialization until setUserManager is called.
 */
package com.dorbevel.server;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Who may look up (read) and bind (write) names of an application's namespace remotely, from the
 * namespace-access element: per namespace-resource root, the security-role-mappings allowed. The
 * rule with the longest root that prefixes a name applies. Without a rule, anyone may read and
 * only administrators may write.
 */
public class NamespaceAccessController implements Serializable {
    /**
     * Keys are root strings and values are Lists of SecurityRole. The key "" stands for a resource
     * that has no root attribute, and it matches every name.
     */
    private Map readMap = new HashMap();
    private Map writeMap = new HashMap();
    private transient UserManager userManager;

    public NamespaceAccessController() {
    }

    public NamespaceAccessController(Node node) throws InstantiationException {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Any other child, such as text or comment nodes, is skipped.
            if (child.getNodeName().equals("read-access")) parseAccess(child, readMap);
            else if (child.getNodeName().equals("write-access")) parseAccess(child, writeMap);
        }
    }

    private static void parseAccess(Node node, Map map) throws InstantiationException {
        NodeList resources = node.getChildNodes();
        for (int i = 0; i < resources.getLength(); i++) {
            Node resource = resources.item(i);
            if (!resource.getNodeName().equals("namespace-resource")) continue;
            String root = XMLUtils.getNodeAttribute(resource, "root");
            List roles = new ArrayList();
            NodeList mappings = resource.getChildNodes();
            for (int j = 0; j < mappings.getLength(); j++)
                if (mappings.item(j).getNodeName().equals("security-role-mapping")) roles.add(new SecurityRole(mappings.item(j)));
            // If a second namespace-resource has the same root, its list replaces the earlier one;
            // the two are not merged.
            map.put(root == null ? "" : root, roles);
        }
    }

    public Map getReadMap() { return readMap; }

    public void setReadMap(Map readMap) { this.readMap = readMap; }

    public Map getWriteMap() { return writeMap; }

    public void setWriteMap(Map writeMap) { this.writeMap = writeMap; }

    /** The user manager group names in the mappings are resolved with. */
    public void setUserManager(UserManager userManager) { this.userManager = userManager; }

    public boolean hasReadAccess(String name, User user, AddressContainer address) {
        List roles = rolesFor(readMap, name);
        // When no rule covers the name, any caller may read, even a null user or an unknown
        // address.
        return roles == null || allowed(roles, user, address);
    }

    public boolean hasWriteAccess(String name, User user, AddressContainer address) {
        List roles = rolesFor(writeMap, name);
        // When no rule covers the name, only a user holding the administration permission may
        // write; a null user is refused.
        if (roles == null) return user != null && user.hasPermission(AdministrationPermission.INSTANCE);
        return allowed(roles, user, address);
    }

    private static List rolesFor(Map map, String name) {
        String best = null;
        for (Iterator it = map.keySet().iterator(); it.hasNext();) {
            String root = (String) it.next();
            // A root matches the whole name or a prefix ending at a "/". For example, root "jdbc"
            // matches "jdbc" and "jdbc/Pool" but not "jdbcPool". With roots "" and "jdbc", the
            // name "jdbc/Pool" takes "jdbc" because it is longer.
            if ((root.length() == 0 || name.equals(root) || name.startsWith(root.endsWith("/") ? root : root + "/"))
                    && (best == null || root.length() > best.length()))
                best = root;
        }
        // null means no rule covers the name. A rule with an empty role list is still a rule, so
        // allowed returns false and everyone is refused, administrators included.
        return best == null ? null : (List) map.get(best);
    }

    private boolean allowed(List roles, User user, AddressContainer address) {
        for (Iterator it = roles.iterator(); it.hasNext();) {
            SecurityRole role = (SecurityRole) it.next();
            AccessRegionSet mask = role.getAccessMask();
            // A role with an access mask applies only to callers whose address is known and inside
            // the mask. The mask is checked before impliesAll, so it limits even roles that imply
            // everyone.
            if (mask != null && (address == null || !mask.allow(address.getInetAddress()))) continue;
            // Once the mask passes, this grants access even to a null user.
            if (role.impliesAll()) return true;
            if (user == null) continue;
            if (role.getUsers() != null && role.getUsers().contains(user.getName())) return true;
            // Group mappings grant nothing while no user manager is set, or when a group name does
            // not resolve.
            if (role.getGroups() != null && userManager != null) {
                for (Iterator g = role.getGroups().iterator(); g.hasNext();) {
                    Group group = userManager.getGroup((String) g.next());
                    if (group != null && user.isMemberOf(group)) return true;
                }
            }
        }
        // Access is refused when no role grants it.
        return false;
    }

    public void writeXML(PrintWriter out, String indent) throws IOException {
        out.println(indent + "<namespace-access>");
        writeAccess(out, indent + "\t", "read-access", readMap);
        writeAccess(out, indent + "\t", "write-access", writeMap);
        out.println(indent + "</namespace-access>");
    }

    private static void writeAccess(PrintWriter out, String indent, String tag, Map map) throws IOException {
        // An empty map writes no element, so reading the output back gives an empty map again.
        if (map.isEmpty()) return;
        out.println(indent + "<" + tag + ">");
        // Entries come out in HashMap order, not in the order they were read.
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            out.println(indent + "\t<namespace-resource root=\"" + XMLUtils.encode((String) e.getKey()) + "\">");
            for (Iterator r = ((List) e.getValue()).iterator(); r.hasNext();)
                ((SecurityRole) r.next()).writeOrionXML(out, indent + "\t\t");
            out.println(indent + "\t</namespace-resource>");
        }
        out.println(indent + "</" + tag + ">");
    }
}
