/*
 * Restarts the server through the administrator, passing an optional description.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.rmi.RemoteException;
import java.util.List;

public class RestartCommand extends AdminCommandBase
{
  private String _reason = null;

  public RestartCommand (List args) throws AdminCommandException
  {
    super(args);
    
    // Only the first remaining argument is taken; without one, the reason stays null and is passed
    // on as null.
    if ( !isArgsEmpty() )
    {
      _reason = getNextArgument("Restart description");
    }
  }

  public void execute (ApplicationServerAdministrator admin) throws AdminCommandException
  {
    try
    {
      admin.restart(_reason);
    }
    catch ( RemoteException e )
    {
      // Only a RemoteException from restart is wrapped into an AdminCommandException.
      throw new AdminCommandException(e, e.getMessage());
    }
  }
}
