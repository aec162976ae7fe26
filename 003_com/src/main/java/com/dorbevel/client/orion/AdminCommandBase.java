package com.dorbevel.client.orion;

import java.util.List;

import com.dorbevel.server.administration.ApplicationServerAdministrator;

/**
 * An admin command built from the rest of the command line and run against the server.
 */
public abstract class AdminCommandBase
{
  /**
   * The one argument list, consumed from the front as the command and its options are read.
   */
  protected final List args;
  private boolean isLocalHost;

  protected AdminCommandBase(List args)
  {
    this.args = args;
  }

  public abstract void execute(ApplicationServerAdministrator admin) throws AdminCommandException;

  protected boolean isArgsEmpty()
  {
    return args.isEmpty();
  }

  /** Takes the next argument; description names it in the error when it is missing. */
  protected String getNextArgument(String description) throws AdminCommandException
  {
    return AdminCommandUtils.getNextArgument(args, description);
  }

  protected void checkArgIsNull(String value, String name) throws AdminCommandException
  {
    // Return code 2 marks bad arguments.
    if (value == null) throw new AdminCommandException("Missing argument " + name, 2);
  }

  /** Whether the server runs on this host (files can then be passed by path instead of uploaded). */
  public boolean getIsLocalHost()
  {
    return isLocalHost;
  }

  /**
   * Set by the caller; this class never works it out itself.
   */
  public void setIsLocalHost(boolean isLocalHost)
  {
    this.isLocalHost = isLocalHost;
  }
}
