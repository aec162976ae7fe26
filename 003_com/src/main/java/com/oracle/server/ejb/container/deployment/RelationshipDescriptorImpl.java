package com.oracle.server.ejb.container.deployment;

import com.oracle.server.ejb.persistence.deployment.RelationshipDescriptor;
import com.oracle.server.ejb.persistence.deployment.RelationshipRoleDescriptor;

/**
 * A container-managed relationship seen from its source bean. Every relationship is described
 * once from each side; the side whose role has no cmr-field only mirrors the other one.
 */
public class RelationshipDescriptorImpl implements RelationshipDescriptor
{
  private RelationshipRoleDescriptor sourceRole;
  private RelationshipRoleDescriptor targetRole;

  public RelationshipRoleDescriptor getSourceRole() { return sourceRole; }

  public void setSourceRole(RelationshipRoleDescriptor sourceRole) { this.sourceRole = sourceRole; }

  public RelationshipRoleDescriptor getTargetRole() { return targetRole; }

  public void setTargetRole(RelationshipRoleDescriptor targetRole) { this.targetRole = targetRole; }

  /** Both sides can navigate to the other. */
  public boolean isBidirectional()
  {
    // Both roles must be set first. For example, a one-way relationship from A to B has a
    // cmr-field only on A's role, so neither side is bidirectional.
    return sourceRole.getCmrFieldName() != null && targetRole.getCmrFieldName() != null;
  }

  /** The source cannot navigate the relationship: this side exists only to mirror the other. */
  public boolean isSynthetic()
  {
    // Continuing the example, the side described from B has no cmr-field on its source role and is
    // the synthetic mirror.
    return sourceRole.getCmrFieldName() == null;
  }
}
