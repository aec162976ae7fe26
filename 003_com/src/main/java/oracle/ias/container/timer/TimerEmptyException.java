package oracle.ias.container.timer;

/** A timer schedule (cron entry) selects no time at all. */
public class TimerEmptyException extends Exception {
    /**
     * Checked, so code building a schedule must handle an empty one.
     */
    public TimerEmptyException(String message) { super(message); }
}
