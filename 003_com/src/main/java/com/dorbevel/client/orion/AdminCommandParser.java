/*
 * Reads the command name off the front of the argument list, optionally after -application and a
 * name, and builds the matching command object. That object takes the remaining arguments as its
 * options. Help and unknown names end in an AdminCommandException carrying the usage text. An
 * application name is accepted only by commands that are application commands.
 */
package com.dorbevel.client.orion;

import java.util.List;

/**
 * Turns the command part of the console's command line into a command:
 * [-application name] -command [options].
 */
public class AdminCommandParser
{
  public static AdminCommandBase parse(List args) throws AdminCommandException
  {
    String application = null;
    // Each argument taken is removed from the shared list, so the command built below sees only
    // what follows its name.
    String command = AdminCommandUtils.getNextArgument(args, "command");
    // Names match in any letter case; "-APPLICATION shop -listdatasource" takes shop as the
    // application and then -listdatasource as the command.
    if (command.equalsIgnoreCase("-application"))
    {
      application = AdminCommandUtils.getNextArgument(args, "application name");
      command = AdminCommandUtils.getNextArgument(args, "application command");
    }
    // Help is reported through the exception with status 0, which the usage text lists as success.
    if (command.equalsIgnoreCase("-help") || command.equalsIgnoreCase("-usage"))
      throw new AdminCommandException(AdminCommandUsage.getUsage(), 0);

    AdminCommandBase result;
    // Every recognised name builds its command over the same remaining list; any other name gives
    // status 9 with the usage appended.
    if (command.equalsIgnoreCase("-deploy")) result = new DeployCommand(args);
    else if (command.equalsIgnoreCase("-undeploy")) result = new UndeployCommand(args);
    else if (command.equalsIgnoreCase("-deployconnector")) result = new DeployConnectorCommand(args);
    else if (command.equalsIgnoreCase("-undeployconnector")) result = new UndeployConnectorCommand(args);
    else if (command.equalsIgnoreCase("-shutdown")) result = new ShutdownCommand(args);
    else if (command.equalsIgnoreCase("-restart")) result = new RestartCommand(args);
    else if (command.equalsIgnoreCase("-updateConfig")) result = new UpdateConfigCommand(args);
    else if (command.equalsIgnoreCase("-version")) result = new VersionCommand(args);
    else if (command.equalsIgnoreCase("-installDataSource")) result = new InstallDataSourceCommand(args);
    else if (command.equalsIgnoreCase("-removeDataSource")) result = new RemoveDataSourceCommand(args);
    else if (command.equalsIgnoreCase("-listDataSource")) result = new ListDataSourceCommand(args);
    else if (command.equalsIgnoreCase("-testDataSource")) result = new TestDataSourceCommand(args);
    else if (command.equalsIgnoreCase("-updateDataSource")) result = new UpdateDataSourceCommand(args);
    else if (command.equalsIgnoreCase("-dataSourceInfo")) result = new DataSourceInfoCommand(args);
    else if (command.equalsIgnoreCase("-copyTable")) result = new CopyTableCommand(args);
    else if (command.equalsIgnoreCase("-updateEJBModule")) result = new UpdateEJBModuleCommand(args);
    else throw new AdminCommandException("Unknown command: " + command + "\n" + AdminCommandUsage.getUsage(), 9);

    if (application != null)
    {
      // The check is made against the type of the command just built, so -application before a
      // server command is rejected with status 9 rather than ignored.
      if (!(result instanceof ApplicationAdminCommandBase))
        throw new AdminCommandException(command + " is not an application command, -application does not apply", 9);
      ((ApplicationAdminCommandBase) result).setApplicationName(application);
    }
    // The returned command has not run yet; its options are still in the list for it to read.
    return result;
  }
}
