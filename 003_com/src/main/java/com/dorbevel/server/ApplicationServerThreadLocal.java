package com.dorbevel.server;

/**
 * Lets threads that application code starts itself run in the context container of the thread
 * that created them: a new thread's value is its creator's current container.
 */
public class ApplicationServerThreadLocal extends InheritableThreadLocal {
    protected Object childValue(Object parentValue) {
        // runs in the creating thread while the new thread is constructed
        ContextContainer container = ThreadState.getCurrentState().getContextContainer();
        // Threads created outside any container inherit the creator's own value unchanged.
        return container != null ? container : parentValue;
    }
}
