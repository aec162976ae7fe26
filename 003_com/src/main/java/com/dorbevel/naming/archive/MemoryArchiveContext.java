package com.dorbevel.naming.archive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.naming.Context;
import javax.naming.NamingException;

import com.dorbevel.io.IOUtils;
import com.dorbevel.naming.memory.MapContext;
import com.dorbevel.util.ByteString;

/**
 * An archive held in memory, usually an entry (name) of a parent context: its entries are
 * bound as byte arrays. Changes rebuild the archive bytes on demand; flush stores them back in the
 * parent.
 */
public class MemoryArchiveContext extends MapContext
{
  private final Context parentContext;
  private final String name;
  private final boolean readOnly;
  /**
   * Holds the last built or supplied archive bytes; it is stale while modified is set, until
   * getData rebuilds it.
   */
  private ByteString data;
  private boolean loaded;
  private boolean modified;

  public MemoryArchiveContext(Context parentContext, String name, byte[] data, int offset, int length, boolean readOnly)
    throws IOException
  {
    this.parentContext = parentContext;
    this.name = name;
    this.readOnly = readOnly;
    this.data = new ByteString(data, offset, length);
  }

  public MemoryArchiveContext(byte[] data, boolean readOnly) throws IOException
  {
    this(null, null, data, 0, data.length, readOnly);
  }

  /**
   * Entries are read from data on the first call after construction or setData. loaded is set
   * before reading because super.rebind comes back through bindings(); without it the read would
   * recurse.
   */
  protected synchronized Map bindings() throws NamingException
  {
    Map map = super.bindings();
    if (!loaded)
    {
      loaded = true;
      // Drops the entries of an earlier read, e.g. after setData.
      map.clear();
      try
      {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(data.data, data.offset, data.length));
        // Directory entries are skipped. A name such as "a/b" creates the subcontext "a" on the
        // way. super.rebind bypasses the readOnly check, so read-only archives still load.
        for (ZipEntry entry; (entry = in.getNextEntry()) != null;)
          if (!entry.isDirectory()) super.rebind(entry.getName(), IOUtils.getContent(in));
      }
      catch (IOException e)
      {
        // name is null for an archive without a parent.
        NamingException ne = new NamingException("Invalid archive " + (name == null ? "" : name) + ": " + e.getMessage());
        ne.setRootCause(e);
        throw ne;
      }
      // Each super.rebind above marked the archive modified through changed(); entries just read
      // still match the bytes.
      modified = false;
    }
    return map;
  }

  public void bind(String name, Object obj) throws NamingException
  {
    if (readOnly) throw readOnly(name);
    super.bind(name, obj);
  }

  public void rebind(String name, Object obj) throws NamingException
  {
    if (readOnly) throw readOnly(name);
    super.rebind(name, obj);
  }

  public void unbind(String name) throws NamingException
  {
    if (readOnly) throw readOnly(name);
    super.unbind(name);
  }

  /**
   * Subcontexts created inside the archive report their changes up to here, so a change at any
   * depth marks the whole archive. The change is not passed on to the parent context.
   */
  protected void changed()
  {
    modified = true;
  }

  /** The archive bytes, rebuilt from the entries when they were changed. */
  public synchronized ByteString getData() throws NamingException
  {
    if (modified)
    {
      try
      {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        // Only non-context bindings are listed, with paths such as "dir/file". An empty subcontext
        // therefore leaves no trace in the rebuilt bytes.
        for (Iterator i = getNames().iterator(); i.hasNext();)
        {
          String entry = (String) i.next();
          Object value = lookup(entry);
          out.putNextEntry(new ZipEntry(entry));
          // byte[] and ByteString are written as they are. Any other value is written as the UTF-8
          // text of String.valueOf, e.g. an Integer 42 becomes the two bytes "42".
          out.write(value instanceof byte[] ? (byte[]) value : value instanceof ByteString
                    ? ((ByteString) value).getBytes() : String.valueOf(value).getBytes("UTF-8"));
          out.closeEntry();
        }
        // close writes the end of the zip, so the bytes are taken only afterwards.
        out.close();
        data = new ByteString(bytes.toByteArray());
        modified = false;
      }
      catch (IOException e)
      {
        throw new NamingException("Could not build archive: " + e.getMessage());
      }
    }
    return data;
  }

  /** Replaces the whole archive; the entries are read again on next use. */
  public synchronized void setData(byte[] bytes, int offset, int length)
  {
    data = new ByteString(bytes, offset, length);
    // The next bindings() reads the new bytes. Clearing modified discards changes that were never
    // built.
    loaded = false;
    modified = false;
  }

  /** Whether the parent still holds the same archive bytes as this context. */
  public boolean isUpToDate()
  {
    // With no parent there is nothing to compare, so it counts as current.
    if (parentContext == null || name == null) return true;
    try
    {
      Object current = parentContext.lookup(name);
      // Any non-byte[] value in the parent counts as different. A failure to rebuild counts as
      // different too.
      return current instanceof byte[] && Arrays.equals((byte[]) current, getData().getBytes());
    }
    catch (NamingException e)
    {
      return false;
    }
  }

  /** Removes every entry: the archive becomes empty. */
  public void clear()
  {
    // Zero bytes read as an archive with no entries.
    setData(new byte[0], 0, 0);
  }

  /** Forgets the entries read and takes the archive bytes from the parent again (its own when the parent has none). */
  public synchronized void unload()
  {
    Object current = null;
    try
    {
      if (parentContext != null && name != null) current = parentContext.lookup(name);
    }
    catch (NamingException e)
    {
      // not bound in the parent: the archive's own bytes are read again
    }
    // Re-reading the archive's own bytes loses changes not yet built into data.
    if (current instanceof byte[]) setData((byte[]) current, 0, ((byte[]) current).length);
    else setData(data.data, data.offset, data.length);
  }

  /** Stores the archive bytes back in the parent context under its name. */
  public void flush() throws NamingException
  {
    // Rebuilds first when modified. Without a parent or name it does nothing.
    if (parentContext != null && name != null) parentContext.rebind(name, getData().getBytes());
  }

  public Context getParentContext() { return parentContext; }

  public String getName() { return name; }

  /** A view listing the archive's entry names. */
  public Archive getArchive() throws NamingException
  {
    // getNames returns a new list, so later changes are not reflected in the view.
    return new Archive(getNames());
  }

  /** The entry names of an archive. */
  public static class Archive
  {
    private final List names;

    Archive(List names)
    {
      this.names = names;
    }

    public List getNames()
    {
      return names;
    }
  }

  public String toString()
  {
    return "MemoryArchiveContext[" + name + "]";
  }
}
