package oracle.oc4j.admin.management.mbeans;

/**
 * A managed object whose state can be managed.
 */
public interface J2EEStateManageableObject extends StateManageable, J2EEManagedObject {
}
