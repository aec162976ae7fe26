package oracle.ias.scheduler.core.jobstore;

import java.util.Collection;
import java.util.logging.Level;

import oracle.ias.scheduler.BlackoutException;
import oracle.ias.scheduler.JobNotFoundException;
import oracle.ias.scheduler.ListenerNotFoundException;
import oracle.ias.scheduler.WindowNotFoundException;
import oracle.ias.scheduler.core.CompiledTrigger;
import oracle.ias.scheduler.core.Window;

/**
 * The job store provider interface.
 * <p>
 * The job store provider interface is a contract between a persistence model and
 * the Scheduling Service.
 * <p>
 * Note that the <code>oracle.ias.scheduler.core.jobstore.JobID</code> provided
 * by a store provider must be serializable, as it is part of the event object
 * dispatch by the Scheduling Service.
 * 
 * @see oracle.ias.scheduler.core.jobstore.JobID
 */
public interface JobStoreProvider {
	/**
	 * Commit work.
	 */
	public static final int COMMIT_CHANGES = 0x01;

	/**
	 * Rollback work.
	 */
	public static final int ROLLBACK_CHANGES = 0x02;

	/**
	 * Initializes this job store provider. Method invoked once to initialize
	 * this store provider. This is typically invoked at service startup.
	 * <p>
	 * Each store provider defines its own initialization string. Refer to the
	 * provider specific documentation for its content and syntax.
	 * 
	 * @param initStr
	 *            the initialization string. The structure and content of this
	 *            string is defined by each provider. This can be a JDBC URL, a
	 *            file specification, etc.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                provider was already initialized, or when it cannot
	 *                initialize the corresponding store.
	 */
	public void init(String initStr) throws JobStoreProviderException;

	/**
	 * Opens this store provider for job retrieval.
	 * <p>
	 * Called once per access to the store. Detailed behavior depends on the
	 * store and provider type.
	 * 
	 * @return an opaque pointer to be used with other methods of this provider.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                store cannot be open.
	 */
	public JobStoreHandle open() throws JobStoreProviderException;

	/**
	 * Opens this store provider for job retrieval.
	 * <p>
	 * Called once per access to the store. Detailed behavior depends on the
	 * store and provider type.
	 * 
	 * @param openMode
	 *            The store provider open mode (from <code>COMMIT_CHANGES</code>
	 *            or <code>ROLLBACK_CHANGES</code> constants). When set to
	 *            <code>COMMIT_CHANGES</code>, the call to
	 *            <code>close(JobStoreHandle)</code> will try to commit all
	 *            changes to the backing store. When set to
	 *            <code>ROLLBACK_CHANGES</code>, the call to
	 *            <code>close(JobStoreHandle)</code> will not persist any
	 *            changes, even when they succeeded.
	 * 
	 * @return an opaque pointer to be used with other methods of this provider.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                store cannot be open or the open mode is invalid.
	 */
	public JobStoreHandle open(int openMode) throws JobStoreProviderException;

	/**
	 * Closes this store provider.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if an
	 *                error occur while closing the store.
	 * 
	 * @see #open()
	 */
	public void close(JobStoreHandle handle) throws JobStoreProviderException;

	/**
	 * Returns all jobs in the store.
	 * <p>
	 * This method may return in-flight descriptors (<code>scheduled</code> or
	 * <code>running</code>) and completed descriptors (<code>completed</code>
	 * state).
	 * <p>
	 * The structure and content of this collection should be the same as for
	 * <code>getJobs(, int)</code> (see). Furthermore, the <code>JobInfo</code>
	 * instances should provide a <code>JobID</code> that matches the schedule
	 * itself, so the service can manipulate individual instances for
	 * administrative purposes.<br>
	 * It is also recommended that <code>JobInfo</code> instances reflect the
	 * current state of the job in the store. i.e. whether the job description
	 * changed in the store since it was last read by the Service, the data
	 * should appear consistent to the provider's client.
	 * <p>
	 * Jobs which definition includes a trigger should return a
	 * <code>JobInfo</code> object that contains it. The trigger state should
	 * take into account the current scheduling state. Refer to
	 * <code>Trigger</code>) for more details.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * 
	 * @return a collection to <code>JobInfo</code> instances.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                collection cannot be calculated (database connection lost,
	 *                etc.).
	 * 
	 * @see #getJobs(JobStoreHandle, String)
	 * @see #getJobs(JobStoreHandle, int)
	 * @see #getJobs(JobStoreHandle, String, int)
	 */
	public Collection getJobs(JobStoreHandle handle)
			throws JobStoreProviderException;

	/**
	 * Returns all jobs whose description equals <code>description</code>.
	 * <p>
	 * For details of job types returned, refer to
	 * <code>getJobs(JobStoreHandle)</code>.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param description
	 *            the job's description.
	 * 
	 * @return a collection of matching <code>JobInfo</code> instances.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                collection cannot be calculated (database connection lost,
	 *                etc.).
	 * 
	 * @see #getJobs(JobStoreHandle)
	 * @see #getJobs(JobStoreHandle, int)
	 * @see #getJobs(JobStoreHandle, String, int)
	 */
	public Collection getJobs(JobStoreHandle handle, String description)
			throws JobStoreProviderException;

	/**
	 * Returns all jobs which state equals <code>state</code>.
	 * <p>
	 * For details of job types returned, refer to
	 * <code>getJobs(JobStoreHandle)</code>.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param state
	 *            the job's scheduling state.
	 * 
	 * @return a collection of matching <code>JobInfo</code> instances.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                collection cannot be calculated (database connection lost,
	 *                etc.).
	 * 
	 * @see #getJobs(JobStoreHandle)
	 * @see #getJobs(JobStoreHandle, String)
	 * @see #getJobs(JobStoreHandle, String, int)
	 */
	public Collection getJobs(JobStoreHandle handle, int state)
			throws JobStoreProviderException;

	/**
	 * Returns all jobs whose description equals <code>description</code> and state
	 * equals <code>state</code>.
	 * <p>
	 * For details of job types returned, refer to
	 * <code>getJobs(JobStoreHandle)</code>.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param description
	 *            the job's description.
	 * @param state
	 *            the job's scheduling state.
	 * 
	 * @return a collection of matching <code>JobInfo</code> instances.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                collection cannot be calculated (database connection lost,
	 *                etc.).
	 * 
	 * @see #getJobs(JobStoreHandle)
	 * @see #getJobs(JobStoreHandle, String)
	 * @see #getJobs(JobStoreHandle, int)
	 */
	public Collection getJobs(JobStoreHandle handle, String description, int state)
			throws JobStoreProviderException;

	/**
	 * Persists information about a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jinfo
	 *            job information to be persisted.
	 * @param trigger
	 *            associated compiled trigger, or <code>null</code> if the job
	 *            does not have a trigger.
	 * 
	 * @return the job's unique identifier.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public JobID putJob(JobStoreHandle handle, JobInfo jinfo,
			CompiledTrigger trigger) throws JobStoreProviderException;

	/**
	 * Retrieves a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * 
	 * @return the corresponding <code>JobInfo</code> object.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted if the
	 *                store cannot be retrieved (database connection lost, etc.).
	 */
	public JobInfo getJob(JobStoreHandle handle, JobID jid)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Removes a job.
	 * <p>
	 * The job information is expunged from the job store.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void removeJob(JobStoreHandle handle, JobID jid)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Returns the trigger for a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * 
	 * @return the job's trigger, or <code>null</code> if the job does not have
	 *         a trigger.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public CompiledTrigger getJobTriggerForUpdate(JobStoreHandle handle,
			JobID jid) throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Updates the trigger for a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * @param trigger
	 *            trigger to be associated with the job, or <code>null</code> to
	 *            remove it.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void updateJobTrigger(JobStoreHandle handle, JobID jid,
			CompiledTrigger trigger)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Returns the current scheduling state for a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * 
	 * @return the job's scheduling state.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public int getJobStateForUpdate(JobStoreHandle handle, JobID jid)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Updates the scheduling state of a job.
	 * <p>
	 * The Scheduling service calls this method to update the scheduling state
	 * of a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * @param state
	 *            the new scheduling state.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void updateJobState(JobStoreHandle handle, JobID jid, int state)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Returns the current logging level for a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * 
	 * @return the job's logging level.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public Level getJobLogLevelForUpdate(JobStoreHandle handle, JobID jid)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Updates the logging level of a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * @param logLevel
	 *            the new logging level.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void updateJobLogLevel(JobStoreHandle handle, JobID jid,
			Level logLevel) throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Returns the last timeout of a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * 
	 * @return the job's last timeout.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public long getJobLastTimeoutForUpdate(JobStoreHandle handle, JobID jid)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Updates the last timeout of a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * @param lastTimeout
	 *            the last timeout.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void updateJobLastTimeout(JobStoreHandle handle, JobID jid,
			long lastTimeout) throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Persists a window.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param window
	 *            window object.
	 * 
	 * @exception BlackoutException
	 *                BLACKOUT period. An exception is asserted if store
	 *                modification is denied.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void putWindow(JobStoreHandle handle, Window window)
			throws BlackoutException, JobStoreProviderException;

	/**
	 * Removes a window.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param name
	 *            the window's name.
	 * 
	 * @exception WindowNotFoundException
	 *                window not found. An exception is asserted if the name is
	 *                unknown to the store.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void removeWindow(JobStoreHandle handle, String name)
			throws WindowNotFoundException, JobStoreProviderException;
	
	/**
	 * Returns a window from the job store. The concrete implementation must
	 * ensure that the retrieved window instance can be updated while being in 
	 * the current transaction, by calling the {@link #updateWindow} method. 
	 * For example, when the provider is using a JDBC database for persistent
	 * store, the underlying SQL statement must be executed using the
	 * <code>SELECT FOR UPDATE</code> syntax, to prevent concurrent access.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param name
	 *            the window's name, or <code>null</code> for an unnamed period.
	 *            
	 * @return the corresponding <code>Window</code> object.
	 *            
	 * @exception WindowNotFoundException
	 *                window not found. An exception is asserted if the name is
	 *                unknown to the scheduling service, for a named window.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */	
	public Window getWindowForUpdate(JobStoreHandle handle, String name)
			throws WindowNotFoundException, JobStoreProviderException;

	/**
	 * Updates a window to the store.
	 * <p>
	 * Together with the {@link #getWindowForUpdate} method, this method can be 
	 * used to update a window using an implicit transaction.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param window
	 *            window object to be updated.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure or if the window was previously retrieved in a
	 *                different transaction. 
	 *                
	 * @see #getWindowForUpdate(JobStoreHandle, String) 
	 */
	public void updateWindow(JobStoreHandle handle, Window window)
			throws JobStoreProviderException;


	/**
	 * Returns all the window that are persisted in store.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 *            
	 * @return a collection to <code>Window</code> instances.
	 * 
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public Collection getWindows(JobStoreHandle handle)
			throws JobStoreProviderException;

	/**
	 * Adds a job event listener.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * @param listener
	 *            listener's name (class name).
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 */
	public void putEventListener(JobStoreHandle handle, JobID jid,
			String listener) throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Removes a job event listener.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * @param listener
	 *            listener's name (class name).
	 * 
	 * @exception ListenerNotFoundException
	 *                listener not found. An exception is asserted if a listener
	 *                with the specified name is not registered for the referred
	 *                job.
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 * 
	 * @see #getEventListeners(JobStoreHandle, JobID)
	 * @see #putEventListener(JobStoreHandle, JobID, String)
	 */
	public void removeEventListener(JobStoreHandle handle, JobID jid,
			String listener) throws ListenerNotFoundException, JobNotFoundException,
			JobStoreProviderException;

	/**
	 * Returns all event listener names for a job.
	 * 
	 * @param handle
	 *            the store handle, as returned by <code>open</code>.
	 * @param jid
	 *            job unique identifier.
	 * 
	 * @return an array of strings; listener names.
	 * 
	 * @exception JobNotFoundException
	 *                job not found. An exception is asserted of the job
	 *                identifier is unknown of the referenced job is otherwise
	 *                not available.
	 * @exception JobStoreProviderException
	 *                store provider failure. An exception is asserted upon store
	 *                failure.
	 * 
	 * @see #putEventListener(JobStoreHandle, JobID, String)
	 * @see #removeEventListener(JobStoreHandle, JobID, String)
	 */
	public String[] getEventListeners(JobStoreHandle handle, JobID jid)
			throws JobNotFoundException, JobStoreProviderException;

	/**
	 * Repetitively visits jobs using the supplied <code>JobStoreVisitor</code>
	 * objects. The <code>visit</code> method is invoked once per job, per
	 * visitor. Note that this method abstracts the job provider implementation,
	 * as it can use a cursor to walk the underlying database collection, or 
	 * use a shared collection of jobs.
	 * 
	 * @param visitors
	 *            visitors array.
	 * 
	 * @see JobStoreVisitor
	 */
	public void jobsAccept(JobStoreVisitor[] visitors);
}
