/*
 * Creates threads for a pool, giving each a numbered name and id, the pool's stack size and daemon
 * setting, and the pool's class loader when there is one.
 */
package com.dorbevel.server;

import com.dorbevel.util.ThreadPool;
import com.dorbevel.util.ThreadPoolFactory;

import java.security.AccessController;

import oracle.j2ee.util.SetContextClassLoaderAction;

public final class ApplicationServerThreadPoolFactory extends ThreadPoolFactory
{

    public Thread newThread(Runnable command)
    {
        ApplicationServerThread t = new ApplicationServerThread(_pool, command, (new StringBuffer("ApplicationServerThread-")).append(_counter).toString(), _threadRunAsDaemon, _pool.getThreadStackSize());
        // The id reuses the number in the name before the counter advances: with _counter at 3,
        // the thread is named ApplicationServerThread-3, gets id 3, and the counter becomes 4.
        t.setId(_counter++);
        ClassLoader cl = _pool.getClassLoader();
        if(cl != null)
            AccessController.doPrivileged(new SetContextClassLoaderAction(t, cl));
        return t;
    }

    public ApplicationServerThreadPoolFactory(ThreadPool pool, ThreadGroup threadGroup, boolean runAsDaemon)
    {
        super(pool, threadGroup, runAsDaemon);
    }
}
