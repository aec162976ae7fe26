package com.dorbevel.server;

import javax.naming.Context;
import javax.naming.NamingException;

/** Something a thread runs on behalf of (application, web module, bean home): its application, loader, java:comp/env and files. */
public interface ContextContainer {
    Application getApplication() throws NamingException;

    ClassLoader getClassLoader();

    /**
     * The java:comp/env context that module URLs are looked up in first, before the application's
     * context.
     */
    Context getEnvironmentContext() throws NamingException;

    /** The files of the container's module or archive (descriptors, resources). */
    Context getAssemblyContext();
}
