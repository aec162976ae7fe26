package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A code source of a library: a path, relative to the library's directory unless absolute.
 */
public class CodeSource implements Serializable {
  private String path_;

  public CodeSource(String path) {
    path_ = path;
  }

  public String getPath() {
    return path_;
  }

  public String toString() {
    return path_;
  }
}
