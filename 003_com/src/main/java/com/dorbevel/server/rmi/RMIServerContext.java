package com.dorbevel.server.rmi;

import com.dorbevel.naming.SubContext;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationContext;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

/**
 * Naming context for one domain. Misses fall back to the parent contexts, the default context,
 * federated contexts and, when enabled, a lookup across all contexts.
 */
public class RMIServerContext extends RMIContext
{
  
  // //////////////////////////////////////////////////////////////////////////
  // Attributes
  // //////////////////////////////////////////////////////////////////////////
  
  private static final String ROOT_CONTEXT_NAME = "system";
  
  private RMIServer m_server;
  private ApplicationContext applicationContext;
  private ClassLoader m_classLoader; 
  
  // //////////////////////////////////////////////////////////////////////////
  // Constructor
  // //////////////////////////////////////////////////////////////////////////
  
  RMIServerContext(RMIServer server, String domain)
  {
    super(server, domain, null);
    m_server = server;    
  }
  
  
  // //////////////////////////////////////////////////////////////////////////
  // Application context
  // //////////////////////////////////////////////////////////////////////////

  public void setApplicationContext(ApplicationContext context)
  {
    this.applicationContext = context;
  }
  
  
  // //////////////////////////////////////////////////////////////////////////
  // Lookup
  // //////////////////////////////////////////////////////////////////////////
  
  public Object lookupLocalObject(String name)
  throws NamingException
  {
    // Resource names are answered only by the application context. With no application context the
    // result is null rather than a normal lookup.
    if(name.startsWith("java:comp/resource"))
      return applicationContext == null ? null : applicationContext.handleResourceLookup(name);
    else {
      return super.lookupLocalObject(name);      
    }
  }
  
  Object lookupRemoteableObject(String name)
          throws NamingException
  {
    Object object;
    if(name.startsWith("java:comp/resource"))
      return applicationContext == null ? null : applicationContext.handleResourceLookup(name);
    else
    {
      object = super.lookupRemoteableObject(name);
      if(object == null)
      {
        object = lookupInFederatedContexts(name);
        // Federated results are handed out remotely only if Serializable; others count as not
        // found.
        if(!(object instanceof Serializable))
          object = null;
      }
      if(object == null && isGlobalJNDILookupEnabled())
        object = ((RMIServer) getManager()).lookupAcrossContexts(this, name);
      return object;      
    }
  }
  
  protected RMIBinding getBinding(String name)
  {
    // A miss recurses up the parent chain until a context has no parent.
    RMIBinding binding = super.getBinding(name);
    
    if (binding != null)
      return binding;
    
    // If the requested binding couldn't be found and this context
    // has a parent context, delegate the retrieval to the parent context
    return (getParentContext() == null) ? null : getParentContext().getBinding(name);
  }
  
  protected Map getListValues(String startContextName,
                              AddressContainer addressContainer, 
                              boolean bindings)
    throws IOException, NamingException
  {
    return listLocalContext(startContextName, bindings, null, addressContainer, false);
  }
  
  /**
   * Answer the parent context of this context, if any.
   * 
   * @return the parent context of this context, or null if this context has no
   *         parent
   */
  protected RMIContext getParentContext()
  {
    // An application's configured parent comes first. Any other non-root domain falls back to the
    // default context, while "system" and the null domain have no parent.
    if (getParentName() != null)
      return m_server.getServerContext(getParentName(), false);
    else if (domain != null && !domain.equals(ROOT_CONTEXT_NAME))
      return m_server.getDefaultContext();
    else
      return null;
  }
  
  /**
   * Answer the name of this context's parent context, if any
   * 
   * @return the name of the parent context of this context, or null if this
   *         context has no parent
   */
  private String getParentName()
  {
    return (getApplicationContext() == null) ? null : getApplicationContext().getApplicationParentName();
  }

  
  protected ClassLoader selectClassLoader()
  {
    // Loader order is the application's beans loader, then the default application's beans loader,
    // then this class's own loader.
    ClassLoader classLoader = null;

    if(getApplicationContext() != null)
      classLoader = getApplicationContext().getBeansClassLoader();
    else if(m_server.getApplicationServer() != null)
    {
      Application application = m_server.getApplicationServer().getDefaultApplication();
      if(application != null)
        classLoader = application.getBeansClassLoader();
    }

    if(classLoader == null)
      classLoader = getClass().getClassLoader();
    
    return classLoader;
  }
  
  private ApplicationContext getApplicationContext()
  {
    // The application context is resolved lazily. While it stays null, including after an
    // InstantiationException, resolution is retried on every call.
    if(applicationContext == null && m_server.getApplicationServer() != null)
    {
      try
      {
        Application application = domain == null ? 
                m_server.getApplicationServer().getDefaultApplication() :
                  m_server.getApplicationServer().getApplication(domain);
       
        if(application != null)
          applicationContext = application.getContext();
      }
      catch (InstantiationException e) {}
    }
    
    return applicationContext;
  }
  
  protected boolean isListable(String bindingName,
                               User user,
                               AddressContainer addressContainer)
  {
    // A null user or no application context makes every binding listable.
    return user == null || getApplicationContext() == null ? 
           true : getApplicationContext().hasReadAccess(bindingName, user, addressContainer);
  }
    
  boolean hasReadAccess(String name, User user,
                                AddressContainer addressContainer)
  {
    // Without an application context, read and write access are always granted.
    return getApplicationContext() == null ? 
           true : getApplicationContext().hasReadAccess(name, user, addressContainer);
  }

  boolean hasWriteAccess(String name, User user,
                                 AddressContainer addressContainer)
  {
    return (getApplicationContext() == null) ? 
           true : getApplicationContext().hasWriteAccess(name, user, addressContainer);
  }
  
  /**
   * Look up an object with the specified name. The object found by the lookup
   * can be a local object or can be found by dereferencing foreign references
   * in the context. This method will first look in the local context for the
   * requested name, and if nothing is found, will look in all foreign contexts
   * federated with this context.
   * 
   * @param name the name of the object to look up
   * @return the object that is bound to the specified name
   * @exception NamingException if the specified name is not found in the local
   *              context or any foreign contexts
   */
  public Object lookup(String name)
  throws NamingException
  {
    RMIServer server = (RMIServer) super.getManager();
    Object object = null;
    
    if (server == null)
      throw new NamingException("Context is closed");
    // An empty name returns a SubContext for this context itself.
    if (name.length() == 0)
      return new SubContext(this, name);
    // Check for a local object.
    object = lookupLocalObject(name);
    
    // If an object for the name cannot be found in the local context
    // and one of this context's parent contexts has a local binding for the
    // specified name, return null.
    if (object == null && hasLocalBindingInParentHierarchy(name))
      return null;
    
    // If an object was not found in the local context, look in the
    // default context.
    if (object == null && domain != null)
      object = server.getDefaultContext().lookupLocalObject(name);
    
    // If an object is not found locally, check for a match in any federated
    // contexts.
    if (object == null)
      object = lookupInFederatedContexts(name);
    
    // The "<context>" marker string stands for a subcontext and is wrapped rather than returned.
    if (object != null)
      return "<context>".equals(object) 
                        ? new SubContext(this, name)
                        : object;

    if (isGlobalJNDILookupEnabled())
    {
      object = server.lookupAcrossContexts(this, name);
      if (object != null)
        return object;
    }
    
    // No match has been found. Throw a NameNotFoundException.
    throw new NameNotFoundException(name + " not found");
    
  }
  
  public ClassLoader getClassLoader()
  {
    // The selected loader is cached. Setting null through setClassLoader makes the next call
    // select it again.
    if(m_classLoader == null)
      m_classLoader = selectClassLoader();
    
    return m_classLoader;
  }
  
  public void setClassLoader(ClassLoader loader)
  {
    m_classLoader = loader;
  }
  
}
