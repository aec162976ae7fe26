/*
 * Session context for a stateless bean that holds the bean instance it was created for. It narrows
 * the caller-identity checks and the message-context lookup. The three caller checks throw
 * IllegalStateException while the inherited action code is 6, which their messages tie to
 * ejbCreate; otherwise they defer to the base context.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ThreadState;
import com.oracle.server.Invocation;

import java.security.Identity;
import java.security.Principal;

import javax.ejb.SessionContext;
import javax.xml.rpc.handler.MessageContext;

public class StatelessSessionContext extends AbstractEJBContext implements SessionContext {

    /**
     * Bean instance served through this context; it is set to null after a system exception so the
     * pool discards the context on release.
     */
    public Object object;

    public Principal getCallerPrincipal() {
        if (actionTaken == 6)
            throw new IllegalStateException("Cannot call getCallerPrincipal() from ejbCreate");
        return super.getCallerPrincipal();
    }

    public boolean isCallerInRole(Identity identity) {
        if (actionTaken == 6)
            throw new IllegalStateException("Cannot call isCallerInRole() from ejbCreate");
        return super.isCallerInRole(identity);
    }

    public boolean isCallerInRole(String roleRef) {
        if (actionTaken == 6)
            throw new IllegalStateException("Cannot call isCallerInRole() from ejbCreate");
        return super.isCallerInRole(roleRef);
    }

    /**
     * Returns the message context of the current thread's invocation; with no invocation, or one
     * without a message context, the call fails.
     */
    public MessageContext getMessageContext() {
        Invocation inv = ThreadState.getCurrentState().getCurrentInvocation();
        if (inv != null && inv.messageContext != null)
            return inv.messageContext;
        throw new IllegalStateException("Cannot call getMessageContext() from stateless session bean that does not have an endpoint interface");
    }
}
