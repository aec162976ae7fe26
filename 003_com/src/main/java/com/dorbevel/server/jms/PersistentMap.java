package com.dorbevel.server.jms;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map-like interface on top of the <I>ServerFile</I> API. <p>
 *
 * <B>WARNING:</B> <I>Keys and values should always be immutable
 * objects. The implementation is a very thin layer atop the underlying
 * <I>HashMap</I> object and is of course inherently tied to the
 * behavior of <I>HashMap</I>. As such, this implementation will behave
 * incorrectly for objects whose hash code can change over
 * time. <p>
 *
 * This caveat also applies to <I>null</I> as a key value. Note
 * that the treatment of <I>null</I> as a key value is not standardized; the
 * <I>PersistentMap</I> will always treat it as a key (not as
 * a removal request). <p>
 *
 * <B>WARNING:</B> <I>Set values and Iterator objects generated
 * from this class maintain references to the underlying object, not to its
 * state (like most objects in the <I>java.util</I> package). In other
 * words, any updates that are done to the contained objects can be seen
 * from iterators set up before changes were made. Furthermore, changes
 * that are made via the returned objects affect the map as a whole. In
 * running the test cases, one can see that operations on objects from
 * <B>keySet</B> affect values and vice versa.</I>
 *
 * @see ServerFile 
 */

public final class PersistentMap implements Serializable, Map {
     /**
      * Set up the object based on the underlying file. <p>
      *
      * @param file file name
      * @param doStrict true if keys/values should be sanity checked before
      *        being put in the map
      * @param doLock true if file should be locked before being accessed.
      * @exception java.io.IOException if bad things happen
      */

     PersistentMap(String file, boolean doStrict, boolean doLock,
                   boolean doPriv)
	  throws IOException
     {
	  m_file = file;
	  m_doStrict = doStrict;
          // Must come after m_file is set, because loadFile opens the file by that name.
          loadFile(doLock, doPriv);
     }


     /**
      * Set up the object based on the underlying file. <p>
      *
      * @param file file name
      * @param doStrict true if keys/values should be sanity checked before
      *        being put in the map
      * @exception java.io.IOException if bad things happen
      */

     public PersistentMap(String file, boolean doStrict)
	  throws IOException
     {
	  // Public constructors always lock the file and never pass doPriv.
	  this(file, doStrict, true, false);
     }


     /**
      * Set up the object based on the underlying file. Keys and values are
      * checked to be Serializable. <p>
      *
      * @param file file name
      * @exception java.io.IOException if bad things happen
      */

     public PersistentMap(String file)
	  throws IOException
     {
	  this(file, true, true, false);
     }



     // override Object.finalize

     protected void finalize()
	  throws Throwable
     {
	  // Releases the file if close was never called.
	  m_sfile.close();
     }


     // override Object.toString

     public String toString()
     {
	  // Prints only the file name, so logging never walks the contents.
	  return("PersistentMap["+m_file+"]");
     }


     // load the file into memory

     private void loadFile(boolean doLock, boolean doPriv)
	  throws IOException
     {
	  // create and initialize the file structure

	  m_sfile = new ServerFile(null, "/PersistentMap", m_file,
				   (byte) 3, "PersistentMap", doLock, doPriv);


	  // make sure we have a map -> file mapping

	  Integer[] objs = m_sfile.scanObjects();

	  // A null scan result leaves both maps as they are; for a new map that means empty.
	  if (objs == null)
	       return;


	  // read each object in and place it in the map

	  for (int i = 0; i < objs.length; i++) {
	       byte[] buf = m_sfile.readObject(objs[i]);

               // Only records whose first byte is 0 hold a Tuple, and putFile writes its records
               // with that tag. Other records are skipped. The payload starts at offset 1, just
               // past the tag.
               if (buf[0] == 0) {
                    Tuple tup = (Tuple) JMSUtils.toSerializable(buf, 1, buf.length-1);

                    // If two records hold the same key, the one read later wins in both maps.
                    m_map.put(tup.getKey(), objs[i]);
                    m_base.put(tup.getKey(), tup.getValue());
               }
	  }
     }


     // let objects pull the data up

     private void readObject(ObjectInputStream inp)
	  throws IOException, ClassNotFoundException
     {
          inp.defaultReadObject();

          // defaultReadObject has already restored m_file and both maps. This reopens the file,
          // always locked and never privileged, because those flags are not kept in fields. Every
          // stored record is then put again over the restored entries.
          loadFile(true, false);
     }


     // implement Map.clear

     public synchronized void clear() {
	  try {
	       // Pass the ids of every record this map wrote or loaded, so all of them are wiped.
	       m_sfile.rasa(m_map.values().iterator());
	  }

	  catch (Exception ex) {
	       JMSUtils.toRuntimeException("clear", ex);
	       return;
	  }
		    
	  finally {
	       // Runs even after the catch returns, so both maps are emptied whether or not the file
	       // wipe succeeded.
	       m_map.clear();
	       m_base.clear();
	  }
     }


     // implement Map.containsKey

     public synchronized boolean containsKey(Object key) {
	  return(m_base.containsKey(key));
     }


     // implement Map.containsValue

     public synchronized boolean containsValue(Object val) {
	  return(m_base.containsValue(val));
     }


     // Map.entrySet

     public synchronized Set entrySet() {
	  // Wraps the live m_base view, so the view shows later changes to the map. Removals through
	  // it also update the file, but adding is not supported.
	  return(new MyCollection(this, m_base.entrySet(),
				  MyCollection.EntrySetCode));
     }


     // Object.equals

     public synchronized boolean equals(Object obj) {
	  // Compares by contents, so this equals any Map with the same pairs, a plain HashMap
	  // included.
	  return(m_base.equals(obj));
     }


     // Map.get

     public synchronized Object get(Object obj) {
	  return(m_base.get(obj));
     }


     // Object.hashCode

     public synchronized int hashCode() {
	  return(m_base.hashCode());
     }


     // Map.isEmpty

     public synchronized boolean isEmpty() {
	  return(m_base.isEmpty());
     }


     // Map.keySet

     public synchronized Set keySet() {
	  return(new MyCollection(this, m_base.keySet(),
				  MyCollection.KeySetCode));
     }


     // Map.put

     public synchronized Object put(Object key, Object val) {
	  // The file is written before memory. If putFile throws, m_base keeps its old value.
	  putFile(key, val);

	  return(m_base.put(key, val));
     }


     // Map.putAll

     public synchronized void putAll(Map map) {
	  Iterator iter = map.entrySet().iterator();

	  while (iter.hasNext()) {
	       Map.Entry entry = (Map.Entry) iter.next();
	       Object key = entry.getKey();
	       Object val = entry.getValue();
	       
	       // Each pair is written separately; the whole source map then goes into m_base at once,
	       // including pairs that check rejected.
	       putFile(key, val);
	  }

	  m_base.putAll(map);
     }


     // Map.remove

     public synchronized Object remove(Object key) {
	  removeFile(key);

	  return(m_base.remove(key));
     }


     // Map.size

     public synchronized int size() {
	  return(m_base.size());
     }


     // Map.values

     public synchronized Collection values() {
	  return(new MyCollection(this, m_base.values(),
				  MyCollection.ValueCode));
     }


     // close the underlying file

     public synchronized void close()
	  throws IOException
     {
	  m_sfile.close();
     }


     // compare two values safely

     private static boolean isSame(Object val, Object obj) {
	  // Null safe. A null value matches only null, and a non-null value uses its own equals.
	  return((val == obj) ||
		 ((val != null) && val.equals(obj)));
     }


     // remove values in map

     private boolean removeValues(Object obj) {
          boolean ret = false;
          Iterator iter = m_base.entrySet().iterator();

          while (iter.hasNext()) {
               Map.Entry entry = (Map.Entry) iter.next();
               Object key = entry.getKey();
               Object val = entry.getValue();

               if (isSame(val, obj)) {
                    // Remove through the iterator so the HashMap walk does not hit a
                    // ConcurrentModificationException. Every entry with a matching value goes, not
                    // just the first.
                    iter.remove();
                    removeFile(key);
                    ret = true;
               }
          }

          return(ret);
     }


     // put an object out to file (remove old values as necessary

     private void putFile(Object key, Object val) {
          // When check rejects the key or value, nothing is written. put and putAll still store
          // the pair in m_base, so it lives only in memory and is gone after the next load.
          if (!JMSUtils.check(m_doStrict, "key", key))
               return;

          if (!JMSUtils.check(m_doStrict, "value", val))
               return;

	  // Drop this key's old record before writing the new one, so each key has at most one record
	  // in the file.
	  removeFile(key);

	  try {
               Tuple tup = new Tuple(key, val);
               byte[] data = JMSUtils.toBytes((byte) 0, tup);

	       // m_map gets the new id only after writeObject returns. If the write throws, the key is
	       // left with no record id, and its old record is already deleted.
	       m_map.put(key, m_sfile.writeObject(data, null));
	  }

	  catch (Exception ex) {
	       JMSUtils.toRuntimeException("put("+key+","+val+")", ex);
	  }
     }


     // remove a key safely

     private void removeFile(Object key) {
	  try {
	       // A key with no record id, such as one never written, needs no file work.
	       if (m_map.containsKey(key))
		    m_sfile.removeObject((Integer) m_map.get(key), null);
	  }

	  catch (Exception ex) {
	       JMSUtils.toRuntimeException("remove("+key+")", ex);
	  }

          finally {
               // In a finally block, so the id is dropped even when removeObject fails. m_map
               // never keeps an id after a removal attempt.
               m_map.remove(key);
          }
     }



     // tuple for persistence

     private final static class Tuple implements Serializable {
          private final Serializable m_key;
          private final Serializable m_val;

          Tuple(Object key, Object val) {
               // A null key or value passes the cast, so nulls persist. Any other non-Serializable
               // object fails here with a ClassCastException, which putFile catches.
               m_key = (Serializable) key;
               m_val = (Serializable) val;
          }

          Object getKey() {
               return(m_key);
          }

          Object getValue() {
               return(m_val);
          }

          // override Object.toString

          public String toString() {
               return("Tuple[(" + m_key + ") -> (" + m_val + ")]");
          }
     }



     // little class to help map between objects

     private final static class MyCollection implements Set {
	  /**
	   * These codes only tell the three view kinds apart.
	   */
	  private final static int EntrySetCode = 1111;
	  private final static int KeySetCode = 2222;
	  private final static int ValueCode = 3333;

	  private final Map m_map;
	  private final Collection m_col;
	  private final int m_type;


	  // constructor

	  MyCollection(Map map, Collection col, int type) {
	       m_map = map;
	       m_col = col;
	       m_type = type;
	  }


	  // implement which

	  private String which() {
	       // Any type other than entries or keys is labelled VALUES.
	       return(m_type == EntrySetCode ? "ENTRIES" : (m_type == KeySetCode) ? "KEYS" : "VALUES");
	  }


	  // override Object.toString

	  public String toString() {
	       // m_map here is the PersistentMap, whose toString prints only the file name, not the
	       // contents.
	       return("MyCollection["+m_map+","+which()+"]");
	  }


	  // implement Collection.add

	  public synchronized boolean add(Object obj) {
	       // If notSupported returns, add reports that nothing changed.
	       JMSUtils.notSupported(this, m_map, "add", obj);
	       return(false);
	  }


	  // implement Collection.addAll

	  public synchronized boolean addAll(Collection col) {
	       JMSUtils.notSupported(this, m_map, "addAll", col);
	       return(false);
	  }


	  // implement Collection.clear

	  public synchronized void clear() {
	     synchronized (m_map) {
	       // m_col.clear empties only m_base. m_map.clear then wipes the file records, which it
	       // finds through the ids m_map still holds.
	       m_col.clear();
	       m_map.clear();
	     }
	  }


	  // implement Collection.contains

	  public synchronized boolean contains(Object obj) {
	       return(m_col.contains(obj));
	  }


	  // implement Collection.containsAll

	  public synchronized boolean containsAll(Collection col) {
	       return(m_col.containsAll(col));
	  }


	  // override Object.equals

	  public synchronized boolean equals(Object obj) {
	       return(m_col.equals(obj));
	  }


	  // override Object.hashCode

	  public synchronized int hashCode() {
	       return(m_col.hashCode());
	  }


	  // implement Collection.isEmpty

	  public synchronized boolean isEmpty() {
	       return(m_col.isEmpty());
	  }


	  // implement Collection.iterator

	  public synchronized Iterator iterator() {
	       // Locks only this view. Calls into the map lock the PersistentMap separately.
	       return(new JMSUtils.CollectionIterator(this, m_col.iterator()));
	  }


	  // implement Collection.remove

	  public synchronized boolean remove(Object obj) {
	     synchronized (m_map) {
	       boolean ret = false;

	       if (m_type == EntrySetCode) {
		    ret = m_col.remove(obj);
		    // This is PersistentMap.remove, which deletes the file record and the m_base entry
		    // together. It runs only when the whole entry matched.
		    if (ret)
			 m_map.remove(((Map.Entry) obj).getKey());
               }

	       else if (m_type == KeySetCode) {
		    ret = m_col.remove(obj);
		    // m_col.remove only changes m_base; the map call also drops the file record.
		    m_map.remove(obj);
               }

	       else {
		    // Removes every entry holding this value, and the file records with them. The later
		    // m_col.remove normally finds nothing left, but its result is still ORed in.
		    ret = ((PersistentMap) m_map).removeValues(obj);
		    ret |= m_col.remove(obj);
	       }
		    
	       return(ret);
	     }
	  }


	  // implement Collection.removeAll

	  public synchronized boolean removeAll(Collection col) {
	       boolean ret = false;
	       Iterator iter = col.iterator();

	       while (iter.hasNext())
                    ret |= remove(iter.next());

	       return(ret);
	  }


	  // implement Collection.retainAll

	  public synchronized boolean retainAll(Collection col) {
	       boolean ret = false;
	       // Walks with this view's own iterator, not m_col's raw one.
	       Iterator iter = iterator();

	       while (iter.hasNext()) {
		    if (!col.contains(iter.next())) {
			 iter.remove();
			 ret = true;
		    }
	       }
	  
	       return(ret);
	  }


	  // implement Collection.size

	  public synchronized int size() {
	       return(m_col.size());
	  }


	  // implement Collection.toArray

	  public synchronized Object[] toArray() {
	       return(m_col.toArray());
	  }


	  // implement Collection.toArray

	  public synchronized Object[] toArray(Object[] ret) {
	       return(m_col.toArray(ret));
	  }
     };



     // for test purposes

     public static void main(String[] argv) {
	  try {
	       if (argv.length != 1) {
		    System.err.println("Usage: PersistentMap < file>");
		    return;
	       }

	       String file = argv[0];
	       Map map = null;


	       // basic tests

	       map = new PersistentMap(file);
	       basicTests(map);
	       ((PersistentMap) map).close();
	       // Reopens the same file, so this run starts from whatever the first run left on disk.
	       map = new PersistentMap(file);
	       basicTests(map);
	       ((PersistentMap) map).close();


	       // iterator tests

	       map = new PersistentMap(file);
	       entryIteratorTests(map);
	       ((PersistentMap) map).close();
	       map = new PersistentMap(file);
	       keyIteratorTests(map);
	       ((PersistentMap) map).close();
	       map = new PersistentMap(file);
	       valueIteratorTests(map);
	       ((PersistentMap) map).close();
	       map = new PersistentMap(file);
	       entryIteratorTests(map);
	       ((PersistentMap) map).close();
	       map = new PersistentMap(file);
	       keyIteratorTests(map);
	       ((PersistentMap) map).close();
	       map = new PersistentMap(file);
	       valueIteratorTests(map);
	       ((PersistentMap) map).close();


	       // strictness tests

	       strictTests(file);


	       // (de)serialization test

               serializationTests(file);
	  }

	  catch (Exception ex) {
	       ex.printStackTrace();
	  }
     }





     // dump out a map

     private static void pp(String msg, Map map) {
	  System.out.print(msg+": [");

	  Iterator iter = map.entrySet().iterator();

	  while (iter.hasNext()) {
	       Map.Entry entry = (Map.Entry) iter.next();
	       Object key = entry.getKey();
	       Object val = entry.getValue();

	       System.out.print(" ("+key+")=("+val+")");
	  }

	  System.out.println(" ]");
     }


     // test basic functionality

     private static void basicTests(Map map) {
	  System.out.println("basicTests");
	  pp("start", map);


	  // put

	  map.put(null, null);
	  // Null is accepted both as a key and as a value. The later put with a null key replaces the
	  // first one.
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);


	  // putAll

	  Map nmap = new HashMap();

	  nmap.put("3", "4");
	  nmap.put(new Integer(4), new Double(5));

	  map.putAll(nmap);
	  pp("putAll", map);


	  // clear

	  map.clear();
	  pp("clear", map);


	  // empty

	  System.out.println("isEmpty: "+map.isEmpty());
	  System.out.println("size: "+map.size());


	  // reload

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  System.out.println("containsKey(null): "+map.containsKey(null));
	  System.out.println("containsKey(\"1\"): "+map.containsKey("1"));
	  System.out.println("containsKey(Integer(2)): "+map.containsKey(new Integer(2)));
	  System.out.println("containsKey(\"2\"): "+map.containsKey("2"));
	  System.out.println("containsValue(null): "+map.containsValue(null));
	  System.out.println("containsValue(\"2\"): "+map.containsValue("2"));
	  System.out.println("containsValue(Double(3)): "+map.containsValue(new Double(3)));


	  // try equals and hashCode

	  System.out.println("equals(self): "+map.equals(map));
	  System.out.println("equals(other): "+map.equals(nmap));

	  Map nnmap = new HashMap();
	  nnmap.putAll(map);
	  System.out.println("equals(another): "+map.equals(nnmap));

	  System.out.println("hashCode(self): "+map.hashCode());
	  System.out.println("hashCode(other): "+nmap.hashCode());
	  System.out.println("hashCode(another): "+nnmap.hashCode());


	  // remove

	  map.remove(null);
	  pp("remove(null)", map);
	  map.remove("abcd");
	  pp("remove(\"abcd\")", map);
	  map.remove("1");
	  pp("remove(\"1\")", map);

	  System.out.println("size: "+map.size());

	  System.out.println("");
     }


     // test out Map.EntryIterator

     private static void entryIteratorTests(Map map) {
	  System.out.println("entryIteratorTests");
	  pp("start", map);


	  // clear

	  map.clear();
	  pp("clear", map);
	  Iterator iter = null;
	  iter = map.entrySet().iterator();

	  while (iter.hasNext())
	       System.out.println("iter1: "+iter.next());


	  // prepare values

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);
	  iter = map.entrySet().iterator();

	  while (iter.hasNext())
	       System.out.println("iter2: "+iter.next());


	  // remove

	  iter = map.entrySet().iterator();

	  while (iter.hasNext()) {
	       Object item = ((Map.Entry) iter.next()).getKey();

	       if (item instanceof Integer)
		    iter.remove();
	  }

	  pp("remove", map);


	  // remove all

	  iter = map.entrySet().iterator();

	  while (iter.hasNext()) {
	       iter.next();
	       iter.remove();
	  }

	  pp("removeAll", map);


	  // clear

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.entrySet().clear();
	  pp("clear", map);


	  // set removeAll

	  Map nmap = new HashMap();

	  nmap.put(null, "2");
	  nmap.put(new Integer(2), new Double(3));

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.entrySet().removeAll(nmap.entrySet());

	  pp("removeAll", map);


	  // set retainAll

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.entrySet().retainAll(nmap.entrySet());

	  pp("retainAll", map);


	  map.put(null, null);
	  
	  pp("finish", map);

	  System.out.println("");
     }


     // test out Map.KeyIterator

     private static void keyIteratorTests(Map map) {
	  System.out.println("keyIteratorTests");
	  pp("start", map);


	  // clear

	  map.clear();
	  pp("clear", map);
	  Iterator iter = null;
	  iter = map.keySet().iterator();

	  while (iter.hasNext())
	       System.out.println("iter1: "+iter.next());


	  // prepare values

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);
	  iter = map.keySet().iterator();

	  while (iter.hasNext())
	       System.out.println("iter2: "+iter.next());


	  // remove

	  iter = map.keySet().iterator();

	  while (iter.hasNext()) {
	       Object item = iter.next();

	       if (item instanceof Integer)
		    iter.remove();
	  }

	  pp("remove", map);


	  // remove all

	  iter = map.keySet().iterator();

	  while (iter.hasNext()) {
	       iter.next();
	       iter.remove();
	  }

	  pp("removeAll", map);


	  // clear

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.keySet().clear();
	  pp("clear", map);


	  // set removeAll

	  Map nmap = new HashMap();

	  nmap.put(null, "2");
	  nmap.put(new Integer(2), new Double(3));

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.keySet().removeAll(nmap.keySet());

	  pp("removeAll", map);


	  // set retainAll

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.keySet().retainAll(nmap.keySet());

	  pp("retainAll", map);


	  map.put(null, null);
	  
	  pp("finish", map);

	  System.out.println("");
     }


     // test out Map.ValueIterator

     private static void valueIteratorTests(Map map) {
	  System.out.println("valueIteratorTests");
	  pp("start", map);


	  // clear

	  map.clear();
	  pp("clear", map);
	  Iterator iter = null;
	  iter = map.values().iterator();

	  while (iter.hasNext())
	       System.out.println("iter1: "+iter.next());


	  // prepare values

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);
	  iter = map.values().iterator();

	  while (iter.hasNext())
	       System.out.println("iter2: "+iter.next());


	  // remove

	  iter = map.values().iterator();

	  while (iter.hasNext()) {
	       Object item = iter.next();

	       if (item instanceof Double)
		    iter.remove();
	  }

	  pp("remove", map);


	  // remove all

	  iter = map.values().iterator();

	  while (iter.hasNext()) {
	       iter.next();
	       iter.remove();
	  }

	  pp("removeAll", map);


	  // clear

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.values().clear();
	  pp("clear", map);


	  // set removeAll

	  Map nmap = new HashMap();

	  nmap.put(null, "2");
	  nmap.put(new Integer(2), new Double(3));

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.values().removeAll(nmap.values());

	  pp("removeAll", map);


	  // set retainAll

	  map.put(null, null);
	  map.put("1", null);
	  map.put(null, "2");
	  map.put(new Integer(2), new Double(3));
	  pp("put", map);

	  map.values().retainAll(nmap.values());

	  pp("retainAll", map);


	  map.put(null, null);
	  
	  pp("finish", map);

	  System.out.println("");
     }


     // test out strictness

     private static void strictTests(String file)
	  throws IOException
     {
	  System.out.println("strictTests");

	  PersistentMap map = new PersistentMap(file, true);

	  try {
	       // Thread is not Serializable. With strict checking, any exception is caught and
	       // printed.
	       map.put(new Thread(), null);
	  }

	  catch (Exception ex) {
	       System.out.println("put: "+ex);
	  }

	  try {
	       map.put(null, new Thread());
	  }

	  catch (Exception ex) {
	       System.out.println("put: "+ex);
	  }

	  map.close();
	  map = new PersistentMap(file, false);

	  // Non-strict map: the pair is attempted anyway, and reopening the file shows what was
	  // actually stored.
	  map.put(new Thread(), null);
	  map.put(null, new Thread());

	  pp("put", map);

	  map.close();
	  map = new PersistentMap(file);

	  pp("new", map);

	  map.close();

	  System.out.println("");
     }



     // test the Java Serialization API

     private static void serializationTests(String file)
	  throws IOException
     {
	  System.out.println("serializationTests");

	  PersistentMap map = new PersistentMap(file);

	  pp("start", map);
	  byte[] data = JMSUtils.toBytes(map);
	  System.out.println("toBytes: "+data);
	  pp("toBytes", map);

          try {
               // Deserialized while the first map is still open on the file; any failure is
               // printed.
               JMSUtils.toSerializable(data);
          }

          catch (Exception ex) {
               System.out.println("toSerializable: "+ex);
          }

	  map.close();

	  // The copy reopens the file in readObject and reloads every stored record.
	  map = (PersistentMap) JMSUtils.toSerializable(data);
	  pp("after", map);
	  map.close();

	  System.out.println("");
     }



     // (de)serialization stuff
     
     static final long serialVersionUID = 
     2549352319735865424L;
     /**
      * Invariant: m_base holds every key and value, and m_map maps each key that has a file record
      * to that record's Integer id. m_map never holds a key that m_base lacks. Both maps are final
      * and not transient, so they are serialized along with m_file and m_doStrict.
      */
     private final Map m_base = new HashMap();
     private final Map m_map = new HashMap();
     private final String m_file;
     private final boolean m_doStrict;
     /**
      * Transient, so it is null after deserialization until readObject reopens the file by name.
      */
     private transient ServerFile m_sfile = null;
}
