/*
 * Remote home behaviour for stateful session beans. remove(Handle) resolves the handle, applies a
 * once-computed exclude-list check and then removes the bean object. Removal by primary key is
 * always refused, and metadata comes from the bean's descriptor.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.system.ExcludeInterceptor;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import oracle.oc4j.rmi.OracleRemoteException;

public abstract class RemoteStatefulSessionEJBHome extends StatefulSessionEJBHome
  implements EJBHome
{
  /**
   * Null until the first successful handle resolution in remove(Handle), then caches the
   * exclude-list answer.
   */
  private Boolean excludeRemove = null;
  static Class handleClass;

  /**
   * The handle is resolved before the exclude check. A RemoteException or a null result both
   * become OracleRemoteException "EJBObject not found", so an unresolvable handle is reported even
   * if remove is excluded.
   */
  public void remove(Handle paramHandle)
    throws RemoteException, RemoveException
  {
    EJBObject localEJBObject = null;
    try {
      localEJBObject = paramHandle.getEJBObject();
    } catch (RemoteException localRemoteException) {
      throw new OracleRemoteException("EJBObject not found", localRemoteException);
    }
    if (localEJBObject == null) {
      throw new OracleRemoteException("EJBObject not found");
    }
    if (this.excludeRemove == null)
      try {
        Method localMethod = getClass().getMethod("remove", 
          new Class[] {handleClass == null ? (RemoteStatefulSessionEJBHome.handleClass = RemoteStatefulSessionEJBHome.loadClass("javax.ejb.Handle")) : RemoteStatefulSessionEJBHome.handleClass });
        MethodState localMethodState = new MethodState(getBeanDescriptor(), MethodState.WRAPPER_REMOVE, localMethod, null, false, true);
        this.excludeRemove = Boolean.valueOf(ExcludeInterceptor.isInExcludeList(localMethodState));
      } catch (Exception localException) {
        throw new RemoteException(localException.getMessage(), localException);
      }
    if (this.excludeRemove.booleanValue()) {
      throw ((RemoteException)ExcludeInterceptor.remoteExclude());
    }

    localEJBObject.remove();
  }

  /**
   * Always throws, whatever key is passed.
   */
  public void remove(Object pk)
    throws RemoveException, RemoteException
  {
    throw new RemoveException("cannot invoke home.remove(Object) on session beans");
  }

  public EJBMetaData getEJBMetaData()
    throws RemoteException
  {
    ExposableBeanDescriptor localExposableBeanDescriptor = (ExposableBeanDescriptor)getBeanDescriptor();

    // Metadata uses the descriptor's remote home and remote interface, with false as the last
    // argument.
    return new SessionMetaData(this, localExposableBeanDescriptor.getRemoteHome(), localExposableBeanDescriptor.getRemoteInterface(), false);
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError.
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
