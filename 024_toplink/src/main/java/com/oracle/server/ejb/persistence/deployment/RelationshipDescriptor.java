package com.oracle.server.ejb.persistence.deployment;

/**
 * A container-managed relationship, seen from its source role.
 */
public interface RelationshipDescriptor {
    RelationshipRoleDescriptor getSourceRole();
    /**
     * DescriptorGenerator builds a one-to-many mapping when this role is many, else a one-to-one
     * mapping.
     */
    RelationshipRoleDescriptor getTargetRole();
    /** Whether both roles have a relationship field. */
    boolean isBidirectional();
    /** Whether the relationship was added by the container (no field on the source role). */
    boolean isSynthetic();
}
