/*
 * Reads an EJB module path and an optional -file archive name; doIt validates the archive, loads
 * it fully into memory and sends its bytes with the module path to updateEJBModule.
 */
package com.dorbevel.client.orion;

import com.dorbevel.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UpdateEJBModuleCommand extends ApplicationAdminCommandBase
{
  private String _fileName = null; // name of the file to upload, if different from module
  private String _module = null;   // name of the module to update

  public UpdateEJBModuleCommand(List args)
    throws AdminCommandException
  {
    super(args);

    /*
    * get the module path and the optional -file switch.
    */
    _module = getNextArgument("EJB module path");
    // Only -file is accepted after the module path; any other switch fails with code 21.
    if (!isArgsEmpty())
    {
      String in = getNextArgument("updateEJBModule subcommand");
      if (in.equals("-file"))
      {
        _fileName = getNextArgument("jar filename");
      }
      else
      {
        throw new AdminCommandException("Unknown -updateEJBModule switch: "+in,
          21);
      }
    }
    // Without -file the module path doubles as the archive path, so "ejb/orders.jar" is both
    // uploaded and named as the module; with "-file build/o.jar" the bytes come from build/o.jar.
    if (_fileName == null) _fileName = _module;
  }

  public void doIt()
    throws AdminCommandException
  {
    /*
    * read the raw bytes of the archive and send them
    * to the server.
    */

    File packageFile = new File(_fileName);
    if (!packageFile.exists())
    {
      throw new AdminCommandException("Unable to find archive " + _fileName,
                                      22);
    }
    if (packageFile.isDirectory())
    {
      throw new AdminCommandException(_fileName + " is a directory, not an archive.",
                                      23);
    }
    // The test looks only at the name and is case sensitive, so "app.JAR" fails with code 24, the
    // code also used for read errors.
    if (!_fileName.endsWith(".jar"))
    {
      throw new AdminCommandException(_fileName + " is not a .jar file.",
                                      24);
    }

    byte[] data = null;
    try
    {
      data = IOUtils.getContent(packageFile);
    }
    catch (IOException e)
    {
      throw new AdminCommandException(e,"Error reading archive file " + packageFile + ": " + e.getMessage(),
                                      24);
    }

    /**
     * finally... update!
     */
    try
    {
      this._appAdmin.updateEJBModule(data, _module);

      System.out.println("Update complete");
    }
    catch (Exception e)
    {
      throw new AdminCommandException(e, "Update error: " + e.getMessage());
    }
  }
}
