package oracle.security.jazn.policy;

import java.security.BasicPermission;

/** Permission to administer a role, named "realm/role"; "realm/*" covers every role of a realm. */
public class RoleAdminPermission extends BasicPermission {
    /**
     * BasicPermission keeps no actions; only the name is compared.
     */
    public RoleAdminPermission(String name) {
        super(name);
    }
}
