/*
 * Has no state of its own: construction only hands the arguments to the base class, and execute
 * makes one checkForUpdates call.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.util.List;

/**
 * Asks the application server to check its configuration for updates.
 */
public class UpdateConfigCommand extends AdminCommandBase
{
  public UpdateConfigCommand(List args) throws AdminCommandException
  {
    super(args);
  }

  public void execute(ApplicationServerAdministrator admin)
  throws AdminCommandException
  {
    try
    {
      admin.checkForUpdates();
    }
    catch (Exception e)
    {
      throw new AdminCommandException(e,e.getMessage());
    }
  }
}
