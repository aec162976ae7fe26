package oracle.ias.scheduler;

/**
 * The interface a job class implements: the scheduler creates an instance (public no-argument
 * constructor) for each execution and calls execute.
 */
public interface Executable
{
    /**
     * Runs the job.
     *
     * @param context the job, its notification and loggers
     * @throws JobExecutionException the job failed (it may be retried)
     * @throws JobCancellationException the job stopped because it was cancelled
     */
    void execute( JobContext context ) throws JobExecutionException, JobCancellationException;
}
