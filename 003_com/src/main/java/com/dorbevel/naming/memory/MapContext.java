/*
 * Keeps a tree of nested contexts in memory: each MapContext maps single name parts to values or
 * to child MapContexts. Names are split into parts, and parentOf walks all but the last one, so
 * every operation acts on the bindings map of the context that holds the last part. Writes call
 * changed, which climbs the parent links set on sub-contexts, so a context hears of changes made
 * below it. Subclasses can override bindings to load entries lazily and changed to track
 * modification.
 */
package com.dorbevel.naming.memory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;

import com.dorbevel.naming.AbstractContext;

/**
 * A context held in memory. Paths name nested contexts; binding under a path creates the missing
 * contexts on the way.
 */
public class MapContext extends AbstractContext
{
  /**
   * Insertion order is kept, so listBindings and getNames report entries in the order they were
   * first bound.
   */
  private Map bindings = new LinkedHashMap();
  /**
   * The slash-joined path from the top context, "" for the top; used only to name children and for
   * getNameInNamespace.
   */
  private final String path;

  public MapContext()
  {
    this("");
  }

  protected MapContext(String path)
  {
    this.path = path;
  }

  /** This context's own bindings; subclasses may fill them lazily. */
  protected Map bindings() throws NamingException
  {
    // Code in this class reads maps through this method, even on other contexts, so an override
    // that loads lazily is honoured at every level of the tree.
    return bindings;
  }

  /** A new nested context for the given full path. */
  protected MapContext newSubContext(String path)
  {
    // parentOf and createSubcontext set the parent link on the returned context afterwards, so
    // overrides need not.
    return new MapContext(path);
  }

  private String child(String name)
  {
    // With path "a" and name "b" this gives "a/b"; the top context gives just "b".
    return path.length() == 0 ? name : path + "/" + name;
  }

  /** The context holding the last part of name, creating missing contexts when create is set. */
  private MapContext parentOf(String[] parts, boolean create) throws NamingException
  {
    // Example: parts ["a","b","c"] walks a, then b, and returns the context bound at "a/b"; a
    // single part returns this without reading any map.
    MapContext context = this;
    for (int i = 0; i < parts.length - 1; i++)
    {
      Map map = context.bindings();
      Object next = map.get(parts[i]);
      // A context created here does not call changed itself; the writing caller does so
      // afterwards.
      if (next == null && create)
      {
        MapContext sub = context.newSubContext(context.child(parts[i]));
        sub.parent = context;
        map.put(parts[i], next = sub);
      }
      if (next == null) throw new NameNotFoundException(parts[i] + " not found");
      if (!(next instanceof MapContext))
      {
        // Another kind of Context cannot be walked either, but it gets its own message so it is
        // not mistaken for a plain value.
        if (next instanceof Context) throw new NotContextException(parts[i] + " is a foreign context");
        throw new NotContextException(parts[i] + " is not a context");
      }
      context = (MapContext) next;
    }
    return context;
  }

  public Object lookup(String name) throws NamingException
  {
    String[] parts = split(name);
    if (parts.length == 0) return this;
    Object value = parentOf(parts, false).bindings().get(parts[parts.length - 1]);
    // A name bound to null reads as not found here.
    if (value == null) throw new NameNotFoundException(name + " not found");
    return value;
  }

  public void bind(String name, Object obj) throws NamingException
  {
    String[] parts = split(name);
    if (parts.length == 0) throw new NamingException("Empty name");
    Map map = parentOf(parts, true).bindings();
    // containsKey refuses a name even when it is bound to null; missing intermediate contexts have
    // already been created by parentOf at this point.
    if (map.containsKey(parts[parts.length - 1])) throw new NameAlreadyBoundException(name);
    map.put(parts[parts.length - 1], obj);
    changed();
  }

  public void rebind(String name, Object obj) throws NamingException
  {
    String[] parts = split(name);
    if (parts.length == 0) throw new NamingException("Empty name");
    // Any old value is replaced, including a nested context, which is dropped together with
    // everything under it.
    parentOf(parts, true).bindings().put(parts[parts.length - 1], obj);
    changed();
  }

  public void unbind(String name) throws NamingException
  {
    String[] parts = split(name);
    if (parts.length == 0) throw new NamingException("Empty name");
    try
    {
      // Removing a missing last part changes nothing, but changed is still called.
      parentOf(parts, false).bindings().remove(parts[parts.length - 1]);
      changed();
    }
    catch (NameNotFoundException e)
    {
      // unbinding a name that is not there succeeds, as the Context contract says
    }
  }

  /** Called after every change; archives use it to know their content is modified. */
  protected void changed()
  {
    // The chain ends at a context with no parent, or at an override that does not call super.
    if (parent != null) parent.changed();
  }

  /**
   * Set only on contexts made by parentOf or createSubcontext; a context built directly has null.
   */
  private MapContext parent;

  public NamingEnumeration listBindings(String name) throws NamingException
  {
    Object target = lookup(name);
    // Only this class's own contexts can be listed; the listing holds the direct bindings, with
    // nested contexts as their values.
    if (!(target instanceof MapContext)) throw new NotContextException(name + " is not a context");
    List result = new ArrayList();
    for (Iterator i = ((MapContext) target).bindings().entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry) i.next();
      result.add(new Binding((String) e.getKey(), e.getValue()));
    }
    return new ListEnumeration(result);
  }

  public Context createSubcontext(String name) throws NamingException
  {
    String[] parts = split(name);
    if (parts.length == 0) throw new NamingException("Empty name");
    MapContext parent = parentOf(parts, true);
    Map map = parent.bindings();
    if (map.containsKey(parts[parts.length - 1])) throw new NameAlreadyBoundException(name);
    MapContext sub = parent.newSubContext(parent.child(parts[parts.length - 1]));
    sub.parent = parent;
    map.put(parts[parts.length - 1], sub);
    changed();
    return sub;
  }

  public void destroySubcontext(String name) throws NamingException
  {
    Object target;
    try
    {
      target = lookup(name);
    }
    catch (NameNotFoundException e)
    {
      return;
    }
    // Any Context passes, but unbind only removes the binding: the removed context's own entries
    // stay as they were.
    if (!(target instanceof Context)) throw new NotContextException(name + " is not a context");
    unbind(name);
  }

  /** Removes every binding. */
  public void clear() throws NamingException
  {
    // Only this context's map is emptied; nested contexts go with it.
    bindings().clear();
    changed();
  }

  /** The names of every non-context binding below this context, as paths. */
  public List getNames() throws NamingException
  {
    // Example: a top context with "x" bound to bytes and "d" to a context holding "y" yields ["x",
    // "d/y"]; empty nested contexts add nothing.
    List names = new ArrayList();
    collect("", names);
    return names;
  }

  private void collect(String prefix, List names) throws NamingException
  {
    for (Iterator i = bindings().entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry) i.next();
      String name = prefix + e.getKey();
      if (e.getValue() instanceof MapContext) ((MapContext) e.getValue()).collect(name + "/", names);
      else names.add(name);
    }
  }

  public String getNameInNamespace()
  {
    return path;
  }

  public String toString()
  {
    return getClass().getName() + "[" + path + "]";
  }
}
