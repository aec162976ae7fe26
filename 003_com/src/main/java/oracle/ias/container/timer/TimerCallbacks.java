package oracle.ias.container.timer;

/** Told by a Timer once it is set up, so its owner (e.g. the EJB timer service) can attach bean information. */
public interface TimerCallbacks {
    /**
     * The timer passed in has already been set up.
     */
    void postInitTimer(Timer timer);
}
