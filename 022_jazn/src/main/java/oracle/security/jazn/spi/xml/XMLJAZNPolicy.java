/*
 * Holds the policy as an ordered list of grant entries, each pairing an XMLGrantee (principals
 * plus an optional code source) with its permissions. The constructor parses the <jazn-policy>
 * element into entries. grant, revoke and hasPermission first turn any Grantee into an XMLGrantee
 * so that entries are found by equality, and grant and revoke run the shared onChange callback
 * when the list changes. getPermissions answers access checks for a Subject and CodeSource, and
 * toXML writes the entries back in the shape the constructor reads. Every public method
 * synchronizes on the instance, which guards the entry list.
 */
package oracle.security.jazn.spi.xml;

import java.lang.reflect.Constructor;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Principal;
import java.security.UnresolvedPermission;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.security.auth.Subject;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNObjectNotFoundException;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.util.Misc;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The XML provider's policy, kept in the <jazn-policy> section of the data file:
 * <grant><grantee><principals><principal><realm-name/><type/><class/><name/></principal></principals>
 * <codesource><url/></codesource></grantee><permissions><permission><class/><name/><actions/>
 * </permission></permissions></grant>.
 */
public class XMLJAZNPolicy implements JAZNPolicy {
    /**
     * Grant entries in file order; grant, revoke and hasPermission act on the first entry whose
     * grantee is equal.
     */
    private final List entries = new ArrayList();
    private final XMLRealmManager realms;
    private final Runnable onChange;

    /**
     * A null section leaves the policy empty. getElementsByTagName searches all descendants, so
     * principal, codesource and permission elements are collected at any depth under their grant,
     * while text reads only their direct children.
     */
    public XMLJAZNPolicy(Element section, XMLRealmManager realms, Runnable onChange) {
        this.realms = realms;
        this.onChange = onChange;
        if (section == null)
            return;
        NodeList gl = section.getElementsByTagName("grant");
        for (int i = 0; i < gl.getLength(); i++) {
            Element g = (Element) gl.item(i);
            Set principals = new LinkedHashSet();
            NodeList pl = g.getElementsByTagName("principal");
            for (int j = 0; j < pl.getLength(); j++) {
                Element p = (Element) pl.item(j);
                // A principal without a <type> child gets the type "principal".
                String type = XMLRealmManager.text(p, "type");
                principals.add(new XMLPrincipal(XMLRealmManager.text(p, "class"), XMLRealmManager.text(p, "name"),
                        XMLRealmManager.text(p, "realm-name"), type == null ? "principal" : type, realms));
            }
            NodeList cl = g.getElementsByTagName("codesource");
            XMLCodeSource cs = null;
            // Only the first <codesource> is used. A malformed URL aborts the whole load with
            // IllegalArgumentException instead of skipping the grant.
            try {
                if (cl.getLength() > 0)
                    cs = new XMLCodeSource(XMLRealmManager.text((Element) cl.item(0), "url"));
            } catch (java.net.MalformedURLException e) {
                throw new IllegalArgumentException("bad code source in policy: " + e.getMessage(), e);
            }
            XMLGrantEntry entry = new XMLGrantEntry(new XMLGrantee(principals, cs));
            NodeList ml = g.getElementsByTagName("permission");
            for (int j = 0; j < ml.getLength(); j++) {
                Element m = (Element) ml.item(j);
                entry.permissions.add(permission(XMLRealmManager.text(m, "class"), XMLRealmManager.text(m, "name"),
                        XMLRealmManager.text(m, "actions")));
            }
            entries.add(entry);
        }
    }

    /** The permission of the given class, or an UnresolvedPermission when the class cannot be loaded. */
    static Permission permission(String cls, String name, String actions) {
        try {
            // Loads and initializes the class through the context class loader of the calling
            // thread.
            Class c = Class.forName(cls, true, Thread.currentThread().getContextClassLoader());
            Constructor[] cs = c.getConstructors();
            // Constructors are tried by argument count, two, then one, then zero, taking the first
            // constructor of that count whatever its parameter types. For example, a class with
            // (String) and (String, String) constructors is built as new C(name, actions); with
            // only (String), the actions are dropped.
            for (int n = 2; n >= 0; n--)
                for (int i = 0; i < cs.length; i++)
                    if (cs[i].getParameterTypes().length == n) {
                        Object[] args = n == 2 ? new Object[] {name, actions} : n == 1 ? new Object[] {name} : new Object[0];
                        return (Permission) cs[i].newInstance(args);
                    }
        } catch (Exception e) {
            // not loadable here: resolved later by the JDK's policy machinery
        }
        // Reached when the class cannot be loaded or instantiated, or has no public constructor of
        // zero to two parameters. The unresolved form keeps all three strings, so toXML can write
        // them back unchanged.
        return new UnresolvedPermission(cls, name, actions, null);
    }

    /**
     * Returns a copy of the list, so callers can iterate while grant or revoke change it; the
     * entries themselves are shared.
     */
    public synchronized Collection getPolicyEntries() {
        return new ArrayList(entries);
    }

    /**
     * An XMLGrantee passes through unchanged. Any other grantee is rebuilt with each principal
     * converted by XMLPrincipal.of, and its code source is kept only when it has a location, so
     * find compares like with like.
     */
    private XMLGrantee toXML(Grantee g) throws JAZNException {
        if (g instanceof XMLGrantee)
            return (XMLGrantee) g;
        Set principals = new LinkedHashSet();
        for (Iterator it = g.getPrincipals().iterator(); it.hasNext();)
            principals.add(XMLPrincipal.of((Principal) it.next(), realms));
        try {
            CodeSource cs = g.getCodeSource();
            return new XMLGrantee(principals, cs == null || cs.getLocation() == null ? null : new XMLCodeSource(cs.getLocation().toString()));
        } catch (java.net.MalformedURLException e) {
            throw new JAZNException(e.getMessage(), e);
        }
    }

    /**
     * Linear search by the grantee's equals; returns null when no entry matches.
     */
    private XMLGrantEntry find(XMLGrantee g) {
        for (int i = 0; i < entries.size(); i++)
            if (((XMLGrantEntry) entries.get(i)).getGrantee().equals(g))
                return (XMLGrantEntry) entries.get(i);
        return null;
    }

    public synchronized void grant(Grantee grantee, Permission permission) throws JAZNException {
        XMLGrantee g = toXML(grantee);
        XMLGrantEntry e = find(g);
        // A grantee without an entry gets a new one at the end of the list.
        if (e == null)
            entries.add(e = new XMLGrantEntry(g));
        // A permission already in the entry is not added twice and triggers no onChange.
        if (!e.permissions.contains(permission)) {
            e.permissions.add(permission);
            onChange.run();
        }
    }

    public synchronized void revoke(Grantee grantee, Permission permission) throws JAZNException {
        XMLGrantEntry e = find(toXML(grantee));
        // Throws when the grantee has no entry or its entry does not hold an equal permission.
        if (e == null || !e.permissions.remove(permission))
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Permission not granted: ") + permission);
        // An entry left with no permissions is dropped, so toXML writes no empty grant.
        if (e.permissions.isEmpty())
            entries.remove(e);
        onChange.run();
    }

    public synchronized boolean hasPermission(Grantee grantee, Permission permission) throws JAZNException {
        XMLGrantEntry e = find(toXML(grantee));
        // Delegates to the entry's implies instead of testing membership in the permission list.
        return e != null && e.implies(permission);
    }

    /** Everything granted to grantees all of whose principals the subject holds, for the code source. */
    public synchronized PermissionCollection getPermissions(Subject subject, CodeSource cs) {
        Permissions result = new Permissions();
        // A null subject holds no principals, so only entries whose grantee lists no principals
        // can match.
        Set held = subject == null ? new LinkedHashSet() : subject.getPrincipals();
        for (int i = 0; i < entries.size(); i++) {
            XMLGrantEntry e = (XMLGrantEntry) entries.get(i);
            boolean all = true;
            // Each principal of the grantee must match at least one held principal; the loop stops
            // at the first one that matches none. A grantee with no principals passes.
            for (Iterator it = e.getGrantee().getPrincipals().iterator(); all && it.hasNext();) {
                XMLPrincipal p = (XMLPrincipal) it.next();
                boolean one = false;
                for (Iterator h = held.iterator(); !one && h.hasNext();)
                    one = p.matches((Principal) h.next());
                all = one;
            }
            CodeSource gcs = e.getGrantee().getCodeSource();
            // A grant without a code source applies to any code source, null included. A grant
            // with a code source needs a non-null cs that it implies.
            if (all && (gcs == null || (cs != null && gcs.implies(cs))))
                for (Enumeration en = e.getPermissions().elements(); en.hasMoreElements();)
                    result.add((Permission) en.nextElement());
        }
        return result;
    }

    /** Writes the <jazn-policy> section. */
    public synchronized Element toXML(Document doc) {
        Element s = doc.createElement("jazn-policy");
        for (int i = 0; i < entries.size(); i++) {
            XMLGrantEntry e = (XMLGrantEntry) entries.get(i);
            Element g = XMLRealmManager.add(doc, s, "grant", null);
            Element ge = XMLRealmManager.add(doc, g, "grantee", null);
            Element ps = XMLRealmManager.add(doc, ge, "principals", null);
            for (Iterator it = e.getGrantee().getPrincipals().iterator(); it.hasNext();) {
                XMLPrincipal p = (XMLPrincipal) it.next();
                Element pe = XMLRealmManager.add(doc, ps, "principal", null);
                // realm-name is omitted for principals without a realm; the constructor reads the
                // missing element back as null.
                if (p.getPrincipalRealmName() != null)
                    XMLRealmManager.add(doc, pe, "realm-name", p.getPrincipalRealmName());
                XMLRealmManager.add(doc, pe, "type", p.getPrincipalType());
                XMLRealmManager.add(doc, pe, "class", p.getPrincipalClass());
                XMLRealmManager.add(doc, pe, "name", p.getPrincipalName());
            }
            // A grantee without a code source gets no <codesource> element, which the constructor
            // reads back as null.
            if (e.getGrantee().getXMLCodeSource() != null)
                XMLRealmManager.add(doc, XMLRealmManager.add(doc, ge, "codesource", null), "url", e.getGrantee().getXMLCodeSource().getURLProp());
            Element ms = XMLRealmManager.add(doc, g, "permissions", null);
            for (int j = 0; j < e.permissions.size(); j++) {
                Permission p = (Permission) e.permissions.get(j);
                Element pe = XMLRealmManager.add(doc, ms, "permission", null);
                // An UnresolvedPermission is written with its stored type, name and actions
                // instead of its own class, so permission() later tries the named class again.
                boolean u = p instanceof UnresolvedPermission;
                XMLRealmManager.add(doc, pe, "class", u ? ((UnresolvedPermission) p).getUnresolvedType() : p.getClass().getName());
                XMLRealmManager.add(doc, pe, "name", u ? ((UnresolvedPermission) p).getUnresolvedName() : p.getName());
                String a = u ? ((UnresolvedPermission) p).getUnresolvedActions() : p.getActions();
                // Null or empty actions are left out; on reading, a missing <actions> gives null.
                if (a != null && a.length() > 0)
                    XMLRealmManager.add(doc, pe, "actions", a);
            }
        }
        return s;
    }
}
