package oracle.jsp.tools;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import oracle.jsp.provider.JspFilesystemResource;

/**
 * The precompiler's file store (application root, output directories): files under a directory,
 * reporting each file read or written on the console when verbose.
 */
public class JspcFilesystemResource extends JspFilesystemResource {
  /**
   * Each message is printed to System.out before the operation runs, so an operation that fails is
   * still reported.
   */
  private final boolean verbose;

  public JspcFilesystemResource(boolean verbose) {
    this.verbose = verbose;
  }

  public InputStream fromStream(String path) throws FileNotFoundException {
    if (verbose)
      System.out.println("reading " + getAbsolutePath(path));
    return super.fromStream(path);
  }

  public OutputStream toStream(String path) throws IOException {
    if (verbose)
      System.out.println("writing " + getAbsolutePath(path));
    return super.toStream(path);
  }

  public void rename(String fromPath, String toPath) throws IOException {
    if (verbose)
      System.out.println("renaming " + getAbsolutePath(fromPath) + " to " + getAbsolutePath(toPath));
    super.rename(fromPath, toPath);
  }
}
