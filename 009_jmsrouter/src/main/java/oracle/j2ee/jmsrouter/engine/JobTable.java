package oracle.j2ee.jmsrouter.engine;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maintains a table of JobData by jobname, and also provides
 * a way for the JrDispatcher to get the next ready job in
 * round-robin order.
 */
public class JobTable implements StatsRefresh
{
  /**
   * Map from job name to JobData; m_joblist is a snapshot of its values rebuilt by init() after
   * every change.
   */
  private Hashtable m_jobtab;
  /**
   * Round-robin order for getNextReadyJob; must hold exactly m_jobtab.size() entries or the scan
   * indexes past the end.
   */
  private JobData[] m_joblist;
  /**
   * Index of the next job to test; init() resets it to 0, so adding or removing a job restarts the
   * rotation.
   */
  private int       m_jobidx;

  /**
   * Default Constructor
   */
  JobTable()
  {
    m_jobtab = new Hashtable();
    // Builds an empty list so getNextReadyJob on an empty table loops zero times instead of
    // touching a null array.
    init();
  }

  /**
   *  Adds a job to the table.
   */
  protected synchronized void addJob(JobData job)
  {
    m_jobtab.put(job.m_jobName, job);
    // Rebuild the snapshot so the new job joins the rotation; a job with the same name replaces
    // the old one.
    init();
  }

  /**
   *  Removes job from table
   */
  protected synchronized void removeJob(String jobname)
  {
    m_jobtab.remove(jobname);
    // Removing an unknown name leaves the table unchanged but still resets the rotation.
    init();
  }

  /**
   *  Retrieves a JobData object in the table by jobname.
   */
  protected synchronized JobData getJob(String jobname)
  {
    return (JobData)m_jobtab.get(jobname);
  }

  /**
   *  Retrieves an enumeration of all the jobs in the table.
   */
  protected Enumeration getAllJobs()
  {
    // Not synchronized; the enumeration reads the live table and can see later adds and removes.
    return m_jobtab.elements();
  }

  /**
   *  Retrieves the number of jobs in the table.
   */
  protected int size()
  {
    return m_jobtab.size();
  }

  /**
   *  Scans through the table, starting after the last
   *  job visited, to find a job that is ready for
   *  processing or recovery.
   */
  protected synchronized ProcRequest getNextReadyJob()
  {
    ProcRequest retReq = null;
    int   numJobs = m_jobtab.size();

    // Visits each job at most once per call, starting after the last job returned; stops at the
    // first ready job.
    for (int i=0; (i < numJobs) && (retReq == null); i++) {
      // Wraps to 0 after the last slot: with 3 jobs and m_jobidx at 2, job 2 is checked and the
      // next call starts at 0.
      JobData job = m_joblist[m_jobidx++];
      if (m_jobidx == numJobs) {
        m_jobidx = 0;
      }

      // 1 = ready for processing, 2 = ready for recovery
      switch (job.isReadyFor(true)) {
        case 1:
          retReq = new ProcRequest(job, ProcRequest.PROCESS);
          break;
        case 2:
          retReq = new ProcRequest(job, ProcRequest.RECOVER);
          break;
      }
    }

    // Null when no job is ready or the table is empty.
    return retReq;
  }

  /**
   *  Gets the count of jobs with an open dequeue accessor.
   */
  protected synchronized int getOpenDeqAccessorCount()
  {
    int openCount = 0;
    JobData job;
    Enumeration allJobs = m_jobtab.elements();

    while (allJobs.hasMoreElements()) {
      job = (JobData)allJobs.nextElement();
      if (job.isDeqJmsAccessorOpen()) {
        openCount++;
      }
    }

    return openCount;
  }

  /**
   *  Gets the count of jobs with an open enqueue accessor.
   */
  protected synchronized int getOpenEnqAccessorCount()
  {
    int openCount = 0;
    JobData job;
    Enumeration allJobs = m_jobtab.elements();

    while (allJobs.hasMoreElements()) {
      job = (JobData)allJobs.nextElement();
      if (job.isEnqJmsAccessorOpen()) {
        openCount++;
      }
    }

    return openCount;
  }

  /**
   *  Gets the count of ready jobs in the table.
   */
  protected synchronized int getReadyJobCount()
  {
    int workload = 0;
    JobData job;
    Enumeration allJobs = m_jobtab.elements();

    while (allJobs.hasMoreElements()) {
      int ret;
      job = (JobData)allJobs.nextElement();
      // Passes false here, unlike getNextReadyJob, which passes true.
      ret = job.isReadyFor(false);
      if ((ret == 1) ||
          (ret == 2)) {
        workload++;
      }
    }

    return workload;
  }

  /**
   *  Initializes internal array list for selectoin
   *  of ready jobs.
   */
  private void init()
  {
    // Enumeration order of a Hashtable is unspecified, so the rotation order is arbitrary but
    // fixed until the next change.
    m_joblist = new JobData[m_jobtab.size()];
    m_jobidx = 0;
    Enumeration elems = m_jobtab.elements();
    for (int i=0; i < m_jobtab.size(); i++) {
      m_joblist[i] = (JobData)elems.nextElement();
    }
  }

  /**
   *  Removes all jobs from the table
   */
  protected void close()
  {
    // Not synchronized, unlike addJob and removeJob.
    m_jobtab.clear();
    init();
  }
  
  /**
   * gets current job statistics
   */
  public void refresh()
  {
    StatManager statMgr= CtrlTable.getCtrlTable().getStatManager();
    String  jobState;
    long    totalMsgs;
    long    exqMsgs;
    int     retries;
    long    lastErrTime;
    RouterStat stat;

    // Not synchronized; a concurrent init() can swap m_joblist during the loop. Each job must
    // already have stats from createJobStats, or getJobStat returns null and setValue fails.
    for (int i = 0; i < m_jobtab.size(); i++)
    {
      jobState = m_joblist[i].getStatJobState();
      stat = statMgr.getJobStat(StatManager.STAT_JOB_STATE, m_joblist[i].getName());
      ((RouterStrStat)stat).setValue(jobState);
      
      totalMsgs = m_joblist[i].getTotalDestMsgCount();
      stat = statMgr.getJobStat(StatManager.STAT_JOB_TARGETQ_MSGS, m_joblist[i].getName());
      ((RouterLongStat)stat).setValue(totalMsgs);

      exqMsgs = m_joblist[i].getTotalExMsgCount();
      stat = statMgr.getJobStat(StatManager.STAT_JOB_EXQ_MSGS, m_joblist[i].getName());
      ((RouterLongStat)stat).setValue(exqMsgs);

      retries = m_joblist[i].getRetries();
      stat = statMgr.getJobStat(StatManager.STAT_JOB_RETRIES, m_joblist[i].getName());
      ((RouterIntStat)stat).setValue(retries);

      lastErrTime = m_joblist[i].getLastErrorTime();
      stat = statMgr.getJobStat(StatManager.STAT_JOB_LAST_ERROR_TIME, m_joblist[i].getName());
      ((RouterDateStat)stat).setValue(lastErrTime);
    }
  }
}
