/*
 * Takes a deployed application's name and asks the administrator to undeploy it with file removal
 * on, then prints the "output" entry of the map it returns.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

public class UndeployCommand extends AdminCommandBase
{

  /** name of deployed application to be removed */
  private String _appName = null;


  /**
   * Constructor.  Get the switches.
   */
  public UndeployCommand(List args)
  throws AdminCommandException
  {
      super(args);

      _appName = getNextArgument("j2ee application name for -undeploy");

      // Only -keepFiles may follow the name; it is accepted but only prints a warning, and any
      // other word fails with code 37.
      if (!isArgsEmpty())
      {
          String command = getNextArgument("-keepFiles");
          if (!command.equals("-keepFiles"))
              throw new AdminCommandException("Unknown -undeploy switch: "+command,
                                              37);

          System.err.println("WARNING: -keepFiles option has been deprecated. The files will always be removed during undeployment.");
      }

      checkArgIsNull(_appName,"<application name>");
  }

  /**
   * Execute the undeploy command.
   */
  public void execute(ApplicationServerAdministrator admin)
  throws AdminCommandException
  {
      // A RemoteException is rethrown, so the print after the try block only runs with the map
      // that undeploy returned.
      Map values = null;


      try
      {
      	boolean removeFiles = true;
        values = admin.undeploy(_appName, removeFiles);
      }
      catch (RemoteException e)
      {
          throw new AdminCommandException(e, "Undeploy error: " + e.getMessage());
      }

      //Print output
      System.out.println(values.get("output"));
  }
}
