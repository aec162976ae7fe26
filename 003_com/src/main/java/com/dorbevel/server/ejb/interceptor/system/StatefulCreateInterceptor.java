package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ejb.LifecycleManager;
import com.dorbevel.server.ejb.StatefulSessionContext;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

/**
 * create on a stateful session home: a new bean instance with its context and EJB object is set
 * up and handed to the chain, whose join point runs the matching ejbCreate (or, for a bean
 * without one, its post-construct callback). The caller gets the EJB object; when any of this
 * throws, the EJB object is removed from the home and the instance's place is given back.
 */
public class StatefulCreateInterceptor implements Interceptor
{
  private static final StatefulCreateInterceptor INSTANCE = new StatefulCreateInterceptor();

  public static StatefulCreateInterceptor getInstance()
  {
    return INSTANCE;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    StatefulSessionEJBHome home = (StatefulSessionEJBHome) context.getHome();
    home.checkMaxInstancesCount();
    StatefulSessionEJBObject wrapper = null;
    try
    {
      StatefulSessionContext sessionContext = new StatefulSessionContext();
      if (home.isRemote)
        sessionContext.remoteHome = home;
      else
        sessionContext.localHome = home;
      // the wrapper takes the bean from the context, so the bean comes first
      sessionContext.object = home.getBeanDescriptor().getEJBClass().newInstance();
      wrapper = (StatefulSessionEJBObject) home.newCreate(sessionContext);
      home.addInstance(wrapper);
      LifecycleManager lifecycle = home.getBeanDescriptor().getLifecycleManager();
      lifecycle.setContext(sessionContext.object, sessionContext);
      context.setBean(sessionContext.object);
      context.setEJBContext(sessionContext);
      if (context.getMethodState().getBeanMethod() == null)
        lifecycle.postConstruct(sessionContext.object, sessionContext);
      context.proceed();
    }
    catch (Exception e)
    {
      // a bean that was not created leaves the home and its place among the instances
      if (wrapper != null)
        home.removeInstance(wrapper);
      synchronized (home.getBeanDescriptor().__poolLock)
      {
        home.getBeanDescriptor().__activeInstancesCount--;
        if (home.getBeanDescriptor().__waitingForInstance > 0)
          home.getBeanDescriptor().__poolLock.notify();
      }
      throw e;
    }
    return wrapper;
  }
}
