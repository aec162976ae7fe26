package oracle.j2ee.ws.common.tools.api;

/**
 * How a Java service keeps state between calls: per HTTP session (with a timeout in seconds, and
 * optionally recoverable), or per call. Strict checking rejects settings that contradict each
 * other; lenient checking drops the setting that cannot apply.
 */
public class StatefulConfig {
    /** Reasons an InvalidStatefulConfigException carries. */
    public static final int RECOVERABLE_WITHOUT_SESSION = 1;
    public static final int TIMEOUT_WITHOUT_SESSION = 2;
    public static final int CALLSCOPE_CONFLICT_SESSION = 3;
    public static final int CALLSCOPE_CONFLICT_TIMEOUT = 4;

    private boolean m_recoverable;
    /**
     * Seconds, where 0 means not set. Negative values are not rejected.
     */
    private int m_timeout;
    private boolean m_session;
    private boolean m_callScope;

    public StatefulConfig(boolean recoverable, int timeout, boolean session, boolean callScope, boolean strict)
            throws InvalidStatefulConfigException {
        // The checks run in this order, so callScope with session reports
        // CALLSCOPE_CONFLICT_SESSION even when a timeout is also set. Both call-scope conflicts
        // throw even when strict is false.
        if (callScope && session)
            throw new InvalidStatefulConfigException("When callScope is set, session cannot be true", CALLSCOPE_CONFLICT_SESSION);
        if (callScope && timeout != 0)
            throw new InvalidStatefulConfigException("When callScope is set, timeout cannot be set", CALLSCOPE_CONFLICT_TIMEOUT);
        // In lenient mode the timeout is dropped rather than rejected: timeout 300 without a
        // session is stored as 0.
        if (timeout != 0 && !session) {
            if (strict)
                throw new InvalidStatefulConfigException("When timeout is set, session cannot be false", TIMEOUT_WITHOUT_SESSION);
            timeout = 0;
        }
        // In lenient mode recoverable is cleared when there is no session, so isRecoverable is
        // then false.
        if (recoverable && !session) {
            if (strict)
                throw new InvalidStatefulConfigException("Argument recoverable is ignored because session is false", RECOVERABLE_WITHOUT_SESSION);
            recoverable = false;
        }
        m_recoverable = recoverable;
        m_timeout = timeout;
        m_session = session;
        m_callScope = callScope;
    }

    public boolean isRecoverable() { return m_recoverable; }
    public int getTimeout() { return m_timeout; }
    public boolean isSession() { return m_session; }
    public boolean isCallScope() { return m_callScope; }

    /** The settings contradict each other (an illegal argument); getReason tells which rule was broken. */
    public static class InvalidStatefulConfigException extends IllegalArgumentException {
        private final int m_reason;

        public InvalidStatefulConfigException(String message, int reason) {
            super(message);
            m_reason = reason;
        }

        public int getReason() { return m_reason; }
    }
}
