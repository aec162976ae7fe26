/*
 * Serializes one class by reflection and delegates superclass state to a parent serializer, so a
 * chain of these instances covers a whole hierarchy. The constructor collects a parent for any
 * superclass other than Object, private readObject and writeObject hooks if declared, and a
 * MoldedSerializationField for each non-static, non-transient declared field. Writing and reading
 * follow the same order: an Externalizable object handles itself alone; otherwise the parent goes
 * first, then the hook if present or else the plain field list. read creates the instance through
 * its no-argument constructor before filling it.
 */
package com.dorbevel.io.serialization;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection-based serializer for general object types.
 */
public class GenericMoldedSerializer extends MoldedSerializer {
  public final static int READ_OBJECT = 1;

  public final static int WRITE_OBJECT = 2;

  final static Class[] CLASSES_OBJECTINPUTSTREAM = { ObjectInputStream.class };
  
  final static Class[] CLASSES_OBJECTOUTPUTSTREAM = { ObjectOutputStream.class };

  private MoldedSerializationContext context;

  private MoldedSerializer parent;

  private Class type;

  /**
   * Holds this class's own fields only, since superclass fields belong to parent; writeDefault and
   * readDefault walk this same array, so fields are read back in the order they were written.
   */
  private MoldedSerializationField[] fields;

  private int flags;

  private Method readObjectMethod;

  private Method writeObjectMethod;

  private boolean externalizable;

  /**
   * Creates a new GenericMoldedSerializer for the given type.
   * 
   * @param type
   *          the class object for the type to be serialized
   * @param context
   *          the serialization context dynamically looking up all available
   *          serializers
   * @throws ClassNotFoundException
   */
  public GenericMoldedSerializer(MoldedSerializationContext context, Class type)
      throws ClassNotFoundException {
    // Null for interfaces and primitives; both null and Object end the parent chain.
    Class superClass = type.getSuperclass();

    if (superClass != Object.class && superClass != null)
      this.parent = context.getSerializer(superClass);

    this.type = type;
    this.externalizable = Externalizable.class.isAssignableFrom(type);
    System.out.println("Type: " + type);

    try {
      // getDeclaredMethod sees only methods declared on this class, so each class in the hierarchy
      // has its own hook, reached through its own serializer in the parent chain.
      readObjectMethod = type.getDeclaredMethod("readObject", CLASSES_OBJECTINPUTSTREAM);
      readObjectMethod.setAccessible(true);

      int modifiers = readObjectMethod.getModifiers();

      // A non-private readObject is discarded and the fields are read by readDefault instead.
      if (!Modifier.isPrivate(modifiers))
        readObjectMethod = null;

    } catch (NoSuchMethodException exc) {
    }

    System.out.println("Read: " + readObjectMethod);

    try {
      writeObjectMethod = type.getDeclaredMethod("writeObject", CLASSES_OBJECTOUTPUTSTREAM);
      writeObjectMethod.setAccessible(true);

      int modifiers = writeObjectMethod.getModifiers();

      if (!Modifier.isPrivate(modifiers))
        writeObjectMethod = null;
    } catch (NoSuchMethodException exc) {
    }

    if (type != null) {
      Field[] declaredFields = type.getDeclaredFields();

      // Two passes size the array exactly: for fields int a, static int b, transient int c and
      // String d, the count is 2 and the second pass fills slots 0 and 1.
      int length = 0;

      for (int i = 0; i < declaredFields.length; i++) {
        int modifiers = declaredFields[i].getModifiers();

        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers))
          length++;
      }

      fields = new MoldedSerializationField[length];
      length = 0;

      for (int i = 0; i < declaredFields.length; i++) {
        int modifiers = declaredFields[i].getModifiers();

        if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
          Field field = declaredFields[i];

          MoldedSerializationField msf = new MoldedSerializationField(context
              .getSerializer(field.getType()), field);

          fields[length++] = msf;
        }
      }
    }
  }

  /**
   * @see com.dorbevel.io.serialization.MoldedSerializer#write(com.dorbevel.io.serialization.MoldedObjectOutputStream,
   *      java.lang.Object)
   */
  public void write(MoldedObjectOutputStream out, Object object)
      throws IOException {
    // writeExternal alone writes the object; parent and fields are skipped, and read mirrors this
    // with readExternal.
    if (externalizable)
      ((Externalizable) object).writeExternal(out);
    else {
      if (parent != null)
        parent.write(out, object);

      if (writeObjectMethod != null) {
        try {
          // The hook's own stream writes on out, and its defaultWriteObject writes the fields there.
          ObjectOutputStream hook = new ObjectOutputStream(out) {
            public void defaultWriteObject() throws IOException {
              flush();
              writeDefault(out, object);
            }
          };
          writeObjectMethod.invoke(object, new Object[] { hook });
          // Pushes whatever the hook still buffers onto out before the next serializer writes.
          hook.flush();
        } catch (IllegalAccessException exc) {
          throw new IOException(exc.toString());
        } catch (InvocationTargetException exc) {
          // Unchecked throwables and IOExceptions pass through unchanged; any other checked
          // exception becomes an IOException carrying only its toString text.
          Throwable tt = exc.getTargetException();

          if (tt instanceof IOException)
            throw (IOException) tt;
          else if (tt instanceof Error)
            throw (Error) tt;
          else if (tt instanceof RuntimeException)
            throw (RuntimeException) tt;
          else
            throw new IOException(tt.toString());
        }
      } else
        writeDefault(out, object);
    }
  }

  public void writeDefault(MoldedObjectOutputStream out, Object object)
      throws IOException {
    MoldedSerializationField[] s = fields;
    int len = s.length;

    for (int i = 0; i < len; i++)
      s[i].write(out, object);
  }

  /**
   * @see com.dorbevel.io.serialization.MoldedSerializer#read(com.dorbevel.io.serialization.MoldedObjectInputStream)
   */
  public Object read(MoldedObjectInputStream in) throws IOException,
      ClassNotFoundException {
    try {

      // Requires an accessible no-argument constructor; a failure to instantiate becomes an
      // IOException, while an access failure becomes a SecurityException.
      Object created = type.newInstance();
      // Set before any field is read, so the stream refers to the new, still-empty instance while
      // it is being filled.
      in.currentlyReading = created;
      read(in, created);
      return created;
    } catch (InstantiationException exc) {
      throw new IOException("Error creating object instance of type " + type.getName() + ": " + exc.getMessage());
    } catch (IllegalAccessException exc) {
      throw new SecurityException("Error creating object instance of type " + type.getName() + ": " + exc.getMessage());
    }
  }

  /**
   * Also called by subclass serializers on the same instance, filling the superclass part of an
   * object created further down.
   */
  public void read(MoldedObjectInputStream in, Object object)
      throws IOException, ClassNotFoundException {
    if (externalizable)
      ((Externalizable) object).readExternal(in);
    else {
      if (parent != null)
        parent.read(in, object);

      if (readObjectMethod != null) {
        try {
          // The hook's own stream reads from in, and its defaultReadObject reads the fields there.
          ObjectInputStream hook = new ObjectInputStream(in) {
            public void defaultReadObject() throws IOException, ClassNotFoundException {
              readDefault(in, object);
            }
          };
          readObjectMethod.invoke(object, new Object[] { hook });
        } catch (IllegalAccessException exc) {
          throw new IOException(exc.toString());
        } catch (InvocationTargetException exc) {
          Throwable tt = exc.getTargetException();

          if (tt instanceof IOException)
            throw (IOException) tt;
          else if (tt instanceof Error)
            throw (Error) tt;
          else if (tt instanceof RuntimeException)
            throw (RuntimeException) tt;
          else
            throw new IOException(tt.toString());
        }
      } else
        readDefault(in, object);
    }
  }

  public void readDefault(MoldedObjectInputStream in, Object object)
      throws IOException, ClassNotFoundException {
    int len = fields.length;

    for (int i = 0; i < len; i++) {
      fields[i].read(in, object);
    }
  }
}
