package oracle.security.jazn.policy;

import java.security.CodeSource;
import java.security.Principal;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/** Who a policy entry grants to: a set of principals, optionally limited to a code source. */
public class Grantee implements Cloneable {
    private Set principals;
    private final CodeSource codeSource;

    public Grantee(Set principals, CodeSource codeSource) {
        // A given set is kept, not copied; null becomes an empty set. An empty set matches every
        // holder.
        this.principals = principals == null ? new HashSet() : principals;
        this.codeSource = codeSource;
    }

    public Grantee(Principal principal) {
        this(new HashSet(Collections.singleton(principal)), null);
    }

    /** A copy with its own principal set. */
    public Object clone() {
        try {
            Grantee g = (Grantee) super.clone();
            // super.clone would share the principal set, so the copy gets its own. The code source
            // is still shared.
            g.principals = new HashSet(principals);
            return g;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    public Set getPrincipals() {
        return principals;
    }

    public CodeSource getCodeSource() {
        return codeSource;
    }

    /** The principal names and code source, e.g. "jazn.com/admin" or "jazn.com/admin, file:/app/". */
    public String getDisplayName() {
        StringBuffer sb = new StringBuffer();
        for (Iterator it = principals.iterator(); it.hasNext();) {
            if (sb.length() > 0)
                sb.append(", ");
            sb.append(((Principal) it.next()).getName());
        }
        if (codeSource != null && codeSource.getLocation() != null)
            sb.append(sb.length() > 0 ? ", " : "").append(codeSource.getLocation());
        return sb.toString();
    }

    /** True when the grantee's principals are among the given ones and the code source matches. */
    public boolean matches(Set heldPrincipals, CodeSource cs) {
        // A null code source matches anything, even a null cs. A set code source needs a cs it
        // implies.
        return heldPrincipals.containsAll(principals)
                && (codeSource == null || (cs != null && codeSource.implies(cs)));
    }

    public boolean equals(Object o) {
        if (!(o instanceof Grantee))
            return false;
        Grantee g = (Grantee) o;
        return principals.equals(g.principals) && (codeSource == null ? g.codeSource == null : codeSource.equals(g.codeSource));
    }

    public int hashCode() {
        // Hashes on principals alone, which stays consistent with equals. Changing the set from
        // getPrincipals while the grantee sits in a hash collection changes its hash there.
        return principals.hashCode();
    }

    public String toString() {
        return getDisplayName();
    }
}
