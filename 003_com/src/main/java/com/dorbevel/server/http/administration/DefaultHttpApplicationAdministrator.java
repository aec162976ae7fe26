/*
 * Exposes one HTTP application's configuration and live sessions to administrative callers.
 * Servlet definitions, the file context and environment entries come from the config, while
 * session work is delegated to the running application. The application reference may be null, as
 * when the server administrator wraps only the default application's configuration. In that case
 * the session methods return empty results or do nothing, and the config-backed methods still
 * work.
 */
package com.dorbevel.server.http.administration;

import com.dorbevel.naming.ContextRemote;
import com.dorbevel.naming.DefaultContextRemote;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.http.HttpApplication;
import com.dorbevel.server.http.HttpApplicationConfig;
import com.dorbevel.server.http.deployment.ServletDescriptor;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.naming.NamingException;

public class DefaultHttpApplicationAdministrator
  implements HttpApplicationAdministrator
 {
  protected HttpApplication application;

  protected HttpApplicationConfig config;


  public DefaultHttpApplicationAdministrator
   (  HttpApplication application
    , HttpApplicationConfig config
    )
   {
    this.application = application;
    this.config = config;
  }

  public List getDefinedServlets ()
   {
  	return this.config.getLocallyDefinedServlets ();
  }

  public ServletDescriptor getServlet
  ( String name
  )
  {
    return this.config.getServletDescriptor(name, true);
  }



  /**
   * With no running application there are no sessions, so a zero-row array is returned rather than
   * null.
   */
  public String[][] getSessionIDs ()
   { 
    if ( this.application == null)
       return new String[0][2];
    else
      return application.getSessionIDs ();
  }

  
  public com.dorbevel.server.http.administration.HttpSessionRuntimeInfo getSession
   ( String id
   ) 
   {
    if ( this.application == null)
      return null;
    else  
      return this.application.getSessionByID (id);
  }

  public void setSessionAttribute
   (  String id
   ,  String attribute
   ,  Object value
   )
   {
    if ( this.application != null)
      application.setSessionAttribute (id, attribute, value);
      
  }


  public void invalidateSessions (Collection invalidate)
   {
    if ( this.application != null)
      application.invalidateSessions (invalidate);
 
  }


public ContextRemote getFileContext()
{
  // With no context in the config there is nothing to expose, so null is returned; otherwise the
  // context is wrapped for remote callers.
  if (config.getContext () == null)
  {
    return null;
  }
  else
  {
    return new DefaultContextRemote (config.getContext ());
  }
}


/**
 * The value is stored as its string form, or null. The current entry from the config and the
 * application's environment context are passed along, so the shared helper can see both. A
 * NamingException is rethrown as InstantiationException carrying only its message, and the config
 * must also be a ServerComponent for the cast to succeed.
 */
public void setEnvironmentEntry
 (  String name
 ,  Object value
 )
 throws InstantiationException
 ,      IOException
 {
	 try
	 {
	   ServerComponent.setEnvironmentEntry
	     ( (ServerComponent)config
	     , name
	     , value == null ? null : value.toString ()
	     , this.config.getEnvironmentEntry (name)
	     , this.application.getEnvironmentContext ()
	     );
  }
	 catch (NamingException ex)
	 {
	   throw new InstantiationException (ex.getMessage());
	 }
 	
 }
}
