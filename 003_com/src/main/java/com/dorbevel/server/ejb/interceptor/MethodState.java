package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.interceptor.joinpoint.EJBJoinPoint;
import com.dorbevel.server.ejb.interceptor.system.DMSInterceptor;

import java.lang.reflect.Method;
import java.security.Permission;

import javax.security.jacc.EJBMethodPermission;

import oracle.dms.instrument.PhaseEventIntf;

/**
 * What the container knows about one method of a bean: its kind, the interface and bean methods,
 * where it was called from (local/remote, home/component), and, once initialized, its join point
 * with the interceptor chain.
 */
public class MethodState
{
  // method types; the type is also the action a context records while the method runs
  public static final byte UNSPECIFIED = 1;
  public static final byte BUSINESS = 1;
  public static final byte EJB_HOME = 2;
  public static final byte EJB_FIND = 3;
  public static final byte SET_CONTEXT = 4;
  public static final byte UNSET_CONTEXT = 5;
  public static final byte EJB_CREATE = 6;
  public static final byte EJB_POST_CREATE = 7;
  public static final byte EJB_REMOVE = 8;
  public static final byte EJB_ACTIVATE = 9;
  public static final byte EJB_PASSIVATE = 10;
  public static final byte EJB_LOAD = 11;
  public static final byte EJB_STORE = 12;
  public static final byte ON_MESSAGE = 13;
  public static final byte EJB_TIMEOUT = 14;
  public static final byte WRAPPER_REMOVE = 18;
  public static final byte TOPLINK_CREATE = 19;

  private BeanDescriptor beanDescriptor;
  private byte methodType;
  private Method interfaceMethod;
  private Method beanMethod;
  private boolean local;
  private boolean home;
  private boolean initialized;
  private EJBJoinPoint joinPoint;
  /**
   * The permission and the phase events are built on first use and cached.
   */
  private Permission methodPermission;
  private PhaseEventIntf clientPhaseEvent;
  private PhaseEventIntf wrapperPhaseEvent;
  private PhaseEventIntf beanPhaseEvent;

  public MethodState(BeanDescriptor beanDescriptor, byte type, Method interfaceMethod, Method beanMethod, boolean local, boolean home)
  {
    this.beanDescriptor = beanDescriptor;
    this.methodType = type;
    this.interfaceMethod = interfaceMethod;
    this.beanMethod = beanMethod;
    this.local = local;
    this.home = home;
  }

  /** A container callback (lifecycle, timeout, message) on the bean method itself. */
  public MethodState(byte type, BeanDescriptor beanDescriptor, Method beanMethod)
  {
    // The interface method and the bean method are the same object. getMethodInterfaceName
    // therefore returns null unless the type is ON_MESSAGE.
    this(beanDescriptor, type, beanMethod, beanMethod, false, false);
  }

  /** Builds the join point and interceptor chain once; returns this for chaining. */
  public synchronized MethodState initialize()
  {
    // Synchronized so concurrent first callers build the join point only once.
    if (!initialized) {
      doInitialize();
      // Set only after doInitialize succeeds; a failed build is retried on the next call.
      initialized = true;
    }
    return this;
  }

  public synchronized void destroy()
  {
    if (initialized) {
      // The next getJoinPoint rebuilds the join point and the phase events; the permission is
      // kept.
      doDestroy();
      initialized = false;
    }
  }

  protected void doInitialize()
  {
    joinPoint = beanDescriptor.getInterceptorManager().createJoinPoint(this);
  }

  protected void doDestroy()
  {
    joinPoint = null;
    clientPhaseEvent = wrapperPhaseEvent = beanPhaseEvent = null;
  }

  public EJBJoinPoint getJoinPoint()
  {
    if (!initialized)
      initialize();
    return joinPoint;
  }

  public BeanDescriptor getBeanDescriptor() { return beanDescriptor; }

  public byte getMethodType() { return methodType; }

  protected void setMethodType(byte methodType) { this.methodType = methodType; }

  public Method getInterfaceMethod() { return interfaceMethod; }

  public Method getBeanMethod() { return beanMethod; }

  public boolean isLocal() { return local; }

  public void setLocal(boolean local)
  {
    this.local = local;
    // The permission depends on the interface name, which depends on local, so it is rebuilt on
    // next use.
    methodPermission = null;
  }

  public boolean isHome() { return home; }

  /** The interface name JACC uses for this method: Home, Remote, LocalHome or Local. */
  public String getMethodInterfaceName()
  {
    // Checked first, because message methods also have the same interface and bean method.
    if (methodType == ON_MESSAGE)
      return "MessageEndpoint";
    if (interfaceMethod == beanMethod)
      return null;
    // For example, a create method on a local home gives "LocalHome".
    return local ? (home ? "LocalHome" : "Local") : (home ? "Home" : "Remote");
  }

  public synchronized Permission getMethodPermission()
  {
    if (methodPermission == null)
      methodPermission = new EJBMethodPermission(beanDescriptor.getName(), getMethodInterfaceName(), interfaceMethod);
    return methodPermission;
  }

  /** Time seen by the caller, around the whole chain. */
  public synchronized PhaseEventIntf getClientPhaseEvent()
  {
    if (clientPhaseEvent == null)
      clientPhaseEvent = createPhaseEvent("client");
    return clientPhaseEvent;
  }

  /** Time spent in the generated wrapper method. */
  public synchronized PhaseEventIntf getWrapperPhaseEvent()
  {
    if (wrapperPhaseEvent == null)
      wrapperPhaseEvent = createPhaseEvent("wrapper");
    return wrapperPhaseEvent;
  }

  /** Time spent in the bean's own method. */
  public synchronized PhaseEventIntf getBeanPhaseEvent()
  {
    if (beanPhaseEvent == null)
      beanPhaseEvent = createPhaseEvent("bean");
    return beanPhaseEvent;
  }

  private PhaseEventIntf createPhaseEvent(String phase)
  {
    // Callbacks may have no interface method. For parameters (String, int) the signature is
    // "(java.lang.String,int)".
    Method method = interfaceMethod != null ? interfaceMethod : beanMethod;
    StringBuffer signature = new StringBuffer("(");
    Class[] types = method.getParameterTypes();
    for (int i = 0; i < types.length; i++)
      signature.append(i == 0 ? "" : ",").append(types[i].getName());
    return DMSInterceptor.createDMSBeanMethodPE(beanDescriptor.getBeanNoun(), signature.append(')').toString(),
        method.getName(), "oc4j_ejb_method", phase);
  }

  public String toString()
  {
    return "MethodState[" + beanDescriptor.getName() + "." + (interfaceMethod != null ? interfaceMethod.getName() : "?")
        + ", type " + methodType + (home ? ", home" : "") + (local ? ", local" : ", remote") + "]";
  }
}
