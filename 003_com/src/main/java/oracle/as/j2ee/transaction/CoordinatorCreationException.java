package oracle.as.j2ee.transaction;

/**
 * The commit coordinator of a configuration could not be created.
 */
public class CoordinatorCreationException extends Exception {
  /**
   * Checked, so every caller that creates a coordinator has to handle it.
   */
  public CoordinatorCreationException(String message) {
    super(message);
  }
}
