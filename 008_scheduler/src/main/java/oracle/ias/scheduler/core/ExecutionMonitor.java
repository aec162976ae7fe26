/*
 * Tracks running job executions so they can be cancelled. begin registers an executable under its
 * job ID and correlation ID, end unregisters it and drops jobs with no remaining executions, and
 * cancel asks every registered executable of a job to cancel. All three methods synchronize on the
 * monitor, so the nested maps change consistently.
 */
package oracle.ias.scheduler.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.ias.scheduler.Cancellable;
import oracle.ias.scheduler.Executable;
import oracle.ias.scheduler.core.jobstore.JobID;

public class ExecutionMonitor {

    /**
     * Maps each JobID to a HashMap from correlation ID to JobExecutionInstance. Any inner map
     * reached through end is removed once it empties.
     */
    HashMap m_jobs;

    public ExecutionMonitor() {
        m_jobs = new HashMap();
    }

    /**
     * A second begin with the same jid and cid replaces the earlier instance.
     */
    public synchronized void begin(JobID jid, String cid, Executable executable) {
        JobExecutionInstance instance = new JobExecutionInstance(jid, cid, executable);
        Map instances;
        if ((instances = (Map) m_jobs.get(jid)) == null) {
            instances = new HashMap();
            m_jobs.put(jid, instances);
        }
        instances.put(cid, instance);
    }

    /**
     * An unknown job or correlation ID leaves the maps unchanged.
     */
    public synchronized void end(JobID jid, String cid) {
        JobExecutionInstance instance = null;
        Map instances;
        if ((instances = (Map) m_jobs.get(jid)) != null) {
            instance = (JobExecutionInstance) instances.get(cid);
            instances.remove(cid);
            if (instances.size() == 0)
                m_jobs.remove(jid);
        }
    }

    /**
     * Registered instances stay in the map, so end must still be called for each. Every executable
     * is cast to Cancellable, and anything thrown by cancel is swallowed so the remaining
     * executions are still cancelled.
     */
    public synchronized void cancel(JobID jid) {

        Map instances;
        Iterator i;        

        if ((instances = (Map) m_jobs.get(jid)) != null) {
            for (i = instances.values().iterator(); i.hasNext(); ) {
                JobExecutionInstance einstance = (JobExecutionInstance) i.next();
                Cancellable instance =
                    (Cancellable) einstance.getExecutable();
                try {
                    instance.cancel();
                } catch (Throwable t) {
                    // something has happened to the cancellee
                    // but so be it.
                }
            }
        }
    }

    /**
     * Pairs an executable with the job ID and correlation ID it runs under.
     */
    class JobExecutionInstance {

        JobID m_jid;
        String m_cid;
        Object m_executable;
        
        JobExecutionInstance(JobID jid, String cid, Object executable) {
            m_jid = jid;
            m_cid = cid;
            m_executable = executable;
        }

        JobID getJobID() {
            return m_jid;
        }

        Object getExecutable() {
            return m_executable;
        }

        String getCorrId() {
            return m_cid;
        }
    }
}
