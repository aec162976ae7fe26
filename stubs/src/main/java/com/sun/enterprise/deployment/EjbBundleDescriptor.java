// Stand-in for the reference implementation's EjbBundleDescriptor: the CMP entity beans of one EJB jar, by name.
package com.sun.enterprise.deployment;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class EjbBundleDescriptor {
    private final Map ejbs = new LinkedHashMap();

    public void addEjb(EjbCMPEntityDescriptor ejb) { ejbs.put(ejb.getName(), ejb); }

    public Collection getEjbs() { return ejbs.values(); }

    public EjbCMPEntityDescriptor getEjbByName(String name) {
        EjbCMPEntityDescriptor ejb = (EjbCMPEntityDescriptor) ejbs.get(name);
        if (ejb == null) throw new IllegalArgumentException("No CMP entity bean named " + name + " in this bundle");
        return ejb;
    }
}
