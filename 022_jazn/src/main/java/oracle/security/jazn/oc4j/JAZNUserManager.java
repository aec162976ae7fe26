/*
 * Maps the server's user and group model onto the provider's realms. `realm` splits a name into a
 * realm (the text before the first slash, else the configured default realm) and a local name, and
 * lookups, creation and removal then go to that realm's user or role manager. Lookups that find
 * nothing, or that fail, fall back to the inherited manager; creation failures become the server's
 * exceptions. Listings, counts and the admin search read only the default realm, paging through
 * `page`. The class also supplies the SSO authenticator, a per-module subject filter and a
 * per-thread string map.
 */
package oracle.security.jazn.oc4j;

import com.dorbevel.security.AbstractUserManager;
import com.dorbevel.security.Group;
import com.dorbevel.security.MemoryGroup;
import com.dorbevel.security.User;
import com.dorbevel.security.UserAlreadyExistsException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.dorbevel.server.AdministrationPermission;
import com.dorbevel.server.http.HttpAuthenticator;
import java.io.IOException;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import javax.security.auth.Subject;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.security.jazn.JAZNWebAppConfig;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNObjectExistsException;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;

/**
 * The server's user manager over the security provider: users and groups are the users and roles
 * of the configuration's default realm (names may also be given as "realm/name").
 */
public class JAZNUserManager extends AbstractUserManager {
    /**
     * Each thread lazily gets its own HashMap on its first get, so values set on one thread are
     * never seen from another; nothing here removes entries.
     */
    private static final ThreadLocal THREAD_ATTRS = new ThreadLocal() {
        protected Object initialValue() {
            return new HashMap();
        }
    };
    /**
     * Supplies the realm manager, the default realm name and the provider that store persists;
     * every method reads it.
     */
    private final JAZNConfig config;

    public JAZNUserManager(JAZNConfig config) {
        this.config = config;
    }

    public JAZNConfig getJAZNConfig() {
        return config;
    }

    /** Sets an attribute of the current thread (e.g. the authentication status). */
    public static void putThrAttr(String name, String value) {
        ((Map) THREAD_ATTRS.get()).put(name, value);
    }

    /**
     * Returns null when the current thread never set that name.
     */
    public static String getThrAttr(String name) {
        return (String) ((Map) THREAD_ATTRS.get()).get(name);
    }

    /**
     * The one-element array is an in/out parameter: when a slash follows at least one character,
     * the realm part is cut off and name[0] keeps the local name. For example, "jazn.com/alice"
     * looks up realm "jazn.com" and leaves "alice", while "alice" or "/alice" keep their text and
     * use the default realm. Callers must read n[0] after this call, not their original string.
     */
    private Realm realm(String[] name) throws JAZNException {
        int slash = name[0].indexOf('/');
        String realm = slash > 0 ? name[0].substring(0, slash) : config.getDefaultRealm();
        if (slash > 0)
            name[0] = name[0].substring(slash + 1);
        return config.getRealmManager().getRealm(realm);
    }

    /**
     * If the realm or the user is absent, or the provider throws, the inherited lookup runs with
     * the original unsplit username.
     */
    public User getUser(String username) {
        try {
            String[] n = {username};
            Realm r = realm(n);
            RealmUser u = r == null ? null : r.getUserManager().getUser(n[0]);
            return u != null ? new JAZNUserAdaptor(this, u) : super.getUser(username);
        } catch (JAZNException e) {
            return super.getUser(username);
        }
    }

    /** The user named for the request (the remote user the web server reported). */
    public User getUser(HttpServletRequest request, String username) {
        return getUser(username);
    }

    /**
     * A found role becomes a new MemoryGroup holding only the role's name and description as
     * copied here, so each call builds a fresh object.
     */
    public Group getGroup(String name) {
        try {
            String[] n = {name};
            Realm r = realm(n);
            RealmRole role = r == null ? null : r.getRoleManager().getRole(n[0]);
            if (role == null)
                return super.getGroup(name);
            MemoryGroup g = new MemoryGroup(role.getName());
            g.setDescription(role.getDescription());
            return g;
        } catch (JAZNException e) {
            return super.getGroup(name);
        }
    }

    /**
     * An "already exists" failure from the provider becomes UserAlreadyExistsException; any other
     * provider failure becomes InstantiationException with the same message.
     */
    public User createUser(String username, String password) throws InstantiationException, UserAlreadyExistsException {
        try {
            String[] n = {username};
            return new JAZNUserAdaptor(this, realm(n).getUserManager().createUser(n[0], password));
        } catch (JAZNObjectExistsException e) {
            throw new UserAlreadyExistsException(e.getMessage());
        } catch (JAZNException e) {
            throw new InstantiationException(e.getMessage());
        }
    }

    /**
     * After creation the role is read back through getGroup with the original name, so the result
     * matches what lookups return.
     */
    public Group createGroup(String name) throws InstantiationException {
        try {
            String[] n = {name};
            realm(n).getRoleManager().createRole(n[0]);
            return getGroup(name);
        } catch (JAZNException e) {
            throw new InstantiationException(e.getMessage());
        }
    }

    /**
     * Cascade true drops the user's role grants too; a provider failure is reported as false
     * rather than thrown.
     */
    public boolean remove(User user) {
        try {
            String[] n = {user.getName()};
            realm(n).getUserManager().dropUser(n[0], true);
            return true;
        } catch (JAZNException e) {
            return false;
        }
    }

    /**
     * Returns false instead of throwing when the provider rejects the drop.
     */
    public boolean remove(Group group) {
        try {
            String[] n = {group.getName()};
            realm(n).getRoleManager().dropRole(n[0]);
            return true;
        } catch (JAZNException e) {
            return false;
        }
    }

    /** Writes the provider's data back when it has changed. */
    public void store() {
        try {
            // Persists only when the provider reports changes; a failure surfaces as
            // IllegalStateException because store declares no checked exception.
            if (config.getJAZNProvider().isDirty())
                config.getJAZNProvider().persist();
        } catch (JAZNException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The authenticator a web module's jazn-web-app asks for (auth-method SSO), or null to leave
     * the module's own login-config method (1 BASIC, 2 DIGEST, 4 FORM, 8 CLIENT-CERT) in charge.
     */
    public HttpAuthenticator getHttpAuthenticator(JAZNWebAppConfig web, int authMethod) {
        // authMethod is not consulted: SSO is chosen only by the jazn-web-app auth method,
        // compared case-insensitively, so "sso" selects it too.
        return web != null && "SSO".equalsIgnoreCase(web.getAuthMethod()) ? new WebSSOAuthenticator() : null;
    }

    /**
     * The filter a web module with a jazn-web-app element runs first (null without one): requests
     * of an authenticated user are seen through the user's subject, and in run-as mode the rest
     * of the chain runs as that subject (privileged, with no access control context, in
     * doasprivileged mode).
     */
    public Filter getFilter(final JAZNWebAppConfig web) {
        // Modules without jazn-web-app configuration get no filter.
        if (web == null)
            return null;
        return new Filter() {
            public void init(FilterConfig config) {
            }

            public void destroy() {
            }

            public void doFilter(ServletRequest req, ServletResponse resp, final FilterChain chain) throws IOException, ServletException {
                // Only a JAZNUserAdaptor principal yields a subject here; any other principal, no
                // principal, or a non-HTTP request or response passes through the chain unchanged.
                Principal p = req instanceof HttpServletRequest ? ((HttpServletRequest) req).getUserPrincipal() : null;
                final Subject s = p instanceof JAZNUserAdaptor ? ((JAZNUserAdaptor) p).getSubject() : null;
                if (s == null || !(resp instanceof HttpServletResponse)) {
                    chain.doFilter(req, resp);
                    return;
                }
                // Both wrappers are built once and captured by the action, so the chain sees the
                // same objects in either mode.
                final ServletRequest r = new JAZNServletRequest((HttpServletRequest) req, s);
                final ServletResponse w = new JAZNServletResponse((HttpServletResponse) resp);
                // Without run-as mode, the wrapped request and response go on under the caller's
                // existing access control context.
                if (!web.isRunAsMode()) {
                    chain.doFilter(r, w);
                    return;
                }
                PrivilegedExceptionAction action = new PrivilegedExceptionAction() {
                    public Object run() throws IOException, ServletException {
                        chain.doFilter(r, w);
                        return null;
                    }
                };
                try {
                    // doAsPrivileged with a null context runs the chain with the subject but
                    // without the caller's protection domains; doAs combines the subject with the
                    // current context.
                    if (web.isDoAsPrivilegedMode())
                        Subject.doAsPrivileged(s, action, null);
                    else
                        Subject.doAs(s, action);
                } catch (PrivilegedActionException e) {
                    // Unwraps the exception the action threw, so callers see the original
                    // IOException or ServletException; anything else is wrapped in a new
                    // ServletException.
                    if (e.getException() instanceof IOException)
                        throw (IOException) e.getException();
                    throw e.getException() instanceof ServletException ? (ServletException) e.getException() : new ServletException(e.getException());
                }
            }
        };
    }

    /** The first user of the default realm the policy grants the right to administer the server. */
    public User getAdminUser() {
        // Scans every default-realm user in iteration order and returns the first whose permission
        // check passes; if none passes, the inherited admin user is returned.
        for (Iterator it = getUsers(0, Integer.MAX_VALUE).iterator(); it.hasNext();) {
            User u = (User) it.next();
            if (u.hasPermission(AdministrationPermission.INSTANCE))
                return u;
        }
        return super.getAdminUser();
    }

    /**
     * Counts by building the full adapted list, so the cost grows with the number of users in the
     * default realm.
     */
    public int getUserCount() {
        return getUsers(0, Integer.MAX_VALUE).size();
    }

    public int getGroupCount() {
        return getGroups(0, Integer.MAX_VALUE).size();
    }

    /**
     * Walks the collection in iteration order, skips the first skip elements and stops once step
     * are collected. For example, skip 10 and step 5 yield elements 10 to 14, zero-based, or fewer
     * if the collection ends; a step of zero or less yields an empty list. Users are wrapped as
     * JAZNUserAdaptor, while roles are looked up again by name through getGroup.
     */
    private List page(java.util.Collection all, int skip, int step, boolean users) {
        List l = new ArrayList();
        int i = 0;
        for (Iterator it = all.iterator(); it.hasNext() && l.size() < step; i++) {
            Object o = it.next();
            if (i >= skip)
                l.add(users ? (Object) new JAZNUserAdaptor(this, (RealmUser) o) : getGroup(((RealmRole) o).getName()));
        }
        return l;
    }

    public List getUsers(int skip, int step) {
        try {
            // An empty name has no slash, so realm resolves the configuration's default realm.
            String[] n = {""};
            return page(realm(n).getUserManager().getUsers(), skip, step, true);
        } catch (JAZNException e) {
            // A listing failure becomes IllegalStateException, which also propagates out of
            // getUserCount and getAdminUser.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public List getGroups(int skip, int step) {
        try {
            String[] n = {""};
            return page(realm(n).getRoleManager().getRoles(), skip, step, false);
        } catch (JAZNException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
