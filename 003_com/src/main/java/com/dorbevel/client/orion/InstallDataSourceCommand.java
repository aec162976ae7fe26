/*
 * Turns the remaining arguments into a parameter map, validates it at construction, and in doIt
 * passes the whole map to the administrator's installDataSource.
 */
package com.dorbevel.client.orion;

import java.util.List;
import java.util.Map;

/*
 * <p>InstallDataSourceCommand handles the command-line "-installDataSource"
 * parameter.  It delegates to the appAdmin of the same name.</p>
 */
public class InstallDataSourceCommand extends ApplicationAdminCommandBase
{
  private Map _params;

  /**
   * Construct an InstallDataSourceCommand
   */
  public InstallDataSourceCommand (final List args)
    throws AdminCommandException
  {
    super(args);

    _params = AdminCommandUtils.parseInput (args);

    // Checks run in order and the first failure wins: any one of url, sourceLocation or
    // xaSourceLocation is enough (else code 30), location is required (31), ejbLocation needs
    // xaLocation (32), and className is required (33).
    if (!(_params.containsKey("url")) &&
        !(_params.containsKey("sourceLocation")) &&
        !(_params.containsKey("xaSourceLocation")))
      throw new AdminCommandException ("No URL specified", 30);

    if (!(_params.containsKey("location")))
      throw new AdminCommandException ("No location specified", 31);

    if ((_params.containsKey("ejbLocation")) &&
        !(_params.containsKey("xaLocation")))
      throw new AdminCommandException ("EJB location specifed, XA location missing", 32);
 
    if (!(_params.containsKey("className")))
      throw new AdminCommandException ("No className specified", 33);
  }

  /**
   * Put the command to work.
   */
  protected void doIt ()
    throws AdminCommandException
  {
    try
    {
      // Any exception is rewrapped with its message prefixed.
      _appAdmin.installDataSource(_params);
    }
    catch (Exception e)
    {
      throw new AdminCommandException (e, "Unable to install datasource: " +
                                          e.getMessage());
    }
  }
}
