package oracle.ias.scheduler.core.jobstore;

/**
 * An open session on a job store, as returned by JobStoreProvider.open and given back to every
 * other provider call and finally to close. Each provider implements it with its own connection
 * and cache state, so a handle is only meaningful to the provider that opened it.
 */
public interface JobStoreHandle
{
}
