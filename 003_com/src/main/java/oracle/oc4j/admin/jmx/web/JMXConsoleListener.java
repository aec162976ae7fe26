package oracle.oc4j.admin.jmx.web;

import java.util.Vector;

import javax.management.Notification;
import javax.management.NotificationListener;

/**
 * Collects the notifications of the MBeans the console subscribed to into its event list, newest
 * last, keeping at most MAX_EVENTS.
 */
public class JMXConsoleListener implements NotificationListener
{
  public static final int MAX_EVENTS = 500;

  private final Vector events;

  public JMXConsoleListener(Vector events)
  {
    this.events = events;
  }

  public void handleNotification(Notification notification, Object handback)
  {
    // Locking the shared list makes adding and trimming one step, so readers that lock it never
    // see more than MAX_EVENTS.
    synchronized (events)
    {
      events.addElement(notification);
      // Drops the oldest first.
      while (events.size() > MAX_EVENTS)
        events.removeElementAt(0);
    }
  }
}
