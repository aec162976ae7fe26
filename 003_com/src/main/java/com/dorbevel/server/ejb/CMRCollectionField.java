package com.dorbevel.server.ejb;

import com.dorbevel.server.rmi.Replaceable;

import java.sql.SQLException;

/**
 * This is the interface of a Collection Container Managed Relationship field.
 *
 * It is used for one-to-many and many-to-many relations.
 * 
 */
public interface CMRCollectionField extends Replaceable
{

  /**
   * Whether the related entities have been read into this field.
   */
  boolean isLoaded();

  void setToLoaded();

  /** Should NOT remove from SET */
  void clear(boolean dummy);

  boolean add(Object entity);

  /**
   * doSync and inTx control whether the inverse side is synchronized and whether a transaction is
   * in progress.
   */
  boolean add(Object entity, boolean doSync, boolean inTx);

  void remove(int index);

  boolean remove(Object entity, boolean doSync, boolean inTx);

  void clearRemoved();

  void deleteEntries(DataSourceConnection dsc) throws SQLException;

  Object getPrimaryKey();

  DorbevelEntityContext __getContext();

  Object[] getObjects();

  boolean isImmutable();

  void checkScope();

  void persist(DataSourceConnection dsc) throws SQLException;

  void initializeObject(Object obj);

  boolean isDirty();

  void __clearDirty();

  void __setDirty(Object source);

  /**
   * Keeps the other side of a many-to-many relation consistent; todb selects database propagation.
   */
  void updateManyToMany(Object source, boolean todb);

  void notifyRemovedObject(Object object);

  void notifyAddedObject(Object object);

}
