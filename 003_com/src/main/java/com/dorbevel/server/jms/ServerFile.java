/*
 * Stores byte-array objects for one destination in a single file of 512-byte pages. Page 0 holds a
 * root record (destination type, page size, serialized name), and each object takes a power-of-two
 * run of pages that starts with a 13-byte header (magic, page count, transaction number, data
 * length). The nested Buddy allocator picks page runs and sets the file length, and the object id
 * returned to callers is the run's first page. Transactional writes stay marked enqueue or dequeue
 * on disk and in m_txObj/m_objTx until commit or rollback settles them, and recover rebuilds all
 * of this from an existing file. A shared LRU pool limits open handles: public operations check
 * the file out in startPhase and back in through stopPhase.
 */
package com.dorbevel.server.jms;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.oc4j.admin.management.callbackinterfaces.JMSPersistenceCallBackIf;
import oracle.oc4j.admin.management.mbeans.JMSPersistence;
import oracle.oc4j.security.OC4JSecurity;
import oracle.jms.Tset;

/**
 * Passes itself to the JMSPersistence MBean built in the constructor, which is why it implements
 * the persistence callback interface.
 */
public final class ServerFile
implements Poolable, JMSPersistenceCallBackIf
{
// =============  LIFECYCLE =============
ServerFile
(TxMap txMap, String pfx, String file, byte qtDest, String name)
throws	IOException
{
  // Turns on both the lock file and the unprivileged open.
  this(txMap, pfx, file, qtDest, name, true, true);
}

/**
 * When JMSUtils.isNull reports no file name, the instance is a dummy: it joins no pool, has no
 * stats, and its public operations return at once.
 */
ServerFile
(TxMap txMap, String pfx, String file,
 byte qtDest, String name, boolean doLock, boolean doPriv)
throws	IOException
{
  m_txMap       = txMap;
  m_file        = file;
  m_qtDest	= qtDest;
  m_name	= name;
  m_noFile      = JMSUtils.isNull(m_file);
  m_doLock 	= doLock;
  m_doPriv 	= doPriv;

  if (!m_noFile)
    {
      synchronized (s_pool)
	{ addPool(); }

      String parent = pfx;
      String self = "File." + name;
      m_jstats =
	JMSStats.create(parent, self, "JMSPersistence");
      // The MBean's last argument is the destination type prefix plus the name, and it is built
      // only when a transaction map is present.
      m_jstats.setMBean(new JMSPersistence(this, self, m_file, name,
					txMap != null ?
					(getDestType(parent) + name) : null));
      m_jstats.state("destination", name, true);
      m_jstats.state("persistenceFile", m_file, true);

      // The file joins the pool before it is opened; if openFile throws, the finally block closes
      // the stats and removes the pool entry, so a failed open leaves nothing registered.
      boolean success = false;
      try
	{		
	  openFile();
	  success = true;
	} 
      finally
	{
	  if (!success)
	    {
	      m_jstats.close();
	      synchronized (s_pool)
		{ removePool(); }
	    }
	}	
    }
  else
    m_jstats = null;
}

/**
 * Passes a null file name, so the constructor builds the dummy form with no file, stats or pool
 * entry.
 */
static ServerFile
getDummy()
throws	IOException
{
  return new ServerFile(null, null, null, (byte)0, null);
}

/**
 * For "/JMS/Queue.orders" the first dot after the prefix is at index 10, giving "Queue."; a parent
 * without the prefix or the dot is returned unchanged.
 */
private static String
getDestType(String parent)
{
  final String parentPath = "/JMS/";

  int dotIdx = parent.indexOf('.', parentPath.length());

  return ((parent.startsWith(parentPath) && dotIdx > 0) ?
	  parent.substring(parentPath.length(), dotIdx+1) :
	  parent);
}

public String
getCanonicalName()
{
  return JMXSupport.getCanonicalName(m_jstats.getMBean());
}

public static void
main(String[] argv)
{
  System.out.println(JMSProvider.NAME + ", " + "OC4J JMS 1.1\n");

  if (argv.length == 0)
    {
      System.out.println("Usage: ServerFile < file> ...");
      return;
    }  

  for (int i = 0; i < argv.length; i++)
    dumpFile(argv[i]);
}

private static void
dumpFile(String file)
{
  System.out.println("ServerFile: " + file);

  try
    {
      RandomAccessFile raf = new RandomAccessFile(file, "r");
      long len = raf.length();

      // Rounds up to whole pages: a 1000-byte file becomes 1512, and 1512 / 512 gives 2 pages.
      if (len % PAGE_SIZE != 0)
	len += PAGE_SIZE;

      int npages = (int)(len / PAGE_SIZE);

      System.out.println("  pages=" + npages);
      dumpRoot(raf);
      dumpPages(raf, npages);
      raf.close();
    } 
  catch (Throwable ex)
    { ex.printStackTrace(); }

  System.out.println("");
}

/**
 * Reads the root record in the same order makeRoot writes it.
 */
private static void
dumpRoot(RandomAccessFile raf)
throws	Exception
{
  byte qtDest = raf.readByte();
  int pageSize = raf.readInt();
  int nlen = raf.readInt();
  byte[] data = new byte[nlen];
  raf.readFully(data);
  String name = (String)JMSUtils.toSerializable(data);
  System.out.println("  page[0]: " + pp(qtDest) + " " + pageSize + " " + nlen + " " + name);
}

private static void
dumpPages(RandomAccessFile raf, int npages)
throws Exception
{
  int i = 1;

  while (i < npages)
    {
      raf.seek((long)PAGE_SIZE * i);
      byte magic = raf.readByte();
      int plen = raf.readInt();
      int tx = raf.readInt();
      int dlen = raf.readInt();
      
      System.out.println("  page[" + i + "]: " + pp(magic) + " " + plen + " " + tx + " " + dlen);
      
      // A run length that is not positive or runs past the end is treated as one free page, so the
      // dump keeps walking instead of jumping into garbage; the data length check below does the
      // same.
      if (plen <= 0 || (i + plen) > npages)
	{
	  magic = STORE_FREE;
	  plen = 1;
	}

      if (dlen <= 0 || (getPos(i) + dlen) > getPos(npages))
	{
	  magic = STORE_FREE;
	  plen = 1;
	}

      if (isFirst(magic))
	try
	  {
	    byte[] data = new byte[dlen];

	    raf.readFully(data);

	    Object obj = reconstruct(data);
	    
	    System.out.println("    " + obj + " [" + data + "]");
	  } 
	catch (Throwable ex)
	  { ex.printStackTrace(); }

      // Jumps over the whole run so only first pages are decoded.
      i += plen;
    }
}


public String
toString()
{
  return "ServerFile[" + (JMSUtils.isNull(m_name) ? "dummy" : m_name + "," + m_file) + "]";
}

/**
 * Pool hook that gives the instance its file handle back.
 */
public void
activate()
throws	IOException
{
  s_traceLogger.fine("{0}: activate", new Object[] { this });

  reopenFile();
}

/**
 * Pool hook that releases the handle but keeps the lock file, since the destination is still in
 * use.
 */
public void
passivate()
throws	IOException
{
  s_traceLogger.fine("{0}: passivate", new Object[] { this });

  close(false);
}

public long
getLastUsed()
{ return m_lastUsed; }

public boolean
isOpen()
{ return m_isOpen.test(); }

synchronized boolean
isDummy()
{ return m_noFile; }

/**
 * Only the first call does the work, guarded by m_isClosed. It runs without touching the pool
 * (doTouch false), deletes the lock file, then leaves the pool and closes the stats.
 */
public synchronized void
close()
throws	IOException
{
  if (m_noFile)
    return;

  if (!m_isClosed.testAndSet(true))
    {
      long tok = startPhase("close", false);

      try
	{
	  close(true);
	} 
      finally
	{ 
	  stopPhase("close", tok, false); 
	}

      removePool();
      m_jstats.close();
    }
}	

/**
 * Counts pages held by used runs, the root page included.
 */
public synchronized int
usedPageCount()
{ return m_noFile ? 0 : m_buddy.usedPages(); }

public synchronized int 
holePageCount()
{ return m_noFile ? 0 : m_buddy.freePages(); }

public synchronized Integer
writeObject(byte[] obj, Object txid)
throws	IOException
{
  if (m_noFile)
    return null;

  long tok = startPhase("writeObject");

  try
    {
      return internalWriteObject(obj, txid);
    } 
  finally
    { stopPhase("writeObject", tok); }
}

/**
 * Allocates a power-of-two run, writes it, then records the id; with a transaction the id is also
 * filed in m_txObj as an enqueue.
 */
private Integer
internalWriteObject(byte[] obj, Object txid)
throws	IOException
{
  int tx = getTx(txid);
  int npages = getPageCount(obj);
  int page = allocatePages(npages);
		
  writePages(obj, tx, page, npages);

  Integer objid = new Integer(page);

  addObject(txid, objid);

  return objid;
}

public synchronized void
removeObject(Integer objid, Object txid)
throws	IOException
{
  if (m_noFile || objid == null || objid.intValue() <= 0)
    return;

  long tok = startPhase("removeObject");

  try
    { 
      internalRemoveObject(objid, txid);
    }
  finally
    { stopPhase("removeObject", tok); }
}

/**
 * Outside a transaction, or when the object already belongs to an open transaction, the pages are
 * freed at once. Otherwise the object is only marked as dequeued, in memory and on disk, and
 * commit or rollback decides later.
 */
private void
internalRemoveObject(Integer objid, Object txid)
throws	IOException
{
  if (objid == null || objid.intValue() <= 0)
    return;

  if (!m_objs.contains(objid))
    JMSUtils.toIOException(JMSServerMessages.getMessage("J2EE JMS3000", this, objid));
    
  int tx = getTx(txid);
	
  if (tx == NO_TX || m_objTx.containsKey(objid))
    delObject(objid);
  else
    {
      byte magic = STORE_DEQ;

      addTx(txid, objid, magic);
      setTx(objid, magic, tx);
    }

  sync(tx);
}

/**
 * Deletes every listed object, warning on ids this file does not hold, and forces the file to disk
 * once at the end.
 */
public synchronized void
rasa(Iterator iter)
throws	IOException
{
  if (m_noFile)
    return;

  long tok = startPhase("rasa");
  
  try
    {
      while (iter.hasNext())
	{
	  Integer objid = (Integer)iter.next();
	  
	  if (m_objs.contains(objid))
	    delObject(objid);
	  else
	    JMSServerMessages.warningInvalidObjid(this, objid);
	}
      
      syncForce();
    }
  finally
    { stopPhase("rasa", tok); }
}

/**
 * The new copy is written before the old one is removed, so a failure between the two steps leaves
 * both copies on disk rather than neither.
 */
public synchronized Integer
replaceObject(Integer objid, byte[] obj)
throws	IOException
{
  if (m_noFile)
    return null;

  long tok = startPhase("replaceObject");

  try
    {
      Integer newid = internalWriteObject(obj, null);
      internalRemoveObject(objid, null);

      return newid;
    } 
  finally
    { stopPhase("replaceObject", tok); }
}

/**
 * Enqueued objects become plain used pages; dequeued ones are freed. Dropping the txid first means
 * a repeated commit for the same txid finds nothing and returns.
 */
public synchronized void
commit(Object txid)
throws	IOException
{
  if (m_noFile)
    return;

  long tok = startPhase("commit");

  try
    {
      Map m = (Map)m_txObj.get(txid);

      m_txObj.remove(txid);

      if (m == null)
	return;

      Iterator iter = m.entrySet().iterator();

      while (iter.hasNext())
	{		
	  Map.Entry entry = (Map.Entry)iter.next();
	  Integer objid = (Integer)entry.getKey();
	  Byte magic = (Byte)entry.getValue();

	  if (magic.byteValue() == STORE_ENQ)
	    setOk(objid);
	  else
	    delObject(objid);

	  m_objTx.remove(objid);
	}

      syncForce();
    } finally
      { stopPhase("commit", tok); }
}

/**
 * The mirror of commit: dequeued objects go back to plain used pages, and enqueued ones are freed.
 */
public synchronized void
rollback(Object txid)
throws	IOException
{
  if (m_noFile)
    return;

  long tok = startPhase("rollback");

  try 
    {
      Map m = (Map)m_txObj.get(txid);
      
      m_txObj.remove(txid);
      
      if (m == null)
	return;

      Iterator iter = m.entrySet().iterator();

      while (iter.hasNext())
	{
	  Map.Entry entry = (Map.Entry)iter.next();
	  Integer objid = (Integer)entry.getKey();
	  Byte magic = (Byte)entry.getValue();

	  if (magic.byteValue() == STORE_DEQ)
	    setOk(objid);
	  else
	    delObject(objid);

	  m_objTx.remove(objid);
	}

      syncForce();
    } finally
      { stopPhase("rollback", tok); }
}

/**
 * Lists transaction numbers that recovery found still open; HashSet order is not defined.
 */
public synchronized Integer[]
scanTransactions()
throws	IOException
{
  if (m_noFile)
    return null;

  long tok = startPhase("scanTransactions");

  try
    {
      Integer[] trans = new Integer[m_trans.size()];
      int i = 0;
      
      Iterator iter = m_trans.iterator();

      while (iter.hasNext())
	trans[i++] = (Integer)iter.next();
      
      return trans;
    } 
  finally
    { stopPhase("scanTransactions", tok); }
}

/**
 * Lists the first page of each live object; order is not defined.
 */
public synchronized Integer[]
scanObjects()
throws	IOException
{
  if (m_noFile)
    return null;

  long tok = startPhase("scanObjects");

  try
    {
      Integer[] objs = new Integer[m_objs.size()];
      int i = 0;
      
      Iterator iter = m_objs.iterator();

      while (iter.hasNext())
	objs[i++] = (Integer)iter.next();
      
      return objs;
    } 
  finally
    { stopPhase("scanObjects", tok); }
}

/**
 * Ids of zero or less return null, which keeps page 0, the root, out of reach.
 */
public synchronized byte[]
readObject(Integer objid)
throws	IOException
{
  if (m_noFile || objid == null || objid.intValue() <= 0)
    return null;

  long tok = startPhase("readObject");

  try
    {
      return readObject(objid.intValue());
    } 
  finally
    { stopPhase("readObject", tok); }
}

/**
 * True while the transaction has objects waiting for commit or rollback.
 */
protected boolean
isXASession(Object txid)
{
  return m_txObj.get(txid) != null;
}

protected Object
getOpenXATxID(Integer objid)
{
  if (m_objTx.containsKey(objid))
    return m_objTx.get(objid);
  else
    return null;
}

/**
 * True only when the object is pending in this transaction as an enqueue.
 */
protected boolean
wasEnqueuedInOpenTx(Object txid, Integer objid)
{
  Map m; Byte mb;

  if ((m = (Map)m_txObj.get(txid)) != null &&
      (mb = (Byte)m.get(objid)) != null)
    return mb.byteValue() == STORE_ENQ;

  return false;
}

/**
 * With doPriv set, the open runs inside the security helper's doUnprivileged action, and the
 * wrapped IOException is passed on unwrapped.
 */
private void
openFile()
throws	IOException
{
  if (!m_doPriv)
    {
      safeOpenFile();
      return;
    }

  try
    {
      OC4JSecurity.doUnprivileged(new PrivilegedExceptionAction()
	{
	  public Object 
	  run()
	  throws IOException
	    {
	      safeOpenFile();
	      
	      return null;
	    }
	});
    } catch (PrivilegedActionException ex) {
      throw (IOException)ex.getException(); 
    }
}

/**
 * createNewFile is atomic, so a false result means another lock file already exists. A lock
 * holding a different instance id is reported as in use, and an unreadable one reads as the empty
 * string. A new lock gets this instance's id and is deleted at JVM exit.
 */
private void
safeOpenFile()
throws	IOException
{
  if (m_doLock)
    {
      String lockN = m_file + ".lock";
      
      File lockF = new File(lockN);
      boolean exists = false;
      
      try {
	exists = !lockF.createNewFile();
      }
      catch (IOException ie) {
	throw new IOException(ie.getMessage() + ": " + m_file);
      }
      
      RandomAccessFile lockRaf =
	new RandomAccessFile(lockF, "rw");
      
      if (exists) 
	{
	  String lockId = "";
	  
	  try
	    { lockId = lockRaf.readUTF(); } 
	  catch (Throwable ex)
	    { }
	  
	  if (!lockId.equals(JMSServer.s_instanceId))
	    JMSUtils.toIOException
	      (JMSServerMessages.getMessage("J2EE JMS3001", this, m_file, lockN));
	} 
      else
	lockRaf.writeUTF(JMSServer.s_instanceId);
      
      lockRaf.close();
      lockF.deleteOnExit();
    }

  File f = new File(m_file);

  // A new data file gets a fresh root; an existing one is recovered.
  boolean created = f.createNewFile();

  m_raf = new RandomAccessFile(m_file, "rw");

  if (!created)
    recover();
  else
    root();

  // The file must be marked open so close(false) compacts, syncs and releases it; the instance
  // leaves the constructor with no handle until activate runs.
  m_isOpen.set(true);
  close(false);
}

private void
reopenFile()
throws 	IOException
{
  if (!m_doPriv)
    {
      safeReopenFile();
      return;
    }

  try
    {
      OC4JSecurity.doUnprivileged(new PrivilegedExceptionAction()
	{
	  public Object 
	  run()
	  throws IOException
	    {
	      safeReopenFile();
	      
	      return null;
	    }
	});
    } catch (PrivilegedActionException ex) {
      throw (IOException)ex.getException(); 
    }
}

/**
 * Opens the handle only; the allocator and maps kept in memory since the first open are still
 * current.
 */
private void
safeReopenFile()
throws 	IOException
{
  m_raf = new RandomAccessFile(m_file, "rw");
  m_isOpen.set(true);

  m_jstats.state("isOpen", Boolean.valueOf(m_isOpen.test()));
}

/**
 * Unlike the open path, closing runs through AccessController.doPrivileged when doPriv is set.
 */
private void
close(final boolean removeLock)
throws	IOException
{
  if (!m_doPriv)
    {
      safeClose(removeLock);
      return;
    }

  try
    {
      AccessController.doPrivileged(new PrivilegedExceptionAction()
	{
	  public Object 
	  run()
	  throws IOException
	    {
	      safeClose(removeLock);
	      
	      return null;
	    }
	});
    } catch (PrivilegedActionException ex) {
      throw (IOException)ex.getException(); 
    }
}

/**
 * The flag test makes the compact and close happen once per open; the lock file is deleted only
 * when asked and locking is on.
 */
private void
safeClose(final boolean removeLock)
throws	IOException
{
  if (m_noFile)
    return;

  if (m_isOpen.testAndSet(false))
    {
      m_jstats.state("isOpen", Boolean.valueOf(m_isOpen.test()));
      compact();
      m_raf.close();
    }

  if (removeLock && m_doLock)
    {
      String lockN = m_file + ".lock";
      
      File lockF = new File(lockN);
      lockF.delete();
    }
}

/**
 * Rebuilds the allocator and maps by walking the page headers. Example: 2300 bytes rounds up to 5
 * pages. After the root, each recovered page adds to the allocator size, which reaches 5. Pages 5
 * to 7 are then added to pad it to 8, and every page queued for freeing is released so free
 * neighbours coalesce.
 */
private void 
recover()
throws	IOException
{
  long len = m_raf.length();

  if (len == 0)
    {
      root();
      return;
    }

  if (len % PAGE_SIZE != 0)
    len += PAGE_SIZE;

  int npages = (int)(len / PAGE_SIZE);

  m_raf.setLength(getPos(npages));
  // Takes page 0 for the root, so scanning starts at page 1.
  m_buddy.allocate(1); // allocate root

  seek(0);

  try
    {
      checkRoot();
    } 
  catch (IOException ex)
    {
      // With forced recovery on, a bad root is rewritten from this instance's settings instead of
      // failing the open.
      if (FORCE_RECOVERY)
	{
	  s_traceLogger.fine("checkRoot", ex);
	  makeRoot();
	} else
	  throw ex;
    }

  Set toFree = new HashSet();
  int i = 1;
  
  // The loop stops if recoverNext ever returns the page it was given.
  while (i < npages)
    {
      int n = recoverNext(npages, i, toFree);

      if (n == i)
	break;

      i = n;
    }

  // The allocator needs a power-of-two arena, so the gap up to the next power of two is loaded as
  // used and queued to be freed.
  int bsize = m_buddy.size(); // round up allocations
  int rsize = Buddy.round2(m_buddy.size());
	
  for (i = bsize; i < rsize; i++)
    loadFree(i, 1, toFree);

  // Each queued page is freed in the allocator one page at a time, then marked free with a run
  // length of 1 on disk; write errors are only traced.
  Iterator iter = toFree.iterator();

  while (iter.hasNext())
    {
      Integer p = (Integer)iter.next();

      m_buddy.free(p.intValue());

      try
	{
	  seek(p);
	  m_raf.writeByte(STORE_FREE);
	  m_raf.writeInt(1);
	} catch (Throwable ex)
	  { s_traceLogger.fine("recover", ex); }
    }

  sync();
}

/**
 * Pages are first recorded as used single pages so that Buddy.free can find their size later when
 * the set is freed.
 */
private void
loadFree(int page, int psize, Set toFree)
{
  for (int i = 0; i < psize; i++)
    {
      int p = page + i;
      m_buddy.loadUsed(p, 1);
      toFree.add(new Integer(p));
    }
}

/**
 * The root must match the destination type and page size, and its length must be 1 to
 * ROOT_PAGE_SIZE bytes. The stored name only has to be a prefix of m_name, since makeRoot may cut
 * it short.
 */
private void
checkRoot()
throws IOException
{
  byte qtDest = m_raf.readByte();
  if (qtDest != m_qtDest)
    JMSUtils.toIOException(JMSServerMessages.getMessage("J2EE JMS3002", this, pp(m_qtDest), pp(qtDest)));

  int pageSize = m_raf.readInt();
  if (pageSize != PAGE_SIZE)
    JMSUtils.toIOException(JMSServerMessages.getMessage("J2EE JMS3003", this, new Integer(PAGE_SIZE), new Integer(pageSize)));

  int nlen = m_raf.readInt();
  if (nlen <= 0 || nlen > ROOT_PAGE_SIZE)
    JMSUtils.toIOException(JMSServerMessages.getMessage("J2EE JMS3004", this, new Integer(nlen)));

  byte[] data = new byte[nlen];
  m_raf.readFully(data);
  String name = (String)JMSUtils.toSerializable(data);

  if (!m_name.startsWith(name))
    JMSUtils.toIOException(JMSServerMessages.getMessage("J2EE JMS3005", this, m_name, name));
}

/**
 * Returns the page after this run. A zero, negative or overlong run length, or for a non-free page
 * a bad data length, turns the page into one free page.
 */
private int
recoverNext(int npages, int page, Set toFree)
throws IOException
{
  seek(page);
      
  byte magic = m_raf.readByte();
  int psize = m_raf.readInt();
  int tx = m_raf.readInt();
  int size = m_raf.readInt();

  if (psize == 0)
    {
      magic = STORE_FREE;
      psize = 1;
    }

  if (psize < 0 || (page + psize) > npages)
    {
      JMSServerMessages.warningInvalidPageSize(this, psize, page);
      magic = STORE_FREE;
      psize = 1;
    }

  if (magic != STORE_FREE)
    {
      if (size <= 0 || (getPos(page) + size) > getPos(npages))
	{
	  JMSServerMessages.warningInvalidPageSize(this, size, page);
	  magic = STORE_FREE;
	  psize = 1;
	}
    }

  switch (magic)
    {
    // An unknown magic becomes a one-page free run; the case deliberately falls through into the
    // free handling.
    default:
      psize = 1;
      JMSServerMessages.warningInvalidMagic(this, pp(magic), page);
    case STORE_FREE:
      if ((page + psize) > npages)
	psize = 1;
			
      loadFree(page, psize, toFree);
      break;
    case STORE_USED:
    case STORE_ENQ:
    case STORE_DEQ:
      recoverObject(magic, page, psize, tx, toFree);
      break;
    }

  return page + psize;
}

/**
 * The data is decoded only to prove it is readable; any IOException frees the run. Pages in a
 * still-open transaction are rebuilt into the transaction maps. An enqueue that was never
 * committed, or a dequeue that was, is discarded. Everything else becomes a plain used object.
 */
private void 
recoverObject(byte magic, int page, int npages, int tx, Set toFree)
{
  try
    {
      reconstruct(readObject(page)); // load data for validation

      if (isOpen(tx))
	{
	  Integer objid = new Integer(page);
	  Object txid = getTxid(tx);
	  
	  addObject(txid, objid);
	  addTx(txid, objid, magic);
	  m_buddy.loadUsed(page, npages);
	  m_trans.add(new Integer(tx));
	} 
      else if ((magic == STORE_ENQ && !isCommitted(tx)) ||
	       (magic == STORE_DEQ && isCommitted(tx)))
	{
	  seek(page);
	  m_raf.writeByte(STORE_FREE);
	  loadFree(page, npages, toFree);
	} else  // default: used
	  {
	    setOk(page);
	    m_objs.add(new Integer(page));
	    m_buddy.loadUsed(page, npages);
	  }
    } catch (IOException ex)
      {
	JMSServerMessages.warningRecoverError(this, page, ex);
	loadFree(page, npages, toFree);
      }
}

/**
 * Gives the root page 0 of a new allocator and sizes the file to the arena.
 */
private void
root()
throws	IOException
{
  m_buddy.allocate(1); // root

  makeRoot();

  m_raf.setLength(getPos(m_buddy.size()));
}

private void 
makeRoot()
throws IOException
{
  seek(0);
  m_raf.writeByte(m_qtDest);
  m_raf.writeInt(PAGE_SIZE);

  byte[] data = JMSUtils.toBytes(m_name);
  // Cuts the serialized name to the 503 bytes the root page has room for.
  int len = Math.min(data.length, ROOT_PAGE_SIZE); // validation
  
  m_raf.writeInt(len);
  m_raf.write(data, 0, len);
}

private void 
touchIn()
throws	IOException
{
  getPool();
}

/**
 * The pool check-in is only traced on failure, so a pool error never hides the operation's own
 * result.
 */
private void	
touchOut()
{
  try
    { putPool(); } 
  catch (Throwable ex)
    { s_traceLogger.fine("touchOut", ex); }

  m_lastUsed = System.currentTimeMillis();
  m_jstats.state("lastUsed", new Long(m_lastUsed));
}

private int
getTx(Object txid)
throws	IOException
{
  return m_txMap == null ? NO_TX : m_txMap.getTx(txid);
}

private Object
getTxid(int tx)
throws	IOException
{
  return m_txMap == null ? null : m_txMap.getTxid(tx);
}

private boolean
isCommitted(int tx)
throws	IOException
{
  return m_txMap == null ? false : m_txMap.isCommitted(tx);
}

/**
 * NO_TX and the missing-map case are never open, which sends those pages to the non-transactional
 * branches of recoverObject.
 */
private boolean 
isOpen(int tx)
throws	IOException
{
  return m_txMap == null || tx == NO_TX ? false : m_txMap.isOpen(tx);
}

/**
 * Marks the run as plain used and resets its transaction number to NO_TX, skipping over the page
 * count between them.
 */
private void
setOk(int pageid)
throws IOException
{
  seek(pageid);
  m_raf.writeByte(STORE_USED);
  m_raf.readInt();
  m_raf.writeInt(0);
}

/**
 * Writes the transaction number before the magic, so the state change is the last byte to reach
 * the page.
 */
private void
setTx(int pageid, byte magic, int tx)
throws IOException
{
  seek(pageid);
  m_raf.readByte();
  m_raf.readInt();
  m_raf.writeInt(tx);

  seek(pageid);
  m_raf.writeByte(magic);
}

/**
 * Keeps two mirrored maps: txid to (objid to magic), and objid back to txid. Empty txids, as
 * judged by JMSUtils.isNull, are not tracked.
 */
private void
addTx(Object txid, Integer objid, byte magic)
{
  if (JMSUtils.isNull(txid))
    return;

  Map m = (Map)m_txObj.get(txid);

  if (m == null)
    {
      m = new HashMap();
      m_txObj.put(txid, m);
    }

  m.put(objid, new Byte(magic));

  m_objTx.put(objid, txid);
}

private void
delTx(Integer objid)
{
  if (!m_objTx.containsKey(objid))
    return;

  Object txid = m_objTx.get(objid);
	
  m_objTx.remove(objid);

  Map m = (Map)m_txObj.get(txid);

  if (m != null)
    m.remove(objid);
}

/**
 * Adds the 13-byte header and rounds up to whole pages, then to a power of two: 600 bytes gives
 * 613, which is 2 pages; 1100 gives 1113, which is 3 pages, rounded to 4.
 */
private int
getPageCount(byte[] data)
{
  int size = data.length + DATA_PAGE_HDR;

  int npages = size/PAGE_SIZE;

  if (size % PAGE_SIZE != 0)
    npages++;

  return Buddy.round2(npages);
}

private int
allocatePages(int npages)
{
  return m_buddy.allocate(npages);
}

/**
 * The header is first written with a free magic, then the data, and only after that is the magic
 * flipped to used or enqueued. Recovery therefore treats a run cut short by a crash as free. The
 * file is also grown to the arena size before the flip.
 */
private void 
writePages(byte[] data, int tx, int page, int npages)
throws	IOException
{
  seek(page);
  m_raf.writeByte(STORE_FREE);
  m_raf.writeInt(npages);
  m_raf.writeInt(tx);
  
  m_raf.writeInt(data.length);
  m_raf.write(data);

  m_raf.setLength(getPos(m_buddy.size()));

  seek(page);
  m_raf.writeByte(tx == NO_TX ? STORE_USED : STORE_ENQ);

  sync(tx);
}

/**
 * Skips the magic, page count and transaction number, then reads exactly the stored data length.
 */
private byte[]
readObject(int pageid)
throws	IOException
{
  seek(pageid);

  m_raf.readByte(); m_raf.readInt(); m_raf.readInt();
  int size = m_raf.readInt();

  byte[] data = new byte[size];

  m_raf.readFully(data);

  return data;
}

private static boolean
isFirst(byte magic)
{
  return magic == STORE_USED || magic == STORE_ENQ || magic == STORE_DEQ;
}

/**
 * Chooses the decoder from the first byte: 0 deserializes the rest of the array, 7 goes to
 * ConsumerInfo, SessionID.TYPE_CODE to SessionID, and any other value is read as a message.
 */
static Object
reconstruct(byte[] data)
throws	IOException
{
  Object ret = null;

  int code = data[0];

  if (code == 0)
    ret = JMSUtils.toSerializable(data, 1, data.length - 1);
  else if (code == 7)
    ret = ConsumerInfo.toConsumer(data);
  else if (code == SessionID.TYPE_CODE)
    ret = SessionID.toSessionID(data);
  else
    ret = DorbevelMessage.toMessage(data);

  return ret;
  
}

/**
 * Every new object starts as an enqueue in its transaction, if it has one; ids already held are
 * reported.
 */
private void
addObject(Object txid, Integer objid)
throws	IOException
{
  if (m_objs.contains(objid))
    JMSUtils.toIOException(JMSServerMessages.getMessage("J2EE JMS3010", this, objid));

  m_objs.add(objid);

  addTx(txid, objid, STORE_ENQ);
}

/**
 * Frees the pages on disk and in the allocator, then drops the object from the live set and any
 * pending transaction.
 */
private void
delObject(Integer objid)
throws	IOException
{
  freePage(objid);

  m_objs.remove(objid);
  delTx(objid);
}

/**
 * Shrinks the arena, cuts the file to match, and forces it to disk.
 */
private void
compact()
throws	IOException
{
  m_buddy.compact();
  m_raf.setLength(getPos(m_buddy.size()));

  syncForce();
}

/**
 * Page 0 is the root and is never freed.
 */
private void 
freePage(int page)
throws	IOException
{
  if (page <= 0)
    return;

  setFree(page);

  seek(page);
  m_raf.writeByte(STORE_FREE);
}

private void
setFree(int page)
{
  m_buddy.free(page);
}

private void 
seek(int page)
throws	IOException
{
  m_raf.seek(getPos(page));
}

/**
 * The long cast keeps the product from overflowing int for large page numbers.
 */
private static long
getPos(int page)
{
  return page * (long)PAGE_SIZE;
}

/**
 * Non-transactional writes are always forced to disk; transactional ones are forced here only when
 * lazy sync is off, and commit or rollback forces them later.
 */
private void
sync(int tx)
throws	IOException
{
  if (tx == NO_TX)
    syncForce();
  else
    sync();
}

private void
sync()
throws	IOException
{
  if (!LAZY_SYNC)
    syncForce();
}

private void
syncForce()
throws	IOException
{
  m_raf.getFD().sync();
}

/**
 * Formats a magic or type byte for logs, as in "(17=used)".
 */
static String 
pp(int magic)
{
  String ret = "(" + magic + "=";

  switch (magic)
    {
    case STORE_QUEUE:
      ret += "queue";
      break;
    case STORE_TOPIC:
      ret += "topic";
      break;
    case STORE_FREE:
      ret += "free";
      break;
    case STORE_XOPEN:
      ret += "xopen";
      break;
    case STORE_XDONE:
      ret += "xdone";
      break;
    case STORE_USED:
      ret += "used";
      break;
    case STORE_ENQ:
      ret += "enq";
      break;
    case STORE_DEQ:
      ret += "deq";
      break;
    default:
      ret += "unknown";
      break;
    }

  return ret + ")";
}

private long
startPhase(String func)
throws	IOException
{
  return startPhase(func, true);
}

/**
 * Checks the file out of the pool unless told not to, then opens a timing phase whose token
 * stopPhase needs.
 */
private long
startPhase(String func, boolean doTouch)
throws	IOException
{
  if (doTouch)
    touchIn();

  return m_jstats.phase(func);
}

private void
stopPhase(String func, long tok)
{
  stopPhase(func, tok, true);
}

/**
 * Also publishes the current used and free page counts after every operation.
 */
private void 
stopPhase(String func, long tok, boolean doTouch)
{
  m_jstats.phase(func, tok);
  m_jstats.state("usedPageCount", new Integer(usedPageCount()));
  m_jstats.state("holePageCount", new Integer(holePageCount()));

  if (doTouch)
    touchOut();
}

private void 
addPool()
throws	IOException
{
  try
    { s_pool.add(this); } 
  catch (Exception ex)
    { JMSUtils.toIOException("add(" + "" + s_pool + ")", ex); }
}

private void
removePool()
throws	IOException
{
  try
    { s_pool.remove(this); }
  catch (Exception ex)
    { JMSUtils.toIOException("remove(" + "" + s_pool + ")", ex); }
}

private void
getPool()
throws	IOException
{
  try
    { s_pool.get(this); }
  catch (Exception ex)
    { JMSUtils.toIOException("get(" + "" + s_pool + ")", ex); }
}

private void
putPool()
throws	IOException
{
  try
    { s_pool.put(this); }
  catch (Exception ex)
    { JMSUtils.toIOException("put(" + "" + s_pool + ")", ex); }
}

/**
 * Only an LRUPool can be resized; other pool types keep their size.
 */
private static void
setMaxOpenFiles(int newValue)
{
  if (s_pool instanceof LRUPool)
    ((LRUPool)s_pool).setSize(newValue);
}


// =====================  DATA  =====================
private long 		m_lastUsed;

/**
 * Null for the dummy, and then every transaction helper answers as if there were no transaction.
 */
private final TxMap      	m_txMap;
private final String     	m_file;
private final byte	      	m_qtDest;
private final String     	m_name;

private final boolean    	m_noFile;
private final boolean 		m_doLock;
private final boolean 		m_doPriv;

private final JMSStats 		m_jstats;

private RandomAccessFile 	m_raf 		= null;
private final Buddy      	m_buddy 	= new Buddy();

/**
 * First page of every live object, including those still pending in a transaction.
 */
private final Set      		m_objs 		= new HashSet();
/**
 * Transaction numbers found open during recovery.
 */
private final Set      		m_trans 	= new HashSet();

private final Tset       	m_isOpen 	= new Tset(false);
private final Tset       	m_isClosed 	= new Tset(false);

/**
 * txid to a Map of objid to Byte magic, holding the pending changes per transaction.
 */
private final Map      		m_txObj 	= new HashMap();
/**
 * Reverse index from objid to its pending txid, kept in step with m_txObj.
 */
private final Map 		m_objTx 	= new HashMap();


// ==========  STATIC DATA  ==========
/* Public Exported */
public static final int      NO_TX      = 0;

/**
 * Magic bytes stored in the first byte of a page; the queue and topic values are the destination
 * types written to the root.
 */
public static final byte 	STORE_QUEUE 	= 3;
public static final byte 	STORE_TOPIC 	= 5;
public static final byte 	STORE_FREE 	= 7;
public static final byte 	STORE_XOPEN 	= 11;
public static final byte 	STORE_XDONE 	= 13;
public static final byte 	STORE_USED 	= 17;
public static final byte 	STORE_ENQ 	= 19;
public static final byte 	STORE_DEQ 	= 23;


private static final JMSTraceLogger s_traceLogger = new JMSTraceLogger(ServerFile.class);

/**
 * Pool size follows oc4j.jms.maxOpenFiles and is updated when that property changes. The
 * controller holds its listeners weakly, so the listener is kept in s_maxOpenFilesListener.
 */
private static ConfigPropertyListener s_maxOpenFilesListener;
/**
 * One pool across all instances, so the open-file limit covers every destination in the JVM.
 */
private static final Pool s_pool = 
		new LRUPool((Integer)KnobsController.getKnobsController()
	.listenToConfigProperty("oc4j.jms.maxOpenFiles", s_maxOpenFilesListener = new ConfigPropertyListener()
		{
			public void onConfigPropertyChange(ConfigPropertyEvent event)
			{ setMaxOpenFiles(((Integer)event.getPropertyValue()).intValue()); }
		}), ServerFile.class.toString() );


private static final long WAIT_TIME = 1000; // 1 second

/**
 * When true, transactional writes skip the disk flush until commit or rollback.
 */
private static final boolean LAZY_SYNC = 
		((Boolean)JMSServerProxy.getProxy().getPropertiesController().
				getConfigProperty("oc4j.jms.lazySync")).booleanValue();

/**
 * When true, a root that fails validation is rewritten instead of failing the open.
 */
private static final boolean FORCE_RECOVERY = 
		((Boolean)JMSServerProxy.getProxy().getPropertiesController().
				getConfigProperty("oc4j.jms.forceRecovery")).booleanValue();

private static final int PAGE_SIZE 	= 512;
private static final int MAGIC_SIZE 	= 1;
private static final int PAGE_SIZE_SIZE	= 4;
private static final int DEST_LENGTH_SIZE = 4;
private static final int NPAGES_SIZE	= 4;
private static final int TXID_SIZE  	= 4;
private static final int DATA_LENGTH_SIZE = 4;

/**
 * Room left for the name in the root page: 512 - 9 = 503 bytes.
 */
private static final int ROOT_PAGE_SIZE	= PAGE_SIZE - (MAGIC_SIZE + PAGE_SIZE_SIZE + DEST_LENGTH_SIZE);
/**
 * 1 + 4 + 4 + 4 = 13 bytes before each object's data.
 */
private static final int DATA_PAGE_HDR	= MAGIC_SIZE + NPAGES_SIZE + TXID_SIZE + DATA_LENGTH_SIZE;



// ========== INNER CLASSES ===========
// Buddy allocator keeping free page runs by size and used runs by page.
private static final class Buddy
{
/**
 * Arena size in pages. It is a power of two except while recover loads used runs, and recover
 * rounds it back up.
 */
private int m_maxSize = 1;
/**
 * Free blocks: size to a sorted set of start pages.
 */
private final TreeMap m_sizePage = new TreeMap();
/**
 * Used blocks: start page to size; free(page) relies on it to learn the block size.
 */
private final TreeMap m_pageSize = new TreeMap();

/**
 * Begins as one free page, page 0.
 */
public Buddy()
{
  add(m_maxSize, 0);
}

/**
 * Used only while recovering: the run is appended to the arena instead of being carved from a free
 * block.
 */
public void
loadUsed(int page, int size)
{
  m_maxSize += size;
  m_pageSize.put(new Integer(page), new Integer(size));
}

public int
size()
{ return m_maxSize; }

/**
 * Grows the arena until the block fits, then splits larger free blocks down to the requested size,
 * doubling again when nothing can be split. It returns the lowest free start page of that size.
 */
public int
allocate(int size)
{
  // init
  size = round2(size); 
  ensure(size);

  while (true)
    {
      // get
      Integer k = new Integer(size);
		
      while (size <= m_maxSize)
	{
	  if (!m_sizePage.containsKey(k)) // descends and splits
	    if (split(size) == -1)
	      ensure(2*m_maxSize);
	    else
	      break;
	  else
	    break;
	}

      // found or more mem
      if (size <= m_maxSize)
	{
	  TreeSet s = (TreeSet)m_sizePage.get(k);
	  Integer p = (Integer)getAny(s);

	  s.remove(p);

	  if (s.size() == 0)
	    m_sizePage.remove(k);

	  m_pageSize.put(p, new Integer(size));

	  return p.intValue();				
	}
    }
}

/**
 * The page must be the start of a used block, since its size comes from m_pageSize.
 */
public void
free(int page)
{
  Integer p = new Integer(page);
  Integer s = (Integer)m_pageSize.get(p);
	
  m_pageSize.remove(p);
  free(s.intValue(), p.intValue());
}

/**
 * When the whole arena is a single free block, resets to one free page. Otherwise it keeps halving
 * while the largest free block is exactly the upper half: with 8 pages and a free 4-block at page
 * 4, the arena becomes 4 pages.
 */
public void
compact()
{
  if (m_maxSize == 1 || m_sizePage.size() == 0)
    return;

  Integer k = new Integer(m_maxSize);

  if (m_sizePage.containsKey(k))
    {
      Integer p = (Integer)getAny((TreeSet)m_sizePage.get(k));
      
      if (p.intValue() == 0)
	{
	  m_sizePage.remove(k);
	  m_maxSize = 1;
	  add(m_maxSize, 0);
	  return;
	}
    }

  while (m_sizePage.size() != 0)
    {
      k = (Integer)m_sizePage.lastKey();
      
      if (k.intValue() != m_maxSize / 2)
	return;

      Integer p = (Integer)getAny((TreeSet)m_sizePage.get(k));
     
      if (p.intValue() != m_maxSize / 2)
	return;
      
      m_sizePage.remove(k);
      m_maxSize /= 2;
    }
}

public int
freePages()
{
  return m_maxSize - usedPages();
}

public int
usedPages()
{
  int ret = 0;

  Iterator iter = m_pageSize.entrySet().iterator();

  while (iter.hasNext())
    {
      Map.Entry entry = (Map.Entry)iter.next();
      Integer s = (Integer)entry.getValue();

      ret += s.intValue();
    }

  return ret;
}

/**
 * Doubling frees the new upper half as one block: growing from 2 to 8 frees block 2 of size 2,
 * then block 4 of size 4.
 */
private void
ensure(int size)
{
  if (size > m_maxSize)
    {
      while (size > m_maxSize)
	{
	  free(m_maxSize, m_maxSize);
	  m_maxSize *= 2;
	}
    }
}

private void
free(int size, int page)
{
  add(size, page);
  coalesce(size, page);
}

/**
 * The buddy of a block is page XOR size. Both free 2-blocks at 4 and 6 merge into a 4-block at 4,
 * and the merge repeats upward.
 */
private void
coalesce(int size, int page)
{
  Integer k = new Integer(size);
  TreeSet s = (TreeSet)m_sizePage.get(k);
  Integer pageKey = new Integer(page);
  Integer buddyKey = new Integer(page^size);
	
  if (s.contains(pageKey) && s.contains(buddyKey))
    {
      s.remove(pageKey);
      s.remove(buddyKey);

      if (s.size() == 0)
	m_sizePage.remove(k);
      
      int pp = Math.min(page, (page^size));
      
      add(size*2, pp);
      coalesce(size*2, pp);
    }
}

private void
add(int size, int page)
{
  Integer k = new Integer(size);
  TreeSet s = (TreeSet)m_sizePage.get(k);
	
  if (s == null)
    {
      s = new TreeSet();
      m_sizePage.put(k, s);
    }

  s.add(new Integer(page));
}

/**
 * Takes a block twice the size, splitting larger ones first if needed, and frees its halves at p
 * and p + size; it returns -1 when no block is large enough.
 */
private int
split(int size)
{
  if (size > m_maxSize)
    return -1;

  Integer k1 = new Integer(size);
  Integer k2 = new Integer(2*size);

  if (!m_sizePage.containsKey(k2)) // recurse
    if (split(2*size) == -1)
      return -1;

  TreeSet s = (TreeSet)m_sizePage.get(k2);
  Integer p = (Integer)getAny(s);

  s.remove(p);

  if (s.size() == 0)
    m_sizePage.remove(k2);
  
  add(size, p);
  add(size, p.intValue()+size);
	
  return 0;
}

public void
dump()
{
  System.out.println("maxSize=" + m_maxSize);
  System.out.println("freeList");

  Object[] keys = m_sizePage.keySet().toArray();
  Arrays.sort(keys);
	
  for (int i = 0; i < keys.length; i++)
    {
      System.out.print("  size=" + keys[i] + " pages={");
      TreeSet s = (TreeSet)m_sizePage.get(keys[i]);
      
      Iterator iter = s.iterator();
      
      while (iter.hasNext())
	{
	  Integer p = (Integer)iter.next();
		
	  System.out.print(" " + p);
	}
      
      System.out.println(" }");
    }

  System.out.println("");
  System.out.println("usedList");
  Object[] keys1 = m_pageSize.keySet().toArray();
  Arrays.sort(keys1);
	
  for (int i = 0; i < keys1.length; i++)
    System.out.println("  page=" + keys1[i] + " size=" + m_pageSize.get(keys1[i]));
	
  System.out.println("");
}

/**
 * Returns the smallest element for a TreeSet, or null when the set is empty.
 */
private static Object
getAny(Set s)
{
  Object ret = null;

  Iterator iter = s.iterator();

  if (iter.hasNext())
    ret = iter.next();

  return ret;
}

/**
 * Smallest power of two not below size; 0 and 1 both give 1, and 5 gives 8.
 */
private static int
round2(int size)
{
  int ret;

  for (ret = 1; ret < size; ret *= 2)
    ;

  return ret;
}
}

}
