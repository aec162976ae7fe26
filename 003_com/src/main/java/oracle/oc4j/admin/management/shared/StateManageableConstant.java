package oracle.oc4j.admin.management.shared;

/**
 * The JSR-77 state codes of a state-manageable object.
 */
public interface StateManageableConstant {
  int STARTING = 0;
  int RUNNING = 1;
  int STOPPING = 2;
  int STOPPED = 3;
  int FAILED = 4;

  /**
   * Each code equals its index in this array.
   */
  int[] VALID_STATES = {STARTING, RUNNING, STOPPING, STOPPED, FAILED};
}
