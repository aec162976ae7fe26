package oracle.oc4j.admin.management.mbeans.proxies;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * What a client reaching the SecurityProviderManager MBean through a typed proxy sees of it besides its own
 * operations: the managed object attributes.
 */
public interface SecurityProviderManagerMBeanProxy extends J2EEManagedObject {
}
