package oracle.oc4j.admin.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of each running deployment operation, by operation id, so a client can cancel it
 * while it runs. The states are compared by identity with the constants here.
 */
public final class DeployerStateKeeper {
  /**
   * States are compared with ==, so store only these constants; Integer.valueOf caches small
   * values, so boxing 0 or 1 yields these same objects.
   */
  public static final Integer RUNNING = Integer.valueOf(0);
  public static final Integer CANCEL = Integer.valueOf(1);

  private static final Map states_ = new HashMap();
  private static int lastId_ = 0;

  private DeployerStateKeeper() {
  }

  /**
   * A fresh operation id, registered as running.
   */
  public static synchronized Integer newId() {
    // Ids start at 1; uploads and deployments draw from this one counter.
    Integer id = Integer.valueOf(++lastId_);
    states_.put(id, RUNNING);
    return id;
  }

  public static synchronized Object getState(Integer id) {
    // A null or unknown id yields null, which matches neither constant.
    return id == null ? null : states_.get(id);
  }

  public static synchronized void setState(Integer id, Integer state) {
    // A null id is ignored; an unknown id is added, so a cancel is recorded even for an id not
    // seen before.
    if (id != null)
      states_.put(id, state);
  }

  public static synchronized void cancel(Integer id) {
    setState(id, CANCEL);
  }

  public static synchronized void remove(Integer id) {
    if (id != null)
      states_.remove(id);
  }
}
