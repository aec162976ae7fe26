package oracle.oc4j.util;

/** Runs tasks, typically in threads of a pool. */
public interface TaskLauncher {
    /**
     * The caller should not assume the task has run when this returns.
     */
    void launch(Runnable task);
}
