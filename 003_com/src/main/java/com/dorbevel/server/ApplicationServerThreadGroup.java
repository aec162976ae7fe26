/*
 * Thread group whose uncaught exceptions are printed and, when a server instance exists, logged as
 * internal server errors.
 */
package com.dorbevel.server;

import com.dorbevel.util.ServerProperties;

public class ApplicationServerThreadGroup extends ThreadGroup
{
  public ApplicationServerThreadGroup(String name)
  {
    super(name);
  }

  public void uncaughtException(Thread t, Throwable x)
  {
    try
    {
      x.printStackTrace();
      ApplicationServer instance = ApplicationServer.getInstance();
      if (instance != null)
      {
        instance.log("Internal server error", x);
      }
    }
    finally
    {
      // Runs even if logging throws; the process exits with status 1 only when the
      // fatal-error-exit property is set, and a ThreadDeath raised here is not printed.
      try
      {
        if(ServerProperties.getFatalErrorExit())
        {
          System.exit(1);
        }
      }
      catch(Throwable thr)
      {
        if(!(thr instanceof ThreadDeath))
        {
          thr.printStackTrace();
        }
      }
    }
  }
}
