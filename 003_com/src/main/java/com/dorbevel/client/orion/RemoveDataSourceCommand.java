/*
 * Reads a location from the parsed argument map at construction, and in doIt asks the
 * administrator to remove the data source bound there.
 */
package com.dorbevel.client.orion;

import java.util.List;
import java.util.Map;

/**
 * RemoveDataSourceCommand removes the data source at the given location.
 */
public class RemoveDataSourceCommand extends ApplicationAdminCommandBase
{
  String _location = null;
  private Map _params;

  /**
   * Construct an RemoveDataSourceCommand.
   */
  public RemoveDataSourceCommand (final List args)
    throws AdminCommandException
  {
      super(args);

      _params = AdminCommandUtils.parseInput (args);
        
      // Only the location key is used; the other parsed keys stay in _params unread. A missing key
      // gives null, which goes to checkArgIsNull.
      _location  = (String) _params.get("location");

      checkArgIsNull(_location, "location");
  }

  /**
   * Put the command to work.
   */
  protected void doIt ()
    throws AdminCommandException
  {
    try
    {
      _appAdmin.removeDataSource(_location);
    }
    catch (Exception e)
    {
      throw new AdminCommandException (e, "Error RemoveDataSourceCommand: " +
                                          e.getMessage());
    }
  }
}
