/*
 * Turns the optional force switch and shutdown reason from the command line into one shutdown
 * request on the administrator, wrapping any RemoteException in an AdminCommandException.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.rmi.RemoteException;
import java.util.List;

public class ShutdownCommand extends AdminCommandBase
{

  /** flag for forcing the shutdown */
  private boolean _force = false;

  /** reason for shutdown, message for the administrator */
  private String _reason = null;

  /**
   * Constructor.  Get the switches.
   */
  public ShutdownCommand(List args)
  throws AdminCommandException
  {
      super(args);

      // The argument read here is only compared with "force"; any other word in this position
      // leaves _force false and is not stored as the reason.
      if (!isArgsEmpty())
      {
          String value = getNextArgument("force");
          if ("force".equals(value))
            _force = true;
      }

      if (!isArgsEmpty())
      {
          _reason = getNextArgument("Shutdown description");
      }
  }

  /**
   * Execute the shutdown command.
   */
  public void execute(ApplicationServerAdministrator admin)
  throws AdminCommandException
  {
      try
      {
          admin.shutdown(_reason,_force);
      }
      catch (RemoteException re)
      {
          throw new AdminCommandException(re, re.getMessage());
      }
  }
}
