package oracle.jsp.parse;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Parsed configuration (web.xml taglib maps, tag library descriptors) kept between translations,
 * by key. Each entry remembers the file it came from and that file's modification time; an
 * entry whose file changed since is no longer returned.
 */
public class CachedConfigTable {
  /**
   * lastModified 0 means the file's time is never checked.
   */
  private static class Entry {
    Object value;
    String location;
    boolean direct;
    long lastModified;
  }

  private final Hashtable table = new Hashtable();

  public synchronized void setConfigObject(String key, Object value, JspParseState st) {
    setConfigObject(key, value, key, false, st);
  }

  /**
   * @param location the file the object was read from
   * @param direct the file lies outside the application (its time is not checked)
   */
  public synchronized void setConfigObject(String key, Object value, String location, boolean direct,
                                           JspParseState st) {
    Entry e = new Entry();
    e.value = value;
    e.location = location;
    e.direct = direct;
    // Direct files, relative locations, or failed lookups record 0, so those entries never expire.
    e.lastModified = direct ? 0 : lastModified(location, st);
    table.put(key, e);
  }

  /**
   * The object cached under key if it is of the class and its file is unchanged; else null.
   * IOException if the file's time can't be read.
   */
  public synchronized Object getConfigObject(String key, Class cls, JspParseState st) throws IOException {
    Entry e = key == null ? null : (Entry) table.get(key);
    if (e == null || !cls.isInstance(e.value))
      return null;
    // A file that is gone reads as 0, which differs from the recorded time, so its entry is
    // removed as well.
    if (!e.direct && e.lastModified != 0 && currentLastModified(e.location, st) != e.lastModified) {
      table.remove(key);
      return null;
    }
    return e.value;
  }

  /** True if an object of the named class is cached. */
  public synchronized boolean containsClass(String className) {
    for (Enumeration en = table.elements(); en.hasMoreElements();)
      if (((Entry) en.nextElement()).value.getClass().getName().equals(className))
        return true;
    return false;
  }

  /** The keys of the cached objects. */
  public synchronized Enumeration getConfigObjectEnum() {
    // Enumerates a copy, so later puts and removes don't affect a caller still iterating.
    return ((Hashtable) table.clone()).keys();
  }

  /** The file's time now; 0 if it is gone. */
  private static long currentLastModified(String location, JspParseState st) throws IOException {
    try {
      return st.parms.resourceProvider.getLastModified(location);
    } catch (FileNotFoundException e) {
      return 0;
    }
  }

  /**
   * Unlike currentLastModified, any failure here just yields 0 rather than throwing.
   */
  private static long lastModified(String location, JspParseState st) {
    if (st == null || st.parms == null || st.parms.resourceProvider == null || location == null
        || !location.startsWith("/"))
      return 0;
    try {
      return st.parms.resourceProvider.getLastModified(location);
    } catch (Exception e) {
      return 0;
    }
  }
}
