package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.ejb.database.DatabaseSchema;

import java.util.Collection;

/**
 * What bean descriptors ask of the EJB container while they initialize: finding other beans and
 * the data source and schema a CMP bean is stored in.
 */
public interface EJBDeploymentContext
{
  /** The data source name entity beans use for the given name (the default when null). */
  String getProperCMTSourceName(String location);

  /**
   * The database schema of the data source at the given location, as CMP beans see it. Failures
   * are reported as InstantiationException, like descriptor errors.
   */
  DatabaseSchema getDatabaseSchema(String location) throws InstantiationException;

  /** The bean bound at the given location, or null. */
  BeanDescriptor getBeanByLocation(String location);

  /** The beans of the given kind ("Session", "Entity" or null) with matching interfaces or link. */
  Collection getBeansByInterface(String homeName, String remoteName, String type, String link, boolean local)
      throws InstantiationException;
}
