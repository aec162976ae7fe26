package oracle.jms;

import javax.jms.Message;

/**
 * Receives dispatched messages and errors and decides how long to sleep
 * before the next dispatch.
 */
public interface DispatchScheduler
{
  public void feedData(Message aqMsg);
  public void feedException(int errCode, Exception e);
  /**
   * Decides the pause before the next dispatch from the data and errors fed so far.
   */
  public long getNextSleepTime();
}
