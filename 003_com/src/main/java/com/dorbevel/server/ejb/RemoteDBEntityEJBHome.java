/*
 * Remote home behaviour for database-backed entity beans. It handles removal through a handle,
 * returns metadata from the entity descriptor, and exports entity objects and collections or
 * enumerations of them through the home's transport manager. remove(Handle) checks whether that
 * method is on the bean's exclude list, works this out once per home, and rejects the call when it
 * is listed.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.system.ExcludeInterceptor;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.NoSuchEntityException;
import javax.ejb.RemoveException;

import oracle.oc4j.rmi.OracleRemoteException;

public abstract class RemoteDBEntityEJBHome extends DBEntityEJBHome
  implements EJBHome
{
  /**
   * Null until the first remove(Handle). It then holds the exclude-list answer, so the reflection
   * and lookup run only once. It is not synchronized, so concurrent first calls may each compute
   * it.
   */
  private Boolean excludeRemove = null;
  /**
   * Cached Class object for the Handle interface, resolved through loadClass on first use.
   */
  static Class handleClass;

  /**
   * Runs the exclude check, resolves the handle to its EJBObject, rejects a local object, then
   * removes it. A NoSuchEntityException from any step becomes a RemoveException "No such entity"
   * with the original as cause.
   */
  public void remove(Handle paramHandle)
    throws RemoteException, RemoveException
  {
    try
    {
      if (this.excludeRemove == null)
        try {
          // Looks up the public remove(Handle) on the runtime subclass. Any failure here or in the
          // exclude lookup becomes a RemoteException.
          Method localMethod = getClass().getMethod("remove", 
            new Class[] {handleClass == null ? (RemoteDBEntityEJBHome.handleClass = RemoteDBEntityEJBHome.loadClass("javax.ejb.Handle")) : RemoteDBEntityEJBHome.handleClass });
          MethodState localMethodState = new MethodState(getBeanDescriptor(), MethodState.WRAPPER_REMOVE, localMethod, null, false, true);
          this.excludeRemove = Boolean.valueOf(ExcludeInterceptor.isInExcludeList(localMethodState));
        } catch (Exception localException) {
          throw new RemoteException(localException.getMessage(), localException);
        }
      if (this.excludeRemove.booleanValue()) {
        throw ((RemoteException)ExcludeInterceptor.remoteExclude());
      }
      EJBObject localEJBObject = paramHandle.getEJBObject();
      if ((localEJBObject instanceof EJBLocalObject)) {
        throw new OracleRemoteException("EJBLocalObject was not expected.");
      }

      localEJBObject.remove();
    } catch (NoSuchEntityException localNoSuchEntityException) {
      RemoveException localRemoveException = new RemoveException("No such entity");
      localRemoveException.initCause(localNoSuchEntityException);
      throw localRemoveException;
    }
  }

  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    EntityBeanDescriptor localEntityBeanDescriptor = (EntityBeanDescriptor)getBeanDescriptor();
    // Metadata is built from the descriptor's remote home, remote interface and primary key class.
    return new EntityMetaData(this, localEntityBeanDescriptor.getRemoteHome(), localEntityBeanDescriptor.getRemoteInterface(), localEntityBeanDescriptor.getPrimaryKeyClass());
  }

  public Object exportObject(DBEntityEJBObject paramDBEntityEJBObject)
  {
    return getTransportManager().exportObject(paramDBEntityEJBObject);
  }

  /**
   * Returns the same collection instance it was given, after the transport manager has processed
   * it. The enumeration variant instead returns whatever the manager returns.
   */
  public Collection exportObjectCollection(Collection paramCollection)
  {
    getTransportManager().exportDBEntityObjectCollection(paramCollection);

    return paramCollection;
  }

  public Enumeration exportObjectEnumeration(Enumeration paramEnumeration)
  {
    return getTransportManager().exportDBEntityObjectEnumeration(paramEnumeration);
  }

  /**
   * Same lazy class resolution as in the other homes. A missing class surfaces as
   * NoClassDefFoundError.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(localClassNotFoundException);
    }
  }
}
