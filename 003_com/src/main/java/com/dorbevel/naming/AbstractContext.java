/*
 * Supplies the parts of javax.naming.Context that can be built from a few String operations. Every
 * Name overload turns its argument into a string and calls the String form a subclass implements,
 * and list and rename are built on listBindings, lookup, bind and unbind. The environment is a
 * plain Hashtable held here.
 */
package com.dorbevel.naming;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;

import javax.naming.Binding;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
 * Base of the server's own contexts, whose names are paths with '/' separators: the Name forms
 * and the environment are handled here, the subclasses implement the String forms.
 */
public abstract class AbstractContext implements Context
{
  protected Hashtable environment = new Hashtable();

  /**
   * One shared parser for every name; CompositeName splits on '/' and applies JNDI's
   * composite-name quoting and escaping.
   */
  private static final NameParser PARSER = new NameParser()
  {
    public Name parse(String name) throws NamingException
    {
      return new CompositeName(name);
    }
  };

  /** The path split into its non-empty parts ("a//b/" gives a, b). */
  protected static String[] split(String name)
  {
    List parts = new ArrayList();
    int start = 0;
    // The loop runs to name.length() inclusive so the last part is added without a trailing '/';
    // the i > start test drops empty parts before, between or after separators, and an empty name
    // gives an empty array.
    for (int i = 0; i <= name.length(); i++)
      if (i == name.length() || name.charAt(i) == '/')
      {
        if (i > start) parts.add(name.substring(start, i));
        start = i + 1;
      }
    return (String[]) parts.toArray(new String[parts.size()]);
  }

  /** Names bound directly in this context, as Bindings. */
  public abstract NamingEnumeration listBindings(String name) throws NamingException;

  public NamingEnumeration list(String name) throws NamingException
  {
    // All bindings are drained into a list at once, so the subclass's enumeration is read through
    // to its end before list returns.
    NamingEnumeration bindings = listBindings(name);
    List pairs = new ArrayList();
    while (bindings.hasMore())
    {
      Binding b = (Binding) bindings.next();
      pairs.add(new NameClassPair(b.getName(), b.getClassName()));
    }
    return new ListEnumeration(pairs);
  }

  public Object lookup(Name name) throws NamingException { return lookup(name.toString()); }
  public void bind(Name name, Object obj) throws NamingException { bind(name.toString(), obj); }
  public void rebind(Name name, Object obj) throws NamingException { rebind(name.toString(), obj); }
  public void unbind(Name name) throws NamingException { unbind(name.toString()); }
  public void rename(Name oldName, Name newName) throws NamingException { rename(oldName.toString(), newName.toString()); }
  public NamingEnumeration list(Name name) throws NamingException { return list(name.toString()); }
  public NamingEnumeration listBindings(Name name) throws NamingException { return listBindings(name.toString()); }
  public void destroySubcontext(Name name) throws NamingException { destroySubcontext(name.toString()); }
  public Context createSubcontext(Name name) throws NamingException { return createSubcontext(name.toString()); }
  public Object lookupLink(Name name) throws NamingException { return lookup(name.toString()); }
  public Object lookupLink(String name) throws NamingException { return lookup(name); }
  public NameParser getNameParser(Name name) { return PARSER; }
  public NameParser getNameParser(String name) { return PARSER; }

  /** Moves a binding: looked up, bound under the new name, unbound under the old. */
  public void rename(String oldName, String newName) throws NamingException
  {
    Object value = lookup(oldName);
    // Binding before unbinding means that if bind throws, the old name is still bound, because
    // unbind never ran.
    bind(newName, value);
    unbind(oldName);
  }

  public Name composeName(Name name, Name prefix) throws NamingException
  {
    // The prefix is cloned first because addAll changes the Name it is called on; prefix a/b and
    // name c give a/b/c, and the caller's prefix stays a/b.
    return ((Name) prefix.clone()).addAll(name);
  }

  public String composeName(String name, String prefix)
  {
    if (prefix == null || prefix.length() == 0) return name;
    // Prefix "a" and name "b" give "a/b"; prefix "a/" gives "a/b" as well, with no doubled
    // separator.
    return prefix.endsWith("/") ? prefix + name : prefix + "/" + name;
  }

  /**
   * Returns the previous value or null; Hashtable rejects a null name or value with
   * NullPointerException.
   */
  public Object addToEnvironment(String propName, Object propVal) { return environment.put(propName, propVal); }
  public Object removeFromEnvironment(String propName) { return environment.remove(propName); }
  /**
   * A shallow copy, so callers can add or remove entries without touching this context, while the
   * values themselves are shared.
   */
  public Hashtable getEnvironment() { return (Hashtable) environment.clone(); }

  /** Drops the environment; the bindings stay usable. */
  public void close()
  {
    environment.clear();
  }

  protected static NamingException readOnly(String name)
  {
    return new OperationNotSupportedException("Read-only context, cannot change '" + name + "'");
  }

  /** A NamingEnumeration over a list. */
  public static class ListEnumeration implements NamingEnumeration
  {
    /**
     * Held as given, not copied, so later changes to the list show through the enumeration.
     */
    private final List items;
    private int next;

    public ListEnumeration(List items)
    {
      this.items = items;
    }

    public boolean hasMore() { return next < items.size(); }
    public Object next() { return nextElement(); }
    public boolean hasMoreElements() { return hasMore(); }

    public Object nextElement()
    {
      if (next >= items.size()) throw new java.util.NoSuchElementException();
      return items.get(next++);
    }

    /**
     * Moving the index to the end makes hasMore false from then on.
     */
    public void close() { next = items.size(); }
  }
}
