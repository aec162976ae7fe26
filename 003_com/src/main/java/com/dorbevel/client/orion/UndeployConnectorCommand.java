/*
 * Collects a connector name from -name switches and asks the administrator to undeploy it with
 * file removal on, wrapping any RemoteException.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.rmi.RemoteException;
import java.util.List;

public class UndeployConnectorCommand extends AdminCommandBase
{

  /** name of deployed connector to be removed */
  private String _rarName = null;


  /**
   * Constructor.  Get the switches.
   */
  public UndeployConnectorCommand(List args)
  throws AdminCommandException
  {
      super(args);

	// Switches may come in any order and each -name replaces an earlier one, so "-keepFiles -name
	// a -name b" leaves b; unknown switches fail with code 38.
	while (!isArgsEmpty())
      {
          String command = getNextArgument("undeployconnector subcommand");
          if (command.equals("-name"))
          {
              _rarName = getNextArgument("-name");
          }
          else if (command.equals("-keepFiles"))
          {
              System.err.println("WARNING: -keepFiles option has been deprecated. The files will always be removed during undeployment.");
          }
          else
              throw new AdminCommandException("Unknown -undeployconnector switch: "+command,
                                              38);
      }

      // Checked after the loop, so an argument list without -name is rejected here rather than at
      // execute.
      checkArgIsNull(_rarName,"<connector name>");
  }

  /**
   * Execute the undeploy command.
   */
  public void execute(ApplicationServerAdministrator admin)
  throws AdminCommandException
  {
      try
      {
      	boolean removeFiles = true;
          admin.undeployConnector(this._rarName, removeFiles);
      }
      catch (RemoteException e)
      {
          throw new AdminCommandException(e, e.getMessage());
      }
  }
}
