package com.oracle.server.ejb.container;

import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.EntityContainer;
import com.dorbevel.server.ejb.EntityEJBHome;
import com.oracle.server.ejb.container.deployment.EntityDescriptorImpl;
import com.oracle.server.ejb.persistence.container.ContainerCallback;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * The container's side of a persistence-framework CMP entity for its persistence manager: bean instances come
 * from the bean's pool with a context keyed to the primary key, and wrappers from the bean's
 * homes.
 */
public class ContainerCallbackImpl implements ContainerCallback
{
  private final EntityDescriptorImpl descriptor;

  public ContainerCallbackImpl(EntityDescriptorImpl descriptor)
  {
    this.descriptor = descriptor;
  }

  private EntityEJBHome getHome(boolean local)
  {
    try {
      // Checked exceptions become the unchecked EJBException because the callback methods declare
      // none.
      return (EntityEJBHome) descriptor.createHomeInstance(local);
    } catch (InstantiationException e) {
      throw EJBUtils.createEJBException("No " + (local ? "local " : "") + "home for bean " + descriptor.getBeanName(), e);
    }
  }

  /** The home pooled instances come from: the remote one when the bean has a remote view. */
  private EntityEJBHome getPoolHome()
  {
    // The argument is "local": true only when the bean has no remote view. Allocation and release
    // both go through this method, so a context returns to the home it came from.
    return getHome(!descriptor.isRemoteDefined());
  }

  public CmpEntityBean allocateBeanInstance(Object primaryKey)
  {
    // The context the home hands out for this key holds the bean instance, which must be a
    // CmpEntityBean.
    return (CmpEntityBean) ((com.dorbevel.server.ejb.DorbevelEntityContext) getPoolHome().getContextWithID(primaryKey)).getObject();
  }

  public void releaseBeanInstance(CmpEntityBean bean, Object primaryKey, boolean canBeReused)
  {
    // The home takes the opposite flag, which is set when the instance must not be reused.
    getPoolHome().releaseContextWithID(bean.__getEJBContext(), !canBeReused);
  }

  public EJBObject allocateRemoteWrapperInstance(Object primaryKey)
  {
    return (EJBObject) getWrapper(false, primaryKey);
  }

  public EJBLocalObject allocateLocalWrapperInstance(Object primaryKey)
  {
    return (EJBLocalObject) getWrapper(true, primaryKey);
  }

  private Object getWrapper(boolean local, Object primaryKey)
  {
    try {
      // A RemoteException from the home is wrapped in an EJBException, since the callers declare
      // no checked exceptions.
      return ((EntityContainer) getHome(local)).getLazyInstance(primaryKey);
    } catch (java.rmi.RemoteException e) {
      throw EJBUtils.createEJBException("No wrapper for " + primaryKey + " in bean " + descriptor.getBeanName(), e);
    }
  }
}
