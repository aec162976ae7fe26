/*
 * Adapts a local Context to ContextRemote by delegating each call, wrapping any context that comes
 * back from lookup or createSubcontext in a new DefaultContextRemote so directories reach the
 * client as ContextRemote.
 */
package com.dorbevel.naming;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * A ContextRemote over a local context.
 */
public class DefaultContextRemote implements ContextRemote, Serializable
{
  /**
   * Default serialization writes this context along with the wrapper, so it must itself be
   * serializable for an instance to be sent.
   */
  private final Context context;

  public DefaultContextRemote(Context context)
  {
    this.context = context;
  }

  public Object lookup(String name) throws NamingException
  {
    Object value = context.lookup(name);
    return value instanceof Context ? new DefaultContextRemote((Context) value) : value;
  }

  public List list(String name) throws NamingException
  {
    List names = new ArrayList();
    NamingEnumeration e = context.list(name);
    while (e.hasMore())
      names.add(((NameClassPair) e.next()).getName());
    return names;
  }

  public void bind(String name, Object value) throws NamingException { context.bind(name, value); }
  public void rebind(String name, Object value) throws NamingException { context.rebind(name, value); }
  public void unbind(String name) throws NamingException { context.unbind(name); }

  public ContextRemote createSubcontext(String name) throws NamingException
  {
    return new DefaultContextRemote(context.createSubcontext(name));
  }
}
