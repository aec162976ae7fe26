package com.dorbevel.server.ejb;

import java.security.Identity;
import java.security.Principal;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.MessageDrivenContext;

import com.dorbevel.server.ejb.deployment.BeanDescriptor;

/**
 * The context of one message-driven bean instance: the bean, its container (home), and whether
 * the instance must be thrown away when released. A message-driven bean has no home interfaces
 * and no client, so asking for a home or for the caller's roles is an illegal state.
 */
public class MessageDrivenContextImpl extends AbstractEJBContext implements MessageDrivenContext {
    private final MessageDrivenHome home;
    private Object bean;
    private boolean toBeDiscarded;

    public MessageDrivenContextImpl(MessageDrivenHome home) { this.home = home; }

    public MessageDrivenHome getMessageDrivenHome() { return home; }

    public BeanDescriptor getBeanDescriptor() { return home.descriptor; }

    public Object getBean() { return bean; }

    public void setBean(Object bean) { this.bean = bean; }

    public boolean isToBeDiscarded() { return toBeDiscarded; }

    /**
     * Set when the instance must not be reused, for example after a system exception in
     * afterInvocation.
     */
    public void setToBeDiscarded(boolean discard) { toBeDiscarded = discard; }

    /**
     * Always throws, because a message-driven bean has neither a remote nor a local home.
     */
    public EJBHome getEJBHome() {
        throw new IllegalStateException("A message-driven bean has no home");
    }

    public EJBLocalHome getEJBLocalHome() {
        throw new IllegalStateException("A message-driven bean has no local home");
    }

    /**
     * Both isCallerInRole overloads throw in every state, because a message has no caller whose
     * roles could be checked.
     */
    public boolean isCallerInRole(Identity identity) {
        throw new IllegalStateException("isCallerInRole() is not allowed in a message-driven bean");
    }

    public boolean isCallerInRole(String roleName) {
        throw new IllegalStateException("isCallerInRole() is not allowed in a message-driven bean");
    }

    public Principal getCallerPrincipal() {
        // Only this one state is refused here, and every other state defers to AbstractEJBContext.
        if (actionTaken == 4) throw new IllegalStateException("Cannot call getCallerPrincipal() from setMessageDrivenContext");
        return super.getCallerPrincipal();
    }
}
