package oracle.oc4j.admin.management.mbeans.proxies;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * What a client reaching the JTAResource MBean through a typed proxy sees of it besides its own
 * operations: the managed object attributes.
 */
public interface JTAResourceMBeanProxy extends J2EEManagedObject {
}
