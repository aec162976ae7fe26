/*
 * Represents one timer firing as a scheduler executor event tagged with the timer service id,
 * holding the fire time and its Timer.
 */
package oracle.ias.container.timer;

import oracle.ias.container.scheduler.ExecutorEvent;

public class TimerEvent extends ExecutorEvent
{
  protected long time;
  protected Timer timer;

  public TimerEvent(long time, Timer timer)
  {
    super(TimerService.k_timerServiceId);
    this.time = time;
    this.timer = timer;
  }


  public Timer getTimer()
  {
    return  timer;
  }

  public TimerEntry getTimerEntry()
  {
    return timer.getTimerEntry();
  }

  public long getTime()
  {
    return time;
  }

  /**
   * Also stamps the time onto the timer's entry as its last execution.
   */
  protected void setExecutionTime(long executionTime)
  {
    time = executionTime;
    timer.getTimerEntry().lastExecuted = time;
  }

  /**
   * Publishes only after the new state is stored; returns the old one.
   */
  public int setState(int state, boolean publish)
  {
    int prev = _state;
    _state = state;
    if (publish) TimerService.instance().publish(this);
    return prev;
  }
}
