package com.dorbevel.client.orion;

import java.util.List;

import oracle.oc4j.sql.config.ConvertLegacyConfig;

/**
 * Convert the datasource configuration file from one version to the next.
 **/
public class ConvertDataSourceConfigurationCommand extends ApplicationAdminCommandBase
{
  /**
   * The arguments to pass into the converter.
   **/
  private String[] m_args = new String[2];

  /**
   * Construct a ConvertDataSourceConfigurationCommand.
   **/
  public 
  ConvertDataSourceConfigurationCommand(final List args)
    throws AdminCommandException
  {
    super(args);

    boolean done = false;

    // Tokens before the switch are dropped; parsing stops at the first match, so anything after
    // the two file names stays in the list.
    while (!args.isEmpty() && !done)
    {
      final String command = (String) args.remove(0);

      if (command.equals("-convertDataSourceConfiguration"))
      {
        done = true;

        // Either slot may stay null when too few arguments follow; the converter receives them
        // unchecked.
        if(!args.isEmpty ())
        {
          m_args [0] = (String) args.remove(0);

          if (!args.isEmpty())
            m_args [1] = (String) args.remove(0);
        }
      }
    }
  }

  /**
   * Put the command to work.
   **/
  protected void 
  doIt()
    throws AdminCommandException
  {
    try
    {
      new ConvertLegacyConfig(m_args);
    }
    catch (Exception e)
    {
      // Any converter failure is rethrown with the default return code.
      throw new AdminCommandException(e, "Unable to convert data source: " +
                                      e.getMessage());
    }
  }

  /**
   * The same array is returned, not a copy, so callers can alter what the converter gets.
   */
  public String[]
  getArgs()
  {
    return m_args;
  }
}
