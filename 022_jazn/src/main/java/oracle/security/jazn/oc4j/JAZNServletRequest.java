/*
 * Wraps a request so that the servlet API's user and role checks consult the given Subject first.
 * They fall back to the wrapped request when the subject is null or holds no matching principal.
 */
package oracle.security.jazn.oc4j;

import java.security.Principal;
import java.util.Iterator;
import javax.security.auth.Subject;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;

/** A request seen through the authenticated subject: its user principal and roles come from the subject. */
public class JAZNServletRequest extends HttpServletRequestWrapper {
    private final Subject subject;

    public JAZNServletRequest(HttpServletRequest request, Subject subject) {
        super(request);
        this.subject = subject;
    }

    public Subject getSubject() {
        return subject;
    }

    /**
     * The first RealmUser principal in the subject's set; when there are several, which one comes
     * first depends on that set's iteration order.
     */
    public Principal getUserPrincipal() {
        if (subject != null)
            for (Iterator it = subject.getPrincipals(RealmUser.class).iterator(); it.hasNext();)
                return (Principal) it.next();
        return super.getUserPrincipal();
    }

    public String getRemoteUser() {
        // Built on getUserPrincipal, so the remote user always matches the principal reported.
        Principal p = getUserPrincipal();
        return p != null ? p.getName() : null;
    }

    public boolean isUserInRole(String role) {
        // Role names must match exactly, case included. A role the subject lacks can still be
        // granted by the wrapped request.
        if (subject != null)
            for (Iterator it = subject.getPrincipals(RealmRole.class).iterator(); it.hasNext();)
                if (((RealmRole) it.next()).getName().equals(role))
                    return true;
        return super.isUserInRole(role);
    }
}
