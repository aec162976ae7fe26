package oracle.oc4j.admin.management.mbeans;

/**
 * A JSR-77 resource of the server; its name is the resource name.
 */
public interface J2EEResource extends J2EEManagedObject {
  /**
   * The resource's own name, not the object name it is registered under.
   */
  String getName();
}
