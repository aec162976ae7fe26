package oracle.j2ee.util;

import java.security.PrivilegedAction;

/** Privileged action that sets a thread's context class loader; returns the loader it replaced. */
public class SetContextClassLoaderAction implements PrivilegedAction {
    private final Thread m_thread;
    private final ClassLoader m_loader;

    public SetContextClassLoaderAction(Thread thread, ClassLoader loader) {
        m_thread = thread;
        m_loader = loader;
    }

    public Object run() {
        // Read before it is replaced, so the caller can put the returned loader back, typically in
        // a finally, once its work is done.
        ClassLoader old = m_thread.getContextClassLoader();
        m_thread.setContextClassLoader(m_loader);
        return old;
    }
}
