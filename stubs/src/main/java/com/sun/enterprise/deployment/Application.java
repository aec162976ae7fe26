// Stand-in for the reference implementation's deployment Application: the EJB bundles of one application, with their CMP beans found by bean class name.
package com.sun.enterprise.deployment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Application {
    private final List bundles = new ArrayList();

    public synchronized void addEjbBundleDescriptor(EjbBundleDescriptor b) { bundles.add(b); }

    public synchronized EjbCMPEntityDescriptor getCMPDescriptorFor(String ejbClassName) {
        for (Iterator b = bundles.iterator(); b.hasNext();)
            for (Iterator it = ((EjbBundleDescriptor) b.next()).getEjbs().iterator(); it.hasNext();) {
                EjbCMPEntityDescriptor d = (EjbCMPEntityDescriptor) it.next();
                if (ejbClassName.equals(d.getEjbClassName())) return d;
            }
        throw new IllegalArgumentException("No CMP entity bean with class " + ejbClassName);
    }
}
