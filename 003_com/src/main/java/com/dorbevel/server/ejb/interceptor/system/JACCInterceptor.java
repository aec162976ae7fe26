/*
 * Before proceeding, asks whether the caller may invoke the method under the installed JACC
 * policy, and throws a local or remote access exception if not. The static authorize methods also
 * accept a SOAP message. isAuthorized sets the policy context ID to the application's name,
 * registers handler data, builds a protection domain from the thread's user and asks
 * Policy.getPolicy().implies, then restores the previous context ID and clears the handler data in
 * a finally block.
 */
package com.dorbevel.server.ejb.interceptor.system;

import com.dorbevel.security.User;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.interceptor.Interceptor;
import com.dorbevel.server.ejb.interceptor.InvocationContext;

import java.rmi.AccessException;
import java.rmi.RemoteException;
import java.security.CodeSource;
import java.security.Permission;
import java.security.Policy;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.AccessLocalException;
import javax.security.jacc.PolicyContext;

import oracle.oc4j.security.acc.JaccWrapper;

/**
 * With JACC on: asks the installed policy, in the application's policy context, whether the
 * caller holds the method's EJBMethodPermission.
 */
public class JACCInterceptor implements Interceptor
{
  private static final JACCInterceptor INSTANCE = new JACCInterceptor();

  public static JACCInterceptor getInstance()
  {
    // The shared instance is returned only while JACC is enabled.
    return JaccWrapper.isJaccEnabled() ? INSTANCE : null;
  }

  public Object invoke(InvocationContext context) throws Exception
  {
    Permission permission = context.getMethodState().getMethodPermission();
    // Local callers get AccessLocalException and remote callers get java.rmi AccessException on
    // refusal.
    if (context.getMethodState().isLocal())
      authorizeLocal(permission, context.getBean(), context.getParameters(), null, context.getCurrentThreadState());
    else
      authorizeRemote(permission, context.getBean(), context.getParameters(), null, context.getCurrentThreadState());
    // Reached only after authorization succeeds, since both authorize methods throw otherwise.
    return context.proceed();
  }

  public static void authorizeLocal(Permission permission, Object bean, Object[] arguments, Object soapMessage, ThreadState thread)
  {
    if (!isAuthorized(permission, bean, arguments, soapMessage, thread))
      throw new AccessLocalException(denied(permission, thread));
  }

  public static void authorizeRemote(Permission permission, Object bean, Object[] arguments, Object soapMessage, ThreadState thread)
      throws RemoteException
  {
    if (!isAuthorized(permission, bean, arguments, soapMessage, thread))
      throw new AccessException(denied(permission, thread));
  }

  private static String denied(Permission permission, ThreadState thread)
  {
    return "Authorization failed: " + thread.getUser() + " does not hold " + permission;
  }

  private static boolean isAuthorized(Permission permission, Object bean, Object[] arguments, Object soapMessage, ThreadState thread)
  {
    // A null thread state falls back to the current thread's state.
    if (thread == null)
      thread = ThreadState.getCurrentState();
    // Saved so the finally block can put back whatever context ID was active before this check.
    String previousContextID = PolicyContext.getContextID();
    ContextContainer container = thread.contextContainer;
    // the bean, its arguments and a web service message are offered to the policy's handlers
    Map handlerData = new HashMap();
    handlerData.put("javax.ejb.EnterpriseBean", bean);
    handlerData.put("javax.ejb.arguments", arguments);
    handlerData.put("javax.xml.soap.SOAPMessage", soapMessage);
    try {
      String applicationName = null;
      // Any failure reading the application name is swallowed; the check then runs under the
      // previous context ID.
      try { if (container != null && container.getApplication() != null) applicationName = container.getApplication().getName(); } catch (Exception e) {}
      if (applicationName != null)
        PolicyContext.setContextID(applicationName);
      PolicyContext.setHandlerData(handlerData);
      User user = thread.getUser();
      // With no user the domain carries no principals, so the policy judges an anonymous caller.
      Principal[] principals = user == null ? new Principal[0] : new Principal[] { user };
      // A code source with no location or certificates, and no permissions or class loader, leaves
      // the decision to the policy and the principals.
      ProtectionDomain domain = new ProtectionDomain(new CodeSource(null, (Certificate[]) null), null, null, principals);
      return Policy.getPolicy().implies(domain, permission);
    } finally {
      PolicyContext.setContextID(previousContextID);
      // Handler data is cleared so the bean and arguments do not remain on the thread for later
      // checks.
      PolicyContext.setHandlerData(null);
    }
  }
}
