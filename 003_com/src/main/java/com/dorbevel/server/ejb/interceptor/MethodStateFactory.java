/*
 * Turns one home or component interface method into a MethodState. The type is chosen by the
 * declaring interface, by home versus component, and by the name prefix, and the implementing
 * bean-class method is found by the EJB naming rules. For example, a home countAll() maps to
 * ejbHomeCountAll(). Methods of the base EJB interfaces give null, except remove on a
 * persistence-manager CMP bean, which becomes WRAPPER_REMOVE bound to ejbRemove.
 */
package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

import java.lang.reflect.Method;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

/**
 * Classifies a method of a home or component interface and pairs it with the bean class method
 * that implements it. Methods the container answers itself (getHandle, getPrimaryKey,
 * isIdentical, getEJBMetaData...) get no state.
 */
public final class MethodStateFactory
{
  private MethodStateFactory() {}

  public static MethodState createMethodState(BeanDescriptor descriptor, Method method, boolean isLocal, boolean isHome)
  {
    Class declaring = method.getDeclaringClass();
    String name = method.getName();
    Class[] params = method.getParameterTypes();

    if (declaring == EJBObject.class || declaring == EJBLocalObject.class) {
      if (name.equals("remove") && descriptor.isTopLinkCMP())
        return new MethodState(descriptor, MethodState.WRAPPER_REMOVE, method, findBeanMethod(descriptor, "ejbRemove", params), isLocal, false);
      return null;
    }
    if (declaring == EJBHome.class || declaring == EJBLocalHome.class) {
      if (name.equals("remove") && descriptor.isTopLinkCMP())
        return new MethodState(descriptor, MethodState.WRAPPER_REMOVE, method, findBeanMethod(descriptor, "ejbRemove", new Class[0]), isLocal, true);
      return null;
    }

    // Any other component-interface method is a business method, implemented under the same name
    // and parameters.
    if (!isHome)
      return new MethodState(descriptor, MethodState.BUSINESS, method, findBeanMethod(descriptor, name, params), isLocal, false);

    if (name.startsWith("create")) {
      // The name is rewritten by swapping its first letter. Example: createWithName(String)
      // becomes "ejbC" + "reateWithName", that is ejbCreateWithName(String).
      Method beanMethod = findBeanMethod(descriptor, "ejbC" + name.substring(1), params);
      if (descriptor.isTopLinkCMP())
        return new MethodState(descriptor, MethodState.TOPLINK_CREATE, method, beanMethod, isLocal, true);
      // An entity gets the create-specific state only when its ejbCreate exists; otherwise it
      // falls through to a plain create state.
      if (descriptor.isEntity() && beanMethod != null)
        return new EntityCreateMethodState(descriptor, MethodState.EJB_CREATE, method, beanMethod, isLocal);
      return new MethodState(descriptor, MethodState.EJB_CREATE, method, beanMethod, isLocal, true);
    }
    // findByName becomes "ejbF" + "indByName", that is ejbFindByName, with the same parameters.
    if (name.startsWith("find"))
      return new MethodState(descriptor, MethodState.EJB_FIND, method, findBeanMethod(descriptor, "ejbF" + name.substring(1), params), isLocal, true);

    // any other home method is implemented by ejbHome<Name>
    return new MethodState(descriptor, MethodState.EJB_HOME, method,
        findBeanMethod(descriptor, "ejbHome" + Character.toUpperCase(name.charAt(0)) + name.substring(1), params), isLocal, true);
  }

  private static Method findBeanMethod(BeanDescriptor descriptor, String name, Class[] params)
  {
    try {
      // getMethod sees public methods only, inherited ones included.
      return descriptor.getEJBClass().getMethod(name, params);
    } catch (NoSuchMethodException e) {
      // the bean does not implement it (EJB 3 beans, container-generated finders)
      return null;
    }
  }
}
