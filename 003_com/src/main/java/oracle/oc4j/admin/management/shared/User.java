package oracle.oc4j.admin.management.shared;

/**
 * A user of an application's user manager.
 */
public class User extends SecurityEntity {
  /**
   * Equality comes from SecurityEntity: same class and same name.
   */
  public User(String name, String description) {
    super(name, description);
  }
}
