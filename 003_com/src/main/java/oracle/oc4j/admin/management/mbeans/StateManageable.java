package oracle.oc4j.admin.management.mbeans;

import oracle.oc4j.admin.management.shared.StateManageableConstant;

/**
 * JSR-77 state management: the operations of a start/stop-able object.
 */
public interface StateManageable extends StateManageableConstant {
  void start();

  /**
   * Per JSR-77, startRecursive also starts the objects this one contains.
   */
  void startRecursive();

  void stop();

  long getstartTime();

  int getstate();
}
