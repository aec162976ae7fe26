package oracle.classloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;

import oracle.classloader.util.ClassLoadEnvironment;
import oracle.classloader.util.ClassLoadLogger;
import oracle.classloader.util.ClassLoadMonitor;

/**
 * A directory or archive (jar/zip) of classes and resources, shared by every loader that
 * subscribes to it (see SharedCodeSourceSet). An archive is opened on first read and may be
 * closed again when idle; a code source without subscribers is kept in the set's LRU until it is
 * reused or destroyed. A URL without a local file is read through jar: URLs.
 */
public class SharedCodeSource
{
  /** Subscribed, archive not open. */
  public static final int STATE_CLOSED = 1;
  /** Archive open. */
  public static final int STATE_OPEN = 2;
  /** Destroyed: removed from the set, never read again. */
  public static final int STATE_DESTROYED = 3;
  /** No subscribers: waiting in the LRU for reuse. */
  public static final int STATE_INACTIVE = 4;

  /** Stands for a file that does not exist or is empty: it holds nothing. */
  public static final SharedCodeSource NON_EXISTENT = new SharedCodeSource();

  /**
   * The fields are guarded by this object's lock; jar is non-null only while the archive is open.
   */
  private final URL location;
  private final File file;
  private final boolean directory;
  private final Subscribers subscribers = new Subscribers();
  private int state = STATE_CLOSED;
  private int lastReadTick;
  private boolean suspended;
  private JarFile jar;
  private long openedModified;
  private Manifest manifest;
  private boolean manifestRead;

  private SharedCodeSource()
  {
    URL url;
    try
    {
      // This runs during class initialization, so a failure is rethrown as an initializer error.
      url = new URL(SharedCodeSourceURL.PROTOCOL, null, 0, "/non-existent", SharedCodeSourceURL.HANDLER);
    }
    catch (MalformedURLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
    location = url;
    file = null;
    directory = false;
  }

  /**
   * @param location the URL that names the code source
   * @param file its local directory or archive file, or null if it is read through the URL
   */
  protected SharedCodeSource(URL location, File file)
  {
    this.location = location;
    this.file = file;
    // Decided once: a path that later turns into a directory, or stops being one, is not noticed.
    this.directory = file != null && file.isDirectory();
  }

  public URL getLocation()
  {
    return location;
  }

  /** The local directory or archive file, or null. */
  public File getFile()
  {
    return file;
  }

  public boolean isDirectory()
  {
    return directory;
  }

  public Subscribers getSubscribers()
  {
    return subscribers;
  }

  public synchronized int getState()
  {
    return state;
  }

  synchronized void setState(int state)
  {
    this.state = state;
  }

  /** The maintenance tick (ClassLoadMonitor) of the last read. */
  public synchronized int getLastReadTick()
  {
    return lastReadTick;
  }

  // ---------------------------------------------------------------- subscriptions

  /** Adds the loader as a subscriber (taking the source out of the LRU); returns this source. */
  SharedCodeSource addSubscriber(PolicyClassLoader loader, ConfigurationOrigin origin)
  {
    synchronized (this)
    {
      // An inactive source is revived to CLOSED before it leaves the LRU, so it is not left marked
      // idle while it has a subscriber.
      if (state == STATE_INACTIVE)
        state = STATE_CLOSED;
    }
    SharedCodeSourceSet.removeFromLRU(this);
    subscribers.add(loader, origin);
    return this;
  }

  /** Removes the loader; a source left without subscribers is closed and put in the LRU. */
  public void unsubscribe(PolicyClassLoader loader)
  {
    // NON_EXISTENT is never tracked. Nothing happens if the loader was not subscribed, and the
    // source only closes when its last subscriber leaves.
    if (this == NON_EXISTENT || !subscribers.remove(loader) || subscribers.getCount() > 0)
      return;
    synchronized (this)
    {
      // A destroyed source must not re-enter the LRU.
      if (state == STATE_DESTROYED)
        return;
      closeArchive();
      state = STATE_INACTIVE;
    }
    SharedCodeSourceSet.addToLRU(this);
  }

  /**
   * The loader through which the subscriber already sees this source: the subscriber itself, an
   * ancestor, or a library imported by one of them; null if none.
   */
  public PolicyClassLoader getVisibleFrom(PolicyClassLoader subscriber)
  {
    // Checks the subscriber and each ancestor. For each one, it also checks the imported loaders
    // and their parents, climbing an import's parent chain only while the loader just checked is a
    // shared loader.
    for (PolicyClassLoader l = subscriber; l != null; l = l.parent())
    {
      if (subscribers.contains(l))
        return l;
      PolicyClassLoader[] imports = l.getImportedLoaders();
      // Only the first count slots are used; the array may be longer.
      int count = l.getImportedLoadersCount();
      for (int i = 0; i < count; i++)
        for (PolicyClassLoader s = imports[i]; s != null; s = s.parent())
        {
          if (subscribers.contains(s))
            return s;
          if (!s.isSharedLoader())
            break;
        }
    }
    return null;
  }

  /**
   * Subscribes the loader to the code sources named on this source's manifest Class-Path,
   * appending them to the list.
   */
  void subscribeManifestClassPath(PolicyClassLoader loader, SharedCodeSourceList list, ProtectionPolicy protection)
  {
    String classPath = null;
    try
    {
      Manifest m = getManifest();
      if (m != null)
        classPath = m.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
    }
    catch (IOException e)
    {
      // An unreadable manifest is logged and treated as having no Class-Path.
      ClassLoadLogger.logException("Cannot read the manifest of " + this, e, false);
    }
    if (classPath == null)
      return;
    ConfigurationOrigin origin = new ConfigurationOrigin(ConfigurationType.MANIFEST_CLASS_PATH, location.getPath());
    // Entries are whitespace-separated and resolved against this source's URL: "b.jar" under
    // file:/lib/a.jar gives file:/lib/b.jar.
    for (StringTokenizer st = new StringTokenizer(classPath); st.hasMoreTokens(); )
    {
      String entry = st.nextToken();
      try
      {
        SharedCodeSource source = SharedCodeSourceSet.subscribe(new URL(location, entry), origin, loader);
        // A missing source is not listed. A bad entry is logged and the remaining entries are
        // still processed.
        if (source != null && source != NON_EXISTENT)
          list.addFromManifest(source, protection);
      }
      catch (IOException e)
      {
        ClassLoadLogger.log(Level.WARNING, "Cannot add manifest Class-Path entry \"" + entry + "\" of " + this + ": " + e);
      }
    }
  }

  /**
   * Whether this source can stand for the file under the FILE_EQUALITY_* policy of
   * ConfigurationPolicy.
   */
  public boolean canSubstituteFor(int equalityPolicy, File other, PolicyClassLoader subscriber)
  {
    // Only archive files with the same simple name can stand in; directories never can.
    if (file == null || directory || !other.isFile() || !file.getName().equals(other.getName()))
      return false;
    switch (equalityPolicy)
    {
      case ConfigurationPolicy.FILE_EQUALITY_NAME:
        return true;
      case ConfigurationPolicy.FILE_EQUALITY_NAME_AND_SIZE:
        return file.length() == other.length();
      case ConfigurationPolicy.FILE_EQUALITY_CONTENT:
        try
        {
          // The length check runs first, so contents are read only when the sizes match.
          return file.length() == other.length() && sameContent(file, other);
        }
        catch (IOException e)
        {
          ClassLoadLogger.log(Level.WARNING, "substitution.error", e, other, this);
          return false;
        }
      default:
        return false;
    }
  }

  private static boolean sameContent(File a, File b) throws IOException
  {
    InputStream ia = new FileInputStream(a);
    try
    {
      InputStream ib = new FileInputStream(b);
      try
      {
        byte[] ba = new byte[8192], bb = new byte[8192];
        while (true)
        {
          // readNBytes fills the whole buffer unless the end is reached, so chunks of both files
          // line up. A different count means one file ended early, and 0 from both means both
          // ended together.
          int na = ia.readNBytes(ba, 0, ba.length), nb = ib.readNBytes(bb, 0, bb.length);
          if (na != nb || !java.util.Arrays.equals(ba, 0, na, bb, 0, nb))
            return false;
          if (na == 0)
            return true;
        }
      }
      finally
      {
        ib.close();
      }
    }
    finally
    {
      ia.close();
    }
  }

  // ---------------------------------------------------------------- life cycle

  /** Checks the file again: an archive changed on disk is reopened on the next read. */
  public void refresh()
  {
    SharedCodeSourceSet.removeFromLRU(this);
    synchronized (this)
    {
      // Reopens only when the file's modification time differs from when it was opened. The
      // manifest is always dropped and read again.
      if (jar != null && file != null && file.lastModified() != openedModified)
        closeArchive();
      manifestRead = false;
      manifest = null;
    }
  }

  /** Closes the open archive; it is opened again on the next read. */
  public synchronized void close()
  {
    closeArchive();
    // Only an OPEN state moves back; INACTIVE and DESTROYED are kept.
    if (state == STATE_OPEN)
      state = STATE_CLOSED;
  }

  /** Closes the source for good. */
  /** Closes the source for good and takes it out of the LRU (called while the set trims it). */
  void destroy()
  {
    SharedCodeSourceSet.removeFromLRU(this);
    synchronized (this)
    {
      closeArchive();
      state = STATE_DESTROYED;
    }
  }

  /** Closes the archive and refuses reads until release (e.g. while its files are replaced). */
  public synchronized void suspend()
  {
    suspended = true;
    // Reentrant: close takes the same lock already held.
    close();
  }

  /** Allows reads again after suspend. */
  public synchronized void release()
  {
    // Does not reopen or change state. Dropping the manifest makes it be read from the possibly
    // replaced files.
    suspended = false;
    manifestRead = false;
    manifest = null;
  }

  private void closeArchive()
  {
    if (jar != null)
    {
      try
      {
        jar.close();
      }
      catch (IOException e)
      {
        ClassLoadLogger.log(Level.FINE, "Closing " + this + ": " + e);
      }
      jar = null;
    }
  }

  // ---------------------------------------------------------------- reading

  private synchronized JarFile openArchive() throws IOException
  {
    // Every archive read passes through here, so suspend and destroy stop them.
    if (suspended || state == STATE_DESTROYED)
      throw new IOException(this + " is " + (suspended ? "suspended" : "destroyed"));
    // Updated on every read, even when the archive is already open, so an open but unused archive
    // can be told from one in use.
    lastReadTick = ClassLoadMonitor.getEpoch();
    if (jar == null)
    {
      jar = new JarFile(file);
      // Kept for refresh, which compares it with the file's current time.
      openedModified = file.lastModified();
    }
    state = STATE_OPEN;
    return jar;
  }

  private URL remoteEntryURL(String name) throws MalformedURLException
  {
    return new URL("jar:" + location.toExternalForm() + "!/" + name);
  }

  private boolean readable()
  {
    return this != NON_EXISTENT && !suspended;
  }

  /** True if the source holds the named resource (e.g. "a/b/C.class"). */
  public boolean containsResource(String name) throws IOException
  {
    if (!readable())
      return false;
    if (directory)
      return new File(file, name).isFile();
    if (file != null)
      synchronized (this)
      {
        // Held across open and lookup, so another thread cannot close the archive in between.
        return openArchive().getEntry(name) != null;
      }
    try
    {
      // A FileNotFoundException means the entry is absent; any other IOException propagates.
      remoteEntryURL(name).openConnection().getInputStream().close();
      return true;
    }
    catch (FileNotFoundException e)
    {
      return false;
    }
  }

  /** The bytes of the named resource, or null if the source does not hold it. */
  public byte[] getBytes(String name) throws IOException
  {
    // Checked first, so an absent resource gives null rather than an exception from getStream.
    if (!containsResource(name))
      return null;
    InputStream in = getStream(name);
    try
    {
      return in.readAllBytes();
    }
    finally
    {
      in.close();
    }
  }

  /** An input stream on the named resource; FileNotFoundException if it is not here. */
  public InputStream getStream(String name) throws IOException
  {
    if (!readable())
      throw new FileNotFoundException(name + " in " + this);
    if (directory)
    {
      synchronized (this)
      {
        lastReadTick = ClassLoadMonitor.getEpoch();
      }
      return new FileInputStream(new File(file, name));
    }
    if (file != null)
    {
      synchronized (this)
      {
        JarFile archive = openArchive();
        JarEntry entry = archive.getJarEntry(name);
        if (entry == null)
          throw new FileNotFoundException(name + " in " + this);
        return archive.getInputStream(entry);
      }
    }
    return remoteEntryURL(name).openStream();
  }

  /** The certificates that signed the named entry (after it has been read), or null. */
  public Certificate[] getCertificates(String name) throws IOException
  {
    // Directory files are never signed.
    if (!readable() || directory)
      return null;
    if (file != null)
      synchronized (this)
      {
        JarEntry entry = openArchive().getJarEntry(name);
        return entry == null ? null : entry.getCertificates();
      }
    JarEntry entry = ((JarURLConnection) remoteEntryURL(name).openConnection()).getJarEntry();
    return entry == null ? null : entry.getCertificates();
  }

  /** A URL for the named resource, or null if the source does not hold it. */
  public URL getResourceURL(String name) throws IOException
  {
    if (!containsResource(name))
      return null;
    if (directory)
      return ClassLoadEnvironment.useFileSchemeForDirectoryURLs()
        ? new File(file, name).toURI().toURL()
        : SharedCodeSourceURL.create(location, name);
    return remoteEntryURL(name);
  }

  /** The local file of the named resource in a directory source; null for archives or if absent. */
  public File getFile(String name) throws IOException
  {
    if (directory && readable())
    {
      File f = new File(file, name);
      if (f.isFile())
        return f;
    }
    return null;
  }

  /** The modification time of the named resource. */
  public long getLastModified(String name) throws IOException
  {
    // File.lastModified gives 0 for a missing file.
    if (directory)
      return new File(file, name).lastModified();
    if (file != null)
      synchronized (this)
      {
        JarEntry entry = openArchive().getJarEntry(name);
        // An entry time of 0 or less means it is unknown, so the archive's own time is used.
        return entry != null && entry.getTime() > 0 ? entry.getTime() : file.lastModified();
      }
    return remoteEntryURL(name).openConnection().getLastModified();
  }

  /** The manifest of the archive (or a directory's META-INF/MANIFEST.MF), or null. */
  public synchronized Manifest getManifest() throws IOException
  {
    // The result is cached even when it is null, so a missing manifest is not looked up again
    // until refresh, release or list. While the source is unreadable, the cached value is
    // returned.
    if (!manifestRead && readable())
    {
      if (directory)
      {
        File mf = new File(file, JarFile.MANIFEST_NAME);
        if (mf.isFile())
        {
          InputStream in = new FileInputStream(mf);
          try
          {
            manifest = new Manifest(in);
          }
          finally
          {
            in.close();
          }
        }
      }
      else if (file != null)
        manifest = openArchive().getManifest();
      else
      {
        // JarInputStream finds the manifest only when it comes first in the stream.
        JarInputStream in = new JarInputStream(location.openStream());
        try
        {
          manifest = in.getManifest();
        }
        finally
        {
          in.close();
        }
      }
      manifestRead = true;
    }
    return manifest;
  }

  /** The paths of all files in the source, e.g. "a/b/C.class". */
  public String[] listFilePaths() throws IOException
  {
    List paths = new ArrayList();
    if (!readable())
      ;
    else if (directory)
      listDirectory(file, "", paths);
    else if (file != null)
    {
      synchronized (this)
      {
        for (Enumeration e = openArchive().entries(); e.hasMoreElements(); )
        {
          JarEntry entry = (JarEntry) e.nextElement();
          // Directory entries are skipped, so only files are listed.
          if (!entry.isDirectory())
            paths.add(entry.getName());
        }
      }
    }
    else
    {
      JarInputStream in = new JarInputStream(location.openStream());
      try
      {
        for (JarEntry entry; (entry = in.getNextJarEntry()) != null; )
          if (!entry.isDirectory())
            paths.add(entry.getName());
      }
      finally
      {
        in.close();
      }
    }
    return (String[]) paths.toArray(new String[paths.size()]);
  }

  /**
   * Reads the source's contents again (an archive is reopened on the next read), so files written
   * meanwhile are seen, and returns their paths; empty if the source cannot be read.
   */
  public String[] list()
  {
    synchronized (this)
    {
      // Forces a reopen, so the listing reflects the current archive contents.
      closeArchive();
      manifestRead = false;
      manifest = null;
    }
    try
    {
      return listFilePaths();
    }
    catch (IOException e)
    {
      ClassLoadLogger.log(Level.WARNING, "Cannot list " + this + ": " + e);
      return new String[0];
    }
  }

  private static void listDirectory(File dir, String prefix, List paths)
  {
    File[] files = dir.listFiles();
    // listFiles gives null for a non-directory or an I/O error; that part is treated as empty.
    if (files == null)
      return;
    for (int i = 0; i < files.length; i++)
    {
      String path = prefix + files[i].getName();
      if (files[i].isDirectory())
        listDirectory(files[i], path + "/", paths);
      else
        paths.add(path);
    }
  }

  public String toString()
  {
    return this == NON_EXISTENT ? "(non-existent code-source)"
                                : ClassLoadEnvironment.getDisplayPath(location.getPath());
  }
}
