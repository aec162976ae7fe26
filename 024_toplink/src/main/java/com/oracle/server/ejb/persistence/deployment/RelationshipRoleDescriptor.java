package com.oracle.server.ejb.persistence.deployment;

/**
 * One role of a container-managed relationship.
 */
public interface RelationshipRoleDescriptor {
    String getBeanName();
    /** The relationship field of the role's bean, or null. */
    String getCmrFieldName();
    String getCmrFieldType();
    /**
     * On the target role, this decides between a one-to-many and a one-to-one mapping.
     */
    boolean isMany();
    boolean isCascadeDelete();
}
