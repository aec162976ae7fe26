/*
 * Holds server settings read from an XML deployment document: bind address, port, task manager
 * interval, log configuration and lists of startup and shutdown class descriptors.
 * parseDeploymentMainNode dispatches child elements by name, and parseDeploymentRootNodeValue
 * handles name/value pairs; anything unrecognised goes to the XMLConfig superclass. After parsing,
 * postInit fills in a default port and, if a log element was seen, replaces the logger with one
 * built from that log configuration. An unset address is inherited from the parent config, or
 * becomes NetUtils.ZERO_ADDRESS when there is no parent.
 */
package com.dorbevel.server;

import com.dorbevel.net.NetUtils;
import com.dorbevel.util.ClassDescriptor;
import com.dorbevel.util.CollectionLogger;
import com.dorbevel.util.Logger;
import com.dorbevel.xml.XMLConfig;

import java.net.InetAddress;
import java.util.ArrayList;

import oracle.oc4j.admin.config.LogConfig;
import oracle.oc4j.configuration.ConfigException;

import org.w3c.dom.Node;

public abstract class XMLServerConfig extends XMLConfig implements ServerConfig
{
  private XMLServerConfig parent;
  private InetAddress address;
  /**
   * -1 means "not configured": getPort then falls back to getDefaultPort, and reset puts this
   * value back.
   */
  protected int port = -1;
  protected CollectionLogger logger;
  protected LogConfig logConfig;
  protected boolean development;
  protected ArrayList startupClasses;
  protected ArrayList shutdownClasses;

  private long taskManagerInterval = -1;

  private static int globalId = 0;
  /**
   * Each instance takes the next value of the shared static counter, so the first config created
   * in the JVM gets 1, the second 2, and so on.
   */
  private final int myId = ++XMLServerConfig.globalId;

  public XMLServerConfig (XMLServerConfig parent)
  {
    this.parent = parent;
  }

  public XMLServerConfig getParent ()
  {
    return parent;
  }

  public long getTaskManagerInterval ()
  {
    return taskManagerInterval;
  }

  public int getPort()
  {
    if (port < 0)
    {
      return getDefaultPort();
    }

    return port;
  }

  protected void postInit () throws InstantiationException
  {
    // The superclass finishes first, then the port default is applied, and only then is the logger
    // rebuilt from the parsed log element.
    super.postInit ();
    assignDefaultPort ();
    postInitLogger ();
  }

  /**
   * Both 0 and negative values are replaced; with the default of 0 here, a port of -1 becomes 0,
   * which asks for a dynamic port. Subclasses can supply a fixed default by overriding
   * getDefaultPort.
   */
  protected void assignDefaultPort()
  {
    // will be assigned a dynamic port
    if (port <= 0)
    {
      port = getDefaultPort();
    }
  }

  /**
   * The address is resolved lazily and cached, so once it is copied from the parent, later changes
   * to the parent's address are not seen here.
   */
  public synchronized InetAddress getAddress ()
  {
    if (address == null)
    {
      // default assignments
      if (parent != null)
      {
        address = parent.getAddress ();
      }
      else
      {
        address = NetUtils.ZERO_ADDRESS;
      }
    }

    return address;
  }

  public synchronized void setAddress (InetAddress address)
  {
    this.address = address;
  }

  public synchronized void setPort (int port)
  {
    this.port = port;
  }

  protected synchronized int getDefaultPort()
  {
    return 0; // default port - will choose a port dynamically
  }

  protected void parseDeploymentMainNode (Node node) throws InstantiationException
  {
    String name = node.getNodeName ();

    if (name.equals ("log"))
    {
      parseLogConfig (node);
    }
    else if (name.equals ("startup-classes"))
    {
      if (startupClasses == null)
      {
        startupClasses = new ArrayList ();
      }

      ClassDescriptor.parseClasses (node, "startup-class", startupClasses);
    }
    else if (name.equals ("shutdown-classes"))
    {
      if (shutdownClasses == null)
      {
        shutdownClasses = new ArrayList ();
      }

      ClassDescriptor.parseClasses (node, "shutdown-class", shutdownClasses);
    }
    else
    {
      super.parseDeploymentMainNode (node);
    }
  }

  protected void parseDeploymentRootNodeValue (String name, String value) throws InstantiationException
  {
    if (name.equals ("host"))
    {
      // The marker "[ALL]" is matched case-insensitively and maps to NetUtils.ZERO_ADDRESS instead
      // of a hostname lookup.
      if (value.equalsIgnoreCase ("[ALL]"))
      {
        address = NetUtils.ZERO_ADDRESS;
      }
      else
      {
        try
        {
          // Any lookup failure becomes an InstantiationException naming the host; the original
          // exception is not attached.
          address = InetAddress.getByName (value);
        }
        catch (Exception e)
        {
          throw new InstantiationException ("Illegal/unknown hostname: " + value);
        }
      }
    }
    else if (name.equals ("port"))
    {
      try
      {
        // Only the number format is checked here, so a value such as -5 is accepted; getPort then
        // returns the default, and postInit overwrites it with the default.
        port = Integer.parseInt (value);
      }
      catch (NumberFormatException e)
      {
        throw new InstantiationException ("Illegal port value (not a number between 0 and 65535): '" + value + "'");
      }
    }
    else if (name.equals ("taskmanager-interval"))
    {
      try
      {
        taskManagerInterval = Long.parseLong (value);
      }
      catch (NumberFormatException e)
      {
        throw new InstantiationException ("Illegal taskmanager-interval value (not a valid long): '" + value + "'");
      }
    }
    else
    {
      super.parseDeploymentRootNodeValue (name, value);
    }
  }

  /**
   * Without a log element a plain CollectionLogger is created on first use; postInitLogger may
   * later close it and replace it.
   */
  public synchronized Logger getLogger ()
  {
    if (logger == null)
    {
      logger = new CollectionLogger ();
    }

    return logger;
  }

  /**
   * Clears only the address, port, logger and development flag; logConfig, the startup and
   * shutdown lists and taskManagerInterval keep their values.
   */
  protected void reset ()
  {
    super.reset ();

    address = null;
    port = -1;

    logger = null;

    development = false;
  }

  private void parseLogConfig (Node node) throws InstantiationException
  {
    try
    {
      logConfig = new LogConfig (this, node);
    }
    catch (ConfigException e)
    {
      throw new InstantiationException (e.getMessage ());
    }
  }

  private void postInitLogger () throws InstantiationException
  {
    if (logConfig == null)
    {
      return ;
    }

    // The previous logger is closed before it is replaced, so it does not stay open alongside the
    // configured one.
    if (logger != null)
    {
      logger.close ();

      logger = null;
    }

    try
    {
      logger = logConfig.getCollectionLogger ();
    }
    catch (ConfigException e)
    {
      throw new InstantiationException (e.getMessage ());
    }

    String dmsStr = logConfig.getDMSString ();

    // DMS state is created only when all three hold: the DMS gate is on, the log config supplies a
    // DMS string, and a server instance id is available.
    if (ApplicationServer.DMS_GATE &&
        (dmsStr != null) &&
        (OC4JServer.getInstanceId () != null))
    {
      createDMSState (dmsStr);
    }
  }

  /**
   * Hook with no behaviour here; subclasses override it to use the DMS string.
   */
  protected void createDMSState (String dmsStr)
  {
    // no-op; subclasses override this to set up DMS state
    return ;
  }

}
