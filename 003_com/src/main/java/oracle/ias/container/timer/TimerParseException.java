package oracle.ias.container.timer;

/** A timer schedule (cron entry) cannot be parsed. */
public class TimerParseException extends Exception {
    /**
     * Checked, so code building a schedule must handle a bad one.
     */
    public TimerParseException(String message) { super(message); }
}
