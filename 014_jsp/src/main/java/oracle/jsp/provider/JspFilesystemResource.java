/*
 * Maps resource paths to files under root, then reads, writes, renames and lists those files with
 * java.io. init must be called first, because getFile, which every method taking a path goes
 * through, throws until root is set.
 */
package oracle.jsp.provider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The default resource provider: resources are files under a root directory; a path is taken
 * relative to the application path (e.g. with root "/apps/web" and application path "/",
 * "/a/b.jsp" is /apps/web/a/b.jsp).
 */
public class JspFilesystemResource extends JspResourceProvider {
  protected File root;
  protected String contextRoot;
  protected String appPath = "/";
  protected ServletContext context;
  protected Hashtable properties;

  public JspFilesystemResource() {
  }

  public void init(String root, String contextRoot, String appPath, ServletContext context,
                   HttpServletRequest request, Hashtable properties) {
    // Without a configured root, the application's own directory serves the pages.
    if (root == null && context != null)
      root = context.getRealPath("/");
    // With neither a root nor a context, the working directory is used; it is made absolute here,
    // so later lookups resolve against the directory current at init.
    this.root = new File(root == null ? "." : root).getAbsoluteFile();
    this.contextRoot = contextRoot;
    this.appPath = appPath == null ? "/" : appPath;
    this.context = context;
    this.properties = properties;
  }

  /** The file of a resource path. */
  public File getFile(String path) {
    if (root == null)
      throw new IllegalStateException("resource provider not initialized");
    String p = path.replace('\\', '/');
    // appPath is stripped only at a segment boundary: with appPath "/app", "/app/x.jsp" becomes
    // "/x.jsp", but "/apple.jsp" is kept. An appPath of "/" is never stripped.
    if (appPath.length() > 1 && p.startsWith(appPath)
        && (p.length() == appPath.length() || appPath.endsWith("/") || p.charAt(appPath.length()) == '/'))
      p = p.substring(appPath.length());
    // Leading slashes are removed so that the path is taken relative to root.
    while (p.startsWith("/"))
      p = p.substring(1);
    File f = new File(p);
    // A path that is still absolute after this, such as a Windows drive-letter path, is used as it
    // stands.
    return f.isAbsolute() ? f : new File(root, p.replace('/', File.separatorChar));
  }

  public long getLastModified(String path) throws FileNotFoundException {
    File f = getFile(path);
    // File.lastModified returns 0 for a missing file, so existence is checked first in order to
    // throw instead.
    if (!f.exists())
      throw new FileNotFoundException(f.getPath());
    return f.lastModified();
  }

  public InputStream fromStream(String path) throws FileNotFoundException {
    return new FileInputStream(getFile(path));
  }

  public OutputStream toStream(String path) throws IOException {
    File f = getFile(path);
    File dir = f.getParentFile();
    // Missing parent directories are created first; FileOutputStream cannot create them itself.
    if (dir != null && !dir.isDirectory() && !dir.mkdirs())
      throw new IOException("cannot create directory " + dir);
    return new FileOutputStream(f);
  }

  public void rename(String fromPath, String toPath) throws IOException {
    File from = getFile(fromPath), to = getFile(toPath);
    // The target is deleted first because File.renameTo does not replace an existing file on every
    // platform.
    if (to.exists() && !to.delete())
      throw new IOException("cannot replace " + to);
    if (!from.renameTo(to))
      throw new IOException("cannot rename " + from + " to " + to);
  }

  public String getAbsolutePath(String path) {
    return getFile(path).getAbsolutePath();
  }

  /** The root directory, ending in a separator (callers append e.g. "WEB-INF" to it). */
  public String getRepositoryRoot() {
    return root.getPath().endsWith(File.separator) ? root.getPath() : root.getPath() + File.separator;
  }

  public String[] listClassRepositories(String directory) {
    String[] names = getFile(directory).list();
    // Null is returned both for an unreadable or missing directory and for one without archives.
    // The extension test ignores case, and "LIB.JAR" is returned under its own name.
    if (names == null)
      return null;
    List result = new ArrayList();
    for (int i = 0; i < names.length; i++) {
      String n = names[i].toLowerCase();
      if (n.endsWith(".jar") || n.endsWith(".zip"))
        result.add(names[i]);
    }
    return result.isEmpty() ? null : (String[]) result.toArray(new String[result.size()]);
  }

  /** Compares the file's canonical name, which carries the letter case stored on disk. */
  public boolean isExactMatch(String path) {
    File f = getFile(path);
    if (!f.exists())
      return false;
    try {
      // On a case-insensitive file system, "Page.jsp" finds a file stored as "page.jsp", but the
      // canonical name differs, so the result is false.
      return f.getCanonicalFile().getName().equals(f.getName());
    } catch (IOException e) {
      return false;
    }
  }
}
