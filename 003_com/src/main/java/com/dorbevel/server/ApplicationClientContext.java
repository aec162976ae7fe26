package com.dorbevel.server;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;

/**
 * The initial context of code running for a component inside the server (or an application
 * client it hosts): java:comp/env names go to the component's environment, all others to its
 * application's namespace.
 */
public class ApplicationClientContext extends InitialContext {
    private final Context applicationContext;
    private final Context environmentContext;

    public ApplicationClientContext(Context applicationContext, Context environmentContext) throws NamingException {
        // Lazy, so no InitialContextFactory is consulted; the overrides below supply the contexts.
        super(true);
        this.applicationContext = applicationContext;
        this.environmentContext = environmentContext;
    }

    protected Context getDefaultInitCtx() {
        return applicationContext;
    }

    protected Context getURLOrDefaultInitCtx(String name) {
        // Only java:comp/env names go to the environment, and only when there is one. The name is
        // passed on whole, prefix included.
        return environmentContext != null && name.startsWith("java:comp/env") ? environmentContext : applicationContext;
    }

    protected Context getURLOrDefaultInitCtx(Name name) {
        return getURLOrDefaultInitCtx(name.toString());
    }

    /**
     * The environment is the application context's, not one of this context's own.
     */
    public Hashtable getEnvironment() throws NamingException {
        return applicationContext.getEnvironment();
    }

    public String toString() {
        return "ApplicationClientContext[" + applicationContext + ", " + environmentContext + "]";
    }
}
