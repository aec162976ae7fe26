package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.MethodState;

import oracle.dms.instrument.Noun;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEvent;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.State;
import oracle.dms.instrument.StateIntf;

/**
 * Measures a method with a DMS phase event: the outer one (as the client sees the call) or the
 * inner one (the bean's own method). Only present while DMS is on.
 */
public class DMSInterceptor implements Interceptor
{
  private final MethodState methodState;
  private final boolean inner;

  private DMSInterceptor(MethodState methodState, boolean inner)
  {
    this.methodState = methodState;
    this.inner = inner;
  }

  public static DMSInterceptor getInstance(MethodState methodState, boolean inner)
  {
    // With DMS off no interceptor is built, so callers must accept null and leave it out of the
    // chain.
    return ApplicationServer.DMS_GATE ? new DMSInterceptor(methodState, inner) : null;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    PhaseEventIntf event = inner ? methodState.getBeanPhaseEvent() : methodState.getClientPhaseEvent();
    // stop is given the token start returned, so the pair matches even when proceed throws.
    long token = event.start();
    try {
      return context.proceed();
    } finally {
      event.stop(token);
    }
  }

  /**
   * The phase event of one bean method under the bean's noun: a noun per method (name plus
   * signature, when given) of the given type, holding the named phase.
   */
  public static PhaseEventIntf createDMSBeanMethodPE(NounIntf beanNoun, String signature, String methodName,
                                                     String nounType, String phaseName)
  {
    // With a signature, overloads get separate nouns: "find" and "(int)" give "find(int)". Without
    // one, overloads share a noun.
    NounIntf methodNoun = Noun.create(beanNoun, signature == null ? methodName : methodName + signature, nounType);
    return PhaseEvent.create(methodNoun, phaseName, methodName + " " + phaseName);
  }

  /** A counter of bean instances (pooled, ready...) under the bean's noun. */
  public static StateIntf createCountState(NounIntf beanNoun, String name, String description)
  {
    // Each counter starts at 0.
    return State.create(beanNoun, name, "", description, Integer.valueOf(0));
  }
}
