package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A code source of a library: a path, relative to the library's directory unless absolute.
 */
public class CodeSource implements Serializable {
  /**
   * Marks a code source file that a client uploaded into the server's library area, as opposed
   * to a path on the server.
   */
  private static final String UPLOADED_MARK = "uploaded:";

  private String path_;

  public CodeSource(String path) {
    path_ = path;
  }

  public static String markAsUploaded(String name) {
    // "lib.jar" becomes "uploaded:lib.jar".
    return UPLOADED_MARK + name;
  }

  public static boolean isUploadedLib(String path) {
    // A null path counts as not uploaded.
    return path != null && path.startsWith(UPLOADED_MARK);
  }

  public static String removeUploadedMark(String path) {
    // A path without the mark, including null, is returned unchanged. For example,
    // "uploaded:lib.jar" gives "lib.jar".
    return isUploadedLib(path) ? path.substring(UPLOADED_MARK.length()) : path;
  }

  public String getPath() {
    return path_;
  }

  public String toString() {
    return path_;
  }
}
