/*
 * Creates the executor's worker threads. Each one is an ApplicationServerThread in the given
 * group, named WorkExecutorWorkerThread-N with id N from a per-factory counter. Each is marked
 * daemon and given a new ApplicationContextClassLoader, set inside a privileged action.
 */
package oracle.j2ee.connector.work;

import EDU.oswego.cs.dl.util.concurrent.ThreadFactory;

import com.dorbevel.server.ApplicationContextClassLoader;
import com.dorbevel.server.ApplicationServerThread;

import java.security.AccessController;

import oracle.j2ee.util.SetContextClassLoaderAction;

public class WorkThreadPoolFactory implements ThreadFactory 
{
    private ThreadGroup m_group;
    private int         m_nextThreadId = 0;

    public WorkThreadPoolFactory( ThreadGroup group )
    {
        m_group = group;
    }


    public Thread newThread( Runnable command )
    {
        ApplicationServerThread thread = new ApplicationServerThread( null, command,
                "WorkExecutorWorkerThread-" + m_nextThreadId, m_group );
        // Post-increment: the id equals the number in the name, and the next thread gets N+1.
        thread.setId(m_nextThreadId++);
        thread.setDaemon( true );
        ClassLoader loader = new ApplicationContextClassLoader();
        AccessController.doPrivileged( new SetContextClassLoaderAction( thread, loader ) );

        return thread;
    }

}
