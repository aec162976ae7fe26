package oracle.oc4j.loader;

import java.security.AllPermission;
import java.security.PermissionCollection;
import java.security.Permissions;

import oracle.classloader.ProtectionPolicy;

/**
 * The protection policies of the server's loaders. Code the server generates itself (EJB and web
 * service wrappers) is trusted with all permissions; libraries and application code get what the
 * installed java.security.Policy grants their code sources.
 */
public class OC4JProtectionPolicy extends ProtectionPolicy {
    /**
     * A null collection leaves the decision to the installed Policy.
     */
    public static final ProtectionPolicy INIT_LIBRARY_PERMISSIONS = new OC4JProtectionPolicy(null);
    /**
     * Each wrapper policy gets its own collection of all permissions.
     */
    public static final ProtectionPolicy EJB_WRAPPER_PERMISSIONS = new OC4JProtectionPolicy(allPermissions());
    public static final ProtectionPolicy WEBSERVICE_WRAPPER_PERMISSIONS = new OC4JProtectionPolicy(allPermissions());

    private OC4JProtectionPolicy(PermissionCollection permissions) {
        super(permissions, null);
    }

    /**
     * The collection is made read-only, so no permission can be added to a shared constant later.
     */
    private static PermissionCollection allPermissions() {
        Permissions permissions = new Permissions();
        permissions.add(new AllPermission());
        permissions.setReadOnly();
        return permissions;
    }

    /** The policy of the named application's code: the installed Policy decides. */
    public static ProtectionPolicy applicationPolicy(String applicationName) {
        return new OC4JProtectionPolicy(null);
    }
}
