package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServerTransaction;

/**
 * An entity home as other beans' generated code sees it: hands out the EJB object for a primary
 * key.
 */
public interface EntityContainer
{
  /** The wrapper for the key within the given transaction (null for none). */
  AbstractEJBObject getWrapperByPK(ApplicationServerTransaction transaction, Object primaryKey) throws java.rmi.RemoteException;

  /** A wrapper for the key whose bean is loaded only when first called. */
  AbstractEJBObject getLazyInstance(Object primaryKey) throws java.rmi.RemoteException;
}
