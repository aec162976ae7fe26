package oracle.ias.scheduler.event;

/**
 * An interface that must be implemented by classes that
 * wish to be notified of scheduler events.
 *
 */
public interface EventListener extends java.util.EventListener
{
  /**
   * Method that dispatches an event object.
   *
   * @param event Event object.
   *
   * @throws java.lang.Exception Exception raised while dispatching event.
   */
  public void dispatch(
    SchedulerEvent event)
    throws Exception;

  /**
   * Method that returns an array of scheduler event types
   * that the event listener wants to listen to.
   *
   * @return Array of scheduler event types.
   */
  public Class[] wants();
}
