/*
 * Fetches the data source configurations from the administrator and prints them to standard output
 * under a heading for each kind: native data sources, managed data sources and connection pools.
 */
package com.dorbevel.client.orion;

import java.util.List;

import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.config.NativeDataSourceConfig;

/**
 * Lists existing data sources.
 **/
public class ListDataSourceCommand extends ApplicationAdminCommandBase
{
  /**
   * Construct a ListDataSourceCommand.
   **/
  public
  ListDataSourceCommand (final List args)
    throws AdminCommandException
  {
    super(args);
  }

  /**
   * Put the command to work.
   **/
  protected void 
  doIt ()
    throws AdminCommandException
  {
    List dsList = null;

    try
    {
      dsList = _appAdmin.listDataSourceInfo();
    }
    catch (Exception e)
    {
      throw new AdminCommandException(e, "Unable to listDataSourceInfo: " +
                                      e.getMessage());
    }

    // A null or empty list prints one message and returns before any heading.
    if (dsList == null || dsList.size() == 0)
    {
      System.out.println("There are no data sources nor connection pools.");
      return;
    }

    // NativeDataSources
    Object config = null;
    // These counters only decide whether the heading for a kind has been printed yet.
    int managedDataSourceCount = 0;
    int connectionPoolCount    = 0;

    // This heading is printed whenever the list is non-empty, even if it holds no native entry.
    System.out.println("Native Data Sources:");

    // Each element is printed according to its runtime type; elements of any other class produce
    // no output.
    for (int i = 0; i < dsList.size (); i ++)
    {
      config = dsList.get (i);

      if (config instanceof NativeDataSourceConfig)
      {
        NativeDataSourceConfig ndsc = (NativeDataSourceConfig) config;
        System.out.println("Name: " + ndsc.getName ());
        System.out.println("JNDI Location: " + ndsc.getJndiName ());
        System.out.println("Native Data Source Class: " + ndsc.getDataSourceClass ());
        System.out.println("URL: " + ndsc.getUrl ());
        System.out.println("");
      }
      else if (config instanceof ManagedDataSourceConfig)
      {
        // A heading appears at the first entry of its kind and entries keep list order, so each
        // entry falls under the most recent heading printed.
        if (managedDataSourceCount == 0) System.out.println("Managed Data Sources:");

        ManagedDataSourceConfig mdsc = (ManagedDataSourceConfig) config;
        System.out.println("Name: " + mdsc.getName ());
        System.out.println("JNDI Location: " + mdsc.getJndiName ());
        System.out.println("Connection Pool Name: " + mdsc.getConnectionPoolName ());
        System.out.println("Transaction Level: " + mdsc.getTxLevel ());
        System.out.println("");

        managedDataSourceCount ++;
      }
      else if (config instanceof ConnectionPoolConfig)
      {
        if (connectionPoolCount == 0) System.out.println("Connection Pools:");

        ConnectionPoolConfig cpc = (ConnectionPoolConfig) config;
        System.out.println("Pool Name: " + cpc.getName ());
        // The factory class and URL come from the pool's nested connection factory configuration.
        System.out.println("Connection Factory Class: " + cpc.getConnectionFactoryConfig ().getFactoryClass ());
        System.out.println("Connection Factory URL: " + cpc.getConnectionFactoryConfig ().getUrl ());
        System.out.println("");

        connectionPoolCount ++;
      }

    }
  }
}
