/*
 * Watches the database connection of a JMS connection on a daemon thread and reports its loss to
 * the application's ExceptionListener. The thread is started by the first resume and is never
 * started once close has been called. It wakes every ping period and skips its check while
 * suspended. It stops for good after close or an interrupt. All fields are guarded by this
 * object's monitor, and notifyAll wakes the waiting thread early when the period, the state or the
 * closed flag changes.
 */
package oracle.jms;

import java.sql.SQLException;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;

/**
 * Watches the database connection of a JMS connection: while resumed, a thread checks the
 * connection every ping period and tells the application's ExceptionListener when it is lost.
 */
class AQjmsExceptionListener implements Runnable
{
  private final AQjmsGeneralDBConnection conn;
  private ExceptionListener listener;
  /**
   * Ping period in milliseconds; starts at 120000, which is two minutes.
   */
  private long pingPeriod = 120000;
  /**
   * The watcher starts suspended, so no check happens until resumeExceptionListener is called.
   */
  private boolean suspended = true;
  private boolean closed;
  private Thread thread;

  AQjmsExceptionListener(AQjmsGeneralDBConnection conn)
  {
    this.conn = conn;
  }

  synchronized void setExceptionListener(ExceptionListener el) { listener = el; }
  synchronized ExceptionListener getExceptionListener() { return listener; }
  synchronized long getPingPeriod() { return pingPeriod; }

  synchronized void setPingPeriod(long period)
  {
    pingPeriod = period;
    notifyAll();
  }

  synchronized void resumeExceptionListener()
  {
    suspended = false;
    // The thread is created only once; later resumes just clear the flag and wake it.
    if (thread == null && !closed) {
      thread = new Thread(this, "JMS exception listener");
      thread.setDaemon(true);
      thread.start();
    }
    notifyAll();
  }

  synchronized void suspendExceptionListener() { suspended = true; }

  synchronized void close()
  {
    closed = true;
    notifyAll();
    try {
      conn.close();
    } catch (JMSException e) {
      AQjmsOracleDebug.traceEx(3, "AQjmsExceptionListener.close", e);
    }
  }

  public void run()
  {
    while (true) {
      ExceptionListener el;
      synchronized (this) {
        try {
          // Also woken early by setPingPeriod, resume and close; the flags are checked again after
          // every wake.
          wait(pingPeriod);
        } catch (InterruptedException e) {
          return;
        }
        if (closed)
          return;
        if (suspended)
          continue;
        // The listener is read under the lock, but the check and the callback run outside it so a
        // slow database does not block the setters.
        el = listener;
      }
      try {
        // The isValid timeout is in seconds and at least 1: a 120000 ms period gives 120 s, and
        // 500 ms gives 1 s. A valid connection loops straight back and stays resumed.
        if (conn.getDBConnection().isValid((int) Math.max(1, pingPeriod / 1000)))
          continue;
        if (el != null)
          el.onException(new AQjmsException("The database connection is lost", 0));
      } catch (SQLException e) {
        if (el != null)
          el.onException(new AQjmsException(e));
      } catch (JMSException e) {
        if (el != null)
          el.onException(e);
      }
      synchronized (this) {
        // After one failure is reported, the watcher suspends itself, so the listener hears of a
        // loss once until it is resumed again.
        suspended = true;
      }
    }
  }
}
