/*
 * Parses -copyTable switches into origin and target parameter maps, and doIt hands both maps to
 * the administrator's copyTable. The target table and source default to the origin values, and a
 * copy onto the very same table and source is refused at construction.
 */
package com.dorbevel.client.orion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyTableCommand extends ApplicationAdminCommandBase
{  
  private Map _fromParams;
  private Map _toParams;

  public CopyTableCommand (List args)
    throws AdminCommandException
  {
    super (args);

    String fromTable = null;
    String toTable = null;
    String fromSource = null;
    String toSource = null;

    // Each switch takes the next token as its value; any other token is dropped and parsing goes
    // on with the next one.
    while (!isArgsEmpty())
    {
      String command = getNextArgument ("-copyTable subcommand");
      if (command.equals ("-fromTable"))
        fromTable = getNextArgument ("origin table name");
      else if (command.equals("-fromSource"))
        fromSource = getNextArgument("origin source name ");
      else if (command.equals("-toTable"))
        toTable = getNextArgument ("target table name");
      else if (command.equals("-toSource"))
        toSource = getNextArgument("target source name");
    }

    checkArgIsNull (fromSource, "-fromSource");
    checkArgIsNull (fromTable, "-fromTable");

    // Defaults are applied after the required checks, e.g. -fromSource jdbc/A -fromTable T with no
    // -to switches gives target jdbc/A and T.
    if (toTable == null) toTable = fromTable;
    if (toSource == null) toSource = fromSource;

    // Both pairs must match to fail with code 18, so changing only the table or only the source is
    // enough to pass.
    if ((toTable == fromTable || (toTable != null && toTable.equals(fromTable))) &&
        (toSource == fromSource || (toSource != null && toSource.equals(fromSource))))
      throw new AdminCommandException (
        "Destination table and datasource cannot be the same as the origin datasource and table",
        18);

    _fromParams = new HashMap();
    _toParams = new HashMap();
    
    _fromParams.put("<table-name>", fromTable);
    _toParams.put("<table-name>", toTable);
    
    _fromParams.put("<data-source>", fromSource);
    _toParams.put("<data-source>", toSource);
  }

  protected void doIt()
    throws AdminCommandException
  {
    try
    {
      _appAdmin.copyTable(_fromParams, _toParams);
    }
    catch (Exception e)
    {
            throw new AdminCommandException (e, "Error CopyTableCommand: " +
                                               e.getMessage(), 19);
    }
  }
}
