/*
 * Implements a JMS connection built around a start/stop gate: start() sets started and wakes
 * threads blocked in waitForStart(), stop() clears it, and waitingForStart counts blocked waiters
 * so start() notifies only when someone is waiting. The client ID is kept as a long and exposed as
 * hexadecimal text. The JMS 1.1 factory methods always throw.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionMetaData;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.InvalidClientIDException;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;

public class DorbevelConnection implements Connection {
  protected long           clientID;
  protected String         username;
  protected String         password;
  protected ExceptionListener     exceptionListener;
  protected boolean        started, closed;
  protected int            waitingForStart;

  public ExceptionListener getExceptionListener() {
    return this.exceptionListener;
  }

  public void setExceptionListener(ExceptionListener exceptionListener) {
    this.exceptionListener = exceptionListener;
  }


  public String getClientID() {
    return Long.toHexString(clientID);
  }

  public void setClientID(String clientID) throws InvalidClientIDException {
    try {
      // Parses the text as base 16, e.g. "1f" stores 31 and getClientID then returns "1f"; text
      // that is not a parsable hexadecimal long becomes InvalidClientIDException.
      this.clientID = Long.parseLong(clientID, 16);
    }
    catch (NumberFormatException e) {
      throw new InvalidClientIDException("Must be a 64bit hexadecimal number");
    }
  }
  
  
// Controlling the transmission
  public void start() throws JMSException {
    synchronized (this) {
      started = true;
      if (waitingForStart>0) this.notifyAll();
    }
  }
  
  /**
   * Returns true once started. milliSeconds 0 waits without limit, a negative value returns false
   * unless already started, and a positive value waits until that many milliseconds have passed
   * since the call, returning false on timeout. The loop rechecks started after every wake-up, so
   * early or spurious wake-ups only recompute the remaining time. Interruption becomes a
   * JMSException.
   */
  protected boolean waitForStart(long milliSeconds) throws JMSException {
    long startedTime = milliSeconds>0 ? System.currentTimeMillis() : 0;
    try {
      while (!started) {
        synchronized (this) {
          try {
            // The counter is raised before started is checked under the lock, and the finally
            // lowers it on every exit path, including break and return.
            waitingForStart++;
            if (started)
              break;
            if (milliSeconds==0)
              this.wait();
            else if (milliSeconds<0)
              return false;
            else {
              long difference = System.currentTimeMillis()-startedTime;
              if (difference<milliSeconds)
                this.wait( milliSeconds-difference );
              else
                return false;
            }
          }
          finally {
            waitingForStart--;
          }
        }
      }
      return true;
    }
    catch (InterruptedException e) {
      throw new JMSException("Interrupted while waiting");
    }
  }
  
  public void stop() throws JMSException {
    started = false;
  }
  
  public void close() throws JMSException {
  }

// Miscallaneous
  public ConnectionMetaData getMetaData() {
    return new DorbevelConnectionMetaData();
  }

  public boolean isStarted() {
    return started;
  }


// JMS 1.1 methods, not supported
  public Session createSession(boolean transacted, int ackmode) throws JMSException {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public ConnectionConsumer createConnectionConsumer(Destination d, String selector, ServerSessionPool sp, int maxmsgs) throws JMSException {
    throw new JMSException("JMS 1.1 features not supported");
  }

  public ConnectionConsumer createDurableConnectionConsumer(Topic t, String name, String selector, ServerSessionPool sp, int maxmsgs) throws JMSException {
    throw new JMSException("JMS 1.1 features not supported");
  }

}
