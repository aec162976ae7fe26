// Stand-in for the reference implementation's EJB JarManagerImpl: keeps which application each class loader serves and which container runs each CMP bean.
package com.sun.enterprise.tools.deployment.backend;

import com.sun.ejb.Container;
import com.sun.enterprise.deployment.Application;
import com.sun.enterprise.deployment.EjbCMPEntityDescriptor;
import java.util.HashMap;
import java.util.Map;

public class JarManagerImpl {
    private final Map applications = new HashMap();
    private final Map containers = new HashMap();

    public synchronized void registerApplication(ClassLoader loader, Application app) { applications.put(loader, app); }

    public synchronized void registerContainer(EjbCMPEntityDescriptor desc, Container c) { containers.put(desc, c); }

    /** The application of the loader or of the nearest parent loader registered. */
    public synchronized Application getApplication(ClassLoader loader) {
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            Application app = (Application) applications.get(l);
            if (app != null) return app;
        }
        throw new IllegalStateException("No application registered for class loader " + loader);
    }

    public synchronized Container getContainer(EjbCMPEntityDescriptor desc) {
        Container c = (Container) containers.get(desc);
        if (c == null) throw new IllegalStateException("No container registered for " + desc.getName());
        return c;
    }
}
