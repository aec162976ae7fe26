package oracle.ias.scheduler;

/**
 * Implemented by job classes whose running executions can be cancelled (Scheduler.cancel): the
 * scheduler calls cancel on every running instance, and execute should then end with
 * JobCancellationException.
 */
public interface Cancellable
{
    /**
     * Asks the running execution to stop; its execute should then end with
     * JobCancellationException.
     */
    void cancel();
}
