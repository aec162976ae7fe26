package oracle.oc4j.admin.management.shared;

/**
 * A group of an application's user manager.
 */
public class Group extends SecurityEntity {
  /**
   * Equality comes from SecurityEntity: same class and same name.
   */
  public Group(String name, String description) {
    super(name, description);
  }
}
