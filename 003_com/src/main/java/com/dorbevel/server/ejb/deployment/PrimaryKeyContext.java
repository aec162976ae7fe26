package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.database.TableNameContainer;

import java.util.Set;

/**
 * A container-managed persistent type with a primary key (an entity bean): its table, its key
 * field and its persistent fields, as the OR-mapping and the generated queries need them.
 */
public interface PrimaryKeyContext extends TableNameContainer
{
  ContainerManagedField getPrimaryKey();

  /**
   * All persistent fields of the type.
   */
  Set getContainerManagedFields();

  /** The persistent field of the given property name; the second argument is the asking context. */
  ContainerManagedField getContainerManagedField(String propertyName, PrimaryKeyContext ignore);

  /** Whether the method is an accessor of a persistent field. */
  boolean isPropertyMethod(java.lang.reflect.Method method) throws java.beans.IntrospectionException;
}
