package com.dorbevel.server.deployment;

import java.util.List;

/** A component that declares the security role names its code uses (security-role-ref). */
public interface SecurityRoleReferenceContainer {
    List getSecurityRoleReferences();

    void addSecurityRoleReference(SecurityRoleReference reference);

    /**
     * Removes by reference object, not by position.
     */
    void removeSecurityRoleReference(SecurityRoleReference reference);
}
