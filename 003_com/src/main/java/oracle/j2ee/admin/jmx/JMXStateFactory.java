package oracle.j2ee.admin.jmx;

import java.util.Locale;
import java.util.Map;

/**
 * Gives access to the calling thread's JMX state. The server side installs the per-thread table,
 * the default state and the mutator by constructing one instance.
 */
public class JMXStateFactory {
  private static Map threadStates_ = null;
  private static JMXState defaultState_ = null;
  private static MutableJMXState mutator_ = null;

  /**
   * The constructor sets static fields, so the most recently built instance's values apply to
   * every caller.
   */
  public JMXStateFactory(Map threadStates, JMXState defaultState, MutableJMXState mutator) {
    threadStates_ = threadStates;
    defaultState_ = defaultState;
    mutator_ = mutator;
  }

  /**
   * The calling thread's state, or the default state when the thread has none.
   * @throws IllegalStateException when no JMX state has been installed
   */
  public static JMXState getJMXState() {
    if (threadStates_ == null)
      throw new IllegalStateException("JMX state is not initialized");
    // Keyed by the Thread object. A thread with no entry gets the default state, which is whatever
    // the constructor was given.
    JMXState state = (JMXState) threadStates_.get(Thread.currentThread());
    return state != null ? state : defaultState_;
  }

  public static void setLocale(Locale loc) {
    getMutator().setLocale(loc);
  }

  public static void unsetLocale() {
    getMutator().unsetLocale();
  }

  /**
   * Fails the same way as getJMXState when nothing is installed, so locale calls fail before
   * setup.
   */
  private static MutableJMXState getMutator() {
    if (mutator_ == null)
      throw new IllegalStateException("JMX state is not initialized");
    return mutator_;
  }
}
