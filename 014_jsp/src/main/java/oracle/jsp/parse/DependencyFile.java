package oracle.jsp.parse;

import java.io.Serializable;

/** A file a translated page depends on (an included file) and its modification time then. */
public class DependencyFile implements Serializable {
  /**
   * The page must be retranslated if this file's time differs from lastModified.
   */
  public String fileName;
  public long lastModified;
}
