package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;

/**
 * Counts in-flight method calls so that shutdown can wait for them to finish.
 */
public class CallManager
{

  private int  activeMethodCount;

  private long callTimeout;

  public CallManager(long callTimeout)
  {
    this.callTimeout = callTimeout;
  }

  public synchronized void beginMethodCall()
  {
    activeMethodCount++;
  }

  public synchronized void endMethodCall()
  {
    activeMethodCount--;
    // Only the transition to zero wakes a waiter in waitForActiveMethodCalls.
    if (activeMethodCount == 0)
      notify();
  }

  /**
   * Waits up to the call timeout in total; a negative timeout skips waiting, and an interrupt
   * stops waiting early. Logs a warning if calls are still active afterward.
   */
  public synchronized void waitForActiveMethodCalls(String name)
  {
    long startTime = System.currentTimeMillis();
    long waitTime = getCallTimeout();
    
    if (waitTime >= 0)
    {
      while (activeMethodCount > 0)
      {
        try
        {
          wait(waitTime);
        }
        catch (InterruptedException e)
        {
          break;
        }
        // startTime is fixed, so the remaining time is the timeout less the total elapsed time:
        // with a timeout of 1000, waking at 300 and then at 600 leaves 700 and then 400.
        waitTime = getCallTimeout() - (System.currentTimeMillis() - startTime);
        if (waitTime > 0) {
          continue;
        }
        else { 
          break;
        }
      }
    }
    
    if (activeMethodCount > 0) {
      // Timeout expired waiting for active calls of bean {0} to complete
      EJBRuntimeMessages.warningTimeoutWaitingForActiveCalls(name);  
    }
  }

  public long getCallTimeout()
  {
    return callTimeout;
  }
  
  public void setCallTimeout(long callTimeout)
  {
    this.callTimeout = callTimeout;
  }
}
