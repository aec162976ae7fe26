package com.dorbevel.naming;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NotContextException;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.archive.ArchiveContext;
import com.dorbevel.naming.archive.ContentArchiveContext;
import com.dorbevel.naming.archive.MemoryArchiveContext;
import com.dorbevel.naming.file.ContentFileContext;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.util.ByteString;

/**
 * Helpers over the server's file-area contexts (directories, archive files, archives in memory).
 */
public class ContextUtils
{
  /** Binds every entry of the map in the context (rebinding names already bound when rebind is set). */
  public static void bind(Context context, Map bindings, boolean rebind) throws NamingException
  {
    // Stops at the first failure. Entries bound before it stay bound, and the map's iteration
    // order decides which those are.
    for (Iterator i = bindings.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry) i.next();
      if (rebind) context.rebind(e.getKey().toString(), e.getValue());
      else context.bind(e.getKey().toString(), e.getValue());
    }
  }

  /** Unbinds each of the names; a name that can't be unbound is skipped so the others still go. */
  public static void unbind(Context context, Set names)
  {
    for (Iterator i = names.iterator(); i.hasNext();)
    {
      try
      {
        // Only NamingException is skipped; a runtime exception still stops the loop.
        context.unbind(i.next().toString());
      }
      catch (NamingException e)
      {
        // already gone or not unbindable: nothing left to do for this name
      }
    }
  }

  /**
   * Makes the context's changes lasting: an archive in memory is stored in its parent (and that
   * parent flushed in turn), an archive file is written; directories are written through already.
   */
  public static void flush(Context context) throws IOException
  {
    try
    {
      if (context instanceof MemoryArchiveContext)
      {
        MemoryArchiveContext archive = (MemoryArchiveContext) context;
        // The archive is stored into its parent first, then the parent is flushed, so the parent
        // writes the new content.
        archive.flush();
        if (archive.getParentContext() != null) flush(archive.getParentContext());
      }
      else if (context instanceof ArchiveContext)
        ((ArchiveContext) context).flush();
    }
    catch (NamingException e)
    {
      // The NamingException is kept as the cause.
      throw new IOException("Could not store " + context + ": " + e.getMessage(), e);
    }
  }

  /**
   * The context for a URL: a directory gives a directory context, a file an archive context. A
   * missing path gives a new directory when create is set, else a directory context on the path
   * that finds nothing (callers check whether its file exists: a synthetic web module has none).
   */
  public static Context getContext(URL url, boolean create) throws IOException
  {
    if (!"file".equals(url.getProtocol())) throw new IOException("Only file: URLs have contexts: " + url);
    File file = IOUtils.toFile(url);
    // The order matters: an existing directory comes first, then any existing file is opened as an
    // archive.
    if (file.isDirectory()) return new ContentFileContext(file, null);
    if (file.isFile()) return new ContentArchiveContext(file, false);
    // If mkdirs fails while create is set, neither return applies and the exception below is
    // thrown.
    if (create && file.mkdirs()) return new ContentFileContext(file, null);
    if (!create) return new ContentFileContext(file, null);
    throw new java.io.FileNotFoundException(file + " could not be created");
  }

  /**
   * The context at path below context. An archive bound there (as bytes) is opened as a context;
   * a missing path is created when create is set and otherwise gives null.
   */
  public static Context getContext(Context context, String path, boolean create) throws NamingException
  {
    Object value;
    try
    {
      value = context.lookup(path);
    }
    catch (NameNotFoundException e)
    {
      if (!create) return null;
      // With create set, the missing path always becomes a subcontext, never an archive.
      return context.createSubcontext(path);
    }
    if (value instanceof Context) return (Context) value;
    if (value instanceof byte[])
    {
      File file = getFile(context, path, false);
      // An archive with a file of its own is opened from that file; the bytes already read are
      // used only when there is no such file.
      if (file != null && file.isFile()) return new ContentArchiveContext(file, false);
      byte[] data = (byte[]) value;
      try
      {
        // Parent and path are kept so a later flush can store the archive back where it came from.
        return new MemoryArchiveContext(context, path, data, 0, data.length, false);
      }
      catch (IOException e)
      {
        throw (NamingException) new NamingException("Invalid archive " + path + ": " + e.getMessage()).initCause(e);
      }
    }
    throw new NamingException(path + " is neither a context nor an archive");
  }

  /**
   * The file or directory behind a context. A context kept in memory is the archive file its parent
   * stores (once flushed there), else written to a temporary archive file when materialize is set;
   * otherwise it has no file (null).
   */
  public static File getFile(Context context, boolean materialize)
  {
    if (context instanceof FileContext) return ((FileContext) context).getFile();
    if (context instanceof ArchiveContext) return ((ArchiveContext) context).getFile();
    if (context instanceof MemoryArchiveContext && ((MemoryArchiveContext) context).getParentContext() != null)
    {
      MemoryArchiveContext archive = (MemoryArchiveContext) context;
      File stored = getFile(archive.getParentContext(), archive.getName(), false);
      // The stored file stands for the context only while the archive in memory has no unflushed
      // changes; otherwise it would show old content.
      if (stored != null && stored.isFile() && archive.isUpToDate()) return stored;
    }
    if (materialize && context instanceof MemoryArchiveContext)
    {
      try
      {
        // Each call writes a new temporary file, and the file is removed only when the JVM exits.
        File temp = File.createTempFile("archive", ".jar");
        temp.deleteOnExit();
        IOUtils.writeContent(temp, ((MemoryArchiveContext) context).getData().getBytes());
        return temp;
      }
      catch (Exception e)
      {
        // Failures are unchecked here, and only the message is kept.
        throw new IllegalStateException("Could not write archive to a file: " + e.getMessage());
      }
    }
    return null;
  }

  /** The file for path below a directory context (whether it exists or not); null for other contexts. */
  public static File getFile(Context context, String path, boolean materialize)
  {
    // A directory context resolves the path itself. For any other context the file behind it must
    // be a directory, so an archive file gives null.
    if (context instanceof FileContext) return ((FileContext) context).getFile(path);
    File base = getFile(context, materialize);
    return base == null || !base.isDirectory() ? null : new File(base, path);
  }

  /** The URL of the file or directory behind the context (directories end in '/'), or null. */
  public static URL getURL(Context context, boolean materialize) throws IOException
  {
    File file = getFile(context, materialize);
    if (file == null) return null;
    try
    {
      // toURI adds the trailing '/' only for a directory that exists.
      return file.getAbsoluteFile().toURI().toURL();
    }
    catch (MalformedURLException e)
    {
      throw new IOException("No URL for " + file);
    }
  }

  /** When the file at path below the context last changed; 0 when unknown. */
  public static long getFileLastModified(Context context, String path)
  {
    // Archive contexts answer with the entry's time rather than the archive file's.
    if (context instanceof LastModifiedContainer) return ((LastModifiedContainer) context).getLastModified(path);
    File file = getFile(context, path, false);
    return file == null ? 0 : file.lastModified();
  }

  /** Whether something is bound at path; a lookup failing otherwise than for absence is an InstantiationException. */
  public static boolean isInContext(Context context, String path) throws InstantiationException
  {
    try
    {
      // A name bound to null counts as absent.
      return context.lookup(path) != null;
    }
    catch (NameNotFoundException | NotContextException e)
    {
      return false;
    }
    catch (NamingException e)
    {
      throw new InstantiationException("Could not look up " + path + ": " + e.getMessage());
    }
  }

  /** The content at path; null when it is missing and optional is set. */
  public static ByteString readFromContext(Context context, String path, boolean optional)
    throws InstantiationException
  {
    Object value;
    try
    {
      value = context.lookup(path);
    }
    catch (NamingException e)
    {
      // With optional set, any lookup failure gives null, not only a missing name.
      if (optional) return null;
      throw new InstantiationException("Could not read " + path + ": " + e.getMessage());
    }
    if (value instanceof byte[]) return new ByteString((byte[]) value);
    if (value instanceof ByteString) return (ByteString) value;
    // For example, a directory at path ends here.
    throw new InstantiationException(path + " is not a file");
  }

  /** Closes the archive contexts that hold the file open, so it can be replaced or removed. */
  public static void purgeCache(File file)
  {
    ArchiveContext.close(file);
  }
}
