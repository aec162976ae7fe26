/*
 * Wraps a Context and passes each call through to it unchanged, so a subclass can alter just the
 * operations it overrides. For lookup, bind, rebind and unbind the Name form calls this object's
 * String form, so overriding the String form covers both; every other Name form goes straight to
 * the wrapped context.
 */
package com.dorbevel.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A context that hands every operation on to another; subclasses override what they change.
 */
public class FilterContext implements Context
{
  /**
   * The wrapped context; it receives every call this class does not route through its own String
   * methods, and close closes it too.
   */
  protected final Context context;

  public FilterContext(Context context)
  {
    this.context = context;
  }

  /**
   * Going through this.lookup(String) rather than context.lookup(Name) means a subclass override
   * of the String form also sees Name lookups, with the Name flattened by toString.
   */
  public Object lookup(Name name) throws NamingException { return lookup(name.toString()); }
  public Object lookup(String name) throws NamingException { return context.lookup(name); }
  public void bind(Name name, Object obj) throws NamingException { bind(name.toString(), obj); }
  public void bind(String name, Object obj) throws NamingException { context.bind(name, obj); }
  public void rebind(Name name, Object obj) throws NamingException { rebind(name.toString(), obj); }
  public void rebind(String name, Object obj) throws NamingException { context.rebind(name, obj); }
  public void unbind(Name name) throws NamingException { unbind(name.toString()); }
  public void unbind(String name) throws NamingException { context.unbind(name); }
  /**
   * Rename, list, listBindings and the methods below are not routed through this class, so
   * overriding lookup or bind here does not change how the wrapped context carries them out.
   */
  public void rename(Name oldName, Name newName) throws NamingException { context.rename(oldName, newName); }
  public void rename(String oldName, String newName) throws NamingException { context.rename(oldName, newName); }
  public NamingEnumeration list(Name name) throws NamingException { return context.list(name); }
  public NamingEnumeration list(String name) throws NamingException { return context.list(name); }
  public NamingEnumeration listBindings(Name name) throws NamingException { return context.listBindings(name); }
  public NamingEnumeration listBindings(String name) throws NamingException { return context.listBindings(name); }
  public void destroySubcontext(Name name) throws NamingException { context.destroySubcontext(name); }
  public void destroySubcontext(String name) throws NamingException { context.destroySubcontext(name); }
  public Context createSubcontext(Name name) throws NamingException { return context.createSubcontext(name); }
  public Context createSubcontext(String name) throws NamingException { return context.createSubcontext(name); }
  public Object lookupLink(Name name) throws NamingException { return context.lookupLink(name); }
  public Object lookupLink(String name) throws NamingException { return context.lookupLink(name); }
  public NameParser getNameParser(Name name) throws NamingException { return context.getNameParser(name); }
  public NameParser getNameParser(String name) throws NamingException { return context.getNameParser(name); }
  public Name composeName(Name name, Name prefix) throws NamingException { return context.composeName(name, prefix); }
  public String composeName(String name, String prefix) throws NamingException { return context.composeName(name, prefix); }
  /**
   * Environment changes land on the wrapped context itself, so they are seen by every other user
   * of it, not only through this wrapper.
   */
  public Object addToEnvironment(String propName, Object propVal) throws NamingException { return context.addToEnvironment(propName, propVal); }
  public Object removeFromEnvironment(String propName) throws NamingException { return context.removeFromEnvironment(propName); }
  public Hashtable getEnvironment() throws NamingException { return context.getEnvironment(); }
  /**
   * Closing the wrapper closes the wrapped context as well.
   */
  public void close() throws NamingException { context.close(); }
  public String getNameInNamespace() throws NamingException { return context.getNameInNamespace(); }
}
