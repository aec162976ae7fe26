package com.oracle.server.ejb.container.deployment;

import com.oracle.server.ejb.persistence.deployment.RelationshipRoleDescriptor;

/**
 * One side of a container-managed relationship: the bean, its cmr-field (absent on a side that
 * cannot navigate the relationship), multiplicity and cascade-delete.
 */
public class RelationshipRoleDescriptorImpl implements RelationshipRoleDescriptor
{
  private String beanName;
  /**
   * Null on a side that cannot navigate; RelationshipDescriptorImpl reads a null source field as
   * synthetic.
   */
  private String cmrFieldName;
  private String cmrFieldType;
  /**
   * False by default, so a role is single-valued unless set otherwise. The field type applies to a
   * many-valued role.
   */
  private boolean many;
  /**
   * False by default, so deleting the other side does not remove this bean unless set.
   */
  private boolean cascadeDelete;

  public String getBeanName() { return beanName; }

  public void setBeanName(String beanName) { this.beanName = beanName; }

  public String getCmrFieldName() { return cmrFieldName; }

  public void setCmrFieldName(String cmrFieldName) { this.cmrFieldName = cmrFieldName; }

  /** java.util.Collection or java.util.Set for a many-valued field. */
  public String getCmrFieldType() { return cmrFieldType; }

  public void setCmrFieldType(String cmrFieldType) { this.cmrFieldType = cmrFieldType; }

  public boolean isMany() { return many; }

  public void setIsMany(boolean many) { this.many = many; }

  public boolean isCascadeDelete() { return cascadeDelete; }

  public void setIsCascadeDelete(boolean cascadeDelete) { this.cascadeDelete = cascadeDelete; }
}
