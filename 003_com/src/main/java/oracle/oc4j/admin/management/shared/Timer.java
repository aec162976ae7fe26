package oracle.oc4j.admin.management.shared;

import java.util.Date;

/**
 * What the management clients see of a container timer.
 */
public interface Timer {
  long getTimerId();

  String getApplicationId();

  int getState();

  Date getNextTimeout();

  Date getLastExecutionTime();

  boolean isCancelled();
}
