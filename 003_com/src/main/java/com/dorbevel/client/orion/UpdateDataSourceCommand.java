/*
 * Still requires an oldLocation entry when parsing its arguments, but doIt only prints a notice
 * and calls nothing on the administrator.
 */
package com.dorbevel.client.orion;

import java.util.List;
import java.util.Map;

/**
 * Data source update command; it now only reports that the command
 * is no longer supported.
 */
public class UpdateDataSourceCommand extends ApplicationAdminCommandBase
{
  private Map _params;

  public UpdateDataSourceCommand(List args)
    throws AdminCommandException
  {
    super(args);

    _params = AdminCommandUtils.parseInput(args);
    String oldLocation = (String)_params.get("oldLocation");
    // The value checked is the one stored under oldLocation, while the name passed to the check is
    // location.
    checkArgIsNull(oldLocation, "location");

  }

  protected void doIt()
    throws AdminCommandException
  {
    try
    {
      System.out.println("This command is no longer supported.  Data sources can only be updated through Enterprise Manager.");
    }
    catch (Exception e)
    {
      throw new AdminCommandException(e, "Error in UpdateDataSourceCommand: " + e.getMessage());
    }

    return;
  }
}
