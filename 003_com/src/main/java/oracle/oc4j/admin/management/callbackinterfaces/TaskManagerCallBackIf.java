package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for the server's task manager: how often it runs its tasks, and which
 * tasks it has.
 */
public interface TaskManagerCallBackIf {
    /**
     * Read and changed through setgranularity; both use the same unit.
     */
    public long getgranularity();

    public void setgranularity(long granularity);

    public long getnumberOfTasks();

    public String[] gettaskNames();
}
