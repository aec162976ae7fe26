/*
 * Parses -deployconnector switches into a connector archive path, a deployment name and extra
 * options, then deploys the archive through the administrator's deployConnector in execute and
 * prints the server output. It makes the same choice between a local path and an upload as archive
 * deployment, uploading under <name>.rar.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeployConnectorCommand extends AdminCommandBase
{
  private Map _extraParams = new HashMap ();
  private String _deploymentName = null;
  private String _fileName = null;

  public DeployConnectorCommand(List args)
    throws AdminCommandException
  {
    super(args);

    while (!isArgsEmpty())
    {
      String command = getNextArgument ("deployment subcommand");

      if (command.equals("-file"))
      {
        _fileName = getNextArgument ("deployconnector -file filename");
      }
      else if (command.equals("-name"))
      {
        _deploymentName = getNextArgument ("deployconnector -name deployment name");
      }
      else if (command.equals("-nativeLibPath"))
      {
        _extraParams.put ("nativeLibPath",
                          getNextArgument("deployconnector -nativeLibPath"));
      }
      else if (command.equals("-grantAllPermissions"))
      {
        // A flag switch: it consumes no value and always records the string true.
        _extraParams.put ("grantAllPermissions",
                          "true");
      }
      else
      {
        throw new AdminCommandException("Unknown -deployconnector switch: "+command, 28);
      }
    }

    // Required values are checked after the loop, so -file and -name may appear in any order.
    checkArgIsNull(_fileName, "-file");
    checkArgIsNull(_deploymentName, "-name");
  }

  public void execute (ApplicationServerAdministrator admin) throws AdminCommandException
  {
    File packageFile = new File(_fileName);
    if ( !packageFile.exists() )
      throw new AdminCommandException("Unable to find archive "+_fileName, 22);

    if ( packageFile.isDirectory() )
      throw new AdminCommandException (_fileName+" is a directory, not an archive.", 23);

    Map values = null;

    // getIsLocalHost decides whether the server reads the local absolute path or receives an
    // uploaded copy named by the returned id.
    if ( getIsLocalHost() )
    {
      try
      {
        values = admin.deployConnector(packageFile.getAbsolutePath(),
                                       _deploymentName,
                                       _extraParams);
      }
      catch ( Exception e )
      {
        throw new AdminCommandException(e, "Deploy error: " + e.getMessage());
      }
    }
    else // remote host
    {
      Integer id = AdminCommandUtils.uploadFile(admin, new File(_fileName), _deploymentName+".rar");

      try
      {
        values = admin.deployConnector(id, _deploymentName, _extraParams);
      }
      catch (Exception e)
      {
        throw new AdminCommandException(e, "Deploy error: " + e.getMessage());
      }
    }

    // values must be non-null here; only its output entry is printed.
    System.out.println(values.get("output"));
  }
}
