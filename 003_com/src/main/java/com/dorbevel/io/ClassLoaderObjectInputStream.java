/*
 * Deserializes objects, resolving classes and proxy interfaces through a chosen class loader. A
 * loader passed to the constructor wins; with none, the thread's context loader is used. If that
 * is also null, or a class cannot be found, resolution falls back to ObjectInputStream's default.
 */
package com.dorbevel.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Proxy;

/**
 * An object input stream that loads classes through a given class loader (subclasses may supply
 * it by overriding getClassLoader); with none, the thread's context class loader is used.
 */
public class ClassLoaderObjectInputStream extends ObjectInputStream
{
  private final ClassLoader loader;

  public ClassLoaderObjectInputStream(InputStream in, ClassLoader loader) throws IOException
  {
    super(in);
    this.loader = loader;
  }

  public ClassLoader getClassLoader()
  {
    // The context loader can itself be null, which the resolve methods check for.
    return loader != null ? loader : Thread.currentThread().getContextClassLoader();
  }

  protected Class resolveClass(ObjectStreamClass description) throws IOException, ClassNotFoundException
  {
    ClassLoader l = getClassLoader();
    if (l == null) return super.resolveClass(description);
    try
    {
      // Passing false loads the class without initializing it, so resolving a class does not run
      // its static initializers.
      return Class.forName(description.getName(), false, l);
    }
    catch (ClassNotFoundException e)
    {
      // Class.forName cannot load primitive names such as "int", but the default resolveClass maps
      // them, so they still resolve here.
      return super.resolveClass(description);
    }
  }

  protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
  {
    ClassLoader l = getClassLoader();
    if (l == null) return super.resolveProxyClass(interfaces);
    Class[] types = new Class[interfaces.length];
    for (int i = 0; i < interfaces.length; i++)
      types[i] = Class.forName(interfaces[i], false, l);
    // The proxy class is defined in l, so every interface must be visible from it; a missing
    // interface throws ClassNotFoundException with no fallback.
    return Proxy.getProxyClass(l, types);
  }
}
