package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A web site's access log in the diagnostic log format: its directory and the size limits of its files and of the directory.
 */
public class WebSiteODLAccessLog implements Serializable {
  private String path_;
  private int maxFileSize_;
  private int maxDirectorySize_;

  /**
   * The limits are stored as given; no range is checked, so zero or negative values pass through.
   */
  public WebSiteODLAccessLog(String path, int maxFileSize, int maxDirectorySize) {
    path_ = path;
    maxFileSize_ = maxFileSize;
    maxDirectorySize_ = maxDirectorySize;
  }

  public String getPath() {
    return path_;
  }

  public int getMaxFileSize() {
    return maxFileSize_;
  }

  public int getMaxDirectorySize() {
    return maxDirectorySize_;
  }

  /**
   * Shows only the path and the file size limit, not the directory size limit.
   */
  public String toString() {
    return path_ + "=" + maxFileSize_;
  }
}
