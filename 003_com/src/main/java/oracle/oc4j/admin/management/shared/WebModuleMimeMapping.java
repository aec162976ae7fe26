package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * The MIME type a web module serves for a file extension.
 */
public class WebModuleMimeMapping implements Serializable {
  private String extension_;
  private String mimeType_;

  public WebModuleMimeMapping(String extension, String mimeType) {
    extension_ = extension;
    // The extension is kept as given and is not normalized.
    mimeType_ = mimeType;
  }

  public String getExtension() {
    return extension_;
  }

  public String getMimeType() {
    return mimeType_;
  }

  public String toString() {
    return extension_ + "=" + mimeType_;
  }
}
