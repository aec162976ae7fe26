package com.dorbevel.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

/**
 * The context class loader of the server's pooled threads: it hands every request on to the class
 * loader of whatever application the thread is running for at that moment (its context
 * container), and to the server's own loader when it runs for none.
 */
public class ApplicationContextClassLoader extends ClassLoader {
    public ApplicationContextClassLoader() {
        // The loader that loaded this class serves as the server's loader, used when the thread
        // runs for no container.
        super(ApplicationContextClassLoader.class.getClassLoader());
    }

    /** The loader of the thread's current container, or the server's loader. */
    protected ClassLoader getCurrentLoader() {
        ContextContainer container = ThreadState.getCurrentState().getContextContainer();
        ClassLoader loader = container == null ? null : container.getClassLoader();
        // A container whose loader is of this class is skipped, because delegating to it would
        // come back here without end.
        return loader == null || loader instanceof ApplicationContextClassLoader ? getParent() : loader;
    }

    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // No loaded-class cache is kept: each call asks the thread's current loader, so one name
        // can give different classes on different threads. This lookup does not initialize the
        // class.
        Class c = Class.forName(name, false, getCurrentLoader());
        if (resolve) resolveClass(c);
        return c;
    }

    public URL getResource(String name) {
        return getCurrentLoader().getResource(name);
    }

    public InputStream getResourceAsStream(String name) {
        return getCurrentLoader().getResourceAsStream(name);
    }

    public Enumeration getResources(String name) throws IOException {
        return getCurrentLoader().getResources(name);
    }

    public String toString() {
        return "ApplicationContextClassLoader[" + getCurrentLoader() + "]";
    }
}
