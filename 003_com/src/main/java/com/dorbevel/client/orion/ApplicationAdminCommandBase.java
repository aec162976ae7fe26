/*
 * Base for commands aimed at one application. execute builds a naming environment from the
 * connection arguments recorded while the command line was read, looks up that application's
 * administrator, stores it for subclasses and only then runs doIt. The application name stays
 * "default" unless the parser sets it.
 */
package com.dorbevel.client.orion;

import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import com.dorbevel.server.administration.ApplicationAdministrator;
import com.dorbevel.server.administration.ApplicationServerAdministrator;

/**
 * A command run against one application ("-application name", default "default"): execute looks
 * up the application's administrator at ormi-url/name with the console's credentials, then calls
 * doIt.
 */
public abstract class ApplicationAdminCommandBase extends AdminCommandBase
{
  /**
   * Null until execute has looked it up; doIt can rely on it being set.
   */
  protected ApplicationAdministrator _appAdmin;
  private String applicationName = "default";

  protected ApplicationAdminCommandBase(List args)
  {
    super(args);
  }

  public void setApplicationName(String applicationName)
  {
    this.applicationName = applicationName;
  }

  public String getApplicationName()
  {
    return applicationName;
  }

  protected abstract void doIt() throws AdminCommandException;

  public void execute(ApplicationServerAdministrator admin) throws AdminCommandException
  {
    Hashtable environment = new Hashtable();
    // The URL is present only if an earlier argument was taken under the <ormi-url> description;
    // without it the command fails with status 2.
    String url = AdminCommandUtils.getConnectionSetting("<ormi-url>");
    if (url == null) throw new AdminCommandException("No server URL given", 2);
    // The application name becomes a path segment: a URL without a trailing slash and the name
    // shop gain "/shop", while one already ending in a slash gains only "shop".
    environment.put(Context.PROVIDER_URL, url.endsWith("/") ? url + applicationName : url + "/" + applicationName);
    // Credentials are put into the environment only when they were given on the command line.
    if (AdminCommandUtils.getConnectionSetting("username") != null)
      environment.put(Context.SECURITY_PRINCIPAL, AdminCommandUtils.getConnectionSetting("username"));
    if (AdminCommandUtils.getConnectionSetting("password") != null)
      environment.put(Context.SECURITY_CREDENTIALS, AdminCommandUtils.getConnectionSetting("password"));
    // The provider URL alone does not pick the naming implementation; this factory class does.
    environment.put(Context.INITIAL_CONTEXT_FACTORY, "com.dorbevel.server.rmi.RMIInitialContextFactory");
    try
    {
      _appAdmin = (ApplicationAdministrator) new InitialContext(environment).lookup("java:comp/Administrator");
    }
    catch (NamingException e)
    {
      // Naming failures are reported with status 4, the lookup-failure code in the usage text.
      throw new AdminCommandException(e, "Unable to find application " + applicationName + ": " + e.getMessage(), 4);
    }
    // doIt runs only after a successful lookup, so a failed lookup never reaches the subclass.
    doIt();
  }
}
