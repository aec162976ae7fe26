package oracle.security.jazn.policy;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import javax.security.auth.Subject;
import oracle.security.jazn.JAZNException;

/** The provider's policy: permissions granted to grantees. */
public interface JAZNPolicy {
    /**
     * Grantees are told apart by their principal set plus code source, as Grantee.equals defines.
     */
    void grant(Grantee grantee, Permission permission) throws JAZNException;

    void revoke(Grantee grantee, Permission permission) throws JAZNException;

    boolean hasPermission(Grantee grantee, Permission permission) throws JAZNException;

    /** Everything granted to the subject's principals for the code source. */
    PermissionCollection getPermissions(Subject subject, CodeSource cs) throws JAZNException;
}
