package oracle.ias.container.timer.internal;

import java.util.Collection;

import oracle.ias.container.timer.Timer;

/** Where persistent timers are kept (time based and cron timers apart). */
public interface TimerStoreInterface {
    /**
     * isCron selects the store, and reads and removals must pass the same flag.
     */
    void writePersistentStore(Timer timer, boolean isCron);

    /** The persisted timers of the kind. */
    Collection readPersistentStore(boolean isCron);

    void rmPersistentStore(Timer timer, boolean isCron);
}
