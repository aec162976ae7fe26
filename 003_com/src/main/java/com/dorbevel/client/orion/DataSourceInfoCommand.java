/*
 * Accepts its arguments through the base class but does no lookup; doIt only prints a notice that
 * data source statistics are not served here.
 */
package com.dorbevel.client.orion;

import java.util.List;

public class DataSourceInfoCommand extends ApplicationAdminCommandBase
{

  /**
   * Construct a DataSourceInfo
   */
  public DataSourceInfoCommand (final List args)
    throws AdminCommandException
  {
    super(args);
  }

  /**
   * Put the command to work
   */
  protected void doIt ()
    throws AdminCommandException
  {
    System.out.println ("This command is no longer supported.  Please access data source statistics from Enterprise Manager.");
  }
}
