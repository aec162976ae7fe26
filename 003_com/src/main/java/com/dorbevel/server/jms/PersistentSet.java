package com.dorbevel.server.jms;

import java.util.Set;

/** A set whose contents are persisted to a server file. */
public final class PersistentSet implements java.io.Serializable, java.util.Set
{
  // ---------------------------------------------------------
  // Package Constructor
  // ---------------------------------------------------------

  /**
   * Build a persistent set backed by the given file.
   * @param file the file name to store the set into.
   * @param doStrict if true, do strict checking with serialization tests.
   * @param doLock if true, lock files or generate an exception.
   * @param doPriv passed through to the backing server file.
   * @exception IOException thrown if there is a problem.
   */
  PersistentSet(final String file, final boolean doStrict,
                final boolean doLock, final boolean doPriv)
    throws java.io.IOException
  {
    m_file           = file;
    m_doStrict       = doStrict;
    //
    loadFile(doLock, doPriv);
  }

  /**
   * Build a persistent set backed by the given (locked) file.
   * @param file the file name to store the set into.
   * @param doStrict if true, do strict checking with serialization tests.
   * @exception IOException thrown if there is a problem.
   */
  public PersistentSet(final String file, final boolean doStrict)
    throws java.io.IOException
  {
    // Locking is on and the privilege flag is off, the same as the one-argument form except that
    // strictness is chosen by the caller.
    this(file, doStrict, true, false);
  }

  /**
   * Build a persistent set backed by the given (locked) file, with strict
   * checking.
   * @param file the file name to store the set into.
   * @exception IOException thrown if there is a problem.
   */
  public PersistentSet(final String file)
    throws java.io.IOException
  {
    this(file, true, true, false);
  }

  /** Make sure to close on finalize. */
  protected void finalize()
    throws Throwable
  {
    // The file is closed when the set is collected, in case close was never called.
    close();
  }

  /**
   * Useful for debugging.
   */
  public String toString()
  {
    return("PersistentSet["+m_file+"]");
  }

  /** Load from a file as requested. */
  private void loadFile(final boolean doLock, final boolean doPriv)
    throws java.io.IOException
  {
    /// open up the file and load it cleanly as required.
    m_sfile                   = new ServerFile
        (null, "/PersistentSet", m_file, (byte) 3,
         "PersistentSet", doLock, doPriv);
    // A null result means the file holds no objects, leaving the set empty.
    java.lang.Integer[] objs  = m_sfile.scanObjects();
    if (objs == null) return;
    for (int i=0; i<objs.length; i++)
    {
      // Each stored record begins with a one-byte tag; the value's serialized bytes follow from
      // offset 1, so a 10-byte record yields a 9-byte value.
      byte[] buf              = m_sfile.readObject(objs[i]);
      // only entries tagged with 0 hold set values.
      if (buf[0] != 0) continue;
      final Object val        = JMSUtils.toSerializable
          (buf, 1, buf.length-1);
      //
      m_map.put(val, objs[i]);
      m_base.add(val);
    }
  }

  /** Specialized de/serialization code. */
  private void readObject(java.io.ObjectInputStream inp)
    throws java.io.IOException, java.lang.ClassNotFoundException
  {
    // The server file handle is transient, so after the default fields are read the file is
    // reopened here and reloaded, locked and without the privilege flag.
    inp.defaultReadObject();
    //
    loadFile(true, false);
  }

  /** Add a new value to the collection. */
  public synchronized boolean add(final Object val)
  {
    // The file is written before the in-memory set changes, so a write failure thrown from addFile
    // leaves the set untouched.
    addFile(val);
    return(m_base.add(val));
  }

  /** Add all the given values to the collection. */
  public synchronized boolean addAll(final java.util.Collection set)
  {
    // Each value is written to the file one at a time; if one fails partway through, earlier
    // values are already in the file but none are in the in-memory set.
    final java.util.Iterator iter = set.iterator();
    while (iter.hasNext())
    {
      final Object val            = iter.next();
      addFile(val);
    }
    return(m_base.addAll(set));
  }

  /** Remove all values from the collection and the file. */
  public synchronized void clear()
  {
    try
    {
      // Every record key this set wrote is passed on, so only this set's records are wiped.
      m_sfile.rasa(m_map.values().iterator());
    }
    catch (java.lang.Exception ex)
    {
      JMSUtils.toRuntimeException("clear", ex);
    }
    finally
    {
      // The in-memory state is emptied even if wiping the file fails.
      m_map.clear();
      m_base.clear();
    }
  }

  /** Check whether the value is in the collection. */
  public synchronized boolean contains(final Object val)
  {
    return(m_base.contains(val));
  }

  /** Check whether all the given values are in the collection. */
  public synchronized boolean containsAll(final java.util.Collection set)
  {
    return(m_base.containsAll(set));
  }

  /** Compare against the underlying set. */
  public synchronized boolean equals(final Object obj)
  {
    return(m_base.equals(obj));
  }

  /** Get the hash code of the underlying set. */
  public synchronized int hashCode()
  {
    return(m_base.hashCode());
  }

  /** Check whether the collection is empty. */
  public synchronized boolean isEmpty()
  {
    return(m_base.isEmpty());
  }

  /** Get an iterator over the collection. */
  public synchronized java.util.Iterator iterator()
  {
    // The iterator is wrapped with a reference to this set so that removal through the iterator
    // can go through this set.
    return(new JMSUtils.CollectionIterator(this, m_base.iterator()));
  }

  /** Remove a value from the collection. */
  public synchronized boolean remove(final Object val)
  {
    // The record is dropped from the file before the in-memory set changes.
    removeFile(val);
    return(m_base.remove(val));
  }

  /** Remove all values in the collection. */
  public synchronized boolean removeAll(final java.util.Collection set)
  {
    final java.util.Iterator iter = set.iterator();
    while (iter.hasNext())
    {
      final Object val            = iter.next();
      removeFile(val);
    }
    return(m_base.removeAll(set));
  }

  /** Remove all values in the collection except those listed. */
  public synchronized boolean retainAll(final java.util.Collection set)
  {
    // this is tricky: remove should only happen as necessary...
    final Object[] keys         = m_map.keySet().toArray();
    for (int i=0; i<keys.length; i++)
    {
      final Object val          = keys[i];
      if (!set.contains(val))
      {
        removeFile(val);
      }
    }
    return(m_base.retainAll(set));
  }

  /** Get the size of the collection. */
  public synchronized int size()
  {
    return(m_base.size());
  }

  /** Get the values in an object collection. */
  public synchronized Object[] toArray()
  {
    return(m_base.toArray());
  }

  /** Get the values in a typed collection. */
  public synchronized Object[] toArray(final Object[] ret)
  {
    return(m_base.toArray(ret));
  }

  /**
   * Close off the file contents, making it no longer usable.
   * @exception IOException if there is a problem.
   */
  public synchronized void close()
    throws java.io.IOException
  {
    m_sfile.close();
  }

  /** Add an object to the base file. */
  private void addFile(final Object val)
  {
    // The value is silently skipped when the check fails, and it is then never persisted. The
    // in-memory add in the caller still happens.
    if (!JMSUtils.check(m_doStrict, "value", val)) return;
    // Any earlier record for an equal value is removed first, so a value never has two records in
    // the file.
    removeFile(val);
    try
    {
      m_map.put(val, m_sfile.writeObject
                (JMSUtils.toBytes((byte)0, (java.io.Serializable)val), null));
    }
    catch (java.lang.Exception ex)
    {
      JMSUtils.toRuntimeException("add("+val+")", ex);
    }
  }

  /** Remove an object from the base file. */
  private void removeFile(final Object val)
  {
    try
    {
      // Values that were never stored are ignored, so removing an unknown value does not touch the
      // file.
      if (m_map.containsKey(val))
      {
        m_sfile.removeObject((java.lang.Integer)m_map.get(val), null);
      }
    }
    catch (java.lang.Exception ex)
    {
      JMSUtils.toRuntimeException("remove("+val+")", ex);
    }
    finally
    {
      // The map entry is dropped even when removing the record fails.
      m_map.remove(val);
    }
  }

  // ---------------------------------------------------------
  // Member Variables
  // ---------------------------------------------------------

  /** The file to store contents into. */
  private final     String                 m_file;
  /** Do strict serialization tests. */
  private final     boolean                m_doStrict;

  /** The underlying set for contents. */
  private final     java.util.Set          m_base      = new java.util.HashSet();
  /** Map of value to Integer-based keys. */
  private final     java.util.Map          m_map       = new java.util.HashMap();

  /** The backing serverfile instance. */
  private transient ServerFile             m_sfile     = null;

  /** Serialization UID. */
  static final long                        serialVersionUID =
      -8999341005887198614L;

  // ---------------------------------------------------------
  // Test Code
  // ---------------------------------------------------------

  /** Run basic tests. */
  public static void main(String argv[])
  {
    try
    {
      // check for parms
      if (argv.length != 1)
      {
        System.err.println("Usage: PersistentSet < file>");
        return;
      }
      final String file        = argv[0];

      // run various tests
      Set      set       = null;
      //
      set        = new PersistentSet(file);
      // The second run on the same file starts from whatever the first run left behind, which
      // shows the contents persisting.
      basicTests(set);
      ((PersistentSet)set).close();
      //
      set        = new PersistentSet(file);
      basicTests(set);
      ((PersistentSet)set).close();
      //
      set        = new PersistentSet(file);
      iteratorTests(set);
      ((PersistentSet)set).close();
      //
      set        = new PersistentSet(file);
      iteratorTests(set);
      ((PersistentSet)set).close();
      //
      strictTests(file);
      //
      serializationTests(file);
    }
    catch (java.lang.Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /** Pretty print the contents of a set. */
  private static void pp(final String msg, final java.util.Set set)
  {
    System.out.print(msg+": [");
    final java.util.Iterator iter      = set.iterator();
    while (iter.hasNext())
    {
      System.out.print(" ("+iter.next()+")");
    }
    System.out.println(" ]");
  }

  /** Run basic set tests. */
  private static void basicTests(final java.util.Set set)
  {
    System.out.println("basicTests");
    //
    pp("start", set);
    //
    // test simple set membership.
    set.add(null);
    set.add("1");
    set.add(new Integer(2));
    pp("add", set);
    java.util.Set nset    = new java.util.HashSet();
    nset.add("3");
    nset.add(new Integer(4));
    set.addAll(nset);
    pp("addAll", set);
    set.clear();
    pp("clear", set);
    //
    System.out.println("isEmpty: "+set.isEmpty());
    System.out.println("size: "+set.size());
    //
    set.add(null);
    set.add("1");
    set.add(new Integer(2));
    //
    System.out.println("contains(null): "+set.contains(null));
    System.out.println("contains(\"1\"): "+set.contains("1"));
    System.out.println("contains(Integer(2)): "+set.contains(new Integer(2)));
    System.out.println("contains(\"2\"): "+set.contains("2"));
    System.out.println("contains(\"3\"): "+set.contains("3"));
    System.out.println("containsAll(before): "+set.containsAll(nset));
    set.addAll(nset);
    System.out.println("containsAll(after): "+set.containsAll(nset));
    System.out.println("equals(self): "+set.equals(set));
    System.out.println("equals(other): "+set.equals(nset));
    //
    final java.util.Set nnset   = new java.util.HashSet();
    nnset.addAll(set);
    System.out.println("equals(another): "+set.equals(nnset));
    System.out.println("hashCode(self): "+set.hashCode());
    System.out.println("hashCode(other): "+nset.hashCode());
    System.out.println("hashCode(another): "+nnset.hashCode());
    set.remove(null);
    pp("remove(null)", set);
    set.remove("abcd");
    pp("remove(\"abcd\")", set);
    set.removeAll(nset);
    pp("removeAll(other)", set);
    nnset.clear();
    nnset.add(new Integer(2));
    nnset.add("2");
    set.retainAll(nnset);
    pp("retainAll(another)", set);
    System.out.println("size: "+set.size());
    System.out.println("toArray: "+set.toArray());
    System.out.println("toArray[]: "+set.toArray(new Object[0]));
    System.out.println("same size: "+(set.toArray().length ==
                                      set.size()));
    System.out.println("same size: "+(set.toArray(new Object[0]).length ==
                                      set.size()));
    System.out.println("");
  }

  /** Run iterator-based tests. */
  private static void iteratorTests(final java.util.Set set)
  {
    System.out.println("iteratorTests");
    pp("start", set);
    //
    set.clear();
    pp("clear", set);
    //
    java.util.Iterator iter = null;
    iter                    = set.iterator();
    while (iter.hasNext())
    {
      System.out.println("iter1: "+iter.next());
    }
    //
    set.add(null);
    set.add("1");
    set.add(new Integer(2));
    pp("add", set);
    //
    iter                    = set.iterator();
    while (iter.hasNext())
    {
      System.out.println("iter2: "+iter.next());
    }
    //
    // remove the int types...
    iter                    = set.iterator();
    while (iter.hasNext())
    {
      final Object o        = iter.next();
      if (o instanceof Integer) iter.remove();
    }
    pp("remove", set);
    //
    // remove all...
    iter                    = set.iterator();
    while (iter.hasNext())
    {
      iter.next();
      iter.remove();
    }
    pp("removeAll", set);
    set.add(null);
    pp("finish", set);
    //
    System.out.println("");
  }

  /** Run strictness tests. */
  private static void strictTests(final String file)
    throws java.io.IOException
  {
    System.out.println("strictTests");
    PersistentSet   set;
    set      = new PersistentSet(file, true);
    try
    {
      // In strict mode a Thread is expected to fail the serialization check.
      set.add(new Thread());
    }
    catch (java.lang.Exception ex)
    {
      System.out.println("add: "+ex);
    }
    set.close();
    set      = new PersistentSet(file, false);
    // In non-strict mode the Thread is accepted without that check.
    set.add(new Thread());
    pp("add", set);
    set.close();
    set      = new PersistentSet(file);
    pp("new", set);
    set.close();
    //
    System.out.println("");
  }

  /** Run serialization/de-serialization tests. */
  private static void serializationTests(final String file)
    throws java.io.IOException
  {
    System.out.println("serializationTests");
    PersistentSet  set       = null;
    //
    set        = new PersistentSet(file);
    pp("start", set);
    // The set's own fields are serialized; the backing file handle is not included.
    final byte[] data    = JMSUtils.toBytes(set);
    System.out.println("toBytes: "+data);
    pp("toBytes", set);
    try
    {
      // Deserializing here while the original still holds the file lock is expected to fail.
      JMSUtils.toSerializable(data);
    }
    catch (java.lang.Exception ex)
    {
      System.out.println("toSerializable: "+ex);
    }
    set.close();
    // Once the original is closed, deserializing reopens and reloads the same file.
    set        = (PersistentSet)JMSUtils.toSerializable(data);
    pp("after", set);
    set.close();
    //
    System.out.println("");
  }
}
