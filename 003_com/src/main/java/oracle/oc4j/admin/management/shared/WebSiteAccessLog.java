package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A web site's access log: the line format, the file path, how the file is split, and the suffix of split files.
 */
public class WebSiteAccessLog implements Serializable {
  private String format_;
  private String path_;
  private String split_;
  private String suffix_;

  /**
   * The values are stored as given, with no checks; any of them may be null.
   */
  public WebSiteAccessLog(String format, String path, String split, String suffix) {
    format_ = format;
    path_ = path;
    split_ = split;
    suffix_ = suffix;
  }

  public String getFormat() {
    return format_;
  }

  public String getPath() {
    return path_;
  }

  public String getSplit() {
    return split_;
  }

  public String getSuffix() {
    return suffix_;
  }

  /**
   * Shows only the format and the path; the split and the suffix are left out.
   */
  public String toString() {
    return format_ + "=" + path_;
  }
}
