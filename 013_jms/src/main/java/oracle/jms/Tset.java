package oracle.jms;

import java.io.Serializable;

/**
 * A classic TestAndSet flag object. Allows synchronised read/write and
 * test/read access to an internal boolean variable. For internal use only
 */

public final class Tset
               implements Serializable
{
  static final long serialVersionUID = -2483619647567846128L;

  private boolean m_val = false;

  /**
   * Create the flag with an initial value
   * @param flag initial value
   */

  public Tset(boolean flag)
  {
    // The initial write is not synchronized; publish the object safely before sharing it.
    m_val = flag;
  }

  /**
   * Set the flag to a value
   * @param flag new value
   */

  public synchronized void set(boolean flag)
  {
    m_val = flag;
  }

  /**
   * Test the flag
   * @return flag value
   */

  public synchronized boolean test()
  {
    return m_val;
  }

  /**
   * Test and set the value to a new, return the previous value
   * @return previous value
   */

  public synchronized boolean testAndSet(boolean flag)
  {
    // Read and write happen under one lock. If two threads call testAndSet(true) on a false flag,
    // only one of them gets false back.
    boolean retval = m_val;
    m_val = flag;
    return retval;
  }
}
