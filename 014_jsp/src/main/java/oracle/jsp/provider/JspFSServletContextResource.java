package oracle.jsp.provider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The JSP runtime's default page provider: the pages of a web application are files under the
 * application's document root (the servlet context's real path, unless a root is configured).
 * A page that is no file there, such as one inside a packed archive, is read through the servlet
 * context.
 */
public class JspFSServletContextResource extends JspFilesystemResource {
  private URL contextResource(String path) {
    try {
      // getResource needs a path starting with "/", so one is added. A lookup that fails with an
      // IOException counts as not found.
      return context == null ? null : context.getResource(path.startsWith("/") ? path : "/" + path);
    } catch (IOException e) {
      return null;
    }
  }

  public InputStream fromStream(String path) throws FileNotFoundException {
    // A file on disk wins. The servlet context is read only when no such file exists and the
    // context knows the path.
    if (getFile(path).isFile() || contextResource(path) == null)
      return super.fromStream(path);
    InputStream in = context.getResourceAsStream(path.startsWith("/") ? path : "/" + path);
    if (in == null)
      throw new FileNotFoundException(path);
    return in;
  }

  public long getLastModified(String path) throws FileNotFoundException {
    // The context's URL supplies the time only when no file exists at the path.
    URL url = getFile(path).exists() ? null : contextResource(path);
    if (url == null)
      return super.getLastModified(path);
    try {
      return url.openConnection().getLastModified();
    } catch (IOException e) {
      // A failure to reach the resource is reported as its absence.
      throw new FileNotFoundException(path + ": " + e.getMessage());
    }
  }
}
