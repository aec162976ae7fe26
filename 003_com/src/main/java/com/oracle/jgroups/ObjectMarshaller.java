/*
 * Turns objects into byte arrays and back, in three forms: Externalizable and Marshalled objects
 * are written behind a class header, and plain Serializable objects go through standard Java
 * serialization. The header is a boolean, then either an int index into this instance's class
 * table or the class name in UTF, and then the object writes its own fields. The readers take the
 * same steps in the same order. Each toBytes method borrows a ByteArrayOutputStream from a
 * synchronized pool and returns it when done, and each bytesTo method sets CLASS_FILTER on the
 * ObjectInputStream it creates.
 */
package com.oracle.jgroups;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ObjectMarshaller {

  /**
   * The index list and its reverse map are kept in step by map(). A class's index is its position
   * in mapping order, so writer and reader must map the same classes in the same order for the
   * indexes to match.
   */
  private final List indexToClass = new ArrayList();
  private final HashMap classToIndex = new HashMap();

  /**
   * Pool of idle buffers, used last-in first-out under this instance's lock. maxBuffers limits how
   * many idle buffers are kept, not how many may be borrowed at once.
   */
  private final List buffers = new ArrayList();
  private int maxBuffers = 100;

  /**
   * Cached after the first constructor resolves it, so later instances skip the lookup.
   */
  static Class ipAddressClass;

  /**
   * The classes that a peer's bytes may hold: the JDK's basic value types, the server's own classes and arrays of
   * these, and the classes that an application's loader (not the server's nor the JDK's) defines, as its session
   * attributes are.
   */
  public static final ObjectInputFilter CLASS_FILTER = new ObjectInputFilter() {
    // A single star matches classes of that package only, and two stars also match its
    // subpackages. The final !* rejects any class that no earlier pattern matched.
    private final ObjectInputFilter allowed = ObjectInputFilter.Config.createFilter(
        "java.lang.*;java.math.*;java.sql.*;java.time.*;java.util.**;com.dorbevel.**;com.oracle.**;oracle.**;!*");

    public Status checkInput(FilterInfo info) {
      // Arrays are judged by their innermost component, so String[][] is checked as String. Checks
      // that carry no class go straight to the pattern filter.
      Class clazz = info.serialClass();
      while (clazz != null && clazz.isArray()) clazz = clazz.getComponentType();
      return clazz != null && isApplicationClass(clazz) ? Status.ALLOWED : allowed.checkInput(info);
    }
  };

  /**
   * In a fresh instance IpAddress is the first class mapped, so it gets index 0. If the class
   * cannot be found, classForName throws NoClassDefFoundError and construction fails.
   */
  public ObjectMarshaller() {
    super();
    // Mapped classes are written as an index instead of a class name.
    map((ipAddressClass == null ? ipAddressClass = classForName("org.jgroups.stack.IpAddress") : ipAddressClass));
  }

  /** Serialize the externalizable object to the stream
   * @throws IOException Thrown when a serialization error is detected
   */
  public void writeExternal(ObjectOutput out, Externalizable obj) throws IOException {
    // -1 means the class was never mapped, so its full name is written for the reader to load.
    int index = getMapping(obj.getClass());
    if (index == -1) {
      out.writeBoolean(false);
      out.writeUTF(obj.getClass().getName());
      obj.writeExternal(out);
    } else {
      out.writeBoolean(true);
      out.writeInt(index);
      obj.writeExternal(out);
    }
  }

  /** Serialize the marshalled object to the stream
   * @throws IOException Thrown when a serialization error is detected
   */
  public void writeMarshalled(ObjectOutput out, Marshalled obj) throws IOException {
    int index = getMapping(obj.getClass());
    if (index == -1) {
      out.writeBoolean(false);
      out.writeUTF(obj.getClass().getName());
      // The marshaller is passed along so the object can write nested objects with the same class
      // table.
      obj.writeExternal(out, this);
    } else {
      out.writeBoolean(true);
      out.writeInt(index);
      obj.writeExternal(out, this);
    }
  }

  /** Deserialize and instantiate an externalizable
   * @throws InvalidClassException Thrown if a class in the stream cannot be instantiated
   */
  public Externalizable readExternal(ObjectInput in) throws ClassNotFoundException, IOException {

    Externalizable obj = null;
    if (in.readBoolean()) {
      // The index is looked up in this instance's table. An index the table lacks makes
      // ArrayList.get throw IndexOutOfBoundsException.
      Class clazz = getMapping(in.readInt());
      try {
        obj = (Externalizable) clazz.newInstance();
      } catch (InstantiationException e) {
        throw new InvalidClassException(clazz.getName(), "Cannot instantiate");
      } catch (IllegalAccessException e) {
        throw new InvalidClassException(clazz.getName(), "No public, no argument constructor");
      }

    } else { // unmapped class, written by name
      String className = in.readUTF();
      try {
        // Unmapped names resolve through the calling thread's context loader, so classes of the
        // application making the call can be found.
        Class clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
        // The type is checked before newInstance, so a class of the wrong kind is never
        // constructed.
        if (!Externalizable.class.isAssignableFrom(clazz)) {
          throw new InvalidClassException(className, "Not an Externalizable class: " + className);
        }
        obj = (Externalizable) clazz.newInstance();
      } catch (InstantiationException e) {
        throw new InvalidClassException(className, "Cannot instantiate");
      } catch (IllegalAccessException e) {
        throw new InvalidClassException(className, "No public, no argument constructor");
      }
    }

    // Only after construction does the object read its own fields, starting right after the
    // header.
    obj.readExternal(in);
    return obj;
  }

  /** Deserialize and instantiate a marshalled object
   * @throws InvalidClassException Thrown if a class in the stream cannot be instantiated
   */
  public Marshalled readMarshalled(ObjectInput in) throws ClassNotFoundException, IOException {

    Marshalled obj = null;
    if (in.readBoolean()) {
      Class clazz = getMapping(in.readInt());
      try {
        obj = (Marshalled) clazz.newInstance();
      } catch (InstantiationException e) {
        throw new InvalidClassException(clazz.getName(), "Cannot instantiate");
      } catch (IllegalAccessException e) {
        throw new InvalidClassException(clazz.getName(), "No public, no argument constructor");
      }
    } else { // unmapped class, written by name
      String className = in.readUTF();
      try {
        Class clazz = Thread.currentThread().getContextClassLoader().loadClass(className);
        if (!Marshalled.class.isAssignableFrom(clazz)) {
          throw new InvalidClassException(className, "Not a Marshalled class: " + className);
        }
        obj = (Marshalled) clazz.newInstance();
      } catch (InstantiationException e) {
        throw (InvalidClassException) new InvalidClassException(className, "Cannot instantiate: " + className).initCause(e);
      } catch (IllegalAccessException e) {
        throw new InvalidClassException(className, "No public, no argument constructor: " + className);
      }
    }

    // Passing this instance lets nested reads use the same index table the writer used.
    obj.readExternal(in, this);
    return obj;
  }

  public byte[] externalizableToBytes(Externalizable obj) throws Exception {
    ByteArrayOutputStream baos = getBuffer();
    try {
      // The ObjectOutputStream writes its stream header into the buffer at once, and the
      // ObjectInputStream in the matching bytesTo method reads that header first.
      ObjectOutputStream out = new ObjectOutputStream(baos);
      writeExternal(out, obj);
      // Closing flushes block data the stream still holds; without it, toByteArray could miss the
      // tail.
      out.close();
      return baos.toByteArray();
    } finally {
      // toByteArray has already copied the bytes, so the buffer can be reset and pooled while the
      // array is returned.
      returnBuffer(baos);
    }
  }

  public byte[] marshalledToBytes(Marshalled obj) throws Exception {
    ByteArrayOutputStream baos = getBuffer();
    try {
      ObjectOutputStream out = new ObjectOutputStream(baos);
      writeMarshalled(out, obj);
      out.close();
      return baos.toByteArray();
    } finally {
      returnBuffer(baos);
    }
  }

  public byte[] serializableToBytes(Serializable obj) throws Exception {
    ByteArrayOutputStream baos = getBuffer();
    try {
      ObjectOutputStream out = new ObjectOutputStream(baos);
      out.writeObject(obj);
      out.close();
      return baos.toByteArray();
    } finally {
      returnBuffer(baos);
    }
  }

  public Externalizable bytesToExternalizable(byte[] bytes) throws Exception {
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    ObjectInputStream in = new ObjectInputStream(bais);
    // The filter is set before readExternal, so any object that entries read through readObject is
    // checked.
    in.setObjectInputFilter(CLASS_FILTER);
    return readExternal(in);
  }

  public Marshalled bytesToMarshalled(byte[] bytes) throws Exception {
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    ObjectInputStream in = new ObjectInputStream(bais);
    in.setObjectInputFilter(CLASS_FILTER);
    return readMarshalled(in);
  }

  public Object bytesToSerializable(byte[] bytes) throws Exception {
    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
    ObjectInputStream in = new ObjectInputStream(bais) {
      public Class resolveClass(ObjectStreamClass type) throws IOException, ClassNotFoundException {
        // Passing false loads the class without running its static initializers, and resolution
        // goes through the context loader.
        return Class.forName(type.getName(), false, Thread.currentThread().getContextClassLoader());
      }
    };
    in.setObjectInputFilter(CLASS_FILTER);
    return in.readObject();
  }

  /** Interface that can be converted to bytes
   * In addition to <code>Externalizable</code> one can create an instance of the content
   */
  public interface Marshalled {

    void writeExternal(ObjectOutput out, ObjectMarshaller marshaller) throws IOException;
    void readExternal(ObjectInput in, ObjectMarshaller marshaller) throws ClassNotFoundException, IOException;
  }

  /**
   * Returns -1 for unmapped classes, which is the value the write methods test for.
   */
  public int getMapping(Class clazz) {
    Integer i = (Integer) classToIndex.get(clazz);
    if (i == null) {
      return -1;
    } else {
      return i.intValue();
    }
  }

  public Class getMapping(int i) {
    return (Class) indexToClass.get(i);
  }

  /**
   * Mapping a class twice keeps its first index, so repeated calls leave the order unchanged.
   */
  public void map(Class clazz) {
    if (classToIndex.get(clazz) == null) {
      indexToClass.add(clazz);
      // size() - 1 is the slot just added; for example, the second class mapped gets index 1.
      classToIndex.put(clazz, new Integer(indexToClass.size() - 1));
    }
  }

  public synchronized void setMaxBuffers(int maxBuffers) {
    this.maxBuffers = maxBuffers;
    if (buffers.size() <= this.maxBuffers) return;

    // Drops buffers from the tail until maxBuffers remain. With 5 pooled and a new maximum of 3, 2
    // are removed. A negative maximum counts as 0 and empties the pool.
    int numDrop = buffers.size() - Math.max(this.maxBuffers, 0);
    for (int i = 0; i < numDrop; i++) buffers.remove(buffers.size() - 1);
  }

  public int getMaxBuffers() {
    return maxBuffers;
  }

  /**
   * Takes the most recently returned buffer. When the pool is empty, a new buffer starts at 4096
   * bytes and grows as needed.
   */
  protected synchronized ByteArrayOutputStream getBuffer() {
    if (buffers.size() > 0) {
      return (ByteArrayOutputStream) buffers.remove(buffers.size() - 1);
    } else {
      return new ByteArrayOutputStream(4096);
    }
  }

  protected synchronized void returnBuffer(ByteArrayOutputStream buffer) {
    // reset empties the content but keeps the grown capacity for reuse.
    buffer.reset();
    // When the pool is full, or the maximum is zero or below, the buffer is not kept.
    if (buffers.size() < maxBuffers)
      buffers.add(buffer);
  }

  /** Whether a loader other than the server's and its parents (an application's) defines the class. */
  static boolean isApplicationClass(Class clazz) {
    // Walks up from the server's loader through its parents. A match means the server side or the
    // JDK defines the class.
    ClassLoader loader = clazz.getClassLoader();
    for (ClassLoader l = ObjectMarshaller.class.getClassLoader(); l != null; l = l.getParent())
      if (l == loader) return false;
    // A null loader is the bootstrap loader, which loads core JDK classes, so these do not count
    // as application classes.
    return loader != null;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException classNotFoundException) {
      // The checked exception is wrapped in an Error, keeping it as the cause, so the constructor
      // can call this without a throws clause.
      throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(classNotFoundException);
    }
  }

}
