package oracle.ias.scheduler;

import java.io.Serializable;

/**
 * A serializable reference to the scheduler, from which its interface can be obtained again.
 */
public interface SchedulerHandle extends Serializable
{
    /** The scheduler this handle refers to. */
    Scheduler getScheduler();
}
