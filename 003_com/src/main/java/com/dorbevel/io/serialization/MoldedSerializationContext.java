package com.dorbevel.io.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The serializers of a molded stream pair, made once per class: arrays get an
 * ArrayMoldedSerializer (by component type), other classes a GenericMoldedSerializer.
 */
public class MoldedSerializationContext
{
  private final Map serializers = new HashMap();
  private final ClassLoader loader;

  public MoldedSerializationContext(ClassLoader loader)
  {
    this.loader = loader;
  }

  public MoldedSerializationContext()
  {
    this(Thread.currentThread().getContextClassLoader());
  }

  public Class loadClass(String name) throws ClassNotFoundException
  {
    // Classes are loaded without being initialized; a null loader falls back to this class's own
    // loader.
    return Class.forName(name, false, loader != null ? loader : getClass().getClassLoader());
  }

  public synchronized MoldedSerializer getSerializer(final Class type) throws ClassNotFoundException
  {
    Object known = serializers.get(type);
    if (known != null) return (MoldedSerializer) known;
    if (type.isArray())
    {
      MoldedSerializer s = new ArrayMoldedSerializer(this, type.getComponentType());
      serializers.put(type, s);
      return s;
    }
    // A class reached again while its serializer is being made (a field of its own type) gets a
    // stand-in that looks the finished serializer up when used.
    serializers.put(type, new MoldedSerializer()
    {
      private MoldedSerializer target() throws IOException
      {
        Object s = serializers.get(type);
        if (s == this || s == null) throw new IOException("Serializer of " + type.getName() + " is incomplete");
        return (MoldedSerializer) s;
      }

      public void write(MoldedObjectOutputStream out, Object object) throws IOException { target().write(out, object); }
      public void writeDefault(MoldedObjectOutputStream out, Object object) throws IOException { target().writeDefault(out, object); }
      public Object read(MoldedObjectInputStream in) throws IOException, ClassNotFoundException { return target().read(in); }
      public void read(MoldedObjectInputStream in, Object object) throws IOException, ClassNotFoundException { target().read(in, object); }
    });
    try
    {
      MoldedSerializer s = new GenericMoldedSerializer(this, type);
      serializers.put(type, s);
      return s;
    }
    catch (ClassNotFoundException e)
    {
      serializers.remove(type);
      throw e;
    }
    catch (RuntimeException e)
    {
      serializers.remove(type);
      throw e;
    }
  }
}
