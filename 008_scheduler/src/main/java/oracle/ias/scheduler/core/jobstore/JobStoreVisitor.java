package oracle.ias.scheduler.core.jobstore;

/**
 * Iteration interface for <code>JobInfo</code> objects. This callback
 * interface allows visitors to iterate on the set of jobs managed by a 
 * store provider. The actual iteration mechanism is hidden to the caller.
 * <p>
 * To visit a set of objects in a job store, a visitor instantiates a class
 * that implements this interface and passes an instance of that class to
 * <code>JobStoreProvider.jobsAccept</code>.
 * 
 * @see JobStoreProvider#jobsAccept(JobStoreVisitor[])
 */
public interface JobStoreVisitor {
	/**
	 * Visits an object retrieved from a  <code>JobStoreProvider</code>.
	 * 
	 * @param handle the store handle associated with the object.
	 * @param obj an object (<code>oracle.ias.scheduler.core.jobstore.JobInfo</code>).
	 * 
	 * @exception Exception visitor exception.
	 * 
	 * @see oracle.ias.scheduler.core.jobstore.JobStoreProvider
	 */
	public void visit(JobStoreHandle handle, Object obj) throws Exception;
}
