package oracle.jsp.runtimev2;

import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Map;

import oracle.classloader.ConfigurationOrigin;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.PolicyClassLoader;
import oracle.classloader.ProtectionPolicy;
import oracle.classloader.SearchMetrics;
import oracle.classloader.SearchPolicy;
import oracle.classloader.SharedCodeSource;
import oracle.classloader.util.VersionNumber;

/**
 * Class loader that records, for each class it defines from a file, that file and its timestamp at
 * load time, so callers can ask later whether the class file changed on disk.
 */
public class JspClassLoader extends PolicyClassLoader
{
  /**
   * Maps class name to ClassMapEntry. It is a plain HashMap: the query methods are synchronized,
   * and defineClass writes to it while holding this loader's lock.
   */
  protected Map  classMap;

  public JspClassLoader(String name, VersionNumber version, 
                        ClassLoader parent,ConfigurationOrigin configOrig,
                        ConfigurationPolicy configurationPolicy,SearchPolicy searchPolicy,
                        ProtectionPolicy protectionPolicy)

  {
    super(name, version, parent, configOrig, configurationPolicy, searchPolicy, protectionPolicy);
    init();
  }

  public JspClassLoader(PolicyClassLoader source, 
                        boolean closable, boolean fork)
  {
    super(source, closable, fork);
    init();
  }

  /**
   * Both constructors call this, so classMap is never null once construction finishes.
   */
  private void init()
  {
    classMap = new HashMap();
  }

  protected Class defineClass(String name, byte[] blob, int start, int len,
                              SharedCodeSource source,
                              ProtectionPolicy protection,
                              Certificate certificates[],
                              SearchMetrics sm
                              )
  {
    // The class is defined first. A failure to record its file below never prevents the class from
    // being returned.
    Class clazz = super.defineClass(name, blob, start, len, source,
                                    protection, certificates, sm
                                    );
    
    // Converts the binary name to its resource path, e.g. "a.b.C" becomes "a/b/C.class".
    String full = new StringBuffer().append(
                 (name.replace('.', '/'))).append(".class").toString();
    try
    {
      File file = source.getFile(full);
      // Classes whose source has no backing file, such as those from a jar entry, get no entry, so
      // shouldReload always reports false for them.
      if (file != null)
      {
        // The timestamp is captured now. A later put for the same name replaces the earlier entry.
        ClassMapEntry entry = new ClassMapEntry(name, file, file.lastModified());
        synchronized (this)
        {
          classMap.put(name, entry);
        }
      }
    }
    catch (IOException e)
    {
      // can't cache ... but at least return the class
    }
    return clazz;
  }

  /**
   * Overrides copy so that copies of this loader keep the JspClassLoader type, which reinstantiate
   * depends on for its cast.
   */
  public PolicyClassLoader copy(boolean closable, boolean fork)
  {
    return new JspClassLoader(this, closable, fork);
  }

  /**
   * Checks whether the class file behind a loaded class has changed.
   * @param name the fully-qualified class name of the class to be checked
   * @return true if the file-system resource corresponding to <code>name</code>
   *         has changed and the class should be reloaded, false otherwise.
   */
  public synchronized boolean shouldReload(String name)
  {
    ClassMapEntry file = (ClassMapEntry) classMap.get(name);
    if (file == null)
      return false;
    // Only a strictly newer timestamp counts as a change. If the file has been deleted,
    // File.lastModified returns 0, which never exceeds the stored value, so a deleted file does
    // not trigger a reload.
    return file.file.lastModified() > file.lastModified;
  }

  /**
   *  Checks whether a particular class is in the class map.
   */
  
  public synchronized boolean entryExists(String name)
  {
    ClassMapEntry file = (ClassMapEntry) classMap.get(name);
    if (file == null)
      return false;
    return true;
    
  }
  
  /**
   * Creates a committed copy of this loader.
   */
  
  public synchronized JspClassLoader reinstantiate()
  {
    // The copy has closable set to false and fork set to true. Its constructor runs init, so it
    // starts with an empty class map.
    return (JspClassLoader) copy(false, true);
  }

  /**
   * Snapshot of one defined class: its name, its backing file, and that file's modification time
   * when the class was defined.
   */
  protected static class ClassMapEntry
  {
    String className;
    File file;
    long lastModified;

    public ClassMapEntry(String className, File file, long lastModified)
    {
      this.className = className;
      this.file = file;
      this.lastModified = lastModified;
    }
  }
}
