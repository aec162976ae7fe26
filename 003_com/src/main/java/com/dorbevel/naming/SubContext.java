/*
 * Presents the part of a parent context below a fixed path, prefixing each name with that path
 * before handing the call to the parent; rename and the Name forms come from AbstractContext and
 * end up in these methods.
 */
package com.dorbevel.naming;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * The part of a context below a path: names are resolved as path/name in the parent.
 */
public class SubContext extends AbstractContext
{
  private final Context parent;
  private final String path;

  public SubContext(Context parent, String path)
  {
    this.parent = parent;
    // A null path is kept as "", which makes this context pass names to the parent unchanged.
    this.path = path == null ? "" : path;
  }

  private String full(String name)
  {
    if (path.length() == 0) return name;
    if (name.length() == 0) return path;
    // Path "apps" and name "web" give "apps/web"; an empty name gives "apps" itself.
    return path + "/" + name;
  }

  public Object lookup(String name) throws NamingException
  {
    // An empty name returns this wrapper, not the parent's binding at the path.
    return name.length() == 0 ? this : parent.lookup(full(name));
  }

  public void bind(String name, Object obj) throws NamingException { parent.bind(full(name), obj); }
  public void rebind(String name, Object obj) throws NamingException { parent.rebind(full(name), obj); }
  public void unbind(String name) throws NamingException { parent.unbind(full(name)); }
  public NamingEnumeration listBindings(String name) throws NamingException { return parent.listBindings(full(name)); }
  public NamingEnumeration list(String name) throws NamingException { return parent.list(full(name)); }
  public void destroySubcontext(String name) throws NamingException { parent.destroySubcontext(full(name)); }
  public Context createSubcontext(String name) throws NamingException { return parent.createSubcontext(full(name)); }
  public String getNameInNamespace() { return path; }
  public String toString() { return "SubContext[" + path + "]"; }
}
