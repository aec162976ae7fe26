/*
 * Parses the arguments into a key map that must hold a location; doIt asks the administrator to
 * test that data source with the optional username and password and prints the outcome.
 */
package com.dorbevel.client.orion;

import java.util.List;
import java.util.Map;

/**
 * Tests whether a data source on the application server is available.
 */
public class TestDataSourceCommand extends ApplicationAdminCommandBase
{
  private Map _params;

  public TestDataSourceCommand(List args)
    throws AdminCommandException
  {
    super(args);

    _params = AdminCommandUtils.parseInput(args);
    checkArgIsNull((String)_params.get("location"), "location");
  }

  protected void doIt()
    throws AdminCommandException
  {
    try
      {
        _appAdmin.testDataSource((String)_params.get("location"),
                                 (String)_params.get("username"),
                                 (String)_params.get("password"));
        System.out.println("Data source " + (String)_params.get("location") + " is ready to serve.");
      }
    catch (Exception e)
      {
        System.out.println("Data source " + (String)_params.get("location") + " is not available.");
      }

    return;
  }


}
