package oracle.oc4j.admin.internal;

import java.util.Map;

/**
 * A deployment operation: runs once and returns the values it produced for the client.
 */
public interface DeployerIF {
  /**
   * The flag is true for redeploy calls and false for deploy calls.
   */
  Map execute(boolean isReDeploy) throws DeployerException;
}
