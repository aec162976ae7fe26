/*
 * Parses -deploy switches into an archive path, a deployment name and a map of extra options, then
 * deploys the archive through the administrator in execute and can save the returned client jar.
 * The constructor checks the switches, and execute checks the file. Execute uses the local-host
 * flag, set on the command before execute runs, to choose between passing a path and uploading the
 * archive first.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.administration.ApplicationServerAdministrator;
import com.dorbevel.util.AdminProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeployCommand extends AdminCommandBase
{
  private String _fileName = null;
  private String _appName = null;
  /**
   * Extra options are keyed by name and sent with the deploy call; every value stored is a string.
   */
  private Map _extraParams = new HashMap ();
  private String _clientJarPath = null;

  public DeployCommand (List args)
    throws AdminCommandException
  {
    super(args);

    while (!isArgsEmpty())
    {
      String command = getNextArgument ("deployment subcommand");

      if (command.equals("-file"))
      {
        _fileName = getNextArgument ("deployment -file filename");
      }
      else if (command.equals("-deploymentName"))
      {
        _appName = getNextArgument ("deployment name");
      }
      else if (command.equals ("-bindWebApp"))
      {
        _extraParams.put ("bindWebApp",
                          getNextArgument ("web site name for -bindWebApp"));
      }
      else if (command.equals ("-cluster"))
      {
        // ignored
      }
      else if (command.equals ("-targetPath"))
      {
        _extraParams.put ("targetPath",
                          getNextArgument("-targetPath argument"));
      }
      else if (command.equals ("-parent"))
      {
        _extraParams.put ("parent",
                          getNextArgument ("-parent argument"));
      }
      else if (command.equals ("-deploymentDirectory"))
      {
        _extraParams.put ("deploymentDirectory",
                          getNextArgument ("-deploymentDirectory"));
      }
      else if (command.equals ("-autoCreateTables"))
      {
    	_extraParams.put ("autoCreateTables",
    			getNextArgument ("-autoCreateTables"));
      }
      else if (command.equals("-iiopClientJar"))
      {
        // The output path and the returnClientJar request are set together; execute checks the
        // returned jar only when this path is non-null.
        _clientJarPath = getNextArgument("-iiopClientJar");
        _extraParams.put("returnClientJar", "true");
      }
      else
      {
        // Any unrecognized switch aborts construction with code 21.
        throw new AdminCommandException("Unknown -deploy switch: "+command,
                                        21);
      }
    }

    boolean donotundeploy = AdminProperties.getDoNotUndeployPrevious();
    // This is set after the loop from AdminProperties, so no switch can change it; a property
    // value of true maps to undeployPrevious false.
    _extraParams.put("undeployPrevious", (donotundeploy ? "false" : "true"));
    
    checkArgIsNull(_fileName, "-file");
    checkArgIsNull(_appName, "-deploymentName");
  }

  public void execute (ApplicationServerAdministrator admin)
    throws AdminCommandException
  {
    File packageFile = new File (_fileName);
    if (!packageFile.exists())
      throw new AdminCommandException
        ("Unable to find archive "+_fileName, 22);
    
    if (packageFile.isDirectory())
      throw new AdminCommandException (_fileName+
                                       " is a directory, not an archive.", 23);

    Map values = null;

    // Locally, the server reads the archive from its absolute path; remotely, the archive is first
    // uploaded under the name <deploymentName>.ear and then deployed by the returned id.
    if ( getIsLocalHost() )
    {
      try
      {
        values = admin.deploy(packageFile.getAbsolutePath(), _appName,
                              _extraParams);
      }
      catch ( Exception e )
      {
        throw new AdminCommandException(e, "Deploy error: " + e.getMessage());
      }
    }
    else // remote host
    {
      Integer id = AdminCommandUtils.uploadFile(admin, packageFile, _appName+".ear");

      try
      {
        values = admin.deploy(id, _appName, _extraParams);
      }
      catch (Exception e)
      {
        throw new AdminCommandException(e, "Deploy error: " + e.getMessage());
      }
    }

    // Both deploy branches must leave values non-null here, since it is read without a check.
    System.out.println(values.get("output"));

    if (_clientJarPath != null)
    {
      // Fails with code 25 unless the server reports client stubs as supported, then with code 26
      // if the jar bytes are absent.
      boolean clientStubsSupported = "true".equals(values.get("<client-stubs-supported>"));
      if (!clientStubsSupported)
      {
        throw new AdminCommandException("The Server does not support generating client stubs", 25);
      }
      byte[] clientJarBytes = (byte[])values.get("<return-client-jar>");
      if (clientJarBytes == null)
      {
        throw new AdminCommandException("The Server did not return the iiopClientJar. Please make sure the application deployed contains an EJB jar that requires an associated client jar.", 26);
      }

      try
      {
        // The returned bytes replace any file at the given path; a write failure becomes code 27.
        FileOutputStream clientJarOutput = new FileOutputStream(_clientJarPath);
        clientJarOutput.write(clientJarBytes);
        clientJarOutput.close();
      }
      catch (Exception e)
      {
        throw new AdminCommandException(e, "Could not make the iiopClientJar" + e.getMessage(), 27);
      }
    }
  }
}
