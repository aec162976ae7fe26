package oracle.oc4j.common;

import com.dorbevel.security.User;

import java.util.Stack;

import javax.security.auth.Subject;

/**
 * The per-thread state the server's subsystems share (caller identity, how the call arrived). The
 * server registers an exemplar whose class decides how states are found and made; each thread
 * gets its own state on first use.
 */
public abstract class CommonThreadState {
    private static CommonThreadState s_exemplar;
    /** Each thread's state, kept with its thread so it goes when the thread ends. */
    private static final ThreadLocal s_states = new ThreadLocal();

    /** The authenticated caller of the current request. */
    public User user;

    public final Thread thread;
    /** The subject a remote caller sent along with its call, if any. */
    protected Subject m_propagatedUserSubject;
    /** Users the thread's call stacked up while running as others; emptied when the call ends. */
    protected final Stack _users = new Stack();
    private boolean callerIsORMI;

    protected CommonThreadState(Thread thread) {
        this.thread = thread;
    }

    /** Registers the state whose getCurrentState/newThreadState serve every thread. */
    public static void setExamplar(CommonThreadState exemplar) {
        s_exemplar = exemplar;
    }

    public static CommonThreadState getCurrent() {
        return s_exemplar.getCurrentState(Thread.currentThread());
    }

    /** The state kept for the thread (the current one), made with newThreadState on first use. */
    protected CommonThreadState getCurrentState(Thread thread) {
        CommonThreadState state = (CommonThreadState) s_states.get();
        if (state == null) {
            state = newThreadState(thread);
            s_states.set(state);
        }
        return state;
    }

    protected abstract CommonThreadState newThreadState(Thread thread);

    public abstract boolean isApplicationThread();

    public abstract boolean isServletRequestThread();

    /** The subject a remote caller sent along with its call, if any. */
    public Subject getPropagatedSubject() {
        return m_propagatedUserSubject;
    }

    public void setPropagatedSubject(Subject subject) {
        m_propagatedUserSubject = subject;
    }

    /** Whether the current call came in over ORMI. */
    public boolean isCallerORMI() {
        return callerIsORMI;
    }

    public void setCallerIsORMI() {
        callerIsORMI = true;
    }

    public void resetCallerIsORMI() {
        callerIsORMI = false;
    }
}
