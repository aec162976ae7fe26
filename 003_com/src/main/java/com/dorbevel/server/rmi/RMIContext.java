package com.dorbevel.server.rmi;

import com.dorbevel.naming.AbstractContext;
import com.dorbevel.naming.SubContext;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.User;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.spi.NamingManager;

/**
 * The naming context of one application domain (null for the default application) as kept by an
 * {@link RMIClient}. Names are flat keys such as "java:comp/ServerAdministrator" mapped to
 * {@link RMIBinding}s; a name that is only a prefix of bound keys is a sub context, reported by the
 * lookup methods as the marker string {@link #CONTEXT_MARKER}. Changes go through the manager, so
 * that a server can pass them on to its cluster.
 */
public class RMIContext extends AbstractContext
{
  /** What the local lookups answer for a name that is a sub context rather than a binding. */
  public static final String CONTEXT_MARKER = "<context>";

  private static boolean globalJNDILookupEnabled = false;

  /** The application domain, null for the default context. */
  protected final String domain;

  private RMIClient manager;
  /**
   * Keys are normalized names, and access is guarded by the map itself.
   */
  private final Map bindings = new HashMap();
  private final List federatedContexts = new ArrayList();

  protected RMIContext(RMIClient manager, String domain, Hashtable environment)
  {
    this.manager = manager;
    this.domain = domain;
    if (environment != null)
      this.environment.putAll(environment);
  }

  // ---------------------------------------------------------------------------------------------
  // Settings

  public static boolean isGlobalJNDILookupEnabled()
  {
    return globalJNDILookupEnabled;
  }

  public static void setGlobalJNDILookupEnabled(boolean enabled)
  {
    globalJNDILookupEnabled = enabled;
  }

  /** The manager of this context, null once it has been closed. */
  public RMIClient getManager()
  {
    return manager;
  }

  /** Called by the manager when the context is closed: it can no longer be changed or looked up. */
  void closed()
  {
    // Once the manager is null, lookups and changes throw "Context is closed".
    manager = null;
  }

  /** The domain name, which is also the name the cluster knows this context by. */
  public String getName()
  {
    return domain;
  }

  public String getNameInNamespace()
  {
    return "";
  }

  public ClassLoader getClassLoader()
  {
    return selectClassLoader();
  }

  protected ClassLoader selectClassLoader()
  {
    return getClass().getClassLoader();
  }

  // ---------------------------------------------------------------------------------------------
  // Federation

  /** Adds a foreign context that is searched when a name is not bound here. */
  public void addFederatedContext(Context context)
  {
    synchronized (federatedContexts)
    {
      if (!federatedContexts.contains(context))
        federatedContexts.add(context);
    }
  }

  public void removeFederatedContext(Context context)
  {
    synchronized (federatedContexts)
    {
      federatedContexts.remove(context);
    }
  }

  /** The first object any federated context has for the name, or null. */
  protected Object lookupInFederatedContexts(String name)
  {
    Object[] contexts;
    synchronized (federatedContexts)
    {
      // Works on a snapshot, so a lookup in a federated context runs without the lock while
      // contexts are added or removed.
      contexts = federatedContexts.toArray();
    }
    for (int i = 0; i < contexts.length; i++)
    {
      try
      {
        // Contexts are tried in the order they were added. A NamingException only moves the search
        // on to the next one.
        Object object = ((Context) contexts[i]).lookup(name);
        if (object != null)
          return object;
      }
      catch (NamingException ignored)
      {
        // not there: try the next one
      }
    }
    return null;
  }

  // ---------------------------------------------------------------------------------------------
  // Bindings kept here (changed by the manager)

  static String normalize(String name)
  {
    // Only leading and trailing slashes go: "/a/b//" becomes "a/b", "a//b" stays as it is, and
    // "///" becomes "".
    int start = 0;
    int end = name.length();
    while (start < end && name.charAt(start) == '/') start++;
    while (end > start && name.charAt(end - 1) == '/') end--;
    return name.substring(start, end);
  }

  /** The binding of the name in this context itself. */
  protected RMIBinding getBinding(String name)
  {
    synchronized (bindings)
    {
      // Subclasses may widen this lookup to parent contexts; getLocalBinding is final and always
      // looks in this context alone.
      return (RMIBinding) bindings.get(normalize(name));
    }
  }

  final RMIBinding getLocalBinding(String name)
  {
    synchronized (bindings)
    {
      return (RMIBinding) bindings.get(normalize(name));
    }
  }

  void putBinding(String name, RMIBinding binding)
  {
    synchronized (bindings)
    {
      bindings.put(normalize(name), binding);
    }
  }

  RMIBinding removeBinding(String name)
  {
    synchronized (bindings)
    {
      return (RMIBinding) bindings.remove(normalize(name));
    }
  }

  /** Whether some bound key lies below the name, i.e. the name is a sub context here. */
  private boolean isSubContext(String name, boolean remoteableOnly)
  {
    // The trailing slash keeps "a" from matching "ab/c". For the empty name the prefix is "/",
    // which no normalized key starts with.
    String prefix = normalize(name) + "/";
    synchronized (bindings)
    {
      for (Iterator i = bindings.entrySet().iterator(); i.hasNext();)
      {
        Map.Entry entry = (Map.Entry) i.next();
        if (((String) entry.getKey()).startsWith(prefix)
            && (!remoteableOnly || ((RMIBinding) entry.getValue()).isRemoteable()))
          return true;
      }
    }
    return false;
  }

  /** The parent context whose bindings show through this one, null for none. */
  protected RMIContext getParentContext()
  {
    return null;
  }

  /** Whether a parent, grand parent... of this context binds the name itself. */
  protected boolean hasLocalBindingInParentHierarchy(String name)
  {
    // The walk stops at a context that names itself as its parent.
    for (RMIContext parent = getParentContext(); parent != null && parent != this; parent = parent.getParentContext())
      if (parent.getLocalBinding(name) != null)
        return true;
    return false;
  }

  /** Whether a parent, grand parent... of this context binds the name to a remoteable object. */
  boolean hasRemoteableBindingInParentHierarchy(String name)
  {
    for (RMIContext parent = getParentContext(); parent != null && parent != this; parent = parent.getParentContext())
    {
      RMIBinding binding = parent.getLocalBinding(name);
      if (binding != null && binding.isRemoteable())
        return true;
    }
    return false;
  }

  // ---------------------------------------------------------------------------------------------
  // Lookup

  /**
   * The object bound to the name here (or, through {@link #getBinding}, in a parent), the
   * {@link #CONTEXT_MARKER} when the name is a sub context, or null.
   */
  public Object lookupLocalObject(String name) throws NamingException
  {
    // The empty name, or a name made only of slashes, is the root, so it is always a context.
    if (normalize(name).length() == 0)
      return CONTEXT_MARKER;
    RMIBinding binding = getBinding(name);
    if (binding != null)
      return binding.getObject();
    return isSubContext(name, false) ? CONTEXT_MARKER : null;
  }

  /** As {@link #lookupLocalObject}, but only bindings that may be handed out to remote clients. */
  Object lookupRemoteableObject(String name) throws NamingException
  {
    if (normalize(name).length() == 0)
      return CONTEXT_MARKER;
    RMIBinding binding = getBinding(name);
    if (binding != null)
      return binding.isRemoteable() ? binding.getObject() : null;
    return isSubContext(name, true) ? CONTEXT_MARKER : null;
  }

  public Object lookup(String name) throws NamingException
  {
    if (manager == null)
      throw new NamingException("Context is closed");
    // Only the literal empty name is answered without a lookup; "/" goes through the lookup and
    // comes back as the marker.
    if (name.length() == 0)
      return new SubContext(this, name);
    Object object = lookupLocalObject(name);
    if (object == null)
      object = lookupInFederatedContexts(name);
    if (object == null)
      throw new NameNotFoundException(name + " not found");
    if (!(object instanceof Reference))
      return CONTEXT_MARKER.equals(object) ? new SubContext(this, name) : object;
    try
    {
      // a bound Reference stands for the object its factory makes (e.g. an EJB 3.0 business interface)
      return NamingManager.getObjectInstance(object, new CompositeName(name), this, environment);
    }
    catch (NamingException e)
    {
      // Naming failures of the factory pass through unchanged; all other exceptions are wrapped.
      throw e;
    }
    catch (Exception e)
    {
      NamingException ne = new NamingException("Cannot resolve " + name + ": " + e);
      ne.setRootCause(e);
      throw ne;
    }
  }

  // ---------------------------------------------------------------------------------------------
  // Changes

  private RMIClient openManager() throws NamingException
  {
    RMIClient current = manager;
    if (current == null)
      throw new NamingException("Context is closed");
    return current;
  }

  public void bind(String name, Object obj) throws NamingException
  {
    // Only this context's own binding counts; a name bound in a parent can still be bound here.
    if (getLocalBinding(name) != null)
      throw new NameAlreadyBoundException(name + " is already bound");
    rebind(name, obj);
  }

  /** Binds for remote clients, without distribution to the cluster. */
  public void rebind(String name, Object obj) throws NamingException
  {
    rebind(name, obj, RMIBinding.REMOTE);
  }

  /**
   * Binds the name with the given distribution, a combination of {@link RMIBinding#REMOTE} and
   * {@link RMIBinding#CLUSTER} (0 for a binding seen only inside this server, unless it is a remote object).
   */
  public void rebind(String name, Object obj, int distribution) throws NamingException
  {
    RMIClient current = openManager();
    try
    {
      current.rebind(this, name, current.newBinding(obj, distribution));
    }
    catch (RemoteException e)
    {
      NamingException ne = new NamingException("Unable to bind " + name + ": " + e.getMessage());
      ne.setRootCause(e);
      throw ne;
    }
  }

  /** Removes the binding; a name that is not bound is no error. */
  public void unbind(String name) throws NamingException
  {
    RMIClient current = openManager();
    RMIBinding binding = getLocalBinding(name);
    // A name not bound here is passed to the manager with LOCAL distribution.
    int distribution = binding == null ? RMIBinding.LOCAL : binding.getDistribution();
    try
    {
      current.unbind(this, name, distribution);
    }
    catch (IOException e)
    {
      NamingException ne = new NamingException("Unable to unbind " + name + ": " + e.getMessage());
      ne.setRootCause(e);
      throw ne;
    }
  }

  public void rename(String oldName, String newName) throws NamingException
  {
    rename(oldName, newName, false);
  }

  /** Renames; with setToLocal the cluster is not told. */
  public void rename(String oldName, String newName, boolean setToLocal) throws NamingException
  {
    RMIClient current = openManager();
    RMIBinding binding = getLocalBinding(oldName);
    if (binding == null)
      throw new NameNotFoundException(oldName + " not found");
    if (getLocalBinding(newName) != null)
      throw new NameAlreadyBoundException(newName + " is already bound");
    try
    {
      current.rename(this, oldName, newName, binding, setToLocal);
    }
    catch (IOException e)
    {
      NamingException ne = new NamingException("Unable to rename " + oldName + ": " + e.getMessage());
      ne.setRootCause(e);
      throw ne;
    }
  }

  /** Sub contexts exist implicitly through the names bound below them. */
  public Context createSubcontext(String name) throws NamingException
  {
    return new SubContext(this, name);
  }

  /** Unbinds every name below the sub context. */
  public void destroySubcontext(String name) throws NamingException
  {
    // Only names below the prefix are collected, not a binding of the name itself. They are
    // unbound after the lock is released, because each unbind goes through the manager.
    String prefix = normalize(name) + "/";
    List names = new ArrayList();
    synchronized (bindings)
    {
      for (Iterator i = bindings.keySet().iterator(); i.hasNext();)
      {
        String key = (String) i.next();
        if (key.startsWith(prefix))
          names.add(key);
      }
    }
    for (int i = 0; i < names.size(); i++)
      unbind((String) names.get(i));
  }

  // ---------------------------------------------------------------------------------------------
  // Listing

  /** Whether a user from the given address may see the binding in a listing. */
  protected boolean isListable(String bindingName, User user, AddressContainer addressContainer)
  {
    return true;
  }

  boolean hasReadAccess(String name, User user, AddressContainer addressContainer)
  {
    return true;
  }

  boolean hasWriteAccess(String name, User user, AddressContainer addressContainer)
  {
    return true;
  }

  /**
   * The names directly below the start context, sorted: with values each maps to its bound object
   * (the {@link #CONTEXT_MARKER} for a sub context), otherwise to the class name of that object.
   *
   * @param remoteableOnly only bindings that remote clients may see
   */
  public Map listLocalContext(String startContextName, boolean values, User user,
                              AddressContainer addressContainer, boolean remoteableOnly)
  {
    String start = normalize(startContextName == null ? "" : startContextName);
    // For the root, every key lies below the start.
    String prefix = start.length() == 0 ? "" : start + "/";
    Map result = new TreeMap();
    Map copy;
    synchronized (bindings)
    {
      // Works on a copy, so isListable and getObject run without holding the lock.
      copy = new HashMap(bindings);
    }
    for (Iterator i = copy.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      String key = (String) entry.getKey();
      RMIBinding binding = (RMIBinding) entry.getValue();
      // A key equal to the prefix can only be the empty key at the root, since normalized keys
      // never end in a slash.
      if (!key.startsWith(prefix) || key.length() == prefix.length())
        continue;
      if (remoteableOnly && !binding.isRemoteable())
        continue;
      if (!isListable(key, user, addressContainer))
        continue;
      String rest = key.substring(prefix.length());
      int slash = rest.indexOf('/');
      if (slash >= 0)
      {
        String child = rest.substring(0, slash);
        // A sub context replaces a binding of the same child name, and the containsKey check keeps
        // a binding from replacing a sub context. The sub context therefore wins whatever the
        // iteration order.
        result.put(child, values ? CONTEXT_MARKER : Context.class.getName());
      }
      else if (!result.containsKey(rest))
      {
        Object object = binding.getObject();
        // Without values, a null object is listed as java.lang.Object.
        result.put(rest, values ? object : (object == null ? Object.class.getName() : object.getClass().getName()));
      }
    }
    return result;
  }

  /** The listing answered to a client: by default everything below the start context. */
  protected Map getListValues(String startContextName, AddressContainer addressContainer, boolean bindings)
    throws IOException, NamingException
  {
    // No user is passed, and remoteableOnly is false, so bindings that are not remoteable are
    // included.
    return listLocalContext(startContextName, bindings, null, addressContainer, false);
  }

  public NamingEnumeration listBindings(String name) throws NamingException
  {
    Map values;
    try
    {
      values = getListValues(name, null, true);
    }
    catch (IOException e)
    {
      NamingException ne = new NamingException("Unable to list " + name + ": " + e.getMessage());
      ne.setRootCause(e);
      throw ne;
    }
    List list = new ArrayList();
    for (Iterator i = values.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      String child = (String) entry.getKey();
      Object value = entry.getValue();
      if (CONTEXT_MARKER.equals(value))
        value = new SubContext(this, composeName(child, normalize(name)));
      list.add(new Binding(child, value));
    }
    return new ListEnumeration(list);
  }

  public String toString()
  {
    return "RMIContext[" + (domain == null ? "default" : domain) + "]";
  }
}
