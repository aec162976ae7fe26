package com.dorbevel.server;

import com.dorbevel.util.Task;
import com.dorbevel.util.TaskManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Watches the task manager's thread while the server is alive (-monitorResourceThreads): when one
 * task has kept it busy longer than the limit, the task and the thread's stack are logged.
 */
public class EventThreadChecker implements Runnable {
    private static final Logger m_logger = TraceLogger.getLogger(EventThreadChecker.class);
    /** How often the task manager is looked at, and how long one task may run, in ms. */
    static final long CHECK_INTERVAL = 10000, MAX_TASK_TIME = 60000;

    private final ApplicationServer server;
    private final TaskManager taskManager;

    public EventThreadChecker(ApplicationServer server, TaskManager taskManager) {
        this.server = server;
        this.taskManager = taskManager;
    }

    public void run() {
        Task reported = null;
        // The loop checks the server only after each sleep, so the watcher stops up to 10 s after
        // the server does. An interrupt ends it at once.
        while (server.isAlive()) {
            try {
                Thread.sleep(CHECK_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            Task task = taskManager.getCurrentlyRunningTask();
            Thread thread = taskManager.getThread();
            if (task == null || thread == null) {
                // Cleared while idle so that a later stuck run of the same task object is reported
                // again.
                reported = null;
                continue;
            }
            long busy = System.currentTimeMillis() - taskManager.getLastKnownNotHavingReturned();
            // Each stuck task is logged once. With a 10 s check interval, that happens between 60
            // and 70 s into the run.
            if (busy > MAX_TASK_TIME && task != reported) {
                reported = task;
                StringBuffer sb = new StringBuffer("Task manager has been running task ").append(task.name)
                        .append(" for ").append(busy / 1000).append(" s:");
                StackTraceElement[] stack = thread.getStackTrace();
                for (int i = 0; i < stack.length; i++) sb.append("\n\tat ").append(stack[i]);
                m_logger.log(Level.WARNING, sb.toString());
            }
        }
    }
}
