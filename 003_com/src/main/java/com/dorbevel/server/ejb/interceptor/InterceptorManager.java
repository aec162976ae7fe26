/*
 * Builds, for one EJB method call described by a MethodState, a join point and the ordered list of
 * interceptors that goes with it. createJoinPoint picks the join point class from the home/bean
 * side, the bean kind and the method type, then attaches the chain that getInterceptors assembles
 * for the same method type. User interceptors from the bean descriptor are built once, in the
 * constructor, into a map keyed by MethodDescriptor. At call time the best-matching entry is
 * appended, but only for business and message methods. Class objects for the javax.ejb and
 * java.util types it checks against are resolved lazily into shared static fields.
 */
package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.InterceptorDescriptor;
import com.dorbevel.server.ejb.deployment.InvalidEJBAssemblyException;
import com.dorbevel.server.ejb.deployment.MethodDescriptor;
import com.dorbevel.server.ejb.interceptor.joinpoint.AbstractEJBJoinPointImpl;
import com.dorbevel.server.ejb.interceptor.joinpoint.EJBJoinPoint;
import com.dorbevel.server.ejb.interceptor.joinpoint.EJBJoinPointImpl;
import com.dorbevel.server.ejb.interceptor.joinpoint.EJBTimeoutJoinPoint;
import com.dorbevel.server.ejb.interceptor.joinpoint.EntityLifecycle;
import com.dorbevel.server.ejb.interceptor.joinpoint.SessionLifecycle;
import com.dorbevel.server.ejb.interceptor.joinpoint.StatefulBusinessJoinPointImpl;
import com.dorbevel.server.ejb.interceptor.joinpoint.StatelessCreateJoinPointImpl;
import com.dorbevel.server.ejb.interceptor.joinpoint.TopLinkRemoveJoinPoint;
import com.dorbevel.server.ejb.interceptor.joinpoint.ToplinkCollectionFinderJoinPointImpl;
import com.dorbevel.server.ejb.interceptor.joinpoint.ToplinkEnumerationFinderJoinPointImpl;
import com.dorbevel.server.ejb.interceptor.joinpoint.ToplinkSingleFinderJoinPointImpl;
import com.dorbevel.server.ejb.interceptor.system.DMSInterceptor;
import com.dorbevel.server.ejb.interceptor.system.ExcludeInterceptor;
import com.dorbevel.server.ejb.interceptor.system.JAASInterceptor;
import com.dorbevel.server.ejb.interceptor.system.JACCInterceptor;
import com.dorbevel.server.ejb.interceptor.system.OrionTimeoutMethodInterceptor;
import com.dorbevel.server.ejb.interceptor.system.RunAsInterceptor;
import com.dorbevel.server.ejb.interceptor.system.RunningStateInterceptor;
import com.dorbevel.server.ejb.interceptor.system.SecurityRoleInterceptor;
import com.dorbevel.server.ejb.interceptor.system.SetContextActionInterceptor;
import com.dorbevel.server.ejb.interceptor.system.StatefulCreateInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TopLinkBusinessMethodInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TopLinkCreateInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxBeanManagedInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxMandatoryInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxNeverInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxNotSupportedInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxRequiredInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxRequiresNewInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxSupportsInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxTimeoutRequiresNewInterceptor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * One manager serves one bean descriptor. After construction its only mutable state is the user
 * interceptor map, which is filled once by the constructor and then only read.
 */
public class InterceptorManager {

  /**
   * User interceptors are built here, before any join point is asked for, so a missing interceptor
   * class, a failed instantiation or a missing callback method fails the bean setup rather than a
   * later call.
   */
  public InterceptorManager(BeanDescriptor descriptor)
      throws InstantiationException {
    initializeUserInterceptors(descriptor);
  }

  /**
   * When no join point applies the result is null, and no interceptor list is built for it.
   * Otherwise the chain from getInterceptors is attached to the fresh join point, so every call
   * builds a new join point and a new list.
   */
  public EJBJoinPoint createJoinPoint(MethodState methodState) {
    AbstractEJBJoinPointImpl joinPoint = getJoinPoint(methodState);
    if (joinPoint != null)
      joinPoint.setInterceptors(getInterceptors(methodState));
    return joinPoint;
  }

  /**
   * Dispatches on the home/bean side alone; each helper then applies its own order of special
   * cases before its default.
   */
  private AbstractEJBJoinPointImpl getJoinPoint(MethodState methodState) {
    if (methodState.isHome())
      return getHomeJoinPoint(methodState);
    else
      return getBeanJoinPoint(methodState);
  }

  /**
   * The checks run in order and the first match wins. A stateless create gets its own join point,
   * and any stateful home method gets a plain EJBJoinPointImpl before the null-method check below
   * is reached. A TopLink CMP finder is picked by the interface method's exact return type:
   * java.util.Collection gives the collection finder, java.util.Enumeration the enumeration
   * finder, and any other type the single-object finder. A WRAPPER_REMOVE of any other bean kind
   * gets TopLinkRemoveJoinPoint.
   */
  private AbstractEJBJoinPointImpl getHomeJoinPoint(MethodState methodState) {
    // special method types
    if (methodState.getBeanDescriptor().isStateless()
        && methodState.getMethodType() == MethodState.EJB_CREATE)
      // old style create without user defined interceptors
      return new StatelessCreateJoinPointImpl();
    else if (methodState.getBeanDescriptor().isStateful())
      return new EJBJoinPointImpl(methodState.getBeanMethod());
    else if (methodState.getBeanDescriptor().isTopLinkCMP()
        && methodState.getMethodType() == MethodState.EJB_FIND) {
      // TopLink finders get a join point by their return type
      if (methodState.getInterfaceMethod().getReturnType() == (collectionClass != null ? collectionClass
          : (collectionClass = classForName("java.util.Collection"))))
        return new ToplinkCollectionFinderJoinPointImpl();
      else if (methodState.getInterfaceMethod().getReturnType() == (enumerationClass != null ? enumerationClass
          : (enumerationClass = classForName("java.util.Enumeration"))))
        return new ToplinkEnumerationFinderJoinPointImpl();
      else
        return new ToplinkSingleFinderJoinPointImpl();
    } else if (methodState.getMethodType() == MethodState.WRAPPER_REMOVE)
      return new TopLinkRemoveJoinPoint();

    // Only the remaining home methods reach this point. Without a bean method to invoke there is
    // nothing to join, so createJoinPoint returns null for them.
    if (methodState.getBeanMethod() == null)
      return null;

    // default
    return new EJBJoinPointImpl(methodState.getBeanMethod());
  }

  /**
   * Stateful business methods get a dedicated join point only when the bean's package
   * compatibility is at least EJB_3_0. An older stateful bean falls through to the generic cases
   * below.
   */
  private AbstractEJBJoinPointImpl getBeanJoinPoint(MethodState methodState) {
    // special method types

    if (methodState.getBeanDescriptor().isStateful()
        && methodState.getMethodType() == MethodState.BUSINESS
        && methodState.getBeanDescriptor().getEJBPackage().getCompatibility() >= EJBPackage.EJB_3_0)
      return new StatefulBusinessJoinPointImpl(methodState.getBeanMethod());
    else if (methodState.getMethodType() == MethodState.WRAPPER_REMOVE)
      return new TopLinkRemoveJoinPoint();

    // The special cases above need no bean method; every case below needs one, so a null bean
    // method ends here with null.
    if (methodState.getBeanMethod() == null)
      return null;

    // A timeout gets the timeout join point only if the bean class implements
    // javax.ejb.TimedObject. Otherwise the method continues to the lifecycle checks and, failing
    // those, the plain default.
    if (methodState.getMethodType() == MethodState.EJB_TIMEOUT
        && (timedObjectClass != null ? timedObjectClass
            : (timedObjectClass = classForName("javax.ejb.TimedObject")))
            .isAssignableFrom(methodState.getBeanDescriptor().getEJBClass()))
      return new EJBTimeoutJoinPoint(methodState);

    // Session lifecycle join points are chosen by whether the bean class implements
    // javax.ejb.SessionBean, not by the descriptor's bean kind. Method types not listed here fall
    // through to the entity check and then to the default.
    if ((sessionBeanClass != null ? sessionBeanClass
        : (sessionBeanClass = classForName("javax.ejb.SessionBean")))
        .isAssignableFrom(methodState.getBeanDescriptor().getEJBClass())) {
      if (methodState.getMethodType() == MethodState.SET_CONTEXT)
        return new SessionLifecycle.SetSessionContextJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_REMOVE)
        return new SessionLifecycle.PreDestroyJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_ACTIVATE)
        return new SessionLifecycle.PostActivateJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_PASSIVATE)
        return new SessionLifecycle.PrePassivateJoinPointImpl();
    }

    // Entity beans additionally map UNSET_CONTEXT, EJB_LOAD and EJB_STORE; any other method type
    // ends at the default join point below.
    if ((entityBeanClass != null ? entityBeanClass
        : (entityBeanClass = classForName("javax.ejb.EntityBean")))
        .isAssignableFrom(methodState.getBeanDescriptor().getEJBClass())) {
      if (methodState.getMethodType() == MethodState.SET_CONTEXT)
        return new EntityLifecycle.SetEntityContextJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.UNSET_CONTEXT)
        return new EntityLifecycle.UnSetEntityContextJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_REMOVE)
        return new EntityLifecycle.PreDestroyJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_ACTIVATE)
        return new EntityLifecycle.PostActivateJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_PASSIVATE)
        return new EntityLifecycle.PrePassivateJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_LOAD)
        return new EntityLifecycle.PostLoadJoinPointImpl();
      else if (methodState.getMethodType() == MethodState.EJB_STORE)
        return new EntityLifecycle.PreStoreJoinPointImpl();
    }

    // default
    return new EJBJoinPointImpl(methodState.getBeanMethod());
  }

  /**
   * Assembles the chain in the order the interceptors are added; the existing "firsts are on top"
   * note applies to the list order. Every addition goes through addInterceptor, so a factory that
   * returns null leaves no gap in the list.
   */
  private List getInterceptors(MethodState methodState) {
    // User-defined interceptors are looked up only for BUSINESS and ON_MESSAGE. Every other method
    // type ignores them even if a descriptor's pattern would match.
    List userDefinedInterceptors = Collections.EMPTY_LIST;
    byte methodType = methodState.getMethodType();
    if (methodType == MethodState.BUSINESS
        || methodType == MethodState.ON_MESSAGE)
      userDefinedInterceptors = getUserInterceptors(methodState
          .getBeanMethod());
    // Twelve is only a capacity hint for the system interceptors. The list still grows if more are
    // added.
    List interceptors = new ArrayList(12 + userDefinedInterceptors.size());

    switch (methodType) {
    // A stateless home create gets only the DMS, JACC and security role checks. A stateful home
    // create gets the full front chain, then StatefulCreateInterceptor and the lifecycle
    // callbacks. Every other create gets only the lifecycle callbacks.
    case MethodState.EJB_CREATE:
      // old style create method without user defined interceptors
      if (methodState.isHome()
          && methodState.getBeanDescriptor().isStateless()) {
        // stateless
        addInterceptor(
            DMSInterceptor.getInstance(methodState, false),
            interceptors);
        addInterceptor(JACCInterceptor.getInstance(), interceptors);
        addInterceptor(
            SecurityRoleInterceptor.getInstance(methodState),
            interceptors);
      } else if (methodState.isHome()
          && methodState.getBeanDescriptor().isStateful()) {
        // stateful
        addInterceptor(
            RunningStateInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addInterceptor(
            DMSInterceptor.getInstance(methodState, false),
            interceptors);
        addInterceptor(
            ExcludeInterceptor.getInstance(methodState),
            interceptors);
        addInterceptor(JACCInterceptor.getInstance(), interceptors);
        addInterceptor(
            SecurityRoleInterceptor.getInstance(methodState),
            interceptors);
        addInterceptor(
            RunAsInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);

        // The stateful create uses TxSupportsInterceptor directly instead of
        // addTransactionInterceptor, so the attribute declared for the create method is not
        // consulted here.
        addInterceptor(TxSupportsInterceptor.getInstance(),
            interceptors);
        addInterceptor(
            JAASInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addInterceptor(StatefulCreateInterceptor.getInstance(),
            interceptors);
        // Lifecycle callbacks are appended after StatefulCreateInterceptor, so they sit at the end
        // of the stateful create chain.
        addLifecycleCallbackInterceptors(methodState, interceptors);
      } else
        addLifecycleCallbackInterceptors(methodState, interceptors);
      break;
    // The TopLink remove chain runs running-state, DMS, exclude, JACC, security role, run-as, the
    // declared transaction attribute and JAAS, with no closing interceptors.
    case MethodState.WRAPPER_REMOVE:
      // TopLink remove
      addInterceptor(
          RunningStateInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);
      addInterceptor(DMSInterceptor.getInstance(methodState, false),
          interceptors);
      addInterceptor(ExcludeInterceptor.getInstance(methodState),
          interceptors);
      addInterceptor(JACCInterceptor.getInstance(), interceptors);
      addInterceptor(
          SecurityRoleInterceptor.getInstance(methodState),
          interceptors);
      addInterceptor(
          RunAsInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);

      // The transaction interceptor follows the security and run-as steps, so those run in the
      // list before any transaction handling is added.
      addTransactionInterceptor(methodState, interceptors);
      addInterceptor(
          JAASInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);
      break;
    // It has the same front as the TopLink remove, then the TopLink create step, the context
    // action and a second DMS entry.
    case MethodState.TOPLINK_CREATE:
      addInterceptor(
          RunningStateInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);
      addInterceptor(DMSInterceptor.getInstance(methodState, false),
          interceptors);
      addInterceptor(ExcludeInterceptor.getInstance(methodState),
          interceptors);
      addInterceptor(JACCInterceptor.getInstance(), interceptors);
      addInterceptor(
          SecurityRoleInterceptor.getInstance(methodState),
          interceptors);
      addInterceptor(
          RunAsInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);

      addTransactionInterceptor(methodState, interceptors);
      addInterceptor(
          JAASInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);
      addInterceptor(TopLinkCreateInterceptor.getInstance(),
          interceptors);
      addInterceptor(SetContextActionInterceptor.getInstance(),
          interceptors);
      // DMSInterceptor is requested twice in this chain, with false near the front and true near
      // the end; each non-null result is kept as a separate entry.
      addInterceptor(
          DMSInterceptor.getInstance(methodState, true),
          interceptors);
      break;
    // Only TopLink CMP home methods get the running-state, security, run-as and transaction steps
    // plus TopLinkBusinessMethodInterceptor. Every other bean's home method gets only JAAS, the
    // context action and the closing DMS entry.
    case MethodState.EJB_HOME:
      if (methodState.getBeanDescriptor().isTopLinkCMP()) {
        addInterceptor(
            RunningStateInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addInterceptor(
            DMSInterceptor.getInstance(methodState, false),
            interceptors);
        addInterceptor(
            ExcludeInterceptor.getInstance(methodState),
            interceptors);
        addInterceptor(JACCInterceptor.getInstance(), interceptors);
        addInterceptor(
            SecurityRoleInterceptor.getInstance(methodState),
            interceptors);
        addInterceptor(
            RunAsInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        // The declared attribute is looked up with the home flag from the MethodState, because
        // addTransactionInterceptor passes isHome() and isLocal() to the descriptor.
        addTransactionInterceptor(methodState, interceptors);

        // add the default interceptor
        addInterceptor(TopLinkBusinessMethodInterceptor.getInstance(),
            interceptors);
        addInterceptor(
            JAASInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addInterceptor(SetContextActionInterceptor.getInstance(),
            interceptors);
        addInterceptor(
            DMSInterceptor.getInstance(methodState, true),
            interceptors);
      } else {
        addInterceptor(
            JAASInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addInterceptor(SetContextActionInterceptor.getInstance(),
            interceptors);
        addInterceptor(
            DMSInterceptor.getInstance(methodState, true),
            interceptors);
      }
      break;
    // TopLink finders skip run-as and JAAS and end at the context action, with no closing DMS
    // entry. Finders of other beans get the short JAAS, context and DMS chain.
    case MethodState.EJB_FIND:
      if (methodState.getBeanDescriptor().isTopLinkCMP()) {
        addInterceptor(
            RunningStateInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addInterceptor(
            DMSInterceptor.getInstance(methodState, false),
            interceptors);
        addInterceptor(
            ExcludeInterceptor.getInstance(methodState),
            interceptors);
        addInterceptor(JACCInterceptor.getInstance(), interceptors);
        addInterceptor(
            SecurityRoleInterceptor.getInstance(methodState),
            interceptors);
        addTransactionInterceptor(methodState, interceptors);
        addInterceptor(SetContextActionInterceptor.getInstance(),
            interceptors);
      } else {
        addInterceptor(
            JAASInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addInterceptor(SetContextActionInterceptor.getInstance(),
            interceptors);
        addInterceptor(
            DMSInterceptor.getInstance(methodState, true),
            interceptors);
      }
      break;
    // Running-state is checked only for entity beans. The transaction step comes from
    // addTimeoutTransactionInterceptor, which maps every attribute other than REQUIRES_NEW to
    // not-supported.
    case MethodState.EJB_TIMEOUT:
      if (methodState.getBeanDescriptor().isEntity())
        addInterceptor(
            RunningStateInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
      addInterceptor(RunAsInterceptor.getInstance(methodState
          .getBeanDescriptor()), interceptors);
      addTimeoutTransactionInterceptor(methodState, interceptors);
      
      // TopLink CMP beans take the TopLink business step, other entity beans the timeout-method
      // step, and session or message beans neither.
      if (methodState.getBeanDescriptor().isTopLinkCMP())
        addInterceptor(TopLinkBusinessMethodInterceptor.getInstance(),
            interceptors);
      else if (methodState.getBeanDescriptor().isEntity())
        addInterceptor(OrionTimeoutMethodInterceptor.getInstance(),
            interceptors);
      
      addInterceptor(SetContextActionInterceptor.getInstance(),
          interceptors);
      addInterceptor(
          DMSInterceptor.getInstance(methodState, true),
          interceptors);
      break;
    // Session beans and TopLink CMP beans get the security and transaction front chain. Any other
    // bean kind reaching here, such as a non-TopLink entity, gets only JAAS, the closing DMS entry
    // and the user interceptors.
    case MethodState.BUSINESS:
      if (methodState.getBeanDescriptor().isSession() || methodState
              .getBeanDescriptor().isTopLinkCMP()) {
        
        // Running-state is therefore added only for TopLink CMP beans; session business methods
        // skip it.
        if (!methodState.getBeanDescriptor().isSession()) {
          addInterceptor(RunningStateInterceptor.getInstance(methodState.getBeanDescriptor()), interceptors);
        }

        addInterceptor(
            DMSInterceptor.getInstance(methodState, false),
            interceptors);
        addInterceptor(
            ExcludeInterceptor.getInstance(methodState),
            interceptors);
        addInterceptor(JACCInterceptor.getInstance(), interceptors);
        addInterceptor(
            SecurityRoleInterceptor.getInstance(methodState),
            interceptors);
        addInterceptor(
            RunAsInterceptor.getInstance(methodState
                .getBeanDescriptor()), interceptors);
        addTransactionInterceptor(methodState, interceptors);
        // Only TopLink CMP beans get the TopLink business step, placed after the transaction
        // interceptor.
        if (methodState.getBeanDescriptor().isTopLinkCMP())
          addInterceptor(TopLinkBusinessMethodInterceptor
              .getInstance(), interceptors);
      }
      // JAAS is added for every business method, whatever the bean kind.
      addInterceptor(
          JAASInterceptor.getInstance(methodState.getBeanDescriptor()),
          interceptors);
      
      addInterceptor(
          DMSInterceptor.getInstance(methodState, true),
          interceptors);
      // User interceptors always come last, after every system interceptor. The list was fetched
      // before the switch and may be the shared empty list.
      interceptors.addAll(userDefinedInterceptors);
      break;
    // Message methods get run-as, the context action, DMS and then the user interceptors, with no
    // security or transaction steps here.
    case MethodState.ON_MESSAGE:
      addInterceptor(
          RunAsInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);
      addInterceptor(SetContextActionInterceptor.getInstance(),
          interceptors);
      addInterceptor(
          DMSInterceptor.getInstance(methodState, true),
          interceptors);
      interceptors.addAll(userDefinedInterceptors);
      break;
    // Every method type without a case of its own, such as lifecycle methods, gets only the
    // lifecycle callback chain.
    default:
      addLifecycleCallbackInterceptors(methodState, interceptors);
      break;
    }

    return interceptors;
  }

  /**
   * Adds at most one transaction interceptor. Bean-managed beans always get
   * TxBeanManagedInterceptor. Container-managed beans get the interceptor matching the attribute
   * declared for the interface method.
   */
  private void addTransactionInterceptor(MethodState methodState,
      List interceptors) {
    BeanDescriptor descriptor = methodState.getBeanDescriptor();
    if (descriptor.getTransactionType() == BeanDescriptor.TRANSACTION_CONTAINER) {

      // The attribute is resolved per interface method and per home/local view. A value matching
      // none of the six cases adds no transaction interceptor at all, since the switch has no
      // default.
      int txAttribute = descriptor.getTransactionType(methodState
          .getInterfaceMethod(), methodState.isHome(), methodState
          .isLocal());
      switch (txAttribute) {
      case ApplicationServerTransaction.TX_REQUIRED:
        addInterceptor(TxRequiredInterceptor.getInstance(),
            interceptors);
        break;
      case ApplicationServerTransaction.TX_NOT_SUPPORTED:
        addInterceptor(
            TxNotSupportedInterceptor.getInstance(), interceptors);
        break;
      case ApplicationServerTransaction.TX_MANDATORY:
        addInterceptor(TxMandatoryInterceptor.getInstance(),
            interceptors);
        break;
      case ApplicationServerTransaction.TX_SUPPORTS:
        addInterceptor(TxSupportsInterceptor.getInstance(),
            interceptors);
        break;
      case ApplicationServerTransaction.TX_NEVER:
        addInterceptor(TxNeverInterceptor.getInstance(),
            interceptors);
        break;
      case ApplicationServerTransaction.TX_REQUIRES_NEW:
        addInterceptor(
            TxRequiresNewInterceptor.getInstance(), interceptors);
        break;
      }

    } else
      addInterceptor(TxBeanManagedInterceptor.getInstance(),
          interceptors);
  }
  
  /**
   * Timeouts resolve the attribute from the bean method, not the interface method. Only
   * TX_REQUIRES_NEW maps to the timeout-specific interceptor; every other value, TX_REQUIRED
   * included, yields TxNotSupportedInterceptor.
   */
  private void addTimeoutTransactionInterceptor(MethodState methodState,
      List interceptors) {
    BeanDescriptor descriptor = methodState.getBeanDescriptor();
    if (descriptor.getTransactionType() == BeanDescriptor.TRANSACTION_CONTAINER) {

      int txAttribute = descriptor.getTransactionType(methodState
          .getBeanMethod(), methodState.isHome(), methodState
          .isLocal());
      if (txAttribute == ApplicationServerTransaction.TX_REQUIRES_NEW)
        addInterceptor(TxTimeoutRequiresNewInterceptor.getInstance(),
            interceptors);
      else
        addInterceptor(
            TxNotSupportedInterceptor.getInstance(), interceptors);
    } else
      addInterceptor(TxBeanManagedInterceptor.getInstance(),
          interceptors);
  }

  /**
   * The context action is added first and the closing DMS entry last. For entity beans, JAAS goes
   * in between, except for the set and unset context calls.
   */
  private void addLifecycleCallbackInterceptors(MethodState methodState,
      List interceptors) {
    // firsts are on top
    addInterceptor(SetContextActionInterceptor.getInstance(),
        interceptors);
    if (methodState.getBeanDescriptor().isEntity()
        &&
    // these method are invoked outside the tx
        methodState.getMethodType() != MethodState.SET_CONTEXT
        && methodState.getMethodType() != MethodState.UNSET_CONTEXT)
      addInterceptor(
          JAASInterceptor.getInstance(methodState
              .getBeanDescriptor()), interceptors);
    addInterceptor(DMSInterceptor.getInstance(methodState, true),
        interceptors);
  }

  /**
   * The getInstance factories may return null, for example when a check does not apply to the
   * bean. Skipping null here keeps every chain free of empty slots.
   */
  private void addInterceptor(Interceptor interceptor, List interceptors) {
    if (interceptor != null)
      interceptors.add(interceptor);
  }

  // user defined interceptors keyed by method descriptor
  private Map userInterceptors;

  /**
   * The bean-wide interceptor is built once, and that single instance is appended to the end of
   * every non-empty per-method list. A pattern with an empty descriptor list is stored as an empty
   * list and does not get the bean-wide interceptor.
   */
  private void initializeUserInterceptors(BeanDescriptor descriptor)
      throws InstantiationException {
    Interceptor globalBeanInterceptor = null;

    // first create the bean interceptor
    if (descriptor.getBeanInterceptor() != null)
      globalBeanInterceptor = buildInterceptor(descriptor, descriptor
          .getBeanInterceptor());

    // Each entry maps a key, later read as a MethodDescriptor, to a list of InterceptorDescriptor.
    // The built list keeps the descriptors' order.
    for (Iterator iterator = descriptor.getInterceptorDescriptors()
        .entrySet().iterator(); iterator.hasNext();) {
      Map.Entry entry = (Map.Entry) iterator.next();

      List interceptors = new ArrayList(((List) entry.getValue()).size());
      for (Iterator iter = ((List) entry.getValue()).iterator(); iter
          .hasNext();) {
        InterceptorDescriptor interceptorDescriptor = (InterceptorDescriptor) iter
            .next();
        interceptors.add(buildInterceptor(descriptor,
            interceptorDescriptor));
      }
      if (globalBeanInterceptor != null && !interceptors.isEmpty())
        // add the global bean interceptor
        interceptors.add(globalBeanInterceptor);

      // The map is created lazily through the accessor, so a bean with no interceptor descriptors
      // leaves userInterceptors null.
      getUserInterceptors().put(entry.getKey(), interceptors);
    }
  }

  /**
   * Without a class name the callback method is looked up on the bean class, and the instance
   * passed to MethodBasedInterceptor stays null. With a class name, the class is loaded and
   * instantiated once here.
   */
  private Interceptor buildInterceptor(BeanDescriptor descriptor,
      InterceptorDescriptor interceptorDescriptor)
      throws InstantiationException {
    Interceptor interceptor = null;
    Class interceptorClass = descriptor.getEJBClass();
    Object interceptorInstance = null;

    if (interceptorDescriptor.hasClassName()) {
      // the interceptor class is not the bean class itself
      try {
        // The class is loaded through the package's EJB class loader, so an interceptor class only
        // visible to that loader is still found.
        interceptorClass = descriptor.getPackage().getEJBClassLoader()
            .loadClass(interceptorDescriptor.getClassName());
      } catch (ClassNotFoundException _ex) {
        throw new InvalidEJBAssemblyException(
            new StringBuffer("The interceptor class ").append(
                interceptorDescriptor.getClassName()).append(
                " defined for the bean ").append(descriptor.getName())
                .append(" could not be found.").toString(), null);
      }

      // try to instantiate the interceptor
      try {
        // Class.newInstance needs an accessible no-argument constructor. Any exception from it is
        // wrapped, with the original kept as the cause.
        interceptorInstance = interceptorClass.newInstance();
      } catch (Exception _ex) {
        throw (InstantiationException) new InvalidEJBAssemblyException(
            new StringBuffer("The interceptor ").append(
                interceptorDescriptor.getClassName()).append(
                " defined for the bean ").append(descriptor.getName())
                .append(" could not be instantiated.").toString(), null)
            .initCause(_ex);
      }
    }

    Method method = null;
    // try to access the interceptor lifecycle callback
    try {
      // getMethod finds only public methods, inherited ones included, whose single parameter is
      // exactly javax.ejb.InvocationContext. A method with any other signature ends in the
      // exception below.
      method = interceptorClass.getMethod(interceptorDescriptor
          .getMethodName(), (invocationContextClass != null ? invocationContextClass
          : (invocationContextClass = classForName("javax.ejb.InvocationContext"))));
    } catch (NoSuchMethodException _ex) {
      throw new InvalidEJBAssemblyException(new StringBuffer("The method ")
          .append(interceptorDescriptor.getMethodName()).append(
              " on the interceptor class ").append(
              interceptorDescriptor.getClassName()).append(
              " does not exist for the bean ").append(
              descriptor.getName()).append(
              " or it does not have the expected argument type: javax.ejb.InvocationContxt")
          .toString(), null);
    }

    interceptor = new MethodBasedInterceptor(interceptorInstance, method);
    return interceptor;
  }

  /**
   * Lazily creates the map on first write; reads go through the field directly so they never
   * create it.
   */
  private Map getUserInterceptors() {
    if (userInterceptors == null)
      userInterceptors = new HashMap();

    return userInterceptors;
  }

  /**
   * Picks the list whose key scores highest from implies(null, method, 0). For example, keys
   * scoring 1 and 3 give the second key's list. Only a strictly greater score replaces the current
   * pick, so on a tie the first key met in HashMap order wins.
   */
  private List getUserInterceptors(Method method) {
    List interceptors = Collections.EMPTY_LIST;

    // Starting at zero means a key scoring zero or less never matches, and with no match the
    // shared empty list is returned.
    int highestImpliesValue = 0;
    if (userInterceptors != null) {

      for (Iterator iterator = userInterceptors.entrySet().iterator(); iterator
          .hasNext();) {
        Map.Entry entry = (Map.Entry) iterator.next();

        int impliesValue = ((MethodDescriptor) entry.getKey()).implies(
            null, method, 0);
        if (impliesValue > highestImpliesValue) {
          interceptors = (List) entry.getValue();
          highestImpliesValue = impliesValue;
        }
      }
    }

    return interceptors;
  }

  // lazily resolved classes
  static Class collectionClass;

  /**
   * Compared by identity with a finder's return type, so only a return type of exactly
   * java.util.Enumeration matches.
   */
  static Class enumerationClass;

  /**
   * Tested with isAssignableFrom against the bean class before a timeout join point is chosen.
   */
  static Class timedObjectClass;

  /**
   * Tested with isAssignableFrom against the bean class for the session lifecycle join points.
   */
  static Class sessionBeanClass;

  /**
   * Tested with isAssignableFrom against the bean class for the entity lifecycle join points.
   */
  static Class entityBeanClass;

  /**
   * The single parameter type required of every interceptor callback method.
   */
  static Class invocationContextClass;

  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError with the original as its cause. That
   * lets the lazy lookups sit inside conditional expressions without checked-exception handling.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
