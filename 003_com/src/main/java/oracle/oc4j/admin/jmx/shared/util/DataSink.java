package oracle.oc4j.admin.jmx.shared.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Content handed to the server for deployment or installation: either a file the server can read
 * directly, or the bytes themselves when they come from a remote client.
 */
public class DataSink implements Serializable {
  /**
   * Exactly one of path_ and data_ is set, fixed by the constructor used.
   */
  private String path_ = null;
  private byte[] data_ = null;

  /**
   * Content of a file on the server's file system.
   */
  public DataSink(String path) {
    // The file is not opened here. A missing file shows up as an IOException only when the content
    // is read.
    if (path == null)
      throw new IllegalArgumentException("path cannot be null");
    path_ = path;
  }

  public DataSink(byte[] data) {
    if (data == null)
      throw new IllegalArgumentException("data cannot be null");
    // The array is held as given, so later changes by the caller show in the content.
    data_ = data;
  }

  public String getPath() {
    return path_;
  }

  public InputStream getInputStream() throws IOException {
    // A file sink opens a new stream on each call, and the caller must close it.
    return path_ != null ? (InputStream) new FileInputStream(path_) : new ByteArrayInputStream(data_);
  }

  /**
   * The whole content as bytes.
   */
  public byte[] getContent() throws IOException {
    // Byte content comes back as the held array itself, not a copy.
    if (data_ != null)
      return data_;
    InputStream in = getInputStream();
    try {
      java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
      byte[] buf = new byte[8192];
      // Reads until end of stream, which read reports as -1.
      for (int n; (n = in.read(buf)) > 0; )
        out.write(buf, 0, n);
      return out.toByteArray();
    } finally {
      in.close();
    }
  }

  /**
   * Copies the content to the destination; a source that already is the destination is left as
   * it is.
   */
  public void copyOrMoveTo(File dest) throws IOException {
    if (path_ != null) {
      File src = new File(path_);
      // Canonical paths catch the same file reached by different paths. Opening the output on the
      // source would truncate it before anything was read.
      if (src.getCanonicalFile().equals(dest.getCanonicalFile()))
        return;
    }
    File parent = dest.getParentFile();
    // Missing parent directories are created first.
    if (parent != null && !parent.exists() && !parent.mkdirs())
      throw new IOException("Cannot create directory " + parent);
    // The content is only copied, and a file source stays where it is.
    InputStream in = getInputStream();
    try {
      // Opened inside the outer try, so the input stream is closed even if the destination cannot
      // be opened.
      OutputStream out = new FileOutputStream(dest);
      try {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
          out.write(buf, 0, n);
      } finally {
        out.close();
      }
    } finally {
      in.close();
    }
  }

  public String toString() {
    // A sink of 4096 bytes prints "4096 bytes".
    return path_ != null ? path_ : data_.length + " bytes";
  }
}
