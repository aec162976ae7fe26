/*
 * Extends the concurrent library's PooledExecutor so that each worker thread records the task it
 * is running. interruptAll uses that record to ask running ReleasableResource tasks to release
 * their resources before the threads are interrupted. addThread puts MyWorker instances into the
 * inherited threads_ map, keyed by worker with the thread as value. The synchronized reporting
 * methods walk that map to list thread names and the users and applications found in
 * ApplicationServerThread states.
 */
package com.dorbevel.util;

import EDU.oswego.cs.dl.util.concurrent.Channel;
import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ThreadState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.NamingException;

import oracle.oc4j.admin.management.shared.UserInfo;

public class ReleasableResourcePooledExecutor extends PooledExecutor
{
    public ReleasableResourcePooledExecutor() {  super(); }

    public ReleasableResourcePooledExecutor(int maxPoolSize) {  super(maxPoolSize); }

    public ReleasableResourcePooledExecutor(Channel channel) {  super(channel); }

    public ReleasableResourcePooledExecutor(Channel channel, int maxPoolSize) {  super(channel, maxPoolSize); }


    /**
     * Calls releaseResource on each worker's current task that is a ReleasableResource. The
     * inherited interruptAll runs in the finally block, so threads are still interrupted if a
     * releaseResource call throws.
     */
    public synchronized void interruptAll() {
       try
       {
        for (Iterator it = threads_.keySet().iterator(); it.hasNext(); )
        {
            MyWorker worker = (MyWorker) it.next();
            Runnable currentTask = worker.getCurrentTask();
            if(currentTask instanceof ReleasableResource) {
                ReleasableResource runnable = (ReleasableResource) currentTask;
                runnable.releaseResource();
            }
        }
       } finally {
        super.interruptAll();
       }
    }

    /**
     * Builds one element per map entry, in iteration order. The array is sized from the same map
     * under the same lock, so its length matches the number of entries.
     */
    public synchronized String[] getExecutingThreadNames()
    {
        String th[] = new String[threads_.size()];
        int i = 0;
        for(Iterator it = threads_.entrySet().iterator(); it.hasNext(); )
        {
            th[i++] = it.next().toString();
        }
        return th;
    }


    /**
     * Adds one UserInfo for each ApplicationServerThread whose state has a user and whose context
     * container yields an application name. A NamingException only drops that thread.
     */
    public synchronized Set getConnectedUsers()  {
        Set users = new HashSet();
        int i = 0;
        for(Iterator it = threads_.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry t = (Map.Entry)it.next();
            Object thr = t.getValue();
            if (thr != null && thr instanceof ApplicationServerThread) {
                ThreadState ts = ((ApplicationServerThread)thr).state;
                if ( ts != null && ts.getUser() != null) {
                    String userName = ts.getUser().getName();
                    String appName = null;
                    try {
                       if (ts.getContextContainer() != null) {
                          if(ts.getContextContainer().getApplication() != null) {
                             appName = ts.getContextContainer().getApplication().getName();
                           }
                       }
                    } catch (NamingException ne) {}
                    if(appName != null) {
                        users.add(new UserInfo(userName,appName));
                    }
                }
            }
        }
        return users;
    }

    /**
     * Groups UserInfo values by application name. Unlike getConnectedUsers, a thread without a
     * user is still listed, with a null user name. Any Throwable while reading one thread skips
     * only that thread.
     */
    public synchronized Map getApplicationsInUse()  {
        Map users = new HashMap();
        int i = 0;
        for(Iterator it = threads_.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry t = (Map.Entry)it.next();
            Object thr = t.getValue();
            if (thr != null && thr instanceof ApplicationServerThread) {
                try {
                    ThreadState ts = ((ApplicationServerThread)thr).state;
                    String userName = null;
                    String appName = null;
                    try {
                       if (ts.getContextContainer() != null) {
                          if(ts.getContextContainer().getApplication() != null) {
                             appName = ts.getContextContainer().getApplication().getName();
                           }
                       }
                    } catch (NamingException ne) {}
                    if ( ts != null && ts.getUser() != null)
                        userName = ts.getUser().getName();
                    if(appName != null) {
                        Set s = (Set)users.get(appName);
                        if(s == null)
                           s = new HashSet();
                        s.add(new UserInfo(userName,appName));
                        users.put(appName,s);
                    }
                } catch (Throwable te) {}
            }
        }
        return users;
    }

    /**
     * Makes every pool thread a MyWorker. The thread is registered in threads_ and counted in
     * poolSize_ before it starts, so interruptAll and the reports see it from its first task on.
     */
    protected void addThread(Runnable command)
    {
        Worker worker = new MyWorker(command);
        Thread thread = getThreadFactory().newThread(worker);
        threads_.put(worker, thread);
        ++poolSize_;
        thread.start();
    }

    /**
     * Whether a worker whose getTask gave up stays: only while the pool is not shut down and not
     * above its minimum size (the executor library has no keepWorkerAlive of its own).
     */
    private synchronized boolean myKeepWorkerAlive()
    {
        // For example, with a minimum of 1 and a pool size of 1 this returns true, so the last
        // worker keeps waiting for tasks.
        return !shutdown_ && poolSize_ <= minimumPoolSize_;
    }

    private void workerDone(MyWorker w)
    {
        super.workerDone(w);
    }

    /**
     * A null result means no task arrived under the superclass's wait policy, which ends the inner
     * loop in run.
     */
    private Runnable myGetTask()
        throws InterruptedException
    {
        return super.getTask();
    }

    protected class MyWorker extends Worker
    {
        /**
         * Set just before each task runs and cleared after it, so it is null between tasks and
         * interruptAll only sees work in progress.
         */
        private Runnable m_currentTask = null;

        protected MyWorker(Runnable firstTask)
        {
            super(firstTask);
        }

        public Runnable getCurrentTask()
        {
            return m_currentTask;
        }
        
        public void run()
        {
            try {
            // The outer loop repeats while myKeepWorkerAlive holds, so a worker at or below the
            // minimum size polls again after getTask returns null.
            do {
               m_currentTask = firstTask_;
               // Cleared so that a later pass of the outer loop does not rerun the first task.
               firstTask_ = null;
               if(m_currentTask != null) {
                  m_currentTask.run();
                  m_currentTask = null;
               }
               while((m_currentTask = myGetTask()) != null) {
                  m_currentTask.run();
                  m_currentTask = null;
               }
            } while(myKeepWorkerAlive());
            } catch(InterruptedException ex) { return; }
            finally {
                // Runs on every exit, whether normal, interrupted or caused by a task throwing, so
                // the superclass's bookkeeping drops this worker.
                workerDone(this);
            }
        }

    }
}
