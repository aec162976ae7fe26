package com.dorbevel.server;

import EDU.oswego.cs.dl.util.concurrent.CountDown;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;

/**
 * Moves one child application to the state its parent is going to (1: running, with its own
 * children; 3: stopped, keeping its start flag so it comes back with the parent) in a pool
 * thread, then counts down the parent's latch whatever happened.
 */
public class ApplicationLifeCycleHelper implements Runnable {
    private static final Logger m_logger = TraceLogger.getLogger(ApplicationLifeCycleHelper.class);

    private final Application application;
    private final int finalState;
    private final CountDown done;

    public ApplicationLifeCycleHelper(Application application, int finalState, CountDown done) {
        this.application = application;
        this.finalState = finalState;
        this.done = done;
    }

    public void run() {
        try {
            // Only the running and stopped states are handled; any other is logged and the latch
            // is still released.
            if (finalState == Application.RUNNING) application.startRecursive();
            else if (finalState == Application.STOPPED) application.doStop();
            else m_logger.log(Level.WARNING, "Cannot move application " + application.getName() + " to state " + finalState);
        } catch (RuntimeException e) {
            // Not rethrown: the failure is only logged.
            m_logger.log(Level.WARNING, "Changing the state of application " + application.getName() + " failed", e);
        } finally {
            // In finally, so the parent's count always drops, even when an Error escapes.
            done.release();
        }
    }
}
