package oracle.ias.container.scheduler;

/**
 * Runs the work of an executor event (_task, by default the event's Runnable), marking the event
 * executing (3) and then done (4).
 */
public class Task implements Runnable {
    protected ExecutorEvent _event;
    protected Runnable _task;

    public Task(ExecutorEvent event) {
        _event = event;
        _task = event.getRunnable();
    }

    public ExecutorEvent getEvent() { return _event; }

    public void run() {
        _event.setState(3, true);
        try {
            // Skipping _task when it is this stops a subclass that points _task at itself from
            // recursing forever.
            if (_task != null && _task != this) _task.run();
        } finally {
            // In finally, so the event reaches done (4) even when the work throws.
            _event.setState(4, true);
        }
    }
}
