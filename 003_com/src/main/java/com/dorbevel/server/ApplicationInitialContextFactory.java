package com.dorbevel.server;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * The server's default initial context factory: new InitialContext() in server code gives the
 * namespace of the component the thread runs for, or the server's root namespace outside any.
 */
public class ApplicationInitialContextFactory implements InitialContextFactory {
    /**
     * The environment passed in is not used; the thread's container alone picks the context.
     */
    public Context getInitialContext(Hashtable environment) throws NamingException {
        ContextContainer container = ThreadState.getCurrentState().getContextContainer();
        // A thread running for no container gets the root namespace as is.
        if (container == null) return ApplicationServer.getInstance().getRootContext();
        Application application = container.getApplication();
        // the application itself (while it deploys) has no java:comp/env of its own
        return new ApplicationClientContext(application.getContext(), container == application ? null : container.getEnvironmentContext());
    }
}
