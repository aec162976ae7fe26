package oracle.jsp.provider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Where the JSP container reads page sources and writes generated sources and classes: a store of
 * resources named by paths relative to the application ("/dir/page.jsp"). Implementations choose
 * the backing store (the default, JspFilesystemResource, uses a directory).
 */
public abstract class JspResourceProvider {
  /**
   * Prepares the provider.
   *
   * @param root the root of the store (e.g. a directory)
   * @param contextRoot the context path of the application
   * @param appPath the application's path within the root
   * @param context the servlet context, or null outside a container
   * @param request the request that caused the initialization, or null
   * @param properties the container's configuration properties, or null
   */
  public abstract void init(String root, String contextRoot, String appPath, ServletContext context,
                            HttpServletRequest request, Hashtable properties);

  /** The modification time of the resource; FileNotFoundException if it does not exist. */
  public abstract long getLastModified(String path) throws FileNotFoundException, IOException;

  /** As getLastModified(path), for the resource of a request. */
  public long getLastModified(String path, HttpServletRequest request) throws FileNotFoundException, IOException {
    // Ignores the request. Stores whose resources depend on the request override this.
    return getLastModified(path);
  }

  public abstract InputStream fromStream(String path) throws FileNotFoundException, IOException;

  /** A reader on the resource in the encoding (the platform's if null). */
  public InputStreamReader fromReader(String path, String encoding) throws FileNotFoundException, IOException {
    // The caller owns the reader; closing it closes the stream.
    InputStream in = fromStream(path);
    return encoding == null ? new InputStreamReader(in) : new InputStreamReader(in, encoding);
  }

  /** A stream that replaces the resource, creating it (and its directories) if needed. */
  public abstract OutputStream toStream(String path) throws IOException;

  public OutputStreamWriter toWriter(String path, String encoding) throws IOException {
    OutputStream out = toStream(path);
    // As in fromReader, a null encoding means the platform's.
    return encoding == null ? new OutputStreamWriter(out) : new OutputStreamWriter(out, encoding);
  }

  public PrintWriter toPrintWriter(String path) throws IOException {
    // Uses the platform's encoding.
    return new PrintWriter(toWriter(path, null));
  }

  public PrintWriter toPrintWriter(String path, String encoding) throws IOException {
    return new PrintWriter(toWriter(path, encoding));
  }

  /** Renames a resource; IOException if it cannot. */
  public abstract void rename(String fromPath, String toPath) throws IOException;

  /** The absolute location of the resource in the backing store. */
  public abstract String getAbsolutePath(String path);

  /** Same as getAbsolutePath. */
  public String translateToAbsolutePath(String path) {
    return getAbsolutePath(path);
  }

  /** The root the provider was initialized with. */
  public abstract String getRepositoryRoot();

  /** The names of the class archives (.jar, .zip) in the directory, or null if there are none. */
  public abstract String[] listClassRepositories(String directory);

  /** True if the resource exists under exactly this name (same letter case). */
  public abstract boolean isExactMatch(String path);
}
