package com.dorbevel.naming.archive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.memory.MapContext;

/**
 * A zip or jar file as a context: directories are contexts, entries are bound as their content
 * (byte arrays), read from the file when looked up. Changes stay in memory until flush writes
 * the archive back.
 */
public class ArchiveContext extends MapContext implements LastModifiedContainer
{
  /**
   * Maps each absolute archive file to the contexts that hold it open; guarded by synchronizing on
   * the map. close(File) uses it to release a file.
   */
  private static final Map OPEN = new HashMap();

  protected final File file;
  private ZipFile zip;
  private boolean loaded;
  private boolean modified;

  public ArchiveContext(File file)
  {
    this.file = file;
  }

  public File getFile()
  {
    return file;
  }

  /** The opened archive; it stays open until close. */
  public synchronized ZipFile getZip() throws IOException
  {
    if (zip == null)
    {
      zip = new ZipFile(file);
      synchronized (OPEN)
      {
        // The key is the absolute file, so relative and absolute paths to one archive share an
        // entry.
        List list = (List) OPEN.get(file.getAbsoluteFile());
        if (list == null) OPEN.put(file.getAbsoluteFile(), list = new ArrayList());
        list.add(this);
      }
    }
    return zip;
  }

  /** Whether a missing archive file counts as an empty archive (else lookups fail). */
  protected boolean isCreatable()
  {
    return false;
  }

  protected synchronized Map bindings() throws NamingException
  {
    Map map = super.bindings();
    // Entries are bound once, as ZipEntry placeholders; the content is read only on lookup.
    if (!loaded)
    {
      loaded = true;
      // When the file is missing and isCreatable allows it, the archive starts empty and no file
      // is opened.
      if (file.exists() || !isCreatable())
      {
        try
        {
          for (Enumeration e = getZip().entries(); e.hasMoreElements();)
          {
            ZipEntry entry = (ZipEntry) e.nextElement();
            // Directory entries are skipped; only file entries are bound.
            if (entry.isDirectory()) continue;
            rebind(entry.getName(), entry);
          }
        }
        catch (IOException e)
        {
          // Cleared so the next access tries to load again.
          loaded = false;
          // Thrown as NameNotFoundException, so an unreadable archive looks absent to callers
          // (isInContext gives false).
          NameNotFoundException ne = new NameNotFoundException("Could not open archive " + file + ": " + e.getMessage());
          ne.setRootCause(e);
          throw ne;
        }
      }
      // Reset after loading so the entries just read don't count as changes.
      modified = false;
    }
    return map;
  }

  protected MapContext newSubContext(String path)
  {
    return new MapContext(path)
    {
      public Object lookup(String name) throws NamingException
      {
        // Lookups in subdirectories turn placeholders into content too.
        return read(super.lookup(name));
      }

      protected MapContext newSubContext(String path)
      {
        return ArchiveContext.this.newSubContext(path);
      }
    };
  }

  /** The content of an entry placeholder; other values as they are. */
  protected Object read(Object value) throws NamingException
  {
    if (!(value instanceof ZipEntry)) return value;
    try
    {
      // Content is read again on every lookup and is not cached.
      InputStream in = getZip().getInputStream((ZipEntry) value);
      try
      {
        return IOUtils.getContent(in);
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      NamingException ne = new NamingException("Could not read " + ((ZipEntry) value).getName() + " from " + file);
      ne.setRootCause(e);
      throw ne;
    }
  }

  public Object lookup(String name) throws NamingException
  {
    return read(super.lookup(name));
  }

  protected void changed()
  {
    modified = true;
  }

  public long getLastModified(String path)
  {
    try
    {
      ZipEntry entry = getZip().getEntry(path);
      // A missing entry, like an unreadable archive, gives 0.
      return entry == null ? 0 : entry.getTime();
    }
    catch (IOException e)
    {
      return 0;
    }
  }

  /** Writes the archive file again when entries were bound or unbound since it was read. */
  public synchronized void flush() throws IOException, NamingException
  {
    if (!modified) return;
    // The whole archive is built in memory first. Lookups still read from the open file, so it
    // must not be overwritten before this loop ends.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream out = new ZipOutputStream(bytes);
    for (Iterator i = getNames().iterator(); i.hasNext();)
    {
      String name = (String) i.next();
      Object value = lookup(name);
      // Values that are not byte arrays are stored as their string form in UTF-8.
      byte[] content = value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes("UTF-8");
      // Entries are created anew, so the original entry times are not carried over.
      out.putNextEntry(new ZipEntry(name));
      out.write(content);
      out.closeEntry();
    }
    out.close();
    // Releases the open file before it is overwritten.
    close();
    IOUtils.makePath(file);
    OutputStream fileOut = new FileOutputStream(file);
    try
    {
      bytes.writeTo(fileOut);
    }
    finally
    {
      fileOut.close();
    }
    modified = false;
  }

  /** Closes the opened archive file; later lookups open it again. */
  public void close()
  {
    super.close();
    ZipFile open;
    synchronized (this)
    {
      // The zip is taken out under the lock and closed outside it, so the object lock is not held
      // while the file is closed.
      open = zip;
      zip = null;
    }
    if (open == null) return;
    synchronized (OPEN)
    {
      List list = (List) OPEN.get(file.getAbsoluteFile());
      if (list != null) list.remove(this);
    }
    try
    {
      open.close();
    }
    catch (IOException e)
    {
      // the file handle is released either way
    }
  }

  /** Closes every archive context that has the file open, so the file can be deleted; true if any was open. */
  public static boolean close(File file)
  {
    List list;
    synchronized (OPEN)
    {
      // All contexts for the file are removed in one step. The copy below is iterated because each
      // close removes its context from the list.
      list = (List) OPEN.remove(file.getAbsoluteFile());
    }
    if (list == null) return false;
    for (Iterator i = new ArrayList(list).iterator(); i.hasNext();)
      ((ArchiveContext) i.next()).close();
    return true;
  }

  public String toString()
  {
    return getClass().getName() + "[" + file + "]";
  }
}
