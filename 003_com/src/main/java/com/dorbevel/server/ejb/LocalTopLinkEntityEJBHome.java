/*
 * Local entity home that builds wrappers lazily from a primary key instead of loading state. A
 * lookup by key creates a wrapper holding only the key, and each context request creates a fresh
 * context. Key hashing and equality use the key object's own hashCode and equals.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;

import javax.ejb.EntityBean;

public abstract class LocalTopLinkEntityEJBHome extends LocalDBEntityEJBHome {
  public LocalTopLinkEntityEJBHome() {
    isRemote = false;
  }

  public void resetState(EntityBean bean) {
  }

  public AbstractEJBObject getWrapperByPK(ApplicationServerTransaction tx, Object key) {
    // The transaction is not used. A new wrapper is made on every call, so two lookups of the same
    // key return distinct objects.
    return getLazyInstance(key);
  }

  public AbstractEJBObject getLazyInstance(Object key) {
    // Created with no context and inactive; setPK_X then attaches the key.
    EntityEJBObject eo = createBeanWrapperInstance(null, false);
    eo.setPK_X(key);
    return (eo);
  }

  public DorbevelEntityContext getLocalContextInstance(ThreadState ts) {
    return (createContextInstance());
  }

  public DorbevelEntityContext getContextInstance(ThreadState ts) {
    return (createContextInstance());
  }

  /**
   * A null key throws NullPointerException here, as does a null x in equals.
   */
  public int hashCode(Object key) {
    return key.hashCode();
  }

  public int keyHashCode(Object key) {
    return key.hashCode();
  }

  public boolean equals(Object x, Object y) {
    return x.equals(y);
  }

  public boolean equalKeys(Object x, Object y) {
    return equals(x, y);
  }
}
