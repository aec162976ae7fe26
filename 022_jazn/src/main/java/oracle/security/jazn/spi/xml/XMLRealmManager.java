/*
 * Holds the realms by name in insertion order and converts them from and to the <jazn-realm>
 * element. The constructor builds each realm's users, then its roles, then the role memberships,
 * writing directly into the maps of the user and role managers. Later changes made through realms
 * and users reach the shared onChange callback through changed(). qualifiedNames reads the
 * configuration so that users and roles can report realm-qualified names. text and add are the XML
 * helpers that the other classes of this package also use.
 */
package oracle.security.jazn.spi.xml;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNObjectExistsException;
import oracle.security.jazn.JAZNObjectNotFoundException;
import oracle.security.jazn.realm.InitRealmInfo;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.util.Misc;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The realms of the XML provider, read from and written to the <jazn-realm> section of the data
 * file: <realm><name/><users><user deactivated=".."><name/><display-name/><description/>
 * <credentials>!password</credentials></user></users><roles><role><name/>...<members><member>
 * <type>user|role</type><name/></member></members></role></roles></realm>.
 */
public class XMLRealmManager extends RealmManager {
    private final Map realms = new LinkedHashMap();
    private final Runnable onChange;

    private final oracle.security.jazn.JAZNConfig config;

    public XMLRealmManager(oracle.security.jazn.JAZNConfig config, Element section, Runnable onChange) {
        this.config = config;
        this.onChange = onChange;
        // A null section loads no realms.
        if (section == null)
            return;
        // Matches realm elements at any depth under the section.
        NodeList rl = children(section, "realm");
        for (int i = 0; i < rl.getLength(); i++) {
            Element re = (Element) rl.item(i);
            XMLRealm r = new XMLRealm(this, text(re, "name"));
            realms.put(r.getName(), r);
            NodeList ul = re.getElementsByTagName("user");
            for (int j = 0; j < ul.getLength(); j++) {
                Element ue = (Element) ul.item(j);
                XMLRealmUser u = new XMLRealmUser(r, text(ue, "name"));
                u.displayName = text(ue, "display-name");
                u.description = text(ue, "description");
                String c = text(ue, "credentials");
                // A leading "!" on stored credentials is removed, matching the "!" that toXML
                // adds; a value without it is taken as is. A missing <credentials> leaves the user
                // without a password.
                u.credentials = c == null ? null : c.startsWith("!") ? c.substring(1) : c;
                // Only the exact attribute value "true" deactivates the user.
                u.deactivated = "true".equals(ue.getAttribute("deactivated"));
                // Users are keyed by simple name, so a later user with the same name replaces an
                // earlier one.
                r.users.users.put(u.name, u);
            }
            NodeList gl = re.getElementsByTagName("role");
            // All roles are created in this first pass, so that in the second pass a member naming
            // a role that appears later in the file still resolves.
            for (int j = 0; j < gl.getLength(); j++) {
                Element ge = (Element) gl.item(j);
                XMLRealmRole g = new XMLRealmRole(r, text(ge, "name"));
                g.displayName = text(ge, "display-name");
                g.description = text(ge, "description");
                r.roles.roles.put(g.name, g);
            }
            for (int j = 0; j < gl.getLength(); j++) {
                Element ge = (Element) gl.item(j);
                XMLRealmRole g = (XMLRealmRole) r.roles.roles.get(text(ge, "name"));
                NodeList ml = ge.getElementsByTagName("member");
                for (int k = 0; k < ml.getLength(); k++) {
                    Element me = (Element) ml.item(k);
                    // A member of type "role" is looked up among the roles, and any other type
                    // among the users. Names that are not found are dropped.
                    Object m = "role".equals(text(me, "type")) ? r.roles.roles.get(text(me, "name")) : r.users.users.get(text(me, "name"));
                    if (m != null)
                        g.members.add(m);
                }
            }
        }
    }

    private static NodeList children(Element e, String tag) {
        // Returns descendants at any depth, not only direct children.
        return e.getElementsByTagName(tag);
    }

    static String text(Element e, String tag) {
        // Only direct children are searched, so a deeper <name>, such as a member's, is not taken
        // for the element's own. Returns the trimmed text of the first match, or null.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && ((Element) n).getTagName().equals(tag))
                return n.getTextContent().trim();
        return null;
    }

    boolean qualifiedNames() {
        // True only when the property is "false", in any case; when it is unset or has any other
        // value, names stay simple.
        return "false".equalsIgnoreCase(config.getProperty(oracle.security.jazn.util.Env.JAAS_USERNAME_SIMPLE));
    }

    void changed() {
        onChange.run();
    }

    public synchronized Realm getRealm(String name) {
        return (Realm) realms.get(name);
    }

    public synchronized Set getRealms() {
        return new LinkedHashSet(realms.values());
    }

    /** A new realm with an administrator user (when named) holding the administrator role (when named). */
    public synchronized Realm createRealm(String name, String adminName, String adminPassword, String adminRole)
            throws JAZNException {
        // A duplicate realm name is refused before anything is created.
        if (realms.containsKey(name))
            throw new JAZNObjectExistsException(Misc.getResourceBundle().getString("Realm already exists: ") + name);
        XMLRealm r = new XMLRealm(this, name);
        realms.put(name, r);
        if (adminName != null) {
            // The admin user gets the given password. With a role name, that role is created and
            // granted to the user; a role without a user is created alone. changed runs once,
            // after all these steps.
            r.users.createUser(adminName, adminPassword);
            if (adminRole != null)
                r.roles.grantRole(r.users.getUser(adminName), r.roles.createRole(adminRole));
        } else if (adminRole != null)
            r.roles.createRole(adminRole);
        changed();
        return r;
    }

    public Realm createRealm(String name, InitRealmInfo info) throws JAZNException {
        // No admin password is set here. The properties are copied after the realm is created and
        // registered.
        Realm r = createRealm(name, info.getAdminName(), null, info.getAdminRole());
        if (info.getProperties() != null)
            ((XMLRealm) r).props.putAll(info.getProperties());
        return r;
    }

    public void dropRealm(String name) throws JAZNException {
        dropRealm(name, false);
    }

    /** Without cascade only an empty realm is dropped. */
    public synchronized void dropRealm(String name, boolean cascade) throws JAZNException {
        XMLRealm r = (XMLRealm) realms.get(name);
        if (r == null)
            throw new JAZNObjectNotFoundException(Misc.getResourceBundle().getString("Realm not found: ") + name);
        // Without cascade, a realm holding any user or role is refused. With cascade, the realm is
        // removed together with all of them.
        if (!cascade && !(r.users.users.isEmpty() && r.roles.roles.isEmpty()))
            throw new JAZNException(Misc.getResourceBundle().getString("Realm is not empty: ") + name);
        realms.remove(name);
        changed();
    }

    /** Writes the <jazn-realm> section. */
    public synchronized Element toXML(Document doc) {
        Element s = doc.createElement("jazn-realm");
        for (Iterator it = realms.values().iterator(); it.hasNext();) {
            XMLRealm r = (XMLRealm) it.next();
            Element re = add(doc, s, "realm", null);
            add(doc, re, "name", r.getName());
            Element us = add(doc, re, "users", null);
            // Null display names, descriptions and credentials are omitted by add; credentials
            // that are present are written with the "!" prefix that the constructor strips.
            for (Iterator ui = r.users.iterator(); ui.hasNext();) {
                XMLRealmUser u = (XMLRealmUser) ui.next();
                Element ue = add(doc, us, "user", null);
                if (u.deactivated)
                    ue.setAttribute("deactivated", "true");
                add(doc, ue, "name", u.name);
                add(doc, ue, "display-name", u.displayName);
                add(doc, ue, "description", u.description);
                add(doc, ue, "credentials", u.credentials == null ? null : "!" + u.credentials);
            }
            Element gs = add(doc, re, "roles", null);
            for (Iterator gi = r.roles.roles.values().iterator(); gi.hasNext();) {
                XMLRealmRole g = (XMLRealmRole) gi.next();
                Element ge = add(doc, gs, "role", null);
                add(doc, ge, "name", g.name);
                add(doc, ge, "display-name", g.displayName);
                add(doc, ge, "description", g.description);
                Element ms = add(doc, ge, "members", null);
                for (Iterator mi = g.members.iterator(); mi.hasNext();) {
                    Object m = mi.next();
                    Element me = add(doc, ms, "member", null);
                    // Each member is written by kind and simple name, which the constructor
                    // resolves within the same realm.
                    add(doc, me, "type", m instanceof XMLRealmRole ? "role" : "user");
                    add(doc, me, "name", XMLRealm.simple((java.security.Principal) m));
                }
            }
        }
        return s;
    }

    static Element add(Document doc, Element parent, String tag, String text) {
        Element e = doc.createElement(tag);
        if (text != null)
            e.setTextContent(text);
        // The element is always created and returned. With null text, a display-name, description
        // or credentials element is not attached; any other tag is attached empty. For example,
        // add(doc, ue, "description", null) leaves ue unchanged.
        if (text != null || !tag.equals("display-name") && !tag.equals("description") && !tag.equals("credentials"))
            parent.appendChild(e);
        return e;
    }
}
