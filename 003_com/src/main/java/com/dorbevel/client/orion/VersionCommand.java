/*
 * Prints two lines: the version constant compiled into the client and the version the
 * administrator reports.
 */
package com.dorbevel.client.orion;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.administration.ApplicationServerAdministrator;

import java.util.List;

/**
 * Prints the version of the admin client and of the server
 */
public class VersionCommand extends AdminCommandBase
{
  public VersionCommand(List args) throws AdminCommandException
  {
    super(args);
  }

  public void execute(ApplicationServerAdministrator admin)
  throws AdminCommandException
  {
    // Both parts go out in a single println, split by the embedded newline.
    System.out.println("admin.jar version: "+ApplicationServer.VERSION+"\noc4j server version: "+admin.getVersion());
  }
}
