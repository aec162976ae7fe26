package oracle.ias.container.scheduler;

/** Runs the work of an executor event, marking the event executing (3) and then done (4). */
public class Task implements Runnable {
    protected ExecutorEvent _event;

    public Task(ExecutorEvent event) { _event = event; }

    public ExecutorEvent getEvent() { return _event; }

    public void run() {
        _event.setState(3, true);
        try {
            Runnable work = _event.getRunnable();
            if (work != null && work != this) work.run();
        } finally {
            _event.setState(4, true);
        }
    }
}
