/*
 * Keeps two registries, one of permission-class descriptions and one of principal-class
 * descriptions, each keyed by display name in insertion order. The constructor fills them from
 * their two sections through the same add methods that callers use, so onChange, when non-null,
 * also runs for every class loaded. removePermissionClass can cascade into the shared
 * XMLJAZNPolicy by revoking grants of the removed class. toXML writes both registries back in the
 * shape the constructor reads.
 */
package oracle.security.jazn.spi.xml;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNObjectNotFoundException;
import oracle.security.jazn.policy.PermissionClassDesc;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassDesc;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.util.ItemDesc;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.NVPair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The permission and principal classes the XML provider knows, kept in the
 * <jazn-permission-classes> and <jazn-principal-classes> sections of the data file:
 * <permission-class type=".."><name/><class/><description/><target><name/><description/></target>
 * <action>...</action></permission-class>, <principal-class type=".."><name/><class/><description/>
 * <name-description-map><name/><description/></name-description-map></principal-class>.
 */
public class XMLPermissionClassManager implements PermissionClassManager, PrincipalClassManager {
    /**
     * Both maps are keyed by the display name of the class description. Adding a description whose
     * display name already exists replaces the earlier one and keeps its original position.
     */
    private final Map permissions = new LinkedHashMap(), principals = new LinkedHashMap();
    private final XMLJAZNPolicy policy;
    private final Runnable onChange;

    /**
     * policy and onChange may be null; each use of them is guarded.
     */
    public XMLPermissionClassManager(Element permSection, Element prncplSection, XMLJAZNPolicy policy, Runnable onChange) {
        this.policy = policy;
        this.onChange = onChange;
        NodeList l = permSection == null ? null : permSection.getElementsByTagName("permission-class");
        for (int i = 0; l != null && i < l.getLength(); i++) {
            Element e = (Element) l.item(i);
            // Targets are collected from all descendant <target> elements. An empty target list is
            // passed as null, while the action list stays a possibly empty list.
            List targets = pairs(e, "target");
            addPermissionClass(new PermissionClassDesc(type(e), item(e), targets.isEmpty() ? null : targets, pairs(e, "action")));
        }
        l = prncplSection == null ? null : prncplSection.getElementsByTagName("principal-class");
        for (int i = 0; l != null && i < l.getLength(); i++) {
            Element e = (Element) l.item(i);
            addPrincipalClass(new PrincipalClassDesc(type(e), item(e), pairs(e, "name-description-map")));
        }
    }

    private static int type(Element e) {
        // A missing or empty type attribute gives 3. Any other value must parse as an int, or
        // construction fails with NumberFormatException.
        return e.getAttribute("type").length() == 0 ? 3 : Integer.parseInt(e.getAttribute("type"));
    }

    private static ItemDesc item(Element e) {
        // Built from the direct <class>, <description> and <name> children, in that argument
        // order; an absent child gives null.
        return new ItemDesc(XMLRealmManager.text(e, "class"), XMLRealmManager.text(e, "description"), XMLRealmManager.text(e, "name"));
    }

    /**
     * Each element with the given tag under e becomes a name/description pair. A missing
     * description becomes "", so the pair's value is never null.
     */
    private static List pairs(Element e, String tag) {
        List l = new ArrayList();
        NodeList nl = e.getElementsByTagName(tag);
        for (int i = 0; i < nl.getLength(); i++) {
            String d = XMLRealmManager.text((Element) nl.item(i), "description");
            l.add(new NVPair(XMLRealmManager.text((Element) nl.item(i), "name"), d == null ? "" : d));
        }
        return l;
    }

    public synchronized PermissionClassDesc getPermissionClass(String name) {
        return (PermissionClassDesc) permissions.get(name);
    }

    public synchronized Collection getPermissionClasses() {
        // Returns a copy in insertion order, so callers can iterate while classes are added or
        // removed.
        return new ArrayList(permissions.values());
    }

    public synchronized void addPermissionClass(PermissionClassDesc desc) {
        permissions.put(desc.getClassDesc().getDisplayName(), desc);
        if (onChange != null)
            onChange.run();
    }

    /** With cascade every grant of a permission of this class is revoked too. */
    public synchronized void removePermissionClass(String name, boolean cascade) throws JAZNException {
        // The class is removed from the registry before any cascade runs.
        PermissionClassDesc d = (PermissionClassDesc) permissions.remove(name);
        if (d == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Permission class not found."));
        // Walks a copy of the policy entries and revokes each granted permission whose runtime
        // class name equals the description's class name. Without a policy, only the registry
        // entry is removed.
        if (cascade && policy != null) {
            for (java.util.Iterator it = policy.getPolicyEntries().iterator(); it.hasNext();) {
                XMLGrantEntry e = (XMLGrantEntry) it.next();
                for (java.util.Enumeration en = e.getPermissions().elements(); en.hasMoreElements();) {
                    java.security.Permission p = (java.security.Permission) en.nextElement();
                    if (p.getClass().getName().equals(d.getClassDesc().getName()))
                        policy.revoke(e.getGrantee(), p);
                }
            }
        }
        if (onChange != null)
            onChange.run();
    }

    public synchronized PrincipalClassDesc getPrincipalClass(String name) {
        return (PrincipalClassDesc) principals.get(name);
    }

    public synchronized Collection getPrincipalClasses() {
        return new ArrayList(principals.values());
    }

    public synchronized void addPrincipalClass(PrincipalClassDesc desc) {
        principals.put(desc.getClassDesc().getDisplayName(), desc);
        if (onChange != null)
            onChange.run();
    }

    public synchronized void removePrincipalClass(String name, boolean cascade) throws JAZNException {
        // Throws when no principal class has this display name.
        if (principals.remove(name) == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Principal class not found."));
        if (onChange != null)
            onChange.run();
    }

    /**
     * Writes each pair as <tag><name/><description/></tag>. An empty value is passed to add as
     * null, so the description is left out; pairs(Element, String) reads that back as "". A null
     * list writes nothing.
     */
    private static void pairs(Document doc, Element parent, String tag, List l) {
        for (int i = 0; l != null && i < l.size(); i++) {
            NVPair p = (NVPair) l.get(i);
            Element e = XMLRealmManager.add(doc, parent, tag, null);
            XMLRealmManager.add(doc, e, "name", p.getName());
            XMLRealmManager.add(doc, e, "description", p.getValue().length() == 0 ? null : p.getValue());
        }
    }

    /**
     * The type attribute is always written, so a saved class reads back with its own type rather
     * than the default 3. Writes the display name as <name>, the name as <class> and the value as
     * <description>, the reverse of item(Element), and omits an empty description.
     */
    private static Element item(Document doc, Element parent, String tag, int type, ItemDesc d) {
        Element e = XMLRealmManager.add(doc, parent, tag, null);
        e.setAttribute("type", String.valueOf(type));
        XMLRealmManager.add(doc, e, "name", d.getDisplayName());
        XMLRealmManager.add(doc, e, "class", d.getName());
        XMLRealmManager.add(doc, e, "description", d.getValue().length() == 0 ? null : d.getValue());
        return e;
    }

    /** Writes the two sections. */
    public synchronized Element[] toXML(Document doc) {
        // Both section elements are created but not attached to doc; the caller places them. The
        // permission section is first in the returned array.
        Element perm = doc.createElement("jazn-permission-classes"), prin = doc.createElement("jazn-principal-classes");
        for (java.util.Iterator it = permissions.values().iterator(); it.hasNext();) {
            PermissionClassDesc d = (PermissionClassDesc) it.next();
            Element e = item(doc, perm, "permission-class", d.getType(), d.getClassDesc());
            // A null target list writes no targets, which the constructor turns back into null.
            pairs(doc, e, "target", d.getTargetsDesc());
            pairs(doc, e, "action", d.getActionsDesc());
        }
        for (java.util.Iterator it = principals.values().iterator(); it.hasNext();) {
            PrincipalClassDesc d = (PrincipalClassDesc) it.next();
            pairs(doc, item(doc, prin, "principal-class", d.getType(), d.getClassDesc()), "name-description-map", d.getNameDesc());
        }
        return new Element[] {perm, prin};
    }
}
