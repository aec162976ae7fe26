package oracle.oc4j.admin.management.mbeans.proxies;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObject;

/**
 * What a client reaching the JMSAdministrator MBean through a typed proxy sees of it besides its own
 * operations: the managed object attributes.
 */
public interface JMSAdministratorMBeanProxy extends J2EEManagedObject {
}
