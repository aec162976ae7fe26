// Stand-in for the reference implementation's EjbCMPEntityDescriptor: a CMP entity bean of an EJB bundle with its persistence descriptor.
package com.sun.enterprise.deployment;

public class EjbCMPEntityDescriptor {
    private final String name;
    private final String ejbClassName;
    private final EjbBundleDescriptor bundle;
    private final PersistenceDescriptor persistence = new PersistenceDescriptor(this);

    public EjbCMPEntityDescriptor(String name, String ejbClassName, EjbBundleDescriptor bundle) {
        this.name = name;
        this.ejbClassName = ejbClassName;
        this.bundle = bundle;
    }

    public String getName() { return name; }

    public String getEjbClassName() { return ejbClassName; }

    public EjbBundleDescriptor getEjbBundleDescriptor() { return bundle; }

    public PersistenceDescriptor getPersistenceDescriptor() { return persistence; }
}
